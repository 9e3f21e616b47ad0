/*
 * Wraps a Java Sound sequencer to play an AmaSequence, and switches accompaniment playback between
 * MIDI tracks and a WaveSyncPlayer audio file. loadPlayer installs the sequence, its tempo factor,
 * the track mutes and the wave-sync file; play then starts either the wave-sync player or the
 * sequencer from tick 0. The benchmark, accompaniment and click flags decide which tracks stay
 * unmuted and whether wave-sync is used. State changes, errors, load completion and restart
 * requests go to registered MidiPlayerListener objects, including state changes relayed from the
 * wave-sync player.
 */
package drasanor.iPasToolkit;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiDeviceReceiver;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.swing.JCheckBox;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MidiPlayer {

  // Player States
  public static int STATE_CLOSED = 0;
  public static int STATE_FINISHED = 4;
  public static int STATE_OPENED = 1;
  public static int STATE_STARTED = 2;
  public static int STATE_STOPPED = 3;

  private boolean waveSyncEnabled;

  private String[] generalMidiNames;
  private String trackName = "";
  private String instrumentName = "";
  /**
   * Holds MidiPlayerListener objects, which the fire methods call in the order they were added.
   */
  private Vector listeners = new Vector();

  // Sequence & Tracks
  private AmaSequence sequence = null;

  /**
   * Set by setTrackEnabled and read by applyTrackMutes and usingWaveSyncPlayer; all start false,
   * so at first only conductor tracks play.
   */
  private boolean benchmarkEnabled = false, accompanimentEnabled = false,
      clickEnabled = false;

  private int state = -1;

  /**
   * Sent as the channel-volume controller value, so it should stay within 0..127.
   */
  private int volume = 64; // full volume = 127

  /**
   * Stays zero until updateTiming runs with a loaded sequence.
   */
  private double ticksPerMillis = 0;

  private WaveSyncPlayer waveSyncPlayer = new WaveSyncPlayer();

  private Sequencer sequencer;

  /**
   * paramFilePath names the General MIDI names text file; if no sequencer is available or that
   * file can't be read, the exception goes to the caller.
   */
  public MidiPlayer(String paramFilePath) throws Exception {

    // Get a Sequencer
    sequencer = MidiSystem.getSequencer();

    loadGeneralMidiNames(paramFilePath);

    // Add a custom Meta Message handler here
    sequencer.addMetaEventListener(new MetaEventListener() {

      public void meta(MetaMessage meta) {
        handleMetaMessage(meta);
      }
    });

    // Listen for wavesync errors and state changes
    waveSyncPlayer.addListener(new WaveSyncPlayerListener() {

      public void error(WaveSyncPlayerEvent e) {
        fireError("WaveSyncPlayer Error\n" + e.getError());
      }

      public void stateChanged(WaveSyncPlayerEvent e) {
        fireStateChanged(e.getState());
      }
    });
    
    waveSyncEnabled = true;
  }

  public synchronized void addListener(MidiPlayerListener listener) {
    listeners.addElement(listener);
  }

  /**
   * Example: resolution 480, 120 BPM and tempo factor 1 give 57,600 ticks per minute, then 960 per
   * second, so 0.96 ticks per millisecond.
   */
  private void updateTiming() {
    if (sequence == null)
      return;

    double ticksPerBeat = sequence.getSequence().getResolution();
    float beatsPerMinute = getTempoBPM();
    double ticksPerMinute = beatsPerMinute * ticksPerBeat;
    double ticksPerSec = ticksPerMinute / 60;
    ticksPerMillis = ticksPerSec / 1000;
  }
  
  /**
   * True once a wave-sync file name has been set, since the constructor always sets
   * waveSyncEnabled to true.
   */
  public boolean canUseWaveSyncPlayer() {
    
      return waveSyncEnabled && (waveSyncPlayer.getFileName() != null);
  }

  /**
   * The state becomes STATE_CLOSED even if the sequencer was not open.
   */
  public void close() {
    sequencer.close();
    changeState(STATE_CLOSED);
  }

  public AmaSequence createAmaSequence(Sequence sequence) {
    return new AmaSequence(this, sequence);
  }

  public AmaSequence createAmaSequence(String fileName, int layout)
      throws Exception {
    return new AmaSequence(this, fileName, layout);
  }

  private void fireError(String msg) {
    MidiPlayerEvent e = MidiPlayerEvent.createErrorEvent(this, msg);
    for (int i = 0; i < listeners.size(); i++)
      ((MidiPlayerListener) listeners.elementAt(i)).error(e);
  }

  private void firePlayerLoaded(Sequencer sequencer) {
    MidiPlayerEvent e = MidiPlayerEvent.createPlayerLoadedEvent(this, sequencer);
    for (int i = 0; i < listeners.size(); i++)
      ((MidiPlayerListener) listeners.elementAt(i)).playerLoaded(e);
  }

  private void fireRestartNeeded() {
    MidiPlayerEvent e = MidiPlayerEvent.createRestartNeededEvent(this);
    for (int i = 0; i < listeners.size(); i++)
      ((MidiPlayerListener) listeners.elementAt(i)).restartNeeded(e);
  }

  private void fireStateChanged(int state) {
    MidiPlayerEvent e = MidiPlayerEvent.createStateChangedEvent(this, state);
    for (int i = 0; i < listeners.size(); i++)
      ((MidiPlayerListener) listeners.elementAt(i)).stateChanged(e);
  }

  /**
   * Works like stop but records STATE_FINISHED.
   */
  public void finish() {
    if (sequencer.isRunning())
      sequencer.stop();

    if (waveSyncPlayer.isPlaying())
      waveSyncPlayer.stop();

    changeState(STATE_FINISHED);
  }

  public ActionListener getControlListener() {
    return new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Matches the action command by a case-insensitive prefix; the source must be a JCheckBox,
        // and its selection becomes the track flag.
        if (e.getActionCommand().toUpperCase().startsWith("BENCHMARK"))
          setTrackEnabled(AmaSequence.TRACK_BENCHMARK, (((JCheckBox) e
              .getSource()).isSelected()));
        if (e.getActionCommand().toUpperCase().startsWith("ACCOMPANIMENT"))
          setTrackEnabled(AmaSequence.TRACK_ACCOMPANY, (((JCheckBox) e
              .getSource()).isSelected()));
        if (e.getActionCommand().toUpperCase().startsWith("CLICKS"))
          setTrackEnabled(AmaSequence.TRACK_CLICK, (((JCheckBox) e.getSource())
              .isSelected()));
      }
    };
  }

  public String getGeneralMidiName(int program) {
    // Index 0 is "Undefined", so names for General MIDI programs 0..127 are read at index
    // program+1; callers pass the program counted from 1, as AmaSequence stores it.
    if ((program < 0) | (program >= generalMidiNames.length))
      return null;

    // Entries past the last line read from the names file are null as well.
    return generalMidiNames[program];
  }

  public AmaSequence getSequence() {
    return sequence;
  }

  public Sequencer getSequencer() {
    return sequencer;
  }

  public int getState() {
    return state;
  }

  private float getTempoBPM() {
    return sequencer.getTempoInBPM() * sequencer.getTempoFactor();
  }

  /**
   * The wave-sync position is used while it plays; when nothing plays the result is 0, not the
   * sequencer's last tick.
   */
  public long getTickPosition() {
    if (isWaveSyncPlaying())
      return waveSyncPlayer.getTickPosition();

    if (isPlaying())
      return sequencer.getTickPosition();

    return 0;
  }

  public double getTicksPerMSec() {
    return ticksPerMillis;
  }

  public ChangeListener getVolumeListener() {
    return new ChangeListener() {

      public void stateChanged(ChangeEvent e) {
        setVolume(((JSlider) e.getSource()).getValue());
      }
    };
  }

  /**
   * True while wave-sync audio plays even if state is not STATE_STARTED; for sequencer playback it
   * turns false once handleMetaMessage records STATE_FINISHED.
   */
  public boolean isPlaying() {
    if (waveSyncPlayer.isPlaying())
      return true;

    return (state == STATE_STARTED);
  }

  public boolean isTrackEnabled(int trackType) {
    if (trackType == AmaSequence.TRACK_ACCOMPANY)
      return accompanimentEnabled;

    if (trackType == AmaSequence.TRACK_CLICK)
      return clickEnabled;

    if (trackType == AmaSequence.TRACK_BENCHMARK)
      return benchmarkEnabled;

    // Conductor tracks are never muted; unknown types count as disabled.
    if (trackType == AmaSequence.TRACK_CONDUCTOR)
      return true;

    return false;
  }

  public boolean isWaveSyncPlaying() {
    return waveSyncPlayer == null ? false : waveSyncPlayer.isPlaying();
  }

  public void loadPlayer(AmaSequence sequence) {

    try {
      // The sequence must be stored first because applyTrackMutes and updateTiming read
      // this.sequence.
      this.sequence = sequence;
      sequencer.setSequence(sequence.getSequence());
      sequencer.setTempoFactor(sequence.getTempoFactor());
      applyTrackMutes();
      updateTiming();

      // LOAD ATTACHED WAVE-SYNC FILE
      setWaveSyncFile(sequence.getWaveSyncFile());

    } catch (Exception e) {
      // setWaveSyncFile fires its own error before rethrowing, so a bad wave file gives two error
      // events.
      fireError("Unable to load MIDI Player.\nError:" + e.getMessage());
      e.printStackTrace();
    }

    // Fired even after a failure, so listeners always receive the sequencer.
    firePlayerLoaded(sequencer);
  }

  public void open() {

    // Already open
    if (sequencer.isOpen())
      return;

    try {

      sequencer.open();
      changeState(STATE_OPENED);
    } catch (Exception e) {

      // The state stays unchanged when opening fails.
      fireError("Unable to open MIDI Player.");
      e.printStackTrace();
    }
  }

  public void play() {

    // Both outputs are stopped first so that only the one chosen below runs.
    if (sequencer.isRunning())
      sequencer.stop();

    if (waveSyncPlayer.isPlaying())
      waveSyncPlayer.stop();

    // Playback always restarts from the beginning.
    sequencer.setTickPosition(0);
    // Wave-sync is chosen only when accompaniment is on and neither the benchmark nor the click
    // track is; otherwise the sequencer plays the unmuted MIDI tracks.
    if (usingWaveSyncPlayer()) {

      waveSyncPlayer.start();
    } else
      sequencer.start();

    // Mutes and volume are applied after starting because applyVolume routes to the wave-sync
    // player only once that player reports it is playing.
    applyTrackMutes();

    applyVolume();

    changeState(STATE_STARTED);
  }

  private void handleMetaMessage(MetaMessage meta) {

    // Meta types follow the MIDI file standard: 47 is end of track, 3 is a track name, 4 is an
    // instrument name. End of track marks the player finished only while it counts as playing and
    // the sequencer has actually stopped.
    int type = meta.getType();
    byte[] data = meta.getData();

    // detect termination of midi sequence
    if ((type == 47) && (isPlaying() && !sequencer.isRunning()))
      changeState(STATE_FINISHED);

    if (type == 3)
      trackName = new String(data);
    if (type == 4)
      instrumentName = new String(data);

  }

  /**
   * Reads at most 128 lines into indexes 1..128 and drops the first four characters of each; extra
   * lines are ignored, and each line read must be at least four characters long.
   */
  private void loadGeneralMidiNames(String paramFilePath) throws Exception {
    // The path becomes a file: URL, so it is read as a local file.
    URL url = new URL("file:" + paramFilePath);
    InputStream stream = url.openStream();

    BufferedReader reader = new BufferedReader(new InputStreamReader(stream));

    generalMidiNames = new String[129];
    generalMidiNames[0] = "Undefined";

    int i = 1;

    String line;
    while (((line = reader.readLine()) != null) && (i < 129))
      generalMidiNames[i++] = line.substring(4);

    stream.close();
  }

  public synchronized void removeListener(MidiPlayerListener listener) {
    listeners.removeElement(listener);
  }

  /**
   * Only checks that MidiSystem can read a soundbank from the file: true on success, false on
   * IOException or InvalidMidiDataException.
   */
  public boolean setSoundBand(String filePath) {
    try {
      File file = new File(filePath);
      MidiSystem.getSoundbank(file);
      return true;
    } catch (IOException ex) {
      return false;
    } catch (InvalidMidiDataException ex) {
      return false;
    }
  }

  /**
   * Every state change goes through here, so listeners see each one.
   */
  private void changeState(int state) {
    this.state = state;
    fireStateChanged(state);
  }

  /**
   * Timing is recomputed because ticksPerMillis depends on the tempo factor.
   */
  public void setTempoFactor(float tempoFactor) {
    sequencer.setTempoFactor(tempoFactor);
    updateTiming();
  }

  public void setTrackEnabled(int trackType, boolean enabled) {

    // TRACK_ACCOMPANY tracks are special in that they are supported,
    // either by the wave-sync player, or as midi tracks, depending
    // on which is applicable at runtime.
    boolean wasPlayAccompany = accompanimentEnabled;
    if (trackType == AmaSequence.TRACK_ACCOMPANY)
      accompanimentEnabled = enabled;

    if (trackType == AmaSequence.TRACK_CLICK)
      clickEnabled = enabled;

    if (trackType == AmaSequence.TRACK_BENCHMARK)
      benchmarkEnabled = enabled;

    // Mutes are applied at once so a running sequencer picks up the change. Toggling accompaniment
    // while playing with a wave-sync file changes whether play would start the wave-sync player or
    // the sequencer, so listeners are asked to restart.
    applyTrackMutes();

    // Let the outside world know that they need to restart...
    if (isPlaying() && canUseWaveSyncPlayer()
        && (accompanimentEnabled != wasPlayAccompany))
      fireRestartNeeded();
  }

  public void setVolume(int volume) {
    this.volume = volume;
    applyVolume();
  }

  /**
   * Errors are reported to listeners and then rethrown to the caller.
   */
  public void setWaveSyncFile(String fileName) throws Exception {
    try {
      waveSyncPlayer.setFileName(fileName);
    } catch (Exception ex) {

      fireError("Error loading WaveSync file.\n" + ex.getMessage());
      throw ex;
    }
  }

  public void stop() {

    if (sequencer.isRunning())
      sequencer.stop();

    if (waveSyncPlayer.isPlaying()) {
      waveSyncPlayer.stop();
    }

    changeState(STATE_STOPPED);
  }

  /**
   * Builds an enable flag for each track from its type, then mutes each disabled track. Example:
   * with accompaniment on and a wave-sync file set, MIDI accompaniment tracks are muted because
   * the audio supplies them; turning clicks on disables wave-sync, so those tracks play from MIDI
   * again.
   */
  private synchronized void applyTrackMutes() {
    if (sequence == null)
      return;

    boolean playMidiAccompany = accompanimentEnabled;
    if (usingWaveSyncPlayer())
      playMidiAccompany = false;

    // Tracks of any other type keep the default false and are muted.
    boolean[] enabledTracks = new boolean[sequence.getNumTracks()];

    for (int i = 0; i < enabledTracks.length; i++) {
      int type = sequence.getTrackType(i);
      if (type == AmaSequence.TRACK_CONDUCTOR)
        enabledTracks[i] = true;

      else if (type == AmaSequence.TRACK_UNUSED_SOLO)
        enabledTracks[i] = false;

      else if (type == AmaSequence.TRACK_ACCOMPANY)
        enabledTracks[i] = playMidiAccompany;

      else if (type == AmaSequence.TRACK_BENCHMARK) {

        enabledTracks[i] = benchmarkEnabled;
      } else if (type == AmaSequence.TRACK_CLICK) {
        enabledTracks[i] = clickEnabled;
      }
    }

    for (int i = 0; i < enabledTracks.length; i++) {

      sequencer.setTrackMute(i, !enabledTracks[i]);
    }
  }

  /**
   * Requires a wave-sync file, accompaniment on, and both benchmark and click off.
   */
  public boolean usingWaveSyncPlayer() {
    return canUseWaveSyncPlayer() && !benchmarkEnabled && !clickEnabled
        && accompanimentEnabled;
  }

  /**
   * While wave-sync plays, only its volume is set and the synthesizer is left untouched.
   */
  private synchronized void applyVolume() {

    if (waveSyncPlayer.isPlaying()) {

      waveSyncPlayer.setVolume(volume);
      return;
    }

    // The sequencer plays through the synthesizer behind its transmitter's receiver.
    Synthesizer synthesizer = (Synthesizer) ((MidiDeviceReceiver) sequencer.getTransmitters()
        .get(0).getReceiver()).getMidiDevice();
    MidiChannel channels[] = synthesizer.getChannels();

    for (int i = 0; i < channels.length; i++) {

      // Controller 7 is the MIDI channel-volume controller; if a channel doesn't report the new
      // value back, its channel pressure is set to the volume instead.
      channels[i].controlChange(7, volume);

      if (channels[i].getController(7) != volume)
        channels[i].setChannelPressure(volume);
    }

  }
}
