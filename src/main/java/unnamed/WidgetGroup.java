/*
 * Holds a group id, a version and a NodeList2 of WidgetNode children decoded from a ByteBuffer2.
 * Each decode method reads two longs and then a type byte per child until a zero type. Each type
 * from 1 to 5 makes one node kind, which decodes its own payload and is appended to the list.
 * apply, update, render and dispatch check the event's groupId and version against this group, run
 * every child's apply in list order, and then advance event.version. loadEntries builds an
 * IndexedSprite array from sprite data loaded out of an archive.
 */
package unnamed;

public class WidgetGroup {

    static final int TYPE_SETTING_ENTRY = 3;

    static final int TYPE_ACTION_ENTRY = 1;

    /**
     * Kept multiplied by a constant; the checks multiply by 7018002505015220295L before comparing.
     */
    long groupId;

    public static final int VERSION_CODE = 51;

    static Bitmap loader;

    /** The compass sprite the load stage loads. */
    static Bitmap icon;

    static final int TYPE_TEXT_NODE = 5;

    /**
     * Children are kept in stream order, because each one is appended with linkLast as it is
     * decoded.
     */
    NodeList2 children = new NodeList2();

    public long version = 6747610093283633055L;

    static final int TYPE_SLIDER_NODE = 2;

    static final int TYPE_MODEL_ENTRY = 4;

    /**
     * A type byte of 0 ends the list, and any value above 5 throws. For example, the bytes 1, 5, 0
     * give an ActionEntry, then a TextNode, and then stop.
     */
    void decode(ByteBuffer2 buffer, byte guard) {
        try {
            groupId = buffer.readLong((byte) 5) * 475436342386381175L;
            version = buffer.readLong((byte) 5) * -6747610093283633055L;
            for (int type = buffer.readUnsignedByte((byte) -116); type != 0; type = buffer.readUnsignedByte((byte) -33)) {
                if (guard == 10)
                    throw new IllegalStateException();
                WidgetNode node;
                if (1 == type) {
                    if (guard == 10)
                        throw new IllegalStateException();
                    node = new ActionEntry(this);
                } else if (type == 4) {
                    if (guard == 10)
                        throw new IllegalStateException();
                    node = new ModelEntry(this);
                } else if (type == 3) {
                    if (guard == 10)
                        return;
                    node = new SettingEntry(this);
                } else if (2 == type) {
                    if (guard == 10)
                        throw new IllegalStateException();
                    node = new SliderNode(this);
                } else {
                    if (5 != type)
                        throw new RuntimeException("");
                    node = new TextNode(this);
                }
                // Each node reads its own payload straight after its type byte, so the next type
                // byte is read only once that payload has been used up.
                node.decode(buffer, 1665789280);
                children.linkLast(node);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ga.af(" + ')');
        }
    }

    /**
     * Returns null when the file is not ready or when loadSpriteBytes fails. Otherwise it makes
     * spriteCount sprites, filling sprite i from entry i of the shared static arrays. Every sprite
     * gets the same palette reference, and pixels[i] is assigned by reference rather than copied.
     */
    public static IndexedSprite[] loadEntries(Archive archive, String groupName, String fileName, int guard) {
        try {
            if (!archive.isFileReady(groupName, fileName, (byte) -8)) {
                if (guard <= -1625246641) throw new IllegalStateException();
                return null;
            } else {
                int groupIndex = archive.getGroupId(groupName, -1022700798);
                int fileIndex = archive.getFileId(groupIndex, fileName, (short) -5059);
                IndexedSprite[] result;
                if (!SpriteFrame.loadSpriteBytes(archive, groupIndex, fileIndex, 1518282872)) {
                    result = null;
                } else {
                    // The array length and the loop bound use the same scaled spriteCount, so
                    // every slot is filled.
                    IndexedSprite[] sprites = new IndexedSprite[ClientSettings.spriteCount * 1661550193];
                    for (int i = 0; i < 1661550193 * ClientSettings.spriteCount; ++i) {
                        if (guard <= -1625246641) throw new IllegalStateException();
                        IndexedSprite sprite = sprites[i] = new IndexedSprite();
                        sprite.width = ClientSettings.maxWidth * -867682607;
                        sprite.height = 1177119463 * SpriteSize.maxHeight;
                        sprite.xOffset = Archives.spriteXOffsets[i];
                        sprite.yOffset = ElementUtil.sizes[i];
                        sprite.subWidth = PathNode.scaleTable[i];
                        sprite.subHeight = LoginSession.indexes[i];
                        sprite.palette = ClipboardHelper.ids;
                        sprite.pixels = MaterialTable.pixelIndices[i];
                    }
                    // clearCaches is called only after every sprite has taken its references from
                    // the static arrays.
                    BitFields.clearCaches(1532343720);
                    result = sprites;
                }
                return result;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ga.ac(" + ')');
        }
    }

    /**
     * Decoding happens at construction, so the buffer must be positioned at the start of a group's
     * two longs.
     */
    public WidgetGroup(ByteBuffer2 buffer) {
        this.decode(buffer, (byte) 111);
    }

    public static void decodeInto(WidgetGroup group, ByteBuffer2 buffer) {
        if (group == null) {
            group.decodeBodyAlt(buffer);
        } else {
            group.groupId = buffer.readLong((byte) 5) * 475436342386381175L;
            group.version = buffer.readLong((byte) 5) * -6747610093283633055L;
            for (int type = buffer.readUnsignedByte((byte) -45); type != 0; type = buffer.readUnsignedByte((byte) -27)) {
                WidgetNode node;
                if (1 == type) {
                    node = new ActionEntry(group);
                } else if (type == 4) {
                    node = new ModelEntry(group);
                } else if (type == 3) {
                    node = new SettingEntry(group);
                } else if (2 == type) {
                    node = new SliderNode(group);
                } else {
                    if (5 != type) {
                        throw new RuntimeException("");
                    }
                    node = new TextNode(group);
                }
                node.decode(buffer, 1665789280);
                group.children.linkLast(node);
            }
        }
    }

    void decodeHeader(ByteBuffer2 buffer) {
        this.groupId = buffer.readLong((byte) 5) * 475436342386381175L;
        this.version = buffer.readLong((byte) 5) * -6747610093283633055L;
        for (int type = buffer.readUnsignedByte((byte) -108); type != 0; type = buffer.readUnsignedByte((byte) -117)) {
            WidgetNode node;
            if (1 == type) {
                node = new ActionEntry(this);
            } else if (type == 4) {
                node = new ModelEntry(this);
            } else if (type == 3) {
                node = new SettingEntry(this);
            } else if (2 == type) {
                node = new SliderNode(this);
            } else {
                if (5 != type) {
                    throw new RuntimeException("");
                }
                node = new TextNode(this);
            }
            node.decode(buffer, 1665789280);
            children.linkLast(node);
        }
    }

    void decodeChildren(ByteBuffer2 buffer) {
        this.groupId = buffer.readLong((byte) 5) * 475436342386381175L;
        this.version = buffer.readLong((byte) 5) * -6747610093283633055L;
        for (int type = buffer.readUnsignedByte((byte) -68); type != 0; type = buffer.readUnsignedByte((byte) -13)) {
            WidgetNode node;
            if (1 == type) {
                node = new ActionEntry(this);
            } else if (type == 4) {
                node = new ModelEntry(this);
            } else if (type == 3) {
                node = new SettingEntry(this);
            } else if (2 == type) {
                node = new SliderNode(this);
            } else {
                if (5 != type) {
                    throw new RuntimeException("");
                }
                node = new TextNode(this);
            }
            node.decode(buffer, 1665789280);
            children.linkLast(node);
        }
    }

    /**
     * Delegates entirely to the codec of the given value type.
     */
    public static Object readValue(ValueType type, ByteBuffer2 buffer) {
        return type.codec.readItem(buffer, -346326097);
    }

    public void update(ScriptEvent event) {
        // A mismatch in either the group id or the scaled version throws before any child runs.
        if (event.groupId != groupId * 7018002505015220295L || version * -7923538897576424543L != event.version * -2045762478009047411L) {
            throw new RuntimeException("");
        }
        WidgetNode node;
        // Children are walked with pollNext for the first node and NodeList2.pollCursor for each
        // one after it.
        for (node = (WidgetNode) children.pollNext(); node != null; node = (WidgetNode) NodeList2.pollCursor(children)) {
            node.apply(event, 494116687);
        }
        // The version is advanced only after every child has run, so an exception thrown by a
        // child leaves event.version unchanged.
        event.version += 6679429643249159237L;
    }

    /**
     * Does the same work as update, with the two checks split and any RuntimeException wrapped
     * with a tag naming this method.
     */
    public void apply(ScriptEvent event, int guard) {
        try {
            if (event.groupId != 7018002505015220295L * groupId) {
                throw new RuntimeException("");
            }
            if (guard == 1607247117) throw new IllegalStateException();
            if (-7923538897576424543L * version != event.version * -2045762478009047411L) {
                throw new RuntimeException("");
            } else {
                WidgetNode node;
                for (node = (WidgetNode) children.pollNext(); node != null; node = (WidgetNode) NodeList2.pollCursor(children)) {
                    if (guard == 1607247117) throw new IllegalStateException();
                    node.apply(event, -358275379);
                }
                event.version += 6679429643249159237L;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ga.aw(" + ')');
        }
    }

    /**
     * Works the same way as update: it checks the id and version, applies each child in order, and
     * then advances event.version.
     */
    public void render(ScriptEvent event) {
        if (event.groupId != groupId * 7018002505015220295L || version * -7923538897576424543L != event.version * -2045762478009047411L) {
            throw new RuntimeException("");
        }
        WidgetNode node;
        for (node = (WidgetNode) children.pollNext(); node != null; node = (WidgetNode) NodeList2.pollCursor(children)) {
            node.apply(event, -1903100617);
        }
        event.version += 6679429643249159237L;
    }

    void decodeBody(ByteBuffer2 buffer) {
        this.groupId = buffer.readLong((byte) 5) * 475436342386381175L;
        this.version = buffer.readLong((byte) 5) * -6747610093283633055L;
        for (int type = buffer.readUnsignedByte((byte) -25); type != 0; type = buffer.readUnsignedByte((byte) -44)) {
            WidgetNode node;
            if (1 == type) {
                node = new ActionEntry(this);
            } else if (type == 4) {
                node = new ModelEntry(this);
            } else if (type == 3) {
                node = new SettingEntry(this);
            } else if (2 == type) {
                node = new SliderNode(this);
            } else {
                if (5 != type) {
                    throw new RuntimeException("");
                }
                node = new TextNode(this);
            }
            node.decode(buffer, 1665789280);
            children.linkLast(node);
        }
    }

    /**
     * Works the same way as update, with the operands of the id comparison written the other way
     * round.
     */
    public void dispatch(ScriptEvent event) {
        if (event.groupId != 7018002505015220295L * groupId || -7923538897576424543L * version != event.version * -2045762478009047411L) {
            throw new RuntimeException("");
        }
        WidgetNode node;
        for (node = (WidgetNode) children.pollNext(); node != null; node = (WidgetNode) NodeList2.pollCursor(children)) {
            node.apply(event, 1275268991);
        }

        event.version += 6679429643249159237L;
    }

    /**
     * Reads the same layout as decode, with no guard checks and no exception wrapping.
     */
    void decodeBodyAlt(ByteBuffer2 buffer) {
        this.groupId = buffer.readLong((byte) 5) * 475436342386381175L;
        this.version = buffer.readLong((byte) 5) * -6747610093283633055L;
        for (int type = buffer.readUnsignedByte((byte) -98); type != 0; type = buffer.readUnsignedByte((byte) 2)) {
            WidgetNode node;
            if (1 == type) {
                node = new ActionEntry(this);
            } else if (type == 4) {
                node = new ModelEntry(this);
            } else if (type == 3) {
                node = new SettingEntry(this);
            } else if (2 == type) {
                node = new SliderNode(this);
            } else {
                if (5 != type) {
                    throw new RuntimeException("");
                }
                node = new TextNode(this);
            }
            node.decode(buffer, 1665789280);
            children.linkLast(node);
        }
    }
}
