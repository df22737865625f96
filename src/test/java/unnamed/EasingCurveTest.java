package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * The easing curves (Easing.applyEasing) that ambient sounds and their fades follow: each runs
 * from 0 to 1 without a jump, and the time is clamped to the duration.
 */
class EasingCurveTest {

	@Test
	void everyCurveRunsFromZeroToOneWithoutAJump() {
		// A hundred thousand steps of 1 make a smooth curve move less than 0.01 per step, so a
		// larger difference is a jump.
		long duration = 100_000;
		for (Easing easing : Easing.BY_INDEX) {
			String name = "curve " + easing.getId();
			assertEquals(0.0, Easing.applyEasing(0, duration, easing), name);
			assertEquals(1.0, Easing.applyEasing(duration, duration, easing), name);
			// Starting from 0.0 also checks the first step against the value at time 0.
			double last = 0.0;
			for (long elapsed = 1; elapsed <= duration; elapsed++) {
				double value = Easing.applyEasing(elapsed, duration, easing);
				assertTrue(Math.abs(value - last) < 0.01, name + " jumps at " + elapsed);
				last = value;
			}
		}
	}

	@Test
	void timeIsClampedToTheDuration() {
		assertEquals(0.25, Easing.applyEasing(250, 1000, Easing.LINEAR));
		assertEquals(1.0, Easing.applyEasing(1500, 1000, Easing.LINEAR));
		assertEquals(0.0, Easing.applyEasing(-5, 1000, Easing.LINEAR));
		// A zero duration gives the end value, 1, whatever the elapsed time.
		assertEquals(1.0, Easing.applyEasing(3, 0, Easing.LINEAR));
	}
}
