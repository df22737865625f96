package unnamed;

/**
 * One sound of an animation frame, picked by weight among the entries of its frame (opcode 14 of
 * the sequence definition). flags holds the spawn range in its low five bits; 0 plays without a
 * tile position. x and y are passed on with the sound.
 */
public class SpawnEntry {
      final int id;
      final int flags;
      final int weight;
      final int x;
      final int y;

      /**
       * Every field holds its argument times its own constant, so a field read directly does not
       * give the value passed in.
       */
      SpawnEntry(int id, int flags, int weight, int x, int y) {
            this.id = id * 1736834753;
            this.flags = flags * 1660857979;
            this.weight = weight * 828956493;
            this.x = x * 455438125;
            this.y = y * -555574377;
      }
}
