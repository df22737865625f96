/*
 * Loads colour definitions by id from group 1 of an archive, keeps them in a shared LRU cache, and
 * turns a packed 24-bit RGB value into integer colour components. On a cache miss a loader fetches
 * the file bytes and runs the opcode loop, where opcode 0 ends the loop and opcode 1 reads a value
 * into variant. It then feeds variant through applyHsl and caches the result. setHsl,
 * HslMix_setHslAlt, convertRgb, applyColour and applyHsl repeat the same conversion. Each numeric
 * field is stored multiplied by one constant and read back by multiplying by another, and archive1
 * must be set before any cache miss.
 */
package unnamed;

public class HslColour extends ListNode {
      /**
       * Shared by load, loadEquipment and loadEquipment2, so a definition parsed by one is
       * returned by the others for the same id; it is constructed with 64.
       */
      public static LruCache cache = new LruCache(64);
      /**
       * The conversion fills this with s times 256, the saturation fraction, not a hue; getHue
       * reads it back with -1090917467.
       */
      public int hue;
      /**
       * Starts at 0, so a definition whose data has no opcode 1 converts RGB 0 when decodeAt or
       * recalculate runs.
       */
      int variant = 0;
      /**
       * Holds s times l times 512 when l is at most one half and s times (1 - l) times 512 above
       * that; a zero result is replaced by a floor value.
       */
      public int lightness;
      /**
       * Holds the read-back lightness field times the hue fraction h, so it depends on the floored
       * lightness.
       */
      public int chroma;
      /**
       * Holds l times 256, the lightness fraction, with read-back values below 0 set to 0 and
       * those above 255 replaced by a fixed constant.
       */
      public int saturation;
      static final int initial = 0;
      public static final int limit = 102;
      static final int source = 70;
      /**
       * The only byte source for the loaders; it stays null until setArchive1 or setArchive runs,
       * and a cache miss before then calls getFile on null.
       */
      public static Archive archive1;

      /**
       * Reads one opcode's payload into colour: opcode 1 takes a readMediumUnsigned value as the
       * variant, and any other opcode reads nothing from the buffer.
       */
      public static void decodeField(HslColour colour, ByteBuffer2 buffer, int opcode, int check) {
            if(colour == null) {
                  colour.decodeAlt(buffer, opcode, opcode);
            }

            if(opcode == 1) {
                  colour.variant = buffer.readMediumUnsigned(-829629979) * 874278703;
            }

      }

      /**
       * Each getter multiplies the stored field by its read-back constant, and the conversion
       * stores with a different constant, so raw field values are not the component values.
       */
      public int getChroma() {
            return this.chroma * 1358036233;
      }

      /**
       * Same opcode rule as decodeField, applied to this instance; check is not read.
       */
      void decodeAlt(ByteBuffer2 buffer, int opcode, int check) {
            if(opcode == 1) {
                  this.variant = buffer.readMediumUnsigned(-361490680) * 874278703;
            }

      }

      void decodeEntry(ByteBuffer2 buffer, int opcode, int check) {
            if(opcode == 1) {
                  this.variant = buffer.readMediumUnsigned(-1550381725) * 874278703;
            }

      }

      /**
       * Recomputes every colour component from variant by way of decodeAt.
       */
      public void reset() {
            this.decodeAt((short) -23083);
      }

      public void recalculate() {
            // The read-back variant becomes the packed RGB, and the check -1692211440 is below
            // applyHsl's -50791758 threshold, so none of its guards fire.
            this.applyHsl(this.variant * -787400753, -1692211440);
      }

      public void decodeAt(short check) {
            try {
                  // Same conversion as recalculate with check -102250328, also below the
                  // threshold. A RuntimeException is rethrown through ErrorWrapper.wrap tagged
                  // ho.at(), and this method's own check argument is not read.
                  this.applyHsl(this.variant * -787400753, -102250328);
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "ho.at()");
            }
      }

      public int getHue() {
            return -1090917467 * this.hue;
      }

      public int getLightness() {
            return this.lightness * -486363319;
      }

      // Converts a packed RGB colour into the stored HSL-style components.
      void setHsl(int rgb) {
            // Each channel is divided by 256, not 255, so full intensity 255 gives 0.99609 and no
            // fraction reaches 1.
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if(green < red) {
                  min = green;
            }

            if(blue < min) {
                  min = blue;
            }

            double max = red;
            if(green > red) {
                  max = green;
            }

            if(blue > max) {
                  max = blue;
            }

            // When min equals max, as for any grey, s and h stay 0, so hue and chroma end as 0 and
            // lightness falls to its floor.
            double h = 0.0D;
            double s = 0.0D;
            double l = (max + min) / 2.0D;
            if(min != max) {
                  // Below half lightness s divides by max + min, and from one half upward by 2 -
                  // max - min; exactly one of the two branches runs.
                  if(l < 0.5D) {
                        s = (max - min) / (max + min);
                  }

                  if(l >= 0.5D) {
                        s = (max - min) / (2.0D - max - min);
                  }

                  if(red == max) {
                        h = (green - blue) / (max - min);
                  } else if(max == green) {
                        h = 2.0D + (blue - red) / (max - min);
                  } else if(max == blue) {
                        h = (red - green) / (max - min) + 4.0D;
                  }
            }

            h /= 6.0D;
            // For rgb 0xFF0000 red is 0.99609 and min is 0, so l is 0.49805, s is 1 and h is 0.
            // The hue field gets 256, which the check below replaces, saturation gets 127,
            // lightness gets int(1 * 0.49805 * 512) = 255, and chroma gets 255 * 0 = 0.
            this.hue = 728171565 * (int)(s * 256.0D);
            this.saturation = -1930759667 * ((int)(l * 256.0D));
            // The range checks compare read-back values, not raw fields: a negative one is set to
            // 0 and one above 255 is replaced by a fixed stored constant.
            if(-1090917467 * this.hue < 0) {
                  this.hue = 0;
            } else if(this.hue * -1090917467 > 255) {
                  this.hue = 1000155347;
            }

            if(-1189106491 * this.saturation < 0) {
                  this.saturation = 0;
            } else if(-1189106491 * this.saturation > 255) {
                  this.saturation = 1577523955;
            }

            if(l > 0.5D) {
                  this.lightness = (int)((1.0D - l) * s * 512.0D) * 749564665;
            } else {
                  this.lightness = (int)(s * l * 512.0D) * 749564665;
            }

            // A lightness of 0, as for any grey where s is 0, is replaced by 749564665, which is
            // what the formula above stores for 1.
            if(this.lightness * -486363319 < 1) {
                  this.lightness = 749564665;
            }

            // Runs after the floor, so chroma is built from the floored lightness times h.
            this.chroma = (int)((double)(-486363319 * this.lightness) * h) * 1964810553;
      }

      /**
       * Repeats setHsl's conversion step for step with the same constants, so a change to one
       * conversion must be copied to the others to keep their results equal.
       */
      void HslMix_setHslAlt(int rgb) {
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if(green < red) {
                  min = green;
            }

            if(blue < min) {
                  min = blue;
            }

            double max = red;
            if(green > red) {
                  max = green;
            }

            if(blue > max) {
                  max = blue;
            }

            double h = 0.0D;
            double s = 0.0D;
            double l = (max + min) / 2.0D;
            if(min != max) {
                  if(l < 0.5D) {
                        s = (max - min) / (max + min);
                  }

                  if(l >= 0.5D) {
                        s = (max - min) / (2.0D - max - min);
                  }

                  if(red == max) {
                        h = (green - blue) / (max - min);
                  } else if(max == green) {
                        h = 2.0D + (blue - red) / (max - min);
                  } else if(max == blue) {
                        h = (red - green) / (max - min) + 4.0D;
                  }
            }

            h /= 6.0D;
            this.hue = 728171565 * (int)(s * 256.0D);
            this.saturation = -1930759667 * ((int)(l * 256.0D));
            if(this.hue * -1090917467 < 0) {
                  this.hue = 0;
            } else if(-1090917467 * this.hue > 255) {
                  this.hue = 1000155347;
            }

            if(-1189106491 * this.saturation < 0) {
                  this.saturation = 0;
            } else if(this.saturation * -1189106491 > 255) {
                  this.saturation = 1577523955;
            }

            if(l > 0.5D) {
                  this.lightness = (int)((1.0D - l) * s * 512.0D) * 749564665;
            } else {
                  this.lightness = (int)(s * l * 512.0D) * 749564665;
            }

            if(this.lightness * -486363319 < 1) {
                  this.lightness = 749564665;
            }

            this.chroma = (int)((double)(-486363319 * this.lightness) * h) * 1964810553;
      }

      /**
       * Another copy of the setHsl conversion with identical constants and range checks.
       */
      void convertRgb(int rgb) {
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if(green < red) {
                  min = green;
            }

            if(blue < min) {
                  min = blue;
            }

            double max = red;
            if(green > red) {
                  max = green;
            }

            if(blue > max) {
                  max = blue;
            }

            double h = 0.0D;
            double s = 0.0D;
            double l = (max + min) / 2.0D;
            if(min != max) {
                  if(l < 0.5D) {
                        s = (max - min) / (max + min);
                  }

                  if(l >= 0.5D) {
                        s = (max - min) / (2.0D - max - min);
                  }

                  if(red == max) {
                        h = (green - blue) / (max - min);
                  } else if(max == green) {
                        h = 2.0D + (blue - red) / (max - min);
                  } else if(max == blue) {
                        h = (red - green) / (max - min) + 4.0D;
                  }
            }

            h /= 6.0D;
            this.hue = 728171565 * (int)(s * 256.0D);
            this.saturation = -1930759667 * ((int)(l * 256.0D));
            if(-1090917467 * this.hue < 0) {
                  this.hue = 0;
            } else if(-1090917467 * this.hue > 255) {
                  this.hue = 1000155347;
            }

            if(-1189106491 * this.saturation < 0) {
                  this.saturation = 0;
            } else if(this.saturation * -1189106491 > 255) {
                  this.saturation = 1577523955;
            }

            if(l > 0.5D) {
                  this.lightness = (int)((1.0D - l) * s * 512.0D) * 749564665;
            } else {
                  this.lightness = (int)(s * l * 512.0D) * 749564665;
            }

            if(this.lightness * -486363319 < 1) {
                  this.lightness = 749564665;
            }

            this.chroma = (int)((double)(-486363319 * this.lightness) * h) * 1964810553;
      }

      public static void applyColour(HslColour colour, int rgb) {
            if(colour == null) {
                  colour.convertRgb(rgb);
            }

            // Same conversion as setHsl, but the results are written into the fields of the given
            // colour instead of this one.
            double red = (double)(rgb >> 16 & 255) / 256.0D;
            double green = (double)(rgb >> 8 & 255) / 256.0D;
            double blue = (double)(rgb & 255) / 256.0D;
            double min = red;
            if(green < red) {
                  min = green;
            }

            if(blue < min) {
                  min = blue;
            }

            double max = red;
            if(green > red) {
                  max = green;
            }

            if(blue > max) {
                  max = blue;
            }

            double h = 0.0D;
            double s = 0.0D;
            double l = (max + min) / 2.0D;
            if(min != max) {
                  if(l < 0.5D) {
                        s = (max - min) / (max + min);
                  }

                  if(l >= 0.5D) {
                        s = (max - min) / (2.0D - max - min);
                  }

                  if(red == max) {
                        h = (green - blue) / (max - min);
                  } else if(max == green) {
                        h = 2.0D + (blue - red) / (max - min);
                  } else if(max == blue) {
                        h = (red - green) / (max - min) + 4.0D;
                  }
            }

            h /= 6.0D;
            colour.hue = 728171565 * (int)(s * 256.0D);
            colour.saturation = -1930759667 * ((int)(l * 256.0D));
            if(-1090917467 * colour.hue < 0) {
                  colour.hue = 0;
            } else if(-1090917467 * colour.hue > 255) {
                  colour.hue = 1000155347;
            }

            if(-1189106491 * colour.saturation < 0) {
                  colour.saturation = 0;
            } else if(colour.saturation * -1189106491 > 255) {
                  colour.saturation = 1577523955;
            }

            if(l > 0.5D) {
                  colour.lightness = (int)((1.0D - l) * s * 512.0D) * 749564665;
            } else {
                  colour.lightness = (int)(s * l * 512.0D) * 749564665;
            }

            if(colour.lightness * -486363319 < 1) {
                  colour.lightness = 749564665;
            }

            colour.chroma = (int)((double)(-486363319 * colour.lightness) * h) * 1964810553;
      }

      /**
       * Reads opcode bytes until a 0 and passes each to HslMix_readLoop with payload check 40, so
       * opcode 1 is read. At the terminator it throws IllegalStateException only when check equals
       * 1356352871, and no caller shown passes that value. Any RuntimeException is rethrown
       * through ErrorWrapper.wrap tagged ho.ac().
       */
      public static void HslMix_read(HslColour colour, ByteBuffer2 buffer, int id, int check) {
            if(colour == null) {
                  colour.readOpcodes(buffer, id, id);
                  return;
            }

            try {
                  while(true) {
                        int opcode = buffer.readUnsignedByte((byte) -19);
                        if(opcode == 0) {
                              if(check == 1356352871) {
                                    throw new IllegalStateException();
                              }

                              break;
                        }

                        HslMix_readLoop(colour, buffer, opcode, id, (byte) 40);
                  }
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "ho.ac()");
            }

      }

      /**
       * Same loop as HslMix_read, run on this instance with the caller's check compared against
       * the terminator value.
       */
      public void readOpcodes(ByteBuffer2 buffer, int id, int check) {
            try {
                  while(true) {
                        // Stops at opcode 0 under the same check rule as HslMix_read.
                        int opcode = buffer.readUnsignedByte((byte) -19);
                        if(opcode == 0) {
                              if(check == 1356352871) {
                                    throw new IllegalStateException();
                              }

                              break;
                        }

                        HslMix_readLoop(this, buffer, opcode, id, (byte) 40);
                  }
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "ho.ac()");
            }

      }

      /**
       * Handles a single opcode. For 1 with check above 0 it reads a readMediumUnsigned value into
       * variant, and with check 0 or below it returns without reading. Any other opcode reads
       * nothing, so the next byte is taken as the next opcode.
       */
      public static void HslMix_readLoop(HslColour colour, ByteBuffer2 buffer, int opcode, int id, byte check) {
            if(colour == null) {
                  colour.readEntry(buffer, opcode, opcode, check);
            }

            try {
                  if(opcode == 1) {
                        if(check <= 0) {
                              return;
                        }

                        colour.variant = buffer.readMediumUnsigned(-1045806946) * 874278703;
                  }
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "ho.ap()");
            }

      }

      public int getSaturation() {
            return this.saturation * -1189106491;
      }

      /**
       * On a miss it fetches file id of group 1, parses it if present, converts it with decodeAt
       * and caches it under id. A missing file, meaning null bytes, still yields and caches a
       * definition with variant 0.
       */
      public static HslColour loadEquipment(int id) {
            HslColour cached = (HslColour)LruCache.find(HslColour.cache, id);
            if(cached != null) {
                  return cached;
            } else {
                  byte[] data = HslColour.archive1.getFile(1, id, (byte) 0);
                  HslColour colour = new HslColour();
                  if(data != null) {
                        HslMix_read(colour, new ByteBuffer2(data), id, -1149350430);
                  }

                  // Runs even when nothing was parsed, so every cached definition has its
                  // components computed before it is shared.
                  colour.decodeAt((short) 25463);
                  HslColour.cache.put(colour, id);
                  return colour;
            }
      }

      /**
       * Same conversion as setHsl, with guards that throw IllegalStateException or return early
       * whenever check is -50791758 or above. An early return leaves the fields partly or wholly
       * unchanged, and every shown caller passes a lower check.
       */
      void applyHsl(int rgb, int check) {
            try {
                  double red = (double)(rgb >> 16 & 255) / 256.0D;
                  double green = (double)(rgb >> 8 & 255) / 256.0D;
                  double blue = (double)(rgb & 255) / 256.0D;
                  double min = red;
                  if(green < red) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        min = green;
                  }

                  if(blue < min) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        min = blue;
                  }

                  double max = red;
                  if(green > red) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        max = green;
                  }

                  if(blue > max) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        max = blue;
                  }

                  double h = 0.0D;
                  double s = 0.0D;
                  double l = (max + min) / 2.0D;
                  if(min != max) {
                        if(check >= -50791758) {
                              return;
                        }

                        if(l < 0.5D) {
                              if(check >= -50791758) {
                                    throw new IllegalStateException();
                              }

                              s = (max - min) / (max + min);
                        }

                        if(l >= 0.5D) {
                              if(check >= -50791758) {
                                    return;
                              }

                              s = (max - min) / (2.0D - max - min);
                        }

                        if(red == max) {
                              if(check >= -50791758) {
                                    throw new IllegalStateException();
                              }

                              h = (green - blue) / (max - min);
                        } else if(max == green) {
                              h = 2.0D + (blue - red) / (max - min);
                        } else if(max == blue) {
                              if(check >= -50791758) {
                                    throw new IllegalStateException();
                              }

                              h = (red - green) / (max - min) + 4.0D;
                        }
                  }

                  h /= 6.0D;
                  this.hue = 728171565 * (int)(s * 256.0D);
                  this.saturation = -1930759667 * ((int)(l * 256.0D));
                  if(-1090917467 * this.hue < 0) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        this.hue = 0;
                  } else if(-1090917467 * this.hue > 255) {
                        if(check >= -50791758) {
                              return;
                        }

                        this.hue = 1000155347;
                  }

                  if(-1189106491 * this.saturation < 0) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        this.saturation = 0;
                  } else if(-1189106491 * this.saturation > 255) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        this.saturation = 1577523955;
                  }

                  if(l > 0.5D) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        this.lightness = (int)((1.0D - l) * s * 512.0D) * 749564665;
                  } else {
                        this.lightness = (int)(s * l * 512.0D) * 749564665;
                  }

                  if(this.lightness * -486363319 < 1) {
                        if(check >= -50791758) {
                              throw new IllegalStateException();
                        }

                        this.lightness = 749564665;
                  }

                  this.chroma = (int)((double)(-486363319 * this.lightness) * h) * 1964810553;
            } catch(RuntimeException e) {
                  // IllegalStateException from the guards is also caught here and rethrown through
                  // ErrorWrapper.wrap tagged ho.aq().
                  throw ErrorWrapper.wrap(e, "ho.aq()");
            }
      }

      /**
       * setArchive1 and setArchive both assign the same field, and either one must run before a
       * loader misses the cache.
       */
      public static void setArchive1(Archive archive) {
            HslColour.archive1 = archive;
      }

      public static void setArchive(Archive archive) {
            HslColour.archive1 = archive;
      }

      /**
       * Same cache, fetch, parse, convert and store flow as loadEquipment; its check value does
       * not trip HslMix_read's terminator test.
       */
      public static HslColour load(int id) {
            HslColour cached = (HslColour)LruCache.find(HslColour.cache, id);
            if(cached != null) {
                  return cached;
            } else {
                  byte[] data = HslColour.archive1.getFile(1, id, (byte) 0);
                  HslColour colour = new HslColour();
                  if(data != null) {
                        HslMix_read(colour, new ByteBuffer2(data), id, -1762730175);
                  }

                  colour.decodeAt((short) -7340);
                  HslColour.cache.put(colour, id);
                  return colour;
            }
      }

      public void HslMix_read2(ByteBuffer2 buffer, int id) {
            // Parses into this with check 1517946924, which is not the value that makes
            // HslMix_read throw.
            HslMix_read(this, buffer, id, 1517946924);
      }

      /**
       * Same flow as loadEquipment, but when check is -1791613644 or above it throws
       * IllegalStateException on a cache hit or when file bytes exist. That exception is caught
       * below and rethrown wrapped with tag ho.aw().
       */
      public static HslColour loadEquipment2(int id, int check) {
            try {
                  HslColour cached = (HslColour)LruCache.find(HslColour.cache, id);
                  if(cached != null) {
                        if(check >= -1791613644) {
                              throw new IllegalStateException();
                        }

                        return cached;
                  } else {
                        byte[] data = HslColour.archive1.getFile(1, id, (byte) 0);
                        HslColour colour = new HslColour();
                        if(data != null) {
                              if(check >= -1791613644) {
                                    throw new IllegalStateException();
                              }

                              HslMix_read(colour, new ByteBuffer2(data), id, 1301824210);
                        }

                        colour.decodeAt((short) 13116);
                        HslColour.cache.put(colour, id);
                        return colour;
                  }
            } catch(RuntimeException e) {
                  throw ErrorWrapper.wrap(e, "ho.aw()");
            }
      }

      /**
       * HslMix_readQuiet, decode, decodeFrom and read run the same terminator loop with positive
       * payload checks and no exception wrapping; they differ only in the constant arguments they
       * pass.
       */
      public void HslMix_readQuiet(ByteBuffer2 buffer, int id) {
            while(true) {
                  int opcode = buffer.readUnsignedByte((byte) -69);
                  if(opcode == 0) {
                        break;
                  }

                  HslMix_readLoop(this, buffer, opcode, id, (byte) 92);
            }

      }

      public void decode(ByteBuffer2 buffer, int id) {
            while(true) {
                  int opcode = buffer.readUnsignedByte((byte) -95);
                  if(opcode == 0) {
                        break;
                  }

                  HslMix_readLoop(this, buffer, opcode, id, (byte) 92);
            }

      }

      public void decodeFrom(ByteBuffer2 buffer, int id) {
            while(true) {
                  int opcode = buffer.readUnsignedByte((byte) -105);
                  if(opcode == 0) {
                        break;
                  }

                  HslMix_readLoop(this, buffer, opcode, id, (byte) 12);
            }

      }

      public void read(ByteBuffer2 buffer, int id) {
            while(true) {
                  int opcode = buffer.readUnsignedByte((byte) -6);
                  if(opcode == 0) {
                        break;
                  }

                  HslMix_readLoop(this, buffer, opcode, id, (byte) 76);
            }

      }

      /**
       * Follows the same rule as HslMix_readLoop.
       */
      void readEntry(ByteBuffer2 buffer, int opcode, int id, byte check) {
            try {
                  if(opcode == 1) {
                        if(check <= 0) {
                              return;
                        }

                        this.variant = buffer.readMediumUnsigned(-1045806946) * 874278703;
                  }
            } catch(RuntimeException e) {
                  // Uses the same tag, ho.ap(), as HslMix_readLoop, so wrapped errors from the two
                  // cannot be told apart by tag.
                  throw ErrorWrapper.wrap(e, "ho.ap()");
            }

      }
}
