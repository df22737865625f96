/*
 * Holds one Coordinate buffer, created once at construction, plus a count.
 */
package unnamed;

public class BufferHolder {
    final Coordinate buffer;
    static final int BUFFER_SIZE = 4;
    int count;

    BufferHolder() {
        this.buffer = new Coordinate();
    }
}
