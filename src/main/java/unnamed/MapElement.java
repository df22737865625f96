/*
 * Decodes world-map element definitions from an opcode byte stream and serves their icons. loadAll
 * reads every file of group 35 into the shared PathNode.cachedRegions table, parsing each one with
 * readFrom, which feeds opcodes to readField until a zero byte. It then widens each element's
 * stored min and max box over its polygon points with computeBounds. getById serves lookups from
 * that table and falls back to a default element for unknown ids. Icon requests pick a sprite id,
 * check the shared iconCache and otherwise load the sprite through SlotState.loader, which loadAll
 * sets to the sprite archive.
 */
package unnamed;

import net.runelite.api.worldmap.MapElementConfig;

public class MapElement extends ListNode implements MapElementConfig {
    int maxY;
    /**
     * Shared by every element and keyed by sprite id, created with size 256; the icon loaders fill
     * it and clearCache empties it.
     */
    static LruCache iconCache = new LruCache(256);
    /**
     * Element id, which is the file index within group 35 when the element comes from loadAll; it
     * is stored multiplied by 97014489 and the accessors multiply it by 50924905.
     */
    public final int index;
    /**
     * The decoders multiply the read smart int by -602437949 before storing it, and the readers
     * multiply the field by 191158763; change either side only together with the other.
     */
    public int defaultIconId = 602437949;
    int selectedIconId = -2116418501;
    public String name;
    public int scale;
    static String buidl;
    public boolean visible;
    public CacheIndexFile iconType;
    public boolean interactable;
    public String label;
    /**
     * Flat polygon coordinates from opcode 15, with x at each even position and y at the next odd
     * one; null when the definition has no polygon, in which case computeBounds does nothing.
     */
    int[] bounds;
    int minX;
    public int category;
    int maxX;
    public int iconIndex = 0;
    int minY;
    public String[] options;
    /**
     * Ints listed after the polygon points in opcode 15, preceded by their own unsigned byte
     * count.
     */
    int[] extra;
    /**
     * One byte per polygon point, so its length is half the length of bounds.
     */
    byte[] flags;
    public MapFlag elementType;
    /**
     * Number of definitions loaded by loadAll, kept in stored form; loadAll multiplies it by
     * 134506511 to get the real count.
     */
    public static int count;
    static SlotKind cachedCollection;

    // Reads opcodes until the 0 terminator.
    void readFields(ByteBuffer2 buffer) {
        int opcode;
        while ((opcode = buffer.readUnsignedByte((byte) -61)) != 0) {
            // The value 946467017 is above readField's 716123019 threshold, so none of its guards
            // fire on this path.
            this.readField(buffer, opcode, 946467017);
        }

    }

    /**
     * Decodes the payload of one opcode into this element; the caller has already consumed the
     * opcode byte. Most branches throw IllegalStateException when check is at or below 716123019,
     * and a few return silently, but every caller shown passes a larger value. Opcodes 5, 8, 18,
     * 21 to 25 and 28 are read and discarded so the stream stays aligned, and 16 has no payload.
     * Numbers with no branch, such as 9, 20, 26, 27 or anything above 30, consume nothing, so the
     * following byte is taken as the next opcode.
     */
    void readField(ByteBuffer2 buffer, int opcode, int check) {
        try {
            if (1 == opcode) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                this.defaultIconId = ByteBuffer2.readSmartInt(buffer, (byte) 40) * -602437949;
            } else if (opcode == 2) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                this.selectedIconId = ByteBuffer2.readSmartInt(buffer, (byte) -12) * 2116418501;
            } else if (opcode == 3) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                this.name = buffer.readString((byte) -34);
            } else if (4 == opcode) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                this.scale = buffer.readMediumUnsigned(-420447141) * -1863364139;
            } else if (5 == opcode) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                buffer.readMediumUnsigned(-3870877);
            } else if (6 == opcode) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                this.iconIndex = buffer.readUnsignedByte((byte) -91) * -6488521;
            } else if (7 == opcode) {
                // Bit 0 clear hides the element, which starts out visible, and bit 1 set makes it
                // interactable, which starts out false. For example, 0b10 gives a hidden,
                // interactable element, while 0b01 keeps both defaults. A set bit 0 does not bring
                // back visibility hidden by an earlier opcode.
                int flagBits = buffer.readUnsignedByte((byte) -87);
                if ((flagBits & 1) == 0) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    this.visible = false;
                }

                if (2 == (flagBits & 2)) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    this.interactable = true;
                }
            } else if (8 == opcode) {
                if (check <= 716123019) {
                    throw new IllegalStateException();
                }

                buffer.readUnsignedByte((byte) -76);
            } else {
                // Opcodes 10 to 14 fill option slots 0 to 4, so opcode 12 writes options[2]; the
                // constructor makes the array five slots long. Opcodes of 15 and above fall
                // through to the chain below.
                if (opcode >= 10) {
                    if (check <= 716123019) {
                        return;
                    }

                    if (opcode <= 14) {
                        this.options[opcode - 10] = buffer.readString((byte) -93);
                        return;
                    }
                }

                if (opcode == 15) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    // Polygon layout: an unsigned byte n, then 2n signed shorts stored as x,y
                    // pairs, one int that is skipped, an unsigned byte count of extra ints
                    // followed by those ints, and finally n flag bytes, one per point.
                    int pointCount = buffer.readUnsignedByte((byte) -46);
                    this.bounds = new int[pointCount * 2];

                    int i;
                    for (i = 0; 2 * pointCount > i; ++i) {
                        this.bounds[i] = buffer.readSignedShortChecked((byte) -24);
                    }

                    buffer.readInt(1358414633);
                    this.extra = new int[buffer.readUnsignedByte((byte) -109)];

                    for (i = 0; i < this.extra.length; ++i) {
                        if (check <= 716123019) {
                            throw new IllegalStateException();
                        }

                        this.extra[i] = buffer.readInt(1358414633);
                    }

                    this.flags = new byte[pointCount];

                    for (i = 0; pointCount > i; ++i) {
                        if (check <= 716123019) {
                            return;
                        }

                        this.flags[i] = buffer.readByte(-1974408444);
                    }
                } else if (16 == opcode) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }
                } else if (opcode == 17) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    this.label = buffer.readString((byte) -89);
                } else if (18 == opcode) {
                    ByteBuffer2.readSmartInt(buffer, (byte) -35);
                } else if (19 == opcode) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    this.category = buffer.readUnsignedShort(-2135911376) * -1399651391;
                } else if (opcode == 21) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    buffer.readInt(1358414633);
                } else if (22 == opcode) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    buffer.readInt(1358414633);
                } else if (opcode == 23) {
                    buffer.readUnsignedByte((byte) -126);
                    buffer.readUnsignedByte((byte) -79);
                    buffer.readUnsignedByte((byte) -25);
                } else if (24 == opcode) {
                    if (check <= 716123019) {
                        return;
                    }

                    buffer.readSignedShortChecked((byte) -105);
                    buffer.readSignedShortChecked((byte) -61);
                } else if (opcode == 25) {
                    if (check <= 716123019) {
                        throw new IllegalStateException();
                    }

                    ByteBuffer2.readSmartInt(buffer, (byte) -17);
                } else if (28 == opcode) {
                    if (check <= 716123019) {
                        return;
                    }

                    buffer.readUnsignedByte((byte) -27);
                } else if (29 == opcode) {
                    // Opcodes 29 and 30 turn a byte key into one of three enum constants through
                    // ComponentLookup.findComponentByKey. The constants are listed in a different
                    // order for iconType than for elementType.
                    this.elementType = (MapFlag) ComponentLookup.findComponentByKey(new MapFlag[]{MapFlag.FIRST, MapFlag.SECOND, MapFlag.THIRD}, buffer.readUnsignedByte((byte) -18));
                } else if (30 == opcode) {
                    this.iconType = (CacheIndexFile) ComponentLookup.findComponentByKey(new CacheIndexFile[]{CacheIndexFile.SECOND, CacheIndexFile.THIRD, CacheIndexFile.FIRST}, buffer.readUnsignedByte((byte) -26));
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.ap(" + ')');
        }
    }

    /**
     * Widens the stored min and max of x and y over every point pair in bounds. The two tests on
     * each axis are exclusive, so a coordinate that lowers the minimum is not compared with the
     * maximum in the same step. A check equal to -1215107081 skips the whole loop; loadAll passes
     * -1294853769, so the loop runs there and the inner guards never fire.
     */
    void computeBounds(int check) {
        try {
            if (this.bounds != null && check != -1215107081) {
                for (int i = 0; i < this.bounds.length; i += 2) {
                    // Each test multiplies the stored field by a read constant, and each update
                    // multiplies the point by a write constant. This keeps the fields in the same
                    // stored form as the constructor's starting values. maxX and maxY start at
                    // Integer.MIN_VALUE, which any odd multiplier maps back to Integer.MIN_VALUE,
                    // so every larger x or y counts as a new maximum.
                    if (this.bounds[i] < -1093298753 * this.minX) {
                        if (check == -1215107081) {
                            return;
                        }

                        this.minX = this.bounds[i] * 502618687;
                    } else if (this.bounds[i] > -1252222821 * this.maxX) {
                        if (check == -1215107081) {
                            throw new IllegalStateException();
                        }

                        this.maxX = this.bounds[i] * -834302573;
                    }

                    if (this.bounds[1 + i] < -1709027597 * this.minY) {
                        if (check == -1215107081) {
                            throw new IllegalStateException();
                        }

                        this.minY = this.bounds[i + 1] * -1415022021;
                    } else if (this.bounds[i + 1] > 1502275431 * this.maxY) {
                        if (check == -1215107081) {
                            throw new IllegalStateException();
                        }

                        this.maxY = -527678377 * this.bounds[1 + i];
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.aq(" + ')');
        }
    }

    /**
     * Chooses the selected or the default sprite id, reads it back through its multiplier and
     * loads it with loadIcon, which yields null for a negative id. A selected request with any
     * check other than -2030326822 throws; getMapIcon passes exactly that value.
     */
    public Bitmap resolveIcon(boolean selected, int check) {
        try {
            int iconId;
            if (selected) {
                if (check != -2030326822) {
                    throw new IllegalStateException();
                }

                iconId = this.selectedIconId * -1719022835;
            } else {
                iconId = 191158763 * this.defaultIconId;
            }

            int chosenId = iconId;
            // The value -179058894 differs from 1008529799, so a negative id gives null here
            // instead of an exception.
            return this.loadIcon(chosenId, -179058894);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.ao(" + ')');
        }
    }

    /**
     * Empties the icon cache that all elements share, so later icon requests load their sprites
     * through SlotState.loader again.
     */
    public static void clearCache() {
        LruCache.clear(iconCache);
    }

    /**
     * Returns the option text at optionIndex for a component, or null. The text is considered only
     * when that index's bit is set in the value BitFields.getItemWidth returns, or when the
     * component has an optionList. The text must also lie within optionTexts and be non-blank. For
     * example, optionTexts {"Open", "  "} gives "Open" for index 0, but null for index 1, which is
     * blank, and for index 2, which is past the end.
     */
    static String getOptionText(ArrayUtil component, int optionIndex, byte check) {
        try {
            if (!DefinitionLoader2.isBitSet(BitFields.getItemWidth(component, (short) 255), optionIndex, -1744776452)) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                if (null == component.optionList) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    return null;
                }
            }

            if (null != component.optionTexts) {
                if (check == 1) {
                    throw new IllegalStateException();
                }

                if (component.optionTexts.length > optionIndex && null != component.optionTexts[optionIndex]) {
                    if (check == 1) {
                        throw new IllegalStateException();
                    }

                    // A string made only of spaces or control characters counts as absent, so
                    // callers never receive blank text.
                    if (!component.optionTexts[optionIndex].trim().isEmpty()) {
                        return component.optionTexts[optionIndex];
                    }

                    if (check == 1) {
                        throw new IllegalStateException();
                    }
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.oe(" + ')');
        }
    }

    /**
     * Uses the same opcode table and payload layout as readField, but takes no guard parameter and
     * does not wrap errors, so exceptions from the buffer reach the caller unchanged.
     */
    void readFieldUnchecked(ByteBuffer2 buffer, int opcode) {
        if (1 == opcode) {
            this.defaultIconId = ByteBuffer2.readSmartInt(buffer, (byte) 52) * -602437949;
        } else if (opcode == 2) {
            this.selectedIconId = ByteBuffer2.readSmartInt(buffer, (byte) 13) * 2116418501;
        } else if (opcode == 3) {
            this.name = buffer.readString((byte) -116);
        } else if (4 == opcode) {
            this.scale = buffer.readMediumUnsigned(-310997918) * -1863364139;
        } else if (5 == opcode) {
            buffer.readMediumUnsigned(-923367481);
        } else if (6 == opcode) {
            this.iconIndex = buffer.readUnsignedByte((byte) -36) * 110201525;
        } else if (7 == opcode) {
            int flagBits = buffer.readUnsignedByte((byte) -24);
            if ((flagBits & 1) == 0) {
                this.visible = false;
            }

            if (2 == (flagBits & 2)) {
                this.interactable = true;
            }
        } else if (8 == opcode) {
            buffer.readUnsignedByte((byte) -66);
        } else if (opcode >= 10 && opcode <= 14) {
            this.options[opcode - 10] = buffer.readString((byte) -40);
        } else if (opcode == 15) {
            int pointCount = buffer.readUnsignedByte((byte) -79);
            this.bounds = new int[pointCount * 2];

            int i;
            for (i = 0; 2 * pointCount > i; ++i) {
                this.bounds[i] = buffer.readSignedShortChecked((byte) -102);
            }

            buffer.readInt(1358414633);
            this.extra = new int[buffer.readUnsignedByte((byte) -66)];

            for (i = 0; i < this.extra.length; ++i) {
                this.extra[i] = buffer.readInt(1358414633);
            }

            this.flags = new byte[pointCount];

            for (i = 0; i < pointCount; ++i) {
                this.flags[i] = buffer.readByte(-1235374206);
            }
        } else if (16 == opcode) {
        } else if (opcode == 17) {
            this.label = buffer.readString((byte) -9);
        } else if (18 == opcode) {
            ByteBuffer2.readSmartInt(buffer, (byte) -98);
        } else if (19 == opcode) {
            this.category = buffer.readUnsignedShort(278438698) * -1399651391;
        } else if (opcode == 21) {
            buffer.readInt(1358414633);
        } else if (22 == opcode) {
            buffer.readInt(1358414633);
        } else if (opcode == 23) {
            buffer.readUnsignedByte((byte) -85);
            buffer.readUnsignedByte((byte) -94);
            buffer.readUnsignedByte((byte) -114);
        } else if (24 == opcode) {
            buffer.readSignedShortChecked((byte) -101);
            buffer.readSignedShortChecked((byte) -99);
        } else if (opcode == 25) {
            ByteBuffer2.readSmartInt(buffer, (byte) 70);
        } else if (28 == opcode) {
            buffer.readUnsignedByte((byte) -68);
        } else if (29 == opcode) {
            this.elementType = (MapFlag) ComponentLookup.findComponentByKey(new MapFlag[]{MapFlag.FIRST, MapFlag.SECOND, MapFlag.THIRD}, buffer.readUnsignedByte((byte) -48));
        } else if (30 == opcode) {
            this.iconType = (CacheIndexFile) ComponentLookup.findComponentByKey(new CacheIndexFile[]{CacheIndexFile.SECOND, CacheIndexFile.THIRD, CacheIndexFile.FIRST}, buffer.readUnsignedByte((byte) -36));
        }

    }

    /**
     * Static form of computeBounds for a given element, with no guard. It has effect only after
     * opcode 15 has filled bounds, and it reads and writes the same stored-form min and max
     * fields.
     */
    public static void updateBounds(MapElement element) {
        if (element.bounds != null) {
            for (int i = 0; i < element.bounds.length; i += 2) {
                if (element.bounds[i] < -1093298753 * element.minX) {
                    element.minX = element.bounds[i] * 502618687;
                } else if (element.bounds[i] > -1252222821 * element.maxX) {
                    element.maxX = element.bounds[i] * -834302573;
                }

                if (element.bounds[1 + i] < -1709027597 * element.minY) {
                    element.minY = element.bounds[i + 1] * -1415022021;
                } else if (element.bounds[i + 1] > 1502275431 * element.maxY) {
                    element.maxY = -527678377 * element.bounds[1 + i];
                }
            }
        }

    }

    /**
     * Rebuilds the element table from group 35 of archive, with one MapElement per file index. A
     * file with no data leaves that element at its defaults; otherwise the data is decoded and the
     * element gets its bounding box. The sprite archive is stored in SlotState.loader for every
     * later icon load. count is multiplied by 134506511 both for the array size and for the loop
     * limit, so the two always agree.
     */
    public static void loadAll(Archive archive, Archive spriteArchive) {
        SlotState.loader = spriteArchive;
        count = archive.getFileCount(35, 1774572236) * -521828625;
        PathNode.cachedRegions = new MapElement[134506511 * count];

        for (int i = 0; i < count * 134506511; ++i) {
            byte[] data = archive.getFile(35, i, (byte) 0);
            PathNode.cachedRegions[i] = new MapElement(i);
            // A missing file still leaves a default element in its slot rather than null, so
            // getById returns the table entry for every id below the table length.
            if (data != null) {
                readFrom(PathNode.cachedRegions[i], new ByteBuffer2(data), -271727835);
                // Bounds can only be computed after parsing, because the polygon exists only once
                // opcode 15 has been read.
                PathNode.cachedRegions[i].computeBounds(-1294853769);
            }
        }

    }

    /**
     * Returns the loaded element for an id inside the table. A negative or out-of-range id gets a
     * new default element that is never stored, so two calls with the same id past the end return
     * two different objects.
     */
    public static MapElement getById(int id) {
        return id >= 0 && PathNode.cachedRegions.length > id && null != PathNode.cachedRegions[id] ? PathNode.cachedRegions[id] : new MapElement(id);
    }

    /**
     * Sets the defaults that the decoders override only in part: visible, not interactable, five
     * empty option slots and the first enum constants. The min and max bounds start in stored form
     * so that computeBounds can widen them.
     */
    MapElement(int id) {
        this.visible = true;
        this.interactable = false;
        this.options = new String[5];
        this.minX = 1644864961;
        this.minY = -732461627;
        this.maxX = Integer.MIN_VALUE;
        this.maxY = Integer.MIN_VALUE;
        this.elementType = MapFlag.FIRST;
        this.iconType = CacheIndexFile.FIRST;
        this.category = 1399651391;
        this.index = id * 97014489;
    }

    /**
     * Runs the same zero-terminated opcode loop as readFields. Its guard value, 1862198609, also
     * passes readField's threshold.
     */
    void readAllFields(ByteBuffer2 buffer) {
        int opcode;
        while ((opcode = buffer.readUnsignedByte((byte) -104)) != 0) {
            this.readField(buffer, opcode, 1862198609);
        }

    }

    /**
     * MapElementConfig entry point that delegates to resolveIcon with the only check value that
     * resolveIcon accepts for a selected icon.
     */
    @Override
    public Bitmap getMapIcon(boolean selected) {
        return this.resolveIcon(selected, -2030326822);
    }

    /**
     * Reads the category back through its multiplier; when opcode 19 is absent, the result comes
     * from the constructor's default.
     */
    @Override
    public int getCategory() {
        return this.category * -566293439;
    }

    /**
     * Cache-first sprite fetch: a hit in iconCache is returned directly, and a miss loads the
     * sprite from SlotState.loader. Only non-null results are cached, so an id with no sprite is
     * looked up again on every call. A negative id returns null, unless check is 1008529799, which
     * throws.
     */
    Bitmap loadIcon(int iconId, int check) {
        try {
            if (iconId < 0) {
                if (check == 1008529799) {
                    throw new IllegalStateException();
                } else {
                    return null;
                }
            } else {
                Bitmap icon = (Bitmap) LruCache.get(iconCache, iconId);
                if (null != icon) {
                    return icon;
                } else {
                    icon = DefinitionLoader.loadSprite(SlotState.loader, iconId, 0, -73340831);
                    if (icon != null) {
                        iconCache.put(icon, iconId);
                    }

                    return icon;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.as(" + ')');
        }
    }

    /**
     * Parses a whole definition into element by handing each opcode to readField with a passing
     * guard until a zero byte ends the stream. A check of 531047836 turns that terminator into an
     * IllegalStateException. loadAll passes -271727835, so parsing ends normally there. Any
     * RuntimeException is rethrown wrapped by ErrorWrapper.
     */
    public static void readFrom(MapElement element, ByteBuffer2 buffer, int check) {
        if (element == null) {
            element.readFieldLegacy(buffer, check);
            return;
        }

        try {
            while (true) {
                int opcode;
                if ((opcode = buffer.readUnsignedByte((byte) -122)) == 0) {
                    if (check == 531047836) {
                        throw new IllegalStateException();
                    }

                    return;
                }

                element.readField(buffer, opcode, 733819842);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.ac(" + ')');
        }
    }

    /**
     * Unguarded copy of loadIcon's cache-then-load logic, in which negative ids always give null.
     */
    Bitmap fetchIcon(int iconId) {
        if (iconId < 0) {
            return null;
        } else {
            Bitmap icon = (Bitmap) LruCache.get(iconCache, iconId);
            if (null != icon) {
                return icon;
            } else {
                icon = DefinitionLoader.loadSprite(SlotState.loader, iconId, 0, 1799363271);
                if (icon != null) {
                    iconCache.put(icon, iconId);
                }

                return icon;
            }
        }
    }

    /**
     * Does the same lookup as fetchIcon. All of these loaders share iconCache, so a sprite loaded
     * by any one of them is a cache hit for the others.
     */
    Bitmap fetchIconById(int iconId) {
        if (iconId < 0) {
            return null;
        } else {
            Bitmap icon = (Bitmap) LruCache.get(iconCache, iconId);
            if (null != icon) {
                return icon;
            } else {
                icon = DefinitionLoader.loadSprite(SlotState.loader, iconId, 0, -958814123);
                if (icon != null) {
                    iconCache.put(icon, iconId);
                }

                return icon;
            }
        }
    }

    /**
     * Static variant whose result depends only on iconId and the shared cache, not on which
     * element is passed.
     */
    public static Bitmap fetchIconFor(MapElement element, int iconId) {
        if (element == null) {
            element.getIndexValue();
        }

        if (iconId < 0) {
            return null;
        } else {
            Bitmap icon = (Bitmap) LruCache.get(iconCache, iconId);
            if (null != icon) {
                return icon;
            } else {
                icon = DefinitionLoader.loadSprite(SlotState.loader, iconId, 0, -1025618998);
                if (icon != null) {
                    iconCache.put(icon, iconId);
                }

                return icon;
            }
        }
    }

    /**
     * getIndex, getIndexOrKey, getIndexValue and getIndexFor all return the id the constructor
     * stored, each using the same read multiplier.
     */
    public int getIndex() {
        return index * 50924905;
    }

    public int getIndexOrKey() {
        return this.index * 50924905;
    }

    public int getIndexValue() {
        return index * 50924905;
    }

    Bitmap fetchIconCached(int iconId) {
        if (iconId < 0) {
            return null;
        } else {
            Bitmap icon = (Bitmap) LruCache.get(iconCache, iconId);
            if (null != icon) {
                return icon;
            } else {
                icon = DefinitionLoader.loadSprite(SlotState.loader, iconId, 0, -1071436806);
                if (icon != null) {
                    iconCache.put(icon, iconId);
                }

                return icon;
            }
        }
    }

    /**
     * Static accessor for an element's id that rethrows any RuntimeException wrapped by
     * ErrorWrapper.
     */
    public static int getIndexStatic(MapElement element, int check) {
        if (element == null) {
            element.getIndexFor(check);
        }

        try {
            return element.index * 50924905;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.al(" + ')');
        }
    }

    /**
     * Releases the CacheHolder registered under key in CacheHolder.entries, if there is one. A
     * missing key is ignored when check is 1771498025; any other check value makes a missing key
     * throw IllegalStateException.
     */
    static void clearCacheEntry(int key, int check) {
        try {
            CacheHolder holder = (CacheHolder) CacheHolder.entries.get(key);
            if (holder == null) {
                if (check != 1771498025) {
                    throw new IllegalStateException();
                }
            } else {
                holder.release();
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.aq(" + ')');
        }
    }

    /**
     * Adds listener to PendingList.pending only if it is not already there, so repeated
     * registration never creates duplicates. With check 497367429, a listener that is not yet
     * present is not added at all.
     */
    public static void register(UpdateListener listener, int check) {
        try {
            if (!PendingList.pending.contains(listener)) {
                if (check == 497367429) {
                    return;
                }

                PendingList.pending.add(listener);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.aw(" + ')');
        }
    }

    /**
     * Static form of readFieldUnchecked that writes into the given element; its opcode numbers and
     * payload layout match readField.
     */
    public static void readFieldOn(MapElement element, ByteBuffer2 buffer, int opcode) {
        if (element == null) {
            element.computeBounds(opcode);
        }

        if (1 == opcode) {
            element.defaultIconId = ByteBuffer2.readSmartInt(buffer, (byte) 26) * -602437949;
        } else if (opcode == 2) {
            element.selectedIconId = ByteBuffer2.readSmartInt(buffer, (byte) -7) * 2116418501;
        } else if (opcode == 3) {
            element.name = buffer.readString((byte) -34);
        } else if (4 == opcode) {
            element.scale = buffer.readMediumUnsigned(-494666461) * -1863364139;
        } else if (5 == opcode) {
            buffer.readMediumUnsigned(-2024510699);
        } else if (6 == opcode) {
            element.iconIndex = buffer.readUnsignedByte((byte) -42) * -6488521;
        } else if (7 == opcode) {
            int flagBits = buffer.readUnsignedByte((byte) -80);
            if ((flagBits & 1) == 0) {
                element.visible = false;
            }

            if (2 == (flagBits & 2)) {
                element.interactable = true;
            }
        } else if (8 == opcode) {
            buffer.readUnsignedByte((byte) -114);
        } else if (opcode >= 10 && opcode <= 14) {
            element.options[opcode - 10] = buffer.readString((byte) -118);
        } else if (opcode == 15) {
            int pointCount = buffer.readUnsignedByte((byte) -76);
            element.bounds = new int[pointCount * 2];

            int i;
            for (i = 0; 2 * pointCount > i; ++i) {
                element.bounds[i] = buffer.readSignedShortChecked((byte) -104);
            }

            buffer.readInt(1358414633);
            element.extra = new int[buffer.readUnsignedByte((byte) -79)];

            for (i = 0; i < element.extra.length; ++i) {
                element.extra[i] = buffer.readInt(1358414633);
            }

            element.flags = new byte[pointCount];

            for (i = 0; i < pointCount; ++i) {
                element.flags[i] = buffer.readByte(-1171716212);
            }
        } else if (16 == opcode) {
        } else if (opcode == 17) {
            element.label = buffer.readString((byte) -63);
        } else if (18 == opcode) {
            ByteBuffer2.readSmartInt(buffer, (byte) -51);
        } else if (19 == opcode) {
            element.category = buffer.readUnsignedShort(-963697083) * -1399651391;
        } else if (opcode == 21) {
            buffer.readInt(1358414633);
        } else if (22 == opcode) {
            buffer.readInt(1358414633);
        } else if (opcode == 23) {
            buffer.readUnsignedByte((byte) -118);
            buffer.readUnsignedByte((byte) -86);
            buffer.readUnsignedByte((byte) -8);
        } else if (24 == opcode) {
            buffer.readSignedShortChecked((byte) -45);
            buffer.readSignedShortChecked((byte) -30);
        } else if (opcode == 25) {
            ByteBuffer2.readSmartInt(buffer, (byte) -3);
        } else if (28 == opcode) {
            buffer.readUnsignedByte((byte) -47);
        } else if (29 == opcode) {
            element.elementType = (MapFlag) ComponentLookup.findComponentByKey(new MapFlag[]{MapFlag.FIRST, MapFlag.SECOND, MapFlag.THIRD}, buffer.readUnsignedByte((byte) -98));
        } else if (30 == opcode) {
            element.iconType = (CacheIndexFile) ComponentLookup.findComponentByKey(new CacheIndexFile[]{CacheIndexFile.SECOND, CacheIndexFile.THIRD, CacheIndexFile.FIRST}, buffer.readUnsignedByte((byte) 0));
        }

    }

    /**
     * Decodes a differently laid out opcode stream in which the same numbers reach other fields
     * through other readers. Opcode 1 sets category, 2 sets maxX, 4 and 19 set iconIndex, 6 sets
     * defaultIconId, and option strings come from readStringUtf8. Opcodes 29 and 30 pick from
     * different enum lists than readField uses.
     */
    void readFieldLegacy(ByteBuffer2 buffer, int opcode) {
        if (1 == opcode) {
            this.category = ByteBuffer2.readSmartInt(buffer, (byte) -78) * -602437949;
        } else if (opcode == 2) {
            this.maxX = ByteBuffer2.readSmartInt(buffer, (byte) 66) * -794391674;
        } else if (opcode == 3) {
            this.label = buffer.readString((byte) -59);
        } else if (4 == opcode) {
            this.iconIndex = buffer.readMediumUnsigned(-2058378584) * 1803929083;
        } else if (5 == opcode) {
            buffer.readMediumUnsigned(702528297);
        } else if (6 == opcode) {
            this.defaultIconId = buffer.readIntMixed((byte) -56) * -1897863004;
        } else if (7 == opcode) {
            // Both bits act on visible here: bit 0 clear hides the element, and bit 1 set shows
            // it. Because the second test runs last, 0b10 leaves the element visible.
            int flagBits = buffer.readUnsignedVarInt((byte) -32);
            if ((flagBits & 1) == 0) {
                this.visible = false;
            }

            if (2 == (flagBits & 2)) {
                this.visible = true;
            }
        } else if (8 == opcode) {
            buffer.readIntBE((byte) -76);
        } else if (opcode >= 10 && opcode <= 14) {
            this.options[opcode - 10] = buffer.readStringUtf8((byte) -79);
        } else if (opcode == 15) {
            int pointCount = buffer.readIntBE((byte) -96);
            this.bounds = new int[pointCount * 2];

            int i;
            for (i = 0; 2 * pointCount > i; ++i) {
                this.extra[i] = buffer.readSignedShortChecked((byte) -57);
            }

            buffer.readInt(1358414633);
            this.extra = new int[buffer.readIntBE((byte) -118)];

            for (i = 0; i < this.extra.length; ++i) {
                this.extra[i] = buffer.readInt(1358414633);
            }

            this.flags = new byte[pointCount];

            for (i = 0; i < pointCount; ++i) {
                this.flags[i] = buffer.readNegByte2(-1192979559);
            }
        } else if (16 == opcode) {
        } else if (opcode == 17) {
            this.label = buffer.readString((byte) -54);
        } else if (18 == opcode) {
            ByteBuffer2.readSmartInt(buffer, (byte) 25);
        } else if (19 == opcode) {
            this.iconIndex = buffer.readUnsignedShort(1872332611) * 1475401531;
        } else if (opcode == 21) {
            buffer.readInt(1358414633);
        } else if (22 == opcode) {
            buffer.readInt(1358414633);
        } else if (opcode == 23) {
            buffer.readUnsignedByte((byte) -44);
            buffer.readIntMixed((byte) -22);
            buffer.readSignedShortChecked((byte) -113);
        } else if (24 == opcode) {
            buffer.readSignedShortChecked((byte) -62);
            buffer.readSignedShortChecked((byte) -18);
        } else if (opcode == 25) {
            ByteBuffer2.readSmartInt(buffer, (byte) 3);
        } else if (28 == opcode) {
            buffer.readIntMixed((byte) -14);
        } else if (29 == opcode) {
            this.elementType = (MapFlag) ComponentLookup.findComponentByKey(new MapFlag[]{MapFlag.THIRD, MapFlag.FIRST, MapFlag.THIRD}, buffer.readUnsignedVarInt((byte) -39));
        } else if (30 == opcode) {
            this.iconType = (CacheIndexFile) ComponentLookup.findComponentByKey(new CacheIndexFile[]{CacheIndexFile.FIRST, CacheIndexFile.FIRST, CacheIndexFile.FIRST}, buffer.readUnsignedVarInt((byte) -26));
        }

    }

    /**
     * Makes the same choice as resolveIcon without its guard: selected picks selectedIconId, and
     * otherwise defaultIconId is used, each read back through its multiplier. The check 1442696956
     * makes negative ids return null.
     */
    public Bitmap getSelectedIcon(boolean selected) {
        return this.loadIcon(selected ? -1719022835 * this.selectedIconId : 191158763 * this.defaultIconId, 1442696956);
    }

    /**
     * check plays no part in the result; any RuntimeException is rethrown wrapped by ErrorWrapper.
     */
    public int getIndexFor(int check) {
        try {
            return this.index * 50924905;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ha.al(" + ')');
        }
    }
}
