/*
 * Holds a mutable three-component float vector that is changed in place by add, subtract, scale,
 * cross and normalize, plus static helpers that build results in new or recycled instances. A
 * shared 16-slot pool links the methods: recycle, returnToPool and releaseToPool push instances
 * into it, and the obtain and copy factories pop and overwrite them. Every pool access locks the
 * pool array, so a released vector may later be overwritten and handed to another caller. Many
 * methods rethrow runtime failures through ErrorWrapper.wrap with a short tag, and a
 * sprite-drawing routine and an int-array reversal also live here.
 */
package unnamed;

public class Vector3 {

    public float x;
    public float y;
    public float z;

    /**
     * Points along positive y, (0, 1, 0).
     */
    public static final Vector3 UP;
    /**
     * Points along negative z, (0, 0, -1), not along negative y.
     */
    public static final Vector3 DOWN;

    static {
        new Vector3(0.0f, 0.0f, 0.0f);
        new Vector3(1.0f, 1.0f, 1.0f);
        new Vector3(1.0f, 0.0f, 0.0f);
        UP = new Vector3(0.0f, 1.0f, 0.0f);
        new Vector3(0.0f, 0.0f, 1.0f);
        new Vector3(1.0f, 0.0f, 0.0f);
        new Vector3(-1.0f, 0.0f, 0.0f);
        new Vector3(0.0f, 0.0f, 1.0f);
        DOWN = new Vector3(0.0f, 0.0f, -1.0f);
        new Vector3(0.0f, 1.0f, 0.0f);
        new Vector3(0.0f, -1.0f, 0.0f);
    }

    public Vector3() {
    }

    /**
     * Pushes this vector into the pool through recycle, which never reads its byte argument.
     */
    public void release() {
        recycle((byte) -61);
    }

    /**
     * Used by the factories when the pool is empty.
     */
    Vector3(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    Vector3(Vector3 vec) {
        x = vec.x;
        y = vec.y;
        z = vec.z;
    }

    /**
     * Multiplies each component of vec by f in place; f = -1 reverses the direction and f = 0
     * zeroes the vector.
     */
    public static void scale(Vector3 vec, float f) {
        if (vec == null) {
            vec.magnitude();
        }
        vec.x *= f;
        vec.y *= f;
        vec.z *= f;
    }

    /**
     * Puts this vector in the next free pool slot while the count is below the limit; otherwise
     * the vector is simply not kept. The caller must stop using it afterwards, because any obtain
     * method may hand it out again and overwrite it.
     */
    public void recycle(byte salt) {
        try {
            // Locking the pool array serializes this with the obtain methods, so two threads
            // cannot fill or take the same slot.
            synchronized (pool) {
                // poolCount is never used raw: each read multiplies it by a fixed constant and
                // each change adds or subtracts another, so these constants must change together
                // everywhere.
                if (-275683013 * poolCount < 1383181451 * poolLimit) {
                    pool[(poolCount += 1874954227) * -275683013 - 1] = this;
                }
            }
        } catch (RuntimeException e) {
            // Runtime failures are rethrown as whatever ErrorWrapper.wrap returns, tagged with a
            // short method name.
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.aq(").append(')').toString());
        }
    }

    /**
     * Returns the vector that TimeUtil2.borrowFromPool gives for b, after adding a into it
     * component by component.
     */
    public static final Vector3 sum(Vector3 b, Vector3 a) {
        Vector3 result = TimeUtil2.borrowFromPool(b, -149574921);
        result.addAssign(a, -2040674306);
        return result;
    }

    /**
     * Compares with exact ==, so 0.0 matches -0.0 and a NaN component never matches. When x and y
     * match but z differs, any salt other than 883469030 throws IllegalStateException instead of
     * returning false.
     */
    boolean equalsVec(Vector3 vec, int salt) {
        try {
            if (vec.x == x && vec.y == y) {
                if (vec.z == z) {
                    return true;
                }
                if (salt != 883469030) {
                    throw new IllegalStateException();
                }
            }
            return false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.au(").append(')').toString());
        }
    }

    final void addAssign(Vector3 other, int salt) {
        try {
            x += other.x;
            y += other.y;
            z += other.z;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.aa(").append(')').toString());
        }
    }

    /**
     * Euclidean length; (3, 4, 0) gives sqrt(25) = 5. The squares are summed in float, so very
     * large components can overflow to Infinity before the root.
     */
    final float magnitude() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * Plain dot product: (1, 2, 3) with (4, 5, 6) gives 10 + 4 + 18 = 32.
     */
    final float dot(Vector3 b, byte salt) {
        try {
            return y * b.y + x * b.x + b.z * z;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ar(").append(')').toString());
        }
    }

    /**
     * Multiplies by the reciprocal of the length: (3, 0, 4) has length 5 and factor 0.2, giving
     * (0.6, 0, 0.8). A zero vector gives factor Infinity, and every component becomes NaN.
     */
    public final void normalize() {
        float mag = 1.0f / length(142120251);
        x *= mag;
        y *= mag;
        z *= mag;
    }

    /**
     * Delegates to normalizeChecked, so failures come back wrapped.
     */
    public void normalizeSelf() {
        normalizeChecked(743103878);
    }

    /**
     * setComponentsAlt, setValues, setAll and setTo do the same plain overwrite.
     */
    public void setComponents(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Same formula as magnitude, but runtime failures are wrapped.
     */
    final float length(int salt) {
        try {
            return (float) Math.sqrt(x * x + y * y + z * z);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ay(").append(')').toString());
        }
    }

    public final void scaleAssign(float f, int salt) {
        try {
            x *= f;
            y *= f;
            z *= f;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ad(").append(')').toString());
        }
    }

    @Override
    public String toString() {
        try {
            // Uses Float's decimal form, so (1, 2, 3) prints as "1.0, 2.0, 3.0".
            return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.toString(").append(')').toString());
        }
    }

    public static void addInto(Vector3 a, Vector3 b) {
        if (a == null) {
            a.normalize();
            return;
        }
        // Adds b into a in place and leaves b unchanged.
        a.x += b.x;
        a.y += b.y;
        a.z += b.z;
    }

    /**
     * setZero and clearValues do the same without wrapping.
     */
    public final void zero(byte salt) {
        try {
            z = 0.0f;
            y = 0.0f;
            x = 0.0f;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.al(").append(')').toString());
        }
    }

    /**
     * Pops the most recently pooled vector, overwrites it with source's components and returns it.
     * An empty pool allocates a fresh copy instead; copyOf and copyFromPool behave the same way.
     */
    public static Vector3 obtainCopy(Vector3 source) {
        synchronized (pool) {
            // The multiplier is odd, so in 32-bit int arithmetic the product is zero exactly when
            // poolCount is zero.
            if (0 == poolCount * -275683013) {
                return new Vector3(source);
            } else {
                // The count is lowered before indexing so this takes the last filled slot; the
                // return reads that same slot from the updated count.
                pool[(poolCount -= 1874954227) * -275683013].copyFrom(source, -1087315157);
                return pool[-275683013 * poolCount];
            }
        }
    }

    /**
     * Adds a separate delta to each axis, so translateBy(1, 0, -2, s) on (0, 0, 0) gives (1, 0,
     * -2).
     */
    public final void translateBy(float dx, float dy, float dz, int salt) {
        try {
            x += dx;
            y += dy;
            z += dz;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.am(").append(')').toString());
        }
    }

    public static Vector3 obtain(float x, float y, float z) {
        synchronized (pool) {
            // A different odd multiplier still gives zero exactly when poolCount is zero, so this
            // emptiness test agrees with the other factories.
            if (poolCount * 1076153625 == 0) {
                return new Vector3(x, y, z);
            } else {
                assignComponents(pool[(poolCount -= 1874954227) * -275683013], x, y, z, 529293118);
                return pool[-275683013 * poolCount];
            }
        }
    }

    /**
     * Same text as toString, without wrapping.
     */
    public String describe() {
        return new StringBuilder().append(x).append(", ").append(y).append(", ").append(z).toString();
    }

    /**
     * Pops and fills a pooled vector, or allocates one when the pool is empty; obtain, obtainXyz,
     * obtainVector and create do the same.
     */
    public static Vector3 obtainComponents(float x, float y, float z) {
        synchronized (pool) {
            if (poolCount * -275683013 == 0) {
                return new Vector3(x, y, z);
            } else {
                assignComponents(pool[(poolCount -= 1874954227) * -275683013], x, y, z, -1117297520);
                return pool[-275683013 * poolCount];
            }
        }
    }

    /**
     * All three arguments are evaluated from the old components before any write, so the cross
     * product is not corrupted. Example: (1, 0, 0) crossed with (0, 1, 0) gives (0, 0, 1).
     */
    final void crossAssign(Vector3 other) {
        assignComponents(this, other.z * y - other.y * z, z * other.x - x * other.z, x * other.y - y * other.x, -1730525032);
    }

    public static Vector3 create(float x, float y, float z) {
        return Vector3.obtainComponents(x, y, z);
    }

    public static Vector3 copyOf(Vector3 source) {
        synchronized (pool) {
            if (0 == poolCount * -275683013) {
                return new Vector3(source);
            } else {
                pool[(poolCount -= 1874954227) * -275683013].copyFrom(source, -531179757);
                return pool[-275683013 * poolCount];
            }
        }
    }

    /**
     * Static form of normalize with the same NaN result for a zero vector.
     */
    public static void normalizeInPlace(Vector3 vec) {
        if (vec == null) {
            vec.describe();
        }
        float mag = 1.0f / vec.length(-1047702587);
        vec.x *= mag;
        vec.y *= mag;
        vec.z *= mag;
    }

    public void setComponentsAlt(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static final Vector3 plus(Vector3 first, Vector3 second) {
        Vector3 result = TimeUtil2.borrowFromPool(first, 1814726192);
        result.addAssign(second, -2080476827);
        return result;
    }

    /**
     * Returns the borrowed copy of first crossed with second; crossProductCopy does the same.
     */
    public static final Vector3 crossProduct(Vector3 first, Vector3 second) {
        Vector3 result = TimeUtil2.borrowFromPool(first, 1841329607);
        result.crossAssignFrom(second, 2076403503);
        return result;
    }

    public static final Vector3 crossProductCopy(Vector3 first, Vector3 second) {
        Vector3 result = TimeUtil2.borrowFromPool(first, -1845546026);
        result.crossAssignFrom(second, 2118469053);
        return result;
    }

    // Object pool infrastructure

    public static Vector3[] pool = new Vector3[16];
    /**
     * Read only after multiplying by a fixed constant, then compared with the scaled count.
     */
    static int poolLimit = -1509576144;
    public static int poolCount = 0;

    /**
     * Same push as recycle, without wrapping; releaseToPool is identical.
     */
    public void returnToPool() {
        synchronized (pool) {
            if (-275683013 * poolCount < 1383181451 * poolLimit) {
                pool[(poolCount += 1874954227) * -275683013 - 1] = this;
            }
        }
    }

    /**
     * Overwrites this vector with other's components; other is not changed.
     */
    void copyFrom(Vector3 other, int salt) {
        try {
            assignComponents(this, other.x, other.y, other.z, -1774047214);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.as(").append(')').toString());
        }
    }

    public static void crossInPlace(Vector3 a, Vector3 b) {
        if (a == null) {
            a.dotProduct(a);
        }
        // Sets a to a crossed with b, reading every old component before writing.
        assignComponents(a, b.z * a.y - b.y * a.z, a.z * b.x - a.x * b.z, a.x * b.y - a.y * b.x, 886458449);
    }

    public void setValues(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    final void crossAssignFrom(Vector3 other, int salt) {
        try {
            assignComponents(this, other.z * y - other.y * z, z * other.x - x * other.z, x * other.y - y * other.x, -1461194985);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ae(").append(')').toString());
        }
    }

    public void setAll(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * Copies src's components into dest.
     */
    public static void assignFrom(Vector3 dest, Vector3 src) {
        if (dest == null) {
            dest.release();
        }
        assignComponents(dest, src.x, src.y, src.z, -378485520);
    }

    public void setTo(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public static Vector3 obtainXyz(float x, float y, float z) {
        synchronized (pool) {
            if (poolCount * -275683013 == 0) {
                return new Vector3(x, y, z);
            } else {
                assignComponents(pool[(poolCount -= 1874954227) * -275683013], x, y, z, -1636692891);
                return pool[-275683013 * poolCount];
            }
        }
    }

    /**
     * Copies other's components into this vector, as assignValues does.
     */
    void assign(Vector3 other) {
        assignComponents(this, other.x, other.y, other.z, -1713639664);
    }

    void assignValues(Vector3 v) {
        assignComponents(this, v.x, v.y, v.z, 566082735);
    }

    public final void setZero() {
        z = 0.0f;
        y = 0.0f;
        x = 0.0f;
    }

    /**
     * Exact, symmetric comparison with the same NaN and signed-zero rules as equalsVec.
     */
    public static boolean equalValues(Vector3 a, Vector3 b) {
        return b.x == a.x && b.y == a.y && b.z == a.z;
    }

    /**
     * For a non-null vector this only normalizes in place; nothing goes back to the pool.
     */
    public static void normalizeAndRecycle(Vector3 vec) {
        if (vec == null) {
            vec.returnToPool();
            return;
        }
        float mag = 1.0f / vec.length(486916190);
        vec.x *= mag;
        vec.y *= mag;
        vec.z *= mag;
    }

    public void releaseToPool() {
        synchronized (pool) {
            if (-275683013 * poolCount < 1383181451 * poolLimit) {
                pool[(poolCount += 1874954227) * -275683013 - 1] = this;
            }
        }
    }

    /**
     * Exact component comparison; matches is identical.
     */
    boolean sameAs(Vector3 other) {
        return other.x == x && other.y == y && other.z == z;
    }

    boolean matches(Vector3 other) {
        return other.x == x && other.y == y && other.z == z;
    }

    public final void normalizeNow() {
        float mag = 1.0f / length(394889008);
        x *= mag;
        y *= mag;
        z *= mag;
    }

    public static Vector3 obtainVector(float x, float y, float z) {
        synchronized (pool) {
            if (poolCount * -275683013 == 0) {
                return new Vector3(x, y, z);
            } else {
                assignComponents(pool[(poolCount -= 1874954227) * -275683013], x, y, z, -919052695);
                return pool[-275683013 * poolCount];
            }
        }
    }

    public final void clearValues() {
        z = 0.0f;
        y = 0.0f;
        x = 0.0f;
    }

    /**
     * Unwrapped add-in-place; addOffset and addTo are identical.
     */
    final void addVector(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
    }

    final void addOffset(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
    }

    final void addTo(Vector3 other) {
        x += other.x;
        y += other.y;
        z += other.z;
    }

    public final void normalizeChecked(int salt) {
        try {
            float mag = 1.0f / length(-1674747920);
            x *= mag;
            y *= mag;
            z *= mag;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ai(").append(')').toString());
        }
    }

    /**
     * Unwrapped dot product; dotProductAlt is identical.
     */
    final float dotProduct(Vector3 other) {
        return y * other.y + x * other.x + other.z * z;
    }

    final float dotProductAlt(Vector3 other) {
        return y * other.y + x * other.x + other.z * z;
    }

    /**
     * Reverses arr from low to high inclusive by swapping the ends and moving inward. For {1, 2,
     * 3, 4} with low 0 and high 3, it swaps 0 with 3 and then 1 with 2, giving {4, 3, 2, 1}. Any
     * salt of 1024 or more leaves the array unchanged.
     */
    static void reverseRange(int[] arr, int low, int high, short salt) {
        try {
            for (; low < high; high--) {
                if (salt >= 1024) {
                    break;
                }
                int temp = arr[low];
                arr[low] = arr[high];
                arr[high] = temp;
                low++;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.az(").append(')').toString());
        }
    }

    final float magnitudeAlt() {
        return (float) Math.sqrt(x * x + y * y + z * z);
    }

    /**
     * For a non-null dest, writes the three components in x, y, z order.
     */
    public static void assignComponents(Vector3 dest, float x, float y, float z, int salt) {
        if (dest == null) {
            dest.setXZY(x, x, x, salt);
        } else {
            try {
                dest.x = x;
                dest.y = y;
                dest.z = z;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ao(").append(')').toString());
            }
        }
    }

    public static Vector3 copyFromPool(Vector3 source) {
        synchronized (pool) {
            if (0 == poolCount * -275683013) {
                return new Vector3(source);
            } else {
                pool[(poolCount -= 1874954227) * -275683013].copyFrom(source, 1174079356);
                return pool[-275683013 * poolCount];
            }
        }
    }

    public final void scaleSelf(float f) {
        x *= f;
        y *= f;
        z *= f;
    }

    /**
     * Gets a Hitbox from the widget through DownloadWorker.sharedLoader and draws nothing when it
     * is null. While the scaled client.mode is below 3, it draws through WidgetGroup.loader with
     * the scaled hitbox size, 25, 25, the scaled camera yaw and 256, and requires salt
     * -1443455720. Otherwise it draws through ClipBounds with the hitbox row tables.
     */
    static final void drawItemSprite(ArrayUtil widget, int x, int y, int ignored, int salt) {
        try {
            Hitbox item = widget.getHitbox(DownloadWorker.sharedLoader, false, -1469141866);
            if (item != null) {
                if (client.mode * -71360733 < 3) {
                    if (salt != -1443455720) {
                        throw new IllegalStateException();
                    }

                    WidgetGroup.loader.draw(x, y, 143943703 * item.width, 298036503 * item.height,
                            25, 25, -2012695269 * client.cameraYaw, 256, item.rowStarts, item.rowWidths);
                } else {
                    ClipBounds.draw(x, y, 0, item.rowStarts, item.rowWidths);
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.oz(").append(')').toString());
        }
    }

    /**
     * Subtracts other from this vector in place; other is left unchanged.
     */
    public final void subtractAssign(Vector3 other, byte salt) {
        try {
            x -= other.x;
            y -= other.y;
            z -= other.z;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.an(").append(')').toString());
        }
    }

    /**
     * Arguments come in x, z, y order, so setXZY(1, 2, 3, s) gives x = 1, y = 3, z = 2.
     */
    public void setXZY(float x, float z, float y, int salt) {
        try {
            this.x = x;
            this.z = z;
            this.y = y;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("re.ao(").append(')').toString());
        }
    }

    /**
     * Sums y*other.z, x*other.y and x*other.z. For (1, 2, 3) and (4, 5, 6) this gives 12 + 5 + 6 =
     * 23, where dot gives 32.
     */
    final float dotSwizzled(Vector3 other) {
        return y * other.z + x * other.y + other.z * x;
    }
}
