package unnamed;

/**
 * Three byte values plus an activity byte. In the cleared state A, B and C are -1 and D is 0.
 */
public class ByteQuad {
	byte valueC;
	byte valueB;

	/**
	 * Together with the constructor, this starts in the same state that clear() produces.
	 */
	byte valueA = -1;

	byte valueD;

	public ByteQuad() {
		this.valueB = -1;
		this.valueC = -1;
		this.valueD = 0;
	}

	public void store(byte value1, byte value2, byte value3, byte active) {
		this.valueA = value1;
		this.valueB = value2;
		this.valueC = value3;
		this.valueD = active;
	}

	/**
	 * Active only when D is strictly positive; 0 and negative values both count as inactive.
	 */
	public boolean isActive() {
		return this.valueD > 0;
	}

	public void setValues(byte value1, byte value2, byte value3, byte active) {
		this.valueA = value1;
		this.valueB = value2;
		this.valueC = value3;
		this.valueD = active;
	}

	public void put(byte value1, byte value2, byte value3, byte active) {
		this.valueA = value1;
		this.valueB = value2;
		this.valueC = value3;
		this.valueD = active;
	}

	public void update(byte value1, byte value2, byte value3, byte active) {
		this.valueA = value1;
		this.valueB = value2;
		this.valueC = value3;
		this.valueD = active;
	}

	public void clear() {
		this.valueA = -1;
		this.valueB = -1;
		this.valueC = -1;
		this.valueD = 0;
	}

	void copyFromOther(ByteQuad other) {
		this.valueA = other.valueA;
		this.valueB = other.valueB;
		this.valueC = other.valueC;
		this.valueD = other.valueD;
	}

	void copyFrom(ByteQuad other) {
		this.valueA = other.valueA;
		this.valueB = other.valueB;
		this.valueC = other.valueC;
		this.valueD = other.valueD;
	}

	public void assign(ByteQuad other) {
		this.copyFromOther(other);
	}

	public void resetAll() {
		this.valueA = -1;
		this.valueB = -1;
		this.valueC = -1;
		this.valueD = 0;
	}

	public void clearAll() {
		this.valueA = -1;
		this.valueB = -1;
		this.valueC = -1;
		this.valueD = 0;
	}

	public void reset() {
		this.valueA = -1;
		this.valueB = -1;
		this.valueC = -1;
		this.valueD = 0;
	}

	/**
	 * Unlike clear(), this sets D to -1 and B to 0 and leaves C unchanged. isActive() is false
	 * afterwards.
	 */
	public void resetWithFlags() {
		this.valueD = -1;
		this.valueA = -1;
		this.valueA = -1;
		this.valueB = 0;
	}

	public static void resetQuad(ByteQuad quad) {
		if (quad == null) {
			quad.resetWithFlags();
			return;
		}
		// A non-null quad ends in the cleared state.
		quad.valueA = -1;
		quad.valueB = -1;
		quad.valueC = -1;
		quad.valueD = 0;
	}
}
