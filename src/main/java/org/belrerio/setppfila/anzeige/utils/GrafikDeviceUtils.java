package org.belrerio.setppfila.anzeige.utils;

import java.awt.Dimension;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

import javax.swing.JFrame;

import org.belrerio.setppfila.anzeige.constants.MainConstants;

/**
 * The screens of the point panel: the control panel stays on the default screen, the main
 * display goes to the external (second) screen when there is one.
 */
public class GrafikDeviceUtils {

	/**
	 * The size of the default screen.
	 */
	public static Dimension getDefaultScreenSize() {
		return getDefaultDevice().getDefaultConfiguration().getBounds().getSize();
	}

	/**
	 * The display mode (1 to 7) for the external screen, or for the default screen when there is
	 * only one.
	 */
	public static int getModeForExternalDevice() {
		Rectangle bounds = getExternalDevice().getDefaultConfiguration().getBounds();
		return getModeForSize(bounds.width, bounds.height);
	}

	/**
	 * Puts the frame over the whole external screen. With only one screen the frame stays where
	 * it is.
	 */
	public static void setExternalDeviceBounds(JFrame frame) {
		GraphicsDevice external = getExternalDevice();
		if (external != getDefaultDevice()) {
			frame.setBounds(external.getDefaultConfiguration().getBounds());
		}
	}

	/**
	 * The largest mode (by area) whose label "WxH" fits into width x height; mode 1 when none
	 * fits. Example: 1920x1080 gives 7, 1440x900 gives 5 (1366x768).
	 */
	private static int getModeForSize(int width, int height) {
		int mode = 1;
		int area = 0;
		for (int i = 0; i < MainConstants.DISPLAY_LABELS.length; i++) {
			String[] size = MainConstants.DISPLAY_LABELS[i].split("x");
			int w = Integer.parseInt(size[0]);
			int h = Integer.parseInt(size[1]);
			if (w <= width && h <= height && w * h > area) {
				mode = i + 1;
				area = w * h;
			}
		}
		return mode;
	}

	private static GraphicsDevice getDefaultDevice() {
		return GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice();
	}

	/**
	 * The first screen that is not the default one, or the default screen when there is no other.
	 */
	private static GraphicsDevice getExternalDevice() {
		GraphicsDevice def = getDefaultDevice();
		for (GraphicsDevice device : GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices()) {
			if (device != def) {
				return device;
			}
		}
		return def;
	}
}
