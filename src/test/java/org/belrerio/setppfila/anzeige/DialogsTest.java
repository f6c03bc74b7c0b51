/*
 * Each test opens a fresh control panel, drives a question, a settings window or a utility, and
 * checks the stored setting, the saved anzeige.properties file or what is shown. Questions are
 * answered by a thread from TestPanels.answer, using the text of a resource key. Windows are found
 * by polling Window.getWindows, and menu items by a depth-first search of the menu bar. After each
 * test the changed settings go back to their defaults and are saved, and every window is disposed,
 * with clock windows stopped before that.
 */
package org.belrerio.setppfila.anzeige;

import static org.belrerio.setppfila.anzeige.TestPanels.click;
import static org.belrerio.setppfila.anzeige.TestPanels.edt;
import static org.belrerio.setppfila.anzeige.TestPanels.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioSystem;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.MenuElement;

import org.belrerio.setppfila.anzeige.components.SimpleClockComponent;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.settings.SettingsBreak;
import org.belrerio.setppfila.anzeige.settings.SettingsLogo;
import org.belrerio.setppfila.anzeige.settings.SettingsSounds;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;
import org.belrerio.setppfila.anzeige.utils.GrafikDeviceUtils;
import org.belrerio.setppfila.anzeige.utils.ImageUtils;
import org.belrerio.setppfila.anzeige.version.Version;
import org.belrerio.setppfila.swing.components.ResizeButtonFont;
import org.belrerio.setppfila.swing.components.ResizeLabelFont;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The questions, settings windows and utilities, used through the control panel. */
class DialogsTest {

	/**
	 * New for each test, so a question or setting left open by one test cannot reach the next.
	 */
	private AnzeigeControlPanel acp;

	@BeforeEach
	void open() {
		acp = TestPanels.open(false);
	}

	@AfterEach
	void close() {
		// the settings changed here go back to their defaults
		AnzeigePropertiesHelper.setTimeincrease("false");
		AnzeigePropertiesHelper.setMatchtime("");
		AnzeigePropertiesHelper.setPpfilabreaktime("30");
		AnzeigePropertiesHelper.setSoundfile("sounds/gong.wav");
		AnzeigePropertiesHelper.setLogofile("");
		AnzeigePropertiesHelper.saveAnzeigeProps();
		edt(() -> {
			// Window.getWindows also lists hidden windows, so every window from the test is
			// disposed, not only those still showing.
			for (Window w : Window.getWindows()) {
				if (w instanceof SimpleClockComponent) {
					((SimpleClockComponent) w).stopClock();
				}
				w.dispose();
			}
		});
	}

	@Test
	void resetQuestionYesSetsTheClockNoLeavesIt() {
		// With no stored match time, "No" leaves it empty and "Yes" stores the field's 100.
		AnzeigePropertiesHelper.setMatchtime("");
		setText(acp, "tfsec", "100");
		ask("general.no", "breset");
		assertEquals("", AnzeigePropertiesHelper.getMatchtime());
		ask("general.yes", "breset");
		assertEquals("100", AnzeigePropertiesHelper.getMatchtime());
	}

	@Test
	void resetAllQuestionYesAndNo() {
		setText(acp, "tfsec", "77");
		ask("general.no", "bresetall");
		assertEquals("77", tfsec());
		ask("general.yes", "bresetall");
		// "Yes" puts the field back to the default fight time and drops the 77.
		assertEquals("" + MainConstants.getDEFAULT_FIGHT_TIME(), tfsec());
	}

	@Test
	void undoQuestionNoDoesNothingYesShowsTheEmptyUndoMessage() {
		ask("general.no", "bundo");
		// A short 300 ms wait is enough to show no error window appeared after "No".
		assertNull(showing(FehlerFenster.class, 300));
		ask("general.yes", "bundo");
		assertTrue(hasText(showing(FehlerFenster.class, 5000), text("undo.noaction")));
	}

	@Test
	void resolutionQuestionYesTakesTheNewModeNoKeepsTheOld() {
		JComboBox<?> cresol = get("cresol");
		// Index 0 is mode 1; "No" keeps the panel's starting mode 3, and only "Yes" takes the new
		// one.
		edt(() -> cresol.setSelectedIndex(0));
		ask("general.no", "bresol");
		assertEquals(3, (int) this.<Integer>get("mode"));
		ask("general.yes", "bresol");
		assertEquals(1, (int) this.<Integer>get("mode"));
	}

	@Test
	void increasingClockResetSetsTheClockOnceOrAsMatchTime() throws Exception {
		AnzeigePropertiesHelper.setTimeincrease("true");
		// no stored match time: the field shows the default fight time again
		Field props = AnzeigePropertiesHelper.class.getDeclaredField("props");
		props.setAccessible(true);
		((Properties) props.get(null)).remove("matchtime");
		setText(acp, "tfsec", "45");
		ask("clock.reset.once", "breset");
		assertEquals("" + MainConstants.getDEFAULT_FIGHT_TIME(), tfsec());
		AnzeigePropertiesHelper.setMatchtime("120");
		setText(acp, "tfsec", "50");
		// once: the clock gets 50, the field shows the match time again, which stays 120
		ask("clock.reset.once", "breset");
		// "Once" puts the field's 50 on the clock but leaves the stored 120, which the field shows
		// again; "matchtime" stores the 50.
		assertEquals(50, (int) this.<Integer>get("seconds"));
		assertEquals("120", tfsec());
		assertEquals("120", AnzeigePropertiesHelper.getMatchtime());
		setText(acp, "tfsec", "50");
		ask("clock.reset.matchtime", "breset");
		assertEquals("50", AnzeigePropertiesHelper.getMatchtime());
	}

	@Test
	void breakOf45SecondsIsSavedAndTheBreakClockRuns45() throws Exception {
		clickMenu("break");
		SettingsBreak window = showing(SettingsBreak.class, 5000);
		setText(window, "tfbreak", "45");
		click(window, "bsave");
		// Reads the file written by save, not the cached value, so this proves the setting reached
		// the disk.
		assertEquals("45", saved().getProperty("ppfilabreaktime"));
		click(acp, "bbreak");
		// The break clock opened after the save starts at the new 45 seconds.
		assertEquals(45, showing(SimpleClockComponent.class, 5000).getSecoundsstart());
	}

	@Test
	void soundFileIsSavedAndTheDefaultOneIsReadable() throws Exception {
		clickMenu(text("general.sounds"));
		SettingsSounds window = showing(SettingsSounds.class, 5000);
		// without a sound device the test play prints its failure and the window goes on
		click(window, "btest");
		setText(window, "tffile", "sounds/other.wav");
		click(window, "bsave");
		assertEquals("sounds/other.wav", saved().getProperty("soundfile"));
		// Opens the default sound through basedir, so the check does not depend on the working
		// directory.
		assertNotNull(AudioSystem.getAudioFileFormat(new File(System.getProperty("basedir"), "sounds/gong.wav")));
	}

	@Test
	void chosenLogoIsAnnouncedAndShownOnBothDisplaysClearedItIsGone() throws Exception {
		File logo = new File("logo-test.png").getAbsoluteFile();
		// A 120x80 image filled with pure green, one pixel per index in row-major order, so that
		// showsGreen can look for that exact color.
		BufferedImage green = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 120 * 80; i++) {
			green.setRGB(i % 120, i / 120, 0x00ff00);
		}
		ImageIO.write(green, "png", logo);
		AtomicInteger events114 = new AtomicInteger();
		// Counts code-114 events; each save of the logo window should send exactly one.
		this.<AnzeigeController>get("acontrol").getListeners(99).add(new IAnzeigeEventListener() {
			public void update(int t, String msg) {
				if (t == 114) {
					events114.incrementAndGet();
				}
			}

			public void registerPanel() {
			}
		});
		JComponent main = (JComponent) acp.getAnzeigeMain().getContentPane();
		JComponent preview = get("panelpointview");

		clickMenu("logo");
		SettingsLogo window = showing(SettingsLogo.class, 5000);
		setText(window, "tffile", logo.getPath());
		click(window, "bsave");
		assertEquals(1, events114.get());
		assertEquals(logo.getPath(), saved().getProperty("logofile"));
		// After the save the green must show both on the main display and in the control panel's
		// preview.
		assertTrue(showsGreen(main, true) && showsGreen(preview, true));

		clickMenu("logo");
		window = showing(SettingsLogo.class, 5000);
		click(window, "bclear");
		click(window, "bsave");
		assertEquals(2, events114.get());
		assertEquals("", saved().getProperty("logofile"));
		// After clear and save, neither view may show the green within the wait.
		assertFalse(showsGreen(main, false) || showsGreen(preview, false));
	}

	@Test
	void aboutWindowShowsVersionAndCopyright() {
		clickMenu(text("main.menu.help.about") + " SET Point Panel UWW");
		Version about = showing(Version.class, 5000);
		assertTrue(hasText(about, "Version " + Version.getVersion()) && hasText(about, Version.getCopyright()));
	}

	@Test
	void autoAdjustPutsTheMainDisplayOnTheExternalScreenOrLeavesIt() {
		// With a second screen the main display should fill it; with one screen auto adjust leaves
		// the 40,30,640,480 bounds as they are.
		Rectangle expected = externalScreen() != null ? externalScreen() : new Rectangle(40, 30, 640, 480);
		Anzeige main = acp.getAnzeigeMain();
		edt(() -> main.setBounds(40, 30, 640, 480));
		// The button and the menu item are both checked, each after putting the same bounds back
		// first.
		click(acp, "bautoadjustgd");
		assertEquals(expected, main.getBounds());
		edt(() -> main.setBounds(40, 30, 640, 480));
		clickMenu(text("general.autoadjust"));
		assertEquals(expected, main.getBounds());
	}

	@Test
	void modeIsTheLargestResolutionThatFitsTheScreen() throws Exception {
		Method forSize = GrafikDeviceUtils.class.getDeclaredMethod("getModeForSize", int.class, int.class);
		forSize.setAccessible(true);
		// Each size gives the largest mode that fits it: 2560x1440 still gives 7, as 1920x1080
		// does, and 1440x900 gives 5, below 1280x1024's 4 in height but wider.
		assertEquals(7, forSize.invoke(null, 1920, 1080));
		assertEquals(4, forSize.invoke(null, 1280, 1024));
		assertEquals(5, forSize.invoke(null, 1440, 900));
		assertEquals(7, forSize.invoke(null, 2560, 1440));
		assertEquals(1, forSize.invoke(null, 640, 480));
		// the external screen decides, the default one when there is no other
		Rectangle screen = externalScreen() != null ? externalScreen()
				: GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		// The result for the external screen, or the default screen with no other, must match what
		// getModeForSize gives for its size.
		assertEquals(forSize.invoke(null, screen.width, screen.height), GrafikDeviceUtils.getModeForExternalDevice());
	}

	@Test
	void componentImageIsWrittenAsJpegIntoANewFolder() throws Exception {
		// The nanoTime suffix makes a folder that does not exist yet, so the save must create it.
		File dir = new File("log/pp_uww-test/" + System.nanoTime());
		JPanel panel = new JPanel();
		panel.setBackground(Color.RED);
		panel.setSize(300, 200);
		ImageUtils.saveComponentAsImageFull(panel, dir.getPath(), "17.jpg");
		BufferedImage image = ImageIO.read(new File(dir, "17.jpg"));
		assertEquals("300x200", image.getWidth() + "x" + image.getHeight());
		// JPEG is lossy, so the center pixel is only checked to be mostly red.
		assertTrue(new Color(image.getRGB(150, 100)).getRed() > 200);
	}

	@Test
	void fontFollowsTheHeightAndShrinksToFitTheWidth() {
		ResizeButtonFont button = new ResizeButtonFont("5");
		ResizeLabelFont label = new ResizeLabelFont("Match time (seconds):");
		// each resize event is handled by the event thread after the setSize
		edt(() -> {
			button.setSize(200, 40);
			label.setSize(60, 40);
		});
		// The empty call on the event thread waits until the queued resize events have been
		// handled.
		edt(button::getFont);
		int small = button.getFont().getSize();
		edt(() -> button.setSize(200, 80));
		edt(button::getFont);
		// Twice the height should give twice the font size, within 1 point.
		assertEquals(2 * small, button.getFont().getSize(), 1);
		// The label's width of 60 is too small for its text at full height, so its font must have
		// shrunk until the text fits.
		assertTrue(label.getFontMetrics(label.getFont()).stringWidth(label.getText()) <= 60);
	}

	private static String text(String key) {
		return AnzeigeResource.getResourceString(key);
	}

	/** Clicks acp's button; a thread answers its question with the key's text. */
	private void ask(String key, String button) {
		// Started before the click so it is ready for the question; a thread still alive after 2 s
		// means no question with that answer appeared.
		Thread t = TestPanels.answer(text(key));
		click(acp, button);
		try {
			t.join(2000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		assertFalse(t.isAlive(), "no question with " + text(key));
	}

	private <T> T get(String name) {
		return field(acp, name);
	}

	private String tfsec() {
		return this.<JTextField>get("tfsec").getText();
	}

	private static void setText(Object o, String name, String value) {
		JTextField tf = field(o, name);
		edt(() -> tf.setText(value));
	}

	private void clickMenu(String text) {
		JMenuItem item = findItem(acp.getJMenuBar(), text);
		assertNotNull(item, text);
		edt(item::doClick);
	}

	private static JMenuItem findItem(MenuElement menu, String text) {
		for (MenuElement e : menu.getSubElements()) {
			// Depth-first: an item with the text is returned at once, otherwise its sub elements
			// are searched; the first match in menu order wins.
			JMenuItem item = e instanceof JMenuItem && text.equals(((JMenuItem) e).getText()) ? (JMenuItem) e
					: findItem(e, text);
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	private static <T extends Window> T showing(Class<T> type, long ms) {
		long end = System.currentTimeMillis() + ms;
		// The do-while checks at least once even for a short wait; null comes back if no such
		// window shows in time.
		do {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			TestPanels.sleep(50);
		} while (System.currentTimeMillis() < end);
		return null;
	}

	private static boolean hasText(Container c, String text) {
		for (Component child : c.getComponents()) {
			// && binds tighter than ||, so a label matches on its own text and any other container
			// is searched through its children.
			if (child instanceof JLabel && ((JLabel) child).getText().contains(text)
					|| child instanceof Container && hasText((Container) child, text)) {
				return true;
			}
		}
		return false;
	}

	private static Properties saved() throws Exception {
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream("anzeige.properties")) {
			p.load(in);
		}
		return p;
	}

	/** Whether c shows the test logo's green; waits up to 5 s for want. */
	private static boolean showsGreen(JComponent c, boolean want) {
		long end = System.currentTimeMillis() + 5000;
		boolean green;
		do {
			// The component is painted into a new image on the event thread, then scanned for the
			// exact green with the alpha bits masked off.
			BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
			edt(() -> c.paint(image.getGraphics()));
			green = false;
			for (int i = 0; i < image.getWidth() * image.getHeight() && !green; i++) {
				green = (image.getRGB(i % image.getWidth(), i / image.getWidth()) & 0xffffff) == 0x00ff00;
			}
			// No sleep once the wanted result is seen; otherwise it tries again every 200 ms until
			// the 5 s run out, then returns the last result.
			TestPanels.sleep(green == want ? 0 : 200);
		} while (green != want && System.currentTimeMillis() < end);
		return green;
	}

	/** The first screen that is not the default one, null with one screen. */
	private static Rectangle externalScreen() {
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		for (GraphicsDevice device : ge.getScreenDevices()) {
			// Devices are compared by identity with the default one, so the first other device
			// found is taken.
			if (device != ge.getDefaultScreenDevice()) {
				return device.getDefaultConfiguration().getBounds();
			}
		}
		return null;
	}
}
