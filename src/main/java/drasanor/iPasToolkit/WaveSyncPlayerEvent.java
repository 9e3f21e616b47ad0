/*
 * Event passed from WaveSyncPlayer to its listeners, built only through the three factory methods,
 * each setting the type, the owner and a payload. value holds the error message, the que time as a
 * Long or the state as an Integer, depending on type, and queValue holds the que byte. Each getter
 * returns its payload only when the type matches and otherwise null or -1.
 */
package drasanor.iPasToolkit;

public class WaveSyncPlayerEvent
{
  public static int ERROR = 1;
  public static int QUE = 4;
  public static int STATE_CHANGED = 2;

  private int type;
  private WaveSyncPlayer owner;
  private Object value;
  private Object queValue;

  public WaveSyncPlayerEvent()
  {
    type = 0;
  }

  public static WaveSyncPlayerEvent createErrorEvent(WaveSyncPlayer owner, String msg)
  {
    WaveSyncPlayerEvent e = new WaveSyncPlayerEvent();

    e.type = ERROR;
    e.value = msg;
    e.owner = owner;

    return e;
  }

  public static WaveSyncPlayerEvent createQueEvent(WaveSyncPlayer owner, long time, byte value)
  {
    WaveSyncPlayerEvent e = new WaveSyncPlayerEvent();

    e.type = QUE;
    e.value = new Long(time);
    e.queValue = new Byte(value);
    e.owner = owner;

    return e;
  }

  public static WaveSyncPlayerEvent createStateChangedEvent(WaveSyncPlayer owner, int state)
  {
    WaveSyncPlayerEvent e = new WaveSyncPlayerEvent();

    e.type = STATE_CHANGED;
    e.value = new Integer(state);
    e.owner = owner;

    return e;
  }

  public String getError()
  {
    return type == ERROR ? (String)value : null;
  }

  public WaveSyncPlayer getOwner()
  {
    return owner;
  }

  public long getQueTime()
  {
    return type == QUE ? ((Long)value).longValue() : -1L;
  }

  public byte getQueValue()
  {
    // -1 cannot come from a real que, since loaded que values are always above 1.
    return type == QUE ? ((Byte)queValue).byteValue() : -1;
  }

  public int getState()
  {
    return type == STATE_CHANGED ? ((Integer)value).intValue() : -1;
  }
}
