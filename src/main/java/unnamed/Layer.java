/*
 * Four indexed constant instances, each storing an id and an index, with DEFAULT pointing at TWO.
 * Two static helpers sit beside them: applyLevel passes a level to the line spacing of a text
 * editor's buffer, and getCachedObject looks up a key in a request queue's map while holding the
 * queue's lock.
 */
package unnamed;

public class Layer implements IndexedValue {

   public static final Layer ZERO = new Layer(0, 0);
   public static final Layer ONE = new Layer(1, 1);
   static final Layer TWO = new Layer(2, 2);
   public static final Layer THREE = new Layer(3, 3);
   public static final Layer DEFAULT;
   final int rawId;
   final int rawIndex;
   public static final int MAX_DELTA = 300;
   static CacheSlot cachedConfig;
   /** The mouse recorder the load stages run on its own thread. */
   static LoaderTask task;


   /**
    * values, valuesCopy and valuesAlt each return a new array in declaration order, which matches
    * index order.
    */
   public static Layer[] values() {
      return new Layer[]{ZERO, ONE, TWO, THREE};
   }

   @Override
   public int getId(int guard) {
      try {
         return this.rawIndex * 1714261557;
      } catch (RuntimeException var3) {
         throw ErrorWrapper.wrap(var3, "pj.af(" + ')');
      }
   }

   public static void applyLevel(TextEditor editor, int level) {
      editor.buffer.setLineSpacing(level, (byte)-33);
   }

   Layer(int id, int index) {
      this.rawId = 1765577473 * id;
      this.rawIndex = index * 86496285;
   }

   /**
    * The whole lookup runs while holding the queue's monitor. A set lastTouch first triggers
    * evict, a hit is passed to touch before its value is returned, and a miss returns null without
    * a touch.
    */
   public static Object getCachedObject(RequestQueue queue, Object key) {
      if(queue == null) {
         queue.onMissing(key);
      }

      synchronized(queue) {
         if(queue.lastTouch * -521006244743754223L != -1L) {
            queue.evict((byte)8);
         }

         KeyedEntry entry = (KeyedEntry)queue.lookup.get(key);
         if(entry == null) {
            return null;
         } else {
            queue.touch(entry, false, -800229800);
            return entry.value;
         }
      }
   }

   @Override
   public int getId() {
      return this.rawIndex * 1714261557;
   }

   public static Layer[] valuesCopy() {
      return new Layer[]{ZERO, ONE, TWO, THREE};
   }

   public static Layer[] valuesAlt() {
      return new Layer[]{ZERO, ONE, TWO, THREE};
   }

   static {
      DEFAULT = TWO;
   }
}
