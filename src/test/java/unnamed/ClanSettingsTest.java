package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;

/** Job 22: clan settings updates (RegionData and its sections) applied to the clan's settings (ClanData). */
class ClanSettingsTest {

	static final long TIMESTAMP = 0x1122334455667788L;

	static byte[] update(int revision, int rank) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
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
		out.write(0);
		// section 4: member 0 gets the rank
		out.write(4);
		out.write(0);
		out.write(0);
		out.write(rank);
		out.write(0);
		return out.toByteArray();
	}

	@Test
	void anUpdateAppliesOnlyToTheRevisionItWasMadeFor() {
		ClanData clan = new ClanData();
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
}
