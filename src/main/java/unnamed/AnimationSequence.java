package unnamed;

import java.util.concurrent.Future;

/**
 * A skeletal animation: keyframe curves per bone (lowTierCells, nine channels: rotation x, y, z,
 * translation x, y, z, scale x, y, z) and per transform slot of its skeleton (otherTierCells),
 * sampled per frame. The file names its skeleton; the curves are decoded on the shared loader
 * pool, so isLoaded says when the animation can be used.
 */
public class AnimationSequence extends ListNode3 {
	/** Channels per bone: rotation, translation and scale on three axes. */
	static final int BONE_CHANNELS = 9;

	int id;
	AnimationDefinition definition;
	/** Which rest pose of each bone the animation starts from. */
	int poseId;
	int duration;
	Curve[][] lowTierCells;
	Curve[][] otherTierCells;
	boolean hasAlphaCurves;
	Future loadFuture;

	/** The config archive, handed over in the config load stage. */
	static Archive archive;

	static void setArchive(Archive configs, int guard) {
		archive = configs;
	}

	/**
	 * Reads the version byte and the skeleton group from the file (group id >> 16, file id &
	 * 0xffff), builds the skeleton, and queues the rest of the file for decoding.
	 */
	AnimationSequence(Archive frames, Archive skeletons, int id) {
		this.id = id;
		// The id packs the group in its high 16 bits and the file in its low 16: 0x00030002 is
		// group 3, file 2.
		byte[] data = frames.getFileData(id >> 16 & 65535, id & 65535, 1800570773);
		ByteBuffer2 buffer = new ByteBuffer2(data);
		// The version goes to the decode task, because readCurve reads curves according to it.
		int version = buffer.readUnsignedByte((byte) 1);
		int skeletonId = buffer.readUnsignedShort(1);
		// The skeleton is file 0 of its own group.
		byte[] skeletonData = skeletons.getFileData(skeletonId, 0, 1664333938);
		this.definition = new AnimationDefinition(skeletonId, skeletonData);
		// The buffer continues past the skeleton id. Decoding runs on the shared executor, and
		// isLoaded reports when it is done.
		this.loadFuture = ItemNotifier.executor.submit(new LoadTask(this, buffer, version));
	}

	/**
	 * Decodes the curves: two shorts, the pose id, the duration, then per curve its tier byte,
	 * its slot (a bone for LOW, else a skeleton transform), its channel byte and the curve itself.
	 * Each curve is sampled before it is stored.
	 */
	public static void decode(AnimationSequence sequence, ByteBuffer2 buffer, int version, byte guard) {
		// Two shorts are skipped; their values are not used.
		buffer.readUnsignedShort(1);
		buffer.readUnsignedShort(1);
		sequence.poseId = buffer.readUnsignedByte((byte) 1);
		sequence.duration = buffer.readUnsignedShort(1);
		int count = buffer.readUnsignedShort(1);
		EntryList bones = sequence.definition.getModel();
		// With no bone model, no bone curves are kept.
		Curve[][] boneCurves = new Curve[bones == null ? 0 : bones.getSize()][];
		Curve[][] slotCurves = new Curve[sequence.definition.getFrameCount((byte) 0)][];
		for (int i = 0; i < count; i++) {
			Tier tier = (Tier) ComponentLookup.findComponentByKey(Tier.values(), buffer.readUnsignedByte((byte) 1));
			if (tier == null) {
				// An unknown tier byte falls back to NONE and the entry is still read through.
				tier = Tier.NONE;
			}
			int slot = buffer.readShortSmart((byte) 1);
			int channel = buffer.readUnsignedByte((byte) 1);
			// The curve is read even when it is dropped below, so the buffer stays aligned for the
			// next entry.
			Curve curve = new Curve();
			Curve.readCurve(curve, buffer, version, 0);
			curve.computeSamples(0);
			int channels = tier.getWeight(0);
			Curve[][] target = tier == Tier.LOW ? boneCurves : slotCurves;
			// An out-of-range slot or channel drops the curve that was just read.
			if (slot < 0 || slot >= target.length || channel >= channels) {
				continue;
			}
			if (target[slot] == null) {
				// Channel arrays are made on demand; channels that stay null use the rest pose.
				target[slot] = new Curve[channels];
			}
			target[slot][channel] = curve;
			// MAXIMUM-tier curves drive face alpha (see getAlpha).
			if (tier == Tier.MAXIMUM) {
				sequence.hasAlphaCurves = true;
			}
		}
		sequence.lowTierCells = boneCurves;
		sequence.otherTierCells = slotCurves;
	}

	public boolean isLoaded(int guard) {
		// With no future, nothing is left to decode.
		return this.loadFuture == null || this.loadFuture.isDone();
	}

	/** True when the animation changes face alphas, so a copy must not share them. */
	public boolean isFlagSet(byte guard) {
		return this.hasAlphaCurves;
	}

	public boolean hasAlpha(byte guard) {
		return this.hasAlphaCurves;
	}

	/** The rest pose of the bones that the curves start from. */
	public int getFrame(int guard) {
		return this.poseId;
	}

	/**
	 * Face alpha (0 opaque .. 255) that the curve of the skeleton transform slot gives at frame,
	 * or -1 when the slot has none.
	 */
	int getAlpha(int slot, int frame) {
		if (this.otherTierCells == null || slot >= this.otherTierCells.length || this.otherTierCells[slot] == null || this.otherTierCells[slot][0] == null) {
			return -1;
		}
		// The curve value 0..1 is scaled to 0..255 and clamped; 0.5 gives 127.
		int alpha = (int) (this.otherTierCells[slot][0].valueAt(frame) * 255.0F);
		return alpha < 0 ? 0 : (alpha > 255 ? 255 : alpha);
	}

	/**
	 * Poses one bone at frame: rotation, translation and scale from its curves, or from the rest
	 * pose where a channel has no curve, set as the bone's transform (T * R * S, rotation turning
	 * about y, then x, then z).
	 */
	void applyEntry(int frame, ModelSet bone, int boneIndex, int pose, int guard) {
		if (pose < 0 || pose >= bone.models.length) {
			// An out-of-range pose falls back to pose 0.
			pose = 0;
		}
		Curve[] curves = this.lowTierCells == null || boneIndex >= this.lowTierCells.length ? null : this.lowTierCells[boneIndex];
		float[] rest = bone.getExtents(pose, 0);
		float[] restTranslation = bone.getCenters(pose, 0);
		float[] restScale = bone.getNormals(pose);
		// Channels 0-2 are rotation in radians (fed to cos and sin), 3-5 translation, and 6-8
		// scale.
		float rx = channel(curves, 0, frame, rest[0]);
		float ry = channel(curves, 1, frame, rest[1]);
		float rz = channel(curves, 2, frame, rest[2]);
		float tx = channel(curves, 3, frame, restTranslation[0]);
		float ty = channel(curves, 4, frame, restTranslation[1]);
		float tz = channel(curves, 5, frame, restTranslation[2]);
		float sx = channel(curves, 6, frame, restScale[0]);
		float sy = channel(curves, 7, frame, restScale[1]);
		float sz = channel(curves, 8, frame, restScale[2]);
		float cx = (float) Math.cos(rx);
		float snx = (float) Math.sin(rx);
		float cy = (float) Math.cos(ry);
		float sny = (float) Math.sin(ry);
		float cz = (float) Math.cos(rz);
		float snz = (float) Math.sin(rz);
		// R = Rz * Rx * Ry, written by columns.
		float r00 = cz * cy - snz * snx * sny;
		float r10 = snz * cy + cz * snx * sny;
		float r20 = -cx * sny;
		float r01 = -snz * cx;
		float r11 = cz * cx;
		float r21 = snx;
		float r02 = cz * sny + snz * snx * cy;
		float r12 = snz * sny - cz * snx * cy;
		float r22 = cx * cy;
		Mat4 transform = new Mat4();
		// Each rotation column is scaled by its own axis, giving R * S; translation goes in
		// m12-m14.
		transform.m0 = r00 * sx;
		transform.m1 = r10 * sx;
		transform.m2 = r20 * sx;
		transform.m3 = 0.0F;
		transform.m4 = r01 * sy;
		transform.m5 = r11 * sy;
		transform.m6 = r21 * sy;
		transform.m7 = 0.0F;
		transform.m8 = r02 * sz;
		transform.m9 = r12 * sz;
		transform.m10 = r22 * sz;
		transform.m11 = 0.0F;
		transform.m12 = tx;
		transform.m13 = ty;
		transform.m14 = tz;
		transform.m15 = 1.0F;
		bone.setBaseModel(transform, guard);
	}

	static float channel(Curve[] curves, int channel, int frame, float rest) {
		// A channel without a curve holds its rest value on every frame.
		if (curves == null || channel >= curves.length || curves[channel] == null) {
			return rest;
		}
		return curves[channel].valueAt(frame);
	}
}
