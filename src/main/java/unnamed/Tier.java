/*
 * Defines six fixed tiers whose level, rank and weight are stored multiplied by constants and read
 * back through getId and the weight getters. Each values-style method builds a fresh array in
 * declaration order, so a caller can change its copy without affecting others. applyCallbacks only
 * assigns the two archives to ObjectDef's static fields.
 */
package unnamed;

public class Tier implements IndexedValue {

    static final Tier NONE = new Tier(0, 0, null, 0);

    static final Tier LOW = new Tier(1, 1, null, 9);

    static final Tier MEDIUM = new Tier(2, 2, null, 3);

    static final Tier HIGH = new Tier(3, 3, null, 6);

    static final Tier MAXIMUM = new Tier(4, 4, null, 1);

    static final Tier EXTRA = new Tier(5, 5, null, 3);

    final int level;

    final int rank;

    final int weight;

    static IndexedSprite sink;

    public static final int DEFAULT_WEIGHT = 85;

    static Tier[] values() {
        return new Tier[] { NONE, LOW, MEDIUM, HIGH, MAXIMUM, EXTRA };
    }

    /**
     * The name parameter is not stored. Each number is scaled before storage, so read the fields
     * through getId or the weight getters rather than directly.
     */
    Tier(int level, int rank, String name, int weight) {
        this.level = level * -544170127;
        this.rank = rank * -1323725495;
        this.weight = weight * 2137956995;
    }

    @Override
    public int getId(int index) {
        try {
            return -207817479 * rank;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fe.af(" + ')');
        }
    }

    @Override
    public int getId() {
        return -207817479 * rank;
    }

    /**
     * The index argument is ignored; weightValue and getWeightValue return the same product.
     */
    int getWeight(int index) {
        try {
            return 1276918827 * weight;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fe.ac(" + ')');
        }
    }

    static Tier[] valuesCopy() {
        return new Tier[] { NONE, LOW, MEDIUM, HIGH, MAXIMUM, EXTRA };
    }

    static Tier[] valuesSnapshot() {
        return new Tier[] { NONE, LOW, MEDIUM, HIGH, MAXIMUM, EXTRA };
    }

    static Tier[] valuesAll() {
        return new Tier[] { NONE, LOW, MEDIUM, HIGH, MAXIMUM, EXTRA };
    }

    int weightValue() {
        return 1276918827 * weight;
    }

    int getWeightValue() {
        return 1276918827 * weight;
    }

    public static void applyCallbacks(Archive archive, Archive callbackHolder, int unused) {
        try {
            ObjectDef.archive = archive;
            ObjectDef.modelArchive = callbackHolder;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fe.af(" + ')');
        }
    }

}
