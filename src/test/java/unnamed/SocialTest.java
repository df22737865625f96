package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.GameConnectionTest.await;
import static unnamed.GameConnectionTest.click;
import static unnamed.GameConnectionTest.type;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;
import org.junit.jupiter.api.io.TempDir;
import net.runelite.api.GrandExchangeOfferState;
import standin.StandInHost;

/**
 * The social lists and chats from the README's start: alice logs in through the login box, bob as a second account (a plain
 * socket client of the stand-in: the client's own login packet, then its packets read and sent with the login's
 * ISAAC streams). The root interface (from a content folder) has buttons whose press scripts call the social
 * opcodes (group 36): add a friend, ignore a name, join (and leave) a friends chat, send a private message, rank a
 * friend, remove a friend and an ignored name; the chat line is typed on the game's canvas.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class SocialTest {

	/**
	 * The root interface's buttons are written under 12/7, and the host is given the same id
	 * through standin.root.
	 */
	static final int ROOT = 7;

	/** The buttons: each a press script (its id) and the strings handed to it. */
	static final Object[][] BUTTONS = {
			{1, "bob"}, {1, ""}, {2, "carol"}, {3, "bob"}, {4, "bob", "hi bob"}, {7, "bob"}, {3, ""}, {5, "bob"}, {6, "carol"}};

	static client game;
	static Bob bob;

	@BeforeAll
	static void start(@TempDir Path dir) throws Exception {
		Path content = dir.resolve("content");
		// Script id n calls ops[n - 1]. Id 4 (3603) pushes two strings, the name and the message.
		int[] ops = {3600, 3601, 3602, 3603, 3604, 3605};
		for (int id = 1; id <= 6; id++) {
			write(content.resolve("17/" + id), id == 4 ? script(35, 0, 35, 1, 3603, 0, 21, 0) : script(35, 0, ops[id - 1], 0, 21, 0));
		}
		// Script 7 pushes the name and the int 3 for 3606. Button 5 runs it, and friendsAndIgnores
		// waits for rank 3.
		write(content.resolve("17/7"), script(35, 0, 0, 3, 3606, 0, 21, 0));
		for (int i = 0; i < BUTTONS.length; i++) {
			// Button i stands at x = i * 60. press(i) clicks at 10 + i * 60, inside the button's
			// 50 wide layer.
			write(content.resolve("12/" + ROOT + "/" + i), button(i * 60, BUTTONS[i]));
		}
		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.cache", content.toString());
		System.setProperty("standin.root", Integer.toString(ROOT));
		System.setProperty("standin.accounts", "alice:secret,bob:secret");
		System.setProperty("standin.clans", "alice:Knights,bob:Knights");
		System.setProperty("standin.offers", "alice/0/9/4151/1500000/10/4/6000000,alice/1/5/995/1/10/10/10,bob/0/1/995/5/1/0/0");
		StandInHost.main(new String[0]);
		game = (client) BaseStore.gameClient;
		await(() -> client.gameState * 1412765109 == 10, "the title screen");
		// Bob connects before alice logs in, so he is online when she adds him.
		bob = new Bob();
		GameConnectionTest.logIn(game, "alice", "secret");
		await(() -> client.gameState * 1412765109 == 30 && Bounds.cachedBounds != null && Bounds.cachedBounds.name != null, "alice in the game, with her name");
	}

	@Test
	@Order(1)
	void friendsAndIgnores() throws Exception {
		FriendListManager friends = SlotMatcher.friendListManager;
		// The empty name is pressed first. The assert below checks it never reached the server.
		press(1);
		press(0);
		await(() -> friends.getFriendContainer().countNodes((byte) 0) == 1, "bob on the friend list");
		assertTrue(FriendListManager.isFriendOnlineStatic(friends, new NameText("bob", null), -1292272667), "bob is online");
		assertFalse(StandInHost.gameServer.getReceived().contains("alice: 5 1"), "the empty name was not sent");
		press(2);
		await(() -> friends.isIgnored(new NameText("carol", null)), "carol on the ignore list");
		press(5);
		await(() -> ((FriendRank) friends.getFriendContainer().findByName("bob")).getRatio() == 3, "bob's rank 3 back from the server");
	}

	@Test
	@Order(2)
	void chat() throws Exception {
		// alice's line comes back in her own player update, and bob's session gets it in his
		type(game, "hello bob\n");
		awaitLine(2, "alice", "hello bob");
		byte[] coded = chatText("hello bob");
		for (int i = 0; i < coded.length; i++) {
			// Bob's player update carries each chat byte plus 128, so the search uses shifted
			// bytes. For example, 10 becomes 138.
			coded[i] += 128;
		}
		await(() -> bob.received(5, coded), "alice's line in bob's player update");
		// bob's line (his player placed with his name) and private message reach alice
		bob.send(12, concat(new byte[] {0, 0, 0}, chatText("hi alice")));
		awaitLine(2, "bob", "hi alice");
		bob.send(25, concat("alice\0".getBytes(StandardCharsets.ISO_8859_1), chatText("psst")));
		awaitLine(client.CHAT_PRIVATE, "bob", "psst");
		press(4);
		await(() -> bob.received(53, concat("alice\0".getBytes(StandardCharsets.ISO_8859_1), chatText("hi bob"))), "alice's private message at bob");
		// a "::" command goes to the server, which broadcasts this one
		type(game, "::broadcast Game over\n");
		awaitLine(14, "", "Game over");
	}

	@Test
	@Order(3)
	void friendsChat() throws Exception {
		bob.send(2, "bob\0\u0080".getBytes(StandardCharsets.ISO_8859_1));
		press(3);
		await(() -> Globals.sessionHandle != null && ((FriendsChat) Globals.sessionHandle).countNodes((byte) 0) == 2, "the channel with both");
		FriendsChat chat = (FriendsChat) Globals.sessionHandle;
		assertEquals("Bob", chat.getName());
		assertEquals(0, chat.getRank());
		type(game, "/hi all\n");
		awaitLine(client.CHAT_FRIENDS, "alice", "hi all");
		assertEquals("bob", ObjectCache.getEntryAt(client.CHAT_FRIENDS, 0).prefix);
		press(6);
		await(() -> Globals.sessionHandle == null, "alice out of the friends chat");
	}

	@Test
	@Order(4)
	void clanChannelAndSettings() {
		ScriptEvent channel = client.scriptEvents[0];
		assertEquals("Knights", channel.label);
		assertEquals(2, channel.memberCount(0));
		assertEquals("bob", channel.memberAt(0).getName());
		assertEquals("alice", channel.memberAt(1).getName());
		ClanData settings = client.clanSettings[0];
		assertEquals("Knights", settings.name);
		// names may run past count, so only the first count entries are compared.
		assertEquals(List.of("alice", "bob"), java.util.Arrays.asList(settings.names).subList(0, settings.count * -2058643207));
	}

	@Test
	@Order(5)
	void offersAndHistory() throws Exception {
		assertEquals(4151, client.offers[0].getItemId());
		assertEquals(GrandExchangeOfferState.SELLING, client.offers[0].getState());
		assertEquals(GrandExchangeOfferState.BOUGHT, client.offers[1].getState());
		assertEquals(GrandExchangeOfferState.EMPTY, client.offers[2].getState());
		assertEquals(1, Task.list.items.size());
		assertEquals(995, ((SortableEntry) Task.list.items.get(0)).location.getItemId());
		// bob logs out: his player goes, and the friend list shows it after its 5 seconds
		assertNotNull(FileStore2.world.players.get(1), "bob's player (index 1) in alice's world");
		// Closing the socket also ends bob's reader thread through its read failure.
		bob.socket.close();
		await(() -> FileStore2.world.players.get(1) == null, "bob's player gone");
		awaitLine(5, "", "bob has logged out.");
		assertFalse(FriendListManager.isFriendOnlineStatic(SlotMatcher.friendListManager, new NameText("bob", null), -1292272667));
		await(() -> client.scriptEvents[0].memberCount(0) == 1 && "alice".equals(client.scriptEvents[0].memberAt(0).getName()), "bob gone from the clan channel");
		// bob off the friend list, carol off the ignore list, and the server told
		press(7);
		press(8);
		FriendListManager friends = SlotMatcher.friendListManager;
		await(() -> friends.getFriendContainer().countNodes((byte) 0) == 0 && !friends.isIgnored(new NameText("carol", null))
				&& StandInHost.gameServer.getReceived().containsAll(List.of("alice: 6 4", "alice: 9 6")), "both lists empty");
		// The tests run in order and share one client, so it is stopped only in the last one.
		game.stop();
		game.destroy();
	}

	static void press(int button) throws InterruptedException {
		click(game, 10 + button * 60, 10);
		// The pause lets the client handle the click before the next press. Results are awaited
		// separately.
		Thread.sleep(300);
	}

	static void awaitLine(int type, String sender, String text) throws InterruptedException {
		await(() -> ObjectCache.getCount(type) > 0 && sender.equals(ObjectCache.getEntryAt(type, 0).sender)
				&& text.equals(ObjectCache.getEntryAt(type, 0).text), "the chat line " + sender + ": " + text);
	}

	/** A chat text as the client writes it (TextCodec: its length, the Huffman-coded bytes). */
	static byte[] chatText(String text) {
		ByteBuffer2 buffer = new ByteBuffer2(new byte[100]);
		TextCodec.encode(buffer, text, 0);
		// Only the bytes the encoder wrote are kept, not the rest of the 100 byte buffer.
		return java.util.Arrays.copyOf(buffer.data, buffer.offset * 1216585693);
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] both = java.util.Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, both, a.length, b.length);
		return both;
	}

	static void write(Path file, byte[] data) throws Exception {
		Files.createDirectories(file.getParent());
		Files.write(file, data);
	}

	/** A script (CellAssignTask.decodeDefinition's format): no name, opcode and operand pairs, two string locals. */
	static byte[] script(int... code) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// A 0 byte here means the script has no name.
		out.write(0);
		for (int i = 0; i < code.length; i += 2) {
			out.write(code[i] >> 8);
			out.write(code[i]);
			// Opcodes below 100, other than 21, take a four byte operand. The rest take one byte.
			// Either way only the low byte is written, so operands must fit 0 to 255. For example,
			// (0, 3) becomes 0 0 0 0 0 3.
			if (code[i] < 100 && code[i] != 21) {
				out.writeBytes(new byte[] {0, 0, 0, (byte) code[i + 1]});
			} else {
				out.write(code[i + 1]);
			}
		}
		// The instruction count is code.length / 2, written in one byte of a four byte int.
		out.writeBytes(new byte[] {0, 0, 0, (byte) (code.length / 2), 0, 0, 0, 0, 0, 0, 0, 2, 0, 0, 1});
		return out.toByteArray();
	}

	/** A button of the root interface in the versioned format (ArrayUtil.decodeVersioned): a 50 x 20 layer with a press handler. */
	static byte[] button(int x, Object[] handler) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// x is two big-endian bytes. The last button, at 8 * 60 = 480, needs both.
		out.writeBytes(new byte[] {-1, 1, 0, 0, 0, (byte) (x >> 8), (byte) x, 0, 0, 0, 50, 0, 20, 0, 0, 0, 0, -1, -1, 0});
		out.writeBytes(new byte[11]);
		out.writeBytes(new byte[11]);
		out.write(handler.length);
		for (Object argument : handler) {
			if (argument instanceof Integer) {
				// An integer argument is tag 0, then four bytes with only the low byte set. Script
				// ids 1 to 7 fit.
				out.writeBytes(new byte[] {0, 0, 0, 0, (byte) (int) (Integer) argument});
			} else {
				// A string argument is tag 1, then its Latin-1 bytes ending in 0.
				out.write(1);
				out.writeBytes(((String) argument).getBytes(StandardCharsets.ISO_8859_1));
				out.write(0);
			}
		}
		out.writeBytes(new byte[16]);
		return out.toByteArray();
	}

	/** The second account: logged in with the client's login packet, its packets kept as opcode and body. */
	static final class Bob {
		final Socket socket;
		final OutputStream out;
		final Codec outCipher;
		final List<byte[]> packets = new CopyOnWriteArrayList<>();

		Bob() throws Exception {
			socket = new Socket("127.0.0.1", Integer.getInteger("client.loginport"));
			out = socket.getOutputStream();
			out.write(LoginExchange.loginPacket("bob", "secret"));
			// The seeds are copied so bob's ciphers don't share the static array.
			int[] seeds = LoginExchange.seeds.clone();
			outCipher = new Codec(seeds);
			int[] inbound = new int[4];
			for (int i = 0; i < 4; i++) {
				// The inbound stream is seeded with each seed plus 50, and the outbound one with
				// the seeds as they are. For example, seed 7 gives 57.
				inbound[i] = seeds[i] + 50;
			}
			Codec inCipher = new Codec(inbound);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			assertEquals(2, in.readUnsignedByte(), "bob's login accepted");
			// The login reply: the machine's id (24 bytes), rights, the player's index.
			in.readFully(new byte[27]);
			// Any read failure, including the socket closing, ends this loop silently.
			Thread reader = new Thread(() -> {
				try {
					while (true) {
						// The opcode is the byte minus the next cipher value, kept to 0 to 255.
						// For example, 10 - 250 & 0xff gives 16.
						int opcode = in.readUnsignedByte() - inCipher.nextInt((byte) 0) & 0xff;
						// A size of -2 means a two byte length follows. Any other size is the
						// body's fixed length.
						int length = ModelEntry.buildTable(0)[opcode].length;
						byte[] body = new byte[length == -2 ? in.readUnsignedShort() : length];
						in.readFully(body);
						packets.add(concat(new byte[] {(byte) opcode}, body));
					}
				} catch (Exception e) {
				}
			});
			// As a daemon, the reader never keeps the JVM alive.
			reader.setDaemon(true);
			reader.start();
		}

		void send(int opcode, byte[] body) throws Exception {
			out.write(opcode + outCipher.nextInt((byte) 0) & 0xff);
			// The length is one byte, so a body must stay under 256 bytes.
			out.write(body.length);
			out.write(body);
		}

		/** True once a packet of that opcode holds these bytes. */
		boolean received(int opcode, byte[] part) {
			for (byte[] packet : packets) {
				// Index 0 is the opcode byte, so > 0 only accepts a match inside the body.
				if (packet[0] == opcode && indexOf(packet, part) > 0) {
					return true;
				}
			}
			return false;
		}

		static int indexOf(byte[] data, byte[] part) {
			for (int i = 0; i + part.length <= data.length; i++) {
				if (java.util.Arrays.equals(data, i, i + part.length, part, 0, part.length)) {
					return i;
				}
			}
			return -1;
		}
	}
}
