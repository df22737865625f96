/*
 * Keeps a group of Player objects that share one tile position, plane, option strings, region
 * buffer and default orientation, level and cycle values, and pushes changes and events to every
 * member. Most methods loop over the players list by index and hand one value to each member,
 * while storing the same value on the list so that players built later by createPlayer or
 * createActor start with it. Positions become view-local by subtracting each player's view base
 * from the list tile. Chat methods set overhead text on members and report one line through
 * VarClientStore.notifyVar, and spawn and despawn events are posted around adding and removing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

import net.runelite.api.events.PlayerDespawned;
import net.runelite.api.events.PlayerSpawned;

/**
 * Failures caught in the wrapped methods are rethrown with a short tag naming the method.
 * addAndSpawn, insertAndPost and lookupSpecial share one tag, and so do of and
 * updateMovementInternal, so a trace alone does not tell those apart.
 */
public class PlayerList {
    static final int MOVE_LIMIT = 33;
    /**
     * Position index for the list. updateIndex, updateLevel and updateTimer fill it from the
     * packed position. The flush methods consume it to rewrite position and then store a fixed
     * value. isIndexUnset, hasIndex and isIndexEmpty test whether it reads as -1.
     */
    int index;
    /**
     * Shared tile for every member: tileX and tileY feed the view-local coordinates, and plane is
     * copied into each player by the positioning and creation methods. The constructor allocates
     * it, and no method here replaces the object.
     */
    TileCoord2 position;
    byte flags;
    /**
     * Movement type copied into moveTypes[0] of each newly created player. The constructor does
     * not set it, so it is null until a reset method stores Orientation2.ONE, and creating a
     * player before any reset copies null.
     */
    Orientation2 moveType;
    /**
     * Members in insertion order. ArrayList accepts the same Player twice, and remove drops only
     * the first match, so a player added twice still has one entry after a single removal.
     */
    final ArrayList<Player> players = new ArrayList<>(1);
    /**
     * Holds three empty strings after construction. createPlayer and createActor hand this very
     * array to the new player, so such a player shares it with the list until a setOptions method
     * gives the list and each member separate copies.
     */
    String[] options;
    /**
     * Region buffer applied to members; null means none. Creation attaches it only when it is
     * non-null, and the region setters push it to every member. The clear methods that drop it
     * leave each member's own region as it was.
     */
    ByteBuffer2 region;
    /**
     * Last value given to setCycle, updateHeight or their variants. Each member's
     * pendingOrientation is derived from it, and so is orientation for members whose stunTicks
     * reads zero.
     */
    int cycle;
    /**
     * Set from the constructor argument. The movement methods compare it with client.focusSlot to
     * decide whether members may snap into place. The named-message methods compare it with
     * client.localPlayerIndex to decide whether an unprefixed message is reported.
     */
    int slot;
    /**
     * Default targetIndex for players created later. The level setters store it before they touch
     * existing members, so a player created mid-update still gets the new level.
     */
    int baseLevel;
    public static final int WEIGHT = 18;
    static final int SIZE_LIMIT = 66;
    /**
     * Source for the orientation of newly created players; the constructor and the reset methods
     * set it to 0.
     */
    int baseCycle;
    static int counter;

    /**
     * Static form of updateMovementInternal for the given list, with the same guard: i must be
     * -1349422484. Each member is either placed at once with setPosition or moved with moveTo
     * toward the list tile in its own view.
     */
    public static void of(PlayerList playerList, Orientation2 orientation, int i) {
        if (playerList == null) {
            playerList.updateMovementInternal(orientation, i);
        }
        try {
            for (int j = 0; j < playerList.players.size(); j++) {
                Player player = playerList.players.get(j);
                WorldViewImpl view = player.getView((byte) 48);
                // The local coordinate is the list tile minus the view base. For example, with
                // tileX reading 50 and baseX reading 40, the member is aimed at local X 10.
                int localX = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
                int localY = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
                Orientation2 type = orientation;
                int minCoord = 1536;
                int maxCoord = 11776;
                // The snap check runs only for a view whose id reads -1. With a wrong guard,
                // reaching this point ends the whole loop, so the members after this one are not
                // updated at all.
                if (-1 == view.id * 542989475) {
                    if (i != -1349422484) {
                        return;
                    }
                    // Only the list whose slot matches the focused slot, under the default camera,
                    // can snap. Every other list keeps the orientation that was passed in.
                    if (-48116131 * playerList.slot == 306795665 * client.focusSlot && InputUtils.camera == Camera.DEFAULT) {
                        if (i != -1349422484) {
                            throw new IllegalStateException();
                        }
                        // The nested tests choose NEGATIVE when player x or y lies outside the
                        // range from 1536 inclusive to 11776 exclusive. For example, x = 1500 or y
                        // = 11776 snaps, while x = y = 1536 keeps the passed orientation.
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
                // The plane is refreshed from the list on every pass, before either placement call
                // runs.
                player.plane = playerList.position.plane * -78389477;
                // NEGATIVE, whether passed in or chosen by the bound check, places the member
                // directly. Any other value goes through moveTo with that orientation.
                if (Orientation2.NEGATIVE == type) {
                    if (i != -1349422484) {
                        throw new IllegalStateException();
                    }
                    player.setPosition(localX, localY, 1848927372);
                } else {
                    player.moveTo(view, localX, localY, type, (short) 6803);
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures, such as a null view returned for a member, are rethrown wrapped
            // with this method's tag.
            throw ErrorWrapper.wrap(e, "bj.aa(" + ')');
        }
    }

    /**
     * Appends without posting a spawn event; addAndSpawn and insertAndPost are the forms that post
     * one.
     */
    void addPlayer(Player player) {
        players.add(player);
    }
    /**
     * Drops the region and all members without posting despawn events, and leaves each member's
     * own region as it was; b is not used.
     */
    void clearPlayers(byte b) {
        try {
            this.region = null;
            players.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.af(" + ')');
        }
    }
    /**
     * Hands the first four arguments to each member's addEffect. The list keeps no record, so
     * players added later do not get the effect.
     */
    void applyEffect(int x, int y, int z, int w, int v) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                final Player player = this.players.get(i);
                player.addEffect(x, y, z, w, -2104679046);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aj(" + ')');
        }
    }
    /**
     * Posts the despawn event first, outside the try, then removes the first matching entry. The
     * event goes out even when the player is not in the list, and a failure while posting is not
     * wrapped.
     */
    void removePlayer(Player player, byte b) {
        postDespawn(player);
        try {
            players.remove(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ac(" + ')');
        }
    }
    /**
     * Builds a player from the list defaults but does not add it. The caller must add it, for
     * example through addAndSpawn, before later list updates can reach it.
     */
    Player createPlayer(int i, WorldViewImpl view, int guard) {
        try {
            Player player = new Player(i);
            // A region is attached only when one is set, and then guard must be -154351301 or the
            // call throws.
            if (region != null) {
                if (guard != -154351301) {
                    throw new IllegalStateException();
                }
                player.setRegion(region, 1737422268);
            }
            // Orientation, target and state come from the list defaults. setState(-1) follows the
            // targetIndex write, in the same order that setLevel uses.
            player.orientation = baseCycle * -383314073;
            player.targetIndex = baseLevel * -577713617;
            player.setState(-1);
            player.moveTypes[0] = moveType;
            // The position is the list tile made local to the given view, the same subtraction the
            // movement methods use; the plane is copied first.
            player.plane = position.plane * -78389477;
            player.viewId = view.id * 151744129;
            player.options = options;
            player.setPosition(1526442279 * position.tileX - -1803587969 * view.baseX, 1470369101 * position.tileY - view.baseY * 1957453421, 1428644699);
            return player;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aq(" + ')');
        }
    }
    /**
     * Rewrites position from the current index and from x and y, then stores the fixed value that
     * every flush leaves behind. index must be read before it is overwritten, so the two steps
     * cannot swap; z is not used.
     */
    void resetIndex(int x, int y, int z) {
        try {
            TileCoord2.setFromLocalStatic(position, index * 1784853113, x, y, (byte) 2);
            index = -671160265;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.al(" + ')');
        }
    }
    /**
     * Returns the plane, read the same way as getOffset; i is not used.
     */
    int peekOffset(int i) {
        try {
            return -1110557383 * position.plane;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.au(" + ')');
        }
    }

    /**
     * Restores the list defaults: index from i, zero base cycle and flags, the default cycle and
     * level, Orientation2.ONE and no region. Position, options, slot and members are left alone,
     * and members are not told of the change.
     */
    void reset(int i) {
        index = i * 671160265;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }
    /**
     * Packs the current position into index. The flush methods go the other way and consume it.
     */
    void updateIndex() {
        index = TileCoord2.packedPositionOf(position, -1106128390) * 671160265;
    }
    /**
     * Adds a hit to every member, stamped with the current client.cycle. While members exist, f
     * must exceed 1176197470, or the first pass throws.
     */
    void applyHit(int a, int b, int c, int d, int e, int f) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (f <= 1176197470) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i);
                player.addHit(a, client.cycle * -1422845267, b, c, d, e, -784513243);
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "bj.ad(" + ')');
        }
    }
    void setLevel(int level, int guard) {
        try {
            // baseLevel is stored first so players created later start at this level, then
            // existing players are set and refreshed one by one. While players exist, guard must
            // exceed -1726008588.
            baseLevel = level * 705276211;
            for (int i = 0; i < players.size(); i++) {
                if (guard <= -1726008588) {
                    throw new IllegalStateException();
                }
                ((Actor2) players.get(i)).targetIndex = level * -1963438499;
                ((Actor2) players.get(i)).setState(-1);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ar(" + ')');
        }
    }
    /**
     * Shows message over every member and reports it once under the last member's name. A leading
     * '~' is stripped and forces the report. Otherwise the line is reported only when this list's
     * slot matches the local player index.
     */
    void sendChatMessage(String message, int i) {
        try {
            // An empty message makes charAt throw, and the catch wraps that failure.
            int prefixed = message.charAt(0) == '~' ? 1 : 0;
            if (prefixed != 0) {
                // With i equal to -291557275, a '~' message returns before any member changes, and
                // any other message throws at the first member.
                if (i == -291557275) {
                    return;
                }
                message = message.substring(1);
            }
            NameText name = null;
            for (int j = 0; j < players.size(); j++) {
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(j);
                player.chatFlag = false;
                player.chatColor = 0;
                player.chatEffect = 0;
                player.ticksRemaining = -2063799438;
                player.overheadText = message;
                player.updateOverheadText(-1);
                // name ends up as the last member's name. With no members, or when the last member
                // has a null name, nothing is reported.
                name = player.name;
            }
            if (name == null) {
                return;
            }
            if (prefixed == 0) {
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
                if (-968136727 * client.localPlayerIndex != -48116131 * slot) {
                    return;
                }
                if (i == -291557275) {
                    throw new IllegalStateException();
                }
            }
            // Reports with type 2 under the raw name text. For example, "~hello" shows "hello"
            // over each member and is reported whatever the slot.
            VarClientStore.notifyVar(2, name.rawText((byte) 56), message, 1234601879);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ae(" + ')');
        }
    }
    /**
     * Unguarded form of updateMovementInternal: the same snap rule with the four bound tests
     * folded into one condition, and no early return.
     */
    void updateMovement(Orientation2 orientation) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 125);
            int localX = position.tileX * 1526442279 - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int minCoord = 1536;
            int maxCoord = 11776;
            // Snapping needs a view id reading -1 and this list's slot matching the focused slot;
            // the camera and bounds are checked next.
            if (-1 == view.id * 542989475 && -48116131 * slot == 306795665 * client.focusSlot) {
                // A member outside the range from 1536 inclusive to 11776 exclusive on either axis
                // is snapped. For example, x = 11776 snaps and x = 11775 does not.
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(localX, localY, 1910653274);
            } else {
                player.moveTo(view, localX, localY, type, (short) 6803);
            }
        }
    }

    /**
     * Stores the region before the loop so that members and players created later get the same
     * buffer; null is passed on as it is.
     */
    void setRegion(ByteBuffer2 region) {
        this.region = region;
        for (int i = 0; i < players.size(); i++) {
            players.get(i).setRegion(this.region, 1737422268);
        }
    }

    /**
     * While members exist, b must exceed 7; otherwise the method returns at the first member and
     * no member is changed.
     */
    void setAnimation(int value, byte b) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (b <= 7) {
                    return;
                }
                ((Actor2) players.get(i)).setAnimation(value, -1946793930);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ag(" + ')');
        }
    }

    void updateHeight(int value, int guard) {
        try {
            // Every player takes the new cycle. Only those whose cycleOverride reads zero also get
            // activeCycle and resetCycle; the rest keep their own. While players exist, guard must
            // not be 1699017979.
            cycle = value * 1115236363;
            for (int i = 0; i < players.size(); i++) {
                if (guard == 1699017979) {
                    throw new IllegalStateException();
                }
                final Player player = players.get(i);
                player.pendingOrientation = cycle * 345426979;
                if (0 == player.stunTicks * -986510815) {
                    if (guard == 1699017979) {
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
     * last qualifying player's name. Callers must not pass guard = 16256: that value returns or
     * throws at the first named player.
     */
    void addChatLine(int i, ModeKind mode, boolean flag, String text, byte[] data, short guard) {
        try {
            // found marks that at least one member qualified; senderName keeps the raw name of the
            // last member that did.
            int found = 0;
            String senderName = null;
            for (int j = 0; j < players.size(); j++) {
                final Player player = players.get(j);
                if (null != player.name) {
                    if (guard == 16256) {
                        return;
                    }

                    // A member needs both a name and an appearance to take the line.
                    if (null != player.appearance) {
                        int ignored = 0;
                        // The ignore list is checked only for solid modes, and an ignored member
                        // is skipped.
                        if (mode.isSolid) {
                            if (guard == 16256) {
                                return;
                            }
                            if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                                if (guard == 16256) {
                                    return;
                                }
                                ignored = 1;
                            }
                        }

                        if (ignored == 0) {
                            if (guard == 16256) {
                                throw new IllegalStateException();
                            }
                            // Nothing is shown while client.regionFlag reads nonzero, and hidden
                            // members are skipped.
                            if (client.regionFlag * -2054334095 == 0) {
                                if (guard == 16256) {
                                    return;
                                }
                                if (!player.hidden) {
                                    found = 1;
                                    senderName = player.name.rawText((byte) 87);
                                    // The overhead text is trimmed, but the reported text is the
                                    // untrimmed original.
                                    player.overheadText = text.trim();
                                    player.updateOverheadText(-1);
                                    // The colour comes from the bits above the low byte and the
                                    // effect from the low byte. For example, i = 0x0A05 gives 10
                                    // and 5 before the multipliers.
                                    player.chatColor = -759460995 * (i >> 8);
                                    player.chatEffect = (i & 255) * 529927187;
                                    player.ticksRemaining = -2063799438;
                                    // Icons are decoded from data once for each qualifying member,
                                    // not once per call.
                                    player.chatIcons = Codec.decode(data, 1586986119);
                                    player.chatFlag = flag;
                                    boolean flagged;
                                    // highlighted ends true only for a member other than
                                    // Bounds.cachedBounds, in a solid mode, with a nonempty chat
                                    // filter that the lower-cased text does not contain. Every
                                    // other path leaves it false.
                                    if (Bounds.cachedBounds != player) {
                                        if (guard == 16256) {
                                            throw new IllegalStateException();
                                        }
                                        if (mode.isSolid) {
                                            if (guard == 16256) {
                                                throw new IllegalStateException();
                                            }
                                            if (!client.chatFilter.isEmpty()) {
                                                if (guard == 16256) {
                                                    throw new IllegalStateException();
                                                }
                                                if (text.toLowerCase().indexOf(client.chatFilter) == -1) {
                                                    if (guard == 16256) {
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
            // Reporting happens once, after the loop, and only when some member qualified and gave
            // a non-null name.
            if (found != 0) {
                if (guard == 16256) {
                    throw new IllegalStateException();
                }
                if (null != senderName) {
                    if (guard == 16256) {
                        throw new IllegalStateException();
                    }
                    // The type is 91 or 1 for transparent modes and 90 or 2 otherwise, with the
                    // first of each pair chosen when flag is set. For example, a transparent mode
                    // with flag false reports type 1.
                    int messageType;
                    if (mode.isTransparent) {
                        if (guard == 16256) {
                            throw new IllegalStateException();
                        }
                        if (flag) {
                            if (guard == 16256) {
                                throw new IllegalStateException();
                            }
                            messageType = 91;
                        } else {
                            messageType = 1;
                        }
                    } else {
                        if (flag) {
                            if (guard == 16256) {
                                throw new IllegalStateException();
                            }
                            messageType = 90;
                        } else {
                            messageType = 2;
                        }
                    }

                    // When the mode index reads other than -1, the registry prefix for that index
                    // is put in front of the sender name.
                    if (-1172079231 * mode.index != -1) {
                        String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 197223361);
                        VarClientStore.notifyVar(messageType, string + senderName, text, 1234601879);
                    } else {
                        VarClientStore.notifyVar(messageType, senderName, text, 1234601879);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ah(" + ')');
        }
    }

    /**
     * Replaces the list options with a copy, then gives each member its own copy. While members
     * exist, b must be 0; if the check throws, the list copy is already stored.
     */
    void setOptions(String[] list, byte b) {
        try {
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
     * The tint range and the four tint bytes go to every player. While players exist, guard must not
     * be 1.
     */
    void setAppearance(int startCycle, int endCycle, byte hue, byte saturation, byte lightness, byte amount, byte guard) {
        try {
            for (int i = 0; i < this.players.size(); i++) {
                if (guard == 1) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i);
                player.tintStartCycle = startCycle * -1115093027;
                player.tintEndCycle = 2104574365 * endCycle;
                player.tint.set(hue, saturation, lightness, amount);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ak(" + ')');
        }
    }

    /**
     * Static form of addChatLine without the guard and without calling updateOverheadText on
     * members. Qualifying, colour, effect, highlight and message type follow the same rules.
     */
    public static void broadcastChat(PlayerList playerList, int i, ModeKind mode, boolean flag, String text, byte[] data) {
        if (playerList == null) {
            playerList.sendChatInternal(i, mode, flag, text, data);
        }
        int found = 0;
        String senderName = null;
        for (int j = 0; j < playerList.players.size(); j++) {
            final Player player = playerList.players.get(j);
            if (null != player.name && null != player.appearance) {
                int ignored = 0;
                if (mode.isSolid && SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    ignored = 1;
                }

                if (ignored == 0 && client.regionFlag * -2054334095 == 0 && !player.hidden) {
                    found = 1;
                    senderName = player.name.rawText((byte) 118);
                    player.overheadText = text.trim();
                    player.chatColor = -759460995 * (i >> 8);
                    player.chatEffect = (i & 255) * 529927187;
                    player.ticksRemaining = -2063799438;
                    player.chatIcons = Codec.decode(data, 1586986119);
                    player.chatFlag = flag;
                    // The same highlight rule as addChatLine, written as one short-circuit
                    // expression, so the filter is searched only when the earlier terms hold.
                    player.highlighted = (Bounds.cachedBounds != player) && mode.isSolid && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1;
                }
            }
        }
        if (found != 0 && null != senderName) {
            int messageType;
            if (mode.isTransparent) {
                messageType = flag ? 91 : 1;
            } else {
                messageType = flag ? 90 : 2;
            }
            // The prefix lookup runs only when the mode index does not read -1; otherwise the bare
            // sender name is reported.
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, 704875979);
                VarClientStore.notifyVar(messageType, string + senderName, text, 1234601879);
            } else {
                VarClientStore.notifyVar(messageType, senderName, text, 1234601879);
            }
        }
    }

    /**
     * Updates baseLevel and each member's targetIndex but, unlike setLevel, does not call setState
     * on members.
     */
    public static void setBaseLevel(PlayerList playerList, int i) {
        if (playerList == null) {
            playerList.setCycleBase(i);
            return;
        }
        playerList.baseLevel = i * 705276211;
        for (int j = 0; j < playerList.players.size(); j++) {
            ((Actor2) playerList.players.get(j)).targetIndex = i * -1963438499;
        }
    }

    /**
     * Drops the region and all members without posting despawn events.
     */
    void clearAll() {
        region = null;
        players.clear();
    }

    /**
     * Starts a timed move for every player from offset (startX, startY) to offset (endX, endY),
     * both relative to the list position in that player's view. The move runs from cycle startCycle
     * to endCycle with direction moveDirection. For example, with the list 10 units past the view
     * base, startX = 2 and endX = 5 give a start X of 12 and an end X of 15 before the multipliers.
     */
    void updateDisplay(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 107);
            int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (startX + localX) * -1608586979;
            player.moveStartY = (localY + startY) * 76919667;
            player.moveEndX = (localX + endX) * -343707267;
            player.moveEndY = (localY + endY) * 1915653609;
            player.moveStartCycle = -1916523787 * startCycle;
            player.moveEndCycle = endCycle * 2091899381;
            player.moveDirection = 1353025925 * moveDirection;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1755426858);
            player.plane = -78389477 * position.plane;
        }
    }

    /**
     * Resets the same fields as reset, using its own constants for index and cycle. Position,
     * options, slot and members are untouched.
     */
    void resetState(int i) {
        index = i * 1668973091;
        baseCycle = 0;
        cycle = -1588230852;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }

    /**
     * Removes members but keeps the region, unlike clearPlayers and clearAll; b is not used.
     */
    void clearList(byte b) {
        try {
            this.players.clear();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ap(" + ')');
        }
    }

    /**
     * Static form of updateLevel: packs the list position into index.
     */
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

    /**
     * Same field writes as reset, wrapped; guard is not used.
     */
    void initState(int i, int guard) {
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
     * Static form of applyDamageArea: each member gets addDamage stamped with the current
     * client.cycle.
     */
    public static void applyDamage(PlayerList playerList, int type, int value, int type2, int value2, int delay) {
        if (playerList == null) {
            playerList.wipe();
            return;
        }
        for (int i = 0; i < playerList.players.size(); i++) {
            ((Actor2) playerList.players.get(i)).addDamage(type, value, type2, value2, -1422845267 * client.cycle, delay, -132597602);
        }
    }

    /**
     * Static form of setCycleValue. Every member takes pendingOrientation from the new cycle, and
     * only members whose stunTicks reads zero also take orientation and a state change.
     */
    public static void setCycle(PlayerList playerList, int i) {
        if (playerList == null) {
            playerList.updateViewAll(i, i, i);
            return;
        }
        playerList.cycle = i * 1115236363;
        for (int j = 0; j < playerList.players.size(); j++) {
            final Player player = playerList.players.get(j);
            player.pendingOrientation = playerList.cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = playerList.cycle * -1314072869;
                player.setState(1683483002);
            }
        }
    }

    /**
     * Static form of updateMovement for the given list, with the same snap rule and no guard.
     */
    public static void updateMovementStatic(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.clearEntries();
        }
        for (int i = 0; i < playerList.players.size(); i++) {
            Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 63);
            int localX = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int localY = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int minCoord = 1536;
            int maxCoord = 11776;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(localX, localY, 496140859);
            } else {
                player.moveTo(view, localX, localY, type, (short) 6803);
            }
        }
    }

    /**
     * Removes members only; the region and the defaults stay.
     */
    void removeAll() {
        players.clear();
    }
    /**
     * Same as addPlayer: appends with no spawn event.
     */
    void insertPlayer(Player player) {
        players.add(player);
    }
    /**
     * Same field writes as reset, without wrapping.
     */
    void resetTimers(int i) {
        index = i * 671160265;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        flags = 0;
        moveType = Orientation2.ONE;
        region = null;
    }
    /**
     * Removes the first matching entry with no despawn event; removePlayer is the form that posts
     * one.
     */
    void deletePlayer(Player player) {
        players.remove(player);
    }
    void emptyList() {
        players.clear();
    }
    /**
     * Runs ActionEntry.applyAction on each member with the same sequenceId and delay. The list
     * stores neither value, so players created later do not get them.
     */
    void updateView(int sequenceId, int delay) {
        for (int i = 0; i < players.size(); i++) {
            final Player player = players.get(i);
            ActionEntry.applyAction(player, sequenceId, delay, -1492584916);
        }
    }
    void detachPlayer(Player player) {
        players.remove(player);
    }
    /**
     * Posts the despawn event at once with post, while postSpawn uses postDeferred, so the two
     * events are not delivered at the same point.
     */
    public void postDespawn(Player player) {
        BaseStore.gameClient.getCallbacks().post(new PlayerDespawned(player));
    }
    void flush() {
        players.clear();
    }

    /**
     * Static form of sendChatInternal. Members without a name or an appearance, ignored members in
     * solid modes and hidden members are skipped, and every member is skipped while
     * client.regionFlag reads nonzero.
     */
    public static void sendPublicMessage(PlayerList playerList, int i, ModeKind mode, boolean flag, String text, byte[] data) {
        if (playerList == null) {
            playerList.setLevelBase(i);
        }
        int found = 0;
        String senderName = null;

        for (int j = 0; j < playerList.players.size(); j++) {
            final Player player = playerList.players.get(j);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int ignored = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    ignored = 1;
                }
            }
            if (ignored != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            found = 1;
            senderName = player.name.rawText((byte) 27);
            player.overheadText = text.trim();
            player.chatColor = -759460995 * (i >> 8);
            player.chatEffect = (i & 255) * 529927187;
            player.ticksRemaining = -2063799438;
            player.chatIcons = Codec.decode(data, 1586986119);
            player.chatFlag = flag;
            // A member other than Bounds.cachedBounds is highlighted in a solid mode when the chat
            // filter is set and the lower-cased text does not contain it.
            boolean isImportant = player != Bounds.cachedBounds && mode.isSolid
                    && !client.chatFilter.isEmpty() && text.toLowerCase().indexOf(client.chatFilter) == -1;
            player.highlighted = isImportant;
        }

        if (found != 0 && null != senderName) {
            int messageType;
            if (mode.isTransparent) {
                messageType = flag ? 91 : 1;
            } else {
                messageType = flag ? 90 : 2;
            }
            if (-1172079231 * mode.index != -1) {
                String string = EntryRegistry.prefixFor(-1172079231 * mode.index, -1371308465);
                VarClientStore.notifyVar(messageType, string + senderName, text, 1234601879);
            } else {
                VarClientStore.notifyVar(messageType, senderName, text, 1234601879);
            }
        }
    }

    /**
     * True when index reads -1, the same test that hasIndex and isIndexEmpty make.
     */
    boolean isIndexUnset() {
        return 1784853113 * index == -1;
    }

    /**
     * Writes the plane only; guard is not used. getOffset and peekOffset read the same field.
     */
    void setOffset(int i, int guard) {
        try {
            position.plane = 943169801 * i;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ai(" + ')');
        }
    }

    /**
     * Same as addPlayer: appends with no spawn event.
     */
    void attachPlayer(Player player) {
        players.add(player);
    }

    /**
     * Same as resetIndex without the extra argument and without wrapping: rewrites position from
     * index, x and y, then stores the fixed value.
     */
    void flushIndex(int x, int y) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, x, y, (byte) 2);
        index = -671160265;
    }

    /**
     * Drops the region and all members without posting despawn events.
     */
    void clearEntries() {
        region = null;
        players.clear();
    }

    /**
     * Static form of setOffsetValue. Members keep their old plane until a positioning or creation
     * method copies the new one.
     */
    public static void setOffsetStatic(PlayerList playerList, int i) {
        playerList.position.plane = 943169801 * i;
    }

    /**
     * The slot is written twice, and the second write, from i, is the one that remains. moveType,
     * region and flags are left at their field defaults here.
     */
    PlayerList(int i) {
        index = 0;
        position = new TileCoord2();
        options = new String[3];
        slot = 245795339;
        baseCycle = 0;
        cycle = -1115236363;
        baseLevel = -705276211;
        this.slot = -245795339 * i;
        // The three empty options mean a player created before any setOptions call gets empty
        // strings rather than nulls.
        for (int j = 0; j < 3; j++) {
            options[j] = "";
        }
    }

    /**
     * Reads the plane written by setOffset, setOffsetValue and setOffsetStatic.
     */
    int getOffset() {
        return -1110557383 * position.plane;
    }

    /**
     * Writes only the plane of the shared position; no member is updated here.
     */
    void setOffsetValue(int i) {
        position.plane = 943169801 * i;
    }

    /**
     * While players exist, guard must exceed -1339249325.
     */
    void updateViewAll(int sequenceId, int delay, int guard) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (guard <= -1339249325) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i);
                ActionEntry.applyAction(player, sequenceId, delay, -1492584916);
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
     * Static form of the sendChatMessage flow without the guard, the wrapping or the
     * updateOverheadText call. The value 126 is '~': it is stripped and forces the report.
     */
    public static void sendNamedMessage(PlayerList playerList, String message) {
        if (playerList == null) {
            playerList.wipe();
        }
        int i = message.charAt(0) == 126 ? 1 : 0;
        if (i != 0) {
            message = message.substring(1);
        }

        NameText name = null;
        for (int j = 0; j < playerList.players.size(); j++) {
            Player player = playerList.players.get(j);
            player.chatFlag = false;
            player.chatColor = 0;
            player.chatEffect = 0;
            player.ticksRemaining = -2063799438;
            player.overheadText = message;
            name = player.name;
        }

        // With no members, or when the last member has no name, nothing is reported.
        if (name == null) {
            return;
        }
        // An unprefixed message is reported only when this list's slot matches the local player
        // index.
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

    /**
     * Static form of updateView: applyAction runs on each member with the same arguments.
     */
    public static void updateViewStatic(PlayerList playerList, int sequenceId, int delay) {
        if (playerList == null) {
            playerList.setAnimationAll(sequenceId);
        }
        for (int i = 0; i < playerList.players.size(); i++) {
            final Player player = playerList.players.get(i);
            ActionEntry.applyAction(player, sequenceId, delay, -1492584916);
        }
    }

    /**
     * Static form of setOptionsList: the list and each member get separate copies of list.
     */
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

    /**
     * Clears the model reference held by the given entry.
     */
    public static void releaseVm(PlacedModel entry) {
        if (entry == null) {
            entry.releaseModel();
        }
        entry.model = null;
    }

    /**
     * Same steps as flushIndex.
     */
    void syncIndex(int x, int y) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, x, y, (byte) 2);
        index = -671160265;
    }
    /**
     * Same as updateView.
     */
    void refreshView(int sequenceId, int delay) {
        for (int i = 0; i < players.size(); i++) {
            final Player player = players.get(i);
            ActionEntry.applyAction(player, sequenceId, delay, -1492584916);
        }
    }
    /**
     * Same as updateView.
     */
    void redrawView(int sequenceId, int delay) {
        for (int i = 0; i < players.size(); i++) {
            final Player player = players.get(i);
            ActionEntry.applyAction(player, sequenceId, delay, -1492584916);
        }
    }
    /**
     * Sets baseLevel and each member's targetIndex without a setState call.
     */
    void setLevelAll(int i) {
        baseLevel = i * 705276211;
        for (int j = 0; j < players.size(); j++) {
            ((Actor2) players.get(j)).targetIndex = i * -1963438499;
        }
    }
    /**
     * Same as setLevelAll.
     */
    void setLevelBase(int i) {
        baseLevel = i * 705276211;
        for (int j = 0; j < players.size(); j++) {
            ((Actor2) players.get(j)).targetIndex = i * -1963438499;
        }
    }
    /**
     * Same as applyDamageArea, but wrapped and guarded: while members exist, b must be 0.
     */
    void applyDamageAll(int type, int value, int type2, int value2, int delay, byte b) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (b != 0) {
                    throw new IllegalStateException();
                }
                final Player player = this.players.get(i);
                player.addDamage(type, value, type2, value2, -1422845267 * client.cycle, delay, 2147299123);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ay(" + ')');
        }
    }

    void wipe() {
        players.clear();
    }
    /**
     * Adds damage to each member, stamped with the current client.cycle, with the other arguments
     * passed in the order given.
     */
    void applyDamageArea(int type, int value, int type2, int value2, int delay) {
        for (int i = 0; i < players.size(); i++) {
            ((Actor2) players.get(i)).addDamage(type, value, type2, value2, -1422845267 * client.cycle, delay, -366197691);
        }
    }
    /**
     * Sets the animation on each member. The list keeps no copy, so players created later do not
     * inherit it.
     */
    void setAnimationAll(int i) {
        for (int j = 0; j < players.size(); j++) {
            ((Actor2) players.get(j)).setAnimation(i, -1946793930);
        }
    }
    /**
     * Same as setAnimationAll.
     */
    void playAnimation(int i) {
        for (int j = 0; j < players.size(); j++) {
            ((Actor2) players.get(j)).setAnimation(i, -1946793930);
        }
    }
    /**
     * Stores the cycle, then gives every member pendingOrientation from it. orientation and
     * setState follow only when stunTicks reads zero, so members with nonzero stunTicks keep their
     * orientation.
     */
    void setCycleValue(int i) {
        cycle = i * 1115236363;
        for (int j = 0; j < players.size(); j++) {
            final Player player = players.get(j);
            player.pendingOrientation = cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = cycle * -1314072869;
                player.setState(2052010009);
            }
        }
    }

    /**
     * Static form of createPlayer without the guard and without the setState(-1) call; the player
     * is returned, not added.
     */
    public static Player createActor(PlayerList playerList, int i, WorldViewImpl view) {
        Player player;
        if (playerList == null) {
            playerList.resetIndex(i, i, i);
        }
        player = new Player(i);
        if (playerList.region != null) {
            player.setRegion(playerList.region, 1737422268);
        }
        player.orientation = playerList.baseCycle * -383314073;
        player.targetIndex = playerList.baseLevel * -577713617;
        player.moveTypes[0] = playerList.moveType;
        player.plane = playerList.position.plane * -78389477;
        player.viewId = view.id * 151744129;
        player.options = playerList.options;
        player.setPosition(1526442279 * playerList.position.tileX - -1803587969 * view.baseX, 1470369101 * playerList.position.tileY - view.baseY * 1957453421, 515397679);
        return player;
    }
    /**
     * Static form of sendChatInternal. message is trimmed for the overhead text but reported
     * untrimmed.
     */
    public static void sendFilteredChat(PlayerList playerList, int i, ModeKind mode, boolean flag, String message, byte[] data) {
        if (playerList == null) {
            playerList.setOffsetValue(i);
        }
        int j;
        int found = 0;
        String senderName = null;
        for (j = 0; j < playerList.players.size(); j++) {
            final Player player = playerList.players.get(j);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int ignored = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    ignored = 1;
                }
            }
            if (ignored != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            found = 1;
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

        if (found != 0 && null != senderName) {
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

    /**
     * Same as setCycleValue.
     */
    void setCycleDelta(int i) {
        cycle = i * 1115236363;
        for (int j = 0; j < players.size(); j++) {
            final Player player = players.get(j);
            player.pendingOrientation = cycle * 345426979;
            if (0 == player.stunTicks * -986510815) {
                player.orientation = cycle * -1314072869;
                player.setState(1856745757);
            }
        }
    }
    /**
     * Returns true when index reads -1 and false otherwise. In the -1 case, i must exceed
     * 1996139868, or the call throws instead of returning.
     */
    boolean hasIndex(int i) {
        try {
            boolean unset;
            if (1784853113 * index == -1) {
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
    /**
     * Same steps as updateDisplay.
     */
    void updateBounds(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 54);
            int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
            // The start and end offsets are added to each member's own local tile, so members in
            // different views get different absolute values.
            player.moveStartX = (startX + localX) * -1608586979;
            player.moveStartY = (localY + startY) * 76919667;
            player.moveEndX = (localX + endX) * -343707267;
            player.moveEndY = (localY + endY) * 1915653609;
            player.moveStartCycle = -1916523787 * startCycle;
            player.moveEndCycle = endCycle * 2091899381;
            player.moveDirection = 1353025925 * moveDirection;
            // Progress restarts at zero, and the move target is set to the stored end point read
            // back through its multipliers.
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1734074381);
            player.plane = -78389477 * position.plane;
        }
    }
    /**
     * Same steps as updateDisplay.
     */
    void updateDrawBounds(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 66);
            int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (startX + localX) * -1608586979;
            player.moveStartY = (localY + startY) * 76919667;
            player.moveEndX = (localX + endX) * -343707267;
            player.moveEndY = (localY + endY) * 1915653609;
            player.moveStartCycle = -1916523787 * startCycle;
            player.moveEndCycle = endCycle * 2091899381;
            player.moveDirection = 1353025925 * moveDirection;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1389196657);
            player.plane = -78389477 * position.plane;
        }
    }

    /**
     * Same steps as updateDisplay for the list passed in. While players exist, guard must not equal
     * -1566442920.
     */
    public static void updateDrawArea(PlayerList playerList, int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection, int guard) {
        if (playerList == null) {
            playerList.updateDrawPositions(startX, startX, startX, startX, startX, startX, startX, startX);
            return;
        }
        try {
            for (int i = 0; i < playerList.players.size(); i++) {
                if (guard == -1566442920) {
                    throw new IllegalStateException();
                }
                final Player player = playerList.players.get(i);
                WorldViewImpl view = player.getView((byte) 15);
                int localX = 1526442279 * playerList.position.tileX - view.baseX * -1803587969;
                int localY = playerList.position.tileY * 1470369101 - view.baseY * 1957453421;
                player.moveStartX = (startX + localX) * -1608586979;
                player.moveStartY = (localY + startY) * 76919667;
                player.moveEndX = (localX + endX) * -343707267;
                player.moveEndY = (localY + endY) * 1915653609;
                player.moveStartCycle = -1916523787 * startCycle;
                player.moveEndCycle = endCycle * 2091899381;
                player.moveDirection = 1353025925 * moveDirection;
                player.moveProgress = 0;
                player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1936500569);
                player.plane = -78389477 * playerList.position.plane;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ab(" + ')');
        }
    }

    /**
     * Same steps as flushIndex.
     */
    void flushPosition(int x, int y) {
        TileCoord2.setFromLocalStatic(position, index * 1784853113, x, y, (byte) 2);
        this.index = -671160265;
    }

    /**
     * Same steps as updateDisplay.
     */
    void updateBoundsAlt(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 91);
            int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (startX + localX) * -1608586979;
            player.moveStartY = (localY + startY) * 76919667;
            player.moveEndX = (localX + endX) * -343707267;
            player.moveEndY = (localY + endY) * 1915653609;
            player.moveStartCycle = -1916523787 * startCycle;
            player.moveEndCycle = endCycle * 2091899381;
            player.moveDirection = 1353025925 * moveDirection;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1217107918);
            player.plane = -78389477 * position.plane;
        }
    }

    /**
     * Same steps as updateMovementStatic: the snap rule uses the bounds 1536 and 11776 on each
     * axis.
     */
    public static void updateMovementAll(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.clearEntries();
            return;
        }

        for (int i = 0; i < playerList.players.size(); i++) {
            Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 122);
            int localX = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int localY = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int minCoord = -991819222;
            int maxCoord = -332843586;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(localX, localY, 1467698145);
            } else {
                player.moveTo(view, localX, localY, type, (short) 6803);
            }
        }
    }

    /**
     * Static form of insertAndPost: posts the spawn event, then adds the player.
     */
    public static void addAndSpawn(PlayerList playerList, Player player, byte b) {
        if (playerList == null) {
            playerList.insertAndPost(player, b);
            return;
        }
        playerList.postSpawn(player);
        try {
            playerList.players.add(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }
    /**
     * Same as setRegion, with wrapping; i is not used.
     */
    void setRegionAll(ByteBuffer2 region, int i) {
        try {
            this.region = region;
            for (int j = 0; j < players.size(); j++) {
                players.get(j).setRegion(this.region, 1737422268);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.am(" + ')');
        }
    }
    /**
     * Calls addHit on each member, stamped with the current client.cycle, with the remaining
     * arguments in the order given.
     */
    public static void applyEffectAll(PlayerList playerList, int type, int duration, int delay, int startValue, int endValue) {
        if (playerList == null) {
            playerList.wipe();
            return;
        }
        for (int i = 0; i < playerList.players.size(); i++) {
            ((Actor2) playerList.players.get(i)).addHit(type, client.cycle * -1422845267, duration, delay, startValue, endValue, -1080050431);
        }
    }

    /**
     * Static form of isIndexUnset.
     */
    public static boolean isIndexEmpty(PlayerList playerList) {
        return 1784853113 * playerList.index == -1;
    }

    /**
     * The list and each member get separate copies, so changing one player's options array changes
     * no other player.
     */
    void setOptionsList(String[] list) {
        this.options = Arrays.copyOf(list, list.length);
        for (int i = 0; i < this.players.size(); i++) {
            final Player player = this.players.get(i);
            player.options = Arrays.copyOf(list, list.length);
        }
    }
    /**
     * Same as setOptionsList.
     */
    void setOptionsAlt(String[] list) {
        this.options = Arrays.copyOf(list, list.length);
        for (int i = 0; i < this.players.size(); i++) {
            this.players.get(i).options = Arrays.copyOf(list, list.length);
        }
    }
    /**
     * Sets the tint range and tint bytes on each member with no guard. The list keeps no copy, so
     * players created later start without this tint.
     */
    void setColorsAlt(int startCycle, int endCycle, byte hue, byte saturation, byte lightness, byte amount) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            player.tintStartCycle = startCycle * -1115093027;
            player.tintEndCycle = 2104574365 * endCycle;
            player.tint.set(hue, saturation, lightness, amount);
        }
    }
    /**
     * Static form of flushIndex for the given list.
     */
    public static void resetIndexStatic(PlayerList playerList, int x, int y) {
        TileCoord2.setFromLocalStatic(playerList.position, playerList.index * 1784853113, x, y, (byte) 2);
        playerList.index = -671160265;
    }

    /**
     * Same as setColorsAlt.
     */
    void setColorsTwo(int startCycle, int endCycle, byte hue, byte saturation, byte lightness, byte amount) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            player.tintStartCycle = startCycle * -1115093027;
            player.tintEndCycle = 2104574365 * endCycle;
            player.tint.set(hue, saturation, lightness, amount);
        }
    }
    /**
     * Same as setColorsAlt.
     */
    void setColorsThree(int startCycle, int endCycle, byte hue, byte saturation, byte lightness, byte amount) {
        for (int i = 0; i < players.size(); i++) {
            Player player = players.get(i);
            player.tintStartCycle = startCycle * -1115093027;
            player.tintEndCycle = 2104574365 * endCycle;
            player.tint.set(hue, saturation, lightness, amount);
        }
    }
    /**
     * Hands the four values to each member's addEffect, as applyEffectThree, applyEffectFour and
     * applyEffectFive also do.
     */
    void applyEffectTwo(int effectSlot, int effectId, int height, int delay) {
        for (int i = 0; i < players.size(); i++) {
            ((Actor2) players.get(i)).addEffect(effectSlot, effectId, height, delay, -1921999494);
        }
    }
    void applyEffectThree(int effectSlot, int effectId, int height, int delay) {
        for (int i = 0; i < players.size(); i++) {
            ((Actor2) players.get(i)).addEffect(effectSlot, effectId, height, delay, -2014420364);
        }
    }
    void applyEffectFour(int effectSlot, int effectId, int height, int delay) {
        for (int i = 0; i < players.size(); i++) {
            ((Actor2) players.get(i)).addEffect(effectSlot, effectId, height, delay, -1357747369);
        }
    }

    /**
     * Returns the heads array of icons itself, so writes by the caller change icons.
     */
    public static int[] getPoints(PixelGrid icons) {
        return icons.heads;
    }

    void applyEffectFive(int effectSlot, int effectId, int height, int delay) {
        for (int i = 0; i < players.size(); i++) {
            ((Actor2) players.get(i)).addEffect(effectSlot, effectId, height, delay, -1815171224);
        }
    }

    /**
     * Looks up entryIndex in the registry held at slot registryId of ObjectCache.entries; guard is not used.
     */
    static Element lookupSpecial(int registryId, int entryIndex, int guard) {
        try {
            return ((EntryRegistry) ObjectCache.entries.get(registryId)).lookup(entryIndex, (byte) -60);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }

    /**
     * Posts the spawn event before adding. Only the add is inside the try, so a failure while
     * posting is not wrapped.
     */
    void insertAndPost(Player player, byte b) {
        postSpawn(player);
        try {
            players.add(player);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.at(" + ')');
        }
    }

    /**
     * Uses postDeferred, unlike the immediate post in postDespawn.
     */
    public void postSpawn(Player player) {
        BaseStore.gameClient.getCallbacks().postDeferred(new PlayerSpawned(player));
    }

    /**
     * Packs the position into index, like updateIndex, with wrapping; i is not used.
     */
    void updateLevel(int i) {
        try {
            index = TileCoord2.packedPositionOf(position, -1252148852) * 671160265;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.as(" + ')');
        }
    }

    /**
     * Instance form of updateDrawArea, with the same guard.
     */
    void updateDrawPositions(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection, int guard) {
        try {
            for (int i = 0; i < players.size(); i++) {
                if (guard == -1566442920) {
                    throw new IllegalStateException();
                }
                final Player player = players.get(i);
                WorldViewImpl view = player.getView((byte) 15);
                int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
                int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
                player.moveStartX = (startX + localX) * -1608586979;
                player.moveStartY = (localY + startY) * 76919667;
                player.moveEndX = (localX + endX) * -343707267;
                player.moveEndY = (localY + endY) * 1915653609;
                player.moveStartCycle = -1916523787 * startCycle;
                player.moveEndCycle = endCycle * 2091899381;
                player.moveDirection = 1353025925 * moveDirection;
                player.moveProgress = 0;
                player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1936500569);
                player.plane = -78389477 * position.plane;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.ab(" + ')');
        }
    }
    /**
     * Same flow as sendNamedMessage: strip a leading '~', set the overhead text on each member,
     * then report under the last member's name.
     */
    public static void sendNamedMessageAlt(PlayerList playerList, String message) {
        if (playerList == null) {
            playerList.emptyList();
        }
        int i = message.charAt(0) == 126 ? 1 : 0;
        if (i != 0) {
            message = message.substring(1);
        }

        NameText name = null;
        for (int j = 0; j < playerList.players.size(); j++) {
            Player player = playerList.players.get(j);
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

    /**
     * Same steps as updateDisplay.
     */
    void updateBoundsThird(int startX, int startY, int endX, int endY, int startCycle, int endCycle, int moveDirection) {
        for (int i = 0; i < players.size(); i++) {
            final Player player = players.get(i);
            WorldViewImpl view = player.getView((byte) 54);
            int localX = 1526442279 * position.tileX - view.baseX * -1803587969;
            int localY = position.tileY * 1470369101 - view.baseY * 1957453421;
            player.moveStartX = (startX + localX) * -1608586979;
            player.moveStartY = (localY + startY) * 76919667;
            player.moveEndX = (localX + endX) * -343707267;
            player.moveEndY = (localY + endY) * 1915653609;
            player.moveStartCycle = -1916523787 * startCycle;
            player.moveEndCycle = endCycle * 2091899381;
            player.moveDirection = 1353025925 * moveDirection;
            player.moveProgress = 0;
            player.setMoveTarget(1285640149 * player.moveEndX, -1261495719 * player.moveEndY, 1734074381);
            player.plane = -78389477 * position.plane;
        }
    }
    /**
     * Same steps as updateMovementStatic for the given list.
     */
    public static void updateMovementFlags(PlayerList playerList, Orientation2 orientation) {
        if (playerList == null) {
            playerList.emptyList();
            return;
        }

        for (int i = 0; i < playerList.players.size(); i++) {
            final Player player = playerList.players.get(i);
            WorldViewImpl view = player.getView((byte) 13);
            int localX = playerList.position.tileX * 1526442279 - view.baseX * -1803587969;
            int localY = playerList.position.tileY * 1470369101 - 1957453421 * view.baseY;
            Orientation2 type = orientation;
            int minCoord = 1536;
            int maxCoord = 113781636;
            if (-1 == view.id * 542989475 && -48116131 * playerList.slot == 306795665 * client.focusSlot) {
                if (InputUtils.camera == Camera.DEFAULT && (303437413 * player.x < 1536 || -1160761169 * player.y < 1536 || 303437413 * player.x >= 11776 || player.y * -1160761169 >= 11776)) {
                    type = Orientation2.NEGATIVE;
                }
            }
            player.plane = playerList.position.plane * -78389477;
            if (Orientation2.NEGATIVE == type) {
                player.setPosition(localX, localY, 685517503);
            } else {
                player.moveTo(view, localX, localY, type, (short) 6803);
            }
        }
    }

    /**
     * i must be -1349422484. With any other value, a view id reading -1 ends the loop and leaves
     * later members unchanged; otherwise a NEGATIVE type throws and any other type still goes
     * through moveTo.
     */
    void updateMovementInternal(Orientation2 orientation, int i) {
        try {
            for (int j = 0; j < players.size(); j++) {
                Player player = players.get(j);
                WorldViewImpl view = player.getView((byte) 48);
                int localX = position.tileX * 1526442279 - view.baseX * -1803587969;
                int localY = position.tileY * 1470369101 - 1957453421 * view.baseY;
                Orientation2 type = orientation;
                int minCoord = 1536;
                int maxCoord = 11776;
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
                    player.setPosition(localX, localY, 1848927372);
                } else {
                    player.moveTo(view, localX, localY, type, (short) 6803);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "bj.aa(" + ')');
        }
    }

    /**
     * Instance form of the shared chat flow. It skips members that do not qualify, sets the
     * overhead line on the rest and reports once under the last qualifying name.
     */
    void sendChatInternal(int i, ModeKind mode, boolean flag, String message, byte[] data) {
        int j;
        int found = 0;
        String senderName = null;
        for (j = 0; j < players.size(); j++) {
            final Player player = players.get(j);
            if (null == player.name) {
                continue;
            }
            if (null == player.appearance) {
                continue;
            }
            int ignored = 0;
            if (mode.isSolid) {
                if (SlotMatcher.friendListManager.isInIgnoreList(player.name, 1591772425)) {
                    ignored = 1;
                }
            }
            if (ignored != 0 || (client.regionFlag * -2054334095 != 0 || player.hidden)) {
                continue;
            }
            found = 1;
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

        if (found != 0 && null != senderName) {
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

    /**
     * Same as setCycleValue.
     */
    void setCycleBase(int i) {
        cycle = i * 1115236363;
        for (int j = 0; j < players.size(); j++) {
            Player actor = players.get(j);
            actor.pendingOrientation = cycle * 345426979;
            if (0 == actor.stunTicks * -986510815) {
                actor.orientation = cycle * -1314072869;
                actor.setState(1856745757);
            }
        }
    }
}
