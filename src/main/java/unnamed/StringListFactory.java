package unnamed;

/**
 * World-map area section of type 0: one whole 64 by 64 square of the world, on a run of levels,
 * shown as one square of the map. Stream layout: level and level count as unsigned bytes, then
 * the world square x and y and the map square x and y as unsigned shorts.
 */
public class StringListFactory implements CollisionQuery {
      int level;
      int levelCount;
      int worldSquareX;
      int worldSquareY;
      int mapSquareX;
      int mapSquareY;

      StringListFactory() {
      }

      /**
       * Field order is fixed by the stream: two unsigned bytes, then four unsigned shorts.
       */
      public void readStateSeeded(ByteBuffer2 buffer, int guard) {
            this.level = buffer.readUnsignedByte((byte) -52);
            this.levelCount = buffer.readUnsignedByte((byte) -52);
            this.worldSquareX = buffer.readUnsignedShort(-1346741910);
            this.worldSquareY = buffer.readUnsignedShort(-1346741910);
            this.mapSquareX = buffer.readUnsignedShort(-1346741910);
            this.mapSquareY = buffer.readUnsignedShort(-1346741910);
      }

      public void readState(ByteBuffer2 buffer) {
            this.readStateSeeded(buffer, 0);
      }

      public void readStateAlt(ByteBuffer2 buffer) {
            this.readStateSeeded(buffer, 0);
      }

      public void readStateBasic(ByteBuffer2 buffer) {
            this.readStateSeeded(buffer, 0);
      }

      /**
       * True when the world tile (x, y) on this level lies in the world square.
       */
      public boolean containsTile(int level, int x, int y, int guard) {
            // x >> 6 is the 64-tile square of a tile; e.g. x 3222 is in square 50. The levels run
            // from level to level + levelCount - 1.
            return level >= this.level && level < this.level + this.levelCount && x >> 6 == this.worldSquareX && y >> 6 == this.worldSquareY;
      }

      public boolean isTileInRegion(int level, int x, int y) {
            return this.containsTile(level, x, y, 0);
      }

      public boolean isTileInBounds(int level, int x, int y) {
            return this.containsTile(level, x, y, 0);
      }

      /**
       * True when the map tile (x, y) lies in the map square.
       */
      public boolean containsCoord(int x, int y, byte guard) {
            // Map tiles use the same 64-tile squares; the level plays no part here.
            return x >> 6 == this.mapSquareX && y >> 6 == this.mapSquareY;
      }

      public boolean containsRange(int x, int y) {
            return this.containsCoord(x, y, (byte) 0);
      }

      /**
       * Map position {x, y} of a world tile, or null outside this section.
       */
      public int[] toAbsoluteIn(int level, int x, int y, int guard) {
            if (!this.containsTile(level, x, y, guard)) {
                  return null;
            }

            // The tile keeps its place within the square and moves by whole squares; e.g. world
            // square 50 shown as map square 10 moves x 3222 to 3222 - 40 * 64 = 662.
            return new int[]{x + (this.mapSquareX - this.worldSquareX) * 64, y + (this.mapSquareY - this.worldSquareY) * 64};
      }

      public int[] toAbsoluteChecked(int level, int x, int y) {
            return this.toAbsoluteIn(level, x, y, 0);
      }

      public int[] toAbsoluteOffset(int level, int x, int y) {
            return this.toAbsoluteIn(level, x, y, 0);
      }

      /**
       * World tile of a map tile, on this section's first level. Outside the section a guard of 1
       * gives null and any other guard throws, as in the other section types.
       */
      public TileCoord2 chunkToWorld(int x, int y, byte guard) {
            // The guard goes to containsCoord too, but only this method acts on it.
            if (!this.containsCoord(x, y, guard)) {
                  if (guard != 1) {
                        throw new IllegalStateException();
                  }

                  return null;
            }

            // This is the reverse of toAbsoluteIn. Every level of the run shares one map square,
            // so the first level is the one given.
            return new TileCoord2(this.level, x + (this.worldSquareX - this.mapSquareX) * 64, y + (this.worldSquareY - this.mapSquareY) * 64);
      }

      public TileCoord2 tileToWorld(int x, int y) {
            return this.chunkToWorld(x, y, (byte) 1);
      }

      public TileCoord2 tileToWorldAlt(int x, int y) {
            return this.chunkToWorld(x, y, (byte) 1);
      }

      /**
       * Widens the area's square bounds to take in this section's map square.
       */
      public void clampBoundsStrict(WorldMapArea area, int guard) {
            // The bounds only widen: a bound already past this square is left as it is. Each bound
            // is read and written through its own constants.
            if (area.minX * -1772867871 > this.mapSquareX) {
                  area.minX = this.mapSquareX * 1014863137;
            }

            if (area.maxX * 1634868523 < this.mapSquareX) {
                  area.maxX = this.mapSquareX * 1427487107;
            }

            if (area.minY * 82083805 > this.mapSquareY) {
                  area.minY = this.mapSquareY * 109498485;
            }

            if (area.maxY * -990520379 < this.mapSquareY) {
                  area.maxY = this.mapSquareY * -1039209715;
            }
      }

      public void clampBounds(WorldMapArea area) {
            this.clampBoundsStrict(area, 0);
      }

      public void clampBoundsLoose(WorldMapArea area) {
            this.clampBoundsStrict(area, 0);
      }
}
