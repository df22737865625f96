package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import net.runelite.api.events.FriendsChatMemberJoined;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/** The friends chat channel's packet (FriendsChat): our rank, the members' events, a header-only packet. */
class FriendsChatTest {

	StandInCallbacks host;

	@BeforeEach
	void host() throws Exception {
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		host = new StandInCallbacks();
		client.callbacks = host;
	}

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

		Packet i(int v) {
			// Big-endian: the high byte first.
			return b(v >>> 24).b(v >>> 16).b(v >>> 8).b(v);
		}

		/** The header: owner, channel name (a base-37 long: a-z are 1-26), kick rank, member count. */
		Packet header(String owner, String name, int kickRank, int count) {
			string(owner);
			long encoded = 0;
			for (char c : name.toCharArray()) {
				// For "chat": c=3, h=8, a=1, t=20, so ((3*37+8)*37+1)*37+20 = 162968.
				encoded = encoded * 37 + (c - 'a' + 1);
			}
			// The long goes out in 8 bytes, high byte first.
			for (int shift = 56; shift >= 0; shift -= 8) {
				b((int) (encoded >>> shift));
			}
			// A count of -1 goes out as the byte 0xff, the header-only form.
			return b(kickRank).b(count);
		}

		Packet member(String name, int world, int rank) {
			// Name, world, rank, then a trailing empty string per member.
			return string(name).i(world).b(rank).string("");
		}
	}

	/** The start's test (SocialTest) joins a channel; here a header-only packet (count -1) keeps the members. */
	@Test
	void aHeaderOnlyPacketKeepsTheMembers() {
		NameText me = new NameText("Me", null);
		// The lambda gives our own name; the member with that name sets the channel's rank.
		FriendsChat chat = new FriendsChat(null, guard -> me);
		Packet packet = new Packet().header("Owner", "chat", 3, 2).member("Me", 301, 2).member("Other", 302, 0);
		chat.readFriendsChat(new ByteBuffer2(packet.out.toByteArray()), (byte) 1);
		assertEquals(2, chat.getRank(), "our own entry gives the channel our rank");
		// Each member read posts one deferred join event to the host.
		assertEquals(2, host.getDeferred().stream().filter(e -> e instanceof FriendsChatMemberJoined).count());

		Packet header = new Packet().header("Owner", "chat", 5, -1);
		chat.readFriendsChat(new ByteBuffer2(header.out.toByteArray()), (byte) 1);
		assertEquals(5, chat.kickRank);
		// The header-only packet takes the new kick rank and leaves both members in place.
		assertEquals(2, chat.countNodes((byte) 0));
	}

	/** A channel name long of 0 decodes to no name: the name stays null and the members are still read. */
	@Test
	void aZeroNameLongLeavesTheNameNull() {
		FriendsChat chat = new FriendsChat(null, guard -> new NameText("Me", null));
		// An empty name encodes to the long 0.
		Packet packet = new Packet().header("Owner", "", 3, 1).member("Other", 302, 0);
		chat.readFriendsChat(new ByteBuffer2(packet.out.toByteArray()), (byte) 1);
		assertNull(chat.name);
		assertEquals(1, chat.countNodes((byte) 0));
	}
}
