package org.belrerio.setppfila.anzeige.matchtime;

import org.belrerio.setppfila.anzeige.constants.MainConstants;

public class MatchtimeHelper
{
  public static int getMatchtime()
  {
    // Passes the MainConstants default fight time through unchanged. Its unit is whatever that
    // constant uses.
    return MainConstants.getDEFAULT_FIGHT_TIME();
  }
}
