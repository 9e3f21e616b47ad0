/*
 * Shows one wizard step that uses the Next and Previous buttons and the project held by
 * TabbedPanel. jbInit builds a header, a scrolling license area and a Decline/Accept pair. Each
 * time the step is entered, start loads the template named by the project and reads its license.
 * If there is text, Next stays locked until the two adapter classes route an Accept click here. If
 * the license is empty or cannot be read, start presses Next or Previous itself, so the step is
 * passed through in the direction the user was moving.
 */
package welreTro;

import com.borland.jbcl.layout.VerticalFlowLayout;

import ipas.articles.Script;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

//The purpose of this panel is to show the license from the currently selected
//lesson format.  Since not every template will include a license text, this
//panel will be skipped if the currently selected lesson format does not
//include one.
public class LicensePanel extends TabbedPanel {

  Frame frame;

  /**
   * If jbInit throws, the trace is printed and the panel may be only partly built.
   */
  public LicensePanel(Frame frame, JButton btnNext, JButton btnPrevious,
      Project project) {
    super(btnNext, btnPrevious, project);
    try {
      this.frame = frame;
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the components only: frame stays null, and this constructor does not set the buttons or
   * project that start and the radio handlers use.
   */
  public LicensePanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  JTextArea header = new JTextArea();
  JLabel jLabel1 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JPanel jPanel1 = new JPanel();
  JPanel topPanel = new JPanel();
  JPanel centerPanel = new JPanel();
  JRadioButton rbDecline = new JRadioButton();
  JRadioButton rbAccept = new JRadioButton();
  JTextArea tbLicense = new JTextArea();
  JPanel acceptPanel = new JPanel();
  Script script;

  Border border1;
  Border border2;
  Border border3;
  Border border4;
  Border border5;
  Border border6;
  Border border7;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  /**
   * Lays out the header in the north and a centred column of title, license text and
   * Accept/Decline row. The two radio buttons are not put in a ButtonGroup, so their handlers keep
   * them mutually exclusive.
   */
  void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(20, 0, 20, 0);
    border2 = BorderFactory.createCompoundBorder(
        BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white,
        Color.white, new Color(124, 124, 124), new Color(178, 178, 178)),
        BorderFactory.createEmptyBorder(20, 20, 20, 20));
    border3 = BorderFactory.createCompoundBorder(
        BorderFactory.createEtchedBorder(Color.white, new Color(178, 178, 178)),
        BorderFactory.createEmptyBorder(4, 4, 4, 4));
    border4 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    border5 = BorderFactory.createEmptyBorder(30, 0, 10, 0);
    border6 = BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white,
        Color.white, new Color(109, 109, 110), new Color(156, 156, 158));
    this.setLayout(borderLayout1);
    header.setBackground(Color.lightGray);
    header.setFont(new Font("Dialog", Font.BOLD, 12));
    header.setBorder(border2);
    header.setOpaque(true);
    header.setEditable(false);
    header.setMargin(new Insets(0, 0, 0, 0));
    header.setText("Read the Copyright and License Agreement for the Lesson Format you selected.  If you agree, click \"I Accept\", then click \"Next\".");
    header.setLineWrap(true);
    header.setWrapStyleWord(true);
    topPanel.setBorder(border4);
    topPanel.setLayout(borderLayout2);
    jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
    jLabel1.setText("Lesson Format License Agreement");
    jPanel1.setLayout(verticalFlowLayout1);
    rbDecline.setOpaque(false);
    rbDecline.setFocusPainted(false);
    rbDecline.setSelected(true);
    rbDecline.setText("I Decline    ");
    rbDecline.addActionListener(new LicensePanel_rbDecline_actionAdapter(this));
    rbAccept.setOpaque(false);
    rbAccept.setFocusPainted(false);
    rbAccept.setText("I Accept");
    rbAccept.addActionListener(new LicensePanel_rbAccept_actionAdapter(this));
    jPanel1.setPreferredSize(new Dimension(400, 320));
    jScrollPane1.getViewport().setBackground(Color.white);
    jScrollPane1.setBorder(border6);
    jScrollPane1.setPreferredSize(new Dimension(390, 250));
    tbLicense.setBackground(Color.lightGray);
    tbLicense.setFont(new Font("Dialog", Font.PLAIN, 12));
    tbLicense.setOpaque(true);
    tbLicense.setEditable(false);
    tbLicense.setMargin(new Insets(5, 5, 5, 5));
    tbLicense.setLineWrap(true);
    tbLicense.setWrapStyleWord(true);
    acceptPanel.setBackground(Color.white);
    acceptPanel.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(header, BorderLayout.CENTER);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(jPanel1, null);
    acceptPanel.add(rbDecline, null);
    acceptPanel.add(rbAccept, null);
    jPanel1.add(jLabel1, null);
    jPanel1.add(jScrollPane1, null);
    jPanel1.add(acceptPanel, null);
    jScrollPane1.getViewport().add(tbLicense, null);
  }

  /**
   * Both buttons are set explicitly. Without a ButtonGroup, a second click on an already selected
   * Accept would clear it, and this puts it back.
   */
  void rbAccept_actionPerformed(ActionEvent e) {
    rbDecline.setSelected(false);
    rbAccept.setSelected(true);
    btnNext.setEnabled(true);
  }

  /**
   * Mirrors the Accept handler, so declining after accepting locks Next again.
   */
  void rbDecline_actionPerformed(ActionEvent e) {
    rbDecline.setSelected(true);
    rbAccept.setSelected(false);
    btnNext.setEnabled(false);
  }

  /**
   * Leaving this step needs no cleanup.
   */
  public void stop() {
  }

  /**
   * Returning to the step always resets it to declined with Next disabled, so an earlier
   * acceptance does not carry over.
   */
  public void start(int tabDirection) {
    rbDecline.setSelected(true);
    rbAccept.setSelected(false);
    btnNext.setEnabled(false);

    // Starts empty so that a missing template or a failed read takes the skip branch below.
    String license = "";
    try {
      // Try to get the license text (if there is one) from the currently selected
      // lesson template.
      String fileName = WizConst.WIZARD_TEMPLATES_PATH + project.getTemplateFileName();
      Template template = new Template(fileName);
      license = template.getLicense();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
    // If a license has been found, display it.
    // Otherwise, automatically navigate to the next panel depending on the user's
    // chosen direction.
    if (license.length() > 0) {
      tbLicense.setText(license);
      btnNext.setEnabled(false);
    }
    else {
      // A tabDirection of 1 means the user arrived with Next, so Next is pressed again; any other
      // value presses Previous. The button is enabled first because doClick on a disabled button
      // fires no action.
      if (tabDirection == 1) {
        btnNext.setEnabled(true);
        btnNext.doClick();
      }
      else {
        btnPrevious.setEnabled(true);
        btnPrevious.doClick();
      }
    }
  }
}
