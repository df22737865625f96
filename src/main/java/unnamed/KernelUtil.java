/*
 * Holds a lookup that reads a value from a Context by index, a fixed list of Tier constants, and a
 * routine that samples Hitbox.evaluate at integer offsets to build a weight array. Failures in the
 * last two are rethrown through ErrorWrapper.wrap with a fixed tag.
 */
package unnamed;

public class KernelUtil {

    public static final int KIND_ONE = 1;

    public static final int KIND_46 = 46;

    public static final int KIND_FOUR = 4;

    public static final int KIND_FIVE = 5;

    public static final int KIND_SEVEN = 7;

    public static final int KIND_NINE = 9;

    public static final int KIND_41 = 41;

    public static final int KIND_TWO = 2;

    public static final int KIND_43 = 43;

    KernelUtil() throws Throwable {
        throw new Error();
    }

    public static int getValueOf(Context context, int index) {
        if (context == null) {
            return context.getFallbackValue(index);
        }

        return context.getValue(index);
    }

    static Tier[] getFaceTypes(byte mode) {
        try {
            // Each call builds a new array in the order NONE, LOW, MEDIUM, HIGH, MAXIMUM, EXTRA,
            // so a caller changing its copy affects no other caller.
            return new Tier[] {Tier.NONE, Tier.LOW, Tier.MEDIUM, Tier.HIGH, Tier.MAXIMUM, Tier.EXTRA};
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ol.at(").append(')').toString());
        }
    }

    public static double[] buildKernel(double mean, double scale, int radius, byte mode) {
        try {
            // One entry per integer n from -radius to radius: radius 2 gives 5 entries for n = -2
            // to 2, and radius 0 gives one; a negative radius makes a negative size, whose
            // NegativeArraySizeException is wrapped below.
            double[] kernel = new double[2 * radius + 1];

            int n = -radius;
            int index = 0;

            while (n <= radius) {
                // Each entry is evaluate at the offset from mean measured in units of scale, then
                // divided by scale; with mean 0 and scale 2, the entry for n = 2 is evaluate(1.0)
                // / 2.
                kernel[index] = Hitbox.evaluate((n - mean) / scale) / scale;

                n++;
                index++;
            }

            return kernel;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("ol.aw(").append(')').toString());
        }
    }

}
