package org.belrerio.setppfila.anzeige.matchtime;

import org.belrerio.setppfila.anzeige.constants.MainConstants;

public class MatchtimeHelper
{
  public static int getMatchtime()
  {
    // The default fight time of MainConstants, in seconds.
    return MainConstants.getDEFAULT_FIGHT_TIME();
  }
}
