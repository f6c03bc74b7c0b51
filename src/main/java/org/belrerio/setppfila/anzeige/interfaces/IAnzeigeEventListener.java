package org.belrerio.setppfila.anzeige.interfaces;

/**
 * Implementations receive a numeric event code t together with a message text.
 */
public interface IAnzeigeEventListener
{
  public abstract void update(int t, String msg);
  
  public abstract void registerPanel();
}
