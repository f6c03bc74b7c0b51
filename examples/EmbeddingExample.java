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

	static class PrintingRecord implements IDrawRecord {
		@Override
		public void setWinner(int first, int second, int third, int fourth) {
			System.out.println("setWinner " + first + " " + second + " " + third + " " + fourth);
		}

		@Override
		public void setPoints(int first, int second, int third, int fourth, int fifth, int sixth) {
			System.out.println("setPoints " + first + " " + second + " " + third + " " + fourth + " " + fifth + " " + sixth);
		}

		@Override
		public void setWintype(int first, int second, int third, int fourth, int fifth, int sixth) {
			System.out.println("setWintype " + first + " " + second + " " + third + " " + fourth + " " + fifth + " " + sixth);
		}

		@Override
		public void checkCloseOnWinner() {
			System.out.println("checkCloseOnWinner");
		}
	}
}
