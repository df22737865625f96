/*
 * Implements a Comparator that forwards NameEntry comparisons to a delegate and treats a missing
 * delegate as equal, returning 0. Delegates form a singly linked chain. Attaching a comparator
 * walks down through delegates that are themselves ComparatorChain instances and stores it in the
 * first empty slot. If the delegate it reaches is some other Comparator, the walk stops there and
 * the new comparator is not stored.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorChain implements Comparator {

	static final int ordinalLimit = 106;
	Comparator delegate;

	protected final int compareWith(NameEntry left, NameEntry right) {
		return this.delegate == null ? 0 : this.delegate.compare(left, right);
	}

	// Attaches the comparator at the end of the chain of delegates
	final void setComparator(Comparator comparator, int step) {
		try {
			if (null == this.delegate) {
				this.delegate = comparator;
			} else if (this.delegate instanceof ComparatorChain) {
				// With a chained delegate, a step at or below 1492030598 throws before recursing.
				// The recursive call passes 1698712508, which is above the threshold, so deeper
				// levels keep walking.
				if (step <= 1492030598) {
					throw new IllegalStateException();
				}

				ComparatorChain chain = (ComparatorChain) this.delegate;
				chain.setComparator(comparator, 1698712508);
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.as(" + ')');
		}
	}

	/**
	 * With no delegate, only a check of -1309674587 yields 0. Any other value throws, and the
	 * exception is wrapped.
	 */
	protected final int compareOrDefault(NameEntry left, NameEntry right, int check) {
		try {
			if (this.delegate == null) {
				if (check != -1309674587) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return this.delegate.compare(left, right);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.al(" + ')');
		}
	}

	public boolean equalsObject(Object other) {
		return super.equals(other);
	}

	@Override
	public boolean equals(Object other) {
		try {
			return super.equals(other);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.equals(" + ')');
		}
	}

	/**
	 * Walks to the tail of the chain exactly as appendComparator does. Its step value is above
	 * setComparator's threshold, so the walk is not cut short.
	 */
	final void prependComparator(Comparator comparator) {
		if (null == this.delegate) {
			this.delegate = comparator;
		} else if (this.delegate instanceof ComparatorChain) {
			ComparatorChain chain = (ComparatorChain) this.delegate;
			chain.setComparator(comparator, 1686303186);
		}
	}

	final void appendComparator(Comparator comparator) {
		if (null == this.delegate) {
			this.delegate = comparator;
		} else if (this.delegate instanceof ComparatorChain) {
			ComparatorChain chain = (ComparatorChain) this.delegate;
			chain.setComparator(comparator, 1563546796);
		}
	}

	public static int compareChain(ComparatorChain chain, NameEntry left, NameEntry right) {
		// Static form of compareWith, giving the same result for the given chain.
		return chain.delegate == null ? 0 : chain.delegate.compare(left, right);
	}

	protected ComparatorChain() {
	}

	/**
	 * Builds a new array on every call, ordered NONE, LOW, HIGH, so a caller changing it affects
	 * no other caller.
	 */
	public static PriorityLevel[] getSortOrders(int check) {
		try {
			return new PriorityLevel[] {PriorityLevel.NONE, PriorityLevel.LOW, PriorityLevel.HIGH};
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "tw.at(" + ')');
		}
	}

}
