package org.belrerio.setppfila.anzeige;

import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.components.ProtestComponent;

// SKELETON: to be written
public class ProtestClockPanel extends JFrame {
	private static final long serialVersionUID = 1L;
	public ProtestClockPanel(ProtestComponent protestclock, int side) {}
}
