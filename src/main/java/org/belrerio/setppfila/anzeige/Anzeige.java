package org.belrerio.setppfila.anzeige;

import java.awt.Dimension;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.belrerio.setppfila.anzeige.components.ClockComponent;
import org.belrerio.setppfila.anzeige.components.LogComponent;
import org.belrerio.setppfila.anzeige.components.MatchRoundComponent;
import org.belrerio.setppfila.anzeige.components.PointComponent;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;

// SKELETON: to be written
public class Anzeige extends JFrame implements IAnzeigeEventListener {
	private static final long serialVersionUID = 1L;

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, LogComponent logcomp) {
	}

	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, JPanel parent, LogComponent logcomp) {
	}

	public void setNames(String aka, String ao, String category, String phase, String matchnumber, String subject) {}
	public void setNameFontSize(int size) {}
	public void setFlagAka(String code) {}
	public void setFlagAo(String code) {}
	public void setAkaText(String text) {}
	public void setAoText(String text) {}
	public JLabel getAka() { return null; }
	public JLabel getAo() { return null; }
	public PointComponent getAkacomp() { return null; }
	public PointComponent getAocomp() { return null; }
	public int getAkaPoints() { return 0; }
	public int getAoPoints() { return 0; }
	public ClockComponent getClock() { return null; }
	public MatchRoundComponent getMatchroundcomp() { return null; }
	public Dimension getLakanameSize() { return null; }
	public Dimension getLaonameSize() { return null; }
	public int getPanel2Y() { return 0; }
	public int getPanel3Y() { return 0; }
	public int getPanel4Y() { return 0; }
	public void setAkanr(int akanr) {}
	public void setAonr(int aonr) {}
	public void setMatchid(String matchid) {}
	public String getMatchid() { return null; }
	public void setWindowTitle() {}
	@Override
	public void update(int event, String message) {}
	@Override
	public void registerPanel() {}
}
