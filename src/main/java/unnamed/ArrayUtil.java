package unnamed;

import java.util.HashMap;
import java.util.Map;

import net.runelite.api.widgets.Widget;

/**
 * An interface component: its place in the interface tree (id = group << 16 | file, parent,
 * child index, first and last child), its layout (raw position and size with their modes, and the
 * position and size worked out from them), what it draws (type: 0 layer, 3 rectangle, 4 text,
 * 5 sprite, 6 model, 9 line), its scroll state, its options, and the script handlers that its
 * mouse, key and watch events run. Components are decoded from the interfaces archive by
 * ArchiveCache: the first format (decode) or, for data starting with 0xFF, the versioned format
 * (decodeVersioned); the extra archive adds a hash (decodeExtra).
 * Int fields are encoded: each is read times its own constant, noted at the field.
 */
public class ArrayUtil implements Widget {

	/** Set while the interface is drawn: a missing sprite, font or model asks for a reload. */
	static boolean reloadMissing;

	/**
	 * Shared by every component and keyed by font id; reset clears it so the fonts load again.
	 */
	static final Map<Integer, Font2> fontCache = new HashMap<>();

	/** How a rectangle component fills: 0 solid, 1 gradient, 2 gradient with alpha. */
	static final class FillMode {
		final int id;

		static final FillMode SOLID = new FillMode(0);

		static final FillMode GRADIENT = new FillMode(1);

		static final FillMode GRADIENT_ALPHA = new FillMode(2);

		FillMode(int id) {
			this.id = id * 1209093119;
		}

		/**
		 * Any id but 1 or 2, unknown ones included, gives SOLID.
		 */
		static FillMode forId(int id) {
			return id == 1 ? GRADIENT : id == 2 ? GRADIENT_ALPHA : SOLID;
		}
	}

	/** Encoded: read * -852378921, written * 620615911. */
	int id;

	/** Encoded: read * 1399008907, written * 1541490979. */
	int parentId;

	/** Encoded: read * -217986249, written * -1618486649. */
	int childIndex;

	/** Encoded: read * 1795407049, written * 160505209. */
	int type;

	/** Encoded: read * 354780731, written * 1292722931. */
	int contentType;

	/** Encoded: read * -143815995, written * 1879008269. */
	int firstChild;

	/** Encoded: read * -290949815, written * -403534599. */
	int lastChild;

	/** Encoded: read * 469894397, written * 1447114837. */
	int width;

	/** Encoded: read * 1156037777, written * 978027633. */
	int height;

	/** Encoded: read * 748626899, written * -1813894053. */
	int x;

	/** Encoded: read * -1397075659, written * -779077347. */
	int y;

	/** Encoded: read * -1664977527, written * 1870434489. */
	int xMode;

	/** Encoded: read * -1675272097, written * -1271596129. */
	int yMode;

	/** Encoded: read * 810595695, written * -1464710769. */
	int widthMode;

	/** Encoded: read * -1760746663, written * 820704489. */
	int heightMode;

	/** Encoded: read * -335909407, written * 1192662561. */
	int rawX;

	/** Encoded: read * -2001904323, written * 1238262293. */
	int rawY;

	/** Encoded: read * 1931464083, written * 991713435. */
	int rawWidth;

	/** Encoded: read * -1296183891, written * 523443749. */
	int rawHeight;

	/** Encoded: read * -1114694847, written * -1392282431. */
	int scrollX;

	/** Encoded: read * -915859377, written * 2010578607. */
	int scrollY;

	/** Encoded: read * 22441875, written * -1008793957. */
	int scrollWidth;

	/** Encoded: read * -1030638467, written * 1653892309. */
	int scrollHeight;

	/** Encoded: read * -218821823, written * 1731560641. */
	int color;

	/** Encoded: read * 601256703, written * 2038467839. */
	int activeColor;

	/** Encoded: read * -598340221, written * 1328245035. */
	int hoverColor;

	/** Encoded: read * -964848793, written * 753719383. */
	int activeHoverColor;

	/** Encoded: read * 603122091, written * -1072641789. */
	int transparency;

	/** Encoded: read * -1744209901, written * 555029019. */
	int transparencyEnd;

	/** Encoded: read * 1818206519, written * 342615175. */
	int modelType;

	/** Encoded: read * 1369103321, written * 1272575081. */
	int modelId;

	/** Encoded: read * -2060115799, written * -404651111. */
	int activeAnimation;

	/** Encoded: read * -216608611, written * 1409693109. */
	int animation;

	/** Encoded: read * 1513291881, written * -1879404583. */
	int animationFrame;

	/** Encoded: read * -454320223, written * 301597793. */
	int zoom;

	/** Encoded: read * -719968461, written * -762958853. */
	int pitch;

	/** Encoded: read * -75407291, written * 1635168909. */
	int yaw;

	/** Encoded: read * -1073008899, written * 1456660053. */
	int roll;

	/** Encoded: read * -516635403, written * 462604125. */
	int modelOffsetX;

	/** Encoded: read * -1738240155, written * 342952557. */
	int modelOffsetY;

	/** Encoded: read * 220844043, written * 1896496035. */
	int itemId;

	/** Encoded: read * -1687246149, written * 1626999411. */
	int itemQuantity;

	/** Encoded: read * 338791089, written * 1058045521. */
	int borderWidth;

	/** Encoded: read * -1702138187, written * 1087279005. */
	int shadowColor;

	/** Encoded: read * 35008369, written * 2009248145. */
	int spriteAngle;

	/** Encoded: read * 1190298503, written * -264777161. */
	int lineWidth;

	/** Encoded: read * -949438365, written * -1604875957. */
	int lineSpacing;

	/** Encoded: read * 2041966399, written * -2137161537. */
	int xAlignment;

	/** Encoded: read * 1832118845, written * 1924562197. */
	int yAlignment;

	/** Encoded: read * 1332890435, written * -1576330901. */
	int quantityMode;

	/** Encoded: read * 384776593, written * -684021903. */
	int rectIndex;

	/** Encoded: read * -97703297, written * 1613010303. */
	int drawCycle;

	/** Encoded: read * -530114031, written * -863824143. */
	int lastChangeCycle;

	/** Encoded: read * -1390684493, written * -1366505349. */
	int firstWatchCount;

	/** Encoded: read * 1590007693, written * -667581627. */
	int secondWatchCount;

	/** Encoded: read * 1752468179, written * 2026659163. */
	int thirdWatchCount;

	/** Encoded: read * -2054325193, written * -83953273. */
	int hoverTargetIndex;

	/** Encoded: read * -446411033, written * -2044402473. */
	int flags;

	boolean newFormat;

	boolean hidden;

	boolean noClickThrough;

	boolean noScrollThrough;

	boolean filled;

	FillMode fillMode = FillMode.SOLID;

	boolean textShadowed;

	boolean tiled;

	boolean mirrorX;

	boolean mirrorY;

	boolean orthographic;

	boolean lineMirrored;

	boolean dragOpaque;

	boolean hovered;

	boolean pressed;

	boolean hasHandlers;

	boolean targetable;

	boolean blocksInput;

	boolean blocksScroll;

	boolean flagged;

	int spriteId = -1;

	int activeSpriteId = -1;

	int fontId = -1;

	int activeModelType = 1;

	int activeModelId = -1;

	long hash;

	String name;

	String text = "";

	String activeText = "";

	String targetVerb;

	String tooltip;

	String[] optionTexts;

	String[] optionList;

	String[] strings;

	String[] textEntries;

	String[][] stringTable;

	String defaultString;

	ConfigLoader labelSource;

	String wrapped;

	Map<String, Integer> indexByLabel;

	int kind;

	int[] keys;

	int[] values;

	int[] itemIds;

	int[] itemQuantities;

	Object[] payload;

	Object[] linkedId;

	ArrayUtil[] children;

	ArrayUtil parent;

	PlayerAppearance appearance;

	MapLoader input;

	byte[][] keyTriggers;

	byte[][] keyModifiers;

	int[] keyRepeatDelays;

	int[] keyInitialDelays;

	int[] keyNextCycles;

	Object[] loadHandler;

	Object[] pressHandler;

	Object[] dragHandler;

	Object[] releaseHandler;

	Object[] heldHandler;

	Object[] hoverEnterHandler;

	Object[] hoverHandler;

	Object[] hoverExitHandler;

	Object[] scrollHandler;

	Object[] tickHandler;

	Object[] firstWatchHandler;

	int[] firstWatchIds;

	Object[] secondWatchHandler;

	int[] secondWatchIds;

	Object[] thirdWatchHandler;

	int[] thirdWatchIds;

	Object[] firstChangeHandler;

	Object[] secondChangeHandler;

	Object[] thirdChangeHandler;

	Object[] fourthChangeHandler;

	Object[] fifthChangeHandler;

	Object[] sixthChangeHandler;

	Object[] seventhChangeHandler;

	Object[] eighthChangeHandler;

	Object[] queuedEventHandler;

	Object[] pressedCodesHandler;

	Object[] releasedCodesHandler;

	public ArrayUtil() {
		// Defaults are written in encoded form: -1 for the ids, indexes, item, model, animations
		// and hover target, and 100 for zoom.
		this.id = -1 * 620615911;
		this.parentId = -1 * 1541490979;
		this.childIndex = -1 * -1618486649;
		this.parentIndex = -1 * 557563533;
		this.itemId = -1 * 1896496035;
		this.modelId = -1 * 1272575081;
		this.animation = -1 * 1409693109;
		this.activeAnimation = -1 * -404651111;
		this.hoverTargetIndex = -1 * -83953273;
		// A firstChild above lastChild marks an empty child range.
		this.firstChild = Integer.MAX_VALUE * 1879008269;
		this.lastChild = -1 * -403534599;
		this.zoom = 100 * 301597793;
	}

	@Override
	public Widget getChild(int index) {
		// No children, or an index outside them, gives null instead of throwing.
		return this.children != null && index >= 0 && index < this.children.length ? this.children[index] : null;
	}

	@Override
	public int getItemId() {
		return this.itemId * 220844043;
	}

	public String getName() {
		return this.name;
	}

	public int getWidth() {
		return this.width * 469894397;
	}

	public int getHeight() {
		return this.height * 1156037777;
	}

	/**
	 * A count of 0 gives null, not an empty array, and callers test for null. Kind 0 is an int
	 * argument, kind 1 a string.
	 */
	static Object[] readHandler(ByteBuffer2 buf) {
		int count = buf.readUnsignedByte((byte) -1);
		if (count == 0) {
			return null;
		}
		Object[] handler = new Object[count];
		for (int i = 0; i < count; ++i) {
			int kind = buf.readUnsignedByte((byte) -1);
			if (kind == 0) {
				handler[i] = Integer.valueOf(buf.readInt(1358414633));
			} else if (kind == 1) {
				handler[i] = buf.readString((byte) -1);
			}
		}
		return handler;
	}

	static int[] readIds(ByteBuffer2 buf) {
		int count = buf.readUnsignedByte((byte) -1);
		if (count == 0) {
			return null;
		}
		int[] ids = new int[count];
		for (int i = 0; i < count; ++i) {
			ids[i] = buf.readInt(1358414633);
		}
		return ids;
	}

	static int readNullableShort(ByteBuffer2 buf) {
		int value = buf.readUnsignedShort(-1);
		// 65535 means none and becomes -1; every other value stays 0 to 65534.
		return value == 65535 ? -1 : value;
	}

	/**
	 * The first format: type, content type, raw position and size, transparency, parent (65535 for
	 * none), hover target, then the fields of the type, then the options and the flags.
	 */
	static void decode(ArrayUtil w, ByteBuffer2 buf, byte guard) {
		try {
			w.newFormat = false;
			w.type = 160505209 * buf.readUnsignedByte((byte) -1);
			w.contentType = 1292722931 * buf.readUnsignedShort(-1);
			// The position shorts are cast to signed, so 65535 reads -1; width and height stay 0
			// to 65535.
			int rawX = (short) buf.readUnsignedShort(-1);
			int rawY = (short) buf.readUnsignedShort(-1);
			int rawWidth = buf.readUnsignedShort(-1);
			int rawHeight = buf.readUnsignedShort(-1);
			w.setBounds(rawX, rawY, rawWidth, rawHeight);
			w.transparency = -1072641789 * buf.readUnsignedByte((byte) -1);
			// w.id must be set before decode, because the parent takes the group bits of the
			// component's own id and the file from the data.
			int parent = readNullableShort(buf);
			// For example, id 0x00A50003 with parent 1 gives 0x00A50001, and parent 65535 gives
			// -1.
			w.parentId = 1541490979 * (parent == -1 ? -1 : (w.id * -852378921 & ~0xffff) | parent);
			w.hoverTargetIndex = -83953273 * readNullableShort(buf);
			// Type fields, then options: this is the data's order, and both formats share it.
			w.decodeTypeFields(buf);
			w.decodeOptions(buf);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "au.ac(" + ')');
		}
	}

	/**
	 * The versioned format: a 0xFF marker and a version byte, then type, content type, raw
	 * position and size with their modes, parent and hidden flag, the fields of the type, the
	 * options and flags, and last the script handlers and watched ids, then the options' handler
	 * (payload: a chosen option runs it).
	 */
	void decodeVersioned(ByteBuffer2 buf, int guard) {
		try {
			// Skips the marker and the version byte.
			buf.readUnsignedByte((byte) -1);
			buf.readUnsignedByte((byte) -1);
			this.newFormat = true;
			this.type = 160505209 * buf.readUnsignedByte((byte) -1);
			this.contentType = 1292722931 * buf.readUnsignedShort(-1);
			int rawX = (short) buf.readUnsignedShort(-1);
			int rawY = (short) buf.readUnsignedShort(-1);
			int rawWidth = buf.readUnsignedShort(-1);
			int rawHeight = buf.readUnsignedShort(-1);
			this.setBounds(rawX, rawY, rawWidth, rawHeight);
			this.widthMode = -1464710769 * buf.readByte(-1);
			this.heightMode = 820704489 * buf.readByte(-1);
			this.xMode = 1870434489 * buf.readByte(-1);
			this.yMode = -1271596129 * buf.readByte(-1);
			int parent = readNullableShort(buf);
			this.parentId = 1541490979 * (parent == -1 ? -1 : (this.id * -852378921 & ~0xffff) | parent);
			this.hidden = buf.readUnsignedByte((byte) -1) == 1;
			this.decodeTypeFields(buf);
			this.decodeOptions(buf);
			// The handlers follow in the data's order; reordering these reads misreads every one
			// after the change.
			this.loadHandler = readHandler(buf);
			this.hoverEnterHandler = readHandler(buf);
			this.hoverExitHandler = readHandler(buf);
			this.firstChangeHandler = readHandler(buf);
			this.secondChangeHandler = readHandler(buf);
			this.thirdChangeHandler = readHandler(buf);
			this.fourthChangeHandler = readHandler(buf);
			this.fifthChangeHandler = readHandler(buf);
			this.sixthChangeHandler = readHandler(buf);
			this.seventhChangeHandler = readHandler(buf);
			this.eighthChangeHandler = readHandler(buf);
			this.pressHandler = readHandler(buf);
			this.dragHandler = readHandler(buf);
			this.releaseHandler = readHandler(buf);
			this.heldHandler = readHandler(buf);
			this.hoverHandler = readHandler(buf);
			this.scrollHandler = readHandler(buf);
			this.tickHandler = readHandler(buf);
			this.queuedEventHandler = readHandler(buf);
			this.pressedCodesHandler = readHandler(buf);
			this.releasedCodesHandler = readHandler(buf);
			this.firstWatchHandler = readHandler(buf);
			this.firstWatchIds = readIds(buf);
			this.secondWatchHandler = readHandler(buf);
			this.secondWatchIds = readIds(buf);
			this.thirdWatchHandler = readHandler(buf);
			this.thirdWatchIds = readIds(buf);
			this.payload = readHandler(buf);
			// This is set for every component decoded here, so isActive always includes versioned
			// components, even when all their handlers are null.
			this.hasHandlers = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "au.aw(" + ')');
		}
	}

	/** The extra archive's data: the component's name hash. */
	void decodeExtra(ByteBuffer2 buf, int guard) {
		this.hash = buf.readLong((byte) 5);
	}

	void setBounds(int rawX, int rawY, int rawWidth, int rawHeight) {
		// Each raw value is stored in encoded form with its field's written constant.
		this.rawX = rawX * 1192662561;
		this.rawY = rawY * 1238262293;
		this.rawWidth = rawWidth * 991713435;
		this.rawHeight = rawHeight * 523443749;
	}

	void decodeTypeFields(ByteBuffer2 buf) {
		// Types not listed here have no type fields and read nothing.
		int kind = this.type * 1795407049;
		if (kind == 0) {
			this.scrollWidth = -1008793957 * buf.readUnsignedShort(-1);
			this.scrollHeight = 1653892309 * buf.readUnsignedShort(-1);
			this.noClickThrough = buf.readUnsignedByte((byte) -1) == 1;
		} else if (kind == 3) {
			this.color = 1731560641 * buf.readInt(1358414633);
			this.filled = buf.readUnsignedByte((byte) -1) == 1;
			this.fillMode = FillMode.forId(buf.readUnsignedByte((byte) -1));
		} else if (kind == 4) {
			this.fontId = readNullableShort(buf);
			this.text = buf.readString((byte) -1);
			this.lineSpacing = -1604875957 * buf.readUnsignedByte((byte) -1);
			this.xAlignment = -2137161537 * buf.readUnsignedByte((byte) -1);
			this.yAlignment = 1924562197 * buf.readUnsignedByte((byte) -1);
			this.textShadowed = buf.readUnsignedByte((byte) -1) == 1;
			this.color = 1731560641 * buf.readInt(1358414633);
		} else if (kind == 5) {
			// spriteId and fontId are stored plain, with no constant, unlike the encoded ints.
			this.spriteId = buf.readInt(1358414633);
			this.spriteAngle = 2009248145 * buf.readUnsignedShort(-1);
			this.tiled = buf.readUnsignedByte((byte) -1) == 1;
			this.borderWidth = 1058045521 * buf.readUnsignedByte((byte) -1);
			this.shadowColor = 1087279005 * buf.readInt(1358414633);
			this.mirrorX = buf.readUnsignedByte((byte) -1) == 1;
			this.mirrorY = buf.readUnsignedByte((byte) -1) == 1;
		} else if (kind == 6) {
			// Models of this format always come from the model archive (getModel type 1).
			this.modelType = 342615175 * 1;
			this.modelId = 1272575081 * readNullableShort(buf);
			// The offsets are signed like the raw position; pitch, yaw, roll and zoom are 0 to
			// 65535.
			this.modelOffsetX = 462604125 * (short) buf.readUnsignedShort(-1);
			this.modelOffsetY = 342952557 * (short) buf.readUnsignedShort(-1);
			this.pitch = -762958853 * buf.readUnsignedShort(-1);
			this.yaw = 1635168909 * buf.readUnsignedShort(-1);
			this.roll = 1456660053 * buf.readUnsignedShort(-1);
			this.zoom = 301597793 * buf.readUnsignedShort(-1);
			this.animation = 1409693109 * readNullableShort(buf);
			this.orthographic = buf.readUnsignedByte((byte) -1) == 1;
		} else if (kind == 9) {
			this.lineWidth = -264777161 * buf.readUnsignedByte((byte) -1);
			this.color = 1731560641 * buf.readInt(1358414633);
			this.lineMirrored = buf.readUnsignedByte((byte) -1) == 1;
		} else if (kind == 11) {
			// The remote config: its address and key; the download starts with the worker now.
			String url = buf.readString((byte) -1);
			String key = buf.readString((byte) -1);
			this.labelSource = new ConfigLoader();
			this.labelSource.loadFromUrl(url, key, SampleResampler.sharedSink);
		} else if (kind == 12) {
			// A text input: font, text colour, the characters it takes (TextEditor.isTextChar: 0
			// any text and lines, where Enter types a new line; 1 a line of text, 2 a name, 3 digits,
			// 4 an amount), its placeholder and selection colours, then its handlers: submit
			// (Enter), focus, text change and selection change.
			this.fontId = readNullableShort(buf);
			this.color = 1731560641 * buf.readInt(1358414633);
			// The input state must exist before the mode and colours are set on it, and
			// getExtended makes it here.
			MapLoader input = this.getExtended((byte) 0);
			input.buffer.setInputMode(buf.readUnsignedByte((byte) -1));
			// These colours are stored encoded with the constants of their own fields.
			input.loader.placeholderColor = buf.readInt(1358414633) * -1665714857;
			input.loader.selectionColor = buf.readInt(1358414633) * -1668063371;
			input.loader.selectionBackground = buf.readInt(1358414633) * -692468115;
			input.varcInts = readHandler(buf);
			input.varcStrs = readHandler(buf);
			input.varcs = readHandler(buf);
			input.varcLong = readHandler(buf);
		}
	}

	void decodeOptions(ByteBuffer2 buf) {
		// A 24-bit value: the byte gives the top 8 bits and the short the low 16, so byte 2 and
		// short 1 give 0x20001.
		this.flags = -2044402473 * ((buf.readUnsignedByte((byte) -1) << 16) + buf.readUnsignedShort(-1));
		this.name = buf.readString((byte) -1);
		int count = buf.readUnsignedByte((byte) -1);
		// With no options, optionTexts stays null.
		if (count > 0) {
			this.optionTexts = new String[count];
			for (int i = 0; i < count; ++i) {
				this.optionTexts[i] = buf.readString((byte) -1);
			}
		}
		this.targetVerb = buf.readString((byte) -1);
	}

	/**
	 * The text-input state of an input component, made on first use: its editor, which keys and
	 * characters it takes (CharIndex), its colours, and the listeners that queue its change
	 * (ItemActionHandler, handler varcs) and selection (ItemNotifier, handler varcLong) scripts.
	 */
	MapLoader getExtended(byte guard) {
		// Made once; later calls return the same state, whose listeners are tied to this
		// component.
		if (this.input == null) {
			this.input = new MapLoader();
			this.input.cache = new CharIndex();
			this.input.loader = new PacketBuffer2();
			this.input.buffer.setChangeListener(new ItemActionHandler(this));
			this.input.buffer.setListener(new ItemNotifier(this), 0);
		}
		return this.input;
	}

	TextEditor getEditor(int guard) {
		return this.getExtended((byte) 0).buffer;
	}

	CharIndex getCharIndex(int guard) {
		return this.getExtended((byte) 0).cache;
	}

	PacketBuffer2 getInputStyle(int guard) {
		return this.getExtended((byte) 0).loader;
	}

	/**
	 * The component's font (its font id, from the loader's sprite and font archives), cached by
	 * id; null while the font's data is not there.
	 */
	Font2 getFont(ArchiveCache loader, int guard) {
		try {
			// No font id gives null without touching the cache.
			if (this.fontId == -1) {
				return null;
			}
			Font2 font = fontCache.get(this.fontId);
			if (font != null) {
				return font;
			}
			// When the sprite data is not loaded yet, this gives null and caches nothing, so a
			// later call tries again.
			if (!SpriteFrame.loadSpriteBytes(loader.auxArchive, this.fontId, 0, 1553560990)) {
				return null;
			}
			byte[] bytes = loader.fourthArchive.getFile(this.fontId, 0, (byte) 0);
			if (bytes == null) {
				// clearCaches runs on this path and after building, so no return after a
				// successful loadSpriteBytes skips it.
				BitFields.clearCaches(-620422731);
				return null;
			}
			// Font2 takes the sprite decode statics that loadSpriteBytes filled, so it must be
			// built before anything else decodes a sprite group.
			font = new Font2(bytes, Archives.spriteXOffsets, ElementUtil.sizes, PathNode.scaleTable, LoginSession.indexes, ClipboardHelper.ids, MaterialTable.pixelIndices);
			BitFields.clearCaches(-620422731);
			fontCache.put(this.fontId, font);
			return font;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "au.af(" + ')');
		}
	}

	/**
	 * The component's sprite (the active one when active and set), from the loader's sprite
	 * archive, flipped, outlined and shadowed as the component says.
	 */
	Bitmap getSprite(ArchiveCache loader, boolean active, DownloadWorker worker, int guard) {
		try {
			// The active sprite is used only when one is set; otherwise the normal one is.
			int id = active && this.activeSpriteId != -1 ? this.activeSpriteId : this.spriteId;
			if (id == -1) {
				return null;
			}
			Bitmap sprite = DefinitionLoader.loadSprite(loader.auxArchive, id, 0, guard);
			if (sprite != null) {
				ValueType.applyStyle(this, sprite);
			}
			return sprite;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "au.ab(" + ')');
		}
	}

	/**
	 * The component's model: type 1 a model of the loader's model archive, types 2 and 6 the
	 * given object definition's model, type 3 the given player appearance's model; animated with
	 * the sequence's frame when one is given. Null when nothing is there (yet).
	 */
	ModelData2 getModel(ArchiveCache loader, AnimSequence animation, int frame, boolean active, PlayerAppearance appearance, ObjectDef objDef, PathData pathData, int guard) {
		try {
			// The active model fields are kept plain and the normal ones encoded, so only the
			// normal ones are multiplied.
			int kind = active ? this.activeModelType : this.modelType * 1818206519;
			int id = active ? this.activeModelId : this.modelId * 1369103321;
			// Type 0, or a model-archive model with no id, has nothing to show.
			if (kind == 0 || kind == 1 && id == -1) {
				return null;
			}
			ModelData2 model;
			if (kind == 1) {
				Model2 data = Model2.loadModel(loader.secondaryArchive, id, 0);
				if (data == null) {
					return null;
				}
				model = data.light(64, 768, -50, -10, -50);
			} else if (kind == 2 || kind == 6) {
				if (objDef == null) {
					return null;
				}
				// Object and player models return here, with the animation handed to their
				// builders; only type 1 is lit and animated below.
				return ObjectDef.getAnimatedModel(objDef, animation, frame, null, -1, pathData, (byte) -49);
			} else if (kind == 3) {
				if (appearance == null) {
					return null;
				}
				return appearance.buildCompositeModel(null, -1, animation, frame, 963165988);
			} else {
				return null;
			}
			if (animation != null) {
				model = AnimSequence.animateStatic(animation, model, frame, 0);
			}
			return model;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "au.ah(" + ')');
		}
	}

	/** The index of text among the component's strings, or -1. */
	static int indexOf(ArrayUtil w, String text, int guard) {
		// text must not be null; null entries in strings simply do not match.
		if (w.strings != null) {
			for (int i = 0; i < w.strings.length; ++i) {
				if (text.equals(w.strings[i])) {
					return i;
				}
			}
		}
		return -1;
	}

	/** The first-format value scripts, evaluated by ClientApplet.evaluateWidgetScript. */
	int[][] scripts;

	/**
	 * The first-format tests: for each script, how its value is compared with comparisonValues
	 * (2: must be below, 3: must be above, 4: must differ, else: must equal).
	 */
	int[] comparisons;

	int[] comparisonValues;

	/** -1, as childIndex of the component it is drawn under. Encoded: read * -1993001915, written * 557563533. */
	int parentIndex;

	/**
	 * Set when a type-11 component's remote config has just come in, cleared when read
	 * (needsRedraw); read from MapRegion2's type-11 branch.
	 */
	boolean redrawPending;

	/** Sprite masks by sprite id, made on first use. */
	static final Map<Integer, Hitbox> hitboxCache = new HashMap<>();

	/**
	 * Whether the update pass runs this component's events: first-format components, layers,
	 * components with handlers and the content type 1338 component always take part.
	 */
	boolean isActive(int guard) {
		return !this.newFormat || this.type * 1795407049 == 0 || this.hasHandlers || this.contentType * 354780731 == 1338;
	}

	/**
	 * A text-input component (type 12): once its font is there, the font goes to its editor, which
	 * then takes keys, and so does the component's size (the editor's view, which its scroll keeps
	 * the caret in); true when that changed the editor (the first time, a new size, or a re-clamp),
	 * so the component is drawn again.
	 */
	boolean reload(ArchiveCache loader, int guard) {
		Font2 font = this.getFont(loader, guard);
		if (font == null) {
			return false;
		}
		TextEditor editor = this.getEditor(0);
		// This uses | rather than ||, so the size is set even when the font change already
		// returned true.
		return editor.setFont(font, -1400000000) | editor.setTabs(this.width * 469894397, this.height * 1156037777);
	}

	/**
	 * The value a component search compares: 0 the type, 1 the text, 2 the index the component
	 * gives the label key.
	 */
	Object getAttribute(int type, Object key, int guard) {
		switch (type) {
			case 0:
				return Integer.valueOf(this.type * 1795407049);
			case 1:
				return this.text;
			case 2:
				// Null when the component has no label map or the key is not in it.
				return this.indexByLabel == null ? null : this.indexByLabel.get(key);
			default:
				return null;
		}
	}

	/** Drops what was cached from the archives, so it is loaded again. */
	static void reset(int guard) {
		reloadMissing = false;
		fontCache.clear();
		hitboxCache.clear();
	}

	Hitbox getHitbox(ArchiveCache loader, boolean active) {
		return this.getHitbox(loader, active, 0);
	}

	/**
	 * The clickable shape of the component's sprite (the active sprite when active and set): for
	 * each row of the sprite, its first opaque pixel and the width to its last one. Null while
	 * the sprite is not there.
	 */
	Hitbox getHitbox(ArchiveCache loader, boolean active, int guard) {
		// Picks the sprite the same way getSprite does.
		int id = active && this.activeSpriteId != -1 ? this.activeSpriteId : this.spriteId;
		if (id == -1) {
			return null;
		}
		// Cached per sprite id, not per component; reset clears it.
		Hitbox hitbox = hitboxCache.get(id);
		if (hitbox != null) {
			return hitbox;
		}
		Bitmap sprite = DefinitionLoader.loadSprite(loader.auxArchive, id, 0, guard);
		// A missing sprite is not cached and sets reloadMissing, so the draw asks for a reload and
		// tries again.
		if (sprite == null) {
			reloadMissing = true;
			return null;
		}
		// The arrays span the full sprite height; sub-image rows are shifted down by offsetY, and
		// rows outside that height are dropped.
		int[] rowStarts = new int[sprite.height];
		int[] rowWidths = new int[sprite.height];
		for (int row = 0; row < sprite.subHeight; ++row) {
			int first = -1;
			int last = -1;
			for (int col = 0; col < sprite.subWidth; ++col) {
				if (sprite.pixels[row * sprite.subWidth + col] != 0) {
					if (first == -1) {
						first = col;
					}
					last = col;
				}
			}
			int y = row + sprite.offsetY;
			if (y >= 0 && y < rowStarts.length) {
				// A row with no opaque pixel gets width -1, meaning there is nothing to click on
				// it.
				if (first == -1) {
					rowStarts[y] = 0;
					rowWidths[y] = -1;
				} else {
					rowStarts[y] = first + sprite.offsetX;
					// Width is last minus first, so a single pixel gives 0. Pixels at columns 3 to
					// 7 with offsetX 2 give start 5 and width 4.
					rowWidths[y] = last - first;
				}
			}
		}
		// Rows above or below the sub-image were left at start 0 and width 0, which would read as
		// one pixel; this loop marks them empty.
		for (int y = 0; y < rowStarts.length; ++y) {
			if (y < sprite.offsetY || y >= sprite.offsetY + sprite.subHeight) {
				rowWidths[y] = -1;
			}
		}
		hitbox = new Hitbox(sprite.width, sprite.height, rowStarts, rowWidths);
		hitboxCache.put(id, hitbox);
		return hitbox;
	}

	/** Whether the component takes the raw pointer events (press and hold) itself: type 11. */
	static boolean acceptsDrag(ArrayUtil component, int guard) {
		return component.type * 1795407049 == 11;
	}

	/**
	 * Type-11 components take their content from a remote config (labelSource, a ConfigLoader):
	 * the config is stepped through its download (and then its resources') with the worker, and
	 * the result is true on the pass its data came in, when the component is also marked to be
	 * laid out and redrawn. Read from MapRegion2's type-11 branch, which then queues the load
	 * handler, so the handler runs again with the config's data there.
	 */
	static boolean loadResources(ArrayUtil component, ArchiveCache loader, DownloadWorker worker, byte guard) {
		ConfigLoader config = component.labelSource;
		if (config == null) {
			return false;
		}
		// True only on the pass where the config turns ready, not on later passes while it stays
		// ready.
		boolean wasReady = config.isReady();
		config.runStateMachine(worker, (short) 0);
		boolean ready = config.isReady() && !wasReady;
		// The OR keeps an earlier true that has not been read yet until needsRedraw clears it.
		component.redrawPending |= ready;
		return ready;
	}

	/** Whether the component must be laid out and redrawn; the flag is cleared by reading it. */
	boolean needsRedraw(byte guard) {
		// Read and clear: a second call with no new change gives false.
		boolean pending = this.redrawPending;
		this.redrawPending = false;
		return pending;
	}

	/** The component's group (id >>> 16) and id, as the redraw queue takes them. */
	static ComponentDescriptor getDescriptor(ArrayUtil component, byte guard) {
		int id = component.id * -852378921;
		// The unsigned shift keeps the group positive even with the top bit set; id 0x00A50003
		// gives group 165.
		return new ComponentDescriptor(id >>> 16, id);
	}
}
