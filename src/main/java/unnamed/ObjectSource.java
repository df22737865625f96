/*
 * Four lookups, each returning an Object for an int id.
 */
package unnamed;

public interface ObjectSource {
    Object getObject(int id);

    Object getValue(int id);

    Object getSlot(int id, byte flag);

    Object getEntry(int id);
}
