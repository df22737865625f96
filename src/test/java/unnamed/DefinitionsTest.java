package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.TreeMap;

import org.junit.jupiter.api.Test;

import net.runelite.api.events.PostHealthBarConfig;
import standin.StandInCallbacks;
import sun.misc.Unsafe;

/**
 * Definitions decoded from the config archive, through the loaders the load stages hand the
 * archive to: animations (group 12), overlay colours (group 4), map elements (group 35), spot
 * animations (group 13), params (group 11) and health bars (group 33).
 */
class DefinitionsTest {

	/**
	 * Unsafe.allocateInstance builds objects without running their constructors. That is how
	 * client and Archive exist here without a disk cache or connection.
	 */
	static Unsafe unsafe() throws Exception {
		Field field = Unsafe.class.getDeclaredField("theUnsafe");
		field.setAccessible(true);
		return (Unsafe) field.get(null);
	}

	/**
	 * An archive whose index and groups are in (no disk cache, no update server): groups by id,
	 * each its files by id, stored as the cache stores them (uncompressed containers).
	 */
	static Archive archive(Map<Integer, Map<Integer, byte[]>> groups) throws Exception {
		Archive archive = (Archive) unsafe().allocateInstance(Archive.class);
		ByteArrayOutputStream index = new ByteArrayOutputStream();
		// Index header: format byte, revision int, flags byte. With flags 0 there are no names or
		// extras, and counts and ids after it take two bytes.
		index.write(6);
		writeInt(index, 0);
		index.write(0);
		writeShort(index, groups.size());
		int last = 0;
		for (int id : groups.keySet()) {
			// Group ids are stored as differences from the previous one. For example, ids 4 and 11
			// are written as 4 and 7. This needs ascending ids, which the TreeMap gives.
			writeShort(index, id - last);
			last = id;
		}
		// Two ints per group, both 0.
		for (int i = 0; i < groups.size() * 2; i++) {
			writeInt(index, 0);
		}
		for (Map<Integer, byte[]> files : groups.values()) {
			writeShort(index, files.size());
		}
		for (Map<Integer, byte[]> files : groups.values()) {
			int lastFile = 0;
			for (int file : files.keySet()) {
				// File ids are delta-coded within each group, starting again from 0.
				writeShort(index, file - lastFile);
				lastFile = file;
			}
		}
		archive.decodeIndex(container(index.toByteArray()));
		for (Map.Entry<Integer, Map<Integer, byte[]>> group : groups.entrySet()) {
			// Each group's container gets a version of 0 added, as stored groups carry one.
			archive.setGroup(group.getKey(), Archive.withVersion(container(pack(group.getValue())), 0));
		}
		return archive;
	}

	/** One group of one file. */
	static Map<Integer, Map<Integer, byte[]>> group(int group, Map<Integer, byte[]> files) {
		Map<Integer, Map<Integer, byte[]>> groups = new TreeMap<>();
		// TreeMap keeps ids ascending for the delta coding; a descending order would write
		// negative deltas.
		groups.put(group, new TreeMap<>(files));
		return groups;
	}

	/**
	 * A lone file is stored bare. Several files are concatenated, followed by one 4-byte size
	 * delta per file against the previous length (lengths 11 and 5 give 11, then -6), then a final
	 * 1 for one chunk.
	 */
	static byte[] pack(Map<Integer, byte[]> files) {
		if (files.size() == 1) {
			return files.values().iterator().next();
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (byte[] file : files.values()) {
			out.writeBytes(file);
		}
		int last = 0;
		for (byte[] file : files.values()) {
			writeInt(out, file.length - last);
			last = file.length;
		}
		out.write(1);
		return out.toByteArray();
	}

	/**
	 * Type 0 (no compression), a 4-byte length, then the data.
	 */
	static byte[] container(byte[] data) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		writeInt(out, data.length);
		out.writeBytes(data);
		return out.toByteArray();
	}

	/**
	 * Big-endian. ByteArrayOutputStream.write keeps only the low 8 bits of each shift.
	 */
	static void writeInt(ByteArrayOutputStream out, int v) {
		out.write(v >> 24);
		out.write(v >> 16);
		out.write(v >> 8);
		out.write(v);
	}

	static void writeShort(ByteArrayOutputStream out, int v) {
		out.write(v >> 8);
		out.write(v);
	}

	/**
	 * Each value keeps its low byte only, so 0xff can be written as an int.
	 */
	static byte[] bytes(int... values) {
		byte[] b = new byte[values.length];
		for (int i = 0; i < values.length; i++) {
			b[i] = (byte) values[i];
		}
		return b;
	}

	/** Opcode 1: two frames of 4 and 6 ticks, frames 1 and 2 of frame group 9; 2: a frame step of 3. */
	static final byte[] SEQUENCE = bytes(1, 0, 2, 0, 4, 0, 6, 0, 1, 0, 2, 0, 9, 0, 9, 2, 0, 3, 0);

	@Test
	void animationsComeFromGroup12AndAreCachedByIdIncludingMisses() throws Exception {
		BoundsBox.sink = archive(group(12, Map.of(7, SEQUENCE)));
		// Definition caches are static and shared between tests, and are cleared before each load.
		LruCache.clear(AnimSequence.sequenceCache);

		AnimSequence sequence = AnimSequence.loadSequence(7);
		assertArrayEquals(new int[] {4, 6}, sequence.frameLengths);
		// A frame id is its frame group shifted 16 bits, joined with the frame number: 9 << 16 | 1
		// is 589825.
		assertArrayEquals(new int[] {9 << 16 | 1, 9 << 16 | 2}, sequence.frameIndices);
		assertEquals(3, sequence.getFrameStep());
		// The load's post-decode sums the frame lengths (RouteWalker reads it *873066783).
		assertEquals(10, sequence.totalDuration * 873066783);
		assertSame(sequence, AnimSequence.loadSequence(7));

		// An id without a file gives an empty sequence, cached like any other.
		AnimSequence missing = AnimSequence.loadSequence(8);
		// The sequence for 8 is still an object, not null, so callers need no null check.
		assertNull(missing.frameIndices);
		assertSame(missing, AnimSequence.loadSequence(8));
	}

	@Test
	void overlayColoursAreDecodedAndGiveTheMapTheirColour() throws Exception {
		// Overlay 1: red, texture 5, secondary colour green. Overlay 2: the "no colour" magenta.
		byte[] red = bytes(1, 0xff, 0, 0, 2, 5, 7, 0, 0xff, 0, 0);
		byte[] none = bytes(1, 0xff, 0, 0xff, 0);
		byte[] hidden = bytes(1, 0, 0, 0xff, 5, 0);
		// The load stage hands the config archive over through ElementUtil.setArchive.
		ElementUtil.setArchive(archive(group(4, Map.of(1, red, 2, none, 3, hidden))), -1923815146);
		LruCache.clear(HslColor.cache);

		HslColor overlay = HslColor.get(1);
		// Field values are read back multiplied by their matching factor.
		assertEquals(0xff0000, overlay.colorId * 649927031);
		assertEquals(5, overlay.getFlags());
		assertEquals(0x00ff00, overlay.getSourceColor());
		// Pure red: hue 0, full saturation, half lightness; the secondary colour's hue is green's.
		assertEquals(0, overlay.getHue());
		assertEquals(255, overlay.getSaturation());
		// Lightness is (max + min) / 2 on 0 to 255: (255 + 0) / 2 is 127 with integer division.
		assertEquals(127, overlay.getLightness());
		// Green's hue is a third of the 0 to 255 circle: 256 / 3 is 85.
		assertEquals(85, overlay.hueCache * -1920400379);
		assertTrue(overlay.enabled);
		// Overlay 3 (blue) has opcode 5, which switches enabled off.
		assertFalse(HslColor.get(3).enabled);
		assertSame(overlay, HslColor.get(1));

		// Magenta means no colour: the map keeps the colour it passed in.
		assertEquals(0x123456, ItemActionHandler.getItemColor(2, 0x123456, (byte) 8));
		// The secondary colour (green) wins over the texture and the primary colour.
		int colour = ItemActionHandler.getItemColor(1, 0, (byte) 8);
		assertEquals(0xff000000, colour & 0xff000000);
		// The green channel must be the strongest of the three.
		assertTrue((colour >> 8 & 0xff) > (colour >> 16 & 0xff) && (colour >> 8 & 0xff) > (colour & 0xff), Integer.toHexString(colour));
	}

	@Test
	void mapElementsAreAllReadByTheLoadStage() throws Exception {
		// Element 0: name "Inn", hidden but interactable, option 1 "Enter", category 7.
		byte[] inn = bytes(3, 'I', 'n', 'n', 0, 7, 2, 11, 'E', 'n', 't', 'e', 'r', 0, 19, 0, 7, 0);
		// Only the end opcode, so every field keeps its default.
		byte[] plain = bytes(0);
		Archive configs = archive(group(35, Map.of(0, inn, 1, plain)));
		// Reads every file of group 35 at once; the second archive is empty.
		LoginSession.loadArchives(configs, archive(new TreeMap<>()), 2003318548);

		// One slot per file in group 35.
		assertEquals(2, PathNode.cachedRegions.length);
		MapElement element = MapElement.getById(0);
		assertSame(PathNode.cachedRegions[0], element);
		assertEquals("Inn", element.name);
		assertFalse(element.visible);
		assertTrue(element.interactable);
		assertEquals("Enter", element.options[1]);
		assertNull(element.options[0]);
		assertEquals(7, element.category * -566293439);
		assertEquals(0, element.getIndex());

		MapElement empty = MapElement.getById(1);
		assertTrue(empty.visible);
		assertFalse(empty.interactable);
		// Ids past the group get a fresh element with the defaults.
		assertEquals(5, MapElement.getById(5).getIndex());
		assertTrue(MapElement.getById(5).visible);
	}

	@Test
	void spotAnimationsComeFromGroup13WithTheirSequence() throws Exception {
		// Opcode 1: model 300; 2: sequence 7; 6: rotation 90; 7: ambient 20; 40: one recolour 5 -> 9.
		byte[] spot = bytes(1, 1, 44, 2, 0, 7, 6, 0, 90, 7, 20, 40, 1, 0, 5, 0, 9, 0);
		ObjectDefinition.setArchives(archive(group(13, Map.of(2, spot))), archive(new TreeMap<>()));
		LruCache.clear(ObjectDefinition.definitionCache);

		// The loader SpotAnimation uses.
		ObjectDefinition definition = ShapeType.loadDefinition(2, (byte) 0);
		// The bytes 1, 44 are 300 as a big-endian short.
		assertEquals(300, definition.modelId * -1364881969);
		// The sequence id, which SpotAnimation and ClientGraphicsObject hand to their sequence state.
		assertEquals(7, definition.textureId * -89069183);
		assertEquals(90, definition.rotation * -1239238851);
		assertEquals(20, definition.resizeX * 407225999);
		assertArrayEquals(new short[] {5}, definition.recolourFrom);
		assertArrayEquals(new short[] {9}, definition.recolourTo);
		assertSame(definition, ShapeType.loadDefinition(2, (byte) 0));
	}

	@Test
	void paramsComeFromGroup11WithTheirCp1252TypeCharacter() throws Exception {
		// Param 1: type byte 0x80 (cp1252 for the euro sign), default int 123, default text "x".
		// Param 2: opcode 4 turns it off.
		byte[] first = bytes(1, 0x80, 2, 0, 0, 0, 123, 5, 'x', 0, 0);
		// Param 3 has no file and must still load with defaults.
		ItemDefinition.archive = archive(group(11, Map.of(1, first, 2, bytes(4, 0))));
		LruCache.clear(ItemDefinition.cache);

		ItemDefinition param = ItemDefinition.load(1);
		// Byte 0x80 read as cp1252 gives U+20AC.
		assertEquals('\u20ac', param.type);
		assertEquals(123, param.getCount());
		assertEquals("x", param.name);
		assertTrue(param.enabled);
		assertFalse(ItemDefinition.load(2).enabled);
		assertTrue(ItemDefinition.load(3).enabled);
		assertSame(param, ItemDefinition.load(1));
	}

	@Test
	void healthBarsAreDecodedAndPostedToTheHost() throws Exception {
		StandInCallbacks host = new StandInCallbacks();
		// The decoded bar is posted through client.callbacks, so the host and game client must be
		// in place first.
		client.callbacks = host;
		BaseStore.gameClient = (client) unsafe().allocateInstance(client.class);
		// Opcode 7: front sprite 12; 14: bar spacing 3.
		HealthBarDefinition.setArchives(archive(group(33, Map.of(4, bytes(7, 0, 12, 14, 3, 0)))), archive(new TreeMap<>()));
		LruCache.clear(HealthBarDefinition.definitionCache);

		HealthBarDefinition bar = HealthBarDefinition.getDefinition(4);
		assertEquals(12, bar.getHealthBarFrontSpriteId());
		assertEquals(3, bar.getBarSpacing());
		assertSame(bar, host.getEvents(PostHealthBarConfig.class).get(0).getHealthBarConfig());
		assertSame(bar, HealthBarDefinition.getDefinition(4));
		// The cached second load posts nothing, so only one event is sent.
		assertEquals(1, host.getEvents(PostHealthBarConfig.class).size());
	}
}
