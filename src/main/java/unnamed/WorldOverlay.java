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
		// The clip keeps text and bars for actors near the edge inside the viewport.
		ClipBounds.setClip(x, y, x + width, y + height);
		// Players are drawn before NPCs, so where the two overlap an NPC's overlay lands on top.
		if (view.players != null) {
			for (java.util.Iterator iterator = view.players.iterator(); iterator.hasNext();) {
				Object node = iterator.next();
				// Entries that are not Actor2 are skipped, in both lists.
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
	 * Draws a health bar of the given definition, value out of its scale (255 by default),
	 * centred on x with its top at y: its back sprite with its front sprite over the filled
	 * part, or, without sprites, green over red. Returns the bar's height.
	 */
	static int drawHealthBar(HealthBarDefinition definition, int value, int x, int y) {
		// A scale of zero or below falls back to 255, which also keeps the divisions below away
		// from zero.
		int scale = definition.width * 2090325649;
		if (scale <= 0) {
			scale = BAR_SCALE;
		}
		Bitmap front = definition.getHealthBarFrontSprite();
		Bitmap back = definition.getHealthBarBackSprite();
		if (front != null && back != null) {
			int width = back.subWidth;
			// The filled width is clamped to 0..width. Value 128 of 255 on a 30-pixel back gives
			// 3840 / 255 = 15 pixels.
			int filled = Math.max(0, Math.min(width, value * width / scale));
			int left = x - width / 2;
			back.drawAt(left, y);
			int[] clip = new int[4];
			// The caller's clip is saved and restored around the front sprite, so only the filled
			// part of it shows and the clip is unchanged afterwards.
			ClipBounds.saveClip(clip);
			ClipBounds.intersectClip(left, y, left + filled, y + front.subHeight);
			front.drawAt(left, y);
			ClipBounds.restoreClip(clip);
			return back.subHeight;
		}
		int filled = Math.max(0, Math.min(BAR_WIDTH, value * BAR_WIDTH / scale));
		int left = x - BAR_WIDTH / 2;
		// Without sprites the filled part is green and the rest red, so a value of 0 draws an
		// all-red bar.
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
		// A negative projected x means the point is not on the screen, so nothing is drawn for
		// this actor.
		if (screenX < 0) {
			return;
		}
		screenX += viewportX;
		screenY += viewportY;
		int lineY = screenY;
		if (actor.overheadText != null && actor.ticksRemaining * -2124863453 > 0 && WavThreadFactory.primaryFont != null) {
			WavThreadFactory.primaryFont.drawCentered(actor.overheadText, screenX, lineY, TEXT_COLOR, 0);
			// Each line moves up the screen: the text takes 15 pixels, and each bar its height
			// plus 2.
			lineY -= 15;
		}
		for (Object node : actor.healthBars) {
			// The update showing now: from its cycle (left) its start value (top) goes to its end
			// value (right) over its duration (bottom), then stays for the definition's time.
			ReadCache bar = (ReadCache) node;
			Bounds update = bar.getEntry(cycle);
			if (update == null) {
				continue;
			}
			int start = update.left * 876498697;
			int span = update.bottom * -1463772141;
			int from = update.top * 1520805869;
			// Linear from the start value to the end value over span cycles. With start 100, span
			// 20, from 200 and end 100, cycle 110 gives 200 - 100 * 10 / 20 = 150. From start +
			// span on, the value stays at the end value.
			int value = cycle >= start + span ? update.getRight() : from + (update.getRight() - from) * (cycle - start) / span;
			lineY -= drawHealthBar(bar.owner, value, screenX, lineY) + 2;
		}
		// Hitsplats sit on the actor's middle (half its model's height up), the four slots around it.
		PlayerSyncUtil.projectToScreen(view, fineX, fineY, fineX, fineY, actor.getModelHeight() / 2, 0, (byte) 10);
		// The middle is projected on its own, so hitsplats still skip an actor whose middle is off
		// the screen.
		if (client.projectedX * -704663783 < 0) {
			return;
		}
		screenX = client.projectedX * -704663783 + viewportX;
		int middleY = client.projectedY * -161613583 + viewportY;
		for (int slot = 0; slot < 4; slot++) {
			// A slot shows only while its cycle is still after the current one.
			if (actor.hitCycles[slot] <= cycle) {
				continue;
			}
			// Slot 0 sits 10 pixels above the middle, 1 sits 15 to the right, 2 sits 15 to the
			// left and 3 sits 10 below.
			int splatX = screenX + (slot == 1 ? 15 : slot == 2 ? -15 : 0);
			int splatY = middleY + (slot == 0 ? -10 : slot == 3 ? 10 : 0);
			// Type 0 is drawn blue and any other type dark red.
			ClipBounds.fillCircle(splatX, splatY, 9, actor.hitTypes[slot] == 0 ? 0x0000ff : 0xc00000);
			if (WavThreadFactory.primaryFont != null) {
				WavThreadFactory.primaryFont.drawCentered(Integer.toString(actor.hitValues[slot]), splatX, splatY + 5, 0xffffff, 0);
			}
		}
	}
}
