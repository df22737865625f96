/*
 * Stores x, y and z, each multiplied by its own fixed constant when constructed.
 */
package unnamed;

public class TileCoord
{

	final int z;
	final int y;
	static final int SIZE = 9;
	final int x;


	TileCoord(int x, int y, int z)
	{
		this.x = x * -835567181;
		this.y = y * -2012098413;
		this.z = z * -999225307;
	}

}
