package unnamed;

/**
 * A flat painted tile: the packed HSL color at each corner (south-west, south-east, north-east,
 * north-west), its texture (-1 for none), whether it is level, and its minimap color.
 */
public final class SceneTilePaintImpl implements net.runelite.api.SceneTilePaint {
	/** The minimap's 512 by 512 canvas sprite, a stray static kept here. */
	static Bitmap canvas;

	int swColor;
	int seColor;
	int neColor;
	int nwColor;
	int texture;
	boolean isFlat = true;
	int rgb;

	/**
	 * The corners come in the order the fields list them; texture is -1 when the tile has none,
	 * and rgb is its minimap color.
	 */
	SceneTilePaintImpl(int swColor, int seColor, int neColor, int nwColor, int texture, int rgb, boolean isFlat) {
		this.swColor = swColor;
		this.seColor = seColor;
		this.neColor = neColor;
		this.nwColor = nwColor;
		this.texture = texture;
		this.rgb = rgb;
		this.isFlat = isFlat;
	}
}
