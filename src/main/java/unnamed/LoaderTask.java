package unnamed;

/**
 * The mouse recorder the load stages start on its own thread (Layer.task): every 50 ms it keeps
 * where the mouse is and when, up to 500 samples, until the game takes them (under lock) and
 * resets index. Also holds the animation keyframes archive.
 */
public class LoaderTask implements Runnable {

	static Archive animationKeyframes;

	boolean running;
	Object lock;
	int index;
	int[] xs;
	int[] ys;
	long[] millis;

	LoaderTask() {
		this.running = true;
		this.lock = new Object();
		this.index = 0;
		this.xs = new int[500];
		this.ys = new int[500];
		this.millis = new long[500];
	}

	@Override
	public void run() {
		// The loop ends only when running turns false.
		while (this.running) {
			synchronized (this.lock) {
				// At 500 samples recording pauses until index is lowered.
				if (this.index < 500) {
					this.xs[this.index] = ClientState.rate * 907123867;
					this.ys[this.index] = ClientState.errors * 2053848077;
					this.millis[this.index] = Base37Codec.nextTimestamp(-1682751225);
					++this.index;
				}
			}
			try {
				// Sampling every 50 ms fills the 500 slots in 25 seconds.
				Thread.sleep(50L);
			} catch (InterruptedException e) {
			}
		}
	}
}
