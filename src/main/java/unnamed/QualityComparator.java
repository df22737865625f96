package unnamed;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders the Accept header's media types by quality, highest first.
 */
class QualityComparator implements Comparator {

	final RequestHeaders headers;

	QualityComparator(RequestHeaders headers) {
		this.headers = headers;
	}

	@Override
	public int compare(Object a, Object b) {
		float qa = (Float) ((Map.Entry) a).getValue();
		float qb = (Float) ((Map.Entry) b).getValue();
		// The arguments are swapped so the higher quality sorts first. Every entry value must be a
		// Float.
		return Float.compare(qb, qa);
	}
}
