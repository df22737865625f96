/*
 * Immutable holder of two nullable objects with value-based equality. equals and equalsPair
 * compare both fields null-safely, and hashCode, hashPair and hashPairStatic compute the same
 * first-plus-31-times-second sum, so equal pairs hash alike. toString and describe join the fields
 * with a comma. initCache does not touch pairs: it replaces CacheHolder.cache with a fresh table.
 */
package unnamed;

public class Pair {

    static final int DEFAULT_SEED = 32;

    public final Object second;

    public final Object first;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * A null field contributes 0. For example, a first field hashing to 2 and a second hashing to
     * 3 give 2 + 31 * 3 = 95, and (null, null) gives 0. A large sum just wraps as an int, and the
     * pair argument itself must not be null.
     */
    public static int hashPair(Pair pair) {
        int hash = 0;

        if (null != pair.first) {
            hash += pair.first.hashCode();
        }

        if (null != pair.second) {
            hash += 31 * pair.second.hashCode();
        }

        return hash;
    }

    @Override
    public String toString() {
        try {
            // A null field prints as "null", as in "a, null".
            return this.first + ", " + this.second;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.toString(" + ')');
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            // Subclass instances pass the instanceof test, so a Pair can equal a subclass instance
            // whose fields match.
            if (other != null && other instanceof Pair) {
                Pair pair = (Pair) other;
                // Two nulls match and a null against a non-null does not; otherwise the field's
                // own equals decides.
                if (null == this.first) {
                    if (pair.first != null) {
                        return false;
                    }
                } else if (!this.first.equals(pair.first)) {
                    return false;
                }

                if (null == this.second) {
                    if (pair.second != null) {
                        return false;
                    }
                } else if (!this.second.equals(pair.second)) {
                    return false;
                }

                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.equals(" + ')');
        }
    }

    public String describe() {
        return this.first + ", " + this.second;
    }

    public boolean equalsPair(Object other) {
        if (other != null && other instanceof Pair) {
            Pair pair = (Pair) other;
            if (null == this.first) {
                if (pair.first != null) {
                    return false;
                }
            } else if (!this.first.equals(pair.first)) {
                return false;
            }

            if (null == this.second) {
                if (pair.second != null) {
                    return false;
                }
            } else if (!this.second.equals(pair.second)) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    public static int hashPairStatic(Pair pair) {
        if (pair == null) {
            pair.describe();
        }

        int hash = 0;

        if (null != pair.first) {
            hash += pair.first.hashCode();
        }

        if (null != pair.second) {
            hash += 31 * pair.second.hashCode();
        }

        return hash;
    }

    @Override
    public int hashCode() {
        try {
            int hash = 0;
            if (null != this.first) {
                hash += this.first.hashCode();
            }

            if (null != this.second) {
                hash += 31 * this.second.hashCode();
            }

            return hash;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.hashCode(" + ')');
        }
    }

    static void initCache(int guard) {
        try {
            // Any existing cache and its contents are dropped; the guard is not read.
            CacheHolder.cache = new NodeHashTable2(32);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vt.ao(" + ')');
        }
    }
}
