/*
 * Presents one member of a ClanData as a ClanMember by holding the clan and an index into its
 * parallel arrays. Each getter reads names(), ranks() or joinDays at that index when it is called,
 * so the view follows the clan's current data. Equality and hashing use only name and rank.
 */
package unnamed;

import java.time.LocalDate;

import net.runelite.api.clan.ClanMember;
import net.runelite.api.clan.ClanRank;

public class ClanMemberView implements ClanMember
{
    /**
     * Position in the clan's arrays; it is not bounds-checked, so an index past the arrays fails
     * on the first getter call rather than at construction.
     */
    public final int memberIndex;
    public final ClanData clan;

    @Override
    public LocalDate getJoinDate()
    {
        // join dates are stored as day counts relative to epoch day 11745
        return LocalDate.ofEpochDay(11745 + clan.joinDays[memberIndex]);
    }

    
	public static void clearField(CacheNode field) {
		if(field == null) {
			field.unlink();
		}
		field.value = null;
	}
	
	public static boolean hasValidSlot(BufferOps ops, int key) {
		if(ops == null) {
			return ops.isNull();
		}
		return key == 0 && ops.slotA != -1 ? true : key == 1 && ops.slotB != -1;
	}
	
    @Override
    public ClanRank getRank()
    {
        // ranks() holds raw values, and client.toClanRank turns the one at this index into a
        // ClanRank.
        return client.toClanRank(clan.ranks()[memberIndex]);
    }

    /**
     * Lets equals ask the other object whether it accepts this one, so the test runs in both
     * directions.
     */
    public boolean isClanMemberView(Object other) {
		return other instanceof ClanMemberView;
	}
    
	@Override
	public boolean equals(Object other) {
		if(other == this) {
			return true;
		}
		if(!(other instanceof ClanMemberView)) {
			return false;
		}
		ClanMemberView member = (ClanMemberView) other;
		// A subclass that overrides isClanMemberView can refuse equality here, keeping a.equals(b)
		// and b.equals(a) in agreement.
		if(!member.isClanMemberView(this)) {
			return false;
		}
		String name = this.getName();
		String otherName = member.getName();
		// Two null names count as equal; one null and one non-null do not.
		if(name == null ? otherName != null : !name.equals(otherName)) {
			return false;
		}
		ClanRank rank = this.getRank();
		ClanRank otherRank = member.getRank();
		if(rank == null ? otherRank != null : !rank.equals(otherRank)) {
			return false;
		}

		return true;
	}
	
	@Override
	public int hashCode() {
		// Combines name, then rank, with multiplier 59 and 43 for a null field; these are the same
		// fields equals compares, so equal views hash alike.
		final int PRIME = 59;
		int result = 1;
		String name = this.getName();
		result = result * PRIME + (name == null ? 43 : name.hashCode());

		ClanRank rank = this.getRank();
		result = result * PRIME + (rank == null ? 43 : rank.hashCode());
		return result;
	}
	
	@Override
	public String getName()
    {
        return clan.names()[memberIndex];
    }

	@Override
	public String toString() {
		return "ClanMemberImpl(getName=" + this.getName() + ", getRank=" + this.getRank() + ")";
	}

	public ClanMemberView(ClanData clan, int memberIndex) {
		this.clan = clan;
		this.memberIndex = memberIndex;
	}
}
