/*
 * Decodes a per-field lookup table from a byte buffer. The layout is a varint field count, then
 * for each field a type byte that ComponentLookup resolves to a ValueType, a varint entry count,
 * and for each entry a key decoded by that ValueType followed by a varint count and that many
 * varint ints. Each field's entries become a HashMap from key to a List of Integer, added to maps
 * at the field's index, while fields keeps the type. Both constructors read archive data and run
 * parseIndexInto. The lookups pick a map by field id, use 0 for a negative id, and return null for
 * an unknown key.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FieldIndex extends ListNode {
	ValueType[] fields;
	public static final int TYPE_NONE = 0;
	static final int LIMIT = 100;
	static final int FLAG_ZERO = 0;
	List maps;
	static final int FLAG_SIZE = 17;
	public static final int TYPE_DEFAULT = 0;

	public FieldIndex(Archive archive, int i) {
		byte[] bytes = archive.getFileData(i, 0, (byte) 0);
		// b of 96 is not 20, so parseIndexInto's guard never trips.
		parseIndexInto(this, new ByteBuffer2(bytes), (byte) 96);
	}

	void parseIndex(ByteBuffer2 data) {
		// This count sizes both fields and maps; maps is filled by add at field_id, so it stays in
		// the same order as fields.
		int fields_len = data.readVarIntFull(2025464750);
		fields = new ValueType[fields_len];
		maps = new ArrayList(fields_len);
		for (int field_id = 0; field_id < fields_len; field_id++) {
			fields[field_id] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
					.valuesAt(-1215462089), data.readUnsignedByte((byte) -98)));
			// A duplicate key in one field replaces the earlier list in the HashMap.
			int map_len = data.readVarIntFull(1969046452);
			Map m = new HashMap(map_len);
			// The post-decrement runs the body exactly map_len times and skips it for 0 or a
			// negative count.
			while (map_len-- > 0) {
				Object key = fields[field_id]
						.decodeValue(data, -2059340256);
				int values_len = data.readVarIntFull(2129491393);
				List values = new ArrayList();
				while (values_len-- > 0)
					values.add(Integer.valueOf(data
							.readVarIntFull(1684043915)));
				m.put(key, values);
			}
			maps.add(field_id, m);
		}
	}

	public static FieldIndex obtain(int i) {
		// Delegates the lookup of i to GameCanvas.lookupWidget.
		return GameCanvas.lookupWidget(i, -1437045612);
	}

	/**
	 * Get the map as list of values using key and field id
	 */
	public List getValues(Object key, int fieldId, byte b) {
		try {
			if (fieldId < 0) {
				// With b of 1, a negative fieldId throws instead of falling back to 0.
				if (b == 1)
					throw new IllegalStateException();
				fieldId = 0;
			}
			// An id past the last field throws IndexOutOfBoundsException, which the catch wraps.
			return (List) ((Map) maps.get(fieldId)).get(key);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("wd.aw(").append(')').toString());
		}
	}

	/**
	 * Reads the same layout in the same steps as parseIndex.
	 */
	void parseLegacyIndex(ByteBuffer2 byteBuffer2) {
		int field_count = byteBuffer2.readVarIntFull(2060070818);
		fields = new ValueType[field_count];
		maps = new ArrayList(field_count);
		for (int fields_len = 0; fields_len < field_count; fields_len++) {
			fields[fields_len] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
					.valuesAt(-1237690146), byteBuffer2.readUnsignedByte((byte) -125)));
			int map_len = byteBuffer2.readVarIntFull(1971883944);
			Map m = new HashMap(map_len);
			while (map_len-- > 0) {
				Object key = fields[fields_len].decodeValue(byteBuffer2,
						-460104138);
				int values_len = byteBuffer2.readVarIntFull(2001756588);
				List values = new ArrayList();
				while (values_len-- > 0)
					values.add(Integer.valueOf(byteBuffer2
							.readVarIntFull(1814769208)));
				m.put(key, values);
			}
			maps.add(fields_len, m);
		}
	}

	public static FieldIndex fromCache(int i) {
		return GameCanvas.lookupWidget(i, -524460341);
	}

	/**
	 * Fills the given index, replacing its fields and maps.
	 */
	public static void parseIndexInto(FieldIndex index, ByteBuffer2 data, byte b) {
		if (index == null)
			index.parseIndexChecked(data, b);
		try {
			int fields_len = data.readVarIntFull(2048205767);
			index.fields = new ValueType[fields_len];
			index.maps = new ArrayList(fields_len);
			for (int field_id = 0; field_id < fields_len; field_id++) {
				// b of 20 throws at the first field, entry or value met; with a field count of 0
				// it never throws.
				if (b == 20)
					throw new IllegalStateException();
				index.fields[field_id] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
						.valuesAt(-1598172982), data.readUnsignedByte((byte) -56)));
				int map_len = data.readVarIntFull(1886789702);
				Map m = new HashMap(map_len);
				while (map_len-- > 0) {
					if (b == 20)
						throw new IllegalStateException();
					Object key = index.fields[field_id].decodeValue(
							data, -1152488047);
					int values_len = data.readVarIntFull(1854250106);
					List values = new ArrayList();
					while (values_len-- > 0) {
						if (b == 20)
							throw new IllegalStateException();
						values.add(Integer.valueOf(data
								.readVarIntFull(2135643908)));
					}
					m.put(key, values);
				}
				index.maps.add(field_id, m);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("wd.af(").append(')').toString());
		}
	}

	/**
	 * Reads the same layout in the same steps as parseIndex.
	 */
	void parseCompactIndex(ByteBuffer2 byteBuffer2) {
		int field_count = byteBuffer2.readVarIntFull(1700909860);
		fields = new ValueType[field_count];
		maps = new ArrayList(field_count);
		for (int fields_len = 0; fields_len < field_count; fields_len++) {
			fields[fields_len] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
					.valuesAt(-1906388767), byteBuffer2.readUnsignedByte((byte) -75)));
			int map_len = byteBuffer2.readVarIntFull(1890486879);
			Map m = new HashMap(map_len);
			while (map_len-- > 0) {
				Object key = fields[fields_len].decodeValue(byteBuffer2,
						-1110166253);
				int values_len = byteBuffer2.readVarIntFull(1924529788);
				List values = new ArrayList();
				while (values_len-- > 0)
					values.add(Integer.valueOf(byteBuffer2
							.readVarIntFull(1843183372)));
				m.put(key, values);
			}
			maps.add(fields_len, m);
		}
	}

	public FieldIndex(Archive archive, int i, int fileIndex) {
		// The second getFileData argument is fileIndex + 1, so fileIndex 0 asks for 1, one more
		// than the other constructor passes.
		byte[] bytes = archive.getFileData(i, fileIndex + 1, (byte) 0);
		parseIndexInto(this, new ByteBuffer2(bytes), (byte) 10);
	}

	/**
	 * Get values from the index field
	 */
	public List findValues(Object key, int fieldId) {
		if (fieldId < 0)
			fieldId = 0;
		return (List) ((Map) maps.get(fieldId)).get(key);
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's changes show in later lookups.
	 */
	public List findValuesCopy(Object key, int i) {
		if (i < 0)
			i = 0;
		return (List) ((Map) maps.get(i)).get(key);
	}

	/**
	 * Parse Index in field by field
	 */
	public static void parseIndexIn(FieldIndex index, ByteBuffer2 data) {
		if (index == null) {
			index.parseCompactIndex(data);
			return;
		}
		int fields_len = data.readVarIntFull(1720236381);
		index.fields = new ValueType[fields_len];
		index.maps = new ArrayList(fields_len);
		for (int field_id = 0; field_id < fields_len; field_id++) {
			index.fields[field_id] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
					.valuesAt(-1761335725), data.readUnsignedByte((byte) -12)));
			int map_len = data.readVarIntFull(2068856924);
			Map m = new HashMap(map_len);
			while (map_len-- > 0) {
				Object key = index.fields[field_id].decodeValue(data,
						-1686915043);
				int values_len = data.readVarIntFull(1952168852);
				List values = new ArrayList();
				while (values_len-- > 0)
					values.add(Integer.valueOf(data
							.readVarIntFull(1787022450)));
				m.put(key, values);
			}
			index.maps.add(field_id, m);
		}
	}

	void parseIndexChecked(ByteBuffer2 data, byte b) {
		try {
			// Unlike the other parsers, the field count comes from readNegUnsignedByteChecked
			// instead of a varint; the rest of the layout is the same.
			int fields_len = data.readNegUnsignedByteChecked(2048205767);
			fields = new ValueType[fields_len];
			maps = new ArrayList(fields_len);
			for (int field_id = 0; field_id < fields_len; field_id++) {
				if (b == 20)
					throw new IllegalStateException();
				fields[field_id] = (ValueType) (ComponentLookup.findComponentByKey(ValueType
						.valuesAt(-1598172982), data.readUnsignedByte((byte) -56)));
				int map_len = data.readVarIntFull(1886789702);
				Map m = new HashMap(map_len);
				while (map_len-- > 0) {
					if (b == 20)
						throw new IllegalStateException();
					Object key = fields[field_id].decodeValue(data,
							-1152488047);
					int values_len = data.readVarIntFull(1854250106);
					List values = new ArrayList();
					while (values_len-- > 0) {
						if (b == 20)
							throw new IllegalStateException();
						values.add(Integer.valueOf(data
								.readVarIntFull(2135643908)));
					}
					m.put(key, values);
				}
				maps.add(field_id, m);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, new StringBuilder()
					.append("wd.af(").append(')').toString());
		}
	}
}
