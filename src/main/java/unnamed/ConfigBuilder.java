package unnamed;

import org.json.JSONObject;

/**
 * Builds the ConfigData of a format 2 web config, which holds several configs by name under
 * "configs": populate takes the document, build makes the one config a loader's key names.
 */
public class ConfigBuilder {

	/** The one builder; populate and build run on the loader threads one after the other. */
	public static final ConfigBuilder INSTANCE = new ConfigBuilder();

	JSONObject configs;
	int version;
	DownloadWorker worker;

	ConfigBuilder() {
	}

	/** Takes a format 2 document: its "configs" object, or none when it has none. */
	void populate(JSONObject json, int version, DownloadWorker worker, int guard) {
		// optJSONObject gives null when "configs" is missing or not an object, and build then
		// gives null for every key.
		this.configs = json.optJSONObject("configs");
		this.version = version;
		this.worker = worker;
	}

	/** The config named key of the populated document, or null when it has none or it is malformed. */
	static ConfigData build(ConfigBuilder builder, String key, int guard) {
		if (builder.configs == null || key == null) {
			return null;
		}
		JSONObject json = builder.configs.optJSONObject(key);
		if (json == null) {
			return null;
		}
		ConfigData data = new ConfigData();
		// A config that fails to load is dropped whole, even if some members were read.
		return data.load(json, builder.version, builder.worker, guard) ? data : null;
	}
}
