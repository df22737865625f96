package unnamed;

/**
 * The key translation table (AWT key code to the game's key code, -1 for keys the game does not
 * use; ClientApplet.initKeyTable fills the punctuation keys) and the world-list iteration of the
 * script opcodes.
 */
public class KeyCodes {

	/**
	 * Covers AWT key codes 0 to 520. A larger code would index past the end.
	 */
	public static int[] keyMap = new int[521];

	/**
	 * The game's codes follow the keyboard rows, as the punctuation codes that initKeyTable sets
	 * show (minus 26 and equals 27 after the digits 16..25, brackets 42/43 after the top letter
	 * row 32..41, semicolon 57 and quote 58 after the middle row 48..56, comma/period/slash 71..73
	 * after the bottom row 64..70): F1..F12 1..12, escape 13, tab 80, shift 81, control 82, space
	 * 83, enter 84, backspace 85, alt 86, the arrows 96..99 (left, right, up, down), insert 100,
	 * delete 101, home 102, end 103, page up 104, page down 105.
	 */
	static {
		for (int i = 0; i < keyMap.length; i++) {
			keyMap[i] = -1;
		}
		for (int i = 0; i < 12; i++) {
			// F1 is AWT code 112 and becomes 1. F12 (123) becomes 12.
			keyMap[112 + i] = 1 + i;
		}
		keyMap[27] = 13;
		for (int i = 0; i < 10; i++) {
			// Digit keys use their character codes: '0' (48) becomes 16 and '9' (57) becomes 25.
			keyMap[48 + i] = 16 + i;
		}
		String[] rows = { "QWERTYUIOP", "ASDFGHJKL", "ZXCVBNM" };
		int[] firsts = { 32, 48, 64 };
		for (int row = 0; row < rows.length; row++) {
			for (int i = 0; i < rows[row].length(); i++) {
				// A capital letter's char value is its AWT key code: 'Q' (81) becomes 32 and 'Z'
				// (90) becomes 64.
				keyMap[rows[row].charAt(i)] = firsts[row] + i;
			}
		}
		keyMap[9] = 80;
		keyMap[16] = 81;
		keyMap[17] = 82;
		keyMap[32] = 83;
		keyMap[10] = 84;
		keyMap[8] = 85;
		keyMap[18] = 86;
		keyMap[37] = 96;
		keyMap[39] = 97;
		keyMap[38] = 98;
		keyMap[40] = 99;
		keyMap[155] = 100;
		keyMap[127] = 101;
		keyMap[36] = 102;
		keyMap[35] = 103;
		keyMap[33] = 104;
		keyMap[34] = 105;
	}

	/**
	 * The next world of the world list, from the cursor on; null once the list is done.
	 */
	static IndexTable nextWorld(int guard) {
		// worldCount is stored multiplied. Each returned world advances the cursor by one.
		if (IndexTable.cursor < IndexTable.worldCount * -1377435101) {
			return IndexTable.worlds[IndexTable.cursor++];
		}
		return null;
	}
}
