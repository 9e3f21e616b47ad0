/*
 * Builds the wizard's closing page: a read-only header saying the lesson was created and a
 * fixed-size instruction text. Both constructors lay the page out through jbInit. When the frame's
 * tab listener activates the page, start relabels and enables the shared navigation buttons.
 * LWMainFrame reads those labels to make Next quit and Previous restart the wizard.
 */
package welreTro;

import com.borland.jbcl.layout.VerticalFlowLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class FinishedPanel
    extends TabbedPanel {
  Border border1;
  Border border2;
  Border border3;
  Border border4;
  Border border5;
  Border border6;
  BorderLayout borderLayout1 = new BorderLayout();
  BorderLayout borderLayout2 = new BorderLayout();
  JPanel centerPanel = new JPanel();
  Frame frame;
  JTextArea header = new JTextArea();
  JPanel jPanel1 = new JPanel();
  JTextArea jTextArea1 = new JTextArea();
  JPanel topPanel = new JPanel();
  VerticalFlowLayout verticalFlowLayout1 = new VerticalFlowLayout();

  /**
   * Constructor used by the frame. The Next and Previous buttons and the Project are shared with
   * every other page and are handed to TabbedPanel. A layout exception is only printed, so the
   * panel may come up partly built instead of failing.
   */
  public FinishedPanel(Frame frame, JButton btnNext, JButton btnPrevious,
                       Project project) {
    super(btnNext, btnPrevious, project);
    this.frame = frame;
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Builds the same layout but receives no buttons or project. Nothing here assigns the btnNext
   * and btnPrevious fields that start relies on.
   */
  public FinishedPanel() {
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * The header gets a lowered bevel with 20 pixels of inner padding and wraps at word boundaries.
   * The instruction text sits in a 400x75 area inside a 515x110 panel, stacked by the vertical
   * flow layout.
   */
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
                                                 createEtchedBorder(Color.
        white, new Color(156, 156, 158)),
                                                 BorderFactory.
                                                 createEmptyBorder(
        15, 0, 15, 0));
    border6 = BorderFactory.createCompoundBorder(BorderFactory.
                                                 createEtchedBorder(Color.
        white, new Color(178, 178, 178)),
                                                 BorderFactory.
                                                 createEmptyBorder(
        10, 10, 10, 10));
    this.setLayout(borderLayout1);
    header.setBackground(Color.lightGray);
    header.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    header.setBorder(border2);
    header.setOpaque(true);
    // Read-only so the message cannot be edited; the text area is used purely as a wrapping label.
    header.setEditable(false);
    header.setMargin(new Insets(0, 0, 0, 0));
    header.setText("Your lesson has been created.");
    header.setLineWrap(true);
    header.setWrapStyleWord(true);
    topPanel.setBorder(border4);
    topPanel.setLayout(borderLayout2);
    centerPanel.setLayout(verticalFlowLayout1);
    jTextArea1.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
    jTextArea1.setBorder(border6);
    // Not opaque, so the panel background shows through behind the etched border.
    jTextArea1.setOpaque(false);
    jTextArea1.setPreferredSize(new Dimension(400, 75));
    jTextArea1.setMargin(new Insets(0, 0, 0, 0));
    jTextArea1.setText(
        "Click \"Exit\" if you are finished.\n\nClick \"Another\" if you want to start the Lesson Wizard again.");
    jTextArea1.setLineWrap(true);
    jTextArea1.setWrapStyleWord(true);
    verticalFlowLayout1.setAlignment(1);
    jPanel1.setPreferredSize(new Dimension(515, 110));
    this.add(topPanel, BorderLayout.NORTH);
    topPanel.add(header, BorderLayout.CENTER);
    this.add(centerPanel, BorderLayout.CENTER);
    centerPanel.add(jPanel1, null);
    jPanel1.add(jTextArea1, null);
  }

  /**
   * tabDirection is ignored; the page looks the same whether reached forward or backward. The new
   * labels act as mode switches: LWMainFrame.btnNext_actionPerformed exits when its text contains
   * "Exit", and btnPrevious_actionPerformed jumps back to the first tab when it contains
   * "Another". Both buttons are enabled explicitly because an earlier page may have disabled them.
   */
  public void start(int tabDirection) {
    btnPrevious.setText("Another");
    btnNext.setText("Exit");
    btnNext.setEnabled(true);
    btnPrevious.setEnabled(true);
  }

}
