/*
 * Forwards tab selection changes to LWMainFrame.tabbedPane_stateChanged, which stops the old page
 * and starts the new one.
 */
package welreTro;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class LWMainFrame_tabbedPane_changeAdapter
    implements ChangeListener {
  LWMainFrame adaptee;

  LWMainFrame_tabbedPane_changeAdapter(LWMainFrame adaptee) {
    this.adaptee = adaptee;
  }

  public void stateChanged(ChangeEvent e) {
    adaptee.tabbedPane_stateChanged(e);
  }
}
