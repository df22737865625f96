package unnamed;

/**
 * The draw group of an NPC definition. Each frame the scene takes the NPCs of one group at a time
 * (ShapeType.queueLocations), in the order TileRect.updateClientFrame names the groups.
 */
public class EntityGroup implements IndexedValue {
	static final EntityGroup FIRST = new EntityGroup(0);
	static final EntityGroup SECOND = new EntityGroup(1);
	static final EntityGroup THIRD = new EntityGroup(2);
	static final EntityGroup FOURTH = new EntityGroup(3);
	static final EntityGroup FIFTH = new EntityGroup(4);
	static final EntityGroup SIXTH = new EntityGroup(5);

	/**
	 * Matches the group's index in values(), so ids must stay 0 to 5 in that order.
	 */
	final int id;

	EntityGroup(int id) {
		this.id = id;
	}

	static EntityGroup[] values() {
		// Builds a new array on each call, so callers may change it.
		return new EntityGroup[] {FIRST, SECOND, THIRD, FOURTH, FIFTH, SIXTH};
	}

	@Override
	public int getId(int guard) {
		return this.id;
	}

	@Override
	public int getId() {
		return this.id;
	}
}
