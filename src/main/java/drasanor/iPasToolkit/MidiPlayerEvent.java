/*
 * Carries one notification from MidiPlayer to its listeners: an error message, a loaded sequencer,
 * a state code or a restart request. Each factory sets a type code and a matching value, and each
 * getter returns the value only when the type matches.
 */
package drasanor.iPasToolkit;

import javax.sound.midi.Sequencer;

public class MidiPlayerEvent {

  public static int ERROR = 1;
  public static int RESTART_NEEDED = 4;
  public static int SEQUENCER_LOADED = 3;
  public static int STATE_CHANGED = 2;

  private int type = 0;
  /**
   * A String for ERROR, a Sequencer for SEQUENCER_LOADED, an Integer for STATE_CHANGED, and null
   * for RESTART_NEEDED.
   */
  private Object value;
  private MidiPlayer owner;

  public static MidiPlayerEvent createErrorEvent(MidiPlayer owner, String msg) {

    MidiPlayerEvent e = new MidiPlayerEvent();
    e.type = ERROR;
    e.value = msg;
    e.owner = owner;

    return e;
  }

  public static MidiPlayerEvent createPlayerLoadedEvent(MidiPlayer owner,
      Sequencer sequencer) {

    MidiPlayerEvent e = new MidiPlayerEvent();
    e.type = SEQUENCER_LOADED;
    e.value = sequencer;
    e.owner = owner;

    return e;
  }

  public static MidiPlayerEvent createRestartNeededEvent(MidiPlayer owner) {

    MidiPlayerEvent e = new MidiPlayerEvent();
    e.type = RESTART_NEEDED;
    e.owner = owner;

    return e;
  }

  public static MidiPlayerEvent createStateChangedEvent(MidiPlayer owner,
      int state) {

    MidiPlayerEvent e = new MidiPlayerEvent();
    e.type = STATE_CHANGED;
    e.value = new Integer(state);
    e.owner = owner;

    return e;
  }

  public String getError() {
    if (type == ERROR)
      return (String) value;

    return null;
  }

  public MidiPlayer getPlayer() {
    return owner;
  }

  public Sequencer getSequencer() {
    if (type == SEQUENCER_LOADED)
      return (Sequencer) value;

    return null;
  }

  /**
   * Returns -1 for events of any other type, the same value MidiPlayer holds before its first
   * state change.
   */
  public int getState() {
    if (type == STATE_CHANGED)
      return ((Integer) value).intValue();

    return -1;
  }
}
