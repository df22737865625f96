// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A menu of entries; the tree's menu store implements it. */
public interface Menu {
}
