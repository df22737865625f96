package unnamed;

/**
 * A tint: hue, saturation and luminance bytes plus a strength byte. In the cleared state hue,
 * saturation and luminance are -1 and strength is 0.
 */
public class ByteQuad {
	byte luminance;
	byte saturation;

	/**
	 * Together with the constructor, this starts in the same state that clear() produces.
	 */
	byte hue = -1;

	byte strength;

	public ByteQuad() {
		this.saturation = -1;
		this.luminance = -1;
		this.strength = 0;
	}

	public void store(byte value1, byte value2, byte value3, byte active) {
		this.hue = value1;
		this.saturation = value2;
		this.luminance = value3;
		this.strength = active;
	}

	/**
	 * Active only when strength is strictly positive; 0 and negative values both count as inactive.
	 */
	public boolean isActive() {
		return this.strength > 0;
	}

	public void setValues(byte value1, byte value2, byte value3, byte active) {
		this.hue = value1;
		this.saturation = value2;
		this.luminance = value3;
		this.strength = active;
	}

	public void put(byte value1, byte value2, byte value3, byte active) {
		this.hue = value1;
		this.saturation = value2;
		this.luminance = value3;
		this.strength = active;
	}

	public void update(byte value1, byte value2, byte value3, byte active) {
		this.hue = value1;
		this.saturation = value2;
		this.luminance = value3;
		this.strength = active;
	}

	public void clear() {
		this.hue = -1;
		this.saturation = -1;
		this.luminance = -1;
		this.strength = 0;
	}

	void copyFromOther(ByteQuad other) {
		this.hue = other.hue;
		this.saturation = other.saturation;
		this.luminance = other.luminance;
		this.strength = other.strength;
	}

	void copyFrom(ByteQuad other) {
		this.hue = other.hue;
		this.saturation = other.saturation;
		this.luminance = other.luminance;
		this.strength = other.strength;
	}

	public void assign(ByteQuad other) {
		this.copyFromOther(other);
	}

	public void resetAll() {
		this.hue = -1;
		this.saturation = -1;
		this.luminance = -1;
		this.strength = 0;
	}

	public void clearAll() {
		this.hue = -1;
		this.saturation = -1;
		this.luminance = -1;
		this.strength = 0;
	}

	public void reset() {
		this.hue = -1;
		this.saturation = -1;
		this.luminance = -1;
		this.strength = 0;
	}

	/**
	 * Unlike clear(), this sets strength to -1 and saturation to 0 and leaves luminance unchanged. isActive() is false
	 * afterwards.
	 */
	public void resetWithFlags() {
		this.strength = -1;
		this.hue = -1;
		this.hue = -1;
		this.saturation = 0;
	}

	public static void resetSafe(ByteQuad quad) {
		if (quad == null) {
			quad.resetWithFlags();
			return;
		}
		// A non-null quad ends in the cleared state.
		quad.hue = -1;
		quad.saturation = -1;
		quad.luminance = -1;
		quad.strength = 0;
	}
}
