/*
 * Three alignment constants, LEFT, RIGHT and NONE, each holding a mode, an id and a threshold;
 * lookups scan a fresh array of them by id, and the threshold methods compare a float against the
 * scaled threshold. Unrelated statics draw a map region between client.beginDraw and
 * client.endDraw, flush the client's packet writer, draw text, and read an item's non-blank name.
 */
package unnamed;

import java.io.IOException;

public class MenuAlignment {
   public static final MenuAlignment LEFT;
   public static final MenuAlignment NONE = new MenuAlignment(0, 0, 4);
   public static final MenuAlignment RIGHT;
   /**
    * mode, id and threshold are stored multiplied by fixed constants and read back through others.
    */
   final int mode;
   final int id;
   static Archive cacheStore;
   static final int SIZE_LIMIT = 103;
   final int threshold;
   static String lastMessage;

   static {
      LEFT = new MenuAlignment(2, 1, 2);
      RIGHT = new MenuAlignment(1, 2, 0);
   }

   /**
    * The int threshold is widened to float for the compare. A check at or below 1442114472 turns a
    * true result into IllegalStateException.
    */
   boolean isAboveThreshold(float value, int check) {
      try {
         boolean result;
         if (value >= this.threshold * 372524171) {
            if (check <= 1442114472) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.at(" + ')');
      }
   }

   /**
    * Same compare as passesThreshold, taking the alignment as an argument.
    */
   public static boolean exceedsThreshold(MenuAlignment align, float value) {
      return value >= align.threshold * 372524171;
   }

   MenuAlignment(int mode, int id, int threshold) {
      this.mode = 668674519 * mode;
      this.id = id * -1486849751;
      this.threshold = 1992753955 * threshold;
   }

   /**
    * A new array each call, in LEFT, RIGHT, NONE order, so callers may change it.
    */
   static MenuAlignment[] allValues() {
      return new MenuAlignment[]{LEFT, RIGHT, NONE};
   }

   /**
    * First id match wins, null when none; check 1 throws IllegalStateException before the first
    * comparison.
    */
   static MenuAlignment findById(int id, byte check) {
      try {
         MenuAlignment[] values = getValuesChecked(-1417461611);

         for (int index = 0; index < values.length; ++index) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            MenuAlignment alignment = values[index];
            if (alignment.id * 1695101721 == id) {
               return alignment;
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.aw(" + ')');
      }
   }

   /**
    * Both normal exits pair beginDraw with endDraw using the same arguments. If group x cannot be
    * loaded yet, drawing ends with nothing rendered; otherwise every entry of the group, 0 to
    * length-1, is rendered.
    */
   static final void renderRegion(int x, int startRegionX, int startRegionY, int endRegionX, int endRegionY, int destCanvasWidth, int canvasY, int check) {
      client.beginDraw(x, startRegionX, startRegionY, endRegionX, endRegionY, destCanvasWidth, canvasY);

      try {
         if (!DownloadWorker.sharedLoader.loadGroup(x, (byte) 55)) {
            client.endDraw(x, startRegionX, startRegionY, endRegionX, endRegionY, destCanvasWidth, canvasY);
            return;
         }

         MapRegion2.renderEntities(DownloadWorker.sharedLoader.entries[x], 0, DownloadWorker.sharedLoader.entries[x].length - 1, -1, -1, startRegionX, startRegionY, endRegionX, endRegionY, destCanvasWidth, canvasY, 2018430265);
         client.endDraw(x, startRegionX, startRegionY, endRegionX, endRegionY, destCanvasWidth, canvasY);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.nk(" + ')');
      }
   }

   static MenuAlignment findByIdUnchecked(int type) {
      MenuAlignment[] values = getValuesChecked(-1417461611);

      for (int index = 0; index < values.length; ++index) {
         MenuAlignment alignment = values[index];
         if (alignment.id * 1695101721 == type) {
            return alignment;
         }
      }

      return null;
   }

   boolean passesThreshold(float value) {
      return value >= this.threshold * 372524171;
   }

   static final void flushClientOutput(boolean force, byte check) {
      try {
         // Timing and the idle counter advance on every call, forced or not.
         Timing.advance(-146516490);
         client.packetWriter.idleTicks += 2079198195;
         // below 50 idle ticks only a forced call goes on
         if (-841317061 * client.packetWriter.idleTicks < 50) {
            if (check == 63) {
               return;
            }

            if (!force) {
               return;
            }
         }

         // Restarts the idle count, so the next unforced send waits for it to build up again.
         client.packetWriter.idleTicks = 0;
         if (!client.connectionClosed) {
            if (check == 63) {
               throw new IllegalStateException();
            }

            // A packet is built with the writer's cipher, sent and flushed only when something is
            // pending.
            if (client.packetWriter.pending(-592273199) != null) {
               if (check == 63) {
                  throw new IllegalStateException();
               }

               CacheSlot packet = OrderedComparator.createPool(PacketType.OUTGOING, client.packetWriter.cipher, -1885336196);
               client.packetWriter.send(packet, (short) 21143);

               try {
                  client.packetWriter.flush((byte) 33);
               } catch (IOException e) {
                  client.connectionClosed = true;
               }
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.jh(" + ')');
      }
   }

   public static boolean exceedsThresholdOf(MenuAlignment align, float value) {
      return value >= align.threshold * 372524171;
   }

   /**
    * Delegates to PointSplatter.drawText with a false flag and -1, returning its result.
    */
   static final int wrapText(String text, String altText, int x, int y, int width, int height, int color, int check) {
      try {
         return PointSplatter.drawText(text, altText, x, y, width, height, color, false, -1, -137406100);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.lt(" + ')');
      }
   }

   /**
    * Null when checkFlags rejects the item's computed flags, or the name is null or blank.
    * Otherwise returns the name as stored, not trimmed: " Axe " keeps its spaces, "  " gives null.
    */
   static String getTrimmedName(ArrayUtil item, int code) {
      try {
         int flags = NativeBuffer.computeModelFlags(item, 924285280);
         if (ModelRenderer2.checkFlags(flags, -617326647) == 0) {
            if (code == -702839165) {
               throw new IllegalStateException();
            }

            return null;
         }

         if (null != item.name) {
            if (code == -702839165) {
               throw new IllegalStateException();
            }

            if (!item.name.trim().isEmpty()) {
               return item.name;
            }

            if (code == -702839165) {
               throw new IllegalStateException();
            }
         }

         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.oa(" + ')');
      }
   }

   /**
    * Same fresh LEFT, RIGHT, NONE array as allValues.
    */
   static MenuAlignment[] getValuesChecked(int check) {
      try {
         return new MenuAlignment[]{LEFT, RIGHT, NONE};
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "lf.af(" + ')');
      }
   }

   static MenuAlignment[] getValues() {
      return new MenuAlignment[]{LEFT, RIGHT, NONE};
   }
}
