package unnamed;

/**
 * Holds the models cache archive.
 */
public class ModelArchives {

	static Archive models;

	/**
	 * Holds statics only; constructing it always throws.
	 */
	ModelArchives() throws Throwable {
		throw new Error();
	}
}
