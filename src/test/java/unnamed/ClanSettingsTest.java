package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/**
 * Clan settings updates (RegionData and its sections) applied to the clan's settings (ClanData), and
 * clan channel updates (WidgetGroup and its entries) applied to the channel (ScriptEvent).
 */
class ClanSettingsTest {

	/**
	 * Every byte differs, so a byte-order mistake in the timestamp would not match.
	 */
	static final long TIMESTAMP = 0x1122334455667788L;

	static byte[] update(int revision, int rank) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Big-endian 8-byte timestamp, then a big-endian 4-byte revision.
		for (int shift = 56; shift >= 0; shift -= 8) {
			out.write((int) (TIMESTAMP >>> shift));
		}
		out.write(revision >>> 24);
		out.write(revision >>> 16);
		out.write(revision >>> 8);
		out.write(revision);
		// section 2: add a member, no name hash (255), then the name
		out.write(2);
		out.write(255);
		out.writeBytes("Zed".getBytes(StandardCharsets.ISO_8859_1));
		// Ends the name.
		out.write(0);
		// section 4: member 0 gets the rank
		out.write(4);
		out.write(0);
		out.write(0);
		out.write(rank);
		// Ends the list of sections.
		out.write(0);
		return out.toByteArray();
	}

	@Test
	void anUpdateAppliesOnlyToTheRevisionItWasMadeFor() {
		ClanData clan = new ClanData();
		// The clan must hold the same timestamp and revision the update was made for. Both are
		// stored multiplied by the factors their fields are read with.
		clan.syncTimestamp = TIMESTAMP * -1837154607505206667L;
		clan.syncRevision = 7 * 21696155;

		RegionData.run(new RegionData(new ByteBuffer2(update(7, 3))), clan);
		assertEquals(1, clan.count * -2058643207);
		assertEquals("Zed", clan.names[0]);
		assertEquals(3, clan.ranks[0]);
		assertEquals(8, clan.syncRevision * 1414997907, "each applied update moves the revision on");

		// the same update again is for a revision the clan has left behind: refused, nothing changes
		assertThrows(RuntimeException.class, () -> RegionData.run(new RegionData(new ByteBuffer2(update(7, 9))), clan));
		assertEquals(1, clan.count * -2058643207);
		assertEquals(3, clan.ranks[0]);
	}

	static byte[] channelUpdate(long group, long version, String name, int world) {
		// Big-endian by default. 64 bytes fit only short names like those used here.
		java.nio.ByteBuffer bytes = java.nio.ByteBuffer.allocate(64);
		bytes.putLong(group).putLong(version);
		// entry 1: a member joins: no id (255), name, world, rank, a long
		bytes.put((byte) 1).put((byte) 255).put(name.getBytes(StandardCharsets.ISO_8859_1)).put((byte) 0);
		bytes.putShort((short) world).put((byte) 4).putLong(0L);
		bytes.put((byte) 0);
		// Trimmed to what was written, so the reader sees no trailing zeros.
		return java.util.Arrays.copyOf(bytes.array(), bytes.position());
	}

	@Test
	void aChannelUpdateAddsItsMemberForTheMatchingVersion() {
		ScriptEvent channel = new ScriptEvent();
		channel.groupId = 99L;
		channel.version = 5L * 6679429643249159237L;
		// Applied because the group id (99) and version (5) both match the channel.
		new WidgetGroup(new ByteBuffer2(channelUpdate(99L, 5L, "Zed", 302))).apply(channel, 0);
		assertEquals(1, channel.memberCount(0));
		assertEquals("Zed", channel.memberAt(0).getName());
		assertEquals(302, channel.memberAt(0).getWorld());
		// The version moves from 5 to 6, so an update made for 5 is refused next.
		assertEquals(6L, channel.version * -2045762478009047411L);
		// an update made for version 5 no longer fits
		WidgetGroup stale = new WidgetGroup(new ByteBuffer2(channelUpdate(99L, 5L, "Amy", 301)));
		assertThrows(RuntimeException.class, () -> stale.apply(channel, 0));
		assertEquals(1, channel.memberCount(0));
	}
}
