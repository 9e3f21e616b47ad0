/*
 * Forwards Play button actions to MidiFilePanel.btnPlay_actionPerformed, which toggles playback
 * and switches the label between Play and Stop.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MidiFilePanel_btnPlay_actionAdapter implements ActionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_btnPlay_actionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e)
	{
		adaptee.btnPlay_actionPerformed(e);
	}
}
