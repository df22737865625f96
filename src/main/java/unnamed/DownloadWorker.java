/*
 * Runs one background thread that takes URL requests from a FIFO queue and passes each to the
 * subclass's processRequest, with helpers that set connection defaults, read a response body into
 * the request and record its HTTP status. Callers enqueue through submit or submitRequest, which
 * add under this object's monitor and call notify; run and the other loop methods poll under the
 * same monitor, wait while the queue is empty, and process each request outside the lock. Shutdown
 * sets the volatile flag, notifies the monitor and joins the thread. tickTimers is a separate
 * static routine that counts down overhead-text timers for players and npc-list holders in every
 * world view.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

// Background thread that services queued URL requests one at a time.
public abstract class DownloadWorker implements Runnable {
    public static final int RETRY_LIMIT = 56;
    /**
     * Created and started by the constructor with this object as its Runnable; terminate,
     * terminateWith and stop join it.
     */
    final Thread thread;
    /**
     * Holds ClientSetup requests in arrival order; every add and poll in this class happens inside
     * synchronized(this), because LinkedList is not thread-safe on its own.
     */
    Queue pending = new LinkedList();
    /**
     * Kept through multipliers: the constructor multiplies the client version by one constant and
     * each User-Agent builder multiplies the field by another, so the two constants must change
     * together.
     */
    int version;
    /**
     * Volatile so a stop request set on another thread is seen by the loop; the loop tests it at
     * the top of each pass and, in most loop methods, again just before waiting.
     */
    volatile boolean shutdown;
    static byte[][] buffers;
    static ArchiveCache sharedLoader;

    /**
     * Reports the HTTP status of an HttpURLConnection, or the ClientSetup default (read through
     * its multiplier) when the connection is null, is not HTTP, or getResponseCode throws
     * IOException.
     */
    int readResponseCode(URLConnection connection) {
        int code = 1053060671 * ClientSetup.defaultCode;
        if (connection != null) {
            try {
                if (connection instanceof HttpURLConnection) {
                    code = ((HttpURLConnection) connection).getResponseCode();
                }
            } catch (IOException e) {
            }
        }

        return code;
    }

    /**
     * Called by each loop method once per dequeued request; any Exception it throws is logged and
     * the loop carries on with the next request.
     */
    abstract void processRequest(ClientSetup request, int guard) throws IOException;

    /**
     * Fills request.body from the connection, then stores the status code. With a known
     * Content-Length it reads exactly that many bytes; otherwise it grows the body chunk by chunk
     * until end of stream. An IOException leaves body null, and the finally block stores the
     * status code in either case.
     */
    void readResponseBody(URLConnection connection, ClientSetup request) {
        DataInputStream input = null;

        try {
            int contentLength = connection.getContentLength();
            input = new DataInputStream(connection.getInputStream());
            byte[] body;
            // A Content-Length of 0 yields an empty array. If the stream ends before the declared
            // length, readFully throws EOFException, an IOException, so body becomes null.
            if (contentLength >= 0) {
                body = new byte[contentLength];
                input.readFully(body);
            } else {
                // Unknown length: read in chunks and grow the body until end of stream.
                body = new byte[0];
                // The scratch buffer comes from CellAssignTask.loadBytes and goes back through
                // ByteArrays.release once end of stream is reached.
                byte[] buf = CellAssignTask.loadBytes(5000, (byte) 88);

                for (int chunkSize = input.read(buf); chunkSize > -1;
                     chunkSize = input.read(buf)) {
                    // Each chunk allocates a new array and copies the old body plus the new bytes
                    // into it. For example, reads of 4000, 4000 and 1200 bytes produce bodies of
                    // 4000, 8000 and 9200 bytes, and the next read of -1 ends the loop.
                    byte[] grown = new byte[body.length + chunkSize];
                    System.arraycopy(body, 0, grown, 0, body.length);
                    System.arraycopy(buf, 0, grown, body.length, chunkSize);
                    body = grown;
                }

                ByteArrays.release(buf, -724598143);
            }

            request.body = body;
        } catch (IOException e) {
            request.body = null;
        } finally {
            // Placed in finally so the status is recorded whether the body read succeeded or
            // failed; the code is multiplied by a fixed constant before it is stored.
            request.statusCode = safeResponseCode(connection, (byte) 3) * 1365391681;
        }

        // Closing happens after status and body are set, so a failing close changes neither. If
        // getInputStream threw, input is still null and nothing is closed.
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Builds the request, queues it and notifies under the monitor, so a worker blocked in wait
     * wakes up. The caller keeps the returned object and reads body and statusCode from it after
     * processing. A RuntimeException is wrapped with a method tag.
     */
    public ClientSetup submit(URL url, short guard) {
        try {
            ClientSetup req = new ClientSetup(url);
            synchronized (this) {
                pending.add(req);
                notify();
                return req;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.ap(" + ')');
        }
    }

    @Override
    public void run() {
        try {
            while (!shutdown) {
                try {
                    ClientSetup request;
                    synchronized (this) {
                        request = (ClientSetup) pending.poll();
                        // Checking shutdown before wait keeps the thread from sleeping after stop
                        // has already set the flag and notified; continue then re-tests the loop
                        // condition.
                        if (null == request) {
                            try {
                                if (!shutdown) {
                                    this.wait();
                                }
                            } catch (InterruptedException e) {
                            }
                            continue;
                        }
                    }

                    // Runs outside synchronized, so submit can queue more requests while this one
                    // is in progress.
                    processRequest(request, 20500778);
                } catch (Exception error) {
                    // One failing request is logged and skipped, so the thread keeps serving the
                    // queue.
                    PathInterpolator.logClientError(null, error, -1312841217);
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.run(" + ')');
        }
    }

    /**
     * The same poll, wait and process cycle as run, executed on the calling thread; it returns
     * only once shutdown is set.
     */
    public void drainQueue() {
        while (!shutdown) {
            try {
                ClientSetup request;
                synchronized (this) {
                    request = (ClientSetup) pending.poll();
                    if (null == request) {
                        try {
                            if (!shutdown) {
                                wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                }
                processRequest(request, -899505216);
            } catch (Exception error) {
                PathInterpolator.logClientError(null, error, -1265882825);
            }
        }
    }

    // Counts down per-entity timers and clears the target when one expires.
    static final void tickTimers(int guard) {
        try {
            // The slots of active players, bounded by activeCount, which is read through its
            // multiplier in the loop condition.
            int[] indices = client.playerSync.activeIndices;
            Iterator worldViewIterator = client.worldViewManager.iterator();

            while (worldViewIterator.hasNext()) {
                if (guard == 2122843283) {
                    throw new IllegalStateException();
                }

                // Each world view has its own player table and npc list, so the countdown runs
                // separately per view.
                WorldViewImpl worldView = (WorldViewImpl) worldViewIterator.next();

                for (int index = 0; index < client.playerSync.activeCount * -1051146723; ++index) {
                    if (guard == 2122843283) {
                        throw new IllegalStateException();
                    }

                    // Looks up each active slot in this view's player table; a slot with no entry
                    // in this view yields null and is skipped.
                    Player observer = (Player) NodeHashTable.findIn(worldView.players, indices[index]);
                    if (null != observer) {
                        if (guard == 2122843283) {
                            return;
                        }

                        // Only a counter above zero is stepped down. When the step brings it to
                        // zero, the overhead text is cleared and onExpire(-1) runs, so expiry
                        // fires once per countdown and a counter already at zero stays idle.
                        if (-2124863453 * observer.ticksRemaining > 0) {
                            observer.ticksRemaining -= 72140683;
                            if (0 == -2124863453 * observer.ticksRemaining) {
                                if (guard == 2122843283) {
                                    throw new IllegalStateException();
                                }

                                observer.overheadText = null;
                                observer.onExpire(-1);
                            }
                        }
                    }
                }

                // Holders in the npc list follow the same countdown rule, but on expiry they clear
                // their text and call setState(-1).
                Iterator holderIterator = worldView.npcList.iterator();

                while (holderIterator.hasNext()) {
                    if (guard == 2122843283) {
                        throw new IllegalStateException();
                    }

                    FieldHolder holder = (FieldHolder) holderIterator.next();
                    if (null != holder) {
                        if (guard == 2122843283) {
                            throw new IllegalStateException();
                        }

                        if (holder.ticksRemaining * -2124863453 > 0) {
                            if (guard == 2122843283) {
                                return;
                            }

                            holder.ticksRemaining -= 72140683;
                            if (0 == holder.ticksRemaining * -2124863453) {
                                if (guard == 2122843283) {
                                    throw new IllegalStateException();
                                }

                                holder.overheadText = null;
                                holder.setState(-1);
                            }
                        }
                    }
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.iy(" + ')');
        }
    }


    /**
     * Static form of setupConnection: sets 5-second connect and read timeouts, turns off caches,
     * asks the server to close the connection after the response, and sends a User-Agent made of a
     * fixed prefix and the version value. It must run before the connection is opened, because
     * URLConnection rejects cache and request-property changes once connected.
     */
    public static void configureConnection(DownloadWorker dw, URLConnection connection, int guard) {
        if (dw == null) {
            dw.setupConnection(connection, guard);
        } else {
            try {
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(5000);
                connection.setUseCaches(false);
                connection.setRequestProperty("Connection", "close");
                connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(dw.version * -1423151599).toString());
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "el.at(" + ')');
            }
        }
    }

    /**
     * Static twin of readResponse. A guard at or below its threshold either throws
     * IllegalStateException before reading or returns from the chunk loop without storing body or
     * status. Otherwise the status is stored after the try, or before rethrowing any
     * non-IOException Throwable.
     */
    public static void readResponseInto(DownloadWorker dw, URLConnection connection,
                                        ClientSetup request, int guard) {
        if (dw == null) {
            dw.readResponse(connection, request, guard);
            return;
        }
        try {
            DataInputStream stream = null;
            try {
                int contentLength = connection.getContentLength();
                stream = new DataInputStream(connection.getInputStream());
                byte[] body;
                if (contentLength >= 0) {
                    if (guard > -1278587693) {
                        body = new byte[contentLength];
                        stream.readFully(body);
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    body = new byte[0];
                    byte[] buffer = CellAssignTask.loadBytes(5000, (byte) 85);
                    int read = stream.read(buffer);
                    while (read > -1) {
                        if (guard > -1278587693) {
                            byte[] expanded = new byte[body.length + read];
                            System.arraycopy(body, 0, expanded, 0, body.length);
                            System.arraycopy(buffer, 0, expanded, body.length, read);
                            body = expanded;
                            read = stream.read(buffer);
                        } else {
                            return;
                        }
                    }
                    ByteArrays.release(buffer, 114431228);
                }
                request.body = body;
            } catch (IOException e) {
                // An IOException leaves body null but still falls through to store the status and
                // close the stream.
                request.body = null;
            } catch (Throwable e) {
                request.statusCode = dw.safeResponseCode(connection, (byte) -27) * 1365391681;
                throw e;
            }
            request.statusCode = dw.safeResponseCode(connection, (byte) 58) * 1365391681;
            if (stream != null) {
                if (guard > -1278587693) {
                    try {
                        stream.close();
                    } catch (IOException ignored) {
                    }
                } else {
                    throw new IllegalStateException();
                }
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "el.ac(" + ')');
        }
    }

    /**
     * Same result as readResponseCode: the HTTP status, or the ClientSetup default when it cannot
     * be read.
     */
    public static int responseCodeOf(DownloadWorker dw, URLConnection conn) {
        if (dw == null) {
            dw.responseCodeOrDefault(conn);
        }
        int code = 1053060671 * ClientSetup.defaultCode;
        if (conn != null) {
            try {
                if (conn instanceof HttpURLConnection) {
                    code = ((HttpURLConnection) conn).getResponseCode();
                }
            } catch (IOException ignored) {
            }
        }
        return code;
    }

    /**
     * Same contract as readResponseBody: exact-size or chunked read into request.body, null body
     * on IOException, and status stored in finally.
     */
    void fetchBody(URLConnection connection, ClientSetup request) {
        DataInputStream in = null;
        try {
            int contentLength = connection.getContentLength();
            in = new DataInputStream(connection.getInputStream());
            byte[] body;
            if (contentLength >= 0) {
                body = new byte[contentLength];
                in.readFully(body);
            } else {
                body = new byte[0];
                byte[] chunk = CellAssignTask.loadBytes(5000, (byte) 80);

                for (int read = in.read(chunk); read > -1; read = in.read(chunk)) {
                    byte[] grown = new byte[body.length + read];
                    System.arraycopy(body, 0, grown, 0, body.length);
                    System.arraycopy(chunk, 0, grown, body.length, read);
                    body = grown;
                }

                ByteArrays.release(chunk, -437285454);
            }

            request.body = body;
        } catch (IOException e) {
            request.body = null;
        } finally {
            request.statusCode = safeResponseCode(connection, (byte) 61) * 1365391681;
        }

        if (in != null) {
            try {
                in.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Sets the flag, notifies under the monitor to wake a waiting worker, then joins, so the
     * caller returns only after the thread has finished. An interrupt during join ends the wait
     * early and is swallowed. Calling this from the worker thread itself would never return, since
     * a thread cannot finish joining itself.
     */
    public static void terminate(DownloadWorker dw) {
        if (dw == null) {
            dw.workLoop();
            return;
        }

        dw.shutdown = true;

        try {
            synchronized (dw) {
                dw.notify();
            }

            dw.thread.join();
        } catch (InterruptedException e) {
        }

    }

    /**
     * The poll and process cycle with no shutdown check before waiting; a sleeping caller is woken
     * by the notify from submit, submitRequest or a stop call.
     */
    public void pumpQueue() {
        while (!shutdown) {
            try {
                ClientSetup request;
                synchronized (this) {
                    request = (ClientSetup) pending.poll();
                    if (null == request) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                        continue;
                    }
                }
                processRequest(request, -1209479874);
            } catch (Exception error) {
                PathInterpolator.logClientError(null, error, -1640884209);
            }
        }

    }

    /**
     * Same stop sequence as terminate, with any RuntimeException wrapped with a method tag.
     */
    public static void terminateWith(DownloadWorker worker, short guard) {
        if (worker == null) {
            worker.stop(guard);
        } else {
            try {
                worker.shutdown = true;
                try {
                    synchronized (worker) {
                        worker.notify();
                    }
                    worker.thread.join();
                } catch (InterruptedException ignored) {
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "el.aq(" + ')');
            }
        }
    }

    abstract void processUpload(ClientSetup request) throws IOException;

    /**
     * The HTTP status, or the ClientSetup default when the connection is null, is not HTTP, or
     * throws IOException.
     */
    int responseCodeOrDefault(URLConnection connection) {
        int fallback = 1053060671 * ClientSetup.defaultCode;
        if (connection != null) {
            try {
                if (connection instanceof HttpURLConnection) {
                    fallback = ((HttpURLConnection) connection).getResponseCode();
                }
            } catch (IOException ignored) {
            }
        }
        return fallback;
    }

    /**
     * Another copy of the run cycle, including the shutdown check before wait.
     */
    public void workLoop() {
        while (!shutdown) {
            try {
                ClientSetup request;
                synchronized (this) {
                    request = (ClientSetup) pending.poll();
                    if (null == request) {
                        try {
                            if (!shutdown) {
                                wait();
                            }
                        } catch (InterruptedException e) {
                        }
                        continue;
                    }
                }
                this.processRequest(request, -298626629);
            } catch (Exception error) {
                PathInterpolator.logClientError(null, error, -1450805488);
            }
        }
    }

    /**
     * Instance form of the connection defaults: 5-second timeouts, no caches, Connection: close
     * and the version-based User-Agent. Apply it before connecting.
     */
    void applyDefaults(URLConnection connection) {
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        connection.setUseCaches(false);
        connection.setRequestProperty("Connection", "close");
        connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(version * -1423151599).toString());
    }

    /**
     * Used by every body reader here to fill statusCode. With guard 0 on an HTTP connection it
     * throws IllegalStateException; only IOException is caught inside, so that exception reaches
     * the outer catch and is wrapped.
     */
    int safeResponseCode(URLConnection connection, byte guard) {
        try {
            int code = 1053060671 * ClientSetup.defaultCode;
            if (connection != null) {
                try {
                    if (connection instanceof HttpURLConnection) {
                        if (guard == 0) {
                            throw new IllegalStateException();
                        }

                        code = ((HttpURLConnection) connection).getResponseCode();
                    }
                } catch (IOException e) {
                }
            }

            return code;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.aw(" + ')');
        }
    }

    /**
     * Poll, wait and process cycle that waits without a shutdown recheck, like pumpQueue.
     */
    public void serviceQueue() {
        while (!shutdown) {
            try {
                ClientSetup request;
                synchronized (this) {
                    request = (ClientSetup) pending.poll();
                    if (null == request) {
                        try {
                            wait();
                        } catch (InterruptedException ignored) {
                        }
                        continue;
                    }
                }
                processRequest(request, -989148017);
            } catch (Exception error) {
                PathInterpolator.logClientError(null, error, -1360754600);
            }
        }
    }

    /**
     * Same as submit, but a RuntimeException from building the request propagates unwrapped.
     */
    public ClientSetup submitRequest(URL url) {
        ClientSetup request = new ClientSetup(url);
        synchronized (this) {
            pending.add(request);
            notify();
        }
        return request;
    }

    /**
     * Field initializers run before this body, so pending already exists when the thread starts
     * polling. version is assigned only after start. Priority 1 is Thread.MIN_PRIORITY.
     */
    DownloadWorker(int clientVersion) {
        thread = new Thread(this);
        thread.setPriority(1);
        thread.start();
        version = 1577861873 * clientVersion;
    }

    /**
     * Applies the connection defaults to this worker's own version and wraps any RuntimeException,
     * such as one from setting a property on an already connected connection.
     */
    void setupConnection(URLConnection connection, int guard) {
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(this.version * -1423151599).toString());
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.at(" + ')');
        }
    }

    /**
     * Reads the body as readResponseBody does, gated by guard. Above the threshold the read
     * proceeds normally. At or below it, a known length throws IllegalStateException before
     * reading, and the chunk loop returns without storing body or status. A non-IOException
     * Throwable stores the status before rethrowing.
     */
    void readResponse(URLConnection connection, ClientSetup request, int guard) {
        try {
            DataInputStream stream = null;

            try {
                int contentLength = connection.getContentLength();
                stream = new DataInputStream(connection.getInputStream());
                byte[] body;
                if (contentLength >= 0) {
                    if (guard > -1278587693) {
                        body = new byte[contentLength];
                        stream.readFully(body);
                    } else {
                        throw new IllegalStateException();
                    }
                } else {
                    body = new byte[0];
                    byte[] buffer = CellAssignTask.loadBytes(5000, (byte) 85);

                    for (int read = stream.read(buffer); read > -1; read = stream.read(buffer)) {
                        if (guard > -1278587693) {
                            byte[] grown = new byte[body.length + read];
                            System.arraycopy(body, 0, grown, 0, body.length);
                            System.arraycopy(buffer, 0, grown, body.length, read);
                            body = grown;
                        } else {
                            return;
                        }
                    }

                    ByteArrays.release(buffer, 114431228);
                }

                request.body = body;
            } catch (IOException e) {
                // IOException: body becomes null, but execution continues to the status store and
                // close below.
                request.body = null;
            } catch (Throwable e) {
                request.statusCode = this.safeResponseCode(connection, (byte) -27) * 1365391681;
                throw e;
            }
            request.statusCode = this.safeResponseCode(connection, (byte) 58) * 1365391681;

            if (stream != null) {
                if (guard > -1278587693) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                    }
                } else {
                    throw new IllegalStateException();
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.ac(" + ')');
        }
    }

    /**
     * Static twin of readResponseBody that runs on the given worker: the same read paths, a null
     * body on IOException, and status stored in finally.
     */
    public static void fetchResponse(DownloadWorker dw, URLConnection connection, ClientSetup request) {
        if (dw == null) {
            dw.drainQueue();
            return;
        }
        DataInputStream stream = null;
        try {
            int contentLength = connection.getContentLength();
            stream = new DataInputStream(connection.getInputStream());
            byte[] body;
            if (contentLength >= 0) {
                body = new byte[contentLength];
                stream.readFully(body);
            } else {
                body = new byte[0];
                byte[] buffer = CellAssignTask.loadBytes(5000, (byte) 52);
                int read = stream.read(buffer);
                while (read > -1) {
                    byte[] expanded = new byte[body.length + read];
                    System.arraycopy(body, 0, expanded, 0, body.length);
                    System.arraycopy(buffer, 0, expanded, body.length, read);
                    body = expanded;
                    read = stream.read(buffer);
                }
                ByteArrays.release(buffer, 1563742981);
            }
            request.body = body;
        } catch (IOException e) {
            request.body = null;
        } finally {
            request.statusCode = dw.safeResponseCode(connection, (byte) 23) * 1365391681;
        }
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Static form of applyDefaults for the given worker's version.
     */
    public static void applyDefaultsTo(DownloadWorker worker, URLConnection connection) {
        if (worker == null) {
            worker.serviceQueue();
        } else {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.setUseCaches(false);
            connection.setRequestProperty("Connection", "close");
            connection.setRequestProperty("User-Agent", new StringBuilder().append("OldSchoolRuneScape/").append(worker.version * -1423151599).toString());
        }
    }

    /**
     * Instance form of terminate: set the flag, notify, join, swallow an interrupt and wrap a
     * RuntimeException. Call it from another thread than the worker.
     */
    public void stop(short guard) {
        try {
            this.shutdown = true;

            try {
                synchronized (this) {
                    this.notify();
                }

                this.thread.join();
            } catch (InterruptedException e) {
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "el.aq(" + ')');
        }
    }
}
