package unnamed;

/**
 * Mixes the sources added to it, in the order added. A source that reports itself finished is
 * dropped from the list after its pass.
 */
public class OutputBuffer extends AudioSource {
	final LinkedDeque sources = new LinkedDeque();

	public OutputBuffer() {
	}

	public synchronized void add(AudioSource source) {
		// The list order decides the order in which sources are mixed.
		LinkedDeque.linkAfterNode(source, this.sources.sentinel);
	}

	/** Adds a chunk still fading out, so that it plays to its end. */
	public void addChunk(BlockChunk chunk) {
		this.add(chunk);
	}

	public synchronized void remove(AudioSource source) {
		// Only a linked source is removed. Removing twice, or removing one never added, does
		// nothing.
		if (source != null && source.isLinked()) {
			source.removeFromList();
		}
	}

	@Override
	protected synchronized AudioSource firstSource() {
		return (AudioSource)this.sources.advanceCursorBackward();
	}

	@Override
	protected synchronized AudioSource nextSource() {
		return (AudioSource)this.sources.stepCursorBackward();
	}

	@Override
	protected int sampleCount() {
		return 0;
	}

	@Override
	protected void mix(int[] buf, int offset, int count) {
		this.mixInto(buf, offset, count);
	}

	@Override
	protected void skip(int count) {
		this.skipAhead(count);
	}

	/** Mixes every source count frames into buf from offset on. */
	public synchronized void mixInto(int[] buf, int offset, int count) {
		DoublyLinkedNode sentinel = this.sources.sentinel;
		// next is taken before update, because a finished source is unlinked and may no longer
		// lead on. The null check ends the walk if a link is missing.
		for (DoublyLinkedNode node = sentinel.next; node != null && node != sentinel; ) {
			DoublyLinkedNode next = node.next;
			AudioSource source = (AudioSource)node;
			source.update(buf, offset, count);
			if (source.isFinished()) {
				source.removeFromList();
			}
			node = next;
		}
	}

	/** Moves every source count frames ahead without output. */
	public synchronized void skipAhead(int count) {
		DoublyLinkedNode sentinel = this.sources.sentinel;
		// Same walk as mixInto: next is read before a finished source is unlinked.
		for (DoublyLinkedNode node = sentinel.next; node != null && node != sentinel; ) {
			DoublyLinkedNode next = node.next;
			AudioSource source = (AudioSource)node;
			source.skip(count);
			if (source.isFinished()) {
				source.removeFromList();
			}
			node = next;
		}
	}
}
