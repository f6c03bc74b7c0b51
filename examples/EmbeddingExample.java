/*
 * Sets up the point panel as an embedding tournament program would, all on the Swing event thread:
 * a shared AnzeigeMaster with three win types, then a control panel given a record and the match
 * data. The record only prints the calls it receives.
 */
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.AnzeigeControlPanel;
import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.interfaces.IDrawRecord;

/**
 * Example: what a tournament program does when it embeds the point panel. Its record only prints
 * what it receives. Run from the repository root (see README.md).
 */
public class EmbeddingExample {

	public static void main(String[] args) {
		SwingUtilities.invokeLater(() -> {
			// The constructor makes this object the one AnzeigeMaster.getInstance returns. Win
			// types sit in a key-ordered map, so getWintypeID(0) gives 1 and getWintypeID(2) gives
			// 3.
			AnzeigeMaster master = new AnzeigeMaster(true);
			master.getWintypes().put(1, "VFA - Victory by fall");
			master.getWintypes().put(2, "VSU - Technical superiority");
			master.getWintypes().put(3, "VPO - Victory by points");

			AnzeigeControlPanel acp = new AnzeigeControlPanel(true, 3);
			acp.updateWriteModePosition(new PrintingRecord(), 10, 20, 30, 40, 50, 60);
			acp.setNames("Jane Doe", "Ann Smith", "Women 57 kg", "Final", "12", "Freestyle");
			acp.setMatchInformation(101, 102, "M12");
			acp.setNationAka("USA");
			acp.setNationAo("JPN");
			acp.setRounds("2");
		});
	}

	/**
	 * Each method prints its own name, then its arguments in order, separated by single spaces.
	 * For example, setPoints(1, 2, 3, 4, 5, 6) prints "setPoints 1 2 3 4 5 6".
	 */
	static class PrintingRecord implements IDrawRecord {
		@Override
		public void setWinner(int x, int y, int xrel, int yrel) {
			System.out.println("setWinner " + x + " " + y + " " + xrel + " " + yrel);
		}

		@Override
		public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
			System.out.println("setPoints " + akax + " " + akay + " " + aox + " " + aoy + " " + akapoints + " " + aopoints);
		}

		@Override
		public void setWintype(int akax, int akay, int aox, int aoy, int winner, int wintype) {
			System.out.println("setWintype " + akax + " " + akay + " " + aox + " " + aoy + " " + winner + " " + wintype);
		}

		@Override
		public void checkCloseOnWinner() {
			System.out.println("checkCloseOnWinner");
		}
	}
}
