/*
 * Converts between text and base-37 longs, where '_' is digit 0, letters are 1 to 26 in either
 * case and digits are 27 to 36; the static initializer fills ALPHABET before any decode runs.
 * encodeBase37 packs a string into such a number and hands it to Base37Codec.decodeName, while
 * decodeBase37 unpacks a number itself. The other static helpers rebuild a visible list, copy a
 * bounds-checked range between TypedLists and build an IndexedSprite from static tables.
 */
package unnamed;

public final class Base37Codec2 {

	static IndexedSprite[] cacheEntries;
	public final static char[] ALPHABET;
	public final static int MAX_BASE37_CHARS = 33;
	static long[] powersOf37;


	public static String encodeBase37(CharSequence message) {
		long l = 0;
		for (int i = 0; i < message.length(); i++) {
			l *= 37;
			char c = message.charAt(i);
			// Characters other than letters and digits add nothing, so they act as digit 0 ('_').
			if (c >= 'A' && c <= 'Z')
				l += 1 + c - 65;
			else if (c >= 'a' && c <= 'z')
				l += 1 + c - 97;
			else if (c >= '0' && c <= '9')
				l += 27 + c - 48;
			// This bound is 37^11; stopping here keeps the value within the 12 digits that
			// decodeBase37 accepts.
			if (l >= 177917621779460413L)
				break;
		}
		// Strips trailing zero digits, so "ab__" gives the same number as "ab".
		for (; l % 37L == 0L && l != 0L; l /= 37L)
			;
		String s = Base37Codec.decodeName(l);
		if (null == s)
			s = "";
		return s;
	}

	public static void refreshVisibleList(ComponentList list) {
		list.visible.clear();
		list.visible.addAll(list.added);
		list.visible.addAll(list.extra);
	}

	Base37Codec2() throws Throwable {
		throw new Error();
	}

	public static String decodeBase37(long base37) {
		// The upper bound is 37^12, and a value whose last digit is 0 ('_') returns null.
		if (base37 > 0L && base37 < 6582952005840035281L) {
			if (0L == base37 % 37L)
				return null;
			int count = 0;
			for (long x = base37; 0L != x; x /= 37L)
				count++;
			StringBuilder builder = new StringBuilder(count);
			while (base37 != 0) {
				long previous = base37;
				base37 /= 37L;
				char c = Base37Codec2.ALPHABET[(int) (previous - base37 * 37L)];
				// Digits come out last character first, so a '_' capitalizes the character that
				// will follow it and becomes a non-breaking space: "ab_c" decodes to "Ab", a
				// non-breaking space, then "C".
				if (c == '_') {
					int i = builder.length() - 1;
					builder.setCharAt(i, Character.toUpperCase(builder.charAt(i)));
					c = '\u00a0';
				}
				builder.append(c);
			}
			builder.reverse();
			builder.setCharAt(0, Character.toUpperCase(builder.charAt(0)));
			return builder.toString();
		}
		return null;
	}

	static {
		ALPHABET = new char[] { '_', 'a', 'b', 'c', 'd', 'e', 'f', 'g', 'h', 'i', 'j', 'k', 'l', 'm', 'n', 'o', 'p', 'q', 'r', 's', 't', 'u', 'v', 'w', 'x', 'y', 'z', '0', '1', '2', '3', '4', '5', '6', '7', '8', '9' };
		powersOf37 = new long[12];
		for (int i = 0; i < powersOf37.length; i++)
			powersOf37[i] = (long) Math.pow(37, i);
	}

	public static void copyRange(TypedList src, TypedList dst, int srcStart, int dstStart, int count,
			int guard) {
		try {
			SceneItemLayer.validateEntry(src, null, false, 300255623);
			SceneItemLayer.validateEntry(dst, src.type, true, -1677379382);
			int srcSize = src.count(1771498025);
			int dstSize = dst.count(1771498025);
			// A count of -1 means copy to the end of src, so srcStart 3 in a 10-entry list copies
			// 7. Work only proceeds when guard exceeds 203411281; otherwise the call returns or
			// throws.
			if (-1 == count) {
				if (guard <= 203411281)
					return;
				count = src.count(1771498025) - srcStart;
			}
			if (0 != count) {
				if (guard <= 203411281)
					throw new IllegalStateException();
				// Copying a list onto itself at the same start does nothing.
				if (src == dst) {
					if (guard <= 203411281)
						return;
					if (dstStart == srcStart) {
						if (guard <= 203411281)
							throw new IllegalStateException();
						return;
					}
				}
				// Both ranges must start at 0 or above and end within their list. Anything else
				// throws, and the catch below rethrows it through ErrorWrapper.wrap.
				if (srcStart >= 0 && count + srcStart <= srcSize) {
					if (guard <= 203411281)
						throw new IllegalStateException();
					if (dstStart >= 0) {
						if (dstStart + count <= dstSize) {
							ArrayCopier.copy(src, srcStart, dst, dstStart, count, (byte) 111);
							return;
						}
						if (guard <= 203411281)
							throw new IllegalStateException();
					}
				}
				throw new RuntimeException();
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rt.aa(" + ')');
		}
	}

	public static IndexedSprite createDefaultContext(byte b) {
		try {
			IndexedSprite context = new IndexedSprite();
			context.width = -867682607 * ClientSettings.maxWidth;
			context.height = 1177119463 * SpriteSize.maxHeight;
			context.xOffset = Archives.spriteXOffsets[0];
			context.yOffset = ElementUtil.sizes[0];
			context.subWidth = PathNode.scaleTable[0];
			context.subHeight = LoginSession.indexes[0];
			context.palette = ClipboardHelper.ids;
			context.pixels = MaterialTable.pixelIndices[0];
			BitFields.clearCaches(1032203553);
			return context;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rt.ao(" + ')');
		}
	}

}
