package org.belrerio.setppfila.anzeige.utils;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * Saves what a component shows as an image file.
 */
public class ImageUtils {

	/**
	 * Paints the whole component, also the parts scrolled out of sight, into dir/file as a JPEG.
	 * The folder is created when missing; a failure to write is printed.
	 */
	public static void saveComponentAsImageFull(JComponent component, String dir, String file) {
		BufferedImage image = new BufferedImage(component.getWidth(), component.getHeight(),
				BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		// printAll paints without the screen's double buffer, so also a component outside a window works.
		component.printAll(g);
		g.dispose();

		File folder = new File(dir);
		folder.mkdirs();
		try {
			ImageIO.write(image, "jpg", new File(folder, file));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
