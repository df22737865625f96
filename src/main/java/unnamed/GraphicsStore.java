package unnamed;

/**
 * The arrow drawn at the minimap edge toward a far marker.
 */
public class GraphicsStore {
	/**
	 * One bitmap shared by every minimap edge arrow.
	 */
	static Bitmap minimapArrow;
}
