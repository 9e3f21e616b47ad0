/*
 * Forwards toggles of the accompaniment checkbox to MidiFilePanel.cbAccompaniment_actionPerformed,
 * which turns the accompaniment track on or off.
 */
package welreTro;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MidiFilePanel_cbAccompaniment_actionAdapter implements ActionListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_cbAccompaniment_actionAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void actionPerformed(ActionEvent e) 
	{
		adaptee.cbAccompaniment_actionPerformed(e);
	}
}
