/*
 * Places one map element for a slot index. The constructor stores the slot and region and calls
 * load, which resolves the slot through ShapeType.loadSequence and FileStore.resolveTransform to a
 * map element id, builds that element's label shape through the region, and records the width and
 * height of the element's icon, or 0 and 0 when it has none. The overridden getters only read back
 * these cached values: some return the icon width, some the icon height, three the element id, and
 * two the shape.
 */
package unnamed;

public class WorldLocation extends MapArea {

	final int slotIndex;
	int fileId;
	final MapSquare region;
	/**
	 * flags holds the icon width and param the icon height, as load sets them.
	 */
	int flags;
	int param;

	public static final int VIEW_RADIUS = 39;

	@Override
	int getOffsetX() {
		return this.flags * 2074827413;
	}

	/**
	 * Needs slotIndex and region set first, as the constructor does; calling it again recomputes
	 * all four fields from the same slot.
	 */
	void load(byte mode) {
		try {
			int modelIndex = FileStore
					.resolveTransform(ShapeType.loadSequence(this.slotIndex * -51663707, (byte) 1), 1018141127).mapElementId
					* 1568057909;
			this.fileId = modelIndex;
			this.shape = this.region.buildLabel(MapElement.getById(this.fileId * 1381594615), (byte) 0);
			// getTypeId returns fileId, so this looks up the same element as the line above.
			Bitmap entry = MapElement.getById(this.getTypeId(-1313098329))
					.resolveIcon(false, -2030326822);
			if (entry != null) {
				if (mode != 2) {
					throw new IllegalStateException();
				}
				this.flags = entry.width * 991797437;
				this.param = entry.height * -1317972001;
			} else {
				// With no icon, flags and param fall back to 0, so every getter based on width or
				// height returns 0.
				this.flags = 0;
				this.param = 0;
			}
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lo.af(").append(')').toString());
		}
	}

	@Override
	int getPriority() {
		return this.flags * 2074827413;
	}

	@Override
	Model3 getDefinition(int zero) {
		try {
			return this.shape;
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lo.at(").append(')').toString());
		}
	}

	Model3 shape;

	@Override
	public int getLayer() {
		return this.fileId * 1381594615;
	}

	static final int MAX_DEPTH = 58;

	@Override
	int getOffsetY() {
		return this.flags * 2074827413;
	}

	public static final int VIEW_HEIGHT = 39;

	WorldLocation(final TileCoord2 coord, final TileCoord2 start, final int slotIndex, final MapSquare region) {
		super(coord, start);
		this.slotIndex = slotIndex * -115057875;
		this.region = region;
		this.load((byte) 2);
	}

	@Override
	int getTileSpan(final byte check) {
		try {
			return this.flags * 2074827413;
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lo.ac(").append(')').toString());
		}
	}

	@Override
	int getMinimapType() {
		return this.param * -696966113;
	}

	public static void stampPacket(TimerState timer) {
		if (timer == null) {
			timer.stampStart();
		}
		timer.endStamp = Base37Codec.nextTimestamp(-1682751225) * 2767566149330644863L;
	}

	@Override
	public int getWidth() {
		return this.fileId * 1381594615;
	}

	@Override
	int getRotation() {
		return this.param * -696966113;
	}

	@Override
	int getMaxHeight() {
		return this.param * -696966113;
	}

	@Override
	Model3 getSpriteDef() {
		return this.shape;
	}

	@Override
	int getHeight(final int check) {
		try {
			return this.param * -696966113;
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lo.ap(").append(')').toString());
		}
	}

	public static final int MAX_LEVELS = 1536;

	@Override
	int getFlags() {
		return this.param * -696966113;
	}

	@Override
	public int getTypeId(int check) {
		try {
			return this.fileId * 1381594615;
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lo.aw(").append(')').toString());
		}
	}

	@Override
	int getSubType() {
		return this.flags * 2074827413;
	}

	/**
	 * The thirteen values of the set this parked method lists: a twin of ShapeType.allValues, the
	 * tree's only thirteen-valued constant set.
	 */
	public static ShapeType[] getSkillTypes(final short check) {
		try {
			return ShapeType.allValues();
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt,
					new StringBuilder().append("lo.af(").append(')').toString());
		}
	}

}
