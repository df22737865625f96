package unnamed;

/**
 * A font of the font archive, by the name of its group (ResourceLoader loads and caches the
 * fonts by these keys). Also holds a few stray statics: the applet's tick limiter, the outgoing
 * block of SocketConnection.flushOutgoing and a span of the world map.
 */
public class BlockOps {

	/**
	 * The three fonts of the title and game screens. The font archive's groups carry these names.
	 */
	static final BlockOps primaryFont = new BlockOps("font_small");

	static final BlockOps secondaryFont = new BlockOps("font_regular");

	static final BlockOps tertiaryFont = new BlockOps("font_bold");

	/**
	 * The limiter the applet's loop paces its ticks with.
	 */
	static TickLimiter limiter;

	static byte[] activeBlock;

	static int spanY;

	final String name;

	BlockOps(String name) {
		this.name = name;
	}

	/**
	 * The fonts the load stage loads.
	 */
	static BlockOps[] fontNames(int guard) {
		// A new array on each call, so a caller may change it without touching the fonts.
		return new BlockOps[] { primaryFont, secondaryFont, tertiaryFont };
	}

	/**
	 * Moves the buffer's position to the given byte.
	 */
	static void update(ByteBuffer2 buffer, int position, int guard) {
		// The offset field is kept multiplied; this stores the byte position in that form.
		buffer.offset = position * -290410379;
	}
}
