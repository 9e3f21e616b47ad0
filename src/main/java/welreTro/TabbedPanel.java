/*
 * Base for wizard pages that share one pair of Next and Previous buttons and one Project;
 * subclasses override start and stop, and the default start enables both buttons.
 */
package welreTro;

import javax.swing.JButton;
import javax.swing.JPanel;

public class TabbedPanel extends JPanel {
  JButton btnNext;
  JButton btnPrevious;
  Project project;

  public TabbedPanel(JButton btnNext, JButton btnPrevious, Project project) {
    this();
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.project = project;
  }

  public TabbedPanel() {
  }

  public void start(int tabDirection) {
    btnPrevious.setEnabled(true);
    btnNext.setEnabled(true);
  }

  public void stop() {
  }
}
