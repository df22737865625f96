/*
 * Holds two static helpers: one restores per-channel defaults on a MidiSynthesizer, for a single
 * channel or for all sixteen, and one orders two TypedList values. compareKeys settles identity
 * and nulls first, then compares element by element when both lists share the INTEGER, LONG or
 * STRING type, and finally compares lengths. Any RuntimeException, including its own for
 * mismatched types, leaves wrapped by ErrorWrapper with the tag "ox.af(". The constructor throws,
 * so the class cannot be instantiated through it.
 */
package unnamed;

public class EntryComparator2 {

	static final int LEVEL_BITS = 7;
	public static final int FLAG_HIDDEN = 0x80;
	public static final int FLAG_LOCKED = 0x40;
	static final int SIZE_LIMIT = 22;

	static {
		// result is unused
		double ignored = Math.sqrt(8192.0);
	}

	EntryComparator2() throws Throwable {
		throw new Error();
	}

	/**
	 * Resets a channel or, if channel < 0, all 16 channels
	 * to their default state.
	 */
	public static void resetSlot(MidiSynthesizer synth, int channel) {
		// calling on a null synth throws NullPointerException
		if (synth == null) {
			synth.clearPolyBits(channel, channel);
		}
		// A negative channel hands each index 0 through 15 to resetChannelDefaults instead of
		// running the assignments below. A channel at or past an array's length throws
		// ArrayIndexOutOfBoundsException, and nothing here catches it.
		if (channel < 0) {
			// reset every slot
			for (int i = 0; i < 16; i++) {
				synth.resetChannelDefaults(i, 141903483);
			}
		} else {
			// set channel’s defaults
			synth.channelVolume[channel] = 12800;
			synth.channelPan[channel] = 8192;
			synth.channelExpression[channel] = 16383;
			synth.channelTuning[channel] = 8192;
			synth.channelModulation[channel] = 0;
			synth.channelReverb[channel] = 8192;
			// stop any sustained notes for this channel
			MidiSynthesizer.clearSustainedNotes(synth, channel, -1963611655);
			MidiSynthesizer.stopSustainedNotes(synth, channel, 1561382573);
			synth.channelFlags[channel] = 0;
			synth.rpnValues[channel] = 32767;
			synth.channelChorus[channel] = 256;
			synth.channelLegato[channel] = 0;
			synth.setPitchBendValue(channel, 8192, -1645390178);
		}
	}

	/**
	 * Compares two typed lists element by element, then by length.
	 * Returns -1 if a<b, 1 if a>b, 0 if a==b.
	 */
	public static int compareKeys(TypedList a, TypedList b, int flags) {
		try {
			if (a == b) {
				// same reference
				if (flags == 248298964) throw new IllegalStateException();
				return 0;
			}
			// A null list sorts before any non-null one, and a non-null list sorts after null. Two
			// nulls are caught by the identity check above and compare equal.
			if (a == null) {
				if (flags == 248298964) throw new IllegalStateException();
				return -1;
			}
			if (null == b) {
				if (flags == 248298964) throw new IllegalStateException();
				return 1;
			}
			int lenA = a.count(1771498025);
			int lenB = b.count(1771498025);
			// len limits every element loop to the shorter count. Extra elements of the longer
			// list only affect the length step at the end.
			int len = Math.min(lenA, lenB);

			compare: {
				// integer lists
				if (ValueType.INTEGER == a.type) {
					if (flags == 248298964) throw new IllegalStateException();
					if (b.type == ValueType.INTEGER) {
						int[] arrA = TypedList.intsOf(a, 1192999187);
						int[] arrB = TypedList.intsOf(b, 1192999187);
						for (int i = 0; i < len; ++i) {
							// guard check
							if (flags == 248298964) throw new IllegalStateException();
							if (arrA[i] < arrB[i]) {
								if (flags == 248298964) throw new IllegalStateException();
								return -1;
							}
							if (arrA[i] > arrB[i]) {
								if (flags == 248298964) throw new IllegalStateException();
								return 1;
							}
						}
						// fall through to length comparison
						break compare;
					}
				}
				// long lists
				if (a.type == ValueType.LONG) {
					if (flags == 248298964) throw new IllegalStateException();
					if (ValueType.LONG == b.type) {
						if (flags == 248298964) throw new IllegalStateException();
						long[] arrA = a.getLongs(-107438030);
						long[] arrB = b.getLongs(-1613422434);
						for (int i = 0; i < len; ++i) {
							if (flags == 248298964) throw new IllegalStateException();
							if (arrA[i] < arrB[i]) {
								if (flags == 248298964) throw new IllegalStateException();
								return -1;
							}
							if (arrA[i] > arrB[i]) {
								if (flags == 248298964) throw new IllegalStateException();
								return 1;
							}
						}
						// fall through to length comparison
						break compare;
					}
				}
				// string lists
				if (ValueType.STRING == a.type) {
					if (flags == 248298964) throw new IllegalStateException();
					if (b.type == ValueType.STRING) {
						if (flags == 248298964) throw new IllegalStateException();
						Object[] objA = a.getObjects(-2028715623);
						Object[] objB = b.getObjects(-1171075816);
						for (int i = 0; i < len; ++i) {
							// A null element makes compareTo throw NullPointerException, and a
							// non-String element makes the cast fail. Either exception is wrapped
							// like the others.
							int cmp = ((String) objA[i]).compareTo((String) objB[i]);
							if (cmp < 0) {
								if (flags == 248298964) throw new IllegalStateException();
								return -1;
							}
							if (cmp > 0) {
								if (flags == 248298964) throw new IllegalStateException();
								return 1;
							}
						}
						// fall through to length comparison
						break compare;
					}
				}
				// non-comparable types
				throw new RuntimeException();
			}
			// equal prefix: the shorter list orders first
			int result;
			// Example: [1, 2] against [1, 2, 0] matches on both shared positions, so lenA 2 < lenB
			// 3 gives -1. [1, 5] against [1, 3, 9] returns 1 at index 1 before lengths are looked
			// at.
			if (lenA < lenB) {
				if (flags == 248298964) throw new IllegalStateException();
				result = -1;
			} else if (lenA == lenB) {
				if (flags == 248298964) throw new IllegalStateException();
				result = 0;
			} else {
				result = 1;
			}
			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ox.af(" + ')');
		}
	}
}
