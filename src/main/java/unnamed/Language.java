package unnamed;

/**
 * The client's language, which decides how names are sorted: EXCLUDED keeps N-tilde apart from N,
 * and REVERSED compares names from their last character. Also holds the flag sprites of the
 * languages and the language the client runs in.
 */
public class Language {
	static final Language DEFAULT = new Language(0);
	static final Language EXCLUDED = new Language(1);
	static final Language REVERSED = new Language(2);
	static IndexedSprite[] sprites;
	/**
	 * Names sort as DEFAULT until another language is made active.
	 */
	static Language active = DEFAULT;
	final int id;

	Language(int id) {
		this.id = id;
	}
}
