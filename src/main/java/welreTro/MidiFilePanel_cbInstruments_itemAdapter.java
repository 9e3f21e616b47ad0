/*
 * Passes each item event from the instrument combo to
 * MidiFilePanel.cbInstruments_itemStateChanged, which sets the benchmark to match the choice.
 */
package welreTro;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MidiFilePanel_cbInstruments_itemAdapter implements ItemListener
{
	MidiFilePanel adaptee;

	MidiFilePanel_cbInstruments_itemAdapter(MidiFilePanel adaptee)
	{
		this.adaptee = adaptee;
	}
	public void itemStateChanged(ItemEvent e)
	{
		adaptee.cbInstruments_itemStateChanged(e);
	}
}
