package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * A clan's settings: its members (name, name hash, rank, join day, extra info bits), its banned
 * names, its own name and flags, and its int, long and string settings by key. The sections of a
 * RegionData update it while its sync timestamp and revision match the update's. Encoded fields:
 * syncTimestamp (read * 5136877431086231005L), syncRevision (read * 1414997907, step 21696155),
 * count and bannedCount (read * -2058643207, written * 1532864841).
 */
public class ClanData {

	long syncTimestamp;

	int syncRevision;

	String name;

	boolean allowGuests;

	int talkRank;

	int kickRank;

	int count;

	String[] names;

	long[] hashes;

	byte[] ranks;

	int[] joinDays;

	int[] extraInfo;

	int[] sortedIndices;

	int bannedCount;

	String[] bannedNames;

	long[] bannedHashes;

	final Map<Integer, Object> params = new HashMap<>();

	public ClanData() {
		this.names = new String[0];
		this.hashes = new long[0];
		this.ranks = new byte[0];
		this.joinDays = new int[0];
		this.extraInfo = new int[0];
		this.bannedNames = new String[0];
		this.bannedHashes = new long[0];
	}

	public String[] names() {
		return this.names;
	}

	public byte[] ranks() {
		return this.ranks;
	}

	/** The index of the member with this name, or -1. */
	public int indexOf(String name) {
		if (name == null || name.isEmpty()) {
			return -1;
		}
		// count is stored multiplied; this gives the plain member count.
		for (int i = 0; i < this.count * -2058643207; ++i) {
			// Exact, case-sensitive match. Among duplicate names the first one wins.
			if (name.equals(this.names[i])) {
				return i;
			}
		}
		return -1;
	}

	int findIndex(String name, byte guard) {
		return this.indexOf(name);
	}

	private void ensureMemberCapacity(int size) {
		if (this.names.length < size) {
			// Grows to at least double plus 5, for example 0 to 5 and 5 to 15. The five member
			// arrays always keep the same length.
			int length = Math.max(size, this.names.length * 2 + 5);
			this.names = java.util.Arrays.copyOf(this.names, length);
			this.hashes = java.util.Arrays.copyOf(this.hashes, length);
			this.ranks = java.util.Arrays.copyOf(this.ranks, length);
			this.joinDays = java.util.Arrays.copyOf(this.joinDays, length);
			this.extraInfo = java.util.Arrays.copyOf(this.extraInfo, length);
		}
	}

	/** Adds a member with rank 0 and no extra info. */
	void addEntry(long hash, String name, int joinDay, byte guard) {
		int index = this.count * -2058643207;
		this.ensureMemberCapacity(index + 1);
		this.names[index] = name;
		this.hashes[index] = hash;
		this.ranks[index] = 0;
		this.joinDays[index] = joinDay;
		this.extraInfo[index] = 0;
		// The count is stored back multiplied. sortedIndices is dropped because the member list
		// changed.
		this.count = (index + 1) * 1532864841;
		this.sortedIndices = null;
	}

	/** Removes the member at index; the members after it move down one place. */
	static void applyShift(ClanData clan, int index, int guard) {
		try {
			int size = clan.count * -2058643207;
			// An index outside the members throws, and the failure is wrapped below.
			if (index < 0 || index >= size) {
				throw new RuntimeException("");
			}
			--size;
			// Example: size 4 and index 1. After --size, two entries (from 2 and 3) move to 1 and
			// 2.
			System.arraycopy(clan.names, index + 1, clan.names, index, size - index);
			System.arraycopy(clan.hashes, index + 1, clan.hashes, index, size - index);
			System.arraycopy(clan.ranks, index + 1, clan.ranks, index, size - index);
			System.arraycopy(clan.joinDays, index + 1, clan.joinDays, index, size - index);
			System.arraycopy(clan.extraInfo, index + 1, clan.extraInfo, index, size - index);
			// Only the freed name is cleared. The other arrays keep stale values past count.
			clan.names[size] = null;
			clan.count = size * 1532864841;
			clan.sortedIndices = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.ac(" + ')');
		}
	}

	/** Adds a banned name. */
	void addBanned(long hash, String name) {
		int index = this.bannedCount * -2058643207;
		// Same growth as the member arrays: 0 to 5, 5 to 15.
		if (this.bannedNames.length <= index) {
			int length = this.bannedNames.length * 2 + 5;
			this.bannedNames = java.util.Arrays.copyOf(this.bannedNames, length);
			this.bannedHashes = java.util.Arrays.copyOf(this.bannedHashes, length);
		}
		this.bannedNames[index] = name;
		this.bannedHashes[index] = hash;
		this.bannedCount = (index + 1) * 1532864841;
	}

	/** Removes the banned name at index; the names after it move down one place. */
	static void setTarget(ClanData clan, int index, int guard) {
		try {
			int size = clan.bannedCount * -2058643207;
			if (index < 0 || index >= size) {
				throw new RuntimeException("");
			}
			--size;
			System.arraycopy(clan.bannedNames, index + 1, clan.bannedNames, index, size - index);
			System.arraycopy(clan.bannedHashes, index + 1, clan.bannedHashes, index, size - index);
			// Only the freed name is cleared. Its hash stays past bannedCount.
			clan.bannedNames[size] = null;
			clan.bannedCount = size * 1532864841;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.aw(" + ')');
		}
	}

	/** Sets the rank of the member at index. */
	void setRank(int index, int rank) {
		// An out-of-range index is ignored without error.
		if (index >= 0 && index < this.count * -2058643207) {
			// Narrowed to a byte, so a rank of 200 is kept as -56.
			this.ranks[index] = (byte) rank;
		}
	}

	/** Sets the member's extra info to value. */
	void setExtraInfo(int index, int value) {
		if (index >= 0 && index < this.count * -2058643207) {
			this.extraInfo[index] = value;
		}
	}

	/** Puts value in bits startBit to endBit (inclusive) of the member's extra info. */
	static void store(ClanData clan, int index, int value, int startBit, int endBit, int guard) {
		try {
			if (index >= 0 && index < clan.count * -2058643207) {
				clan.extraInfo[index] = setBits(clan.extraInfo[index], value, startBit, endBit);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cd.af(" + ')');
		}
	}

	static int setBits(int word, int value, int startBit, int endBit) {
		// Example: startBit 4 and endBit 7 give width 4 and mask 0xF. Bits 4 to 7 of word take
		// value's low 4 bits.
		int width = endBit - startBit + 1;
		// Width 32 needs its own case because 1 << 32 is 1 in Java.
		int mask = width >= 32 ? -1 : (1 << width) - 1;
		return word & ~(mask << startBit) | (value & mask) << startBit;
	}

	/** Sets the int setting at key. */
	static void writeEntry(ClanData clan, int key, int value, byte guard) {
		// Replaces any earlier setting at key, whatever its type.
		clan.params.put(key, value);
	}

	/** Sets the string setting at key. */
	void writeEntry(int key, String value, byte guard) {
		this.params.put(key, value);
	}

	/** Sets the long setting at key. */
	void setAmount(int key, long value) {
		this.params.put(key, value);
	}

	/** Puts value in bits startBit to endBit (inclusive) of the int setting at key. */
	void setValues(int key, int value, int startBit, int endBit, byte guard) {
		Object old = this.params.get(key);
		// A missing or non-int setting counts as 0 before the bits go in.
		int word = old instanceof Integer ? (Integer) old : 0;
		this.params.put(key, setBits(word, value, startBit, endBit));
	}

	Object getParam(int key) {
		return this.params.get(key);
	}
}
