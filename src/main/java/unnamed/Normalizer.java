package unnamed;

/**
 * Puts player names in their compared form: lower case, without leading or trailing spaces or
 * underscores, with each run of spaces, underscores, hyphens or non-breaking spaces inside as one
 * underscore, and only name characters kept. A name with nothing left, or longer than 12
 * characters, has no compared form (null).
 */
public class Normalizer {

	static LruCache cache = new LruCache(64);

	/** Set while the client's low-memory mode is on. */
	static boolean set;

	static String normalize(CharSequence name, Tier2 tier, int guard) {
		try {
			if (name == null) {
				return null;
			}
			int start = 0;
			int end = name.length();
			// Trims separators at both ends. With end > start, a name made only of separators ends
			// up empty rather than crossing over.
			while (start < end && isSeparator(name.charAt(start))) {
				++start;
			}
			while (end > start && isSeparator(name.charAt(end - 1))) {
				--end;
			}
			StringBuilder key = new StringBuilder(end - start);
			boolean gap = false;
			for (int i = start; i < end; ++i) {
				char c = name.charAt(i);
				if (isSeparator(c)) {
					gap = true;
					continue;
				}
				if (!CharUtils.isAllowedChar(c, 1743090944)) {
					continue;
				}
				// An underscore goes in only between kept characters. Dropped characters do not
				// break a run, so "a - b" gives "a_b".
				if (gap && key.length() > 0) {
					key.append('_');
				}
				gap = false;
				key.append(Character.toLowerCase(c));
			}
			// The 12-character limit counts what is left after dropping characters. A longer input
			// can still pass.
			if (key.length() == 0 || key.length() > 12) {
				return null;
			}
			return key.toString();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "nz.ac(" + ')');
		}
	}

	static boolean isSeparator(char c) {
		return c == ' ' || c == '_' || c == '-' || c == '\u00a0';
	}

	static boolean isSet(byte guard) {
		return set;
	}

	Normalizer() throws Throwable {
		throw new Error();
	}
}
