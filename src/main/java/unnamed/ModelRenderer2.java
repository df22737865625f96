package unnamed;

/**
 * Widget statics: the menu entry held while a drag is on, and what is read from a component's
 * flags and its transparency.
 */
public class ModelRenderer2 {

	/**
	 * The menu entry taken when a drag started (ItemActionHandler.copyScrollState).
	 */
	static BitRangeUtil scrollState;

	/**
	 * The target mask of a component's flags (bits 11 to 16): what a spell or item used from the
	 * component can be used on; 0 when it targets nothing.
	 */
	static int maskFlags(int flags, int guard) {
		return flags >> 11 & 63;
	}

	/**
	 * The alpha a font or sprite is drawn with for a component's transparency (0 opaque, 255
	 * clear), as the other drawing of StringTable does it.
	 */
	static int toAlpha(int transparency, byte guard) {
		return 256 - (transparency & 255);
	}
}
