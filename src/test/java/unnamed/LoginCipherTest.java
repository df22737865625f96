/*
 * ISAAC opcode masking is checked in both directions, along with XTEA block encryption and the
 * length-prefixed RSA block. A Codec built from the same seeds yields the same stream, so sender
 * and receiver checks share ISAAC_1234.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.math.BigInteger;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.Arrays;

import org.junit.jupiter.api.Test;

/**
 * The ciphers of the login exchange and the game packets: the RSA block, XTEA, and the ISAAC stream that masks
 * packet opcodes (ByteBuffer2, BitPacketBuffer, Codec, CacheSlot via OrderedComparator.createPool).
 */
class LoginCipherTest {

	static final int[] SEEDS = {1, 2, 3, 4};
	/** The first outputs of ISAAC seeded with 1, 2, 3, 4 (reference algorithm, results taken from the last one down). */
	static final int[] ISAAC_1234 = {-621246914, 1957022519};

	@Test
	void opcodesAreMaskedWithTheIsaacStream() {
		Codec cipher = new Codec(SEEDS);
		// Both packets share one cipher, so each packet opcode consumes the next stream value.
		CacheSlot first = OrderedComparator.createPool(PacketType.windowStatus, cipher, -1906970444);
		first.buffer.putByte(9, (byte) 0);
		CacheSlot second = OrderedComparator.createPool(PacketType.SYNC_TYPE, cipher, -2007023412);
		// Only the low byte of opcode plus stream value is stored, so both sides are compared
		// masked.
		assertEquals((1 + ISAAC_1234[0]) & 0xff, first.buffer.data[0] & 0xff, "opcode 1 plus the first stream value");
		assertEquals(9, first.buffer.data[1], "the body is not masked");
		assertEquals((20 + ISAAC_1234[1]) & 0xff, second.buffer.data[0] & 0xff, "the next packet takes the next value");

		BitPacketBuffer incoming = new BitPacketBuffer(8);
		incoming.setCipher(new Codec(SEEDS), 0);
		// Bytes are prepared as value plus stream value, and the reader subtracts the stream to
		// recover 42 and then 7.
		incoming.data[0] = (byte) (42 + ISAAC_1234[0]);
		incoming.data[1] = (byte) (7 + ISAAC_1234[1]);
		assertEquals(42, incoming.readUnsignedByteIsaac(0));
		assertEquals(7, incoming.readUnsignedByteIsaac(0));
		Codec peeked = new Codec(SEEDS);
		assertEquals(ISAAC_1234[0], peeked.peekInt(0));
		assertEquals(ISAAC_1234[0], peeked.nextInt((byte) 0), "peek does not take the value");
		assertEquals(ISAAC_1234[1], peeked.nextInt((byte) 0));
	}

	@Test
	void xteaMatchesTheReferenceVectorAndDecryptsBack() {
		int[] key = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
		ByteBuffer2 buffer = new ByteBuffer2(new byte[12]);
		buffer.putInt(0x41424344, 0);
		buffer.putInt(0x45464748, 0);
		buffer.putInt(0x11223344, 0);
		// Only whole 8-byte blocks are encrypted: 12 bytes give one block, and the last 4 stay
		// plain.
		buffer.encryptXteaAllChecked(key, Integer.MAX_VALUE);
		byte[] expected = {0x49, 0x7d, (byte) 0xf3, (byte) 0xd0, 0x72, 0x61, 0x2c, (byte) 0xb5};
		assertArrayEquals(expected, Arrays.copyOf(buffer.data, 8));
		assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44}, Arrays.copyOfRange(buffer.data, 8, 12), "a short tail stays plain");
		// Decrypting range 0 to 12 restores the first block.
		ByteBuffer2.decryptXteaRangeStatic(buffer, key, 0, 12);
		assertArrayEquals(new byte[] {0x41, 0x42, 0x43, 0x44, 0x45, 0x46, 0x47, 0x48}, Arrays.copyOf(buffer.data, 8));
	}

	@Test
	void theRsaBlockIsTheModPowOfTheBytesWrittenLengthFirst() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		var pair = generator.generateKeyPair();
		RSAPublicKey pub = (RSAPublicKey) pair.getPublic();
		RSAPrivateKey priv = (RSAPrivateKey) pair.getPrivate();

		// The leading byte 10 keeps new BigInteger(plain) positive.
		byte[] plain = {10, 1, 2, 3, 4, 5, 6, 7, 8, 9};
		ByteBuffer2 buffer = new ByteBuffer2(new byte[200]);
		buffer.putBytes(plain, 0, plain.length, -327455358);
		// The bytes written so far are raised to the public exponent. The result is written from
		// position 0 behind a 2-byte big-endian length.
		buffer.applyRsa(pub.getPublicExponent(), pub.getModulus());
		int length = (buffer.data[0] & 0xff) << 8 | buffer.data[1] & 0xff;
		assertEquals(2 + length, buffer.offset * 1216585693, "position after the block");
		BigInteger block = new BigInteger(Arrays.copyOfRange(buffer.data, 2, 2 + length));
		// Raising the block to the private exponent must give back the plain number.
		assertEquals(new BigInteger(plain), block.modPow(priv.getPrivateExponent(), priv.getModulus()));
	}
}
