/*
 * Writes small lesson files with TestMidi and checks the MIDI toolkit against them. It covers the
 * tempo, key, measures, track roles and per-layout instrument names of a loaded AmaSequence,
 * accidentals read from meta events, MidiFileEncryptor round trips, and WaveSyncPlayer runs on
 * hand-made wave files. Events arrive on other threads, so they are gathered in copy-on-write
 * lists and polled for up to ten seconds. load keeps its player in a field so that tearDown closes
 * it even when an assertion fails.
 */
package drasanor.iPasToolkit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.Sequence;
import javax.sound.midi.Track;
import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drasanor.pyMusicTools.MusicConstants;
import ipas.Constants;

/** Rules of the MIDI toolkit the MIDI File page rests on: reading lesson files and playing them. */
class PlayerRulesTest {
  @TempDir
  Path dir;

  MidiPlayer player;

  @AfterEach
  void tearDown() {
    if (player != null) player.close();
  }

  AmaSequence load(File file, int layout) throws Exception {
    // Each call makes a new player and overwrites the field, so a test that loads twice closes the
    // earlier player itself, as instrumentNamesFollowTheLayout does.
    player = new MidiPlayer(Constants.GENERAL_MIDI_TABLE_PATH);
    return player.createAmaSequence(file.getPath(), layout);
  }

  @Test
  void aLessonFileGivesItsTempoMeasuresKeyAndClickTrack() throws Exception {
    AmaSequence sequence = load(TestMidi.write(dir.resolve("a.mid").toFile(), 240, 14),
        AmaSequence.PROGRAM2_LAYOUT);
    // The conductor's tempo event holds 500000 microseconds a beat, and 60000000 / 500000 = 120
    // beats a minute.
    assertEquals(120, sequence.getTempo());
    // Only the opening key, one sharp, is expected; the three-flat change at beat 4 does not
    // replace it.
    assertEquals(MusicConstants.KEY_G, sequence.getKeySig());

    // At 240 ticks a beat, two 4/4 measures of 960 ticks reach the 3/4 change at tick 1920, beat
    // 8; then 1920 + 720 = 2640 starts the next measure.
    long[] times = {0, 960, 1920, 2640, 3240};
    int[] numerators = {4, 4, 3, 3, 3};
    boolean[] changes = {true, false, true, false, false};
    assertEquals(times.length, sequence.getTotalMeasures());
    for (int i = 0; i < times.length; i++) {
      assertEquals(times[i], sequence.getMeasureTime(i));
      assertEquals(numerators[i], sequence.getNumerator(i));
      assertEquals(changes[i], sequence.isTimeSig(i));
    }

    // Track 0 is the conductor. Choosing track 2, the trombone, as benchmark leaves the clarinet
    // on track 1 as unused solo, while the click and piano tracks keep their own roles.
    sequence.setBenchmark(2);
    assertEquals(AmaSequence.TRACK_UNUSED_SOLO, sequence.getTrackType(1));
    assertEquals(AmaSequence.TRACK_BENCHMARK, sequence.getTrackType(2));
    assertEquals(AmaSequence.TRACK_CLICK, sequence.getTrackType(3));
    assertEquals(AmaSequence.TRACK_ACCOMPANY, sequence.getTrackType(4));
    assertEquals(null, sequence.getWaveSyncFile());
  }

  @Test
  void instrumentNamesFollowTheLayout() throws Exception {
    File file = TestMidi.write(dir.resolve("brass.mid").toFile(), 240, 2, 57, 57, 60, 58, 115, 0);
    // Under PROGRAM2_LAYOUT the second of two equal programs 57 gets its own name, and only the
    // four parts ahead of the click track (115) are named, not the piano after it.
    assertArrayEquals(new String[] {"Trombone", "Trombone TC (Brass Band)", "French Horn", "Tuba"},
        load(file, AmaSequence.PROGRAM2_LAYOUT).getInstrumentNames());
    player.close();
    assertArrayEquals(new String[] {"Trombone", "Baritone BC", "French Horn", "Tuba"},
        load(file, AmaSequence.PROGRAM_LAYOUT).getInstrumentNames());
    player.close();
    assertArrayEquals(new String[] {"PART 1", "PART 2", "PART 3", "PART 4"},
        load(file, AmaSequence.LABEL_LAYOUT).getInstrumentNames());
    player.close();
    File noClick = TestMidi.write(dir.resolve("noclick.mid").toFile(), 240, 2, 71, 57);
    // With no program 115 there is no click track and no names at all.
    assertArrayEquals(new String[0], load(noClick, AmaSequence.PROGRAM2_LAYOUT).getInstrumentNames());
  }

  @Test
  void accidentalLabelsAreReadByTick() throws Exception {
    Track track = new Sequence(Sequence.PPQ, 240).createTrack();
    // The x label is not expected in the table, and the trailing space after n still reads as
    // neutral.
    String[] labels = {"b", "#", "m", "n ", "x"};
    // Meta type 5 is the MIDI lyric event. Label i sits at tick i × 240, and ASCII labels make
    // length() the byte count.
    for (int i = 0; i < labels.length; i++)
      track.add(new MidiEvent(new MetaMessage(5, labels[i].getBytes(), labels[i].length()), i * 240L));
    Hashtable table = new AmaSequence(null, new Sequence(Sequence.PPQ, 240)).extractAccidentalInfo(track);
    assertEquals(4, table.size());
    // Keys are Long ticks, so lookups must use 0L, 240L and so on; an Integer key would not match.
    assertEquals(MusicConstants.BIAS_FLAT, table.get(0L));
    assertEquals(MusicConstants.BIAS_SHARP, table.get(240L));
    assertEquals(MusicConstants.BIAS_SHARP, table.get(480L));
    assertEquals(MusicConstants.BIAS_NEUTRAL, table.get(720L));
  }

  @Test
  void encryptionMarksTheHeaderAndDecryptionRestoresTheFile() throws Exception {
    File plain = TestMidi.write(dir.resolve("p.mid").toFile(), 240, 2);
    String locked = dir.resolve("l.mid").toString();
    String opened = dir.resolve("o.mid").toString();
    MidiFileEncryptor.encrypt(plain.getPath(), locked);
    // The first four bytes of an encrypted file read MPhd where a plain MIDI file has MThd.
    assertEquals("MPhd", new String(Files.readAllBytes(Path.of(locked)), 0, 4));
    assertTrue(MidiFileEncryptor.isEncrypted(locked));
    assertFalse(MidiFileEncryptor.isEncrypted(plain.getPath()));
    // Encrypting an already encrypted file and decrypting a plain one are both expected to throw.
    assertThrows(Exception.class, () -> MidiFileEncryptor.encrypt(locked, opened));
    assertThrows(Exception.class, () -> MidiFileEncryptor.decrypt(plain.getPath(), opened));
    MidiFileEncryptor.decrypt(locked, opened);
    assertArrayEquals(Files.readAllBytes(plain.toPath()), Files.readAllBytes(Path.of(opened)));
  }

  /**
   * A wave-sync file: 8-bit at 8000 frames a second, half a second long. In stereo the left channel
   * is the sound, the right one holds the mark on the given frames: 1 for a beat, more for a que.
   */
  static File writeWaveSync(File file, int channels, int mark, int... frames) throws Exception {
    byte[] data = new byte[4000 * channels];
    // With two channels, frame f's right-channel byte sits at f × 2 + 1.
    for (int frame : frames) data[frame * channels + 1] = (byte) mark;
    AudioFormat format = new AudioFormat(8000f, 8, channels, false, false);
    AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(data), format, 4000),
        AudioFileFormat.Type.WAVE, file);
    return file;
  }

  @Test
  void accompanimentAlonePlaysThroughTheWaveSyncFileToItsEnd() throws Exception {
    // take.wvs shares take.mid's base name and carries one beat mark at frame 400.
    File midi = TestMidi.write(dir.resolve("take.mid").toFile(), 240, 8);
    writeWaveSync(dir.resolve("take.wvs").toFile(), 2, 1, 400);
    AmaSequence sequence = load(midi, AmaSequence.PROGRAM2_LAYOUT);
    List<Integer> states = new CopyOnWriteArrayList<Integer>();
    player.addListener(new MidiPlayerListener() {
      public void stateChanged(MidiPlayerEvent e) {
        states.add(e.getState());
      }
    });
    sequence.setBenchmark(1);
    player.loadPlayer(sequence);
    player.open();
    // While the click is enabled, playback stays on the sequencer; with only the accompaniment
    // left, the wave-sync player takes over.
    player.setTrackEnabled(AmaSequence.TRACK_CLICK, true);
    player.setTrackEnabled(AmaSequence.TRACK_ACCOMPANY, true);
    assertFalse(player.usingWaveSyncPlayer());
    player.setTrackEnabled(AmaSequence.TRACK_CLICK, false);
    assertTrue(player.usingWaveSyncPlayer());

    player.play();
    assertTrue(player.isPlaying());
    // isPlaying is true while the MIDI sequencer itself is not running, since the wave file is
    // what plays.
    assertFalse(player.getSequencer().isRunning());
    long end = System.currentTimeMillis() + 10000;
    while (!states.contains(MidiPlayer.STATE_FINISHED) && System.currentTimeMillis() < end) Thread.sleep(50);
    assertTrue(states.contains(MidiPlayer.STATE_FINISHED), states.toString());
    assertFalse(player.isWaveSyncPlaying());
  }

  /** The state, que and error events of a wave-sync player, in order. */
  static List<String> listen(WaveSyncPlayer sync) {
    List<String> events = new CopyOnWriteArrayList<String>();
    sync.addListener(new WaveSyncPlayerListener() {
      public void stateChanged(WaveSyncPlayerEvent e) {
        events.add("state " + e.getState());
      }

      public void que(WaveSyncPlayerEvent e) {
        events.add("que " + e.getQueValue() + " at " + e.getQueTime());
      }

      public void error(WaveSyncPlayerEvent e) {
        events.add("error");
      }
    });
    return events;
  }

  /** Plays the file once and returns the events up to the given state. */
  static List<String> play(File file, int last) throws Exception {
    WaveSyncPlayer sync = new WaveSyncPlayer();
    List<String> events = listen(sync);
    sync.setFileName(file.getPath().replace(".wvs", ""));
    sync.start();
    waitFor(events, last);
    return events;
  }

  static void waitFor(List<String> events, int state) throws Exception {
    long end = System.currentTimeMillis() + 10000;
    while (!events.contains("state " + state) && System.currentTimeMillis() < end) Thread.sleep(50);
  }

  @Test
  void aRestartStopsTheFirstRunAndTheBeatsMarkedInTheFileAreCounted() throws Exception {
    // Beat marks on frames 0, 400, 1200 and 2400 give four beats.
    File file = writeWaveSync(dir.resolve("beats.wvs").toFile(), 2, 1, 0, 400, 1200, 2400);
    WaveSyncPlayer sync = new WaveSyncPlayer();
    List<String> events = listen(sync);
    sync.setFileName(file.getPath().replace(".wvs", ""));
    sync.start();
    // The second start stops the first run, hence state 3 in the middle, and only the second run
    // finishes with 4.
    sync.start();
    waitFor(events, WaveSyncPlayer.FINISHED);
    assertEquals(List.of("state 1", "state 2", "state 3", "state 1", "state 2", "state 4"), events);
    assertEquals(4, sync.getTotalBeats());
    assertEquals(4, sync.getTickPosition());
  }

  @Test
  void aQueOnTheFirstFrameFiresAndAFileNotIn8BitStereoIsRefused() throws Exception {
    // A mark of 9 is above 1, so frame 0 yields a que of 9 at time 0 instead of a beat.
    assertEquals(List.of("state 1", "state 2", "que 9 at 0", "state 4"),
        play(writeWaveSync(dir.resolve("que.wvs").toFile(), 2, 9, 0), WaveSyncPlayer.FINISHED));
    // A mono file gets an error and a stop without ever reaching state 2.
    assertEquals(List.of("state 1", "error", "state 3"),
        play(writeWaveSync(dir.resolve("mono.wvs").toFile(), 1, 0), WaveSyncPlayer.STOPPED));
  }
}
