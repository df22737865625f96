package unnamed;

public class ElementUtil extends ListNode {
	static int lastSize;
	static final int ITEM_LIMIT = 2340;
	public static final int LAYER_COUNT = 4;
	public static LruCache cache = new LruCache(64);
	public static int sizes[];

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
