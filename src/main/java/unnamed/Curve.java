/*
 * Reads a curve from a ByteBuffer2 as a point count, one byte handed to ConfigKey.lookupFm, two
 * orientation codes, a flag byte and that many BoundsBox points, and chains each point to the next
 * through its next field. Segment lookups for an x position try a cached cursor first, then
 * binary-search the points' scaled type values, and set dirty whenever the cursor moves. The
 * rebuild methods turn the points into a dense samples table from firstIndexValue to
 * lastIndexValue using OrderedComparator.evaluateCurve, then clear points, so point-based lookups
 * must happen before that step. Reads below the table return headValue and reads above it return
 * tailValue.
 */
package unnamed;

public class Curve {

	float minX;

	/**
	 * Starts true and is set again by every segment lookup that moves the cursor; nothing in this
	 * class clears it.
	 */
	boolean dirty = true;
	/**
	 * Set by the readers from the first orientation byte; a code that matches no orientation falls
	 * back to Orientation.FIRST.
	 */
	Orientation primaryType;
	/**
	 * Set from the second orientation byte, with the same fallback to Orientation.FIRST.
	 */
	Orientation secondaryType;
	float startTime;
	boolean active;
	float maxValue;
	/** The x at the end of the segment being evaluated (maxValue holds its start x). */
	float endValue;
	float offset;

	/**
	 * Filled by the rebuild methods from points[0].type times a constant and read back only
	 * through firstIndexValue and the other getters, each of which multiplies by its own factor.
	 */
	int firstIndex;
	/**
	 * Filled from the type of the last point in the same scaled way, and read through
	 * lastIndexValue or getLastIndex.
	 */
	int lastIndex;

	float scaleA;
	float scaleB;
	float lowerBound;
	float upperBound;
	float tolerance;
	float step;
	/**
	 * Points in stream order, each linked to the following one through next; null before any read
	 * and again after a rebuild.
	 */
	BoundsBox[] points;

	/**
	 * Index of the last segment found, kept scaled: every lookup reads it as cursor * 291283811
	 * and writes it as 2116679243 * segment, so any new write must use the same factor as the
	 * existing ones.
	 */
	int cursor = 0;

	/**
	 * One value per integer index from firstIndexValue to lastIndexValue inclusive, so its length
	 * is their difference plus one.
	 */
	float[] samples;
	boolean loaded;

	static final int VERSION_TWO = 2;
	/**
	 * Returned for any index below the table; a rebuild evaluates it at firstIndexValue() - 1.
	 */
	float headValue;
	/**
	 * Returned for any index above the table; a rebuild evaluates it at lastIndexValue() + 1.
	 */
	float tailValue;
	/**
	 * True when the flag byte read after the two orientation codes is nonzero.
	 */
	boolean flagged;

	/**
	 * Returns the point whose segment contains the position, or null when findSegment reports -1
	 * or an index past the end of points.
	 */
	BoundsBox pointAt(float unused) {
		int segment = findSegment(unused, -2120944882);
		if (segment < 0 || segment >= points.length)
			return null;
		return points[segment];
	}

	Curve() {
	}

	BoundsBox segmentFor(float unused) {
		int segmentIndex = findSegment(unused, -2013839746);
		if (segmentIndex < 0 || segmentIndex >= points.length)
			return null;
		return points[segmentIndex];
	}

	/**
	 * Returns null for a position outside the curve; a RuntimeException from the lookup is
	 * rethrown through ErrorWrapper.wrap.
	 */
	BoundsBox segmentAt(float position, int seed) {
		try {
			int segment = findSegment(position, -1998379979);
			if (segment >= 0) {
				if (seed <= 681706275)
					throw new IllegalStateException();
				if (segment < points.length)
					return points[segment];
			}
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.as(" + ')');
		}
	}

	/**
	 * Reports 0 once a rebuild has set points to null, instead of failing.
	 */
	int pointTotal() {
		if (null == points)
			return 0;
		return points.length;
	}

	int getTolerance() {
		return lastIndex * 1150779900;
	}

	static final String ACCESS_TOKEN_KEY = "JX_ACCESS_TOKEN";

	int pointTotalAlt() {
		if (null == points)
			return 0;
		return points.length;
	}

	int pointTotalB() {
		if (null == points)
			return 0;
		return points.length;
	}

	/**
	 * Width of the sample range, lastIndexValue minus firstIndexValue; the samples table holds one
	 * more entry than this.
	 */
	int previousSamples() {
		return lastIndexValue(-1630795611) - firstIndexValue((byte) 9);
	}

	/**
	 * The argument is ignored. Reads of the last index during lookups and sample access go through
	 * this method or getLastIndex, which use the same factor.
	 */
	int lastIndexValue(int unused) {
		try {
			return lastIndex * -676408603;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ap(" + ')');
		}
	}

	int sampleSpan(byte unused) {
		try {
			return lastIndexValue(684385588) - firstIndexValue((byte) 10);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.aq(" + ')');
		}
	}

	/**
	 * The argument is ignored; getFirstValue uses the same factor, so both return the same value.
	 */
	int firstIndexValue(byte unused) {
		try {
			return -516697813 * firstIndex;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ac(" + ')');
		}
	}

	int getFirstIndex() {
		return 1902773678 * firstIndex;
	}

	int getLastIndex() {
		return lastIndex * -676408603;
	}

	int getLastRaw() {
		return lastIndex * -573743506;
	}

	int sampleSpanAlt(byte unused) {
		try {
			return lastIndexValue(684385588) - firstIndexValue((byte) 10);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.aq(" + ')');
		}
	}

	int segmentSpanB() {
		return lastIndexValue(-1662963139) - firstIndexValue((byte) 91);
	}

	/**
	 * Static reader. The layout is an unsigned short point count, an unsigned byte passed to
	 * ConfigKey.lookupFm whose result is discarded, the primary and secondary orientation bytes, a
	 * flag byte (nonzero means true), then each point through readBoundsChecked. Returns the point
	 * count. A count of 0 leaves an empty array, which the rebuild methods cannot use because they
	 * read points[0].
	 */
	public static int readCurve(Curve curve, ByteBuffer2 buffer, int unused, int seed) {
		if (curve == null)
			return curve.readCurveBody(buffer, unused, unused);
		try {
			int pointCount = buffer.readUnsignedShort(1111754451);
			ConfigKey.lookupFm(buffer.readUnsignedByte((byte) -35), 292421332);
			int typeCode = buffer.readUnsignedByte((byte) -104);
			// The code is matched against the five orientations; a miss becomes Orientation.FIRST
			// instead of an error.
			Orientation orientation = (Orientation) ComponentLookup.findComponentByKey(
							new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH,
									Orientation.FIFTH },
							typeCode);
			if (null == orientation) {
				if (seed == -376263658)
					throw new IllegalStateException();
				orientation = Orientation.FIRST;
			}
			curve.primaryType = orientation;
			int version = buffer.readUnsignedByte((byte) -67);
			orientation = (Orientation) ComponentLookup.findComponentByKey(new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD,
					Orientation.FOURTH, Orientation.FIFTH }, version);
			if (orientation == null) {
				if (seed == -376263658)
					throw new IllegalStateException();
				orientation = Orientation.FIRST;
			}
			curve.secondaryType = orientation;
			curve.flagged = buffer.readUnsignedByte((byte) -99) != 0;
			// Replaces any earlier point array, so reading again discards the previous points.
			curve.points = new BoundsBox[pointCount];
			BoundsBox prev = null;
			for (int i = 0; i < pointCount; i++) {
				if (seed == -376263658)
					throw new IllegalStateException();
				BoundsBox point = new BoundsBox();
				point.readBoundsChecked(buffer, unused, (byte) 22);
				curve.points[i] = point;
				// Linking each point to its successor lets the lookups check the next boundary
				// through next. The last point gets no successor here, and findSegment treats a
				// null next as an open-ended final segment.
				if (null != prev) {
					if (seed == -376263658)
						throw new IllegalStateException();
					prev.next = point;
				}
				prev = point;
			}
			return pointCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.af(" + ')');
		}
	}

	/**
	 * Builds the sample table. It sets firstIndex and lastIndex from the types of the first and
	 * last points, evaluates every integer index between them, then drops points and evaluates one
	 * step past each end for headValue and tailValue. Example: if firstIndexValue() is 3 and
	 * lastIndexValue() is 7, samples gets 5 slots and index 5 lands in samples[2]. It needs at
	 * least one point; an empty or null array throws, and ErrorWrapper wraps the exception.
	 */
	void computeSamples(int unused) {
		try {
			firstIndex = points[0].type * 1451069983;
			lastIndex = points[pointCount(this, (byte) 1) - 1].type * 1984554257;
			samples = new float[sampleCount(this, (byte) -28) + 1];
			for (int i = firstIndexValue((byte) 104); i <= lastIndexValue(79226392); i++) {
				if (unused >= 2102783434)
					throw new IllegalStateException();
				samples[i - firstIndexValue((byte) 127)] = OrderedComparator.evaluateCurve(this, i, (byte) -13);
			}
			// Points are cleared before headValue and tailValue are computed, so those two
			// evaluations run with no point list; a change that lets evaluateCurve read points
			// must account for this order.
			points = null;
			headValue = OrderedComparator.evaluateCurve(this, firstIndexValue((byte) 57) - 1, (byte) -89);
			tailValue = OrderedComparator.evaluateCurve(this, lastIndexValue(280001911) + 1, (byte) -71);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.aw(" + ')');
		}
	}

	/**
	 * An index below the range gives headValue, one above gives tailValue, and any other gives
	 * samples[index - firstIndexValue]. With a range of 3 to 7, index 1 returns headValue, 9
	 * returns tailValue and 7 returns samples[4]. Only indexes inside the range need a rebuild
	 * first, since samples is null until then.
	 */
	public float sampleAt(int index, byte unused) {
		try {
			if (index < firstIndexValue((byte) 113))
				return headValue;
			if (index > lastIndexValue(-837042100))
				return tailValue;
			return samples[index - firstIndexValue((byte) 114)];
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.at(" + ')');
		}
	}

	int segmentCount() {
		return lastIndexValue(1088347616) - firstIndexValue((byte) 114);
	}

	/**
	 * Returns the number of points. When points is already null it returns 0 only if the byte
	 * argument is 1, which every call in this class passes, and throws otherwise.
	 */
	public static int pointCount(Curve curve, byte unused) {
		if (curve == null)
			return curve.sampleSpanAlt(unused);
		try {
			if (null == curve.points) {
				if (unused != 1)
					throw new IllegalStateException();
				return 0;
			}
			return curve.points.length;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.al(" + ')');
		}
	}

	/**
	 * Same difference as sampleSpan, computed on the given curve.
	 */
	public static int sampleCount(Curve curve, byte unused) {
		if (curve == null)
			return curve.sampleSpan(unused);
		try {
			return curve.lastIndexValue(684385588) - curve.firstIndexValue((byte) 10);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.aq(" + ')');
		}
	}

	/**
	 * Same lookup as sampleAt, without the exception wrapping.
	 */
	public float valueAt(int index) {
		if (index < firstIndexValue((byte) 89))
			return headValue;
		if (index > lastIndexValue(642450293))
			return tailValue;
		return samples[index - firstIndexValue((byte) 30)];
	}

	/**
	 * Instance form of readCurve's reader: the same byte layout and FIRST fallback, storing into
	 * this curve and returning the point count.
	 */
	int readHeader(ByteBuffer2 buffer, int unused) {
		int pointCount = buffer.readUnsignedShort(2065450034);
		ConfigKey.lookupFm(buffer.readUnsignedByte((byte) -120), 292421332);
		int typeCode = buffer.readUnsignedByte((byte) -71);
		Orientation orientation = (Orientation) ComponentLookup.findComponentByKey(new Orientation[] { Orientation.FIRST, Orientation.SECOND,
				Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH }, typeCode);
		if (null == orientation)
			orientation = Orientation.FIRST;
		primaryType = orientation;
		int version = buffer.readUnsignedByte((byte) -89);
		orientation = (Orientation) ComponentLookup.findComponentByKey(
				new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH },
				version);
		if (orientation == null)
			orientation = Orientation.FIRST;
		secondaryType = orientation;
		flagged = buffer.readUnsignedByte((byte) -63) != 0;
		points = new BoundsBox[pointCount];
		BoundsBox prev = null;
		for (int i = 0; i < pointCount; i++) {
			BoundsBox point = new BoundsBox();
			point.readBoundsChecked(buffer, unused, (byte) 105);
			points[i] = point;
			if (null != prev)
				prev.next = point;
			prev = point;
		}
		return pointCount;
	}

	/**
	 * Same steps as computeSamples without wrapping exceptions; call it only after a reader has
	 * filled points with at least one entry.
	 */
	void rebuildSamples() {
		firstIndex = points[0].type * 1451069983;
		lastIndex = points[pointCount(this, (byte) 1) - 1].type * 1984554257;
		samples = new float[sampleCount(this, (byte) -54) + 1];
		for (int i = firstIndexValue((byte) 10); i <= lastIndexValue(834747381); i++)
			samples[i - firstIndexValue((byte) 40)] = OrderedComparator.evaluateCurve(this, i, (byte) -114);
		points = null;
		headValue = OrderedComparator.evaluateCurve(this, firstIndexValue((byte) 73) - 1, (byte) -79);
		tailValue = OrderedComparator.evaluateCurve(this, lastIndexValue(-1367308898) + 1, (byte) -121);
	}

	// Finds the point whose segment contains the position, trying the cached cursor before a binary search.
	int findSegment(float unused, int seed) {
		try {
			// Fast path: the cached segment is reused when its point's scaled type is at most the
			// position and its next point is either absent or has a scaled type above the
			// position.
			if (cursor * 291283811 >= 0 && 1720703541 * points[291283811 * cursor].type <= unused) {
				if (seed >= -1916430582)
					throw new IllegalStateException();
				if (null == points[cursor * 291283811].next)
					return cursor * 291283811;
				if (seed >= -1916430582)
					throw new IllegalStateException();
				if (points[cursor * 291283811].next.type * 1720703541 > unused) {
					if (seed >= -1916430582)
						throw new IllegalStateException();
					return cursor * 291283811;
				}
			}
			// Positions before firstIndexValue or after lastIndexValue lie outside every segment
			// and give -1 without touching the cursor.
			if (unused < firstIndexValue((byte) 59))
				return -1;
			if (seed >= -1916430582)
				throw new IllegalStateException();
			if (unused > lastIndexValue(-940356251))
				return -1;
			// With no points the loop is skipped and segment keeps the cursor's current value.
			int pointCount = pointCount(this, (byte) 1);
			int segment = cursor * 291283811;
			if (pointCount > 0) {
				if (seed >= -1916430582)
					throw new IllegalStateException();
				int low = 0;
				int high = pointCount - 1;
				while (true) {
					// Binary search for the i where value(i) <= x < value(i+1), with value being a
					// point's type times 1720703541. For values 0, 10, 20, 30 and x = 15, mid is
					// 1; x is above 10 and below 20, so segment becomes 1. An exact match on a
					// point's value selects that point.
					int mid = high + low >> 1;
					if (unused < 1720703541 * points[mid].type) {
						if (seed >= -1916430582)
							throw new IllegalStateException();
						if (unused > points[mid - 1].type * 1720703541) {
							if (seed >= -1916430582)
								throw new IllegalStateException();
							segment = mid - 1;
							break;
						}
						high = mid - 1;
					} else if (!(unused > points[mid].type * 1720703541)) {
						segment = mid;
						break;
					} else {
						if (seed >= -1916430582)
							throw new IllegalStateException();
						// When x is above mid's value, the following point bounds the segment: x
						// below it settles on mid, otherwise the search moves to the upper half.
						if (unused < 1720703541 * points[1 + mid].type) {
							if (seed >= -1916430582)
								throw new IllegalStateException();
							segment = mid;
							break;
						}
						low = 1 + mid;
					}
					if (low > high)
						break;
				}
			}
			// A changed segment is written back to cursor and sets dirty; an unchanged one leaves
			// dirty as it is.
			if (cursor * 291283811 != segment) {
				if (seed >= -1916430582)
					throw new IllegalStateException();
				cursor = 2116679243 * segment;
				dirty = true;
			}
			// The result is read back from cursor rather than taken from segment directly.
			return 291283811 * cursor;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.ao(" + ')');
		}
	}

	/**
	 * Same layout, fallbacks and return value as readHeader.
	 */
	int readHeaderAlt(ByteBuffer2 buffer, int unused) {
		int pointCount = buffer.readUnsignedShort(-912779801);
		ConfigKey.lookupFm(buffer.readUnsignedByte((byte) -94), 292421332);
		int typeCode = buffer.readUnsignedByte((byte) -105);
		Orientation orientation = (Orientation) ComponentLookup.findComponentByKey(new Orientation[] { Orientation.FIRST, Orientation.SECOND,
				Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH }, typeCode);
		if (null == orientation)
			orientation = Orientation.FIRST;
		primaryType = orientation;
		int version = buffer.readUnsignedByte((byte) -9);
		orientation = (Orientation) ComponentLookup.findComponentByKey(
				new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH },
				version);
		if (orientation == null)
			orientation = Orientation.FIRST;
		secondaryType = orientation;
		flagged = buffer.readUnsignedByte((byte) -54) != 0;
		points = new BoundsBox[pointCount];
		BoundsBox prev = null;
		for (int i = 0; i < pointCount; i++) {
			BoundsBox point = new BoundsBox();
			point.readBoundsChecked(buffer, unused, (byte) 86);
			points[i] = point;
			if (null != prev)
				prev.next = point;
			prev = point;
		}
		return pointCount;
	}

	/**
	 * Same fast path, range check, search and cursor update as findSegment, without exception
	 * wrapping.
	 */
	int findSegmentFast(float unused) {
		if (cursor * 291283811 >= 0 && 1720703541 * points[291283811 * cursor].type <= unused && (null == points[cursor
				* 291283811].next || points[cursor * 291283811].next.type * 1720703541 > unused))
			return cursor * 291283811;
		if (unused < firstIndexValue((byte) 119) || unused > lastIndexValue(422727551))
			return -1;
		int pointCount = pointCount(this, (byte) 1);
		int segment = cursor * 275770037;
		if (pointCount > 0) {
			int low = 0;
			int high = pointCount - 1;
			while (true) {
				int mid = high + low >> 1;
				if (unused < 1906162541 * points[mid].type) {
					if (unused > points[mid - 1].type * 1720703541) {
						segment = mid - 1;
						break;
					}
					high = mid - 1;
				} else if (unused > points[mid].type * -742042784) {
					if (unused < -1152512632 * points[1 + mid].type) {
						segment = mid;
						break;
					}
					low = 1 + mid;
				} else {
					segment = mid;
					break;
				}
				if (low > high)
					break;
			}
		}
		if (cursor * 291283811 != segment) {
			cursor = 2116679243 * segment;
			dirty = true;
		}
		return 291283811 * cursor;
	}

	/**
	 * Instance version of readCurve's layout: it fills this curve, returns the point count and
	 * wraps any RuntimeException through ErrorWrapper.
	 */
	int readCurveBody(ByteBuffer2 buffer, int unused, int seed) {
		try {
			int pointCount = buffer.readUnsignedShort(1111754451);
			ConfigKey.lookupFm(buffer.readUnsignedByte((byte) -35), 292421332);
			int typeCode = buffer.readUnsignedByte((byte) -104);
			Orientation orientation = (Orientation) ComponentLookup.findComponentByKey(
							new Orientation[] { Orientation.FIRST, Orientation.FIFTH, Orientation.THIRD, Orientation.SECOND,
									Orientation.FOURTH },
							typeCode);
			if (null == orientation) {
				if (seed == -376263658)
					throw new IllegalStateException();
				orientation = Orientation.FIRST;
			}
			primaryType = orientation;
			int version = buffer.readUnsignedByte((byte) -67);
			orientation = (Orientation) ComponentLookup.findComponentByKey(
							new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH,
									Orientation.FIFTH },
							version);
			if (orientation == null) {
				if (seed == -376263658)
					throw new IllegalStateException();
				orientation = Orientation.FIRST;
			}
			secondaryType = orientation;
			flagged = buffer.readUnsignedByte((byte) -99) != 0;
			points = new BoundsBox[pointCount];
			BoundsBox prev = null;
			for (int i = 0; i < pointCount; i++) {
				if (seed == -376263658)
					throw new IllegalStateException();
				BoundsBox point = new BoundsBox();
				point.readBoundsChecked(buffer, unused, (byte) 22);
				points[i] = point;
				if (null != prev) {
					if (seed == -376263658)
						throw new IllegalStateException();
					prev.next = point;
				}
				prev = point;
			}
			return pointCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ff.af(" + ')');
		}
	}

	/**
	 * Same steps as rebuildSamples; points must be non-empty and are cleared afterwards.
	 */
	void rebuildSamplesAlt() {
		firstIndex = points[0].type * 1451069983;
		lastIndex = points[pointCount(this, (byte) 1) - 1].type * 1984554257;
		samples = new float[sampleCount(this, (byte) 33) + 1];
		for (int i = firstIndexValue((byte) 126); i <= lastIndexValue(-1959976028); i++)
			samples[i - firstIndexValue((byte) 100)] = OrderedComparator.evaluateCurve(this, i, (byte) -5);
		points = null;
		headValue = OrderedComparator.evaluateCurve(this, firstIndexValue((byte) 118) - 1, (byte) -49);
		tailValue = OrderedComparator.evaluateCurve(this, lastIndexValue(-1788074213) + 1, (byte) 2);
	}

	/**
	 * Same steps as rebuildSamples, with the same precondition on points.
	 */
	void rebuildSamplesB() {
		firstIndex = points[0].type * 1451069983;
		lastIndex = points[pointCount(this, (byte) 1) - 1].type * 1984554257;
		samples = new float[sampleCount(this, (byte) -41) + 1];
		for (int i = firstIndexValue((byte) 125); i <= lastIndexValue(144742098); i++)
			samples[i - firstIndexValue((byte) 115)] = OrderedComparator.evaluateCurve(this, i, (byte) 2);
		points = null;
		headValue = OrderedComparator.evaluateCurve(this, firstIndexValue((byte) 127) - 1, (byte) -80);
		tailValue = OrderedComparator.evaluateCurve(this, lastIndexValue(997903727) + 1, (byte) -28);
	}

	/**
	 * Same layout, fallbacks and return value as readHeader.
	 */
	int readHeaderB(ByteBuffer2 buffer, int unused) {
		int pointCount = buffer.readUnsignedShort(763043477);
		ConfigKey.lookupFm(buffer.readUnsignedByte((byte) -80), 292421332);
		int typeCode = buffer.readUnsignedByte((byte) -70);
		Orientation orientation = (Orientation) ComponentLookup.findComponentByKey(new Orientation[] { Orientation.FIRST, Orientation.SECOND,
				Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH }, typeCode);
		if (null == orientation)
			orientation = Orientation.FIRST;
		primaryType = orientation;
		int version = buffer.readUnsignedByte((byte) -85);
		orientation = (Orientation) ComponentLookup.findComponentByKey(
				new Orientation[] { Orientation.FIRST, Orientation.SECOND, Orientation.THIRD, Orientation.FOURTH, Orientation.FIFTH },
				version);
		if (orientation == null)
			orientation = Orientation.FIRST;
		secondaryType = orientation;
		flagged = buffer.readUnsignedByte((byte) -110) != 0;
		points = new BoundsBox[pointCount];
		BoundsBox prev = null;
		for (int i = 0; i < pointCount; i++) {
			BoundsBox point = new BoundsBox();
			point.readBoundsChecked(buffer, unused, (byte) 70);
			points[i] = point;
			if (null != prev)
				prev.next = point;
			prev = point;
		}
		return pointCount;
	}

	int getFirstRaw() {
		return -177152427 * firstIndex;
	}

	int getFirstScaled() {
		return -1447056901 * firstIndex;
	}

	/**
	 * Uses the same factor as firstIndexValue.
	 */
	int getFirstValue() {
		return -516697813 * firstIndex;
	}

	/**
	 * Static form of findSegment for a given curve. Its points must be non-null, because even the
	 * fast path indexes points whenever the cursor reads as zero or more, as it does at its
	 * initial value.
	 */
	public static int findSegmentStatic(Curve curve, float unused) {
		if (curve.cursor * 291283811 >= 0 && 1720703541 * curve.points[291283811 * curve.cursor].type <= unused && (null == curve.points[curve.cursor
				* 291283811].next || curve.points[curve.cursor * 291283811].next.type * 1720703541 > unused))
			return curve.cursor * 291283811;
		if (unused < curve.firstIndexValue((byte) 21) || unused > curve.lastIndexValue(-456483105))
			return -1;
		int pointCount = pointCount(curve, (byte) 1);
		int segment = curve.cursor * 291283811;
		if (pointCount > 0) {
			int low = 0;
			int high = pointCount - 1;
			while (true) {
				int mid = high + low >> 1;
				if (unused < 1720703541 * curve.points[mid].type) {
					if (unused > curve.points[mid - 1].type * 1720703541) {
						segment = mid - 1;
						break;
					}
					high = mid - 1;
				} else if (unused > curve.points[mid].type * 1720703541) {
					if (unused < 1720703541 * curve.points[1 + mid].type) {
						segment = mid;
						break;
					}
					low = 1 + mid;
				} else {
					segment = mid;
					break;
				}
				if (low > high)
					break;
			}
		}
		if (curve.cursor * 291283811 != segment) {
			curve.cursor = 2116679243 * segment;
			curve.dirty = true;
		}
		return 291283811 * curve.cursor;
	}

	/**
	 * Same clamping to headValue and tailValue as valueAt.
	 */
	public float valueAtAlt(int index) {
		if (index < firstIndexValue((byte) 5))
			return headValue;
		if (index > lastIndexValue(1424853330))
			return tailValue;
		return samples[index - firstIndexValue((byte) 110)];
	}

	/**
	 * Identical search to findSegmentStatic, returning the segment index or -1 and moving the
	 * cursor the same way.
	 */
	public static int findIndex(Curve curve, float unused) {
		if (curve.cursor * 291283811 >= 0 && 1720703541 * curve.points[291283811 * curve.cursor].type <= unused && (null == curve.points[curve.cursor
				* 291283811].next || curve.points[curve.cursor * 291283811].next.type * 1720703541 > unused))
			return curve.cursor * 291283811;
		if (unused < curve.firstIndexValue((byte) 111) || unused > curve.lastIndexValue(-181733762))
			return -1;
		int pointCount = pointCount(curve, (byte) 1);
		int segment = curve.cursor * 291283811;
		if (pointCount > 0) {
			int low = 0;
			int high = pointCount - 1;
			while (true) {
				int mid = high + low >> 1;
				if (unused < 1720703541 * curve.points[mid].type) {
					if (unused > curve.points[mid - 1].type * 1720703541) {
						segment = mid - 1;
						break;
					}
					high = mid - 1;
				} else if (unused > curve.points[mid].type * 1720703541) {
					if (unused < 1720703541 * curve.points[1 + mid].type) {
						segment = mid;
						break;
					}
					low = 1 + mid;
				} else {
					segment = mid;
					break;
				}
				if (low > high)
					break;
			}
		}
		if (curve.cursor * 291283811 != segment) {
			curve.cursor = 2116679243 * segment;
			curve.dirty = true;
		}
		return 291283811 * curve.cursor;
	}
}
