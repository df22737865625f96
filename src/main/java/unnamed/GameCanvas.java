/*
 * Wraps another AWT component in a Canvas and forwards painting and updating to it, keeping no
 * state beyond that target. Static helpers sit alongside. lookupWidget serves FieldIndex entries
 * from a shared cache and loads them on a miss. drawObjectModel lays out a component's child
 * ranges and its attached group. The remaining helpers are small flag, comparison and bit tests.
 */
package unnamed;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.io.File;

public final class GameCanvas extends Canvas {
   static final int MAX_ZOOM_STEP = 5;
   Component target;
   static int lastFrameTime;
   static final int FRAME_LIMIT = 9;
   static final String SESSION_TOKENS_PATH = "game-session/v1/tokens";
   static final int DEFAULT_MODE = 2;
   static File sessionFile;
   public static final int DEFAULT_WIDTH = 64;
   public static final int DEFAULT_HEIGHT = 98;

   static FieldIndex lookupWidget(int id, int ignored) {
      try {
         // A cache hit is returned as is. A miss builds an entry from the cache store, the archive
         // loaded for id and bits extracted from id. It is then stored under id, so the next call
         // hits.
         FieldIndex entry = (FieldIndex)LruCache.lookup(client.fieldIndexCache, id);
         if(null == entry) {
            if(ignored != -1437045612) {
               throw new IllegalStateException();
            }

            entry = new FieldIndex(MenuAlignment.cacheStore, ArchiveLoader.load(id, (byte)46), SocketConnection.extractBits(id, -811059632));
            client.fieldIndexCache.put(entry, id);
         }

         return entry;
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ak.pc(" + ')');
      }
   }

   /**
    * Forwarding replaces Canvas's default update, which clears the background before painting.
    */
   @Override
   public final void update(Graphics graphics) {
      try {
         this.target.update(graphics);
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ak.update(" + ')');
      }
   }

   GameCanvas(Component target) {
      this.target = target;
   }

   public static boolean applyFlags(ModeFlags flags, boolean firstFlag, boolean secondFlag, boolean thirdFlag) {
      return flags.matchFlagsWithMask(-2029866325 * flags.maskS, firstFlag, secondFlag, thirdFlag, 2105227498);
   }

   public static int compareEntries(OrderComparator comparator, Object first, Object second) {
      if(comparator == null) {
         comparator.compare(first, first);
      }

      // Both objects are cast to PlayerEntity2, so any other type raises ClassCastException before
      // the comparison.
      return OrderComparator.compareChecked(comparator, (PlayerEntity2)first, (PlayerEntity2)second, 2140870941);
   }

   @Override
   public final void paint(Graphics graphics) {
      try {
         this.target.paint(graphics);
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ak.paint(" + ')');
      }
   }

   /**
    * Unlike paint, this calls the target directly and lets runtime errors propagate unwrapped.
    */
   public final void paintDelegate(Graphics graphics) {
      this.target.paint(graphics);
   }

   static void drawObjectModel(ArrayUtil[] modelAtlas, ArrayUtil source, boolean flipY, byte ignored) {
      try {
         // A nonzero scrolled width takes priority over the plain width, and a zero one falls back
         // to it. The height is chosen the same way.
         int w = 22441875 * source.scrollWidth != 0 ? 22441875 * source.scrollWidth : 469894397 * source.width;
         int h = 0 != source.scrollHeight * -1030638467 ? source.scrollHeight * -1030638467 : source.height * 1156037777;
         // Lays out the index range firstChild..lastChild of modelAtlas under this component's id
         // and child index.
         ModelRenderer2.layoutChildren(modelAtlas, -143815995 * source.firstChild, -290949815 * source.lastChild, -852378921 * source.id, -217986249 * source.childIndex, w, h, flipY, -2146630711);
         if (null != source.children) {
            if (ignored == 1) return;
            // The children array is laid out as a whole, with child index -1 and the same width
            // and height.
            ModelRenderer2.layoutChildren(source.children, 0, source.children.length - 1, source.id * -852378921, -1, w, h, flipY, -1284442610);
         }

         // top-level components also lay out their attached group
         if (-217986249 * source.childIndex == -1) {
            Actor3 entry = (Actor3)client.componentGroups.get(-852378921 * source.id);
            if (entry != null) {
               if (ignored == 1) throw new IllegalStateException();
               DrawUtil.layoutGroup(entry.groupId * 1081489017, w, h, flipY, 196552286);
            }
         }

         if (source.kind * 354780731 == 1337 && ignored == 1) {
            throw new IllegalStateException();
         }
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ak.ma(" + ')');
      }
   }

   public static boolean isBit21Set(int mask, int ignored) {
      try {
         // Mask 0x200000 gives true and 0x100000 gives false, since only bit 21 is tested.
         return 0 != (mask >> 21 & 1);
      } catch (RuntimeException error) {
         throw ErrorWrapper.wrap(error, "ak.ac(" + ')');
      }
   }

   /**
    * Forwards to the target's update, not paint, and does not wrap errors.
    */
   public final void repaintComponent(Graphics graphics) {
      this.target.update(graphics);
   }
}
