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
	int pendingOrientation = -1 * -185909887;
	boolean snapEnabled;
	int turnSpeed = 32 * 2126033945;
	int walkTimer;
	int stunTicks;
	int blockTicks;
	/**
	 * The sequences of the actor's kind (from its definition or appearance, or sent). The
	 * multipliers are the ones the NPC update writes with: idle * -440194397, turn left
	 * * 911860399, turn right * -801134807, crawl right * -375298005, and so on.
	 */
	int idleSequence = -1 * -440194397;
	int turnLeftSequence = -1 * 911860399;
	int turnRightSequence = -1 * -801134807;
	int walkSequence = -1 * 1567145041;
	int walkBackSequence = -1 * -2036391827;
	int walkLeftSequence = -1 * -774231107;
	int walkRightSequence = -1 * 87696147;
	int runSequence = -1 * 1134410757;
	int runBackSequence = -1 * 1655366295;
	int runLeftSequence = -1 * 177005523;
	int runRightSequence = -1 * 988366241;
	int crawlSequence = -1 * -588817437;
	int crawlBackSequence = -1 * 1596646301;
	int crawlLeftSequence = -1 * -644224845;
	int crawlRightSequence = -1 * -375298005;
	int turnAroundSequence = -1 * 1237295459;
	int readySequence = -1 * -1516025583;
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
	/** The overhead text and the ticks it stays up (read * -2124863453). */
	String overheadText;
	int ticksRemaining;
	/** The slot of the actor in its list (read * -1651928137). */
	int index;
	/** The cycle the actor was last put in the scene (read * -69566037). */
	int lastCycle;
	/** How far the actor is drawn above the ground. */
	int heightOffset;
	/** The tint drawn between tintStartCycle and tintEndCycle. */
	final Tint tint = new Tint();
	int tintStartCycle;
	int tintEndCycle;
	/** Health bars: one ReadCache a definition (its updates by cycle), in show order. */
	final NodeList2 healthBars = new NodeList2();
	int cachedLevel;
	int cachedState;
	int cachedCycle;
	ModelData2 model;
	ClipboardHelper clipboardHelper;

	/**
	 * Starts an actor's update: events raised until finishActor are held back.
	 */
	static void prepareActor(WorldViewImpl worldView, Actor2 actor, int cycle) {
		// Set before any field changes, so setState and the animation setters only mark eventFlags
		// until finishActor runs.
		deferEvents = true;
		// Flags left from another actor's update must not carry over.
		actor.eventFlags = 0;
	}

	/**
	 * Ends an actor's update: a held-back animation change (bit 2) is posted now, once.
	 */
	static void finishActor(WorldViewImpl worldView, Actor2 actor, int cycle) {
		// Cleared before posting, so the event below, and anything it triggers, is not held back.
		deferEvents = false;
		// Only bit 2 is posted; bit 1, the target change, is cleared below without an event.
		if ((actor.eventFlags & 2) != 0) {
			AnimationChanged changed = new AnimationChanged();
			changed.setActor(actor);
			BaseStore.gameClient.getCallbacks().post(changed);
		}

		actor.eventFlags = 0;
	}

	/**
	 * Plays a sequence as the movement sequence; -1 leaves it as it is.
	 */
	static void setRoute(Actor2 actor, int sequenceId, int guard) {
		if (sequenceId != -1) {
			// Stored multiplied like every int field; getCurrentState reads it back * 1817974403.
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
		// Outside an update nothing is recorded.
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
		this.pendingOrientation = -1 * -185909887;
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
		// A slot holds at most one spot animation, so the old one is unlinked before the new one
		// goes in.
		SpotAnimation old = (SpotAnimation) this.spotAnimations.get((long) slot);
		if (old != null) {
			old.unlinkSelf();
			// The count is kept multiplied; adding or subtracting the constant counts one.
			this.spotAnimationCount -= -1335877673;
		}

		if (id != -1) {
			// The start cycle is client.cycle (read * -1422845267) plus delay.
			SpotAnimation spot = new SpotAnimation(id, height, client.cycle * -1422845267 + delay);
			this.spotAnimations.put(spot, (long) slot);
			this.spotAnimationCount += -1335877673;
		}
	}

	/**
	 * Adds a hitsplat in the next of the four slots, shown until cycle + 70 (+ its delay).
	 */
	void addDamage(int type, int value, int type2, int value2, int cycle, int delay, int guard) {
		// & 3 wraps over the four slots, so the fifth hit overwrites the first. For example,
		// hitCount 5 gives slot 1.
		int slot = this.hitCount & 3;
		this.hitTypes[slot] = type;
		this.hitValues[slot] = value;
		this.hitTypes2[slot] = type2;
		this.hitValues2[slot] = value2;
		// For example, cycle 100 with delay 10 is shown until cycle 180.
		this.hitCycles[slot] = cycle + 70 + delay;
		++this.hitCount;
	}

	/**
	 * The health bar of the player update's hit block (PlayerList.applyHit): type, cycle,
	 * duration, delay, start and end value, as addHealthBar takes them.
	 */
	void addHit(int type, int cycle, int duration, int delay, int startValue, int endValue, int guard) {
		this.addHealthBar(type, cycle, duration, delay, startValue, endValue, guard);
	}

	/**
	 * A health bar's removal in the player update's hit block (PlayerList.setAnimation, with the
	 * guard the NPC update passes removeHealthBar).
	 */
	void setAnimation(int type, int guard) {
		this.removeHealthBar(type, guard);
	}

	/**
	 * The actor's fine position (128 units a tile) in its view, on the view's plane.
	 */
	TileCoord2 getCoords(WorldViewImpl view, int guard) {
		return new TileCoord2(view.plane * -71765503, this.x * 303437413, this.y * -1160761169);
	}

	int getOrientation(byte guard) {
		// & 2047 keeps the angle within one turn of 2048 units.
		return this.movementOrientation * -586567781 & 2047;
	}

	/**
	 * Shows a health bar of a type from cycle + delay, going from the start value to the end value
	 * over duration cycles: an update of the type's bar (one a definition), kept by its ReadCache.
	 */
	void addHealthBar(int type, int cycle, int duration, int delay, int startValue, int endValue, int guard) {
		HealthBarDefinition definition = HealthBarDefinition.getDefinition(type);
		ReadCache bar = this.findHealthBar(definition);
		// There is one bar per definition; a later hit of the same type updates that bar in place.
		if (bar == null) {
			bar = new ReadCache(definition);
			// Appended, so bars show in the order their types first appeared.
			this.healthBars.linkLast(bar);
		}
		bar.insertRange(cycle + delay, startValue, endValue, duration, 1059453207);
	}

	void removeHealthBar(int type, int guard) {
		ReadCache bar = this.findHealthBar(HealthBarDefinition.getDefinition(type));
		if (bar != null) {
			// An unknown type, or a type with no bar, changes nothing.
			bar.unlinkSelf();
		}
	}

	ReadCache findHealthBar(HealthBarDefinition definition) {
		for (Object bar : this.healthBars) {
			// Compared by reference, so a bar is found only when getDefinition returns the same
			// object for the type.
			if (((ReadCache) bar).owner == definition) {
				return (ReadCache) bar;
			}
		}
		return null;
	}

	/**
	 * The action sequence the actor's model is posed by: none while its delay runs.
	 */
	AnimSequence getActionSequence() {
		// While sequenceDelay (read * 1029683027) is non-zero, the action sequence does not pose
		// the model.
		return this.sequenceDelay * 1029683027 == 0 ? this.sequence.getSequence(-1813894053) : null;
	}

	/**
	 * The id of the action sequence playing, -1 for none.
	 */
	int getAnimationId(byte guard) {
		return SequenceState.getSequenceIdOf(this.sequence, 1944190682);
	}

	/**
	 * The four tint bytes (hue, saturation, lightness, amount) the actor is drawn with.
	 */
	static final class Tint {
		byte hue;
		byte saturation;
		byte lightness;
		byte amount;

		void set(byte hue, byte saturation, byte lightness, byte amount) {
			this.hue = hue;
			this.saturation = saturation;
			this.lightness = lightness;
			this.amount = amount;
		}
	}
}
