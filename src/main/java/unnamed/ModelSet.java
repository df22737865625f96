/*
 * Keeps a set of per-slot matrices read from a buffer, along with lazily built derived matrices
 * and per-slot frame data (extents, centers, normals). A slot's cached matrix is its raw matrix
 * multiplied with the parent set's cached matrix for the same slot, or with the identity when
 * there is no parent, and the slot's linked matrix is the inverse of that cached one. A single
 * base matrix, also chained through parents, yields the merged matrix, and the combined matrix is
 * a linked matrix multiplied with the merged one. Two dirty flags, both raised when the base is
 * set, control when merged and combined are rebuilt.
 */
package unnamed;

public class ModelSet {
    /**
     * Per-slot result of Mat4.rowAngles on each raw matrix, filled by the frame builders.
     */
    float[][] normals;
    final Mat4[] models;
    /**
     * A slot's raw matrix multiplied with the parent's cached matrix, created on first request.
     * Once filled, an entry is returned as is and is never rebuilt or cleared by this class.
     */
    Mat4[] modelCache;
    /**
     * Three floats per slot, read straight after each matrix in the constructor.
     */
    float[][] offsets;
    /**
     * Raised by the base setters and cleared once mergedModel has been recomputed.
     */
    boolean dirtyMain;
    boolean dirtyLinked;
    Mat4 baseModel;
    /**
     * Inverse of each slot's cached matrix, created on first request and then reused.
     */
    Mat4[] linkedModels;
    public final int count;
    Mat4 mergedModel;
    /**
     * Shared result of the combined getters. One dirtyLinked flag covers every slot, so after a
     * base change only the first slot requested is computed. Later calls for any slot return that
     * same matrix until the base is set again.
     */
    Mat4 combinedModel;
    public ModelSet parent;
    float[][] centers;
    float[][] extents;
    static final int DEFAULT_HEIGHT = 60;

    /** The config and model archives, handed over in the config load stage. */
    static Archive configArchive;
    static Archive modelArchive;

    /**
     * Stores the two archives in this class's static fields.
     */
    static void setArchives(Archive configs, Archive models, byte guard) {
        configArchive = configs;
        modelArchive = models;
    }

    /**
     * Reallocates extents, centers and normals and fills them for every slot, using one scratch
     * matrix from RecyclePool that is released after the loop. A key other than the constructor's
     * value throws IllegalStateException on the first slot. With zero slots nothing is checked.
     */
    void initFrames(int key) {
        try {
            this.extents = new float[this.models.length][3];
            this.centers = new float[this.models.length][3];
            this.normals = new float[this.models.length][3];
            final Mat4 copy = RecyclePool.obtainMatrix(1771498025);
            for (int i = 0; i < this.models.length; ++i) {
                if (key != 171330457) {
                    throw new IllegalStateException();
                }
                final Mat4 model = getRawModel(this, i, (byte)1);
                // extents come from the inverted copy, centers and normals from the model itself
                copy.copyFrom(model, (byte)18);
                // The inversion happens on the pooled copy, so the stored model keeps its original
                // values.
                Mat4.invertStatic(copy, 378354792);
                this.extents[i] = copy.toEulerAngles((short)13733);
                this.centers[i][0] = model.m12;
                this.centers[i][1] = model.m13;
                this.centers[i][2] = model.m14;
                this.normals[i] = Mat4.rowAngles(model, -1342062163);
            }
            // The scratch matrix goes back to the pool only after the loop, because every slot
            // reuses it.
            copy.releasePooled(-420252165);
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.af(" + ')');
        }
    }
    
    float[] getNormals(final int slot) {
        return this.normals[slot];
    }
    
    /**
     * Rebuilds only while dirtyLinked is set: it copies the slot's linked matrix and multiplies it
     * with the merged chain, and that step may also refresh the merged matrix through
     * getMergedFor. The returned object is the shared combinedModel, which later rebuilds
     * overwrite in place.
     */
    public Mat4 getCombinedModel(final int slot, final int recycled) {
        try {
            if (this.dirtyLinked) {
                this.combinedModel.copyFrom(this.getLinkedModel(slot, (byte)51), (byte)16);
                Mat4.multiplyStatic(this.combinedModel, getMergedFor(this, 1906881453), -2035909642);
                this.dirtyLinked = false;
            }
            return this.combinedModel;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.as(" + ')');
        }
    }
    
    /**
     * On the first request for a slot, creates a matrix from the cached one and inverts it. Later
     * calls return that same object even if the base has changed.
     */
    Mat4 getLinkedModel(final int slot, final byte recycled) {
        try {
            if (this.linkedModels[slot] == null) {
                if (recycled <= 32) {
                    throw new IllegalStateException();
                }
                this.linkedModels[slot] = new Mat4(this.getCachedModel(slot, -1257552713));
                Mat4.invertStatic(this.linkedModels[slot], -1897947266);
            }
            return this.linkedModels[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ac(" + ')');
        }
    }
    
    /**
     * Recurses through the parent for the same slot. For a chain A to B to C, C's entry is raw(C)
     * multiplied with cached(B), and cached(B) is raw(B) multiplied with cached(A). Every parent
     * therefore needs at least as many slots as its child.
     */
    Mat4 getCachedModel(final int slot, final int marker) {
        try {
            if (null == this.modelCache[slot]) {
                this.modelCache[slot] = new Mat4(getRawModel(this, slot, (byte)1));
                if (this.parent != null) {
                    if (marker >= 853356597) {
                        throw new IllegalStateException();
                    }
                    Mat4.multiplyStatic(this.modelCache[slot], this.parent.getCachedModel(slot, -1096818537), -1070144074);
                }
                else {
                    Mat4.multiplyStatic(this.modelCache[slot], Mat4.IDENTITY, 283612538);
                }
            }
            return this.modelCache[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.at(" + ')');
        }
    }
    
    Mat4 getBaseModel() {
        return this.baseModel;
    }
    
    /**
     * Same lazy inverse as getLinkedModel, without the byte check or error wrapping.
     */
    Mat4 ensureLinked(final int slot) {
        if (this.linkedModels[slot] == null) {
            this.linkedModels[slot] = new Mat4(this.getCachedModel(slot, 201713328));
            Mat4.invertStatic(this.linkedModels[slot], 1907555578);
        }
        return this.linkedModels[slot];
    }
    
    /**
     * Returns the stored row itself, so a caller writing into it changes this set's data. A slot
     * outside the array raises a wrapped exception.
     */
    float[] getExtents(final int slot, final int marker) {
        try {
            return this.extents[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.al(" + ')');
        }
    }
    
    float[] getCenters(final int slot, final int marker) {
        try {
            return this.centers[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.au(" + ')');
        }
    }
    
    /**
     * Does the same work as initFrames without the key check. Rebuilding frames leaves modelCache
     * and linkedModels as they were.
     */
    void recomputeFrames() {
        this.extents = new float[this.models.length][3];
        this.centers = new float[this.models.length][3];
        this.normals = new float[this.models.length][3];
        final Mat4 copy = RecyclePool.obtainMatrix(1771498025);
        for (int i = 0; i < this.models.length; ++i) {
            final Mat4 model = getRawModel(this, i, (byte)1);
            copy.copyFrom(model, (byte)-4);
            Mat4.invertStatic(copy, -1165324814);
            this.extents[i] = copy.toEulerAngles((short)-14748);
            this.centers[i][0] = model.m12;
            this.centers[i][1] = model.m13;
            this.centers[i][2] = model.m14;
            this.normals[i] = Mat4.rowAngles(model, -1407287782);
        }
        copy.releasePooled(-1238957420);
    }
    
    /**
     * Recomputes only while dirtyMain is set: it copies the base and, when a parent exists,
     * multiplies it with the parent's merged matrix, recursing up the chain. A set whose dirtyMain
     * is already clear returns its stored product without consulting its parent.
     */
    public static Mat4 getMergedFor(ModelSet self, final int marker) {
        if (self == null) {
            return self.getLinkedSlot(marker);
        }
        try {
            if (self.dirtyMain) {
                self.mergedModel.copyFrom(self.getBase((byte)(-44)), (byte)8);
                if (self.parent != null) {
                    if (marker == 123709282) {
                        throw new IllegalStateException();
                    }
                    Mat4.multiplyStatic(self.mergedModel, getMergedFor(self.parent, 1762288234), 26582143);
                }
                self.dirtyMain = false;
            }
            return self.mergedModel;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ao(" + ')');
        }
    }
    
    Mat4 getModel(final int slot) {
        return this.models[slot];
    }
    
    /**
     * Writes the value into the existing baseModel through copyFrom, then raises both flags so the
     * next merged and combined getters rebuild their results.
     */
    void setBaseModel(final Mat4 value, final int marker) {
        try {
            this.baseModel.copyFrom(value, (byte)(-71));
            this.dirtyMain = true;
            this.dirtyLinked = true;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.aq(" + ')');
        }
    }
    
    Mat4 getModelAt(final int slot) {
        return this.models[slot];
    }
    
    Mat4 getCachedModelAt(final int slot) {
        if (null == this.modelCache[slot]) {
            this.modelCache[slot] = new Mat4(getRawModel(this, slot, (byte)1));
            if (this.parent != null) {
                Mat4.multiplyStatic(this.modelCache[slot], this.parent.getCachedModel(slot, -1016346048), -74526636);
            }
            else {
                Mat4.multiplyStatic(this.modelCache[slot], Mat4.IDENTITY, 189021767);
            }
        }
        return this.modelCache[slot];
    }
    
    Mat4 getBase(final byte recycled) {
        try {
            return this.baseModel;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ap(" + ')');
        }
    }
    
    /**
     * Returns the slot's raw matrix. A slot outside the array raises a wrapped exception.
     */
    public static Mat4 getRawModel(ModelSet self, final int slot, final byte recycled) {
        if (self == null) {
            return self.getModelRaw(slot, recycled);
        }
        try {
            return self.models[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.aw(" + ')');
        }
    }
    
    public float[] getExtentsAt(final int slot) {
        return this.getExtents(slot, -868868024);
    }
    
    /**
     * Same lazy inverse as getLinkedModel.
     */
    Mat4 getLinkedAt(final int slot) {
        if (this.linkedModels[slot] == null) {
            this.linkedModels[slot] = new Mat4(this.getCachedModel(slot, -1454869769));
            Mat4.invertStatic(this.linkedModels[slot], -2029609883);
        }
        return this.linkedModels[slot];
    }
    
    /**
     * Third copy of the frame rebuild, identical to recomputeFrames.
     */
    void rebuildFrames() {
        this.extents = new float[this.models.length][3];
        this.centers = new float[this.models.length][3];
        this.normals = new float[this.models.length][3];
        final Mat4 copy = RecyclePool.obtainMatrix(1771498025);
        for (int i = 0; i < this.models.length; ++i) {
            final Mat4 model = getRawModel(this, i, (byte)1);
            copy.copyFrom(model, (byte)49);
            Mat4.invertStatic(copy, -1441987069);
            this.extents[i] = copy.toEulerAngles((short)6380);
            this.centers[i][0] = model.m12;
            this.centers[i][1] = model.m13;
            this.centers[i][2] = model.m14;
            this.normals[i] = Mat4.rowAngles(model, -414333350);
        }
        copy.releasePooled(652030925);
    }
    
    public void applyBase(final Mat4 value) {
        this.setBaseModel(value, 1440205823);
    }
    
    Mat4 getMergedMain() {
        return this.baseModel;
    }
    
    Mat4 getCachedAt(final int slot) {
        if (null == this.modelCache[slot]) {
            this.modelCache[slot] = new Mat4(getRawModel(this, slot, (byte)1));
            if (this.parent != null) {
                Mat4.multiplyStatic(this.modelCache[slot], this.parent.getCachedModel(slot, -1715469314), -546296065);
            }
            else {
                Mat4.multiplyStatic(this.modelCache[slot], Mat4.IDENTITY, -801982754);
            }
        }
        return this.modelCache[slot];
    }
    
    /**
     * Same effect as setBaseModel, without error wrapping.
     */
    void assignBase(final Mat4 value) {
        this.baseModel.copyFrom(value, (byte)(-60));
        this.dirtyMain = true;
        this.dirtyLinked = true;
    }
    
    public static int getIndex(final Dimensions2 dimensions) {
        return dimensions.index * -656443587;
    }
    
    float[] getCentersAt(final int slot) {
        return this.centers[slot];
    }
    
    /**
     * Instance form of getMergedFor with the same dirty-flag rule.
     */
    Mat4 getMergedModel() {
        if (this.dirtyMain) {
            this.mergedModel.copyFrom(this.getBase((byte)(-53)), (byte)(-33));
            if (this.parent != null) {
                Mat4.multiplyStatic(this.mergedModel, getMergedFor(this.parent, -230235823), -871199886);
            }
            this.dirtyMain = false;
        }
        return this.mergedModel;
    }
    
    /**
     * Same rebuild as getCombinedModel without error wrapping, so the single-flag rule for
     * combinedModel applies here as well.
     */
    public Mat4 getCombinedAt(final int slot) {
        if (this.dirtyLinked) {
            this.combinedModel.copyFrom(this.getLinkedModel(slot, (byte)122), (byte)(-23));
            Mat4.multiplyStatic(this.combinedModel, getMergedFor(this, -1234914363), -1695772485);
            this.dirtyLinked = false;
        }
        return this.combinedModel;
    }
    
    public Mat4 getCombinedModelAt(final int slot) {
        if (this.dirtyLinked) {
            this.combinedModel.copyFrom(this.getLinkedModel(slot, (byte)107), (byte)47);
            Mat4.multiplyStatic(this.combinedModel, getMergedFor(this, -305567076), -1063153581);
            this.dirtyLinked = false;
        }
        return this.combinedModel;
    }
    
    float[] getSizesAt(final int slot) {
        return this.extents[slot];
    }
    
    Mat4 getMergedMainAlt() {
        if (this.dirtyMain) {
            this.mergedModel.copyFrom(this.getBase((byte)(-112)), (byte)64);
            if (this.parent != null) {
                Mat4.multiplyStatic(this.mergedModel, getMergedFor(this.parent, 1965926007), -1006732038);
            }
            this.dirtyMain = false;
        }
        return this.mergedModel;
    }
    
    float[] getNormalsOf(final int slot) {
        return this.normals[slot];
    }
    
    /**
     * Static form of the combined rebuild, operating on the given set's fields.
     */
    public static Mat4 getCombinedFor(final ModelSet set, final int slot) {
        if (set.dirtyLinked) {
            set.combinedModel.copyFrom(set.getLinkedModel(slot, (byte)69), (byte)72);
            Mat4.multiplyStatic(set.combinedModel, getMergedFor(set, -60099241), -317617517);
            set.dirtyLinked = false;
        }
        return set.combinedModel;
    }
    
    /**
     * Static access to a slot's normals row, with index errors wrapped.
     */
    public static float[] getNormalsFor(ModelSet self, final int slot, final int recycled) {
        if (self == null) {
            return self.getCentersRaw(slot, slot);
        }
        try {
            return self.normals[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ai(" + ')');
        }
    }
    
    /**
     * Both dirty flags start true, so the first merged and combined requests compute their
     * results.
     */
    public ModelSet(final int count, final ByteBuffer2 state, final boolean mode) {
        this.baseModel = new Mat4();
        this.dirtyLinked = true;
        this.dirtyMain = true;
        this.combinedModel = new Mat4();
        this.mergedModel = new Mat4();
        // The count field comes from the buffer's leading short, scaled by a constant. It is
        // separate from the count parameter, which alone sizes the arrays below.
        this.count = state.readSignedShortChecked((byte)(-18)) * -1250196819;
        this.models = new Mat4[count];
        this.modelCache = new Mat4[this.models.length];
        this.linkedModels = new Mat4[this.models.length];
        this.offsets = new float[this.models.length][3];
        for (int i = 0; i < this.models.length; ++i) {
            // Each slot consumes a matrix and then three offset floats, so the buffer must
            // interleave them in exactly this order.
            this.models[i] = new Mat4(state, mode);
            this.offsets[i][0] = state.readFloatInt(-1535713178);
            this.offsets[i][1] = state.readFloatInt(-1994497074);
            this.offsets[i][2] = state.readFloatInt(496127745);
        }
        // Frame data is built only after every raw matrix has been read, and the value passed is
        // the one initFrames accepts.
        this.initFrames(171330457);
    }
    
    /**
     * Hands the two archives to ObjectDefinition's static fields, not to this class's own archive
     * fields.
     */
    public static void setCallbacks(final Archive definitionArchive, final Archive modelArchive, final byte recycled) {
        try {
            ObjectDefinition.definitionArchive = definitionArchive;
            ObjectDefinition.modelArchive = modelArchive;
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.af(" + ')');
        }
    }
    
    public float[] getNormalsFrom(final int slot) {
        return getNormalsFor(this, slot, -344577838);
    }
    
    Mat4 getModelRaw(final int slot, final byte recycled) {
        try {
            return this.models[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.aw(" + ')');
        }
    }
    
    /**
     * Same lazy inverse as getLinkedModel.
     */
    Mat4 getLinkedSlot(final int slot) {
        if (this.linkedModels[slot] == null) {
            this.linkedModels[slot] = new Mat4(this.getCachedModel(slot, -1454869769));
            Mat4.invertStatic(this.linkedModels[slot], -2029609883);
        }
        return this.linkedModels[slot];
    }
    
    public float[] getCentersFor(final int slot) {
        return this.getCenters(slot, -1160761169);
    }
    
    float[] getCentersRaw(final int slot, final int marker) {
        try {
            return this.centers[slot];
        }
        catch (final RuntimeException e) {
            throw ErrorWrapper.wrap(e, "fa.ai(" + ')');
        }
    }
}
