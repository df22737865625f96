/*
 * Orders player entries: when both are on the client's current world they are compared by name
 * data, and any other pair falls back to the parent's compareOrDefault. The reversed flag swaps
 * the operands of the name comparison, turning that order around. Several entry points, some with
 * guard checks and wrapping and some without, repeat this same rule. Static helpers also set the
 * health bar archives, the mixer sample rate and voice count, and convert a direction to an angle
 * value.
 */
package unnamed;

public class TileDistanceComparator extends ComparatorChain {

   static int counter;
   static final int scaleFactor = 1076101408;
   static final int maxEntries = 10;
   /**
    * When true the name comparison runs first against second; when false, second against first.
    */
   boolean reversed;

   public TileDistanceComparator(boolean reversed) {
      this.reversed = reversed;
   }

   /**
    * Casts both arguments, so an object that is not a PlayerEntity2 throws ClassCastException,
    * which the catch wraps.
    */
   @Override
   public int compare(Object first, Object second) {
      try {
         return this.compareItems((PlayerEntity2)first, (PlayerEntity2)second, 771071997);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "et.compare(" + ')');
      }
   }

   public int compareForward(Object first, Object second) {
      return this.compareItems((PlayerEntity2)first, (PlayerEntity2)second, -1577286427);
   }

   public int compareBackward(Object first, Object second) {
      return this.compareItems((PlayerEntity2)first, (PlayerEntity2)second, 1926349344);
   }

   /**
    * guard must be above -1957140755, and all three callers here pass such values. The client's
    * world id and each entry's world are scaled by their own fixed factors before comparing, and
    * only a pair with both members on the current world is ordered by name.
    */
   int compareItems(PlayerEntity2 first, PlayerEntity2 second, int guard) {
      try {
         if (client.worldId * -98902411 == 584845755 * first.world) {
            if (guard <= -1957140755) {
               throw new IllegalStateException();
            }
            if (-98902411 * client.worldId == second.world * 584845755) {
               if (guard <= -1957140755) {
                  throw new IllegalStateException();
               }
               int result;
               if (this.reversed) {
                  if (guard <= -1957140755) {
                     throw new IllegalStateException();
                  }
                  result = first.getNameData(1671722663).compareNormalized(second.getNameData(-424353270), 1591588445);
               } else {
                  result = second.getNameData(-1271316005).compareNormalized(first.getNameData(-545436039), 1591588445);
               }
               return result;
            }
         }
         return super.compareOrDefault(first, second, -1309674587);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "et.af(" + ')');
      }
   }

   /**
    * Static form of compareItems with the comparator passed in and no guard checks or wrapping.
    */
   public static int compareUsing(TileDistanceComparator comparator, PlayerEntity2 first, PlayerEntity2 second) {
      if (comparator == null) {
         comparator.compareTilesAlt(first, first);
      }
      if (client.worldId * -98902411 == 584845755 * first.world
              && -98902411 * client.worldId == second.world * 584845755) {
         return comparator.reversed
                 ? first.getNameData(1954960797).compareNormalized(second.getNameData(-1066819813), 1591588445)
                 : second.getNameData(-19152103).compareNormalized(first.getNameData(1161651273), 1591588445);
      }
      return comparator.compareOrDefault(first, second, -1309674587);
   }

   public static void setArchives(Archive primary, Archive secondary, int guard) {
      try {
         // The health bars' archives: definitions (config group 33) and their sprites.
         HealthBarDefinition.configArchive = primary;
         HealthBarDefinition.spriteArchive = secondary;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "et.af(" + ')');
      }
   }

   /** Sets the audio sample rate, which must lie between 8000 and 48000. */
   public static final void setSampleRate(int sampleRate, boolean stereo, int voiceCount, byte guard) {
      try {
         // A rate outside the range falls through to the IllegalArgumentException, which the catch
         // rethrows wrapped; for an in-range rate guard must be above 12, and voiceCount is stored
         // without a check.
         if (sampleRate >= 8000) {
            if (guard <= 12) {
               throw new IllegalStateException();
            }
            if (sampleRate <= 48000) {
               MixerTuning.sampleRate = 1529152215 * sampleRate;
               MixerTuning.stereo = stereo;
               ChangeMessage.voiceCount = 198973671 * voiceCount;
               return;
            }
            if (guard <= 12) {
               throw new IllegalStateException();
            }
         }
         throw new IllegalArgumentException();
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "et.ag(" + ')');
      }
   }

   /**
    * Turns the direction of (x, y) into a value from 0 to 2047 by scaling and rounding the atan2
    * result, subtracting 512 and masking. Example: y = 0, x = 1 gives 0 - 512, masked to 1536; y =
    * 1, x = 0 gives 512 - 512 = 0.
    */
   public static int angleOf(int y, int x, int guard) {
      try {
         double angle = Math.atan2(y, x);
         double radians = angle;
         int units = (int)Math.round(radians * 325.94932345220167);
         return units - 512 & 2047;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "et.aw(" + ')');
      }
   }

   /**
    * Same rule as compareItems without guard checks or wrapping; compareTiles below is an
    * identical copy.
    */
   int compareTilesAlt(PlayerEntity2 first, PlayerEntity2 second) {
      return -98902411 * client.worldId == first.world * 584845755
              && -98902411 * client.worldId == second.world * 584845755
              ? (this.reversed
              ? first.getNameData(-1152405447).compareNormalized(second.getNameData(821561924), 1591588445)
              : second.getNameData(1647138509).compareNormalized(first.getNameData(1151262388), 1591588445))
              : super.compareOrDefault(first, second, -1309674587);
   }

   int compareTiles(PlayerEntity2 first, PlayerEntity2 second) {
      return -98902411 * client.worldId == first.world * 584845755
              && -98902411 * client.worldId == second.world * 584845755
              ? (this.reversed
              ? first.getNameData(1181725459).compareNormalized(second.getNameData(2143979592), 1591588445)
              : second.getNameData(-1177286663).compareNormalized(first.getNameData(-418382256), 1591588445))
              : super.compareOrDefault(first, second, -1309674587);
   }
}
