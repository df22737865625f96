package unnamed;

/**
 * The keyboard state in the game's key codes (0..111, KeyCodes.keyMap): the keys held now, and
 * the keys that went down and up during the current tick. ClientApplet_InputManager fills it once
 * a tick (startTick, then press/release for each key event of the tick).
 */
public class Flags {

	/**
	 * Key codes run 0..111.
	 */
	static final int SIZE = 112;

	/**
	 * The keys held now.
	 */
	public boolean[] bits = new boolean[SIZE];

	/**
	 * These flags keep a key from being listed twice in one tick.
	 */
	boolean[] pressedBits = new boolean[SIZE];

	boolean[] releasedBits = new boolean[SIZE];

	/**
	 * Each code enters at most once per tick, so SIZE slots are always enough.
	 */
	int[] pressedCodes = new int[SIZE];

	int pressedCount;

	int[] releasedCodes = new int[SIZE];

	int releasedCount;

	/**
	 * True when the key is held. Codes outside 0..111 are never held.
	 */
	boolean testBit(int code) {
		return code >= 0 && code < SIZE && this.bits[code];
	}

	/**
	 * True when the key is held.
	 */
	static boolean isDown(Flags flags, int code, int guard) {
		return flags.testBit(code);
	}

	/**
	 * True when the key is held (script opcode 3500).
	 */
	static boolean isFlagSet(Flags flags, int code, int guard) {
		return flags.testBit(code);
	}

	/**
	 * True when the key went down during the current tick (script opcode 3501).
	 */
	static boolean hasFlag(Flags flags, int code, int guard) {
		return code >= 0 && code < SIZE && flags.pressedBits[code];
	}

	/**
	 * True when the key went up during the current tick (script opcode 3502).
	 */
	boolean contains(int code, int guard) {
		return code >= 0 && code < SIZE && this.releasedBits[code];
	}

	/**
	 * The keys that went down during the current tick, in order. The list stays until the next
	 * tick, so every reader of the tick gets it.
	 */
	int[] drainPressed(int guard) {
		// The caller gets a copy, so it cannot change the tick's list.
		int[] codes = new int[this.pressedCount];
		System.arraycopy(this.pressedCodes, 0, codes, 0, this.pressedCount);
		return codes;
	}

	/**
	 * The keys that went up during the current tick, in order.
	 */
	int[] drainReleased(byte guard) {
		int[] codes = new int[this.releasedCount];
		System.arraycopy(this.releasedCodes, 0, codes, 0, this.releasedCount);
		return codes;
	}

	/**
	 * Starts a tick: the presses and releases of the last one are forgotten.
	 */
	void startTick() {
		// Only the flags set this tick are cleared, not the whole arrays.
		for (int i = 0; i < this.pressedCount; i++) {
			this.pressedBits[this.pressedCodes[i]] = false;
		}
		for (int i = 0; i < this.releasedCount; i++) {
			this.releasedBits[this.releasedCodes[i]] = false;
		}
		this.pressedCount = 0;
		this.releasedCount = 0;
	}

	void press(int code) {
		if (code < 0 || code >= SIZE) {
			return;
		}
		this.bits[code] = true;
		// A repeated press while held is not listed again in the same tick.
		if (!this.pressedBits[code] && this.pressedCount < SIZE) {
			this.pressedBits[code] = true;
			this.pressedCodes[this.pressedCount++] = code;
		}
	}

	void release(int code) {
		if (code < 0 || code >= SIZE) {
			return;
		}
		// A key pressed and released within one tick shows in both lists while not held.
		this.bits[code] = false;
		if (!this.releasedBits[code] && this.releasedCount < SIZE) {
			this.releasedBits[code] = true;
			this.releasedCodes[this.releasedCount++] = code;
		}
	}

	/**
	 * Every held key is let go (the canvas lost the focus).
	 */
	void releaseAll() {
		for (int code = 0; code < SIZE; code++) {
			if (this.bits[code]) {
				// Going through release() puts every let-go key in this tick's released list.
				this.release(code);
			}
		}
	}
}
