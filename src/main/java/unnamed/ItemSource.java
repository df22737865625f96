/*
 * Declares Slot access by head, tail, position and next, plus a flag lookup.
 */
package unnamed;

public interface ItemSource {

	Slot getHead();

	Slot getTail();

	Slot getAt(int factor);
	
	Slot getNext();

	public static boolean isFlagged(FileGroup this_index, int group) {
        return this_index.entries[group].hasSpecial;
    }
	
}
