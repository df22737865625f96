package unnamed;

/**
 * Component statics of the interface pass: the colour tag put before coloured menu text, the
 * component whose tooltip shows (the type-8 component under the pointer; clickedComponent is an
 * earlier name of the same field, its setter now sets tooltipWidget), and the scrollbar's mouse
 * handling.
 */
public class ModelRenderer {
	static ArrayUtil clickedComponent;
	static ArrayUtil tooltipWidget;

	/**
	 * The tag that colours the text after it: 0xffff00 gives "<col=ffff00>".
	 */
	static String colorTag(int rgb, int guard) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}

	/**
	 * Scrolls a component by its scrollbar while the left button is held on it: the arrow at
	 * either end steps 4 pixels, and the track moves the content to the pointer's place. The
	 * scrollbar is 16 wide at x, with 16-high arrows at its ends, as the bar is drawn.
	 */
	static void handleScrollbar(ArrayUtil component, int x, int y, int height, int scrollHeight, int mouseX, int mouseY, int guard) {
		// Only the left button counts, and only inside the 16-wide bar and the component's height.
		if (ClientState.heldButton * -2138446539 != 1 || mouseX < x || mouseX >= x + 16 || mouseY < y || mouseY >= y + height) {
			return;
		}

		int scrollY = component.scrollY * -915859377;
		if (mouseY < y + 16) {
			scrollY -= 4;
		} else if (mouseY >= y + height - 16) {
			scrollY += 4;
		} else {
			int track = height - 32;
			// The thumb is the track's share shown, at least 8 pixels: height 200 and scrollHeight
			// 800 give track 168 and thumb 42.
			int thumb = Math.max(8, track * height / scrollHeight);
			int range = track - thumb;
			// With no room to move, as when the thumb fills the track, a track click leaves the
			// scroll alone.
			if (range > 0) {
				// Puts the thumb's centre under the pointer: the pointer 16 + 21 pixels below y
				// scrolls to 0.
				scrollY = (scrollHeight - height) * (mouseY - y - 16 - thumb / 2) / range;
			}
		}

		// Keeps the scroll between 0 and the hidden height; content shorter than the component
		// always scrolls to 0.
		scrollY = Math.max(0, Math.min(scrollY, scrollHeight - height));
		// Redraws only on a real change, so holding the button still costs nothing.
		if (scrollY != component.scrollY * -915859377) {
			component.scrollY = scrollY * 2010578607;
			Clipping.invalidate(component, 1853994895);
		}
	}
}
