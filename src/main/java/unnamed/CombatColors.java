package unnamed;

/**
 * The colour of another player's combat level next to his name: yellow at the same level,
 * going to red the higher he is and to green the lower (full at a difference of 10).
 */
public class CombatColors {

	/**
	 * Returns a colour tag packed as red << 16 | green << 8, with blue always 0.
	 */
	static String levelColorTag(int otherLevel, int ownLevel, byte guard) {
		// Clamped to -10..10, so any gap past ten levels gives the same full red or full green.
		int difference = Math.max(-10, Math.min(10, otherLevel - ownLevel));
		int red = 255;
		int green = 255;
		if (difference > 0) {
			// Example: higher by 4 gives green 255 - 1020 / 10 = 153, so red 255 and green 153.
			green = 255 - difference * 255 / 10;
		} else if (difference < 0) {
			// Example: lower by 4 gives red 255 - 102 = 153, so green stays 255.
			red = 255 + difference * 255 / 10;
		}
		return ModelRenderer.colorTag(red << 16 | green << 8, 0);
	}
}
