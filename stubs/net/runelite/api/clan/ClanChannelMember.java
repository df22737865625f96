// Stand-in for the outside API (net.runelite.api.clan), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.clan;

import net.runelite.api.Nameable;

public interface ClanChannelMember extends Nameable, Comparable<Nameable> {
	int getWorld();
	ClanRank getRank();
}
