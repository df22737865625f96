// Stand-in for the outside API (net.runelite.api.clan), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.clan;

import java.time.LocalDate;

public interface ClanMember {
	String getName();
	ClanRank getRank();
	LocalDate getJoinDate();
}
