package unnamed;

/**
 * Markup and text pieces the interface and menu text is built from, and the copy between typed
 * lists.
 */
public class ArrayCopier {

	/** The caret after the focused login field. */
	static final String caret = "|";

	/** Between a selected item or spell and its target in a menu option. */
	static final String arrow = "->";

	static final String levelPrefix = "(";

	static final String levelSuffix = ")";

	static final String endColor = "</col>";

	static final String lineBreak = "<br>";

	/**
	 * Copies count elements of src from srcPos to dst from dstPos, as System.arraycopy does (so
	 * overlapping ranges of one list are copied correctly). Both lists must hold the same type.
	 */
	static void copy(TypedList src, int srcPos, TypedList dst, int dstPos, int count, byte guard) {
		try {
			if (src.type != dst.type) {
				// Lists of different types never copy. The catch below wraps this empty-message
				// exception with the method's tag, and does the same for range and store errors
				// from arraycopy.
				throw new RuntimeException("");
			}
			if (src.type == ValueType.INTEGER) {
				System.arraycopy(src.ints, srcPos, dst.ints, dstPos, count);
			} else if (src.type == ValueType.LONG) {
				System.arraycopy(src.longs, srcPos, dst.longs, dstPos, count);
			} else {
				System.arraycopy(src.objects, srcPos, dst.objects, dstPos, count);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ac.ac(" + ')');
		}
	}

	ArrayCopier() throws Throwable {
		throw new Error();
	}
}
