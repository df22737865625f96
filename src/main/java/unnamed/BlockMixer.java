/*
 * Mixes a list of voice cells, each playing a BlockChunk source, into int sample buffers, or
 * advances them without output. On channels whose flag bit 4 is set, it keeps a per-voice phase
 * that rolls over at 1048576 and restarts the chunk from its sample at each rollover. Each render
 * or skip pass first runs the sink, which carries chunks still fading out from earlier restarts.
 * It then walks nodes with advanceCursorBackward and stepCursorBackward, skipping any cell for
 * which releaseFinishedVoice returns true. When a cell's remaining count runs out,
 * channel.renderVoice takes over that cell. The source-returning methods walk the same node
 * cursor, so their position is shared with any pass that runs between their calls.
 */
package unnamed;

public class BlockMixer extends AudioSource {
	static final int SHIFT_BITS= 14;
	public static final int MASK_BITS= 31;
	/**
	 * Holds old chunks that were still active after a restart in mixCell. Every render pass mixes
	 * it first and every skip pass skips it first, so those fade-out tails keep sounding across
	 * buffer boundaries.
	 */
	OutputBuffer sink;
	static final int STEP_COUNT= 3;
	/**
	 * Cells are cast to BoardCell on read. Every walk takes the first cell from
	 * advanceCursorBackward and each later one from stepCursorBackward, and stops at null.
	 */
	LinkedDeque nodes= new LinkedDeque();
	/**
	 * Supplies the per-channel arrays the cell methods index by cell.channel, plus renderVoice,
	 * which continues a cell once its remaining count is used up.
	 */
	MidiSynthesizer channel;
	

	BlockMixer( MidiSynthesizer channel ) {
		sink= new OutputBuffer();
		this.channel= channel;
	}

	@Override
	protected AudioSource nextSource() {
		try {
			while( true ) {
				BoardCell node = (BoardCell)nodes.stepCursorBackward();

				if (node == null) {
					return null;
				}

				if (node.source != null) {
					return node.source;
				}
			}
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.ao(" + ')' );
		}
	}

	
	@Override
	protected int sampleCount() {
		try {
			return 0;
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.as(" + ')' );
		}
	}
	


	
	@Override
	protected AudioSource leadingSource() {
		BoardCell node = (BoardCell)nodes.advanceCursorBackward();

		if (node == null) {
			return null;
		}

		if (node.source != null) {
			return node.source;
		}
		else {
			return nextSource();
		}
	}

	@Override
	protected int bufferedSamples() {
		return 0;
	}

	@Override
	protected int queuedSamples() {
		return 0;
	}

	@Override
	protected int pendingSamples() {
		return 0;
	}

	@Override
	protected AudioSource laterSource() {
		while( true ) {
			BoardCell node = (BoardCell)nodes.stepCursorBackward();

			if (node == null) {
				return null;
			}

			if (node.source != null) {
				return node.source;
			}
		}
	}


	@Override
	protected AudioSource succeedingSource() {
		while( true ) {
			BoardCell node = (BoardCell)nodes.stepCursorBackward();

			if (node == null) {
				return null;
			}

			if (node.source != null) {
				return node.source;
			}
		}
	}

	@Override
	protected AudioSource headSource() {
		BoardCell node = (BoardCell)nodes.advanceCursorBackward();

		if (node == null) {
			return null;
		}

		if (node.source != null) {
			return node.source;
		}
		else {
			return nextSource();
		}
	}

	@Override
	protected AudioSource nextActiveSource() {
		while( true ) {
			BoardCell node = (BoardCell)nodes.stepCursorBackward();

			if (node == null) {
				return null;
			}

			if (node.source != null) {
				return node.source;
			}
		}
	}

	@Override
	protected AudioSource followingSource() {
		while( true ) {
			BoardCell node = (BoardCell)nodes.stepCursorBackward();

			if (node == null) {
				return null;
			}

			if (node.source != null) {
				return node.source;
			}
		}
	}

	@Override
	protected AudioSource firstSource() {
		try {
			BoardCell node = (BoardCell)nodes.advanceCursorBackward();

			if (node == null) {
				return null;
			}

			if (node.source != null) {
				return node.source;
			}
			else {
				return nextSource();
			}
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.aq(" + ')' );
		}
	}

	@Override
	protected void render(int[] buf, int offset, int count) {
		sink.mixInto(buf, offset, count);

		// Each cell restarts the region at offset with the full count. Cells are summed into the
		// same span, not laid end to end.
		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			// A cell for which releaseFinishedVoice returns true gets no output in this pass.
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1461702379)) {
				int s= offset;
				int l= count;

				while( true ) {
					// If the cell has at least l samples left, mixCell covers the whole rest of
					// the region and remaining is reduced by l.
					if (l <= (node.remaining * 1379239075)) {
						mixCell(this, node, buf, s, l, s + l, (byte) -90);
						node.remaining -= l * 1148669707;
						break;
					}
					else {
						// Otherwise only the remaining samples go through mixCell. s + l is still
						// passed as total, so a chunk that restarts inside mixCell fades out
						// across the whole region, not just this slice.
						mixCell(this, node, buf, s, node.remaining * 1379239075, s + l, (byte) -10);
						s += node.remaining * 1379239075;
						l -= node.remaining * 1379239075;
						// renderVoice gets the rest of the region. If it returns false, the loop
						// retries with the cell's updated remaining. Example: count 256 with 100
						// remaining mixes 100, moves s forward by 100 and hands the last 156 to
						// renderVoice.
						if (channel.renderVoice(node, buf, s, l, (byte)-93)) {
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void mix(int[] buf, int offset, int count) {
		try {
			sink.mixInto(buf, offset, count);

			for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
				if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1846573175)) {
					int s= offset;
					int l= count;

					while( true ) {
						if (l <= (node.remaining * 1379239075)) {
							mixCell(this, node, buf, s, l, s + l, (byte) -87);
							node.remaining -= l * 1148669707;
							break;
						}
						else {
							mixCell(this, node, buf, s, node.remaining * 1379239075, s + l, (byte) -31);
							s += node.remaining * 1379239075;
							l -= node.remaining * 1379239075;
							if (channel.renderVoice(node, buf, s, l, (byte)-30)) {
								break;
							}
						}
					}
				}
			}
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.al(" + ')' );
		}
	}

	@Override
	protected void fill(int[] buf, int offset, int count) {
		sink.mixInto(buf, offset, count);

		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1387983761)) {
				int s= offset;
				int l= count;

				while( true ) {
					if (l <= (node.remaining * 1379239075)) {
						mixCell(this, node, buf, s, l, s + l, (byte) -60);
						node.remaining -= l * 1148669707;
						break;
					}
					else {
						mixCell(this, node, buf, s, node.remaining * 1379239075, s + l, (byte) -111);
						s += node.remaining * 1379239075;
						l -= node.remaining * 1379239075;
						if (channel.renderVoice(node, buf, s, l, (byte)-3)) {
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void mixSamples(int[] buf, int offset, int count) {
		sink.mixInto(buf, offset, count);

		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -2103897762)) {
				int s= offset;
				int l= count;

				while( true ) {
					if (l <= (node.remaining * 1379239075)) {
						mixCell(this, node, buf, s, l, s + l, (byte) -24);
						node.remaining -= l * 1148669707;
						break;
					}
					else {
						mixCell(this, node, buf, s, node.remaining * 1379239075, s + l, (byte) -103);
						s += node.remaining * 1379239075;
						l -= node.remaining * 1379239075;
						if (channel.renderVoice(node, buf, s, l, (byte)-13)) {
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void skip(int count) {
		try {
			// Skipping advances sink and every live voice by count samples without writing output.
			// renderVoice gets a null buffer and offset 0 for the part past a voice's remaining
			// samples.
			sink.skipAhead(count);

			// Each cell is advanced by the full count, independently of the other cells.
			for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
				if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1529717605)) {
					int n = count;
					while( true ) {
						// Example: count 300 with 120 remaining advances 120 through advanceCell,
						// leaves n at 180 and asks renderVoice to cover those 180. If renderVoice
						// returns false, the loop rechecks against the refreshed remaining.
						if (n <= (node.remaining * 1379239075)) {
							advanceCell(this, node, n, (byte) 94);
							node.remaining -= n * 1148669707;
							break;
						}
						else {
							advanceCell(this, node, node.remaining * 1379239075, (byte) 50);
							n -= node.remaining * 1379239075;
							if (channel.renderVoice(node, null, 0, n, (byte)75)) {
								break;
							}
						}
					}
				}
			}
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.ai(" + ')' );
		}
	}

	@Override
	protected void skipSamples(int count) {
		sink.skipAhead(count);

		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1714914541)) {
				int n = count;
				while( true ) {
					if (n <= (node.remaining * 1379239075)) {
						advanceCell(this, node, n, (byte) 78);
						node.remaining -= n * 1148669707;
						break;
					}
					else {
						advanceCell(this, node, node.remaining * 1379239075, (byte) 39);
						n -= node.remaining * 1379239075;
						if (channel.renderVoice(node, null, 0, n, (byte)30)) {
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void discard(int count) {
		sink.skipAhead(count);

		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1240178447)) {
				int n = count;
				while( true ) {
					if (n <= (node.remaining * 1379239075)) {
						advanceCell(this, node, n, (byte) 81);
						node.remaining -= n * 1148669707;
						break;
					}
					else {
						advanceCell(this, node, node.remaining * 1379239075, (byte) 62);
						n -= node.remaining * 1379239075;
						if (channel.renderVoice(node, null, 0, n, (byte)-2)) {
							break;
						}
					}
				}
			}
		}
	}

	@Override
	protected void advance(int count) {
		sink.skipAhead(count);

		for (BoardCell node = (BoardCell)nodes.advanceCursorBackward(); node != null; node = (BoardCell)nodes.stepCursorBackward()) {
			if (!MidiSynthesizer.releaseFinishedVoice(channel, node, -1691638369)) {
				int n = count;
				while( true ) {
					if (n <= (node.remaining * 1379239075)) {
						advanceCell(this, node, n, (byte) 119);
						node.remaining -= n * 1148669707;
						break;
					}
					else {
						advanceCell(this, node, node.remaining * 1379239075, (byte) 36);
						n -= node.remaining * 1379239075;
						if (channel.renderVoice(node, null, 0, n, (byte)5)) {
							break;
						}
					}
				}
			}
		}
	}

	/**
	 * Advances one cell by count samples without output. For a tracked cell (flag bit 4 set and
	 * releaseState reading negative), the phase moves by count times inc. If the phase passes a
	 * rollover, the source is rebuilt and only the samples after the last rollover are skipped.
	 * mode must be positive; every caller shown passes a positive byte.
	 */
	public static void advanceCell(BlockMixer mixer, BoardCell cell, int count, byte mode) {
		if (mixer == null) {
			mixer.advanceCellSelf(cell, count, mode);
			return;
		}

		try {
			// Only channels with bit 4 of channelFlags set use phase tracking. All other cells
			// skip straight through their current source.
			if (0 != (mixer.channel.channelFlags[cell.channel * 760781403] & 4)) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}

				if (cell.releaseState * 1518610583 < 0) {
					if (mode <= 0) {
						throw new IllegalStateException();
					}

					// inc is the per-sample phase step: the channel's pitch increment divided by
					// the value read from MixerTuning.sampleRate. It must be nonzero, because the
					// next line divides by it.
					int inc = mixer.channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
					// This is the number of samples needed to reach 1048576, rounded up. Example:
					// inc 4096 and phase 1040000 give (1048575+4096-1040000)/4096 = 3.
					int wrap = (1048575 + inc - (cell.phase * -1034569253)) / inc;
					int low = cell.phase * -1034569253;
					low += count * inc;
					// Only the low 20 bits are stored. Continuing the example with count 10:
					// 1040000+40960 = 1080960, masked to 32384.
					cell.phase = (low & 0xfffff) * 459643475;
					// A rollover falls inside this skip. A fresh chunk is created from cell.sample
					// with the old rate and pan, so playback restarts from the sample's start.
					if (wrap <= count) {
						if (mode <= 0) {
							return;
						}

						// With channelLegato at zero, the new chunk keeps the old volume.
						// Otherwise it starts at volume 0, and applyPanning is told whether the
						// note's offset is negative.
						if (0 == mixer.channel.channelLegato[cell.channel * 760781403]) {
							cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), cell.source.getVolume(), cell.source.getPan());
						}
						else {
							cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), 0, cell.source.getPan());
							boolean looping;
							if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
								if (mode <= 0) {
									throw new IllegalStateException();
								}
								looping = true;
							}
							else {
								looping = false;
							}
							MidiSynthesizer.applyPanning(mixer.channel, cell, looping, (byte)1);
						}
						// A negative noteOffsets entry marks the note as looping. The new chunk
						// gets loop count -1.
						if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
							if (mode <= 0) {
								throw new IllegalStateException();
							}
							cell.source.setLoopCount(-1);
						}
						// Only the samples past the last rollover are skipped in the new chunk. In
						// the example, 32384/4096 = 7 of the 10 samples.
						count = (cell.phase * -1034569253) / inc;
					}
				}
			}

			cell.source.skip(count);
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.aw(" + ')' );
		}
	}

	/**
	 * Same rollover shape as advanceCell, but it reads channelExpression, channelReverb and
	 * channelModulation, builds through BlockChunk.build, and finishes with skipSamples.
	 */
	void advanceCellSelf(BoardCell cell, int count, byte mode) {
		try {
			if (0 != (channel.channelExpression[cell.channel * 760781403] & 4)) {
				if (mode <= 0) {
					throw new IllegalStateException();
				}

				if (cell.releaseState * 1518610583 < 0) {
					if (mode <= 0) {
						throw new IllegalStateException();
					}

					int inc = channel.channelReverb[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
					int wrap = (1048575 + inc - (cell.phase * -1034569253)) / inc;
					int low = cell.phase * -1034569253;
					low += count * inc;
					cell.channel = (low & 0xfffff) * 459643475;
					if (wrap <= count) {
						if (mode <= 0) {
							return;
						}

						if (0 == channel.channelModulation[cell.channel * 760781403]) {
							cell.source = BlockChunk.build(cell.sample, cell.source.getVolume(), cell.source.getBaseVolume(), cell.source.getBasePan());
						}
						else {
							cell.source = BlockChunk.build(cell.sample, cell.source.getCurrentRate(), 0, cell.source.getCurrentVolume());
							boolean looping;
							if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
								if (mode <= 0) {
									throw new IllegalStateException();
								}
								looping = true;
							}
							else {
								looping = false;
							}
							MidiSynthesizer.applyPanning(channel, cell, looping, (byte)1);
						}
						if (cell.patch.noteOffsets[cell.phase * 1956043795] < 0) {
							if (mode <= 0) {
								throw new IllegalStateException();
							}
							cell.source.setRepeatCount(-1);
						}
						count = (cell.phase * -1034569253) / inc;
					}
				}
			}

			cell.source.skipSamples(count);
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.aw(" + ')' );
		}
	}

	/**
	 * Unchecked skip with the rollover handling of advanceCell, without mode checks or error
	 * wrapping.
	 */
	void stepCell(BoardCell cell, int count) {
		if (0 != (channel.channelFlags[cell.channel * 1544967504] & 4)) {
			if (cell.releaseState * 1518610583 < 0) {
				int inc = channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
				int wrap = (inc - 329380499 - (cell.phase * 2036145208)) / inc;
				int low = cell.phase * -1034569253;
				low += count * inc;
				cell.phase = (low & 0xfffff) * 459643475;
				if (wrap <= count) {
					if (0 == channel.channelLegato[cell.channel * 760781403]) {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), cell.source.getVolume(), cell.source.getPan());
					}
					else {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), 0, cell.source.getPan());
						MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * -1814066559] < 0, (byte)1);
					}
					if (cell.patch.noteOffsets[cell.note * -2073886717] < 0) {
						cell.source.setLoopCount(-1);
					}
					count = (cell.phase * -1034569253) / inc;
				}
			}
		}

		cell.source.skip(count);
	}

	/**
	 * Same steps as advanceCell, minus the mode checks and the error wrapping.
	 */
	void stepCellTail(BoardCell cell, int count) {
		if (0 != (channel.channelFlags[cell.channel * 760781403] & 4)) {
			if (cell.releaseState * 1518610583 < 0) {
				int inc = channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
				int wrap = (1048575 + inc - (cell.phase * -1034569253)) / inc;
				int low = cell.phase * -1034569253;
				low += count * inc;
				cell.phase = (low & 0xfffff) * 459643475;
				if (wrap <= count) {
					if (0 == channel.channelLegato[cell.channel * 760781403]) {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), cell.source.getVolume(), cell.source.getPan());
					}
					else {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), 0, cell.source.getPan());
						MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * 1956043795] < 0, (byte)1);
					}
					if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
						cell.source.setLoopCount(-1);
					}
					count = (cell.phase * -1034569253) / inc;
				}
			}
		}

		cell.source.skip(count);
	}

	/**
	 * Same steps as stepCellTail.
	 */
	void stepCellAlt(BoardCell cell, int count) {
		if (0 != (channel.channelFlags[cell.channel * 760781403] & 4)) {
			if (cell.releaseState * 1518610583 < 0) {
				int inc = channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
				int wrap = (1048575 + inc - (cell.phase * -1034569253)) / inc;
				int low = cell.phase * -1034569253;
				low += count * inc;
				cell.phase = (low & 0xfffff) * 459643475;
				if (wrap <= count) {
					if (0 == channel.channelLegato[cell.channel * 760781403]) {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), cell.source.getVolume(), cell.source.getPan());
					}
					else {
						cell.source = BlockChunk.create(cell.sample, cell.source.getRate(), 0, cell.source.getPan());
						MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * 1956043795] < 0, (byte)1);
					}
					if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
						cell.source.setLoopCount(-1);
					}
					count = (cell.phase * -1034569253) / inc;
				}
			}
		}

		cell.source.skip(count);
	}

	/**
	 * Same restart-and-crossfade loop as mixCell, minus the mode checks and the error wrapping.
	 */
	void mixLooped(BoardCell cell, int[] buf, int offset, int count, int total) {
		if (0 != (channel.channelFlags[cell.channel * 760781403] & 4)) {
			if (cell.releaseState * 1518610583 < 0) {
				int inc = channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
				int wrap;
				while( true ) {
					// samples left until the phase passes the next loop point
					wrap = (inc + 1048575 - (cell.phase * -1034569253)) / inc;
					if (wrap <= count) {
						cell.source.mix(buf, offset, wrap);
						offset += wrap;
						count -= wrap;
						cell.phase += 459643475 * (inc * wrap - 1048576);
						int block = (MixerTuning.sampleRate * 693833959) / 100;
						int lim = 262144 / inc;
						if (lim < block) {
							block = lim;
						}
						// restart the chunk and let the old one fade out in the sink
						BlockChunk chunk = cell.source;
						if (0 == channel.channelLegato[cell.channel * 760781403]) {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), chunk.getVolume(), chunk.getPan());
						}
						else {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), 0, chunk.getPan());
							MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * 1956043795] < 0, (byte)1);
							cell.source.fadeTo(block, chunk.getVolume());
						}
						if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
							cell.source.setLoopCount(-1);
						}
						chunk.fadeOut(block);
						chunk.mix(buf, offset, total - offset);
						if (chunk.isActive()) {
							sink.addChunk(chunk);
						}
					}
					else {
						cell.phase += count * inc * 459643475;
						break;
					}
				}
			}
		}
		cell.source.mix(buf, offset, count);
	}

	/**
	 * Same steps as mixLooped.
	 */
	void mixLoopedAlt(BoardCell cell, int[] buf, int offset, int count, int total) {
		if (0 != (channel.channelFlags[cell.channel * 760781403] & 4)) {
			if (cell.releaseState * 1518610583 < 0) {
				int inc = channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
				int wrap;
				while( true ) {
					wrap = (inc + 1048575 - (cell.phase * -1034569253)) / inc;
					if (wrap <= count) {
						cell.source.mix(buf, offset, wrap);
						offset += wrap;
						count -= wrap;
						cell.phase += 459643475 * (inc * wrap - 1048576);
						int block = (MixerTuning.sampleRate * 693833959) / 100;
						int lim = 262144 / inc;
						if (lim < block) {
							block = lim;
						}
						BlockChunk chunk = cell.source;
						if (0 == channel.channelLegato[cell.channel * 760781403]) {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), chunk.getVolume(), chunk.getPan());
						}
						else {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), 0, chunk.getPan());
							MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * 1956043795] < 0, (byte)1);
							cell.source.fadeTo(block, chunk.getVolume());
						}
						if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
							cell.source.setLoopCount(-1);
						}
						chunk.fadeOut(block);
						chunk.mix(buf, offset, total - offset);
						if (chunk.isActive()) {
							sink.addChunk(chunk);
						}
					}
					else {
						cell.phase += count * inc * 459643475;
						break;
					}
				}
			}
		}
		cell.source.mix(buf, offset, count);
	}

	/**
	 * Same loop shape as mixLooped, with its own phase and block arithmetic.
	 */
	void mixLoopedWide(BoardCell cell, int[] buf, int offset, int count, int total) {
		if (0 != (channel.channelFlags[cell.channel * -176161634] & 4)) {
			if (cell.releaseState * -351778398 < 0) {
				int inc = channel.pitchIncrements[cell.channel * -1480469038] / (MixerTuning.sampleRate * 693833959);
				int wrap;
				while( true ) {
					wrap = (inc + 593949925 - (cell.phase * -18864597)) / inc;
					if (wrap <= count) {
						cell.source.mix(buf, offset, wrap);
						offset += wrap;
						count -= wrap;
						cell.phase += -1828818724 * (inc * wrap - 191497791);
						int block = (MixerTuning.sampleRate * 693833959) / -2004984243;
						int lim = 262144 / inc;
						if (lim < block) {
							block = lim;
						}
						BlockChunk chunk = cell.source;
						if (0 == channel.channelLegato[cell.channel * 760781403]) {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), chunk.getVolume(), chunk.getPan());
						}
						else {
							cell.source = BlockChunk.create(cell.sample, chunk.getRate(), 0, chunk.getPan());
							MidiSynthesizer.applyPanning(channel, cell, cell.patch.noteOffsets[cell.note * 1956043795] < 0, (byte)1);
							cell.source.fadeTo(block, chunk.getVolume());
						}
						if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
							cell.source.setLoopCount(-1);
						}
						chunk.fadeOut(block);
						chunk.mix(buf, offset, total - offset);
						if (chunk.isActive()) {
							sink.addChunk(chunk);
						}
					}
					else {
						cell.phase += count * inc * 1855935165;
						break;
					}
				}
			}
		}
		cell.source.mix(buf, offset, count);
	}


	/**
	 * Mixes count samples of one cell into buf from offset. For a tracked cell, the source
	 * restarts at every phase rollover, and the old chunk fades out over the rest of the region up
	 * to total. mode must be zero or negative; every caller shown passes a negative byte.
	 */
	public static void mixCell(BlockMixer mixer, BoardCell cell, int[] buf, int offset, int count, int total, byte mode) {
		if (mixer == null) {
			mixer.mixCellSelf(cell, buf, offset, offset, offset, mode);
			return;
		}

		try {
			if (0 != (mixer.channel.channelFlags[cell.channel * 760781403] & 4)) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				if (cell.releaseState * 1518610583 < 0) {
					if (mode >= 1) {
						return;
					}

					// inc is the phase step per sample, computed as in advanceCell.
					int inc = mixer.channel.pitchIncrements[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
					int wrap;
					while( true ) {
						// Each pass handles one rollover that fits inside the remaining count.
						// Example: inc 4096, phase 1040000 and count 10 give wrap 3.
						wrap = (inc + 1048575 - (cell.phase * -1034569253)) / inc;
						if (wrap <= count) {
							// Output up to the rollover still comes from the old chunk.
							cell.source.mix(buf, offset, wrap);
							offset += wrap;
							count -= wrap;
							// Subtracting 1048576 keeps the phase below it. In the example,
							// 1040000 + 12288 - 1048576 = 3712.
							cell.phase += 459643475 * (inc * wrap - 1048576);
							// The crossfade length is one hundredth of the value read from
							// MixerTuning.sampleRate, capped at 262144/inc so faster steps fade
							// quicker. With a reading of 22050 and inc 4096, that is min(220, 64)
							// = 64.
							int block = (MixerTuning.sampleRate * 693833959) / 100;
							int lim = 262144 / inc;
							if (lim < block) {
								if (mode >= 1) {
									throw new IllegalStateException();
								}

								block = lim;
							}
							// The old chunk is kept so it can fade out while the new one starts.
							BlockChunk chunk = cell.source;
							// With channelLegato at zero, the new chunk starts at full old volume
							// and no fade-in is applied.
							if (0 == mixer.channel.channelLegato[cell.channel * 760781403]) {
								if (mode >= 1) {
									return;
								}

								cell.source = BlockChunk.create(cell.sample, chunk.getRate(), chunk.getVolume(), chunk.getPan());
							}
							else {
								// Otherwise the new chunk starts silent, gets panning applied, and
								// ramps up to the old volume over block samples, overlapping the
								// fade-out below.
								cell.source = BlockChunk.create(cell.sample, chunk.getRate(), 0, chunk.getPan());
								boolean looping;
								if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
									if (mode >= 1) {
										return;
									}
									looping = true;
								}
								else {
									looping = false;
								}
								MidiSynthesizer.applyPanning(mixer.channel, cell, looping, (byte)1);
								cell.source.fadeTo(block, chunk.getVolume());
							}
							if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
								if (mode >= 1) {
									throw new IllegalStateException();
								}
								cell.source.setLoopCount(-1);
							}
							// The old chunk fades down over the same block. It is mixed across the
							// whole rest of the region, up to total, not just the part left in
							// this call.
							chunk.fadeOut(block);
							chunk.mix(buf, offset, total - offset);
							// If the old chunk is still sounding after the region ends, the sink
							// takes it, so the next pass continues its tail.
							if (chunk.isActive()) {
								if (mode >= 1) {
									return;
								}

								mixer.sink.addChunk(chunk);
							}
						}
						else {
							if (mode >= 1) {
								throw new IllegalStateException();
							}

							// No rollover fits: the phase advances by the leftover count. In the
							// example, after the first wrap the next wrap is 256, which is more
							// than 7, so the phase becomes 3712 + 28672 = 32384.
							cell.phase += count * inc * 459643475;
							break;
						}
					}
				}
			}
			// This mixes whatever is left after the last rollover from the current source. On the
			// untracked path, it mixes the whole count.
			cell.source.mix(buf, offset, count);
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.af(" + ')' );
		}
	}

	/**
	 * Same restart-and-fade shape as mixCell, but it reads channelExpression, channelModulation
	 * and channelVolume, and uses render, build, setLoopMode and beginFadeOut on the chunks.
	 */
	void mixCellSelf(BoardCell cell, int[] buf, int offset, int count, int total, byte mode) {
		try {
			if (0 != (channel.channelExpression[cell.channel * 760781403] & 4)) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}
				if (cell.releaseState * 1518610583 < 0) {
					if (mode >= 1) {
						return;
					}
					int inc = channel.channelModulation[cell.channel * 760781403] / (MixerTuning.sampleRate * 693833959);
					int wrap;
					while( true ) {
						wrap = (inc + 1048575 - (cell.phase * -1034569253)) / inc;
						if (wrap <= count) {
							cell.source.render(buf, offset, wrap);
							offset += wrap;
							count -= wrap;
							cell.phase += 459643475 * (inc * wrap - 1048576);
							int block = (MixerTuning.sampleRate * 693833959) / 100;
							int lim = 262144 / inc;
							if (lim < block) {
								if (mode >= 1) {
									throw new IllegalStateException();
								}
								block = lim;
							}
							BlockChunk chunk = cell.source;
							if (0 == channel.channelVolume[cell.channel * 760781403]) {
								if (mode >= 1) {
									return;
								}
								cell.source = BlockChunk.create(cell.sample, chunk.getRate(), chunk.getCurrentVolume(), chunk.getRate());
							}
							else {
								cell.source = BlockChunk.build(cell.sample, chunk.getVolume(), 0, chunk.getCurrentPan());
								boolean looping;
								if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
									if (mode >= 1) {
										return;
									}
									looping = true;
								}
								else {
									looping = false;
								}
								MidiSynthesizer.applyPanning(channel, cell, looping, (byte)1);
								cell.source.fadeTo(block, chunk.getCurrentVolume());
							}
							if (cell.patch.noteOffsets[cell.note * 1956043795] < 0) {
								if (mode >= 1) {
									throw new IllegalStateException();
								}
								cell.source.setLoopMode(-1);
							}
							chunk.beginFadeOut(block);
							chunk.mix(buf, offset, total - offset);
							if (chunk.isActive()) {
								if (mode >= 1) {
									return;
								}
								sink.addChunk(chunk);
							}
						}
						else {
							if (mode >= 1) {
								throw new IllegalStateException();
							}
							cell.releaseState = cell.channel + count * inc * 459643475;
							break;
						}
					}
				}
			}
			cell.source.mix(buf, offset, count);
		}
		catch( RuntimeException exception ) {
			throw ErrorWrapper.wrap( exception, "nl.af(" + ')' );
		}
	}

}
