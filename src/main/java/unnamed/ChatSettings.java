package unnamed;

/**
 * What a friends chat asks of its owner: the local player's name, to find its own entry and rank.
 */
public interface ChatSettings {

	/**
	 * The friends chat uses this to find the owner's own entry and rank among the members.
	 */
	NameText getLocalName(int guard);
}
