package unnamed;

/**
 * Widget statics: the menu entry held while a drag is on, and what is read from a component's
 * flags and its transparency.
 */
public class ModelRenderer2 {

	/**
	 * The menu entry taken when a drag started (ItemActionHandler.copyScrollState).
	 */
	static BitRangeUtil scrollState;

	/**
	 * The target mask of a component's flags (bits 11 to 16): what a spell or item used from the
	 * component can be used on; 0 when it targets nothing.
	 */
	static int maskFlags(int flags, int guard) {
		// Flags 0x1800 give 3; bits above 16 are dropped by the mask.
		return flags >> 11 & 63;
	}

	/**
	 * The same target mask under the name MenuAlignment uses: 0 when the component targets
	 * nothing (it has no target verb then).
	 */
	static int checkFlags(int flags, int guard) {
		return maskFlags(flags, guard);
	}

	/**
	 * Lays out components[start..end] (end inclusive) whose parent is parentId inside a parent of
	 * width x height: a size is the raw size (mode 0), the parent's less the raw (1) or the raw
	 * share of the parent in 16384ths (2); a position is the raw offset from the left or top (0),
	 * from the centre (1), from the right or bottom (2), and the same three with the raw offset as
	 * a share of the parent in 16384ths (3, 4, 5). A component whose bounds change is drawn again,
	 * and a container then lays out its own children (GameCanvas.drawObjectModel).
	 */
	static void layoutChildren(ArrayUtil[] components, int start, int end, int parentId, int parentIndex, int width, int height, boolean resized, int guard) {
		if (components == null) {
			return;
		}
		// A start below 0 counts as 0, and an end past the array stops at its last entry.
		for (int i = Math.max(0, start); i <= end && i < components.length; i++) {
			ArrayUtil component = components[i];
			// Only direct children of parentId are laid out here; deeper ones come through their
			// container.
			if (component == null || component.parentId * 1399008907 != parentId) {
				continue;
			}
			int oldX = component.x * 748626899;
			int oldY = component.y * -1397075659;
			int oldWidth = component.width * 469894397;
			int oldHeight = component.height * 1156037777;
			int w = layoutSize(component.widthMode * 810595695, component.rawWidth * 1931464083, width);
			int h = layoutSize(component.heightMode * -1760746663, component.rawHeight * -1296183891, height);
			int x = layoutPosition(component.xMode * -1664977527, component.rawX * -335909407, w, width);
			int y = layoutPosition(component.yMode * -1675272097, component.rawY * -2001904323, h, height);
			component.width = w * 1447114837;
			component.height = h * 978027633;
			component.x = x * -1813894053;
			component.y = y * -779077347;
			// The new bounds are stored before this test, so a redraw sees the new place.
			boolean changed = x != oldX || y != oldY || w != oldWidth || h != oldHeight;
			if (changed) {
				Clipping.invalidate(component, 1853994895);
			}
			// A container (type 0) lays its children out again when it moved or resized, or when
			// the whole tree was resized.
			if (component.type * 1795407049 == 0 && (changed || resized)) {
				GameCanvas.drawObjectModel(components, component, resized, (byte) 0);
			}
		}
	}

	static int layoutSize(int mode, int raw, int parent) {
		if (mode == 1) {
			return parent - raw;
		}
		if (mode == 2) {
			// Raw 8192 of a 512 parent gives 256, half of it.
			return raw * parent >> 14;
		}
		return raw;
	}

	static int layoutPosition(int mode, int raw, int size, int parent) {
		switch (mode) {
		case 1:
			// Parent 100, size 40 and raw 5 give 35: centred, then moved by the raw offset.
			return (parent - size) / 2 + raw;
		case 2:
			// The raw offset is kept from the far edge: parent 100, size 40 and raw 5 give 55.
			return parent - size - raw;
		case 3:
			return raw * parent >> 14;
		case 4:
			// The offset from the centre as a share: raw 1638 of 100 adds 9 to 30.
			return (parent - size) / 2 + (raw * parent >> 14);
		case 5:
			return parent - size - (raw * parent >> 14);
		default:
			return raw;
		}
	}

	/**
	 * The client's step before a component with a content type is drawn (StringTable, before it
	 * reads the component's place and transparency): the dispatch over the content types the tree
	 * knows, each drawn by StringTable from the client's live state: 1336 the FPS and memory lines,
	 * 1337 the 3D view, 1338 the minimap, 1339 the compass, 1400 to 1402 the world map, its
	 * overview and the flames. What they show changes every frame, so each is marked to be drawn
	 * again on the next frame (Clipping.invalidate: the dirty-rect redraw); no type needs its place
	 * or transparency changed. Read from the call site and the content types StringTable draws.
	 */
	static void updateContent(ArrayUtil component, int guard) {
		// Any other content type is left as it is.
		switch (component.contentType * 354780731) {
		case 1336:
		case 1337:
		case 1338:
		case 1339:
		case 1400:
		case 1401:
		case 1402:
			Clipping.invalidate(component, 1853994895);
			break;
		default:
			break;
		}
	}

	/**
	 * The alpha a font or sprite is drawn with for a component's transparency (0 opaque, 255
	 * clear), as the other drawing of StringTable does it.
	 */
	static int toAlpha(int transparency, byte guard) {
		// Transparency 0 gives 256 and 255 gives 1; bits above the low byte are ignored.
		return 256 - (transparency & 255);
	}
}
