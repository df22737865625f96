/*
 * Holds one spot animation as a list node and exposes its id, height, cycle and frame through
 * RuneLite's ActorSpotAnim interface, with cycle and frame kept in an owned SequenceState. Each
 * field is stored multiplied by a constant, and every getter and setter applies its own constant,
 * so direct field reads give the scaled form rather than the plain value.
 */
package unnamed;

import net.runelite.api.ActorSpotAnim;

public class SpotAnimation extends DoublyLinkedNode implements ActorSpotAnim {

	public int height = 0;
	public final SequenceState animationState = new SequenceState();
	public int delay = 0;
	public int spotAnimId = 1521181843;
	public static final int MAX_SIZE = 512;

	@Override
	public void setId(int id) {
		this.spotAnimId = id * -1521181843;
	}

	@Override
	public int getId() {
		return this.spotAnimId * -1603361179;
	}

	@Override
	public int getCycle() {
		// The cycle reported here is the sequence state's frameOffset.
		return this.animationState.frameOffset * -633146343;
	}

	@Override
	public int getFrame() {
		return this.animationState.frame * -871398721;
	}

	@Override
	public int getHeight() {
		return this.height * 1521026729;
	}

	@Override
	public void setHeight(int height) {
		this.height = height * -940114535;
	}

	@Override
	public void setCycle(int cycle) {
		this.animationState.frameOffset = cycle * 1520117801;
	}

	@Override
	public void setFrame(int frame) {
		this.animationState.frame = frame * -253956801;
	}

	public SpotAnimation(int spotAnimId, int height, int delay) {
		this.spotAnimId = spotAnimId * -1521181843;
		this.height = height * -940114535;
		// delay has no accessor in this class and is only stored.
		this.delay = delay * -1230088837;
		// A negative id skips definition loading and leaves animationState without a sequence.
		// Otherwise the loaded definition's textureId selects the sequence.
		if (this.spotAnimId * -1603361179 >= 0) {
			ObjectDefinition definition = ShapeType.loadDefinition(-1603361179 * this.spotAnimId, (byte) -102);
			this.animationState.setSequence(definition.textureId * -89069183, -1636786419);
		}

	}

}
