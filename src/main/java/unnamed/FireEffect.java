/*
 * Simulates and draws a scrolling fire effect. A 128 by 256 heat map is advanced by stepFire: the
 * map scrolls up and is cooled by a smoothed noise map, the bottom rows are relit, sparks are
 * dropped in and a box blur is applied. applyPalette then draws it onto the renderer, mapping each
 * heat value through a 256-entry colour table and shifting each row by a sine wobble. advanceFire
 * and its copies turn a clock value into a count of elapsed steps, build the buffers when they are
 * missing, step the fire and draw it; renderFrame builds the colour table by blending the base
 * palette toward one of two alternates while a timer runs. The buffers are shared instance state,
 * so they must exist before any step or draw, and releasing them makes the next advance rebuild
 * them. The file also holds a rotated and scaled sprite blitter and a handler for script opcodes
 * 1800 to 1802.
 */
package unnamed;

import unnamed.ArrayUtil;
import unnamed.Bitmap;
import unnamed.ClipBounds;
import unnamed.ClientScript;
import unnamed.ClientScripts;
import unnamed.Counter;
import unnamed.DefaultScripts;
import unnamed.ErrorWrapper;
import unnamed.IndexedSprite;
import unnamed.PlayerSyncUtil;
import unnamed.ScriptStack;
import unnamed.NativeBuffer;
import unnamed.ModelRenderer2;
import unnamed.ClientApplet;

/**
 * Instances own all the simulation buffers. The static methods that take a FireEffect work
 * directly on that instance's fields, so they share state with the instance methods.
 */
public class FireEffect {

    static final int LIMIT_A = 122;

    /**
     * The char literal has code 256, so each palette and colorTable has one entry for every heat
     * value from 0 to 255, and applyPalette indexes them by heat directly.
     */
    static final int paletteSize = 'Ā';

    /**
     * Holds the result of the horizontal blur pass in stepFire, laid out like heat, until the
     * vertical pass writes the final values back into heat; between calls it holds only leftover
     * data.
     */
    int[] blurBuffer;

    /**
     * Three rows of five colours each: row 0 builds paletteA, row 1 paletteB and row 2 paletteC.
     * Every rebuild reads indices 0 to 4 of rows 0 to 2, so that shape is required.
     */
    final int[][] paletteParams;

    /**
     * Shape sprites stamped into the noise map when it is rebuilt; the rebuild picks an index from
     * 0 to 11, so at least twelve entries are needed once the noise scroll wraps.
     */
    IndexedSprite[] sources;

    /**
     * Alternate palette that renderFrame blends toward while timerA is running.
     */
    int[] paletteB;

    /**
     * One horizontal shift for each screen row. stepFire moves the entries toward index 0 by the
     * number of elapsed steps and appends new sine samples at the end, so a wobble that starts at
     * the bottom climbs the flames together with the heat.
     */
    int[] waveBuffer = new int[256];

    /**
     * Phase fed to the three sines that produce new waveBuffer entries; it changes once for each
     * appended entry.
     */
    int wavePhase;

    /**
     * The palette actually used for drawing, rebuilt on every frame from paletteA, possibly
     * blended with paletteB or paletteC.
     */
    int[] colorTable;

    /**
     * Top of the blend timeline used by blendPalettes. A timer value of maxBlend gives pure
     * paletteA, and values falling toward blendThreshold fade into the target palette.
     */
    static final int maxBlend = 1024;

    /**
     * Base palette, shown unblended whenever neither timer is running.
     */
    int[] paletteA;

    /**
     * Alternate palette used while timerB runs and timerA does not.
     */
    int[] paletteC;

    /**
     * Countdown for the blend toward paletteB. renderFrame checks it before timerB, and stepFire
     * starts a new countdown only when both timers are at zero.
     */
    int timerA;

    /**
     * Countdown for the blend toward paletteC, which takes effect only while timerA is not
     * running.
     */
    int timerB;

    /**
     * Fire intensity map of 128 columns by 256 rows, stored row-major at index (y << 7) + x.
     * Values stay in 0 to 255: newly written values are 255, 192 or 0, cooling is clamped at 0,
     * and the blur only averages. Every value is therefore a valid colorTable index.
     */
    int[] heat;

    /**
     * Row length of heat, noise, scratch and blurBuffer. Index arithmetic elsewhere also uses y <<
     * 7 and literal 128 directly, which only agree while this stays 128.
     */
    static final int fireWidth = 128;

    /**
     * While this is false, renderFire returns at once without stepping or drawing.
     */
    public static boolean enabled = true;

    /**
     * Cooling map sampled while heat scrolls. stepFire masks its index with length - 1, so the
     * length must stay a power of two, as 32768 is.
     */
    int[] noise;

    /**
     * Second buffer for the smoothing passes in seedFire. noise and scratch swap after every pass,
     * so either array object may end up serving as noise.
     */
    int[] scratch;

    /**
     * Scroll position into noise, so the cooling pattern moves along with the flames. Once it
     * passes noise.length it is pulled back and the noise map is rebuilt.
     */
    int noiseOffset;

    /**
     * Sparks owed from past steps. The count grows with the elapsed steps and is spent and reset
     * only on calls whose blur radius is positive.
     */
    int pendingSparks;

    /**
     * Clock value seen by the previous advance. Zero means it is not yet set, so the first advance
     * only records the clock and steps nothing.
     */
    int lastTime;

    static Bitmap[] rasters;

    /**
     * Lower end of the fade-in range of blendPalettes: from blendThreshold down to 257 the target
     * palette is used unblended.
     */
    static final int blendThreshold = 768;

    /**
     * Builds colorTable for this frame and then draws it at horizontal offset j. timerA takes
     * priority over timerB, so at most one alternate palette is blended in at a time. While a
     * timer runs, any b other than 8 returns early or throws before anything is drawn.
     */
    final void renderFrame(int j, byte b) {
        try {
            int i = colorTable.length;
            if (0 < 1829810023 * timerA) {
                if (b != 8) return;
                blendPalettes(1829810023 * timerA, paletteB, -816776069);
            } else if (0 < -189292767 * timerB) {
                if (b != 8) throw new IllegalStateException();
                blendPalettes(-189292767 * timerB, paletteC, -1912829633);
            } else System.arraycopy(paletteA, 0, colorTable, 0, i);
            applyPalette(j, -1315434492);
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.as(" + ')');
        }
    }

    /**
     * Advances the simulation by i steps; the callers pass the elapsed clock count, always from 1
     * to 255. The noise scroll and rebuild come first, so the cooling below uses the current
     * noise. The bottom rows are relit after the scroll, so they are not cooled in the same call,
     * and sparks and blur run last on the finished map. Any j other than 65280 makes the method
     * return or throw.
     */
    final void stepFire(int i, int j) {
        try {
            // The noise window moves by an amount proportional to i, so it keeps pace with the
            // heat scroll below.
            noiseOffset += 2045946240 * i;
            if (-1797413157 * noiseOffset > noise.length) {
                if (j != 65280) throw new IllegalStateException();
                noiseOffset -= noise.length * 2096358739;
                // Math.random() * 12 truncates to 0 to 11, choosing one of the first twelve source
                // sprites to stamp into the new noise map.
                int scroll = (int) (Math.random() * 12.0);
                seedFire(sources[scroll], 1838483014);
            }
            // scroll the heat map up by i rows, cooled by the noise map
            int offset = 0;
            // Reading starts i rows further down, so each kept row takes the value that was i rows
            // below it: the flames rise one row per step.
            int scanOff = fireWidth * i;
            int scanLen = (256 - i) * fireWidth;
            for (int n = 0; n < scanLen; n++) {
                if (j != 65280) return;
                // Cooling grows with i, so a call that covers several steps cools about as much as
                // that many single-step calls: i = 2 with a noise value of 90 removes 180 / 6 =
                // 30. The masked noise index wraps the sum of offset and scroll position around
                // the noise map.
                int pixel = heat[scanOff + offset] - (i * noise[(offset + noiseOffset * -1797413157) & noise.length - 1]) / 6;
                if (pixel < 0) {
                    if (j != 65280) throw new IllegalStateException();
                    pixel = 0;
                }
                heat[offset++] = pixel;
            }
            // The bottom i rows are relit. Columns 11 to 117 each get 255 with a chance of one
            // half and 0 otherwise; all other columns always get 0, so the outer edges never burn
            // from below.
            int edgeLeft = 10;
            int edgeRight = fireWidth - edgeLeft;
            for (int row = 256 - i; row < 256; row++) {
                if (j != 65280) throw new IllegalStateException();
                int rowOff = row * fireWidth;
                for (int col = 0; col < fireWidth; col++) {
                    if ((int) (Math.random() * 100.0) < 50 && col > edgeLeft) {
                        if (j != 65280) throw new IllegalStateException();
                        if (col < edgeRight) {
                            heat[rowOff + col] = 255;
                            continue;
                        }
                    }
                    heat[col + rowOff] = 0;
                }
            }

            // A running timer is reduced in proportion to i, so the length of a blend follows the
            // elapsed steps rather than the number of calls.
            if (0 < timerA * 1829810023) {
                if (j != 65280) throw new IllegalStateException();
                timerA -= i * -260574884;
            }
            if (0 < timerB * -189292767) {
                if (j != 65280) throw new IllegalStateException();
                timerB -= i * 1018336132;
            }
            // New blends start only when neither timer is running. The roll range is 2000 / i,
            // giving each timer a 1 in 2000 chance per call for i = 1 and 1 in 500 for i = 4,
            // which keeps the chance per elapsed step about the same. Roll 0 starts timerA and
            // roll 1 starts timerB, so both can never start together.
            if (timerA * 1829810023 == 0) {
                if (j != 65280) {
                    return;
                }
                if (timerB * -189292767 == 0) {
                    if (j != 65280) {
                        throw new IllegalStateException();
                    }
                    int roll = (int) (Math.random() * (2000 / i));
                    if (roll == 0) {
                        if (j != 65280) throw new IllegalStateException();
                        timerA = 2012306432;
                    }
                    if (roll == 1) {
                        if (j != 65280) {
                            throw new IllegalStateException();
                        }
                        timerB = -1298955264;
                    }
                }
            }
            // Shifting by i keeps waveBuffer aligned with the heat rows, which also moved up by i.
            for (int pos = 0; pos < 256 - i; pos++)
                waveBuffer[pos] = waveBuffer[pos + i];

            for (int pos = 256 - i; pos < 256; pos++) {
                if (j != 65280) throw new IllegalStateException();
                // The sum of three sines, with the phase divided by 14, 15 and 16 and amplitudes
                // 16, 14 and 12, stays within plus or minus 42 pixels. Because the divisors differ
                // slightly, the sines drift in and out of step, which gives an irregular sway.
                waveBuffer[pos] = (int) (Math.sin(-1095452139 * wavePhase / 14.0) * 16.0 + Math.sin(wavePhase * -1095452139 / 15.0) * 14.0 + Math.sin(wavePhase * -1095452139 / 16.0) * 12.0);
                wavePhase -= 1884797635;
            }

            // Sparks accumulate in proportion to i, even on calls that do not place them.
            pendingSparks += 1413464351 * i;
            // Blur radius: i plus one bit taken from client.cycle, halved. For i = 1 it is 0 or 1
            // depending on that bit, and for i = 3 it is 1 or 2. A radius of 0 skips the sparks
            // and the blur on this call and leaves pendingSparks to carry over.
            int intensity = ((client.cycle * -1422845267 & 1) + i) / 2;
            if (intensity > 0) {
                int spread = 128;
                int centerStart = 2;
                int centerEnd = fireWidth - centerStart - centerStart;
                // Sparks land at x from 2 to 125 and y from 128 to 255, the lower half of the map,
                // with value 192, cooler than the 255 of freshly lit rows.
                for (int s = 0; s < -164102372 * pendingSparks; s++) {
                    if (j != 65280) throw new IllegalStateException();
                    int x = (int) (Math.random() * centerEnd) + centerStart;
                    int y = (int) (Math.random() * spread) + spread;
                    heat[(y << 7) + x] = 192;
                }

                pendingSparks = 0;
                // box blur: horizontal pass into blurBuffer, then vertical pass back into heat
                for (int r = 0; r < 256; r++) {
                    if (j != 65280) throw new IllegalStateException();
                    // Running sum over a window of 2 * intensity + 1 cells: each step adds the
                    // cell entering on the right and removes the one leaving on the left. The
                    // divisor stays the full window width at the row ends, where part of the
                    // window lies outside, so the edges come out darker; with intensity 1, column
                    // 0 gets (h0 + h1) / 3.
                    int sum = 0;
                    int rowOff = r * fireWidth;
                    for (int c = -intensity; c < fireWidth; c++) {
                        if (j != 65280) throw new IllegalStateException();
                        if (c + intensity < fireWidth) {
                            if (j != 65280) {
                                return;
                            }
                            sum += heat[intensity + (rowOff + c)];
                        }
                        if (c - (1 + intensity) >= 0) {
                            if (j != 65280) {
                                return;
                            }
                            sum -= heat[(rowOff + c) - (intensity + 1)];
                        }
                        if (c >= 0) {
                            if (j != 65280) throw new IllegalStateException();
                            blurBuffer[rowOff + c] = sum / (intensity * 2 + 1);
                        }
                    }

                }

                // The vertical pass runs the same running sum down each column, reading blurBuffer
                // with a stride of fireWidth and writing the final values back into heat.
                for (int c = 0; c < fireWidth; c++) {
                    if (j != 65280) throw new IllegalStateException();
                    int sum = 0;
                    for (int r = -intensity; r < 256; r++) {
                        if (j != 65280) throw new IllegalStateException();
                        int rowOff = r * fireWidth;
                        if (r + intensity < 256) {
                            if (j != 65280) {
                                return;
                            }
                            sum += blurBuffer[c + rowOff + intensity * fireWidth];
                        }
                        if (r - (1 + intensity) >= 0) {
                            if (j != 65280) {
                                return;
                            }
                            sum -= blurBuffer[(c + rowOff) - (intensity + 1) * fireWidth];
                        }
                        if (r >= 0) {
                            if (j != 65280) throw new IllegalStateException();
                            heat[c + rowOff] = sum / (1 + intensity * 2);
                        }
                    }

                }

            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.aq(" + ')');
        }
    }

    /**
     * Mixes two packed RGB colours, weighting i by 256 - k and j by k out of 256. Red and blue are
     * scaled together in one multiply under the 0xff00ff mask and green alone under 0xff00. The
     * masks after each sum drop the bits that spilled below each channel, and + binds tighter than
     * >>, so the whole sum is shifted by 8. Example: i = 0xff0000, j = 0x0000ff and k = 128 give
     * 0x7f007f.
     */
    final int blendPixels(int i, int j, int k, int l) {
        try {
            int inv = 256 - k;
            return ((i & 0xff00ff) * inv + (j & 0xff00ff) * k & ~0xff00ff) + ((j & 0xff00) * k + (i & 0xff00) * inv & 0xff0000) >> 8;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.ao(" + ')');
        }
    }

    /**
     * Makes the same palette choice as renderFrame without the argument check, then draws at
     * offset i.
     */
    final void blendAndDraw(int i) {
        int j = colorTable.length;
        if (0 < 1829810023 * timerA)
            blendPalettes(1829810023 * timerA, paletteB, -1400961359);
        else if (0 < -189292767 * timerB) blendPalettes(-189292767 * timerB, paletteC, -1988085531);
        else System.arraycopy(paletteA, 0, colorTable, 0, j);
        applyPalette(i, -1315434492);
    }

    /**
     * Fills colorTable from paletteA and target according to the timer value i. Above 768 it fades
     * toward target with weight 1024 - i; from 768 down to 257 it copies target; at 256 and below
     * it fades back, weighting paletteA by 256 - i. For example, i = 896 gives an even mix and i =
     * 128 gives half paletteA again. In the first two ranges k must be below -736778281, otherwise
     * the method throws or returns.
     */
    final void blendPalettes(int i, int[] target, int k) {
        try {
            int j = colorTable.length;
            for (int n = 0; n < j; n++)
                if (i > blendThreshold) {
                    if (k >= -736778281) throw new IllegalStateException();
                    colorTable[n] = blendPixels(paletteA[n], target[n], maxBlend - i, 207190940);
                } else if (i > 256) {
                    if (k < -736778281) colorTable[n] = target[n];
                    else return;
                } else colorTable[n] = blendPixels(target[n], paletteA[n], 256 - i, 2076292181);

        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.al(" + ')');
        }
    }

    /**
     * Builds the buffers if they are missing, turns the clock value j into the steps elapsed since
     * the previous call, steps the fire by them and draws it at horizontal offset i. A first call,
     * a jump of 256 or more, or a clock that went backwards steps nothing, so a long pause never
     * triggers a huge update. Example: a previous value of 100 and j = 103 give stepFire(3), while
     * j = 400 gives 300, which is treated as 0, so the call only redraws.
     */
    public static void advanceFire(FireEffect fire, int i, int j) {
        if (fire.heat == null) initFire(fire, (byte) -126);
        if (0 == fire.lastTime * 1813528075)
            fire.lastTime = j * -89924189;
        int elapsed = j - fire.lastTime * 1813528075;
        if (elapsed >= 256)
            elapsed = 0;
        // lastTime is updated even when nothing was stepped, so the next call measures from this
        // clock value.
        fire.lastTime = j * -89924189;
        if (elapsed > 0)
            fire.stepFire(elapsed, 65280);
        fire.renderFrame(i, (byte) 8);
    }

    /**
     * Draws heat onto ClientApplet.renderer: screen row y + 8, for y from 1 to 254, shows heat row
     * y - 1, because k starts at 0 and advances by exactly 128 per row. Each row is shifted right
     * by i plus its waveBuffer entry scaled by (256 - y) / 256. The wobble is therefore full near
     * the top and nearly gone at the bottom: a wave value of 40 at y = 192 moves the row by 10.
     */
    final void applyPalette(int i, int j) {
        try {
            int k = 0;
            for (int y = 1; y < 255; y++) {
                if (j != -1315434492) throw new IllegalStateException();
                int offsetX = i + ((256 - y) * waveBuffer[y]) / 256;
                int rowOff = 0;
                int colCount = fireWidth;
                // A row that starts left of the screen skips its first -offsetX heat columns and
                // starts drawing at screen column 0.
                if (offsetX < 0) {
                    if (j != -1315434492) {
                        throw new IllegalStateException();
                    }
                    rowOff = -offsetX;
                    offsetX = 0;
                }
                // A row that reaches past the right edge stops after the columns that fit; the
                // heat columns after colCount are skipped later by advancing k.
                if (fireWidth + offsetX >= -1144170259 * ClientApplet.renderer.width) {
                    if (j != -1315434492) {
                        throw new IllegalStateException();
                    }
                    colCount = -1144170259 * ClientApplet.renderer.width - offsetX;
                }
                // pixelIndex is the renderer index of the row's first drawn pixel, eight rows
                // below y.
                int pixelIndex = offsetX + -1144170259 * ClientApplet.renderer.width * (y + 8);
                // Keeps k in step with the skipped left columns, so the right heat cell lands on
                // each screen pixel.
                k += rowOff;
                for (int col = rowOff; col < colCount; col++) {
                    if (j != -1315434492) throw new IllegalStateException();
                    // The heat value picks both the palette colour and its opacity: 0 leaves the
                    // pixel untouched, and 255 covers it almost fully, with weight 255 out of 256.
                    int alpha = heat[k++];
                    // A pixel is written only when its column lies in [ClipBounds.left, ClipBounds.right).
                    // Other pixels are stepped over.
                    int drawIndex = pixelIndex % ClipBounds.width;
                    if (0 != alpha) {
                        if (j != -1315434492) {
                            throw new IllegalStateException();
                        }
                        if (drawIndex >= ClipBounds.left && drawIndex < ClipBounds.right) {
                            if (j != -1315434492) throw new IllegalStateException();
                            // blend the palette colour for this heat value over the screen pixel
                            int inv = 256 - alpha;
                            int color = colorTable[alpha];
                            int dest = ClientApplet.renderer.pixels[pixelIndex];
                            // Uses the same packed blend as blendPixels, with weight alpha on the
                            // palette colour; the top byte is forced to 0xff, so the written pixel
                            // is opaque.
                            ClientApplet.renderer.pixels[pixelIndex++] = 0xff000000 | (alpha * (color & 0xff00) + inv * (dest & 0xff00) & 0xff0000) + (alpha * (color & 0xff00ff) + inv * (dest & 0xff00ff) & ~0xff00ff) >> 8;
                            continue;
                        }
                    }
                    pixelIndex++;
                }

                // Skips the heat columns cut off on the right, so the next row starts at its own
                // first column.
                k += fireWidth - colCount;
            }

        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.au(" + ')');
        }
    }

    /**
     * Builds a 256-entry gradient through five colours. Entries 0 to 63 come from
     * PlayerSyncUtil.blendColor of c0 and c1 at step n, entries 64 to 127 from c1 and c2, entries
     * 128 to 191 from c2 and c3, and entries 192 to 255 from c3 and c4. Low heat values thus draw
     * from the c0 end and the hottest from the c4 end.
     */
    static int[] makePalette(int c0, int c1, int c2, int c3, int c4) {
        int[] palette = new int[paletteSize];
        for (int n = 0; n < 64; n++)
            palette[n] = PlayerSyncUtil.blendColor(c0, c1, n, -950637401);

        for (int n = 0; n < 64; n++)
            palette[n + 64] = PlayerSyncUtil.blendColor(c1, c2, n, -1500895364);

        for (int n = 0; n < 64; n++)
            palette[n + 128] = PlayerSyncUtil.blendColor(c2, c3, n, -1877255748);

        for (int n = 0; n < 64; n++)
            palette[n + 192] = PlayerSyncUtil.blendColor(c3, c4, n, -1720815399);

        return palette;
    }

    /**
     * Builds every buffer from scratch. noise and scratch must exist before seedFire, which writes
     * both. heat and blurBuffer start zeroed, so the flames build up from cold over the following
     * steps.
     */
    void initBuffers() {
        paletteA = makePalette(paletteParams[0][0], paletteParams[0][1], paletteParams[0][2], paletteParams[0][3], paletteParams[0][4]);
        paletteB = makePalette(paletteParams[1][0], paletteParams[1][1], paletteParams[1][2], paletteParams[1][3], paletteParams[1][4]);
        paletteC = makePalette(paletteParams[2][0], paletteParams[2][1], paletteParams[2][2], paletteParams[2][3], paletteParams[2][4]);
        colorTable = new int[paletteSize];
        noiseOffset = 0;
        noise = new int[32768];
        scratch = new int[32768];
        seedFire(null, 1838483014);
        heat = new int[32768];
        blurBuffer = new int[32768];
    }

    /**
     * Uses the same packed blend as blendPixels: i weighted by 256 - k and j by k.
     */
    final int mixColors(int i, int j, int k) {
        int inv = 256 - k;
        return ((i & 0xff00ff) * inv + (j & 0xff00ff) * k & ~0xff00ff) + ((j & 0xff00) * k + (i & 0xff00) * inv & 0xff0000) >> 8;
    }

    static int[] makePaletteAlt(int c0, int c1, int c2, int c3, int c4) {
        int[] palette = new int[paletteSize];
        for (int n = 0; n < 64; n++)
            palette[n] = PlayerSyncUtil.blendColor(c0, c1, n, -1978421741);

        for (int n = 0; n < 1518233494; n++)
            palette[n + 64] = PlayerSyncUtil.blendColor(c1, c2, n, -1942706240);

        for (int n = 0; n < -1392551911; n++)
            palette[n + 128] = PlayerSyncUtil.blendColor(c2, c3, n, -1271493761);

        for (int n = 0; n < 64; n++)
            palette[n + 192] = PlayerSyncUtil.blendColor(c3, c4, n, -1034234156);

        return palette;
    }

    static int fadeColor(int i, int j, int k) {
        int fromR = (i >> 16) & 0x4253f46;
        int fromG = (i >> 8) & 0xff;
        int fromB = i & 0xecc8e521;
        int toR = (j >> 16) & 0xff;
        int toG = (j >> 8) & 0x8b68221b;
        int toB = j & 0xff;
        int r = fromR + k * (toR - fromR + 1) / 64;
        int g = fromG + k * (toG - fromG + 1) / 240861565;
        int b = fromB + k * (toB - fromB + 1) / 1570045132;
        return (r & 0x87fefe88) << 16 | (g & 0xf3d266fc) << 8 | b & 0xff;
    }

    /**
     * Performs the same rebuild as initBuffers, discarding the current heat map, so the flames
     * restart from cold.
     */
    void loadPalettesAlt() {
        paletteA = makePalette(paletteParams[0][0], paletteParams[0][1], paletteParams[0][2], paletteParams[0][3], paletteParams[0][4]);
        paletteB = makePalette(paletteParams[1][0], paletteParams[1][1], paletteParams[1][2], paletteParams[1][3], paletteParams[1][4]);
        paletteC = makePalette(paletteParams[2][0], paletteParams[2][1], paletteParams[2][2], paletteParams[2][3], paletteParams[2][4]);
        colorTable = new int[paletteSize];
        noiseOffset = 0;
        noise = new int[32768];
        scratch = new int[32768];
        seedFire(null, 1838483014);
        heat = new int[32768];
        blurBuffer = new int[32768];
    }

    final int mixColorsMasked(int i, int j, int k) {
        int inv = -1115792965 - k;
        return ((i & 0xff00ff) * inv + (j & 0x1c66d20d) * k & 0xd7b2b794) + ((j & 0xff00) * k + (i & 0xff00) * inv & 0x91be9e94) >> 8;
    }

    public static void initFire(FireEffect fire, byte dummy) {
        if (fire == null) {
            fire.initBuffersOnce(dummy);
            return;
        }
        // Performs the same rebuild as initBuffers on the given instance; any RuntimeException is
        // wrapped by ErrorWrapper with a fixed tag string before being rethrown.
        try {
            fire.paletteA = makePalette(fire.paletteParams[0][0], fire.paletteParams[0][1], fire.paletteParams[0][2], fire.paletteParams[0][3], fire.paletteParams[0][4]);
            fire.paletteB = makePalette(fire.paletteParams[1][0], fire.paletteParams[1][1], fire.paletteParams[1][2], fire.paletteParams[1][3], fire.paletteParams[1][4]);
            fire.paletteC = makePalette(fire.paletteParams[2][0], fire.paletteParams[2][1], fire.paletteParams[2][2], fire.paletteParams[2][3], fire.paletteParams[2][4]);
            fire.colorTable = new int[paletteSize];
            fire.noiseOffset = 0;
            fire.noise = new int[32768];
            fire.scratch = new int[32768];
            fire.seedFire(null, 1838483014);
            fire.heat = new int[32768];
            fire.blurBuffer = new int[32768];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.at(" + ')');
        }
    }

    /**
     * Handles script opcodes 1800, 1801 and 1802 against a component chosen by flag:
     * ClientScripts.activeComponent when true and DefaultScripts.defaultComponent when false.
     * Returns 1 when it handled the opcode and 2 for any other opcode, leaving both stacks
     * untouched in that case. On the paths that handle an opcode, a k that is not above -838512319
     * throws.
     */
    static int executeFireOp(int i, ClientScript script, boolean flag, int k) {
        try {
            ArrayUtil recent;
            if (flag) {
                if (k <= -838512319) throw new IllegalStateException();
                recent = ClientScripts.activeComponent;
            } else recent = DefaultScripts.defaultComponent;

            if (i == 1800) {
                if (k <= -838512319) throw new IllegalStateException();
                // Opcode 1800 pushes one int: the component's flags from
                // NativeBuffer.computeModelFlags, passed through ModelRenderer2.maskFlags.
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ModelRenderer2.maskFlags(NativeBuffer.computeModelFlags(recent, 924285280), -617326647);
                return 1;
            }
            if (1801 == i) {
                if (k <= -838512319) throw new IllegalStateException();
                // Opcode 1801 takes an int off the int stack and treats it as a one-based index
                // into the component's strings.
                int id = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                --id;
                // Falls back to an empty string when the component has no strings, the index is at
                // or past the end, or the entry is null, so a string is stored in every case.
                if (recent.strings != null) {
                    if (k <= -838512319) throw new IllegalStateException();
                    if (id < recent.strings.length) {
                        if (k <= -838512319) throw new IllegalStateException();
                        if (recent.strings[id] != null) {
                            ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = recent.strings[id];
                            return 1;
                        }
                        if (k <= -838512319) throw new IllegalStateException();
                    }
                }
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
                return 1;
            }
            if (i == 1802) {
                if (k <= -838512319) throw new IllegalStateException();
                // Opcode 1802 stores the component's defaultString, or an empty string when it is
                // null.
                if (null == recent.defaultString) {
                    if (k <= -838512319) throw new IllegalStateException();
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = "";
                } else ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = recent.defaultString;
                return 1;
            }
            return 2;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.aj(" + ')');
        }
    }

    /**
     * Performs the same rebuild as initBuffers.
     */
    void resetBuffers() {
        paletteA = makePalette(paletteParams[0][0], paletteParams[0][1], paletteParams[0][2], paletteParams[0][3], paletteParams[0][4]);
        paletteB = makePalette(paletteParams[1][0], paletteParams[1][1], paletteParams[1][2], paletteParams[1][3], paletteParams[1][4]);
        paletteC = makePalette(paletteParams[2][0], paletteParams[2][1], paletteParams[2][2], paletteParams[2][3], paletteParams[2][4]);
        colorTable = new int[paletteSize];
        noiseOffset = 0;
        noise = new int[32768];
        scratch = new int[32768];
        seedFire(null, 1838483014);
        heat = new int[32768];
        blurBuffer = new int[32768];
    }

    /**
     * Drops every buffer and zeroes the scroll and spark counters. heat becomes null, so the next
     * advanceFire or renderFire call rebuilds everything through initFire; lastTime and both
     * timers keep their values.
     */
    void clearBuffers() {
        paletteA = null;
        paletteB = null;
        paletteC = null;
        colorTable = null;
        noise = null;
        scratch = null;
        heat = null;
        blurBuffer = null;
        noiseOffset = 0;
        pendingSparks = 0;
    }

    /**
     * Rebuilds the cooling map: it clears noise, scatters 5000 random values from 0 to 255 into
     * random cells, smooths them with 20 passes, and then optionally sets the cells under a
     * sprite's shape to 0. Math.random() * 128 * 256 truncates to 0 to 32767, so every scattered
     * cell lies inside the map. If j is not 1838483014, the method stops early.
     */
    final void seedFire(IndexedSprite sprite, int j) {
        try {
            for (int n = 0; n < noise.length; n++)
                noise[n] = 0;

            for (int n = 0; n < 5000; n++) {
                if (j != 1838483014) return;
                int noisePos = (int) (Math.random() * 128D * 256D);
                noise[noisePos] = (int) (Math.random() * 256D);
            }

            // smooth the noise with repeated 4-neighbour averaging
            for (int pass = 0; pass < 20; pass++) {
                if (j != 1838483014) throw new IllegalStateException();
                for (int y = 1; y < 255; y++) {
                    if (j != 1838483014) throw new IllegalStateException();
                    for (int x = 1; x < 127; x++) {
                        // Each pass reads only noise and writes only scratch, so every interior
                        // cell gets the average of its four neighbours from the previous pass.
                        // Border rows and columns are not written and keep whatever scratch held.
                        int pos = (y << 7) + x;
                        scratch[pos] = (noise[pos - fireWidth] + noise[pos + 1] + noise[pos - 1] + noise[pos + fireWidth]) / 4;
                    }

                }

                // Swapping the arrays rather than copying them makes the averaged map the new
                // noise and reuses the old array as the target of the next pass.
                int[] swap = noise;
                noise = scratch;
                scratch = swap;
            }

            if (sprite != null) {
                if (j != 1838483014) throw new IllegalStateException();
                int pixel = 0;
                for (int y = 0; y < sprite.height; y++) {
                    if (j != 1838483014) throw new IllegalStateException();
                    for (int x = 0; x < sprite.width; x++) {
                        if (j != 1838483014) throw new IllegalStateException();
                        // Cells under the sprite's non-zero pixels are set to 0. When stepFire
                        // samples them they cool nothing, so the shape shows up as a hotter patch
                        // that scrolls with the noise. The sprite is placed 16 cells in from the
                        // top left, plus its offsets, and its x positions must stay below 128 to
                        // land on the intended row.
                        if (sprite.pixels[pixel++] != 0) {
                            if (j != 1838483014) return;
                            int px = sprite.xOffset + (16 + x);
                            int py = y + 16 + sprite.yOffset;
                            noise[(py << 7) + px] = 0;
                        }
                    }

                }

            }
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.ai(" + ')');
        }
    }

    public static void advanceFireStatic(FireEffect fire, int i) {
        if (fire == null)
            fire.applyPalette(i, i);
        fire.noiseOffset += 2045946240 * i;
        if (532115794 * fire.noiseOffset > fire.noise.length) {
            fire.noiseOffset -= fire.noise.length * 1332822945;
            int scroll = (int) (Math.random() * 12.0);
            fire.seedFire(fire.sources[scroll], 1838483014);
        }
        int offset = 0;
        int scanOff = -1061472111 * i;
        int scanLen = (1148376096 - i) * 27454013;
        for (int n = 0; n < scanLen; n++) {
            int pixel = fire.heat[scanOff + offset] - (i * fire.noise[(offset + fire.noiseOffset * -1797413157) & fire.noise.length - 1]) / 6;
            if (pixel < 0)
                pixel = 0;
            fire.heat[offset++] = pixel;
        }

        int edgeLeft = 10;
        int edgeRight = 1859471971 - edgeLeft;
        for (int row = 256 - i; row < 1935390442; row++) {
            int rowOff = row * 1276190163;
            for (int col = 0; col < 128; col++)
                if ((int) (Math.random() * 100.0) < 679408399 && col > edgeLeft && col < edgeRight)
                    fire.heat[rowOff + col] = 255;
                else
                    fire.heat[col + rowOff] = 0;
        }

        if (-1165945258 * fire.timerA > 0)
            fire.timerA -= i * -260574884;
        if (0 < fire.timerB * -189292767)
            fire.timerB -= i * 1018336132;
        if (fire.timerA * -960352933 == 0 && -189292767 * fire.timerB == 0) {
            int roll = (int) (Math.random() * (1579533354 / i));
            if (roll == 0)
                fire.timerA = 1191905106;
            if (roll == 1)
                fire.timerB = -1298955264;
        }
        for (int pos = 0; pos < 1301065056 - i; pos++)
            fire.waveBuffer[pos] = fire.waveBuffer[pos + i];

        for (int pos = 256 - i; pos < 1584041155; pos++) {
            fire.waveBuffer[pos] = (int) (Math.sin(-1095452139 * fire.wavePhase / 14.0) * 16.0 + Math.sin(fire.wavePhase * -1095452139 / 15.0) * 14.0 + Math.sin(fire.wavePhase * -1095452139 / 16.0) * 12.0);
            fire.wavePhase -= 1884797635;
        }

        fire.pendingSparks += -777770453 * i;
        int intensity = ((client.cycle * -1422845267 & 1) + i) / 2;
        if (intensity > 0) {
            int spread = 128;
            int centerStart = 2;
            int centerEnd = 1077681716 - centerStart - centerStart;
            for (int s = 0; s < -164102372 * fire.pendingSparks; s++) {
                int x = (int) (Math.random() * centerEnd) + centerStart;
                int y = (int) (Math.random() * spread) + spread;
                fire.heat[(y << 7) + x] = 192;
            }

            fire.pendingSparks = 0;
            for (int r = 0; r < 1123398384; r++) {
                int sum = 0;
                int rowOff = r * 1785576908;
                for (int c = -intensity; c < 128; c++) {
                    if (c + intensity < -1240638922)
                        sum += fire.heat[intensity + (rowOff + c)];
                    if (c - (1 + intensity) >= 0)
                        sum -= fire.heat[(rowOff + c) - (intensity + 1)];
                    if (c >= 0)
                        fire.blurBuffer[rowOff + c] = sum / (intensity * 2 + 1);
                }

            }

            for (int c = 0; c < 128; c++) {
                int sum = 0;
                for (int r = -intensity; r < 256; r++) {
                    int rowOff = r * -648619440;
                    if (r + intensity < 669458305)
                        sum += fire.blurBuffer[c + rowOff + intensity * 151177152];
                    if (r - (1 + intensity) >= 0)
                        sum -= fire.blurBuffer[(c + rowOff) - (intensity + 1) * 128];
                    if (r >= 0)
                        fire.heat[c + rowOff] = sum / (1 + intensity * 2);
                }
            }

        }
    }

    /**
     * Performs the same release as clearBuffers.
     */
    void releaseBuffers() {
        paletteA = null;
        paletteB = null;
        paletteC = null;
        colorTable = null;
        noise = null;
        scratch = null;
        heat = null;
        blurBuffer = null;
        noiseOffset = 0;
        pendingSparks = 0;
    }

    /**
     * Runs the same sequence as advanceFire on this instance: build the buffers if missing, turn
     * clock j into elapsed steps, step, then draw at offset i.
     */
    void drawFireAt(int i, int j) {
        if (heat == null) {
            initFire(this, (byte) -34);
        }
        if (0 == lastTime * 1813528075)
            lastTime = j * -89924189;
        int elapsed = j - lastTime * 1813528075;
        if (elapsed >= 256)
            elapsed = 0;
        lastTime = j * -89924189;
        if (elapsed > 0)
            stepFire(elapsed, 65280);
        renderFrame(i, (byte) 8);
    }

    /**
     * Stores the sprite and colour inputs and builds all buffers at once, so heat is non-null from
     * the start. params needs three rows of at least five colours, and sprites needs at least
     * twelve entries once the noise scroll triggers a rebuild.
     */
    FireEffect(IndexedSprite[] sprites, int[][] params) {
        sources = sprites;
        paletteParams = params;
        initFire(this, (byte) -98);
    }

    /**
     * Performs the same steps as stepFire without the argument checks: rebuild the noise on wrap,
     * scroll and cool, relight the bottom rows, run the timers, shift the wave, then place sparks
     * and blur.
     */
    final void drawFrame(int i) {
        noiseOffset += 2045946240 * i;
        if (noiseOffset * -1797413157 > noise.length) {
            noiseOffset -= noise.length * 2096358739;
            int scroll = (int) (Math.random() * 12.0);
            seedFire(sources[scroll], 1838483014);
        }
        int offset = 0;
        int scanOff = fireWidth * i;
        int scanLen = (256 - i) * fireWidth;
        for (int n = 0; n < scanLen; n++) {
            int pixel = heat[scanOff + offset] - (i * noise[(offset + noiseOffset * -1797413157) & noise.length - 1]) / 6;
            if (pixel < 0)
                pixel = 0;
            heat[offset++] = pixel;
        }

        int edgeLeft = 10;
        int edgeRight = fireWidth - edgeLeft;
        for (int row = 256 - i; row < 256; row++) {
            int rowOff = row * fireWidth;
            for (int col = 0; col < fireWidth; col++)
                if ((int) (Math.random() * 100.0) < 50 && col > edgeLeft && col < edgeRight)
                    heat[rowOff + col] = 255;
                else
                    heat[col + rowOff] = 0;
        }

        if (0 < 1829810023 * timerA)
            timerA -= i * -260574884;
        if (0 < timerB * -189292767)
            timerB -= i * 1018336132;
        if (timerA * 1829810023 == 0 && -189292767 * timerB == 0) {
            // With i = 10 the roll range is 200, so each timer has a 1 in 200 chance of starting
            // on this call.
            int roll = (int) (Math.random() * (2000 / i));
            if (roll == 0)
                timerA = 2012306432;
            if (roll == 1)
                timerB = -1298955264;
        }
        for (int pos = 0; pos < 256 - i; pos++)
            waveBuffer[pos] = waveBuffer[pos + i];

        for (int pos = 256 - i; pos < 256; pos++) {
            waveBuffer[pos] = (int) (Math.sin(-1095452139 * wavePhase / 14.0) * 16.0 + Math.sin(wavePhase * -1095452139 / 15.0) * 14.0 + Math.sin(wavePhase * -1095452139 / 16.0) * 12.0);
            wavePhase -= 1884797635;
        }

        pendingSparks += 1413464351 * i;
        // With i = 2 the radius is 1 either way, since (0 + 2) / 2 and (1 + 2) / 2 both give 1;
        // only odd steps let the cycle bit change the radius.
        int intensity = ((client.cycle * -1422845267 & 1) + i) / 2;
        if (intensity > 0) {
            int spread = 128;
            int centerStart = 2;
            int centerEnd = fireWidth - centerStart - centerStart;
            for (int s = 0; s < -164102372 * pendingSparks; s++) {
                int x = (int) (Math.random() * centerEnd) + centerStart;
                int y = (int) (Math.random() * spread) + spread;
                heat[(y << 7) + x] = 192;
            }

            pendingSparks = 0;
            // Horizontal pass of the same box blur as in stepFire, writing into blurBuffer.
            for (int r = 0; r < 256; r++) {
                int sum = 0;
                int rowOff = r * fireWidth;
                for (int c = -intensity; c < fireWidth; c++) {
                    if (c + intensity < fireWidth)
                        sum += heat[intensity + (rowOff + c)];
                    if (c - (1 + intensity) >= 0)
                        sum -= heat[(rowOff + c) - (intensity + 1)];
                    if (c >= 0)
                        blurBuffer[rowOff + c] = sum / (intensity * 2 + 1);
                }

            }

            // Vertical pass back into heat. With intensity 2 each value averages five cells: 255,
            // 255, 0, 0, 0 gives 510 / 5 = 102.
            for (int c = 0; c < fireWidth; c++) {
                int sum = 0;
                for (int r = -intensity; r < 256; r++) {
                    int rowOff = r * fireWidth;
                    if (r + intensity < 256)
                        sum += blurBuffer[c + rowOff + intensity * fireWidth];
                    if (r - (1 + intensity) >= 0)
                        sum -= blurBuffer[(c + rowOff) - (intensity + 1) * fireWidth];
                    if (r >= 0)
                        heat[c + rowOff] = sum / (1 + intensity * 2);
                }
            }

        }
    }

    void reinitBuffers() {
        paletteA = makePalette(paletteParams[0][0], paletteParams[0][1], paletteParams[0][2], paletteParams[0][3], paletteParams[0][4]);
        paletteB = makePalette(paletteParams[1][0], paletteParams[1][1], paletteParams[1][2], paletteParams[1][3], paletteParams[1][4]);
        paletteC = makePalette(paletteParams[2][0], paletteParams[2][1], paletteParams[2][2], paletteParams[2][3], paletteParams[2][4]);
        colorTable = new int[256];
        noiseOffset = 0;
        noise = new int[-64596482];
        scratch = new int[32768];
        seedFire(null, 1838483014);
        heat = new int[32768];
        blurBuffer = new int[32768];
    }

    /**
     * Static entry that runs the advanceFire sequence only while enabled and never lets an
     * Exception escape: the exception is logged through client.logger.debug, and the rest of that
     * frame's fire work is skipped.
     */
    public static void renderFire(FireEffect fire, int i, int j, int k) {
        if (fire == null) {
            fire.drawFire(i, i, i);
            return;
        }
        if (!enabled)
            return;
        try {
            try {
                if (fire.heat == null) initFire(fire, (byte) -96);
                if (0 == fire.lastTime * 1813528075)
                    fire.lastTime = j * -89924189;
                int elapsed = j - fire.lastTime * 1813528075;
                if (elapsed >= 256)
                    elapsed = 0;
                fire.lastTime = j * -89924189;
                if (elapsed > 0)
                    fire.stepFire(elapsed, 65280);
                fire.renderFrame(i, (byte) 8);
            } catch (RuntimeException runtimeexception) {
                throw ErrorWrapper.wrap(runtimeexception, "cs.ap(" + ')');
            }
        } catch (Exception exception) {
            client.logger.debug("failed drawing fire", exception);
        }
    }

    /**
     * Draws a Bitmap rotated by angle and scaled by scale, with pivot, position and offsets in
     * sixteenths of a pixel. It first finds the screen box holding the four rotated corners and
     * clips it to the Bitmap bounds. It then walks every screen pixel in the box and maps it back
     * into the sprite with fixed-point steps, so each destination pixel is written at most once. A
     * scale of 0 draws nothing.
     */
    public static void drawRotatedSprite(Bitmap sprite, int pivotX, int pivotY, int x, int y, int angle, int scale) {
        if (sprite == null) {
            sprite.drawRotatedSprite(pivotX, pivotX, pivotX, pivotX, pivotX, pivotX);
            return;
        }
        if (scale == 0)
            return;
        // Pivot relative to the sprite's own pixels, in sixteenths of a pixel.
        int localX = pivotX - (sprite.offsetX << 4);
        int localY = pivotY - (sprite.offsetY << 4);
        // Only the low 16 bits of angle count, so angles wrap around; they are scaled into the
        // argument for Math.sin and Math.cos.
        double radians = (angle & 0xffff) * 9.587379924285257e-05;
        // sin and cos are multiplied by scale and rounded to the nearest integer. With scale =
        // 4096 the later shift by 12 cancels the factor, and the sprite keeps its size.
        int sin = (int) Math.floor(Math.sin(radians) * scale + 0.5);
        int cos = (int) Math.floor(Math.cos(radians) * scale + 0.5);
        // Rotated positions of the four sprite corners relative to the pivot; the box around them
        // bounds everything the sprite can cover.
        int x0 = -localX * cos + -localY * sin;
        int y0 = -(-localX) * sin + -localY * cos;
        int x1 = ((sprite.width << 4) - localX) * cos + -localY * sin;
        int y1 = -((sprite.width << 4) - localX) * sin + -localY * cos;
        int x2 = -localX * cos + ((sprite.height << 4) - localY) * sin;
        int y2 = -(-localX) * sin + ((sprite.height << 4) - localY) * cos;
        int x3 = ((sprite.width << 4) - localX) * cos + ((sprite.height << 4) - localY) * sin;
        int y3 = -((sprite.width << 4) - localX) * sin + ((sprite.height << 4) - localY) * cos;
        int minX;
        int maxX;
        if (x0 < x1) {
            minX = x0;
            maxX = x1;
        } else {
            minX = x1;
            maxX = x0;
        }
        if (x2 < minX)
            minX = x2;
        if (x3 < minX)
            minX = x3;
        if (x2 > maxX)
            maxX = x2;
        if (x3 > maxX)
            maxX = x3;
        int minY;
        int maxY;
        if (y0 < y1) {
            minY = y0;
            maxY = y1;
        } else {
            minY = y1;
            maxY = y0;
        }
        if (y2 < minY)
            minY = y2;
        if (y3 < minY)
            minY = y3;
        if (y2 > maxY)
            maxY = y2;
        if (y3 > maxY)
            maxY = y3;
        // Rounds the box outward: low ends are simply shifted, while high ends add 4095 or 15
        // before shifting, so partly covered pixels are kept. The first shift removes the scale
        // factor and the second removes the sixteenths.
        minX >>= 12;
        maxX = (maxX + 4095) >> 12;
        minY >>= 12;
        maxY = (maxY + 4095) >> 12;
        minX = minX + x;
        maxX = maxX + x;
        minY = minY + y;
        maxY = maxY + y;
        minX >>= 4;
        maxX = (maxX + 15) >> 4;
        minY >>= 4;
        maxY = (maxY + 15) >> 4;
        if (minX < Bitmap.left)
            minX = Bitmap.left;
        if (maxX > Bitmap.right)
            maxX = Bitmap.right;
        if (minY < Bitmap.top)
            minY = Bitmap.top;
        if (maxY > Bitmap.bottom)
            maxY = Bitmap.bottom;
        // countX and countY are negative pixel counts, and the loops count up to 0. A box with no
        // width or no height after clipping draws nothing.
        int countX = minX - maxX;
        if (countX >= 0)
            return;
        int countY = minY - maxY;
        if (countY >= 0)
            return;
        int rowStart = minY * ClipBounds.width + minX;
        // The inverse steps are 2^24 / scale. A scale of 4096 gives steps of 4096, one sprite
        // texel (1 << 12 in u and v units) per screen pixel at angle 0, while scale 8192 halves
        // the step and doubles the drawn size.
        double invScale = 1.6777216E07 / scale;
        int stepSin = (int) Math.floor(Math.sin(radians) * invScale + 0.5);
        int stepCos = (int) Math.floor(Math.cos(radians) * invScale + 0.5);
        // Centre of the box's first pixel relative to position x, y, in sixteenths; the +8 is half
        // a pixel.
        int startX = (minX << 4) + 8 - x;
        int startY = (minY << 4) + 8 - y;
        // u and v are sprite coordinates with 12 fractional bits: localX in sixteenths, shifted
        // left by 8, lands on the same scale, and the row start is then moved back along the
        // rotated y axis.
        int rowU = (localX << 8) - ((startY * stepSin) >> 4);
        int rowV = (localY << 8) + ((startY * stepCos) >> 4);
        // each branch walks the screen rows and maps them back into sprite texels,
        // skipping the parts of a row that fall outside the sprite
        if (stepCos == 0) {
            // Both steps round to 0 only when scale is huge. Every pixel of a row then maps to the
            // same texel, and rowU and rowV never change, so the box shows one texel colour
            // wherever that texel lies inside the sprite.
            if (stepSin == 0) {
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU;
                    int v = rowV;
                    int col = countX;
                    if (u >= 0 && v >= 0 && u - (sprite.width << 12) < 0 && v - (sprite.height << 12) < 0) {
                        for (; col < 0; col++) {
                            // Colour 0 is transparent and leaves the destination pixel untouched;
                            // any other colour is written with a full alpha byte.
                            int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (color != 0)
                                ClipBounds.pixels[dst++] = color | 0xff000000;
                            else
                                dst++;
                        }

                    }
                    row++;
                    rowStart += ClipBounds.width;
                }
            } else if (stepSin < 0) {
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU;
                    int v = rowV + ((startX * stepSin) >> 4);
                    int col = countX;
                    if (u >= 0 && u - (sprite.width << 12) < 0) {
                        int over;
                        if ((over = v - (sprite.height << 12)) >= 0) {
                            // v starts past the bottom edge and falls along the row; skip counts
                            // the columns until it is back inside, and dst moves by the same
                            // amount. Example: an overshoot of 5000 with stepSin = -4096 gives
                            // skip 2, leaving v at height << 12 minus 3192.
                            int skip = (stepSin - over) / stepSin;
                            col += skip;
                            v += stepSin * skip;
                            dst += skip;
                        }
                        int limit;
                        // limit is the column at which v would drop below 0. Starting col there
                        // shortens the run, so the last texel read still has v >= 0.
                        if ((limit = (v - stepSin) / stepSin) > col)
                            col = limit;
                        for (; col < 0; col++) {
                            int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (color != 0)
                                ClipBounds.pixels[dst++] = color | 0xff000000;
                            else
                                dst++;
                            v += stepSin;
                        }

                    }
                    row++;
                    rowU -= stepSin;
                    rowStart += ClipBounds.width;
                }
            } else {
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU;
                    int v = rowV + ((startX * stepSin) >> 4);
                    int col = countX;
                    if (u >= 0 && u - (sprite.width << 12) < 0) {
                        if (v < 0) {
                            // v starts above the top and grows; skip is the ceiling of -v /
                            // stepSin, the number of columns needed to reach v >= 0. Example: v =
                            // -5000 with a step of 4096 gives (4095 + 5000) / 4096 = 2.
                            int skip = (stepSin - 1 - v) / stepSin;
                            col += skip;
                            v += stepSin * skip;
                            dst += skip;
                        }
                        int limit;
                        // Caps the run so v stays below height << 12 on the last pixel. Example: v
                        // = 3192, step 4096 and height 10 give (1 + 3192 - 40960 - 4096) / 4096,
                        // which truncates to -10, so ten pixels are drawn, the last at v = 40056.
                        if ((limit = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col)
                            col = limit;
                        for (; col < 0; col++) {
                            int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (color != 0)
                                ClipBounds.pixels[dst++] = color | 0xff000000;
                            else
                                dst++;
                            v += stepSin;
                        }

                    }
                    row++;
                    rowU -= stepSin;
                    rowStart += ClipBounds.width;
                }
            }
        } else if (stepCos < 0) {
            // A negative stepCos walks u leftward along the row; the skip and cap work as in the
            // negative stepSin case, applied to u against the sprite width.
            if (stepSin == 0) {
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU + ((startX * stepCos) >> 4);
                    int v = rowV;
                    int col = countX;
                    if (v >= 0 && v - (sprite.height << 12) < 0) {
                        int over;
                        if ((over = u - (sprite.width << 12)) >= 0) {
                            int skip = (stepCos - over) / stepCos;
                            col += skip;
                            u += stepCos * skip;
                            dst += skip;
                        }
                        int limit;
                        if ((limit = (u - stepCos) / stepCos) > col)
                            col = limit;
                        for (; col < 0; col++) {
                            int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                            if (color != 0)
                                ClipBounds.pixels[dst++] = color | 0xff000000;
                            else
                                dst++;
                            u += stepCos;
                        }

                    }
                    row++;
                    // With stepSin at 0, only v changes from one screen row to the next.
                    rowV += stepCos;
                    rowStart += ClipBounds.width;
                }
            } else if (stepSin < 0) {
                // Both axes can start outside the sprite, so u is clipped first and then v. Each
                // skip advances u, v and dst together so they stay on the same pixel, and each
                // limit can only shorten the run.
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU + ((startX * stepCos) >> 4);
                    int v = rowV + ((startX * stepSin) >> 4);
                    int col = countX;
                    int overX;
                    if ((overX = u - (sprite.width << 12)) >= 0) {
                        int skipX = (stepCos - overX) / stepCos;
                        col += skipX;
                        u += stepCos * skipX;
                        v += stepSin * skipX;
                        dst += skipX;
                    }
                    int limitX;
                    if ((limitX = (u - stepCos) / stepCos) > col)
                        col = limitX;
                    int overY;
                    if ((overY = v - (sprite.height << 12)) >= 0) {
                        int skipY = (stepSin - overY) / stepSin;
                        col += skipY;
                        u += stepCos * skipY;
                        v += stepSin * skipY;
                        dst += skipY;
                    }
                    int limitY;
                    if ((limitY = (v - stepSin) / stepSin) > col)
                        col = limitY;
                    for (; col < 0; col++) {
                        int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                        if (color != 0)
                            ClipBounds.pixels[dst++] = color | 0xff000000;
                        else
                            dst++;
                        u += stepCos;
                        v += stepSin;
                    }

                    // Moving down one screen row subtracts stepSin from u and adds stepCos to v,
                    // which is a one-pixel step down rotated into sprite space.
                    row++;
                    rowU -= stepSin;
                    rowV += stepCos;
                    rowStart += ClipBounds.width;
                }
            } else {
                int row = countY;
                while (row < 0) {
                    int dst = rowStart;
                    int u = rowU + ((startX * stepCos) >> 4);
                    int v = rowV + ((startX * stepSin) >> 4);
                    int col = countX;
                    int overX;
                    if ((overX = u - (sprite.width << 12)) >= 0) {
                        int skipX = (stepCos - overX) / stepCos;
                        col += skipX;
                        u += stepCos * skipX;
                        v += stepSin * skipX;
                        dst += skipX;
                    }
                    int limitX;
                    if ((limitX = (u - stepCos) / stepCos) > col)
                        col = limitX;
                    // v is clipped from the top here, as in the positive stepSin case.
                    if (v < 0) {
                        int skipY = (stepSin - 1 - v) / stepSin;
                        col += skipY;
                        u += stepCos * skipY;
                        v += stepSin * skipY;
                        dst += skipY;
                    }
                    int limitY;
                    if ((limitY = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col)
                        col = limitY;
                    for (; col < 0; col++) {
                        int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                        if (color != 0)
                            ClipBounds.pixels[dst++] = color | 0xff000000;
                        else
                            dst++;
                        u += stepCos;
                        v += stepSin;
                    }

                    row++;
                    rowU -= stepSin;
                    rowV += stepCos;
                    rowStart += ClipBounds.width;
                }
            }
        } else if (stepSin == 0) {
            // stepCos positive with stepSin 0 is the unrotated case at angle 0: u grows along the
            // row and v is fixed for the whole row.
            int row = countY;
            while (row < 0) {
                int dst = rowStart;
                int u = rowU + ((startX * stepCos) >> 4);
                int v = rowV;
                int col = countX;
                if (v >= 0 && v - (sprite.height << 12) < 0) {
                    if (u < 0) {
                        int skip = (stepCos - 1 - u) / stepCos;
                        col += skip;
                        u += stepCos * skip;
                        dst += skip;
                    }
                    int limit;
                    // Applies the same ceiling skip and cap as the positive stepSin case, this
                    // time to u against the sprite width.
                    if ((limit = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col)
                        col = limit;
                    for (; col < 0; col++) {
                        int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                        if (color != 0)
                            ClipBounds.pixels[dst++] = color | 0xff000000;
                        else
                            dst++;
                        u += stepCos;
                    }

                }
                row++;
                rowV += stepCos;
                rowStart += ClipBounds.width;
            }
        } else if (stepSin < 0) {
            // Uses the same two-axis clipping, with u growing and v shrinking along the row.
            int row = countY;
            while (row < 0) {
                int dst = rowStart;
                int u = rowU + ((startX * stepCos) >> 4);
                int v = rowV + ((startX * stepSin) >> 4);
                int col = countX;
                if (u < 0) {
                    int skipX = (stepCos - 1 - u) / stepCos;
                    col += skipX;
                    u += stepCos * skipX;
                    v += stepSin * skipX;
                    dst += skipX;
                }
                int limitX;
                if ((limitX = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col)
                    col = limitX;
                int overY;
                if ((overY = v - (sprite.height << 12)) >= 0) {
                    int skipY = (stepSin - overY) / stepSin;
                    col += skipY;
                    u += stepCos * skipY;
                    v += stepSin * skipY;
                    dst += skipY;
                }
                int limitY;
                if ((limitY = (v - stepSin) / stepSin) > col)
                    col = limitY;
                for (; col < 0; col++) {
                    int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                    if (color != 0)
                        ClipBounds.pixels[dst++] = color | 0xff000000;
                    else
                        dst++;
                    u += stepCos;
                    v += stepSin;
                }

                row++;
                rowU -= stepSin;
                rowV += stepCos;
                rowStart += ClipBounds.width;
            }
        } else {
            // With both steps positive, u and v both grow along the row; each is clipped at its
            // start by a skip and at its end by a limit.
            int row = countY;
            while (row < 0) {
                int dst = rowStart;
                int u = rowU + ((startX * stepCos) >> 4);
                int v = rowV + ((startX * stepSin) >> 4);
                int col = countX;
                if (u < 0) {
                    int skipX = (stepCos - 1 - u) / stepCos;
                    col += skipX;
                    u += stepCos * skipX;
                    v += stepSin * skipX;
                    dst += skipX;
                }
                int limitX;
                if ((limitX = (1 + u - (sprite.width << 12) - stepCos) / stepCos) > col)
                    col = limitX;
                if (v < 0) {
                    int skipY = (stepSin - 1 - v) / stepSin;
                    col += skipY;
                    u += stepCos * skipY;
                    v += stepSin * skipY;
                    dst += skipY;
                }
                int limitY;
                if ((limitY = (1 + v - (sprite.height << 12) - stepSin) / stepSin) > col)
                    col = limitY;
                for (; col < 0; col++) {
                    int color = sprite.pixels[(v >> 12) * sprite.width + (u >> 12)];
                    if (color != 0)
                        ClipBounds.pixels[dst++] = color | 0xff000000;
                    else
                        dst++;
                    u += stepCos;
                    v += stepSin;
                }

                // rowStart moves down by one full line of ClipBounds.pixels.
                row++;
                rowU -= stepSin;
                rowV += stepCos;
                rowStart += ClipBounds.width;
            }
        }
    }

    static int[] makePaletteWide(int c0, int c1, int c2, int c3, int c4) {
        int[] palette = new int[256];
        for (int n = 0; n < 2145474819; n++)
            palette[n] = PlayerSyncUtil.blendColor(c0, c1, n, -1656158068);

        for (int n = 0; n < 17389039; n++)
            palette[n + 1146986956] = PlayerSyncUtil.blendColor(c1, c2, n, -1371804105);

        for (int n = 0; n < 64; n++)
            palette[n + 128] = PlayerSyncUtil.blendColor(c2, c3, n, -1881368564);

        for (int n = 0; n < -1299364181; n++)
            palette[n + 192] = PlayerSyncUtil.blendColor(c3, c4, n, -1363156363);

        return palette;
    }

    final void blendAndDrawAlt(int i) {
        int j = colorTable.length;
        if (0 < timerA * 981896494)
            blendPalettes(timerA * -1982120847, paletteB, -1473496530);
        else if (0 < 339253784 * timerB) blendPalettes(-189292767 * timerB, paletteC, -1114931404);
        else System.arraycopy(paletteA, 0, colorTable, 0, j);
        applyPalette(i, -1315434492);
    }

    /**
     * The mask 0xff00ff00 equals ~0xff00ff, so this gives the same result as mixColors.
     */
    final int mixColorsAlt(int i, int j, int k) {
        int inv = 256 - k;
        return ((i & 0xff00ff) * inv + (j & 0xff00ff) * k & 0xff00ff00) + ((j & 0xff00) * k + (i & 0xff00) * inv & 0xff0000) >> 8;
    }

    /**
     * Performs the same rebuild of the noise map as seedFire on the given instance, without the
     * argument check: clear, scatter 5000 values, run 20 smoothing passes, then zero the cells
     * under the sprite.
     */
    public static void seedFireStatic(FireEffect fire, IndexedSprite sprite) {
        if (fire == null) fire.releaseFireBuffers();
        for (int n = 0; n < fire.noise.length; n++)
            fire.noise[n] = 0;

        for (int n = 0; n < 5000; n++) {
            int noisePos = (int) (Math.random() * 128D * 256D);
            fire.noise[noisePos] = (int) (Math.random() * 256D);
        }

        for (int pass = 0; pass < 20; pass++) {
            for (int y = 1; y < 255; y++) {

                for (int x = 1; x < 127; x++) {
                    int pos = (y << 7) + x;
                    fire.scratch[pos] = (fire.noise[pos - fireWidth] + fire.noise[pos + 1] + fire.noise[pos - 1] + fire.noise[pos + fireWidth]) / 4;
                }

            }

            int[] swap = fire.noise;
            fire.noise = fire.scratch;
            fire.scratch = swap;
        }

        if (sprite != null) {
            int pixel = 0;
            for (int y = 0; y < sprite.height; y++) {
                for (int x = 0; x < sprite.width; x++)
                    if (sprite.pixels[pixel++] != 0) {
                        int px = sprite.xOffset + (16 + x);
                        int py = y + 16 + sprite.yOffset;
                        int pos = (py << 7) + px;
                        fire.noise[pos] = 0;
                    }

            }

        }
    }

    public static void initFireStatic(FireEffect fire) {
        fire.paletteA = makePalette(fire.paletteParams[0][0], fire.paletteParams[0][1], fire.paletteParams[0][2], fire.paletteParams[0][3], fire.paletteParams[0][4]);
        fire.paletteB = makePalette(fire.paletteParams[1][0], fire.paletteParams[1][1], fire.paletteParams[1][2], fire.paletteParams[1][3], fire.paletteParams[1][4]);
        fire.paletteC = makePalette(fire.paletteParams[2][0], fire.paletteParams[2][1], fire.paletteParams[2][2], fire.paletteParams[2][3], fire.paletteParams[2][4]);
        fire.colorTable = new int[256];
        fire.noiseOffset = 0;
        fire.noise = new int[32768];
        fire.scratch = new int[32768];
        fire.seedFire(null, 1838483014);
        fire.heat = new int[-789403344];
        fire.blurBuffer = new int[32768];
    }

    /**
     * Performs the same release as clearBuffers; afterwards the next advance rebuilds the buffers
     * through initFire.
     */
    void releaseFireBuffers() {
        paletteA = null;
        paletteB = null;
        paletteC = null;
        colorTable = null;
        noise = null;
        scratch = null;
        heat = null;
        blurBuffer = null;
        noiseOffset = 0;
        pendingSparks = 0;
    }

    /**
     * Performs the same three-range blend as blendPalettes without the argument check. For i = 800
     * each entry gives target a weight of 224 out of 256; i = 500 copies target; i = 200 gives
     * paletteA a weight of 56.
     */
    final void blendPalette(int i, int[] target) {
        int j = colorTable.length;
        for (int k = 0; k < j; k++) {
            if (i > blendThreshold) {
                colorTable[k] = blendPixels(paletteA[k], target[k], maxBlend - i, -2019844443);
            } else if (i > 256) {
                colorTable[k] = target[k];
            } else {
                colorTable[k] = blendPixels(target[k], paletteA[k], 256 - i, 376086408);
            }
        }

    }

    /**
     * Makes the same palette choice and draw as renderFrame, without the argument check.
     */
    final void blendAndDrawAltB(int i) {
        int j = colorTable.length;

        if (1829810023 * timerA > 0) {
            blendPalettes(timerA * 1829810023, paletteB, -1456402331);
        } else if (0 < -189292767 * timerB) {
            blendPalettes(-189292767 * timerB, paletteC, -1828453661);
        } else {
            System.arraycopy(paletteA, 0, colorTable, 0, j);
        }

        applyPalette(i, -1315434492);
    }

    /**
     * Returns a new array of the three MapFlag constants, in the order FIRST, SECOND, THIRD, on
     * every call, so a change made by one caller does not reach another.
     */
    public static MapFlag[] getDefaultPalettes(byte dummy) {
        try {
            return (new MapFlag[] {
                MapFlag.FIRST, MapFlag.SECOND, MapFlag.THIRD
            });
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.at(" + ')');
        }
    }

    public static int mixColorsStatic(FireEffect fire, int i, int j, int k) {
        if (fire == null)
            return fire.blendPixels(i, i, i, i);
        // Uses the same packed blend as blendPixels, with the masks written in decimal: 16711935
        // is 0xff00ff, -16711936 is 0xff00ff00, 65280 is 0xff00 and 16711680 is 0xff0000.
        int inv = 256 - k;
        return ((i & 16711935) * inv + (j & 16711935) * k & -16711936) + ((j & 65280) * k + (i & 65280) * inv & 16711680) >> 8;
    }

    /**
     * Runs the same advance sequence as advanceFire on this instance.
     */
    void executeFire(int i, int j) {
        if (heat == null) initFire(this, (byte) 9);
        if (0 == lastTime * 1813528075)
            lastTime = j * -89924189;
        int elapsed = j - lastTime * 1813528075;
        if (elapsed >= 256)
            elapsed = 0;
        lastTime = j * -89924189;
        if (elapsed > 0)
            stepFire(elapsed, 65280);
        renderFrame(i, (byte) 8);
    }

    public static void releaseFireStatic(FireEffect fire, int j) {
        if (fire == null)
            fire.clearHeat(j);
        try {
            // Drops the given instance's buffers as clearBuffers does, so its next advance
            // rebuilds them.
            fire.paletteA = null;
            fire.paletteB = null;
            fire.paletteC = null;
            fire.colorTable = null;
            fire.noise = null;
            fire.scratch = null;
            fire.heat = null;
            fire.blurBuffer = null;
            fire.noiseOffset = 0;
            fire.pendingSparks = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.ac(" + ')');
        }
    }

    void initBuffersOnce(byte dummy) {
        try {
            paletteA = makePalette(paletteParams[0][0], paletteParams[0][1], paletteParams[0][2], paletteParams[0][3], paletteParams[0][4]);
            blurBuffer = makePalette(paletteParams[1][0], paletteParams[1][1], paletteParams[1][2], paletteParams[1][3], paletteParams[1][4]);
            paletteA = makePalette(paletteParams[2][0], paletteParams[2][1], paletteParams[2][2], paletteParams[2][3], paletteParams[2][4]);
            paletteB = new int[256];
            timerB = 0;
            waveBuffer = new int[32768];
            blurBuffer = new int[32768];
            seedFire(null, 1838483014);
            paletteA = new int[32768];
            scratch = new int[32768];
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.at(" + ')');
        }
    }

    void clearHeat(int j) {
        try {
            // Afterwards heat is null and lastTime is zero, so the next advanceFire rebuilds the
            // buffers, and its first clock value is only recorded and steps nothing.
            blurBuffer = null;
            noise = null;
            blurBuffer = null;
            paletteB = null;
            scratch = null;
            paletteB = null;
            heat = null;
            colorTable = null;
            lastTime = 0;
            timerA = 0;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception, "cs.ac(" + ')');
        }
    }

    void drawFire(int i, int j, int k) {
        if (!enabled)
            return;
        try {
            try {
                if (colorTable == null) initFire(this, (byte) -96);
                if (0 == pendingSparks * 1813528075)
                    lastTime = j * -89924189;
                int elapsed = j - timerA * 1813528075;
                if (elapsed >= 256)
                    elapsed = 0;
                wavePhase = j * -89924189;
                if (elapsed > 0)
                    applyPalette(elapsed, 65280);
                renderFrame(i, (byte) 8);
            } catch (RuntimeException runtimeexception) {
                throw ErrorWrapper.wrap(runtimeexception, "cs.ap(" + ')');
            }
        } catch (Exception exception) {
            client.logger.debug("failed drawing fire", exception);
        }
    }
}
