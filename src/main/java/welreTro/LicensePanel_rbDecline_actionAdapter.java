/*
 * Forwards action events from the Decline radio button to its LicensePanel, which selects Decline
 * and disables Next.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicensePanel_rbDecline_actionAdapter implements ActionListener {
  LicensePanel adaptee;

  LicensePanel_rbDecline_actionAdapter(LicensePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbDecline_actionPerformed(e);
  }
}
