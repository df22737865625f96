/*
 * Advances an animation sequence by a time or step count, updating the SequenceState's frame,
 * offset, delay and counter and calling Drawable.drawModel for frames reached. Each walkRoute
 * method resets the counter and returns 0 when the state has no sequence. Otherwise it updates the
 * counter, then either hands off to advanceRoute, which spends time against per-frame durations,
 * or moves one frame per unit itself. Results are bit sets: 1 when the end was passed, 2 when the
 * loop limit was hit or the rewound frame fell out of range, 4 when the frame moved, and 8 from
 * the walkers when the step value is -1. Two further static helpers append text to a TextLayout
 * and reload ambient sound definitions across world views.
 */
package unnamed;

import java.util.Iterator;

public class RouteWalker {

	static final int STEP_LIMIT = 9;
	/**
	 * Set when the loop count in delay reaches the sequence's loop end or a rewound frame lands
	 * outside the sequence; once it is set, no further drawModel calls are made in that call.
	 */
	public static final int FLAG_STOPPED = 2;
	/**
	 * Set when the frame ran past the last frame at least once during the call, whether or not it
	 * then stopped.
	 */
	public static final int FLAG_WRAPPED = 1;

	/**
	 * Moves the sequence on by i and returns the flag bits. The counter is cleared when the
	 * sequence reports a set frame count, and otherwise grows by i.
	 */
	public static int walkRouteForward(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Return early if no sequence is available
		if (!SequenceState.hasSequence(state, 520914226)) {
			state.setCounter(0, (byte) -48);
			return flags;
		}

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		// Throughout this class the step value is frameStep times -1618965207; a step of -1 adds
		// bit 8 to the result.
		if (-1618965207 * sequence.frameStep == -1) {
			flags |= 8;
		}

		if (sequence.isFrameCountSet(-1006641339)) {
			state.setCounter(0, (byte) -57);
		} else {
			state.setCounter(state.getCounter(-1784910585) + i, (byte) -58);
		}

		// Without Maya data, time is spent against per-frame lengths in advanceRoute; otherwise
		// each unit of i moves exactly one frame.
		if (!sequence.hasMayaData(-1262124675)) {
			return flags | advanceRoute(state, i, drawable);
		} else {
			int direction = i;
			int changed = 0;
			sequence = state.getSequence(-1813894053);

			// Cuts whole loops off the step count while keeping it between 1 and the step value:
			// with step 4, i = 10 becomes 10 - (9/4)*4 = 2, and i = 8 becomes 4.
			if (sequence.frameStep * -1618965207 > 0 && direction > 0) {
				direction -= (direction - 1) / (sequence.frameStep * -1618965207) * (sequence.frameStep * -1618965207);
			}

			int frame = state.getFrame((byte) 0);
			int delay = state.getDelayChecked((byte) 5);

			while (direction > 0) {
				--direction;
				++frame;
				changed |= 4;

				// This draw happens before the end check below, so it sees the frame index just as
				// incremented.
				if (0 == (changed & 2) && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) 2);
				}

				int frameCount = sequence.computeFrameCount((byte) -60);
				// Passing the end counts one more loop in delay and rewinds by the step value; for
				// example, frameCount 10, step 4 and frame 10 give frame 6.
				if (frame >= frameCount) {
					++delay;
					changed |= 1;
					frame -= sequence.frameStep * -1618965207;

					if (delay >= -986527063 * sequence.loopEnd) {
						changed |= 2;
					}

					// Marks the sequence stopped and restarts at frame 0. Later steps still
					// advance the frame but draw nothing.
					if (frame < 0 || frame >= frameCount) {
						changed |= 2;
						frame = 0;
					}

					if (0 == (changed & 2) && drawable != null) {
						drawable.drawModel(sequence, frame, (byte) -120);
					}
				}
			}

			// Frame and loop count are stored only after all steps have run.
			state.setFrameAndDelay(frame, delay, (byte) -114);
			return flags | changed;
		}
	}

	/**
	 * Inserts at position cells.size(), so the text goes after every existing cell.
	 */
	public static CountedEntry appendEntry(TextLayout layout, String s, int i) {
		return layout.insertText(s, layout.cells.size(), i, (byte) 0);
	}

	/**
	 * Follows the same steps as walkRouteForward, differing only in the constant arguments it
	 * passes to the state, sequence and drawable calls.
	 */
	public static int walkRouteBackward(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Return early if no sequence is available
		if (!SequenceState.hasSequence(state, 68133328)) {
			state.setCounter(0, (byte) -32);
			return flags;
		}

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		if (-1618965207 * sequence.frameStep == -1) {
			flags |= 8;
		}

		if (sequence.isFrameCountSet(-1006641339)) {
			state.setCounter(0, (byte) -24);
		} else {
			state.setCounter(state.getCounter(-892053133) + i, (byte) -8);
		}

		if (!sequence.hasMayaData(-1262124675)) {
			return flags | advanceRoute(state, i, drawable);
		} else {
			int direction = i;
			int changed = 0;
			sequence = state.getSequence(-1813894053);

			if (sequence.frameStep * -1618965207 > 0 && direction > 0) {
				direction -= (direction - 1) / (sequence.frameStep * -1618965207) * (sequence.frameStep * -1618965207);
			}

			int frame = state.getFrame((byte) 0);
			int delay = state.getDelayChecked((byte) -52);

			while (direction > 0) {
				--direction;
				++frame;
				changed |= 4;

				if (0 == (changed & 2) && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -92);
				}

				int frameCount = sequence.computeFrameCount((byte) 45);
				if (frame >= frameCount) {
					++delay;
					changed |= 1;
					frame -= sequence.frameStep * -1618965207;

					if (delay >= -986527063 * sequence.loopEnd) {
						changed |= 2;
					}

					if (frame < 0 || frame >= frameCount) {
						changed |= 2;
						frame = 0;
					}

					if (0 == (changed & 2) && drawable != null) {
						drawable.drawModel(sequence, frame, (byte) -40);
					}
				}
			}

			state.setFrameAndDelay(frame, delay, (byte) -79);
			return flags | changed;
		}
	}

	/**
	 * Same steps as walkRouteForward; only the constant arguments passed to the calls differ.
	 */
	public static int walkRouteSlow(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Return early if no sequence is available
		if (!SequenceState.hasSequence(state, -1499960093)) {
			state.setCounter(0, (byte) -103);
			return flags;
		}

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		if (-1618965207 * sequence.frameStep == -1) {
			flags |= 8;
		}

		if (sequence.isFrameCountSet(-1006641339)) {
			state.setCounter(0, (byte) -28);
		} else {
			state.setCounter(state.getCounter(-382395060) + i, (byte) -56);
		}

		if (!sequence.hasMayaData(-1262124675)) {
			return flags | advanceRoute(state, i, drawable);
		} else {
			int direction = i;
			int changed = 0;
			sequence = state.getSequence(-1813894053);

			if (sequence.frameStep * -1618965207 > 0 && direction > 0) {
				direction -= (direction - 1) / (sequence.frameStep * -1618965207) * (sequence.frameStep * -1618965207);
			}

			int frame = state.getFrame((byte) 0);
			int delay = state.getDelayChecked((byte) -26);

			while (direction > 0) {
				--direction;
				++frame;
				changed |= 4;

				if (0 == (changed & 2) && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -6);
				}

				int frameCount = sequence.computeFrameCount((byte) -64);
				if (frame >= frameCount) {
					++delay;
					changed |= 1;
					frame -= sequence.frameStep * -1618965207;

					if (delay >= -986527063 * sequence.loopEnd) {
						changed |= 2;
					}

					if (frame < 0 || frame >= frameCount) {
						changed |= 2;
						frame = 0;
					}

					if (0 == (changed & 2) && drawable != null) {
						drawable.drawModel(sequence, frame, (byte) -102);
					}
				}
			}

			state.setFrameAndDelay(frame, delay, (byte) -44);
			return flags | changed;
		}
	}

	/**
	 * Walks a time amount through the sequence's frameLengths, keeping the leftover time as the
	 * offset into the current frame, and returns bits 1, 2 and 4 as the walkers do. It relies on
	 * frameLengths having an entry for each index of frameIndices.
	 */
	static int advanceRoute(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		// Keep the time step within one full run of the sequence
		if (sequence.frameStep * -1618965207 > 0 && 873066783 * sequence.totalDuration > 0) {
			// With a total duration of 12, i = 29 becomes 5.
			i %= 873066783 * sequence.totalDuration;
		}

		// Get current state
		int frame = state.getFrame((byte) 0);
		int offset = state.getFrameOffsetChecked(-1904534596);
		int delay = state.getDelayChecked((byte) -26);

		// Reset if frame index exceeds available range
		if (frame >= sequence.frameIndices.length) {
			// The offset is cleared too, since it measured time into a frame that no longer
			// applies.
			frame = 0;
			offset = 0;
		}

		// Advance animation based on the frame offset
		int remainder = offset + i;

		// Loop through animation timeline
		while (remainder > sequence.frameLengths[frame]) {
			// A frame is left only when the time strictly exceeds its length. With lengths
			// {5,3,4}, frame 0, offset 2 and i = 7, the time goes 9, then 4 on frame 1, then 1 on
			// frame 2, and that 1 stays as the new offset.
			remainder -= sequence.frameLengths[frame];
			++frame;
			flags |= 4;

			if (0 == (flags & 2) && null != drawable) {
				drawable.drawModel(sequence, frame, (byte) -95);
			}

			if (frame >= sequence.frameIndices.length) {
				++delay;
				flags |= FLAG_WRAPPED;
				// After the last frame, delay counts one more loop and the frame rewinds by the
				// step value, as in the walkers.
				frame -= sequence.frameStep * -1618965207;

				if (delay >= sequence.loopEnd * -986527063) {
					flags |= FLAG_STOPPED;
				}

				// A frame out of range after the rewind, as when the step exceeds the frame count,
				// stops the sequence and restarts at frame 0, so the next frameLengths lookup
				// stays in bounds.
				if (frame < 0 || frame >= sequence.frameIndices.length) {
					flags |= FLAG_STOPPED;
					frame = 0;
				}

				if ((flags & 2) == 0 && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -86);
				}
			}
		}

		// Update sequence state
		state.setFrameStateChecked(frame, remainder, delay, -1152734141);

		return flags;
	}

	/**
	 * Same steps as walkRouteForward; only the constant arguments passed to the calls differ.
	 */
	public static int walkRouteFast(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Return early if no sequence is available
		if (!SequenceState.hasSequence(state, 1711734263)) {
			state.setCounter(0, (byte) -88);
			return flags;
		}

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		if (-1618965207 * sequence.frameStep == -1) {
			flags |= 8;
		}

		if (sequence.isFrameCountSet(-1006641339)) {
			state.setCounter(0, (byte) -78);
		} else {
			state.setCounter(state.getCounter(673634096) + i, (byte) -8);
		}

		if (!sequence.hasMayaData(-1262124675)) {
			return flags | advanceRoute(state, i, drawable);
		} else {
			int direction = i;
			int changed = 0;
			sequence = state.getSequence(-1813894053);

			if (sequence.frameStep * -1618965207 > 0 && direction > 0) {
				direction -= (direction - 1) / (sequence.frameStep * -1618965207) * (sequence.frameStep * -1618965207);
			}

			int frame = state.getFrame((byte) 0);
			int delay = state.getDelayChecked((byte) -36);

			while (direction > 0) {
				--direction;
				++frame;
				changed |= 4;

				if (0 == (changed & 2) && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -18);
				}

				int frameCount = sequence.computeFrameCount((byte) -40);
				if (frame >= frameCount) {
					++delay;
					changed |= 1;
					frame -= sequence.frameStep * -1618965207;

					if (delay >= -986527063 * sequence.loopEnd) {
						changed |= 2;
					}

					if (frame < 0 || frame >= frameCount) {
						changed |= 2;
						frame = 0;
					}

					if (0 == (changed & 2) && drawable != null) {
						drawable.drawModel(sequence, frame, (byte) -79);
					}
				}
			}

			state.setFrameAndDelay(frame, delay, (byte) -33);
			return flags | changed;
		}
	}

	/**
	 * Same steps as walkRouteForward; only the constant arguments passed to the calls differ.
	 */
	public static int walkRouteCycle(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Return early if no sequence is available
		if (!SequenceState.hasSequence(state, 2064566479)) {
			state.setCounter(0, (byte) -106);
			return flags;
		}

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		if (-1618965207 * sequence.frameStep == -1) {
			flags |= 8;
		}

		if (sequence.isFrameCountSet(-1006641339)) {
			state.setCounter(0, (byte) -94);
		} else {
			state.setCounter(state.getCounter(1631843041) + i, (byte) -64);
		}

		if (!sequence.hasMayaData(-1262124675)) {
			return flags | advanceRoute(state, i, drawable);
		} else {
			int direction = i;
			int changed = 0;
			sequence = state.getSequence(-1813894053);

			if (sequence.frameStep * -1618965207 > 0 && direction > 0) {
				direction -= (direction - 1) / (sequence.frameStep * -1618965207) * (sequence.frameStep * -1618965207);
			}

			int frame = state.getFrame((byte) 0);
			int delay = state.getDelayChecked((byte) -31);

			while (direction > 0) {
				--direction;
				++frame;
				changed |= 4;

				if (0 == (changed & 2) && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -119);
				}

				int frameCount = sequence.computeFrameCount((byte) 19);
				if (frame >= frameCount) {
					++delay;
					changed |= 1;
					frame -= sequence.frameStep * -1618965207;

					if (delay >= sequence.loopEnd * -986527063) {
						changed |= 2;
					}

					if (frame < 0 || frame >= frameCount) {
						changed |= 2;
						frame = 0;
					}

					if (0 == (changed & 2) && drawable != null) {
						drawable.drawModel(sequence, frame, (byte) -86);
					}
				}
			}

			state.setFrameAndDelay(frame, delay, (byte) -101);
			return flags | changed;
		}
	}

	/**
	 * Same steps as advanceRoute, differing only in the constant arguments passed to the state and
	 * drawable calls.
	 */
	static int advanceRouteWrapped(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		// Keep the time step within one full run of the sequence
		if (sequence.frameStep * -1618965207 > 0 && 873066783 * sequence.totalDuration > 0) {
			i %= 873066783 * sequence.totalDuration;
		}

		// Get current state
		int frame = state.getFrame((byte) 0);
		int offset = state.getFrameOffsetChecked(-2083495895);
		int delay = state.getDelayChecked((byte) -59);

		// Reset if frame index exceeds available range
		if (frame >= sequence.frameIndices.length) {
			frame = 0;
			offset = 0;
		}

		// Advance animation based on the frame offset
		int remainder = offset + i;

		// Loop through animation timeline
		while (remainder > sequence.frameLengths[frame]) {
			remainder -= sequence.frameLengths[frame];
			++frame;
			flags |= 4;

			if (0 == (flags & 2) && null != drawable) {
				drawable.drawModel(sequence, frame, (byte) -118);
			}

			if (frame >= sequence.frameIndices.length) {
				++delay;
				flags |= FLAG_WRAPPED;
				frame -= sequence.frameStep * -1618965207;

				if (delay >= sequence.loopEnd * -986527063) {
					flags |= FLAG_STOPPED;
				}

				if (frame < 0 || frame >= sequence.frameIndices.length) {
					flags |= FLAG_STOPPED;
					frame = 0;
				}

				if ((flags & 2) == 0 && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -61);
				}
			}
		}

		// Update sequence state
		state.setFrameStateChecked(frame, remainder, delay, -1138764237);

		return flags;
	}

	/**
	 * Same steps as advanceRoute; only the constant arguments differ.
	 */
	static int advanceRouteClamped(SequenceState state, int i, Drawable drawable) {
		int flags = 0;

		// Look up the animation sequence
		AnimSequence sequence = state.getSequence(-1813894053);

		// Keep the time step within one full run of the sequence
		if (sequence.frameStep * -1618965207 > 0 && 873066783 * sequence.totalDuration > 0) {
			i %= 873066783 * sequence.totalDuration;
		}

		// Get current state
		int frame = state.getFrame((byte) 0);
		int offset = state.getFrameOffsetChecked(-2016213912);
		int delay = state.getDelayChecked((byte) 3);

		// Reset if frame index exceeds available range
		if (frame >= sequence.frameIndices.length) {
			frame = 0;
			offset = 0;
		}

		// Advance animation based on the frame offset
		int remainder = offset + i;

		// Loop through animation timeline
		while (remainder > sequence.frameLengths[frame]) {
			remainder -= sequence.frameLengths[frame];
			++frame;
			flags |= 4;

			if (0 == (flags & 2) && null != drawable) {
				drawable.drawModel(sequence, frame, (byte) -89);
			}

			if (frame >= sequence.frameIndices.length) {
				++delay;
				flags |= FLAG_WRAPPED;
				frame -= sequence.frameStep * -1618965207;

				if (delay >= sequence.loopEnd * -986527063) {
					flags |= FLAG_STOPPED;
				}

				if (frame < 0 || frame >= sequence.frameIndices.length) {
					flags |= FLAG_STOPPED;
					frame = 0;
				}

				if ((flags & 2) == 0 && drawable != null) {
					drawable.drawModel(sequence, frame, (byte) -37);
				}
			}
		}

		// Update sequence state
		state.setFrameStateChecked(frame, remainder, delay, -1656540125);

		return flags;
	}


	/**
	 * Throws on any instantiation; every member of the class is static.
	 */
	RouteWalker() throws Throwable {
		throw new Error();
	}

	/**
	 * Reloads the definition of each AmbientSound that has a non-null definition, across the
	 * temporary-location list of every world view in client.worldViewManager. Each list is walked
	 * with getFirst and then getNext, fetching the list from the world view again at each step.
	 * Any i other than 1921810474 throws once a world view exists, and failures are rethrown
	 * through ErrorWrapper.wrap.
	 */
	static void clearPendingLinks(int i) {
		try {
			for (Iterator iterator = client.worldViewManager.iterator(); iterator.hasNext();) {
				if (i != 1921810474)
					throw new IllegalStateException();
				WorldViewImpl worldView = (WorldViewImpl) iterator.next();
				for (AmbientSound sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(worldView, (byte) 98).getFirst(); null != sound; sound = (AmbientSound) WorldViewImpl.getTemporaryLocations(worldView, (byte) 118).getNext()) {
					if (i != 1921810474)
						throw new IllegalStateException();
					if (sound.definition != null)
						sound.reloadDefinition(2074850031);
				}
			}
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rp.aa(" + ')');
		}
	}

}
