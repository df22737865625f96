package unnamed;

/**
 * One chat message: its id (also its key in ObjectCache.nodeCache, read * 1963197515), the
 * channel type, the cycle it came in, its sender, text and prefix. Each message also stands in
 * ObjectCache's list of all messages in arrival order (the ListNode links).
 */
public class Element extends ListNode {

	static short[][][] tileIds;

	static IndexedSprite[] toggleIcons;

	int id;

	int type;

	int cycle;

	String sender;

	String text;

	String prefix;

	/** The sender's name in plain form; null until looked up. */
	NameText senderName;

	/** Friend, ignore and clan state of the sender: -1 until worked out again. */
	int senderState = -1;

	ClipboardHelper mode;

	Element(int id, int type, String sender, String text, String prefix) {
		this.set(id, type, sender, text, prefix);
	}

	/** Fills the message in again (a registry reuses its oldest message when full). */
	void set(int id, int type, String sender, String text, String prefix) {
		// Stored encoded; nodeCache lookups decode it with * 1963197515.
		this.id = id * -515201693;
		this.type = type;
		// A reused message takes the current cycle, not its old one.
		this.cycle = client.gameCycle;
		this.sender = sender;
		this.text = text;
		this.prefix = prefix;
		// Drops the name and state left over from the message this object held before.
		this.refresh((byte) 0);
	}

	public String getSender() {
		return this.sender;
	}

	/** Forgets the sender's worked-out name and friend state, so both are looked up again. */
	void refresh(byte guard) {
		this.senderName = null;
		// -1 means not yet worked out; it is not a real state.
		this.senderState = -1;
	}

	/** The component (id and child index) whose target option is selected, and its item id. */
	static int targetComponentId = -1;
	static int targetChildIndex = -1;
	static int targetItemId = -1;

	/**
	 * Selects a component's target option (a spell or an item to use): the next click on a
	 * target applies it, with the given target flags.
	 */
	static void selectTarget(int componentId, int childIndex, int flags, int itemId, byte guard) {
		targetComponentId = componentId;
		targetChildIndex = childIndex;
		targetItemId = itemId;
		// The flags are stored encoded in Easing; spellSelected turns targeting on.
		Easing.spellTargetFlags = flags * 1109201035;
		client.spellSelected = true;
	}
}
