// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** Not Comparable here: the tree's NameEntry implements raw Comparable itself. */
public interface Nameable {
	String getName();
	String getPrevName();
}
