package unnamed;

/**
 * Three-valued kind of a definition, picked by id from a single byte (opcode 24). DEFAULT is the
 * kind a definition has when no opcode sets it.
 */
public class Category2 implements IndexedValue {
      static final Category2 FIRST = new Category2(0);
      static final Category2 SECOND = new Category2(1);
      static final Category2 THIRD = new Category2(2);
      /**
       * DEFAULT is the same object as FIRST, so identity checks against either match.
       */
      static final Category2 DEFAULT = FIRST;
      final int id;

      Category2(int id) {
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
