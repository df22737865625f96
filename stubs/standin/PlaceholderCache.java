// Stand-in for the game's cache, which can't be had here: blank placeholders under the names and ids the client's load
// stages ask for, in the formats its decoders read (the graphics defaults name the sprite sets by group id). Sprites and fonts are transparent, the title picture is black, the
// definitions and interfaces archives are empty; the huffman table codes every byte in 8 bits. No game content.
package standin;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.TreeMap;

import javax.imageio.ImageIO;

import standin.StandInUpdateServer.Group;

public final class PlaceholderCache {
	static final int SPRITES = 2;
	static final int BINARY = 3;
	static final int FONTS = 4;
	static final int DEFAULTS = 7;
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
		// (256 advances and the ascent).
		String[] fonts = {"font_small", "font_regular", "font_bold"};
		for (int id = 0; id < fonts.length; id++) {
			cache.get(SPRITES).put(id, new Group(fonts[id], sprites(256)));
			cache.get(FONTS).put(id, new Group(fonts[id], new byte[257]));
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
		return cache;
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
