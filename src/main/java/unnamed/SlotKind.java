package unnamed;

/**
 * Three kinds of slot, in the order PlacedModel lists them.
 */
public class SlotKind {
      static final SlotKind PRIMARY = new SlotKind(0);
      static final SlotKind SECONDARY = new SlotKind(1);
      static final SlotKind TERTIARY = new SlotKind(2);
      /**
       * The ids are 0 to 2, following the order of the constants.
       */
      final int id;

      SlotKind(int id) {
            this.id = id;
      }
}
