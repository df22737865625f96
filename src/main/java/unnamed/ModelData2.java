package unnamed;

/**
 * A lit model, ready to draw: what Model2.computeLighting builds. It shares the vertex, face and
 * label arrays of the Model2 it came from; animation works on a copy made by one of the copy
 * methods, which put the vertices (and, when asked, the face alphas) in buffers of their own.
 * faceColors3 of -1 marks a flat face (faceColors1 only) and -2 a hidden one.
 */
public class ModelData2 extends ModelBase implements net.runelite.api.Model {
	/** Scratch models the copy methods fill in, so an animated frame allocates nothing. */
	static ModelData2 sharedSequenceModel = new ModelData2();
	/**
	 * The alpha buffers start at one byte and grow to faceCount + 100 when a copy needs more.
	 */
	static byte[] sharedSequenceAlphas = new byte[1];
	static ModelData2 sharedSpotModel = new ModelData2();
	static byte[] sharedSpotAlphas = new byte[1];
	static ModelData2 sharedThirdModel = new ModelData2();
	static byte[] sharedThirdAlphas = new byte[1];

	/** Per-vertex screen and view positions of the model being drawn. */
	static float[] projectedX = new float[6500];
	static float[] projectedY2 = new float[6500];
	static float[] projX = new float[6500];
	static float[] viewX = new float[6500];
	static float[] viewY = new float[6500];
	static float[] viewZ = new float[6500];
	static float[] screenX = new float[6500];
	static float[] screenY = new float[6500];
	static float[] screenDepth = new float[6500];
	/** Faces in each depth bucket, and the face list of each bucket. */
	static int[] bucketCountB = new int[1600];
	static int[][] bucketFaces = new int[1600][512];
	static boolean[] faceClipped = new boolean[6500];
	static boolean[] faceNear = new boolean[6500];

	/** Origin that a type 0 transform of an animation frame sets for the transforms after it. */
	static float originX;
	static float originY;
	static float originZ;

	int vertexCount = 0;
	float[] vertexX;
	float[] vertexY;
	float[] vertexZ;
	int faceCount = 0;
	int[] faceVertexA;
	int[] faceVertexB;
	int[] faceVertexC;
	int[] faceColors1;
	int[] faceColors2;
	int[] faceColors3;
	byte[] facePriorities;
	/** Face alphas (0 is opaque); null when no face is see-through. */
	byte[] faceRenderTypes;
	byte[] faceRenderTypes2;
	/** Priority of every face when facePriorities is null. */
	byte defaultAlpha = 0;
	byte[] textureCoords;
	short[] faceTextures;
	int textureTriangleCount = 0;
	int[] texTriangleX;
	int[] texTriangleY;
	int[] texTriangleZ;
	/** Vertex indices under each frame label, and face indices under each alpha label. */
	int[][] vertexGroups;
	int[][] faceGroupIndexes;
	/**
	 * Per vertex, the bones it follows and their weights out of 255. Null when the model has no
	 * skin.
	 */
	int[][] vertexSkinIds;
	int[][] vertexSkinWeights;
	int[] faceTexMapIds;
	int[] faceLabels3;
	int[] faceSkins;
	Category renderMode = Category.NONE;
	BoundingBox boundingBox;

	/** Bounds: 0 none, 1 cylinder about the Y axis, 2 sphere. */
	int renderState = 0;
	/**
	 * Height above the origin (minus the least y; stored * 1353311987, read * 1493606971), bottom
	 * (the greatest y), radius, diameter.
	 */
	int minY;
	int baseHeight;
	int radius;
	int animLabelLimit;
	/**
	 * The box calculateBoundingBox fills in.
	 */
	int xMin;
	int xMax;
	int zMin;
	int zMax;
	int yMax;

	public ModelData2() {
	}

	/** How the model is drawn (set around each draw, see FormContent.setChannel). */
	void setDrawMode(Category mode) {
		this.renderMode = mode;
	}

	// ---------------------------------------------------------------- copies

	/**
	 * Copies this model into target for animating: vertices get target's own buffers, the faces and
	 * colors are shared. With shareAlpha the alphas are shared too; without it they go to alphaBuffer,
	 * so a frame that changes alphas leaves this model's alone.
	 */
	ModelData2 copyInto(boolean shareAlpha, ModelData2 target, byte[] alphaBuffer) {
		target.vertexCount = this.vertexCount;
		target.faceCount = this.faceCount;
		target.textureTriangleCount = this.textureTriangleCount;
		// Grown with 100 spare and never shrunk, so shared targets seldom reallocate.
		if (target.vertexX == null || target.vertexX.length < this.vertexCount) {
			target.vertexX = new float[this.vertexCount + 100];
			target.vertexY = new float[this.vertexCount + 100];
			target.vertexZ = new float[this.vertexCount + 100];
		}
		for (int i = 0; i < this.vertexCount; i++) {
			target.vertexX[i] = this.vertexX[i];
			target.vertexY[i] = this.vertexY[i];
			target.vertexZ[i] = this.vertexZ[i];
		}
		if (shareAlpha) {
			target.faceRenderTypes = this.faceRenderTypes;
		} else {
			// alphaBuffer must hold faceCount bytes; the copy methods grow theirs before calling.
			target.faceRenderTypes = alphaBuffer;
			if (this.faceRenderTypes == null) {
				// No alphas in the source: every face of the copy is opaque (0).
				for (int i = 0; i < this.faceCount; i++) {
					target.faceRenderTypes[i] = 0;
				}
			} else {
				System.arraycopy(this.faceRenderTypes, 0, target.faceRenderTypes, 0, this.faceCount);
			}
		}
		target.faceVertexA = this.faceVertexA;
		target.faceVertexB = this.faceVertexB;
		target.faceVertexC = this.faceVertexC;
		target.faceColors1 = this.faceColors1;
		target.faceColors2 = this.faceColors2;
		target.faceColors3 = this.faceColors3;
		target.facePriorities = this.facePriorities;
		target.faceRenderTypes2 = this.faceRenderTypes2;
		target.defaultAlpha = this.defaultAlpha;
		target.textureCoords = this.textureCoords;
		target.faceTextures = this.faceTextures;
		target.texTriangleX = this.texTriangleX;
		target.texTriangleY = this.texTriangleY;
		target.texTriangleZ = this.texTriangleZ;
		target.vertexGroups = this.vertexGroups;
		target.faceGroupIndexes = this.faceGroupIndexes;
		target.vertexSkinIds = this.vertexSkinIds;
		target.vertexSkinWeights = this.vertexSkinWeights;
		target.faceTexMapIds = this.faceTexMapIds;
		target.faceLabels3 = this.faceLabels3;
		target.faceSkins = this.faceSkins;
		target.renderMode = this.renderMode;
		target.boundingBox = this.boundingBox;
		// Cleared first: a shared target may still be in state 1 from an earlier copy, and
		// calculateBoundsCylinder would return early with its old bounds.
		target.resetBounds();
		// The copy's height is read (ModelBase.drawMatrix) before the copy is drawn.
		target.calculateBoundsCylinder();
		return target;
	}

	/** Copy for a sequence frame, in the shared sequence model. */
	public ModelData2 copyModel2(boolean shareAlpha) {
		// Every call fills the same sharedSequenceModel, so a second copy overwrites the first.
		// Use duplicate to keep one.
		if (!shareAlpha && sharedSequenceAlphas.length < this.faceCount) {
			sharedSequenceAlphas = new byte[this.faceCount + 100];
		}
		return copyInto(shareAlpha, sharedSequenceModel, sharedSequenceAlphas);
	}

	public ModelData2 copyModel(boolean shareAlpha) {
		// Same as copyModel2, in the shared sequence model.
		return copyModel2(shareAlpha);
	}

	public ModelData2 copyModelAlt(boolean shareAlpha) {
		return copyModel2(shareAlpha);
	}

	public ModelData2 copyWith(boolean shareAlpha) {
		return copyModel2(shareAlpha);
	}

	public ModelData2 copyWithBuffer(boolean shareAlpha) {
		return copyModel2(shareAlpha);
	}

	public ModelData2 copyUsingBuffer(boolean shareAlpha) {
		return copyModel2(shareAlpha);
	}

	/** Copy for a spot animation, in its own shared model, so it can be drawn beside a sequence copy. */
	public ModelData2 copyUsingOtherBuffer(boolean shareAlpha) {
		if (!shareAlpha && sharedSpotAlphas.length < this.faceCount) {
			sharedSpotAlphas = new byte[this.faceCount + 100];
		}
		return copyInto(shareAlpha, sharedSpotModel, sharedSpotAlphas);
	}

	public ModelData2 copyUsingThirdBuffer(boolean shareAlpha) {
		// A third shared model, so it can be drawn beside a sequence copy and a spot copy.
		if (!shareAlpha && sharedThirdAlphas.length < this.faceCount) {
			sharedThirdAlphas = new byte[this.faceCount + 100];
		}
		return copyInto(shareAlpha, sharedThirdModel, sharedThirdAlphas);
	}

	/** A copy of its own that later copies do not overwrite (for caching an animated model). */
	public ModelData2 toSharedModel(boolean shareAlpha) {
		return duplicate(this, shareAlpha);
	}

	public static ModelData2 duplicate(ModelData2 model, boolean shareAlpha) {
		// With shareAlpha, copyInto never reads the buffer, so none is made.
		byte[] alphas = shareAlpha ? null : new byte[model.faceCount];
		return model.copyInto(shareAlpha, new ModelData2(), alphas);
	}

	// ---------------------------------------------------------------- bounds

	public void resetBounds() {
		// Only marks the bounds stale; reads recompute them.
		this.renderState = 0;
	}

	public void invalidate() {
		resetBounds();
	}

	public void invalidateCache() {
		resetBounds();
	}

	public void drawFaces() {
		resetBounds();
	}

	/** Cylinder bounds about the Y axis: height, bottom, radius in x/z and the diameter. */
	public void calculateBoundsCylinder() {
		// Nothing has moved since the last computation, because every vertex change resets
		// renderState.
		if (this.renderState == 1) {
			return;
		}
		this.renderState = 1;
		int height = 0;
		this.baseHeight = 0;
		this.radius = 0;
		for (int i = 0; i < this.vertexCount; i++) {
			int x = (int) this.vertexX[i];
			int y = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			// Height above the origin is the most negative y; the bottom is the greatest y.
			if (-y > height) {
				height = -y;
			}
			if (y > this.baseHeight) {
				this.baseHeight = y;
			}
			// Kept squared until the end, so the root is taken once.
			int squared = x * x + z * z;
			if (squared > this.radius) {
				this.radius = squared;
			}
		}
		// Rounds up unless the root is within 0.01 of a whole number. For example, 25 gives 5 and
		// 26 gives 6.
		this.radius = (int) (Math.sqrt((double) this.radius) + 0.99D);
		// Kept as ModelBase keeps its height (written * 1353311987, read * 1493606971): the draw
		// methods copy it there as it is.
		this.minY = height * 1353311987;
		// Diameter: top point to the rim plus the rim to the bottom point. For example, radius 30,
		// height 40 and bottom 0 give 50 + 30 = 80.
		this.animLabelLimit = (int) (Math.sqrt((double) (this.radius * this.radius + height * height)) + 0.99D)
				+ (int) (Math.sqrt((double) (this.radius * this.radius + this.baseHeight * this.baseHeight)) + 0.99D);
	}

	/** The model's height (the host's clickbox reads it): its own, as its bounds give it. */
	@Override
	public int getModelHeight() {
		calculateBoundsCylinder();
		return this.minY * 1493606971;
	}

	public void computeBoundsCylinder() {
		calculateBoundsCylinder();
	}

	public void computeBounds2() {
		calculateBoundsCylinder();
	}

	public static void calculateBounds(ModelData2 model) {
		model.calculateBoundsCylinder();
	}

	public static void computeBounds(ModelData2 model) {
		model.calculateBoundsCylinder();
	}

	/** The axis-aligned box of the vertices (for click boxes). */
	void calculateBoundingBox() {
		// Start at the extremes so the first vertex sets every bound.
		this.xMin = Integer.MAX_VALUE;
		this.xMax = Integer.MIN_VALUE;
		this.zMin = Integer.MAX_VALUE;
		this.zMax = Integer.MIN_VALUE;
		this.yMax = Integer.MIN_VALUE;
		int yMin = Integer.MAX_VALUE;
		for (int i = 0; i < this.vertexCount; i++) {
			int x = (int) this.vertexX[i];
			int y = (int) this.vertexY[i];
			int z = (int) this.vertexZ[i];
			this.xMin = Math.min(this.xMin, x);
			this.xMax = Math.max(this.xMax, x);
			this.zMin = Math.min(this.zMin, z);
			this.zMax = Math.max(this.zMax, z);
			this.yMax = Math.max(this.yMax, y);
			yMin = Math.min(yMin, y);
		}
		// With no vertices, all bounds are 0 rather than the extremes.
		if (this.vertexCount == 0) {
			this.xMin = this.xMax = this.zMin = this.zMax = this.yMax = 0;
		}
	}

	public BoundingBox findBoundsByTag(int tag) {
		return MapArea.findNodeById(this, tag);
	}

	/** A face is drawn through the alpha path when it has an alpha other than 0. */
	public boolean isBelowThreshold(int face) {
		// Alpha 0 is opaque; a null array means every face is.
		return this.faceRenderTypes != null && this.faceRenderTypes[face] != 0;
	}

	// ---------------------------------------------------------------- plain transforms

	/** Quarter turn: (x, z) becomes (z, -x). */
	public void rotateNinety() {
		// For example, (10, 5) becomes (5, -10).
		for (int i = 0; i < this.vertexCount; i++) {
			float x = this.vertexX[i];
			this.vertexX[i] = this.vertexZ[i];
			this.vertexZ[i] = -x;
		}
		resetBounds();
	}

	public ModelData2 rotateY90Ccw() {
		rotateNinety();
		return this;
	}

	public void rotateQuarterTurn() {
		rotateNinety();
	}

	/** Half turn: x and z change sign. */
	public void flipHorizontally() {
		for (int i = 0; i < this.vertexCount; i++) {
			this.vertexX[i] = -this.vertexX[i];
			this.vertexZ[i] = -this.vertexZ[i];
		}
		resetBounds();
	}

	public ModelData2 rotateY180Ccw() {
		flipHorizontally();
		return this;
	}

	/** Three quarter turn: (x, z) becomes (-z, x). */
	public ModelData2 rotateY270Ccw() {
		for (int i = 0; i < this.vertexCount; i++) {
			float z = this.vertexZ[i];
			this.vertexZ[i] = this.vertexX[i];
			this.vertexX[i] = -z;
		}
		resetBounds();
		return this;
	}

	public void offsetVertices(int dx, int dy, int dz) {
		for (int i = 0; i < this.vertexCount; i++) {
			this.vertexX[i] += dx;
			this.vertexY[i] += dy;
			this.vertexZ[i] += dz;
		}
		resetBounds();
	}

	/** Scales each axis by s/128, so 128 leaves it as it is. */
	public void scale(int sx, int sy, int sz) {
		for (int i = 0; i < this.vertexCount; i++) {
			// Done in float, so nothing rounds. For example, 3 at 64 gives 1.5.
			this.vertexX[i] = this.vertexX[i] * sx / 128.0F;
			this.vertexY[i] = this.vertexY[i] * sy / 128.0F;
			this.vertexZ[i] = this.vertexZ[i] * sz / 128.0F;
		}
		resetBounds();
	}

	// ---------------------------------------------------------------- appending

	public void appendModel(ModelData2 other) {
		ModelUtils.appendModel(this, other);
	}

	/** Grows the per-face and per-vertex arrays so other fits after this model's own. */
	public void allocateMissingAttributes(ModelData2 other) {
		// Arrays that only the other model has are created here too, so the merged faces have a
		// slot in them.
		int faces = this.faceCount + other.faceCount;
		int vertices = this.vertexCount + other.vertexCount;
		int textures = this.textureTriangleCount + other.textureTriangleCount;
		this.faceVertexA = grow(this.faceVertexA, faces);
		this.faceVertexB = grow(this.faceVertexB, faces);
		this.faceVertexC = grow(this.faceVertexC, faces);
		this.faceColors1 = grow(this.faceColors1, faces);
		this.faceColors2 = grow(this.faceColors2, faces);
		this.faceColors3 = grow(this.faceColors3, faces);
		if (this.facePriorities != null || other.facePriorities != null) {
			// New priorities take this model's defaultAlpha. When the array was null, this model's
			// own faces keep the priority they had.
			this.facePriorities = growFilled(this.facePriorities, this.faceCount, faces, this.defaultAlpha);
		}
		if (this.faceRenderTypes != null || other.faceRenderTypes != null) {
			// Added faces start opaque.
			this.faceRenderTypes = growFilled(this.faceRenderTypes, this.faceCount, faces, (byte) 0);
		}
		if (this.faceTextures != null || other.faceTextures != null) {
			short[] grown = new short[faces];
			// -1 marks a face without texture.
			java.util.Arrays.fill(grown, (short) -1);
			if (this.faceTextures != null) {
				System.arraycopy(this.faceTextures, 0, grown, 0, this.faceCount);
			}
			this.faceTextures = grown;
		}
		if (this.textureCoords != null || other.textureCoords != null) {
			// -1: no texture triangle, so drawFace spans the texture over the face's own vertices.
			this.textureCoords = growFilled(this.textureCoords, this.faceCount, faces, (byte) -1);
		}
		if (this.faceRenderTypes2 != null || other.faceRenderTypes2 != null) {
			this.faceRenderTypes2 = growFilled(this.faceRenderTypes2, this.faceCount, faces, (byte) 0);
		}
		this.texTriangleX = grow(this.texTriangleX, textures);
		this.texTriangleY = grow(this.texTriangleY, textures);
		this.texTriangleZ = grow(this.texTriangleZ, textures);
		this.vertexX = grow(this.vertexX, vertices);
		this.vertexY = grow(this.vertexY, vertices);
		this.vertexZ = grow(this.vertexZ, vertices);
	}

	static int[] grow(int[] array, int size) {
		int[] grown = new int[size];
		if (array != null) {
			System.arraycopy(array, 0, grown, 0, Math.min(array.length, size));
		}
		return grown;
	}

	static float[] grow(float[] array, int size) {
		float[] grown = new float[size];
		if (array != null) {
			System.arraycopy(array, 0, grown, 0, Math.min(array.length, size));
		}
		return grown;
	}

	/**
	 * Copies only the first used entries; the rest are fill even if the array held more.
	 */
	static byte[] growFilled(byte[] array, int used, int size, byte fill) {
		byte[] grown = new byte[size];
		java.util.Arrays.fill(grown, fill);
		if (array != null) {
			System.arraycopy(array, 0, grown, 0, Math.min(used, array.length));
		}
		return grown;
	}

	// ---------------------------------------------------------------- frame animation

	/** Applies one frame of a frame group. */
	public void applyFrame2(FileGroup group, int frameIndex) {
		// No labels: the model cannot take a frame. Index -1 means no frame.
		if (this.vertexGroups == null || frameIndex == -1) {
			return;
		}
		FrameDecoder frame = group.entries[frameIndex];
		AnimationDefinition skeleton = frame.typeTable;
		// The origin starts at 0 for each frame; a type 0 slot sets it for the slots after it.
		originX = 0;
		originY = 0;
		originZ = 0;
		for (int i = 0; i < frame.entryCount; i++) {
			int slot = frame.frameIndexes[i];
			transform(skeleton.frameTypes[slot], skeleton.frameData[slot], frame.xValues[i], frame.yValues[i], frame.zValues[i]);
		}
		resetBounds();
	}

	public void applyFrame(FileGroup group, int frameIndex) {
		applyFrame2(group, frameIndex);
	}

	/**
	 * Applies the frame only to the slots whose labels are (with include) or are not (without it)
	 * listed in mask; mask ends with a value larger than any label.
	 */
	public void applyFrameMasked(FileGroup group, int frameIndex, int[] mask, boolean include) {
		if (mask == null || frameIndex == -1) {
			applyFrame2(group, frameIndex);
			return;
		}
		if (this.vertexGroups == null) {
			return;
		}
		FrameDecoder frame = group.entries[frameIndex];
		AnimationDefinition skeleton = frame.typeTable;
		originX = 0;
		originY = 0;
		originZ = 0;
		int maskIndex = 0;
		// mask must be ascending like the frame's slots and end with a value above every slot, or
		// this walk runs past its end.
		int next = mask[maskIndex++];
		for (int i = 0; i < frame.entryCount; i++) {
			int slot = frame.frameIndexes[i];
			while (slot > next) {
				next = mask[maskIndex++];
			}
			boolean listed = slot == next;
			// Type 0 slots always run, so turns and scales on either side of the mask have their
			// origin.
			if (listed == include || skeleton.frameTypes[slot] == 0) {
				transform(skeleton.frameTypes[slot], skeleton.frameData[slot], frame.xValues[i], frame.yValues[i], frame.zValues[i]);
			}
		}
		resetBounds();
	}

	/** The first frame on the slots listed in mask, the second on the rest. */
	public void blendFrames(FileGroup group, int frameIndex, FileGroup group2, int frameIndex2, int[] mask) {
		if (frameIndex == -1) {
			return;
		}
		if (mask == null || frameIndex2 == -1) {
			applyFrame2(group, frameIndex);
			return;
		}
		// With include false, the first frame goes on the slots not in mask. The second frame then
		// goes on the slots listed in mask.
		applyFrameMasked(group, frameIndex, mask, false);
		applyFrameMasked(group2, frameIndex2, mask, true);
	}

	/**
	 * Tweened frame: the transforms of both frames are applied at the weights progress/length and
	 * its complement (the second frame wins where the first has no value).
	 */
	public void animateFrames(FileGroup group, int frameIndex, FileGroup next, int nextIndex, int progress, int length) {
		if (this.vertexGroups == null || frameIndex == -1) {
			return;
		}
		if (next == null || nextIndex == -1 || length <= 0) {
			applyFrame2(group, frameIndex);
			return;
		}
		FrameDecoder frame = group.entries[frameIndex];
		FrameDecoder nextFrame = next.entries[nextIndex];
		AnimationDefinition skeleton = frame.typeTable;
		originX = 0;
		originY = 0;
		originZ = 0;
		int j = 0;
		for (int i = 0; i < frame.entryCount; i++) {
			int slot = frame.frameIndexes[i];
			// Both frames list their slots in ascending order, so one forward pass pairs them.
			while (j < nextFrame.entryCount && nextFrame.frameIndexes[j] < slot) {
				j++;
			}
			int x = frame.xValues[i];
			int y = frame.yValues[i];
			int z = frame.zValues[i];
			if (j < nextFrame.entryCount && nextFrame.frameIndexes[j] == slot) {
				int type = skeleton.frameTypes[slot];
				// Turns go the short way round; the other types move in a straight line. For
				// example, 10 to 30 at progress 1 of 4 gives 15.
				if (type == 2) {
					x = tweenAngle(x, nextFrame.xValues[j], progress, length);
					y = tweenAngle(y, nextFrame.yValues[j], progress, length);
					z = tweenAngle(z, nextFrame.zValues[j], progress, length);
				} else {
					x += (nextFrame.xValues[j] - x) * progress / length;
					y += (nextFrame.yValues[j] - y) * progress / length;
					z += (nextFrame.zValues[j] - z) * progress / length;
				}
			}
			transform(skeleton.frameTypes[slot], skeleton.frameData[slot], x, y, z);
		}
		resetBounds();
	}

	/** Rotation values are 0..255 around the circle: tween the short way round. */
	static int tweenAngle(int from, int to, int progress, int length) {
		// For example, 250 to 10 gives a delta of 16. Halfway, that is (250 + 8) & 255 = 2. From
		// 10 to 250 the delta is -16.
		int delta = (to - from) & 255;
		if (delta > 128) {
			delta -= 256;
		}
		return from + delta * progress / length & 255;
	}

	/**
	 * One transform of a frame on the vertices under the given labels: 0 sets the origin (their
	 * mean plus the offset), 1 moves, 2 turns about the origin (values 0..255 per axis), 3 scales
	 * about it (128 is 1:1), 5 adds to the alphas of the faces under the labels.
	 */
	void transform(int type, int[] labels, int tx, int ty, int tz) {
		if (type == 0) {
			int count = 0;
			float sumX = 0;
			float sumY = 0;
			float sumZ = 0;
			for (int label : labels) {
				// Labels past the model's groups are skipped, so a skeleton with more labels than
				// the model still applies.
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						sumX += this.vertexX[v];
						sumY += this.vertexY[v];
						sumZ += this.vertexZ[v];
						count++;
					}
				}
			}
			// No vertices under the labels: the offset alone is the origin.
			if (count > 0) {
				originX = sumX / count + tx;
				originY = sumY / count + ty;
				originZ = sumZ / count + tz;
			} else {
				originX = tx;
				originY = ty;
				originZ = tz;
			}
		} else if (type == 1) {
			for (int label : labels) {
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						this.vertexX[v] += tx;
						this.vertexY[v] += ty;
						this.vertexZ[v] += tz;
					}
				}
			}
		} else if (type == 2) {
			// Values 0..255 times 8 give the 0..2047 the tables take. For example, 64 gives 512, a
			// quarter turn.
			int pitch = (tx & 255) * 8;
			int yaw = (ty & 255) * 8;
			int roll = (tz & 255) * 8;
			for (int label : labels) {
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						float x = this.vertexX[v] - originX;
						float y = this.vertexY[v] - originY;
						float z = this.vertexZ[v] - originZ;
						// Roll, then pitch, then yaw. Another order gives another pose.
						if (roll != 0) {
							int sin = Rasterizer2.sinTable[roll];
							int cos = Rasterizer2.cosTable[roll];
							// Dividing by 65536 takes out the tables' fixed-point scale.
							float nx = (y * sin + x * cos) / 65536.0F;
							y = (y * cos - x * sin) / 65536.0F;
							x = nx;
						}
						if (pitch != 0) {
							int sin = Rasterizer2.sinTable[pitch];
							int cos = Rasterizer2.cosTable[pitch];
							float ny = (y * cos - z * sin) / 65536.0F;
							z = (y * sin + z * cos) / 65536.0F;
							y = ny;
						}
						if (yaw != 0) {
							int sin = Rasterizer2.sinTable[yaw];
							int cos = Rasterizer2.cosTable[yaw];
							float nx = (z * sin + x * cos) / 65536.0F;
							z = (z * cos - x * sin) / 65536.0F;
							x = nx;
						}
						this.vertexX[v] = x + originX;
						this.vertexY[v] = y + originY;
						this.vertexZ[v] = z + originZ;
					}
				}
			}
		} else if (type == 3) {
			for (int label : labels) {
				if (label < this.vertexGroups.length) {
					for (int v : this.vertexGroups[label]) {
						// 128 keeps a vertex where it is; 256 doubles its distance from the
						// origin.
						this.vertexX[v] = (this.vertexX[v] - originX) * tx / 128.0F + originX;
						this.vertexY[v] = (this.vertexY[v] - originY) * ty / 128.0F + originY;
						this.vertexZ[v] = (this.vertexZ[v] - originZ) * tz / 128.0F + originZ;
					}
				}
			}
		} else if (type == 5) {
			// In a copy made with shareAlpha, this writes into the source model's alphas.
			if (this.faceGroupIndexes != null && this.faceRenderTypes != null) {
				for (int label : labels) {
					if (label < this.faceGroupIndexes.length) {
						for (int face : this.faceGroupIndexes[label]) {
							// The offset goes in steps of 8, clamped to 0..255. For example, 250 +
							// 2 * 8 = 266 gives 255.
							int alpha = (this.faceRenderTypes[face] & 255) + tx * 8;
							if (alpha < 0) {
								alpha = 0;
							} else if (alpha > 255) {
								alpha = 255;
							}
							this.faceRenderTypes[face] = (byte) alpha;
						}
					}
				}
			}
		}
	}

	// ---------------------------------------------------------------- skeletal animation

	/** One frame of a skeletal animation on every bone, then the skin and the alphas. */
	public void applyAnimationFrame(AnimationSequence sequence, int frame) {
		AnimationDefinition skeleton = sequence.definition;
		// No skeleton: nothing moves.
		if (skeleton == null) {
			return;
		}
		animateFrame(skeleton, sequence, frame, null, false, true);
	}

	public void applyAnimTransform(AnimationSequence sequence, int frame) {
		applyAnimationFrame(sequence, frame);
	}

	/**
	 * Poses the bones of the skeleton for the frame (only those whose flag equals applyFlagged,
	 * when flags is given), moves the skinned vertices with them when skin is set, and applies the
	 * animation's alphas on the unflagged pass.
	 */
	public void animateFrame(AnimationDefinition skeleton, AnimationSequence sequence, int frame, boolean[] flags, boolean applyFlagged, boolean skin) {
		EntryList bones = skeleton.getModel();
		if (bones != null) {
			bones.visitMatching(sequence, frame, flags, applyFlagged);
			if (skin) {
				applySkin(bones, sequence.getFrame(2011880333));
			}
		}
		// Alphas only on the unflagged pass, so a pair of masked passes applies them once.
		if (!applyFlagged && sequence.hasAlpha((byte) 1)) {
			applyAnimationAlpha(sequence, frame);
		}
		resetBounds();
	}

	/** Moves each skinned vertex by the weighted sum of its bones' matrices. */
	void applySkin(EntryList bones, int frame) {
		if (this.vertexSkinIds == null) {
			return;
		}
		// Allocated once per call and reused for every vertex.
		Mat4 sum = new Mat4();
		Mat4 part = new Mat4();
		for (int v = 0; v < this.vertexCount; v++) {
			int[] ids = this.vertexSkinIds[v];
			if (ids == null || ids.length == 0) {
				continue;
			}
			int[] weights = this.vertexSkinWeights[v];
			// Zeroed per vertex. A single bone at weight 255 scales its matrix by 1.0, so the
			// vertex follows that bone fully.
			sum.setZero(0);
			for (int i = 0; i < ids.length; i++) {
				ModelSet bone = bones.getEntry(ids[i]);
				if (bone != null) {
					part.setScale((float) weights[i] / 255.0F);
					Mat4.multiplyStatic(part, bone.getCombinedModel(frame, 0), 0);
					sum.addAssign(part, 0);
				}
			}
			float x = this.vertexX[v];
			// y and z change sign going into the bones' space, and again coming back.
			float y = -this.vertexY[v];
			float z = -this.vertexZ[v];
			float w = 1.0F;
			// w is 1, so m12..m14 add the translation.
			this.vertexX[v] = sum.m0 * x + sum.m4 * y + sum.m8 * z + sum.m12 * w;
			this.vertexY[v] = -(sum.m1 * x + sum.m5 * y + sum.m9 * z + sum.m13 * w);
			this.vertexZ[v] = -(sum.m2 * x + sum.m6 * y + sum.m10 * z + sum.m14 * w);
		}
	}

	/**
	 * The animation's alpha curves at the frame: each skeleton transform slot of type 5 sets the
	 * alpha of the faces under its labels.
	 */
	public void applyAnimationAlpha(AnimationSequence sequence, int frame) {
		AnimationDefinition skeleton = sequence.definition;
		if (this.faceGroupIndexes == null || this.faceRenderTypes == null || skeleton == null) {
			return;
		}
		for (int slot = 0; slot < skeleton.frameTypes.length; slot++) {
			if (skeleton.frameTypes[slot] != 5) {
				continue;
			}
			// Negative: no alpha for this slot at this frame, so its faces keep theirs.
			int alpha = sequence.getAlpha(slot, frame);
			if (alpha < 0) {
				continue;
			}
			for (int label : skeleton.frameData[slot]) {
				if (label < this.faceGroupIndexes.length) {
					for (int face : this.faceGroupIndexes[label]) {
						// Sets the alpha, where frame type 5 in transform adds to it.
						this.faceRenderTypes[face] = (byte) alpha;
					}
				}
			}
		}
		resetBounds();
	}

	// ---------------------------------------------------------------- drawing

	/**
	 * Draws the model turned by yaw (0..2047) at (x, y, z) from the camera, with the camera pitch
	 * and yaw given as angles. tag names what the model belongs to, for picking.
	 */
	public void drawProjected(int yaw, int cameraPitch, int cameraYaw, int x, int y, int z, long tag) {
		calculateBoundsCylinder();
		// Angles are masked to 0..2047, so any int is a valid table index.
		int pitchSin = Rasterizer2.sinTable[cameraPitch & 2047];
		int pitchCos = Rasterizer2.cosTable[cameraPitch & 2047];
		int yawSin = Rasterizer2.sinTable[cameraYaw & 2047];
		int yawCos = Rasterizer2.cosTable[cameraYaw & 2047];
		ensureViewCapacity();
		int modelSin = Rasterizer2.sinTable[yaw & 2047];
		int modelCos = Rasterizer2.cosTable[yaw & 2047];
		for (int v = 0; v < this.vertexCount; v++) {
			float vx = this.vertexX[v];
			float vy = this.vertexY[v];
			float vz = this.vertexZ[v];
			// The model's own yaw comes first, about its origin, before it is moved into place.
			if (yaw != 0) {
				float nx = (vz * modelSin + vx * modelCos) / 65536.0F;
				vz = (vz * modelCos - vx * modelSin) / 65536.0F;
				vx = nx;
			}
			vx += x;
			vy += y;
			vz += z;
			// Then the camera: yaw about y, then pitch about x.
			float cx = (vz * yawSin + vx * yawCos) / 65536.0F;
			vz = (vz * yawCos - vx * yawSin) / 65536.0F;
			vx = cx;
			float cy = (vy * pitchCos - vz * pitchSin) / 65536.0F;
			vz = (vy * pitchSin + vz * pitchCos) / 65536.0F;
			vy = cy;
			viewX[v] = vx;
			viewY[v] = vy;
			viewZ[v] = vz;
		}
		projectAndDraw(tag);
	}

	/**
	 * Draws the model turned by yaw and moved to (x, y, z) in the world, through the view matrix
	 * (world to camera).
	 */
	public void drawWithMatrix(int yaw, Mat4 view, int x, int y, int z, long tag) {
		calculateBoundsCylinder();
		ensureViewCapacity();
		int modelSin = Rasterizer2.sinTable[yaw & 2047];
		int modelCos = Rasterizer2.cosTable[yaw & 2047];
		for (int v = 0; v < this.vertexCount; v++) {
			float vx = this.vertexX[v];
			float vy = this.vertexY[v];
			float vz = this.vertexZ[v];
			if (yaw != 0) {
				float nx = (vz * modelSin + vx * modelCos) / 65536.0F;
				vz = (vz * modelCos - vx * modelSin) / 65536.0F;
				vx = nx;
			}
			vx += x;
			vy += y;
			vz += z;
			viewX[v] = view.transformX(vx, vy, vz);
			viewY[v] = view.transformY(vx, vy, vz);
			viewZ[v] = vx * view.m2 + vy * view.m6 + vz * view.m10 + view.m14;
		}
		projectAndDraw(tag);
	}

	/**
	 * Item and interface drawing: the model turned about its own x, y and z axes (angles 0..2047,
	 * z first, then x, then y), moved by (x, y, z) and seen with the camera pitched by pitch.
	 */
	public static void render(ModelData2 model, int xRot, int yRot, int zRot, int pitch, int x, int y, int z) {
		model.renderRotated(xRot, yRot, zRot, pitch, x, y, z);
	}

	public static void draw(ModelData2 model, int xRot, int yRot, int zRot, int pitch, int x, int y, int z) {
		model.renderRotated(xRot, yRot, zRot, pitch, x, y, z);
	}

	/**
	 * Interface drawing without perspective: the model turned like render (z, then x, then y,
	 * then the pitch), moved by (x, y, z) and drawn at the scale zoom / 512.
	 */
	public void drawOrtho(int xRot, int yRot, int zRot, int pitch, int x, int y, int z, int zoom) {
		renderRotatedInto(xRot, yRot, zRot, pitch, x, y, z);
		// Zoom 0 or below falls back to 512, which is 1:1.
		projectAndDraw(-1L, zoom <= 0 ? 512 : zoom);
	}

	/** Grows the per-vertex arrays to the model before its view positions are written. */
	private void ensureViewCapacity() {
		// Only viewX is compared, so all nine arrays must be grown together to keep one length.
		if (this.vertexCount > viewX.length) {
			int size = this.vertexCount + 100;
			projectedX = new float[size];
			projectedY2 = new float[size];
			projX = new float[size];
			viewX = new float[size];
			viewY = new float[size];
			viewZ = new float[size];
			screenX = new float[size];
			screenY = new float[size];
			screenDepth = new float[size];
		}
	}

	void renderRotated(int xRot, int yRot, int zRot, int pitch, int x, int y, int z) {
		renderRotatedInto(xRot, yRot, zRot, pitch, x, y, z);
		projectAndDraw(-1L);
	}

	/** The view positions of renderRotated, without drawing. */
	void renderRotatedInto(int xRot, int yRot, int zRot, int pitch, int x, int y, int z) {
		int xSin = Rasterizer2.sinTable[xRot & 2047];
		int xCos = Rasterizer2.cosTable[xRot & 2047];
		int ySin = Rasterizer2.sinTable[yRot & 2047];
		int yCos = Rasterizer2.cosTable[yRot & 2047];
		int zSin = Rasterizer2.sinTable[zRot & 2047];
		int zCos = Rasterizer2.cosTable[zRot & 2047];
		int pitchSin = Rasterizer2.sinTable[pitch & 2047];
		int pitchCos = Rasterizer2.cosTable[pitch & 2047];
		ensureViewCapacity();
		for (int v = 0; v < this.vertexCount; v++) {
			float vx = this.vertexX[v];
			float vy = this.vertexY[v];
			float vz = this.vertexZ[v];
			if (zRot != 0) {
				float nx = (vy * zSin + vx * zCos) / 65536.0F;
				vy = (vy * zCos - vx * zSin) / 65536.0F;
				vx = nx;
			}
			if (xRot != 0) {
				float ny = (vy * xCos - vz * xSin) / 65536.0F;
				vz = (vy * xSin + vz * xCos) / 65536.0F;
				vy = ny;
			}
			if (yRot != 0) {
				float nx = (vz * ySin + vx * yCos) / 65536.0F;
				vz = (vz * yCos - vx * ySin) / 65536.0F;
				vx = nx;
			}
			vx += x;
			vy += y;
			vz += z;
			// Pitch comes after the move, so the model is seen from a tilted camera rather than
			// tilted in place.
			float ny = (vy * pitchCos - vz * pitchSin) / 65536.0F;
			vz = (vy * pitchSin + vz * pitchCos) / 65536.0F;
			viewX[v] = vx;
			viewY[v] = ny;
			viewZ[v] = vz;
		}
	}

	/**
	 * Projects the view positions onto the screen, then draws the faces far to near. A vertex
	 * closer than 50 units is not projected; faces using it are skipped.
	 */
	void projectAndDraw(long tag) {
		projectAndDraw(tag, 0);
	}

	/**
	 * As projectAndDraw, but with orthoZoom above 0 the view positions are put on the screen
	 * without perspective, scaled by orthoZoom / 512 (the depth still orders the faces).
	 */
	void projectAndDraw(long tag, int orthoZoom) {
		int centerX = Rasterizer2.centerX();
		int centerY = Rasterizer2.centerY();
		int zoom = Rasterizer2.zoom();
		float maxDepth = 0;
		for (int v = 0; v < this.vertexCount; v++) {
			float depth = viewZ[v];
			screenDepth[v] = depth;
			if (orthoZoom > 0) {
				// Every vertex is in front: the depth only sorts the faces.
				depth += 5000;
				screenDepth[v] = depth;
				// For example, viewX 100 at zoom 1024 lands 200 pixels right of the centre.
				screenX[v] = centerX + viewX[v] * orthoZoom / 512.0F;
				screenY[v] = centerY + viewY[v] * orthoZoom / 512.0F;
				if (depth > maxDepth) {
					maxDepth = depth;
				}
			} else if (depth >= 50) {
				// For example, viewX 100 at depth 500 with zoom 512 lands about 102 pixels right
				// of the centre.
				screenX[v] = centerX + viewX[v] * zoom / depth;
				screenY[v] = centerY + viewY[v] * zoom / depth;
				if (depth > maxDepth) {
					maxDepth = depth;
				}
			} else {
				// Only a marker: faces using this vertex are dropped by the depth test, not by
				// this position.
				screenX[v] = -5000;
				screenY[v] = -5000;
			}
			// View positions kept for drawFace's texture mapping.
			projectedX[v] = viewX[v];
			projectedY2[v] = viewY[v];
			projX[v] = viewZ[v];
		}
		if (this.faceCount > faceClipped.length) {
			faceClipped = new boolean[this.faceCount + 100];
			faceNear = new boolean[this.faceCount + 100];
		}
		int buckets = bucketCountB.length;
		// Counts are cleared for each draw; the face lists are reused.
		java.util.Arrays.fill(bucketCountB, 0);
		// An interactive scene entity's model (a tag other than -1, bit 19 set) that the mouse is
		// over records its tag.
		boolean pick = orthoZoom <= 0 && tag != -1L && (tag >>> 19 & 1L) == 1L && ViewportMouse.inViewport;
		// The pointer on the screen: its position in the view plus the clip's top-left.
		float mouseX = ViewportMouse.x * 1879042057 + ClipBounds.left;
		float mouseY = ViewportMouse.y * -758639641 + ClipBounds.top;
		for (int face = 0; face < this.faceCount; face++) {
			// -2 marks a hidden face.
			if (this.faceColors3 != null && this.faceColors3[face] == -2) {
				continue;
			}
			int a = this.faceVertexA[face];
			int b = this.faceVertexB[face];
			int c = this.faceVertexC[face];
			// If any vertex is nearer than 50, the whole face is dropped, not clipped.
			if (screenDepth[a] < 50 || screenDepth[b] < 50 || screenDepth[c] < 50) {
				continue;
			}
			float ax = screenX[a];
			float ay = screenY[a];
			// Back faces (clockwise on screen) are not drawn.
			if ((ax - screenX[b]) * (screenY[c] - screenY[b]) - (ay - screenY[b]) * (screenX[c] - screenX[b]) <= 0) {
				continue;
			}
			// Only the first face under the pointer records the tag, so a model is listed at most
			// once per draw. A full list takes no more.
			if (pick && ViewportMouse.hoverCount < ViewportMouse.entityTags.length && covers(mouseX, mouseY, ax, ay, screenX[b], screenY[b], screenX[c], screenY[c])) {
				ViewportMouse.entityTags[ViewportMouse.hoverCount++] = tag;
				pick = false;
			}
			int depth = (int) ((screenDepth[a] + screenDepth[b] + screenDepth[c]) / 3);
			// For example, maxDepth 999 and depth 500 give 500 * 1599 / 1000 = 799.
			int bucket = maxDepth <= 0 ? 0 : (int) ((long) depth * (buckets - 1) / (int) (maxDepth + 1));
			// Kept within the buckets whatever the depth.
			if (bucket < 0) {
				bucket = 0;
			} else if (bucket >= buckets) {
				bucket = buckets - 1;
			}
			int count = bucketCountB[bucket];
			if (count >= bucketFaces[bucket].length) {
				// The list doubles when full, and the larger list is kept.
				bucketFaces[bucket] = java.util.Arrays.copyOf(bucketFaces[bucket], count * 2);
			}
			bucketFaces[bucket][count] = face;
			bucketCountB[bucket] = count + 1;
		}
		// Far buckets first, so nearer faces cover farther ones. Within a bucket, faces keep their
		// index order.
		for (int bucket = buckets - 1; bucket >= 0; bucket--) {
			int count = bucketCountB[bucket];
			int[] faces = bucketFaces[bucket];
			for (int i = 0; i < count; i++) {
				drawFace(faces[i]);
			}
		}
	}

	/** Whether the point (x, y) lies in the screen triangle a, b, c (either winding). */
	static boolean covers(float x, float y, float ax, float ay, float bx, float by, float cx, float cy) {
		// Cross products against each edge. The point is inside when no two differ in sign, and a
		// point on an edge counts as inside.
		float d1 = (x - bx) * (ay - by) - (ax - bx) * (y - by);
		float d2 = (x - cx) * (by - cy) - (bx - cx) * (y - cy);
		float d3 = (x - ax) * (cy - ay) - (cx - ax) * (y - ay);
		return !((d1 < 0 || d2 < 0 || d3 < 0) && (d1 > 0 || d2 > 0 || d3 > 0));
	}

	/** Draws one projected face: textured, flat or shaded, through the alpha path if it has one. */
	void drawFace(int face) {
		int a = this.faceVertexA[face];
		int b = this.faceVertexB[face];
		int c = this.faceVertexC[face];
		float x1 = screenX[a];
		float y1 = screenY[a];
		float z1 = screenDepth[a];
		float x2 = screenX[b];
		float y2 = screenY[b];
		float z2 = screenDepth[b];
		float x3 = screenX[c];
		float y3 = screenY[c];
		float z3 = screenDepth[c];
		int alpha = this.faceRenderTypes == null ? 0 : this.faceRenderTypes[face] & 255;
		// Set for the triangle calls and cleared after, so the next draw starts opaque.
		Rasterizer2.alpha = alpha;
		int color1 = this.faceColors1[face];
		int color3 = this.faceColors3[face];
		if (this.faceTextures != null && this.faceTextures[face] != -1) {
			int ta;
			int tb;
			int tc;
			// A texture triangle of the model if one is named; otherwise the face's own vertices
			// span the texture.
			if (this.textureCoords != null && this.textureCoords[face] != -1) {
				int texture = this.textureCoords[face] & 255;
				ta = this.texTriangleX[texture];
				tb = this.texTriangleY[texture];
				tc = this.texTriangleZ[texture];
			} else {
				ta = a;
				tb = b;
				tc = c;
			}
			// Flat textured face: one colour at all three corners.
			if (color3 == -1) {
				Rasterizer2.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, color1, color1, projectedX[ta], projectedX[tb], projectedX[tc], projectedY2[ta], projectedY2[tb], projectedY2[tc], projX[ta], projX[tb], projX[tc], this.faceTextures[face]);
			} else {
				Rasterizer2.drawTexturedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, this.faceColors2[face], color3, projectedX[ta], projectedX[tb], projectedX[tc], projectedY2[ta], projectedY2[tb], projectedY2[tc], projX[ta], projX[tb], projX[tc], this.faceTextures[face]);
			}
		} else if (color3 == -1) {
			// The palette takes the low 16 bits of the colour.
			int rgb = Rasterizer2.colorPalette[color1 & 65535];
			if (alpha != 0) {
				Rasterizer2.drawFlatTriangleAlpha(x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb);
			} else {
				Rasterizer2.drawFlatTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, rgb);
			}
		} else if (alpha != 0) {
			Rasterizer2.drawShadedTriangleAlpha(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, this.faceColors2[face], color3);
		} else {
			Rasterizer2.drawShadedTriangle(x1, y1, z1, x2, y2, z2, x3, y3, z3, color1, this.faceColors2[face], color3);
		}
		Rasterizer2.alpha = 0;
	}

	@Override
	protected ModelData2 findModelData(int key) {
		// A lit model is its own model data.
		return this;
	}
}
