// Stand-in for the outside API (net.runelite.api.widgets), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.widgets;

import net.runelite.api.ScriptEvent;

/** A host object standing in a script's arguments: the client runs it instead of a script. */
public interface JavaScriptCallback {
	void run(ScriptEvent event);
}
