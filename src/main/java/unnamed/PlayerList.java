package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

/**
 * Group of players placed at one shared position. Shared state (position, options, region, base
 * level, cycle) is kept here, pushed to every listed player by the bulk setters and copied onto
 * players made by createPlayer. Many methods take an extra trailing int or byte that is compared
 * with a fixed value. On a mismatch they return early or throw, and the throw is rethrown wrapped.
 */
public class PlayerList {
    static final int MOVE_LIMIT = 33;
    int index;
    TileCoord2 position;
    byte flags;
    Orientation2 moveType;
    final ArrayList<Player> players = new ArrayList<>(1);
    String[] options;
    ByteBuffer2 region;
    int cycle;
    int slot;
    int baseLevel;
    public static final int WEIGHT = 18;
    static final int SIZE_LIMIT = 66;
    int baseCycle;
    static int counter;

    /**
     * Moves every player to this list's position as seen in its own view. Under three conditions
     * the player is placed directly instead of walked: the view id reads -1, the list's slot is
     * the camera slot and the camera is DEFAULT. Only players whose local X or Y lies outside
     * 1536..11775 are placed this way. Callers must pass i = -1349422484, or the call returns or
     * throws at the first such player.
     */
    public static void of(PlayerList playerList, Orientation2 orientation, int i) {
        if (playerList == null) {
            playerList.updateMovementInternal(orientation, i);
        }
        try {
            for (int i1 = 0; i1 < playerList.players.size(); i1++) {
                Player player = playerList.players.get(i1);
                WorldViewImpl view = player.getView((byte) 48);
                int i2 = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
                int i3 = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
                Orientation2 type = orientation;
                int i4 = 1536;
                int i5 = 11776;
                if (-1 == view.id * 542989475) {
                    if (i != -1349422484) {
                        return;
                    }
                    if (-48116131 * playerList.slot == 306795665 * client.focusSlot && InputUtils.camera == Camera.DEFAULT) {
                        if (i != -1349422484) {
                            throw new IllegalStateException();
                        }
                        // Bounds test: a local X of 1200, read through its multiplier, is below
                        // 1536, so that player is placed. X and Y of 5000 both lie inside, so the
                        // player walks with the given orientation.
                        if (303437413 * player.x >= 1536) {
                            if (i != -1349422484) {
                                throw new IllegalStateException();
                            }
                            if (-1160761169 * player.y >= 1536) {
                                if (i != -1349422484) {
                                    return;
                                }
                                if (303437413 * player.x < 11776) {
                                    if (player.y * -1160761169 >= 11776) {
                                        if (i != -1349422484) {
                                            throw new IllegalStateException();
                                        }
                                        type = Orientation2.NEGATIVE;
                                    }
                                } else {
                                    type = Orientation2.NEGATIVE;
                                }
                            } else {
                                type = Orientation2.NEGATIVE;
                            }
                        } else {
                            type = Orientation2.NEGATIVE;
                        }
                    }
                }
                // The plane is copied in both branches, before the position changes.
                player.plane = playerList.position.plane * -78389477;
                if (Orientation2.NEGATIVE == type) {
                    if (i != -1349422484) {
                        throw new IllegalStateException();
                    }
                    // NEGATIVE, whether passed in or chosen above, means setPosition rather than
                    // moveTo.
                    player.setPosition(i2, i3, 1848927372);
                } else {
                    player.moveTo(view, i2, i3, type, (short) 6803);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aa(" + ')');
        }
    }

    void addPlayer(Player player) {
        players.add(player);
    }
    void clearPlayers(byte b) {
        try {
            // The region is dropped along with the players, so createPlayer will not attach it to
            // players made afterwards.
            this.region = null;
            players.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.af(" + ')');
        }
    }
    /**
     * v is not used; every player gets the effect with a fixed trailing argument.
     */
    void applyEffect(int x, int y, int z, int w, int v) {
        try {
            for (int i5 = 0; i5 < this.players.size(); i5++) {
                final Player player = this.players.get(i5);
                player.addEffect(x, y, z, w, -2104679046);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aj(" + ')');
        }
    }
    void removePlayer(Player player, byte b) {
        // The despawn event is posted before the player leaves the list. It is posted even when
        // the player was never in it, because remove does not report back here.
        postDespawn(player);
        try {
            players.remove(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ac(" + ')');
        }
    }
    Player createPlayer(int i, WorldViewImpl view, int i1) {
        try {
            Player player = new Player(i);
            // A region is attached only when one is set, and then i1 must be -154351301 or the
            // call throws.
            if (region != null) {
                if (i1 != -154351301) {
                    throw new IllegalStateException();
                }
                player.setRegion(region, 1737422268);
            }
            // Shared state is copied onto the new player: base cycle, base level (then
            // refreshLevel), first move type, plane, view id and options.
            player.orientation = baseCycle * -383314073;
            player.targetIndex = baseLevel * -577713617;
            player.setState(-1);
            player.moveTypes[0] = moveType;
            player.plane = position.plane * -78389477;
            player.viewId = view.id * 151744129;
            // The new player shares this list's options array rather than a copy. That sharing
            // lasts until the next setOptions call hands every player a fresh copy.
            player.options = options;
            // The start point is this list's position minus the view's base, so the same list
            // yields different local coordinates in different views.
            player.setPosition(1526442279 * position.tileX - -1803587969 * view.baseX, 1470369101 * position.tileY - view.baseY * 1957453421, 1428644699);
            return player;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aq(" + ')');
        }
    }
    void resetIndex(int x, int y, int z) {
        try {
            // position is rebuilt from the current index plus x and y. index is then set to the
            // same product that reset(-1) stores; z is not used.
            TileCoord2.setFromLocalStatic(position, index * 1784853113, x, y, (byte) 2);
            index = -671160265;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.al(" + ')');
        }
    }
    int peekOffset(int i) {
        try {
            return -1110557383 * position.plane;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.au(" + ')');
        }
    }

    void reset(int i) {
        index = i * 671160265;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }
    void updateIndex() {
        // index is rebuilt from position; updateTimer does the same for a list passed in.
        index = TileCoord2.packedPositionOf(position, -1106128390) * 671160265;
    }
    void applyHit(int a, int b, int c, int d, int e, int f) {
        try {
            for (int i6 = 0; i6 < players.size(); i6++) {
                // Each iteration requires f above 1176197470. An empty list runs no iteration, so
                // f is not checked at all then.
                if (f <= 1176197470) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i6);
                // The current game cycle is stamped on every hit, so hits added by one call share
                // a cycle.
                player.addHit(a, client.cycle * -1422845267, b, c, d, e, -784513243);
            }
        } catch (RuntimeException e2) {
            throw ErrorWrapper.wrap(e2, "bj.ad(" + ')');
        }
    }
    void setLevel(int level, int i1) {
        try {
            // baseLevel is stored first so players created later start at this level, then
            // existing players are set and refreshed one by one. While players exist, i1 must
            // exceed -1726008588.
            baseLevel = level * 705276211;
            for (int i2 = 0; i2 < players.size(); i2++) {
                if (i1 <= -1726008588) {
                    throw new IllegalStateException();
                }
                ((Actor2) players.get(i2)).targetIndex = level * -1963438499;
                ((Actor2) players.get(i2)).setState(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ar(" + ')');
        }
    }
    void sendChatMessage(String message, int i) {
        try {
            // A leading '~' is stripped and also lifts the chat-slot check further down. An empty
            // message fails in charAt(0) and is rethrown wrapped. Callers must not pass i =
            // -291557275: with a '~' it returns at once, and otherwise the loop throws on the
            // first player.
            int i1 = message.charAt(0) == '~' ? 1 : 0;
            if (i1 != 0) {
                if (i == -291557275) {
                    return;
                }
                message = message.substring(1);
            }
            NameText name = null;
            for (int i2 = 0; i2 < players.size(); i2++) {
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i2);
                player.chatFlag = false;
                player.chatColor = 0;
                player.chatEffect = 0;
                player.ticksRemaining = -2063799438;
                player.overheadText = message;
                player.updateOverheadText(-1);
                // name ends up as the last player's name, so with several players only the last is
                // reported. With an empty list it stays null and nothing is reported.
                name = player.name;
            }
            if (name == null) {
                return;
            }
            if (i1 == 0) {
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
                // Messages without the '~' prefix are reported only when this list's slot matches
                // the client's chat slot.
                if (-968136727 * client.localPlayerIndex != -48116131 * slot) {
                    return;
                }
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
            }
            VarClientStore.notifyVar(2, name.rawText((byte) 56), message, 1234601879);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ae(" + ')');
        }
    }
    void updateMovement(Orientation2 orientation) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 125);
            int i1 = position.tileX * 1526442279 - view.baseX * -1803587969;
            int i2 = position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int i3 = 1536;
            int i4 = 11776;
            if (-1 == view.id * 542989475 && -48116131 * slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(i1, i2, 1910653274);
            } else {
                player.moveTo(view, i1, i2, type, (short) 6803);
            }
        }
    }

    /**
     * The region is stored before the loop, so players created afterwards get it too.
     */
    void setRegion(ByteBuffer2 region) {
        this.region = region;
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setRegion(this.region, 1737422268);
        }
    }

    void setAnimation(int value, byte b) {
        try {
            for (int i1 = 0; i1 < players.size(); i1++) {
                // b must exceed 7; otherwise the method returns before touching any player.
                if (b <= 7) {
                    return;
                }
                ((Actor2) players.get(i1)).setAnimation(value, -1946793930);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ag(" + ')');
        }
    }

    void updateHeight(int value, int i1) {
        try {
            // Every player takes the new cycle. Only those whose cycleOverride reads zero also get
            // activeCycle and resetCycle; the rest keep their own. While players exist, i1 must
            // not be 1699017979.
            cycle = value * 1115236363;
            for (int i2 = 0; i2 < players.size(); i2++) {
                if (i1 == 1699017979) {
                    throw new IllegalStateException();
                }
                final Player player = players.get(i2);
                player.pendingOrientation = cycle * 345426979;
                if (0 == player.stunTicks * -986510815) {
                    if (i1 == 1699017979) {
                        throw new IllegalStateException();
                    }
                    player.orientation = cycle * -1314072869;
                    player.setState(643444987);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.av(" + ')');
        }
    }

    /**
     * Shows a chat line over every named player with an appearance, then reports it once under the
     * last qualifying player's name. Callers must not pass s1 = 16256: that value returns or
     * throws at the first named player.
     */
    void addChatLine(int i, ModeKind mode, boolean flag, String text, byte[] data, short s1) {
        try {
            int i1 = 0;
            String s2 = null;
            for (int i2 = 0; i2 < players.size(); i2++) {
                final Player player = players.get(i2);
                if (null != player.name) {
                    if (s1 == 16256) {
                        return;
                    }

                    if (null != player.appearance) {
                        int i3 = 0;
                        if (mode.isSolid) {
                            if (s1 == 16256) {
                                return;
                            }
                            // In filtered modes a sender matched by the default matcher is skipped
                            // entirely. It gets no overhead text and cannot become the reported
                            // sender.
                            if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                                if (s1 == 16256) {
                                    return;
                                }
                                i3 = 1;
                            }
                        }

                        if (i3 == 0) {
                            if (s1 == 16256) {
                                throw new IllegalStateException();
                            }
                            // The line is shown and the sender recorded only while chatMode reads
                            // zero and the player is not hidden.
                            if (client.regionFlag * -2054334095 == 0) {
                                if (s1 == 16256) {
                                    return;
                                }
                                if (!player.hidden) {
                                    i1 = 1;
                                    s2 = player.name.rawText((byte) 87);
                                    // The overhead copy is trimmed, but notifyVar below receives
                                    // the untrimmed text.
                                    player.overheadText = text.trim();
                                    player.updateOverheadText(-1);
                                    // Colour comes from the bits above the low byte and the effect
                                    // from the low byte. For example, i = 515 gives 2 and 3 before
                                    // the field multipliers.
                                    player.chatColor = -759460995 * (i >> 8);
                                    player.chatEffect = (i & 255) * 529927187;
                                    player.ticksRemaining = -2063799438;
                                    player.chatIcons = Codec.decode(data, 1586986119);
                                    player.chatFlag = flag;
                                    boolean flagged;
                                    if (Bounds.cachedBounds != player) {
                                        if (s1 == 16256) {
                                            throw new IllegalStateException();
                                        }
                                        if (mode.isSolid) {
                                            if (s1 == 16256) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.chatFilter.isEmpty()) {
                                                if (s1 == 16256) {
                                                    throw new IllegalStateException();
                                                }
                                                // The filter is matched against the lowercased text,
                                                // so a filter containing uppercase letters never
                                                // matches. A player is highlighted when the filter
                                                // is not found, and never when the player is
                                                // Bounds.cachedBounds or the mode is unfiltered.
                                                if (text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                                    if (s1 == 16256) {
                                                        throw new IllegalStateException();
                                                    }
                                                    flagged = true;
                                                } else {
                                                    flagged = false;
                                                }
                                            } else {
                                                flagged = false;
                                            }
                                        } else {
                                            flagged = false;
                                        }
                                    } else {
                                        flagged = false;
                                    }

                                    player.highlighted = flagged;
                                }
                            }
                        }
                    }
                }
            }
            if (i1 != 0) {
                if (s1 == 16256) {
                    throw new IllegalStateException();
                }
                if (null != s2) {
                    if (s1 == 16256) {
                        throw new IllegalStateException();
                    }
                    int i2;
                    // Message type: secondary modes give 91 with flag and 1 without; other modes
                    // give 90 and 2.
                    if (mode.isTransparent) {
                        if (s1 == 16256) {
                            throw new IllegalStateException();
                        }
                        if (flag) {
                            if (s1 == 16256) {
                                throw new IllegalStateException();
                            }
                            i2 = 91;
                        } else {
                            i2 = 1;
                        }
                    } else {
                        if (flag) {
                            if (s1 == 16256) {
                                throw new IllegalStateException();
                            }
                            i2 = 90;
                        } else {
                            i2 = 2;
                        }
                    }

                    // When the mode has a prefix, it is joined directly to the sender name with no
                    // separator.
                    if (-1172079231 * mode.index != -1) {
                        String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 197223361);
                        VarClientStore.notifyVar(i2, string + s2, text, 1234601879);
                    } else {
                        VarClientStore.notifyVar(i2, s2, text, 1234601879);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ah(" + ')');
        }
    }

    void setOptions(String[] list, byte b) {
        try {
            // The list and every player each get their own copy of the array, so later edits to
            // the caller's array, or to one player's options, never reach the others. A null list
            // throws here and is rethrown wrapped.
            options = Arrays.copyOf(list, list.length);
            for (int i = 0; i < players.size(); i++) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                players.get(i).options = Arrays.copyOf(list, list.length);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ax(" + ')');
        }
    }

    /**
     * The tint range and the four tint bytes go to every player. While players exist, b4 must not
     * be 1.
     */
    void setAppearance(int i, int i1, byte b, byte b1, byte b2, byte b3, byte b4) {
        try {
            for (int i2 = 0; i2 < this.players.size(); i2++) {
                if (b4 == 1) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i2);
                player.tintStartCycle = i * -1115093027;
                player.tintEndCycle = 2104574365 * i1;
                player.tint.set(b, b1, b2, b3);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ak(" + ')');
        }
    }

    public static void broadcastChat(PlayerList playerList, int i, ModeKind mode, boolean flag, String text, byte[] data) {
        if (playerList == null) {
            playerList.sendChatInternal(i, mode, flag, text, data);
        }
        int i1 = 0;
        String s1 = null;
        for (int i2 = 0; i2 < playerList.players.size(); i2++) {
            final Player player = playerList.players.get(i2);
            if (null != player.name && null != player.appearance) {
                int i3 = 0;
                if (mode.isSolid && SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    i3 = 1;
                }

                if (i3 == 0 && client.regionFlag * -2054334095 == 0 && !player.hidden) {
                    i1 = 1;
                    s1 = player.name.rawText((byte) 118);
                    player.overheadText = text.trim();
                    player.chatColor = -759460995 * (i >> 8);
                    player.chatEffect = (i & 255) * 529927187;
                    player.ticksRemaining = -2063799438;
                    player.chatIcons = Codec.decode(data, 1586986119);
                    player.chatFlag = flag;
                    player.highlighted = (Bounds.cachedBounds != player) && mode.isSolid && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1;
                }
            }
        }
        if (i1 != 0 && null != s1) {
            int i2;
            if (mode.isTransparent) {
                i2 = flag ? 91 : 1;
            } else {
                i2 = flag ? 90 : 2;
            }
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 704875979);
                VarClientStore.notifyVar(i2, string + s1, text, 1234601879);
            } else {
                VarClientStore.notifyVar(i2, s1, text, 1234601879);
            }
        }
    }

    public static void setBaseLevel(PlayerList playerList, int i) {
        if (playerList == null) {
            playerList.setCycleBase(i);
            return;
        }
        // Unlike setLevel, existing players get the new level without refreshLevel.
        playerList.baseLevel = i * 705276211;
        for (int i1 = 0; i1 < playerList.players.size(); i1++) {
            ((Actor2) playerList.players.get(i1)).targetIndex = i * -1963438499;
        }
    }

    /**
     * Clears players and region together; emptyList, wipe, flush, removeAll and clearList clear
     * only the players and keep the region.
     */
    void clearAll() {
        region = null;
        players.clear();
    }

    /**
     * Starts a timed move for every player from offset (i, i1) to offset (i2, i3), both relative
     * to the list position in that player's view. The move runs from cycle i4 to i5 with direction
     * i6. For example, with the list 10 units past the view base, i = 2 and i2 = 5 give a start X
     * of 12 and an end X of 15 before the multipliers.
     */
    void updateDisplay(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        for (int i7 = 0; i7 < players.size(); i7++) {
            Player player = players.get(i7);
            WorldViewImpl view = player.getView((byte) 107);
            int i8 = 1526442279 * position.tileX - view.baseX * -1803587969;
            int i9 = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (i + i8) * -1608586979;
            player.moveStartY = (i9 + i1) * 76919667;
            player.moveEndX = (i8 + i2) * -343707267;
            player.moveEndY = (i9 + i3) * 1915653609;
            player.moveStartCycle = -1916523787 * i4;
            player.moveEndCycle = i5 * 2091899381;
            player.moveDirection = 1353025925 * i6;
            // Progress from an earlier move is discarded, and the end point becomes the move
            // target.
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1755426858);
            player.plane = -78389477 * position.plane;
        }
    }

    void resetState(int i) {
        index = i * 1668973091;
        baseCycle = 0;
        cycle = -1588230852;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }

    void clearList(byte b) {
        try {
            this.players.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ap(" + ')');
        }
    }

    public static void updateTimer(PlayerList playerList, int i) {
        if (playerList == null) {
            playerList.updateLevel(i);
        }
        try {
            playerList.index = TileCoord2.packedPositionOf(playerList.position, -1252148852) * 671160265;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.as(" + ')');
        }
    }

    void initState(int i, int i1) {
        try {
            index = i * 671160265;
            baseCycle = 0;
            cycle = -1115236363;
            baseLevel = -705276211;
            flags = 0;
            moveType = Orientation2.ONE;
            region = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aw(" + ')');
        }
    }

    /**
     * Adds damage to every player at the current game cycle. applyDamageAll does the same with a
     * guard byte that must be 0, and applyDamageArea does it with no guard.
     */
    public static void applyDamage(PlayerList playerList, int i, int i1, int i2, int i3, int i4) {
        if (playerList == null) {
            playerList.wipe();
            return;
        }
        for (int i5 = 0; i5 < playerList.players.size(); i5++) {
            ((Actor2) playerList.players.get(i5)).addDamage(i, i1, i2, i3, -1422845267 * client.cycle, i4, -132597602);
        }
    }

    /**
     * Static form of updateHeight with no guard argument.
     */
    public static void setCycle(PlayerList playerList, int i) {
        if (playerList == null) {
            playerList.updateViewAll(i, i, i);
            return;
        }
        playerList.cycle = i * 1115236363;
        for (int i1 = 0; i1 < playerList.players.size(); i1++) {
            final Player player = playerList.players.get(i1);
            player.pendingOrientation = playerList.cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = playerList.cycle * -1314072869;
                player.setState(1683483002);
            }
        }
    }

    /**
     * Same placement rule as of(), without the guard argument. Camera-slot players outside
     * 1536..11775 under the DEFAULT camera are placed; all others walk.
     */
    public static void updateMovementStatic(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.clearEntries();
        }
        for (int i = 0; i < playerList.players.size(); i++) {
            Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 63);
            int i1 = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int i2 = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int i3 = 1536;
            int i4 = 11776;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(i1, i2, 496140859);
            } else {
                player.moveTo(view, i1, i2, type, (short) 6803);
            }
        }
    }

    void removeAll() {
        players.clear();
    }
    void insertPlayer(Player player) {
        players.add(player);
    }
    void resetTimers(int i) {
        index = i * 671160265;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }
    void deletePlayer(Player player) {
        players.remove(player);
    }
    void emptyList() {
        players.clear();
    }
    /**
     * Passes each player to ActionEntry.applyAction with the same two arguments; refreshView,
     * redrawView and updateViewStatic do the same.
     */
    void updateView(int i, int i1) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            final Player player = players.get(i2);
            ActionEntry.applyAction(player, i, i1, -1492584916);
        }
    }
    void detachPlayer(Player player) {
        players.remove(player);
    }
    public void postDespawn(Player player) {
        // Posted at once through post; spawn events go through postDeferred instead.
        BaseStore.gameClient.getCallbacks().post(new PlayerDespawned(player));
    }
    void flush() {
        players.clear();
    }

    /**
     * Same rules as addChatLine without the guard argument. Players with no name or no appearance,
     * filtered matches, hidden players and a non-zero chatMode are skipped, and the line is
     * reported once under the last qualifying name. Unlike addChatLine, updateOverheadText is not
     * called.
     */
    public static void sendPublicMessage(PlayerList playerList, int i, ModeKind mode, boolean flag, String text, byte[] data) {
        if (playerList == null) {
            playerList.setLevelBase(i);
        }
        int i1 = 0;
        String senderName = null;

        for (int i2 = 0; i2 < playerList.players.size(); i2++) {
            final Player player = playerList.players.get(i2);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int i3 = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    i3 = 1;
                }
            }
            if (i3 != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            i1 = 1;
            senderName = player.name.rawText((byte) 27);
            player.overheadText = text.trim();
            player.chatColor = -759460995 * (i >> 8);
            player.chatEffect = (i & 255) * 529927187;
            player.ticksRemaining = -2063799438;
            player.chatIcons = Codec.decode(data, 1586986119);
            player.chatFlag = flag;
            boolean isImportant = player != Bounds.cachedBounds && mode.isSolid
                    && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1;
            player.highlighted = isImportant;
        }

        if (i1 != 0 && null != senderName) {
            int i2;
            if (mode.isTransparent) {
                i2 = flag ? 91 : 1;
            } else {
                i2 = flag ? 90 : 2;
            }
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, -1371308465);
                VarClientStore.notifyVar(i2, string + senderName, text, 1234601879);
            } else {
                VarClientStore.notifyVar(i2, senderName, text, 1234601879);
            }
        }
    }

    boolean isIndexUnset() {
        return 1784853113 * index == -1;
    }

    /**
     * Writes the plane only; i1 is not used. getOffset and peekOffset read the same field.
     */
    void setOffset(int i, int i1) {
        try {
            position.plane = 943169801 * i;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ai(" + ')');
        }
    }

    void attachPlayer(Player player) {
        players.add(player);
    }

    void flushIndex(int i, int i1) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, i, i1, (byte) 2);
        index = -671160265;
    }

    void clearEntries() {
        region = null;
        players.clear();
    }

    public static void setOffsetStatic(PlayerList playerList, int i) {
        playerList.position.plane = 943169801 * i;
    }

    /**
     * options starts as three empty strings with no null entries, so createPlayer always has an
     * array to share.
     */
    PlayerList(int i) {
        index = 0;
        position = new TileCoord2();
        options = new String[3];
        slot = 245795339;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        // Only this value of slot remains; the assignment above is overwritten.
        this.slot = -245795339 * i;
        for (int i1 = 0; i1 < 3; i1++) {
            options[i1] = "";
        }
    }

    int getOffset() {
        return -1110557383 * position.plane;
    }

    void setOffsetValue(int i) {
        position.plane = 943169801 * i;
    }

    /**
     * While players exist, i2 must exceed -1339249325.
     */
    void updateViewAll(int i, int i1, int i2) {
        try {
            for (int i3 = 0; i3 < players.size(); i3++) {
                if (i2 <= -1339249325) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i3);
                ActionEntry.applyAction(player, i, i1, -1492584916);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.an(" + ')');
        }
    }
    void assignRegion(ByteBuffer2 region) {
        // Assigns one region to all actors in this player list
        this.region = region;
        for (int i = 0; i < this.players.size(); i++) {
            this.players.get(i).setRegion(this.region, 1737422268);
        }
    }
    /**
     * Like sendChatMessage without a guard argument. A leading '~' (126) is stripped and skips the
     * chat-slot check, and updateOverheadText is not called.
     */
    public static void sendNamedMessage(PlayerList playerList, String message) {
        if (playerList == null) {
            playerList.wipe();
        }
        // An empty message throws from charAt(0), and here it is not wrapped.
        int i = message.charAt(0) == 126 ? 1 : 0;
        if (i != 0) {
            message = message.substring(1);
        }

        NameText name = null;
        for (int i1 = 0; i1 < playerList.players.size(); i1++) {
            Player player = playerList.players.get(i1);
            player.chatFlag = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.ticksRemaining = -2063799438;
            player.overheadText = message;
            name = player.name;
        }

        if (name == null) {
            return;
        }
        if (i != 0 || -968136727 * client.localPlayerIndex == -48116131 * playerList.slot) {
            VarClientStore.notifyVar(2, name.rawText((byte) 34), message, 1234601879);
        }
    }

    //General method that sets the region, applies it to all registered instances
    void setRegionLoop(ByteBuffer2 region) {
        // Assigns one region to all actors in this player list
        this.region = region;
        for (int i = 0; i < this.players.size(); i++) {
            this.players.get(i).setRegion(this.region, 1737422268);
        }
    }

    public static void updateViewStatic(PlayerList playerList, int i, int i1) {
        if (playerList == null) {
            playerList.setAnimationAll(i);
        }
        for (int i2 = 0; i2 < playerList.players.size(); i2++) {
            final Player player = playerList.players.get(i2);
            ActionEntry.applyAction(player, i, i1, -1492584916);
        }
    }

    public static void setOptionsStatic(PlayerList playerList, String[] list) {
        if (playerList == null) {
            playerList.wipe();
            return;
        }

        playerList.options = Arrays.copyOf(list, list.length);
        for (int i = 0; i < playerList.players.size(); i++) {
            final Player player = playerList.players.get(i);
            player.options = Arrays.copyOf(list, list.length);
        }
    }

    public static void releaseVm(PlacedModel entry) {
        if (entry == null) {
            entry.releaseModel();
        }
        entry.model = null;
    }

    void syncIndex(int i, int i1) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, i, i1, (byte) 2);
        index = -671160265;
    }
    void refreshView(int i, int i1) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            final Player player = players.get(i2);
            ActionEntry.applyAction(player, i, i1, -1492584916);
        }
    }
    void redrawView(int i, int i1) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            final Player player = players.get(i2);
            ActionEntry.applyAction(player, i, i1, -1492584916);
        }
    }
    void setLevelAll(int i) {
        baseLevel = i * 705276211;
        for (int i1 = 0; i1 < players.size(); i1++) {
            ((Actor2) players.get(i1)).targetIndex = i * -1963438499;
        }
    }
    void setLevelBase(int i) {
        baseLevel = i * 705276211;
        for (int i1 = 0; i1 < players.size(); i1++) {
            ((Actor2) players.get(i1)).targetIndex = i * -1963438499;
        }
    }
    void applyDamageAll(int i, int i1, int i2, int i3, int i4, byte b) {
        try {
            for (int i5 = 0; i5 < players.size(); i5++) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i5);
                player.addDamage(i, i1, i2, i3, -1422845267 * client.cycle, i4, 2147299123);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ay(" + ')');
        }
    }

    void wipe() {
        players.clear();
    }
    void applyDamageArea(int i, int i1, int i2, int i3, int i4) {
        for (int i5 = 0; i5 < players.size(); i5++) {
            ((Actor2) players.get(i5)).addDamage(i, i1, i2, i3, -1422845267 * client.cycle, i4, -366197691);
        }
    }
    void setAnimationAll(int i) {
        for (int i1 = 0; i1 < players.size(); i1++) {
            ((Actor2) players.get(i1)).setAnimation(i, -1946793930);
        }
    }
    void playAnimation(int i) {
        for (int i1 = 0; i1 < players.size(); i1++) {
            ((Actor2) players.get(i1)).setAnimation(i, -1946793930);
        }
    }
    void setCycleValue(int i) {
        cycle = i * 1115236363;
        for (int i1 = 0; i1 < players.size(); i1++) {
            final Player player = players.get(i1);
            player.pendingOrientation = cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = cycle * -1314072869;
                player.setState(2052010009);
            }
        }
    }

    public static Player createActor(PlayerList playerList, int i, WorldViewImpl view) {
        Player player;
        if (playerList == null) {
            playerList.resetIndex(i, i, i);
        }
        player = new Player(i);
        if (playerList.region != null) {
            player.setRegion(playerList.region, 1737422268);
        }
        // Same copying as createPlayer, except that refreshLevel is not called after the level is
        // set.
        player.orientation = playerList.baseCycle * -383314073;
        player.targetIndex = playerList.baseLevel * -577713617;
        player.moveTypes[0] = playerList.moveType;
        player.plane = playerList.position.plane * -78389477;
        player.viewId = view.id * 151744129;
        // As in createPlayer, the options array is shared with the list, not copied.
        player.options = playerList.options;
        player.setPosition(1526442279 * playerList.position.tileX - -1803587969 * view.baseX, 1470369101 * playerList.position.tileY - view.baseY * 1957453421, 515397679);
        return player;
    }
    /**
     * Same rules and message types as sendPublicMessage.
     */
    public static void sendFilteredChat(PlayerList playerList, int i, ModeKind mode, boolean flag, String message, byte[] data) {
        if (playerList == null) {
            playerList.setOffsetValue(i);
        }
        int i1;
        int i2 = 0;
        String senderName = null;
        for (i1 = 0; i1 < playerList.players.size(); i1++) {
            final Player player = playerList.players.get(i1);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int i3 = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    i3 = 1;
                }
            }
            if (i3 != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            i2 = 1;
            senderName = player.name.rawText((byte) 67);
            player.overheadText = message.trim();
            player.chatColor = -759460995 * (i >> 8);
            player.chatEffect = (i & 255) * 529927187;
            player.ticksRemaining = -2063799438;
            player.chatIcons = Codec.decode(data, 1586986119);
            player.chatFlag = flag;
            boolean highlighted = (Bounds.cachedBounds != player) && mode.isSolid && (!client.chatFilter.isEmpty() && message.toLowerCase().indexOf(client.chatFilter) == -1);
            player.highlighted = highlighted;
        }

        if (i2 != 0 && null != senderName) {
            int messageType;
            if (mode.isTransparent) {
                messageType = flag ? 91 : 1;
            } else {
                messageType = flag ? 90 : 2;
            }
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 1348963401);
                VarClientStore.notifyVar(messageType, string + senderName, message, 1234601879);
            } else {
                VarClientStore.notifyVar(messageType, senderName, message, 1234601879);
            }
        }
    }

    void setCycleDelta(int i) {
        cycle = i * 1115236363;
        for (int i1 = 0; i1 < players.size(); i1++) {
            final Player player = players.get(i1);
            player.pendingOrientation = cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = cycle * -1314072869;
                player.setState(1856745757);
            }
        }
    }
    boolean hasIndex(int i) {
        try {
            boolean unset;
            if (1784853113 * index == -1) {
                // When index reads unset, i must exceed 1996139868 or the call throws. A set index
                // returns false without looking at i.
                if (i <= 1996139868) {
                    throw new IllegalStateException();
                }
                unset = true;
            } else {
                unset = false;
            }
            return unset;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ao(" + ')');
        }
    }
    void updateBounds(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        for (int i7 = 0; i7 < players.size(); i7++) {
            Player player = players.get(i7);
            WorldViewImpl view = player.getView((byte) 54);
            int i8 = 1526442279 * position.tileX - view.baseX * -1803587969;
            int i9 = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (i + i8) * -1608586979;
            player.moveStartY = (i9 + i1) * 76919667;
            player.moveEndX = (i8 + i2) * -343707267;
            player.moveEndY = (i9 + i3) * 1915653609;
            player.moveStartCycle = -1916523787 * i4;
            player.moveEndCycle = i5 * 2091899381;
            player.moveDirection = 1353025925 * i6;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1734074381);
            player.plane = -78389477 * position.plane;
        }
    }
    void updateDrawBounds(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        for (int i7 = 0; i7 < players.size(); i7++) {
            Player player = players.get(i7);
            WorldViewImpl view = player.getView((byte) 66);
            int i8 = 1526442279 * position.tileX - view.baseX * -1803587969;
            int i9 = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (i + i8) * -1608586979;
            player.moveStartY = (i9 + i1) * 76919667;
            player.moveEndX = (i8 + i2) * -343707267;
            player.moveEndY = (i9 + i3) * 1915653609;
            player.moveStartCycle = -1916523787 * i4;
            player.moveEndCycle = i5 * 2091899381;
            player.moveDirection = 1353025925 * i6;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1389196657);
            player.plane = -78389477 * position.plane;
        }
    }

    /**
     * Same steps as updateDisplay for the list passed in. While players exist, i7 must not equal
     * -1566442920.
     */
    public static void updateDrawArea(PlayerList playerList, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        if (playerList == null) {
            playerList.updateDrawPositions(i, i, i, i, i, i, i, i);
            return;
        }
        try {
            for (int i8 = 0; i8 < playerList.players.size(); i8++) {
                if (i7 == -1566442920) {
                    throw new IllegalStateException();
                }
                final Player player = playerList.players.get(i8);
                WorldViewImpl view = player.getView((byte) 15);
                int i9 = 1526442279 * playerList.position.tileX - view.baseX * -1803587969;
                int i10 = playerList.position.tileY * 1470369101 - view.baseY * 1957453421;
                player.moveStartX = (i + i9) * -1608586979;
                player.moveStartY = (i10 + i1) * 76919667;
                player.moveEndX = (i9 + i2) * -343707267;
                player.moveEndY = (i10 + i3) * 1915653609;
                player.moveStartCycle = -1916523787 * i4;
                player.moveEndCycle = i5 * 2091899381;
                player.moveDirection = 1353025925 * i6;
                player.moveProgress = 0;
                player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1936500569);
                player.plane = -78389477 * playerList.position.plane;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ab(" + ')');
        }
    }

    void flushPosition(int i, int i1) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, i, i1, (byte) 2);
        this.index = -671160265;
    }

    /**
     * Same steps as updateDisplay.
     */
    void updateBoundsAlt(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        for (int i7 = 0; i7 < players.size(); i7++) {
            Player player = players.get(i7);
            WorldViewImpl view = player.getView((byte) 91);
            int i8 = 1526442279 * position.tileX - view.baseX * -1803587969;
            int i9 = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (i + i8) * -1608586979;
            player.moveStartY = (i9 + i1) * 76919667;
            player.moveEndX = (i8 + i2) * -343707267;
            player.moveEndY = (i9 + i3) * 1915653609;
            player.moveStartCycle = -1916523787 * i4;
            player.moveEndCycle = i5 * 2091899381;
            player.moveDirection = 1353025925 * i6;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1217107918);
            player.plane = -78389477 * position.plane;
        }
    }

    public static void updateMovementAll(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.clearEntries();
            return;
        }

        for (int i = 0; i < playerList.players.size(); i++) {
            Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 122);
            int i1 = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int i2 = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int i3 = -991819222;
            int i4 = -332843586;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(i1, i2, 1467698145);
            } else {
                player.moveTo(view, i1, i2, type, (short) 6803);
            }
        }
    }

    public static void addAndSpawn(PlayerList playerList, Player player, byte b) {
        if (playerList == null) {
            playerList.insertAndPost(player, b);
            return;
        }
        // The spawn event goes through postDeferred, while despawn uses post, and it is queued
        // before the player is added.
        playerList.postSpawn(player);
        try {
            playerList.players.add(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }
    /**
     * Same as setRegion; i is not used.
     */
    void setRegionAll(ByteBuffer2 region, int i) {
        try {
            this.region = region;
            for (int i1 = 0; i1 < players.size(); i1++) {
                players.get(i1).setRegion(this.region, 1737422268);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.am(" + ')');
        }
    }
    /**
     * Calls addHit, not addEffect, stamping the current game cycle as applyHit does.
     */
    public static void applyEffectAll(PlayerList playerList, int i, int i1, int i2, int i3, int i4) {
        if (playerList == null) {
            playerList.wipe();
            return;
        }
        for (int i5 = 0; i5 < playerList.players.size(); i5++) {
            ((Actor2) playerList.players.get(i5)).addHit(i, client.cycle * -1422845267, i1, i2, i3, i4, -1080050431);
        }
    }

    public static boolean isIndexEmpty(PlayerList playerList) {
        return 1784853113 * playerList.index == -1;
    }

    void setOptionsList(String[] list) {
        this.options = Arrays.copyOf(list, list.length);
        for (int i = 0; i < this.players.size(); i++) {
            final Player player = this.players.get(i);
            player.options = Arrays.copyOf(list, list.length);
        }
    }
    void setOptionsAlt(String[] list) {
        this.options = Arrays.copyOf(list, list.length);
        for (int i = 0; i < this.players.size(); i++) {
            this.players.get(i).options = Arrays.copyOf(list, list.length);
        }
    }
    /**
     * Same as setAppearance without the guard byte.
     */
    void setColorsAlt(int i, int i1, byte b, byte b1, byte b2, byte b3) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            Player player = players.get(i2);
            player.tintStartCycle = i * -1115093027;
            player.tintEndCycle = 2104574365 * i1;
            player.tint.set(b, b1, b2, b3);
        }
    }
    public static void resetIndexStatic(PlayerList playerList, int i, int i1) {
        TileCoord2.setFromLocalStatic(playerList.position, playerList.index * 1784853113, i, i1, (byte) 2);
        playerList.index = -671160265;
    }

    void setColorsTwo(int i, int i1, byte b, byte b1, byte b2, byte b3) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            Player player = players.get(i2);
            player.tintStartCycle = i * -1115093027;
            player.tintEndCycle = 2104574365 * i1;
            player.tint.set(b, b1, b2, b3);
        }
    }
    void setColorsThree(int i, int i1, byte b, byte b1, byte b2, byte b3) {
        for (int i2 = 0; i2 < players.size(); i2++) {
            Player player = players.get(i2);
            player.tintStartCycle = i * -1115093027;
            player.tintEndCycle = 2104574365 * i1;
            player.tint.set(b, b1, b2, b3);
        }
    }
    /**
     * Differs from the other applyEffect variants only in the trailing argument passed to
     * addEffect.
     */
    void applyEffectTwo(int i, int i1, int i2, int i3) {
        for (int i4 = 0; i4 < players.size(); i4++) {
            ((Actor2) players.get(i4)).addEffect(i, i1, i2, i3, -1921999494);
        }
    }
    void applyEffectThree(int i, int i1, int i2, int i3) {
        for (int i4 = 0; i4 < players.size(); i4++) {
            ((Actor2) players.get(i4)).addEffect(i, i1, i2, i3, -2014420364);
        }
    }
    void applyEffectFour(int i, int i1, int i2, int i3) {
        for (int i4 = 0; i4 < players.size(); i4++) {
            ((Actor2) players.get(i4)).addEffect(i, i1, i2, i3, -1357747369);
        }
    }

    public static int[] getPoints(PixelGrid icons) {
        // Returns the icon set's own array, not a copy, so writes by the caller change the
        // HeadIconSet itself.
        return icons.heads;
    }

    void applyEffectFive(int i, int i1, int i2, int i3) {
        for (int i4 = 0; i4 < players.size(); i4++) {
            ((Actor2) players.get(i4)).addEffect(i, i1, i2, i3, -1815171224);
        }
    }

    /**
     * Looks up i1 in the registry held at slot i of ObjectCache.entries; i2 is not used.
     */
    static Element lookupSpecial(int i, int i1, int i2) {
        try {
            return ((EntryRegistry) ObjectCache.entries.get(i)).lookup(i1, (byte) -60);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }

    void insertAndPost(Player player, byte b) {
        postSpawn(player);
        try {
            players.add(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }

    public void postSpawn(Player player) {
        BaseStore.gameClient.getCallbacks().postDeferred(new PlayerSpawned(player));
    }

    void updateLevel(int i) {
        try {
            index = TileCoord2.packedPositionOf(position, -1252148852) * 671160265;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.as(" + ')');
        }
    }

    void updateDrawPositions(int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
        try {
            for (int i8 = 0; i8 < players.size(); i8++) {
                if (i7 == -1566442920) {
                    throw new IllegalStateException();
                }
                final Player player = players.get(i8);
                WorldViewImpl view = player.getView((byte) 15);
                int i9 = 1526442279 * position.tileX - view.baseX * -1803587969;
                int i10 = position.tileY * 1470369101 - view.baseY * 1957453421;
                player.moveStartX = (i + i9) * -1608586979;
                player.moveStartY = (i10 + i1) * 76919667;
                player.moveEndX = (i9 + i2) * -343707267;
                player.moveEndY = (i10 + i3) * 1915653609;
                player.moveStartCycle = -1916523787 * i4;
                player.moveEndCycle = i5 * 2091899381;
                player.moveDirection = 1353025925 * i6;
                player.moveProgress = 0;
                player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1936500569);
                player.plane = -78389477 * position.plane;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ab(" + ')');
        }
    }
    public static void sendNamedMessageAlt(PlayerList playerList, String message) {
        if (playerList == null) {
            playerList.emptyList();
        }
        int i = message.charAt(0) == 126 ? 1 : 0;
        if (i != 0) {
            message = message.substring(1);
        }

        NameText name = null;
        for (int i1 = 0; i1 < playerList.players.size(); i1++) {
            Player player = playerList.players.get(i1);
            player.chatFlag = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.ticksRemaining = -2063799438;
            player.overheadText = message;
            name = player.name;
        }

        if (name == null) {
            return;
        }

        if (i != 0 || -2097037260 * client.localPlayerIndex == -48116131 * playerList.slot) {
            VarClientStore.notifyVar(2, name.rawText((byte) 69), message, 1234601879);
        }
    }

    void updateBoundsThird(int i, int i1, int i2, int i3, int i4, int i5, int i6) {
        for (int i7 = 0; i7 < players.size(); i7++) {
            final Player player = players.get(i7);
            WorldViewImpl view = player.getView((byte) 54);
            int i8 = 1526442279 * position.tileX - view.baseX * -1803587969;
            int i9 = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (i + i8) * -1608586979;
            player.moveStartY = (i9 + i1) * 76919667;
            player.moveEndX = (i8 + i2) * -343707267;
            player.moveEndY = (i9 + i3) * 1915653609;
            player.moveStartCycle = -1916523787 * i4;
            player.moveEndCycle = i5 * 2091899381;
            player.moveDirection = 1353025925 * i6;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1734074381);
            player.plane = -78389477 * position.plane;
        }
    }
    public static void updateMovementFlags(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.emptyList();
            return;
        }

        for (int i = 0; i < playerList.players.size(); i++) {
            final Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 13);
            int i1 = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int i2 = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int i3 = 1536;
            int i4 = 113781636;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(i1, i2, 685517503);
            } else {
                player.moveTo(view, i1, i2, type, (short) 6803);
            }
        }
    }

    void updateMovementInternal(Orientation2 orientation, int i) {
        try {
            for (int i1 = 0; i1 < players.size(); i1++) {
                Player player = players.get(i1);
                WorldViewImpl view = player.getView((byte) 48);
                int i2 = position.tileX * 1526442279 - view.baseX * -1803587969;
                int i3 = position.tileY * 1470369101 - 1957453421 * view.baseY;
                Orientation2 type = orientation;
                int i4 = 1536;
                int i5 = 11776;
                if (-1 == view.id * 542989475) {
                    if (i != -1349422484) {
                        return;
                    }
                    if (-48116131 * slot == 306795665 * client.focusSlot && InputUtils.camera == Camera.DEFAULT) {
                        if (i != -1349422484) {
                            throw new IllegalStateException();
                        }
                        if (303437413 * player.x >= 1536) {
                            if (i != -1349422484) {
                                throw new IllegalStateException();
                            }
                            if (-1160761169 * player.y >= 1536) {
                                if (i != -1349422484) {
                                    return;
                                }
                                if (303437413 * player.x < 11776) {
                                    if (player.y * -1160761169 >= 11776) {
                                        if (i != -1349422484) {
                                            throw new IllegalStateException();
                                        }
                                        type = Orientation2.NEGATIVE;
                                    }
                                } else {
                                    type = Orientation2.NEGATIVE;
                                }
                            } else {
                                type = Orientation2.NEGATIVE;
                            }
                        } else {
                            type = Orientation2.NEGATIVE;
                        }
                    }
                }
                player.plane = position.plane * -78389477;
                if (Orientation2.NEGATIVE == type) {
                    if (i != -1349422484) {
                        throw new IllegalStateException();
                    }
                    player.setPosition(i2, i3, 1848927372);
                } else {
                    player.moveTo(view, i2, i3, type, (short) 6803);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aa(" + ')');
        }
    }

    void sendChatInternal(int i, ModeKind mode, boolean flag, String message, byte[] data) {
        int i1;
        int i2 = 0;
        String senderName = null;
        for (i1 = 0; i1 < players.size(); i1++) {
            final Player player = players.get(i1);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int i3 = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    i3 = 1;
                }
            }
            if (i3 != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            i2 = 1;
            senderName = player.name.rawText((byte) 118);
            player.overheadText = message.trim();
            player.chatColor = -759460995 * (i >> 8);
            player.chatEffect = (i & 255) * 529927187;
            player.ticksRemaining = -2063799438;
            player.chatIcons = Codec.decode(data, 1586986119);
            player.chatFlag = flag;
            boolean highlighted = (Bounds.cachedBounds != player) && mode.isSolid && (!client.chatFilter.isEmpty() && message.toLowerCase().indexOf(client.chatFilter) == -1);
            player.highlighted = highlighted;
        }

        if (i2 != 0 && null != senderName) {
            int messageType;
            if (mode.isTransparent) {
                messageType = flag ? 91 : 1;
            } else {
                messageType = flag ? 90 : 2;
            }
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 704875979);
                VarClientStore.notifyVar(messageType, string + senderName, message, 1234601879);
            } else {
                VarClientStore.notifyVar(messageType, senderName, message, 1234601879);
            }
        }
    }

    void setCycleBase(int i) {
        cycle = i * 1115236363;
        for (int i1 = 0; i1 < players.size(); i1++) {
            Player actor = players.get(i1);
            actor.pendingOrientation = cycle * 345426979;
            if (0 == actor.stunTicks * -986510815) {
                actor.orientation = cycle * -1314072869;
                actor.setState(1856745757);
            }
        }
    }
}
