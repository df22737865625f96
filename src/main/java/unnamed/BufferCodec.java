/*
 * Declares a contract for writing objects to and reading them from a ByteBuffer2 in value, item
 * and body forms, with two static helpers.
 */
package unnamed;

import java.util.Arrays;

public interface BufferCodec {

	static void drawRect(CollisionMap this_map, int x, int y, int width, int height, boolean active) {
		if (null == this_map) {
			this_map.clear();
		}

		this_map.markArea(x, y, width, height, 0, active, (byte) -61);
	}

	static int[] copyIntArray(ArrayUtil this_bytes, int[] bytes) {
		if (null == this_bytes) {
			this_bytes.getWidth();
		}

		// Returns a same-length copy of bytes, or null when bytes is null.
		return bytes != null ? Arrays.copyOf(bytes, bytes.length) : null;
	}

	void writeValue(Object obj, ByteBuffer2 this_buffer, int mode);

	Object readValue(ByteBuffer2 buffer);

	Object readItem(ByteBuffer2 this_buffer, int flags);

	void writeItem(Object obj, ByteBuffer2 this_buffer);

	Object readBody(ByteBuffer2 this_buffer);

	void writeBody(Object obj, ByteBuffer2 this_buffer);

}
