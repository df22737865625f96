package unnamed;

/**
 * Adds the view's other players (all but the local and the focused one, which are added first)
 * and the world entities moving in it (other than the followed one, also added first) to its
 * scene for the frame, each entity with what is on board.
 */
public class Effect {
	static void addEffects(WorldViewImpl view, byte guard) {
		// The active count is stored encoded and is decoded on each test.
		for (int i = 0; i < -1051146723 * client.playerSync.activeCount; ++i) {
			int index = client.playerSync.activeIndices[i];
			// The local and focused players were added first; adding them here would place them
			// twice.
			if (index != -968136727 * client.localPlayerIndex && index != client.focusedPlayerIndex * -1726867455) {
				ScriptOpcodes.updateNpcMovement(view, index, true, -944000169);
			}
		}
		// Players are still added when the view has no entities or cache; only the entity pass is
		// skipped.
		if (view == null || view.worldEntities == null || view.smallCache == null) {
			return;
		}
		int followed = client.followedEntityIndex * -458120041;
		for (int i = 0; i < ResourceCache.sizeOf(view.smallCache, (byte) 47); ++i) {
			int index = view.smallCache.getAt(i, (byte) 91);
			// The followed entity was added first.
			if (index == followed) {
				continue;
			}
			PlayerEntity entity = (PlayerEntity) view.worldEntities.get(index);
			// Indices with no entity left in the view are skipped.
			if (entity != null) {
				PlayerDispatcher.addEntityToScene(view, entity, false, 245502513);
			}
		}
	}
}
