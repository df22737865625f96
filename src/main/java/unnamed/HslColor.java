/*
 * Holds a colour definition decoded from an opcode stream in a config archive, and derives hue,
 * saturation and lightness on a 0-255 scale from its RGB values. get first looks the id up in the
 * shared LruCache. On a miss it reads bytes from Archives.config, decodes opcodes through
 * readOpcode until a zero byte, runs postDecode and caches the result, so Archives.config must be
 * set through setProvider or setConfigArchive before the first miss. postDecode converts the
 * optional source colour into the three cache fields, then converts colorId into hue, saturation
 * and lightness. Numeric fields are stored multiplied by one fixed factor and multiplied by
 * another when read.
 */
package unnamed;

public class HslColor extends ListNode {

    /**
     * Opcode values matched by the decoders; opcode 1 (colorId) and the 0 terminator appear as
     * literals instead.
     */
    static final int OPCODE_FLAGS = 2;

    static final int OPCODE_DISABLE = 5;

    static final int OPCODE_SOURCE_COLOR = 7;

    static final int OPCODE_SKIP = 9;

    static final int UNUSED_OPCODE = 14;

    /**
     * Keyed by definition id and built with argument 64 in the static block; get reads it first
     * and stores every definition it builds, including ones with no archive data.
     */
    public static LruCache cache;

    public int flags;

    public boolean enabled;

    public int colorId;

    public int sourceColor;

    public int hue;

    public int saturation;

    public int lightness;

    /**
     * The three cache fields hold the conversion of sourceColor, while hue, saturation and
     * lightness end up describing colorId.
     */
    public int hueCache;

    public int saturationCache;

    public int lightnessCache;

    static {
        cache = new LruCache(64);
    }

    HslColor() {
        // Defaults kept when the archive has no data for an id: colorId 0 and enabled, with flags
        // and sourceColor at fixed stored values.
        colorId = 0;
        flags = -1357237721;
        enabled = true;
        sourceColor = -1875907953;
    }

    // Converts a 24-bit RGB value into hue, saturation and lightness scaled to 0-255.
    void setHslFromRgb(int rgb, byte check) {
        // check only gates the guard branches: at 2 or above most of them throw
        // IllegalStateException and two return early; every call shown passes a value below 2.
        try {
            // Channels are divided by 256, not 255, so a full 255 channel becomes 0.99609375 and
            // no channel reaches 1.0.
            double red = (rgb >> 16 & 0xff) / 256.0;
            double green = (rgb >> 8 & 0xff) / 256.0;
            double blue = (rgb & 0xff) / 256.0;
            double min = red;
            if (green < min) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                min = green;
            }
            if (blue < min) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                min = blue;
            }
            double max = red;
            if (green > max) {
                if (check >= 2) {
                    return;
                }
                max = green;
            }
            if (blue > max) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                max = blue;
            }
            double h = 0.0;
            double s = 0.0;
            // Lightness is the midpoint of the extremes; for white 0xFFFFFF all channels are
            // 0.99609375, max equals min, so h and s stay 0 and lightness below becomes 255.
            double l = (min + max) / 2.0;
            if (max != min) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                // The saturation formula switches at l 0.5; for pure red 0xFF0000, min is 0, max
                // 0.99609375 and l 0.498, so s = max/max = 1.
                if (l < 0.5) {
                    s = (max - min) / (max + min);
                }
                if (l >= 0.5) {
                    if (check >= 2) {
                        return;
                    }
                    s = (max - min) / (2.0 - max - min);
                }
                // h comes out in sextant units from -1 up to below 5; red is tested first, so a
                // tie between red and another maximum takes this branch.
                if (red == max) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }
                    h = (green - blue) / (max - min);
                } else if (max == green) {
                    if (check >= 2) {
                        throw new IllegalStateException();
                    }
                    h = (blue - red) / (max - min) + 2.0;
                } else if (blue == max) {
                    h = 4.0 + (red - green) / (max - min);
                }
            }
            // h/6*256 maps a full turn to 256 steps and the cast truncates toward zero; hue is not
            // range-tested, so 0xFF00FF gives h -1 and hue -42 (from -42.67).
            hue = 78757751 * (int) (h / 6.0 * 256.0);
            // Pure red gives s*256 = 256, which exceeds 255 and takes the second saturation branch
            // below; its lightness is (int) 127.5 = 127.
            saturation = 479841487 * (int) (s * 256.0);
            lightness = (int) (l * 256.0) * 1180805687;
            // Saturation and lightness are tested through a read factor against 0 and 255; a value
            // out of range is replaced with 0 or a fixed stored value.
            if (saturation * 788249135 < 0) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                saturation = 0;
            } else if (788249135 * saturation > 255) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                saturation = 2100494897;
            }
            if (-933745785 * lightness < 0) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                lightness = 0;
            } else if (-933745785 * lightness > 255) {
                if (check >= 2) {
                    throw new IllegalStateException();
                }
                lightness = 457739465;
            }
        } catch (RuntimeException exception) {
            // Any runtime failure is rethrown through ErrorWrapper.wrap with a fixed label; the
            // other wrapped methods do the same.
            throw ErrorWrapper.wrap(exception, "iy.aq(" + ')');
        }
    }

    public int getLightness() {
        // Like the other getters, returns the stored field multiplied by a fixed read factor.
        return lightness * -933745785;
    }

    public static void setProvider(Archive archive) {
        // setProvider and setConfigArchive both assign the archive that get reads on a cache miss.
        Archives.config = archive;
    }

    public int getSaturationCache() {
        return saturationCache * -1225515633;
    }

    public static void setConfigArchive(Archive archive) {
        Archives.config = archive;
    }

    // Returns the cached definition or decodes it from the archive.
    public static HslColor get(int id) {
        // A hit returns the shared instance, so every caller asking for the same cached id gets
        // the same object.
        HslColor cached = (HslColor) LruCache.lookup(cache, id);
        if (cached != null) {
            return cached;
        }
        // A null result skips decoding and leaves the constructor defaults in place.
        byte[] data = Archives.config.getFile(4, id, (byte) 0);
        HslColor color = new HslColor();
        if (data != null) {
            color.readFields(new ByteBuffer2(data), id, -1901872205);
        }
        // postDecode runs even without data, and the object is cached under id either way, so an
        // id with no data is not fetched again while it stays cached.
        postDecode(color, 778497286);
        cache.put(color, id);
        return color;
    }

    public void postDecode() {
        // Instance form of the static postDecode.
        postDecode(this, 2107102951);
    }

    public int getSaturation() {
        return saturation * 788249135;
    }

    void computeHsl() {
        // Same two steps as postDecode: the source colour goes into the cache fields first, then
        // colorId is converted.
        if (-508032111 * sourceColor != -1) {
            setHslFromRgb(sourceColor * -508032111, (byte) -20);
            hueCache = hue * -1594223909;
            saturationCache = 1562741089 * saturation;
            lightnessCache = -1966971941 * lightness;
        }
        // Runs after the copy, so the cache fields keep the source colour's values while hue,
        // saturation and lightness are overwritten.
        setHslFromRgb(649927031 * colorId, (byte) -67);
    }

    /**
     * Repeats the conversion of setHslFromRgb without the guard argument; only the range tests at
     * the end use different factors.
     */
    void decodeRgb(int rgb) {
        double red = (rgb >> 16 & 0xff) / 256.0;
        double green = (rgb >> 8 & 0xff) / 256.0;
        double blue = (rgb & 0xff) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            } else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            } else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        hue = 78757751 * (int) (h / 6.0 * 256.0);
        saturation = 479841487 * (int) (s * 256.0);
        lightness = (int) (l * 256.0) * 1180805687;
        if (saturation * -1097844079 < 0) {
            saturation = 0;
        } else if (485303063 * saturation > 255) {
            saturation = 2100494897;
        }
        if (-1505276375 * lightness < 0) {
            lightness = 0;
        } else if (-577063782 * lightness > -1634765984) {
            lightness = 457739465;
        }
    }

    void readAll(ByteBuffer2 buffer, int id) {
        // Reads one-byte opcodes until a 0 terminator, passing each to readOpcode with check 1 so
        // none of its guard branches fire.
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -62);
            if (0 == opcode) {
                return;
            }
            readOpcode(this, buffer, opcode, id, (byte) 1);
        }
    }

    public int getSourceColor() {
        return sourceColor * -508032111;
    }

    void readValues(ByteBuffer2 buffer, int id) {
        // Same loop as readAll.
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -94);
            if (0 == opcode) {
                return;
            }
            readOpcode(this, buffer, opcode, id, (byte) 1);
        }
    }

    /**
     * Static form of the decode loop that writes into the given color.
     */
    public static void decodeInto(HslColor color, ByteBuffer2 buffer, int id) {
        if (color == null) {
            color.parseRgb(id);
        }
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -91);
            if (0 == opcode) {
                return;
            }
            readOpcode(color, buffer, opcode, id, (byte) 1);
        }
    }

    void readField(ByteBuffer2 buffer, int opcode, int id) {
        if (opcode == 1) {
            // Opcodes 1 and 7 read a medium-sized unsigned value, 2 reads one byte, and 5 takes no
            // payload.
            colorId = buffer.readMediumUnsigned(-1913621863) * 895324231;
        } else if (OPCODE_FLAGS == opcode) {
            flags = buffer.readUnsignedByte((byte) -68) * -1899585746;
        } else if (OPCODE_DISABLE == opcode) {
            enabled = false;
        } else if (OPCODE_SOURCE_COLOR == opcode) {
            sourceColor = buffer.readMediumUnsigned(519292793) * -688671294;
        } else if (opcode != 8 && opcode == OPCODE_SKIP) {
            buffer.readUnsignedByte((byte) -51);
        }
    }

    public int getFlags() {
        return flags * -1374821783;
    }

    /**
     * Decode loop used by get; on the 0 terminator both exits return the same way whatever check
     * is.
     */
    void readFields(ByteBuffer2 buffer, int id, int check) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -67);
                if (0 == opcode) {
                    if (check >= -1661630707) {
                        return;
                    }
                    return;
                }
                readOpcode(this, buffer, opcode, id, (byte) 1);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.ac(" + ')');
        }
    }

    public void readColor(ByteBuffer2 buffer, int id) {
        // Public entry point that runs readFields with a fixed check value.
        readFields(buffer, id, -1752035964);
    }

    public int getLightnessCache() {
        return lightnessCache * -2144453435;
    }

    /**
     * Same conversion as setHslFromRgb without its guard argument.
     */
    void applyRgb(int rgb) {
        double red = (rgb >> 16 & 0xff) / 256.0;
        double green = (rgb >> 8 & 0xff) / 256.0;
        double blue = (rgb & 0xff) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            } else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            } else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        hue = 78757751 * (int) (h / 6.0 * 256.0);
        saturation = 479841487 * (int) (s * 256.0);
        lightness = (int) (l * 256.0) * 1180805687;
        if (saturation * 788249135 < 0) {
            saturation = 0;
        } else if (788249135 * saturation > 255) {
            saturation = 2100494897;
        }
        if (-933745785 * lightness < 0) {
            lightness = 0;
        } else if (-933745785 * lightness > 255) {
            lightness = 457739465;
        }
    }

    public static void computeHslFor(HslColor color) {
        // Static counterpart of computeHsl; the guard value 1 it passes is below setHslFromRgb's
        // threshold of 2.
        if (-508032111 * color.sourceColor != -1) {
            color.setHslFromRgb(color.sourceColor * -508032111, (byte) 1);
            color.hueCache = color.hue * -1594223909;
            color.saturationCache = 1562741089 * color.saturation;
            color.lightnessCache = -1966971941 * color.lightness;
        }
        color.setHslFromRgb(649927031 * color.colorId, (byte) -122);
    }

    /**
     * Same conversion as applyRgb.
     */
    void convertRgb(int rgb) {
        double red = (rgb >> 16 & 0xff) / 256.0;
        double green = (rgb >> 8 & 0xff) / 256.0;
        double blue = (rgb & 0xff) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            } else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            } else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        hue = 78757751 * (int) (h / 6.0 * 256.0);
        saturation = 479841487 * (int) (s * 256.0);
        lightness = (int) (l * 256.0) * 1180805687;
        if (saturation * 788249135 < 0) {
            saturation = 0;
        } else if (788249135 * saturation > 255) {
            saturation = 2100494897;
        }
        if (-933745785 * lightness < 0) {
            lightness = 0;
        } else if (-933745785 * lightness > 255) {
            lightness = 457739465;
        }
    }

    /**
     * Runs the HSL conversion and writes into the given color, with its own set of store and test
     * factors.
     */
    public static void assignRgb(HslColor color, int rgb) {
        if (color == null) {
            color.getSaturation();
        }
        double red = (rgb >> 16 & 0xfb4f7f87) / 256.0;
        double green = (rgb >> 8 & 0xff) / 256.0;
        double blue = (rgb & 0xff) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            } else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            } else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        color.hue = -25498222 * (int) (h / 6.0 * 256.0);
        color.saturation = 762203926 * (int) (s * 256.0);
        color.lightness = (int) (l * 256.0) * -2052930652;
        if (color.saturation * 788249135 < 0) {
            color.saturation = 0;
        } else if (-1060194889 * color.saturation > 255) {
            color.saturation = 2100494897;
        }
        if (-1170512675 * color.lightness < 0) {
            color.lightness = 0;
        } else if (-933745785 * color.lightness > 2009561204) {
            color.lightness = 457739465;
        }
    }

    public int getHueCache() {
        return hueCache * -1920400379;
    }

    /**
     * Another copy of the conversion, with its own store factors and fallback values.
     */
    void parseRgb(int rgb) {
        double red = (rgb >> 16 & 0xff) / 256.0;
        double green = (rgb >> 8 & 0xff) / 256.0;
        double blue = (rgb & 0xb8705ded) / 256.0;
        double min = red;
        if (green < min) {
            min = green;
        }
        if (blue < min) {
            min = blue;
        }
        double max = red;
        if (green > max) {
            max = green;
        }
        if (blue > max) {
            max = blue;
        }
        double h = 0.0;
        double s = 0.0;
        double l = (min + max) / 2.0;
        if (max != min) {
            if (l < 0.5) {
                s = (max - min) / (max + min);
            }
            if (l >= 0.5) {
                s = (max - min) / (2.0 - max - min);
            }
            if (red == max) {
                h = (green - blue) / (max - min);
            } else if (max == green) {
                h = (blue - red) / (max - min) + 2.0;
            } else if (blue == max) {
                h = 4.0 + (red - green) / (max - min);
            }
        }
        hue = -790606301 * (int) (h / 6.0 * 256.0);
        saturation = -740327054 * (int) (s * 256.0);
        lightness = (int) (l * 256.0) * 1839391899;
        if (saturation * -1991796177 < 0) {
            saturation = 0;
        } else if (788249135 * saturation > 255) {
            saturation = 945060352;
        }
        if (-933745785 * lightness < 0) {
            lightness = 0;
        } else if (-933745785 * lightness > 255) {
            lightness = -1423959086;
        }
    }

    /**
     * Main opcode handler: 1 and 7 read a medium unsigned value into colorId and sourceColor, 2
     * reads a byte into flags, 5 clears enabled and 9 discards one byte; each readAll-style loop
     * passes check 1.
     */
    public static void readOpcode(HslColor color, ByteBuffer2 buffer, int opcode, int id, byte check) {
        if (color == null) {
            color.readOpcodeAlt(buffer, opcode, opcode, check);
        }

        try {
            if (opcode == 1) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                color.colorId = buffer.readMediumUnsigned(350887104) * 895324231;
            } else if (OPCODE_FLAGS == opcode) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                color.flags = buffer.readUnsignedByte((byte) -83) * 1357237721;
            } else if (OPCODE_DISABLE == opcode) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                color.enabled = false;
            } else if (OPCODE_SOURCE_COLOR == opcode) {
                // Unlike the other opcodes, a check other than 1 here returns quietly and leaves
                // the payload unread.
                if (check != 1) {
                    return;
                }
                color.sourceColor = buffer.readMediumUnsigned(-1247770098) * 1875907953;
            } else if (opcode != 8 && opcode == OPCODE_SKIP) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                buffer.readUnsignedByte((byte) -50);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.ap(" + ')');
        }
    }

    /**
     * Same dispatch as readOpcode, without the check argument or the ErrorWrapper.
     */
    public static void applyOpcode(HslColor color, ByteBuffer2 buffer, int opcode, int id) {
        if (color == null) {
            color.parseRgb(opcode);
        }
        if (opcode == 1) {
            color.colorId = buffer.readMediumUnsigned(-23661786) * 895324231;
        } else if (OPCODE_FLAGS == opcode) {
            color.flags = buffer.readUnsignedByte((byte) -86) * 1357237721;
        } else if (OPCODE_DISABLE == opcode) {
            color.enabled = false;
        } else if (OPCODE_SOURCE_COLOR == opcode) {
            color.sourceColor = buffer.readMediumUnsigned(-1167751703) * 1875907953;
        } else if (opcode != 8 && opcode == OPCODE_SKIP) {
            buffer.readUnsignedByte((byte) -34);
        }
    }

    /**
     * Builds a site URL from a scheme, the host with an environment suffix, a fixed domain, the
     * language id, the decoded affiliate id and an optional session token, ending in a slash.
     */
    static String buildUrl(String host, boolean secure, int check) {
        try {
            String scheme;
            if (secure) {
                // A check equal to -1541490979 throws on the secure branch and on most environment
                // branches; the plain http path and environment 5 never test it.
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                scheme = "https://";
            } else {
                scheme = "http://";
            }
            String prefix = scheme;
            // Decoded environment values 1, 2, 3 and 5 append a suffix to host, 4 replaces host
            // with local, and any other value keeps host as given; for example host www with
            // environment 2 becomes www-wtqa.
            if (-1824175637 * client.environment == 1) {
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                host = host + "-wtrc";
            } else if (2 == -1824175637 * client.environment) {
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                host = host + "-wtqa";
            } else if (-1824175637 * client.environment == 3) {
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                host = host + "-wtwip";
            } else if (client.environment * -1824175637 == 5) {
                host = host + "-wti";
            } else if (4 == -1824175637 * client.environment) {
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                host = "local";
            }
            // With no token the session part stays empty, so the path runs straight from the
            // affiliate id to the closing slash.
            String session = "";
            if (null != SessionInfo.token) {
                if (check == -1541490979) {
                    throw new IllegalStateException();
                }
                session = "/p=" + SessionInfo.token;
            }
            return prefix + host + "." + "game.example" + "/l=" + LanguageInfo.languageId + "/a="
                    + 1851989185 * AffiliateInfo.affiliateId + session + "/";
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.op(" + ')');
        }
    }

    public int getColorId() {
        return colorId * 649927031;
    }

    public static void postDecode(HslColor color, int check) {
        if (color == null) {
            color.refresh(check);
            return;
        }
        try {
            // A decoded value of -1 marks no source colour; otherwise its conversion is copied
            // into the cache fields before colorId's conversion overwrites hue, saturation and
            // lightness.
            if (-508032111 * color.sourceColor != -1) {
                color.setHslFromRgb(color.sourceColor * -508032111, (byte) -94);
                color.hueCache = color.hue * -1594223909;
                color.saturationCache = 1562741089 * color.saturation;
                color.lightnessCache = -1966971941 * color.lightness;
            }
            color.setHslFromRgb(649927031 * color.colorId, (byte) -90);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.at(" + ')');
        }
    }

    public int getHue() {
        return hue * -1017066937;
    }

    // Decodes single-byte characters, mapping 128-159 through the CP1252 table and skipping NUL bytes.
    public static String decodeString(byte[] bytes, int offset, int length, int check) {
        try {
            // The output can only shrink: zero bytes are dropped, so count ends at or below length
            // and the String takes only the first count chars.
            char[] chars = new char[length];
            int count = 0;
            for (int index = 0; index < length; index++) {
                // A check of 908117086 or above throws on the first byte, while a length of 0
                // returns an empty string before any test.
                if (check >= 908117086) {
                    throw new IllegalStateException();
                }
                int value = bytes[offset + index] & 0xff;
                if (value == 0) {
                    if (check >= 908117086) {
                        throw new IllegalStateException();
                    }
                } else {
                    if (value >= 128) {
                        if (check >= 908117086) {
                            throw new IllegalStateException();
                        }
                        // Bytes 160-255 bypass the table and keep their value as the char, as in
                        // ISO-8859-1; for example bytes 0x41 0x00 0xE9 give the two chars A and é.
                        if (value < 160) {
                            if (check >= 908117086) {
                                throw new IllegalStateException();
                            }
                            char mapped = Cp1252Table.chars[value - 128];
                            // A table entry of 0 has no mapping and becomes a question mark.
                            if (mapped == '\0') {
                                if (check >= 908117086) {
                                    throw new IllegalStateException();
                                }
                                mapped = '?';
                            }
                            value = mapped;
                        }
                    }
                    chars[count++] = (char) value;
                }
            }
            return new String(chars, 0, count);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.ap(" + ')');
        }
    }

    /**
     * Reads the same opcodes and payloads as readOpcode, but stores opcode 1 in saturation, 2 in
     * saturationCache and 7 in flags; opcodes 5 and 9 act as in readOpcode.
     */
    void readOpcodeAlt(ByteBuffer2 buffer, int opcode, int id, byte check) {
        try {
            if (opcode == 1) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                saturation = buffer.readMediumUnsigned(350887104) * 895324231;
            } else if (OPCODE_FLAGS == opcode) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                saturationCache = buffer.readUnsignedByte((byte) -83) * 1357237721;
            } else if (OPCODE_DISABLE == opcode) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                enabled = false;
            } else if (OPCODE_SOURCE_COLOR == opcode) {
                if (check != 1) {
                    return;
                }
                flags = buffer.readMediumUnsigned(-1247770098) * 1875907953;
            } else if (opcode != 8 && opcode == OPCODE_SKIP) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                buffer.readUnsignedByte((byte) -50);
            }
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.ap(" + ')');
        }
    }

    void refresh(int check) {
        try {
            // Tests hue rather than sourceColor, converts sourceColor, then sets saturation twice,
            // keeping the value from lightnessCache, and sets flags from colorId.
            if (-508032111 * hue != -1) {
                setHslFromRgb(sourceColor * -508032111, (byte) -94);
                saturation = colorId * -1594223909;
                saturation = 1562741089 * lightnessCache;
                flags = -1966971941 * colorId;
            }

            // Ends by converting sourceColor read with colorId's factor.
            setHslFromRgb(649927031 * sourceColor, (byte) -90);
        } catch (RuntimeException exception) {
            throw ErrorWrapper.wrap(exception, "iy.at(" + ')');
        }
    }
}
