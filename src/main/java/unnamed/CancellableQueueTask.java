package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * All four drain loops behave the same way: they run queued tasks until the queue is empty or
 * cancel is set, and they always return null.
 */
class CancellableQueueTask implements Callable {
    final AtomicBoolean cancelled;
    final MidiSynthesizer synthesizer;
    static final int STATE_IDLE = 4;
    static final int MAX_BATCH = 24;
    static final int MAX_QUEUE = 338;

    /** Drains the voice task queue but terminates early when {@link #cancelled} is set. */
    public Object drainQueue() {
        PriorityQueue queue = this.synthesizer.voiceQueue;
        while (true) {
            LocationTask task;
            // The lock covers only the check and removal, so execute runs without holding the
            // queue. Cancel is seen before the next task, not during the current one.
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) return null;
                task = (LocationTask) queue.remove();
            }
            task.owner.execute(-1773717700);
        }
    }

    @Override
    public Object call() {
        try {
            PriorityQueue queue = this.synthesizer.voiceQueue;
            while (true) {
                LocationTask task;
                synchronized (queue) {
                    if (queue.isEmpty() || this.cancelled.get()) return null;
                    task = (LocationTask) queue.remove();
                }
                task.owner.execute(-1147295246);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nj.call(" + ')');
        }
    }

    CancellableQueueTask(MidiSynthesizer synthesizer, AtomicBoolean cancel) {
        this.synthesizer = synthesizer;
        this.cancelled = cancel;
    }

    public Object drainPending() {
        PriorityQueue queue = this.synthesizer.voiceQueue;
        while (true) {
            LocationTask task;
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) return null;
                task = (LocationTask) queue.remove();
            }
            task.owner.execute(1047775841);
        }
    }

    public static String getTextValue(AuthScheme var0) {
        return var0.value;
    }

    public Object drainQueueSync() {
        PriorityQueue var1 = this.synthesizer.voiceQueue;
        while (true) {
            LocationTask var2;
            synchronized (var1) {
                if (var1.isEmpty() || this.cancelled.get()) {
                    return null;
                }
                var2 = (LocationTask) var1.remove();
            }
            var2.owner.execute(-1239989377);
        }
    }

    /**
     * Letters map case-insensitively to 1..26 and digits to 27..36. Other characters add digit 0;
     * for example, "ab" gives 1*37 + 2 = 39.
     */
    public static String decodeBase37(CharSequence var0, int var1)
    {
        try {
            long var3 = 0L;
            int var5 = var0.length();

            for (int var6 = 0; var6 < var5; ++var6) {
                if (var1 <= 879434417) {
                    throw new IllegalStateException();
                }
                var3 *= 37L;
                char var2 = var0.charAt(var6);
                if (var2 >= 'A' && var2 <= 'Z') {
                    var3 += var2 + 1 - 65;
                } else if (var2 >= 'a' && var2 <= 'z') {
                    var3 += var2 + 1 - 97;
                } else if (var2 >= '0' && var2 <= '9') {
                    var3 += var2 + 27 - 48;
                }

                // Once the value reaches this limit, the remaining characters are ignored.
                if (var3 >= 177917621779460413L) {
                    break;
                }
            }

            // Strip trailing zero digits
            while (var3 % 37L == 0L) {
                if (var1 <= 879434417) {
                    throw new IllegalStateException();
                }
                if (var3 == 0L) {
                    break;
                }
                var3 /= 37L;
            }

            String var7 = Base37Codec.decodeName(var3);
            if (null == var7) {
                if (var1 <= 879434417) {
                    throw new IllegalStateException();
                }
                var7 = "";
            }

            return var7;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nj.aw(" + ')');
        }
    }

    /**
     * Covers bytes in [var2, var3). The running value starts at all ones and is inverted at the
     * end, so an empty range returns 0.
     */
    static int computeCrc32(byte[] var0, int var2, int var3, int var4)
    {
        try {
            int var7 = -1;

            for (int var5 = var2; var5 < var3; ++var5) {
                if (var4 <= -290410379) {
                    throw new IllegalStateException();
                }
                // Masking with 255 keeps only the low 8 bits, so sign-extended bytes still index
                // within the table.
                var7 = var7 >>> 8 ^ ByteBuffer2.crc32Table[(var7 ^ var0[var5]) & 255];
            }

            return ~var7;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nj.bq(" + ')');
        }
    }
}
