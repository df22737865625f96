/*
 * Holds static arithmetic helpers: float and shifted-integer two-by-two products, a reciprocal
 * curve, HSL to packed RGB conversion, form-style URL escaping and sign-adjusted division, plus a
 * script opcode handler and a music volume setter. The arithmetic keeps no state; runScriptOp
 * moves the shared script stack counter, and setMasterVolume reads and writes the preferences held
 * by Dispatcher. The larger methods catch RuntimeException and rethrow what ErrorWrapper.wrap
 * returns with a short tag. Several take an extra number that makes them throw
 * IllegalStateException when it falls outside a fixed range.
 */
package unnamed;

public class ColorMath {

    public static final int FACTOR_A = 29;
    public static final int FACTOR_B = 2;

    /**
     * Returns a*c - d*b, the determinant of rows (a, b) and (d, c); crossFloatC and crossFloatF
     * compute the same, while crossFloatB, D and E use the opposite order b*c - a*d.
     */
    static final float crossFloatA(float a, float b, float c, float d) {
        return a * c - d * b;
    }

     /**
      * Since >> binds looser than +, the whole sum is shifted, dropping 16 fractional bits: a=256,
      * c=512, b=d=0 gives 131072 >> 16 = 2. The int products wrap before the shift, so 65536 *
      * 65536 already becomes 0. dotShiftB and dotShiftC are identical.
      */
     static final int dotShiftA(int a, int b, int c, int d) {
        return a * c + b * d >> 16;
    }

     static final int dotShiftB(int a, int b, int c, int d) {
        return a * c + b * d >> 16;
    }

     static final int dotShiftC(int a, int b, int c, int d) {
        return a * c + b * d >> 16;
    }

     /**
      * The arithmetic shift rounds toward negative infinity, so a difference of -1 yields -1, not
      * 0; crossShiftB to D are identical.
      */
     static final int crossShiftA(int a, int b, int c, int d) {
        return (b * c - a * d) >> 16;
    }

     static final int crossShiftB(int a, int b, int c, int d) {
        return (b * c - a * d) >> 16;
    }

     static final int crossShiftC(int a, int b, int c, int d) {
        return (b * c - a * d) >> 16;
    }

     static final int crossShiftD(int a, int b, int c, int d) {
        return (b * c - a * d) >> 16;
    }

    /**
     * Has a pole at f = 75, where the divisor is +0.0 and the result is positive infinity. For f =
     * 225 the divisor is about 151.51, giving roughly 1.0100503 + 0.995 ≈ 2.005; any f below 75
     * gives a result under 1.0100503. gammaCurveB to D are identical.
     */
    static final float gammaCurveA(float f) {
        return 1.0100503F + 150.75377F / ((f - 75.0F) * 1.0100503F);
    }

    static final float crossFloatB(float a, float b, float c, float d) {
        return b * c - a * d;
    }

    static final float crossFloatC(float a, float b, float c, float d) {
        return a * c - d * b;
    }

    static final float crossFloatD(float a, float b, float c, float d) {
        return b * c - a * d;
    }

    static final float gammaCurveB(float f) {
        return 1.0100503F + 150.75377F / ((f - 75.0F) * 1.0100503F);
    }

    static final float gammaCurveC(float f) {
        return 1.0100503F + 150.75377F / ((f - 75.0F) * 1.0100503F);
    }

    /**
     * Returns 0xRRGGBB, with hue taken as a fraction of a turn. Zero saturation skips the ramps
     * and gives grey: lightness 0.5 yields 128 per channel, 0x808080.
     */
    public static final int hslToRgb(double hue, double saturation, double lightness) {
        try {
            double R_;
            double G_;
            double B_;
            if (saturation == 0.0D) {
                R_ = B_ = G_ = lightness;
            } else {

                double tmpA;
                // tmpA is the peak channel value and tmpB the floor: with lightness 0.75 and
                // saturation 1, tmpA = 0.75 + 1 - 0.75 = 1.0 and tmpB = 1.5 - 1.0 = 0.5.
                if (lightness < 0.5D) {
                    tmpA = lightness * (saturation + 1.0D);
                } else {
                    tmpA = lightness + saturation - lightness * saturation;
                }

                double tmpB = lightness * 2.0D - tmpA;

                // each channel samples the hue a third of the wheel apart
                double Tc;

                Tc = hue  + (3.0/9.0);
                // Only positions above 1 wrap; an unwrapped 1.0 still reads tmpB in the ramp
                // below.
                if (Tc > 1.0) Tc -= 1.0;

                R_=Tc;

                Tc = hue;

                G_=Tc;

                Tc = hue - (3.0 / 9.0);
                if (Tc < 0.0) Tc += 1.0;

                B_=Tc;


                double red;

                // Each ramp rises linearly from tmpB to tmpA over the first sixth, holds tmpA up
                // to one half, falls back by two thirds and stays at tmpB beyond that; the green
                // and blue blocks repeat it.
                red = tmpB;
                if (R_ * 6.0 < 1.0) {
                    red = tmpB + (tmpA - tmpB) * 6.0 * R_;
                } else if (R_ * 2.0 < 1.0) {
                    red = tmpA;
                } else if (R_ * 3.0 < 2.0) {
                    red = tmpB + 6.0 * ((2.0 / 3.0 - R_) * (tmpA - tmpB));
                }


                double color;

                color = tmpB;
                if (G_ * 6.0 < 1.0) {
                    color = tmpB + G_ * ((tmpA - tmpB) * 6.0);
                } else if (2.0 * G_ < 1.0) {
                    color = tmpA;
                } else if (G_ * 3.0 < 2.0) {
                    color = tmpB + 6.0 * ((2.0 / 3.0 - G_) * (tmpA - tmpB));
                }


                double color2;

                color2 = tmpB;
                if (B_ * 6.0 < 1.0) {
                    color2 = tmpB + B_ * ((tmpA - tmpB) * 6.0);
                } else if (2.0 * B_ < 1.0) {
                    color2 = tmpA;
                } else if (B_ * 3.0 < 2.0) {
                    color2 = tmpB + 6.0 * ((2.0 / 3.0 - B_) * (tmpA - tmpB));
                }

                B_ = color2;
                G_ = color;
                R_ = red;
            }

            // Each channel is scaled by 256, truncated and capped at 255. Hue 0, saturation 1 and lightness 0.25
            // give red 128, so the result is 0x800000.
            int R__ = Math.min((int) (R_ * 256.0D), 255);
            int G__ = Math.min((int) (G_ * 256.0D), 255);
            int B__ = Math.min((int) (B_ * 256.0D), 255);

            // Red fills bits 16 to 23, green 8 to 15 and blue 0 to 7; the 255 cap lets lightness
            // 1.0, which scales to 256, pack as 0xFFFFFF.
            int color3 = B__ + ((R__ << 16) + (G__ << 8));

            return color3;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "jc.af(" + ')');
        }
    }

    static final float gammaCurveD(float f) {
        return 1.0100503F + 150.75377F / ((f - 75.0F) * 1.0100503F);
    }

    static final float crossFloatE(float a, float b, float c, float d) {
        return b * c - a * d;
    }

    /**
     * Letters, digits and . - * _ pass through, a space becomes '+', and any other character
     * becomes '%' plus two uppercase hex digits of the byte CharMapper.mapChar returns. i must
     * stay below 2011880333 or IllegalStateException is thrown; an empty input returns an empty
     * string without that check.
     */
    public static String encodeUrl(CharSequence url, int i) {
        try {
            int length = url.length();
            StringBuilder sb = new StringBuilder(length);

            for (int index = 0; index < length; ++index) {
                if (i >= 2011880333) {
                    throw new IllegalStateException();
                }

                char character = url.charAt(index);
                if (character < 'a' || character > 'z') {
                    if (i >= 2011880333) {
                        throw new IllegalStateException();
                    }

                    if (character < 'A' || character > 'Z') {
                        if (i >= 2011880333) {
                            throw new IllegalStateException();
                        }

                        if (character < '0' || character > '9') {
                            if (i >= 2011880333) {
                                throw new IllegalStateException();
                            }

                            if (character != '.') {
                                if (i >= 2011880333) {
                                    throw new IllegalStateException();
                                }

                                if ('-' != character) {
                                    if (i >= 2011880333) {
                                        throw new IllegalStateException();
                                    }

                                    if (character != '*') {
                                        if (i >= 2011880333) {
                                            throw new IllegalStateException();
                                        }

                                        // An underscore skips this block and reaches the plain
                                        // append at the end of the loop.
                                        if ('_' != character) {
                                            if (' ' == character) {
                                                if (i >= 2011880333) {
                                                    throw new IllegalStateException();
                                                }

                                                sb.append('+');
                                            } else {
                                                byte encodedByte = CharMapper.mapChar(character, 1039343308);
                                                sb.append('%');
                                                // Adding 55 maps nibbles 10 to 15 to 'A' to 'F', and
                                                // adding 48 maps 0 to 9 to digits. Byte 0x2C gives
                                                // %2C, and a negative byte such as -1 gives %FF
                                                // because the mask drops the sign bits.
                                                int highNibble = encodedByte >> 4 & 15;
                                                if (highNibble >= 10) {
                                                    sb.append((char) (highNibble + 55));
                                                } else {
                                                    sb.append((char) (highNibble + 48));
                                                }

                                                int lowNibble = encodedByte & 15;
                                                if (lowNibble >= 10) {
                                                    if (i >= 2011880333) {
                                                        throw new IllegalStateException();
                                                    }

                                                    sb.append((char) (lowNibble + 55));
                                                } else {
                                                    sb.append((char) (lowNibble + 48));
                                                }
                                            }
                                            continue;
                                        }

                                        if (i >= 2011880333) {
                                            throw new IllegalStateException();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                sb.append(character);
            }

            return sb.toString();
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "jc.af(" + ')');
        }
    }

    /**
     * For negative a the sign bit is 1, turning truncating division into flooring for positive b:
     * a=-5, b=4 gives (-4)/4 - 1 = -2, and a=-4 gives (-3)/4 - 1 = -1, while a=7 gives 7/4 = 1. b
     * = 0 raises ArithmeticException, which is wrapped.
     */
    public static int divRoundTowardZero(int a, int b, int dummy) {
        try {
            int signBit = a >>> 31;
            return (a + signBit) / b - signBit;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "jc.as(" + ')');
        }
    }

    /**
     * Construction throws Error, so the class is used through its static members.
     */
    ColorMath() throws Throwable {
        throw new Error();
    }

    /**
     * Operation 7463 returns 1; any other operation returns 2 and changes nothing. For 7463, guard
     * must be 1 or IllegalStateException is thrown. The shared counter Counter.intStackSize is
     * stepped and the ScriptStack.intStack entry at the index derived from it is read.
     * ValueType.setSpecial then gets true when that entry is 1 and false otherwise.
     */
    static int runScriptOp(int operation, ClientScript script, boolean flag, byte guard) {
        try {
            int result;
            if (7463 == operation) {
                if (guard != 1) {
                    throw new IllegalStateException();
                }

                Counter.intStackSize -= 2011880333;
                boolean special;
                if (ScriptStack.intStack[Counter.intStackSize * -1006641339] == 1) {
                    if (guard != 1) {
                        throw new IllegalStateException();
                    }

                    special = true;
                } else {
                    special = false;
                }

                ValueType.setSpecial(special, 321726628);
                result = 1;
            } else {
                result = 2;
            }

            return result;
        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "jc.cp(" + ')');
        }
    }

    /**
     * Clamps to 0..255 (300 becomes 255, -5 becomes 0) and does nothing if that equals the stored
     * music volume. Otherwise guard must exceed 1079944804 or IllegalStateException is thrown
     * before anything changes.
     */
    static final void setMasterVolume(int volume, int guard) {
        try {
            volume = Math.min(Math.max(volume, 0), 255);
            if (volume != ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, 1523939354)) {
                if (guard <= 1079944804) {
                    throw new IllegalStateException();
                }

                // Rising from a stored 0 while Normalizer.isSet holds passes the volume to
                // AngleEntry.queueAll with the shared pool; falling to 0 calls
                // LazyAsset.stopMusic. Both of these clear client.muted, and other changes go to
                // Culling.apply.
                if (ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, -473642277) == 0 && Normalizer.isSet((byte) -41)) {
                    if (guard <= 1079944804) {
                        throw new IllegalStateException();
                    }

                    AngleEntry.queueAll(ArchiveCache.sharedPool, volume, -142611680);
                    client.muted = false;
                } else if (0 == volume) {
                    if (guard <= 1079944804) {
                        throw new IllegalStateException();
                    }

                    LazyAsset.stopMusic(0, 0, (byte) -41);
                    client.muted = false;
                } else {
                    Culling.apply(volume, (byte) -107);
                }

                Dispatcher.preferences.setMusicVolumeIndexed(volume, -120024719);
            }

        } catch (RuntimeException exc) {
            throw ErrorWrapper.wrap(exc, "jc.nq(" + ')');
        }
    }

    static final float crossFloatF(float a, float b, float c, float d) {
        return a * c - d * b;
    }
}
