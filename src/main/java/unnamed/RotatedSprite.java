package unnamed;

/**
 * Precomputes, for 16 evenly spaced rotation angles, the four corners of a sprite rectangle turned
 * about its center and offset, plus three bounding boxes per angle, so drawing can look them up by
 * step.
 */
public class RotatedSprite extends SpriteFrame {

   final TileRect[] upperBounds;
   final int[][] cornerY;
   final int[] extentX;
   final int[][] cornerX;
   final TileRect[] fullBounds;
   final int[] extentY;
   final TileRect[] lowerBounds;


   /**
    * Looks a name up case-insensitively: the name is lower-cased, hashed with
    * DefaultScripts.hashName, and the hash searched in the archive's nameHashes.
    */
   public static int getFileId(Archive archive, String name) {
      if(null == archive) {
         archive.getGroupCount(0);
      }

      String lowerName = name.toLowerCase();
      int hash = DefaultScripts.hashName(lowerName, (byte)0);
      return Lookups.find(archive.nameHashes, hash, -1132134761);
   }

   public RotatedSprite(int width, int height, int offsetX, int offsetY) {
      this(width, height, offsetX, offsetY, 2359552, 0);
   }

   /**
    * Every array holds one entry per rotation step, 0 to 15.
    */
   RotatedSprite(int width, int height, int offsetX, int offsetY, int extra, int extraFlags) {
      super(width, height, offsetX, offsetY, extra, extraFlags);
      this.cornerX = new int[16][4];
      this.cornerY = new int[16][4];
      this.extentX = new int[16];
      this.extentY = new int[16];
      this.fullBounds = new TileRect[16];
      this.upperBounds = new TileRect[16];
      this.lowerBounds = new TileRect[16];

      // precompute rotated corners and bounding boxes for 16 rotation steps
      for(int step = 0; step < 16; ++step) {
         // Step times 128 spans 0 to 1920, and masking with 2047 keeps the table index in range;
         // for example, step 8 uses angle 1024.
         int angle = step * 128;
         int cos = MathTables.cosTable[angle & 2047];
         int sin = MathTables.sinTable[angle & 2047];
         // The offset is rotated to give the rectangle's center; each trig product is shifted
         // right 16 bits before use.
         int centerX = -(cos * offsetX - sin * offsetY >> 16);
         int centerY = cos * offsetY + sin * offsetX >> 16;
         // dx1/dy1 and dx2/dy2 are two rotated half-diagonals, so corners 0 and 2 lie opposite
         // each other about the center, as do corners 1 and 3.
         int dx1 = (cos * (super.halfWidth * 185103673) - sin * (super.halfHeight * 2096932439) >> 16);
         int dy1 = (cos * (super.halfHeight * 2096932439) + sin * (super.halfWidth * 185103673) >> 16);
         int dx2 = (sin * (super.halfHeight * 2096932439) + cos * (super.halfWidth * 185103673) >> 16);
         int dy2 = (cos * (super.halfHeight * 2096932439) - 185103673 * super.halfWidth * sin >> 16);
         this.cornerX[step] = new int[4];
         this.cornerY[step] = new int[4];
         this.cornerX[step][0] = centerX - dx1;
         this.cornerY[step][0] = dy1 + centerY;
         this.cornerX[step][1] = dx2 + centerX;
         this.cornerY[step][1] = centerY + dy2;
         this.cornerX[step][2] = centerX + dx1;
         this.cornerY[step][2] = centerY - dy1;
         this.cornerX[step][3] = centerX - dx2;
         this.cornerY[step][3] = centerY - dy2;
         // Horizontal and vertical reach of the rotated half-height, kept non-negative by
         // Math.abs.
         this.extentX[step] = Math.abs(super.halfHeight * 2096932439 * sin) >> 16;
         this.extentY[step] = Math.abs(super.halfHeight * 2096932439 * cos) >> 16;
         int minX = Math.min(this.cornerX[step][0], Math.min(this.cornerX[step][1], Math.min(this.cornerX[step][2], this.cornerX[step][3])));
         int maxX = Math.max(this.cornerX[step][0], Math.max(this.cornerX[step][1], Math.max(this.cornerX[step][2], this.cornerX[step][3])));
         int minY = Math.min(this.cornerY[step][0], Math.min(this.cornerY[step][1], Math.min(this.cornerY[step][2], this.cornerY[step][3])));
         int maxY = Math.max(this.cornerY[step][0], Math.max(this.cornerY[step][1], Math.max(this.cornerY[step][2], this.cornerY[step][3])));
         // fullBounds encloses all four corners; its width and height are max minus min, so they
         // are never negative.
         this.fullBounds[step] = new TileRect(minX, minY, maxX - minX, maxY - minY);
         minX = Math.min(this.cornerX[step][2], Math.min(this.cornerX[step][3], centerX));
         maxX = Math.max(this.cornerX[step][2], Math.max(this.cornerX[step][3], centerX));
         minY = Math.min(this.cornerY[step][2], Math.min(this.cornerY[step][3], centerY));
         maxY = Math.max(this.cornerY[step][2], Math.max(this.cornerY[step][3], centerY));
         // upperBounds encloses corners 2 and 3 together with the center point.
         this.upperBounds[step] = new TileRect(minX, minY, maxX - minX, maxY - minY);
         minX = Math.min(this.cornerX[step][0], Math.min(this.cornerX[step][1], centerX));
         maxX = Math.max(this.cornerX[step][0], Math.max(this.cornerX[step][1], centerX));
         minY = Math.min(this.cornerY[step][0], Math.min(this.cornerY[step][1], centerY));
         maxY = Math.max(this.cornerY[step][0], Math.max(this.cornerY[step][1], centerY));
         // lowerBounds encloses corners 0 and 1 together with the center point.
         this.lowerBounds[step] = new TileRect(minX, minY, maxX - minX, maxY - minY);
      }

   }
}
