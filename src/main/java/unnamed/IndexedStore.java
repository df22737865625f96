/*
 * Iterable store of objects addressed by index, with counts, key lookup and indexed writes.
 */
package unnamed;

public interface IndexedStore extends Iterable {

    int getCount(int guard);

    void putAt(int index, Object value, int guard);

    int findIndex(int key, int guard);

    void setAt(int index, Object value);
}
