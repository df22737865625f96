package unnamed;

/**
 * The text side of chat messages: a chat text travels as its length (a smart) and its cp1252
 * bytes compressed by the Huffman codec (HuffmanHolder.codec). decode turns the decompressed bytes
 * back into a string; encode writes a string in that form.
 */
public class TextCodec {
	/** The most characters a chat text carries; longer texts are cut. */
	static final int MAX_LENGTH = 80;

	/**
	 * The string of decompressed chat bytes (cp1252; 128..159 through the table, NUL bytes
	 * dropped).
	 */
	static String decode(byte[] bytes, int guard) {
		try {
			return HslColor.decodeString(bytes, 0, bytes.length, 0);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.decode(" + ')');
		}
	}

	/**
	 * Writes text as a chat text: its length as a smart, then its cp1252 bytes compressed by the
	 * Huffman codec. Returns the bytes written.
	 */
	static int encode(ByteBuffer2 buffer, String text, int guard) {
		try {
			int start = buffer.offset * 1216585693;
			// Texts are cut at 80 chars; the length written is the count of bytes compressed.
			int length = Math.min(text.length(), MAX_LENGTH);
			byte[] bytes = new byte[length];
			for (int i = 0; i < length; i++) {
				bytes[i] = (byte) TextEncoding.encodeChar(text.charAt(i), 0);
			}

			// The length goes before the compressed bytes, so the reader knows how many chars to
			// decompress.
			buffer.putUnsignedSmart(length, (byte) 8);
			int position = buffer.offset * 1216585693;
			int written = HuffmanHolder.codec.compress(bytes, 0, length, buffer.data, position);
			buffer.offset = (position + written) * -290410379;
			// The count covers the smart as well as the compressed bytes.
			return buffer.offset * 1216585693 - start;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tc.encode(" + ')');
		}
	}
}
