/*
 * Chat-player entry holding world, delay and ratio values for RuneLite's ChatPlayer. Each value is
 * stored after multiplying by a factor and read back by multiplying again; getWorld, getWorldIndex
 * and both hasDelay tests read world with the same factor. A static helper also eases an
 * AmbientSound's secondary sound toward its target over time.
 */
package unnamed;

import net.runelite.api.ChatPlayer;

public class PlayerEntity2 extends NameEntry implements ChatPlayer {
   public int world;
   public int delay;
   public int ratio;
   static int lastWorld;

   void setLocation(int worldValue, int delayValue, int check) {
      try {
         this.world = worldValue * 21363;
         this.delay = delayValue * 778534179;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ty.bx(" + ')');
      }
   }

   public static void setLocationFor(PlayerEntity2 entry, int worldValue, int delayValue) {
      if (entry == null) {
         entry.getWorld();
      }

      entry.world = -561547284 * worldValue;
      entry.delay = 778534179 * delayValue;
   }

   public int getRatio() {
      return this.ratio * 440043511;
   }

   public int getWorldIndex(byte check) {
      try {
         return this.world * 584845755;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ty.bq(" + ')');
      }
   }

   void setWorldAndDelay(int worldValue, int delayValue) {
      this.world = worldValue * -425090778;
      this.delay = delayValue * 778534179;
   }

   @Override
   public int getWorld() {
      return this.world * 584845755;
   }

   /**
    * -21363 is the negated factor that setLocation applies, so world starts as setLocation(-1,
    * ...) would set it.
    */
   PlayerEntity2() {
      this.world = -21363;
   }

   public int getWorldSlot() {
      return this.world * -1635108367;
   }

   /**
    * Computes the secondary sound's value on an eased curve from startValue to targetValue, from
    * the time since startTime over duration. It calls setCurrent only when that value differs from
    * the current one, and drops the reference once the node is no longer linked.
    */
   public static void interpolateActor(AmbientSound sound) {
      if (sound.secondarySound != null) {
         int volume = sound.secondarySound.currentValue();
         long elapsed = Base37Codec.nextTimestamp(-1682751225) - sound.secondarySound.startTime;
         int curve = sound.secondarySound.startValue;
         int target = sound.secondarySound.targetValue;
         Easing easing = sound.secondarySound.curve;
         int duration = sound.secondarySound.duration;
         int next;
         if (target == volume) {
            next = volume;
         } else {
            int interpolated;
            // Both branches give startValue at eased fraction 0 and targetValue at 1. For example,
            // start 100, target 0 and fraction 0.25 give 0 + 100 * 0.75 = 75.
            if (volume > target) {
               interpolated = target + (int) ((double) (curve - target) * (1.0D - Easing.applyEasing(elapsed, duration, easing)));
            } else {
               interpolated = curve + (int) ((double) (target - curve) * Easing.applyEasing(elapsed, duration, easing));
            }

            next = interpolated;
         }

         int newVolume = next;
         if (newVolume != volume) {
            sound.secondarySound.setCurrent(newVolume);
         }

         if (!DoublyLinkedNode.isNodeLinked(sound.secondarySound)) {
            sound.secondarySound = null;
         }

      }
   }

   /**
    * True only when the world, read back as getWorld reads it, is positive (the same test as
    * hasDelayFor).
    */
   public boolean hasDelay(byte check) {
      // When the test passes, a check of 1 throws IllegalStateException, which is passed to
      // ErrorWrapper.wrap.
      try {
         boolean result;
         if (584845755 * this.world > 0) {
            if (check == 1) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ty.bz(" + ')');
      }
   }

   public static boolean hasDelayFor(PlayerEntity2 entry, byte check) {
      if (entry == null) {
         return entry.hasDelay(check);
      } else {
         try {
            boolean result;
            if (584845755 * entry.world > 0) {
               if (check == 1) {
                  throw new IllegalStateException();
               }

               result = true;
            } else {
               result = false;
            }

            return result;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ty.bz(" + ')');
         }
      }
   }

   public static void setWorldFor(PlayerEntity2 entry, int worldValue, int delayValue) {
      if (entry == null) {
         entry.setDelayAndWorld(worldValue, worldValue);
         return;
      }

      entry.world = worldValue * 21363;
      entry.delay = delayValue * 778534179;
   }

   void setDelayAndWorld(int delayValue, int worldValue) {
      this.delay = delayValue * -561547284;
      this.world = worldValue * 778534179;
   }
}
