/*
 * Wraps one AnimationSequence.decode call as a Callable, so a sequence, its buffer and a version
 * can be decoded by whatever runs the task. call returns null and rethrows failures through
 * ErrorWrapper.wrap.
 */
package unnamed;

import java.util.concurrent.Callable;

class LoadTask implements Callable {

	final int version;
	final ByteBuffer2 buffer;
	final AnimationSequence sequence;

	/**
	 * Creates an Actor3 from y and z and files it in client.requestTable under x. It then
	 * refreshes clipping for the archive entry found for x, refreshes and clears any pending
	 * client.lastEntry, and draws the model from entry group x >> 16. Finally it acts on the root
	 * interface when its scaled id is not -1.
	 */
	static final Actor3 spawnRequest(int x, int y, int z, int unused) {
		try {
			Actor3 actor3 = new Actor3();
			actor3.groupId = -1573497911 * y;
			actor3.type = -1308992795 * z;
			client.requestTable.put(actor3, x);
			GameObjectImpl.clearActor(y, 205188183);
			ArrayUtil entry = ArchiveCache.findEntry(DownloadWorker.sharedLoader, x, 1469255447);
			Clipping.refresh(entry, 1853994895);
			if (null != client.lastEntry) {
				if (unused >= -1071165688)
					throw new IllegalStateException();
				Clipping.refresh(client.lastEntry, 1853994895);
				client.lastEntry = null;
			}
			GameCanvas.drawObjectModel(DownloadWorker.sharedLoader.entries[x >> 16], entry, false, (byte) -68);
			Archives2.update(y, (short) -20520);
			if (-1 != client.rootInterface * 1230015341) {
				if (unused >= -1071165688)
					throw new IllegalStateException();
				ClientHelper.playInterfaceSound(client.rootInterface * 1230015341, 1, 1985505548);
			}
			return actor3;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fg.np(" + ')');
		}
	}

	LoadTask(AnimationSequence animationSequence, ByteBuffer2 buffer, int version) {
		this.sequence = animationSequence;
		this.buffer = buffer;
		this.version = version;
	}

	public Object callVoid() {
		AnimationSequence.decode(sequence, buffer, version, (byte) 101);
		return null;
	}

	public Object callAlt() {
		AnimationSequence.decode(sequence, buffer, version, (byte) 23);
		return null;
	}

	@Override
	public Object call() {
		try {
			AnimationSequence.decode(sequence, buffer, version, (byte) 71);
			return null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "fg.call(" + ')');
		}
	}

}
