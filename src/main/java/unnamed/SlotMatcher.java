/*
 * A GoalCheck that matches when the given x and y equal its own stored x and y, read back through
 * scaling constants. Plane and collision map are ignored by every variant. It also has a static
 * helper that writes one negated byte into a ByteBuffer2.
 */
package unnamed;

public class SlotMatcher extends GoalCheck {
	static final int MAX_SLOTS = 14;
	public static Archive defaultTexture;
	static final int HASH_SEED = 1076101600;
	static Archive worldMapGround;
	public static FriendListManager friendListManager;

	/**
	 * A null buffer fails with NullPointerException. The offset is stepped down, and (byte)(0 -
	 * value) goes to the slot just below the new offset, so 5 writes -5 and 200 writes 56.
	 */
	public static void writeByteToBuffer(ByteBuffer2 buffer, int value) {
		if (buffer == null) buffer.readNegUnsignedByte();
		buffer.data[(buffer.offset -= 290410379) * 1216585693 - 1] = (byte) (0 - value);
	}

	@Override
	protected boolean matchesSlot(int plane, int x, int y, CollisionMap collisionMap) {
		return -906535551 * this.x == x && this.y * 1024531605 == y;
	}

	@Override
	protected boolean matchesSlotChecked(int plane, int x, int y, CollisionMap collisionMap, int guard) {
		try {
			if (this.x * -906535551 == x) {
				if (guard <= -1006641339) {
					throw new IllegalStateException();
				}

				if (this.y * 1024531605 == y) {
					if (guard <= -1006641339) {
						throw new IllegalStateException();
					}

					return true;
				}
			}

			return false;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "bn.af(" + ')');
		}
	}

	@Override
	protected boolean matchesSlotAlt(int plane, int x, int y, CollisionMap collisionMap) {
		return -906535551 * this.x == x && this.y * 1024531605 == y;
	}

	@Override
	protected boolean matchesSlotStrict(int plane, int x, int y, CollisionMap collisionMap) {
		return -906535551 * this.x == x && this.y * 1024531605 == y;
	}

	@Override
	protected boolean matchesSlotLoose(int plane, int x, int y, CollisionMap collisionMap) {
		return -906535551 * this.x == x && this.y * 1024531605 == y;
	}

	SlotMatcher() {
	}
}
