package unnamed;

/**
 * The login screen's option check boxes: four sprites, unticked and ticked, each plain and
 * hovered (loaded with the other title sprites).
 */
public class ClientContext {
	/** Unticked, unticked hovered, ticked, ticked hovered. */
	static IndexedSprite[] checkboxSprites;

	/**
	 * The box for an option in the given state. Without the four sprites the plain ticked and
	 * unticked boxes are used.
	 */
	static IndexedSprite checkboxSprite(boolean checked, boolean hovered, int guard) {
		// With fewer than four sprites loaded, or none yet, it falls back, because index 3 would
		// be out of range.
		if (checkboxSprites != null && checkboxSprites.length >= 4) {
			// Ticked adds 2 and hovered adds 1, so ticked and hovered picks slot 3.
			return checkboxSprites[(checked ? 2 : 0) + (hovered ? 1 : 0)];
		}
		return checked ? RefreshEvent.tickedBox : WorldMapArea.untickedBox;
	}
}
