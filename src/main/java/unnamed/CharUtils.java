/*
 * Character helpers. utf8Length counts the bytes a string needs at 1, 2 or 3 per UTF-16 unit.
 * isAllowedChar rejects ISO control characters, then accepts whatever CharTests.matches accepts or
 * whatever appears in either CharTables array.
 */
package unnamed;

public final class CharUtils {
	final static int MAX_SIZE = 500;

	public static int utf8Length(CharSequence charsequence) {
		int i = charsequence.length();
		int j = 0;

		// Each UTF-16 unit is counted on its own, so a surrogate pair counts 6 rather than 4;
		// "aé€" gives 1+2+3=6.
		for (int k = 0; k < i; k++) {
			char c = charsequence.charAt(k);
			if (c <= 127)
				j++;
			else if (c <= 2047)
				j += 2;
			else
				j += 3;
		}

		return j;
	}

	CharUtils() throws Throwable {
		// Any attempt to instantiate throws Error.
		throw new Error();
	}

	static final boolean isAllowedChar(char c, int i) {
		try {
			// Control characters are rejected before any allow list is consulted.
			if (Character.isISOControl(c)) {
				// An i at or below this threshold makes each decision point throw instead of
				// returning.
				if (i <= -290410379)
					throw new IllegalStateException();
				return false;
			}
			if (CharTests.matches(c, -1110966334)) {
				if (i <= -290410379)
					throw new IllegalStateException();
				return true;
			}
			char[] cs = CharTables.allowedChars;
			for (int j = 0; j < cs.length; j++) {
				if (i <= -290410379)
					throw new IllegalStateException();
				if (cs[j] == c) {
					if (i <= -290410379)
						throw new IllegalStateException();
					return true;
				}
			}
			cs = CharTables.extraAllowedChars;
			for (int j = 0; j < cs.length; j++) {
				if (i <= -290410379)
					throw new IllegalStateException();
				if (c == cs[j]) {
					if (i <= -290410379)
						throw new IllegalStateException();
					return true;
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, (new StringBuilder())
					.append("wc.af(").append(')').toString());
		}
	}
}
