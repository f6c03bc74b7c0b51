package org.belrerio.setppfila.anzeige.version;

// SKELETON: to be written
public class VersionCheckerTask implements Runnable {
	@Override
	public void run() {}
}
