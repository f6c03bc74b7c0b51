package org.belrerio.setppfila.anzeige.components;

import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.AnzeigeController;

// SKELETON: to be written
public class ProtestComponent extends JFrame implements Runnable {
	private static final long serialVersionUID = 1L;
	public ProtestComponent(AnzeigeController acontrol, boolean logging, int side, int width, int height) {}
	@Override
	public void run() {}
}
