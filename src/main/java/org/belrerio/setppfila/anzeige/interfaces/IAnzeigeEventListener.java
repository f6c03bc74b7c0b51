package org.belrerio.setppfila.anzeige.interfaces;

/**
 * Implementations receive a numeric event code together with a message text.
 */
public interface IAnzeigeEventListener
{
  public void update(int event, String message);
  
  public void registerPanel();
}
