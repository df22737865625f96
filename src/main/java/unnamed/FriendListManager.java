package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import net.runelite.api.Friend;
import net.runelite.api.Ignore;
import net.runelite.api.events.RemovedFriend;

public class FriendListManager
{

	/**
	 * The four state constants run from 0 to 3; of these only stateReady is compared against, and
	 * readers multiply loadStage by 906619781 before that comparison rather than testing it raw.
	 */
	static final int stateDone = 3;
	/**
	 * Friend table built on the shared context; besides name lookups and removals, its
	 * pendingLogins list feeds the expire methods that announce friends logging in or out.
	 */
	public final FriendNodeTable	friends;
	/**
	 * Passed to every NameText built in this class and to both tables in the constructor, so every
	 * name and both tables are built against the same context object.
	 */
	final Tier2					context;
	/**
	 * Ignore table on the same context; isInIgnoreList, containsIgnored and isIgnoredStatic query
	 * it, and addIgnore and addIgnoreAndNotify remove names from it.
	 */
	public final IgnoreNodeTable	ignores;
	/**
	 * Written as 0 by the reset methods, as 987583821 by stateSetupReset and clearLoadStage, and
	 * as 1975167642 once a friend buffer has been applied; readers multiply it by 906619781 before
	 * comparing.
	 */
	int								loadStage;
	static final int				stateIdle	= 0;
	static final int				stateReady	= 2;
	static final int				stateSetup	= 1;
	static final int				maxFriendsPerPage	= 40;
	public static final int	bufferSize	= 8192;
	public static final int	cacheVersion	= 81;
	
	// Advances the client start-up by one loading stage and updates the progress label
	static void runLoadStage(byte b)
	{
		// A RuntimeException from any stage leaves client.loadState as it was, because each stage
		// that advances calls ConfigInit.setLoadState as its last step; the catch at the end
		// rethrows it wrapped.
		try
		{
			// One branch runs per call, chosen by client.loadState alone; this first one only
			// requests eight archives from ArchiveOpener.open without waiting for them, so the
			// next stage has to poll their progress.
			if (client.loadState == LoadState.openAudioArchives)
			{
				// Most stages test b first: with b at 16 or below they return or throw
				// IllegalStateException before doing any work, so the caller has to pass a larger
				// value for loading to move on.
				if (b <= 16) { return; }

				BitStream.soundEffects = ArchiveOpener.open(ArchiveId.soundEffects.id * -1078359815, false, true, true, false, false, -51);
				CacheIndex.musicTracks = ArchiveOpener.open(ArchiveId.musicTracks.id * -1078359815, true, true, true, false, false, -57);
				// ArchiveCache.sharedPool is set to the same music-track archive object, not to a
				// second archive.
				ArchiveCache.sharedPool = CacheIndex.musicTracks;
				// FriendRank.sharedList holds the sprite archive; the title-sprite, definition,
				// sprite and texture stages all read from it later.
				FriendRank.sharedList = ArchiveOpener.open(ArchiveId.sprites.id * -1078359815, false, true, true, false, false, -82);
				BinaryArchives.binary = ArchiveOpener.open(ArchiveId.binary.id * -1078359815, false, true, true, false, false, -106);
				FontArchives.fonts = ArchiveOpener.open(ArchiveId.fonts.id * -1078359815, true, false, true, false, false, -14);
				SampleArchives.musicSamples = ArchiveOpener.open(ArchiveId.musicSamples.id * -1078359815, false, true, true, false, false, -72);
				PatchArchives.musicPatches = ArchiveOpener.open(ArchiveId.musicPatches.id * -1078359815, false, true, true, false, false, 8);
				// The defaults archive is read at the end of the next stage to build
				// DefaultsHolder.graphics, which the sprite stage depends on.
				DefaultsArchives.defaults = ArchiveOpener.open(ArchiveId.defaults.id * -1078359815, true, true, true, false, false, -8);
				
				PointSplatter.setLabel(20, Strings.archivesRequested, -1289018762);
				ConfigInit.setLoadState(LoadState.awaitAudioArchives, 1460942413);
				
				return;
			}
			else if (client.loadState == LoadState.awaitAudioArchives)
			{
				if (b <= 16) { throw new IllegalStateException(); }

				// Progress is a weighted sum: each archive's loadProgress is scaled by its share,
				// and the shares add up to 99 (53+5+36+1+1+2+1), so with every archive at 100 the
				// total is 99 and the defaults archive supplies the last point. Integer division
				// rounds each term down; sound effects at 50 adds 50*53/100 = 26.
				int progress = 0;
				progress += BitStream.soundEffects.loadProgress(-1333805331) * 53 / 100;
				progress += CacheIndex.musicTracks.loadProgress(-1035969264) * 5 / 100;
				progress += FriendRank.sharedList.loadProgress(-1474700160) * 36 / 100;
				progress += BinaryArchives.binary.loadProgress(-1175784735) * 1 / 100;
				progress += FontArchives.fonts.loadProgress(-1007474558) * 1 / 100;
				progress += SampleArchives.musicSamples.loadProgress(-1649754906) * 2 / 100;
				progress += PatchArchives.musicPatches.loadProgress(-904620286) * 1 / 100;

				int defaultsReady;
				// defaultsReady is 1 only when the defaults archive has its index and is fully
				// loaded; if either is missing it is 0.
				if (AbstractArchive.hasIndex(DefaultsArchives.defaults, -1750148097))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					if (DefaultsArchives.defaults.isFullyLoaded(-1957183820))
					{
						if (b <= 16) { throw new IllegalStateException(); }
						defaultsReady = 1;
					}
					else
					{
						defaultsReady = 0;
					}
				}
				else
				{
					defaultsReady = 0;
				}
				
				progress += defaultsReady;
				// Short of 100 the stage returns and is re-entered on the next call; a total of 0
				// leaves the previous label in place, so the archives-requested text stays until
				// some progress shows.
				if (100 != progress)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					if (progress != 0)
					{
						PointSplatter.setLabel(30, Strings.loadingArchives + progress + "%", -1289018762);
					}
					
					return;
				}
				
				// Only five of the eight archives are registered by display name; binary, fonts
				// and defaults are opened but not registered here.
				CacheHolder.registerArchive(BitStream.soundEffects, "Sound FX", (byte) -32);
				CacheHolder.registerArchive(CacheIndex.musicTracks, "Music Tracks", (byte) 1);
				CacheHolder.registerArchive(FriendRank.sharedList, "Sprites", (byte) 82);
				CacheHolder.registerArchive(SampleArchives.musicSamples, "Music Samples", (byte) -47);
				CacheHolder.registerArchive(PatchArchives.musicPatches, "Music Patches", (byte) 23);
				
				// DefaultsHolder.graphics has to be filled here: the sprite stage reads its baseX,
				// baseY, sizeW, sizeH and other fields as sprite ids, so that stage cannot run
				// before this one completes.
				DefaultsHolder.graphics = new SoundConfig();
				SoundConfig.loadInto(DefaultsHolder.graphics, DefaultsArchives.defaults, 1719806131);
				
				PointSplatter.setLabel(40, Strings.archivesLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.initAudio, 1460942413);
			}
			else if (client.loadState == LoadState.initAudio)
			{
				if (b <= 16) { return; }
				boolean stereo;
				// Output is stereo unless client.lowDetail is set.
				if (!client.lowDetail)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					stereo = true;
				}
				else
				{
					stereo = false;
				}
				
				// Sets the mixer sample rate to 22050 with the stereo choice; the check below
				// relies on this having left a non-zero MixerTuning.sampleRate, and throws
				// otherwise.
				TileDistanceComparator.setSampleRate(22050, stereo, 2, (byte) 114);

				// Sized for the three synthesizers built below, which go both into the mixer and
				// into MusicLoader.init.
				ArrayList synthesizers = new ArrayList(3);

				TaskManager scheduler = SchedulerHolder.scheduler;
				// The device buffer capacity starts at 2048 and feeds both the capacity and the
				// bufferLength of the created device.
				int bufferCapacity = 2048;

				if (MixerTuning.sampleRate * 693833959 == 0)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					throw new IllegalStateException();
				}

				if (bufferCapacity < 512)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					bufferCapacity = 512;
				}
				
				MixerTuning device;

				// Falls back to a default device if opening the audio device fails
				try
				{
					// RefreshEvent.provider builds the device; any Throwable from here to the end
					// of the block, including an occupied slot below, is caught and replaced by a
					// fallback device.
					MixerTuning created = RefreshEvent.provider.create(-183806159);

					int channels;
					// The sample array holds channels * 512 ints: 1024 when MixerTuning.stereo is
					// set, 512 otherwise.
					if (MixerTuning.stereo)
					{
						if (b <= 16) { throw new IllegalStateException(); }
						channels = 2;
					}
					else
					{
						channels = 1;
					}

					created.samples = new int[channels * 512];

					created.capacity = bufferCapacity * -1579680247;
					created.init(-1247260340);

					// (bufferCapacity & -2048) clears the low eleven bits, rounding the capacity
					// down to a multiple of 2048; with the capacity at 2048 the length is 2048 +
					// 2048 = 4096 before it is stored with its scaling factor.
					created.bufferLength = (2048 + (bufferCapacity & -2048)) * 1346588715;
					// When the length read back through 571666051 is above 32768 it is replaced by
					// a fixed stored value before the device is opened with it.
					if (571666051 * created.bufferLength > 32768)
					{
						if (b <= 16) { return; }
						created.bufferLength = -1474985984;
					}

					created.open(571666051 * created.bufferLength, (byte) -71);

					// A background SoundEngine is started only when ChangeMessage.voiceCount is
					// positive and none exists yet; it runs every 10 ms on a one-thread scheduled
					// pool kept in ControlHandle.executor.
					if (-246449449 * ChangeMessage.voiceCount > 0)
					{
						if (b <= 16) { throw new IllegalStateException(); }
						
						if (GroundObjectImpl.soundTask == null)
						{
							if (b <= 16) { throw new IllegalStateException(); }
							GroundObjectImpl.soundTask = new SoundEngine();
							ControlHandle.executor = Executors.newScheduledThreadPool(1);
							ControlHandle.executor.scheduleAtFixedRate(GroundObjectImpl.soundTask, 0L, 10L, TimeUnit.MILLISECONDS);
						}
					}

					if (GroundObjectImpl.soundTask != null)
					{
						if (b <= 16) { throw new IllegalStateException(); }
						
						// Slot 0 of the sound task takes the device; if it is already filled, the
						// IllegalArgumentException is caught below, the error is reported, and the
						// fallback device overwrites slot 0.
						if (GroundObjectImpl.soundTask.channels[0] != null)
						{
							if (b <= 16) { throw new IllegalStateException(); }
							throw new IllegalArgumentException();
						}

						GroundObjectImpl.soundTask.channels[0] = created;
					}

					device = created;
				}
				catch (Throwable e)
				{
					client.reportError(e);
					device = new MixerTuning();

					// The fallback takes slot 0 of the sound task as a device would, so the
					// synthesizers and the sound effects are pulled at the output rate.
					if (GroundObjectImpl.soundTask == null)
					{
						// Unlike the device path, the fallback creates the engine whenever it is
						// missing, whatever ChangeMessage.voiceCount holds.
						GroundObjectImpl.soundTask = new SoundEngine();
						ControlHandle.executor = Executors.newScheduledThreadPool(1);
						ControlHandle.executor.scheduleAtFixedRate(GroundObjectImpl.soundTask, 0L, 10L, TimeUnit.MILLISECONDS);
					}
					GroundObjectImpl.soundTask.channels[0] = device;
				}

				// LoadState.audioOutput is the one output the three synthesizers are built on and
				// the one that receives the combined stream.
				LoadState.audioOutput = device;
				MixerRegistry.mainMixer = new OutputBuffer();
				// The sound effects reach the output through this mixer (CharIndex.pool is its other name).
				CharIndex.pool = MixerRegistry.mainMixer;
				
				// A second OutputBuffer combines the main mixer with the three synthesizers; it is
				// attached to the output only after all four inputs have been added.
				OutputBuffer mixer = new OutputBuffer();
				mixer.add(MixerRegistry.mainMixer);

				for (int index = 0; index < 3; ++index)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					MidiSynthesizer synthesizer = new MidiSynthesizer(LoadState.audioOutput);

					synthesizer.setProgramSync(9, 128, 1191341735);

					mixer.add(synthesizer);
					synthesizers.add(synthesizer);
				}

				LoadState.audioOutput.setStream(mixer, -632427995);

				// MusicLoader gets the patch, sample and sound-effect archives with the same
				// synthesizer list that was added to the mixer.
				MusicLoader.init(PatchArchives.musicPatches, SampleArchives.musicSamples, BitStream.soundEffects, synthesizers, -2119047130);
				
				PointSplatter.setLabel(60, Strings.audioReady, -1289018762);
				ConfigInit.setLoadState(LoadState.loadFonts, 1460942413);
				
				return;
			}
			else if (client.loadState == LoadState.loadFonts)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// The font loader is created once and kept in AsyncRingWriter.fontLoader, so
				// repeated calls while fonts arrive reuse it instead of starting over.
				if (AsyncRingWriter.fontLoader == null)
				{
					if (b <= 16) { return; }
					AsyncRingWriter.fontLoader = new ResourceLoader(FriendRank.sharedList, FontArchives.fonts);
				}

				int fontCount = BlockOps.fontNames(1774305818).length;
				
				// loadChecked returns the fonts available so far; the stage repeats until the list
				// is as long as BlockOps.fontNames, and 3 of 4 fonts shows 3*100/4 = 75%.
				client.fonts = AsyncRingWriter.fontLoader.loadChecked(BlockOps.fontNames(1774305818), -662771868);
				if (client.fonts.size() < fontCount)
				{
					if (b <= 16) { return; }
					PointSplatter.setLabel(80, Strings.loadingFonts + client.fonts.size() * 100 / fontCount + "%", -1289018762);
					
					return;
				}

				// Fonts are picked from client.fonts by the BlockOps key fields; FileStore2.font
				// ends up as the same object as the tertiary font.
				WavThreadFactory.primaryFont = (Font2) client.fonts.get(BlockOps.primaryFont);
				
				ChatRecordLoader.secondaryFont = (Font2) client.fonts.get(BlockOps.secondaryFont);
				
				FileStore2.tertiaryFont = (Font2) client.fonts.get(BlockOps.tertiaryFont);
				FileStore2.font = FileStore2.tertiaryFont;
				
				// MapArea.activeSlot is created in this stage because the definition stage later
				// writes signatureHash and clientFlags into it.
				MapArea.activeSlot = client.slotFactory.create(-1500077735);

				Slot.refresh(-1);

				PointSplatter.setLabel(80, Strings.fontsLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.loadTitleSprites, 1460942413);
				
				return;
			}
			else if (client.loadState == LoadState.loadTitleSprites)
			{
				if (b <= 16) { return; }
				Archive binaryArchive = BinaryArchives.binary;
				Archive spriteArchive = FriendRank.sharedList;
				// loaded counts ready files across three lists: every binary file, every sprite
				// file, and those optional sprite files whose group exists in the sprite archive.
				int loaded = 0;

				String[] binaryFiles = ClientConfig.binaryFiles;
				for (int index = 0; index < binaryFiles.length; ++index)
				{
					if (b <= 16) { return; }
					if (binaryArchive.isFileReady(binaryFiles[index], "", (byte) -92))
					{
						++loaded;
					}
				}

				String[] spriteFiles = ClientConfig.spriteFiles;
				for (int index = 0; index < spriteFiles.length; ++index)
				{
					if (b <= 16) { return; }
					if (spriteArchive.isFileReady(spriteFiles[index], "", (byte) 43))
					{
						if (b <= 16) { throw new IllegalStateException(); }
						++loaded;
					}
				}

				String[] optionalSpriteFiles = ClientConfig.optionalSpriteFiles;
				for (int index = 0; index < optionalSpriteFiles.length; ++index)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					String fileName = optionalSpriteFiles[index];

					// An optional sprite counts only when the sprite archive has a group for its
					// name (getGroupId not -1) and that file is ready; one without a group adds
					// nothing.
					if (spriteArchive.getGroupId(fileName, -1022700798) != -1)
					{
						if (b <= 16) { throw new IllegalStateException(); }
						
						if (spriteArchive.isFileReady(fileName, "", (byte) -5))
						{
							if (b <= 16) { throw new IllegalStateException(); }
							
							++loaded;
						}
					}
				}

				int loadedCount = loaded;
				// The stage waits until the count reaches ElementUtil.countSprites for the sprite
				// archive; 30 ready of 40 required shows 30*100/40 = 75%.
				int required = ElementUtil.countSprites(FriendRank.sharedList, 1398389523);

				if (loadedCount < required)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(90, Strings.loadingTitleSprites + loadedCount * 100 / required + "%", -1289018762);
					
					return;
				}

				PointSplatter.setLabel(100, Strings.titleSpritesLoaded, -1289018762);
				// With ComponentLookup2.quickStart the game state becomes 5 and loading jumps
				// straight to showLogin; otherwise the main archives are opened next.
				if (ComponentLookup2.quickStart)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					ClientSetup.setGameState(5, 889947581);
					ConfigInit.setLoadState(LoadState.showLogin, 1460942413);
				}
				else
				{
					ConfigInit.setLoadState(LoadState.openArchives, 1460942413);
				}

				return;
			}
			else if (client.loadState == LoadState.showLogin)
			{
				if (b <= 16) { return; }
				// showLogin sets game state 10 and does not call ConfigInit.setLoadState, so
				// nothing in this method moves loading past it.
				ClientSetup.setGameState(10, -916375119);
				
				return;
			}
			else if (LoadState.openArchives == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// Requests the fifteen remaining archives without waiting for them; awaitArchives
				// polls every one of them.
				EntryUtil.animations = ArchiveOpener.open(ArchiveId.animations.id * -1078359815, false, true, true, false, false, -125);
				LoaderTask.animationKeyframes = ArchiveOpener.open(ArchiveId.animationKeyframes.id * -1078359815, false, true, true, true, false, -11);
				SkeletonArchives.skeletons = ArchiveOpener.open(ArchiveId.skeletons.id * -1078359815, false, true, true, false, false, -121);
				ConfigArchives.configs = ArchiveOpener.open(ArchiveId.configs.id * -1078359815, true, false, true, false, false, -52);
				InterfaceArchives.interfaces = ArchiveOpener.open(ArchiveId.interfaces.id * -1078359815, false, true, true, false, false, -49);
				Archives.maps = ArchiveOpener.open(ArchiveId.maps.id * -1078359815, true, true, true, false, false, -96);
				ModelArchives.models = ArchiveOpener.open(ArchiveId.models.id * -1078359815, false, true, true, false, false, 3);
				Widget2.textures = ArchiveOpener.open(ArchiveId.textures.id * -1078359815, false, true, true, false, false, -1);
				JingleArchives.musicJingles = ArchiveOpener.open(ArchiveId.musicJingles.id * -1078359815, false, true, true, false, false, -65);
				VersionArchives.versioned = ArchiveOpener.open(ArchiveId.versioned.id * -1078359815, false, true, true, false, false, -28);
				// The scripts archive (it holds version.dat too): the interpreter reads scripts from it.
				TimeUtil2.resourceStore = VersionArchives.versioned;
				GeographyArchives.worldMapGeography = ArchiveOpener.open(ArchiveId.worldMapGeography.id * -1078359815, false, true, true, false, false, -73);
				WorldMapArchives.worldMap = ArchiveOpener.open(ArchiveId.worldMap.id * -1078359815, false, true, true, false, false, -52);
				SlotMatcher.worldMapGround = ArchiveOpener.open(ArchiveId.worldMapGround.id * -1078359815, false, true, true, false, false, -95);
				AuxArchives.auxiliary = ArchiveOpener.open(ArchiveId.auxiliary.id * -1078359815, false, true, true, false, false, -57);
				ExtraArchives.extra = ArchiveOpener.open(ArchiveId.extra.id * -1078359815, false, true, true, true, true, 1784249341);
				
				PointSplatter.setLabel(20, Strings.archivesRequested, -1289018762);
				ConfigInit.setLoadState(LoadState.awaitArchives, 1460942413);
				
				return;
			}
			else if (LoadState.awaitArchives == client.loadState)
			{
				// The weights here add up to exactly 100 (4+1+2+1+1+10+65+1+1+6+1+2+2+1+2), with
				// models carrying 65; with everything else done and models at 50 the total is 35 +
				// 50*65/100 = 67.
				int progress = 0;
				progress += EntryUtil.animations.loadProgress(-1561448480) * 4 / 100;
				progress += LoaderTask.animationKeyframes.loadProgress(-1957973872) * 1 / 100;
				progress += SkeletonArchives.skeletons.loadProgress(-1497691662) * 2 / 100;
				progress += ConfigArchives.configs.loadProgress(-1358156795) * 1 / 100;
				progress += InterfaceArchives.interfaces.loadProgress(-1108410742) * 1 / 100;
				progress += Archives.maps.loadProgress(-1835697715) * 10 / 100;
				progress += ModelArchives.models.loadProgress(-1459910039) * 65 / 100;
				progress += Widget2.textures.loadProgress(-916117354) * 1 / 100;
				progress += JingleArchives.musicJingles.loadProgress(-1348555040) * 1 / 100;
				progress += VersionArchives.versioned.loadProgress(-1798369648) * 6 / 100;
				progress += WorldMapArchives.worldMap.loadProgress(-916164507) * 1 / 100;
				progress += GeographyArchives.worldMapGeography.loadProgress(-1359168501) * 2 / 100;
				progress += SlotMatcher.worldMapGround.loadProgress(-901794111) * 2 / 100;
				progress += AuxArchives.auxiliary.loadProgress(-1130917576) * 1 / 100;
				progress += ExtraArchives.extra.loadProgress(-2038975022) * 2 / 100;
				
				// Below 100 the stage polls again on the next call, showing the percentage only
				// once it is above 0.
				if (progress != 100)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					if (progress != 0)
					{
						PointSplatter.setLabel(30, Strings.loadingArchives + progress + "%", -1289018762);
					}

					return;
				}
				
				// Nine of the fifteen archives are registered; configs, interfaces, textures,
				// versioned, auxiliary and extra are not.
				CacheHolder.registerArchive(EntryUtil.animations, "Animations", (byte) -94);
				CacheHolder.registerArchive(LoaderTask.animationKeyframes, "Animation Keyframes", (byte) 5);
				CacheHolder.registerArchive(SkeletonArchives.skeletons, "Skeletons", (byte) -50);
				CacheHolder.registerArchive(Archives.maps, "Maps", (byte) -20);
				CacheHolder.registerArchive(ModelArchives.models, "Models", (byte) -84);
				CacheHolder.registerArchive(JingleArchives.musicJingles, "Music Jingles", (byte) -68);
				CacheHolder.registerArchive(WorldMapArchives.worldMap, "World Map", (byte) -60);
				CacheHolder.registerArchive(GeographyArchives.worldMapGeography, "World Map Geography", (byte) 48);
				CacheHolder.registerArchive(SlotMatcher.worldMapGround, "World Map Ground", (byte) 96);
				
				PointSplatter.setLabel(30, Strings.archivesLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.initScene, 1460942413);
				
				return;
			}
			else if (LoadState.initScene == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// Builds the root world view 104 by 104 with the scene size from
				// BufferOps.settings and keeps only its scene in FileStore2.scene.
				FileStore2.scene = client.worldViewManager.createRootWorldView(104, 104, BufferOps.settings.sceneSize((short) -24689), 524163268).scene;
				
				RequestHeaders.client = FileStore2.world;
				SceneTilePaintImpl.canvas = new Bitmap(512, 512);
				
				PointSplatter.setLabel(30, Strings.sceneCreated, -1289018762);
				ConfigInit.setLoadState(LoadState.loadDefinitions, 1460942413);
				
				return;
			}
			else if (LoadState.loadDefinitions == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// Definitions wait on configs first, then on the auxiliary archive; while configs
				// load, the label shows the configs percentage directly.
				if (!ConfigArchives.configs.isFullyLoaded(-1748384504))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(40, Strings.loadingDefinitions + ConfigArchives.configs.percentage(-868218566) + "%", -1289018762);

					return;
				}
				
				if (!AuxArchives.auxiliary.isFullyLoaded(-1488515676))
				{
					if (b <= 16) { return; }
					// While auxiliary loads, the label reads 80 plus a sixth of the versioned
					// archive's percentage, so 60 gives 90.
					PointSplatter.setLabel(40, Strings.loadingDefinitions + (80 + VersionArchives.versioned.percentage(-868218566) / 6) + "%", -1289018762);
					
					return;
				}
				
				// This stage runs only once both configs and auxiliary are fully loaded, so every
				// definition loader below receives a complete configs archive, paired with the
				// models archive where models are needed.
				CharIndex.setArchive(ConfigArchives.configs, 1508982215);
				
				ElementUtil.setArchive(ConfigArchives.configs, -1923815146);
				HslColour.setArchive(ConfigArchives.configs);
				ObjectDefinition4.setArchive(ConfigArchives.configs);
				
				ClientHelper2.setPair(ConfigArchives.configs, ModelArchives.models, 2016273975);
				FileStore.archive = ConfigArchives.configs;
				ArchiveKeys.modelArchive = ModelArchives.models;
				// FileStore.lowDetail takes the value client.lowDetail holds at this moment.
				FileStore.lowDetail = client.lowDetail;
				
				CellType.setArchives(ConfigArchives.configs, ModelArchives.models, 1821465736);
				
				ClientState.setArchive(ConfigArchives.configs, 1187606351);
				
				// ItemCatalog.init takes WavThreadFactory.primaryFont, so the font stage must
				// already have set it.
				ItemCatalog.init(ConfigArchives.configs, ModelArchives.models, client.membersWorld, WavThreadFactory.primaryFont, -1353466985);
				
				BoundsBox.sink = ConfigArchives.configs;
				AnimSequence.jointStore = EntryUtil.animations;
				Mat4.keyframeArchive = LoaderTask.animationKeyframes;
				ColorMode.handler = SkeletonArchives.skeletons;
				
				ModelSet.setArchives(ConfigArchives.configs, ModelArchives.models, (byte) -63);
				ConfigDecoder.stateHolder = ConfigArchives.configs;
				ConfigDecoder.dataSource = ConfigArchives.configs;
				
				// PackedBits.bitData and PackedBits.values get one slot per setting, sized from
				// SettingCount.count read through its multiplier, before client.initSettings runs.
				int settingCount = 47249087 * SettingCount.count;
				PackedBits.bitData = new int[settingCount];
				PackedBits.values = new int[settingCount];
				
				client.initSettings(-1);
				
				// DownloadWorker.sharedLoader combines the interface, model, sprite, font and
				// extra archives.
				DownloadWorker.sharedLoader = new ArchiveCache(InterfaceArchives.interfaces, ModelArchives.models, FriendRank.sharedList, FontArchives.fonts, ExtraArchives.extra);
				
				DefinitionDecoder.setGlobalArchive(ConfigArchives.configs, -2140268802);
				
				MixerRegistry.setArchive(ConfigArchives.configs, 78742150);
				
				DefinitionLoader2.dataSource = ConfigArchives.configs;
				
				AnimationSequence.setArchive(ConfigArchives.configs, 2006370656);
				
				ItemDefinition.archive = ConfigArchives.configs;
				
				ErrorWrapper.configArchive = ConfigArchives.configs;
				
				ObjectDefinition.setArchives(ConfigArchives.configs, ModelArchives.models);
				
				DBRowType.definitions = ConfigArchives.configs;
				
				// Two ResourceCache2 instances over the same store, mode and configs archive,
				// differing only in their second argument (54 and 47).
				TextStrings.primaryCache = (new ResourceCache2(CacheSettings.store, 54, Config.mode, ConfigArchives.configs));
				ObjectFactory.secondaryCache = (new ResourceCache2(CacheSettings.store, 47, Config.mode, ConfigArchives.configs));
				
				ModeFlags.varcStore = new VarClientStore();
				
				SlotMatcher.defaultTexture = ConfigArchives.configs;
				ObjectDefinition3.modelArchive = FriendRank.sharedList;
				VarClientStore.fontArchive = FontArchives.fonts;
				
				Slot slot = MapArea.activeSlot;
				
				// signatureHash combines Arrays.hashCode of the signers of the game client's
				// loader class (0 when getSigners returns null) with
				// ClientApplet.assertionsDisabled.
				slot.signatureHash = (Arrays.hashCode(BaseStore.gameClient.loader.getClass().getSigners()) >> 2) * 1141838336 + 996655104 + ((ClientApplet.assertionsDisabled ? 1 : 0) - 1) * 1938370688;
				slot.clientFlags = client.computeFlags();
				
				TileDistanceComparator.setArchives(ConfigArchives.configs, FriendRank.sharedList, -160103304);
				
				LoginSession.loadArchives(ConfigArchives.configs, FriendRank.sharedList, 2003318548);
				
				PointSplatter.setLabel(50, Strings.definitionsLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.loadSprites, 1460942413);
				
				return;
			}
			else if (LoadState.loadSprites == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// loaded counts the sprite groups already present at the start of this call; a
				// group fetched during this call is counted only on the next one, so a stage that
				// starts with nothing loaded needs at least two calls.
				int loaded = 0;

				if (WidgetGroup.icon == null)
				{
					// Each group is fetched only while its field is null, with the sprite id taken
					// from a DefaultsHolder.graphics field; if a fetch leaves the field null, the
					// next call tries again.
					WidgetGroup.icon = ModelLoader.loadSprite(FriendRank.sharedList, 324299373 * DefaultsHolder.graphics.baseX, 0, -1019010004);
				}
				else
				{
					++loaded;
				}

				if (null == SpriteHolder.image)
				{
					if (b <= 16) { return; }
					SpriteHolder.image = ModelLoader.loadSprite(FriendRank.sharedList, 1724985141 * DefaultsHolder.graphics.baseY, 0, 1745076028);
				}
				else
				{
					++loaded;
				}

				if (null == ClientApplet.spriteCache)
				{
					if (b <= 16) { return; }
			
					IndexedSprite[] sprites;
					
					// loadSpriteBytes fills shared static arrays (offsets, sizes, palette, pixels)
					// for one group; when it returns false the field stays null and is retried on
					// the next call.
					if (!SpriteFrame.loadSpriteBytes(FriendRank.sharedList, -440791843 * DefaultsHolder.graphics.sizeW, 0, 693945151))
					{
						sprites = null;
					}
					else
					{
						// Every sprite in the set gets the same width, height and palette array
						// and its own offsets, sub-size and pixels by index; all of them are
						// copied out before BitFields.clearCaches runs.
						IndexedSprite[] decoded = new IndexedSprite[1661550193 * ClientSettings.spriteCount];

						for (int index = 0; index < ClientSettings.spriteCount * 1661550193; ++index)
						{
							if (b <= 16) { throw new IllegalStateException(); }
							IndexedSprite sprite = decoded[index] = new IndexedSprite();
							sprite.width = ClientSettings.maxWidth * -867682607;
							sprite.height = 1177119463 * SpriteSize.maxHeight;
							sprite.xOffset = Archives.spriteXOffsets[index];
							sprite.yOffset = ElementUtil.sizes[index];
							sprite.subWidth = PathNode.scaleTable[index];
							sprite.subHeight = LoginSession.indexes[index];
							sprite.palette = ClipboardHelper.ids;
							sprite.pixels = MaterialTable.pixelIndices[index];
						}

						BitFields.clearCaches(1700822083);
						sprites = decoded;
					}

					ClientApplet.spriteCache = sprites;
				}
				else
				{
					++loaded;
				}

				if (PrimaryIcons.sprites == null)
				{
					PrimaryIcons.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, -2118646131 * DefaultsHolder.graphics.sizeH, 0, 299094537);
				}
				else
				{
					++loaded;
				}

				if (SecondaryIcons.sprites == null)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					SecondaryIcons.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, 1505165225 * DefaultsHolder.graphics.speedA, 0, -1927299499);
				}
				else
				{
					++loaded;
				}

				if (null == ArraySorter2.sprites)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					ArraySorter2.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, -1844367507 * DefaultsHolder.graphics.speedB, 0, -61055335);
				}
				else
				{
					++loaded;
				}

				if (ItemDefinition.sprites == null)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					ItemDefinition.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, -1974990425 * DefaultsHolder.graphics.rangeMin, 0, -1942396145);
				}
				else
				{
					++loaded;
				}

				if (CallbackRegistry.sprites == null)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					CallbackRegistry.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, -638080505 * DefaultsHolder.graphics.rangeMax, 0, -190837042);
				}
				else
				{
					++loaded;
				}

				if (null == Hashing.sprites)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					Hashing.sprites = ChatRecordLoader.loadIndexedSprites(FriendRank.sharedList, -171607197 * DefaultsHolder.graphics.gainA, 0, -906394568);
				}
				else
				{
					++loaded;
				}

				if (null == PathNode.sprites)
				{
					if (b <= 16) { return; }
					IndexedSprite[] sprites;

					if (!SpriteFrame.loadSpriteBytes(FriendRank.sharedList, -1089927479 * DefaultsHolder.graphics.gainB, 0, -1915170211))
					{
						if (b <= 16) { return; }
						sprites = null;
					}
					else
					{
						IndexedSprite[] decoded = new IndexedSprite[1661550193 * ClientSettings.spriteCount];

						for (int index = 0; index < 1661550193 * ClientSettings.spriteCount; ++index)
						{
							if (b <= 16) { throw new IllegalStateException(); }
							IndexedSprite sprite = decoded[index] = new IndexedSprite();
							sprite.width = -867682607 * ClientSettings.maxWidth;
							sprite.height = 1177119463 * SpriteSize.maxHeight;
							sprite.xOffset = Archives.spriteXOffsets[index];
							sprite.yOffset = ElementUtil.sizes[index];
							sprite.subWidth = PathNode.scaleTable[index];
							sprite.subHeight = LoginSession.indexes[index];
							sprite.palette = ClipboardHelper.ids;
							sprite.pixels = MaterialTable.pixelIndices[index];
						}

						BitFields.clearCaches(1526591689);
						sprites = decoded;
					}

					PathNode.sprites = sprites;
				}
				else
				{
					++loaded;
				}

				if (null == Language.sprites)
				{
					IndexedSprite[] sprites;

					if (!SpriteFrame.loadSpriteBytes(FriendRank.sharedList, -1800979629 * DefaultsHolder.graphics.levelBias, 0, -1247721674))
					{
						if (b <= 16) { throw new IllegalStateException(); }
						sprites = null;
					}
					else
					{
						IndexedSprite[] decoded = new IndexedSprite[1661550193 * ClientSettings.spriteCount];

						for (int index = 0; index < ClientSettings.spriteCount * 1661550193; ++index)
						{
							if (b <= 16) { throw new IllegalStateException(); }
							IndexedSprite sprite = decoded[index] = new IndexedSprite();
							sprite.width = ClientSettings.maxWidth * -867682607;
							sprite.height = SpriteSize.maxHeight * 1177119463;
							sprite.xOffset = Archives.spriteXOffsets[index];
							sprite.yOffset = ElementUtil.sizes[index];
							sprite.subWidth = PathNode.scaleTable[index];
							sprite.subHeight = LoginSession.indexes[index];
							sprite.palette = ClipboardHelper.ids;
							sprite.pixels = MaterialTable.pixelIndices[index];
						}

						BitFields.clearCaches(1848379249);
						sprites = decoded;
					}

					Language.sprites = sprites;
				}
				else
				{
					++loaded;
				}

				// Eleven groups are counted but the label divides by 12: with 6 loaded it reads
				// 6*100/12 = 50%, and while waiting the count is at most 10, so it tops out at
				// 83%.
				if (loaded < 11)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(70, Strings.loadingSprites + loaded * 100 / 12 + "%", -1289018762);
					
					return;
				}

				// FontMetrics2.sprites shares the same array as Language.sprites.
				FontMetrics2.sprites = Language.sprites;
				SpriteHolder.image.prepare();

				// Random colour variation applied to the first cached sprite
				int redOffset = (int) (Math.random() * 21.0D) - 10;
				int greenOffset = (int) (Math.random() * 21.0D) - 10;
				int blueOffset = (int) (Math.random() * 21.0D) - 10;
				int commonOffset = (int) (Math.random() * 41.0D) - 20;
				// Each channel shift is its own offset (-10 to 10) plus the common one (-20 to
				// 20), so between -30 and 30; red 4 with common -7 shifts red by -3.
				ClientApplet.spriteCache[0].adjustColors(commonOffset + redOffset, greenOffset + commonOffset, commonOffset + blueOffset);

				PointSplatter.setLabel(60, Strings.spritesLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.initTextures, 1460942413);
				
				return;
			}
			else if (LoadState.initTextures == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				
				// Textures wait for the whole texture archive; until then the label stays at 0%.
				if (!Widget2.textures.isFullyLoaded(-1372722846))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(70, Strings.loadingTextures + "0%", -1289018762);
					
					return;
				}

				// ClientPreferences.getVolumeScaleOf(Dispatcher.preferences) is read twice, once
				// for the TextureLoader and once for the camera brightness, and the loader is
				// handed to Camera before waiting on it.
				PriorityLevel.bouncyCastleProvider = new TextureLoader(Widget2.textures, FriendRank.sharedList, 20, ClientPreferences.getVolumeScaleOf(Dispatcher.preferences, -1889206810), 128);
				Camera.setTextureLoader(PriorityLevel.bouncyCastleProvider);
				Camera.setBrightness(ClientPreferences.getVolumeScaleOf(Dispatcher.preferences, -261675312));
				ConfigInit.setLoadState(LoadState.awaitTextures, 1460942413);
				
				return;
			}
			else if (client.loadState == LoadState.awaitTextures)
			{
				// The loader reports its own percentage; the stage polls it on each call until it
				// reaches 100.
				int texturePercent = PriorityLevel.bouncyCastleProvider.getLoadedPercent(1787541827);
				if (texturePercent < 100)
				{
					PointSplatter.setLabel(80, Strings.loadingTextures + texturePercent + "%", -1289018762);
					
					return;
				}
				
				PointSplatter.setLabel(90, Strings.texturesLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.startTask, 1460942413);
				
				return;
			}
			else if (LoadState.startTask == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// Layer.task keeps the LoaderTask started on SchedulerHolder.scheduler, the same
				// scheduler read in the audio stage.
				Layer.task = new LoaderTask();
				SchedulerHolder.scheduler.startThread(Layer.task, 10, 360223786);
				
				PointSplatter.setLabel(92, Strings.taskStarted, -1289018762);
				ConfigInit.setLoadState(LoadState.loadHuffman, 1460942413);
				
				return;
			}
			else if (LoadState.loadHuffman == client.loadState)
			{
				// The Huffman table comes from the huffman file of the binary archive; the codec
				// is built from its bytes only once that file is ready.
				if (!BinaryArchives.binary.isFileReady("huffman", "", (byte) 35))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(94, Strings.loadingHuffman + 0 + "%", -1289018762);
					
					return;
				}

				HuffmanHolder.codec = new HuffmanCodec(BinaryArchives.binary.getFileData("huffman", "", 2027512969));
				PointSplatter.setLabel(94, Strings.huffmanLoaded, -1289018762);
				ConfigInit.setLoadState(LoadState.awaitInterfaces, 1460942413);
				
				return;
			}
			else if (LoadState.awaitInterfaces == client.loadState)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// Four archives are awaited in order, each mapped to its own band of the label:
				// interfaces and extra 0 to 80 (4p/5), versioned 80 to 96 (80 + p/6), fonts 96 to
				// 98 (96 + p/50); interfaces at 50 shows 40%.
				if (!InterfaceArchives.interfaces.isFullyLoaded(-1923081499))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(96, Strings.loadingInterfaces + 4 * InterfaceArchives.interfaces.percentage(-868218566) / 5 + "%", -1289018762);
					
					return;
				}
				
				if (!ExtraArchives.extra.isFullyLoaded(-2032680820))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(96, Strings.loadingInterfaces + 4 * ExtraArchives.extra.percentage(-868218566) / 5 + "%", -1289018762);
					
					return;
				}
				if (!VersionArchives.versioned.isFullyLoaded(-1645746420))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(96, Strings.loadingInterfaces + (80 + VersionArchives.versioned.percentage(-868218566) / 6) + "%", -1289018762);
					
					return;
				}
				if (!FontArchives.fonts.isFullyLoaded(-2107374490))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					PointSplatter.setLabel(96, Strings.loadingInterfaces + (96 + FontArchives.fonts.percentage(-868218566) / 50) + "%", -1289018762);
					
					return;
				}
				
				PointSplatter.setLabel(98, Strings.interfacesLoaded, -1289018762);

				if (VersionArchives.versioned.hasFile("version.dat", "", (byte) -7))
				{
					if (b <= 16) { throw new IllegalStateException(); }
					new ByteBuffer2(VersionArchives.versioned.getFileData("version.dat", "", 2128299077)).readInt(-1915305263);
				}

				ConfigInit.setLoadState(LoadState.loadWorldMap, 1460942413);
				
				return;
			}
			else if (client.loadState == LoadState.loadWorldMap)
			{
				if (b <= 16) { throw new IllegalStateException(); }
				// The world-map group is awaited only when the world-map archive has groups; with
				// none the stage goes straight to building the map.
				if (WorldMapArchives.worldMap.getGroupCount(1820206791) > 0)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					// The group waited on is the one holding the map areas (details).
					ArchiveKeys.worldMapEntry = new ArchiveKeys(WorldMapArchives.worldMap.getGroupId(ResourceGroup.LAST.groupName, 0));
					if (!Archive.isGroupLoaded(WorldMapArchives.worldMap, ArchiveKeys.worldMapEntry.groupId, (byte) 1))
					{
						if (b <= 16) { throw new IllegalStateException(); }
						PointSplatter.setLabel(100, Strings.loadingWorldMap + WorldMapArchives.worldMap.groupPercent(ArchiveKeys.worldMapEntry.groupId, (byte) 126) / 10 + "%", -1289018762);
						
						return;
					}
				}

				// The world map component is built once from the three world-map archives, the
				// tertiary font, the font list and ClientApplet.spriteCache, so it needs the font
				// and sprite stages done.
				if (ObjectFactory.worldMap == null)
				{
					if (b <= 16) { throw new IllegalStateException(); }
					ObjectFactory.worldMap = new ComponentList();
					ComponentList.init(ObjectFactory.worldMap, WorldMapArchives.worldMap, GeographyArchives.worldMapGeography, SlotMatcher.worldMapGround, FileStore2.tertiaryFont, client.fonts, ClientApplet.spriteCache, -1849173374);
				}
				
				PointSplatter.setLabel(100, Strings.worldMapLoaded, -1289018762);

				// Only the quickStart path leads to finish; the normal path ends in showLogin.
				if (ComponentLookup2.quickStart)
				{
					ConfigInit.setLoadState(LoadState.finish, 1460942413);
				}
				else
				{
					ConfigInit.setLoadState(LoadState.showLogin, 1460942413);
				}
				
				return;
			} else if (client.loadState == LoadState.finish) {
				if (b <= 16) { throw new IllegalStateException(); }

				// ClientScript.loadingActive is cleared before the game state moves to 20 and
				// StateKind.apply runs on Validator.instance.
				ClientScript.loadingActive = false;
				ClientSetup.setGameState(20, 1971855391);
				StateKind.apply(Validator.instance, (byte) 28);
			}
		}
		catch (RuntimeException e)
		{
			// Every RuntimeException is rethrown through ErrorWrapper.wrap with a fixed tag
			// string; the other try blocks in this class follow the same rule.
			throw ErrorWrapper.wrap(e, "br.hc(" + ')');
		}
	}

	/**
	 * The script opcodes of the friend and ignore lists, the friends chat and private messages
	 * (group 36), each taking its strings off the script's string stack: 3600 adds a name as a
	 * friend (addFriendChecked), 3601 adds it to the ignore list (addIgnoreByName), 3602 joins the
	 * friends chat of that name (ClientPreferences.sendNameRequest), 3603 sends a text to the name
	 * popped after it (sendPrivateMessage), 3604 removes a friend (removeIgnore, which removes
	 * from the friend list), 3605 removes a name from the ignore list (addIgnore, likewise), 3606
	 * gives the name popped before it the rank on top of the int stack (setRank). 1 when the
	 * opcode ran, 2 for another opcode.
	 */
	static int runSocialOp(int opcode, ClientScript script, boolean secondary, int guard)
	{
		if (opcode == 3600)
		{
			SlotMatcher.friendListManager.addFriendChecked(ScriptStack.popString());
		}
		else if (opcode == 3601)
		{
			SlotMatcher.friendListManager.addIgnoreByName(ScriptStack.popString());
		}
		else if (opcode == 3602)
		{
			ClientPreferences.sendNameRequest(ScriptStack.popString(), 0, 0);
		}
		else if (opcode == 3603)
		{
			// The message text is popped before the name, so the script pushes the name first and
			// the text last.
			String text = ScriptStack.popString();
			sendPrivateMessage(ScriptStack.popString(), text);
		}
		else if (opcode == 3604)
		{
			SlotMatcher.friendListManager.removeIgnore(ScriptStack.popString(), 0);
		}
		else if (opcode == 3605)
		{
			SlotMatcher.friendListManager.addIgnore(ScriptStack.popString(), true, 0);
		}
		else if (opcode == 3606)
		{
			sendAddFriendRequest(ScriptStack.popString(), ScriptStack.popInt());
		}
		else
		{
			return 2;
		}
		return 1;
	}

	/**
	 * Queues a private message: its length byte (filled in last, as ObjectDefinition4.parseSpec
	 * does), the name, then the text as chat text (TextCodec).
	 */
	static final void sendPrivateMessage(String name, String text)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.privateMessage, client.packetWriter.cipher, -1802232566);
		// Writes a zero placeholder for the size byte; start records the buffer position right
		// after it.
		packet.buffer.putByte(0, (byte) -93);
		int start = packet.buffer.offset * 1216585693;
		packet.buffer.putStringChecked2(name, (byte) 5);
		TextCodec.encode(packet.buffer, text, 0);
		// The size is the number of bytes written since start, the name plus the encoded text; if
		// they take 14 bytes, 14 goes into the placeholder.
		packet.buffer.putByteOffset(packet.buffer.offset * 1216585693 - start, (byte) 55);
		client.packetWriter.send(packet, (short) 0);
	}

	/**
	 * Sets loadStage to 987583821, the same value clearLoadStage writes; both tables are left as
	 * they are.
	 */
	final void stateSetupReset(short guard)
	{
		try
		{
			loadStage = 987583821;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.as(" + ')');
		}
	}

	/**
	 * Checks a name for an ignore-list addition: invalid names are dropped; a full ignore list
	 * (isFriendListFullCheck), the player's own name, an already ignored name or a friend only
	 * produce a message or report; any other name goes to TextStrings.requestIgnore. With
	 * rebuild_delay at -1 or above the invalid-name, full and self branches throw, and the
	 * already-ignored branch returns without reporting.
	 */
	final void addFriend(String username, byte rebuild_delay)
	{
		try
		{
			if (username == null)
			{
				if (rebuild_delay >= -1) { return; }
				return;
			}
			else
			{
				NameText name = new NameText(username, context);
				if (!name.hasNormalizedKey(846964310))
				{
					if (rebuild_delay >= -1) { throw new IllegalStateException(); }
					return;
				}
				else if (isFriendListFullCheck(this, 2039564455))
				{
					if (rebuild_delay >= -1) { throw new IllegalStateException(); }
					// Shows Strings.ignoreListFull because the capacity test just used is the one
					// on the ignore table.
					Logger.show(Strings.ignoreListFull, 714413053);
					return;
				}
				else if (Bounds.cachedBounds.name.equals(name))
				{
					if (rebuild_delay >= -1) { throw new IllegalStateException(); }
					Logger.show(Strings.cannotIgnoreSelf, 1848199450);
				}
				else if (isInIgnoreList(name, 1591772425))
				{
					if (rebuild_delay >= -1) { return; }
					// An already ignored name is reported through ClientScript.reportIgnored
					// rather than requested again.
					ClientScript.reportIgnored(username, -1984251400);
				}
				else
				{
					if (isFriendOrIgnoredStatic(this, name, false, (short) 21843))
					{
						Logger.show(Strings.removeFriendPrefix + username + Strings.removeFriendSuffix, -98571853);
					}
					else
					{
						TextStrings.requestIgnore(username, 238619040);
					}

				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ae(" + ')');
		}
	}

	/**
	 * Null names are never ignored; otherwise the ignore table decides. guard must be 1591772425,
	 * or both the null and the found branches throw.
	 */
	final boolean isInIgnoreList(NameText name, int guard)
	{
		try
		{
			if (null == name)
			{
				if (guard != 1591772425) { throw new IllegalStateException(); }
				return false;
			}

			if (this.ignores.containsKey(name, -1122175628))
			{
				if (guard != 1591772425) { throw new IllegalStateException(); }
				return true;
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.am(" + ')');
		}
	}

	/**
	 * Runs the friend-add checks: invalid names are dropped; a full friend list, the player's own
	 * name, an existing friend or an ignored name only produce a message; any other name goes to
	 * ModelLoader.requestFriend. With guard at 354780731 or below the later branches return or
	 * throw before acting.
	 */
	final void removeFriend(String username, int guard)
	{
		try
		{
			if (null == username)
			{
				if (guard <= 354780731) { return; }
				return;
			}
			else
			{
				NameText name = new NameText(username, this.context);
				if (!name.hasNormalizedKey(846964310))
				{
					if (guard <= 354780731) { throw new IllegalStateException(); }
					return;
				}
				else if (this.isFriendListFull(1228820208))
				{
					if (guard <= 354780731) { return; }
					Logger.show(Strings.friendListFull, 856085244);
					return;
				}
				else if (Bounds.cachedBounds.name.equals(name))
				{
					if (guard <= 354780731) { return; }
					Logger.show(Strings.cannotFriendSelf, 848628698);
					return;
				}
				else if (isFriendOrIgnoredStatic(this, name, false, (short) 22718))
				{
					if (guard <= 354780731) { throw new IllegalStateException(); }
					FriendNotices.reportFriend(username, (byte) 6);
				}
				else
				{
					if (this.isInIgnoreList(name, 1591772425))
					{
						if (guard <= 354780731) { return; }
						Logger.show(Strings.removeIgnorePrefix + username + Strings.removeIgnoreSuffix, 838021112);
					}
					else
					{
						ModelLoader.requestFriend(username, (byte) -62);
					}

				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.an(" + ')');
		}
	}

	/**
	 * Full when NameTable.isFullCheck says so, or when the table has 200 or more nodes and
	 * client.accountType times 1076558369 is not 1; when that product is 1, 200 nodes alone do not
	 * make it full. guard must be above -1058722218 on the paths past isFullCheck.
	 */
	final boolean isFriendListFull(int guard)
	{
		try
		{
			if (!NameTable.isFullCheck(this.friends, -915973101))
			{
				if (guard <= -1058722218) { throw new IllegalStateException(); }
				if (this.friends.countNodes((byte) 80) >= 200)
				{
					if (guard <= -1058722218) { throw new IllegalStateException(); }
					if (1 != client.accountType * 1076558369)
					{
						if (guard <= -1058722218) { throw new IllegalStateException(); }
						return true;
					}
				}

				return false;
			}

			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ar(" + ')');
		}
	}

	/**
	 * Posts a RemovedFriend event carrying the matching Ignore when the ignore table finds the
	 * name; no event is posted otherwise.
	 */
	public void postRemovedIgnore(String name, boolean flag)
	{
		Ignore ignore = (Ignore) this.getIgnoreContainer().findByName(name);

		if (ignore != null)
		{
			BaseStore.gameClient.getCallbacks().post(new RemovedFriend(ignore));
		}

	}

	/**
	 * The same capacity rule as isFriendListFull, without the guard checks.
	 */
	final boolean isFriendListFullB()
	{
		return NameTable.isFullCheck(this.friends, 1910536002) ? true : (this.friends.countNodes((byte) 26) >= 200 ? 1 != client.accountType * 1076558369 : false);
	}

	/**
	 * setRank packet: size byte, name, then value; the size is stringLengthPlusOne(name) plus 1
	 * for the value written after the name.
	 */
	static final void sendAddFriendRequest(String name, int value)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.setRank, client.packetWriter.cipher, -1802232566);
		packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -2088761694) + 1, (byte) -82);
		packet.buffer.putStringChecked2(name, (byte) 5);
		packet.buffer.putByteOffsetAlt(value, (byte) 96);
		client.packetWriter.send(packet, (short) 15713);
	}

	/**
	 * Removes a name from the ignore table. The removed-ignore event is posted first, while the
	 * entry can still be found; an invalid name stops after it. When the table held the name,
	 * client.lastListChange takes the current cycle and, with notify set, an ignoreRemoved packet
	 * is sent; IgnoreListNotifier.refresh runs for every valid name. guard must not be -290410379.
	 */
	public final void addIgnore(String username, boolean notify, int guard)
	{
		this.postRemovedIgnore(username, notify);
		try
		{
			if (null == username)
			{
				if (guard == -290410379) { throw new IllegalStateException(); }
				return;
			}
			else
			{
				NameText name = new NameText(username, this.context);
				if (!name.hasNormalizedKey(846964310))
				{
					if (guard == -290410379) { throw new IllegalStateException(); }
					return;
				}
				else
				{
					if (this.ignores.removeByKey(name, (byte) 59))
					{
						if (guard == -290410379) { throw new IllegalStateException(); }
						// The change cycle is stamped only when a name was actually removed; the
						// refresh below runs either way.
						client.lastListChange = -1826952957 * client.cycle;
						if (notify)
						{
							CacheSlot packet = OrderedComparator.createPool(PacketType.ignoreRemoved, client.packetWriter.cipher, -2050803603);
							packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -1760276104), (byte) -80);
							packet.buffer.putStringChecked2(username, (byte) -10);
							client.packetWriter.send(packet, (short) 17534);
						}
					}

					IgnoreListNotifier.refresh(-1104577919);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ag(" + ')');
		}
	}

	/**
	 * Adds a message of type 30 with an empty sender name; sendInfoMessage does the same.
	 */
	static final void sendSystemMessage(String message)
	{
		ObjectCache.sendMessage(30, "", message);
	}

	/**
	 * Returns to the unloaded state: loadStage 0 and both tables reset; resetIgnoreState,
	 * resetFriendsLoadState, resetFriendsLoadStateB and resetLoadStage do the same.
	 */
	final void resetFriendState()
	{
		this.loadStage = 0;
		this.friends.reset(-653797915);
		this.ignores.reset(-653797915);
	}

	/**
	 * True only when the friends table returns an entry for the name and BaseChatUser.isOnline
	 * holds for it; hasFriendRecord and hasFriendRecordB run the same test.
	 */
	final boolean hasOnlineFriend(NameText name)
	{
		FriendRank friend = (FriendRank) this.friends.getOrAdd(name, (byte) -37);
		return null != friend && BaseChatUser.isOnline(friend, (byte) 32);
	}

	/**
	 * Announces and drops pending login entries older than five seconds: an entry expires when its
	 * seed, read through its multiplier, is below Base37Codec.nextTimestamp divided by 1000 minus
	 * 5, so at 1000 a seed of 994 expires and 995 stays. A positive world gives a logged-in
	 * message, world 0 a logged-out one, a negative world neither, and each expired entry is
	 * unlinked during the walk.
	 */
	public static void expireFriendEntries(FriendListManager manager)
	{
		LoginSession entry;
		for (entry = (LoginSession) manager.friends.pendingLogins.iterateFirst(); entry != null; entry = (LoginSession) manager.friends.pendingLogins.iterateNext())
		{
			if (-1759439157 * entry.seed < Base37Codec.nextTimestamp(-1682751225) / 1000L - 5L)
			{
				if (entry.world > 0)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedIn);
				}

				if (0 == entry.world)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedOut);
				}

				entry.unlink();
			}
		}
	}

	public IgnoreNodeTable getIgnoreContainer()
	{
		return this.ignores;
	}

	/**
	 * Stores the buffer as player.region and then passes it to onBuffer of each entry of
	 * player.players in list order.
	 */
	public static void setPlayerBuffer(PlayerList player, ByteBuffer2 buffer)
	{
		if (player == null)
		{
			player.clearAll();
		}

		player.region = buffer;

		for (int index = 0; index < player.players.size(); ++index)
		{
			player.players.get(index).onBuffer(player.region, 1737422268);
		}

	}

	/**
	 * Shows the name followed by Strings.friendNoticeSuffix through Logger.show; sendNoticeMessage
	 * does the same.
	 */
	static final void sendGameMessage(String name)
	{
		Logger.show(name + Strings.friendNoticeSuffix, 1621692297);
	}

	public static void setArrayOptions(ArrayHolder keys, String[] options)
	{
		if (keys == null)
		{
			keys.setValues(options);
		}

	}

	/**
	 * True only when loadStage times 906619781 equals stateReady; guard must be -1992390271, or
	 * that true path throws. hasLoaded is the instance form.
	 */
	public static boolean isLoadComplete(FriendListManager manager, int guard)
	{
		if (manager == null)
		{
			return manager.hasLoaded(guard);
		}

		try
		{
			boolean loaded;
			if (manager.loadStage * 906619781 == stateReady)
			{
				if (guard != -1992390271) { throw new IllegalStateException(); }
				loaded = true;
			}
			else
			{
				loaded = false;
			}

			return loaded;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ao(" + ')');
		}
	}

	/**
	 * deleteFriend packet: a size byte from stringLengthPlusOne(name), then the name.
	 */
	static final void sendDeleteFriendRequest(String name)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.deleteFriend, client.packetWriter.cipher, -1866617501);
		packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1994654464), (byte) -73);
		packet.buffer.putStringChecked2(name, (byte) -33);
		client.packetWriter.send(packet, (short) 16540);
	}

	public boolean isIgnored(NameText name)
	{
		return this.isInIgnoreList(name, 1591772425);
	}

	final boolean isIgnoreListFullCheck()
	{
		return NameTable.isFullCheck(this.ignores, -545911805) ? true : (this.ignores.countNodes((byte) 30) >= -1515961920 ? 1 != 1912853290 * client.accountType : false);
	}

	/**
	 * Shows the message followed by Strings.ignoreNoticeSuffix; sendBroadcastMessage,
	 * sendNoticeMessage2, sendWorldMessage and sendWorldMessage2 do the same.
	 */
	static final void sendTradeMessage(String message)
	{
		Logger.show(message + Strings.ignoreNoticeSuffix, 689462622);
	}

	/**
	 * The same expiry walk as expireFriendEntries, run on this instance.
	 */
	final void expireFriendEntriesPass()
	{
		LoginSession entry;
		for (entry = (LoginSession) this.friends.pendingLogins.iterateFirst(); entry != null; entry = (LoginSession) this.friends.pendingLogins.iterateNext())
		{
			if (-1759439157 * entry.seed < Base37Codec.nextTimestamp(-1682751225) / 1000L - 5L)
			{
				if (entry.world > 0)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedIn);
				}

				if (0 == entry.world)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedOut);
				}

				entry.unlink();
			}
		}

	}

	/**
	 * Checks the ignore table: full when NameTable.isFullCheck says so, or at 100 or more nodes
	 * when client.accountType times 1076558369 is not 1. guard must be above 1953194949 on the
	 * paths past the first test.
	 */
	public static boolean isFriendListFullCheck(FriendListManager manager, int guard)
	{
		if (manager == null)
		{
			return manager.isFriendListFullAlt(guard);
		}

		try
		{
			if (!NameTable.isFullCheck(manager.ignores, -1349677252))
			{
				if (guard <= 1953194949) { throw new IllegalStateException(); }
				if (manager.ignores.countNodes((byte) -48) >= 100)
				{
					if (guard <= 1953194949) { throw new IllegalStateException(); }
					if (1 != 1076558369 * client.accountType)
					{
						if (guard <= 1953194949) { throw new IllegalStateException(); }
						return true;
					}
				}

				return false;
			}

			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ay(" + ')');
		}
	}

	static final void sendBroadcastMessage(String message)
	{
		Logger.show(message + Strings.ignoreNoticeSuffix, 2101276379);
	}

	static final void sendNoticeMessage2(String message)
	{
		Logger.show(message + Strings.ignoreNoticeSuffix, -149069857);
	}

	/**
	 * deleteIgnore packet with the same layout as sendDeleteFriendRequest: size byte, then name.
	 */
	static final void sendDeleteIgnoreRequest(String name)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.deleteIgnore, client.packetWriter.cipher, -1784314811);
		packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1688842526), (byte) -93);
		packet.buffer.putStringChecked2(name, (byte) -24);
		client.packetWriter.send(packet, (short) 18868);
	}

	/**
	 * Posts a RemovedFriend event for the matching Friend when the friend table finds the name.
	 */
	public void postRemovedFriend(String name)
	{
		Friend friend = (Friend) this.getFriendContainer().findByName(name);

		if (friend != null)
		{
			BaseStore.gameClient.getCallbacks().post(new RemovedFriend(friend));
		}

	}

	/**
	 * The same online test as hasOnlineFriend on the given manager; guard must be -1292272667, or
	 * the true path throws.
	 */
	public static boolean isFriendOnlineStatic(FriendListManager manager, NameText name, int guard)
	{
		if (manager == null)
		{
			manager.containsIgnored(name, guard);
		}

		try
		{
			FriendRank friend = (FriendRank) manager.friends.getOrAdd(name, (byte) -105);
			boolean online;
			if (null != friend && BaseChatUser.isOnline(friend, (byte) 57))
			{
				if (guard != -1292272667) { throw new IllegalStateException(); }
				online = true;
			}
			else
			{
				online = false;
			}

			return online;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.av(" + ')');
		}
	}

	/**
	 * The same setRank layout as sendAddFriendRequest: size byte counting the trailing value,
	 * name, value.
	 */
	static final void sendAddIgnoreRequestA(String name, int value)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.setRank, client.packetWriter.cipher, -2069322556);
		packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1776812294) + 1, (byte) -90);
		packet.buffer.putStringChecked2(name, (byte) -65);
		packet.buffer.putByteOffsetAlt(value, (byte) 120);
		client.packetWriter.send(packet, (short) 18954);
	}

	/**
	 * Identical packet layout to sendAddIgnoreRequestA.
	 */
	static final void sendAddIgnoreRequestB(String name, int value)
	{
		CacheSlot packet = OrderedComparator.createPool(PacketType.setRank, client.packetWriter.cipher, -1946695772);
		packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1703997244) + 1, (byte) -40);
		packet.buffer.putStringChecked2(name, (byte) -78);
		packet.buffer.putByteOffsetAlt(value, (byte) 71);
		client.packetWriter.send(packet, (short) 11457);
	}

	/**
	 * Expiry walk with a check on loop: at -1346174843 or below it returns on the first entry,
	 * before any message or unlink.
	 */
	final void expireFriendEntriesLoop(int loop)
	{
		try
		{
			LoginSession entry;
			for (entry = (LoginSession) this.friends.pendingLogins.iterateFirst(); entry != null; entry = (LoginSession) this.friends.pendingLogins.iterateNext())
			{
				if (loop <= -1346174843) { return; }
				if (-1759439157 * entry.seed < Base37Codec.nextTimestamp(-1682751225) / 1000L - 5L)
				{
					if (loop <= -1346174843) { throw new IllegalStateException(); }
					if (entry.world > 0)
					{
						ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedIn);
					}

					if (0 == entry.world)
					{
						if (loop <= -1346174843) { return; }
						ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedOut);
					}

					entry.unlink();
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.au(" + ')');
		}

	}

	/**
	 * Writes the same value as stateSetupReset and leaves both tables untouched.
	 */
	final void clearLoadStage()
	{
		loadStage = 987583821;
	}

	static final void sendWorldMessage(String message)
	{
		Logger.show(message + Strings.ignoreNoticeSuffix, 588008260);
	}

	/**
	 * Removes a name from the friend table; the removed-friend event is posted before the removal.
	 * When the name was there, client.lastListChange takes the cycle and a friendRemoved packet is
	 * sent, and IgnoreListNotifier.refresh runs for any valid name. With guard -703445191 the
	 * invalid-name paths throw and a successful removal returns before the packet and the refresh.
	 */
	final void removeIgnore(String username, int guard)
	{
		this.postRemovedFriend(username);
		try
		{
			if (null == username)
			{
				if (guard == -703445191) { throw new IllegalStateException(); }
				return;
			}
			else
			{
				NameText name = new NameText(username, this.context);
				if (!name.hasNormalizedKey(846964310))
				{
					if (guard == -703445191) { throw new IllegalStateException(); }
					return;
				}
				else
				{
					if (this.friends.removeByKey(name, (byte) 65))
					{
						if (guard == -703445191) { return; }
						client.lastListChange = client.cycle * -1826952957;
						CacheSlot packet = OrderedComparator.createPool(PacketType.friendRemoved, client.packetWriter.cipher, -1685836593);
						packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -1705276638), (byte) -10);
						packet.buffer.putStringChecked2(username, (byte) 3);
						client.packetWriter.send(packet, (short) 23277);
					}

					IgnoreListNotifier.refresh(1);
				}
			}
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ad(" + ')');
		}
	}

	public static boolean isIgnoredStatic(FriendListManager manager, NameText name)
	{
		// For a non-null manager a null name is never ignored; otherwise the ignore table's
		// containsKey decides.
		return manager == null ? manager.hasFriendRecordB(name) : (null == name ? false : manager.ignores.containsKey(name, 31104832));
	}

	/**
	 * Expiry walk over the same pendingLogins list as expireFriendEntries, with its own multiplier
	 * on seed.
	 */
	final void expireIgnoreEntries()
	{
		LoginSession entry;
		for (entry = (LoginSession) this.friends.pendingLogins.iterateFirst(); entry != null; entry = (LoginSession) this.friends.pendingLogins.iterateNext())
		{
			if (-154502625 * entry.seed < Base37Codec.nextTimestamp(-1682751225) / 1000L - 5L)
			{
				if (entry.world > 0)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedIn);
				}

				if (0 == entry.world)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedOut);
				}

				entry.unlink();
			}
		}

	}

	final void resetIgnoreState()
	{
		this.loadStage = 0;
		this.friends.reset(-653797915);
		this.ignores.reset(-653797915);
	}

	/**
	 * The friend removal of removeIgnore without the event or guard: a removed name updates
	 * client.lastListChange and sends friendRemoved, and refresh follows for any valid name.
	 */
	final void removeIgnoreByName(String username)
	{
		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else
			{
				if (this.friends.removeByKey(name, (byte) 89))
				{
					client.lastListChange = client.cycle * -910810266;
					CacheSlot packet = OrderedComparator.createPool(PacketType.friendRemoved, client.packetWriter.cipher, -1903638442);
					packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -2103434861), (byte) -41);
					packet.buffer.putStringChecked2(username, (byte) -63);
					client.packetWriter.send(packet, (short) 15686);
				}

				IgnoreListNotifier.refresh(1);
			}
		}
	}

	/**
	 * Passes buffer and length to FriendNodeTable.applyGuardedUpdates on the friend table, sets
	 * loadStage to 1975167642 and refreshes; initFriendContainerB and initFriendContainerC do the
	 * same.
	 */
	public static void initFriendContainer(FriendListManager manager, ByteBuffer2 buffer, int length)
	{
		FriendNodeTable.applyGuardedUpdates(manager.friends, buffer, length, -1006641339);
		manager.loadStage = 1975167642;
		IgnoreListNotifier.refresh(1);
	}

	final void resetFriendsLoadState()
	{
		this.loadStage = 0;
		this.friends.reset(-653797915);
		this.ignores.reset(-653797915);
	}

	final void resetFriendsLoadStateB()
	{
		this.loadStage = 0;
		this.friends.reset(-653797915);
		this.ignores.reset(-653797915);
	}

	/**
	 * The friend-add path used by script opcode 3600: the same checks and messages as
	 * removeFriend, without the guard.
	 */
	final void addFriendChecked(String username)
	{
		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			if (this.isFriendListFull(1705931793))
			{
				Logger.show(Strings.friendListFull, 2116743868);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotFriendSelf, 928960698);
				return;
			}
			else if (isFriendOrIgnoredStatic(this, name, false, (short) 1483))
			{
				FriendNotices.reportFriend(username, (byte) 65);
			}
			else if (isInIgnoreList(name, 1591772425))
			{
				Logger.show(Strings.removeIgnorePrefix + username + Strings.removeIgnoreSuffix, 1798387341);
			}
			else
			{
				ModelLoader.requestFriend(username, (byte) -22);
			}

		}
	}

	/**
	 * The same friend-add checks and ModelLoader.requestFriend call as addFriendChecked.
	 */
	final void addIgnoreChecked(String username)
	{
		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else if (this.isFriendListFull(1037226018))
			{
				Logger.show(Strings.friendListFull, 901079479);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotFriendSelf, 1242990378);
				return;
			}
			else if (isFriendOrIgnoredStatic(this, name, false, (short) 5961))
			{
				FriendNotices.reportFriend(username, (byte) 30);
			}
			else if (this.isInIgnoreList(name, 1591772425))
			{
				Logger.show(Strings.removeIgnorePrefix + username + Strings.removeIgnoreSuffix, 48820136);
			}
			else
			{
				ModelLoader.requestFriend(username, (byte) -39);
			}

		}
	}

	/**
	 * The same friend-add checks and outcomes as addFriendChecked.
	 */
	final void addFriendChecked2(String username)
	{
		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else if (this.isFriendListFull(385283433))
			{
				Logger.show(Strings.friendListFull, 1984825466);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotFriendSelf, -455163564);
				return;
			}
			else if (isFriendOrIgnoredStatic(this, name, false, (short) 4230))
			{
				FriendNotices.reportFriend(username, (byte) -66);
			}
			else if (this.isInIgnoreList(name, 1591772425))
			{
				Logger.show(Strings.removeIgnorePrefix + username + Strings.removeIgnoreSuffix, 1190505957);
			}
			else
			{
				ModelLoader.requestFriend(username, (byte) -1);
			}

		}
	}

	static final void sendWorldMessage2(String message)
	{
		Logger.show(message + Strings.ignoreNoticeSuffix, 1158349347);
	}

	/**
	 * The ignore-add path used by opcode 3601: a full ignore list or the player's own name stops
	 * with a message, an already ignored name is reported, a friend gets the removeFriendPrefix
	 * message, and any other name goes to TextStrings.requestIgnore.
	 */
	final void addIgnoreByName(String username)
	{
		if (username == null)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else if (isFriendListFullCheck(this, 2053268947))
			{
				Logger.show(Strings.ignoreListFull, 804130159);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotIgnoreSelf, -64365527);
				return;
			}
			else if (this.isInIgnoreList(name, 1591772425))
			{
				ClientScript.reportIgnored(username, -1895120302);
			}
			else
			{
				if (isFriendOrIgnoredStatic(this, name, false, (short) 5267))
				{
					Logger.show(Strings.removeFriendPrefix + username + Strings.removeFriendSuffix, 1602593283);
				}
				else
				{
					TextStrings.requestIgnore(username, 1053919799);
				}

			}
		}
	}

	final boolean isFriendListFullB2()
	{
		return NameTable.isFullCheck(this.ignores, 1765403680) ? true : (this.ignores.countNodes((byte) 33) >= 586387853 ? 1 != 1026526496 * client.accountType : false);
	}

	static final void sendInfoMessage(String message)
	{
		ObjectCache.sendMessage(30, "", message);
	}

	/**
	 * Runs the same ignore-add checks and outcomes as addIgnoreByName.
	 */
	final void addFriendByName(String username)
	{
		if (username == null)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else if (isFriendListFullCheck(this, 1987397562))
			{
				Logger.show(Strings.ignoreListFull, 1007340000);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotIgnoreSelf, -548447052);
				return;
			}
			else if (this.isInIgnoreList(name, 1591772425))
			{
				ClientScript.reportIgnored(username, -1967568941);
			}
			else
			{
				if (isFriendOrIgnoredStatic(this, name, false, (short) 23026))
				{
					Logger.show(Strings.removeFriendPrefix + username + Strings.removeFriendSuffix, 1505234445);
				}
				else
				{
					TextStrings.requestIgnore(username, 2085761001);
				}

			}
		}
	}

	static final void sendNoticeMessage(String message)
	{
		Logger.show(message + Strings.friendNoticeSuffix, -205641854);
	}

	/**
	 * Same steps as initFriendContainer, with exceptions wrapped like the other guarded methods.
	 */
	public static void initFriendContainerB(FriendListManager manager, ByteBuffer2 buffer, int length, int guard)
	{
		if (manager == null)
		{
			manager.initFriendContainerC(buffer, length, length);
		}

		try
		{
			FriendNodeTable.applyGuardedUpdates(manager.friends, buffer, length, -1006641339);
			manager.loadStage = 1975167642;
			IgnoreListNotifier.refresh(1);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

	/**
	 * Removes from the ignore table like addIgnore, but without posting the removed-ignore event
	 * and without a guard.
	 */
	public final void addIgnoreAndNotify(String username, boolean notify)
	{
		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, this.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else
			{
				if (this.ignores.removeByKey(name, (byte) 104))
				{
					client.lastListChange = -1826952957 * client.cycle;
					if (notify)
					{
						CacheSlot packet = OrderedComparator.createPool(PacketType.ignoreRemoved, client.packetWriter.cipher, -2093923535);
						packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -1632068069), (byte) -78);
						packet.buffer.putStringChecked2(username, (byte) -15);
						client.packetWriter.send(packet, (short) 24950);
					}
				}

				IgnoreListNotifier.refresh(-998107160);
			}
		}
	}

	/**
	 * Starts with loadStage 0 and two new tables sharing the given context.
	 */
	FriendListManager(Tier2 context)
	{
		this.loadStage = 0;
		this.context = context;
		this.friends = new FriendNodeTable(context);
		this.ignores = new IgnoreNodeTable(context);
	}

	/**
	 * Static form of resetLoadStage: loadStage 0 and both tables reset.
	 */
	public static void resetLoadStageStatic(FriendListManager manager, int guard)
	{
		if (manager == null)
		{
			manager.resetLoadStage(guard);
			return;
		}

		try
		{
			manager.loadStage = 0;
			manager.friends.reset(-653797915);
			manager.ignores.reset(-653797915);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ai(" + ')');
		}
	}

	final boolean hasFriendRecord(NameText name)
	{
		FriendRank friend = (FriendRank) this.friends.getOrAdd(name, (byte) -113);
		return null != friend && BaseChatUser.isOnline(friend, (byte) 63);
	}

	/**
	 * Looks up the friend table with the same online test as hasOnlineFriend.
	 */
	final boolean hasIgnoreRecord(NameText name)
	{
		FriendRank friend = (FriendRank) this.friends.getOrAdd(name, (byte) -103);
		return null != friend && BaseChatUser.isOnline(friend, (byte) -7);
	}

	/**
	 * Passes guard 5193, which is above 732, so the true paths of isFriendOrIgnoredStatic return
	 * normally.
	 */
	public boolean isFriendOrIgnored(NameText name, boolean exact)
	{
		return isFriendOrIgnoredStatic(this, name, exact, (short) 5193);
	}

	// Checks whether the text is a base-10 integer (optional sign) that fits in an int
	public static boolean isValidInteger(CharSequence text, int guard)
	{
		try
		{
			// negative flips each digit before it is added, so the value is built toward negative
			// numbers and -2147483648 still fits.
			int negative = 0;
			boolean hasDigit = false;
			int value = 0;

			int length = text.length();
			for (int index = 0; index < length; ++index)
			{
				// guard must be 556520645, or any non-empty text throws.
				if (guard != 556520645) { throw new IllegalStateException(); }
				int digit = text.charAt(index);
				// A leading '-' or '+' is skipped; a sign anywhere else falls through to the
				// character tests and is rejected.
				if (0 == index)
				{
					if (digit == 45)
					{
						negative = 1;
						continue;
					}

					if (digit == 43)
					{
						continue;
					}
				}

				// Letters map to 10 through 35 as in base 36, and the digit >= 10 test below
				// rejects them, so only 0 to 9 pass.
				if (digit >= 48 && digit <= 57)
				{
					digit -= 48;
				}
				else if (digit >= 65 && digit <= 90)
				{
					digit -= 55;
				}
				else
				{
					if (digit < 97 || digit > 122)
					{
						return false;
					}

					digit -= 87;
				}

				if (digit >= 10)
				{
					return false;
				}

				if (negative != 0)
				{
					digit = -digit;
				}

				// next / 10 != value catches int overflow: for 2147483648, 214748364 * 10 + 8
				// wraps to -2147483648, whose tenth is -214748364, so false; for -2147483648 the
				// negative build gives exactly -2147483648 and passes.
				int next = digit + 10 * value;
				if (next / 10 != value)
				{
					return false;
				}

				value = next;
				hasDigit = true;
			}

			// True only if at least one digit was read, so an empty text or a lone sign is
			// rejected.
			return hasDigit;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.aw(" + ')');
		}
	}

	/**
	 * Decides whether an opcode may act on the world entity at targetIndex. For a non-local entity
	 * its permissions veto special ids without allowSpecial and the standard opcode groups without
	 * allowStandard; then each opcode group must pass its own ModeFlags test on (flagged, isNone,
	 * isLocal), and the first failing test returns false.
	 */
	static boolean canSeeWorldEntry(int targetIndex, int opcode, int guard)
	{
		try
		{
			if (opcode >= 2000)
			{
				if (guard == 1473746603) { throw new IllegalStateException(); }
				// Opcodes of 2000 and above are folded down by 2000, so 2003 is tested as 3.
				opcode -= 2000;
			}

			ModeFlags flags = client.worldViewManager.findUnderlay(targetIndex, -1377775468);
			PlayerEntity entity = (PlayerEntity) client.worldViewManager.getCurrentWorldView(2099862218).worldEntities.get(targetIndex);
			boolean isNone;
			// isNone marks targetIndex -1 and isLocal the local player's index; flagged is true
			// when the entity's tile is not Orientation3.ZERO, and stays false with no entity.
			if (-1 == targetIndex)
			{
				if (guard == 1473746603) { throw new IllegalStateException(); }
				isNone = true;
			}
			else
			{
				isNone = false;
			}

			boolean isLocal;
			if (targetIndex == client.localIndex * -458120041)
			{
				if (guard == 1473746603) { throw new IllegalStateException(); }
				isLocal = true;
			}
			else
			{
				isLocal = false;
			}

			boolean flagged = false;
			if (entity != null)
			{
				if (guard == 1473746603) { throw new IllegalStateException(); }
				flagged = entity.getTile((byte) -67) != Orientation3.ZERO;
				if (!isLocal)
				{
					ActionFlags permissions = entity.settings.permissions(-213606601);
					if (RegionData.isSpecialId(opcode, -1556025904) && !permissions.allowSpecial)
					{
						return false;
					}

					// The standard set is opcodes 1 to 6 and 1001, the ErrorWrapper.isTargetOpcode
					// opcodes, 16 to 22 and 61 to 67; any of them needs allowStandard on a
					// non-local entity.
					boolean primaryOpcode = 1 == opcode || 2 == opcode || opcode >= 3 && opcode <= 6 || 1001 == opcode;
					boolean restricted = primaryOpcode ? true : ErrorWrapper.isTargetOpcode(opcode, (byte) 85);
					restricted = restricted ? true : 16 == opcode || 17 == opcode || opcode >= 18 && opcode <= 22;
					restricted = restricted ? true : opcode >= 61 && opcode <= 67;
					if (restricted && !permissions.allowStandard)
					{
						return false;
					}
				}
			}

			// guard must not be 1473746603: this check throws on every call that reaches it with
			// that value.
			if (guard == 1473746603) { throw new IllegalStateException(); }

			if (1 == opcode || 2 == opcode || opcode >= 3 && opcode <= 6 || 1001 == opcode)
			{
				if (!flags.testStateS(flagged, isNone, isLocal, -1295265182))
				{
					return false;
				}
			}

			if (16 == opcode || 17 == opcode || opcode >= 18 && opcode <= 22)
			{
				if (!flags.testStateQ(flagged, isNone, isLocal, 1346006950))
				{
					return false;
				}
			}

			if (ErrorWrapper.isTargetOpcode(opcode, (byte) 91))
			{
				if (!flags.testStateU(flagged, isNone, isLocal, 1511130983))
				{
					return false;
				}
			}

			// 14, 15 and 44 to 51 use ModeFlags.checkMaskOOf; 1002, 1004 and 1003 each have their
			// own test below.
			if (14 == opcode || 15 == opcode || opcode >= 44 && opcode <= 51)
			{
				if (!ModeFlags.checkMaskOOf(flags, flagged, isNone, isLocal, -917748612))
				{
					return false;
				}
			}

			if (1002 == opcode)
			{
				if (!flags.testStateA(flagged, isNone, isLocal, (byte) 111))
				{
					return false;
				}
			}

			if (1004 == opcode)
			{
				if (!flags.testStateB(flagged, isNone, isLocal, 2039592518))
				{
					return false;
				}
			}

			if (1003 == opcode)
			{
				if (!ModeFlags.testMaskUOf(flags, flagged, isNone, isLocal))
				{
					return false;
				}
			}

			// Opcodes in no group pass; 61 to 67, for instance, have no ModeFlags test and are
			// limited only by allowStandard on a non-local entity.
			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.mc(" + ')');
		}
	}

	public FriendNodeTable getFriendContainer()
	{
		return this.friends;
	}

	/**
	 * Instance form of isLoadComplete: true only when loadStage times 906619781 equals stateReady,
	 * with guard -1992390271 required on that path.
	 */
	boolean hasLoaded(int guard)
	{
		try
		{
			boolean loaded;
			if (this.loadStage * 906619781 == stateReady)
			{
				if (guard != -1992390271) { throw new IllegalStateException(); }
				loaded = true;
			}
			else
			{
				loaded = false;
			}

			return loaded;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ao(" + ')');
		}
	}

	/**
	 * Friend removal through a static entry: the same steps as removeIgnoreByName on the manager's
	 * tables, without the event.
	 */
	public static void expireFriendEntriesB(FriendListManager manager, String username)
	{
		if (manager == null)
		{
			manager.isFriendListFullB2();
		}

		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, manager.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else
			{
				if (manager.friends.removeByKey(name, (byte) 66))
				{
					client.lastListChange = client.cycle * 1156143396;
					CacheSlot packet = OrderedComparator.createPool(PacketType.friendRemoved, client.packetWriter.cipher, -2117170815);
					packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -2109590991), (byte) -110);
					packet.buffer.putStringChecked2(username, (byte) -69);
					client.packetWriter.send(packet, (short) 18781);
				}

				IgnoreListNotifier.refresh(1);
			}
		}
	}

	public static void pruneFriendEntries(FriendListManager manager)
	{
		LoginSession entry;
		for (entry = (LoginSession) manager.friends.pendingLogins.iterateFirst(); entry != null; entry = (LoginSession) manager.friends.pendingLogins.iterateNext())
		{
			if (-1759439157 * entry.seed < Base37Codec.nextTimestamp(-1682751225) / 1000L - 5L)
			{
				if (entry.world > 0)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedIn);
				}

				if (0 == entry.world)
				{
					ObjectCache.sendMessage(5, "", entry.session + Strings.friendLoggedOut);
				}

				entry.unlink();
			}
		}
	}

	/**
	 * The same test as isInIgnoreList, with the same guard value required.
	 */
	final boolean containsIgnored(NameText name, int guard)
	{
		try
		{
			if (null == name)
			{
				if (guard != 1591772425) { throw new IllegalStateException(); }
				return false;
			}

			if (this.ignores.containsKey(name, -1122175628))
			{
				if (guard != 1591772425) { throw new IllegalStateException(); }
				return true;
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.am(" + ')');
		}
	}

	/**
	 * Static form of the friend-add checks in addFriendChecked, run on the given manager.
	 */
	public static void addFriendStatic(FriendListManager manager, String username)
	{
		if (manager == null)
		{
			manager.getFriendContainer();
		}

		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, manager.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else if (manager.isFriendListFull(-468306797))
			{
				Logger.show(Strings.friendListFull, 585459778);
				return;
			}
			else if (Bounds.cachedBounds.name.equals(name))
			{
				Logger.show(Strings.cannotFriendSelf, 236854029);
				return;
			}
			else if (isFriendOrIgnoredStatic(manager, name, false, (short) 2315))
			{
				FriendNotices.reportFriend(username, (byte) -102);
			}
			else if (manager.isInIgnoreList(name, 1591772425))
			{
				Logger.show(Strings.removeIgnorePrefix + username + Strings.removeIgnoreSuffix, 395843648);
			}
			else
			{
				ModelLoader.requestFriend(username, (byte) 37);
			}

		}
	}

	/**
	 * Instance form of resetLoadStageStatic.
	 */
	final void resetLoadStage(int guard)
	{
		try
		{
			this.loadStage = 0;
			this.friends.reset(-653797915);
			this.ignores.reset(-653797915);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ai(" + ')');
		}
	}

	/**
	 * True for the player's own name (equals on Bounds.cachedBounds.name) or when the friend
	 * table's isNodeValid accepts the name with exact; null is false. guard must be above 732, or
	 * the true paths throw. All add checks in this class call it with exact false.
	 */
	public static boolean isFriendOrIgnoredStatic(FriendListManager manager, NameText name, boolean exact, short guard)
	{
		if (manager == null)
		{
			return manager.isFriendOrIgnoredInstance(name, exact, guard);
		}

		try
		{
			if (name == null)
			{
				return false;
			}

			if (name.equals(Bounds.cachedBounds.name))
			{
				if (guard <= 732) { throw new IllegalStateException(); }
				return true;
			}

			if (manager.friends.isNodeValid(name, exact, -291432407))
			{
				if (guard <= 732) { throw new IllegalStateException(); }
				return true;
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.aa(" + ')');
		}
	}

	/**
	 * Instance form, except that the own-name test uses equalsByKey rather than equals.
	 */
	final boolean isFriendOrIgnoredInstance(NameText name, boolean exact, short guard)
	{
		try
		{
			if (name == null)
			{
				return false;
			}

			if (name.equalsByKey(Bounds.cachedBounds.name))
			{
				if (guard <= 732) { throw new IllegalStateException(); }
				return true;
			}

			if (this.friends.isNodeValid(name, exact, -291432407))
			{
				if (guard <= 732) { throw new IllegalStateException(); }
				return true;
			}

			return false;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.aa(" + ')');
		}
	}

	/**
	 * The same rule as isFriendListFull, but it reads client.altAccountType.
	 */
	final boolean isFriendListFullAlt(int guard)
	{
		try
		{
			if (!NameTable.isFullCheck(this.friends, -915973101))
			{
				if (guard <= -1058722218) { throw new IllegalStateException(); }
				if (this.friends.countNodes((byte) 80) >= 200)
				{
					if (guard <= -1058722218) { throw new IllegalStateException(); }
					if (1 != client.altAccountType * 1076558369)
					{
						if (guard <= -1058722218) { throw new IllegalStateException(); }
						return true;
					}
				}

				return false;
			}

			return true;
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.ar(" + ')');
		}
	}

	/**
	 * Static friend removal with the same steps as removeIgnoreByName on the manager's tables.
	 */
	public static void expireFriendEntriesStatic(FriendListManager manager, String username)
	{
		if (manager == null)
		{
			manager.isFriendListFullB();
		}

		if (null == username)
		{
			return;
		}
		else
		{
			NameText name = new NameText(username, manager.context);
			if (!name.hasNormalizedKey(846964310))
			{
				return;
			}
			else
			{
				if (manager.friends.removeByKey(name, (byte) 106))
				{
					client.lastListChange = client.cycle * -1826952957;
					CacheSlot packet = OrderedComparator.createPool(PacketType.friendRemoved, client.packetWriter.cipher, -1768269834);
					packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(username, -1712731660), (byte) -98);
					packet.buffer.putStringChecked2(username, (byte) -77);
					client.packetWriter.send(packet, (short) 29434);
				}

				IgnoreListNotifier.refresh(1);
			}
		}
	}

	final boolean hasFriendRecordB(NameText name)
	{
		FriendRank friend = (FriendRank) this.friends.getOrAdd(name, (byte) -113);
		return null != friend && BaseChatUser.isOnline(friend, (byte) 63);
	}

	/**
	 * Instance form of initFriendContainer, with exceptions wrapped like the other guarded
	 * methods.
	 */
	final void initFriendContainerC(ByteBuffer2 buffer, int length, int guard)
	{
		try
		{
			FriendNodeTable.applyGuardedUpdates(this.friends, buffer, length, -1006641339);
			this.loadStage = 1975167642;
			IgnoreListNotifier.refresh(1);
		}
		catch (RuntimeException e)
		{
			throw ErrorWrapper.wrap(e, "br.al(" + ')');
		}
	}

}
