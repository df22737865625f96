package unnamed;

/**
 * State of the 3D rasterizer: the screen centre and zoom of the projection, the texture provider,
 * the tint blended into face colors, and whether faces test and write the depth buffer.
 */
public class Canvas3 {
	int centerX;
	int centerY;
	int savedCenterX;
	int savedCenterY;
	int zoom = 512;
	TextureLoader textureProvider;
	/** Hue, saturation, luminance and strength of the tint (strength 0 is none). */
	ByteQuad tint = new ByteQuad();
	/** Depth testing: off for flat targets such as item icons, which have no depth buffer. */
	boolean enabled = true;
	/** Clip triangles against the edges of the clip rectangle. */
	boolean clipping = true;
	/** Largest coordinate inside the bounds that setBounds checks, and its result. */
	int limit = 13056;
	boolean outOfBounds;

	/** Sets outOfBounds when any coordinate lies outside 0..limit. */
	void setBounds(int x, int y, int z) {
		// Bounds are inclusive. With limit 13056, a coordinate of 13056 is inside and 13057 is
		// outside.
		this.outOfBounds = x < 0 || x > this.limit || y < 0 || y > this.limit || z < 0 || z > this.limit;
	}
}
