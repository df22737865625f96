/*
 * MapRegion2 describes one mapped region and answers range and coordinate questions about it. It
 * is built empty and filled from a ByteBuffer2 by one of four read methods that share one field
 * order. The containment tests then gate the conversion methods: each conversion checks its inputs
 * first and returns null when they fall outside the region. The clamp methods widen a WorldMapArea
 * so that it covers this region. Two static helpers ride along: one hands a buffer to every entry
 * of a PlayerList, and renderEntities walks an interface component array, clips each component,
 * handles pointer and key input, and queues handler messages.
 */
package unnamed;

public class MapRegion2 implements CollisionQuery
{

	/**
	 * The ten instance fields are set only by the read methods. Each is stored as a buffer value
	 * times a fixed constant, and every use multiplies it by another fixed constant, so any new
	 * read or write must reuse the exact constants already paired with that field. Until a read
	 * runs, every field is zero, and zero times any constant is zero. With width at zero the X
	 * range is empty, so containsTile and its twins reject every input.
	 */
	int width;
	int chunkY;
	int localPlane;
	int localX;
	int baseX;
	int chunkPlane;
	int localY0;
	int chunkY0;
	int localY;
	int chunkX;
	static final int NINETEEN = 19;
	static final int THIRTY = 30;
	static int sharedState;
	
	/**
	 * The X test is half-open: absX must lie from the baseX product up to but not including baseX
	 * plus width. The Y and plane tests are inclusive blocks of eight values that start at (first
	 * product << 6) + (second product << 3). For example, if the products give 10 and 3, absX may
	 * be 10, 11 or 12.
	 */
	@Override
	public boolean containsTile(int absX, int absY, int plane, int guard)
	{
		// After each passed stage the method re-checks guard, and guard equal to -2091239843
		// throws IllegalStateException, which the catch then wraps. The callers in this class pass
		// other values, so for them only the range tests decide the result.
		try
		{
			if(absX >= this.baseX * -286391635)
			{
				if(guard == -2091239843)
				{
					throw new IllegalStateException();
				}
				if(absX < this.baseX * -286391635 + this.width * -1102309851)
				{
					// Worked Y case: if the chunkY0 product is 2 and the localY0 product is 3, the
					// block starts at 128 + 24 = 152, so absY must be between 152 and 159.
					if(absY >= (this.chunkY0 * -587744763 << 6) + (-341652159 * this.localY0 << 3))
					{
						if(guard == -2091239843)
						{
							throw new IllegalStateException();
						}
						if(absY <= 7 + ((-587744763 * this.chunkY0 << 6) + (this.localY0 * -341652159 << 3)))
						{
							if(guard == -2091239843)
							{
								throw new IllegalStateException();
							}
							// The plane argument is tested the same way, with the localPlane
							// product shifted by 3 and the chunkPlane product shifted by 6.
							if(plane >= (1204110005 * this.localPlane << 3) + (this.chunkPlane * 1730320183 << 6))
							{
								if(guard == -2091239843)
								{
									throw new IllegalStateException();
								}
								if(plane <= 7 + ((1204110005 * this.localPlane << 3) + (this.chunkPlane * 1730320183 << 6)))
								{
									if(guard == -2091239843)
									{
										throw new IllegalStateException();
									}
									return true;
								}
							}
						}
					}
					// Reached when absX is inside the X range but any Y or plane test fails.
					return false;
				}
			}
			return false;
		}
		catch(RuntimeException e)
		{
			// Any runtime failure is rethrown through ErrorWrapper.wrap with this method's tag
			// string, so callers see one wrapped exception type.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.aw(").append(')').toString());
		}
	}

	/**
	 * Every read method calls this as its last step. For a non-null region it returns at once and
	 * leaves all state untouched, so it places no limit on the values just parsed.
	 */
	public static void validate(MapRegion2 region, byte guard)
	{
		if(region == null)
		{
			region.onCheck(guard);
			return;
		}
		try
		{
			return;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.ao(").append(')').toString());
		}
	}
	
	/**
	 * Same result as toAbsoluteIn, without the guard or the exception wrapping. The first argument
	 * only feeds the containsTile check, and the returned pair is built from the second and third
	 * arguments.
	 */
	@Override
	public int[] toAbsoluteChecked(int chunkX, int chunkY, int plane)
	{
		if(!this.containsTile(chunkX, chunkY, plane, -1839433771))
			return null;
		int[] abs = new int[2];
		// Each output is its input plus a per-region offset made from four fields. chunkToWorld
		// subtracts exactly these offsets, so mapping a value here and back through chunkToWorld
		// gives the original value.
		abs[0] = (this.chunkX * 625033536 - this.chunkY0 * 1039040832 + chunkY) + (this.localX * 72590168 - this.localY0 * 1561750024);
		abs[1] = (this.chunkY * -496558656 - this.chunkPlane * -928657984 + plane) + (this.localY * -1894639928 - this.localPlane * 1042945448);
		return abs;
	}

	/**
	 * Reads the same ten fields, in the same order and with the same widths and multipliers, as
	 * readState.
	 */
	@Override
	public void readStateAlt(ByteBuffer2 buffer)
	{
		// The buffer is read in sequence: baseX and width as unsigned bytes, then four pairs made
		// of an unsigned short followed by an unsigned byte. Reordering any line shifts every
		// field after it.
		this.baseX = buffer.readUnsignedByte((byte) -35) * 1052815653;
		this.width = buffer.readUnsignedByte((byte) -46) * -1603005011;
		this.chunkY0 = buffer.readUnsignedShort(1110950694) * -2126773555;
		this.localY0 = buffer.readUnsignedByte((byte) -53) * 1958265537;
		this.chunkPlane = buffer.readUnsignedShort(-76431964) * 327995015;
		this.localPlane = buffer.readUnsignedByte((byte) -56) * -483845219;
		this.chunkX = buffer.readUnsignedShort(1855439928) * -1980760115;
		this.localX = buffer.readUnsignedByte((byte) -99) * 1022138435;
		this.chunkY = buffer.readUnsignedShort(2123752005) * 1231879495;
		this.localY = buffer.readUnsignedByte((byte) -117) * 698359145;
		MapRegion2.validate(this, (byte) 63);
	}

	/**
	 * Tests the two inputs against inclusive eight-value blocks, each starting at (chunk product
	 * << 6) + (local product << 3). For example, if the products give 1 and 2, the block covers 80
	 * to 87.
	 */
	@Override
	public boolean containsCoord(int chunkX, int chunkY, byte guard)
	{
		try
		{
			if(chunkX >= (this.chunkX * -1399519995 << 6) + (-1064668053 * this.localX << 3))
			{
				// When guard is 1 or more and the first test has passed, this stage throws
				// IllegalStateException. The internal callers pass negative bytes, so they never
				// take this branch.
				if(guard >= 1)
				{
					throw new IllegalStateException();
				}
				if(chunkX <= (this.localX * -1064668053 << 3) + (this.chunkX * -1399519995 << 6) + 7)
				{
					if(guard >= 1)
					{
						throw new IllegalStateException();
					}
					if(chunkY >= (this.localY * -1847442727 << 3) + (1334418551 * this.chunkY << 6))
					{
						if(guard >= 1)
						{
							throw new IllegalStateException();
						}
						if(chunkY <= 7 + ((this.chunkY * 1334418551 << 6) + (this.localY * -1847442727 << 3)))
						{
							if(guard >= 1)
							{
								throw new IllegalStateException();
							}
							return true;
						}
					}
				}
			}
			return false;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.at(").append(')').toString());
		}
	}

	/**
	 * Returns null when containsTile rejects the inputs. Otherwise it returns a new two-element
	 * array: the second argument plus the X offset, and plane plus the Y offset.
	 */
	@Override
	public int[] toAbsoluteIn(int chunkX, int chunkY, int plane, int guard)
	{
		try
		{
			if(!this.containsTile(chunkX, chunkY, plane, -602061213))
			{
				// Only a failed containment check reaches this guard test; a guard of -1731531291
				// turns the null result into a wrapped IllegalStateException.
				if(guard == -1731531291)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			int[] abs = new int[2];
			// Worked case: if the offset terms sum to 100 and chunkY is 5, abs[0] is 105. Passing
			// 105 to chunkToWorld subtracts the same 100 and gives 5 again.
			abs[0] = (this.chunkX * 625033536 - this.chunkY0 * 1039040832 + chunkY) + (this.localX * 72590168 - this.localY0 * 1561750024);
			abs[1] = (this.chunkY * -496558656 - this.chunkPlane * -928657984 + plane) + (this.localY * -1894639928 - this.localPlane * 1042945448);
			return abs;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.ac(").append(')').toString());
		}
	}

	/**
	 * The reverse of toAbsoluteIn, gated by containsCoord. When the check fails, guard 1 yields
	 * null and any other guard throws an IllegalStateException that the catch wraps.
	 */
	@Override
	public TileCoord2 chunkToWorld(int chunkX, int chunkY, byte guard)
	{
		try
		{
			if(!this.containsCoord(chunkX, chunkY, (byte) -112))
			{
				if(guard != 1)
				{
					throw new IllegalStateException();
				}
				return null;
			}
			// Both sums are the negated offsets from toAbsoluteIn, so this method undoes that
			// translation term for term.
			int absX = (this.chunkY0 * 1039040832 - this.chunkX * 625033536 + chunkX) + (this.localY0 * 1561750024 - this.localX * 72590168);
			int absY = this.localPlane * 1042945448 - this.localY * -1894639928 + (this.chunkPlane * -928657984 - this.chunkY * -496558656 + chunkY);
			// The first constructor argument is the baseX product itself, not a translated value.
			return new TileCoord2(this.baseX * -286391635, absX, absY);
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.ap(").append(')').toString());
		}
	}

	/**
	 * Same layout as readState; the opaque argument is never read.
	 */
	@Override
	public void readStateSeeded(ByteBuffer2 buffer, int opaque)
	{
		try
		{
			this.baseX = buffer.readUnsignedByte((byte) 2) * 1052815653;
			this.width = buffer.readUnsignedByte((byte) -78) * -1603005011;
			this.chunkY0 = buffer.readUnsignedShort(1877558375) * -2126773555;
			this.localY0 = buffer.readUnsignedByte((byte) -16) * 1958265537;
			this.chunkPlane = buffer.readUnsignedShort(-396159298) * 327995015;
			this.localPlane = buffer.readUnsignedByte((byte) -127) * -483845219;
			this.chunkX = buffer.readUnsignedShort(943220994) * -1980760115;
			this.localX = buffer.readUnsignedByte((byte) -66) * 1022138435;
			this.chunkY = buffer.readUnsignedShort(-1918589990) * 1231879495;
			this.localY = buffer.readUnsignedByte((byte) -24) * 698359145;
			MapRegion2.validate(this, (byte) 34);
			return;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.aq(").append(')').toString());
		}
	}

	/**
	 * Widens the area so that it takes in this region's chunkX and chunkY products. The four
	 * checks are independent, and a value already inside the area leaves that bound unchanged. For
	 * example, if the area's minX product is 10 and the region's is 7, the area's minX becomes the
	 * region's value.
	 */
	@Override
	public void clampBounds(WorldMapArea area)
	{
		if(area.minX * -1772867871 > this.chunkX * -1399519995)
		{
			area.minX = -1701671259 * this.chunkX;
		}
		if(area.maxX * 1634868523 < -1399519995 * this.chunkX)
		{
			area.maxX = this.chunkX * 323694223;
		}
		if(area.minY * 82083805 > 1334418551 * this.chunkY)
		{
			area.minY = this.chunkY * -649121181;
		}
		if(area.maxY * -990520379 < this.chunkY * 1334418551)
		{
			area.maxY = 421539595 * this.chunkY;
		}
	}

	/**
	 * Gated by containsCoord. It builds both sums from the same fields as chunkToWorld, but
	 * several terms use their own multipliers, so its result follows those constants rather than
	 * chunkToWorld's.
	 */
	@Override
	public TileCoord2 tileToWorld(int chunkX, int chunkY)
	{
		if(!this.containsCoord(chunkX, chunkY, (byte) -107))
		{
			return null;
		}
		int absX = (this.chunkY0 * -2122806507 - -1651924726 * this.chunkX + chunkX) + (this.localY0 * 1561750024 + -1521512083 * this.localX);
		int absY = this.localPlane * 1042945448 + -1363624873 * this.localY + (this.chunkPlane * 2014430593 + -1623348995 * this.chunkY + chunkY);
		return new TileCoord2(this.baseX * -286391635, absX, absY);
	}

	/**
	 * The same half-open X test and inclusive Y and plane blocks as containsTile, written as one
	 * expression with no guard and no exception wrapping.
	 */
	@Override
	public boolean isTileInRegion(int chunkX, int chunkY, int plane)
	{
		if(chunkX >= this.baseX * -286391635 && chunkX < this.baseX * -286391635 + this.width * -1102309851)
		{
			if(chunkY >= (this.chunkY0 * -587744763 << 6) + (this.localY0 * -341652159 << 3) &&
				chunkY <= 7 + ((this.chunkY0 * -587744763 << 6) + (this.localY0 * -341652159 << 3)) &&
				plane >= (this.localPlane * 1204110005 << 3) + (this.chunkPlane * 1730320183 << 6) &&
				plane <= 7 + ((this.localPlane * 1204110005 << 3) + (this.chunkPlane * 1730320183 << 6)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Identical test to isTileInRegion; both return true for exactly the same inputs.
	 */
	@Override
	public boolean isTileInBounds(int chunkX, int chunkY, int plane)
	{
		if(chunkX >= this.baseX * -286391635 && chunkX < this.baseX * -286391635 + this.width * -1102309851)
		{
			if(chunkY >= (this.chunkY0 * -587744763 << 6) + (this.localY0 * -341652159 << 3) &&
				chunkY <= 7 + ((this.chunkY0 * -587744763 << 6) + (this.localY0 * -341652159 << 3)) &&
				plane >= (this.localPlane * 1204110005 << 3) + (this.chunkPlane * 1730320183 << 6) &&
				plane <= 7 + ((this.localPlane * 1204110005 << 3) + (this.chunkPlane * 1730320183 << 6)))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * The same two inclusive block tests as containsCoord, without guard checks or the wrapping
	 * catch.
	 */
	@Override
	public boolean containsRange(int chunkX, int chunkY)
	{
		if(chunkX >= (this.chunkX * -1399519995 << 6) + (this.localX * -1064668053 << 3) &&
			chunkX <= (this.localX * -1064668053 << 3) + (this.chunkX * -1399519995 << 6) + 7 &&
			chunkY >= (this.localY * -1847442727 << 3) + (this.chunkY * 1334418551 << 6) &&
			chunkY <= 7 + ((this.chunkY * 1334418551 << 6) + (this.localY * -1847442727 << 3)))
		{
			return true;
		}
		return false;
	}

	/**
	 * No-op hook with an empty body.
	 */
	void onReset() {}

	/**
	 * Follows the toAbsoluteIn pattern: containsTile gates it and null is returned on failure.
	 * Some offset terms use different multipliers from toAbsoluteIn, so its results match that
	 * method only where those products agree.
	 */
	@Override
	public int[] toAbsoluteOffset(int chunkX, int chunkY, int plane)
	{ 
		 if(!this.containsTile(chunkX, chunkY, plane, 1070067553))
		 {
			 return null;
		 }
		 int[] abs = new int[2];
		 abs[0] = (this.chunkX * 625033536 - this.chunkY0 * 1039040832 + chunkY) + (this.localX * 213237861 - this.localY0 * 1561750024);
		 abs[1] = (this.chunkY * -496558656 - this.chunkPlane * 1829552933 + plane) + (this.localY * -1894639928 - this.localPlane * -848051533);
		 return abs;
	}
	
	/**
	 * Stores the buffer on the list and then calls update with it on each player, in index order.
	 */
	public static void notifyListeners(PlayerList list, ByteBuffer2 buffer)
	{
		if(list == null)
		{
			list.emptyList();
			return;
		}
		// The buffer is stored before the loop, and each update call receives list.region, the
		// value just stored.
		list.region = buffer;
		for(int i = 0; i < list.players.size(); i++)
		{
			list.players.get(i).update(list.region, 1737422268);
		}
	}
	
	/**
	 * Gated by containsCoord like tileToWorld. The chunkY term and the baseX multiplier differ
	 * from chunkToWorld, so the output follows these constants.
	 */
	@Override
	public TileCoord2 tileToWorldAlt(int chunkX, int chunkY)
	{
		if(!this.containsCoord(chunkX, chunkY, (byte) -18))
		{
			return null;
		}
		int absX = (this.chunkY0 * 1039040832 - this.chunkX * 625033536 + chunkX) + (this.localY0 * 1561750024 - this.localX * 72590168);
		int absY = this.localPlane * 1042945448 - this.localY * -1894639928 + (this.chunkPlane * -928657984 - this.chunkY * -1457199621 + chunkY);
		return new TileCoord2(this.baseX * 934943299, absX, absY);
	}
	
	/**
	 * Package-private constructor that leaves every field zero until a read method is called.
	 */
	MapRegion2() {}
	
	/**
	 * The canonical reader. The pairs are read as a short followed by a byte, and the containment
	 * tests combine each pair as (short << 6) + (byte << 3).
	 */
	@Override
	public void readState(ByteBuffer2 chunkBuffer)
	{
		// read x
		this.baseX = chunkBuffer.readUnsignedByte((byte) -121) * 1052815653;
		this.width = chunkBuffer.readUnsignedByte((byte) -3) * -1603005011;
		
		// read y
		this.chunkY0 = chunkBuffer.readUnsignedShort(165873540) * -2126773555;
		this.localY0 = chunkBuffer.readUnsignedByte((byte) -26) * 1958265537;
		
		// read plane
		this.chunkPlane = chunkBuffer.readUnsignedShort(1271403931) * 327995015;
		this.localPlane = chunkBuffer.readUnsignedByte((byte) -29) * -483845219;
		
		// read chunk x
		this.chunkX = chunkBuffer.readUnsignedShort(-335558315) * -1980760115;
		this.localX = chunkBuffer.readUnsignedByte((byte) -93) * 1022138435;
		
		// read chunk y
		this.chunkY = chunkBuffer.readUnsignedShort(-2123037356) * 1231879495;
		this.localY = chunkBuffer.readUnsignedByte((byte) -63) * 698359145;
		
		// validate runs only after all ten fields are assigned.
		MapRegion2.validate(this, (byte) 116);
	}
	
	/**
	 * No-op hook with an empty body.
	 */
	void onInit() {}
	
	/**
	 * Same field order and multipliers as readState; only the extra arguments passed to the buffer
	 * calls differ.
	 */
	@Override
	public void readStateBasic(ByteBuffer2 chunkBuffer)
	{
		this.baseX = chunkBuffer.readUnsignedByte((byte) -117) * 1052815653;
		this.width = chunkBuffer.readUnsignedByte((byte) -30) * -1603005011;
		this.chunkY0 = chunkBuffer.readUnsignedShort(245713588) * -2126773555;
		this.localY0 = chunkBuffer.readUnsignedByte((byte) -85) * 1958265537;
		this.chunkPlane = chunkBuffer.readUnsignedShort(-2064792350) * 327995015;
		this.localPlane = chunkBuffer.readUnsignedByte((byte) -71) * -483845219;
		this.chunkX = chunkBuffer.readUnsignedShort(-30642952) * -1980760115;
		this.localX = chunkBuffer.readUnsignedByte((byte) -62) * 1022138435;
		this.chunkY = chunkBuffer.readUnsignedShort(759969504) * 1231879495;
		this.localY = chunkBuffer.readUnsignedByte((byte) -81) * 698359145;
		MapRegion2.validate(this, (byte) 118);
	}
	
	/**
	 * Same bound widening as clampBounds, but each of the first three updates first checks guard.
	 * A guard of 1833995378 or less returns early on the minX case and throws a wrapped
	 * IllegalStateException on the maxX and minY cases, before that bound is written.
	 */
	@Override
	public void clampBoundsStrict(WorldMapArea area, int guard)
	{
		try
		{
			if(area.minX * -1772867871 > this.chunkX * -1399519995) {
				// An early return here also skips the maxX, minY and maxY checks, so the area
				// stays as it was.
				if(guard <= 1833995378)
				{
					return;
				}
				area.minX = -1701671259 * this.chunkX;
			}
			if(area.maxX * 1634868523 < this.chunkX * -1399519995) {
				if (guard <= 1833995378)
				{
					throw new IllegalStateException();
				}
				area.maxX = this.chunkX * 323694223;
			}
			if (area.minY * 82083805 > this.chunkY * 1334418551) {
				if (guard <= 1833995378)
				{
					throw new IllegalStateException();
				}
				area.minY = this.chunkY * -649121181;
			}
			// The maxY update has no guard check and runs whenever the earlier steps did not exit.
			if (area.maxY * -990520379 < this.chunkY * 1334418551)
				area.maxY = 421539595 * this.chunkY;
			return;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.af(").append(')').toString());
		}
	}
	
	/**
	 * No-op hook with an empty body.
	 */
	void onUpdate() {}
	
	/**
	 * The same four independent widening checks as clampBounds, with no guard.
	 */
	@Override
	public void clampBoundsLoose(WorldMapArea area)
	{
		
		if(area.minX * -1772867871 > this.chunkX * -1399519995) {
			area.minX = -1701671259 * this.chunkX;
		}
		if(area.maxX * 1634868523 < this.chunkX * -1399519995) {
			area.maxX = this.chunkX * 323694223;
		}
		if (area.minY * 82083805 > this.chunkY * 1334418551) {
			area.minY = this.chunkY * -649121181;
		}
		if (area.maxY * -990520379 < this.chunkY * 1334418551)
			area.maxY = 421539595 * this.chunkY;
		
		return;
	}
	
	/**
	 * Processes components start through end, inclusive, that belong to the given parent. For each
	 * one it clips the component's rectangle to the clip rectangle, runs pointer and key input,
	 * and queues ChangeMessages for its handlers. Layers then recurse with their own clipped
	 * rectangle. Because messages are added at the front of the queues, components processed later
	 * end up ahead of earlier ones.
	 */
	static final void renderEntities(ArrayUtil[] components, int start, int end, int parentId, int parentIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY, int guard)
	{
		// Runs once with the original arguments before any component in the range is examined.
		client.beforeRender(components, start, end, parentId, parentIndex, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY);
		int index = start;
		try
		{
			// end is inclusive, so callers pass length - 1 to cover a whole array.
			for(; index <= end; index++)
			{
				ArrayUtil component = components[index];
				// A component is processed only when its parentId and parentIndex products match
				// the arguments and at least one of four conditions holds: it is active, its model
				// flags are nonzero, its item width is nonzero, or it is the drag origin. It must
				// also pass the getFlag test, which new-format components must fail; old-format
				// components pass it regardless when their type is nonzero or they are
				// LocationTask.handler.
				if(null != component && 1399008907 * component.parentId == parentId && -1993001915 * component.parentIndex == parentIndex && (component.isActive(-915947143)
						|| NativeBuffer.computeModelFlags(component, 924285280) != 0 || (BitFields.getItemWidth(component, (short) 255) != 0 || component == client.dragOrigin))
						&& (component.newFormat ? !MapLoader.getFlag(component, -2084658164)
						: 0 != component.type * 1795407049 || LocationTask.handler == component || !MapLoader.getFlag(component, -2057523647)))
				{
					// Type 11 components redraw and queue their descriptor only after
					// loadResources succeeds and needsRedraw reports a change.
					if(11 == component.type * 1795407049)
					{
						if(ArrayUtil.loadResources(component, DownloadWorker.sharedLoader, SampleResampler.sharedSink, (byte) 9))
						{
							if(component.needsRedraw((byte) 42))
							{
								Clipping.invalidate(component, 1853994895);
								GameCanvas.drawObjectModel(component.children, component, true, (byte) 30);
								Compression.queue(ArrayUtil.getDescriptor(component, (byte) 121).getType(468276964), 3, ArrayUtil.getDescriptor(component, (byte) 32).getValue(1331148026), 1653758586);
							}
							// A load handler message is queued every time loadResources succeeds,
							// whether or not a redraw happened.
							if(component.loadHandler != null)
							{
								ChangeMessage message = new ChangeMessage();
								message.source = component;
								message.arguments = component.loadHandler;
								LinkedDeque.addFirstOf(client.eventQueue, message);
							}
						}
					}
					else if(12 == 1795407049 * component.type && component.reload(DownloadWorker.sharedLoader, -859036667))
					{
						// For type 12, the component is invalidated only when reload returns true.
						Clipping.invalidate(component, 1853994895);
					}
					// x and y are the component's position plus the accumulated offset, which
					// already includes every parent's scroll.
					int x = component.x * 748626899 + offsetX;
					int y = offsetY + -1397075659 * component.y;
					int bottom;
					int left;
					int top;
					int right;
					// clip the component's area against the parent's clip rectangle
					if(9 == 1795407049 * component.type)
					{
						// Type 9 may have a negative width or height, so the two corners are
						// swapped until x0 <= x1 and y0 <= y1.
						int x0 = x;
						int y0 = y;
						int x1 = x + 469894397 * component.width;
						int y1 = 1156037777 * component.height + y;
						if(x1 < x0)
						{
							int swap = x0;
							x0 = x1;
							x1 = swap;
						}
						if(y1 < y0)
						{
							int swap = y0;
							y0 = y1;
							y1 = swap;
						}
						// The far corner becomes exclusive. For example, x = 5 with a width
						// product of -3 gives 2 to 5 after the swap and a right edge of 6, so four
						// columns are covered.
						x1++;
						y1++;
						int clippedLeft;
						if(x0 > clipLeft)
						{
							// Throughout this method, a guard equal to 1778209111 makes it return
							// at once. Every recursive call below passes a different value, so
							// nested calls never stop at these checks.
							if(guard == 1778209111)
							{
								return;
							}
							clippedLeft = x0;
						}
						else
						{
							clippedLeft = clipLeft;
						}
						left = clippedLeft;
						int clippedTop;
						if(y0 > clipTop)
						{
							if(guard == 1778209111)
							{
								return;
							}
							clippedTop = y0;
						}
						else
						{
							clippedTop = clipTop;
						}
						top = clippedTop;
						// right and bottom are the smaller of the component edge and the clip
						// edge, which makes the result the intersection of the two rectangles; it
						// may be empty.
						right = x1 < clipRight ? x1 : clipRight;
						int clippedBottom;
						if(y1 < clipBottom)
						{
							if(guard == 1778209111)
							{
								return;
							}
							clippedBottom = y1;
						}
						else
						{
							clippedBottom = clipBottom;
						}
						bottom = clippedBottom;
					}
					else
					{
						// Other types use the width and height as given, with no swap and no extra
						// edge.
						int x1 = component.width * 469894397 + x;
						int y1 = y + component.height * 1156037777;
						left = x > clipLeft ? x : clipLeft;
						int clippedTop;
						if(y > clipTop)
						{
							if(guard == 1778209111)
							{
								return;
							}
							clippedTop = y;
						}
						else
						{
							clippedTop = clipTop;
						}
						top = clippedTop;
						right = x1 < clipRight ? x1 : clipRight;
						int clippedBottom;
						if(y1 < clipBottom)
						{
							if(guard == 1778209111)
							{
								return;
							}
							clippedBottom = y1;
						}
						else
						{
							clippedBottom = clipBottom;
						}
						bottom = clippedBottom;
					}
					// Records that the dragged component was reached this frame, together with its
					// on-screen position.
					if(client.draggedComponent == component)
					{
						client.draggedVisible = true;
						client.draggedX = x * -1170800565;
						client.draggedY = 446215135 * y;
					}
					// targeted becomes 1 when the component is targetable and the current target
					// mode selects it. Any other mode value leaves it at 0.
					int targeted = 0;
					if(component.targetable)
					{
						switch(1835977501 * client.targetMode)
						{
						case 0:
							targeted = 1;
							break;
						case 2:
							// Mode 2 compares only the upper 16 bits of the id; for example, an id
							// product of 0x50003 shifts to 5. Mode 3 requires the whole id to
							// match.
							if(-852378921 * component.id >>> 16 == client.targetId * 951850989)
							{
								if(guard == 1778209111)
								{
									return;
								}
								targeted = 1;
							}
							break;
						case 3:
							if(client.targetId * 951850989 == -852378921 * component.id)
							{
								targeted = 1;
							}
							break;
						default:
							break;
						}
					}
					// Old-format components are always handled, even when fully clipped.
					// New-format components need a non-empty clip rectangle or a target match.
					if(targeted != 0 || !component.newFormat || left < right && top < bottom)
					{
						if(component.newFormat)
						{
							// When the mouse is inside a blocking component, mouse messages queued
							// by components processed earlier are discarded and their hover state
							// is cleared, so nothing underneath reacts to this pointer.
							if(component.blocksInput)
							{
								if(guard == 1778209111)
								{
									return;
								}
								if(ClientState.mouseX * -817960703 >= left && ClientState.mouseY * -1414060127 >= top && -817960703 * ClientState.mouseX < right
										&& -1414060127 * ClientState.mouseY < bottom)
								{
									if(guard == 1778209111)
									{
										return;
									}
									for(ChangeMessage message = (ChangeMessage) client.eventQueue.first(); null != message; message = (ChangeMessage) client.eventQueue.next())
									{
										if(message.mouseEvent)
										{
											message.unlink();
											message.source.hovered = false;
										}
									}
									CameraUtil.flushQueue(566898958);
									// Drag state is cleared only when the tickCounter product is
									// zero.
									if(0 == -692034665 * StringTable.tickCounter)
									{
										client.draggedComponent = null;
										client.dragOrigin = null;
									}
									if(!client.menuOpen)
									{
										MenuState.reset((byte) 3);
									}
								}
							}
							else if(component.blocksScroll && ClientState.mouseX * -817960703 >= left)
							{
								if(guard == 1778209111)
								{
									return;
								}
								if(-1414060127 * ClientState.mouseY >= top)
								{
									if(guard == 1778209111)
									{
										return;
									}
									if(-817960703 * ClientState.mouseX < right && ClientState.mouseY * -1414060127 < bottom)
									{
										// A scroll-blocking component removes only those mouse
										// messages whose arguments are their source's scroll
										// handler; other mouse messages stay queued.
										for(ChangeMessage message = (ChangeMessage) client.eventQueue.first(); null != message; message = (ChangeMessage) client.eventQueue.next())
										{
											if(message.mouseEvent && message.arguments == message.source.scrollHandler)
											{
												message.unlink();
											}
										}
									}
								}
							}
						}
						// The pointer is the mouse position, unless a click button is set this
						// frame, in which case the click position is used.
						int pointerX = ClientState.mouseX * -817960703;
						int pointerY = ClientState.mouseY * -1414060127;
						if(ClientState.clickButton * 973036237 != 0)
						{
							pointerX = ClientState.clickX * -166288193;
							pointerY = 199036767 * ClientState.clickY;
						}
						boolean inside;
						// The rectangle is half-open: pointerX == right or pointerY == bottom
						// counts as outside.
						if(pointerX >= left && pointerY >= top && pointerX < right)
						{
							if(guard == 1778209111)
							{
								return;
							}
							if(pointerY < bottom)
							{
								inside = true;
							}
							else
							{
								inside = false;
							}
						}
						else
						{
							inside = false;
						}
						boolean pointerInside = inside;
						// contentType selects special input: 1337 sends clicks to MinimapInput,
						// 1338 goes to handleMenuClick, 1400 to the world map, and any other value
						// goes to processClick.
						if(354780731 * component.contentType == 1337)
						{
							if(!client.inputLocked && !client.menuOpen)
							{
								if(guard == 1778209111)
								{
									return;
								}
								if(pointerInside)
								{
									MinimapInput.click(pointerX, pointerY, left, top, 1443965317);
								}
							}
						}
						else if(1338 == component.contentType * 354780731)
						{
							InputUtils.handleMenuClick(component, x, y, 1388841937);
						}
						else
						{
							if(component.contentType * 354780731 == 1400)
							{
								// The world map hover update receives the raw mouse position, not
								// the click-adjusted pointer, and runs even while the menu is
								// open.
								ObjectFactory.worldMap.updateHover(-817960703 * ClientState.mouseX, ClientState.mouseY * -1414060127, pointerInside, x, y, 469894397 * component.width,
										1156037777 * component.height, -1889354368);
							}
							if(!client.menuOpen && pointerInside)
							{
								if(guard == 1778209111)
								{
									return;
								}
								if(component.contentType * 354780731 == 1400)
								{
									ObjectFactory.worldMap.handleClick(x, y, 469894397 * component.width, component.height * 1156037777, pointerX, pointerY, 811164429);
								}
								else
								{
									MathUtil.processClick(component, -1162921603);
								}
							}
							// key triggers of a targetable component
							if(targeted != 0)
							{
								// Each key slot holds a list of trigger codes. A slot fires on its
								// first trigger that is active, passes its modifier bits, and is
								// not still waiting for its repeat cycle.
								for(int keyIndex = 0; keyIndex < component.keyTriggers.length; keyIndex++)
								{
									int matched = 0;
									int fired = 0;
									if(matched == 0 && component.keyTriggers[keyIndex] != null)
									{
										for(int triggerIndex = 0; triggerIndex < component.keyTriggers[keyIndex].length; triggerIndex++)
										{
											boolean held = false;
											// The held-down test is made only once keyNextCycles
											// exists, that is, after this component has fired some
											// slot at least once.
											if(null != component.keyNextCycles)
											{
												held = Flags.isDown(client.keyState, component.keyTriggers[keyIndex][triggerIndex], 1454096038);
											}
											if(!ClientState.isTriggered(component.keyTriggers[keyIndex][triggerIndex], (byte) 49))
											{
												if(!held)
												{
													continue;
												}
												if(guard == 1778209111)
												{
													return;
												}
											}
											matched = 1;
											// A matching trigger whose next cycle is still in the
											// future stops the scan, and the slot does not fire
											// this frame.
											if(null != component.keyNextCycles && component.keyNextCycles[keyIndex] > -1422845267 * client.cycle)
											{
												break;
											}
											byte modifiers = component.keyModifiers[keyIndex][triggerIndex];
											// Modifier bits: 8 rejects the trigger when key 86, 82
											// or 81 is down; 2 requires 86; 1 requires 82; and 4
											// requires 81. A zero byte accepts the trigger without
											// any key checks.
											if(0 != modifiers)
											{
												if(0 != (modifiers & 8))
												{
													if(Flags.isDown(client.keyState, 86, 1114154791)
															|| Flags.isDown(client.keyState, 82, 1124737620))
													{
														continue;
													}
													if(guard == 1778209111)
													{
														return;
													}
													if(Flags.isDown(client.keyState, 81, 1578245813))
													{
														continue;
													}
												}
												if((modifiers & 2) != 0 && !Flags.isDown(client.keyState, 86, 1242582601))
												{
													continue;
												}
												if((modifiers & 1) != 0)
												{
													if(guard == 1778209111)
													{
														return;
													}
													if(!Flags.isDown(client.keyState, 82, 761403530))
													{
														continue;
													}
												}
												if(0 != (modifiers & 4) && !Flags.isDown(client.keyState, 81, 1989280482))
												{
													if(guard == 1778209111)
													{
														return;
													}
													continue;
												}
											}
											fired = 1;
											break;
										}
									}
									if(fired != 0)
									{
										if(guard == 1778209111)
										{
											return;
										}
										// Slots 0 to 9 send a shape event numbered slot + 1,
										// together with the component's id, child index and item
										// id.
										if(keyIndex < 10)
										{
											ShapeMaskTable.sendShapeEvent(1 + keyIndex, -852378921 * component.id, -217986249 * component.childIndex, 220844043 * component.itemId,
													"", (byte) 1);
										}
										else if(keyIndex == 10)
										{
											// Slot 10 selects the component as the target and sets
											// the selected action from its trimmed name, using the
											// default name when that is null. The label is the
											// component name followed by a colour tag.
											TimerState.refreshSelection(905663720);
											Element.selectTarget(component.id * -852378921, -217986249 * component.childIndex,
													ModelRenderer2.maskFlags(NativeBuffer.computeModelFlags(component, 924285280), -617326647), 220844043 * component.itemId,
													(byte) -53);
											client.selectedAction = MenuAlignment.getTrimmedName(component, -1701904132);
											if(null == client.selectedAction)
											{
												client.selectedAction = Strings.defaultName;
											}
											client.selectedLabel = new StringBuilder().append(component.name)
													.append(ModelRenderer.colorTag(16777215, 1741508341)).toString();
										}
										// Repeat scheduling: a delay of zero parks the slot at
										// Integer.MAX_VALUE, so it fires once per press.
										// Otherwise, with cycle 100, delay 5 and initial delay 20,
										// the first firing schedules 125 and each later firing
										// schedules cycle plus 5.
										int delay = component.keyRepeatDelays[keyIndex];
										if(null == component.keyNextCycles)
										{
											// Both arrays are created on first use with one entry
											// per key slot; the initial delays start at zero.
											component.keyNextCycles = new int[component.keyTriggers.length];
										}
										if(component.keyInitialDelays == null)
										{
											if(guard == 1778209111)
											{
												return;
											}
											component.keyInitialDelays = new int[component.keyTriggers.length];
										}
										if(delay != 0)
										{
											if(guard == 1778209111)
											{
												return;
											}
											if(component.keyNextCycles[keyIndex] == 0)
											{
												component.keyNextCycles[keyIndex] = client.cycle * -1422845267 + delay + component.keyInitialDelays[keyIndex];
											}
											else
											{
												component.keyNextCycles[keyIndex] = delay + -1422845267 * client.cycle;
											}
										}
										else
										{
											component.keyNextCycles[keyIndex] = Integer.MAX_VALUE;
										}
									}
									// A slot with no matching trigger is reset to 0, so the next
									// press again uses the initial delay.
									if(matched == 0 && null != component.keyNextCycles)
									{
										if(guard == 1778209111)
										{
											return;
										}
										component.keyNextCycles[keyIndex] = 0;
									}
								}
							}
							// hovering uses the live mouse position against the clipped rectangle,
							// not the click-adjusted pointer.
							if(component.newFormat)
							{
								boolean hovering;
								if(-817960703 * ClientState.mouseX >= left)
								{
									if(guard == 1778209111)
									{
										return;
									}
									if(ClientState.mouseY * -1414060127 >= top && -817960703 * ClientState.mouseX < right
											&& -1414060127 * ClientState.mouseY < bottom)
									{
										hovering = true;
									}
									else
									{
										hovering = false;
									}
								}
								else
								{
									hovering = false;
								}
								boolean held = false;
								// held needs button 1, or button 4 outside touch mode, while the
								// pointer hovers. clicked applies the same button rule to the
								// click position instead.
								if((1 == -2138446539 * ClientState.heldButton || !PointSplatter.touchMode && 4 == ClientState.heldButton * -2138446539) && hovering)
								{
									held = true;
								}
								boolean clicked = false;
								if((1 == 973036237 * ClientState.clickButton || !PointSplatter.touchMode && ClientState.clickButton * 973036237 == 4)
										&& -166288193 * ClientState.clickX >= left)
								{
									if(guard == 1778209111)
									{
										return;
									}
									if(199036767 * ClientState.clickY >= top && ClientState.clickX * -166288193 < right && 199036767 * ClientState.clickY < bottom)
									{
										clicked = true;
									}
								}
								if(clicked)
								{
									// Both calls receive the click position relative to the
									// component's own top-left corner.
									client.focusTextInput(component, ClientState.clickX * -166288193 - x, ClientState.clickY * 199036767 - y);
									ClientHelper3.setWorldView(component, ClientState.clickX * -166288193 - x, ClientState.clickY * 199036767 - y, -2139264577);
								}
								// Drag-accepting components queue a type 0 PointerEvent on click
								// and a type 1 on hold; a frame with both queues both.
								if(ArrayUtil.acceptsDrag(component, -1570467604))
								{
									if(clicked)
									{
										LinkedDeque.addFirstOf(client.dragQueue,
												new PointerEvent(0, ClientState.mouseX * -817960703 - x, ClientState.mouseY * -1414060127 - y, component));
									}
									if(held)
									{
										LinkedDeque.addFirstOf(client.dragQueue,
												new PointerEvent(1, ClientState.mouseX * -817960703 - x, ClientState.mouseY * -1414060127 - y, component));
									}
								}
								if(1400 == 354780731 * component.contentType)
								{
									ObjectFactory.worldMap.handleMouse(pointerX, pointerY, hovering & held, hovering & clicked, (byte) -63);
								}
								// While another component is being dragged, a hovered component
								// whose model flags pass isFlagSet becomes the drop target; later
								// components in the loop overwrite earlier ones.
								if(client.draggedComponent != null && component != client.draggedComponent
										&& (hovering && EntryList.isFlagSet(NativeBuffer.computeModelFlags(component, 924285280), -544260998)))
								{
									if(guard == 1778209111)
									{
										return;
									}
									client.dropTarget = component;
								}
								if(client.dragOrigin == component)
								{
									client.originVisible = true;
									client.dragAreaX = 1983572713 * x;
									client.dragAreaY = y * -1462031797;
								}
								// queue the component's event handlers
								if(component.hasHandlers)
								{
									// The scroll message carries the wheel rotation in offsetY and
									// is queued even while something is dragged or the menu is
									// open.
									if(hovering && 0 != client.wheelRotation * 168964391 && null != component.scrollHandler)
									{
										if(guard == 1778209111)
										{
											return;
										}
										ChangeMessage message = new ChangeMessage();
										message.mouseEvent = true;
										message.source = component;
										message.offsetY = -691477367 * client.wheelRotation;
										message.arguments = component.scrollHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}
									// While a component is being dragged or the menu is open,
									// clicked, held and hovering are forced false. A pressed or
									// hovered component therefore gets its release or exit message
									// instead of press, drag or hover messages.
									if(client.draggedComponent == null)
									{
										if(client.menuOpen)
										{
											if(guard == 1778209111)
											{
												return;
											}
											clicked = false;
											held = false;
											hovering = false;
										}
									}
									else
									{
										clicked = false;
										held = false;
										hovering = false;
									}
									// A press fires once, on the frame that clicked turns true
									// while the component is not yet pressed. When held is also
									// true, the drag message below follows in the same frame.
									if(!component.pressed && clicked)
									{
										if(guard == 1778209111)
										{
											return;
										}
										component.pressed = true;
										if(null != component.pressHandler)
										{
											ChangeMessage message = new ChangeMessage();
											message.mouseEvent = true;
											message.source = component;
											// offsetX and offsetY are the pointer position
											// relative to the component's corner, stored in the
											// same scaled form as the other message fields.
											message.offsetX = 540156917 * (-166288193 * ClientState.clickX - x);
											message.offsetY = (ClientState.clickY * 199036767 - y) * -635475249;
											message.arguments = component.pressHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}
									if(component.pressed && held)
									{
										if(guard == 1778209111)
										{
											return;
										}
										if(null != component.dragHandler)
										{
											ChangeMessage message = new ChangeMessage();
											message.mouseEvent = true;
											message.source = component;
											message.offsetX = (ClientState.mouseX * -817960703 - x) * 540156917;
											message.offsetY = -635475249 * (-1414060127 * ClientState.mouseY - y);
											message.arguments = component.dragHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}
									// Release messages go to releaseQueue rather than eventQueue,
									// and pressed is cleared even when there is no release
									// handler.
									if(component.pressed && !held)
									{
										component.pressed = false;
										if(null != component.releaseHandler)
										{
											ChangeMessage message = new ChangeMessage();
											message.mouseEvent = true;
											message.source = component;
											message.offsetX = 540156917 * (-817960703 * ClientState.mouseX - x);
											message.offsetY = (ClientState.mouseY * -1414060127 - y) * -635475249;
											message.arguments = component.releaseHandler;
											LinkedDeque.addFirstOf(client.releaseQueue, message);
										}
									}
									if(held && null != component.heldHandler)
									{
										ChangeMessage message = new ChangeMessage();
										message.mouseEvent = true;
										message.source = component;
										message.offsetX = (-817960703 * ClientState.mouseX - x) * 540156917;
										message.offsetY = (-1414060127 * ClientState.mouseY - y) * -635475249;
										message.arguments = component.heldHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}
									// hovered is set before the handler check, so the hover
									// handler also fires in this same frame.
									if(!component.hovered && hovering)
									{
										component.hovered = true;
										if(null != component.hoverEnterHandler)
										{
											if(guard == 1778209111)
											{
												return;
											}
											ChangeMessage message = new ChangeMessage();
											message.mouseEvent = true;
											message.source = component;
											message.offsetX = (ClientState.mouseX * -817960703 - x) * 540156917;
											message.offsetY = (ClientState.mouseY * -1414060127 - y) * -635475249;
											message.arguments = component.hoverEnterHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}
									if(component.hovered && hovering && component.hoverHandler != null)
									{
										if(guard == 1778209111)
										{
											return;
										}
										ChangeMessage message = new ChangeMessage();
										message.mouseEvent = true;
										message.source = component;
										message.offsetX = (ClientState.mouseX * -817960703 - x) * 540156917;
										message.offsetY = -635475249 * (-1414060127 * ClientState.mouseY - y);
										message.arguments = component.hoverHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}
									// Hover exit also goes to releaseQueue, and hovered is cleared
									// whether or not an exit handler exists.
									if(component.hovered && !hovering)
									{
										if(guard == 1778209111)
										{
											return;
										}
										component.hovered = false;
										if(null != component.hoverExitHandler)
										{
											if(guard == 1778209111)
											{
												return;
											}
											ChangeMessage message = new ChangeMessage();
											message.mouseEvent = true;
											message.source = component;
											message.offsetX = 540156917 * (-817960703 * ClientState.mouseX - x);
											message.offsetY = -635475249 * (ClientState.mouseY * -1414060127 - y);
											message.arguments = component.hoverExitHandler;
											LinkedDeque.addFirstOf(client.releaseQueue, message);
										}
									}
									// The tick handler is queued on tickQueue on every processed
									// frame, with no input condition.
									if(component.tickHandler != null)
									{
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.tickHandler;
										LinkedDeque.addFirstOf(client.tickQueue, message);
									}
									// the ring buffers keep the last 32 changed ids
									if(component.firstWatchHandler != null && 1949112271 * client.firstWatchTotal > component.firstWatchCount * -1390684493)
									{
										// When the component has an id list and at most 32 entries
										// are unseen, the ring is scanned from its seen count to
										// the total, using index & 31. Otherwise the handler fires
										// without a match check, because older entries may already
										// be overwritten. For example, a count of 40 and a total
										// of 45 read slots 8 to 12.
										if(null != component.firstWatchIds && client.firstWatchTotal * 1949112271 - -1390684493 * component.firstWatchCount <= 32)
										{
											firstWatch:
											for(int ringIndex = -1390684493 * component.firstWatchCount; ringIndex < client.firstWatchTotal * 1949112271; ++ringIndex)
											{
												// Only the first matching id queues a message; the
												// labelled break ends both loops.
												int changedId = client.firstWatchRing[ringIndex & 31];

												for(int idIndex = 0; idIndex < component.firstWatchIds.length; ++idIndex)
												{
													if(component.firstWatchIds[idIndex] == changedId)
													{
														if(guard == 1778209111)
														{
															return;
														}
														ChangeMessage message = new ChangeMessage();
														message.source = component;
														message.arguments = component.firstWatchHandler;
														LinkedDeque.addFirstOf(client.eventQueue, message);
														break firstWatch;
													}
												}
											}
										}
										else
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.arguments = component.firstWatchHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}

										// The component's seen count advances to the total, so no
										// entry is scanned twice.
										component.firstWatchCount = client.firstWatchTotal * -1015535499;
									}

									// Same scheme as the first watch ring, using the second ring
									// and its counters.
									if(component.secondWatchHandler != null && client.secondWatchTotal * 1927380943 > component.secondWatchCount * 1590007693)
									{
										if(component.secondWatchIds != null && 1927380943 * client.secondWatchTotal - 1590007693 * component.secondWatchCount <= 32)
										{
											secondWatch:
											for(int ringIndex = 1590007693 * component.secondWatchCount; ringIndex < 1927380943 * client.secondWatchTotal; ++ringIndex)
											{
												int changedId = client.secondWatchRing[ringIndex & 31];

												for(int idIndex = 0; idIndex < component.secondWatchIds.length; ++idIndex)
												{
													if(component.secondWatchIds[idIndex] == changedId)
													{
														ChangeMessage message = new ChangeMessage();
														message.source = component;
														message.arguments = component.secondWatchHandler;
														LinkedDeque.addFirstOf(client.eventQueue, message);
														break secondWatch;
													}
												}
											}
										}
										else
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.arguments = component.secondWatchHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}

										component.secondWatchCount = client.secondWatchTotal * 2030657483;
									}

									// Same scheme again for the third ring.
									if(component.thirdWatchHandler != null && client.thirdWatchTotal * -529782765 > 1752468179 * component.thirdWatchCount)
									{
										if(component.thirdWatchIds != null && client.thirdWatchTotal * -529782765 - component.thirdWatchCount * 1752468179 <= 32)
										{
											thirdWatch:
											for(int ringIndex = 1752468179 * component.thirdWatchCount; ringIndex < -529782765 * client.thirdWatchTotal; ++ringIndex)
											{
												int changedId = client.thirdWatchRing[ringIndex & 31];

												for(int idIndex = 0; idIndex < component.thirdWatchIds.length; ++idIndex)
												{
													if(changedId == component.thirdWatchIds[idIndex])
													{
														ChangeMessage message = new ChangeMessage();
														message.source = component;
														message.arguments = component.thirdWatchHandler;
														LinkedDeque.addFirstOf(client.eventQueue, message);
														break thirdWatch;
													}
												}
											}
										}
										else
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.arguments = component.thirdWatchHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}

										component.thirdWatchCount = -400218687 * client.thirdWatchTotal;
									}

									// Each of the eight change cycles is compared with the
									// component's lastChangeCycle. Any cycle that is newer queues
									// its handler, so one frame can queue several of them.
									if(client.firstChangeCycle * 1863335467 > -530114031 * component.lastChangeCycle && component.firstChangeHandler != null)
									{
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.firstChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									if(client.secondChangeCycle * 469301589 > component.lastChangeCycle * -530114031)
									{
										if(guard == 1778209111)
										{
											return;
										}
										if(component.secondChangeHandler != null)
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.arguments = component.secondChangeHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}

									if(client.thirdChangeCycle * 1487779339 > component.lastChangeCycle * -530114031 && component.thirdChangeHandler != null)
									{
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.thirdChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									if(736785051 * client.fourthChangeCycle > -530114031 * component.lastChangeCycle && component.fourthChangeHandler != null)
									{
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.fourthChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									if(-1916481829 * client.fifthChangeCycle > -530114031 * component.lastChangeCycle && null != component.fifthChangeHandler)
									{
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.fifthChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									if(63095057 * client.sixthChangeCycle > -530114031 * component.lastChangeCycle)
									{
										if(guard == 1778209111)
										{
											return;
										}
										if(null != component.sixthChangeHandler)
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.arguments = component.sixthChangeHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}

									if(client.seventhChangeCycle * 657702577 > component.lastChangeCycle * -530114031 && null != component.seventhChangeHandler)
									{
										if(guard == 1778209111)
										{
											return;
										}
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.seventhChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									if(-893776771 * client.eighthChangeCycle > component.lastChangeCycle * -530114031 && null != component.eighthChangeHandler)
									{
										if(guard == 1778209111)
										{
											return;
										}
										ChangeMessage message = new ChangeMessage();
										message.source = component;
										message.arguments = component.eighthChangeHandler;
										LinkedDeque.addFirstOf(client.eventQueue, message);
									}

									// lastChangeCycle is updated only after all eight comparisons,
									// so they all use the value from the previous frame.
									component.lastChangeCycle = client.changeCycle * -1429036529;
									if(null != component.queuedEventHandler)
									{
										// Every queued event is delivered to the handler as its
										// own message with its code and value; a count of zero
										// queues nothing.
										for(int eventIndex = 0; eventIndex < client.queuedEventCount * 1153945257; ++eventIndex)
										{
											if(guard == 1778209111)
											{
												return;
											}
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.code = client.queuedEventCodes[eventIndex] * 983285599;
											message.value = 55561905 * client.queuedEventValues[eventIndex];
											message.arguments = component.queuedEventHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}

									if(component.pressedCodesHandler != null)
									{
										// Each code in the returned array becomes one message for
										// the pressed-codes handler; an empty array queues
										// nothing.
										int[] codes = client.keyState.drainPressed(-950945526);

										for(int codeIndex = 0; codeIndex < codes.length; ++codeIndex)
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.code = 983285599 * codes[codeIndex];
											message.arguments = component.pressedCodesHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}

									if(component.releasedCodesHandler != null)
									{
										// The same per-code messages for released codes, sent to
										// their own handler.
										int[] codes = client.keyState.drainReleased((byte) 84);

										for(int codeIndex = 0; codeIndex < codes.length; ++codeIndex)
										{
											ChangeMessage message = new ChangeMessage();
											message.source = component;
											message.code = codes[codeIndex] * 983285599;
											message.arguments = component.releasedCodesHandler;
											LinkedDeque.addFirstOf(client.eventQueue, message);
										}
									}
								}
							}

							if(!component.newFormat)
							{
								// For old-format components, an active drag or an open menu skips
								// everything after this point, including the layer recursion
								// below.
								if(client.draggedComponent != null || client.menuOpen)
								{
									continue;
								}
								// Hovering an old-format component with a hover target or hover
								// colour sets LocationTask.handler, either to the component at
								// hoverTargetIndex in this array or to the component itself.
								if((component.hoverTargetIndex * -2054325193 >= 0 || component.hoverColor * -598340221 != 0) && -817960703 * ClientState.mouseX >= left
										&& ClientState.mouseY * -1414060127 >= top
										&& (-817960703 * ClientState.mouseX < right && -1414060127 * ClientState.mouseY < bottom))
								{
									if(-2054325193 * component.hoverTargetIndex >= 0)
									{
										LocationTask.handler = components[-2054325193 * component.hoverTargetIndex];
									}
									else
									{
										LocationTask.handler = component;
									}
								}
								// A type 8 component under the mouse becomes the tooltip widget;
								// later components overwrite earlier ones.
								if(8 == 1795407049 * component.type)
								{
									if(guard == 1778209111)
									{
										return;
									}
									if(ClientState.mouseX * -817960703 >= left && (ClientState.mouseY * -1414060127 >= top
											&& ClientState.mouseX * -817960703 < right && -1414060127 * ClientState.mouseY < bottom))
									{
										ModelRenderer.tooltipWidget = component;
									}
								}
								// A scrollbar is handled only when the scroll height exceeds the
								// visible height, and it is placed at the right edge, x plus the
								// width.
								if(-1030638467 * component.scrollHeight > component.height * 1156037777)
								{
									ModelRenderer.handleScrollbar(component, x + 469894397 * component.width, y, component.height * 1156037777, component.scrollHeight * -1030638467,
											-817960703 * ClientState.mouseX, -1414060127 * ClientState.mouseY, -120078607);
								}
							}

							// a layer renders its children and any interface opened in it
							if(0 == 1795407049 * component.type)
							{
								// Children in the firstChild to lastChild range of the same array
								// are clipped to this component's clipped rectangle and shifted by
								// its scroll.
								renderEntities(components, -143815995 * component.firstChild, component.lastChild * -290949815, -852378921 * component.id,
										component.childIndex * -217986249, left, top, right, bottom, x - -1114694847 * component.scrollX,
										y - component.scrollY * -915859377, -1613487634);
								if(null != component.children)
								{
									// Children held in the component's own array are walked in
									// full and matched with parentIndex -1.
									renderEntities(component.children, 0, component.children.length - 1, -852378921 * component.id, -1, left, top, right, bottom,
											x - component.scrollX * -1114694847, y - -915859377 * component.scrollY, 43823248);
								}
								// Only top-level components, those with childIndex -1, look up an
								// opened interface keyed by their id.
								if(component.childIndex * -217986249 == -1)
								{
									Actor3 opened = (Actor3) client.openInterfaces.get(-852378921 * component.id);
									if(null != opened)
									{
										if(-1117596947 * opened.type == 0 && (-817960703 * ClientState.mouseX >= left
												&& ClientState.mouseY * -1414060127 >= top && ClientState.mouseX * -817960703 < right
												&& ClientState.mouseY * -1414060127 < bottom && !client.menuOpen))
										{
											// A type 0 opened interface under the mouse discards
											// earlier mouse messages, just as a blocking component
											// does, before its region is rendered.
											for(ChangeMessage message = (ChangeMessage) client.eventQueue.first(); null != message; message = (ChangeMessage) client.eventQueue.next())
											{
												if(message.mouseEvent)
												{
													message.unlink();
													message.source.hovered = false;
												}
											}
											if(-692034665 * StringTable.tickCounter == 0)
											{
												client.draggedComponent = null;
												client.dragOrigin = null;
											}
											if(!client.menuOpen)
											{
												MenuState.reset((byte) -124);
											}
										}
										// The opened interface is rendered into this component's
										// clipped rectangle at the component's position, whether
										// or not the mouse is over it.
										MenuAlignment.renderRegion(1081489017 * opened.groupId, left, top, right, bottom, x, y, -857880315);
									}
								}
							}
						}
					}
				}
			}
			return;
		}
		catch(RuntimeException e)
		{
			// Any runtime failure during the walk is rethrown wrapped with this method's tag;
			// components after the failing index are not processed.
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.nf(").append(')').toString());
		}
	}
	
	/**
	 * Has no effect; the try block returns at once.
	 */
	void onCheck(byte guard)
	{
		try
		{
			return;
		}
		catch(RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, new StringBuilder().append("ly.ao(").append(')').toString());
		}
	}

}
