// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A creature in the scene; the tree's actor base implements it, NPC and Player extend it. */
public interface Actor {
}
