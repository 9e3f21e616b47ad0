/*
 * Checks the password box shown when the wizard opens, and the setup wizard reached through its
 * forgotten-password path. Before each test a password, a question and an answer are written
 * encoded into the application settings file; each test then opens the frame and answers the boxes
 * it raises. The `exits` list records the exit status of each attempt to end the program instead
 * of letting it end. The helpers `forgot` and `enterTubaAndSave` chain together: the first reaches
 * the setup wizard, and the second fills its password and question pages and saves.
 */
package welreTro;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import drasanor.toolkit.AskForPassword;
import drasanor.toolkit.IniFile;
import drasanor.toolkit.NewPassword;
import ipas.Constants;

/** The password asked for when the wizard opens, and the Password Setup Wizard behind it. */
class PasswordTest extends Wizard {
  /**
   * Stored as the question and expected back as the text of the input box in `forgot`.
   */
  static final String QUESTION = "What is your pet's name?";

  /**
   * Used only by the test that saves into a settings file of its own.
   */
  @TempDir
  Path dir;

  /**
   * JUnit runs the inherited `clean`, which deletes the settings file, before this method, so each
   * test starts from exactly these three encoded lines.
   */
  @BeforeEach
  void storePassword() throws Exception {
    IniFile settings = new IniFile();
    settings.setEncodedLine("User", "p", "secret");
    settings.setEncodedLine("User", "q", QUESTION);
    settings.setEncodedLine("User", "a", "Rex");
    settings.saveAs(Constants.APPLICATION_SETTINGS_PATH);
  }

  static void enter(AskForPassword dialog, String password) throws Exception {
    // The predicate accepts anything, so this is the first password field found depth-first, the
    // only one in the box.
    JPasswordField field = find(dialog.getContentPane(), JPasswordField.class, f -> true);
    edt(() -> field.setText(password));
    click(button(dialog.getContentPane(), "Okay"));
  }

  @Test
  void theStoredPasswordOpensTheWizardAndAWrongOneIsRefused() throws Exception {
    LWMainFrame frame = open();
    AskForPassword dialog = window(AskForPassword.class);
    // A wrong entry must raise the message and leave the box open for another try.
    enter(dialog, "wrong");
    assertEquals("Incorrect password.", message());
    assertTrue(dialog.isShowing());
    enter(dialog, "secret");
    waitFor("the password box to close", () -> !dialog.isShowing());
    assertTrue(exits.isEmpty());
    // Page 0 is the first page, New/Open.
    assertEquals(0, page(frame));
  }

  @Test
  void theThirdWrongTryOrCancelEndsTheProgram() throws Exception {
    open();
    AskForPassword dialog = window(AskForPassword.class);
    // The exit is only awaited after the third refusal, so the first two refusals must keep the
    // program running.
    for (int i = 0; i < 3; i++) {
      enter(dialog, "wrong " + i);
      assertEquals("Incorrect password.", message());
    }
    waitFor("the exit", () -> exits.equals(List.of(0)));
    // The first frame is still open, so it is closed before a second frame is opened in the same
    // test.
    closeAll();

    open();
    click(button(window(AskForPassword.class).getContentPane(), "Cancel"));
    // `exits` is cleared only before each test, so the Cancel exit is added after the earlier one,
    // giving [0, 0].
    waitFor("the exit", () -> exits.equals(List.of(0, 0)));
  }

  /** Answers the stored question and opens the Password Setup Wizard. */
  static NewPassword forgot() throws Exception {
    open();
    click(button(window(AskForPassword.class).getContentPane(), "Forgot you password?"));
    // The answer is given in lower case although "Rex" was stored, so this test expects the match
    // to accept it.
    assertEquals(QUESTION, answer("rex"));
    assertEquals("The password has been reset so you can enter a new password.", message());
    return window(NewPassword.class);
  }

  /** On the password page of the setup wizard: the password "tuba", then "Vienna" and save. */
  static void enterTubaAndSave(NewPassword setup) throws Exception {
    JPasswordField first = find(setup.getContentPane(), JPasswordField.class, f -> true);
    // Excluding the first field finds the confirmation field.
    JPasswordField second = find(setup.getContentPane(), JPasswordField.class, f -> f != first);
    type(first, "tuba");
    // "tubas" differs from "tuba", so Next must stay disabled until both fields agree.
    type(second, "tubas");
    assertFalse(button(setup.getContentPane(), "Next >").isEnabled());
    type(second, "tuba");
    assertTrue(button(setup.getContentPane(), "Next >").isEnabled());
    click(button(setup.getContentPane(), "Next >"));
    // Index 4 selects the question that the save test later reads back as "What is your favorite
    // city?".
    edt(() -> find(setup.getContentPane(), JComboBox.class, c -> true).setSelectedIndex(4));
    type(find(setup.getContentPane(), JTextField.class, f -> !(f instanceof JPasswordField)), "Vienna");
    click(button(setup.getContentPane(), "Next >"));
    click(button(setup.getContentPane(), "Save"));
    waitFor("the setup wizard to close", () -> !setup.isShowing());
  }

  @Test
  void aNewPasswordIsSavedEncodedAfterTheQuestionIsAnswered() throws Exception {
    NewPassword setup = forgot();
    // Reached by `forgot`, the wizard needs one Next before the password page; the
    // required-password case below starts there.
    click(button(setup.getContentPane(), "Next >"));
    enterTubaAndSave(setup);

    String file = Files.readString(Path.of(Constants.APPLICATION_SETTINGS_PATH));
    // Neither the password nor the answer may appear in plain text in the saved file.
    assertFalse(file.contains("tuba") || file.contains("Vienna"));
    IniFile saved = new IniFile(Constants.APPLICATION_SETTINGS_PATH);
    assertEquals("tuba", saved.getEncodedLine("User", "p", ""));
    assertEquals("What is your favorite city?", saved.getEncodedLine("User", "q", ""));
    assertEquals("Vienna", saved.getEncodedLine("User", "a", ""));

    AskForPassword dialog = window(AskForPassword.class);
    enter(dialog, "tuba");
    waitFor("the password box to close", () -> !dialog.isShowing());
    assertTrue(exits.isEmpty());
  }

  @Test
  void aRequiredPasswordIsSavedThoughNoneWasStoredBefore() throws Exception {
    IniFile settings = new IniFile();
    settings.saveAs(dir.resolve("settings.txt").toString());
    // The wizard is built with no owner window, over settings that hold no password.
    NewPassword setup = edt(() -> new NewPassword(null, settings));
    edt(() -> setup.setPasswordRequired(true));
    // `later` is used because showing the wizard may block the event thread until it closes.
    later(setup::show);
    enterTubaAndSave(setup);
    assertEquals("tuba", new IniFile(dir.resolve("settings.txt").toString()).getEncodedLine("User", "p", ""));
  }

  @Test
  void savingNoClearsThePasswordAndLetsTheUserIn() throws Exception {
    NewPassword setup = forgot();
    click(button(setup.getContentPane(), "No"));
    click(button(setup.getContentPane(), "Next >"));
    click(button(setup.getContentPane(), "Save"));
    waitFor("the password box to close", () -> !dialogShowing());
    // The default "none" differs from the expected "", so a missing key cannot pass as an empty
    // one.
    assertEquals("", new IniFile(Constants.APPLICATION_SETTINGS_PATH).getEncodedLine("User", "p", "none"));
    assertTrue(exits.isEmpty());
  }
}
