package unnamed;

/**
 * Gives the index a cell task writes its cell at (the frame set's index in the owner's tables).
 */
public interface IndexSource {
	int getIndex(int guard);
}
