package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates in the form a cookie's Expires attribute takes ("Thu, 01-Jan-1970 00:00:00 GMT").
 */
public class DateFormatter {
	/**
	 * Locale.ENGLISH keeps the day and month names English whatever the default locale is.
	 */
	static final SimpleDateFormat COOKIE_DATE = new SimpleDateFormat("EEE, dd-MMM-yyyy HH:mm:ss 'GMT'", Locale.ENGLISH);

	static {
		// The zone is fixed to GMT so the literal 'GMT' suffix is true.
		COOKIE_DATE.setTimeZone(TimeZone.getTimeZone("GMT"));
	}

	/** The cookie date of a time in milliseconds since the epoch. */
	static String format(long millis) {
		// SimpleDateFormat keeps state while it formats, and every caller shares this one
		// instance, so formatting holds its lock.
		synchronized (COOKIE_DATE) {
			return COOKIE_DATE.format(new Date(millis));
		}
	}
}
