/*
 * Fixed-point synthesizer voice: an Instrument is filled from a ByteBuffer2 by the read methods
 * and then rendered into a static int buffer of samples clamped to the 16-bit range. Rendering
 * sums up to five delayed oscillators, whose phase rate comes from ampEnvelope and whose level
 * comes from pitchEnvelope, with optional vibrato and tremolo modulation. It then zeroes stretches
 * of samples with a gate, adds a feedback echo, runs an IIR filter whose coefficients are rebuilt
 * as filterEnvelope moves, and clamps. Waveforms come from a table lookup (sine, ±1 noise) or from
 * arithmetic (square, saw) on a 15-bit phase. The sample buffer and the per-oscillator working
 * arrays are static, so each render overwrites the previous result. An instance must be read
 * before it is rendered, because rendering dereferences ampEnvelope, pitchEnvelope, filter and
 * filterEnvelope.
 */
package unnamed;

import java.util.Random;

public class Instrument
{
	/**
	 * Supplies the vibrato amplitude passed to oscillate on each sample. It is reset and read
	 * together with vibratoEnvelope, which supplies the vibrato waveform and rate.
	 */
	Envelope vibratoLfo;
	/**
	 * Output buffer shared by every Instrument and every render method. A render writes indices
	 * below sampleCount, so sampleCount must not exceed 220500, and the array a render returns is
	 * overwritten by the next render.
	 */
	static int[] samples;
	/**
	 * Each entry is -1 or +1; oscillate multiplies it by the amplitude for waveform 4.
	 */
	static int[] noiseTable;
	/**
	 * Sine values scaled to the range -16384..16384, indexed by phase & 0x7fff.
	 */
	static int[] sineTable;
	/**
	 * Running 15-bit-masked phase of each oscillator during one render; it is zeroed for every
	 * active oscillator when a render starts.
	 */
	static int[] oscPhases = new int[5];
	/**
	 * A render skips filtering when both orders are zero; otherwise computeOrder derives the
	 * working order from this object.
	 */
	IirFilter filter;
	/**
	 * Oscillator volume percent as a 14-bit fraction: volume 100 gives 16384 and volume 50 gives
	 * 8192.
	 */
	static int[] oscVolumeScale;
	/**
	 * Per-sample phase increment, scaled each sample by the ampEnvelope value shifted right by 16.
	 */
	static int[] oscPhaseStep;
	/**
	 * Fixed part of the per-sample phase increment, added whatever the envelope value is.
	 */
	static int[] oscPhaseBase;
	/**
	 * Exponent applied to the semitone factor that multiplies an oscillator's phase step; 0 leaves
	 * the step unchanged.
	 */
	int[] oscPitchOffsets;
	int loopEnd;
	/**
	 * Its per-sample value scales the oscillators' phase advance, its start and end set that
	 * advance, and its mode selects the waveform of all five oscillators.
	 */
	Envelope ampEnvelope;
	/**
	 * Its per-sample value is the oscillator amplitude before volume scaling and tremolo.
	 */
	Envelope pitchEnvelope;
	/**
	 * Null means no vibrato. Its start and end set the vibrato phase rate and its mode selects the
	 * vibrato waveform.
	 */
	Envelope vibratoEnvelope;
	/**
	 * Null means no gate. Its start and end bound the gate threshold, and its value sets the
	 * threshold while the gate is muting.
	 */
	Envelope gateEnvelope;
	/**
	 * Null means no tremolo. Its start and end set the tremolo phase rate and its mode selects the
	 * tremolo waveform.
	 */
	Envelope tremoloEnvelope;
	/**
	 * Oscillator start offsets in samples, derived from oscDelays on each render.
	 */
	static int[] oscDelaySamples = new int[5];
	/**
	 * Percent of the delayed signal added back. Any value above zero enables the echo, provided
	 * echoDelay is also above zero.
	 */
	int echoFeedback;
	/**
	 * Sets the gate threshold while the gate is letting samples through.
	 */
	Envelope gateLfo;
	int duration = 500;
	Envelope tremoloLfo;
	/**
	 * Oscillator start delays in the same time units as noteLength; a render converts them to
	 * samples through envelopeRate.
	 */
	int[] oscDelays;
	/**
	 * A zero entry switches that oscillator off for rendering.
	 */
	int[] oscVolumes;
	/**
	 * Echo spacing in noteLength units; zero disables the echo.
	 */
	int echoDelay;
	/**
	 * Equal to the literal that the render methods raise to oscPitchOffsets when computing phase
	 * steps.
	 */
	static final double semitoneRatio = 1.0057929410678534D;
	/**
	 * Each render reads it sampleCount+1 times, and its value divided by 65536 is the cutoff
	 * argument to computeOrder.
	 */
	Envelope filterEnvelope;
	
	static 
	{
		oscVolumeScale = new int[5];
		oscPhaseStep = new int[5];
		oscPhaseBase = new int[5];
		noiseTable = new int[32768];
		// Fixed seed, so the noise table has the same contents every run and noise renders repeat
		// exactly.
		Random random = new Random(0L);
		for (int i = 0; i < 32768; i++) 
		{
			// nextInt() & 2 is 0 or 2, so subtracting 1 yields -1 or +1.
			noiseTable[i] = (random.nextInt() & 0x2) - 1;
		}
		sineTable = new int[32768];
		for (int i = 0; i < 32768; i++) 
		{
			sineTable[i] = (int)(Math.sin(i / 5215.1903000000001D) * 16384.0D);
		}
		// The largest sampleCount any render can accept, because output and accumulation index
		// into this array.
		samples = new int[220500];
	}
	
	/**
	 * Renders one note into the shared buffer and returns it, in this order: oscillator sum, gate,
	 * echo, filter, clamp. Each stage works in place on the result of the one before.
	 * filterStability is passed through unchanged to computeOrder.
	 */
	final int[] renderSamples(int sampleCount, int noteLength, int filterStability)
	{
		// Accumulation below uses +=, so the first sampleCount entries must start at zero; entries
		// past sampleCount keep old data.
		ArrayUtil2.clear(samples, 0, sampleCount);
		// Notes shorter than 10 units return the cleared, silent buffer without touching any
		// envelope.
		if (noteLength < 10) 
		{
			return samples;
		}
		// Samples per noteLength unit. For example, sampleCount 22050 and noteLength 500 give
		// 44.1, so a delay of 100 units becomes 4410 samples.
		double envelopeRate = sampleCount / (noteLength + 0.0D);
		// Resetting makes the envelopes start from their beginning on every render; without it a
		// second render would continue from where the last one stopped.
		this.ampEnvelope.reset();
		this.pitchEnvelope.reset();
		int vibratoOsc = 0;
		int vibrato2 = 0;
		int vibratoIterator = 0;
		if (this.vibratoEnvelope != null) 
		{
			this.vibratoEnvelope.reset();
			this.vibratoLfo.reset();
			// The vibrato phase rate is built the same way as an oscillator phase step: an
			// envelope-scaled span plus a fixed base from start.
			vibratoOsc = (int)((this.vibratoEnvelope.end - this.vibratoEnvelope.start) * 32.768D / envelopeRate);
			vibrato2 = (int)(this.vibratoEnvelope.start * 32.768D / envelopeRate);
		}
		int tremoloOsc = 0;
		int tremolo2 = 0;
		int tremoloIterator = 0;
		if (this.tremoloEnvelope != null) 
		{
			this.tremoloEnvelope.reset();
			this.tremoloLfo.reset();
			tremoloOsc = (int)((this.tremoloEnvelope.end - this.tremoloEnvelope.start) * 32.768D / envelopeRate);
			tremolo2 = (int)(this.tremoloEnvelope.start * 32.768D / envelopeRate);
		}
		// Only active oscillators get fresh state. Inactive slots keep stale static values, which
		// are harmless because the sample loop checks oscVolumes again.
		for (int osc = 0; osc < 5; osc++) 
		{
			if (this.oscVolumes[osc] != 0) 
			{
				oscPhases[osc] = 0;
				oscDelaySamples[osc] = (int)(this.oscDelays[osc] * envelopeRate);
				oscVolumeScale[osc] = (this.oscVolumes[osc] << 14) / 100;
				// The span between ampEnvelope end and start, multiplied by the semitone factor to
				// the power of the pitch offset, gives the envelope-scaled part of the phase
				// increment.
				oscPhaseStep[osc] = (int)((this.ampEnvelope.end - this.ampEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, this.oscPitchOffsets[osc]) / envelopeRate);
				// For example, start 440 at envelopeRate 44.1 gives 440 * 32.768 / 44.1 = 326, so
				// the phase advances about 326 of the 32768 table steps per sample.
				oscPhaseBase[osc] = (int)(this.ampEnvelope.start * 32.768D / envelopeRate);
			}
		}
		for (int j = 0; j < sampleCount; j++) 
		{
			// Each envelope is advanced exactly once per sample, so over the loop it sees
			// sampleCount calls, matching the argument it receives.
			int oscAmplitude = this.ampEnvelope.next(sampleCount);
			int osc2Amplitude = this.pitchEnvelope.next(sampleCount);
			if (this.vibratoEnvelope != null) 
			{
				int vibratoOscIterator = this.vibratoEnvelope.next(sampleCount);
				int vibratoAmplitude = oscillate(this,vibratoIterator, this.vibratoLfo.next(sampleCount),this.vibratoEnvelope.mode);
				// Half the vibrato output is added to the phase-rate value rather than to the
				// level, so vibrato bends the oscillator frequency.
				oscAmplitude += (vibratoAmplitude >> 1);
				vibratoIterator += ((vibratoOscIterator * vibratoOsc >> 16) + vibrato2);
			}
			if (this.tremoloEnvelope != null) 
			{
				int tremoloOscIterator = this.tremoloEnvelope.next(sampleCount);
				int tremoloAmplitude = oscillate(this,tremoloIterator, this.tremoloLfo.next(sampleCount),this.tremoloEnvelope.mode);
				// Scales the level by 1 + tremolo/65536. For example, level 20000 with tremolo
				// output 16384 gives 20000 * 40960 >> 15 = 25000, and tremolo output 0 leaves the
				// level unchanged.
				osc2Amplitude = osc2Amplitude * ((tremoloAmplitude >> 1) + 32768) >> 15;
				tremoloIterator += ((tremoloOscIterator * tremoloOsc >> 16) + tremolo2);
			}
			for (int o = 0; o < 5; o++) 
			{
				if (oscVolumes[o] != 0) 
				{
					// Writing at j plus the delay shifts the oscillator later in time, while its
					// envelope values still come from sample j.
					int iteratorJ = j + oscDelaySamples[o];
					// Once the delayed index passes the end, the oscillator neither writes nor
					// advances its phase for the rest of the note.
					if (iteratorJ < sampleCount) 
					{
						// The level is pitchEnvelope value * volume fraction >> 15. For example,
						// value 20000 at volume 100 (scale 16384) gives 10000.
						samples[iteratorJ] += 
								oscillate(this, oscPhases[o],
										osc2Amplitude * oscVolumeScale[o] >> 15,
										this.ampEnvelope.mode);
						// The phase may grow without bound or wrap; oscillate masks it to 15 bits,
						// so only the low bits matter.
						oscPhases[o] += (oscAmplitude * oscPhaseStep[o] >> 16) + oscPhaseBase[o];
					}
				}
				
			}
			
			
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.reset();
			this.gateLfo.reset();
			
			int gatePhase = 0;
			int gatePhase2 = 0;
			// The gate starts in the muting state, so the first stretch of the note is silenced.
			boolean gateActive = true;
			
			for (int k = 0; k < sampleCount; k++) 
			{
				int osc1 = this.gateEnvelope.next(sampleCount);
				int osc2 = this.gateLfo.next(sampleCount);
				int threshold;
				if (gateActive) 
				{
					// The threshold interpolates between start and end using the envelope value as
					// an 8-bit fraction; 0 gives start and 256 gives end.
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end - this.gateEnvelope.start) * osc1 >> 8);
				} 
				else 
				{
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end - this.gateEnvelope.start) * osc2 >> 8);
				}
				// Example: a threshold of 1000 is reached at 1024 on the fourth sample. The first
				// three samples are zeroed, the state flips on the fourth, and the next four
				// samples are kept.
				gatePhase += 256;
				if (gatePhase >= threshold) 
				{
					gatePhase = 0;
					gateActive = gateActive == false;
				}
				if (gateActive) 
				{
					samples[k] = 0;
				}
			}
			
		}
		// Both settings must be positive; with the constructor defaults echoDelay is 0, so the
		// echo is off.
		if (this.echoDelay > 0 && this.echoFeedback > 0) 
		{
			int echoPeriod = (int) (this.echoDelay * envelopeRate);
			// Ascending order feeds echoed values back in, so the echoes repeat and decay. With
			// feedback 50, a lone 1000 at index 0 adds 500 one period later and 250 two periods
			// later.
			for (int l = echoPeriod; l < sampleCount; l++) 
			{
				samples[l] += samples[l - echoPeriod] * this.echoFeedback / 100;
			}
		}
		// Filtering happens after gate and echo, so it also shapes the echoes.
		if (this.filter.orders[0] > 0 || this.filter.orders[1] > 0) 
		{
			this.filterEnvelope.reset();
			// One read before the first output plus one per output makes sampleCount+1 reads,
			// matching the argument.
			int cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
			// Each call returns an order for one side (0 feedforward, 1 feedback); the loops then
			// read the static IirFilter.gain and IirFilter.coefficients.
			int order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
			int order2 = IirFilter.computeOrder(this.filter,1,cutoffsIterator / 65536.0F,filterStability);
			// A note too short for both orders is left unfiltered and goes straight to the clamp.
			if (sampleCount >= order1 + order2) 
			{
				int outIndex = 0;
				// The warm-up covers the first order2 outputs, cut short so the lookahead at
				// outIndex+order1 stays inside the buffer.
				int filterPhase = order2;
				if (filterPhase > sampleCount - order1) 
				{
					filterPhase = sampleCount - order1;
				}
				// Warm-up: until order2 outputs exist, the feedback sum uses only the outIndex outputs
				// written so far.
				while (outIndex < filterPhase) 
				{
					// Filtering runs in place. Output outIndex reads inputs at outIndex through outIndex+order1,
					// which are still unfiltered, and outputs below outIndex, which are already
					// filtered. Reading ahead by order1 lines each output up with its input rather
					// than delaying it by the filter order.
					int filterLevel = (int)((long)samples[outIndex + order1] * IirFilter.gain >> 16);
					for (int j = 0; j < order1; j++) 
					{
						filterLevel += (int)((long)samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					// Bounding j by outIndex instead of order2 keeps outIndex-1-j at zero or
					// above; at outIndex 2 only samples[1] and samples[0] are read.
					for (int j = 0; j < outIndex; j++) 
					{
						// Each product is taken in long before the >>16 fixed-point shift, so a
						// large sample times a coefficient does not overflow int.
						filterLevel -= (int)((long)samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					samples[outIndex] = filterLevel;
					// The envelope moves once per output, but its value only takes effect when
					// coefficients are recomputed at the next 128-sample boundary.
					cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
				// Orders and coefficients are rebuilt every 128 samples from the filter envelope,
				// so the cutoff can move during the note. The bound is clipped so the lookahead at
				// outIndex+order1 stays below sampleCount.
				int filterStability2 = 128;
				for (;;) 
				{
					if (filterStability2 > sampleCount - order1) 
					{
						filterStability2 = sampleCount - order1;
					}
					while (outIndex < filterStability2) 
					{
						int filterLevel = (int)((long)samples[outIndex + order1] * IirFilter.gain >> 16);
						for (int j = 0; j < order1; j++) 
						{
							filterLevel += (int)((long)samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
						}
						for (int j = 0; j < order2; j++) 
						{
							filterLevel -= (int)((long)samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
						}
						samples[outIndex] = filterLevel;
						cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
						outIndex++;
					}
					// Stops the block loop once no full lookahead remains. With sampleCount 1000
					// and order1 4, it breaks at outIndex 996 and the tail computes outputs 996 to
					// 999.
					if (outIndex >= sampleCount - order1) 
					{
						break;
					}
					// Recomputing may change order1, which moves the clipped bound at the top of
					// the loop for the next block.
					order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
					order2 = IirFilter.computeOrder(this.filter,1, cutoffsIterator / 65536.0F,filterStability);
					filterStability2 += 128;
				}
				// Tail: inputs past sampleCount count as zero, so j starts where outIndex+order1-1-j
				// first drops below sampleCount. The gain term, which would read
				// samples[outIndex+order1], is left out. Example: sampleCount 100, order1 4, outIndex 98 gives
				// j from 2 to 3, reading samples[99] and samples[98].
				while (outIndex < sampleCount) 
				{
					int filterLevel = 0;
					for (int j = outIndex + order1 - sampleCount; j < order1; j++) 
					{
						filterLevel += (int)((long)samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					// The feedback side keeps its full order2 through the tail, since earlier
					// outputs all lie inside the buffer.
					for (int j = 0; j < order2; j++) 
					{
						filterLevel -= (int)((long)samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					samples[outIndex] = filterLevel;
					// This read keeps the total at sampleCount+1 even though the value is not
					// used.
					this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
			}
		}
		// Clamps to the signed 16-bit range, because oscillators, echo and filter can all push
		// sums past it.
		for (int amp_i = 0; amp_i < sampleCount; amp_i++) 
		{
			if (samples[amp_i] < -32768) 
			{
				samples[amp_i] = -32768;
			}
			if (samples[amp_i] > 32767) 
			{
				samples[amp_i] = 32767;
			}
		}
		// The shared static buffer is returned, not a copy; only indices below sampleCount belong
		// to this note.
		return samples;
	}
	
	/**
	 * Stream layout: two envelopes, then three flag bytes each optionally followed by an envelope
	 * pair, then oscillator records, two short smarts, two unsigned shorts and the filter data.
	 * Fields must be read in exactly this order.
	 */
	public static void readInstrument(Instrument instrument, ByteBuffer2 packetBuffer) 
	{
		if (instrument == null) 
		{
			instrument.readParamsC(packetBuffer);
			
			return;
		}
		// The two required envelopes come first; ampEnvelope is later read for phase rate and
		// pitchEnvelope for level.
		instrument.ampEnvelope = new Envelope();
		instrument.ampEnvelope.read(packetBuffer);
		instrument.pitchEnvelope = new Envelope();
		instrument.pitchEnvelope.read(packetBuffer);
		// A nonzero byte means the vibrato envelope and its LFO follow in the stream; zero means
		// neither is present and the fields are left as they are (null on a new Instrument).
		int hasVibrato = packetBuffer.readUnsignedByte((byte)-53);
		if (hasVibrato != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.vibratoEnvelope = new Envelope();
			instrument.vibratoEnvelope.read(packetBuffer);
			instrument.vibratoLfo = new Envelope();
			instrument.vibratoLfo.read(packetBuffer);
		}
		int hasTremolo = packetBuffer.readUnsignedByte((byte)-84);
		if (hasTremolo != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.tremoloEnvelope = new Envelope();
			instrument.tremoloEnvelope.read(packetBuffer);
			instrument.tremoloLfo = new Envelope();
			instrument.tremoloLfo.read(packetBuffer);
		}
		int hasGate = packetBuffer.readUnsignedByte((byte)-37);
		if (hasGate != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.gateEnvelope = new Envelope();
			instrument.gateEnvelope.read(packetBuffer);
			instrument.gateLfo = new Envelope();
			instrument.gateLfo.read(packetBuffer);
		}
		// Up to ten records of volume, signed pitch offset and delay. A zero volume ends the list
		// and is the only value read for that record.
		for (int j = 0; j < 10; j++) 
		{
			int oscVolume = packetBuffer.readShortSmart((byte)97);
			if (oscVolume == 0) 
			{
				break;
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			int oscDelay = packetBuffer.readShortSmart((byte)90);
			// Records past oscVolumes.length (five as built by the constructor) are still read, so
			// the fields after them stay aligned, but they are discarded.
			if (j < instrument.oscVolumes.length) 
			{
				instrument.oscVolumes[j] = oscVolume;
				instrument.oscPitchOffsets[j] = oscPitchOffset;
				instrument.oscDelays[j] = oscDelay;
			}
		}
		// The trailing scalars come in this fixed order, and readFilter then consumes the filter
		// data along with filterEnvelope from the same buffer.
		instrument.echoDelay = packetBuffer.readShortSmart((byte)-23);
		instrument.echoFeedback = packetBuffer.readShortSmart((byte)71);
		instrument.duration = packetBuffer.readUnsignedShort(-438603493);
		instrument.loopEnd = packetBuffer.readUnsignedShort(-1714461745);
		instrument.filter = new IirFilter();
		instrument.filterEnvelope = new Envelope();
		instrument.filter.readFilter(packetBuffer, instrument.filterEnvelope);
	}
	
	/**
	 * Reads the same layout as readInstrument into this instance; slots not covered by the
	 * oscillator list keep their earlier values.
	 */
	final void readParams(ByteBuffer2 packetBuffer) 
	{
		this.ampEnvelope = new Envelope();
		this.ampEnvelope.read(packetBuffer);
		this.pitchEnvelope = new Envelope();
		this.pitchEnvelope.read(packetBuffer);
		int i = packetBuffer.readUnsignedByte((byte)-31);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.vibratoEnvelope = new Envelope();
			this.vibratoEnvelope.read(packetBuffer);
			this.vibratoLfo = new Envelope();
			this.vibratoLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-43);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.tremoloEnvelope = new Envelope();
			this.tremoloEnvelope.read(packetBuffer);
			this.tremoloLfo = new Envelope();
			this.tremoloLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-121);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.gateEnvelope = new Envelope();
			this.gateEnvelope.read(packetBuffer);
			this.gateLfo = new Envelope();
			this.gateLfo.read(packetBuffer);
		}
		// A zero volume stops the list; later records are skipped, and earlier oscillator slots
		// are not cleared first.
		for (int osc = 0; osc < 10; osc++) 
		{
			int oscVolume = packetBuffer.readShortSmart((byte)-54);
			if (oscVolume == 0) 
			{
				break;
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			int oscDelay = packetBuffer.readShortSmart((byte)66);
			if (osc < this.oscVolumes.length) 
			{
				this.oscVolumes[osc] = oscVolume;
				this.oscPitchOffsets[osc] = oscPitchOffset;
				this.oscDelays[osc] = oscDelay;
			}
		}
		this.echoDelay = packetBuffer.readShortSmart((byte)28);
		this.echoFeedback = packetBuffer.readShortSmart((byte)-42);
		this.duration = packetBuffer.readUnsignedShort(-693733402);
		this.loopEnd = packetBuffer.readUnsignedShort(-1900457957);
		this.filter = new IirFilter();
		this.filterEnvelope = new Envelope();
		this.filter.readFilter(packetBuffer, this.filterEnvelope);
	}
	
	/**
	 * Returns one waveform value for a 15-bit phase. Mode 1 is square, 2 sine, 3 saw and 4 noise;
	 * any other mode gives 0.
	 */
	public static int oscillate(Instrument instrument, int phase, int amplitude, int waveform) 
	{
		if (instrument == null) return instrument.oscillateAlt(phase, phase, phase);
		if (waveform == 1) 
		{			
			// Square wave: +amplitude for the first half of the 32768-step cycle, -amplitude for
			// the second.
			if ((phase & 0x7fff) < 16384) 
			{
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) 
		{			
			// A table entry of 16384 returns the amplitude itself; the >>14 undoes the table
			// scale.
			return  sineTable[phase & 0x7fff] * amplitude >> 14;
			
		}
		if (waveform == 3) 
		{
			// Rising saw from -amplitude to nearly +amplitude. With amplitude 1000, phase 0 gives
			// -1000, phase 16384 gives 0 and phase 32767 gives 999.
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) 
		{			
			// Each ±1 noise value holds for 2607 phase units; phase 5214 reads entry 2. The mask
			// keeps even a negative quotient inside the table.
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
			
		}
		return 0;
	}
	/**
	 * Starts with every oscillator off and echo disabled by a zero delay, although feedback
	 * defaults to 100 percent.
	 */
	Instrument() 
	{
		this.loopEnd = 0;
		this.oscVolumes = new int[] { 0, 0, 0, 0, 0 };
		this.oscPitchOffsets = new int[] { 0, 0, 0, 0, 0 };
		this.oscDelays = new int[] { 0, 0, 0, 0, 0 };
		this.echoDelay = 0;
		this.echoFeedback = 100;
	}
	/**
	 * Performs the same steps, in the same order, as renderSamples and writes to the same static
	 * buffer.
	 */
	final int[] renderSamplesAlt(int sampleCount, int noteLength, int filterStability) 
	{
		ArrayUtil2.clear(samples, 0, sampleCount);
		if (noteLength < 10) 
		{
			return samples;
		}
		// All time-based settings (delays, echo spacing, phase rates) are converted with this one
		// ratio, so they scale together with noteLength.
		double envelopeRate = sampleCount / (noteLength + 0.0D);
		this.ampEnvelope.reset();
		this.pitchEnvelope.reset();
		int vibratoOsc = 0;
		int vibrato2 = 0;
		int vibratoIterator = 0;
		if (this.vibratoEnvelope != null) 
		{
			this.vibratoEnvelope.reset();
			this.vibratoLfo.reset();
			vibratoOsc = (int)((this.vibratoEnvelope.end - this.vibratoEnvelope.start) * 32.768D / envelopeRate);
			vibrato2 = (int)(this.vibratoEnvelope.start * 32.768D / envelopeRate);
		}
		int tremoloOsc = 0;
		int tremolo2 = 0;
		int tremoloIterator = 0;
		if (this.tremoloEnvelope != null) 
		{
			this.tremoloEnvelope.reset();
			this.tremoloLfo.reset();
			tremoloOsc = (int)((this.tremoloEnvelope.end - this.tremoloEnvelope.start) * 32.768D / envelopeRate);
			tremolo2 = (int)(this.tremoloEnvelope.start * 32.768D / envelopeRate);
		}
		for (int osc = 0; osc < 5; osc++) 
		{
			if (this.oscVolumes[osc] != 0) 
			{
				oscPhases[osc] = 0;
				// A delay of at least noteLength pushes every write past sampleCount, so that
				// oscillator contributes nothing.
				oscDelaySamples[osc] = (int)(this.oscDelays[osc] * envelopeRate);
				oscVolumeScale[osc] = (this.oscVolumes[osc] << 14) / 100;
				oscPhaseStep[osc] = (int)((this.ampEnvelope.end - this.ampEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, this.oscPitchOffsets[osc]) / envelopeRate);
				oscPhaseBase[osc] = (int)(this.ampEnvelope.start * 32.768D / envelopeRate);
			}
		}
		for (int j = 0; j < sampleCount; j++) 
		{
			int oscAmplitude = this.ampEnvelope.next(sampleCount);
			int osc2Amplitude = this.pitchEnvelope.next(sampleCount);
			if (this.vibratoEnvelope != null) 
			{
				int vibratoOscIterator = this.vibratoEnvelope.next(sampleCount);
				int vibratoAmplitude = oscillate(this,vibratoIterator, this.vibratoLfo.next(sampleCount),this.vibratoEnvelope.mode);
				oscAmplitude += (vibratoAmplitude >> 1);
				vibratoIterator += ((vibratoOscIterator * vibratoOsc >> 16) + vibrato2);
			}
			if (this.tremoloEnvelope != null) 
			{
				int tremoloOscIterator = this.tremoloEnvelope.next(sampleCount);
				int tremoloAmplitude = oscillate(this,tremoloIterator, this.tremoloLfo.next(sampleCount),this.tremoloEnvelope.mode);
				// Negative tremolo output lowers the level. An output of -32768 halves it: (−16384
				// + 32768) >> 15 applied to the level.
				osc2Amplitude = osc2Amplitude * ((tremoloAmplitude >> 1) + 32768) >> 15;
				tremoloIterator += ((tremoloOscIterator * tremoloOsc >> 16) + tremolo2);
			}
			for (int o = 0; o < 5; o++) 
			{
				if (oscVolumes[o] != 0) 
				{
					int iteratorJ = j + oscDelaySamples[o];
					if (iteratorJ < sampleCount) 
					{
						// this.samples names the same static buffer as samples.
						this.samples[iteratorJ] += 
								oscillate(this, oscPhases[o],
										osc2Amplitude * oscVolumeScale[o] >> 15,
										this.ampEnvelope.mode);
						oscPhases[o] += (oscAmplitude * oscPhaseStep[o] >> 16) + oscPhaseBase[o];
					}
				}
			}
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.reset();
			this.gateLfo.reset();
			
			int phase = 0;
			int phase2 = 0;
			boolean gateActive = true;
			
			for (int k = 0; k < sampleCount; k++) 
			{
				int gateValue1 = this.gateEnvelope.next(sampleCount);
				int gateValue2 = this.gateLfo.next(sampleCount);
				int threshold;
				if (gateActive) 
				{
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue1 >> 8);
				} 
				else 
				{
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue2 >> 8);
				}
				phase += 256;
				// Each flip resets the phase to 0, so every muted or open stretch is measured from
				// its own start.
				if (phase >= threshold) 
				{
					phase = 0;
					gateActive = gateActive == false;
				}
				if (gateActive) 
				{
					this.samples[k] = 0;
				}
			}
		}
		if (this.echoDelay > 0 && this.echoFeedback > 0) 
		{
			int echoPeriod = (int) (this.echoDelay * envelopeRate);
			for (int l = echoPeriod; l < sampleCount; l++) 
			{
				// The integer division truncates toward zero, so small echoed values disappear
				// after a few repeats.
				this.samples[l] += this.samples[l - echoPeriod] * this.echoFeedback / 100;
			}
		}
		if (this.filter.orders[0] > 0 || this.filter.orders[1] > 0) 
		{
			this.filterEnvelope.reset();
			int cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
			int order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
			int order2 = IirFilter.computeOrder(this.filter,1,cutoffsIterator / 65536.0F,filterStability);
			// The orders taken from the first envelope value decide whether filtering happens at
			// all.
			if (sampleCount >= order1 + order2) 
			{
				int outIndex = 0;
				int filterPhase = order2;
				if (filterPhase > sampleCount - order1) 
				{
					filterPhase = sampleCount - order1;
				}
				while (outIndex < filterPhase) 
				{
					int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
					for (int j = 0; j < order1; j++) 
					{
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					for (int j = 0; j < outIndex; j++) 
					{
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					this.samples[outIndex] = filterLevel;
					cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
				// Recomputation happens every 128 outputs instead of every sample, trading cutoff
				// smoothness for fewer computeOrder calls.
				int filterStability2 = 128;
				for (;;) 
				{
					if (filterStability2 > sampleCount - order1) 
					{
						filterStability2 = sampleCount - order1;
					}
					while (outIndex < filterStability2) 
					{
						int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
						for (int j = 0; j < order1; j++) 
						{
							filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
						}
						for (int j = 0; j < order2; j++) 
						{
							filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
						}
						this.samples[outIndex] = filterLevel;
						cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
						outIndex++;
					}
					// The exit is tested before recomputing, so no coefficients are built that
					// would go unused.
					if (outIndex >= sampleCount - order1) 
					{
						break;
					}
					order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
					order2 = IirFilter.computeOrder(this.filter,1, cutoffsIterator / 65536.0F,filterStability);
					filterStability2 += 128;
				}
				// The tail is filtered with the coefficients from the last block.
				while (outIndex < sampleCount) 
				{
					int filterLevel = 0;
					for (int j = outIndex + order1 - sampleCount; j < order1; j++) 
					{
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					for (int j = 0; j < order2; j++) 
					{
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					this.samples[outIndex] = filterLevel;
					this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
			}
		}
		// Values are clamped in place, so the returned entries all lie within -32768..32767.
		for (int amp_i = 0; amp_i < sampleCount; amp_i++) 
		{
			if (samples[amp_i] < -32768) 
			{
				samples[amp_i] = -32768;
			}
			if (samples[amp_i] > 32767) 
			{
				samples[amp_i] = 32767;
			}
		}
		return samples;
	}

	/**
	 * Reads the same stream layout as readInstrument; the two methods differ only in the literal
	 * arguments they pass to the buffer reads.
	 */
	public static void readInstrumentAlt(Instrument instrument, ByteBuffer2 packetBuffer) 
	{
		if (instrument == null) 
		{
			instrument.readParamsAlt(packetBuffer);
			return;
		}
		instrument.ampEnvelope = new Envelope();
		instrument.ampEnvelope.read(packetBuffer);
		instrument.pitchEnvelope = new Envelope();
		instrument.pitchEnvelope.read(packetBuffer);
		int hasVibrato = packetBuffer.readUnsignedByte((byte)-51);
		if (hasVibrato != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.vibratoEnvelope = new Envelope();
			instrument.vibratoEnvelope.read(packetBuffer);
			instrument.vibratoLfo = new Envelope();
			instrument.vibratoLfo.read(packetBuffer);
		}
		int hasTremolo = packetBuffer.readUnsignedByte((byte)-74);
		if (hasTremolo != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.tremoloEnvelope = new Envelope();
			instrument.tremoloEnvelope.read(packetBuffer);
			instrument.tremoloLfo = new Envelope();
			instrument.tremoloLfo.read(packetBuffer);
		}
		int hasGate = packetBuffer.readUnsignedByte((byte)-1);
		if (hasGate != 0) 
		{

			packetBuffer.offset -= -290410379;
			instrument.gateEnvelope = new Envelope();
			instrument.gateEnvelope.read(packetBuffer);
			instrument.gateLfo = new Envelope();
			instrument.gateLfo.read(packetBuffer);
		}
		// The zero-volume terminator must be present unless all ten records are used, otherwise
		// the trailing fields are read from the wrong place.
		for (int j = 0; j < 10; j++) 
		{
			int oscVolume = packetBuffer.readShortSmart((byte)60);
			if (oscVolume == 0) 
			{
				break;
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			int oscDelay = packetBuffer.readShortSmart((byte)-56);
			if (j < instrument.oscVolumes.length) 
			{
				instrument.oscVolumes[j] = oscVolume;
				instrument.oscPitchOffsets[j] = oscPitchOffset;
				instrument.oscDelays[j] = oscDelay;
			}
		}
		instrument.echoDelay = packetBuffer.readShortSmart((byte)-1);
		instrument.echoFeedback = packetBuffer.readShortSmart((byte)-28);
		instrument.duration = packetBuffer.readUnsignedShort(1167970903);
		instrument.loopEnd = packetBuffer.readUnsignedShort(-652787285);
		instrument.filter = new IirFilter();
		instrument.filterEnvelope = new Envelope();
		instrument.filter.readFilter(packetBuffer, instrument.filterEnvelope);
	}
	/**
	 * Same pipeline as renderSamples; because it uses the same static state, its result replaces
	 * any earlier render's result.
	 */
	final int[] renderSamplesB(int sampleCount, int noteLength, int filterStability) 
	{
		ArrayUtil2.clear(samples, 0, sampleCount);
		if (noteLength < 10) 
		{
			return samples;
		}
		double envelopeRate = sampleCount / (noteLength + 0.0D);
		this.ampEnvelope.reset();
		this.pitchEnvelope.reset();
		int vibratoOsc = 0;
		int vibrato2 = 0;
		int vibratoIterator = 0;
		if (this.vibratoEnvelope != null) 
		{
			this.vibratoEnvelope.reset();
			this.vibratoLfo.reset();
			vibratoOsc = (int)((this.vibratoEnvelope.end - this.vibratoEnvelope.start) * 32.768D / envelopeRate);
			vibrato2 = (int)(this.vibratoEnvelope.start * 32.768D / envelopeRate);
		}
		int tremoloOsc = 0;
		int tremolo2 = 0;
		int tremoloIterator = 0;
		if (this.tremoloEnvelope != null) 
		{
			this.tremoloEnvelope.reset();
			this.tremoloLfo.reset();
			tremoloOsc = (int)((this.tremoloEnvelope.end - this.tremoloEnvelope.start) * 32.768D / envelopeRate);
			tremolo2 = (int)(this.tremoloEnvelope.start * 32.768D / envelopeRate);
		}
		for (int osc = 0; osc < 5; osc++) 
		{
			if (this.oscVolumes[osc] != 0) 
			{
				oscPhases[osc] = 0;
				// The delay is truncated to whole samples.
				oscDelaySamples[osc] = (int)(this.oscDelays[osc] * envelopeRate);
				oscVolumeScale[osc] = (this.oscVolumes[osc] << 14) / 100;
				oscPhaseStep[osc] = (int)((this.ampEnvelope.end - this.ampEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, this.oscPitchOffsets[osc]) / envelopeRate);
				oscPhaseBase[osc] = (int)(this.ampEnvelope.start * 32.768D / envelopeRate);
			}
		}
		for (int j = 0; j < sampleCount; j++) 
		{
			int oscAmplitude = this.ampEnvelope.next(sampleCount);
			int osc2Amplitude = this.pitchEnvelope.next(sampleCount);
			if (this.vibratoEnvelope != null) 
			{
				int vibratoOscIterator = this.vibratoEnvelope.next(sampleCount);
				int vibratoAmplitude = oscillate(this,vibratoIterator, this.vibratoLfo.next(sampleCount),this.vibratoEnvelope.mode);
				oscAmplitude += (vibratoAmplitude >> 1);
				vibratoIterator += ((vibratoOscIterator * vibratoOsc >> 16) + vibrato2);
			}
			if (this.tremoloEnvelope != null) 
			{
				int tremoloOscIterator = this.tremoloEnvelope.next(sampleCount);
				int tremoloAmplitude = oscillate(this,tremoloIterator, this.tremoloLfo.next(sampleCount),this.tremoloEnvelope.mode);
				// The tremolo phase advances like the vibrato phase, from an envelope-scaled span
				// plus a fixed base.
				osc2Amplitude = osc2Amplitude * ((tremoloAmplitude >> 1) + 32768) >> 15;
				tremoloIterator += ((tremoloOscIterator * tremoloOsc >> 16) + tremolo2);
			}
			for (int o = 0; o < 5; o++) 
			{
				if (oscVolumes[o] != 0) 
				{
					int iteratorJ = j + oscDelaySamples[o];
					if (iteratorJ < sampleCount) 
					{
						this.samples[iteratorJ] += 
								oscillate(this, oscPhases[o],
										osc2Amplitude * oscVolumeScale[o] >> 15,
										this.ampEnvelope.mode);
						oscPhases[o] += (oscAmplitude * oscPhaseStep[o] >> 16) + oscPhaseBase[o];
					}
				}
			}
		}
		if (this.gateEnvelope != null)
		{
			this.gateEnvelope.reset();
			this.gateLfo.reset();
			
			int phase = 0;
			int phase2 = 0;
			boolean gateActive = true;
			
			for (int k = 0; k < sampleCount; k++) 
			{
				int gateValue1 = this.gateEnvelope.next(sampleCount);
				int gateValue2 = this.gateLfo.next(sampleCount);
				int threshold;
				if (gateActive) 
				{
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue1 >> 8);
				} 
				else 
				{
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue2 >> 8);
				}
				phase += 256;
				if (phase >= threshold) 
				{
					phase = 0;
					// With an even threshold the gate alternates evenly; different values from the
					// gate envelope and the LFO give unequal muted and open stretches.
					gateActive = gateActive == false;
				}
				if (gateActive) 
				{
					this.samples[k] = 0;
				}
			}
		}
		if (this.echoDelay > 0 && this.echoFeedback > 0) 
		{
			int echoPeriod = (int) (this.echoDelay * envelopeRate);
			for (int l = echoPeriod; l < sampleCount; l++) 
			{
				this.samples[l] += this.samples[l - echoPeriod] * this.echoFeedback / 100;
			}
		}
		if (this.filter.orders[0] > 0 || this.filter.orders[1] > 0) 
		{
			this.filterEnvelope.reset();
			int cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
			int order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
			int order2 = IirFilter.computeOrder(this.filter,1,cutoffsIterator / 65536.0F,filterStability);
			// With sampleCount below order1 + order2, the whole note skips filtering.
			if (sampleCount >= order1 + order2) 
			{
				int outIndex = 0;
				int filterPhase = order2;
				if (filterPhase > sampleCount - order1) 
				{
					filterPhase = sampleCount - order1;
				}
				while (outIndex < filterPhase) 
				{
					int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
					for (int j = 0; j < order1; j++) 
					{
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					for (int j = 0; j < outIndex; j++) 
					{
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					this.samples[outIndex] = filterLevel;
					cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
				int filterStability2 = 128;
				for (;;) 
				{
					if (filterStability2 > sampleCount - order1) 
					{
						filterStability2 = sampleCount - order1;
					}
					while (outIndex < filterStability2) 
					{
						int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
						for (int j = 0; j < order1; j++) 
						{
							filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
						}
						for (int j = 0; j < order2; j++) 
						{
							filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
						}
						this.samples[outIndex] = filterLevel;
						cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
						outIndex++;
					}
					if (outIndex >= sampleCount - order1) 
					{
						break;
					}
					// Both orders are recomputed from the same cutoff value, so the feedforward
					// and feedback sides stay matched.
					order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
					order2 = IirFilter.computeOrder(this.filter,1, cutoffsIterator / 65536.0F,filterStability);
					filterStability2 += 128;
				}
				while (outIndex < sampleCount) 
				{
					int filterLevel = 0;
					for (int j = outIndex + order1 - sampleCount; j < order1; j++) 
					{
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
					}
					for (int j = 0; j < order2; j++) 
					{
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
					}
					this.samples[outIndex] = filterLevel;
					this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
			}
		}
		// Clamping is the last stage, so intermediate stages may exceed 16 bits without loss until
		// this point.
		for (int amp_i = 0; amp_i < sampleCount; amp_i++) 
		{
			if (samples[amp_i] < -32768) 
			{
				samples[amp_i] = -32768;
			}
			if (samples[amp_i] > 32767) 
			{
				samples[amp_i] = 32767;
			}
		}
		return samples;
	}
	/**
	 * Parses the same layout as readParams; the vibrato, tremolo and gate pairs are replaced only
	 * when their flag byte is nonzero.
	 */
	final void readParamsAlt(ByteBuffer2 packetBuffer) 
	{
		this.ampEnvelope = new Envelope();
		this.ampEnvelope.read(packetBuffer);
		this.pitchEnvelope = new Envelope();
		this.pitchEnvelope.read(packetBuffer);
		int i = packetBuffer.readUnsignedByte((byte)-54);
		if (i != 0) 
		{

			packetBuffer.offset -= -290410379;
			this.vibratoEnvelope = new Envelope();
			this.vibratoEnvelope.read(packetBuffer);
			this.vibratoLfo = new Envelope();
			this.vibratoLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-92);
		if (i != 0) 
		{

			packetBuffer.offset -= -290410379;
			this.tremoloEnvelope = new Envelope();
			this.tremoloEnvelope.read(packetBuffer);
			this.tremoloLfo = new Envelope();
			this.tremoloLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-20);
		if (i != 0) 
		{

			packetBuffer.offset -= -290410379;
			this.gateEnvelope = new Envelope();
			this.gateEnvelope.read(packetBuffer);
			this.gateLfo = new Envelope();
			this.gateLfo.read(packetBuffer);
		}
		for (int osc = 0; osc < 10; osc++) 
		{
			int oscVolume = packetBuffer.readShortSmart((byte)-73);
			if (oscVolume == 0) 
			{
				break;
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			int oscDelay = packetBuffer.readShortSmart((byte)-25);
			if (osc < this.oscVolumes.length) 
			{
				this.oscVolumes[osc] = oscVolume;
				this.oscPitchOffsets[osc] = oscPitchOffset;
				this.oscDelays[osc] = oscDelay;
			}
		}
		this.echoDelay = packetBuffer.readShortSmart((byte)-1);
		this.echoFeedback = packetBuffer.readShortSmart((byte)-22);
		this.duration = packetBuffer.readUnsignedShort(-912237057);
		this.loopEnd = packetBuffer.readUnsignedShort(-1745934327);
		this.filter = new IirFilter();
		this.filterEnvelope = new Envelope();
		this.filter.readFilter(packetBuffer, this.filterEnvelope);
	}
	/**
	 * Same pipeline as renderSamples. Callers must copy the returned data before any other render
	 * runs.
	 */
	final int[] renderSamplesC(int sampleCount, int noteLength, int filterStability) 
	{
		ArrayUtil2.clear(samples, 0, sampleCount);
		if (noteLength < 10) 
		{
			return samples;
		}
	
		double envelopeRate = sampleCount / (noteLength + 0.0D);
		this.ampEnvelope.reset();
		this.pitchEnvelope.reset();
		int vibratoOsc = 0;
		int vibrato2 = 0;
		int vibratoIterator = 0;
		if (this.vibratoEnvelope != null) 
		{
			
			this.vibratoEnvelope.reset();
			this.vibratoLfo.reset();
			vibratoOsc = (int)((this.vibratoEnvelope.end - this.vibratoEnvelope.start) * 32.768D / envelopeRate);
			vibrato2 = (int)(this.vibratoEnvelope.start * 32.768D / envelopeRate);
			
		}
		int tremoloOsc = 0;
		int tremolo2 = 0;
		int tremoloIterator = 0;
		if (this.tremoloEnvelope != null) 
		{
			
			this.tremoloEnvelope.reset();
			this.tremoloLfo.reset();
			tremoloOsc = (int)((this.tremoloEnvelope.end - this.tremoloEnvelope.start) * 32.768D / envelopeRate);
			tremolo2 = (int)(this.tremoloEnvelope.start * 32.768D / envelopeRate);
			
		}
		for (int osc = 0; osc < 5; osc++) 
		{
		
			if (this.oscVolumes[osc] != 0) 
			{
			
				oscPhases[osc] = 0;
				// The oscillator delay uses the same samples-per-unit ratio as the echo delay.
				oscDelaySamples[osc] = (int)(this.oscDelays[osc] * envelopeRate);
				oscVolumeScale[osc] = (this.oscVolumes[osc] << 14) / 100;
				oscPhaseStep[osc] = (int)((this.ampEnvelope.end - this.ampEnvelope.start) * 32.768D * Math.pow(1.0057929410678534D, this.oscPitchOffsets[osc]) / envelopeRate);
				oscPhaseBase[osc] = (int)(this.ampEnvelope.start * 32.768D / envelopeRate);
				
			}
		}
		for (int j = 0; j < sampleCount; j++) 
		{
			int oscAmplitude = this.ampEnvelope.next(sampleCount);
			int osc2Amplitude = this.pitchEnvelope.next(sampleCount);
			
			
			
			if (this.vibratoEnvelope != null) 
			{
			
				int vibratoOscIterator = this.vibratoEnvelope.next(sampleCount);
				int vibratoAmplitude = oscillate(this,vibratoIterator, this.vibratoLfo.next(sampleCount),this.vibratoEnvelope.mode);
				oscAmplitude += (vibratoAmplitude >> 1);
				vibratoIterator += ((vibratoOscIterator * vibratoOsc >> 16) + vibrato2);
				
			}
			if (this.tremoloEnvelope != null) 
			{
			
				int tremoloOscIterator = this.tremoloEnvelope.next(sampleCount);
				int tremoloAmplitude = oscillate(this,tremoloIterator, this.tremoloLfo.next(sampleCount),this.tremoloEnvelope.mode);
				// The product is shifted by 15 after multiplying, so the scale factor 32768 stands
				// for 1.
				osc2Amplitude = osc2Amplitude * ((tremoloAmplitude >> 1) + 32768) >> 15;
				tremoloIterator += ((tremoloOscIterator * tremoloOsc >> 16) + tremolo2);
				
			}
			for (int o = 0; o < 5; o++) 
			{
			
			
				if (oscVolumes[o] != 0) 
				{
				
					int iteratorJ = j + oscDelaySamples[o];
					if (iteratorJ < sampleCount) 
					{
					
						
					
						this.samples[iteratorJ] += 
								oscillate(this, oscPhases[o],
										osc2Amplitude * oscVolumeScale[o] >> 15,
										this.ampEnvelope.mode);
						oscPhases[o] += (oscAmplitude * oscPhaseStep[o] >> 16) + oscPhaseBase[o];
						
					}
				}
				
				
				
			}
			
			
		}
		if (this.gateEnvelope != null)
		{
			
			this.gateEnvelope.reset();
			this.gateLfo.reset();
			
			
			int phase = 0;
			int phase2 = 0;
			boolean gateActive = true;
			
			for (int k = 0; k < sampleCount; k++) 
			{
				
				int gateValue1 = this.gateEnvelope.next(sampleCount);
				int gateValue2 = this.gateLfo.next(sampleCount);
				int threshold;
				if (gateActive) 
				{
					
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue1 >> 8);
					
				} 
				else 
				{
					
					threshold = this.gateEnvelope.start + ((this.gateEnvelope.end 
							- this.gateEnvelope.start) * gateValue2 >> 8);
					
				}
				// The phase grows by 256 per sample, so a threshold of T lasts about T/256 samples
				// per stretch.
				phase += 256;
				if (phase >= threshold) 
				{
					
					phase = 0;
					gateActive = gateActive == false;
					
				}
				if (gateActive) 
				{
					
					this.samples[k] = 0;
					
				}
			}
		}
		if (this.echoDelay > 0 && this.echoFeedback > 0) 
		{
			
			int echoPeriod = (int) (this.echoDelay * envelopeRate);
			for (int l = echoPeriod; l < sampleCount; l++) 
			{
				
				// Each output reads a value that may already contain echo, which produces the
				// multiple repeats.
				this.samples[l] += this.samples[l - echoPeriod] * this.echoFeedback / 100;
				
			}
		}
		if (this.filter.orders[0] > 0 || this.filter.orders[1] > 0) 
		{
			
			this.filterEnvelope.reset();
			int cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
			int order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
			int order2 = IirFilter.computeOrder(this.filter,1,cutoffsIterator / 65536.0F,filterStability);
			
			// The filter stage needs at least order1 + order2 samples.
			if (sampleCount >= order1 + order2) 
			{
				
				int outIndex = 0;
				int filterPhase = order2;
				if (filterPhase > sampleCount - order1) 
				{
					
					filterPhase = sampleCount - order1;
					
				}
				while (outIndex < filterPhase) 
				{
					
					int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
					for (int j = 0; j < order1; j++) 
					{
						
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
						
					}
					for (int j = 0; j < outIndex; j++) 
					{
						
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
						
					}
					this.samples[outIndex] = filterLevel;
					cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
					
				}
				int filterStability2 = 128;
				for (;;) 
				{
					
					if (filterStability2 > sampleCount - order1) 
					{
						
						filterStability2 = sampleCount - order1;
						
					}
					while (outIndex < filterStability2) 
					{
						
						int filterLevel = (int)((long)this.samples[outIndex + order1] * IirFilter.gain >> 16);
						for (int j = 0; j < order1; j++) 
						{
							
							filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
							
						}
						for (int j = 0; j < order2; j++) 
						{
							
							filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
							
						}
						this.samples[outIndex] = filterLevel;
						cutoffsIterator = this.filterEnvelope.next(sampleCount + 1);
						outIndex++;
						
					}
					if (outIndex >= sampleCount - order1) 
					{
						
						break;
						
					}
					order1 = IirFilter.computeOrder(this.filter,0, cutoffsIterator / 65536.0F,filterStability);
					order2 = IirFilter.computeOrder(this.filter,1, cutoffsIterator / 65536.0F,filterStability);
					filterStability2 += 128;
					
				}
				while (outIndex < sampleCount) 
				{
					
					int filterLevel = 0;
					// j starts past the inputs beyond the end, which count as zero.
					for (int j = outIndex + order1 - sampleCount; j < order1; j++) 
					{
						
						filterLevel += (int)((long)this.samples[outIndex + order1 - 1 - j] * IirFilter.coefficients[0][j] >> 16);
						
					}
					for (int j = 0; j < order2; j++) 
					{
						
						filterLevel -= (int)((long)this.samples[outIndex - 1 - j] * IirFilter.coefficients[1][j] >> 16);
						
					}
					this.samples[outIndex] = filterLevel;
					this.filterEnvelope.next(sampleCount + 1);
					outIndex++;
				}
			}
		}
		for (int amp_i = 0; amp_i < sampleCount; amp_i++) 
		{
			
			if (samples[amp_i] < -32768) 
			{
				
				samples[amp_i] = -32768;
				
			}
			if (samples[amp_i] > 32767) 
			{
				
				samples[amp_i] = 32767;
				
			}
		}
		return samples;
	}
	/**
	 * Same waveform mapping as oscillate, without the instance argument.
	 */
	final int oscillateSelf(int phase, int amplitude, int waveform) 
	{
		if (waveform == 1) 
		{			
			if ((phase & 0x7fff) < 16384) 
			{
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) 
		{			
			return  sineTable[phase & 0x7fff] * amplitude >> 14;
			
		}
		if (waveform == 3) 
		{
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) 
		{			
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
			
		}
		return 0;
	}

	/**
	 * Same read order as readParams: envelopes, flagged pairs, oscillator records, scalars,
	 * filter.
	 */
	final void readParamsB(ByteBuffer2 packetBuffer) 
	{
		this.ampEnvelope = new Envelope();
		this.ampEnvelope.read(packetBuffer);
		this.pitchEnvelope = new Envelope();
		this.pitchEnvelope.read(packetBuffer);
		int i = packetBuffer.readUnsignedByte((byte)-91);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.vibratoEnvelope = new Envelope();
			this.vibratoEnvelope.read(packetBuffer);
			this.vibratoLfo = new Envelope();
			this.vibratoLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-48);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.tremoloEnvelope = new Envelope();
			this.tremoloEnvelope.read(packetBuffer);
			this.tremoloLfo = new Envelope();
			this.tremoloLfo.read(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-119);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.gateEnvelope = new Envelope();
			this.gateEnvelope.read(packetBuffer);
			this.gateLfo = new Envelope();
			this.gateLfo.read(packetBuffer);
		}
		for (int osc = 0; osc < 10; osc++) 
		{
		
			int oscVolume = packetBuffer.readShortSmart((byte)-11);
			if (oscVolume == 0) 
			{
				
				break;
				
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			// The delay is read after the signed pitch offset; changing this order would misalign
			// every later field.
			int oscDelay = packetBuffer.readShortSmart((byte)1);
			if (osc < this.oscVolumes.length) 
			{
				this.oscVolumes[osc] = oscVolume;
				this.oscPitchOffsets[osc] = oscPitchOffset;
				this.oscDelays[osc] = oscDelay;
			}
		}
		this.echoDelay = packetBuffer.readShortSmart((byte)86);
		this.echoFeedback = packetBuffer.readShortSmart((byte)64);
		this.duration = packetBuffer.readUnsignedShort(-1932026454);
		this.loopEnd = packetBuffer.readUnsignedShort(1426535539);
		this.filter = new IirFilter();
		this.filterEnvelope = new Envelope();
		this.filter.readFilter(packetBuffer, this.filterEnvelope);
	}
	
	/**
	 * Same waveform mapping as oscillate; masking with 0x7fff keeps every table index in range
	 * even for negative phases.
	 */
	final int oscillateAlt(int phase, int amplitude, int waveform) 
	{
		if (waveform == 1) 
		{
			if ((phase & 0x7fff) < 16384) 
			{
				return amplitude;
			}
			return -amplitude;
		}
		if (waveform == 2) 
		{
			return sineTable[phase & 0x7fff] * amplitude >> 14;
		}
		if (waveform == 3) 
		{
			return ((phase & 0x7fff) * amplitude >> 14) - amplitude;
		}
		if (waveform == 4) 
		{
			return noiseTable[phase / 2607 & 0x7fff] * amplitude;
		}
		return 0;
	}
	final void readParamsC(ByteBuffer2 packetBuffer) 
	{
		this.vibratoLfo = new Envelope();
		this.filterEnvelope.readFirst(packetBuffer);
		this.tremoloLfo = new Envelope();
		this.filterEnvelope.readFirst(packetBuffer);
		int i = packetBuffer.readSignedShortChecked((byte)-53);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;			
			this.ampEnvelope = new Envelope();
			this.filterEnvelope.read(packetBuffer);
			this.tremoloEnvelope = new Envelope();
			this.pitchEnvelope.readFirst(packetBuffer);
		}
		i = packetBuffer.readUnsignedByte((byte)-84);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.vibratoLfo = new Envelope();
			this.pitchEnvelope.read(packetBuffer);
			this.pitchEnvelope = new Envelope();
			this.tremoloEnvelope.readSecond(packetBuffer);
		}
		i = packetBuffer.readIntBE((byte)-37);
		if (i != 0) 
		{
			packetBuffer.offset -= -290410379;
			this.gateLfo = new Envelope();
			this.vibratoEnvelope.readSecond(packetBuffer);
			this.filterEnvelope = new Envelope();
			this.gateEnvelope.read(packetBuffer);
		}
		// Reads up to ten records and stops at the first zero value read; records beyond
		// oscVolumes.length are read but not stored.
		for (int osc = 0; osc < 10; osc++) 
		{
			int oscVolume = packetBuffer.readSignedShortChecked((byte)97);
			if (oscVolume == 0) 
			{
				break;
			}
			int oscPitchOffset = ByteBuffer2.readSmartSignedStatic(packetBuffer);
			int oscDelay = packetBuffer.readSignedShortChecked((byte)90);
			if (osc < this.oscVolumes.length) 
			{
				this.oscVolumes[osc] = oscVolume;
				this.oscVolumes[osc] = oscPitchOffset;
				this.oscDelays[osc] = oscDelay;
			}
		}
		this.duration = packetBuffer.readShortSmart((byte)-23);
		this.echoDelay = packetBuffer.readShortSmart((byte)71);
		this.echoFeedback = packetBuffer.readUnsignedShort(-438603493);
		this.loopEnd = packetBuffer.readUnsignedShort(-1714461745);
		this.filter = new IirFilter();
		this.tremoloLfo = new Envelope();
		this.filter.readFilterAlt(packetBuffer, this.pitchEnvelope);
	}
	
}
