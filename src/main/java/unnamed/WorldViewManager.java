/*
 * Keeps a table of world views keyed by id, a running count of them, and two per-id maps of
 * overlay and underlay values that fall back to shared defaults when an id has no entry. Views are
 * built and stored under their id, looked up by id or by a point inside their area, and removed by
 * notifying client callbacks, dropping their layer entries, disposing them and unlinking them from
 * the table. The reset methods delete every view and clear both maps, then put the current view
 * back under key -1, so it outlives a reset while every other view is dropped. Helpers read the
 * current or followed view to fetch entities or build a position vector for the local player. A
 * static curve evaluator extends a keyed curve past its first and last points.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Iterating a manager walks the same view table that getWorldViewIterator returns, in the table's
 * own order.
 */
public class WorldViewManager implements Iterable
{
	static final int DEFAULT_CAPACITY = 16;
	static final int ALPHABET_SIZE = 97;
	/**
	 * Maps a boxed int id to a ModeFlags value; an id with no entry reads as defaultUnderlay.
	 */
	final HashMap underlayMap;
	static final int INITIAL_SIZE = 16;
	public static final int MAX_PLANE = 14;
	/**
	 * Keys are view ids widened to long; after any reset the current view sits under key -1.
	 */
	final NodeHashTable worldViewList;
	/**
	 * Set to ModeFlags.modeOne by every reset; setDefaultLayers and setDefaults replace it until
	 * the next reset.
	 */
	ModeFlags defaultUnderlay;
	/**
	 * Assigned in this file by createRootWorldView; resets keep it and re-key it, and the area
	 * searches return it when no view contains the point.
	 */
	WorldViewImpl currentWorldView;
	/**
	 * Each add raises this by 888331801 and each removal lowers it by the same amount; readers
	 * multiply it by -216031703, and a reset that keeps the current view sets it to exactly one
	 * add's worth.
	 */
	int worldViewCount;
	/**
	 * Maps a boxed int id to a PriorityLevel; an id with no entry reads as defaultOverlay.
	 */
	final HashMap overlayMap;
	PriorityLevel defaultOverlay;
	static final int PLANE_COUNT = 26;

	WorldViewManager()
	{
		this.worldViewList = new NodeHashTable(16);
		this.overlayMap = new HashMap(16);
		this.underlayMap = new HashMap(16);
		this.worldViewCount = 0;
		// The table is empty and currentWorldView is null here, so this reset only sets the
		// default layers; 1841855457 is above the 560122450 bound that resetLayers checks.
		this.resetLayers(1841855457);
	}

	WorldViewImpl addWorldViewLater(int id, int sizeX, int sizeY, int sizeZ, Toggle toggle)
	{
		// Builds the view, stores it under its id and raises the count by one add's worth;
		// addWorldView, createWorldView, createWorldViewIn and newWorldView take the same steps.
		WorldViewImpl worldView = new WorldViewImpl(id, sizeX, sizeY, sizeZ, toggle);
		this.worldViewList.putToBucket(worldView, (long) id);
		this.worldViewCount += 888331801;
		return worldView;
	}

	public WorldViewImpl getCurrentWorldViewOne()
	{
		return this.currentWorldView;
	}

	void removeWorldViewQuietly(WorldViewImpl worldView)
	{
		// A null view is ignored; unlike deleteWorldView, no despawn callback is made.
		if(worldView != null)
		{
			// Layer entries are keyed by 542989475 times the view's id, the same key form used by
			// every removal path in this class.
			this.overlayMap.remove(Integer.valueOf(542989475 * worldView.id));
			this.underlayMap.remove(Integer.valueOf(542989475 * worldView.id));
			// Disposes the view, then unlinks it from the table, then lowers the count by one
			// add's worth.
			worldView.dispose(985674428);
			worldView.unlinkSelf();
			this.worldViewCount -= 888331801;
		}
	}

	public void despawnWorldView(WorldViewImpl view)
	{
		// Only notifies the client callbacks; nothing is removed, and the call is skipped when
		// either the view or the callbacks are null.
		if(view != null)
			if(client.callbacks != null)
				client.callbacks.despawnWorldView(view);
	}

	// Evaluates the curve at the given time, extending it past its key range by the curve's pre/post behaviour.
	static float computeCurveHeight(Curve curve, float time, boolean beforeStart, int guard)
	{
		// A null curve or one with no points yields 0.0; otherwise guard must equal 191954913 or
		// an IllegalStateException is raised, which the catch wraps.
		try
		{
			float result = 0.0F;
			if(null != curve)
			{
				if(guard != 191954913)
					throw new IllegalStateException();

				if(Curve.pointCount(curve, (byte) 1) != 0)
				{
					// The key range runs from the first point's type to the last point's, each
					// multiplied by 1720703541.
					float start = curve.points[0].type * 1720703541;
					float end = curve.points[Curve.pointCount(curve, (byte) 1) - 1].type * 1720703541;
					float duration = end - start;
					// With a zero-length range every time maps to the first point's maxX, which
					// also avoids dividing by zero below.
					if(0.0F == duration)
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						return curve.points[0].maxX;
					}

					float cycles = 0.0F;
					// Example with start 0 and end 10: time 25 gives cycles (25-10)/10 = 1.5, and
					// time -3 gives (-3-0)/10 = -0.3.
					if(time > end)
						cycles = (time - end) / duration;
					else
						cycles = (time - start) / duration;

					// The int cast truncates toward zero: 1.5 leaves offset 5 and cycleCount 2,
					// and -0.3 leaves offset 3 and cycleCount 1.
					float wholeCycles = (float) ((int) cycles);
					float offset = Math.abs(cycles - wholeCycles) * duration;
					float cycleCount = Math.abs(wholeCycles + 1.0F);
					float halfCycles = cycleCount / 2.0F;
					// parity is 0 when cycleCount is even and 0.5 when it is odd: cycleCount 2
					// gives 0, cycleCount 1 gives 0.5.
					float parity = halfCycles - (float) ((int) halfCycles);
					// Times before the start follow primaryType; every other time follows
					// secondaryType.
					if(beforeStart)
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						// Tracing time -3 with range 0 to 10: PING_PONG with parity 0.5 keeps
						// offset 3 as start plus 3, while LOOP and REVERSE map it to end minus 3,
						// which is 7.
						if(Orientation.PING_PONG == curve.primaryType)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							if(parity != 0.0F)
							{
								if(guard != 191954913)
									throw new IllegalStateException();

								offset += start;
							}
							else
								offset = end - offset;
						}
						else if(Orientation.LOOP == curve.primaryType)
							offset = end - offset;
						else if(Orientation.REVERSE == curve.primaryType)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							offset = end - offset;
						}
						else if(Orientation.LINEAR == curve.primaryType)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							// LINEAR extrapolates from the first point and returns at once,
							// skipping evaluateCurve: with maxX 5, minX 2, minY 1 and time -3,
							// value is 5 - 2*3/1 = -1; a minY of 0 returns maxX unchanged.
							float distance = start - time;
							float span = curve.points[0].minY;
							float slope = curve.points[0].minX;
							float value = curve.points[0].maxX;
							if(span != 0.0F)
							{
								if(guard != 191954913)
									throw new IllegalStateException();

								value -= slope * distance / span;
							}
							return value;
						}
					}
					else if(Orientation.PING_PONG == curve.secondaryType)
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						if(0.0F != parity)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							offset = end - offset;
						}
						else
							offset += start;
					}
					else if(Orientation.LOOP == curve.secondaryType)
						offset += start;
					else
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						if(Orientation.REVERSE == curve.secondaryType)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							offset += start;
						}
						else if(curve.secondaryType == Orientation.LINEAR)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							// LINEAR past the end extrapolates from the last point, using its maxY
							// as the divisor and minZ as the slope, and returns without evaluating
							// the curve.
							float distance = time - end;
							float spanEnd = curve.points[Curve.pointCount(curve, (byte) 1) - 1].maxY;
							float slopeEnd = curve.points[Curve.pointCount(curve, (byte) 1) - 1].minZ;
							float value = curve.points[Curve.pointCount(curve, (byte) 1) - 1].maxX;
							if(0.0F != spanEnd)
							{
								if(guard != 191954913)
									throw new IllegalStateException();

								value += slopeEnd * distance / spanEnd;
							}

							return value;
						}
					}
					// Evaluates the curve at the wrapped offset; an orientation matching none of
					// the branches leaves offset as the raw remainder, not shifted by start.
					float height = OrderedComparator.evaluateCurve(curve, offset, (byte) -102);
					if(beforeStart)
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						if(Orientation.REVERSE == curve.primaryType)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							// REVERSE before the start steps down by the rise (last maxX minus
							// first maxX) once per cycleCount, so time -3 with cycleCount 1
							// subtracts one rise.
							return height - (curve.points[Curve.pointCount(curve, (byte) 1) - 1].maxX - curve.points[0].maxX) * cycleCount;
						}
					}

					if(!beforeStart)
					{
						if(guard != 191954913)
							throw new IllegalStateException();

						if(curve.secondaryType == Orientation.REVERSE)
						{
							if(guard != 191954913)
								throw new IllegalStateException();

							// Past the end the rise is added instead, so time 25 with cycleCount 2
							// adds twice the rise.
							height += cycleCount * (curve.points[Curve.pointCount(curve, (byte) 1) - 1].maxX - curve.points[0].maxX);
						}
					}

					return height;
				}

				if(guard != 191954913)
					throw new IllegalStateException();
			}

			return result;
		}
		catch (RuntimeException exception)
		{
			// Any runtime failure is rethrown through ErrorWrapper.wrap with a fixed label string.
			throw ErrorWrapper.wrap(exception, "co.at(" + ')');
		}
	}

	public PriorityLevel getOverlayById(int id)
	{
		// Passes the guard value getOverlay expects.
		return this.getOverlay(id, -1166056294);
	}

	PriorityLevel getOverlay(int id, int guard)
	{
		try
		{
			PriorityLevel overlay = (PriorityLevel) this.overlayMap.get(Integer.valueOf(id));
			PriorityLevel result;
			if(null != overlay)
			{
				// The guard is checked only when an entry exists; a missing id returns
				// defaultOverlay without checking it.
				if(guard != -1166056294)
					throw new IllegalStateException();

				result = overlay;
			}
			else
				result = this.defaultOverlay;

			return result;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ae(" + ')');
		}
	}

	void resetWorldViews()
	{
		Iterator iterator = this.worldViewList.iterator();
		while(iterator.hasNext())
		{
			WorldViewImpl worldView = (WorldViewImpl) iterator.next();
			// Each view is despawned, loses its layer entries and is disposed before the table is
			// cleared.
			deleteWorldView(worldView, 289831180);
		}
		// Clearing drops whatever the loop left in the table, and the count restarts from zero.
		this.worldViewList.clear();
		this.worldViewCount = 0;
		this.overlayMap.clear();
		this.underlayMap.clear();
		this.defaultOverlay = PriorityLevel.LOW;
		this.defaultUnderlay = ModeFlags.modeOne;
		if(this.currentWorldView != null)
		{
			this.currentWorldView.reset(-1874186844);
			// The current view is reset and stored again under key -1, so it is the one view left
			// and the count is set to one add's worth.
			this.worldViewList.putToBucket(this.currentWorldView, -1L);
			this.worldViewCount = 888331801;
		}
	}

	void reset()
	{
		Iterator iterator = this.worldViewList.iterator();
		while(iterator.hasNext())
		{
			WorldViewImpl worldView = (WorldViewImpl) iterator.next();
			// Same teardown sequence as resetWorldViews and resetAll.
			deleteWorldView(worldView, 749791993);
		}
		this.worldViewList.clear();
		this.worldViewCount = 0;
		this.overlayMap.clear();
		this.underlayMap.clear();
		this.defaultOverlay = PriorityLevel.LOW;
		this.defaultUnderlay = ModeFlags.modeOne;
		if(this.currentWorldView != null)
		{
			this.currentWorldView.reset(-1741504305);
			this.worldViewList.putToBucket(this.currentWorldView, -1L);
			this.worldViewCount = 888331801;
		}
	}

	void removeLayerPair(int id, int guard)
	{
		try
		{
			// The guard is unused; removing an id that has no entry changes nothing.
			this.underlayMap.remove(Integer.valueOf(id));
			this.overlayMap.remove(Integer.valueOf(id));
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ar(" + ')');
		}
	}

	PlayerEntity getLocationType(int index, byte guard)
	{
		try
		{
			// Indexes the current view's worldEntities and casts the result; a null current view
			// raises an exception that the catch wraps.
			return (PlayerEntity) this.getCurrentWorldView(535116907).worldEntities.get(index);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.al(" + ')');
		}
	}

	public static String joinStrings(TypedList list, String separator, byte guard)
	{
		try
		{
			// The list is checked against ValueType.STRING before its objects are read as a String
			// array.
			SceneItemLayer.validateEntry(list, ValueType.STRING, false, 2019074334);
			int count = list.count(1771498025);
			String[] parts = (String[]) list.getObjects(-1555695787);
			// The element count comes from the list, not from the array length; an empty list
			// gives the empty string.
			if(0 == count)
				return "";
			if(count == 1)
			{
				// Passing 1 as guard makes every path with more than zero elements throw.
				if(guard == 1)
					throw new IllegalStateException();
				else
					return parts[0];
			}
			else
			{
				int separatorLength = separator.length();
				// Example: parts "a", "bc", "d" with separator ", " give 2*2 + 1+2+1 = 8 chars,
				// exactly the length of "a, bc, d".
				int totalLength = (count - 1) * separatorLength;

				int position;
				for(position = 0; position < count; ++position)
					totalLength += parts[position].length();

				// The buffer is sized exactly, so each copy below fills it without any resizing.
				char[] chars = new char[totalLength];
				position = 0;

				for(int index = 0; index < count; ++index)
				{
					if(guard == 1)
						throw new IllegalStateException();

					if(index > 0)
					{
						if(guard == 1)
							throw new IllegalStateException();

						// A separator goes before every element except the first.
						separator.getChars(0, separatorLength, chars, position);
						position += separatorLength;
					}

					parts[index].getChars(0, parts[index].length(), chars, position);
					position += parts[index].length();
				}

				return new String(chars);
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ad(" + ')');
		}
	}

	ModeFlags getUnderlay(int id)
	{
		// HashMap returns null both for a missing id and for a stored null, so either case reads
		// as the default.
		ModeFlags underlay = (ModeFlags) this.underlayMap.get(Integer.valueOf(id));
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	ModeFlags findUnderlay(int id, int guard)
	{
		try
		{
			ModeFlags underlay = (ModeFlags) this.underlayMap.get(Integer.valueOf(id));
			return null != underlay ? underlay : this.defaultUnderlay;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ay(" + ')');
		}
	}

	void resetLayers(int guard)
	{
		try
		{
			Iterator iterator = this.worldViewList.iterator();
			while(iterator.hasNext())
			{
				// The guard is checked only while the table has views, and again only if a current
				// view exists.
				if(guard <= 560122450)
					throw new IllegalStateException();

				WorldViewImpl worldView = (WorldViewImpl) iterator.next();
				deleteWorldView(worldView, -1952370542);
			}
			this.worldViewList.clear();
			this.worldViewCount = 0;
			this.overlayMap.clear();
			this.underlayMap.clear();
			this.defaultOverlay = PriorityLevel.LOW;
			this.defaultUnderlay = ModeFlags.modeOne;
			if(this.currentWorldView != null)
			{
				if(guard <= 560122450)
					throw new IllegalStateException();

				this.currentWorldView.reset(-1923596588);
				this.worldViewList.putToBucket(this.currentWorldView, -1L);
				this.worldViewCount = 888331801;
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ad(" + ')');
		}
	}

	WorldViewImpl newWorldView(int id, int sizeX, int sizeY, int sizeZ, Toggle toggle, int guard)
	{
		try
		{
			// Same steps as addWorldView; the guard is unused, and the catch wraps any failure.
			WorldViewImpl worldView = new WorldViewImpl(id, sizeX, sizeY, sizeZ, toggle);
			this.worldViewList.putToBucket(worldView, (long) id);
			this.worldViewCount += 888331801;
			return worldView;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.aw(" + ')');
		}
	}

	WorldViewImpl addWorldView(int id, int sizeX, int sizeY, int sizeZ, Toggle toggle)
	{
		WorldViewImpl worldView = new WorldViewImpl(id, sizeX, sizeY, sizeZ, toggle);
		this.worldViewList.putToBucket(worldView, (long) id);
		this.worldViewCount += 888331801;
		return worldView;
	}

	void removeWorldView(WorldViewImpl worldView)
	{
		if(worldView != null)
		{
			// Same steps as removeWorldViewQuietly: layer entries, dispose, unlink and count, with
			// no despawn callback.
			this.overlayMap.remove(Integer.valueOf(542989475 * worldView.id));
			this.underlayMap.remove(Integer.valueOf(542989475 * worldView.id));
			worldView.dispose(1196944174);
			worldView.unlinkSelf();
			this.worldViewCount -= 888331801;
		}
	}

	void setDefaultLayers(PriorityLevel overlay, ModeFlags underlay)
	{
		// Affects only ids without their own entries, and lasts until the next reset.
		this.defaultOverlay = overlay;
		this.defaultUnderlay = underlay;
	}

	PlayerEntity getDefaultLocationType(int guard)
	{
		try
		{
			// The view comes from currentWorldView, while the entity index comes from
			// client.followedEntityIndex times -458120041.
			return (PlayerEntity) this.getCurrentWorldView(1914949692).worldEntities.get(-458120041 * client.followedEntityIndex);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.au(" + ')');
		}
	}

	int getWorldViewCount(int guard)
	{
		try
		{
			// Reads the count through the same multiplier as getWorldViewTotal and
			// countWorldViews.
			return -216031703 * this.worldViewCount;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.aa(" + ')');
		}
	}

	void setDefaults(PriorityLevel overlay, ModeFlags underlay, int guard)
	{
		try
		{
			this.defaultOverlay = overlay;
			this.defaultUnderlay = underlay;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.am(" + ')');
		}
	}

	Vector3 buildDefaultModel()
	{
		// The view comes from getWorldViewOrThrow, and the player is found by
		// client.localPlayerIndex times -968136727.
		WorldViewImpl worldView = getWorldViewOrThrow(this, 1709616514);

		Player observer = worldView.findPlayer(-968136727 * client.localPlayerIndex, (byte) -24);

		// The player's current Y is passed before its current X.
		Vector3 vector = ObjectFactory.createVector(worldView, observer.getCurrentY((short) 11979), observer.getCurrentX(955086849), 1180540034);

		// The vector's y field is overwritten with the player's world view id, replacing whatever
		// createVector stored there.
		vector.y = observer.getWorldViewId((byte) 0);
		return vector;
	}

	public static Vector3 buildModel(WorldViewManager manager)
	{
		if(manager == null)
			manager.iterator();

		// Same steps as buildDefaultModel, using the given manager.
		WorldViewImpl worldView = getWorldViewOrThrow(manager, 373327082);

		Player observer = worldView.findPlayer(-968136727 * client.localPlayerIndex, (byte) -88);

		Vector3 vector = ObjectFactory.createVector(worldView, observer.getCurrentY((short) 19449), observer.getCurrentX(955086849), 1180540034);

		vector.y = observer.getWorldViewId((byte) 0);
		return vector;
	}

	@Override
	public Iterator iterator()
	{
		try
		{
			// Returns the table's own iterator, so the reset loops and area searches walk the same
			// order.
			return this.worldViewList.iterator();
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.iterator(" + ')');
		}
	}

	ModeFlags getUnderlayC(int id)
	{
		// Same lookup as getUnderlay, getUnderlayA and getUnderlayOrDefault.
		ModeFlags underlay = (ModeFlags) this.underlayMap.get(Integer.valueOf(id));
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	Vector3 buildModelAt(int guard)
	{
		try
		{
			// Same steps as buildDefaultModel, with failures wrapped by the catch.
			WorldViewImpl worldView = getWorldViewOrThrow(this, 2029947527);

			Player observer = worldView.findPlayer(-968136727 * client.localPlayerIndex, (byte) -51);

			Vector3 vector = ObjectFactory.createVector(worldView, observer.getCurrentY((short) 27001), observer.getCurrentX(955086849), 1180540034);

			vector.y = observer.getWorldViewId((byte) 0);
			return vector;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ai(" + ')');
		}
	}

	public Iterator getWorldViewIterator()
	{
		return this.worldViewList.iterator();
	}

	void putLayerPair(int id, PriorityLevel overlay, ModeFlags underlay)
	{
		// Both maps are written under the same id; HashMap.put replaces any earlier entry for that
		// id.
		this.overlayMap.put(Integer.valueOf(id), overlay);
		this.underlayMap.put(Integer.valueOf(id), underlay);
	}

	void addLayerPair(int id, PriorityLevel overlay, ModeFlags underlay, byte guard)
	{
		try
		{
			// Same as putLayerPair, with the guard unused and failures wrapped.
			this.overlayMap.put(Integer.valueOf(id), overlay);
			this.underlayMap.put(Integer.valueOf(id), underlay);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.an(" + ')');
		}
	}

	WorldViewImpl findWorldViewAt(int x, int y, int guard)
	{
		try
		{
			Iterator iterator = this.iterator();
			while(iterator.hasNext())
			{
				// The guard must equal -172649369 on every loop step, or an IllegalStateException
				// is raised.
				if(guard != -172649369)
					throw new IllegalStateException();

				WorldViewImpl worldView = (WorldViewImpl) iterator.next();

				// Views whose id product is -1 are skipped, so a search never returns a view
				// stored under that id.
				if(-1 == 542989475 * worldView.id)
				{
					if(guard != -172649369)
						throw new IllegalStateException();

					continue;
				}

				// Bounds come from the stored base and size fields, each multiplied by its own
				// constant.
				int minX = -1803587969 * worldView.baseX;
				int minY = 1957453421 * worldView.baseY;
				int maxX = minX + 688942373 * worldView.sizeX;
				int maxY = minY + 1737912357 * worldView.sizeY;

				// The area is half-open: with minX 100 and sizeX 64, x values 100 to 163 match and
				// 164 does not.
				if(x >= minX)
				{
					if(guard != -172649369)
						throw new IllegalStateException();

					if(y >= minY)
					{
						if(guard != -172649369)
							throw new IllegalStateException();

						if(x < maxX)
						{
							if(guard != -172649369)
								throw new IllegalStateException();

							if(y < maxY)
							{
								if(guard != -172649369)
									throw new IllegalStateException();

								return worldView;
							}
						}
					}
				}
			}
			// When no view contains the point, the current view is returned, which may be null.
			return this.currentWorldView;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.as(" + ')');
		}
	}

	PlayerEntity getDefaultLocationTypeNoArg()
	{
		// Same lookup as getDefaultLocationType, without the catch.
		return (PlayerEntity) this.getCurrentWorldView(1589763808).worldEntities.get(-458120041 * client.followedEntityIndex);
	}

	PlayerEntity getLocationTypeA(int index)
	{
		// Same as getLocationType, without the catch.
		return (PlayerEntity) this.getCurrentWorldView(655122625).worldEntities.get(index);
	}

	public WorldViewImpl currentView()
	{
		return this.currentWorldView;
	}

	PriorityLevel getOverlayOrDefault(int id)
	{
		PriorityLevel overlay = (PriorityLevel) this.overlayMap.get(Integer.valueOf(id));
		return null != overlay ? overlay : this.defaultOverlay;
	}

	WorldViewImpl getWorldViewFromId(int id)
	{
		// Delegates to getWorldViewByIndex, so a plain table lookup by id.
		return getWorldViewByIndex(id, -895060527);
	}

	public static PriorityLevel getOverlayFor(WorldViewManager manager, int id)
	{
		// Static form of getOverlayOrDefault.
		PriorityLevel overlay = (PriorityLevel) manager.overlayMap.get(Integer.valueOf(id));
		return null != overlay ? overlay : manager.defaultOverlay;
	}

	public static void removeLayers(WorldViewManager manager, int id)
	{
		// Static form of clearLayers.
		manager.overlayMap.remove(Integer.valueOf(id));
		manager.underlayMap.remove(Integer.valueOf(id));
	}

	public WorldViewImpl getWorldViewById(int id)
	{
		return this.getWorldViewByIndex(id, -895060527);
	}

	WorldViewImpl createWorldView(int id, int sizeX, int sizeY, int sizeZ, Toggle toggle)
	{
		// Same steps as addWorldView.
		WorldViewImpl worldView = new WorldViewImpl(id, sizeX, sizeY, sizeZ, toggle);
		this.worldViewList.putToBucket(worldView, (long) id);
		this.worldViewCount += 888331801;
		return worldView;
	}

	ModeFlags getUnderlayA(int id)
	{
		ModeFlags underlay = (ModeFlags) this.underlayMap.get(Integer.valueOf(id));
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	ModeFlags getUnderlayOrDefault(int id)
	{
		ModeFlags underlay = (ModeFlags) this.underlayMap.get(Integer.valueOf(id));
		return null != underlay ? underlay : this.defaultUnderlay;
	}

	Vector3 buildSceneModel()
	{
		WorldViewImpl worldView = getWorldViewOrThrow(this, 1851884281);

		Player observer = worldView.findPlayer(-968136727 * client.localPlayerIndex, (byte) -45);

		Vector3 vector = ObjectFactory.createVector(worldView, observer.getCurrentY((short) 25889), observer.getCurrentX(955086849), 1180540034);

		vector.y = observer.getWorldViewId((byte) 0);
		return vector;
	}

	int getWorldViewTotal()
	{
		// Same read as getWorldViewCount.
		return -216031703 * this.worldViewCount;
	}

	void deleteWorldViewById(int id, byte guard)
	{
		try
		{
			// The lookup result goes to deleteWorldView, which does nothing when it is null.
			WorldViewImpl worldView = (WorldViewImpl) this.worldViewList.find((long) id);
			this.deleteWorldView(worldView, 198856267);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.at(" + ')');
		}
	}

	void storeLayerPair(int id, PriorityLevel overlay, ModeFlags underlay)
	{
		// Same as putLayerPair.
		this.overlayMap.put(Integer.valueOf(id), overlay);
		this.underlayMap.put(Integer.valueOf(id), underlay);
	}

	public WorldViewImpl newWorldViewPublic(int id, int sizeX, int sizeY, int sizeZ, Toggle toggle)
	{
		// Supplies the guard value that newWorldView is called with elsewhere in this class.
		return this.newWorldView(id, sizeX, sizeY, sizeZ, toggle, -1150538650);
	}

	void deleteWorldView(WorldViewImpl worldView, int guard)
	{
		// The despawn callback runs before the try, so callbacks hear of a view before its removal
		// and an exception from them is not wrapped.
		this.despawnWorldView(worldView);
		try
		{
			if(worldView != null)
			{
				// Passing 595197445 as guard with a non-null view raises an IllegalStateException.
				if(guard == 595197445)
					throw new IllegalStateException();

				this.overlayMap.remove(Integer.valueOf(542989475 * worldView.id));
				this.underlayMap.remove(Integer.valueOf(542989475 * worldView.id));
				worldView.dispose(-902000805);
				worldView.unlinkSelf();
				this.worldViewCount -= 888331801;
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ac(" + ')');
		}
	}

	public static int countWorldViews(WorldViewManager manager)
	{
		// Static form of getWorldViewTotal.
		return -216031703 * manager.worldViewCount;
	}

	PlayerEntity getLocationTypeB(int index)
	{
		// Same as getLocationType, without the catch.
		return (PlayerEntity) this.getCurrentWorldView(2114071400).worldEntities.get(index);
	}

	public static void clearLayerMaps(WorldViewManager manager, int id, int guard)
	{
		if(manager == null)
			manager.removeLayerPair(id, id);

		try
		{
			// Removing an id that has no entry changes nothing.
			manager.overlayMap.remove(Integer.valueOf(id));
			manager.underlayMap.remove(Integer.valueOf(id));
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ar(" + ')');
		}
	}

	WorldViewImpl findWorldViewContaining(int x, int y)
	{
		Iterator iterator = this.iterator();

		while(iterator.hasNext())
		{
			WorldViewImpl worldView = (WorldViewImpl) iterator.next();

			// Same skip rule as findWorldViewAt, without the guard checks.
			if(-1 == 542989475 * worldView.id)
				continue;

			int minX = -1803587969 * worldView.baseX;
			int minY = 1957453421 * worldView.baseY;
			int maxX = minX + 688942373 * worldView.sizeX;
			int maxY = minY + 1737912357 * worldView.sizeY;

			// The same half-open test as findWorldViewAt, written as one condition.
			if(x >= minX && y >= minY && x < maxX && y < maxY)
				return worldView;
		}
		return this.currentWorldView;
	}

	/**
	 * The id argument does not pick the view. The lookup always uses client.followedEntityIndex, and
	 * the table's find result is returned as is.
	 */
	public static WorldViewImpl getWorldViewOrThrow(WorldViewManager manager, int id)
	{
		if(manager == null)
			manager.getWorldViewFromId(id);

		try
		{
			// The table lookup is by the followed entity index times -458120041.
			return manager.getWorldViewByIndex(-458120041 * client.followedEntityIndex, -1592299040);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ao(" + ')');
		}
	}

	public WorldViewImpl getWorldViewAt(int size)
	{
		// The argument, though named size, is used as the table key.
		return (WorldViewImpl) this.worldViewList.find((long) size);
	}

	public WorldViewImpl getCurrentWorldView(int guard)
	{
		try
		{
			// Same value as currentView, getCurrentWorldViewOne and getCurrentWorldViewTwo.
			return this.currentWorldView;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.aq(" + ')');
		}
	}

	public WorldViewImpl getWorldViewByIndex(int index, int guard)
	{
		try
		{
			// The int index is widened to the long key the table is filled with.
			return (WorldViewImpl) this.worldViewList.find((long) index);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.ap(" + ')');
		}
	}

	Vector3 buildLocalModel()
	{
		WorldViewImpl worldView = getWorldViewOrThrow(this, 308238285);

		// Same steps as buildDefaultModel.
		Player observer = worldView.findPlayer(-968136727 * client.localPlayerIndex, (byte) -126);

		Vector3 vector = ObjectFactory.createVector(worldView, observer.getCurrentY((short) 32639), observer.getCurrentX(955086849), 1180540034);

		vector.y = observer.getWorldViewId((byte) 0);
		return vector;
	}

	WorldViewImpl createRootWorldView(int sizeX, int sizeY, int sizeZ, int guard)
	{
		try
		{
			// Stored under key -1, the same key the resets use when they put the current view
			// back, and also published as FileStore2.world so both refer to the same object.
			this.currentWorldView = this.newWorldView(-1, sizeX, sizeY, sizeZ, Toggle.DISABLED, -1150538650);
			FileStore2.world = this.currentWorldView;
			return this.currentWorldView;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "co.af(" + ')');
		}
	}

	void clearLayers(int id)
	{
		// Removes the id from both maps, so later lookups fall back to the defaults.
		this.overlayMap.remove(Integer.valueOf(id));
		this.underlayMap.remove(Integer.valueOf(id));
	}

	public static WorldViewImpl createWorldViewIn(WorldViewManager manager, int id, int sizeX, int sizeY, int sizeZ, Toggle toggle)
	{
		if(manager == null)
			manager.resetAll();

		// Same steps as addWorldView, on the given manager.
		WorldViewImpl worldView = new WorldViewImpl(id, sizeX, sizeY, sizeZ, toggle);
		manager.worldViewList.putToBucket(worldView, (long) id);
		manager.worldViewCount += 888331801;
		return worldView;
	}

	void resetAll()
	{
		Iterator iterator = this.worldViewList.iterator();

		while(iterator.hasNext())
		{
			WorldViewImpl worldView = (WorldViewImpl) iterator.next();
			// Same teardown as reset, with the current view put back under key -1 afterwards.
			this.deleteWorldView(worldView, 1098413632);
		}

		this.worldViewList.clear();
		this.worldViewCount = 0;
		this.overlayMap.clear();
		this.underlayMap.clear();
		this.defaultOverlay = PriorityLevel.LOW;
		this.defaultUnderlay = ModeFlags.modeOne;

		if(this.currentWorldView != null)
		{
			this.currentWorldView.reset(-2105978509);
			this.worldViewList.putToBucket(this.currentWorldView, -1L);
			this.worldViewCount = 888331801;
		}
	}

	public WorldViewImpl getCurrentWorldViewTwo()
	{
		return this.currentWorldView;
	}

	void deleteWorldViewByIndex(int id)
	{
		// The found view is handed to deleteWorldView, so the despawn callback runs before
		// removal.
		WorldViewImpl worldView = (WorldViewImpl) worldViewList.find((long) id);
		this.deleteWorldView(worldView, -246914474);
	}

	void deleteWorldViewAt(int size)
	{
		// The argument is used as the table key, as in getWorldViewAt.
		WorldViewImpl worldView = (WorldViewImpl) this.worldViewList.find((long) size);
		this.deleteWorldView(worldView, 1151138145);
	}
}
