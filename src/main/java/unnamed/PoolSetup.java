package unnamed;

/** Sets up the shared pool of Mat4 matrices. */
public class PoolSetup {
	static void configure(int capacity, byte guard) {
		// The pool is sized to hold capacity matrices.
		Mat4.initPool(capacity);
	}
}
