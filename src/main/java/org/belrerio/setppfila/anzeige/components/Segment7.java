package org.belrerio.setppfila.anzeige.components;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.constants.MainConstants;

/**
 * One digit of a clock, shown as the text of a label. A dark digit gets a light tile behind it,
 * so that it stays readable on the dark clock background of the white mode. The clocks set the
 * value from their own threads; the label changes on the event thread.
 */
public class Segment7 extends JPanel {
	private static final long serialVersionUID = 4907327340932405542L;

	private JLabel ltime = new JLabel("", SwingConstants.CENTER);
	private volatile int value;
	private volatile Color colornofocus;
	private String addstr = "";
	/**
	 * The font of setFactor; the height of the digit follows it even where a caller gives the label
	 * a smaller font, which then sits at the label's vertical alignment.
	 */
	private Font factorfont;

	/**
	 * The focus colour and the four flags are not used: every caller passes the digit colour twice
	 * and false four times.
	 */
	public Segment7(int value, Color focus, Color nofocus, boolean b1, boolean b2, boolean b3, boolean b4, int mode) {
		this.value = value;
		this.colornofocus = nofocus;
		setOpaque(false);
		setLayout(new BorderLayout());
		add(ltime, BorderLayout.CENTER);
		setFactor(MainConstants.DISPLAY_SEGMENT_MIN_FACTOR[mode], MainConstants.DISPLAY_SEGMENT_MAX_FACTOR[mode]);
		showValue();
	}

	/**
	 * -1 shows nothing: the digit is hidden and the clock's layout closes the gap.
	 */
	public void setValue(int value) {
		if (this.value != value) {
			this.value = value;
			onEdt(this::showValue);
		}
	}

	/**
	 * max times 10 is the font size of the digit, min the margin left and right of it in pixels.
	 */
	public void setFactor(int min, int max) {
		factorfont = new Font("Dialog", Font.BOLD, max * 10);
		ltime.setFont(factorfont);
		setBorder(BorderFactory.createEmptyBorder(0, min, 0, min));
		revalidate();
	}

	public void setColornofocus(Color color) {
		this.colornofocus = color;
		onEdt(() -> {
			ltime.setForeground(colornofocus);
			repaint();
		});
	}

	/**
	 * Text put before the value, such as the point before the tenths.
	 */
	public void setAddstr(String addstr) {
		this.addstr = addstr;
		onEdt(this::showValue);
	}

	public JLabel getLtime() {
		return ltime;
	}

	private void showValue() {
		int shown = value;
		ltime.setForeground(colornofocus);
		if (shown == -1) {
			ltime.setText("");
			setVisible(false);
		} else {
			ltime.setText(addstr + shown);
			setVisible(true);
		}
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		Dimension label = ltime.getPreferredSize();
		Insets insets = getInsets();
		int height = Math.max(label.height, getFontMetrics(factorfont).getHeight());
		return new Dimension(label.width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Color color = colornofocus;
		// dark digit: light tile (perceived brightness below the middle)
		if ((color.getRed() * 299 + color.getGreen() * 587 + color.getBlue() * 114) / 1000 < 128) {
			Graphics2D g2d = (Graphics2D) g.create();
			g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g2d.setColor(MainConstants.BACK_COLOR_WHITE);
			int arc = getHeight() / 8;
			g2d.fillRoundRect(0, 0, getWidth(), getHeight(), arc, arc);
			g2d.dispose();
		}
	}

	private static void onEdt(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}
}
