/*
 * Holds a 4×4 float transform as sixteen public fields in column-major order, with the translation
 * in m12–m14, plus a separate float[] data array that only the data-based read, add, hash, compare
 * and format methods touch. Values arrive by copy, from a quaternion (TransformState or
 * MatrixOps), from a 3×4 Matrix, or from a ByteBuffer2 stream either as sixteen floats or as three
 * masked angles and a short translation assembled through Matrix. The matrix is then composed and
 * inverted in place and used to map points, with or without the homogeneous divide. Many public
 * methods are one-line delegates to a worker that rethrows RuntimeExceptions through ErrorWrapper
 * with a fixed label. A static pool, locked on the pool array and counted through
 * RenderUtils.sizeY, lets the obtain methods hand out reset or copied instances that the release
 * methods give back.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.Objects;

public final class Mat4 {

    public static SharedContext sharedContext;
    /** Archive of the skeletal animation keyframes (set in the config load stage). */
    public static Archive keyframeArchive;
    /**
     * A new Mat4 is the identity, but its fields are public and non-final, so any write through
     * this shared reference changes it for every other user.
     */
    public static final Mat4 IDENTITY = new Mat4();
    public static final int SEED = 87;
    static final float EPSILON = 0.0001f;
    /**
     * Stack of reusable instances shared by every obtain and release method below; the array
     * object is also the lock they synchronize on, and its length is the capacity the pool-setup
     * methods chose.
     */
    static Mat4[] pool = new Mat4[0];
    /**
     * Holds the capacity multiplied by 1115715251; the release methods multiply it again by
     * 886646907 before comparing it with the count read from RenderUtils.sizeY.
     */
    static int poolCapacity;

    /**
     * Field mi is index i of a column-major layout: row i % 4, column i / 4, so m0–m2, m4–m6 and
     * m8–m10 form the 3×3 part, m12–m14 the translation and m15 the w term; the declaration order
     * has no effect.
     */
    public float m3, m7, m11, m15, m2, m6, m10, m14, m1, m5, m9, m13, m0, m4, m8, m12;

    /**
     * Storage separate from m0–m15: the methods that read or add data never change the m fields,
     * and the m-field methods never touch data. Nothing in this class assigns it, so a new
     * instance has it null until something else sets it.
     */
    public float[] data;

    static {
        // Runs once when the class is initialized, before any static member or constructor below
        // is used.
        PoolSetup.configure(16, (byte) 9);
    }

    /**
     * Only the diagonal is written; the twelve other fields keep Java's default of 0, so every new
     * instance starts as the identity.
     */
    public Mat4() {
        m0 = 1;
        m5 = 1;
        m10 = 1;
        m15 = 1;
    }

    /**
     * Copies the sixteen m fields from mat through copyFrom; data is not copied, so it stays null
     * in the new instance.
     */
    public Mat4(Mat4 mat) {
        this.copyFromAlt(mat);
    }

    /**
     * Fills the fields from buffer through loadFrom, so flag picks between the
     * angle-and-translation encoding and sixteen plain floats, as readFromStream describes.
     */
    public Mat4(ByteBuffer2 buffer, boolean flag) {
        this.loadFrom(buffer, flag);
    }

    /**
     * Sets the stored capacity, allocates an empty array of that length and sets RenderUtils.sizeY
     * to 0 so the count reads zero; any instances held by the old array are dropped, and a later
     * obtain allocates until releases refill the new array.
     */
    static void initPool(int capacity) {
        Mat4.poolCapacity = capacity * 1115715251;
        Mat4.pool = new Mat4[capacity];
        RenderUtils.sizeY = 0;
    }

    /**
     * Performs the same three steps as initPool, with the same effect on the count and the array
     * lock.
     */
    static void resetPoolSize(int capacity) {
        Mat4.poolCapacity = capacity * 1115715251;
        Mat4.pool = new Mat4[capacity];
        RenderUtils.sizeY = 0;
    }

    /**
     * Performs the same three steps as initPool, replacing both the array and the lock object the
     * pool methods synchronize on.
     */
    static void setPoolCapacity(int capacity) {
        Mat4.poolCapacity = capacity * 1115715251;
        Mat4.pool = new Mat4[capacity];
        RenderUtils.sizeY = 0;
    }

    /**
     * Performs the same three steps as initPool; capacity 0 gives an empty array, so no release
     * can store an instance.
     */
    static void allocatePool(int capacity) {
        Mat4.poolCapacity = capacity * 1115715251;
        Mat4.pool = new Mat4[capacity];
        RenderUtils.sizeY = 0;
    }

    /**
     * Performs the same three steps as initPool; it discards the old contents instead of keeping
     * them in a larger array.
     */
    static void growPool(int capacity) {
        Mat4.poolCapacity = capacity * 1115715251;
        Mat4.pool = new Mat4[capacity];
        RenderUtils.sizeY = 0;
    }

    /**
     * When useVariant is true, reads six signed shorts in this order: x, y and z angle, then x, y
     * and z translation, builds them into a Matrix and copies that into m0–m15. When false, reads
     * sixteen floats into data[0..15] instead, leaving the m fields unchanged.
     */
    void readData(ByteBuffer2 readUnlabelledPacket2, boolean useVariant) {
        if (useVariant) {
            final Matrix transform = new Matrix();
            // The mask keeps the low 14 bits, so every raw value maps into 0..16383 before
            // scaling: -1 becomes 16383, and 4096 becomes 4096 × 0.0003834951969714103 ≈ 1.5708.
            transform.rotateX((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -66) & 0x3FFF) * 0.0003834951969714103), (byte) 0);
            transform.rotateY((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -38) & 0x3FFF) * 0.0003834951969714103), (short) -28386);
            transform.rotateZ((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -102) & 0x3FFF) * 0.0003834951969714103), (byte) 2);
            // Java evaluates arguments left to right, so the three translation shorts are consumed
            // from the stream in x, y, z order; reordering the rotate calls or these arguments
            // would change both what is read and how the rotation is built.
            transform.applyTranslation(readUnlabelledPacket2.readSignedShortChecked((byte) -101), readUnlabelledPacket2.readSignedShortChecked((byte) -58), readUnlabelledPacket2.readSignedShortChecked((byte) -44), (byte) -107);
            // setFromTransform overwrites all sixteen fields, including the bottom row 0, 0, 0, 1,
            // so nothing from the previous state survives.
            this.setFromTransform(transform, -49138250);
        } else {
            // data needs at least 16 entries or the loop throws after consuming part of the
            // stream.
            for (int i = 0; i < 16; ++i) {
                data[i] = readUnlabelledPacket2.readFloatInt(-860696634);
            }
        }
    }

    /**
     * Reads the same stream layout and produces the same result as readData; only the extra
     * arguments passed to the buffer and Matrix calls differ.
     */
    void readDataB(ByteBuffer2 readUnlabelledPacket2, boolean useVariant) {
        if (useVariant) {
            final Matrix transform = new Matrix();
            transform.rotateX((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -56) & 0x3FFF) * 0.0003834951969714103), (byte) 0);
            transform.rotateY((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -42) & 0x3FFF) * 0.0003834951969714103), (short) -22560);
            transform.rotateZ((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -5) & 0x3FFF) * 0.0003834951969714103), (byte) 2);
            transform.applyTranslation(readUnlabelledPacket2.readSignedShortChecked((byte) -84), readUnlabelledPacket2.readSignedShortChecked((byte) -79), readUnlabelledPacket2.readSignedShortChecked((byte) -19), (byte) -81);
            this.setFromTransform(transform, -551923938);
        } else {
            for (int i = 0; i < 16; ++i) {
                data[i] = readUnlabelledPacket2.readFloatInt(171454773);
            }
        }
    }

    /**
     * Identical in layout and result to readData: six masked or signed shorts into the m fields
     * when useVariant is true, sixteen floats into data otherwise.
     */
    void readDataAlt(ByteBuffer2 readUnlabelledPacket2, boolean useVariant) {
        if (useVariant) {
            final Matrix transform = new Matrix();
            transform.rotateX((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -60) & 0x3FFF) * 0.0003834951969714103), (byte) 0);
            transform.rotateY((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -91) & 0x3FFF) * 0.0003834951969714103), (short) -4487);
            transform.rotateZ((float) ((float) (readUnlabelledPacket2.readSignedShortChecked((byte) -62) & 0x3FFF) * 0.0003834951969714103), (byte) 2);
            transform.applyTranslation(readUnlabelledPacket2.readSignedShortChecked((byte) -105), readUnlabelledPacket2.readSignedShortChecked((byte) -46), readUnlabelledPacket2.readSignedShortChecked((byte) -94), (byte) -111);
            this.setFromTransform(transform, 1008970228);
        } else {
            for (int i = 0; i < 16; ++i) {
                data[i] = readUnlabelledPacket2.readFloatInt(-1675425100);
            }
        }
    }

    /**
     * Writes in index order, which is column by column. out needs at least 16 entries, and
     * entries past index 15 are untouched.
     */
    public void copyToArray(float[] out) {
        out[0] = m0;
        out[1] = m1;
        out[2] = m2;
        out[3] = m3;
        out[4] = m4;
        out[5] = m5;
        out[6] = m6;
        out[7] = m7;
        out[8] = m8;
        out[9] = m9;
        out[10] = m10;
        out[11] = m11;
        out[12] = m12;
        out[13] = m13;
        out[14] = m14;
        out[15] = m15;
    }

    /**
     * Decomposes the 3×3 part into three angles using m2 for the middle angle. Example: a pure x
     * rotation by a has m2 = 0, m6 = sin a and m10 = cos a, so angles[1] = 0, cosY = 1 and
     * angles[0] = a.
     */
    float[] eulerAngles() {
        final float[] angles = new float[3];
        // Near |m2| = 1 the cosine of the middle angle approaches zero, and the divisions below
        // would blow up, so those matrices take the fixed branch.
        if (m2 < 0.999 && m2 > -0.999) {
            angles[1] = (float) -Math.asin(m2);
            final double cosY = Math.cos(angles[1]);
            // Dividing both atan2 arguments by cosY keeps their ratio, but a negative cosY flips
            // both signs and moves the result by half a turn.
            angles[0] = (float) Math.atan2(m6 / cosY, m10 / cosY);
            angles[2] = (float) Math.atan2(m1 / cosY, m0 / cosY);
        } else {
            angles[0] = 0.0f;
            // Fixed branch: angles[0] is forced to 0 and atan2(m2, 0) gives +π/2 for m2 ≥ 0.999
            // and -π/2 for m2 ≤ -0.999; the remaining rotation is taken from m9 and m5.
            angles[1] = (float) Math.atan2(m2, 0.0);
            angles[2] = (float) Math.atan2(-m9, m5);
        }
        return angles;
    }

    /**
     * Decomposes with m6 as the pivot, giving angles[0] = -asin(m6) first. Example: the identity
     * has m6 = 0, so angles[0] = 0, the cosine test passes, angles[1] = atan2(0, 1) = 0 and
     * angles[2] = atan2(0, 1) = 0.
     */
    public float[] toEulerAngles(short target) {
        try {
            final float[] angles = new float[3];
            angles[0] = -(float) Math.asin(m6);
            // cos(angles[0]) ≤ 0.005 means |m6| is at least about 0.999987, where the other two
            // angles cannot be separated, so that case folds everything into angles[1].
            if (Math.abs(Math.cos(angles[0])) > 0.005) {
                if (target == 177) {
                    throw new IllegalStateException();
                }
                angles[1] = (float) Math.atan2(m2, m10);
                angles[2] = (float) Math.atan2(m4, m5);
            } else {
                // The sign of m6 picks whether atan2(m1, m0) is used as is or negated, and
                // angles[2] is set to 0 in both cases.
                if (m6 < 0.0f) {
                    if (target == 177) {
                        throw new IllegalStateException();
                    }
                    angles[1] = (float) Math.atan2(m1, m0);
                } else {
                    angles[1] = -(float) Math.atan2(m1, m0);
                }
                angles[2] = 0.0f;
            }
            return angles;
        } catch (RuntimeException cause) {
            // Any RuntimeException is rethrown as whatever ErrorWrapper.wrap returns, tagged with
            // a fixed label, so callers see one wrapped type.
            throw ErrorWrapper.wrap(cause, "rj.ao(" + ')');
        }
    }

    /**
     * Replaces this with matrix2 × this (column-vector convention) through multiplyStatic, so a
     * point mapped by the result goes through the old this first and then matrix2.
     */
    public void multiplyBy(Mat4 matrix2) {
        multiplyStatic(this, matrix2, 304536838);
    }

    /**
     * Entry c[4p+q] = sum over k of mat[4p+k] × matrix2[4k+q], which in column-major terms is
     * matrix2 × mat. Example: mat translating by 1 on x (m12 = 1) and matrix2 a uniform scale by 2
     * give m12 = 1·2 + 1·0 = 2, so the result translates then scales.
     */
    public static void multiply(Mat4 mat, Mat4 matrix2) {
        if (mat == null) {
            mat.recycleAlt();
        }
        // All sixteen products are kept in locals before any field is written, because each new
        // entry reads four old entries of mat; this also keeps the result right when matrix2 is
        // the same object as mat.
        final float newE1 = mat.m3 * matrix2.m12 + (mat.m0 * matrix2.m0 + mat.m1 * matrix2.m4 + mat.m2 * matrix2.m8);
        final float newE2 = mat.m3 * matrix2.m13 + (mat.m1 * matrix2.m5 + matrix2.m1 * mat.m0 + matrix2.m9 * mat.m2);
        final float newE3 = mat.m1 * matrix2.m6 + mat.m0 * matrix2.m2 + matrix2.m10 * mat.m2 + matrix2.m14 * mat.m3;
        final float newE4 = mat.m0 * matrix2.m3 + mat.m1 * matrix2.m7 + matrix2.m11 * mat.m2 + matrix2.m15 * mat.m3;
        final float newE5 = matrix2.m8 * mat.m6 + (mat.m5 * matrix2.m4 + mat.m4 * matrix2.m0) + mat.m7 * matrix2.m12;
        final float newE6 = mat.m7 * matrix2.m13 + (matrix2.m9 * mat.m6 + (mat.m4 * matrix2.m1 + matrix2.m5 * mat.m5));
        final float newE7 = matrix2.m10 * mat.m6 + (mat.m4 * matrix2.m2 + mat.m5 * matrix2.m6) + matrix2.m14 * mat.m7;
        final float newE8 = mat.m7 * matrix2.m15 + (mat.m4 * matrix2.m3 + mat.m5 * matrix2.m7 + mat.m6 * matrix2.m11);
        final float newE9 = mat.m11 * matrix2.m12 + (matrix2.m4 * mat.m9 + matrix2.m0 * mat.m8 + mat.m10 * matrix2.m8);
        final float newE10 = matrix2.m13 * mat.m11 + (matrix2.m5 * mat.m9 + matrix2.m1 * mat.m8 + mat.m10 * matrix2.m9);
        final float newE11 = matrix2.m2 * mat.m8 + mat.m9 * matrix2.m6 + matrix2.m10 * mat.m10 + matrix2.m14 * mat.m11;
        final float newE12 = mat.m11 * matrix2.m15 + (mat.m8 * matrix2.m3 + mat.m9 * matrix2.m7 + matrix2.m11 * mat.m10);
        final float newE13 = mat.m15 * matrix2.m12 + (mat.m12 * matrix2.m0 + matrix2.m4 * mat.m13 + matrix2.m8 * mat.m14);
        final float newE14 = matrix2.m9 * mat.m14 + (matrix2.m5 * mat.m13 + matrix2.m1 * mat.m12) + matrix2.m13 * mat.m15;
        final float newE15 = matrix2.m2 * mat.m12 + mat.m13 * matrix2.m6 + mat.m14 * matrix2.m10 + mat.m15 * matrix2.m14;
        final float newE16 = mat.m15 * matrix2.m15 + (matrix2.m7 * mat.m13 + matrix2.m3 * mat.m12 + matrix2.m11 * mat.m14);
        mat.m0 = newE1;
        mat.m1 = newE2;
        mat.m2 = newE3;
        mat.m3 = newE4;
        mat.m4 = newE5;
        mat.m5 = newE6;
        mat.m6 = newE7;
        mat.m7 = newE8;
        mat.m8 = newE9;
        mat.m9 = newE10;
        mat.m10 = newE11;
        mat.m11 = newE12;
        mat.m12 = newE13;
        mat.m13 = newE14;
        mat.m14 = newE15;
        mat.m15 = newE16;
    }

    /**
     * Computes the same product as multiply, but any RuntimeException is rethrown through
     * ErrorWrapper with a fixed label.
     */
    public static void multiplyStatic(Mat4 mat, Mat4 matrix2, int version) {
        if (mat == null) {
            mat.multiplyPooled(mat, version);
        }
        try {
            // As in multiply, every new value is computed from the old fields before the first
            // write-back below.
            final float newE1 = mat.m3 * matrix2.m12 + (mat.m0 * matrix2.m0 + mat.m1 * matrix2.m4 + mat.m2 * matrix2.m8);
            final float newE2 = mat.m3 * matrix2.m13 + (mat.m1 * matrix2.m5 + matrix2.m1 * mat.m0 + matrix2.m9 * mat.m2);
            final float newE3 = mat.m1 * matrix2.m6 + mat.m0 * matrix2.m2 + matrix2.m10 * mat.m2 + matrix2.m14 * mat.m3;
            final float newE4 = mat.m0 * matrix2.m3 + mat.m1 * matrix2.m7 + matrix2.m11 * mat.m2 + matrix2.m15 * mat.m3;
            final float newE5 = matrix2.m8 * mat.m6 + (mat.m5 * matrix2.m4 + mat.m4 * matrix2.m0) + mat.m7 * matrix2.m12;
            final float newE6 = mat.m7 * matrix2.m13 + (matrix2.m9 * mat.m6 + (mat.m4 * matrix2.m1 + matrix2.m5 * mat.m5));
            final float newE7 = matrix2.m10 * mat.m6 + (mat.m4 * matrix2.m2 + mat.m5 * matrix2.m6) + matrix2.m14 * mat.m7;
            final float newE8 = mat.m7 * matrix2.m15 + (mat.m4 * matrix2.m3 + mat.m5 * matrix2.m7 + mat.m6 * matrix2.m11);
            final float newE9 = mat.m11 * matrix2.m12 + (matrix2.m4 * mat.m9 + matrix2.m0 * mat.m8 + mat.m10 * matrix2.m8);
            final float newE10 = matrix2.m13 * mat.m11 + (matrix2.m5 * mat.m9 + matrix2.m1 * mat.m8 + mat.m10 * matrix2.m9);
            final float newE11 = matrix2.m2 * mat.m8 + mat.m9 * matrix2.m6 + matrix2.m10 * mat.m10 + matrix2.m14 * mat.m11;
            final float newE12 = mat.m11 * matrix2.m15 + (mat.m8 * matrix2.m3 + mat.m9 * matrix2.m7 + matrix2.m11 * mat.m10);
            final float newE13 = mat.m15 * matrix2.m12 + (mat.m12 * matrix2.m0 + matrix2.m4 * mat.m13 + matrix2.m8 * mat.m14);
            final float newE14 = matrix2.m9 * mat.m14 + (matrix2.m5 * mat.m13 + matrix2.m1 * mat.m12) + matrix2.m13 * mat.m15;
            final float newE15 = matrix2.m2 * mat.m12 + mat.m13 * matrix2.m6 + mat.m14 * matrix2.m10 + mat.m15 * matrix2.m14;
            final float newE16 = mat.m15 * matrix2.m15 + (matrix2.m7 * mat.m13 + matrix2.m3 * mat.m12 + matrix2.m11 * mat.m14);
            mat.m0 = newE1;
            mat.m1 = newE2;
            mat.m2 = newE3;
            mat.m3 = newE4;
            mat.m4 = newE5;
            mat.m5 = newE6;
            mat.m6 = newE7;
            mat.m7 = newE8;
            mat.m8 = newE9;
            mat.m9 = newE10;
            mat.m10 = newE11;
            mat.m11 = newE12;
            mat.m12 = newE13;
            mat.m13 = newE14;
            mat.m14 = newE15;
            mat.m15 = newE16;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.an(" + ')');
        }
    }

    /**
     * Instance form of the same product: this becomes matrix2 × this, with exceptions wrapped like
     * multiplyStatic.
     */
    public void multiplyPooled(Mat4 matrix2, int version) {
        try {
            final float newE1 = m3 * matrix2.m12 + (m0 * matrix2.m0 + m1 * matrix2.m4 + m2 * matrix2.m8);
            final float newE2 = m3 * matrix2.m13 + (m1 * matrix2.m5 + matrix2.m1 * m0 + matrix2.m9 * m2);
            final float newE3 = m1 * matrix2.m6 + m0 * matrix2.m2 + matrix2.m10 * m2 + matrix2.m14 * m3;
            final float newE4 = m0 * matrix2.m3 + m1 * matrix2.m7 + matrix2.m11 * m2 + matrix2.m15 * m3;
            final float newE5 = matrix2.m8 * m6 + (m5 * matrix2.m4 + m4 * matrix2.m0) + m7 * matrix2.m12;
            final float newE6 = m7 * matrix2.m13 + (matrix2.m9 * m6 + (m4 * matrix2.m1 + matrix2.m5 * m5));
            final float newE7 = matrix2.m10 * m6 + (m4 * matrix2.m2 + m5 * matrix2.m6) + matrix2.m14 * m7;
            final float newE8 = m7 * matrix2.m15 + (m4 * matrix2.m3 + m5 * matrix2.m7 + m6 * matrix2.m11);
            final float newE9 = m11 * matrix2.m12 + (matrix2.m4 * m9 + matrix2.m0 * m8 + m10 * matrix2.m8);
            final float newE10 = matrix2.m13 * m11 + (matrix2.m5 * m9 + matrix2.m1 * m8 + m10 * matrix2.m9);
            final float newE11 = matrix2.m2 * m8 + m9 * matrix2.m6 + matrix2.m10 * m10 + matrix2.m14 * m11;
            final float newE12 = m11 * matrix2.m15 + (m8 * matrix2.m3 + m9 * matrix2.m7 + matrix2.m11 * m10);
            final float newE13 = m15 * matrix2.m12 + (m12 * matrix2.m0 + matrix2.m4 * m13 + matrix2.m8 * m14);
            final float newE14 = matrix2.m9 * m14 + (matrix2.m5 * m13 + matrix2.m1 * m12) + matrix2.m13 * m15;
            final float newE15 = matrix2.m2 * m12 + m13 * matrix2.m6 + m14 * matrix2.m10 + m15 * matrix2.m14;
            final float newE16 = m15 * matrix2.m15 + (matrix2.m7 * m13 + matrix2.m3 * m12 + matrix2.m11 * m14);
            m0 = newE1;
            m1 = newE2;
            m2 = newE3;
            m3 = newE4;
            m4 = newE5;
            m5 = newE6;
            m6 = newE7;
            m7 = newE8;
            m8 = newE9;
            m9 = newE10;
            m10 = newE11;
            m11 = newE12;
            m12 = newE13;
            m13 = newE14;
            m14 = newE15;
            m15 = newE16;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.an(" + ')');
        }
    }

    /**
     * Same product as multiplyPooled on this without the wrapping; passing this as matrix2 squares
     * the matrix because all reads precede the writes.
     */
    public void multiplyRight(Mat4 matrix2) {
        final float newE1 = m3 * matrix2.m12 + (m0 * matrix2.m0 + m1 * matrix2.m4 + m2 * matrix2.m8);
        final float newE2 = m3 * matrix2.m13 + (m1 * matrix2.m5 + matrix2.m1 * m0 + matrix2.m9 * m2);
        final float newE3 = m1 * matrix2.m6 + m0 * matrix2.m2 + matrix2.m10 * m2 + matrix2.m14 * m3;
        final float newE4 = m0 * matrix2.m3 + m1 * matrix2.m7 + matrix2.m11 * m2 + matrix2.m15 * m3;
        final float newE5 = matrix2.m8 * m6 + (m5 * matrix2.m4 + m4 * matrix2.m0) + m7 * matrix2.m12;
        final float newE6 = m7 * matrix2.m13 + (matrix2.m9 * m6 + (m4 * matrix2.m1 + matrix2.m5 * m5));
        final float newE7 = matrix2.m10 * m6 + (m4 * matrix2.m2 + m5 * matrix2.m6) + matrix2.m14 * m7;
        final float newE8 = m7 * matrix2.m15 + (m4 * matrix2.m3 + m5 * matrix2.m7 + m6 * matrix2.m11);
        final float newE9 = m11 * matrix2.m12 + (matrix2.m4 * m9 + matrix2.m0 * m8 + m10 * matrix2.m8);
        final float newE10 = matrix2.m13 * m11 + (matrix2.m5 * m9 + matrix2.m1 * m8 + m10 * matrix2.m9);
        final float newE11 = matrix2.m2 * m8 + m9 * matrix2.m6 + matrix2.m10 * m10 + matrix2.m14 * m11;
        final float newE12 = m11 * matrix2.m15 + (m8 * matrix2.m3 + m9 * matrix2.m7 + matrix2.m11 * m10);
        final float newE13 = m15 * matrix2.m12 + (m12 * matrix2.m0 + matrix2.m4 * m13 + matrix2.m8 * m14);
        final float newE14 = matrix2.m9 * m14 + (matrix2.m5 * m13 + matrix2.m1 * m12) + matrix2.m13 * m15;
        final float newE15 = matrix2.m2 * m12 + m13 * matrix2.m6 + m14 * matrix2.m10 + m15 * matrix2.m14;
        final float newE16 = m15 * matrix2.m15 + (matrix2.m7 * m13 + matrix2.m3 * m12 + matrix2.m11 * m14);
        m0 = newE1;
        m1 = newE2;
        m2 = newE3;
        m3 = newE4;
        m4 = newE5;
        m5 = newE6;
        m6 = newE7;
        m7 = newE8;
        m8 = newE9;
        m9 = newE10;
        m10 = newE11;
        m11 = newE12;
        m12 = newE13;
        m13 = newE14;
        m14 = newE15;
        m15 = newE16;
    }

    /**
     * Writes all sixteen fields, so translation and any w scaling are cleared as well as rotation.
     */
    void resetIdentity() {
        m0 = 1;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 1;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 1;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 1;
    }

    /**
     * Same sixteen assignments as resetIdentity.
     */
    void resetIdentityAlt() {
        m0 = 1;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 1;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 1;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 1;
    }

    /**
     * Same sixteen assignments as resetIdentity.
     */
    void resetIdentityB() {
        m0 = 1;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 1;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 1;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 1;
    }

    /**
     * Same sixteen assignments as resetIdentity.
     */
    void clearToIdentity() {
        m0 = 1;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 1;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 1;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 1;
    }

    /**
     * The identity reset used by the scale setters and by obtain; the argument does not affect the
     * result.
     */
    void setIdentity(int pad) {
        try {
            m0 = 1;
            m1 = 0;
            m2 = 0;
            m3 = 0;
            m4 = 0;
            m5 = 1;
            m6 = 0;
            m7 = 0;
            m8 = 0;
            m9 = 0;
            m10 = 1;
            m11 = 0;
            m12 = 0;
            m13 = 0;
            m14 = 0;
            m15 = 1;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.as(" + ')');
        }
    }

    /**
     * Static form that writes the identity into mat's sixteen fields.
     */
    public static void setIdentityStatic(Mat4 mat) {
        if (mat == null) {
            mat.resetIdentity();
        }
        mat.m0 = 1;
        mat.m1 = 0;
        mat.m2 = 0;
        mat.m3 = 0;
        mat.m4 = 0;
        mat.m5 = 1;
        mat.m6 = 0;
        mat.m7 = 0;
        mat.m8 = 0;
        mat.m9 = 0;
        mat.m10 = 1;
        mat.m11 = 0;
        mat.m12 = 0;
        mat.m13 = 0;
        mat.m14 = 0;
        mat.m15 = 1;
    }

    /**
     * Zeros every field including m15, so a later projectPoint computes 1 / 0 for the divisor and
     * returns NaN components.
     */
    public void clearAll() {
        m0 = 0;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 0;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 0;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 0;
    }

    /**
     * Same sixteen zero assignments as clearAll.
     */
    public void clearAllAlt() {
        m0 = 0;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        m5 = 0;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        m10 = 0;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        m15 = 0;
    }

    /**
     * Copies all sixteen m fields; data is neither copied nor shared. Passing this is harmless
     * because each field is assigned from itself.
     */
    public void copyFrom(Mat4 mat, byte variant) {
        m0 = mat.m0;
        m1 = mat.m1;
        m2 = mat.m2;
        m3 = mat.m3;
        m4 = mat.m4;
        m5 = mat.m5;
        m6 = mat.m6;
        m7 = mat.m7;
        m8 = mat.m8;
        m9 = mat.m9;
        m10 = mat.m10;
        m11 = mat.m11;
        m12 = mat.m12;
        m13 = mat.m13;
        m14 = mat.m14;
        m15 = mat.m15;
    }

    /**
     * Copy used by the copy constructor and obtainFrom.
     */
    public void copyFromAlt(Mat4 mat) {
        this.copyFrom(mat, (byte) 18);
    }

    /**
     * Every off-diagonal entry, translation included, is zeroed. w lands in m15, so any value
     * other than 1 changes w and the divide in projectPoint.
     */
    public void setDiagonal(float x, float y, float z, float w, byte variant) {
        try {
            this.m0 = x;
            m1 = 0;
            m2 = 0;
            m3 = 0;
            m4 = 0;
            this.m5 = y;
            m6 = 0;
            m7 = 0;
            m8 = 0;
            m9 = 0;
            this.m10 = z;
            m11 = 0;
            m12 = 0;
            m13 = 0;
            m14 = 0;
            this.m15 = w;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.av(" + ')');
        }
    }

    /**
     * Unlike setDiagonal it starts from the identity, so the translation is cleared and m15 is
     * always 1 rather than a caller value.
     */
    public void setDiagonal3(float x, float y, float z) {
        this.setIdentity(-237129298);
        this.m0 = x;
        this.m5 = y;
        this.m10 = z;
    }

    /**
     * Delegates to setDiagonal, so w still lands in m15.
     */
    public void setDiagonalRaw(float x, float y, float z, float w) {
        this.setDiagonal(x, y, z, w, (byte) -97);
    }

    /**
     * Writes exactly what setDiagonal writes: x, y, z, w on the diagonal and zero everywhere else,
     * so no translation is set.
     */
    public void setTranslationDiag(float x, float y, float z, float w) {
        this.m0 = x;
        m1 = 0;
        m2 = 0;
        m3 = 0;
        m4 = 0;
        this.m5 = y;
        m6 = 0;
        m7 = 0;
        m8 = 0;
        m9 = 0;
        this.m10 = z;
        m11 = 0;
        m12 = 0;
        m13 = 0;
        m14 = 0;
        this.m15 = w;
    }

    /**
     * Same decomposition and the same near-±1 branch on m2 as eulerAngles, applied to mat's
     * fields.
     */
    public static float[] eulerAnglesStatic(Mat4 mat) {
        if (mat == null) {
            return mat.eulerAnglesD();
        }
        final float[] angles = new float[3];
        if (mat.m2 < 0.999 && mat.m2 > -0.999) {
            angles[1] = (float) -Math.asin(mat.m2);
            final double cosY = Math.cos(angles[1]);
            angles[0] = (float) Math.atan2(mat.m6 / cosY, mat.m10 / cosY);
            angles[2] = (float) Math.atan2(mat.m1 / cosY, mat.m0 / cosY);
        } else {
            angles[0] = 0.0f;
            angles[1] = (float) Math.atan2(mat.m2, 0.0);
            angles[2] = (float) Math.atan2(-mat.m9, mat.m5);
        }
        return angles;
    }

    /**
     * When it returns, it gives the same angles as eulerAngles: the nested tests send only m2
     * strictly between -0.999 and 0.999 to the general branch and let every other value fall
     * through to the fixed branch at the end.
     */
    public static float[] toEulerAnglesStatic(Mat4 mat, int target) {
        if (mat == null) {
            mat.rowAnglesAlt(target);
        }
        try {
            final float[] angles = new float[3];
            if (mat.m2 < 0.999) {
                if (target != 1901292354) {
                    throw new IllegalStateException();
                }
                if (mat.m2 > -0.999) {
                    angles[1] = (float) -Math.asin(mat.m2);
                    final double cos = Math.cos(angles[1]);
                    angles[0] = (float) Math.atan2(mat.m6 / cos, mat.m10 / cos);
                    angles[2] = (float) Math.atan2(mat.m1 / cos, mat.m0 / cos);
                    return angles;
                }
            }
            angles[0] = 0.0f;
            angles[1] = (float) Math.atan2(mat.m2, 0.0);
            angles[2] = (float) Math.atan2(-mat.m9, mat.m5);
            return angles;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.aq(" + ')');
        }
    }

    /**
     * Same m6-pivot decomposition as toEulerAngles, without the wrapping.
     */
    public float[] eulerAnglesCopy() {
        final float[] angles = new float[3];
        angles[0] = -(float) Math.asin(m6);
        if (Math.abs(Math.cos(angles[0])) > 0.005) {
            angles[1] = (float) Math.atan2(m2, m10);
            angles[2] = (float) Math.atan2(m4, m5);
        } else {
            angles[1] = ((m6 < 0.0f) ? ((float) Math.atan2(m1, m0)) : (-(float) Math.atan2(m1, m0)));
            angles[2] = 0.0f;
        }
        return angles;
    }

    /**
     * Same m6-pivot decomposition as toEulerAngles, without the wrapping.
     */
    public float[] eulerAnglesPooled() {
        final float[] angles = new float[3];
        angles[0] = -(float) Math.asin(m6);
        if (Math.abs(Math.cos(angles[0])) > 0.005) {
            angles[1] = (float) Math.atan2(m2, m10);
            angles[2] = (float) Math.atan2(m4, m5);
        } else {
            angles[1] = ((m6 < 0.0f) ? ((float) Math.atan2(m1, m0)) : (-(float) Math.atan2(m1, m0)));
            angles[2] = 0.0f;
        }
        return angles;
    }

    /**
     * Despite the angle-like result, each entry is Vector3.length of the upper three entries of
     * one basis column: x axis (m0, m1, m2), y axis (m4, m5, m6) and z axis (m8, m9, m10). The
     * translation column and bottom row are not read.
     */
    public float[] eulerAnglesB() {
        final float[] result = new float[3];
        final Vector3 xs = new Vector3(m0, m1, m2);
        final Vector3 ys = new Vector3(m4, m5, m6);
        final Vector3 zs = new Vector3(m8, m9, m10);
        result[0] = xs.length(-315559777);
        result[1] = ys.length(-415550935);
        result[2] = zs.length(-838885095);
        return result;
    }

    /**
     * Same three column lengths as eulerAnglesB.
     */
    public float[] eulerAnglesC() {
        final float[] result = new float[3];
        final Vector3 xs = new Vector3(m0, m1, m2);
        final Vector3 ys = new Vector3(m4, m5, m6);
        final Vector3 zs = new Vector3(m8, m9, m10);
        result[0] = xs.length(931603061);
        result[1] = ys.length(-1098407405);
        result[2] = zs.length(-630166555);
        return result;
    }

    /**
     * Same three column lengths as eulerAnglesB.
     */
    public float[] eulerAnglesD() {
        final float[] result = new float[3];
        final Vector3 xs = new Vector3(m0, m1, m2);
        final Vector3 ys = new Vector3(m4, m5, m6);
        final Vector3 zs = new Vector3(m8, m9, m10);
        result[0] = xs.length(-92820716);
        result[1] = ys.length(-598738678);
        result[2] = zs.length(-76088480);
        return result;
    }

    /**
     * Builds its vectors from the entry triples (m15, m3, m2), (m15, m14, m15) and (m10, m6, m7),
     * not from the basis columns used by rowAnglesB.
     */
    float[] rowAnglesAlt(int variant) {
        try {
            final float[] result = new float[3];
            final Vector3 xs = new Vector3(m15, m3, m2);
            final Vector3 ys = new Vector3(m15, m14, m15);
            final Vector3 zs = new Vector3(m10, m6, m7);
            result[0] = xs.length(982821613);
            result[1] = ys.length(-29893703);
            result[2] = zs.length(-2079689725);
            return result;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.az(" + ')');
        }
    }

    /**
     * Same three column lengths as eulerAnglesB, with exceptions wrapped through ErrorWrapper.
     */
    public float[] rowAnglesB(int variant) {
        try {
            final float[] result = new float[3];
            final Vector3 xs = new Vector3(m0, m1, m2);
            final Vector3 ys = new Vector3(m4, m5, m6);
            final Vector3 zs = new Vector3(m8, m9, m10);
            result[0] = xs.length(982821613);
            result[1] = ys.length(-29893703);
            result[2] = zs.length(-2079689725);
            return result;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.az(" + ')');
        }
    }

    /**
     * Full 24-term expansion of the 4×4 determinant. Example: the identity gives 1, and diag(2, 3,
     * 4, 1) gives 2·3·4·1 = 24 from the single term m0·m5·m10·m15.
     */
    float computeDeterminantB() {
        return m12 * (m9 * (m3 * m6)) + (m8 * (m3 * m5) * m14 + (m13 * (m4 * m3 * m10) + (m13 * (m2 * m7 * m8) + (m12
                * (m11 * (m5 * m2)) + (m15 * (m9 * (m2 * m4)) + (m12 * (m10 * (m7 * m1)) + (m9 * (m0 * m7) * m14
                + (m11 * (m0 * m6) * m13 + (m15 * (m10 * (m0 * m5)) - m14 * (m11 * (m5 * m0)) - m15 * (m9 * (m0 * m6))))
                - m7 * m0 * m10 * m13 - m15 * (m10 * (m1 * m4)) + m14 * (m4 * m1 * m11) + m15 * (m6 * m1 * m8)
                - m1 * m6 * m11 * m12 - m7 * m1 * m8 * m14)) - m4 * m2 * m11 * m13 - m8 * (m5 * m2) * m15))
                - m12 * (m7 * m2 * m9) - m14 * (m4 * m3 * m9))) - m3 * m5 * m10 * m12 - m3 * m6 * m8 * m13);
    }

    /**
     * Same expansion as computeDeterminantB.
     */
    float computeDeterminantC() {
        return m12 * (m9 * (m3 * m6)) + (m8 * (m3 * m5) * m14 + (m13 * (m4 * m3 * m10) + (m13 * (m2 * m7 * m8) + (m12
                * (m11 * (m5 * m2)) + (m15 * (m9 * (m2 * m4)) + (m12 * (m10 * (m7 * m1)) + (m9 * (m0 * m7) * m14
                + (m11 * (m0 * m6) * m13 + (m15 * (m10 * (m0 * m5)) - m14 * (m11 * (m5 * m0)) - m15 * (m9 * (m0 * m6))))
                - m7 * m0 * m10 * m13 - m15 * (m10 * (m1 * m4)) + m14 * (m4 * m1 * m11) + m15 * (m6 * m1 * m8)
                - m1 * m6 * m11 * m12 - m7 * m1 * m8 * m14)) - m4 * m2 * m11 * m13 - m8 * (m5 * m2) * m15))
                - m12 * (m7 * m2 * m9) - m14 * (m4 * m3 * m9))) - m3 * m5 * m10 * m12 - m3 * m6 * m8 * m13);
    }

    /**
     * Same expansion as computeDeterminantB.
     */
    float computeDeterminantD() {
        return m12 * (m9 * (m3 * m6)) + (m8 * (m3 * m5) * m14 + (m13 * (m4 * m3 * m10) + (m13 * (m2 * m7 * m8) + (m12
                * (m11 * (m5 * m2)) + (m15 * (m9 * (m2 * m4)) + (m12 * (m10 * (m7 * m1)) + (m9 * (m0 * m7) * m14
                + (m11 * (m0 * m6) * m13 + (m15 * (m10 * (m0 * m5)) - m14 * (m11 * (m5 * m0)) - m15 * (m9 * (m0 * m6))))
                - m7 * m0 * m10 * m13 - m15 * (m10 * (m1 * m4)) + m14 * (m4 * m1 * m11) + m15 * (m6 * m1 * m8)
                - m1 * m6 * m11 * m12 - m7 * m1 * m8 * m14)) - m4 * m2 * m11 * m13 - m8 * (m5 * m2) * m15))
                - m12 * (m7 * m2 * m9) - m14 * (m4 * m3 * m9))) - m3 * m5 * m10 * m12 - m3 * m6 * m8 * m13);
    }

    /**
     * Same expansion as computeDeterminantB.
     */
    float computeDeterminant() {
        return m12 * (m9 * (m3 * m6)) + (m8 * (m3 * m5) * m14 + (m13 * (m4 * m3 * m10) + (m13 * (m2 * m7 * m8) + (m12
                * (m11 * (m5 * m2)) + (m15 * (m9 * (m2 * m4)) + (m12 * (m10 * (m7 * m1)) + (m9 * (m0 * m7) * m14
                + (m11 * (m0 * m6) * m13 + (m15 * (m10 * (m0 * m5)) - m14 * (m11 * (m5 * m0)) - m15 * (m9 * (m0 * m6))))
                - m7 * m0 * m10 * m13 - m15 * (m10 * (m1 * m4)) + m14 * (m4 * m1 * m11) + m15 * (m6 * m1 * m8)
                - m1 * m6 * m11 * m12 - m7 * m1 * m8 * m14)) - m4 * m2 * m11 * m13 - m8 * (m5 * m2) * m15))
                - m12 * (m7 * m2 * m9) - m14 * (m4 * m3 * m9))) - m3 * m5 * m10 * m12 - m3 * m6 * m8 * m13);
    }

    /**
     * The same expansion again; the three inversion methods take their reciprocal from this one.
     */
    float determinant(int pad) {
        try {
            return m12 * (m9 * (m3 * m6)) + (m8 * (m3 * m5) * m14 + (m13 * (m4 * m3 * m10) + (m13 * (m2 * m7 * m8) + (m12
                    * (m11 * (m5 * m2)) + (m15 * (m9 * (m2 * m4)) + (m12 * (m10 * (m7 * m1)) + (m9 * (m0 * m7) * m14
                    + (m11 * (m0 * m6) * m13 + (m15 * (m10 * (m0 * m5)) - m14 * (m11 * (m5 * m0)) - m15 * (m9 * (m0 * m6))))
                    - m7 * m0 * m10 * m13 - m15 * (m10 * (m1 * m4)) + m14 * (m4 * m1 * m11) + m15 * (m6 * m1 * m8)
                    - m1 * m6 * m11 * m12 - m7 * m1 * m8 * m14)) - m4 * m2 * m11 * m13 - m8 * (m5 * m2) * m15))
                    - m12 * (m7 * m2 * m9) - m14 * (m4 * m3 * m9))) - m3 * m5 * m10 * m12 - m3 * m6 * m8 * m13);
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ad(" + ')');
        }
    }

    /**
     * Inverts this in place through invertStatic.
     */
    public void invertSelf() {
        invertStatic(this, -1413933172);
    }

    /**
     * Inverse by adjugate divided by determinant. A zero determinant gives r = infinity, and float
     * arithmetic does not throw, so the fields become infinite or NaN instead of failing.
     */
    public static void invertInPlace(Mat4 matrix) {
        if (matrix == null) {
            matrix.toString();
        }
        // One division for all sixteen entries; each cofactor below is multiplied by r.
        final float r = 1.0f / matrix.determinant(592156573);
        // Cofactor for entry 0. Example: diag(2, 4, 5, 1) has determinant 40, so this is 4·5·1 /
        // 40 = 0.5, the reciprocal of the 2 on the diagonal.
        final float m00 = (matrix.m9 * matrix.m7 * matrix.m14 + (matrix.m13 * (matrix.m6 * matrix.m11) + (matrix.m5 * matrix.m10 * matrix.m15 - matrix.m5 * matrix.m11 * matrix.m14 - matrix.m15 * (matrix.m9 * matrix.m6))) - matrix.m7 * matrix.m10 * matrix.m13) * r;
        final float m2 = (-matrix.m1 * matrix.m10 * matrix.m15 + matrix.m1 * matrix.m11 * matrix.m14 + matrix.m9 * matrix.m2 * matrix.m15 - matrix.m13 * (matrix.m2 * matrix.m11) - matrix.m14 * (matrix.m3 * matrix.m9) + matrix.m10 * matrix.m3 * matrix.m13) * r;
        final float m3 = (matrix.m14 * (matrix.m5 * matrix.m3) + (matrix.m2 * matrix.m7 * matrix.m13 + (matrix.m15 * (matrix.m6 * matrix.m1) - matrix.m14 * (matrix.m7 * matrix.m1) - matrix.m15 * (matrix.m2 * matrix.m5))) - matrix.m13 * (matrix.m6 * matrix.m3)) * r;
        final float m4 = (matrix.m9 * (matrix.m6 * matrix.m3) + (matrix.m6 * -matrix.m1 * matrix.m11 + matrix.m7 * matrix.m1 * matrix.m10 + matrix.m11 * (matrix.m2 * matrix.m5) - matrix.m9 * (matrix.m7 * matrix.m2) - matrix.m3 * matrix.m5 * matrix.m10)) * r;
        final float m5 = (matrix.m7 * matrix.m10 * matrix.m12 + (matrix.m8 * matrix.m6 * matrix.m15 + (-matrix.m4 * matrix.m10 * matrix.m15 + matrix.m14 * (matrix.m4 * matrix.m11)) - matrix.m12 * (matrix.m11 * matrix.m6) - matrix.m8 * matrix.m7 * matrix.m14)) * r;
        final float m6 = (matrix.m8 * matrix.m3 * matrix.m14 + (matrix.m15 * (matrix.m10 * matrix.m0) - matrix.m11 * matrix.m0 * matrix.m14 - matrix.m15 * (matrix.m2 * matrix.m8) + matrix.m11 * matrix.m2 * matrix.m12) - matrix.m12 * (matrix.m10 * matrix.m3)) * r;
        final float m7 = r * (matrix.m7 * matrix.m0 * matrix.m14 + matrix.m6 * -matrix.m0 * matrix.m15 + matrix.m15 * (matrix.m2 * matrix.m4) - matrix.m12 * (matrix.m2 * matrix.m7) - matrix.m4 * matrix.m3 * matrix.m14 + matrix.m6 * matrix.m3 * matrix.m12);
        final float m8 = (matrix.m2 * matrix.m7 * matrix.m8 + (matrix.m0 * matrix.m6 * matrix.m11 - matrix.m10 * (matrix.m0 * matrix.m7) - matrix.m11 * (matrix.m2 * matrix.m4)) + matrix.m3 * matrix.m4 * matrix.m10 - matrix.m3 * matrix.m6 * matrix.m8) * r;
        final float m9 = (matrix.m13 * (matrix.m8 * matrix.m7) + (matrix.m12 * (matrix.m5 * matrix.m11) + (matrix.m15 * (matrix.m4 * matrix.m9) - matrix.m13 * (matrix.m4 * matrix.m11) - matrix.m15 * (matrix.m5 * matrix.m8))) - matrix.m12 * (matrix.m7 * matrix.m9)) * r;
        final float m10 = (matrix.m12 * (matrix.m3 * matrix.m9) + (matrix.m11 * matrix.m0 * matrix.m13 + matrix.m9 * -matrix.m0 * matrix.m15 + matrix.m15 * (matrix.m1 * matrix.m8) - matrix.m1 * matrix.m11 * matrix.m12 - matrix.m13 * (matrix.m8 * matrix.m3))) * r;
        final float m11 = (matrix.m12 * (matrix.m7 * matrix.m1) + (matrix.m5 * matrix.m0 * matrix.m15 - matrix.m13 * (matrix.m7 * matrix.m0) - matrix.m4 * matrix.m1 * matrix.m15) + matrix.m3 * matrix.m4 * matrix.m13 - matrix.m12 * (matrix.m3 * matrix.m5)) * r;
        final float m12 = (matrix.m5 * -matrix.m0 * matrix.m11 + matrix.m9 * (matrix.m7 * matrix.m0) + matrix.m4 * matrix.m1 * matrix.m11 - matrix.m8 * (matrix.m7 * matrix.m1) - matrix.m3 * matrix.m4 * matrix.m9 + matrix.m8 * (matrix.m3 * matrix.m5)) * r;
        final float m13 = r * (matrix.m13 * (matrix.m4 * matrix.m10) + -matrix.m4 * matrix.m9 * matrix.m14 + matrix.m14 * (matrix.m8 * matrix.m5) - matrix.m10 * matrix.m5 * matrix.m12 - matrix.m13 * (matrix.m8 * matrix.m6) + matrix.m6 * matrix.m9 * matrix.m12);
        final float m14 = r * (matrix.m13 * (matrix.m8 * matrix.m2) + (matrix.m14 * (matrix.m0 * matrix.m9) - matrix.m10 * matrix.m0 * matrix.m13 - matrix.m8 * matrix.m1 * matrix.m14 + matrix.m12 * (matrix.m1 * matrix.m10)) - matrix.m12 * (matrix.m9 * matrix.m2));
        final float m15 = (matrix.m12 * (matrix.m5 * matrix.m2) + (matrix.m6 * matrix.m0 * matrix.m13 + -matrix.m0 * matrix.m5 * matrix.m14 + matrix.m14 * (matrix.m1 * matrix.m4) - matrix.m12 * (matrix.m1 * matrix.m6) - matrix.m2 * matrix.m4 * matrix.m13)) * r;
        final float m16 = r * (matrix.m2 * matrix.m4 * matrix.m9 + (matrix.m0 * matrix.m5 * matrix.m10 - matrix.m9 * (matrix.m0 * matrix.m6) - matrix.m10 * (matrix.m1 * matrix.m4) + matrix.m8 * (matrix.m1 * matrix.m6)) - matrix.m2 * matrix.m5 * matrix.m8);
        // Write-back starts only after all sixteen cofactors are computed, because each cofactor
        // reads many of the old fields that these lines overwrite.
        matrix.m0 = m00;
        matrix.m1 = m2;
        matrix.m2 = m3;
        matrix.m3 = m4;
        matrix.m4 = m5;
        matrix.m5 = m6;
        matrix.m6 = m7;
        matrix.m7 = m8;
        matrix.m8 = m9;
        matrix.m9 = m10;
        matrix.m10 = m11;
        matrix.m11 = m12;
        matrix.m12 = m13;
        matrix.m13 = m14;
        matrix.m14 = m15;
        matrix.m15 = m16;
    }

    /**
     * Same cofactor inversion as invertInPlace, applied to mat, with any RuntimeException wrapped.
     */
    public static void invertStatic(Mat4 mat, int pad) {
        if (mat == null) {
            mat.invertSelf2(pad);
        }
        try {
            final float r = 1.0f / mat.determinant(1122818978);
            final float m00 = (mat.m9 * mat.m7 * mat.m14 + (mat.m13 * (mat.m6 * mat.m11) + (mat.m5 * mat.m10 * mat.m15 - mat.m5 * mat.m11 * mat.m14 - mat.m15 * (mat.m9 * mat.m6))) - mat.m7 * mat.m10 * mat.m13) * r;
            final float m2 = (-mat.m1 * mat.m10 * mat.m15 + mat.m1 * mat.m11 * mat.m14 + mat.m9 * mat.m2 * mat.m15 - mat.m13 * (mat.m2 * mat.m11) - mat.m14 * (mat.m3 * mat.m9) + mat.m10 * mat.m3 * mat.m13) * r;
            final float m3 = (mat.m14 * (mat.m5 * mat.m3) + (mat.m2 * mat.m7 * mat.m13 + (mat.m15 * (mat.m6 * mat.m1) - mat.m14 * (mat.m7 * mat.m1) - mat.m15 * (mat.m2 * mat.m5))) - mat.m13 * (mat.m6 * mat.m3)) * r;
            final float m4 = (mat.m9 * (mat.m6 * mat.m3) + (mat.m6 * -mat.m1 * mat.m11 + mat.m7 * mat.m1 * mat.m10 + mat.m11 * (mat.m2 * mat.m5) - mat.m9 * (mat.m7 * mat.m2) - mat.m3 * mat.m5 * mat.m10)) * r;
            final float m5 = (mat.m7 * mat.m10 * mat.m12 + (mat.m8 * mat.m6 * mat.m15 + (-mat.m4 * mat.m10 * mat.m15 + mat.m14 * (mat.m4 * mat.m11)) - mat.m12 * (mat.m11 * mat.m6) - mat.m8 * mat.m7 * mat.m14)) * r;
            final float m6 = (mat.m8 * mat.m3 * mat.m14 + (mat.m15 * (mat.m10 * mat.m0) - mat.m11 * mat.m0 * mat.m14 - mat.m15 * (mat.m2 * mat.m8) + mat.m11 * mat.m2 * mat.m12) - mat.m12 * (mat.m10 * mat.m3)) * r;
            final float m7 = r * (mat.m7 * mat.m0 * mat.m14 + mat.m6 * -mat.m0 * mat.m15 + mat.m15 * (mat.m2 * mat.m4) - mat.m12 * (mat.m2 * mat.m7) - mat.m4 * mat.m3 * mat.m14 + mat.m6 * mat.m3 * mat.m12);
            final float m8 = (mat.m2 * mat.m7 * mat.m8 + (mat.m0 * mat.m6 * mat.m11 - mat.m10 * (mat.m0 * mat.m7) - mat.m11 * (mat.m2 * mat.m4)) + mat.m3 * mat.m4 * mat.m10 - mat.m3 * mat.m6 * mat.m8) * r;
            final float m9 = (mat.m13 * (mat.m8 * mat.m7) + (mat.m12 * (mat.m5 * mat.m11) + (mat.m15 * (mat.m4 * mat.m9) - mat.m13 * (mat.m4 * mat.m11) - mat.m15 * (mat.m5 * mat.m8))) - mat.m12 * (mat.m7 * mat.m9)) * r;
            final float m10 = (mat.m12 * (mat.m3 * mat.m9) + (mat.m11 * mat.m0 * mat.m13 + mat.m9 * -mat.m0 * mat.m15 + mat.m15 * (mat.m1 * mat.m8) - mat.m1 * mat.m11 * mat.m12 - mat.m13 * (mat.m8 * mat.m3))) * r;
            final float m11 = (mat.m12 * (mat.m7 * mat.m1) + (mat.m5 * mat.m0 * mat.m15 - mat.m13 * (mat.m7 * mat.m0) - mat.m4 * mat.m1 * mat.m15) + mat.m3 * mat.m4 * mat.m13 - mat.m12 * (mat.m3 * mat.m5)) * r;
            final float m12 = (mat.m5 * -mat.m0 * mat.m11 + mat.m9 * (mat.m7 * mat.m0) + mat.m4 * mat.m1 * mat.m11 - mat.m8 * (mat.m7 * mat.m1) - mat.m3 * mat.m4 * mat.m9 + mat.m8 * (mat.m3 * mat.m5)) * r;
            final float m13 = r * (mat.m13 * (mat.m4 * mat.m10) + -mat.m4 * mat.m9 * mat.m14 + mat.m14 * (mat.m8 * mat.m5) - mat.m10 * mat.m5 * mat.m12 - mat.m13 * (mat.m8 * mat.m6) + mat.m6 * mat.m9 * mat.m12);
            final float m14 = r * (mat.m13 * (mat.m8 * mat.m2) + (mat.m14 * (mat.m0 * mat.m9) - mat.m10 * mat.m0 * mat.m13 - mat.m8 * mat.m1 * mat.m14 + mat.m12 * (mat.m1 * mat.m10)) - mat.m12 * (mat.m9 * mat.m2));
            final float m15 = (mat.m12 * (mat.m5 * mat.m2) + (mat.m6 * mat.m0 * mat.m13 + -mat.m0 * mat.m5 * mat.m14 + mat.m14 * (mat.m1 * mat.m4) - mat.m12 * (mat.m1 * mat.m6) - mat.m2 * mat.m4 * mat.m13)) * r;
            final float m16 = r * (mat.m2 * mat.m4 * mat.m9 + (mat.m0 * mat.m5 * mat.m10 - mat.m9 * (mat.m0 * mat.m6) - mat.m10 * (mat.m1 * mat.m4) + mat.m8 * (mat.m1 * mat.m6)) - mat.m2 * mat.m5 * mat.m8);
            mat.m0 = m00;
            mat.m1 = m2;
            mat.m2 = m3;
            mat.m3 = m4;
            mat.m4 = m5;
            mat.m5 = m6;
            mat.m6 = m7;
            mat.m7 = m8;
            mat.m8 = m9;
            mat.m9 = m10;
            mat.m10 = m11;
            mat.m11 = m12;
            mat.m12 = m13;
            mat.m13 = m14;
            mat.m14 = m15;
            mat.m15 = m16;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ag(" + ')');
        }
    }

    /**
     * Instance form of the same inversion; the result is stored into this only after all sixteen
     * values exist.
     */
    public void invertSelf2(int variant) {
        try {
            final float r = 1.0f / this.determinant(1122818978);
            final float v1 = (m9 * m7 * m14 + (m13 * (m6 * m11) + (m5 * m10 * m15 - m5 * m11 * m14 - m15 * (m9 * m6))) - m7 * m10 * m13) * r;
            final float v2 = (-m1 * m10 * m15 + m1 * m11 * m14 + m9 * m2 * m15 - m13 * (m2 * m11) - m14 * (m3 * m9) + m10 * m3 * m13) * r;
            final float v3 = (m14 * (m5 * m3) + (m2 * m7 * m13 + (m15 * (m6 * m1) - m14 * (m7 * m1) - m15 * (m2 * m5))) - m13 * (m6 * m3)) * r;
            final float v4 = (m9 * (m6 * m3) + (m6 * -m1 * m11 + m7 * m1 * m10 + m11 * (m2 * m5) - m9 * (m7 * m2) - m3 * m5 * m10)) * r;
            final float v5 = (m7 * m10 * m12 + (m8 * m6 * m15 + (-m4 * m10 * m15 + m14 * (m4 * m11)) - m12 * (m11 * m6) - m8 * m7 * m14)) * r;
            final float v6 = (m8 * m3 * m14 + (m15 * (m10 * m0) - m11 * m0 * m14 - m15 * (m2 * m8) + m11 * m2 * m12) - m12 * (m10 * m3)) * r;
            final float v7 = r * (m7 * m0 * m14 + m6 * -m0 * m15 + m15 * (m2 * m4) - m12 * (m2 * m7) - m4 * m3 * m14 + m6 * m3 * m12);
            final float v8 = (m2 * m7 * m8 + (m0 * m6 * m11 - m10 * (m0 * m7) - m11 * (m2 * m4)) + m3 * m4 * m10 - m3 * m6 * m8) * r;
            final float v9 = (m13 * (m8 * m7) + (m12 * (m5 * m11) + (m15 * (m4 * m9) - m13 * (m4 * m11) - m15 * (m5 * m8))) - m12 * (m7 * m9)) * r;
            final float v10 = (m12 * (m3 * m9) + (m11 * m0 * m13 + m9 * -m0 * m15 + m15 * (m1 * m8) - m1 * m11 * m12 - m13 * (m8 * m3))) * r;
            final float v11 = (m12 * (m7 * m1) + (m5 * m0 * m15 - m13 * (m7 * m0) - m4 * m1 * m15) + m3 * m4 * m13 - m12 * (m3 * m5)) * r;
            final float v12 = (m5 * -m0 * m11 + m9 * (m7 * m0) + m4 * m1 * m11 - m8 * (m7 * m1) - m3 * m4 * m9 + m8 * (m3 * m5)) * r;
            final float v13 = r * (m13 * (m4 * m10) + -m4 * m9 * m14 + m14 * (m8 * m5) - m10 * m5 * m12 - m13 * (m8 * m6) + m6 * m9 * m12);
            final float v14 = r * (m13 * (m8 * m2) + (m14 * (m0 * m9) - m10 * m0 * m13 - m8 * m1 * m14 + m12 * (m1 * m10)) - m12 * (m9 * m2));
            final float v15 = (m12 * (m5 * m2) + (m6 * m0 * m13 + -m0 * m5 * m14 + m14 * (m1 * m4) - m12 * (m1 * m6) - m2 * m4 * m13)) * r;
            final float v16 = r * (m2 * m4 * m9 + (m0 * m5 * m10 - m9 * (m0 * m6) - m10 * (m1 * m4) + m8 * (m1 * m6)) - m2 * m5 * m8);
            this.m0 = v1;
            this.m1 = v2;
            this.m2 = v3;
            this.m3 = v4;
            this.m4 = v5;
            this.m5 = v6;
            this.m6 = v7;
            this.m7 = v8;
            this.m8 = v9;
            this.m9 = v10;
            this.m10 = v11;
            this.m11 = v12;
            this.m12 = v13;
            this.m13 = v14;
            this.m14 = v15;
            this.m15 = v16;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ag(" + ')');
        }
    }

    /**
     * Copies a 3×4 Matrix: each Matrix entry mRC goes to row R, column C of this column-major
     * layout, so mat.m03, m13 and m23 become the translation m12–m14. The bottom row is forced to
     * 0, 0, 0, 1.
     */
    public void setFromTransformAlt(Matrix mat) {
        this.m0 = mat.m00;
        m1 = mat.m10;
        m2 = mat.m20;
        m3 = 0.0f;
        m4 = mat.m01;
        this.m5 = mat.m11;
        m6 = mat.m21;
        m7 = 0.0f;
        m8 = mat.m02;
        m9 = mat.m12;
        this.m10 = mat.m22;
        m11 = 0.0f;
        m12 = mat.m03;
        m13 = mat.m13;
        m14 = mat.m23;
        this.m15 = 1.0f;
    }

    /**
     * Same mapping as setFromTransformAlt, with exceptions wrapped; all stream-decoding paths
     * above end here.
     */
    public void setFromTransform(Matrix mat, int version) {
        try {
            this.m0 = mat.m00;
            m1 = mat.m10;
            m2 = mat.m20;
            m3 = 0.0f;
            m4 = mat.m01;
            this.m5 = mat.m11;
            m6 = mat.m21;
            m7 = 0.0f;
            m8 = mat.m02;
            m9 = mat.m12;
            this.m10 = mat.m22;
            m11 = 0.0f;
            m12 = mat.m03;
            m13 = mat.m13;
            m14 = mat.m23;
            this.m15 = 1.0f;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ay(" + ')');
        }
    }

    /**
     * Delegates to setFromQuaternion, which also writes the translation and the bottom row.
     */
    public void setFromQuat(TransformState src) {
        this.setFromQuaternion(src, 1734592813);
    }

    /**
     * Builds the 3×3 part from the quaternion in src.colorKey and the translation from
     * src.primaryModel. Example: a quarter turn about z, x = y = 0 and w = z = √½, gives m0 = 0,
     * m1 = 1, m4 = -1, m5 = 0 and m10 = 1, so the x axis is mapped to (0, 1, 0).
     */
    public void setFromQuatTranslated(TransformState src) {
        final float ww = src.colorKey.w * src.colorKey.w;
        final float wx = src.colorKey.x * src.colorKey.w;
        final float wy = src.colorKey.w * src.colorKey.y;
        final float wz = src.colorKey.z * src.colorKey.w;
        final float xx = src.colorKey.x * src.colorKey.x;
        final float xy = src.colorKey.x * src.colorKey.y;
        final float xz = src.colorKey.x * src.colorKey.z;
        final float yy = src.colorKey.y * src.colorKey.y;
        final float yz = src.colorKey.y * src.colorKey.z;
        final float zz = src.colorKey.z * src.colorKey.z;
        // The products are computed once and reused, and each diagonal entry is ww plus its own
        // square minus the other two.
        this.m0 = xx + ww - zz - yy;
        this.m1 = xy + wz + xy + wz;
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy - wz - wz + xy;
        this.m5 = yy + ww - xx - zz;
        this.m6 = yz + wx + yz + wx;
        this.m8 = wy + xz + xz + wy;
        this.m9 = yz - wx - wx + yz;
        this.m10 = zz + ww - yy - xx;
        this.m11 = 0.0f;
        // the other two bottom-row entries are cleared as well
        this.m7 = 0.0f;
        this.m3 = 0.0f;
        // Translation comes from a second object, so rotation and position can be updated from
        // different members of the same TransformState.
        this.m12 = src.primaryModel.x;
        this.m13 = src.primaryModel.y;
        this.m14 = src.primaryModel.z;
        this.m15 = 1.0f;
    }

    /**
     * Same entries and formula as setFromQuatTranslated.
     */
    public void setFromQuatTranslatedAlt(TransformState src) {
        final float ww = src.colorKey.w * src.colorKey.w;
        final float wx = src.colorKey.x * src.colorKey.w;
        final float wy = src.colorKey.w * src.colorKey.y;
        final float wz = src.colorKey.z * src.colorKey.w;
        final float xx = src.colorKey.x * src.colorKey.x;
        final float xy = src.colorKey.x * src.colorKey.y;
        final float xz = src.colorKey.x * src.colorKey.z;
        final float yy = src.colorKey.y * src.colorKey.y;
        final float yz = src.colorKey.y * src.colorKey.z;
        final float zz = src.colorKey.z * src.colorKey.z;
        this.m0 = xx + ww - zz - yy;
        this.m1 = xy + wz + xy + wz;
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy - wz - wz + xy;
        this.m5 = yy + ww - xx - zz;
        this.m6 = yz + wx + yz + wx;
        this.m8 = wy + xz + xz + wy;
        this.m9 = yz - wx - wx + yz;
        this.m10 = zz + ww - yy - xx;
        this.m11 = 0.0f;
        this.m7 = 0.0f;
        this.m3 = 0.0f;
        this.m12 = src.primaryModel.x;
        this.m13 = src.primaryModel.y;
        this.m14 = src.primaryModel.z;
        this.m15 = 1.0f;
    }

    /**
     * Writes only the 3×3 part from the quaternion in src; m3, m7, m11 and m12–m15 keep their
     * previous values, so an existing translation survives.
     */
    public void setRotation(MatrixOps src, int version) {
        try {
            final float ww = src.w * src.w;
            final float wx = src.w * src.x;
            final float wy = src.y * src.w;
            final float wz = src.z * src.w;
            final float xx = src.x * src.x;
            final float xy = src.x * src.y;
            final float xz = src.z * src.x;
            final float yy = src.y * src.y;
            final float yz = src.z * src.y;
            final float zz = src.z * src.z;
            this.m0 = ww + xx - zz - yy;
            this.m1 = xy + wz + xy + wz;
            this.m2 = xz + (xz - wy - wy);
            this.m4 = xy + (xy - wz - wz);
            this.m5 = ww + yy - xx - zz;
            this.m6 = wx + (wx + yz + yz);
            this.m8 = wy + xz + xz + wy;
            this.m9 = yz - wx - wx + yz;
            this.m10 = zz + ww - yy - xx;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ae(" + ')');
        }
    }

    /**
     * Delegates to setRotation, keeping the translation and bottom row.
     */
    public void setRotation2(MatrixOps src) {
        this.setRotation(src, -2023786499);
    }

    /**
     * Same nine-entry rotation write as setRotation without the wrapping; the translation column
     * and bottom row are untouched.
     */
    public void setRotationFromQuat(MatrixOps src) {
        final float ww = src.w * src.w;
        final float wx = src.w * src.x;
        final float wy = src.y * src.w;
        final float wz = src.z * src.w;
        final float xx = src.x * src.x;
        final float xy = src.x * src.y;
        final float xz = src.z * src.x;
        final float yy = src.y * src.y;
        final float yz = src.z * src.y;
        final float zz = src.z * src.z;
        this.m0 = ww + xx - zz - yy;
        this.m1 = xy + wz + xy + wz;
        this.m2 = xz + (xz - wy - wy);
        this.m4 = xy + (xy - wz - wz);
        this.m5 = ww + yy - xx - zz;
        this.m6 = wx + (wx + yz + yz);
        this.m8 = wy + xz + xz + wy;
        this.m9 = yz - wx - wx + yz;
        this.m10 = zz + ww - yy - xx;
    }

    /**
     * Zeros all sixteen fields like clearAll, but with exceptions wrapped.
     */
    public void setZero(int pad) {
        try {
            m0 = 0;
            m1 = 0;
            m2 = 0;
            m3 = 0;
            m4 = 0;
            m5 = 0;
            m6 = 0;
            m7 = 0;
            m8 = 0;
            m9 = 0;
            m10 = 0;
            m11 = 0;
            m12 = 0;
            m13 = 0;
            m14 = 0;
            m15 = 0;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.al(" + ')');
        }
    }

    /**
     * Uniform scale through setScaleXYZ, so the matrix is first reset to the identity.
     */
    public void setUniformScale(float s, byte variant) {
        try {
            this.setScaleXYZ(s, s, s, 1337249877);
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ai(" + ')');
        }
    }

    /**
     * The identity reset runs first, so any rotation or translation is discarded and m15 ends as 1
     * before the diagonal is set.
     */
    public void setScaleXYZ(float x, float y, float z, int pad) {
        try {
            this.setIdentity(540558951);
            this.m0 = x;
            this.m5 = y;
            this.m10 = z;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.aa(" + ')');
        }
    }

    /**
     * Entry-by-entry sum of the m fields; data is not touched. Adding two identities gives diag(2,
     * 2, 2, 2).
     */
    public void addAssign(Mat4 other, int pad) {
        m0 += other.m0;
        m1 += other.m1;
        m2 += other.m2;
        m3 += other.m3;
        m4 += other.m4;
        m5 += other.m5;
        m6 += other.m6;
        m7 += other.m7;
        m8 += other.m8;
        m9 += other.m9;
        m10 += other.m10;
        m11 += other.m11;
        m12 += other.m12;
        m13 += other.m13;
        m14 += other.m14;
        m15 += other.m15;
    }

    /**
     * Loops over a.data.length, so b.data must be at least as long as a.data; only a is modified.
     */
    public static void addData(Mat4 a, Mat4 b) {
        for (int i = 0; i < a.data.length; ++i) {
            a.data[i] += b.data[i];
        }
    }

    /**
     * Adds other.data into this.data entry by entry; other.data must be at least as long as data.
     */
    public void addDataB(Mat4 other) {
        for (int i = 0; i < data.length; ++i) {
            data[i] += other.data[i];
        }
    }

    /**
     * Same element-wise sum as addDataB.
     */
    public void addDataC(Mat4 other) {
        for (int i = 0; i < data.length; ++i) {
            data[i] += other.data[i];
        }
    }

    /**
     * Same element-wise sum as addDataB.
     */
    public void addDataInto(Mat4 other) {
        for (int i = 0; i < data.length; ++i) {
            data[i] += other.data[i];
        }
    }

    /**
     * Equals 31 + Arrays.hashCode(data), which is 31 when data is null; the m fields play no part.
     */
    public int dataHashAlt() {
        final int prime = 31;
        int result = 1;
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    /**
     * Same value as dataHashAlt: 31 + Arrays.hashCode(data).
     */
    public int dataHash() {
        final int prime = 31;
        int result = 1;
        result = 31 * result + Arrays.hashCode(data);
        return result;
    }

    /**
     * Adds 1334767888 instead of 31, so for the same data it differs from dataHash by a fixed
     * amount and the two must not be mixed.
     */
    public static int dataHashStatic(Mat4 mat) {
        if (mat == null) {
            mat.eulerAnglesPooled();
        }
        final int prime = -1922008182;
        int result = 1;
        result = 1334767888 + Arrays.hashCode(mat.data);
        return result;
    }

    /**
     * Compares data[0..15] with !=, so a NaN entry never matches and 0.0 matches -0.0, unlike
     * equals, which uses Float.compare on the m fields. A null or non-Mat4 argument fails the
     * instanceof test.
     */
    public boolean matchesData(Object other) {
        if (!(other instanceof Mat4)) {
            return false;
        }
        final Mat4 otherMat = (Mat4) other;
        for (int i = 0; i < 16; ++i) {
            if (otherMat.data[i] != data[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uniform scale via setScaleXYZ, discarding rotation and translation.
     */
    public void setScaleAll(float s) {
        this.setScaleXYZ(s, s, s, -672624586);
    }

    /**
     * Despite the name, sets a uniform scale s exactly like setScaleAll.
     */
    public void setZeroScale(float s) {
        this.setScaleXYZ(s, s, s, 1783517242);
    }

    /**
     * Per-axis scale via setScaleXYZ after an identity reset.
     */
    public void setScaleVec(float x, float y, float z) {
        this.setScaleXYZ(x, y, z, 1337249877);
    }

    /**
     * Uniform scale via setScaleXYZ.
     */
    public void setScale(float s) {
        this.setScaleXYZ(s, s, s, 63582662);
    }

    /**
     * Row 0 of the matrix times (x, y, z, 1), with no divide by w. Example: the identity with m12
     * = 5 maps x = 2 to 7.
     */
    public float transformX(float x, float y, float z) {
        return x * m0 + y * m4 + z * m8 + m12;
    }

    /**
     * Returns the same value as transformX: computeW reads m0, m4, m8 and m12.
     */
    public float transformW(float x, float y, float z) {
        return computeW(this, x, y, z, (short) -7464);
    }

    /**
     * Row-0 product of (x, y, z, 1), identical to transformX, with exceptions wrapped.
     */
    public static float computeW(Mat4 mat, float x, float y, float z, short target) {
        if (mat == null) {
            mat.transformYAlt(x, x, x, target);
        }
        try {
            return x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ax(" + ')');
        }
    }

    /**
     * Row 1 times (x, y, z, 1): m1, m5, m9 and m13, with no divide.
     */
    public float transformY(float x, float y, float z) {
        return x * m1 + y * m5 + z * m9 + m13;
    }

    /**
     * Maps (x, y, z, 1) and divides by the resulting w. Example: the identity with m11 = 1 and m15
     * = 0 maps (2, 3, 4) to w = 4, giving (0.5, 0.75, 1). A w of 0 gives infinite or NaN
     * components rather than an exception.
     */
    public static Vector3 project(Mat4 mat, float x, float y, float z) {
        final float invW = 1.0f / (x * mat.m3 + y * mat.m7 + z * mat.m11 + mat.m15);
        return Vector3.obtainComponents((x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12) * invW, (x * mat.m1 + y * mat.m5 + z * mat.m9 + mat.m13) * invW, (x * mat.m2 + y * mat.m6 + z * mat.m10 + mat.m14) * invW);
    }

    /**
     * Same projection as project, with exceptions wrapped.
     */
    public static Vector3 projectPointStatic(Mat4 mat, float x, float y, float z, byte variant) {
        if (mat == null) {
            return mat.projectPointAlt(x, x, x, variant);
        }
        try {
            final float invW = 1.0f / (x * mat.m3 + y * mat.m7 + z * mat.m11 + mat.m15);
            return Vector3.obtainComponents((x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12) * invW, (x * mat.m1 + y * mat.m5 + z * mat.m9 + mat.m13) * invW, (x * mat.m2 + y * mat.m6 + z * mat.m10 + mat.m14) * invW);
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ab(" + ')');
        }
    }

    /**
     * Same projection as project on this; with an affine matrix (bottom row 0, 0, 0, 1) w is 1 and
     * the divide changes nothing.
     */
    public Vector3 projectPoint(float x, float y, float z) {
        final float invW = 1.0f / (x * m3 + y * m7 + z * m11 + m15);
        return Vector3.obtainComponents((x * m0 + y * m4 + z * m8 + m12) * invW, (x * m1 + y * m5 + z * m9 + m13) * invW, (x * m2 + y * m6 + z * m10 + m14) * invW);
    }

    /**
     * Same projection as projectPoint.
     */
    public Vector3 projectPointB(float x, float y, float z) {
        final float invW = 1.0f / (x * m3 + y * m7 + z * m11 + m15);
        return Vector3.obtainComponents((x * m0 + y * m4 + z * m8 + m12) * invW, (x * m1 + y * m5 + z * m9 + m13) * invW, (x * m2 + y * m6 + z * m10 + m14) * invW);
    }

    /**
     * Same projection as projectPoint, with exceptions wrapped; the static projectPointStatic uses
     * the same formula.
     */
    public Vector3 projectPointAlt(float x, float y, float z, byte variant) {
        try {
            final float invW = 1.0f / (x * m3 + y * m7 + z * m11 + m15);
            return Vector3.obtainComponents((x * m0 + y * m4 + z * m8 + m12) * invW, (x * m1 + y * m5 + z * m9 + m13) * invW, (x * m2 + y * m6 + z * m10 + m14) * invW);
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ab(" + ')');
        }
    }

    /**
     * Same row-0 product as transformX.
     */
    public float transformX2(float x, float y, float z) {
        return x * m0 + y * m4 + z * m8 + m12;
    }

    /**
     * Returns the lengths of the three basis columns, the same as eulerAnglesB and rowAnglesB,
     * read from mat.
     */
    public static float[] rowAngles(Mat4 mat, int target) {
        if (mat == null) {
            mat.rowAnglesB(target);
        }
        try {
            final float[] res = new float[3];
            final Vector3 xCol = new Vector3(mat.m0, mat.m1, mat.m2);
            final Vector3 yCol = new Vector3(mat.m4, mat.m5, mat.m6);
            final Vector3 zCol = new Vector3(mat.m8, mat.m9, mat.m10);
            res[0] = xCol.length(982821613);
            res[1] = yCol.length(-29893703);
            res[2] = zCol.length(-2079689725);
            return res;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.az(" + ')');
        }
    }

    /**
     * Goes through transformPointStatic2, so out gets x, y, z and, when it has room, the
     * transformed w.
     */
    public void transformPoint(float x, float y, float z, float[] out) {
        transformPointStatic2(this, x, y, z, out, (byte) -34);
    }

    public void transformPointB(float x, float y, float z, float[] out) {
        // out needs at least 3 entries and receives x, y, z with w taken as 1 on input. A fourth
        // entry, if present, gets the transformed w.
        out[0] = m0 * x + m4 * y + m8 * z + m12;
        out[1] = m1 * x + m5 * y + m9 * z + m13;
        out[2] = m2 * x + m6 * y + m10 * z + m14;
        if (out.length > 3) {
            out[3] = m3 * x + m7 * y + m11 * z + m15;
        }
    }

    /**
     * Same writes as transformPointB: three rows always and the w row only when out has more than
     * three entries.
     */
    public void transformPointC(float x, float y, float z, float[] out) {
        out[0] = m0 * x + m4 * y + m8 * z + m12;
        out[1] = m1 * x + m5 * y + m9 * z + m13;
        out[2] = m2 * x + m6 * y + m10 * z + m14;
        if (out.length > 3) {
            out[3] = m3 * x + m7 * y + m11 * z + m15;
        }
    }

    /**
     * Combines m6, m1, m15 and m7, not the row-1 entries transformY uses.
     */
    public float transformYAlt(float x, float y, float z, short target) {
        try {
            return m6 * x + m1 * y + m15 * z + m7;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ax(" + ')');
        }
    }

    /**
     * Same writes as transformPointB on mat's fields; out needs at least three entries.
     */
    public static void transformPointStatic(Mat4 mat, float x, float y, float z, float[] out) {
        if (mat == null) {
            mat.transformPointC(x, x, x, out);
            return;
        }
        out[0] = x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12;
        out[1] = x * mat.m1 + y * mat.m5 + z * mat.m9 + mat.m13;
        out[2] = x * mat.m2 + y * mat.m6 + z * mat.m10 + mat.m14;
        if (out.length > 3) {
            out[3] = x * mat.m3 + y * mat.m7 + z * mat.m11 + mat.m15;
        }
    }

    /**
     * Same point transform as transformPointB applied to mat, with exceptions wrapped.
     */
    public static void transformPointStatic2(Mat4 mat, float x, float y, float z, float[] out, byte variant) {
        if (mat == null) {
            mat.transformPointAlt(x, x, x, out, variant);
        }
        try {
            out[0] = x * mat.m0 + y * mat.m4 + z * mat.m8 + mat.m12;
            out[1] = x * mat.m1 + y * mat.m5 + z * mat.m9 + mat.m13;
            out[2] = x * mat.m2 + y * mat.m6 + z * mat.m10 + mat.m14;
            if (out.length > 3) {
                if (variant == 1) {
                    throw new IllegalStateException();
                }
                out[3] = x * mat.m3 + y * mat.m7 + z * mat.m11 + mat.m15;
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ah(" + ')');
        }
    }

    /**
     * Instance form of transformPointStatic2 using this object's fields.
     */
    public void transformPointAlt(float x, float y, float z, float[] out, byte variant) {
        try {
            out[0] = x * m0 + y * m4 + z * m8 + m12;
            out[1] = x * m1 + y * m5 + z * m9 + m13;
            out[2] = x * m2 + y * m6 + z * m10 + m14;
            if (out.length > 3) {
                if (variant == 1) {
                    throw new IllegalStateException();
                }
                out[3] = x * m3 + y * m7 + z * m11 + m15;
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ah(" + ')');
        }
    }

    /**
     * Row 2 times (x, y, z, 1): m2, m6, m10 and m14, with no divide.
     */
    public float transformZ(float x, float y, float z, byte variant) {
        try {
            return x * m2 + y * m6 + z * m10 + m14;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.aj(" + ')');
        }
    }

    /**
     * Same row-2 product as transformZ.
     */
    public float transformZA(float x, float y, float z) {
        return x * m2 + y * m6 + z * m10 + m14;
    }

    /**
     * Same row-2 product as transformZ.
     */
    public float transformZB(float x, float y, float z) {
        return x * m2 + y * m6 + z * m10 + m14;
    }

    /**
     * Same row-2 product as transformZ.
     */
    public float transformZC(float x, float y, float z) {
        return x * m2 + y * m6 + z * m10 + m14;
    }

    /**
     * Same row-2 product as transformZ.
     */
    public float transformZD(float x, float y, float z) {
        return x * m2 + y * m6 + z * m10 + m14;
    }

    /**
     * Delegates to transformZ, so the result is the row-2 product.
     */
    public float transformZE(float x, float y, float z) {
        return this.transformZ(x, y, z, (byte) 75);
    }

    /**
     * Same row-1 product as transformY.
     */
    public float transformY2(float x, float y, float z) {
        return x * m1 + y * m5 + z * m9 + m13;
    }

    /**
     * Delegates to transformY4, the row-1 product.
     */
    public float transformY3(float x, float y, float z) {
        return this.transformY4(x, y, z, -1713215239);
    }

    /**
     * Row-1 product as in transformY, with exceptions wrapped.
     */
    public float transformY4(float x, float y, float z, int pad) {
        try {
            return x * m1 + y * m5 + z * m9 + m13;
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ak(" + ')');
        }
    }

    /**
     * Same quaternion-to-rotation formula as setFromQuatTranslated, including the L² scale for a
     * non-unit quaternion. As there, m3, m7 and m11 are cleared, so the bottom row ends as
     * 0, 0, 0, 1.
     */
    public void setFromQuaternion(TransformState ts, int variant) {
        final float ww = ts.colorKey.w * ts.colorKey.w;
        final float wx = ts.colorKey.w * ts.colorKey.x;
        final float wy = ts.colorKey.y * ts.colorKey.w;
        final float wz = ts.colorKey.z * ts.colorKey.w;
        final float xx = ts.colorKey.x * ts.colorKey.x;
        final float xy = ts.colorKey.y * ts.colorKey.x;
        final float xz = ts.colorKey.z * ts.colorKey.x;
        final float yy = ts.colorKey.y * ts.colorKey.y;
        final float yz = ts.colorKey.z * ts.colorKey.y;
        final float zz = ts.colorKey.z * ts.colorKey.z;
        this.m0 = ww + xx - zz - yy;
        this.m1 = wz + xy + wz + xy;
        this.m2 = xz - wy - wy + xz;
        this.m4 = xy - wz - wz + xy;
        this.m5 = ww + yy - xx - zz;
        this.m6 = yz + yz + wx + wx;
        this.m8 = xz + xz + wy + wy;
        this.m9 = yz - wx - wx + yz;
        this.m10 = ww + zz - yy - xx;
        this.m11 = 0.0f;
        this.m7 = 0.0f;
        this.m3 = 0.0f;
        this.m12 = ts.primaryModel.x;
        this.m13 = ts.primaryModel.y;
        this.m14 = ts.primaryModel.z;
        this.m15 = 1.0f;
    }

    /**
     * Stream loader used by loadFrom and the buffer constructor. With useMatrix true it reads the
     * six-short encoding into the m fields; with false it reads sixteen floats straight into
     * m0–m15, not into data as readData does.
     */
    void readFromStream(ByteBuffer2 stream, boolean useMatrix, int pad) {
        if (useMatrix) {
            boolean useMatrixCopy = useMatrix;
            ByteBuffer2 source = stream;
            Mat4 target = this;
            int guard = 233086428;
            try {
                if (useMatrixCopy) {
                    final Matrix transform = new Matrix();
                    // Same 14-bit mask and scale as readData: a raw 4096 becomes about 1.5708
                    // before rotateX.
                    transform.rotateX((float) ((float) (source.readSignedShortChecked((byte) -82) & 0x3FFF) * 0.0003834951969714103), (byte) 0);
                    transform.rotateY((float) ((float) (source.readSignedShortChecked((byte) -52) & 0x3FFF) * 0.0003834951969714103), (short) -7249);
                    transform.rotateZ((float) ((float) (source.readSignedShortChecked((byte) -101) & 0x3FFF) * 0.0003834951969714103), (byte) 2);
                    transform.applyTranslation(source.readSignedShortChecked((byte) -47), source.readSignedShortChecked((byte) -106), source.readSignedShortChecked((byte) -121), (byte) -106);
                    // The whole matrix is replaced, including the bottom row 0, 0, 0, 1.
                    target.setFromTransform(transform, 479560175);
                } else {
                    for (int i = 0; i < 16; ++i) {
                        if (guard >= 1256576692) {
                            throw new IllegalStateException();
                        }
                        target.data[i] = source.readFloatInt(-1172375052);
                    }
                }
            } catch (RuntimeException cause) {
                throw ErrorWrapper.wrap(cause, "rj.ap(" + ')');
            }
        } else {
            // Floats are consumed in index order m0 to m15, column by column, so the stream must
            // hold them in that order.
            this.m0 = stream.readFloat();
            this.m1 = stream.readFloat();
            this.m2 = stream.readFloat();
            this.m3 = stream.readFloat();
            this.m4 = stream.readFloat();
            this.m5 = stream.readFloat();
            this.m6 = stream.readFloat();
            this.m7 = stream.readFloat();
            this.m8 = stream.readFloat();
            this.m9 = stream.readFloat();
            this.m10 = stream.readFloat();
            this.m11 = stream.readFloat();
            this.m12 = stream.readFloat();
            this.m13 = stream.readFloat();
            this.m14 = stream.readFloat();
            this.m15 = stream.readFloat();
        }
    }

    /**
     * Public entry for stream loading; the third argument fixes the value readFromStream expects.
     */
    public void loadFrom(ByteBuffer2 stream, boolean useMatrix) {
        this.readFromStream(stream, useMatrix, 233086428);
    }

    /**
     * Formats data, not the m fields, as four tab-separated lines of four values each, with a
     * newline after each line.
     */
    public static String formatString(Mat4 mat) {
        if (mat == null) {
            mat.eulerAnglesC();
        }
        final StringBuilder str = new StringBuilder();
        mat.toEulerAngles((short) -2126);
        Mat4.toEulerAnglesStatic(mat, 1901292354);
        for (int i = 0; i < 4; ++i) {
            for (int j = 0; j < 4; ++j) {
                if (j > 0) {
                    str.append("\t");
                }
                float f;
                // Line i holds data[4i] to data[4i + 3], one column of the column-major layout, so
                // the printout shows columns as lines.
                f = mat.data[j + 4 * i];
                // sqrt(f * f) is |f|, so values within 1.0E-4 of zero print as 0.0: -0.00005
                // prints 0.0, while 0.0002 prints as is.
                if (Math.sqrt(f * f) < 1.0E-4f) {
                    f = 0.0f;
                }
                str.append(f);
            }
            str.append("\n");
        }
        return str.toString();
    }

    /**
     * Writes the 3×3 rotation from the quaternion into mat, like setRotation; mat's translation
     * column and bottom row are left unchanged.
     */
    public static void setFromRotation(Mat4 mat, MatrixOps rotation) {
        if (mat == null) {
            mat.eulerAnglesPooled();
        }
        final float ww = rotation.w * rotation.w;
        final float wx = rotation.w * rotation.x;
        final float wy = rotation.y * rotation.w;
        final float wz = rotation.z * rotation.w;
        final float xx = rotation.x * rotation.x;
        final float xy = rotation.x * rotation.y;
        final float xz = rotation.z * rotation.x;
        final float yy = rotation.y * rotation.y;
        final float yz = rotation.z * rotation.y;
        final float zz = rotation.z * rotation.z;
        mat.m0 = ww + xx - zz - yy;
        mat.m1 = xy + wz + xy + wz;
        mat.m2 = xz + (xz - wy - wy);
        mat.m4 = xy + (xy - wz - wz);
        mat.m5 = ww + yy - xx - zz;
        mat.m6 = wx + (wx + yz + yz);
        mat.m8 = wy + xz + xz + wy;
        mat.m9 = yz - wx - wx + yz;
        mat.m10 = zz + ww - yy - xx;
    }

    /**
     * Returns the DBRowType for id from DBRowType.cache, building and caching it on a miss.
     */
    public static DBRowType loadMatrix(int id, int version) {
        try {
            final DBRowType matrix = (DBRowType) LruCache.lookup(DBRowType.cache, id);
            if (matrix != null) {
                if (version <= -1110921513) {
                    throw new IllegalStateException();
                }
                return matrix;
            } else {
                // On a miss the raw bytes come from DBRowType.definitions.getFile with 38 and id.
                final byte[] buf = DBRowType.definitions.getFile(38, id, (byte) 0);
                final DBRowType mat = new DBRowType();
                // A null buffer skips parsing, but the empty row is still finished and cached
                // under id, so later lookups return it without asking for the file again.
                if (null != buf) {
                    if (version <= -1110921513) {
                        throw new IllegalStateException();
                    }
                    mat.readTable(new ByteBuffer2(buf), -456392655);
                }
                mat.finish(-448016434);
                // Cached before returning, so a second call with the same id takes the lookup
                // branch.
                DBRowType.cache.put(mat, id);
                return mat;
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.af(" + ')');
        }
    }

    public static void readInto(Mat4 mat, ByteBuffer2 stream, boolean useMatrix) {
        if (mat == null) {
            mat.clearAllAlt();
        }
        if (useMatrix) {
            final Matrix transform = new Matrix();
            transform.rotateX((float) ((float) (stream.readSignedShortChecked((byte) -68) & 0x3FFF) * 0.0003834951969714103), (byte) 0);
            transform.rotateY((float) ((float) (stream.readSignedShortChecked((byte) -39) & 0x3FFF) * 0.0003834951969714103), (short) -16995);
            transform.rotateZ((float) ((float) (stream.readSignedShortChecked((byte) -84) & 0x3FFF) * 0.0003834951969714103), (byte) 2);
            transform.applyTranslation(stream.readSignedShortChecked((byte) -40), stream.readSignedShortChecked((byte) -89), stream.readSignedShortChecked((byte) -106), (byte) -45);
            mat.setFromTransform(transform, 1267800258);
        } else {
            for (int i = 0; i < 16; ++i) {
                mat.data[i] = stream.readFloatInt(-85935968);
            }
        }
    }

    /**
     * Returns bits 16–18 of ClientClock.packedEntries[packed], a value from 0 to 7. Example: an
     * entry of 0x50000 gives 5; a packed index outside the array throws and is wrapped.
     */
    public static int getPackedFlag(int packed, int index) {
        try {
            return (int) (ClientClock.packedEntries[packed] >>> 16 & 0x7L);
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.at(" + ')');
        }
    }

    /**
     * Delegates to the store of source.
     */
    public static File getFile(BlockFile source) {
        return source.store.getFile(491587675);
    }

    /**
     * Lists the sixteen m fields in index order; data is not included.
     */
    @Override
    public String toString() {
        return "Mat4{" + "m0=" + m0 + ", m1=" + m1 + ", m2=" + m2 + ", m3=" + m3 + ", m4=" + m4 + ", m5=" + m5 + ", m6=" + m6 + ", m7=" + m7 + ", m8=" + m8 + ", m9=" + m9 + ", m10=" + m10 + ", m11=" + m11 + ", m12=" + m12 + ", m13=" + m13 + ", m14=" + m14 + ", m15=" + m15 + '}';
    }

    /**
     * Consistent with equals: Objects.hash boxes each field to Float, whose hashing matches
     * Float.compare, so NaNs hash alike and 0.0 and -0.0 hash apart.
     */
    @Override
    public int hashCode() {
        return Objects.hash(m0, m1, m2, m3, m4, m5, m6, m7, m8, m9, m10, m11, m12, m13, m14, m15);
    }

    /**
     * Compares only the m fields, by Float.compare, so NaN equals NaN and 0.0 differs from -0.0;
     * getClass() is compared rather than instanceof, and data is ignored.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        final Mat4 mat4 = (Mat4) o;
        return Float.compare(mat4.m0, m0) == 0 && Float.compare(mat4.m1, m1) == 0 && Float.compare(mat4.m2, m2) == 0 && Float.compare(mat4.m3, m3) == 0 && Float.compare(mat4.m4, m4) == 0 && Float.compare(mat4.m5, m5) == 0 && Float.compare(mat4.m6, m6) == 0 && Float.compare(mat4.m7, m7) == 0 && Float.compare(mat4.m8, m8) == 0 && Float.compare(mat4.m9, m9) == 0 && Float.compare(mat4.m10, m10) == 0 && Float.compare(mat4.m11, m11) == 0 && Float.compare(mat4.m12, m12) == 0 && Float.compare(mat4.m13, m13) == 0 && Float.compare(mat4.m14, m14) == 0 && Float.compare(mat4.m15, m15) == 0;
    }

    /**
     * Replaces all sixteen fields from a 3×4 Matrix through setFromTransform.
     */
    public void applyTransform(Matrix mat) {
        this.setFromTransform(mat, 479560175);
    }

    /**
     * Returns this to the pool when there is room; a full pool leaves this unreferenced by the
     * pool. The caller must not use the instance afterwards, because the next obtain may hand it
     * out again.
     */
    public void releasePooled(int pad) {
        try {
            synchronized (Mat4.pool) {
                // Capacity check: the count decoded from RenderUtils.sizeY must be below the
                // stored capacity, otherwise nothing is stored.
                if (697366175 * RenderUtils.sizeY < Mat4.poolCapacity * 886646907) {
                    if (pad == -1150230503) {
                        throw new IllegalStateException();
                    }
                    // Steps RenderUtils.sizeY and stores this at the resulting position; the step
                    // and the store happen under the same lock so two threads cannot take the same
                    // slot.
                    Mat4.pool[(RenderUtils.sizeY -= 1279220385) * 697366175 - 1] = this;
                }
            }
        } catch (RuntimeException cause) {
            throw ErrorWrapper.wrap(cause, "rj.ac(" + ')');
        }
    }

    /**
     * Same store into the pool as releasePooled, without the wrapping.
     */
    public void recycle() {
        synchronized (Mat4.pool) {
            if (697366175 * RenderUtils.sizeY < Mat4.poolCapacity * 886646907) {
                Mat4.pool[(RenderUtils.sizeY -= 1279220385) * 697366175 - 1] = this;
            }
        }
    }

    /**
     * Same store into the pool as recycle.
     */
    public void recycleAlt() {
        synchronized (Mat4.pool) {
            if (697366175 * RenderUtils.sizeY < Mat4.poolCapacity * 886646907) {
                Mat4.pool[(RenderUtils.sizeY -= 1279220385) * 697366175 - 1] = this;
            }
        }
    }

    /**
     * Delegates to releasePooled.
     */
    public void release() {
        this.releasePooled(1118270412);
    }

    /**
     * An empty pool gives a fresh identity instance and leaves the pool alone; otherwise sizeY is
     * stepped and the pooled entry at the new position is reset to the identity before being
     * returned.
     */
    public static Mat4 obtain() {
        synchronized (Mat4.pool) {
            // the pool size is stored encoded in RenderUtils.sizeY
            if (697366175 * RenderUtils.sizeY == 0) {
                return new Mat4();
            }
            // Stepping sizeY and resetting the entry happen inside the lock, so no other obtain or
            // release can move the count between them.
            Mat4.pool[(RenderUtils.sizeY -= -1279220385) * 697366175].setIdentity(-227668178);
            return Mat4.pool[697366175 * RenderUtils.sizeY];
        }
    }

    /**
     * Takes the entry at count minus one, stores the new count back into RenderUtils.sizeY and
     * resets the entry to the identity with reset, all under the pool lock.
     */
    public static Mat4 obtainIdentity() {
        synchronized (Mat4.pool) {
            if (RenderUtils.sizeY * 697366175 == 0) {
                return new Mat4();
            }
            final Mat4[] pool = Mat4.pool;
            final int index = RenderUtils.sizeY * 697366175 - 1;
            RenderUtils.sizeY = index * -1279220385;
            final Mat4 mat = pool[index];
            mat.reset();
            return mat;
        }
    }

    /**
     * Identity reset used by obtainIdentity; all sixteen fields are written.
     */
    public void reset() {
        this.setIdentity(23888595);
    }

    /**
     * Like obtain, but the returned instance holds a copy of source's m fields instead of the
     * identity; an empty pool allocates with the copy constructor.
     */
    public static Mat4 obtain(Mat4 source) {
        synchronized (Mat4.pool) {
            if (697366175 * RenderUtils.sizeY == 0) {
                return new Mat4(source);
            }
            Mat4.pool[(RenderUtils.sizeY -= -1279220385) * 697366175].copyFrom(source, (byte) -100);
            return Mat4.pool[697366175 * RenderUtils.sizeY];
        }
    }

    /**
     * Same steps as obtain(Mat4 source): the pooled or new instance receives source's sixteen m
     * fields.
     */
    public static Mat4 obtainCopy(Mat4 source) {
        synchronized (Mat4.pool) {
            if (697366175 * RenderUtils.sizeY == 0) {
                return new Mat4(source);
            }
            Mat4.pool[(RenderUtils.sizeY -= -1279220385) * 697366175].copyFrom(source, (byte) 70);
            return Mat4.pool[697366175 * RenderUtils.sizeY];
        }
    }

    /**
     * Takes the entry at count minus one like obtainIdentity and fills it with source's m fields
     * through copyFromAlt; source's data is not copied.
     */
    public static Mat4 obtainFrom(Mat4 source) {
        synchronized (Mat4.pool) {
            if (RenderUtils.sizeY * 697366175 == 0) {
                return new Mat4(source);
            }
            final Mat4[] pool = Mat4.pool;
            final int index = RenderUtils.sizeY * 697366175 - 1;
            RenderUtils.sizeY = index * -1279220385;
            final Mat4 mat = pool[index];
            mat.copyFromAlt(source);
            return mat;
        }
    }
}
