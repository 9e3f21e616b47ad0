/*
 * Stand-in for the JBC beans library's JbcMetallicPushButton, which is not served by any package
 * registry: a plain Swing button with no margin and a plain font, so its whole label shows at the
 * sizes the wizard sets.
 */
package jbc.beans;

import java.awt.Font;
import java.awt.Insets;

import javax.swing.JButton;

public class JbcMetallicPushButton extends JButton {
  public JbcMetallicPushButton() {
    setMargin(new Insets(0, 0, 0, 0));
    setFont(getFont().deriveFont(Font.PLAIN));
  }
}
