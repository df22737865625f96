/*
 * Defines seven square tile sizes from 8 to 128 pixels per side, each with a code and a width and
 * height stored multiplied by constants. scaledArea, getArea and pixelCount compute the same
 * product to read back width times height. ALL is built by IndexTable.tileSizes and then sorted in
 * place with EntryComparator.
 */
package unnamed;

import java.util.Arrays;

public class TileSize {
    static final TileSize[] ALL;
    static final TileSize SMALL;
    static final TileSize MEDIUM;
    static final TileSize LARGE;
    static final TileSize TINY;
    static final TileSize HUGE;
    static final TileSize MAX;
    final int code;
    static final TileSize XLARGE;
    final int width;
    final int height;
    static String label;
    
    int scaledArea(final int n) {
        try {
            return -1906470739 * this.width * (-318093425 * this.height);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "kq.aw(" + ')');
        }
    }
    
    TileSize(final int n, final int n2, final int n3) {
        this.code = 108142603 * n;
        this.width = n2 * -1726328027;
        this.height = n3 * 444659567;
    }
    
    int getArea() {
        return -1906470739 * this.width * (-318093425 * this.height);
    }
    
    /**
     * Reads Dimensions2.size, scaling it by a fixed multiplier.
     */
    public static int sizeOf(final Dimensions2 dimensions2) {
        return 97877211 * dimensions2.size;
    }
    
    int pixelCount() {
        return -1906470739 * this.width * (-318093425 * this.height);
    }
    
    static {
        TINY = new TileSize(0, 8, 8);
        SMALL = new TileSize(5, 16, 16);
        MEDIUM = new TileSize(6, 32, 32);
        LARGE = new TileSize(1, 48, 48);
        XLARGE = new TileSize(2, 64, 64);
        HUGE = new TileSize(4, 96, 96);
        MAX = new TileSize(3, 128, 128);
        // Runs only after all seven constants above exist. Arrays.sort then reorders that same
        // array in place.
        ALL = IndexTable.tileSizes((byte)110);
        Arrays.sort(TileSize.ALL, new EntryComparator());
    }
}
