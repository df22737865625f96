/*
 * A NameEntry ordered by its position field. Every comparison entry point, compareTo and each
 * named variant, casts the other object to SortedNode and defers to compareFields. compareFields
 * returns the difference of the two positions read through the same multiplier, so a
 * non-SortedNode argument throws ClassCastException.
 */
package unnamed;

import net.runelite.api.Ignore;

public class SortedNode extends NameEntry implements Ignore {

	/**
	 * Sort key; it is read only through the multiplier in the comparison methods.
	 */
	int position;

	static final int MASK_SIZE = 256;
	static final long MASK_BITS = 4095L;

	@Override
	public int compareObject(Object other) {
		return compareFields((SortedNode) other, -716259665);
	}

	@Override
	public int compareToSibling(NameEntry node) {
		return compareFields((SortedNode) node, 8455147);
	}

	@Override
	public int compareWithName(NameEntry other, int check) {
		try {
			return compareFields((SortedNode) other, -1914829547);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.aw(" + ')');
		}
	}

	@Override
	public int compareTo(Object other) {
		try {
			return compareFields((SortedNode) other, 475788568);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.compareTo(" + ')');
		}
	}

	@Override
	public int compareOther(Object other) {
		return compareFields((SortedNode) other, -816388895);
	}

	/**
	 * Returns cellTotalCount of the editor's inner buffer.
	 */
	public static int getBitCount(TextEditor buffer) {
		if (null == buffer) {
			buffer.getLineCount();
		}

		return buffer.buffer.cellTotalCount((byte)0);
	}

	@Override
	public int compareSibling(Object other) {
		return compareFields((SortedNode) other, -1186390281);
	}

	SortedNode() {
	}

	@Override
	public int compareAny(Object other) {
		return compareFields((SortedNode) other, -989576269);
	}

	@Override
	public int compareByName(NameEntry sibling) {
		return compareFields((SortedNode) sibling, 256997560);
	}

	@Override
	public int compareToName(NameEntry other) {
		return compareFields((SortedNode) other, -648611044);
	}

	@Override
	public int compareToOther(NameEntry other) {
		return compareFields((SortedNode) other, -350257345);
	}

	/**
	 * Negative puts this node first, zero means equal position; example: read positions 3 and 5
	 * give -2.
	 */
	int compareFields(SortedNode other, int check) {
		try {
			return position * -1135457307 - -1135457307 * other.position;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.af(" + ')');
		}
	}

	/**
	 * Same difference as compareFields, without the error wrapping.
	 */
	int compareField(SortedNode other) {
		return position * -1135457307 - -1135457307 * other.position;
	}

	int compareMemberField(SortedNode other) {
		return position * -1135457307 - -1135457307 * other.position;
	}
}
