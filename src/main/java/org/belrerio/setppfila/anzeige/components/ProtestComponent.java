package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;

/**
 * Undecorated, always-on-top overlay for a challenge (video review): "CHALLENGE" in the colour of
 * the side that asked for it, and the seconds of the review counting up from run() until
 * stopClock(). run() is meant to execute on its own thread.
 */
public class ProtestComponent extends JFrame implements Runnable {

	private static final long serialVersionUID = -6032518822354719403L;
	/**
	 * Set here rather than in run, so a stopClock issued before the thread reaches run still ends
	 * it. Written by stopClock on another thread, so it must stay volatile.
	 */
	private volatile boolean running = true;
	long tickDelay = 1000;
	private volatile int seconds = 0;
	private AnzeigeController controller;
	private boolean logEnabled;
	private String sideText;
	private JLabel challengeLabel = new JLabel("CHALLENGE", SwingConstants.CENTER);
	private JLabel timeLabel = new JLabel(formatTime(0), SwingConstants.CENTER);

	/**
	 * @param side 1 RED, 2 BLUE
	 */
	public ProtestComponent(AnzeigeController acontrol, boolean logging, int side, int width, int height) {
		this.controller = acontrol;
		this.logEnabled = logging;
		Color sideColor;
		if (side == 1) {
			sideText = MainConstants.AKA_LABEL_TEXT;
			sideColor = MainConstants.AKA_COLOR;
		} else {
			sideText = MainConstants.AO_LABEL_TEXT;
			sideColor = MainConstants.AO_COLOR;
		}
		setTitle("CHALLENGE " + sideText);

		// Same scheme as the displays: any background value other than "black" is white.
		Color backColor = MainConstants.BACK_COLOR;
		Color timeColor = MainConstants.TIME_COLOR;
		if (!AnzeigePropertiesHelper.getBackground().equals("black")) {
			backColor = MainConstants.BACK_COLOR_WHITE;
			timeColor = MainConstants.TIME_COLOR_WHITE;
		}

		// Both lines share the height; for example, a height of 400 gives fonts of 100 and 133.
		challengeLabel.setFont(new Font("Dialog", Font.BOLD, height / 4));
		challengeLabel.setForeground(sideColor);
		timeLabel.setFont(new Font("Dialog", Font.BOLD, height / 3));
		timeLabel.setForeground(timeColor);

		JPanel panel = new JPanel(new GridLayout(2, 1));
		panel.setOpaque(true);
		panel.setBackground(backColor);
		panel.add(challengeLabel);
		panel.add(timeLabel);
		add(panel);

		// Swing rejects setUndecorated once the frame is displayable, so this must stay before
		// setVisible.
		setUndecorated(true);
		setSize(width, height);
		setVisible(true);
		setAlwaysOnTop(true);
	}

	@Override
	public void run() {
		if (logEnabled) {
			controller.notifyListeners(88, "CHALLENGE " + sideText + ": Start");
		}
		while (running) {
			try {
				Thread.sleep(tickDelay);
			} catch (InterruptedException e) {
			}
			// Checked again after the sleep so a stop during the sleep does not advance the count.
			if (running) {
				seconds++;
				final String text = formatTime(seconds);
				SwingUtilities.invokeLater(() -> timeLabel.setText(text));
			}
		}
	}

	public void stopClock() {
		running = false;
		if (logEnabled) {
			controller.notifyListeners(88, "CHALLENGE " + sideText + ": Stop after " + seconds + " seconds");
		}
	}

	/**
	 * m:ss, for example 75 gives "1:15".
	 */
	private static String formatTime(int secs) {
		return (secs / 60) + ":" + String.format("%02d", secs % 60);
	}

	public AnzeigeController getAcontrol() {
		return controller;
	}
}
