package unnamed;

/** A wall on a tile: one or two renderables (a corner has two), its orientations, height and tag. */
public final class WallObjectImpl {
	int z;
	int x;
	int y;
	int orientationA;
	int orientationB;
	ModelBase renderableA;
	/**
	 * renderableB stays null unless the wall has a second piece, as a corner does.
	 */
	ModelBase renderableB;
	long hash;
	int flags;

	WallObjectImpl() {
	}

	public long getHash() {
		return this.hash;
	}

	public ModelBase getRenderable1() {
		return this.renderableA;
	}

	public ModelBase getRenderable2() {
		return this.renderableB;
	}
}
