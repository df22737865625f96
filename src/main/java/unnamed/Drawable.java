package unnamed;

/** Told of each frame a sequence steps to, to draw or place the animated model for it. */
public interface Drawable {
	/**
	 * Called with the sequence and the frame index it stepped to.
	 */
	void drawModel(AnimSequence sequence, int frame, byte guard);

	void drawModelAt(AnimSequence sequence, int frame);

	void drawAll(AnimSequence sequence, int frame);

	void drawDefault(AnimSequence sequence, int frame);
}
