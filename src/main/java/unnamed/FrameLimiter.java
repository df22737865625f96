/*
 * Paces a loop by sleeping until a stored next-tick time, then reports how many logical ticks are
 * due, from 1 to 10 in the fixed modes and from 0 to 10 in catchUpTicks. nextTickNanos is kept in
 * a scaled form and is multiplied back on every read. computeTicks picks catchUpTicks or
 * pacedTicks, and computeTicksDefault forwards to it. When even ten ticks cannot reach the current
 * time, the schedule jumps to now and the backlog is dropped. The static ticked and tickFraction
 * fields publish results of the latest call.
 */
package unnamed;

public class FrameLimiter extends TickLimiter {
	/**
	 * This plain nanoTime deadline is read only by catchUpTicks. It starts at 0 unless it is set
	 * elsewhere.
	 */
	public long deadlineNanos;
	// Stored scaled by 7471955782589626303L; reads multiply by 7030394511363782719L.
	long nextTickNanos = System.nanoTime() * 7471955782589626303L;
	/**
	 * Records the time of the last tick counted by catchUpTicks, which tickFraction measures from.
	 */
	public long lastNanos;
	/**
	 * pacedTicks and catchUpTicks set this true, and catchUpTicks clears it when it woke before a
	 * frame was due.
	 */
	public static boolean ticked;
	/**
	 * Holds the share of a tick elapsed since lastNanos, capped at 1.
	 */
	public static double tickFraction;

	@Override
	public void resetDeadline(int unused) {
		try {
			this.nextTickNanos = System.nanoTime() * 7471955782589626303L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ju.af(").append(')').toString());
		}
	}

	@Override
	public void reset() {
		this.nextTickNanos = System.nanoTime() * 7471955782589626303L;
	}

	/**
	 * Sleeps the larger of the time left and minSleepMillis, then steps nextTickNanos by
	 * tickMillis per counted tick while it lies behind now. For example, with tickMillis 20 and a
	 * wake 45 ms past the due time, it steps to +20, +40 and +60 and returns 3.
	 */
	public int pacedTicks(int tickMillis, int minSleepMillis) {
		long minSleepNanos = (long) minSleepMillis * 1000000L;
		long remainingNanos = this.nextTickNanos * 7030394511363782719L - System.nanoTime();
		long sleepNanos;
		if (remainingNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		} else {
			sleepNanos = remainingNanos;
		}

		// Integer division drops the sub-millisecond remainder, so the sleep can end slightly
		// before the due time. The loop still counts one tick.
		sleepMillis(sleepNanos / 1000000L);

		long now = System.nanoTime();
		int ticks = 0;
		for (; ticks < 10 && (ticks < 1 || this.nextTickNanos * 7030394511363782719L < now); ticks++) {
			this.nextTickNanos = (this.nextTickNanos * 7030394511363782719L + (long) tickMillis * 1000000L) * 7471955782589626303L;
		}

		// Ten steps were not enough to catch up, so the schedule restarts from now.
		if (this.nextTickNanos * 7030394511363782719L < now) {
			this.nextTickNanos = now * 7471955782589626303L;
		}

		ticked = true;
		return ticks;
	}

	@Override
	public int computeTicks(int tickMillis, int minSleepMillis, int unused) {
		// Uses catchUpTicks only when smooth timing is on and the game state is 25 (map loading) or
		// later. Otherwise it uses fixed pacing.
		return client.smoothTimingEnabled && client.gameState * 1412765109 >= 25
			? this.catchUpTicks(tickMillis, minSleepMillis)
			: this.pacedTicks(tickMillis, minSleepMillis);
	}

	/**
	 * Sleeps and counts as pacedTicks does, but adds tickMillis times a constant straight to the
	 * scaled value and leaves ticked untouched.
	 */
	@Override
	public int waitForTicks(int tickMillis, int minSleepMillis) {
		long minSleepNanos = (long) minSleepMillis * 1000000L;
		long remainingNanos = this.nextTickNanos * 7030394511363782719L - System.nanoTime();

		long sleepNanos;
		if (remainingNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		} else {
			sleepNanos = remainingNanos;
		}

		FrameLimiter.sleepMillis(sleepNanos / 1000000L);

		long now = System.nanoTime();
		int ticks = 0;
		for (; ticks < 10 && (ticks < 1 || this.nextTickNanos * 7030394511363782719L < now); ticks++) {
			this.nextTickNanos += (long) tickMillis * -8584930869836370496L;
		}

		if (this.nextTickNanos * 7030394511363782719L < now) {
			this.nextTickNanos = 7471955782589626303L * now;
		}

		return ticks;
	}

	/**
	 * When client.frameIntervalNanos is positive, this sleeps until the nearer of the next frame
	 * time and deadlineNanos, and frames advance by that interval. It then counts ticks against
	 * deadlineNanos in tickMillis steps.
	 */
	public int catchUpTicks(int tickMillis, int unused) {
		long now = System.nanoTime();
		ticked = true;
		if (client.frameIntervalNanos > 0L) {
			long untilTick = this.nextTickNanos * 7030394511363782719L - now;
			long untilDeadline = this.deadlineNanos - now;
			long sleepNanos;
			if (untilTick < untilDeadline) {
				sleepNanos = untilTick;
			} else {
				sleepNanos = untilDeadline;
			}

			sleepMillis(sleepNanos / 1000000L);
			now = System.nanoTime();
			// It woke before the frame time and the deadline was the nearer target, so no frame is
			// produced.
			if (now < this.nextTickNanos * 7030394511363782719L && untilTick > untilDeadline) {
				ticked = false;
			} else {
				this.nextTickNanos = (this.nextTickNanos * 7030394511363782719L + client.frameIntervalNanos) * 7471955782589626303L;

				if (this.nextTickNanos * 7030394511363782719L < now) {
					this.nextTickNanos = now * 7471955782589626303L;
				}
			}
		}

		long tickNanos = 1000000L * (long) tickMillis;
		int ticks = 0;
		// At least one tick is forced only when no frame was produced; otherwise zero is possible.
		// For example, with tickMillis 20 and the deadline 50 ms behind, the deadline moves to
		// -30, -10 and then +10, so it returns 3.
		for (; ticks < 10 && (ticks < 1 && !ticked || this.deadlineNanos < now); ticks++) {
			this.deadlineNanos += tickNanos;
			this.lastNanos = now;
		}

		if (this.deadlineNanos < now) {
			this.deadlineNanos = now;
		}

		// For example, tickMillis 20 with 5 ms since lastNanos gives 0.25.
		tickFraction = (double) Math.min(now - this.lastNanos, tickNanos) / (double) tickNanos;
		return ticks;
	}

	/**
	 * Repeats the steps of waitForTicks unchanged.
	 */
	@Override
	public int waitTicks(int tickMillis, int minSleepMillis) {
		long minSleepNanos = (long) minSleepMillis * 1000000L;
		long remainingNanos = this.nextTickNanos * 7030394511363782719L - System.nanoTime();
		long sleepNanos;
		if (remainingNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		} else {
			sleepNanos = remainingNanos;
		}

		FrameLimiter.sleepMillis(sleepNanos / 1000000L);

		long now = System.nanoTime();
		int ticks = 0;
		for (; ticks < 10 && (ticks < 1 || this.nextTickNanos * 7030394511363782719L < now); ticks++) {
			this.nextTickNanos += (long) tickMillis * -8584930869836370496L;
		}

		if (this.nextTickNanos * 7030394511363782719L < now) {
			this.nextTickNanos = 7471955782589626303L * now;
		}

		return ticks;
	}

	/**
	 * Zero or negative values return at once. Multiples of 10 are split into millis-1 and a final
	 * 1 ms sleep. Interrupts are swallowed, so an interrupted sleep just ends early.
	 */
	public static void sleepMillis(long millis) {
		if (millis > 0L) {
			if (millis % 10L == 0L) {
				try {
					Thread.sleep(millis - 1L);
				} catch (InterruptedException e) {
				}

				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
				}
			} else {
				try {
					Thread.sleep(millis);
				} catch (InterruptedException e) {
				}
			}
		}
	}

	/**
	 * Repeats the steps of waitForTicks unchanged.
	 */
	@Override
	public int waitSimple(int tickMillis, int minSleepMillis) {
		long minSleepNanos = (long) minSleepMillis * 1000000L;
		long remainingNanos = this.nextTickNanos * 7030394511363782719L - System.nanoTime();
		long sleepNanos;
		if (remainingNanos < minSleepNanos) {
			sleepNanos = minSleepNanos;
		} else {
			sleepNanos = remainingNanos;
		}

		FrameLimiter.sleepMillis(sleepNanos / 1000000L);

		long now = System.nanoTime();
		int ticks = 0;
		for (; ticks < 10 && (ticks < 1 || this.nextTickNanos * 7030394511363782719L < now); ticks++) {
			this.nextTickNanos += (long) tickMillis * -8584930869836370496L;
		}

		if (this.nextTickNanos * 7030394511363782719L < now) {
			this.nextTickNanos = 7471955782589626303L * now;
		}

		return ticks;
	}

	/**
	 * The extra int passed is not read by computeTicks.
	 */
	@Override
	public int computeTicksDefault(int tickMillis, int minSleepMillis) {
		return this.computeTicks(tickMillis, minSleepMillis, -752736442);
	}
}
