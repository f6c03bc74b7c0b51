package org.belrerio.setppfila.anzeige.beans;

/**
 * One event of the bus: its code and its message.
 */
public class AnzeigeEvent {
	private int event;
	private String message;

	public int getEvent() {
		return event;
	}

	public void setEvent(int event) {
		this.event = event;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
