/*
 * Forwards action events from the Accept radio button to its LicensePanel, which selects Accept
 * and enables Next.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LicensePanel_rbAccept_actionAdapter implements ActionListener {
  LicensePanel adaptee;

  LicensePanel_rbAccept_actionAdapter(LicensePanel adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.rbAccept_actionPerformed(e);
  }
}
