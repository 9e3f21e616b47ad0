/*
 * Wizard tab where the user picks how strictly a performance is scored: pitch tolerance in cents,
 * and note attack and release timing tolerances in milliseconds, each chosen from a fixed list in
 * a combo box. The private mapping methods convert between a combo position and the numeric
 * tolerance, so each combo's item order has to match its mapping. When the tab is shown, start
 * reads the project's three tolerances into the combos; when it is left, stop writes the
 * selections back. The combos are created in jbInit and filled only by the four-argument
 * constructor, so the no-argument form leaves them empty.
 */
package welreTro;

import com.borland.jbcl.layout.BoxLayout2;
import com.borland.jbcl.layout.VerticalFlowLayout;

import ipas.articles.Script;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class TolerancePanel extends TabbedPanel
{
  Script script;

  Border border1;
  JPanel topPanel = new JPanel();
  JTextArea header = new JTextArea();

  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  Border border2;
  JPanel centerPanel = new JPanel();
  JComboBox comboPitch;
  JComboBox comboAttack;
  JComboBox comboRelease;
  JLabel jLabel1;
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();
  JPanel noteReleasePanel = new JPanel();
  JLabel jLabel2;
  JPanel pitchPanel;
  JLabel jLabel3;
  JPanel jPanel2 = new JPanel();
  JPanel jPanel4 = new JPanel();
  JPanel jPanel6 = new JPanel();
  /**
   * Kept from the constructor argument; nothing else in this panel reads it.
   */
  Frame frame;
  BoxLayout2 boxLayout21 = new BoxLayout2();
  BoxLayout2 boxLayout22 = new BoxLayout2();
  BoxLayout2 boxLayout23 = new BoxLayout2();
  JPanel noteAttackPanel;
  JPanel notePitchDesc;
  JTextArea jTextArea1;
  Border border3;
  BorderLayout borderLayout3 = new BorderLayout();
  Border border4;
  BorderLayout borderLayout4 = new BorderLayout();
  JTextArea jTextArea2;
  JPanel noteAttackDesc;
  JPanel rhythmReleaseDesc;
  JTextArea jTextArea6;
  BorderLayout borderLayout8 = new BorderLayout();


  /**Construct the panel*/
  public TolerancePanel(Frame frame, JButton btnNext, JButton btnPrevious, Project project)
  {
    // The superclass stores the navigation buttons and project that start and stop use.
    super(btnNext, btnPrevious, project);
    this.frame = frame;
    try
    {
      jbInit();
      // Must run after jbInit, because the combo boxes are created there and are null until then.
      populateToleranceChoices();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  /**Construct the panel*/
  public TolerancePanel()
  {
    try
    {
      jbInit();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Maps a pitch combo position to cents, following the item order added in
   * populateToleranceChoices: 0 to 5 give 50, 40, 30, 20, 10, 5. Any other index, such as -1 when
   * nothing is selected, falls back to 50.
   */
  private int pitchToleranceFromIndex(int i)
  {
    if (i == 0)
    {
      return 50;
    }
    if (i == 1)
    {
      return 40;
    }
    if (i == 2)
    {
      return 30;
    }
    if (i == 3)
    {
      return 20;
    }
    if (i == 4)
    {
      return 10;
    }
    if (i == 5)
    {
      return 5;
    }
    return 50;
  }

  /**
   * Maps a timing combo position to milliseconds for both attack and release: 0 to 4 give 600,
   * 500, 400, 300, 200, matching the msec labels (6/10 second is 600). Any other index falls back
   * to 400.
   */
  private int timingToleranceFromIndex(int i)
  {
    if (i == 0)
    {
      return 600;
    }
    if (i == 1)
    {
      return 500;
    }
    if (i == 2)
    {
      return 400;
    }
    if (i == 3)
    {
      return 300;
    }
    if (i == 4)
    {
      return 200;
    }
    return 400;
  }

  /**Component initialization*/
  void jbInit() throws Exception
  {
    // Builds the borders and lays the panel out: an explanatory header in the north, and in the
    // centre a vertical stack of three label-and-combo rows, each followed by its description.
    border2 = BorderFactory.createCompoundBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED, Color.white, Color.white, new Color(124, 124, 124), new Color(178, 178, 178)), BorderFactory.createEmptyBorder(20, 20, 20, 20));
    border4 = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    // The 150-pixel left inset matches the 150-pixel label width set below, so each description
    // lines up under its combo rather than under its label.
    border1 = BorderFactory.createEmptyBorder(0, 150, 15, 0);
    border3 = BorderFactory.createEmptyBorder(0, 50, 0, 100);
    this.setLayout(borderLayout1);

    header.setBackground(Color.lightGray);
    header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    header.setBorder(border2);
    header.setOpaque(true);
    header.setEditable(false);
    header.setMargin(new Insets(0, 0, 0, 0));
    header.setText("Enter the lesson evaluation tolerances and click \"Next\" to continue.  These tolerances are used to access the pitch and rhythm accuracy of a performance.  Credit is given a performer when note pitches, attacks, and releases fall within these tolerances.\nThe recommended setting for tolerances is the Challanging setting.");
    header.setLineWrap(true);
    header.setWrapStyleWord(true);
    topPanel.setBorder(border4);
    topPanel.setLayout(borderLayout2);
    centerPanel.setLayout(verticalFlowLayout1);
    jLabel1 = new JLabel();
    // The fixed width keeps all three labels the same size, so the combos start at the same x
    // position in every row.
    jLabel1.setPreferredSize(new Dimension(150, 15));
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("Note Release Tolerance:  ");
    noteReleasePanel.setLayout(boxLayout21);
    comboRelease = new JComboBox();
    comboRelease.setFont(new java.awt.Font("Monospaced", Font.BOLD, 12));
    // A very large maximum size lets the box layout stretch the combo across the row instead of
    // keeping it at its preferred width.
    comboRelease.setMaximumSize(new Dimension(32767, 32767));
    noteAttackPanel = new JPanel();
    noteAttackPanel.setLayout(boxLayout22);
    jLabel2 = new JLabel();
    jLabel2.setPreferredSize(new Dimension(150, 15));
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("Note Attack Tolerance:  ");
    comboAttack = new JComboBox();
    comboAttack.setFont(new java.awt.Font("Monospaced", Font.BOLD, 12));
    comboAttack.setMaximumSize(new Dimension(32767, 32767));
    pitchPanel = new JPanel();
    pitchPanel.setLayout(boxLayout23);
    jLabel3 = new JLabel();
    jLabel3.setPreferredSize(new Dimension(150, 15));
    jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel3.setText("Pitch Tolerance:  ");
    comboPitch = new JComboBox();
    comboPitch.setFont(new java.awt.Font("Monospaced", Font.BOLD, 12));
    comboPitch.setMaximumSize(new Dimension(32767, 32767));
    notePitchDesc = new JPanel();
    jTextArea1 = new JTextArea();
    jTextArea1.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
    jTextArea1.setOpaque(false);
    jTextArea1.setEditable(false);
    jTextArea1.setText("Pitch accuracy credit is given to the performer when the note played is within the Pitch Tolerance.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    notePitchDesc.setLayout(borderLayout3);
    notePitchDesc.setBorder(border1);
    centerPanel.setBorder(border3);
    noteAttackDesc = new JPanel();
    noteAttackDesc.setBorder(border1);
    noteAttackDesc.setLayout(borderLayout4);
    jTextArea2 = new JTextArea();
    jTextArea2.setWrapStyleWord(true);
    jTextArea2.setLineWrap(true);
    jTextArea2.setText("Rhythmic accuracy credit is given to the performer when the note played is attacked within the Note Attack Tolerance of the correct time of its attack.");
    jTextArea2.setEditable(false);
    jTextArea2.setOpaque(false);
    jTextArea2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
    rhythmReleaseDesc = new JPanel();
    rhythmReleaseDesc.setBorder(border1);
    rhythmReleaseDesc.setLayout(borderLayout8);
    jTextArea6 = new JTextArea();
    jTextArea6.setWrapStyleWord(true);
    jTextArea6.setLineWrap(true);
    jTextArea6.setText("Rhythmic accuracy credit is given to the performer when the note played is released within the Note Release Tolerance of the correct time of its release.");
    jTextArea6.setEditable(false);
    jTextArea6.setOpaque(false);
    jTextArea6.setFont(new java.awt.Font("Dialog", Font.PLAIN, 10));
    verticalFlowLayout1.setAlignment(FlowLayout.CENTER);
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(header, BorderLayout.CENTER);
    this.add(centerPanel, BorderLayout.CENTER);
    noteAttackPanel.add(jLabel2, null);
    noteAttackPanel.add(comboAttack, null);
    // An empty panel placed after the combo at the end of the row.
    noteAttackPanel.add(jPanel4, null);
    rhythmReleaseDesc.add(jTextArea6, BorderLayout.CENTER);
    pitchPanel.add(jLabel3, null);
    pitchPanel.add(comboPitch, null);
    pitchPanel.add(jPanel6, null);
    noteReleasePanel.add(jLabel1, null);
    noteReleasePanel.add(comboRelease, null);
    noteReleasePanel.add(jPanel2, null);
    notePitchDesc.add(jTextArea1, BorderLayout.CENTER);
    noteAttackDesc.add(jTextArea2, BorderLayout.CENTER);
    // The order added here sets the vertical order on screen: each selector row is directly
    // followed by the text that explains it.
    centerPanel.add(pitchPanel, null);
    centerPanel.add(notePitchDesc, null);
    centerPanel.add(noteAttackPanel, null);
    centerPanel.add(noteAttackDesc, null);
    centerPanel.add(noteReleasePanel, null);
    centerPanel.add(rhythmReleaseDesc, null);
  }

  /**
   * Inverse of pitchToleranceFromIndex for the six listed values. Any other value selects index 4
   * (10 cents), not the 50-cent default that the forward mapping uses. For example, 25 shows as
   * "Difficult" and is saved back as 10.
   */
  private int pitchIndexFromTolerance(int t)
  {
    if (t == 50)
    {
      return 0;
    }
    if (t == 40)
    {
      return 1;
    }
    if (t == 30)
    {
      return 2;
    }
    if (t == 20)
    {
      return 3;
    }
    if (t == 10)
    {
      return 4;
    }
    if (t == 5)
    {
      return 5;
    }
    return 4;
  }

  /**
   * Inverse of timingToleranceFromIndex. An unlisted value selects index 2, which maps back to
   * 400, so for example 350 is saved as 400 after a round trip.
   */
  private int timingIndexFromTolerance(int t)
  {
    if (t == 600)
    {
      return 0;
    }
    if (t == 500)
    {
      return 1;
    }
    if (t == 400)
    {
      return 2;
    }
    if (t == 300)
    {
      return 3;
    }
    if (t == 200)
    {
      return 4;
    }
    return 2;
  }

  /**
   * Each item's position is what the index mappings rely on, so reordering, inserting or removing
   * a label changes the stored tolerance for every entry after it.
   */
  private void populateToleranceChoices()
  {

    comboPitch.addItem("Very Easy      (+/-50 cents)");
    comboPitch.addItem("Easy           (+/-40 cents)");
    comboPitch.addItem("Somewhat Easy  (+/-30 cents)");
    comboPitch.addItem("Challenging    (+/-20 cents) Recommended");
    comboPitch.addItem("Difficult      (+/-10 cents)");
    comboPitch.addItem("Very Difficult (+/-5 cents)");

    // One shared label list fills both the attack and the release combos, so both use the same
    // five positions and timingToleranceFromIndex serves both.
    String[] msec = {"Very Easy      (6/10 second)", "Somewhat Easy  ( 1/2 second)", "Challenging    (4/10 second) Recommended", "Difficult      (3/10 second)", "Very Difficult (2/10 second)"};

    for (int i = 0; i < msec.length; i++)
    {
      comboAttack.addItem(msec[i]);
    }
    for (int i = 0; i < msec.length; i++)
    {
      comboRelease.addItem(msec[i]);
    }
  }

  /**
   * Called when the tab is entered. It selects the combo item for each stored tolerance, then
   * enables both navigation buttons. The combos must already hold their items for setSelectedIndex
   * to accept the index.
   */
  public void start(int tabDirection)
  {
    comboPitch.setSelectedIndex(pitchIndexFromTolerance(project.getPitchTolerance()));
    comboAttack.setSelectedIndex(timingIndexFromTolerance(project.getAttackTolerance()));
    comboRelease.setSelectedIndex(timingIndexFromTolerance(project.getReleaseTolerance()));

    btnPrevious.setEnabled(true);
    btnNext.setEnabled(true);
  }

  /**
   * Called when the tab is left. It converts each current selection back into a number and stores
   * it on the project, so the values reach the project only at this point and not while the user
   * is changing the combos.
   */
  public void stop()
  {
    project.setPitchTolerance(pitchToleranceFromIndex(comboPitch.getSelectedIndex()));
    project.setAttackTolerance(timingToleranceFromIndex(comboAttack.getSelectedIndex()));
    project.setReleaseTolerance(timingToleranceFromIndex(comboRelease.getSelectedIndex()));
  }

  boolean excessLineMessageDisplayed = false;


}
