package unnamed;

/**
 * Holds the list of pooled buffer nodes (guarded by its own lock).
 */
public class BufferNodePool {

	static final LinkedDeque cache = new LinkedDeque();

	BufferNodePool() throws Throwable {
		// The constructor always throws, so only the static cache is used.
		throw new Error();
	}
}
