package unnamed;

/**
 * Holds the skeletons cache archive.
 */
public class SkeletonArchives {

	static Archive skeletons;

	/**
	 * Not for building: every call throws, so only the static field is used.
	 */
	SkeletonArchives() throws Throwable {
		throw new Error();
	}
}
