package unnamed;

/**
 * The named groups of the world-map archive. A map is read by its name from each group:
 * PRIMARY and SECONDARY hold the two halves of the map data, OVERVIEW its optional overview image.
 */
public class MapArchiveGroup {
      static final MapArchiveGroup PRIMARY = new MapArchiveGroup("primary");
      static final MapArchiveGroup SECONDARY = new MapArchiveGroup("secondary");
      static final MapArchiveGroup OVERVIEW = new MapArchiveGroup("overview");
      /**
       * The group's name in the archive; a map is looked up by its own name within each group.
       */
      public final String groupName;

      MapArchiveGroup(String groupName) {
            this.groupName = groupName;
      }
}
