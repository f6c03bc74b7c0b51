package org.belrerio.setppfila.anzeige.components;

import java.awt.Color;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;

/**
 * The rounds of the match on one display: one field per round of the settings, a finished round
 * with its score in the colour of its winner. It also knows whether an activity clock is in use.
 * The rounds change at once, so the control panel can read them right after; the fields change on
 * the event thread.
 */
public class MatchRoundComponent extends JPanel implements IAnzeigeEventListener {
	private static final long serialVersionUID = 5209839745006964357L;

	private AnzeigeController controller;
	private int mode;

	// per finished round: winner (0 none, 1 RED, 2 BLUE), RED points, BLUE points
	private List<int[]> rounds = new CopyOnWriteArrayList<int[]>();
	private volatile boolean osaekomiComponentUsed = false;

	public MatchRoundComponent(AnzeigeController controller, int mode) {
		this.controller = controller;
		this.mode = mode;
		setOpaque(true);
		showRounds();

		registerPanel();
	}

	@Override
	public void registerPanel() {
		controller.getListeners(mode).add(this);
	}

	@Override
	public void update(int event, String message) {
		if (event == 44) {
			rounds.clear();
			updateRounds();
		}
		if (event == 158) {
			updateRounds();
		}
		// activity clock of RED / BLUE: first tick, window closed
		if (event == 179 || event == 182) {
			osaekomiComponentUsed = true;
		}
		if (event == 180 || event == 183) {
			osaekomiComponentUsed = false;
		}
	}

	/**
	 * Ends a round: winner 0 none, 1 RED, 2 BLUE, with the points at its end.
	 */
	public void addRound(int winner, int akapoints, int aopoints) {
		rounds.add(new int[] { winner, akapoints, aopoints });
	}

	public void removeLastRound() {
		if (!rounds.isEmpty()) {
			rounds.remove(rounds.size() - 1);
		}
	}

	/**
	 * Shows the rounds again, as many fields as the settings have rounds (or more, when more rounds
	 * are finished).
	 */
	public void updateRounds() {
		SwingUtilities.invokeLater(this::showRounds);
	}

	private void showRounds() {
		boolean black = AnzeigePropertiesHelper.getBackground().equals("black");
		Color text = black ? Color.WHITE : Color.BLACK;
		setBackground(black ? MainConstants.BACK_COLOR : MainConstants.BACK_COLOR_WHITE);

		int count = Math.max(Integer.parseInt(AnzeigePropertiesHelper.getPpnumberofrounds()), rounds.size());
		removeAll();
		setLayout(new GridLayout(1, count));
		for (int i = 0; i < count; i++) {
			JLabel lround = new JLabel(AnzeigeResource.getResourceString("display.round") + " " + (i + 1),
					SwingConstants.CENTER);
			lround.setFont(MainConstants.DISPLAY_FONT_ROUNDS[mode]);
			lround.setForeground(text);
			if (i < rounds.size()) {
				int[] round = rounds.get(i);
				lround.setText(lround.getText() + ":  " + round[1] + " - " + round[2]);
				if (round[0] == 1) {
					lround.setForeground(MainConstants.AKA_COLOR);
				}
				if (round[0] == 2) {
					lround.setForeground(MainConstants.AO_COLOR);
				}
			}
			add(lround);
		}
		revalidate();
		repaint();
	}

	public List<Integer> getRoundwinner() {
		List<Integer> winners = new ArrayList<Integer>();
		for (int[] round : rounds) {
			winners.add(round[0]);
		}
		return winners;
	}

	public int getActualRound() {
		return rounds.size() + 1;
	}

	public boolean isOsaekomiComponentUsed() {
		return osaekomiComponentUsed;
	}
}
