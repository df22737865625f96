// Stand-in for the game's login server, which can't be had here: a plain one on this machine that takes the client's
// login packet (unnamed.LoginExchange: [16][length short][revision int][RSA block][XTEA block]), decrypts the RSA block
// with its own key pair (the client gets the public half through its settings client.rsaexponent and
// client.rsamodulus) and the username with the ISAAC seeds as XTEA key, and answers one byte: 2 when the username and
// password are among the accounts it was given, 3 when not, 6 for another revision; an account given a state answers
// that state's code instead (4 locked, 5 disabled, 7 an authenticator's code is asked for, until a login carries one:
// it takes any code; no authenticator is rebuilt). The RSA block carries the machine's id (the client's random.dat,
// 24 bytes, all 0xff when it has none); an accepted login is answered with it (a new random one for a machine without)
// before the login reply. An accepted connection goes on to the stand-in game server it was given (StandInGameServer:
// the login reply, then the game); without one it stays open and silent.
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class StandInLoginServer implements Closeable {
	private static final Logger log = LoggerFactory.getLogger(StandInLoginServer.class);
	private static final Charset CP1252 = Charset.forName("windows-1252");

	private final ServerSocket socket;
	private final int revision;
	private final Map<String, String> accounts;
	private final Map<String, Integer> states = new java.util.concurrent.ConcurrentHashMap<>();
	private final BigInteger modulus;
	private final BigInteger privateExponent;
	private final BigInteger publicExponent = BigInteger.valueOf(65537);
	private final List<String> logins = new ArrayList<>();
	private final List<String> machines = new ArrayList<>();
	private final StandInGameServer game;

	/** Serves on port (0: any free one) of this machine, for clients of that revision, with these username/password pairs. */
	public StandInLoginServer(int port, int revision, Map<String, String> accounts) throws IOException {
		this(port, revision, accounts, null);
	}

	/** As above; an accepted login goes on to that game server. */
	public StandInLoginServer(int port, int revision, Map<String, String> accounts, StandInGameServer game) throws IOException {
		this.revision = revision;
		this.accounts = accounts;
		this.game = game;
		SecureRandom random = new SecureRandom();
		BigInteger p = BigInteger.probablePrime(512, random);
		BigInteger q = BigInteger.probablePrime(512, random);
		modulus = p.multiply(q);
		privateExponent = publicExponent.modInverse(p.subtract(BigInteger.ONE).multiply(q.subtract(BigInteger.ONE)));
		socket = Listener.listen(port, "stand-in login server", this::serve);
	}

	public int getPort() {
		return socket.getLocalPort();
	}

	/** The client settings for the public key: client.rsaexponent and client.rsamodulus, in hex. */
	public void setClientKey() {
		System.setProperty("client.rsaexponent", publicExponent.toString(16));
		System.setProperty("client.rsamodulus", modulus.toString(16));
	}

	/** From now on a login of username is answered as its state asks: "locked", "disabled" or "authenticator". */
	public void setState(String username, String state) {
		states.put(username, switch (state) {
			case "locked" -> 4;
			case "disabled" -> 5;
			case "authenticator" -> 7;
			default -> throw new IllegalArgumentException(state);
		});
	}

	/** Each login tried so far, as "username: code". */
	public synchronized List<String> getLogins() {
		return new ArrayList<>(logins);
	}

	/** The machine ids the accepted logins were answered with, in hex, in order. */
	public synchronized List<String> getMachines() {
		return new ArrayList<>(machines);
	}

	@Override
	public void close() throws IOException {
		socket.close();
	}

	private void serve(Socket client) {
		try {
			DataInputStream in = new DataInputStream(client.getInputStream());
			if (in.readUnsignedByte() != 16) {
				client.close();
				return;
			}
			byte[] body = new byte[in.readUnsignedShort()];
			in.readFully(body);
			ByteBuffer buffer = ByteBuffer.wrap(body);
			int asked = buffer.getInt();
			byte[] rsa = new byte[buffer.getShort() & 0xffff];
			buffer.get(rsa);
			byte[] xtea = new byte[buffer.remaining()];
			buffer.get(xtea);

			ByteBuffer block = ByteBuffer.wrap(new BigInteger(rsa).modPow(privateExponent, modulus).toByteArray());
			if (block.get() != 10) {
				client.close();
				return;
			}
			int[] seeds = {block.getInt(), block.getInt(), block.getInt(), block.getInt()};
			byte[] machine = new byte[24];
			block.get(machine);
			if (new BigInteger(1, machine).equals(BigInteger.ONE.shiftLeft(192).subtract(BigInteger.ONE))) {
				new SecureRandom().nextBytes(machine);
			}
			boolean authenticated = block.get() <= 1 && block.getInt() >= 0;
			String password = string(block);
			String username = string(ByteBuffer.wrap(decrypt(xtea, seeds)));
			Integer state = states.get(username);
			if (state != null && state == 7 && authenticated) {
				state = null;
			}
			int code = asked != revision ? 6 : state != null ? state : password.equals(accounts.get(username)) ? 2 : 3;
			synchronized (this) {
				logins.add(username + ": " + code);
			}
			client.getOutputStream().write(code);
			if (code == 2) {
				client.getOutputStream().write(machine);
				synchronized (this) {
					machines.add(String.format("%048x", new BigInteger(1, machine)));
				}
			}
			client.getOutputStream().flush();
			if (code != 2) {
				client.close();
			} else if (game != null) {
				game.accept(client, seeds, username);
			}
		} catch (IOException | RuntimeException e) {
			log.debug("login dropped", e);
		}
	}

	private static String string(ByteBuffer buffer) {
		int start = buffer.position();
		while (buffer.get() != 0) {
		}
		return new String(buffer.array(), start, buffer.position() - 1 - start, CP1252);
	}

	/** XTEA, 32 rounds, over the whole 8-byte blocks. */
	static byte[] decrypt(byte[] data, int[] key) {
		ByteBuffer buffer = ByteBuffer.wrap(data.clone());
		for (int at = 0; at + 8 <= data.length; at += 8) {
			int v0 = buffer.getInt(at);
			int v1 = buffer.getInt(at + 4);
			int delta = 0x9e3779b9;
			int sum = delta * 32;
			for (int round = 0; round < 32; round++) {
				v1 -= ((v0 << 4 ^ v0 >>> 5) + v0) ^ (sum + key[sum >>> 11 & 3]);
				sum -= delta;
				v0 -= ((v1 << 4 ^ v1 >>> 5) + v1) ^ (sum + key[sum & 3]);
			}
			buffer.putInt(at, v0);
			buffer.putInt(at + 4, v1);
		}
		return buffer.array();
	}
}
