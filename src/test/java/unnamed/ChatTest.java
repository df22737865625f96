/*
 * Checks ObjectCache's per-type message lists: RegionData.resolveSlot steps from one message id to
 * the next, and a full type reuses its oldest slot. It also checks that ChangeMessage.read decodes
 * chat text coded by HuffmanCodec.compress and stops just past it.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Chat messages kept per type (ObjectCache) and the Huffman-coded chat text of updates. */
class ChatTest {

	@Test
	void messagesAreListedInOrderAndTheOldestIsReused() {
		// The counter is static and keeps growing across tests, so message ids are taken relative
		// to its value here.
		int first = ObjectCache.counter;
		ObjectCache.addEntry(0, "", "Welcome", null);
		ObjectCache.addEntry(2, "Bob", "hi", null);
		assertEquals("Welcome", ObjectCache.getEntry(first).text);
		assertEquals(first + 1, RegionData.resolveSlot(first, (short) 0), "the message after the first is Bob's");
		assertEquals(-1, RegionData.resolveSlot(first + 1, (short) 0), "the newest has none after it");
		assertEquals(-1, RegionData.resolveSlot(-5, (short) 0));

		// a type keeps 100 messages: the 101st reuses the oldest, which is gone from the table
		int start = ObjectCache.counter;
		// Using <= runs CAPACITY + 1 times, one message past the limit, which pushes out the
		// message numbered start.
		for (int i = 0; i <= EntryRegistry.CAPACITY; ++i) {
			ObjectCache.addEntry(7, "", "line " + i, null);
		}
		assertNull(ObjectCache.getEntry(start));
		assertNotNull(ObjectCache.getEntry(start + 1));
		assertEquals(EntryRegistry.CAPACITY, ObjectCache.getCount(7));
		// Index 0 of a type is its newest message.
		assertEquals("line " + EntryRegistry.CAPACITY, ObjectCache.getEntryAt(7, 0).text);
	}

	@Test
	void chatTextIsReadFromTheHuffmanCode() {
		// code lengths: 'a' 1 bit, 'b' 2, 'c' and ' ' 3, every other byte value 16
		byte[] lengths = new byte[256];
		java.util.Arrays.fill(lengths, (byte) 16);
		lengths['a'] = 1;
		lengths['b'] = 2;
		lengths['c'] = 3;
		lengths[' '] = 4;
		HuffmanHolder.codec = new HuffmanCodec(lengths);
		byte[] text = "abc cab z".getBytes(StandardCharsets.ISO_8859_1);
		byte[] packet = new byte[64];
		// The reader takes the text length from this first byte and decodes that many characters
		// from the code after it; the marker 42 written right after the coded bytes shows where it
		// stopped.
		packet[0] = (byte) text.length;
		int coded = HuffmanHolder.codec.compress(text, 0, text.length, packet, 1);
		packet[1 + coded] = 42;
		ByteBuffer2 buffer = new ByteBuffer2(packet);
		assertArrayEquals(text, ChangeMessage.read(buffer, (byte) 0));
		assertEquals(42, buffer.readUnsignedByte((byte) 0), "the reader stops right after the coded bytes");
	}
}
