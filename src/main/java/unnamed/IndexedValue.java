package unnamed;

/**
 * A constant of a fixed set that is known by an int id; ComponentLookup finds a constant by it.
 */
public interface IndexedValue {
	int getId(int guard);

	int getId();
}
