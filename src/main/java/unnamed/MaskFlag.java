/*
 * Defines thirty-two shared MaskFlag constants, one for each bit of an int. FLAG_ONE through
 * FLAG_1073741824 hold 1 through 2^30, and FLAG_HIGH_BIT holds Integer.MIN_VALUE, the sign bit.
 * Each instance keeps its bit in one final field, and both getId overloads derive their result
 * from that field for the IndexedValue interface. The static initializer builds every constant
 * once. Some constants are public and the rest are package-private.
 */
package unnamed;

public class MaskFlag implements IndexedValue {
  public static final MaskFlag FLAG_ONE;
  public static final MaskFlag FLAG_2;
  public static final MaskFlag FLAG_4;
  public static final MaskFlag FLAG_8;
  static final MaskFlag FLAG_16;
  static final MaskFlag FLAG_32;
  static final MaskFlag FLAG_64;
  static final MaskFlag FLAG_128;
  public static final MaskFlag FLAG_256;
  static final MaskFlag FLAG_512;
  public static final MaskFlag FLAG_1024;
  public static final MaskFlag FLAG_2048;
  static final MaskFlag FLAG_4096;
  static final MaskFlag FLAG_8192;
  static final MaskFlag FLAG_16384;
  static final MaskFlag FLAG_32768;
  public static final MaskFlag FLAG_65536;
  static final MaskFlag FLAG_131072;
  static final MaskFlag FLAG_262144;
  static final MaskFlag FLAG_524288;
  static final MaskFlag FLAG_1048576;
  static final MaskFlag FLAG_2097152;
  static final MaskFlag FLAG_4194304;
  static final MaskFlag FLAG_8388608;
  static final MaskFlag FLAG_16777216;
  public static final MaskFlag FLAG_33554432;
  static final MaskFlag FLAG_67108864;
  public static final MaskFlag FLAG_134217728;
  static final MaskFlag FLAG_268435456;
  public static final MaskFlag FLAG_536870912;
  public static final MaskFlag FLAG_1073741824;
  static final MaskFlag FLAG_HIGH_BIT;
  /**
   * Holds the constructor's bit value multiplied by 817994161 in wrapping int arithmetic, so the
   * raw field does not equal the bit. getId multiplies it by -1462956207 to form its result.
   */
  final int bits;

  static {
    FLAG_ONE = new MaskFlag(1);
    FLAG_2 = new MaskFlag(2);
    FLAG_4 = new MaskFlag(4);
    FLAG_8 = new MaskFlag(8);
    FLAG_16 = new MaskFlag(16);
    FLAG_32 = new MaskFlag(32);
    FLAG_64 = new MaskFlag(64, true);
    FLAG_128 = new MaskFlag(128);
    FLAG_256 = new MaskFlag(256, true);
    FLAG_512 = new MaskFlag(512);
    FLAG_1024 = new MaskFlag(1024);
    FLAG_2048 = new MaskFlag(2048);
    FLAG_4096 = new MaskFlag(4096);
    FLAG_8192 = new MaskFlag(8192);
    FLAG_16384 = new MaskFlag(16384);
    FLAG_32768 = new MaskFlag(32768);
    FLAG_65536 = new MaskFlag(65536);
    FLAG_131072 = new MaskFlag(131072);
    FLAG_262144 = new MaskFlag(262144);
    FLAG_524288 = new MaskFlag(524288);
    FLAG_1048576 = new MaskFlag(1048576);
    FLAG_2097152 = new MaskFlag(2097152);
    FLAG_4194304 = new MaskFlag(4194304);
    FLAG_8388608 = new MaskFlag(8388608);
    FLAG_16777216 = new MaskFlag(16777216);
    FLAG_33554432 = new MaskFlag(33554432);
    FLAG_67108864 = new MaskFlag(67108864, true);
    FLAG_134217728 = new MaskFlag(134217728);
    FLAG_268435456 = new MaskFlag(268435456);
    FLAG_536870912 = new MaskFlag(536870912, true);
    FLAG_1073741824 = new MaskFlag(1073741824, true);
    // This is the only constant with the sign bit set, so its value is negative (-2147483648) even
    // though it is still a single bit.
    FLAG_HIGH_BIT = new MaskFlag(Integer.MIN_VALUE);
  }

  MaskFlag(int bits) {
    this(bits, false);
  }

  /**
   * The one-argument constructor delegates here with false.
   */
  MaskFlag(int bits, boolean secondHalf) {
    this.bits = bits * 817994161;
  }

  /**
   * Any RuntimeException raised here is rethrown through ErrorWrapper.wrap with the tag "wu.af(" +
   * ')'.
   */
  @Override
  public int getId(int mode) {
    try {
      return this.bits * -1462956207;
    } catch (RuntimeException e) {
      throw ErrorWrapper.wrap(e, "wu.af(" + ')');
    }
  }

  /**
   * Returns the same product as getId(int) but without the exception wrapper, so the two overloads
   * agree for every constant.
   */
  @Override
  public int getId() {
    return this.bits * -1462956207;
  }
}
