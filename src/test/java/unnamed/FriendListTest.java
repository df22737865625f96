package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/** The friend list's records (FriendNodeTable): a friend's rename. */
class FriendListTest {

	static final class Packet {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();

		Packet string(String s) {
			out.writeBytes(s.getBytes(StandardCharsets.ISO_8859_1));
			out.write(0);
			return this;
		}

		Packet b(int v) {
			out.write(v);
			return this;
		}

		Packet s(int v) {
			// Big-endian: the high byte first.
			return b(v >> 8).b(v);
		}

		Packet i(int v) {
			// An int as two shorts, the high half first.
			return s(v >>> 16).s(v);
		}

		/** One friend record: link flag, name, previous name, world, rank, flags, [world data], trailing string. */
		Packet friend(boolean linked, String name, String previous, int world) {
			// Rank and flags are both written as 0.
			b(linked ? 1 : 0).string(name).string(previous).s(world).b(0).b(0);
			// World data follows only for a friend on a world (world > 0), so the reader stays
			// aligned.
			if (world > 0) {
				string("World " + world).b(0).i(0);
			}
			return string("");
		}

		ByteBuffer2 buffer() {
			return new ByteBuffer2(out.toByteArray());
		}
	}

	/** Name changes are posted to the host through the game client's callbacks. */
	@BeforeEach
	void host() throws Exception {
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
	}

	static void apply(FriendNodeTable table, Packet packet) {
		ByteBuffer2 buffer = packet.buffer();
		// The length is the whole packet, so every record in it is read.
		FriendNodeTable.applyGuardedUpdates(table, buffer, buffer.data.length, -1006641339);
	}

	static NameText name(String s) {
		return new NameText(s, null);
	}

	/** The start's test (SocialTest) has friends come online and go; here a rename keeps the entry. */
	@Test
	void aRenamedFriendKeepsItsEntry() {
		FriendNodeTable table = new FriendNodeTable(null);
		apply(table, new Packet().friend(false, "Alice", "", 5).friend(false, "Bob", "", 0));
		// The previous name "Alice" makes this a rename of the existing entry, not a third one.
		apply(table, new Packet().friend(true, "Alicia", "Alice", 5));
		// Two entries: Alice, renamed, and Bob.
		assertEquals(2, table.countNodes((byte) 0));
		assertNotNull(NameTable.findNode(table, name("Alicia"), (byte) 7));
		assertNull(NameTable.findNode(table, name("Alice"), (byte) 7));
		// The renamed entry keeps world 5 from the first packet.
		assertTrue(table.isNodeValid(name("Alicia"), true, 0), "still on world 5");
	}
}
