package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The typed values the client's var store saves: a tag byte naming the value type, then the value
 * in that type's codec (a TypedList as a count, an element type byte and the elements), read back
 * through the tag.
 */
class TypedValueCodecTest {

	/**
	 * A TypedList becomes its type followed by its elements, so lists compare by content. Any
	 * other value is returned unchanged.
	 */
	private static Object contents(Object value) {
		if (!(value instanceof TypedList)) {
			return value;
		}
		TypedList list = (TypedList) value;
		List<Object> elements = new ArrayList<>();
		elements.add(list.type);
		for (int i = 0; i < list.count(0); i++) {
			elements.add(TypedList.getValue(list, i));
		}
		return elements;
	}

	@Test
	void taggedValuesReadBackAsWritten() {
		// Ints and strings go the same way through the var store (PreferencesTest); these are the
		// long and list codecs.
		Object[] values = {(1L << 40) + 5, -2L,
				TypedList.ofInts(new int[] {1, -2, 300000}), TypedList.ofLongs(new long[] {-1L << 35}),
				TypedList.ofStrings(new String[] {"a", "bc"})};
		ByteBuffer2 buffer = new ByteBuffer2(200);
		for (Object value : values) {
			// The tag comes from the value's class, which is what lets the reading loop find the
			// ValueType again.
			buffer.putByte(ValueType.findByClass(value.getClass(), 0).width * -678886767, (byte) 0);
			ValueType.encodeObject(value, buffer, (byte) 0);
		}

		// Rewound to 0, the values are read back in the order they were written.
		buffer.offset = 0;
		for (Object value : values) {
			int tag = buffer.readUnsignedByte((byte) 0);
			// The tag is read unsigned, so it is looked up as 0 to 255.
			ValueType type = (ValueType) ComponentLookup.findComponentByKey(ValueType.valuesAt(0), tag);
			assertSame(value.getClass(), type.valueClass);
			assertEquals(contents(value), contents(type.decodeValue(buffer, 0)));
		}
	}
}
