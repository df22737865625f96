/*
 * Orders friend entries for sorting. An entry on the client's current world (client.fe_2) comes
 * first, then any entry with a nonzero world comes before one with world zero, then premium before
 * non-premium, then moderator before non-moderator, and finally entries are ordered by delay.
 * compareChecked holds this rule and compareBasic computes the same rule as one expression. Every
 * compare override casts its argument to FriendRank and calls compareChecked with check 20.
 * compareTo and compareWithName pass runtime failures, including a failed cast, through
 * ErrorWrapper with a short tag.
 */
package unnamed;

import net.runelite.api.Friend;

public class FriendRank extends PlayerEntity2 implements Friend
{
	boolean premium;
	boolean moderator;
	static Archive sharedList;

	@Override
	public int compareTo(Object javaObject)
	{
		try
		{
			// An argument that is not a FriendRank fails the cast with ClassCastException, which
			// the catch wraps like any other runtime failure.
			return this.compareChecked((FriendRank) javaObject, (byte) 20);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "td.compareTo(" + ')');
		}
	}

	// Same ordering as compareBasic; any check value other than 20 throws
	int compareChecked(FriendRank other, byte check)
	{
		try
		{
			// Each world is taken as its world field times 584845755 and compared with client.fe_2
			// times -98902411. If only this entry matches that value, this entry sorts first (-1).
			// If both match, neither of the first two rules decides and the checks continue.
			if (584845755 * world == -98902411 * client.fe_2 && other.world * 584845755 != client.fe_2 * -98902411)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				return -1;
			}
			if (-98902411 * client.fe_2 == other.world * 584845755)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				if (world * 584845755 != -98902411 * client.fe_2)
				{
					if (check != 20)
					{
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// This point is reached only when the current-world rule did not decide. A nonzero
			// world sorts before world zero, so worlds 5 and 0 give -1 and worlds 0 and 5 give 1.
			if (584845755 * world != 0)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				if (0 == 584845755 * other.world)
				{
					if (check != 20)
					{
						throw new IllegalStateException();
					}
					return -1;
				}
			}
			if (0 != other.world * 584845755)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				if (world * 584845755 == 0)
				{
					if (check != 20)
					{
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// Premium, then moderator, each put a set flag ahead of a clear one, and fall through
			// when both flags match.
			if (premium && !other.premium)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				return -1;
			}
			if (!premium)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				if (other.premium)
				{
					if (check != 20)
					{
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			if (moderator && !other.moderator)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				return -1;
			}
			if (!moderator)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				if (other.moderator)
				{
					if (check != 20)
					{
						throw new IllegalStateException();
					}
					return 1;
				}
			}
			// By now both worlds are zero or both are nonzero, since a single zero has already
			// returned. Nonzero worlds sort by delay ascending (delays 3 and 7 give -4), while
			// zero worlds sort descending (the same pair gives 4).
			if (0 != world * 584845755)
			{
				if (check != 20)
				{
					throw new IllegalStateException();
				}
				return 500734603 * delay - 500734603 * other.delay;
			}
			return other.delay * 500734603 - 500734603 * delay;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "td.af(" + ')');
		}
	}

	FriendRank()
	{
	}

	// Local world first, then any world, then premium, then moderator, then by world-dependent order of delay
	int compareBasic(FriendRank other)
	{
		return 584845755 * world == -98902411 * client.fe_2 && other.world * 584845755 != client.fe_2 * -98902411 ? -1 : (-98902411 * client.fe_2 == 584845755 * other.world && 584845755 * world != -98902411 * client.fe_2 ? 1 : (584845755 * world != 0 && 0 == 584845755 * other.world ? -1 : (0 != 584845755 * other.world && 584845755 * world == 0 ? 1 : (premium && !other.premium ? -1 : (!premium && other.premium ? 1 : (moderator && !other.moderator ? -1 : (!moderator && other.moderator ? 1 : (0 != 584845755 * world ? 500734603 * delay - 500734603 * other.delay : 500734603 * other.delay - 500734603 * delay))))))));
	}

	@Override
	public int compareByName(NameEntry entry)
	{
		// Each override passes 20, so none of the check tests inside compareChecked can throw on
		// these paths.
		return this.compareChecked((FriendRank) entry, (byte) 20);
	}

	@Override
	public int compareObject(Object object)
	{
		return this.compareChecked((FriendRank) object, (byte) 20);
	}

	@Override
	public int compareWithName(NameEntry entry, int dummy)
	{
		try
		{
			return this.compareChecked((FriendRank) entry, (byte) 20);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "td.aw(" + ')');
		}
	}

	@Override
	public int compareToName(NameEntry entry)
	{
		return this.compareChecked((FriendRank) entry, (byte) 20);
	}

	@Override
	public int compareOther(Object object)
	{
		return this.compareChecked((FriendRank) object, (byte) 20);
	}

	@Override
	public int compareToSibling(NameEntry entry)
	{
		return this.compareChecked((FriendRank) entry, (byte) 20);
	}

	@Override
	public int compareSibling(Object object)
	{
		return this.compareChecked((FriendRank) object, (byte) 20);
	}

	@Override
	public int compareToOther(NameEntry entry)
	{
		return this.compareChecked((FriendRank) entry, (byte) 20);
	}

	@Override
	public int compareAny(Object object)
	{
		return this.compareChecked((FriendRank) object, (byte) 20);
	}
}
