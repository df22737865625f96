// Stand-in for the outside API (net.runelite.api.kit), which no registry here serves: only the members this tree implements or calls.
package net.runelite.api.kit;

/** The equipment slots of a player's look, by their index in the equipment id array. */
public enum KitType {
	HEAD(0),
	CAPE(1),
	AMULET(2),
	WEAPON(3),
	TORSO(4),
	SHIELD(5),
	ARMS(7),
	LEGS(8),
	HAIR(9),
	HANDS(10),
	BOOTS(11),
	JAW(12);

	private final int index;

	KitType(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}
}
