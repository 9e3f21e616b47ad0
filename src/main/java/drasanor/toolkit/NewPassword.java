/*
 * Swing wizard dialog that walks the user through choosing whether to password-protect the
 * program, entering a password twice, picking a recovery question with an answer, and reviewing a
 * summary before saving. A JTabbedPane holds four pages whose indices match the TAB constants, and
 * its tabs are disabled, so only the Previous and Next buttons move between pages. They do so
 * through the show*Tab methods, which also set the button labels and whether each button is
 * enabled. State lives in the widgets themselves and is copied to and from the IniFile "User"
 * section under keys "p", "q" and "a" by loadSettings and saveSettings. Construction must fill the
 * question list before loadSettings runs.
 */
package drasanor.toolkit;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

import jbc.beans.JbcBevelText;

/**
 * Cancel and Save both call hide, so the instance is left undisposed after it closes.
 */
public class NewPassword
    extends JDialog {
  /**
   * Page indices inside tab. They must match the order in which initComponents adds the panels
   * (protect 0, enter password 1, forget 2, summary 3), because navigation compares them with
   * getSelectedIndex.
   */
  public static int ENTER_PASSWORD_TAB = 1;
  public static int IF_FORGET_TAB = 2;
  public static int OKAY_TO_PROTECT_TAB = 0;
  public static int SUMMARY_TAB = 3;
  BorderLayout borderLayout1;
  JPanel jPanel1;
  JPanel jPanel2;
  JTabbedPane tab;
  JPanel usePasswordPanel;
  JPanel enterPasswordPanel;
  JPanel forgetPanel;
  JPanel summaryPanel;
  JbcBevelText jbcBevelText1;
  JButton btnCancel;
  JRadioButton rbYes;
  JRadioButton rbNo;
  JLabel jLabel1;
  JLabel jLabel2;
  JLabel jLabel3;
  JPasswordField tbPassword1;
  JPasswordField tbPassword2;
  JButton btnPrevious;
  JButton btnNext;
  JComboBox cbQuestions;
  JTextField tbAnswer;
  JLabel jLabel4;
  JLabel jLabel5;
  /**
   * Holds the stored password, question and answer. It stays null when the no-argument or
   * three-argument constructor is used on its own.
   */
  private IniFile settings;
  BorderLayout borderLayout2;
  JPanel jPanel3;
  JPanel jPanel4;
  BorderLayout borderLayout3;
  JTextArea jTextArea1;
  BoxLayout2 boxLayout21;
  JLabel lblProtect;
  JLabel lblPassword;
  JLabel lblQuestion;
  JLabel lblAnswer;
  JLabel jLabel9;
  JPanel jPanel7;
  JPanel jPanel8;
  JPanel jPanel9;
  /**
   * When true, the user may not step back from the password page to decline protection. It is set
   * only through setPasswordRequired.
   */
  private boolean passwordRequired;
  JPanel jPanel5;
  VerticalFlowLayout verticalFlowLayout2;
  JPanel jPanel6;
  BoxLayout2 boxLayout22;
  BoxLayout2 boxLayout23;
  JPanel jPanel10;
  JPanel jPanel11;
  BoxLayout2 boxLayout24;
  JPanel jPanel12;
  JPanel jPanel13;
  JPanel jPanel14;
  JLabel jLabel10;
  JLabel jLabel11;
  javax.swing.border.Border border1;
  javax.swing.border.Border border2;
  javax.swing.border.Border border3;
  javax.swing.border.Border border4;
  javax.swing.border.Border border5;
  JLabel jLabel6;
  javax.swing.border.Border border6;
  BoxLayout2 boxLayout25;
  BoxLayout2 boxLayout26;
  VerticalFlowLayout verticalFlowLayout4;
  JTextArea jTextArea2;
  javax.swing.border.Border border7;
  VerticalFlowLayout verticalFlowLayout3;
  JLabel jLabel7;
  VerticalFlowLayout verticalFlowLayout1;
  JLabel jLabel8;
  /**
   * Root panel placed in the content pane. It is the only field initialised at its declaration, so
   * it exists before any constructor body runs.
   */
  JPanel panel1 = new JPanel();

  /**
   * Main entry point: builds a modal wizard, then fills the question list before calling
   * loadSettings, because loadSettings may call setSelectedIndex(0), which throws on an empty
   * combo box.
   */
  public NewPassword(Frame frame, IniFile settings) {
    this(frame, "Password Setup Wizard", true);
    this.settings = settings;
    populateQuestions();
    loadSettings();
  }

  /**
   * Builds only the widgets, with no owner, an empty title and no modality. No settings are
   * attached and no questions are loaded.
   */
  public NewPassword() {
    this(null, "", false);
  }

  /**
   * Creates every component up front so that initComponents can configure and nest them;
   * passwordRequired starts false.
   */
  public NewPassword(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    borderLayout1 = new BorderLayout();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    tab = new JTabbedPane();
    usePasswordPanel = new JPanel();
    jLabel1 = new JLabel();
    rbYes = new JRadioButton();
    rbNo = new JRadioButton();
    verticalFlowLayout1 = new VerticalFlowLayout();
    enterPasswordPanel = new JPanel();
    verticalFlowLayout2 = new VerticalFlowLayout();
    jPanel5 = new JPanel();
    jPanel6 = new JPanel();
    jLabel2 = new JLabel();
    jLabel3 = new JLabel();
    tbPassword1 = new JPasswordField();
    tbPassword2 = new JPasswordField();
    jPanel7 = new JPanel();
    btnPrevious = new JButton();
    btnNext = new JButton();
    borderLayout2 = new BorderLayout();
    forgetPanel = new JPanel();
    verticalFlowLayout3 = new VerticalFlowLayout();
    jPanel9 = new JPanel();
    jTextArea1 = new JTextArea();
    cbQuestions = new JComboBox();
    jLabel4 = new JLabel();
    jLabel5 = new JLabel();
    tbAnswer = new JTextField();
    jPanel3 = new JPanel();
    btnCancel = new JButton();
    jPanel4 = new JPanel();
    borderLayout3 = new BorderLayout();
    jbcBevelText1 = new JbcBevelText();
    jPanel10 = new JPanel();
    jPanel11 = new JPanel();
    boxLayout22 = new BoxLayout2();
    boxLayout23 = new BoxLayout2();
    jLabel8 = new JLabel();
    jPanel12 = new JPanel();
    lblProtect = new JLabel();
    jPanel8 = new JPanel();
    boxLayout24 = new BoxLayout2();
    summaryPanel = new JPanel();
    jLabel7 = new JLabel();
    lblPassword = new JLabel();
    jPanel13 = new JPanel();
    lblAnswer = new JLabel();
    verticalFlowLayout4 = new VerticalFlowLayout();
    lblQuestion = new JLabel();
    boxLayout25 = new BoxLayout2();
    jPanel14 = new JPanel();
    jLabel6 = new JLabel();
    boxLayout26 = new BoxLayout2();
    boxLayout21 = new BoxLayout2();
    jLabel9 = new JLabel();
    jLabel10 = new JLabel();
    jLabel11 = new JLabel();
    jTextArea2 = new JTextArea();
    passwordRequired = false;
    // Any layout failure is only printed, so the dialog is still returned, possibly half built.
    try {
      initComponents();
      pack();
      // Replaces the packed size with a fixed 500 by 325 pixels.
      setSize(new Dimension(500, 325));
      Utils.centerDialog(frame, this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  void btnCancel_actionPerformed(ActionEvent e) {
    this.hide();
  }

  /**
   * Advances one page from the current index. Choosing No on the first page jumps straight to the
   * summary, skipping the password and question pages. On the summary page Next acts as Save: it
   * writes the settings and then hides the dialog, even if saving reported an error.
   */
  void btnNext_actionPerformed(ActionEvent e) {
    int index = tab.getSelectedIndex();

    if (index == OKAY_TO_PROTECT_TAB) {
      if (rbNo.isSelected()) {
        showSummaryTab();
      }
      else {
        showEnterPasswordTab();
      }
    }
    else if (index == ENTER_PASSWORD_TAB) {
      showForgetPasswordTab();
    }
    else if (index == IF_FORGET_TAB) {
      showSummaryTab();
    }
    else if (index == SUMMARY_TAB) {
      saveSettings();
      this.hide();
    }
  }

  /**
   * Mirrors btnNext_actionPerformed. From the summary it returns to the first page if No was
   * chosen, otherwise to the question page. The first page has no predecessor, so a click there
   * does nothing.
   */
  void btnPrevious_actionPerformed(ActionEvent e) {
    int index = tab.getSelectedIndex();

    if (index == SUMMARY_TAB) {
      if (rbNo.isSelected()) {
        showProtectTab();
      }
      else {
        showForgetPasswordTab();
      }
    }
    else if (index == IF_FORGET_TAB) {
      showEnterPasswordTab();
    }
    else if (index == ENTER_PASSWORD_TAB) {
      showProtectTab();
    }
  }

  /**
   * Enables Next only when both password fields are non-empty and identical. For example, "abc"
   * and "abc" enable it, while "abc" and "abd", or two empty fields, leave it disabled. Next is
   * disabled first so that every failing path ends disabled.
   */
  private void validatePasswords() {
    btnNext.setEnabled(false);

    String p1 = new String(tbPassword1.getPassword());
    String p2 = new String(tbPassword2.getPassword());
    if (p1.length() > 0 && p2.length() > 0 && p1.equals(p2)) {
      btnNext.setEnabled(true);
    }
  }

  /**
   * Same pattern for the recovery answer: any non-empty text enables Next, and text made only of
   * spaces counts as non-empty.
   */
  private void validateAnswer() {
    btnNext.setEnabled(false);

    String p1 = tbAnswer.getText();
    if (p1.length() > 0) {
      btnNext.setEnabled(true);
    }
  }

  /**
   * Each show method resets the Next label because the summary page renames it to Save. Previous
   * is disabled while a password is required, so the user cannot go back and pick No.
   */
  private void showEnterPasswordTab() {
    btnNext.setText("Next >");
    tab.setSelectedIndex(ENTER_PASSWORD_TAB);
    // Re-runs the check so that Next reflects what the fields hold now, for example values
    // prefilled by loadSettings.
    validatePasswords();
    btnPrevious.setEnabled(!passwordRequired);
    tbPassword1.requestFocus();
  }

  private void showForgetPasswordTab() {
    btnNext.setText("Next >");
    tab.setSelectedIndex(IF_FORGET_TAB);
    validateAnswer();
    btnPrevious.setEnabled(true);
    tbAnswer.requestFocus();
  }

  /**
   * Leaves Next as it was; the first page needs no validation because either radio choice is
   * valid.
   */
  private void showProtectTab() {
    btnNext.setText("Next >");
    tab.setSelectedIndex(OKAY_TO_PROTECT_TAB);
    btnPrevious.setEnabled(false);
  }

  /**
   * Fills the summary labels from the radio choice. The password itself is never shown, only the
   * word VALID; reaching this page with Yes requires passing the password page, where Next was
   * enabled only for matching non-empty entries. Next is enabled unconditionally because the
   * summary has nothing to check.
   */
  private void showSummaryTab() {
    if (rbNo.isSelected()) {
      lblProtect.setText("NO");
      lblPassword.setText("NONE");
      lblQuestion.setText("");
      lblAnswer.setText("");
    }
    else {
      lblProtect.setText("YES");
      lblPassword.setText("VALID");
      lblQuestion.setText( (String) cbQuestions.getSelectedItem());
      lblAnswer.setText(tbAnswer.getText());
    }
    btnNext.setText("Save");
    btnPrevious.setEnabled(true);
    btnNext.setEnabled(true);
    tab.setSelectedIndex(SUMMARY_TAB);
  }

  /**
   * Configures and nests every widget. The order of the tab.add calls fixes the page indices that
   * the TAB constants name.
   */
  private void initComponents() throws Exception
  {
    border1 = BorderFactory.createEmptyBorder(5,10,5,10);
    border2 = BorderFactory.createEmptyBorder(10,10,10,10);
    border3 = BorderFactory.createEmptyBorder(10,10,10,10);
    border4 = BorderFactory.createEmptyBorder(10,10,10,10);
    border5 = BorderFactory.createEmptyBorder(10,10,10,10);
    border6 = BorderFactory.createEmptyBorder(20,0,0,0);
    // Lowered bevel with 5-pixel inner padding, used to frame the advice text on the first page.
    border7 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.
        LOWERED, Color.white, Color.white, new Color(124, 124, 124),
        new Color(178, 178, 178)), BorderFactory.createEmptyBorder(5, 5, 5, 5));
    panel1.setLayout(borderLayout1);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Do you want to password protect this program?");
    rbYes.setBorderPainted(false);
    rbYes.setFocusPainted(false);
    rbYes.setHorizontalAlignment(SwingConstants.CENTER);
    // Default choice; when settings are loaded, loadSettings overrides it with the stored state.
    rbYes.setSelected(true);
    rbYes.setText("Yes");
    rbYes.addActionListener(new NewPassword_rbYes_actionAdapter(this));
    rbNo.setBorderPainted(false);
    rbNo.setFocusPainted(false);
    rbNo.setHorizontalAlignment(SwingConstants.CENTER);
    rbNo.setText("No");
    rbNo.addActionListener(new NewPassword_rbNo_actionAdapter(this));
    usePasswordPanel.setLayout(verticalFlowLayout1);
    verticalFlowLayout1.setAlignment(1);
    enterPasswordPanel.setLayout(verticalFlowLayout2);
    jLabel2.setPreferredSize(new Dimension(150, 15));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Re-enter the password:  ");
    jLabel3.setPreferredSize(new Dimension(150, 15));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Enter a password:  ");
    tbPassword1.setMaximumSize(new Dimension(100, Integer.MAX_VALUE));
    tbPassword1.setPreferredSize(new Dimension(100, 22));
    tbPassword1.setText("");
    tbPassword1.addKeyListener(new NewPassword_tbPassword1_keyAdapter(this));
    tbPassword2.setMaximumSize(new Dimension(100, Integer.MAX_VALUE));
    tbPassword2.setPreferredSize(new Dimension(100, 22));
    tbPassword2.setText("");
    tbPassword2.addKeyListener(new NewPassword_tbPassword2_keyAdapter(this));
    verticalFlowLayout2.setAlignment(1);
    // Previous starts disabled because the wizard opens on the first page.
    btnPrevious.setEnabled(false);
    btnPrevious.setPreferredSize(new Dimension(100, 23));
    btnPrevious.setFocusPainted(false);
    btnPrevious.setText("< Previous");
    btnPrevious.addActionListener(new NewPassword_btnPrevious_actionAdapter(this));
    btnNext.setPreferredSize(new Dimension(100, 23));
    btnNext.setFocusPainted(false);
    btnNext.setText("Next >");
    btnNext.addActionListener(new NewPassword_btnNext_actionAdapter(this));
    jPanel2.setLayout(borderLayout2);
    forgetPanel.setLayout(verticalFlowLayout3);
    jTextArea1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jTextArea1.setOpaque(false);
    jTextArea1.setEditable(false);
    jTextArea1.setText("Pick a question and enter an answer.  Should you forget your password, this question will appear for you to answer.  When correctly answered your password will be reset.  The answer you give is stored only on this computer.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    jLabel4.setText("Question:  ");
    jLabel5.setRequestFocusEnabled(true);
    jLabel5.setText("Answer: ");
    tab.setTabPlacement(SwingConstants.LEFT);
    // Disabling the tabbed pane stops clicks on the tab headers, so pages change only through the
    // buttons and their validation. setSelectedIndex still switches pages from code.
    tab.setEnabled(false);
    tab.setBorder(border1);
    btnCancel.setPreferredSize(new Dimension(100, 23));
    btnCancel.setFocusPainted(false);
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new NewPassword_btnCancel_actionAdapter(this));
    verticalFlowLayout3.setAlignment(1);
    jPanel4.setLayout(borderLayout3);
    usePasswordPanel.setBorder(border2);
    jbcBevelText1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 18));
    jbcBevelText1.setText("Password Setup Wizard");
    forgetPanel.setBorder(border4);
    enterPasswordPanel.setBorder(border5);
    jPanel5.setLayout(boxLayout22);
    jPanel6.setLayout(boxLayout23);
    tbAnswer.setText("");
    tbAnswer.addKeyListener(new NewPassword_tbAnswer_keyAdapter(this));
    jLabel8.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel8.setPreferredSize(new Dimension(140, 15));
    jLabel8.setText("Password:  ");
    jPanel12.setLayout(boxLayout24);
    lblProtect.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    lblProtect.setText("YES");
    jPanel8.setLayout(boxLayout21);
    summaryPanel.setLayout(verticalFlowLayout4);
    summaryPanel.setBorder(border3);
    jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel7.setText("Summary");
    lblPassword.setText("");
    jPanel13.setLayout(boxLayout25);
    lblAnswer.setText("");
    lblQuestion.setText("");
    jPanel14.setLayout(boxLayout26);
    jLabel6.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel6.setPreferredSize(new Dimension(140, 15));
    jLabel6.setText("Use password protection?   ");
    jLabel9.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel9.setText("Question:  ");
    jLabel10.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jLabel10.setText("Answer:  ");
    jLabel11.setForeground(Color.red);
    jLabel11.setBorder(border6);
    jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel11.setText("Click Save to save the above changes.");
    jTextArea2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 11));
    jTextArea2.setBorder(border7);
    jTextArea2.setOpaque(false);
    jTextArea2.setEditable(false);
    jTextArea2.setText("It is recommended that you restrict sensitive parts of this program with a password if you plan on giving students and others access to this computer.");
    jTextArea2.setLineWrap(true);
    jTextArea2.setWrapStyleWord(true);
    this.getContentPane().add(panel1);
    panel1.add(jPanel1, BorderLayout.NORTH);
    jPanel1.add(jbcBevelText1, null);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    panel1.add(tab, BorderLayout.CENTER);
    // The insertion order here defines indices 0 to 3 behind the TAB constants.
    tab.add(usePasswordPanel, "Use Password?");
    usePasswordPanel.add(jLabel1, null);
    usePasswordPanel.add(rbYes, null);
    usePasswordPanel.add(rbNo, null);
    usePasswordPanel.add(jTextArea2, null);
    tab.add(enterPasswordPanel, "Enter Password");
    enterPasswordPanel.add(jPanel5, null);
    jPanel5.add(jLabel3, null);
    jPanel5.add(tbPassword1, null);
    jPanel5.add(jPanel10, null);
    enterPasswordPanel.add(jPanel6, null);
    jPanel6.add(jLabel2, null);
    jPanel6.add(tbPassword2, null);
    jPanel6.add(jPanel11, null);
    tab.add(forgetPanel, "If Forget Password");
    forgetPanel.add(jPanel4, null);
    jPanel4.add(jTextArea1, BorderLayout.CENTER);
    forgetPanel.add(jPanel9, null);
    forgetPanel.add(jLabel4, null);
    forgetPanel.add(cbQuestions, null);
    forgetPanel.add(jLabel5, null);
    forgetPanel.add(tbAnswer, null);
    tab.add(summaryPanel, "summaryPanel");
    summaryPanel.add(jLabel7, null);
    summaryPanel.add(jPanel8, null);
    jPanel8.add(jLabel6, null);
    jPanel8.add(lblProtect, null);
    summaryPanel.add(jPanel12, null);
    jPanel12.add(jLabel8, null);
    jPanel12.add(lblPassword, null);
    summaryPanel.add(jPanel13, null);
    jPanel13.add(jLabel9, null);
    jPanel13.add(lblQuestion, null);
    summaryPanel.add(jPanel14, null);
    jPanel14.add(jLabel10, null);
    jPanel14.add(lblAnswer, null);
    summaryPanel.add(jLabel11, null);
    jPanel2.add(jPanel7, BorderLayout.EAST);
    jPanel7.add(btnPrevious, null);
    jPanel7.add(btnNext, null);
    jPanel2.add(jPanel3, BorderLayout.WEST);
    jPanel3.add(btnCancel, null);
  }

  /**
   * Reads the stored password with an empty fallback. A zero-length result selects No and clears
   * every field. Otherwise the password is copied into both fields so the match check passes at
   * once, and the stored question and answer are restored.
   */
  private void loadSettings() {
    String pwd = settings.getEncodedLine("User", "p", "");
    boolean hasPwd = pwd.length() > 0;
    rbNo.setSelected(!hasPwd);
    rbYes.setSelected(hasPwd);
    if (hasPwd) {
      tbPassword1.setText(pwd);
      tbPassword2.setText(pwd);
      cbQuestions.setSelectedItem(settings.getEncodedLine("User", "q", ""));
      tbAnswer.setText(settings.getEncodedLine("User", "a", ""));
    }
    else {
      cbQuestions.setSelectedIndex(0);
      tbAnswer.setText("");
      tbPassword1.setText("");
      tbPassword2.setText("");
    }
  }

  /**
   * Sets Yes to the opposite of No's state after No is clicked.
   */
  void rbNo_actionPerformed(ActionEvent e) {
    rbYes.setSelected(!rbNo.isSelected());
  }

  /**
   * Inverts the current state of No when Yes is clicked.
   */
  void rbYes_actionPerformed(ActionEvent e) {
    rbNo.setSelected(!rbNo.isSelected());
  }

  /**
   * Writes the current choice to settings and saves it. With Yes, the first password field is
   * stored, since the match check has already made both fields equal. With No, all three keys are
   * overwritten with empty strings, which loadSettings reads as no password. A failed save is
   * reported in a message box and not rethrown.
   */
  private void saveSettings() {
    boolean hasPwd = rbYes.isSelected();
    if (hasPwd) {
      String pwd = new String(tbPassword1.getPassword());
      settings.setEncodedLine("User", "p", pwd);
      settings.setEncodedLine("User", "q",
                              (String) cbQuestions.getSelectedItem());
      settings.setEncodedLine("User", "a", tbAnswer.getText());
    }
    else {
      settings.setEncodedLine("User", "p", "");
      settings.setEncodedLine("User", "q", "");
      settings.setEncodedLine("User", "a", "");
    }
    try {
      settings.save();
    }
    catch (IOException ex) {
      JOptionPane.showMessageDialog(this, "Unable to save the password.\nReason: " + ex.getMessage());
    }
  }

  /**
   * Forces protection on by selecting Yes and jumping to the password page with Previous disabled.
   * Passing false only clears the flag and leaves the current page and radio choice unchanged.
   */
  public void setPasswordRequired(boolean required) {
    passwordRequired = required;
    if (required) {
      rbYes.setSelected(true);
      rbNo.setSelected(false);
      showEnterPasswordTab();
    }
  }

  /**
   * Fixed list of recovery questions. loadSettings selects whichever entry matches the stored
   * question string, and otherwise selects index 0, the first question.
   */
  private void populateQuestions() {
    cbQuestions.addItem("What are the last 4 digits in your SSN?");
    cbQuestions.addItem("What is your mother's maden name?");
    cbQuestions.addItem("What is your pet's name?");
    cbQuestions.addItem("What is your favorite food?");
    cbQuestions.addItem("What is your favorite city?");
  }

  /**
   * Key-release handlers re-validate after each keystroke so that Next keeps up with the text as
   * it is typed.
   */
  void tbAnswer_keyReleased(KeyEvent e) {
    validateAnswer();
  }

  /**
   * A change in either password field can make the pair match or differ, so both fields call the
   * same check.
   */
  void tbPassword1_keyReleased(KeyEvent e) {
    validatePasswords();
  }

  void tbPassword2_keyReleased(KeyEvent e) {
    validatePasswords();
  }
}
