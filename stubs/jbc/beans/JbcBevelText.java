/*
 * Stand-in for the JBC beans library's JbcBevelText, which is not served by any package registry:
 * a plain Swing label showing the text in the font it is given.
 */
package jbc.beans;

import javax.swing.JLabel;

public class JbcBevelText extends JLabel {
}
