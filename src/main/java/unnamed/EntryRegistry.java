package unnamed;

/**
 * The messages of one chat type, newest first, at most 100. When full, the oldest message is
 * taken out of ObjectCache's table and list and filled in again as the newest.
 */
public class EntryRegistry {
	static final int CAPACITY = 100;

	Element[] entries = new Element[CAPACITY];
	int count;

	EntryRegistry() {
	}

	/**
	 * Adds a message of the given type; its id is the next message id. The caller files it in
	 * ObjectCache.
	 */
	Element add(int type, String sender, String text, String prefix, int guard) {
		// The last slot holds the oldest message, so once the registry is full no new Element is
		// made and at most CAPACITY exist.
		Element element = this.entries[CAPACITY - 1];
		if (element == null) {
			element = new Element(ObjectCache.counter++, type, sender, text, prefix);
		} else {
			// The reused message first leaves ObjectCache's table and list, so a lookup by its old
			// id no longer reaches it.
			element.unlinkSelf();
			element.unlink();
			element.set(ObjectCache.counter++, type, sender, text, prefix);
		}

		// The last slot is overwritten by this shift, which is safe because its message is the one
		// now going to slot 0.
		for (int i = CAPACITY - 1; i > 0; --i) {
			this.entries[i] = this.entries[i - 1];
		}

		this.entries[0] = element;
		// count is stored multiplied and read through the constant. It stops growing at CAPACITY,
		// after which only slots are reused.
		if (this.count * -1088846521 < CAPACITY) {
			this.count += 138056823;
		}

		return element;
	}

	/**
	 * The message at index (0 is the newest), or null past the last one.
	 */
	Element get(int index, byte guard) {
		return index >= 0 && index < this.count * -1088846521 ? this.entries[index] : null;
	}

	Element lookup(int index, byte guard) {
		return this.get(index, guard);
	}

	Element prepare(int index) {
		return this.get(index, (byte) 0);
	}

	int size(short guard) {
		return this.count * -1088846521;
	}

	/**
	 * The icon tag put before a name: "<img=" index ">".
	 */
	static String prefix(int index, int guard) {
		return "<img=" + index + ">";
	}

	static String prefixFor(int index, int guard) {
		return prefix(index, guard);
	}
}
