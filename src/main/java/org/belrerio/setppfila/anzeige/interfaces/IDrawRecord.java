package org.belrerio.setppfila.anzeige.interfaces;

/**
 * The tournament program's record of a match; akax/akay and aox/aoy are the positions of RED and
 * BLUE in it.
 */
public interface IDrawRecord {
  /** x and y are the winner's position. */
  public void setWinner(int x, int y, int xrel, int yrel);
  
  public void setPoints(int akax, int akay, int aox, int aoy, int akapoints, int aopoints);
  
  /** winner 0 RED, 1 BLUE; wintype the key of the win type. */
  public void setWintype(int akax, int akay, int aox, int aoy, int winner, int wintype);
  
  public void checkCloseOnWinner();
}
