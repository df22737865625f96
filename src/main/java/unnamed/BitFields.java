package unnamed;

/**
 * Utility class for extracting bit-fields from integer IDs.
 */
public class BitFields {
	static final int FIELD_WIDTH   = 3;
	static final int FIELD_HEIGHT  = 3;
	/** first bit index for the "high type" field */
	static final int TYPE_SHIFT    = 24;
	/** mask for the "type" field */
	static final int KIND_WIDTH    = 0x03;

	/**
	 * Returns bits 24–25, always 0–3 despite the sign-extending shift. For example, 0x03000000
	 * gives 3. getHighKind, getHighFlag and getHighMode compute the same value.
	 */
	public static int getHighType(int id) {
		return (id >> TYPE_SHIFT) & KIND_WIDTH;
	}

	public static int getMidBits14(int id) {
		return (id >> 14) & 0x03FF;
	}

	BitFields() throws Throwable {
		throw new Error();
	}

	public static int getHighKind(int id) {
		return (id >> TYPE_SHIFT) & KIND_WIDTH;
	}

	/**
	 * check must be 255 when a component is found, or IllegalStateException is wrapped. With no
	 * component, the mask comes from defaultFlags and is limited to 0–1023.
	 */
	static int getItemWidth(ArrayUtil item, short check) {
		try {
			ComponentNode component = PriorityLevel.findNode(
					(ComponentNode) client.nodeTable.get(-852378921 * item.parentId),
					item.childIndex * -217986249,
					(byte) -121);
			if (null != component) {
				if (check != 255) {
					throw new IllegalStateException();
				}
				return component.getWidth(-1451738490);
			} else {
				return (item.flags * -446411033 >> 1) & 0x3FF;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oy.os(" + ')');
		}
	}

	/**
	 * mode has no effect. Every listed cache is dropped on every call.
	 */
	public static void clearCaches(int mode) {
		try {
			Archives.spriteXOffsets = null;
			ElementUtil.sizes = null;
			PathNode.scaleTable = null;
			LoginSession.indexes = null;
			ClipboardHelper.ids = null;
			MaterialTable.pixelIndices = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oy.aa(" + ')');
		}
	}

	/**
	 * Returns bits 14–23, range 0–1023. For example, 5 << 14 gives 5.
	 */
	public static int getBits14Of10(int id) {
		return (id >> 14) & 0x03FF;
	}

	/**
	 * Returns bits 3–13, range 0–2047. getSlotIndex returns the same value.
	 */
	public static int getBits3Of11(int id) {
		return (id >> 3) & 0x07FF;
	}

	public static int getSlotIndex(int id) {
		return (id >> 3) & 0x07FF;
	}

	/**
	 * Returns bits 1–2. For example, code 6 (binary 110) gives 3. getShortBitsB and getShortBitsC
	 * are identical.
	 */
	public static int getShortBitsA(int code) {
		return (code >> 1) & 0x03;
	}

	public static int getShortBitsB(int code) {
		return (code >> 1) & 0x03;
	}

	public static int getShortBitsC(int code) {
		return (code >> 1) & 0x03;
	}

	public static int getHighFlag(int id) {
		return (id >> TYPE_SHIFT) & KIND_WIDTH;
	}

	public static int getHighMode(int id) {
		return (id >> TYPE_SHIFT) & KIND_WIDTH;
	}

	/**
	 * Draws a marker/icon at (x,y) offset dx,dy on the minimap.
	 * At a medium distance it rotates and positions an arrow icon,
	 * otherwise it falls back to the default drawing routine.
	 */
	static final void drawMinimapMarker(int x, int y, int dx, int dy, Bitmap bmp, Hitbox hitbox, int flags) {
		try {
			int distSq = dx * dx + dy * dy;
			// Squared distances avoid a square root: 4225 is 65² and 90000 is 300². Beyond 65 the
			// marker is skipped entirely when flags <= 1682258262.
			if (distSq > 4225) {
				if (flags <= 1682258262) {
					return;
				}
				if (distSq < 90000) {
					if (flags <= 1682258262) {
						throw new IllegalStateException();
					}

					// compute rotation angle
					int ang = (client.cameraYaw * -2012695269) & 0x7FF;
					int sin = Rasterizer2.sinTable[ang];
					int cos = Rasterizer2.cosTable[ang];
					int rx = (dy * sin + dx * cos) >> 16;
					int ry = (dy * cos - dx * sin) >> 16;

					double theta = Math.atan2(rx, ry);

					// The arrow sits on a circle 25 px inside half the hitbox width. For example,
					// width 200 gives radius 75.
					int radius = hitbox.width * 143943703 / 2 - 25;
					int offsetX = (int) (radius * Math.sin(theta));
					int offsetY = (int) (radius * Math.cos(theta));

					int size = 20; // arrow icon size (pixels)
					int drawX = x + hitbox.width * 143943703 / 2 - (size / 2) + offsetX;
					// offsetY is subtracted because screen y grows downward. The extra 10 lifts
					// the icon further.
					int drawY = y + hitbox.height * 298036503 / 2 - (size / 2) - offsetY - 10;

					GraphicsStore.minimapArrow.drawRotated(
							drawX,
							drawY,
							size,
							size,
							15,
							15,
							theta,
							256);
					return;
				}
			}
			// near and far markers use the default rendering
			EnumValue.drawEntityAtTile(x, y, dx, dy, bmp, hitbox, 565339939);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "oy.oq(" + ')');
		}
	}
}
