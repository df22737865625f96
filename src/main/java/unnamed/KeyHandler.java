/*
 * Routes key codes and typed characters to the TextEditor of the current ArrayUtil session. The
 * modifier flags ctrlDown and altDown are set when a bound code 81 or 82 arrives through
 * matchesIndexed or matchesInt, and are cleared by the other int-taking matches methods. Those
 * flags pick between two editor calls for each code in the dispatch switches. The session setters
 * close any different current session first, then may queue a ChangeMessage carrying the loader's
 * varcStrs through LinkedDeque.addFirstOf and set the buffer flag true; the close paths clear the
 * field, may queue a similar message, and set the flag false. Two static helpers sit alongside: an
 * in-place rotation of a TypedList and a quicksort that keeps a key array paired with a name
 * array.
 */
package unnamed;

/**
 * Of the ValueTest overrides here, only matchesIndexed, matchesInt, matchesChar,
 * matchesCharWithInt and matchesCharOnly reach the editor; matchesOrdinal, matchesIndex,
 * matchesCode and matchesPair only clear modifier flags, and matchesFlag, matchesToggle,
 * matchesNegated and matchesBool always return false.
 */
public class KeyHandler implements ValueTest {

	/**
	 * Current session whose editor receives input, or null when none is attached; the input
	 * methods that read it return false at once when it is null.
	 */
	ArrayUtil session;
	/**
	 * Set true when matchesIndexed or matchesInt receives a bound code 81, and set false when
	 * matchesOrdinal, matchesIndex, matchesCode or matchesPair receives 81; the dispatchers pass
	 * it on to most navigation calls.
	 */
	boolean ctrlDown;
	/**
	 * Same life cycle as ctrlDown, driven by code 82; in the dispatchers it picks which of two
	 * editor calls a code runs.
	 */
	boolean altDown;
	final static int LIMIT = 20;

	/**
	 * Returns false when there is no session, when getEditor gives null or when isDirty is false;
	 * otherwise every listed code returns true even when altDown is off and nothing runs, so code
	 * 65 without altDown still counts as handled, and any unlisted code returns false.
	 */
	boolean handleKey(int inputCode) {
		if (null == this.session) {
			return false;
		}
		TextEditor buffer = this.session.getEditor(1802424320);
		if ((buffer == null) || (!buffer.isDirty((byte) 57))) {
			return false;
		}
		switch (inputCode) {
			case 65: {
				if (this.altDown) {
					buffer.cut(ClipboardHelper.getClipboard(195320137), (byte) 110);
				}
				return true;
			}
			case 66: {
				if (this.altDown) {
					buffer.copyChecked(ClipboardHelper.getClipboard(195320137), -1785151938);
				}
				return true;
			}
			case 67: {
				if (this.altDown) {
					buffer.pasteFromClipboard(ClipboardHelper.getClipboard(195320137), -1462148289);
				}
				return true;
			}
			case 48: {
				if (this.altDown) {
					buffer.selectAll((byte) 1);
				}
				return true;
			}
			case 84: {
				// Input mode 0, or ctrlDown together with a true hasMultipleLinesChecked, hands
				// '\n' to isValidRangeStaticAlt, the same call the character methods use for typed
				// characters; every other case sends varcInts and ends the session.
				if (buffer.getInputMode(1649879270) == 0) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', -1979373321);
				}
				else if ((this.ctrlDown) && (buffer.hasMultipleLinesChecked(-376404446))) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', 808950138);
				}
				else {
					// This branch reads loader.varcInts directly, so it requires the session to have
					// a loader.
					MapLoader loader = this.session.getExtended((byte) -82);
					ChangeMessage response = new ChangeMessage();
					response.setSession(this.session, 1067971411);
					response.setPayload(loader.varcInts, -1734244997);
					// The message is built from this.session before closeSession runs, because
					// closeSession sets the field to null and setSession would otherwise receive
					// null.
					LinkedDeque.addFirstOf(StringSetting.getClientState(1423218284), response);
					closeSession(-21260151);
				}
				return true;
			}
			case 85: {
				if (this.altDown) {
					buffer.deleteWordBeforeChecked(1842370280);
				}
				else {
					buffer.backspaceChecked(1676937903);
				}
				return true;
			}
			// Code 13 ends the session with no modifier test and still reports the key as handled.
			case 13: {
				closeSession(1626158174);
				return true;
			}
			// For the navigation codes 96 to 105, altDown chooses between two editor calls and
			// ctrlDown is passed through as an argument to whichever one runs.
			case 96: {
				if (this.altDown) {
					buffer.moveWordLeftChecked(this.ctrlDown, 2019905229);
				}
				else {
					TextEditor.extendRightStatic3(buffer, this.ctrlDown, (byte) 9);
				}
				return true;
			}
			case 97: {
				if (this.altDown) {
					buffer.moveWordRightChecked(this.ctrlDown, 87808905);
				}
				else {
					TextEditor.extendRightStatic2(buffer, this.ctrlDown, (byte) 69);
				}
				return true;
			}
			case 98: {
				if (this.altDown) {
					buffer.scrollUpChecked(1975473423);
				}
				else {
					buffer.moveLineUpChecked(this.ctrlDown, (byte) 34);
				}
				// Code 98 with altDown scrolls through scrollUpChecked and takes no ctrlDown
				// argument; without altDown, moveLineUpChecked receives ctrlDown.
				return true;
			}
			case 99: {
				if (this.altDown) {
					buffer.scrollDownChecked((byte) -14);
				}
				else {
					TextEditor.moveLineDownOf(buffer, this.ctrlDown, -392693831);
				}
				return true;
			}
			case 102: {
				if (this.altDown) {
					TextEditor.moveToStartStatic(buffer, this.ctrlDown, -1407496267);
				}
				else {
					buffer.extendLeftLineStatic(this.ctrlDown, 1718768430);
				}
				return true;
			}
			case 103: {
				if (this.altDown) {
					TextEditor.moveToEndOf(buffer, this.ctrlDown, (short) 255);
				}
				else {
					TextEditor.moveToLineEndOf(buffer, this.ctrlDown, -670723987);
				}
				return true;
			}
			case 104: {
				if (this.altDown) {
					buffer.moveToViewTopChecked(this.ctrlDown, -394390632);
				}
				else {
					buffer.pageUpChecked(this.ctrlDown, 925719750);
				}
				return true;
			}
			// Code 101 is a delete case like 85, so it takes no ctrlDown; altDown switches from
			// the single-character call to the word call.
			case 101: {
				if (this.altDown) {
					buffer.deleteWordAfterChecked(-2053725733);
				}
				else {
					buffer.deleteNextCharChecked((byte) -85);
				}
				return true;
			}
			case 105: {
				if (this.altDown) {
					buffer.moveToViewBottomChecked(this.ctrlDown, 1601872458);
				}
				else {
					buffer.pageDownChecked(this.ctrlDown, 1689295119);
				}
				return true;
			}
		}
		// Codes with no case fall out of the switch here and are reported as not handled.
		return false;
	}

	/**
	 * Returns the field as it stands, null when no session is attached; the check argument is not
	 * read, and getActiveSession and getCurrentSession return the same field.
	 */
	public ArrayUtil getSession(int check) {
		try {
			return this.session;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.an(" + ')');
		}
	}

	/**
	 * A new handler starts with no session and both modifier flags off, so every input method
	 * returns false until a session is attached.
	 */
	public KeyHandler() {
		this.ctrlDown = false;
		this.altDown = false;
		this.session = null;
	}

	/**
	 * Ends the current session; every setter in this class routes through it before replacing a
	 * session, as do code 13 and the fallback branch of code 84.
	 */
	public void closeSession(int check) {
		try {
			// With no session there is nothing to close; only the exact check value -164865144
			// throws here, and none of the calls in this class passes that value.
			if (this.session == null) {
				if (check != -164865144) {
				}
				else {
					throw new IllegalStateException();
				}
				return;
			}
			MapLoader loader = this.session.getExtended((byte) -71);
			// The old session is kept in a local and the field is cleared before any further call,
			// so everything invoked below already sees no session while the message still names
			// the old one.
			ArrayUtil previous = this.session;
			this.session = null;
			// Without a loader the session is dropped with no message, and the buffer flag is left
			// unchanged.
			if (loader == null) {
				return;
			}
			// A varcStrs message is queued only when isSelecting is true and varcStrs is non-null;
			// the attach methods queue theirs on the opposite isSelecting result.
			if (loader.buffer.isSelecting(1740673703)) {
				if (check != -164865144) {
				}
				else {
					throw new IllegalStateException();
				}
				if (loader.varcStrs != null) {
					if (check != -164865144) {
					}
					else {
						throw new IllegalStateException();
					}
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(previous, 1403497876);
					msg.setPayload(loader.varcStrs, 125546287);
					LinkedDeque.addFirstOf(StringSetting.getClientState(1561121208), msg);
				}
			}
			// setFlag false runs whenever a loader exists, whether or not a message was queued;
			// the attach methods set the same flag true.
			TextEditor.setFlag(loader.buffer, false, 1793814127);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ae(" + ')');
		}
	}

	/**
	 * A check of 12 or more throws on every path that has a session. Codes 82 and 81 set altDown
	 * and ctrlDown, and any other code goes through dispatchKey, but only when
	 * charIndex.hasBinding is true. The return value comes from applyBinding whether or not the
	 * code was bound.
	 */
	@Override
	public boolean matchesIndexed(int keyCode, byte check) {
		try {
			if (null == this.session) {
				if (check >= 12) {
					throw new IllegalStateException();
				}
				return false;
			}
			CharIndex charIndex = this.session.getCharIndex(1020557716);
			if (null == charIndex) {
				if (check >= 12) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (charIndex.hasBinding(keyCode, -634771801)) {
				if (check >= 12) {
					throw new IllegalStateException();
				}
				switch (keyCode) {
					case 82: {
						this.altDown = true;
						break;
					}
					case 81: {
						this.ctrlDown = true;
						break;
					}
					default: {
						// -215907699 is below dispatchKey's threshold of -101599352, so that
						// method's checks never throw for this call.
						boolean matched = dispatchKey(this, keyCode, -215907699);
						if (matched) {
							if (check >= 12) {
								throw new IllegalStateException();
							}
							// Clipping is applied only when dispatchKey reports the code as
							// handled, so codes it does not list leave the session unclipped.
							Clipping.applyClip(this.session, 1853994895);
						}
					}
				}
			}
			return charIndex.applyBinding(keyCode, -1858810601);
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.af(" + ')');
		}
	}

	/**
	 * A different non-null session first closes the current one, so the old session's message and
	 * its setFlag false happen before the field changes. Attaching the same session again skips
	 * the close but still runs the loader steps, so each repeat can queue another message. A null
	 * argument just closes the current session.
	 */
	public void attachSession(ArrayUtil newSession) {
		if (null != newSession) {
			if (newSession != this.session) {
				closeSession(2113198389);
				this.session = newSession;
			}
			MapLoader loader = newSession.getExtended((byte) -37);
			if (null != loader) {
				// The message is queued when isSelecting is false and varcStrs is non-null;
				// setFlag true then runs for any session with a loader.
				if ((!loader.buffer.isSelecting(1740673703)) && (loader.varcStrs != null)) {
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(newSession, 1006058396);
					msg.setPayload(loader.varcStrs, -669742900);
					LinkedDeque.addFirstOf(StringSetting.getClientState(1024938184), msg);
				}
				TextEditor.setFlag(loader.buffer, true, 2097696321);
			}
		}
		else {
			closeSession(1512579223);
		}
	}

	/**
	 * Always returns false and does nothing with either argument.
	 */
	@Override
	public boolean matchesFlag(boolean flag, byte check) {
		try {
			return false;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ac(" + ')');
		}
	}

	/**
	 * Typed characters are passed on only when there is a session, CharFilter.accepts allows the
	 * character, an editor exists with isDirty true, and getCharIndex is non-null; any failed
	 * guard returns false.
	 */
	@Override
	public boolean matchesChar(char ch) {
		if (this.session == null) {
			return false;
		}
		if (!CharFilter.accepts(ch, -466963377)) {
			return false;
		}
		TextEditor buffer = this.session.getEditor(2076556538);
		if ((buffer == null) || (!buffer.isDirty((byte) 75))) {
			return false;
		}
		CharIndex charIndex = this.session.getCharIndex(1020557716);
		if (null == charIndex) {
			return false;
		}
		// The && short-circuit means isValidRangeStaticAlt is called only after tryConsume returns
		// true, and clipping runs only when both are true; the result is consumeChar's answer
		// either way.
		if ((CharIndex.tryConsume(charIndex, ch, 1822213525))
				&& (TextEditor.isValidRangeStaticAlt(buffer, ch, -14331010))) {
			Clipping.applyClip(this.session, 1853994895);
		}
		return charIndex.consumeChar(ch, (byte) 5);
	}

	/**
	 * Same path as matchesChar, but a check of 1328565469 or more throws on each branch once there
	 * is a session, so callers must pass a smaller value.
	 */
	@Override
	public boolean matchesCharWithInt(char ch, int check) {
		try {
			if (this.session == null) {
				if (check >= 1328565469) {
					throw new IllegalStateException();
				}
				return false;
			}
			if (!CharFilter.accepts(ch, -466963377)) {
				if (check >= 1328565469) {
					throw new IllegalStateException();
				}
				return false;
			}
			TextEditor buffer = this.session.getEditor(1010299213);
			if (buffer != null) {
				if (check >= 1328565469) {
					throw new IllegalStateException();
				}
				// When isDirty is false, control falls past this block to the threshold test and
				// then returns false.
				if (buffer.isDirty((byte) 47)) {
					CharIndex charIndex = this.session.getCharIndex(1020557716);
					if (null == charIndex) {
						if (check >= 1328565469) {
							throw new IllegalStateException();
						}
						return false;
					}
					if ((CharIndex.tryConsume(charIndex, ch, 1540016245))
							&& (TextEditor.isValidRangeStaticAlt(buffer, ch, 635454943))) {
						if (check >= 1328565469) {
							throw new IllegalStateException();
						}
						Clipping.applyClip(this.session, 1853994895);
					}
					return charIndex.consumeChar(ch, (byte) 5);
				}
				if (check >= 1328565469) {
					throw new IllegalStateException();
				}
			}
			return false;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.at(" + ')');
		}
	}

	/**
	 * Only codes 82 and 81 change anything, turning altDown or ctrlDown off; the result is always
	 * false, and matchesIndex, matchesCode and matchesPair do the same.
	 */
	@Override
	public boolean matchesOrdinal(int keyCode) {
		switch (keyCode) {
			case 82: {
				this.altDown = false;
				break;
			}
			case 81: {
				this.ctrlDown = false;
				break;
			}
		}
		return false;
	}

	@Override
	public boolean matchesIndex(int keyCode) {
		switch (keyCode) {
			case 82: {
				this.altDown = false;
				break;
			}
			case 81: {
				this.ctrlDown = false;
				break;
			}
		}
		return false;
	}

	/**
	 * Always returns false with no side effect.
	 */
	@Override
	public boolean matchesToggle(boolean flag) {
		return false;
	}

	/**
	 * Same guards and steps as matchesChar, with different constants passed to getEditor and the
	 * editor calls.
	 */
	@Override
	public boolean matchesCharOnly(char ch) {
		if (this.session == null) {
			return false;
		}
		if (!CharFilter.accepts(ch, -466963377)) {
			return false;
		}
		TextEditor buffer = this.session.getEditor(295362076);
		if ((buffer == null) || (!buffer.isDirty((byte) 40))) {
			return false;
		}
		CharIndex charIndex = this.session.getCharIndex(1020557716);
		if (null == charIndex) {
			return false;
		}
		if ((CharIndex.tryConsume(charIndex, ch, 1549750670))
				&& (TextEditor.isValidRangeStaticAlt(buffer, ch, -992118821))) {
			Clipping.applyClip(this.session, 1853994895);
		}
		return charIndex.consumeChar(ch, (byte) 5);
	}

	/**
	 * Static dispatcher used by matchesIndexed and matchesInt; it maps codes to editor calls the
	 * same way handleKey does and returns true for every listed code.
	 */
	public static boolean dispatchKey(KeyHandler handler, int keyCode, int check) {
		if (handler == null) {
			handler.dispatchKeyInternal(keyCode, keyCode);
		}
		try {
			if (null == handler.session) {
				return false;
			}
			TextEditor buffer = handler.session.getEditor(2030713759);
			if (buffer != null) {
				// Once an editor exists, any check of -101599352 or more throws, so callers must
				// pass a smaller value; matchesIndexed passes -215907699 and matchesInt passes
				// -1809382024, both below it.
				if (check >= -101599352) {
					throw new IllegalStateException();
				}
				// If isDirty is false the method skips the switch, reaches the same threshold test
				// and returns false.
				if (buffer.isDirty((byte) 92)) {
					switch (keyCode) {
						case 65: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.cut(ClipboardHelper.getClipboard(195320137), (byte) 20);
							}
							return true;
						}
						case 66: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.copyChecked(ClipboardHelper.getClipboard(195320137), -1785151938);
							}
							return true;
						}
						case 67: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.pasteFromClipboard(ClipboardHelper.getClipboard(195320137), -1452509408);
							}
							return true;
						}
						// Code 48 runs selectAll with no threshold test, unlike the other modifier
						// branches in this switch.
						case 48: {
							if (handler.altDown) {
								buffer.selectAll((byte) 1);
							}
							return true;
						}
						case 84: {
							if (buffer.getInputMode(-1358302221) == 0) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.isValidRangeStaticAlt(buffer, '\n', -221029225);
							}
							else if ((handler.ctrlDown)
									&& (buffer.hasMultipleLinesChecked(845097221))) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.isValidRangeStaticAlt(buffer, '\n', 1617344778);
							}
							else {
								// As in handleKey, this branch reads loader.varcInts directly and
								// closes the session after queuing the message.
								MapLoader loader = handler.session.getExtended((byte) -60);
								ChangeMessage msg = new ChangeMessage();
								msg.setSession(handler.session, 1520678639);
								msg.setPayload(loader.varcInts, -1558633438);
								LinkedDeque.addFirstOf(StringSetting.getClientState(1070036193), msg);
								// The session has already been read for the message, so closing it
								// afterwards leaves the message pointing at the session that was
								// active.
								handler.closeSession(1235407919);
							}
							return true;
						}
						case 85: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.deleteWordBeforeChecked(-2103855859);
							}
							else {
								buffer.backspaceChecked(2098154087);
							}
							return true;
						}
						// Code 13 closes the session and reports the key as handled regardless of
						// the modifier flags.
						case 13: {
							handler.closeSession(368839229);
							return true;
						}
						case 96: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveWordLeftChecked(handler.ctrlDown, 683280644);
							}
							else {
								TextEditor.extendRightStatic3(buffer, handler.ctrlDown, (byte) 64);
							}
							return true;
						}
						case 97: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveWordRightChecked(handler.ctrlDown, 87808905);
							}
							else {
								TextEditor.extendRightStatic2(buffer, handler.ctrlDown,
										(byte) 69);
							}
							return true;
						}
						case 98: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.scrollUpChecked(1975473423);
							}
							else {
								buffer.moveLineUpChecked(handler.ctrlDown, (byte) 35);
							}
							return true;
						}
						case 99: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.scrollDownChecked((byte) -122);
							}
							else {
								TextEditor.moveLineDownOf(buffer, handler.ctrlDown,
										760732685);
							}
							return true;
						}
						case 102: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.moveToStartStatic(buffer, handler.ctrlDown, -1077868888);
							}
							else {
								buffer.extendLeftLineStatic(handler.ctrlDown, 1862911269);
							}
							return true;
						}
						case 103: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.moveToEndOf(buffer, handler.ctrlDown,
										(short) 255);
							}
							else {
								TextEditor.moveToLineEndOf(buffer, handler.ctrlDown,
										1596957136);
							}
							return true;
						}
						case 104: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveToViewTopChecked(handler.ctrlDown, 308259660);
							}
							else {
								buffer.pageUpChecked(handler.ctrlDown, -108915423);
							}
							return true;
						}
						case 101: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.deleteWordAfterChecked(-1930270542);
							}
							else {
								buffer.deleteNextCharChecked((byte) -43);
							}
							return true;
						}
						case 105: {
							if (handler.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveToViewBottomChecked(handler.ctrlDown, 1601872458);
							}
							else {
								buffer.pageDownChecked(handler.ctrlDown, -1972273666);
							}
							return true;
						}
					}
					return false;
				}
				if (check >= -101599352) {
					throw new IllegalStateException();
				}
			}
			return false;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ay(" + ')');
		}
	}

	/**
	 * Always returns false, as does matchesBool.
	 */
	@Override
	public boolean matchesNegated(boolean flag) {
		return false;
	}

	@Override
	public boolean matchesBool(boolean flag) {
		return false;
	}

	/**
	 * Performs the same steps as closeSession without a check argument: it clears the field first,
	 * then, when a loader exists, queues varcStrs if isSelecting is true and sets the flag false.
	 */
	public void releaseSession() {
		if (this.session == null) {
			return;
		}
		MapLoader loader = this.session.getExtended((byte) -123);
		ArrayUtil previous = this.session;
		this.session = null;
		if (loader == null) {
			return;
		}
		if ((loader.buffer.isSelecting(1740673703)) && (loader.varcStrs != null)) {
			ChangeMessage msg = new ChangeMessage();
			msg.setSession(previous, 1947859309);
			msg.setPayload(loader.varcStrs, -1752859020);
			LinkedDeque.addFirstOf(StringSetting.getClientState(1686175899), msg);
		}
		TextEditor.setFlag(loader.buffer, false, 2024501374);
	}

	/**
	 * Returns the field directly, null when detached.
	 */
	public ArrayUtil getActiveSession() {
		return this.session;
	}

	@Override
	public boolean matchesCode(int keyCode) {
		switch (keyCode) {
			case 82: {
				this.altDown = false;
				break;
			}
			case 81: {
				this.ctrlDown = false;
				break;
			}
		}
		return false;
	}

	/**
	 * A bound code 82 or 81 sets a flag elsewhere, and this clears it again; the check argument is
	 * not read and the result is always false.
	 */
	@Override
	public boolean matchesPair(int keyCode, int check) {
		try {
			switch (keyCode) {
				case 82: {
					this.altDown = false;
					break;
				}
				case 81: {
					this.ctrlDown = false;
					break;
				}
			}
			return false;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.aw(" + ')');
		}
	}

	/**
	 * Same steps as attachSession. Each of these setters passes its own value to closeSession,
	 * none equal to -164865144, so closing never throws from here.
	 */
	public void setSession(ArrayUtil newSession) {
		if (null != newSession) {
			if (newSession != this.session) {
				closeSession(-1888360158);
				this.session = newSession;
			}
			MapLoader loader = newSession.getExtended((byte) -71);
			if (null != loader) {
				if ((!loader.buffer.isSelecting(1740673703)) && (loader.varcStrs != null)) {
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(newSession, 980974389);
					msg.setPayload(loader.varcStrs, -1942385764);
					LinkedDeque.addFirstOf(StringSetting.getClientState(1699470095), msg);
				}
				TextEditor.setFlag(loader.buffer, true, 2060724690);
			}
		}
		else {
			closeSession(-143331231);
		}
	}

	/**
	 * With a non-null session, a check of 1 or more returns before anything changes; a null
	 * session is still closed whatever the check is.
	 */
	public void attachSessionChecked(ArrayUtil newSession, byte check) {
		try {
			if (null != newSession) {
				if (check >= 1) {
					return;
				}
				if (newSession != this.session) {
					if (check >= 1) {
						return;
					}
					closeSession(1330826342);
					this.session = newSession;
				}
				MapLoader loader = newSession.getExtended((byte) -55);
				if (null != loader) {
					if (!loader.buffer.isSelecting(1740673703)) {
						if (check >= 1) {
							throw new IllegalStateException();
						}
						if (loader.varcStrs != null) {
							ChangeMessage msg = new ChangeMessage();
							msg.setSession(newSession, 1373706741);
							msg.setPayload(loader.varcStrs, -1703613647);
							LinkedDeque.addFirstOf(StringSetting.getClientState(1814775302), msg);
						}
					}
					TextEditor.setFlag(loader.buffer, true, 2071560041);
				}
			}
			else {
				closeSession(1177891287);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ar(" + ')');
		}
	}

	/**
	 * Another accessor for the same session field.
	 */
	public ArrayUtil getCurrentSession() {
		return this.session;
	}

	/**
	 * Same as matchesIndexed without its check argument: bound codes 82 and 81 set the flags,
	 * other bound codes go through dispatchKey with -1809382024, and applyBinding gives the
	 * result.
	 */
	@Override
	public boolean matchesInt(int keyCode) {
		if (null == this.session) {
			return false;
		}
		CharIndex charIndex = this.session.getCharIndex(1020557716);
		if (null == charIndex) {
			return false;
		}
		if (charIndex.hasBinding(keyCode, -634771801)) {
			switch (keyCode) {
				case 82: {
					this.altDown = true;
					break;
				}
				case 81: {
					this.ctrlDown = true;
					break;
				}
				default: {
					boolean matched = dispatchKey(this, keyCode, -1809382024);
					if (matched) {
						Clipping.applyClip(this.session, 1853994895);
					}
				}
			}
		}
		return charIndex.applyBinding(keyCode, 1077498553);
	}

	/**
	 * Same steps as attachSession: close a different session, store the new one, queue varcStrs
	 * when isSelecting is false, then set the flag true.
	 */
	public void bindSession(ArrayUtil newSession) {
		if (null != newSession) {
			if (newSession != this.session) {
				closeSession(-385461843);
				this.session = newSession;
			}
			MapLoader loader = newSession.getExtended((byte) -19);
			if (null != loader) {
				if ((!loader.buffer.isSelecting(1740673703)) && (loader.varcStrs != null)) {
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(newSession, 1935650311);
					msg.setPayload(loader.varcStrs, 1207102627);
					LinkedDeque.addFirstOf(StringSetting.getClientState(2019805102), msg);
				}
				TextEditor.setFlag(loader.buffer, true, 1775457806);
			}
		}
		else {
			closeSession(-98653222);
		}
	}

	/**
	 * Handles the same codes with the same calls as handleKey, only in a different case order, so
	 * the results match for every code.
	 */
	boolean dispatchKeyDirect(int keyCode) {
		if (null == this.session) {
			return false;
		}
		TextEditor buffer = this.session.getEditor(92681647);
		if ((buffer == null) || (!buffer.isDirty((byte) 80))) {
			return false;
		}
		switch (keyCode) {
			case 84: {
				if (buffer.getInputMode(340741021) == 0) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', 679335988);
				}
				else if ((this.ctrlDown) && (buffer.hasMultipleLinesChecked(792731118))) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', -785012218);
				}
				else {
					MapLoader loader = this.session.getExtended((byte) -93);
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(this.session, 1532753971);
					msg.setPayload(loader.varcInts, -1868842046);
					LinkedDeque.addFirstOf(StringSetting.getClientState(1951218472), msg);
					closeSession(844347317);
				}
				return true;
			}
			case 85: {
				if (this.altDown) {
					buffer.deleteWordBeforeChecked(576325298);
				}
				else {
					buffer.backspaceChecked(1621067128);
				}
				return true;
			}
			case 13: {
				closeSession(-1311999692);
				return true;
			}
			case 96: {
				if (this.altDown) {
					buffer.moveWordLeftChecked(this.ctrlDown, -232999719);
				}
				else {
					TextEditor.extendRightStatic3(buffer, this.ctrlDown, (byte) -34);
				}
				return true;
			}
			case 97: {
				if (this.altDown) {
					buffer.moveWordRightChecked(this.ctrlDown, 87808905);
				}
				else {
					TextEditor.extendRightStatic2(buffer, this.ctrlDown, (byte) 69);
				}
				return true;
			}
			case 98: {
				if (this.altDown) {
					buffer.scrollUpChecked(1975473423);
				}
				else {
					buffer.moveLineUpChecked(this.ctrlDown, (byte) 58);
				}
				return true;
			}
			case 99: {
				if (this.altDown) {
					buffer.scrollDownChecked((byte) -31);
				}
				else {
					TextEditor.moveLineDownOf(buffer, this.ctrlDown, 863260663);
				}
				return true;
			}
			case 102: {
				if (this.altDown) {
					TextEditor.moveToStartStatic(buffer, this.ctrlDown, -1070810324);
				}
				else {
					buffer.extendLeftLineStatic(this.ctrlDown, -2125691692);
				}
				return true;
			}
			case 103: {
				if (this.altDown) {
					TextEditor.moveToEndOf(buffer, this.ctrlDown, (short) 255);
				}
				else {
					TextEditor.moveToLineEndOf(buffer, this.ctrlDown, -1953050052);
				}
				return true;
			}
			case 104: {
				if (this.altDown) {
					buffer.moveToViewTopChecked(this.ctrlDown, 143091562);
				}
				else {
					buffer.pageUpChecked(this.ctrlDown, -810260264);
				}
				return true;
			}
			case 101: {
				if (this.altDown) {
					buffer.deleteWordAfterChecked(-1981381978);
				}
				else {
					buffer.deleteNextCharChecked((byte) -101);
				}
				return true;
			}
			case 105: {
				if (this.altDown) {
					buffer.moveToViewBottomChecked(this.ctrlDown, 1601872458);
				}
				else {
					buffer.pageDownChecked(this.ctrlDown, -2021644843);
				}
				return true;
			}
			case 65: {
				if (this.altDown) {
					buffer.cut(ClipboardHelper.getClipboard(195320137), (byte) 16);
				}
				return true;
			}
			case 66: {
				if (this.altDown) {
					buffer.copyChecked(ClipboardHelper.getClipboard(195320137), -1785151938);
				}
				return true;
			}
			case 67: {
				if (this.altDown) {
					buffer.pasteFromClipboard(ClipboardHelper.getClipboard(195320137), -559542651);
				}
				return true;
			}
			case 48: {
				if (this.altDown) {
					buffer.selectAll((byte) 1);
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * Static form of releaseSession; handler must be non-null because its session field is read
	 * first.
	 */
	public static void clearSession(KeyHandler handler) {
		if (handler.session == null) {
			return;
		}
		MapLoader loader = handler.session.getExtended((byte) -50);
		ArrayUtil previous = handler.session;
		handler.session = null;
		if (loader == null) {
			return;
		}
		if ((loader.buffer.isSelecting(1740673703)) && (loader.varcStrs != null)) {
			ChangeMessage msg = new ChangeMessage();
			msg.setSession(previous, 864035076);
			msg.setPayload(loader.varcStrs, 2124071362);
			LinkedDeque.addFirstOf(StringSetting.getClientState(1724022999), msg);
		}
		TextEditor.setFlag(loader.buffer, false, 1733449752);
	}

	// Rotates the list's elements by the given distance using three in-place reversals.
	public static void rotateArray(TypedList list, int distance, byte check) {
		try {
			// Runs before the count is read, so any exception from validateEntry is wrapped below
			// with nothing rotated.
			SceneItemLayer.validateEntry(list, null, true, 1346880902);
			int count = list.count(1771498025);
			// Zero or one element has nothing to rotate.
			if (count <= 1) {
				if (check <= 1) {
					return;
				}
			}
			else {
				// Java's % keeps the sign of distance, so a negative result is raised into range:
				// count 5 with distance -3 gives -3 and then 2, and distance 7 gives 2 directly.
				int shift = distance % count;
				// A shift of 0 is a whole number of turns, and the order stays as it is.
				if (0 == shift) {
					if (check <= 1) {
						throw new IllegalStateException();
					}
					return;
				}
				if (shift < 0) {
					shift += count;
				}
				// Each element type has its own reverseRange, applied to the array that intsOf,
				// getLongs or getObjects returns for the list.
				if (list.type == ValueType.INTEGER) {
					if (check <= 1) {
						throw new IllegalStateException();
					}
					int[] ints = TypedList.intsOf(list, 1192999187);
					// Reverse everything, then the first shift elements, then the rest:
					// [a,b,c,d,e] with shift 2 becomes [e,d,c,b,a], then [d,e,c,b,a], then
					// [d,e,a,b,c], so each element moves two places right and wraps around.
					Vector3.reverseRange(ints, 0, count - 1, (short) -30226);
					Vector3.reverseRange(ints, 0, shift - 1, (short) -32031);
					Vector3.reverseRange(ints, shift, count - 1, (short) -23707);
				}
				else if (ValueType.LONG == list.type) {
					long[] longs = list.getLongs(-394353580);
					ColorPalette.reverseRange(longs, 0, count - 1, 1412765109);
					ColorPalette.reverseRange(longs, 0, shift - 1, 1412765109);
					ColorPalette.reverseRange(longs, shift, count - 1, 1412765109);
				}
				else {
					Object[] objects = list.getObjects(-1614686739);
					ClanMember2.reverseRange(objects, 0, count - 1, -1711867357);
					ClanMember2.reverseRange(objects, 0, shift - 1, -1711867357);
					ClanMember2.reverseRange(objects, shift, count - 1, -1711867357);
				}
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.au(" + ')');
		}
	}

	/**
	 * Static form of handleKey for a given handler, which must be non-null; each code takes the
	 * same branch and returns the same result as in handleKey.
	 */
	public static boolean dispatchKeyStatic(KeyHandler handler, int keyCode) {
		if (null == handler.session) {
			return false;
		}
		TextEditor buffer = handler.session.getEditor(-985847125);
		if ((buffer == null) || (!buffer.isDirty((byte) 113))) {
			return false;
		}
		switch (keyCode) {
			case 65: {
				if (handler.altDown) {
					buffer.cut(ClipboardHelper.getClipboard(195320137), (byte) 126);
				}
				return true;
			}
			case 66: {
				if (handler.altDown) {
					buffer.copyChecked(ClipboardHelper.getClipboard(195320137), -1785151938);
				}
				return true;
			}
			case 67: {
				if (handler.altDown) {
					buffer.pasteFromClipboard(ClipboardHelper.getClipboard(195320137), -1766001943);
				}
				return true;
			}
			case 48: {
				if (handler.altDown) {
					buffer.selectAll((byte) 1);
				}
				return true;
			}
			case 84: {
				if (buffer.getInputMode(-494812390) == 0) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', -1940591342);
				}
				else if ((handler.ctrlDown) && (buffer.hasMultipleLinesChecked(-1339639419))) {
					TextEditor.isValidRangeStaticAlt(buffer, '\n', -830192256);
				}
				else {
					MapLoader loader = handler.session.getExtended((byte) -121);
					ChangeMessage msg = new ChangeMessage();
					msg.setSession(handler.session, 1057010254);
					msg.setPayload(loader.varcInts, 1940592946);
					LinkedDeque.addFirstOf(StringSetting.getClientState(1994004583), msg);
					handler.closeSession(745847880);
				}
				return true;
			}
			case 85: {
				if (handler.altDown) {
					buffer.deleteWordBeforeChecked(1470766766);
				}
				else {
					buffer.backspaceChecked(2081661329);
				}
				return true;
			}
			case 13: {
				handler.closeSession(-1402403894);
				return true;
			}
			case 96: {
				if (handler.altDown) {
					buffer.moveWordLeftChecked(handler.ctrlDown, 1841581105);
				}
				else {
					TextEditor.extendRightStatic3(buffer, handler.ctrlDown, (byte) -113);
				}
				return true;
			}
			case 97: {
				if (handler.altDown) {
					buffer.moveWordRightChecked(handler.ctrlDown, 87808905);
				}
				else {
					TextEditor.extendRightStatic2(buffer, handler.ctrlDown, (byte) 69);
				}
				return true;
			}
			case 98: {
				if (handler.altDown) {
					buffer.scrollUpChecked(1975473423);
				}
				else {
					buffer.moveLineUpChecked(handler.ctrlDown, (byte) 12);
				}
				return true;
			}
			case 99: {
				if (handler.altDown) {
					buffer.scrollDownChecked((byte) -76);
				}
				else {
					TextEditor.moveLineDownOf(buffer, handler.ctrlDown, -47013701);
				}
				return true;
			}
			case 102: {
				if (handler.altDown) {
					TextEditor.moveToStartStatic(buffer, handler.ctrlDown, -933723375);
				}
				else {
					buffer.extendLeftLineStatic(handler.ctrlDown, -1065483658);
				}
				return true;
			}
			case 103: {
				if (handler.altDown) {
					TextEditor.moveToEndOf(buffer, handler.ctrlDown, (short) 255);
				}
				else {
					TextEditor.moveToLineEndOf(buffer, handler.ctrlDown, -1847766751);
				}
				return true;
			}
			case 104: {
				if (handler.altDown) {
					buffer.moveToViewTopChecked(handler.ctrlDown, -1371001033);
				}
				else {
					buffer.pageUpChecked(handler.ctrlDown, -1596513872);
				}
				return true;
			}
			case 101: {
				if (handler.altDown) {
					buffer.deleteWordAfterChecked(-2140824783);
				}
				else {
					buffer.deleteNextCharChecked((byte) -42);
				}
				return true;
			}
			case 105: {
				if (handler.altDown) {
					buffer.moveToViewBottomChecked(handler.ctrlDown, 1601872458);
				}
				else {
					buffer.pageDownChecked(handler.ctrlDown, 1100631854);
				}
				return true;
			}
		}
		return false;
	}

	// Quicksorts the names in [low, high], moving each paired key along with its name.
	public static void quickSortPairs(String[] names, long[] keys, int low, int high,
			byte check) {
		try {
			// Ranges of zero or one element are left as they are, and recursion stops here.
			if (low < high) {
				// A check of 1 or more returns without sorting; both recursive calls pass negative
				// values, so the inner levels always proceed.
				if (check >= 1) {
					return;
				}
				int i = low;
				int j = high;
				// The middle slot is used as the pivot; for low 0 and high 2 this is slot 1.
				int l = (high + low) / 2;
				// The pivot is swapped to slot high, and the key at the same slots is swapped too,
				// so names[n] and keys[n] stay paired through every move.
				String pivot = names[l];
				names[l] = names[j];
				names[j] = pivot;
				long pivotKey = keys[l];
				keys[l] = keys[j];
				keys[j] = pivotKey;
				// Slot i marks where the next name that belongs before the pivot is placed;
				// everything in [low, i) has already been placed there.
				for (int k = low; k < j; k++) {
					// With a null pivot every name is moved to the left part. With a non-null
					// pivot, null names are skipped and stay to the right of it.
					if (pivot != null) {
						if ((names[k] != null)
								&& (names[k].compareTo(pivot) < (k & 0x1))) {
							if (check >= 1) {
								throw new IllegalStateException();
							}
						}
						else {
							continue;
						}
					}
					// The swap moves the name and its key together, then advances i.
					String swapName = names[k];
					names[k] = names[i];
					names[i] = swapName;
					long swapKey = keys[k];
					keys[k] = keys[i];
					keys[i++] = swapKey;
				}
				// The pivot goes into slot i and the name that was there moves to high, so the
				// pivot lands in its final place; for [c,a,b] the pivot a ends at slot 0, giving
				// [a,b,c].
				names[j] = names[i];
				names[i] = pivot;
				keys[j] = keys[i];
				keys[i] = pivotKey;
				// The two sides exclude slot i; the right side runs to j, which still equals high.
				quickSortPairs(names, keys, low, i - 1, (byte) -41);
				quickSortPairs(names, keys, i + 1, j, (byte) -55);
			}
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ap(" + ')');
		}
	}

	/**
	 * Runs the same session, editor and isDirty guards and the same check threshold of -101599352
	 * as dispatchKey, then switches on the code; for each case, the branch that runs and the flag
	 * passed on are the ones written there.
	 */
	boolean dispatchKeyInternal(int keyCode, int check) {
		try {
			if (null == this.session) {
				return false;
			}
			TextEditor buffer = this.session.getEditor(2030713759);
			if (buffer != null) {
				if (check >= -101599352) {
					throw new IllegalStateException();
				}
				if (buffer.isDirty((byte) 92)) {
					switch (keyCode) {
						case 65: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.cut(ClipboardHelper.getClipboard(195320137), (byte) 20);
							}
							return true;
						}
						case 66: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.copyChecked(ClipboardHelper.getClipboard(195320137), -1785151938);
							}
							return true;
						}
						case 67: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.pasteFromClipboard(ClipboardHelper.getClipboard(195320137), -1452509408);
							}
							return true;
						}
						case 48: {
							if (this.altDown) {
								buffer.selectAll((byte) 1);
							}
							return true;
						}
						case 84: {
							if (buffer.getInputMode(-1358302221) == 0) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.isValidRangeStaticAlt(buffer, '\n', -221029225);
							}
							else if ((this.altDown) && (buffer.hasMultipleLinesChecked(845097221))) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.isValidRangeStaticAlt(buffer, '\n', 1617344778);
							}
							else {
								// As in the other dispatchers, the loader's varcInts is read and
								// the message queued before closeSession clears the field.
								MapLoader loader = this.session.getExtended((byte) -60);
								ChangeMessage msg = new ChangeMessage();
								msg.setSession(this.session, 1520678639);
								msg.setPayload(loader.varcInts, -1558633438);
								LinkedDeque.addFirstOf(StringSetting.getClientState(1070036193), msg);
								closeSession(1235407919);
							}
							return true;
						}
						case 85: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.deleteWordBeforeChecked(-2103855859);
							}
							else {
								buffer.backspaceChecked(2098154087);
							}
							return true;
						}
						case 13: {
							// Code 13 closes the session and reports the key as handled without
							// reading either modifier flag.
							closeSession(368839229);
							return true;
						}
						case 96: {
							if (this.ctrlDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveWordRightChecked(this.altDown, 683280644);
							}
							else {
								TextEditor.extendRightStatic3(buffer, this.altDown, (byte) 64);
							}
							return true;
						}
						case 97: {
							if (this.ctrlDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveWordLeftChecked(this.ctrlDown, 87808905);
							}
							else {
								TextEditor.extendRightStatic2(buffer, this.altDown, (byte) 69);
							}
							return true;
						}
						case 98: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.scrollUpChecked(1975473423);
							}
							else {
								buffer.moveLineUpChecked(this.ctrlDown, (byte) 35);
							}
							return true;
						}
						case 99: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.scrollDownChecked((byte) -122);
							}
							else {
								TextEditor.moveLineDownOf(buffer, this.altDown, 760732685);
							}
							return true;
						}
						case 102: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.moveToStartStatic(buffer, this.ctrlDown, -1077868888);
							}
							else {
								buffer.moveWordRightChecked(this.altDown, 1862911269);
							}
							return true;
						}
						case 103: {
							if (this.ctrlDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								TextEditor.moveToEndOf(buffer, this.altDown, (short) 255);
							}
							else {
								TextEditor.moveToLineEndOf(buffer, this.altDown, 1596957136);
							}
							return true;
						}
						case 104: {
							if (this.ctrlDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.pageDownChecked(this.ctrlDown, 308259660);
							}
							else {
								buffer.pageUpChecked(this.ctrlDown, -108915423);
							}
							return true;
						}
						case 101: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.deleteWordAfterChecked(-1930270542);
							}
							else {
								buffer.deleteNextCharChecked((byte) -43);
							}
							return true;
						}
						case 105: {
							if (this.altDown) {
								if (check >= -101599352) {
									throw new IllegalStateException();
								}
								buffer.moveToViewBottomChecked(this.ctrlDown, 1601872458);
							}
							else {
								buffer.pageDownChecked(this.ctrlDown, -1972273666);
							}
							return true;
						}
					}
					return false;
				}
				if (check >= -101599352) {
					throw new IllegalStateException();
				}
			}
			return false;
		}
		catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "kj.ay(" + ')');
		}
	}
}
