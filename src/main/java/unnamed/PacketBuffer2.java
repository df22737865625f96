package unnamed;

/**
 * The colours of a text-input component (type 12): the placeholder text colour and the colours
 * of the selected text and of its background. Each MapLoader holds one. The class also holds the
 * count of logic ticks the frame loop runs this frame (tickCount).
 */
public class PacketBuffer2 {

	/**
	 * Static, so it is one count for the whole frame, shared by all instances.
	 */
	static int tickCount;

	int placeholderColor;
	int selectionColor;
	int selectionBackground;

	PacketBuffer2() {
	}
}
