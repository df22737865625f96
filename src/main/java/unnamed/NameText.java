/*
 * Wraps a source string together with a key that Normalizer derives from it when the object is
 * built. Equality, hashing and ordering all go by the key, while toString and the source getters
 * return the source. The many same-result getters and comparators all read these two fields.
 * Runtime failures in the wrapped methods are rethrown through ErrorWrapper.wrap with a label
 * naming the method.
 */
package unnamed;

public class NameText implements Comparable {

	String source;
	String key;
	static final int SIZE_HINT = 6;

	/**
	 * Returns nt's key; the byte argument does not affect the result.
	 */
	public static String normalizedKeyOf(NameText nt, byte b) { 
		if (nt == null) {
			nt.sourceWithFlag(b);
		}
		try {
			return nt.key;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.aw(").append(')').toString());
		}
	}

	/**
	 * Returns the source, not the key, so two equal objects can print differently.
	 */
	@Override
	public String toString() {
		try {
			return rawText((byte) 38);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.toString(").append(')').toString());
		}
	}

	/**
	 * Hashes only the key, with 0 for a null key, which keeps it consistent with equals.
	 */
	@Override
	public int hashCode() {
		try {
			return key == null ? 0 : key.hashCode();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.hashCode(").append(')').toString());
		}
	}

	/**
	 * The key is computed once here from the source and Tier2 value; later comparisons read only
	 * the key.
	 */
	public NameText(String s, Tier2 tier2) {
		source = s;
		key = Normalizer.normalize(source, tier2, -1694582165);
	}

	/**
	 * Orders by key, putting null keys after non-null ones: a null key against "a" gives 1, "a"
	 * against a null key gives -1, and two nulls give 0. The int argument is checked only when a
	 * null key is involved; any other value than the one the callers pass throws an
	 * IllegalStateException, which is then wrapped.
	 */
	public int compareNormalized(NameText nt, int i) {	    
		try {
			if (key == null) {
				if (i != 1591588445) {
					throw new IllegalStateException();
				}
				return nt.key == null ? 0 : 1;
			}
			if (null == nt.key) {
				if (i != 1591588445) {
					throw new IllegalStateException();
				}
				return -1;
			}
			return key.compareTo(nt.key);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.ac(").append(')').toString());
		}
	}

	public int compareToKey( Object key ) {
		return compareNormalized( (NameText)key, 1591588445 );
	}

	public boolean hasKeyCheck() { return null != key; }

	public boolean hasKey() { return null != key; }

	public String getKeyText() { return key; }

	/**
	 * Returns false for a null key without checking i; for a non-null key it returns true only
	 * when i matches, and otherwise throws a wrapped IllegalStateException.
	 */
	public boolean hasNormalizedKey(int i) {
		try {
			if (null != key) {
				if (i != 846964310) {
					throw new IllegalStateException();
				}
				return true;
			}
			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.at(").append(')').toString());
		}
	}

	public String getKeyCopy() { return key; }

	public String getKey() { return key; }

	public int compareToThird( Object key ) {
		return compareNormalized( (NameText)key, 1591588445 );
	}

	public String getSourceValue() { return source; }

	public int compareKeysSecond(NameText key) { return this.key == null ? key.key == null ? 0 : 1 : null == key.key ? -1 : this.key.compareTo(key.key); }
	
	/**
	 * Same null-last ordering as compareNormalized but with no token check or wrapping.
	 */
	public int compareKeys( NameText nT ) {
		return key == null ? nT.key == null ? 0 : 1 : null == nT.key ? -1 : key.compareTo( nT.key );
	}

	public String rawText(byte b) {
		try {
			return source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.af(").append(')').toString());
		}
	}

	public String getSource() { return source; }

	public String sourceWithFlag(byte b) {
		try {
			return source;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.aw(").append(')').toString());
		}
	}

	public String getSourceText() { return source; }

	public String getKeyValue() { return key; }

	public int compareToAlt( Object key ) {
		return compareNormalized( (NameText)key, 1591588445 );
	}

	/**
	 * Comparing hash codes first is a shortcut: unequal hashes mean unequal keys, so only matching
	 * hashes reach key.equals. Two null keys count as equal.
	 */
	public boolean equalsByKey(Object obj) {
		boolean eq = false;
		if( obj instanceof NameText ) {
			NameText oNT = (NameText)obj;

            eq = null == key ? null == oNT.key : 
              ( null == oNT.key ? false : ( hashCode() == oNT.hashCode() ? key.equals(oNT.key) : false ) );
		}
		return eq;
	}

	public int hashKeyAlt() {
		return null == key ? 0 : key.hashCode();
	}

	public int compareKeysAlt( NameText key ) {
		return this.key == null ? key.key == null ? 0 : 1 : null == key.key ? -1 : this.key.compareTo(key.key);
	}

	public int hashKey() { return null == key ? 0 : key.hashCode(); }

	/**
	 * Same as the two-argument constructor, with Tier2.NONE.
	 */
	public NameText(String value) {
		source = value;
		key = Normalizer.normalize(source, Tier2.NONE, -562316978);
	}

	@Override
	public int compareTo(Object obj) {
		try {
			return compareNormalized((NameText)obj, 1591588445);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.compareTo(").append(')').toString());
		}
	}

	@Override
	public boolean equals(Object obj) {
		try {
			boolean eq = false;
			if( obj instanceof NameText ) {
				NameText oNT = (NameText)obj;

	            eq = null == key ? null == oNT.key : 
	              ( null == oNT.key ? false : ( hashCode() == oNT.hashCode() ? key.equals(oNT.key) : false ) );
			}
			return eq;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("xa.equals(").append(')').toString());
		}
	}

	public static int compareKeyStatic(NameText nt, Object key ) {
		return nt == null ? nt.compareTo( key ) : nt.compareNormalized((NameText)key, 1591588445);
	}

	public static int keyHash(NameText nt) { return nt.key == null ? 0 : nt.key.hashCode(); }
	
}
