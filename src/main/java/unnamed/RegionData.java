/*
 * Holds one region update: a scaled timestamp and revision, plus an ordered list of section
 * handlers parsed from a byte buffer. The constructor and the read variants consume a long, an
 * int, then a run of type bytes ended by 0. Each type byte picks a handler class, which reads its
 * own payload and is appended to entries. The apply variants check that the stored timestamp and
 * revision match a ClanData's sync values, pass each entry to handleEvent, and advance the clan's
 * revision, so reading must finish before applying. The file also has unrelated static helpers: a
 * node-cache lookup, an id check, a console command handler and a paired array write.
 */
package unnamed;

import java.util.ArrayList;

public class RegionData {

    /**
     * Stored as the int read from the buffer times 2032188651. The apply methods compare it only
     * after multiplying by 1465256899, so any new code that writes or compares it must use the
     * same factors.
     */
    public int revision;
    static final int MAGIC_PRIMARY = 1076101390;
    /**
     * Section handlers in the order they appeared in the buffer; the read methods append to it,
     * and the apply methods walk it with pollNext and pollCursor.
     */
    NodeList2 entries;
    /**
     * Stored as the long read from the buffer times 8862493680657066203L, and compared only after
     * multiplying by 6324853694559966035L against the clan's scaled syncTimestamp.
     */
    long timestamp;
    static final int MAGIC_SECONDARY = 1076101603;
    static final int SECTION_TYPE_1 = 1;
    static final int SECTION_TYPE_2 = 2;
    static final int SECTION_TYPE_3 = 3;
    static final int SECTION_TYPE_4 = 4;
    static final int SECTION_TYPE_5 = 5;
    static final int SECTION_TYPE_7 = 7;
    static final int SECTION_TYPE_12 = 12;
    static final int SECTION_TYPE_15 = 15;
    public static final int OPTION_72 = 72;
    public static final int OPTION_74 = 74;

    /**
     * Looks up an Element by id in the shared node cache and returns a scaled id from the element
     * before it. It returns -1 when the id is absent, or when the previous link is the null-node
     * sentinel, unless guard is 255, which throws in that case.
     */
    static int resolveSlot(int id, short guard) {
        try {
            Element element = (Element) ObjectCache.nodeCache.get(id);
            if (null == element) {
                return -1;
            } else if (ObjectCache.nullNode.sentinel == element.prev) {
                if (guard == 255) throw new IllegalStateException();
                else return -1;
            } else {
                // The result is the previous element's id multiplied by 1963197515, with int
                // overflow allowed; callers must undo or match this factor.
                return 1963197515 * ((Element) element.prev).id;
            }
        } catch (RuntimeException e) {
            // Any runtime failure, including a ClassCastException from a cache entry that is not
            // an Element, is rethrown through ErrorWrapper with a method tag added.
            throw ErrorWrapper.wrap(e, "fz.ao(" + ')');
        }
    }

    /**
     * Reads the header and then sections until a zero type byte, so the buffer position ends just
     * after that zero. With guard at or above 1711416179, types 3, 7, 12 and 13 stop the read
     * early and the other guarded types throw; the constructor passes 882958875, which reaches
     * none of these branches.
     */
    void read(ByteBuffer2 buf, int guard) {
        try {
            this.timestamp = buf.readLong((byte) 5) * 8862493680657066203L;
            this.revision = buf.readInt(1358414633) * 2032188651;

            // The first type byte is read before the loop test, so a buffer whose first type byte
            // is 0 leaves entries empty but still sets timestamp and revision.
            for (int sectionType = buf.readUnsignedByte((byte) -86); 0 != sectionType; sectionType = buf.readUnsignedByte((byte) -60)) {
                AbstractEventHandler section;
                // Types 6, 8, 9, 10, 11, 13 and 14 are matched by literal value and have no named
                // constant.
                if (sectionType == SECTION_TYPE_3) {
                    if (guard >= 1711416179) return;
                    section = new SectionEntry3(this);
                } else if (SECTION_TYPE_1 == sectionType) {
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new Archives(this);
                } else if (sectionType == 13) {
                    if (guard >= 1711416179) return;
                    section = new AngleEntry(this);
                } else if (SECTION_TYPE_4 == sectionType) {
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new SectionEntry4(this);
                } else if (6 == sectionType) {
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new ShiftEntry(this);
                } else if (sectionType == SECTION_TYPE_5) {
                    section = new CallbackHolder(this);
                } else if (sectionType == SECTION_TYPE_2) {
                    section = new SectionEntry2(this);
                } else if (sectionType == SECTION_TYPE_7) {
                    if (guard >= 1711416179) return;
                    section = new SpawnRecord(this);
                } else if (sectionType == 14) {
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new SectionEntry14(this);
                } else if (sectionType == 8) {
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new SlotState(this);
                } else if (9 == sectionType) {
                    section = new TimedState(this);
                } else if (sectionType == 10) {
                    section = new StringSetting(this);
                } else if (sectionType == 11) {
                    section = new PositionState(this);
                } else if (SECTION_TYPE_12 == sectionType) {
                    if (guard >= 1711416179) return;
                    section = new Settings(this);
                } else {
                    if (sectionType != SECTION_TYPE_15) {
                        // Any type byte outside the handled set (for example 16) aborts the read
                        // with a RuntimeException, which the outer catch wraps. Sections already
                        // appended stay in entries.
                        throw new RuntimeException("");
                    }
                    if (guard >= 1711416179) throw new IllegalStateException();
                    section = new TargetEntry(this);
                }

                // The handler must consume exactly its own payload here; the next byte is taken as
                // the following section's type.
                section.processInput(buf, -2943315);
                entries.linkLast(section);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fz.af(" + ')');
        }
    }

    /**
     * Returns true for ids 1002, 1003, 1004 and 1013 when guard is -1556025904, and false for any
     * other id. With a different guard, id 1002 still returns true, but any other id throws at the
     * first check.
     */
    static final boolean isSpecialId(int id, int guard) {
        try {
            if (id != 1002) {
                if (guard != -1556025904) throw new IllegalStateException();
                if (id != 1003) {
                    if (guard != -1556025904) throw new IllegalStateException();
                    if (id != 1004) {
                        if (id != 1013) return false;
                        if (guard != -1556025904) throw new IllegalStateException();
                    }
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fz.af(" + ')');
        }
    }

    /**
     * Static form of execute: throws unless the region's scaled timestamp and revision equal the
     * clan's scaled sync values, then hands each entry to the clan and bumps the clan's revision.
     */
    public static void applyAll(RegionData region, ClanData clan) {
        // Both sides are multiplied by different constants before comparing, so the check depends
        // on each side's stored scaling, not on raw equality of the fields.
        if (region.timestamp * 6324853694559966035L != clan.syncTimestamp * 5136877431086231005L || region.revision * 1465256899 != 1414997907 * clan.syncRevision) {
            throw new RuntimeException("");
        } else {
            for (AbstractEventHandler section = (AbstractEventHandler) region.entries.pollNext(); null != section; section = (AbstractEventHandler) NodeList2.pollCursor(region.entries)) {
                section.handleEvent(clan, 952398116);
            }

            // The increment is applied to the scaled field, so it changes the stored form by this
            // constant rather than by one.
            clan.syncRevision += 21696155;
        }
    }

    /**
     * Same as execute, but guard must be 50. Any other guard throws IllegalStateException once the
     * timestamp matches and before any entry is handled. A timestamp mismatch throws first,
     * whatever the guard.
     */
    public void apply(ClanData clan, byte guard) {
        try {
            if (this.timestamp * 6324853694559966035L != clan.syncTimestamp * 5136877431086231005L) {
                throw new RuntimeException("");
            } else if (guard != 50) {
                throw new IllegalStateException();
            } else if (1414997907 * clan.syncRevision != this.revision * 1465256899) {
                if (guard != 50) throw new IllegalStateException();
                else throw new RuntimeException("");
            } else {
                AbstractEventHandler section;
                // Entries are handled in the order they were read; a handler that throws stops the
                // walk, and the revision bump below is then skipped.
                for (section = (AbstractEventHandler) this.entries.pollNext(); null != section; section = (AbstractEventHandler) NodeList2.pollCursor(this.entries)) {
                    if (guard != 50) throw new IllegalStateException();
                    section.handleEvent(clan, 2108880901);
                }

                clan.syncRevision += 21696155;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fz.aw(" + ')');
        }
    }

    /**
     * Same parse as read without the guard branches: every known type builds its handler, and an
     * unknown type throws.
     */
    void readEntries(ByteBuffer2 buf) {
        this.timestamp = buf.readLong((byte) 5) * 8862493680657066203L;
        this.revision = buf.readInt(1358414633) * 2032188651;

        for (int sectionType = buf.readUnsignedByte((byte) -45); 0 != sectionType; sectionType = buf.readUnsignedByte((byte) -56)) {
            AbstractEventHandler section;
            if (sectionType == SECTION_TYPE_3) {
                section = new SectionEntry3(this);
            } else if (SECTION_TYPE_1 == sectionType) {
                section = new Archives(this);
            } else if (sectionType == 13) {
                section = new AngleEntry(this);
            } else if (SECTION_TYPE_4 == sectionType) {
                section = new SectionEntry4(this);
            } else if (6 == sectionType) {
                section = new ShiftEntry(this);
            } else if (sectionType == SECTION_TYPE_5) {
                section = new CallbackHolder(this);
            } else if (sectionType == SECTION_TYPE_2) {
                section = new SectionEntry2(this);
            } else if (sectionType == SECTION_TYPE_7) {
                section = new SpawnRecord(this);
            } else if (sectionType == 14) {
                section = new SectionEntry14(this);
            } else if (sectionType == 8) {
                section = new SlotState(this);
            } else if (9 == sectionType) {
                section = new TimedState(this);
            } else if (sectionType == 10) {
                section = new StringSetting(this);
            } else if (sectionType == 11) {
                section = new PositionState(this);
            } else if (SECTION_TYPE_12 == sectionType) {
                section = new Settings(this);
            } else {
                if (sectionType != SECTION_TYPE_15) {
                    throw new RuntimeException("");
                }

                section = new TargetEntry(this);
            }

            section.processInput(buf, 581393578);
            entries.linkLast(section);
        }

    }

    /**
     * Another copy of the unguarded parse, differing only in the values passed to the buffer reads
     * and to processInput.
     */
    void loadEntries(ByteBuffer2 buf) {
        this.timestamp = buf.readLong((byte) 5) * 8862493680657066203L;
        this.revision = buf.readInt(1358414633) * 2032188651;

        for (int sectionType = buf.readUnsignedByte((byte) -116); 0 != sectionType; sectionType = buf.readUnsignedByte((byte) -68)) {
            AbstractEventHandler section;
            if (sectionType == SECTION_TYPE_3) {
                section = new SectionEntry3(this);
            } else if (SECTION_TYPE_1 == sectionType) {
                section = new Archives(this);
            } else if (sectionType == 13) {
                section = new AngleEntry(this);
            } else if (SECTION_TYPE_4 == sectionType) {
                section = new SectionEntry4(this);
            } else if (6 == sectionType) {
                section = new ShiftEntry(this);
            } else if (sectionType == SECTION_TYPE_5) {
                section = new CallbackHolder(this);
            } else if (sectionType == SECTION_TYPE_2) {
                section = new SectionEntry2(this);
            } else if (sectionType == SECTION_TYPE_7) {
                section = new SpawnRecord(this);
            } else if (sectionType == 14) {
                section = new SectionEntry14(this);
            } else if (sectionType == 8) {
                section = new SlotState(this);
            } else if (9 == sectionType) {
                section = new TimedState(this);
            } else if (sectionType == 10) {
                section = new StringSetting(this);
            } else if (sectionType == 11) {
                section = new PositionState(this);
            } else if (SECTION_TYPE_12 == sectionType) {
                section = new Settings(this);
            } else {
                if (sectionType != SECTION_TYPE_15) {
                    throw new RuntimeException("");
                }

                section = new TargetEntry(this);
            }

            section.processInput(buf, -757860488);
            entries.linkLast(section);
        }

    }

    /**
     * Parses the header and sections from buf into the given region, appending to its existing
     * entries rather than replacing them.
     */
    public static void readInto(RegionData region, ByteBuffer2 buf) {
        if (null == region) {
            region.loadEntries(buf);
        }

        region.timestamp = buf.readLong((byte) 5) * 8862493680657066203L;
        region.revision = buf.readInt(1358414633) * 2032188651;

        for (int sectionType = buf.readUnsignedByte((byte) -83); 0 != sectionType; sectionType = buf.readUnsignedByte((byte) -46)) {
            AbstractEventHandler section;
            if (sectionType == SECTION_TYPE_3) {
                section = new SectionEntry3(region);
            } else if (SECTION_TYPE_1 == sectionType) {
                section = new Archives(region);
            } else if (sectionType == 13) {
                section = new AngleEntry(region);
            } else if (SECTION_TYPE_4 == sectionType) {
                section = new SectionEntry4(region);
            } else if (6 == sectionType) {
                section = new ShiftEntry(region);
            } else if (sectionType == SECTION_TYPE_5) {
                section = new CallbackHolder(region);
            } else if (sectionType == SECTION_TYPE_2) {
                section = new SectionEntry2(region);
            } else if (sectionType == SECTION_TYPE_7) {
                section = new SpawnRecord(region);
            } else if (sectionType == 14) {
                section = new SectionEntry14(region);
            } else if (sectionType == 8) {
                section = new SlotState(region);
            } else if (9 == sectionType) {
                section = new TimedState(region);
            } else if (sectionType == 10) {
                section = new StringSetting(region);
            } else if (sectionType == 11) {
                section = new PositionState(region);
            } else if (SECTION_TYPE_12 == sectionType) {
                section = new Settings(region);
            } else {
                if (sectionType != SECTION_TYPE_15) {
                    throw new RuntimeException("");
                }

                section = new TargetEntry(region);
            }

            section.processInput(buf, -1032856791);
            region.entries.linkLast(section);
        }

    }

    /**
     * Applies the region to a clan only when the clan is at exactly this timestamp and revision,
     * so updates must arrive in order. Any mismatch throws a bare RuntimeException before any
     * entry runs.
     */
    public void execute(ClanData clan) {
        if (this.timestamp * 6324853694559966035L != clan.syncTimestamp * 5136877431086231005L || 1414997907 * clan.syncRevision != this.revision * 1465256899) {
            throw new RuntimeException("");
        } else {
            for (AbstractEventHandler section = (AbstractEventHandler) this.entries.pollNext(); null != section; section = (AbstractEventHandler) NodeList2.pollCursor(this.entries)) {
                section.handleEvent(clan, -611329139);
            }

            clan.syncRevision += 21696155;
        }
    }

    public static void disable(ArrayHolder holder, boolean value) {
        if (holder == null) {
            holder.setFlag(value);
        }
    }

    /**
     * Static twin of execute, with the same checks and order of steps, differing only in the value
     * passed to handleEvent.
     */
    public static void run(RegionData region, ClanData clan) {
        if (region.timestamp * 6324853694559966035L != clan.syncTimestamp * 5136877431086231005L || 1414997907 * clan.syncRevision != region.revision * 1465256899) {
            throw new RuntimeException("");
        } else {
            for (AbstractEventHandler section = (AbstractEventHandler) region.entries.pollNext(); null != section; section = (AbstractEventHandler) NodeList2.pollCursor(region.entries)) {
                section.handleEvent(clan, -450558068);
            }

            clan.syncRevision += 21696155;
        }
    }

    /**
     * The preset revision is overwritten by read; entries must exist before read appends to it.
     */
    public RegionData(ByteBuffer2 buf) {
        this.entries = new NodeList2();
        this.revision = -2032188651;
        this.read(buf, 882958875);
    }

    // Handles client-side console commands, then forwards the command to the server.
    static final void handleDevCommand(String command, int guard) {
        // One flag variable is reused across the toggle branches; each toggle reads the current
        // state, inverts it and stores it back.
        boolean flag;
        try {
            // The command checks below are separate ifs, not an else chain, so one string can
            // trigger more than one block, and the unprivileged checks run before the rights
            // check.
            if (command.equalsIgnoreCase("toggleroof")) {
                // Callers must pass a guard below -467341917; at or above it, most branches throw
                // and a few return before the command is forwarded.
                if (guard >= -467341917) throw new IllegalStateException();
                flag = !ClientPreferences.isEffectsMutedOf(Dispatcher.preferences, (byte) 64);
                Dispatcher.preferences.setEffectsMuted(flag, -1456171089);
                // The message is chosen by reading the preference back after the write, so it
                // reports the stored value.
                if (ClientPreferences.isEffectsMutedOf(Dispatcher.preferences, (byte) 64)) {
                    VarClientStore.notifyVar(99, "", "Roofs are now all hidden", 1234601879);
                } else {
                    VarClientStore.notifyVar(99, "", "Roofs will only be removed selectively", 1234601879);
                }
            }

            if (command.startsWith("zbuf")) {
                // Expects "zbuf " followed by a value; only a value that parses to 1 enables the
                // depth buffer, and anything else that parses disables it.
                flag = IntParser.parseInt(command.substring(5).trim(), 134409544) == 1;
                if (flag && guard >= -467341917) throw new IllegalStateException();
                BaseStore.gameClient.setZBufferEnabled(flag, -97086529);
                Rasterizer2.setDepthBuffer(flag);
            }

            if (command.equalsIgnoreCase("z")) {
                if (guard >= -467341917) return;
                flag = !client.zModeEnabled;
                client.zModeEnabled = flag;
            }

            if (command.equalsIgnoreCase("displayfps")) {
                Dispatcher.preferences.toggleFpsDisplay(-1530104499);
            }

            if (command.equalsIgnoreCase("renderself")) {
                if (guard >= -467341917) throw new IllegalStateException();
                flag = !client.renderSelf;
                client.renderSelf = flag;
            }

            if (command.equalsIgnoreCase("mouseovertext")) {
                if (guard >= -467341917) throw new IllegalStateException();
                flag = !client.mouseOverText;
                client.mouseOverText = flag;
            }

            // The second space-separated token is parsed. A non-numeric value is reported in chat
            // and the command is still forwarded; a missing token raises an index error, which
            // goes to the outer catch, and then nothing is sent.
            if (command.startsWith("setdrawdistance")) {
                if (guard >= -467341917) throw new IllegalStateException();
                String[] parts = command.split(" ");

                try {
                    int distance = Integer.parseInt(parts[1]);
                    Dispatcher.preferences.setScreenMode(distance, -327873777);
                } catch (NumberFormatException e) {
                    VarClientStore.notifyVar(99, "", String.format("Error setting draw distance. setdrawdistance should be in the format \"::setdrawdistance X\" where X is a valid number. Value provided: %s", parts[1]), 1234601879);
                }
            }

            if (command.startsWith("settilerendermode")) {
                if (guard >= -467341917) return;
                String[] parts = command.split(" ");

                try {
                    int mode = Integer.parseInt(parts[1]);
                    // The number indexes the Toggle values array directly, so a number outside
                    // that array's range throws an index error and nothing is sent; the chat
                    // message names 0 and 1 as valid.
                    FileStore2.world.scene.focusMode = Toggle.valuesSnapshot()[mode];
                } catch (NumberFormatException e) {
                    VarClientStore.notifyVar(99, "", String.format("Error setting tile render mode. settilerendermode should be in the format \"::settilerendermode X\" where X is a valid number from 0-1. 0=camera 1=target Value provided: %s", parts[1]), 1234601879);
                }
            }

            if (command.equalsIgnoreCase("getdrawdistance")) {
                if (guard >= -467341917) throw new IllegalStateException();
                VarClientStore.notifyVar(99, "", String.format("%d", Dispatcher.preferences.getScreenMode((short) 1035)), 1234601879);
            }

            // playerRights is stored scaled, so the value is multiplied by -1592588023 before
            // comparing with 2; only these rights unlock the block below.
            if (-1592588023 * client.playerRights >= 2) {
                if (guard >= -467341917) throw new IllegalStateException();

                if (command.equalsIgnoreCase("errortest")) {
                    // Throws on purpose; the outer catch wraps it, and the command is never
                    // forwarded to the server.
                    throw new RuntimeException();
                }

                if (command.equalsIgnoreCase("showcoord")) {
                    ComponentList overlay = ObjectFactory.worldMap;
                    boolean shown = !ObjectFactory.worldMap.showCoordinates;
                    overlay.showCoordinates = shown;
                }

                if (command.equalsIgnoreCase("fpson")) {
                    Dispatcher.preferences.setAreaSoundsMuted(true, (byte) 52);
                }

                if (command.equalsIgnoreCase("fpsoff")) {
                    Dispatcher.preferences.setAreaSoundsMuted(false, (byte) 72);
                }

                if (command.equalsIgnoreCase("gc")) {
                    System.gc();
                }

                if (command.equalsIgnoreCase("clientdrop")) {
                    ModelUtils2.handleLoginTick(-1536670876);
                }

                // From here on the branches form an else chain, so at most one of these commands
                // runs, unlike the independent checks above.
                if (command.equalsIgnoreCase("clientreload")) {
                    ComponentLookup.reloadClient(1574950540);
                } else if (command.equalsIgnoreCase("sfx8bit")) {
                    ClientPreferences.setUsernameRememberedOf(Dispatcher.preferences, true, 2144553092);
                } else if (command.equalsIgnoreCase("sfx16bit")) {
                    ClientPreferences.setUsernameRememberedOf(Dispatcher.preferences, false, 2144553092);
                } else if (command.startsWith("playsong ")) {
                    String songName = command.substring("playsong ".length());

                    try {
                        // With the music volume at 0 the player is only reset and nothing is
                        // queued; otherwise the current volume is read again and passed with the
                        // single named track.
                        if (ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, -1939273508) == 0) {
                            MusicPlayer.reset(0, 0, (byte) -64);
                        } else {
                            int volume = ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, 88390630);
                            MusicPlayer.reset(0, 0, (byte) -122);
                            ArrayList songs = new ArrayList();
                            songs.add(new JingleRequest(CacheIndex.musicTracks, songName, "", volume, false));
                            TickLimiter.playSongs(songs, 0, 0, 0, 100, false, 2013304056);
                        }
                    } catch (Exception e) {
                        VarClientStore.notifyVar(99, "", "Can't play the midi named " + songName, 1234601879);
                    }
                } else if (command.equalsIgnoreCase("stopsong")) {
                    MusicPlayer.reset(0, 0, (byte) -108);
                }
            }

            // Every command that gets this far, handled locally or not, is sent to the server
            // through the client's packet writer and cipher.
            CacheSlot packet = OrderedComparator.createPool(PacketType.CLIENT_COMMAND, client.packetWriter.cipher, -2052229674);
            // The length byte is the string length plus one, which covers the string and the one
            // extra byte written by putStringChecked2; a command longer than 254 characters would
            // not fit in that byte.
            packet.buffer.putByte(command.length() + 1, (byte) -2);
            packet.buffer.putStringChecked2(command, (byte) -39);
            client.packetWriter.send(packet, (short) 21854);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fz.ij(" + ')');
        }
    }

    /**
     * Writes first into keys and second into values at the same index, keeping the two arrays
     * paired. A null keys array throws, and an index out of range throws from the array write;
     * both are wrapped.
     */
    static final void setPair(ArrayUtil target, int index, int first, int second, int guard) {
        try {
            if (null == target.keys) {
                // With a null keys array, either exception type ends up wrapped, so the guard
                // value changes only which exception is wrapped.
                if (guard >= 1550523576) throw new IllegalStateException();
                throw new RuntimeException();
            } else {
                target.keys[index] = first;
                target.values[index] = second;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fz.ay(" + ')');
        }
    }
}
