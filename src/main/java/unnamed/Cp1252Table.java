package unnamed;

/**
 * Characters of the cp1252 bytes 128 to 159; a slot holding NUL has no character.
 */
public class Cp1252Table {
      /**
       * Index is the byte minus 128, so these 32 slots cover 128 to 159. A NUL slot marks a byte
       * with no character.
       */
      public static final char[] chars = {'\u20ac', '\0', '\u201a', '\u0192', '\u201e', '\u2026', '\u2020', '\u2021', '\u02c6', '\u2030', '\u0160', '\u2039', '\u0152', '\0', '\u017d', '\0', '\0', '\u2018', '\u2019', '\u201c', '\u201d', '\u2022', '\u2013', '\u2014', '\u02dc', '\u2122', '\u0161', '\u203a', '\u0153', '\0', '\u017e', '\u0178'};
}
