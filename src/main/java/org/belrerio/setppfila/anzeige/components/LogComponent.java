/*
 * A Swing panel that listens for numbered events from the controller and turns them into
 * timestamped lines. Each line is shown in a read-only scrolling text area and also written
 * through java.util.logging to a rotating file. Many events are also sent back through the
 * controller under code 113, with a shorter text and no timestamp. A second group of codes records
 * signed per-round values for two sides in two maps keyed by round number. currentRound moves with
 * the round events, returns to 1 on the reset-all event, and each recorded value logs the whole
 * contents of both maps again.
 */
package org.belrerio.setppfila.anzeige.components;

import java.awt.GridLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.constants.MainConstants;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.log.AnzeigeLogFormatter;
import org.belrerio.setppfila.anzeige.utils.DateUtils;

public class LogComponent extends JPanel implements IAnzeigeEventListener {
    private static final long               serialVersionUID        = -3543036327030311388L;

    /**
     * Null until initComponent runs; update, appendCustomText and addEvent all write to it.
     */
    private JTextArea                       logArea                 = null;
    /**
     * Logger.getLogger returns one shared instance per name, so every LogComponent built in the
     * same JVM gets this same logger and adds its own file handler to it.
     */
    private Logger logger                  = null;

    /**
     * Used once to register this panel and afterwards to send the shorter 113 notifications from
     * update.
     */
    private AnzeigeController controller            = null;
    /**
     * Only read in registerPanel, where it selects which controller listener list this panel
     * joins.
     */
    private int mode = 0;
    
    /**
     * Maps a round number to the signed values recorded for side 1 in arrival order. A positive
     * value records an add, and the matching negative value records its removal.
     */
    private HashMap<Integer, ArrayList<Integer>> redEvents = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Side 2 counterpart of redEvents. addEvent, addRound, removeRound and resetEvents always
     * change both maps together, so the two maps hold the same set of round keys.
     */
    private HashMap<Integer, ArrayList<Integer>> blueEvents = new HashMap<Integer, ArrayList<Integer>>();
    /**
     * Starts at 1 and never goes below 1: addRound raises it, removeRound stops at 1, and
     * resetEvents sets it back to 1.
     */
    private int currentRound = 1;
    
    public LogComponent(AnzeigeController controller, int mode) {
        super();
        this.mode = mode;
        this.controller = controller;
        // update dereferences logArea and logger, which are only created by the two init calls
        // that follow this registration.
        this.registerPanel();
        this.initComponent();
        this.initLogger();
    }

    
    /**
     * Register this panel for updates
     */
    @Override
    public void registerPanel() {
        // Adds this panel to the list the controller returns for this mode, so that events sent
        // through the controller for that mode reach update.
        controller.getListenersLast(mode).add(this);
    }

    /**
     * Inits the component
     */
    public void initComponent() {
        // create layout
        setLayout(new GridLayout(1, 1));

        // create a new logArea
        logArea = new JTextArea(5, 50);
        // Four-column tabs keep tab-separated parts of messages narrow in the 50-column area.
        logArea.setTabSize(4);
        // Wrapping at word boundaries keeps long messages inside the visible width instead of
        // needing a horizontal scroll.
        logArea.setLineWrap(true);
        logArea.setWrapStyleWord(true);
        // The user cannot edit the log; text only enters through append calls in this class.
        logArea.setEditable(false);
        // The caret starts at the top; update and appendCustomText later move it to the end after
        // each append so the newest line scrolls into view.
        logArea.setCaretPosition(0);

        // add the logArea to the panel
        add(new JScrollPane(logArea));

    }

    /**
     * Initialize the logger writing to log/point_panel_uww.log
     */
    public void initLogger() {

        try {
            // The logger is assigned before the FileHandler is created, so if opening the file
            // fails below, logging still works through this logger, just without the file.
            logger = Logger.getLogger(LogComponent.class.getName());
            // Each file is limited to 1,000,000 bytes and up to 10 files rotate. Append mode keeps
            // earlier content across restarts. The path is relative to the working directory.
            // Because the count is above one and the pattern has no %g, FileHandler adds the
            // generation number after a dot, as in point_panel_uww.log.0. If the file cannot be
            // opened, the constructor throws IOException and the catch below runs.
            FileHandler file = new FileHandler("log/point_panel_uww.log", 1000000, 10, true);

            logger.addHandler(file);
            // Only handlers attached directly to this logger get the formatter, including handlers
            // added by earlier instances. Parent handlers such as the console keep their own
            // formatting.
            Handler[] handlers = logger.getHandlers();
            for (int i = 0; i < handlers.length; ++i) {
                handlers[i].setFormatter(new AnzeigeLogFormatter());
            }
        } catch (IOException ex) {
            // The failure is only printed; construction continues and the panel still shows every
            // line in the text area.
            ex.printStackTrace();
        }
    }

    /**
     * The event codes are checked by independent ifs rather than else-if, but every code is
     * distinct, so at most one branch runs per call. Code 113, which many branches send, has no
     * branch here, so a 113 reaching this panel only moves the caret. The caret is moved to the
     * end after every call, matched or not.
     */
    @Override
    public void update(int eventCode, String message) {

        // Code 95 is only logged, not forwarded.
        if (eventCode == 95) {
            logger.info("Next is undo action " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Next is undo action " + message + "\n");
        }
        if (eventCode == 46) {
            logger.info("Start clock: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Start clock: " + message + "\n");
            // The forwarded text omits the timestamp and the [INFO] tag that the text area line
            // carries.
            controller.notifyListeners(113, "Start clock: " + message);
        }
        // Stop clock is logged but, unlike start (46) and reset (48), not forwarded under 113.
        if (eventCode == 47) {
            logger.info("Stop clock: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Stop clock: " + message + "\n");
        }
        if (eventCode == 48) {
            logger.info("Reset clock: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset clock: " + message + "\n");
            controller.notifyListeners(113, "Reset clock: " + message);
        }

        if (eventCode == 49) {
            // Point codes use the side label constants as prefixes: 49 add, 50 remove and 53 reset
            // for the AKA label, and 51 add, 52 remove and 54 reset for the AO label.
            logger.info(MainConstants.AKA_LABEL_TEXT + "  add point: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add point: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add point: " + message);
        }
        if (eventCode == 50) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove point: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove point: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " remove point: " + message);
        }
        if (eventCode == 53) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  reset points: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  reset points: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " reset point: " + message);
        }
        if (eventCode == 51) {
            logger.info(MainConstants.AO_LABEL_TEXT + " add point: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " add point: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add point: " + message);
        }
        if (eventCode == 52) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove point: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove point " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove point: " + message);
        }
        if (eventCode == 54) {
            logger.info(MainConstants.AO_LABEL_TEXT + " reset points: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " reset points " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " reset point: " + message);
        }

        // AKA sanctions are recorded by codes 55 to 62, and each removal code is the record code
        // plus 8. For example, 55 (C1 C) pairs with 63, and 62 (C2 H) pairs with 70.
        if (eventCode == 55) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C1 C " + message);
        }
        if (eventCode == 63) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 C " + message);
        }
        if (eventCode == 56) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C1 K " + message);
        }
        if (eventCode == 64) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 K " + message);
        }
        if (eventCode == 57) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C1 HC " + message);
        }
        if (eventCode == 65) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 HC " + message);
        }
        if (eventCode == 58) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C1 H " + message);
        }
        if (eventCode == 66) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C1 H " + message);
        }
        if (eventCode == 59) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C2 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C2C " + message);
        }
        if (eventCode == 67) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 C " + message);
        }
        if (eventCode == 60) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C2 K " + message);
        }
        if (eventCode == 68) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 K " + message);
        }
        if (eventCode == 61) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C2 HC " + message);
        }
        if (eventCode == 69) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 HC " + message);
        }
        if (eventCode == 62) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  sanction C2 H " + message);
        }
        if (eventCode == 70) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + "  remove sanction C2 H " + message);
        }

        // AO sanctions follow the same layout as the AKA ones: codes 71 to 78 record, and 79 to 86
        // remove the same sanction, for example 71 (C1 C) pairs with 79.
        if (eventCode == 71) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C1 C " + message);
        }

        if (eventCode == 79) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C1 C " + message);
        }

        if (eventCode == 72) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C1 K " + message);
        }

        if (eventCode == 80) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C1 K " + message);
        }

        if (eventCode == 73) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C1 HC " + message);
        }

        if (eventCode == 81) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C1 HC " + message);
        }

        if (eventCode == 74) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C1 H " + message);
        }

        if (eventCode == 82) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C1 H " + message);
        }

        if (eventCode == 75) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C2 C " + message);
        }

        if (eventCode == 83) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C2 C " + message);
        }

        if (eventCode == 76) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C2 K " + message);
        }

        if (eventCode == 84) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C2 K " + message);
        }

        if (eventCode == 77) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C2 HC " + message);
        }

        if (eventCode == 85) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C2 HC " + message);
        }

        if (eventCode == 78) {
            logger.info(MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " sanction C2 H " + message);
        }

        if (eventCode == 86) {
            logger.info(MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove sanction C2 H " + message);
        }

        // Besides logging and forwarding under a different text, reset-all also empties both round
        // maps and returns currentRound to 1 through resetEvents.
        if (eventCode == 87) {
            logger.info("Reset all " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Reset all " + message + "\n");
            controller.notifyListeners(113, "Reset Point Panel " + message);
            resetEvents();
        }
        // The time warning (88) and out-of-time (89) events are only logged, not forwarded.
        if (eventCode == 88) {
            logger.info("Time warn! " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Time warn! " + message + "\n");
        }
        if (eventCode == 89) {
            logger.info("Out of time! " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Out of time! " + message + "\n");
        }


        // Only setting names is forwarded; clearing names (93) and changing side (97) are logged
        // only.
        if (eventCode == 91) {
            logger.info("Set names " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Set names " + message + "\n");
            controller.notifyListeners(113, "Set names " + message);
        }
        if (eventCode == 93) {
            logger.info("Clear names " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Clear names " + message + "\n");
        }
        if (eventCode == 97) {
            logger.info("Change side AKA -AO " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Change side AKA -AO " + message + "\n");
        }

        if (eventCode == 112) {
            logger.info("Set extra time " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] Set extra time " + message + "\n");
            controller.notifyListeners(113, "Set extra time " + message);
        }
        // Caution and foul codes follow one pattern: AKA add, AKA remove, AO add, AO remove, in
        // order 136 to 139 for cautions and 140 to 143 for fouls. All eight are forwarded under
        // 113.
        if (eventCode == 136) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  add Cautions: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Cautions: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add Cautions: " + message);
        }
        if (eventCode == 137) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove Cautions: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Cautions: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " remove Cautions: " + message);
        }

        if (eventCode == 138) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  add Cautions: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Cautions: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add Cautions: " + message);
        }
        if (eventCode == 139) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  remove Cautions: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Cautions: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove Cautions: " + message);
        }

        if (eventCode == 140) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  add Fouls: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Fouls: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " add Fouls: " + message);
        }
        if (eventCode == 141) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove Fouls: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Fouls: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AKA_LABEL_TEXT + " remove Fouls: " + message);
        }

        if (eventCode == 142) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  add Fouls: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Fouls: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " add Fouls: " + message);
        }
        if (eventCode == 143) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  remove Fouls: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Fouls: " + message + "\n");
            controller.notifyListeners(113, MainConstants.AO_LABEL_TEXT + " remove Fouls: " + message);
        }

        // Medical time codes 146 to 151 are logged only and never forwarded.
        if (eventCode == 146) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  add Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  add Medical Time: " + message + "\n");
        }
        if (eventCode == 147) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  remove Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  remove Medical Time: " + message + "\n");
        }

        if (eventCode == 148) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  add Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  add Medical Time: " + message + "\n");
        }
        if (eventCode == 149) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  remove Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  remove Medical Time: " + message + "\n");
        }

        if (eventCode == 150) {
            logger.info(MainConstants.AKA_LABEL_TEXT + "  start Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AKA_LABEL_TEXT + "  start Medical Time: " + message + "\n");
        }

        if (eventCode == 151) {
            logger.info(MainConstants.AO_LABEL_TEXT + "  start Medical Time: " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + MainConstants.AO_LABEL_TEXT + "  start Medical Time: " + message + "\n");
        }

        // The line is logged and forwarded before addRound runs, so the round counter here is
        // still the old value when the notification goes out.
        if (eventCode == 153) {
            logger.info("New round " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] New round " + message + "\n");
            controller.notifyListeners(113, "New round " + message);
            
            addRound();
        }

        // The message is used as the whole text, with no prefix, both in the log and in the
        // forwarded notification.
        if (eventCode == 154) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
            controller.notifyListeners(113, message);
        }

        // Logged verbatim like 154, but not forwarded.
        if (eventCode == 155) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
            
            // From round 2 on, discards the current round's events for both sides and steps back
            // one round.
            removeRound();
        }
        
        // Per-round event codes: positive values add, negative values remove; side 1 is red, side 2 is blue
        if (eventCode == 159) {
            // Recorded magnitudes by code are as follows. For side 1: 159 gives 1, 160 gives 2,
            // 207 gives 3, 161 gives 4 and 162 gives 5. For side 2 the same magnitudes come from
            // 163, 164, 208, 165 and 166. For example, code 161 in round 2 appends 4 to round 2's
            // side 1 list. These codes add no line of their own; addEvent logs the full dump
            // instead.
            addEvent(currentRound, 1, 1);
        }
        if (eventCode == 163) {
            addEvent(currentRound, 1, 2);
        }
        if (eventCode == 161) {
            addEvent(currentRound, 4, 1);
        }
        if (eventCode == 165) {
            addEvent(currentRound, 4, 2);
        }        
        if (eventCode == 160) {
            addEvent(currentRound, 2, 1);
        }
        if (eventCode == 164) {
            addEvent(currentRound, 2, 2);
        }
        if (eventCode == 207) {
            addEvent(currentRound, 3, 1);
        }
        if (eventCode == 208) {
            addEvent(currentRound, 3, 2);
        }
        if (eventCode == 162) {
            addEvent(currentRound, 5, 1);
        }
        if (eventCode == 166) {
            addEvent(currentRound, 5, 2);
        }
        // Removal codes append a negative entry instead of deleting the earlier positive one, so
        // each list is a history. Side 1 uses 196 to 200 for -1 to -5, and side 2 uses 201 to 205
        // for -1 to -5.
        if (eventCode == 196) {
            addEvent(currentRound, -1, 1);
        }
        if (eventCode == 201) {
            addEvent(currentRound, -1, 2);
        }
        if (eventCode == 199) {
            addEvent(currentRound, -4, 1);
        }
        if (eventCode == 204) {
            addEvent(currentRound, -4, 2);
        }        
        if (eventCode == 197) {
            addEvent(currentRound, -2, 1);
        }
        if (eventCode == 202) {
            addEvent(currentRound, -2, 2);
        }
        if (eventCode == 198) {
            addEvent(currentRound, -3, 1);
        }
        if (eventCode == 203) {
            addEvent(currentRound, -3, 2);
        }
        if (eventCode == 200) {
            addEvent(currentRound, -5, 1);
        }
        if (eventCode == 205) {
            addEvent(currentRound, -5, 2);
        }        
        
        // Codes 171 to 174 are logged verbatim with an [INFO] tag and not forwarded.
        if (eventCode == 171) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }

        if (eventCode == 172) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        
        if (eventCode == 173) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }

        if (eventCode == 174) {
            logger.info(message);
            logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + message + "\n");
        }
        // For 190 and 191 the logger message carries the [TIME] tag as its own prefix, while the
        // text area puts it after the timestamp in place of [INFO].
        if (eventCode == 190) {
            logger.info(" [TIME] " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }

        if (eventCode == 191) {
            logger.info(" [TIME] " + message);
            logArea.append(DateUtils.getLogDateFormated() + " [TIME] " + message + "\n");
        }
        //Move cursor to end
        logArea.setCaretPosition(logArea.getText().length());

    }

    /**
     * Writes free text in the same format as update lines, but sends nothing back through the
     * controller.
     */
    public void appendCustomText(String text) {
        logger.info(text);
        logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + text + "\n");
        //Move cursor to end
        logArea.setCaretPosition(logArea.getText().length());
    }
    
    /**
     * After this both maps are empty, not even holding round 1, until addEvent or addRound creates
     * entries. A dump at that point reads "RED:  BLUE: ".
     */
    public void resetEvents(){
        redEvents.clear();
        blueEvents.clear();
        
        currentRound = 1;
    }
    
    /**
     * For example, from round 1 with empty maps this makes currentRound 2 and both maps {2: []}.
     * Round 1 only has an entry if something was recorded in it.
     */
    public void addRound() {
        currentRound++;
        // The guards keep any list already stored for the new round instead of replacing it with
        // an empty one.
        if(!redEvents.containsKey(currentRound)) {
            redEvents.put(currentRound, new ArrayList<Integer>());
        }
        if(!blueEvents.containsKey(currentRound)) {
            blueEvents.put(currentRound, new ArrayList<Integer>());
        }
    }
    
    /**
     * The current round's events are dropped for both sides, not just cleared. In round 1 there is
     * no round to remove, so nothing changes.
     */
    public void removeRound() {
        // Round 1 is the floor: nothing is removed and the counter stays at 1.
        if (currentRound <= 1) {
            return;
        }
        if(redEvents.containsKey(currentRound)) {
            redEvents.remove(currentRound);
        }
        if(blueEvents.containsKey(currentRound)) {
            blueEvents.remove(currentRound);
        }
        // For example, from round 3 the round 3 lists are dropped, the counter becomes 2, and
        // round 2 gets empty lists only if it had none. After a reset followed by addRound,
        // calling this leaves both maps as {1: []}.
        currentRound--;
        if(!redEvents.containsKey(currentRound)) {
            redEvents.put(currentRound, new ArrayList<Integer>());
        }
        if(!blueEvents.containsKey(currentRound)) {
            blueEvents.put(currentRound, new ArrayList<Integer>());
        }
    }
    
    /**
     * Both maps get an entry for the round whichever side is recorded, which keeps their key sets
     * equal. A redblue value other than 1 or 2 records nothing but still creates the entries and
     * logs the dump.
     */
    public void addEvent(int round, int eventint, int redblue) {
       
        if(!redEvents.containsKey(round)) {
            redEvents.put(round, new ArrayList<Integer>());
        }
        if(!blueEvents.containsKey(round)) {
            blueEvents.put(round, new ArrayList<Integer>());
        }
        
        if(redblue == 1) {
            redEvents.get(round).add(eventint);
        }
        if(redblue == 2) {
            blueEvents.get(round).add(eventint);
        }
        
        // Each call logs the complete contents of both maps rather than just the new value, so
        // every such line is a full snapshot. The dump is built separately for the logger and for
        // the text area.
        logger.info(getAllEventsAsString());
        logArea.append(DateUtils.getLogDateFormated() + " [INFO] " + getAllEventsAsString() + "\n");
    }
    
    /**
     * Joins one side's values for one round with ", ". For example, a side 1 round 2 list of [1,
     * -1, 4] gives "1, -1, 4".
     */
    public String getEventsAsString(int round, int redblue) {
        String eventsstr = "";
        
        // An absent round, an empty list, or a redblue other than 1 or 2 all give the empty
        // string.
        if(redblue == 1 && redEvents.containsKey(round)) {
            for(int i = 0; i < redEvents.get(round).size(); i++) {
                if(i == 0) {
                    eventsstr += String.valueOf(redEvents.get(round).get(i));
                }else {
                    eventsstr += (", "+String.valueOf(redEvents.get(round).get(i)));
                }
            }
        }
        if(redblue == 2 && blueEvents.containsKey(round)) {
            for(int i = 0; i < blueEvents.get(round).size(); i++) {
                if(i == 0) {
                    eventsstr += String.valueOf(blueEvents.get(round).get(i));
                }else {
                    eventsstr += (", "+String.valueOf(blueEvents.get(round).get(i)));
                }
            }
        }
        
        return eventsstr;
    }
    
    /**
     * Builds "RED: " followed by each round as "[n] " and its comma-joined values, then the same
     * after " BLUE: ". For example, red {1: [1, 2], 2: [-1]} and blue {1: [], 2: [4]} give "RED:
     * [1] 1, 2[2] -1 BLUE: [1] [2] 4".
     */
    public String getAllEventsAsString() {
        String eventsstr = "";
     
        eventsstr += "RED: ";
        // Rounds appear in HashMap key iteration order, which the map does not promise to be
        // ascending.
        Iterator<Integer> it = redEvents.keySet().iterator();
        while(it.hasNext()) {
            int round = it.next();
            
            // Rounds are separated only by their bracketed label; there is no comma or space
            // between one round's last value and the next bracket.
            eventsstr += "["+round+"] ";
            
            for(int i = 0; i < redEvents.get(round).size(); i++) {
                if(i == 0) {
                    eventsstr += String.valueOf(redEvents.get(round).get(i));
                }else {
                    eventsstr += (", "+String.valueOf(redEvents.get(round).get(i)));
                }
            }
        }
        
        // Since the maps share their key set, the BLUE part lists the same rounds as the RED part.
        it = blueEvents.keySet().iterator();
        eventsstr += " BLUE: ";
        while(it.hasNext()) {
            int round = it.next();
            
            eventsstr += "["+round+"] ";
            
            for(int i = 0; i < blueEvents.get(round).size(); i++) {
                if(i == 0) {
                    eventsstr += String.valueOf(blueEvents.get(round).get(i));
                }else {
                    eventsstr += (", "+String.valueOf(blueEvents.get(round).get(i)));
                }
            }
        }
        
        return eventsstr;
    }
}
