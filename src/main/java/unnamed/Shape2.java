/*
 * Abstract base for shapes whose subclasses supply coordinate getters; it also holds a static
 * container decompressor and a name accessor.
 */
package unnamed;

public abstract class Shape2 extends Interpolator3 {

	Shape2(int baseX, int baseY) {
		super(baseX, baseY);
	}

	static Archive cachedDecoder;

	/**
	 * Reads a type byte and a compressed size. For type 0 it returns a raw copy. Otherwise it
	 * allocates the stated original size and fills it with decompressBlock for type 1, or with the
	 * shared inflater for any other type. A negative size throws RuntimeException.
	 */
	static final byte[] decompress(byte[] bytes, int dummy) {
        ByteBuffer2 buffer = new ByteBuffer2(bytes);
        int type = buffer.readUnsignedByte();
        int compressedSize = buffer.readInt();
        if (compressedSize >= 0) {
            if (type == 0) {
                byte[] data = new byte[compressedSize];
                buffer.readBytesInto(data, 0, compressedSize);
                return data;
            } else {
                int originalSize = buffer.readInt();
                if (originalSize < 0) {
                    throw new RuntimeException();
                } else {
                    byte[] result = new byte[originalSize];
                    if (type == 1) {
                        Archive.decompressBlock(result, originalSize, bytes, 
                        		compressedSize, 9);
                    } else {
                        // The inflater is a single static instance, so concurrent callers are
                        // serialized on it.
                        synchronized(Archive.decompressor) {
                            Archive.decompressor.inflate(buffer, result);
                        }
                    }
                    return result;
                }
            }
        } else {
            throw new RuntimeException();
        }
    }

	public static NameText getHeader(NameEntry nameEntry) {
        return nameEntry.name;
    }

	public abstract int getOuterX();

	public abstract int getOuterY(int v);

	public abstract int getInnerX();
	
	public abstract int getCenterX();

	public abstract int getEndY();

	public abstract int getStartY();

	public abstract int getLerpX(int v);

	public abstract int getArcX(int v);

}
