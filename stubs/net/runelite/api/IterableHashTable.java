// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

public interface IterableHashTable<T extends Node> extends Iterable<T> {
	T get(long hash);
	void put(T node, long hash);
}
