package drasanor.iPasToolkit;

import java.io.File;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * Writes lesson MIDI files for the tests: a conductor track (120 beats a minute, 4/4 turning to
 * 3/4 at beat 8, the key of G, one sharp, and later three flats), by default a clarinet and a
 * trombone part, a click track (program 116 counted from 1) and a piano accompaniment, each
 * playing one note a beat.
 */
public class TestMidi {
  public static File write(File file, int resolution, int beats) throws Exception {
    return write(file, resolution, beats, 71, 57, 115, 0);
  }

  /** The same with other programs (counted from 0) for the tracks after the conductor; each
   * track is named "Part n", the one with program 115 "Click". */
  public static File write(File file, int resolution, int beats, int... programs) throws Exception {
    Sequence sequence = new Sequence(Sequence.PPQ, resolution);
    Track conductor = sequence.createTrack();
    // 0x07A120 is 500000 microseconds a beat, 120 beats a minute.
    meta(conductor, 0x51, 0, 0x07, 0xA1, 0x20);
    // Numerator 4, denominator 2 to the power 2, 24 clocks a click, 8 thirty-second notes a beat.
    meta(conductor, 0x58, 0, 4, 2, 24, 8);
    meta(conductor, 0x58, 8L * resolution, 3, 2, 24, 8);
    // One sharp, major.
    meta(conductor, 0x59, 0, 1, 0);
    // 0xFD is -3 as a signed byte: three flats, from beat 4.
    meta(conductor, 0x59, 4L * resolution, 0xFD, 0);
    for (int t = 0; t < programs.length; t++) {
      Track track = sequence.createTrack();
      byte[] name = (programs[t] == 115 ? "Click" : "Part " + (t + 1)).getBytes();
      track.add(new MidiEvent(new MetaMessage(3, name, name.length), 0));
      // The channel is the track index, so more than 16 programs fail as an invalid channel.
      track.add(new MidiEvent(new ShortMessage(ShortMessage.PROGRAM_CHANGE, t, programs[t], 0), 0));
      for (int beat = 0; beat < beats; beat++) {
        long tick = (long) beat * resolution;
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_ON, t, 60 + t, 90), tick));
        // Each note lasts half a beat, 120 ticks at 240.
        track.add(new MidiEvent(new ShortMessage(ShortMessage.NOTE_OFF, t, 60 + t, 0), tick + resolution / 2));
      }
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    // Type 1, one track per part.
    MidiSystem.write(sequence, 1, file);
    return file;
  }

  private static void meta(Track track, int type, long tick, int... data) throws Exception {
    byte[] bytes = new byte[data.length];
    for (int i = 0; i < data.length; i++) bytes[i] = (byte) data[i];
    track.add(new MidiEvent(new MetaMessage(type, bytes, bytes.length), tick));
  }
}
