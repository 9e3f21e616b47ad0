package drasanor.iPasToolkit;

// measure information readily available
class Measure
{
	static int TICKS_PER_QUARTER_NOTE = 240;

	int numerator; 				// top part of time signature
	int denominator;			// bottom part of time signature
	long time;					// time in ticks of this time signature
	int beatsPerMeasure;
	int ticksPerMeasure;
	int ticksPerBeat;
	boolean compoundTime;
	boolean timeSigChange = false;
	int noteTypePerBeat;

	public Measure(int numerator, int denominator, long time)
	{
		this.numerator = numerator;
		this.denominator = denominator;
		this.time = time;
		computeTicks();
	}

	public Measure(Measure tsig)
	{
		this(tsig.numerator, tsig.denominator, tsig.time);
	}

	private void computeTicks()
	{
		// Numerators 6, 9, 12 and so on are compound meters grouped in threes. For example, 6/8
		// gives 2 beats of 360 ticks, which is 720 ticks per measure.
		compoundTime = numerator % 3 == 0 && numerator > 3;
        beatsPerMeasure = numerator;
        if (compoundTime) beatsPerMeasure /= 3;
        // Denominators above 960 truncate to 0 ticks per beat.
        ticksPerBeat = (int) ((4f / denominator) * TICKS_PER_QUARTER_NOTE);
        if (compoundTime) ticksPerBeat *= 3;
        ticksPerMeasure = beatsPerMeasure * ticksPerBeat;
	}

	public int getTicksPerMeasure()
	{
		return ticksPerMeasure;
	}
}
