package org.belrerio.setppfila.anzeige.components;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

// SKELETON: to be written
public class MatchRoundComponent extends JPanel {
	private static final long serialVersionUID = 1L;
	public void addRound(int winner, int akapoints, int aopoints) {}
	public void updateRounds() {}
	public List<Integer> getRoundwinner() { return new ArrayList<Integer>(); }
	public void removeLastRound() {}
	public int getActualRound() { return 1; }
	public boolean isOsaekomiComponentUsed() { return false; }
}
