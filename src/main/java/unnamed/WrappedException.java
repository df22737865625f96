package unnamed;

/**
 * A runtime error rethrown on its way out with the tags of the methods it passed through. Its own
 * message is empty, so an error report unwraps it to the cause and prints the tags.
 */
public class WrappedException extends RuntimeException {
	/** The tags of the methods the error passed, innermost first, joined by " | ". */
	String tags;

	WrappedException(Throwable cause, String tag) {
		// The message is empty rather than null, so the cause carries the text of the error.
		super("", cause);
		this.tags = tag;
	}
}
