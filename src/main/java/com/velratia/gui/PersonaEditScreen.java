/*
 * Lets the user create or edit a persona's username, Steve/Alex model and skin file, then returns
 * to the screen that opened it. init builds the widgets from the persona being edited and the
 * model field. The skin button runs chooseSkin, which stores the picked path and relabels the
 * button. save checks the name, adds or updates the persona through PersonaManager, applies any
 * picked file, drops that id's cached skin and writes everything out. If applying the file throws,
 * editing is set to the persona so that the next Save updates it rather than adding another.
 */
package com.velratia.gui;

import com.velratia.Persona;
import com.velratia.PersonaManager;
import com.velratia.PersonaSkins;

import java.nio.file.Paths;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.components.StringWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

import org.lwjgl.PointerBuffer;
import org.lwjgl.system.MemoryStack;
import org.lwjgl.util.tinyfd.TinyFileDialogs;

/**
 * Add/Edit a persona: a username, a Steve/Alex model, and a file picker for
 * the skin .png.
 *
 * Uses tinyfd's native "*.png"-filtered dialog.
 */
public class PersonaEditScreen extends Screen {
    private final Screen parent;
    private Persona editing;             // null when adding, until a Save whose skin failed adds it

    private EditBox usernameBox;
    private Button skinButton, modelButton;

    private String pickedSkinPath;       // the .png file chosen (nullable)
    private String model;                // "WIDE" | "SLIM"

    public PersonaEditScreen(Screen parent, Persona editing) {
        super(Component.literal(editing == null ? "Add Persona" : "Edit Persona"));
        this.parent = parent;
        this.editing = editing;
        // Defaults to WIDE when adding or when the persona has no model, so the toggle and its
        // label always compare against a non-null value.
        this.model = (editing != null && editing.model != null) ? editing.model : "WIDE";
    }

    @Override
    protected void init() {
        int cx = this.width / 2;
        int y = 50;

        addRenderableWidget(new StringWidget(cx - 100, 20, 200, 20, this.title, this.font));

        // Username field
        addRenderableWidget(new StringWidget(cx - 150, y - 12, 300, 10,
                Component.literal("Username"), this.font));
        usernameBox = new EditBox(this.font, cx - 150, y, 300, 20, Component.literal("Username"));
        usernameBox.setMaxLength(64);
        usernameBox.setHint(Component.literal("Anything you want"));
        // Prefills the name only when editing; a new persona starts empty and shows the hint.
        if (editing != null && editing.username != null) usernameBox.setValue(editing.username);
        addRenderableWidget(usernameBox);
        y += 40;

        // Skin picker button
        skinButton = Button.builder(skinButtonLabel(), b -> chooseSkin())
                .bounds(cx - 150, y, 300, 20).build();
        addRenderableWidget(skinButton);
        // The first step is 40 so the username label above it has room; the buttons below it are
        // spaced 28 apart.
        y += 28;

        // Model toggle
        modelButton = Button.builder(modelButtonLabel(), b -> {
            // Any value other than WIDE flips to WIDE, so the toggle always lands on one of the
            // two values.
            model = model.equals("WIDE") ? "SLIM" : "WIDE";
            // The label was fixed when the button was built, so it has to be reset by hand after
            // each flip.
            modelButton.setMessage(modelButtonLabel());
        }).bounds(cx - 150, y, 300, 20).build();
        addRenderableWidget(modelButton);

        // Save / Cancel
        addRenderableWidget(Button.builder(Component.literal("Save"), b -> save())
                .bounds(cx - 150, this.height - 40, 145, 20).build());
        // Cancel writes nothing more, but an earlier Save whose skin failed has already stored its
        // name and model edits.
        addRenderableWidget(Button.builder(Component.literal("Cancel"),
                b -> this.minecraft.setScreen(parent))
                .bounds(cx + 5, this.height - 40, 145, 20).build());

        // Focus the username field so you can type immediately.
        setInitialFocus(usernameBox);
    }

    private Component skinButtonLabel() {
        String what;
        // A freshly picked file takes precedence over the persona's existing skin, so the label
        // shows the chosen name even when editing.
        if (pickedSkinPath != null) what = "chosen — " + fileName(pickedSkinPath);
        else if (editing != null && editing.hasSkin()) what = "current skin (click to replace)";
        else what = "none — click to choose a .png";
        return Component.literal("Skin: " + what);
    }

    private Component modelButtonLabel() {
        return Component.literal("Model: " + (model.equals("SLIM") ? "Slim (Alex)" : "Classic (Steve)"));
    }

    // Native file dialog filtered to .png files
    private void chooseSkin() {
        // The filter string lives on the stack frame, which is released when the try block exits
        // after the dialog returns.
        try (MemoryStack stack = MemoryStack.stackPush()) {
            PointerBuffer filters = stack.mallocPointer(1);
            filters.put(stack.UTF8("*.png"));
            // Resets the position to 0 after the put, so the dialog reads the single pattern from
            // the start of the buffer.
            filters.flip();
            String path = TinyFileDialogs.tinyfd_openFileDialog(
                    "Choose a skin PNG (64x64)", "", filters, "PNG image (*.png)", false);
            // A cancelled dialog gives no path, and any earlier pick is kept.
            if (path != null && !path.isEmpty()) {
                pickedSkinPath = path;
                skinButton.setMessage(skinButtonLabel());
            }
        }
    }

    private void save() {
        String username = usernameBox.getValue().trim();
        // A blank or whitespace-only name saves nothing and changes the field's hint instead.
        if (username.isEmpty()) {
            usernameBox.setHint(Component.literal("Please enter a username"));
            return;
        }

        Persona p = editing;
        if (p == null) {
            // A new persona is created before the skin step, so setSkinFromFile always receives an
            // existing persona.
            p = PersonaManager.add(username, model);
        } else {
            p.username = username;
            p.model = model;
        }

        // Apply a picked file immediately. If it fails, the username/model edit
        // still saves along with whatever skin the persona already had, and the screen stays open
        // on this persona to say so.
        boolean skinFailed = false;
        if (pickedSkinPath != null) {
            try {
                PersonaManager.setSkinFromFile(p, Paths.get(pickedSkinPath));
            } catch (Exception ex) {
                skinFailed = true;
                // Keeps the new persona as the edit target, so a retried Save updates it instead
                // of calling add again.
                editing = p;
                skinButton.setMessage(Component.literal("Skin: could not read " + fileName(pickedSkinPath)
                        + " — click to choose another"));
            }
        }
        // Runs on every Save, whether or not a file was picked or the skin step failed.
        PersonaSkins.invalidate(p.id);
        PersonaManager.save();
        // On failure the screen stays open and the skin button shows the error.
        if (!skinFailed) this.minecraft.setScreen(parent);
    }

    private static String fileName(String path) {
        // Takes the later of either separator, so both kinds of path work: for "C:\skins\a.png"
        // the last backslash is at index 8 and "a.png" is returned; with no separator both are -1
        // and the whole path comes back.
        int i = Math.max(path.lastIndexOf('/'), path.lastIndexOf('\\'));
        return i >= 0 ? path.substring(i + 1) : path;
    }

    @Override
    public void onClose() { this.minecraft.setScreen(parent); }
}
