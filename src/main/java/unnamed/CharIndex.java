package unnamed;

import java.util.BitSet;

/**
 * What a text input does with keys and typed characters: which key codes its editor handles,
 * which key and character events it keeps from the rest of the client, which characters it
 * refuses, and a value per character. By default every key is handled and kept, and every
 * character typed and kept.
 */
public class CharIndex {
	/**
	 * The mixer that plays ambient and area sounds.
	 */
	static OutputBuffer pool;
	static Archive archive;

	final BitSet unboundKeys = new BitSet();
	final BitSet passedKeys = new BitSet();
	final BitSet refusedChars = new BitSet();
	final BitSet passedChars = new BitSet();
	final BitSet mappedChars = new BitSet();
	int[] values = new int[0];

	static void setArchive(Archive configs, int guard) {
		archive = configs;
	}

	boolean hasBinding(int keyCode, int guard) {
		// A negative code never has a binding. Any other code has one unless it is marked in
		// unboundKeys.
		return keyCode >= 0 && !this.unboundKeys.get(keyCode);
	}

	/**
	 * True when the key event stops at this input.
	 */
	boolean applyBinding(int keyCode, int guard) {
		// Negative codes always stop here.
		return keyCode < 0 || !this.passedKeys.get(keyCode);
	}

	/**
	 * True when ch may be typed into this input.
	 */
	static boolean tryConsume(CharIndex index, char ch, int guard) {
		// Only characters marked in refusedChars are refused.
		return !index.refusedChars.get(ch);
	}

	/**
	 * True when the character event stops at this input.
	 */
	boolean consumeChar(char ch, byte guard) {
		return !this.passedChars.get(ch);
	}

	boolean has(char c, int guard) {
		// Needs both the mark and a slot in values. A marked character past values.length counts
		// as not mapped.
		return this.mappedChars.get(c) && c < this.values.length;
	}

	/**
	 * Makes room in values for c.
	 */
	void load(char c) {
		// Grows to exactly c + 1 slots, keeping the old values; new slots start at 0. Example:
		// length 3 and c 'A' (65) gives 66 slots.
		if (c >= this.values.length) {
			int[] grown = new int[c + 1];
			System.arraycopy(this.values, 0, grown, 0, this.values.length);
			this.values = grown;
		}
	}
}
