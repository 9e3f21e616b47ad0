/*
 * Lets the user pick a lesson format from the Template files found in the wizard templates folder.
 * The full constructor reads that folder once into templates and shows them in templateList. start
 * restores an earlier choice saved in Project by file name, and selection changes update the
 * description and whether Next is enabled. stop writes the chosen file name and title back into
 * Project. A double-click on the list presses Next.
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
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;

public class LessonFormatPanel
    extends TabbedPanel {
  Border border1;
  Border border2;
  Border border3;
  Border border4;
  Border border5;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  BorderLayout borderLayout3 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  JTextArea description = new JTextArea();
  Frame frame;
  JTextArea header = new JTextArea();
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JPanel jPanel1 = new JPanel();
  JPanel jPanel2 = new JPanel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JList templateList = new JList();
  /**
   * Filled once by loadTemplates and used as the list's data, so vector positions match list rows.
   */
  Vector templates = new Vector();
  JPanel topPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  /**
   * Templates are loaded only after jbInit has placed templateList. An exception in jbInit skips
   * loading, so the list stays empty.
   */
  public LessonFormatPanel(Frame frame, JButton btnNext, JButton btnPrevious,
                           Project project) {
    super(btnNext, btnPrevious, project);
    this.frame = frame;
    try {
      jbInit();
      loadTemplates();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Never calls loadTemplates, so this form shows an empty list.
   */
  public LessonFormatPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * File.list returns null when the path is not a readable directory; the list then stays empty.
   * Each entry name is appended directly to the folder path, so WIZARD_TEMPLATES_PATH must end
   * with a separator. Every entry, subfolders included, is passed to Template. An entry whose
   * constructor throws is printed and skipped, so one bad file does not stop the rest. Row order
   * is whatever File.list returns.
   */
  private void loadTemplates() {

    // load templates from the lib/wizard/templates folder
    String pathToWizardTemplates = WizConst.WIZARD_TEMPLATES_PATH;
    String[] fileList = new File(pathToWizardTemplates).list();
    if (fileList == null) {
      return;
    }
    for (int i = 0; i < fileList.length; i++) {
      try {
        String fullPath = pathToWizardTemplates + fileList[i];
        templates.add(new Template(fullPath));
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
    templateList.setListData(templates);

  }

  /**
   * Matches only the final name part of each template path, ignoring case, and returns the first
   * hit or null. For example, "blues.xml" matches a template at .../templates/BLUES.XML. fileName
   * must be non-null; start checks this before calling.
   */
  private Script findTemplate(String fileName) {
    for (int i = 0; i < templates.size(); i++) {
      Script template = (Script) templates.elementAt(i);
      String filePath = template.getFilePath();
      String aName = new File(filePath).getName();
      if (fileName.equalsIgnoreCase(aName)) {
        return template;
      }
    }
    return null;
  }

  void jbInit() throws Exception {
    border1 = BorderFactory.createEmptyBorder(20, 0, 20, 0);
    border2 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createBevelBorder(BevelBorder.
        LOWERED, Color.white, Color.white,
                                   new Color(124, 124, 124),
                                   new Color(178, 178, 178)),
                                                 BorderFactory.
                                                 createEmptyBorder(20, 20, 20,
        20));
    border3 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.
        white, new Color(178, 178, 178)),
                                                 BorderFactory.
                                                 createEmptyBorder(
        10, 10, 10, 10));
    border4 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    border5 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createBevelBorder(BevelBorder.
        LOWERED, Color.white, Color.white,
                                   new Color(109, 109, 110),
                                   new Color(156, 156, 158)),
                                                 BorderFactory.
                                                 createEmptyBorder(
        10, 10, 10, 10));
    this.setLayout(borderLayout1);
    header.setBackground(Color.lightGray);
    header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    header.setBorder(border2);
    header.setOpaque(true);
    header.setEditable(false);
    header.setMargin(new Insets(0, 0, 0, 0));
    header.setText(
        "The lesson format controls the way in which the lesson looks and operates to the student.  Pick a lesson format that best fits your needs, and click \"Next\" to continue.");
    header.setLineWrap(true);
    header.setWrapStyleWord(true);
    topPanel.setBorder(border4);
    topPanel.setLayout(borderLayout2);
    // The scrollbar is always shown, so the list width does not shift when it fills up.
    jScrollPane1.setVerticalScrollBarPolicy(ScrollPaneConstants.
                                            VERTICAL_SCROLLBAR_ALWAYS);
    jScrollPane1.setPreferredSize(new Dimension(390, 100));
    jLabel1.setText("Description");
    jPanel1.setLayout(borderLayout3);
    jPanel1.setBackground(Color.lightGray);
    jPanel1.setBorder(border5);
    jPanel1.setPreferredSize(new Dimension(390, 175));
    description.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
    description.setOpaque(false);
    description.setEditable(false);
    description.setLineWrap(true);
    description.setWrapStyleWord(true);
    jPanel2.setLayout(verticalFlowLayout1);
    jPanel2.setPreferredSize(new Dimension(400, 365));
    templateList.addListSelectionListener(new
        LessonFormatPanel_templateList_listSelectionAdapter(this));
    templateList.addMouseListener(new
                                  LessonFormatPanel_templateList_mouseAdapter(this));
    jLabel2.setText("Lesson Format");
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(header, BorderLayout.CENTER);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(jPanel2, null);
    jPanel2.add(jLabel2, null);
    jPanel2.add(jScrollPane1, null);
    jScrollPane1.getViewport().add(templateList, null);
    jPanel2.add(jLabel1, null);
    jPanel2.add(jPanel1, null);
    jPanel1.add(description, BorderLayout.CENTER);
  }

  /**
   * Next starts disabled and is enabled only if the file name saved in Project matches a loaded
   * template. If that file is no longer in the folder, nothing is selected and the user must
   * choose again. Selecting a value that is already selected fires no list event, so Next is
   * enabled here rather than left to templateList_valueChanged.
   */
  public void start(int tabDirection) {
    btnNext.setEnabled(false);

    String templateFileName = project.getTemplateFileName();
    if (templateFileName != null) {
      Script template = findTemplate(templateFileName);
      if (template != null) {
        templateList.setSelectedValue(template, true);
        btnNext.setEnabled(true);
      }
    }

  }

  /**
   * With no selection, Project keeps whatever it held before. Only the bare file name is stored,
   * which is why findTemplate matches by name. The title is toString, the same text the list's
   * default renderer shows.
   */
  public void stop() {
    // get the selected template
    Template template = (Template) templateList.getSelectedValue();
    if (template == null) {
      return;
    }

    // save data in Project object
    String filePath = template.getFilePath();
    String fileName = new File(filePath).getName();
    project.setTemplateFileName(fileName);
    project.setTemplateTitle(template.toString());
  }

  void templateList_valueChanged(ListSelectionEvent e) {
    // getSelectedValue is null when the choice was taken back, for example by a ctrl-click.
    Template template = (Template) templateList.getSelectedValue();
    description.setText(template == null ? "" : template.extractDescription());
    // Next is enabled only while a template is selected.
    btnNext.setEnabled(template != null);
  }

  void templateList_mouseClicked(MouseEvent e) {

    // double click == accept
    if (e.getClickCount() == 2) {
      // doClick does nothing on a disabled button, so a double-click advances only when a template
      // is selected; the first click of the pair normally makes that selection.
      btnNext.doClick();
    }
  }

}
