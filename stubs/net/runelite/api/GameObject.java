// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A game object in the scene; the tree's game object class implements it. */
public interface GameObject {
}
