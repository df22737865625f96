package unnamed;

/**
 * Marks a class of sorting helpers (ClientHelper); it asks for nothing.
 */
public interface Sortable {
}
