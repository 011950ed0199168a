// Stand-in for Minecraft's Font: with no renderer here, text is never measured or drawn.
package net.minecraft.client.gui;

public class Font {
}
