// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** Per-item colour and texture replacements of a player's look; the tree's class for them implements it. */
public interface ColorTextureOverride {
}
