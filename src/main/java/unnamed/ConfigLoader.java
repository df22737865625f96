/*
 * Loads a JSON configuration into a ConfigData object, either from text passed in directly or from
 * a download submitted to a DownloadWorker, and tracks progress in the scaled state field. The URL
 * loaders record the URL, submit it, keep the returned ClientSetup in pending and zero the state.
 * Repeated calls to runStateMachine or dispatchState then read the state back and poll pending
 * through applyPendingRequest, or wait on each resource's source through checkResources. The
 * version read from the JSON chooses the path: lower values go to data.load on the existing data,
 * and the value 2 rebuilds data through ConfigBuilder with the stored key. The remaining members
 * expose data's lists, maps, label and float array, and runClientOp handles a group of script
 * opcodes that read and write client size limits through ScriptStack.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class ConfigLoader {
	/**
	 * Holds the JSON "version" multiplied by -1822814115. Each branch test in this class
	 * multiplies it by 440288245 before comparing, so the raw field value is not the version.
	 */
	int version;
	/**
	 * STATE_EMPTY and STATE_LOADING serve as the switch labels on the read-back state in the
	 * dispatch methods.
	 */
	static final int STATE_EMPTY = 0;
	static final int STATE_LOADING = 1;
	public static final int STATE_LOADED = 3;
	static final int STATE_FAILED = 4;
	static final int MODE_SHARED = 1;
	/**
	 * getIntProp and its variants return the literal -1 for a missing key, the same value as this
	 * constant.
	 */
	public static final int NOT_FOUND = -1;
	/**
	 * Parsed configuration. Most accessors dereference it without a null check, so they need a
	 * completed load first; hasData, isReady, isPopulated and hasContent report whether it is set.
	 */
	ConfigData data;

	// stored scaled; read back by multiplying with the matching constant
	int state = -960936447;

	/**
	 * Set by the initStore variants and passed to Compression.init as the store's name.
	 */
	String name;
	static final int STATE_DONE = 5;
	/**
	 * Set by the URL loaders only when the key passed in is non-empty, and handed to
	 * ConfigBuilder.build when a version-2 document rebuilds data.
	 */
	String key;

	String url;
	/**
	 * Download handle returned by worker.submit. While it is non-null a fetch is outstanding; the
	 * apply methods drop it once they have consumed the bytes or failed.
	 */
	ClientSetup pending;
	static int[] codes;
	/**
	 * Replaced by each initStore variant and returned unchanged by the store getters.
	 */
	Compression store;
	static DefinitionDecoder sharedCache;

	public boolean hasData() {
		return null != data;
	}

	/**
	 * Parses jsonString, records its version and loads it into the existing data, then returns
	 * whether the read-back state is below 3. A missing or non-integer "version" drops pending,
	 * stores a failure value and returns false at once.
	 */
	public static boolean loadConfigText(final ConfigLoader loader, final String jsonString, DownloadWorker downloadable) {
		if (loader == null)
			loader.getFloatDataAlt();

		try {
			// The no-argument getBytes uses the platform default charset.
			byte[] rawBytes = jsonString.getBytes();
			JSONObject parsedJson = new JsonContent(rawBytes).getJson(-1033826911);

			try {
				// getInt throws when the key is absent or not numeric, and the catch treats either
				// case as a failed load.
				loader.version = -1822814115 * parsedJson.getInt("version");
			} catch (Exception jsonException) {
				loader.clearPending(1921670685);
				loader.state = 1470651386;
				return false;
			}

			// data must already be non-null here, because this path only fills the existing
			// ConfigData and never builds a new one.
			boolean loaded = loader.data.load(parsedJson, loader.version * 440288245, downloadable, 797631906);
			if (!loaded) {
				loader.state = -1860172483;
			}

			// The state is recomputed from data.resources alone: factor 1 when it has entries,
			// factor 2 when it is empty.
			loader.state = 960936447 * (loader.data.resources.isEmpty() ? 2 : 1);
		} catch (UnsupportedEncodingException encodingException) {
			loader.state = 1470651386;
		}

		return 1603618303 * loader.state < 3;
	}

	public Compression getStore() {
		return store;
	}

	public Compression getStoreAt(int version) {
		try {
			return store;
		} catch (final RuntimeException e) {
			// Any RuntimeException is rethrown through ErrorWrapper.wrap with a short location
			// tag. The same wrapping surrounds most methods below.
			throw ErrorWrapper.wrap(e, "jo.af(" + ')');
		}
	}

	/**
	 * Returns the list object held by data itself, so changes made through it affect the loaded
	 * configuration.
	 */
	public ArrayList getRequestList(byte arg) {
		try {
			return data.requests;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.au(" + ')');
		}
	}

	public boolean isAvailable(byte arg) {
		try {
			return null != data;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.aq(" + ')');
		}
	}

	/**
	 * Consumes the pending download, but only once one exists and isDone reports true. A
	 * decoded version below 2 goes to the existing data.load. A version of exactly 2 replaces data
	 * through ConfigBuilder. Any higher version loads nothing, yet still clears pending at the
	 * end.
	 */
	void applyPendingJson(DownloadWorker worker) {
		if (null == pending || !pending.isDone((byte) 41)) {
			return;
		}

		// Null bytes mean the download yielded nothing. In that case pending is dropped and a
		// distinct failure value is stored.
		byte[] bytes = pending.getBytes(58036435);
		if (bytes == null) {
			clearPending(-1373735146);
			state = -451221508;
			return;
		}

		try {
			// A null JSON result returns without clearing pending, so the next call reads the same
			// download again.
			JSONObject json = new JsonContent(bytes).getJson(-1597256014);
			if (json == null) {
				return;
			}

			try {
				version = -1822814115 * json.getInt("version");
			} catch (Exception e) {

				clearPending(1697101998);
				state = 1470651386;
				return;
			}

			if (version * 440288245 < 2) {
				if (!data.load(json, version * 440288245, worker, 1871450557)) {
					state = 1470651386;
				}
			} else if (2 == 440288245 * version) {
				// INSTANCE is a static field on ConfigBuilder, so every loader that takes this
				// branch populates that same builder before build reads it.
				ConfigBuilder builder = ConfigBuilder.INSTANCE;
				builder.populate(json, version * 440288245, worker, 1218361557);
				// data is replaced outright. When build returns null, the old data is gone and the
				// null check at the end skips the resource recomputation.
				data = ConfigBuilder.build(builder, key, 1046954420);

				if (null != data) {
					checkResources(282919829);
					state = 960936447;
				} else {
					state = -1863379463;
				}
			}
		} catch (UnsupportedEncodingException e) {
			clearPending(-965650819);
			state = 1470651386;
			return;
		}

		// Whenever data exists, the final state depends only on whether resources is empty,
		// whatever value the branches above stored.
		if (null != data) {
			state = 960936447 * (data.resources.isEmpty() ? 2 : 1);
		}

		// Reached on every path that did not return early, including a version above 2, so each
		// finished download is consumed once.
		pending = null;
	}

	public ArrayList getResources(byte arg) {
		try {
			return data.resources;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.al(" + ')');
		}
	}

	public String getSourceName(int arg) {
		try {
			return data.getLabel(1785254874);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.an(" + ')');
		}
	}

	/**
	 * Same steps as applyPendingJson; only the byte passed to isDone differs.
	 */
	void applyPendingJsonRetry(DownloadWorker worker) {
		if (null == pending || !pending.isDone((byte) -92)) {
			return;
		}

		byte[] bytes = pending.getBytes(1685360081);
		if (bytes == null) {
			clearPending(-1287526737);
			state = -451221508;
			return;
		}

		try {
			JSONObject json = new JsonContent(bytes).getJson(-1815999183);
			if (json == null) {
				return;
			}

			try {
				version = -1822814115 * json.getInt("version");
			} catch (Exception e) {
				clearPending(-500725258);
				state = 1470651386;
				return;
			}

			if (version * 440288245 < 2) {
				if (!data.load(json, version * 440288245, worker, 1413967904)) {
					state = 1470651386;
				}
			} else if (2 == 440288245 * version) {
				ConfigBuilder builder = ConfigBuilder.INSTANCE;
				builder.populate(json, version * 440288245, worker, 1218361557);
				data = ConfigBuilder.build(builder, key, 1046954420);

				if (null != data) {
					checkResources(-1173866774);
					state = 960936447;
				} else {
					state = -1863379463;
				}
			}
		} catch (UnsupportedEncodingException e) {
			clearPending(-23896373);
			state = 1470651386;
			return;
		}

		if (null != data) {
			state = 960936447 * (data.resources.isEmpty() ? 2 : 1);
		}

		pending = null;
	}

	/**
	 * Copies store, data, state, url, name, key and version from loader. data and store are shared
	 * by reference, not cloned. pending starts null, so the copy has no outstanding download. A
	 * null loader gives an object with version 0 and the field's initial state.
	 */
	public ConfigLoader(ConfigLoader loader) {
		version = 0;

		if (null == loader) {
			return;
		}

		store = loader.store;
		data = loader.data;
		// Multiplying by 1 keeps the scaled value unchanged, so the copy reads back the same state
		// as the source.
		state = 1 * loader.state;
		url = loader.url;
		name = loader.name;
		key = loader.key;
		pending = null;
		version = loader.version * 1;
	}

	/**
	 * Looks the key up in data.intValues and returns -1 when it is absent, so a stored -1 looks
	 * the same as a missing key. When the key exists and arg equals -660429583, it throws.
	 */
	public int getIntValue(String key, int arg) {
		try {
			if (data.intValues.containsKey(key)) {
				if (arg == -660429583) {
					throw new IllegalStateException();
				}

				// The cast unboxes the value. A null stored under the key would raise
				// NullPointerException, which the catch wraps.
				return (Integer) data.intValues.get(key);
			} else {
				return -1;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ao(" + ')');
		}
	}

	/**
	 * Runs one opcode of the 6200–6223 group against ScriptStack. Returns 1 when the opcode is
	 * handled and 2 for any other opcode. A pop moves Counter.intStackSize down before reading. A push
	 * adds to Counter.intStackSize first and then writes the slot just below the new top.
	 */
	static int runClientOp(int opcode, ClientScript script, boolean flag, byte arg) {
		try {
			if (opcode == 6200) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					// Pops two values. 6202 subtracts -542413260, exactly twice this amount,
					// because it reads four slots instead of two.
					Counter.intStackSize -= -271206630;
					// The width passes through InputUtils.computeZoomScale before the short cast.
					// A result of zero or below falls back to 256.
					client.targetWidth = (short) InputUtils.computeZoomScale(ScriptStack.intStack[Counter.intStackSize * -1006641339], -239212976);
					if (client.targetWidth <= 0) {
						if (arg >= 1) {
							throw new IllegalStateException();
						}
						client.targetWidth = 256;
					}
					// The height uses the slot one above the width and gets the same 256 fallback.
					client.targetHeight = (short) InputUtils.computeZoomScale(ScriptStack.intStack[Counter.intStackSize * -1006641339 + 1], -1569881861);
					if (client.targetHeight <= 0) {
						if (arg >= 1) {
							throw new IllegalStateException();
						}
						client.targetHeight = 256;
					}
					return 1;
				}
			} else if (6201 == opcode) {
				Counter.intStackSize -= -271206630;
				// Unlike 6200, this stores the raw popped values. A width of zero or below becomes
				// 256, and a height of zero or below becomes 320.
				client.minWidth = (short) ScriptStack.intStack[-1006641339 * Counter.intStackSize];
				if (client.minWidth <= 0) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.minWidth = 256;
				}
				client.minHeight = (short) ScriptStack.intStack[-1006641339 * Counter.intStackSize + 1];
				if (client.minHeight <= 0) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.minHeight = 320;
				}
				return 1;
			} else if (opcode == 6202) {
				Counter.intStackSize -= -542413260;
				// The short casts wrap values outside -32768 to 32767 before the range checks run,
				// so a large positive input can arrive negative and take the fallback.
				client.widthMin = (short) ScriptStack.intStack[-1006641339 * Counter.intStackSize];
				if (client.widthMin <= 0) {
					client.widthMin = 1;
				}
				client.widthMax = (short) ScriptStack.intStack[Counter.intStackSize * -1006641339 + 1];
				// A max of zero or below means unbounded and becomes 32767. A max below the min is
				// raised to the min; for example, min 100 and max 50 store max 100. So with arg
				// below 1, min never exceeds max.
				if (client.widthMax <= 0) {
					client.widthMax = 32767;
				} else if (client.widthMax < client.widthMin) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.widthMax = client.widthMin;
				}
				// The height pair sits at offsets 2 and 3 and follows the same rules as the width
				// pair at offsets 0 and 1.
				client.heightMin = (short) ScriptStack.intStack[2 + Counter.intStackSize * -1006641339];
				if (client.heightMin <= 0) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.heightMin = 1;
				}
				client.heightMax = (short) ScriptStack.intStack[Counter.intStackSize * -1006641339 + 3];
				if (client.heightMax <= 0) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.heightMax = 32767;
				} else if (client.heightMax < client.heightMin) {
					if (arg >= 1) {
						throw new IllegalStateException();
					}
					client.heightMax = client.heightMin;
				}
				return 1;
			} else if (opcode == 6203) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					// With a dialog present, SceneRenderer.drawAt runs over the dialog's scaled
					// width and height before the viewport size is pushed. Without a dialog, -1 is
					// pushed twice.
					if (client.dialog != null) {
						if (arg >= 1) {
							throw new IllegalStateException();
						}
						SceneRenderer.drawAt(0, 0, 469894397 * client.dialog.width, 1156037777 * client.dialog.height, false, (short) -28397);
						// Each push adds 2011880333 to the scaled counter and writes one slot
						// below the new top, so two pushes in a row fill adjacent slots with the
						// width first.
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1357272997 * client.viewportWidth;
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.viewportHeight * -1897988279;
					} else {
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
						ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = -1;
					}
					return 1;
				}
			} else if (opcode == 6204) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					// Pushes the minimum width and height stored by opcode 6201.
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.minWidth;
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = client.minHeight;
					return 1;
				}
			} else if (opcode == 6205) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					// Pushes the target width and height set by opcode 6200, after
					// ArchiveLoader.scaled.
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ArchiveLoader.scaled(client.targetWidth, 1312130987);
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ArchiveLoader.scaled(client.targetHeight, 1312130987);
					return 1;
				}
			} else if (6220 == opcode) {
				// 6220 and 6221 push the constant 0.
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
				return 1;
			} else if (6221 == opcode) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 0;
					return 1;
				}
			} else if (opcode == 6222) {
				if (arg >= 1) {
					throw new IllegalStateException();
				} else {
					// 6222 pushes the canvas width from ClientApplet, and 6223 pushes the canvas
					// height from ClientConfig.
					ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = 1240233703 * ClientApplet.canvasWidth;
					return 1;
				}
			} else if (opcode == 6223) {
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ClientConfig.canvasHeight * 948767385;
				return 1;
			} else {
				// Leaves the stack untouched, so the caller can try another handler for this
				// opcode.
				return 2;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.bf(" + ')');
		}
	}

	/**
	 * Does nothing while any resource with a source does not yet report isDone true. After
	 * that, the first source with non-empty bytes sets one state and stops. If no source has
	 * content, including when resources is empty, pending is dropped and a different state is set.
	 * Resources without a source are ignored in both passes.
	 */
	void checkResources(int arg) {
		try {
			Iterator iterator = data.resources.iterator();
			while (iterator.hasNext()) {
				if (arg == -1421041736) {
					throw new IllegalStateException();
				}

				LazyAsset resource = (LazyAsset) iterator.next();
				if (resource.source != null) {
					if (arg == -1421041736) {
						throw new IllegalStateException();
					}
					// One unfinished source is enough to return. The whole scan restarts from the
					// first resource on the next call.
					if (!resource.source.isDone((byte) -79)) {
						if (arg == -1421041736) {
							throw new IllegalStateException();
						}
						return;
					}
				}
			}
			Iterator iterator2 = data.resources.iterator();
			while (iterator2.hasNext()) {
				if (arg == -1421041736) {
					throw new IllegalStateException();
				}

				LazyAsset resource2 = (LazyAsset) iterator2.next();
				if (resource2.source != null) {
					if (arg == -1421041736) {
						return;
					}

					// Null or empty content counts as no data, and the scan moves on to the next
					// resource.
					byte[] content = resource2.source.getBytes(1185250150);
					if (content != null) {
						if (arg == -1421041736) {
							throw new IllegalStateException();
						}
						if (content.length > 0) {
							if (arg == -1421041736) {
								return;
							}
							state = 1921872894;
							return;
						}
					}
				}
			}
			clearPending(27853861);
			state = 509714939;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ay(" + ')');
		}
	}

	/**
	 * Instance form of loadConfigText. arg must be -1064658402; any other value throws when the
	 * load fails, when resources is non-empty, or when the result would be true.
	 */
	public boolean parseJsonString(String jsonString, DownloadWorker worker, int arg) {
		try {
			try {
				JSONObject json = new JsonContent(jsonString.getBytes()).getJson(-1383091291);
				try {
					version = -1822814115 * json.getInt("version");
				} catch (Exception e) {
					clearPending(-182425251);
					state = 1470651386;
					return false;
				}
				if (!data.load(json, version * 440288245, worker, -745491541)) {
					if (arg != -1064658402) {
						throw new IllegalStateException();
					}
					state = 1470651386;
				}
				// Example: two resources give factor 1, an empty list gives factor 2, and state
				// becomes 960936447 times that factor.
				int resourceState;
				if (!data.resources.isEmpty()) {
					if (arg != -1064658402) {
						throw new IllegalStateException();
					}
					resourceState = 1;
				} else {
					resourceState = 2;
				}
				state = 960936447 * resourceState;
			} catch (UnsupportedEncodingException e) {
				state = 1470651386;
			}
			boolean result;
			if (1603618303 * state < 3) {
				if (arg != -1064658402) {
					throw new IllegalStateException();
				}
				result = true;
			} else {
				result = false;
			}
			return result;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ad(" + ')');
		}
	}

	/**
	 * Only version is set here; state keeps its field initializer and data stays null until
	 * something assigns it.
	 */
	public ConfigLoader() {
		version = 0;
	}

	public Compression getStoreAlt() {
		return store;
	}

	/**
	 * Only drops the reference. No call is made on the ClientSetup itself.
	 */
	void clearPending(int arg) {
		try {
			pending = null;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ar(" + ')');
		}
	}

	/**
	 * Starts an asynchronous fetch. A null or empty url or a null worker returns false without
	 * touching state or pending. Otherwise it submits the URL, zeroes state and returns true. key
	 * must be non-null, because isEmpty is called on it.
	 */
	public boolean loadFromUrl(String url, String key, DownloadWorker worker) {
		boolean result;

		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				result = false;
			} else {
				// Drops any earlier download before submitting, so only the newest request is
				// consumed.
				clearPending(963710492);

				try {
					this.url = url;
					pending = worker.submit(new URL(this.url), (short) 16654);
					// Zero reads back as STATE_EMPTY, the case in which the dispatch methods call
					// applyPendingRequest.
					state = 0;
				} catch (MalformedURLException e) {
					// A malformed URL leaves this.url holding the rejected text while pending is
					// cleared and a failure value is stored.
					clearPending(924993471);
					state = -451221508;
					result = false;
					return result;
				}

				// An empty key keeps the previous one, which ConfigBuilder.build receives later.
				if (!key.isEmpty()) {
					this.key = key;
				}

				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Same flow as loadFromUrl; only the short passed to submit differs.
	 */
	public boolean loadFromUrlAlt(String url, String key, DownloadWorker worker) {
		boolean result;
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				result = false;
			} else {
				clearPending(-1449780289);

				try {
					this.url = url;
					pending = worker.submit(new URL(this.url), (short) 8592);
					state = 0;
				} catch (MalformedURLException e) {
					clearPending(-996439112);
					state = -451221508;
					result = false;
					return result;
				}

				if (!key.isEmpty()) {
					this.key = key;
				}

				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Replaces store with the object from ViewHelper.getDefaultKind and initialises it through
	 * Compression.init under fileName, filePath and cacheName.
	 */
	public void initStore(String fileName, String filePath, String cacheName) {
		store = ViewHelper.getDefaultKind((byte) 73);
		this.name = fileName;
		Compression.init(store, this.name, filePath, cacheName, (byte) 31);
	}

	/**
	 * Same parse, load and resource-count steps as loadConfigText.
	 */
	public static boolean reloadConfigText(ConfigLoader loader, String jsonString, DownloadWorker worker) {
		if (loader == null)
			loader.getLabelText();

		try {
			byte[] rawBytes = jsonString.getBytes();
			JSONObject parsedJson = new JsonContent(rawBytes).getJson(-1358710191);

			try {
				loader.version = -1822814115 * parsedJson.getInt("version");
			} catch (Exception jsonException) {
				loader.clearPending(791681951);
				loader.state = 1470651386;
				return false;
			}

			boolean loaded = loader.data.load(parsedJson, loader.version * 440288245, worker, 1351713939);
			if (!loaded) {
				loader.state = 1470651386;
			}

			loader.state = 960936447 * (loader.data.resources.isEmpty() ? 2 : 1);
		} catch (UnsupportedEncodingException encodingException) {
			loader.state = 1470651386;
		}

		return 1603618303 * loader.state < 3;
	}

	public String getLabel() {
		return data.label;
	}

	/**
	 * Runs one polling step. A read-back state of STATE_EMPTY consumes pending, STATE_LOADING
	 * rechecks resources, and any other value does nothing. Progress only happens across repeated
	 * calls, because each step returns while a download or source is unfinished.
	 */
	public static void runStateMachineStatic(ConfigLoader loader, DownloadWorker downloadable, short arg) {
		if (loader == null)
			loader.runStateMachine(downloadable, arg);

		try {
			switch (1603618303 * loader.state) {
				case ConfigLoader.STATE_EMPTY: {
					// Passes -639285166, which is below applyPendingRequest's threshold of
					// -495206631, so its arg checks do not throw.
					applyPendingRequest(loader, downloadable, -639285166);
				}
				break;
				case ConfigLoader.STATE_LOADING: {
					loader.checkResources(-1790959850);
				}
				break;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ac(" + ')');
		}
	}

	/**
	 * Same lookup as getIntValue without the arg check or wrapping; a missing key yields -1.
	 */
	public int getIntProp(String key) {
		int result;
		if (data.intValues.containsKey(key)) {
			result = (Integer) data.intValues.get(key);
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * Returns the read-back state, the value that the switch cases and the below-3 tests use.
	 * getStateCode, getStateCodeAlt, getStateCodeRaw and getStateValue compute the same value.
	 */
	public int getStateInt() {
		return state * 1603618303;
	}

	/**
	 * Returns data's array itself, so writes into it change the loaded configuration.
	 */
	public float[] getFloatData(byte arg) {
		try {
			return data.floatValues;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.am(" + ')');
		}
	}

	public int getStateCode() {
		return 1603618303 * state;
	}

	public int getStateCodeAlt() {
		return 1603618303 * state;
	}

	public int getStateCodeRaw() {
		return 1603618303 * state;
	}

	/**
	 * Same as initStore except for the byte arguments.
	 */
	public void initStoreAlt(String fileName, String filePath, String cacheName) {
		store = ViewHelper.getDefaultKind((byte) -18);
		this.name = fileName;
		Compression.init(store, this.name, filePath, cacheName, (byte) -49);
	}

	/**
	 * Static form of initStore. The url argument becomes name, and unlike initStoreWithFlag, the
	 * url field is left as it was.
	 */
	public static void initStoreStatic(ConfigLoader loader, String url, String filePath, String cacheName, int arg) {
		if (loader == null) {
			loader.initStoreWithFlag(url, url, url, arg);
			return;
		}

		try {
			loader.store = ViewHelper.getDefaultKind((byte) -110);
			loader.name = url;
			Compression.init(loader.store, loader.name, filePath, cacheName, (byte) -67);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.at(" + ')');
		}
	}

	/**
	 * isReady, isPopulated and hasContent report only whether data is set, not the load state.
	 */
	public boolean isReady() {
		return null != data;
	}

	public boolean isPopulated() {
		return null != data;
	}

	public boolean hasContent() {
		return null != data;
	}

	public int getIntPropAlt(String key) {
		int result;
		if (data.intValues.containsKey(key)) {
			result = (Integer) data.intValues.get(key);
		} else {
			result = -1;
		}

		return result;
	}

	public int getStateValue(byte arg) {
		try {
			return state * 1603618303;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ap(" + ')');
		}
	}

	/**
	 * Returns loader.data.rawEntries, the same list that getRawEntries returns.
	 */
	public static ArrayList getRequestListStatic(ConfigLoader loader, int arg) {
		if (loader == null)
			return loader.getRequestList(arg);

		try {
			return loader.data.rawEntries;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ai(" + ')');
		}
	}

	/**
	 * Static form of checkResources without wrapping. It waits until every resource with a source
	 * reports isDone, then stores one value if any source has non-empty bytes; otherwise it drops
	 * pending and stores another.
	 */
	public static void checkAllResources(ConfigLoader loader) {
		for (LazyAsset resourceEntry : (ArrayList<LazyAsset>) loader.data.resources) {
			if (resourceEntry.source != null && !resourceEntry.source.isDone((byte) 15)) {
				return;
			}
		}

		for (LazyAsset resourceEntry : (ArrayList<LazyAsset>) loader.data.resources) {
			if (resourceEntry.source != null) {
				byte[] resourceBytes = resourceEntry.source.getBytes(-271070060);
				if (resourceBytes != null && resourceBytes.length > 0) {
					loader.state = 1921872894;
					return;
				}
			}
		}

		loader.clearPending(1419908313);
		loader.state = 509714939;
	}

	public int getIntPropRaw(String key) {
		int result;
		if (data.intValues.containsKey(key)) {
			result = ((Integer) data.intValues.get(key));
		} else {
			result = -1;
		}

		return result;
	}

	/**
	 * Returns null both for a missing key and for a key mapped to null. A non-String value throws
	 * ClassCastException at the cast.
	 */
	public String getStringProp(final String key) {
		Object value;
		if (data.stringValues.containsKey(key)) {
			value = data.stringValues.get(key);
		} else {
			value = null;
		}

		return (String) value;
	}

	public String getStringPropAlt(final String key) {
		Object value;
		if (data.stringValues.containsKey(key)) {
			value = data.stringValues.get(key);
		} else {
			value = null;
		}

		return (String) value;
	}

	/**
	 * Returns data's resource list itself, the list that checkResources scans.
	 */
	public ArrayList getResourceList() {
		return data.resources;
	}

	/**
	 * Same steps as loadConfigText; the factor is written in the opposite order but gives the same
	 * values.
	 */
	public static boolean refreshConfigText(ConfigLoader loader, String jsonString, DownloadWorker worker) {
		if (loader == null)
			loader.getResourceListAlt();

		try {
			byte[] rawBytes = jsonString.getBytes();
			JSONObject parsedJson = new JsonContent(rawBytes).getJson(-1771113463);

			try {
				loader.version = -1822814115 * parsedJson.getInt("version");
			} catch (Exception jsonException) {
				loader.clearPending(-1345578158);
				loader.state = 1470651386;
				return false;
			}

			boolean loaded = loader.data.load(parsedJson, loader.version * 440288245, worker, 2122566159);
			if (!loaded) {
				loader.state = 1470651386;
			}

			loader.state = (!loader.data.resources.isEmpty() ? 1 : 2) * 960936447;
		} catch (UnsupportedEncodingException encodingException) {
			loader.state = 1470651386;
		}

		return 1603618303 * loader.state < 3;
	}

	/**
	 * Same flow as loadFromUrl; only the short passed to submit differs.
	 */
	public boolean loadFromUrlRetry(String url, String key, DownloadWorker worker) {
		boolean result;
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				result = false;
			} else {
				clearPending(-1385887792);

				try {
					this.url = url;
					pending = worker.submit(new URL(this.url), (short) -6139);
					state = 0;
				} catch (MalformedURLException e) {
					clearPending(-59298937);
					state = -451221508;
					result = false;
					return result;
				}

				if (!key.isEmpty()) {
					this.key = key;
				}

				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	public ArrayList getResourceListAlt() {
		return data.resources;
	}

	public ArrayList getRequests() {
		return data.requests;
	}

	public ArrayList getRequestsAlt() {
		return data.requests;
	}

	public ArrayList getRawEntries() {
		return data.rawEntries;
	}

	public String getLabelAlt() {
		return data.label;
	}

	public String getLabelRaw() {
		return data.label;
	}

	/**
	 * Reads the label straight from data. A null data throws NullPointerException, which the catch
	 * wraps.
	 */
	public static String getLabelStatic(ConfigLoader loader, byte arg) {
		if (loader == null)
			return loader.getLabelOf(arg);

		try {
			return loader.data.label;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.aa(" + ')');
		}
	}

	public String getLabelText() {
		return data.label;
	}

	public float[] getFloatDataAlt() {
		return data.floatValues;
	}

	/**
	 * Same outcomes as loadFromUrl, returned directly. When arg is 2024001197, an empty url, a
	 * null worker or a non-empty key throws IllegalStateException; a null url still returns false.
	 */
	public boolean loadFromUrlChecked(String url, String key, DownloadWorker worker, int arg) {
		try {
			if (null != url) {
				if (!url.isEmpty()) {
					if (worker == null) {
						if (arg == 2024001197) {
							throw new IllegalStateException();
						}
						return false;
					} else {
						clearPending(-312339605);
						try {
							this.url = url;
							pending = worker.submit(new URL(this.url), (short) 6419);
							state = 0;
						} catch (MalformedURLException e) {
							clearPending(1701064986);
							state = -451221508;
							return false;
						}
						if (!key.isEmpty()) {
							if (arg == 2024001197) {
								throw new IllegalStateException();
							}
							this.key = key;
						}
						return true;
					}
				}
				if (arg == 2024001197) {
					throw new IllegalStateException();
				}
			}
			return false;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.aw(" + ')');
		}
	}

	/**
	 * Unwrapped form of runStateMachineStatic. It passes -1002976004, which is also below
	 * applyPendingRequest's threshold.
	 */
	public static void dispatchState(ConfigLoader loader, DownloadWorker worker) {
		switch (1603618303 * loader.state) {
			case ConfigLoader.STATE_EMPTY: {
				applyPendingRequest(loader, worker, -1002976004);
			}
			break;
			case ConfigLoader.STATE_LOADING: {
				loader.checkResources(-492139906);
			}
			break;
		}
	}

	/**
	 * When the key exists and arg is at or below -1596171065, it throws; otherwise it behaves like
	 * getStringProp.
	 */
	public String getStringOf(String key, int arg) {
		try {
			Object value;
			if (data.stringValues.containsKey(key)) {
				if (arg <= -1596171065) {
					throw new IllegalStateException();
				}
				value = data.stringValues.get(key);
			} else {
				value = null;
			}
			return (String) value;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.as(" + ')');
		}
	}

	/**
	 * Same steps as applyPendingJson, with different arguments to isDone, getBytes, getJson and
	 * the inner calls.
	 */
	void applyPendingJsonAlt(DownloadWorker worker) {
		if (null == pending || !pending.isDone((byte) -73)) {
			return;
		}

		byte[] bytes = pending.getBytes(758335537);

		if (bytes == null) {
			clearPending(65109340);
			state = -451221508;
			return;
		}

		try {
			JSONObject json = new JsonContent(bytes).getJson(-2075777489);

			if (json == null) {
				return;
			}

			try {
				version = -1822814115 * json.getInt("version");
			} catch (Exception e) {
				clearPending(1109610097);
				state = 1470651386;
				return;
			}

			if (version * 440288245 < 2) {
				if (!data.load(json, version * 440288245, worker, -321205354)) {
					state = 1470651386;
				}
			} else if (2 == 440288245 * version) {
				ConfigBuilder builder = ConfigBuilder.INSTANCE;
				builder.populate(json, version * 440288245, worker, 1218361557);

				data = ConfigBuilder.build(builder, key, 1046954420);
				if (data != null) {
					checkResources(-1147165823);
					state = 960936447;
				} else {
					state = -1863379463;
				}
			}
		} catch (UnsupportedEncodingException e) {
			clearPending(777764131);
			state = 1470651386;
			return;
		}

		if (null != data) {
			state = 960936447 * (data.resources.isEmpty() ? 2 : 1);
		}

		pending = null;
	}

	/**
	 * Same flow as loadFromUrl; only the short passed to submit differs.
	 */
	public boolean loadFromUrlFallback(String url, String key, DownloadWorker worker) {
		boolean result;
		if (null != url && !url.isEmpty()) {
			if (worker == null) {
				result = false;
			} else {
				clearPending(-1175875930);

				try {
					this.url = url;
					pending = worker.submit(new URL(this.url), (short) -16899);
					state = 0;
				} catch (MalformedURLException e) {
					clearPending(198897371);
					state = -451221508;
					result = false;
					return result;
				}

				if (!key.isEmpty()) {
					this.key = key;
				}

				result = true;
			}
		} else {
			result = false;
		}

		return result;
	}

	/**
	 * Assigns metrics as layout.font only when it differs, so passing the current font does
	 * nothing. For a non-null font, it fills lineSpacing from the font's ascent when the read-back
	 * spacing is zero, then calls notifyChanged unless isCellEmpty reports true.
	 */
	public static void assignTarget(TextLayout layout, FontMetrics2 metrics) {
		if (layout == null)
			layout.applyFont(metrics);

		if (metrics != layout.font) {
			layout.font = metrics;

			if (null != layout.font) {
				// A nonzero spacing is kept, so a spacing set earlier survives a font change.
				if (0 == layout.lineSpacing * 1845417291) {
					layout.lineSpacing = -1497340587 * layout.font.ascent;
				}

				if (!layout.isCellEmpty((byte) 15)) {
					layout.notifyChanged(-1129814135);
				}
			}
		}
	}

	/**
	 * Follows applyPendingJson, but stores different values after a successful build and on an
	 * encoding failure. The end-of-method resource recomputation still applies whenever data
	 * exists.
	 */
	void applyPendingJsonLegacy(DownloadWorker worker) {
		if (null == pending || !pending.isDone((byte) -92)) {
			return;
		}

		byte[] bytes = pending.getBytes(1740201370);
		if (bytes == null) {
			clearPending(65292995);
			state = -451221508;
			return;
		}

		try {
			JSONObject json = new JsonContent(bytes).getJson(-1154951264);
			if (json == null) {
				return;
			}

			try {
				version = -1822814115 * json.getInt("version");
			} catch (Exception e) {
				clearPending(-14286069);
				state = 1470651386;
				return;
			}

			if (version * 440288245 < 2) {
				if (!data.load(json, version * 440288245, worker, 143210463)) {
					state = 1470651386;
				}
			} else if (2 == 440288245 * version) {
				ConfigBuilder builder = ConfigBuilder.INSTANCE;
				builder.populate(json, 440288245 * version, worker, 1218361557);
				data = ConfigBuilder.build(builder, key, 1046954420);
				if (null != data) {
					checkResources(263043049);
					state = 308678129;
				} else {
					state = -1863379463;
				}
			}
		} catch (UnsupportedEncodingException e) {
			clearPending(2070884074);
			state = -1358294606;
			return;
		}

		if (null != data) {
			state = 960936447 * (data.resources.isEmpty() ? 2 : 1);
		}

		pending = null;
	}

	/**
	 * Instance form of checkAllResources with the same two passes over data.resources.
	 */
	void checkAllResourcesInst() {
		Iterator iterator = data.resources.iterator();
		while (iterator.hasNext()) {
			LazyAsset resource = (LazyAsset) iterator.next();
			if (resource.source != null) {
				if (!resource.source.isDone((byte) -57)) {
					return;
				}
			}
		}
		iterator = data.resources.iterator();
		while (iterator.hasNext()) {
			LazyAsset resource2 = (LazyAsset) iterator.next();
			if (resource2.source != null) {
				byte[] content = resource2.source.getBytes(-38573186);
				if (content != null && content.length > 0) {
					state = 1921872894;
					return;
				}
			}
		}
		clearPending(-1242121661);
		state = 509714939;
	}

	/**
	 * Same steps as parseJsonString without the arg checks; an encoding failure stores a separate
	 * value.
	 */
	public boolean reloadFromText(final String jsonString, DownloadWorker worker) {
		try {
			JSONObject json = new JsonContent(jsonString.getBytes()).getJson(-1149218842);

			try {
				version = -1822814115 * json.getInt("version");
			} catch (Exception e) {
				clearPending(-1374387481);
				state = 1470651386;
				return false;
			}

			if (!data.load(json, 440288245 * version, worker, 217397730)) {
				state = 1470651386;
			}

			state = 960936447 * (!data.resources.isEmpty() ? 1 : 2);
		} catch (UnsupportedEncodingException e) {
			state = 1544450889;
		}

		return 1603618303 * state < 3;
	}

	/**
	 * Same as clearPending without the exception wrapping.
	 */
	void clearPendingRequest() {
		pending = null;
	}

	public ArrayList getResourceListRaw() {
		return data.resources;
	}

	/**
	 * Polling step used by the dispatch methods. Once pending is done, it parses the bytes, routes
	 * by read-back version as applyPendingJson does, recomputes state from the resource count and
	 * clears pending. arg must be below -495206631; at or above it, most branches throw and a
	 * failed data.load returns without storing failure.
	 */
	public static void applyPendingRequest(ConfigLoader loader, DownloadWorker worker, int arg) {
		if (loader == null)
			loader.applyPendingRequestInst(worker, arg);

		try {
			if (null != loader.pending) {
				if (arg >= -495206631) {
					throw new IllegalStateException();
				}
				// An unfinished download returns with nothing changed, keeping pending for the
				// next call.
				if (loader.pending.isDone((byte) 41)) {
					byte[] bytes = loader.pending.getBytes(200696291);
					if (bytes != null) {
						try {
							JSONObject json = new JsonContent(bytes).getJson(-1956712018);
							if (json == null) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								return;
							}
							try {
								loader.version = -1822814115 * json.getInt("version");
							} catch (Exception e) {
								loader.clearPending(523285701);
								loader.state = 1470651386;
								return;
							}
							if (loader.version * 440288245 < 2) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								if (!loader.data.load(json, loader.version * 440288245, worker, -2093080640)) {
									if (arg >= -495206631) {
										return;
									}
									loader.state = 1470651386;
								}
							} else if (2 == 440288245 * loader.version) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								ConfigBuilder builder = ConfigBuilder.INSTANCE;
								builder.populate(json, 440288245 * loader.version, worker, 1218361557);
								// Builds with loader.key, the key the URL loaders keep.
								loader.data = ConfigBuilder.build(builder, loader.key, 1046954420);
								if (loader.data != null) {
									if (arg >= -495206631) {
										throw new IllegalStateException();
									}
									loader.checkResources(-457696652);
									loader.state = 960936447;
								} else {
									loader.state = -1863379463;
								}
							}
						} catch (UnsupportedEncodingException e) {
							loader.clearPending(1175902500);
							loader.state = 1470651386;
							return;
						}
					} else {
						loader.clearPending(1562701157);
						loader.state = -451221508;
						return;
					}
					if (null != loader.data) {
						loader.state = (!loader.data.resources.isEmpty() ? 1 : 2) * 960936447;
					}
					// Consumes the download once it has been parsed, whichever version branch ran.
					loader.pending = null;
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ae(" + ')');
		}
	}

	/**
	 * Sets both url and name to the url argument before Compression.init.
	 */
	public void initStoreWithFlag(String url, String filePath, String cacheName, int arg) {
		try {
			store = ViewHelper.getDefaultKind((byte) -110);
			this.url = url;
			this.name = url;
			Compression.init(store, this.name, filePath, cacheName, (byte) -67);
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.at(" + ')');
		}
	}

	/**
	 * Instance form of runStateMachineStatic with the same cases and arguments.
	 */
	public void runStateMachine(DownloadWorker worker, short arg) {
		try {
			switch (1603618303 * state) {
				case ConfigLoader.STATE_EMPTY: {
					applyPendingRequest(this, worker, -639285166);
				}
				break;
				case ConfigLoader.STATE_LOADING: {
					checkResources(-1790959850);
				}
				break;
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ac(" + ')');
		}
	}

	public ArrayList getRequestList(int arg) {
		try {
			return data.requests;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ai(" + ')');
		}
	}

	/**
	 * On read-back state 0, consumes pending through applyPendingRequest with -1879900093, which
	 * is below its threshold. On state 1, it drops pending instead of checking resources.
	 */
	public void runPendingSwitch(DownloadWorker worker) {
		switch (1603618303 * state) {
			case ConfigLoader.STATE_EMPTY: {
				applyPendingRequest(this, worker, -1879900093);
			}
			break;
			case 1: {
				clearPending(1796586356);
			}
			break;
		}
	}

	public String getLabelOf(byte arg) {
		try {
			return data.label;
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.aa(" + ')');
		}
	}

	/**
	 * Instance counterpart of applyPendingRequest, using the same threshold of -495206631 for arg.
	 */
	void applyPendingRequestInst(DownloadWorker worker, int arg) {
		try {
			if (null != pending) {
				if (arg >= -495206631) {
					throw new IllegalStateException();
				}
				if (pending.isDone((byte) 41)) {
					byte[] bytes = pending.getBytes(200696291);
					if (bytes != null) {
						try {
							JSONObject json = new JsonContent(bytes).getJson(-1956712018);
							if (json == null) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								return;
							}
							try {
								version = -1822814115 * json.getInt("version");
							} catch (Exception e) {
								checkResources(523285701);
								state = 1470651386;
								return;
							}
							if (version * 440288245 < 2) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								if (!data.load(json, version * 440288245, worker, -2093080640)) {
									if (arg >= -495206631) {
										return;
									}
									state = 1470651386;
								}
							} else if (2 == 440288245 * version) {
								if (arg >= -495206631) {
									throw new IllegalStateException();
								}
								ConfigBuilder builder = ConfigBuilder.INSTANCE;
								builder.populate(json, 440288245 * version, worker, 1218361557);
								data = ConfigBuilder.build(builder, name, 1046954420);
								if (data != null) {
									if (arg >= -495206631) {
										throw new IllegalStateException();
									}
									clearPending(-457696652);
									version = 960936447;
								} else {
									version = -1863379463;
								}
							}
						} catch (UnsupportedEncodingException e) {
							clearPending(1175902500);
							version = 1470651386;
							return;
						}
					} else {
						clearPending(1562701157);
						state = -451221508;
						return;
					}
					if (null != data) {
						state = (!data.requests.isEmpty() ? 1 : 2) * 960936447;
					}
					pending = null;
				}
			}
		} catch (final RuntimeException e) {
			throw ErrorWrapper.wrap(e, "jo.ae(" + ')');
		}
	}
}
