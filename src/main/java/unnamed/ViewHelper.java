/*
 * Groups static view helpers; the class is never instantiated. onScaleChanged pushes a new scale
 * through the renderer, textures, world map, item cache and preferences. drawMinimapIcons rebuilds
 * a point set from player positions.
 */
package unnamed;

import java.util.Iterator;

public class ViewHelper {
	public static final int BASE_VALUE = 0;

	public static final int STEP_COUNT = 5;

	static final int BLOCK_SIZE = 32;

	static Archive sharedLayer;

	/**
	 * Always throws, so no instance can exist.
	 */
	ViewHelper() throws Throwable {
		throw new Error();
	}

	public static Compression getDefaultKind(byte unused) {
		try {
			return Compression.defaultKind;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jv.af(").append(')').toString());
		}
	}

	/**
	 * Applies the scale to the rasterizer and texture brightness and refreshes the world map if it
	 * exists. It then discards all ItemDef cache entries built earlier, before handing the scale
	 * to preferences.
	 */
	static final void onScaleChanged(double scale) {
		try {
			Rasterizer2.applyScale(scale);
			Rasterizer2.context.textureProvider.applyBrightness(scale);
			if (ObjectFactory.worldMap != null) {
				StateSlot.refresh(ObjectFactory.worldMap, (byte) -50);
			}

			LruCache.clearAll(ItemDef.cache);
			Dispatcher.preferences.applyScale(scale);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jv.nv(").append(')').toString());
		}
	}

	/**
	 * Runs only when sharedWorldData exists. It records the render cycle, clears the point count,
	 * then adds one point per player, with x and y shifted right 7 bits and offset by the world's
	 * base.
	 */
	static void drawMinimapIcons(int guard) {
		try {
			if (null != ClanMember2.sharedWorldData) {
				if (guard <= 828259183) {
					throw new IllegalStateException();
				}

				client.minimapIconsCycle = client.renderCycle * 1736828463;
				PointSplatter.clearCountOf(ClanMember2.sharedWorldData, (byte) -45);
				Iterator iterator = FileStore2.world.players.iterator();

				while (iterator.hasNext()) {
					Player observer = (Player) iterator.next();
					PointSplatter.addPointTo(ClanMember2.sharedWorldData, (observer.x * 303437413 >> 7) + FileStore2.world.baseX * -1803587969, (observer.y * -1160761169 >> 7) + FileStore2.world.baseY * 1957453421, -174112304);
				}

			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, new StringBuilder().append("jv.pj(").append(')').toString());
		}
	}
}
