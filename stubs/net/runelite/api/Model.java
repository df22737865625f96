// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A lit model ready to draw; the tree's lit model class implements it. */
public interface Model extends Renderable {
}
