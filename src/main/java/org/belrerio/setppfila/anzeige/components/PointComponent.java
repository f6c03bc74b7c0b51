package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The points and cautions of one side (1 RED, 2 BLUE) on one display. The points are shown here;
 * the caution count is a label that the display puts into its flag row. Counts change at once on
 * the thread that sends the event, so the control panel can read them right after; the labels
 * change on the event thread.
 */
public class PointComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = -2270125930637458307L;

	// points added by the codes, index = points - 1
	private static final int[] ADD_AKA = { 159, 160, 207, 161, 162 };
	private static final int[] ADD_AO = { 163, 164, 208, 165, 166 };
	private static final int[] REMOVE_AKA = { 196, 197, 198, 199, 200 };
	private static final int[] REMOVE_AO = { 201, 202, 203, 204, 205 };

	// half periods of the blink, in ms, and how many of them
	private static final int BLINK_DELAY = 250;
	private static final int BLINK_STEPS = 6;

	private AnzeigeController controller;
	private int mode;
	private int side;
	private boolean logging;

	private volatile int points = 0;
	private volatile int cautions = 0;

	private JLabel lpoints = new JLabel("0", SwingConstants.CENTER);
	private JLabel lcautions = new JLabel("", SwingConstants.CENTER);
	private Timer blinktimer;
	private int blinkstep;

	/**
	 * With logging (the main display) the resets and the caution counts are sent to the log.
	 */
	public PointComponent(AnzeigeController controller, int mode, int side, boolean logging) {
		this.controller = controller;
		this.mode = mode;
		this.side = side;
		this.logging = logging;

		setLayout(new GridLayout(1, 1));
		setOpaque(true);
		lpoints.setFont(MainConstants.DISPLAY_FONT_POINTS[mode]);
		lcautions.setFont(MainConstants.DISPLAY_FONT_CAUTIONS[mode]);
		lcautions.setOpaque(true);
		add(lpoints);
		checkColorsMode();
		showCounts();

		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		int[] add = side == 1 ? ADD_AKA : ADD_AO;
		int[] remove = side == 1 ? REMOVE_AKA : REMOVE_AO;
		for (int i = 0; i < add.length; i++) {
			if (event == add[i]) {
				changePoints(i + 1);
			}
			if (event == remove[i]) {
				changePoints(-(i + 1));
			}
		}
		if ((side == 1 && event == 5) || (side == 2 && event == 8)) {
			int old = points;
			points = 0;
			if (logging) {
				controller.notifyListeners(side == 1 ? 53 : 54, "" + old);
			}
			SwingUtilities.invokeLater(this::showCounts);
		}
		if ((side == 1 && event == 128) || (side == 2 && event == 130)) {
			cautions++;
			if (logging) {
				controller.notifyListeners(side == 1 ? 136 : 138, "" + cautions);
			}
			SwingUtilities.invokeLater(this::showCounts);
		}
		if ((side == 1 && event == 129) || (side == 2 && event == 131)) {
			cautions = Math.max(0, cautions - 1);
			if (logging) {
				controller.notifyListeners(side == 1 ? 137 : 139, "" + cautions);
			}
			SwingUtilities.invokeLater(this::showCounts);
		}
		if (event == 44) {
			points = 0;
			cautions = 0;
			SwingUtilities.invokeLater(this::showCounts);
		}
	}

	/**
	 * Adds (or with a negative value removes) points, never below 0.
	 */
	private void changePoints(int value) {
		int old = points;
		points = Math.max(0, points + value);
		if (points == old) {
			return;
		}
		SwingUtilities.invokeLater(() -> {
			showCounts();
			if (AnzeigePropertiesHelper.getPpblinkonpoint().equals("true")) {
				blink();
			}
		});
	}

	/**
	 * The points go dark and light in turn for BLINK_STEPS half periods and end light; a new change
	 * starts the blink again.
	 */
	private void blink() {
		if (blinktimer != null) {
			blinktimer.stop();
		}
		blinkstep = 0;
		blinktimer = new Timer(BLINK_DELAY, e -> {
			blinkstep++;
			lpoints.setForeground(blinkstep % 2 == 0 ? getBackground() : getSideColor());
			if (blinkstep >= BLINK_STEPS) {
				((Timer) e.getSource()).stop();
				lpoints.setForeground(getSideColor());
			}
		});
		lpoints.setForeground(getBackground());
		blinktimer.start();
	}

	private void showCounts() {
		lpoints.setText("" + points);
		lcautions.setText(AnzeigeResource.getResourceString("display.cautions") + ": " + cautions);
	}

	/**
	 * Background black or white as the settings say, points and cautions in the side's colour.
	 */
	public void checkColorsMode() {
		Color back = AnzeigePropertiesHelper.getBackground().equals("black") ? MainConstants.BACK_COLOR
				: MainConstants.BACK_COLOR_WHITE;
		setBackground(back);
		lpoints.setForeground(getSideColor());
		lcautions.setBackground(back);
		lcautions.setForeground(getSideColor());
	}

	private Color getSideColor() {
		return side == 1 ? MainConstants.AKA_COLOR : MainConstants.AO_COLOR;
	}

	public int getPoints() {
		return points;
	}

	public JLabel getLcautions() {
		return lcautions;
	}
}
