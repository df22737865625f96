package unnamed;

/**
 * The world-select screen's sort arrow sprites (up and down, plain and highlighted), loaded
 * lazily from "sl_arrows".
 */
public class WorldSortIcons {
	/**
	 * One array shared by the whole client; it stays null until loaded.
	 */
	static IndexedSprite[] arrows;
}
