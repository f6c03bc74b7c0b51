package org.belrerio.setppfila.anzeige.utils;

import javax.swing.JComponent;

// SKELETON: to be written
public class ImageUtils {
	public static void saveComponentAsImageFull(JComponent component, String dir, String file) {}
}
