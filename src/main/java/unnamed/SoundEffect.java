/*
 * Loads a sound effect from an archive file and turns it into a SoundSample. A loader picks the
 * format from fileId: 0 is instrument data read into up to ten Instrument tracks plus loop points,
 * 1 is a length-prefixed stream handed to a MessageSender built on the shared soundData, and any
 * other id yields null. For fileId 0, sound() and the similar dispatch methods call toSound.
 * toSound mixes every present track into one short array by adding each track's rendered samples
 * at its start offset and clamping per sample. It then converts the millisecond loop points into
 * sample indices. For fileId 1 the MessageSender produces the sample itself.
 */
package unnamed;

public class SoundEffect {

   /**
    * Shared by every MessageSender that the loaders create, so all decoded streams read through
    * the same BitStream object.
    */
   static BitStream soundData = new BitStream();
   int fileId;
   MessageSender accessor;
   public static final int NUM_SFX_TRACKS = 10;
   int sampleRate;
   static final int headerSize = 4;
   int loopStart;
   int loopEnd;
   /**
    * Ten fixed slots; a null slot means no track there, and every mixing and trimming loop skips
    * nulls.
    */
   final Instrument[] sndeff_tracks = new Instrument[NUM_SFX_TRACKS];

   /**
    * fileId 0 parses tracks from the buffer and fileId 1 decodes the stream through the accessor.
    * Any other value throws RuntimeException, though the static loaders already return null for
    * such ids before getting here.
    */
   SoundEffect(ByteBuffer2 buffer, int fileId, MessageSender accessor) {
      this.fileId = fileId;
      this.accessor = accessor;
      if (this.fileId == 0) {
         readTracksFromStream(this, buffer);
      } else {
         if (this.fileId != 1) {
            throw new RuntimeException("Invalid fileId for SFX");
         }

         this.accessor.decode(buffer, 1070872547);
      }

   }

   /**
    * Returns null when the archive has no file, when a fileId 1 file is shorter than the 4-byte
    * header, or when fileId is neither 0 nor 1. For fileId 1 it reads the stream length and gives
    * the accessor the data from byte 4 on. It then moves buffer.offset to just past header plus
    * stream, with both counts scaled by this method's constant. For fileId 0 a fresh buffer over
    * the whole data is used.
    */
   public static SoundEffect loadSoundFromArchiveC(Archive archive, int index, int fileId) {
      MessageSender accessor = new MessageSender(soundData);
      byte[] data = archive.getFile(index, fileId, (byte)0);
      if (data == null) {
         return null;
      } else {
         ByteBuffer2 buffer = new ByteBuffer2(data);
         if (1 == fileId) {
            if (data.length < headerSize) {
               return null;
            }

            // the encoded stream is preceded by its length
            int streamSize = buffer.readInt(1358414633);
            MessageSender.setData(accessor, data, headerSize, (byte) 93);
            buffer.offset = headerSize * 892840782 + streamSize * 892840782;
         } else {
            if (fileId != 0) {
               return null;
            }

            buffer = new ByteBuffer2(data);
         }

         return new SoundEffect(buffer, fileId, accessor);
      }
   }

   /**
    * Same flow as loadSoundFromArchiveC. The offset past header and stream is scaled by the same
    * constant that readTracksFromStream subtracts to step back one byte.
    */
   public static SoundEffect loadSoundFromArchive(Archive archive, int index, int fileId) {
      MessageSender accessor = new MessageSender(soundData);
      byte[] data = archive.getFile(index, fileId, (byte)0);
      if (data == null) {
         return null;
      } else {
         ByteBuffer2 buffer = new ByteBuffer2(data);
         if (1 == fileId) {
            if (data.length < headerSize) {
               return null;
            }

            int streamSize = buffer.readInt(1358414633);
            MessageSender.setData(accessor, data, headerSize, (byte) 93);
            buffer.offset = headerSize * -290410379 + streamSize * -290410379;
         } else {
            if (fileId != 0) {
               return null;
            }

            buffer = new ByteBuffer2(data);
         }

         return new SoundEffect(buffer, fileId, accessor);
      }
   }

   /**
    * Same flow as loadSoundFromArchiveC, with its own offset scaling constant.
    */
   public static SoundEffect loadSoundFromArchiveD(Archive archive, int index, int fileId) {
      MessageSender accessor = new MessageSender(soundData);
      byte[] data = archive.getFile(index, fileId, (byte)0);
      if (data == null) {
         return null;
      } else {
         ByteBuffer2 buffer = new ByteBuffer2(data);
         if (1 == fileId) {
            if (data.length < headerSize) {
               return null;
            }

            int streamSize = buffer.readInt(1358414633);
            MessageSender.setData(accessor, data, headerSize, (byte) 93);
            buffer.offset = headerSize * 1333216292 + streamSize * 1333216292;
         } else {
            if (fileId != 0) {
               return null;
            }

            buffer = new ByteBuffer2(data);
         }

         return new SoundEffect(buffer, fileId, accessor);
      }
   }

   /**
    * fileId 0 synthesizes from the tracks via toSound; otherwise the accessor's decoded data
    * becomes the sample.
    */
   public SoundSample soundWithFlagE(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(663382876);
   }

   /**
    * The initial loopEnd of 22050 only lasts until the trailing shorts are read. Unlike
    * readTracks, this reads sampleRate from the stream and stores the two trailing shorts in
    * loopEnd then sampleRate, leaving loopStart untouched.
    */
   void readTracksLegacy(ByteBuffer2 buffer) {
      this.loopEnd = 22050;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         // A zero byte leaves the slot null and consumes only that byte; a nonzero byte is rewound
         // so Instrument.readInstrument starts on it.
         if (buffer.readUnsignedByte((byte)-82) != 0) {
            buffer.offset -= -290410379;
            this.sndeff_tracks[trackIndex] = new Instrument();
            Instrument.readInstrument(this.sndeff_tracks[trackIndex], buffer);
         }
      }

      this.loopEnd = buffer.readUnsignedShort(1411780329);
      this.sampleRate = buffer.readUnsignedShort(-1714266822);
   }

   /**
    * Same flow as loadSound.
    */
   public static SoundEffect loadSoundFromArchiveB(Archive archive, int index, int fileId) {
      MessageSender accessor = new MessageSender(soundData);
      byte[] data = archive.getFile(index, fileId, (byte)0);
      if (data == null) {
         return null;
      } else {
         ByteBuffer2 buffer = new ByteBuffer2(data);
         if (1 == fileId) {
            if (data.length < headerSize) {
               return null;
            }

            int streamSize = buffer.readInt(1358414633);
            MessageSender.setData(accessor, data, headerSize, (byte) 93);
            buffer.offset = headerSize * -290410379 + streamSize * -290410379;
         } else {
            if (fileId != 0) {
               return null;
            }

            buffer = new ByteBuffer2(data);
         }

         return new SoundEffect(buffer, fileId, accessor);
      }
   }

   /**
    * Sizing and mixing follow mixTracksInstance. The divisors and the lower 8-bit clamp bound are
    * different constants, so output length and per-track counts are not the millisecond conversion
    * used there.
    */
   final short[] mixTracksScaled(boolean loadInitialBuffer) {
      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration > resultLength) {
            resultLength = this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration;
         }
      }

      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[this.sampleRate * resultLength / -2024565385];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               int samplesPerTrack = this.sndeff_tracks[trackIndex].duration * this.sampleRate / -1297440834;
               int trackOffset = this.sndeff_tracks[trackIndex].loopEnd * this.sampleRate / -540593764;
               int[] trackSamples = this.sndeff_tracks[trackIndex].renderSamples(samplesPerTrack, this.sndeff_tracks[trackIndex].duration, this.sampleRate);
               int[] samples;
               int offset;
               if (loadInitialBuffer) {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     result[offset + trackOffset] = (short)((byte)PlayerEntity.clamp(-312105995, 127, result[offset + trackOffset] + (samples[offset] >> 8), -475844930));
                  }
               } else {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     result[offset + trackOffset] = (short)PlayerEntity.clamp(-32768, 32767, result[offset + trackOffset] + samples[offset], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Returns the accessor's findIndex result for the key, so settings lookup is delegated entirely
    * to the decoder's accessor.
    */
   public static int readSetting(DefinitionDecoder decoder, int key) {
      return decoder.accessor.findIndex(key, 1323518684);
   }

   /**
    * Same dispatch as sound(false): 8-bit mode is never requested here.
    */
   SoundSample buildDefaultSoundA() {
      return 0 == this.fileId ? toSound(this, false) : this.accessor.toSoundSample(-257403679);
   }

   public SoundSample soundWithFlagB(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(707214351);
   }

   /**
    * Sets sampleRate to a fixed constant rather than reading it, then fills tracks and reads
    * loopStart and loopEnd from the two trailing shorts.
    */
   void readTracksVariant(ByteBuffer2 buffer) {
      this.sampleRate = 348326267;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (buffer.readUnsignedByte((byte)-23) != 0) {
            buffer.offset -= -290410379;
            this.sndeff_tracks[trackIndex] = new Instrument();
            Instrument.readInstrument(this.sndeff_tracks[trackIndex], buffer);
         }
      }

      this.loopStart = buffer.readUnsignedShort(-94449345);
      this.loopEnd = buffer.readUnsignedShort(572265401);
   }

   /**
    * Same flow as loadSoundFromArchiveC, with the offset scaled by the one-byte step constant also
    * used when rewinding flag bytes.
    */
   public static SoundEffect loadSound(Archive archive, int index, int fileId) {
      MessageSender accessor = new MessageSender(soundData);
      byte[] data = archive.getFile(index, fileId, (byte)0);
      if (data == null) {
         return null;
      } else {
         ByteBuffer2 buffer = new ByteBuffer2(data);
         if (1 == fileId) {
            if (data.length < headerSize) {
               return null;
            }

            int streamSize = buffer.readInt(1358414633);
            MessageSender.setData(accessor, data, headerSize, (byte) 93);
            buffer.offset = headerSize * -290410379 + streamSize * -290410379;
         } else {
            if (fileId != 0) {
               return null;
            }

            buffer = new ByteBuffer2(data);
         }

         return new SoundEffect(buffer, fileId, accessor);
      }
   }

   /**
    * Renders at the default setting by delegating to buildDefaultSoundA.
    */
   public SoundSample buildSound() {
      return this.buildDefaultSoundA();
   }

   SoundSample buildDefaultSoundC() {
      return 0 == this.fileId ? toSound(this, false) : this.accessor.toSoundSample(-1444005847);
   }

   /**
    * Output length is the latest end of any track: each track's loopEnd serves as its start in
    * milliseconds, plus its duration. Example at 22050 Hz with one track at loopEnd 100 and
    * duration 500: resultLength 600, the array holds 22050*600/1000 = 13230 samples, and the track
    * renders 11025 samples written from index 2205 up to 13229. All products are int, so
    * sampleRate times milliseconds must stay below 2^31.
    */
   final short[] mixTracksInstance(boolean loadInitialBuffer) {
      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration > resultLength) {
            resultLength = this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration;
         }
      }

      // No present tracks, or only tracks whose start plus duration is 0, gives an empty array.
      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[this.sampleRate * resultLength / 1000];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               int samplesPerTrack = this.sndeff_tracks[trackIndex].duration * this.sampleRate / 1000;
               int trackOffset = this.sndeff_tracks[trackIndex].loopEnd * this.sampleRate / 1000;
               int[] trackSamples = this.sndeff_tracks[trackIndex].renderSamples(samplesPerTrack, this.sndeff_tracks[trackIndex].duration, this.sampleRate);
               int[] samples;
               int offset;
               // When true each rendered value is shifted right by 8 and the sum is clamped with
               // the signed 8-bit bounds and cast to byte. When false the sum is clamped with the
               // signed 16-bit bounds.
               if (loadInitialBuffer) {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     // Adds onto what earlier tracks wrote, so overlapping tracks sum before the
                     // clamp rather than overwrite each other.
                     result[offset + trackOffset] = (short)((byte)PlayerEntity.clamp(-128, 127, result[offset + trackOffset] + (samples[offset] >> 8), -475844930));
                  }
               } else {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     result[offset + trackOffset] = (short)PlayerEntity.clamp(-32768, 32767, result[offset + trackOffset] + samples[offset], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Same dispatch as sound(): tracks via toSound for fileId 0, otherwise the accessor's sample.
    */
   public static SoundSample toSoundOrNull(SoundEffect sound, boolean loadInitialBuffer) {
      if (null == sound) {
         sound.soundWithFlagE(loadInitialBuffer);
      }

      return 0 == sound.fileId ? toSound(sound, loadInitialBuffer) : sound.accessor.toSoundSample(232386922);
   }

   /**
    * sampleRate is fixed at 22050 rather than read from the data. The two shorts after the track
    * slots are the loop start and end in milliseconds; toSound later converts them to sample
    * indices.
    */
   void readTracks(ByteBuffer2 buffer) {
      this.sampleRate = 22050;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (buffer.readUnsignedByte((byte)-45) != 0) {
            buffer.offset -= -290410379;
            this.sndeff_tracks[trackIndex] = new Instrument();
            Instrument.readInstrument(this.sndeff_tracks[trackIndex], buffer);
         }
      }

      this.loopStart = buffer.readUnsignedShort(118190063);
      this.loopEnd = buffer.readUnsignedShort(-358113388);
   }

   /**
    * Converts loop points from milliseconds to samples with the same rate. For example, loopStart
    * 200 at 22050 Hz becomes index 4410; equal loopStart and loopEnd give equal indices.
    */
   public static SoundSample toSound(SoundEffect sound, boolean loadInitialBuffer) {
      if (null == sound) {
         sound.sound(loadInitialBuffer);
      }

      short[] samples = mixTracks(sound, loadInitialBuffer);
      return new SoundSample(sound.sampleRate, samples, sound.sampleRate * sound.loopStart / 1000, sound.sampleRate * sound.loopEnd / 1000, false, loadInitialBuffer);
   }

   /**
    * Same dispatch as soundWithFlagE.
    */
   public SoundSample soundWithFlagD(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(663382876);
   }

   /**
    * Same dispatch as buildDefaultSoundA with a different accessor argument.
    */
   SoundSample buildDefaultSoundB() {
      return 0 == this.fileId ? toSound(this, false) : this.accessor.toSoundSample(-1391884383);
   }

   /**
    * Same algorithm as trimLeadingSilence.
    */
   public final int trimLeadingSilenceB() {
      int minLastSample = 9999999;

      int trackIndex;
      for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd / 20 < minLastSample) {
            minLastSample = this.sndeff_tracks[trackIndex].loopEnd / 20;
         }
      }

      if (this.loopStart < this.loopEnd && this.loopStart / 20 < minLastSample) {
         minLastSample = this.loopStart / 20;
      }

      if (minLastSample != 9999999 && minLastSample != 0) {
         for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               this.sndeff_tracks[trackIndex].loopEnd -= minLastSample * 20;
            }
         }

         if (this.loopStart < this.loopEnd) {
            this.loopStart -= minLastSample * 20;
            this.loopEnd -= minLastSample * 20;
         }

         return minLastSample;
      } else {
         return 0;
      }
   }

   /**
    * Static form of mixTracksInstance with identical sizing, placement and clamping, used by
    * toSound, plainSound and the scaled sound builders.
    */
   public static short[] mixTracks(SoundEffect sound, boolean loadInitialBuffer) {
      if (null == sound) {
         return sound.mixTracksAlt(loadInitialBuffer);
      }

      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != sound.sndeff_tracks[trackIndex] && sound.sndeff_tracks[trackIndex].loopEnd + sound.sndeff_tracks[trackIndex].duration > resultLength) {
            resultLength = sound.sndeff_tracks[trackIndex].loopEnd + sound.sndeff_tracks[trackIndex].duration;
         }
      }

      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[sound.sampleRate * resultLength / 1000];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != sound.sndeff_tracks[trackIndex]) {
               int samples = sound.sndeff_tracks[trackIndex].duration * sound.sampleRate / 1000;
               int offset = sound.sndeff_tracks[trackIndex].loopEnd * sound.sampleRate / 1000;
               int[] rendered = sound.sndeff_tracks[trackIndex].renderSamples(samples, sound.sndeff_tracks[trackIndex].duration, sound.sampleRate);
               int[] mixed;
               int sampleIndex;
               if (loadInitialBuffer) {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)((byte)PlayerEntity.clamp(-128, 127, result[sampleIndex + offset] + (mixed[sampleIndex] >> 8), -475844930));
                  }
               } else {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)PlayerEntity.clamp(-32768, 32767, result[sampleIndex + offset] + mixed[sampleIndex], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Sizes its output and per-track counts from echoDelay, echoFeedback, fileId and loopStart
    * rather than the fields mixTracks uses, and renders through renderSamplesAlt. Accumulation and
    * clamping follow mixTracks.
    */
   final short[] mixTracksAlt(boolean loadInitialBuffer) {
      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].echoDelay > resultLength) {
            resultLength = this.sndeff_tracks[trackIndex].echoFeedback + this.sndeff_tracks[trackIndex].echoFeedback;
         }
      }

      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[this.fileId * resultLength / 1000];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               int samples = this.sndeff_tracks[trackIndex].echoDelay * this.loopStart / 1000;
               int offset = this.sndeff_tracks[trackIndex].duration * this.sampleRate / 1000;
               int[] rendered = this.sndeff_tracks[trackIndex].renderSamplesAlt(samples, this.sndeff_tracks[trackIndex].duration, this.fileId);
               int[] mixed;
               int sampleIndex;
               if (loadInitialBuffer) {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)((byte)PlayerEntity.clamp(-128, 127, result[sampleIndex + offset] + (mixed[sampleIndex] >> 8), -475844930));
                  }
               } else {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)PlayerEntity.clamp(-32768, 32767, result[sampleIndex + offset] + mixed[sampleIndex], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Same dispatch as sound() with a different accessor argument.
    */
   public SoundSample soundWithFlagC(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(147532826);
   }

   /**
    * Main entry point for rendering: fileId 0 mixes the instrument tracks through toSound, and any
    * other fileId returns the accessor's decoded sample.
    */
   public SoundSample sound(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(232386922);
   }

   /**
    * Same dispatch as sound() with a different accessor argument.
    */
   public SoundSample soundWithFlag(boolean loadInitialBuffer) {
      return 0 == this.fileId ? toSound(this, loadInitialBuffer) : this.accessor.toSoundSample(316104051);
   }

   /**
    * Sets sampleRate to a fixed constant instead of 22050, then reads tracks and the loop start
    * and end in the same order as readTracksFromStream.
    */
   public static void readTracksStatic(SoundEffect sound, ByteBuffer2 buffer) {
      if (null == sound) {
         sound.buildDefaultSoundC();
      }

      sound.sampleRate = -538927210;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (buffer.readUnsignedByte((byte)-64) != 0) {
            buffer.offset -= -290410379;
            sound.sndeff_tracks[trackIndex] = new Instrument();
            Instrument.readInstrument(sound.sndeff_tracks[trackIndex], buffer);
         }
      }

      sound.loopStart = buffer.readUnsignedShort(1895335043);
      sound.loopEnd = buffer.readUnsignedShort(1837714233);
   }

   /**
    * Finds the earliest start over all present tracks in whole 20 ms units, and also counts
    * loopStart when a loop exists (loopStart < loopEnd). It then shifts every track start, and
    * both loop points, earlier by that many units and returns the count. Example: starts 45 and
    * 130 with no loop give 2 and 6 units, so 40 is subtracted, leaving 5 and 90, and 2 is
    * returned. If no track is present (9999999 stays) or any start is under 20 ms, nothing changes
    * and 0 is returned.
    */
   public final int trimLeadingSilence() {
      int minLastSample = 9999999;

      int trackIndex;
      for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd / 20 < minLastSample) {
            minLastSample = this.sndeff_tracks[trackIndex].loopEnd / 20;
         }
      }

      if (this.loopStart < this.loopEnd && this.loopStart / 20 < minLastSample) {
         minLastSample = this.loopStart / 20;
      }

      if (minLastSample != 9999999 && minLastSample != 0) {
         for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               this.sndeff_tracks[trackIndex].loopEnd -= minLastSample * 20;
            }
         }

         // Loop points shift only when a loop exists, matching the condition under which loopStart
         // was counted above.
         if (this.loopStart < this.loopEnd) {
            this.loopStart -= minLastSample * 20;
            this.loopEnd -= minLastSample * 20;
         }

         return minLastSample;
      } else {
         return 0;
      }
   }

   /**
    * Used by the constructor for fileId 0. The buffer must sit at the first track flag byte; ten
    * flag slots are followed by the loop start and end as unsigned shorts.
    */
   public static void readTracksFromStream(SoundEffect sound, ByteBuffer2 buffer) {
      if (null == sound) {
         sound.readTracksLegacy(buffer);
      }

      sound.sampleRate = 22050;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (buffer.readUnsignedByte((byte)-82) != 0) {
            // step back over the flag byte so the instrument reads it again
            buffer.offset -= -290410379;
            sound.sndeff_tracks[trackIndex] = new Instrument();
            Instrument.readInstrument(sound.sndeff_tracks[trackIndex], buffer);
         }
      }

      sound.loopStart = buffer.readUnsignedShort(1411780329);
      sound.loopEnd = buffer.readUnsignedShort(-1714266822);
   }

   /**
    * Same dispatch as buildDefaultSoundA with a different accessor argument.
    */
   SoundSample buildDefaultSound() {
      return 0 == this.fileId ? toSound(this, false) : this.accessor.toSoundSample(858910458);
   }

   /**
    * Like plainSound, but the loop start sample index is divided by a different constant instead
    * of 1000.
    */
   public SoundSample scaledStartSound(boolean loadInitialBuffer) {
      short[] samples = mixTracks(this, loadInitialBuffer);
      return new SoundSample(this.sampleRate, samples, this.sampleRate * this.loopStart / 1989707636, this.sampleRate * this.loopEnd / 1000, false, loadInitialBuffer);
   }

   /**
    * Like plainSound, but the loop end sample index is divided by a different constant instead of
    * 1000.
    */
   public SoundSample scaledEndSound(boolean loadInitialBuffer) {
      short[] samples = mixTracks(this, loadInitialBuffer);
      return new SoundSample(this.sampleRate, samples, this.sampleRate * this.loopStart / 1000, this.sampleRate * this.loopEnd / 1839842847, false, loadInitialBuffer);
   }

   /**
    * Same algorithm as trimLeadingSilence.
    */
   public final int trimLeadingSilenceC() {
      int minLastSample = 9999999;

      int trackIndex;
      for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd / 20 < minLastSample) {
            minLastSample = this.sndeff_tracks[trackIndex].loopEnd / 20;
         }
      }

      if (this.loopStart < this.loopEnd && this.loopStart / 20 < minLastSample) {
         minLastSample = this.loopStart / 20;
      }

      if (minLastSample != 9999999 && minLastSample != 0) {
         for(trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               this.sndeff_tracks[trackIndex].loopEnd -= minLastSample * 20;
            }
         }

         if (this.loopStart < this.loopEnd) {
            this.loopStart -= minLastSample * 20;
            this.loopEnd -= minLastSample * 20;
         }

         return minLastSample;
      } else {
         return 0;
      }
   }

   /**
    * Same result as toSound for this instance: tracks mixed by mixTracks and loop points converted
    * from milliseconds at sampleRate.
    */
   public SoundSample plainSound(boolean loadInitialBuffer) {
      short[] samples = mixTracks(this, loadInitialBuffer);
      return new SoundSample(this.sampleRate, samples, this.sampleRate * this.loopStart / 1000, this.sampleRate * this.loopEnd / 1000, false, loadInitialBuffer);
   }

   /**
    * Total length uses the millisecond conversion of mixTracksInstance. The per-track sample
    * count, start offset and clamp bounds use other constants, so placement differs from
    * mixTracks.
    */
   final short[] mixTracksScaledB(boolean loadInitialBuffer) {
      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != this.sndeff_tracks[trackIndex] && this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration > resultLength) {
            resultLength = this.sndeff_tracks[trackIndex].loopEnd + this.sndeff_tracks[trackIndex].duration;
         }
      }

      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[this.sampleRate * resultLength / 1000];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != this.sndeff_tracks[trackIndex]) {
               int samplesPerTrack = this.sndeff_tracks[trackIndex].duration * this.sampleRate / -1728571624;
               int trackOffset = this.sndeff_tracks[trackIndex].loopEnd * this.sampleRate / 611878490;
               int[] trackSamples = this.sndeff_tracks[trackIndex].renderSamples(samplesPerTrack, this.sndeff_tracks[trackIndex].duration, this.sampleRate);
               int[] samples;
               int offset;
               if (loadInitialBuffer) {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     result[offset + trackOffset] = (short)((byte)PlayerEntity.clamp(828208501, 127, result[offset + trackOffset] + (samples[offset] >> 8), -475844930));
                  }
               } else {
                  for(offset = 0; offset < samplesPerTrack; ++offset) {
                     samples = trackSamples;
                     result[offset + trackOffset] = (short)PlayerEntity.clamp(1654721811, -780989457, result[offset + trackOffset] + samples[offset], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }

   /**
    * Apart from its null branch, same sizing, placement and clamping as mixTracks.
    */
   public static short[] mixTracksStatic(SoundEffect sound, boolean loadInitialBuffer) {
      if (null == sound) {
         sound.mixTracksScaledB(loadInitialBuffer);
      }

      int resultLength = 0;

      for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
         if (null != sound.sndeff_tracks[trackIndex] && sound.sndeff_tracks[trackIndex].loopEnd + sound.sndeff_tracks[trackIndex].duration > resultLength) {
            resultLength = sound.sndeff_tracks[trackIndex].loopEnd + sound.sndeff_tracks[trackIndex].duration;
         }
      }

      if (0 == resultLength) {
         return new short[0];
      } else {
         short[] result = new short[sound.sampleRate * resultLength / 1000];

         for(int trackIndex = 0; trackIndex < NUM_SFX_TRACKS; ++trackIndex) {
            if (null != sound.sndeff_tracks[trackIndex]) {
               int samples = sound.sndeff_tracks[trackIndex].duration * sound.sampleRate / 1000;
               int offset = sound.sndeff_tracks[trackIndex].loopEnd * sound.sampleRate / 1000;
               int[] rendered = sound.sndeff_tracks[trackIndex].renderSamples(samples, sound.sndeff_tracks[trackIndex].duration, sound.sampleRate);
               int[] mixed;
               int sampleIndex;
               if (loadInitialBuffer) {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)((byte)PlayerEntity.clamp(-128, 127, result[sampleIndex + offset] + (mixed[sampleIndex] >> 8), -475844930));
                  }
               } else {
                  for(sampleIndex = 0; sampleIndex < samples; ++sampleIndex) {
                     mixed = rendered;
                     result[sampleIndex + offset] = (short)PlayerEntity.clamp(-32768, 32767, result[sampleIndex + offset] + mixed[sampleIndex], -475844930);
                  }
               }
            }
         }

         return result;
      }
   }
}
