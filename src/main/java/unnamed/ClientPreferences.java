/*
 * Holds the client's saved settings (sound mute flags, volumes, chat and screen modes, a
 * remembered username and a small map of named integer values) and converts them to and from a
 * versioned byte layout. The buffer constructor reads a leading format version and then only the
 * fields that version carries, leaving defaults for the rest; the full encoders always write
 * version 12 with every field, in the order the constructor reads it. Most setters change one
 * field and then call ReachabilityChecker.savePreferencesAsync, while the syncPreferences methods
 * encode the global Dispatcher.preferences instance and write it to the preference file. Integer
 * fields are kept multiplied by fixed constants, so any new reader or writer of a field must use
 * the factors its existing accessors use. The constructors and some volume setters post
 * VolumeChanged events through the game client's callbacks.
 */
package unnamed;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.runelite.api.Preferences;
import net.runelite.api.events.VolumeChanged;

public class ClientPreferences implements Preferences {
	/**
	 * Music mute flag; read from and written to one byte where 1 means muted.
	 */
	boolean musicMuted;
	/**
	 * The buffer size and version byte of the encoders and the entry cap of the put methods
	 * (419, 12, 10).
	 */
	static final int bufferSize = 419;
	static final int version = 12;
	/**
	 * Named integer values keyed by the hash of the lowercased name. Insertion order is kept so
	 * the put methods can evict the oldest entry once maxSettings entries exist, and the encoders
	 * write entries in that same order.
	 */
	final Map settings = new LinkedHashMap();
	boolean effectsMuted;
	boolean hideUsername = false;
	int screenMode;
	/**
	 * The only setting held in a four-byte int in the layout; neither constructor sets it, so it
	 * stays 0 unless the data is version 10 or newer.
	 */
	int sceneVolume;
	boolean areaSoundsMuted = false;
	int chatMode;
	int musicVolume;
	int soundEffectVolume;
	/**
	 * The put methods never grow the map beyond this count; the encoders write the entry count
	 * into a single byte.
	 */
	static final int maxSettings = 10;
	int ambientVolume;
	String username;
	/**
	 * Persisted as a whole percentage byte: 0.8 is written as 80 and read back as 80 / 100.0. The
	 * cast truncates, so 0.755 is written as 75 and reloads as 0.75.
	 */
	double volumeScale = 0.8;
	int areaVolume;
	/**
	 * Both constructors set this to true; only version 12 data overrides it.
	 */
	boolean rememberUsername;

	boolean isMusicMuted() {
		return this.musicMuted;
	}

	/**
	 * Starts from the same defaults as the no-argument constructor and then overlays whatever the
	 * buffer holds. A null buffer, a buffer with no data, or a version byte above 12 leaves every
	 * default in place.
	 */
	ClientPreferences(ByteBuffer2 buffer) {
		super();
		// Each volume default is posted as a VolumeChanged event right after it is stored, so the
		// game client's callbacks must already be reachable when a preferences object is built.
		this.musicVolume = -1343052913;
		this.notifyMusicVolumeChanged(-1);
		this.soundEffectVolume = 1284972611;
		this.notifyEffectsVolumeChanged(-1);
		this.areaVolume = 377219823;
		this.notifyAreaVolumeChanged(-1);
		this.ambientVolume = -1037030779;
		this.username = null;
		this.chatMode = 1585266027;
		this.screenMode = -1033948611;
		this.rememberUsername = true;
		if(buffer != null && buffer.data != null) {
			// Each newer format version appends further fields.
			int formatVersion = buffer.readUnsignedByte((byte) -80);
			// A version byte of 13 or more is not parsed at all, so data from an unknown layout
			// keeps all defaults rather than being read field by field.
			if(formatVersion >= 0 && formatVersion <= version) {
				if(buffer.readUnsignedByte((byte) -42) == 1) {
					this.effectsMuted = true;
				}

				// For version 6, the checks below read the effects, music, chat mode, settings,
				// username and hide-username fields and then stop, so every volume, the screen
				// mode and the remember flag keep their defaults. At version 12 the reads follow
				// the encoders' order exactly.
				if(formatVersion > 1) {
					this.musicMuted = buffer.readUnsignedByte((byte) -49) == 1;
				}

				if(formatVersion > 3) {
					this.chatMode = buffer.readUnsignedByte((byte) -95) * 1585266027;
				}

				if(formatVersion > 2) {
					// The count is one byte and each entry is two four-byte ints, key then value;
					// a key repeated in the data keeps its later value.
					int count = buffer.readUnsignedByte((byte) -106);

					for(int i = 0; i < count; ++i) {
						int key = buffer.readInt(1358414633);
						int value = buffer.readInt(1358414633);
						this.settings.put(Integer.valueOf(key), Integer.valueOf(value));
					}
				}

				if(formatVersion > 4) {
					this.username = ByteBuffer2.readNullableString(buffer, -1297997464);
				}

				if(formatVersion > 5) {
					this.hideUsername = buffer.readBooleanFlag((byte) -109);
				}

				if(formatVersion > 6) {
					// The scale byte is a percentage; see volumeScale for the rounding.
					this.volumeScale = (double)buffer.readUnsignedByte((byte) -120) / 100.0D;
					// Each volume is one unsigned byte and is announced with a VolumeChanged event
					// as soon as it is stored; the ambient volume read below posts no event.
					this.musicVolume = buffer.readUnsignedByte((byte) -7) * 1274533105;
					this.notifyMusicVolumeChanged(-1);
					this.soundEffectVolume = buffer.readUnsignedByte((byte) -108) * 1734868541;
					this.notifyEffectsVolumeChanged(-1);
					this.areaVolume = buffer.readUnsignedByte((byte) -61) * 1660083601;
					this.notifyAreaVolumeChanged(-1);
				}

				if(formatVersion > 7) {
					this.ambientVolume = buffer.readUnsignedByte((byte) -95) * 1037030779;
				}

				if(formatVersion > 8) {
					this.areaSoundsMuted = buffer.readUnsignedByte((byte) -47) == 1;
				}

				if(formatVersion > 9) {
					// The scene value is a full four-byte int, unlike the single-byte volumes
					// around it.
					this.sceneVolume = buffer.readInt(1358414633) * 1989911223;
				}

				if(formatVersion > 10) {
					this.screenMode = buffer.readUnsignedByte((byte) -9) * -1587546171;
				}

				if(formatVersion > 11) {
					this.rememberUsername = buffer.readUnsignedByte((byte) -109) == 1;
				}

			} else {
				this.validate(true, -328646568);
			}
		} else {
			this.validate(true, 1269619667);
		}
	}

	void validate(boolean flag, int guard) {
		try {
			;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aw(" + ')');
		}
	}

	/**
	 * Uses the same factor as getMusicVolumeValue and the full encoder's music byte, so all three
	 * give the same number.
	 */
	int getMusicVolumeRaw() {
		return -1152869359 * this.musicVolume;
	}

	/**
	 * Throws IllegalStateException when a main frame exists and guard is not -327873777. The frame
	 * is updated with the screen mode read from Dispatcher.preferences, not from this
	 * instance. That matches the value just set only when this object is that global instance.
	 */
	void setScreenMode(int mode, int guard) {
		try {
			this.screenMode = -1587546171 * mode;
			if(null != Constants.mainFrame) {
				if(guard != -327873777) {
					throw new IllegalStateException();
				}

				Scene.updateScreenMode(Constants.mainFrame.id, Dispatcher.preferences.getScreenMode((short) 1510));
			}

			// The save is scheduled whether or not a main frame exists.
			ReachabilityChecker.savePreferencesAsync((byte) -2);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bb(" + ')');
		}
	}

	/**
	 * Stores the flag before scheduling the save, the same order every saving setter follows.
	 */
	void setEffectsMuted(boolean muted, int guard) {
		try {
			this.effectsMuted = muted;
			ReachabilityChecker.savePreferencesAsync((byte) 21);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ap(" + ')');
		}
	}

	void setHideUsername(boolean hide, int guard) {
		try {
			this.hideUsername = hide;
			ReachabilityChecker.savePreferencesAsync((byte) -46);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ao(" + ')');
		}
	}

	boolean getMusicMuted(byte guard) {
		try {
			return this.musicMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.as(" + ')');
		}
	}

	void setMusicMuted(boolean muted, int guard) {
		try {
			this.musicMuted = muted;
			ReachabilityChecker.savePreferencesAsync((byte) 92);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.al(" + ')');
		}
	}

	/**
	 * Flips the area-sounds flag through setAreaSoundsMuted, which also saves. When the flag is
	 * currently off, a guard of 1692648137 or more throws IllegalStateException instead of turning
	 * it on.
	 */
	void setAreaSoundsMutedFlag(int guard) {
		try {
			boolean muted;
			if(!this.areaSoundsMuted) {
				if(guard >= 1692648137) {
					throw new IllegalStateException();
				}

				muted = true;
			} else {
				muted = false;
			}

			this.setAreaSoundsMuted(muted, (byte) 68);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.au(" + ')');
		}
	}

	/**
	 * The same toggle under the name the displayfps command uses: this flag is the one the FPS
	 * and memory lines of the debug interface (content type 1336) are drawn by.
	 */
	void toggleFpsDisplay(int guard) {
		this.setAreaSoundsMutedFlag(guard);
	}

	/**
	 * The encoded preferences (encodeSettingsPublic), under the name the async save uses.
	 */
	ByteBuffer2 toBuffer() {
		return this.encodeSettingsPublic();
	}

	/**
	 * The area sounds' volume (0..127) under the name the area sounds read it by: how far a
	 * sound's level may move in one fade.
	 */
	int getRange(byte guard) {
		return this.getAreaVolume(guard);
	}

	/**
	 * The sound-effect format flag (the sfx8bit command sets it, sfx16bit clears it) under the
	 * names the area sounds read it by when they make their samples.
	 */
	boolean getLoopFlag(byte guard) {
		return this.isUsernameRemembered(guard);
	}

	/**
	 * Returns the same field as getLoopFlag.
	 */
	boolean getLoopFlagSecondary(byte guard) {
		return this.isUsernameRemembered(guard);
	}

	/**
	 * The brightness (a double kept as volumeScale) under the name its setter uses.
	 */
	void applyScale(double scale) {
		this.setVolumeScale(scale);
	}

	boolean isAreaSoundsMuted(int guard) {
		try {
			return this.areaSoundsMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ai(" + ')');
		}
	}

	/**
	 * The common writer for the area-sounds flag; the toggle methods route through it so that
	 * every change they make is saved.
	 */
	void setAreaSoundsMuted(boolean muted, byte guard) {
		try {
			this.areaSoundsMuted = muted;
			ReachabilityChecker.savePreferencesAsync((byte) -63);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aa(" + ')');
		}
	}

	/**
	 * The stored form is mode times 1585266027, the factor the constructor uses when reading the
	 * chat byte. For example, setChatMode(2) stores exactly what setChatModeDefault stores.
	 */
	void setChatMode(int mode, byte guard) {
		try {
			this.chatMode = mode * 1585266027;
			ReachabilityChecker.savePreferencesAsync((byte) -1);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bs(" + ')');
		}
	}

	public static boolean readHideUsername(ClientPreferences preferences, int guard) {
		if(preferences == null) {
			return preferences.isAreaSoundsMutedRaw(guard);
		} else {
			try {
				return preferences.hideUsername;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dd.aq(" + ')');
			}
		}
	}

	/**
	 * Negates the current flag and saves through setAreaSoundsMuted; two calls in a row restore
	 * the original value.
	 */
	void toggleAreaSoundsMuted() {
		this.setAreaSoundsMuted(!this.areaSoundsMuted, (byte) 6);
	}

	/**
	 * Uses the factor the full encoder applies to the ambient byte, so this is the value that gets
	 * saved.
	 */
	int getAmbientVolume(byte guard) {
		try {
			return 1416937907 * this.ambientVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aj(" + ')');
		}
	}

	/**
	 * Writes the sound-effect volume with the factor the constructor uses for it, then posts an
	 * EFFECTS event and saves.
	 */
	void setAreaVolumeIndexed(int volume, int guard) {
		try {
			this.soundEffectVolume = 1734868541 * volume;
			this.notifyEffectsVolumeChanged(-1);
			ReachabilityChecker.savePreferencesAsync((byte) 27);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.av(" + ')');
		}
	}

	/**
	 * Writes the area volume with the constructor's factor, then posts an AREA event and saves.
	 */
	void setSoundEffectVolumeIndexed(int volume, int guard) {
		try {
			this.areaVolume = volume * 1660083601;
			this.notifyAreaVolumeChanged(-1);
			ReachabilityChecker.savePreferencesAsync((byte) -43);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ab(" + ')');
		}
	}

	public static void setHideUsernameOf(ClientPreferences preferences, boolean hide) {
		if(preferences == null) {
			preferences.setAreaSoundsMutedFlagB(hide);
		}

		// Writes the field directly on the given object and saves.
		preferences.hideUsername = hide;
		ReachabilityChecker.savePreferencesAsync((byte) 116);
	}

	public static boolean isEffectsMutedOf(ClientPreferences preferences, byte guard) {
		if(preferences == null) {
			preferences.isAreaSoundsMutedB(guard);
		}

		try {
			return preferences.effectsMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ac(" + ')');
		}
	}

	/**
	 * Uses the same factor as the full encoder's chat-mode byte, so this is the value that gets
	 * saved.
	 */
	int getChatModeValue(int guard) {
		try {
			return 2036401987 * this.chatMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bt(" + ')');
		}
	}

	int getAmbientLevel() {
		return 1416937907 * this.ambientVolume;
	}

	public int getMusicVolumeValue() {
		return this.musicVolume * -1152869359;
	}

	/**
	 * Same steps as setScreenMode without the guard check; the frame refresh reads the screen mode
	 * from the global preferences instance.
	 */
	void setScreenModeValue(int mode) {
		this.screenMode = -1587546171 * mode;
		if(null != Constants.mainFrame) {
			Scene.updateScreenMode(Constants.mainFrame.id, Dispatcher.preferences.getScreenMode((short) -5011));
		}

		ReachabilityChecker.savePreferencesAsync((byte) -23);
	}

	/**
	 * Looks up by the hash of the lowercased name and returns 0 when the name is absent, so a
	 * stored 0 and a missing entry look alike; hasSetting tells them apart. A miss with a guard at
	 * or below -164945003 throws IllegalStateException instead.
	 */
	int getStoredValue(String name, int guard) {
		try {
			int key = this.hashKey(name, 1572296391);
			if(!this.settings.containsKey(Integer.valueOf(key))) {
				if(guard <= -164945003) {
					throw new IllegalStateException();
				}

				return 0;
			} else {
				return ((Integer) this.settings.get(Integer.valueOf(key))).intValue();
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bd(" + ')');
		}
	}

	boolean isUsernameHidden() {
		return this.hideUsername;
	}

	public static int getMusicVolumeOf(ClientPreferences preferences, int guard) {
		if(preferences == null) {
			return preferences.getScreenModeD(guard);
		} else {
			try {
				return -1152869359 * preferences.musicVolume;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dd.ay(" + ')');
			}
		}
	}

	/**
	 * Names are lowercased before hashing, so "Foo" and "foo" share one entry, and any two names
	 * with the same hash share one as well.
	 */
	int hashKey(String name, int guard) {
		try {
			return TextHashing.hash(name.toLowerCase(), 517113447);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ba(" + ')');
		}
	}

	/**
	 * Same effect as setScreenModeValue.
	 */
	void setScreenModeIndex(int mode) {
		this.screenMode = -1587546171 * mode;
		if(null != Constants.mainFrame) {
			Scene.updateScreenMode(Constants.mainFrame.id, Dispatcher.preferences.getScreenMode((short) -25156));
		}

		ReachabilityChecker.savePreferencesAsync((byte) 7);
	}

	/**
	 * Uses the encoders' screen-mode factor; the setScreenMode methods read through it when they
	 * refresh the frame.
	 */
	int getScreenMode(short guard) {
		try {
			return this.screenMode * -1274384627;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bo(" + ')');
		}
	}

	boolean isUsernameRemembered(byte guard) {
		try {
			return this.rememberUsername;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bl(" + ')');
		}
	}

	/**
	 * Stores the name as given, including null, which the encoders write as an empty string.
	 */
	void setUsername(String name, byte guard) {
		try {
			this.username = name;
			ReachabilityChecker.savePreferencesAsync((byte) -7);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ak(" + ')');
		}
	}

	int getAmbientSetting() {
		return 1416937907 * this.ambientVolume;
	}

	/**
	 * Encodes the global Dispatcher.preferences, not any particular instance, and writes it to the
	 * preference file for Archives2.current. Open and write failures are caught and ignored, so a
	 * failed save is not reported to the caller.
	 */
	static void syncPreferencesA() {
		AccessFile file = null;

		try {
			file = Preferences2.openPreferenceFile("", Archives2.current.name, true, 1982598696);
			ByteBuffer2 encoded = Dispatcher.preferences.encodeSettingsFull(1933052541);
			// The length comes from the buffer's write offset, so only the written part of the
			// backing array goes to the file.
			file.writeBytesChecked(encoded.data, 0, encoded.offset * 1216585693, (byte) 66);
		} catch (Exception e) {
			;
		}

		// Closing runs in its own try so that a failed write still closes an opened file; a failed
		// open leaves file null and skips the close.
		try {
			if(file != null) {
				file.closeFile(true, -1243748148);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Same open, encode, write and close sequence as syncPreferencesA.
	 */
	static void syncPreferencesB() {
		AccessFile file = null;

		try {
			file = Preferences2.openPreferenceFile("", Archives2.current.name, true, 1695650700);
			ByteBuffer2 encoded = Dispatcher.preferences.encodeSettingsFull(-539803858);
			file.writeBytesChecked(encoded.data, 0, encoded.offset * 1216585693, (byte) 78);
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(true, 2135050964);
			}
		} catch (Exception e) {
			;
		}

	}

	void setReservedA(boolean flag) {
	}

	void setReservedB(boolean flag) {
	}

	public static double getVolumeScaleOf(ClientPreferences preferences, int guard) {
		if(preferences == null) {
			return preferences.getVolumeScaleRaw(guard);
		} else {
			try {
				return preferences.volumeScale;
			} catch (RuntimeException e) {
				throw ErrorWrapper.wrap(e, "dd.ar(" + ')');
			}
		}
	}

	/**
	 * Writes the fields in the same order as encodeSettingsFull, with no guard branches.
	 */
	ByteBuffer2 encodeSettings() {
		ByteBuffer2 buffer = new ByteBuffer2(bufferSize, true);
		buffer.putByte(version, (byte) -106);
		buffer.putByte(this.effectsMuted?1:0, (byte) -52);
		buffer.putByte(this.musicMuted?1:0, (byte) -55);
		buffer.putByte(913394551 * this.chatMode, (byte) -114);
		// The count fits one byte because the put methods never grow the map past maxSettings.
		buffer.putByte(this.settings.size(), (byte) -23);
		Iterator iterator = this.settings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			buffer.putInt(((Integer) entry.getKey()).intValue(), 1177228270);
			buffer.putInt(((Integer) entry.getValue()).intValue(), -31635204);
		}

		ByteBuffer2 target = buffer;
		String name;
		if(this.username != null) {
			name = this.username;
		} else {
			name = "";
		}

		target.putStringChecked2(name, (byte) -65);
		ByteBuffer2.putBooleanStatic(buffer, this.hideUsername, 465586304);
		buffer.putByte((int) (100.0D * this.volumeScale), (byte) -53);
		buffer.putByte(musicVolume * -1000627073, (byte) -26);
		buffer.putByte(soundEffectVolume * -1134704878, (byte) -46);
		buffer.putByte(areaVolume * -885292175, (byte) -87);
		buffer.putByte(ambientVolume * 1246963775, (byte) -84);
		buffer.putByte(areaSoundsMuted?1:0, (byte) -41);
		buffer.putInt(sceneVolume * 315939591, 2096052255);
		buffer.putByte(-1274384627 * screenMode, (byte) -114);
		buffer.putByte(rememberUsername?1:0, (byte) -85);
		return buffer;
	}

	public void notifyEffectsVolumeChanged(int guard) {
		BaseStore.gameClient.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.EFFECTS));
	}

	String getUsernameValue(int guard) {
		try {
			return this.username;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ax(" + ')');
		}
	}

	/**
	 * Interface setter: stores the name without scheduling a save, unlike setUsername.
	 */
	@Override
	public void setRememberedUsername(String name) {
		this.username = name;
	}

	public static int getAmbientVolumeOf(ClientPreferences preferences) {
		return 1416937907 * preferences.ambientVolume;
	}

	boolean isEffectsMutedFlag() {
		return this.effectsMuted;
	}

	public int getAmbientVolumeAlt() {
		return this.ambientVolume * 1416937907;
	}

	boolean isEffectsMutedCheck() {
		return this.effectsMuted;
	}

	int getScreenModeAlt() {
		return this.screenMode * -1274384627;
	}

	/**
	 * Stores chat mode 2 in the same form setChatMode(2) would, without saving; the no-argument
	 * constructor ends with this call.
	 */
	public void setChatModeDefault() {
		this.chatMode = 2 * 1585266027;
	}

	/**
	 * Each effects-mute writer in this class stores the flag and then saves; they differ only in
	 * the byte passed to savePreferencesAsync.
	 */
	void setEffectsMutedAlt(boolean muted) {
		this.effectsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 30);
	}

	void setEffectsMutedBc(boolean muted) {
		this.effectsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 12);
	}

	public boolean isEffectsMutedPublic() {
		return this.effectsMuted;
	}

	void setEffectsMutedCw(boolean muted) {
		this.effectsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) -8);
	}

	@Override
	public String getRememberedUsername() {
		return this.username;
	}

	boolean isHideUsernameFlag() {
		return this.hideUsername;
	}

	void setAreaSoundsMutedFlagB(boolean muted) {
		this.areaSoundsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 11);
	}

	boolean isEffectsMutedBm() {
		return this.effectsMuted;
	}

	void setMusicMutedFlag(boolean muted) {
		this.musicMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 5);
	}

	void setMusicMutedFlagB(boolean muted) {
		this.musicMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 43);
	}

	void setUsernameAlt(String name) {
		this.username = name;
		ReachabilityChecker.savePreferencesAsync((byte) -25);
	}

	/**
	 * Same lookup as getStoredValue without the guard check: 0 for a missing name.
	 */
	int getSettingAlt(String name) {
		int key = this.hashKey(name, -153813013);
		if(!this.settings.containsKey(Integer.valueOf(key))) {
			return 0;
		} else {
			return ((Integer) this.settings.get(Integer.valueOf(key))).intValue();
		}
	}

	int getSoundEffectVolumeCheck(int guard) {
		try {
			return -551024363 * this.soundEffectVolume;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ag(" + ')');
		}
	}

	void setAreaSoundsMutedFlagC(boolean muted) {
		this.areaSoundsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) -79);
	}

	int getSceneVolumeRaw() {
		return this.sceneVolume * 315939591;
	}

	/**
	 * The scale is not clamped here; it is persisted as (int)(100 * scale).
	 */
	void setVolumeScale(double scale) {
		this.volumeScale = scale;
		ReachabilityChecker.savePreferencesAsync((byte) -35);
	}

	public int getSceneVolumeValue() {
		return this.sceneVolume * 315939591;
	}

	void setSceneVolume(int volume) {
		this.sceneVolume = volume * 493318766;
		ReachabilityChecker.savePreferencesAsync((byte) 89);
	}

	/**
	 * Uses the factor the constructor applies to the scene int, then saves.
	 */
	void setSceneVolumeB(int volume) {
		this.sceneVolume = volume * 1989911223;
		ReachabilityChecker.savePreferencesAsync((byte) 89);
	}

	void setAreaVolumeB(int volume) {
		this.areaVolume = volume * -1477064363;
		ReachabilityChecker.savePreferencesAsync((byte) -8);
	}

	/**
	 * Uses the same factor as the full encoder's sound-effect byte.
	 */
	@Override
	public int getSoundEffectVolume() {
		return -551024363 * this.soundEffectVolume;
	}

	/**
	 * Stores the volume, posts a MUSIC event, then saves; the factor matches the constructor's
	 * read of the music byte.
	 */
	void setMusicVolumeIndexed(int volume, int guard) {
		try {
			this.musicVolume = 1274533105 * volume;
			this.notifyMusicVolumeChanged(-1);
			ReachabilityChecker.savePreferencesAsync((byte) -18);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ad(" + ')');
		}
	}

	void setVolumeScaleAlt(double scale) {
		this.volumeScale = scale;
		ReachabilityChecker.savePreferencesAsync((byte) 13);
	}

	/**
	 * Unlike the indexed music and area setters, this posts no VolumeChanged event for the ambient
	 * volume.
	 */
	void setAmbientVolumeIndexed(int volume, int guard) {
		try {
			this.ambientVolume = volume * 1037030779;
			ReachabilityChecker.savePreferencesAsync((byte) 59);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.az(" + ')');
		}
	}

	int getMusicVolumeAlt() {
		return 1676790799 * this.musicVolume;
	}

	boolean isEffectsMutedBf() {
		return this.effectsMuted;
	}

	@Override
	public boolean getHideUsername() {
		return this.hideUsername;
	}

	/**
	 * Stores and saves but posts no MUSIC event, unlike setMusicVolumeIndexed.
	 */
	void setMusicVolumeAlt(int volume) {
		this.musicVolume = 1274533105 * volume;
		ReachabilityChecker.savePreferencesAsync((byte) 2);
	}

	/**
	 * The layout, in order: version byte 12, effects flag, music flag, chat mode, entry count with
	 * key/value int pairs, username (empty when null), hide flag, scale percentage, music,
	 * sound-effect, area and ambient volume bytes, area-sounds flag, scene int, screen mode byte
	 * and remember flag. The constructor reads exactly this order at version 12, so a new field
	 * has to go at the end with a higher version and a matching check there.
	 */
	ByteBuffer2 encodeSettingsFull(int guard) {
		try {
			ByteBuffer2 buffer = new ByteBuffer2(bufferSize, true);
			buffer.putByte(version, (byte) -5);
			buffer.putByte(this.effectsMuted?1:0, (byte) -97);
			int musicMutedFlag;
			if(this.musicMuted) {
				// A guard of 1185882651 throws IllegalStateException as soon as a guarded branch
				// is reached: music muted, a non-empty map, or area sounds muted.
				if(guard == 1185882651) {
					throw new IllegalStateException();
				}

				musicMutedFlag = 1;
			} else {
				musicMutedFlag = 0;
			}

			buffer.putByte(musicMutedFlag, (byte) -90);
			buffer.putByte(2036401987 * this.chatMode, (byte) -111);
			buffer.putByte(this.settings.size(), (byte) -10);
			Iterator iterator = this.settings.entrySet().iterator();

			while(iterator.hasNext()) {
				if(guard == 1185882651) {
					throw new IllegalStateException();
				}

				Map.Entry entry = (Map.Entry) iterator.next();
				buffer.putInt(((Integer) entry.getKey()).intValue(), 1256220372);
				buffer.putInt(((Integer) entry.getValue()).intValue(), -519516393);
			}

			ByteBuffer2 target = buffer;
			String name;
			if(this.username != null) {
				name = this.username;
			} else {
				name = "";
			}

			target.putStringChecked2(name, (byte) -27);
			ByteBuffer2.putBooleanStatic(buffer, this.hideUsername, 995519023);
			buffer.putByte((int) (100.0D * this.volumeScale), (byte) -56);
			buffer.putByte(-1152869359 * this.musicVolume, (byte) -98);
			buffer.putByte(-551024363 * this.soundEffectVolume, (byte) -39);
			buffer.putByte(-885292175 * this.areaVolume, (byte) -15);
			buffer.putByte(1416937907 * this.ambientVolume, (byte) -7);
			int areaSoundsMutedFlag;
			if(this.areaSoundsMuted) {
				if(guard == 1185882651) {
					throw new IllegalStateException();
				}

				areaSoundsMutedFlag = 1;
			} else {
				areaSoundsMutedFlag = 0;
			}

			buffer.putByte(areaSoundsMutedFlag, (byte) -127);
			buffer.putInt(this.sceneVolume * 315939591, 566731088);
			buffer.putByte(-1274384627 * this.screenMode, (byte) -68);
			buffer.putByte(this.rememberUsername?1:0, (byte) -19);
			return buffer;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.at(" + ')');
		}
	}

	int getSoundEffectVolumeAlt() {
		return 7582140 * this.soundEffectVolume;
	}

	void setEffectsVolumeA(int volume) {
		this.soundEffectVolume = volume * 1734868541;
		ReachabilityChecker.savePreferencesAsync((byte) 68);
	}

	void setEffectsVolumeB(int volume) {
		this.soundEffectVolume = volume * 1734868541;
		ReachabilityChecker.savePreferencesAsync((byte) -79);
	}

	void setEffectsVolumeC(int volume) {
		this.soundEffectVolume = volume * 1734868541;
		ReachabilityChecker.savePreferencesAsync((byte) 23);
	}

	/**
	 * Same sequence as syncPreferencesA.
	 */
	static void syncPreferencesC() {
		AccessFile file = null;

		try {
			file = Preferences2.openPreferenceFile("", Archives2.current.name, true, 1445155160);
			ByteBuffer2 encoded = Dispatcher.preferences.encodeSettingsFull(1354015224);
			file.writeBytesChecked(encoded.data, 0, encoded.offset * 1216585693, (byte) 12);
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(true, -1541168973);
			}
		} catch (Exception e) {
			;
		}

	}

	/**
	 * Interface setter: no event and no save, unlike setAreaVolumeIndexed, which writes the same
	 * field.
	 */
	@Override
	public void setSoundEffectVolume(int volume) {
		this.soundEffectVolume = volume * 1734868541;
	}

	/**
	 * Interface setter: same factor as the constructor's area read, but no event and no save.
	 */
	@Override
	public void setAreaSoundEffectVolume(int volume) {
		this.areaVolume = volume * 1660083601;
	}

	/**
	 * Uses the same factor as the full encoder's area byte.
	 */
	@Override
	public int getAreaSoundEffectVolume() {
		return areaVolume * -885292175;
	}

	int getAreaVolumeAlt() {
		return this.areaVolume * -1319150391;
	}

	public void notifyMusicVolumeChanged(int guard) {
		BaseStore.gameClient.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.MUSIC));
	}

	void setAreaVolumeAlt(int volume) {
		this.areaVolume = volume * 1660083601;
		ReachabilityChecker.savePreferencesAsync((byte) -108);
	}

	void toggleAreaSoundsAlt() {
		this.setAreaSoundsMuted(!this.areaSoundsMuted, (byte) 35);
	}

	boolean isAreaSoundsMutedCheck() {
		return this.areaSoundsMuted;
	}

	public static void toggleAreaSoundsOf(ClientPreferences preferences) {
		if(preferences == null) {
			preferences.toggleEffectsMuted();
		} else {
			// Toggles through setAreaSoundsMuted, so the change is saved.
			preferences.setAreaSoundsMuted(!preferences.areaSoundsMuted, (byte) 54);
		}

	}

	public static void setAreaVolumeOf(ClientPreferences preferences, int volume) {
		if(preferences == null) {
			preferences.getHideUsername();
		}

		preferences.areaVolume = volume * 505754895;
		ReachabilityChecker.savePreferencesAsync((byte) 87);
	}

	public void notifyAreaVolumeChanged(int guard) {
		BaseStore.gameClient.getCallbacks().post(new VolumeChanged(VolumeChanged.Type.AREA));
	}

	/**
	 * Adds or overwrites a named value. When the map already holds maxSettings entries and the key
	 * is new, the first entry in iteration order, the oldest insertion, is removed; an existing
	 * key is overwritten in place and keeps its position. For example, with ten names stored,
	 * putting an eleventh drops the first one stored, while putting one of those ten again drops
	 * nothing.
	 */
	public static void putSetting(ClientPreferences preferences, String name, int value, int guard) {
		if(preferences == null) {
			preferences.putSettingInt(name, value, value);
		}

		try {
			int key = preferences.hashKey(name, -913634661);
			if(preferences.settings.size() >= maxSettings) {
				// With the map full, a guard of -331822720 throws IllegalStateException before
				// anything changes.
				if(guard == -331822720) {
					throw new IllegalStateException();
				}

				// Evicts the oldest entry to make room for a new key.
				if(!preferences.settings.containsKey(Integer.valueOf(key))) {
					Iterator iterator = preferences.settings.entrySet().iterator();
					iterator.next();
					iterator.remove();
				}
			}

			preferences.settings.put(Integer.valueOf(key), Integer.valueOf(value));
			ReachabilityChecker.savePreferencesAsync((byte) -48);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bu(" + ')');
		}
	}

	int getScreenModeB() {
		return this.screenMode * -1274384627;
	}

	int getAreaVolumeRaw() {
		return this.areaVolume * -1988010859;
	}

	String getUsernameAlt() {
		return this.username;
	}

	/**
	 * Calls the full encoder with a guard that never reaches its IllegalStateException branches.
	 */
	public ByteBuffer2 encodeSettingsPublic() {
		return this.encodeSettingsFull(-1410525161);
	}

	int getAmbientVolumeAlt2() {
		return -476842158 * this.ambientVolume;
	}

	void setVolumeScaleSet(double scale) {
		try {
			this.volumeScale = scale;
			ReachabilityChecker.savePreferencesAsync((byte) -23);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ae(" + ')');
		}
	}

	int getAmbientVolumeB() {
		return -424055089 * this.ambientVolume;
	}

	/**
	 * Same sequence as syncPreferencesA.
	 */
	static void syncPreferencesD() {
		AccessFile file = null;

		try {
			file = Preferences2.openPreferenceFile("", Archives2.current.name, true, 1851570543);
			ByteBuffer2 encoded = Dispatcher.preferences.encodeSettingsFull(217913062);
			file.writeBytesChecked(encoded.data, 0, encoded.offset * 1216585693, (byte) 47);
		} catch (Exception e) {
			;
		}

		try {
			if(file != null) {
				file.closeFile(true, 1842480773);
			}
		} catch (Exception e) {
			;
		}

	}

	void setAmbientVolumeA(int volume) {
		this.ambientVolume = volume * 1037030779;
		ReachabilityChecker.savePreferencesAsync((byte) 37);
	}

	void setAmbientVolumeB(int volume) {
		this.ambientVolume = volume * 1037030779;
		ReachabilityChecker.savePreferencesAsync((byte) -54);
	}

	public static int getSceneVolumeOf(ClientPreferences preferences, byte guard) {
		if(preferences == null) {
			preferences.getAmbientVolumeC(guard);
		}

		try {
			return preferences.sceneVolume * 315939591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.am(" + ')');
		}
	}

	public void setMusicVolumePublic(int volume) {
		this.musicVolume = volume * 1274533105;
	}

	void setAmbientVolumeC(int volume) {
		this.ambientVolume = volume * 1037030779;
		ReachabilityChecker.savePreferencesAsync((byte) 49);
	}

	int getChatModeAlt() {
		return 2036401987 * this.chatMode;
	}

	void setChatModeValueAlt(int mode) {
		this.chatMode = mode * 1585266027;
		ReachabilityChecker.savePreferencesAsync((byte) -24);
	}

	/**
	 * Builds the defaults only and posts the same three VolumeChanged events as the buffer
	 * constructor, then sets chat mode 2 without saving.
	 */
	ClientPreferences() {
		super();
		this.musicVolume = -1343052913;
		this.notifyMusicVolumeChanged(-1);
		this.soundEffectVolume = 1284972611;
		this.notifyEffectsVolumeChanged(-1);
		this.areaVolume = 377219823;
		this.notifyAreaVolumeChanged(-1);
		this.ambientVolume = -1037030779;
		this.username = null;
		this.chatMode = 1585266027;
		this.screenMode = -1033948611;
		this.rememberUsername = true;
		this.validate(true, -2001065707);
		this.setChatModeDefault();
	}

	/**
	 * Same eviction rule as putSetting, folded into one condition: the oldest entry goes only when
	 * the map is full and the key is new.
	 */
	void putSettingString(String name, int value) {
		int key = this.hashKey(name, 1054925560);
		if(this.settings.size() >= maxSettings && !this.settings.containsKey(Integer.valueOf(key))) {
			Iterator iterator = this.settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.settings.put(Integer.valueOf(key), Integer.valueOf(value));
		ReachabilityChecker.savePreferencesAsync((byte) -102);
	}

	void putSettingStringAlt(String name, int value) {
		int key = this.hashKey(name, 1803785820);
		if(this.settings.size() >= maxSettings && !this.settings.containsKey(Integer.valueOf(key))) {
			Iterator iterator = this.settings.entrySet().iterator();
			iterator.next();
			iterator.remove();
		}

		this.settings.put(Integer.valueOf(key), Integer.valueOf(value));
		ReachabilityChecker.savePreferencesAsync((byte) 3);
	}

	/**
	 * True for a stored entry even when its value is 0, which getStoredValue cannot show.
	 */
	boolean hasSetting(String name) {
		int key = this.hashKey(name, -613272721);
		return this.settings.containsKey(Integer.valueOf(key));
	}

	boolean hasSettingAlt(String name) {
		int key = this.hashKey(name, -338749245);
		return this.settings.containsKey(Integer.valueOf(key));
	}

	public static boolean hasSettingOf(ClientPreferences preferences, String name, int guard) {
		if(preferences == null) {
			preferences.hasSettingC(name, guard);
		}

		try {
			int key = preferences.hashKey(name, 1710680183);
			return preferences.settings.containsKey(Integer.valueOf(key));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bi(" + ')');
		}
	}

	boolean hasSettingB(String name) {
		int key = this.hashKey(name, -90014676);
		return this.settings.containsKey(Integer.valueOf(key));
	}

	int getSettingOf(String name) {
		int key = this.hashKey(name, -113737259);
		if(!this.settings.containsKey(Integer.valueOf(key))) {
			return 0;
		} else {
			return ((Integer) this.settings.get(Integer.valueOf(key))).intValue();
		}
	}

	int getSettingB(String name) {
		int key = this.hashKey(name, -896570411);
		if(!this.settings.containsKey(Integer.valueOf(key))) {
			return 0;
		} else {
			return ((Integer) this.settings.get(Integer.valueOf(key))).intValue();
		}
	}

	int getSoundEffectVolumeB() {
		return -390923011 * this.soundEffectVolume;
	}

	/**
	 * The put and get methods all key through hashKey, not this method.
	 */
	int hashKeyValue(String name) {
		return TextHashing.hash(name.toLowerCase(), 333922939);
	}

	void setChatModeIndex(int mode) {
		this.chatMode = mode * 1585266027;
		ReachabilityChecker.savePreferencesAsync((byte) 46);
	}

	/**
	 * Same layout and factors as encodeSettingsFull, without the guard branches.
	 */
	ByteBuffer2 encodeSettingsAlt() {
		ByteBuffer2 buffer = new ByteBuffer2(bufferSize, true);
		buffer.putByte(version, (byte) -42);
		buffer.putByte(this.effectsMuted?1:0, (byte) -116);
		buffer.putByte(this.musicMuted?1:0, (byte) -28);
		buffer.putByte(2036401987 * this.chatMode, (byte) -30);
		buffer.putByte(this.settings.size(), (byte) -4);
		Iterator iterator = this.settings.entrySet().iterator();

		while(iterator.hasNext()) {
			Map.Entry entry = (Map.Entry) iterator.next();
			buffer.putInt(((Integer) entry.getKey()).intValue(), -1894807657);
			buffer.putInt(((Integer) entry.getValue()).intValue(), 145058357);
		}

		ByteBuffer2 target = buffer;
		String name;
		if(this.username != null) {
			name = this.username;
		} else {
			name = "";
		}

		target.putStringChecked2(name, (byte) -97);
		ByteBuffer2.putBooleanStatic(buffer, this.hideUsername, 854284609);
		buffer.putByte((int) (100.0D * this.volumeScale), (byte) -15);
		buffer.putByte(-1152869359 * this.musicVolume, (byte) -85);
		buffer.putByte(-551024363 * this.soundEffectVolume, (byte) -68);
		buffer.putByte(-885292175 * this.areaVolume, (byte) -89);
		buffer.putByte(1416937907 * this.ambientVolume, (byte) -33);
		buffer.putByte(this.areaSoundsMuted?1:0, (byte) -23);
		buffer.putInt(this.sceneVolume * 315939591, -81615664);
		buffer.putByte(-1274384627 * this.screenMode, (byte) -7);
		buffer.putByte(this.rememberUsername?1:0, (byte) -30);
		return buffer;
	}

	int getAreaVolume(byte guard) {
		try {
			return this.areaVolume * -885292175;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ah(" + ')');
		}
	}

	int getScreenModeC() {
		return this.screenMode * -1274384627;
	}

	public static void setSceneVolumeOf(ClientPreferences preferences, int volume, int guard) {
		if(preferences == null) {
			preferences.setAreaVolumeB2(volume, volume);
		}

		try {
			// Same factor as the constructor's scene read; saves after storing.
			preferences.sceneVolume = volume * 1989911223;
			ReachabilityChecker.savePreferencesAsync((byte) -46);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.an(" + ')');
		}
	}

	boolean isRememberFlag() {
		return this.rememberUsername;
	}

	/**
	 * Writes the flag that the layout stores last; only version 12 data carries it.
	 */
	void setUsernameRemembered(boolean remember) {
		this.rememberUsername = remember;
		ReachabilityChecker.savePreferencesAsync((byte) 108);
	}

	/**
	 * Writes ClientConfig.loginIndex only when the value differs from its current reading. An
	 * equal value with a guard of 255 or more throws IllegalStateException; otherwise an equal
	 * value changes nothing.
	 */
	static void setGlobalCwValue(int value, short guard) {
		try {
			if(value == -30338501 * ClientConfig.loginIndex) {
				if(guard >= 255) {
					throw new IllegalStateException();
				}
			} else {
				ClientConfig.loginIndex = value * -1840908557;
			}

		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ax(" + ')');
		}
	}

	/**
	 * Builds a nameRequest packet with the writer's cipher, fills it and hands it to
	 * client.packetWriter. The leading byte is one more than
	 * CollisionMap2.stringLengthPlusOne(name) and is written ahead of the name and the value.
	 */
	static final void sendNameRequest(String name, int value, int guard) {
		try {
			CacheSlot packet = OrderedComparator.createPool(PacketType.nameRequest, client.packetWriter.cipher, -1850544951);
			packet.buffer.putByte(CollisionMap2.stringLengthPlusOne(name, -1671421186) + 1, (byte) -49);
			packet.buffer.putStringChecked2(name, (byte) -12);
			packet.buffer.putByteOffsetAlt(value, (byte) 92);
			client.packetWriter.send(packet, (short) 21843);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aq(" + ')');
		}
	}

	boolean isAreaSoundsMutedRaw(int guard) {
		try {
			return this.areaSoundsMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aq(" + ')');
		}
	}

	/**
	 * Stores the area volume, posts an EFFECTS event and saves.
	 */
	void setAreaVolumeB2(int volume, int guard) {
		try {
			this.areaVolume = volume * 1660083601;
			this.notifyEffectsVolumeChanged(-1);
			ReachabilityChecker.savePreferencesAsync((byte) -43);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ab(" + ')');
		}
	}

	/**
	 * Returns the scale unrounded; only the saved form is cut to whole percentages.
	 */
	public double getVolumeScale() {
		return this.volumeScale;
	}

	public int getChatModeB() {
		return this.chatMode * 2036401987;
	}

	double getVolumeScaleRaw(int guard) {
		try {
			return this.volumeScale;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ar(" + ')');
		}
	}

	int getScreenModeD(int guard) {
		try {
			return -1152869359 * this.screenMode;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.ay(" + ')');
		}
	}

	/**
	 * Same check as hasSetting, with the exception wrapping the guarded methods use.
	 */
	boolean hasSettingC(String name, int guard) {
		try {
			int key = this.hashKey(name, 1710680183);
			return this.settings.containsKey(Integer.valueOf(key));
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bi(" + ')');
		}
	}

	void setScreenModeD(int mode) {
		this.screenMode = mode * -1860968804;
		ReachabilityChecker.savePreferencesAsync((byte) -22);
	}

	void putSettingInt(String name, int value, int guard) {
		try {
			int key = this.getSettingAlt(name);
			if(this.settings.size() >= maxSettings) {
				if(guard == -331822720) {
					throw new IllegalStateException();
				}

				if(!this.settings.containsKey(Integer.valueOf(key))) {
					Iterator iterator = this.settings.entrySet().iterator();
					iterator.next();
					iterator.remove();
				}
			}

			this.settings.put(Integer.valueOf(key), Integer.valueOf(value));
			ReachabilityChecker.savePreferencesAsync((byte) -48);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.bu(" + ')');
		}
	}

	void setEffectsMutedB(boolean muted) {
		this.effectsMuted = muted;
		ReachabilityChecker.savePreferencesAsync((byte) 12);
	}

	public boolean isAreaSoundsMutedPublic() {
		return this.areaSoundsMuted;
	}

	void toggleEffectsMuted() {
		this.setAreaSoundsMuted(!this.effectsMuted, (byte) 54);
	}

	public static void setUsernameRememberedOf(ClientPreferences preferences, boolean remember, int guard) {
		if(preferences == null) {
			preferences.setRememberedB(remember, guard);
		}

		try {
			// Stores directly on the given object and saves.
			preferences.rememberUsername = remember;
			ReachabilityChecker.savePreferencesAsync((byte) -80);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.by(" + ')');
		}
	}

	public boolean isMusicMutedPublic() {
		return this.musicMuted;
	}

	int getAmbientVolumeC(byte guard) {
		try {
			return this.ambientVolume * 315939591;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.am(" + ')');
		}
	}

	/**
	 * Returns the raw field, which is null when nothing has been set and the loaded data was older
	 * than version 5.
	 */
	public static String getUsernameOf(ClientPreferences preferences) {
		return preferences.username;
	}

	void setMusicVolumeB(int volume) {
		this.soundEffectVolume = -1473730236 * volume;
		ReachabilityChecker.savePreferencesAsync((byte) 22);
	}

	void setRememberedB(boolean flag, int guard) {
		try {
			;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.aw(" + ')');
		}
	}

	boolean isAreaSoundsMutedB(byte guard) {
		try {
			return this.areaSoundsMuted;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dd.as(" + ')');
		}
	}
}
