// Stand-in for the outside API (net.runelite.api.clan), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.clan;

/** A clan rank, by the value the server sends. */
public final class ClanRank {
	private final int rank;

	public ClanRank(int rank) {
		this.rank = rank;
	}

	public int getRank() {
		return rank;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ClanRank && ((ClanRank) o).rank == rank;
	}

	@Override
	public int hashCode() {
		return rank;
	}

	@Override
	public String toString() {
		return "ClanRank(rank=" + rank + ")";
	}
}
