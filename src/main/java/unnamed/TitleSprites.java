package unnamed;

/**
 * The login screen's box sprite.
 */
public class TitleSprites {
	/**
	 * Null until loadTitleScreen sets it from the title_box sprite.
	 */
	static IndexedSprite loginBox;
}
