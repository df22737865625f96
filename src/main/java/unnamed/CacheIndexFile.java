package unnamed;

/**
 * Vertical alignment of a map element's label and icon box (MapElement.iconType): alignment 0
 * runs from the origin toward larger y, 1 toward smaller y, 2 is centred. The stream picks a value
 * by id; ids 0, 1 and 2 give alignments 2, 0 and 1, as with MapFlag.
 */
public class CacheIndexFile implements IndexedValue {
      /**
       * Arguments are (alignment, id), so id 1 gives alignment 0 and id 2 gives alignment 1.
       */
      static final CacheIndexFile FIRST = new CacheIndexFile(0, 1);
      static final CacheIndexFile SECOND = new CacheIndexFile(1, 2);
      static final CacheIndexFile THIRD = new CacheIndexFile(2, 0);
      /**
       * Stored multiplied; read as alignment * 1187839087.
       */
      public final int alignment;
      final int id;

      CacheIndexFile(int alignment, int id) {
            // Kept multiplied by 1244390031. Readers multiply by 1187839087 to get the alignment
            // back, so the two constants go together.
            this.alignment = alignment * 1244390031;
            this.id = id;
      }

      @Override
      public int getId(int guard) {
            return this.id;
      }

      @Override
      public int getId() {
            return this.id;
      }
}
