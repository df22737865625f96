/*
 * Represents one world map area decoded from a ByteBuffer2: an id, two names, an origin
 * TileCoord2, width and depth values, an enabled flag, a version and a list of CollisionQuery
 * layers. Each reader method consumes the same field order, builds every layer from a type byte
 * resolved against SceneRenderer, and then hands the finished area to each layer through
 * clampBoundsStrict. Point queries such as containsPosition first test the chunk (coordinate
 * divided by 64) against the min and max bounds and only then ask the layers. Tile queries that
 * take a plane go straight to the layers. Numeric fields are stored multiplied by fixed constants,
 * and their getters multiply by other constants to return them.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedList;

import net.runelite.api.WorldMapData;

public class WorldMapArea implements WorldMapData
{

	/**
	 * The id of this world map area.
	 */
	int index;

	/**
	 * The internal name of this map area.
	 */
	String internalName;

	/**
	 * The name of this world map area.
	 */
	String mapName;

	/**
	 * Origin of the area, built from one packed int while decoding; the getLocation methods build
	 * a new TileCoord2 from it rather than returning this field.
	 */
	TileCoord2 location;

	/**
	 * Upper chunk x limit for the bounds checks, read through a multiplication by 1634868523,
	 * inclusive.
	 */
	int maxX;

	/**
	 * Holds the decoded int times 1487912059; getWidth and getWidthValue multiply it by
	 * -1212235085 to return it.
	 */
	int width;

	/**
	 * Lower chunk y limit for the bounds checks, read through a multiplication by 82083805,
	 * inclusive.
	 */
	int minY;

	/**
	 * Holds the decoded int times -502818793; the depth getters multiply it by -284745817.
	 */
	int depth;

	/**
	 * Upper chunk y limit for the bounds checks, read through a multiplication by -990520379,
	 * inclusive.
	 */
	int maxY;

	/**
	 * Holds the version byte times -1671270721; the version getters multiply it by -1935146689.
	 */
	int version;

	/**
	 * True only when the enabled byte in the stream equals 1; any other byte value, and the
	 * constructor, leave it false.
	 */
	boolean enabled;

	/**
	 * Lower chunk x limit for the bounds checks, read through a multiplication by -1772867871,
	 * inclusive.
	 */
	int minX;

	/**
	 * The layer data contained within this world map area.
	 */
	LinkedList layers;


	/**
	 * Hands this area to every layer.
	 * 
	 * @param guard
	 *            Must be -1997876744.
	 */
	void linkLayers(int guard)
	{
		try
		{

			// The update clause of this loop calls clampBoundsStrict on each layer, so the guard
			// test in the body runs before every layer is linked; with an empty list the guard is
			// never tested and nothing happens.
			for (Iterator layerz = this.layers.iterator(); layerz
					.hasNext(); ((CollisionQuery) layerz
							.next())
							.clampBoundsStrict(this, 1896416407))
				{
					if (guard != -1997876744)
						throw new IllegalStateException();
				}

		}
		catch (RuntimeException e)
		{
			// Any RuntimeException, the guard failure included, is rethrown as whatever
			// ErrorWrapper.wrap builds from it and a fixed label.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ao(")
					.append(')').toString());
		}
	}


	/**
	 * Reads in a fixed stream order: internal name, map name, packed origin int, width int, depth
	 * int, one skipped byte, enabled byte, version byte, layer count byte, then that many layer
	 * records. readFrom, readFromAlt, readFromSecond and readFromThird read the same sequence, so
	 * a change to the format must be made in all five.
	 */
	public void decode(ByteBuffer2 buffer, int id, int flag)
	{
		try
		{

			this.index = -2039120777 * id;
			this.internalName = buffer.readString((byte) 0);
			this.mapName = buffer.readString((byte) -124);
			this.location = new TileCoord2(buffer.readInt(1358414633));
			this.width = buffer.readInt(1358414633) * 1487912059;
			this.depth = buffer.readInt(1358414633) * -502818793;
			// The value is discarded, but the read still advances the buffer; dropping it would
			// shift every later field by one byte.
			buffer.readUnsignedByte((byte) -64);
			this.enabled = buffer.readUnsignedByte((byte) -40) == 1;
			this.version = buffer.readUnsignedByte((byte) -66) * -1671270721;
			// An unsigned byte, so an area holds 0 to 255 layers; with zero, every layer query
			// returns false or null.
			int layerCount = buffer.readUnsignedByte((byte) -113);
			this.layers = new LinkedList();

			// Layers are read back to back, so each layer reader must consume exactly its own
			// record for the next type byte to line up.
			for (int i = 0; i < layerCount; ++i)
				{
					this.layers
					.add(WorldMapArea.this
							.readLayerInstance(buffer, -763380047));
				}

			// Linking runs only after every field and layer has been read, so each layer receives
			// the fully decoded area; the argument is the one value linkLayers accepts.
			this.linkLayers(-1997876744);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.af(")
					.append(')').toString());
		}
	}


	int getWidth(short flag)
	{
		try
		{
			// Example of the stored form: a width decoded as w is kept as w times 1487912059 in
			// wrapping 32-bit arithmetic, and this multiplication gives the returned value.
			return this.width * -1212235085;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.aa(")
					.append(')').toString());
		}
	}


	public int getOriginX()
	{
		// Reads the plane field of location; throws NullPointerException until a reader has set
		// location.
		return -1110557383 * this.location.plane;
	}


	/**
	 * Gets the data of the first layer containing the coordinate provided.
	 * 
	 * @param x
	 *            The x coordinate.
	 * @param y
	 *            The y coordinate.
	 * @param plane
	 *            The z plane.
	 * @param guard
	 *            Must be positive.
	 * @return An integer array holding the layer data provided by the first
	 *         containing {@link CollisionQuery}, or {@code null} if the
	 *         coordinate isn't within any layers.
	 */
	public int[] getLayerData(int x, int y, int plane, byte guard)
	{
		try
		{

			for (Iterator layerz = this.layers.iterator(); layerz
					.hasNext();)
				{
					CollisionQuery collision = (CollisionQuery) layerz
							.next();
					if (collision.containsTile(x, y, plane, -739948834))
						{
							// The guard is tested only once a containing layer is found, so a
							// non-positive guard still returns null when no layer matches.
							if (guard <= 0)
								throw new IllegalStateException();

							// Layers are tried in decode order, so when two layers overlap the
							// earlier one supplies the array.
							return collision
									.toAbsoluteIn(x, y, plane, -2061697618);
						}
				}

			return null;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ap(")
					.append(')').toString());
		}
	}


	/**
	 * Gets the {@link TileCoord2} of the first layer containing the coordinate
	 * provided if one exists.
	 * 
	 * @param x
	 *            The x coordinate.
	 * @param y
	 *            The y coordinate.
	 * @param guard
	 *            Must not be -431848939.
	 * @return A {@link TileCoord2} instance from the first containing layer, or
	 *         {@code null} otherwise.
	 */
	public TileCoord2 getSurfaceAt(int x, int y, int guard)
	{
		try
		{

			Iterator iterator = this.layers.iterator();

			while (iterator.hasNext())
				{
					// The guard is tested before each layer is taken, so the forbidden value
					// throws only when the list is non-empty.
					if (guard == -431848939)
						throw new IllegalStateException();

					CollisionQuery layer = (CollisionQuery) iterator.next();
					// Only x and y are tested here, with no plane and no chunk bounds.
					if (layer.containsCoord(x, y, (byte) -51))
						return layer.chunkToWorld(x, y, (byte) 1);
				}

			return null;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.aq(")
					.append(')').toString());
		}
	}


	/**
	 * Checks if this world map area contains a coordinate.
	 * 
	 * @param x
	 *            The x coordinate.
	 * @param y
	 *            The y coordinate.
	 * @return {@code true} if this world map area contains the coordinate,
	 *         {@code false} otherwise.
	 */
	public boolean containsPoint(int x, int y)
	{
		// Integer division by 64 maps a coordinate to its chunk, so x = 3200 is chunk 50. Division
		// truncates toward zero, so every x from -63 to 63 lands in chunk 0.
		int chunkcordX = x / 64;
		int chunkcordY = y / 64;
		// Both limits are inclusive: with minX giving 40 and maxX giving 55, x = 3200 (chunk 50)
		// passes and x = 3584 (chunk 56) fails at once without any layer being asked.
		if (chunkcordX >= minX * -1772867871
				&& chunkcordX <= this.maxX * 1634868523)
			{
				if (chunkcordY >= this.minY * 82083805
						&& chunkcordY <= this.maxY * -990520379)
					{
						Iterator iterator = this.layers.iterator();

						CollisionQuery layer;
						// Returns true at the first layer whose containsCoord accepts the point,
						// false once the iterator runs out.
						do
							{
								if (!iterator.hasNext())
									return false;

								layer = (CollisionQuery) iterator
										.next();
							}
						while (!layer.containsCoord(x, y,
								(byte) -86));

						return true;
					}
				else
					return false;
			}
		else
			return false;
	}


	/**
	 * Gets the name of this map.
	 * 
	 * @return the map name.
	 */
	public String getMapName(int flag)
	{
		try
		{
			return this.mapName;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ai(")
					.append(')').toString());
		}
	}


	int getDepthValue(int flag)
	{
		try
		{
			return -284745817 * this.depth;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.am(")
					.append(')').toString());
		}
	}


	/**
	 * Reads one type byte, resolves it through ComponentLookup against what SceneRenderer.getById
	 * returns, and picks a CollisionQuery implementation from the renderer's scaled type: 0, 1, 2
	 * or 3 each build a different class. Any other type throws IllegalStateException with an empty
	 * message. The new layer then reads its own record from the same buffer, so the type byte must
	 * come directly before the layer body.
	 */
	public static CollisionQuery readLayer(WorldMapArea area, ByteBuffer2 buffer)
	{
		if (area == null)
			area.getOriginX();

		int type = buffer.readUnsignedByte((byte) -108);
		SceneRenderer renderer = (SceneRenderer) ComponentLookup.findComponentByKey(SceneRenderer.getById(2080919923), type);
		Object unused = null;
		CollisionQuery layer;
		switch (renderer.type * 805003913)
		{
		case 0:
			layer = new StringListFactory();
			break;
		case 1:
			layer = new CollisionMap2();
			break;
		case 2:
			layer = new CollisionMap3();
			break;
		case 3:
			layer = new MapRegion2();
			break;
		default:
			throw new IllegalStateException("");
		}

		// Reading the body after construction keeps the buffer position in step for the next layer
		// in the decode loop.
		layer.readStateSeeded(buffer, -1886752953);
		return layer;
	}

	public int getVersion(int flag)
	{
		try
		{
			// Same stored value as the other version getters, multiplied by -1935146689.
			return this.version * -1935146689;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.an(")
					.append(')').toString());
		}
	}


	public int getMinY(int flag)
	{
		try
		{
			return 82083805 * this.minY;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ay(")
					.append(')').toString());
		}
	}


	/**
	 * Same first-match scan as getSurfaceAt but with no guard and no chunk bounds; null when no
	 * layer contains the point.
	 */
	public TileCoord2 getRegionAt(int x, int y)
	{
		Iterator iterator = this.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return null;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsCoord(x, y, (byte) -25));

		return layer.chunkToWorld(x, y, (byte) 1);
	}

	public static int getMinX(WorldMapArea area, int flag)
	{
		if (area == null)
			area.getDepthAlt(flag);

		try
		{
			// Uses the same constant as the lower x test in the bounds checks, so it returns the
			// chunk limit those checks compare against.
			return area.minX * -1772867871;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ar(")
					.append(')').toString());
		}
	}

	public int getOriginXAlt(int flag)
	{
		try
		{
			return -1110557383 * this.location.plane;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.av(")
					.append(')').toString());
		}
	}


	public TileCoord2 getLocationCopy(byte flag)
	{
		try
		{
			// Builds a new TileCoord2 from the stored origin on each call.
			return new TileCoord2(this.location);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ab(")
					.append(')').toString());
		}
	}


	/**
	 * Decode and set all of the information needed to represent this world map
	 * area.
	 * 
	 * @param buffer
	 *            The incoming byte stream to read from and decode.
	 * @param id
	 *            The id of the world map area.
	 */
	public void readFrom(ByteBuffer2 buffer, int id)
	{
		this.index = -2039120777 * id;
		this.internalName = buffer.readString((byte) -55);
		this.mapName = buffer.readString((byte) -89);
		this.location = new TileCoord2(buffer.readInt(1358414633));
		this.width = buffer.readInt(1358414633) * 1487912059;
		this.depth = buffer.readInt(1358414633) * -502818793;
		// Skipped byte; its read is kept so the enabled and version bytes line up.
		buffer.readUnsignedByte((byte) -6);
		this.enabled = buffer.readUnsignedByte((byte) -126) == 1;
		this.version = buffer.readUnsignedByte((byte) -28) * -1671270721;
		int count = buffer.readUnsignedByte((byte) -74);
		this.layers = new LinkedList();

		for (int i = 0; i < count; ++i)
			{
				this.layers
				.add(WorldMapArea.this.readLayerInstance(buffer,
						-1620297760));
			}

		// Layers are linked only after the loop finishes, so clampBoundsStrict always gets an area
		// whose layer list is complete.
		this.linkLayers(-1997876744);
	}


	/**
	 * No guard and no chunk bounds; layers are tested in decode order and the first that contains
	 * the tile on that plane supplies the array, null otherwise.
	 */
	public int[] getLayerDataAt(int x, int y, int plane)
	{
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) iterator.next();
				if (layer.containsTile(x, y, plane, -1277241328))
					return layer.toAbsoluteIn(x, y, plane, -1441258792);
			}

		return null;
	}


	/**
	 * Reads the identical field sequence as readFrom; only the byte arguments passed to the buffer
	 * reads and the layer reader differ.
	 */
	public void readFromAlt(ByteBuffer2 buffer, int id)
	{
		this.index = -2039120777 * id;
		this.internalName = buffer.readString((byte) -43);
		this.mapName = buffer.readString((byte) -82);
		this.location = new TileCoord2(buffer.readInt(1358414633));
		this.width = buffer.readInt(1358414633) * 1487912059;
		this.depth = buffer.readInt(1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -117);
		this.enabled = buffer.readUnsignedByte((byte) -69) == 1;
		this.version = buffer.readUnsignedByte((byte) -68) * -1671270721;
		int count = buffer.readUnsignedByte((byte) -72);
		this.layers = new LinkedList();

		for (int i = 0; i < count; ++i)
			{
				this.layers
				.add(WorldMapArea.this.readLayerInstance(buffer,
						-1463670163));
			}

		this.linkLayers(-1997876744);
	}


	public int getMinXValue()
	{
		return -1772867871 * this.minX;
	}


	/**
	 * Tests only the layers with the plane, skipping the chunk bounds; an empty layer list gives
	 * false.
	 */
	public boolean containsSurface(int x, int y, int plane)
	{
		Iterator iterator = this.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return false;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsTile(x, y, plane, -583488589));

		return true;
	}


	/**
	 * Static form of getLayerDataAt for a given area; a null area throws NullPointerException at
	 * the iterator call.
	 */
	public static int[] getLayerDataOf(WorldMapArea area, int x, int y,
			int plane)
	{
		Iterator iterator = area.layers.iterator();

		while (iterator.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) iterator.next();
				if (layer.containsTile(x, y, plane, -374926623))
					return layer.toAbsoluteIn(x, y, plane, -217478083);
			}

		return null;
	}


	/**
	 * Static form of hasSurfaceAt; true at the first layer that contains the tile on the given
	 * plane.
	 */
	public static boolean hasSurface(WorldMapArea area, int x, int y,
			int plane)
	{
		Iterator iterator = area.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return false;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsTile(x, y, plane, 1154244271));

		return true;
	}


	/**
	 * Same type dispatch and body read as readLayer, with the same four accepted type values.
	 */
	public static CollisionQuery readLayerAlt(WorldMapArea area,
			ByteBuffer2 buffer)
	{
		if (area == null)
			area.getDisplayName();

		int type = buffer.readUnsignedByte((byte) -54);
		SceneRenderer renderer = (SceneRenderer) ComponentLookup.findComponentByKey(SceneRenderer.getById(1992579451), type);
		Object unused = null;
		CollisionQuery layer;
		switch (renderer.type * 805003913)
		{
		case 0:
			layer = new StringListFactory();
			break;
		case 1:
			layer = new CollisionMap2();
			break;
		case 2:
			layer = new CollisionMap3();
			break;
		case 3:
			layer = new MapRegion2();
			break;
		default:
			throw new IllegalStateException("");
		}

		layer.readStateSeeded(buffer, -2016132073);
		return layer;
	}


	/**
	 * Returns true at the first layer whose containsTile accepts the point and plane, false when
	 * none does or the list is empty.
	 */
	public boolean hasSurfaceAt(int x, int y, int plane)
	{
		Iterator iterator = this.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return false;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsTile(x, y, plane, 860953156));

		return true;
	}


	/**
	 * Same layer-only test as hasSurfaceAt and containsSurface, with no chunk bounds.
	 */
	public boolean hasSurfaceInside(int x, int y, int plane)
	{
		Iterator iterator = this.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return false;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsTile(x, y, plane, -2091952821));

		return true;
	}


	/**
	 * Same chunk-then-layer test as containsPoint. Example: x = -100 gives x / 64 = -1, not -2,
	 * because Java division truncates toward zero, which matters when minX gives a negative limit.
	 */
	public boolean isInsideBounds(int x, int y)
	{
		int scaledX = x / 64;
		int scaledY = y / 64;
		if (scaledX >= -1772867871 * this.minX
				&& scaledX <= this.maxX * 1634868523)
			{
				if (scaledY >= this.minY * 82083805
						&& scaledY <= this.maxY * -990520379)
					{
						Iterator iterator = this.layers.iterator();

						CollisionQuery layer;
						do
							{
								if (!iterator.hasNext())
									return false;

								layer = (CollisionQuery) iterator.next();
							}
						while (!layer.containsCoord(x, y, (byte) -112));

						return true;
					}
				else
					return false;
			}
		else
			return false;
	}


	/**
	 * Another copy of the containsPoint test; every bound is inclusive and a layer must also
	 * accept the raw coordinate.
	 */
	public boolean isInsideBoundsTile(int x, int y)
	{
		int chunkX = x / 64;
		int chunkY = y / 64;
		if (chunkX >= -1772867871 * this.minX
				&& chunkX <= this.maxX * 1634868523)
			{
				if (chunkY >= this.minY * 82083805
						&& chunkY <= this.maxY * -990520379)
					{
						Iterator iterator = this.layers.iterator();

						CollisionQuery layer;
						do
							{
								if (!iterator.hasNext())
									return false;

								layer = (CollisionQuery) iterator.next();
							}
						while (!layer.containsCoord(x, y, (byte) -93));

						return true;
					}
				else
					return false;
			}
		else
			return false;
	}


	public int getMaxX(byte flag)
	{
		try
		{
			// Returns the upper chunk x limit used by the bounds checks.
			return this.maxX * 1634868523;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ae(")
					.append(')').toString());
		}
	}


	/**
	 * Identical to getLayerDataAt: first matching layer in decode order wins, null when none
	 * matches.
	 */
	public int[] getLayerDataFor(int x, int y, int plane)
	{
		Iterator iterator = this.layers.iterator();

		while (iterator.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) iterator.next();
				if (layer.containsTile(x, y, plane, 621323775))
					return layer.toAbsoluteIn(x, y, plane, 653908212);
			}

		return null;
	}


	/**
	 * Same read order as readFrom; a change in the stream layout must be mirrored here.
	 */
	public void readFromSecond(ByteBuffer2 buffer, int id)
	{
		this.index = -2039120777 * id;
		this.internalName = buffer.readString((byte) -99);
		this.mapName = buffer.readString((byte) -9);
		this.location = new TileCoord2(buffer.readInt(1358414633));
		this.width = buffer.readInt(1358414633) * 1487912059;
		this.depth = buffer.readInt(1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -6);
		this.enabled = buffer.readUnsignedByte((byte) -69) == 1;
		this.version = buffer.readUnsignedByte((byte) -53) * -1671270721;
		int count = buffer.readUnsignedByte((byte) -71);
		this.layers = new LinkedList();

		for (int i = 0; i < count; ++i)
			{
				this.layers
				.add(WorldMapArea.this.readLayerInstance(buffer,
						-1392867944));
			}

		this.linkLayers(-1997876744);
	}


	public int getOriginPlane()
	{
		// Reads the tileX field of location, scaled by 1526442279; throws NullPointerException
		// before decoding.
		return 1526442279 * this.location.tileX;
	}


	public static boolean isVisible(WorldMapArea area, int flag)
	{
		if (area == null)
			return area.isVisibleValue(flag);

		try
		{
			// Returns the flag as set from the enabled byte.
			return area.enabled;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.al(")
					.append(')').toString());
		}
	}


	/**
	 * Hands this area to every layer through
	 * {@link CollisionQuery#clampBoundsStrict(WorldMapArea, int)}.
	 */
	void linkAll()
	{
		// Unlike linkLayers there is no guard argument and no exception wrapping; an empty list
		// does nothing.
		Iterator layers = this.layers.iterator();

		while (layers.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) layers
						.next();
				// Passes this area to the layer again, so this can run after the layer list has
				// changed.
				layer.clampBoundsStrict(this, 1940723127);
			}

	}


	/**
	 * Implements WorldMapData by forwarding to containsPosition with a guard above its lower
	 * limit, so the full bounds-then-layers test applies.
	 */
	@Override
	public boolean surfaceContainsPosition(int x, int y)
	{
		return this.containsPosition(x, y, -96026724);
	}


	/**
	 * Same pass as linkAll, giving every layer this area through clampBoundsStrict.
	 */
	void relinkLayers()
	{
		Iterator layers = this.layers.iterator();

		while (layers.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) layers
						.next();
				layer.clampBoundsStrict(this, 1839135485);
			}

	}


	int getWidthValue()
	{
		// Unwrapped form of getWidth with the same multiplication.
		return this.width * -1212235085;
	}


	public boolean isEnabled()
	{
		return this.enabled;
	}


	public String getInternalName()
	{
		return this.internalName;
	}


	public String getDisplayName()
	{
		return this.mapName;
	}


	/**
	 * Same read order as readFrom; the layer count byte still limits the area to at most 255
	 * layers.
	 */
	public void readFromThird(ByteBuffer2 buffer, int id)
	{
		this.index = -2039120777 * id;
		this.internalName = buffer.readString((byte) -16);
		this.mapName = buffer.readString((byte) -77);
		this.location = new TileCoord2(buffer.readInt(1358414633));
		this.width = buffer.readInt(1358414633) * 1487912059;
		this.depth = buffer.readInt(1358414633) * -502818793;
		buffer.readUnsignedByte((byte) -68);
		this.enabled = buffer.readUnsignedByte((byte) -91) == 1;
		this.version = buffer.readUnsignedByte((byte) -9) * -1671270721;
		int count = buffer.readUnsignedByte((byte) -115);
		this.layers = new LinkedList();

		for (int i = 0; i < count; ++i)
			{
				this.layers
				.add(WorldMapArea.this.readLayerInstance(buffer,
						428006287));
			}

		this.linkLayers(-1997876744);
	}


	/**
	 * Static form of hasSurfaceAt; a null area throws NullPointerException at the iterator call.
	 */
	public static boolean hasSurfaceStatic(WorldMapArea area, int x,
			int y, int plane)
	{
		Iterator iterator = area.layers.iterator();

		CollisionQuery layer;
		do
			{
				if (!iterator.hasNext())
					return false;

				layer = (CollisionQuery) iterator.next();
			}
		while (!layer.containsTile(x, y, plane, 1422034714));

		return true;
	}


	/**
	 * Takes the incoming byte buffer and converts it to an instance of a world map
	 * layer for the current world map area.
	 * 
	 * @param buffer
	 *            The incoming byte buffer.
	 * @return A {@link CollisionQuery} instance that was read from the incoming
	 *         byte buffer.
	 */
	CollisionQuery readLayerInstance(ByteBuffer2 buffer, int flag)
	{
		try
		{
			// The type byte is read before the renderer lookup, so it must be the first byte of
			// every layer record.
			int type = buffer.readUnsignedByte((byte) -64);
			SceneRenderer renderer = (SceneRenderer) ComponentLookup.findComponentByKey(SceneRenderer.getById(2077012818),
							type);
			Object unused = null;
			CollisionQuery layer;
			// The scaled renderer type, not the raw byte, picks the class; a byte whose renderer
			// yields a value outside 0 to 3 ends in the IllegalStateException below.
			switch (renderer.type * 805003913)
			{
			case 0:
				layer = new StringListFactory();
				break;
			case 1:
				layer = new CollisionMap2();
				break;
			case 2:
				layer = new CollisionMap3();
				break;
			case 3:
				layer = new MapRegion2();
				break;
			default:
				throw new IllegalStateException("");
			}

			// The chosen layer reads its remaining fields itself, leaving the buffer at the start
			// of the next record.
			layer.readStateSeeded(buffer, -1979822224);
			return layer;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.aw(")
					.append(')').toString());
		}
	}

	public int getOriginHeight()
	{
		// Reads the tileY field of location, scaled by 1470369101.
		return 1470369101 * this.location.tileY;
	}

	public TileCoord2 getLocationView()
	{
		// A new TileCoord2 on each call, built from the stored origin.
		return new TileCoord2(location);
	}

	public String getMapNameText()
	{
		return this.mapName;
	}


	int getDepthRaw()
	{
		// Same multiplication as getDepth and getDepthValue.
		return -284745817 * this.depth;
	}


	public int getIndex()
	{
		// Multiplies index by -1921573561; the reader methods stored it as the id times
		// -2039120777.
		return -1921573561 * this.index;
	}


	public static int getMaxY(WorldMapArea area, byte flag)
	{
		if (area == null)
			return area.getIndexAlt(flag);

		try
		{
			// Returns the upper chunk y limit used by the bounds checks.
			return area.maxY * -990520379;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ad(")
					.append(')').toString());
		}
	}


	public static String getInternalNameStatic(WorldMapArea area, int flag)
	{
		if (area == null)
			area.getMapNameAlt(flag);

		try
		{
			// Returns the first string read by the decoders, before the map name.
			return area.internalName;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.au(")
					.append(')').toString());
		}
	}

	public TileCoord2 getLocationClone()
	{
		return new TileCoord2(location);
	}

	int getDepth()
	{
		return -284745817 * this.depth;
	}

	/**
	 * Reads the width of an ObjectDefinition2, not of this area, scaled by 1668257149.
	 */
	public static int getObjectWidth(ObjectDefinition2 definition) {
		return  1668257149 * definition.width;
	}
	
	/**
	 * getVersionValue, getRevision, getBuild and getRelease all return this same scaled version
	 * value.
	 */
	public int getVersionValue()
	{
		return version * -1935146689;
	}
	
	public int getRevision() {
		return version * -1935146689;
	}
	
	public int getBuild() {
		return version * -1935146689;
	}
	
	public int getRelease() {
		return version * -1935146689;
	}

	public int getOriginZ(int flag)
	{
		try
		{
			// Returns the tileX field of location, as getOriginPlane and getOriginZAlt do.
			return 1526442279 * this.location.tileX;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ag(")
					.append(')').toString());
		}
	}


	public String getMapNameBare()
	{
		return this.mapName;
	}


	public int getOriginZAlt()
	{
		return 1526442279 * this.location.tileX;
	}


	public static TileCoord2 getLocation(WorldMapArea area)
	{
		// Static form of getLocationCopy; a null area throws NullPointerException.
		return new TileCoord2(area.location);
	}


	/**
	 * Hands this area to every layer.
	 */
	void relinkAll()
	{
		// Same link pass as linkAll and relinkLayers.
		Iterator layers = this.layers.iterator();

		while (layers.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) layers
						.next();
				layer.clampBoundsStrict(this, 2037217318);
			}

	}


	public static int getIndexStatic(WorldMapArea area, int flag)
	{
		if (area == null)
			area.getOriginXAlt2(flag);

		try
		{
			// Same multiplication as getIndex, applied to the given area.
			return -1921573561 * area.index;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.as(")
					.append(')').toString());
		}
	}


	public int getOriginXValue()
	{
		return -1110557383 * this.location.plane;
	}


	/**
	 * Static form of containsLayer: guard must be 0, and it is tested before each layer is taken
	 * and again on a match.
	 */
	public static boolean containsAt(WorldMapArea area, int x, int y,
			int plane, byte guard)
	{
		if (area == null)
			area.containsLayer(x, x, x, guard);

		try
		{

			Iterator layerz = area.layers.iterator();

			while (layerz.hasNext())
				{
					// With an empty layer list this test never runs, so any guard value returns
					// false.
					if (guard != 0)
						throw new IllegalStateException();

					CollisionQuery layer = (CollisionQuery) layerz
							.next();
					// The plane is part of the test, and no chunk bounds are checked first.
					if (layer.containsTile(x, y, plane, 1019052903))
						{
							if (guard != 0)
								throw new IllegalStateException();

							return true;
						}
				}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.at(")
					.append(')').toString());
		}
	}


	public TileCoord2 getLocationDeep()
	{
		// Builds a new TileCoord2 from the stored origin, as the other location getters do.
		return new TileCoord2(this.location);
	}


	public int getOriginHeightValue()
	{
		// Same scaled tileY value as getOriginHeight.
		return 1470369101 * this.location.tileY;
	}


	/**
	 * Checks the chunk bounds of this area and then the layers for the
	 * coordinate provided.
	 * 
	 * @param guard
	 *            Must be greater than -817960703.
	 */
	public boolean containsPosition(int x, int y, int guard)
	{
		try
		{
			// Chunk indexes come from truncating division by 64, so x = 130 is chunk 2.
			int chunkX = x / 64;
			int chunkY = y / 64;
			if (chunkX >= -1772867871 * this.minX)
				{
					// The guard is tested only once the lower x bound passes, so a point left of
					// minX returns false even with a bad guard.
					if (guard <= -817960703)
						throw new IllegalStateException();

					if (chunkX <= this.maxX * 1634868523)
						{
							if (chunkY >= 82083805 * this.minY)
								{
									// Reaching the layer scan needs all four inclusive bounds to
									// pass; for x = 130, y = 70 with limits giving 0 to 3 on each
									// axis, chunks 2 and 1 pass.
									if (chunkY <= -990520379 * this.maxY)
										{
											Iterator iterator = this.layers.iterator();

											while (iterator.hasNext())
												{
													if (guard <= -817960703)
														throw new IllegalStateException();

													// First layer accepting the raw coordinate ends the
													// scan with true; the coordinate, not the chunk, is
													// passed on.
													if (((CollisionQuery) iterator.next())
															.containsCoord(x, y, (byte) -120))
														{
															if (guard <= -817960703)
																throw new IllegalStateException();

															return true;
														}
												}

											// All bounds passed but no layer contains the point.
											return false;
										}

									if (guard <= -817960703)
										throw new IllegalStateException();
								}

							return false;
						}

					if (guard <= -817960703)
						throw new IllegalStateException();
				}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ac(")
					.append(')').toString());
		}
	}


	public static int[] findLayerData(WorldMapArea area, int x, int y,
			int plane)
	{
		// Same first-match search as getLayerDataOf, for a given area.
		Iterator iterator = area.layers.iterator();

		while (iterator.hasNext())
			{
				CollisionQuery layer = (CollisionQuery) iterator.next();
				if (layer.containsTile(x, y, plane, -1451328824))
					return layer.toAbsoluteIn(x, y, plane, 2071885052);
			}

		return null;
	}


	public int getOriginHeightAlt(int flag)
	{
		try
		{
			// Same scaled tileY value as getOriginHeight, with exceptions wrapped.
			return 1470369101 * this.location.tileY;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ah(")
					.append(')').toString());
		}
	}


	/**
	 * Guard must be 0: it is tested before each layer is taken and again on a match, so a non-zero
	 * guard throws whenever the list is non-empty.
	 */
	public boolean containsLayer(int x, int y, int plane, byte guard)
	{
		try
		{

			Iterator layerz = this.layers.iterator();

			while (layerz.hasNext())
				{
					if (guard != 0)
						throw new IllegalStateException();

					CollisionQuery layer = (CollisionQuery) layerz
							.next();
					// Tests with the plane and skips chunk bounds, as the hasSurface methods do.
					if (layer.containsTile(x, y, plane, 1019052903))
						{
							if (guard != 0)
								throw new IllegalStateException();

							return true;
						}
				}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.at(")
					.append(')').toString());
		}
	}


	public static TileCoord2 getLocationStatic(WorldMapArea area)
	{
		// Builds a new TileCoord2 from the area's stored origin; a null area throws
		// NullPointerException.
		return new TileCoord2(area.location);
	}


	public boolean isVisibleValue(int flag)
	{
		try
		{
			// Same flag that isEnabled and isVisible return.
			return this.enabled;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.al(")
					.append(')').toString());
		}
	}


	public String getMapNameAlt(int flag)
	{
		try
		{
			// Returns the second string read by the decoders.
			return this.mapName;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ai(")
					.append(')').toString());
		}
	}


	/**
	 * Same type dispatch and body read as readLayer and readLayerInstance.
	 */
	public static CollisionQuery readLayerFourth(WorldMapArea area,
			ByteBuffer2 buffer)
	{
		if (area == null)
			area.getOriginX();

		int type = buffer.readUnsignedByte((byte) -54);
		SceneRenderer renderer = (SceneRenderer) ComponentLookup.findComponentByKey(SceneRenderer.getById(2133776552), type);
		Object unused = null;
		CollisionQuery layer;
		switch (renderer.type * 805003913)
		{
		case 0:
			layer = new StringListFactory();
			break;
		case 1:
			layer = new CollisionMap2();
			break;
		case 2:
			layer = new CollisionMap3();
			break;
		case 3:
			layer = new MapRegion2();
			break;
		default:
			throw new IllegalStateException("");
		}

		layer.readStateSeeded(buffer, -1820849830);
		return layer;
	}


	public int getDepthAlt(int flag)
	{
		try
		{
			// Same multiplication as getDepth.
			return -284745817 * this.depth;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.am(")
					.append(')').toString());
		}
	}


	public int getIndexAlt(byte flag)
	{
		try
		{
			return this.index * -990520379;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.ad(")
					.append(')').toString());
		}
	}


	public int getOriginXAlt2(int flag)
	{
		try
		{
			// Same plane-based value as getOriginX, with exceptions wrapped.
			return -1110557383 * this.location.plane;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ll.av(")
					.append(')').toString());
		}
	}

	/**
	 * Seeds the numeric fields with fixed starting values and leaves location and layers null
	 * until a reader method runs, so origin getters and layer queries throw NullPointerException
	 * on an undecoded area.
	 */
	public WorldMapArea()
	{
		this.minX = 1132620511;
		this.width = -1487912059;
		this.depth = -385875968;
		this.maxX = 0;
		this.minY = 2037985163;
		this.maxY = 0;
		this.enabled = false;
		this.version = 1671270721;
		this.location = null;
		this.index = 2039120777;
	}


	static final int CHUNK_SHIFT = 3;
	
	static ModelData2 cachedLoader;
	
	static IndexedSprite untickedBox;
	
}
