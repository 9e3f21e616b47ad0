/*
 * Drives the wizard's eight tabbed pages through their buttons and fields, checking what each page
 * writes into the frame's project and when Next is enabled. Most tests open a frame with `open`
 * and either walk the pages with Next and Previous or jump straight to a tab with `jump`. Message
 * boxes are read and closed with `message`, and exits are recorded rather than taken, so a test
 * can keep inspecting the frame after Cancel or Exit.
 */
package welreTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Dimension;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The wizard's own pages and buttons: start, naming, description, tolerances, finish, cancel. */
class WizardPagesTest extends Wizard {
  /**
   * The tab titles in order; a tab's index is the page number used by `jump` and `page`.
   */
  static final String[] PAGES = {"New/Open", "Description", "Lesson Format", "License Agreement",
      "MIDI File", "Grading Tolerances", "Build", "Finish"};

  /**
   * Selects the tab directly instead of walking to it with Next.
   */
  static void jump(LWMainFrame frame, int page) throws Exception {
    edt(() -> frame.tabbedPane.setSelectedIndex(page));
  }

  @Test
  void startOpensTheEightPagesOnNewOpen() throws Exception {
    // Starts the program through its entry point rather than `open`, then waits for the frame to
    // show.
    LessonWizard.main(new String[0]);
    LWMainFrame frame = window(LWMainFrame.class);
    idle();
    assertEquals(new Dimension(800, 600), frame.getSize());
    assertEquals(PAGES.length, frame.tabbedPane.getTabCount());
    for (int i = 0; i < PAGES.length; i++) assertEquals(PAGES[i], frame.tabbedPane.getTitleAt(i));
    assertEquals(0, page(frame));
    assertFalse(frame.btnPrevious.isEnabled());
    assertFalse(frame.btnNext.isEnabled());
  }

  @Test
  void enterAddsTheSuffixAndEnablesNextUntilTheNameIsEdited() throws Exception {
    LWMainFrame frame = open();
    NewOpenPanel panel = frame.newOpenPanel;
    type(panel.tbNewLessonFolderName, "Scales 1");
    // Enter turns "Scales 1" into "Scales 1.lsn" and enables Next.
    click(panel.btnEnter);
    assertEquals("Scales 1.lsn", panel.tbNewLessonFolderName.getText());
    assertTrue(frame.btnNext.isEnabled());
    type(panel.tbNewLessonFolderName, "Scales 2");
    // Editing the name again disables Next until Enter is pressed once more.
    assertFalse(frame.btnNext.isEnabled());
    click(panel.btnEnter);
    next(frame);
    assertEquals(1, page(frame));
    assertEquals("Scales 2.lsn", frame.project.getFolderName());
  }

  @Test
  void aNameWithABadCharacterOrOfAnExistingLessonIsRefused() throws Exception {
    // `clean` deletes the lessons folder before each test, so this existing lesson exists only
    // here.
    new File(WizConst.WIZARD_LESSONS_PATH + "Taken.lsn").mkdirs();
    LWMainFrame frame = open();
    NewOpenPanel panel = frame.newOpenPanel;
    type(panel.tbNewLessonFolderName, "Bad/Name");
    click(panel.btnEnter);
    // The refused character is named in brackets in the message.
    assertEquals("Invalid character. [/]", message());
    assertFalse(frame.btnNext.isEnabled());
    type(panel.tbNewLessonFolderName, "Taken");
    click(panel.btnEnter);
    // The test expects "Taken" to be refused because of the folder made above.
    assertEquals("The lesson file name already exists.", message());
    assertFalse(frame.btnNext.isEnabled());
  }

  @Test
  void descriptionNeedsTitleAndTextAndWarnsOnceAboutAFifthLine() throws Exception {
    LWMainFrame frame = open();
    type(frame.newOpenPanel.tbNewLessonFolderName, "Desc");
    click(frame.newOpenPanel.btnEnter);
    next(frame);
    DescriptionPanel panel = frame.descriptionPanel;
    assertFalse(frame.btnNext.isEnabled());
    type(panel.tbLessonTitle, "Long Tones");
    assertFalse(frame.btnNext.isEnabled());
    // A fifth line raises the warning; the six-line text below must raise none, so the warning
    // appears only once.
    type(panel.tbDescription, "1\n2\n3\n4\n5");
    assertTrue(message().startsWith("Only the first four lines"));
    assertTrue(frame.btnNext.isEnabled());
    type(panel.tbDescription, "1\n2\n3\n4\n5\n6");
    idle();
    assertFalse(dialogShowing());
    next(frame);
    assertEquals("Long Tones", frame.project.getTitle());
    // All six lines are kept in the project, not just the first four.
    assertEquals("1\n2\n3\n4\n5\n6", frame.project.getDescription());
  }

  @Test
  void tolerancesAreSavedIntoTheProjectAndShownAgain() throws Exception {
    LWMainFrame frame = open();
    jump(frame, 5);
    TolerancePanel panel = frame.tolerancePanel;
    // The pitch choice starts at index 3.
    assertEquals(3, panel.comboPitch.getSelectedIndex());
    edt(() -> {
      panel.comboPitch.setSelectedIndex(5);
      panel.comboAttack.setSelectedIndex(0);
      panel.comboRelease.setSelectedIndex(4);
    });
    next(frame);
    // Taking the arrays in the next test: pitch index 5 gives 5, attack index 0 gives 600, and
    // release index 4 gives 200.
    assertEquals(5, frame.project.getPitchTolerance());
    assertEquals(600, frame.project.getAttackTolerance());
    assertEquals(200, frame.project.getReleaseTolerance());
    assertTrue(panel.comboAttack.getSelectedItem().toString().contains("(6/10 second)"));
    assertTrue(panel.comboRelease.getSelectedItem().toString().contains("(2/10 second)"));
    // Going back must show the saved choices again, not the defaults.
    previous(frame);
    assertEquals(5, panel.comboPitch.getSelectedIndex());
    assertEquals(0, panel.comboAttack.getSelectedIndex());
    assertEquals(4, panel.comboRelease.getSelectedIndex());
  }

  @Test
  void everyToleranceChoiceMapsToItsValueAndBack() throws Exception {
    // Each array holds, at a choice's index, the value that choice stores in the project.
    int[] pitch = {50, 40, 30, 20, 10, 5};
    int[] timing = {600, 500, 400, 300, 200};
    LWMainFrame frame = open();
    jump(frame, 5);
    TolerancePanel panel = frame.tolerancePanel;
    for (int i = 0; i < pitch.length; i++) {
      int index = i;
      edt(() -> {
        panel.comboPitch.setSelectedIndex(index);
        // Attack runs forward through the timing choices and release runs backward; at i = 5,
        // attack takes index 0 (600) and release takes index 4 (200).
        panel.comboAttack.setSelectedIndex(index % timing.length);
        panel.comboRelease.setSelectedIndex(timing.length - 1 - index % timing.length);
        // `stop` writes the choices into the project, as the assertions below expect.
        panel.stop();
      });
      assertEquals(pitch[i], frame.project.getPitchTolerance());
      assertEquals(timing[i % timing.length], frame.project.getAttackTolerance());
      assertEquals(timing[timing.length - 1 - i % timing.length], frame.project.getReleaseTolerance());
      edt(() -> {
        panel.comboPitch.setSelectedIndex(0);
        panel.comboAttack.setSelectedIndex(4);
        // The combos are first moved away from their values, so `start` must restore them from the
        // project.
        panel.start(1);
      });
      assertEquals(i, panel.comboPitch.getSelectedIndex());
      assertEquals(i % timing.length, panel.comboAttack.getSelectedIndex());
    }
  }

  @Test
  void finishOffersAnotherLessonOrExit() throws Exception {
    LWMainFrame frame = open();
    jump(frame, 7);
    // On the Finish page, Previous and Next are relabelled Another and Exit.
    assertEquals("Another", frame.btnPrevious.getText());
    assertEquals("Exit", frame.btnNext.getText());
    previous(frame);
    // Another goes back to the first page and puts the Next label back.
    assertEquals(0, page(frame));
    assertEquals("Next >", frame.btnNext.getText());
    assertTrue(exits.isEmpty());
    jump(frame, 7);
    next(frame);
    assertEquals(List.of(0), exits);
  }

  @Test
  void cancelOrClosingSavesTheCurrentPageAndExits() throws Exception {
    LWMainFrame frame = open();
    jump(frame, 1);
    type(frame.descriptionPanel.tbLessonTitle, "Saved on cancel");
    click(frame.btnCancel);
    // Cancel must exit with status 0 and keep the title typed on the current page.
    assertEquals(List.of(0), exits);
    assertEquals("Saved on cancel", frame.project.getTitle());

    type(frame.descriptionPanel.tbLessonTitle, "Saved on close");
    // The closing event is sent on the event thread, like a click on the window's close box, and
    // must save and exit as well.
    SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
    idle();
    assertEquals(List.of(0, 0), exits);
    assertEquals("Saved on close", frame.project.getTitle());
  }

  @Test
  void previousGoesBackOnePage() throws Exception {
    LWMainFrame frame = open();
    jump(frame, 5);
    next(frame);
    // Next from page 5 leads to page 6, and Previous then steps back one page each time.
    assertEquals(6, page(frame));
    previous(frame);
    assertEquals(5, page(frame));
    previous(frame);
    assertEquals(4, page(frame));
    jump(frame, 2);
    previous(frame);
    // From a page reached by a jump, Previous still steps back by only one page.
    assertEquals(1, page(frame));
    previous(frame);
    assertEquals(0, page(frame));
  }
}
