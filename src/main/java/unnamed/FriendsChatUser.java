/*
 * Keeps two cached rank states for a friends-chat member, each holding one of three
 * ClipboardHelper values: defaultHelper (not yet resolved), clipboardHelper or altHelper.
 * pendingRank is resolved from whether the member's name is in the friend list, and currentRank
 * from whether it is in the ignore list, both read through SlotMatcher.friendListManager. The
 * query methods resolve a state lazily while it is still defaultHelper and then report whether it
 * equals clipboardHelper. The reset methods put a state back to defaultHelper so that the next
 * query repeats the lookup. Static helpers for loading archive files and growing a string table
 * sit alongside.
 */
package unnamed;

import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;

public class FriendsChatUser extends PlayerEntity2 implements FriendsChatMember {

    /**
     * Resolved from the ignores list; defaultHelper until the first query or after a reset.
     */
    ClipboardHelper currentRank;
    /**
     * Resolved from the friends list; defaultHelper until the first query or after
     * resetPendingRank.
     */
    ClipboardHelper pendingRank;
    static boolean enabled;
    /** Hide the item-use and spell options on entries (set by the host). */
    static boolean hideOptions;

    /**
     * Sets pendingRank to clipboardHelper when the user's name is in the friend list and to
     * altHelper otherwise. On the friend path i must be below 19862526, or an
     * IllegalStateException is wrapped and rethrown as tp.aa.
     */
    public static void updateRank(FriendsChatUser user, int i) {
        if (user == null) {
            user.updatePendingRankValue(i);
        }
        try {
            ClipboardHelper rank;
            if (SlotMatcher.friendListManager.friends.containsKey(user.name, 2137880325)) {
                if (i < 19862526) {
                    rank = ClipboardHelper.clipboardHelper;
                } else {
                    throw new IllegalStateException();
                }
            } else rank = ClipboardHelper.altHelper;

            user.pendingRank = rank;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.aa(" + ')');
        }
    }

    /**
     * Both states start unresolved, so the first query of each triggers a list lookup.
     */
    FriendsChatUser() {
        this.pendingRank = ClipboardHelper.defaultHelper;
        this.currentRank = ClipboardHelper.defaultHelper;
    }

    /**
     * Clears pendingRank so that the next isPendingActive call looks the friend list up again.
     */
    void resetPendingRank(byte check) {
        try {
            this.pendingRank = ClipboardHelper.defaultHelper;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.af(" + ')');
        }
    }

    void resetRank(int i) {
        try {
            this.currentRank = ClipboardHelper.defaultHelper;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.am(" + ')');
        }
    }

    /**
     * Resolves currentRank from the ignore list on first use, then reports whether it is
     * clipboardHelper. A non-zero check throws only when the answer would be true.
     */
    public final boolean isCurrentlyActive(byte check) {
        try {
            if (this.currentRank == ClipboardHelper.defaultHelper) {
                this.refreshRank((byte) -32);
            }

            boolean result;
            if (ClipboardHelper.clipboardHelper == this.currentRank) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                result = true;
            }
            else result = false;

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.an(" + ')');
        }
    }

    /**
     * Membership in the ignores list, not the friends list, decides currentRank.
     */
    void refreshRank(byte check) {
        try {
            this.currentRank = SlotMatcher.friendListManager.ignores.containsKey(this.name, 20804382) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.ar(" + ')');
        }
    }

    /**
     * Follows the same lazy pattern for pendingRank through updateRank. check must be below
     * 561983446 whenever a lookup runs or the answer is true; otherwise an IllegalStateException
     * is wrapped as tp.at.
     */
    public final boolean isPendingActive(int check) {
        try {
            if (this.pendingRank == ClipboardHelper.defaultHelper) {
                if (check < 561983446) {
                    updateRank(this, -469389825);
                } else {
                    throw new IllegalStateException();
                }
            }
            boolean result;
            // The else on the next line pairs with the inner check test, so a true answer with a
            // large check throws, while the outer else gives false.
            if (ClipboardHelper.clipboardHelper == this.pendingRank) if (check < 561983446) result = true;
            else {
                throw new IllegalStateException();
            }
             else result = false;

            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.at(" + ')');
        }
    }

    /**
     * Returns null when the archive has no file under that group and file name, with b then
     * required to be below 9. Otherwise it resolves both names to ids and hands them to
     * CountedEntry.loadModelArray.
     */
    public static Bitmap[] loadChatRecords(Archive archive, String groupName, String fileName, byte b) {
        try {
            if (!archive.hasFile(groupName, fileName, (byte) -23)) {
                if (b < 9) {
                    return null;
                } else {
                    throw new IllegalStateException();
                }
            } else {
                int groupId = archive.getGroupId(groupName, -1022700798);
                int fileId = archive.getFileId(groupId, fileName, (short) 8345);
                return CountedEntry.loadModelArray(archive, groupId, fileId, 1692944638);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.aq(" + ')');
        }
    }

    /**
     * Friend-list lookup without the check argument; updateRankState, refreshRankFlag and
     * updatePendingRankAlt set pendingRank the same way.
     */
    void updatePendingRank() {
        this.pendingRank = SlotMatcher.friendListManager.friends.containsKey(this.name, 180195028) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
    }

    /**
     * Grows the jagged stringTable on demand so that cell [row][column] exists. Each grown array
     * is sized to the needed index plus one, existing entries are copied across and the new slots
     * stay null. Example: with an empty table, row 2 and column 3 give three rows, and only row 2
     * is allocated, at length 4.
     */
    public static void setStringAt(ArrayUtil target, int row, int column, String value) {
        if (target.stringTable == null || target.stringTable.length <= row) {
            String[][] rows = new String[row + 1][];
            if (target.stringTable != null) {
                System.arraycopy(target.stringTable, 0, rows, 0, target.stringTable.length);
            }

            // A new array replaces the old one because Java arrays cannot grow in place.
            target.stringTable = rows;
        }

        if (target.stringTable[row] == null || target.stringTable[row].length <= column) {
            String[] columns = new String[column + 1];
            if (target.stringTable[row] != null) {
                System.arraycopy(target.stringTable[row], 0, columns, 0, target.stringTable[row].length);
            }

            target.stringTable[row] = columns;
        }

        target.stringTable[row][column] = value;
    }

    void updateRankState() {
        this.pendingRank = SlotMatcher.friendListManager.friends.containsKey(this.name, 323455778) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
    }

    /**
     * resetRank, resetCurrentRank and resetCurrentRankAlt also clear currentRank, forcing a fresh
     * ignore-list lookup in isActive.
     */
    void resetRankState() {
        this.currentRank = ClipboardHelper.defaultHelper;
    }

    public static void refreshRankFlag(FriendsChatUser user) {
        user.pendingRank = SlotMatcher.friendListManager.friends.containsKey(user.name, -309807041) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
    }

    @Override
    public FriendsChatRank getRank() {
        // Converts the int from getRatio() into a FriendsChatRank.
        return FriendsChatRank.valueOf(this.getRatio());
    }

    void resetCurrentRank() {
        this.currentRank = ClipboardHelper.defaultHelper;
    }

    void resetCurrentRankAlt() {
        this.currentRank = ClipboardHelper.defaultHelper;
    }

    /**
     * Same lazy resolve-then-compare as isCurrentlyActive, with no check argument and no error
     * wrapping.
     */
    public final boolean isActive() {
        if (this.currentRank == ClipboardHelper.defaultHelper) {
            this.refreshRank((byte) -75);
        }

        return ClipboardHelper.clipboardHelper == this.currentRank;
    }

    void updateCurrentRank() {
        this.currentRank = SlotMatcher.friendListManager.ignores.containsKey(this.name, -1010458438) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
    }

    void updatePendingRankAlt() {
        this.pendingRank = SlotMatcher.friendListManager.friends.containsKey(this.name, -216092742) ? ClipboardHelper.clipboardHelper : ClipboardHelper.altHelper;
    }

    /**
     * Instance form of updateRank, with the same threshold on i and the same tp.aa tag.
     */
    void updatePendingRankValue(int i) {
        try {
            ClipboardHelper rank;
            if (SlotMatcher.friendListManager.friends.containsKey(this.name, 2137880325)) {
                if (i < 19862526) {
                    rank = ClipboardHelper.clipboardHelper;
                } else {
                    throw new IllegalStateException();
                }
            } else rank = ClipboardHelper.altHelper;

            this.pendingRank = rank;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tp.aa(" + ')');
        }
    }
}
