/*
 * A wizard tab where the author enters the lesson title and short description. start copies the
 * project's values into the fields, and stop writes the edited text back. Each key release
 * rechecks that both fields are non-empty in order to enable Next. The description handler also
 * warns once when the text runs past four lines.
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
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class DescriptionPanel extends TabbedPanel {

	Border border1;
	Border border2;
	Border border3;
	Border border4;
	Border border5;
	BorderLayout borderLayout1;
	BorderLayout borderLayout2;
	JPanel centerPanel;
	/**
	 * Set once the line warning has been shown and never reset, so the warning appears at most
	 * once per panel, even if lines are later deleted.
	 */
	boolean excessLineMessageDisplayed;
	Frame frame;
	JTextArea header;
	JLabel jLabel1;
	JPanel jPanel1;
	JPanel jPanel2;
	JTextArea jTextArea1;
	JTextArea jTextArea2;
	JLabel lblNewLessonName = new JLabel();
	JPanel lessonTitlePanel;
	Script script;
	JPanel shortDescriptionPanel;
	JTextArea tbDescription;
	JTextField tbLessonTitle = new JTextField();
	JPanel topPanel;
	VerticalFlowLayout verticalFlowLayout1;
	VerticalFlowLayout verticalFlowLayout2;
	VerticalFlowLayout verticalFlowLayout3;

	/**
	 * The components are created here before jbInit, which configures and adds them; the
	 * no-argument constructor repeats the same setup but leaves frame null.
	 */
	public DescriptionPanel(Frame frame, JButton btnNext, JButton btnPrevious, Project project) {

		super(btnNext, btnPrevious, project);
		header = new JTextArea();
		lessonTitlePanel = new JPanel();
		centerPanel = new JPanel();
		tbDescription = new JTextArea();
		jLabel1 = new JLabel();
		shortDescriptionPanel = new JPanel();
		borderLayout1 = new BorderLayout();
		topPanel = new JPanel();
		borderLayout2 = new BorderLayout();
		verticalFlowLayout1 = new VerticalFlowLayout();
		verticalFlowLayout3 = new VerticalFlowLayout();
		jPanel1 = new JPanel();
		verticalFlowLayout2 = new VerticalFlowLayout();
		jPanel2 = new JPanel();
		jTextArea1 = new JTextArea();
		jTextArea2 = new JTextArea();
		excessLineMessageDisplayed = false;
		this.frame = frame;

		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	public DescriptionPanel() {

		header = new JTextArea();
		lessonTitlePanel = new JPanel();
		centerPanel = new JPanel();
		tbDescription = new JTextArea();
		jLabel1 = new JLabel();
		shortDescriptionPanel = new JPanel();
		borderLayout1 = new BorderLayout();
		topPanel = new JPanel();
		borderLayout2 = new BorderLayout();
		verticalFlowLayout1 = new VerticalFlowLayout();
		verticalFlowLayout3 = new VerticalFlowLayout();
		jPanel1 = new JPanel();
		verticalFlowLayout2 = new VerticalFlowLayout();
		jPanel2 = new JPanel();
		jTextArea1 = new JTextArea();
		jTextArea2 = new JTextArea();
		excessLineMessageDisplayed = false;

		try {
			jbInit();
		}
		catch(Exception ex) {
			ex.printStackTrace();
		}
	}

	void jbInit() throws Exception {
		border1 = BorderFactory.createEmptyBorder(20,0,20,0);
		border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED,Color.white,Color.white,new Color(124, 124, 124),new Color(178, 178, 178)),BorderFactory.createEmptyBorder(20,20,20,20));
		border3 = BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(Color.white,new Color(178, 178, 178)),BorderFactory.createEmptyBorder(4,4,4,4));
		border4 = BorderFactory.createEmptyBorder(10,10,10,10);
		border5 = BorderFactory.createEmptyBorder(30,0,10,0);
		this.setLayout(borderLayout1);
		header.setBackground(Color.lightGray);
		header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
		header.setBorder(border2);
		header.setOpaque(true);
		header.setEditable(false);
		header.setMargin(new Insets(0, 0, 0, 0));
		header.setText("Enter the lesson description information and click \"Next\" to continue.");
		header.setLineWrap(true);
		header.setWrapStyleWord(true);
		// Caps the title field at 250 pixels wide while leaving its height unbounded.
		tbLessonTitle.setMaximumSize(new Dimension(250, Integer.MAX_VALUE));
		tbLessonTitle.setText("");
		tbLessonTitle.addKeyListener(new DescriptionPanel_tbLessonTitle_keyAdapter(this));
		lblNewLessonName.setText("Lesson Title:");
		tbDescription.setBorder(border3);
		tbDescription.setPreferredSize(new Dimension(350, 75));
		// With wrapping off, only typed newlines start new lines in the description.
		tbDescription.setLineWrap(false);
		tbDescription.addKeyListener(new DescriptionPanel_tbDescription_keyAdapter(this));
		jLabel1.setText("Short description:");
		topPanel.setBorder(border4);
		topPanel.setLayout(borderLayout2);
		lessonTitlePanel.setLayout(verticalFlowLayout1);
		shortDescriptionPanel.setLayout(verticalFlowLayout3);
		jPanel1.setMinimumSize(new Dimension(181, 81));
		jPanel1.setPreferredSize(new Dimension(300, 260));
		jPanel1.setLayout(verticalFlowLayout2);
		lessonTitlePanel.setBorder(border5);
		jTextArea1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		jTextArea1.setOpaque(false);
		jTextArea1.setEditable(false);
		jTextArea1.setText("This title is displayed on the student assignment list.");
		jTextArea2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
		jTextArea2.setOpaque(false);
		jTextArea2.setEditable(false);
		jTextArea2.setText("This description is displayed when the student selects this lesson.");
		jTextArea2.setLineWrap(true);
		jTextArea2.setWrapStyleWord(true);
		lessonTitlePanel.add(lblNewLessonName, null);
		lessonTitlePanel.add(tbLessonTitle, null);
		lessonTitlePanel.add(jTextArea1, null);
		this.add(topPanel, BorderLayout.NORTH);
		topPanel.add(header, BorderLayout.CENTER);
		shortDescriptionPanel.add(jLabel1, null);
		shortDescriptionPanel.add(tbDescription, null);
		shortDescriptionPanel.add(jTextArea2, null);
		this.add(centerPanel, BorderLayout.CENTER);
		jPanel2.add(jPanel1,  null);
		centerPanel.add(jPanel2, null);
		jPanel1.add(lessonTitlePanel, null);
		jPanel1.add(shortDescriptionPanel, null);
	}

	/**
	 * Enables Previous, sets Next from the loaded text, and puts focus on the title.
	 */
	public void start(int tabDirection) {

		tbLessonTitle.setText(project.getTitle());
		tbDescription.setText(project.getDescription());
		btnPrevious.setEnabled(true);
		updateNextButton();
		tbLessonTitle.requestFocus();

	}
	public void stop() {

		// The text is stored exactly as typed, without trimming.
		project.setTitle(tbLessonTitle.getText());
		project.setDescription(tbDescription.getText());

	}

	private void updateNextButton() {

		// Whitespace counts as text, so a single space in each field enables Next.
		boolean ready =
				tbLessonTitle.getText().length() > 0 &&
				tbDescription.getText().length() > 0;

		btnNext.setEnabled(ready);

	}

	// events

	void tbDescription_keyReleased(KeyEvent e) {

		updateNextButton();

		// Once the warning has been shown, counting is skipped on every later key release.
		if (excessLineMessageDisplayed)
			return;

		String msg = tbDescription.getText();
		int count = 0;

		for (int i = 0; i < msg.length(); i++) {

			if (msg.charAt(i) == '\n') {
				count++;
			}
		}

		// Three newlines still make four lines: "a\nb\nc\nd" passes, but adding "\ne" makes four
		// newlines and triggers the warning. A trailing newline after the fourth line also counts
		// as a fourth newline.
		if (count > 3) {

			JOptionPane.showMessageDialog(frame, "Only the first four lines will appear in the lesson\ndescription displayed when student chooses from a lesson list.");
			excessLineMessageDisplayed = true;
		}

	}

	/**
	 * The title only affects whether Next is enabled.
	 */
	void tbLessonTitle_keyReleased(KeyEvent e) {
		updateNextButton();
	}

}
