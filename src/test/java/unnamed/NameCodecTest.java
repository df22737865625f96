package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/** Base-37 player names and the name character rules. */
class NameCodecTest {

	@Test
	void base37DecodesNamesWithCapitalsAndSpaces() {
		assertEquals("A", Base37Codec.decodeName(1L));
		assertEquals("Aa", Base37Codec.decodeName(38L));
		assertEquals("1", Base37Codec.decodeName(28L));
		// a, _, b: the underscore becomes a no-break space and capitalises the next letter.
		assertEquals("A\u00a0B", Base37Codec.decodeName(1L * 37 * 37 + 2));
	}

	@Test
	void base37RejectsValuesNoNameHas() {
		assertNull(Base37Codec.decodeName(0L));
		assertNull(Base37Codec.decodeName(-38L));
		assertNull(Base37Codec.decodeName(37L * 38));
		assertNull(Base37Codec.decodeName(6582952005840035281L));
	}

	@Test
	void base37NormalisesTypedNames() {
		assertEquals("Ab\u00a0C", Base37Codec2.encodeBase37("ab c"));
		assertEquals("Ab", Base37Codec2.encodeBase37("AB  "));
		assertEquals("Abcdefghijkl", Base37Codec2.encodeBase37("abcdefghijklmn"));
		assertEquals("", Base37Codec2.encodeBase37("  "));
	}

	@Test
	void utf8LengthCountsBytesPerChar() {
		// 1, 2, 2 and 3 bytes: the edges of each width.
		assertEquals(8, CharUtils.utf8Length("\u007f\u0080\u07ff\u0800"));
		assertEquals(6, CharUtils.utf8Length("\ud83d\ude00"));
	}

	@Test
	void nameCharactersAreLettersDigitsAndSeparators() {
		for (char c : "aZ5 -_".toCharArray()) {
			assertTrue(CharUtils.isAllowedChar(c, 1743090944), String.valueOf(c));
		}
		for (char c : "@.\n\u0000".toCharArray()) {
			assertFalse(CharUtils.isAllowedChar(c, 1743090944), String.valueOf((int) c));
		}
	}
}
