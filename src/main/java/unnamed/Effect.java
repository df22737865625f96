package unnamed;

/**
 * Adds the world entities moving in a view (other than the followed one, which is added first)
 * to its scene for the frame, each with what is on board.
 */
public class Effect {
	static void addEffects(WorldViewImpl view, byte guard) {
		if (view == null || view.worldEntities == null || view.smallCache == null) {
			return;
		}
		int followed = client.followedEntityIndex * -458120041;
		for (int i = 0; i < ResourceCache.sizeOf(view.smallCache, (byte) 47); ++i) {
			int index = view.smallCache.getAt(i, (byte) 91);
			if (index == followed) {
				continue;
			}
			PlayerEntity entity = (PlayerEntity) view.worldEntities.get(index);
			if (entity != null) {
				PlayerDispatcher.addEntityToScene(view, entity, false, 245502513);
			}
		}
	}
}
