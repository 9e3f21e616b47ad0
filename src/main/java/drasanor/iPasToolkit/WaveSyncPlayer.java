/*
 * Plays an 8-bit, two-channel wave file on a background thread, using the first channel as audio
 * and the second as a track of sync marks, and reports beats and que values as playback advances.
 * open reads the whole file once to record beat frames and que frames in bit sets and que values
 * in an array, then reopens it for playback. run writes each buffer to the line with the audio
 * channel copied to both sides, then fires que events for frames whose time has passed since
 * startTime. getTickPosition counts beats the same way when asked. start and stop hand over
 * through the volatile thread field, and listeners receive state, que and error events on the
 * playback thread.
 */
package drasanor.iPasToolkit;

import java.io.File;
import java.io.IOException;
import java.util.BitSet;
import java.util.Vector;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.FloatControl;
import javax.sound.sampled.SourceDataLine;

import drasanor.toolkit.FileUtils;

public class WaveSyncPlayer implements Runnable
{
  /**
   * An even size, so each read holds whole two-byte frames: 1028 bytes are 514 frames.
   */
  private static int bufferSize = 1024+4;

  /**
   * State codes passed to listeners: a run goes STARTING, then PLAYING, then FINISHED at end of
   * file or STOPPED otherwise.
   */
  public static int FINISHED = 4;
  public static int LATENCY = 280;
  public static int PLAYING = 2;
  public static int STARTING = 1;
  public static int STOPPED = 3;

  private AudioInputStream audioStream;
  private SourceDataLine line;
  private byte[] buffer;
  private String fileName;
  /**
   * First frame the next que scan checks; queReadPos is the next index into queValues, and
   * tickIndex is the first frame the next beat scan checks.
   */
  private int queIndex;
  private int queReadPos;
  private int tickIndex;
  private Vector listeners;
  private byte[] queValues;
  private BitSet queBits;
  /**
   * Frames per millisecond, e.g. 8.0 for an 8000 Hz file; it converts between wall-clock time and
   * frame indices.
   */
  private double samplesPerMs;
  private long startTime;
  private int state = STOPPED;
  /**
   * The thread that should be playing; run keeps looping only while it is that thread.
   */
  private volatile Thread thread;
  private int beatCount;
  private BitSet beatBits;

  public WaveSyncPlayer()
  {
    fileName = null;
    listeners = new Vector();
    beatBits = null;
    startTime = 0;
    beatCount = 0;
    tickIndex = 0;
    queIndex = 0;
    queReadPos = 0;
    queBits = null;
  }

  public synchronized void addListener(WaveSyncPlayerListener listener)
  {
    listeners.addElement(listener);
  }

  private void fireDueQueEvents()
  {
    if (queValues.length == 0)
      return;

    long time = System.currentTimeMillis() - startTime;
    // BitSet.length() is one past the highest set bit, so the scan ends at the last que mark.
    // Example at 8 frames per ms: 100 ms elapsed gives frame 800, and frames up to 800 are
    // scanned.
    int index = Math.min(timeToFrame(time) + 1, queBits.length());

    // Starts at queIndex, the first frame the last scan did not reach; queReadPos advances
    // only on set bits, keeping values in file order.
    for (int i=queIndex; i<index; i++)
      if (queBits.get(i))
        fireQueEvent(frameToTime(i), queValues[queReadPos++]);

    queIndex = index;
  }

  private void closeStreams()
  {
    // Nothing to close when open never set audioStream.
    if (!isOpen())
      return;

    try
    {
      audioStream.close();
    }
    catch (IOException ex)
    {
      fireError(ex.getMessage());
    }
    audioStream = null;
    // The line is still null when the file was refused before it was opened.
    if (line != null)
      line.close();
    line = null;
  }

  private void fireError(String msg)
  {
    WaveSyncPlayerEvent e = WaveSyncPlayerEvent.createErrorEvent(this, msg);

    for (int i=0; i<listeners.size(); i++)
      ((WaveSyncPlayerListener)listeners.elementAt(i)).error(e);
  }

  private void fireQueEvent(long time, byte value)
  {
    WaveSyncPlayerEvent e = WaveSyncPlayerEvent.createQueEvent(this, time, value);

    for (int i=0; i<listeners.size(); i++)
      ((WaveSyncPlayerListener)listeners.elementAt(i)).que(e);
  }

  private void fireStateChanged(int state)
  {
    WaveSyncPlayerEvent e = WaveSyncPlayerEvent.createStateChangedEvent(this, state);

    for (int i=0; i<listeners.size(); i++)
      ((WaveSyncPlayerListener)listeners.elementAt(i)).stateChanged(e);
  }

  /**
   * The count is cumulative: each call scans only frames from tickIndex up to the elapsed frame
   * and adds their beats to beatCount, which run resets at each start.
   */
  private int computeBeatCount(double time)
  {
    int index = Math.min(timeToFrame(time) + 1, beatBits.length());

    for (int i=tickIndex; i<index; i++)
      if (beatBits.get(i))
        beatCount++;

    tickIndex = index;

    return beatCount;
  }

  public String getFileName()
  {
    return fileName;
  }

  public long getTickPosition()
  {
    if (beatBits == null)
      return 0;

    return computeBeatCount(System.currentTimeMillis() - startTime);
  }

  public int getTotalBeats()
  {
    if (beatBits == null)
      return 0;

    // Counts every marked beat frame in the file, regardless of playback position.
    int len = beatBits.length();
    int count = 0;

    for (int i=0; i<len; i++)
      if (beatBits.get(i))
        count++;

    return count;
  }

  /**
   * Truncates to whole milliseconds: frame 803 at 8 frames per ms gives 100.
   */
  private long frameToTime(int index)
  {
    return (long) (index / samplesPerMs);
  }

  private boolean isOpen()
  {
    return audioStream != null;
  }

  public boolean isPlaying()
  {
    return state == PLAYING && thread != null;
  }

  private void loadBeatData()
    throws Exception
  {
    long size = audioStream.getFrameLength();
    // The int casts hold because openAudioFormat rejects frame lengths above Integer.MAX_VALUE
    // before calling this.
    beatBits = new BitSet((int) size);
    queBits = new BitSet((int) size);

    int read;
    Vector vQueValue = new Vector();
    int frameCount = 0;

    // The second channel carries the sync data: 1 marks a beat, anything above 1 a que value
    while ((read = audioStream.read(buffer, 0, buffer.length)) != -1)
      for (int i=1; i<read; i+=2)
      {
        // Java bytes are signed, so raw values above 127 read as negative and mark neither a beat
        // nor a que.
        if (buffer[i] == 1)
          beatBits.set(frameCount, true);
        if (buffer[i] > 1)
        {
          queBits.set(frameCount, true);
          vQueValue.add(new Byte(buffer[i]));
        }
        frameCount++;
      }

    // Values stay in frame order, which fireDueQueEvents relies on when it reads them by
    // queReadPos.
    queValues = new byte[vQueValue.size()];
    for (int i=0; i<queValues.length; i++)
      queValues[i] = (Byte)vQueValue.elementAt(i);
  }

  private void open()
    throws Exception
  {
    if (isOpen())
      return;

    // The buffer must exist before openAudioFormat, because loadBeatData reads into it.
    buffer = new byte[bufferSize];
    AudioFormat audioFormat = openAudioFormat(fileName);
    DataLine.Info info = new DataLine.Info(SourceDataLine.class, audioFormat);
    line = (SourceDataLine)AudioSystem.getLine(info);
    line.open(audioFormat);
    line.start();
  }

  private AudioFormat openAudioFormat(String fileName)
    throws Exception
  {
    File soundFile = new File(fileName);

    // Assigning audioStream here makes isOpen true even if a format check below throws, so
    // closeStreams still closes it.
    audioStream = AudioSystem.getAudioInputStream(soundFile);

    long size = audioStream.getFrameLength();

    if (size > Integer.MAX_VALUE)
       throw new Exception("The Wave Sync file is too big for the WaveSyncPlayer to handle.");

    AudioFormat audioFormat = audioStream.getFormat();

    if (audioFormat.getChannels() != 2 | audioFormat.getSampleSizeInBits() != 8)
      throw new Exception("The Wave Sync file is not in the correct format (8 bit, 2 channel).");

    // Example: 22050 Hz gives 22.05 frames per ms.
    samplesPerMs = audioFormat.getSampleRate() / 1000.0;

    loadBeatData();

    // Reopen the stream so playback starts from the beginning
    audioStream.close();
    audioStream = AudioSystem.getAudioInputStream(soundFile);

    return audioFormat;
  }

  public synchronized void removeListener(WaveSyncPlayerListener listener)
  {
    listeners.removeElement(listener);
  }

  public void run()
  {
    setState(STARTING);

    int bytesRead = 0;

    try
    {
      open();

      // Resetting the scan positions makes each run report beats and ques from frame 0; startTime
      // is taken after the line has started.
      queIndex = 0;
      tickIndex = 0;
      beatCount = 0;
      queReadPos = 0;
      startTime = System.currentTimeMillis();

      setState(PLAYING);

      // A stop, or a start of a new thread, ends this loop.
      while(thread == Thread.currentThread())
      {
        if ((bytesRead = audioStream.read(buffer, 0, buffer.length)) != -1)
        {
          byte[] audioBuf = new byte[bytesRead];

          // Play the audio channel on both sides instead of the sync channel
          for (int i=0; i<bytesRead; i+=2)
          {
            // Even bytes are the audio channel; the sync byte is replaced by a copy of the audio
            // byte.
            audioBuf[i] = buffer[i];
            audioBuf[i+1] = buffer[i];
          }

          line.write(audioBuf, 0, audioBuf.length);

          fireDueQueEvents();
        }

        if (bytesRead == -1)
        {
          // Draining lets the queued audio finish before the thread ends, and clearing thread
          // exits the loop.
          line.drain();
          thread = null;
        }
      }
    }
    catch(Exception ex)
    {
      fireError(ex.getMessage());
    }

    // On stop or error, audio still queued in the line is discarded; bytesRead starts at 0, so a
    // failure inside open also counts as a stop.
    if (bytesRead != -1 && line != null)
      line.flush();

    closeStreams();

    if (bytesRead == -1)
      setState(FINISHED);
    else
      setState(STOPPED);
  }

  public synchronized void setFileName(String fileName)
    throws Exception
  {
    if (fileName == null)
    {
      this.fileName = null;
      return;
    }

    // Adds the "wvs" suffix when absent; the name is used the next time a run opens the file.
    if (!FileUtils.hasSuffix(fileName, "wvs"))
      fileName = FileUtils.appendSuffix(fileName, "wvs");

    this.fileName = fileName;
  }

  private void setState(int state)
  {
    this.state = state;
    fireStateChanged(state);
  }

  public void setVolume(int percent)
  {
    // Read into a local once, since the playback thread can set the field to null at any time.
    SourceDataLine line = this.line;

    if (line == null)
      return;

    FloatControl gainControl = (FloatControl)line.getControl(FloatControl.Type.MASTER_GAIN);

    if (gainControl != null)
    {
      float value = percent / 100.0f;
      // Converts a linear fraction to decibels: 50 percent gives 20·log10(0.5) ≈ -6 dB, and 0 is
      // clamped to 0.0001, giving -80 dB.
      float dB = (float)(Math.log(value == 0.0 ? 0.0001 : value) / Math.log(10.0) * 20.0);

      gainControl.setValue(dB);
    }
  }

  public synchronized void start()
  {
    // Stopping first joins the old thread, so at most one run plays at a time.
    if (thread != null)
      stop();

    thread = new Thread(this);
    thread.setName("WaveSyncPlayer");
    thread.start();
  }

  public synchronized void stop()
  {
    Thread old = thread;
    // Clearing the field is what ends the run loop.
    thread = null;

    // Waits until the old thread has closed its streams, so a following start opens them anew.
    if (old != null && old != Thread.currentThread())
      try
      {
        old.join();
      }
      catch (InterruptedException ex)
      {
      }
  }

  private int timeToFrame(double time)
  {
    // Truncates: 100.9 ms at 8 frames per ms gives frame 807.
    return (int) (time * samplesPerMs);
  }
}
