package unnamed;

/**
 * A world-map icon read from an area's spawn list: a map element (type) shown at a tile, with an
 * optional label. Its size is that of the element's icon sprite, taken when the icon is made.
 */
public class Spawn extends MapArea {
	final int type;
	final Model3 label;
	final int iconWidth;
	final int iconHeight;

	Spawn(TileCoord2 sourceTile, TileCoord2 tile, int type, Model3 label) {
		super(sourceTile, tile);
		this.type = type;
		this.label = label;
		// A negative type has no element; such a spawn, or one whose element has no icon sprite,
		// is 0 by 0.
		MapElement element = type >= 0 ? MapElement.getById(type) : null;
		Bitmap icon = element != null ? element.resolveIcon(false, -2030326822) : null;
		// The size is taken once, here, so a later change to the element's sprite does not resize
		// this icon.
		this.iconWidth = icon != null ? icon.subWidth : 0;
		this.iconHeight = icon != null ? icon.subHeight : 0;
	}

	@Override
	public int getWidth() {
		return this.iconWidth;
	}

	@Override
	Model3 getDefinition(int check) {
		return this.label;
	}

	@Override
	int getHeight(int check) {
		return this.iconHeight;
	}

	@Override
	int getTileSpan(byte check) {
		// Width, height and type stand in for several of the area's measures, so these return the
		// same three values.
		return this.iconWidth;
	}

	@Override
	public int getTypeId(int check) {
		return this.type;
	}

	@Override
	public int getLayer() {
		return this.type;
	}

	@Override
	int getRotation() {
		return 0;
	}

	@Override
	int getPriority() {
		return this.type;
	}

	@Override
	Model3 getSpriteDef() {
		return this.label;
	}

	@Override
	int getOffsetX() {
		return this.iconWidth;
	}

	@Override
	int getOffsetY() {
		return this.iconHeight;
	}

	@Override
	int getFlags() {
		return this.type;
	}

	@Override
	int getMinimapType() {
		return this.type;
	}

	@Override
	int getSubType() {
		return this.type;
	}

	@Override
	int getMaxHeight() {
		return this.iconHeight;
	}
}
