/*
 * Key that pairs an int hash with an optional value, where keys are equal only when both hash and
 * value match. The hash is stored multiplied by one constant and read back by multiplying with
 * another, both in hashCode and in the two equality checks. identityHashCode, rawHashCode and
 * superHashCode ignore that field and return Object's identity hash instead.
 */
package unnamed;

public class HashedKey {

    public Object value;

    public final int hash;
    static final int SLOT_COUNT = 10;

    /**
     * Returns the identity hash from Object, not hashCode, so two equal keys can give different
     * results here.
     */
    public static int hashCodeStatic(HashedKey key) {
        if (key == null) {
            return key.hashCode();
        }
        return key.superHashCode();
    }

    public static boolean isReady(NodeList2 list) {
        if (list == null) {
            list.takeCursor();
        }
        return list.isEmptyList();
    }

    public HashedKey(int seed, Object value) {
        this.hash = seed * -83929577;
        this.value = value;
    }

    public static int getSize(WorldMapArea area) {
        return area.width * -1212235085;
    }

    /**
     * Applies the same matching rules as equals, called statically on key.
     */
    public static boolean equalsStatic(HashedKey key, Object obj) {
        if (key == null) {
            key.equals(obj);
        }
        if (!(obj instanceof HashedKey)) {
            return false;
        }
        HashedKey other = (HashedKey) obj;
        if (null == other.value && key.value != null) {
            return false;
        } else if (null == key.value && other.value != null) {
            return false;
        } else if (other.hash * 1961181607 == 1961181607 * key.hash && (other.value == null || other.value.equals(key.value))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the decoded hash, so keys that are equal share a hash code.
     */
    @Override
    public int hashCode() {
        try {
            return this.hash * 1961181607;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xv.hashCode(" + ')');
        }
    }

    /**
     * Keys match when their read-back hashes are equal and their values are both null or equal to
     * each other. The first two checks reject the case of one null value and one non-null value.
     */
    @Override
    public boolean equals(Object o) {
        try {
            if (!(o instanceof HashedKey)) {
                return false;
            }

            HashedKey other = (HashedKey)o;
            if (null == other.value && this.value != null) {
                return false;
            }

            if (null == this.value && other.value != null) {
                return false;
            }

            if (other.hash * 1961181607 == 1961181607 * this.hash && (other.value == null || other.value.equals(this.value))) {
                return true;
            }

            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "xv.equals(" + ')');
        }
    }

    public int identityHashCode() {
        return super.hashCode();
    }

    public int rawHashCode() {
        return super.hashCode();
    }

    /**
     * Leaves value null, so this key equals only keys with the same hash and a null value.
     */
    public HashedKey(int seed) {
        this.hash = seed * -83929577;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
