package unnamed;

import net.runelite.api.events.AnimationChanged;

/**
 * The base of every moving actor (players and NPCs): its fine position (128 units a tile), the
 * path queue of tiles it still walks, facing and turning, the three sequence states (action,
 * pose, movement), spot animations and hitsplats. Int fields are stored multiplied by an odd
 * constant, as everywhere in the tree; the readers name the constants.
 */
public abstract class Actor2 extends ModelBase implements net.runelite.api.Actor {
	/**
	 * While set, animation changes only raise bit 2 of eventFlags and a target change bit 1; the
	 * events are posted by finishActor at the end of the actor's update.
	 */
	static boolean deferEvents;
	int eventFlags;
	/** Fine position: read x * 303437413, y * -1160761169. */
	int x;
	int y;
	/** The scene position the shared placed model is put at (same units as x/y). */
	int sceneX;
	int sceneY;
	/** Tiles across; read * 1966205439. */
	int size = -1192618497;
	boolean active;
	/** The interacting target: an npc index, or 65536 + a player index; -1 for none (read * 1358362101). */
	int targetIndex = 1963438499;
	int level = 1963438499;
	int movementState = 1963438499;
	int movementCounter = 1963438499;
	boolean hasPendingRoute;
	/** The orientation turned to (read * 1455508697) and the one drawn (read * -586567781). */
	int orientation;
	int movementOrientation;
	/** A one-shot orientation to face; -1 (read * 846922369) for none. */
	int pendingOrientation = -185909887;
	boolean snapEnabled;
	int turnSpeed = 32 * 2126033945;
	int walkTimer;
	int stunTicks;
	int blockTicks;
	/** The idle, turn-left, turn-right and walk sequences of the actor's kind. */
	int walkState = -1 * -375298005;
	int nextRouteA = -1 * -440194397;
	int nextRouteB = -1 * 911860399;
	int defaultRoute = -1 * -801134807;
	int movementSequenceId = -1 * -375298005;
	SequenceState sequence = new SequenceState();
	SequenceState poseSequence = new SequenceState();
	SequenceState movementSequence = new SequenceState();
	int sequenceDelay;
	boolean movementLocked;
	NodeHashTable spotAnimations = new NodeHashTable(4);
	int spotAnimationCount;
	/** The path queue: pathX/pathY[0] is the newest tile, pathLength (read * 1998868437) entries. */
	int[] pathX = new int[10];
	int[] pathY = new int[10];
	Orientation2[] moveTypes = new Orientation2[10];
	int pathLength;
	int sequencePathLength;
	int speed;
	/** The forced move: start and end tile offsets, cycles and direction. */
	int moveStartX;
	int moveStartY;
	int moveEndX;
	int moveEndY;
	int moveStartCycle;
	int moveEndCycle;
	int moveDirection;
	int expiryCycle;
	int targetTileX;
	int targetTileY;
	int facing;
	int targetFacing;
	int stepCounter;
	int offsetX;
	int offsetY;
	/** Hitsplats: four slots used in turn. */
	int[] hitTypes = new int[4];
	int[] hitValues = new int[4];
	int[] hitCycles = new int[4];
	int[] hitTypes2 = new int[4];
	int[] hitValues2 = new int[4];
	int hitCount;
	String overheadText;
	int cachedLevel;
	int cachedState;
	int cachedCycle;
	QuadMap model;
	ClipboardHelper clipboardHelper;

	/**
	 * Starts an actor's update: events raised until finishActor are held back.
	 */
	static void prepareActor(WorldViewImpl worldView, Actor2 actor, int cycle) {
		deferEvents = true;
		actor.eventFlags = 0;
	}

	/**
	 * Ends an actor's update: a held-back animation change (bit 2) is posted now, once.
	 */
	static void finishActor(WorldViewImpl worldView, Actor2 actor, int cycle) {
		deferEvents = false;
		if ((actor.eventFlags & 2) != 0) {
			AnimationChanged changed = new AnimationChanged();
			changed.setActor(actor);
			BaseStore.gameClient.getCallbacks().post(changed);
		}

		actor.eventFlags = 0;
	}

	/**
	 * Plays a turn or walk sequence as the movement sequence; -1 leaves it as it is.
	 */
	static void setRoute(Actor2 actor, int sequenceId, int guard) {
		if (sequenceId != -1) {
			actor.movementSequenceId = sequenceId * -375298005;
		}
	}

	/**
	 * The sequence the actor is moving with now.
	 */
	int getCurrentState(int guard) {
		return this.movementSequenceId * 1817974403;
	}

	/**
	 * Called when targetIndex has been set: the change is held back while the update runs.
	 */
	void setState(int guard) {
		if (deferEvents) {
			this.eventFlags |= 1;
		}
	}

	void setRotation(int guard) {
		this.setState(guard);
	}

	void setWalkRotateRight(int guard) {
		this.setState(guard);
	}

	void refreshLevel(int guard) {
		this.setState(guard);
	}

	/**
	 * Drops the one-shot orientation once it has been taken.
	 */
	void clearMovement(int guard) {
		this.pendingOrientation = -185909887;
	}

	void clearMovement() {
		this.clearMovement(322527999);
	}

	/**
	 * Drops the cached model so the next draw builds it again.
	 */
	void refresh() {
		this.model = null;
	}

	NodeHashTable getSpotAnimations(short guard) {
		return this.spotAnimations;
	}

	/**
	 * Starts a spot animation in a slot (-1 id clears the slot); it shows once client.cycle
	 * reaches the delay.
	 */
	void addEffect(int slot, int id, int height, int delay, int guard) {
		SpotAnimation old = (SpotAnimation) this.spotAnimations.get((long) slot);
		if (old != null) {
			old.unlinkSelf();
			this.spotAnimationCount -= -1335877673;
		}

		if (id != -1) {
			SpotAnimation spot = new SpotAnimation(id, height, client.cycle * -1422845267 + delay);
			this.spotAnimations.put(spot, (long) slot);
			this.spotAnimationCount += -1335877673;
		}
	}

	/**
	 * Adds a hitsplat in the next of the four slots, shown until cycle + 70.
	 */
	void addHit(int type, int cycle, int value, int type2, int value2, int delay, int guard) {
		int slot = this.hitCount & 3;
		this.hitTypes[slot] = type;
		this.hitValues[slot] = value;
		this.hitTypes2[slot] = type2;
		this.hitValues2[slot] = value2;
		this.hitCycles[slot] = cycle + 70 + delay;
		++this.hitCount;
	}

	void addDamage(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		this.addHit(type, cycle, value, type2, value2, delay, guard);
	}

	/**
	 * Plays an action sequence: -1 stops it.
	 */
	void setAnimation(int sequenceId, int guard) {
		if (sequenceId == -1) {
			SequenceState.clearSequenceOf(this.sequence, 1272894394);
		} else {
			this.sequence.setSequence(sequenceId, 835822580);
			this.sequence.resetFrame(801956639);
		}

		this.sequenceDelay = 0;
	}

	/**
	 * The actor's fine position (128 units a tile) in its view, on the view's plane.
	 */
	TileCoord2 getCoords(WorldViewImpl view, int guard) {
		return new TileCoord2(view.plane * -71765503, this.x * 303437413, this.y * -1160761169);
	}

	int getOrientation(byte guard) {
		return this.movementOrientation * -586567781 & 2047;
	}
}
