package org.belrerio.setppfila.swing.components;

import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * A label whose font size follows its height, so the text grows with the control panel. Where
 * the text would not fit the width at that size, the font is made smaller until it does.
 */
public class ResizeLabelFont extends JLabel {

	private static final long serialVersionUID = 1L;

	public ResizeLabelFont(String text) {
		super(text);
		followHeight(this, 1 / 2f);
	}

	/**
	 * Makes the font of a label or button follow its height: share of the height, or less where
	 * the text would not fit the width. Also ResizeButtonFont's.
	 */
	static void followHeight(final JComponent comp, final float share) {
		comp.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				resizeFont(comp, share);
			}
		});
		comp.addPropertyChangeListener("text", evt -> resizeFont(comp, share));
	}

	private static void resizeFont(JComponent comp, float share) {
		if (comp.getHeight() == 0) {
			return;
		}
		String text;
		Icon icon;
		int iconTextGap;
		if (comp instanceof AbstractButton) {
			AbstractButton button = (AbstractButton) comp;
			text = button.getText();
			icon = button.getIcon();
			iconTextGap = button.getIconTextGap();
		} else {
			JLabel label = (JLabel) comp;
			text = label.getText();
			icon = label.getIcon();
			iconTextGap = label.getIconTextGap();
		}
		float size = comp.getHeight() * share;
		Insets insets = comp.getInsets();
		int width = comp.getWidth() - insets.left - insets.right;
		if (icon != null) {
			width -= icon.getIconWidth() + iconTextGap;
		}
		int textwidth = comp.getFontMetrics(comp.getFont().deriveFont(size)).stringWidth(text);
		if (textwidth > width) {
			// One point less, so rounding in the text width never cuts the text.
			size = size * width / textwidth - 1;
		}
		int newsize = Math.max(1, (int) size);
		if (comp.getFont().getSize() != newsize) {
			comp.setFont(comp.getFont().deriveFont((float) newsize));
		}
	}
}
