/*
 * Drives the MIDI File page, tab 4 of the wizard, with the Wizard base helpers. It covers which
 * files the folder lists, loading a chosen file into the panel's player and instrument list, Play
 * and Stop, which tracks are muted, which files are refused, copying a file in with Find, and how
 * an existing lesson's own MIDI file is used, even when the player cannot be set up. Files are
 * written with TestMidi into the wizard's MIDI folder or into a JUnit folder outside it.
 */
package welreTro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.sound.midi.Sequencer;
import javax.swing.JFileChooser;
import javax.swing.JList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drasanor.iPasToolkit.AmaSequence;
import drasanor.iPasToolkit.MidiFileEncryptor;
import drasanor.iPasToolkit.TestMidi;
import ipas.Constants;

/** The MIDI File page: listing, loading, playing and importing the lesson's MIDI file. */
class MidiFilePageTest extends Wizard {
  static final String FOLDER = WizConst.WIZARD_MIDI_FILE_PATH;

  @TempDir
  Path elsewhere;

  static LWMainFrame openOnMidiPage() throws Exception {
    LWMainFrame frame = open();
    // Goes straight to the tab, skipping the earlier pages.
    edt(() -> frame.tabbedPane.setSelectedIndex(4));
    return frame;
  }

  static List<Object> items(JList list) throws Exception {
    // The model is read on the event thread, and the list is handed back from there.
    return edt(() -> {
      List<Object> items = new ArrayList<Object>();
      for (int i = 0; i < list.getModel().getSize(); i++) items.add(list.getModel().getElementAt(i));
      return items;
    });
  }

  static List<Object> instruments(MidiFilePanel panel) throws Exception {
    return edt(() -> {
      List<Object> items = new ArrayList<Object>();
      for (int i = 0; i < panel.cbInstruments.getItemCount(); i++) items.add(panel.cbInstruments.getItemAt(i));
      return items;
    });
  }

  static void select(MidiFilePanel panel, String name) throws Exception {
    later(() -> panel.midiFileNames.setSelectedValue(name, true));
  }

  @Test
  void aChosenFileLoadsAndPlaysUntilStoppedOrToItsEnd() throws Exception {
    TestMidi.write(new File(FOLDER + "Etude.mid"), 240, 4);
    LWMainFrame frame = openOnMidiPage();
    MidiFilePanel panel = frame.midiFilePanel;
    assertEquals(List.of("Etude.mid"), items(panel.midiFileNames));
    assertFalse(frame.btnNext.isEnabled());
    edt(() -> frame.tabbedPane.setSelectedIndex(5));
    edt(() -> frame.tabbedPane.setSelectedIndex(4));
    // With no file chosen, Next stays off, also after leaving the tab and coming back.
    assertFalse(frame.btnNext.isEnabled());
    assertEquals("", panel.tbCurrentMidi.getText());

    select(panel, "Etude.mid");
    // Only the two parts ahead of the click track are offered, by instrument name.
    assertEquals(List.of("Bb Clarinet", "Trombone"), instruments(panel));
    assertTrue(frame.btnNext.isEnabled());

    click(panel.btnPlay);
    assertEquals("Stop", panel.btnPlay.getText());
    // Play turns into Stop and starts the sequencer; a second click stops it.
    assertTrue(panel.player.isPlaying() && panel.player.getSequencer().isRunning());
    click(panel.btnPlay);
    assertEquals("Play", panel.btnPlay.getText());
    assertFalse(panel.player.isPlaying());

    click(panel.btnPlay);
    assertEquals("Stop", panel.btnPlay.getText());
    // Four beats at 120 a minute last about two seconds, after which the button turns back to Play
    // by itself.
    waitFor("the piece to end", () -> "Play".equals(panel.btnPlay.getText()));
    next(frame);
    assertEquals("Etude.mid", frame.project.getMIDIFileName());
  }

  @Test
  void theInstrumentAndAccompanimentChoicesSetWhichTracksSound() throws Exception {
    TestMidi.write(new File(FOLDER + "Etude.mid"), 240, 4);
    MidiFilePanel panel = openOnMidiPage().midiFilePanel;
    select(panel, "Etude.mid");
    Sequencer sequencer = panel.player.getSequencer();
    // Choosing the second instrument, the trombone, makes track 2 the benchmark.
    edt(() -> panel.cbInstruments.setSelectedIndex(1));
    assertEquals(AmaSequence.TRACK_BENCHMARK, panel.player.getSequence().getTrackType(2));
    click(panel.btnPlay);
    // While playing, clarinet track 1 is muted, and the trombone, click and piano sound.
    assertTrue(sequencer.getTrackMute(1));
    assertFalse(sequencer.getTrackMute(2) || sequencer.getTrackMute(3) || sequencer.getTrackMute(4));
    // The accompaniment box mutes and unmutes the piano on track 4.
    click(panel.cbAccompaniment);
    assertTrue(sequencer.getTrackMute(4));
    click(panel.cbAccompaniment);
    assertFalse(sequencer.getTrackMute(4));
  }

  @Test
  void onlyFilesOf240TicksABeatLoadAndAnEncryptedCopyLoadsLikeThePlainOne() throws Exception {
    // This file has 480 ticks a beat, where the page only takes 240.
    TestMidi.write(new File(FOLDER + "Wide.mid"), 480, 4);
    File plain = TestMidi.write(elsewhere.resolve("Plain.mid").toFile(), 240, 4);
    // Only an encrypted copy reaches the folder; the plain file stays outside.
    MidiFileEncryptor.encrypt(plain.getPath(), FOLDER + "Locked.mid");
    LWMainFrame frame = openOnMidiPage();
    MidiFilePanel panel = frame.midiFilePanel;

    select(panel, "Wide.mid");
    assertTrue(message().startsWith("Unable to use this MIDI file."));
    idle();
    assertFalse(frame.btnNext.isEnabled());
    // A refused file leaves no current file, and Next stays off.
    assertNull(panel.currentMidiFile);

    select(panel, "Locked.mid");
    // The encrypted copy gives the same instruments as the plain file.
    assertEquals(List.of("Bb Clarinet", "Trombone"), instruments(panel));
    assertTrue(frame.btnNext.isEnabled());
  }

  @Test
  void findMidiFilesCopiesTheChosenFileIntoTheFolderAndListsIt() throws Exception {
    File outside = TestMidi.write(elsewhere.resolve("Found.mid").toFile(), 240, 4);
    MidiFilePanel panel = openOnMidiPage().midiFilePanel;
    click(panel.btnFind);
    JFileChooser chooser = shown(JFileChooser.class);
    // The chooser's filter takes .mid files and leaves out others, such as .txt.
    assertTrue(chooser.getFileFilter().accept(outside));
    assertFalse(chooser.getFileFilter().accept(elsewhere.resolve("notes.txt").toFile()));
    edt(() -> {
      chooser.setSelectedFile(outside);
      chooser.approveSelection();
    });
    // The copy and the new listing come after the dialog closes, so the list is polled; a failed
    // read counts as not yet.
    waitFor("the copy to be listed", () -> {
      try {
        return items(panel.midiFileNames).contains("Found.mid");
      }
      catch (Exception ex) {
        return false;
      }
    });
    // The copy matches the chosen file byte for byte.
    assertArrayEquals(Files.readAllBytes(outside.toPath()), Files.readAllBytes(Path.of(FOLDER, "Found.mid")));
  }

  /** Writes the lesson Old.lsn with its MIDI file Duet.mid, opens it and goes to its MIDI File page. */
  static LWMainFrame openOldLessonOnMidiPage() throws Exception {
    String folder = WizConst.WIZARD_LESSONS_PATH + "Old.lsn/";
    // Duet.mid is written into the lesson's own folder, not the wizard's MIDI folder.
    TestMidi.write(new File(folder + "Duet.mid"), 240, 4);
    Project old = new Project();
    old.setTitle("Old lesson");
    old.setFolderName("Old.lsn");
    old.setMIDIFileName("Duet.mid");
    old.saveAs(folder + "Old.wiz");

    LWMainFrame frame = open();
    click(frame.newOpenPanel.rbOpenExist);
    edt(() -> frame.newOpenPanel.lessonList.setSelectedIndex(0));
    next(frame);
    later(() -> frame.tabbedPane.setSelectedIndex(4));
    return frame;
  }

  @Test
  void anExistingLessonPlaysTheMidiFileInItsOwnFolderOrOneNewlyPicked() throws Exception {
    // Programs 60 and 58 name the parts French Horn and Tuba, which tells this file apart from
    // Duet.mid.
    TestMidi.write(new File(FOLDER + "Etude.mid"), 240, 4, 60, 58, 115, 0);
    LWMainFrame frame = openOldLessonOnMidiPage();
    MidiFilePanel panel = frame.midiFilePanel;
    assertFalse(new File(FOLDER + "Duet.mid").exists());
    assertEquals("Duet.mid", panel.tbCurrentMidi.getText());
    // The lesson's own file is selected for use again and is ready to play, and Next is on.
    assertTrue(panel.rbUseSame.isSelected() && panel.btnPlay.isEnabled() && frame.btnNext.isEnabled());
    assertEquals(List.of("Bb Clarinet", "Trombone"), instruments(panel));

    click(panel.rbUseDifferent);
    select(panel, "Etude.mid");
    next(frame);
    // Leaving and returning keeps the new choice without showing any dialog.
    previous(frame);
    assertFalse(dialogShowing());
    assertEquals("Etude.mid", panel.tbCurrentMidi.getText());
    assertEquals(List.of("French Horn", "Tuba"), instruments(panel));
    assertTrue(frame.btnNext.isEnabled());
  }

  @Test
  void withoutAPlayerAnExistingLessonKeepsItsMidiFile() throws Exception {
    File table = new File(Constants.GENERAL_MIDI_TABLE_PATH);
    File aside = new File(table.getPath() + ".aside");
    // Moving the General MIDI table aside keeps the player from being set up; the finally block
    // puts it back.
    assertTrue(table.renameTo(aside));
    try {
      LWMainFrame frame = openOldLessonOnMidiPage();
      assertEquals("Unable to setup MIDI Player.", message());
      idle();
      // The lesson keeps Duet.mid, so Next is still on and records it.
      assertTrue(frame.btnNext.isEnabled());
      next(frame);
      assertEquals("Duet.mid", frame.project.getMIDIFileName());
    }
    finally {
      aside.renameTo(table);
    }
  }
}
