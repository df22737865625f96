package unnamed;

/**
 * A key handler of the main class that takes its keys in matchesIndexed (a key went down) and
 * matchesChar (a character was typed): a key going up or the focus going changes nothing, and
 * the handler's other entries, which the input manager does not call, are those two under other
 * names (as KeyHandler's are).
 */
public abstract class KeyInput implements ValueTest {

	@Override
	public boolean matchesOrdinal(int code) {
		// Key releases are ignored.
		return false;
	}

	@Override
	public boolean matchesToggle(boolean focused) {
		// Focus changes are ignored.
		return false;
	}

	@Override
	public boolean matchesPair(int code, int value) {
		// Every other entry forwards to matchesIndexed, matchesChar or matchesToggle, so a
		// subclass only needs the first two.
		return this.matchesIndexed(code, (byte) 0);
	}

	@Override
	public boolean matchesCharWithInt(char ch, int value) {
		return this.matchesChar(ch);
	}

	@Override
	public boolean matchesFlag(boolean focused, byte guard) {
		return this.matchesToggle(focused);
	}

	@Override
	public boolean matchesInt(int code) {
		return this.matchesOrdinal(code);
	}

	@Override
	public boolean matchesBool(boolean focused) {
		return this.matchesToggle(focused);
	}

	@Override
	public boolean matchesCode(int code) {
		return this.matchesIndexed(code, (byte) 0);
	}

	@Override
	public boolean matchesCharOnly(char ch) {
		return this.matchesChar(ch);
	}

	@Override
	public boolean matchesNegated(boolean focused) {
		return this.matchesToggle(focused);
	}

	@Override
	public boolean matchesIndex(int code) {
		return this.matchesIndexed(code, (byte) 0);
	}
}
