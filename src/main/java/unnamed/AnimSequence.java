/*
 * Holds one animation sequence, decoded from a stream of opcode-tagged fields, and produces posed
 * copies of a model at a given frame. Loaders such as getSequence first check sequenceCache; on a
 * miss they fetch the bytes, run readOpcodes to fill the fields, run computeTotals to fill
 * defaults and totalDuration, and cache the instance. A sequence is either classic or
 * keyframe-based. In a classic sequence each frameIndices entry packs a frame-group id in its high
 * half, resolved through modelCache, and a frame number within that group in its low half. A
 * sequence whose mayaAnimId reads non-negative instead draws frames from an AnimationSequence held
 * in frameCache. The animate methods copy the input model and may wrap the frame in paired
 * quarter-turn transforms, while the merge methods layer two sequences using maskBones and
 * skipFlags.
 */
package unnamed;

import com.google.common.collect.ImmutableSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.runelite.api.Animation;
import net.runelite.api.Model;

/**
 * The decoders fill instances, and computeTotals then completes them. The animate and merge
 * methods only read the sequence's fields, and each returns the result of a copy call on the model
 * rather than the model passed in.
 */
public class AnimSequence extends ListNode implements Animation
{

	/**
	 * Sized 64 and keyed by sequence id. It is filled by getSequence, loadSequence and
	 * fetchSequence, so repeated requests for one id share a single instance, including its
	 * mutable public fields.
	 */
	public static LruCache sequenceCache = new LruCache(64);
	/**
	 * Holds FileGroups keyed by the high half of a packed frame entry. Only non-null loads are
	 * stored, so a group that fails to load is requested again from jointStore on each later call.
	 */
	public static LruCache modelCache = new LruCache(100);
	/**
	 * Holds keyframe AnimationSequences keyed by the keyframe id. As with modelCache, a null load
	 * is not cached and is retried on the next lookup.
	 */
	public static LruCache frameCache = new LruCache(100);
	/**
	 * Written together with cycleOffset by opcode 15. computeFrameCount subtracts this value, read
	 * through its constant, from cycleOffset.
	 */
	int frameCountOffset;
	/**
	 * Stored in scaled form and always read through multiplication by a fixed constant. A
	 * non-negative product marks the sequence as keyframe-based (see hasMayaData), and that
	 * product is also the id passed to getFrame.
	 */
	public int mayaAnimId = 1865135969;
	static int unusedCounter;
	public static final int TYPE_NONE = 0;
	/**
	 * Per-frame lengths read by opcode 1. Opcode 1 allocates this array with the same length as
	 * frameIndices, so index k in both arrays refers to the same frame.
	 */
	public int[] frameLengths;
	public static final int TYPE_FRAMES = 1;
	static final int TYPE_FRAME_STEP = 2;
	static final int TYPE_MASK_BONES = 3;
	static final int TYPE_NO_INTERPOLATION = 4;
	/**
	 * Sum of the scaled frameLengths, rebuilt by computeTotals and its variants. It is left as it
	 * was when frameLengths is null.
	 */
	public int totalDuration;
	static final int TYPE_DELAY_OFFSET = 6;
	static final int TYPE_LOOP_LENGTH = 7;
	static final int TYPE_LOOP_END = 8;
	static final int TYPE_LOOP_START = 10;
	static final int TYPE_SKIP_FLAGS = 17;
	public static final int TYPE_TRANSFORMS = 2;
	/**
	 * Archive that getModelCached and its twins pass to MapRegion.loadResource. It must be
	 * assigned before the first classic frame lookup misses modelCache.
	 */
	public static Archive jointStore;
	int cycleOffset = 0;
	/**
	 * Set only by opcode 4. No opcode clears it, and the constructor starts it as false.
	 */
	public boolean noInterpolation;
	/**
	 * Null unless opcode 17 was present; otherwise 256 flags indexed by unsigned bytes. Whether it
	 * is null changes the defaults computeTotals picks and whether a keyframe merge can take its
	 * whole-frame shortcut.
	 */
	boolean[] skipFlags;
	public int delayOffset;
	/**
	 * Built by opcode 14: each 16-bit key maps to an ArrayList of SpawnEntry in decode order. A
	 * key gets a list only when at least one of its entries passes validation.
	 */
	public Map groupedFrameMap;
	/**
	 * When true, and neither sequence in a merge is keyframe-based, the merge methods hand the
	 * work to animateBlendSimpleInner instead of layering masked frames.
	 */
	static boolean useSimpleMerge = false;
	/**
	 * Read by opcode 3. It holds count unsigned bytes followed by one extra trailing slot, and it
	 * is passed as the mask to applyFrameMasked and blendFrames.
	 */
	int[] maskBones;
	// high 16 bits select the frame group, low 16 bits the frame inside it
	public int[] frameIndices;
	/**
	 * Checked against seqId in the interpolating paths. For these ids, the frame after the last
	 * one is never wrapped or stepped back, so the last frame is not blended with any neighbour.
	 */
	public static final Set noLoopIds = ImmutableSet.of(Integer.valueOf(472), Integer.valueOf(1729));
	/**
	 * Written by opcode 11 and setRestartMode using the same multiplier, and read back through
	 * getRestartMode.
	 */
	public int restartMode;
	public int weight;

	/**
	 * Read by opcode 9. When computeTotals finds it reading as -1, it replaces it with 0 or with
	 * another stored value, depending on whether maskBones or skipFlags exist.
	 */
	public int frameCursor;
	/**
	 * Read by opcode 12 and packed like frameIndices. animateMasked and animateWithMask overlay
	 * the entry at the same index as the primary frame; a low half of 65535 means that index has
	 * no overlay.
	 */
	int[] secondaryFrames;
	/**
	 * Read by opcode 2. When the interpolating path runs past the last frame, the next frame is
	 * pulled back by this many frames, so the sequence loops over its tail.
	 */
	public int frameStep;
	public int loopEnd;
	static int[] unusedTable;
	public boolean hasExtra;
	/**
	 * Read by opcode 16 from a signed byte, so unlike most fields it can be negative.
	 */
	public int bound;
	public int loopLength;
	public int loopStart;
	/**
	 * Starts at -1. It is what getId reports, and the interpolating paths look it up in noLoopIds.
	 */
	public int seqId = -1;
	static byte[][] frameData;

	/**
	 * Returns the AnimationSequence for seq's keyframe id, using frameCache, or null when seq is
	 * classic. The load itself goes through getFrame.
	 */
	public static AnimationSequence getMayaFrame(AnimSequence seq)
	{
		if (seq == null) seq.computeDerivedLegacy();
		return seq.hasMayaData(-1262124675) ? AnimSequence.getFrame(seq.mayaAnimId * -1276980385) : null;
	}

	/**
	 * Reads one opcode byte at a time and stops at the first zero. Each other value is handed to
	 * readOpcodeFlagged, which consumes that opcode's payload. A value with no handler consumes
	 * nothing, so the byte that follows it is read as the next opcode.
	 */
	void readOpcodes(ByteBuffer2 buffer, int unused)
	{
		try
		{
			while (true)
			{
				int opcode = buffer.readUnsignedByte((byte) -32);
				if (opcode == 0)
				{
					return;
				}
				// Passes 11 as the flag, so none of the branches in readOpcodeFlagged that test
				// for 1 are taken.
				readOpcodeFlagged(buffer, opcode, (byte) 11);
			}
		}
		catch (RuntimeException e)
		{
			// Any runtime failure during decoding, such as reading past the data, is rewrapped
			// with a short location tag so the caller can tell where it happened.
			throw ErrorWrapper.wrap(e, "ij.ap(" + ')');
		}
	}

	/**
	 * Poses a copy of model at frame index without rotation or interpolation. A classic sequence
	 * unpacks frameIndices[index]: for example 0x00030005 selects group 3, frame 5. A keyframe
	 * sequence passes index straight to applyAnimationFrame. In both cases a missing source gives
	 * an unposed copy made with the flag set to true.
	 */
	public ModelData2 animate(ModelData2 model, int index)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			// The shift is arithmetic, so a packed entry whose high half is 0x8000 or more yields
			// a negative group id.
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 65535;
			if (null == group)
			{
				return model.copyModel2(true);
			}
			// The copy flag is true only when the group reports its flag as clear for this frame.
			// It is computed before the frame is applied because the copy is made first.
			ModelData2 result = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 35));
			result.applyFrame2(group, frameIdx);
			return result;
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(-1276980385 * this.mayaAnimId);
			if (sequence == null)
			{
				return model.copyModel2(true);
			}
			ModelData2 result = model.copyModel2(!sequence.isFlagSet((byte) 75));
			result.applyAnimationFrame(sequence, index);
			return result;
		}
	}

	/**
	 * For a keyframe sequence this returns getFrameCount. Otherwise it returns the number of
	 * frameLengths entries, not their sum, and 1 when opcode 1 was never read.
	 */
	@Override
	public int getDuration()
	{
		if (this.isMayaAnim())
		{
			return getFrameCount();
		}
		else
		{
			return this.frameLengths != null ? this.frameLengths.length : 1;
		}
	}

	/**
	 * Draws bitmap rotated by angle at scale. The bitmap's offsets are shifted left by 3 and the
	 * target position left by 4 before the call, so x = 10 reaches drawRotatedSprite as 160.
	 */
	public static void renderFrame(Bitmap bitmap, int x, int y, int angle, int scale)
	{
		if (bitmap == null)
		{
			bitmap.setBounds(x, x, x, x);
		}
		FireEffect.drawRotatedSprite(bitmap, bitmap.offsetX << 3, bitmap.offsetY << 3, x << 4, y << 4, angle, scale);
	}

	/**
	 * Loads one of the handle's icons. flag true selects selectedIconId and false selects
	 * defaultIconId, and each id is read through its own constant before loadIcon is called.
	 */
	public static Bitmap getModelFromHandle(MapElement handle, boolean flag)
	{
		if (handle == null)
		{
			return handle.getSelectedIcon(flag);
		}
		else
		{
			return handle.loadIcon(flag ? handle.selectedIconId * -1719022835 : 191158763 * handle.defaultIconId, 1442696956);
		}
	}

	/**
	 * Completes a freshly decoded sequence and must run after readOpcodes, because its defaults
	 * depend on which opcodes were seen. An unset frameCursor or loopStart becomes 0 when neither
	 * maskBones nor skipFlags exists, and another stored value otherwise. totalDuration is then
	 * rebuilt. Every call in this class passes a guard below the threshold, so the early throws
	 * and returns are not reached.
	 */
	void computeTotals(int guard)
	{
		try
		{
			// The field is read through its constant. A reading of -1 is the only case in which a
			// default is written.
			if (this.frameCursor * -957102913 == -1)
			{
				if (guard >= 1355386692)
				{
					throw new IllegalStateException();
				}

				if (null == this.maskBones)
				{
					if (guard >= 1355386692) throw new IllegalStateException();
					if (this.skipFlags == null)
					{
						this.frameCursor = 0;
					}
					else this.frameCursor = 441669246;
				}
				else this.frameCursor = 441669246;
			}

			// loopStart follows the same rule as frameCursor. With neither mask array it becomes
			// 0; if either exists, a different stored value is used.
			if (-1503296261 * this.loopStart == -1)
			{
				if (guard >= 1355386692)
				{
					throw new IllegalStateException();
				}

				if (this.maskBones == null)
				{
					if (guard >= 1355386692)
					{
						return;
					}
					else if (null == this.skipFlags)
					{
						this.loopStart = 0;
					}
					else this.loopStart = -760230810;
				}
				else this.loopStart = -760230810;
			}

			if (this.frameLengths != null)
			{
				if (guard >= 1355386692)
				{
					throw new IllegalStateException();
				}

				// Resetting before the loop means calling this twice gives the same total. If
				// frameLengths is null, the previous total is kept.
				this.totalDuration = 0;

				for (int k = 0; k < this.frameLengths.length; ++k)
				{
					if (guard >= 1355386692)
					{
						return;
					}
					// Each length is scaled by a constant before it is added, and the int sum
					// wraps on overflow.
					this.totalDuration += -874755361 * this.frameLengths[k];
				}
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ao(" + ')');
		}
	}

	/**
	 * Chooses between two modes by the sign of index. A non-negative index, or any index on a
	 * keyframe sequence, is a plain frame number. A negative index on a classic sequence carries
	 * interpolation data. After bit 31 is cleared, bit 30 is a wrap flag, bits 16 to 29 are a
	 * progress value and bits 0 to 15 are the frame.
	 */
	public ModelData2 animateFrame(ModelData2 model, int index, byte unused)
	{
		if (index >= 0 || this.isMayaAnim())
		{
			if (index < 0)
			{
				// Clearing the sign bit and keeping 16 bits turns a packed index into a plain
				// frame: 0x80050003 becomes 3, and its progress bits are dropped.
				index = (index ^ Integer.MIN_VALUE) & 65535;
			}

			int frameIdx = index;
			ModelData2 source = model;
			AnimSequence self = this;

			try
			{
				ModelData2 result;
				if (!self.hasMayaData(-1262124675))
				{
					if (31 == 16)
					{
						throw new IllegalStateException();
					}

					// From here on the packed entry is resolved exactly as in animate, with
					// modelCache supplying the group.
					int packed = self.frameIndices[frameIdx];
					FileGroup group = AnimSequence.getModelCached(packed >> 16);
					int groupFrame = packed & 0xffff;
					if (null == group)
					{
						if (31 == 16)
						{
							throw new IllegalStateException();
						}

						result = source.copyModel2(true);
					}
					else
					{
						boolean copyFlag;
						if (!group.isFlagSetChecked(groupFrame, (byte) 65))
						{
							if (31 == 16)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyModel2(copyFlag);
						copy.applyFrame2(group, groupFrame);
						result = copy;
					}
				}
				else
				{
					// Keyframe sequences use frameIdx as the keyframe index unchanged; only the
					// direct branch is ever reached for them.
					AnimationSequence sequence = AnimSequence.getFrame(-1276980385 * self.mayaAnimId);
					if (sequence == null)
					{
						if (31 == 16)
						{
							throw new IllegalStateException();
						}

						result = source.copyModel2(true);
					}
					else
					{
						boolean copyFlag;
						if (!sequence.isFlagSet((byte) -44))
						{
							if (31 == 16)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyModel2(copyFlag);
						copy.applyAnimationFrame(sequence, frameIdx);
						result = copy;
					}
				}

				return result;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "ij.as(" + ')');
			}
		}
		else
		{
			// Worked example: index 0xC0640007 becomes 0x40640007. That gives progress 0x64 (100),
			// wrap flag 1 and frame 7.
			int frame = index ^ Integer.MIN_VALUE;
			int progress = frame >> 16 & 0x3fff;
			int wrapFlag = (frame & 0x40000000) != 0 ? 1 : 0;
			int frameIdx = frame & 0xffff;
			int nextFrame = frameIdx + 1;
			// The next frame is resolved when frameIdx is the last one. An id in noLoopIds gives
			// -1. Otherwise a positive frameStep steps back: with 10 frames, frame 9 and step 4,
			// next becomes 10 - 4 = 6. Otherwise the wrap flag sends it to 0. Failing all of
			// these, next stays at the length and is ignored below.
			if (nextFrame >= this.frameIndices.length)
			{
				if (noLoopIds.contains(this.seqId))
				{
					nextFrame = -1;
				}
				else if (this.frameStep * -1618965207 > 0)
				{
					nextFrame -= this.frameStep * -1618965207;
				}
				else if (wrapFlag != 0)
				{
					nextFrame = 0;
				}
			}

			int packed = this.frameIndices[frameIdx];
			// In the interpolating path, groups come from BaseStore.gameClient.getFrameGroup
			// instead of modelCache.
			FileGroup group = BaseStore.gameClient.getFrameGroup(packed >> 16);
			int groupFrame = packed & 0xffff;
			FileGroup nextGroup = null;
			int nextGroupFrame = -1;
			// Only an in-range next frame supplies a blend target. Otherwise nextGroup stays null
			// and nextGroupFrame stays -1.
			if (nextFrame >= 0 && nextFrame < this.frameIndices.length)
			{
				int nextPacked = this.frameIndices[nextFrame];
				nextGroup = BaseStore.gameClient.getFrameGroup(nextPacked >> 16);
				nextGroupFrame = nextPacked & 0xffff;
			}

			if (group == null)
			{
				return model.copyModel(true);
			}
			else
			{
				// This path copies with copyModel, not copyModel2. The flag comes from the
				// hasSpecial field of the current frame's entry and ignores the next frame.
				ModelData2 copy = model.copyModel(!group.entries[groupFrame].hasSpecial);
				// Passes both frames, the progress bits and the current frame's length, so
				// animateFrames receives everything it needs to place the model between the two
				// frames.
				copy.animateFrames(group, groupFrame, nextGroup, nextGroupFrame, progress, this.frameLengths[frameIdx]);
				return copy;
			}
		}
	}

	/**
	 * Layers this sequence at index with other at otherIndex on a single copy. Negative indices
	 * are first cut to a plain 16-bit frame. With useSimpleMerge and two classic sequences the
	 * work goes to animateBlendSimpleInner. Otherwise this sequence supplies the base layer and
	 * other the overlay, through applyFrameMasked or animateFrame. A group that fails to load
	 * makes the method fall back to the other sequence's single frame.
	 */
	public ModelData2 animateBlendSimple(ModelData2 model, int index, AnimSequence other, int otherIndex, int unused)
	{
		if (index < 0)
		{
			index = (index ^ Integer.MIN_VALUE) & 65535;
		}

		if (otherIndex < 0)
		{
			otherIndex = (otherIndex ^ Integer.MIN_VALUE) & 65535;
		}

		int otherIdx = otherIndex;
		AnimSequence otherSeq = other;
		int idx = index;
		ModelData2 result = model;
		AnimSequence self = this;

		try
		{
			if (useSimpleMerge)
			{
				if (19841641 <= -989263608) throw new IllegalStateException();
				if (!self.hasMayaData(-1262124675))
				{
					if (19841641 <= -989263608)
					{
						throw new IllegalStateException();
					}

					if (!otherSeq.hasMayaData(-1262124675))
					{
						return self.animateBlendSimpleInner(result, idx, otherSeq, otherIdx, -319149046);
					}
				}
			}

			// Merging always copies with flag false, unlike the single-frame paths, which derive
			// the flag from the frame.
			ModelData2 out = result.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition definition = null;

			if (!self.hasMayaData(-1262124675))
			{
				int packed = self.frameIndices[idx];
				group = AnimSequence.getModelCached(packed >> 16);
				// idx now holds the frame within the group. Every later use of idx, including the
				// fallback at the end, sees this unpacked value rather than the caller's index.
				idx = packed & 0xffff;
				if (group == null)
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					// If the base group cannot be loaded, the result is simply other's own frame,
					// posed by animateFrame.
					return otherSeq.animateFrame(result, otherIdx, (byte) 97);
				}

				if (!otherSeq.hasMayaData(-1262124675))
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					// Without a mask, or with otherIdx -1, there is nothing to layer, so only the
					// base frame is applied.
					if (self.maskBones == null)
					{
						out.applyFrame2(group, idx);
						return out;
					}
					if (-1 == otherIdx)
					{
						if (19841641 <= -989263608)
						{
							throw new IllegalStateException();
						}

						out.applyFrame2(group, idx);
						return out;
					}
				}

				// The same no-mask and otherIdx -1 exits apply when other is keyframe-based.
				if (null == self.maskBones)
				{
					out.applyFrame2(group, idx);
					return out;
				}
				if (19841641 <= -989263608) throw new IllegalStateException();
				if (otherIdx == -1)
				{
					if (19841641 <= -989263608)
					{
						throw new IllegalStateException();
					}

					out.applyFrame2(group, idx);
					return out;
				}

				// When other is classic, the masked base is applied now. When other is
				// keyframe-based, it is deferred until after the overlay: flagged records that,
				// and the final block applies it.
				flagged = otherSeq.hasMayaData(-1262124675);
				if (!flagged)
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					out.applyFrameMasked(group, idx, self.maskBones, false);
				}
			}
			else
			{
				if (19841641 <= -989263608) throw new IllegalStateException();
				AnimationSequence sequence = self.getMayaFrameData((byte) -36);
				// If this sequence's keyframe data is not loaded, the copy is returned unposed.
				if (sequence == null) return out;
				// When both sequences are keyframe-based and this one has no skipFlags, this
				// sequence's full frame is applied and other is not layered at all.
				if (otherSeq.hasMayaData(-1262124675) && self.skipFlags == null)
				{
					if (19841641 <= -989263608)
					{
						throw new IllegalStateException();
					}

					out.applyAnimationFrame(sequence, idx);
					return out;
				}

				// The definition is kept so that a keyframe overlay from other is animated against
				// the same definition as the base.
				definition = sequence.definition;
				AnimationDefinition baseDefinition = definition;
				int baseFrame = idx;
				boolean[] baseSkipFlags = self.skipFlags;
				boolean otherNotMaya;
				if (!otherSeq.hasMayaData(-1262124675))
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					otherNotMaya = true;
				}
				else
				{
					otherNotMaya = false;
				}

				// The last argument is true only when other is classic.
				out.animateFrame(baseDefinition, sequence, baseFrame, baseSkipFlags, false, otherNotMaya);
			}

			if (otherSeq.hasMayaData(-1262124675))
			{
				if (19841641 <= -989263608) throw new IllegalStateException();

				AnimationSequence sequence = otherSeq.getMayaFrameData((byte) -86);
				if (sequence == null)
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					return out;
				}

				// If this sequence was classic, definition is still null, so the overlay uses
				// other's own definition.
				if (null == definition) definition = sequence.definition;
				// The overlay is animated with this sequence's skipFlags, not other's.
				out.animateFrame(definition, sequence, otherIdx, self.skipFlags, true, true);
			}
			else
			{
				int packed = otherSeq.frameIndices[otherIdx];

				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				// If the overlay group cannot be loaded, the method discards the work done so far
				// and returns this sequence's frame alone, by way of animateFrame.
				if (null == group2)
				{
					if (19841641 <= -989263608) throw new IllegalStateException();
					return self.animateFrame(result, idx, (byte) -8);
				}

				// Other's classic frame is applied through this sequence's maskBones, with the
				// last argument true, which marks it as the overlay layer.
				out.applyFrameMasked(group2, frame2, self.maskBones, true);
			}

			// This is the deferred base layer for a classic base under a keyframe overlay; it is
			// applied after the overlay.
			if (flagged && group != null)
			{
				if (19841641 <= -989263608) throw new IllegalStateException();
				out.applyFrameMasked(group, idx, self.maskBones, false);
			}

			// Bounds are reset once, after every layer has been applied.
			out.resetBounds();
			return out;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ai(" + ')');
		}
	}

	/**
	 * Merges two classic frames in one blendFrames call. If this sequence's group is missing, the
	 * result is other's frame via animateFrame. If only other's group is missing, the result is
	 * this frame alone. Every caller in this class passes a guard below the threshold, so the
	 * throws are not reached.
	 */
	ModelData2 animateBlendSimpleInner(ModelData2 model, int index, AnimSequence other, int otherIndex, int guard)
	{
		try
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frame = packed & 0xffff;
			if (group == null)
			{
				if (guard >= 758453259)
				{
					throw new IllegalStateException();
				}
				else
				{
					return other.animateFrame(model, otherIndex, (byte) -7);
				}
			}
			else
			{
				packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (group2 == null)
				{
					if (guard >= 758453259)
					{
						throw new IllegalStateException();
					}
					else
					{
						boolean flagged;
						if (!group.isFlagSetChecked(frame, (byte) 53))
						{
							if (guard >= 758453259)
							{
								throw new IllegalStateException();
							}

							flagged = true;
						}
						else
						{
							flagged = false;
						}
						ModelData2 result = model.copyModel2(flagged);
						result.applyFrame2(group, frame);
						return result;
					}
				}
				else
				{
					boolean firstSharesAlpha;
					if (!group.isFlagSetChecked(frame, (byte) 76))
					{
						if (guard >= 758453259)
						{
							throw new IllegalStateException();
						}

						firstSharesAlpha = true;
					}
					else
					{
						firstSharesAlpha = false;
					}
					boolean secondSharesAlpha;
					if (!group2.isFlagSetChecked(frame2, (byte) 120))
					{
						if (guard >= 758453259)
						{
							throw new IllegalStateException();
						}

						secondSharesAlpha = true;
					}
					else
					{
						secondSharesAlpha = false;
					}

					// The copy flag is true only when neither frame has its flag set: flags
					// (false, false) give true, and any set flag gives false.
					ModelData2 result = model.copyModel2(firstSharesAlpha & secondSharesAlpha);
					// The blend applies this sequence's maskBones to both frames in a single step.
					result.blendFrames(group, frame, group2, frame2, this.maskBones);
					return result;
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.aa(" + ')');
		}

	}

	/**
	 * Static decoder for one opcode's payload into seq. The opcode byte itself has already been
	 * read, and an opcode with no branch reads nothing. Most scalar fields are stored multiplied
	 * by a constant and read back through another, so they must be written only in this scaled
	 * form.
	 */
	public static void decodeField(AnimSequence seq, ByteBuffer2 buffer, int opcode)
	{
		if (seq == null) seq.hasMayaFrame();

		AnimSequence animSequence = seq;
		if (opcode == 1)
		{
			// Opcode 1 reads a u16 count, then count u16 lengths, then count u16 low halves, then
			// count u16 high halves. The two halves are combined as (hi << 16) + lo: hi 3 and lo 5
			// give 196613.
			int count = buffer.readUnsignedShort(2010549212);
			animSequence.frameLengths = new int[count];

			for (int k = 0; k < count; ++k)
			{
				animSequence.frameLengths[k] = buffer.readUnsignedShort(-1493292895);
			}

			animSequence.frameIndices = new int[count];
			for (int k = 0; k < count; ++k)
			{
				animSequence.frameIndices[k] = buffer.readUnsignedShort(929416434);
			}

			// The high halves are read in a third pass, so every low half must be read before any
			// high half.
			for (int k = 0; k < count; ++k)
			{
				animSequence.frameIndices[k] = (buffer.readUnsignedShort(-331198359) << 16) + animSequence.frameIndices[k];
			}

		}
		else if (2 == opcode)
		{
			animSequence.frameStep = buffer.readUnsignedShort(-1471616656) * -376414439;
		}
		else if (opcode == 3)
		{
			// The count is an unsigned byte, so at most 255 entries are read. The array has one
			// extra slot for the trailing 9999999.
			int count = buffer.readUnsignedByte((byte) -25);
			animSequence.maskBones = new int[count + 1];
			for (int k = 0; k < count; ++k)
			{
				animSequence.maskBones[k] = buffer.readUnsignedByte((byte) -69);
			}
			animSequence.maskBones[count] = 9999999;
		}
		else if (opcode == 4)
		{
			animSequence.noInterpolation = true;
		}
		else if (opcode == 5)
		{
			animSequence.weight = buffer.readUnsignedByte((byte) -83) * 553761279;
		}
		else if (6 == opcode)
		{
			animSequence.delayOffset = buffer.readUnsignedShort(-650907599) * 1443397699;
		}
		else if (7 == opcode)
		{
			animSequence.loopLength = buffer.readUnsignedShort(-129683401) * 1093665253;
		}
		else if (opcode == 8)
		{
			animSequence.loopEnd = buffer.readUnsignedByte((byte) -52) * 1474525593;
		}
		else if (opcode == 9)
		{
			animSequence.frameCursor = buffer.readUnsignedByte((byte) -18) * 220834623;
		}
		else if (opcode == 10)
		{
			animSequence.loopStart = buffer.readUnsignedByte((byte) -115) * -380115405;
		}
		else if (11 == opcode)
		{
			animSequence.restartMode = buffer.readUnsignedByte((byte) 2) * -1549733953;
		}
		else if (12 == opcode)
		{
			// Opcode 12 uses a one-byte count but the same two-pass layout as opcode 1, low halves
			// first and high halves second.
			int count = buffer.readUnsignedByte((byte) -120);
			animSequence.secondaryFrames = new int[count];

			for (int k = 0; k < count; ++k)
			{
				animSequence.secondaryFrames[k] = buffer.readUnsignedShort(-1661378068);
			}

			for (int k = 0; k < count; ++k)
			{
				animSequence.secondaryFrames[k] = (buffer.readUnsignedShort(1927739905) << 16) + animSequence.secondaryFrames[k];
			}

		}
		else if (opcode == 13)
		{
			// The keyframe id is a full 4-byte int. Setting it is what turns the sequence
			// keyframe-based, as long as its scaled reading is non-negative.
			animSequence.mayaAnimId = buffer.readInt(1358414633) * -1865135969;
		}
		else if (opcode == 14)
		{
			// Each opcode 14 entry is a u16 key, then a u16 count, then four unsigned bytes. The
			// map is reused if opcode 14 appears more than once.
			int count = buffer.readUnsignedShort(-655656468);
			if (null == animSequence.groupedFrameMap)
			{
				animSequence.groupedFrameMap = new HashMap();
			}

			for (int k = 0; k < count; ++k)
			{
				int key = buffer.readUnsignedShort(2048293286);
				SpawnEntry entry;
				if (null != buffer)
				{
					int count2 = buffer.readUnsignedShort(-1037979732);
					int size = buffer.readUnsignedByte((byte) -17);
					int budget = buffer.readUnsignedByte((byte) -120);
					int minY = buffer.readUnsignedByte((byte) -48);
					int maxY = buffer.readUnsignedByte((byte) -73);
					// An entry is dropped when its count or budget is below 1. minY and maxY come
					// from unsigned bytes, so they can never be negative.
					if (count2 < 1 || budget < 1 || minY < 0 || maxY < 0)
					{
						entry = null;
					}
					else entry = new SpawnEntry(count2, size, budget, minY, maxY);
				}
				else entry = null;

				SpawnEntry spawnEntry = entry;
				// Entries with the same key are appended to one list in decode order. A key whose
				// entries are all dropped gets no list.
				if (spawnEntry != null)
				{
					if (!animSequence.groupedFrameMap.containsKey(key))
					{
						animSequence.groupedFrameMap.put(key, new ArrayList());
					}

					((ArrayList) animSequence.groupedFrameMap.get(key)).add(spawnEntry);
				}
			}
		}
		else if (opcode == 15)
		{
			animSequence.frameCountOffset = buffer.readUnsignedShort(1345098107) * -1547519865;
			animSequence.cycleOffset = buffer.readUnsignedShort(312869798) * 1683029107;
		}
		else if (16 == opcode)
		{
			animSequence.bound = buffer.readByte(-1486274058) * 2025671275;
		}
		else if (opcode == 17)
		{
			// Opcode 17 builds 256 flags, cleared first, then sets the flag at each listed
			// unsigned-byte index. Indices 0 to 255 always fit, and a repeated index just sets the
			// same flag again.
			animSequence.skipFlags = new boolean[256];

			for (int k = 0; k < animSequence.skipFlags.length; ++k)
			{
				animSequence.skipFlags[k] = false;
			}

			int count = buffer.readUnsignedByte((byte) -107);

			for (int k = 0; k < count; ++k)
			{
				animSequence.skipFlags[buffer.readUnsignedByte((byte) -106)] = true;
			}

		}
		else if (opcode == 19)
		{
			animSequence.hasExtra = true;
		}
	}

	/**
	 * Like animate, but a classic frame may also get its secondaryFrames entry at the same index
	 * applied afterwards. This happens only when that group loads and its low half is not 65535.
	 * Keyframe sequences go to animateFrame.
	 */
	public ModelData2 animateWithMask(ModelData2 model, int index, int guard)
	{
		try
		{
			if (!this.hasMayaData(-1262124675))
			{
				if (guard == 1095409133)
				{
					throw new IllegalStateException();
				}

				int packed = this.frameIndices[index];
				FileGroup group = AnimSequence.getModelCached(packed >> 16);
				int frameIdx = packed & 0xffff;
				if (null == group)
				{
					if (guard == 1095409133)
					{
						throw new IllegalStateException();
					}

					return model.copyModel2(true);
				}

				FileGroup group2 = null;
				int frame2 = 0;
				if (null != this.secondaryFrames)
				{
					if (guard == 1095409133)
					{
						throw new IllegalStateException();
					}

					// The bounds check lets secondaryFrames be shorter than frameIndices. Indices
					// past its end get no overlay.
					if (index < this.secondaryFrames.length)
					{
						if (guard == 1095409133)
						{
							throw new IllegalStateException();
						}

						int packed2 = this.secondaryFrames[index];
						group2 = AnimSequence.getModelCached(packed2 >> 16);
						frame2 = packed2 & 0xffff;
					}
				}

				if (null != group2)
				{
					if (guard == 1095409133)
					{
						throw new IllegalStateException();
					}

					if (frame2 != 65535)
					{
						boolean firstSharesAlpha;
						if (!group.isFlagSetChecked(frameIdx, (byte) 99))
						{
							if (guard == 1095409133)
							{
								throw new IllegalStateException();
							}

							firstSharesAlpha = true;
						}
						else
						{
							firstSharesAlpha = false;
						}
						boolean secondSharesAlpha;
						if (!group2.isFlagSetChecked(frame2, (byte) 74))
						{
							if (guard == 1095409133)
							{
								throw new IllegalStateException();
							}

							secondSharesAlpha = true;
						}
						else
						{
							secondSharesAlpha = false;
						}
						// The copy flag is true only when neither frame has its flag set. The
						// primary frame is applied before the secondary one.
						ModelData2 result = model.copyModel2(firstSharesAlpha & secondSharesAlpha);
						result.applyFrame2(group, frameIdx);
						result.applyFrame2(group2, frame2);
						return result;
					}

					if (guard == 1095409133)
					{
						throw new IllegalStateException();
					}
				}

				boolean sharesAlpha;
				if (!group.isFlagSetChecked(frameIdx, (byte) 110))
				{
					if (guard == 1095409133)
					{
						throw new IllegalStateException();
					}

					sharesAlpha = true;
				}
				else
				{
					sharesAlpha = false;
				}
				ModelData2 result = model.copyModel2(sharesAlpha);
				result.applyFrame2(group, frameIdx);
				return result;
			}
			else
			{
				return this.animateFrame(model, index, (byte) 51);
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.am(" + ')');
		}
	}

	@Override
	public void setRestartMode(int mode)
	{
		// Uses the same multiplier as opcode 11, so getRestartMode reads back values written
		// either way.
		restartMode = mode * -1549733953;
	}

	/**
	 * Reports whether mayaAnimId reads non-negative, which is the test every method here uses to
	 * choose keyframe over classic handling. Every call in this class passes the exact guard
	 * value, so the throw is not reached.
	 */
	public boolean hasMayaData(int guard)
	{
		try
		{
			boolean result;

			if (this.mayaAnimId * -1276980385 >= 0)
			{
				if (guard != -1262124675)
				{
					throw new IllegalStateException();
				}

				result = true;
			}
			else
			{
				result = false;
			}

			return result;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.an(" + ')');
		}
	}

	public Model blendModel(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		// Implements the interface blend by forwarding to animateBlendSimple, which also accepts
		// negative packed indices.
		return this.animateBlendSimple(model, index, other, otherIndex, 19841641);
	}

	/**
	 * Returns cycleOffset minus frameCountOffset, each read through its own constant. Both values
	 * come from opcode 15, and both are 0 when it is absent.
	 */
	public int computeFrameCount(byte unused)
	{
		try
		{
			return 1648101563 * this.cycleOffset - 741903671 * this.frameCountOffset;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ar(" + ')');
		}
	}

	/**
	 * Reports keyframe readiness: 0 when the AnimationSequence exists and is loaded, 1 when it
	 * exists but is not loaded, 2 when it is absent or the sequence is classic. The lookup goes
	 * through UrlConnector.fetchCached, not frameCache. All callers pass guards below the
	 * threshold.
	 */
	int getFrameStatus(int guard)
	{
		try
		{
			if (this.hasMayaData(-1262124675))
			{
				if (guard >= 787974209)
				{
					throw new IllegalStateException();
				}

				int status;
				AnimationSequence sequence = UrlConnector.fetchCached(this.mayaAnimId * -1276980385, 568277017);
				if (sequence == null)
				{
					if (guard >= 787974209)
					{
						throw new IllegalStateException();
					}

					status = 2;
				}
				else status = sequence.isLoaded(771690125) ? 0 : 1;

				return status;
			}
			else
			{
				return 2;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ae(" + ')');
		}
	}

	/**
	 * Returns this sequence's keyframe AnimationSequence through getFrame, or null for a classic
	 * sequence. Every caller passes a negative guard, so the throw is not reached.
	 */
	AnimationSequence getMayaFrameData(byte guard)
	{
		try
		{
			if (this.hasMayaData(-1262124675))
			{
				if (guard >= 0)
				{
					throw new IllegalStateException();
				}

				return AnimSequence.getFrame(this.mayaAnimId * -1276980385);
			}
			else
			{
				return null;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ay(" + ')');
		}
	}

	/**
	 * Returns the cached sequence for index or builds one from file index in archive group 12. The
	 * steps are lookup, fetch, decode, computeTotals, then cache. loadSequence and fetchSequence
	 * follow the same steps.
	 */
	public static AnimSequence getSequence(int index)
	{
		AnimSequence cached = (AnimSequence) LruCache.lookup(sequenceCache, index);
		if (null != cached)
		{
			return cached;
		}
		else
		{
			byte[] data = BoundsBox.sink.getFile(12, index, (byte) 0);
			AnimSequence seq = new AnimSequence();
			// If no bytes exist, the sequence keeps its constructor defaults. It is still
			// completed and cached, so later requests for the same id return that default
			// instance.
			if (data != null)
			{
				seq.readOpcodes(new ByteBuffer2(data), 1707667257);
			}

			// This must follow decoding, because the defaults it fills depend on whether maskBones
			// and skipFlags were read.
			seq.computeTotals(611004767);
			sequenceCache.put(seq, index);
			return seq;
		}
	}

	@Override
	public boolean isMayaAnim()
	{
		return this.hasMayaData(-1262124675);
	}

	public static boolean hasFrames(AnimSequence seq)
	{
		if (seq == null) seq.computeDerivedMaya();
		// Checks whether the first frame's data is ready: for a keyframe sequence, a status of 0;
		// for a classic one, whether the group of frameIndices[0] loads. This call can also
		// trigger that load and cache it.
		return seq.hasMayaData(-1262124675) ? seq.getFrameStatus(164834260) == 0 : AnimSequence.getModelCached(seq.frameIndices[0] >> 16) != null;
	}

	/**
	 * Static form of computeTotals without guards, with the same rules: each unset default is
	 * filled according to the two mask arrays, and then the scaled frame lengths are summed.
	 */
	public static void computeTotalsStatic(AnimSequence seq)
	{
		if (seq.frameCursor * -957102913 == -1)
		{
			if (null == seq.maskBones && seq.skipFlags == null)
			{
				seq.frameCursor = 0;
			}
			else seq.frameCursor = 441669246;
		}

		if (-1503296261 * seq.loopStart == -1)
		{
			if (seq.maskBones == null && null == seq.skipFlags)
			{
				seq.loopStart = 0;
			}
			else seq.loopStart = -760230810;
		}

		if (seq.frameLengths != null)
		{
			seq.totalDuration = 0;

			for (int k = 0; k < seq.frameLengths.length; ++k)
			{
				seq.totalDuration += -874755361 * seq.frameLengths[k];
			}
		}

	}

	public static AnimSequence loadSequence(int id)
	{
		AnimSequence cached = (AnimSequence) LruCache.lookup(sequenceCache, id);
		if (null != cached)
		{
			return cached;
		}
		else
		{
			byte[] data = BoundsBox.sink.getFile(12, id, (byte) 0);
			AnimSequence seq = new AnimSequence();
			if (data != null)
			{
				seq.readOpcodes(new ByteBuffer2(data), -1471143142);
			}

			seq.computeTotals(-1723185541);
			sequenceCache.put(seq, id);
			return seq;
		}
	}

	/**
	 * Returns the FileGroup for a group id from modelCache, loading it from jointStore on a miss.
	 * getModelCachedAlt and getModel do the same.
	 */
	static FileGroup getModelCached(int id)
	{
		FileGroup group = (FileGroup) LruCache.lookup(modelCache, id);
		if (group != null)
		{
			return group;
		}
		else
		{
			group = MapRegion.loadResource(jointStore, ColorMode.handler, id, -908959487);
			if (group != null)
			{
				modelCache.put(group, id);
			}

			return group;
		}
	}

	static FileGroup getModelCachedAlt(int id)
	{
		FileGroup group = (FileGroup) LruCache.lookup(modelCache, id);
		if (group != null)
		{
			return group;
		}
		else
		{
			group = MapRegion.loadResource(jointStore, ColorMode.handler, id, -908959487);
			if (group != null)
			{
				modelCache.put(group, id);
			}

			return group;
		}
	}

	/**
	 * Instance form of computeTotalsStatic. It applies the same default rules and the same
	 * summation to this sequence.
	 */
	void computeDerived()
	{
		if (this.frameCursor * -957102913 == -1)
		{
			if (null == this.maskBones && this.skipFlags == null)
			{
				this.frameCursor = 0;
			}
			else this.frameCursor = 441669246;
		}

		if (-1503296261 * this.loopStart == -1)
		{
			if (this.maskBones == null && null == this.skipFlags)
			{
				this.loopStart = 0;
			}
			else this.loopStart = -760230810;
		}

		if (this.frameLengths != null)
		{
			this.totalDuration = 0;

			for (int k = 0; k < this.frameLengths.length; ++k)
			{
				this.totalDuration += -874755361 * this.frameLengths[k];
			}
		}

	}

	/**
	 * Returns the AnimationSequence for a keyframe id from frameCache, loading it from
	 * Mat4.keyframeArchive on a miss. A null load is returned without being cached.
	 */
	public static AnimationSequence getFrame(int id)
	{
		AnimationSequence cached = (AnimationSequence) LruCache.lookup(frameCache, id);
		if (null != cached)
		{
			return cached;
		}
		else
		{
			AnimationSequence seq = ColorUtil.openFileLoader(Mat4.keyframeArchive, ColorMode.handler, id, (byte) -62);
			if (null != seq)
			{
				frameCache.put(seq, id);
			}

			return seq;
		}
	}

	@Override
	public int getFrameStep()
	{
		// Reads frameStep through the same constant the interpolating paths use when stepping back
		// past the last frame.
		return frameStep * -1618965207;
	}

	/**
	 * Sets the stored defaults that every loader starts from. Opcodes overwrite them, and
	 * computeTotals then checks frameCursor and loopStart.
	 */
	AnimSequence()
	{

		this.frameCountOffset = 0;
		this.cycleOffset = 0;
		this.frameStep = 376414439;
		this.bound = 0;
		this.noInterpolation = false;
		this.weight = -1526160901;
		this.delayOffset = -1443397699;
		this.loopLength = -1093665253;
		this.loopEnd = -50854357;
		this.frameCursor = -220834623;
		this.loopStart = 380115405;
		this.restartMode = 1195499390;
		this.hasExtra = false;
	}

	/**
	 * Static form of animateRotated2: it poses seq at index inside a quarter-turn wrapper.
	 * rotation & 3 picks the wrapper, so rotation 5 acts as 1. Turn 1 runs rotateNinety before the
	 * frame and invertPhase after it, turn 3 runs them the other way round, turn 2 flips
	 * horizontally on both sides, and turn 0 adds nothing.
	 */
	public static ModelData2 animateStatic(AnimSequence seq, ModelData2 model, int index, int rotation)
	{
		if (seq == null) return seq.animateRotated2(model, index, index);
		if (!seq.hasMayaData(-1262124675))
		{
			int packed = seq.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (group == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 16));
				// Only the low two bits count, so any rotation is reduced to one of four cases.
				int orientation = rotation & 3;
				if (1 == orientation)
				{
					copy.rotateNinety();
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					Placement.invertPhase(copy);
				}

				// The frame is applied between the two transforms. Its offsets therefore act in
				// the turned space, and the second transform brings the result back.
				copy.applyFrame2(group, frameIdx);
				if (1 == orientation)
				{
					Placement.invertPhase(copy);
				}
				else if (2 == orientation)
				{
					copy.flipHorizontally();
				}
				else if (orientation == 3)
				{
					copy.rotateNinety();
				}

				return copy;
			}
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(seq.mayaAnimId * 906724547);
			if (sequence == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!sequence.isFlagSet((byte) 52));
				int orientation = rotation & 3;
				if (orientation == 1)
				{
					copy.rotateNinety();
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					Placement.invertPhase(copy);
				}

				copy.applyAnimationFrame(sequence, index);
				if (orientation == 1)
				{
					Placement.invertPhase(copy);
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					copy.rotateNinety();
				}

				return copy;
			}
		}
	}

	/**
	 * Parses the same payload layouts as decodeField, writing into this instance. Opcodes with no
	 * branch here read nothing.
	 */
	void decodeOpcodeA(ByteBuffer2 buffer, int opcode)
	{
		if (opcode == 1)
		{
			int count = buffer.readUnsignedShort(2067150229);
			this.frameLengths = new int[count];

			for (int k = 0; k < count; ++k)
			{
				this.frameLengths[k] = buffer.readUnsignedShort(2146398753);
			}

			this.frameIndices = new int[count];
			for (int k = 0; k < count; ++k)
			{
				this.frameIndices[k] = buffer.readUnsignedShort(1940497183);
			}

			for (int k = 0; k < count; ++k)
			{
				this.frameIndices[k] = (buffer.readUnsignedShort(1969144577) << 16) + this.frameIndices[k];
			}

		}
		else if (2 == opcode)
		{
			this.frameStep = buffer.readUnsignedShort(800439465) * -376414439;
		}
		else if (opcode == 3)
		{
			final int count = buffer.readUnsignedByte((byte) -119);
			this.maskBones = new int[count + 1];
			for (int k = 0; k < count; ++k)
			{
				final int flag = buffer.readUnsignedByte((byte) -93);
				this.maskBones[k] = flag;
			}
			this.maskBones[count] = 9999999;
		}
		else if (opcode == 4) this.noInterpolation = true;
		else if (opcode == 5)
		{
			this.weight = buffer.readUnsignedByte((byte) -90) * 553761279;
		}
		else if (6 == opcode)
		{
			this.delayOffset = buffer.readUnsignedShort(795248279) * 1443397699;
		}
		else if (7 == opcode)
		{
			this.loopLength = buffer.readUnsignedShort(-460792966) * 1093665253;
		}
		else if (opcode == 8) this.loopEnd = buffer.readUnsignedByte((byte) -34) * 1474525593;
		else if (opcode == 9)
		{
			this.frameCursor = buffer.readUnsignedByte((byte) -65) * 220834623;
		}
		else if (opcode == 10)
		{
			this.loopStart = buffer.readUnsignedByte((byte) -25) * -380115405;
		}
		else if (11 == opcode)
		{
			this.restartMode = buffer.readUnsignedByte((byte) -107) * -1549733953;
		}
		else if (12 == opcode)
		{
			final int count = buffer.readUnsignedByte((byte) -95);
			this.secondaryFrames = new int[count];

			for (int k = 0; k < count; ++k)
			{
				this.secondaryFrames[k] = buffer.readUnsignedShort(-2084302993);
			}

			for (int k = 0; k < count; ++k)
			{
				this.secondaryFrames[k] = (buffer.readUnsignedShort(1299277276) << 16) + this.secondaryFrames[k];
			}

		}
		else if (opcode == 13)
			this.mayaAnimId = buffer.readInt(1358414633) * -1865135969;
		else if (opcode == 14)
		{
			final int count = buffer.readUnsignedShort(-239322841);
			if (null == this.groupedFrameMap) this.groupedFrameMap = new HashMap();

			for (int k = 0; k < count; ++k)
			{
				SpawnEntry entry;

				int key = buffer.readUnsignedShort(-2104526228);
				if (null != buffer)
				{
					int count2 = buffer.readUnsignedShort(531352629);
					int size = buffer.readUnsignedByte((byte) -10);
					int budget = buffer.readUnsignedByte((byte) -10);
					int minY = buffer.readUnsignedByte((byte) -6);
					int maxY = buffer.readUnsignedByte((byte) -51);
					if (count2 < 1 || budget < 1 || minY < 0 || maxY < 0)
					{
						entry = null;
					}
					else entry = new SpawnEntry(count2, size, budget, minY, maxY);
				}
				else entry = null;

				SpawnEntry spawnEntry = entry;
				if (spawnEntry == null) continue;
				if (!this.groupedFrameMap.containsKey(key)) this.groupedFrameMap.put(key, new ArrayList());

				((ArrayList) this.groupedFrameMap.get(key)).add(spawnEntry);
			}

		}
		else if (opcode == 15)
		{
			this.frameCountOffset = buffer.readUnsignedShort(-889978767) * -1547519865;
			this.cycleOffset = buffer.readUnsignedShort(-1637331267) * 1683029107;
		}
		else if (16 == opcode)
		{
			this.bound = buffer.readByte(-2041202803) * 2025671275;
		}
		else if (opcode == 17)
		{
			this.skipFlags = new boolean[256];

			for (int k = 0; k < this.skipFlags.length; ++k)
			{
				this.skipFlags[k] = false;
			}

			final int count = buffer.readUnsignedByte((byte) -34);

			for (int k = 0; k < count; ++k)
			{
				this.skipFlags[buffer.readUnsignedByte((byte) -127)] = true;
			}

		}
		else if (opcode == 19) this.hasExtra = true;
	}

	/**
	 * Reads the same payload layouts as decodeField, so the bytes consumed per opcode match.
	 * Several fields are stored here through different multipliers.
	 */
	void decodeOpcodeB(ByteBuffer2 buffer, int opcode)
	{
		AnimSequence animSequence = this;
		if (opcode == 1)
		{
			int count = buffer.readUnsignedShort(-997042776);
			animSequence.frameLengths = new int[count];

			for (int k = 0; k < count; ++k)
			{
				animSequence.frameLengths[k] = buffer.readUnsignedShort(1082020746);
			}

			animSequence.frameIndices = new int[count];
			for (int k = 0; k < count; ++k)
			{
				animSequence.frameIndices[k] = buffer.readUnsignedShort(2071302503);
			}

			for (int k = 0; k < count; ++k)
			{
				animSequence.frameIndices[k] = (buffer.readUnsignedShort(1638598645) << 16) + animSequence.frameIndices[k];
			}

		}
		else if (2 == opcode)
		{
			animSequence.frameStep = buffer.readUnsignedShort(-1016288408) * -401237750;
		}
		else if (opcode == 3)
		{
			final int count = buffer.readUnsignedByte((byte) -65);
			animSequence.maskBones = new int[count + 1];

			for (int k = 0; k < count; ++k)
			{
				animSequence.maskBones[k] = buffer.readUnsignedByte((byte) -106);
			}
			animSequence.maskBones[count] = -1384890612;
		}
		else if (opcode == 4)
		{
			animSequence.noInterpolation = true;
		}
		else if (opcode == 5)
		{
			animSequence.weight = buffer.readUnsignedByte((byte) -68) * 553761279;
		}
		else if (6 == opcode)
		{
			animSequence.delayOffset = buffer.readUnsignedShort(275408553) * 1443397699;
		}
		else if (7 == opcode)
		{
			animSequence.loopLength = buffer.readUnsignedShort(-590128514) * 1093665253;
		}
		else if (opcode == 8)
		{
			animSequence.loopEnd = buffer.readUnsignedByte((byte) -101) * 1474525593;
		}
		else if (opcode == 9)
		{
			animSequence.frameCursor = buffer.readUnsignedByte((byte) -26) * -1809819209;
		}
		else if (opcode == 10)
		{
			animSequence.loopStart = buffer.readUnsignedByte((byte) -29) * -380115405;
		}
		else if (11 == opcode)
		{
			animSequence.restartMode = buffer.readUnsignedByte((byte) -102) * 1152240320;
		}
		else if (12 == opcode)
		{
			final int count = buffer.readUnsignedByte((byte) -54);
			animSequence.secondaryFrames = new int[count];

			for (int k = 0; k < count; ++k)
			{
				animSequence.secondaryFrames[k] = buffer.readUnsignedShort(-1719893041);
			}

			for (int k = 0; k < count; ++k)
			{
				animSequence.secondaryFrames[k] = (buffer.readUnsignedShort(1349087513) << 16) + animSequence.secondaryFrames[k];
			}
		}
		else if (opcode == 13)
		{
			animSequence.mayaAnimId = buffer.readInt(1358414633) * -1865135969;
		}
		else if (opcode == 14)
		{
			int count = buffer.readUnsignedShort(1168456762);
			if (null == animSequence.groupedFrameMap) animSequence.groupedFrameMap = new HashMap();

			for (int k = 0; k < count; ++k)
			{
				int key = buffer.readUnsignedShort(254988965);
				SpawnEntry entry;
				if (null != buffer)
				{
					int count2 = buffer.readUnsignedShort(1780282172);
					int size = buffer.readUnsignedByte((byte) -2);
					int budget = buffer.readUnsignedByte((byte) -120);
					int minY = buffer.readUnsignedByte((byte) -93);
					int maxY = buffer.readUnsignedByte((byte) -70);
					if (count2 < 1 || budget < 1 || minY < 0 || maxY < 0)
					{
						entry = null;
					}
					else entry = new SpawnEntry(count2, size, budget, minY, maxY);
				}
				else entry = null;

				SpawnEntry spawnEntry = entry;
				if (spawnEntry == null) continue;
				if (!animSequence.groupedFrameMap.containsKey(key)) animSequence.groupedFrameMap.put(key, new ArrayList());

				((ArrayList) animSequence.groupedFrameMap.get(key)).add(spawnEntry);
			}

		}
		else if (opcode == 15)
		{
			animSequence.frameCountOffset = buffer.readUnsignedShort(102723023) * 56532330;
			animSequence.cycleOffset = buffer.readUnsignedShort(-1505927818) * -340737699;
		}
		else if (16 == opcode)
		{
			animSequence.bound = buffer.readByte(-1471874116) * 2065645574;
		}
		else if (opcode == 17)
		{
			animSequence.skipFlags = new boolean[256];

			for (int k = 0; k < animSequence.skipFlags.length; ++k)
			{
				animSequence.skipFlags[k] = false;
			}

			int len = buffer.readUnsignedByte((byte) -113);

			for (int k = 0; k < len; ++k)
			{
				animSequence.skipFlags[buffer.readUnsignedByte((byte) -72)] = true;
			}

		}
		else if (opcode == 19)
		{
			animSequence.hasExtra = true;
		}
	}

	/**
	 * Has the same structure as computeDerived: it fills unset defaults from the mask arrays and
	 * rebuilds totalDuration, using its own stored constants.
	 */
	void computeDerivedLegacy()
	{
		if (this.frameCursor * -957102913 == -1)
		{
			if (null == this.maskBones && this.skipFlags == null)
			{
				this.frameCursor = 0;
			}
			else this.frameCursor = -882520375;
		}

		if (-1503296261 * this.loopStart == -1)
		{
			if (this.maskBones == null && null == this.skipFlags)
			{
				this.loopStart = 0;
			}
			else this.loopStart = -40988709;
		}

		if (this.frameLengths != null)
		{
			this.totalDuration = 0;

			for (int k = 0; k < this.frameLengths.length; ++k)
			{
				this.totalDuration += -690159056 * this.frameLengths[k];
			}
		}

	}

	/**
	 * Poses seq with rotation. For a negative packed index on a classic sequence it interpolates:
	 * the index is unpacked as in animateFrame, and the model is rotated about Y before
	 * animateFrames and by the opposite turn after it. Otherwise it behaves like animateRotated2.
	 */
	public static ModelData2 animateRotated(AnimSequence seq, ModelData2 model, int frame, int rotation, byte flag)
	{
		if (seq == null) return seq.animateRotatedNoCache(model, frame, frame, flag);
		if (frame < 0 && !seq.isMayaAnim())
		{
			int unpacked = frame ^ Integer.MIN_VALUE;
			int progress = unpacked >> 16 & 0x3fff;
			int frameIdx = unpacked & 0xffff;
			int nextFrame = frameIdx + 1;
			// Past the last frame, an id in noLoopIds gives -1, and every other id steps back by
			// frameStep. No wrap flag is consulted. With 8 frames, frame 7 and step 3, next is 8 -
			// 3 = 5. A step of 0 leaves next at 8, which is out of range and so ignored.
			if (nextFrame >= seq.frameIndices.length)
			{
				if (noLoopIds.contains(seq.seqId))
				{
					nextFrame = -1;
				}
				else nextFrame -= seq.frameStep * -1618965207;
			}

			int packed = seq.frameIndices[frameIdx];
			FileGroup group = BaseStore.gameClient.getFrameGroup(packed >> 16);
			int groupFrame = packed & 0xffff;
			FileGroup nextGroup = null;
			int nextGroupFrame = -1;
			if (nextFrame >= 0 && nextFrame < seq.frameIndices.length)
			{
				int nextPacked = seq.frameIndices[nextFrame];
				nextGroup = BaseStore.gameClient.getFrameGroup(nextPacked >> 16);
				nextGroupFrame = nextPacked & 0xffff;
			}

			if (group == null)
			{
				return model.copyModel(true);
			}
			else
			{
				ModelData2 copy = model.copyModel(!group.entries[groupFrame].hasSpecial);
				int orientation = rotation & 3;
				// Each turn is undone by its counterpart: 270 before with 90 after, 180 with 180,
				// and 90 before with 270 after.
				if (orientation == 1)
				{
					copy.rotateY270Ccw();
				}
				else if (orientation == 2)
				{
					copy.rotateY180Ccw();
				}
				else if (orientation == 3)
				{
					copy.rotateY90Ccw();
				}

				copy.animateFrames(group, groupFrame, nextGroup, nextGroupFrame, progress, seq.frameLengths[frameIdx]);
				if (orientation == 1)
				{
					copy.rotateY90Ccw();
				}
				else if (orientation == 2)
				{
					copy.rotateY180Ccw();
				}
				else if (orientation == 3)
				{
					copy.rotateY270Ccw();
				}

				return copy;
			}
		}
		else
		{
			if (frame < 0)
			{
				// A keyframe sequence given a negative index is reduced to its low 16 bits and
				// posed directly, without interpolation.
				frame = (frame ^ Integer.MIN_VALUE) & 0xffff;
			}

			int turn = rotation;
			int idx = frame;
			ModelData2 source = model;
			AnimSequence self = seq;

			try
			{
				ModelData2 result;
				if (!self.hasMayaData(-1262124675))
				{
					if (64 == 4)
					{
						throw new IllegalStateException();
					}

					int packed = self.frameIndices[idx];
					FileGroup group = AnimSequence.getModelCached(packed >> 16);
					int groupFrame = packed & 0xffff;
					if (group == null)
					{
						result = source.copyModel2(true);
					}
					else
					{
						boolean copyFlag;
						if (!group.isFlagSetChecked(groupFrame, (byte) 103))
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyModel2(copyFlag);
						int orientation = turn & 3;
						if (1 == orientation)
						{
							copy.rotateNinety();
						}
						else if (orientation == 2)
						{
							copy.flipHorizontally();
						}
						else if (3 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}

						copy.applyFrame2(group, groupFrame);
						if (1 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}
						else if (2 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.flipHorizontally();
						}
						else if (orientation == 3)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.rotateNinety();
						}

						result = copy;
					}
				}
				else
				{
					AnimationSequence sequence = AnimSequence.getFrame(self.mayaAnimId * -1276980385);
					if (sequence == null)
					{
						if (64 == 4)
						{
							throw new IllegalStateException();
						}

						result = source.copyModel2(true);
					}
					else
					{
						boolean copyFlag;
						if (!sequence.isFlagSet((byte) -82))
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyModel2(copyFlag);
						int orientation = turn & 3;
						if (orientation == 1)
						{
							copy.rotateNinety();
						}
						else if (orientation == 2)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.flipHorizontally();
						}
						else if (3 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}

						copy.applyAnimationFrame(sequence, idx);
						if (orientation == 1)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}
						else if (orientation == 2)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.flipHorizontally();
						}
						else if (3 == orientation)
						{
							copy.rotateNinety();
						}

						result = copy;
					}
				}

				return result;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "ij.al(" + ')');
			}
		}
	}

	/**
	 * Follows the same cache, fetch, decode and complete steps as getSequence, for archive group
	 * 12.
	 */
	public static AnimSequence fetchSequence(int id)
	{
		AnimSequence cached = (AnimSequence) LruCache.lookup(sequenceCache, id);
		if (null != cached)
		{
			return cached;
		}
		else
		{
			byte[] data = BoundsBox.sink.getFile(12, id, (byte) 0);
			AnimSequence seq = new AnimSequence();
			if (data != null)
			{
				seq.readOpcodes(new ByteBuffer2(data), 859711135);
			}

			seq.computeTotals(-1433234290);
			sequenceCache.put(seq, id);
			return seq;
		}
	}

	static FileGroup getModel(int id)
	{
		FileGroup group = (FileGroup) LruCache.lookup(modelCache, id);
		if (group != null)
		{
			return group;
		}
		else
		{
			group = MapRegion.loadResource(jointStore, ColorMode.handler, id, -908959487);
			if (group != null)
			{
				modelCache.put(group, id);
			}

			return group;
		}
	}

	/**
	 * Forwards to computeFrameCount, so it is the difference of the two opcode 15 values.
	 */
	public int getFrameCount()
	{
		return computeFrameCount((byte) -32);
	}

	/**
	 * The decoder readOpcodes uses, with the same payload layouts as decodeField. With the flag
	 * readOpcodes passes, none of the branches testing for 1 run. Opcodes 9 and 11 have no flag
	 * test at all. Opcode 14 splits the validation into nested steps but drops exactly the same
	 * entries.
	 */
	void readOpcodeFlagged(ByteBuffer2 buffer, int opcode, byte flag)
	{
		try
		{
			if (opcode == 1)
			{
				if (flag == 1)
				{
					return;
				}

				int count = buffer.readUnsignedShort(838257087);
				this.frameLengths = new int[count];

				for (int k = 0; k < count; ++k)
				{
					if (flag == 1)
					{
						throw new IllegalStateException();
					}

					this.frameLengths[k] = buffer.readUnsignedShort(-85122019);
				}

				this.frameIndices = new int[count];
				for (int k = 0; k < count; ++k)
				{
					if (flag == 1)
					{
						throw new IllegalStateException();
					}

					this.frameIndices[k] = buffer.readUnsignedShort(-834874417);
				}

				// Third pass of opcode 1: each high half is shifted left 16 bits and added to the
				// low half stored by the second pass.
				for (int k = 0; k < count; ++k)
				{
					if (flag == 1)
					{
						return;
					}

					this.frameIndices[k] = (buffer.readUnsignedShort(-1681487171) << 16) + this.frameIndices[k];
				}
			}
			else if (2 == opcode)
			{
				if (flag == 1) throw new IllegalStateException();
				this.frameStep = buffer.readUnsignedShort(1595997765) * -376414439;
			}
			else if (opcode == 3)
			{
				if (flag == 1)
				{
					throw new IllegalStateException();
				}

				final int count = buffer.readUnsignedByte((byte) -109);
				this.maskBones = new int[count + 1];

				for (int k = 0; k < count; ++k)
				{
					if (flag == 1) throw new IllegalStateException();
					this.maskBones[k] = buffer.readUnsignedByte((byte) -50);
				}

				// After the unsigned-byte entries, the array's last slot is set to 9999999.
				this.maskBones[count] = 9999999;
			}
			else if (opcode == 4)
			{
				if (flag == 1)
				{
					return;
				}

				this.noInterpolation = true;
			}
			else if (opcode == 5)
			{
				if (flag == 1) throw new IllegalStateException();
				this.weight = buffer.readUnsignedByte((byte) -75) * 553761279;
			}
			else if (6 == opcode)
			{
				if (flag == 1) throw new IllegalStateException();
				this.delayOffset = buffer.readUnsignedShort(-485817540) * 1443397699;
			}
			else if (7 == opcode)
			{
				if (flag == 1) throw new IllegalStateException();
				this.loopLength = buffer.readUnsignedShort(981536553) * 1093665253;
			}
			else if (opcode == 8)
			{
				if (flag == 1) throw new IllegalStateException();
				this.loopEnd = buffer.readUnsignedByte((byte) -100) * 1474525593;
			}
			else if (opcode == 9)
			{
				this.frameCursor = buffer.readUnsignedByte((byte) -67) * 220834623;
			}
			else if (opcode == 10)
			{
				if (flag == 1) throw new IllegalStateException();
				this.loopStart = buffer.readUnsignedByte((byte) -30) * -380115405;
			}
			else if (11 == opcode)
			{
				this.restartMode = buffer.readUnsignedByte((byte) -27) * -1549733953;
			}
			else if (12 == opcode)
			{
				if (flag == 1) throw new IllegalStateException();
				int count = buffer.readUnsignedByte((byte) -53);
				this.secondaryFrames = new int[count];

				int j;
				for (j = 0; j < count; ++j)
				{
					this.secondaryFrames[j] = buffer.readUnsignedShort(-1622457401);
				}

				for (j = 0; j < count; ++j)
				{
					if (flag == 1)
					{
						throw new IllegalStateException();
					}

					this.secondaryFrames[j] = (buffer.readUnsignedShort(-1813807360) << 16) + this.secondaryFrames[j];
				}
			}
			else if (opcode == 13)
			{
				if (flag == 1)
				{
					throw new IllegalStateException();
				}

				this.mayaAnimId = buffer.readInt(1358414633) * -1865135969;
			}
			else if (opcode == 14)
			{
				if (flag == 1)
				{
					return;
				}

				int count = buffer.readUnsignedShort(1344390791);
				if (null == this.groupedFrameMap)
				{
					if (flag == 1) return;
					this.groupedFrameMap = new HashMap();
				}

				for (int j = 0; j < count; ++j)
				{
					int key = buffer.readUnsignedShort(5769999);
					SpawnEntry entry;
					if (null != buffer)
					{
						if (flag == 1)
						{
							throw new IllegalStateException();
						}

						int count2 = buffer.readUnsignedShort(554036339);
						int size = buffer.readUnsignedByte((byte) 0);
						int budget = buffer.readUnsignedByte((byte) -128);
						int minY = buffer.readUnsignedByte((byte) -32);
						int maxY = buffer.readUnsignedByte((byte) -52);
						if (count2 < 1)
						{
							entry = null;
						}
						else
						{
							if (flag == 1)
							{
								throw new IllegalStateException();
							}

							if (budget < 1 || minY < 0)
							{
								entry = null;
							}
							else
							{
								if (flag == 1) throw new IllegalStateException();
								if (maxY < 0)
								{
									entry = null;
								}
								else
								{
									if (flag == 1)
									{
										throw new IllegalStateException();
									}

									entry = new SpawnEntry(count2, size, budget, minY, maxY);
								}
							}
						}
					}
					else entry = null;

					SpawnEntry spawnEntry = entry;
					if (spawnEntry == null)
					{
						if (flag == 1)
						{
							return;
						}

						continue;
					}

					if (!this.groupedFrameMap.containsKey(key))
					{
						this.groupedFrameMap.put(key, new ArrayList());
					}

					((ArrayList) this.groupedFrameMap.get(key)).add(spawnEntry);
				}

			}
			else if (opcode == 15)
			{
				if (flag == 1)
				{
					throw new IllegalStateException();
				}

				this.frameCountOffset = buffer.readUnsignedShort(-462611278) * -1547519865;
				this.cycleOffset = buffer.readUnsignedShort(-1761837794) * 1683029107;
			}
			else if (16 == opcode)
			{
				if (flag == 1) throw new IllegalStateException();
				this.bound = buffer.readByte(-1014424294) * 2025671275;
			}
			else if (opcode == 17)
			{
				if (flag == 1) throw new IllegalStateException();
				this.skipFlags = new boolean[256];

				for (int k = 0; k < this.skipFlags.length; ++k)
				{
					this.skipFlags[k] = false;
				}

				int cnt = buffer.readUnsignedByte((byte) -16);

				for (int k = 0; k < cnt; ++k)
				{
					if (flag == 1)
					{
						throw new IllegalStateException();
					}

					this.skipFlags[buffer.readUnsignedByte((byte) -18)] = true;
				}

			}
			else if (opcode == 19)
			{
				if (flag == 1) return;
				this.hasExtra = true;
			}

		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.aq(" + ')');
		}
	}

	/**
	 * Poses a single frame with copyModel2. Its behaviour matches animate: a classic packed entry
	 * or a keyframe index, with a flag-true copy when the source is missing.
	 */
	public ModelData2 animateSimple(ModelData2 model, int index)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (null == group)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 result = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 86));
				result.applyFrame2(group, frameIdx);
				return result;
			}
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(-1276980385 * this.mayaAnimId);
			if (sequence == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 result = model.copyModel2(!sequence.isFlagSet((byte) -120));
				result.applyAnimationFrame(sequence, index);
				return result;
			}
		}
	}

	/**
	 * Static merge of seq at index with other at otherIndex. Unlike animateBlendSimple it does not
	 * normalise negative indices, and it checks seq's keyframe branch first. The steps are: a base
	 * layer from seq, the no-mask and otherIndex -1 exits, an overlay from other, and a deferred
	 * classic base under a keyframe overlay, followed by resetBounds.
	 */
	public static ModelData2 applyMask(AnimSequence seq, ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		if (seq == null) seq.animateBlendMasked(model, index, seq, index);
		if (useSimpleMerge && !seq.hasMayaData(-1262124675) && !other.hasMayaData(-1262124675))
		{
			return seq.animateBlendSimpleInner(model, index, other, otherIndex, -1627241385);
		}
		else
		{
			ModelData2 out = model.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition definition = null;
			if (seq.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = seq.getMayaFrameData((byte) -92);
				if (sequence == null)
				{
					return out;
				}

				// Two keyframe sequences with no skipFlags take the shortcut: seq's full frame is
				// applied and other is ignored.
				if (other.hasMayaData(-1262124675) && seq.skipFlags == null)
				{
					out.applyAnimationFrame(sequence, index);
					return out;
				}

				definition = sequence.definition;
				out.animateFrame(definition, sequence, index, seq.skipFlags, false, !other.hasMayaData(-1262124675));
			}
			else
			{
				int packed = seq.frameIndices[index];
				group = AnimSequence.getModelCached(packed >> 16);
				// index is overwritten with the in-group frame, so the fallback to animateFrame
				// below receives that value.
				index = packed & 0xffff;
				if (group == null)
				{
					return other.animateFrame(model, otherIndex, (byte) -13);
				}

				// With no mask, or with otherIndex -1, only the base frame is applied. The check
				// after it covers the same exits when other is keyframe-based.
				if (!other.hasMayaData(-1262124675) && (seq.maskBones == null || -1 == otherIndex))
				{
					out.applyFrame2(group, index);
					return out;
				}

				if (null == seq.maskBones || otherIndex == -1)
				{
					out.applyFrame2(group, index);
					return out;
				}

				// flagged is true when other is keyframe-based, which defers seq's masked base
				// until after the overlay.
				flagged = other.hasMayaData(-1262124675);
				if (!flagged)
				{
					out.applyFrameMasked(group, index, seq.maskBones, false);
				}
			}

			if (other.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = other.getMayaFrameData((byte) -49);
				if (sequence == null)
				{
					return out;
				}

				if (null == definition)
				{
					definition = sequence.definition;
				}

				out.animateFrame(definition, sequence, otherIndex, seq.skipFlags, true, true);
			}
			else
			{
				int packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (null == group2)
				{
					// If other's group is missing, everything layered so far is dropped and seq's
					// frame is posed alone.
					return seq.animateFrame(model, index, (byte) 33);
				}

				out.applyFrameMasked(group2, frame2, seq.maskBones, true);
			}

			if (flagged && group != null)
			{
				out.applyFrameMasked(group, index, seq.maskBones, false);
			}

			out.resetBounds();
			return out;
		}
	}

	/**
	 * Readiness check like hasFrames: a keyframe status of 0, or a loadable group for the first
	 * classic frame. The guard must equal the expected constant on both paths, or the method
	 * throws.
	 */
	public boolean isFrameCountSet(int guard)
	{
		try
		{
			if (this.hasMayaData(-1262124675))
			{
				if (guard != -1006641339)
				{
					throw new IllegalStateException();
				}

				return this.getFrameStatus(588741928) == 0;
			}
			else
			{
				boolean result;
				if (AnimSequence.getModelCached(this.frameIndices[0] >> 16) != null)
				{
					if (guard != -1006641339)
					{
						throw new IllegalStateException();
					}

					result = true;
				}
				else
				{
					result = false;
				}

				return result;
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.ad(" + ')');
		}
	}

	/**
	 * Like animateSimple, but it copies through ModelData2.duplicate instead of copyModel2.
	 */
	ModelData2 animateNoRotate(ModelData2 model, int index)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (group == null)
			{
				return ModelData2.duplicate(model, true);
			}

			ModelData2 result = ModelData2.duplicate(model, !group.isFlagSetChecked(frameIdx, (byte) 32));
			result.applyFrame2(group, frameIdx);
			return result;
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(this.mayaAnimId * -1276980385);
			if (null == sequence)
			{
				return ModelData2.duplicate(model, true);
			}

			ModelData2 result = ModelData2.duplicate(model, !sequence.isFlagSet((byte) 33));
			result.applyAnimationFrame(sequence, index);
			return result;
		}
	}

	/**
	 * Static single-frame pose for seq that copies with copyModel2. It has no rotation and no
	 * interpolation.
	 */
	public static ModelData2 animateStaticFrame(AnimSequence seq, ModelData2 model, int index)
	{
		if (seq == null) seq.animateBounded(model, index);
		if (!seq.hasMayaData(-1262124675))
		{
			int packed = seq.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (null == group)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 27));
				copy.applyFrame2(group, frameIdx);
				return copy;
			}
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(-1276980385 * seq.mayaAnimId);
			if (sequence == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!sequence.isFlagSet((byte) 45));
				copy.applyAnimationFrame(sequence, index);
				return copy;
			}
		}
	}

	/**
	 * Single-frame pose through ModelData2.duplicate, with the same missing-source fallback to a
	 * flag-true copy.
	 */
	ModelData2 animateBounded(ModelData2 model, int index)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (group == null)
			{
				return ModelData2.duplicate(model, true);
			}

			ModelData2 copy = ModelData2.duplicate(model, !group.isFlagSetChecked(frameIdx, (byte) 8));
			copy.applyFrame2(group, frameIdx);
			return copy;
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(this.mayaAnimId * 1517729304);
			if (null == sequence)
			{
				return ModelData2.duplicate(model, true);
			}

			ModelData2 copy = ModelData2.duplicate(model, !sequence.isFlagSet((byte) 41));
			copy.applyAnimationFrame(sequence, index);
			return copy;
		}
	}

	/**
	 * Performs the same merge as applyMask, as an instance method. The rules, shortcuts and
	 * fallbacks match; only the guard constants passed along differ.
	 */
	public ModelData2 animateMerged(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		if (useSimpleMerge && !this.hasMayaData(-1262124675) && !other.hasMayaData(-1262124675))
		{
			return this.animateBlendSimpleInner(model, index, other, otherIndex, 514788839);
		}
		else
		{
			ModelData2 copy = model.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition def = null;
			if (this.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = this.getMayaFrameData((byte) -79);
				if (sequence == null)
				{
					return copy;
				}

				if (other.hasMayaData(-1262124675) && this.skipFlags == null)
				{
					copy.applyAnimationFrame(sequence, index);
					return copy;
				}

				def = sequence.definition;
				copy.animateFrame(def, sequence, index, this.skipFlags, false, !other.hasMayaData(-1262124675));
			}
			else
			{
				int packed = this.frameIndices[index];
				group = AnimSequence.getModelCached(packed >> 16);
				index = packed & 0xffff;
				if (group == null)
				{
					return other.animateFrame(model, otherIndex, (byte) -14);
				}

				// Both exits here apply just the base frame. A merge without maskBones, or with
				// otherIndex -1, never touches other's frame.
				if (!other.hasMayaData(-1262124675) && (this.maskBones == null || -1 == otherIndex))
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				if (null == this.maskBones || otherIndex == -1)
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				flagged = other.hasMayaData(-1262124675);
				if (!flagged)
				{
					copy.applyFrameMasked(group, index, this.maskBones, false);
				}
			}

			if (other.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = other.getMayaFrameData((byte) -43);
				if (sequence == null)
				{
					return copy;
				}

				if (null == def)
				{
					def = sequence.definition;
				}

				copy.animateFrame(def, sequence, otherIndex, this.skipFlags, true, true);
			}
			else
			{
				int packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (null == group2)
				{
					return this.animateFrame(model, index, (byte) -33);
				}

				// Other's classic frame is layered through this sequence's mask, with the last
				// argument true. The base layer used false.
				copy.applyFrameMasked(group2, frame2, this.maskBones, true);
			}

			if (flagged && group != null)
			{
				copy.applyFrameMasked(group, index, this.maskBones, false);
			}

			copy.resetBounds();
			return copy;
		}
	}

	/**
	 * Same as getFrame: a frameCache lookup, then a load from Mat4.keyframeArchive, caching only
	 * non-null results.
	 */
	public static AnimationSequence loadFrame(int index)
	{
		AnimationSequence cached = (AnimationSequence) LruCache.lookup(frameCache, index);
		if (null != cached)
		{
			return cached;
		}
		else
		{
			AnimationSequence seq = ColorUtil.openFileLoader(Mat4.keyframeArchive, ColorMode.handler, index, (byte) -112);
			if (null != seq)
			{
				frameCache.put(seq, index);
			}

			return seq;
		}
	}

	/**
	 * Performs the same merge as animateMerged. Each step, shortcut and fallback is repeated with
	 * different guard constants.
	 */
	public ModelData2 animateMergedAlt(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		if (useSimpleMerge && !this.hasMayaData(-1262124675) && !other.hasMayaData(-1262124675))
		{
			return this.animateBlendSimpleInner(model, index, other, otherIndex, -1889275156);
		}
		else
		{
			ModelData2 copy = model.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition def = null;
			if (this.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = this.getMayaFrameData((byte) -110);
				if (sequence == null)
				{
					return copy;
				}

				if (other.hasMayaData(-1262124675) && this.skipFlags == null)
				{
					copy.applyAnimationFrame(sequence, index);
					return copy;
				}

				def = sequence.definition;
				copy.animateFrame(def, sequence, index, this.skipFlags, false, !other.hasMayaData(-1262124675));
			}
			else
			{
				int packed = this.frameIndices[index];
				group = AnimSequence.getModelCached(packed >> 16);
				index = packed & 0xffff;
				if (group == null)
				{
					return other.animateFrame(model, otherIndex, (byte) 12);
				}

				if (!other.hasMayaData(-1262124675) && (this.maskBones == null || -1 == otherIndex))
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				if (null == this.maskBones || otherIndex == -1)
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				flagged = other.hasMayaData(-1262124675);
				if (!flagged)
				{
					copy.applyFrameMasked(group, index, this.maskBones, false);
				}
			}

			if (other.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = other.getMayaFrameData((byte) -10);
				if (sequence == null)
				{
					return copy;
				}

				if (null == def)
				{
					def = sequence.definition;
				}

				copy.animateFrame(def, sequence, otherIndex, this.skipFlags, true, true);
			}
			else
			{
				int packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (null == group2)
				{
					return this.animateFrame(model, index, (byte) -54);
				}

				copy.applyFrameMasked(group2, frame2, this.maskBones, true);
			}

			if (flagged && group != null)
			{
				copy.applyFrameMasked(group, index, this.maskBones, false);
			}

			copy.resetBounds();
			return copy;
		}
	}

	/**
	 * Has the same structure as computeTotalsStatic, with its own stored constants for the
	 * frameCursor test, the defaults and the length scaling.
	 */
	public static void computeTotalsAlt(AnimSequence seq)
	{
		if (seq == null) seq.getFrameState();

		if (seq.frameCursor * 1307269653 == -1)
		{
			if (null == seq.maskBones && seq.skipFlags == null)
			{
				seq.frameCursor = 0;
			}
			else seq.frameCursor = -264155572;
		}

		if (-1503296261 * seq.loopStart == -1)
		{
			if (seq.maskBones == null && null == seq.skipFlags)
			{
				seq.loopStart = 0;
			}
			else seq.loopStart = -760230810;
		}

		if (seq.frameLengths != null)
		{
			seq.totalDuration = 0;

			for (int k = 0; k < seq.frameLengths.length; ++k)
			{
				seq.totalDuration += -1805605933 * seq.frameLengths[k];
			}
		}

	}

	/**
	 * Performs the same merge as animateMerged. Only the guard constants passed to the helpers
	 * differ.
	 */
	public ModelData2 animateMergedThird(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		if (useSimpleMerge && !this.hasMayaData(-1262124675) && !other.hasMayaData(-1262124675))
		{
			return this.animateBlendSimpleInner(model, index, other, otherIndex, -935472434);
		}
		else
		{
			ModelData2 copy = model.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition def = null;
			if (this.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = this.getMayaFrameData((byte) -98);
				if (sequence == null)
				{
					return copy;
				}

				if (other.hasMayaData(-1262124675) && this.skipFlags == null)
				{
					copy.applyAnimationFrame(sequence, index);
					return copy;
				}

				def = sequence.definition;
				copy.animateFrame(def, sequence, index, this.skipFlags, false, !other.hasMayaData(-1262124675));
			}
			else
			{
				int packed = this.frameIndices[index];
				group = AnimSequence.getModelCached(packed >> 16);
				index = packed & 0xffff;
				if (group == null)
				{
					return other.animateFrame(model, otherIndex, (byte) 30);
				}

				if (!other.hasMayaData(-1262124675) && (this.maskBones == null || -1 == otherIndex))
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				if (null == this.maskBones || otherIndex == -1)
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				flagged = other.hasMayaData(-1262124675);
				if (!flagged)
				{
					copy.applyFrameMasked(group, index, this.maskBones, false);
				}
			}

			if (other.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = other.getMayaFrameData((byte) -79);
				if (sequence == null)
				{
					return copy;
				}

				if (null == def)
				{
					def = sequence.definition;
				}

				copy.animateFrame(def, sequence, otherIndex, this.skipFlags, true, true);
			}
			else
			{
				int packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (null == group2)
				{
					return this.animateFrame(model, index, (byte) 5);
				}

				copy.applyFrameMasked(group2, frame2, this.maskBones, true);
			}

			if (flagged && group != null)
			{
				copy.applyFrameMasked(group, index, this.maskBones, false);
			}

			copy.resetBounds();
			return copy;
		}
	}

	/**
	 * Unguarded form of animateBlendSimpleInner. A missing first group yields other's frame, a
	 * missing second group yields this frame alone, and two loaded groups are blended through
	 * maskBones.
	 */
	ModelData2 animateDual(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		int packed = this.frameIndices[index];
		FileGroup group = AnimSequence.getModelCached(packed >> 16);
		int frameIdx = packed & 0xffff;
		if (group == null)
		{
			return other.animateFrame(model, otherIndex, (byte) 14);
		}
		else
		{
			int otherPacked = other.frameIndices[otherIndex];
			FileGroup group2 = AnimSequence.getModelCached(otherPacked >> 16);
			int frame2 = otherPacked & 0xffff;
			if (group2 == null)
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 54));
				copy.applyFrame2(group, frameIdx);
				return copy;
			}
			else
			{
				// The flag is true only when neither frame has its flag set, as in
				// animateBlendSimpleInner.
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 99) & !group2.isFlagSetChecked(frame2, (byte) 83));
				copy.blendFrames(group, frameIdx, group2, frame2, this.maskBones);
				return copy;
			}
		}
	}

	/**
	 * Unguarded form of animateWithMask. The secondary frame at the same index is added when it
	 * loads and its low half is not 65535.
	 */
	public ModelData2 animateMasked(ModelData2 model, int index)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int frameIdx = packed & 0xffff;
			if (null == group)
			{
				return model.copyModel2(true);
			}

			FileGroup group2 = null;
			int frame2 = 0;
			if (null != this.secondaryFrames && index < this.secondaryFrames.length)
			{
				int packed2 = this.secondaryFrames[index];
				group2 = AnimSequence.getModelCached(packed2 >> 16);
				frame2 = packed2 & 0xffff;
			}

			if (null != group2 && frame2 != 65535)
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 127) & !group2.isFlagSetChecked(frame2, (byte) 36));
				copy.applyFrame2(group, frameIdx);
				copy.applyFrame2(group2, frame2);
				return copy;
			}
			else
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(frameIdx, (byte) 96));
				copy.applyFrame2(group, frameIdx);
				return copy;
			}
		}
		else
		{
			return this.animateFrame(model, index, (byte) 20);
		}
	}

	/**
	 * Tests the sign of mayaAnimId through a constant other than the one hasMayaData uses.
	 */
	public boolean hasMayaFrame()
	{
		return this.mayaAnimId * 1518068725 >= 0;
	}

	/**
	 * Counts frameIndices entries instead of frameLengths entries as getDuration does. Opcode 1
	 * gives both arrays the same length, so the two agree for decoded classic sequences.
	 */
	@Override
	public int getNumFrames()
	{
		if (this.isMayaAnim())
		{
			return getFrameCount();
		}
		else
		{
			return this.frameIndices != null ? this.frameIndices.length : 1;
		}
	}

	/**
	 * Performs the same layered merge as animateMerged, with identical fallbacks and the deferred
	 * base layer for a keyframe overlay.
	 */
	public ModelData2 animateBlendMasked(ModelData2 model, int index, AnimSequence other, int otherIndex)
	{
		if (useSimpleMerge && !this.hasMayaData(-1262124675) && !other.hasMayaData(-1262124675))
		{
			return this.animateBlendSimpleInner(model, index, other, otherIndex, -641695588);
		}
		else
		{
			ModelData2 copy = model.copyModel2(false);
			boolean flagged = false;
			FileGroup group = null;
			AnimationDefinition def = null;
			if (this.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = this.getMayaFrameData((byte) -48);
				if (sequence == null)
				{
					return copy;
				}

				if (other.hasMayaData(-1262124675) && this.skipFlags == null)
				{
					copy.applyAnimationFrame(sequence, index);
					return copy;
				}

				def = sequence.definition;
				copy.animateFrame(def, sequence, index, this.skipFlags, false, !other.hasMayaData(-1262124675));
			}
			else
			{
				int packed = this.frameIndices[index];
				group = AnimSequence.getModelCached(packed >> 16);
				index = packed & 0xffff;
				if (group == null)
				{
					return other.animateFrame(model, otherIndex, (byte) -16);
				}

				if (!other.hasMayaData(-1262124675) && (this.maskBones == null || -1 == otherIndex))
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				if (null == this.maskBones || otherIndex == -1)
				{
					copy.applyFrame2(group, index);
					return copy;
				}

				flagged = other.hasMayaData(-1262124675);
				if (!flagged)
				{
					copy.applyFrameMasked(group, index, this.maskBones, false);
				}
			}

			if (other.hasMayaData(-1262124675))
			{
				AnimationSequence sequence = other.getMayaFrameData((byte) -8);
				if (sequence == null)
				{
					return copy;
				}

				if (null == def)
				{
					def = sequence.definition;
				}

				copy.animateFrame(def, sequence, otherIndex, this.skipFlags, true, true);
			}
			else
			{
				int packed = other.frameIndices[otherIndex];
				FileGroup group2 = AnimSequence.getModelCached(packed >> 16);
				int frame2 = packed & 0xffff;
				if (null == group2)
				{
					return this.animateFrame(model, index, (byte) -87);
				}

				copy.applyFrameMasked(group2, frame2, this.maskBones, true);
			}

			if (flagged && group != null)
			{
				copy.applyFrameMasked(group, index, this.maskBones, false);
			}

			copy.resetBounds();
			return copy;
		}
	}

	@Override
	public int[] getFrameLengths()
	{
		// Returns the internal array itself, not a copy. Changes made by a caller alter the cached
		// sequence that every user of this id shares.
		return frameLengths;
	}

	/**
	 * Poses seq at index. It works like animateFrame but copies through ModelData2.duplicate and
	 * copyWith. In the interpolating branch, the frame after the last one is always -1, so the
	 * last frame never blends toward another regardless of noLoopIds, frameStep or the wrap flag.
	 */
	public static ModelData2 animateFallback(AnimSequence seq, ModelData2 model, int index, int rotation)
	{
		if (seq == null)
			return seq.animateNoMaya(model, index, index);


		if (index >= 0 || seq.isMayaAnim())
		{
			if (index < 0)
			{
				index = (index ^ Integer.MIN_VALUE) & 0xffff;
			}

			int idx = index;
			ModelData2 out = model;
			// The local guard is below the threshold, so the throws in this branch are not
			// reached.
			int guard = -1310667162;

			try
			{
				ModelData2 result;
				if (!seq.hasMayaData(-1262124675))
				{
					int packed = seq.frameIndices[idx];
					FileGroup group = AnimSequence.getModelCached(packed >> 16);
					int groupFrame = packed & 0xffff;
					if (null == group)
					{
						if (guard >= -1245078073)
						{
							throw new IllegalStateException();
						}

						result = ModelData2.duplicate(out, true);
					}
					else
					{
						boolean copyFlag;
						if (!group.isFlagSetChecked(groupFrame, (byte) 125))
						{
							if (guard >= -1245078073)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = ModelData2.duplicate(out, copyFlag);
						copy.applyFrame2(group, groupFrame);
						result = copy;
					}
				}
				else
				{
					AnimationSequence sequence = AnimSequence.getFrame(seq.mayaAnimId * -1276980385);
					if (null == sequence)
					{
						result = ModelData2.duplicate(out, true);
					}
					else
					{
						ModelData2 copy = ModelData2.duplicate(out, !sequence.isFlagSet((byte) 33));
						copy.applyAnimationFrame(sequence, idx);
						result = copy;
					}
				}

				return result;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "ij.au(" + ')');
			}
		}
		else
		{
			int unpacked = index ^ Integer.MIN_VALUE;
			int progress = unpacked >> 16 & 0x3fff;
			int frameIdx = unpacked & 0xffff;
			int nextFrame = frameIdx + 1;
			// No looping here: the last frame gets nextFrame -1, and the check below then skips
			// the neighbour lookup.
			if (nextFrame >= seq.frameIndices.length)
			{
				nextFrame = -1;
			}

			int packed = seq.frameIndices[frameIdx];
			FileGroup group = BaseStore.gameClient.getFrameGroup(packed >> 16);
			int groupFrame = packed & 0xffff;
			FileGroup nextGroup = null;
			int nextGroupFrame = -1;
			if (nextFrame != -1)
			{
				int nextPacked = seq.frameIndices[nextFrame];
				nextGroup = BaseStore.gameClient.getFrameGroup(nextPacked >> 16);
				nextGroupFrame = nextPacked & 0xffff;
			}

			if (group == null)
			{
				return model.copyWith(true);
			}
			else
			{
				// As in animateFrame, the current frame's hasSpecial decides the copy flag, and
				// the frame's length goes to animateFrames.
				ModelData2 copy = model.copyWith(!group.entries[groupFrame].hasSpecial);
				copy.animateFrames(group, groupFrame, nextGroup, nextGroupFrame, progress, seq.frameLengths[frameIdx]);
				return copy;
			}
		}
	}

	public boolean isMayaPositive()
	{
		// Same test as hasMayaData, without a guard: whether the keyframe id reads non-negative.
		return this.mayaAnimId * -1276980385 >= 0;
	}

	/**
	 * Same formula as computeFrameCount: cycleOffset minus frameCountOffset, each through its
	 * constant.
	 */
	public int computeFrameCountAlt()
	{
		return 1648101563 * this.cycleOffset - 741903671 * this.frameCountOffset;
	}

	/**
	 * Deletes the character after the cursor (twin of TextEditor.deleteNextCharOf). Nothing happens
	 * when a selection was deleted instead or the cursor is at or past the end of the text.
	 */
	public static void advanceCursor(TextEditor editor)
	{
		if (editor == null) editor.findWordBoundsBeta();

		// deleteSelection reports whether it removed a selection. If it did, that removal is the
		// whole edit.
		if (TextEditor.deleteSelection(editor, -525350967))
		{
			return;
		}
		// The cursor position is read through its constant and compared with the buffer's total
		// cell count, so a cursor at or past the end returns early.
		if (2100154115 * editor.cursorLine >= editor.buffer.cellTotalCount((byte) 91))
		{
			return;
		}
		// removeCharAt returns the position used next. Setting both cursor ends to it collapses
		// any selection at that point, and listeners are notified before the cursor moves.
		int lineEnd = editor.buffer.removeCharAt(editor.cursorLine * 2100154115, -737094053);
		TextEditor.notifyChange(editor, -787435346);
		editor.setCursor(lineEnd, lineEnd, -531214027);
	}

	public int getTotalFrames()
	{
		// Same result as computeFrameCount.
		return 1648101563 * this.cycleOffset - 741903671 * this.frameCountOffset;
	}

	@Override
	public int getId()
	{
		return this.seqId;
	}

	public int getTotalFramesAlt()
	{
		return 1648101563 * this.cycleOffset - 1609308920 * this.frameCountOffset;
	}

	/**
	 * Unguarded form of getFrameStatus: 0 loaded, 1 present but not loaded, 2 absent or classic.
	 */
	int getFrameState()
	{
		if (this.hasMayaData(-1262124675))
		{
			AnimationSequence sequence = UrlConnector.fetchCached(this.mayaAnimId * -1276980385, 1302388696);
			return sequence == null ? 2 : (sequence.isLoaded(1017036117) ? 0 : 1);
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Identical to getFrameState apart from the constants passed to fetchCached and isLoaded.
	 */
	int getFrameStateAlt()
	{
		if (this.hasMayaData(-1262124675))
		{
			AnimationSequence sequence = UrlConnector.fetchCached(this.mayaAnimId * -1276980385, 1607502522);
			return sequence == null ? 2 : (sequence.isLoaded(1204144880) ? 0 : 1);
		}
		else
		{
			return 2;
		}
	}

	/**
	 * Has the same structure as computeDerived, with its own stored constants for the loopStart
	 * test, the defaults and the summation.
	 */
	void computeDerivedMaya()
	{
		if (this.frameCursor * -957102913 == -1)
		{
			if (null == this.maskBones && this.skipFlags == null)
			{
				this.frameCursor = 0;
			}
			else this.frameCursor = 441669246;
		}

		if (-778960996 * this.loopStart == -1)
		{
			if (this.maskBones == null && null == this.skipFlags)
			{
				this.loopStart = 0;
			}
			else this.loopStart = 1662780054;
		}

		if (this.frameLengths != null)
		{
			this.totalDuration = 0;

			for (int k = 0; k < this.frameLengths.length; ++k)
			{
				this.totalDuration += -637629754 * this.frameLengths[k];
			}
		}

	}

	/**
	 * Unguarded form of getMayaFrameData: the AnimationSequence from getFrame, or null for a
	 * classic sequence.
	 */
	AnimationSequence getMayaFrameAlt()
	{
		return this.hasMayaData(-1262124675) ? AnimSequence.getFrame(this.mayaAnimId * -1276980385) : null;
	}

	public static int computeOffset(SequenceState state, int index, Drawable drawable)
	{
		// Forwards state, index and drawable unchanged to MathUtil.calculate and returns its
		// result.
		return MathUtil.calculate(state, index, drawable, -30338501);
	}

	/**
	 * Reports whether the first frame's data is ready, with the same rule as hasFrames. Calling it
	 * can load the first classic group into modelCache.
	 */
	public boolean isSingleFrame()
	{
		if (this.hasMayaData(-1262124675))
		{
			return this.getFrameStatus(493675427) == 0;
		}
		else
		{
			return AnimSequence.getModelCached(this.frameIndices[0] >> 16) != null;
		}
	}

	/**
	 * Same readiness rule as isSingleFrame, with a different status guard.
	 */
	public boolean isSingleFrameAlt()
	{
		if (this.hasMayaData(-1262124675))
		{
			return this.getFrameStatus(-2000541180) == 0;
		}
		else
		{
			return AnimSequence.getModelCached(this.frameIndices[0] >> 16) != null;
		}
	}

	public Model getFrameModel(ModelData2 model, int index)
	{
		// Implements the interface frame lookup through animateFrame, so packed negative indices
		// are interpolated here.
		return this.animateFrame(model, index, (byte) 31);
	}

	/**
	 * Poses this sequence at index inside a quarter-turn wrapper picked by rotation & 3. Turn 1
	 * runs rotateNinety before the frame and invertPhase after it, turn 3 runs them the other way
	 * round, turn 2 flips on both sides, and turn 0 adds nothing.
	 */
	ModelData2 animateRotated2(ModelData2 model, int index, int rotation)
	{
		if (!this.hasMayaData(-1262124675))
		{
			int packed = this.frameIndices[index];
			FileGroup group = AnimSequence.getModelCached(packed >> 16);
			int groupFrame = packed & 0xffff;
			if (group == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!group.isFlagSetChecked(groupFrame, (byte) 99));
				int orientation = rotation & 3;
				if (1 == orientation)
				{
					copy.rotateNinety();
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					Placement.invertPhase(copy);
				}

				copy.applyFrame2(group, groupFrame);
				if (1 == orientation)
				{
					Placement.invertPhase(copy);
				}
				else if (2 == orientation)
				{
					copy.flipHorizontally();
				}
				else if (orientation == 3)
				{
					copy.rotateNinety();
				}

				return copy;
			}
		}
		else
		{
			AnimationSequence sequence = AnimSequence.getFrame(this.mayaAnimId * -1276980385);
			if (sequence == null)
			{
				return model.copyModel2(true);
			}
			else
			{
				ModelData2 copy = model.copyModel2(!sequence.isFlagSet((byte) 13));
				int orientation = rotation & 3;
				if (orientation == 1)
				{
					copy.rotateNinety();
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					Placement.invertPhase(copy);
				}

				copy.applyAnimationFrame(sequence, index);
				if (orientation == 1)
				{
					Placement.invertPhase(copy);
				}
				else if (orientation == 2)
				{
					copy.flipHorizontally();
				}
				else if (3 == orientation)
				{
					copy.rotateNinety();
				}

				return copy;
			}
		}
	}

	public static double sin(int x, int y)
	{
		try
		{
			// The 0x7ff mask keeps 11 bits, so x wraps every 2048 steps: x = 2053 reads entry 5.
			// Dividing by 65536.0 turns a fixed-point entry with 16 fraction bits into a double.
			return (double) MathTables.sinTable[x & 0x7ff] / 65536.0D;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "ij.at(" + ')');
		}
	}

	@Override
	public int getRestartMode()
	{
		// Reads restartMode back through the constant that pairs with the multiplier used by
		// opcode 11 and setRestartMode.
		return restartMode * 500891711;
	}

	public ModelData2 animateDefault(ModelData2 model, int index)
	{
		// Forwards to animateFallback with a fixed rotation argument, so behaviour is the same as
		// calling it directly.
		return animateFallback(this, model, index, -1310667162);
	}

	/**
	 * Has the two-branch layout of animateRotated. A non-negative index, or isSingleFrameAlt
	 * returning true, takes the direct branch, which first reduces a negative index to 16 bits.
	 * Otherwise the index is unpacked into progress and frame, and the neighbour is resolved
	 * through BaseStore.gameClient. Each branch wraps the frame step in turn-specific calls
	 * selected by rotation & 3.
	 */
	ModelData2 animateRotatedNoCache(ModelData2 model, int index, int rotation, byte flag)
	{
		if (index >= 0 || this.isSingleFrameAlt())
		{
			if (index < 0)
			{
				index = (index ^ Integer.MIN_VALUE) & 0xffff;
			}

			int turn = rotation;
			int frameIdx = index;
			ModelData2 source = model;
			AnimSequence self = this;

			try
			{
				ModelData2 result;
				if (!self.hasMayaData(-1262124675))
				{
					if (64 == 4)
					{
						throw new IllegalStateException();
					}

					int packed = self.frameLengths[frameIdx];
					FileGroup group = AnimSequence.getModelCached(packed >> 16);
					int groupFrame = packed & 0xffff;
					if (group == null)
					{
						result = source.copyModelAlt(true);
					}
					else
					{
						boolean copyFlag;
						if (!group.isFlagSetChecked(groupFrame, (byte) 103))
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyUsingThirdBuffer(copyFlag);
						int orientation = turn & 3;
						if (1 == orientation)
						{
							copy.calculateBoundsCylinder();
						}
						else if (orientation == 2)
						{
							copy.flipHorizontally();
						}
						else if (3 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}

						copy.applyFrame2(group, groupFrame);
						if (1 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}
						else if (2 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.calculateBoundsCylinder();
						}
						else if (orientation == 3)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.invalidateCache();
						}

						result = copy;
					}
				}
				else
				{
					AnimationSequence sequence = AnimSequence.getFrame(self.weight * -1276980385);
					if (sequence == null)
					{
						if (64 == 4)
						{
							throw new IllegalStateException();
						}

						result = source.copyUsingBuffer(true);
					}
					else
					{
						boolean copyFlag;
						if (!sequence.isFlagSet((byte) -82))
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = source.copyUsingOtherBuffer(copyFlag);
						int orientation = turn & 3;
						if (orientation == 1)
						{
							copy.rotateQuarterTurn();
						}
						else if (orientation == 2)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.computeBoundsCylinder();
						}
						else if (3 == orientation)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}

						copy.applyAnimationAlpha(sequence, frameIdx);
						if (orientation == 1)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							Placement.invertPhase(copy);
						}
						else if (orientation == 2)
						{
							if (64 == 4)
							{
								throw new IllegalStateException();
							}

							copy.computeBounds2();
						}
						else if (3 == orientation)
						{
							copy.invalidateCache();
						}

						result = copy;
					}
				}

				return result;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "ij.al(" + ')');
			}
		}
		else
		{
			int unpacked = index ^ Integer.MIN_VALUE;
			int progress = unpacked >> 16 & 0x3fff;
			int frameIdx = unpacked & 0xffff;
			int nextFrame = frameIdx + 1;
			if (nextFrame >= this.frameLengths.length)
			{
				if (noLoopIds.contains(this.frameStep))
				{
					nextFrame = -1;
				}
				else nextFrame -= this.loopLength * -1618965207;
			}

			int packed = this.frameLengths[frameIdx];
			FileGroup group = BaseStore.gameClient.getFrameGroup(packed >> 16);
			int groupFrame = packed & 0xffff;
			FileGroup nextGroup = null;
			int nextGroupFrame = -1;
			// The neighbour lookup happens only for an in-range index; otherwise nextGroup stays
			// null and nextGroupFrame stays -1.
			if (nextFrame >= 0 && nextFrame < this.frameLengths.length)
			{
				int nextPacked = this.frameLengths[nextFrame];
				nextGroup = BaseStore.gameClient.getFrameGroup(nextPacked >> 16);
				nextGroupFrame = nextPacked & 0xffff;
			}

			if (group == null)
			{
				return model.copyModel(true);
			}
			else
			{
				ModelData2 copy = model.copyWith(!group.entries[groupFrame].hasSpecial);
				int orientation = rotation & 3;
				if (orientation == 1)
				{
					copy.rotateY270Ccw();
				}
				else if (orientation == 2)
				{
					copy.rotateY90Ccw();
				}
				else if (orientation == 3)
				{
					copy.rotateY270Ccw();
				}

				copy.animateFrames(group, groupFrame, nextGroup, nextGroupFrame, progress, this.frameIndices[frameIdx]);
				if (orientation == 1)
				{
					copy.rotateY90Ccw();
				}
				else if (orientation == 2)
				{
					copy.rotateY180Ccw();
				}
				else if (orientation == 3)
				{
					copy.rotateY90Ccw();
				}

				return copy;
			}
		}
	}

	/**
	 * Has the two-branch layout of animateFallback. A non-negative index, or isSingleFrame
	 * returning true, poses one frame through ModelData2.duplicate. Otherwise the packed index is
	 * unpacked, the frame after the last one is -1, and the neighbour comes from
	 * BaseStore.gameClient.
	 */
	ModelData2 animateNoMaya(ModelData2 model, int index, int rotation)
	{
		if (index >= 0 || this.isSingleFrame())
		{
			if (index < 0)
			{
				index = (index ^ Integer.MIN_VALUE) & 0xffff;
			}

			int idx = index;
			ModelData2 source = model;
			AnimSequence self = this;
			int guard = -1310667162;

			try
			{
				ModelData2 result;
				if (!self.hasMayaData(-1262124675))
				{
					int packed = self.frameLengths[idx];
					FileGroup group = AnimSequence.getModelCached(packed >> 16);
					int groupFrame = packed & 0xffff;
					if (group == null)
					{
						if (guard >= -1245078073)
						{
							throw new IllegalStateException();
						}

						result = ModelData2.duplicate(source, true);
					}
					else
					{
						boolean copyFlag;
						if (!group.isFlagSetChecked(groupFrame, (byte) 125))
						{
							if (guard >= -1245078073)
							{
								throw new IllegalStateException();
							}

							copyFlag = true;
						}
						else
						{
							copyFlag = false;
						}

						ModelData2 copy = ModelData2.duplicate(source, copyFlag);
						copy.applyFrame(group, groupFrame);
						result = copy;
					}
				}
				else
				{
					AnimationSequence sequence = AnimSequence.getFrame(self.bound * -1276980385);
					if (null == sequence)
					{
						result = ModelData2.duplicate(source, true);
					}
					else
					{
						ModelData2 copy = ModelData2.duplicate(source, !sequence.isFlagSet((byte) 33));
						copy.applyAnimTransform(sequence, idx);
						result = copy;
					}
				}

				return result;
			}
			catch (RuntimeException e)
			{
				throw ErrorWrapper.wrap(e, "ij.au(" + ')');
			}
		}
		else
		{
			int unpacked = index ^ Integer.MIN_VALUE;
			int progress = unpacked >> 16 & 0x3fff;
			int frameIdx = unpacked & 0xffff;
			int nextFrame = frameIdx + 1;
			// As in animateFallback, there is no looping: running past the end leaves no neighbour
			// to blend toward.
			if (nextFrame >= this.frameLengths.length)
			{
				nextFrame = -1;
			}

			int packed = this.frameLengths[frameIdx];
			FileGroup group = BaseStore.gameClient.getFrameGroup(packed >> 16);
			int groupFrame = packed & 0xffff;
			FileGroup nextGroup = null;
			int nextGroupFrame = -1;
			if (nextFrame != -1)
			{
				int nextPacked = this.frameLengths[nextFrame];
				nextGroup = BaseStore.gameClient.getFrameGroup(nextPacked >> 16);
				nextGroupFrame = nextPacked & 0xffff;
			}

			if (group == null)
			{
				return model.copyWithBuffer(true);
			}
			else
			{
				ModelData2 copy = model.copyUsingOtherBuffer(!group.entries[groupFrame].hasSpecial);
				copy.animateFrames(group, groupFrame, nextGroup, nextGroupFrame, progress, this.frameLengths[frameIdx]);
				return copy;
			}
		}
	}
}
