/*
 * Single callback through which timer text reaches the label that displays it.
 */
package org.belrerio.setppfila.anzeige.interfaces;

public interface ITimer
{
  public void updateTimerLabel(String text);
}
