// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** An item lying on a tile; the tree's ground item implements it. */
public interface TileItem {
}
