// Stand-in for the outside API (net.runelite.api.dbtable), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.dbtable;

public interface DBRowConfig {
	int getTableID();
}
