/*
 * Formats each log record as one line: the date text from DateUtils, the level in brackets, the
 * raw message and a newline.
 */
package org.belrerio.setppfila.anzeige.log;

import java.util.logging.Formatter;
import java.util.logging.LogRecord;

import org.belrerio.setppfila.anzeige.utils.DateUtils;

public class AnzeigeLogFormatter
  extends Formatter
{
  /**
   * Formats a log string with Timestamp.
   */
  @Override
  public String format(LogRecord record)
  {
    // getMessage returns the unformatted message, so any parameters on the record are not inserted
    // into the text.
    return DateUtils.getLogDateFormated() + " [" + record.getLevel() + "] " + record.getMessage() + "\n";
  }
}
