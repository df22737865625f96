package unnamed;

/**
 * An NPC: an actor with its definition, the model overrides the server sends for it, and the
 * menu actions it hides.
 */
public final class FieldHolder extends Actor2 implements net.runelite.api.NPC {
	/** Counters handing out the ids of new model overrides, counting down from -1. */
	static int primaryOverrideCounter;
	static int secondaryOverrideCounter;
	/**
	 * Null until the definition is known. Until then the NPC has no model and is not put in the
	 * scene.
	 */
	ObjectDef definition;
	/** The combat level shown instead of the definition's; -1 (read * 747209251) for none. */
	int combatLevelOverride = -1 * 1083981195;
	/** Set when the NPC sync drops the NPC; it is removed at the end of the pass. */
	boolean pendingRemoval;
	/** A value sent for the NPC and the cycle it was set. */
	int infoValue;
	int infoCycle;
	/** Bit i hides menu action i. */
	int hiddenActions;
	/**
	 * The secondary override is drawn instead of this one while it is set.
	 */
	PathData primaryOverride;
	PathData secondaryOverride;
	/** Per-slot overrides of the definition: ids and values, -1 for a slot left as it is. */
	int[] slotIds;
	short[] slotValues;

	FieldHolder() {
	}

	/**
	 * The name shown in menus: the definition's.
	 */
	static String getDisplayName(FieldHolder npc, int guard) {
		// Null while the definition is not yet known.
		return npc.definition != null ? npc.definition.name : null;
	}

	/**
	 * The NPC now faces or follows a target (an npc index, or 65536 + a player index; 0xffffff or
	 * -1 for none).
	 */
	static void updateTarget(FieldHolder npc, int target, int guard) {
		// 0xffffff and -1 both end up as -1 (no target). The index is stored multiplied.
		npc.targetIndex = (target == 16777215 ? -1 : target) * -1963438499;
		npc.setState(-1);
	}

	static void clearSlotOverrides(FieldHolder npc, int guard) {
		npc.slotIds = null;
		npc.slotValues = null;
		// Each override change drops the built model, so the next draw uses the new overrides.
		npc.refresh();
	}

	static void setSlotOverrides(FieldHolder npc, int[] ids, short[] values, byte guard) {
		// The arrays are kept as passed, so a later change by the caller shows in this NPC.
		npc.slotIds = ids;
		npc.slotValues = values;
		npc.refresh();
	}

	void setPrimaryOverride(PathData override, int guard) {
		this.primaryOverride = override;
		this.refresh();
	}

	void clearPrimaryOverride(int guard) {
		this.primaryOverride = null;
		this.refresh();
	}

	void setSecondaryOverride(PathData override, byte guard) {
		this.secondaryOverride = override;
		this.refresh();
	}

	void clearSecondaryOverride(int guard) {
		this.secondaryOverride = null;
		this.refresh();
	}

	/**
	 * The model override drawn: the secondary one while set, else the primary one.
	 */
	PathData getPath(int guard) {
		return this.secondaryOverride != null ? this.secondaryOverride : this.primaryOverride;
	}

	/**
	 * The NPC's model, posed by its action and movement sequences, with the override drawn; null
	 * without a definition or while a model file is still to come.
	 */
	@Override
	protected ModelData2 findModelData(int key) {
		if (this.definition == null) {
			return null;
		}
		return ObjectDef.getAnimatedModel(this.definition, this.getActionSequence(), this.sequence.getFrame((byte) 0),
				this.movementSequence.getSequence(-1813894053), this.movementSequence.getFrame((byte) 0), this.getPath(0), (byte) 0);
	}

	/**
	 * Runs before the definition is replaced: the model made for the old one is dropped.
	 */
	void onDefinitionChanged(ObjectDef definition) {
		this.refresh();
	}

	/**
	 * infoValue was set: the change is held back with the actor's other changes.
	 */
	void refreshInfo(int guard) {
		this.setState(guard);
	}

	/**
	 * The bits of the menu actions the NPC hides.
	 */
	void setStateByte(int value, byte guard) {
		this.hiddenActions = value;
	}

	boolean isActionVisible(int action, byte guard) {
		// For example, hiddenActions 0b101 hides actions 0 and 2. Java shifts an int by the low
		// five bits of action only.
		return (this.hiddenActions & 1 << action) == 0;
	}

	/**
	 * An NPC is put in the scene once its definition is known.
	 */
	boolean isActive(int guard) {
		return this.definition != null;
	}

	/**
	 * The width of ground the NPC stands on, in fine units.
	 */
	int getCenterOffset(byte guard) {
		// size is read through its constant, and a tile is 128 fine units. For example, a size 2
		// NPC covers 256.
		return this.size * 1966205439 * 128;
	}

	int getHeight(int guard) {
		return this.heightOffset;
	}

	/**
	 * One step of the NPC sync: a direction 0..7 (north-west, north, north-east, west, east,
	 * south-west, south, south-east) from the last queued tile, walked with the move type.
	 */
	void move(int direction, Orientation2 type, short guard) {
		// The step starts from the newest queued tile in slot 0.
		int x = this.pathX[0];
		int y = this.pathY[0];
		// Directions 0, 3 and 5 go west and 2, 4 and 7 go east; 1 and 6 keep x.
		if (direction == 0 || direction == 3 || direction == 5) {
			--x;
		} else if (direction == 2 || direction == 4 || direction == 7) {
			++x;
		}

		// Directions 0..2 go north and 5..7 go south; 3 and 4 keep y.
		if (direction <= 2) {
			++y;
		} else if (direction >= 5) {
			--y;
		}

		// The path grows by one until its arrays are full. After that the oldest tile falls off
		// the end.
		int length = this.pathLength * 1998868437;
		if (length < this.pathX.length - 1) {
			++length;
			this.pathLength = length * 669544829;
		}

		// This shifts every tile back one slot to free slot 0. When full, the last tile is
		// overwritten.
		for (int i = length; i > 0; --i) {
			this.pathX[i] = this.pathX[i - 1];
			this.pathY[i] = this.pathY[i - 1];
			this.moveTypes[i] = this.moveTypes[i - 1];
		}

		this.pathX[0] = x;
		this.pathY[0] = y;
		this.moveTypes[0] = type;
	}
}
