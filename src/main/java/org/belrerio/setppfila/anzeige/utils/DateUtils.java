package org.belrerio.setppfila.anzeige.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

	/**
	 * The time stamp that starts each log line, for example "2026-12-17 15:20:01.123".
	 */
	public static String getLogDateFormated() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
	}
}
