// Stand-in for the outside API (net.runelite.api), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api;

/** A client script event; the tree's script event class implements it. */
public interface ScriptEvent {
}
