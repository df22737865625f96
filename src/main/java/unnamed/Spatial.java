package unnamed;

/**
 * Marker for things placed in the world; Positioned extends it.
 */
public interface Spatial {
}
