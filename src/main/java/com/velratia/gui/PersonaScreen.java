/*
 * Lists personas seven per page, each with a button that adopts it plus Edit and Delete, and
 * footer buttons to add one, reset to the real name or close. Every init reads
 * PersonaManager.all() again and rebuilds all widgets from that list and the page field. So
 * Delete, Prev and Next only change state and call rebuildWidgets. Edit and Add open
 * PersonaEditScreen with this screen as parent, so returning here runs init again.
 */
package com.velratia.gui;

import com.velratia.Persona;
import com.velratia.PersonaApply;
import com.velratia.PersonaManager;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

/**
 * The persona list: pick one to adopt it, Edit / Delete, or Add a new persona.
 */
public class PersonaScreen extends Screen {
    // Persona rows shown per page.
    private static final int PER_PAGE = 7;

    /**
     * Zero-based and kept across rebuilds; init clamps it to the last existing page.
     */
    private int page = 0;

    public PersonaScreen() {
        super(Component.literal("Personas"));
    }

    @Override
    protected void init() {
        // Re-read the live list every time init() runs, so edits and
        // deletions show up immediately.
        List<Persona> all = PersonaManager.all();
        int cx = this.width / 2;

        addRenderableWidget(new StringWidget(cx - 100, 12, 200, 20, this.title, this.font));

        // Holds the index of the last page, not a count: 15 personas give (15-1)/7 = 2, shown as
        // "Page 3/3". An empty list gives -1/7 = 0, so page stays at 0.
        int totalPages = Math.max(0, (all.size() - 1) / PER_PAGE);
        // Pulls page back after deletions, e.g. deleting the eighth persona while on page 1 leaves
        // 7, so totalPages becomes 0 and page 0 is shown.
        if (page > totalPages) page = totalPages;
        int start = page * PER_PAGE;
        int end = Math.min(all.size(), start + PER_PAGE);

        if (all.isEmpty()) {
            addRenderableWidget(new StringWidget(cx - 150, 64, 300, 20,
                    Component.literal("No personas yet — click \"Add Persona\" below."), this.font));
        }

        int y = 40;
        for (int i = start; i < end; i++) {
            // Each row's buttons capture this persona, not the loop index.
            Persona p = all.get(i);

            // 名前とスキンのついているボタン
            addRenderableWidget(Button.builder(
                    Component.literal(p.username + (p.hasSkin() ? "" : " (no skin)")),
                    b -> { PersonaApply.apply(p); onClose(); })
                    .bounds(cx - 150, y, 200, 20).build());

            // Edit：ペルソナの編集画面
            addRenderableWidget(Button.builder(Component.literal("Edit"),
                    b -> this.minecraft.setScreen(new PersonaEditScreen(this, p)))
                    .bounds(cx + 54, y, 46, 20).build());

            // Delete：ペルソナの削除
            addRenderableWidget(Button.builder(Component.literal("Delete"), b -> {
                PersonaManager.remove(p);
                PersonaManager.save();
                // Rebuilding rereads the shortened list and re-clamps page.
                rebuildWidgets();
            }).bounds(cx + 104, y, 46, 20).build());

            y += 24;
        }

        //間でページをまたぐボタン
        if (all.size() > PER_PAGE) {
            addRenderableWidget(Button.builder(Component.literal("< Prev"), b -> {
                // Both guards keep page within 0..totalPages.
                if (page > 0) { page--; rebuildWidgets(); }
            }).bounds(cx - 150, this.height - 78, 70, 20).build());
            addRenderableWidget(new StringWidget(cx - 40, this.height - 72, 80, 12,
                    Component.literal("Page " + (page + 1) + "/" + (totalPages + 1)), this.font));
            addRenderableWidget(Button.builder(Component.literal("Next >"), b -> {
                if (page < totalPages) { page++; rebuildWidgets(); }
            }).bounds(cx + 80, this.height - 78, 70, 20).build());
        }

        // Add / Reset（自分の名前に戻す）/ Done (fixed near the bottom).
        addRenderableWidget(Button.builder(Component.literal("Add Persona"),
                b -> this.minecraft.setScreen(new PersonaEditScreen(this, null)))
                .bounds(cx - 152, this.height - 52, 100, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Reset to real name"), b -> {
            PersonaApply.reset();
            onClose();
        }).bounds(cx - 48, this.height - 52, 130, 20).build());
        addRenderableWidget(Button.builder(Component.literal("Done"),
                b -> onClose())
                .bounds(cx + 86, this.height - 52, 66, 20).build());
    }
}
