package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A web config as ConfigLoader reads it from JSON: its name, named int and string values, a float
 * array, and the resources (images fetched by URL) it lists.
 *
 * <p>The JSON members read: "name" (string), "ints" (object of name to int), "strings" (object of
 * name to string), "floats" (array of numbers) and "resources" (array of URLs), each optional.
 */
public class ConfigData {

	/** The resources, as LazyAssets being fetched; the same list by each of its names. */
	final ArrayList resources = new ArrayList();
	/**
	 * All four names refer to the one list, so an add through any of them shows in all.
	 */
	final ArrayList requests = this.resources;
	final ArrayList rawEntries = this.resources;
	final ArrayList entries = this.resources;
	final HashMap intValues = new HashMap();
	final HashMap stringValues = new HashMap();
	float[] floatValues = new float[0];
	String label;
	/** Resources listed (read * -2037916369). */
	int entryCount;

	ConfigData() {
	}

	/**
	 * Reads the config's members from json (of the given format version) into this one; a URL
	 * listed under "resources" starts its fetch through worker. False when a member is malformed.
	 */
	boolean load(JSONObject json, int version, DownloadWorker worker, int guard) {
		// A member of the wrong JSON type throws here. Members read before it stay set, and
		// fetches already started keep running.
		try {
			if (json.has("name")) {
				this.label = json.getString("name");
			}
			if (json.has("ints")) {
				JSONObject ints = json.getJSONObject("ints");
				for (Iterator it = ints.keys(); it.hasNext(); ) {
					String key = (String) it.next();
					this.intValues.put(key, Integer.valueOf(ints.getInt(key)));
				}
			}
			if (json.has("strings")) {
				JSONObject strings = json.getJSONObject("strings");
				for (Iterator it = strings.keys(); it.hasNext(); ) {
					String key = (String) it.next();
					this.stringValues.put(key, strings.getString(key));
				}
			}
			if (json.has("floats")) {
				JSONArray floats = json.getJSONArray("floats");
				this.floatValues = new float[floats.length()];
				for (int i = 0; i < floats.length(); i++) {
					// Each number is narrowed from double to float.
					this.floatValues[i] = (float) floats.getDouble(i);
				}
			}
			if (json.has("resources")) {
				JSONArray urls = json.getJSONArray("resources");
				for (int i = 0; i < urls.length(); i++) {
					this.resources.add(new LazyAsset(urls.getString(i), worker));
				}
			}
			this.entryCount = this.resources.size() * -1273329201;
			return true;
		} catch (JSONException e) {
			return false;
		}
	}

	public String getLabel(int guard) {
		return this.label;
	}
}
