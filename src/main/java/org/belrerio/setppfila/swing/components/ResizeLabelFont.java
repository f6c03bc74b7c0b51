package org.belrerio.setppfila.swing.components;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JLabel;

/**
 * A label whose font size follows its height, so the text grows with the control panel. Where
 * the text would not fit the width at that size, the font is made smaller until it does.
 */
public class ResizeLabelFont extends JLabel {

	private static final long serialVersionUID = 1L;

	public ResizeLabelFont(String text) {
		super(text);
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resizeFont();
			}
		});
		addPropertyChangeListener("text", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				resizeFont();
			}
		});
	}

	private void resizeFont() {
		if (getHeight() == 0) {
			return;
		}
		float size = getHeight() * 1 / 2f;
		Insets insets = getInsets();
		int width = getWidth() - insets.left - insets.right;
		if (getIcon() != null) {
			width -= getIcon().getIconWidth() + getIconTextGap();
		}
		int textwidth = getFontMetrics(getFont().deriveFont(size)).stringWidth(getText());
		if (textwidth > width) {
			// One point less, so rounding in the text width never cuts the text.
			size = size * width / textwidth - 1;
		}
		int newsize = Math.max(1, (int) size);
		if (getFont().getSize() != newsize) {
			setFont(getFont().deriveFont((float) newsize));
		}
	}
}
