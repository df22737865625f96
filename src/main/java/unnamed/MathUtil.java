package unnamed;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Rejection handler of the animation loader pool (ColorUtil.openFileLoader): a task the full pool
 * cannot take runs on the thread that submitted it, so no animation is left undecoded. Also holds
 * scattered statics.
 */
public class MathUtil implements RejectedExecutionHandler {

	@Override
	public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
		// Once the pool is shut down, a rejected task is dropped rather than run.
		if (!executor.isShutdown()) {
			task.run();
		}
	}

	/** Steps the sequence state on by ticks, telling drawable of each frame; see RouteWalker. */
	static int advance(SequenceState state, int ticks, Drawable drawable, int guard) {
		return RouteWalker.walkRouteForward(state, ticks, drawable);
	}

	static int calculate(SequenceState state, int ticks, Drawable drawable, int guard) {
		return RouteWalker.walkRouteForward(state, ticks, drawable);
	}

	/**
	 * Adds the right-click options of a clicked component to the menu, last option first: each
	 * option its flags (NativeBuffer.computeModelFlags, bit i + 1 for option i) leave on, with the
	 * component's name as target; options 1..5 go as opcode 57, options 6..10 as 1007.
	 */
	static void processClick(ArrayUtil component, int guard) {
		if (component.optionTexts == null) {
			return;
		}
		int flags = NativeBuffer.computeModelFlags(component, 924285280);
		String target = component.name == null ? "" : component.name;
		int id = component.id * -852378921;
		int child = component.childIndex * -217986249;
		// At most the first 10 options are offered, inserted from the highest index down.
		for (int i = Math.min(component.optionTexts.length, 10) - 1; i >= 0; --i) {
			String option = component.optionTexts[i];
			// Flag bit i + 1 enables option i. For example, flags 0b110 leave options 0 and 1 on.
			if (option == null || option.trim().isEmpty() || (flags >> i + 1 & 1) == 0) {
				continue;
			}
			// Option numbers are 1-based here, and options 1 to 5 and 6 to 10 use different
			// opcodes.
			PointSplatter.insertMenuItem(option, target, i < 5 ? 57 : 1007, i + 1, child, id, -1, false, -1, guard);
		}
	}

	/** The layer modes, for looking one up by id. */
	static IndexedValue[] fieldCode(byte guard) {
		return Layer.values();
	}

	/** Depth buffer value of a projected point at view depth w (nearer is smaller). */
	static float toDepth(float w, int guard) {
		return w;
	}
}
