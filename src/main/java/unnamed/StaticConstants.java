/*
 * Holds id and capacity constants; its constructor always throws Error, so no instance is ever
 * created.
 */
package unnamed;

public class StaticConstants extends BaseStore {

    public static final int ID_PRIMARY = 42;

    public static final int ID_SECONDARY = 50;

    static final int MAX_CAPACITY = 1013;

    StaticConstants() throws Throwable {
        throw new Error();
    }
}
