package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.JPanel;

// SKELETON: to be written
public class Segment7 extends JPanel {
	private static final long serialVersionUID = 1L;
	private JLabel ltime = new JLabel();

	public Segment7(int value, Color focus, Color nofocus, boolean b1, boolean b2, boolean b3, boolean b4, int mode) {
	}
	public void setValue(int value) {}
	public void setFactor(int min, int max) {}
	public void setColornofocus(Color color) {}
	public void setAddstr(String addstr) {}
	public JLabel getLtime() { return ltime; }
}
