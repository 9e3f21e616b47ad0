/*
 * Loads a MIDI file into a javax.sound.midi Sequence, decrypting a marked copy first when needed,
 * and derives per-track program numbers and names, a measure list, tempo and key signature that
 * callers query by track or measure index. The file constructor fixes the order: load, record the
 * tick length, read metadata for the chosen layout, require PPQ timing at 240 ticks per beat, then
 * locate the click track. Track roles follow from position: track 0 is the conductor, tracks
 * before the click track are solo candidates, tracks after it are accompaniment, and one index may
 * be marked as benchmark. Tempo changes at play time are forwarded to the shared MidiPlayer.
 */
package drasanor.iPasToolkit;

import java.io.File;
import java.util.Hashtable;

import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

import drasanor.pyMusicTools.MusicConstants;
import drasanor.toolkit.FileUtils;
import drasanor.toolkit.Utils;

public class AmaSequence
{
	/**
	 * Layout codes decide how track names are built (program numbers or track-name labels) and how
	 * the click track is found; any value other than LABEL_LAYOUT and PROGRAM2_LAYOUT is read with
	 * the default program naming.
	 */
	public static int NO_LAYOUT = 0;
	public static int PROGRAM_LAYOUT = 1;
	public static int LABEL_LAYOUT = 2;
	public static int PROGRAM2_LAYOUT = 3;
	private int layout = NO_LAYOUT;

	/**
	 * Role codes returned by getTrackType.
	 */
	public static int TRACK_CONDUCTOR = 0;
	public static int TRACK_BENCHMARK = 1;
	public static int TRACK_ACCOMPANY = 2;
	public static int TRACK_CLICK = 3;
	public static int TRACK_UNUSED_SOLO = 4;

	/**
	 * Compared against trackPrograms entries, which hold the program-change data byte plus one.
	 */
	private static int clickProgram = 116;
	private static int clarinetProgram = 72;
	private static int tromboneProgram = 58;
	private static int frenchHornProgram = 61;
	private static int tubaProgram = 59;

	private MidiPlayer	midiPlayer;
    private Sequence  	sequence;
	private String[]	trackNames;
	private int[]		trackPrograms;
	private long		beatMillis = 0;			// number of milliseconds per beat
	private int			tempo = 0;
	/**
	 * -1 means no benchmark; it changes only through setBenchmark.
	 */
	private int			benchmarkTrackIndex = -1;
	/**
	 * -1 when no click track is found, which also makes getInstrumentNames return an empty array.
	 */
	private int			clickTrackIndex = -1;
	private float		tempoFactor = 1.0f;		// multiply tempo by this factor in real time
	private int			keySig = 0;
	private long		creationDate = System.currentTimeMillis();
	private long		tickLength = 0;
	private String		waveSyncFile = null;

	/**
	 * Holds one Measure per bar, filled by readTimeSignatures.
	 */
	private MeasureList measures = new MeasureList();

	public AmaSequence(MidiPlayer midiPlayer, String fileName, int layout) throws Exception
	{
		this.layout = layout;
		this.midiPlayer = midiPlayer;
		sequence = loadSequence(fileName);
		if (sequence == null)
			throw new Exception("Unable to read the MIDI file [" + fileName + "].");
		waveSyncFile = findWaveSyncFile(fileName);
		// Must be set before the layout readers run, because readTimeSignatures closes the measure
		// list at this tick.
		tickLength = sequence.getTickLength();

		if (layout == LABEL_LAYOUT) {
			initLabelLayout();
		}
		else if (layout == PROGRAM2_LAYOUT) {
			initProgram2Layout();
		}
		else {
			initDefaultLayout();
		}

		// These checks run after the metadata is read; Measure computes tick counts assuming 240
		// ticks per quarter note.
		if (sequence.getDivisionType() != Sequence.PPQ)
			throw new Exception("SMPTE time codes in MIDI file not implemented.");
		if (sequence.getResolution() != 240)
			throw new Exception("Can only use MIDI files set to 240 ticks per beat.");

		clickTrackIndex = findClickTrack();
    }

	/**
	 * No layout is read here, so the layout stays NO_LAYOUT, track names and programs stay unset,
	 * the measure list stays empty (numerator and denominator then report 4) and the click index
	 * is -1.
	 */
	public AmaSequence(MidiPlayer midiPlayer, Sequence sequence)
	{
		this.sequence = sequence;
		this.midiPlayer = midiPlayer;
		tickLength = sequence.getTickLength();
		clickTrackIndex = findClickTrack();
    }

    private Sequence loadSequence(String fileName)
    {
		boolean encrypted = false;

    	try
    	{
			// A marked file is decrypted into temp.mid in the working directory and that copy is
			// parsed instead; any exception on the way yields null, which the constructor turns
			// into an exception.
			if (MidiFileEncryptor.isEncrypted(fileName)) {
				MidiFileEncryptor.decrypt(fileName, "temp.mid");
				fileName = "temp.mid";
				encrypted = true;
			}

	    	if (!FileUtils.isValid(fileName))
	    		return null;

	        File file = new File(fileName);

			// The decrypted copy is removed only when the JVM exits.
			if (encrypted) file.deleteOnExit();

	     	return MidiSystem.getSequence(file);
		}
		catch (Exception e) {
	        e.printStackTrace();
			return null;
		}
    }

    /**
     * Builds a sibling name with the wvs suffix through FileUtils and returns it only if such a
     * file exists, otherwise null.
     */
    private String findWaveSyncFile(String fileName)
    {
    	fileName = FileUtils.removeSuffix(fileName);
    	fileName = FileUtils.appendSuffix(fileName, "wvs");

    	File file = new File(fileName);
    	return file.exists() ? fileName : null;
    }

    private void initLabelLayout()
    {
		readTrackPrograms();
		readTrackLabels();
		readTimeSignatures();
		readTempo();
		readKeySignature();
    }

    private void initDefaultLayout()
    {
		readTrackPrograms();
		assignProgramNames();
		readTimeSignatures();
		readTempo();
		readKeySignature();
    }

    private void initProgram2Layout()
    {
		readTrackPrograms();
		assignProgram2Names();
		readTimeSignatures();
		readTempo();
		readKeySignature();
    }

	/**
	 * Names tracks by their program; repeated clarinet or trombone tracks take successive names
	 * from the arrays, and program 0 (no program change seen) gives a null name.
	 */
	private void assignProgramNames()
	{
		String[] clarinets = { "Bb Clarinet", "Eb Alto Clarinet", "Bb Bass Clarinet" };
		String[] bones = { "Trombone", "Baritone BC", "Bb Baritone TC" };
		int clarinetNum = 0, boneNum = 0, program;

		trackNames = new String[trackPrograms.length];

		for (int i = 0; i < trackPrograms.length; i++)
		{
			program = trackPrograms[i];

			if (program == clarinetProgram) {
				// Math.min clamps at the last entry, so with four clarinet tracks the names are Bb
				// Clarinet, Eb Alto Clarinet, Bb Bass Clarinet, Bb Bass Clarinet.
				trackNames[i] = clarinets[Math.min(clarinetNum++, clarinets.length - 1)];
			}
			else if (program == tromboneProgram) {
				trackNames[i] = bones[Math.min(boneNum++, bones.length - 1)];
			}
			else if (program == 0) {
				trackNames[i] = null;
			}
			else 
				trackNames[i] = midiPlayer.getGeneralMidiName(program);
		}
	}

	/**
	 * Same scheme as assignProgramNames, with extra name lists for French horn and tuba tracks.
	 */
	private void assignProgram2Names()
	{
		String[] clarinets = { "Bb Clarinet", "Eb Alto Clarinet", "Bb Bass Clarinet" };
		String[] bones = { "Trombone", "Trombone TC (Brass Band)", "Baritone BC", "Bb Baritone TC" };
		String[] horns = { "French Horn", "Eb Horn (Brass Band)" };
		String[] tubas = { "Tuba", "Eb Tuba (Brass Band)", "Bb Tuba TC (Brass Band)" };
		int clarinetNum = 0, boneNum = 0, hornNum = 0, tubaNum = 0;
		int program;

		trackNames = new String[trackPrograms.length];

		for (int i = 0; i < trackPrograms.length; i++)
		{
			program = trackPrograms[i];

			if (program == clarinetProgram) {
				trackNames[i] = clarinets[Math.min(clarinetNum++, clarinets.length - 1)];
			}
			else if (program == tromboneProgram) {
				trackNames[i] = bones[Math.min(boneNum++, bones.length - 1)];
			}
			else if (program == frenchHornProgram) {
				trackNames[i] = horns[Math.min(hornNum++, horns.length - 1)];
			}
			else if (program == tubaProgram) {
				trackNames[i] = tubas[Math.min(tubaNum++, tubas.length - 1)];
			}
			else if (program == 0) {
				trackNames[i] = null;
			}
			else
				trackNames[i] = midiPlayer.getGeneralMidiName(program);
		}
	}

    /**
     * Program layouts return the first track whose program equals clickProgram; the label layout
     * returns the first track whose name starts with CLICK in any case.
     */
    private int findClickTrack()
    {
    	if (layout == PROGRAM_LAYOUT) {
			for (int i = 0; i < trackPrograms.length; i++)
			{
				if (trackPrograms[i] == clickProgram) return i;
			}
		}

    	if (layout == PROGRAM2_LAYOUT) {
			for (int i = 0; i < trackPrograms.length; i++)
			{
				if (trackPrograms[i] == clickProgram) return i;
			}
		}

    	if (layout == LABEL_LAYOUT) {
			for (int i = 0; i < trackNames.length; i++)
			{
				if (trackNames[i] != null && trackNames[i].toUpperCase().startsWith("CLICK"))
					return i;
			}
		}

    	return -1;
    }

	private void readTrackPrograms()
	{
		Track[] tracks = sequence.getTracks();
		trackPrograms = new int[tracks.length];

		for (int i = 0; i < tracks.length; i++)
		{
			Track track = tracks[i];

			for (int j = 0; j < track.size(); j++)
			{
				MidiEvent event = track.get(j);
				MidiMessage message = event.getMessage();

				if (ShortMessage.class.isInstance(message)) {
					// Programs are stored 1-based (data1 + 1), so 0 means "no program change
					// seen". Only the first one per track counts.
					if (trackPrograms[i] == 0 && ((ShortMessage) message).getCommand() == ShortMessage.PROGRAM_CHANGE) {
						trackPrograms[i] = ((ShortMessage) message).getData1() + 1;
						// Setting j to the track size ends the inner loop after the first program
						// change.
						j = track.size();
					}
				}
			}
		}

	}

	/**
	 * Scans lyric meta events (type 5) and maps each event tick to a flat, sharp or neutral bias;
	 * other texts are skipped, and a later event on the same tick replaces an earlier one.
	 */
	public Hashtable extractAccidentalInfo(Track track)
	{
		Hashtable table = new Hashtable();

		for (int i = 0; i < track.size(); i++)
		{
			MidiEvent event = track.get(i);
			MidiMessage message = event.getMessage();

			if (MetaMessage.class.isInstance(message) && ((MetaMessage) message).getType() == 5)
			{
    			byte[] data = ((MetaMessage) message).getData();
    			String noteName = new String(data);

				// Pads one-character texts with a space, so a lyric of "b" matches "b " below.
				if (noteName.length() == 1) noteName += ' ';

				Integer accidental = null;

    			if (noteName.equalsIgnoreCase("b "))
    			{
					accidental = new Integer(MusicConstants.BIAS_FLAT);
    			}
    			else if (noteName.equalsIgnoreCase("# ") | noteName.equalsIgnoreCase("m "))
				{
					accidental = new Integer(MusicConstants.BIAS_SHARP);
				}
				else if (noteName.equalsIgnoreCase("n "))
				{
					accidental = new Integer(MusicConstants.BIAS_NEUTRAL);
				}
				if (accidental != null) table.put(new Long(event.getTick()), accidental);

			}
		}

		return table;
	}

	public Hashtable extractAccidentalInfo(int trackIndex)
	{
		Track[] tracks = sequence.getTracks();
		// Out-of-range indexes give null instead of an exception.
		if (trackIndex < 0 | trackIndex >= tracks.length) return null;
		return extractAccidentalInfo(tracks[trackIndex]);
	}

	/**
	 * Takes the first track-name meta event (type 3) of each track, upper-cased and trimmed;
	 * tracks without one keep a null name.
	 */
	private void readTrackLabels()
	{
		Track[] tracks = sequence.getTracks();
		trackNames = new String[tracks.length];

		for (int i = 0; i < tracks.length; i++)
		{
			Track track = tracks[i];

			for (int j = 0; j < track.size(); j++)
			{
				MidiEvent event = track.get(j);
				MidiMessage message = event.getMessage();

				if (MetaMessage.class.isInstance(message) && ((MetaMessage) message).getType() == 3)
				{
					byte[] data = ((MetaMessage) message).getData();
					trackNames[i] = new String(data).toUpperCase().trim();
					j = track.size();
				}
			}
		}
	}

	/**
	 * Reads time-signature meta events (0x58) from track 0; MeasureList fills in a repeated
	 * measure for every bar between one change and the next.
	 */
	private void readTimeSignatures()
	{
		Track track = getTracks()[0];
		MidiEvent event;
		MidiMessage message;
		byte[] data;
		int type;
		Measure tsig = null;

		for (int i = 0; i < track.size(); i++)
		{
			event = track.get(i);
			message = event.getMessage();

			if (MetaMessage.class.isInstance(message))
			{
				type = ((MetaMessage) message).getType();

				if (type == 0x58) {
					data = ((MetaMessage) message).getData();
					int n = data[0];
					// The denominator is stored as a power of two, so a data byte of 3 gives 8.
					int d = (int) Math.pow(2, data[1]);
					tsig = new Measure(n, d, event.getTick());
					measures.addTimeSig(tsig, true);
				}
			}
		}

		// A final copy placed at the sequence's tick length fills bars up to the end; for 4/4 (960
		// ticks per bar) and a length of 3840, entries land at 0, 960, 1920, 2880 and 3840.
		if (tsig != null) {
			tsig = new Measure(tsig);
			tsig.time = getTickLength();
			measures.addTimeSig(tsig, false);
		}
	}

	/**
	 * Only the first key-signature meta event (0x59) in track 0 counts; an sf value outside -7..7
	 * leaves keySig unchanged.
	 */
	private void readKeySignature()
	{
		Track track = getTracks()[0];
		MidiEvent event;
		MidiMessage message;
		byte[] data;

		for (int i = 0; i < track.size(); i++)
		{
			event = track.get(i);
			message = event.getMessage();

			if (MetaMessage.class.isInstance(message)) {
				int type = ((MetaMessage) message).getType();
				data = ((MetaMessage)message).getData();

				if (type == 0x59) {
					int sf = data[0];

					// sf counts flats as negative and sharps as positive numbers.
					if (sf == 0) keySig = MusicConstants.KEY_C;
					if (sf == -1) keySig = MusicConstants.KEY_F;
					if (sf == -2) keySig = MusicConstants.KEY_Bb;
					if (sf == -3) keySig = MusicConstants.KEY_Eb;
					if (sf == -4) keySig = MusicConstants.KEY_Ab;
					if (sf == -5) keySig = MusicConstants.KEY_Db;
					if (sf == -6) keySig = MusicConstants.KEY_Gb;
					if (sf == -7) keySig = MusicConstants.KEY_Cb;

					if (sf == 1) keySig = MusicConstants.KEY_G;
					if (sf == 2) keySig = MusicConstants.KEY_D;
					if (sf == 3) keySig = MusicConstants.KEY_A;
					if (sf == 4) keySig = MusicConstants.KEY_E;
					if (sf == 5) keySig = MusicConstants.KEY_B;
					if (sf == 6) keySig = MusicConstants.KEY_FSharp;
					if (sf == 7) keySig = MusicConstants.KEY_CSharp;
					// Returning here stops at the first key signature.
					return;
				}
			}
		}
	}

	/**
	 * The loop does not stop, so the last set-tempo event (0x51) in track 0 decides beatMillis and
	 * tempo.
	 */
	private void readTempo()
	{
		Track track = getTracks()[0];
		MidiEvent event;
		MidiMessage message;
		byte[] data;

		for (int i = 0; i < track.size(); i++)
		{
			event = track.get(i);
			message = event.getMessage();

			if (MetaMessage.class.isInstance(message))
			{
				int type = ((MetaMessage) message).getType();
				data = ((MetaMessage)message).getData();

				if (type == 0x51) // SET_TEMPO
				{
					// The data holds microseconds per beat: 500000 becomes 500 ms, giving 60000 /
					// 500 = 120 beats per minute; integer division truncates.
					beatMillis = Utils.byteArrayToLongValue(data) / 1000;
					tempo = (int) (60000 / beatMillis);
				}
			}
		}
	}

    /**
     * Returns the shortest note length in ticks by pairing each note-on with its next note-off;
     * negative differences are ignored, and with no note-ons the cast of Long.MAX_VALUE yields -1.
     */
    public int findSmallestNoteDuration(Track track)
    {
    	MidiEvent e;
    	long tick, startTick;
        long smallTick = Long.MAX_VALUE;
        int n = track.size();

        for (int i = 0; i < n; i++)
        {
    		e = track.get(i);

            if (MidiUtils.isNoteOn(e))
			{
				startTick = e.getTick();

				// find note off for this note on
				e = MidiUtils.findNextNoteOff(track, e);

				tick = e.getTick() - startTick;
				if (tick < smallTick && tick >= 0)
					smallTick = tick;
			}
		}

		return (int) smallTick;
    }

	public int findSmallestNoteDuration(int trackIndex)
	{
		Track[] tracks = sequence.getTracks();
		if (trackIndex < 0 | trackIndex >= tracks.length) return -1;
		return findSmallestNoteDuration(tracks[trackIndex]);
	}

	public int getNumTracks()
	{
		return getTracks().length;
	}

	public Track[] getTracks()
	{
		return sequence.getTracks();
	}

	public String getTrackName(int trackIndex)
	{
		return trackNames[trackIndex];
	}

	public int getTrackNum(String trackName)
	{
		trackName = trackName.toUpperCase().trim();

		// Starts at 1, so the conductor track is never matched; the comparison ignores case.
		for (int i = 1; i < trackNames.length; i++)
		{
			if (trackNames[i] != null && trackName.compareToIgnoreCase(trackNames[i]) == 0) return i;
		}

		return -1;
	}

	public String getBenchmarkTrackName()
	{
		if (benchmarkTrackIndex == -1) return null;
		return trackNames[benchmarkTrackIndex];
	}

	public Track getBenchmarkTrack()
	{
		if (benchmarkTrackIndex == -1) return null;
		return getTracks()[benchmarkTrackIndex];
	}

	public int getTempo()
	{
		return tempo;
	}

	public void setTempoFactor(float tempoFactor)
	{
		this.tempoFactor = tempoFactor;
		midiPlayer.setTempoFactor(tempoFactor);
	}

	public float getTempoFactor()
	{
		return tempoFactor;
	}

	public Track createNewTrack()
	{
		return sequence.createTrack();
	}

	public String getWaveSyncFile()
	{
		return waveSyncFile;
	}

	public AmaSequence createEmptySequence()
	{
		try
		{
			Sequence sq = new Sequence(sequence.getDivisionType(), sequence.getResolution());
			return midiPlayer.createAmaSequence(sq);
		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public Sequence getSequence()
	{
		return sequence;
	}

	public long getTickLength()
	{
		return tickLength;
	}

	public String[] getInstrumentNames()
	{
		// Instrument tracks are those between the conductor and the click track: with the click at
		// index 4 the result holds the names of tracks 1, 2 and 3.
		int lastInstrument = clickTrackIndex - 1;

		if (lastInstrument < 0)
		{
			// No click track was found (-1), or it is the conductor track (0): no instrument tracks.
			return new String[0];
		}

		String[] list = new String[lastInstrument];

		for (int i = 1; i <= lastInstrument; i++)
		{
			list[i - 1] = trackNames[i];
		}

		return list;
	}

	public void setBenchmark(int benchmark)
	{
		benchmarkTrackIndex = benchmark;
	}

	/**
	 * The order of checks sets priority: index 0 is always conductor and the benchmark outranks
	 * the click track; with no click track (-1), every other track is accompaniment.
	 */
	public int getTrackType(int trackIndex)
	{
		if (trackIndex == 0) return TRACK_CONDUCTOR;
		if (trackIndex == benchmarkTrackIndex) return TRACK_BENCHMARK;
		if (trackIndex == clickTrackIndex) return TRACK_CLICK;
		if (trackIndex < clickTrackIndex) return TRACK_UNUSED_SOLO;
		return TRACK_ACCOMPANY;
	}

	public int getDenomonator(int index)
	{
		return measures.getDenominator(index);
	}

	public int getNumerator(int index)
	{
		return measures.getNumerator(index);
	}

	public int getTotalMeasures()
	{
		return measures.size();
	}

	/**
	 * Ticks at which the given measure starts, read from the measure list.
	 */
	public long getMeasureTime(int measure)
	{
		return measures.measureAt(measure).time;
	}

	public boolean isTimeSig(int measure)
	{
		return measures.measureAt(measure).timeSigChange;
	}

	public int getKeySig()
	{
		return keySig;
	}

	public long getCreationDate()
	{
		return creationDate;
	}

	public void setCreationDate(long creationDate)
	{
		this.creationDate = creationDate;
	}
}
