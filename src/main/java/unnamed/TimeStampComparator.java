/*
 * Orders two keyed entries by weight, each multiplied by the same long factor: 1 when a's product
 * is larger, -1 when smaller, 0 when equal.
 */
package unnamed;

public interface TimeStampComparator {

    static int compareByTimestamp(EntryComparator3 comparator, KeyedEntry a, KeyedEntry b) {
        if (comparator == null) {
            comparator.compareWeights(a, a);
        }
        if (a.weight * 4488842729093890673L > b.weight * 4488842729093890673L) {
            return 1;
        } else {
           return a.weight * 4488842729093890673L < b.weight * 4488842729093890673L ? -1 : 0;
        }
    }
}
