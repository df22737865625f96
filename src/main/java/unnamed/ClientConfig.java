package unnamed;

import java.util.ArrayList;

/**
 * Title and login screen state: which login box shows (loginIndex), its messages and typed
 * fields, the world select screen, the loading bar, and the canvas height. Int fields are stored
 * multiplied; their users read and write them with the paired constants.
 */
public class ClientConfig {
	/**
	 * Stored multiplied like the other ints here, so read and write it only with its paired
	 * constant.
	 */
	static int canvasHeight;
	/** Set when the whole title screen is to be drawn again; drawFrame clears it. */
	static boolean redrawPending;
	static int xOffset;
	static int boxX;
	static int loginIndex;
	/**
	 * These start as empty strings rather than null, so they can be measured or drawn before any
	 * message is set.
	 */
	static String messageLine1 = "";
	static String messageLine2 = "";
	static String messageLine3 = "";
	static String promptTitle = "";
	static String statusText = "";
	static String username = "";
	static String password = "";
	static int focusedField;
	static String[] dateFields = new String[8];
	static int dateFieldIndex;
	static boolean worldSelectOpen;
	static int hoveredWorld;
	static int scrollColumn;
	static int maxScroll;
	static boolean firstOptionHovered;
	static boolean secondOptionHovered;
	/** The authenticator screen's tick box, "trust this computer" (loginIndex 4). */
	static boolean optionTicked;
	static int linkType;
	static int noticeType;
	/** The load stage's percent (written * -801437563; the bar reads it * 22483175, 3 px a percent) and its text. */
	static int loadingPercent;
	static String loadingText = "";
	static int originX;
	static int audioState;
	/**
	 * This has no initial list and is null until something assigns one.
	 */
	static ArrayList pendingSounds;
	static Object loginResult;
	static EntityGroup xFar = EntityGroup.THIRD;
	static EntityGroup xNear = EntityGroup.FOURTH;
	static EntityGroup clk = EntityGroup.FIFTH;

	/**
	 * Files the title stage waits for: binaryFiles in the binary archive, spriteFiles in the
	 * sprite archive, and optionalSpriteFiles in the sprite archive only where the group exists.
	 */
	static String[] binaryFiles = new String[0];
	static String[] spriteFiles = new String[0];
	/**
	 * A group missing from the sprite archive skips these names instead of holding the title
	 * stage.
	 */
	static String[] optionalSpriteFiles = {"sl_back", "sl_flags", "sl_arrows", "sl_stars", "sl_button", "leftarrow", "rightarrow"};
}
