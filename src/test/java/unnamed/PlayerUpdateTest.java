package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/**
 * Players: the player update stream decoded by PlayerSyncManager, past what the start
 * test (ActorsInTheGameTest: the local player's placement, look and steps) shows: another player
 * placed and removed, and a cycle whose size or skip runs disagree with what it holds refused.
 */
class PlayerUpdateTest {
	/** client.localPlayerIndex is read * -968136727; this is its write constant. */
	static final int LOCAL_INDEX_WRITE = (int) modInverse(-968136727);
	static final int LOCAL = 1;

	StandInCallbacks host;
	PlayerSyncManager sync;

	/**
	 * Inverse of an odd value modulo 2^32, so that v * inverse, later read back as field * value,
	 * gives v again because both products wrap the same way. BigInteger.modInverse throws for an
	 * even value, which has no inverse.
	 */
	static long modInverse(int value) {
		return java.math.BigInteger.valueOf(value & 0xffffffffL).modInverse(java.math.BigInteger.ONE.shiftLeft(32)).intValue();
	}

	/** Bits written most significant first, as BitPacketBuffer.readBits takes them. */
	static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		/**
		 * Bits not yet written out, fewer than 8 of them, and how many there are.
		 */
		long pending;
		int count;

		Bits put(int width, int value) {
			for (int i = width - 1; i >= 0; --i) {
				// Takes bit i of value, highest first; only the low width bits of value are ever
				// written.
				this.pending = this.pending << 1 | (value >> i & 1);
				if (++this.count == 8) {
					this.out.write((int) this.pending);
					this.pending = 0;
					this.count = 0;
				}
			}
			return this;
		}

		/** Ends a bit section: the last byte is filled up, as endBitAccess rounds up. */
		Bits end() {
			if (this.count > 0) {
				this.put(8 - this.count, 0);
			}
			return this;
		}

		BitPacketBuffer buffer() {
			// The constructor's array is replaced by the written bytes. An offset of 0 needs no
			// write constant, since 0 reads as 0 whatever the read constant.
			BitPacketBuffer buffer = new BitPacketBuffer(1);
			buffer.data = this.out.toByteArray();
			buffer.offset = 0;
			return buffer;
		}
	}

	@BeforeEach
	void setUp() throws Exception {
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		this.host = new StandInCallbacks();
		client.callbacks = this.host;
		client.worldViewManager = new WorldViewManager();
		client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		// Stored with the write constant, so that the client reads the local index back as 1.
		client.localPlayerIndex = LOCAL * LOCAL_INDEX_WRITE;
		this.sync = new PlayerSyncManager();
		client.playerSync = this.sync;
	}

	/** The login's placement: the local player at (x, y) on plane 0, every other slot at 0, 0. */
	void placeLocal(int x, int y) {
		// y goes in the low 14 bits, x in the next 14 and the plane (0) in the top 2: 50 << 14 |
		// 60 = 819260.
		Bits bits = new Bits().put(30, x << 14 | y);
		// Slot 0 is never written: slots 1 to 2047, less the local one, give 2046 records of 18
		// bits.
		for (int i = 1; i < 2048; ++i) {
			if (i != LOCAL) {
				bits.put(18, 0);
			}
		}
		PlayerSyncManager.loadLocalPlayer(this.sync, bits.end().buffer());
	}

	/** One cycle in which only the local player moves one step in direction (0..7). */
	static Bits walkCycle(int direction) {
		// A skip run is stored as its length minus one: the 2046 idle slots are written as 2045.
		Bits bits = new Bits();
		// Pass 1 (active slots): the local slot has a record: no extended block, type 1, direction.
		bits.put(1, 1).put(1, 0).put(2, 1).put(3, direction).end();
		// Passes 2 and 3 have no slots; pass 4 covers the 2046 idle slots with one skip run.
		bits.put(1, 0).put(2, 3).put(11, 2045).end();
		return bits;
	}

	@Test
	void anotherPlayerAppearsInTheViewAndLeavesIt() {
		this.placeLocal(50, 60);
		Bits appear = new Bits();
		// Pass 1: the local slot is skipped (a run of just itself).
		appear.put(1, 0).put(2, 0).end();
		// Pass 4: slot 2 is placed at (52, 60); a run covers the other 2045 idle slots.
		appear.put(1, 1).put(2, 0).put(1, 0).put(13, 52).put(13, 60).put(1, 0);
		// 2044: the run covering the 2045 remaining idle slots, stored as its length minus one.
		appear.put(1, 0).put(2, 3).put(11, 2044).end();
		BitPacketBuffer first = appear.buffer();
		PlayerSyncManager.syncFromStream(this.sync, first, first.data.length);
		Player other = FileStore2.world.getPlayerAt(2);
		assertNotNull(other);
		// The x is read with its read constant; 52 * 128 + 64 = 6720 is the centre of tile 52,
		// with tiles 128 units wide.
		assertEquals(52 * 128 + 64, other.x * 303437413);

		Bits leave = new Bits();
		// Pass 2 (the slots skipped or placed last cycle): the local slot skipped, slot 2 leaves
		// (type 0 without an extended block or a trailing record).
		leave.put(1, 0).put(2, 0).put(1, 1).put(1, 0).put(2, 0).put(1, 0).end();
		// Pass 3: the idle slots skipped last cycle, all in one run.
		leave.put(1, 0).put(2, 3).put(11, 2044).end();
		BitPacketBuffer second = leave.buffer();
		PlayerSyncManager.syncFromStream(this.sync, second, second.data.length);
		assertEquals(null, FileStore2.world.getPlayerAt(2));
		assertNotNull(FileStore2.world.getPlayerAt(LOCAL));
		assertEquals(1, this.host.getEvents(net.runelite.api.events.PlayerDespawned.class).size());
	}

	@Test
	void aCycleWhoseSizeDisagreesWithWhatItHoldsIsRefused() {
		this.placeLocal(50, 60);
		BitPacketBuffer cycle = walkCycle(6).buffer();
		// The declared size is one byte more than the stream holds, so the cycle ends short of it
		// and is refused.
		assertThrows(RuntimeException.class, () -> PlayerSyncManager.syncFromStream(this.sync, cycle, cycle.data.length + 1));

		// A skip run longer than its pass: the stream and the lists no longer agree.
		Bits bits = new Bits();
		bits.put(1, 1).put(1, 0).put(2, 1).put(3, 6).end();
		// 2046 stands for a run of 2047, one more than the 2046 idle slots pass 4 can cover.
		bits.put(1, 0).put(2, 3).put(11, 2046).end();
		BitPacketBuffer overrun = bits.buffer();
		assertThrows(RuntimeException.class, () -> PlayerSyncManager.syncFromStream(this.sync, overrun, overrun.data.length));
	}
}
