/*
 * Holds a named entry from ConfigData with a stored offset. getSlot and getPriority return that
 * offset, and the other getters return 0. Static helpers pick a random int, find the lowest height
 * sampled across a square area, and take a fixed-point dot product.
 */
package unnamed;

import java.util.Iterator;

public class PathNode extends NamedItem {
	static IndexedSprite[] sprites;

	final ConfigData outer;

	static Iterator iterator;

	int offset;

	static MapElement[] cachedRegions;

	public static int[] scaleTable;

	/**
	 * Math.random is below 1 and the cast truncates, so for max above min the result lies in [min,
	 * max). Equal bounds give min.
	 */
	public static int randomInRange(int min, int max, byte unused) {
		try {
			return min + (int) (Math.random() * (double) (max - min));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jx.al(").append(')').toString());
		}
	}

	@Override
	public int getSlot(int unused) {
		try {
			return 1666046163 * this.offset;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jx.aw(").append(')').toString());
		}
	}

	@Override
	public int resolve(int unused) {
		try {
			return 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jx.af(").append(')').toString());
		}
	}

	@Override
	public int getDepth() {
		return 0;
	}

	@Override
	public int getKind() {
		return 0;
	}

	@Override
	public int getLength() {
		return 0;
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public int getPriority() {
		return 1666046163 * this.offset;
	}

	/**
	 * With size 0, this reads one height at x,y. Otherwise it takes the minimum over grid points
	 * whose 128-unit indices run from one past minX's index to maxX's index (likewise for y), each
	 * passed through TileCoord2.scaleByChunk, plus the centre and four corners. For example, x=300
	 * and size 256 give half 128 and X indices 2 to 3.
	 */
	static int minCostAround(WorldViewImpl world, int x, int y, int level, int size, byte guard) {
		try {
			if (size == 0) {
				if (guard == 66) {
					throw new IllegalStateException();
				}

				return HeightMap.getHeight(world, x, y, level, -745852708);
			} else {
				int half = size / 2;
				int minY = y - half;
				int minX = x - half;
				int maxX = x + half;
				int maxY = half + y;
				int firstTileX = (minX >> 7) + 1;
				int firstTileY = (minY >> 7) + 1;
				int lastTileX = maxX >> 7;
				int lastTileY = maxY >> 7;
				int min = Integer.MAX_VALUE;

				for (int tileX = firstTileX; tileX <= lastTileX; ++tileX) {
					if (guard == 66) {
						throw new IllegalStateException();
					}

					for (int tileY = firstTileY; tileY <= lastTileY; ++tileY) {
						int value = HeightMap.getHeight(world, TileCoord2.scaleByChunk(tileX, 608845253), TileCoord2.scaleByChunk(tileY, 532504654), level, -745852708);
						min = Math.min(min, value);
					}
				}

				min = Math.min(min, HeightMap.getHeight(world, x, y, level, -745852708));
				min = Math.min(min, HeightMap.getHeight(world, x - half, y - half, level, -745852708));
				min = Math.min(min, HeightMap.getHeight(world, x - half, half + y, level, -745852708));
				min = Math.min(min, HeightMap.getHeight(world, x + half, y - half, level, -745852708));
				min = Math.min(min, HeightMap.getHeight(world, x + half, maxY, level, -745852708));
				return min;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jx.ju(").append(')').toString());
		}
	}

	/**
	 * The offset is stored multiplied by 1848131419, and getSlot and getPriority multiply by
	 * 1666046163 on read.
	 */
	PathNode(ConfigData outer, String name, int offset) {
		super(outer, name);
		this.outer = outer;
		this.offset = offset * 1848131419;
	}

	/**
	 * Sums both products, then shifts right 16 bits as a 16.16 fixed-point scale. For example,
	 * (65536,0)·(3,0) gives 196608, which becomes 3.
	 */
	static final int dotProductFixed(int x1, int y1, int x2, int y2, byte unused) {
		try {
			return x1 * x2 + y1 * y2 >> 16;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jx.af(").append(')').toString());
		}
	}
}
