package unnamed;

/**
 * A rotation as a unit quaternion (w, x, y, z), pooled (StringTable.acquireFromPool); Mat4 turns it
 * into a rotation matrix.
 */
public class MatrixOps {

	/**
	 * Released rotations, taken again by StringTable.acquireFromPool (count in Globals.poolSize).
	 */
	static MatrixOps[] pool = new MatrixOps[0];

	static MatrixOps[] matrices;

	float x;

	float y;

	float z;

	float w;

	MatrixOps() {
		this.reset();
	}

	/**
	 * Makes the rotation the identity.
	 */
	final void reset() {
		this.x = 0.0F;
		this.y = 0.0F;
		this.z = 0.0F;
		// The quaternion (0, 0, 0, 1) is no rotation at all.
		this.w = 1.0F;
	}

	final void reset(int guard) {
		this.reset();
	}

	static void resetMatrix(MatrixOps rotation, int guard) {
		rotation.reset();
	}

	/**
	 * Sets the rotation from angles in radians: yaw about the vertical (y) axis, then pitch about
	 * x, then roll about z.
	 */
	static void setVector(MatrixOps rotation, float yaw, float pitch, float roll, int guard) {
		// A quaternion takes half of each angle. For example, a yaw of pi gives cy 0 and sy 1.
		float cy = (float) Math.cos(yaw * 0.5F);
		float sy = (float) Math.sin(yaw * 0.5F);
		float cp = (float) Math.cos(pitch * 0.5F);
		float sp = (float) Math.sin(pitch * 0.5F);
		float cr = (float) Math.cos(roll * 0.5F);
		float sr = (float) Math.sin(roll * 0.5F);
		rotation.w = cy * cp * cr + sy * sp * sr;
		rotation.x = cy * sp * cr + sy * cp * sr;
		rotation.y = sy * cp * cr - cy * sp * sr;
		rotation.z = cy * cp * sr - sy * sp * cr;
	}

	/**
	 * This rotation followed by other: this = other * this.
	 */
	final void combine(MatrixOps other, int guard) {
		// All four parts are computed into locals first, because each one reads every old
		// component of this.
		float w = other.w * this.w - other.x * this.x - other.y * this.y - other.z * this.z;
		float x = other.w * this.x + other.x * this.w + other.y * this.z - other.z * this.y;
		float y = other.w * this.y - other.x * this.z + other.y * this.w + other.z * this.x;
		float z = other.w * this.z + other.x * this.y - other.y * this.x + other.z * this.w;
		this.w = w;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	@Override
	public boolean equals(Object object) {
		if (!(object instanceof MatrixOps)) {
			return false;
		}
		MatrixOps other = (MatrixOps) object;
		// Compares the components exactly, so two rotations that differ only by rounding are not
		// equal.
		return this.x == other.x && this.y == other.y && this.z == other.z && this.w == other.w;
	}

	@Override
	public int hashCode() {
		int hash = Float.floatToIntBits(this.x);
		hash = hash * 31 + Float.floatToIntBits(this.y);
		hash = hash * 31 + Float.floatToIntBits(this.z);
		return hash * 31 + Float.floatToIntBits(this.w);
	}

	@Override
	public String toString() {
		return this.x + "," + this.y + "," + this.z + "," + this.w;
	}
}
