package unnamed;

/**
 * A holder of a string array and a flag, the argument of the null-holder helpers
 * (ActorOrderComparator.nullCheckNames, FriendsChat.getMemberNames ...).
 */
public class ArrayHolder {

	String[] values;
	boolean flag;

	/** Throws when no values were set. */
	void validate() {
		if (this.values == null) {
			throw new IllegalStateException();
		}
	}

	/** Drops the values and clears the flag. */
	void reset() {
		// validate throws after this until values are set again.
		this.values = null;
		this.flag = false;
	}

	void setValues(String[] values) {
		// Keeps the caller's array itself, not a copy.
		this.values = values;
	}

	/** A copy of the values, or null when none were set. */
	String[] toStringArray() {
		return this.values == null ? null : this.values.clone();
	}

	void setFlag(boolean flag) {
		this.flag = flag;
	}
}
