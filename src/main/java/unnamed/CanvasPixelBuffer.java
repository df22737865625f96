package unnamed;

import java.awt.Canvas;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.util.Hashtable;

/**
 * The frame buffer the game draws into (pixels, 0xRRGGBB), shown on the applet's canvas. When
 * scaled, the frame is stretched to the canvas size, smoothed or not.
 */
public final class CanvasPixelBuffer extends PixelBuffer {

	Canvas canvas;

	Image image;

	boolean scaled;

	boolean smoothing;

	public CanvasPixelBuffer(int width, int height, Canvas canvas, boolean scaled) {
		// Width and height are stored multiplied. The plain values are used below for the array
		// and the raster.
		this.width = width * 1759692005;
		this.height = height * -315581211;
		// The array has one slot more than width * height. The raster's sample model covers only
		// the first width * height.
		this.pixels = new int[1 + width * height];
		DataBufferInt buffer = new DataBufferInt(this.pixels, this.pixels.length);
		// The masks give 0xRRGGBB pixels with no alpha, so the top byte of each int has no effect.
		DirectColorModel model = new DirectColorModel(32, 0xff0000, 0xff00, 0xff);
		WritableRaster raster = Raster.createWritableRaster(model.createCompatibleSampleModel(width, height), buffer, null);
		this.image = new BufferedImage(model, raster, false, new Hashtable());
		this.scaled = scaled;
		// The canvas is attached before the first flush.
		this.attachTo(canvas, 0);
		this.flushPixels(0);
	}

	/**
	 * Shows the frame on this canvas from now on.
	 */
	final void attachTo(Canvas canvas, int guard) {
		this.canvas = canvas;
	}

	public final void setSmoothing(boolean smoothing) {
		this.smoothing = smoothing;
	}

	/**
	 * Takes up the applet's scaled flag again (after it changed).
	 */
	public final void refreshScaling() {
		if (AppletInfo.applet != null) {
			this.scaled = AppletInfo.applet.scaled;
		}
	}

	/**
	 * Draws the whole frame with its top left corner at x, y of the canvas.
	 */
	public final void drawAt(int x, int y, int guard) {
		this.draw(x, y, 0, 0, this.getWidth(), this.getHeight());
	}

	/**
	 * Draws the part x, y, w, h of the frame at its place, shifted by dx, dy. A scaled frame is
	 * always drawn whole, stretched to the canvas.
	 */
	final void draw(int dx, int dy, int x, int y, int w, int h) {
		if (this.canvas == null) {
			return;
		}
		Graphics graphics = this.canvas.getGraphics();
		// getGraphics gives null while the canvas is not displayable, and the frame is then
		// skipped.
		if (graphics == null) {
			return;
		}
		try {
			if (this.scaled) {
				Graphics2D g2 = (Graphics2D) graphics;
				// Nearest neighbour keeps pixel edges hard when stretching; bilinear blends
				// neighbouring pixels.
				g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, this.smoothing ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
				// Stretches to the canvas size as it is now, ignoring dx, dy and the part asked
				// for.
				g2.drawImage(this.image, 0, 0, this.canvas.getWidth(), this.canvas.getHeight(), this.canvas);
			} else {
				Shape clip = graphics.getClip();
				// clipRect intersects with the current clip, so only the part x, y, w, h reaches
				// the screen.
				graphics.clipRect(dx + x, dy + y, w, h);
				// The whole image is drawn at dx, dy; the clip cuts it down to the requested part.
				graphics.drawImage(this.image, dx, dy, this.canvas);
				graphics.setClip(clip);
			}
		} finally {
			// Graphics from getGraphics is disposed on every path, whether the draw returns or
			// throws.
			graphics.dispose();
		}
	}

	@Override
	public void setPixelIndex(int x, int y) {
		// These single-point overrides show the whole frame with its corner at x, y; they do not
		// write pixels.
		this.drawAt(x, y, 0);
	}

	@Override
	public void drawPoint(int x, int y) {
		this.drawAt(x, y, 0);
	}

	@Override
	public void setClipOrigin(int x, int y) {
		this.drawAt(x, y, 0);
	}

	@Override
	public void drawVerticalLine(int x, int y) {
		this.drawAt(x, y, 0);
	}

	@Override
	public void drawHorizontalLine(int x, int y, int length) {
		// Shows a strip of the frame one pixel high.
		this.draw(0, 0, x, y, length, 1);
	}

	@Override
	public void fillRegion(int x, int y, int width, int height, int guard) {
		// Shows that rectangle of the frame at its own place on the canvas.
		this.draw(0, 0, x, y, width, height);
	}

	@Override
	public void fillRect(int x, int y, int width, int height) {
		this.draw(0, 0, x, y, width, height);
	}

	@Override
	public void drawRect(int x, int y, int width, int height) {
		this.draw(0, 0, x, y, width, height);
	}

	@Override
	public void drawOutline(int x, int y, int width, int height) {
		this.draw(0, 0, x, y, width, height);
	}
}
