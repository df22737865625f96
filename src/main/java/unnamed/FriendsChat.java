/*
 * Tracks one friends-chat channel for the FriendsChatManager interface: its owner, display name,
 * kick rank, the local player's rank and a NameTable of FriendsChatUser entries. The snapshot
 * readers parse, in order, an owner string, a base-37 long holding the channel name, a kick-rank
 * byte and a member count. Then, for each member, they read a name, an int, a rank byte and a
 * skipped string, rebuilding the table. The record readers apply a single join, update or leave to
 * the same table. Every member write advances the shared sequence counter and then calls
 * updateMemberRank, which copies that member's rank into rank when its name matches the local name
 * from ChatSettings.
 */
package unnamed;

import net.runelite.api.FriendsChatManager;
import net.runelite.api.FriendsChatMember;
import net.runelite.api.FriendsChatRank;
import net.runelite.api.events.FriendsChatMemberJoined;
import net.runelite.api.events.FriendsChatMemberLeft;

public class FriendsChat extends NameTable implements FriendsChatManager {

    /**
     * setName leaves this null when the received name long decodes to nothing. The text-based
     * setName variants store an empty string instead when Base37Codec.decodeName returns null.
     */
    public String name;
    /**
     * Written by setOwner from the string each snapshot begins with, after it passes through
     * CancellableQueueTask.decodeBase37.
     */
    public String owner;
    /**
     * Raw signed byte from the snapshot; getKickRank hands it to FriendsChatRank.valueOf.
     */
    public byte kickRank;
    /**
     * Holds a member's ratio times a constant and is written only when that member's name matches
     * the local name. getRank applies its own multiplier when reading it back.
     */
    public int rank;
    /**
     * Passed to every NameText built from a received member name.
     */
    final Tier2 dataSource;
    final ChatSettings chatSettings;
    /**
     * Shared by the snapshot and record readers, so members added by either draw from one running
     * counter.
     */
    int sequence;

    static final int MAX_MEMBERS = 200;
    static final int DEFAULT_MODE = 1;

    @Override
    public String getOwner() {
        return owner;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * getMyRank feeds this product to FriendsChatRank.valueOf.
     */
    public int getRank() {
        return rank * -1887561389;
    }

    @Override
    public FriendsChatRank getKickRank() {
        return FriendsChatRank.valueOf(getKickRankValue());
    }

    @Override
    public FriendsChatRank getMyRank() {
        return FriendsChatRank.valueOf(getRank());
    }

    @Override
    public void onRename(NameText member, NameText name) {
        // Looks up the entry stored under member. When one exists, a FriendsChatMemberJoined event
        // for it is posted through the client callbacks as a deferred post; a missing entry posts
        // nothing.
        FriendsChatMember chatMember = (FriendsChatMember) getByKey(member);
        if (null == chatMember) {
            return;
        } else {
            FriendsChatMemberJoined event = new FriendsChatMemberJoined(chatMember);
            BaseStore.gameClient.getCallbacks().postDeferred(event);
        }
    }

    @Override
    public void onInit(NameEntry node) {
        // Uses the node's name source as the lookup key and posts a deferred FriendsChatMemberLeft
        // for the entry found; a missing entry is ignored.
        FriendsChatMember member = (FriendsChatMember) getByKey(node.getNameSource());
        if (null == member) {
            return;
        } else {
            FriendsChatMemberLeft event = new FriendsChatMemberLeft(member);
            BaseStore.gameClient.getCallbacks().postDeferred(event);
        }
    }

    @Override
    NameEntry createNode(int ignored) {
        try {
            return new FriendsChatUser();
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.af(" + ')');
        }
    }

    @Override
    NameEntry[] allocate(int size, byte ignored) {
        try {
            return new FriendsChatUser[size];
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.aw(" + ')');
        }
    }

    final void setOwner(String encodedName, byte ignored) {
        try {
            this.owner = CancellableQueueTask.decodeBase37(encodedName, 1144388584);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.al(" + ')');
        }
    }

    /**
     * Same name test as updateMemberRank, but it takes no guard and does not wrap exceptions.
     */
    final void applyOwnRank(FriendsChatUser user) {
        if (user.getNameData(-1247835914).equals(chatSettings.getLocalName(-391120556))) {
            rank = user.ratio * -1136644531;
        }
    }

    /**
     * A guard of zero or less throws IllegalStateException as soon as a positive name long or the
     * -1 empty-list marker is read. That exception is rethrown wrapped by ErrorWrapper.
     */
    public final void readFriendsChat(ByteBuffer2 buffer, byte guard) {
        try {
            this.setOwner(buffer.readString((byte) -125), (byte) 0);
            long encoded = buffer.readLong((byte) 5);
            String decoded = null;
            // the chat name arrives as a base-37 encoded long
            if (encoded > 0L) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                // The bound equals 37^12, so at most twelve base-37 digits are decoded. Zero,
                // negative and larger values leave decoded null.
                if (encoded < 6582952005840035281L) {
                    // A value whose lowest base-37 digit is zero is treated as no name rather than
                    // decoded.
                    if (encoded % 37L == 0L) {
                        if (guard <= 0) {
                            throw new IllegalStateException();
                        }
                        decoded = null;
                    } else {
                        int length = 0;
                        // This first pass only counts digits so the builder can be sized.
                        for (long rest = encoded; 0L != rest; rest /= 37L) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }
                            ++length;
                        }
                        StringBuilder builder = new StringBuilder(length);
                        // Digits come out least significant first and are reversed afterwards. For
                        // example, 39 = 1·37 + 2 appends ALPHABET[2] then ALPHABET[1], and
                        // reversal gives ALPHABET[1] followed by ALPHABET[2].
                        while (0L != encoded) {
                            if (guard <= 0) {
                                throw new IllegalStateException();
                            }
                            long previous = encoded;
                            encoded /= 37L;
                            // previous - encoded * 37 equals previous mod 37, so the index is
                            // always in 0..36.
                            builder.append(Base37Codec2.ALPHABET[(int) (previous - encoded * 37L)]);
                        }
                        decoded = builder.reverse().toString();
                    }
                }
            }

            // setName re-encodes the decoded string, so name ends up as Base37Codec.decodeName's
            // form of it; a null decode sets name to null.
            this.setName(decoded, (byte) 0);
            this.kickRank = buffer.readByte(-1089965139);
            // The count is a signed byte, so a snapshot carries at most 127 members.
            int count = buffer.readByte(-1089965139);
            // Returning before reset keeps the current member table unchanged.
            if (-1 == count) {
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
                return;
            }

            // Any other count clears the table first; a negative count other than -1 then adds
            // nobody.
            this.reset(-653797915);

            for (int index = 0; index < count; ++index) {
                FriendsChatUser user = (FriendsChatUser) this.addEntry((new NameText(buffer.readString((byte) -60), this
                        .dataSource)), null, 1948838936);
                // the sequence counter is stored encoded; this yields its value before the increment
                user.setLocation(buffer.readInt(-1125354929), (this.sequence += 1083811909) * -1704514931 - 1, 1080849893);
                // ratio stores the rank byte times a constant; updateMemberRank copies it into
                // rank for the local player.
                user.ratio = buffer.readByte(-1671159487) * 1680107975;
                // This string is read only to move the buffer past it.
                buffer.readString((byte) -40);
                // Every guard passed to updateMemberRank here and in the other readers is below
                // -258070712, which updateMemberRank needs in order not to throw.
                updateMemberRank(this, user, -1708129648);
            }

        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.au(" + ')');
        }
    }

    /**
     * Applies one member record (name, int id and rank byte) with the same rules as
     * readMemberChange, but without any guard.
     */
    public static void readMemberUpdate(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.notifyMembers();
        }
        NameText label = new NameText(buffer.readString((byte) 2), chat.dataSource);
        int id = buffer.readInt(-731498160);
        byte memberRank = buffer.readByte(-1304279820);
        int i = 0;
        // a rank of -128 removes the member
        if (memberRank == -128) {
            i = 1;
        }
        if (i != 0) {
            // A removal record against an empty table is ignored.
            if (chat.countNodes((byte) -25) == 0) {
                return;
            }
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            // Removal also requires the entry's getWorldIndex value to equal the received id. A
            // leave record carrying a different id leaves the entry in place.
            if (user != null && user.getWorldIndex((byte) 89) == id) {
                chat.removeEntry(user, 1290027649);
            }
        } else {
            // Join and update records carry one extra string, which is skipped.
            buffer.readString((byte) -109);
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            if (null == user) {
                // A new name is dropped once the table holds more than capacity times a constant
                // entries; names already present are still updated.
                if (chat.countNodes((byte) -37) > chat.capacity * -1334787127) {
                    return;
                }

                user = (FriendsChatUser) chat.addEntry(label, null, 1968960954);
            }

            // Even an existing member receives a freshly advanced sequence value on every update.
            user.setLocation(id, (chat.sequence += 1083811909) * -1704514931 - 1, 1080849893);
            user.ratio = 1680107975 * memberRank;
            updateMemberRank(chat, user, -1354563831);
        }

    }

    /**
     * With guard 1970169913, removal records and records for new names are abandoned, but an
     * existing member is still updated at the end. Any other guard applies the record fully.
     */
    public final void readMemberChange(ByteBuffer2 buffer, int guard) {
        try {
            NameText label = new NameText(buffer.readString((byte) -105), this.dataSource);
            int id = buffer.readInt(1029932359);
            byte memberRank = buffer.readByte(-1842858067);
            int i = 0;
            if (memberRank == -128) {
                if (guard == 1970169913) {
                    return;
                }
                i = 1;
            }

            FriendsChatUser user;
            if (i != 0) {
                if (guard == 1970169913) {
                    throw new IllegalStateException();
                }
                if (this.countNodes((byte) 7) == 0) {
                    if (guard == 1970169913) {
                        throw new IllegalStateException();
                    }
                    return;
                }

                user = (FriendsChatUser) NameTable.findNode(this, label, (byte) 7);
                if (user != null) {
                    if (guard == 1970169913) {
                        throw new IllegalStateException();
                    }
                    if (user.getWorldIndex((byte) 71) == id) {
                        if (guard == 1970169913) {
                            return;
                        }
                        this.removeEntry(user, 1290027649);
                    }
                }
            } else {
                buffer.readString((byte) -106);
                user = (FriendsChatUser) NameTable.findNode(this, label, (byte) 7);
                if (null == user) {
                    if (guard == 1970169913) {
                        return;
                    }
                    if (this.countNodes((byte) 4) > this.capacity * -1334787127) {
                        if (guard == 1970169913) {
                            throw new IllegalStateException();
                        }
                        return;
                    }

                    user = (FriendsChatUser) this.addEntry(label, null, 2049578635);
                }

                user.setLocation(id, (this.sequence += 1083811909) * -1704514931 - 1, 1080849893);
                user.ratio = 1680107975 * memberRank;
                updateMemberRank(this, user, -819942610);
            }

        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.ai(" + ')');
        }
    }

    /**
     * Calls resetPendingRank on each entry. Any guard other than 127 throws on the first entry, so
     * only an empty table accepts another value.
     */
    public final void resetMembers(byte guard) {
        try {
            for (int index = 0; index < this.countNodes((byte) -94); ++index) {
                if (guard != 127) {
                    throw new IllegalStateException();
                }

                ((FriendsChatUser) this.getAt(index, 1435899983)).resetPendingRank((byte) 32);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.aa(" + ')');
        }
    }

    /**
     * Calls resetRank on each entry; a guard at or below -1274909788 throws once the table holds
     * an entry.
     */
    public final void refreshMembers(int guard) {
        try {
            for (int index = 0; index < this.countNodes((byte) -11); ++index) {
                if (guard <= -1274909788) {
                    throw new IllegalStateException();
                }

                ((FriendsChatUser) this.getAt(index, 1435899983)).resetRank(95073197);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.am(" + ')');
        }
    }

    /**
     * Compares the member's name with the local name using equals. On a match, a guard of
     * -258070712 or more throws, and the exception is rethrown wrapped; any lower guard stores the
     * member's ratio times a constant into rank.
     */
    public static void updateMemberRank(FriendsChat chat, FriendsChatUser user, int guard) {
        if (chat == null) {
            chat.updateRank(user, guard);
        }
        try {
            if (user.getNameData(1153761272).equals(chat.chatSettings.getLocalName(-768699461))) {
                if (guard >= -258070712) {
                    throw new IllegalStateException();
                }
                chat.rank = user.ratio * -1136644531;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.an(" + ')');
        }
    }

    /**
     * Like createNode, these overrides return a new FriendsChatUser on each call.
     */
    @Override
    NameEntry lastOrderNode() {
        return new FriendsChatUser();
    }

    @Override
    NameEntry firstNode() {
        return new FriendsChatUser();
    }

    /**
     * Reads the same snapshot layout as readFriendsChat, with the same -1 and reset rules but no
     * guard checks.
     */
    public static void readFriendsChatStatic(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.readFriendsChatData(buffer);
            return;
        } else {
            chat.setOwner(buffer.readString((byte) -10), (byte) 0x8);
            long encoded = buffer.readLong((byte) 5);
            String decoded = null;
            if (encoded > 0L && encoded < 6582952005840035281L) {
                if (encoded % 37L == 0L) {
                    decoded = null;
                } else {
                    int length = 0;
                    for (long rest = encoded; 0L != rest; rest /= 37L) {
                        ++length;
                    }
                    StringBuilder builder = new StringBuilder(length);
                    while (0L != encoded) {
                        long previous = encoded;
                        encoded /= 37L;
                        builder.append(Base37Codec2.ALPHABET[(int) (previous - encoded * 37L)]);
                    }
                    decoded = builder.reverse().toString();
                }
            }
            chat.setName(decoded, (byte) 0);
            chat.kickRank = buffer.readByte(-1591629980);
            int count = buffer.readByte(-1089965139);
            if (-1 == count) {
                return;
            } else {
                chat.reset(-653797915);
                for (int index = 0; index < count; ++index) {
                    FriendsChatUser user = (FriendsChatUser) chat.addEntry(new NameText(buffer.readString((byte) -62), chat.dataSource), null, 2034914194);
                    user.setLocation(buffer.readInt(-769162213), (chat.sequence += 1083811909) * -1704514931 - 1, 1080849893);
                    user.ratio = buffer.readByte(-1455145327) * 1680107975;
                    buffer.readString((byte) -51);
                    updateMemberRank(chat, user, -1140712290);
                }
            }
        }
    }

    /**
     * Sets chat.name by the same base-37 round trip as setName. A null text is not special-cased,
     * so text.length() throws NullPointerException.
     */
    public static void setNameStatic(FriendsChat chat, String text) {
        if (chat == null) {
            chat.setNameHashed(text);
            return;
        }
        long hash = 0L;
        int length = text.length();

        for (int index = 0; index < length; ++index) {
            hash *= 37L;
            char c = text.charAt(index);
            if (c >= 'A' && c <= 'Z') {
                // Letters of either case map to 1..26 and digits to 27..36; any other character
                // adds 0, which becomes a zero digit.
                hash += (long) (1 + c - 65);
            } else if (c >= 'a' && c <= 'z') {
                hash += (long) (c + 1 - 97);
            } else if (c >= '0' && c <= '9') {
                hash += (long) (c + 27 - 48);
            }

            // The loop stops once hash reaches 37^11, which happens at the twelfth character at
            // the earliest, so longer text is cut off there.
            if (hash >= 177917621779460413L) {
                break;
            }
        }

        // Trailing zero digits, such as those from trailing symbols, are divided out. The hash !=
        // 0 test ends the loop when text is empty or holds only symbols.
        while (0L == hash % 37L && 0L != hash) {
            hash /= 37L;
        }

        String decoded = Base37Codec.decodeName(hash);
        if (null == decoded) {
            decoded = "";
        }
        chat.name = decoded;
    }

    /**
     * guard must be 0, as every caller shown passes, for a non-null text to be stored. Otherwise
     * the method throws or returns early and leaves name as it was.
     */
    final void setName(String text, byte guard) {
        try {
            // A name long that decodes to none leaves the channel without a name.
            if (null == text) {
                this.name = null;
                return;
            }
            long hash = 0L;
            int length = text.length();

            // encode to base-37, then decode to the display form
            for (int index = 0; index < length; ++index) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                hash *= 37L;
                char c = text.charAt(index);
                // The labelled block acts as an else-if chain. For example, '[' is above 'Z' but
                // below 'a', so it fails both letter tests and the digit test and adds 0.
                charCheck: {
                    if (c >= 'A') {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        if (c <= 'Z') {
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }

                            hash += (long) (1 + c - 65);
                            break charCheck;
                        }
                    }

                    if (c >= 'a') {
                        if (guard != 0) {
                            throw new IllegalStateException();
                        }

                        if (c <= 'z') {
                            if (guard != 0) {
                                throw new IllegalStateException();
                            }

                            hash += (long) (c + 1 - 97);
                            break charCheck;
                        }
                    }

                    if (c >= '0') {
                        if (guard != 0) {
                            return;
                        }

                        if (c <= '9') {
                            if (guard != 0) {
                                return;
                            }

                            hash += (long) (c + 27 - 48);
                        }
                    }
                }

                if (hash >= 177917621779460413L) {
                    if (guard != 0) {
                        throw new IllegalStateException();
                    }
                    break;
                }
            }

            // For example, "ab!" gives (1·37 + 2)·37 + 0 = 1443; 1443 is divisible by 37, so it
            // becomes 39 before decoding.
            while (0L == hash % 37L) {
                if (guard != 0) {
                    return;
                }

                // Zero also passes the modulus test, so without this break empty or all-symbol
                // text would loop forever.
                if (0L == hash) {
                    break;
                }

                if (guard != 0) {
                    return;
                }

                hash /= 37L;
            }

            String decoded = Base37Codec.decodeName(hash);
            // A failed decode becomes an empty string, unlike the null-text case, which stores
            // null.
            if (null == decoded) {
                if (guard != 0) {
                    throw new IllegalStateException();
                }

                decoded = "";
            }

            this.name = decoded;
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.at(" + ')');
        }
    }

    @Override
    NameEntry lastNode() {
        return new FriendsChatUser();
    }

    @Override
    NameEntry[] allocateNodes(int size) {
        return new FriendsChatUser[size];
    }

    @Override
    NameEntry[] newArray(int size) {
        return new FriendsChatUser[size];
    }

    /**
     * Applies one member record with exactly the rules of readMemberUpdate.
     */
    public static void readMemberSync(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.updateMembers();
            return;
        }
        NameText label = new NameText(buffer.readString((byte) -19), chat.dataSource);
        int id = buffer.readInt(-1407310);
        byte memberRank = buffer.readByte(-792643412);
        int i = 0;
        if (memberRank == -128) {
            i = 1;
        }
        if (i != 0) {
            if (chat.countNodes((byte) 86) == 0) {
                return;
            }
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            if (user != null && user.getWorldIndex((byte) 73) == id) {
                chat.removeEntry(user, 1290027649);
            }
        } else {
            buffer.readString((byte) -59);
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            if (null == user) {
                if (chat.countNodes((byte) 10) > chat.capacity * -1334787127) {
                    return;
                }
                user = (FriendsChatUser) chat.addEntry(label, null, 1958379616);
            }

            user.setLocation(id, (chat.sequence += 1083811909) * -1704514931 - 1, 1080849893);
            user.ratio = 1680107975 * memberRank;
            updateMemberRank(chat, user, -1794725778);
        }

    }

    /**
     * Instance form of setNameStatic, with the same encoding, cut-off and empty-string fallback
     * and no guard.
     */
    final void setNameHashed(String text) {
        long hash = 0L;
        int length = text.length();

        for (int index = 0; index < length; ++index) {
            hash *= 37L;
            char c = text.charAt(index);
            if (c >= 'A' && c <= 'Z') {
                hash += (long) (1 + c - 65);
            } else if (c >= 'a' && c <= 'z') {
                hash += (long) (c + 1 - 97);
            } else if (c >= '0' && c <= '9') {
                hash += (long) (c + 27 - 48);
            }

            if (hash >= 177917621779460413L) {
                break;
            }
        }

        while (0L == hash % 37L && 0L != hash) {
            hash /= 37L;
        }

        String decoded = Base37Codec.decodeName(hash);
        if (null == decoded) {
            decoded = "";
        }

        this.name = decoded;
    }


    /**
     * sequence starts at the same constant that each member write adds, and name and owner stay
     * null until a snapshot is read.
     */
    public FriendsChat(Tier2 dataSource, ChatSettings chatSettings) {
        super(500);
        this.name = null;
        this.owner = null;
        this.sequence = 1083811909;
        this.dataSource = dataSource;
        this.chatSettings = chatSettings;
    }

    /**
     * readFriendsChat, readFriendsChatStatic and readFriendsChatData read the same snapshot layout
     * as this method, so a format change must be made in all four.
     */
    public final void readFriendsChatFrom(ByteBuffer2 buffer) {
        setOwner(buffer.readString((byte) -123), (byte) 13);
        long encoded = buffer.readLong((byte) 5);
        String decoded = null;
        if (encoded > 0L && encoded < 6582952005840035281L) {
            if (encoded % 37L == 0L) {
                decoded = null;
            } else {
                int length = 0;
                for (long rest = encoded; 0L != rest; rest /= 37L) {
                    ++length;
                }
                StringBuilder builder = new StringBuilder(length);
                while (0L != encoded) {
                    long previous = encoded;
                    encoded /= 37L;
                    builder.append(Base37Codec2.ALPHABET[(int) (previous - encoded * 37L)]);
                }
                decoded = builder.reverse().toString();
            }
        }

        setName(decoded, (byte) 0);
        kickRank = buffer.readByte(-927777878);
        int count = buffer.readByte(-1089965139);
        if (-1 == count) {
            return;
        }

        reset(-653797915);

        for (int index = 0; index < count; ++index) {
            FriendsChatUser user = (FriendsChatUser) addEntry((new NameText(buffer.readString((byte) -80), dataSource)), null, 1936076072);
            user.setLocation(buffer.readInt(-1843787400), (sequence += 1083811909) * -1704514931 - 1, 1080849893);
            user.ratio = buffer.readByte(-989944040) * 1680107975;
            buffer.readString((byte) -98);
            updateMemberRank(this, user, -1999765855);
        }

    }

    /**
     * Static form of resetMembers without the guard.
     */
    public static void resetMembersStatic(FriendsChat chat) {
        if (chat == null) {
            chat.lastNode();
        }
        for (int index = 0; index < chat.countNodes((byte) 42); ++index) {
            ((FriendsChatUser) chat.getAt(index, 1435899983)).resetPendingRank((byte) -12);
        }
    }

    public byte getKickRankValue() {
        return kickRank;
    }

    public final void readFriendsChatData(ByteBuffer2 buffer) {
        this.setOwner(buffer.readString((byte) -14), (byte) 19);
        long encoded = buffer.readLong((byte) 5);
        String decoded = null;
        if (encoded > 0L && encoded < 6582952005840035281L) {
            if (encoded % 37L == 0L) {
                decoded = null;
            } else {
                int length = 0;
                for (long rest = encoded; 0L != rest; rest /= 37L) {
                    ++length;
                }

                StringBuilder builder = new StringBuilder(length);
                while (0L != encoded) {
                    long previous = encoded;
                    encoded /= 37L;
                    builder.append(Base37Codec2.ALPHABET[(int) (previous - encoded * 37L)]);
                }

                decoded = builder.reverse().toString();
            }
        }

        this.setName(decoded, (byte) 0);
        this.kickRank = buffer.readByte(-1595654636);
        int count = buffer.readByte(-1089965139);
        if (-1 == count) {
            return;
        } else {
            this.reset(-653797915);

            for (int index = 0; index < count; ++index) {
                FriendsChatUser user = (FriendsChatUser) this.addEntry(new NameText(buffer.readString((byte) -42),
                        this.dataSource), null, 2057730718);
                user.setLocation(buffer.readInt(-74641854), (this.sequence += 1083811909) * -1704514931 - 1, 1080849893);
                user.ratio = buffer.readByte(-980843014) * 1680107975;
                buffer.readString((byte) -109);
                updateMemberRank(this, user, -644335004);
            }
        }
    }

    /**
     * Keeps every entry and only calls resetPendingRank on each one.
     */
    public final void clearMembers() {
        for (int i = 0; i < this.countNodes((byte) -79); ++i) {
            ((FriendsChatUser) this.getAt(i, 1435899983)).resetPendingRank((byte) 80);
        }
    }

    /**
     * Same as setNameHashed, with the character ranges written as code points.
     */
    final void setNameCoded(String text) {
        long hash = 0L;
        int length = text.length();

        for (int index = 0; index < length; ++index) {
            hash *= 37L;
            char c = text.charAt(index);
            if (c >= 65 && c <= 90) {
                hash += (long) (1 + c - 65);
            } else if (c >= 97 && c <= 122) {
                hash += (long) (c + 1 - 97);
            } else if (c >= 48 && c <= 57) {
                hash += (long) (c + 27 - 48);
            }

            if (hash >= 177917621779460413L) {
                break;
            }
        }

        while (0L == hash % 37L && 0L != hash) {
            hash /= 37L;
        }

        String decoded = Base37Codec.decodeName(hash);
        if (null == decoded) {
            decoded = "";
        }

        this.name = decoded;
    }

    /**
     * Same conversion as setNameStatic, storing the result on chat.
     */
    public static void setNameStaticAlt(FriendsChat chat, String text) {
        if (chat == null) {
            chat.getKickRankValue();
        }
        long hash = 0L;
        int length = text.length();

        for (int index = 0; index < length; ++index) {
            hash *= 37L;
            char c = text.charAt(index);
            if (c >= 65 && c <= 90) {
                hash += (long) (1 + c - 65);
            } else if (c >= 97 && c <= 122) {
                hash += (long) (c + 1 - 97);
            } else if (c >= '0' && c <= '9') {
                hash += (long) (c + 27 - 48);
            }

            if (hash >= 177917621779460413L) {
                break;
            }
        }

        while (0L == hash % 37L && 0L != hash) {
            hash /= 37L;
        }

        String decoded = Base37Codec.decodeName(hash);
        if (null == decoded) {
            decoded = "";
        }
        chat.name = decoded;
    }

    /**
     * Applies one member record with the same rules as readMemberUpdate.
     */
    public static void readMemberUpdateAlt(FriendsChat chat, ByteBuffer2 buffer) {
        if (chat == null) {
            chat.notifyMembers();
        }
        NameText label = new NameText(buffer.readString((byte) 4), chat.dataSource);
        int id = buffer.readInt(-1768597201);
        byte memberRank = buffer.readByte(-1439130910);
        int i = 0;
        if (memberRank == -128) {
            i = 1;
        }
        if (i != 0) {
            if (chat.countNodes((byte) -63) == 0) {
                return;
            }
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            if (user != null && user.getWorldIndex((byte) 48) == id) {
                chat.removeEntry(user, 1290027649);
            }
        } else {
            buffer.readString((byte) -33);
            FriendsChatUser user = (FriendsChatUser) NameTable.findNode(chat, label, (byte) 7);
            if (null == user) {
                if (chat.countNodes((byte) -39) > chat.capacity * -1334787127) {
                    return;
                }
                user = (FriendsChatUser) chat.addEntry(label, null, 2070721623);
            }
            user.setLocation(id, (chat.sequence += 1083811909) * -1704514931 - 1, 1080849893);
            user.ratio = 1680107975 * memberRank;
            updateMemberRank(chat, user, -1154853370);
        }
    }

    /**
     * This loop, notifyMembers and updateMembers differ only in the argument passed to resetRank.
     */
    public final void refreshAllMembers() {
        for (int i = 0; i < this.countNodes((byte) 83); ++i) {
            ((FriendsChatUser) this.getAt(i, 1435899983)).resetRank(-360007815);
        }
    }

    public final void notifyMembers() {
        for (int i = 0; i < this.countNodes((byte) -24); ++i) {
            ((FriendsChatUser) this.getAt(i, 1435899983)).resetRank(1094601170);
        }
    }

    public final void updateMembers() {
        for (int i = 0; i < this.countNodes((byte) 29); ++i) {
            ((FriendsChatUser) this.getAt(i, 1435899983)).resetRank(133297687);
        }
    }

    public static String[] getMemberNames(ArrayHolder chatMembers) {
        if (chatMembers == null) {
            return chatMembers.toStringArray();
        } else {
            return null;
        }
    }

    /**
     * Same as updateMemberRank, except the name test uses equalsByKey instead of equals; both
     * methods wrap failures with the same tag string.
     */
    final void updateRank(FriendsChatUser user, int guard) {
        try {
            if (user.getNameData(1153761272).equalsByKey(chatSettings.getLocalName(-768699461))) {
                if (guard >= -258070712) {
                    throw new IllegalStateException();
                }

                this.rank = user.ratio * -1136644531;
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "tg.an(" + ')');
        }
    }
}
