/*
 * Fits a circle through three integer points and reports coordinates along the arc at a parameter
 * t taken from getValue. The constructor finds the center where the perpendicular bisectors of
 * chords A-B and B-C meet. It then sets start and end angles so that interpolating between them
 * passes through the middle point. For collinear points no circle exists: radius and angles stay
 * zero, and every angle-based getter returns (cx, cy). The other x getters interpolate linearly
 * between values derived from offset and steps.
 */
package unnamed;

public class ArcSegment extends Shape2 {

	public static final String POPULATE_MESSAGE = "Please ensure all characters are populated.";

	double centerX = 0.0D;
	double centerY = 0.0D;
	double radius = 0.0D;
	double startAngle = 0.0D;
	double endAngle = 0.0D;

	int offset = 0;
	int steps = 0;

	public ArcSegment(int ax, int ay, int offset, int cx, int cy, int steps, int bx, int by, int baseX, int baseY) {
		super(baseX, baseY);

		this.offset = offset * 725381585;
		this.steps = steps * 617921383;

		// The two products are equal exactly when chords A-B and B-C are parallel, meaning the
		// points are collinear or coincide; that would make det below zero.
		if ((by - ay) * (cx - bx) != (cy - by) * (bx - ax)) {
			double ax2 = (float) (ax + bx) / 2.0D;
			double ay2 = (float) (ay + by) / 2.0D;
			double bx2 = (float) (cx + bx) / 2.0D;
			double by2 = (float) (cy + by) / 2.0D;
			// Cramer's rule on the two bisector equations. Example: A=(0,0), B=(1,1), C=(2,0)
			// gives det=-2, e1=1 and e2=1, so the center is (1,0) and the radius 1, with start
			// angle pi, middle angle pi/2 and end angle 0.
			double det = (double) (bx - ax) * (double) (cy - by) - (double) (by - ay) * (double) (cx - bx);
			double e1 = (double) (bx - ax) * ax2 + (double) (by - ay) * ay2;
			double e2 = (double) (cx - bx) * bx2 + (double) (cy - by) * by2;
			this.centerX = (e1 * (double) (cy - by) - (double) (by - ay) * e2) / det;
			this.centerY = ((double) (bx - ax) * e2 - (double) (cx - bx) * e1) / det;
			this.radius = Math.sqrt(Math.pow((this.centerX) - ((double) ax), 2.0D) + Math.pow((this.centerY) - ((double) ay), 2.0D));
			this.startAngle = Math.atan2(((double) ay) - (this.centerY), ((double) ax) - (this.centerX));
			double ba = Math.atan2(((double) by) - (this.centerY), ((double) bx) - (this.centerX));
			this.endAngle = Math.atan2(((double) cy) - (this.centerY), ((double) cx) - (this.centerX));

			// The middle point must lie on the swept arc; otherwise sweep the other way round.
			if (!(this.startAngle <= ba && ba <= this.endAngle || this.endAngle <= ba && ba <= this.startAngle)) {
				// Adding or subtracting a full turn flips the sweep direction. Example: start
				// 3pi/4, middle pi, end -3pi/4; start minus end is positive, so end becomes 5pi/4
				// and the sweep now passes pi.
				this.endAngle += (double) ((this.startAngle - this.endAngle > 0.0D) ? 2 : -2) * Math.PI;
			}
		} else {
			this.centerX = (double) cx;
			this.centerY = (double) cy;
		}

	}

	/**
	 * Sifts the tag at index same down the heap in pq.heap, ordering by pq.comparator when set and
	 * by natural ordering otherwise. The right child 2i+2 is chosen only when it is in range and
	 * strictly smaller than the left child 2i+1, so ties go left. Each tag moved up, and cur at
	 * the end, has its index field rewritten so it tracks its slot.
	 */
	public static void siftDown(IndexedPriorityQueue pq, int same) {
		ObjectTag cur = pq.heap[same];
		int half = pq.size * 1196200717 >>> 1;
		int next;
		for (; same < half; same = next) {
			int L = same << 1 | 1;
			ObjectTag sub0 = pq.heap[L];
			int R = same << 1 | 2;
			ObjectTag sub1 = pq.heap[R];
			if (null != pq.comparator) {
				if (R < pq.size * 1196200717 && pq.comparator.compare(sub0.payload, sub1.payload) > 0) {
					next = R;
				} else {
					next = L;
				}
			} else if (R < pq.size * 1196200717 && ((Comparable) sub0.payload).compareTo(sub1.payload) > 0) {
				next = R;
			} else {
				next = L;
			}

			int then;
			if (null != pq.comparator) {
				then = pq.comparator.compare(cur.payload, pq.heap[next].payload);
			} else {
				then = ((Comparable) cur.payload).compareTo(pq.heap[next].payload);
			}

			if (then <= 0) {
				break;
			}

			pq.heap[same] = pq.heap[next];
			pq.heap[same].index = same * 1233782247;
		}

		pq.heap[same] = cur;
		pq.heap[same].index = same * 1233782247;
	}

	/**
	 * The angle is interpolated between startAngle and endAngle by t; runtime errors are rethrown
	 * wrapped with a location tag.
	 */
	@Override
	public int getArcX(int v) {
		try {
			double t = this.getValue(-1993415137);
			double a = this.startAngle + (this.endAngle - this.startAngle) * t;
			return (int) Math.round((this.centerX) + (this.radius) * Math.cos(a));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vd.af(" + ')');
		}
	}

	@Override
	public int getOuterY(int v) {
		try {
			double t = this.getValue(-1782547133);
			double a = this.startAngle + (this.endAngle - this.startAngle) * t;
			return (int) Math.round((this.centerY) + (this.radius) * Math.sin(a));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vd.aw(" + ')');
		}
	}

	@Override
	public int getLerpX(int v) {
		try {
			double t = this.getValue(-1840357732);
			return (int) Math.round(this.offset * -65435855 + (this.steps * 155660375 - -65435855 * this.offset) * t);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "vd.at(" + ')');
		}
	}

	@Override
	public int getInnerX() {
		double t = this.getValue(-2008646584);
		return (int) Math.round(this.offset * -65435855 + (this.steps * 155660375 - -65435855 * this.offset) * t);
	}

	@Override
	public int getOuterX() {
		double t = this.getValue(-1949921367);
		return (int) Math.round(this.offset * -65435855 + (this.steps * 155660375 - -65435855 * this.offset) * t);
	}

	@Override
	public int getEndY() {
		double t = this.getValue(-2134521693);
		double a = this.startAngle + (this.endAngle - this.startAngle) * t;
		return (int) Math.round((this.centerY) + (this.radius) * Math.sin(a));
	}

	@Override
	public int getStartY() {
		double t = this.getValue(-1934215334);
		double a = this.startAngle + (this.endAngle - this.startAngle) * t;
		return (int) Math.round((this.centerY) + (this.radius) * Math.sin(a));
	}

	@Override
	public int getCenterX() {
		double t = this.getValue(-1776453001);
		double a = this.startAngle + (this.endAngle - this.startAngle) * t;
		return (int) Math.round((this.centerX) + (this.radius) * Math.cos(a));
	}
	
}
