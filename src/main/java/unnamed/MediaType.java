package unnamed;

/**
 * A media type of an HTTP body, named in the Content-Type and Accept headers.
 */
public class MediaType {

	public static final MediaType JSON = new MediaType("application/json");

	final String mimeType;

	/**
	 * The constructor is package-private, so other types are made only from within this package.
	 */
	MediaType(String mimeType) {
		this.mimeType = mimeType;
	}

	public String getMimeType(int guard) {
		return this.mimeType;
	}
}
