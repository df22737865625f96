package unnamed;

import net.runelite.api.Projectile;

/**
 * A projectile in flight, kept in client.projectiles: it leaves (startX, startY) at startZ from
 * startCycle and reaches its target (an actor, or the tile targetX, targetY when none) at
 * endCycle, first rising at the angle slope (in 1/256ths of a turn) and then bending down to the
 * target's height, endHeight above the ground. Positions are fine units (128 a tile), heights
 * grow downwards as the scene's do. Its model is the spot animation's, played by its sequence.
 */
public class ClientProjectile extends ModelBase implements Projectile {
	/** Radians in one 1/256th of a turn, and 2048ths of a turn in one radian. */
	static final double SLOPE_STEP = 0.02454369;
	static final double ANGLE_UNITS = 325.949;

	final int id;
	final int plane;
	final int startX;
	final int startY;
	final int startZ;
	final int startCycle;
	final int endCycle;
	final int slope;
	final int startHeight;
	final int endHeight;
	final net.runelite.api.Actor target;
	final int targetX;
	final int targetY;

	/** Where it is now, its speed a cycle and the pull that bends its height towards the target. */
	double x;
	double y;
	double z;
	double speedX;
	double speedY;
	double speedZ;
	double speedScalar;
	double accelerationZ;
	boolean moving;

	/** The turn it faces (2048ths) and the pitch of its flight. */
	int yaw;
	int pitch;

	final SequenceState animation = new SequenceState();

	ClientProjectile(int id, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight,
			net.runelite.api.Actor target, int targetX, int targetY) {
		this.id = id;
		this.plane = plane;
		this.startX = startX;
		this.startY = startY;
		this.startZ = startZ;
		this.startCycle = startCycle;
		this.endCycle = endCycle;
		this.slope = slope;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		this.target = target;
		this.targetX = targetX;
		this.targetY = targetY;
		this.x = startX;
		this.y = startY;
		this.z = startZ;
		// The definition's textureId, read back with its constant, is the sequence the animation
		// plays.
		int sequence = ShapeType.loadDefinition(id, (byte) -121).textureId * -89069183;
		this.animation.setSequence(sequence, -510443956);
	}

	/**
	 * Aims the flight at (targetX, targetY, targetZ) so it arrives at endCycle; called each cycle
	 * the target may have moved. Before the projectile moves its rise is set by slope; after, its
	 * vertical speed is kept and only the pull changes.
	 */
	void setDestination(int targetX, int targetY, int targetZ, int cycle) {
		// The +1 counts the current cycle: endCycle 100 at cycle 90 leaves 11. Past the end, 1
		// keeps the division finite and snaps it onto the target.
		double cyclesLeft = (double) (this.endCycle + 1 - cycle);
		if (cyclesLeft <= 0.0D) {
			cyclesLeft = 1.0D;
		}

		// This is an even ground speed that covers the rest by endCycle. For example, 640 units
		// over 10 cycles is 64 a cycle.
		this.speedX = ((double) targetX - this.x) / cyclesLeft;
		this.speedY = ((double) targetY - this.y) / cyclesLeft;
		this.speedScalar = Math.sqrt(this.speedX * this.speedX + this.speedY * this.speedY);
		if (!this.moving) {
			// Heights grow downwards, so a positive slope gives a negative, upward speed. Slope 32
			// is 45 degrees (tan 1), a rise as fast as the ground speed.
			this.speedZ = -this.speedScalar * Math.tan((double) this.slope * SLOPE_STEP);
		}

		// This is the constant pull under which z + speedZ*t + a*t*t/2 reaches targetZ after
		// cyclesLeft cycles.
		this.accelerationZ = 2.0D * ((double) targetZ - this.z - this.speedZ * cyclesLeft) / (cyclesLeft * cyclesLeft);
	}

	/**
	 * Aims at the target actor where it stands now (or at the target tile when there is none), at
	 * endHeight above the ground of the given view.
	 */
	void aimAtTarget(WorldViewImpl view, int cycle) {
		int toX = this.targetX;
		int toY = this.targetY;
		// Without an Actor2 target it aims at the stored tile.
		if (this.target instanceof Actor2) {
			Actor2 actor = (Actor2) this.target;
			// Actor positions are stored multiplied; these constants read them back as fine units.
			toX = actor.x * 303437413;
			toY = actor.y * -1160761169;
		}

		// Heights grow downwards, so subtracting endHeight aims above the ground.
		int toZ = HeightMap.getHeight(view, toX, toY, this.plane, -745852708) - this.endHeight;
		this.setDestination(toX, toY, toZ, cycle);
	}

	/** Moves the projectile on by some cycles, turning it to its flight and stepping its animation. */
	void advance(int cycles) {
		// From here on setDestination keeps speedZ, so slope only sets the first rise.
		this.moving = true;
		this.x += this.speedX * (double) cycles;
		this.y += this.speedY * (double) cycles;
		// This is exact under a constant pull, so stepping several cycles at once follows the same
		// path as single steps.
		this.z += this.speedZ * (double) cycles + 0.5D * this.accelerationZ * (double) cycles * (double) cycles;
		this.speedZ += this.accelerationZ * (double) cycles;
		// It faces along its ground motion: +1024 is half a turn, and & 2047 wraps the result into
		// 0..2047.
		this.yaw = (int) (Math.atan2(this.speedX, this.speedY) * ANGLE_UNITS) + 1024 & 2047;
		// Negative pitches wrap to the top of the 0..2047 range.
		this.pitch = (int) (Math.atan2(this.speedZ, this.speedScalar) * ANGLE_UNITS) & 2047;
		if (SequenceState.hasSequence(this.animation, -312487076)) {
			// The frames' sounds play where the projectile is, as for graphics objects.
			PlacedModel.setPlacementOn(client.placedModel, FileStore2.world, (int) this.x, (int) this.y, false, (short) -27628);
			MathUtil.advance(this.animation, cycles, client.placedModel, -30338501);
			client.placedModel.clearModel((short) 320);
		}
	}

	/** Done once its end cycle has passed. */
	boolean isFinished(int cycle) {
		// It still counts as live on endCycle itself.
		return cycle > this.endCycle;
	}

	/** The spot animation's model at the sequence's frame. */
	@Override
	protected ModelData2 findModelData(int guard) {
		return ShapeType.loadDefinition(this.id, (byte) -18).getModelRotated(this.animation.getFrame((byte) 0), (byte) 6);
	}
}
