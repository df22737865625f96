package unnamed;

/**
 * Base of the keyed value caches: the store and language they were made with and the number of
 * entries their archive group holds.
 */
public abstract class CacheBase {
      final Store store;
      final Language language;
      /**
       * Entry count, stored multiplied; read as fieldCount * 1224007117.
       */
      int fieldCount;

      protected CacheBase(Store store, Language language, int count) {
            this.store = store;
            this.language = language;
            // Stored multiplied, so fieldCount * 1224007117 gives count back.
            this.fieldCount = count * -600615163;
      }
}
