/*
 * Names each cache archive the client opens by its fixed index id, as one shared instance per
 * archive. Each instance holds only that id, and holds it in encoded form.
 */
package unnamed;

/**
 * The cache archives (indexes) the client opens, each with its index id. The ids follow the order
 * in which the load stages open the archives (FriendListManager.runLoadStage). Encoded field: id
 * (read * -1078359815).
 */
public class ArchiveId {

	/**
	 * Holds the id in encoded form. Multiply it by the read constant to get the index id back
	 * before using it.
	 */
	final int id;

	/**
	 * Index 0. The constants below take the ids in declaration order, one apart, with no gaps or
	 * repeats.
	 */
	public static final ArchiveId soundEffects = new ArchiveId(0);

	public static final ArchiveId musicTracks = new ArchiveId(1);

	public static final ArchiveId sprites = new ArchiveId(2);

	public static final ArchiveId binary = new ArchiveId(3);

	public static final ArchiveId fonts = new ArchiveId(4);

	public static final ArchiveId musicSamples = new ArchiveId(5);

	public static final ArchiveId musicPatches = new ArchiveId(6);

	public static final ArchiveId defaults = new ArchiveId(7);

	public static final ArchiveId animations = new ArchiveId(8);

	public static final ArchiveId animationKeyframes = new ArchiveId(9);

	public static final ArchiveId skeletons = new ArchiveId(10);

	public static final ArchiveId configs = new ArchiveId(11);

	public static final ArchiveId interfaces = new ArchiveId(12);

	public static final ArchiveId maps = new ArchiveId(13);

	public static final ArchiveId models = new ArchiveId(14);

	public static final ArchiveId textures = new ArchiveId(15);

	public static final ArchiveId musicJingles = new ArchiveId(16);

	public static final ArchiveId versioned = new ArchiveId(17);

	public static final ArchiveId worldMapGeography = new ArchiveId(18);

	public static final ArchiveId worldMap = new ArchiveId(19);

	public static final ArchiveId worldMapGround = new ArchiveId(20);

	public static final ArchiveId auxiliary = new ArchiveId(21);

	/**
	 * Highest id, 22, so there are 23 archives in all.
	 */
	public static final ArchiveId extra = new ArchiveId(22);

	ArchiveId(int id) {
		// The multiplication wraps in 32 bits, so the stored value can be large or negative even
		// for small ids. Only the decoded value is meaningful.
		this.id = id * -2080589495;
	}
}
