package unnamed;

/**
 * A value made on demand from its source: cached holds it once made; an entry without a source
 * has nothing to make.
 */
public class CurveInterpolator {
	/**
	 * Null until the value is made from source.
	 */
	Object cached;
	Object source;
}
