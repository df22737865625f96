/*
 * Runs queued synthesizer voice work. Each pass of the loop takes one LocationTask from the
 * synthesizer's voiceQueue while holding that queue's lock, then calls the task owner's execute
 * after releasing it. The loop stops once the queue is empty or the shared cancel flag is set.
 * call and the three drain methods run this same loop and differ only in the argument passed to
 * execute. The static helpers beside it pack text into a base-37 value and decode it back to a
 * name, and compute a table-driven CRC over a byte range.
 */
package unnamed;

import java.util.PriorityQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

class CancellableQueueTask implements Callable {
    /**
     * Shared with whoever created the task; setting it stops the loop before the next task, never
     * in the middle of one.
     */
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
            synchronized (queue) {
                // The task is taken under the lock so two drainers never take the same task;
                // execute runs outside the lock so other threads can reach the queue meanwhile.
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

    public static String getTextValue(AuthScheme scheme) {
        return scheme.value;
    }

    public Object drainQueueSync() {
        PriorityQueue queue = this.synthesizer.voiceQueue;
        while (true) {
            LocationTask task;
            synchronized (queue) {
                if (queue.isEmpty() || this.cancelled.get()) {
                    return null;
                }
                task = (LocationTask) queue.remove();
            }
            task.owner.execute(-1239989377);
        }
    }

    /**
     * Letters of either case count 1–26, digits 27–36 and any other character 0. Trailing zeros
     * are removed before decoding, so "ab " and "ab" both give 1*37+2 = 39. A null result from
     * decodeName becomes an empty string. Any guard at or below 879434417 throws.
     */
    public static String decodeBase37(CharSequence text, int guard)
    {
        try {
            long value = 0L;
            int length = text.length();

            for (int i = 0; i < length; ++i) {
                if (guard <= 879434417) {
                    throw new IllegalStateException();
                }
                value *= 37L;
                char ch = text.charAt(i);
                if (ch >= 'A' && ch <= 'Z') {
                    value += ch + 1 - 65;
                } else if (ch >= 'a' && ch <= 'z') {
                    value += ch + 1 - 97;
                } else if (ch >= '0' && ch <= '9') {
                    value += ch + 27 - 48;
                }

                // Checked after the character is added, so reading stops on the first character
                // whose value reaches this bound.
                if (value >= 177917621779460413L) {
                    break;
                }
            }

            // Strip trailing zero digits
            while (value % 37L == 0L) {
                if (guard <= 879434417) {
                    throw new IllegalStateException();
                }
                // Without this break a zero value would loop forever, since 0 % 37 is 0.
                if (value == 0L) {
                    break;
                }
                value /= 37L;
            }

            String name = Base37Codec.decodeName(value);
            if (null == name) {
                if (guard <= 879434417) {
                    throw new IllegalStateException();
                }
                name = "";
            }

            return name;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nj.aw(" + ')');
        }
    }

    /**
     * Covers bytes in [start, end). The running value starts at all ones and is inverted at the
     * end, so an empty range returns 0.
     */
    static int computeCrc32(byte[] data, int start, int end, int guard)
    {
        try {
            int crc = -1;

            for (int i = start; i < end; ++i) {
                if (guard <= -290410379) {
                    throw new IllegalStateException();
                }
                // The XOR with the signed byte is masked to its low 8 bits, so negative bytes
                // still index 0–255 in the table.
                crc = crc >>> 8 ^ ByteBuffer2.crc32Table[(crc ^ data[i]) & 255];
            }

            return ~crc;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "nj.bq(" + ')');
        }
    }
}
