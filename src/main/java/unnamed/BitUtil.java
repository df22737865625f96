/*
 * Gathers static helpers: single-bit tests on int values, a 4×4 matrix determinant, and an item
 * search that fills shared static result fields. The search first posts a GrandExchangeSearched
 * event through the game client's callbacks. It runs its own scan only when no listener consumed
 * that event. It then publishes the matching item ids in Coordinate.shortBuffer and a count in
 * CharTests.resultCount, and hands the names and ids to ObjectDefinition.sortPairs, so callers
 * read results from those fields rather than from a return value.
 */
package unnamed;

import net.runelite.api.events.GrandExchangeSearched;

public class BitUtil {

    static final int BITS_FOUR = 4;

    static final int BITS_65 = 65;

    static final int BIT_ONE = 1;

    /**
     * Shifts the target bit down to position 0 and masks it, so 2097152 (1 << 21) gives true and
     * 2097151 gives false; the sign of value does not matter for bits below 31.
     */
    public static boolean isBit21Set(int value) {
        return 0 != (value >> 21 & 1);
    }

    /**
     * Java uses only the low five bits of a shift count, so bit 32 tests bit 0 and bit -1 tests
     * bit 31.
     */
    public static boolean isBitSet(int value, int bit) {
        return 0 != (value >> bit & 1);
    }

    /**
     * Same test as isBitSet, with the same handling of shift counts outside 0 to 31.
     */
    public static boolean isBitSetAt(int value, int bit) {
        return 0 != (value >> bit & 1);
    }

    /**
     * Bit 20 is the value 1048576, so any value with that bit set, positive or negative, gives
     * true.
     */
    public static boolean isBit20Set(int value) {
        return 0 != (value >> 20 & 1);
    }

    public static boolean isFlag21(int value) {
        return 0 != (value >> 21 & 1);
    }

    public static boolean isFlag20(int value) {
        return 0 != (value >> 20 & 1);
    }

    public static boolean isFlag21Alt(int value) {
        return 0 != (value >> 21 & 1);
    }

    /**
     * Sums the 24 signed products of four entries, 12 added and 12 subtracted, each taking one
     * entry from each run m0–m3, m4–m7, m8–m11, m12–m15 at distinct positions, which is the
     * Leibniz expansion of a 4×4 determinant; the identity matrix leaves only m0*m5*m10*m15 and
     * gives 1.
     */
    public static float computeDeterminant(Mat4 matrix) {
        return matrix.m12 * (matrix.m9 * (matrix.m3 * matrix.m6)) + (matrix.m8 * (matrix.m3 * matrix.m5) * matrix.m14 + (matrix.m13 * (matrix.m4 * matrix.m3 * matrix.m10) + (matrix.m13 * (matrix.m2 * matrix.m7 * matrix.m8) + (matrix.m12 * (matrix.m11 * (matrix.m5 * matrix.m2)) + (matrix.m15 * (matrix.m9 * (matrix.m2 * matrix.m4)) + (matrix.m12 * (matrix.m10 * (matrix.m7 * matrix.m1)) + (matrix.m9 * (matrix.m0 * matrix.m7) * matrix.m14 + (matrix.m11 * (matrix.m0 * matrix.m6) * matrix.m13 + (matrix.m15 * (matrix.m10 * (matrix.m0 * matrix.m5)) - matrix.m14
                * (matrix.m11 * (matrix.m5 * matrix.m0)) - matrix.m15 * (matrix.m9 * (matrix.m0 * matrix.m6))))
                - matrix.m7 * matrix.m0 * matrix.m10 * matrix.m13 - matrix.m15 * (matrix.m10 * (matrix.m1 * matrix.m4)) + matrix.m14 * (matrix.m4 * matrix.m1 * matrix.m11) + matrix.m15 * (matrix.m6 * matrix.m1 * matrix.m8)
                - matrix.m1 * matrix.m6 * matrix.m11 * matrix.m12 - matrix.m7 * matrix.m1 * matrix.m8 * matrix.m14)) - matrix.m4 * matrix.m2 * matrix
                .m11 * matrix.m13 - matrix.m8 * (matrix.m5 * matrix.m2) * matrix.m15)) - matrix.m12 * (matrix.m7 * matrix.m2 * matrix.m9) - matrix
                .m14 * (matrix.m4 * matrix.m3 * matrix.m9))) - matrix.m3 * matrix.m5 * matrix.m10 * matrix.m12 - matrix.m3 * matrix.m6 * matrix.m8
                * matrix.m13);
    }

    /**
     * Always throws, so no instance can be created and the class is used only through its static
     * members.
     */
    BitUtil() throws Throwable {
        throw new Error();
    }

    /**
     * Same shift-and-mask test as the other helpers, for bit 22 (value 4194304).
     */
    public static boolean isBit22Set(int value) {
        return (value >> 22 & 1) != 0;
    }

    /**
     * A listener that consumes the posted event replaces the built-in search, and in that case the
     * shared result fields are left as they were.
     */
    static void searchGrandExchange(String query, boolean filter, int flags) {
        GrandExchangeSearched event = new GrandExchangeSearched();
        BaseStore.gameClient.getCallbacks().post(event);
        if (!event.isConsumed()) {
            boolean tradeableOnly = filter;
            String search = query;

            int state = -1021519632;

            try {
                // Lower-casing both the query and each name makes the substring match
                // case-insensitive, so "rune" matches "Rune axe"; an empty query matches every
                // name because indexOf of an empty string returns 0.
                String lowerQuery = search.toLowerCase();
                // Starts with 16 slots and doubles when full (16, 32, 64, 128, 256), so the
                // 250-match cap always fits in the 256-slot array.
                short[] matches = new short[16];
                int matchCount = 0;

                for (int itemId = 0; itemId < ItemDef.totalCount * 1628459993; ++itemId) {
                    if (state == 2122817993) {
                        throw new IllegalStateException();
                    }

                    ItemDef item = EnumValue.loadItemDefinition(itemId, 1539864336);
                    // With tradeableOnly set, items whose tradeable flag is false are skipped
                    // before their name is checked.
                    if (tradeableOnly) {
                        if (state == 2122817993) {
                            throw new IllegalStateException();
                        }

                        if (!item.tradeable) {
                            if (state == 2122817993) {
                                throw new IllegalStateException();
                            }
                            continue;
                        }
                    }

                    // Items whose noteTemplate value is anything but -1 are left out regardless of
                    // their name.
                    if (item.noteTemplate * -281069471 != -1) {
                        if (state == 2122817993) {
                            throw new IllegalStateException();
                        }
                    } else if (item.name.toLowerCase().indexOf(lowerQuery) == -1) {
                        if (state == 2122817993) {
                            throw new IllegalStateException();
                        }
                    } else {
                        // Too many matches: clear the results instead of listing them.
                        if (matchCount >= 250) {
                            // The cap is checked before storing, so up to 250 ids are kept and the
                            // 251st match empties the results and leaves shortBuffer null.
                            if (state == 2122817993) {
                                throw new IllegalStateException();
                            }

                            CharTests.resultCount = -968037803;
                            Coordinate.shortBuffer = null;
                            return;
                        }

                        if (matchCount >= matches.length) {
                            if (state == 2122817993) {
                                throw new IllegalStateException();
                            }

                            short[] grown = new short[2 * matches.length];

                            for (int j = 0; j < matchCount; ++j) {
                                if (state == 2122817993) {
                                    throw new IllegalStateException();
                                }
                                grown[j] = matches[j];
                            }

                            matches = grown;
                        }

                        // The id is narrowed to short to match the element type of the shared
                        // buffer.
                        matches[matchCount++] = (short) itemId;
                    }
                }

                // The array may be longer than the match count, and only the first matchCount
                // slots hold ids.
                Coordinate.shortBuffer = matches;
                ClientScripts.id = 0;
                CharTests.resultCount = 968037803 * matchCount;
                // Names are looked up again for each stored id, so sortPairs receives them in the
                // same order as the ids in the shared buffer.
                String[] names = new String[CharTests.resultCount * -46711549];

                for (int i = 0; i < -46711549 * CharTests.resultCount; ++i) {
                    names[i] = EnumValue.loadItemDefinition(matches[i], 198628995).name;
                }

                ObjectDefinition.sortPairs(names, Coordinate.shortBuffer, -1205532986);
            } catch (RuntimeException e) {
                // Any RuntimeException from the scan is rethrown through ErrorWrapper.wrap with a
                // fixed tag string.
                throw ErrorWrapper.wrap(e, new StringBuilder().append("om.ol(").append(')').toString());
            }
        }
    }

}
