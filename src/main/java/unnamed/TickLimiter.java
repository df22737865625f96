package unnamed;

/**
 * Paces the applet's loop: each call sleeps until the next tick is due and returns how many
 * logic ticks are due (FrameLimiter on nanoTime, SleepLimiter where that cannot be made).
 */
public abstract class TickLimiter {

	public abstract void resetDeadline(int guard);

	public abstract void reset();

	public abstract int computeTicks(int tickMillis, int minSleepMillis, int guard);

	public abstract int waitForTicks(int tickMillis, int minSleepMillis);

	public abstract int waitTicks(int tickMillis, int minSleepMillis);

	public abstract int waitSimple(int tickMillis, int minSleepMillis);

	public abstract int computeTicksDefault(int tickMillis, int minSleepMillis);

	/**
	 * True when a sound of the given plane is heard from the player's plane.
	 */
	static boolean isInRange(PlayerEntity player, PlayerEntity soundEntity, int plane, int soundPlane, short guard) {
		return plane == soundPlane;
	}
}
