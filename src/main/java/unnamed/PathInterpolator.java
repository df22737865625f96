/*
 * Moves a Coordinate from a start point to an end point over a time window, blending the angle
 * offset along the shorter way round. The setup overrides copy a start coordinate and the step's
 * buffer as the two endpoints, set elapsed from cycle - 1 and set endTime from DURATION plus
 * step.count. The query overrides then write the blended position into a target and return true
 * once the end is reached, so a setup call must come first. The shift overrides move both
 * endpoints by the same delta, so a move in progress is translated without changing its shape.
 */
package unnamed;

public class PathInterpolator extends ModelBuilder2 {

	final Coordinate startPoint = new Coordinate();
	final Coordinate endPoint = new Coordinate();
	int elapsed;
	int endTime;
	final static int DURATION = client.durationBase * 1559933197 + 1194773145;

	@Override
	boolean testRegion(Coordinate target, int cycle, int check, int extra) {
		// Once elapsed has reached endTime, the target snaps to endPoint and reports done. This
		// also keeps normalize from dividing by a zero or negative window.
		if (this.elapsed * -321872719 >= this.endTime * 1078397815) {
			target.copyFromShort(this.endPoint);
			return true;
		} else {
			// Adds FrameLimiter's sub-tick fraction to cycle so motion is smooth between ticks.
			// For example, with elapsed reading 10, endTime reading 20, cycle 14 and a fraction of
			// 0.5, t = 4.5 / 10 = 0.45.
			float t = normalize((float) cycle + (float) FrameLimiter.tickFraction, this.elapsed * -321872719, this.endTime * 1078397815);
			lerpState(this.startPoint, this.endPoint, t, target);
			// Completion is judged on the unclamped t, although lerpState clamps its own copy.
			return t >= 1.0F;
		}
	}

	@Override
	void setOffsetY(int dx, int dy) {
		this.startPoint.addPosition(dx, dy, (short)27641);
		this.endPoint.addPosition(dx, dy, (short)30932);
	}

	@Override
	void applyRange(int dx, int dy, int check) {
		try {
			this.startPoint.addPosition(dx, dy, (short)16452);
			this.endPoint.addPosition(dx, dy, (short)30998);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.ac(" + ')');
		}
	}

	@Override
	void fillRegion(Coordinate start, BufferHolder step, int cycle, int check) {
		try {
			this.startPoint.copyFrom(start, (short)8585);
			this.endPoint.copyFrom(step.buffer, (short)14371);
			this.elapsed = 739257425 * (cycle - 1);
			this.endTime = DURATION * -1121242211 + step.count * 1731391045;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tt.aw(" + ')');
		}
	}

	@Override
	void applyFilter(Coordinate start, BufferHolder step, int cycle) {
		this.startPoint.copyFrom(start, (short)11307);
		this.endPoint.copyFrom(step.buffer, (short)28446);
		this.elapsed = 739257425 * (cycle - 1);
		this.endTime = DURATION * -1121242211 + step.count * 1731391045;
	}

	@Override
	void applyShading(Coordinate start, BufferHolder step, int cycle) {
		this.startPoint.copyFrom(start, (short)10852);
		this.endPoint.copyFrom(step.buffer, (short)24478);
		this.elapsed = 739257425 * (cycle - 1);
		this.endTime = DURATION * -1121242211 + step.count * 1731391045;
	}

	public static void lerpState(Coordinate from, Coordinate to, float t, Coordinate out) {
		// Clamps t to [0, 1] so times outside the window give the start or end point instead of
		// extrapolating.
		if (t < 0.0F) {
			t = 0.0F;
		}

		if (t > 1.0F) {
			t = 1.0F;
		}

		// Each axis difference is scaled by t and truncated to int. For example, x values of 100
		// and 200 with t 0.25 give stepX 25 and a result of 125.
		int dx = to.x * 1103380165 - from.x * 1103380165;
		int dy = to.y * -161970543 - from.y * -161970543;
		int stepX = (int) ((float) dx * t);
		int stepY = (int) ((float) dy * t);
		out.x = (from.x * 1103380165 + stepX) * 712151053;
		out.y = (from.y * -161970543 + stepY) * -2032928143;
		// The & 2047 folds the difference into 0..2047. For example, going from 2000 to 100 gives
		// -1900, which masks to 148. That is below 1024, so it is kept, and at t = 1 the result is
		// (2000 + 148) & 2047 = 100.
		int deltaAngle = to.offset * 315892635 - from.offset * 315892635 & 2047;
		// turn the shorter way round the 2048-unit circle
		if (deltaAngle > 1024) {
			deltaAngle = -(2048 - deltaAngle);
		}

		// The angle is masked again so it stays within one turn of 2048 units.
		out.offset = (from.offset * 315892635 + (int) ((float) deltaAngle * t) & 2047) * 970623635;
	}

	public static float normalize(float value, int start, int end) {
		// Gives 0 at start and 1 at end, with values outside [0, 1] beyond those points. When end
		// equals start, float division gives infinity or NaN instead of throwing.
		return (value - (float) start) / (float) (end - start);
	}

	public static int getRawValue(HexKey key) {
		return key.idHash;
	}

	@Override
	void applyOverlay(Coordinate start, BufferHolder step, int cycle) {
		this.startPoint.copyFrom(start, (short)24588);
		this.endPoint.copyFrom(step.buffer, (short)6560);
		this.elapsed = 739257425 * (cycle - 1);
		this.endTime = DURATION * -1121242211 + step.count * 1731391045;
	}

	@Override
	boolean checkPoint(Coordinate target, int step, int check) {
		if (-321872719 * this.elapsed >= this.endTime * 1078397815) {
			target.copyFrom(this.endPoint, (short)23446);
			return true;
		} else {
			float progress = Preferences2.interpolate(step, this.elapsed * -321872719, this.endTime * 1078397815, 387159712);
			Coordinate from = this.startPoint;
			Coordinate to = this.endPoint;
			// The position uses the clamped t, but the unclamped progress is returned, so any
			// value past 1 still reports completion.
			float t = Math.max(0.0F, Math.min(progress, 1.0F));
			int dx = to.getX(2136285697) - from.getX(2136285697);
			int dy = to.getY(-972489660) - from.getY(-1102983197);
			target.setPosition(from.getX(2136285697) + (int) (t * (float) dx), from.getY(-1809926474) + (int) ((float) dy * t), -658259114);
			// The offset difference from AngleEntry.angleDelta is scaled by t and added to the
			// start offset.
			int angleStep = (int) (t * (float) AngleEntry.angleDelta(Coordinate.getOffsetOf(from, 1601618621), Coordinate.getOffsetOf(to, 1384585760), (byte) -57));
			target.setOffset(Coordinate.getOffsetOf(from, -1264335238) + angleStep, 2010709381);
			return progress >= 1.0F;
		}
	}

	@Override
	boolean checkBounds(Coordinate target, int step, int check) {
		// Same computation as checkPoint, reading the endpoints left by the last setup override.
		if (-321872719 * this.elapsed >= this.endTime * 1078397815) {
			target.copyFrom(this.endPoint, (short)1251);
			return true;
		} else {
			float progress = Preferences2.interpolate(step, this.elapsed * -321872719, this.endTime * 1078397815, 387159712);
			Coordinate from = this.startPoint;
			Coordinate to = this.endPoint;
			float t = Math.max(0.0F, Math.min(progress, 1.0F));
			int dx = to.getX(2136285697) - from.getX(2136285697);
			int dy = to.getY(-1549813904) - from.getY(-1123273080);
			target.setPosition(from.getX(2136285697) + (int) (t * (float) dx), from.getY(-1785142376) + (int) ((float) dy * t), -962101345);
			int angleStep = (int) (t * (float) AngleEntry.angleDelta(Coordinate.getOffsetOf(from, 1432617522), Coordinate.getOffsetOf(to, -834553039), (byte) -6));
			target.setOffset(Coordinate.getOffsetOf(from, 1969145670) + angleStep, 2084322060);
			return progress >= 1.0F;
		}
	}

	@Override
	void setScale(int dx, int dy) {
		this.startPoint.addPosition(dx, dy, (short)25518);
		this.endPoint.addPosition(dx, dy, (short)14052);
	}

	@Override
	void setLevel(int dx, int dy) {
		this.startPoint.addPosition(dx, dy, (short)20649);
		this.endPoint.addPosition(dx, dy, (short)12241);
	}

	public static void updateFacing(AmbientSound sound, int target, int duration, Easing easing) {
		// A fade is restarted only when a secondary sound exists and the target actually changes,
		// so repeated calls with the same target leave the timing alone.
		if(null != sound.secondarySound && target != sound.secondarySound.targetValue) {
			// The new fade starts from the current blended value, so a change made mid-fade
			// continues from where the sound is now.
			sound.secondarySound.startValue = sound.secondarySound.currentValue();
			sound.secondarySound.startTime = Base37Codec.nextTimestamp(-1682751225);
			int distance = Math.abs(sound.secondarySound.startValue - target);
			int range = Dispatcher.preferences.getRange((byte)1);
			int fadeTime;
			// shorter changes get a proportionally shorter fade
			if(distance >= range) {
				fadeTime = duration;
			} else {
				// For example, distance 30, range 120 and duration 400 give 400 * 0.25 = 100. A
				// range of 0 always takes the full duration, because distance is never negative.
				fadeTime = (int)((float)duration * ((float)distance / (float)range));
			}

			sound.secondarySound.duration = fadeTime;
			sound.secondarySound.targetValue = target;
			sound.secondarySound.curve = easing;
		}
	}

	@Override
	void setOffsetX(int dx, int dy) {
		this.startPoint.addPosition(dx, dy, (short)27925);
		this.endPoint.addPosition(dx, dy, (short)23537);
	}

	PathInterpolator() {
		this.elapsed = 0;
		this.endTime = 0;
	}

	public static void logClientError(String message, Throwable error, int check) {
		Throwable cause = error;
		// A WrappedException with an empty message is unwrapped to its cause, so the log and the
		// callbacks see the underlying error.
		if(error instanceof WrappedException && "".equals(error.getMessage())) {
			cause = error.getCause();
		}

		if(message == null) {
			client.logger.error("Client error", cause);
		} else {
			client.logger.error("Client error: {}", message, cause);
		}

		// The callbacks receive the message even when it is null, along with the same cause that
		// was logged.
		BaseStore.gameClient.getCallbacks().error(message, cause);
	}

}
