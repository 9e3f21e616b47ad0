/*
 * Hosts the Lesson Designer wizard: eight pages in a left-placed tabbed pane, all sharing one
 * Project and the same Next and Previous buttons. The tabs are disabled, so the buttons are the
 * only way to move between pages. A button handler first stores a direction in
 * nextTabChangeDirection and then changes the selected index. The change listener stops the old
 * page and starts the new one with that direction, so the direction must be set before the index
 * changes. Window opening adds a password check, and closing or Cancel stops the current page
 * before the JVM exits.
 */
package welreTro;

import ipas.Constants;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;

import jbc.beans.JbcBevelText;
import jbc.beans.JbcMetallicPushButton;

import drasanor.toolkit.AskForPassword;
import drasanor.toolkit.IniFile;

public class LWMainFrame extends JFrame {
  JPanel contentPane;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  BorderLayout borderLayout4 = new BorderLayout();
  Border border2;
  JPanel bottomPanel = new JPanel();
  JPanel topPanel = new JPanel();
  JPanel centerPanel = new JPanel();
  JLabel lblLogo = new JLabel();
  JbcBevelText lblTitle = new JbcBevelText();
  JPanel cancelBtnPanel = new JPanel();
  JbcMetallicPushButton btnCancel = new JbcMetallicPushButton();
  JPanel nextPrevBtnPanel = new JPanel();
  JbcMetallicPushButton btnPrevious = new JbcMetallicPushButton();
  JbcMetallicPushButton btnNext = new JbcMetallicPushButton();
  /**
   * One Project instance is passed to every page, and pages exchange their entered data through
   * it.
   */
  Project project = new Project();
  JTabbedPane tabbedPane = new JTabbedPane();
  /**
   * Field initializers run in declaration order, so btnNext, btnPrevious and project already exist
   * when each page is built with them.
   */
  NewOpenPanel newOpenPanel = new NewOpenPanel(this, btnNext, btnPrevious,
                                               project);
  DescriptionPanel descriptionPanel = new DescriptionPanel(this, btnNext, btnPrevious,
      project);
  LessonFormatPanel lessonFormatPanel = new LessonFormatPanel(this, btnNext,
      btnPrevious, project);
  LicensePanel licensePanel = new LicensePanel(this, btnNext, btnPrevious,
                                               project);
  MidiFilePanel midiFilePanel = new MidiFilePanel(this, btnNext, btnPrevious,
                                                  project);
  TolerancePanel tolerancePanel = new TolerancePanel(this, btnNext,
      btnPrevious, project);
  BuildPanel buildPanel = new BuildPanel(this, btnNext, btnPrevious, project);
  FinishedPanel finishedPanel = new FinishedPanel(this, btnNext, btnPrevious,
      project);

  // this panel is valid once the tabbed panel has been initialized
  TabbedPanel currentPanel = null;

  // we need to know which panel we are going to if the user clicks Next; we
  // will keep this as a direction for our stateChanged listener
  int nextTabChangeDirection = 0;

  JLabel lblVersion = new JLabel();

  public LWMainFrame() {
    // Needed so processWindowEvent receives window events even though no WindowListener is
    // registered.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      // initComponents must run first, because initDefaults overwrites values it sets, such as the
      // version label text.
      initComponents();
      initDefaults();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initComponents() throws Exception {
    border2 = BorderFactory.createEmptyBorder(0, 0, 20, 0);
    this.setSize(new Dimension(521, 496));
    this.setTitle("iPAS Lesson Designer");
    contentPane = (JPanel) this.getContentPane();
    contentPane.setLayout(borderLayout1);
    contentPane.setBackground(Constants.DEFAULT_COLOR_SCHEME);
    btnCancel.setPreferredSize(new Dimension(80, 30));
    btnCancel.setText("Cancel");
    btnCancel.addActionListener(new LWMainFrame_btnCancel_actionAdapter(this));
    btnPrevious.setEnabled(true);
    btnPrevious.setPreferredSize(new Dimension(80, 30));
    btnPrevious.setText("< Previous");
    btnPrevious.addActionListener(new LWMainFrame_btnPrevious_actionAdapter(this));
    btnNext.setEnabled(true);
    btnNext.setPreferredSize(new Dimension(80, 30));
    btnNext.setText("Next >");
    btnNext.addActionListener(new LWMainFrame_btnNext_actionAdapter(this));
    bottomPanel.setLayout(borderLayout2);
    lblTitle.setFont(new java.awt.Font("Dialog", Font.PLAIN, 24));
    lblTitle.setText("Lesson Designer Wizard");
    centerPanel.setLayout(borderLayout3);
    tabbedPane.setTabPlacement(javax.swing.JTabbedPane.LEFT);
    // Disabling the pane blocks tab clicks, so every page change goes through the Next and
    // Previous handlers.
    tabbedPane.setEnabled(false);
    tabbedPane.setFont(new java.awt.Font("Dialog", Font.BOLD, 11));
    tabbedPane.setOpaque(false);
    // The listener is registered before any tab is added. Adding the first tab to the empty pane
    // selects index 0, so the New/Open page is already started and becomes currentPanel during
    // construction.
    tabbedPane.addChangeListener(new LWMainFrame_tabbedPane_changeAdapter(this));
    topPanel.setOpaque(false);
    topPanel.setLayout(borderLayout4);
    bottomPanel.setOpaque(false);
    nextPrevBtnPanel.setOpaque(false);
    cancelBtnPanel.setOpaque(false);
    centerPanel.setOpaque(false);
    lblVersion.setFont(new java.awt.Font("Dialog", Font.PLAIN, 9));
    lblVersion.setHorizontalAlignment(SwingConstants.LEFT);
    // Temporary text, replaced by initDefaults.
    lblVersion.setText("versoin");
    lblVersion.setVerticalAlignment(SwingConstants.BOTTOM);
    bottomPanel.add(nextPrevBtnPanel, BorderLayout.EAST);
    nextPrevBtnPanel.add(btnPrevious, null);
    nextPrevBtnPanel.add(btnNext, null);
    bottomPanel.add(cancelBtnPanel, BorderLayout.WEST);
    cancelBtnPanel.add(btnCancel, null);
    bottomPanel.add(lblVersion, BorderLayout.CENTER);
    topPanel.add(lblLogo, BorderLayout.WEST);
    topPanel.add(lblTitle, BorderLayout.CENTER);
    centerPanel.add(tabbedPane, BorderLayout.CENTER);
    contentPane.add(topPanel, BorderLayout.NORTH);
    contentPane.add(centerPanel, BorderLayout.CENTER);
    contentPane.add(bottomPanel, BorderLayout.SOUTH);
    // Tab order defines the indexes the Next and Previous arithmetic steps through: 0 is New/Open
    // and 7 is Finish.
    tabbedPane.add(newOpenPanel, "New/Open");
    tabbedPane.add(descriptionPanel, "Description");
    tabbedPane.add(lessonFormatPanel, "Lesson Format");
    tabbedPane.add(licensePanel, "License Agreement");
    tabbedPane.add(midiFilePanel, "MIDI File");
    tabbedPane.add(tolerancePanel, "Grading Tolerances");
    tabbedPane.add(buildPanel, "Build");
    tabbedPane.add(finishedPanel, "Finish");
  }

  private void initDefaults() {
    // Plain string concatenation, so Constants.IMAGES_PATH has to end with a path separator.
    lblLogo.setIcon(new ImageIcon(Constants.IMAGES_PATH + "logo.animated.gif"));
    lblVersion.setText("  " + WizConst.WIZARD_VERSION_STRING);
    project.setNewLessonFlag(true);

    // make sure the necessary directories exist
    new File(WizConst.WIZARD_MIDI_FILE_PATH).mkdirs();
  }

  /**
   * super runs first so any registered listeners still see the event. On closing, the current page
   * gets stop before exit so it can write its fields into Project. On opening, the password must
   * verify before the first page is started; otherwise the program exits.
   */
  protected void processWindowEvent(WindowEvent e) {
    super.processWindowEvent(e);
    if (e.getID() == WindowEvent.WINDOW_CLOSING) {
      if (currentPanel != null) {
        currentPanel.stop();
      }
      System.exit(0);
    }
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      IniFile settings = new IniFile(Constants.APPLICATION_SETTINGS_PATH);
      if (! (new AskForPassword(this, settings, "Lesson Designer",
                                "Enter the password to begin.").verify())) {
        System.exit(0);
      }
      // Starts the first page directly with direction 0, after the password has been accepted.
      newOpenPanel.start(0);
    }
  }

  /**
   * Behaves like closing the window: the current page is stopped, then the JVM exits.
   */
  void btnCancel_actionPerformed(ActionEvent e) {
    if (currentPanel != null) {
      currentPanel.stop();
    }
    System.exit(0);
  }

  /**
   * The direction is set before the index change because tabbedPane_stateChanged reads it. Once
   * FinishedPanel has relabelled Next to "Exit", a click quits without stopping the current page.
   * Otherwise it advances one tab; for example, from Build at index 6 it selects 7, and
   * finishedPanel.start(1) is called.
   */
  void btnNext_actionPerformed(ActionEvent e) {
    nextTabChangeDirection = 1;
    if (btnNext.getText().indexOf("Exit") != -1) {
      System.exit(0);
      return;
    }
    int index = tabbedPane.getSelectedIndex();
    tabbedPane.setSelectedIndex(index + 1);
  }

  /**
   * On the Finish page the label contains "Another", so index is forced to 1. Selecting 1 - 1 = 0
   * then returns to New/Open with direction -1. On any other page it steps back one tab.
   */
  void btnPrevious_actionPerformed(ActionEvent e) {
    nextTabChangeDirection = -1;
    int index = tabbedPane.getSelectedIndex();
    if (btnPrevious.getText().indexOf("Another") != -1) {
      index = 1;
    }
    tabbedPane.setSelectedIndex(index - 1);
  }

  /**
   * Stops the outgoing page before starting the incoming one, so data the old page writes into
   * Project is already there when the new page reads it. The direction passed is the last one a
   * button stored; it is not reset afterwards.
   */
  void tabbedPane_stateChanged(ChangeEvent e) {
    TabbedPanel nextPanel = (TabbedPanel) tabbedPane.getSelectedComponent();
    if (currentPanel != null) {
      currentPanel.stop();
    }
    currentPanel = nextPanel;
    currentPanel.start(nextTabChangeDirection);
  }

}
