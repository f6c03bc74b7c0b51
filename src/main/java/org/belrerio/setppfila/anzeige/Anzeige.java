package org.belrerio.setppfila.anzeige;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.io.File;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import org.belrerio.setppfila.anzeige.components.ClockComponent;
import org.belrerio.setppfila.anzeige.components.LogComponent;
import org.belrerio.setppfila.anzeige.components.MatchRoundComponent;
import org.belrerio.setppfila.anzeige.components.PointComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppfila.anzeige.utils.License;
import org.belrerio.setppfila.anzeige.version.Version;

/**
 * The scoreboard. The main display (small false) is a window of its own on the external screen;
 * the preview (small true) builds the same content into a panel of the control panel and never
 * shows its own frame. Rows, top to bottom: header (logo, category, phase, match number, subject),
 * countries and cautions, names, points with the clock between them, rounds. Only the main display
 * writes to the log and plays the sound, so nothing is logged or played twice.
 */
public class Anzeige extends JFrame implements IAnzeigeEventListener {
	private static final long serialVersionUID = -6169712871372758406L;

	// share of the height of each row, top to bottom
	private static final double[] ROW_WEIGHTS = { 0.09, 0.11, 0.20, 0.45, 0.15 };
	// share of the width of country, cautions, cautions, country
	private static final double[] COUNTRY_WEIGHTS = { 0.2, 0.3, 0.3, 0.2 };
	// share of the width of RED points, clock, BLUE points
	private static final double[] POINTS_WEIGHTS = { 0.26, 0.48, 0.26 };

	private AnzeigeController acontrol;
	private int mode;
	private String title;
	private boolean small;
	private LogComponent logcomp;

	// BLUE on the left
	private volatile boolean swapped = false;

	private JPanel content = new JPanel(new GridBagLayout());
	private JPanel panel1 = new JPanel(new BorderLayout());
	private JPanel panel2 = new JPanel(new GridBagLayout());
	private JPanel panel3;
	private JPanel panel4 = new JPanel(new GridBagLayout());
	private JPanel pheader = new JPanel(new GridLayout(1, 4));
	// the clock at its own size, centred
	private JPanel pclock = new JPanel(new GridBagLayout());

	private JLabel llogo = new JLabel();
	private JLabel lcategory = new JLabel("", SwingConstants.CENTER);
	private JLabel lphase = new JLabel("", SwingConstants.CENTER);
	private JLabel lmatchnumber = new JLabel("", SwingConstants.CENTER);
	private JLabel lsubject = new JLabel("", SwingConstants.CENTER);
	private JLabel aka = new JLabel("", SwingConstants.CENTER);
	private JLabel ao = new JLabel("", SwingConstants.CENTER);
	private JLabel lakaname = new JLabel("", SwingConstants.CENTER);
	private JLabel laoname = new JLabel("", SwingConstants.CENTER);

	private PointComponent akacomp;
	private PointComponent aocomp;
	private ClockComponent clock;
	private MatchRoundComponent matchroundcomp;

	private int akanr;
	private int aonr;
	private String matchid;

	// what the log was last given (main display only)
	private String lastnames;

	/**
	 * The main display: its own window, sized from DISPLAY_LABELS[mode-1] and put on the external
	 * screen.
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, LogComponent logcomp) {
		super();
		this.acontrol = acontrol;
		this.mode = mode;
		this.title = title;
		this.small = small;
		this.logcomp = logcomp;

		setWindowTitle();
		setIconImage(getToolkit().getImage("images/setlogo.png"));
		initComponents();
		setContentPane(content);
		registerPanel();

		String[] size = MainConstants.DISPLAY_LABELS[mode - 1].split("x");
		setSize(Integer.parseInt(size[0]), Integer.parseInt(size[1]));
		GrafikDeviceUtils.setExternalDeviceBounds(this);
		setVisible(true);
	}

	/**
	 * The preview: the content goes into parent, this frame is never shown.
	 */
	public Anzeige(AnzeigeController acontrol, int mode, String title, boolean small, JPanel parent, LogComponent logcomp) {
		super();
		this.acontrol = acontrol;
		this.mode = mode;
		this.title = title;
		this.small = small;
		this.logcomp = logcomp;

		initComponents();
		registerPanel();

		parent.setLayout(new GridLayout(1, 1));
		parent.add(content);
		parent.revalidate();
	}

	private void initComponents() {
		boolean black = AnzeigePropertiesHelper.getBackground().equals("black");
		Color backcolor = black ? MainConstants.BACK_COLOR : MainConstants.BACK_COLOR_WHITE;
		Color textcolor = black ? Color.WHITE : Color.BLACK;
		int gap = small ? 4 : 10;

		akacomp = new PointComponent(acontrol, mode, 1, !small);
		aocomp = new PointComponent(acontrol, mode, 2, !small);
		clock = new ClockComponent(backcolor, mode, acontrol, !small);
		matchroundcomp = new MatchRoundComponent(acontrol, mode);
		pclock.add(clock);

		for (JLabel label : new JLabel[] { lcategory, lphase, lmatchnumber, lsubject }) {
			label.setFont(MainConstants.DISPLAY_FONT_HEADER[mode]);
			label.setForeground(textcolor);
			pheader.add(label);
		}
		llogo.setBorder(BorderFactory.createEmptyBorder(0, gap, 0, gap));
		loadLogo();
		panel1.add(llogo, BorderLayout.WEST);
		panel1.add(pheader, BorderLayout.CENTER);

		aka.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		aka.setForeground(textcolor);
		ao.setFont(MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode]);
		ao.setForeground(textcolor);

		panel3 = new JPanel(new GridLayout(1, 2, gap, 0));
		lakaname.setBackground(MainConstants.AKA_COLOR);
		laoname.setBackground(MainConstants.AO_COLOR);
		for (JLabel label : new JLabel[] { lakaname, laoname }) {
			label.setOpaque(true);
			label.setForeground(Color.WHITE);
			label.setFont(MainConstants.DISPLAY_FONT_NAMES[mode]);
		}

		JPanel[] rows = { panel1, panel2, panel3, panel4, matchroundcomp };
		for (int i = 0; i < rows.length; i++) {
			rows[i].setBackground(backcolor);
			addCell(content, rows[i], 0, i, 1, ROW_WEIGHTS[i]);
		}
		pheader.setBackground(backcolor);
		pclock.setBackground(backcolor);
		content.setBackground(backcolor);
		// no border left and right: the activity clock covers a name from the window's edge
		content.setBorder(BorderFactory.createEmptyBorder(gap, 0, gap, 0));
		layoutSides();
	}

	/**
	 * Puts RED and BLUE into rows 2 to 4, RED on the left unless the sides are swapped.
	 */
	private void layoutSides() {
		JLabel leftflag = swapped ? ao : aka;
		JLabel rightflag = swapped ? aka : ao;
		JLabel leftname = swapped ? laoname : lakaname;
		JLabel rightname = swapped ? lakaname : laoname;
		PointComponent left = swapped ? aocomp : akacomp;
		PointComponent right = swapped ? akacomp : aocomp;

		panel2.removeAll();
		addCell(panel2, leftflag, 0, 0, COUNTRY_WEIGHTS[0], 1);
		addCell(panel2, left.getLcautions(), 1, 0, COUNTRY_WEIGHTS[1], 1);
		addCell(panel2, right.getLcautions(), 2, 0, COUNTRY_WEIGHTS[2], 1);
		addCell(panel2, rightflag, 3, 0, COUNTRY_WEIGHTS[3], 1);

		panel3.removeAll();
		panel3.add(leftname);
		panel3.add(rightname);

		panel4.removeAll();
		addCell(panel4, left, 0, 0, POINTS_WEIGHTS[0], 1);
		addCell(panel4, pclock, 1, 0, POINTS_WEIGHTS[1], 1);
		addCell(panel4, right, 2, 0, POINTS_WEIGHTS[2], 1);

		content.revalidate();
		content.repaint();
	}

	/**
	 * Adds comp to a grid bag cell. Sizes are zeroed, so the weights alone share out the space.
	 */
	private static void addCell(JPanel panel, Component comp, int x, int y, double weightx, double weighty) {
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = x;
		c.gridy = y;
		c.weightx = weightx;
		c.weighty = weighty;
		c.fill = GridBagConstraints.BOTH;
		comp.setPreferredSize(new Dimension(0, 0));
		comp.setMinimumSize(new Dimension(0, 0));
		panel.add(comp, c);
	}

	/**
	 * The logo of the settings, twice the header font high; none when the setting is empty.
	 */
	private void loadLogo() {
		llogo.setIcon(null);
		String logofile = AnzeigePropertiesHelper.getLogofile();
		if (!logofile.equals("")) {
			ImageIcon icon = new ImageIcon(logofile);
			if (icon.getIconHeight() > 0) {
				int height = MainConstants.DISPLAY_FONT_HEADER[mode].getSize() * 2;
				llogo.setIcon(new ImageIcon(icon.getImage().getScaledInstance(-1, height, Image.SCALE_SMOOTH)));
			}
		}
		panel1.revalidate();
		panel1.repaint();
	}

	/**
	 * Plays the sound file of the settings on a thread of its own; a failure is printed.
	 */
	private void playSound() {
		new Thread(() -> {
			try (AudioInputStream stream = AudioSystem.getAudioInputStream(new File(AnzeigePropertiesHelper.getSoundfile()))) {
				Clip soundclip = AudioSystem.getClip();
				soundclip.addLineListener(e -> {
					if (e.getType() == LineEvent.Type.STOP) {
						soundclip.close();
					}
				});
				soundclip.open(stream);
				soundclip.start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}, "Sound").start();
	}

	@Override
	public void update(int event, String message) {
		if (event == 0 && !clock.isRunningTrue()) {
			new Thread(clock, "MatchClock").start();
		}
		if (event == 1) {
			clock.stopClock();
		}
		// change side: 97 all, 98 main display, 126 control panel
		if (event == 97 || (event == 98 && !small) || (event == 126 && small)) {
			swapped = !swapped;
			SwingUtilities.invokeLater(this::layoutSides);
		}
		if (event == 42 && !small) {
			playSound();
		}
		if (event == 114) {
			SwingUtilities.invokeLater(this::loadLogo);
		}
	}

	@Override
	public void registerPanel() {
		acontrol.getListeners(mode).add(this);
	}

	/**
	 * With the text option "true" (fixed text) the names keep their line breaks, otherwise each is
	 * shown on one line.
	 */
	public void setNames(String aka, String ao, String category, String phase, String matchnumber, String subject) {
		String names = MainConstants.AKA_LABEL_TEXT + ": " + oneLine(aka) + " - " + MainConstants.AO_LABEL_TEXT + ": "
				+ oneLine(ao);
		if (!small && !names.equals(lastnames)) {
			logcomp.appendCustomText("Names " + names);
		}
		lastnames = names;

		boolean fixed = AnzeigePropertiesHelper.getPpfixedtext().equals("true");
		String akaname = fixed ? lines(aka) : oneLine(aka);
		String aoname = fixed ? lines(ao) : oneLine(ao);
		String match = matchnumber.equals("") ? "" : AnzeigeResource.getResourceString("display.match") + " " + matchnumber;
		SwingUtilities.invokeLater(() -> {
			lakaname.setText(akaname);
			laoname.setText(aoname);
			lcategory.setText(category);
			lphase.setText(phase);
			lmatchnumber.setText(match);
			lsubject.setText(subject);
		});
	}

	private static String oneLine(String name) {
		return name.replaceAll("\\s*\\n\\s*", " ");
	}

	private static String lines(String name) {
		String html = name.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<html><center>" + html.replace("\n", "<br>") + "</center></html>";
	}

	public void setNameFontSize(int size) {
		SwingUtilities.invokeLater(() -> {
			Font font = lakaname.getFont().deriveFont((float) size);
			lakaname.setFont(font);
			laoname.setFont(font);
		});
	}

	public void setFlagAka(String code) {
		showFlag(aka, code);
	}

	public void setFlagAo(String code) {
		showFlag(ao, code);
	}

	/**
	 * images/flags/code.png, one and a half times the country font high; the code as text where
	 * the country code option is on or there is no such image.
	 */
	private void showFlag(JLabel label, String code) {
		File flag = new File("images/flags/" + code + ".png");
		boolean noflag = AnzeigePropertiesHelper.getPpcountrycodenoflag().equals("true") || !flag.exists();
		SwingUtilities.invokeLater(() -> {
			if (noflag) {
				label.setIcon(null);
				label.setText(code);
			} else {
				int height = MainConstants.DISPLAY_FONT_AKAAO_TEXT[mode].getSize() * 3 / 2;
				Image image = new ImageIcon(flag.getPath()).getImage();
				label.setIcon(new ImageIcon(image.getScaledInstance(-1, height, Image.SCALE_SMOOTH)));
				label.setText("");
			}
		});
	}

	public void setAkaText(String text) {
		SwingUtilities.invokeLater(() -> {
			aka.setIcon(null);
			aka.setText(text);
		});
	}

	public void setAoText(String text) {
		SwingUtilities.invokeLater(() -> {
			ao.setIcon(null);
			ao.setText(text);
		});
	}

	public void setWindowTitle() {
		setTitle(title + " " + Version.getCopyright() + " License:" + License.getLicense());
	}

	public JLabel getAka() {
		return aka;
	}

	public JLabel getAo() {
		return ao;
	}

	public PointComponent getAkacomp() {
		return akacomp;
	}

	public PointComponent getAocomp() {
		return aocomp;
	}

	public int getAkaPoints() {
		return akacomp.getPoints();
	}

	public int getAoPoints() {
		return aocomp.getPoints();
	}

	public ClockComponent getClock() {
		return clock;
	}

	public MatchRoundComponent getMatchroundcomp() {
		return matchroundcomp;
	}

	public Dimension getLakanameSize() {
		return lakaname.getSize();
	}

	public Dimension getLaonameSize() {
		return laoname.getSize();
	}

	public int getPanel2Y() {
		return panel2.getLocationOnScreen().y;
	}

	public int getPanel3Y() {
		return panel3.getLocationOnScreen().y;
	}

	public int getPanel4Y() {
		return panel4.getLocationOnScreen().y;
	}

	public void setAkanr(int akanr) {
		this.akanr = akanr;
	}

	public void setAonr(int aonr) {
		this.aonr = aonr;
	}

	public void setMatchid(String matchid) {
		this.matchid = matchid;
	}

	public String getMatchid() {
		return matchid;
	}
}
