package unnamed;

/**
 * Holds the interface sprites the defaults name for callbacks.
 */
public class CallbackRegistry {

	static IndexedSprite[] sprites;

	/**
	 * Never instantiated: the class only holds the static sprites.
	 */
	CallbackRegistry() throws Throwable {
		throw new Error();
	}
}
