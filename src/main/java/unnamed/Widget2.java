package unnamed;

import net.runelite.api.ColorTextureOverride;

/**
 * A colour and texture override: the colours and textures that replace a model's own, as a
 * player's appearance keeps one per equipment slot. The entries of a ResourceCache2 are of this
 * type, decoded from their archive: opcode 1 gives the colour list, opcode 2 the texture list
 * (each a count byte and that many shorts). Also holds the textures archive.
 */
public class Widget2 extends CacheNode implements ColorTextureOverride {

	static Archive textures;

	short[] colorToReplaceWith;

	short[] textureToReplaceWith;

	/** What the override is attached to, when anything; null otherwise. */
	Object target;

	public Widget2() {
	}

	public Widget2(int id) {
		super(id);
	}

	@Override
	void onUpdate(ByteBuffer2 buffer, int opcode, byte guard) {
		// Any other opcode is ignored here and leaves the lists as they were.
		if (opcode == 1) {
			this.colorToReplaceWith = readShorts(buffer);
		} else if (opcode == 2) {
			this.textureToReplaceWith = readShorts(buffer);
		}
	}

	static short[] readShorts(ByteBuffer2 buffer) {
		// The count is a single unsigned byte, so a list holds at most 255 values. A count of 0
		// gives an empty array, not null.
		int count = buffer.readUnsignedByte((byte) -1);
		short[] values = new short[count];
		for (int i = 0; i < count; ++i) {
			// Each value is read unsigned and then cast, so 65535 is stored as -1.
			values[i] = (short) buffer.readUnsignedShort(-1);
		}
		return values;
	}
}
