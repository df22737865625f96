/*
 * Holds two n-by-n2 int grids, steps and costs, and two equal-length int arrays, heads and tails.
 * Their length comes from ShiftEntry.roundUpPow2 applied to a quarter of the cell count. offsetX,
 * offsetY and lastIndex are stored multiplied by fixed constants, and each getter multiplies by a
 * different constant to read them back. resetAll and initCosts clear steps to 0 and refill every
 * cost cell. Every accessor returns the live arrays, including the ones named Copy or View, so
 * writes through them change the grid.
 */
package unnamed;

public class PixelGrid {
    int offsetX;
    final int[][] costs;
    final int[] heads;
    final int[][] steps;
    final int[] tails;
    /**
     * Holds the heads/tails length minus one, times a constant; read it only through the
     * getLastIndex methods.
     */
    final int lastIndex;
    int offsetY;
    static final int BUCKET_BITS = 11;
    static final String VERSION_TAG = "beta";
    
    /**
     * Clips horizontally through TileRect.clipX first, then vertically through clipVertical, both
     * using rect and rect2.
     */
    public static void clipRect(final TileRect clippedCopy, final TileRect rect, final TileRect rect2) {
        if (clippedCopy == null) {
            clippedCopy.getTopY();
        }
        TileRect.clipX(clippedCopy, rect, rect2, (byte)4);
        clippedCopy.clipVertical(rect, rect2, -155656373);
    }
    
    int getOffsetX(final byte b) {
        try {
            return this.offsetX * -1498593853;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.at(" + ')');
        }
    }
    
    /**
     * Stores the same way as setCursor; n has no effect on the stored values.
     */
    void setOffset(final int offsetX, final int offsetY, final int n) {
        try {
            this.offsetX = -822226197 * offsetX;
            this.offsetY = offsetY * -1305407767;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.aw(" + ')');
        }
    }
    
    int getLastIndex() {
        return -1253395125 * this.lastIndex;
    }
    
    int[] getHeads() {
        return this.heads;
    }
    
    int getOffsetY(final byte b) {
        try {
            return 1292544345 * this.offsetY;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.ac(" + ')');
        }
    }
    
    /**
     * Equals the first constructor argument, n.
     */
    int getRowCount(final int n) {
        try {
            return this.steps.length;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.ap(" + ')');
        }
    }
    
    int[][] getCosts() {
        return this.costs;
    }
    
    int[][] getSteps(final int n) {
        try {
            return this.steps;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.ao(" + ')');
        }
    }
    
    int[][] getCostsAt(final int n) {
        try {
            return this.costs;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.as(" + ')');
        }
    }
    
    int[] getHeadsAt(final int n) {
        try {
            return this.heads;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.al(" + ')');
        }
    }
    
    int getLastIndexChecked(final byte b) {
        try {
            return -1253395125 * this.lastIndex;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.ai(" + ')');
        }
    }
    
    /**
     * Walks each row's length of steps. costs must keep the same shape, because its cells are
     * written at the same indices.
     */
    void initCosts() {
        final int length = this.steps.length;
        for (int i = 0; i < length; ++i) {
            for (int j = 0; j < this.steps[i].length; ++j) {
                this.steps[i][j] = 0;
                this.costs[i][j] = 1529781244;
            }
        }
    }
    
    int[][] getCostsView() {
        return this.costs;
    }
    
    int getOffsetXValue() {
        return this.offsetX * -1498593853;
    }
    
    int getOffsetYValue() {
        return this.offsetY * 1292544345;
    }
    
    /**
     * Reads row 0, so a grid built with n = 0 throws here and the error comes out through
     * ErrorWrapper.wrap.
     */
    int getRowWidth(final int n) {
        try {
            return this.steps[0].length;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.aq(" + ')');
        }
    }
    
    int[][] getStepsView() {
        return this.steps;
    }
    
    int[][] getStepsAlt() {
        return this.steps;
    }
    
    /**
     * With n = 3 and n2 = 5, integer division passes 15 / 4 = 3 to roundUpPow2. heads and tails
     * both get that returned length.
     */
    PixelGrid(final int n, final int n2) {
        this.steps = new int[n][n2];
        this.costs = new int[n][n2];
        final int roundUpPow2 = ShiftEntry.roundUpPow2(n * n2 / 4, (byte)(-25));
        this.heads = new int[roundUpPow2];
        this.tails = new int[roundUpPow2];
        this.lastIndex = (roundUpPow2 - 1) * -973525917;
    }
    
    int[][] getStepsCopy() {
        return this.steps;
    }
    
    int[][] getCostsCopy() {
        return this.costs;
    }
    
    /**
     * Same as initCosts but with a different cost fill. The guard on n is checked per row and per
     * cell, so a grid with no rows never throws.
     */
    void resetAll(final int n) {
        try {
            for (int i = 0; i < this.steps.length; ++i) {
                if (n == -414370359) {
                    throw new IllegalStateException();
                }
                for (int j = 0; j < this.steps[i].length; ++j) {
                    if (n == -414370359) {
                        throw new IllegalStateException();
                    }
                    this.steps[i][j] = 0;
                    this.costs[i][j] = 99999999;
                }
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.af(" + ')');
        }
    }
    
    int[] getHeadsView() {
        return this.heads;
    }
    
    int[] getTails() {
        return this.tails;
    }
    
    int[] getHeadsCopy() {
        return this.heads;
    }
    
    /**
     * For a non-null grid this returns the same live tails array as getTails.
     */
    public static int[] tailsOf(final PixelGrid pixelGrid, final int n) {
        if (pixelGrid == null) {
            pixelGrid.getTailsAt(n);
        }
        try {
            return pixelGrid.tails;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.au(" + ')');
        }
    }
    
    int[] getTailsView() {
        return this.tails;
    }
    
    void setCursor(final int offsetX, final int offsetY) {
        this.offsetX = -822226197 * offsetX;
        this.offsetY = offsetY * -1305407767;
    }
    
    int getLastIndexValue() {
        return -1253395125 * this.lastIndex;
    }
    
    int[] getTailsAt(final int n) {
        try {
            return this.tails;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kp.au(" + ')');
        }
    }
}
