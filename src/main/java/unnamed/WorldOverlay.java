package unnamed;

/**
 * What is drawn over the 3D view for the actors of one world view once the scene is drawn: the
 * overhead text, the health bars and the hitsplats above each player and npc, at the screen
 * point over the actor's head, clipped to the viewport.
 */
public class WorldOverlay {
	/** Overhead text colour (yellow) and the health bar colours (green over red). */
	static final int TEXT_COLOR = 0xffff00;
	static final int BAR_FULL = 0x00ff00;
	static final int BAR_EMPTY = 0xff0000;
	static final int BAR_WIDTH = 30;
	static final int BAR_HEIGHT = 5;
	/** A health bar value of 255 is a full bar (the default scale). */
	static final int BAR_SCALE = 255;

	static void draw(WorldViewImpl view, int x, int y, int width, int height, byte guard) {
		if (view == null) {
			return;
		}
		ClipBounds.setClip(x, y, x + width, y + height);
		if (view.players != null) {
			for (java.util.Iterator iterator = view.players.iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				if (node instanceof Actor2) {
					drawActor(view, (Actor2) node, x, y);
				}
			}
		}
		if (view.npcList != null) {
			for (java.util.Iterator iterator = view.npcList.iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				if (node instanceof Actor2) {
					drawActor(view, (Actor2) node, x, y);
				}
			}
		}
	}

	/**
	 * Draws a health bar of the given type, value out of the type's scale (255 by default),
	 * centred on x with its top at y: the type's back sprite with its front sprite over the filled
	 * part, or, without sprites, green over red. Returns the bar's height.
	 */
	static int drawHealthBar(int type, int value, int x, int y) {
		HealthBarDefinition definition = HealthBarDefinition.configArchive == null ? null : HealthBarDefinition.getDefinition(type);
		int scale = definition == null ? BAR_SCALE : definition.width * 2090325649;
		if (scale <= 0) {
			scale = BAR_SCALE;
		}
		Bitmap front = definition == null ? null : definition.getHealthBarFrontSprite();
		Bitmap back = definition == null ? null : definition.getHealthBarBackSprite();
		if (front != null && back != null) {
			int width = back.subWidth;
			int filled = Math.max(0, Math.min(width, value * width / scale));
			int left = x - width / 2;
			back.drawAt(left, y);
			int[] clip = new int[4];
			ClipBounds.saveClip(clip);
			ClipBounds.intersectClip(left, y, left + filled, y + front.subHeight);
			front.drawAt(left, y);
			ClipBounds.restoreClip(clip);
			return back.subHeight;
		}
		int filled = Math.max(0, Math.min(BAR_WIDTH, value * BAR_WIDTH / scale));
		int left = x - BAR_WIDTH / 2;
		ClipBounds.fillRect(left, y, filled, BAR_HEIGHT, BAR_FULL);
		ClipBounds.fillRect(left + filled, y, BAR_WIDTH - filled, BAR_HEIGHT, BAR_EMPTY);
		return BAR_HEIGHT;
	}

	/** Draws one actor's overhead things; nothing when its head is off the screen. */
	static void drawActor(WorldViewImpl view, Actor2 actor, int viewportX, int viewportY) {
		int fineX = actor.x * 303437413;
		int fineY = actor.y * -1160761169;
		int cycle = client.cycle * -1422845267;
		// The point over the head: the model's height above the ground.
		int headHeight = actor.getModelHeight() + 15;
		PlayerSyncUtil.projectToScreen(view, fineX, fineY, fineX, fineY, headHeight, 0, (byte) 10);
		int screenX = client.projectedX * -704663783;
		int screenY = client.projectedY * -161613583;
		if (screenX < 0) {
			return;
		}
		screenX += viewportX;
		screenY += viewportY;
		int lineY = screenY;
		if (actor.overheadText != null && actor.ticksRemaining * -2124863453 > 0 && WavThreadFactory.primaryFont != null) {
			WavThreadFactory.primaryFont.drawCentered(actor.overheadText, screenX, lineY, TEXT_COLOR, 0);
			lineY -= 15;
		}
		for (int[] bar : actor.healthBars) {
			// type, start cycle, end cycle, start value, end value
			if (cycle < bar[1] || cycle > bar[2]) {
				continue;
			}
			int span = bar[2] - bar[1];
			int value = span <= 0 ? bar[4] : bar[3] + (bar[4] - bar[3]) * (cycle - bar[1]) / span;
			lineY -= drawHealthBar(bar[0], value, screenX, lineY) + 2;
		}
		// Hitsplats sit on the actor's middle (half its model's height up), the four slots around it.
		PlayerSyncUtil.projectToScreen(view, fineX, fineY, fineX, fineY, actor.getModelHeight() / 2, 0, (byte) 10);
		if (client.projectedX * -704663783 < 0) {
			return;
		}
		screenX = client.projectedX * -704663783 + viewportX;
		int middleY = client.projectedY * -161613583 + viewportY;
		for (int slot = 0; slot < 4; slot++) {
			if (actor.hitCycles[slot] <= cycle) {
				continue;
			}
			int splatX = screenX + (slot == 1 ? 15 : slot == 2 ? -15 : 0);
			int splatY = middleY + (slot == 0 ? -10 : slot == 3 ? 10 : 0);
			ClipBounds.fillCircle(splatX, splatY, 9, actor.hitTypes[slot] == 0 ? 0x0000ff : 0xc00000);
			if (WavThreadFactory.primaryFont != null) {
				WavThreadFactory.primaryFont.drawCentered(Integer.toString(actor.hitValues[slot]), splatX, splatY + 5, 0xffffff, 0);
			}
		}
	}
}
