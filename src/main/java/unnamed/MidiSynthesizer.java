/*
 * Plays a parsed MIDI song as an audio source. A sequencer context supplies timed events, and the
 * dispatch methods turn each packed short message into per-channel controller state, note starts
 * or note releases. Each sounding note becomes a voice in the mixer's node list. The render and
 * mix overrides split every output block at the time of the next event, produce output up to it,
 * then call advanceTicks to dispatch every event due at that tick before continuing. Per-voice
 * pitch, pan and gain are derived from the channel arrays, the patch envelope and masterVolume
 * when a voice is created or advanced. Methods such as loadSequence, loadPatch and setVolume hold
 * lock while they change this shared state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.PriorityQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds 16 channels of controller state, two 16 by 128 voice tables and the song position, and
 * extends AudioSource so that a parent mixer can pull it one block at a time. firstSource and the
 * sub-stream getters expose the BlockMixer built in the constructor as the only child stream, so
 * every voice is heard through that mixer.
 */
public class MidiSynthesizer extends AudioSource {
   // Per-channel state arrays are indexed by MIDI channel (0-15); scalar fields are stored multiplied by fixed constants.
   int[] pitchBends;
   /**
    * Same value as the channelFlags bit that controller 81 sets for values of 64 and above and
    * clears for lower values.
    */
   static final int GENERAL_PURPOSE_FLAG = 4;
   /**
    * Static, so every instance shares it. Starting a render task through any synthesizer sets the
    * previous task's flag to true and then replaces the field with a fresh flag.
    */
   static AtomicBoolean renderCancel = null;
   /**
    * Created lazily by whichever start method runs first, then reused by every instance. Its
    * thread factory is built from the synthesizer that created it.
    */
   static ThreadPoolExecutor renderExecutor = null;
   /**
    * Bits 7-13 hold the parameter-number MSB and bits 0-6 the LSB. Bit 14 (16384) is set by
    * controllers 101 and 100 and cleared by 99 and 98. Data entry acts only while the whole value
    * equals 16384, which means parameter 0 was selected through 101 and 100. The reset value is
    * 32767.
    */
   int[] rpnValues;
   public int status;
   /**
    * Bit 1 is sustain (controller 64). Bit 2 comes from controller 65 and makes startNote retune a
    * held voice instead of starting a new one. Bit 4 comes from controller 81.
    * resetChannelDefaults clears all three bits.
    */
   int[] channelFlags;
   /**
    * Owns the linked list of live voices (nodes) and a sink that takes over streams that are still
    * fading after their voice has been dropped.
    */
   BlockMixer mixer;
   /**
    * Derived from pitchBends as 2097152 * 2^(value * 9 / 16384), rounded. A value of 0 gives
    * 2097152 and the reset value 8192 gives about 47453133.
    */
   int[] pitchIncrements;
   /**
    * Loaded MusicPatch objects keyed by patch id. loadPatch fills it, and startNote looks up the
    * channel's presetIndices entry in it.
    */
   NodeHashTable2 sampleCache;
   /**
    * Stored multiplied by a constant. setVolume writes it and getVolume reads it back decoded. The
    * decoded value scales gain in computeVoiceVolume before a shift by 8, so 256 leaves gain
    * unchanged and 128 halves it.
    */
   int masterVolume;
   /**
    * Factor in the per-sample time step. The render loops compute step = rate * song division /
    * output sample rate from it on every call.
    */
   int renderRate;
   /**
    * 14-bit channel volume from controllers 7 (MSB, bits 7-13) and 39 (LSB). The default 12800
    * equals an MSB of 100 with an LSB of 0.
    */
   int[] channelVolume;
   /**
    * 14-bit pan from controllers 10 and 42. 8192 is the centre, and computeVolume switches
    * formulas at that point.
    */
   int[] channelPan;
   /**
    * 14-bit expression from controllers 11 and 43. The default 16383 is full scale.
    */
   int[] channelExpression;
   /**
    * Index of the track whose next event is due first, as chosen by Context.nextTrack. It is
    * stored multiplied by a constant, like the other scalars.
    */
   int playhead;
   /**
    * Program per channel, with the bank in the bits above bit 6. resetAllChannels copies it into
    * presetIndices and, masked, into bankSelect.
    */
   int[] programs;
   /**
    * 14-bit modulation from controllers 1 and 33. computePitch adds its top 7 bits to the vibrato
    * depth and lets vibrato run even when the envelope depth is 0.
    */
   int[] channelModulation;
   /**
    * Raw 14-bit pitch-bend message value with centre 8192. computePitch scales the distance from
    * 8192 by channelChorus.
    */
   int[] channelTuning;
   /**
    * Patch id used for new notes on each channel, made of the bank bits plus the program number.
    * setPresetIndex clears the channel's exclusive-class slots whenever this value changes.
    */
   int[] presetIndices;
   /**
    * 14-bit value from controllers 5 and 37. renderVoice turns it into the amount
    * portamentoProgress drops per block. Its default is 8192.
    */
   int[] channelReverb;
   static final int PORTAMENTO_FLAG = 2;
   /**
    * Written only by data entry (controllers 6 and 38) while rpnValues equals 16384. computePitch
    * multiplies the bend offset by it, so the default 256 makes a full bend 8191 * 256 >> 12 = 511
    * units, just under 2 semitones at 256 per semitone.
    */
   int[] channelChorus;
   /**
    * Monitor that public callers take before touching the sequencer or channel state. It is
    * supplied to the constructor.
    */
   MixerTuning lock;
   /**
    * The voice currently held for each channel and key. The entry is cleared when the key is
    * released or the voice is cut. The glide path uses it to tell voices with a key down from
    * voices left sounding only for a later glide.
    */
   BoardCell[][] activeNotes;
   /**
    * Indexed by channel and exclusive class. It records the latest voice started in that class, so
    * that the next one can release it; setPresetIndex wipes the row.
    */
   BoardCell[][] noteSlots;
   /**
    * Tick of the events that advanceTicks will process next, stored multiplied by a constant.
    */
   int phaseState;
   /** Requests given this synthesizer and not yet cleared; read by -1703331115, stepped by -2025050499. */
   int requestCount;
   /**
    * Set by loadSequence. When it is true and the song ends after tick 0, the sequencer rewinds
    * instead of clearing.
    */
   boolean looping;
   /**
    * Filled by loadPatch with one LocationTask per sample reference of every loaded patch, in
    * LocationTaskComparator order. Clearing and filling both happen under this queue's own
    * monitor.
    */
   PriorityQueue voiceQueue = new PriorityQueue<>(5, new LocationTaskComparator());
   /**
    * 14-bit value from controllers 16 and 48. When it is nonzero, startNote starts the stream
    * silent, at a position proportional to this value.
    */
   int[] channelLegato;
   /**
    * Running time at the current output sample, in the units that Context.tickToTime returns,
    * stored multiplied by a constant.
    */
   long sampleCursor;
   /**
    * Time of the next pending event, in the same units as sampleCursor. The render loops compare
    * the two to split each block.
    */
   long endTime;
   /**
    * Parses the song and keeps each track's read position and the tick of its next event
    * (trackTicks).
    */
   Context sequencer;
   /**
    * Bank bits kept pre-shifted. Controller 0 writes bits 14-20 and controller 32 writes bits
    * 7-13, so a program change can add its 0-127 number directly. Example: MSB 1 and LSB 2 give
    * 16384 + 256 = 16640.
    */
   int[] bankSelect;

   /**
    * Dispatches every event due at the current tick across all tracks, then records the next
    * track, its tick and its time. It stops the song with all channels reset when the sequencer
    * finishes and looping is off, and otherwise rewinds.
    */
   void advancePlayback() {
      // The stored fields are decoded into locals and written back only after the loop, so an
      // early return at song end leaves them as they were.
      int i = this.playhead * 1893224925;
      int tick = 462174701 * this.phaseState;
      long l = 824042094631362299L * this.endTime;

      // phaseState does not change inside the loop, so the loop keeps going only while the newly
      // chosen track's event falls on the tick being processed. The first pass always runs.
      while (this.phaseState * 462174701 == tick) {
         // Drains consecutive events of track i that share this tick. Once its next delta moves it
         // later, the outer loop selects another track.
         while (tick == this.sequencer.trackTicks[i]) {
            this.sequencer.gotoTrack(i);
            int message = KernelUtil.getValueOf(this.sequencer, i);
            // A read value of 1 is handled as the end of the track. Any other value is a message,
            // and it is dispatched only when the status bit 0x80 is set.
            if (message != 1) {
               if (0 != (message & 0x80)) {
                  this.dispatchEventBody(message, (byte)4);
               }

               // Reading the next delta updates trackTicks[i], which the inner loop condition
               // tests again.
               this.sequencer.readTrackDelta(i);
               this.sequencer.markTrackPosition(i);
            } else {
               PathFinder.setDefaultMode(this.sequencer);
               this.sequencer.markTrackPosition(i);
               if (this.sequencer.isDone()) {
                  // Stopping when the end falls on tick 0 keeps a song with no length from
                  // rewinding in place forever.
                  if (!this.looping || tick == 0) {
                     this.resetAllChannels((byte)104);
                     this.sequencer.clear();
                     return;
                  }

                  // After the rewind, the break hands control to nextTrack, which picks the
                  // earliest event of the restarted song.
                  this.sequencer.rewind(l);
               }
               break;
            }
         }

         // Selects the track with the earliest pending event and converts its tick to time. The
         // outer test then decides whether it belongs to the tick just processed.
         i = Context.nextTrack(this.sequencer);
         tick = this.sequencer.trackTicks[i];
         l = this.sequencer.tickToTime(tick);
      }

      // The next track, tick and time are written back encoded. The render loops read endTime from
      // here to size their next chunk.
      this.playhead = i * 1006800501;
      this.phaseState = -352384027 * tick;
      this.endTime = -8839337296199631821L * l;
   }

   /**
    * Same event walk as advancePlayback; the render and mix loops call it each time output reaches
    * endTime. The argument must be below -669352642, or IllegalStateException is thrown. Any
    * RuntimeException is rethrown through ErrorWrapper.wrap.
    */
   void advanceTicks(int i) {
      try {
         int track = this.playhead * 1893224925;
         int tick = 462174701 * this.phaseState;
         long l = 824042094631362299L * this.endTime;

         while (this.phaseState * 462174701 == tick) {
            if (i >= -669352642) {
               throw new IllegalStateException();
            }

            // Events of one track that share a tick are dispatched in file order before any other
            // track is consulted.
            while (tick == this.sequencer.trackTicks[track]) {
               if (i >= -669352642) {
                  throw new IllegalStateException();
               }

               this.sequencer.gotoTrack(track);
               int message = KernelUtil.getValueOf(this.sequencer, track);
               if (message != 1) {
                  if (0 != (message & 0x80)) {
                     // Byte 4 is the value dispatchEventBody needs for all of its branches to run.
                     this.dispatchEventBody(message, (byte)4);
                  }

                  this.sequencer.readTrackDelta(track);
                  this.sequencer.markTrackPosition(track);
               } else {
                  if (i >= -669352642) {
                     throw new IllegalStateException();
                  }

                  PathFinder.setDefaultMode(this.sequencer);
                  this.sequencer.markTrackPosition(track);
                  if (this.sequencer.isDone()) {
                     // Reaching the end with looping off, or at tick 0, resets every channel
                     // before the sequencer is cleared, so no voice keeps sounding after the song.
                     if (!this.looping || tick == 0) {
                        this.resetAllChannels((byte)68);
                        this.sequencer.clear();
                        return;
                     }

                     if (i >= -669352642) {
                        throw new IllegalStateException();
                     }

                     this.sequencer.rewind(l);
                  }
                  break;
               }
            }

            // Context.nextTrack decides the order in which tracks that share a tick are handled.
            track = Context.nextTrack(this.sequencer);
            tick = this.sequencer.trackTicks[track];
            l = this.sequencer.tickToTime(tick);
         }

         // These stored values are what the next render pass compares its cursor against.
         this.playhead = track * 1006800501;
         this.phaseState = -352384027 * tick;
         this.endTime = -8839337296199631821L * l;
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bc(" + ')');
      }
   }

   /**
    * Reports whether the sequencer still holds song data. The read happens under lock, so a
    * concurrent load or clear is not seen halfway.
    */
   public boolean isActive(byte b) {
      try {
         boolean active;
         synchronized(this.lock) {
            active = this.sequencer.hasData();
         }
         return active;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.an(" + ')');
      }
   }

   // Dispatches a packed MIDI short message: status in the low byte, data bytes in the next two bytes.
   void dispatchEventBody(int i, byte b) {
      try {
         // The high nibble selects the message type and the low nibble is the channel. Callers
         // pass b == 4; with any other value most branches throw IllegalStateException and a few
         // return early.
         int type = i & 0xf0;
         if (128 == type) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            // Note off (0x80): the channel comes from bits 0-3, the key from bits 8-14 and the
            // release velocity from bits 16-22.
            this.stopNote(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, (short)-29136);
            return;
         }

         if (144 == type) {
            if (b != 4) {
               return;
            }

            int channel = i & 0xf;
            int note = i >> 8 & 0x7f;
            int velocity = i >> 16 & 0x7f;
            // A note-on with velocity 0 is treated as a note-off, using 64 as its release
            // velocity.
            if (velocity > 0) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.startNote(channel, note, velocity, 1930393555);
            } else {
               this.stopNote(channel, note, 64, (short)-26551);
            }
            return;
         }

         if (160 == type) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            // Polyphonic key pressure (0xA0) is accepted and discarded by ignoreEvent.
            this.ignoreEvent(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, -1426822610);
            return;
         }

         // Control change (0xB0). The controller tests are independent, so a message updates only
         // the state of the one controller number it carries.
         if (type == 176) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            int channel = i & 0xf;
            int controller = i >> 8 & 0x7f;
            int value = i >> 16 & 0x7f;
            if (controller == 0) {
               // Bank MSB: the mask ~0x1fc000 clears exactly bits 14-20 and keeps the LSB bits, so
               // MSB and LSB can arrive in either order.
               this.bankSelect[channel] = (this.bankSelect[channel] & ~0x1fc000) + (value << 14);
            }

            if (controller == 32) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.bankSelect[channel] = (value << 7) + (this.bankSelect[channel] & ~0x3f80);
            }

            // Each paired controller (1/33, 5/37, 7/39, 10/42, 11/43, 16/48, 17/49) builds one
            // 14-bit value. The MSB replaces bits 7-13 and the LSB replaces bits 0-6. Example:
            // volume MSB 100 then LSB 5 gives 100 * 128 + 5 = 12805.
            if (1 == controller) {
               if (b != 4) {
                  return;
               }

               this.channelModulation[channel] = (this.channelModulation[channel] & ~0x3f80) + (value << 7);
            }

            if (controller == 33) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelModulation[channel] = value + (this.channelModulation[channel] & ~0x7f);
            }

            if (controller == 5) {
               this.channelReverb[channel] = (this.channelReverb[channel] & ~0x3f80) + (value << 7);
            }

            if (37 == controller) {
               if (b != 4) {
                  return;
               }

               this.channelReverb[channel] = (this.channelReverb[channel] & ~0x7f) + value;
            }

            if (controller == 7) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelVolume[channel] = (this.channelVolume[channel] & ~0x3f80) + (value << 7);
            }

            if (controller == 39) {
               if (b != 4) {
                  return;
               }

               this.channelVolume[channel] = (this.channelVolume[channel] & ~0x7f) + value;
            }

            if (controller == 10) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelPan[channel] = (this.channelPan[channel] & ~0x3f80) + (value << 7);
            }

            if (controller == 42) {
               if (b != 4) {
                  return;
               }

               this.channelPan[channel] = value + (this.channelPan[channel] & ~0x7f);
            }

            if (controller == 11) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelExpression[channel] = (value << 7) + (this.channelExpression[channel] & ~0x3f80);
            }

            if (controller == 43) {
               if (b != 4) {
                  return;
               }

               this.channelExpression[channel] = value + (this.channelExpression[channel] & ~0x7f);
            }

            // Sustain (64): values 64-127 set bit 1 and lower values clear it. While the bit is
            // set, renderVoice does not advance the release envelope of released voices on this
            // channel.
            if (64 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               if (value >= 64) {
                  if (b != 4) {
                     throw new IllegalStateException();
                  }

                  this.channelFlags[channel] |= 1;
               } else {
                  this.channelFlags[channel] &= ~1;
               }
            }

            // Controller 65 on sets bit 2. Turning it off first releases voices kept only for
            // gliding, and this must happen while bit 2 is still set, because clearSustainedNotes
            // does nothing otherwise.
            if (65 == controller) {
               if (b != 4) {
                  return;
               }

               if (value >= 64) {
                  if (b != 4) {
                     throw new IllegalStateException();
                  }

                  this.channelFlags[channel] |= 2;
               } else {
                  clearSustainedNotes(this, channel, -2051684406);
                  this.channelFlags[channel] &= ~2;
               }
            }

            // 99/98 and 101/100 each select a parameter number and keep the other half. Only
            // 101/100 set bit 14, so the pair written last decides which kind is selected.
            // Example: 101 = 0 then 100 = 0 leaves exactly 16384.
            if (controller == 99) {
               if (b != 4) {
                  return;
               }

               this.rpnValues[channel] = (value << 7) + (this.rpnValues[channel] & 0x7f);
            }

            if (98 == controller) {
               if (b != 4) {
                  return;
               }

               this.rpnValues[channel] = (this.rpnValues[channel] & 0x3f80) + value;
            }

            if (controller == 101) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.rpnValues[channel] = (value << 7) + ((this.rpnValues[channel] & 0x7f) + 16384);
            }

            if (100 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.rpnValues[channel] = value + ((this.rpnValues[channel] & 0x3f80) + 16384);
            }

            // 120 cuts every voice on the channel with a short fade (releaseChannelsAll), 121
            // restores controller defaults, and 123 moves held notes into their release.
            if (controller == 120) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.releaseChannelsAll(channel, -2050766563);
            }

            if (controller == 121) {
               this.resetChannelDefaults(channel, 141903483);
            }

            if (123 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.releaseChannelNotes(channel, (byte)78);
            }

            // Data entry changes channelChorus only while parameter 16384 is selected. From the
            // reset value 32767, both 101 = 0 and 100 = 0 are needed: 101 alone leaves 16511, and
            // 100 then clears the low bits to reach 16384.
            if (6 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               if (16384 == this.rpnValues[channel]) {
                  if (b != 4) {
                     throw new IllegalStateException();
                  }

                  this.channelChorus[channel] = (value << 7) + (this.channelChorus[channel] & ~0x3f80);
               }
            }

            if (38 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               if (16384 == this.rpnValues[channel]) {
                  if (b != 4) {
                     throw new IllegalStateException();
                  }

                  this.channelChorus[channel] = (this.channelChorus[channel] & ~0x7f) + value;
               }
            }

            if (controller == 16) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelLegato[channel] = (this.channelLegato[channel] & ~0x3f80) + (value << 7);
            }

            if (controller == 48) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.channelLegato[channel] = value + (this.channelLegato[channel] & ~0x7f);
            }

            // Controller 81 sets bit 4. Turning it off calls stopSustainedNotes before clearing
            // the bit, because that method acts only while the bit is set.
            if (81 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               if (value >= 64) {
                  if (b != 4) {
                     throw new IllegalStateException();
                  }

                  this.channelFlags[channel] |= 4;
               } else {
                  stopSustainedNotes(this, channel, 542873607);
                  this.channelFlags[channel] &= ~4;
               }
            }

            // Controllers 17 and 49 go through setPitchBendValue so that pitchIncrements is
            // recomputed with each write.
            if (17 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x3f80) + (value << 7), -843805596);
            }

            if (49 == controller) {
               if (b != 4) {
                  throw new IllegalStateException();
               }

               this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x7f) + value, -994315090);
            }
            return;
         }

         // Program change (0xC0): the patch id is the 7-bit program plus the channel's pre-shifted
         // bank bits. Example: bankSelect 16640 and program 5 give patch 16645.
         if (type == 192) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            int channel = i & 0xf;
            this.setPresetIndex(channel, (i >> 8 & 0x7f) + this.bankSelect[channel], (byte)103);
            return;
         }

         // Channel pressure (0xD0) goes to noopControl, which does nothing with it.
         if (type == 208) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            this.noopControl(i & 0xf, i >> 8 & 0x7f, (byte)15);
            return;
         }

         // Pitch bend (0xE0): shifting right by 9 and masking with 0x3f80 moves the second data
         // byte into bits 7-13, and the first data byte supplies bits 0-6. Example: data bytes
         // 0x00 and 0x40 give 8192, the centre.
         if (224 == type) {
            if (b != 4) {
               throw new IllegalStateException();
            }

            this.setChannelTuning(i & 0xf, (i >> 9 & 0x3f80) + (i >> 8 & 0x7f), -89422705);
            return;
         }

         // Status byte 0xFF resets every channel. Other message types fall through and are
         // ignored.
         if (255 == (i & 0xff)) {
            this.resetAllChannels((byte)36);
            return;
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bv(" + ')');
      }
   }

   /**
    * Dispatcher without a guard byte. It reads the type from the high nibble and calls the same
    * note, controller, program and bend helpers that dispatchEventBody calls.
    */
   void dispatchShortMessage(int i) {
      int type = i & 0xf0;
      if (-590784137 == type) {
         this.stopNote(i & 0xf, i >> 8 & 0xdc6a3966, i >> 16 & 0x7f, (short)-4278);
      } else if (1780521334 == type) {
         int channel = i & 0xf;
         int note = i >> 8 & 0x7f;
         int velocity = i >> 16 & 0x64e60041;
         if (velocity > 0) {
            this.startNote(channel, note, velocity, 2078813532);
         } else {
            this.stopNote(channel, note, 64, (short)-27003);
         }

      } else if (160 == type) {
         this.ignoreEvent(i & 0xf, i >> 8 & 0x1953b706, i >> 16 & 0xd3bbdee, -1018313381);
      } else if (type == 176) {
         // The channel comes from the low nibble and the controller number from bits 8-14, as in
         // the guarded dispatcher.
         int channel = i & 0xf;
         int controller = i >> 8 & 0x7f;
         int value = i >> 16 & 0x7da0737f;
         if (controller == 0) {
            this.bankSelect[channel] = (this.bankSelect[channel] & ~0x1fc000) + (value << 14);
         }

         if (controller == 32) {
            this.bankSelect[channel] = (value << 7) + (this.bankSelect[channel] & 0xba649a6f);
         }

         if (1 == controller) {
            this.channelModulation[channel] = (this.channelModulation[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 33) {
            this.channelModulation[channel] = value + (this.channelModulation[channel] & 0x5157ea1b);
         }

         if (controller == 5) {
            this.channelReverb[channel] = (this.channelReverb[channel] & ~0x3f80) + (value << 7);
         }

         if (37 == controller) {
            this.channelReverb[channel] = (this.channelReverb[channel] & ~0x7f) + value;
         }

         if (controller == 7) {
            this.channelVolume[channel] = (this.channelVolume[channel] & 0xf92af47f) + (value << 7);
         }

         if (controller == -1188996627) {
            this.channelVolume[channel] = (this.channelVolume[channel] & ~0x7f) + value;
         }

         if (controller == 10) {
            this.channelPan[channel] = (this.channelPan[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 42) {
            this.channelPan[channel] = value + (this.channelPan[channel] & 0xad62190);
         }

         if (controller == 11) {
            this.channelExpression[channel] = (value << 7) + (this.channelExpression[channel] & 0x63ee2dae);
         }

         if (controller == 43) {
            this.channelExpression[channel] = value + (this.channelExpression[channel] & 0x98d48b64);
         }

         if (-1086392223 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= 0x6301fc08;
            }
         }

         if (1202121036 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 2;
            } else {
               clearSustainedNotes(this, channel, -887795268);
               this.channelFlags[channel] &= ~2;
            }
         }

         if (controller == -437246567) {
            this.rpnValues[channel] = (value << 7) + (this.rpnValues[channel] & 0xa2097e80);
         }

         if (98 == controller) {
            this.rpnValues[channel] = (this.rpnValues[channel] & 0x3f80) + value;
         }

         if (controller == -377105744) {
            this.rpnValues[channel] = (value << 7) + ((this.rpnValues[channel] & 0xfc91d3a6) + 896788445);
         }

         if (-85454189 == controller) {
            this.rpnValues[channel] = value + ((this.rpnValues[channel] & 0x3f80) + 1372040050);
         }

         // The all-sound-off, reset and all-notes-off controllers reach the same helpers as in
         // dispatchEventBody.
         if (controller == 120) {
            this.releaseChannelsAll(channel, -2045495517);
         }

         if (controller == -1718476861) {
            this.resetChannelDefaults(channel, 141903483);
         }

         if (123 == controller) {
            this.releaseChannelNotes(channel, (byte)71);
         }

         if (6 == controller && 16384 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (value << 7) + (this.channelChorus[channel] & 0x2e1cb839);
         }

         if (-1337094044 == controller && 16384 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (this.channelChorus[channel] & 0xa8517562) + value;
         }

         if (controller == 16) {
            this.channelLegato[channel] = (this.channelLegato[channel] & 0x46b4b740) + (value << 7);
         }

         if (controller == 48) {
            this.channelLegato[channel] = value + (this.channelLegato[channel] & 0xc6a6e7bd);
         }

         if (-486364654 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               stopSustainedNotes(this, channel, 1167789696);
               this.channelFlags[channel] &= ~4;
            }
         }

         if (17 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x3f80) + (value << 7), -552307958);
         }

         if (49 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x7f) + value, -855700552);
         }

      } else if (type == 192) {
         int channel = i & 0xf;
         this.setPresetIndex(channel, (i >> 8 & 0xa8419294) + this.bankSelect[channel], (byte)103);
      } else if (type == 208) {
         this.noopControl(i & 0xf, i >> 8 & 0x7f, (byte)-6);
      } else if (224 == type) {
         this.setChannelTuning(i & 0xf, (i >> 9 & 0x3f80) + (i >> 8 & 0x7f), 1587710407);
      } else if (255 == (i & 0x32b48b4e)) {
         this.resetAllChannels((byte)114);
      }

   }

   /**
    * A second dispatcher without a guard byte. It tests message types and controllers in the same
    * order as dispatchEventBody and forwards to the same helpers.
    */
   void dispatchShortMessageB(int i) {
      int type = i & 0xf0;
      if (-113223518 == type) {
         this.stopNote(i & 0xf, i >> 8 & 0x31b6be88, i >> 16 & 0xd6406a52, (short)-21635);
      } else if (144 == type) {
         // Note-on with a nonzero velocity starts a note; velocity 0 releases it, using 64 as
         // release velocity.
         int channel = i & 0xf;
         int note = i >> 8 & 0x7f;
         int velocity = i >> 16 & 0x7f;
         if (velocity > 0) {
            this.startNote(channel, note, velocity, 2104172351);
         } else {
            this.stopNote(channel, note, 64, (short)-32279);
         }

      } else if (160 == type) {
         this.ignoreEvent(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, -835203005);
      } else if (type == 2105805068) {
         int channel = i & 0xf;
         int controller = i >> 8 & 0x7f;
         int value = i >> 16 & 0x7f;
         if (controller == 0) {
            this.bankSelect[channel] = (this.bankSelect[channel] & ~0x1fc000) + (value << 14);
         }

         if (controller == 32) {
            this.bankSelect[channel] = (value << 7) + (this.bankSelect[channel] & ~0x3f80);
         }

         if (1 == controller) {
            this.channelModulation[channel] = (this.channelModulation[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 33) {
            this.channelModulation[channel] = value + (this.channelModulation[channel] & 0xe1e3ed0f);
         }

         if (controller == 5) {
            this.channelReverb[channel] = (this.channelReverb[channel] & 0x1eb13f2b) + (value << 7);
         }

         if (2045466039 == controller) {
            this.channelReverb[channel] = (this.channelReverb[channel] & ~0x7f) + value;
         }

         if (controller == 7) {
            this.channelVolume[channel] = (this.channelVolume[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 39) {
            this.channelVolume[channel] = (this.channelVolume[channel] & 0x41566f04) + value;
         }

         if (controller == 10) {
            this.channelPan[channel] = (this.channelPan[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 42) {
            this.channelPan[channel] = value + (this.channelPan[channel] & ~0x7f);
         }

         if (controller == 11) {
            this.channelExpression[channel] = (value << 7) + (this.channelExpression[channel] & ~0x3f80);
         }

         if (controller == 592515013) {
            this.channelExpression[channel] = value + (this.channelExpression[channel] & ~0x7f);
         }

         if (535540097 == controller) {
            if (value >= -1760844855) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= ~1;
            }
         }

         if (-1082869759 == controller) {
            if (value >= -1595416056) {
               this.channelFlags[channel] |= 2;
            } else {
               clearSustainedNotes(this, channel, -1062291564);
               this.channelFlags[channel] &= ~2;
            }
         }

         if (controller == 99) {
            this.rpnValues[channel] = (value << 7) + (this.rpnValues[channel] & 0xdfeb67d0);
         }

         if (-1815726548 == controller) {
            this.rpnValues[channel] = (this.rpnValues[channel] & 0x81348317) + value;
         }

         if (controller == 1195625376) {
            this.rpnValues[channel] = (value << 7) + ((this.rpnValues[channel] & 0x7f) + 16384);
         }

         if (1360700646 == controller) {
            this.rpnValues[channel] = value + ((this.rpnValues[channel] & 0xc376030c) + 16384);
         }

         // 120, 121 and 123 reuse releaseChannelsAll, resetChannelDefaults and
         // releaseChannelNotes.
         if (controller == 120) {
            this.releaseChannelsAll(channel, 1931482335);
         }

         if (controller == -1421398344) {
            this.resetChannelDefaults(channel, 141903483);
         }

         if (123 == controller) {
            this.releaseChannelNotes(channel, (byte)25);
         }

         if (6 == controller && -34764590 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (value << 7) + (this.channelChorus[channel] & 0x13ae03e8);
         }

         if (38 == controller && 1819893332 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (this.channelChorus[channel] & 0xd2671a8b) + value;
         }

         if (controller == 16) {
            this.channelLegato[channel] = (this.channelLegato[channel] & 0xcb93b44d) + (value << 7);
         }

         if (controller == -1448137719) {
            this.channelLegato[channel] = value + (this.channelLegato[channel] & ~0x7f);
         }

         if (1519633434 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               stopSustainedNotes(this, channel, 1587829387);
               this.channelFlags[channel] &= ~4;
            }
         }

         if (17 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x3f80) + (value << 7), -514710189);
         }

         if (1364686049 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x7f) + value, -1653053681);
         }

      } else if (type == 1822757311) {
         int channel = i & 0xf;
         this.setPresetIndex(channel, (i >> 8 & 0xac29a9e9) + this.bankSelect[channel], (byte)103);
      } else if (type == 208) {
         this.noopControl(i & 0xf, i >> 8 & 0xe6b33062, (byte)34);
      } else if (1070287445 == type) {
         this.setChannelTuning(i & 0xf, (i >> 9 & 0x752b1cdd) + (i >> 8 & 0x7f), -1314598575);
      } else if (1909262040 == (i & 0xff)) {
         this.resetAllChannels((byte)71);
      }

   }

   /**
    * Advances playback by i output samples without producing sound. Each pass renders silence up
    * to the next event and dispatches that tick's events, and the loop repeats until the rest of
    * the block fits before the next event or the song ends.
    */
   @Override
   protected void renderSamples(int i) {
      if (this.sequencer.isLoaded()) {
         // Time advanced per output sample, built from renderRate, the song's tick division and
         // the output sample rate. The integer division truncates.
         int step = this.renderRate * -188475564 * this.sequencer.division / (693833959 * MixerTuning.sampleRate);

         do {
            // l is where the cursor would land after the whole remaining block.
            long l = this.sampleCursor * -4864531112715276351L + (long)step * i;
            // When the next event is at or after l, nothing is due inside the block. The cursor is
            // stored and the loop exits, leaving all i samples for the final render.
            if (this.endTime * 824042094631362299L - l >= 0L) {
               this.sampleCursor = l * 3702027364514324545L;
               break;
            }

            // Ceiling division gives the number of samples until the cursor reaches or passes
            // endTime. Example: cursor 0, endTime 25 and step 10 give (25 + 9) / 10 = 3, so the
            // event is applied at time 30, the first sample at or after 25.
            int chunk = (int)((this.endTime * 824042094631362299L - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += 3702027364514324545L * ((long)step * chunk);
            this.mixer.renderSilence(chunk);
            i -= chunk;
            // Dispatching here may clear the sequencer at song end, which ends the loop through
            // its isLoaded test.
            this.advanceTicks(-1824653913);
         } while (this.sequencer.isLoaded());
      }

      // Renders whatever is left: either the whole block or the tail after the last event inside
      // it.
      this.mixer.renderSilence(i);
   }

   /**
    * Same event-split loop as renderSamples. The block is advanced with renderSilence instead of
    * being mixed into a buffer.
    */
   @Override
   protected void renderVoices(int i) {
      if (this.sequencer.isLoaded()) {
         // The step is recomputed on each call from the current renderRate, division and output
         // rate.
         int step = this.renderRate * 10314837 * this.sequencer.division / (693833959 * MixerTuning.sampleRate);

         do {
            long l = this.sampleCursor * -4864531112715276351L + (long)step * i;
            if (this.endTime * 824042094631362299L - l >= 0L) {
               this.sampleCursor = l * 3702027364514324545L;
               break;
            }

            // This branch runs only when endTime falls before the block's end, so for a positive
            // step chunk never exceeds i.
            int chunk = (int)((this.endTime * 824042094631362299L - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += 3702027364514324545L * ((long)step * chunk);
            this.mixer.renderSilence(chunk);
            i -= chunk;
            // After dispatch, endTime names the next event, so the next pass measures from the
            // cursor that was just advanced.
            this.advanceTicks(-1906727589);
         } while (this.sequencer.isLoaded());
      }

      this.mixer.renderSilence(i);
   }

   /**
    * Another copy of the event-split render loop, with its own constants for the step.
    */
   @Override
   protected void renderVoicesAlt(int i) {
      if (this.sequencer.isLoaded()) {
         int step = this.renderRate * -1811684525 * this.sequencer.division / (553816821 * MixerTuning.sampleRate);

         do {
            long l = this.sampleCursor * -4864531112715276351L + (long)step * i;
            if (this.endTime * 824042094631362299L - l >= 0L) {
               this.sampleCursor = l * 3702027364514324545L;
               break;
            }

            // Rounding up puts an event on the first sample at or after its time, never before it.
            int chunk = (int)((this.endTime * 824042094631362299L - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += 3702027364514324545L * ((long)step * chunk);
            this.mixer.renderSilence(chunk);
            i -= chunk;
            // Events are processed only after the chunk leading up to them has been rendered.
            this.advanceTicks(-2093391094);
         } while (this.sequencer.isLoaded());
      }

      this.mixer.renderSilence(i);
   }

   /**
    * Keeps playback in step with output while mixing count samples into buffer starting at offset.
    */
   @Override
   protected void mixBlock(int[] buffer, int offset, int count) {
      // Same stepping as renderSamples, except that output is mixed into buffer. The write offset
      // moves forward by each chunk so that chunks are laid down back to back.
      if (this.sequencer.isLoaded()) {
         int step = this.sequencer.division * (this.renderRate * -399375315) / (MixerTuning.sampleRate * -96053979);

         do {
            long l = this.sampleCursor * -4864531112715276351L + (long)count * step;
            if (824042094631362299L * this.endTime - l >= 0L) {
               this.sampleCursor = 3702027364514324545L * l;
               break;
            }

            int chunk = (int)((824042094631362299L * this.endTime - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += (long)step * chunk * 3702027364514324545L;
            // The chunk is mixed before advanceTicks, so voices started by the event are heard
            // from the first sample after it and not in the chunk before it.
            this.mixer.mix(buffer, offset, chunk);
            offset += chunk;
            count -= chunk;
            this.advanceTicks(-791550850);
         } while (this.sequencer.isLoaded());
      }

      // count can be 0 here when the last event fell exactly at the block's end. In that case the
      // final loop pass stored the cursor without moving it.
      this.mixer.mix(buffer, offset, count);
   }

   /**
    * Same chunked mixing as mix and mixBlock, with its own constants for the step.
    */
   @Override
   protected void mixBlockAlt(int[] buffer, int offset, int count) {
      if (this.sequencer.isLoaded()) {
         int step = this.sequencer.division * (this.renderRate * 10314837) / (MixerTuning.sampleRate * 88147728);

         do {
            long l = this.sampleCursor * -4864531112715276351L + (long)count * step;
            if (824042094631362299L * this.endTime - l >= 0L) {
               this.sampleCursor = 3702027364514324545L * l;
               break;
            }

            int chunk = (int)((824042094631362299L * this.endTime - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += (long)step * chunk * 3702027364514324545L;
            // Each chunk is mixed at the current offset, then offset and count move by the same
            // amount, so the chunks tile the requested range.
            this.mixer.mix(buffer, offset, chunk);
            offset += chunk;
            count -= chunk;
            this.advanceTicks(-1253425792);
         } while (this.sequencer.isLoaded());
      }

      this.mixer.mix(buffer, offset, count);
   }

   /**
    * Same chunked mixing again. The buffer region from offset to offset + count is covered in
    * order, split at event times.
    */
   @Override
   protected void mixBlockFade(int[] buffer, int offset, int count) {
      if (this.sequencer.isLoaded()) {
         int step = this.sequencer.division * (this.renderRate * 195367054) / (MixerTuning.sampleRate * -2077271659);

         do {
            long l = this.sampleCursor * -4864531112715276351L + (long)count * step;
            if (824042094631362299L * this.endTime - l >= 0L) {
               this.sampleCursor = 3702027364514324545L * l;
               break;
            }

            int chunk = (int)((824042094631362299L * this.endTime - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
            this.sampleCursor += (long)step * chunk * 3702027364514324545L;
            // Output before an event is mixed with the controller state that held before that
            // event.
            this.mixer.mix(buffer, offset, chunk);
            offset += chunk;
            count -= chunk;
            this.advanceTicks(-1425745046);
         } while (this.sequencer.isLoaded());
      }

      this.mixer.mix(buffer, offset, count);
   }

   /**
    * Advances playback and every voice by i samples without writing output. It uses the
    * renderSamples loop, and a RuntimeException is rethrown through ErrorWrapper.wrap.
    */
   @Override
   protected void skip(int i) {
      try {
         if (this.sequencer.isLoaded()) {
            int step = this.renderRate * 10314837 * this.sequencer.division / (693833959 * MixerTuning.sampleRate);

            do {
               long l = this.sampleCursor * -4864531112715276351L + (long)step * i;
               if (this.endTime * 824042094631362299L - l >= 0L) {
                  this.sampleCursor = l * 3702027364514324545L;
                  break;
               }

               int chunk = (int)((this.endTime * 824042094631362299L - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
               this.sampleCursor += 3702027364514324545L * ((long)step * chunk);
               this.mixer.renderSilence(chunk);
               i -= chunk;
               this.advanceTicks(-2000941618);
            } while (this.sequencer.isLoaded());
         }

         // The remaining samples after the last event inside the block are skipped here.
         this.mixer.renderSilence(i);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ai(" + ')');
      }
   }

   /**
    * Main mixing path: writes count samples into buffer from offset, splitting at each pending
    * event so that note and controller changes take effect on the right sample.
    */
   @Override
   protected void mix(int[] buffer, int offset, int count) {
      try {
         if (this.sequencer.isLoaded()) {
            int step = this.sequencer.division * (this.renderRate * 10314837) / (MixerTuning.sampleRate * 693833959);

            do {
               // The projected cursor uses long arithmetic, because step * count can exceed the
               // int range.
               long l = this.sampleCursor * -4864531112715276351L + (long)count * step;
               if (824042094631362299L * this.endTime - l >= 0L) {
                  this.sampleCursor = 3702027364514324545L * l;
                  break;
               }

               int chunk = (int)((824042094631362299L * this.endTime - -4864531112715276351L * this.sampleCursor + step - 1L) / step);
               this.sampleCursor += (long)step * chunk * 3702027364514324545L;
               // While the sequencer is loaded, each chunk reaches exactly to an event. After the
               // song ends, the rest is mixed in one call below.
               this.mixer.mix(buffer, offset, chunk);
               offset += chunk;
               count -= chunk;
               this.advanceTicks(-1448671665);
            } while (this.sequencer.isLoaded());
         }

         this.mixer.mix(buffer, offset, count);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.al(" + ')');
      }
   }

   /**
    * True while a song is loaded. It is the same test the render loops use to decide whether to
    * step events.
    */
   public boolean isRendering() {
      boolean loaded;
      synchronized(this.lock) {
         loaded = this.sequencer.isLoaded();
      }
      return loaded;
   }

   /**
    * Sets a channel's stored program and bank and switches its current patch. Unlike
    * setProgramSync, it takes no lock.
    */
   void setChannelProgram(int channel, int preset) {
      this.programs[channel] = preset;
      // Only the bank part is kept, so a later program-change message on this channel combines
      // with the same bank. Example: preset 0x181 stores bank bits 0x180.
      this.bankSelect[channel] = preset & ~0x7f;
      this.setPresetIndex(channel, preset, (byte)103);
   }

   /**
    * Locked wrapper around setProgram for callers outside the render path.
    */
   public void setProgramSync(int channel, int preset, int unused) {
      try {
         synchronized(this.lock) {
            this.setProgram(channel, preset, (byte)31);
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ae(" + ')');
      }
   }

   public static void setProgramStatic(MidiSynthesizer synth, int channel, int preset) {
      if (synth == null) {
         synth.releaseChannelsAll(channel, channel);
      }

      // Same three writes as setProgram: stored program, bank bits and current preset.
      synth.programs[channel] = preset;
      synth.bankSelect[channel] = preset & ~0x7f;
      synth.setPresetIndex(channel, preset, (byte)103);
   }

   /**
    * Makes preset the channel's stored program, keeps its bank bits for later program changes and
    * selects it at once. resetAllChannels later restores presetIndices and bankSelect from
    * programs.
    */
   void setProgram(int channel, int preset, byte b) {
      try {
         this.programs[channel] = preset;
         this.bankSelect[channel] = preset & ~0x7f;
         this.setPresetIndex(channel, preset, (byte)103);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ay(" + ')');
      }
   }

   /**
    * Cuts voices at once on channel i, or on every channel when i is negative. Each stream fades
    * over a hundredth of a second and goes to the mixer sink if it still has samples; then the
    * voice is unlinked.
    */
   void releaseMatchingVoices(int i) {
      for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
         if (i < 0 || i == 760781403 * voice.channel) {
            if (voice.source != null) {
               // A hundredth of a second at the output rate, e.g. 220 samples at 22050 Hz.
               voice.source.fadeOut(693833959 * MixerTuning.sampleRate / 100);
               if (voice.source.hasRemainder()) {
                  this.mixer.sink.add(voice.source);
               }

               voice.releaseStream((byte)28);
            }

            // Only held voices still own an activeNotes entry, so only their entries are cleared.
            if (voice.releaseState * 1518610583 < 0) {
               this.activeNotes[760781403 * voice.channel][voice.note * 1956043795] = null;
            }

            voice.unlinkSelf();
         }
      }

   }

   /**
    * Replaces any running render task: the previous cancel flag is set, a new flag is created and
    * a CancellableQueueTask for this synthesizer is submitted. The guard must be 1062731611.
    * Nothing happens when voiceQueue is null.
    */
   public void startRenderThread(int i) {
      try {
         if (this.voiceQueue == null) {
            if (i != 1062731611) {
               throw new IllegalStateException();
            }

            return;
         }

         if (null != renderCancel) {
            if (i != 1062731611) {
               return;
            }

            renderCancel.set(true);
         }

         renderCancel = new AtomicBoolean(false);
         // The task keeps this exact flag object, so a later start can still cancel it after
         // renderCancel has been replaced.
         AtomicBoolean cancel = renderCancel;
         if (null == renderExecutor) {
            if (i != 1062731611) {
               throw new IllegalStateException();
            }

            // Core size 0 with an unbounded LinkedBlockingQueue means extra threads are never
            // added for queued tasks, so submitted tasks run on a single worker. The keep-alive of
            // 0 lets that worker end as soon as it is idle.
            renderExecutor = new ThreadPoolExecutor(0, Runtime.getRuntime().availableProcessors(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WavThreadFactory(this));
         }

         renderExecutor.submit(new CancellableQueueTask(this, cancel));
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ac(" + ')');
      }
   }

   /**
    * Clears the sequencer and restores every channel to defaults under lock. Afterwards the render
    * loops see no song loaded and only render or mix the existing voices.
    */
   public void resetSynthInstance(int i) {
      try {
         synchronized(this.lock) {
            this.sequencer.reset();
            this.resetAllChannels((byte)69);
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.am(" + ')');
      }
   }

   /**
    * Unguarded static form of startRenderThread. The executor's thread factory is built from synth
    * only if no executor exists yet.
    */
   public static void startRenderThreadFor(MidiSynthesizer synth) {
      if (synth.voiceQueue == null) {
         return;
      }

      if (null != renderCancel) {
         renderCancel.set(true);
      }

      renderCancel = new AtomicBoolean(false);
      AtomicBoolean cancel = renderCancel;
      if (null == renderExecutor) {
         renderExecutor = new ThreadPoolExecutor(0, Runtime.getRuntime().availableProcessors(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WavThreadFactory(synth));
      }

      renderExecutor.submit(new CancellableQueueTask(synth, cancel));
   }

   /**
    * In glide mode (bit 2), gives a release to voices on channel i that are still held (negative
    * releaseState) but no longer in activeNotes, such as a voice left sounding after its key went
    * up.
    */
   void resetChannelNotes(int i) {
      if ((this.channelFlags[i] & 2) != 0) {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (voice.channel * 760781403 == i && this.activeNotes[i][1956043795 * voice.note] == null && 1518610583 * voice.releaseState < 0) {
               voice.releaseState = 0;
            }
         }

      }
   }

   public static void resetChannelNotesStatic(MidiSynthesizer synth, int i) {
      if (synth == null) {
         synth.resetChannelFlags(i);
      }

      // Does anything only in glide mode, because only then can stopNote leave a held voice
      // without an activeNotes entry.
      if ((synth.channelFlags[i] & 2) != 0) {
         for(BoardCell voice = (BoardCell)synth.mixer.nodes.first(); null != voice; voice = (BoardCell)synth.mixer.nodes.next()) {
            if (voice.channel * 760781403 == i && synth.activeNotes[i][-1166414435 * voice.note] == null && 1518610583 * voice.releaseState < 0) {
               voice.releaseState = 0;
            }
         }

      }
   }

   /**
    * Advances one voice by one render block. It returns true when the voice has been removed from
    * the mixer list or has given up its stream, so the caller must not use it further. When buffer is
    * null, a finishing voice advances its stream without mixing.
    */
   boolean renderVoice(BoardCell voice, int[] buffer, int offset, int count, byte b) {
      try {
         // Fade length for this block: a hundredth of a second at the output rate. Both the
         // finishing fade and the gain and pan glide use it.
         voice.remaining = 1148669707 * (MixerTuning.sampleRate * 693833959 / 100);
         released: {
            // A released voice whose stream is gone or inactive is dropped at once. Its
            // exclusive-class slot is freed only if the slot still points at this voice, so a
            // newer voice in the same class keeps its slot.
            if (1518610583 * voice.releaseState >= 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               if (voice.source != null) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (!voice.source.isInactive()) {
                     break released;
                  }

                  if (b == 0) {
                     throw new IllegalStateException();
                  }
               }

               voice.releaseStream((byte)46);
               voice.unlinkSelf();
               if (-1429702665 * voice.exclusiveClass > 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (this.noteSlots[voice.channel * 760781403][voice.exclusiveClass * -1429702665] == voice) {
                     if (b == 0) {
                        throw new IllegalStateException();
                     }

                     this.noteSlots[760781403 * voice.channel][voice.exclusiveClass * -1429702665] = null;
                  }
               }

               return true;
            }
         }

         int progress = voice.portamentoProgress * -857880315;
         if (progress > 0) {
            // Glide speed is 16 * 2^(value / 2032), rounded, where value is the channel's
            // controller 5/37 setting. Value 0 lowers progress by 16 per block and 16383 by about
            // 4277. Progress is clamped at 0, where the glide term vanishes and the voice sits on
            // its target pitch.
            int newProgress = progress - (int)(16.0 * Math.pow(2.0, this.channelReverb[760781403 * voice.channel] * 0.0004921259842519685) + 0.5);
            if (newProgress < 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               newProgress = 0;
            }

            voice.portamentoProgress = newProgress * 1911593933;
         }

         // Pitch is derived again every block, so vibrato, glide and bend changes are heard on the
         // next block.
         voice.source.setPitch(computePitch(this, voice, (byte)-23));
         PatchEnvelope envelope = voice.envelope;
         boolean finished = false;
         // Vibrato time and phase move once per block. computePitch compares vibratoTime with the
         // envelope's delay to ramp the depth in, and the envelope's speed sets how fast the phase
         // turns.
         voice.vibratoTime -= 250008259;
         voice.vibratoPhase += -940873265 * envelope.vibratoSpeed;
         // d is the note's distance from key 60 in 1/256 semitones, glide included, divided by
         // 196608 (64 octaves of 3072). Key scaling below uses 128 * 2^(scale * d). Example: key
         // 72 with scale 64 gives d = 1/64 and a step of 256 instead of 128.
         double d = 5.086263020833333e-06
               * ((1956043795 * voice.note - 60 << 8) + (voice.portamentoProgress * -857880315 * (voice.portamentoOffset * 1794535337) >> 12));
         // The decay counter matters only when the envelope has a decay rate; computeVoiceVolume
         // turns it into a gain reduction.
         if (-604396665 * envelope.decayRate > 0) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            if (1997906527 * envelope.decayScale > 0) {
               voice.decayCounter += (int)(128.0 * Math.pow(2.0, 1997906527 * envelope.decayScale * d) + 0.5) * -386943903;
            } else {
               voice.decayCounter += 2010787968;
            }
         }

         // The attack envelope is a byte array of (position, level) pairs. Positions are compared
         // after a left shift by 8, so a stored position p is reached when attackPosition passes p
         // * 256.
         if (null != envelope.attackEnvelope) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            if (-1797189185 * envelope.attackScale > 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               voice.attackPosition += (int)(128.0 * Math.pow(2.0, d * (-1797189185 * envelope.attackScale)) + 0.5) * 1105477917;
            } else {
               voice.attackPosition -= 232747392;
            }

            // Steps past every breakpoint already passed. The bound length - 2 keeps the index on
            // the last pair instead of running past it.
            while(voice.attackIndex * -1836000389 < envelope.attackEnvelope.length - 2
                  && voice.attackPosition * 161384757 > (envelope.attackEnvelope[2 + -1836000389 * voice.attackIndex] & 0xff) << 8) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               voice.attackIndex -= 594962586;
            }

            // On the last pair, a level of 0 means the attack shape has faded to silence, and the
            // voice is finished.
            if (envelope.attackEnvelope.length - 2 == -1836000389 * voice.attackIndex) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               if (0 == envelope.attackEnvelope[-1836000389 * voice.attackIndex + 1]) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  finished = true;
               }
            }
         }

         release: {
            // Release advances only for a released voice whose envelope has a release part, and
            // only while sustain (bit 1) is off. With sustain on, released voices hold their
            // current level.
            if (voice.releaseState * 1518610583 >= 0 && null != envelope.releaseEnvelope && 0 == (this.channelFlags[voice.channel * 760781403] & 1)) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               // While this voice is still recorded as its exclusive class's current voice, the
               // release step is skipped for this block.
               if (voice.exclusiveClass * -1429702665 >= 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (this.noteSlots[voice.channel * 760781403][voice.exclusiveClass * -1429702665] == voice) {
                     break release;
                  }

                  if (b == 0) {
                     throw new IllegalStateException();
                  }
               }

               if (envelope.releaseScale * -43920705 > 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  voice.releaseState += (int)(128.0 * Math.pow(2.0, envelope.releaseScale * -43920705 * d) + 0.5) * -1605249241;
               } else {
                  voice.releaseState += 686527360;
               }

               // Moves to the release pair whose end position has not been passed yet.
               while(voice.releaseIndex * 1339043287 < envelope.releaseEnvelope.length - 2) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (1518610583 * voice.releaseState <= (envelope.releaseEnvelope[2 + 1339043287 * voice.releaseIndex] & 0xff) << 8) {
                     break;
                  }

                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  voice.releaseIndex -= 25678898;
               }

               // Reaching the last release pair finishes the voice whatever its level.
               if (envelope.releaseEnvelope.length - 2 == 1339043287 * voice.releaseIndex) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  finished = true;
               }
            }
         }

         // On finish, the stream fades over the block's fade length and renders this block (or
         // only advances when there is no buffer). Any remaining tail goes to the mixer sink so it
         // can end without this voice.
         if (finished) {
            voice.source.fadeOut(1379239075 * voice.remaining);
            if (null != buffer) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               voice.source.mixSamples(buffer, offset, count);
            } else {
               voice.source.renderSilence(count);
            }

            if (voice.source.hasRemainder()) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               this.mixer.sink.add(voice.source);
            }

            voice.releaseStream((byte)12);
            // Only released voices are unlinked here. A held voice that finished through its
            // attack stays in the list and in activeNotes until its key goes up.
            if (voice.releaseState * 1518610583 >= 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               voice.unlinkSelf();
               if (-1429702665 * voice.exclusiveClass > 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass] == voice) {
                     if (b == 0) {
                        throw new IllegalStateException();
                     }

                     this.noteSlots[voice.channel * 760781403][voice.exclusiveClass * -1429702665] = null;
                  }
               }
            }

            return true;
         }

         // While the voice is still sounding, gain and pan move to their new values over the fade
         // length instead of jumping.
         voice.source.fadeTo(voice.remaining * 1379239075, computeVoiceVolume(this, voice, -1618965207), this.computeVolume(voice, (byte)-41));
         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.cz(" + ')');
      }
   }

   /**
    * Another per-voice block step with the same stages as renderVoice: drop a finished released
    * voice, advance the glide, update pitch, advance the envelopes, then either finish the voice
    * or update gain and pan.
    */
   boolean renderVoiceTick(BoardCell voice, int[] buffer, int offset, int count) {
      voice.remaining = -269935447 * (MixerTuning.sampleRate * 693833959 / 100);
      // Here a null stream, like an inactive one, marks a released voice as done.
      if (1518610583 * voice.releaseState >= 0 && (voice.source == null || voice.source.isInactive())) {
         voice.releaseStream((byte)70);
         voice.unlinkSelf();
         if (-1794441789 * voice.exclusiveClass > 0 && this.noteSlots[voice.channel * 760781403][voice.exclusiveClass * 759690351] == voice) {
            this.noteSlots[760781403 * voice.channel][voice.exclusiveClass * -1346757287] = null;
         }

         return true;
      }

      int progress = voice.portamentoProgress * -1575880701;
      if (progress > 0) {
         // Glide speed again depends on the channel's controller 5/37 value, and progress is
         // clamped at 0.
         int newProgress = progress - (int)(16.0 * Math.pow(2.0, this.channelReverb[760781403 * voice.channel] * 0.0004921259842519685) + 0.5);
         if (newProgress < 0) {
            newProgress = 0;
         }

         voice.portamentoProgress = newProgress * 1211612027;
      }

      voice.source.setPitch(computePitch(this, voice, (byte)-47));
      PatchEnvelope envelope = voice.envelope;
      boolean finished = false;
      voice.vibratoTime += 637358538;
      voice.vibratoPhase += 82373363 * envelope.vibratoSpeed;
      double d = 5.086263020833333e-06
            * ((1956043795 * voice.note - -1853380641 << 8) + (voice.portamentoProgress * -857880315 * (voice.portamentoOffset * 1794535337) >> 12));
      if (1316920575 * envelope.decayRate > 0) {
         if (1997906527 * envelope.decayScale > 0) {
            voice.decayCounter += (int)(128.0 * Math.pow(2.0, 1636079633 * envelope.decayScale * d) + 0.5) * 1977247916;
         } else {
            voice.decayCounter -= 853467934;
         }
      }

      if (null != envelope.attackEnvelope) {
         if (-1797189185 * envelope.attackScale > 0) {
            voice.attackPosition += (int)(128.0 * Math.pow(2.0, d * (744796893 * envelope.attackScale)) + 0.5) * -2145989817;
         } else {
            voice.attackPosition -= 1183067312;
         }

         while(voice.attackIndex * -1836000389 < envelope.attackEnvelope.length - 2
               && voice.attackPosition * 663654309 > (envelope.attackEnvelope[2 + 1081318195 * voice.attackIndex] & 0xff) << 8) {
            voice.attackIndex -= 1187647790;
         }

         if (envelope.attackEnvelope.length - 2 == -1836000389 * voice.attackIndex && 0 == envelope.attackEnvelope[357125117 * voice.attackIndex + 1]) {
            finished = true;
         }
      }

      if (voice.releaseState * 1518610583 >= 0 && (null != envelope.releaseEnvelope && 0 == (this.channelFlags[voice.channel * -1804509432] & 1))
            && (voice.exclusiveClass * -1241741622 < 0 || this.noteSlots[voice.channel * 1771164531][voice.exclusiveClass * 361711476] != voice)) {
         if (envelope.releaseScale * 1326484711 > 0) {
            voice.releaseState += (int)(128.0 * Math.pow(2.0, envelope.releaseScale * -43920705 * d) + 0.5) * 837946726;
         } else {
            voice.releaseState -= 556480352;
         }

         while(voice.releaseIndex * 1339043287 < envelope.releaseEnvelope.length - 2
               && 1897611723 * voice.releaseState > (envelope.releaseEnvelope[2 + 900492882 * voice.releaseIndex] & 0xff) << 8) {
            voice.releaseIndex -= 25678898;
         }

         if (envelope.releaseEnvelope.length - 2 == 1339043287 * voice.releaseIndex) {
            finished = true;
         }
      }

      // The finish path hands any remaining samples to the mixer sink before the stream is
      // released.
      if (finished) {
         voice.source.fadeOut(1379239075 * voice.remaining);
         if (null != buffer) {
            voice.source.mixSamples(buffer, offset, count);
         } else {
            voice.source.renderSilence(count);
         }

         if (voice.source.hasRemainder()) {
            this.mixer.sink.add(voice.source);
         }

         voice.releaseStream((byte)84);
         if (voice.releaseState * 1518610583 >= 0) {
            voice.unlinkSelf();
            if (-1429702665 * voice.exclusiveClass > 0 && this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass] == voice) {
               this.noteSlots[voice.channel * 760781403][voice.exclusiveClass * 1727012200] = null;
            }
         }

         return true;
      }

      voice.source.fadeTo(voice.remaining * 924090451, computeVoiceVolume(this, voice, -1618965207), this.computeVolume(voice, (byte)-11));
      return false;
   }

   /**
    * In glide mode, gives a release to voices on channel i that are still held but have lost their
    * activeNotes entry.
    */
   void clearSustainFlags(int i) {
      if ((this.channelFlags[i] & 2) != 0) {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (voice.channel * 760781403 == i && this.activeNotes[i][-1458124993 * voice.note] == null && 1518610583 * voice.releaseState < 0) {
               voice.releaseState = 0;
            }
         }

      }
   }

   /**
    * Returns the voice's stream rate, where 256 means the sample's own rate played at the output
    * rate. The pitch is the base pitch plus glide offset, scaled pitch bend and vibrato, in 1/256
    * semitone, converted exponentially. The result is at least 1.
    */
   public static int computePitch(MidiSynthesizer synth, BoardCell voice, byte b) {
      if (synth == null) {
         synth.computeNoteValue(voice, b);
      }

      try {
         // The glide term is portamentoOffset times progress over 4096, so it shrinks to 0 as
         // renderVoice counts progress down. The bend term is channelChorus * (bend - 8192) >> 12.
         // Example: bend 16383 with range 256 adds 511, just under 2 semitones.
         int pitch = voice.pitch * 485990017 + (1794535337 * voice.portamentoOffset * (voice.portamentoProgress * -857880315) >> 12)
               + (synth.channelChorus[760781403 * voice.channel] * (synth.channelTuning[760781403 * voice.channel] - 8192) >> 12);
         PatchEnvelope envelope = voice.envelope;
         vibrato: {
            // Vibrato runs when the envelope has a speed and there is either an envelope depth or
            // some channel modulation.
            if (envelope.vibratoSpeed * -1251752853 > 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               if (897091501 * envelope.vibratoDepth <= 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (synth.channelModulation[760781403 * voice.channel] <= 0) {
                     break vibrato;
                  }
               }

               // The envelope depth is multiplied by 4 and ramps in linearly while vibratoTime is
               // below twice the vibrato delay. Halfway through that ramp, half the depth applies.
               int depth = 897091501 * envelope.vibratoDepth << 2;
               int rampLength = -299030179 * envelope.vibratoDelay << 1;
               if (282399253 * voice.vibratoTime < rampLength) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  depth = 282399253 * voice.vibratoTime * depth / rampLength;
               }

               // Channel modulation adds its MSB (value >> 7, 0-127) on top of the envelope depth.
               int totalDepth = depth + (synth.channelModulation[760781403 * voice.channel] >> 7);
               // 0.01227184630308513 is 2 * pi / 512, so the low 9 bits of vibratoPhase give 512
               // steps per cycle.
               pitch += (int)(Math.sin(0.01227184630308513 * (voice.vibratoPhase * 826068645 & 0x1ff)) * totalDepth);
            }
         }

         // rate = 256 * sampleRate * 2^(pitch / 3072) / outputRate, rounded; 3072 is 12 semitones
         // of 256. Example: sample and output both at 22050 Hz with pitch 0 give 256, and pitch
         // 3072 gives 512.
         int rate = (int)(256 * voice.sample.sampleRate * Math.pow(2.0, 0.0003255208333333333 * pitch) / (693833959 * MixerTuning.sampleRate) + 0.5);
         int result;
         // Clamping to 1 keeps the stream moving even at extreme negative pitch.
         if (rate < 1) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            result = 1;
         } else {
            result = rate;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bm(" + ')');
      }
   }

   /**
    * Returns pan from 0 to 16384, combining the channel pan (centre 8192) with the voice's note
    * pan. Below centre, the channel value is scaled by pan / 64. At or above centre, the distance
    * to 16384 is scaled by (128 - pan) / 64. Example: note pan 64 returns the channel pan
    * unchanged.
    */
   int computeVolume(BoardCell voice, byte b) {
      try {
         int i = this.channelPan[voice.channel * 760781403];
         if (i < 8192) {
            // On this path the guard byte must be below 8.
            if (b >= 8) {
               throw new IllegalStateException();
            }

            return i * (-775564609 * voice.pan) + 32 >> 6;
         }

         // Example: channel pan 8192 with note pan 128 gives 16384 - (0 + 32 >> 6) = 16384, fully
         // to the high side.
         return 16384 - (32 + (128 - -775564609 * voice.pan) * (16384 - i) >> 6);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bw(" + ')');
      }
   }

   int computeNotePitch(BoardCell voice) {
      int pitch = voice.pitch * 485990017 + (1794535337 * voice.portamentoOffset * (voice.portamentoProgress * -857880315) >> 12)
            + (this.channelChorus[77962558 * voice.channel] * (this.channelTuning[760781403 * voice.channel] - 8192) >> 12);
      PatchEnvelope envelope = voice.envelope;
      if (envelope.vibratoSpeed * -457371285 > 0 && (1563504854 * envelope.vibratoDepth > 0 || this.channelModulation[674218996 * voice.channel] > 0)) {
         int depth = -1500851893 * envelope.vibratoDepth << 2;
         int rampLength = -299030179 * envelope.vibratoDelay << 1;
         if (282399253 * voice.vibratoTime < rampLength) {
            depth = 1209358582 * voice.vibratoTime * depth / rampLength;
         }

         int totalDepth = depth + (this.channelModulation[-388378059 * voice.channel] >> 7);
         pitch += (int)(Math.sin(0.01227184630308513 * (voice.vibratoPhase * -313926678 & 0x1ff)) * totalDepth);
      }

      int rate = (int)(207816783 * voice.sample.sampleRate * Math.pow(2.0, 0.0003255208333333333 * pitch) / (693833959 * MixerTuning.sampleRate) + 0.5);
      return rate < 1 ? 1 : rate;
   }

   int computeNoteVolume(BoardCell voice) {
      int i = this.channelPan[voice.channel * -414671388];
      if (i < 8192) {
         return i * (-775564609 * voice.pan) - 1270854588 >> 6;
      }

      return -1176184503 - (-469498106 + (-1600561320 - -1009960558 * voice.pan) * (16384 - i) >> 6);
   }

   /**
    * Restores one channel's controllers, or all 16 channels by recursion when i is negative. The
    * guard must be 141903483. The defaults are volume 12800, pan and tuning 8192, expression
    * 16383, bend range 256, parameter 32767 and pitchBends 8192.
    */
   void resetChannelDefaults(int i, int guard) {
      try {
         if (i < 0) {
            if (guard != 141903483) {
               throw new IllegalStateException();
            }

            for(int channel = 0; channel < 16; ++channel) {
               if (guard != 141903483) {
                  throw new IllegalStateException();
               }

               this.resetChannelDefaults(channel, 141903483);
            }

            return;
         }

         this.channelVolume[i] = 12800;
         this.channelPan[i] = 8192;
         this.channelExpression[i] = 16383;
         this.channelTuning[i] = 8192;
         this.channelModulation[i] = 0;
         this.channelReverb[i] = 8192;
         // Glide and bit-4 state are unwound through their helpers before channelFlags is cleared,
         // because both helpers act only while their bit is still set.
         clearSustainedNotes(this, i, -1921485372);
         stopSustainedNotes(this, i, 1942687512);
         this.channelFlags[i] = 0;
         // 32767 has bit 14 set but does not equal 16384, so data entry is ignored until a
         // parameter is selected again.
         this.rpnValues[i] = 32767;
         this.channelChorus[i] = 256;
         this.channelLegato[i] = 0;
         // The bend controller state returns to 8192 through setPitchBendValue, so pitchIncrements
         // is reset as well.
         this.setPitchBendValue(i, 8192, -1228269305);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.be(" + ')');
      }
   }

   public static void restartSynth(MidiSynthesizer synth) {
      if (synth == null) {
         synth.resetMixer();
         return;
      }

      // Stops the song and resets all channels as one step under lock.
      synchronized(synth.lock) {
         synth.sequencer.clear();
         synth.resetAllChannels((byte)31);
      }
   }

   public static void stopSustainedNotes(MidiSynthesizer synth, int channel, int guard) {
      if (synth == null) {
         synth.resetVoices(channel, channel);
      }

      try {
         // Acts only while bit 4 is set: it zeroes holdState on every voice of the channel. The
         // guard must exceed 193845728.
         if ((synth.channelFlags[channel] & 4) != 0) {
            for(BoardCell voice = (BoardCell)synth.mixer.nodes.first(); null != voice; voice = (BoardCell)synth.mixer.nodes.next()) {
               if (channel == 760781403 * voice.channel) {
                  if (guard <= 193845728) {
                     throw new IllegalStateException();
                  }

                  voice.holdState = 0;
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.br(" + ')');
      }
   }

   /**
    * Maps a controller value with a scale factor. An input of -2 returns 12345678 unchanged. An
    * input of -1 returns 127 minus scale, clamped to 0-127. Otherwise the low 7 bits are scaled by scale
    * / 128, clamped to 2-126, and bits 7-15 are kept. Example: 0x185 with scale 64 gives 5 * 64 / 128
    * = 2, so the result is 0x182.
    */
   static int mapControllerValue(int value, int scale, int guard) {
      try {
         if (-2 == value) {
            if (guard <= 1116068962) {
               throw new IllegalStateException();
            }

            return 12345678;
         }

         if (value == -1) {
            if (guard <= 1116068962) {
               throw new IllegalStateException();
            }

            if (scale < 0) {
               if (guard <= 1116068962) {
                  throw new IllegalStateException();
               }

               scale = 0;
            } else if (scale > 127) {
               if (guard <= 1116068962) {
                  throw new IllegalStateException();
               }

               scale = 127;
            }

            return 127 - scale;
         }

         // Integer division truncates. Example: low bits 5 with scale 100 give 500 / 128 = 3.
         int scaled = scale * (value & 0x7f) / 128;
         if (scaled < 2) {
            if (guard <= 1116068962) {
               throw new IllegalStateException();
            }

            scaled = 2;
         } else if (scaled > 126) {
            if (guard <= 1116068962) {
               throw new IllegalStateException();
            }

            scaled = 126;
         }

         return scaled + (value & 0xff80);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.aw(" + ')');
      }
   }

   void resetVoices(int channel, int guard) {
      try {
         if ((this.programs[channel] & 4) != 0) {
            for(BoardCell voice = (BoardCell)this.mixer.nodes.head(); null != voice; voice = (BoardCell)this.mixer.nodes.following()) {
               if (channel == 760781403 * voice.vibratoPhase) {
                  if (guard <= 193845728) {
                     throw new IllegalStateException();
                  }

                  voice.releaseState = 0;
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.br(" + ')');
      }
   }

   /**
    * Moves held voices into release on channel i, or on every channel when i is negative. Each
    * voice with a negative releaseState loses its activeNotes entry and gets releaseState 0. The
    * guard byte must exceed 12; otherwise the method returns on the first voice.
    */
   void releaseChannelNotes(int i, byte b) {
      try {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (b <= 12) {
               return;
            }

            if (i >= 0) {
               if (b <= 12) {
                  throw new IllegalStateException();
               }

               if (760781403 * voice.channel != i) {
                  continue;
               }

               if (b <= 12) {
                  return;
               }
            }

            if (voice.releaseState * 1518610583 < 0) {
               if (b <= 12) {
                  throw new IllegalStateException();
               }

               // The entry is cleared before the release starts, so a new note-on for this key
               // builds a fresh voice instead of finding this one.
               this.activeNotes[760781403 * voice.channel][1956043795 * voice.note] = null;
               voice.releaseState = 0;
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bh(" + ')');
      }
   }

   public static void clearSustainedNotes(MidiSynthesizer synth, int channel, int guard) {
      if (synth == null) {
         synth.clearPolyBits(channel, channel);
         return;
      }

      try {
         // Acts only in glide mode. It releases voices of this channel that are held yet absent
         // from activeNotes, such as the voice stopNote left sounding for a later glide. Callers
         // pass a guard below 42669455; a larger one returns or throws inside the loop.
         if ((synth.channelFlags[channel] & 2) != 0) {
            if (guard >= 42669455) {
               return;
            }

            for(BoardCell voice = (BoardCell)synth.mixer.nodes.first(); null != voice; voice = (BoardCell)synth.mixer.nodes.next()) {
               if (guard >= 42669455) {
                  throw new IllegalStateException();
               }

               if (voice.channel * 760781403 == channel) {
                  if (guard >= 42669455) {
                     return;
                  }

                  if (synth.activeNotes[channel][1956043795 * voice.note] == null) {
                     if (guard >= 42669455) {
                        throw new IllegalStateException();
                     }

                     if (1518610583 * voice.releaseState < 0) {
                        if (guard >= 42669455) {
                           throw new IllegalStateException();
                        }

                        voice.releaseState = 0;
                     }
                  }
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bp(" + ')');
      }
   }

   /**
    * Sets the stream's start position from the channel's controller 16/48 value, in 1/256 sample
    * units. With loop set on a looping sample, the range covers the sample plus its loop section
    * (2 * length - offset). Example without loop: length 1000 and value 8192 give 1000 * 8192 >> 6
    * = 128000, which is sample 500.
    */
   void applyVelocityPan(BoardCell voice, boolean loop) {
      int length = voice.sample.samples.length;
      int position;
      if (loop && voice.sample.looping) {
         int span = length + length - voice.sample.offset;
         position = (int)((long)this.channelLegato[760781403 * voice.channel] * span >> 6);
         int limit = length << 8;
         if (position >= limit) {
            // Positions past the end are mirrored back and played reversed. Example: length 1000,
            // offset 0 and value 12288 give 2000 * 12288 >> 6 = 384000, past 256000, so the start
            // becomes 511999 - 384000 = 127999, playing backwards.
            position = limit + limit - 1 - position;
            voice.source.setReversed(true);
         }
      } else {
         position = (int)((long)length * this.channelLegato[760781403 * voice.channel] >> 6);
      }

      voice.source.setPosition(position);
   }

   /**
    * Same start-position rule as applyVelocityPan, including the mirrored reverse start for
    * looping samples.
    */
   void applyVelocityPanAlt(BoardCell voice, boolean loop) {
      int length = voice.sample.samples.length;
      int position;
      if (loop && voice.sample.looping) {
         int span = length + length - voice.sample.offset;
         position = (int)((long)this.channelLegato[760781403 * voice.channel] * span >> 6);
         int limit = length << 8;
         if (position >= limit) {
            position = limit + limit - 1 - position;
            voice.source.setReversed(true);
         }
      } else {
         position = (int)((long)length * this.channelLegato[760781403 * voice.channel] >> 6);
      }

      voice.source.setPosition(position);
   }

   /**
    * Stores the raw 14-bit bend message value. computePitch applies it to each voice on the
    * voice's next pitch update.
    */
   void setChannelTuning(int channel, int bend, int unused) {
      try {
         this.channelTuning[channel] = bend;
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bq(" + ')');
      }
   }

   /**
    * Stops the song and restores channel defaults under lock. releaseChannelsAll, called through
    * resetAllChannels, cuts every voice with a short fade.
    */
   public void stopAndClear() {
      synchronized(this.lock) {
         this.sequencer.clear();
         this.resetAllChannels((byte)31);
      }
   }

   /**
    * Same pan formula as computeVolume, without the guard byte.
    */
   int computeVelocityGain(BoardCell voice) {
      int i = this.channelPan[voice.channel * 760781403];
      if (i < 8192) {
         return i * (-775564609 * voice.pan) + 32 >> 6;
      }

      return 16384 - (32 + (128 - -775564609 * voice.pan) * (16384 - i) >> 6);
   }

   /**
    * Another copy of the pan formula. Note pan 64 again returns the channel's own pan.
    */
   int computeVelocityGainAlt(BoardCell voice) {
      int i = this.channelPan[voice.channel * 760781403];
      if (i < 8192) {
         return i * (-775564609 * voice.pan) + 32 >> 6;
      }

      return 16384 - (32 + (128 - -775564609 * voice.pan) * (16384 - i) >> 6);
   }

   /**
    * Unguarded store of the raw bend value.
    */
   void setChannelTuningDirect(int channel, int bend) {
      this.channelTuning[channel] = bend;
   }

   public static boolean isPlaying(MidiSynthesizer synth, byte b) {
      if (synth == null) {
         return synth.isActive(b);
      }

      try {
         boolean loaded;
         // Reads the loaded state under the synthesizer's lock.
         synchronized(synth.lock) {
            loaded = synth.sequencer.isLoaded();
         }
         return loaded;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.an(" + ')');
      }
   }

   /**
    * Stores a new master volume under lock. computeVoiceVolume reads it the next time each voice's
    * gain is worked out.
    */
   public void applyVolumeFromController(int volume, int unused) {
      try {
         synchronized(this.lock) {
            this.masterVolume = 537049571 * volume;
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.af(" + ')');
      }
   }

   /**
    * Returns a voice's gain: channel expression times volume, squared for a steeper curve, times
    * note volume and master volume, then reduced by decay and shaped by the attack and release
    * envelopes. The guard must be -1618965207.
    */
   public static int computeVoiceVolume(MidiSynthesizer synth, BoardCell voice, int i) {
      if (synth == null) {
         return synth.computeVoiceVolumeInstance(voice, i);
      }

      try {
         PatchEnvelope envelope = voice.envelope;
         // (expression * volume + 4096) >> 13 puts two 14-bit values back on a 15-bit scale. The
         // defaults 16383 and 12800 give 25598.
         int channelGain = 4096 + synth.channelExpression[760781403 * voice.channel] * synth.channelVolume[voice.channel * 760781403] >> 13;
         // Squaring channelGain and shifting by 15 gives a power curve: 25598 becomes 19997. The
         // product with the note volume is shifted by 15 again, and masterVolume then scales the
         // result against 256.
         int gain = 128 + (16384 + (channelGain * channelGain + 16384 >> 15) * (voice.volume * -1159355823) >> 15) * (314987467 * synth.masterVolume) >> 8;
         if (-604396665 * envelope.decayRate > 0) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            // Gain is halved for every 51200 / decayRate counts of decayCounter. Example:
            // decayRate 2 with counter 25600 gives 0.5^1.
            gain = (int)(gain * Math.pow(0.5, envelope.decayRate * -604396665 * (1.953125e-05 * (voice.decayCounter * 913960865))) + 0.5);
         }

         if (null != envelope.attackEnvelope) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            // Linear interpolation between the current pair's level and the next pair's level, by
            // how far attackPosition lies between their positions (each stored position shifted
            // left by 8).
            int position = voice.attackPosition * 161384757;
            int level = envelope.attackEnvelope[1 + voice.attackIndex * -1836000389];
            if (voice.attackIndex * -1836000389 < envelope.attackEnvelope.length - 2) {
               if (i != -1618965207) {
                  throw new IllegalStateException();
               }

               int pairStart = (envelope.attackEnvelope[-1836000389 * voice.attackIndex] & 0xff) << 8;
               int pairEnd = (envelope.attackEnvelope[voice.attackIndex * -1836000389 + 2] & 0xff) << 8;
               level += (position - pairStart) * (envelope.attackEnvelope[3 + -1836000389 * voice.attackIndex] - level) / (pairEnd - pairStart);
            }

            // Levels are on a scale of 64: level 64 keeps the gain, 32 halves it, and adding 32
            // rounds the result.
            gain = 32 + gain * level >> 6;
         }

         // The release envelope applies only after the voice is released and its release position
         // has moved past 0.
         if (voice.releaseState * 1518610583 > 0) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            if (null != envelope.releaseEnvelope) {
               if (i != -1618965207) {
                  throw new IllegalStateException();
               }

               int position = 1518610583 * voice.releaseState;
               int level = envelope.releaseEnvelope[1339043287 * voice.releaseIndex + 1];
               if (voice.releaseIndex * 1339043287 < envelope.releaseEnvelope.length - 2) {
                  if (i != -1618965207) {
                     throw new IllegalStateException();
                  }

                  int pairStart = (envelope.releaseEnvelope[voice.releaseIndex * 1339043287] & 0xff) << 8;
                  int pairEnd = (envelope.releaseEnvelope[2 + 1339043287 * voice.releaseIndex] & 0xff) << 8;
                  // Same interpolation as for the attack, now driven by the release position.
                  level += (envelope.releaseEnvelope[3 + voice.releaseIndex * 1339043287] - level) * (position - pairStart) / (pairEnd - pairStart);
               }

               gain = level * gain + 32 >> 6;
            }
         }

         return gain;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bf(" + ')');
      }
   }

   /**
    * Cuts every voice, restores all controllers and reselects each channel's stored program with
    * its bank. The guard byte must exceed 4. The constructor, song end and the stop and reset
    * methods call it.
    */
   void resetAllChannels(byte b) {
      try {
         this.releaseChannelsAll(-1, -1942908355);
         this.resetChannelDefaults(-1, 141903483);

         for(int i = 0; i < 16; ++i) {
            if (b <= 4) {
               throw new IllegalStateException();
            }

            // presetIndices is written directly, bypassing setPresetIndex, so noteSlots is not
            // cleared here. releaseChannelsAll has already cut every voice by this point.
            this.presetIndices[i] = this.programs[i];
         }

         for(int i = 0; i < 16; ++i) {
            if (b <= 4) {
               throw new IllegalStateException();
            }

            this.bankSelect[i] = this.programs[i] & ~0x7f;
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bk(" + ')');
      }
   }

   /**
    * Unguarded copy of resetAllChannels: cut voices, reset controllers, restore programs and
    * banks.
    */
   void resetAllDefaults() {
      this.releaseChannelsAll(-1, 1803885353);
      this.resetChannelDefaults(-1, 141903483);

      for(int p = 0; p < 16; p++) {
         this.presetIndices[p] = this.programs[p];
      }

      for(int b = 0; b < 16; b++) {
         this.bankSelect[b] = this.programs[b] & ~0x7f;
      }
   }

   void stopNoteAt(int channel, int note, int velocity) {
      // A key with no held voice is ignored.
      BoardCell voice = this.activeNotes[channel][note];
      if (voice == null) {
         return;
      }

      this.activeNotes[channel][note] = null;
      if (0 != (this.channelFlags[channel] & 2)) {
         for(BoardCell other = (BoardCell)this.mixer.nodes.first(); other != null; other = (BoardCell)this.mixer.nodes.next()) {
            if (voice.channel * -180858891 == other.channel * -1772242027 && 1518610583 * other.releaseState < 0 && voice != other) {
               voice.releaseState = 0;
               return;
            }
         }

         return;
      }

      voice.releaseState = 0;
   }

   /**
    * Releases the voice held for this key, if there is one. Its activeNotes entry is always
    * cleared. With bit 2 set, the voice is released only when another voice is still held on the
    * channel; otherwise it keeps sounding for a following note-on to glide from. The release
    * velocity is not used.
    */
   void stopNote(int channel, int note, int velocity, short s) {
      try {
         BoardCell voice = this.activeNotes[channel][note];
         if (voice == null) {
            // The guard must be below 128. The call sites pass negative values.
            if (s >= 128) {
               throw new IllegalStateException();
            }

            return;
         }

         this.activeNotes[channel][note] = null;
         if (0 != (this.channelFlags[channel] & 2)) {
            if (s >= 128) {
               throw new IllegalStateException();
            }

            for(BoardCell other = (BoardCell)this.mixer.nodes.first(); other != null; other = (BoardCell)this.mixer.nodes.next()) {
               if (s >= 128) {
                  throw new IllegalStateException();
               }

               if (voice.channel * 760781403 == other.channel * 760781403) {
                  if (s >= 128) {
                     throw new IllegalStateException();
                  }

                  if (1518610583 * other.releaseState < 0) {
                     if (s >= 128) {
                        throw new IllegalStateException();
                     }

                     if (voice != other) {
                        if (s >= 128) {
                           throw new IllegalStateException();
                        }

                        voice.releaseState = 0;
                        return;
                     }
                  }
               }
            }
         } else {
            voice.releaseState = 0;
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.by(" + ')');
      }
   }

   void startNoteAlt(int i, int note, int velocity) {
      this.stopNote(i, note, -1197816495, (short)-3195);
      if (0 != (this.channelFlags[i] & 2)) {
         for(BoardCell held = (BoardCell)LinkedDeque.pollFirstOf(this.mixer.nodes); null != held; held = (BoardCell)this.mixer.nodes.cursorForwardStep()) {
            if (held.channel * 760781403 == i && -817219679 * held.releaseState < 0) {
               this.activeNotes[i][held.note * -1911277836] = null;
               this.activeNotes[i][note] = held;
               int oldPitch = (1794535337 * held.portamentoOffset * (held.portamentoProgress * -491432752) >> 12) + 485990017 * held.pitch;
               held.pitch += -1148542591 * (note - held.note * 1956043795 << 8);
               held.portamentoOffset = 1716989918 * (oldPitch - held.pitch * -91061711);
               held.portamentoProgress = -1813999727;
               held.note = note * -1376563685;
               return;
            }
         }
      }

      MusicPatch patch = (MusicPatch)this.sampleCache.findNode(this.presetIndices[i]);
      if (patch == null) {
         return;
      }

      if (null == patch.sampleRefs[note]) {
         return;
      }

      SoundSample sample = LongListFactory.resolveSample(patch.sampleRefs[note], -283157458);
      if (sample == null) {
         return;
      }

      BoardCell voice = new BoardCell();
      voice.channel = i * -387201660;
      voice.patch = patch;
      voice.sample = sample;
      voice.envelope = patch.envelopes[note];
      voice.exclusiveClass = patch.exclusiveClasses[note] * -964593209;
      voice.note = note * -1376563685;
      voice.volume = (483105176 + patch.noteVolumes[note] * (patch.baseVolume * 1314390951 * (velocity * velocity)) >> 11) * 830924465;
      voice.pan = -2140234433 * (patch.notePans[note] & 0xfee7e004);
      voice.pitch = ((note << 8) - (patch.noteOffsets[note] & 0x7fff)) * -689842708;
      voice.decayCounter = 0;
      voice.attackPosition = 0;
      voice.attackIndex = 0;
      voice.releaseState = 197716392;
      voice.releaseIndex = 0;
      if (this.channelLegato[i] == 0) {
         voice.source = BlockChunk.createStream(sample, computePitch(this, voice, (byte)-77), computeVoiceVolume(this, voice, -1618965207), this.computeVolume(voice, (byte)-16));
      } else {
         voice.source = BlockChunk.createStream(sample, computePitch(this, voice, (byte)35), 0, this.computeVolume(voice, (byte)-112));
         applyPanning(this, voice, patch.noteOffsets[note] < 0, (byte)1);
      }

      if (patch.noteOffsets[note] < 0) {
         voice.source.setLoopCount(-1);
      }

      if (voice.exclusiveClass * -1429702665 >= 0) {
         BoardCell other = this.noteSlots[i][143742590 * voice.exclusiveClass];
         if (null != other && other.releaseState * 703912663 < 0) {
            this.activeNotes[i][1956043795 * other.note] = null;
            other.releaseState = 0;
         }

         this.noteSlots[i][-559620678 * voice.exclusiveClass] = voice;
      }

      LinkedDeque.addFirstOf(this.mixer.nodes, voice);
      this.activeNotes[i][note] = voice;
   }

   /**
    * Starts key note on channel i at the given velocity. In glide mode, the first held voice on
    * the channel is retuned to the new key and glides there. Otherwise a new voice is built from
    * the channel's current patch. The guard must exceed 1899339713.
    */
   void startNote(int i, int note, int velocity, int guard) {
      try {
         // Any voice still held on this key is released first, so a repeated key never has two
         // held voices.
         this.stopNote(i, note, 64, (short)-10874);
         if (0 != (this.channelFlags[i] & 2)) {
            if (guard <= 1899339713) {
               return;
            }

            // The scan starts at the list head. The first held voice found on the channel is
            // reused, and no new voice is created.
            for(BoardCell held = (BoardCell)LinkedDeque.pollFirstOf(this.mixer.nodes); null != held; held = (BoardCell)this.mixer.nodes.cursorForwardStep()) {
               if (guard <= 1899339713) {
                  throw new IllegalStateException();
               }

               if (held.channel * 760781403 == i) {
                  if (guard <= 1899339713) {
                     throw new IllegalStateException();
                  }

                  if (1518610583 * held.releaseState < 0) {
                     if (guard <= 1899339713) {
                        throw new IllegalStateException();
                     }

                     this.activeNotes[i][held.note * 1956043795] = null;
                     this.activeNotes[i][note] = held;
                     // oldPitch is the pitch the voice sounds now, glide included. After pitch
                     // moves by 256 per semitone, portamentoOffset becomes old minus new, so the
                     // computed pitch starts where it was and slides to the new key as progress
                     // counts down. Example: key 60 to 64 raises pitch by 1024 with offset -1024
                     // when no glide was running.
                     int oldPitch = (1794535337 * held.portamentoOffset * (held.portamentoProgress * -857880315) >> 12) + 485990017 * held.pitch;
                     held.pitch += -1148542591 * (note - held.note * 1956043795 << 8);
                     held.portamentoOffset = -1290296167 * (oldPitch - held.pitch * 485990017);
                     held.portamentoProgress = 163368960;
                     held.note = note * -1376563685;
                     return;
                  }
               }
            }
         }

         // The patch is looked up by the channel's current preset id. If the patch, its sample
         // reference for this key or the resolved sample is missing, the note is dropped without
         // sound.
         MusicPatch patch = (MusicPatch)this.sampleCache.findNode(this.presetIndices[i]);
         if (patch == null) {
            if (guard <= 1899339713) {
               return;
            }

            return;
         }

         if (null == patch.sampleRefs[note]) {
            if (guard <= 1899339713) {
               throw new IllegalStateException();
            }

            return;
         }

         SoundSample sample = LongListFactory.resolveSample(patch.sampleRefs[note], -1291880381);
         if (sample == null) {
            if (guard <= 1899339713) {
               throw new IllegalStateException();
            }

            return;
         }

         BoardCell voice = new BoardCell();
         voice.channel = i * 2129593811;
         voice.patch = patch;
         voice.sample = sample;
         voice.envelope = patch.envelopes[note];
         voice.exclusiveClass = patch.exclusiveClasses[note] * -964593209;
         voice.note = note * -1376563685;
         // Velocity enters squared: (noteVolume * baseVolume * velocity^2 + 1024) >> 11. Example:
         // noteVolume 64, baseVolume 128 and velocity 100 give 81920000 + 1024 >> 11 = 40000.
         voice.volume = (1024 + patch.noteVolumes[note] * (patch.baseVolume * 1314390951 * (velocity * velocity)) >> 11) * 830924465;
         voice.pan = -2140234433 * (patch.notePans[note] & 0xff);
         // Pitch is in 1/256 semitone: the key shifted left by 8, minus the low 15 bits of the
         // patch's offset for this key. The sign bit of that offset is read separately below as
         // the loop marker.
         voice.pitch = ((note << 8) - (patch.noteOffsets[note] & 0x7fff)) * -1148542591;
         voice.decayCounter = 0;
         voice.attackPosition = 0;
         voice.attackIndex = 0;
         voice.releaseState = 1605249241;
         voice.releaseIndex = 0;
         // With controller 16/48 at 0, the stream starts at full computed gain. Otherwise it
         // starts silent at an offset position, and renderVoice's fadeTo brings the gain up over
         // the first block.
         if (this.channelLegato[i] == 0) {
            if (guard <= 1899339713) {
               throw new IllegalStateException();
            }

            voice.source = BlockChunk.createStream(sample, computePitch(this, voice, (byte)96), computeVoiceVolume(this, voice, -1618965207), this.computeVolume(voice, (byte)-117));
         } else {
            voice.source = BlockChunk.createStream(sample, computePitch(this, voice, (byte)39), 0, this.computeVolume(voice, (byte)-68));
            boolean loop;
            if (patch.noteOffsets[note] < 0) {
               if (guard <= 1899339713) {
                  throw new IllegalStateException();
               }

               loop = true;
            } else {
               loop = false;
            }

            applyPanning(this, voice, loop, (byte)1);
         }

         // A negative noteOffsets entry marks a looped note, and the stream gets loop count -1.
         if (patch.noteOffsets[note] < 0) {
            if (guard <= 1899339713) {
               return;
            }

            voice.source.setLoopCount(-1);
         }

         // A nonnegative exclusive class makes this voice replace the class's previous voice. If
         // that voice is still held, it is released and removed from activeNotes.
         if (voice.exclusiveClass * -1429702665 >= 0) {
            if (guard <= 1899339713) {
               throw new IllegalStateException();
            }

            BoardCell other = this.noteSlots[i][-1429702665 * voice.exclusiveClass];
            if (null != other) {
               if (guard <= 1899339713) {
                  throw new IllegalStateException();
               }

               if (other.releaseState * 1518610583 < 0) {
                  if (guard <= 1899339713) {
                     return;
                  }

                  this.activeNotes[i][1956043795 * other.note] = null;
                  other.releaseState = 0;
               }
            }

            this.noteSlots[i][-1429702665 * voice.exclusiveClass] = voice;
         }

         // New voices go to the front of the mixer list. activeNotes is set last, after the stream
         // and slots are ready.
         LinkedDeque.addFirstOf(this.mixer.nodes, voice);
         this.activeNotes[i][note] = voice;
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ag(" + ')');
      }
   }

   /**
    * Static, guarded form of applyVelocityPan: sets the start position from controller 16/48,
    * mirrored and reversed past the end for looping samples. The guard byte must be 1. startNote
    * passes loop as true when the key's noteOffsets entry is negative.
    */
   public static void applyPanning(MidiSynthesizer synth, BoardCell voice, boolean loop, byte b) {
      if (synth == null) {
         synth.applyPanLimit(voice, loop, b);
         return;
      }

      try {
         int length = voice.sample.samples.length;
         int position;
         if (loop) {
            if (b != 1) {
               return;
            }

            if (voice.sample.looping) {
               if (b != 1) {
                  throw new IllegalStateException();
               }

               int span = length + length - voice.sample.offset;
               position = (int)((long)synth.channelLegato[760781403 * voice.channel] * span >> 6);
               int limit = length << 8;
               if (position >= limit) {
                  if (b != 1) {
                     throw new IllegalStateException();
                  }

                  position = limit + limit - 1 - position;
                  voice.source.setReversed(true);
               }
            } else {
               position = (int)((long)length * synth.channelLegato[760781403 * voice.channel] >> 6);
            }
         } else {
            position = (int)((long)length * synth.channelLegato[760781403 * voice.channel] >> 6);
         }

         voice.source.setPosition(position);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.av(" + ')');
      }
   }

   /**
    * Static dispatcher without a guard byte, with the same message-type and controller handling as
    * dispatchEventBody.
    */
   public static void dispatchEventStatic(MidiSynthesizer synth, int i) {
      if (synth == null) {
         synth.dispatchShortMessageD(i);
      }

      int type = i & 0xf0;
      if (128 == type) {
         synth.stopNote(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, (short)-23261);
      } else if (144 == type) {
         int channel = i & 0xf;
         int note = i >> 8 & 0x7f;
         int velocity = i >> 16 & 0x7f;
         if (velocity > 0) {
            synth.startNote(channel, note, velocity, 2123941294);
         } else {
            synth.stopNote(channel, note, 64, (short)-11852);
         }
      } else if (160 == type) {
         synth.ignoreEvent(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, -1869611313);
      } else if (type == 176) {
         int channel = i & 0xf;
         int controller = i >> 8 & 0x7f;
         int value = i >> 16 & 0x7f;
         if (controller == 0) {
            synth.bankSelect[channel] = (synth.bankSelect[channel] & ~0x1fc000) + (value << 14);
         }

         if (controller == 32) {
            synth.bankSelect[channel] = (value << 7) + (synth.bankSelect[channel] & ~0x3f80);
         }

         if (1 == controller) {
            synth.channelModulation[channel] = (synth.channelModulation[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 33) {
            synth.channelModulation[channel] = value + (synth.channelModulation[channel] & ~0x7f);
         }

         if (controller == 5) {
            synth.channelReverb[channel] = (synth.channelReverb[channel] & ~0x3f80) + (value << 7);
         }

         if (37 == controller) {
            synth.channelReverb[channel] = (synth.channelReverb[channel] & ~0x7f) + value;
         }

         if (controller == 7) {
            synth.channelVolume[channel] = (synth.channelVolume[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 39) {
            synth.channelVolume[channel] = (synth.channelVolume[channel] & ~0x7f) + value;
         }

         if (controller == 10) {
            synth.channelPan[channel] = (synth.channelPan[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 42) {
            synth.channelPan[channel] = value + (synth.channelPan[channel] & ~0x7f);
         }

         if (controller == 11) {
            synth.channelExpression[channel] = (value << 7) + (synth.channelExpression[channel] & ~0x3f80);
         }

         if (controller == 43) {
            synth.channelExpression[channel] = value + (synth.channelExpression[channel] & ~0x7f);
         }

         if (64 == controller) {
            if (value >= 64) {
               synth.channelFlags[channel] |= 1;
            } else {
               synth.channelFlags[channel] &= ~1;
            }
         }

         if (65 == controller) {
            if (value >= 64) {
               synth.channelFlags[channel] |= 2;
            } else {
               clearSustainedNotes(synth, channel, -2074413754);
               synth.channelFlags[channel] &= ~2;
            }
         }

         if (controller == 99) {
            synth.rpnValues[channel] = (value << 7) + (synth.rpnValues[channel] & 0x7f);
         }

         if (98 == controller) {
            synth.rpnValues[channel] = (synth.rpnValues[channel] & 0x3f80) + value;
         }

         if (controller == 101) {
            synth.rpnValues[channel] = (value << 7) + ((synth.rpnValues[channel] & 0x7f) + 16384);
         }

         if (100 == controller) {
            synth.rpnValues[channel] = value + ((synth.rpnValues[channel] & 0x3f80) + 16384);
         }

         if (controller == 120) {
            synth.releaseChannelsAll(channel, 618439555);
         }

         if (controller == 121) {
            synth.resetChannelDefaults(channel, 141903483);
         }

         if (123 == controller) {
            synth.releaseChannelNotes(channel, (byte)27);
         }

         // Data entry again reaches channelChorus only while parameter 16384 is selected.
         if (6 == controller && 16384 == synth.rpnValues[channel]) {
            synth.channelChorus[channel] = (value << 7) + (synth.channelChorus[channel] & ~0x3f80);
         }

         if (38 == controller && 16384 == synth.rpnValues[channel]) {
            synth.channelChorus[channel] = (synth.channelChorus[channel] & ~0x7f) + value;
         }

         if (controller == 16) {
            synth.channelLegato[channel] = (synth.channelLegato[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 48) {
            synth.channelLegato[channel] = value + (synth.channelLegato[channel] & ~0x7f);
         }

         if (81 == controller) {
            if (value >= 64) {
               synth.channelFlags[channel] |= 4;
            } else {
               stopSustainedNotes(synth, channel, 458486384);
               synth.channelFlags[channel] &= ~4;
            }
         }

         if (17 == controller) {
            synth.setPitchBendValue(channel, (synth.pitchBends[channel] & ~0x3f80) + (value << 7), -1718898698);
         }

         if (49 == controller) {
            synth.setPitchBendValue(channel, (synth.pitchBends[channel] & ~0x7f) + value, -1546046841);
         }

      } else if (type == 192) {
         int channel = i & 0xf;
         synth.setPresetIndex(channel, (i >> 8 & 0x7f) + synth.bankSelect[channel], (byte)103);
      } else if (type == 208) {
         synth.noopControl(i & 0xf, i >> 8 & 0x7f, (byte)97);
      } else if (224 == type) {
         synth.setChannelTuning(i & 0xf, (i >> 9 & 0x3f80) + (i >> 8 & 0x7f), -40963804);
      } else if (255 == (i & 0xff)) {
         synth.resetAllChannels((byte)59);
      }

   }

   /**
    * Switches the patch used for new notes on a channel. Only a real change clears the channel's
    * 128 exclusive-class slots, so voices started under the old patch are no longer released
    * through a class. The guard must be 103.
    */
   void setPresetIndex(int channel, int preset, byte b) {
      try {
         if (preset != this.presetIndices[channel]) {
            if (b != 103) {
               throw new IllegalStateException();
            }

            this.presetIndices[channel] = preset;

            for(int slot = 0; slot < 128; ++slot) {
               if (b != 103) {
                  throw new IllegalStateException();
               }

               this.noteSlots[channel][slot] = null;
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ad(" + ')');
      }
   }

   /**
    * Locked setProgram for callers outside the render path.
    */
   public void setProgramSynced(int channel, int preset) {
      synchronized (this.lock) {
         this.setProgram(channel, preset, (byte)12);
      }
   }

   /**
    * Unlocked static program change: stored program, bank bits and current preset.
    */
   public static void setChannelProgramDirect(MidiSynthesizer synth, int channel, int preset) {
      synth.programs[channel] = preset;
      synth.bankSelect[channel] = preset & ~0x7f;
      synth.setPresetIndex(channel, preset, (byte)103);
   }

   /**
    * Under lock, asks each cached patch to release its samples. The guard byte must be negative.
    */
   public void releaseAllPatches(byte b) {
      try {
         synchronized(this.lock) {
            for(MusicPatch patch = (MusicPatch)ClientScript.nextPending(this.sampleCache); patch != null; patch = (MusicPatch)NodeHashTable2.nextNodeOf(this.sampleCache)) {
               if (b >= 0) {
                  throw new IllegalStateException();
               }

               MusicPatch.releaseSamples(patch, -524330729);
            }
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ap(" + ')');
      }
   }

   /**
    * Polyphonic key pressure handler with no effect on any state.
    */
   void ignoreEvent(int channel, int note, int pressure, int unused) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bg(" + ')');
      }
   }

   /**
    * Stores the raw controller 17/49 value and its derived increment 2097152 * 2^(value * 9 /
    * 16384), rounded. Example: 0 gives 2097152 and 8192 gives about 47453133.
    */
   void setPitchBendValue(int channel, int value, int unused) {
      try {
         this.pitchBends[channel] = value;
         this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bj(" + ')');
      }
   }

   /**
    * True when at least one patch is cached. The size is read under lock.
    */
   public boolean hasPendingVoices() {
      boolean z;
      synchronized (lock) {
         z = sampleCache.size() > 0;
      }
      return z;
   }

   public static boolean hasVoices(MidiSynthesizer synth, int i) {
      if (synth == null) {
         return synth.hasPatches(i);
      }

      try {
         boolean z;
         // Reports whether the patch cache is not empty. The guard must be below 882805697 when
         // the cache has entries.
         synchronized(synth.lock) {
            if (synth.sampleCache.size() > 0) {
               if (i >= 882805697) {
                  throw new IllegalStateException();
               }

               z = true;
            } else {
               z = false;
            }
         }
         return z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ar(" + ')');
      }
   }

   /**
    * Same cache-not-empty test as hasPendingVoices.
    */
   public boolean hasVoicesQueued() {
      boolean z;
      synchronized (lock) {
         z = sampleCache.size() > 0;
      }
      return z;
   }

   /**
    * Channel pressure handler with no effect on any state.
    */
   void noopControl(int channel, int pressure, byte b) {
      try {
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bx(" + ')');
      }
   }

   /**
    * Hard stop for channel i, or every channel when i is negative. It is the unguarded form of
    * releaseChannelsAll.
    */
   void releaseChannelVoices(int i) {
      for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
         if (i < 0 || i == 760781403 * voice.channel) {
            if (voice.source != null) {
               voice.source.fadeOut(693833959 * MixerTuning.sampleRate / 100);
               if (voice.source.hasRemainder()) {
                  this.mixer.sink.add(voice.source);
               }

               voice.releaseStream((byte)43);
            }

            if (voice.releaseState * 1518610583 < 0) {
               this.activeNotes[760781403 * voice.channel][voice.note * 1956043795] = null;
            }

            voice.unlinkSelf();
         }
      }

   }

   /**
    * Writes the master volume under lock, for computeVoiceVolume to use.
    */
   public void setVolume(int i) {
      synchronized(this.lock) {
         this.masterVolume = 537049571 * i;
      }
   }

   void advancePlaybackAlt() {
      int i = this.playhead * 1893224925;
      int tick = 439218754 * this.phaseState;
      long l = 824042094631362299L * this.endTime;

      while (this.phaseState * 462174701 == tick) {
         while (tick == this.sequencer.trackTicks[i]) {
            this.sequencer.gotoTrack(i);
            int message = KernelUtil.getValueOf(this.sequencer, i);
            if (message != 1) {
               if (0 != (message & 0x8333b6d4)) {
                  this.dispatchEventBody(message, (byte)4);
               }

               this.sequencer.readTrackDelta(i);
               this.sequencer.markTrackPosition(i);
            } else {
               PathFinder.setDefaultMode(this.sequencer);
               this.sequencer.markTrackPosition(i);
               if (this.sequencer.isDone()) {
                  if (!this.looping || tick == 0) {
                     this.resetAllChannels((byte)67);
                     this.sequencer.clear();
                     return;
                  }

                  this.sequencer.rewind(l);
               }
               break;
            }
         }

         i = Context.nextTrack(this.sequencer);
         tick = this.sequencer.trackTicks[i];
         l = this.sequencer.tickToTime(tick);
      }

      this.playhead = i * -580203741;
      this.phaseState = -1055725120 * tick;
      this.endTime = -8839337296199631821L * l;
   }

   /**
    * Raw bend value and its derived increment, stored together.
    */
   void setPitchBendAlt(int channel, int value) {
      this.pitchBends[channel] = value;
      this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
   }

   /**
    * Replaces the current song under lock. It resets synth state, parses the song data and primes
    * every track by reading its first delta. Then it picks the earliest track and converts its
    * tick into the first endTime. The guard must be below -1355047097.
    */
   public void loadSequence(MidiSong song, boolean loop, int i) {
      try {
         synchronized(this.lock) {
            // resetSynth locks the same monitor again, which a Java monitor allows for the thread
            // that already holds it.
            resetSynth(this, -1387583930);
            this.sequencer.parse(song.midiData);
            this.looping = loop;
            // The cursor restarts at 0, so the first render block measures against the first
            // event's time.
            this.sampleCursor = 0L;
            int trackCount = this.sequencer.trackCount();

            for(int track = 0; track < trackCount; ++track) {
               if (i >= -1355047097) {
                  throw new IllegalStateException();
               }

               this.sequencer.gotoTrack(track);
               this.sequencer.readTrackDelta(track);
               this.sequencer.markTrackPosition(track);
            }

            // Context.nextTrack picks the track whose first event is due first, and its tick and
            // time seed advanceTicks.
            this.playhead = Context.nextTrack(this.sequencer) * 1006800501;
            this.phaseState = this.sequencer.trackTicks[this.playhead * 1893224925] * -352384027;
            this.endTime = this.sequencer.tickToTime(462174701 * this.phaseState) * -8839337296199631821L;
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.aa(" + ')');
      }
   }

   public static void startRenderWorker(MidiSynthesizer synth, int i) {
      if (synth == null) {
         synth.startRenderThread(i);
      }

      try {
         // Guarded static form of startRenderThread. The guard must be 1062731611, and nothing
         // happens when voiceQueue is null.
         if (synth.voiceQueue == null) {
            if (i != 1062731611) {
               throw new IllegalStateException();
            }

            return;
         }

         if (null != renderCancel) {
            if (i != 1062731611) {
               return;
            }

            renderCancel.set(true);
         }

         renderCancel = new AtomicBoolean(false);
         AtomicBoolean cancel = renderCancel;
         if (null == renderExecutor) {
            if (i != 1062731611) {
               throw new IllegalStateException();
            }

            renderExecutor = new ThreadPoolExecutor(0, Runtime.getRuntime().availableProcessors(), 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WavThreadFactory(synth));
         }

         renderExecutor.submit(new CancellableQueueTask(synth, cancel));
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ac(" + ')');
      }
   }

   /**
    * Makes sure every patch the song uses is cached and loaded, and refills voiceQueue with one
    * task per sample reference of each loaded patch. Returns false if any patch is missing from
    * the archive or not yet fully loaded, and true otherwise. The guard must be 1391388824.
    */
   public static boolean loadPatch(MidiSynthesizer synth, MidiSong song, Archive archive, DefinitionLoader loader, int i) {
      if (synth == null) {
         return synth.loadPatchInstance(song, archive, loader, i);
      }

      try {
         boolean result;
         synchronized(synth.lock) {
            boolean complete = true;
            // The queue is emptied under its own monitor as well as under lock, before it is
            // refilled below.
            synchronized(synth.voiceQueue) {
               synth.voiceQueue.clear();
            }

            for(BitFlagSet entry = (BitFlagSet)ClientScript.nextPending(song.patchTable); entry != null; entry = (BitFlagSet)NodeHashTable2.nextNodeOf(song.patchTable)) {
               if (i != 1391388824) {
                  throw new IllegalStateException();
               }

               int patchId = (int)entry.hash;
               MusicPatch patch = (MusicPatch)synth.sampleCache.findNode(patchId);
               if (patch == null) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  // A patch missing from the cache is parsed from the archive's flat file. A null
                  // file marks the load incomplete, and a later call tries the same patch again.
                  byte[] data = archive.getFlatFile(patchId, 1557908280);
                  MusicPatch loaded;
                  if (data == null) {
                     if (i != 1391388824) {
                        throw new IllegalStateException();
                     }

                     loaded = null;
                  } else {
                     loaded = new MusicPatch(data);
                  }

                  patch = loaded;
                  if (patch == null) {
                     if (i != 1391388824) {
                        throw new IllegalStateException();
                     }

                     complete = false;
                     continue;
                  }

                  synth.sampleCache.insertNode(patch, patchId);
               }

               // A cached patch whose load fails leaves the result false. A loaded patch queues a
               // LocationTask per sample reference, built from the table entry's size field.
               if (!patch.load(loader, entry.flags, 2021832491)) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  complete = false;
               } else if (synth.voiceQueue != null) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  synchronized(synth.voiceQueue) {
                     Iterator iterator = patch.sampleList.iterator();

                     while(iterator.hasNext()) {
                        if (i != 1391388824) {
                           throw new IllegalStateException();
                        }

                        LongListFactory sampleRef = (LongListFactory)iterator.next();
                        synth.voiceQueue.add(new LocationTask(entry.size * 949855025, sampleRef));
                     }
                  }
               }
            }

            result = complete;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.at(" + ')');
      }
   }

   /**
    * Allocates the per-channel arrays and the 16 by 128 voice tables, builds the sequencer context
    * and a BlockMixer bound to this synthesizer, then calls resetAllChannels. Every channel
    * therefore starts at defaults with program 0.
    */
   public MidiSynthesizer(MixerTuning lock) {
      this.status = 0;
      this.channelFlags = new int[16];
      this.channelLegato = new int[16];
      this.pitchIncrements = new int[16];
      this.masterVolume = 45736704;
      this.renderRate = -1658685120;
      this.channelVolume = new int[16];
      this.channelPan = new int[16];
      this.channelExpression = new int[16];
      this.programs = new int[16];
      this.presetIndices = new int[16];
      this.bankSelect = new int[16];
      this.channelTuning = new int[16];
      this.channelModulation = new int[16];
      this.channelReverb = new int[16];
      this.rpnValues = new int[16];
      this.channelChorus = new int[16];
      this.pitchBends = new int[16];
      this.activeNotes = new BoardCell[16][128];
      this.noteSlots = new BoardCell[16][128];
      this.sequencer = new Context();
      this.mixer = new BlockMixer(this);
      this.lock = null;
      this.lock = lock;
      this.sampleCache = new NodeHashTable2(128);
      // Runs last, after the arrays, mixer and sequencer exist, because it touches all of them.
      this.resetAllChannels((byte)127);
   }

   /**
    * Cuts voices at once on the given channel, or on every channel when it is negative. Each
    * stream fades over a hundredth of a second and passes to the mixer sink if samples remain,
    * then the voice is unlinked; held voices also leave activeNotes. The guard must exceed
    * -2066387869.
    */
   void releaseChannelsAll(int channel, int guard) {
      try {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (guard <= -2066387869) {
               throw new IllegalStateException();
            }

            if (channel >= 0) {
               if (guard <= -2066387869) {
                  throw new IllegalStateException();
               }

               if (channel != 760781403 * voice.channel) {
                  continue;
               }
            }

            if (voice.source != null) {
               if (guard <= -2066387869) {
                  return;
               }

               voice.source.fadeOut(693833959 * MixerTuning.sampleRate / 100);
               if (voice.source.hasRemainder()) {
                  this.mixer.sink.add(voice.source);
               }

               voice.releaseStream((byte)44);
            }

            if (voice.releaseState * 1518610583 < 0) {
               if (guard <= -2066387869) {
                  return;
               }

               this.activeNotes[760781403 * voice.channel][voice.note * 1956043795] = null;
            }

            voice.unlinkSelf();
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bz(" + ')');
      }
   }

   /**
    * Returns the decoded master volume.
    */
   public int getVolume(int i) {
      try {
         return this.masterVolume * 314987467;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.aw(" + ')');
      }
   }

   /**
    * Under lock, unlinks every cached patch node. The guard must exceed 1887887992.
    */
   public void unlinkAllPatches(int i) {
      try {
         synchronized(this.lock) {
            for(MusicPatch patch = (MusicPatch)ClientScript.nextPending(this.sampleCache); null != patch; patch = (MusicPatch)NodeHashTable2.nextNodeOf(this.sampleCache)) {
               if (i <= 1887887992) {
                  throw new IllegalStateException();
               }

               patch.unlinkSelf();
            }
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.au(" + ')');
      }
   }

   @Override
   protected AudioSource nextSubStreamAlt() {
      return null;
   }

   public void releaseAllPatchesDirect() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)ClientScript.nextPending(this.sampleCache); patch != null; patch = (MusicPatch)NodeHashTable2.nextNodeOf(this.sampleCache)) {
            MusicPatch.releaseSamples(patch, -536113826);
         }
      }
   }

   /**
    * nextSource gives nothing after firstSource's mixer, so the parent sees exactly one child
    * stream.
    */
   @Override
   protected AudioSource nextSource() {
      try {
         return null;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ao(" + ')');
      }
   }

   // Interpolates three vertex values at point (x, y) using barycentric weights of the triangle (x1..y3).
   public static float interpolateBarycentric(int x, int y, int x1, int x2, int x3, int y1, int y2, int y3, float value1, float value2, float value3,
         int unused) {
      try {
         // det is twice the signed triangle area. It is computed in int and widened to float, so a
         // degenerate triangle gives det 0, and the divisions then yield infinity or NaN.
         float det = (y2 - y3) * (x1 - x3) + (y1 - y3) * (x3 - x2);
         float weight1 = ((x3 - x2) * (y - y3) + (y2 - y3) * (x - x3)) / det;
         float weight2 = ((x1 - x3) * (y - y3) + (y3 - y1) * (x - x3)) / det;
         // The third weight is 1 - w1 - w2. Example: triangle (0,0), (1,0), (0,1) with point (0,0)
         // gives w1 = 1 and w2 = 0, so the result is value1; point (1,0) returns value2.
         return value3 * (1.0F - weight1 - weight2) + (weight1 * value1 + weight2 * value2);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.aa(" + ')');
      }
   }

   /**
    * The mixer is the first and only child source.
    */
   @Override
   protected AudioSource firstSource() {
      try {
         return this.mixer;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.aq(" + ')');
      }
   }

   void releaseHeldNotesAlt(int i) {
      for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
         if ((i < 0 || 760781403 * voice.channel == i) && voice.releaseState * 31816837 < 0) {
            this.activeNotes[-1900488675 * voice.channel][1956043795 * voice.note] = null;
            voice.releaseState = 0;
         }
      }
   }

   @Override
   protected int remainingSamplesAlt() {
      return 0;
   }

   /**
    * Static, locked setProgram.
    */
   public static void setProgramStaticSync(MidiSynthesizer synth, int channel, int preset) {
      synchronized(synth.lock) {
         synth.setProgram(channel, preset, (byte)70);
      }
   }

   @Override
   protected AudioSource firstSubStreamAlt() {
      return this.mixer;
   }

   @Override
   protected AudioSource firstSubStreamCopy() {
      return this.mixer;
   }

   @Override
   protected AudioSource nextSubStreamCopy() {
      return null;
   }

   @Override
   protected AudioSource nextSubStreamSpare() {
      return null;
   }

   /**
    * Static form of loadSequence without the guard: reset, parse, prime every track and seed the
    * first event.
    */
   public static void loadSequenceStatic(MidiSynthesizer synth, MidiSong song, boolean loop) {
      synchronized(synth.lock) {
         resetSynth(synth, -1387583930);
         synth.sequencer.parse(song.midiData);
         synth.looping = loop;
         synth.sampleCursor = 0L;
         int trackCount = synth.sequencer.trackCount();

         for(int i = 0; i < trackCount; ++i) {
            synth.sequencer.gotoTrack(i);
            synth.sequencer.readTrackDelta(i);
            synth.sequencer.markTrackPosition(i);
         }

         synth.playhead = Context.nextTrack(synth.sequencer) * 1006800501;
         synth.phaseState = synth.sequencer.trackTicks[synth.playhead * 1893224925] * -352384027;
         synth.endTime = synth.sequencer.tickToTime(462174701 * synth.phaseState) * -8839337296199631821L;
      }
   }

   @Override
   protected int remainingSamplesCopy() {
      return 0;
   }

   /**
    * Stops the song and resets all channels under lock.
    */
   public void stopAndReset() {
      synchronized(this.lock) {
         this.sequencer.clear();
         this.resetAllChannels((byte)61);
      }
   }

   public int currentVolume() {
      return this.masterVolume * 314987467;
   }

   public int scaledVolume() {
      return this.masterVolume * 806824798;
   }

   /**
    * Unguarded form of loadPatch, with the same caching, the same completeness result and the same
    * queue refill.
    */
   public boolean loadPatchesDirect(MidiSong song, Archive archive, DefinitionLoader loader) {
      boolean result;
      synchronized(this.lock) {
         boolean complete = true;
         synchronized(this.voiceQueue) {
            this.voiceQueue.clear();
         }

         for(BitFlagSet entry = (BitFlagSet)ClientScript.nextPending(song.patchTable); entry != null; entry = (BitFlagSet)NodeHashTable2.nextNodeOf(song.patchTable)) {
            int i = (int)entry.hash;
            MusicPatch patch = (MusicPatch)this.sampleCache.findNode(i);
            if (patch == null) {
               byte[] data = archive.getFlatFile(i, 1557908280);
               MusicPatch loaded;
               if (data == null) {
                  loaded = null;
               } else {
                  loaded = new MusicPatch(data);
               }

               patch = loaded;
               if (patch == null) {
                  complete = false;
                  continue;
               }

               this.sampleCache.insertNode(patch, i);
            }

            if (!patch.load(loader, entry.flags, 2050521223)) {
               complete = false;
            } else if (this.voiceQueue != null) {
               synchronized(this.voiceQueue) {
                  for (LongListFactory sampleRef : (ArrayList<LongListFactory>)patch.sampleList) {
                     this.voiceQueue.add(new LocationTask(entry.size * 949855025, sampleRef));
                  }
               }
            }
         }

         result = complete;
      }
      return result;
   }

   /**
    * Unguarded form of startRenderThread: cancel the old task, make a new flag, create the
    * executor if needed and submit.
    */
   public void startRenderThreadDirect() {
      if (this.voiceQueue == null) {
         return;
      }

      if (null != renderCancel) {
         renderCancel.set(true);
      }

      renderCancel = new AtomicBoolean(false);
      AtomicBoolean cancel = renderCancel;
      if (null == renderExecutor) {
         int availableProcessors = Runtime.getRuntime().availableProcessors();
         renderExecutor = new ThreadPoolExecutor(0, availableProcessors, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue(), new WavThreadFactory(this));
      }

      renderExecutor.submit(new CancellableQueueTask(this, cancel));
   }

   /**
    * Locked unlink of every cached patch node, without a guard.
    */
   public void unlinkAllPatchesDirect() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)ClientScript.nextPending(this.sampleCache); null != patch; patch = (MusicPatch)NodeHashTable2.nextNodeOf(this.sampleCache)) {
            patch.unlinkSelf();
         }
      }
   }

   public void unlinkAllPatchesAlt() {
      synchronized(this.lock) {
         for(MusicPatch patch = (MusicPatch)ClientScript.nextPending(this.sampleCache); null != patch; patch = (MusicPatch)NodeHashTable2.nextNodeOf(this.sampleCache)) {
            patch.unlinkSelf();
         }
      }
   }

   /**
    * Raw bend value and derived increment, kept paired.
    */
   void setPitchBendDirect(int channel, int value) {
      this.pitchBends[channel] = value;
      this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
   }

   /**
    * Locked master-volume write.
    */
   public void setVolumeAlt(int i) {
      synchronized(this.lock) {
         this.masterVolume = 537049571 * i;
      }
   }

   /**
    * Returns 0.
    */
   @Override
   protected int sampleCount() {
      try {
         return 0;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.as(" + ')');
      }
   }

   void setPresetIndexAlt(int channel, int preset) {
      if (preset != this.presetIndices[channel]) {
         this.presetIndices[channel] = preset;
         for(int slot = 0; slot < -272325749; ++slot) {
            this.noteSlots[channel][slot] = null;
         }
      }
   }

   void setChannelTuningAlt(int channel, int bend) {
      this.channelTuning[channel] = bend;
   }

   /**
    * Static stop under lock: clear the sequencer, then reset all channels.
    */
   public static void stopSynth(MidiSynthesizer synth) {
      synchronized(synth.lock) {
         synth.sequencer.clear();
         synth.resetAllChannels((byte)44);
      }
   }

   void ignoreMessage(int i, int i1, int i2) {}

   @Override
   protected AudioSource nextSubStreamExtra() {
      return null;
   }

   void ignoreControl(int i, int i1) {}

   void ignoreControlAlt(int i, int i1) {}

   public void stopAndResetAlt() {
      synchronized(this.lock) {
         this.sequencer.clear();
         this.resetAllChannels((byte)105);
      }
   }

   /**
    * Unguarded form of resetChannelDefaults. For a negative channel it still delegates each of the
    * 16 channels to the guarded method.
    */
   void resetChannelDefaultsAlt(int i) {
      if (i < 0) {
         for(int channel = 0; channel < 16; ++channel) {
            this.resetChannelDefaults(channel, 141903483);
         }

         return;
      }

      this.channelVolume[i] = 12800;
      this.channelPan[i] = 8192;
      this.channelExpression[i] = 16383;
      this.channelTuning[i] = 8192;
      this.channelModulation[i] = 0;
      this.channelReverb[i] = 8192;
      // Glide and bit-4 helpers run before channelFlags is zeroed, because each checks its own
      // bit.
      clearSustainedNotes(this, i, -614713432);
      stopSustainedNotes(this, i, 1905743338);
      this.channelFlags[i] = 0;
      this.rpnValues[i] = 32767;
      this.channelChorus[i] = 256;
      this.channelLegato[i] = 0;
      this.setPitchBendValue(i, 8192, -2036269364);
   }

   /**
    * A further copy of the channel reset, with the same default values and the same helper order.
    */
   void resetChannelDefaultsCopy(int i) {
      if (i < 0) {
         for(int channel = 0; channel < 16; ++channel) {
            this.resetChannelDefaults(channel, 141903483);
         }

         return;
      }

      this.channelVolume[i] = 12800;
      this.channelPan[i] = 8192;
      this.channelExpression[i] = 16383;
      this.channelTuning[i] = 8192;
      this.channelModulation[i] = 0;
      this.channelReverb[i] = 8192;
      clearSustainedNotes(this, i, -775597202);
      stopSustainedNotes(this, i, 2098208766);
      this.channelFlags[i] = 0;
      this.rpnValues[i] = 32767;
      this.channelChorus[i] = 256;
      this.channelLegato[i] = 0;
      this.setPitchBendValue(i, 8192, -403814111);
   }

   /**
    * Note-off for everything on channel i, or on all channels when i is negative. Held voices
    * enter release and leave activeNotes; voices already released are left alone.
    */
   void releaseHeldNotes(int i) {
      for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
         if ((i < 0 || 760781403 * voice.channel == i) && voice.releaseState * 1518610583 < 0) {
            this.activeNotes[760781403 * voice.channel][1956043795 * voice.note] = null;
            voice.releaseState = 0;
         }
      }
   }

   void releaseHeldNotesCopy(int i) {
      for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
         if ((i < 0 || 760781403 * voice.channel == i) && voice.releaseState * 1704626654 < 0) {
            this.activeNotes[760781403 * voice.channel][948882402 * voice.note] = null;
            voice.releaseState = 0;
         }
      }
   }

   public static boolean releaseFinishedVoice(MidiSynthesizer synth, BoardCell voice, int i) {
      if (synth == null) {
         return synth.releaseFinishedVoiceInstance(voice, i);
      }

      try {
         // A voice without a stream counts as done for the caller, but it is unlinked, and its
         // exclusive slot freed, only once it is released. The guard must be below -1189712697.
         if (null == voice.source) {
            if (i >= -1189712697) {
               throw new IllegalStateException();
            }

            if (1518610583 * voice.releaseState >= 0) {
               if (i >= -1189712697) {
                  throw new IllegalStateException();
               }

               voice.unlinkSelf();
               if (voice.exclusiveClass * -1429702665 > 0) {
                  if (i >= -1189712697) {
                     throw new IllegalStateException();
                  }

                  if (voice == synth.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass]) {
                     if (i >= -1189712697) {
                        throw new IllegalStateException();
                     }

                     synth.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass] = null;
                  }
               }
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.cw(" + ')');
      }
   }

   void stopSustainedNotesAlt(int i) {
      if ((this.channelFlags[i] & 4) != 0) {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (i == -1526594685 * voice.channel) {
               voice.holdState = 0;
            }
         }
      }
   }

   /**
    * Unguarded form of stopSustainedNotes: zeroes holdState on the channel's voices while bit 4 is
    * set.
    */
   void stopSustainedNotesDirect(int i) {
      if ((this.channelFlags[i] & 4) != 0) {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.first(); null != voice; voice = (BoardCell)this.mixer.nodes.next()) {
            if (i == 760781403 * voice.channel) {
               voice.holdState = 0;
            }
         }
      }
   }

   int computeNoteVolumeAlt(BoardCell voice) {
      int i = this.channelPan[voice.channel * 760781403];
      if (i < 8192) {
         return i * (-775564609 * voice.pan) - 616785895 >> 6;
      }

      return -130632891 - (32 + (128 - 1852829544 * voice.pan) * (-898466294 - i) >> 6);
   }

   /**
    * Dispatcher without a guard byte, with the same packed-message handling as dispatchEventBody.
    * It returns after handling each message type.
    */
   void dispatchShortMessageC(int i) {
      int type = i & 0xf0;
      if (128 == type) {
         this.stopNote(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, (short)-5640);
         return;
      }

      if (144 == type) {
         int channel = i & 0xf;
         int note = i >> 8 & 0x7f;
         int velocity = i >> 16 & 0x7f;
         if (velocity > 0) {
            this.startNote(channel, note, velocity, 2131571271);
         } else {
            this.stopNote(channel, note, 64, (short)-16651);
         }
         return;
      }

      if (160 == type) {
         this.ignoreEvent(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, 543320809);
         return;
      }

      if (type == 176) {
         int channel = i & 0xf;
         int controller = i >> 8 & 0x7f;
         int value = i >> 16 & 0x7f;
         if (controller == 0) {
            this.bankSelect[channel] = (this.bankSelect[channel] & ~0x1fc000) + (value << 14);
         }

         if (controller == 32) {
            this.bankSelect[channel] = (value << 7) + (this.bankSelect[channel] & ~0x3f80);
         }

         if (1 == controller) {
            this.channelModulation[channel] = (this.channelModulation[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 33) {
            this.channelModulation[channel] = value + (this.channelModulation[channel] & ~0x7f);
         }

         if (controller == 5) {
            this.channelReverb[channel] = (this.channelReverb[channel] & ~0x3f80) + (value << 7);
         }

         if (37 == controller) {
            this.channelReverb[channel] = (this.channelReverb[channel] & ~0x7f) + value;
         }

         if (controller == 7) {
            this.channelVolume[channel] = (this.channelVolume[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 39) {
            this.channelVolume[channel] = (this.channelVolume[channel] & ~0x7f) + value;
         }

         if (controller == 10) {
            this.channelPan[channel] = (this.channelPan[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 42) {
            this.channelPan[channel] = value + (this.channelPan[channel] & ~0x7f);
         }

         if (controller == 11) {
            this.channelExpression[channel] = (value << 7) + (this.channelExpression[channel] & ~0x3f80);
         }

         if (controller == 43) {
            this.channelExpression[channel] = value + (this.channelExpression[channel] & ~0x7f);
         }

         if (64 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 1;
            } else {
               this.channelFlags[channel] &= ~1;
            }
         }

         if (65 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 2;
            } else {
               clearSustainedNotes(this, channel, -1503772203);
               this.channelFlags[channel] &= ~2;
            }
         }

         if (controller == 99) {
            this.rpnValues[channel] = (value << 7) + (this.rpnValues[channel] & 0x7f);
         }

         if (98 == controller) {
            this.rpnValues[channel] = (this.rpnValues[channel] & 0x3f80) + value;
         }

         if (controller == 101) {
            this.rpnValues[channel] = (value << 7) + ((this.rpnValues[channel] & 0x7f) + 16384);
         }

         if (100 == controller) {
            this.rpnValues[channel] = value + ((this.rpnValues[channel] & 0x3f80) + 16384);
         }

         if (controller == 120) {
            this.releaseChannelsAll(channel, 342032146);
         }

         if (controller == 121) {
            this.resetChannelDefaults(channel, 141903483);
         }

         if (123 == controller) {
            this.releaseChannelNotes(channel, (byte)47);
         }

         if (6 == controller && 16384 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (value << 7) + (this.channelChorus[channel] & ~0x3f80);
         }

         if (38 == controller && 16384 == this.rpnValues[channel]) {
            this.channelChorus[channel] = (this.channelChorus[channel] & ~0x7f) + value;
         }

         if (controller == 16) {
            this.channelLegato[channel] = (this.channelLegato[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 48) {
            this.channelLegato[channel] = value + (this.channelLegato[channel] & ~0x7f);
         }

         if (81 == controller) {
            if (value >= 64) {
               this.channelFlags[channel] |= 4;
            } else {
               stopSustainedNotes(this, channel, 802579578);
               this.channelFlags[channel] &= ~4;
            }
         }

         // Bend-range controllers 17 and 49 keep pitchIncrements in step through
         // setPitchBendValue.
         if (17 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x3f80) + (value << 7), -969421253);
         }

         if (49 == controller) {
            this.setPitchBendValue(channel, (this.pitchBends[channel] & ~0x7f) + value, -1785226728);
         }
         return;
      }

      if (type == 192) {
         int channel = i & 0xf;
         this.setPresetIndex(channel, (i >> 8 & 0x7f) + this.bankSelect[channel], (byte)103);
         return;
      }

      if (type == 208) {
         this.noopControl(i & 0xf, i >> 8 & 0x7f, (byte)-17);
         return;
      }

      if (224 == type) {
         this.setChannelTuning(i & 0xf, (i >> 9 & 0x3f80) + (i >> 8 & 0x7f), -447130780);
         return;
      }

      if (255 == (i & 0xff)) {
         this.resetAllChannels((byte)95);
         return;
      }
   }

   /**
    * Raw bend value plus increment, stored together so the two arrays match.
    */
   void setPitchBendCopy(int channel, int value) {
      this.pitchBends[channel] = value;
      this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
   }

   void setPitchBendSpare(int channel, int value) {
      this.pitchBends[channel] = value;
      this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
   }

   void setPitchBendExtra(int channel, int value) {
      this.pitchBends[channel] = value;
      this.pitchIncrements[channel] = (int)(2.097152E06 * Math.pow(2.0, value * 0.00054931640625) + 0.5);
   }

   int computeNotePitchAlt(BoardCell voice) {
      int pitch = voice.pitch * 485990017 + (1794535337 * voice.portamentoOffset * (voice.portamentoProgress * -86451033) >> 12)
            + (this.channelChorus[760781403 * voice.channel] * (this.channelTuning[760781403 * voice.channel] - 8192) >> 12);
      PatchEnvelope envelope = voice.envelope;
      if (envelope.vibratoSpeed * 1944743013 > 0 && (897091501 * envelope.vibratoDepth > 0 || this.channelModulation[760781403 * voice.channel] > 0)) {
         int depth = -820820700 * envelope.vibratoDepth << 2;
         int rampLength = 1616066697 * envelope.vibratoDelay << 1;
         if (282399253 * voice.vibratoTime < rampLength) {
            depth = 282399253 * voice.vibratoTime * depth / rampLength;
         }

         int totalDepth = depth + (this.channelModulation[760781403 * voice.channel] >> 7);
         pitch += (int)(Math.sin(0.01227184630308513 * (voice.vibratoPhase * 826068645 & 0x5c28fff7)) * totalDepth);
      }

      int rate = (int)(1989264876 * voice.sample.sampleRate * Math.pow(2.0, 0.0003255208333333333 * pitch) / (693833959 * MixerTuning.sampleRate) + 0.5);
      return rate < 1 ? 1 : rate;
   }

   /**
    * Unguarded copy of computeVoiceVolume's gain chain: channel curve, note and master volume,
    * decay, then the attack and release envelopes.
    */
   int computeVoiceVolumeAlt(BoardCell voice) {
      PatchEnvelope envelope = voice.envelope;
      int channelGain = 4096 + this.channelExpression[760781403 * voice.channel] * this.channelVolume[voice.channel * 760781403] >> 13;
      int gain = 128 + (16384 + (channelGain * channelGain + 16384 >> 15) * (voice.volume * -1159355823) >> 15) * (314987467 * this.masterVolume) >> 8;
      if (-604396665 * envelope.decayRate > 0) {
         gain = (int)(gain * Math.pow(0.5, envelope.decayRate * -604396665 * (1.953125e-05 * (voice.decayCounter * 913960865))) + 0.5);
      }

      if (null != envelope.attackEnvelope) {
         int position = voice.attackPosition * 161384757;
         int level = envelope.attackEnvelope[1 + voice.attackIndex * -1836000389];
         if (voice.attackIndex * -1836000389 < envelope.attackEnvelope.length - 2) {
            int pairStart = (envelope.attackEnvelope[-1836000389 * voice.attackIndex] & 0xff) << 8;
            int pairEnd = (envelope.attackEnvelope[voice.attackIndex * -1836000389 + 2] & 0xff) << 8;
            level += (position - pairStart) * (envelope.attackEnvelope[3 + -1836000389 * voice.attackIndex] - level) / (pairEnd - pairStart);
         }

         gain = 32 + gain * level >> 6;
      }

      if (voice.releaseState * 1518610583 > 0 && null != envelope.releaseEnvelope) {
         int position = 1518610583 * voice.releaseState;
         int level = envelope.releaseEnvelope[1339043287 * voice.releaseIndex + 1];
         if (voice.releaseIndex * 1339043287 < envelope.releaseEnvelope.length - 2) {
            int pairStart = (envelope.releaseEnvelope[voice.releaseIndex * 1339043287] & 0xff) << 8;
            int pairEnd = (envelope.releaseEnvelope[2 + 1339043287 * voice.releaseIndex] & 0xff) << 8;
            level += (envelope.releaseEnvelope[3 + voice.releaseIndex * 1339043287] - level) * (position - pairStart) / (pairEnd - pairStart);
         }

         gain = level * gain + 32 >> 6;
      }

      return gain;
   }

   void advancePlaybackCopy() {
      int i = this.playhead * 1893224925;
      int tick = -252346883 * this.phaseState;
      long l = 824042094631362299L * this.endTime;

      while (this.phaseState * 2146144419 == tick) {
         while (tick == this.sequencer.trackTicks[i]) {
            this.sequencer.gotoTrack(i);
            int message = KernelUtil.getValueOf(this.sequencer, i);
            if (message != 1) {
               if (0 != (message & 0x80)) {
                  this.dispatchEventBody(message, (byte)4);
               }

               this.sequencer.readTrackDelta(i);
               this.sequencer.markTrackPosition(i);
            } else {
               PathFinder.setDefaultMode(this.sequencer);
               this.sequencer.markTrackPosition(i);
               if (this.sequencer.isDone()) {
                  if (!this.looping || tick == 0) {
                     this.resetAllChannels((byte)118);
                     this.sequencer.clear();
                     return;
                  }

                  this.sequencer.rewind(l);
               }
               break;
            }
         }

         i = Context.nextTrack(this.sequencer);
         tick = this.sequencer.trackTicks[i];
         l = this.sequencer.tickToTime(tick);
      }

      this.playhead = i * -412757690;
      this.phaseState = 912622058 * tick;
      this.endTime = -8839337296199631821L * l;
   }

   /**
    * Unguarded copy of advancePlayback, which dispatches every event of the current tick and then
    * stores the next position.
    */
   void advancePlaybackSpare() {
      int i = this.playhead * 1893224925;
      int tick = 462174701 * this.phaseState;
      long l = 824042094631362299L * this.endTime;

      while (this.phaseState * 462174701 == tick) {
         while (tick == this.sequencer.trackTicks[i]) {
            this.sequencer.gotoTrack(i);
            int message = KernelUtil.getValueOf(this.sequencer, i);
            if (message != 1) {
               if (0 != (message & 0x80)) {
                  this.dispatchEventBody(message, (byte)4);
               }

               this.sequencer.readTrackDelta(i);
               this.sequencer.markTrackPosition(i);
            } else {
               PathFinder.setDefaultMode(this.sequencer);
               this.sequencer.markTrackPosition(i);
               if (this.sequencer.isDone()) {
                  if (!this.looping || tick == 0) {
                     this.resetAllChannels((byte)46);
                     this.sequencer.clear();
                     return;
                  }

                  this.sequencer.rewind(l);
               }
               break;
            }
         }

         i = Context.nextTrack(this.sequencer);
         tick = this.sequencer.trackTicks[i];
         l = this.sequencer.tickToTime(tick);
      }

      this.playhead = i * 1006800501;
      this.phaseState = -352384027 * tick;
      this.endTime = -8839337296199631821L * l;
   }

   /**
    * Drops a stream-less voice once it is released and frees its exclusive slot if it still owns
    * it. It returns true whenever the stream is null.
    */
   boolean releaseFinishedVoiceDirect(BoardCell voice) {
      if (null == voice.source) {
         if (1518610583 * voice.releaseState >= 0) {
            voice.unlinkSelf();
            if (voice.exclusiveClass * -1429702665 > 0 && voice == this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass]) {
               this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass] = null;
            }
         }

         return true;
      }

      return false;
   }

   boolean releaseFinishedVoiceAlt(BoardCell voice) {
      if (null == voice.source) {
         if (-1662796260 * voice.releaseState >= 0) {
            voice.unlinkSelf();
            if (voice.exclusiveClass * -1429702665 > 0 && voice == this.noteSlots[571068744 * voice.channel][-1429702665 * voice.exclusiveClass]) {
               this.noteSlots[680970100 * voice.channel][-1429702665 * voice.exclusiveClass] = null;
            }
         }

         return true;
      }

      return false;
   }

   /**
    * Same stream-less voice check as releaseFinishedVoiceDirect.
    */
   boolean releaseFinishedVoiceCopy(BoardCell voice) {
      if (null == voice.source) {
         if (1518610583 * voice.releaseState >= 0) {
            voice.unlinkSelf();
            if (voice.exclusiveClass * -1429702665 > 0 && voice == this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass]) {
               this.noteSlots[760781403 * voice.channel][-1429702665 * voice.exclusiveClass] = null;
            }
         }

         return true;
      }

      return false;
   }

   void ignoreMessageAlt(int i, int i1, int i2) {}

   public static void resetSynth(MidiSynthesizer synth, int i) {
      if (synth == null) {
         synth.resetSynthInstance(i);
      }

      try {
         // Stops the song and resets every channel under lock. loadSequence calls this before
         // parsing new data.
         synchronized(synth.lock) {
            synth.sequencer.clear();
            synth.resetAllChannels((byte)69);
         }
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.am(" + ')');
      }
   }

   void resetChannelFlags(int i) {
      if ((this.channelFlags[i] & 2) != 0) {
         for(BoardCell voice = (BoardCell)this.mixer.nodes.peekFirst(); null != voice; voice = (BoardCell)this.mixer.nodes.advance()) {
            if (voice.releaseState * 760781403 == i && (this.activeNotes[i][-1166414435 * voice.portamentoProgress] == null && 1518610583 * voice.note < 0)) {
               voice.channel = 0;
            }
         }
      }
   }

   void clearPolyBits(int i, int guard) {
      try {
         if ((this.channelChorus[i] & 2) != 0) {
            if (guard >= 42669455) {
               return;
            }

            for(BoardCell voice = (BoardCell)this.mixer.nodes.firstAlt(); null != voice; voice = (BoardCell)this.mixer.nodes.nextAlt()) {
               if (guard >= 42669455) {
                  throw new IllegalStateException();
               }

               if (voice.exclusiveClass * 760781403 == i) {
                  if (guard >= 42669455) {
                     return;
                  }

                  if (this.noteSlots[i][1956043795 * voice.releaseState] == null) {
                     if (guard >= 42669455) {
                        throw new IllegalStateException();
                     }

                     if (1518610583 * voice.releaseIndex < 0) {
                        if (guard >= 42669455) {
                           throw new IllegalStateException();
                        }

                        voice.portamentoProgress = 0;
                     }
                  }
               }
            }
         }

         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bp(" + ')');
      }
   }

   void applyPanLimit(BoardCell voice, boolean loop, byte b) {
      try {
         int length = voice.sample.samples.length;
         int i;
         if (loop) {
            if (b != 1) {
               return;
            }

            if (voice.sample.looping) {
               if (b != 1) {
                  throw new IllegalStateException();
               }

               int span = length + length - voice.sample.offset;
               i = (int)((long)this.channelTuning[760781403 * voice.portamentoOffset] * span >> 6);
               int limit = length << 8;
               if (i >= limit) {
                  if (b != 1) {
                     throw new IllegalStateException();
                  }

                  i = limit + limit - 1 - i;
                  voice.source.setReverse(true);
               }
            } else {
               i = (int)((long)length * this.channelChorus[760781403 * voice.volume] >> 6);
            }
         } else {
            i = (int)((long)length * this.channelChorus[760781403 * voice.volume] >> 6);
         }

         voice.source.seek(i);
         return;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.av(" + ')');
      }
   }

   int computeNoteValue(BoardCell voice, byte b) {
      try {
         int pitch = voice.pitch * 485990017 + (1794535337 * voice.portamentoOffset * (voice.attackPosition * -857880315) >> 12)
               + (this.channelLegato[760781403 * voice.volume] * (this.channelChorus[760781403 * voice.portamentoOffset] - 8192) >> 12);
         PatchEnvelope envelope = voice.envelope;
         vibrato: {
            if (envelope.vibratoDelay * -1251752853 > 0) {
               if (b == 0) {
                  throw new IllegalStateException();
               }

               if (897091501 * envelope.decayRate <= 0) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  if (this.channelChorus[760781403 * voice.exclusiveClass] <= 0) {
                     break vibrato;
                  }
               }

               int depth = 897091501 * envelope.vibratoDepth << 2;
               int rampLength = -299030179 * envelope.vibratoSpeed << 1;
               if (282399253 * voice.channel < rampLength) {
                  if (b == 0) {
                     throw new IllegalStateException();
                  }

                  depth = 282399253 * voice.pan * depth / rampLength;
               }

               int totalDepth = depth + (this.channelFlags[760781403 * voice.holdState] >> 7);
               pitch += (int)(Math.sin(0.01227184630308513 * (voice.remaining * 826068645 & 0x1ff)) * totalDepth);
            }
         }

         int rate = (int)(256 * voice.sample.sampleRate * Math.pow(2.0, 0.0003255208333333333 * pitch) / (693833959 * MixerTuning.sampleRate) + 0.5);
         int result;
         if (rate < 1) {
            if (b == 0) {
               throw new IllegalStateException();
            }

            result = 1;
         } else {
            result = rate;
         }

         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bm(" + ')');
      }
   }

   /**
    * Instance form of loadPatch, which looks patches up through findNodeAlt before falling back to
    * the archive.
    */
   public boolean loadPatchInstance(MidiSong song, Archive archive, DefinitionLoader loader, int i) {
      try {
         boolean result;
         synchronized(this.lock) {
            boolean complete = true;
            synchronized(this.voiceQueue) {
               this.voiceQueue.clear();
            }

            for(BitFlagSet entry = (BitFlagSet)ClientScript.nextPending(song.patchTable); entry != null; entry = (BitFlagSet)NodeHashTable2.nextNodeOf(song.patchTable)) {
               if (i != 1391388824) {
                  throw new IllegalStateException();
               }

               int patchId = (int)entry.hash;
               MusicPatch patch = (MusicPatch)this.sampleCache.findNodeAlt(patchId);
               if (patch == null) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  byte[] data = archive.getFlatFile(patchId, 1557908280);
                  MusicPatch loaded;
                  if (data == null) {
                     if (i != 1391388824) {
                        throw new IllegalStateException();
                     }

                     loaded = null;
                  } else {
                     loaded = new MusicPatch(data);
                  }

                  patch = loaded;
                  if (patch == null) {
                     if (i != 1391388824) {
                        throw new IllegalStateException();
                     }

                     complete = false;
                     continue;
                  }

                  this.sampleCache.insertNode(patch, patchId);
               }

               if (!patch.load(loader, entry.flags, 2021832491)) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  complete = false;
               } else if (this.voiceQueue != null) {
                  if (i != 1391388824) {
                     throw new IllegalStateException();
                  }

                  synchronized(this.voiceQueue) {
                     Iterator iterator = patch.sampleList.iterator();

                     while(iterator.hasNext()) {
                        if (i != 1391388824) {
                           throw new IllegalStateException();
                        }

                        LongListFactory sampleRef = (LongListFactory)iterator.next();
                        this.voiceQueue.add(new LocationTask(entry.size * 949855025, sampleRef));
                     }
                  }
               }
            }

            result = complete;
         }
         return result;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.at(" + ')');
      }
   }

   void applyVelocityPanCopy(BoardCell voice, boolean loop) {
      int length = voice.sample.samples.length;
      int i;
      if (loop && voice.sample.looping) {
         int span = length + length - voice.sample.sampleRate;
         i = (int)((long)this.channelLegato[760781403 * voice.decayCounter] * span >> 6);
         int limit = length << 8;
         if (i >= limit) {
            i = limit + limit - 1 - i;
            voice.source.setReverse(true);
         }
      } else {
         i = (int)((long)length * this.channelReverb[760781403 * voice.releaseState] >> 6);
      }

      voice.source.renderSamples(i);
   }

   int computeVoiceVolumeInstance(BoardCell voice, int i) {
      try {
         PatchEnvelope envelope = voice.envelope;
         int channelGain = 4096 + this.programs[760781403 * voice.remaining] * this.channelChorus[voice.vibratoTime * 760781403] >> 13;
         int gain = 128 + (16384 + (channelGain * channelGain + 16384 >> 15) * (voice.holdState * -1159355823) >> 15) * (314987467 * this.renderRate) >> 8;
         if (-604396665 * envelope.decayRate > 0) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            gain = (int)(gain * Math.pow(0.5, envelope.vibratoDelay * -604396665 * (1.953125e-05 * (voice.pitch * 913960865))) + 0.5);
         }

         if (null != envelope.releaseEnvelope) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            int position = voice.volume * 161384757;
            int level = envelope.attackEnvelope[1 + voice.attackPosition * -1836000389];
            if (voice.decayCounter * -1836000389 < envelope.attackEnvelope.length - 2) {
               if (i != -1618965207) {
                  throw new IllegalStateException();
               }

               int pairStart = (envelope.releaseEnvelope[-1836000389 * voice.portamentoProgress] & 0xff) << 8;
               int pairEnd = (envelope.releaseEnvelope[voice.decayCounter * -1836000389 + 2] & 0xff) << 8;
               level += (position - pairStart) * (envelope.releaseEnvelope[3 + -1836000389 * voice.volume] - level) / (pairEnd - pairStart);
            }

            gain = 32 + gain * level >> 6;
         }

         if (voice.volume * 1518610583 > 0) {
            if (i != -1618965207) {
               throw new IllegalStateException();
            }

            if (null != envelope.releaseEnvelope) {
               if (i != -1618965207) {
                  throw new IllegalStateException();
               }

               int position = 1518610583 * voice.note;
               int level = envelope.attackEnvelope[1339043287 * voice.holdState + 1];
               if (voice.releaseState * 1339043287 < envelope.releaseEnvelope.length - 2) {
                  if (i != -1618965207) {
                     throw new IllegalStateException();
                  }

                  int pairStart = (envelope.releaseEnvelope[voice.attackPosition * 1339043287] & 0xff) << 8;
                  int pairEnd = (envelope.releaseEnvelope[2 + 1339043287 * voice.attackIndex] & 0xff) << 8;
                  level += (envelope.attackEnvelope[3 + voice.releaseState * 1339043287] - level) * (position - pairStart) / (pairEnd - pairStart);
               }

               gain = level * gain + 32 >> 6;
            }
         }

         return gain;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.bf(" + ')');
      }
   }

   /**
    * Calls release on the sequencer instead of clear, then resets all channels, both under lock.
    */
   public void resetMixer() {
      synchronized(this.lock) {
         this.sequencer.release();
         this.resetAllChannels((byte)105);
      }
   }

   boolean releaseFinishedVoiceInstance(BoardCell voice, int i) {
      try {
         if (null == voice.source) {
            if (i >= -1189712697) {
               throw new IllegalStateException();
            }

            if (1518610583 * voice.vibratoPhase >= 0) {
               if (i >= -1189712697) {
                  throw new IllegalStateException();
               }

               voice.detach();
               if (voice.remaining * -1429702665 > 0) {
                  if (i >= -1189712697) {
                     throw new IllegalStateException();
                  }

                  if (voice == this.activeNotes[760781403 * voice.remaining][-1429702665 * voice.decayCounter]) {
                     if (i >= -1189712697) {
                        throw new IllegalStateException();
                     }

                     this.activeNotes[760781403 * voice.attackPosition][-1429702665 * voice.pan] = null;
                  }
               }
            }

            return true;
         }

         return false;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.cw(" + ')');
      }
   }

   void dispatchShortMessageD(int i) {
      int type = i & 0xf0;
      if (128 == type) {
         this.stopNote(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, (short)-23261);
         return;
      }

      if (144 == type) {
         int channel = i & 0xf;
         int note = i >> 8 & 0x7f;
         int velocity = i >> 16 & 0x7f;
         if (velocity > 0) {
            this.startNote(channel, note, velocity, 2123941294);
         } else {
            this.stopNote(channel, note, 64, (short)-11852);
         }
         return;
      }

      if (160 == type) {
         this.ignoreEvent(i & 0xf, i >> 8 & 0x7f, i >> 16 & 0x7f, -1869611313);
         return;
      }

      if (type == 176) {
         int channel = i & 0xf;
         int controller = i >> 8 & 0x7f;
         int value = i >> 16 & 0x7f;
         if (controller == 0) {
            this.programs[channel] = (this.bankSelect[channel] & ~0x1fc000) + (value << 14);
         }

         if (controller == 32) {
            this.channelReverb[channel] = (value << 7) + (this.presetIndices[channel] & ~0x3f80);
         }

         if (1 == controller) {
            this.rpnValues[channel] = (this.channelLegato[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 33) {
            this.channelModulation[channel] = value + (this.channelTuning[channel] & ~0x7f);
         }

         if (controller == 5) {
            this.channelLegato[channel] = (this.channelPan[channel] & ~0x3f80) + (value << 7);
         }

         if (37 == controller) {
            this.channelVolume[channel] = (this.pitchIncrements[channel] & ~0x7f) + value;
         }

         if (controller == 7) {
            this.presetIndices[channel] = (this.programs[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 39) {
            this.channelVolume[channel] = (this.channelModulation[channel] & ~0x7f) + value;
         }

         if (controller == 10) {
            this.channelModulation[channel] = (this.channelLegato[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 42) {
            this.channelReverb[channel] = value + (this.channelLegato[channel] & ~0x7f);
         }

         if (controller == 11) {
            this.channelPan[channel] = (value << 7) + (this.channelPan[channel] & ~0x3f80);
         }

         if (controller == 43) {
            this.channelPan[channel] = value + (this.channelChorus[channel] & ~0x7f);
         }

         if (64 == controller) {
            if (value >= 64) {
               this.bankSelect[channel] |= 1;
            } else {
               this.channelExpression[channel] &= ~1;
            }
         }

         if (65 == controller) {
            if (value >= 64) {
               this.channelReverb[channel] |= 2;
            } else {
               clearSustainedNotes(this, channel, -2074413754);
               this.channelTuning[channel] &= ~2;
            }
         }

         if (controller == 99) {
            this.channelTuning[channel] = (value << 7) + (this.channelModulation[channel] & 0x7f);
         }

         if (98 == controller) {
            this.pitchIncrements[channel] = (this.presetIndices[channel] & 0x3f80) + value;
         }

         if (controller == 101) {
            this.channelChorus[channel] = (value << 7) + ((this.channelExpression[channel] & 0x7f) + 16384);
         }

         if (100 == controller) {
            this.channelVolume[channel] = value + ((this.channelPan[channel] & 0x3f80) + 16384);
         }

         if (controller == 120) {
            this.setChannelProgram(channel, 618439555);
         }

         if (controller == 121) {
            this.setPitchBendExtra(channel, 141903483);
         }

         if (123 == controller) {
            this.releaseChannelNotes(channel, (byte)27);
         }

         if (6 == controller && 16384 == this.pitchBends[channel]) {
            this.channelLegato[channel] = (value << 7) + (this.pitchIncrements[channel] & ~0x3f80);
         }

         if (38 == controller && 16384 == this.pitchIncrements[channel]) {
            this.channelModulation[channel] = (this.channelChorus[channel] & ~0x7f) + value;
         }

         if (controller == 16) {
            this.channelPan[channel] = (this.channelExpression[channel] & ~0x3f80) + (value << 7);
         }

         if (controller == 48) {
            this.pitchIncrements[channel] = value + (this.channelFlags[channel] & ~0x7f);
         }

         if (81 == controller) {
            if (value >= 64) {
               this.bankSelect[channel] |= 4;
            } else {
               stopSustainedNotes(this, channel, 458486384);
               this.channelPan[channel] &= ~4;
            }
         }

         if (17 == controller) {
            this.stopNoteAt(channel, (this.pitchBends[channel] & ~0x3f80) + (value << 7), -1718898698);
         }

         if (49 == controller) {
            this.ignoreMessage(channel, (this.channelExpression[channel] & ~0x7f) + value, -1546046841);
         }
         return;
      }

      if (type == 192) {
         int channel = i & 0xf;
         this.noopControl(channel, (i >> 8 & 0x7f) + this.presetIndices[channel], (byte)103);
         return;
      }

      if (type == 208) {
         this.setPresetIndex(i & 0xf, i >> 8 & 0x7f, (byte)97);
         return;
      }

      if (224 == type) {
         this.stopNoteAt(i & 0xf, (i >> 9 & 0x3f80) + (i >> 8 & 0x7f), -40963804);
         return;
      }

      if (255 == (i & 0xff)) {
         this.resetAllChannels((byte)59);
         return;
      }
   }

   /**
    * Locked check that the patch cache is not empty. The guard must be below 882805697 when the
    * cache has entries.
    */
   public boolean hasPatches(int i) {
      try {
         boolean z;
         synchronized(this.lock) {
            if (this.sampleCache.size() > 0) {
               if (i >= 882805697) {
                  throw new IllegalStateException();
               }

               z = true;
            } else {
               z = false;
            }
         }
         return z;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "nf.ar(" + ')');
      }
   }
}
