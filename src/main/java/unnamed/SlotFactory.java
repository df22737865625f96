package unnamed;

/**
 * Makes the machine record (Slot) the load stage keeps (client.slotFactory).
 */
public class SlotFactory {

	Slot create(int guard) {
		// Each call makes a new record, read from the running JVM.
		return new Slot();
	}
}
