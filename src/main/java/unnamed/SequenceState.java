/*
 * Tracks an actor's current animation: the sequence id, the loaded AnimSequence, the frame, the
 * offset within that frame, a delay and a counter. Integer fields are written through one constant
 * multiplier and read through another, as the existing setters and getters do, so code that reads
 * or writes a field directly has to use a multiplier pair already used for that field. setSequence
 * is the main entry point. It reloads the sequence when the id changes, resets the counter, and
 * then reports the change through notifyAnimationChanged. The copy methods transfer all six fields
 * at once.
 */
package unnamed;

import net.runelite.api.events.AnimationChanged;

public class SequenceState {
   public static final int DEFAULT_FRAME_LIMIT = 30;
   public static final int FRAME_STEP = 8;
   /**
    * When this is non-null, notifyAnimationChanged reports changes for this actor; when it is
    * null, no notification happens.
    */
   public Actor2 actor;
   AnimSequence sequence;
   /**
    * Starts at the same stored value that setSequence writes when it is given a negative id.
    */
   int sequenceId = 444712833;
   int frameOffset;
   int frame;
   int frameDelay;
   int frameCounter;

   /**
    * Zeroes the frame, offset and delay. The sequence, the id and the counter keep their values.
    */
   public static void reset(SequenceState state) {
      if (state == null) {
         state.getSequenceIdRaw();
      }

      state.frame = 0;
      state.frameOffset = 0;
      state.frameDelay = 0;
   }

   int getDelay() {
      return this.frameDelay * 156740599;
   }

   public SequenceState() {
      this.sequence = null;
      // Starts at the same stored value that setSequence writes to frame when it clears the
      // sequence.
      this.frame = 253956801;
      this.frameDelay = 0;
      this.frameCounter = 0;
   }

   /**
    * The guard is ignored; the method returns the loaded sequence or null.
    */
   public AnimSequence getSequence(int guard) {
      AnimSequence result;
      try {
         result = this.sequence;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ap(" + ')');
      }

      return result;
   }

   public AnimSequence getSequenceOrNull() {
      return this.sequence;
   }

   public AnimSequence getSequenceRef() {
      return this.sequence;
   }

   public AnimSequence peekSequence() {
      return this.sequence;
   }

   public void clearSequenceNow() {
      clearSequenceOf(this, 1978885966);
   }

   /**
    * Clearing through setSequence with -1 also triggers the animation-changed notification.
    */
   public void clearSequence() {
      this.setSequence(-1, 2084546686);
   }

   public void stopSequence() {
      this.setSequence(-1, -1100157963);
   }

   public void clearSequenceChecked(int guard) {
      try {
         this.setSequence(-1, 1875309780);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.aw(" + ')');
      }
   }

   public static boolean isSequenceReady(SequenceState state) {
      // True when there is no sequence at all, or when the loaded one reports its frame count as
      // set.
      return null == state.sequence || state.sequence.isFrameCountSet(-1006641339);
   }

   public static boolean isSequenceAvailable(SequenceState state) {
      return null == state.sequence || state.sequence.isFrameCountSet(-1006641339);
   }

   /**
    * Applies the same id logic as setSequence but never notifies.
    */
   public void setSequenceIdSilent(int id) {
      if (id >= 0) {
         // Setting the current id again changes nothing, so the frame position and counter keep
         // running.
         if (id != this.sequenceId * 1441367935) {
            this.sequenceId = id * -444712833;
            this.sequence = GlobalState.loadSequence(id, -27083766);
            this.frameCounter = 0;
            // The frame is moved to 0 only when it holds the cleared marker; any other frame
            // position carries over to the new sequence.
            if (this.frame * -871398721 == -1) {
               this.frame = 0;
            }
         }
      } else {
         // A negative id drops the sequence and resets both the id and the frame to their initial
         // stored values.
         this.sequenceId = 444712833;
         this.sequence = null;
         this.frame = 253956801;
      }

   }

   public void selectSequence(int id) {
      this.setSequence(id, -1341537387);
   }

   public void setSequenceIdChecked(int id) {
      if (id >= 0) {
         if (id != 1441367935 * this.sequenceId) {
            this.sequenceId = id * -444712833;
            this.sequence = GlobalState.loadSequence(id, -1681393485);
            this.frameCounter = 0;
            if (this.frame * -871398721 == -1) {
               this.frame = 0;
            }
         }
      } else {
         this.sequenceId = 444712833;
         this.sequence = null;
         this.frame = 253956801;
      }

   }

   public int getSequenceId() {
      return this.sequenceId * 1177474843;
   }

   public int getSequenceKey() {
      return this.sequenceId * 666140462;
   }

   public int getSequenceIdSlot() {
      return this.sequenceId * 1419318436;
   }

   public int getSequenceIdRaw() {
      return this.sequenceId * -1631203470;
   }

   public int getSequenceIdBase() {
      return this.sequenceId * 456597789;
   }

   public int getSequenceIdChecked(int guard) {
      int result;
      try {
         result = this.sequenceId * 1441367935;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.aq(" + ')');
      }

      return result;
   }

   public static int getSequenceIdOf(SequenceState state, int guard) {
      if (state == null) {
         state.getSequenceIdChecked(guard);
      }

      int result;
      try {
         result = state.sequenceId * 1441367935;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.aq(" + ')');
      }

      return result;
   }

   void setCounterFast(int counter) {
      this.frameCounter = counter * -2089195479;
   }

   public boolean isCounterInRange(int limit) {
      // True only while a sequence is loaded and the counter is strictly between 0 and limit. With
      // limit 5, a counter of 3 gives true, while 0 or 5 gives false.
      return this.hasSequence(this, -1923867248) && 162051097 * this.frameCounter > 0 && 162051097 * this.frameCounter < limit;
   }

   void setCounter(int counter, byte guard) {
      try {
         this.frameCounter = counter * -2089195479;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.am(" + ')');
      }
   }

   void setCounterAlt(int counter) {
      this.frameCounter = counter * -1070527923;
   }

   void setFrameCounter(int counter) {
      this.frameCounter = counter * 784017923;
   }

   public int getCounter(int guard) {
      int result;
      try {
         result = this.frameCounter * 162051097;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.aa(" + ')');
      }

      return result;
   }

   public int getCounterValue() {
      return this.frameCounter * 162051097;
   }

   /**
    * Once a sequence is loaded, any guard other than 227 throws; isInRange passes 227.
    */
   public boolean isFrameInRange(int limit, short guard) {
      try {
         if (hasSequence(this, 1516162396)) {
            if (guard != 227) {
               throw new IllegalStateException();
            }

            if (162051097 * this.frameCounter > 0) {
               if (guard != 227) {
                  throw new IllegalStateException();
               }

               if (162051097 * this.frameCounter < limit) {
                  if (guard != 227) {
                     throw new IllegalStateException();
                  }

                  return true;
               }
            }
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.an(" + ')');
      }
   }

   public boolean isInRange(int limit) {
      return this.isFrameInRange(limit, (short)227);
   }

   void setFrameAndDelayRaw(int frame, int delay) {
      this.frame = frame * -1147076445;
      this.frameDelay = delay * -1397508521;
   }

   void setFrameAndDelay(int frame, int delay, byte guard) {
      try {
         this.frame = frame * -253956801;
         this.frameDelay = delay * 1057916359;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ay(" + ')');
      }
   }

   void setFrameOnly(int frame, int delay) {
      this.frame = frame * -253956801;
      this.frameDelay = delay * 1057916359;
   }

   void setFrameStateRaw(int frame, int offset, int delay) {
      this.frame = frame * -253956801;
      this.frameOffset = offset * 1520117801;
      this.frameDelay = delay * 1057916359;
   }

   void setFrameState(int frame, int offset, int delay) {
      this.frame = frame * -253956801;
      this.frameOffset = offset * 1520117801;
      this.frameDelay = delay * 1057916359;
   }

   void setFrameStateChecked(int frame, int offset, int delay, int guard) {
      try {
         this.frame = frame * -253956801;
         this.frameOffset = offset * 1520117801;
         this.frameDelay = delay * 1057916359;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ae(" + ')');
      }
   }

   public static void setFrameStateStatic(SequenceState state, int frame, int offset, int delay) {
      if (state == null) {
         state.getDelayScaled();
      }

      state.frame = 1455620591 * frame;
      state.frameOffset = -1741217422 * offset;
      state.frameDelay = delay * -1466405904;
   }

   public void resetFrameState() {
      this.frame = 0;
      this.frameOffset = 0;
      this.frameDelay = 0;
   }

   public void zeroFrame() {
      this.frame = 0;
      this.frameOffset = 0;
      this.frameDelay = 0;
   }

   public int getFrame(byte guard) {
      int result;
      try {
         result = this.frame * -871398721;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ao(" + ')');
      }

      return result;
   }

   public int getFrameIndex() {
      return this.frame * -1394004883;
   }

   public int getFrameNumber() {
      return this.frame * -871398721;
   }

   public int getFrameOffset() {
      return this.frameOffset * -633146343;
   }

   public int getFrameOffsetChecked(int guard) {
      int result;
      try {
         result = this.frameOffset * -633146343;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.as(" + ')');
      }

      return result;
   }

   int getDelayChecked(byte guard) {
      int result;
      try {
         result = this.frameDelay * 156740599;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.al(" + ')');
      }

      return result;
   }

   int getDelayValue() {
      return this.frameDelay * 156740599;
   }

   int getDelayScaled() {
      return this.frameDelay * 929209622;
   }

   int getDelayCount() {
      return this.frameDelay * 156740599;
   }

   public void resetFrameCounters() {
      this.frame = 0;
      this.frameOffset = 0;
      this.frameDelay = 0;
   }

   public void clearFrameCounters() {
      this.frame = 0;
      this.frameOffset = 0;
      this.frameDelay = 0;
   }

   public void clearDelay() {
      this.frameDelay = 0;
   }

   public void clearDelayOnly() {
      this.frameDelay = 0;
   }

   public void clearDelayChecked(byte guard) {
      try {
         this.frameDelay = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ai(" + ')');
      }
   }

   public static void clearDelayOf(SequenceState state, byte guard) {
      if (state == null) {
         state.clearDelayChecked(guard);
      }

      try {
         // Only the delay is cleared; the frame and offset are left as they are.
         state.frameDelay = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ai(" + ')');
      }
   }

   public static void resetDelayOf(SequenceState state) {
      if (state == null) {
         state.clearDelay();
      }

      state.frameDelay = 0;
   }

   public void resetFrame(int guard) {
      try {
         this.frame = 0;
         this.frameOffset = 0;
         this.frameDelay = 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.au(" + ')');
      }
   }

   /**
    * Goes through setSequence with -1, so the sequence is cleared and a notification follows.
    */
   public static void clearSequenceOf(SequenceState state, int guard) {
      if (state == null) {
         state.clearSequenceChecked(guard);
         return;
      }

      try {
         state.setSequence(-1, 1875309780);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.aw(" + ')');
      }

   }

   /**
    * Picks a random starting point. Math.random lies in [0,1), so with 4 frame indices the frame
    * is 0 to 3.
    */
   public void randomizeFrame() {
      if (null != this.sequence) {
         if (!this.sequence.hasMayaData(-1262124675)) {
            this.frame = (int)(Math.random() * (double)this.sequence.frameIndices.length) * -253956801;
            // Reads back the frame chosen just before and picks an offset below that frame's
            // length.
            this.frameOffset = (int)(Math.random() * (double)this.sequence.frameLengths[this.frame * -871398721]) * 1520117801;
         } else {
            // With Maya data the frame range comes from computeFrameCount, and the offset is left
            // unchanged.
            this.frame = (int)(Math.random() * (double)this.sequence.computeFrameCount((byte)13)) * -253956801;
         }
      }

   }

   public void randomizeFrameChecked(int guard) {
      try {
         if (null != this.sequence) {
            // A guard of 193296594 or more throws once a sequence is present.
            if (guard >= 193296594) {
               throw new IllegalStateException();
            }

            if (!this.sequence.hasMayaData(-1262124675)) {
               this.frame = (int)(Math.random() * (double)this.sequence.frameIndices.length) * -253956801;
               this.frameOffset = (int)(Math.random() * (double)this.sequence.frameLengths[this.frame * -871398721]) * 1520117801;
            } else {
               this.frame = (int)(Math.random() * (double)this.sequence.computeFrameCount((byte)37)) * -253956801;
            }
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ad(" + ')');
      }
   }

   /**
    * True when no sequence is loaded or its frame count is set. A guard of 321 or more throws when
    * a sequence is present.
    */
   public boolean isSequenceLoaded(short guard) {
      try {
         if (null != this.sequence) {
            if (guard >= 321) {
               throw new IllegalStateException();
            }

            if (!this.sequence.isFrameCountSet(-1006641339)) {
               return false;
            }

            if (guard >= 321) {
               throw new IllegalStateException();
            }
         }

         return true;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ar(" + ')');
      }
   }

   public void copyFromOther(SequenceState other) {
      // Stored values are copied as they are, so no multiplier needs to be applied. The
      // AnimSequence reference is shared between both states rather than duplicated.
      this.sequence = other.sequence;
      this.sequenceId = 1 * other.sequenceId;
      this.frameOffset = 1 * other.frameOffset;
      this.frame = 1 * other.frame;
      this.frameDelay = 1 * other.frameDelay;
      this.frameCounter = 1 * other.frameCounter;
   }

   public void copyFrom(SequenceState other) {
      this.sequence = other.sequence;
      this.sequenceId = 1 * other.sequenceId;
      this.frameOffset = 1 * other.frameOffset;
      this.frame = 1 * other.frame;
      this.frameDelay = 1 * other.frameDelay;
      this.frameCounter = 1 * other.frameCounter;
   }

   public static void copyState(SequenceState target, SequenceState source, short guard) {
      if (target == null) {
         target.assignFromChecked(target, guard);
      }

      try {
         target.sequence = source.sequence;
         target.sequenceId = 1 * source.sequenceId;
         target.frameOffset = 1 * source.frameOffset;
         target.frame = 1 * source.frame;
         target.frameDelay = 1 * source.frameDelay;
         target.frameCounter = 1 * source.frameCounter;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.af(" + ')');
      }
   }

   public static void copyStateOf(SequenceState target, SequenceState source) {
      if (target == null) {
         target.getSequenceId();
      }

      target.sequence = source.sequence;
      target.sequenceId = 1 * source.sequenceId;
      target.frameOffset = 1 * source.frameOffset;
      target.frame = 1 * source.frame;
      target.frameDelay = 1 * source.frameDelay;
      target.frameCounter = 1 * source.frameCounter;
   }

   public void assignFrom(SequenceState other) {
      this.sequence = other.sequence;
      this.sequenceId = 1 * other.sequenceId;
      this.frameOffset = 1 * other.frameOffset;
      this.frame = 1 * other.frame;
      this.frameDelay = 1 * other.frameDelay;
      this.frameCounter = 1 * other.frameCounter;
   }

   public void assignFromChecked(SequenceState other, short guard) {
      try {
         this.sequence = other.sequence;
         this.sequenceId = 1 * other.sequenceId;
         this.frameOffset = 1 * other.frameOffset;
         this.frame = 1 * other.frame;
         this.frameDelay = 1 * other.frameDelay;
         this.frameCounter = 1 * other.frameCounter;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.af(" + ')');
      }
   }

   /**
    * Reports whether a sequence is loaded. The guard -1827359021 throws when one is present.
    */
   public static boolean hasSequence(SequenceState state, int guard) {
      if (state == null) {
         state.hasSequenceChecked(guard);
      }

      boolean result;
      try {
         if (state.sequence != null) {
            if (guard == -1827359021) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ac(" + ')');
      }

      return result;
   }

   public boolean hasSequenceChecked(int guard) {
      boolean result;
      try {
         if (this.sequence != null) {
            if (guard == -1827359021) {
               throw new IllegalStateException();
            }

            result = true;
         } else {
            result = false;
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.ac(" + ')');
      }

      return result;
   }

   public void notifyAnimationChanged(int id) {
      if (this.actor != null) {
         // While events are deferred, bit value 2 is set in the actor's eventFlags instead of
         // posting an event.
         if (Actor2.deferEvents) {
            this.actor.eventFlags |= 2;
         } else {
            // Posts a new AnimationChanged for this actor through the game client's callbacks.
            AnimationChanged changed = new AnimationChanged();
            changed.setActor(this.actor);
            BaseStore.gameClient.getCallbacks().post(changed);
         }
      }

   }

   public void setSequence(int id, int guard) {
      try {
         // A non-negative id with guard -971052273 throws here, before any field changes.
         if (id >= 0) {
            if (guard == -971052273) {
               throw new IllegalStateException();
            }

            // A new id stores the id, loads the sequence through GlobalState.loadSequence and
            // resets the counter. The same id leaves every field untouched.
            if (id != 1441367935 * this.sequenceId) {
               if (guard == -971052273) {
                  this.notifyAnimationChanged(id);
                  return;
               }

               this.sequenceId = id * -444712833;
               this.sequence = GlobalState.loadSequence(id, 431746989);
               this.frameCounter = 0;
               if (this.frame * -871398721 == -1) {
                  if (guard == -971052273) {
                     throw new IllegalStateException();
                  }

                  this.frame = 0;
               }
            }
         } else {
            this.sequenceId = 444712833;
            this.sequence = null;
            this.frame = 253956801;
         }

         // Runs for new, repeated and negative ids alike, so even a redundant call posts or flags
         // an animation change.
         this.notifyAnimationChanged(id);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "sp.at(" + ')');
      }

   }

   public void setFrameStateWith(int frame, int offset, int delay) {
      this.setFrameStateChecked(frame, offset, delay, -996881736);
   }
}
