package unnamed;

/**
 * What the client tells the server about the machine it runs on: the operating system and its
 * architecture, the Java vendor and version, the processors and the memory the JVM may use, plus
 * the hash of the client's signers and the client's flags (set by the load stage). The load
 * stage keeps the one it makes in MapArea.activeSlot.
 */
public class Slot {

	String osName;
	String osArch;
	String osVersion;
	String javaVendor;
	String javaVersion;
	int processors;
	int maxMemoryMb;
	int signatureHash;
	int clientFlags;

	Slot() {
		// Each property falls back to an empty string when it is missing.
		this.osName = System.getProperty("os.name", "");
		this.osArch = System.getProperty("os.arch", "");
		this.osVersion = System.getProperty("os.version", "");
		this.javaVendor = System.getProperty("java.vendor", "");
		this.javaVersion = System.getProperty("java.version", "");
		this.update();
	}

	/** Reads the figures that can change while running: processors and memory. */
	void update() {
		Runtime runtime = Runtime.getRuntime();
		this.processors = runtime.availableProcessors();
		// Whole mebibytes, rounded down: 2147483648 bytes gives 2048.
		this.maxMemoryMb = (int) (runtime.maxMemory() / 1048576L);
	}

	/** Brings the kept record's changing figures up to date. */
	static void refresh(int guard) {
		// Does nothing until the load stage has kept a record.
		if (MapArea.activeSlot != null) {
			MapArea.activeSlot.update();
		}
	}
}
