/*
 * Keeps client variable values keyed by integer id, each an Integer or a String, and saves to a
 * preference file only the ids whose definitions are flagged. The constructor builds the per-id
 * flags from one config definition per id, then calls load to fill the map from that file. Integer
 * setters on a flagged id set the dirty flag. The stale-save methods write the file only when
 * dirty and the last save is more than 60000 timestamp units old, then clear dirty and record the
 * time. The file holds a version byte, an unsigned-short entry count, then per entry a short id, a
 * type tag byte and the encoded value; files with version below 2 are read with a separate
 * int-then-string layout.
 */
package unnamed;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.runelite.api.events.VarClientIntChanged;
import net.runelite.api.events.VarClientStrChanged;

public class VarClientStore {

	/**
	 * Set only by the Integer setters when the id is flagged persistent; the String setters never
	 * set it. It is cleared after every save-style write, and by the load methods once they start
	 * reading a non-empty file with a supported version.
	 */
	boolean dirty = false;

	/**
	 * Written as the first byte of every saved file; the load methods refuse files whose version
	 * byte is larger, and version 2 or above selects the tagged-entry layout.
	 */
	static final int FORMAT_VERSION = 2;

	/**
	 * Indexed directly by id and sized from the config file count in the constructor. An id at or
	 * beyond its length makes the Integer setters and the save loops throw
	 * ArrayIndexOutOfBoundsException; the load methods check the bounds first.
	 */
	boolean[] persistent;

	/**
	 * Raw map from Integer id to Integer or String, so each getter checks the value's type. A
	 * missing id, or a value of the other type, yields -1 or "".
	 */
	Map values;

	/**
	 * Passed with the current archive's name to Preferences2.openPreferenceFile by every open
	 * method, so all readers and writers share one file.
	 */
	static final String STORE_NAME = "2";

	/** The fonts archive handed over by the load stage. */
	static Archive fontArchive;

	/**
	 * Written after each save as the timestamp times one constant. The stale checks multiply it by
	 * a different constant before comparing, so any change to how it is written must match how
	 * they read it back.
	 */
	long lastSaved;

	public static Archive instance;

	/**
	 * Picks the script event at index action from client.scriptEvents, or ItemNotifier.handler
	 * when action is negative. If slot falls inside its member list, it sends a member-update
	 * packet carrying action, slot and the member's name.
	 */
	static final void sendVarcUpdate(int action, int slot, int quirk) {
		try {
			ScriptEvent script;
			if (action >= 0) {
				if (quirk >= -291566858) throw new IllegalStateException();
				script = client.scriptEvents[action];
			} else {
				script = ItemNotifier.handler;
			}
			if (null != script) {
				if (quirk >= -291566858) throw new IllegalStateException();
				if (slot >= 0) {
					if (quirk >= -291566858) throw new IllegalStateException();
					// A negative slot, or one at or past memberCount, sends nothing.
					if (slot < script.memberCount(1523175215)) {
						ClanMember2 member = script.members.get(slot);
						// Only members whose rankId is -1 get a packet; any other rank returns
						// before the packet is built.
						if (member.rankId != -1) {
							if (quirk >= -291566858) throw new IllegalStateException();
							return;
						}

						String name = member.nameHolder.rawText((byte) 74);
						CacheSlot l = OrderedComparator.createPool(PacketType.memberUpdate, client.packetWriter.cipher, -1870786918);
						// The size byte is 3 (one action byte plus the two-byte slot) plus what
						// stringLengthPlusOne reports for the name, matching the three puts below.
						l.buffer.putByte(3 + CollisionMap2.stringLengthPlusOne(name, -1853822831), (byte) -67);
						l.buffer.putByte(action, (byte) -23);
						ByteBuffer2.putShortStatic2(l.buffer, slot, 655474852);
						l.buffer.putStringChecked2(name, (byte) -3);
						client.packetWriter.send(l, (short) 24497);
					}
				}
			}
		} catch (RuntimeException e) {
			// Runtime failures are rethrown through ErrorWrapper with a location tag, so callers
			// see ErrorWrapper's exception instead of the raw one.
			throw ErrorWrapper.wrap(e, "dy.ok()");
		}
	}

	/**
	 * Stores without posting any event; a non-persistent id never sets dirty, so it cannot trigger
	 * a save.
	 */
	void putInt(int id, int value) {
		values.put(id, value);
		if (persistent[id]) dirty = true;
	}

	/**
	 * The posted event carries only the id, so listeners must read the new value back from the
	 * store.
	 */
	public void fireIntChanged(int id, int value) {
		BaseStore.gameClient.getCallbacks().post(new VarClientIntChanged(id));
	}

	public void fireStrChanged(int id, String value) {
		BaseStore.gameClient.getCallbacks().post(new VarClientStrChanged(id));
	}

	public Map getValues() {
		return values;
	}

	/**
	 * A stored -1 cannot be told apart from a missing or String entry.
	 */
	int getInt(int id) {
		Object value = values.get(id);
		if (value instanceof Integer) return (Integer) value;
		return -1;
	}

	/**
	 * Updates the map before posting, so a listener that reads the store sees the new value.
	 */
	void setIntAndFire(int id, int value, int unused) {
		try {
			values.put(id, value);
			if (persistent[id]) dirty = true;
			fireIntChanged(id, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.af()");
		}
	}

	void storeInt(int id, int value) {
		values.put(id, value);
		if (persistent[id]) dirty = true;
	}

	/**
	 * Posts the change but never sets dirty, even for a persistent id; the string reaches the file
	 * only when an Integer write has already marked the store dirty.
	 */
	void setStr(int id, String value, int unused) {
		try {
			values.put(id, value);
			fireStrChanged(id, value);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.at()");
		}
	}

	void storeStr(int id, String value) {
		values.put(id, value);
	}

	/**
	 * Returns "" for a missing id or an Integer value.
	 */
	String getStr(int id, byte unused) {
		try {
			Object value = values.get(id);
			if (value instanceof String) return (String) value;
			return "";
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.ac()");
		}
	}

	/**
	 * Clears ServerSync.cache only; no instance state is touched.
	 */
	public static void resetCache(int unused) {
		try {
			LruCache.clear(ServerSync.cache);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.af()");
		}
	}

	/**
	 * forWrite selects write mode; save, writeAll and saveStatic pass true, and the load methods
	 * pass false.
	 */
	AccessFile openStore(boolean forWrite, int unused) {
		try {
			return Preferences2.openPreferenceFile(STORE_NAME, Archives2.current.name, forWrite, 1737772499);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.aq()");
		}
	}

	/**
	 * Makes two passes over values that skip non-persistent ids in the same way. The first sums
	 * the exact buffer size and entry count; the second writes the bytes. For example, a single
	 * persistent Integer gives 3 + 3 + 4 = 10 bytes.
	 */
	void save(byte quirk) {
		try {
			AccessFile store = openStore(true, 1140045067);
			saving: {
				try {
					// Starts at 3 for the version byte plus the two-byte count.
					int size = 3;
					int count = 0;
					for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
						if (quirk <= 0) throw new IllegalStateException();
						Map.Entry entry = (Map.Entry) it.next();
						int id = (Integer) entry.getKey();
						// Indexes persistent by the map key without a bounds check.
						if (!persistent[id]) continue;
						if (quirk <= 0) throw new IllegalStateException();
						Object value = entry.getValue();
						// per entry: 2 byte id + 1 byte tag
						size += 3;
						if (value instanceof java.lang.Integer) {
							if (quirk <= 0) throw new IllegalStateException();
							size += 4;
						} else if (value instanceof String) {
							if (quirk <= 0) throw new IllegalStateException();
							// A value that is neither an Integer nor a String adds only its 3
							// header bytes to the size.
							size += CollisionMap2.stringLengthPlusOne((String) value, -2090592192);
						}
						count++;
					}
					ByteBuffer2 buf = new ByteBuffer2(size);
					buf.putByte(FORMAT_VERSION, (byte) -52);
					ByteBuffer2.putShortStatic2(buf, count, -652233586);
					for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
						Map.Entry entry = (Map.Entry) it.next();
						int id = (Integer) entry.getKey();
						if (!persistent[id]) continue;
						if (quirk <= 0) throw new IllegalStateException();
						ByteBuffer2.putShortStatic2(buf, id, 846558213);
						Object value = entry.getValue();
						// The tag byte comes from the ValueType matching the value's class; the
						// load methods look up the same tag to pick the decoder.
						buf.putByte(ValueType.findByClass(value.getClass(), -632171995).width * -678886767, (byte) -123);
						ValueType.encodeObject(value, buf, (byte) 18);
					}
					// Writes only up to the buffer's current offset, which is the count of bytes
					// actually put.
					store.writeBytesChecked(buf.data, 0, 1216585693 * buf.offset, (byte) 2);
				} catch (Exception e) {
					try {
						store.release((byte) 0);
					} catch (Exception e1) {
					}
					break saving;
				} catch (Throwable t) {
					try {
						store.release((byte) -48);
					} catch (Exception e1) {
					}
					throw t;
				}
				try {
					store.release((byte) -110);
				} catch (Exception e) {
				}
			}
			dirty = false;
			lastSaved = Base37Codec.nextTimestamp(-1682751225) * 67392844467046261L;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.ao()");
		}
	}

	/**
	 * Reads the whole file, then keeps only entries whose id is in range and flagged persistent;
	 * all other entries are decoded and dropped. An empty file or unsupported version releases the
	 * file and returns with dirty untouched. A completed read, or any Exception while reading,
	 * clears dirty.
	 */
	void load(int quirk) {
		try {
			AccessFile store = openStore(false, 801266802);
			empty: {
				unsupported: {
					reading: {
						try {
							// The buffer is sized from the file length cast to int.
							byte[] bytes = new byte[(int) store.getLengthChecked(-2046795416)];
							// readChecked may return fewer bytes than asked, so the loop repeats
							// until the buffer is full. A -1 result becomes an EOFException, which
							// the catch below turns into an abandoned read.
							for (int got = 0; got < bytes.length; ) {
								int n = store.readChecked(bytes, got, bytes.length - got, (byte) 14);
								if (-1 == n) throw new java.io.EOFException();
								got += n;
							}
							ByteBuffer2 buf = new ByteBuffer2(bytes);
							// No bytes left after the read position means the file is empty.
							if (buf.data.length - buf.offset * 1216585693 < 1) {
								if (quirk != -163576607) throw new IllegalStateException();
								break empty;
							}
							int version = buf.readUnsignedByte((byte) -55);
							if (version < 0) break unsupported;
							if (quirk != -163576607) return;
							if (version > FORMAT_VERSION) {
								if (quirk != -163576607) throw new IllegalStateException();
								break unsupported;
							}
							// Version 2 layout: a count, then per entry an unsigned-short id, a
							// tag byte and a value that the tagged ValueType decodes.
							if (version >= 2) {
								int count = buf.readUnsignedShort(664667934);
								for (int i = 0; i < count; i++) {
									if (quirk != -163576607) return;
									int id = buf.readUnsignedShort(-1785430960);
									int tag = buf.readUnsignedByte((byte) -88);
									// decodeValue advances the buffer, so an entry that is
									// filtered out below is still consumed and the next entry
									// stays aligned.
									ValueType type = (ValueType) ComponentLookup.findComponentByKey(ValueType.valuesAt(-1543799262), tag);
									Object value = type.decodeValue(buf, -2141742803);
									if (id >= 0) {
										if (quirk != -163576607) throw new IllegalStateException();
										if (id < persistent.length) {
											if (quirk != -163576607) throw new IllegalStateException();
											if (persistent[id]) {
												if (quirk != -163576607) throw new IllegalStateException();
												values.put(id, value);
											}
										}
									}
								}
							} else {
								// Older layout: a section of (short id, int value) pairs, followed
								// by a string section.
								int intCount = buf.readUnsignedShort(-1706022648);
								for (int i = 0; i < intCount; i++) {
									if (quirk != -163576607) throw new IllegalStateException();
									int id = buf.readUnsignedShort(301354779);
									int value = buf.readInt(1358414633);
									if (id >= 0) {
										if (quirk != -163576607) throw new IllegalStateException();
										if (id < persistent.length) {
											if (quirk != -163576607) return;
											if (persistent[id]) {
												if (quirk != -163576607) throw new IllegalStateException();
												values.put(id, value);
											}
										}
									}
								}
								// String entries are read only to move past them; their values are
								// discarded.
								int strCount = buf.readUnsignedShort(-2143678309);
								for (int i = 0; i < strCount; i++) {
									if (quirk != -163576607) return;
									buf.readUnsignedShort(-1269842173);
									buf.readString((byte) -59);
								}
							}
						} catch (Exception e) {
							try {
								store.release((byte) -100);
							} catch (Exception e1) {
							}
							// Leaves the reading block, which lands on the dirty reset, so a
							// partly read file still counts as loaded.
							break reading;
						} catch (Throwable t) {
							try {
								store.release((byte) -33);
							} catch (Exception e1) {
							}
							throw t;
						}
						try {
							store.release((byte) -127);
						} catch (Exception e) {
						}
					}
					dirty = false;
					return;
				}
				// Reached only for an unsupported version.
				try {
					store.release((byte) -12);
				} catch (Exception e) {
				}
				return;
			}
			try {
				store.release((byte) -2);
			} catch (Exception e) {
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.as()");
		}
	}

	/**
	 * Same result as getStr, without the error wrapping.
	 */
	String getString(int id) {
		Object value = values.get(id);
		if (value instanceof String) return (String) value;
		return "";
	}

	/**
	 * Same result as getInt: -1 unless an Integer is stored.
	 */
	int getIntSafe(int id) {
		Object value = values.get(id);
		if (value instanceof Integer) return (Integer) value;
		return -1;
	}

	/**
	 * Same result as getInt: -1 unless an Integer is stored.
	 */
	int getIntValue(int id) {
		Object value = values.get(id);
		if (value instanceof Integer) return (Integer) value;
		return -1;
	}

	String getStringSafe(int id) {
		Object value = values.get(id);
		if (value instanceof String) return (String) value;
		return "";
	}

	/**
	 * Removes each non-persistent id below persistent.length; map keys beyond that range stay.
	 */
	void removeNonPersistent() {
		for (int i = 0; i < persistent.length; i++) {
			if (persistent[i]) continue;
			values.remove(i);
		}
	}

	/**
	 * Writes the same layout in the same two passes as save, and clears dirty and sets lastSaved
	 * even when the write fails with an Exception.
	 */
	void writeAll() {
		AccessFile pref = openStore(true, 1955246984);
		saving: {
			try {
				int size = 3;
				int persistentCount = 0;
				for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry) it.next();
					int id = (Integer) entry.getKey();
					if (!persistent[id]) continue;
					Object value = entry.getValue();
					// per-entry weights: 2 byte id + 1 byte type tag
					size += 3;
					if (value instanceof Integer) size += 4;
					else if (value instanceof String) {
						size += CollisionMap2.stringLengthPlusOne((String) value, -1725505782);
					}
					persistentCount++;
				}
				ByteBuffer2 buf = new ByteBuffer2(size);
				buf.putByte(FORMAT_VERSION, (byte) -1);
				ByteBuffer2.putShortStatic2(buf, persistentCount, 102497836);
				for (Iterator it = values.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry) it.next();
					int id = (Integer) entry.getKey();
					if (!persistent[id]) continue;
					ByteBuffer2.putShortStatic2(buf, id, 868460745);
					Object value = entry.getValue();
					buf.putByte(ValueType.findByClass(value.getClass(), -417687027).width * -678886767, (byte) -85);
					ValueType.encodeObject(value, buf, (byte) 116);
				}
				pref.writeBytesChecked(buf.data, 0, 1216585693 * buf.offset, (byte) 114);
			} catch (Exception ex) {
				try {
					pref.release((byte) -111);
				} catch (Exception e) {
				}
				break saving;
			} catch (Throwable t) {
				try {
					pref.release((byte) -46);
				} catch (Exception e) {
				}
				throw t;
			}
			try {
				pref.release((byte) -10);
			} catch (Exception e) {
			}
		}
		dirty = false;
		lastSaved = Base37Codec.nextTimestamp(-1682751225) * 67392844467046261L;
	}

	/**
	 * Same reading and filtering as load, with the bounds checks combined. A version byte above
	 * FORMAT_VERSION releases the file and returns with dirty untouched.
	 */
	void loadStored() {
		AccessFile preferenceFile = openStore(false, 1979602813);
		empty: {
			unsupported: {
				reading: {
					try {
						byte[] bytes = new byte[(int) preferenceFile.getLengthChecked(556358379)];
						for (int got = 0; got < bytes.length; ) {
							int n = preferenceFile.readChecked(bytes, got, bytes.length - got, (byte) 14);
							if (-1 == n) throw new java.io.EOFException();
							got += n;
						}
						ByteBuffer2 buf = new ByteBuffer2(bytes);
						if (buf.data.length - buf.offset * 1216585693 < 1) break empty;
						int version = buf.readUnsignedByte((byte) -115);
						if (version < 0 || version > FORMAT_VERSION) break unsupported;
						if (version >= 2) {
							int count = buf.readUnsignedShort(645948615);
							for (int i = 0; i < count; i++) {
								int id = buf.readUnsignedShort(-1438874807);
								int tag = buf.readUnsignedByte((byte) -102);
								ValueType type = (ValueType) ComponentLookup.findComponentByKey(ValueType.valuesAt(-2091508305), tag);
								Object value = type.decodeValue(buf, -563077466);
								if (id >= 0 && id < persistent.length && persistent[id]) values.put(id, value);
							}
						} else {
							int intCount = buf.readUnsignedShort(-68690829);
							for (int i = 0; i < intCount; i++) {
								int id = buf.readUnsignedShort(259965939);
								int value = buf.readInt(1358414633);
								if (id >= 0 && id < persistent.length && persistent[id]) values.put(id, value);
							}
							int strCount = buf.readUnsignedShort(1799430487);
							for (int i = 0; i < strCount; i++) {
								buf.readUnsignedShort(152781084);
								buf.readString((byte) -36);
							}
						}
					} catch (Exception ignored) {
						try {
							preferenceFile.release((byte) -98);
						} catch (Exception e) {
						}
						break reading;
					} catch (Throwable t) {
						try {
							preferenceFile.release((byte) -55);
						} catch (Exception e) {
						}
						throw t;
					}
					try {
						preferenceFile.release((byte) -55);
					} catch (Exception e) {
					}
				}
				dirty = false;
				return;
			}
			try {
				preferenceFile.release((byte) -115);
			} catch (Exception e) {
			}
			return;
		}
		try {
			preferenceFile.release((byte) -119);
		} catch (Exception e) {
		}
	}

	/**
	 * For each config file id, takes the definition from modelCache or decodes it from dataSource,
	 * and copies its flagged value into persistent.
	 */
	VarClientStore() {
		{
			int count = ConfigDecoder.stateHolder.getFileCount(19, 1774572236);
			values = new HashMap();
			persistent = new boolean[count];
			for (int i = 0; i < count; i++) {
				DefinitionLoader2 def = (DefinitionLoader2) LruCache.lookup(DefinitionLoader2.modelCache, i);
				if (def == null) {
					// When no bytes come back, the definition stays undecoded and its default
					// flagged value is used.
					byte[] bytes = DefinitionLoader2.dataSource.getFile(19, i, (byte) 0);
					def = new DefinitionLoader2();
					if (bytes != null) {
						ByteBuffer2 buf = new ByteBuffer2(bytes);
						def.decodeBody(buf, 1113234237);
					}
					// Caches the definition even when it was not decoded, so a later lookup does
					// not fetch the file again.
					DefinitionLoader2.modelCache.put(def, i);
				}
				boolean flag = def.flagged;
				persistent[i] = flag;
			}
			// Must run after persistent is filled, because loading filters every entry through it.
			load(-163576607);
		}
	}

	/**
	 * Same reading, filtering and dirty handling as loadStored.
	 */
	void loadFallback() {
		AccessFile store = openStore(false, 895514110);
		empty: {
			unsupported: {
				reading: {
					try {
						byte[] bytes = new byte[(int) store.getLengthChecked(145727000)];
						for (int got = 0; got < bytes.length; ) {
							int n = store.readChecked(bytes, got, bytes.length - got, (byte) 14);
							if (-1 == n) throw new java.io.EOFException();
							got += n;
						}
						ByteBuffer2 buf = new ByteBuffer2(bytes);
						if (buf.data.length - buf.offset * 1216585693 < 1) break empty;
						int version = buf.readUnsignedByte((byte) -45);
						if (version < 0 || version > FORMAT_VERSION) break unsupported;
						if (version >= 2) {
							int count = buf.readUnsignedShort(293474247);
							for (int i = 0; i < count; i++) {
								int id = buf.readUnsignedShort(-158425276);
								int tag = buf.readUnsignedByte((byte) -58);
								ValueType type = (ValueType) ComponentLookup.findComponentByKey(ValueType.valuesAt(-1720908413), tag);
								Object value = type.decodeValue(buf, -1695974280);
								if (id >= 0 && id < persistent.length && persistent[id]) values.put(id, value);
							}
						} else {
							int intCount = buf.readUnsignedShort(-544660603);
							for (int i = 0; i < intCount; i++) {
								int id = buf.readUnsignedShort(-882300766);
								int value = buf.readInt(1358414633);
								if (id >= 0 && id < persistent.length && persistent[id]) values.put(id, value);
							}
							int strCount = buf.readUnsignedShort(-1363877491);
							for (int i = 0; i < strCount; i++) {
								buf.readUnsignedShort(958616431);
								buf.readString((byte) -13);
							}
						}
					} catch (Exception ignored) {
						try {
							store.release((byte) -87);
						} catch (Exception e) {
						}
						break reading;
					} catch (Throwable t) {
						try {
							store.release((byte) -15);
						} catch (Exception e) {
						}
						throw t;
					}
					try {
						store.release((byte) -8);
					} catch (Exception e) {
					}
				}
				dirty = false;
				return;
			}
			try {
				store.release((byte) -90);
			} catch (Exception e) {
			}
			return;
		}
		try {
			store.release((byte) -35);
		} catch (Exception e) {
		}
	}

	/**
	 * Example: if lastSaved reads back as 10000 and the timestamp is now 75000, then 10000 < 15000
	 * and save runs; at 65000 the limit is 5000 and it does not.
	 */
	void saveIfStale() {
		if (dirty && -2684128781197586211L * lastSaved < Base37Codec.nextTimestamp(-1682751225) - 60000L)
			save((byte) 19);
	}

	/**
	 * Reports the flag set by the Integer setters and cleared by the save and load methods.
	 */
	boolean isDirty() {
		return dirty;
	}

	/**
	 * Returns -1 unless an Integer is stored under id.
	 */
	int getIntChecked(int id, short quirk) {
		try {
			Object value = values.get(id);
			if (value instanceof Integer) {
				if (quirk == 511) throw new IllegalStateException();
				return (Integer) value;
			}
			return -1;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.aw()");
		}
	}

	boolean isDirtyFlag(int unused) {
		try {
			return dirty;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.au()");
		}
	}

	/**
	 * Same removal as removeNonPersistent, with errors wrapped.
	 */
	void clearTransient(int quirk) {
		try {
			for (int i = 0; i < persistent.length; i++) {
				if (quirk != -396416853) throw new IllegalStateException();
				if (persistent[i]) continue;
				values.remove(i);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.ap()");
		}
	}

	/**
	 * Same staleness test as saveIfStale, delegating to save.
	 */
	void saveIfStaleChecked(byte quirk) {
		try {
			if (dirty) {
				if (quirk != -1) return;
				if (-2684128781197586211L * lastSaved < Base37Codec.nextTimestamp(-1682751225) - 60000L) {
					if (quirk != -1) throw new IllegalStateException();
					save((byte) 77);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.al()");
		}
	}

	/**
	 * Opens the same file as openStore.
	 */
	AccessFile openWriter(boolean forWrite) {
		return Preferences2.openPreferenceFile(STORE_NAME, Archives2.current.name, forWrite, 1338718498);
	}

	/**
	 * Opens the same file as openStore.
	 */
	AccessFile openReader(boolean forWrite) {
		return Preferences2.openPreferenceFile(STORE_NAME, Archives2.current.name, forWrite, 1313638935);
	}

	/**
	 * Returns the same file as openStore and reads nothing from the store argument.
	 */
	public static AccessFile openStoreStatic(VarClientStore store, boolean forWrite) {
		if (store == null) {
			store.removeNonPersistent();
		}
		return Preferences2.openPreferenceFile(STORE_NAME, Archives2.current.name, forWrite, 2073414266);
	}

	/**
	 * Runs save's two-pass write on the given instance, then clears its dirty flag and records the
	 * time.
	 */
	public static void saveStatic(VarClientStore instance) {
		if (instance == null) {
			instance.isDirty();
		}
		AccessFile preferenceFile = instance.openStore(true, 1488383426);
		saving: {
			try {
				int count = 3;
				int persistentCount = 0;
				for (Iterator it = instance.values.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry) it.next();
					int id = (Integer) entry.getKey();
					if (!instance.persistent[id]) continue;
					Object value = entry.getValue();
					// per-entry weights: 2 byte id + 1 byte type tag
					count += 3;
					if (value instanceof java.lang.Integer) count += 4;
					else if (value instanceof String) {
						count += CollisionMap2.stringLengthPlusOne((String) value, -1665503478);
					}
					persistentCount++;
				}
				ByteBuffer2 buf = new ByteBuffer2(count);
				buf.putByte(FORMAT_VERSION, (byte) -73);
				ByteBuffer2.putShortStatic2(buf, persistentCount, 1692606587);
				for (Iterator it = instance.values.entrySet().iterator(); it.hasNext(); ) {
					Map.Entry entry = (Map.Entry) it.next();
					int id = (Integer) entry.getKey();
					if (!instance.persistent[id]) continue;
					ByteBuffer2.putShortStatic2(buf, id, -530037842);
					Object value = entry.getValue();
					buf.putByte(ValueType.findByClass(value.getClass(), -413333617).width * -678886767, (byte) -82);
					ValueType.encodeObject(value, buf, (byte) 65);
				}
				preferenceFile.writeBytesChecked(buf.data, 0, 1216585693 * buf.offset, (byte) 104);
			} catch (Exception e) {
				try {
					preferenceFile.release((byte) -34);
				} catch (Exception e1) {
				}
				break saving;
			} catch (Throwable t) {
				try {
					preferenceFile.release((byte) -97);
				} catch (Exception e1) {
				}
				throw t;
			}
			try {
				preferenceFile.release((byte) -104);
			} catch (Exception e) {
			}
		}
		instance.dirty = false;
		instance.lastSaved = Base37Codec.nextTimestamp(-1682751225) * 67392844467046261L;
	}

	/**
	 * Applies saveIfStaleChecked's staleness test to the given instance.
	 */
	public static void saveIfStaleStatic(VarClientStore instance, byte quirk) {
		if (instance == null) {
			instance.saveIfStaleChecked(quirk);
			return;
		}
		try {
			if (instance.dirty) {
				if (quirk != -1) return;
				if (-2684128781197586211L * instance.lastSaved < Base37Codec.nextTimestamp(-1682751225) - 60000L) {
					if (quirk != -1) throw new IllegalStateException();
					instance.save((byte) 77);
				}
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.al()");
		}
	}

	/**
	 * Removes the given instance's non-persistent ids in the same way as clearTransient.
	 */
	public static void clearTransientOf(VarClientStore instance, int quirk) {
		if (instance == null) {
			instance.clearTransient(quirk);
			return;
		}
		try {
			for (int i = 0; i < instance.persistent.length; i++) {
				if (quirk != -396416853) throw new IllegalStateException();
				if (instance.persistent[i]) continue;
				instance.values.remove(i);
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.ap()");
		}
	}

	/**
	 * Forwards id and both strings to ObjectCache.addEntry, with null as the last argument.
	 */
	static void notifyVar(int id, String oldValue, String newValue, int unused) {
		try {
			ObjectCache.addEntry(id, oldValue, newValue, null);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "dy.af()");
		}
	}

	/**
	 * Like setStr it never marks dirty, and unlike setStr it posts no event.
	 */
	public static void putStrStatic(VarClientStore store, int id, String value) {
		store.values.put(id, value);
	}

	/**
	 * Same effect as putInt, called through an explicit store reference.
	 */
	public static void putIntStatic(VarClientStore store, int id, int value) {
		store.values.put(id, value);
		if (store.persistent[id]) store.dirty = true;
	}
}
