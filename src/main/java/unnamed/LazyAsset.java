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

    /**
     * Decoding happens at most once. After the source is done it is dropped, so a null result
     * stays null for good and the source is not polled again.
     */
    Bitmap resolveAndCache() {
        if (null != this.value)
            return this.value;
        else if (null != this.source && this.source.isDone((byte) -62)) {
            if (null != this.source.getBytes(776478110))
                this.value = WorldMapSpriteFactory.create(this.source.getBytes(340334382), 1671643171);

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
     * Unlike the other resolvers, this returns the cached value (null until decoded) rather than
     * polling on every call.
     */
    Bitmap resolveWithRetry(int var1) {
        try {
            if (null != this.value)
                return this.value;
            else if (null != this.source) {
                if (var1 == -957177066)
                    throw new IllegalStateException();
                if (this.source.isDone((byte)6)) {
                    if (var1 == -957177066)
                        throw new IllegalStateException();
                    if (null != this.source.getBytes(361586447)) {
                        if (var1 == -957177066)
                            throw new IllegalStateException();
                        this.value = WorldMapSpriteFactory.create(this.source.getBytes(842022176), 1671643171);
                    }

                    this.source = null;
                }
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

    /**
     * A malformed URL leaves source null, so every resolve call then returns null.
     */
    LazyAsset(String var1, DownloadWorker var2) {
        try {
            this.source = var2.submit(new URL(var1), (short)7784);
        } catch (MalformedURLException var4) {
            this.source = null;
        }
    }

    /**
     * Accepts printable ASCII, U+00A0..U+00FF, and the extra characters €, Œ, —, œ and Ÿ. Control
     * characters and U+007F..U+009F are rejected.
     */
    public static boolean isCp1252Char(char var0, int var1) {
        try {
            if (var0 >= ' ' && var0 <= '~') {
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else if (var0 >= '\u00A0' && var0 <= '\u00FF') {
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else if ('\u20ac' != var0 && '\u0152' != var0) {
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                if ('\u2014' == var0)
                    return true;
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                if (var0 == '\u0153')
                    return true;
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                if ('\u0178' != var0)
                    return false;
                if (var1 == 2086574150)
                    throw new IllegalStateException();
                return true;
            } else
                return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.ar(" + ')');
        }
    }

    /**
     * Two bits of var1 at shift var2 select the field width: 3 reads an int, 2 a short, 1 a byte,
     * and 0 reads nothing and returns 0. For example, flags 0x24 with shift 2 gives 1, so a byte
     * is read.
     */
    public static int readPackedValue(ByteBuffer2 var0, byte var1, int var2, byte var3)
    {
        try {
            int var6 = var1 >> var2 & 3;
            if (3 == var6) {
                if (var3 <= 2)
                    throw new IllegalStateException();
                return var0.readInt(1358414633);
            } else if (2 == var6) {
                if (var3 <= 2)
                    throw new IllegalStateException();
                return var0.readSignedShortChecked((byte)-15);
            } else if (1 == var6) {
                if (var3 <= 2)
                    throw new IllegalStateException();
                return var0.readByte(-1387622513);
            } else
                return 0;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nh.af(" + ')');
        }
    }
}
