/*
 * Drives the lesson wizard window through its pages with the helpers of the Wizard base class,
 * checking each page and the lesson it builds. The page indices asserted are New/Open 0,
 * Description 1, Lesson Format 2, License 3, MIDI File 4, Tolerances 5, Build 6, and 7 for the
 * page after a build. describe and prepare chain the steps that several tests share. Each test
 * starts with Etude.mid, four beats at 240 ticks, in the wizard's MIDI folder and with no Free
 * Form template.
 */
package welreTro;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.swing.JList;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import drasanor.iPasToolkit.TestMidi;

/** Choosing a lesson format, accepting its license, building a lesson and opening it again. */
class LessonTest extends Wizard {
  /**
   * A template that only one test writes; it is removed before and after every test so that no
   * other test lists Free Form.
   */
  static final File NO_LICENSE = new File(WizConst.WIZARD_TEMPLATES_PATH + "nolicense.scp");

  @BeforeEach
  void writeMidiFile() throws Exception {
    NO_LICENSE.delete();
    TestMidi.write(new File(WizConst.WIZARD_MIDI_FILE_PATH + "Etude.mid"), 240, 4);
  }

  @AfterEach
  void removeTemplate() {
    NO_LICENSE.delete();
  }

  static void select(JList list, String text) throws Exception {
    later(() -> {
      // Selects by displayed text, so the tests do not depend on list order; with no match,
      // nothing is selected.
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (list.getModel().getElementAt(i).toString().equals(text)) list.setSelectedIndex(i);
    });
  }

  /** New/Open and Description, leaving the wizard on Lesson Format. */
  static LWMainFrame describe(String name, String title, String description) throws Exception {
    LWMainFrame frame = open();
    type(frame.newOpenPanel.tbNewLessonFolderName, name);
    click(frame.newOpenPanel.btnEnter);
    next(frame);
    type(frame.descriptionPanel.tbLessonTitle, title);
    type(frame.descriptionPanel.tbDescription, description);
    next(frame);
    return frame;
  }

  /** Lesson Format, License, MIDI File and Tolerances, leaving the wizard on Build. */
  static void prepare(LWMainFrame frame) throws Exception {
    select(frame.lessonFormatPanel.templateList, "Play Along");
    next(frame);
    click(frame.licensePanel.rbAccept);
    next(frame);
    select(frame.midiFilePanel.midiFileNames, "Etude.mid");
    next(frame);
    edt(() -> {
      // These indexes come out in the built script as Pitch=10, Attack=300 and Release=500.
      frame.tolerancePanel.comboPitch.setSelectedIndex(4);
      frame.tolerancePanel.comboAttack.setSelectedIndex(3);
      frame.tolerancePanel.comboRelease.setSelectedIndex(1);
    });
    next(frame);
  }

  static List<String> entries(String zip) throws Exception {
    // The try block closes the archive once the entry names are collected.
    try (ZipFile file = new ZipFile(zip)) {
      return file.stream().map(ZipEntry::getName).collect(Collectors.toList());
    }
  }

  @Test
  void lessonFormatListsTemplatesByTitleAndKeepsTheChoice() throws Exception {
    LWMainFrame frame = describe("Format", "Format", "Text");
    JList list = frame.lessonFormatPanel.templateList;
    assertEquals(2, page(frame));
    assertEquals("Play Along", list.getModel().getElementAt(0).toString());
    // Next stays off until a template is selected.
    assertFalse(frame.btnNext.isEnabled());
    select(list, "Play Along");
    assertEquals("The student plays one part with the accompaniment.\n"
        + "Each note is graded on its pitch, attack and release.\n",
        frame.lessonFormatPanel.description.getText());
    // Clearing the selection blanks the description and turns Next off again.
    edt(() -> list.clearSelection());
    assertEquals("", frame.lessonFormatPanel.description.getText());
    assertFalse(frame.btnNext.isEnabled());
    select(list, "Play Along");
    // A double click, click count 2, on the list moves on to License just like Next.
    later(() -> list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED,
        System.currentTimeMillis(), 0, 5, 5, 2, false)));
    assertEquals(3, page(frame));
    // The project keeps both the template's file name and its title.
    assertEquals("playalong.scp", frame.project.getTemplateFileName());
    assertEquals("Play Along", frame.project.getTemplateTitle());
    // Going back keeps the selection, and Next stays enabled.
    previous(frame);
    assertEquals(2, page(frame));
    assertEquals("Play Along", list.getSelectedValue().toString());
    assertTrue(frame.btnNext.isEnabled());
  }

  @Test
  void theLicenseMustBeAcceptedBeforeNext() throws Exception {
    LWMainFrame frame = describe("License", "License", "Text");
    select(frame.lessonFormatPanel.templateList, "Play Along");
    next(frame);
    assertEquals(3, page(frame));
    assertEquals("This lesson format ships with the Lesson Designer Wizard.\n"
        + "Lessons built with it may be given to your students.\n", frame.licensePanel.tbLicense.getText());
    // Next follows the Accept button: on when accepted, off again after Decline.
    assertFalse(frame.btnNext.isEnabled());
    click(frame.licensePanel.rbAccept);
    assertTrue(frame.btnNext.isEnabled());
    click(frame.licensePanel.rbDecline);
    assertFalse(frame.btnNext.isEnabled());
    click(frame.licensePanel.rbAccept);
    next(frame);
    assertEquals(4, page(frame));
  }

  @Test
  void aFormatWithoutALicenseSkipsThatPageBothWays() throws Exception {
    Files.writeString(NO_LICENSE.toPath(), "SCRIPT=Free Form/ID=0\nCont=No license here.\n"
        + "            TEXT=<LessonTitle>\n<LessonDescription>\n");
    LWMainFrame frame = describe("Free", "Free", "Text");
    select(frame.lessonFormatPanel.templateList, "Free Form");
    next(frame);
    assertEquals(4, page(frame));
    previous(frame);
    assertEquals(2, page(frame));
  }

  @Test
  void buildWritesTheLessonFilesAndPackagesThenFinishes() throws Exception {
    LWMainFrame frame = describe("Scales", "Scales in F", "Line one\nLine two");
    prepare(frame);
    assertEquals(6, page(frame));
    // The typed folder name gets .lsn added.
    assertEquals("Scales.lsn", frame.buildPanel.tbFolderName.getText());
    assertEquals("Scales in F", frame.buildPanel.tbTitle.getText());
    assertEquals("Play Along", frame.buildPanel.tbTemplate.getText());
    // The script and the archive are named by the lesson ID, so it is read before building.
    String id = frame.project.getLessonID();
    click(frame.buildPanel.btnBuild);
    assertEquals(7, page(frame));

    String folder = WizConst.WIZARD_LESSONS_PATH + "Scales.lsn/";
    List<String> script = new ArrayList<String>();
    // Lines are trimmed before comparing, so indentation in the written script does not count.
    for (String line : Files.readAllLines(Path.of(folder + id + ".scp"))) script.add(line.trim());
    assertEquals(List.of("SCRIPT=Scales in F/ID=" + id + "/Version=IPAS_WIZ_1.0.1", "CONT=Line one",
        "CONT=Line two", "COPYRIGHT=This lesson format ships with the Lesson Designer Wizard.",
        "COPYRIGHT=Lessons built with it may be given to your students.", "TEXT=Scales in F",
        "CONT=Line one", "CONT=Line two", "MIDIFILE=Etude.mid",
        "TOLERANCE=/Pitch=10/Attack=300/Release=500"), script);
    // The MIDI file is copied into the lesson folder byte for byte.
    assertArrayEquals(Files.readAllBytes(Path.of(WizConst.WIZARD_MIDI_FILE_PATH + "Etude.mid")),
        Files.readAllBytes(Path.of(folder + "Etude.mid")));
    Project saved = new Project(folder + "Scales.wiz");
    assertEquals(id, saved.getLessonID());
    assertEquals("Etude.mid", saved.getMIDIFileName());
    // The .lnz archive holds the MIDI file and then the script, and lessons.pkg holds that
    // archive.
    assertEquals(List.of("Etude.mid", id + ".scp"), entries(folder + id + ".lnz"));
    assertEquals(List.of(id + ".lnz"), entries("lib/wizard/lessons.pkg"));
  }

  @Test
  void aMidiFileThatIsGoneStopsTheBuild() throws Exception {
    LWMainFrame frame = describe("Gone", "Gone", "Text");
    prepare(frame);
    // The file is deleted after it was chosen, so only the build finds it gone, and the wizard
    // stays on Build.
    new File(WizConst.WIZARD_MIDI_FILE_PATH + "Etude.mid").delete();
    click(frame.buildPanel.btnBuild);
    assertEquals("Unable to create lesson.\nReason: Unable to find MIDI file to copy.", message());
    assertEquals(6, page(frame));
  }

  @Test
  void aBuiltLessonOpensWithAllItsChoicesAndIsRebuilt() throws Exception {
    LWMainFrame first = describe("Scales", "Scales in F", "Line one\nLine two\nLine three");
    prepare(first);
    String id = first.project.getLessonID();
    click(first.buildPanel.btnBuild);
    closeAll();

    LWMainFrame frame = open();
    click(frame.newOpenPanel.rbOpenExist);
    JList lessons = frame.newOpenPanel.lessonList;
    // Each entry shows the folder name without .lsn, a colon, two spaces and the title.
    assertEquals("Scales:  Scales in F", lessons.getModel().getElementAt(0).toString());
    edt(() -> lessons.setSelectedIndex(0));
    assertTrue(frame.btnNext.isEnabled());
    next(frame);
    assertEquals("Scales in F", frame.descriptionPanel.tbLessonTitle.getText());
    assertEquals("Line one\nLine two\nLine three", frame.descriptionPanel.tbDescription.getText());
    next(frame);
    assertEquals("Play Along", frame.lessonFormatPanel.templateList.getSelectedValue().toString());
    assertTrue(frame.btnNext.isEnabled());
    next(frame);
    click(frame.licensePanel.rbAccept);
    next(frame);
    assertEquals("Etude.mid", frame.midiFilePanel.tbCurrentMidi.getText());
    next(frame);
    // The tolerance indexes chosen in prepare come back as they were.
    assertEquals(4, frame.tolerancePanel.comboPitch.getSelectedIndex());
    assertEquals(3, frame.tolerancePanel.comboAttack.getSelectedIndex());
    assertEquals(1, frame.tolerancePanel.comboRelease.getSelectedIndex());
    next(frame);
    click(frame.buildPanel.btnBuild);
    assertEquals(7, page(frame));
    String script = Files.readString(Path.of(WizConst.WIZARD_LESSONS_PATH + "Scales.lsn/" + id + ".scp"));
    // The rebuilt script still carries the third description line.
    assertTrue(script.contains("CONT=Line three"), script);
  }
}
