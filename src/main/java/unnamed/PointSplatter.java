/*
 * Renders queued points as a colour-mapped density image. Points are queued in the parallel xs/ys
 * arrays. Drawing stamps a cached weight kernel for each point into a target Bitmap by adding
 * integer weights, then maps each summed pixel to an opaque palette colour. Kernels are built once
 * per radius and kept in kernelCache, and canvas is reused as the stamp rectangle that is moved
 * and clipped to the target for each point. Because weights are added to the target's existing
 * pixels, whatever the target held before the call becomes part of the sum. The file also holds
 * static helpers that add right-click menu entries, fill the palette, wrap int arrays as
 * TypedLists and set the loading label.
 */
package unnamed;

import java.util.HashMap;

public class PointSplatter {

	static final float KERNEL_SCALE = 3.0F;

	/**
	 * Kernel bitmaps keyed by boxed radius, built on first use; no method in this class removes
	 * entries.
	 */
	final HashMap kernelCache = new HashMap();

	static final int MAX_RADIUS = 6;
	/**
	 * Stamp rectangle shared by every point: sized to the kernel once per draw, then moved and
	 * clipped for each point.
	 */
	TileRect canvas = new TileRect(0, 0);

	/**
	 * X coordinates, parallel with ys; the 2048 slots cap how many points one pass holds, and
	 * addPoint drops any further points.
	 */
	int[] xs = new int[2048];

	int[] ys = new int[2048];

	/**
	 * Number of queued points, kept scaled: each read multiplies it by the same constant, and each
	 * add subtracts a fixed step.
	 */
	int count = 0;

	/**
	 * Weight of the kernel's centre cell; the other cells fall off from it.
	 */
	static final int WEIGHT_SCALE = 256;

	static boolean debugEnabled;

	/** Touch input: a held press is not read as a right click. */
	static boolean touchMode;

	static final int DEFAULT_SIZE = 69;

	/**
	 * Adds an entry to the right-click menu: its action and target text, its opcode, its
	 * identifier and two params, the item id (-1 for none), whether it is done on a left click
	 * anyway, and the world view it is in. Nothing is added while the menu is open or full.
	 * Returns the entry's index, or -1 when none was added.
	 */
	static int insertMenuItem(String action, String target, int opcode, int identifier, int param0, int param1, int itemId, boolean forceLeftClick, int worldViewId, int guard) {
		MenuStore menu = client.menu;
		if (client.menuOpen || menu == null) {
			return -1;
		}
		// The new entry's index is the current option count; when every slot is taken, nothing is
		// written.
		int count = menu.optionCount * 437518483;
		if (count >= menu.options.length) {
			return -1;
		}
		// All the parallel arrays are written at the same index so that the entry's fields stay
		// aligned.
		menu.options[count] = action;
		menu.targets[count] = target;
		menu.types[count] = opcode;
		menu.identifiers[count] = identifier;
		menu.param0s[count] = param0;
		menu.param1s[count] = param1;
		menu.itemIds[count] = itemId;
		menu.forceLeftClick[count] = forceLeftClick;
		menu.worldViewIds[count] = worldViewId;
		// The count is raised only after every field is set.
		menu.optionCount = (count + 1) * 1371610523;
		return count;
	}

	static final int DEFAULT_TIMEOUT = 1007;

	/**
	 * Forgets every queued point without wiping the arrays; later adds overwrite the old slots.
	 */
	public final void clear() {
		this.count = 0;
	}

	/**
	 * Same as clear.
	 */
	public final void reset() {
		this.count = 0;
	}

	/**
	 * Same as clear.
	 */
	public final void clearAll() {
		this.count = 0;
	}

	/**
	 * Returns the kernel for radius, building it on first use; mode 50 throws instead of building,
	 * and any failure is rethrown through ErrorWrapper.wrap with this method's tag.
	 */
	Bitmap getKernel(int radius, byte mode) {
		try {
			if (!this.kernelCache.containsKey(radius)) {
				if (mode == 50) {
					throw new IllegalStateException();
				}
				PointSplatter.buildKernelInto(this, radius, 984165337);
			}
			return (Bitmap) this.kernelCache.get(radius);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.at(" + ')');
		}
	}

	/**
	 * Queues a point in the next free slot; when the 2048 slots are full, the point is silently
	 * dropped.
	 */
	public final void addPoint(int x, int y) {
		if (this.count * 1851857603 >= this.xs.length) {
			return;
		}
		this.xs[this.count * 1851857603] = x;
		this.ys[this.count * 1851857603] = y;
		this.count -= 106633749;
	}

	/**
	 * Stamps every queued point into target, then turns the summed weights into colours in place.
	 */
	public final void drawPoints(int streetX, int streetY, Bitmap target,
								 float scale) {
		// Radius grows with scale: scale 1.0 gives radius 18 and a 37x37 stamp, and scale 0.5
		// gives radius 9 and a 19x19 stamp.
		int kernelRadius = (int) (scale * 18.0F);
		Bitmap kernel = this.getKernel(kernelRadius, (byte) -67);
		int kernelSize = 2 * kernelRadius + 1;
		// The clip mask covers the whole target.
		TileRect mask = new TileRect(0, 0, target.width, target.height);
		TileRect clippedRect = new TileRect(0, 0);
		TileRect.initSize(this.canvas, kernelSize, kernelSize, -1858131125);
		System.nanoTime();

		for (int i = 0; i < this.count * 1851857603; ++i) {
			int x = this.xs[i];
			int y = this.ys[i];
			// Offsets from the street origin are scaled and y is flipped against the target
			// height; subtracting the radius centres the kernel on the point. Example: scale 0.5
			// and x - streetX = 40 give 20 - 9 = 11.
			int startX = (int) (scale * (x - streetX)) - kernelRadius;
			int startY = (int) ((float) target.height - (float) (y - streetY)
					* scale) - kernelRadius;
			// Moves the stamp, clips it to the target, and adds only the overlapping kernel cells.
			this.canvas.setBase(startX, startY, (byte) 100);
			this.canvas.clipInto(mask, clippedRect, 674770577);
			this.blendInto(kernel, target, clippedRect, (byte) -123);
		}

		System.nanoTime();
		System.nanoTime();

		// map the accumulated weights to opaque palette colours
		for (int i = 0; i < target.pixels.length; ++i) {
			// Pixels with no weight become opaque black, 0xFF000000.
			if (0 == target.pixels[i]) {
				target.pixels[i] = -16777216;
			} else {
				// Turns weight into 256-wide bands with an offset: weight 193 gives (64 + 192) /
				// 256 = 1, weight 192 gives 0 and stays black, and a lone point's centre weight of
				// 256 gives band 1.
				int band = (64 + target.pixels[i] - 1) / 256;
				if (band <= 0) {
					target.pixels[i] = -16777216;
				} else {
					// Bands past the palette length all take its last colour.
					if (band > ColorPalette.colors.length) {
						band = ColorPalette.colors.length;
					}

					// Band n takes palette entry n - 1, with alpha forced opaque.
					int rgb = ColorPalette.colors[band - 1];
					target.pixels[i] = 0xff000000 | rgb;
				}
			}
		}

		System.nanoTime();
	}


	/**
	 * Static form of getKernel, without the mode check.
	 */
	public static Bitmap kernelOf(PointSplatter splatter, int radius) {
		if (!splatter.kernelCache.containsKey(radius)) {
			PointSplatter.buildKernelInto(splatter, radius, 984165337);
		}
		return (Bitmap) splatter.kernelCache.get(radius);
	}

	/**
	 * Same rendering as drawPoints; mode 0 throws at the first point or pixel it reaches, and
	 * errors are rethrown through ErrorWrapper.wrap.
	 */
	public final void drawPointsChecked(int originX, int originY,
			Bitmap target, float scale, byte mode) {
		try {
			int radius = (int) (scale * 18.0F);
			Bitmap kernel = this.getKernel(radius, (byte) 67);
			int size = 2 * radius + 1;
			TileRect bounds = new TileRect(0, 0, target.width, target.height);
			TileRect clip = new TileRect(0, 0);
			TileRect.initSize(this.canvas, size, size, 1121004840);
			System.nanoTime();

			for (int pt = 0; pt < this.count * 1851857603; ++pt) {
				if (mode == 0) {
					throw new IllegalStateException();
				}

				int px = this.xs[pt];
				int py = this.ys[pt];
				int x = (int) (scale * (px - originX)) - radius;
				int y = (int) ((float) target.height - (float) (py - originY)
						* scale) - radius;
				this.canvas.setBase(x, y, (byte) 27);
				this.canvas.clipInto(bounds, clip, 674770577);
				this.blendInto(kernel, target, clip, (byte) -83);
			}

			System.nanoTime();
			System.nanoTime();

			for (int i = 0; i < target.pixels.length; ++i) {
				if (mode == 0) {
					throw new IllegalStateException();
				}

				if (0 == target.pixels[i]) {
					if (mode == 0) {
						throw new IllegalStateException();
					}

					target.pixels[i] = -16777216;
				} else {
					int band = (64 + target.pixels[i] - 1) / 256;
					if (band <= 0) {
						if (mode == 0) {
							throw new IllegalStateException();
						}

						target.pixels[i] = -16777216;
					} else {
						if (band > ColorPalette.colors.length) {
							if (mode == 0) {
								throw new IllegalStateException();
							}

							band = ColorPalette.colors.length;
						}

						int rgb = ColorPalette.colors[band - 1];
						target.pixels[i] = 0xff000000 | rgb;
					}
				}
			}

			System.nanoTime();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.aq(" + ')');
		}
	}

	/**
	 * Builds and caches the square kernel, 2 * radius + 1 on a side; only mode 984165337 builds,
	 * and any other mode returns before anything is cached.
	 */
	public static void buildKernelInto(PointSplatter splatter, int radius, int mode) {
		if (splatter == null) {
			splatter.buildKernel(radius, radius);
			return;
		}

		try {
			int size = radius * 2 + 1;
			double[] gauss = KernelUtil.buildKernel(0.0D, (float) radius
					/ 3.0F, radius, (byte) 113);
			// The 2-D kernel is the outer product of the 1-D weights divided by their product at
			// index radius, so the centre cell gets WEIGHT_SCALE and every other cell scales by
			// its ratio to the centre.
			double center = gauss[radius] * gauss[radius];
			int[] data = new int[size * size];
			boolean hasNonZero = false;

			for (int row = 0; row < size; ++row) {
				for (int col = 0; col < size; ++col) {
					if (mode != 984165337) {
						return;
					}

					// Example: a cell whose two 1-D weights are each half the centre weight gets
					// 256 * 0.25 = 64; casting to int turns small fractions far from the centre
					// into 0.
					int val = (int) ((double) WEIGHT_SCALE
							* (gauss[col] * gauss[row] / center));
					data[row * size + col] = val;
					int v = val;

					if (!hasNonZero) {
						if (mode != 984165337) {
							throw new IllegalStateException();
						}

						if (v > 0) {
							if (mode != 984165337) {
								throw new IllegalStateException();
							}

							hasNonZero = true;
						}
					}
				}
			}

			// Pixels hold raw weights, not colours; drawPoints maps them to colours later.
			Bitmap k = new Bitmap(data, size, size);
			splatter.kernelCache.put(radius, k);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.aw(" + ')');
		}
	}

	/**
	 * Adds the kernel cells covered by rect into small's pixels, reading large row by row; nothing
	 * is added when rect's width or height reads as zero, and mode 1 or above throws or returns.
	 */
	void blendInto(Bitmap large, Bitmap small, TileRect rect, byte mode) {
		try {
			if (-952635521 * rect.width != 0) {
				if (mode >= 1) {
					throw new IllegalStateException();
				}

				if (747239103 * rect.height != 0) {
					int largeOffsetX = 0;
					int largeOffsetY = 0;
					// When the clipped rect sits at x 0, reading starts that many columns into the
					// kernel: kernel width minus visible width. For example, a 37-wide kernel with
					// 30 columns visible starts at column 7, so its right-hand columns line up
					// with the target's left edge.
					if (0 == -50774795 * rect.baseX) {
						if (mode >= 1) {
							return;
						}

						largeOffsetX = large.width - -952635521 * rect.width;
					}

					// Same adjustment for rows when the rect sits at y 0.
					if (rect.baseY * -660429583 == 0) {
						largeOffsetY = large.height - 747239103 * rect.height;
					}

					// Both indexes are row-major: the kernel index starts at its offset cell, and
					// the target index starts at the rect's base.
					int largeIndex = largeOffsetX + large.width * largeOffsetY;
					int smallIndex = -660429583 * rect.baseY * small.width
							+ -50774795 * rect.baseX;

					for (int y = 0; y < rect.height * 747239103; ++y) {
						if (mode >= 1) {
							throw new IllegalStateException();
						}

						for (int x = 0; x < rect.width * -952635521; ++x) {
							if (mode >= 1) {
								throw new IllegalStateException();
							}

							int[] pixels = small.pixels;
							int index = smallIndex++;
							pixels[index] += large.pixels[largeIndex++];
						}

						// Skips the rest of each row so that both indexes land at the start of the
						// next visible row.
						largeIndex += large.width - rect.width * -952635521;
						smallIndex += small.width - -952635521 * rect.width;
					}

					return;
				}

				if (mode >= 1) {
					return;
				}
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.ao(" + ')');
		}
	}

	/**
	 * Fills ColorPalette.colors: first a ramp of 16 bands, then runs of a single colour each.
	 */
	static void initColorTable() {
		ColorPalette.colors = new int[-2020449518];
		int band = 0;
		int val = 1459274730;
		int v = 12;

		int r;
		for (r = 0; band < 16; val -= v) {
			float h = (float) val / 360.0F;
			float s = 0.9999F;
			// Lightness rises 0.425 / 16 per band from 0.075, so band 8 gets 0.2875, while the hue
			// value drops by 12 per band at near-full saturation.
			float br = 0.075F + 0.425F * (float) band / 16.0F;
			r = ColorMath.hslToRgb(h, s, br);
			ColorPalette.colors[band] = r;
			++band;
		}

		v = -1078503972;
		// After the ramp, each hue step is a sixth of the starting hue value, and every run uses
		// lightness 0.5.
		int t = v / 6;

		// each further hue fills a run twice as long as the bands before it
		while (band < ColorPalette.colors.length) {
			// A run ends at twice its starting band, so runs cover bands 16-31, then 32-63, and so
			// on, up to the palette length.
			int f = band * 2;
			float h = (float) v / 360.0F;
			float s = 0.9999F;
			float br = 0.5F;
			r = ColorMath.hslToRgb(h, s, br);

			while (band < f && band < ColorPalette.colors.length) {
				ColorPalette.colors[band] = r;
				++band;
			}

			v -= t;
		}
	}

	/**
	 * Adds a menu entry only when drawing is enabled and FriendListManager.canSeeWorldEntry
	 * accepts entryId with opcode; otherwise it returns -1, or throws when guard is 1770424617 or
	 * more. On success it returns insertMenuItem's index.
	 */
	static final int drawText(String primary, String secondary, int opcode, int identifier,
			int param0, int param1, int itemId, boolean flag, int entryId, int guard) {
		try {
			if (client.drawingDisabled) {
				if (guard >= 1770424617) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else if (!FriendListManager.canSeeWorldEntry(entryId, opcode,
					826664543)) {
				if (guard >= 1770424617) {
					throw new IllegalStateException();
				} else {
					return -1;
				}
			} else {
				return insertMenuItem(primary, secondary, opcode, identifier, param0, param1, itemId,
						flag, entryId, (byte) 0);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.mv(" + ')');
		}
	}

	/**
	 * Same as kernelOf.
	 */
	public static Bitmap kernelOrBuild(PointSplatter splatter, int radius) {
		if (!splatter.kernelCache.containsKey(radius)) {
			PointSplatter.buildKernelInto(splatter, radius, 984165337);
		}

		return (Bitmap) splatter.kernelCache.get(radius);
	}

	/**
	 * Runs ConfigInit.initConfig each time an instance is made.
	 */
	public PointSplatter() {
		ConfigInit.initConfig(-1422397901);
	}

	/**
	 * Same as kernelOf, for this instance.
	 */
	Bitmap getKernelAt(int radius) {
		if (!this.kernelCache.containsKey(radius)) {
			PointSplatter.buildKernelInto(this, radius, 984165337);
		}

		return (Bitmap) this.kernelCache.get(radius);
	}

	/**
	 * Same additive copy as blendInto, without the mode checks.
	 */
	void blendRegion(Bitmap source, Bitmap target, TileRect rect) {
		if (-952635521 * rect.width != 0 && 747239103 * rect.height != 0) {
			int offsetX = 0;
			int offsetY = 0;
			if (0 == -50774795 * rect.baseX) {
				offsetX = source.width - -952635521 * rect.width;
			}

			if (rect.baseY * -660429583 == 0) {
				offsetY = source.height - 747239103 * rect.height;
			}

			int sourceIndex = offsetX + source.width * offsetY;
			int targetIndex = -660429583 * rect.baseY * target.width + -50774795
					* rect.baseX;

			for (int y = 0; y < rect.height * 747239103; ++y) {
				for (int x = 0; x < rect.width * -952635521; ++x) {
					int[] pixels = target.pixels;
					int index = targetIndex++;
					pixels[index] += source.pixels[sourceIndex++];
				}

				sourceIndex += source.width - rect.width * -952635521;
				targetIndex += target.width - -952635521 * rect.width;
			}

		}
	}

	/**
	 * Wraps values as an INTEGER TypedList without copying, so later changes to the array show
	 * through the list; count and capacity are both set from its length, each through its field's
	 * multiplier.
	 */
	public static TypedList wrapPixels(int[] values, byte unused) {
		try {
			TypedList list = new TypedList(ValueType.INTEGER, true);
			list.ints = values;
			list.count = -698619497 * values.length;
			list.capacity = values.length * -1789706589;
			return list;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.aa(" + ')');
		}
	}

	/**
	 * Sets the shared loading text, and the loading percent from index times a fixed constant.
	 */
	static void setLabel(int index, String label, int unused) {
		try {
			ClientConfig.loadingText = label;
			ClientConfig.loadingPercent = index * -801437563;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.aj(" + ')');
		}
	}

	/**
	 * Same as clear, with errors rethrown through ErrorWrapper.wrap.
	 */
	public final void clearCount(byte unused) {
		try {
			this.count = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.ap(" + ')');
		}
	}

	/**
	 * Instance form of buildKernelInto; only mode 984165337 builds and caches a kernel.
	 */
	void buildKernel(int radius, int mode) {
		try {
			int size = radius * 2 + 1;
			double[] gauss = KernelUtil.buildKernel(0.0D, (float) radius
					/ 3.0F, radius, (byte) 113);
			double center = gauss[radius] * gauss[radius];
			int[] data = new int[size * size];
			boolean hasNonZero = false;

			for (int row = 0; row < size; ++row) {
				for (int col = 0; col < size; ++col) {
					if (mode != 984165337) {
						return;
					}

					int val = (int) ((double) WEIGHT_SCALE
							* (gauss[col] * gauss[row] / center));
					data[row * size + col] = val;
					int v = val;

					if (!hasNonZero) {
						if (mode != 984165337) {
							throw new IllegalStateException();
						}

						if (v > 0) {
							if (mode != 984165337) {
								throw new IllegalStateException();
							}

							hasNonZero = true;
						}
					}
				}
			}

			Bitmap k = new Bitmap(data, size, size);
			this.kernelCache.put(radius, k);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.aw(" + ')');
		}
	}

	/**
	 * Static form of addPointChecked: a full buffer throws only when guard is 875023747 or more;
	 * otherwise the point is dropped.
	 */
	public static void addPointTo(PointSplatter splatter, int x, int y, int guard) {
		if (splatter == null) {
			splatter.addPointChecked(x, x, x);
		}

		try {
			if (splatter.count * 1851857603 >= splatter.xs.length) {
				if (guard >= 875023747) {
					throw new IllegalStateException();
				}
			} else {
				splatter.xs[splatter.count * 1851857603] = x;
				splatter.ys[splatter.count * 1851857603] = y;
				splatter.count -= 106633749;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.ac(" + ')');
		}
	}

	/**
	 * Static form of clearCount.
	 */
	public static void clearCountOf(PointSplatter splatter, byte mode) {
		if (splatter == null) {
			splatter.clearCount(mode);
			return;
		}

		try {
			splatter.count = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.ap(" + ')');
		}
	}

	/**
	 * Like addPoint, but it tests ys.length, which equals xs.length, and throws on a full buffer
	 * when guard is 875023747 or more.
	 */
	public final void addPointChecked(int x, int y, int guard) {
		try {
			if (this.count * 1851857603 >= this.ys.length) {
				if (guard >= 875023747) {
					throw new IllegalStateException();
				}
			} else {
				this.xs[this.count * 1851857603] = x;
				this.ys[this.count * 1851857603] = y;
				this.count -= 106633749;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "qv.ac(" + ')');
		}
	}
}
