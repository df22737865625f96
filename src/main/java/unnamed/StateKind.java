package unnamed;

public class StateKind {
   static final StateKind FIRST = new StateKind(1);
   static final StateKind THIRD = new StateKind(3);
   final int value;

   /**
    * Stores the argument times a multiplier, so value never holds the raw number.
    */
   StateKind(int value) {
      this.value = -1200036943 * value;
   }

   /**
    * Replaces FileStore2.owner when it differs. If it is already the owner, a guard of 1 or less
    * throws; otherwise nothing changes.
    */
   static void setCurrentOwner(ConfigKey owner, byte guard) {
      try {
         if (FileStore2.owner == owner) {
            if (guard <= 1) {
               throw new IllegalStateException();
            }

         } else FileStore2.owner = owner;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "uu.ps(" + ')');
      }
   }

   /**
    * The last load stage's release of an archive it no longer reads from: its packed groups and
    * unpacked files are dropped (as WorldMapData2 does once it has read its archive). No archive
    * set means nothing to release.
    */
   static void apply(Archive archive, byte guard) {
      if (archive == null) {
         return;
      }
      archive.clearGroups(676566421);
      archive.clearFiles(1223532830);
   }

   /**
    * index must lie within group.entries.
    */
   public static boolean isSelected(FileGroup group, int index) {
      return group.entries[index].hasSpecial;
   }
}
