package unnamed;

/**
 * Scripts run by trigger rather than by id (map element events), and the component a running
 * script acts on. A triggered script is the script-archive group type + (key << 8): key is the
 * element id, else its category + 0x10000, else 0x20000 for every element.
 */
public class ClientScripts {

	/**
	 * The component the running script acts on by default (the event's source).
	 */
	static ArrayUtil activeComponent;

	/**
	 * The cursor of the item-search results.
	 */
	static int id;

	static ClientScript find(int type, int elementId, int category, byte guard) {
		ClientScript script = ScriptOps.loadDefinition(type + (elementId << 8), 0);
		if (script != null) {
			return script;
		}
		script = ScriptOps.loadDefinition(type + (category + 0x10000 << 8), 0);
		if (script != null) {
			return script;
		}
		return ScriptOps.loadDefinition(type + (0x20000 << 8), 0);
	}
}
