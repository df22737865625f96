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

	/** The layer modes, for looking one up by id. */
	static IndexedValue[] fieldCode(byte guard) {
		return Layer.values();
	}

	/** Depth buffer value of a projected point at view depth w (nearer is smaller). */
	static float toDepth(float w, int guard) {
		return w;
	}
}
