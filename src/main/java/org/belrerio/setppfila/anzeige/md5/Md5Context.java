/*
 * Holds a hash state: four ints with fixed starting values, a 64-byte buffer and a count. The copy
 * constructor duplicates a context.
 */
package org.belrerio.setppfila.anzeige.md5;

class Md5Context
{
  int[] state;
  byte[] buffer = new byte[64];
  long count;
  
  public Md5Context()
  {
    this.count = 0L;
    
    this.state = new int[4];
    this.state[0] = 1732584193;
    this.state[1] = -271733879;
    this.state[2] = -1732584194;
    this.state[3] = 271733878;
  }
  
  public Md5Context(Md5Context from)
  {
    // this() allocates fresh arrays first, so the copy shares no array with the source.
    this();
    for (int i = 0; i < this.buffer.length; i++) {
      this.buffer[i] = from.buffer[i];
    }
    for (int i = 0; i < this.state.length; i++) {
      this.state[i] = from.state[i];
    }
    this.count = from.count;
  }
}
