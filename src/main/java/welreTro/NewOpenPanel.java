/*
 * Lets the user either name a new lesson or pick an existing one, and passes that choice to the
 * shared Project. start resets the shared Next and Previous buttons, rebuilds the lesson list from
 * the lessons folder and restores the mode from the project's new-lesson flag. stop then writes
 * the validated name and a fresh lesson ID into that project, or loads the chosen lesson into it.
 * Next is enabled only for a validated name or a selected row, and the Enter button's enabled
 * state doubles as the marker that the typed name still needs validating.
 */
package welreTro;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;

import drasanor.toolkit.FileUtils;

public class NewOpenPanel extends TabbedPanel {
  Border border1;
  Border border2;
  Border border3;
  Border border4;
  BorderLayout borderLayout1;
  BorderLayout borderLayout2;
  JButton btnEnter;
  JPanel centerPanel = new JPanel();
  JPanel existingPanel;
  Frame frame;
  JPanel jPanel1;
  JTextArea jTextArea1;
  JLabel lblNewLessonName;
  JLabel lblOpenLesson;
  JScrollPane listScrollPane = new JScrollPane();
  JPanel newPanel;
  JRadioButton rbCreateNew;
  JRadioButton rbOpenExist;
  JPanel rbPanel;
  JList lessonList;
  JTextField tbNewLessonFolderName;
  JPanel topPanel;

  VerticalFlowLayout verticalFlowLayout1;
  VerticalFlowLayout verticalFlowLayout2;

  /**
   * Creates every component before jbInit lays them out; a failure in jbInit is only printed,
   * leaving the panel partly built.
   */
  public NewOpenPanel(Frame frame, JButton btnNext, JButton btnPrevious, Project project) {
    super(btnNext, btnPrevious, project);
    existingPanel = new JPanel();
    lblOpenLesson = new JLabel();
    jPanel1 = new JPanel();
    verticalFlowLayout2 = new VerticalFlowLayout();
    tbNewLessonFolderName = new JTextField();
    newPanel = new JPanel();
    lblNewLessonName = new JLabel();
    rbOpenExist = new JRadioButton();
    rbPanel = new JPanel();
    rbCreateNew = new JRadioButton();
    topPanel = new JPanel();
    jTextArea1 = new JTextArea();
    borderLayout1 = new BorderLayout();
    verticalFlowLayout1 = new VerticalFlowLayout();
    borderLayout2 = new BorderLayout();
    lessonList = new JList();
    btnEnter = new JButton();
    this.frame = frame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the same layout with no frame, buttons or project, so those fields stay null; start,
   * stop and the button handlers all dereference them.
   */
  public NewOpenPanel() {
    existingPanel = new JPanel();
    lblOpenLesson = new JLabel();
    jPanel1 = new JPanel();
    verticalFlowLayout2 = new VerticalFlowLayout();
    tbNewLessonFolderName = new JTextField();
    newPanel = new JPanel();
    lblNewLessonName = new JLabel();
    rbOpenExist = new JRadioButton();
    rbPanel = new JPanel();
    rbCreateNew = new JRadioButton();
    topPanel = new JPanel();
    jTextArea1 = new JTextArea();
    borderLayout1 = new BorderLayout();
    verticalFlowLayout1 = new VerticalFlowLayout();
    borderLayout2 = new BorderLayout();
    lessonList = new JList();
    btnEnter = new JButton();
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Next follows the validation result; on success validation also disables Enter, which
   * updateNextButton later reads as a validated name.
   */
  void btnEnter_actionPerformed(ActionEvent e) {
    btnNext.setEnabled(validateNewLessonName());
  }

  /**
   * Treats each entry of the lessons folder as a folder holding a .wiz file named after the entry
   * with its suffix removed, and lists one Project per entry. The path is plain concatenation, so
   * WIZARD_LESSONS_PATH must end in a separator. If the folder cannot be listed, the list keeps
   * its old rows; an entry whose Project constructor throws is printed and skipped.
   */
  private void populateLessonList() {
    String[] fileList = new File(WizConst.WIZARD_LESSONS_PATH).list();
    if (fileList == null) return;
    Vector projects = new Vector();
    for (int i=0; i < fileList.length; i++) {
      try {
        String projectName = FileUtils.removeSuffix(fileList[i]) + ".wiz";
        String fullPath = WizConst.WIZARD_LESSONS_PATH + fileList[i] + '/' + projectName;
        projects.add(new Project(fullPath));
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    lessonList.setListData(projects);
  }

  /**
   * Selects the whole field so the next keystroke replaces the name instead of appending to it.
   */
  private void focusFolderNameField() {
    tbNewLessonFolderName.requestFocus();
    tbNewLessonFolderName.setSelectionEnd(tbNewLessonFolderName.getText().length());
    tbNewLessonFolderName.setSelectionStart(0);
  }

  /**
   * Puts the instruction text at the top and stacks the mode buttons, the new-name panel and the
   * existing-lesson panel below it; both lesson panels are added here and setCreateNewMode hides
   * one.
   */
  void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(20, 0, 20, 0);
    border2 = BorderFactory.createCompoundBorder(
          BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new
             Color(124, 124, 124), new Color(178, 178, 178)),
          BorderFactory.createEmptyBorder(20, 20, 20, 20));
    border3 = BorderFactory.createEmptyBorder(10,10,10,10);
    border4 = BorderFactory.createEmptyBorder(0,5,0,5);
    setLayout(borderLayout1);
    existingPanel.setBorder(BorderFactory.createEtchedBorder());
    lblOpenLesson.setText("Click on an exercise::  ");
    verticalFlowLayout2.setAlignment(1);
    tbNewLessonFolderName.setPreferredSize(new Dimension(150, 20));
    tbNewLessonFolderName.addKeyListener(new NewOpenPanel_tbLessonFileName_keyAdapter(this));
    newPanel.setPreferredSize(new Dimension(390, 200));
    newPanel.setLayout(verticalFlowLayout2);
    newPanel.setBorder(BorderFactory.createEtchedBorder());
    lblNewLessonName.setText("Enter a new lesson file name and click \"Enter\":");
    rbOpenExist.setText("Open an Existing Lesson");
    rbOpenExist.addActionListener(new NewOpenPanel_rbOpenExist_actionAdapter(this));
    rbOpenExist.setFocusPainted(false);
    rbPanel.setBorder(border1);
    // The two radio buttons share no ButtonGroup, so setCreateNewMode keeps them exclusive by
    // hand.
    rbCreateNew.setSelected(true);
    rbCreateNew.setText("Create a New Lesson");
    rbCreateNew.addActionListener(new NewOpenPanel_rbCreateNew_actionAdapter(this));
    rbCreateNew.setFocusPainted(false);
    jTextArea1.setBackground(Color.lightGray);
    jTextArea1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jTextArea1.setBorder(border2);
    jTextArea1.setOpaque(true);
    jTextArea1.setEditable(false);
    jTextArea1.setMargin(new Insets(0, 0, 0, 0));
    jTextArea1.setText("To start, select \"Create a New Lesson\" or \"Open an Existing Lesson\" and follow the prompts.  Click \"Next\" to continue.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    centerPanel.setLayout(verticalFlowLayout1);
    topPanel.setLayout(borderLayout2);
    topPanel.setBorder(border3);
    listScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
    listScrollPane.setOpaque(true);
    listScrollPane.setPreferredSize(new Dimension(350, 150));
    lessonList.addListSelectionListener(new NewOpenPanel_lessonList_listSelectionAdapter(this));
    centerPanel.setBorder(border4);
    btnEnter.setFocusPainted(false);
    btnEnter.setText("Enter");
    btnEnter.addActionListener(new NewOpenPanel_btnEnter_actionAdapter(this));
    lessonList.addMouseListener(new NewOpenPanel_lessonList_mouseAdapter(this));
    rbPanel.add(rbCreateNew, null);
    rbPanel.add(rbOpenExist, null);
    this.add(centerPanel, BorderLayout.CENTER);
    jPanel1.add(lblNewLessonName, null);
    jPanel1.add(tbNewLessonFolderName, null);
    jPanel1.add(btnEnter, null);
    existingPanel.add(lblOpenLesson, null);
    existingPanel.add(listScrollPane, null);
    listScrollPane.getViewport().add(lessonList, null);
    newPanel.add(jPanel1, null);
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(jTextArea1, BorderLayout.CENTER);
    centerPanel.add(rbPanel, null);
    centerPanel.add(newPanel, null);
    centerPanel.add(existingPanel, null);
  }

  /**
   * Any selection change re-evaluates Next, so in open mode Next turns on as soon as a row is
   * picked.
   */
  void lessonList_valueChanged(ListSelectionEvent e) {
    updateNextButton();
  }

  /**
   * Re-enabling Enter marks the name as not yet validated, so updateNextButton computes length > 0
   * && !true = false and Next stays off until Enter succeeds.
   */
  void rbCreateNew_actionPerformed(ActionEvent e) {
    setCreateNewMode(true);
    project.setTitle("");
    project.setDescription("");
    focusFolderNameField();
    btnEnter.setEnabled(true);
    updateNextButton();
  }

  void rbOpenExist_actionPerformed(ActionEvent e) {
    setCreateNewMode(false);
    updateNextButton();
  }

  /**
   * The first press of a double click selects the row, which enables Next through the selection
   * listener; doClick then fires Next, and does nothing while Next is disabled.
   */
  void lessonList_mouseClicked(MouseEvent e) {
    if (e.getClickCount() == 2) {
      btnNext.doClick();
    }
  }

  /**
   * Stores the mode in the project's Temp section; start reads it back when the page is shown, and
   * stop uses it to choose between saving a name and loading a lesson.
   */
  private void setCreateNewMode(boolean newButton) {
    if (newButton) {
      rbOpenExist.setSelected(false);
      rbCreateNew.setSelected(true);
      newPanel.setVisible(true);
      existingPanel.setVisible(false);
      project.setNewLessonFlag(true);
    }
    else {
      rbOpenExist.setSelected(true);
      rbCreateNew.setSelected(false);
      newPanel.setVisible(false);
      existingPanel.setVisible(true);
      project.setNewLessonFlag(false);
    }
  }

  /**
   * Unlike TabbedPanel.start, this leaves Previous disabled. setListData installs a new model and
   * clears the selection, so in open mode Next stays off until a row is picked. In new mode the
   * stored folder name is validated at once, which can show a dialog.
   */
  public void start(int tabDirection) {
    btnNext.setText("Next >");
    btnPrevious.setText("< Previous");
    btnPrevious.setEnabled(false);
    btnNext.setEnabled(false);
    populateLessonList();
    setCreateNewMode(project.isNewLesson());
    if (project.isNewLesson()) {
      tbNewLessonFolderName.setText(project.getFolderName());
      btnNext.setEnabled(validateNewLessonName());
    }
    else {
      tbNewLessonFolderName.setText("");
      updateNextButton();
    }
    focusFolderNameField();
  }

  /**
   * In new mode the field text, already suffixed by validation, becomes the folder name. In open
   * mode Next is only enabled with a row selected, so a selection is expected here. The flag is
   * set after load so it reads false whatever the loaded file held; an IOException is only
   * printed.
   */
  public void stop() {
    if (project.isNewLesson()) {
      project.setFolderName(tbNewLessonFolderName.getText());
      project.generateLessonID();
    }
    else {
      Project selectedProject = (Project)lessonList.getSelectedValue();
      try {
        project.load(selectedProject.getURL());
        project.setNewLessonFlag(false);
      }
      catch (IOException ex) {
        ex.printStackTrace();
      }
    }
  }

  /**
   * Any key release, including arrow keys, marks the name unvalidated: Next goes off and Enter on
   * until Enter is pressed again.
   */
  void tbLessonFileName_keyReleased(KeyEvent e) {
    btnNext.setEnabled(false);
    btnEnter.setEnabled(true);
  }

  private void updateNextButton() {
    if (rbCreateNew.isSelected()) {
      String newLesson = tbNewLessonFolderName.getText();
      // Enter is disabled only once the name has passed validateNewLessonName.
      btnNext.setEnabled(newLesson.length() > 0 && !btnEnter.isEnabled());
    }
    else {
      btnNext.setEnabled(lessonList.getSelectedIndex() != -1);
    }
  }

  /**
   * Checks the name after FileUtils.appendSuffix, so whatever that appends is checked too. Only
   * ASCII letters, digits, periods and spaces pass; for "Song_1" the scan stops at '_' and the
   * dialog reads "Invalid character. [_]". An empty field fails with no dialog, and a name already
   * in the lessons folder fails with one. On success the suffixed name is written back to the
   * field and Enter is disabled.
   */
  private boolean validateNewLessonName() {
    String val = tbNewLessonFolderName.getText();
    if (val.length() == 0) return false;
    val = FileUtils.appendSuffix(val, ".lsn");
    boolean passed = true;
    char ch = ' ';
    for (int i=0; i < val.length(); i++) {
      ch = val.charAt(i);
      boolean digit = ch >= '0' && ch <= '9';
      boolean capAlpha = ch >= 'A' && ch <= 'Z';
      boolean lowAlpha = ch >= 'a' && ch <= 'z';
      boolean period = ch == '.';
      boolean space = ch == ' ';
      boolean ok = digit | capAlpha | lowAlpha | period | space;
      if (!ok) {
        passed = false;
        i = 1000; // ends the scan, leaving the offending character in ch
      }
    }
    if (!passed) {
      JOptionPane.showMessageDialog(frame, "Invalid character. [" + ch + "]");
      return false;
    }
    if (new File(WizConst.WIZARD_LESSONS_PATH + val).exists()) {
      JOptionPane.showMessageDialog(frame, "The lesson file name already exists.");
      return false;
    }
    tbNewLessonFolderName.setText(val);
    btnEnter.setEnabled(false);
    return true;
  }
}
