/*
 * Alongside the PlayerEntity2 ordering sit two static helpers. evaluateCurve reads a piecewise
 * curve at a position and stores polynomial coefficients on the Curve object itself. createPool
 * hands out a CacheSlot whose packet buffer is sized from its source. The ordering is reached
 * through compare and compareWrapped, which both pass compareKeys a guard above its threshold.
 * compareOrdered, compareMirrored, compareDirect and compareFallback follow the same
 * world-then-key shape without guard checks or error wrapping. Every world test multiplies the
 * field by a constant before comparing it with zero, and every key comparison goes through
 * getNameData and compareNormalized.
 */
package unnamed;

/**
 * Orders PlayerEntity2 values by key when both have a non-zero world, otherwise defers to compareOrDefault;
 * mirrored picks the direction of the key comparison.
 */
public class OrderedComparator extends ComparatorChain {
    public static final int MAX_DEPTH = 15;
    static int instanceCount;
    static final int DEFAULT_OFFSET = 12;
    /**
     * Set once at construction. When true the first entry's name data is compared against the
     * second's; when false the arguments swap, so the two settings give opposite orders for pairs
     * that both have a world.
     */
    final boolean mirrored;
    
    /**
     * Static form of the world-then-key rule with no guard checks and no ErrorWrapper wrapping, so
     * failures propagate as thrown.
     */
    public static int compareOrdered(final OrderedComparator comparator, final PlayerEntity2 first, final PlayerEntity2 second) {
        if (comparator == null) {
            comparator.compareDirect(first, first);
        }
        // Both world values must be non-zero after scaling; if either is zero, the pair goes to
        // compareOrDefault instead of the name comparison.
        if (0 != first.world * 584845755 && 0 != second.world * 584845755) {
            if (comparator.mirrored) {
                return first.getNameData(710705081).compareNormalized(second.getNameData(1166031898), 1591588445);
            }
            return second.getNameData(1811099092).compareNormalized(first.getNameData(936909797), 1591588445);
        }
        return comparator.compareOrDefault(first, second, -1309674587);
    }
    
    /**
     * Comparator body used by compare and compareWrapped. The guard must exceed 423601602, but it
     * is checked only once the first entry's world test passes.
     */
    int compareKeys(final PlayerEntity2 first, final PlayerEntity2 second, final int guard) {
        try {
            if (0 != first.world * 584845755) {
                if (guard <= 423601602) {
                    throw new IllegalStateException();
                }
                if (0 != second.world * 584845755) {
                    if (guard <= 423601602) {
                        throw new IllegalStateException();
                    }
                    int result;
                    if (this.mirrored) {
                        if (guard <= 423601602) {
                            throw new IllegalStateException();
                        }
                        result = first.getNameData(147271446).compareNormalized(second.getNameData(-242466935), 1591588445);
                    }
                    else {
                        result = second.getNameData(-816548397).compareNormalized(first.getNameData(-173883937), 1591588445);
                    }
                    return result;
                }
            }
            // Reached whenever either world is zero after scaling, including when only the second
            // entry's world is zero.
            return compareOrDefault(first, second, -1309674587);
        }
        catch (RuntimeException exception) {
        throw ErrorWrapper.wrap(exception, new StringBuilder().append("fv.af(").append(')').toString());
    }
    }
    
    /**
     * Returns 0 for a null curve or one with no points, and requires a guard below 8 once the
     * curve is non-null. A point's position is its type field times a fixed multiplier, and its
     * value is maxX. Positions outside the points follow primaryType or secondaryType, and a
     * loaded curve returns the first value everywhere inside. In-range positions use the segment
     * from segmentAt, evaluated as flat, stepped or cubic depending on its tangent fields.
     */
    static float evaluateCurve(final Curve curve, final float position, final byte guard) {
        try {
            if (curve != null) {
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
                if (Curve.pointCount(curve, (byte)1) != 0) {
                    // Before the first point, CLAMP holds the first point's value; any other
                    // primaryType defers to computeCurveHeight, with true marking the leading
                    // side.
                    if (position < curve.points[0].type * 1720703541) {
                        if (guard >= 8) {
                            throw new IllegalStateException();
                        }
                        if (Orientation.CLAMP == curve.primaryType) {
                            if (guard >= 8) {
                                throw new IllegalStateException();
                            }
                            return curve.points[0].maxX;
                        }
                        return WorldViewManager.computeCurveHeight(curve, position, true, 191954913);
                    }
                    // After the last point the same rule applies, using secondaryType and the last
                    // point.
                    if (position > curve.points[Curve.pointCount(curve, (byte)1) - 1].type * 1720703541) {
                        if (guard >= 8) {
                            throw new IllegalStateException();
                        }
                        if (curve.secondaryType == Orientation.CLAMP) {
                            if (guard >= 8) {
                                throw new IllegalStateException();
                            }
                            return curve.points[Curve.pointCount(curve, (byte)1) - 1].maxX;
                        }
                        return WorldViewManager.computeCurveHeight(curve, position, false, 191954913);
                    }
                    // Checked only after both range tests, so a loaded curve still applies its
                    // clamp or extrapolation outside the points.
                    if (curve.loaded) {
                        if (guard >= 8) {
                            throw new IllegalStateException();
                        }
                        return curve.points[0].maxX;
                    }
                    final BoundsBox segment = curve.segmentAt(position, 1452496094);
                    boolean constant = false;
                    boolean stepped = false;
                    if (null != segment) {
                        if (guard >= 8) {
                            throw new IllegalStateException();
                        }
                        classify: {
                            // A zero outgoing tangent, with maxY and minZ both 0, marks a flat
                            // segment that returns its own value.
                            if (segment.maxY == 0.0f && 0.0f == segment.minZ) {
                                if (guard >= 8) {
                                    throw new IllegalStateException();
                                }
                                constant = true;
                            }
                            else {
                                // Both tangent fields at Float.MAX_VALUE mark a stepped segment;
                                // if only one is MAX_VALUE, the segment falls through to the
                                // normal checks.
                                if (Float.MAX_VALUE == segment.maxY) {
                                    if (guard >= 8) {
                                        throw new IllegalStateException();
                                    }
                                    if (segment.minZ == Float.MAX_VALUE) {
                                        if (guard >= 8) {
                                            throw new IllegalStateException();
                                        }
                                        stepped = true;
                                        break classify;
                                    }
                                }
                                // A segment with no next point is treated as flat, since there is
                                // no end point to interpolate toward.
                                if (segment.next != null) {
                                    if (guard >= 8) {
                                        throw new IllegalStateException();
                                    }
                                    // Coefficients are rebuilt only while curve.dirty is set, and
                                    // the flag is cleared at the end, so later calls reuse the
                                    // stored values until something sets it again.
                                    if (curve.dirty) {
                                        if (guard >= 8) {
                                            throw new IllegalStateException();
                                        }
                                        // Control points sit a third of the way along the
                                        // tangents: forward from the start along (maxY, minZ), and
                                        // back from the end along the next point's (minY, minX).
                                        // With a start x of 0 and maxY of 3, control1X is 1.
                                        final float startX = segment.type * 1720703541;
                                        final float startY = segment.maxX;
                                        final float control1X = startX + 0.33333334f * segment.maxY;
                                        final float control1Y = 0.33333334f * segment.minZ + startY;
                                        final float endX = 1720703541 * segment.next.type;
                                        final float endY = segment.next.maxX;
                                        final float control2X = endX - 0.33333334f * segment.next.minY;
                                        final float control2Y = endY - segment.next.minX * 0.33333334f;
                                        // Flagged curves are fitted as a cubic Bézier in a
                                        // normalized parameter; unflagged ones get a cubic
                                        // polynomial in the raw distance from the segment start.
                                        if (curve.flagged) {
                                            if (guard >= 8) {
                                                throw new IllegalStateException();
                                            }
                                            float firstX = control1X;
                                            float secondX = control2X;
                                            float firstY = control1Y;
                                            float secondY = control2Y;
                                            if (null == curve) {
                                                if (guard >= 8) {
                                                    throw new IllegalStateException();
                                                }
                                            }
                                            else {
                                                final float spanX = endX - startX;
                                                // A zero-width segment leaves the stored
                                                // coefficients untouched.
                                                if (0.0f == spanX) {
                                                    if (guard >= 8) {
                                                        throw new IllegalStateException();
                                                    }
                                                }
                                                else {
                                                    final float firstOffset = firstX - startX;
                                                    final float secondOffset = secondX - startX;
                                                    // Control x positions become fractions of the span.
                                                    // With start 0, end 3 and control x values 1 and 2,
                                                    // the ratios are 1/3 and 2/3, which sets
                                                    // curve.active to true.
                                                    final float[] ratios = new float[2];
                                                    ratios[0] = firstOffset / spanX;
                                                    ratios[1] = secondOffset / spanX;
                                                    boolean linear;
                                                    if (ratios[0] == 0.33333334f) {
                                                        if (guard >= 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        if (ratios[1] == 0.6666667f) {
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            linear = true;
                                                        }
                                                        else {
                                                            linear = false;
                                                        }
                                                    }
                                                    else {
                                                        linear = false;
                                                    }
                                                    // active records only whether the ratios hit those
                                                    // float constants exactly; the clamping below does
                                                    // not update it.
                                                    curve.active = linear;
                                                    final float originalFirst = ratios[0];
                                                    final float originalSecond = ratios[1];
                                                    // The first ratio is clamped to at least 0 and the
                                                    // second to at most 1; the originals are kept so the
                                                    // y values can be rescaled afterwards.
                                                    if (ratios[0] < 0.0f) {
                                                        if (guard >= 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        ratios[0] = 0.0f;
                                                    }
                                                    if (ratios[1] > 1.0f) {
                                                        if (guard >= 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        ratios[1] = 1.0f;
                                                    }
                                                    // Runs only when the first ratio exceeds 1 or the
                                                    // second is below -1. It mirrors the second ratio to
                                                    // 1 - r and clamps both ratios to at least 0. If
                                                    // either still exceeds 1 and the test passes,
                                                    // CurveFitter.normalize adjusts them, and the second
                                                    // ratio is then mirrored back.
                                                    outOfRange: {
                                                        if (!(ratios[0] > 1.0f)) {
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            if (!(ratios[1] < -1.0f)) {
                                                                break outOfRange;
                                                            }
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                        }
                                                        ratios[1] = 1.0f - ratios[1];
                                                        if (ratios[0] < 0.0f) {
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            ratios[0] = 0.0f;
                                                        }
                                                        if (ratios[1] < 0.0f) {
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            ratios[1] = 0.0f;
                                                        }
                                                        stillOutOfRange: {
                                                            if (!(ratios[0] > 1.0f)) {
                                                                if (guard >= 8) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                if (!(ratios[1] > 1.0f)) {
                                                                    break stillOutOfRange;
                                                                }
                                                                if (guard >= 8) {
                                                                    throw new IllegalStateException();
                                                                }
                                                            }
                                                            // The test expands to r0² + r1² + r0·r1 - 2r0 - 2r1
                                                            // + 1, plus CurveMath.epsilon. With r0 = 1.5 and r1
                                                            // = 0, the polynomial part is 0.25.
                                                            if ((ratios[1] - 2.0f) * ratios[1]
                                                                    + ratios[0] * (ratios[1] + (ratios[0] - 2.0f)) + 1.0f + CurveMath.epsilon
                                                                    > 0.0f) {
                                                                if (guard >= 8) {
                                                                    throw new IllegalStateException();
                                                                }
                                                                CurveFitter.normalize(ratios, -1189994107);
                                                            }
                                                        }
                                                        ratios[1] = 1.0f - ratios[1];
                                                    }
                                                    // When a ratio moved, its control y is scaled by the
                                                    // same factor relative to the nearer endpoint; an
                                                    // original of -0.5 clamped to 0 pulls firstY onto
                                                    // startY. A zero original first ratio, or an
                                                    // original second ratio of exactly 1, skips the
                                                    // division.
                                                    if (originalFirst != ratios[0]) {
                                                        if (guard >= 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        final float clampedFirstX = spanX * ratios[0] + startX;
                                                        if (0.0f != originalFirst) {
                                                            firstY = startY + (firstY - startY) * ratios[0] / originalFirst;
                                                        }
                                                    }
                                                    if (ratios[1] != originalSecond) {
                                                        if (guard >= 8) {
                                                            throw new IllegalStateException();
                                                        }
                                                        final float clampedSecondX = startX + spanX * ratios[1];
                                                        if (originalSecond != 1.0f) {
                                                            if (guard >= 8) {
                                                                throw new IllegalStateException();
                                                            }
                                                            secondY = endY - (endY - secondY) * (1.0f - ratios[1]) / (1.0f - originalSecond);
                                                        }
                                                    }
                                                    curve.maxValue = startX;
                                                    curve.endValue = endX;
                                                    // These are the coefficients of the normalized x(t)
                                                    // for control ratios a and b: minX = 3a, scaleA =
                                                    // 3(b - 2a), scaleB = 1 - 3b + 3a, and offset 0.
                                                    // With a = 1/3 and b = 2/3 they are 1, 0 and 0, so
                                                    // x(t) = t.
                                                    final float firstRatio = ratios[0];
                                                    final float secondRatio = ratios[1];
                                                    final float leadDelta = firstRatio - 0.0f;
                                                    final float middleDelta = secondRatio - firstRatio;
                                                    final float trailDelta = 1.0f - secondRatio;
                                                    final float bend = middleDelta - leadDelta;
                                                    curve.scaleB = trailDelta - middleDelta - bend;
                                                    curve.scaleA = bend + (bend + bend);
                                                    curve.minX = leadDelta + leadDelta + leadDelta;
                                                    curve.offset = 0.0f;
                                                    // Receives the four y values, including the rescaled
                                                    // control ys, and the curve that now holds the x
                                                    // coefficients.
                                                    CurveFitter.fitCoefficients(startY, firstY, secondY, endY, curve, (byte)-47);
                                                }
                                            }
                                        }
                                        else if (curve == null) {
                                            if (guard >= 8) {
                                                throw new IllegalStateException();
                                            }
                                        }
                                        else {
                                            // Builds a cubic in d = position - startX: value =
                                            // scaleB + scaleA·d + minX·d² + offset·d³. It matches
                                            // startY and the start slope at d = 0, and endY and
                                            // the end slope at d = spanX.
                                            curve.maxValue = startX;
                                            final float spanX = endX - startX;
                                            final float spanY = endY - startY;
                                            final float leadX = control1X - startX;
                                            float startSlope = 0.0f;
                                            float endSlope = 0.0f;
                                            // A control point level with its endpoint in x leaves
                                            // that slope at 0 rather than dividing by zero.
                                            if (leadX != 0.0f) {
                                                if (guard >= 8) {
                                                    throw new IllegalStateException();
                                                }
                                                startSlope = (control1Y - startY) / leadX;
                                            }
                                            final float trailX = endX - control2X;
                                            if (0.0f != trailX) {
                                                if (guard >= 8) {
                                                    throw new IllegalStateException();
                                                }
                                                endSlope = (endY - control2Y) / trailX;
                                            }
                                            // Example: start (0, 0), end (2, 4) and tangents
                                            // giving both slopes 2 produce offset 0, minX 0,
                                            // scaleA 2 and scaleB 0, so position 1 evaluates to 2.
                                            final float inverseSpanSquared = 1.0f / (spanX * spanX);
                                            final float startTerm = spanX * startSlope;
                                            final float endTerm = endSlope * spanX;
                                            // With Δ the span and s0, s1 the two slopes, offset is
                                            // (s0·Δ + s1·Δ - 2Δy)/Δ³ and minX is (3Δy - 2s0·Δ -
                                            // s1·Δ)/Δ².
                                            curve.offset = inverseSpanSquared * (startTerm + endTerm - spanY - spanY) / spanX;
                                            curve.minX = (spanY + (spanY + spanY) - startTerm - startTerm - endTerm) * inverseSpanSquared;
                                            curve.scaleA = startSlope;
                                            curve.scaleB = startY;
                                        }
                                        // Cleared even when a zero span skipped the fit.
                                        curve.dirty = false;
                                    }
                                }
                                else {
                                    constant = true;
                                }
                            }
                        }
                        if (constant) {
                            if (guard >= 8) {
                                throw new IllegalStateException();
                            }
                            return segment.maxX;
                        }
                        // A stepped segment gives its own value exactly at its start position and
                        // the next point's value anywhere after it, falling back to its own value
                        // when there is no next point.
                        if (stepped) {
                            if (guard >= 8) {
                                throw new IllegalStateException();
                            }
                            if (1720703541 * segment.type != position) {
                                if (guard >= 8) {
                                    throw new IllegalStateException();
                                }
                                if (null != segment.next) {
                                    return segment.next.maxX;
                                }
                                if (guard >= 8) {
                                    throw new IllegalStateException();
                                }
                            }
                            return segment.maxX;
                        }
                        if (curve.flagged) {
                            return CurveFitter.interpolate(curve, position, -117745962);
                        }
                        float result;
                        if (null == curve) {
                            if (guard >= 8) {
                                throw new IllegalStateException();
                            }
                            result = 0.0f;
                        }
                        else {
                            // Horner form of the cubic set up in the unflagged branch, taken from
                            // the distance to the stored segment start.
                            final float delta = position - curve.maxValue;
                            result = delta * ((delta * curve.offset + curve.minX) * delta + curve.scaleA) + curve.scaleB;
                        }
                        return result;
                    }
                    // Reached only when segmentAt returns null.
                    return 0.0f;
                }
                if (guard >= 8) {
                    throw new IllegalStateException();
                }
            }
            return 0.0f;
        }
        catch (RuntimeException exception) {
        throw ErrorWrapper.wrap(exception, new StringBuilder().append("fv.af(").append(')').toString());
    }
    }
    
    /**
     * Comparator entry point. Both arguments must be PlayerEntity2; anything else fails the cast and is
     * wrapped.
     */
    @Override
    public int compare(final Object first, final Object second) {
        try {
            return this.compareKeys((PlayerEntity2)first, (PlayerEntity2)second, 666734756);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, new StringBuilder().append("fv.compare(").append(')').toString());
        }
    }
    
    /**
     * Reuses the top CacheSlot from the static pool when poolSize is non-zero, and otherwise
     * builds a new one; the guard must be below -1673184551 on the paths that check it. The
     * returned slot gets its source, size class, buffer, cipher and cursor set, with the source's
     * header value already written as the buffer's first byte.
     */
    public static CacheSlot createPool(final PacketType source, final Codec cipher, final int guard) {
        try {
            CacheSlot pool;
            if (0 == CacheSlot.poolSize * -970155801) {
                if (guard >= -1673184551) {
                    throw new IllegalStateException();
                }
                pool = new CacheSlot();
            }
            else {
                // The compound assignment updates poolSize before its scaled value indexes the
                // pool.
                pool = CacheSlot.pool[(CacheSlot.poolSize -= 1505163991) * -970155801];
            }
            final CacheSlot slot = pool;
            slot.source = source;
            slot.sizeClass = source.length * 776030197;
            // Buffer capacity comes from the size class as read through its multiplier: -1 gives
            // 260, -2 gives 10000, up to 18 gives 20, up to 98 gives 100, and anything larger
            // gives 260. A size class of 50, for instance, gets capacity 100.
            if (877204477 * slot.sizeClass == -1) {
                if (guard >= -1673184551) {
                    throw new IllegalStateException();
                }
                slot.buffer = new BitPacketBuffer(260);
            }
            else if (-2 == slot.sizeClass * 877204477) {
                if (guard >= -1673184551) {
                    throw new IllegalStateException();
                }
                slot.buffer = new BitPacketBuffer(10000);
            }
            else if (877204477 * slot.sizeClass <= 18) {
                slot.buffer = new BitPacketBuffer(20);
            }
            else if (877204477 * slot.sizeClass <= 98) {
                if (guard >= -1673184551) {
                    throw new IllegalStateException();
                }
                slot.buffer = new BitPacketBuffer(100);
            }
            else {
                slot.buffer = new BitPacketBuffer(260);
            }
            slot.buffer.setCipher(cipher, 1930015);
            // The source's header value, read through its multiplier, becomes the first byte in
            // every slot's buffer.
            slot.buffer.writeByte(slot.source.headerSize * 1056112779, 1261406242);
            // The cursor starts at 0 for each handed-out slot, whether it came from the pool or is
            // new.
            slot.cursor = 0;
            return slot;
        }
        catch (RuntimeException exception) {
        throw ErrorWrapper.wrap(exception, new StringBuilder().append("fv.af(").append(')').toString());
    }
    }
    
    /**
     * Static twin of compareOrdered, with the same key and fallback calls.
     */
    public static int compareMirrored(final OrderedComparator comparator, final PlayerEntity2 first, final PlayerEntity2 second) {
        if (comparator == null) {
            return comparator.compareFallback(first, first);
        }
        if (0 != first.world * 584845755 && 0 != second.world * 584845755) {
            if (comparator.mirrored) {
                return first.getNameData(1149422412).compareNormalized(second.getNameData(1581380932), 1591588445);
            }
            return second.getNameData(1440178483).compareNormalized(first.getNameData(-128571275), 1591588445);
        }
        return comparator.compareOrDefault(first, second, -1309674587);
    }
    
    /**
     * Instance form of the rule, matching compareKeys without its guard checks and wrapping.
     */
    int compareDirect(final PlayerEntity2 first, final PlayerEntity2 second) {
        if (0 != first.world * 584845755 && 0 != second.world * 584845755) {
            if (this.mirrored) {
                return first.getNameData(-1065685406).compareNormalized(second.getNameData(1731236231), 1591588445);
            }
            return second.getNameData(741129923).compareNormalized(first.getNameData(599627408), 1591588445);
        }
        return compareOrDefault(first, second, -1309674587);
    }
    
    public OrderedComparator(final boolean mirrored) {
        this.mirrored = mirrored;
    }
    
    /**
     * Same shape as compareDirect, except the first world is scaled by a different constant before
     * the zero test.
     */
    int compareFallback(final PlayerEntity2 first, final PlayerEntity2 second) {
        if (0 != first.world * 442018084 && 0 != second.world * 584845755) {
            if (this.mirrored) {
                return first.getNameData(95469254).compareNormalized(second.getNameData(-103413981), 1591588445);
            }
            return second.getNameData(1478385690).compareNormalized(first.getNameData(919021806), 1591588445);
        }
        return compareOrDefault(first, second, -1309674587);
    }
    
    /**
     * Like compare but with no try block, so a failed cast or other runtime error reaches the
     * caller unwrapped.
     */
    public int compareWrapped(final Object first, final Object second) {
        return this.compareKeys((PlayerEntity2)first, (PlayerEntity2)second, 1920243977);
    }
}
