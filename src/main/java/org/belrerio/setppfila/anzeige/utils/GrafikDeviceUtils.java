package org.belrerio.setppfila.anzeige.utils;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

// SKELETON: to be written
public class GrafikDeviceUtils {
	public static Dimension getDefaultScreenSize() { return Toolkit.getDefaultToolkit().getScreenSize(); }
	public static int getModeForExternalDevice() { return 3; }
	public static void setExternalDeviceBounds(JFrame frame) {}
}
