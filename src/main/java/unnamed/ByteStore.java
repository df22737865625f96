package unnamed;

/**
 * A block of bytes kept outside the object it is stored from: storeBytes keeps a copy, the read
 * methods give a copy back. NativeBuffer keeps it in native memory or a direct buffer. Also holds
 * the offset taken off the clock when timing entries (read * -1229276694949097609L).
 */
public abstract class ByteStore {

	/**
	 * Stored multiplied; it is taken off the clock as clockOffset * -1229276694949097609L.
	 */
	static long clockOffset;

	ByteStore() {
	}

	/** A copy of the stored bytes. */
	abstract byte[] readBytes(int id);

	abstract byte[] copyBytes();

	abstract byte[] snapshotBytes();

	/** Keeps a copy of bytes. */
	abstract void storeBytes(byte[] bytes, byte guard);

	/** Keeps a copy of bytes in a direct buffer, replacing the one held. */
	abstract void setDirectBuffer(byte[] bytes);

	abstract void resetDirectBuffer(byte[] bytes);

	abstract void initDirectBuffer(byte[] bytes);

	abstract void replaceDirectBuffer(byte[] bytes);

	abstract void allocDirectBuffer(byte[] bytes);
}
