/*
 * Adapts a name holder, a world field scaled on read and a rank byte to RuneLite's
 * ClanChannelMember interface. getName cleans the holder's text, compareTo orders members by that
 * cleaned name, and getRank maps the byte through client.toClanRank. Static helpers test a
 * SequenceState for emptiness, reverse an array range and pull two bits from an int.
 */
package unnamed;

import net.runelite.api.Nameable;
import net.runelite.api.clan.ClanChannelMember;
import net.runelite.api.clan.ClanRank;

public class ClanMember2 implements ClanChannelMember
{
	public NameText nameHolder;
	public static PointSplatter sharedWorldData;
	public int world;
	public byte rankId;
	public static final int BUFFER_LIMIT = 8192;

	public static boolean isEmpty(final SequenceState state)
	{
		// Counts as empty when there is no sequence at all, or when the sequence's isFrameCountSet
		// check returns true.
		return null == state.sequence || state.sequence.isFrameCountSet(-1006641339);
	}

	@Override
	public String getPrevName()
	{
		return null;
	}

	public byte getRankValue()
	{
		return rankId;
	}

	@Override
	public ClanRank getRank()
	{
		return client.toClanRank(getRankValue());
	}

	static void reverseRange(final Object[] array, int start, int end, final int guard)
	{
		try {
			// Swaps inward from both ends with end inclusive, so start 0 and end 3 swaps 0 with 3,
			// then 1 with 2; the guard is tested only when the range is non-empty.
			for (; start < end; ++start, --end) {
				if (guard != -1711867357) {
					throw new IllegalStateException();
				}
				final Object swap = array[start];
				array[start] = array[end];
				array[end] = swap;
			}
		}
		catch (RuntimeException exception) {
		throw ErrorWrapper.wrap(exception, new StringBuilder().append("fx.bs(").append(')').toString());
	}
	}

	@Override
	public int compareTo(final Nameable other)
	{
		return this.getName().compareTo(other.getName());
	}

	public NameText getNameHolder()
	{
		return this.nameHolder;
	}

	public static int extractTypeBits(final int value, final int ignored) {
		try {
			// Keeps bits 24 and 25, so 0x03000000 gives 3 and 0x01FFFFFF gives 1.
			return value >> 24 & 0x3;
		}
		catch (RuntimeException exception) {
		throw ErrorWrapper.wrap(exception, new StringBuilder().append("fx.af(").append(')').toString());
	}
	}

	@Override
	public int getWorld()
	{
		return this.world * -1362145957;
	}

	@Override
	public String getName() {
		final NameText holder = this.getNameHolder();
		if (holder == null) {
			return null;
		}
		final String name = holder.getSource();
		if (name == null) {
			return null;
		}
		// Non-breaking spaces in the stored text become ordinary spaces.
		return name.replace('\u00a0', ' ');
	}

	ClanMember2() {
	}
}
