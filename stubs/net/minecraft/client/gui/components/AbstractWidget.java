// Stand-in for Minecraft's AbstractWidget: a widget on a screen, with its message. Nothing is drawn, so no bounds are kept.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public abstract class AbstractWidget {
	private Component message;

	protected AbstractWidget(Component message) {
		this.message = message;
	}

	public Component getMessage() {
		return message;
	}

	public void setMessage(Component message) {
		this.message = message;
	}

	/** The text a player sees on the widget. */
	public String visibleText() {
		return message.getString();
	}
}
