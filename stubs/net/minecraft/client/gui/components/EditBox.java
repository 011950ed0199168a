// Stand-in for Minecraft's EditBox: a text field, showing its hint while empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Component hint;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(message);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setHint(Component hint) {
		this.hint = hint;
	}

	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
	}

	public String getValue() {
		return value;
	}

	/** Typed text goes at the end, up to the maximum length. */
	public void insertText(String text) {
		setValue(value + text);
	}

	@Override
	public String visibleText() {
		return value.isEmpty() && hint != null ? hint.getString() : value;
	}
}
