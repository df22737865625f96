/*
 * Linear searches over IndexedValue arrays, plus two client actions: showing a message with a
 * suffix through Logger.show, and restarting loading. The three find methods scan in the same way
 * and differ only in the constant handed to getId; each returns the first element whose id equals
 * key, or null if none matches. A runtime failure in printMessage is rethrown through
 * ErrorWrapper.wrap with a constant label.
 */
package unnamed;

import java.util.HashMap;

public class ComponentLookup {
   static int frameCounter;
   static final int VIEW_WIDTH = 1170;
   static final int VIEW_HEIGHT = 512;

   static {
      new HashMap();
   }

   ComponentLookup() throws Throwable {
      throw new Error();
   }

   /**
    * A null array fails at length and a null element fails at its getId call, both with
    * NullPointerException; an empty array returns null.
    */
   public static IndexedValue findComponentByKey(IndexedValue[] values, int key) {
      IndexedValue[] entries;
      int length = (entries = values).length;

      for(int index = 0; index < length; ++index) {
         IndexedValue value = entries[index];
         if (key == value.getId(-1950526059)) {
            return value;
         }
      }

      return null;
   }

   public static IndexedValue findComponentByIndex(IndexedValue[] values, int key) {
      IndexedValue[] entries;
      int length = (entries = values).length;

      for(int index = 0; index < length; ++index) {
         IndexedValue value = entries[index];
         if (key == value.getId(-2010565419)) {
            return value;
         }
      }

      return null;
   }

   public static IndexedValue findComponentByCode(IndexedValue[] values, int key) {
      IndexedValue[] entries;
      int length = (entries = values).length;

      for(int index = 0; index < length; ++index) {
         IndexedValue value = entries[index];
         if (key == value.getId(-2079211090)) {
            return value;
         }
      }

      return null;
   }

   /**
    * Messages.messageSuffix from Strings is appended before the text goes to Logger.show.
    */
   static final void printMessage(String message, byte dummy) {
      try {
         Logger.show(message + Strings.messageSuffix, 1198088917);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "qz.aw(" + ')');
      }
   }

   /**
    * Runs the load stages again from the first one (the ::clientreload command): the client
    * shows the loading screen and reopens and rechecks its archives, fonts and sprites.
    */
   static void reloadClient(int guard) {
      // Sets the loading flag first, then moves the load state back to openAudioArchives and the
      // game state to 0, passing guard on to setGameState.
      ClientScript.loadingActive = true;
      ConfigInit.setLoadState(LoadState.openAudioArchives, 1460942413);
      ClientSetup.setGameState(0, guard);
   }
}
