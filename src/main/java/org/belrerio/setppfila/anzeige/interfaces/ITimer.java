package org.belrerio.setppfila.anzeige.interfaces;

public abstract interface ITimer
{
  /**
   * Receives the timer text already formatted for display.
   */
  public abstract void updateTimerLabel(String text);
}
