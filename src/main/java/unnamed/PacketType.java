package unnamed;

/**
 * A client-to-server packet type: its opcode (the first byte of the packet, masked with the ISAAC
 * stream when written) and its length: a fixed byte count, or -1 for a packet whose body starts
 * with its own length byte, -2 for one with a length short.
 */
public class PacketType {

	/** Window mode byte, canvas width and height shorts. */
	public static final PacketType windowStatus = new PacketType(1, 5);
	/**
	 * WINDOW_STATUS and displaySettings are the same object as windowStatus, so comparing
	 * references matches any of the three names.
	 */
	public static final PacketType WINDOW_STATUS = windowStatus;
	public static final PacketType displaySettings = windowStatus;
	/** Name string and a value byte. */
	public static final PacketType nameRequest = new PacketType(2, -1);
	/** A string typed as a command (a save name). */
	public static final PacketType stringCommand = new PacketType(3, -1);
	/** A friends chat rank for a name. */
	public static final PacketType setRank = new PacketType(4, -1);
	/**
	 * Every type has its own opcode, since the opcode byte is what tells packets apart. A new type
	 * needs one not yet taken.
	 */
	public static final PacketType addFriend = new PacketType(5, -1);
	public static final PacketType friendRemoved = new PacketType(6, -1);
	public static final PacketType deleteFriend = new PacketType(7, -1);
	public static final PacketType addIgnore = new PacketType(8, -1);
	public static final PacketType ignoreRemoved = new PacketType(9, -1);
	public static final PacketType deleteIgnore = new PacketType(10, -1);
	/** A private message or chat text. */
	public static final PacketType MESSAGE = new PacketType(11, -1);
	/** Public chat: type, style, text. */
	public static final PacketType CHAT = new PacketType(12, -1);
	/** A client command line. */
	public static final PacketType CLIENT_COMMAND = new PacketType(13, -1);
	/** A clan member update: action, slot, name. */
	public static final PacketType memberUpdate = new PacketType(14, -1);
	/** A string entered into a setting. */
	public static final PacketType STRING_TYPE = new PacketType(15, -1);
	/** An item of an interface, by member name. */
	public static final PacketType INTERFACE_ITEM = new PacketType(16, -1);
	/** A walk click on the map: its own length byte, then the destination and the view. */
	public static final PacketType LOCATION = new PacketType(17, -1);
	/** A client script's call with its arguments. */
	public static final PacketType CLIENT_SCRIPT = new PacketType(18, -1);
	/** One value byte. */
	public static final PacketType SEND_VALUE = new PacketType(19, 1);
	/** The keep-alive sync: one byte. */
	public static final PacketType SYNC_TYPE = new PacketType(20, 1);
	/** No body: sent on logout. */
	public static final PacketType OUTGOING = new PacketType(21, 0);
	/** A shape's action: id int, block x and z shorts, action byte. */
	public static final PacketType shapeAction = new PacketType(22, 9);
	/** A shape's sub-action: as shapeAction, with the sub-action byte. */
	public static final PacketType shapeSubAction = new PacketType(23, 10);
	/** The free camera's tile: x and y shorts, plane and visible bytes. */
	public static final PacketType CAMERA_TILE = new PacketType(24, 6);
	/** A private message: the length byte, the name, the Huffman-coded text (FriendListManager.sendPrivateMessage). */
	public static final PacketType privateMessage = new PacketType(25, -1);

	/** The opcode (read * 1056112779). */
	final int id;
	/** The opcode as the packet's first byte (the same value as id, read * 1056112779). */
	final int headerSize;
	/** The body length, fixed or -1 / -2 (read * 776030197 * 877204477). */
	final int length;

	/**
	 * Each field is stored multiplied by a constant and read back with another. headerSize copies
	 * the stored id, so both decode to the same opcode.
	 */
	PacketType(int id, int length) {
		this.id = id * 1502439203;
		this.headerSize = this.id;
		// A fixed length counts body bytes only. For example, windowStatus is 5: one byte and two
		// shorts.
		this.length = length * 694826977;
	}
}
