package drasanor.iPasToolkit;

import java.util.Vector;

/**
 * An ordered list of measures, one element per bar; a time-signature change marks where the meter
 * changes.
 */
class MeasureList extends Vector
{
	public Measure measureAt(int index)
	{
		return (Measure) elementAt(index);
	}

	public int getDenominator(int measureIndex)
	{
		if (isEmpty()) return 4;
		return measureAt(measureIndex).denominator;
	}

	public int getNumerator(int measureIndex)
	{
		if (isEmpty()) return 4;
		return measureAt(measureIndex).numerator;
	}

	// adds measures up to but excluding tsig; this prevents the last measure
	// from being counted twice when adding the last time signature in a sequence.
	public void addTimeSig(Measure tsig, boolean timeSigChange)
	{
		Measure lastTSig = getLastTimeSig();
		Measure tsig1;
		long time;

		if (lastTSig != null) {

			// Fills in every bar of the previous meter up to the new signature's tick. If the last
			// measure has 0 ticksPerMeasure, this loop never ends.
			time = getLastTime() + lastTSig.ticksPerMeasure;

			while (time < tsig.time)
			{
				tsig1 = new Measure(lastTSig);
				tsig1.time = time;
				tsig1.timeSigChange = false;
				addElement(tsig1);
				time += lastTSig.ticksPerMeasure;
			}
		}

		tsig.timeSigChange = timeSigChange;
		addElement(tsig);
	}

	public Measure getLastTimeSig()
	{
		return size() == 0 ? null : measureAt(size() - 1);
	}

	public long getLastTime()
	{
		Measure tsig = getLastTimeSig();
		return tsig == null ? 0 : tsig.time;
	}
}
