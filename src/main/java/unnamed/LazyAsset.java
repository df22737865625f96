/*
 * Wraps a pending download and turns its bytes into a Bitmap the first time the download reports
 * done, caching that Bitmap and dropping the source either way. The three resolve methods share
 * this logic. They return null while the source is not done, and keep returning null after a done
 * source that gave no bytes, since nothing is left to retry. The static methods stand apart:
 * stopping the music through TickLimiter, testing whether a char belongs to a fixed character set,
 * and reading a value whose width comes from two flag bits.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * Bitmap that is decoded from a ClientSetup result the first time the source reports done.
 */
public class LazyAsset {
    public static final String UPDATING_DOB_MESSAGE = "Updating date of birth...";
    ClientSetup source;
    static final int maxRetries = 20;
    Bitmap value;
    /** A camera offset parked here (written * -396416853 by CameraUtil). */
    static int offsetX;

    Bitmap resolveAndCache() {
        if (null != this.value)
            return this.value;
        else if (null != this.source && this.source.isDone((byte) -62)) {
            if (null != this.source.getBytes(776478110))
                this.value = WorldMapSpriteFactory.create(this.source.getBytes(340334382), 1671643171);

            // Dropped even when no bytes came back, so a failed load stays null and is never
            // fetched again.
            this.source = null;
            return this.value;
        } else
            return null;
    }

    LazyAsset(ClientSetup source) {
        this.source = source;
    }

    Bitmap resolveOrNull() {
        if (null != this.value)
            return this.value;
        else if (null != this.source && this.source.isDone((byte) 50)) {
            if (null != this.source.getBytes(2122914555))
                this.value = WorldMapSpriteFactory.create(this.source.getBytes(2137972086), 1671643171);

            this.source = null;
            return this.value;
        } else
            return null;
    }

    /**
     * Follows the same steps as resolveAndCache, but a guard of -957177066 throws
     * IllegalStateException whenever the source is still held.
     */
    Bitmap resolveWithRetry(int guard) {
        try {
            if (null != this.value)
                return this.value;
            else if (null != this.source) {
                if (guard == -957177066)
                    throw new IllegalStateException();
                if (this.source.isDone((byte)6)) {
                    if (guard == -957177066)
                        throw new IllegalStateException();
                    if (null != this.source.getBytes(361586447)) {
                        if (guard == -957177066)
                            throw new IllegalStateException();
                        this.value = WorldMapSpriteFactory.create(this.source.getBytes(842022176), 1671643171);
                    }

                    this.source = null;
                }
                // Still null here when the source is not done yet.
                return this.value;
            } else
                return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.af(" + ')');
        }
    }

    /**
     * Stops the music: the songs playing are let go and none follows (the fade and delay cycles
     * are handed on as the music's settings).
     */
    static void stopMusic(int fadeOutCycles, int delayCycles, byte guard) {
        TickLimiter.schedule(new java.util.ArrayList(), fadeOutCycles, 0, delayCycles, 0, false, guard);
    }

    LazyAsset(String url, DownloadWorker worker) {
        try {
            // The URL is submitted at once, so the download starts when the asset is made, not
            // when it is first resolved.
            this.source = worker.submit(new URL(url), (short)7784);
        } catch (MalformedURLException e) {
            // A malformed URL leaves no source, so every resolve returns null.
            this.source = null;
        }
    }

    /**
     * True for printable ASCII, U+00A0 to U+00FF, and the five extras € Œ — œ Ÿ; false for
     * anything else, such as a tab or U+2013. A guard of 2086574150 throws on every path except
     * the € and Œ one.
     */
    public static boolean isCp1252Char(char ch, int guard) {
        try {
            if (ch >= ' ' && ch <= '~') {
                if (guard == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else if (ch >= '\u00A0' && ch <= '\u00FF') {
                if (guard == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else if ('\u20ac' != ch && '\u0152' != ch) {
                if (guard == 2086574150)
                    throw new IllegalStateException();
                if ('\u2014' == ch)
                    return true;
                if (guard == 2086574150)
                    throw new IllegalStateException();
                if (ch == '\u0153')
                    return true;
                if (guard == 2086574150)
                    throw new IllegalStateException();
                if ('\u0178' != ch)
                    return false;
                if (guard == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else
                return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.ar(" + ')');
        }
    }

    /**
     * Two bits of flags at shift select the field width: 3 reads an int, 2 a short, 1 a byte,
     * and 0 reads nothing and returns 0. For example, flags 0x24 with shift 2 gives 1, so a byte
     * is read.
     */
    public static int readPackedValue(ByteBuffer2 buffer, byte flags, int shift, byte guard)
    {
        try {
            int width = flags >> shift & 3;
            if (3 == width) {
                // Any guard of 2 or below throws once a nonzero width is found.
                if (guard <= 2)
                    throw new IllegalStateException();
                return buffer.readInt(1358414633);
            } else if (2 == width) {
                if (guard <= 2)
                    throw new IllegalStateException();
                return buffer.readSignedShortChecked((byte)-15);
            } else if (1 == width) {
                if (guard <= 2)
                    throw new IllegalStateException();
                return buffer.readByte(-1387622513);
            } else
                return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.af(" + ')');
        }
    }
}
