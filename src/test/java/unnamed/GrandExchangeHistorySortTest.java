/*
 * Writes Grand Exchange history records into a shared byte stream, reads them back as a
 * SortableList and checks the entry names before and after sorting. history resets the stream on
 * each call, so each list holds only its own records. JUnit makes a new instance for each test, so
 * the list field is rebuilt and a sort in one test never carries into another.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The Grand Exchange history list (SortableList of SortableEntry) read from a buffer, and the
 * orders the script opcodes 3914-3918 sort it by.
 */
class GrandExchangeHistorySortTest {

	/**
	 * Shared by every builder below and reset at the start of history. Values go in, in call
	 * order, high byte first.
	 */
	private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

	private static void b(int value) {
		out.write(value);
	}

	private static void s(int value) {
		b(value >> 8 & 0xff);
		b(value & 0xff);
	}

	/**
	 * Writes the high 16 bits, then the low 16: a big-endian int.
	 */
	private static void i(int value) {
		s(value >>> 16);
		s(value & 0xffff);
	}

	private static void str(String text) {
		out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
		b(0);
	}

	/** name, world, time, item id, price, quantity per record; version 1 (no optional int). */
	private static SortableList history(boolean withPreviousNames, Object[]... records) {
		out.reset();
		// Header: version 1, the previous-names flag, then the record count as a short.
		s(1);
		b(withPreviousNames ? 1 : 0);
		s(records.length);
		for (Object[] record : records) {
			str((String) record[0]);
			if (withPreviousNames) {
				str("was " + record[0]);
			}
			s((Integer) record[1]);
			long time = (Long) record[2];
			// The long time is written as two ints, high first. For example, 5_000_000_000 gives
			// 1, then 705032704.
			i((int) (time >>> 32));
			i((int) time);
			b(5);
			s((Integer) record[3]);
			i((Integer) record[4]);
			i((Integer) record[5]);
			// Two zero ints close each record.
			i(0);
			i(0);
		}
		return new SortableList(new ByteBuffer2(out.toByteArray()), false);
	}

	private static List<String> names(SortableList list) {
		List<String> names = new ArrayList<>();
		for (Object entry : list.items) {
			names.add(SortableEntry.nameOf((SortableEntry) entry, 0));
		}
		return names;
	}

	private static List<String> sorted(SortableList list, Comparator order, boolean ascending) {
		list.sortWithFlag(order, ascending, (byte) -108);
		return names(list);
	}

	/**
	 * Worlds are 301, 302, 300; times 5e9, 1000, 2e9; prices 900, 100, 500; items 4151, 995,
	 * 11802; quantities 3, 1, 7. These give the rankings the sorts below expect.
	 */
	private final SortableList list = history(true,
			new Object[] {"a", 301, 5_000_000_000L, 4151, 900, 3},
			new Object[] {"b", 302, 1_000L, 995, 100, 1},
			new Object[] {"c", 300, 2_000_000_000L, 11802, 500, 7});

	/** The start's test (SocialTest) reads a history without previous names; here with them. */
	@Test
	void historyReadsEachRecordWithPreviousNames() {
		assertEquals(List.of("a", "b", "c"), names(list));
		assertEquals("was b", ((SortableEntry) list.items.get(1)).label(0));
		// The key is stored multiplied. Multiplying it by -1355047097 gives back the world, 301.
		assertEquals(301, ((SortableEntry) list.items.get(0)).key * -1355047097);
	}

	@Test
	void historySortsByTimePriceItemAndQuantityBothWays() {
		// Each call re-sorts the same list, and the names are read from its items afterwards.
		// Ascending times 1000, 2e9, 5e9 give b, c, a.
		assertEquals(List.of("b", "c", "a"), sorted(list, SortableList.defaultOrder, true));
		assertEquals(List.of("a", "c", "b"), sorted(list, SortableList.defaultOrder, false));
		assertEquals(List.of("b", "c", "a"), sorted(list, SortableList.primaryOrder, true));
		assertEquals(List.of("b", "a", "c"), sorted(list, SortableList.secondaryOrder, true));
		assertEquals(List.of("b", "a", "c"), sorted(list, SortableList.tertiaryOrder, true));
		assertEquals(List.of("c", "a", "b"), sorted(list, SortableList.tertiaryOrder, false));
	}

	@Test
	void historySortsByWorld() {
		// Worlds 300, 301, 302 give c, a, b.
		assertEquals(List.of("c", "a", "b"), sorted(list, new ActorOrderComparator(), true));
	}
}
