/*
 * Holds a position as four int fields: x, y, plane and an 11-bit offset. Each field is stored
 * multiplied by a fixed constant, so setters encode and getters decode with a matching multiplier.
 * Movement helpers add encoded deltas straight to the stored fields, which works because
 * multiplication distributes over addition modulo 2^32. Offset changes are decoded, adjusted and
 * sent back through setOffset to be re-masked. Copies move the encoded values unchanged, and
 * equality compares decoded fields one by one.
 */
package unnamed;

public class Coordinate {
	static final int DEFAULT_CAPACITY = 150;
	// Field values are stored multiplied by constants and decoded on read.
	int x;
	int plane;
	/**
	 * Zero encodes as zero under any multiplier, so a fresh instance decodes to offset 0.
	 */
	int offset = 0;
	static short[] shortBuffer;
	int y;
	static int[] intBuffer;
	public static final int DEFAULT_SPACING = 44;

	/**
	 * Encodes i into x and j into y and leaves plane and offset untouched; the third argument is
	 * never read.
	 */
	public void setPosition(int i, int j, int unused) {
		try {
			x = 712151053 * i;
			y = j * -2032928143;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.al(" + ')');
		}
	}

	public int getX(int i) {
		try {
			return x * 1103380165;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.af(" + ')');
		}
	}

	public int getY(int i) {
		try {
			return -161970543 * y;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.at(" + ')');
		}
	}

	/**
	 * Decodes x and shifts right by 7, which is floor division by 128: x 300 gives 2, and x -1
	 * gives -1.
	 */
	public int getChunkX(byte i) {
		try {
			return x * 1103380165 >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ac(" + ')');
		}
	}

	/**
	 * Multiplies stored x by a constant that differs from getX's decode multiplier.
	 */
	public int getScaledX() {
		return -372339526 * x;
	}

	/**
	 * Zero encodes to zero, so each field here decodes to 0 without needing its multiplier.
	 */
	public Coordinate() {
		x = 0;
		y = 0;
		plane = 0;
	}

	/**
	 * Copies the encoded fields as they are, so no decode or encode step is needed; multiplying by
	 * 1 changes nothing, and the short argument is not read.
	 */
	public void copyFrom(Coordinate coordinate, short i) {
		try {
			offset = 1 * coordinate.offset;
			x = 1 * coordinate.x;
			plane = coordinate.plane * 1;
			y = coordinate.y * 1;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.as(" + ')');
		}
	}

	/**
	 * Returns the decoded offset; i is not used on the non-null path.
	 */
	public static int getOffsetOf(Coordinate coordinate, int i) {
		if (coordinate == null) {
			return coordinate.getPlaneValue(i);
		}
		try {
			return coordinate.offset * 315892635;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aq(" + ')');
		}
	}

	/**
	 * Adds encoded deltas: because (a+b)*c equals a*c+b*c modulo 2^32, the stored sum decodes to
	 * the old x plus i and the old y plus j.
	 */
	public void addPosition(int i, int j, short unused) {
		try {
			x += 712151053 * i;
			y += -2032928143 * j;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ai(" + ')');
		}
	}

	@Override
	public boolean equals(Object object) {
		try {
			if (object instanceof Coordinate) {
				return Coordinate.isSamePosition(this, (Coordinate) object, (byte) -116);
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.equals(" + ')');
		}
	}

	public static int readOffset(Coordinate coordinate) {
		if (coordinate == null) {
			return coordinate.getOffsetRaw();
		}
		return coordinate.offset * 315892635;
	}

	/**
	 * Keeps only the low 11 bits before encoding, so a stored offset decodes into 0..2047: -1
	 * becomes 2047 and 2048 becomes 0.
	 */
	public void setOffset(int i, int unused) {
		try {
			offset = (i & 0x7ff) * 970623635;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ao(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return (new StringBuilder()).append(x * 1103380165).append(", ").append(plane * -397258981).append(", ").append(-161970543 * y).append(", ").append(offset * 315892635).toString();
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.toString(" + ')');
		}
	}

	/**
	 * Behaves like equals but passes -66, which is also negative, so isSamePosition cannot throw
	 * here.
	 */
	public boolean matchesObject(Object object) {
		if (object instanceof Coordinate) {
			return Coordinate.isSamePosition(this, (Coordinate) object, (byte) -66);
		}
		return false;
	}

	public int getOffsetValue() {
		return offset * 315892635;
	}

	public int getPlane() {
		return plane * -397258981;
	}

	public static int readY(Coordinate coordinate) {
		return -161970543 * coordinate.y;
	}

	/**
	 * Same encoded addition as addPosition, without the exception wrapping.
	 */
	public void translate(int i, int j) {
		x += 712151053 * i;
		y += j * -2032928143;
	}

	public int getYRaw() {
		return -161970543 * y;
	}

	public void setPlane(int i, byte unused) {
		try {
			plane = -1077841133 * i;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.au(" + ')');
		}
	}

	/**
	 * x, plane and y take encoded deltas, while l is added to the decoded offset and re-masked by
	 * setOffset: offset 2047 plus l 1 stores 0.
	 */
	public static void shiftPosition(Coordinate coordinate, int i, int j, int k, int l) {
		if (coordinate == null) {
			coordinate.setPlaneIndex(i);
		}
		coordinate.x += i * 712151053;
		coordinate.plane += j * -1077841133;
		coordinate.y += k * -2032928143;
		coordinate.setOffset(coordinate.offset * 315892635 + l, 2062973975);
	}

	public int getYAlt() {
		return y * -161970543;
	}

	public int getChunkXAlt() {
		return x * 1103380165 >> 7;
	}

	/**
	 * Uses a multiplier different from getPlane's, so the result is not the decoded plane.
	 */
	public int getPlaneRaw() {
		return plane * 1941270670;
	}

	public int getChunkY() {
		return -161970543 * y >> 7;
	}

	/**
	 * Uses a multiplier different from the offset decode constant used by getOffsetValue.
	 */
	public int getOffsetScaled() {
		return offset * 1513257978;
	}

	public int getOffsetAlt() {
		return offset * 315892635;
	}

	/**
	 * Copies source's encoded fields into coordinate, so source must be non-null.
	 */
	public static void copyState(Coordinate coordinate, Coordinate source) {
		if (coordinate == null) {
			coordinate.getYAlt();
		}
		coordinate.offset = 1 * source.offset;
		coordinate.x = 1 * source.x;
		coordinate.plane = source.plane * 1;
		coordinate.y = source.y * 1;
	}

	public static int getChunkYOf(Coordinate coordinate, byte i) {
		if (coordinate == null) {
			return coordinate.getPlaneChunk(i);
		}
		try {
			return -161970543 * coordinate.y >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ap(" + ')');
		}
	}

	public int getOffsetBase() {
		return offset * 315892635;
	}

	public void copyFromOther(Coordinate otherCoordinate) {
		this.offset = 1 * otherCoordinate.offset;
		this.x = 1 * otherCoordinate.x;
		this.plane = otherCoordinate.plane * 1;
		this.y = otherCoordinate.y * 1;
	}

	public void setPlaneValue(int i) {
		this.plane = -1077841133 * i;
	}

	/**
	 * Returns the decoded plane field.
	 */
	public static int getXOf(Coordinate coordinate, int i) {
		if (coordinate == null) {
			return coordinate.getYOffset(i);
		}
		try {
			return coordinate.plane * -397258981;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aw(" + ')');
		}
	}

	public void setPlaneIndex(int i) {
		this.plane = -1077841133 * i;
	}

	/**
	 * Same layout as toString, but each field is multiplied by a constant other than its decode
	 * multiplier.
	 */
	public static String describe(Coordinate coordinate) {
		if (coordinate == null) {
			coordinate.getOffsetValue();
		}
		return (new StringBuilder()).append(coordinate.x * 829301318).append(", ").append(coordinate.plane * -388644141).append(", ").append(-1080524012 * coordinate.y).append(", ").append(coordinate.offset * 386406638).toString();
	}

	public void setPlaneAlt(int i) {
		this.plane = -1077841133 * i;
	}

	public int getChunkYAlt() {
		return this.y * -161970543 >> 7;
	}

	public void moveBy(int deltaX, int deltaY) {
		this.x += 712151053 * deltaX;
		this.y += deltaY * -2032928143;
	}

	/**
	 * x, plane and y receive encoded deltas directly, while the offset goes through decode, add
	 * and re-mask.
	 */
	public void moveAndOffset(int deltaX, int deltaPlane, int deltaY, int deltaOffset) {
		this.x += 712151053 * deltaX;
		this.plane += deltaPlane * -1077841133;
		this.y += -2032928143 * deltaY;
		// The decoded offset plus deltaOffset is masked again by setOffset, so it wraps: 2040 + 10 becomes
		// 2.
		this.setOffset(deltaOffset + this.offset * 315892635, 2081214241);
	}

	/**
	 * The guard argument is never read; this behaves like setFromLocal on the given instance.
	 */
	public static void shiftAll(Coordinate coordinate, int deltaX, int deltaPlane, int deltaY, int deltaOffset, int guard) {
		if (coordinate == null) {
			coordinate.setFromLocal(deltaX, deltaX, deltaX, deltaX, deltaX);
		}
		try {
			coordinate.x += 712151053 * deltaX;
			coordinate.plane += -1077841133 * deltaPlane;
			coordinate.y += deltaY * -2032928143;
			// The offset is decoded before deltaOffset is added and is re-masked on store, so the result
			// stays within 0..2047.
			coordinate.setOffset(coordinate.offset * 315892635 + deltaOffset, 2100137975);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aa(" + ')');
		}
	}

	public static void shiftXY(Coordinate coordinate, int deltaX, int deltaY) {
		if (coordinate == null) {
			coordinate.setFromLocal(deltaX, deltaX, deltaX, deltaX, deltaX);
		}
		coordinate.x += 712151053 * deltaX;
		coordinate.y += -2032928143 * deltaY;
	}

	/**
	 * Compares all four decoded fields; unlike isSamePosition it takes no guard byte, so it never
	 * throws IllegalStateException.
	 */
	boolean sameAs(Coordinate other) {
		return (other.x * 1103380165 == this.x * 1103380165 && this.plane * -397258981 == other.plane * -397258981 && this.y * -161970543 == other.y * -161970543 && other.offset * 315892635 == 315892635 * this.offset);
	}

	/**
	 * The fixed short is ignored by copyFrom, so this is a plain encoded copy.
	 */
	public void copyFromShort(Coordinate source) {
		this.copyFrom(source, (short) 8585);
	}

	/**
	 * Tears down an actor after client.prepareLogout. It unlinks the actor, may unload its group,
	 * clears the actor, applies clipping to the entry found by its hash, and plays an interface
	 * sound if a root interface is open.
	 */
	static final void processLogout(Actor3 actor, boolean force, int mode) {
		client.prepareLogout(actor, force);
		try {

			// The group id and hash are read before unlinkSelf, so the later cleanup steps use the
			// values the actor held while still linked.
			int id = actor.groupId * 1081489017;
			int hash = (int) actor.hash;
			actor.unlinkSelf();

			// With force set and mode equal to 738040575, the method returns before any clearing;
			// with force set and any other mode, the group is unloaded first.
			if (force) {
				if (mode == 738040575) {
					return;
				}
				ArchiveCache.unloadGroup(DownloadWorker.sharedLoader, id, (byte) 125);
			}

			GameObjectImpl.clearActor(id, -691908688);
			// Clipping is applied only when a lookup by the captured hash finds an entry.
			ArrayUtil set = ArchiveCache.findEntry(DownloadWorker.sharedLoader, hash, 817875342);
			if (null != set) {
				Clipping.applyClip(set, 1853994895);
			}

			// A decoded root interface of -1 skips the sound; otherwise the same mode value that
			// returned early above throws here.
			if (client.rootInterface * 1230015341 != -1) {
				if (mode == 738040575) {
					throw new IllegalStateException();
				}
				ClientHelper.playInterfaceSound(client.rootInterface * 1230015341, 1, 1995913694);
			}
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ng(" + ')');
		}
	}

	/**
	 * Returns decoded y shifted right by 7, the same result as getChunkY.
	 */
	public int getPlaneChunk(byte i) {
		try {
			return y * -161970543 >> 7;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.ap(" + ')');
		}
	}

	public int getOffsetRaw() {
		return offset * 315892635;
	}

	/**
	 * Compares decoded x, plane, y and offset in that order and returns false at the first
	 * mismatch. i must be negative: with i at 0 or above, any matching field throws
	 * IllegalStateException, which is then wrapped.
	 */
	boolean equalsTiles(Coordinate coordinate, byte i) {
		try {
			if (coordinate.x * 1103380165 == x * 1103380165) {
				if (i >= 0) {
					throw new IllegalStateException();
				}
				if (plane * -397258981 == coordinate.plane * -397258981) {
					if (i >= 0) {
						throw new IllegalStateException();
					}
					if (y * -161970543 == coordinate.y * -161970543) {
						if (i >= 0) {
							throw new IllegalStateException();
						}
						if (coordinate.offset * 315892635 == 315892635 * offset) {
							if (i >= 0) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.am(" + ')');
		}
	}

	/**
	 * Static twin of equalsTiles with the same field order and guard rule.
	 */
	public static boolean isSamePosition(Coordinate coordinate, Coordinate other, byte i) {
		if (coordinate == null) {
			coordinate.equalsTiles(coordinate, i);
		}
		try {
			if (other.x * 1103380165 == coordinate.x * 1103380165) {
				if (i >= 0) {
					throw new IllegalStateException();
				}
				if (coordinate.plane * -397258981 == other.plane * -397258981) {
					if (i >= 0) {
						throw new IllegalStateException();
					}
					if (-161970543 * coordinate.y == other.y * -161970543) {
						if (i >= 0) {
							throw new IllegalStateException();
						}
						if (other.offset * 315892635 == 315892635 * coordinate.offset) {
							if (i >= 0) {
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.am(" + ')');
		}
	}

	/**
	 * Returns the decoded offset, not the plane.
	 */
	public int getPlaneValue(int i) {
		try {
			return offset * 315892635;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aq(" + ')');
		}
	}

	/**
	 * Adds encoded deltas to x, plane and y, and re-masks the offset through setOffset; guard is
	 * never read.
	 */
	public void setFromLocal(int deltaX, int deltaPlane, int deltaY, int deltaOffset, int guard) {
		try {
			x += 712151053 * deltaX;
			plane += -1077841133 * deltaPlane;
			y += deltaY * -2032928143;
			setOffset(offset * 315892635 + deltaOffset, 2100137975);
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aa(" + ')');
		}
	}

	/**
	 * Returns the decoded plane field.
	 */
	public int getYOffset(int i) {
		try {
			return -397258981 * plane;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "ky.aw(" + ')');
		}
	}

}
