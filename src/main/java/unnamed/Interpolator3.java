/*
 * Steps an eased value along one of the curves 0 to 27. The constructor records the step total and
 * the curve, then computes the value at step 0. Each advance method, the static one and the four
 * instance ones alike, adds a fixed increment to the stored step count while it is below the total
 * and recomputes value through Easing.applyEasing with Easing.BY_INDEX[curve]. Once the count
 * reaches the total, further calls leave value unchanged. The counters are stored multiplied by
 * constants, and every read multiplies them by a second constant before use.
 */
package unnamed;

public abstract class Interpolator3 {

    int totalSteps = 0;

    int curveIndex;

    double value;

    int stepCount = 0;

    public static final int FLAG_ANIMATING = 131072;

    static final int MAX_CURVE_INDEX = 27;

    public static void advanceStatic(Interpolator3 interpolator) {
        // The comparison stops advancing at the total, so from here applyEasing is never asked for
        // a step past the end.
        if (interpolator.stepCount * -1162791403 < interpolator.totalSteps * 918726995) {
            interpolator.stepCount += 194636093;
            int step = -1162791403 * interpolator.stepCount;
            int total = interpolator.totalSteps * 918726995;
            int curve = interpolator.curveIndex * -1386092375;
            interpolator.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curve]);
        }
    }

    public void advance() {
        if (this.stepCount * -1162791403 < this.totalSteps * 918726995) {
            this.stepCount += 194636093;
            int step = -1162791403 * this.stepCount;
            int total = this.totalSteps * 918726995;
            int curve = this.curveIndex * -1386092375;
            this.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curve]);
        }
    }

    /**
     * The guard is not read; the result is the value from the last advance, or from construction
     * if none has happened.
     */
    double getValue(int guard) {
        try {
            return this.value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vs.au(" + ')');
        }
    }

    Interpolator3(int steps, int curve) {
        this.value = 0.0D;
        this.curveIndex = 0;
        this.totalSteps = -1007713573 * steps;
        this.stepCount = 0;
        // Curve indices outside 0..27 fall back to the first curve
        this.curveIndex = (curve >= 0 && curve <= MAX_CURVE_INDEX ? curve : 0) * 706034585;
        int step = -1162791403 * this.stepCount;
        int total = 918726995 * this.totalSteps;
        int curveSlot = this.curveIndex * -1386092375;
        // Computing the value here makes getValue meaningful before any advance, holding the
        // curve's value at step 0.
        this.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curveSlot]);
    }

    public void advanceOne() {
        if (this.stepCount * -1162791403 < this.totalSteps * 918726995) {
            this.stepCount += 194636093;
            int step = -1162791403 * this.stepCount;
            int total = this.totalSteps * 918726995;
            int curve = this.curveIndex * -1386092375;
            this.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curve]);
        }
    }

    public void advanceChecked(int guard) {
        try {
            if (this.stepCount * -1162791403 < this.totalSteps * 918726995) {
                // The guard matters only while steps remain: a finished interpolator returns
                // quietly whatever the guard is, but otherwise anything but 81920 throws
                // IllegalStateException, wrapped below.
                if (guard != 81920) {
                    throw new IllegalStateException();
                }

                this.stepCount += 194636093;
                int step = -1162791403 * this.stepCount;
                int total = this.totalSteps * 918726995;
                int curve = this.curveIndex * -1386092375;
                this.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curve]);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vs.al(" + ')');
        }
    }

    public void advanceAll() {
        if (this.stepCount * -1162791403 < this.totalSteps * 918726995) {
            this.stepCount += 194636093;
            int step = -1162791403 * this.stepCount;
            int total = this.totalSteps * 918726995;
            int curve = this.curveIndex * -1386092375;
            this.value = Easing.applyEasing(step, total, Easing.BY_INDEX[curve]);
        }
    }
}
