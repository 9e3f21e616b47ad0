package drasanor.iPasToolkit;

import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

public class MidiUtils {

  public static void dumpTrack(Track track, String msg) {
    // Dump out the track
    System.out.println("Track NoteOn/Off Dump");

    if ((msg != null) && msg.length() > 0)
      System.out.println(msg);
    System.out.println("Index\tNote#\tMIDI#\tNoteOn\tNoteOff");
    int count = 0;

    for (int i = 0; i < track.size(); i++) {

      MidiEvent e = track.get(i);

      // Each NoteOn starts a row and the next NoteOff completes it; overlapping notes produce
      // misaligned rows.
      if (isNoteOn(e))
        System.out.print(i + "\t" + (count++) + "\t" + getData1(e) + "\t"
            + e.getTick() + "\t");

      if (isNoteOff(e))
        System.out.print(e.getTick() + "\n");
    }
  }

  /**
   * Returns the first NoteOff after the given NoteOn, whatever its pitch or channel. Returns null
   * if the event is not a NoteOn or no NoteOff follows.
   */
  public static MidiEvent findNextNoteOff(Track track, MidiEvent noteOn) {
    if (!isNoteOn(noteOn))
      return null;

    // If the event is not in the track the index is -1, and the search starts from 0.
    int noteOnIndex = midiTrackIndexOf(track, noteOn);
    for (int i = noteOnIndex + 1; i < track.size(); i++)
      if (isNoteOff(track.get(i)))
        return track.get(i);

    return null;
  }

  /**
   ** Finds a NoteOn event at a specified time period in the track
   **/
  public static MidiEvent findNoteOnAt(Track t, long time) {
    // Returns the note still sounding just before time: events at or after time are ignored, and a
    // NoteOff clears the candidate.
    if (t == null)
      return null;

    MidiEvent lastNoteOn = null;
    int len = t.size();

    for (int i = 0; i < len; i++) {

      MidiEvent m = t.get(i);

      if (m.getTick() >= time) {
        i = t.size(); // prevents unnecessary iternation
      } else {
        if (isNoteOn(m))
          lastNoteOn = m;
        if (isNoteOff(m))
          lastNoteOn = null;
      }
    }

    return lastNoteOn;
  }

  /**
   ** Returns the data1 value of a short message. If the message type is not
   * ShortMessage, returns -1.
   **/
  public static int getData1(MidiEvent e) {

    if (!ShortMessage.class.isInstance(e.getMessage()))
      return -1;

    ShortMessage msg = (ShortMessage) e.getMessage();

    return msg.getData1();
  }

  /**
   ** Returns the data2 value of a short message. If the message type is not
   * ShortMessage, returns -1.
   **/
  public static int getData2(MidiEvent e) {

    if (!ShortMessage.class.isInstance(e.getMessage()))
      return -1;

    ShortMessage msg = (ShortMessage) e.getMessage();
    return msg.getData2();
  }

  /**
   ** Returns the command value of a short message. If the message type is not
   * ShortMessage, returns -1.
   **/
  public static int getMidiCommand(MidiEvent e) {

    if (!ShortMessage.class.isInstance(e.getMessage()))
      return -1;

    ShortMessage msg = (ShortMessage) e.getMessage();

    return msg.getCommand();
  }

  public static TrackExtents getTrackExtents(Track track) {
    // With no NoteOn events the result is min 128, max 0, i.e. min > max.
    int min = 128;
    int max = 0;
    for (int i = 0; i < track.size(); i++) {
      MidiEvent e = track.get(i);
      if (isNoteOn(e)) {
        int noteNum = getData1(e);

        min = Math.min(noteNum, min);
        max = Math.max(noteNum, max);
      }
    }

    return new TrackExtents(min, max);
  }

  /**
   ** Returns true if a MidiEvent is a ShortMessage with the specified command
   * byte
   **/
  public static boolean isMidiCommand(MidiEvent event,
      int shortMessageCommand) {

    int command = getMidiCommand(event);

    if (command == -1)
      return false;

    return (command == shortMessageCommand);
  }

  /**
   ** Returns true if the specified channel event is a NOTE OFF event
   **/
  public static boolean isNoteOff(MidiEvent event) {

    if (event == null)
      return false;

    // A NoteOn with velocity 0 counts as a NoteOff, following the MIDI running-status convention.
    if (isMidiCommand(event, ShortMessage.NOTE_ON))
      if (getData2(event) == 0)
        return true;

    return isMidiCommand(event, ShortMessage.NOTE_OFF);
  }

  /**
   ** Returns true if the specified channel EVENT is a NOTE ON event
   **/
  public static boolean isNoteOn(MidiEvent event) {

    if (event == null)
      return false;

    // A positive velocity is required, so velocity-0 NoteOns are not counted here.
    return (isMidiCommand(event, ShortMessage.NOTE_ON) && (getData2(event) > 0));
  }

  public static int mSecToTicks(float tempo, int resolution,
      float divisionType, long mSec) {

    float fTicks = 0;

    // Only PPQ timing is converted; SMPTE division types return 0. Example: 120 BPM, resolution
    // 480, 1000 ms gives 0.002 beats/ms times 1000 times 480 = 960 ticks.
    if (divisionType == Sequence.PPQ) {
      float beatsPerMsec = (tempo / 60) / 1000;
      float ticksPerBeat = resolution;
      fTicks = (beatsPerMsec * mSec) * ticksPerBeat;
    }

    // Truncates toward zero.
    return (int) fTicks;
  }

  public static int mSecToTicks(Sequencer sequencer, long mSec) {

    float tempo = sequencer.getTempoInBPM() * sequencer.getTempoFactor();
    int resolution = sequencer.getSequence().getResolution();
    float divisionType = sequencer.getSequence().getDivisionType();

    return mSecToTicks(tempo, resolution, divisionType, mSec);
  }

  /**
   ** Returns the index of a MidiEvent in the track.
   **/
  public static int midiTrackIndexOf(Track t, MidiEvent m) {

    for (int i = 0; i < t.size(); i++)
      if (t.get(i).equals(m))
        return i;

    return -1;
  }

  public static double pitchBendToCents(MidiEvent e) {
    if (!isMidiCommand(e, ShortMessage.PITCH_BEND))
      return 0;

    MidiMessage msg = e.getMessage();

    byte[] data = msg.getMessage();

    // The 14-bit value is LSB plus MSB times 128, centred on 8192, so the result falls in [-1, 1).
    int val = data[1] + data[2] * 128 - 8192;

    return ((double) val) / 8192;
  }
}
