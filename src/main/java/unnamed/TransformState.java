/*
 * Holds a transform as a MatrixOps obtained from StringTable.acquireFromPool plus two Vector3s:
 * the first is reused from Vector3.pool when one is free, and the second is built from components
 * 1, 1, 1. Equality and hashing both cover all three parts, and text output joins them as
 * "[key|primary|secondary]". The reset methods pass the matrix to MatrixOps.resetMatrix and
 * recycle both vectors.
 */
package unnamed;

public class TransformState {

	public MatrixOps colorKey = StringTable.acquireFromPool(-1192431635);
	public Vector3 primaryModel;
	public Vector3 secondaryModel;
	public static final int DEFAULT_CAPACITY = 1280;

	@Override
	public boolean equals(Object object) {
		try {
			if (null == object)
				return false;
			if (this == object)
				return true;
			// Any TransformState, a subclass instance included, is compared part by part, with the
			// vectors going through equalsVec; a RuntimeException from any comparison is rethrown
			// through ErrorWrapper.wrap.
			if (object instanceof TransformState) {
				TransformState other = (TransformState) object;
				return colorKey.equals(other.colorKey) && (primaryModel.equalsVec(other.primaryModel, 883469030) && secondaryModel.equalsVec(other.secondaryModel, 883469030));
			}
			return false;
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rq.equals(" + ')');
		}
	}

	/**
	 * resetDefault calls this, while clearState, resetState and releaseState repeat the same three
	 * steps with other constant arguments.
	 */
	public void recycle(int i) {
		try {
			MatrixOps.resetMatrix(colorKey, -364054281);
			primaryModel.recycle((byte) 21);
			secondaryModel.recycle((byte) -87);
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rq.af(" + ')');
		}
	}

	/**
	 * Same text as toString, without the exception wrapping.
	 */
	public String describe() {
		return "[" + colorKey.toString() + "|" + primaryModel.toString() + "|" + secondaryModel.toString()
				+ "]";
	}

	public void resetDefault() {
		recycle(761457926);
	}

	public static double getWeight(Interpolator3 interpolator) {
		return interpolator.value;
	}

	@Override
	public String toString() {
		try {
			return "[" + colorKey.toString() + "|" + primaryModel.toString()
					+ "|" + secondaryModel.toString() + "]";
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rq.toString(" + ')');
		}
	}

	@Override
	public int hashCode() {
		try {
			int i = 31;
			int results = 1;
			// Combines the parts with multiplier 31, giving 29791 + 961*key + 31*primary +
			// secondary in int arithmetic that wraps on overflow. hashFields, hashFieldsAlt and
			// hashFieldsAltTwo compute the same value.
			results = 31 * results + colorKey.hashCode();
			results = 31 * results + primaryModel.hashCode();
			results = 31 * results + secondaryModel.hashCode();
			return results;
		} catch (RuntimeException decl) {
			throw ErrorWrapper.wrap(decl, "rq.hashCode(" + ')');
		}
	}

	/**
	 * Same comparison as equals, without the exception wrapping.
	 */
	public boolean matchesOther(Object object) {
		if (null == object)
			return false;
		if (this == object)
			return true;
		if (object instanceof TransformState) {
			TransformState other = (TransformState) object;
			return colorKey.equals(other.colorKey) && primaryModel.equalsVec(other.primaryModel, 883469030) && secondaryModel.equalsVec(other.secondaryModel, 883469030);
		}
		return false;
	}

	public int hashFields() {
		int i = 31;
		int results = 1;
		results = 31 * results + colorKey.hashCode();
		results = 31 * results + primaryModel.hashCode();
		results = 31 * results + secondaryModel.hashCode();
		return results;
	}

	public int hashFieldsAlt() {
		int i = 31;
		int results = 1;
		results = 31 * results + colorKey.hashCode();
		results = 31 * results + primaryModel.hashCode();
		results = 31 * results + secondaryModel.hashCode();
		return results;
	}

	public static String getLabel(NamedItem item) {
		return item.name;
	}

	public int hashFieldsAltTwo() {
		int i = 31;
		int results = 1;
		results = 31 * results + colorKey.hashCode();
		results = 31 * results + primaryModel.hashCode();
		results = 31 * results + secondaryModel.hashCode();
		return results;
	}

	public void clearState() {
		MatrixOps.resetMatrix(colorKey, -872348733);
		primaryModel.recycle((byte) -55);
		secondaryModel.recycle((byte) -44);
	}

	/**
	 * The check, the decrement and the read all happen while holding the lock on Vector3.pool, so
	 * other code that locks the same array cannot take the same entry.
	 */
	public TransformState() {
		Vector3 model;
		// Reuse a pooled vector when one is free
		synchronized (Vector3.pool) {
			// When the count, read through its multiplier, is zero, a new vector is made.
			// Otherwise the count drops by one, and the entry at the new top has zero called on it
			// and is taken.
			if (Vector3.poolCount * -275683013 == 0) {
				model = new Vector3();
			} else {
				Vector3.pool[(Vector3.poolCount -= 1874954227) * -275683013].zero((byte) 94);
				model = Vector3.pool[-275683013 * Vector3.poolCount];
			}
		}
		this.primaryModel = model;
		this.secondaryModel = Vector3.obtainComponents(1.0F, 1.0F, 1.0F);
	}

	public void resetState() {
		MatrixOps.resetMatrix(colorKey, -849144625);
		primaryModel.recycle((byte) -33);
		secondaryModel.recycle((byte) 81);
	}

	public void releaseState() {
		MatrixOps.resetMatrix(colorKey, -898478715);
		primaryModel.recycle((byte) -65);
		secondaryModel.recycle((byte) 0);
	}

}
