package unnamed;

/**
 * Holds the music samples cache archive.
 */
public class SampleArchives {

	static Archive musicSamples;

	SampleArchives() throws Throwable {
		// Statics only; constructing one always throws.
		throw new Error();
	}
}
