package unnamed;

/**
 * Adds the world entities moving in a view (other than the followed one, which is added first)
 * to its scene for the frame, each with what is on board.
 */
public class Effect {
	static void addEffects(WorldViewImpl view, byte guard) {
		if (view == null || view.worldEntities == null) {
			return;
		}
		int followed = client.followedEntityIndex * -458120041;
		for (java.util.Iterator iterator = view.worldEntities.iterator(); iterator.hasNext();) {
			Object node = iterator.next();
			if (!(node instanceof PlayerEntity)) {
				continue;
			}
			PlayerEntity entity = (PlayerEntity) node;
			if (entity.worldIndex * -831606533 == followed) {
				continue;
			}
			PlayerDispatcher.addEntityToScene(view, entity, false, 245502513);
		}
	}
}
