/*
 * A wizard tab that, when its button is pressed, turns the project's settings into lesson files on
 * disk. The build fills a template with the title, ID, version, description, MIDI name and
 * tolerances, and saves it as a ".scp" script in the lesson folder. It then copies the MIDI file
 * beside the script, saves the project as ".wiz", zips the script and MIDI into a ".lnz" package,
 * and zips every lesson folder's ".lnz" into one "lessons.pkg". The order matters, because each
 * package reads files written by earlier steps. The first failure stops the rest and is reported
 * in a dialog.
 */
package welreTro;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import ipworkszip.Zip;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

import jbc.beans.JbcMetallicPushButton;

import drasanor.toolkit.FileUtils;

public class BuildPanel extends TabbedPanel {

	JTextArea header = new JTextArea();
	Border border1;
	Border border2;
	JPanel centerPanel = new JPanel();
	Border border3;
	BorderLayout borderLayout1 = new BorderLayout();
	JPanel topPanel = new JPanel();
	Border border4;
	BorderLayout borderLayout2 = new BorderLayout();
	JPanel jPanel1 = new JPanel();
	VerticalFlowLayout verticalFlowLayout2 = new VerticalFlowLayout();
	JbcMetallicPushButton btnBuild = new JbcMetallicPushButton();
	JPanel jPanel2 = new JPanel();
	/**
	 * Parent window for the error dialog; the no-argument constructor leaves it null.
	 */
	Frame frame;
	JPanel jPanel3 = new JPanel();
	JLabel jLabel1 = new JLabel();
	JTextField tbTemplate = new JTextField();
	JLabel jLabel2 = new JLabel();
	JTextField tbTitle = new JTextField();
	JPanel jPanel4 = new JPanel();
	JLabel jLabel3 = new JLabel();
	JTextField tbFolderName = new JTextField();
	JPanel jPanel5 = new JPanel();
	BoxLayout2 boxLayout21 = new BoxLayout2();
	BoxLayout2 boxLayout22 = new BoxLayout2();
	BoxLayout2 boxLayout23 = new BoxLayout2();
	Border border5;
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();

	public BuildPanel() {
		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public BuildPanel(Frame frame, JButton btnNext, JButton btnPrevious, Project project) {

		super(btnNext, btnPrevious, project);
		this.frame = frame;

		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The tab shows a header on top and a centered column below it. The column holds a spacer,
	 * read-only rows for folder name, title and template, another spacer, and a gray box holding
	 * the build button. The three text fields are borderless, and start fills them.
	 */
	void jbInit() throws Exception {

		border1 = BorderFactory.createEmptyBorder(20,0,20,0);
		border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(124, 124, 124),new Color(178, 178, 178)),BorderFactory.createEmptyBorder(20,20,20,20));
		border3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),BorderFactory.createEmptyBorder(10,10,10,10));
		border4 = BorderFactory.createEmptyBorder(10,10,10,10);

		border5 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(109, 109, 110),new Color(156, 156, 158)),BorderFactory.createEmptyBorder(15,0,15,0));
		this.setLayout(borderLayout1);
		header.setBackground(Color.lightGray);
		header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		header.setBorder(border2);
		header.setOpaque(true);
		header.setEditable(false);
		header.setMargin(new Insets(0, 0, 0, 0));
		header.setText("Click \"Build This Lesson\" and the Lesson Wizard will create the necessary lesson files.");
		header.setLineWrap(true);
		header.setWrapStyleWord(true);
		topPanel.setBorder(border4);
		topPanel.setLayout(borderLayout2);
		jPanel1.setMinimumSize(new Dimension(181, 81));
		jPanel1.setPreferredSize(new Dimension(350, 240));
		jPanel1.setLayout(verticalFlowLayout2);
		btnBuild.setPreferredSize(new Dimension(150, 30));
		btnBuild.setText("Build This Lesson");
		btnBuild.addActionListener(new BuildPanel_btnBuild_actionAdapter(this));
		verticalFlowLayout2.setAlignment(1);
		jLabel1.setPreferredSize(new Dimension(100, 15));
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Template:  ");
		jLabel2.setPreferredSize(new Dimension(100, 15));
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Title:  ");
		jLabel3.setPreferredSize(new Dimension(100, 15));
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Folder Name:  ");
		tbFolderName.setBorder(null);
		tbFolderName.setEditable(false);
		tbFolderName.setText("");
		jPanel5.setLayout(boxLayout21);
		jPanel4.setLayout(boxLayout22);
		jPanel3.setLayout(boxLayout23);
		tbTitle.setBorder(null);
		tbTitle.setEditable(false);
		tbTitle.setText("");
		tbTemplate.setBorder(null);
		tbTemplate.setEditable(false);
		tbTemplate.setText("");
		jPanel2.setBackground(Color.lightGray);
		jPanel2.setBorder(border5);
		jPanel6.setPreferredSize(new Dimension(10, 30));
		jPanel7.setPreferredSize(new Dimension(10, 30));
		this.add(topPanel, BorderLayout.NORTH);
		topPanel.add(header, BorderLayout.CENTER);
		this.add(centerPanel, BorderLayout.CENTER);
		centerPanel.add(jPanel1,  null);
		jPanel4.add(jLabel2, null);
		jPanel4.add(tbTitle, null);
		jPanel5.add(jLabel3, null);
		jPanel5.add(tbFolderName, null);
		jPanel1.add(jPanel7,  null);
		jPanel1.add(jPanel5,  null);
		jPanel1.add(jPanel4,  null);
		jPanel1.add(jPanel3,  null);
		jPanel3.add(jLabel1, null);
		jPanel3.add(tbTemplate, null);
		jPanel1.add(jPanel6,  null);
		jPanel1.add(jPanel2,  null);
		jPanel2.add(btnBuild,  null);

	}

	private Template createTemplate() throws Exception {

		String templateFileName = project.getTemplateFileName();
		// The template file is looked up by the project's template file name under the wizard
		// templates path.
		Template template = new Template(WizConst.WIZARD_TEMPLATES_PATH + templateFileName);

		return template;

	}

	private void saveScript(Template template) throws Exception {

		String folderName = project.getFolderName();
		// For example, folder "Scales" with lesson ID "L01" saves to WIZARD_LESSONS_PATH +
		// "Scales/L01.scp"; mkdirs creates the folder only when it is missing.
		String scriptName = project.getLessonID() + ".scp";
		String folderPath = WizConst.WIZARD_LESSONS_PATH + folderName + '/';
		String fullScriptName = folderPath + scriptName;

		new File(folderPath).mkdirs();
		template.saveAs(fullScriptName);

	}

	private void copyMidiFile() throws Exception {

		String fileName = project.getMIDIFileName();
		String source = WizConst.WIZARD_MIDI_FILE_PATH + fileName;
		String folderPath = WizConst.WIZARD_LESSONS_PATH + project.getFolderName() + '/';
		String dest = folderPath + project.getMIDIFileName();
		boolean destFound = new File(dest).exists();
		boolean sourceFound = new File(source).exists();

		new File(folderPath).mkdirs();

		// An exception is raised only when neither the source nor an already present destination
		// exists.
		if (!destFound && !sourceFound) {
			throw new Exception("Unable to find MIDI file to copy.");
		}
		else {
			FileUtils.copyFile(source, dest);
		}
	}

	private void saveProject() throws Exception {

		String folderName = project.getFolderName();
		// The .wiz file is named after the folder name passed through removeSuffix, and it is
		// saved inside that folder.
		String projectName = FileUtils.removeSuffix(folderName) + ".wiz";
		String folderPath = WizConst.WIZARD_LESSONS_PATH + folderName + '/';
		String fullProjectName = folderPath + projectName;

		// The "Temp" section is removed from the project before it is written out.
		project.removeSection("Temp");
		project.saveAs(fullProjectName);

	}

  /**
   * The package is named after the lesson ID and contains the MIDI and script files in the lesson
   * folder. It must therefore run after saveScript and copyMidiFile have written them.
   */
  private void createLessonPackage() throws Exception {

      String folderName = project.getFolderName();
      String folderPath = WizConst.WIZARD_LESSONS_PATH + folderName + '/';
      String packageName = project.getLessonID() + ".lnz";
      String scriptName = project.getLessonID() + ".scp";
      String midiName = project.getMIDIFileName();
      String fullProjectName = folderPath + packageName;
      String fullMidiName = folderPath + midiName;
      String fullScriptName = folderPath + scriptName;

      new File(folderPath).mkdirs();

      Zip zip = new Zip();

      zip.setArchiveFile(fullProjectName);
      zip.includeFiles(fullMidiName);
      zip.includeFiles(fullScriptName);
      zip.compress();

  }

  /**
   * Rebuilds one archive from the ".lnz" files of all lessons, including lessons other than the
   * current one. It looks exactly one level down, into each subfolder of the lessons path, so
   * files lying directly in the lessons path are not included.
   */
  private void createLessonsPackage() throws Exception {

      Zip zip = new Zip();

	    zip.setArchiveFile(WizConst.WIZARD_FILES_PATH + "lessons.pkg");

	    File[] dirs = new File(WizConst.WIZARD_LESSONS_PATH).listFiles();

	    // listFiles returns null when the path is not a directory or cannot be read, hence these
	    // checks.
	    if (dirs != null)
	    {
		      for (int i = 0; i < dirs.length; i++) {

				        if (dirs[i].isDirectory()) {

			        	    File[] files = dirs[i].listFiles();

			        	    if (files != null)
			        	    {
										      for (int j = 0; j < files.length; j++)
										      {
								              if (files[j].getName().endsWith(".lnz")) {

			              	            zip.includeFiles(files[j].getPath());

								              }
			              	    }
									  }
		              }
		      }
	    }

      zip.compress();

  }

	/**
	 * Runs the whole build in order. Any exception skips the remaining steps, and files already
	 * written by earlier steps stay on disk.
	 */
	void btnBuild_actionPerformed(ActionEvent e) {

		try {

			// Build the lesson.

			// create template
			Template template = createTemplate();

			// fill-in the lesson title, id, and wizard version
			template.replaceScriptTitle(project.getTitle(), project.getLessonID(), WizConst.WIZARD_SCRIPT_VERSION);

			// fill-in the lesson description
        	template.replaceDescription(project.getDescription());

			// fill-in the MIDI file name
			template.replaceMIDIFileName(project.getMIDIFileName());

			// fill-in pitch, attack and release tolerances
        	template.replaceTolerances(project.getPitchTolerance(), project.getAttackTolerance(), project.getReleaseTolerance());

			// Save script file
			saveScript(template);

			// Copy MIDI file
			copyMidiFile();

			// Save project
	        saveProject();

			// create current lesson package
			createLessonPackage();

			// create entire lesson package
			createLessonsPackage();

			// move to next step
			btnNext.setEnabled(true);
  			// Next is enabled first because doClick does nothing on a disabled button.
  			btnNext.doClick();

		}
		catch(Exception ex) {

			// The dialog shows the exception's own message as the reason.
			JOptionPane.showMessageDialog(frame, "Unable to create lesson.\nReason: " + ex.getMessage(), "Lesson Wizard", JOptionPane.ERROR_MESSAGE);

		}

	}

	public void start(int tabDirection) {

		tbFolderName.setText(project.getFolderName());
		tbTitle.setText(project.getTitle());
		tbTemplate.setText(project.getTemplateTitle());
		// Next stays disabled until a build succeeds, so the user cannot advance past this tab
		// without building.
		btnNext.setEnabled(false);

	}

}
