/*
 * Checks the AnzeigeController bus on its own, and then control panels that are either opened per
 * test through TestPanels.open or built directly in embedded mode with an IDrawRecord that records
 * what it is told. Helpers find menu items by their text, read the log area, and restartSettings
 * clears the cached static fields of the settings and resource classes so the next read starts
 * again as after a new program start. Tests that change stored settings or the language reset them
 * in finally, because later tests read the same anzeige.properties file.
 */
package org.belrerio.setppfila.anzeige;

import static org.belrerio.setppfila.anzeige.TestPanels.answer;
import static org.belrerio.setppfila.anzeige.TestPanels.click;
import static org.belrerio.setppfila.anzeige.TestPanels.edt;
import static org.belrerio.setppfila.anzeige.TestPanels.field;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.belrerio.setppfila.anzeige.beans.AnzeigeMaster;
import org.belrerio.setppfila.anzeige.components.LogComponent;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.interfaces.IDrawRecord;
import org.belrerio.setppfila.anzeige.properties.helper.AnzeigePropertiesHelper;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;
import org.junit.jupiter.api.Test;

/**
 * The bus, the settings and texts, the menu items and the embedded use of the control panel.
 */
class ControlPanelTest {

	/** Listener that records what it receives under a name. */
	private static IAnzeigeEventListener recorder(List<String> seen, String name) {
		// Records name plus code, e.g. "imp3:1", so the order assertions can see which list ran.
		return new IAnzeigeEventListener() {
			public void update(int t, String msg) {
				seen.add(name + t);
			}

			public void registerPanel() {
			}
		};
	}

	@Test
	void busWalksClocksThenOthersThenLogInModeOrderAndToleratesRegistrationDuringWalk() {
		AnzeigeController bus = new AnzeigeController();
		List<String> seen = Collections.synchronizedList(new ArrayList<>());
		bus.getListenersLast(0).add(recorder(seen, "last0:"));
		bus.getListeners(3).add(recorder(seen, "normal3:"));
		// This listener notifies again from inside update, so the nested walk for code 2 runs to
		// the end before the outer walk for code 1 goes on.
		bus.getListeners(0).add(new IAnzeigeEventListener() {
			public void update(int t, String msg) {
				seen.add("normal0:" + t);
				if (t == 1) {
					// registers and notifies from inside update, as the displays do
					bus.getListeners(0).add(recorder(seen, "late:"));
					bus.notifyListeners(2, "");
				}
			}

			public void registerPanel() {
			}
		});
		bus.getListenersImp(3).add(recorder(seen, "imp3:"));

		bus.notifyListeners(1, "");

		// Trace: imp3:1 first, then normal0:1, then the whole nested walk for 2 (imp, normal 0 and
		// 3, last), then normal3:1 and last0:1. There is no late:1, so the walk already under way
		// does not see a listener added during it, and it does not fail either.
		assertEquals(List.of("imp3:1", "normal0:1", "imp3:2", "normal0:2", "late:2", "normal3:2", "last0:2",
				"normal3:1", "last0:1"), seen);

		// Removing key 3 from both maps takes normal3 and imp3 off the bus, so the maps returned
		// are the live ones the bus walks.
		bus.getAllLists().remove(Integer.valueOf(3));
		bus.getAllListsImp().remove(Integer.valueOf(3));
		seen.clear();
		bus.notifyListeners(5, "");
		assertEquals(List.of("normal0:5", "late:5", "last0:5"), seen);
	}

	@Test
	void firstStartAfterOpeningRunsDownFromTheMatchTime() {
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			click(acp, "bstart");
			TestPanels.sleep(1500);
			assertTrue(acp.getAnzeigeMain().getClock().isRunningTrue());
			int left = acp.getAnzeigeMain().getClock().getSecoundsact();
			assertTrue(left < 360 && left > 350, "" + left);
			click(acp, "bstop");
			// a reset on the bus is where the next start begins, not the time it stopped at
			TestPanels.sleep(600);
			// Taken 600 ms after the stop, so the clock reading has settled before the code-44
			// notify.
			long stopped = acp.getAnzeigeMain().getClock().getSecoundsactNormal();
			edt(() -> acp.getAcontrol().notifyListeners(44, ""));
			click(acp, "bstart");
			TestPanels.sleep(200);
			// A value above the stopped one shows the start began again from the reset time and
			// not from where it stopped.
			assertTrue(acp.getAnzeigeMain().getClock().getSecoundsactNormal() > stopped);
			click(acp, "bstop");
		} finally {
			TestPanels.close(acp);
		}
	}

	@Test
	void settingsAndLanguagePersistAcrossRestart() throws Exception {
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			// Found by its English text, so this must run before the language is switched.
			JMenuItem match4 = menuItem(acp, "4 Minutes Matchtime (2 Periods)");
			edt(match4::doClick);
			// The command string "deutsch" goes straight to the panel's action handler, as the
			// language menu would send it.
			edt(() -> acp.actionPerformed(new java.awt.event.ActionEvent(acp, 0, "deutsch")));
			assertEquals("240", ((JTextField) field(acp, "tfsec")).getText());

			// After clearing the caches, the values come from the saved file: 4-minute matches
			// give "4" and 240 s, German gives "Stopp", and an unknown key returns the key itself.
			restartSettings();
			assertEquals("4", AnzeigePropertiesHelper.getPpuwwdefaulttime());
			assertEquals(240, org.belrerio.setppfila.anzeige.constants.MainConstants.getDEFAULT_FIGHT_TIME());
			assertEquals("Stopp", AnzeigeResource.getResourceString("general.stop"));
			assertEquals("no such key", AnzeigeResource.getResourceString("no such key"));
		} finally {
			// Puts English and 6 minutes back, saves, and clears the caches so later tests read
			// these values and not the German ones.
			AnzeigePropertiesHelper.setLanguage("english");
			AnzeigePropertiesHelper.setPpuwwdefaulttime("6");
			AnzeigePropertiesHelper.saveAnzeigeProps();
			restartSettings();
			closeMessages();
			TestPanels.close(acp);
		}
	}

	@Test
	void missingSettingsFileGivesDefaults() throws Exception {
		File file = new File("anzeige.properties");
		// With no settings file, each getter must return its built-in default after the caches are
		// cleared.
		file.delete();
		restartSettings();
		assertEquals("black", AnzeigePropertiesHelper.getBackground());
		assertEquals("2", AnzeigePropertiesHelper.getPpuwwmode());
		assertEquals("6", AnzeigePropertiesHelper.getPpuwwdefaulttime());
		assertEquals("2", AnzeigePropertiesHelper.getPpnumberofrounds());
		assertEquals("30", AnzeigePropertiesHelper.getPpfilabreaktime());
		assertEquals("true", AnzeigePropertiesHelper.getPpusesimpledesign());
		assertEquals("false", AnzeigePropertiesHelper.getTimeincrease());
		assertEquals("360", AnzeigePropertiesHelper.getMatchtime());
		assertEquals("Stop", AnzeigeResource.getResourceString("general.stop"));
		assertEquals("Match info", AnzeigeResource.getResourceString("match info"));
	}

	@Test
	void removingThreePointsShowsMinusThreeInTheRoundHistory() {
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			click(acp, "bakaadd4");
			// The answering thread starts before the click so it can reply "-3" to the question
			// that the remove button opens.
			Thread t = answer("-3");
			click(acp, "bakaremove");
			join(t);
			acp.getAcontrol().notifyListeners(203, "");
			String log = logText(acp);
			assertTrue(log.contains("RED: [1] 4, -3"), log);
			assertTrue(log.contains("BLUE: [1] -3"), log);
			// 4 added and 3 removed leaves RED with 1 point.
			assertEquals(1, acp.getAnzeigeMain().getAkaPoints());
		} finally {
			TestPanels.close(acp);
		}
	}

	@Test
	void viewMenuBlackAndWhiteModeRebuildTheDisplays() {
		AnzeigeControlPanel acp = TestPanels.open(false);
		try {
			Anzeige before = acp.getAnzeigeMain();
			// Each mode change asks a question; "Yes" rebuilds the main display, so a new Anzeige
			// replaces the old one, which the test disposes itself.
			Thread t = answer("Yes");
			edt(menuItem(acp, AnzeigeResource.getResourceString("main.menu.whitemode"))::doClick);
			join(t);
			assertEquals("white", AnzeigePropertiesHelper.getBackground());
			assertTrue(before != acp.getAnzeigeMain());
			before.dispose();

			t = answer("Yes");
			edt(menuItem(acp, AnzeigeResource.getResourceString("main.menu.blackmode"))::doClick);
			join(t);
			assertEquals("black", AnzeigePropertiesHelper.getBackground());
		} finally {
			TestPanels.close(acp);
		}
	}

	@Test
	void embeddedWinnerReachesTheRecordWritesTheImageAndClosingTellsTheRecord() {
		List<String> calls = Collections.synchronizedList(new ArrayList<>());
		List<String> results = Collections.synchronizedList(new ArrayList<>());
		AtomicReference<AnzeigeControlPanel> ref = new AtomicReference<>();
		edt(() -> {
			// Registers win type 7 as "VFA" before the embedded panel is built, so the panel's win
			// type list can offer it.
			new AnzeigeMaster(true).getWintypes().put(7, "VFA");
			ref.set(new AnzeigeControlPanel(true, 3));
		});
		AnzeigeControlPanel acp = ref.get();
		try {
			IDrawRecord record = new IDrawRecord() {
				public void setWinner(int x, int y, int xrel, int yrel) {
					calls.add("winner " + x + " " + y + " " + xrel + " " + yrel);
				}

				public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints) {
					calls.add("points " + akapoints + ":" + aopoints);
				}

				public void setWintype(int akax, int akay, int aox, int aoy, int winner, int wintype) {
					calls.add("wintype " + winner + " " + wintype);
				}

				public void checkCloseOnWinner() {
					calls.add("close");
				}
			};
			acp.getAcontrol().getListeners(0).add(new IAnzeigeEventListener() {
				public void update(int t, String msg) {
					if (t == 168 || t == 188) {
						results.add(msg);
					}
				}

				public void registerPanel() {
				}
			});
			edt(() -> {
				// Gives the panel the record to write to and the match id "M42", which also names
				// the image written under log/pp_uww.
				acp.updateWriteModePosition(record, 1, 2, 3, 4, 5, 6);
				acp.setMatchInformation(11, 12, "M42");
			});
			// Removes any earlier image so the length check below proves this run wrote it.
			new File("log/pp_uww/M42.jpg").delete();

			// A winner with no points makes no call to the record and shows an error window
			// instead.
			click(acp, "jbwinner1");
			assertTrue(calls.isEmpty());
			assertTrue(showing(FehlerFenster.class));
			closeMessages();

			click(acp, "bakaadd2");
			JComboBox<?> types = field(acp, "cbwintypes");
			edt(() -> types.setSelectedIndex(1));
			click(acp, "jbwinner2");
			// With RED on 2 points and the type at index 1, the record gets points first, then
			// winner 1 with type 7, then the last four position arguments; the bus reports
			// "2/2:0/VFA/".
			assertEquals(List.of("points 2:0", "wintype 1 7", "winner 3 4 5 6"), calls);
			assertEquals(List.of("2/2:0/VFA/"), results);
			assertTrue(new File("log/pp_uww/M42.jpg").length() > 0);

			// F3 adds a second while the panel is open, and no more once it is closed
			releaseF3(acp);
			assertEquals(List.of("2/2:0/VFA/", ""), results);
			edt(() -> acp.dispatchEvent(new WindowEvent(acp, WindowEvent.WINDOW_CLOSING)));
			// Closing the embedded panel calls checkCloseOnWinner last and only hides the panel.
			assertEquals("close", calls.get(calls.size() - 1));
			assertFalse(acp.isVisible());
			releaseF3(acp);
			assertEquals(2, results.size());
		} finally {
			TestPanels.close(acp);
		}
	}

	/** Releases F3 as the keyboard does; the control panel's key dispatcher sees every window's keys. */
	private static void releaseF3(Window source) {
		// Sent through the focus manager, so key dispatchers registered there see it as a real key
		// release would be seen.
		edt(() -> KeyboardFocusManager.getCurrentKeyboardFocusManager().dispatchEvent(new KeyEvent(source,
				KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_F3, KeyEvent.CHAR_UNDEFINED)));
	}

	private static JMenuItem menuItem(AnzeigeControlPanel acp, String text) {
		for (int i = 0; i < acp.getMainmenu().getMenuCount(); i++) {
			JMenu menu = acp.getMainmenu().getMenu(i);
			// JMenuBar.getMenu and JMenu.getItem return null for entries that are not menus or
			// menu items, such as separators, so both are checked.
			for (int j = 0; menu != null && j < menu.getItemCount(); j++) {
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
					return menu.getItem(j);
				}
			}
		}
		// Fails the test at once with the missing text, instead of returning null.
		throw new AssertionError("no menu item " + text);
	}

	private static String logText(AnzeigeControlPanel acp) {
		LogComponent log = acp.getLogcomp();
		JTextArea area = field(log, "logArea");
		return area.getText();
	}

	/** Forgets the settings and texts read so far, as a new start of the program does. */
	private static void restartSettings() throws Exception {
		// Every static field whose type is neither primitive nor String is set to null; primitive
		// and String fields keep their values.
		for (Class<?> c : new Class<?>[] { AnzeigePropertiesHelper.class, AnzeigeResource.class }) {
			for (Field f : c.getDeclaredFields()) {
				if (!f.getType().isPrimitive() && !f.getType().equals(String.class)) {
					f.setAccessible(true);
					f.set(null, null);
				}
			}
		}
	}

	private static boolean showing(Class<?> type) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on the event thread and disposes every error window that exists, shown or not.
	 */
	private static void closeMessages() {
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof FehlerFenster) {
					w.dispose();
				}
			}
		});
	}

	private static void join(Thread t) {
		try {
			// Waits at most 15 s and goes on even if the answering thread is still alive; the
			// callers' assertions then catch a question that never came.
			t.join(15000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
