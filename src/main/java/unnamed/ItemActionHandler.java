/*
 * Converts palette entries into colours with the top eight bits set and, as a Tickable, reports an
 * item's extended varcs. getItemColor looks up an HSL entry and takes its colour from one of four
 * sources: cached HSL components, a size measured from flags, a passthrough for one colorId, or
 * the entry's own HSL fields. The result is mapped through MidiSynthesizer.mapControllerValue and
 * Rasterizer2.colorPalette. reset, onStart and setLevel each queue a ChangeMessage holding the
 * item and its varcs on the client state list, but only when varcs is present. copyScrollState
 * copies one menu entry into a fresh scroll state object.
 */
package unnamed;

final class ItemActionHandler implements Tickable {

    static int colorTable[][];
    static final int OPTION_SLOT_A = 4;
    static final int OPTION_SLOT_B = 107;
    static final int OPTION_SLOT_C = 1;
    static final int OPTION_SLOT_D = 100;
    static final int COLOR_LEVELS = 256;

    /**
     * The item whose extended varcs are sent, set once in the constructor.
     */
    final ArrayUtil item;

    ItemActionHandler(ArrayUtil item) {
        this.item = item;
    }

    /**
     * Returns paletteIndex unchanged when no HSL entry exists or when its colorId equals 16711935.
     * Any other entry yields a palette colour. A guard other than 8 throws IllegalStateException
     * at the first check reached.
     */
    static int getItemColor(int paletteID, int paletteIndex, byte guard) {
        try {
            HslColor hsl = client.getHslColor(paletteID, (byte) 106);
            if (null == hsl) {
                if (guard != 8) {
                    throw new IllegalStateException();
                }
                return paletteIndex;
            } else {
                int hue;
                int saturation;
                int lightness;
                // Sources are tried in order: a non-negative sourceColor, then non-negative flags,
                // then the colorId comparison, then the entry's direct HSL fields.
                if (hsl.sourceColor * -508032111 >= 0) {
                    if (guard != 8) {
                        throw new IllegalStateException();
                    }
                    hue = hsl.hueCache * -1920400379;
                    saturation = -1225515633 * hsl.saturationCache;
                    lightness = hsl.lightnessCache * -2144453435;
                    // Each lightness threshold passed halves saturation again. Lightness 200
                    // passes 179 and 192, turning saturation 128 into 32, and lightness above 243
                    // divides it by 16 in all.
                    if (lightness > 179) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    if (lightness > 192) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    if (lightness > 217) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    if (lightness > 243) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    // Packs hue/4 from bit 10 up, saturation/32 into bits 7 to 9 and lightness/2
                    // into bits 0 to 6; the fields stay apart while saturation and lightness are
                    // below 256. Example: hue 100, saturation 64, lightness 100 gives 25600 + 256
                    // + 50 = 25906.
                    int packedHsl = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
                    int color = MidiSynthesizer.mapControllerValue(packedHsl, 96, 2099265524);
                    // ORing with -16777216 sets the top eight bits of the palette colour.
                    return Rasterizer2.colorPalette[color] | -16777216;
                } else if (hsl.flags * -1374821783 >= 0) {
                    if (guard != 8) {
                        throw new IllegalStateException();
                    }
                    // Here the value comes from measureSize on the flags instead of from packed
                    // HSL, then goes through the same mapping and palette lookup.
                    int color = PriorityLevel.bouncyCastleProvider.measureSize(-1374821783 * hsl.flags, (byte) -22);
                    color = MidiSynthesizer.mapControllerValue(color, 96, 1272136335);
                    return Rasterizer2.colorPalette[color] | -16777216;
                } else if (hsl.colorId * 649927031 == 16711935) {
                    return paletteIndex;
                } else {
                    hue = hsl.hue * -1017066937;
                    saturation = 788249135 * hsl.saturation;
                    lightness = hsl.lightness * -933745785;
                    if (lightness > 179) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    if (lightness > 192) {
                        saturation /= 2;
                    }

                    if (lightness > 217) {
                        if (guard != 8) {
                            throw new IllegalStateException();
                        }
                        saturation /= 2;
                    }

                    if (lightness > 243) {
                        saturation /= 2;
                    }

                    int packedHsl = (hue / 4 << 10) + (saturation / 32 << 7) + lightness / 2;
                    int color = MidiSynthesizer.mapControllerValue(packedHsl, 96, 1396873328);
                    return Rasterizer2.colorPalette[color] | -16777216;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dq.af(" + ')');
        }
    }

    @Override
    public void reset() {
        // getExtended is called once for the null check and again for the payload, so the sent
        // array comes from the second call.
        if ( item.getExtended((byte) -127).varcs != null) {
            ChangeMessage message = new ChangeMessage();
            message.setSession(item, 1636282704);
            message.setPayload(item.getExtended((byte) -91).varcs, 250490142);
            StringSetting.getClientState(1487447483).addLastNode(message);
        }
    }

    @Override
    public void onStart() {
        // Queues the same kind of message as reset, under the same non-null condition.
        if ( item.getExtended((byte) -115).varcs != null) {
            ChangeMessage message = new ChangeMessage();
            message.setSession(item, 608779359);
            message.setPayload(item.getExtended((byte) -128).varcs, 418669476);
            StringSetting.getClientState(2014129969).addLastNode(message);
        }
    }

    @Override
    public void setLevel(short guard) {
        try {
            if ( item.getExtended((byte) -68).varcs != null) {
                // With varcs present, guard 3175 throws before anything is queued, and the catch
                // rewraps it.
                if (guard == 3175) {
                    throw new IllegalStateException();
                }
                ChangeMessage message = new ChangeMessage();
                message.setSession(item, 1288457013);
                message.setPayload(item.getExtended((byte) -34).varcs, 638776674);
                StringSetting.getClientState(1316932808).addLastNode(message);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dq.af(" + ')');
        }
    }

    /**
     * Replaces scrollState with a new object and copies menu entry index from the client's menu
     * into it. An index outside the arrays is wrapped and rethrown, leaving the new, partly filled
     * state in place.
     */
    static void copyScrollState(int index, int unused) {
        try {
            ModelRenderer2.scrollState = new BitRangeUtil();
            // The reset runs after the new object is installed, so anything it does to
            // ModelRenderer2.scrollState affects the fresh instance before the fields are copied
            // in.
            client.resetScrollState(-1);
            ModelRenderer2.scrollState.x = -1301563753 * client.menu.param0s[index];
            ModelRenderer2.scrollState.y = 743963599 * client.menu.param1s[index];
            ModelRenderer2.scrollState.width = 649376781 * client.menu.types[index];
            ModelRenderer2.scrollState.height = 324465221 * client.menu.identifiers[index];
            ModelRenderer2.scrollState.speed = -1573743069 * client.menu.itemIds[index];
            ModelRenderer2.scrollState.mode = client.menu.options[index];
            ModelRenderer2.scrollState.flag = client.menu.forceLeftClick[index];
            ModelRenderer2.scrollState.step = client.menu.worldViewIds[index] * -1746117049;
            ModelRenderer2.scrollState.label = client.menu.targets[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dq.nn(" + ')');
        }
    }
}
