/*
 * Tracks two time spans, a third timing value and four counters, and writes them as seven values
 * through ByteBuffer2.putShortStatic2. A start recorded by setStampValue or setStampWithValue is
 * closed by finishTimer or one of its static or inline copies. That close stores the gap as
 * elapsedTicks, advances updateCount and sets dirty. stamp and stampStart record endStamp, and
 * captureElapsed, updateElapsed and their static forms turn that gap into totalTime. Numeric
 * fields are read back through multiplier constants and, where written, stored through paired
 * ones, so new code must use the same pairs. The file also holds client-wide helpers for the entry
 * table, a pending item selection and masked pixel blending.
 */
package unnamed;

public class TimerState {
	/** set once a measurement has finished */
	public boolean dirty = false;
	/**
	 * Start time in stored form. Timing code reads it by multiplying by 5152616498439631411L and
	 * skips timing when that product is -1. New starts are stored as the timestamp times
	 * -2550443249181746949L.
	 */
	long startStamp;
	/**
	 * End time in stored form, read through -8444671973689126785L and written through
	 * 2767566149330644863L. The capture methods skip their work when the read value is -1.
	 */
	long endStamp;
	/**
	 * Set by the finish methods already multiplied by -675440816958706337L. The writers read it
	 * back through 6715840556874542751L.
	 */
	long elapsedTicks;
	/**
	 * Written as the third value by each writer, read through 5837439338484093793L with the same
	 * /10 and clamp as the other timing values.
	 */
	long lastTime;
	/**
	 * Set by the capture methods multiplied by 2487207847207710953L. The writers read it back
	 * through -3256971789739317415L.
	 */
	long totalTime;
	int level;
	int stage;
	int updateCount;
	int flagBits;

	// mark end timestamp as “unset” and start as “unset”
	public TimerState() {
		// Each stamp field gets the same constant that its finish or capture method writes back
		// after use, so a fresh timer and one just finished hold the same stamp values.
		endStamp = -2767566149330644863L;
		startStamp = 2550443249181746949L;
		elapsedTicks = 0L;
		totalTime = 0L;
		lastTime = 0L;
		level = 0;
		stage = 0;
		updateCount = 0;
		flagBits = 0;
	}

	/**
	 * Records the current timestamp as the start and stores the given value.
	 */
	public void setStampWithValue(int count, int itemId) {
		try {
			// record the current timestamp to measure duration
			startStamp = Base37Codec.nextTimestamp(-1682751225) * -2550443249181746949L;
			// level is kept multiplied by 1684481875. The writers multiply it by -1357269797 when
			// emitting it.
			level = 1684481875 * count;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.at(" + ')');
		}
	}

	public void finishTimerDefault() {
		finishTimer((byte) -1);
	}

	public void finishTimer(byte flags) {
		try {
			// if we had a valid start time, finish it
			if (-1L != 5152616498439631411L * startStamp) {
				// elapsedTicks is the current timestamp minus the read start. For example, a start
				// of 1000 and a now of 1250 give 250, which is then stored in encoded form.
				elapsedTicks = (Base37Codec.nextTimestamp(-1682751225)
						- 5152616498439631411L * startStamp)
						* -675440816958706337L;
				// Putting back the constructor's value returns startStamp to the state it had
				// before any start was recorded.
				startStamp = 2550443249181746949L;
			}
			// updateCount is kept in stored form, so the step is a constant added to that form.
			// The writers read it through 792333441.
			updateCount += 1782723457;
			dirty = true;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.ac(" + ')');
		}
	}

	/**
	 * Runs finishTimer and wraps any failure with the tag "pa.aq(", on top of finishTimer's own
	 * wrapping.
	 */
	public void finishTimerQuiet(int irrelevant) {
		try {
			finishTimer((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.aq(" + ')');
		}
	}

	/**
	 * Repeats finishTimer's body inline, without wrapping exceptions.
	 */
	public void finishTimerNow() {
		if (-1L != 5152616498439631411L * startStamp) {
			elapsedTicks = (Base37Codec.nextTimestamp(-1682751225)
					- 5152616498439631411L * startStamp)
					* -675440816958706337L;
			startStamp = 2550443249181746949L;
		}
		updateCount += 1782723457;
		dirty = true;
	}

	public void stamp(byte irrelevant) {
		try {
			// Records only the end stamp. totalTime is filled in later by one of the capture
			// methods.
			endStamp = Base37Codec.nextTimestamp(-1682751225) * 2767566149330644863L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.af(" + ')');
		}
	}

	public static void stampNow(TimerState self) {
		if (self == null) {
			self.finishTimerNow();
		}
		// Performs the same store as stamp, reached through a static call.
		self.endStamp = Base37Codec.nextTimestamp(-1682751225) * 2767566149330644863L;
	}

	public void setStampValue(int count) {
		startStamp = Base37Codec.nextTimestamp(-1682751225) * -2550443249181746949L;
		level = 1684481875 * count;
	}

	public void captureElapsed() {
		// totalTime becomes now minus the read endStamp. endStamp is then put back to its
		// constructor value, mirroring the start and finish pair.
		if (-8444671973689126785L * endStamp != -1L) {
			totalTime = (Base37Codec.nextTimestamp(-1682751225)
					- endStamp * -8444671973689126785L)
					* 2487207847207710953L;
			endStamp = -2767566149330644863L;
		}
	}

	public static void updateElapsedStatic(TimerState self, byte irrelevant) {
		if (self == null) {
			self.updateElapsed(irrelevant);
		}
		try {
			// Static form of updateElapsed, using the same "pa.aw(" tag on failure.
			if (-8444671973689126785L * self.endStamp != -1L) {
				self.totalTime = (Base37Codec.nextTimestamp(-1682751225)
						- self.endStamp * -8444671973689126785L)
						* 2487207847207710953L;
				self.endStamp = -2767566149330644863L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.aw(" + ')');
		}
	}

	/**
	 * Same as captureElapsed.
	 */
	public void updateElapsed(byte irrelevant) {
		try {
			if (-8444671973689126785L * endStamp != -1L) {
				totalTime = (Base37Codec.nextTimestamp(-1682751225)
						- endStamp * -8444671973689126785L)
						* 2487207847207710953L;
				endStamp = -2767566149330644863L;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.aw(" + ')');
		}
	}

	public static void resetStatic(TimerState self) {
		if (self == null) {
			self.finishNow();
		}
		// Performs the same totalTime capture as captureElapsed on self. level, stage and the
		// counters are left unchanged.
		if (-8444671973689126785L * self.endStamp != -1L) {
			self.totalTime = (Base37Codec.nextTimestamp(-1682751225)
					- self.endStamp * -8444671973689126785L)
					* 2487207847207710953L;
			self.endStamp = -2767566149330644863L;
		}
	}

	public void stampStart() {
		endStamp = Base37Codec.nextTimestamp(-1682751225) * 2767566149330644863L;
	}

	public void finishNow() {
		finishTimer((byte) -1);
	}

	public void writeTo(ByteBuffer2 buf) {
		// Example: a read totalTime of 123456 becomes 12345 and is written as is. 700000 becomes
		// 70000 and is clamped to 65535, and a negative result is written as 0.
		long total = -3256971789739317415L * totalTime / 10L;
		if (total < 0L) total = 0L;
		else if (total > 65535L) total = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) total, 1617813401);

		long elapsed = elapsedTicks * 6715840556874542751L / 10L;
		if (elapsed < 0L) elapsed = 0L;
		else if (elapsed > 65535L) elapsed = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) elapsed, 1945959320);

		long last = lastTime * 5837439338484093793L / 10L;
		if (last < 0L) last = 0L;
		else if (last > 65535L) last = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) last, -826891469);

		// The four counters go out without the /10 and without the 0..65535 clamp applied to the
		// three timing values above.
		ByteBuffer2.putShortStatic2(buf, level * -1357269797, 1747635564);

		ByteBuffer2.putShortStatic2(buf, stage * 1988686483, 1634821369);
		ByteBuffer2.putShortStatic2(buf, updateCount * 792333441, 1503899720);
		ByteBuffer2.putShortStatic2(buf, flagBits * -1632527543, -150560256);
	}

	// static variant for writing out a TimerState
	public static void writeTimer(TimerState timer, ByteBuffer2 buf, int version) {
		if (timer == null) {
			timer.writeTimerFull(buf, version);
			return;
		}
		try {
			long total = -3256971789739317415L * timer.totalTime / 10L;
			if (total < 0L) {
				// A clamp is allowed only when version equals 1720703541. Any other version turns
				// an out-of-range total into an IllegalStateException, wrapped with "pa.ao(".
				if (version != 1720703541) throw new IllegalStateException();
				total = 0L;
			} else if (total > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				total = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) total, 1368954832);

			long elapsed = timer.elapsedTicks * 6715840556874542751L / 10L;
			if (elapsed < 0L) {
				// A negative elapsed value is clamped to 0 whatever the version, unlike the other
				// two timing values.
				elapsed = 0L;
			} else if (elapsed > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				elapsed = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) elapsed, 1289791292);

			long last = 5837439338484093793L * timer.lastTime / 10L;
			if (last < 0L) {
				// For a negative lastTime with any other version, the method returns after two
				// values. The last five values are not written, and the buffer receives a shorter
				// record.
				if (version != 1720703541) return;
				else last = 0L;
			} else if (last > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				last = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) last, -299176169);

			ByteBuffer2.putShortStatic2(buf, timer.level * -1357269797, 1857566525);
			ByteBuffer2.putShortStatic2(buf, timer.stage * 1988686483, 985088482);
			ByteBuffer2.putShortStatic2(buf, timer.updateCount * 792333441, 71929439);
			ByteBuffer2.putShortStatic2(buf, timer.flagBits * -1632527543, -111451100);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.ao(" + ')');
		}
	}

	// instance variant for writing out a TimerState
	public void writeTimerFull(ByteBuffer2 buf, int version) {
		// The layout here matches writeTimer: totalTime, elapsedTicks and lastTime, then level,
		// stage, updateCount and flagBits.
		try {
			long total = -3256971789739317415L * totalTime / 10L;
			if (total < 0L) {
				if (version != 1720703541) throw new IllegalStateException();
				total = 0L;
			} else if (total > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				total = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) total, 1368954832);

			long elapsed = elapsedTicks * 6715840556874542751L / 10L;
			if (elapsed < 0L) {
				elapsed = 0L;
			} else if (elapsed > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				elapsed = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) elapsed, 1289791292);

			long last = 5837439338484093793L * lastTime / 10L;
			if (last < 0L) {
				// The version rules match writeTimer: a negative lastTime under another version
				// ends the write after two values.
				if (version != 1720703541) return;
				else last = 0L;
			} else if (last > 65535L) {
				if (version != 1720703541) throw new IllegalStateException();
				last = 65535L;
			}
			ByteBuffer2.putShortStatic2(buf, (int) last, -299176169);

			ByteBuffer2.putShortStatic2(buf, level * -1357269797, 1857566525);
			ByteBuffer2.putShortStatic2(buf, stage * 1988686483, 985088482);
			ByteBuffer2.putShortStatic2(buf, updateCount * 792333441, 71929439);
			ByteBuffer2.putShortStatic2(buf, flagBits * -1632527543, -111451100);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.ao(" + ')');
		}
	}

	public void writeMeta(ByteBuffer2 buf) {
		// Produces the same output as writeTo, with no version checks and no wrapping.
		long total = -3256971789739317415L * totalTime / 10L;
		if (total < 0L) total = 0L;
		else if (total > 65535L) total = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) total, 523998131);

		long elapsed = elapsedTicks * 6715840556874542751L / 10L;
		if (elapsed < 0L) elapsed = 0L;
		else if (elapsed > 65535L) elapsed = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) elapsed, -205050730);

		long last = lastTime * 5837439338484093793L / 10L;
		if (last < 0L) last = 0L;
		else if (last > 65535L) last = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) last, 1889301533);

		ByteBuffer2.putShortStatic2(buf, level * -1357269797, 949069885);
		ByteBuffer2.putShortStatic2(buf, stage * 1988686483, 1633688372);
		ByteBuffer2.putShortStatic2(buf, updateCount * 792333441, -737337110);
		ByteBuffer2.putShortStatic2(buf, flagBits * -1632527543, 180044825);
	}

	/**
	 * The first three values match writeTo. level, stage and flagBits use the same multipliers, so
	 * the output matches for the same state.
	 */
	public void writeCompact(ByteBuffer2 buf) {
		long total = -3256971789739317415L * totalTime / 10L;
		if (total < 0L) total = 0L;
		else if (total > 65535L) total = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) total, -698372710);

		long elapsed = elapsedTicks * 6715840556874542751L / 10L;
		if (elapsed < 0L) elapsed = 0L;
		else if (elapsed > 65535L) elapsed = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) elapsed, 2052951595);

		long last = lastTime * 5837439338484093793L / 10L;
		if (last < 0L) last = 0L;
		else if (last > 65535L) last = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) last, 1259166763);

		ByteBuffer2.putShortStatic2(buf, level * -1357269797, 240355435);
		ByteBuffer2.putShortStatic2(buf, stage * 1988686483, -63496603);
		ByteBuffer2.putShortStatic2(buf, updateCount * 792333441, 1275626538);
		ByteBuffer2.putShortStatic2(buf, flagBits * -1632527543, 531579976);
	}

	/**
	 * timer must be non-null. level, stage and flagBits are scaled as in writeTo.
	 */
	public static void writeTimerFields(TimerState timer, ByteBuffer2 buf) {
		long total = -3256971789739317415L * timer.totalTime / 10L;
		if (total < 0L) total = 0L;
		else if (total > 65535L) total = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) total, -49398771);

		long elapsed = timer.elapsedTicks * 6715840556874542751L / 10L;
		if (elapsed < 0L) elapsed = 0L;
		else if (elapsed > 65535L) elapsed = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) elapsed, -101117549);

		long last = timer.lastTime * 5837439338484093793L / 10L;
		if (last < 0L) last = 0L;
		else if (last > 65535L) last = 65535L;
		ByteBuffer2.putShortStatic2(buf, (int) last, -38092828);

		ByteBuffer2.putShortStatic2(buf, timer.level * -1357269797, 61573510);
		ByteBuffer2.putShortStatic2(buf, timer.stage * 1988686483, 700501221);
		ByteBuffer2.putShortStatic2(buf, timer.updateCount * 792333441, 52854209);
		ByteBuffer2.putShortStatic2(buf, timer.flagBits * -1632527543, 1086581956);
	}

	// clears the dirty flag and level
	public void resetState(int irrelevant) {
		try {
			// resetState clears level while resetFlags clears stage. Neither touches the timing
			// fields or updateCount.
			dirty = false;
			level = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.ap(" + ')');
		}
	}

	// clears the dirty flag and stage
	public static void resetFlags(TimerState self, int irrelevant) {
		if (self == null) {
			self.resetState(irrelevant);
			return;
		}
		try {
			// Clears stage rather than level, so this method and resetState are not
			// interchangeable.
			self.dirty = false;
			self.stage = 0;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.ap(" + ')');
		}
	}

	/**
	 * updateCount advances by the same 1782723457 used by finishTimer.
	 */
	public static void finishTimerStatic(TimerState self) {
		if (self == null) {
			self.finishTimerDefault();
		}
		// Follows the same steps as finishTimer, without wrapping exceptions.
		if (-1L != 5152616498439631411L * self.startStamp) {
			self.elapsedTicks = (Base37Codec.nextTimestamp(-1682751225)
					- 5152616498439631411L * self.startStamp)
					* -675440816958706337L;
			self.startStamp = 2550443249181746949L;
		}
		self.updateCount += 1782723457;
		self.dirty = true;
	}

	// stores an entry in the client's entry table if the entry is accepted
	static final void putTableEntry(int index, String title, String text, int kind, int value1, int value2,
			int value3, int value4, int category, int guard) {
		try {
			// While client.entryUpdatesBlocked is set, the call returns at once whatever the guard
			// is.
			if (client.entryUpdatesBlocked) {
				if (guard == -1741000023) {
					return;
				}
				return;
			}
			// EntryRules.isAccepted judges the pair of category and kind. A rejected entry is
			// dropped without touching the table.
			if (!EntryRules.isAccepted(category, kind, 1522979898)) {
				if (guard == -1741000023) {
					throw new IllegalStateException();
				}
				return;
			}
			if (index >= 0) {
				if (guard == -1741000023) {
					throw new IllegalStateException();
				}
				// Only an index inside entries is stored. Negative or too-large indexes leave the
				// try with nothing written.
				if (index < client.entryTable.entries.length) {
					if (null == client.entryTable.entries[index]) {
						if (guard == -1741000023) {
							throw new IllegalStateException();
						}
						// Slots are filled on first use, so a later call with the same index
						// updates the existing TableEntry instead of replacing it.
						client.entryTable.entries[index] = new TableEntry(false);
					}
					// A guard of -1741000023 never reaches this line, because every earlier path
					// either returns or throws for that value.
					client.entryTable.entries[index].update(title, text, kind, value1, value2, value3, value4, false,
							category, (byte) 0);
					return;
				}
				if (guard == -1741000023) {
					throw new IllegalStateException();
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.mp(" + ')');
		}
	}

	// handles the pending item selection
	static void refreshSelection(int irrelevant) {
		try {
			// Nothing happens unless client.itemSelectPending is set. The flag is cleared below,
			// so the work runs once per request.
			if (!client.itemSelectPending) {
				if (irrelevant <= -613264871) {
					throw new IllegalStateException();
				}
				return;
			}
			// The item is looked up by cacheStamp and selectedSlot, both read through their
			// multipliers, and the result may be null.
			ArrayUtil item = DownloadWorker.sharedLoader.getChild(
					ShapeType.cacheStamp * 785422869,
					1167624643 * client.selectedSlot,
					(byte) -5);
			// A ChangeMessage is built only when the item has a linkedId. It carries the item as
			// source and linkedId as arguments into CacheSlot.prepareStream.
			if (item != null && null != item.linkedId) {
				if (irrelevant <= -613264871) {
					throw new IllegalStateException();
				}
				ChangeMessage msg = new ChangeMessage();
				msg.source = item;
				msg.arguments = item.linkedId;
				CacheSlot.prepareStream(msg, (byte) -57);
			}
			// Selection state is reset before applySelection runs. applySelection receives item
			// even when the lookup returned null.
			client.selectedSlotId = -1999307245;
			client.itemSelectPending = false;
			Clipping.applySelection(item, 1853994895);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "pa.lu(" + ')');
		}
	}

	// alpha-blends a source pixel into the destination under a mask
	public static void blendPixel(RasterTarget dst, int[] dstPixels, float[] alpha, int i, int src, int srcA, int srcB, float maskVal) {
		int r_src = dst.pixels[src];
		// Red and blue are scaled together under 0xFF00FF and green alone under 0xFF00, so no
		// channel's product spills into the next. The >>8 treats srcB and srcA as weights out of
		// 256. Example: srcB 128 with source 0xFF8040 gives 0x7F0020 plus 0x4000, which is
		// 0x7F4020.
		int b_src = (((r_src & 0xFF00FF) * srcB >> 8) & 0xFF00FF)
				+ (((r_src & 0xFF00) * srcB >> 8) & 0xFF00);
		int r_dst = dstPixels[i];
		// The destination share, weighted by srcA, is added to the source share to form the
		// blended pixel.
		int b_dst = b_src
				+ (((r_dst & 0xFF00FF) * srcA >> 8) & 0xFF00FF)
				+ (((r_dst & 0xFF00) * srcA >> 8) & 0xFF00);
		// The mask built from colorMask and blendFactor picks, bit by bit, the blended value where
		// a bit is set and the old destination pixel where it is clear.
		int mask = dst.colorInfo.colorMask & RasterTarget.blendFactor(alpha[i], maskVal);
		dstPixels[i] = mask & b_dst | ~mask & r_dst;
	}
}
