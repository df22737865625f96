package unnamed;

/**
 * The pixels of the sprites last decoded: one array of palette indices per sprite, set by the
 * sprite decoder and dropped by BitFields.clearCaches once the sprites have taken them.
 */
public class MaterialTable {
	/**
	 * Null until the first sprite decode sets it.
	 */
	static byte[][] pixelIndices;
}
