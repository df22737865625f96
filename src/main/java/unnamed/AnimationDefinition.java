/*
 * Parses a byte array into per-frame data: a frame count, one type value per frame, a list of
 * unsigned bytes per frame, and an optional trailing model block decoded by EntryList. The three
 * getters return that model block, which stays null when the data carries none.
 */
package unnamed;

public class AnimationDefinition extends DoublyLinkedNode
{

	public static final int MODE_HIGH = 7;
	public static final int MODE_STANDARD = 5;
	public static final int MODE_BASE = 1;
	static final int MAX_FRAMES = 40;
	static final int MAX_LAYERS = 5;
	public static final int MODE_MEDIUM = 3;
	int frameCount;
	int[][] frameData;
	EntryList modelData;
	int[] frameTypes;

	public EntryList getModel()
	{
		return modelData;
	}

	public int getFrameCount(byte dummy)
	{
		try {
			return 242744719 * frameCount;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "in.af(" + ')');
		}
	}

	/**
	 * The index is not consulted, so every index yields the same model as getModel and
	 * getMainModel.
	 */
	public EntryList getModelAt(int index)
	{
		try {
			return modelData;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "in.aw(" + ')');
		}
	}

	public EntryList getMainModel()
	{
		return modelData;
	}

	public AnimationDefinition(int groupId, byte[] data)
	{
		ByteBuffer2 buffer = new ByteBuffer2(data);
		frameCount = buffer.readUnsignedByte((byte) -80) * 1468825967;
		frameTypes = new int[frameCount * 242744719];
		frameData = new int[242744719 * frameCount][];
		// The layout is grouped, not interleaved: all type bytes come first, then all length
		// bytes, then all values, so these three loops must run in this order.
		for (int i = 0; i < frameCount * 242744719; ++i)
		{
			frameTypes[i] = buffer.readUnsignedByte((byte) -18);
		}
		for (int i = 0; i < 242744719 * frameCount; ++i)
		{
			// Each frame's length is one unsigned byte, so a frame holds 0 to 255 values.
			frameData[i] = new int[buffer.readUnsignedByte((byte) -113)];
		}
		for (int i = 0; i < frameCount * 242744719; ++i)
		{
			for (int j = 0; j < frameData[i].length; ++j)
			{
				frameData[i][j] = buffer.readUnsignedByte((byte) -48);
			}
		}
		// The model block is read only if bytes remain after the frame values; a size of 0 also
		// leaves modelData null.
		if (1216585693 * buffer.offset < buffer.data.length)
		{
			int size = buffer.readUnsignedShort(548952796);
			if (size > 0)
			{
				modelData = new EntryList(buffer, size);
			}
		}

	}
}
