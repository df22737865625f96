package unnamed;

import net.runelite.api.hooks.Callbacks;
import net.runelite.api.clan.ClanRank;
import net.runelite.api.hooks.DrawCallbacks;

import java.io.File;

/**
 * The main class: the applet the host starts. ClientApplet is its shell (canvas, loop, input);
 * this class holds the game's statics and fills the shell's hooks.
 */
public final class client extends ClientApplet implements net.runelite.api.Client {

	/**
	 * True when assertions are off; the map load checks test it before asserting.
	 */
	public static final boolean $assertionsOff = !client.class.desiredAssertionStatus();

	// Lifecycle / game state / loading
	public static int gameState;
	public static LoadState loadState;
	public static int stateFlags;
	public static int mode;
	public static int modeLevel;
	public static int environment;
	public static int clientType;
	public static int accountType;
	public static int altAccountType;
	public static boolean onMobile;
	public static boolean membersWorld;
	public static boolean membersEnabled;
	public static boolean lowDetail;
	public static boolean largeHeap;
	public static SlotFactory slotFactory = new SlotFactory();
	public static org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(client.class);
	public static Callbacks callbacks;
	public static DrawCallbacks drawCallbacks;
	public static int overlayColor;
	public static java.util.HashMap fonts;
	public static long logoutTimer;
	public static long lastHeartbeat;
	public static long frameIntervalNanos;
	public static boolean smoothTimingEnabled;
	public static boolean specialMode;
	public static boolean optionFlag;
	public static boolean extraModelFlag;
	public static TimerState timer = new TimerState();
	public static int stateTimer;
	public static int updateTimer;

	// Login / title screen
	public static int loginTimer;
	public static LoginWorker loginWorker;

	/** The login server (settings host and loginport). */
	static String loginHost;

	static int loginPort;
	public static boolean showLoadingMessage;
	public static boolean firstOptionChecked;
	public static boolean dateEntryBlocked;
	public static boolean refreshPending;
	public static boolean pendingNotice;
	public static int worldId;
	public static int currentWorld;
	public static int fe_2;

	// Network / packets
	public static PacketWriter packetWriter;
	public static boolean connectionClosed;
	public static int outgoingCount;
	public static int outgoingOffset;

	// Cycles / timing counters
	public static int cycle;
	public static int gameCycle;
	public static int frameCounter;
	/** The cycle the last game frame was drawn at, the game's start before its first (plain). */
	public static int renderCycle;
	public static int sceneCycle;
	public static int currentTick;
	public static int tickCount;
	public static int cycleDelta;
	public static int messageCycle;
	public static int lastListChange;
	public static int changeCycle;
	public static int firstChangeCycle;
	public static int secondChangeCycle;
	public static int thirdChangeCycle;
	public static int fourthChangeCycle;
	public static int fifthChangeCycle;
	public static int sixthChangeCycle;
	public static int seventhChangeCycle;
	public static int eighthChangeCycle;
	public static int minimapIconsCycle;
	public static int durationBase;
	public static long resizeTimer;
	public static int directionTimer;

	// World views / scene / map loading
	public static WorldViewManager worldViewManager;
	public static int activeViewId;
	public static int activeWorldViewId;
	public static java.util.Collection playerViews;
	public static Scene scene;
	/** How scene models are drawn: 0 by the software rasterizer (PerspectiveModelRenderer). */
	public static int renderMode;
	public static boolean sceneFlag;
	public static boolean sceneDirty;
	public static int sceneClipStart;
	public static int sceneClipEnd;
	public static int[][][] primaryTable;
	public static int regionBaseX;
	/** The region packet's chunk grid (BoundingBox.loadRegion), the instance table its map load takes (SceneSnapshot). */
	public static int[][][] regionChunks = new int[4][13][13];
	public static int regionFlag;
	public static boolean regionLoaded;
	public static MapLoadTask activeMapLoad;
	public static MapLoadTask pendingMapLoad;
	public static boolean mapLoadPending;
	public static boolean mapLoadStarted;
	public static Object mapLoadResult;
	public static Object loadContext;
	public static Object mapDataSource;
	public static Object mapDataCache;
	public static int baseX;
	public static int baseY;
	public static int renderFlags;
	public static PlacedModel placedModel = new PlacedModel();
	public static LinkedDeque graphicsObjects = new LinkedDeque();
	public static LinkedDeque projectiles = new LinkedDeque();

	// Players / NPCs / entity sync
	public static PlayerSyncManager playerSync;
	public static int localPlayerIndex;
	public static int localIndex;
	public static PlayerAppearance localAppearance = new PlayerAppearance();
	public static PlayerAppearance playerAppearance;
	public static int npcUpdateCount;
	/**
	 * 65536 entries, one for each index a 16-bit id can take.
	 */
	public static int[] npcUpdateIndices = new int[65536];
	public static int[] removedEntities = new int[65536];
	public static int removedCount;
	/**
	 * The same array as npcUpdateIndices, not a copy, so a write through either name is seen
	 * through both.
	 */
	public static int[] updatedEntities = npcUpdateIndices;
	public static int updatedCount;
	public static int focusedPlayerIndex;
	public static int followedEntityIndex;
	public static int followerIndex;
	public static int followTarget;
	public static boolean followerOpsLowPriority;
	public static boolean renderLocalPlayer = true;
	public static boolean renderSelf;
	public static java.util.Collection<Integer> pendingAnimationIds = new java.util.HashSet<Integer>();
	public static int lookupIndex;

	// Camera / viewport / rendering
	public static int cameraX;
	public static int cameraYaw;
	public static int cameraMode;
	public static int cameraSlot;
	public static int cameraAngleRaw;
	public static boolean cameraOverride;
	public static int baseCameraPitch;
	public static int baseCameraYaw;
	public static boolean freeCamera;
	public static int pitchFloor;
	/** The camera's distance scale (/256) at a 334-pixel-high viewport and at one 100 higher (CameraUtil.positionCamera): the distance as it is. */
	public static int zoomMin = 256;
	public static int zoomMax = 256;
	public static int sceneZoom;
	public static int viewportX;
	public static int viewportY;
	public static int viewportWidth;
	public static int viewportHeight;
	public static int viewportDrawCount;
	public static int projectedX;
	public static int projectedY;
	/**
	 * The five shake arrays are indexed alike, one entry for each of the five slots.
	 */
	public static boolean[] shakeEnabled = new boolean[5];
	public static int[] shakeAmplitude = new int[5];
	public static int[] shakeCycle = new int[5];
	public static int[] shakeJitter = new int[5];
	public static int[] shakeSpeed = new int[5];
	public static int canvasHeight;
	public static int screenWidth;
	public static boolean resizable;
	public static DisplayMode displayMode = DisplayMode.STANDARD;
	public static short minWidth;
	public static short minHeight;
	public static short widthMin;
	public static short widthMax;
	public static short heightMin;
	public static short heightMax;
	public static short targetWidth;
	public static short targetHeight;
	public static boolean drawSceneOverlay;
	public static boolean drawingDisabled;
	public static boolean redrawAll;
	public static int redrawFrames;
	/**
	 * At most 100 rectangles, all arrays indexed alike. rectCount counts those in use, and
	 * onLayoutChanged sets it back to 0 each game frame.
	 */
	public static int[] rectX = new int[100];
	public static int[] rectY = new int[100];
	public static int[] rectWidth = new int[100];
	public static int[] rectHeight = new int[100];
	public static int rectCount;
	public static boolean[] rectDrawn = new boolean[100];
	public static boolean[] rectRedraw = new boolean[100];
	public static boolean zModeEnabled;

	// Interfaces / widgets / script events
	public static ArrayUtil[][] interfaces;
	/**
	 * This is the value openRootInterface would store for group -1, so the readers see no root
	 * open until one is set.
	 */
	public static int rootInterface = -2064660069;
	public static NodeHashTable2 subInterfaces;
	/**
	 * The sub-interfaces open in components (Actor3: group and type, keyed by the component id).
	 * openInterfaces, widgetParents and requestTable are the same table under their users' names.
	 */
	public static NodeHashTable componentGroups = new NodeHashTable(8);
	public static NodeHashTable openInterfaces = componentGroups;
	public static NodeHashTable widgetParents = componentGroups;
	/**
	 * The components' flag ranges (ComponentNode, keyed by the parent's id); nodeCache is the same
	 * table.
	 */
	public static NodeHashTable nodeTable = new NodeHashTable(512);
	public static NodeHashTable nodeCache = nodeTable;
	public static int activeInterface;
	public static int activeDialog;
	public static ArrayUtil dialog;
	/**
	 * Both names refer to the rectRedraw array itself, so setting an entry through any of the
	 * three sets it for all of them.
	 */
	public static boolean[] widgetDirty = rectRedraw;
	public static boolean[] dirtyFlags = rectRedraw;
	public static ArrayUtil draggedComponent;
	public static ArrayUtil draggedWidget;
	public static ArrayUtil dragOrigin;
	public static ArrayUtil dropTarget;
	public static ArrayUtil focusedWidget;
	public static ArrayUtil waitingWidget;
	public static ArrayUtil dragArea;
	public static int dragAreaX;
	public static int dragAreaY;
	public static int dragOffsetX;
	public static int dragOffsetY;
	public static boolean dragMoved;
	public static boolean isDragging;
	public static boolean draggedVisible;
	public static int draggedX;
	public static int draggedY;
	public static boolean originVisible;
	public static int originX;
	public static int originY;
	public static LinkedDeque dragQueue = new LinkedDeque();
	public static LinkedDeque eventQueue = new LinkedDeque();
	public static LinkedDeque releaseQueue = new LinkedDeque();
	public static LinkedDeque tickQueue = new LinkedDeque();
	public static ChangeMessage activeChangeMessage;
	public static Object scriptState;
	/**
	 * The clan channels the account is in, by slot (VarClientStore.sendVarcUpdate and
	 * AsyncRingWriter.sendInterfaceItem read their members); slot -1 is ItemNotifier.handler.
	 * The server's clan channel packets fill them (readClanChannel).
	 */
	public static ScriptEvent[] scriptEvents = new ScriptEvent[2];
	/** The clan settings of the same slots (readClanSettings). */
	static ClanData[] clanSettings = new ClanData[2];
	/**
	 * The code and value arrays share an index, and hold up to 128 queued events.
	 */
	public static int[] queuedEventCodes = new int[128];
	public static int[] queuedEventValues = new int[128];
	public static int queuedEventCount;
	public static int eventCount;
	public static int[] firstWatchRing = new int[32];
	public static int firstWatchTotal;
	public static int[] secondWatchRing = new int[32];
	public static int secondWatchTotal;
	public static int[] thirdWatchRing = new int[32];
	public static int thirdWatchTotal;
	public static int scrollAmount;
	public static TextInputRenderer inputRenderer = new TextInputRenderer();
	public static TextDrawer textDrawer;
	public static ArrayUtil selectedView;
	public static ArrayUtil selectedViewParent;
	public static int selectedViewX;
	public static int selectedViewY;
	public static boolean viewLocked;
	public static boolean viewDragged;
	public static int hoverCycles;
	public static int tooltipDelay;
	public static Flags keyState = new Flags();
	public static LruCache fieldIndexCache = new LruCache(64);
	public static LruCache spriteCache = new LruCache(64);
	public static int interfaceSoundId;

	// Menu / selection / input
	public static MenuStore menu = new MenuStore(true);
	public static boolean menuOpen;
	public static String[] menuOptions = new String[8];
	public static boolean[] menuOptionFlags = new boolean[8];
	public static boolean mouseOverText;
	public static String selectedAction;
	public static String selectedLabel;
	public static int selectedItem;
	public static String selectedItemName;
	public static int selectedSlot;
	public static int selectedSlotId;
	public static String selectedSpellAction;
	public static String selectedSpellName;
	public static int selectedTab;
	public static boolean spellSelected;
	public static int spellSelectionState;
	public static boolean itemSelectPending;
	public static int itemSelectedState;
	public static int itemSelectionState;
	public static EnumValue npcAttackOption;
	/** Emptied by the session reset (resetClientState); nothing in this tree puts entries in them. */
	public static Object[] hoverTargets = {};
	public static String[] targetNames = {};
	public static int targetId;
	public static int targetMode;
	public static boolean inputLocked;
	public static int wheelRotation;
	public static boolean scrollZoomEnabled;

	// Minimap / world map / hint arrows / destination
	public static int mapAngle;
	public static int minimapAngle;
	public static boolean minimapDirty;
	public static double mapZoom = 4.0D;
	public static WorldMapState mapState = new WorldMapState();
	public static int pendingDirection;
	public static int destinationX;
	public static int destinationY;
	public static int targetTileX;
	public static int targetTileY;
	public static int targetZ;
	public static int hintArrowType;
	public static int hintArrowX;
	public static int hintArrowY;
	public static int hintArrowOffsetX;
	public static int hintArrowOffsetY;
	public static int hintArrowHeight;
	public static int hintScreenX;
	public static int hintScreenY;
	/**
	 * The canvas point of the minimap centre (plain values).
	 */
	static int minimapCenterX;
	static int minimapCenterY;
	public static int markerType;
	public static int pendingX;
	public static int pendingY;
	public static GoalCheck goalCheck = new SlotMatcher();
	public static int viewAngle;
	public static int viewOffset;

	// Chat / friends / social
	public static int chatMode;
	public static int chatState;
	public static int chatSlot;
	/** The public chat's filter text (none: empty): PlayerList marks the lines without it. */
	public static String chatFilter = "";
	public static String filterText = "";
	public static TableEntry.Table entryTable = new TableEntry.Table();
	public static boolean entryUpdatesBlocked;
	public static int focusSlot;
	public static int playerRights;
	public static boolean muted;

	// Stats / skills / misc player state
	public static int[] currentLevels = new int[25];
	public static int[] realLevels = new int[25];
	public static int[] experience = new int[25];
	public static int runEnergy;
	public static int weight;

	// Grand Exchange
	public static GeOffer[] offers = new GeOffer[8];
	/**
	 * The same array as offers; the TYPE_61 packet fills both at once.
	 */
	public static GeOffer[] geOffers = offers;
	public static int exchangeCount;
	public static int exchangeIndex;
	public static int exchangeStatus;
	public static int exchangeTimer;
	public static ActorOrderComparator sortOrder = new ActorOrderComparator();

	// Audio
	public static boolean audioEnabled;
	public static boolean musicQueueEnabled;

	// Misc / unknown
	public static NodeDeque clientNodeList = new NodeDeque();
	public static NodeHashTable requestTable = componentGroups;
	public static ArrayUtil lastEntry;
	public static boolean updateFlag;
	public static int pendingCount;

	// Uncategorised (chat-filter modes)
	public static EnumValue primaryFilter;
	public static EnumValue secondaryFilter;

	// Static methods.

	/**
	 * Reports an error caught while the program went on (the audio device that failed to open).
	 */
	static void reportError(Throwable error) {
		PathInterpolator.logClientError(null, error, 0);
	}

	/**
	 * Reports a fault with a message, and the error that goes with it where there is one.
	 */
	static void reportError(String message, Throwable error) {
		PathInterpolator.logClientError(message, error, 0);
	}

	/**
	 * Starts a map load outside game state 30: the client shows the loading state (25) and the
	 * load waits for the region packet (startTransition) to take it over.
	 */
	static void beginMapLoad(MapLoadTask task) {
		// The task is not kept here. The loading state 25 is what updateConnection steps and
		// finishMapLoad turns back to 30.
		gameState = 25 * 699986077;
		mapLoadPending = true;
	}

	/**
	 * Finishes a map load once its task is complete: the region it loaded is the current one
	 * (MapLoader.loadMap skips a load of it), its files go into the view's scene, heights and
	 * collision maps (MapDecoder; a plain region change's chunks are the regions' own), the minimap
	 * picture is painted, the host is told of the ground items on the view's plane (ItemSpawned),
	 * and a client that was loading (25) is back in the game (30).
	 */
	static void finishMapLoad(MapLoadTask task) {
		RegionTracker.regionX = task.regionX * 674658221;
		ObjectDefinition.loadFlags = task.regionY * -1341702867;
		WorldViewImpl view = task.view != null ? task.view : FileStore2.world;
		// The instance chunk table is used only when the map data flags it and has one. Otherwise
		// each chunk is plain for the view's size in 8-tile chunks: 104 tiles give 13.
		int[][][] chunks = task.mapData.flagSet && task.mapData.primaryTable != null ? task.mapData.primaryTable
				: MapDecoder.plainChunks(task.baseX, task.baseY, view.sizeX * 688942373 / 8, view.sizeY * 1737912357 / 8);
		MapDecoder.load(view, task.mapData, chunks);
		ClientScripts.paintMinimap(view, view.plane * -71765503);
		// The ground items that came while the region loaded: their piles, on the ground now in the scene.
		for (int x = 0; x < view.sizeX * 688942373; x++) {
			for (int y = 0; y < view.sizeY * 1737912357; y++) {
				NativeBuffer.refreshScene(view, x, y, (byte) 0);
			}
		}
		// Posted once the piles are rebuilt, so the events come after the scene holds the items.
		view.postItemSpawnedEvents();
		// Only a client in the loading state goes back to 30; a load finished in any other state
		// leaves the state as it is.
		if (gameState * 1412765109 == 25) {
			gameState = 30 * 699986077;
		}
	}

	/**
	 * The colour definition of an id (config group 4), read through its cache.
	 */
	static HslColor getHslColor(int id, byte guard) {
		return HslColor.get(id);
	}

	/**
	 * The mask of the low bits bits: 1 gives 1, 8 gives 255, 32 or more gives -1.
	 */
	static int bitMask(int bits, byte guard) {
		// Java uses only the low 5 bits of a shift count, so without this check 32 would give (1
		// << 0) - 1 = 0. A count of -1 gives 0x7fffffff.
		return bits >= 32 ? -1 : (1 << bits) - 1;
	}

	/**
	 * Turns an angle in radians into the 2048-step angle of the sine and cosine tables (not
	 * masked, so a negative angle stays negative).
	 */
	static int toAngle(double radians) {
		// pi radians is 1024 steps, so pi / 2 gives 512. The cast rounds toward zero.
		return (int) (radians * 1024.0D / Math.PI);
	}

	/**
	 * The host's rank for a clan rank value.
	 */
	static ClanRank toClanRank(int rank) {
		return new ClanRank(rank);
	}

	/**
	 * Writes the encoded preferences to preferences.dat (on the task executor). A failed open or
	 * write is silent, as in ClientPreferences.syncPreferencesA; the file is closed either way.
	 */
	static void writePreferences(ByteBuffer2 buffer) {
		AccessFile file = null;
		try {
			// readPreferences opens the same file with false in this place.
			file = Preferences2.openPreferenceFile("", Archives2.current.name, true, 1982598696);
			// buffer.offset is the number of bytes encoded, and only those are written.
			file.writeBytesChecked(buffer.data, 0, buffer.offset * 1216585693, (byte) 66);
		} catch (Exception e) {
		}
		// The close runs in its own try, so a failed write still closes the file and a failed
		// close is ignored.
		try {
			if (file != null) {
				file.closeFile(true, -1243748148);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The client flags of the machine-info record: bit 0 low detail, bit 1 resizable, bit 2 the
	 * host draws the frame.
	 */
	static int computeFlags() {
		// Low detail and resizable without host drawing gives 1 | 2 = 3.
		return (lowDetail ? 1 : 0) | (resizable ? 2 : 0) | (drawCallbacks != null ? 4 : 0);
	}

	// Hook points. The host is told of these changes by its own means; the tree posts no event
	// here and does its own work around each call.

	static void initSettings(int index) {
	}

	static void prepareLogout(Actor3 actor, boolean force) {
	}

	static void refreshLoginScreen(int index) {
	}

	static void beginRegionLoad(WorldViewImpl view, BitPacketBuffer buffer) {
	}

	static void finishRegionLoad(WorldViewImpl view, BitPacketBuffer buffer) {
	}

	static void refreshTile(WorldViewImpl world, int plane, int sceneX, int sceneY) {
	}

	static void canvasWidthChanged(int index) {
	}

	static void canvasHeightChanged(int index) {
	}

	static void notifyViewportWidth(int index) {
	}

	static void notifyViewportHeight(int index) {
	}

	static void updateLayout(int index) {
	}

	static void beginDraw(int group, int startRegionX, int startRegionY, int endRegionX, int endRegionY, int destCanvasWidth, int canvasY) {
	}

	static void endDraw(int group, int startRegionX, int startRegionY, int endRegionX, int endRegionY, int destCanvasWidth, int canvasY) {
	}

	static void drawViewportMarkers(int x, int y, int width, int height, int plane) {
	}

	static void beforeRender(ArrayUtil[] components, int start, int end, int parentId, int parentIndex, int clipLeft, int clipTop, int clipRight, int clipBottom, int offsetX, int offsetY) {
	}

	static void beforeRenderSprites(ArrayUtil[] sprites, int startIndex, int endIndex, int targetId, int targetSubId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int forcedSlot) {
	}

	static void afterRenderSprites(ArrayUtil[] sprites, int startIndex, int endIndex, int targetId, int targetSubId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int forcedSlot) {
	}

	static void resetScrollState(int index) {
	}

	static void updateSelection(int index) {
	}

	static void refreshMenuOption(int index) {
	}

	static void clearHover(int index) {
	}

	static void clearTargets(int index) {
	}

	static void refreshOffer(int index) {
	}

	static void queueChanged(int index) {
	}

	static void resetView(int index) {
	}

	static void setDirection(int direction) {
	}

	// What the tree and the host call on the one instance (BaseStore.gameClient).

	/**
	 * Runs work off the client thread (saving the preferences).
	 */
	public final java.util.concurrent.ExecutorService taskExecutor = java.util.concurrent.Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "client task");
		thread.setDaemon(true);
		return thread;
	});

	/**
	 * The loader the client was loaded by.
	 */
	public final ClassLoader loader = client.class.getClassLoader();

	/**
	 * Stretched mode: the frame drawn stretched over the whole canvas. Off unless the host turns
	 * it on.
	 */
	boolean stretchedEnabled;

	java.awt.Dimension stretchedDimensions;

	boolean zBufferEnabled;

	/**
	 * True while the host draws the frame (its draw callbacks are set).
	 */
	public boolean isGpu() {
		return drawCallbacks != null;
	}

	public boolean isResized() {
		return resizable;
	}

	public boolean isStretchedEnabled() {
		return stretchedEnabled;
	}

	public void setStretchedEnabled(boolean enabled) {
		stretchedEnabled = enabled;
		// Cleared so that the next getStretchedDimensions works the size out again for the new
		// mode.
		invalidateStretching(true);
	}

	/**
	 * The size the game draws at.
	 */
	public java.awt.Dimension getRealDimensions() {
		return new java.awt.Dimension(canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
	}

	/**
	 * The size the frame is stretched to: the applet's size, keeping the frame's proportions.
	 */
	public java.awt.Dimension getStretchedDimensions() {
		if (stretchedDimensions == null) {
			java.awt.Dimension real = getRealDimensions();
			// Clamped to at least 1, so the stretched size is never zero.
			int width = Math.max(1, getWidth());
			int height = Math.max(1, getHeight());
			if (real.width > 0 && real.height > 0) {
				// The aspect ratios are compared by cross-multiplying, and the side that is too
				// long is cut. For a 765 x 503 frame in a 1600 x 900 applet, 1600 * 503 > 900 *
				// 765, so the width becomes 900 * 765 / 503 = 1368.
				if (width * real.height > height * real.width) {
					width = height * real.width / real.height;
				} else {
					height = width * real.height / real.width;
				}
			}
			// The result is cached until invalidateStretching clears it.
			stretchedDimensions = new java.awt.Dimension(width, height);
		}
		return stretchedDimensions;
	}

	/**
	 * The stretched size is worked out again at its next use.
	 */
	public void invalidateStretching(boolean resize) {
		stretchedDimensions = null;
	}

	public ArrayUtil getWidget(int id) {
		return DownloadWorker.sharedLoader.getEntry(id);
	}

	public Player getLocalPlayer() {
		return Bounds.cachedBounds;
	}

	public boolean isMenuOpen() {
		return menuOpen;
	}

	public ClientPreferences getPreferences() {
		return Dispatcher.preferences;
	}

	public int getGameState() {
		return gameState * 1412765109;
	}

	/**
	 * The world map (made by the load stage; null before).
	 */
	public ComponentList getWorldMap() {
		return WorldMapAccess.getWorldMap(0);
	}

	/**
	 * The centre y of the 3D view the rasterizer projects to.
	 */
	public int getRasterizer3D_clipMidY2() {
		return Rasterizer2.centerY();
	}

	/**
	 * A projectile the host asks for (WorldView.createProjectile): made and kept with the
	 * client's projectiles, which the scene draws until they reach their end cycle.
	 */
	public net.runelite.api.Projectile spawnProjectile(int projectileId, int plane, int startX, int startY, int startZ, int startCycle, int endCycle, int slope, int startHeight, int endHeight, net.runelite.api.Actor target, int targetX, int targetY) {
		ClientProjectile projectile = new ClientProjectile(projectileId, plane, startX, startY, startZ, startCycle, endCycle, slope, startHeight, endHeight, target, targetX, targetY);
		projectiles.addLastNode(projectile);
		return projectile;
	}

	public ItemDef loadItemDefinition(int id) {
		return EnumValue.loadItemDefinition(id, 0);
	}

	public FileGroup getFrameGroup(int id) {
		return AnimSequence.getModelCached(id);
	}

	/**
	 * Sizes the canvas (765 x 503 fixed, up to 7680 x 2160 resizable).
	 */
	public void setSize(int width, int height, int guard) {
		applyCanvasSize(width, height, guard);
	}

	/**
	 * A component's raw place or size changed (script opcodes 1000 and 1001, after its invalidation): it is laid out
	 * again in its parent's size, as the group's layout does: a root's top level against the canvas
	 * (ComponentLayout.layout), any other among its parent's children, a sub-interface's top level in the component
	 * it is open in (ViewTree.findParent, GameCanvas.drawObjectModel).
	 */
	public void refresh(ArrayUtil component, byte guard) {
		int id = component.id * -852378921;
		ArrayUtil parent = ViewTree.findParent(component, (byte) 0);
		if (parent == null) {
			// A root is laid out from its own index to itself: id 0x01230004 lays out group 0x123,
			// entries 4 to 4.
			ComponentLayout.layout(DownloadWorker.sharedLoader.entries[id >> 16], id & 0xffff, id & 0xffff, -1, -1, 0);
		} else {
			// Otherwise the whole of the parent's group is laid out again from the parent.
			GameCanvas.drawObjectModel(DownloadWorker.sharedLoader.entries[parent.id * -852378921 >>> 16], parent, false, (byte) 0);
		}
	}

	public void setZBufferEnabled(boolean enabled, int guard) {
		zBufferEnabled = enabled;
	}

	public java.awt.datatransfer.Clipboard getClipboardC(int guard) {
		return getClipboard();
	}

	// The host's view of the client (net.runelite.api.Client).

	@Override
	public Callbacks getCallbacks() {
		return callbacks;
	}

	@Override
	public net.runelite.api.WorldView getTopLevelWorldView() {
		return FileStore2.world;
	}

	@Override
	public int getCameraX() {
		return HealthBarDefinition.cycleCounter * -915910047;
	}

	@Override
	public int getCameraY() {
		return ClientConfig.originX * -525624951;
	}

	@Override
	public int getCameraZ() {
		return ModelEntry.counter * -623256307;
	}

	@Override
	public int getCameraPitch() {
		return RecyclePool.cameraPitch * -2105622257;
	}

	@Override
	public int getCameraYaw() {
		return Model3.cameraYaw * 2107040277;
	}

	@Override
	public int getScale() {
		return sceneZoom * -1524432169;
	}

	@Override
	public int getViewportXOffset() {
		return viewportX * -626292013;
	}

	@Override
	public int getViewportYOffset() {
		return viewportY * -1852070185;
	}

	@Override
	public int getViewportWidth() {
		return viewportWidth * 1357272997;
	}

	@Override
	public int getViewportHeight() {
		return viewportHeight * -1897988279;
	}

	/**
	 * The local player's position, in local units (baseX/baseY hold it, as the minimap reads it).
	 */
	@Override
	public net.runelite.api.coords.LocalPoint getLocalPlayerLocation() {
		return new net.runelite.api.coords.LocalPoint(baseX * 211847097, baseY * -1810547151, -1);
	}

	@Override
	public int getMapAngle() {
		return cameraYaw * -2012695269;
	}

	@Override
	public double getMinimapZoom() {
		return mapZoom;
	}

	/**
	 * The canvas point of the minimap centre, recorded when the minimap is drawn or clicked.
	 */
	@Override
	public net.runelite.api.Point getMinimapCenter() {
		return new net.runelite.api.Point(minimapCenterX, minimapCenterY);
	}

	// The shell's hooks.

	/**
	 * Called by the shell after the canvas was made again or resized: everything is drawn again
	 * and the root interface (rootInterface, -1 while none is open) is laid out again for the
	 * canvas size.
	 */
	@Override
	protected void markRedrawAndLayout(byte guard) {
		redrawAll = true;
		int root = rootInterface * 1230015341;
		// The layout runs only once the root's group is loaded; until then only redrawAll is set.
		// updateLayout is called either way.
		if (root != -1 && DownloadWorker.sharedLoader != null && DownloadWorker.sharedLoader.loadGroup(root, (byte) 125)) {
			ArrayUtil[] components = DownloadWorker.sharedLoader.entries[root];
			ComponentLayout.layout(components, 0, components.length - 1, -1, -1, 0);
		}
		updateLayout(-1);
	}

	@Override
	protected void onGameTick() {
	}

	@Override
	protected void onFrameD() {
	}

	@Override
	protected void onFrameE() {
	}

	/**
	 * The applet's size on the page: the fixed layout's.
	 */
	static final int APPLET_WIDTH = 765;

	static final int APPLET_HEIGHT = 503;

	/**
	 * A setting of the start: the applet's parameter of that name, else the system property
	 * client.NAME, else the default. The host gives the parameters (the cache folder, the update
	 * server's address and port, the revision), a test the properties.
	 */
	String setting(String name, String fallback) {
		String value = null;
		try {
			// getParameter fails without an applet stub, and that counts as no parameter.
			value = getParameter(name);
		} catch (RuntimeException e) {
		}
		// An empty string counts as unset, for the parameter and for the property alike.
		if (value == null || value.isEmpty()) {
			value = System.getProperty("client." + name);
		}
		return value == null || value.isEmpty() ? fallback : value;
	}

	int intSetting(String name, int fallback) {
		try {
			// Surrounding spaces are trimmed. Text that is not a number, such as "abc", gives the
			// fallback.
			return Integer.parseInt(setting(name, Integer.toString(fallback)).trim());
		} catch (NumberFormatException e) {
			return fallback;
		}
	}

	/**
	 * Started by the host once its stub is set: the applet runs only on a page of an allowed
	 * host; the canvas is capped at the fixed layout's size (the resizable one's when resizable),
	 * and the shell is handed its size and revision, which starts the client thread (run: the
	 * canvas, setUp, then the ticks and frames).
	 */
	@Override
	public void init() {
		if (!checkHost()) {
			return;
		}
		// Set before anything else, because openRootInterface and readProjectile reach this
		// instance through it.
		BaseStore.gameClient = this;
		lowDetail = "1".equals(setting("lowdetail", "0"));
		// The cap is 7680 x 2160 when resizable and the fixed 765 x 503 otherwise.
		setSize(resizable ? 7680 : APPLET_WIDTH, resizable ? 2160 : APPLET_HEIGHT, 0);
		startApplet(APPLET_WIDTH, APPLET_HEIGHT, intSetting("revision", 1), intSetting("subrevision", 0), 0);
	}

	/**
	 * Draws one frame: while the first archives load (game state 0) the loading bar straight on
	 * the canvas; from the title sprites on (5 loading, 10 and 11 title, 20 logging in, 50) the
	 * title screen into the frame buffer, which is then shown (the whole of it cleared and drawn
	 * again first when the shell asks for a redraw or the title screen does, redrawPending, such
	 * as after world select); in the game (30) the root interface
	 * the same way (its 3D view is the component of content type 1337).
	 */
	@Override
	protected void onLayoutChanged(boolean redraw, int guard) {
		int state = gameState * 1412765109;
		if (state == 0) {
			// State 0 draws straight to the canvas and never reaches the frame buffer.
			drawLoadingProgress(ClientConfig.loadingPercent * 1439150157, ClientConfig.loadingText, redraw, false, 762745119);
			return;
		}
		int root = rootInterface * 1230015341;
		// In state 30 with no root or no renderer, nothing is drawn this frame: none of the
		// branches below take state 30.
		if (state == 30 && root != -1 && renderer != null) {
			// The cycles gone since the last frame, by which its graphics objects, projectiles and
			// textures move on.
			cycleDelta = (cycle * -1422845267 - renderCycle) * 1486437061;
			renderCycle = cycle * -1422845267;
			renderer.flush();
			// Set back before the root is drawn, so only this frame's rectangles count.
			rectCount = 0;
			InterfaceDrawer.drawGroup(root, 0, 0, canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385, 0, 0, -1, (byte) 0);
			// The menu is drawn after the interfaces so it lies on top of them.
			drawMenu();
			((CanvasPixelBuffer) renderer).drawAt(0, 0, 0);
			return;
		}
		if (state == 5 || state == 10 || state == 11 || state == 20 || state == 50) {
			// Until the fonts and the background exist, the title frame is skipped entirely.
			if (renderer == null || FileStore2.tertiaryFont == null || TitleBackground.leftHalf == null) {
				return;
			}
			renderer.flush();
			// drawFrame runs only on a full redraw; otherwise the panel is drawn over what the
			// buffer already holds.
			if (redraw || ClientConfig.redrawPending) {
				BaseStore.drawFrame((byte) 0);
			}
			PlayerEntity.drawPanel(FileStore2.tertiaryFont, WavThreadFactory.primaryFont, ChatRecordLoader.secondaryFont, 0);
			((CanvasPixelBuffer) renderer).drawAt(0, 0, 0);
		}
	}

	/**
	 * The first step of the shutdown: the game and update server connections are closed and the
	 * sound task stops.
	 */
	@Override
	protected void onCleanup(int guard) {
		if (packetWriter != null) {
			packetWriter.close(guard);
		}
		// The game connection is closed before the update server's. shutdownNow interrupts the
		// sound task rather than waiting for it.
		Archive.dropConnection();
		if (ControlHandle.executor != null) {
			ControlHandle.executor.shutdownNow();
		}
	}

	@Override
	protected void onFrameF() {
	}

	/**
	 * The last step of the shutdown, once the threads stopped: changed persistent client
	 * variables are saved (whatever the once-a-minute rule held back), and what is still staged
	 * for random.dat and the disk cache is written.
	 */
	@Override
	protected void onDispose(int guard) {
		if (ModeFlags.varcStore != null && ModeFlags.varcStore.isDirty()) {
			VarClientStore.saveStatic(ModeFlags.varcStore);
		}
		// Both flushes share one try, so if random.dat fails the disk cache is not flushed. The
		// error is reported and disposal goes on.
		try {
			if (EntropySource.file != null) {
				EntropySource.file.flush(0);
			}
			if (Archive.cacheData != null) {
				Archive.cacheData.flush(0);
			}
		} catch (java.io.IOException e) {
			reportError(e);
		}
	}

	@Override
	protected void onFrameG(boolean flag) {
	}

	@Override
	protected void onFrameH() {
	}

	@Override
	protected void onFrameJ() {
	}

	@Override
	public void onFrameA() {
	}

	@Override
	protected void onFrameK() {
	}

	/**
	 * One logic tick (50 a second): the cycle counts on, the keys queued since the last tick go
	 * to the key state and the key handlers, the mouse and the wheel are taken as they stand;
	 * while the client loads (game state 0 or 5) the load stage runs (the title screen's pictures
	 * are made once its files are in; its showLogin stage brings the title screen, game state
	 * 10), where the login box takes the mouse (LoginScreenInput); while logging in (game state
	 * 20) the login exchange is stepped (LoginExchange); in the game (30) the camera follows the
	 * local player (updateCamera), the pending loc spawns are put in the scene
	 * (MapDecoder.updateSpawns), the interfaces take their events (updateInterfaces), the
	 * ambient sounds a tick (AmbientSound.updateAll), the queued sound effects are played
	 * (EntropySource.playQueuedSounds) and the friends' login and logout notices older than 5
	 * seconds are shown (FriendListManager.expireFriendEntriesLoop); the music's task chain is
	 * stepped, and changed persistent client variables are saved (at most once a minute).
	 */
	@Override
	protected void scaledOnFrame(int guard) {
		cycle += -616212187;
		processInput();
		ServerSync.syncStats(0);
		wheelRotation = getInputSource().indexOf((short) 0) * -2012205417;
		int state = gameState * 1412765109;
		if (loadState != null && (state == 0 || state == 5)) {
			FriendListManager.runLoadStage((byte) 17);
			// The pictures are made once, as soon as the load stage is past loadTitleSprites; a
			// non-null leftHalf marks them as done.
			if (TitleBackground.leftHalf == null && loadState != null && loadState.id > LoadState.loadTitleSprites.id) {
				loadTitleScreen();
			}
		}
		// Runs in every state; the login box code decides itself whether to act.
		LoginScreenInput.tick();
		if (state == 20) {
			LoginExchange.tick();
		}
		if (state == 25 || state == 30) {
			updateConnection();
			// Read again because updateConnection may end the session, and the game-only steps
			// below must not run then.
			state = gameState * 1412765109;
		}
		if (state == 30) {
			// Actors move before the camera follows, so the camera sits on this tick's position of
			// the local player.
			updateActors();
			startMenu();
			updateCamera();
			MapDecoder.updateSpawns(FileStore2.world);
			updateInterfaces();
			updateMenu();
			AmbientSound.updateAll(0);
			EntropySource.playQueuedSounds();
			SlotMatcher.friendListManager.expireFriendEntriesLoop(0);
		}
		// The music and the variable save run in every game state.
		runMusicTask();
		if (ModeFlags.varcStore != null) {
			ModeFlags.varcStore.saveIfStale();
		}
	}

	/**
	 * The game connection's tick (game states 25 and 30): a map load in progress is stepped
	 * (startTransition, until the region is in and the game is back in 30), the queued packets go
	 * out (flushClientOutput adds the keep-alive after 50 idle ticks), and each whole packet the
	 * server has sent is read and handed to its decoder. A lost connection ends the session (its state reset): the login box shows it and
	 * offers to log in again (ModelUtils2.playLayerSound).
	 */
	static void updateConnection() {
		if (mapLoadPending) {
			CoordinateComparator.startTransition(VertexNormal.loadingView, (byte) 0);
		}
		try {
			MenuAlignment.flushClientOutput(false, (byte) 0);
			packetWriter.flush((byte) 0);
			// At most 100 packets a tick. The loop also stops once the connection closes or a
			// packet is not all here.
			for (int packets = 0; packets < 100 && packetWriter.stream != null && readPacket(); packets++) {
			}
		} catch (java.io.IOException e) {
			// A lost connection ends the session, and the login box offers to log in again.
			PlayerAppearance.resetClientState((byte) 2);
			ModelUtils2.playLayerSound(1, (byte) 0);
		}
	}

	/**
	 * The camera's tick in the game: its focus (the point it turns about, RenderUtils.sizeX,
	 * ElementUtil.focusY, ExternalCommand.focusZ, as TileRect.updateClientFrame reads it; baseX and
	 * baseY, as Scene.draw and the minimap's click read it) is the local player, on the ground under
	 * it. The arrow keys turn it while held (KeyCodes: 96 left, 97 right, 98 up, 99 down): left and
	 * right its yaw (cameraYaw, 0..2047 around), up and down its pitch (baseCameraPitch, 128..383,
	 * TileRect's floor with a shake), as TileRect.updateClientFrame and the minimap read them.
	 */
	static void updateCamera() {
		Player local = Bounds.cachedBounds;
		// With no local player, the camera is left as it is.
		if (local == null) {
			return;
		}
		int x = local.x * 303437413;
		int y = local.y * -1160761169;
		RenderUtils.sizeX = x * -174382911;
		ExternalCommand.focusZ = y * 278361063;
		baseX = x * -282767735;
		baseY = y * 1169906385;
		ElementUtil.focusY = HeightMap.getHeight(FileStore2.world, x, y, FileStore2.world.plane * -71765503, 0) * 1120533935;
		int yaw = cameraYaw * -2012695269;
		int pitch = baseCameraPitch * 33962871;
		// 12 steps a tick, so a full turn of 2048 takes about 171 ticks, roughly 3.4 seconds.
		// Holding both keys cancels out.
		yaw += (Flags.isDown(keyState, 96, 0) ? 12 : 0) - (Flags.isDown(keyState, 97, 0) ? 12 : 0);
		pitch += (Flags.isDown(keyState, 98, 0) ? 4 : 0) - (Flags.isDown(keyState, 99, 0) ? 4 : 0);
		// The & 2047 wraps the angle: -12 becomes 2036.
		cameraYaw = (yaw & 2047) * 2053872915;
		// Pitch is clamped to 128..383. At 4 a tick, it takes 64 ticks to go from one end to the
		// other.
		baseCameraPitch = Math.max(128, Math.min(383, pitch)) * 912461383;
	}

	/**
	 * Reads one packet of the game server, if it is all here: its opcode (masked with the incoming
	 * ISAAC stream) gives its kind (EntryKind) and length, which a variable-length body sends
	 * first; the body goes to the packet writer's buffer and its decoder takes it. False while the
	 * packet is not all here (what has come stays for the next call).
	 */
	static boolean readPacket() throws java.io.IOException {
		DataStream stream = packetWriter.stream;
		BitPacketBuffer buffer = packetWriter.buffer;
		// The opcode byte is read only at a packet's start; it is then kept in currentPacket until
		// the whole body is here.
		if (packetWriter.currentPacket == null) {
			if (!stream.canRead(1)) {
				return false;
			}
			stream.readChunk(buffer.data, 0, 1, 0);
			buffer.offset = 0;
			packetWriter.currentPacket = ModelEntry.buildTable(0)[buffer.readUnsignedByteIsaac(0)];
			packetWriter.packetLength = packetWriter.currentPacket.length * 1890567997;
		}
		int length = packetWriter.packetLength * 745654293;
		// A negative length means the body's length comes first: -1 as a byte, and any other
		// negative as a short. -length is the prefix's size in bytes.
		if (length < 0) {
			if (!stream.canRead(-length)) {
				return false;
			}
			stream.readChunk(buffer.data, 0, -length, 0);
			buffer.offset = 0;
			// Once the length has been read it is positive, so a later call for the same packet
			// does not read the prefix again.
			packetWriter.packetLength = (length == -1 ? buffer.readUnsignedByte((byte) -1) : buffer.readUnsignedShort(-1)) * 1890567997;
			length = packetWriter.packetLength * 745654293;
		}
		// When the body is not all here, currentPacket and the length stay as they are, and the
		// next call resumes at the body.
		if (!stream.canRead(length)) {
			return false;
		}
		stream.readChunk(buffer.data, 0, length, 0);
		buffer.offset = 0;
		EntryKind kind = packetWriter.currentPacket;
		// The last three kinds are kept, the newest in lastPacket.
		packetWriter.olderPacket = packetWriter.previousPacket;
		packetWriter.previousPacket = packetWriter.lastPacket;
		packetWriter.lastPacket = kind;
		// Cleared before the decoder runs, so the next call reads a new opcode even if the decoder
		// throws.
		packetWriter.currentPacket = null;
		handlePacket(kind, buffer, length);
		return true;
	}

	/**
	 * Hands a packet of the game server to its decoder. The local player's placement and updates
	 * put the top-level view on the local player's plane.
	 */
	static void handlePacket(EntryKind kind, BitPacketBuffer buffer, int length) {
		if (kind == EntryKind.TYPE_0) {
			openRootInterface(buffer.readUnsignedShort(-1));
		} else if (kind == EntryKind.TYPE_1) {
			int parent = buffer.readInt(1358414633);
			int group = buffer.readUnsignedShort(-1);
			LoadTask.spawnRequest(parent, group, buffer.readUnsignedByte((byte) -1), -2000000000);
		} else if (kind == EntryKind.TYPE_2) {
			closeSubInterface(buffer.readInt(1358414633));
		} else if (kind == EntryKind.TYPE_40) {
			BitFlagSet.saveSettingsCookie(buffer.readString((byte) -1), 0);
		} else if (kind == EntryKind.TYPE_3) {
			// The ground items lie on scene tiles: a new region drops them (the server sends the new area's again).
			for (LinkedDeque[][] plane : FileStore2.world.tileObjects) {
				for (LinkedDeque[] column : plane) {
					java.util.Arrays.fill(column, null);
				}
			}
			BoundingBox.loadRegion(FileStore2.world, buffer, (byte) 1);
		} else if (kind == EntryKind.TYPE_4) {
			PlayerSyncManager.loadLocalPlayer(playerSync, buffer);
			FileStore2.world.plane = Bounds.cachedBounds.plane * 306222651 * -2129981951;
		} else if (kind == EntryKind.TYPE_5) {
			PlayerSyncManager.syncFromStream(playerSync, buffer, length);
			FileStore2.world.plane = Bounds.cachedBounds.plane * 306222651 * -2129981951;
		} else if (kind == EntryKind.TYPE_6) {
			// The counts are zeroed first, so they count only this packet's entities.
			npcUpdateCount = 0;
			removedCount = 0;
			BitFlagSet.decodeEntityUpdates(FileStore2.world, buffer, -896249957);
			BitFlagSet.decodeAddedEntities(FileStore2.world, buffer, length, 0);
			// Bit access ends before the byte-aligned update blocks are read, and the removals
			// come last.
			buffer.endBitAccess(0);
			NativeBuffer.readEntityUpdates(FileStore2.world, buffer, 0);
			BitFlagSet.removeEntities(FileStore2.world, 0);
		} else if (kind == EntryKind.TYPE_7) {
			PositionState.syncPlayers(FileStore2.world, buffer, 6, 500604279);
		} else if (kind == EntryKind.TYPE_70) {
			int[] fades = {buffer.readInt(1358414633), buffer.readInt(1358414633), buffer.readInt(1358414633), buffer.readInt(1358414633)};
			java.util.ArrayList songs = new java.util.ArrayList();
			// The four fade ints take the first 16 bytes, and each further 4 bytes is a song id: a
			// length of 24 gives two songs.
			for (int i = 16; i < length; i += 4) {
				songs.add(buffer.readInt(1358414633));
			}
			ResourceCache2.updateMenuEntries(songs, fades[0], fades[1], fades[2], fades[3], -1677396460);
		} else if (kind == EntryKind.TYPE_71) {
			TimedState.sendNotice(buffer.readInt(1358414633), buffer.readInt(1358414633), 943169802);
		} else if (kind == EntryKind.TYPE_72) {
			ValueType.queueIfEnabled(buffer.readUnsignedShort(-1), buffer.readUnsignedByte((byte) -1), buffer.readUnsignedShort(-1), (byte) 8);
		} else if (kind == EntryKind.TYPE_20 || kind == EntryKind.TYPE_21) {
			readLocChange(buffer, kind == EntryKind.TYPE_21);
		} else if (kind == EntryKind.TYPE_22) {
			readGraphicsObject(buffer);
		} else if (kind == EntryKind.TYPE_23) {
			readProjectile(buffer);
		} else if (kind == EntryKind.TYPE_24 || kind == EntryKind.TYPE_25 || kind == EntryKind.TYPE_26 || kind == EntryKind.TYPE_27) {
			readGroundItem(buffer, kind);
		} else if (kind == EntryKind.TYPE_50) {
			FriendListManager.initFriendContainer(SlotMatcher.friendListManager, buffer, length);
		} else if (kind == EntryKind.TYPE_51) {
			SlotMatcher.friendListManager.ignores.readUpdates(buffer, length);
		} else if (kind == EntryKind.TYPE_52) {
			ObjectCache.addEntry(buffer.readUnsignedByte((byte) -1), "", buffer.readString((byte) -1), null);
		} else if (kind == EntryKind.TYPE_53) {
			ObjectCache.addEntry(CHAT_PRIVATE, buffer.readString((byte) -1), readChatText(buffer), null);
		} else if (kind == EntryKind.TYPE_54) {
			readFriendsChat(buffer, length);
		} else if (kind == EntryKind.TYPE_55) {
			((FriendsChat) Globals.sessionHandle).readMemberChange(buffer, 0);
		} else if (kind == EntryKind.TYPE_56) {
			String sender = buffer.readString((byte) -1);
			String channel = buffer.readString((byte) -1);
			ObjectCache.addEntry(CHAT_FRIENDS, sender, FontMetrics2.escapeTags(buffer.readString((byte) -1)), channel);
		} else if (kind == EntryKind.TYPE_57 || kind == EntryKind.TYPE_58) {
			readClanChannel(buffer, length, kind == EntryKind.TYPE_58);
		} else if (kind == EntryKind.TYPE_59 || kind == EntryKind.TYPE_60) {
			readClanSettings(buffer, length, kind == EntryKind.TYPE_60);
		} else if (kind == EntryKind.TYPE_61) {
			int slot = buffer.readUnsignedByte((byte) -1);
			offers[slot] = new GeOffer(buffer, false);
			refreshOffer(slot);
		} else if (kind == EntryKind.TYPE_62) {
			Task.list = new SortableList(buffer, false);
		} else {
			// An unknown kind throws. updateConnection catches only IOException, so the error
			// leaves the tick.
			throw new IllegalStateException("packet " + kind.id + " " + length);
		}
	}

	/** The chat types private and friends chat messages are kept under (ObjectCache). */
	static final int CHAT_PRIVATE = 3;

	static final int CHAT_FRIENDS = 9;

	/** A chat text as the player update reads it: Huffman-coded, its tags escaped. */
	static String readChatText(ByteBuffer2 buffer) {
		return FontMetrics2.escapeTags(TextCodec.decode(ChangeMessage.read(buffer, (byte) 0), 0));
	}

	/**
	 * The friends chat the player is in (Globals.sessionHandle, made at the first channel packet;
	 * ClientHelper.sendMessagePacket sends only while it is set): an empty packet means the player
	 * left it, any other is the channel with its members (FriendsChat.readFriendsChat).
	 */
	static void readFriendsChat(ByteBuffer2 buffer, int length) {
		// An empty packet means the player left the chat, and the chat is dropped.
		if (length == 0) {
			Globals.sessionHandle = null;
			return;
		}
		if (Globals.sessionHandle == null) {
			// Made once, at the first packet that has a channel, and reused after that.
			Globals.sessionHandle = new FriendsChat(Constants.defaultType, guard -> Bounds.cachedBounds.name);
		}
		((FriendsChat) Globals.sessionHandle).readFriendsChat(buffer, (byte) 1);
	}

	/**
	 * A clan channel packet for a slot (a byte, -1 for ItemNotifier.handler): the channel's group
	 * id starts it anew (no more bytes: no channel), or an update (WidgetGroup) changes it.
	 */
	static void readClanChannel(ByteBuffer2 buffer, int length, boolean update) {
		// The slot is a signed byte, so -1 selects ItemNotifier.handler.
		int slot = buffer.readByte(0);
		ScriptEvent channel = slot < 0 ? ItemNotifier.handler : scriptEvents[slot];
		if (update) {
			new WidgetGroup(buffer).apply(channel, 0);
			return;
		}
		// A full packet replaces the channel. A 1-byte packet holds only the slot and leaves no
		// channel.
		channel = null;
		if (length > 1) {
			channel = new ScriptEvent();
			channel.groupId = buffer.readLong((byte) 5);
		}
		if (slot < 0) {
			ItemNotifier.handler = channel;
		} else {
			scriptEvents[slot] = channel;
		}
	}

	/**
	 * A clan settings packet for a slot (a byte): the settings' timestamp starts them anew (no
	 * more bytes: none), or an update (RegionData) changes them.
	 */
	static void readClanSettings(ByteBuffer2 buffer, int length, boolean update) {
		// Unlike the channel packet, the slot is unsigned here, so there is no -1 slot for
		// settings.
		int slot = buffer.readUnsignedByte((byte) -1);
		if (update) {
			RegionData.run(new RegionData(buffer), clanSettings[slot]);
			return;
		}
		// Cleared first, so a packet holding only the slot leaves that slot empty.
		clanSettings[slot] = null;
		if (length > 1) {
			clanSettings[slot] = new ClanData();
			clanSettings[slot].syncTimestamp = buffer.readLong((byte) 5) * -1837154607505206667L;
		}
	}

	/**
	 * Opens the root interface: it is laid out for the canvas (as markRedrawAndLayout does) and
	 * the load handlers of its components run.
	 */
	static void openRootInterface(int group) {
		// Set before markRedrawAndLayout, which reads rootInterface to find the group to lay out.
		rootInterface = group * 2064660069;
		BaseStore.gameClient.markRedrawAndLayout((byte) 0);
		Archives2.update(group, (short) 0);
	}

	/**
	 * Closes the sub-interface open in a component (the server's packet): Coordinate.processLogout
	 * takes it off the table, unloads its group and draws the component again.
	 */
	static void closeSubInterface(int parent) {
		Actor3 opened = (Actor3) componentGroups.get(parent);
		// If nothing is open in that component, the packet is ignored.
		if (opened != null) {
			Coordinate.processLogout(opened, true, 0);
		}
	}

	/** The key handler of the interfaces' text inputs (its session: the focused one). */
	static KeyHandler keyHandler;

	/**
	 * A click on a component that takes the mouse: a text input (type 12) takes the keys from now
	 * on (focusedWidget, the key handler's session, which queues its focus handler), its caret at
	 * the clicked point (x, y within the component).
	 */
	static void focusTextInput(ArrayUtil component, int x, int y) {
		// Only a text input (type 12) takes focus; a click on any other type changes nothing.
		if (component.type * 1795407049 == 12) {
			focusedWidget = component;
			keyHandler.attachSession(component);
			component.getEditor(0).selectDragMode(x, y, false, false);
		}
	}

	/**
	 * The interfaces' tick in the game (30): the root interface takes the mouse, key and change
	 * events (MenuAlignment.renderRegion over the canvas, which queues their script events), then
	 * the queued script events run, oldest first: the release and hover-exit handlers
	 * (releaseQueue), the other events (eventQueue), then the timers (tickQueue); one without a
	 * handler (a text input's Enter, which the key handler queues whether or not the input has a
	 * submit handler) is dropped. The type-11 pointer events (dragQueue) have no handler in the
	 * tree and are dropped.
	 */
	static void updateInterfaces() {
		int root = rootInterface * 1230015341;
		if (root == -1) {
			return;
		}
		MenuAlignment.renderRegion(root, 0, 0, canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385, 0, 0, 0);
		// The queues run in this order, and each one is drained fully before the next. A message
		// without arguments is dropped.
		for (LinkedDeque queue : new LinkedDeque[] { releaseQueue, eventQueue, tickQueue }) {
			for (ChangeMessage message; (message = (ChangeMessage) queue.takeLast()) != null; ) {
				if (message.arguments != null) {
					CellAssignTask.runScriptEvent(message, 500000, 475000, -1566246001);
				}
			}
		}
		// Cleared every tick, so no pointer events carry over to the next tick.
		dragQueue.clear();
	}

	/**
	 * The actors' step each tick in the game: every player and NPC of the view moves along its
	 * path (MovementHelper.stepActor), then turns and takes its sequences (updateMovement).
	 */
	static void updateActors() {
		WorldViewImpl view = FileStore2.world;
		int cycle = client.cycle * -1422845267;
		for (NodeHashTable actors : new NodeHashTable[] { view.players, view.npcList }) {
			for (java.util.Iterator iterator = actors.iterator(); iterator.hasNext();) {
				Actor2 actor = (Actor2) iterator.next();
				// Each actor steps along its path before it turns, so the turn uses the new
				// position.
				MovementHelper.stepActor(actor);
				MovementHelper.updateMovement(view, actor, cycle, -4277042);
			}
		}
	}

	/** The open menu's top left corner on the canvas. */
	static int menuX;
	static int menuY;
	/** The menu's title row, 18 pixels, and its entries, 15 each below it. */
	static final int MENU_TITLE = 18;
	static final int MENU_ROW = 15;

	/**
	 * A tick's menu starts, while none is open, with only "Cancel" (opcode 1006); the interfaces
	 * then add theirs, and the 3D view its "Walk here" (MovementHelper.drawMinimapMarkers, with
	 * the pointer's place in the view) once they found the pointer in it.
	 */
	static void startMenu() {
		// Reset every tick; the 3D view sets it again when it finds the pointer in it.
		ViewportMouse.inViewport = false;
		if (!menuOpen) {
			menu.optionCount = 0;
			// Cancel is added first, so with the newest entry on top it always sits on the bottom
			// row.
			PointSplatter.insertMenuItem(Strings.cancelLabel, "", 1006, 0, 0, 0, -1, false, -1, 0);
		}
	}

	/**
	 * The menu's input each tick. Closed: the 3D view adds "Walk here" while the pointer is in
	 * it, and over it the options of each NPC the last frame drew under the pointer (its tag in
	 * ViewportMouse.entityTags; ClientApplet.sendChatMessage adds them); a right click opens the menu at the click (laid out by ShapeType.measureChildren, kept
	 * on the canvas; the scene tile under the pointer is kept for it), a left click does the
	 * newest entry. Open: a left click on an entry does it, and any click, or the pointer 10
	 * pixels off the menu, closes it.
	 */
	static void updateMenu() {
		int button = ClientState.clickButton * 973036237;
		// A click uses its own point; otherwise the pointer's current point is used.
		int x = button != 0 ? ClientState.clickX * -166288193 : ClientState.mouseX * -817960703;
		int y = button != 0 ? ClientState.clickY * 199036767 : ClientState.mouseY * -1414060127;
		Scene scene = FileStore2.world.scene;
		if (!menuOpen) {
			if (ViewportMouse.inViewport) {
				MovementHelper.drawMinimapMarkers(ViewportMouse.x * 1879042057, ViewportMouse.y * -758639641, 0);
				for (int i = 0; i < ViewportMouse.hoverCount; i++) {
					long tag = ViewportMouse.entityTags[i];
					int id = (int) (tag >>> 20);
					// World view 4095 in a tag means none, which is looked up as -1.
					int view = (int) (tag >>> 52) == 4095 ? -1 : (int) (tag >>> 52);
					// Only NPC tags are used. A tag equal to the one before it is skipped, so an
					// NPC drawn twice in a row adds its options only once.
					if ((int) (tag >>> 14 & 7) == PlayerDispatcher.NPC && (i == 0 || tag != ViewportMouse.entityTags[i - 1])) {
						ClientApplet.sendChatMessage((FieldHolder) WorldViewImpl.lookupWorldView(view).npcList.byIndex(id), id, 0, 0, view, 0);
					}
				}
			}
			if (button == 2) {
				ShapeType.measureChildren(menu);
				int width = menu.layoutWidth * -46345949;
				int height = menu.layoutHeight * 758988865 + MENU_TITLE;
				// The menu is centred on x and then kept on the canvas: a menu 100 wide at x 20
				// gets menuX 0.
				menuX = Math.max(0, Math.min(x - width / 2, canvasWidth * 1240233703 - width));
				menuY = Math.max(0, Math.min(y, ClientConfig.canvasHeight * 948767385 - height));
				// The tile under the pointer is kept with the menu, so a later "Walk here" uses
				// the tile at the time the menu was opened.
				scene.menuSelectedX = scene.selectedX;
				scene.menuSelectedY = scene.selectedY;
				menuOpen = true;
			} else if (button == 1) {
				menuAction(SelectionState.getIndex((short) 0), scene.selectedX, scene.selectedY);
			}
			return;
		}
		int width = menu.layoutWidth * -46345949;
		int height = menu.layoutHeight * 758988865 + MENU_TITLE;
		boolean inside = x >= menuX && x < menuX + width && y >= menuY && y < menuY + height;
		// A click inside does the entry first. Then any click, or the pointer more than 10 pixels
		// off the menu, closes it.
		if (button == 1 && inside) {
			menuAction(menuEntryAt(y), scene.menuSelectedX, scene.menuSelectedY);
		}
		if (button != 0 || x < menuX - 10 || x >= menuX + width + 10 || y < menuY - 10 || y >= menuY + height + 10) {
			menuOpen = false;
		}
	}

	/** The entry of the open menu at canvas row y (the newest on top), or -1. */
	static int menuEntryAt(int y) {
		// Rows start 2 pixels below the title. With menuY 100 and y 140, the row is (140 - 120) /
		// 15 = 1, and with 3 entries that is entry 1. The y check is needed because division
		// rounds toward zero, which would put a point above the first row into row 0.
		int row = (y - menuY - MENU_TITLE - 2) / MENU_ROW;
		int count = menu.optionCount * 437518483;
		return y >= menuY + MENU_TITLE + 2 && row < count ? count - 1 - row : -1;
	}

	/**
	 * Does a menu entry by its opcode (a deprioritized one, 2000 on, as its own): 23, "Walk
	 * here", walks to the scene tile that was under the pointer (tileX, tileY); 57 and 1007, a
	 * component's option (MathUtil.processClick), run its action (ShapeMaskTable.sendShapeEvent:
	 * the option's number, the component and its child, the item, the target); 1006, "Cancel",
	 * does nothing.
	 */
	static void menuAction(int index, int tileX, int tileY) {
		if (index < 0 || index >= menu.optionCount * 437518483) {
			return;
		}
		// % 2000 folds a deprioritized opcode onto its own, so 2023 acts as 23.
		int opcode = menu.types[index] % 2000;
		// A negative tile means none was under the pointer, and the walk is skipped.
		if (opcode == 23 && tileX >= 0 && tileY >= 0) {
			clickMap(tileX, tileY, 0, 0);
		} else if (opcode == 57 || opcode == 1007) {
			ShapeMaskTable.sendShapeEvent(menu.identifiers[index], menu.param1s[index], menu.param0s[index], menu.itemIds[index], menu.targets[index], (byte) 1);
		}
	}

	/**
	 * Draws the open menu at (menuX, menuY): a box of its laid-out size, its title row and border
	 * in grey, the title ("Choose Option") and each entry's text in the bold font, the newest
	 * entry on top and the one under the pointer in yellow.
	 */
	static void drawMenu() {
		if (!menuOpen) {
			return;
		}
		int width = menu.layoutWidth * -46345949;
		int height = menu.layoutHeight * 758988865 + MENU_TITLE;
		ClipBounds.setClip(0, 0, canvasWidth * 1240233703, ClientConfig.canvasHeight * 948767385);
		// A grey box with a black inner fill leaves a 1-pixel border and the title row grey.
		ClipBounds.fillRect(menuX, menuY, width, height, 0x505050);
		ClipBounds.fillRect(menuX + 1, menuY + MENU_TITLE, width - 2, height - MENU_TITLE - 1, 0);
		Font2 font = FileStore2.tertiaryFont;
		// Without the font, the box is drawn without text.
		if (font == null) {
			return;
		}
		font.draw(Strings.menuTitle, menuX + 3, menuY + 14, 0xffffff, -1);
		int count = menu.optionCount * 437518483;
		int hovered = menuEntryAt(ClientState.mouseY * -1414060127);
		for (int i = 0; i < count; i++) {
			int color = i == hovered && ClientState.mouseX * -817960703 >= menuX && ClientState.mouseX * -817960703 < menuX + width ? 0xffff00 : 0xffffff;
			// Entry i is drawn on row count - 1 - i, 13 pixels down for the baseline, matching the
			// rows menuEntryAt reads.
			font.draw(menu.getTextAt(i, 0), menuX + 3, menuY + MENU_TITLE + 2 + (count - 1 - i) * MENU_ROW + 13, color, 0);
		}
	}

	/**
	 * A walk to the scene tile (x, y), from the minimap's click (offsetX and offsetY: the click's
	 * place on the minimap from its centre) or the menu's "Walk here": the route from the local
	 * player's tile over its plane's collision map (PathFinder.findPath to the goal that
	 * CharClass.resetScratchState sets, the nearest reachable tile when the tile itself can't be
	 * reached), then the walk packet (Matrix.sendLocation) for the route's end. False when no
	 * route leads off the player's tile.
	 */
	static boolean clickMap(int x, int y, int offsetX, int offsetY) {
		Player local = Bounds.cachedBounds;
		WorldViewImpl view = FileStore2.world;
		// The route search is made once, on the first walk, and reused after that.
		if (pathFinder == null) {
			pathFinder = new PathFinder();
			pathFinder.initBuffers();
		}
		int steps = pathFinder.findPath(local.pathX[0], local.pathY[0], local.size * 1966205439, CharClass.resetScratchState(x, y, 0),
				view.collisionMaps[view.plane * -71765503], true, routeX, routeY, 0);
		// With fewer than one step there is no route, and no packet is sent.
		if (steps < 1) {
			return false;
		}
		// Only the route's last turn point is sent.
		Matrix.sendLocation(routeX[steps - 1], routeY[steps - 1], offsetX, offsetY, 0);
		return true;
	}

	/** The route search clickMap walks by, and the turn points of its last route. */
	static PathFinder pathFinder;
	/**
	 * A route holds up to 25 turn points.
	 */
	static final int[] routeX = new int[25];
	static final int[] routeY = new int[25];

	/**
	 * Steps the music's task chain (TickLimiter.schedule): once a task is done the next one
	 * follows; a task that failed ends the chain. Once the jingle TimedState.sendNotice played in
	 * the songs' place (pendingNotice) has ended, the songs play again (AngleEntry.queueAll).
	 */
	static void runMusicTask() {
		Task task = Task.current;
		if (task != null && task.execute((byte) 40)) {
			// A failed task ends the chain; a finished one is followed by the next.
			Task.current = task.hasError((byte) 0) ? null : Task.getNextTask(task, 0);
		}
		if (pendingNotice && Task.current == null) {
			for (Object request : PendingList.activeRequests) {
				// While any jingle still plays, the songs wait for a later tick.
				if (((JingleRequest) request).owner != null && MidiSynthesizer.isPlaying(((JingleRequest) request).owner, (byte) 0)) {
					return;
				}
			}
			pendingNotice = false;
			AngleEntry.queueAll(CacheIndex.musicTracks, ClientPreferences.getMusicVolumeOf(Dispatcher.preferences, 861074099), -142611680);
		}
	}

	@Override
	public void onFrameB() {
	}

	@Override
	public void onFrameC() {
	}

	@Override
	protected void onPreload() {
	}

	@Override
	protected void onPostLoad() {
	}

	@Override
	protected void onDispose0() {
	}

	@Override
	protected void onFrameL() {
	}

	@Override
	protected void onFrameM() {
	}

	@Override
	protected void onFrameN() {
	}

	/**
	 * Runs on the client thread once the canvas exists: the program's parts are made, the
	 * preferences read (a remembered username fills the login form, its box ticked), the cache folder (setting cachedir) and its random.dat and
	 * main_file_cache files opened, the update server (settings host and port) asked for the
	 * archives, the web requests' worker made (the world list from setting worldlist), the sound
	 * device named for the audio stage, the keyboard (the interface's and the login box's key
	 * handlers, then the game's chat line, ChatInput), mouse and wheel listened to, and the first
	 * load stage set.
	 */
	@Override
	protected void setUp(byte guard) {
		try {
			// By default the cache folder is "." + name + "_cache" in the user's data directory.
			File cacheDir = new File(setting("cachedir", new File(UserDirs.dataDir, "." + Archives2.current.name + "_cache").getPath()));
			cacheDir.mkdirs();
			GameCanvas.sessionFile = cacheDir;
			EntropySource.file = new BlockFile(new AccessFile(new File(cacheDir, DefinitionLoader.RANDOM_DAT_NAME), "rw", 25L), 24, 0);
			Archive.openDiskCache(cacheDir);
		} catch (java.io.IOException e) {
			// A cache that fails to open is reported, and start-up goes on without it.
			reportError("cache", e);
		}
		String host = setting("host", Archive.serverHost);
		Archive.openUpdateServer(host, intSetting("port", Archive.serverPort));
		loginHost = host;
		// The login port defaults to 43594, and the login host is the update server's host.
		loginPort = intSetting("loginport", 43594);
		SampleResampler.sharedSink = new UrlConnector(false, AppletInfo.revision * 422833867);
		IndexTable.listUrl = setting("worldlist", "http://" + host + "/worldlist.ws");
		ClientPreferences preferences = readPreferences();
		Dispatcher.preferences = preferences;
		String remembered = preferences.getRememberedUsername();
		// A remembered username fills the form and ticks the first option.
		if (remembered != null) {
			ClientConfig.username = remembered;
			firstOptionChecked = true;
		}
		worldViewManager = new WorldViewManager();
		playerSync = new PlayerSyncManager();
		packetWriter = new PacketWriter();
		SlotMatcher.friendListManager = new FriendListManager(Constants.defaultType);
		RefreshEvent.provider = SoundDevice::create;
		SchedulerHolder.scheduler = TaskManager.manager;
		initKeyTable(-281659749);
		initClipboard((byte) 0);
		keyHandler = new KeyHandler();
		// The key handlers are added in slots 0, 1 and 2: the interfaces' input, the login box,
		// then the chat line.
		addKeyHandler(keyHandler, 0, 0);
		addKeyHandler(new LoginScreenInput(), 1, 0);
		addKeyHandler(new ChatInput(), 2, 0);
		addInputListeners((byte) 0);
		getInputSource();
		ClientConfig.binaryFiles = new String[] { TITLE_BACKGROUND };
		ClientConfig.spriteFiles = TITLE_SPRITES;
		// Loading starts in game state 0, at the audio archives stage.
		gameState = 0;
		loadState = LoadState.openAudioArchives;
		PointSplatter.setLabel(0, "", -1289018762);
	}

	/**
	 * The files of the title screen: its background picture (PNG or JPEG) in the binary archive,
	 * its sprites in the sprite archive. The loadTitleSprites stage waits for them. title_mute
	 * holds the two mute icons, title_checkbox the four check boxes (unticked, unticked hovered,
	 * ticked, ticked hovered) and title_flame_runes the twelve rune sprites the flames are seeded
	 * from (FireEffect).
	 */
	static final String TITLE_BACKGROUND = "title_background";

	static final String[] TITLE_SPRITES = { "title_logo", "title_box", "title_button", "title_mute", "title_checkbox", "title_flame_runes" };

	/**
	 * The flames' three palettes, each five colours from the cold end to the hot (the fire takes
	 * the first; the title scripts switch to the others): red, green and blue fire.
	 */
	static final int[][] FLAME_PALETTES = {
		{ 0x000000, 0x800000, 0xff3000, 0xffc000, 0xffffff },
		{ 0x000000, 0x008000, 0x30ff00, 0xc0ff00, 0xffffff },
		{ 0x000000, 0x000080, 0x0030ff, 0x00c0ff, 0xffffff } };

	/**
	 * Makes the title screen's pictures once its files are in: the background split in the two
	 * halves drawn left and right of the logo (a missing picture gives a black one of the
	 * applet's size), the logo, the login box and its button, the mute icons, the check boxes
	 * (the plain unticked and ticked ones are also the authenticator screen's tick box) and the
	 * flames with their rune sprites.
	 */
	static void loadTitleScreen() {
		Bitmap background = WorldMapSpriteFactory.create(BinaryArchives.binary.getFileData(TITLE_BACKGROUND, "", 0), 1671643171);
		if (background == null) {
			background = new Bitmap(APPLET_WIDTH, APPLET_HEIGHT);
		}
		// The picture is split at 382 columns, or its whole width if narrower: a 765-wide picture
		// gives halves of 382 and 383.
		int half = Math.min(382, background.width);
		TitleBackground.leftHalf = crop(background, 0, half);
		TitleBackground.rightHalf = crop(background, half, background.width - half);
		Archive sprites = FriendRank.sharedList;
		Tier.sink = ReachabilityChecker.lookupFile(sprites, TITLE_SPRITES[0], "", 0);
		TitleSprites.loginBox = ReachabilityChecker.lookupFile(sprites, TITLE_SPRITES[1], "", 0);
		RefreshEvent.buttonSprite = ReachabilityChecker.lookupFile(sprites, TITLE_SPRITES[2], "", 0);
		Element.toggleIcons = WidgetGroup.loadEntries(sprites, TITLE_SPRITES[3], "", 0);
		ClientContext.checkboxSprites = WidgetGroup.loadEntries(sprites, TITLE_SPRITES[4], "", 0);
		// Sprite 0 is the plain unticked box and sprite 2 the plain ticked one.
		WorldMapArea.untickedBox = ClientContext.checkboxSprites[0];
		RefreshEvent.tickedBox = ClientContext.checkboxSprites[2];
		IndexedSprite[] runes = WidgetGroup.loadEntries(sprites, TITLE_SPRITES[5], "", 0);
		FlameData.flames = new FireEffect(runes, FLAME_PALETTES);
	}

	/**
	 * The columns x .. x + width of a picture, as a picture of their own.
	 */
	static Bitmap crop(Bitmap picture, int x, int width) {
		Bitmap part = new Bitmap(Math.max(width, 0), picture.height);
		for (int row = 0; row < picture.height; row++) {
			// Copied row by row. x + width must not pass the picture's width, and a negative width
			// gives a picture 0 wide.
			System.arraycopy(picture.pixels, row * picture.width + x, part.pixels, row * part.width, part.width);
		}
		return part;
	}

	/**
	 * The preferences saved by an earlier run (preferences.dat), else the defaults.
	 */
	static ClientPreferences readPreferences() {
		AccessFile file = null;
		ByteBuffer2 buffer = null;
		try {
			file = Preferences2.openPreferenceFile("", Archives2.current.name, false, 1982598696);
			int length = (int) file.getLength();
			// A file that is empty or fails to read leaves buffer null, and the defaults are used.
			if (length > 0) {
				byte[] data = new byte[length];
				file.readFully(data, 0, length);
				buffer = new ByteBuffer2(data);
			}
		} catch (Exception e) {
		}
		// The file is closed in its own try, so a failed read still closes it.
		try {
			if (file != null) {
				file.closeFile(true, -1243748148);
			}
		} catch (Exception e) {
		}
		return new ClientPreferences(buffer);
	}

	@Override
	protected void onFrameO() {
	}

	/**
	 * A loc added, changed or taken off (remove) a tile of the top-level view: kept as a pending
	 * spawn of the tile's layer (WorldViewImpl.upsertSpawnEntry, at once and for good), which
	 * MapDecoder.updateSpawns puts in the scene.
	 */
	static void readLocChange(BitPacketBuffer buffer, boolean remove) {
		WorldViewImpl view = FileStore2.world;
		// World tiles become scene tiles by subtracting the view's base.
		int x = buffer.readUnsignedShort(-1) - view.baseX * -1803587969;
		int y = buffer.readUnsignedShort(-1) - view.baseY * 1957453421;
		int plane = buffer.readUnsignedByte((byte) -1);
		// A removal carries no id, and -1 stands for none.
		int id = remove ? -1 : buffer.readUnsignedShort(-1);
		int attributes = buffer.readUnsignedByte((byte) -1);
		// attributes splits into its low 2 bits and the rest, which also picks the layer: 42 gives
		// 2 and 10.
		WorldViewImpl.upsertSpawnEntry(view, plane, x, y, MapDecoder.layer(attributes >> 2), id, attributes & 3, attributes >> 2, 0, null, 0, -1, (byte) -1);
	}

	/** A graphics object at a tile's centre, its height above the ground there, from its delay on. */
	static void readGraphicsObject(BitPacketBuffer buffer) {
		WorldViewImpl view = FileStore2.world;
		// Tiles become fine units at 128 a tile, plus 64 for the centre: tile 10 gives 1344.
		int x = (buffer.readUnsignedShort(-1) - view.baseX * -1803587969) * 128 + 64;
		int y = (buffer.readUnsignedShort(-1) - view.baseY * 1957453421) * 128 + 64;
		int plane = buffer.readUnsignedByte((byte) -1);
		int id = buffer.readUnsignedShort(-1);
		// The height byte is subtracted from the ground height there.
		int height = HeightMap.getHeight(view, x, y, plane, -745852708) - buffer.readUnsignedByte((byte) -1);
		int delay = buffer.readUnsignedShort(-1);
		view.graphicsObjects.addLastNode(new ClientGraphicsObject(view, id, plane, x, y, height, delay, cycle * -1422845267));
	}

	/**
	 * A ground item packet: its tile (x, y shorts, world tiles; plane byte), item id short and
	 * quantity int. 24 puts it on the tile's list (SceneObjectBuilder.addSceneObject), 25 takes
	 * it off (SceneTile.removeObject), 26 gives the first item of that id the quantity
	 * (ReachabilityChecker.updateLocation), 27 gives the item its own look: recolour index
	 * byte (-1 none) and colour short, retexture index byte and texture short, model short
	 * (65535 none; ObjectDefinition.drawTexturedQuad). The tile's pile follows
	 * (AmbientSound.selectSoundAt).
	 */
	static void readGroundItem(BitPacketBuffer buffer, EntryKind kind) {
		WorldViewImpl view = FileStore2.world;
		int x = buffer.readUnsignedShort(-1) - view.baseX * -1803587969;
		int y = buffer.readUnsignedShort(-1) - view.baseY * 1957453421;
		int plane = buffer.readUnsignedByte((byte) -1);
		int id = buffer.readUnsignedShort(-1);
		int quantity = buffer.readInt(1358414633);
		if (kind == EntryKind.TYPE_24) {
			SceneObjectBuilder.addSceneObject(view, plane, x, y, id, quantity, 0, 0, 0, 0, true, 0);
		} else if (kind == EntryKind.TYPE_25) {
			SceneTile.removeObject(view, plane, x, y, id, quantity, 295996283);
		} else if (kind == EntryKind.TYPE_26) {
			ReachabilityChecker.updateLocation(view, plane, x, y, id, quantity, -2035876549);
			AmbientSound.selectSoundAt(view, plane, x, y, (byte) 0);
		} else {
			// The index bytes are signed, so -1 means no recolour or retexture.
			int recolorIndex = buffer.readByte(0);
			short recolor = (short) buffer.readUnsignedShort(-1);
			int retextureIndex = buffer.readByte(0);
			short retexture = (short) buffer.readUnsignedShort(-1);
			int model = buffer.readUnsignedShort(-1);
			// A model of 65535 is passed on as -1.
			ObjectDefinition.drawTexturedQuad(plane, x, y, id, quantity, recolor, recolorIndex, retexture, retextureIndex, model == 65535 ? -1 : model, 0);
		}
	}

	/** A projectile from a tile's centre to another's, over its flight's cycles from its delay on (spawnProjectile). */
	static void readProjectile(BitPacketBuffer buffer) {
		WorldViewImpl view = FileStore2.world;
		int x = (buffer.readUnsignedShort(-1) - view.baseX * -1803587969) * 128 + 64;
		int y = (buffer.readUnsignedShort(-1) - view.baseY * 1957453421) * 128 + 64;
		int plane = buffer.readUnsignedByte((byte) -1);
		int targetX = (buffer.readUnsignedShort(-1) - view.baseX * -1803587969) * 128 + 64;
		int targetY = (buffer.readUnsignedShort(-1) - view.baseY * 1957453421) * 128 + 64;
		int id = buffer.readUnsignedShort(-1);
		int startHeight = buffer.readUnsignedByte((byte) -1);
		int endHeight = buffer.readUnsignedByte((byte) -1);
		// The delay is counted from the current cycle, and the end is the start plus the flight's
		// duration.
		int start = cycle * -1422845267 + buffer.readUnsignedShort(-1);
		int end = start + buffer.readUnsignedShort(-1);
		int slope = buffer.readUnsignedByte((byte) -1);
		// The start height is subtracted from the ground height at the start tile.
		BaseStore.gameClient.spawnProjectile(id, plane, x, y, HeightMap.getHeight(view, x, y, plane, -745852708) - startHeight, start, end, slope, startHeight, endHeight,
				null, targetX, targetY);
	}
}
