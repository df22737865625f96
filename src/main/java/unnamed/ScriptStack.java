package unnamed;

/**
 * The script interpreter's operand stacks. The stack sizes are encoded fields: the int stack size
 * stands in Counter.intStackSize (read * -1006641339, a push adds 2011880333), the string and
 * object stack sizes here (read * 1771498025, a push subtracts 613264871).
 */
public class ScriptStack {

	public static int[] intStack = new int[1000];

	public static String[] stringStack = new String[1000];

	public static int stringStackSize;

	public static Object[] objectStack = new Object[1000];

	public static int objectStackSize;

	/**
	 * Makes the world view of a world entity: its own scene of the given size, kept by the world
	 * view manager under the entity's id.
	 */
	static WorldViewImpl create(int id, int sizeX, int sizeY, int guard) {
		try {
			return client.worlds.newWorldView(id, sizeX, sizeY, 4, Toggle.ENABLED, -1150538650);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ss.ac(" + ')');
		}
	}

	ScriptStack() throws Throwable {
		throw new Error();
	}
}
