package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A clan channel: its group id and update version (read * -2045762478009047411L; each applied
 * update adds one), its name (label) with the two rank thresholds (sizeX, sizeY), and its members
 * (ClanMember2) in channel order. WidgetGroup updates change it while their id and version match.
 */
public class ScriptEvent {

	long groupId;

	long version;

	String label;

	byte sizeX;

	byte sizeY;

	final List<ClanMember2> members = new ArrayList<>();

	public ScriptEvent() {
	}

	/**
	 * Appends at the end, which keeps the members in channel order.
	 */
	void addMember(ClanMember2 member, int guard) {
		this.members.add(member);
	}

	/** Removes the member at index; the members after it move down one place. */
	void putValue(int index, int guard) {
		// An index out of range changes nothing, so a stale removal leaves the list as it was.
		if (index >= 0 && index < this.members.size()) {
			this.members.remove(index);
		}
	}

	int memberCount(int guard) {
		return this.members.size();
	}

	ClanMember2 memberAt(int index) {
		// Null for an index out of range, so callers must check before use.
		return index >= 0 && index < this.members.size() ? this.members.get(index) : null;
	}
}
