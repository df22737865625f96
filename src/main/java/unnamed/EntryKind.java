package unnamed;

/**
 * The 141 kinds (TYPE_0 to TYPE_140) that ModelEntry.buildTable lists in order: the kinds of the
 * packets the game server sends, TYPE_n for opcode n. Each knows its opcode and its body length: a
 * fixed byte count, or -1 for a body that starts with its own length byte, -2 for one with a length
 * short. The client reads the kinds below (client.readPacket); the others are not sent to it.
 */
public class EntryKind {

	/**
	 * The opcode: n for TYPE_n, which is also its place in buildTable's list.
	 */
	final int id;

	/**
	 * Fixed sizes are the sums of the fields: TYPE_1 is 4 + 2 + 1 = 7, TYPE_71 is 4 + 4 = 8 and
	 * TYPE_72 is 2 + 1 + 2 = 5.
	 */
	final int length;

	/** Open the root interface: its group, a short. */
	public static final EntryKind TYPE_0 = new EntryKind(0, 2);
	/** Open a sub-interface: the parent component int, the group short, the type byte. */
	public static final EntryKind TYPE_1 = new EntryKind(1, 7);
	/** Close the sub-interface open in a component: the component's id int (client.closeSubInterface). */
	public static final EntryKind TYPE_2 = new EntryKind(2, -2);
	/** The region: BoundingBox.loadRegion's base, region count, chunk bits and keys. */
	public static final EntryKind TYPE_3 = new EntryKind(3, -2);
	/** The local player's placement after the login: PlayerSyncManager.loadLocalPlayer's bits. */
	public static final EntryKind TYPE_4 = new EntryKind(4, -2);
	/** A player update cycle: PlayerSyncManager.syncFromStream. */
	public static final EntryKind TYPE_5 = new EntryKind(5, -2);
	/** An NPC update cycle: the tracked NPCs' moves, then their extended blocks. */
	public static final EntryKind TYPE_6 = new EntryKind(6, -2);
	/** The world entities in view: PositionState.syncPlayers. */
	public static final EntryKind TYPE_7 = new EntryKind(7, -2);
	/**
	 * Kinds 8 to 19 use the one-argument constructor, so their length is 0.
	 */
	public static final EntryKind TYPE_8 = new EntryKind(8);
	public static final EntryKind TYPE_9 = new EntryKind(9);
	public static final EntryKind TYPE_10 = new EntryKind(10);
	public static final EntryKind TYPE_11 = new EntryKind(11);
	public static final EntryKind TYPE_12 = new EntryKind(12);
	public static final EntryKind TYPE_13 = new EntryKind(13);
	public static final EntryKind TYPE_14 = new EntryKind(14);
	public static final EntryKind TYPE_15 = new EntryKind(15);
	public static final EntryKind TYPE_16 = new EntryKind(16);
	public static final EntryKind TYPE_17 = new EntryKind(17);
	public static final EntryKind TYPE_18 = new EntryKind(18);
	public static final EntryKind TYPE_19 = new EntryKind(19);
	/** A loc added or changed on a tile: x and y shorts (world tiles), plane byte, loc id short, type << 2 | orientation byte. */
	public static final EntryKind TYPE_20 = new EntryKind(20, -2);
	/** A loc taken off a tile: x and y shorts, plane byte, type << 2 | orientation byte. */
	public static final EntryKind TYPE_21 = new EntryKind(21, -2);
	/** A graphics object: x and y shorts, plane byte, spot animation id short, height byte (above the ground), delay short (cycles). */
	public static final EntryKind TYPE_22 = new EntryKind(22, -2);
	/**
	 * A projectile: from x and y shorts on the plane byte to the target tile's x and y shorts, spot animation id short, start and
	 * end height bytes (above the ground), delay and flight shorts (cycles), slope byte.
	 */
	public static final EntryKind TYPE_23 = new EntryKind(23, -2);
	/** A ground item added: x and y shorts (world tiles), plane byte, item id short, quantity int (client.readGroundItem). */
	public static final EntryKind TYPE_24 = new EntryKind(24, -2);
	/** A ground item taken off: x and y shorts, plane byte, item id short, quantity int. */
	public static final EntryKind TYPE_25 = new EntryKind(25, -2);
	/** A ground item's quantity changed: x and y shorts, plane byte, item id short, the new quantity int. */
	public static final EntryKind TYPE_26 = new EntryKind(26, -2);
	/**
	 * A ground item's own look: x and y shorts, plane byte, item id short, quantity int, recolour index byte (-1 none) and
	 * colour short, retexture index byte and texture short, model short (65535 none).
	 */
	public static final EntryKind TYPE_27 = new EntryKind(27, -2);
	/**
	 * Kinds 28 to 39 have length 0.
	 */
	public static final EntryKind TYPE_28 = new EntryKind(28);
	public static final EntryKind TYPE_29 = new EntryKind(29);
	public static final EntryKind TYPE_30 = new EntryKind(30);
	public static final EntryKind TYPE_31 = new EntryKind(31);
	public static final EntryKind TYPE_32 = new EntryKind(32);
	public static final EntryKind TYPE_33 = new EntryKind(33);
	public static final EntryKind TYPE_34 = new EntryKind(34);
	public static final EntryKind TYPE_35 = new EntryKind(35);
	public static final EntryKind TYPE_36 = new EntryKind(36);
	public static final EntryKind TYPE_37 = new EntryKind(37);
	public static final EntryKind TYPE_38 = new EntryKind(38);
	public static final EntryKind TYPE_39 = new EntryKind(39);
	/** The settings for the page's settings cookie: a string (BitFlagSet.saveSettingsCookie). */
	public static final EntryKind TYPE_40 = new EntryKind(40, -2);
	/**
	 * Kinds 41 to 49 have length 0.
	 */
	public static final EntryKind TYPE_41 = new EntryKind(41);
	public static final EntryKind TYPE_42 = new EntryKind(42);
	public static final EntryKind TYPE_43 = new EntryKind(43);
	public static final EntryKind TYPE_44 = new EntryKind(44);
	public static final EntryKind TYPE_45 = new EntryKind(45);
	public static final EntryKind TYPE_46 = new EntryKind(46);
	public static final EntryKind TYPE_47 = new EntryKind(47);
	public static final EntryKind TYPE_48 = new EntryKind(48);
	public static final EntryKind TYPE_49 = new EntryKind(49);
	/** The friend list's changed entries: FriendListManager.initFriendContainer. */
	public static final EntryKind TYPE_50 = new EntryKind(50, -2);
	/** The ignore list's changed entries: IgnoreNodeTable.readUpdates. */
	public static final EntryKind TYPE_51 = new EntryKind(51, -2);
	/** A message of the game: its chat type byte and its text. */
	public static final EntryKind TYPE_52 = new EntryKind(52, -2);
	/** A private message: the sender's name and the Huffman-coded text. */
	public static final EntryKind TYPE_53 = new EntryKind(53, -2);
	/** The friends chat the player is in: FriendsChat.readFriendsChat (empty: the player left it). */
	public static final EntryKind TYPE_54 = new EntryKind(54, -2);
	/** A member of the friends chat joined, changed or left: FriendsChat.readMemberChange. */
	public static final EntryKind TYPE_55 = new EntryKind(55, -2);
	/** A friends chat message: the sender's name, the channel's name and the text (as ClientHelper.sendMessagePacket sends it). */
	public static final EntryKind TYPE_56 = new EntryKind(56, -2);
	/** A clan channel for a slot byte: its group id long (none: no channel). */
	public static final EntryKind TYPE_57 = new EntryKind(57, -2);
	/** A clan channel's update for a slot byte: WidgetGroup. */
	public static final EntryKind TYPE_58 = new EntryKind(58, -2);
	/** Clan settings for a slot byte: their timestamp long (none: no settings). */
	public static final EntryKind TYPE_59 = new EntryKind(59, -2);
	/** Clan settings' update for a slot byte: RegionData. */
	public static final EntryKind TYPE_60 = new EntryKind(60, -2);
	/** A Grand Exchange offer: its slot byte, then GeOffer. */
	public static final EntryKind TYPE_61 = new EntryKind(61, -2);
	/** The Grand Exchange history: SortableList. */
	public static final EntryKind TYPE_62 = new EntryKind(62, -2);
	/**
	 * Kinds 63 to 69 have length 0.
	 */
	public static final EntryKind TYPE_63 = new EntryKind(63);
	public static final EntryKind TYPE_64 = new EntryKind(64);
	public static final EntryKind TYPE_65 = new EntryKind(65);
	public static final EntryKind TYPE_66 = new EntryKind(66);
	public static final EntryKind TYPE_67 = new EntryKind(67);
	public static final EntryKind TYPE_68 = new EntryKind(68);
	public static final EntryKind TYPE_69 = new EntryKind(69);
	/** Play songs: four fade ints (ResourceCache2.updateMenuEntries'), then the song ids, an int each, to the end. */
	public static final EntryKind TYPE_70 = new EntryKind(70, -2);
	/** Play a jingle: its id int and an int TimedState.sendNotice takes and does not use. */
	public static final EntryKind TYPE_71 = new EntryKind(71, 8);
	/** Play a sound effect: its id short, the times it plays, a byte, and its delay in ticks, a short. */
	public static final EntryKind TYPE_72 = new EntryKind(72, 5);
	/**
	 * Kinds 73 to 140 have length 0.
	 */
	public static final EntryKind TYPE_73 = new EntryKind(73);
	public static final EntryKind TYPE_74 = new EntryKind(74);
	public static final EntryKind TYPE_75 = new EntryKind(75);
	public static final EntryKind TYPE_76 = new EntryKind(76);
	public static final EntryKind TYPE_77 = new EntryKind(77);
	public static final EntryKind TYPE_78 = new EntryKind(78);
	public static final EntryKind TYPE_79 = new EntryKind(79);
	public static final EntryKind TYPE_80 = new EntryKind(80);
	public static final EntryKind TYPE_81 = new EntryKind(81);
	public static final EntryKind TYPE_82 = new EntryKind(82);
	public static final EntryKind TYPE_83 = new EntryKind(83);
	public static final EntryKind TYPE_84 = new EntryKind(84);
	public static final EntryKind TYPE_85 = new EntryKind(85);
	public static final EntryKind TYPE_86 = new EntryKind(86);
	public static final EntryKind TYPE_87 = new EntryKind(87);
	public static final EntryKind TYPE_88 = new EntryKind(88);
	public static final EntryKind TYPE_89 = new EntryKind(89);
	public static final EntryKind TYPE_90 = new EntryKind(90);
	public static final EntryKind TYPE_91 = new EntryKind(91);
	public static final EntryKind TYPE_92 = new EntryKind(92);
	public static final EntryKind TYPE_93 = new EntryKind(93);
	public static final EntryKind TYPE_94 = new EntryKind(94);
	public static final EntryKind TYPE_95 = new EntryKind(95);
	public static final EntryKind TYPE_96 = new EntryKind(96);
	public static final EntryKind TYPE_97 = new EntryKind(97);
	public static final EntryKind TYPE_98 = new EntryKind(98);
	public static final EntryKind TYPE_99 = new EntryKind(99);
	public static final EntryKind TYPE_100 = new EntryKind(100);
	public static final EntryKind TYPE_101 = new EntryKind(101);
	public static final EntryKind TYPE_102 = new EntryKind(102);
	public static final EntryKind TYPE_103 = new EntryKind(103);
	public static final EntryKind TYPE_104 = new EntryKind(104);
	public static final EntryKind TYPE_105 = new EntryKind(105);
	public static final EntryKind TYPE_106 = new EntryKind(106);
	public static final EntryKind TYPE_107 = new EntryKind(107);
	public static final EntryKind TYPE_108 = new EntryKind(108);
	public static final EntryKind TYPE_109 = new EntryKind(109);
	public static final EntryKind TYPE_110 = new EntryKind(110);
	public static final EntryKind TYPE_111 = new EntryKind(111);
	public static final EntryKind TYPE_112 = new EntryKind(112);
	public static final EntryKind TYPE_113 = new EntryKind(113);
	public static final EntryKind TYPE_114 = new EntryKind(114);
	public static final EntryKind TYPE_115 = new EntryKind(115);
	public static final EntryKind TYPE_116 = new EntryKind(116);
	public static final EntryKind TYPE_117 = new EntryKind(117);
	public static final EntryKind TYPE_118 = new EntryKind(118);
	public static final EntryKind TYPE_119 = new EntryKind(119);
	public static final EntryKind TYPE_120 = new EntryKind(120);
	public static final EntryKind TYPE_121 = new EntryKind(121);
	public static final EntryKind TYPE_122 = new EntryKind(122);
	public static final EntryKind TYPE_123 = new EntryKind(123);
	public static final EntryKind TYPE_124 = new EntryKind(124);
	public static final EntryKind TYPE_125 = new EntryKind(125);
	public static final EntryKind TYPE_126 = new EntryKind(126);
	public static final EntryKind TYPE_127 = new EntryKind(127);
	public static final EntryKind TYPE_128 = new EntryKind(128);
	public static final EntryKind TYPE_129 = new EntryKind(129);
	public static final EntryKind TYPE_130 = new EntryKind(130);
	public static final EntryKind TYPE_131 = new EntryKind(131);
	public static final EntryKind TYPE_132 = new EntryKind(132);
	public static final EntryKind TYPE_133 = new EntryKind(133);
	public static final EntryKind TYPE_134 = new EntryKind(134);
	public static final EntryKind TYPE_135 = new EntryKind(135);
	public static final EntryKind TYPE_136 = new EntryKind(136);
	public static final EntryKind TYPE_137 = new EntryKind(137);
	public static final EntryKind TYPE_138 = new EntryKind(138);
	public static final EntryKind TYPE_139 = new EntryKind(139);
	public static final EntryKind TYPE_140 = new EntryKind(140);

	/**
	 * Length 0 means a fixed body of no bytes.
	 */
	EntryKind(int id) {
		this(id, 0);
	}

	/**
	 * Negative lengths are markers, not sizes: -1 means a length byte comes first, -2 a length
	 * short.
	 */
	EntryKind(int id, int length) {
		this.id = id;
		this.length = length;
	}
}
