package unnamed;

/**
 * The limiter used when FrameLimiter cannot be made: the same pacing on the millisecond clock
 * (Base37Codec.nextTimestamp), at least one and at most 10 ticks a call, a backlog beyond that
 * dropped.
 */
public class SleepLimiter extends TickLimiter {

	/**
	 * When the next tick is due (plain milliseconds).
	 */
	long nextTickMillis = Base37Codec.nextTimestamp(-1682751225);

	@Override
	public void resetDeadline(int guard) {
		this.nextTickMillis = Base37Codec.nextTimestamp(-1682751225);
	}

	@Override
	public void reset() {
		this.nextTickMillis = Base37Codec.nextTimestamp(-1682751225);
	}

	@Override
	public int computeTicks(int tickMillis, int minSleepMillis, int guard) {
		long remaining = this.nextTickMillis - Base37Codec.nextTimestamp(-1682751225);
		// Sleeps at least minSleepMillis even when a tick is already overdue.
		FrameLimiter.sleepMillis(Math.max(remaining, (long) minSleepMillis));
		long now = Base37Codec.nextTimestamp(-1682751225);
		int ticks = 0;
		// Always one tick, and more while the clock is behind, up to 10. With 20 ms ticks and 45
		// ms late, the deadline moves to now - 25, then now - 5, then now + 15, giving 3 ticks.
		for (; ticks < 10 && (ticks < 1 || this.nextTickMillis < now); ticks++) {
			this.nextTickMillis += (long) tickMillis;
		}
		// A backlog beyond 10 ticks is dropped by restarting the deadline from now.
		if (this.nextTickMillis < now) {
			this.nextTickMillis = now;
		}
		return ticks;
	}

	@Override
	public int waitForTicks(int tickMillis, int minSleepMillis) {
		return this.computeTicks(tickMillis, minSleepMillis, 0);
	}

	@Override
	public int waitTicks(int tickMillis, int minSleepMillis) {
		return this.computeTicks(tickMillis, minSleepMillis, 0);
	}

	@Override
	public int waitSimple(int tickMillis, int minSleepMillis) {
		return this.computeTicks(tickMillis, minSleepMillis, 0);
	}

	@Override
	public int computeTicksDefault(int tickMillis, int minSleepMillis) {
		return this.computeTicks(tickMillis, minSleepMillis, 0);
	}
}
