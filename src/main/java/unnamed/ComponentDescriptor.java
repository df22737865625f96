package unnamed;

/**
 * What identifies a type-11 component to the queue its redraw goes to (ArrayUtil.getDescriptor,
 * read from MapRegion2's Compression.queue(descriptor.getType(), 3, descriptor.getValue())): its
 * interface group (type) and its component id (value).
 */
public class ComponentDescriptor {

	/**
	 * Both are fixed at construction; the getters ignore their guard argument.
	 */
	final int type;
	final int value;

	ComponentDescriptor(int type, int value) {
		this.type = type;
		this.value = value;
	}

	int getType(int guard) {
		return this.type;
	}

	int getValue(int guard) {
		return this.value;
	}
}
