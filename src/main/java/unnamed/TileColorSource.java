package unnamed;

/**
 * Underlay colours of one world-map square, one RGB value per tile, read from the square's
 * decoded colour image. Tile (x, y) is at x + y * width. Without an image every tile reads 0.
 */
public class TileColorSource {
      final int[] colors;
      final int width;

      TileColorSource() {
            this.colors = null;
            this.width = 0;
      }

      /**
       * The array is kept as given, not copied. A length that is not a square rounds the width
       * down: 4100 entries give 64.
       */
      TileColorSource(int[] colors) {
            this.colors = colors;
            // The image is square: 64 by 64 tiles for a whole map square.
            this.width = colors == null ? 0 : (int) Math.sqrt((double) colors.length);
      }

      /**
       * guard is not read. A point outside 0..width-1 on either axis reads 0, the same as a source
       * without an image.
       */
      int getColor(int x, int y, int guard) {
            if (this.colors == null || x < 0 || y < 0 || x >= this.width || y >= this.width) {
                  return 0;
            }

            return this.colors[x + y * this.width];
      }
}
