/*
 * Defines a widget entry holding an optional label and two signed size bytes. The entry reads
 * these fields from a ByteBuffer2 and copies them onto a ScriptEvent. Each reader reads the
 * nullable label first, and only a present label is followed by a skipped byte and the two sizes.
 * Each writer copies the label, and copies the sizes only when a label is present. The class also
 * has static helpers. They restart a hash table walk, build a tile colour source from sprite
 * bytes, list every EntryKind, and reset the player appearance caches.
 */
package unnamed;

public class ModelEntry extends WidgetNode {
    
    String label;

    byte sizeX;

    byte sizeY;
    
    final WidgetGroup outer;
    
    public static final int MAX_BUFFER = 4096;
    
    static int counter;

    static final int DEFAULT_SIZE = 0x14;

    
    
    @Override
    void readPayload(final ByteBuffer2 buf) {
        // A null label means the record ends here. Reading the size bytes anyway would consume the
        // next record's data.
        this.label = ByteBuffer2.readNullableString(buf, -2090027965);
        if (this.label != null) {
            // This byte is read only to advance past it. Its value is not stored.
            buf.readUnsignedByte((byte) -69);
            this.sizeX = buf.readByte(-900161357);
            this.sizeY = buf.readByte(-1266351447);
        }
    }

    ModelEntry(WidgetGroup outer) {
        this.outer = outer;
    }

    public static DoublyLinkedNode prepareStream(NodeHashTable cache) {
	    if (cache == null) {
	        cache.emptyAndReset();
	    }
	    // Resetting bucketIndex to 0 before nextEntry makes the walk start from the first bucket.
	    // The first entry found, if any, is returned.
	    cache.bucketIndex = 0;
	    return cache.nextEntry();
	}
    
    /**
     * Null data gives a TileColorSource built with the no-argument constructor. Otherwise the
     * bytes are decoded by WorldMapSpriteFactory and only the resulting pixel array is kept. When
     * data is null and flag is 1, this throws instead.
     */
    static TileColorSource parseBuffer(final byte[] data, final byte flag) {
        try {
            if (data == null) {
                if (flag == 1) {
                    throw new IllegalStateException();
                }
                return new TileColorSource();
            }
            return new TileColorSource(WorldMapSpriteFactory.create(data, 1671643171).pixels);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gu.af(" + ')');
        }
    }
    
    @Override
    void readLegacy(ByteBuffer2 buf) {
        this.label = ByteBuffer2.readNullableString(buf, -1094500793);
        if (this.label != null) {
            buf.readUnsignedByte((byte) -45);
            this.sizeX = buf.readByte(-1003403206);
            this.sizeY = buf.readByte(-2026434859);
        }
    }

    @Override
    void writeTo(ScriptEvent ev, final int flag) {
        try {
            // The label is always overwritten, even with null. The sizes are written only
            // alongside a label, so with a null label the event keeps whatever sizes it already
            // had.
            ev.label = this.label;
            if (this.label != null) {
                if (flag == -1910324807) {
                    throw new IllegalStateException();
                }
                ev.sizeX = this.sizeX;
                ev.sizeY = this.sizeY;
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gu.aw(" + ')');
        }
    }

    @Override
    void writeDefault(ScriptEvent ev) {
        // Has the same effect as writeTo, without the flag check or the exception wrapping.
        ev.label = this.label;
        if (this.label != null) {
            ev.sizeX = this.sizeX;
            ev.sizeY = this.sizeY;
        }
    }

    @Override
    void writeAlt(ScriptEvent ev) {
        ev.label = this.label;
        if (this.label != null) {
            ev.sizeX = this.sizeX;
            ev.sizeY = this.sizeY;
        }
    }
    
    // All kinds, in declaration order.
    public static EntryKind[] buildTable(final int arg) {
        try {
        	
            // Builds a new 141-element array, TYPE_0 through TYPE_140, on every call. Index i
            // holds TYPE_i, so a new kind must be appended here to stay reachable by index.
            return new EntryKind[] {
                    EntryKind.TYPE_0, EntryKind.TYPE_1, EntryKind.TYPE_2, EntryKind.TYPE_3, EntryKind.TYPE_4, EntryKind.TYPE_5, 
                    EntryKind.TYPE_6, EntryKind.TYPE_7, EntryKind.TYPE_8, EntryKind.TYPE_9, EntryKind.TYPE_10, EntryKind.TYPE_11, 
                    EntryKind.TYPE_12, EntryKind.TYPE_13, EntryKind.TYPE_14, EntryKind.TYPE_15, EntryKind.TYPE_16, EntryKind.TYPE_17, 
                    EntryKind.TYPE_18, EntryKind.TYPE_19, EntryKind.TYPE_20, EntryKind.TYPE_21, EntryKind.TYPE_22, EntryKind.TYPE_23, 
                    EntryKind.TYPE_24, EntryKind.TYPE_25, EntryKind.TYPE_26, EntryKind.TYPE_27, EntryKind.TYPE_28, EntryKind.TYPE_29, 
                    EntryKind.TYPE_30, EntryKind.TYPE_31, EntryKind.TYPE_32, EntryKind.TYPE_33, EntryKind.TYPE_34, EntryKind.TYPE_35, 
                    EntryKind.TYPE_36, EntryKind.TYPE_37, EntryKind.TYPE_38, EntryKind.TYPE_39, EntryKind.TYPE_40, EntryKind.TYPE_41, 
                    EntryKind.TYPE_42, EntryKind.TYPE_43, EntryKind.TYPE_44, EntryKind.TYPE_45, EntryKind.TYPE_46, EntryKind.TYPE_47, 
                    EntryKind.TYPE_48, EntryKind.TYPE_49, EntryKind.TYPE_50, EntryKind.TYPE_51, EntryKind.TYPE_52, EntryKind.TYPE_53, 
                    EntryKind.TYPE_54, EntryKind.TYPE_55, EntryKind.TYPE_56, EntryKind.TYPE_57, EntryKind.TYPE_58, EntryKind.TYPE_59, 
                    EntryKind.TYPE_60, EntryKind.TYPE_61, EntryKind.TYPE_62, EntryKind.TYPE_63, EntryKind.TYPE_64, EntryKind.TYPE_65, 
                    EntryKind.TYPE_66, EntryKind.TYPE_67, EntryKind.TYPE_68, EntryKind.TYPE_69, EntryKind.TYPE_70, EntryKind.TYPE_71, 
                    EntryKind.TYPE_72, EntryKind.TYPE_73, EntryKind.TYPE_74, EntryKind.TYPE_75, EntryKind.TYPE_76, EntryKind.TYPE_77, 
                    EntryKind.TYPE_78, EntryKind.TYPE_79, EntryKind.TYPE_80, EntryKind.TYPE_81, EntryKind.TYPE_82, EntryKind.TYPE_83, 
                    EntryKind.TYPE_84, EntryKind.TYPE_85, EntryKind.TYPE_86, EntryKind.TYPE_87, EntryKind.TYPE_88, EntryKind.TYPE_89, 
                    EntryKind.TYPE_90, EntryKind.TYPE_91, EntryKind.TYPE_92, EntryKind.TYPE_93, EntryKind.TYPE_94, EntryKind.TYPE_95, 
                    EntryKind.TYPE_96, EntryKind.TYPE_97, EntryKind.TYPE_98, EntryKind.TYPE_99, EntryKind.TYPE_100, EntryKind.TYPE_101, 
                    EntryKind.TYPE_102, EntryKind.TYPE_103, EntryKind.TYPE_104, EntryKind.TYPE_105, EntryKind.TYPE_106, EntryKind.TYPE_107, 
                    EntryKind.TYPE_108, EntryKind.TYPE_109, EntryKind.TYPE_110, EntryKind.TYPE_111, EntryKind.TYPE_112, EntryKind.TYPE_113, 
                    EntryKind.TYPE_114, EntryKind.TYPE_115, EntryKind.TYPE_116, EntryKind.TYPE_117, EntryKind.TYPE_118, EntryKind.TYPE_119, 
                    EntryKind.TYPE_120, EntryKind.TYPE_121, EntryKind.TYPE_122, EntryKind.TYPE_123, EntryKind.TYPE_124, EntryKind.TYPE_125, 
                    EntryKind.TYPE_126, EntryKind.TYPE_127, EntryKind.TYPE_128, EntryKind.TYPE_129, EntryKind.TYPE_130, EntryKind.TYPE_131, 
                    EntryKind.TYPE_132, EntryKind.TYPE_133, EntryKind.TYPE_134, EntryKind.TYPE_135, EntryKind.TYPE_136, EntryKind.TYPE_137, 
                    EntryKind.TYPE_138, EntryKind.TYPE_139, EntryKind.TYPE_140
                    };
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gu.af(" + ')');
        }
    }
    
    @Override
    void readVersion(ByteBuffer2 buf, final int ver) {
        try {
            // The ver argument is not consulted. The layout read here is the same as readPayload
            // and readLegacy.
            this.label = ByteBuffer2.readNullableString(buf, -1637042540);
            if (this.label != null) {
                buf.readUnsignedByte((byte) -75);
                this.sizeX = buf.readByte(-1738610905);
                this.sizeY = buf.readByte(-1099111910);
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gu.af(" + ')');
        }
    }

    /**
     * Clears the hash cache and resets the id cache. It then resets idCounter to 0, so the ids
     * counted afterwards begin again from zero.
     */
    public static void resetState(final int arg0) {
        try {
            LruCache.clear(PlayerAppearance.hashCache);
            PlayerAppearance.idCache.reset((byte) 0);
            PlayerAppearance.idCounter = 0;
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gu.aw(" + ')');
        }
    }

}
