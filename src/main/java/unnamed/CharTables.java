package unnamed;

/**
 * Characters a name may hold besides letters and digits (CharUtils.isAllowedChar).
 */
public class CharTables {
	static char[] allowedChars = {' ', '-', '_'};
	/**
	 * Empty, so it adds nothing to the allowed characters.
	 */
	static char[] extraAllowedChars = {};
}
