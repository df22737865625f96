package unnamed;

/**
 * A set of seven modes known by id (Dimensions.getDefaultModes lists them in order), and the
 * load-stage statics: setLoadState moves the loading on to its next stage.
 */
public class ConfigInit implements IndexedValue {

	/**
	 * Ids run 0 to 6 in declaration order.
	 */
	static final ConfigInit PRIMARY = new ConfigInit(0);
	static final ConfigInit SECONDARY = new ConfigInit(1);
	static final ConfigInit TERTIARY = new ConfigInit(2);
	static final ConfigInit QUATERNARY = new ConfigInit(3);
	static final ConfigInit QUINARY = new ConfigInit(4);
	static final ConfigInit SENARY = new ConfigInit(5);
	static final ConfigInit SEPTENARY = new ConfigInit(6);

	final int id;

	ConfigInit(int id) {
		this.id = id;
	}

	/**
	 * Both getters return the same id; the guard is ignored.
	 */
	@Override
	public int getId(int guard) {
		return this.id;
	}

	@Override
	public int getId() {
		return this.id;
	}

	/**
	 * The next call of FriendListManager.runLoadStage runs this stage.
	 */
	static void setLoadState(LoadState state, int guard) {
		// Nothing runs now; the stage takes effect on the next runLoadStage.
		client.loadState = state;
	}

	/**
	 * Builds the colour table the splatter draws with (PointSplatter.initColorTable).
	 */
	static void initConfig(int guard) {
		PointSplatter.initColorTable();
	}
}
