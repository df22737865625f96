package unnamed;

/**
 * Packs the region x and y and the image size of a world-map square image into one cache key:
 * size in the bits from 40 up, x in bits 20 to 39 and y in bits 0 to 19.
 */
public class CacheKeyFactory {
      static long makeKey(int x, int y, int size, byte guard) {
            // Example: x 3, y 5, size 2 gives 2 << 40 | 3 << 20 | 5. Bits of x and y above bit 19
            // are dropped. A negative size is sign-extended and sets every high bit.
            return (long) size << 40 | ((long) x & 0xfffffL) << 20 | (long) y & 0xfffffL;
      }
}
