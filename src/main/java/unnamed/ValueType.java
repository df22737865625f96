/*
 * Describes four value types, INTEGER, STRING, ENTITY and LONG, each pairing a Java class with a
 * BufferCodec, and sends encoding and decoding through them. Writers look up a codec by the exact
 * runtime class of the value, and decodeValue reads with the codec of a chosen type. The class
 * also hosts unrelated static helpers: a definition loader that shares ObjectDefinition4's cache,
 * bitmap styling, sound queuing, actor motion and a client flag.
 */
package unnamed;

public class ValueType implements IndexedValue {
  static final int MASK_A = 171;
  static final int MASK_B = 20;
  static final int MASK_C = 102;

  /**
   * code and width hold the constructor arguments each multiplied by a constant in wrapping int
   * arithmetic, so the raw fields are not the plain numbers.
   */
  public final int code;
  public final int width;
  public final Class valueClass;
  final BufferCodec codec;

  public static final ValueType LONG;
  /**
   * INTEGER is set by its field initializer, which runs before the static block sets the other
   * three because static initializers run in source order.
   */
  public static final ValueType INTEGER = new ValueType(0, 0, Integer.class, new IntegerCodec());
  public static final ValueType STRING;
  static final ValueType ENTITY;

  static {
    LONG = new ValueType(3, 1, Long.class, new LongCodec());
    STRING = new ValueType(1, 2, String.class, new StringValueCodec());
    ENTITY = new ValueType(2, 5, TypedList.class, new StateCodec());
  }

  ValueType(int code, int width, Class valueClass, BufferCodec codec) {
    this.code = 1957362655 * code;
    this.width = 895155825 * width;
    this.valueClass = valueClass;
    this.codec = codec;
  }

  public static ValueType[] valuesArray() {
    // Each call builds a new array in the order LONG, STRING, ENTITY, INTEGER, so a caller may
    // change it without affecting others.
    return new ValueType[] {LONG, STRING, ENTITY, INTEGER};
  }

  public static ValueType[] valuesCopy() {
    return new ValueType[] {LONG, STRING, ENTITY, INTEGER};
  }

  public static ValueType[] allValues() {
    return new ValueType[] {LONG, STRING, ENTITY, INTEGER};
  }

  public static ValueType findByClass(Class type, int mode) {
    try {
      ValueType[] types = ValueType.valuesAt(-1415623497);
      for (int i = 0; i < types.length; ++i) {
        // Passing 331873649 as mode throws IllegalStateException before any comparison.
        if (mode == 331873649) {
          throw new IllegalStateException();
        }
        ValueType candidate = types[i];
        // Matching is by class identity, so only exactly Long, String, TypedList or Integer
        // matches; a subclass or an unlisted class gives null. Example: Integer.class returns
        // INTEGER on the fourth probe.
        if (candidate.valueClass == type) return candidate;
      }

      return null;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.ac(" + ')');
    }
  }

  public static void encodeObject(Object value, ByteBuffer2 buffer, byte mode) {
    try {
      // A null value fails at getClass before any lookup.
      codecFor(value.getClass(), 572903098).writeValue(value, buffer, 1264095929);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.ap(" + ')');
    }
  }

  public static void writeEntry(Object value, ByteBuffer2 buffer) {
    codecFor(value.getClass(), 572903098).writeValue(value, buffer, 1317186626);
  }

  static BufferCodec codecFor(Class type, int mode) {
    try {
      ValueType found = findByClass(type, 1023475214);
      // Every caller in this document passes 572903098, so an unmatched class ends in
      // IllegalArgumentException, which the catch rewraps.
      if (found == null) {
        if (mode != 572903098) {
          throw new IllegalStateException();
        }

        throw new IllegalArgumentException();
      } else {
        return found.codec;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.aq(" + ')');
    }
  }

  public static void writeTagged(Object value, ByteBuffer2 buffer) {
    codecFor(value.getClass(), 572903098).writeValue(value, buffer, 1386860523);
  }

  public static void writeRaw(Object value, ByteBuffer2 buffer) {
    codecFor(value.getClass(), 572903098).writeValue(value, buffer, 320019979);
  }

  public static ValueType findType(Class type) {
    ValueType[] types = ValueType.valuesAt(-1415256002);
    for (int i = 0; i < types.length; ++i) {
      ValueType candidate = types[i];
      if (candidate.valueClass == type) return candidate;
    }

    return null;
  }

  public static int readCount(TextLayout layout) {
    return layout.scrollOffset * -844853662;
  }

  public static void writeValue(Object value, ByteBuffer2 buffer) {
    codecFor(value.getClass(), 572903098).writeValue(value, buffer, 1919231171);
  }

  public static ValueType findTypeOf(Class type) {
    ValueType[] types = ValueType.valuesAt(-1909062641);
    for (int i = 0; i < types.length; ++i) {
      ValueType candidate = types[i];
      if (candidate.valueClass == type) return candidate;
    }

    return null;
  }

  /**
   * Steps run in a fixed order: flips, then padding by the border width, then outline passes, then
   * the shadow. A border width of 2 pads by 2 and runs two outline passes, with 1 and then
   * 16777215. Width 1 runs only the first pass, and zero or less adds no padding or outline.
   */
  public static void applyStyle(ArrayUtil style, Bitmap bitmap) {
    if (style.mirrorX) bitmap.flipHorizontally();
    if (style.mirrorY) bitmap.flipVertically();
    if (style.borderWidth * 338791089 > 0) SpriteOps.pad(bitmap, 338791089 * style.borderWidth);
    if (style.borderWidth * 338791089 >= 1) Bitmap.outline(bitmap, 1);
    if (style.borderWidth * 338791089 >= 2) Bitmap.outline(bitmap, 16777215);
    if (-1702138187 * style.shadowColor != 0) bitmap.shadow(-1702138187 * style.shadowColor);
  }

  /**
   * Both getId overloads derive their result from the width field rather than from code.
   */
  @Override
  public int getId(int mode) {
    try {
      return this.width * -678886767;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.af(" + ')');
    }
  }

  @Override
  public int getId() {
    return this.width * 1324806518;
  }

  public Object decodeValue(ByteBuffer2 buffer, int mode) {
    try {
      return this.codec.readItem(buffer, -944661961);
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.ao(" + ')');
    }
  }

  public Object readValue(ByteBuffer2 buffer) {
    return this.codec.readItem(buffer, -568992664);
  }

  public static ValueType[] valuesAt(int mode) {
    try {
      return new ValueType[] {LONG, STRING, ENTITY, INTEGER};
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.at(" + ')');
    }
  }

  public static void setOffset(Object value, ByteBuffer2 buf) {
    codecFor(value.getClass(), 572903098).writeValue(value, buf, 1320061996);
  }

  /**
   * Follows the same flow as ObjectDefinition4.loadDefinition and shares its cache. Mode must be 0
   * whenever the archive returns data; otherwise IllegalStateException is thrown before decoding
   * and nothing is cached.
   */
  public static ObjectDefinition4 loadDefinition(int id, byte mode) {
    try {
      ObjectDefinition4 cached = (ObjectDefinition4) LruCache.lookup(ObjectDefinition4.cache, id);
      if (null != cached) {
        return cached;
      } else {
        byte[] data = EntryComparator3.archive.getFile(39, id, (byte) 0);
        ObjectDefinition4 def = new ObjectDefinition4();
        if (null != data) {
          if (mode != 0) {
            throw new IllegalStateException();
          }

          ObjectDefinition4.decodeInto(def, new ByteBuffer2(data), -2042863488);
        }

        ObjectDefinition4.finish(def, (byte) -124);
        ObjectDefinition4.cache.put(def, id);
        return def;
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.aw(" + ')');
    }
  }

  static void queueIfEnabled(int id, int amount, int extra, byte mode) {
    try {
      // A sound is queued only when the volume check is non-zero, amount is non-zero and
      // RenderQueue.count times its constant is under 50. Once the volume check passes, mode must
      // exceed 7.
      if (Dispatcher.preferences.getSoundEffectVolumeCheck(-1968910673) != 0) {
        if (mode <= 7) {
          throw new IllegalStateException();
        }
        if (amount != 0) {
          if (mode <= 7) {
            throw new IllegalStateException();
          }
          if (RenderQueue.count * -921638467 < 50) {
            EntropySource.queueSound(-1, id, 0, 0, 0, 0, amount, extra, false, 60502392);
          }
        }
      }
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.ac(" + ')');
    }
  }

  public static boolean testMask(ModeFlags flags, boolean first, boolean second, boolean third) {
    return flags.testFlagsByte(flags.maskS * -2029866325, first, second, third, (byte) -91);
  }

  public static void moveRelative(OriginPosition target, int x, int y, int z) {
    // Converts x and y into offsets from the target's origin before moveTo; z is passed unchanged.
    target.moveTo(x - 374436675 * target.originX, y - -1744213549 * target.originY, z, 625154389);
  }

  static final void updateMotion(Actor2 actor, byte mode) {
    try {
      // remaining is at least 1, so the divisions below never divide by zero, and once the end
      // cycle has passed the actor covers the whole gap in one step. Example: a gap of 300 with 3
      // cycles left moves 100 now, while a gap of 10 over 3 cycles truncates to 3.
      int remaining = Math.max(1, -498749091 * actor.moveEndCycle - client.cycle * -1422845267);
      int targetX = -1735353728 * actor.targetTileX + 1283096512 * actor.size;
      int targetY = actor.targetTileY * 718593408 + actor.size * 1283096512;
      actor.x += 1432857453 * ((targetX - 303437413 * actor.x) / remaining);
      actor.y += (targetY - -1160761169 * actor.y) / remaining * 1638475343;
      // Each call resets stepCounter and snaps facing to the target facing.
      actor.stepCounter = 0;
      actor.facing = 676566421 * actor.targetFacing;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.ie(" + ')');
    }
  }

  static void setSpecial(boolean enabled, int mode) {
    try {
      client.specialMode = enabled;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wv.pu(" + ')');
    }
  }
}
