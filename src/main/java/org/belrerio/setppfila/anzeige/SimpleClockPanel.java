package org.belrerio.setppfila.anzeige;

import java.awt.Color;

import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.components.SimpleClockComponent;
import org.belrerio.setppfila.anzeige.interfaces.ITimer;

// SKELETON: to be written
public class SimpleClockPanel extends JFrame implements ITimer {
	private static final long serialVersionUID = 1L;
	public SimpleClockPanel(SimpleClockComponent clock, AnzeigeControlPanel acp, String label, Color color, int xoffset) {}
	public void setStopButtonText(String text) {}
	public void changeAkaAo(int akaao) {}
	public void updateTimerLabelColor(Color color) {}
	public SimpleClockComponent getClock() { return null; }
	@Override
	public void updateTimerLabel(String text) {}
}
