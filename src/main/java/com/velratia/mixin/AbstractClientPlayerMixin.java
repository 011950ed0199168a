package com.velratia.mixin;

import com.velratia.PersonaManager;
import com.velratia.PersonaSkins;
import com.velratia.PersonaState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.world.entity.player.PlayerSkin;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Returns the active persona's skin for the local player, and a persona's skin
 * for any other player whose name matches one of your personas.
 */
@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin {
    /**
     * Cancellable at HEAD: setting a return value skips the vanilla lookup. Returning without one
     * leaves the real skin.
     */
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true)
    private void velratia$getSkin(CallbackInfoReturnable<PlayerSkin> ci) {
        AbstractClientPlayer self = (AbstractClientPlayer) (Object) this;

        // The local player: return our persona skin if there is one,
        // otherwise leave the real skin in place.
        if (Minecraft.getInstance().player == self) {
            if (!PersonaState.skinActive()) return; // 無効ならたとえ選択中にペルソナがあろうと、このスキンで上書きさせない
            PlayerSkin fake = PersonaState.skinFor(self.getUUID());
            // A null result falls through to the real skin.
            if (fake != null) ci.setReturnValue(fake);
            return;
        }

        // Anyone else: if their display name matches one of your personas,
        // render them with that persona's skin.
        if (PersonaManager.all().isEmpty()) return; // fast path: no personas to match
        // Matching uses the plain display-name string.
        PlayerSkin mine = PersonaSkins.forName(self.getName().getString());
        if (mine != null) ci.setReturnValue(mine);
    }
}
