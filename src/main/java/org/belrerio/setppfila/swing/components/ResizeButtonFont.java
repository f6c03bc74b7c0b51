package org.belrerio.setppfila.swing.components;

import javax.swing.JButton;

/**
 * A button whose font size follows its height, so the text grows with the control panel. Where
 * the text would not fit the width at that size, the font is made smaller until it does.
 */
public class ResizeButtonFont extends JButton {

	private static final long serialVersionUID = 1L;

	public ResizeButtonFont(String text) {
		super(text);
		ResizeLabelFont.followHeight(this, 2 / 5f);
	}
}
