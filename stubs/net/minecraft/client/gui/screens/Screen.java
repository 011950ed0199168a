// Stand-in for Minecraft's Screen: a titled set of widgets, laid out anew each time it is shown.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	protected Minecraft minecraft;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> children = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	/** Called by Minecraft.setScreen with the window's size. */
	public final void init(Minecraft minecraft, int width, int height) {
		this.minecraft = minecraft;
		this.font = minecraft.font;
		this.width = width;
		this.height = height;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		children.clear();
		focused = null;
		init();
	}

	/**
	 * Here the widget only joins children; Minecraft also lists it for drawing and narration.
	 */
	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	protected void setInitialFocus(AbstractWidget widget) {
		focused = widget;
	}

	public AbstractWidget getFocused() {
		return focused;
	}

	public List<AbstractWidget> children() {
		return children;
	}

	public Component getTitle() {
		return title;
	}

	public void onClose() {
		minecraft.setScreen(null);
	}
}
