package org.belrerio.setppfila.anzeige;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.belrerio.setppfila.anzeige.interfaces.IAnzeigeEventListener;
import org.belrerio.setppfila.anzeige.matchtime.MatchtimeHelper;

/**
 * The event bus of the point panel. Listeners are kept per display mode in three groups: the
 * clocks (Imp), everything else, and the log (Last). A notification reaches every Imp list, then
 * every normal list, then every Last list, each in mode order. The lists may be changed while
 * they are walked, because listeners register and notify from inside update.
 */
public class AnzeigeController {

	private Map<Integer, List<IAnzeigeEventListener>> listenersImp = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();
	private Map<Integer, List<IAnzeigeEventListener>> listeners = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();
	private Map<Integer, List<IAnzeigeEventListener>> listenersLast = new ConcurrentSkipListMap<Integer, List<IAnzeigeEventListener>>();

	/**
	 * The match clock resumes from here, so it starts at the match time.
	 */
	private volatile long lasttime = MatchtimeHelper.getMatchtime() * 1000L;

	public List<IAnzeigeEventListener> getListenersImp(int mode) {
		return getList(listenersImp, mode);
	}

	public List<IAnzeigeEventListener> getListeners(int mode) {
		return getList(listeners, mode);
	}

	public List<IAnzeigeEventListener> getListenersLast(int mode) {
		return getList(listenersLast, mode);
	}

	private static List<IAnzeigeEventListener> getList(Map<Integer, List<IAnzeigeEventListener>> map, int mode) {
		return map.computeIfAbsent(mode, k -> new CopyOnWriteArrayList<IAnzeigeEventListener>());
	}

	public void notifyListeners(int event, String message) {
		notifyGroup(listenersImp, event, message);
		notifyGroup(listeners, event, message);
		notifyGroup(listenersLast, event, message);
	}

	private static void notifyGroup(Map<Integer, List<IAnzeigeEventListener>> map, int event, String message) {
		Iterator<List<IAnzeigeEventListener>> it = map.values().iterator();
		while (it.hasNext()) {
			for (IAnzeigeEventListener listener : it.next()) {
				listener.update(event, message);
			}
		}
	}

	public Map<Integer, List<IAnzeigeEventListener>> getAllLists() {
		return listeners;
	}

	public Map<Integer, List<IAnzeigeEventListener>> getAllListsImp() {
		return listenersImp;
	}

	public long getLasttime() {
		return lasttime;
	}

	public void setLasttime(long lasttime) {
		this.lasttime = lasttime;
	}
}
