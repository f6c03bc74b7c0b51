package org.belrerio.setppfila.anzeige.interfaces;

public abstract interface IDrawRecord {
  /**
   * Arguments are positional. Keep their order when calling, because the ints carry no names of
   * their own.
   */
  public abstract void setWinner(int first, int second, int third, int fourth);
  
  public abstract void setPoints(int first, int second, int third, int fourth, int fifth, int sixth);
  
  public abstract void setWintype(int first, int second, int third, int fourth, int fifth, int sixth);
  
  public abstract void checkCloseOnWinner();
}
