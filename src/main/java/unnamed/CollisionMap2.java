/*
 * Describes one rectangular map area in tile coordinates, answers whether points lie inside it,
 * and converts points between two coordinate frames. Any of the four readState variants fills the
 * fields from a buffer, reading the same ten values in the same order and ending with finishRead;
 * the instance methods after that only read the fields, except the clampBounds variants, which
 * write into a passed WorldMapArea. Points are tested by their 64-tile square (x >> 6), either
 * against the min/max bounds (containsCoord, containsRange) or against the plane-bounded
 * offset/maxRegion bounds (containsTile and its two guard-free copies). The tileToWorld-style
 * methods shift a point from the first frame into the second, and the toAbsolute methods apply the
 * opposite shift. Unrelated static helpers sit alongside: an icon draw, a language-aware string
 * comparison and a length helper.
 */
package unnamed;

// Every int field is stored multiplied by a constant and read back through its inverse.
public class CollisionMap2 implements CollisionQuery
{

	/**
	 * Inclusive upper bound on y >> 6 for the offset frame, with offsetY as its lower bound.
	 */
	int maxRegionY;
	int maxX;
	/**
	 * offsetX and offsetY are inclusive lower bounds on x >> 6 and y >> 6 for containsTile.
	 * Together with minX and minY they fix the shift between the two frames.
	 */
	int offsetX;
	/**
	 * Count of planes: containsTile accepts planes from baseLevel up to, but not including,
	 * baseLevel plus levelSpan.
	 */
	int levelSpan;
	int maxRegionX;
	int offsetY;
	/**
	 * minX, minY, maxX and maxY bound x >> 6 and y >> 6 inclusively for containsCoord and
	 * containsRange, and are the edges that clampBounds pushes into a WorldMapArea.
	 */
	int minX;
	int minY;
	int baseLevel;
	int maxY;

	CollisionMap2()
	{
	}


	/**
	 * init, setup and reset have empty bodies and change no field.
	 */
	void init()
	{
	}


	void setup()
	{
	}


	@Override
	public void clampBoundsStrict(WorldMapArea area, int guard)
	{
		try
		{
			// Each edge is widened on its own: a smaller minimum or larger maximum on this map
			// replaces the area's value, so calling this across several maps leaves the area
			// covering all of them.
			if (-1772867871 * area.minX > this.minX * 915645513)
			{
				area.minX = this.minX * 1263250025;
			}

			if (area.maxX * 1634868523 < -1185983241 * this.maxX)
			{
				// A guard at or below this value throws before maxX is written, by which point
				// minX may already have been updated and the Y edges are still untouched.
				if (guard <= 1833995378)
				{
					throw new IllegalStateException();
				}

				area.maxX = this.maxX * 591526245;
			}

			if (area.minY * 82083805 > this.minY * 1525203979)
			{
				area.minY = this.minY * -1955821305;
			}

			if (area.maxY * -990520379 < -1405319925 * this.maxY)
			{
				area.maxY = -372385137 * this.maxY;
			}

		}
		catch (RuntimeException exception)
		{
			// Any runtime failure, including the guard's IllegalStateException, is rethrown
			// through ErrorWrapper.wrap with a short method tag.
			throw ErrorWrapper.wrap(exception, "la.af(" + ')');
		}
	}


	@Override
	public boolean containsTile(int plane, int x, int y, int guard)
	{
		try
		{
			// Plane is checked first, then x, then y. x >> 6 floors by 64, so x = 3250 is tested
			// as square 50 and x = -1 as square -1.
			if (plane >= this.baseLevel * 918663535)
			{
				if (guard == -2091239843)
				{
					throw new IllegalStateException();
				}

				// The upper plane bound is exclusive: with baseLevel 0 and levelSpan 1, only plane
				// 0 passes.
				if (plane < -1429189785 * this.levelSpan + this.baseLevel * 918663535)
				{
					if (x >> 6 >= -1543150995 * this.offsetX)
					{
						if (guard == -2091239843)
						{
							throw new IllegalStateException();
						}

						if (x >> 6 <= 1126996333 * this.maxRegionX && y >> 6 >= 126941049 * this.offsetY)
						{
							if (guard == -2091239843)
							{
								throw new IllegalStateException();
							}

							if (y >> 6 <= this.maxRegionY * 1276808359)
							{
								if (guard == -2091239843)
								{
									throw new IllegalStateException();
								}

								return true;
							}
						}

						// Reached when x passes its lower bound but the upper x bound or either y
						// bound fails.
						return false;
					}
					else
					{
						return false;
					}
				}
				else
				{
					if (guard == -2091239843)
					{
						throw new IllegalStateException();
					}

					return false;
				}
			}
			else
			{
				return false;
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.aw(" + ')');
		}
	}


	@Override
	public boolean containsCoord(int x, int y, byte guard)
	{
		try
		{
			// All four bounds are inclusive on the square indexes. A guard of 1 or more throws
			// once the x lower bound has passed.
			if (x >> 6 >= 915645513 * this.minX)
			{
				if (guard >= 1)
				{
					throw new IllegalStateException();
				}

				if (x >> 6 <= this.maxX * -1185983241)
				{
					if (guard >= 1)
					{
						throw new IllegalStateException();
					}

					if (y >> 6 >= 1525203979 * this.minY)
					{
						if (guard >= 1)
						{
							throw new IllegalStateException();
						}

						if (y >> 6 <= this.maxY * -1405319925)
						{
							return true;
						}
					}
				}
			}

			return false;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.at(" + ')');
		}
	}


	void reset()
	{
	}


	/**
	 * Reads area.maxX through the same multiplier that clampBounds uses when comparing it, so this
	 * returns the value those comparisons see.
	 */
	public static int getLastX(WorldMapArea area)
	{
		return area.maxX * 1634868523;
	}

	@Override
	public TileCoord2 chunkToWorld(int x, int y, byte guard)
	{
		try
		{
			// (byte) -123 is below 1, so the guard checks inside containsCoord never throw.
			// When the point is outside, a guard of 1 returns null and any other guard throws.
			if (!this.containsCoord(x, y, (byte) -123))
			{
				if (guard != 1)
				{
					throw new IllegalStateException();
				}
				else
				{
					return null;
				}
			}
			else
			{
				// The x shift is the offsetX term minus the minX term, and the y shift is built
				// the same way. The toAbsolute methods remove exactly these amounts, so the two
				// conversions undo each other. The returned plane is baseLevel.
				int worldX = 22584128 * this.offsetX - this.minX * -1528229312 + x;
				int worldY = -465707456 * this.offsetY - this.minY * -1171193152 + y;
				return new TileCoord2(918663535 * this.baseLevel, worldX, worldY);
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.ap(" + ')');
		}
	}


	@Override
	public void readStateSeeded(ByteBuffer2 buffer, int guard)
	{
		try
		{
			// Buffer order is baseLevel and levelSpan as unsigned bytes, then offsetX, offsetY,
			// maxRegionX, maxRegionY, minX, minY, maxX and maxY as unsigned shorts. The other
			// three readState variants read the same sequence.
			this.baseLevel = buffer.readUnsignedByte((byte) -110) * 1355337103;
			this.levelSpan = buffer.readUnsignedByte((byte) -3) * 1668980823;
			this.offsetX = buffer.readUnsignedShort(-1346741910) * 1039005541;
			this.offsetY = buffer.readUnsignedShort(968748350) * -742079799;
			this.maxRegionX = buffer.readUnsignedShort(1556576984) * 1158830181;
			this.maxRegionY = buffer.readUnsignedShort(505313089) * -684565737;
			this.minX = buffer.readUnsignedShort(111862081) * 262245881;
			this.minY = buffer.readUnsignedShort(1204612788) * -625432669;
			this.maxX = buffer.readUnsignedShort(969405502) * -1896239929;
			this.maxY = buffer.readUnsignedShort(-749154661) * -1516233053;
			// finishRead runs last, after every field has been assigned.
			this.finishRead(1011254922);
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.aq(" + ')');
		}
	}


	public static void renderActor(MapSquare actor, MapElement element, int x, int y)
	{
		if (actor == null)
		{
			actor.drawIconAtOffsetB(element, x, y);
		}
		else
		{
			// The element's icon is drawn at (x, y), moved by the actor's horizontal offset for
			// the element type and its vertical offset for the icon type. A null icon draws
			// nothing.
			Bitmap icon = element.resolveIcon(false, -2030326822);
			if (null != icon)
			{
				icon.drawAt(actor.horizontalOffset(icon, element.elementType, 510836793) + x, actor.alignedYOffsetB(icon, element.iconType, 447107614) + y);
			}

		}
	}

	@Override
	public void readStateAlt(ByteBuffer2 buffer)
	{
		// Same sequence as readStateSeeded, without the exception wrapping.
		this.baseLevel = buffer.readUnsignedByte((byte) -31) * 1355337103;
		this.levelSpan = buffer.readUnsignedByte((byte) -39) * 1668980823;
		this.offsetX = buffer.readUnsignedShort(205735454) * 1039005541;
		this.offsetY = buffer.readUnsignedShort(1170635938) * -742079799;
		this.maxRegionX = buffer.readUnsignedShort(370289433) * 1158830181;
		this.maxRegionY = buffer.readUnsignedShort(2061152792) * -684565737;
		this.minX = buffer.readUnsignedShort(1833457892) * 262245881;
		this.minY = buffer.readUnsignedShort(-313669384) * -625432669;
		this.maxX = buffer.readUnsignedShort(1445203456) * -1896239929;
		this.maxY = buffer.readUnsignedShort(1708552558) * -1516233053;
		this.finishRead(825460019);
	}

	@Override
	public int[] toAbsoluteIn(int plane, int x, int y, int guard)
	{
		try
		{
			if (!this.containsTile(plane, x, y, 2120944262))
			{
				return null;
			}
			else
			{
				// deltaX is added to x and deltaY is subtracted from y. Both exactly reverse the
				// shift chunkToWorld applies, so a point taken there and back returns unchanged in
				// int arithmetic. A point outside containsTile gives null rather than an
				// exception.
				int deltaX = -1528229312 * this.minX - this.offsetX * 22584128;
				int deltaY = -465707456 * this.offsetY - this.minY * -1171193152;
				return new int[]
					{x + deltaX, y - deltaY};
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.ac(" + ')');
		}
	}

	@Override
	public boolean isTileInRegion(int plane, int x, int y)
	{
		// Same predicate as containsTile with no guard: plane in [baseLevel, baseLevel +
		// levelSpan), with the square indexes tested inclusively against the offset-frame bounds.
		return plane >= this.baseLevel * 918663535 && plane < -1429189785 * this.levelSpan + this.baseLevel * 918663535 && x >> 6 >= -1543150995 * this.offsetX && x >> 6 <= 1126996333 * this.maxRegionX && y >> 6 >= 126941049 * this.offsetY && y >> 6 <= this.maxRegionY * 1276808359;
	}

	@Override
	public TileCoord2 tileToWorldAlt(int x, int y)
	{
		// (byte) -1 is below 1, so containsCoord cannot throw here, and points outside give null.
		if (!this.containsCoord(x, y, (byte) -1))
		{
			return null;
		}
		else
		{
			int worldX = 22584128 * this.offsetX - this.minX * -1528229312 + x;
			int worldY = -465707456 * this.offsetY - this.minY * -1171193152 + y;
			return new TileCoord2(918663535 * this.baseLevel, worldX, worldY);
		}
	}

	/**
	 * Same widening as clampBoundsStrict, without a guard. Each edge of area only moves outward.
	 */
	@Override
	public void clampBounds(WorldMapArea area)
	{
		if (-1772867871 * area.minX > this.minX * 915645513)
		{
			area.minX = this.minX * 1263250025;
		}

		if (area.maxX * 1634868523 < -1185983241 * this.maxX)
		{
			area.maxX = this.maxX * 591526245;
		}

		if (area.minY * 82083805 > this.minY * 1525203979)
		{
			area.minY = this.minY * -1955821305;
		}

		if (area.maxY * -990520379 < -1405319925 * this.maxY)
		{
			area.maxY = -372385137 * this.maxY;
		}

	}

	@Override
	public boolean isTileInBounds(int plane, int x, int y)
	{
		// Ternary form of the same test as isTileInRegion; any failing step yields false.
		return plane >= this.baseLevel * 918663535 && plane < -1429189785 * this.levelSpan + this.baseLevel * 918663535 ? (x >> 6 >= -1543150995 * this.offsetX ? (x >> 6 <= 1126996333 * this.maxRegionX && y >> 6 >= 126941049 * this.offsetY ? y >> 6 <= this.maxRegionY * 1276808359 : false) : false) : false;
	}

	@Override
	public void clampBoundsLoose(WorldMapArea area)
	{
		// Widens the area edge by edge, exactly as clampBounds does.
		if (-1772867871 * area.minX > this.minX * 915645513)
		{
			area.minX = this.minX * 1263250025;
		}

		if (area.maxX * 1634868523 < -1185983241 * this.maxX)
		{
			area.maxX = this.maxX * 591526245;
		}

		if (area.minY * 82083805 > this.minY * 1525203979)
		{
			area.minY = this.minY * -1955821305;
		}

		if (area.maxY * -990520379 < -1405319925 * this.maxY)
		{
			area.maxY = -372385137 * this.maxY;
		}

	}

	@Override
	public int[] toAbsoluteChecked(int plane, int x, int y)
	{
		// Same mapping as toAbsoluteIn.
		if (!this.containsTile(plane, x, y, 625802035))
		{
			return null;
		}
		else
		{
			int deltaX = -1528229312 * this.minX - this.offsetX * 22584128;
			int deltaY = -465707456 * this.offsetY - this.minY * -1171193152;
			return new int[]
				{x + deltaX, y - deltaY};
		}
	}

	@Override
	public boolean containsRange(int x, int y)
	{
		// Guard-free form of containsCoord: true only when both square indexes lie within the
		// min/max bounds inclusively.
		return x >> 6 >= 915645513 * this.minX && x >> 6 <= this.maxX * -1185983241 && y >> 6 >= 1525203979 * this.minY && y >> 6 <= this.maxY * -1405319925;
	}

	/**
	 * Works like a comparator, returning a negative, zero or positive value. The main loop walks
	 * both strings in step, folding ligatures and mapping each char to ASCII for the language. It
	 * stops at the first pair that differs after case folding and returns the difference of their
	 * collation weights; tie-breaks run only when both strings run out together.
	 */
	public static int compareCollated(CharSequence first, CharSequence second, Language language, int guard)
	{
		try
		{
			int firstLength = first.length();
			int secondLength = second.length();
			int firstIndex = 0;
			int secondIndex = 0;
			// second half of a folded ligature, compared before the next character is read
			char firstPending = 0;
			char secondPending = 0;

			while (true)
			{
				// A nonzero pending char keeps index minus pending below the length, since the
				// index never exceeds the length, so a string with a half-consumed ligature does
				// not count as exhausted.
				if (firstIndex - firstPending >= firstLength)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					// Both strings are exhausted with no differing pair. The first tie-break
					// compares the original chars over the shorter length, ignoring case, working
					// from the end when the language is Language.REVERSED.
					if (secondIndex - secondPending >= secondLength)
					{
						if (guard == 249365103)
						{
							throw new IllegalStateException();
						}

						int shorter = Math.min(firstLength, secondLength);

						for (int pos = 0; pos < shorter; ++pos)
						{
							int firstPos;
							int secondPos;
							if (language == Language.REVERSED)
							{
								if (guard == 249365103)
								{
									throw new IllegalStateException();
								}

								firstPos = firstLength - 1 - pos;
								secondPos = secondLength - 1 - pos;
							}
							else
							{
								secondPos = pos;
								firstPos = pos;
							}

							char firstChar = first.charAt(firstPos);
							char secondChar = second.charAt(secondPos);
							if (firstChar != secondChar)
							{
								if (guard == 249365103)
								{
									throw new IllegalStateException();
								}

								// Chars equal apart from case are skipped, so 'B' against 'b'
								// moves on, while 'a' against 'b' returns weight('a') minus
								// weight('b').
								if (Character.toUpperCase(firstChar) != Character.toUpperCase(secondChar))
								{
									char firstLower = Character.toLowerCase(firstChar);
									char secondLower = Character.toLowerCase(secondChar);
									if (firstLower != secondLower)
									{
										if (guard == 249365103)
										{
											throw new IllegalStateException();
										}

										return CollatorTable.collationWeight(firstLower, language, 1808778048) - CollatorTable.collationWeight(secondLower, language, -1391969831);
									}
								}
							}
						}

						// With no case-insensitive difference left, the longer string sorts after:
						// lengths 3 and 5 give -2.
						int lengthDiff = firstLength - secondLength;
						if (lengthDiff != 0)
						{
							if (guard == 249365103)
							{
								throw new IllegalStateException();
							}

							return lengthDiff;
						}

						// Last resort, always scanning from the start: the first case-sensitive
						// difference decides by raw weights, so strings that differ only in case
						// still get an order. Fully equal strings give 0.
						for (int pos = 0; pos < shorter; ++pos)
						{
							if (guard == 249365103)
							{
								throw new IllegalStateException();
							}

							char firstChar = first.charAt(pos);
							char secondChar = second.charAt(pos);
							if (secondChar != firstChar)
							{
								if (guard == 249365103)
								{
									throw new IllegalStateException();
								}

								return CollatorTable.collationWeight(firstChar, language, -2019653229) - CollatorTable.collationWeight(secondChar, language, 1671010718);
							}
						}

						return 0;
					}
				}

				// Only the first string is exhausted at this point, so it sorts before the second.
				if (firstIndex - firstPending >= firstLength)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					return -1;
				}

				if (secondIndex - secondPending >= secondLength)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					return 1;
				}

				char firstChar;
				// A pending ligature half is used before the next char is read, and the index does
				// not advance for it.
				if (firstPending != 0)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					firstChar = firstPending;
					firstPending = 0;
				}
				else
				{
					firstChar = first.charAt(firstIndex++);
				}

				char secondChar;
				if (secondPending != 0)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					secondChar = secondPending;
					secondPending = 0;
				}
				else
				{
					secondChar = second.charAt(secondIndex++);
				}

				// The result of foldLigature becomes the next pending char, while the current char
				// is compared after toAsciiChar.
				firstPending = UrlConnector.foldLigature(firstChar, (byte) -64);
				secondPending = UrlConnector.foldLigature(secondChar, (byte) -31);
				char firstAscii = DefinitionDecoder.toAsciiChar(firstChar, language, 279707185);
				char secondAscii = DefinitionDecoder.toAsciiChar(secondChar, language, 279707185);
				if (firstAscii != secondAscii)
				{
					if (guard == 249365103)
					{
						throw new IllegalStateException();
					}

					// Differences of case alone are left to the tie-break, and the loop continues
					// with the next pair.
					if (Character.toUpperCase(firstAscii) != Character.toUpperCase(secondAscii))
					{
						if (guard == 249365103)
						{
							throw new IllegalStateException();
						}

						char firstLower = Character.toLowerCase(firstAscii);
						char secondLower = Character.toLowerCase(secondAscii);
						if (secondLower != firstLower)
						{
							return CollatorTable.collationWeight(firstLower, language, -1361858642) - CollatorTable.collationWeight(secondLower, language, 1313772331);
						}
					}
				}
			}
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.af(" + ')');
		}
	}

	@Override
	public TileCoord2 tileToWorld(int x, int y)
	{
		// (byte) -63 keeps containsCoord from throwing. The shift is the same as in chunkToWorld,
		// and points outside give null.
		if (!this.containsCoord(x, y, (byte) -63))
		{
			return null;
		}
		else
		{
			int worldX = 22584128 * this.offsetX - this.minX * -1528229312 + x;
			int worldY = -465707456 * this.offsetY - this.minY * -1171193152 + y;
			return new TileCoord2(918663535 * this.baseLevel, worldX, worldY);
		}
	}

	@Override
	public void readState(ByteBuffer2 buffer)
	{
		// Reads the same fields in the same order as readStateAlt and readStateBasic; only the
		// guard arguments passed to the buffer reads differ.
		this.baseLevel = buffer.readUnsignedByte((byte) -70) * 1355337103;
		this.levelSpan = buffer.readUnsignedByte((byte) -45) * 1668980823;
		this.offsetX = buffer.readUnsignedShort(-1363920469) * 1039005541;
		this.offsetY = buffer.readUnsignedShort(-789664189) * -742079799;
		this.maxRegionX = buffer.readUnsignedShort(-311372547) * 1158830181;
		this.maxRegionY = buffer.readUnsignedShort(1944492313) * -684565737;
		this.minX = buffer.readUnsignedShort(-1942312051) * 262245881;
		this.minY = buffer.readUnsignedShort(-712109196) * -625432669;
		this.maxX = buffer.readUnsignedShort(110525927) * -1896239929;
		this.maxY = buffer.readUnsignedShort(1612422252) * -1516233053;
		this.finishRead(-435721460);
	}

	@Override
	public int[] toAbsoluteOffset(int plane, int x, int y)
	{
		// Same mapping as toAbsoluteIn, returning null when containsTile fails.
		if (!this.containsTile(plane, x, y, 1908353071))
		{
			return null;
		}
		else
		{
			int deltaX = -1528229312 * this.minX - this.offsetX * 22584128;
			int deltaY = -465707456 * this.offsetY - this.minY * -1171193152;
			return new int[]
				{x + deltaX, y - deltaY};
		}
	}

	public static int stringLengthPlusOne(String text, int guard)
	{
		try
		{
			// Example: "abc" gives 4. A null text throws a NullPointerException, which is rethrown
			// through ErrorWrapper.wrap.
			return text.length() + 1;
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.bn(" + ')');
		}
	}

	@Override
	public void readStateBasic(ByteBuffer2 buffer)
	{
		this.baseLevel = buffer.readUnsignedByte((byte) -94) * 1355337103;
		this.levelSpan = buffer.readUnsignedByte((byte) -104) * 1668980823;
		this.offsetX = buffer.readUnsignedShort(-1134350922) * 1039005541;
		this.offsetY = buffer.readUnsignedShort(-1428839824) * -742079799;
		this.maxRegionX = buffer.readUnsignedShort(-297883809) * 1158830181;
		this.maxRegionY = buffer.readUnsignedShort(24975761) * -684565737;
		this.minX = buffer.readUnsignedShort(1144193722) * 262245881;
		this.minY = buffer.readUnsignedShort(-1299445804) * -625432669;
		this.maxX = buffer.readUnsignedShort(-14458561) * -1896239929;
		this.maxY = buffer.readUnsignedShort(1119337333) * -1516233053;
		this.finishRead(517306821);
	}

	/**
	 * Called as the final step of every readState variant. Its empty body leaves the fields
	 * exactly as the read assigned them.
	 */
	void finishRead(int guard)
	{
		try
		{
		}
		catch (RuntimeException exception)
		{
			throw ErrorWrapper.wrap(exception, "la.ao(" + ')');
		}
	}

}
