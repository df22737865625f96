/*
 * A RuneLite GraphicsObject placed in a WorldViewImpl, carrying position, level, height, start
 * cycle, definition id and a SequenceState for its animation. The constructor stores each value
 * scaled by a constant, starts the sequence named by the definition loaded for the id, and posts
 * GraphicsObjectCreated. advanceFrames, updateAnimation and updateMovement share
 * client.placedModel as scratch: they place it at this object, advance the sequence by dt, clear
 * it, and drop the sequence when bit 0 of the result is set. getModel2 and findEmptyModel return
 * null while the frame is in range 30, else the definition's rotated model for the current frame.
 */
package unnamed;

import net.runelite.api.GraphicsObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.events.GraphicsObjectCreated;

public final class ClientGraphicsObject extends ModelBase implements GraphicsObject {
	int x;
	WorldViewImpl worldView;
	int y;
	SequenceState animationState;
	int startCycle;
	int id;
	int height;
	int plane;
	static Archive sharedPool;
	static final int FRAME_COUNT = 4;
	public static final int DEFAULT_SIZE = 54;
	static final int HASH_SEED = 1076101438;

	/**
	 * True when the animation has no sequence, and then guard must be below -1 or it throws. Every
	 * caller shown passes a negative value below -1.
	 */
	boolean canAdvance(byte guard) {
		try {
			boolean result;
			if (!SequenceState.hasSequence(this.animationState, -312487076)) {
				if (guard >= -1) {
					throw new IllegalStateException();
				}

				result = true;
			} else {
				result = false;
			}

			return result;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bm.af(" + ')');
		}
	}

	public static int hashOf(KeyedEntry entry) {
		// A null key fails with NullPointerException.
		return entry.key.hashCode();
	}

	public void setX(int x) {
		// x is written with factor -2058711353 and read with -2021141769 (getX, advanceFrames);
		// any new writer must use the same pair.
		this.x = x * -2058711353;
	}

	public int getY() {
		// y pairs factor 484752115 on write (setY, constructor) with 1096412731 on read.
		return this.y * 1096412731;
	}

	final void processFrames(int dt, byte guard) {
		// guard is ignored.
		this.advanceFrames(dt);
	}

	@Override
	public LocalPoint getLocation() {
		return new LocalPoint(this.getX(), this.getY(), this.worldView);
	}

	@Override
	public boolean finished() {
		// Becomes true once the sequence is cleared, either after an advance reports bit 0 or
		// through setFinished(true).
		return this.animationState.sequence == null;
	}

	@Override
	public int getStartCycle() {
		return this.startCycle * 402610731;
	}

	@Override
	public int getAnimationFrame() {
		return this.animationState.frame * -871398721;
	}

	@Override
	protected final ModelData2 findModelData(int guard) {
		return this.getModel2();
	}

	/**
	 * The parameter named plane is the world view and level is the stored plane. startCycle is
	 * cycle + delay, so cycle 100 and delay 5 give 105.
	 */
	ClientGraphicsObject(WorldViewImpl plane, int id, int level, int x, int y, int z, int delay, int cycle) {
		this.animationState = new SequenceState();
		this.worldView = plane;
		this.id = id * -151755343;
		this.plane = level * -1695614451;
		this.x = x * -2058711353;
		this.y = y * 484752115;
		this.height = z * -1045206069;
		this.startCycle = (cycle + delay) * 1922864259;
		// The sequence id comes from the definition's textureId field, scaled back by -89069183.
		this.animationState.setSequence(ShapeType.loadDefinition(this.id * -703151279, (byte) -121).textureId * -89069183, -510443956);
		// Posted last, so listeners see every field already set.
		this.postCreatedEvent();
	}

	public void advanceFrames(int dt) {
		ClientGraphicsObject self = this;
		int guard = 1;

		try {
			// With no sequence there is nothing to advance and the call does nothing.
			if (self.canAdvance((byte) -62)) {
				if (guard != 1) {
					throw new IllegalStateException();
				}
			} else {
				// The shared client.placedModel holds this object's position only for the advance
				// call and is cleared straight after, before another object uses it.
				PlacedModel.setPlacementOn(client.placedModel, self.worldView, self.x * -2021141769, 1096412731 * self.y, false, (short) -27628);
				int result = MathUtil.advance(self.animationState, dt, client.placedModel, -30338501);
				client.placedModel.clearModel((short) 320);
				// Bit 0 of the advance result drops the sequence, which makes finished() return
				// true.
				if ((result & 1) != 0) {
					if (guard != 1) {
						throw new IllegalStateException();
					}

					SequenceState.clearSequenceOf(self.animationState, 1791475604);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bm.aw(" + ')');
		}
	}

	boolean isPending() {
		// isPending, isActive, isQueued and isDone all give this same test as canAdvance, without
		// its guard.
		return !SequenceState.hasSequence(this.animationState, 1530440407);
	}

	public ModelData2 getModel2() {
		ClientGraphicsObject self = this;
		int guard = -1879635116;
		try {
			ModelData2 model;
			// While the frame is in range 30 no model is produced and null is returned.
			if (self.animationState.isFrameInRange(30, (short) 227)) {
				if (guard >= -852378921) {
					throw new IllegalStateException();
				}

				model = null;
			} else {
				ModelData2 built = ShapeType.loadDefinition(self.id * -703151279, (byte) -18).getModelRotated(self.animationState.getFrame((byte) 0), (byte) 6);
				model = null == built ? null : built;
			}

			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bm.at(" + ')');
		}
	}

	@Override
	public void setFinished(boolean finished) {
		if (!finished) {
			// Only finishing is supported; passing false throws, because a cleared sequence cannot
			// be restarted here.
			throw new UnsupportedOperationException();
		} else {
			this.animationState.clearSequenceNow();
		}
	}

	boolean isActive() {
		return !SequenceState.hasSequence(this.animationState, 130621364);
	}

	@Override
	public int getId() {
		return this.id * -703151279;
	}

	boolean isQueued() {
		return !SequenceState.hasSequence(this.animationState, -739868853);
	}

	public void setY(int y) {
		this.y = y * 484752115;
	}

	boolean isDone() {
		return !SequenceState.hasSequence(this.animationState, -778516664);
	}

	final void updateAnimation(int dt) {
		// Same steps as advanceFrames, without failures being wrapped; updateMovement below is
		// identical.
		if (!this.canAdvance((byte) -3)) {
			PlacedModel.setPlacementOn(client.placedModel, this.worldView, this.x * -2021141769, 1096412731 * this.y, false, (short) 24763);
			int result = MathUtil.advance(this.animationState, dt, client.placedModel, -30338501);
			client.placedModel.clearModel((short) 10524);
			if ((result & 1) != 0) {
				SequenceState.clearSequenceOf(this.animationState, 1444960529);
			}

		}
	}

	final void updateMovement(int dt) {
		if (!this.canAdvance((byte) -3)) {
			PlacedModel.setPlacementOn(client.placedModel, this.worldView, this.x * -2021141769, 1096412731 * this.y, false, (short) 16755);
			int result = MathUtil.advance(this.animationState, dt, client.placedModel, -30338501);
			client.placedModel.clearModel((short) 23892);
			if ((result & 1) != 0) {
				SequenceState.clearSequenceOf(this.animationState, -414529511);
			}

		}
	}

	@Override
	public AnimSequence getAnimation() {
		return this.animationState.sequence;
	}

	@Override
	protected final ModelData2 findEmptyModel() {
		if (this.animationState.isFrameInRange(30, (short) 227)) {
			return null;
		} else {
			ModelData2 model = ShapeType.loadDefinition(this.id * -703151279, (byte) -52).getModelRotated(this.animationState.getFrame((byte) 0), (byte) 6);
			if (null == model) {
				return null;
			} else {
				return model;
			}
		}
	}

	public void postCreatedEvent() {
		GraphicsObjectCreated queuedEvent = new GraphicsObjectCreated(this);
		// Goes through BaseStore.gameClient's callbacks.
		BaseStore.gameClient.getCallbacks().post(queuedEvent);
	}

	@Override
	public int getLevel() {
		return this.plane * 293528773;
	}

	public static float[] getFloatRow(ModelSet table, int row) {
		// Returns the row array itself, so writes to it change the table; a bad row throws
		// ArrayIndexOutOfBoundsException.
		return table.extents[row];
	}

	@Override
	public int getZ() {
		return this.height * 859759075;
	}

	public int getX() {
		return this.x * -2021141769;
	}

	/**
	 * animationState stays null here, so methods that read it need the other constructor.
	 */
	public ClientGraphicsObject() {
	}
}
