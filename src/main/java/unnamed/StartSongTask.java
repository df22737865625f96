/*
 * Starts playback for each active request that has an owner synthesizer and is not yet playing.
 * For each one it releases the owner's patches, zeroes its volume, loads the MIDI sequence if one
 * is attached, drops midiData, midiSource and archive, applies the request's volume and marks it
 * playing. Requests without an owner stay for a later run. An exception logs, reports and returns
 * true without setting finished; only a full pass sets finished.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public class StartSongTask extends Task {
	static final float songTimeout = 200.0F;

	static final int retryLimit = 3;

	@Override
	public boolean execute(byte check) {
		try {
			Iterator requests = PendingList.activeRequests.iterator();

			while (requests.hasNext()) {
				// Throws IllegalStateException on every iteration unless check is 40.
				if (check != 40) {
					throw new IllegalStateException();
				}

				JingleRequest request = (JingleRequest) requests.next();
				if (null != request) {
					if (check != 40) {
						throw new IllegalStateException();
					}

					// The playing flag makes reruns skip requests already started, so each is
					// started once.
					if (!request.playing) {
						if (check != 40) {
							throw new IllegalStateException();
						}

						if (null == request.owner) {
							if (check != 40) {
								throw new IllegalStateException();
							}

							continue;
						}

						try {
							// The owner is silenced before the sequence loads and given the
							// request volume only afterwards, so loading happens at volume 0.
							request.owner.releaseAllPatches((byte) -27);
							request.owner.applyVolumeFromController(0, 1586721032);
							if (null != request.midiData) {
								if (check != 40) {
									throw new IllegalStateException();
								}

								request.owner.loadSequence(request.midiData, request.instant, -1784035838);
							}

							// Cleared whether or not a sequence was loaded, so the request keeps
							// only its playback state.
							request.midiData = null;
							request.midiSource = null;
							request.archive = null;
							// No fade task stands in the chain: the song starts at the request's volume.
							request.owner.applyVolumeFromController(request.volume * 300103545, 0);
							request.playing = true;
						} catch (Exception e) {
							PathInterpolator.logClientError(null, e, -1306457141);
							Task.reportError(this, e.getMessage(), 780681286);

							return true;
						}
					}
				}
			}

			// Reached only after every active request has been visited without an exception.
			finished = true;

			return true;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "sz.af(" + ')');
		}
	}

	/**
	 * Returns the definition's depth read through a multiplier.
	 */
	public static int getSongLength(ObjectDefinition2 definition) {
		return definition.depth * -1722652493;
	}

	public StartSongTask(Task p) {
		super(p);
		taskName = "StartSongTask";
	}

	/**
	 * Same pass as execute, without the check argument or its IllegalStateException.
	 */
	@Override
	public boolean executeAll() {
		for (final JingleRequest request : (ArrayList<JingleRequest>) PendingList.activeRequests)
			if (null != request && !request.playing)
				if (null != request.owner)
					try {
						request.owner.releaseAllPatches((byte) -116);
						request.owner.applyVolumeFromController(0, -452955705);

						if (null != request.midiData)
						{
							request.owner.loadSequence(request.midiData, request.instant, -1701416749);
						}
						request.midiData = null;
						request.midiSource = null;
						request.archive = null;
						// No fade task stands in the chain: the song starts at the request's volume.
						request.owner.applyVolumeFromController(request.volume * 300103545, 0);
						request.playing = true;
					} catch (Exception e) {
						PathInterpolator.logClientError(null, e, -1716870065);
						Task.reportError(this, e.getMessage(), -1186838210);
						return true;
					}

		finished = true;

		return true;
	}
}
