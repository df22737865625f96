package unnamed;

/** The rasterizer the host sees: the software 3D rasterizer of Rasterizer2 and ClipBounds. */
public class DefaultRasterizer implements net.runelite.api.Rasterizer {
	public int[] getPixels() {
		// Returns the shared array itself; writes go straight into it.
		return ClipBounds.pixels;
	}

	public int getWidth() {
		return ClipBounds.width;
	}

	public int getHeight() {
		return ClipBounds.height;
	}
}
