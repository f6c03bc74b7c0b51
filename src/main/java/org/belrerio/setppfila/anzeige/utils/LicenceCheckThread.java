package org.belrerio.setppfila.anzeige.utils;

import org.belrerio.setppfila.anzeige.AnzeigeController;

// SKELETON: to be written
public class LicenceCheckThread implements Runnable {
	public LicenceCheckThread(AnzeigeController acontrol) {}
	@Override
	public void run() {}
}
