package unnamed;

public class ElementUtil extends ListNode {
	static int lastSize;
	static final int ITEM_LIMIT = 2340;
	public static final int LAYER_COUNT = 4;
	public static LruCache cache = new LruCache(64);
	public static int sizes[];
	/** The camera's focus y (read * -1657964209). */
	public static int focusY;
	/**
	 * The load stage's hand-over of the config archive to the overlay definitions (HslColor,
	 * group 4), which the world map's tile colours read; nothing else sets their archive.
	 */
	static void setArchive(Archive configs, int guard) {
		HslColor.setConfigArchive(configs);
	}

	/**
	 * How many files the title-screen load stage waits for: every binary file and sprite file of
	 * ClientConfig, and each optional sprite file whose group the sprite archive holds.
	 */
	static int countSprites(Archive sprites, int guard) {
		int count = ClientConfig.binaryFiles.length + ClientConfig.spriteFiles.length;
		for (int index = 0; index < ClientConfig.optionalSpriteFiles.length; ++index) {
			if (sprites.getGroupId(ClientConfig.optionalSpriteFiles[index], -1022700798) != -1) {
				++count;
			}
		}

		return count;
	}

	/**
	 * Construction always throws, so only the static members can be used.
	 */
	ElementUtil() throws Throwable {
		throw new Error();
	}

	public static void readSection(StateCodec codec, TypedList list, ByteBuffer2 buffer) {
		if(codec == null){
			codec.encodeStateDirect(list, buffer);
		}
		TypedList.writeArray(list, buffer, 1555571458);
	}

	/**
	 * Tests the given area against the scene's current plane.
	 */
	public static boolean testPosition(Scene scene, int x, int y, int width, int height, boolean flag) {
		return scene.testAt(scene.plane, x, y, width, height, flag);
	}
}
