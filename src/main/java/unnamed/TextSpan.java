/*
 * A span of cells in a TextLayout, kept as start and end fields that are always multiplied by
 * fixed constants before use. The methods report whether the span is empty, its length and its
 * text (collected cell by cell through getCell), the advance width of its last cell from the
 * layout's font table, and a coordinate pair just past that cell. The boundary tests depend on the
 * layout's scroll offset (0, 1 or 2) and wrapEnabled. Many methods take a key argument whose only
 * effect is to decide whether an IllegalStateException is thrown. Runtime exceptions are passed to
 * ErrorWrapper.wrap with a short tag.
 */
package unnamed;

public class TextSpan {

	/**
	 * The layout whose cells the span addresses; it is shared, not copied.
	 */
	TextLayout text;

	/**
	 * Always read as endIndex * -175834659; the span covers cells from the read start up to, but
	 * not including, this read end.
	 */
	int endIndex;

	/**
	 * Always read as startIndex * 1745629377.
	 */
	int startIndex = 0;

	static final int TAB_STOP = 7;

	public static final int MAX_WIDTH = 80;

	static final int DEFAULT_WIDTH = 25;

	/**
	 * Stores start * -221225151 and end * 855582325; any other code must write and read these
	 * fields with the same constants as the rest of the class.
	 */
	TextSpan(final TextLayout text, final int start, final int end) {
		this.text = text;
		this.startIndex = start * -221225151;
		this.endIndex = end * 855582325;
	}
	
	/**
	 * An empty span gives (0, 0). Otherwise the first value is the last cell's width field
	 * (through its multiplier) plus that cell's advance from charWidth, and the second is the
	 * cell's x field.
	 */
	public Pair getEndPos() {
		if(isEmptyRange(-15934921))
			return new Pair(0, 0);
		ColorPalette cell = text.getCell(endIndex * -175834659 - 1, -657236569);
		return new Pair(cell.width * -1493270631 + charWidth(this, (byte) -84), cell.x * -322934023);
	}
	
	/**
	 * Returns the advance of the span's last cell. An empty span or a '\n' gives 0, and a cell for
	 * which isSpecialChar holds gives advances[42]. Any other cell gives its own advance, and if
	 * that advance is 0, a tab gets three times advances[32] and any other character gets
	 * advances[32]. advances is indexed by character code, so 32 is the space and 42 the asterisk.
	 * Example: a tab with advance 0 and a space advance of 4 gives 12. A key of 7 or more throws
	 * in every branch except a non-zero advance.
	 */
	public static int charWidth(TextSpan span, byte key) {
		if(span == null) {
			span.getWidth(key);
		}

		try {
			if(span.isEmptyRange(-976413338)) {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return 0;
			}
			ColorPalette cell = span.text.getCell(span.endIndex * -175834659 - 1, -1519818755);
			if(cell.ch == '\n') {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if(isSpecialChar(span, cell, (byte) 0)) {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return span.text.font.advances[42];				
			}
			else {
				int i = span.text.font.advances[cell.ch];
				if(0 == i) {
					if(key >= 7) {
						throw new IllegalStateException();
					}
					if('\t' == cell.ch) {
						if(key >= 7) {
							throw new IllegalStateException();
						}
						return span.text.font.advances[32] * 3;
					}
					else {
						return span.text.font.advances[32];
					}					
				}
				else {
					return i;
				}
			}
		} catch(RuntimeException e) {
			// Also catches an ArrayIndexOutOfBoundsException when a character code lies beyond the
			// advances table.
			throw ErrorWrapper.wrap(e, "rh.aq(" + ')');
		}		
	}
	
	/**
	 * True when the read end equals the read start; unlike isEmptyRange, no key can make it throw.
	 */
	public boolean isEmptySpan() {
		if(endIndex * -175834659 == startIndex * 1745629377)
			return true;
		else
			return false;
	}
	
	/**
	 * For an empty span, any key other than 128 throws and 128 returns "". Otherwise the method
	 * appends each cell's ch from the read start to the read end.
	 */
	public String getText(short key) {
		try {
			if(this.isEmptyRange(-2051994368)) {
				if(key != 128) {
					throw new IllegalStateException();
				}
				else {
					return "";
				}				
			}
			else {
				// length only presizes the builder; a negative length makes this constructor
				// throw, and that exception is wrapped below.
				StringBuilder s = new StringBuilder(length(993045357));
				for(int i = this.startIndex * 1745629377; i < this.endIndex * -175834659; ++i) {
					Character ch = text.getCell(i, -229401715).ch;
					s.append(ch.charValue());
				}
				return s.toString();
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.af(" + ')');
		}
	}
	
	/**
	 * Same text as getText(128), without the key check.
	 */
	public static String getTextRange(TextSpan span) {
		if(span == null) {
			span.getStartPosition();
		}
		if(span.isEmptyRange(-36490803)) {
			return "";
		}
		StringBuilder s = new StringBuilder(span.length(1063016960));

		for(int i = span.startIndex * 1745629377; i < span.endIndex * -175834659; ++i) {
			Character ch = span.text.getCell(i, -1215309165).ch;
			s.append(ch.charValue());
		}
		return s.toString();
	}
	
	public static String extractText(TextSpan span) {
		if(span == null) {
			return span.getVisibleText();
		}
		else {
			if(span.isEmptyRange(-1455918923)) {
				return "";
			}
			else {
				StringBuilder s = new StringBuilder(span.length(724031027));
				for(int i = span.startIndex * 1745629377; i < span.endIndex * -175834659; ++i) {
					char c = span.text.getCell(i, -351502160).ch;
					s.append(c);
				}

				return s.toString();
			}
		}		
	}
	
	/**
	 * Example: a read start of 3 and a read end of 7 give 4.
	 */
	public static int lengthOf(TextSpan span) {
		return span.endIndex * -175834659 - span.startIndex * 1745629377 ;
	}
	
	/**
	 * key is ignored; the result is negative if the read end lies before the read start.
	 */
	public int length(int key) {
		try {
			return this.endIndex * -175834659 - this.startIndex * 1745629377;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.ac(" + ')');
		}		
	}
	
	/**
	 * An empty span with a key of 16777215 or less throws; otherwise the result is the same pair
	 * as getEndPos.
	 */
	public Pair positionOfIndex(int key) {
		try {
			if(this.isEmptyRange(-799177282)) {
				if(key <= 16777215) {
					throw new IllegalStateException();
				}
				else {
					return new Pair(0, 0);
				}				
			}
			else {
				ColorPalette cell = this.text.getCell(this.endIndex * -175834659 - 1, -665832163);
				return new Pair(cell.width * -1493270631 + charWidth(this, (byte) -65), cell.x * -322934023);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.ao(" + ')');
		}		
	}
	
	public static Pair positionAt(TextSpan span, int key) {
		if(span == null) {
			return span.positionOfIndex(key);
		}

		try {
			if(span.isEmptyRange(-799177282)) {
				if(key <= 16777215) {
					throw new IllegalStateException();
				}
				else {
					return new Pair(0, 0);
				}
			}
			else {
				ColorPalette cell = span.text.getCell(span.endIndex * -175834659 - 1, -665832163);
				return new Pair(cell.width * -1493270631 + charWidth(span, (byte) -65), cell.x * -322934023);
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.ao(" + ')');
		}
	}
	
	/**
	 * Builds the pair from the last cell, exactly as getEndPos does.
	 */
	public Pair getStartPosition() {
		if(this.isEmptyRange(-902469814)) {
			return new Pair(0, 0);
		}
		ColorPalette cell = this.text.getCell(this.endIndex * -175834659 - 1, -1201818216);
		return new Pair(cell.width * -1493270631 + charWidth(this, (byte) -45), cell.x * -322934023);
	}
	
	public static Pair getEndPosition(TextSpan span) {
		if(span == null) {
			return span.getStartPosition();
		}

		if(span.isEmptyRange(-1396352630)) {
			return new Pair(0, 0);
		}
		ColorPalette cell = span.text.getCell(span.endIndex * -175834659 - 1, -1651009239);
		return new Pair(cell.width * -1493270631 + charWidth(span, (byte) -57), cell.x * -322934023);
	}
	
	public boolean isEmpty() {
		if(this.endIndex * -175834659 == this.startIndex * 1745629377) {
			return true;
		}
		return false;
	}
	
	public static boolean isEmpty(TextSpan span) {
		if(span.endIndex * -175834659 == span.startIndex * 1745629377)
			return true;
		else
			return false;
	}
	
	public boolean isCollapsed() {
		return endIndex * -175834659 == startIndex * 1745629377;
	}
	
	/**
	 * The emptiness test that most methods here use. An empty span throws when key is 155212538 or
	 * more. Every call in this class passes a smaller key, so for them it only reports emptiness.
	 */
	public boolean isEmptyRange(int key) {
		try {
			boolean empty;
			if(this.endIndex * -175834659 == this.startIndex * 1745629377) {
				if(key >= 155212538) {
					throw new IllegalStateException();
				}
				empty = true;
			}
			else {
				empty = false;
			}
			return empty;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.at(" + ')');
		}		
	}
	
	/**
	 * Returns the cell at the read start plus index, or null when index is outside 0 to length-1;
	 * for example, read start 5 and index 2 give cell 7. The key -1657166944 throws for any
	 * non-negative index.
	 */
	public ColorPalette getCharAt(int index, int key) {
		try {
			if(index >= 0) {
				if(key == -1657166944) {
					throw new IllegalStateException();
				}
				else if(index < this.length(-1299480911)) {
					return this.text.getCell(index + this.startIndex * 1745629377, -2106138040);
				}
			}
			return null;
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.as(" + ')');
		}
	}
	
	/**
	 * Same lookup as getCharAt without the key; the next three methods are identical.
	 */
	public ColorPalette getCharAtOffset(int index) {
		if(index >= 0) {
			if(index < this.length(-1114933581)) {
				return this.text.getCell(index + this.startIndex * 1745629377, -927076472);
			}
		}
		return null;
	}
	
	public ColorPalette getCharAtIndex(int index) {
		if(index >= 0) {
			if(index < this.length(881872551)) {
				return this.text.getCell(index + this.startIndex * 1745629377, -1568029275);
			}
		}
		return null;
	}
	
	public ColorPalette getCharOrNull(int index) {
		if(index >= 0) {
			if(index < this.length(432145229)) {
				return this.text.getCell(index + this.startIndex * 1745629377, -893043710);
			}
		}
		return null;
	}
	
	public ColorPalette getSafeChar(int index) {
		if(index >= 0) {
			if(index < this.length(611558423)) {
				return this.text.getCell(index + this.startIndex * 1745629377, -532155560);
			}
		}
		return null;
	}
	
	/**
	 * Same pair as getEndPos.
	 */
	public static Pair getCaretPosition(TextSpan span) {
		if(span == null) {
			span.isCollapsed();
		}
		if(span.isEmptyRange(-2083156720)) {
			return new Pair(0, 0);
		}
		ColorPalette cell = span.text.getCell(span.endIndex * -175834659 - 1, -1857804440);
		return new Pair(cell.width * -1493270631 + charWidth(span, (byte) -22), cell.x * -322934023);
	}
	
	public String getVisibleText() {
		if(isEmptyRange(-1455918923)) {
			return "";
		}
		else {
			StringBuilder s = new StringBuilder(length(724031027));
			for(int i = startIndex * 1745629377; i < endIndex * -175834659; ++i) {
				char c = text.getCell(i, -351502160).ch;
				s.append(c);
			}

			return s.toString();
		}
	}
	
	/**
	 * Follows the same width rules as charWidth, with no key checks; 10 and 9 are '\n' and '\t'.
	 */
	int getCharWidth() {
		if(isEmptyRange(-1458362020)) {
			return 0;
		}
		else {
			ColorPalette cell = text.getCell(endIndex * -175834659 - 1, -1073752471);
			if(cell.ch == 10) {
				return 0;
			}
			else if(isSpecialChar(this, cell, (byte) 0)) {
				return text.font.advances[42];
			}
			else {
				int width = text.font.advances[cell.ch];
				if(0 == width) {
					if(9 == cell.ch) {
						return text.font.advances[32] * 3;
					}
					else {
						return text.font.advances[32];
					}
				}
				else {
					return width;
				}
			}
		}
	}
	
	public static int getCharWidthAt(TextSpan span) {
		if(span == null) {
			span.getStartPosition();
		}

		if(span.isEmptyRange(120827972)) {
			return 0;
		}
		else {
			ColorPalette cell = span.text.getCell(span.endIndex * -175834659 - 1, -571147347);
			if(cell.ch == 10) {
				return 0;
			}
			else if(isSpecialChar(span, cell, (byte) 0)) {
				return span.text.font.advances[42];
			}
			else {
				int width = span.text.font.advances[cell.ch];
				if(0 == width) {
					if(9 == cell.ch) {
						return span.text.font.advances[32] * 3;
					}
					else {
						return span.text.font.advances[32];
					}
				}
				else {
					return width;
				}
			}
		}
	}
	
	/**
	 * Does not use a span; it returns the plane of list.position, read through its multiplier.
	 */
	public static int getLineIndex(PlayerList list) {
		return list.position.plane * -1110557383;
	}
	
	int getTrailingWidth() {
		if(this.isEmptyRange(-995448648)) {
			return 0;
		}
		else {
			ColorPalette cell = this.text.getCell(this.endIndex * -175834659 - 1, -362437063);
			if(cell.ch == 10) {
				return 0;
			}
			else if(isSpecialChar(this, cell, (byte) 0)) {
				return this.text.font.advances[42];
			}
			else {
				int width = this.text.font.advances[cell.ch];
				if(0 == width) {
					if(9 == cell.ch) {
						return this.text.font.advances[32] * 3;
					}
					else {
						return this.text.font.advances[32];
					}
				}
				else {
					return width;
				}
			}
		}
	}
	
	public static int computeOffset(BitPacketBuffer buffer, int bytePosition) {
		if(buffer == null) {
			buffer.bitOffsetFor(bytePosition);
		}

		// Example: byte position 4 and a read bit position of 30 give 32 - 30 = 2.
		return bytePosition * 8 - buffer.bitPosition * -1488236839;
	}
	
	public static boolean needsWrap(TextSpan span, int index) {
		// True in mode 2. In mode 1 it is true when wrapping is off or when index is not the
		// span's last cell (read end - 1). Every other mode gives false. needsRefresh applies the
		// same rules.
		return span.text.getScrollOffset(409453285) == 2 ? true : (span.text.getScrollOffset(1379026023) == 1 ? (!span.text.wrapEnabled ? true : span.endIndex * -175834659 - 1 != index) : false);
	}
	
	public static boolean isLastLine(TextSpan span, int index, int key) {
		if(span == null) {
			return span.isWrapPoint(index, index);
		}
		else {
			try {
				// Same decisions as needsWrap, except that any key other than -1925327790 throws
				// unless the mode is 2.
				if(span.text.getScrollOffset(1770966594) != 2) {
					if(key != -1925327790) {
						throw new IllegalStateException();
					}
					else if(span.text.getScrollOffset(-361544518) == 1) {
						if(!span.text.wrapEnabled) {
							return true;
						}
						else {
							if(span.endIndex * -175834659 - 1 != index) {
								if(key != -1925327790) {
									throw new IllegalStateException();
								}
								else {
									return true;
								}
							}
							else {
								return false;
							}
						}
					}
					else {
						return false;
					}
				}
				else {
					return true;
				}
			} catch(RuntimeException e) {
				throw ErrorWrapper.wrap(e, "rh.aw(" + ')');
			}
		}		
	}
	
	/**
	 * True in mode 2 and false in mode 0. In any other mode it is true for every cell except the
	 * layout's last cell. A non-zero key throws on each true result; charWidth and the width
	 * methods pass 0.
	 */
	public static boolean isSpecialChar(TextSpan span, ColorPalette cell, byte key) {
		if(span == null) {
			span.isLineEnd(cell, key);
		}
		try {
			if(span.text.scrollOffset * -1491878675 == 2) {
				if(key != 0) {
					throw new IllegalStateException();
				}
				else {
					return true;
				}
			}
			else if(span.text.scrollOffset * -1491878675 == 0) {
				return false;
			}
			else if(span.text.getLastCell((byte) 2) != cell) {
				if(key != 0) {
					throw new IllegalStateException();
				}
				else {
					return true;
				}
			}
			else {
				return false;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.ap(" + ')');
		}
	}
	
	public String getTextContent() {
		if(this.isEmptyRange(-1871706616)) {
			return "";
		}
		StringBuilder builder = new StringBuilder(this.length(1341213467));

		for(int i = this.startIndex * 1745629377; i < this.endIndex * -175834659; ++i) {
			Character ch = this.text.getCell(i, -1947703328).ch;
			builder.append(ch.charValue());
		}

		return builder.toString();
	}
	
	boolean needsRefresh(int key) {
		if(text.getScrollOffset(376340443) == 2)
			return true;
		else if(text.getScrollOffset(1446758383) == 1) {
			if(!text.wrapEnabled)
				return true;
			if(endIndex * -175834659 - 1 != key)
				return true;			
		}	
		return false;
	}
	
	/**
	 * Same rules as isSpecialChar with key 0; isTerminator, isSeparator and isDelimiter repeat
	 * them.
	 */
	boolean isBoundary(ColorPalette cell) {
		if(text.scrollOffset * -1491878675 == 2) {
			return true;
		}
		if(text.scrollOffset * -1491878675 == 0) {
			return false;
		}
		if(text.getLastCell((byte) 2) != cell) {
			return true;
		}
		return false;
	}
	
	boolean isTerminator(ColorPalette cell) {
		if(text.scrollOffset * -1491878675 == 2) {
			return true;
		}
		else if(text.scrollOffset * -1491878675 == 0) {
			return false;
		}
		else if(text.getLastCell((byte) 2) != cell) {
			return true;
		}
		return false;
	}
	
	boolean isSeparator(ColorPalette cell) {
		if(text.scrollOffset * -1491878675 == 2) {
			return true;
		}
		else if(text.scrollOffset * -1491878675 == 0) {
			return false;
		}
		else if(text.getLastCell((byte) 2) != cell) {
			return true;
		}
		return false;
	}
	
	boolean isDelimiter(ColorPalette cell) {
		if(text.scrollOffset * -1491878675 == 2) {
			return true;
		}
		else if(text.scrollOffset * -1491878675 == 0) {
			return false;
		}
		else if(text.getLastCell((byte) 2) != cell) {
			return true;
		}
		return false;
	}
	
	/**
	 * Same as charWidth (its twin): the advance width of the span's last character.
	 */
	int getWidth(byte key) {
		try {
			if(isEmptyRange(-976413338)) {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return 0;
			}
			ColorPalette cell = text.getCell(endIndex * -175834659 - 1, -1519818755);
			if(cell.ch == '\n') {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return 0;
			}
			if(isSpecialChar(this, cell, (byte) 0)) {
				if(key >= 7) {
					throw new IllegalStateException();
				}
				return text.font.advances[42];				
			}
			else {
				int i = text.font.advances[cell.ch];
				if(0 == i) {
					if(key >= 7) {
						throw new IllegalStateException();
					}
					if('\t' == cell.ch) {
						if(key >= 7) {
							throw new IllegalStateException();
						}
						return text.font.advances[32] * 3;
					}
					else {
						return text.font.advances[32];
					}					
				}
				else {
					return i;
				}
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.aq(" + ')');
		}
	}
	
	/**
	 * Same shape as isSpecialChar, but it tests maxWidth for 2 and wrapCount for 0 before
	 * comparing with the layout's last cell.
	 */
	boolean isLineEnd(ColorPalette cell, byte key) {		
		try {
			if(text.maxWidth * -1491878675 == 2) {
				if(key != 0) {
					throw new IllegalStateException();
				}
				else {
					return true;
				}
			}
			else if(text.wrapCount * -1491878675 == 0) {
				return false;
			}
			else if(text.getLastCell((byte) 2) != cell) {
				if(key != 0) {
					throw new IllegalStateException();
				}
				else {
					return true;
				}
			}
			else {
				return false;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.ap(" + ')');
		}
	}
	
	/**
	 * Same shape as isLastLine, but the mode comes from alignedOffsetFromMode and removeCharOnly,
	 * and index is compared with startIndex * -175834659 - 1.
	 */
	boolean isWrapPoint(int index, int key) {
		try {
			if(text.alignedOffsetFromMode(1770966594) != 2) {
				if(key != -1925327790) {
					throw new IllegalStateException();
				}
				else if(text.removeCharOnly(-361544518) == 1) {
					if(!text.wrapEnabled) {
						return true;
					}
					else {
						if(startIndex * -175834659 - 1 != index) {
							if(key != -1925327790) {
								throw new IllegalStateException();
							}
							else {
								return true;
							}
						}
						else {
							return false;
						}
					}
				}
				else {
					return false;
				}
			}
			else {
				return true;
			}
		} catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "rh.aw(" + ')');
		}
		
	}
	
}
