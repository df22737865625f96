package unnamed;

/**
 * Summed normal of the faces that meet at one vertex of a Model2. Like their neighbours in Model2,
 * the fields are stored encoded: x, y and z are written times -1372686241's partners and read
 * times 1325188909, -1711867357 and 1576361895; magnitude counts the summed faces.
 */
public class VertexNormal {
	/** The world view being loaded and the one drawn, kept here as scattered statics. */
	static WorldViewImpl loadingView;
	static WorldViewImpl activeWorldView;

	int x;
	int y;
	int z;
	int magnitude;

	VertexNormal() {
	}

	VertexNormal(VertexNormal other) {
		this.x = other.x;
		this.y = other.y;
		this.z = other.z;
		this.magnitude = other.magnitude;
	}
}
