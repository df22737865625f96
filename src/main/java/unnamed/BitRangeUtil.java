package unnamed;

/**
 * A copy of one entry of the client's menu (client.menu), kept in ModelRenderer2.scrollState
 * while the entry is acted on: its two params (x, y), action type (width), identifier (height)
 * and item id (speed), all stored multiplied, its option text (mode), whether it forces a left
 * click (flag), its world view (step, multiplied) and its target text (label).
 */
public class BitRangeUtil {

	int x;
	int y;
	int width;
	int height;
	int speed;
	String mode;
	boolean flag;
	int step;
	String label;

	/**
	 * A new copy holds zeros, nulls and false until an entry's values are stored in it.
	 */
	BitRangeUtil() {
	}
}
