// Stand-in for the game's server, which can't be had here: a plain one that takes over each connection the stand-in
// login server accepted. It keeps no game rules. Its packets (README, "The stand-in game server"): each opcode is
// masked with an ISAAC stream seeded with the login's seeds + 50, and a variable body is preceded by its length
// short. After the login reply (rights byte, local player index short) it opens the root interface, sends the region
// around the start tile, the local player's placement and one loc spawn, graphics object and projectile near it, then
// a player update each game tick (600 ms), and the region again when a step nears the loaded area's edge. What the
// client sends (opcodes masked with the login's seeds) is read by the client's packet sizes and kept for a look.
// Settings: standin.root (the root interface's group, default PlaceholderCache.ROOT_INTERFACE), standin.sub
// ("parent,group": the sub-interface it opens after the root, in the component of that id, group << 16 | index, with
// type 0; none by default) and standin.start
// ("x,y" or "x,y,plane", the start tile, default 1632,1632,0); standin.rights ("name:rights,...", the rights byte of
// the login reply, default 0); standin.song, standin.jingle, standin.sound (a group id each: sent after the login);
// standin.settings (the account's settings, sent after the root interface for the page's settings cookie; none by
// default); standin.npc ("id" or "id,x,y": the definition and tile of the NPC each player sees, default 0 two tiles
// east of the start tile); standin.sequences (the players' idle, turn left, turn right, walk and run sequences, ids
// comma-separated, default none). The local player gets a plain look (the body kits 0-6), walks one tile a tick toward the
// tile of its last walk packet, and an NPC update each tick adds the NPC, then keeps it; hit(...) (the typed command
// "::hit DAMAGE HEALTH") gives the NPC a hitsplat and a health bar.
// The social part answers as plainly as a game would: the other logged-in accounts are placed in each session's
// player update (with an appearance block carrying the name), an added friend or ignored name comes back in its
// list (a friend online when logged in; friends are told of logins and logouts), a removed one leaves it, a friend's
// rank comes back in its record, a public chat line goes in the player updates, a private message to the named
// account (or "NAME is offline." to the sender), a friends chat joined comes back with its members, a
// "::broadcast TEXT" command to every session, and an account's clan channel and settings and its Grand Exchange
// offers and history come from the settings (the channel's members told of its login and logout).
// Social settings: standin.clans ("name:clan,name:clan", the clan of
// each account) and standin.offers ("name/slot/flags/item/price/quantity/sold/spent,...", the accounts' offers).
// standin.items ("id,quantity,x,y,id,quantity,x,y,...", the ground items: those in the loaded area are sent with the
// world entities and again with each region).
package standin;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInGameServer {
	private static final Logger log = LoggerFactory.getLogger(StandInGameServer.class);

	/** The server's packets: the opcodes the client reads them under (its EntryKind table). */
	static final int ROOT_INTERFACE = 0;
	static final int SUB_INTERFACE = 1;
	static final int REGION = 3;
	static final int PLAYER_PLACEMENT = 4;
	static final int PLAYER_UPDATE = 5;
	static final int NPC_UPDATE = 6;
	/** The client's walk packet (unnamed.PacketType.LOCATION): length byte, modifier, x and y shorts, ... */
	static final int WALK = 17;
	/** The NPC's index in the client's NPC list. */
	static final int NPC_INDEX = 1;
	static final int PLAY_SONG = 70;
	static final int PLAY_JINGLE = 71;
	static final int PLAY_SOUND = 72;
	static final int SETTINGS = 40;
	static final int LOC_CHANGE = 20;
	static final int GRAPHICS_OBJECT = 22;
	static final int PROJECTILE = 23;
	static final int GROUND_ITEM = 24;

	/** The client's packets by opcode: the body's length, or -1 when a length byte starts it (unnamed.PacketType). */
	static final int[] CLIENT_SIZES = {0, 5, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, 1, 1, 0, 9, 10, 6, -1};

	static final int TICK_MILLIS = 600;

	private final int root;
	private final int startX;
	private final int startY;
	private final int startPlane;
	private final int npcId;
	private final int npcX;
	private final int npcY;
	private final List<Session> sessions = new CopyOnWriteArrayList<>();
	private final List<String> received = new ArrayList<>();
	private final ScheduledExecutorService ticks = Executors.newSingleThreadScheduledExecutor(runnable -> {
		Thread thread = new Thread(runnable, "stand-in game server");
		thread.setDaemon(true);
		return thread;
	});

	/** A server that opens that root interface and starts players at that tile. */
	public StandInGameServer(int root, int startX, int startY, int startPlane) {
		this.root = root;
		this.startX = startX;
		this.startY = startY;
		this.startPlane = startPlane;
		String[] npc = System.getProperty("standin.npc", "0").split(",");
		this.npcId = Integer.parseInt(npc[0].trim());
		this.npcX = npc.length > 2 ? Integer.parseInt(npc[1].trim()) : startX + 2;
		this.npcY = npc.length > 2 ? Integer.parseInt(npc[2].trim()) : startY;
		ticks.scheduleAtFixedRate(this::tick, TICK_MILLIS, TICK_MILLIS, TimeUnit.MILLISECONDS);
	}

	/** A server with the settings standin.root and standin.start. */
	public static StandInGameServer fromSettings() {
		String setting = System.getProperty("standin.start", "");
		String[] start = (setting.isEmpty() ? "1632,1632,0" : setting).split(",");
		return new StandInGameServer(Integer.getInteger("standin.root", PlaceholderCache.ROOT_INTERFACE), Integer.parseInt(start[0].trim()),
				Integer.parseInt(start[1].trim()), start.length > 2 ? Integer.parseInt(start[2].trim()) : 0);
	}

	/** What the clients sent so far, as "username: opcode length", in order. */
	public synchronized List<String> getReceived() {
		return new ArrayList<>(received);
	}

	/** Takes over a connection whose login was accepted (seeds: the login's ISAAC seeds). */
	void accept(Socket socket, int[] seeds, String username) throws IOException {
		int index = 1;
		while (indexInUse(index)) {
			index++;
		}
		Session session = new Session(socket, seeds, username, index);
		session.out.write(rights(username));
		session.out.write(index >> 8);
		session.out.write(index);
		session.send(ROOT_INTERFACE, Shorts.of(root));
		String[] sub = System.getProperty("standin.sub", "").split(",");
		if (sub.length == 2) {
			session.send(SUB_INTERFACE, java.nio.ByteBuffer.allocate(7).putInt(Integer.parseInt(sub[0].trim()))
					.putShort((short) Integer.parseInt(sub[1].trim())).array());
		}
		session.sendSettings(System.getProperty("standin.settings", ""));
		session.send(REGION, session.region());
		session.send(PLAYER_PLACEMENT, session.placement());
		session.sendAudio();
		session.sendWorldEntities();
		session.out.flush();
		session.records.put(index, session.localRecord(-1, Session.appearance(username)));
		sessions.add(session);
		session.socialLogin();
		Thread reader = new Thread(session::read, "stand-in game server client");
		reader.setDaemon(true);
		reader.start();
	}

	/** The account's rights of the setting standin.rights ("name:rights,name:rights"; 0 for the others). */
	static int rights(String username) {
		for (String entry : System.getProperty("standin.rights", "").split(",")) {
			String[] nameAndRights = entry.split(":", 2);
			if (nameAndRights.length == 2 && nameAndRights[0].trim().equalsIgnoreCase(username)) {
				return Integer.parseInt(nameAndRights[1].trim());
			}
		}
		return 0;
	}

	private boolean indexInUse(int index) {
		for (Session session : sessions) {
			if (session.index == index) {
				return true;
			}
		}
		return false;
	}

	private void tick() {
		for (Session session : sessions) {
			try {
				session.walk();
				session.send(PLAYER_UPDATE, session.playerCycle());
				session.send(NPC_UPDATE, session.npcCycle());
				session.out.flush();
			} catch (IOException e) {
				session.close();
			}
		}
	}

	/** One client's connection. */
	final class Session {
		final Socket socket;
		final OutputStream out;
		final Isaac outCipher;
		final Isaac inCipher;
		final String username;
		final int index;
		int x;
		int y;
		final int plane;
		/** The base tile of the last region sent. */
		int baseX;
		int baseY;
		/** The tile of the last walk packet. */
		int walkX;
		int walkY;
		/** Whether the client has the NPC; the hit block queued for its next update, if any. */
		boolean npcAdded;
		byte[] npcHit;
		/** The client's player update state per slot: bit 0 set while the slot was skipped in the last cycle. */
		final int[] flags = new int[2048];
		/** The slots the client has a player in (the local player's from the placement on). */
		final boolean[] present = new boolean[2048];
		/** The records queued for the next player update cycle, by slot. */
		final java.util.Map<Integer, Record> records = new java.util.HashMap<>();

		Session(Socket socket, int[] seeds, String username, int index) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
			int[] outSeeds = new int[4];
			for (int i = 0; i < 4; i++) {
				outSeeds[i] = seeds[i] + 50;
			}
			this.outCipher = new Isaac(outSeeds);
			this.inCipher = new Isaac(seeds);
			this.username = username;
			this.index = index;
			this.x = startX;
			this.y = startY;
			this.plane = startPlane;
			this.walkX = startX;
			this.walkY = startY;
			this.present[index] = true;
		}

		/** A packet: the masked opcode, the length short, the body. */
		synchronized void send(int opcode, byte[] body) throws IOException {
			out.write(opcode + outCipher.next() & 0xff);
			if (opcode != ROOT_INTERFACE && opcode != SUB_INTERFACE) {
				out.write(body.length >> 8);
				out.write(body.length);
			}
			out.write(body);
		}

		/** The account's settings (a string), when it has any: the client keeps them in the page's cookie. */
		void sendSettings(String settings) throws IOException {
			if (!settings.isEmpty()) {
				byte[] text = settings.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
				send(SETTINGS, java.util.Arrays.copyOf(text, text.length + 1));
			}
		}

		/**
		 * The region packet: the scene's base tile (6 chunks before the player's chunk), the count of regions it
		 * covers, a bit per chunk of the 13 x 13 on each plane followed by its 26-bit source (plane << 24 | chunk x <<
		 * 14 | chunk y << 3, so each chunk is itself), then four key ints per region, all 0.
		 */
		byte[] region() throws IOException {
			int baseChunkX = (x >> 3) - 6;
			int baseChunkY = (y >> 3) - 6;
			baseX = baseChunkX * 8;
			baseY = baseChunkY * 8;
			List<Integer> regions = new ArrayList<>();
			Bits bits = new Bits();
			for (int level = 0; level < 4; level++) {
				for (int cx = 0; cx < 13; cx++) {
					for (int cy = 0; cy < 13; cy++) {
						int chunkX = baseChunkX + cx;
						int chunkY = baseChunkY + cy;
						bits.put(1, 1).put(26, level << 24 | chunkX << 14 | chunkY << 3);
						int region = (chunkX / 8 << 8) + chunkY / 8;
						if (!regions.contains(region)) {
							regions.add(region);
						}
					}
				}
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeShort(baseChunkX * 8);
			data.writeShort(baseChunkY * 8);
			data.writeShort(regions.size());
			data.write(bits.end());
			for (int i = 0; i < regions.size() * 4; i++) {
				data.writeInt(0);
			}
			return bytes.toByteArray();
		}

		/**
		 * Once after the region, one of each world entity near the start tile: loc 0 as a ground decoration (type 22, which
		 * blocks no tile) two tiles east, graphics object 0 on the start tile, projectile 0 from it to the tile five east
		 * (after 10 cycles, a flight of 300).
		 */
		void sendWorldEntities() throws IOException {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream data = new DataOutputStream(bytes);
			data.writeShort(x + 2);
			data.writeShort(y);
			data.writeByte(plane);
			data.writeShort(0);
			data.writeByte(22 << 2);
			send(LOC_CHANGE, bytes.toByteArray());
			bytes.reset();
			data.writeShort(x);
			data.writeShort(y);
			data.writeByte(plane);
			data.writeShort(0);
			data.writeByte(0);
			data.writeShort(0);
			send(GRAPHICS_OBJECT, bytes.toByteArray());
			bytes.reset();
			data.writeShort(x);
			data.writeShort(y);
			data.writeByte(plane);
			data.writeShort(x + 5);
			data.writeShort(y);
			data.writeShort(0);
			data.writeByte(40);
			data.writeByte(40);
			data.writeShort(10);
			data.writeShort(300);
			data.writeByte(16);
			send(PROJECTILE, bytes.toByteArray());
			sendItems();
		}

		/**
		 * The ground items of the setting standin.items (four numbers an item: id, quantity, x, y, all comma-separated)
		 * that lie in the loaded area, on the player's plane: x, y shorts, plane byte, id short, quantity int each.
		 */
		void sendItems() throws IOException {
			String[] items = System.getProperty("standin.items", "").split(",");
			for (int i = 0; i + 3 < items.length; i += 4) {
				int itemX = Integer.parseInt(items[i + 2].trim());
				int itemY = Integer.parseInt(items[i + 3].trim());
				if (itemX >= baseX && itemY >= baseY && itemX < baseX + 104 && itemY < baseY + 104) {
					send(GROUND_ITEM, java.nio.ByteBuffer.allocate(11).putShort((short) itemX).putShort((short) itemY).put((byte) plane)
							.putShort((short) Integer.parseInt(items[i].trim())).putInt(Integer.parseInt(items[i + 1].trim())).array());
				}
			}
		}

		/** The local player's placement: its tile in 30 bits, then 18 bits (all 0) for each other slot. */
		byte[] placement() {
			Bits bits = new Bits().put(30, plane << 28 | x << 14 | y);
			for (int slot = 1; slot < 2048; slot++) {
				if (slot != index) {
					bits.put(18, 0);
				}
			}
			return bits.end();
		}

		/**
		 * A player update cycle: the four passes the client reads (the slots with a player not skipped last cycle,
		 * those skipped, then the same for the slots without one), each over its slots in order. A slot with a record
		 * queued for this cycle (records: a 1 bit, then what the record writes; for a slot with a player, a move or its
		 * removal; for one without, its placement) has it written; the others go in skip runs (a 0 bit and the run's
		 * length - 1) and are marked skipped for the next cycle. The extended blocks the records add follow the bits.
		 */
		synchronized byte[] playerCycle() {
			Bits bits = new Bits();
			ByteArrayOutputStream extended = new ByteArrayOutputStream();
			boolean[] before = present.clone();
			for (int pass = 0; pass < 4; pass++) {
				List<Integer> slots = new ArrayList<>();
				for (int slot = 1; slot < 2048; slot++) {
					if (before[slot] == pass < 2 && (flags[slot] & 1) == (pass == 1 || pass == 2 ? 1 : 0)) {
						slots.add(slot);
					}
				}
				for (int i = 0; i < slots.size(); ) {
					Record record = records.remove(slots.get(i));
					if (record != null) {
						bits.put(1, 1);
						record.write(bits, extended);
						i++;
						continue;
					}
					int run = 1;
					while (i + run < slots.size() && !records.containsKey(slots.get(i + run))) {
						run++;
					}
					bits.put(1, 0);
					int count = run - 1;
					if (count == 0) {
						bits.put(2, 0);
					} else if (count < 32) {
						bits.put(2, 1).put(5, count);
					} else if (count < 256) {
						bits.put(2, 2).put(8, count);
					} else {
						bits.put(2, 3).put(11, count);
					}
					for (int j = i; j < i + run; j++) {
						flags[slots.get(j)] |= 2;
					}
					i += run;
				}
				bits.end();
			}
			for (int slot = 1; slot < 2048; slot++) {
				flags[slot] >>= 1;
			}
			bits.out.writeBytes(extended.toByteArray());
			return bits.bytes();
		}

		/**
		 * The song, jingle and sound effect the settings name, each sent once after the login: standin.song (a group
		 * of the music archive: the four fade ints, 0, then its id), standin.jingle (a group of the jingles archive:
		 * its id, then 0) and standin.sound (a group of the sound effects archive: its id short, played once, no
		 * delay). A jingle sent after the song plays in its place, then the song again.
		 */
		void sendAudio() throws IOException {
			Integer song = Integer.getInteger("standin.song");
			if (song != null) {
				send(PLAY_SONG, java.nio.ByteBuffer.allocate(20).putInt(16, song).array());
			}
			Integer jingle = Integer.getInteger("standin.jingle");
			if (jingle != null) {
				sendFixed(PLAY_JINGLE, java.nio.ByteBuffer.allocate(8).putInt(jingle).array());
			}
			Integer sound = Integer.getInteger("standin.sound");
			if (sound != null) {
				sendFixed(PLAY_SOUND, new byte[] {(byte) (sound >> 8), (byte) (int) sound, 1, 0, 0});
			}
		}

		/** A packet of a fixed length: the masked opcode, the body. */
		synchronized void sendFixed(int opcode, byte[] body) throws IOException {
			out.write(opcode + outCipher.next() & 0xff);
			out.write(body);
		}

		/** Reads the client's packets until the connection ends. */
		void read() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int opcode = in.readUnsignedByte() - inCipher.next() & 0xff;
					int length = opcode < CLIENT_SIZES.length ? CLIENT_SIZES[opcode] : 0;
					if (length == -1) {
						length = in.readUnsignedByte();
					}
					byte[] body = new byte[length];
					in.readFully(body);
					synchronized (StandInGameServer.this) {
						received.add(username + ": " + opcode + " " + length);
					}
					handle(opcode, body);
				}
			} catch (IOException e) {
				close();
			}
		}

		/** Answers a packet of the client where the game would; the others are only kept. */
		void handle(int opcode, byte[] body) throws IOException {
			if (opcode == WALK) {
				walkTo(body);
			}
			social(opcode, body);
		}

		/** A walk packet: the tile the local player walks to (absolute x and y shorts after the modifier byte). */
		synchronized void walkTo(byte[] body) {
			walkX = (body[1] & 0xff) << 8 | body[2] & 0xff;
			walkY = (body[3] & 0xff) << 8 | body[4] & 0xff;
		}

		/**
		 * A tick of the walk: one step toward the walk's tile, queued as the player's move in each session that has
		 * the player (its own too); a step to within 3 chunks of the loaded area's edge (which leaves less than the 25
		 * tiles the client draws around the player) sends the region again, around the player's chunk, before the move.
		 */
		synchronized void walk() throws IOException {
			// A step goes straight or diagonally toward the walk's tile and passes blocked tiles,
			// unlike the game, which moves the player along a path around obstacles.
			int dx = Integer.signum(walkX - x);
			int dy = Integer.signum(walkY - y);
			if (dx != 0 || dy != 0) {
				x += dx;
				y += dy;
				if (Math.min(x - baseX, y - baseY) < 24 || Math.max(x - baseX, y - baseY) >= 104 - 24) {
					send(REGION, region());
					sendItems();
				}
				Record step = localRecord(DIRECTIONS.get((dx + 1) * 3 + dy + 1), null);
				for (Session session : sessions) {
					if (session.present[index]) {
						session.queueRecord(index, step);
					}
				}
			}
		}

		// The social part: the friend and ignore lists, chat, the friends chat, the clan channel and settings and the
		// Grand Exchange offers of the account.

		final List<String> friends = new ArrayList<>();
		/**
		 * Both lists, like the ranks, last only as long as this session, so a new login starts
		 * them empty. The game keeps an account's friends and ignored names between logins.
		 */
		final List<String> ignores = new ArrayList<>();
		/** The ranks this account gave its friends, by lower-case name (none: 0). */
		final java.util.Map<String, Integer> ranks = new java.util.HashMap<>();
		/** The members of the account's clan channel, in the client's order. */
		final List<String> clanMembers = new ArrayList<>();
		/** The owner of the friends chat the account is in, or null. */
		String friendsChat;
		/** The version the client's clan channel is at (each update it applies moves it on). */
		long clanVersion;

		/**
		 * Queues a record for a slot's next player update; one queued already for it goes first, and this one waits
		 * for the cycle after.
		 */
		synchronized void queueRecord(int slot, Record record) {
			Record before = records.get(slot);
			records.put(slot, before == null ? record : (bits, extended) -> {
				before.write(bits, extended);
				queueRecord(slot, record);
			});
		}

		/**
		 * After the login: this account placed in the other sessions' updates and theirs in this one, the friends who have it on their list told it is
		 * online, then its clan channel and settings and its Grand Exchange offers and history (settings
		 * standin.clans and standin.offers).
		 */
		void socialLogin() throws IOException {
			for (Session other : sessions) {
				if (other != this) {
					// Every other logged-in account is placed here whatever its distance and is
					// never removed as it walks away. The game adds a player to an update only
					// while it is near the local player.
					other.queueRecord(index, placedPlayer(other, this));
					queueRecord(other.index, placedPlayer(this, other));
					if (contains(other.friends, username)) {
						other.send(FRIEND_LIST, other.friendRecord(username, true));
						other.out.flush();
					}
				}
			}
			String clan = setting("standin.clans", username);
			if (clan != null) {
				send(CLAN_SETTINGS, new Out().b(0).l(clan.hashCode()).bytes());
				Out settings = new Out().b(0).l(clan.hashCode()).i(0).b(12).str(clan);
				Out channel = new Out().b(0).l(clan.hashCode()).l(0).b(4).str(clan).b(0).b(0).b(0);
				for (String entry : System.getProperty("standin.clans", "").split(",")) {
					if (entry.endsWith(":" + clan)) {
						settings.b(2).b(255).str(entry.substring(0, entry.indexOf(':')));
					}
				}
				send(CLAN_SETTINGS_UPDATE, settings.b(0).bytes());
				send(CLAN_CHANNEL, new Out().b(0).l(clan.hashCode()).bytes());
				for (Session member : sessions) {
					if (clan.equals(setting("standin.clans", member.username))) {
						channel.b(1).b(255).str(member.username).s(WORLD).b(0).l(0);
						clanMembers.add(member.username);
						if (member != this) {
							member.clanMembers.add(username);
							member.send(CLAN_CHANNEL_UPDATE, new Out().b(0).l(clan.hashCode()).l(member.clanVersion++).b(1).b(255)
									.str(username).s(WORLD).b(0).l(0).b(0).bytes());
							member.out.flush();
						}
					}
				}
				send(CLAN_CHANNEL_UPDATE, channel.b(0).bytes());
				clanVersion = 1;
			}
			Out history = new Out().s(1).b(0);
			List<byte[]> done = new ArrayList<>();
			for (String entry : System.getProperty("standin.offers", "").split(",")) {
				String[] fields = entry.split("/");
				if (fields.length == 8 && fields[0].equalsIgnoreCase(username)) {
					Out offer = new Out().b(Integer.parseInt(fields[2])).s(Integer.parseInt(fields[3]));
					for (int i = 4; i < 8; i++) {
						offer.i(Integer.parseInt(fields[i]));
					}
					send(GE_OFFER, new Out().b(Integer.parseInt(fields[1])).raw(offer.bytes()).bytes());
					if ((Integer.parseInt(fields[2]) & 4) != 0) {
						done.add(new Out().str(username).s(WORLD).l(System.currentTimeMillis()).raw(offer.bytes()).bytes());
					}
				}
			}
			history.s(done.size());
			done.forEach(history::raw);
			send(GE_HISTORY, history.bytes());
			out.flush();
		}

		/**
		 * After the logout: the other sessions drop this account's player, its friends see it offline, its friends chat
		 * and its clan channel lose it.
		 */
		void socialLogout() {
			for (Session other : sessions) {
				try {
					synchronized (other) {
						if (other.present[index]) {
							other.queueRecord(index, (bits, extended) -> {
								bits.put(1, 0).put(2, 0).put(1, 0);
								other.present[index] = false;
							});
						}
					}
					if (contains(other.friends, username)) {
						other.send(FRIEND_LIST, other.friendRecord(username, false));
					}
					int slot = other.clanMembers.indexOf(username);
					if (slot >= 0) {
						other.clanMembers.remove(slot);
						String clan = setting("standin.clans", username);
						other.send(CLAN_CHANNEL_UPDATE, new Out().b(0).l(clan.hashCode()).l(other.clanVersion++).b(3).s(slot).b(0).b(255).b(0).bytes());
					}
					if (friendsChat != null && friendsChat.equalsIgnoreCase(other.friendsChat)) {
						other.send(FRIENDS_CHAT_MEMBER, new Out().str(username).i(WORLD).b(-128).bytes());
					}
					other.out.flush();
				} catch (IOException e) {
					log.debug("logout", e);
				}
			}
		}

		/**
		 * A record of this account's friend list: not renamed, the name, no previous name, the world (0 offline), the
		 * rank it gave the friend, flags 0.
		 */
		byte[] friendRecord(String name, boolean online) {
			Out record = new Out().b(0).str(name).str("").s(online ? WORLD : 0).b(ranks.getOrDefault(name.toLowerCase(), 0)).b(0);
			if (online) {
				record.str("World " + WORLD).b(0).i(0);
			}
			return record.str("").bytes();
		}

		/**
		 * The local player's record: a step in a direction (0-7, -1 for none) and an extended block
		 * (mask and fields, or null for none).
		 */
		Record localRecord(int direction, byte[] block) {
			return (bits, extended) -> {
				bits.put(1, block == null ? 0 : 1).put(2, direction < 0 ? 0 : 1);
				if (direction >= 0) {
					bits.put(3, direction);
				}
				if (block != null) {
					extended.writeBytes(block);
				}
			};
		}

		/**
		 * A player's look as an extended block (mask 0x40, its length, then gender, team, the twelve
		 * slots: the body kits 0-6 as 256 + kit, then empty ones, five colours, the five sequences of standin.sequences,
		 * the name, combat level, skill total, not hidden).
		 */
		static byte[] appearance(String username) {
			ByteArrayOutputStream look = new ByteArrayOutputStream();
			look.write(0);
			look.write(0);
			for (int slot = 0; slot < 12; slot++) {
				if (slot < 7) {
					look.writeBytes(Shorts.of(256 + slot));
				} else {
					look.write(0);
				}
			}
			look.writeBytes(new byte[5]);
			String[] sequences = System.getProperty("standin.sequences", "").split(",");
			for (int sequence = 0; sequence < 5; sequence++) {
				look.writeBytes(Shorts.of(sequence < sequences.length && !sequences[sequence].isBlank() ? Integer.parseInt(sequences[sequence].trim()) : 65535));
			}
			look.writeBytes(username.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			look.write(0);
			look.write(3);
			look.writeBytes(Shorts.of(0));
			look.write(0);
			ByteArrayOutputStream block = new ByteArrayOutputStream();
			block.write(0x40);
			block.write(look.size());
			block.writeBytes(look.toByteArray());
			return block.toByteArray();
		}

		/**
		 * An NPC update cycle: the kept count (8 bits), then for the NPC once kept a 0 bit, or a 1
		 * bit and type 0 when a hit is queued; the first cycle adds it (16-bit index, its offset from
		 * the local player's tile in 5 signed bits each, the extended block bit, the 16-bit
		 * definition id); the index 65535 ends the added ones. The hit's block (mask 4) follows.
		 */
		synchronized byte[] npcCycle() {
			Bits bits = new Bits();
			byte[] hit = npcHit;
			npcHit = null;
			if (npcAdded) {
				bits.put(8, 1);
				bits.put(1, hit == null ? 0 : 1);
				if (hit != null) {
					bits.put(2, 0);
				}
			} else {
				bits.put(8, 0);
				bits.put(16, NPC_INDEX).put(5, npcX - x & 31).put(5, npcY - y & 31).put(1, hit == null ? 0 : 1).put(16, npcId);
				npcAdded = true;
			}
			bits.put(16, 65535).end();
			if (hit != null) {
				bits.out.write(4);
				bits.out.writeBytes(hit);
			}
			return bits.bytes();
		}

		/**
		 * The client's social packets: a friend or an ignored name added comes back in its list (a friend online
		 * when it is a logged-in account), a removed one leaves the list, a friend's rank comes back in its record
		 * (others are not ranked), a public chat line goes in the player update of every session that has this
		 * player, a private message to the named account when it is logged in (else the sender is told it is
		 * offline), a friends chat joined (an empty name: left) comes back with its members and the others are
		 * told, a friends chat line goes to its members, the command "broadcast TEXT" to every session, the command
		 * "hit DAMAGE HEALTH" hits the NPC.
		 */
		void social(int opcode, byte[] body) throws IOException {
			In in = new In(body);
			if (opcode == ADD_FRIEND) {
				String name = in.string();
				Session friend = online(name);
				if (!contains(friends, name)) {
					friends.add(friend == null ? name : friend.username);
				}
				send(FRIEND_LIST, friendRecord(friend == null ? name : friend.username, friend != null));
			} else if (opcode == REMOVE_FRIEND) {
				friends.removeIf(in.string()::equalsIgnoreCase);
			} else if (opcode == REMOVE_IGNORE) {
				ignores.removeIf(in.string()::equalsIgnoreCase);
			} else if (opcode == SET_RANK) {
				String name = in.string();
				if (contains(friends, name)) {
					ranks.put(name.toLowerCase(), in.u8() - 128 & 0xff);
					send(FRIEND_LIST, friendRecord(name, online(name) != null));
				}
			} else if (opcode == ADD_IGNORE) {
				String name = in.string();
				if (!contains(ignores, name)) {
					ignores.add(name);
				}
				send(IGNORE_LIST, new Out().str(name).str("").bytes());
			} else if (opcode == PRIVATE) {
				String name = in.string();
				Session to = online(name);
				// The recipient's ignore list is not checked here, unlike the game, which does not
				// deliver a private message from a name the recipient ignores.
				if (to != null) {
					to.send(PRIVATE_MESSAGE, new Out().str(username).raw(in.rest()).bytes());
					to.out.flush();
				} else {
					send(GAME_MESSAGE, new Out().b(0).str(name + " is offline.").bytes());
				}
			} else if (opcode == PUBLIC_CHAT) {
				publicChat(in);
			} else if (opcode == JOIN_FRIENDS_CHAT) {
				joinFriendsChat(in.string());
			} else if (opcode == FRIENDS_CHAT_LINE && friendsChat != null) {
				byte[] line = new Out().str(username).str(friendsChat).str(in.string()).bytes();
				for (Session member : sessions) {
					if (friendsChat.equalsIgnoreCase(member.friendsChat)) {
						member.send(FRIENDS_CHAT_MESSAGE, line);
						member.out.flush();
					}
				}
			} else if (opcode == COMMAND) {
				String command = in.string();
				// Any account may use this command whatever its rights byte, unlike the game,
				// where ordinary players cannot broadcast to the world.
				if (command.startsWith("broadcast ")) {
					for (Session session : sessions) {
						session.send(GAME_MESSAGE, new Out().b(BROADCAST).str(command.substring(10)).bytes());
						session.out.flush();
					}
				} else if (command.matches("hit \\d{1,9} \\d{1,9}")) {
					String[] values = command.split(" ");
					hit(Integer.parseInt(values[1]), Integer.parseInt(values[2]));
				}
			}
			out.flush();
		}

		/**
		 * A public chat line (type, colour, effect, the colour's codes, the chat text, an extra byte for type 3)
		 * as the chat block of this player's slot (mask 0x800: colour and effect short, mode 0, not automatic, the
		 * text's length and bytes, the codes) in each session that has the player.
		 */
		void publicChat(In in) {
			int type = in.u8();
			int colour = in.u8();
			int effect = in.u8();
			byte[] codes = in.bytes(colour >= 13 && colour <= 20 ? colour - 12 : 0);
			byte[] text = in.bytes(in.left() - (type == 3 ? 1 : 0));
			Out block = new Out().b(2).b(0x800 >> 8).s(colour << 8 | effect).b(0).b(128).b(128 - text.length);
			for (byte b : text) {
				block.b(b + 128);
			}
			for (byte code : codes) {
				block.b(-code);
			}
			byte[] bytes = block.bytes();
			for (Session session : sessions) {
				synchronized (session) {
					if (session.present[index]) {
						session.queueRecord(index, (bits, extended) -> {
							bits.put(1, 1).put(2, 0);
							extended.writeBytes(bytes);
						});
					}
				}
			}
		}

		/** Joins the friends chat of owner (empty: leaves the one the account is in). */
		void joinFriendsChat(String owner) throws IOException {
			String left = friendsChat;
			friendsChat = owner.isEmpty() ? null : owner;
			List<Session> members = new ArrayList<>();
			for (Session member : sessions) {
				if (member.friendsChat != null && member.friendsChat.equalsIgnoreCase(owner)) {
					members.add(member);
				}
			}
			if (friendsChat == null) {
				send(FRIENDS_CHAT, new byte[0]);
				for (Session member : sessions) {
					if (left != null && left.equalsIgnoreCase(member.friendsChat)) {
						member.send(FRIENDS_CHAT_MEMBER, new Out().str(username).i(WORLD).b(-128).bytes());
						member.out.flush();
					}
				}
				return;
			}
			Out channel = new Out().str(owner).l(base37(owner)).b(0).b(members.size());
			for (Session member : members) {
				channel.str(member.username).i(WORLD).b(member.username.equalsIgnoreCase(owner) ? 7 : 0).str("");
				if (member != this) {
					member.send(FRIENDS_CHAT_MEMBER, new Out().str(username).i(WORLD).b(username.equalsIgnoreCase(owner) ? 7 : 0).str("").bytes());
					member.out.flush();
				}
			}
			send(FRIENDS_CHAT, channel.bytes());
		}

		void close() {
			if (sessions.remove(this)) {
				socialLogout();
			}
			try {
				socket.close();
			} catch (IOException e) {
				log.debug("close", e);
			}
		}
	}

	/**
	 * A hit on the NPC in each session's next NPC update: one hitsplat (type 1, that damage, no
	 * delay) and health bar 0 going from full (255) to health (0-255) over 50 cycles.
	 */
	public void hit(int damage, int health) {
		ByteArrayOutputStream block = new ByteArrayOutputStream();
		block.write(-1 & 0xff);
		smart(block, 1);
		smart(block, damage);
		smart(block, 0);
		block.write(1);
		smart(block, 0);
		smart(block, 50);
		smart(block, 0);
		block.write(128 - 255 & 0xff);
		block.write(128 - health & 0xff);
		for (Session session : sessions) {
			synchronized (session) {
				session.npcHit = block.toByteArray();
			}
		}
	}

	/** A short smart: one byte under 128, else a short + 32768. */
	static void smart(ByteArrayOutputStream out, int value) {
		if (value < 128) {
			out.write(value);
		} else {
			out.writeBytes(Shorts.of(value + 32768));
		}
	}

	/** The player update's step directions by (dx + 1) * 3 + dy + 1. */
	static final List<Integer> DIRECTIONS = List.of(0, 3, 5, 1, -1, 6, 2, 4, 7);

	// The social part's packets (the client's EntryKind opcodes 50 to 62) and what it reads of the client's
	// (unnamed.PacketType).
	static final int FRIEND_LIST = 50;
	static final int IGNORE_LIST = 51;
	static final int GAME_MESSAGE = 52;
	static final int PRIVATE_MESSAGE = 53;
	static final int FRIENDS_CHAT = 54;
	static final int FRIENDS_CHAT_MEMBER = 55;
	static final int FRIENDS_CHAT_MESSAGE = 56;
	static final int CLAN_CHANNEL = 57;
	static final int CLAN_CHANNEL_UPDATE = 58;
	static final int CLAN_SETTINGS = 59;
	static final int CLAN_SETTINGS_UPDATE = 60;
	static final int GE_OFFER = 61;
	static final int GE_HISTORY = 62;
	static final int JOIN_FRIENDS_CHAT = 2;
	static final int SET_RANK = 4;
	static final int ADD_FRIEND = 5;
	static final int REMOVE_FRIEND = 6;
	static final int ADD_IGNORE = 8;
	static final int REMOVE_IGNORE = 9;
	static final int FRIENDS_CHAT_LINE = 11;
	static final int PUBLIC_CHAT = 12;
	static final int COMMAND = 13;
	static final int PRIVATE = 25;
	/** The chat type a broadcast is sent under (a game message to every session). */
	static final int BROADCAST = 14;
	/** The world every account is on, as its friends and channels show it. */
	static final int WORLD = 1;

	/** The session of a logged-in account, or null. */
	Session online(String name) {
		for (Session session : sessions) {
			if (session.username.equalsIgnoreCase(name)) {
				return session;
			}
		}
		return null;
	}

	static boolean contains(List<String> names, String name) {
		return names.stream().anyMatch(name::equalsIgnoreCase);
	}

	/** The value of a setting of "name:value,name:value" entries for an account, or null. */
	static String setting(String property, String username) {
		for (String entry : System.getProperty(property, "").split(",")) {
			if (entry.indexOf(':') > 0 && entry.substring(0, entry.indexOf(':')).trim().equalsIgnoreCase(username)) {
				return entry.substring(entry.indexOf(':') + 1).trim();
			}
		}
		return null;
	}

	/**
	 * A player placed in a session's update: its tile, and its appearance in the extended block; the slot has a
	 * player from then on, and counts as skipped in this cycle (as the client marks a placed slot).
	 */
	static Record placedPlayer(Session session, Session player) {
		return (bits, extended) -> {
			bits.put(2, 0).put(1, 0).put(13, player.x).put(13, player.y).put(1, 1);
			extended.writeBytes(Session.appearance(player.username));
			session.present[player.index] = true;
			session.flags[player.index] |= 2;
		};
	}

	/** A name as a base-37 long (a-z 1 to 26, 0-9 27 to 36, others 0), as the friends chat's name goes. */
	static long base37(String name) {
		long value = 0;
		for (char c : name.toLowerCase().toCharArray()) {
			value = value * 37 + (c >= 'a' && c <= 'z' ? c - 'a' + 1 : c >= '0' && c <= '9' ? c - '0' + 27 : 0);
		}
		return value;
	}

	/** A packet body, written big-endian. */
	static final class Out {
		final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		Out b(int value) {
			bytes.write(value);
			return this;
		}

		Out s(int value) {
			return b(value >> 8).b(value);
		}

		Out i(int value) {
			return s(value >>> 16).s(value);
		}

		Out l(long value) {
			return i((int) (value >>> 32)).i((int) value);
		}

		Out str(String text) {
			bytes.writeBytes(text.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
			return b(0);
		}

		Out raw(byte[] data) {
			bytes.writeBytes(data);
			return this;
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}
	}

	/** A client packet's body, read in order. */
	static final class In {
		final byte[] data;
		int at;

		In(byte[] data) {
			this.data = data;
		}

		int u8() {
			return data[at++] & 0xff;
		}

		String string() {
			int start = at;
			while (at < data.length && data[at] != 0) {
				at++;
			}
			return new String(data, start, at++ - start, java.nio.charset.StandardCharsets.ISO_8859_1);
		}

		int left() {
			return data.length - at;
		}

		byte[] bytes(int count) {
			byte[] part = java.util.Arrays.copyOfRange(data, at, at + count);
			at += count;
			return part;
		}

		byte[] rest() {
			return bytes(left());
		}
	}

	/** A slot's record in a player update cycle: its bits after the 1 bit, and any extended block it adds. */
	interface Record {
		void write(Bits bits, ByteArrayOutputStream extended);
	}

	/** Bits written most significant first, as the client's BitPacketBuffer.readBits takes them. */
	static final class Bits {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		int pending;
		int count;

		Bits put(int width, int value) {
			for (int i = width - 1; i >= 0; i--) {
				pending = pending << 1 | value >> i & 1;
				if (++count == 8) {
					out.write(pending);
					pending = 0;
					count = 0;
				}
			}
			return this;
		}

		/** Ends a bit section: its last byte is filled up with 0 bits. */
		byte[] end() {
			if (count > 0) {
				put(8 - count, 0);
			}
			return out.toByteArray();
		}

		byte[] bytes() {
			return out.toByteArray();
		}
	}

	/** A short, big-endian. */
	static final class Shorts {
		static byte[] of(int value) {
			return new byte[] {(byte) (value >> 8), (byte) value};
		}
	}

	/** The ISAAC stream (Bob Jenkins' generator) that masks the opcodes, seeded as the client seeds its own. */
	static final class Isaac {
		final int[] results = new int[256];
		final int[] memory = new int[256];
		int left;
		int a;
		int b;
		int c;

		Isaac(int[] seeds) {
			System.arraycopy(seeds, 0, results, 0, seeds.length);
			int[] m = new int[8];
			java.util.Arrays.fill(m, 0x9e3779b9);
			for (int i = 0; i < 4; i++) {
				scramble(m);
			}
			for (int pass = 0; pass < 2; pass++) {
				int[] from = pass == 0 ? results : memory;
				for (int i = 0; i < 256; i += 8) {
					for (int j = 0; j < 8; j++) {
						m[j] += from[i + j];
					}
					scramble(m);
					System.arraycopy(m, 0, memory, i, 8);
				}
			}
			generate();
		}

		int next() {
			if (left == 0) {
				generate();
			}
			return results[--left];
		}

		private void generate() {
			b += ++c;
			for (int i = 0; i < 256; i++) {
				int x = memory[i];
				int shift = i & 3;
				a ^= shift == 0 ? a << 13 : shift == 1 ? a >>> 6 : shift == 2 ? a << 2 : a >>> 16;
				a += memory[i + 128 & 255];
				int y = memory[x >>> 2 & 255] + a + b;
				memory[i] = y;
				b = memory[y >>> 10 & 255] + x;
				results[i] = b;
			}
			left = 256;
		}

		private static void scramble(int[] m) {
			int[] shifts = {11, -2, 8, -16, 10, -4, 8, -9};
			for (int i = 0; i < 8; i++) {
				int s = shifts[i];
				m[i] ^= s > 0 ? m[(i + 1) & 7] << s : m[(i + 1) & 7] >>> -s;
				m[(i + 3) & 7] += m[i];
				m[(i + 1) & 7] += m[(i + 2) & 7];
			}
		}
	}
}
