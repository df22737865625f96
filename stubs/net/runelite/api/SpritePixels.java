// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A sprite's pixels; the tree's sprite class implements it. */
public interface SpritePixels {
}
