/*
 * Describes a widget entry that reads a name, a short value and a mode byte from a ByteBuffer2,
 * then hands them to a ScriptEvent as a ClanMember2. Each of the three readers expects the same
 * field order: a flag byte, an optional long, the nullable string, the unsigned short, the signed
 * byte, and a trailing long. Each of the three writers copies the decoded fields into the member
 * it adds. A static helper decides whether a Player's animation sequence is restarted, kept or
 * replaced, based on the sequence's restart mode and its weight.
 */
package unnamed;

public class ActionEntry extends WidgetNode {

    String target;

    int ticks;

    byte mode;

    final WidgetGroup outer;

    static final int LIMIT = 4;
    
    static int tally;
    
    static int pending;

    static final int MAGIC = 1076101519;

    public static final int FLAG = 1;
    
    /**
     * If seq matches the player's current sequence and is not -1, the current sequence's
     * restartMode decides the action: mode 1 rewinds the frame and sets a new delay, mode 2 only
     * clears the delay, and any other mode changes nothing. Otherwise the requested sequence is
     * installed. Passing -1 always takes that branch, so -1 is set as the sequence and the frame
     * and delay are reset.
     */
    static void applyAction(Player on, final int seq, final int delay, final int guard) {
        try {
            // Read before the branch because both the restart mode and the weight comparison below
            // use the current sequence's definition.
            AnimSequence animSeq = on.sequence.getSequence(-1813894053);
            if (seq == SequenceState.getSequenceIdOf(on.sequence, 1944190682) && -1 != seq) {
                if (guard != -1492584916) {
                    throw new IllegalStateException();
                }
                final int action = animSeq.restartMode * 500891711;
                if (action == 1) {
                    if (guard != -1492584916) {
                        throw new IllegalStateException();
                    }
                    on.sequence.resetFrame(1994968958);
                    on.sequenceDelay = delay * -419453733;
                }
                if (action == 2) {
                    if (guard != -1492584916) {
                        throw new IllegalStateException();
                    }
                    SequenceState.clearDelayOf(on.sequence, (byte) 19);
                }
            }
            else {
                if (-1 != seq) {
                    if (guard != -1492584916) {
                        // In this branch a mismatched guard returns quietly instead of throwing,
                        // so the sequence is left untouched.
                        return;
                    }
                    if (SequenceState.hasSequence(on.sequence, 1384128776)) {
                        // Despite its name, prevAnimSeq holds the definition of the requested seq,
                        // not the current one.
                        final AnimSequence prevAnimSeq = GlobalState.getAnimSequence(seq, -2132652828);
                        // Both weights pass through the same multiplier before comparison. For
                        // example, requested weight 3 against current weight 5 returns and keeps
                        // the current animation. Equal weights fall through, so the new sequence
                        // replaces the old one.
                        if (prevAnimSeq.weight * -1143323137 < animSeq.weight * -1143323137) {
                            return;
                        }
                        if (guard != -1492584916) {
                            throw new IllegalStateException();
                        }
                    }
                }
                on.sequence.setSequence(seq, 835822580);
                on.sequence.resetFrame(801956639);
                on.sequenceDelay = delay * -419453733;
                // Records the player's path length at the moment the sequence starts.
                on.sequencePathLength = on.pathLength * 105677597;
            }
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gv.ih(" + ')');
        }
    }
    
    @Override
    void writeAlt(final ScriptEvent ev) {
        ClanMember2 mem = new ClanMember2();
        mem.nameHolder = new NameText(this.target);
        mem.world = 1589959073 * this.ticks;
        mem.rankId = this.mode;
        ev.addMember(mem, 200099919);
    }

    public static boolean isReady(final ComponentList list) {
        return list.contents.isReady(1345959209);
    }
    
    @Override
    void writeTo(final ScriptEvent ev, final int arg1) {
        try {
            ClanMember2 mem = new ClanMember2();
            mem.nameHolder = new NameText(this.target);
            mem.world = 1589959073 * this.ticks;
            mem.rankId = this.mode;
            ev.addMember(mem, 200099919);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gv.aw(" + ')');
        }
    }

    @Override
    void readLegacy(final ByteBuffer2 buf) {
        // A flag of 255 means no long follows. Any other value adjusts buf.offset by a fixed
        // amount and then reads a long, which is discarded.
        if (buf.readUnsignedByte((byte) -19) != 255) {
            buf.offset -= -290410379;
            buf.readLong((byte) 5);
        }
        // The string may be absent, so target can end up null, and NameText receives whatever is
        // stored here.
        this.target = ByteBuffer2.readNullableString(buf, -1144971874);
        this.ticks = buf.readUnsignedShort(-669031803) * -1131010061;
        this.mode = buf.readByte(-849942937);
        // This trailing long is consumed only to keep the buffer position aligned with the next
        // record. Its value is not kept.
        buf.readLong((byte) 5);
    }

    @Override
    void readPayload(final ByteBuffer2 buf) {
        if (buf.readUnsignedByte((byte) 2) != 255) {
            buf.offset -= -290410379;
            buf.readLong((byte) 5);
        }
        this.target = ByteBuffer2.readNullableString(buf, -1797825958);
        this.ticks = buf.readUnsignedShort(-791774666) * -1131010061;
        this.mode = buf.readByte(-1966287413);
        buf.readLong((byte) 5);
    }

    @Override
    void writeDefault(final ScriptEvent ev) {
        ClanMember2 mem = new ClanMember2();
        mem.nameHolder = new NameText(this.target);
        mem.world = 1589959073 * this.ticks;
        mem.rankId = this.mode;
        ev.addMember(mem, 200099919);
    }

    ActionEntry(final WidgetGroup outer) {
        this.target = null;
        this.outer = outer;
    }
    
    /**
     * Returns a new four-element array on each call, so callers can modify it without affecting
     * other callers.
     */
    public static Orientation2[] getKinds(final byte arg0) {
		try {
			return new Orientation2[] {
		        Orientation2.ZERO,
		        Orientation2.NEGATIVE,
		        Orientation2.ONE,
		        Orientation2.TWO };
		}
		catch (RuntimeException exception) {
			throw ErrorWrapper.wrap(exception, "gv.at(" + ')');
		}
	}
    
    @Override
    void readVersion(ByteBuffer2 buf, final int ver) {
        try {
            if (buf.readUnsignedByte((byte) -77) != 255) {
                // When the flag is not 255 and ver differs from the expected value, this returns
                // after consuming only the flag byte. The fields keep their previous values.
                if (ver != 1665789280) {
                    return;
                }
                buf.offset -= -290410379;
                buf.readLong((byte) 5);
            }
            this.target = ByteBuffer2.readNullableString(buf, -2081471634);
            this.ticks = buf.readUnsignedShort(966763593) * -1131010061;
            this.mode = buf.readByte(-945873360);
            buf.readLong((byte) 5);
        }
        catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "gv.af(" + ')');
        }
    }

}
