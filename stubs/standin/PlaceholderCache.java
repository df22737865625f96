// Stand-in for the game's cache, which can't be had here: blank placeholders under the names and ids the client's load
// stages ask for, in the formats its decoders read (the graphics defaults name the sprite sets by group id). Sprites
// and fonts are transparent, the title picture is black, the definitions archives are empty; the interfaces archive
// holds only the root interface the stand-in game server opens (ROOT_INTERFACE: a black background, the 3D view and
// the minimap, the components of content types 1337 and 1338, the minimap a sprite whose opaque square is the shape it
// takes clicks in); the huffman table codes every byte in 8 bits. No game content: withContent serves a folder's
// groups over them.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import standin.StandInUpdateServer.Group;

public final class PlaceholderCache {
	static final int SPRITES = 2;
	static final int BINARY = 3;
	static final int FONTS = 4;
	static final int DEFAULTS = 7;
	static final int INTERFACES = 12;
	/** The root interface's group in the interfaces archive. */
	public static final int ROOT_INTERFACE = 0;
	/** The sprite group of the minimap's shape: one opaque square of its size. */
	static final int MINIMAP_SHAPE = 107;
	/** The graphics defaults' file in the defaults archive's one group (its sprite ids all 0). */
	static final int GRAPHICS_DEFAULTS = 3;
	/** The client opens the archives 0 to 22; the ones not filled here stand empty. */
	static final int ARCHIVES = 23;

	private PlaceholderCache() {
	}

	/** Archive id to its groups by id. */
	public static Map<Integer, Map<Integer, Group>> build() {
		Map<Integer, Map<Integer, Group>> cache = new TreeMap<>();
		for (int archive = 0; archive < ARCHIVES; archive++) {
			cache.put(archive, new TreeMap<>());
		}
		// A font is a sprite group of 256 glyphs and, under the same group id in the fonts archive, its metrics
		// (256 advances and the ascent: 0 wide, 12 high, the height a text input's line count divides by).
		String[] fonts = {"font_small", "font_regular", "font_bold"};
		byte[] metrics = new byte[257];
		metrics[256] = 12;
		for (int id = 0; id < fonts.length; id++) {
			cache.get(SPRITES).put(id, new Group(fonts[id], sprites(256)));
			cache.get(FONTS).put(id, new Group(fonts[id], metrics));
		}
		String[] titleSprites = {"title_logo", "title_box", "title_button", "title_mute", "title_checkbox", "title_flame_runes"};
		int[] counts = {1, 1, 1, 2, 4, 12};
		for (int i = 0; i < titleSprites.length; i++) {
			cache.get(SPRITES).put(fonts.length + i, new Group(titleSprites[i], sprites(counts[i])));
		}
		// World select: the cells' backgrounds (one a world type), the location flags (free, then members, 8 apart),
		// the sort arrows, the legend's stars, the world button and the scroll arrows.
		String[] worldSelect = {"sl_back", "sl_flags", "sl_arrows", "sl_stars", "sl_button", "leftarrow", "rightarrow"};
		int[] worldSelectCounts = {16, 16, 4, 2, 1, 1, 1};
		for (int i = 0; i < worldSelect.length; i++) {
			cache.get(SPRITES).put(100 + i, new Group(worldSelect[i], sprites(worldSelectCounts[i])));
		}
		cache.get(BINARY).put(0, new Group("title_background", png(765, 503)));
		byte[] huffman = new byte[256];
		java.util.Arrays.fill(huffman, (byte) 8);
		cache.get(BINARY).put(1, new Group("huffman", huffman));
		// The graphics defaults: opcode 2 with the sprite archive's group ids of the 11 sprite sets the load stage
		// reads (two single sprites, then sets of 16), as shorts, then 0, the end.
		ByteArrayOutputStream defaults = new ByteArrayOutputStream();
		defaults.write(2);
		for (int set = 0; set < 11; set++) {
			int id = fonts.length + titleSprites.length + set;
			cache.get(SPRITES).put(id, new Group(null, sprites(set < 2 ? 1 : 16)));
			writeShort(defaults, id);
		}
		defaults.write(0);
		cache.get(DEFAULTS).put(0, new Group(null, Map.of(GRAPHICS_DEFAULTS, defaults.toByteArray())));
		cache.get(SPRITES).put(MINIMAP_SHAPE, new Group(null, square(152)));
		cache.get(INTERFACES).put(ROOT_INTERFACE, new Group(null, Map.of(0, component(3, 0, 0, 0, 765, 503), 1, component(0, 1337, 4, 4, 512, 334),
				2, component(5, 1338, 550, 4, 152, 152))));
		return cache;
	}

	/**
	 * The placeholders with a folder's groups served over them: FOLDER/ARCHIVE/GROUP is a group's one file (file 0),
	 * FOLDER/ARCHIVE/GROUP/ a folder of its files named by their ids; GROUP-NAME names the group (a map square
	 * "13/5-m25_25"). A group of the folder replaces the placeholder's of the same id.
	 */
	public static Map<Integer, Map<Integer, Group>> withContent(File folder) throws IOException {
		Map<Integer, Map<Integer, Group>> cache = build();
		File[] archives = folder.listFiles(File::isDirectory);
		for (File archive : archives == null ? new File[0] : archives) {
			Map<Integer, Group> groups = cache.computeIfAbsent(Integer.parseInt(archive.getName()), id -> new TreeMap<>());
			for (File group : archive.listFiles()) {
				String[] idAndName = group.getName().split("-", 2);
				Map<Integer, byte[]> files = new TreeMap<>();
				for (File file : group.isDirectory() ? group.listFiles() : new File[] {group}) {
					files.put(group.isDirectory() ? Integer.parseInt(file.getName()) : 0, Files.readAllBytes(file.toPath()));
				}
				groups.put(Integer.parseInt(idAndName[0]), new Group(idAndName.length > 1 ? idAndName[1] : null, files));
			}
		}
		return cache;
	}

	/**
	 * An interface component in the plain format (unnamed.ArrayUtil.decode): its type (0, a layer with no children and
	 * no scrolling; 3, a black filled rectangle; 5, the sprite MINIMAP_SHAPE), content type, position and size, transparency 0, no parent or hover
	 * target, no flags, name, options or verb.
	 */
	static byte[] component(int type, int contentType, int x, int y, int width, int height) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(type);
		for (int value : new int[] {contentType, x, y, width, height}) {
			writeShort(out, value);
		}
		out.write(0);
		writeShort(out, 65535);
		writeShort(out, 65535);
		if (type == 3) {
			writeShort(out, 0);
			writeShort(out, 0);
			out.write(1);
			out.write(0);
		} else if (type == 5) {
			writeShort(out, 0);
			writeShort(out, MINIMAP_SHAPE);
			out.write(new byte[10], 0, 10);
		} else {
			writeShort(out, 0);
			writeShort(out, 0);
			out.write(0);
		}
		out.write(0);
		writeShort(out, 0);
		out.write(0);
		out.write(0);
		out.write(0);
		return out.toByteArray();
	}

	/**
	 * A sprite group of count transparent 1x1 sprites: per sprite a flags byte and its palette index, then the group's
	 * width and height, palette size - 1 (one entry: transparent), the x and y offsets, widths and heights, and the count.
	 */
	static byte[] sprites(int count) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < count; i++) {
			out.write(0);
			out.write(0);
		}
		writeShort(out, 1);
		writeShort(out, 1);
		out.write(0);
		for (int field = 0; field < 4; field++) {
			for (int i = 0; i < count; i++) {
				writeShort(out, field < 2 ? 0 : 1);
			}
		}
		writeShort(out, count);
		return out.toByteArray();
	}

	/** A sprite group of one opaque size x size sprite: palette index 1 (grey) everywhere. */
	static byte[] square(int size) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(0);
		for (int i = 0; i < size * size; i++) {
			out.write(1);
		}
		out.write(0x80);
		out.write(0x80);
		out.write(0x80);
		writeShort(out, size);
		writeShort(out, size);
		out.write(1);
		writeShort(out, 0);
		writeShort(out, 0);
		writeShort(out, size);
		writeShort(out, size);
		writeShort(out, 1);
		return out.toByteArray();
	}

	private static void writeShort(ByteArrayOutputStream out, int value) {
		out.write(value >> 8);
		out.write(value);
	}

	/** A black picture of that size, as PNG. */
	static byte[] png(int width, int height) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
			return out.toByteArray();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
