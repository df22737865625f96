package unnamed;

/**
 * One section of a world-map area: the squares or chunks of the cache map it covers and where they
 * are drawn on the world map. WorldMapArea asks its sections whether a tile lies in them and turns
 * tiles between the two grids through them. The guarded forms check their guard as the
 * implementation sets out.
 */
public interface CollisionQuery {
	/** Widens the area's bounds to take in this section. */
	void clampBounds(WorldMapArea area);

	/**
	 * The guarded and alternate forms below stand beside the plain ones. CollisionMap3 forwards
	 * them all to the guarded form.
	 */
	void clampBoundsStrict(WorldMapArea area, int guard);

	void clampBoundsLoose(WorldMapArea area);

	/** True when plane, x and y lie in the section's source tiles. */
	boolean containsTile(int plane, int x, int y, int guard);

	boolean isTileInRegion(int plane, int x, int y);

	boolean isTileInBounds(int plane, int x, int y);

	/** True when the world-map tile x, y lies in the section's drawn tiles. */
	boolean containsCoord(int x, int y, byte guard);

	boolean containsRange(int x, int y);

	/** The world-map position of a source tile, as { x, y }; null when outside. */
	int[] toAbsoluteIn(int plane, int x, int y, int guard);

	/**
	 * In CollisionMap3, this and toAbsoluteOffset both give toAbsoluteIn with guard 0.
	 */
	int[] toAbsoluteChecked(int plane, int x, int y);

	int[] toAbsoluteOffset(int plane, int x, int y);

	/** The source tile of a world-map tile; null when outside. */
	TileCoord2 chunkToWorld(int x, int y, byte guard);

	/**
	 * In CollisionMap3, both forms pass guard 1, so they give null outside rather than throwing.
	 */
	TileCoord2 tileToWorld(int x, int y);

	TileCoord2 tileToWorldAlt(int x, int y);

	/** Reads the section's bounds from the area definition. */
	void readState(ByteBuffer2 buffer);

	void readStateSeeded(ByteBuffer2 buffer, int guard);

	void readStateAlt(ByteBuffer2 buffer);

	void readStateBasic(ByteBuffer2 buffer);
}
