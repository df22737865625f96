/*
 * An int-keyed overlay on an ObjectSource. putAt and setAt store values in a lazily created
 * HashMap of HashedKey entries, and findIndex and getCount return a stored value first, falling
 * back to backing.getSlot otherwise. Storing to an existing key replaces the value inside its
 * HashedKey instead of adding an entry. Both iterator methods yield stored values only, and are
 * empty before the first store.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CacheMap implements IndexedStore {
	/**
	 * Null until the first store.
	 */
	Map entries;
	final ObjectSource backing;

	public Iterator valuesIterator() {
		if (null == entries)
			return Collections.emptyList().iterator();
		return entries.values().iterator();
	}

	/**
	 * Get the stored value for the key, else the value from the backing source
	 */
	@Override
	public int findIndex(int i, int check) {
		try {
			if (null != entries) {
				// check at or below this threshold throws only when the map exists; with no map
				// yet, the backing lookup runs.
				if (check <= -812665648)
					throw new IllegalStateException();
				HashedKey hashedkey = (HashedKey) entries.get(Integer.valueOf(i));
				if (null != hashedkey) {
					if (check <= -812665648)
						throw new IllegalStateException();
					// The stored Object is unboxed to int, so a value that is not an Integer fails
					// with ClassCastException, which the catch wraps.
					return (int) hashedkey.value;
				}
			}
			// Reached whenever nothing is stored for i, including before the first store.
			return (int) backing.getSlot(i, (byte) -1);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("vz.af(").append(')')
							.toString());
		}
	}

	/**
	 * Add new index and hashed key if not found, otherwise change the value of
	 * entry
	 */
	@Override
	public void putAt(int i, Object object, int check) {
		try {
			if (entries == null) {
				// The check runs only when a new entry would be created; replacing an existing
				// value ignores it.
				if (check <= -444965561)
					throw new IllegalStateException();
				entries = new HashMap();
				entries.put(Integer.valueOf(i), new HashedKey(i, object));
			} else {
				HashedKey hashedkey = (HashedKey) entries
						.get(Integer.valueOf(i));
				if (hashedkey == null) {
					if (check <= -444965561)
						throw new IllegalStateException();
					entries.put(Integer.valueOf(i), new HashedKey(i, object));
				} else
					hashedkey.value = object;
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("vz.aw(").append(')')
							.toString());
		}
	}

	@Override
	public Iterator iterator() {
		try {
			if (null == entries)
				return Collections.emptyList().iterator();
			return entries.values().iterator();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception,
					(new StringBuilder()).append("vz.iterator(").append(')')
							.toString());
		}
	}

	public CacheMap(ObjectSource objectsource) {
		backing = objectsource;
	}

	/**
	 * Get value as count with the existed or backing key
	 */
	@Override
	public int getCount(int key) {
		if (null != entries) {
			HashedKey hashedkey = (HashedKey) entries.get(Integer.valueOf(key));
			if (null != hashedkey)
				return (int) hashedkey.value;
		}
		return (int) backing.getSlot(key, (byte) -78);
	}

	/**
	 * Set the value stored at the key
	 */
	@Override
	public void setAt(int key, Object object) {
		// Same storing steps as putAt, without the check argument.
		if (entries == null) {
			entries = new HashMap();
			entries.put(Integer.valueOf(key), new HashedKey(key, object));
		} else {
			HashedKey hashedkey = (HashedKey) entries
					.get(Integer.valueOf(key));
			if (hashedkey == null) {
				entries.put(Integer.valueOf(key), new HashedKey(key, object));
			} else
				hashedkey.value = object;
		}
	}

}
