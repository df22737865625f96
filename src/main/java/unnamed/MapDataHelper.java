/*
 * Holds a back reference to its owning WorldMapData2 and four integer origin and size fields, with
 * static helpers that read a NameEntry's name text and a PixelGrid's step array.
 */
package unnamed;

public final class MapDataHelper
{

	static final int SIZE = 32;

	final WorldMapData2 owner;

	int startX;
	int startY;
	int width;
	int height;

	public static String getNameOrEmpty(NameEntry entry)
	{
		if (entry == null)
			entry.getPrevNameAlt();

		// A null name gives an empty string rather than a null result.
		if (null == entry.name)
			return "";
		else
			return entry.name.rawText((byte) 100);
	}


	public static int[][] getGrid(PixelGrid grid)
	{
		return grid.steps;
	}


	MapDataHelper(WorldMapData2 owner)
	{
		this.owner = owner;
	}

}
