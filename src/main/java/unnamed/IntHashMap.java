package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Cache of objects under long keys, bounded by a total cost. Each put charges its cost; when the
 * total passes the capacity, the least recently used entries are dropped until it fits again.
 */
public class IntHashMap {
      final int capacity;
      int used;
      final LinkedHashMap<Long, Object> entries;
      final LinkedHashMap<Long, Integer> costs;

      IntHashMap(int capacity, int buckets) {
            this.capacity = capacity;
            // With access order, iteration starts at the least recently used entry, and get moves
            // a hit to the end.
            this.entries = new LinkedHashMap<Long, Object>(buckets, 0.75F, true);
            // costs is only looked up by key, so its order does not matter.
            this.costs = new LinkedHashMap<Long, Integer>(buckets);
      }

      /**
       * Returns the object stored under key, or null. A hit becomes the most recently used entry.
       */
      Object get(long key) {
            return this.entries.get(key);
      }

      /**
       * Stores value under key, replacing what was there. A value whose cost alone passes the
       * capacity is not kept.
       */
      void put(Object value, long key, int cost) {
            // Removing first frees the old cost before the eviction check. An over-capacity value
            // still removes what was under its key.
            this.remove(key);
            if (cost > this.capacity) {
                  return;
            }

            Iterator<Map.Entry<Long, Object>> it = this.entries.entrySet().iterator();
            // The oldest entries go first, until the new cost fits or nothing is left.
            while (this.used + cost > this.capacity && it.hasNext()) {
                  Long oldest = it.next().getKey();
                  it.remove();
                  this.used -= this.costs.remove(oldest);
            }

            this.entries.put(key, value);
            this.costs.put(key, cost);
            this.used += cost;
      }

      void remove(long key) {
            if (this.entries.remove(key) != null) {
                  this.used -= this.costs.remove(key);
            }
      }

      public static void reset(IntHashMap map) {
            map.entries.clear();
            map.costs.clear();
            map.used = 0;
      }

      /**
       * Wakes every thread waiting on lock; the caller holds its monitor.
       */
      public static void notifyWaiters(Object lock) {
            // Java throws IllegalMonitorStateException if the caller does not hold the monitor.
            lock.notifyAll();
      }
}
