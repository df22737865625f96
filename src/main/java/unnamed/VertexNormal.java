package unnamed;

/**
 * Summed normal of the faces that meet at one vertex of a Model2, and the number of faces summed.
 * The fields are stored encoded: Model2 reads x, y, z and magnitude times 1325188909, -1711867357,
 * 1576361895 and 2029642655.
 */
public class VertexNormal {
	/** The world view being loaded and the one drawn, kept here as scattered statics. */
	static WorldViewImpl loadingView;
	/**
	 * Both are static, so there is one of each for the whole client, whatever VertexNormal
	 * instance is used.
	 */
	static WorldViewImpl activeWorldView;

	int x;
	int y;
	int z;
	int magnitude;

	VertexNormal() {
	}

	/**
	 * The fields are copied in their stored form, so the copy reads back the same values through
	 * the getters.
	 */
	VertexNormal(VertexNormal other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.magnitude = other.magnitude;
	}

	/** The decoded components. */
	public int getX() {
		return this.x * 1325188909;
	}

	public int getY() {
		return this.y * -1711867357;
	}

	public int getZ() {
		return this.z * 1576361895;
	}
}
