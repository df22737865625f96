package unnamed;

/**
 * What a keyframe curve does before its first point and after its last (Curve.primaryType and
 * secondaryType): hold the end value, carry on along the end slope, repeat, repeat shifted by the
 * change over one pass, or run back and forth. Read by id 0..4; FIRST is the default.
 */
public class Orientation implements IndexedValue {
	/**
	 * Ids 0 to 4 are what getId returns and what curve data is matched against. Keep each constant
	 * on its id.
	 */
	static final Orientation FIRST = new Orientation(0);
	static final Orientation SECOND = new Orientation(1);
	static final Orientation THIRD = new Orientation(2);
	static final Orientation FOURTH = new Orientation(3);
	static final Orientation FIFTH = new Orientation(4);

	/** The same constants under the names of what they do. */
	static final Orientation CLAMP = FIRST;
	static final Orientation LINEAR = SECOND;
	static final Orientation LOOP = THIRD;
	static final Orientation REVERSE = FOURTH;
	static final Orientation PING_PONG = FIFTH;

	final int id;

	Orientation(int id) {
		this.id = id;
	}

	@Override
	public int getId(int guard) {
		return this.id;
	}

	@Override
	public int getId() {
		return this.id;
	}
}
