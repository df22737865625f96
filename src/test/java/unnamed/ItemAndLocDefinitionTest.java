/*
 * Hand-built definition bytes are wrapped into an archive group, installed as the loader's static
 * archive with its cache cleared, then decoded through the loaders and checked field by field.
 * Item tests set client.membersWorld before loading, because a members item decoded on a free
 * world comes out changed. Each test ends by loading the same id again and expecting the cached
 * instance.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.jupiter.api.Test;

/**
 * Items and locs: definitions decoded from the config archive (group 10 items, group 6
 * locs) through the loaders the program calls, EnumValue.loadItemDefinition and
 * ShapeType.loadSequence; decoded fields are read back with the multipliers the client's readers
 * use.
 */
class ItemAndLocDefinitionTest {

	/** A definition stream: bytes, big-endian shorts and ints, 0-terminated strings. */
	private static final class Stream {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Stream b(int... values) {
			for (int value : values) {
				out.write(value);
			}
			return this;
		}

		Stream s(int value) {
			// High byte first: s(1500) writes 5 then 220, and s(0xfffb) writes 0xff, 0xfb, which
			// the item reader returns as -5.
			return b(value >> 8 & 0xff, value & 0xff);
		}

		Stream i(int value) {
			// Two shorts, high half first: i(100000) writes 0, 1, 0x86, 0xA0.
			return s(value >>> 16).s(value & 0xffff);
		}

		Stream str(String text) {
			out.writeBytes(text.getBytes(StandardCharsets.ISO_8859_1));
			// ISO-8859-1 gives one byte per character, and a 0 byte ends the string.
			return b(0);
		}

		byte[] bytes() {
			return out.toByteArray();
		}
	}

	private static void items(Map<Integer, byte[]> files) throws Exception {
		ItemDef.archive = DefinitionsTest.archive(DefinitionsTest.group(10, files));
		// Clearing the cache stops an earlier test's definition with the same id from being
		// returned.
		LruCache.clear(ItemDef.cache);
	}

	private static FileStore loc(byte[] data) throws Exception {
		FileStore.archive = DefinitionsTest.archive(DefinitionsTest.group(6, Map.of(7, data)));
		LruCache.clear(FileStore.cache);
		// Every loc test stores its stream as file 7 of group 6 and loads id 7.
		return ShapeType.loadSequence(7, (byte) 1);
	}

	@Test
	void itemReadsEachOpcodeItsWidthAndIsCached() throws Exception {
		client.membersWorld = true;
		// Opcode 249 trace: 2 params; type 0 with 3-byte key 0,0,7 gives int key 7 = 42; type 1
		// with key 0,1,0 gives string key 256 = "tag". Opcode 40 has count 1 with the pair 10 to
		// 20, and the final 0 ends the stream.
		items(Map.of(1351, new Stream()
				.b(1).s(1234)
				.b(2).str("Bronze axe")
				.b(4).s(1500)
				.b(7).s(0xfffb)
				.b(11)
				.b(12).i(100000)
				.b(16)
				.b(23).s(65535)
				.b(35).str("Wield")
				.b(40).b(1).s(10).s(20)
				.b(42).b(0xff)
				.b(75).s(2200)
				.b(90).s(300)
				.b(100).s(555).s(5)
				.b(110).s(64)
				.b(249).b(2).b(0).b(0, 0, 7).i(42).b(1).b(0, 1, 0).str("tag")
				.b(0).bytes()));
		ItemDef def = EnumValue.loadItemDefinition(1351, 0);

		assertEquals(1234, def.inventoryModel);
		assertEquals("Bronze axe", def.name);
		assertEquals(1500, def.zoom2d * 183835513);
		assertEquals(-5, def.offsetX2d * 803638903);
		assertEquals(1, def.stackable * 922312451);
		assertEquals(100000, def.value * 122333277);
		assertTrue(def.membersOnly);
		// Opcode 23 carries 65535, which reads back as -1.
		assertEquals(-1, def.maleModel);
		assertEquals("Wield", def.inventoryActions[0]);
		assertArrayEquals(new short[] {10}, def.recolorFrom);
		assertArrayEquals(new short[] {20}, def.recolorTo);
		// Opcode 42's byte 0xff leaves no shift-click action.
		assertEquals(-1, def.getShiftClickActionIndex());
		assertEquals(555, def.countObj[0]);
		assertEquals(5, def.count[0]);
		assertEquals(64, def.resizeX);
		assertEquals(42, def.getIntParam(7, -1, (byte) 0));
		assertEquals("tag", def.getStringParam(256, null, 0));
		// Key 8 is absent, so the given default comes back.
		assertEquals(-1, def.getIntParam(8, -1, (byte) 0));
		// Not noted, not bought, no placeholder.
		assertEquals("Bronze axe", def.displayName);
		assertSame(def, EnumValue.loadItemDefinition(1351, 0));
	}

	@Test
	void notedItemTakesTheNoteLookAndTheItemsNameAndValue() throws Exception {
		client.membersWorld = true;
		// Item 1352 points to 1351 (opcode 97) and 799 (opcode 98). The note takes its model and
		// zoom from 799 and its name and value from 1351.
		items(Map.of(
				1351, new Stream().b(1).s(1234).b(2).str("Bronze axe").b(12).i(16).b(0).bytes(),
				799, new Stream().b(1).s(2429).b(4).s(1100).b(0).bytes(),
				1352, new Stream().b(97).s(1351).b(98).s(799).b(0).bytes()));
		ItemDef note = EnumValue.loadItemDefinition(1352, 0);
		assertEquals(2429, note.inventoryModel);
		assertEquals(1100, note.zoom2d * 183835513);
		assertEquals("Bronze axe", note.name);
		assertEquals(16, note.value * 122333277);
		// Neither source sets opcode 11, yet the note comes out stackable.
		assertEquals(1, note.stackable * 922312451);
	}

	@Test
	void membersItemOnAFreeWorldLosesItsNameAndActions() throws Exception {
		client.membersWorld = false;
		items(Map.of(4151, new Stream().b(2).str("Whip").b(16).b(65).b(30).str("Take")
				.b(35).str("Wield").b(38).str("Check").b(39).str("Drop").b(42).b(1).b(0).bytes()));
		ItemDef def = EnumValue.loadItemDefinition(4151, 0);
		// This is reset only after the load, because the free-world rule is applied while
		// decoding.
		client.membersWorld = true;
		assertEquals("Whip" + Strings.membersSuffix, def.name);
		assertEquals(Strings.membersObjectName, def.displayName);
		assertFalse(def.tradeable);
		assertNull(def.groundActions[0]);
		assertNull(def.inventoryActions[0]);
		assertNull(def.inventoryActions[3]);
		// Of the actions given, only the one at index 4 survives.
		assertEquals("Drop", def.inventoryActions[4]);
		assertEquals(-1, def.getShiftClickActionIndex());
	}

	@Test
	void locReadsModelsSizesAndTransforms() throws Exception {
		// Opcode 1 gives count 2 with (model, type) pairs (100,10) and (101,22). Opcode 92 gives
		// varbit 65535 (-1), varp 300, default 9, then count byte 1, which means two entries:
		// 65535 and 4.
		FileStore def = loc(new Stream()
				.b(1).b(2).s(100).b(10).s(101).b(22)
				.b(2).str("Door")
				.b(14).b(2)
				.b(15).b(3)
				.b(24).s(77)
				.b(28).b(5)
				.b(30).str("Open")
				.b(60).s(81)
				.b(68).s(12)
				.b(92).s(65535).s(300).s(9).b(1).s(65535).s(4)
				.b(0).bytes());

		assertArrayEquals(new int[] {100, 101}, def.fileIds);
		assertArrayEquals(new int[] {10, 22}, def.fileTypes);
		assertEquals("Door", def.name);
		assertEquals(2, def.sizeX * 193539187);
		assertEquals(3, def.sizeY * -1163164861);
		assertEquals(81, def.mapElementId * -1883934173);
		assertEquals(12, def.mapSceneId * 1949227939);
		assertEquals(-1, def.transformVarbit);
		assertEquals(300, def.transformVarp);
		// The two listed entries come first, and the default 9 is appended last.
		assertArrayEquals(new int[] {-1, 4, 9}, def.transforms);
		// No interact type in the stream: a loc that transforms is interactive.
		assertEquals(1, def.interactType * 1351164419);
		assertSame(def, ShapeType.loadSequence(7, (byte) 1));
	}

	@Test
	void locWithoutTypesOrInteractTypeTakesTheDefaults() throws Exception {
		// Opcode 5 lists models without types, so fileTypes stays null. Opcode 17 sets clip type
		// 0.
		FileStore def = loc(new Stream().b(5).b(1).s(200).b(17).b(22).b(0).bytes());
		assertArrayEquals(new int[] {200}, def.fileIds);
		assertNull(def.fileTypes);
		assertEquals(0, def.clipType * -163576607);
		assertEquals(1, def.sizeX * 193539187);
		assertEquals(0, def.interactType * 1351164419);
		assertEquals(-1, def.mapSceneId * 1949227939);
		// No params were decoded, so the default 7 comes back.
		assertEquals(7, def.getIntParam(1, 7, 0));
		// A locked loc is cached disabled.
		assertFalse(def.enabled);
	}
}
