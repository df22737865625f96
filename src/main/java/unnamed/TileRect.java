/*
 * Holds an integer rectangle as a base corner (baseX, baseY) plus width and height, and offers
 * point containment, overlap tests, clipping of one rectangle against another into a third, and a
 * shared static pool that released instances are placed into. Each field is written as an input
 * times a constant, and each reader multiplies the field by its own constant before comparing, so
 * any new code touching these fields has to use the same constants as the existing methods.
 * Clipping runs horizontally through clipX or one of its copies first, then vertically through
 * clipVertical or clipYCopy, both writing into the same destination rectangle. The class also
 * holds the static frame routine that builds the game scene, applies camera shake, draws the
 * viewport and then restores the camera.
 */
package unnamed;

import java.util.Iterator;

public class TileRect {

	/**
	 * Upper bound for the pool, compared against poolSize in the release methods; a rectangle is
	 * stored only while the scaled size is below the scaled capacity.
	 */
	static int poolCapacity;

	public static final int SIZE_LIMIT = 1 << 18;

	public int baseY;

	public int baseX;

	/**
	 * Count of pooled rectangles, stepped by a constant on each store and scaled before it is used
	 * as an index.
	 */
	static int poolSize;

	public int width;

	public int height;

	/**
	 * Shared array of released rectangles; the array object is also the lock each release method
	 * synchronizes on.
	 */
	static TileRect[] pool;

	static {
		pool = new TileRect[0];
		poolCapacity = 1172817720;
		// This eight-slot array replaces the empty one from the line above before any method can
		// run, so it is the array the release methods lock on and write into.
		pool = new TileRect[8];
		poolSize = 0;
	}

	/**
	 * Each dimension is multiplied by its own constant; int multiplication wraps instead of
	 * throwing, so any input is accepted.
	 */
	public void setSize(int newWidth, int newHeight) {
		width = (-2060262406 * newWidth);
		height = (-1373628623 * newHeight);
	}

	/**
	 * Half-open test: a point on the low X or Y edge is inside, and a point at base plus extent is
	 * outside. If the values read here were base 10 and width 5, x = 10 would pass and x = 15
	 * would fail.
	 */
	public static boolean containsIn(TileRect rect, int x, int y) {
		return x < 162709054 * rect.baseX ? false : (x >= -952635521 * rect.width + rect.baseX * -797329739 ? false
				: (y < rect.baseY * -1565695425 ? false : y < (rect.baseY * -660429583 + rect.height * -999055835)));
	}

	/**
	 * The base is set before the size, and both calls receive fixed values in their last
	 * parameter, so neither throws.
	 */
	public TileRect(int x, int y, int width, int height) {
		setBase(x, y, (byte) 102);
		initSize(this, width, height, -1670106959);
	}

	/** Puts this rectangle back into the shared pool while there is room. */
	public void recycle(byte guard) {
		// The rectangle is stored only while poolSize is below poolCapacity; otherwise it is
		// dropped. Callers pass guard = -1, and any other value throws once there is room.
		try {
			synchronized (pool) {
				// The scaled count is compared with the scaled capacity; once the pool is full,
				// the rectangle is simply not stored.
				if (poolSize * 292874865 < 636525271 * poolCapacity) {
					if (guard != -1)
						throw new IllegalStateException();
					// poolSize is stepped before it is scaled, so the slot written is one below
					// the scaled new count.
					pool[(poolSize -= 1938188655) * 292874865 - 1] = this;
				}
			}
			return;
		} catch (RuntimeException runtimeexception) {
			// Any runtime failure is passed to ErrorWrapper.wrap with a short tag, and whatever
			// that returns is thrown in its place.
			throw ErrorWrapper.wrap(runtimeexception, "rw.af(" + ')');
		}
	}

	public void setBase(int x, int y, byte guard) {
		try {
			// setOrigin uses the same two constants, so the two methods store identical values for
			// the same input.
			baseX = (-1647800483 * x);
			baseY = (-2114728943 * y);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.aw(" + ')');
		}
	}

	/**
	 * Starts at base (0, 0) and delegates to the four-argument constructor.
	 */
	public TileRect(int width, int height) {
		this(0, 0, width, height);
	}

	public static int getMaxY(TileRect rect, byte guard) {
		if (rect == null)
			return rect.getTopEdge(guard);
		try {
			// Returns the exclusive bottom edge, base Y plus height, as read through the same
			// constants that containsPoint uses.
			return 747239103 * rect.height + rect.baseY * -660429583;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.au(" + ')');
		}
	}

	public static void clipX(TileRect tileRect1, TileRect tileRect2, TileRect tileRect3, byte guard) {
		if (tileRect1 == null)
			tileRect1.clipXMixed(tileRect1, tileRect1, guard);
		try {
			// The destination is written before the clip bounds are read, so it must not be the
			// clip rectangle. guard must be 4, or the first trim that happens throws.
			tileRect3.baseX = 1 * tileRect1.baseX;
			tileRect3.width = tileRect1.width * 1;
			// Left trim: if the source starts left of the clip, the width loses the gap and the
			// base moves to the clip's base. With a source base of 2 and width 10 against a clip
			// base of 5, the width becomes 7 and the base 5.
			if (tileRect1.baseX * -50774795 < -50774795 * tileRect2.baseX) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect3.width -= 435113355 * tileRect2.baseX - 435113355 * tileRect1.baseX;
				tileRect3.baseX = 1 * tileRect2.baseX;
			}
			// Right trim: if the trimmed right edge passes the clip's right edge, the width loses
			// the overhang. A right edge of 12 against a clip edge of 10 removes 2.
			if (getMaxX(tileRect3, (byte) 82) > getMaxX(tileRect2, (byte) 82)) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect3.width -= (getMaxX(tileRect3, (byte) 82) - getMaxX(tileRect2, (byte) 82)) * -338177921;
			}
			// Rectangles that do not overlap leave a negative width, which is clamped to 0 so
			// later edge math stays sane.
			if (-952635521 * tileRect3.width < 0) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect3.width = 0;
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.ao(" + ')');
		}
	}

	@Override
	public String toString() {
		try {
			return null;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.toString(" + ')');
		}
	}

	/**
	 * Each edge is compared with the other rectangle's exclusive end using <=, so rectangles that
	 * only touch count as overlapping. With one spanning 0 to 10 and the other starting at 10, the
	 * result is true. Passing 1012350566 throws at the first check that succeeds.
	 */
	public boolean overlaps(TileRect other, int i) {
		try {
			if (-50774795 * baseX <= getMaxX(other, (byte) 82)) {
				if (i == 1012350566)
					throw new IllegalStateException();
				if (-50774795 * other.baseX <= getMaxX(this, (byte) 82)) {
					if (i == 1012350566)
						throw new IllegalStateException();
					if (-660429583 * baseY <= getMaxY(other, (byte) -95)) {
						if (i == 1012350566)
							throw new IllegalStateException();
						if (-660429583 * other.baseY <= getMaxY(this, (byte) -74))
							return true;
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.ap(" + ')');
		}
	}

	public void clipInto(TileRect tileRect1, TileRect tileRect2, int i) {
		try {
			// Horizontal clipping runs first, with guard 4 so no trim throws; the vertical pass
			// then fills in the Y fields of the same destination.
			clipX(this, tileRect1, tileRect2, (byte) 4);
			// 1378406993 is not the value that makes clipVertical return early, so all of its
			// trims run.
			clipVertical(tileRect1, tileRect2, 1378406993);
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.aq(" + ')');
		}
	}

	/**
	 * Vertical counterpart of clipX: this is the source, tileRect1 is the clip and tileRect2 is
	 * the destination. Passing 595007173 makes it return at the first trim, leaving the
	 * destination with the untrimmed Y values.
	 */
	void clipVertical(TileRect tileRect1, TileRect tileRect2, int i) {
		try {
			tileRect2.baseY = 1 * baseY;
			tileRect2.height = 1 * height;
			// Top trim: the height loses the gap between the two tops, and the base moves down to
			// the clip's top.
			if (baseY * -660429583 < tileRect1.baseY * -660429583) {
				if (i == 595007173)
					return;
				tileRect2.height -= -1118797745 * tileRect1.baseY - baseY * -1118797745;
				tileRect2.baseY = 1 * tileRect1.baseY;
			}
			// Bottom trim: getMaxY is read again after the top trim, so the overhang is measured
			// from the already moved base.
			if (getMaxY(tileRect2, (byte) -122) > getMaxY(tileRect1, (byte) -88)) {
				if (i == 595007173)
					return;
				tileRect2.height -= (getMaxY(tileRect2, (byte) -19) - getMaxY(tileRect1, (byte) -22)) * 1385462079;
			}
			// A negative height means there is no vertical overlap, so it is clamped to 0.
			if (tileRect2.height * 747239103 < 0) {
				if (i == 595007173)
					throw new IllegalStateException();
				tileRect2.height = 0;
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.as(" + ')');
		}
	}

	/**
	 * Same three-step trim as clipX, without a guard check or exception wrapping.
	 */
	public static void clipXInto(TileRect tileRect1, TileRect tileRect2, TileRect tileRect3) {
		tileRect3.baseX = 1 * tileRect1.baseX;
		tileRect3.width = tileRect1.width * 1;
		if (tileRect1.baseX * -50774795 < -50774795 * tileRect2.baseX) {
			tileRect3.width -= 435113355 * tileRect2.baseX - 435113355 * tileRect1.baseX;
			tileRect3.baseX = 1 * tileRect2.baseX;
		}
		if (getMaxX(tileRect3, (byte) 82) > getMaxX(tileRect2, (byte) 82))
			tileRect3.width -= (getMaxX(tileRect3, (byte) 82) - getMaxX(tileRect2, (byte) 82)) * -338177921;
		if (-952635521 * tileRect3.width < 0)
			tileRect3.width = 0;
	}

	int getTopSpanY() {
		return -1945018652 * height + baseY * 1606115815;
	}

	public void setExtent(int newWidth, int newHeight) {
		// Uses the same constants as initSize and setSizeScaled, so getMaxX and getMaxY read the
		// stored values back consistently.
		width = (-338177921 * newWidth);
		height = (1385462079 * newHeight);
	}

	/**
	 * Same pool store as recycle, without the guard check or exception wrapping.
	 */
	public void release() {
		synchronized (pool) {
			if (poolSize * 292874865 < 636525271 * poolCapacity) {
				pool[(poolSize -= 1938188655) * 292874865 - 1] = this;
			}
		}
	}

	public void clipRegion(TileRect tileRect1, TileRect tileRect2) {
		clipX(this, tileRect1, tileRect2, (byte) 4);
		// Differs from clipInto only in the value passed to clipVertical, which is not its
		// early-return value either.
		clipVertical(tileRect1, tileRect2, 2137652518);
	}

	public void setOrigin(int x, int y) {
		baseX = (-1647800483 * x);
		baseY = (-2114728943 * y);
	}

	public void setOriginAlt(int x, int y) {
		baseX = (-1647800483 * x);
		baseY = (1882494422 * y);
	}

	public void setOriginScaled(int x, int y) {
		baseX = (-490610842 * x);
		baseY = (411594136 * y);
	}

	public void setSpan(int newWidth, int newHeight) {
		width = (-71142916 * newWidth);
		height = (192616077 * newHeight);
	}

	public void setSizeScaled(int newWidth, int newHeight) {
		width = (-338177921 * newWidth);
		height = (1385462079 * newHeight);
	}

	/**
	 * Returns false as soon as either rectangle's start lies beyond the other's exclusive end on
	 * either axis; otherwise it returns true.
	 */
	public static boolean overlapsRect(TileRect tileRect1, TileRect tileRect2) {
		return -50774795 * tileRect1.baseX > getMaxX(tileRect2, (byte) 82) ? false : (-433199422 * tileRect2.baseX > getMaxX(tileRect1, (byte) 82) ? false
				: (-621884818 * tileRect1.baseY > getMaxY(tileRect2, (byte) -79) ? false : (207263350 * tileRect2.baseY > getMaxY(tileRect1, (byte) -127) ? false : true)));
	}

	public void releaseToPool() {
		synchronized (pool) {
			// Uses different constants for the capacity check and the slot index than release and
			// recycle do.
			if (poolSize * -1323560980 < 1548334545 * poolCapacity) {
				pool[(poolSize -= 687169757) * 2067287870 - 1] = this;
			}
		}
	}

	int getTopBound() {
		return 747239103 * height + baseY * -111375000;
	}

	public void clipArea(TileRect tileRect1, TileRect tileRect2) {
		clipX(this, tileRect1, tileRect2, (byte) 4);
		// Same sequence as clipRegion; only the int passed to clipVertical differs.
		clipVertical(tileRect1, tileRect2, -744376402);
	}

	/**
	 * Horizontal trim like clipXInto, though the left-trim and clamp steps read the fields through
	 * different constants.
	 */
	public static void clipXAlt(TileRect tileRect1, TileRect tileRect2, TileRect tileRect3) {
		tileRect3.baseX = 1 * tileRect1.baseX;
		tileRect3.width = tileRect1.width * 1;
		if (tileRect1.baseX * -50774795 < -50774795 * tileRect2.baseX) {
			tileRect3.width -= 1246297882 * tileRect2.baseX - 435113355 * tileRect1.baseX;
			tileRect3.baseX = 1 * tileRect2.baseX;
		}
		if (getMaxX(tileRect3, (byte) 82) > getMaxX(tileRect2, (byte) 82))
			tileRect3.width -= (getMaxX(tileRect3, (byte) 82) - getMaxX(tileRect2, (byte) 82)) * -338177921;
		if (-1345432627 * tileRect3.width < 0)
			tileRect3.width = 0;
	}

	public boolean containsPoint(int x, int y) {
		// Instance form of the half-open test, reading each field through the same constants as
		// getMaxX and getMaxY.
		return x < -50774795 * baseX ? false : (x >= -952635521 * width + baseX * -50774795 ? false : (y < baseY * -660429583 ? false : y < (baseY * -660429583 + height * 747239103)));
	}

	public boolean containsPointAlt(int x, int y) {
		return x < -50774795 * baseX ? false : (x >= -952635521 * width + baseX * 1644904882 ? false : (y < baseY * -660429583 ? false : y < (baseY * -1142610813 + height * -1894930200)));
	}

	public String describe() {
		return null;
	}

	/**
	 * Instance form of the horizontal trim: this is the source, tileRect1 is the clip and
	 * tileRect2 receives the result.
	 */
	void clipXCopy(TileRect tileRect1, TileRect tileRect2) {
		tileRect2.baseX = 1 * baseX;
		tileRect2.width = width * 1;
		if (baseX * -50774795 < -50774795 * tileRect1.baseX) {
			tileRect2.width -= 435113355 * tileRect1.baseX - 435113355 * baseX;
			tileRect2.baseX = 1 * tileRect1.baseX;
		}
		if (getMaxX(tileRect2, (byte) 82) > getMaxX(tileRect1, (byte) 82))
			tileRect2.width -= (getMaxX(tileRect2, (byte) 82) - getMaxX(tileRect1, (byte) 82)) * -338177921;
		if (-952635521 * tileRect2.width < 0)
			tileRect2.width = 0;
	}

	/**
	 * Same steps as clipXCopy.
	 */
	void clipXCopy2(TileRect tileRect1, TileRect tileRect2) {
		tileRect2.baseX = 1 * baseX;
		tileRect2.width = width * 1;
		if (baseX * -50774795 < -50774795 * tileRect1.baseX) {
			tileRect2.width -= 435113355 * tileRect1.baseX - 435113355 * baseX;
			tileRect2.baseX = 1 * tileRect1.baseX;
		}
		if (getMaxX(tileRect2, (byte) 82) > getMaxX(tileRect1, (byte) 82))
			tileRect2.width -= (getMaxX(tileRect2, (byte) 82) - getMaxX(tileRect1, (byte) 82)) * -338177921;
		if (-952635521 * tileRect2.width < 0)
			tileRect2.width = 0;
	}

	/**
	 * Same half-open test as containsPoint, except that height is read through a different
	 * constant in the final bound.
	 */
	public boolean hitsPoint(int x, int y) {
		return x < -50774795 * baseX ? false : (x >= -952635521 * width + baseX * -50774795 ? false : (y < baseY * -660429583 ? false : y < (baseY * -660429583 + height * -297780044)));
	}

	/**
	 * Vertical trim into tileRect2 with the same three steps as clipVertical, but with no
	 * early-return value.
	 */
	void clipYCopy(TileRect tileRect1, TileRect tileRect2) {
		tileRect2.baseY = 1 * baseY;
		tileRect2.height = 1 * height;
		if (baseY * 728837152 < tileRect1.baseY * 866193519) {
			tileRect2.height -= 1861829692 * tileRect1.baseY - baseY * -1118797745;
			tileRect2.baseY = 1 * tileRect1.baseY;
		}
		if (getMaxY(tileRect2, (byte) -62) > getMaxY(tileRect1, (byte) -127))
			tileRect2.height -= (getMaxY(tileRect2, (byte) -45) - getMaxY(tileRect1, (byte) -69)) * -1039053923;
		if (tileRect2.height * 659916834 < 0)
			tileRect2.height = 0;
	}

	public static void initSize(TileRect rect, int width, int height, int guard) {
		if (rect == null) {
			rect.setBaseSize(width, width, width);
			return;
		}
		try {
			// Width and height are stored through the constants that getMaxX and getMaxY read
			// back.
			rect.width = -338177921 * width;
			rect.height = 1385462079 * height;
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.at(" + ')');
		}
	}

	/**
	 * Same vertical steps as clipYCopy, reading the fields through different constants in the
	 * comparisons.
	 */
	void clipYCopy2(TileRect tileRect1, TileRect tileRect2) {
		tileRect2.baseY = 1 * baseY;
		tileRect2.height = 1 * height;
		if (baseY * -92930796 < tileRect1.baseY * 1954477270) {
			tileRect2.height -= -1822297390 * tileRect1.baseY - baseY * -1118797745;
			tileRect2.baseY = 1 * tileRect1.baseY;
		}
		if (getMaxY(tileRect2, (byte) -81) > getMaxY(tileRect1, (byte) -101))
			tileRect2.height -= (getMaxY(tileRect2, (byte) -27) - getMaxY(tileRect1, (byte) -58)) * 1385462079;
		if (tileRect2.height * -932387462 < 0)
			tileRect2.height = 0;
	}

	/**
	 * Same half-open test as containsPoint; any value other than -1642465505 throws at the first
	 * check that succeeds.
	 */
	public boolean containsChecked(int x, int y, int guard) {
		try {
			if (x >= -50774795 * baseX) {
				if (guard != -1642465505)
					throw new IllegalStateException();
				if (x < -952635521 * width + baseX * -50774795 && y >= baseY * -660429583) {
					if (guard != -1642465505)
						throw new IllegalStateException();
					if (y < baseY * -660429583 + height * 747239103) {
						if (guard != -1642465505)
							throw new IllegalStateException();
						return true;
					}
				}
			}
			return false;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.ac(" + ')');
		}
	}

	int getTopY() {
		return 1104228107 * height + baseY * -1564548897;
	}

	public void setSpanScaled(int newWidth, int newHeight) {
		width = (-2074627705 * newWidth);
		height = (1385462079 * newHeight);
	}

	/** Draws the game viewport: builds the scene, applies camera shake and renders it. */
	static final void updateClientFrame(int width, int height, int canvasWidth, int canvasHeight, int dt) {
		try {
			// Counts viewport draws, then copies the client cycle into the scene before any
			// entities are added.
			client.viewportDrawCount -= 1930611195;
			FileStore2.world.scene.cycle = -1422845267 * client.cycle;
			// When the cached bounds, shifted right by 7 (divided by 128) to give tile
			// coordinates, equal the target tile, the target X is cleared.
			if (303437413 * Bounds.cachedBounds.x >> 7 == client.targetTileX * 200099919
					&& client.targetTileY * -2016141117 == Bounds.cachedBounds.y * -1160761169 >> 7) {
				// Every dt check in this method returns or throws once dt reaches 1860235859, so
				// smaller values are needed for a full frame.
				if (dt >= 1860235859) {
					return;
				}
				client.targetTileX = 0;
			}
			SocketConnection.flushOutgoing(FileStore2.world, -1790419855);
			WorldViewImpl world = FileStore2.world;
			// Index of the last menu option, or -1 when the menu is empty, which skips the block
			// below.
			int chainingIndex = 437518483 * client.menu.optionCount - 1;
			if (FileStore2.world == world && chainingIndex >= 0) {
				if (dt >= 1860235859) {
					return;
				}
				// Only a menu option of type 60 triggers the event, and its identifier is
				// multiplied by 128 before it is passed on.
				if (60 == client.menu.types[chainingIndex]) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					Dispatcher.applyEvent(world, 128 * client.menu.identifiers[chainingIndex], WorldMapArea.cachedLoader, (byte) -1);
				}
			}
			WorldViewImpl playerWorld = FileStore2.world;
			if (client.renderLocalPlayer) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				ScriptOpcodes.updateNpcMovement(playerWorld, -968136727 * client.localPlayerIndex, false, -944000169);
			}
			WorldViewImpl focusWorld = FileStore2.world;
			// The focused player is updated only when the index is non-negative and the player is
			// still in the world's player table.
			if (client.focusedPlayerIndex * -1726867455 >= 0) {
				if (dt >= 1860235859) {
					return;
				}
				if (NodeHashTable.findIn(focusWorld.players, client.focusedPlayerIndex * -1726867455) != null) {
					if (dt >= 1860235859) {
						return;
					}
					ScriptOpcodes.updateNpcMovement(focusWorld, client.focusedPlayerIndex * -1726867455, false, -944000169);
				}
			}
			WorldViewImpl followWorld = FileStore2.world;
			// The followed entity is looked up by index; a missing entry adds nothing to the
			// scene.
			PlayerEntity followed = (PlayerEntity) followWorld.worldEntities.get(client.followedEntityIndex * -458120041);
			if (null == followed) {
				if (dt >= 1860235859) {
					return;
				}
			} else {
				PlayerDispatcher.addEntityToScene(followWorld, followed, false, 245502513);
			}
			// Scene layers, effects and the cache update are added in this order before graphics
			// objects, and the overlay position is added after them.
			Camera.addToScene(FileStore2.world, Position.min, 766324511);
			Camera.addToScene(FileStore2.world, Position.pos, -279716604);
			ConfigTable.addLayer(FileStore2.world, ClientConfig.xFar, -860845225);
			Effect.addEffects(FileStore2.world, (byte) 45);
			ConfigTable.addLayer(FileStore2.world, ClientConfig.xNear, 278073636);
			ConfigTable.addLayer(FileStore2.world, ClientConfig.clk, -976755012);
			CacheHolder.update(1934380272);
			WorldViewImpl objectWorld = FileStore2.world;
			// Objects on another plane are unlinked, and so are objects whose canAdvance already
			// reports true. Objects whose start cycle is still ahead stay linked but are not
			// drawn; the rest advance by the cycle delta and are then either unlinked or added to
			// the scene.
			for (ClientGraphicsObject graphicsObject = (ClientGraphicsObject) objectWorld.graphicsObjects.first(); null != graphicsObject; graphicsObject = (ClientGraphicsObject) objectWorld.graphicsObjects.next()) {
				if (-71765503 * objectWorld.plane == 293528773 * graphicsObject.plane) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					if (!graphicsObject.canAdvance((byte) -57)) {
						if (-1422845267 * client.cycle >= 402610731 * graphicsObject.startCycle) {
							if (dt >= 1860235859) {
								throw new IllegalStateException();
							}
							graphicsObject.processFrames(client.cycleDelta * -2086128627, (byte) 1);
							if (graphicsObject.canAdvance((byte) -91)) {
								if (dt >= 1860235859) {
									throw new IllegalStateException();
								}
								graphicsObject.unlinkSelf();
								continue;
							}
							objectWorld.scene.addEntity(graphicsObject.plane * 293528773, -2021141769 * graphicsObject.x, 1096412731 * graphicsObject.y, 859759075 * graphicsObject.height, 60, graphicsObject, 0, -1L, false);
						}
						continue;
					}
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
				}
				graphicsObject.unlinkSelf();
			}
			Camera.addToScene(FileStore2.world, Position.overlay, 362944387);
			SceneRenderer.prepare(width, height, canvasWidth, canvasHeight, true, (short) -26119);
			int gone = -626292013 * client.viewportX;
			int goned = -1852070185 * client.viewportY;
			int vpw = 1357272997 * client.viewportWidth;
			int vph = -1897988279 * client.viewportHeight;
			// The clip rectangle covers the viewport from (gone, goned) to its origin plus width
			// and height.
			ClipBounds.setClip(gone, goned, gone + vpw, vph + goned);
			Rasterizer2.reset();
			ClipBounds.clearClipArea();
			// Camera distance starts from the base pitch and is raised to pitchFloor / 256 when
			// that is larger. With a pitchFloor of 51200 as read here, the floor is 200.
			int distanceSquareClamped = client.baseCameraPitch * 33962871;
			if (331873649 * client.pitchFloor / 256 > distanceSquareClamped) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				distanceSquareClamped = 331873649 * client.pitchFloor / 256;
			}
			// When shake channel 4 is active, the distance is also raised to that channel's
			// amplitude plus 128.
			if (client.shakeEnabled[4]) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				if (128 + client.shakeAmplitude[4] > distanceSquareClamped) {
					distanceSquareClamped = client.shakeAmplitude[4] + 128;
				}
			}
			// The mask keeps the value in 0 to 2047.
			int pitch = -2012695269 * client.cameraYaw & 0x7ff;
			// The third distance argument is distance times 3 plus 600, so a distance of 200 gives
			// 1200.
			CameraUtil.positionCamera(27881281 * RenderUtils.sizeX, ElementUtil.focusY * -1657964209, -192942121 * ExternalCommand.focusZ, distanceSquareClamped, pitch, distanceSquareClamped * 3 + 600,
					vph, 1492666343);

			/* Render plane: the current one when the camera is close above a flagged tile, else 3. */
			int selectedTarget;
			if (!client.cameraOverride) {
				selectedTarget = PlaneSelector.getPlane(353989651);
			} else {
				int followIndex;
				if (ItemDefinition.isSettingOn(Dispatcher.roofSetting)) {
					if (dt >= 1860235859) {
						return;
					}
					followIndex = -71765503 * FileStore2.world.plane;
				} else {
					// Camera X and Z are shifted right by 7 to give tile indices; the height
					// lookup below runs only when both indices fall in 0 to 103.
					int wnd_px = HealthBarDefinition.cycleCounter * -915910047 >> 7;
					int wnd_pz = -525624951 * ClientConfig.originX >> 7;
					if (wnd_px >= 0) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						if (104 > wnd_px) {
							if (dt >= 1860235859) {
								return;
							}
							if (wnd_pz >= 0) {
								if (104 > wnd_pz) {
									// The current plane is chosen when the camera is less than 800
									// above the ground height and the tile's setting has bit 4
									// set; otherwise plane 3 is used.
									if (HeightMap.getHeight(FileStore2.world, -915910047 * HealthBarDefinition.cycleCounter, ClientConfig.originX * -525624951, FileStore2.world.plane * -71765503, -745852708)
											- ModelEntry.counter * -623256307 < 800 && 0 != (FileStore2.world.tileSettings[-71765503 * FileStore2.world.plane][wnd_px][wnd_pz] & 4)) {
										if (dt >= 1860235859) {
											throw new IllegalStateException();
										}
										followIndex = -71765503 * FileStore2.world.plane;
									} else {
										followIndex = 3;
									}
								} else {
									if (dt >= 1860235859) {
										throw new IllegalStateException();
									}
									followIndex = FileStore2.world.plane * -71765503;
								}
							} else {
								followIndex = FileStore2.world.plane * -71765503;
							}
						} else {
							followIndex = FileStore2.world.plane * -71765503;
						}
					} else {
						followIndex = FileStore2.world.plane * -71765503;
					}
				}
				selectedTarget = followIndex;
			}
			// Camera position, pitch and yaw are saved here because the shake loop changes them,
			// and they are restored after drawing.
			int gx_mv = HealthBarDefinition.cycleCounter * -915910047;
			int gy_mv = ModelEntry.counter * -623256307;
			int gz_mv = ClientConfig.originX * -525624951;
			int p_yaw = RecyclePool.cameraPitch * -2105622257;
			int v_yaw = Model3.cameraYaw * 2107040277;

			for (int ci = 0; ci < 5; ++ci) {
				if (dt >= 1860235859) {
					return;
				}
				if (client.shakeEnabled[ci]) {
					// The random term is uniform in [-jitter, jitter + 1); with a jitter of 2, it
					// falls in [-2, 3).
					double randomCoefficent = Math.random() * (client.shakeJitter[ci] * 2 + 1) - client.shakeJitter[ci];
					// Sine of the shake cycle times speed / 100, scaled by the amplitude; the
					// offset below truncates the sum toward zero.
					double sine = Math.sin(client.shakeCycle[ci] * (client.shakeSpeed[ci] / 100.0)) * client.shakeAmplitude[ci];

					int offset = (int) (sine + randomCoefficent);

					/* Camera shake offsets: 0 x, 1 y, 2 z, 3 yaw, 4 pitch. */
					if (ci == 0) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						HealthBarDefinition.cycleCounter += 319017377 * offset;
					}
					if (1 == ci) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						ModelEntry.counter += offset * -698009147;
					}
					if (2 == ci) {
						if (dt >= 1860235859) {
							return;
						}
						ClientConfig.originX += -89740103 * offset;
					}
					if (3 == ci) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						// Yaw wraps within 0 to 2047 after the offset is added.
						Model3.cameraYaw = 1650515261 * (offset + Model3.cameraYaw * 2107040277 & 0x7ff);
					}
					if (ci == 4) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						RecyclePool.cameraPitch += offset * -1906045457;

						// Pitch read below 128 or above 383 after shaking is replaced by a fixed
						// stored value.
						if (-2105622257 * RecyclePool.cameraPitch < 128) {
							if (dt >= 1860235859) {
								throw new IllegalStateException();
							}
							RecyclePool.cameraPitch = 839317376;
						}
						if (-2105622257 * RecyclePool.cameraPitch > 383) {
							if (dt >= 1860235859) {
								throw new IllegalStateException();
							}
							RecyclePool.cameraPitch = 129030289;
						}
					}
				}
			}
			int mox = ClientState.mouseX * -817960703;
			int moy = ClientState.mouseY * -1414060127;

			// The mouse counts as inside only when it is in the half-open viewport rectangle;
			// every other case clears inViewport and hoverCount.
			if (mox >= gone && mox < vpw + gone) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				if (moy >= goned) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					if (moy < vph + goned) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						// Scene mouse coordinates are relative to the viewport origin, so a mouse
						// at (105, 60) with origin (100, 50) gives (5, 10).
						int deltaX = mox - gone;
						int deltaY = moy - goned;

						ViewportMouse.x = deltaX * 1408509497;
						ViewportMouse.y = deltaY * 1530220503;
						ViewportMouse.inViewport = true;
						ViewportMouse.hoverCount = 0;
						ViewportMouse.targetFound = false;

						// Each world view receives the mouse target for its own plane, so picking
						// works across all views, not only the main one.
						Iterator iterator = client.worldViewManager.iterator();
						while (iterator.hasNext()) {
							if (dt >= 1860235859) {
								throw new IllegalStateException();
							}
							WorldViewImpl worldView = (WorldViewImpl) iterator.next();
							worldView.scene.setMouseTarget(-71765503 * worldView.plane, mox - gone, moy - goned);
						}
					} else {
						ViewportMouse.inViewport = false;
						ViewportMouse.hoverCount = 0;
					}
				} else {
					ViewportMouse.inViewport = false;
					ViewportMouse.hoverCount = 0;
				}
			} else {
				ViewportMouse.inViewport = false;
				ViewportMouse.hoverCount = 0;
			}
			FrameTimer.mark(-1482824345);
			client.drawViewportMarkers(gone, goned, vpw, vph, 0);
			FrameTimer.mark(-48723944);
			// The current zoom is saved and the scene zoom is applied while the scene is drawn;
			// the saved value is restored after raster mode is switched off.
			int outerParallaxDepth = Rasterizer2.getZoom();
			Rasterizer2.setRasterMode(true);
			Rasterizer2.context.zoom = -1524432169 * client.sceneZoom;

			Toggle groundBlendEnable;
			// Ground blending is disabled when no entity is followed (index -1) and enabled
			// otherwise.
			if (-458120041 * client.followedEntityIndex == -1) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				groundBlendEnable = Toggle.DISABLED;
			} else {
				groundBlendEnable = Toggle.ENABLED;
			}

			FileStore2.world.scene.setGroundBlend(groundBlendEnable);
			Scene.draw(FileStore2.world.scene, HealthBarDefinition.cycleCounter * -915910047, -623256307 * ModelEntry.counter, ClientConfig.originX * -525624951, RecyclePool.cameraPitch * -2105622257, Model3.cameraYaw * 2107040277, selectedTarget,
					211847097 * client.baseX, -1810547151 * client.baseY, client.cameraOverride);
			Rasterizer2.setRasterMode(false);
			if (client.drawSceneOverlay) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				ClipBounds.restoreClip();
			}
			Rasterizer2.context.zoom = outerParallaxDepth;
			FrameTimer.mark(-2106283081);
			WorldOverlay.draw(FileStore2.world, gone, goned, vpw, vph, (byte) 50);
			// Overlays are drawn for the main world, then for each cached entity that still
			// resolves to a player, using that entity's own world view.
			for (int ci = 0; ci < ResourceCache.sizeOf(FileStore2.world.smallCache, (byte) -56); ++ci) {
				if (dt >= 1860235859) {
					throw new IllegalStateException();
				}
				PlayerEntity player = (PlayerEntity) FileStore2.world.worldEntities.get(FileStore2.world.smallCache.getAt(ci, (byte) 81));
				if (player != null) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					WorldOverlay.draw(player.worldView, gone, goned, vpw, vph, (byte) 127);
				}
			}
			WorldViewImpl hintWorld = FileStore2.world;
			if (client.hintArrowType * 580675769 == 2) {
				// Hint tile coordinates are made relative to the world base, shifted left by 7
				// (times 128) and offset. With a tile 5 past the base and offset 64, the result is
				// 704.
				int chunkX = (client.hintArrowX * 2046626993 - -1803587969 * hintWorld.baseX << 7) + -1264646389 * client.hintArrowOffsetX;
				int chunkY = 1526733511 * client.hintArrowOffsetY + (client.hintArrowY * -706859121 - 1957453421 * hintWorld.baseY << 7);
				PlayerSyncUtil.projectToScreen(hintWorld, chunkX, chunkY, chunkX, chunkY, 30866370 * client.hintArrowHeight, 0, (byte) 10);
				if (-704663783 * client.projectedX > -1) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					// The arrow is drawn for 10 cycles out of every 20, so it blinks; the -12 and
					// -28 place the icon relative to the projected point.
					if (-1422845267 * client.cycle % 20 < 10) {
						if (dt >= 1860235859) {
							throw new IllegalStateException();
						}
						InputUtils.hintIcons[0].draw(gone + client.projectedX * -704663783 - 12, goned + -161613583 * client.projectedY - 28);
					}
				}
			}
			Rasterizer2.context.textureProvider.flushAnimations(-2086128627 * client.cycleDelta, 901037758);
			SeedGenerator.draw(gone, goned, vpw, vph, (byte) 2);
			// Restoring the saved camera values keeps shake offsets from accumulating across
			// frames.
			HealthBarDefinition.cycleCounter = gx_mv * 319017377;
			ModelEntry.counter = -698009147 * gy_mv;
			ClientConfig.originX = gz_mv * -89740103;
			RecyclePool.cameraPitch = p_yaw * -1906045457;
			Model3.cameraYaw = v_yaw * 1650515261;
			if (client.showLoadingMessage) {
				if (dt >= 1860235859) {
					return;
				}
				// The loading message is cleared once the tracker reports nothing remaining;
				// otherwise the block below draws it over the viewport.
				if (SceneRenderer.loadingTracker.remaining(true, false, (byte) 85) == 0) {
					if (dt >= 1860235859) {
						throw new IllegalStateException();
					}
					client.showLoadingMessage = false;
				}
			}
			if (client.showLoadingMessage) {
				if (dt >= 1860235859) {
					return;
				}
				client.drawViewportMarkers(gone, goned, vpw, vph, 0);
				ColorPalette.drawMessage(Strings.loadingMessage, false, -1347780641);
			}
			// Each scene that was drawn, the main one and each entity world view, is finished in
			// the same order it was drawn.
			Scene.finishFrame(FileStore2.world.scene);
			for (int ci = 0; ci < ResourceCache.sizeOf(FileStore2.world.smallCache, (byte) 81); ++ci) {
				PlayerEntity player = (PlayerEntity) FileStore2.world.worldEntities.get(FileStore2.world.smallCache.getAt(ci, (byte) 75));
				if (null != player) {
					Scene.finishFrame(player.worldView.scene);
				}
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.ic(" + ')');
		}
	}
	
	/**
	 * Static form of containsPoint with the same constants and the same half-open edges.
	 */
	public static boolean containsPointIn(TileRect rect, int x, int y) {
		return x < -50774795 * rect.baseX ? false : (x >= -952635521 * rect.width + rect.baseX * -50774795 ? false : (y < rect.baseY * -660429583 ? false : y < (rect.baseY * -660429583 + rect.height * 747239103)));
	}
	
	public void setBaseSize(int newWidth, int newHeight, int guard) {
		try {
			baseX = (-338177921 * newWidth);
			baseX = 1385462079 * newHeight;
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.at(" + ')');
		}
	}
	
	int getSpanX(byte guard) {
		try {
			return height * -952635521 + -50774795 * height;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.al(" + ')');
		}
	}
	
	public static int getMaxX(TileRect rect, byte guard) {
		if (rect == null)
			rect.getSpanX(guard);
		try {
			// Exclusive right edge, base X plus width, which clipX trims against and overlaps
			// compares with.
			return rect.width * -952635521 + -50774795 * rect.baseX;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.al(" + ')');
		}
	}
	
	int getTopEdge(byte guard) {
		try {
			return 747239103 * baseY + baseY * -660429583;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.au(" + ')');
		}
	}
	
	void clipXMixed(TileRect tileRect1, TileRect tileRect2, byte guard) {
		try {
			tileRect2.height = 1 * baseX;
			tileRect2.baseY = baseY * 1;
			if (baseX * -50774795 < -50774795 * tileRect1.baseY) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect2.baseY = tileRect2.height - (435113355 * tileRect1.baseX - 435113355 * height);
				tileRect2.height = 1 * tileRect1.baseY;
			}
			if (getMaxX(tileRect2, (byte) 82) > getMaxX(tileRect1, (byte) 82)) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect2.baseY = tileRect2.height - (getMaxX(tileRect2, (byte) 82) - getMaxX(tileRect1, (byte) 82)) * -338177921;
			}
			if (-952635521 * tileRect2.baseY < 0) {
				if (guard != 4)
					throw new IllegalStateException();
				tileRect2.baseY = 0;
			}
			return;
		} catch (RuntimeException runtimeexception) {
			throw ErrorWrapper.wrap(runtimeexception, "rw.ao(" + ')');
		}
	}
}
