/*
 * Releases the requests named in pendingEntries from PendingList.activeRequests. For each entry
 * still active, it reverses the requestCount change made when AddRequestTask assigned the owner,
 * and resets the owner once the read count is 0. It then passes the request's archive and file ids
 * to every UpdateListener and removes the request. Entries absent from activeRequests are ignored.
 * An exception on any entry logs and reports it, clears activeRequests entirely and ends the run
 * with true.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClearRequestTask extends Task {
	/**
	 * List of requests to clear, held as passed in; it is iterated here, never modified.
	 */
	ArrayList pendingEntries;

	public ClearRequestTask(Task p, ArrayList l) {
		super(p);
		taskName = "ClearRequestTask";
		pendingEntries = l;
	}

	@Override
	public boolean execute(byte check) {
		try {
			// An empty list finishes at once; otherwise each iteration throws
			// IllegalStateException unless check is 40.
			if (pendingEntries.isEmpty()) {
				if (check != 40) {
					throw new IllegalStateException();
				}
				return true;
			}

			Iterator entries = pendingEntries.iterator();

			while (entries.hasNext()) {
				if (check != 40) {
					throw new IllegalStateException();
				}

				JingleRequest rq = (JingleRequest) entries.next();

				try {
					if (PendingList.activeRequests.contains(rq)) {
						// A null entry reaches here only if activeRequests itself holds null; it
						// is removed without touching any owner.
						if (null == rq) {
							if (check != 40) {
								throw new IllegalStateException();
							}

							PendingList.activeRequests.remove(rq);

							continue;
						}

						// Steps the count back, the inverse of AddRequestTask's adjustment, only
						// while its read value is positive.
						if (-1703331115 * rq.owner.requestCount > 0) {
							if (check != 40) {
								throw new IllegalStateException();
							}

							rq.owner.requestCount -= -2025050499;
						}

						// An owner left with no requests gets the same reset, patch unlink and
						// zero volume as a reused synthesizer.
						if (rq.owner.requestCount * -1703331115 == 0) {
							MidiSynthesizer.resetSynth(rq.owner, -1387583930);
							rq.owner.unlinkAllPatches(1893957079);
							rq.owner.applyVolumeFromController(0, 1089420667);
						}

						int archiveId = rq.archiveId * 1633172061;
						int fileId = rq.fileId * 1874982089;

						Iterator listeners = PendingList.listeners.iterator();

						while (listeners.hasNext()) {
							if (check != 40) {
								throw new IllegalStateException();
							}

							UpdateListener listener = (UpdateListener) listeners.next();
							listener.onRequestCleared(archiveId, fileId, (byte) 1);
						}

						// Removal comes after notification, so listeners still find the request in
						// activeRequests.
						PendingList.activeRequests.remove(rq);
					}
				} catch (Exception e) {
					// One failure abandons the remaining entries and empties the whole active
					// list, not just this request.
					PathInterpolator.logClientError(null, e, -1861740284);
					Task.reportError(this, e.getMessage(), -1370191055);
					PendingList.activeRequests.clear();

					return true;
				}
			}

			return true;
		} catch (RuntimeException runtime) {
			throw ErrorWrapper.wrap(runtime, "sy.af(" + ')');
		}
	}

	/**
	 * Same pass as execute, without the check argument.
	 */
	@Override
	public boolean executeAll() {
		if (pendingEntries.isEmpty())
			return true;

		for (JingleRequest rq : (ArrayList<JingleRequest>) pendingEntries)
			try {
				if (PendingList.activeRequests.contains(rq)) {
					if (null == rq) {
						PendingList.activeRequests.remove(rq);
						continue;
					}

					if (-1703331115 * rq.owner.requestCount > 0) {
						rq.owner.requestCount -= -2025050499;
					}

					if (rq.owner.requestCount * -1703331115 == 0) {
						MidiSynthesizer.resetSynth(rq.owner, -1387583930);
						rq.owner.unlinkAllPatches(1936931139);
						rq.owner.applyVolumeFromController(0, -1399685700);
					}

					int archiveId = rq.archiveId * 1633172061;
					int fileId = rq.fileId * 1874982089;

					for (UpdateListener listener : (List<UpdateListener>) PendingList.listeners) {
						listener.onRequestCleared(archiveId, fileId, (byte) 1);
					}

					PendingList.activeRequests.remove(rq);
				}
			} catch (Exception e) {
				PathInterpolator.logClientError(null, e, -1743644143);
				Task.reportError(this, e.getMessage(), 2131993829);
				PendingList.activeRequests.clear();

				return true;
			}

		return true;
	}
}
