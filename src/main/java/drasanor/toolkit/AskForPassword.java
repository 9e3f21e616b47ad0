/*
 * A modal password prompt backed by an IniFile. verify() returns true at once when the stored
 * "User"/"p" entry is empty; otherwise it shows the dialog and returns the passed flag once the
 * dialog is hidden. The Okay, Cancel and forgot-password handlers each decide passed and call
 * hide(), which ends the blocking show() inside verify(). Only the constructors that take settings
 * set it, and verify(), Okay and the forgot handler all read it.
 */
package drasanor.toolkit;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;

import jbc.beans.JbcBevelText;

public class AskForPassword extends JDialog {
  /**
   * Wrong entries left before the dialog closes itself; it starts at 3 and the Okay handler
   * decrements it.
   */
  int attemptsAllowed;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  JButton btnCancel;
  JButton btnForgot;
  JButton btnOkay;
  boolean forgetPasswordEnabled;
  Frame frame;
  JPanel jPanel1;
  JPanel jPanel2;
  JPanel jPanel3;
  JPanel jPanel4;
  JPanel jPanel5;
  JPanel jPanel6;
  JbcBevelText jbcBevelText1;
  JPanel panel1 = new JPanel();
  boolean passed;
  int result;
  IniFile settings;
  JPasswordField tbPassword;
  VerticalFlowLayout verticalFlowLayout1;

  // Constructor
  public AskForPassword(Frame frame, IniFile settings, String applicationName, String msg) {
    // Delegating first creates the components before the message label is set; a non-null
    // application name then replaces the default title.
    this(frame, settings);

    if (applicationName != null)
      setTitle(applicationName + " Security");
    this.jbcBevelText1.setText(msg);
  }

  public AskForPassword(Frame frame, IniFile settings) {
    // The dialog is always modal here, so show() in verify() blocks until a handler hides it; the
    // empty title is replaced below.
    this(frame, "", true);
    this.settings = settings;
    this.frame = frame;
    setTitle("Drasanor Security");
    // Pressing Enter in the password field triggers Okay.
    this.getRootPane().setDefaultButton(btnOkay);
  }

  public AskForPassword() {
    this(null, "", false);
  }

  public AskForPassword(Frame frame, String title, boolean modal) {
    super(frame, title, modal);

    borderLayout1 = new BorderLayout();
    jPanel1 = new JPanel();
    jPanel2 = new JPanel();
    jPanel3 = new JPanel();
    jPanel4 = new JPanel();

    verticalFlowLayout1 = new VerticalFlowLayout();
    tbPassword = new JPasswordField();
    jPanel5 = new JPanel();
    borderLayout2 = new BorderLayout();
    btnOkay = new JButton();
    btnCancel = new JButton();
    jbcBevelText1 = new JbcBevelText();
    result = -1;
    passed = false;
    jPanel6 = new JPanel();
    btnForgot = new JButton();
    attemptsAllowed = 3;
    forgetPasswordEnabled = true;

    // A failure while building the layout is printed and swallowed, so construction still returns
    // a dialog.
    try {
      initComponents();
      pack();

      Utils.centerDialog(frame, this);
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // ===============================
  // * Event Handling
  // ===============================
  void btnCancel_actionPerformed(ActionEvent e) {
    passed = false;
    hide();
  }

  void btnForgot_actionPerformed(ActionEvent e) {
    String question = settings.getEncodedLine("User", "q", "");
    String answer = JOptionPane.showInputDialog(frame, question, "Password Verification",
        JOptionPane.QUESTION_MESSAGE);

    // JOptionPane returns null when its input dialog is cancelled; the password prompt then stays
    // open.
    if (answer == null)
      return;

    // Matching ignores case; the null default for a missing answer never matches, since
    // equalsIgnoreCase(null) is false.
    if (answer.equalsIgnoreCase(settings.getEncodedLine("User", "a", null))) {
      JOptionPane.showMessageDialog(frame, "The password has been reset so you can enter a new password.");
      new NewPassword(frame, settings).show();

      // Reads the "p" line after NewPassword's show() returns; an empty value counts as passing
      // and closes the prompt.
      if (settings.getLine("User", "p", "").length() == 0) {
        passed = true;
        hide();
      }
    }
  }

  void btnOkay_actionPerformed(ActionEvent e) {
    String test = new String(tbPassword.getPassword());
    passed = test.equalsIgnoreCase(settings.getEncodedLine("User", "p", ""));

    if (passed) {
      hide();
    }
    else {
      JOptionPane.showMessageDialog(frame, "Incorrect password.");

      // Pre-decrement from 3 leaves 2, 1, then 0, so the third wrong entry closes the dialog with
      // passed still false.
      if (--attemptsAllowed <= 0)
        hide();
    }
  }

  // ===============================
  // * Method: initComponents
  // ===============================
  private void initComponents() throws Exception {
    // Layouts
    panel1.setLayout(borderLayout1);
    jPanel3.setLayout(verticalFlowLayout1);
    tbPassword.setPreferredSize(new Dimension(125, 22));
    tbPassword.setText("");
    jPanel2.setLayout(borderLayout2);

    // Main Buttons
    btnOkay.setPreferredSize(new Dimension(80, 23));
    btnOkay.setFocusPainted(false);
    btnOkay.setText("Okay");
    btnOkay.addActionListener(new Password_btnOkay_actionAdapter(this));
    btnCancel.setPreferredSize(new Dimension(80, 23));
    btnCancel.setFocusPainted(false);
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new Password_btnCancel_actionAdapter(this));

    jbcBevelText1.setFont(new Font("Dialog", Font.PLAIN, 18));
    jbcBevelText1.setText("Enter your password.");

    // Misc.
    btnForgot.setFont(new Font("Dialog", Font.PLAIN, 9));
    btnForgot.setFocusPainted(false);
    btnForgot.setText("Forgot you password?");
    btnForgot.addActionListener(new Password_btnForgot_actionAdapter(this));
    jPanel3.setPreferredSize(new Dimension(400, 100));
    verticalFlowLayout1.setAlignment(1);
    verticalFlowLayout1.setHgap(5);
    verticalFlowLayout1.setHorizontalFill(true);

    // * Layout Sections *
    this.getContentPane().add(panel1);
    // The message goes on top, Okay and Cancel sit at the right of the bottom strip, and the
    // password field stands above the forgot button in the centre column.
    panel1.add(jPanel1, BorderLayout.NORTH);
    panel1.add(jPanel2, BorderLayout.SOUTH);
    jPanel2.add(jPanel5, BorderLayout.EAST);
    jPanel5.add(btnOkay, null);
    jPanel5.add(btnCancel, null);

    panel1.add(jPanel3, BorderLayout.CENTER);
    jPanel4.add(tbPassword, null);
    jPanel3.add(jPanel4, null);
    jPanel3.add(jPanel6, null);
    jPanel6.add(btnForgot, null);
    jPanel1.add(jbcBevelText1, null);
  }

  public void setForgetPasswordEnabled(boolean enabled) {
    forgetPasswordEnabled = enabled;
    btnForgot.setVisible(enabled);
  }

  public boolean verify() {
    // If no password is set then let them in.
    if (settings.getEncodedLine("User", "p", "").length() == 0) {
      return true;
    }

    // Blocks until one of the handlers calls hide().
    super.show();
    return passed; // May have been set in ok / cancel
  }
}
