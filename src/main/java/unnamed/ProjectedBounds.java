/*
 * Computes the axis-aligned box around four points that are placed by rotating a sprite's offset
 * and extents by a coordinate's angle. It hands back TileRect instances taken from a shared pool
 * guarded by a lock. The three projection methods do the same arithmetic and differ only in
 * naming. FLAG_TABLE holds one bit mask per 128-unit angle step, built once when the class loads.
 */
package unnamed;

public class ProjectedBounds {
	
	static final int ANGLE_MAX = 2048;
	/**
	 * Index 0 is left at 0, and indices 1 to 16 match angles 0 to 1920 in steps of 128.
	 */
	static final int[] FLAG_TABLE = new int[17];
	static final int HALF_STEP = 64;
	static final int ANGLE_STEP = 128;
	static final int HALF_TURN = 1024;
	static final int ROUND_SIZE = 16;
	static final int HALF_ROUND_SIZE = 32;
	public static final int ZERO_INDEX = 0;

	// one bit mask per 128-unit angle step
	static {
		FLAG_TABLE[0] = 0;
		for (int angle = 0; angle < ANGLE_MAX; angle += ANGLE_STEP) {
			// angle >> 7 divides by 128, so angle 0 goes to index 1 and angle 1920 to index 16.
			int index = 1 + (angle >> 7);
			int flags = 0;
			// The ranges overlap and their bits are OR'd together. For angle 0 only the last two
			// upper-half tests and the equality test match, giving 0x880 | 0x30 = 0x8B0; angle 512
			// gives 0x110 | 0x480 = 0x590.
			if (angle > 0 && angle < HALF_TURN) {
				flags |= 0x110;
			}
			if (angle > 512 && angle < 1536) {
				flags |= 0x440;
			}
			if (angle > HALF_TURN) {
				flags |= 0x220;
			}
			if (angle > 1536 || angle < 512) {
				flags |= 0x880;
			}
			if (angle == 0 || angle == HALF_TURN) {
				flags |= 0x30;
			}
			if (angle == 512 || 1536 == angle) {
				flags |= 0x480;
			}
			FLAG_TABLE[index] = flags;
		}
	}
	
	/**
	 * Computes the axis-aligned bounding box of a rectangle that is offset from
	 * the coordinate and rotated by the coordinate's angle, and returns it as a
	 * TileRect, reusing an instance from TileRect.pool when one is available.
	 *
	 * @param previous Coordinate giving the origin and angle
	 * @param sprite   RotatedSprite with scaleX/scaleY (offset) and scaleZ/scaleW (extents)
	 * @return the bounding TileRect
	 */
	public static TileRect projectBounds(Coordinate previous, RotatedSprite sprite) {
		// read scales
		int half_w_local = sprite.offsetX * 1333227139;
		// The four sprite fields are each multiplied by their own fixed constant before use; all
		// three projection methods use the same constants.
		int half_h_local = sprite.offsetY * 933497009;
		int quarter_w_local = sprite.halfWidth * 185103673;
		int quarter_h_local = sprite.halfHeight * 2096932439;

		// rotation angle
		int angleOffset = Coordinate.getOffsetOf(previous, 610118166);

		// origin from Coordinate
		int originX = previous.getX(2136285697);
		int originY = previous.getY(-1271948810);

		// rotation parts
		double cos = (double) MathTables.cosTable[angleOffset & 0x7FF] / 65536.0;
		double sin = AnimSequence.sin(angleOffset, 41132907);

		// rotated center offset:
		int rotatedX = (int)((double)half_w_local * cos - (double)half_h_local * sin);
		int rotatedY = (int)((double)half_w_local * sin + (double)half_h_local * cos);
		int centerX = originX + rotatedX;
		int centerY = originY + rotatedY;

		// rotated corner offsets
		int tx = (int)((double)quarter_w_local * cos - (double)quarter_h_local * sin);
		int ty = (int)((double)quarter_h_local * cos + (double)quarter_w_local * sin);
		int rx = (int)((double)quarter_h_local * sin + (double)quarter_w_local * cos);
		int ry = (int)((double)quarter_h_local * cos - (double)quarter_w_local * sin);

		// the four corners
		int top_x = centerX - tx;
		int top_y = centerY + ty;
		int right_x = centerX + rx;
		int right_y = centerY + ry;
		int bottom_x = centerX + tx;
		int bottom_y = centerY - ty;
		int left_x = centerX - rx;
		int left_y = centerY - ry;

		// compute axis-aligned bounding box
		int min_x = Math.min(top_x, Math.min(right_x, Math.min(bottom_x, left_x)));
		int max_x = Math.max(top_x, Math.max(right_x, Math.max(bottom_x, left_x)));
		int min_y = Math.min(top_y, Math.min(right_y, Math.min(bottom_y, left_y)));
		int max_y = Math.max(top_y, Math.max(right_y, Math.max(bottom_y, left_y)));

		// width/height of the bounding box
		int width = (max_x - min_x) / 1 + 1;
		int height = (max_y - min_y) / 1 + 1;

		// reuse a pooled instance if there is one
		TileRect out;
		// The pool array and its count are shared, so the check, decrement and reuse all happen
		// under one lock.
		synchronized (TileRect.pool) {
			// When the count is empty a new TileRect is built; otherwise a pooled one is reset and
			// returned.
			if (TileRect.poolSize * -971618852 == 0) {
				// construct new instance
				out = new TileRect(min_x, min_y, width, height);
			} else {
				// The count is lowered before indexing, so the slot reused is the last one
				// counted, and it is no longer counted as pooled.
				TileRect.poolSize = TileRect.poolSize - -1938188655;
				// reuse pooled object
				TileRect.pool[292874865 * TileRect.poolSize].setBase(min_x, min_y, (byte)34);
				TileRect.initSize(TileRect.pool[TileRect.poolSize * 292874865], width, height, -1786492144);
				// The returned rect now belongs to the caller; its base and size have just been
				// overwritten, so nothing from its earlier use remains.
				out = TileRect.pool[292874865 * TileRect.poolSize];
			}
		}
		return out;
	}

	/**
	 * Always throws, so this holder of static methods is never instantiated.
	 */
	ProjectedBounds() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Same projection as projectBounds.
	 */
	public static TileRect projectBoundsAlt(Coordinate previous, RotatedSprite sprite) {
	      int offsetX = 1333227139 * sprite.offsetX;
	      int offsetY = 933497009 * sprite.offsetY;
	      int extentX = sprite.halfWidth * 185103673;
	      int extentY = sprite.halfHeight * 2096932439;
	      int angle = Coordinate.getOffsetOf(previous, 1912556587);
	      int centerX = previous.getX(2136285697);
	      int centerY = previous.getY(-2009989607);
	      // 6.5536E4 is 65536, the same divisor used in projectBounds.
	      double cos = (double)MathTables.cosTable[angle & 0x7FF] / 6.5536E4D;
	      double sin = AnimSequence.sin(angle, -2073521965);
	      // The rotated offset is added to the origin in place rather than through separate
	      // rotated variables.
	      centerX += (int)(cos * (double)offsetX - (double)offsetY * sin);
	      centerY += (int)((double)offsetX * sin + (double)offsetY * cos);
	      // These are the same corner formulas as tx, ty, rx and ry in projectBounds.
	      int cornerX1 = (int)(cos * (double)extentX - sin * (double)extentY);
	      int cornerY1 = (int)((double)extentY * cos + (double)extentX * sin);
	      int cornerX2 = (int)((double)extentX * cos + (double)extentY * sin);
	      int cornerY2 = (int)(cos * (double)extentY - sin * (double)extentX);
	      int topX = centerX - cornerX1;
	      int topY = centerY + cornerY1;
	      int rightX = centerX + cornerX2;
	      int rightY = centerY + cornerY2;
	      int bottomX = centerX + cornerX1;
	      int bottomY = centerY - cornerY1;
	      int leftX = centerX - cornerX2;
	      int leftY = centerY - cornerY2;
	      int minX = Math.min(topX, Math.min(rightX, Math.min(bottomX, leftX)));
	      int maxX = Math.max(topX, Math.max(rightX, Math.max(bottomX, leftX)));
	      int minY = Math.min(topY, Math.min(rightY, Math.min(bottomY, leftY)));
	      int maxY = Math.max(topY, Math.max(rightY, Math.max(bottomY, leftY)));
	      // Inclusive size, the same as projectBounds.
	      int width = maxX - minX + 1;
	      int height = maxY - minY + 1;
	      TileRect out;
	      synchronized(TileRect.pool) {
	         if(0 == 617831162 * TileRect.poolSize) {
	            out = new TileRect(minX, minY, width, height);
	         } else {
	            // Takes the last counted pooled rect under the lock, as projectBounds does.
	            TileRect.poolSize -= -1938188655;
	            TileRect.pool[TileRect.poolSize * 292874865].setBase(minX, minY, (byte)27);
	            TileRect.initSize(TileRect.pool[292874865 * TileRect.poolSize], width, height, -178022470);
	            out = TileRect.pool[TileRect.poolSize * 292874865];
	         }
	      }

	      return out;
	   }
	
	/**
	 * Same projection as projectBounds.
	 */
	public static TileRect projectBoundsScaled(Coordinate previous, RotatedSprite sprite) {
		int offsetX =  1333227139 * sprite.offsetX;
		int offsetY = 933497009 * sprite.offsetY;
		int extentX = 185103673 * sprite.halfWidth;
		int extentY = 2096932439 * sprite.halfHeight;


		// angle and origin
		int d = Coordinate.getOffsetOf(previous, 295645042);
		int centerX = previous.getX(2136285697);
		int centerY = previous.getY(-1676339238);


		// rotation cos/sin
		double trigU = (double) MathTables.cosTable[d & 0x7FF] / 65536.0;
		double trigA = AnimSequence.sin(d, 287279362);


		// rotated center offset
		centerX += (int) (trigU * (double) offsetX - (double) offsetY * trigA);
		centerY += (int) ((double) offsetX * trigA + (double) offsetY * trigU);


		// rotated corner offsets
		int cornerX1 = (int) (trigU * (double) extentX - trigA * (double) extentY);
		int cornerY1 = (int) ((double) extentY * trigU + (double) extentX * trigA);

		int cornerX2 = (int) ((double) extentX * trigU + (double) extentY * trigA);
		int cornerY2 = (int) (trigU * (double) extentY - trigA * (double) extentX);

		int topX = centerX - cornerX1;
		int topY = centerY + cornerY1;
		int rightX = centerX + cornerX2;
		int rightY = centerY + cornerY2;
		int bottomX = centerX + cornerX1;
		int bottomY = centerY - cornerY1;
		int leftX = centerX - cornerX2;
		int leftY = centerY - cornerY2;

		int minX = Math.min(topX, Math.min(rightX, Math.min(bottomX, leftX)));
		int maxX = Math.max(topX, Math.max(rightX, Math.max(bottomX, leftX)));
		int minY = Math.min(topY, Math.min(rightY, Math.min(bottomY, leftY)));
		int maxY = Math.max(topY, Math.max(rightY, Math.max(bottomY, leftY)));

		// Inclusive width and height, so a box of one point is 1 by 1.
		int width = maxX - minX + 1;
		int height = maxY - minY + 1;

		// fetch from TileRect.pool
		TileRect out;
		// Same pooled reuse under the lock as the other two methods.
		synchronized (TileRect.pool) {
			if (0 == 292874865 * TileRect.poolSize) {
				out = new TileRect(minX, minY, width, height);
			} else {
				TileRect.poolSize -= -1938188655;
				TileRect.pool[292874865 * TileRect.poolSize].setBase(minX, minY, (byte) 12);
				TileRect.initSize(TileRect.pool[292874865 * TileRect.poolSize], width, height, -597723604);
				out = TileRect.pool[TileRect.poolSize * 292874865];
			}
		}
		return out;
	}
	
}
