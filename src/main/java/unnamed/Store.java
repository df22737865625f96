package unnamed;

/**
 * The store a keyed value cache is made with (CacheSettings.store); the caches keep it as given.
 */
public class Store {
}
