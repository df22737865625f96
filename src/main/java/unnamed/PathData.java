package unnamed;

/**
 * An actor's model override, sent in an update block: the models that replace the actor's own,
 * the colours and textures recoloured on them, and whether the actor's own model parts are kept
 * beside them. FieldHolder holds a primary and a secondary one.
 */
public class PathData {

	/** Tells overrides apart (a new one takes a new id), e.g. as a model cache key. */
	final long id;
	/** The override's model ids, or null to keep the actor's models. */
	final int[] models;
	/** Colours to recolour (as the actor's recolour pairs), or null. */
	final short[] recolors;
	/** Textures to retexture, or null. */
	final short[] retextures;
	/**
	 * Whether the actor's own model parts are kept beside the override models.
	 */
	final boolean flag;

	PathData(long id, int[] models, short[] recolors, short[] retextures, boolean flag) {
		this.id = id;
		this.models = models;
		this.recolors = recolors;
		this.retextures = retextures;
		this.flag = flag;
	}

	/**
	 * Cosine interpolation from a to b at frac of scale (frac 0 gives a, frac scale gives b), with
	 * the rasterizer's 2048-step cosine table.
	 */
	static final int lerp(int a, int b, int frac, int scale, byte guard) {
		// The subtraction happens before the shift. With frac 0, cos is 65536 and weight 0, which
		// gives a. With frac = scale, the index is 1024, cos is -65536 and weight 65536, which
		// gives b. frac must stay in 0..scale, and scale 0 throws.
		int weight = 65536 - Rasterizer2.cosTable[frac * 1024 / scale] >> 1;
		return (a * (65536 - weight) >> 16) + (b * weight >> 16);
	}

	/** Whether the character designer offers colour index color for the body part. */
	static boolean isColorAllowed(int part, int color, byte guard) {
		// part must be a valid index of colorPalettes; an out-of-range part throws instead of
		// returning false.
		return color >= 0 && color < PlayerAppearance.colorPalettes[part].length;
	}
}
