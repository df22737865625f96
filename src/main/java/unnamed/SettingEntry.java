/*
 * Holds one number for a widget group, read from a buffer and passed on to script events. The
 * three readers share one layout and the writers all send the same value. Static helpers also sum
 * an integer list, clear two caches and test a scene.
 */
package unnamed;

public class SettingEntry extends WidgetNode {

	public static final int FLAG_COMPACT = 82;
	final WidgetGroup group;
	/**
	 * Kept scaled: each read multiplies by one constant and each write by another, so any direct
	 * assignment must use the same scaling.
	 */
	int value = 143969521;
	static int[][] valueTable;
	static boolean dirty;
	static Archive buffer;
	static final int FLAG_NORMAL = 61;
	static final int FLAG_LEGACY = 75;
	static final int MODE_DEFAULT = 2;

	public static void reset(byte b0) {
		try {
			LruCache.flush(MapElement.iconCache);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.at(" + ')');
		}
	}

	@Override
	void readPayload(ByteBuffer2 buffer) {
		// Layout: an unsigned short holding the value, one ignored byte, then a marker byte.
		value = buffer.readUnsignedShort(59346936) * -143969521;
		buffer.readUnsignedByte((byte) -45);
		int k = buffer.readUnsignedByte((byte) -124);
		// A marker of 255 means nothing follows; any other value moves the offset and reads a long
		// that is discarded.
		if (k != 255) {
			buffer.offset -= -290410379;
			buffer.readLong((byte) 5);
		}
	}

	@Override
	void writeTo(ScriptEvent event, int unused) {
		try {
			event.putValue(value * 1743477743, 2125985619);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.aw(" + ')');
		}
	}

	SettingEntry(WidgetGroup widget) {
		group = widget;
	}

	@Override
	void readLegacy(ByteBuffer2 buffer) {
		// Reads the same layout as readPayload.
		value = buffer.readUnsignedShort(-95050974) * -143969521;
		buffer.readUnsignedByte((byte) -117);
		int i = buffer.readUnsignedByte((byte) -31);
		if (i != 255) {
			buffer.offset -= -290410379;
			buffer.readLong((byte) 5);
		}
	}

	@Override
	void writeDefault(ScriptEvent event) {
		event.putValue(value * 1743477743, 251318105);
	}

	@Override
	void writeAlt(ScriptEvent event) {
		event.putValue(value * 1743477743, 796319912);
	}

	public static long sumValues(TypedList list, int order) {
		try {
			// The list is first checked by validateEntry against the integer type.
			SceneItemLayer.validateEntry(list, ValueType.INTEGER, false, 2019074334);
			int[] intData = TypedList.intsOf(list, 1192999187);
			int count = list.count(1771498025);
			// A long total avoids int overflow: two entries of Integer.MAX_VALUE give 4294967294.
			long total = 0;
			for (int i = 0; i < count; i++) {
				// This check runs only inside the loop, so an empty list returns 0 whatever order
				// is.
				if (order >= 1653696158) {
					throw new IllegalStateException();
				}
				total += intData[i];
			}
			return total;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.ar(" + ')');
		}
	}

	public static boolean drawSprite(Scene scene, int fallbackPtr, int flags, int xOffset, int yOffset,
			boolean mirror) {
		if (scene == null) {
			return scene.testAt(fallbackPtr, fallbackPtr, fallbackPtr, fallbackPtr, fallbackPtr, mirror);
		}
		// The scene's plane becomes the first argument and fallbackPtr moves to the second.
		int displacementPtr = scene.plane;
		return scene.testAt(displacementPtr, fallbackPtr, flags, xOffset, yOffset, mirror);
	}

	public static void clearCache(int unused) {
		try {
			PendingList.pending.clear();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.al(" + ')');
		}
	}

	@Override
	void readVersion(ByteBuffer2 buffer, int checkCode) {
		try {
			value = buffer.readUnsignedShort(226741175) * -143969521;
			buffer.readUnsignedByte((byte) -91);
			int i = buffer.readUnsignedByte((byte) -96);
			if (i != 255) {
				// Unlike the other readers, a trailing long is accepted only when checkCode
				// matches; with a 255 marker checkCode is never checked.
				if (checkCode != 1665789280) {
					throw new IllegalStateException();
				}
				buffer.offset -= -290410379;
				buffer.readLong((byte) 5);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "gn.af(" + ')');
		}
	}
}
