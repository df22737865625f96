/*
 * Single-value predicates over chars, ints and booleans. Preferences2 uses matchesIndexed,
 * matchesPair, matchesCharWithInt and matchesFlag for its condition types 1 to 4.
 */
package unnamed;

public interface ValueTest {
	boolean matchesChar(char wildcardMatch);

	boolean matchesPair(int wildcardMatch, int value);

	boolean matchesCharWithInt(char c, int arg1);

	boolean matchesFlag(boolean equalsMatch, byte arg1);

	boolean matchesInt(int value);

	boolean matchesBool(boolean value);

	boolean matchesOrdinal(int ordinal);

	boolean matchesCode(int code);

	boolean matchesToggle(boolean state);

	boolean matchesCharOnly(char c);

	boolean matchesNegated(boolean negate);

	boolean matchesIndex(int index);

	boolean matchesIndexed(int equalsMatch, byte index);
}
