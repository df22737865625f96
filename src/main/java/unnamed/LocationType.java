package unnamed;

/**
 * Shape types of a placed location (loc) in a map square. The type of a placed loc is compared
 * with id. Walls are WALL_STRAIGHT to WALL_SQUARE_CORNER and WALL_DIAGONAL; LOWEST to HIGHEST are
 * the standalone (centrepiece) types that, like FLOOR_DECORATION, show a map scene sprite.
 */
public class LocationType {
      static final LocationType WALL_STRAIGHT = new LocationType(0);
      static final LocationType WALL_DIAGONAL_CORNER = new LocationType(1);
      static final LocationType WALL_CORNER = new LocationType(2);
      static final LocationType WALL_SQUARE_CORNER = new LocationType(3);
      /**
       * 9 lies outside 0 to 3, so a range check on the straight and corner walls misses diagonal
       * walls.
       */
      static final LocationType WALL_DIAGONAL = new LocationType(9);
      static final LocationType LOWEST = new LocationType(10);
      static final LocationType HIGHEST = new LocationType(11);
      static final LocationType FLOOR_DECORATION = new LocationType(22);
      /**
       * Stored multiplied; read it as id * -93451035.
       */
      public final int id;

      LocationType(int id) {
            // Stored as id * -791359251. Reading id * -93451035 gives back the id, e.g. 10 for
            // LOWEST.
            this.id = id * -791359251;
      }
}
