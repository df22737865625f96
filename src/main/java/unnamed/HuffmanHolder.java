package unnamed;

/**
 * Holds the chat text codec built from the "huffman" file of the binary archive.
 */
public class HuffmanHolder {

	static HuffmanCodec codec;

	/**
	 * It always throws; the class is only a holder for codec.
	 */
	HuffmanHolder() throws Throwable {
		throw new Error();
	}
}
