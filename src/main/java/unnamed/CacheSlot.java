/*
 * Pools outgoing packet buffers and also carries a few static helpers that forward to other client
 * code. acquire pops a slot from the shared 300-entry static stack or allocates a new one, picks a
 * BitPacketBuffer capacity from the packet type's length, attaches the codec and writes the type
 * id as the first byte. returnToPool, releaseSelf, recycle and releaseInstance push a slot back
 * onto that stack and drop it silently once the stack is full.
 */
package unnamed;

import java.util.Iterator;

public class CacheSlot extends DoublyLinkedNode {

	public static final int DEFAULT_CAPACITY = 260;

	public static final int SMALL_CAPACITY = 20;

	public static final int LARGE_CAPACITY = 10000;

	static final int FORMAT_VERSION = 2;

	public BitPacketBuffer buffer;

	public int cursor;

	public int sizeClass;

	public PacketType source;

	public static int poolSize = 0;

	/**
	 * Free-slot stack: the count read back from poolSize marks its top, and pushes stop once that
	 * count reaches this array's length.
	 */
	public static CacheSlot[] pool = new CacheSlot[300];


	public static void releaseInstance(CacheSlot slot) {
		if (slot == null) {
			slot.recycle();
		}
		if (poolSize * -970155801 >= pool.length) {
			return;
		}
		// poolSize is bumped before the index is computed, so the slot lands at the new count
		// minus one; acquire reverses the same step before reading, so the two constants must stay
		// paired.
		pool[(poolSize += 1505163991) * -970155801 - 1] = slot;
	}

	public void returnToPool(int guard) {
		try {
			if (poolSize * -970155801 >= pool.length) {
				return;
			}
			pool[(poolSize += 1505163991) * -970155801 - 1] = this;
		}

		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.aw(" + ')');
		}
	}

	public static int packIndex(int key, int scriptId, int guard) {
		try {
			// The shift binds looser than the subtraction: key 0 and scriptId 5 give (-3 << 8) + 5
			// = -763.
			return (-3 - key << 8) + scriptId;
		}

		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.aw(" + ')');
		}
	}

	/** Sets the three lines of the message shown on the login screen. */
	static void setLines(String line1, String line2, String line3, int guard) {
		ClientConfig.messageLine1 = line1;
		ClientConfig.messageLine2 = line2;
		ClientConfig.messageLine3 = line3;
	}

	public static void prepareStream(ChangeMessage message, byte guard) {
		try {
			CellAssignTask.runScriptEvent(message, 500000, 475000, -1566246001);
		}

		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.af(" + ')');
		}
	}

	public static CacheSlot acquire(PacketType packetType, Codec codec) {
		// reuse a pooled slot when one is available
		CacheSlot pooled;
		if(0 == -970155801 * poolSize) {
			pooled = new CacheSlot();
		} else {
			pooled = pool[(poolSize -= 1505163991) * -970155801];
		}

		CacheSlot slot = pooled;
		slot.source = packetType;
		slot.sizeClass = packetType.length * 776030197;
		// The -1 and -2 checks must come first, since both would otherwise pass the 18 test and
		// get only 20 bytes; a size reading back as 50 gets 100 bytes.
		if(877204477 * slot.sizeClass == -1) {
			slot.buffer = new BitPacketBuffer(260);
		} else if(-2 == slot.sizeClass * 877204477) {
			slot.buffer = new BitPacketBuffer(10000);
		} else if(877204477 * slot.sizeClass <= 18) {
			slot.buffer = new BitPacketBuffer(20);
		} else if(877204477 * slot.sizeClass <= 98) {
			slot.buffer = new BitPacketBuffer(100);
		} else {
			slot.buffer = new BitPacketBuffer(260);
		}

		slot.buffer.setCipher(codec, 1930015);
		slot.buffer.writeByte(packetType.id * 1056112779, 819016653);
		// A pooled slot keeps the cursor from its last use, so it is zeroed on every acquire.
		slot.cursor = 0;
		return slot;
	}

	public void releaseSelf() {
		if(poolSize * -970155801 >= pool.length) {
			return;
		} else {
			pool[(poolSize += 1505163991) * -970155801 - 1] = this;
		}
	}

	/**
	 * Nothing checks whether this slot is already pooled, so releasing it twice stores it twice.
	 */
	public void recycle() {
		if (poolSize * -970155801 >= pool.length) {
			return;
		}
		pool[(poolSize += 1505163991) * -970155801 - 1] = this;
	}

	static final void flushPending(byte state) {
		try {
			Iterator iterator = client.worldViewManager.iterator();
			while (iterator.hasNext()) {
				// With a state other than 1, the method leaves at the first view or at the active
				// handler, so element refreshes still run when no view exists.
				if (state != 1) {
					return;
				}
				WorldViewImpl scene = (WorldViewImpl) iterator.next();
				for (int i = 0; i < -1051146723 * client.playerSync.activeCount; i++) {
					if (state != 1) {
						return;
					}
					// Active indices with no entry in this scene's player table give null and are
					// skipped.
					Player player = (Player) NodeHashTable.findIn(scene.players, client.playerSync.activeIndices[i]);
					if (player != null) {
						if (state != 1) {
							throw new IllegalStateException();
						}
						Player.processPlayerEnd(player, 1215042326);
					}
				}
			}
			for (Element element : (Iterable<Element>) ObjectCache.nodeCache) {
				element.refresh((byte) -19);
			}
			if (Globals.activeHandler != null) {
				if (state != 1) {
					return;
				}
				Globals.activeHandler.flush((byte) 127);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "my.oi(" + ')');
		}
	}
}
