// Stand-in for the outside API (net.runelite.api.events), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.events;

import net.runelite.api.Tile;
import net.runelite.api.TileItem;

public final class ItemSpawned {
	private final Tile tile;
	private final TileItem item;

	public ItemSpawned(Tile tile, TileItem item) {
		this.tile = tile;
		this.item = item;
	}

	public Tile getTile() {
		return tile;
	}

	public TileItem getItem() {
		return item;
	}
}
