/*
 * Records reversible controller events on a stack and replays the opposite event when event 94
 * arrives. Each incoming event whose message lacks "[UNDO]" is checked against fixed pairs (9–16
 * with 17–24, 25–32 with 33–40, 99–104 with 105–110, and 128↔129, 130↔131, 132↔133, 134↔135). A
 * match pushes the partner number with the message marked " [UNDO]". Event 94 pops the newest
 * entry and sends event 95, then the stored event, then events 41 and 145. Event 44 empties the
 * stack.
 */
package org.belrerio.setppfila.anzeige.components;

import java.util.Stack;

import javax.swing.JPanel;

import org.belrerio.setppfila.anzeige.AnzeigeController;
import org.belrerio.setppfila.anzeige.beans.AnzeigeEvent;
import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.ressource.AnzeigeResource;
import org.belrerio.setppfila.anzeige.utils.FehlerFenster;

/**
 * Reagiert auf
 * <ul>
 * <li>Undo</li>
 * <li>Reset</li>
 * </ul>
 */
public class UndoComponent extends JPanel implements IAnzeigeEventListener {

	private static final long serialVersionUID = -8693883004773048764L;
	private AnzeigeController controller;
	/**
	 * The newest entry is on top, and each entry already holds the opposite event number and the
	 * marked message.
	 */
	private Stack<AnzeigeEvent> undoStack;
	private int listenerMode;

	/**
	 * Registers with the controller right away, so callers need not call registerPanel.
	 */
	public UndoComponent(AnzeigeController acontrol, int mode) {
		this.controller = acontrol;
		this.listenerMode = mode;
		registerPanel();
		undoStack = new Stack<AnzeigeEvent>();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener#registerPanel()
	 */
	@Override
	public void registerPanel() {
		controller.getListeners(listenerMode).add(this);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener#update(int, java.lang.String)
	 */
	@Override
	public void update(int event, String message) {

		if (event == 94) {
			// With an empty stack, an error window shows the undo.noaction resource text and
			// nothing is sent.
			if (undoStack.size() > 0) {
				controller.notifyListeners(95, "[UNDO]");
				AnzeigeEvent aevent = undoStack.pop();
				// The replayed message contains "[UNDO]", so if it reaches update again, the
				// marker check below skips recording it.
				controller.notifyListeners(aevent.getEvent(), aevent.getMessage());

				controller.notifyListeners(41, "");
				controller.notifyListeners(145, "");

			}else{
				new FehlerFenster(AnzeigeResource.getResourceString("undo.noaction"));
			}
		}

		if (event == 44) {
			// Event 44 is in no pair, so after clearing, the code below pushes nothing for it.
			undoStack.clear();
		}

		// events replayed by an undo are marked and must not be recorded again
		if (message.indexOf("[UNDO]") == -1) {

			// The message must not be null, because indexOf is called on it. For example, event 12
			// with message "x" pushes event 20 with "x [UNDO]", and a later undo sends event 20
			// with that message.
			AnzeigeEvent aevent = new AnzeigeEvent();
			aevent.setMessage(message + " [UNDO]");

			// Each number appears in only one condition, so an event pushes at most one entry.
			// Numbers outside the pairs build an entry that is thrown away.
			if (event == 9) {
				aevent.setEvent(17);
				undoStack.push(aevent);
			}
			if (event == 17) {
				aevent.setEvent(9);
				undoStack.push(aevent);
			}
			if (event == 10) {
				aevent.setEvent(18);
				undoStack.push(aevent);
			}
			if (event == 18) {
				aevent.setEvent(10);
				undoStack.push(aevent);
			}
			if (event == 11) {
				aevent.setEvent(19);
				undoStack.push(aevent);
			}
			if (event == 19) {
				aevent.setEvent(11);
				undoStack.push(aevent);
			}
			if (event == 12) {
				aevent.setEvent(20);
				undoStack.push(aevent);
			}
			if (event == 20) {
				aevent.setEvent(12);
				undoStack.push(aevent);
			}
			if (event == 13) {
				aevent.setEvent(21);
				undoStack.push(aevent);
			}
			if (event == 21) {
				aevent.setEvent(13);
				undoStack.push(aevent);
			}
			if (event == 14) {
				aevent.setEvent(22);
				undoStack.push(aevent);
			}
			if (event == 22) {
				aevent.setEvent(14);
				undoStack.push(aevent);
			}
			if (event == 15) {
				aevent.setEvent(23);
				undoStack.push(aevent);
			}
			if (event == 23) {
				aevent.setEvent(15);
				undoStack.push(aevent);
			}
			if (event == 16) {
				aevent.setEvent(24);
				undoStack.push(aevent);
			}
			if (event == 24) {
				aevent.setEvent(16);
				undoStack.push(aevent);
			}

			// These pairs differ by 8, like the group above.
			if (event == 25) {
				aevent.setEvent(33);
				undoStack.push(aevent);
			}
			if (event == 33) {
				aevent.setEvent(25);
				undoStack.push(aevent);
			}
			if (event == 26) {
				aevent.setEvent(34);
				undoStack.push(aevent);
			}
			if (event == 34) {
				aevent.setEvent(26);
				undoStack.push(aevent);
			}
			if (event == 27) {
				aevent.setEvent(35);
				undoStack.push(aevent);
			}
			if (event == 35) {
				aevent.setEvent(27);
				undoStack.push(aevent);
			}
			if (event == 28) {
				aevent.setEvent(36);
				undoStack.push(aevent);
			}
			if (event == 36) {
				aevent.setEvent(28);
				undoStack.push(aevent);
			}
			if (event == 29) {
				aevent.setEvent(37);
				undoStack.push(aevent);
			}
			if (event == 37) {
				aevent.setEvent(29);
				undoStack.push(aevent);
			}
			if (event == 30) {
				aevent.setEvent(38);
				undoStack.push(aevent);
			}
			if (event == 38) {
				aevent.setEvent(30);
				undoStack.push(aevent);
			}
			if (event == 31) {
				aevent.setEvent(39);
				undoStack.push(aevent);
			}
			if (event == 39) {
				aevent.setEvent(31);
				undoStack.push(aevent);
			}
			if (event == 32) {
				aevent.setEvent(40);
				undoStack.push(aevent);
			}
			if (event == 40) {
				aevent.setEvent(32);
				undoStack.push(aevent);
			}

			// These pairs differ by 6.
			if (event == 99) {
				aevent.setEvent(105);
				undoStack.push(aevent);
			}
			if (event == 105) {
				aevent.setEvent(99);
				undoStack.push(aevent);
			}
			if (event == 100) {
				aevent.setEvent(106);
				undoStack.push(aevent);
			}
			if (event == 106) {
				aevent.setEvent(100);
				undoStack.push(aevent);
			}
			if (event == 101) {
				aevent.setEvent(107);
				undoStack.push(aevent);
			}
			if (event == 107) {
				aevent.setEvent(101);
				undoStack.push(aevent);
			}
			if (event == 102) {
				aevent.setEvent(108);
				undoStack.push(aevent);
			}
			if (event == 108) {
				aevent.setEvent(102);
				undoStack.push(aevent);
			}
			if (event == 103) {
				aevent.setEvent(109);
				undoStack.push(aevent);
			}
			if (event == 109) {
				aevent.setEvent(103);
				undoStack.push(aevent);
			}
			if (event == 104) {
				aevent.setEvent(110);
				undoStack.push(aevent);
			}
			if (event == 110) {
				aevent.setEvent(104);
				undoStack.push(aevent);
			}

			// From here on, each pair is two neighbouring numbers.
			if (event == 128) {
				aevent.setEvent(129);
				undoStack.push(aevent);
			}
			if (event == 129) {
				aevent.setEvent(128);
				undoStack.push(aevent);
			}
			
			if (event == 130) {
				aevent.setEvent(131);
				undoStack.push(aevent);
			}
			if (event == 131) {
				aevent.setEvent(130);
				undoStack.push(aevent);
			}
			
			if (event == 132) {
				aevent.setEvent(133);
				undoStack.push(aevent);
			}
			if (event == 133) {
				aevent.setEvent(132);
				undoStack.push(aevent);
			}
			
			if (event == 134) {
				aevent.setEvent(135);
				undoStack.push(aevent);
			}
			if (event == 135) {
				aevent.setEvent(134);
				undoStack.push(aevent);
			}
		}
	}
}
