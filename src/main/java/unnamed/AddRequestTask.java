/*
 * Moves queued jingle requests from PendingList's pending queue into its active list, and gives
 * each one an owning MidiSynthesizer taken from PendingList.synthesizers. The selection scan walks
 * the synthesizer list in order and keeps the entry whose requestCount, multiplied by a factor,
 * compares lowest. A later synthesizer also takes over when its volume is 0 and isPlaying reports
 * true. The chosen synthesizer's requestCount is then adjusted, and if it is silent and playing it
 * is reset before reuse. execute and executeAll both pick owners through pollNextReadyRequest, and
 * updateActorSequences separately advances one actor's animations for a tick.
 */
package unnamed;

import java.util.ArrayList;

public class AddRequestTask extends Task {
	static final int batchSize = 32;

	public static final int priorityLimit = 21;

	// picks the synthesizer with the lowest request count, or one that passes the idle check
	MidiSynthesizer pollNextRequest() {
		// Starts as null so the first non-null synthesizer is always taken; null is returned when
		// the list holds no non-null entry.
		MidiSynthesizer nextAsset = null;

		for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
			// Example: read counts 3, 1, 2 pick the second entry, but if the third is silent and
			// playing it replaces the pick, so list order matters.
			if (asset != null && (nextAsset == null
					|| nextAsset.requestCount * -1703331115 > asset.requestCount * -1703331115
					|| asset.getVolume(-707345293) == 0
							&& MidiSynthesizer.isPlaying(asset, (byte) -2))) {
				nextAsset = asset;
			}
		}

		if (nextAsset != null) {
			// Records the new assignment on the synthesizer itself; ClearRequestTask subtracts the
			// negated constant, reversing this step when the request is cleared.
			nextAsset.requestCount -= 2025050499;

			// A silent synthesizer that is still playing is cleaned before reuse: reset, patches
			// unlinked, then volume applied from controller value 0, in that order.
			if (nextAsset.getVolume(-707345293) == 0
					&& MidiSynthesizer.isPlaying(nextAsset, (byte) 45)) {
				MidiSynthesizer.resetSynth(nextAsset, -1387583930);
				nextAsset.unlinkAllPatches(1976326304);
				nextAsset.applyVolumeFromController(0, -748298519);
			}
		}

		return nextAsset;
	}

	/**
	 * Drains the pending queue front to back and returns true once it is empty; it throws
	 * IllegalStateException on any pass where check is not 40, so callers must pass 40.
	 */
	@Override
	public boolean execute(byte check) {
		try {
			while (!PendingList.pendingRequests.isEmpty()) {
				if (check != 40) {
					throw new IllegalStateException();
				}

				// Peek rather than pop keeps the head queued while its owner is chosen; pop runs
				// only after the add, so the request is always in at least one of the two
				// collections.
				JingleRequest request = (JingleRequest) PendingList.pendingRequests.peek();
				if (null == request) {
					if (check != 40) {
						throw new IllegalStateException();
					}

					// Null entries are dropped without touching any synthesizer.
					PendingList.pendingRequests.pop();
					continue;
				}

				// Owner stays null when no synthesizer exists, and StartSongTask skips ownerless
				// requests.
				request.owner = pollNextReadyRequest(this, 1021257879);

				PendingList.activeRequests.add(request);
				PendingList.pendingRequests.pop();
			}

			return true;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "sx.af(" + ')');
		}
	}

	/**
	 * Same drain as execute, without the check argument.
	 */
	@Override
	public boolean executeAll() {
		while (!PendingList.pendingRequests.isEmpty()) {
			JingleRequest request = (JingleRequest) PendingList.pendingRequests.peek();
			if (null == request) {
				PendingList.pendingRequests.pop();
			} else {
				request.owner = pollNextReadyRequest(this, 1951446780);

				PendingList.activeRequests.add(request);
				PendingList.pendingRequests.pop();
			}
		}

		return true;
	}

	/**
	 * Static scan over the shared synthesizer list with its own comparison factors; in the
	 * non-null branch nothing is read from running.
	 */
	public static MidiSynthesizer pollNextRequestOf(AddRequestTask running) {
		if (running == null) {
			return running.pollNextActive();
		} else {
			MidiSynthesizer nextAsset = null;

			for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
				if (asset != null && (nextAsset == null
						|| nextAsset.requestCount * -1703331115 > asset.requestCount * 1043671432
						|| asset.getVolume(-707345293) == 0
								&& MidiSynthesizer.isPlaying(asset, (byte) 113))) {
					nextAsset = asset;
				}
			}

			if (nextAsset != null) {
				nextAsset.requestCount -= 2025050499;

				if (nextAsset.getVolume(-707345293) == 0
						&& MidiSynthesizer.isPlaying(nextAsset, (byte) 71)) {
					MidiSynthesizer.resetSynth(nextAsset, -1387583930);
					nextAsset.unlinkAllPatches(2135774824);
					nextAsset.applyVolumeFromController(0, 894464807);
				}
			}

			return nextAsset;
		}
	}

	/**
	 * Picks owners for execute and executeAll, which pass values above 528773154; with check at or
	 * below it, IllegalStateException is thrown as soon as a second non-null synthesizer or a
	 * final pick is reached.
	 */
	public static MidiSynthesizer pollNextReadyRequest(AddRequestTask running, int check) {
		if (running == null) {
			running.pollNextSent(check);
		}

		try {
			MidiSynthesizer nextAsset = null;

			for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
				if (asset != null) {
					if (nextAsset != null) {
						if (check <= 528773154) {
							throw new IllegalStateException();
						}

						// Equal read counts keep the earlier pick; a later entry wins only on a
						// lower count or by being silent and playing, otherwise continue skips it.
						if (nextAsset.requestCount * -1703331115 <= asset.requestCount * -1703331115) {
							if (check <= 528773154) {
								throw new IllegalStateException();
							}

							if (asset.getVolume(-707345293) != 0
									|| !MidiSynthesizer.isPlaying(asset, (byte) 23)) {
								continue;
							}

							if (check <= 528773154) {
								throw new IllegalStateException();
							}
						}
					}

					nextAsset = asset;
				}
			}

			if (nextAsset != null) {
				if (check <= 528773154) {
					throw new IllegalStateException();
				}

				nextAsset.requestCount -= 2025050499;

				if (nextAsset.getVolume(-707345293) == 0) {
					if (check <= 528773154) {
						throw new IllegalStateException();
					}

					if (MidiSynthesizer.isPlaying(nextAsset, (byte) -24)) {
						if (check <= 528773154) {
							throw new IllegalStateException();
						}

						MidiSynthesizer.resetSynth(nextAsset, -1387583930);
						nextAsset.unlinkAllPatches(1978717047);
						nextAsset.applyVolumeFromController(0, 724101983);
					}
				}
			}

			return nextAsset;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "sx.aw(" + ')');
		}
	}

	/**
	 * p goes to Task's constructor; taskName labels this task.
	 */
	public AddRequestTask(Task p) {
		super(p);
		taskName = "AddRequestTask";
	}

	/**
	 * Variant of the selection scan with its own factors for the comparison and for the count
	 * adjustment.
	 */
	MidiSynthesizer pollNextQueued() {
		MidiSynthesizer nextAsset = null;

		for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
			if (asset != null && (nextAsset == null
					|| nextAsset.requestCount * -1082072218 > asset.requestCount * -1703331115
					|| asset.getVolume(-707345293) == 0
							&& MidiSynthesizer.isPlaying(asset, (byte) 0))) {
				nextAsset = asset;
			}
		}

		if (nextAsset != null) {
			nextAsset.requestCount -= 1294979684;

			if (nextAsset.getVolume(-707345293) == 0
					&& MidiSynthesizer.isPlaying(nextAsset, (byte) -108)) {
				MidiSynthesizer.resetSynth(nextAsset, -1387583930);
				nextAsset.unlinkAllPatches(2075836725);
				nextAsset.applyVolumeFromController(0, 1287083115);
			}
		}

		return nextAsset;
	}

	/**
	 * Uses the same factors and count adjustment as pollNextRequest; pollNextRequestOf and
	 * pollNextPending call it when running is null.
	 */
	MidiSynthesizer pollNextActive() {
		MidiSynthesizer nextAsset = null;

		for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
			if (asset != null && (nextAsset == null
					|| nextAsset.requestCount * -1703331115 > asset.requestCount * -1703331115
					|| asset.getVolume(-707345293) == 0
							&& MidiSynthesizer.isPlaying(asset, (byte) 27))) {
				nextAsset = asset;
			}
		}

		if (nextAsset != null) {
			nextAsset.requestCount -= 2025050499;

			if (nextAsset.getVolume(-707345293) == 0
					&& MidiSynthesizer.isPlaying(nextAsset, (byte) -67)) {
				MidiSynthesizer.resetSynth(nextAsset, -1387583930);
				nextAsset.unlinkAllPatches(2047796842);
				nextAsset.applyVolumeFromController(0, -340012508);
			}
		}

		return nextAsset;
	}

	/**
	 * Advances one actor by a tick against client.placedModel: place the model, step pose, then
	 * movement, then spot animations, then the main sequence and its delay, and finally set
	 * movementLocked and clear the model. check must be below 4, or the method throws or returns
	 * early.
	 */
	static final void updateActorSequences(WorldViewImpl worldView, Actor2 actor, byte check) {
		try{
			PlacedModel model = client.placedModel;
			int x = actor.sceneX * 303437413;
			int y = actor.sceneY * -1160761169;
			boolean isCurrent;
			// isCurrent is true only for the actor held in Bounds.cachedBounds.
			if (actor == Bounds.cachedBounds) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				isCurrent = true;
			} else {
				isCurrent = false;
			}

			PlacedModel.setPlacementOn(model, worldView, x, y, isCurrent, (short) -3609);
			// When advance's result has bit 2 set, the pose sequence's frame is reset.
			if ((MathUtil.advance(actor.poseSequence, 1, client.placedModel, -30338501) & 2) != 0) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				actor.poseSequence.resetFrame(1481200338);
			}

			actor.movementSequence.setSequence(actor.movementSequenceId * 1817974403, -960392012);
			// When pose is running, the movement counter is below 30 and both play the same
			// sequence id, movement copies pose's state instead of advancing on its own.
			if (actor.poseSequence.getCounter(1064142164) > 0 && actor.movementSequence.getCounter(372079190) < 30
					&& SequenceState.getSequenceIdOf(actor.poseSequence, 1795699949) == SequenceState
						.getSequenceIdOf(actor.movementSequence, 1520023011)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				SequenceState.copyState(actor.movementSequence, actor.poseSequence, (short) 31263);
			} else if (0 != (MathUtil.advance(actor.movementSequence, 1, null, -30338501) & 2)) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				actor.movementSequence.resetFrame(1204006552);
			}

			TableIterator spotIterator = new TableIterator(actor.getSpotAnimations((short) 10263));
			SpotAnimation firstSpot = (SpotAnimation) TableIterator.nextEntryOf(spotIterator);

			// Spots with id -1 are skipped, and spots whose delay client.cycle has not reached are
			// left for a later tick.
			for (SpotAnimation spot = firstSpot; null != spot; spot = (SpotAnimation) spotIterator.next()) {
				if (spot.spotAnimId * -1603361179 != -1) {
					if (check >= 4) {
						throw new IllegalStateException();
					}

					if (client.cycle * -1422845267 >= spot.delay * 760365491) {
						SequenceState state = spot.animationState;
						// A spot with no sequence, or whose advance sets bit 1, is unlinked and
						// the actor's spotAnimationCount adjusted.
						if (!SequenceState.hasSequence(state, -1281601221)) {
							if (check >= 4) {
								return;
							}

							spot.unlinkSelf();
							actor.spotAnimationCount -= -1335877673;
						} else if (0 != (MathUtil.advance(state, 1, client.placedModel, -30338501) & 1)) {
							if (check >= 4) {
								throw new IllegalStateException();
							}

							spot.unlinkSelf();
							actor.spotAnimationCount -= -1335877673;
						}
					}
				}
			}

			// When the main sequence's frameCursor reads 1 while the actor has a path and
			// client.cycle has passed both moveStartCycle and moveEndCycle, sequenceDelay is set
			// and the method returns at once. That early return skips the delay step,
			// movementLocked and clearModel.
			if (SequenceState.hasSequence(actor.sequence, 507290757) && 1029683027 * actor.sequenceDelay <= 1)
			    {
					if (check >= 4) {
						return;
					}

					if (1 == -957102913 * actor.sequence.getSequence(-1813894053).frameCursor) {
						if (check >= 4) {
							throw new IllegalStateException();
						}

						if (1998868437 * actor.pathLength > 0) {
							if (check >= 4) {
								throw new IllegalStateException();
							}

							if (-498749091 * actor.moveStartCycle <= client.cycle * -1422845267) {
								if (check >= 4) {
									return;
								}

								if (1871268445 * actor.moveEndCycle < client.cycle * -1422845267) {
									if (check >= 4) {
										return;
									}

									actor.sequenceDelay = -419453733;
									return;
								}
							}
						}
					}
				}

			// A positive delay is stepped instead of advancing the main sequence; only once it
			// reads 0 or less does advance run, and bit 2 of its result clears the sequence.
			if (actor.sequenceDelay * 1029683027 > 0) {
				if (check >= 4) {
					throw new IllegalStateException();
				}

				actor.sequenceDelay -= -419453733;
			} else if ((MathUtil.advance(actor.sequence, 1, client.placedModel, -30338501) & 2) != 0) {
				SequenceState.clearSequenceOf(actor.sequence, 1272894394);
			}

			boolean locked;
			// movementLocked follows the active main sequence's noInterpolation flag, and is false
			// when there is no sequence.
			if (SequenceState.hasSequence(actor.sequence, -1717703207) && actor.sequence.getSequence(-1813894053).noInterpolation) {
				if (check >= 4) {
					return;
				}

				locked = true;
			} else {
				locked = false;
			}

			actor.movementLocked = locked;
			client.placedModel.clearModel((short) 21817);
		}catch(RuntimeException e) {
			throw ErrorWrapper.wrap(e, "sx.iv(" + ')');
		}
	}

	/**
	 * Another variant scan with its own comparison factors; the non-null branch reads nothing from
	 * running.
	 */
	public static MidiSynthesizer pollNextPending(AddRequestTask running) {
		if (running == null) {
			return running.pollNextActive();
		} else {
			MidiSynthesizer nextAsset = null;

			for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
				if (asset != null && (nextAsset == null
						|| nextAsset.requestCount * -1703331115 > asset.requestCount * -1932337964
						|| asset.getVolume(-707345293) == 0
								&& MidiSynthesizer.isPlaying(asset, (byte) 26))) {
					nextAsset = asset;
				}
			}

			if (nextAsset != null) {
				nextAsset.requestCount -= 2025050499;

				if (nextAsset.getVolume(-707345293) == 0
						&& MidiSynthesizer.isPlaying(nextAsset, (byte) 64)) {
					MidiSynthesizer.resetSynth(nextAsset, -1387583930);
					nextAsset.unlinkAllPatches(2144830331);
					nextAsset.applyVolumeFromController(0, 935598021);
				}
			}

			return nextAsset;
		}
	}

	/**
	 * Instance form of pollNextReadyRequest, with the same check threshold, factors and cleanup of
	 * a silent playing synthesizer.
	 */
	MidiSynthesizer pollNextSent(int check) {
		try {
			MidiSynthesizer nextAsset = null;

			for (MidiSynthesizer asset : (ArrayList<MidiSynthesizer>) PendingList.synthesizers) {
				if (asset != null) {
					if (nextAsset != null) {
						if (check <= 528773154) {
							throw new IllegalStateException();
						}

						if (nextAsset.requestCount * -1703331115 <= asset.requestCount * -1703331115) {
							if (check <= 528773154) {
								throw new IllegalStateException();
							}

							if (asset.getVolume(-707345293) != 0
									|| !MidiSynthesizer.isPlaying(asset, (byte) 23)) {
								continue;
							}

							if (check <= 528773154) {
								throw new IllegalStateException();
							}
						}
					}

					nextAsset = asset;
				}
			}

			if (nextAsset != null) {
				if (check <= 528773154) {
					throw new IllegalStateException();
				}

				nextAsset.requestCount -= 2025050499;

				if (nextAsset.getVolume(-707345293) == 0) {
					if (check <= 528773154) {
						throw new IllegalStateException();
					}

					if (MidiSynthesizer.isPlaying(nextAsset, (byte) -24)) {
						if (check <= 528773154) {
							throw new IllegalStateException();
						}

						MidiSynthesizer.resetSynth(nextAsset, -1387583930);
						nextAsset.unlinkAllPatches(1978717047);
						nextAsset.applyVolumeFromController(0, 724101983);
					}
				}
			}

			return nextAsset;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "sx.aw(" + ')');
		}
	}
}
