package unnamed;

import java.io.IOException;
import java.math.BigInteger;
import java.security.SecureRandom;

/**
 * The login exchange with the login server, stepped each tick while the game state is 20 (the
 * login box's button or Enter sets it: CellAssignTask.processLoginInput). The connection is made
 * off the client thread (client.loginWorker); then one packet goes out: [16][length short]
 * [revision int][RSA block: its length short and bytes][XTEA block]. The RSA block holds 10, the
 * four ISAAC seeds, the machine's id (random.dat's 24 bytes, all -1 while it has none:
 * ClientScript.readSeedBuffer), the authenticator's mode (client.displayMode: 0 or 1 after a code
 * was typed on the login box, 1 to trust this computer) and, for those two, the code
 * (ArrayIndexer.pooledCount) as an int, then the password; it is encrypted with the server's
 * public key (settings rsaexponent and rsamodulus, in hex; without them it goes as it is); the
 * XTEA block holds the username, padded to whole 8-byte blocks and encrypted with the seeds as
 * key. The server answers one byte: 2 accepts, and the login reply follows (the machine's id, 24
 * bytes, which goes to random.dat, the player's rights byte and the local player's index short);
 * then the connection and the ISAAC cipher, seeded with the seeds, go to
 * client.packetWriter (the incoming cipher takes each seed + 50), the session's state is reset
 * (PlayerAppearance.resetClientState) and the logged-in reset runs (TileGrid.resetState: game
 * state 30 and the display settings sent). Any other code refuses, and the login box shows why on
 * the screen for that answer (refuse).
 */
final class LoginExchange {

	/**
	 * The only answer byte that moves the login on to reading the reply (step 3).
	 */
	static final int ACCEPTED = 2;

	/**
	 * Wrong name or password: refuse puts the login form back up (box 2).
	 */
	static final int INVALID_CREDENTIALS = 3;

	/** The account's state refuses it: locked, disabled, or an authenticator code is asked for. */
	static final int ACCOUNT_LOCKED = 4;

	/**
	 * Shown as the account's notice with notice type 1; ACCOUNT_LOCKED gets type 0.
	 */
	static final int ACCOUNT_DISABLED = 5;

	/**
	 * The server asks for the authenticator's code, which box 4 takes.
	 */
	static final int AUTHENTICATOR = 7;

	/** Ticks (50 a second) the server has to connect and answer. */
	static final int TIMEOUT_TICKS = 1500;

	/**
	 * 0 connect, 1 wait for the connection and send, 2 wait for the answer byte, 3 wait for the
	 * reply. Both accept and refuse put it back to 0.
	 */
	static int step;

	/**
	 * Ticks waited in the current step; every step that waits starts it at 0.
	 */
	static int ticks;

	/**
	 * This login's ISAAC seeds, kept so accept can set up both ciphers from them.
	 */
	static int[] seeds;

	/**
	 * Held from the send until accept hands it on or refuse closes it; null at other times.
	 */
	static DataStream connection;

	private LoginExchange() {
	}

	/**
	 * Does one step per tick. A step that still waits for data returns and tries again on the next
	 * tick.
	 */
	static void tick() {
		try {
			if (step == 0) {
				client.loginWorker = new LoginWorker(client.loginHost, client.loginPort);
				client.loginWorker.start(0);
				ticks = 0;
				step = 1;
			} else if (step == 1) {
				Object result = client.loginWorker.getResult(0);
				if (result == null) {
					// 1500 ticks is 30 seconds at 50 a second.
					if (++ticks > TIMEOUT_TICKS) {
						refuse(-1);
					}
					return;
				}
				// The worker's result is cleared, so the connection belongs to this class from
				// here on.
				client.loginWorker.clear(0);
				// Anything other than a connection, such as the worker's IOException, counts as no
				// connection.
				if (!(result instanceof DataStream)) {
					refuse(-1);
					return;
				}
				connection = (DataStream) result;
				byte[] packet = loginPacket(ClientConfig.username, ClientConfig.password);
				connection.writeBlock(packet, 0, packet.length, 0);
				ticks = 0;
				step = 2;
			} else if (step == 2) {
				byte[] reply = answer(1);
				if (reply == null) {
					return;
				}
				// Read unsigned, so a byte of 255 is code 255 and is not taken for -1.
				int code = reply[0] & 0xff;
				if (code == ACCEPTED) {
					ticks = 0;
					step = 3;
				} else {
					refuse(code);
				}
			} else if (step == 3) {
				// 27 bytes: the 24-byte machine id, 1 rights byte and the 2-byte player index.
				byte[] reply = answer(27);
				if (reply == null) {
					return;
				}
				writeMachineId(reply);
				client.playerRights = (reply[24] & 0xff) * 980112697;
				client.localPlayerIndex = ((reply[25] & 0xff) << 8 | reply[26] & 0xff) * -1596596135;
				accept();
			}
		} catch (IOException e) {
			refuse(-1);
		}
	}

	/**
	 * The server's next length bytes once they are all here, else null; a server that takes longer
	 * than TIMEOUT_TICKS is refused as no answer.
	 */
	static byte[] answer(int length) throws IOException {
		// A server that is slow counts ticks here, and refuse ends the login after TIMEOUT_TICKS.
		if (!connection.canRead(length)) {
			if (++ticks > TIMEOUT_TICKS) {
				refuse(-1);
			}
			return null;
		}
		byte[] bytes = new byte[length];
		connection.readChunk(bytes, 0, length, 0);
		return bytes;
	}

	/**
	 * Makes new seeds on every call and returns the whole login send.
	 */
	static byte[] loginPacket(String username, String password) {
		SecureRandom random = new SecureRandom();
		seeds = new int[] { random.nextInt(), random.nextInt(), random.nextInt(), random.nextInt() };

		ByteBuffer2 rsa = new ByteBuffer2(new byte[700]);
		rsa.putByte(10, (byte) 0);
		for (int seed : seeds) {
			rsa.putInt(seed, 0);
		}
		rsa.putBytes(ClientScript.readSeedBuffer((short) 0), 0, 24, -327455358);
		int mode = client.displayMode.id * 1407927851;
		rsa.putByte(mode, (byte) 0);
		// Only modes 0 and 1 carry the typed code; any other mode sends no int.
		if (mode <= 1) {
			rsa.putInt(ArrayIndexer.pooledCount * -1475006867, 0);
		}
		rsa.putString(password);
		String exponent = System.getProperty("client.rsaexponent");
		String modulus = System.getProperty("client.rsamodulus");
		int rsaLength;
		// Both settings must be there. If either is missing, the block gets the same framing in
		// the clear: a length short, then the bytes.
		if (exponent != null && modulus != null) {
			rsa.applyRsa(new BigInteger(exponent, 16), new BigInteger(modulus, 16));
			rsaLength = rsa.offset * 1216585693;
		} else {
			rsaLength = rsa.offset * 1216585693;
			// The plain bytes are copied out first, because the length short is then written over
			// the front of the same buffer.
			byte[] plain = new byte[rsaLength];
			System.arraycopy(rsa.data, 0, plain, 0, rsaLength);
			rsa.offset = 0;
			ByteBuffer2.putShortStatic2(rsa, rsaLength, 0);
			rsa.putBytes(plain, 0, rsaLength, -327455358);
			rsaLength = rsa.offset * 1216585693;
		}

		ByteBuffer2 xtea = new ByteBuffer2(new byte[300]);
		xtea.putString(username);
		// Rounded up to whole 8-byte XTEA blocks (13 bytes give 16, 16 stay 16). The padding is
		// the new buffer's zeros.
		int xteaLength = (xtea.offset * 1216585693 + 7) / 8 * 8;
		xtea.offset = xteaLength * -290410379;
		xtea.encryptXteaAllChecked(seeds, 1216585694);

		// 1 opcode byte, 2 length bytes and 4 revision bytes, then the two blocks.
		ByteBuffer2 packet = new ByteBuffer2(new byte[3 + 4 + rsaLength + xteaLength]);
		packet.putByte(16, (byte) 0);
		// The length counts only what follows it: the revision and both blocks.
		ByteBuffer2.putShortStatic2(packet, 4 + rsaLength + xteaLength, 0);
		packet.putInt(AppletInfo.revision * 422833867, 0);
		packet.putBytes(rsa.data, 0, rsaLength, -327455358);
		packet.putBytes(xtea.data, 0, xteaLength, -327455358);
		return packet.data;
	}

	/**
	 * The machine's id the server answers with (its first 24 bytes: the one the login sent, or a
	 * new one when random.dat had none) is kept in random.dat for the next login.
	 */
	static void writeMachineId(byte[] reply) throws IOException {
		if (EntropySource.file != null) {
			EntropySource.file.seek(0L);
			EntropySource.file.writeRange(reply, 0, 24);
		}
	}

	static void accept() {
		// The session reset comes before the new cipher: the window status it would queue is
		// dropped by TileGrid.resetState, and a value taken from the cipher for a dropped packet
		// would put every later opcode out of step with the server's stream.
		PlayerAppearance.resetClientState((byte) 2);
		client.packetWriter.stream = connection;
		client.packetWriter.cipher = new Codec(seeds);
		// Each incoming seed is the outgoing one + 50, so 100 becomes 150; a seed near the int
		// maximum wraps around.
		int[] inbound = new int[4];
		for (int i = 0; i < 4; i++) {
			inbound[i] = seeds[i] + 50;
		}
		client.packetWriter.buffer.setKeys(inbound);
		// Back to step 0 for the next login. The connection now belongs to the writer, so it is no
		// longer this class's to close.
		step = 0;
		connection = null;
		TileGrid.resetState((byte) 0);
	}

	/**
	 * The login box shows why, on the screen for the answer (ClientConfig.loginIndex): no
	 * connection or no answer (code -1) the prompt to try again (1), wrong details the form (2),
	 * a locked or disabled account its notice (14, notice type 0 or 1), an account with an
	 * authenticator the code's entry (4), any other code the reason with a way back (6). The title
	 * screen takes input again.
	 */
	static void refuse(int code) {
		// Closed only while this class still holds it; accept clears the field after handing it
		// on.
		if (connection != null) {
			connection.close();
			connection = null;
		}
		step = 0;
		if (code == INVALID_CREDENTIALS) {
			CacheSlot.setLines(Strings.invalidLoginLine1, Strings.invalidLoginLine2, Strings.invalidLoginLine3, 0);
			LoginScreenInput.setLoginIndex(2);
		} else if (code == -1) {
			ClientConfig.promptTitle = Strings.connectionErrorTitle;
			CacheSlot.setLines(Strings.connectionErrorLine1, Strings.connectionErrorLine2, Strings.connectionErrorLine3, 0);
			LoginScreenInput.setLoginIndex(1);
		} else if (code == ACCOUNT_LOCKED || code == ACCOUNT_DISABLED) {
			// Notice type 0 for a locked account, 1 for a disabled one.
			ClientConfig.noticeType = (code == ACCOUNT_LOCKED ? 0 : 1) * 289956657;
			LoginScreenInput.setLoginIndex(14);
		} else if (code == AUTHENTICATOR) {
			// The code's entry starts empty every time the box opens.
			ChatTextHolder.enteredCode = "";
			CacheSlot.setLines(Strings.authenticatorLine1, Strings.authenticatorLine2, Strings.authenticatorLine3, 0);
			LoginScreenInput.setLoginIndex(4);
		} else {
			// The refusing code itself is shown after the second line's text.
			CacheSlot.setLines(Strings.loginRefusedLine1, Strings.loginRefusedLine2 + code, Strings.loginRefusedLine3, 0);
			LoginScreenInput.setLoginIndex(6);
		}
		// Game state 10 gives the title screen its input back.
		ClientSetup.setGameState(10, 0);
	}
}
