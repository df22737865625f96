package unnamed;

/**
 * A copy of one entry of the client's scroll states (client.scrollStates), kept in
 * ModelRenderer2.scrollState: its box (x, y, width, height), speed and step (all stored
 * multiplied), its mode, flag and label.
 */
public class BitRangeUtil {

	int x;
	int y;
	int width;
	int height;
	int speed;
	int mode;
	boolean flag;
	int step;
	String label;

	BitRangeUtil() {
	}
}
