package unnamed;

/**
 * Puts a world entity (a view moving inside another, such as a ship) into the scene of the view
 * it moves in: the players and npcs on board are added to that scene for the frame, at their
 * places turned and moved with the entity, so they are drawn and picked with the rest.
 */
public class PlayerDispatcher {
	/** Tag type of a player and of an npc. */
	static final int PLAYER = 0;
	static final int NPC = 1;

	static void addEntityToScene(WorldViewImpl view, PlayerEntity entity, boolean walking, int guard) {
		WorldViewImpl inner = entity.worldView;
		// If there is no scene to add to, or the entity has no inner view, nothing is added.
		if (view == null || view.scene == null || inner == null) {
			return;
		}
		int plane = view.plane * -71765503;
		if (inner.players != null) {
			for (java.util.Iterator iterator = inner.players.iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				// The lists may hold other nodes; only actors are placed.
				if (node instanceof Actor2) {
					addActor(view, entity, (Actor2) node, plane, PLAYER, walking);
				}
			}
		}
		if (inner.npcList != null) {
			for (java.util.Iterator iterator = inner.npcList.iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				if (node instanceof Actor2) {
					addActor(view, entity, (Actor2) node, plane, NPC, walking);
				}
			}
		}
	}

	static void addActor(WorldViewImpl view, PlayerEntity entity, Actor2 actor, int plane, int type, boolean walking) {
		Vector3 place = entity.buildOffsetModel(actor.x * 303437413, actor.y * -1160761169);
		int x = (int) place.x;
		int y = (int) place.z;
		// The vector is released as soon as its coordinates are copied, and it must not be read
		// after that.
		place.release();
		// Actors outside the scene, or within one tile of its edge, are skipped. For example, a
		// 104-tile scene takes x from 128 up to 13183.
		if (x < 128 || y < 128 || x >= (view.sizeX * 688942373 - 1) * 128 || y >= (view.sizeY * 1737912357 - 1) * 128) {
			return;
		}
		// The height is the ground height around the turned place, minus the actor's height
		// offset.
		int height = PathNode.minCostAround(view, x, y, plane, 0, (byte) -29) - actor.heightOffset;
		long tag = TimeUtil.packTag(0, 0, 0, type, true, actor.index * -1651928137, entity.worldView.id * 542989475, 369312725);
		actor.lastCycle = -1080266493 * client.cycle;
		// The orientation is masked into 0..2047, the 2048-step circle.
		view.scene.addEntity(plane, x, y, height, 60, actor, actor.movementOrientation * -586567781 & 2047, tag, walking);
	}
}
