package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * A player as drawn in one world view. The state it shares with its other views (position, name,
 * options, region buffer) is kept by its PlayerList, which copies it onto each Player it makes.
 */
public final class Player extends Actor2 implements net.runelite.api.Player {
	NameText name;
	PlayerAppearance appearance;
	String[] options = new String[3];
	/** The world view the player is drawn in (read * -495009501; PlayerList writes view.id * 151744129). */
	int viewId;
	int plane;
	boolean hidden;
	boolean highlighted;
	boolean typed;
	int chatColor;
	int chatEffect;
	boolean chatFlag;
	byte[] chatIcons;
	int moveProgress;
	int combatLevel;
	int skillLevel;
	int team;
	boolean frozen;
	boolean moved;
	/**
	 * A model the player is drawn as for a while (a location it takes the shape of): shown from
	 * cycle minTick (read * -1917832763) to maxTick (read * -531848807), over the tiles boundsX1
	 * (* -2014968995) to boundsX2 (* -1151402741) and boundsY1 (* 855169737) to boundsY2
	 * (* -1098440261), at the ground height pathCost (* -186364543). Null when none.
	 */
	ModelData2 pathData;
	int minTick;
	int maxTick;
	int pathCost;
	int boundsX1;
	int boundsY1;
	int boundsX2;
	int boundsY2;

	Player(int index) {
		this.index = index * 661043719;
	}

	/**
	 * The world view the player is drawn in.
	 */
	WorldViewImpl getView(byte guard) {
		return client.worldViewManager.getWorldViewById(this.viewId * -495009501);
	}

	WorldViewImpl getWorldView(byte guard) {
		return this.getView(guard);
	}

	int getWorldViewId(byte guard) {
		return this.viewId * -495009501;
	}

	/**
	 * Places the player on a tile of its view at once: the path is emptied and the fine position
	 * is the tile centre.
	 */
	void setPosition(int tileX, int tileY, int guard) {
		this.pathLength = 0;
		this.sequencePathLength = 0;
		this.walkTimer = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
		int size = this.size * 1966205439;
		// Fine units are 128 per tile, and the player is placed at the middle of its footprint.
		// For example, a size-1 player on tile 10 gets 10 * 128 + 64 = 1344.
		this.x = (tileX * 128 + size * 64) * 1432857453;
		this.y = (tileY * 128 + size * 64) * 1638475343;
	}

	/**
	 * Queues a step to a tile next to the last queued one, walked with the given move type. A
	 * tile more than 8 tiles away is too far to walk: the player is placed there.
	 */
	void moveTo(WorldViewImpl view, int tileX, int tileY, Orientation2 type, short guard) {
		int dx = tileX - this.pathX[0];
		int dy = tileY - this.pathY[0];
		// Within 8 tiles in each direction the step is queued; a longer jump places the player at
		// once.
		if (dx >= -8 && dx <= 8 && dy >= -8 && dy <= 8) {
			int length = this.pathLength * 1998868437;
			// When the path is full the length stays as it is, and the shift below drops the
			// oldest step off the end.
			if (length < this.pathX.length - 1) {
				++length;
				this.pathLength = length * 669544829;
			}

			// The copy runs from the end down, so each entry is read before it is overwritten.
			// This leaves index 0 free for the newest step.
			for (int i = length; i > 0; --i) {
				this.pathX[i] = this.pathX[i - 1];
				this.pathY[i] = this.pathY[i - 1];
				this.moveTypes[i] = this.moveTypes[i - 1];
			}

			this.pathX[0] = tileX;
			this.pathY[0] = tileY;
			this.moveTypes[0] = type;
		} else {
			this.setPosition(tileX, tileY, 1848927372);
		}
	}

	/**
	 * Ends the path at the forced move's end tile; the move itself is drawn from the move fields.
	 */
	void setMoveTarget(int tileX, int tileY, int guard) {
		// Clearing the path keeps queued steps from being walked after the forced move.
		this.pathLength = 0;
		this.sequencePathLength = 0;
		this.pathX[0] = tileX;
		this.pathY[0] = tileY;
	}

	void moveTo(int tileX, int tileY, int guard) {
		this.setMoveTarget(tileX, tileY, guard);
	}

	/**
	 * Decodes the player's look from the update buffer: gender and flags, twelve slots (0 empty,
	 * else 256 + kit or 2048 + item), five colours, the idle, turn and walk sequences, the name,
	 * the combat and skill levels and the hidden flag.
	 */
	void setRegion(ByteBuffer2 buffer, int guard) {
		if (buffer == null) {
			return;
		}

		// Reading always starts from offset 0, so the same buffer can be decoded again.
		buffer.setOffset(0);
		int gender = buffer.readUnsignedByte((byte) 0);
		this.team = buffer.readUnsignedByte((byte) 0);
		int[] equipment = new int[12];

		for (int slot = 0; slot < 12; ++slot) {
			int high = buffer.readUnsignedByte((byte) 0);
			// A zero first byte is an empty slot and takes one byte; any other slot takes two
			// bytes, high byte first.
			if (high == 0) {
				equipment[slot] = 0;
			} else {
				// For example, bytes 1, 44 give 256 + 44 = 300, a kit; bytes 8, 5 give 2048 + 5 =
				// 2053, an item.
				equipment[slot] = (high << 8) + buffer.readUnsignedByte((byte) 0);
			}
		}

		int[] colors = new int[5];

		for (int part = 0; part < 5; ++part) {
			colors[part] = buffer.readUnsignedByte((byte) 0);
		}

		// These fields follow one another with no lengths between them, so the reads must stay in
		// exactly this order.
		this.idleSequence = readSequence(buffer) * -440194397;
		this.turnLeftSequence = readSequence(buffer) * 911860399;
		this.turnRightSequence = readSequence(buffer) * -801134807;
		this.walkSequence = readSequence(buffer) * 1567145041;
		this.runSequence = readSequence(buffer) * 1134410757;
		this.name = new NameText(buffer.readString((byte) 0));
		this.combatLevel = buffer.readUnsignedByte((byte) 0);
		this.skillLevel = buffer.readUnsignedShort(0);
		this.hidden = buffer.readUnsignedByte((byte) 0) == 1;
		// The appearance object is kept across updates; only its looks are replaced.
		if (this.appearance == null) {
			this.appearance = new PlayerAppearance();
		}

		this.appearance.setLooks(null, equipment, colors, gender, -1, (byte) 0);
	}

	private static int readSequence(ByteBuffer2 buffer) {
		int id = buffer.readUnsignedShort(0);
		// 65535 marks "no sequence" and is stored as -1.
		return id == 65535 ? -1 : id;
	}

	void update(ByteBuffer2 buffer, int guard) {
		this.setRegion(buffer, guard);
	}

	void onBuffer(ByteBuffer2 buffer, int guard) {
		this.setRegion(buffer, guard);
	}

	/**
	 * The overhead text changed (a new line or its timer ran out).
	 */
	void updateOverheadText(int guard) {
		this.setState(guard);
	}

	void onExpire(int guard) {
		this.updateOverheadText(guard);
	}

	/**
	 * Ends the player's part of a sync pass: a held-back animation change is posted now.
	 */
	void finishUpdate() {
		// Flag 2 marks an animation change that was held back during the pass.
		if ((this.eventFlags & 2) != 0) {
			AnimationChanged changed = new AnimationChanged();
			changed.setActor(this);
			BaseStore.gameClient.getCallbacks().post(changed);
		}

		// All flags are cleared whether or not an event was posted, so each change is posted at
		// most once.
		this.eventFlags = 0;
	}

	static void processPlayerEnd(Player player, int guard) {
		player.finishUpdate();
	}

	/**
	 * The player's model: its look posed by its action and movement sequences; null until the
	 * look is known or while a part's model file is still to come.
	 */
	@Override
	protected ModelData2 findModelData(int key) {
		if (this.appearance == null) {
			// There is no look yet, so there is no model.
			return null;
		}
		return this.appearance.buildCompositeModel(this.getActionSequence(), this.sequence.getFrame((byte) 0),
				this.movementSequence.getSequence(-1813894053), this.movementSequence.getFrame((byte) 0), 0);
	}

	/**
	 * A player is drawn once its look is known.
	 */
	boolean isActive(int guard) {
		return this.appearance != null;
	}

	int getTileX(int guard) {
		// At 128 fine units per tile, shifting right by 7 gives the tile; for example, 1344 >> 7 =
		// 10.
		return this.x * 303437413 >> 7;
	}

	int getCurrentX(int guard) {
		return this.x * 303437413;
	}

	int getCurrentY(short guard) {
		return this.y * -1160761169;
	}

	/**
	 * The width of ground the player stands on, in fine units.
	 */
	int getSpeed(byte guard) {
		// For example, a size-1 player gives 128.
		return this.size * 1966205439 * 128;
	}

	int getPathLen(int guard) {
		return this.heightOffset;
	}
}
