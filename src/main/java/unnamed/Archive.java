package unnamed;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.ArrayDeque;
import java.util.LinkedHashMap;

import org.apache.commons.compress.compressors.bzip2.BZip2CompressorInputStream;

/**
 * One cache archive: its index (groups, files, name hashes, CRCs, versions) and the group and file
 * data, fed by the disk cache (RecordStore) and by the update server. Groups are kept packed (as
 * stored: a container followed by a two-byte version) until a file of theirs is asked for, then
 * unpacked into files.
 *
 * <p>The update server is spoken to by one background thread shared by all archives; see
 * {@link #openUpdateServer}. The disk cache is opened by {@link #openDiskCache}. Without a disk
 * cache every group comes from the update server on each start.
 */
public class Archive {

	/** Shared gzip inflater for containers of type 2 (Shape2.decompress locks on it). */
	static final Decompressor decompressor = new Decompressor();

	/** Archive id of the master index and of the index records in the disk cache. */
	static final int MASTER_ID = 255;

	// ---- disk cache (shared) ----
	static BlockFile cacheData;
	static RecordStore masterStore;
	static File cacheDirectory;

	// ---- update server (shared) ----
	static String serverHost = System.getProperty("updateserver.host", "127.0.0.1");
	static int serverPort = Integer.getInteger("updateserver.port", 43594);
	static final Object lock = new Object();
	/**
	 * Slots are for archive ids 0..254; the master index (255) never has a slot.
	 */
	static final Archive[] opened = new Archive[MASTER_ID];
	/** Requests not yet written to the server, key archive << 16 | group, value urgent. */
	static final LinkedHashMap<Integer, Boolean> toSend = new LinkedHashMap<>();
	/** Requests written and waiting for their response. */
	static final LinkedHashMap<Integer, Boolean> awaiting = new LinkedHashMap<>();
	/** The master index: crc and version of each archive's index, or null until it arrives. */
	static int[] masterCrcs;
	static int[] masterVersions;
	static Thread serverThread;
	static DataStream connection;
	static int connectFailures;
	/** The response being read: its key and how many of its bytes are in. */
	static int receivingKey = -1;
	static int receivingSize;
	static int receivedBytes;

	// ---- this archive ----
	final int archiveId;
	RecordStore store;
	final boolean releaseGroups;
	final boolean releaseFiles;
	final boolean priority;
	final boolean preload;
	volatile boolean indexLoaded;
	boolean indexRequested;
	int indexCrc;
	int indexVersion;

	/** Number of groups listed in the index (groups.length is the highest id + 1). */
	int groupCount;
	int[] groupIds;
	int[] groupNameHashes;
	/** Name-hash lookup table over groupNameHashes (pairs of hash, group id; see Lookups.find). */
	int[] nameHashes;
	int[] groupCrcs;
	int[] groupVersions;
	int[] fileCounts;
	int[][] fileIds;
	int[][] fileNameHashes;
	int[][] fileNameTables;
	/** Packed group data (container + version), by group id. */
	byte[][] groups;
	/** Unpacked files, by group id and file id. */
	byte[][][] files;
	/** Groups already looked up on disk this run (so a miss is asked of the server once). */
	boolean[] diskChecked;
	int loadedGroups;

	/**
	 * releaseGroups: drop a group's packed data once it is unpacked. releaseFiles: drop a file once
	 * taken (it is unpacked again from the packed group, or read again, when asked for next).
	 * priority: this archive's group requests are urgent. preload: once the index is in, every
	 * group is asked for in the background.
	 */
	public Archive(int archiveId, boolean releaseGroups, boolean releaseFiles, boolean priority, boolean preload) {
		this.archiveId = archiveId;
		this.releaseGroups = releaseGroups;
		this.releaseFiles = releaseFiles;
		this.priority = priority;
		this.preload = preload;
		// Unless openDiskCache ran first, the archive has no store and uses the server alone.
		if (masterStore != null) {
			this.store = openStore(archiveId);
		}

		boolean masterIn;
		// Registered under the shared lock alongside the master check. Either masterIn is true
		// here, or received() finds this archive in opened and calls requestIndex.
		synchronized (lock) {
			opened[archiveId] = this;
			masterIn = masterCrcs != null;
		}
		if (masterIn) {
			this.requestIndex();
		}
		// The first archive starts the shared thread; later calls return at once.
		startUpdateServer();
	}

	/**
	 * The archive with that id, as the load stages open it. The fifth flag is handed on by the
	 * stage (set for the extra archive only); no work of this class depends on it.
	 */
	public static Archive open(int archiveId, boolean releaseGroups, boolean releaseFiles, boolean priority, boolean preload, boolean extra) {
		return new Archive(archiveId, releaseGroups, releaseFiles, priority, preload);
	}

	// ======================================================================================
	// Disk cache
	// ======================================================================================

	/**
	 * Opens (or creates) the disk cache in dir: main_file_cache.dat2, one .idx file per archive and
	 * main_file_cache.idx255 for the indexes. Archives made afterwards read and write it.
	 */
	public static void openDiskCache(File dir) throws IOException {
		dir.mkdirs();
		cacheDirectory = dir;
		cacheData = new BlockFile(new AccessFile(new File(dir, "main_file_cache.dat2"), "rw", 1048576000L), 5200, 0);
		masterStore = new RecordStore(MASTER_ID, cacheData, new BlockFile(new AccessFile(new File(dir, Base37Codec.CACHE_FILE_NAME), "rw", 1048576L), 6000, 0), 500000);
	}

	static RecordStore openStore(int archiveId) {
		try {
			BlockFile index = new BlockFile(new AccessFile(new File(cacheDirectory, "main_file_cache.idx" + archiveId), "rw", 1048576L), 6000, 0);
			return new RecordStore(archiveId, cacheData, index, 1000000);
		} catch (IOException e) {
			// An index file that cannot be opened leaves the archive server-only.
			return null;
		}
	}

	static byte[] readRecord(RecordStore store, int id) {
		if (store == null) {
			return null;
		}
		return store.readRecordChunk(id, 0);
	}

	static void writeRecord(RecordStore store, int id, byte[] data) {
		if (store != null) {
			store.saveRecord(id, data, data.length, (byte) 2);
		}
	}

	/**
	 * Takes a record read from the disk cache (an index from the master store, else a group):
	 * it is kept when its CRC and version match the index, else it is asked of the update server.
	 */
	public void fill(RecordStore from, int id, byte[] data, boolean request, int guard) {
		// Master-store records are this archive's index; once the index is decoded they are
		// ignored.
		if (from == masterStore && !this.indexLoaded) {
			if (!this.indexLoaded && data != null && this.matches(data, this.indexCrc, this.indexVersion)) {
				this.decodeIndex(stripVersion(data));
			} else if (!this.indexLoaded && request) {
				// Index requests always go urgent.
				queueRequest(MASTER_ID, this.archiveId, true);
			}
			return;
		}

		synchronized (this) {
			if (this.groups == null || id < 0 || id >= this.groups.length) {
				return;
			}
			// Marked so that a later miss goes to the server instead of the disk again.
			this.diskChecked[id] = true;
			if (data != null && this.matches(data, this.groupCrcs[id], this.groupVersions[id])) {
				this.setGroup(id, data);
				return;
			}
		}
		// A missing or stale record is asked of the server.
		if (request) {
			queueRequest(this.archiveId, id, this.priority);
		}
	}

	/** True when data (container + two-byte version) has the given CRC and version. */
	boolean matches(byte[] data, int crc, int version) {
		// Too short to hold the version, so it counts as a miss.
		if (data.length < 2) {
			return false;
		}
		// Only the low 16 bits of the version are stored, so versions compare mod 65536: 65537
		// matches a stored 1.
		int stored = (data[data.length - 2] & 0xff) << 8 | data[data.length - 1] & 0xff;
		// The CRC covers the container only, not the version trailer.
		return stored == (version & 0xffff) && ByteBuffer2.crc32Static(data, 0, data.length - 2) == crc;
	}

	static byte[] stripVersion(byte[] data) {
		byte[] container = new byte[data.length - 2];
		System.arraycopy(data, 0, container, 0, container.length);
		return container;
	}

	static byte[] withVersion(byte[] container, int version) {
		byte[] data = new byte[container.length + 2];
		System.arraycopy(container, 0, data, 0, container.length);
		// A big-endian two-byte trailer; higher version bits are not kept.
		data[container.length] = (byte) (version >> 8);
		data[container.length + 1] = (byte) version;
		return data;
	}

	// ======================================================================================
	// Index
	// ======================================================================================

	/** Asks for this archive's index: from disk when its CRC matches the master, else the server. */
	void requestIndex() {
		synchronized (this) {
			// Runs once per archive, and only after the master index is in. A later master arrival
			// calls this again.
			if (this.indexRequested || masterCrcs == null) {
				return;
			}
			this.indexRequested = true;
		}
		if (this.archiveId >= masterCrcs.length) {
			// The server knows no such archive: it stands as an empty one.
			this.decodeIndex(null);
			return;
		}
		this.indexCrc = masterCrcs[this.archiveId];
		this.indexVersion = masterVersions[this.archiveId];
		// With request set, a disk miss or a stale record goes to the server.
		this.fill(masterStore, this.archiveId, readRecord(masterStore, this.archiveId), true, 0);
	}

	/**
	 * Decodes an index container (null or empty: an archive without groups). Layout after
	 * decompression: protocol byte (5, 6 or 7); an int version when protocol >= 6; a flags byte
	 * (bit 0: names); the group count; the group ids as deltas; the group name hashes when named;
	 * a CRC int and a version int per group; a file count per group; per group the file ids as
	 * deltas; per group and file the file name hashes when named. Counts and ids are unsigned shorts,
	 * or big smarts with protocol 7.
	 */
	synchronized void decodeIndex(byte[] container) {
		// A null container, an empty one, and one that decompresses to nothing all give the empty
		// layout.
		byte[] data = container == null ? new byte[0] : Shape2.decompress(container, 0);
		int[] pos = {0};
		if (data.length == 0) {
			this.groupCount = 0;
			this.groupIds = new int[0];
			this.groupNameHashes = new int[0];
			this.groupCrcs = new int[0];
			this.groupVersions = new int[0];
			this.fileCounts = new int[0];
			this.fileIds = new int[0][];
			this.fileNameHashes = null;
		} else {
			int protocol = data[pos[0]++] & 0xff;
			if (protocol < 5 || protocol > 7) {
				throw new RuntimeException("Incorrect JS5 protocol number: " + protocol);
			}
			if (protocol >= 6) {
				// The index's own version int is skipped; the master's version is the one stored
				// with it.
				readInt(data, pos);
			}
			boolean named = (data[pos[0]++] & 1) != 0;
			boolean big = protocol >= 7;
			this.groupCount = readCount(data, pos, big);
			this.groupIds = new int[this.groupCount];
			int last = -1;
			for (int i = 0, id = 0; i < this.groupCount; i++) {
				// Ids are deltas: 0, 3, 1 give groups 0, 3 and 4.
				id += readCount(data, pos, big);
				this.groupIds[i] = id;
				last = Math.max(last, id);
			}
			// Arrays are sized by the highest id + 1, so ids that are not listed leave gaps where
			// fileIds is null.
			int size = last + 1;
			this.groupNameHashes = named ? new int[size] : null;
			this.groupCrcs = new int[size];
			this.groupVersions = new int[size];
			this.fileCounts = new int[size];
			this.fileIds = new int[size][];
			if (named) {
				for (int i = 0; i < this.groupCount; i++) {
					this.groupNameHashes[this.groupIds[i]] = readInt(data, pos);
				}
			}
			for (int i = 0; i < this.groupCount; i++) {
				this.groupCrcs[this.groupIds[i]] = readInt(data, pos);
			}
			for (int i = 0; i < this.groupCount; i++) {
				this.groupVersions[this.groupIds[i]] = readInt(data, pos);
			}
			for (int i = 0; i < this.groupCount; i++) {
				this.fileCounts[this.groupIds[i]] = readCount(data, pos, big);
			}
			for (int i = 0; i < this.groupCount; i++) {
				int group = this.groupIds[i];
				int count = this.fileCounts[group];
				int[] ids = new int[count];
				for (int f = 0, id = 0; f < count; f++) {
					id += readCount(data, pos, big);
					ids[f] = id;
				}
				this.fileIds[group] = ids;
			}
			this.fileNameHashes = named ? new int[size][] : null;
			if (named) {
				for (int i = 0; i < this.groupCount; i++) {
					int group = this.groupIds[i];
					int[] ids = this.fileIds[group];
					// Sized by the highest file id + 1, so hashes are indexed by file id.
					int[] hashes = new int[slotCount(ids)];
					for (int f = 0; f < ids.length; f++) {
						hashes[ids[f]] = readInt(data, pos);
					}
					this.fileNameHashes[group] = hashes;
				}
			}
		}

		int size = this.groupCrcs.length;
		this.nameHashes = this.groupNameHashes == null ? null : buildNameTable(this.groupNameHashes, this.groupIds);
		this.fileNameTables = new int[size][];
		this.groups = new byte[size][];
		this.files = new byte[size][][];
		this.diskChecked = new boolean[size];
		this.loadedGroups = 0;
		// Set last, and volatile: a thread that sees it true finds the arrays already in place.
		this.indexLoaded = true;
		if (container != null) {
			// Written back with the master's version, so the next start finds a matching record on
			// disk.
			writeRecord(masterStore, this.archiveId, withVersion(container, this.indexVersion));
		}
		if (this.preload) {
			// Preload asks for every group as soon as the index is in.
			this.requestAll();
		}
	}

	static int slotCount(int[] ids) {
		int max = -1;
		for (int id : ids) {
			max = Math.max(max, id);
		}
		return max + 1;
	}

	static int readInt(byte[] data, int[] pos) {
		int p = pos[0];
		pos[0] = p + 4;
		return (data[p] & 0xff) << 24 | (data[p + 1] & 0xff) << 16 | (data[p + 2] & 0xff) << 8 | data[p + 3] & 0xff;
	}

	/** An unsigned short, or with big set a big smart (a short below 32768, else an int & 0x7fffffff). */
	static int readCount(byte[] data, int[] pos, boolean big) {
		int p = pos[0];
		// A negative first byte (top bit set) marks the four-byte form.
		if (big && data[p] < 0) {
			// For example, bytes 80 00 01 00 give 256.
			return readInt(data, pos) & 0x7fffffff;
		}
		pos[0] = p + 2;
		return (data[p] & 0xff) << 8 | data[p + 1] & 0xff;
	}

	/**
	 * Open-addressing table of (hash, id) pairs over the ids present; its length is twice a power
	 * of two at least twice the count, and empty slots hold id -1. Lookups.find probes it.
	 */
	static int[] buildNameTable(int[] hashes, int[] ids) {
		int slots = 1;
		// For example, 3 ids give 8 slots and a table of 16 ints.
		while (slots < ids.length * 2) {
			slots <<= 1;
		}
		int[] table = new int[slots * 2];
		for (int i = 1; i < table.length; i += 2) {
			table[i] = -1;
		}
		int mask = slots - 1;
		for (int id : ids) {
			int slot = hashes[id] & mask;
			// Linear probing to the next free slot. The table is at most half full, so the probe
			// ends.
			while (table[slot * 2 + 1] != -1) {
				slot = slot + 1 & mask;
			}
			table[slot * 2] = hashes[id];
			table[slot * 2 + 1] = id;
		}
		return table;
	}

	static int findName(int[] table, int hash) {
		if (table == null) {
			return -1;
		}
		int mask = (table.length >> 1) - 1;
		// Probing stops at the first empty slot, and a hash that is not present gives -1.
		for (int slot = hash & mask; table[slot * 2 + 1] != -1; slot = slot + 1 & mask) {
			// When two names share a hash, the one inserted first is returned.
			if (table[slot * 2] == hash) {
				return table[slot * 2 + 1];
			}
		}
		return -1;
	}

	/** The hash names are looked up by: h = 31 * h + c over the lowercased name's cp1252 bytes. */
	public static int hashName(CharSequence name) {
		return TextHashing.hash(name.toString().toLowerCase(), 0);
	}

	// ======================================================================================
	// Groups
	// ======================================================================================

	boolean validGroup(int group) {
		// fileIds is null for ids that the index did not list.
		return this.indexLoaded && group >= 0 && group < this.groups.length && this.fileIds[group] != null;
	}

	synchronized void setGroup(int group, byte[] data) {
		// Counted only when the group had no data at all, so setting it again does not count
		// twice.
		if (this.groups[group] == null && this.files[group] == null) {
			this.loadedGroups++;
		}
		this.groups[group] = data;
	}

	/** Whether the group's data is here (packed or unpacked), without asking for it. */
	synchronized boolean hasGroupData(int group) {
		return this.validGroup(group) && (this.groups[group] != null || this.files[group] != null);
	}

	/**
	 * Whether the group is here; when not, it is looked up on disk and else asked of the update
	 * server, and false is returned until it arrives.
	 */
	public boolean isGroupReady(int group, byte guard) {
		if (!this.indexLoaded) {
			return false;
		}
		if (!this.validGroup(group)) {
			return false;
		}
		if (this.hasGroupData(group)) {
			return true;
		}
		// A disk read may fill the group within this call, so it is checked again.
		this.requestGroup(group, this.priority);
		return this.hasGroupData(group);
	}

	void requestGroup(int group, boolean urgent) {
		boolean disk;
		synchronized (this) {
			// Disk is tried once per group; a second call goes straight to the server.
			disk = !this.diskChecked[group] && this.store != null;
			this.diskChecked[group] = true;
		}
		if (disk) {
			this.fill(this.store, group, readRecord(this.store, group), true, 0);
		} else {
			queueRequest(this.archiveId, group, urgent);
		}
	}

	/** Asks for every group not yet here (from disk first, then the server, as prefetches). */
	void requestAll() {
		for (int group : this.groupIds) {
			if (!this.hasGroupData(group)) {
				this.requestGroup(group, false);
			}
		}
	}

	/**
	 * Unpacks a packed group into its files. One file: the whole data. Several: the data ends with a
	 * chunk count byte, before it per chunk and file an int size delta; the files' bytes stand
	 * chunk after chunk. A key (not null or zero) XTEA-decrypts the container first. Returns false
	 * when the group is not here.
	 */
	synchronized boolean unpackGroup(int group, int[] key) {
		if (!this.validGroup(group)) {
			return false;
		}
		// With releaseFiles, files may have been taken, so the group is unpacked again.
		if (this.files[group] != null && !this.releaseFiles) {
			return true;
		}
		byte[] packed = this.groups[group];
		if (packed == null) {
			// With the packed data released, whatever is unpacked stands as it is.
			return this.files[group] != null;
		}
		int[] ids = this.fileIds[group];
		byte[][] out = this.files[group];
		if (out == null) {
			out = new byte[slotCount(ids)][];
		}
		boolean complete = true;
		// When every file is still present, nothing is unpacked.
		for (int id : ids) {
			if (out[id] == null) {
				complete = false;
			}
		}
		if (complete) {
			this.files[group] = out;
			return true;
		}

		byte[] container = stripVersion(packed);
		if (key != null && (key[0] | key[1] | key[2] | key[3]) != 0) {
			// Everything after the compression byte and the length is encrypted.
			ByteBuffer2.decryptXteaRangeStatic(new ByteBuffer2(container), key, 5, container.length);
		}
		byte[] data = Shape2.decompress(container, 0);
		if (ids.length == 1) {
			out[ids[0]] = data;
		} else {
			// Layout: the file bytes, then chunks * files int deltas, then the chunk count byte.
			// With 2 files and 1 chunk, the table is the 8 bytes before the last byte.
			int chunks = data[data.length - 1] & 0xff;
			int tablePos = data.length - 1 - chunks * ids.length * 4;
			int[] sizes = new int[ids.length];
			int[] pos = {tablePos};
			for (int c = 0; c < chunks; c++) {
				int size = 0;
				for (int f = 0; f < ids.length; f++) {
					size += readInt(data, pos);
					// Deltas add up within a chunk: ints 10 and 5 give file 0 10 bytes and file 1
					// 15 bytes.
					sizes[f] += size;
				}
			}
			byte[][] parts = new byte[ids.length][];
			for (int f = 0; f < ids.length; f++) {
				parts[f] = new byte[sizes[f]];
				// Reset so the second pass can use them as write offsets.
				sizes[f] = 0;
			}
			pos[0] = tablePos;
			int offset = 0;
			for (int c = 0; c < chunks; c++) {
				int size = 0;
				for (int f = 0; f < ids.length; f++) {
					size += readInt(data, pos);
					System.arraycopy(data, offset, parts[f], sizes[f], size);
					sizes[f] += size;
					offset += size;
				}
			}
			for (int f = 0; f < ids.length; f++) {
				// Files still held are kept; only the dropped ones are filled in.
				if (out[ids[f]] == null) {
					out[ids[f]] = parts[f];
				}
			}
		}
		this.files[group] = out;
		// Once the packed data is released, a dropped file needs the group read again.
		if (this.releaseGroups) {
			this.groups[group] = null;
		}
		return true;
	}

	// ======================================================================================
	// Files
	// ======================================================================================

	/**
	 * The file's bytes, or null when its group is not here yet (it is then asked for) or the file
	 * does not exist. With releaseFiles the file is dropped once taken.
	 */
	public byte[] getFile(int group, int file, byte guard) {
		return this.take(group, file, this.releaseFiles);
	}

	/**
	 * As getFile, for a group stored encrypted (the map archive's object groups): its container is
	 * XTEA-decrypted with key before it is unpacked; a null or zero key reads it plain.
	 */
	public byte[] getFile(int group, int file, int[] key) {
		return this.take(group, file, this.releaseFiles, key);
	}

	byte[] take(int group, int file, boolean release) {
		return this.take(group, file, release, null);
	}

	byte[] take(int group, int file, boolean release, int[] key) {
		if (!this.validGroup(group) || file < 0) {
			return null;
		}
		synchronized (this) {
			byte[][] present = this.files[group];
			if (present != null && this.groups[group] == null && (file >= present.length || present[file] == null)) {
				// That file was taken and dropped, and nothing is left to unpack it from: the group
				// is read again.
				this.files[group] = null;
				this.diskChecked[group] = false;
				// The group counts as missing until it is read again.
				this.loadedGroups--;
			}
			if (this.files[group] == null || file < this.files[group].length && this.files[group][file] == null) {
				if (!this.isGroupReady(group, (byte) 0) || !this.unpackGroup(group, key)) {
					return null;
				}
			}
			byte[][] groupFiles = this.files[group];
			if (groupFiles == null || file >= groupFiles.length || groupFiles[file] == null) {
				return null;
			}
			byte[] data = groupFiles[file];
			if (release) {
				// The taken file is dropped; the next request unpacks it or reads it again.
				groupFiles[file] = null;
			}
			return data;
		}
	}

	/** As getFile, but the file stays (a check, or a read that does not consume it). */
	public byte[] getFileData(int group, int file, int guard) {
		return this.take(group, file, false);
	}

	/** A file addressed by one id: file id of the one group, or group id of one-file groups. */
	public byte[] getFlatFile(int id, int guard) {
		return this.takeFlat(id, this.releaseFiles);
	}

	/** As getFlatFile, but the file stays (the check before a take of it). */
	public static byte[] getFileData(Archive archive, int id, int guard) {
		return archive.takeFlat(id, false);
	}

	byte[] takeFlat(int id, boolean release) {
		if (!this.indexLoaded) {
			return null;
		}
		// With a single group, the id names a file in it.
		if (this.groupCount == 1) {
			return this.take(this.groupIds[0], id, release);
		}
		if (this.validGroup(id) && this.fileCounts[id] == 1) {
			return this.take(id, this.fileIds[id][0], release);
		}
		// When neither form fits, the id cannot be read flat.
		throw new RuntimeException();
	}

	/** Whether the file of flat id is here (its group is asked for when not). */
	public boolean isFileReady(int id, int guard) {
		if (!this.indexLoaded) {
			return false;
		}
		if (this.groupCount == 1) {
			return this.isGroupReady(this.groupIds[0], (byte) 0);
		}
		return this.isGroupReady(id, (byte) 0);
	}

	/** Whether the index lists the group. */
	public boolean hasTile(int group, byte guard) {
		return this.validGroup(group);
	}

	/** Static form of isGroupReady. */
	public static boolean isGroupLoaded(Archive archive, int group, byte guard) {
		return archive.isGroupReady(group, guard);
	}

	public int getGroupCount(int guard) {
		// The highest group id + 1, not the number of groups listed.
		return this.indexLoaded ? this.groups.length : 0;
	}

	/** Slots of the group (its highest file id + 1), 0 for an unknown group. */
	public int getFileCount(int group, int guard) {
		return this.validGroup(group) ? slotCount(this.fileIds[group]) : 0;
	}

	/** The file ids of the group, none for a group the index does not list. */
	public int[] getGroupFileIds(int group, int guard) {
		return this.validGroup(group) ? this.fileIds[group] : new int[0];
	}

	/** The group of that name, or -1. */
	public int getGroupId(String name, int guard) {
		if (!this.indexLoaded) {
			return -1;
		}
		return findName(this.nameHashes, hashName(name));
	}

	/** The file of that name in the group, or -1. */
	public int getFileId(int group, String name, short guard) {
		if (!this.validGroup(group) || this.fileNameHashes == null) {
			return -1;
		}
		synchronized (this) {
			if (this.fileNameTables[group] == null) {
				// Built on the first named lookup in the group and then kept.
				this.fileNameTables[group] = buildNameTable(this.fileNameHashes[group], this.fileIds[group]);
			}
		}
		return findName(this.fileNameTables[group], hashName(name));
	}

	/** Whether the index names that group and that file in it. */
	public boolean hasFile(String group, String file, byte guard) {
		int groupId = this.getGroupId(group, 0);
		return groupId >= 0 && this.getFileId(groupId, file, (short) 0) >= 0;
	}

	/** Whether the named file is here (its group is asked for when not). */
	public boolean isFileReady(String group, String file, byte guard) {
		int groupId = this.getGroupId(group, 0);
		if (groupId < 0 || this.getFileId(groupId, file, (short) 0) < 0) {
			return false;
		}
		return this.isGroupReady(groupId, (byte) 0);
	}

	/** The named file's bytes, as getFile. */
	public byte[] getFileData(String group, String file, int guard) {
		int groupId = this.getGroupId(group, 0);
		int fileId = groupId < 0 ? -1 : this.getFileId(groupId, file, (short) 0);
		if (fileId < 0) {
			return null;
		}
		return this.getFile(groupId, fileId, (byte) 0);
	}

	/** Drops the unpacked files of one group. */
	public synchronized void clearGroup(int group, byte guard) {
		if (this.validGroup(group) && this.files[group] != null) {
			this.files[group] = null;
			// With the packed data gone too, the group counts as missing and the disk is tried
			// again.
			if (this.groups[group] == null) {
				this.diskChecked[group] = false;
				this.loadedGroups--;
			}
		}
	}

	/** Drops every packed group (a group whose files are unpacked stays by them). */
	public synchronized void clearGroups(int guard) {
		if (!this.indexLoaded) {
			return;
		}
		for (int group = 0; group < this.groups.length; group++) {
			if (this.groups[group] != null) {
				this.groups[group] = null;
				if (this.files[group] == null) {
					this.diskChecked[group] = false;
					this.loadedGroups--;
				}
			}
		}
	}

	/** Drops every unpacked file. */
	public synchronized void clearFiles(int guard) {
		if (!this.indexLoaded) {
			return;
		}
		for (int group = 0; group < this.files.length; group++) {
			this.clearGroup(group, (byte) 0);
		}
	}

	// ======================================================================================
	// Progress
	// ======================================================================================

	/** 100 once the index is in, else how much of it has arrived. */
	public int loadProgress(int guard) {
		if (this.indexLoaded) {
			return 100;
		}
		synchronized (lock) {
			if (receivingKey == (MASTER_ID << 16 | this.archiveId) && receivingSize > 0) {
				// Capped at 99, so 100 means decoded and not merely received.
				return Math.min(99, receivedBytes * 100 / receivingSize);
			}
		}
		return 0;
	}

	/** The share of groups here, in percent; every missing group is asked for. */
	public int percentage(int guard) {
		if (!this.indexLoaded) {
			return 0;
		}
		if (this.groupCount == 0) {
			return 100;
		}
		this.requestAll();
		synchronized (this) {
			// For example, 3 of 8 groups give 37.
			return this.loadedGroups * 100 / this.groupCount;
		}
	}

	/** Whether every group is here; the missing ones are asked for. */
	public boolean isFullyLoaded(int guard) {
		return this.indexLoaded && this.percentage(guard) == 100;
	}

	/** The group's arrival in per mille (1000 when here). */
	public int groupPercent(int group, byte guard) {
		if (this.hasGroupData(group)) {
			return 1000;
		}
		synchronized (lock) {
			if (receivingKey == (this.archiveId << 16 | group) && receivingSize > 0) {
				return receivedBytes * 1000 / receivingSize;
			}
		}
		return 0;
	}

	// ======================================================================================
	// Update server
	// ======================================================================================

	/** Points the update server at host:port (default 127.0.0.1:43594, or the updateserver.* properties). */
	public static void openUpdateServer(String host, int port) {
		synchronized (lock) {
			serverHost = host;
			serverPort = port;
		}
		startUpdateServer();
	}

	static void startUpdateServer() {
		synchronized (lock) {
			if (serverThread != null) {
				return;
			}
			serverThread = new Thread(Archive::serveLoop, "update-server");
			// A daemon thread, so it does not keep the JVM alive.
			serverThread.setDaemon(true);
			serverThread.start();
		}
	}

	static void queueRequest(int archive, int group, boolean urgent) {
		int key = archive << 16 | group;
		synchronized (lock) {
			// A request already written is not queued twice.
			if (awaiting.containsKey(key)) {
				return;
			}
			Boolean was = toSend.get(key);
			// A prefetch may be raised to urgent, but never lowered.
			if (was == null || urgent && !was) {
				toSend.put(key, urgent);
			}
			// Wakes the serve loop from its 5 ms wait.
			lock.notifyAll();
		}
	}

	static void serveLoop() {
		while (true) {
			try {
				if (connection == null) {
					connect();
				}
				if (!cycle()) {
					synchronized (lock) {
						// Waits up to 5 ms, or until a request is queued.
						lock.wait(5L);
					}
				}
			} catch (IOException e) {
				// Any I/O error drops the connection; awaited requests are sent again on the next
				// connect.
				dropConnection();
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/**
	 * Connects and greets: [15][revision int]. The server answers one byte, 0 when it serves this
	 * revision. Everything awaited is asked again on the new connection; the master index first.
	 */
	static void connect() throws IOException, InterruptedException {
		if (connectFailures > 0) {
			// Backs off 1 s per failure, at most 30 s; 3 failures wait 3 s.
			Thread.sleep(Math.min(30000L, 1000L * connectFailures));
		}
		String host;
		int port;
		synchronized (lock) {
			host = serverHost;
			port = serverPort;
		}
		try {
			Socket socket = new Socket(host, port);
			DataStream stream = new SocketConnection(socket, 40000, 5000);
			int revision = AppletInfo.revision * 422833867;
			stream.writeBlock(new byte[] {15, (byte) (revision >> 24), (byte) (revision >> 16), (byte) (revision >> 8), (byte) revision}, 0, 5, 0);
			byte[] reply = new byte[1];
			readFully(stream, reply, 1);
			if (reply[0] != 0) {
				stream.close();
				throw new IOException("update server refused: " + reply[0]);
			}
			synchronized (lock) {
				connection = stream;
				connectFailures = 0;
				// Responses owed on the old connection are asked again, keeping their urgency.
				for (java.util.Map.Entry<Integer, Boolean> e : awaiting.entrySet()) {
					if (!toSend.containsKey(e.getKey())) {
						toSend.put(e.getKey(), e.getValue());
					}
				}
				awaiting.clear();
				if (masterCrcs == null) {
					// The master index is requested directly below, so it is taken out of the
					// queue and marked awaited.
					toSend.remove(MASTER_ID << 16 | MASTER_ID);
					awaiting.put(MASTER_ID << 16 | MASTER_ID, true);
				}
			}
			if (masterCrcs == null) {
				// [1 urgent][archive 255][group 255 as a short].
				stream.writeBlock(new byte[] {1, (byte) MASTER_ID, 0, (byte) MASTER_ID}, 0, 4, 0);
			}
		} catch (IOException e) {
			connectFailures++;
			throw e;
		}
	}

	static void dropConnection() {
		synchronized (lock) {
			if (connection != null) {
				connection.close();
			}
			connection = null;
			receivingKey = -1;
			// Counts toward the connect backoff.
			connectFailures++;
		}
	}

	/** Reads length bytes, waiting for them (the stream's reads do not wait) up to 30 s. */
	static void readFully(DataStream stream, byte[] into, int length) throws IOException {
		readFully(stream, into, 0, length);
	}

	static void readFully(DataStream stream, byte[] into, int start, int length) throws IOException {
		long deadline = System.currentTimeMillis() + 30000L;
		for (int off = start; off < start + length; ) {
			// readChunk may return 0 when nothing has arrived; the loop polls every 1 ms.
			int n = stream.readChunk(into, off, start + length - off, 0);
			if (n == 0) {
				if (System.currentTimeMillis() > deadline) {
					throw new IOException("update server timed out");
				}
				try {
					Thread.sleep(1L);
				} catch (InterruptedException e) {
					throw new IOException(e);
				}
			}
			off += n;
		}
	}

	/**
	 * One round: writes the queued requests ([1 urgent / 0 prefetch][archive byte][group short]),
	 * then reads one response if one is there: [archive byte][group short][compression byte]
	 * [compressed length int][uncompressed length int, when compressed][data]. Returns whether it
	 * did anything.
	 */
	static boolean cycle() throws IOException {
		DataStream stream;
		byte[] out = null;
		synchronized (lock) {
			stream = connection;
			if (!toSend.isEmpty() && awaiting.size() < 200) {
				// At most 200 requests stand open at once (the write buffer holds 1250).
				out = new byte[Math.min(toSend.size(), 200 - awaiting.size()) * 4];
				int n = 0;
				for (java.util.Iterator<java.util.Map.Entry<Integer, Boolean>> it = toSend.entrySet().iterator(); n < out.length; ) {
					java.util.Map.Entry<Integer, Boolean> e = it.next();
					// Moved to awaiting as it is written, so the reply can be matched and sent
					// again after a reconnect.
					it.remove();
					int key = e.getKey();
					out[n++] = (byte) (e.getValue() ? 1 : 0);
					// Only the low 8 bits of the archive and the low 16 of the group are sent.
					out[n++] = (byte) (key >> 16);
					out[n++] = (byte) (key >> 8);
					out[n++] = (byte) key;
					awaiting.put(key, e.getValue());
				}
			}
		}
		if (out != null) {
			stream.writeBlock(out, 0, out.length, 0);
		}
		// Reads only when a full header is there; a partial header waits for a later round.
		if (!stream.canRead(8)) {
			return out != null;
		}
		byte[] header = new byte[8];
		readFully(stream, header, 8);
		int archive = header[0] & 0xff;
		int group = (header[1] & 0xff) << 8 | header[2] & 0xff;
		int compression = header[3] & 0xff;
		int length = (header[4] & 0xff) << 24 | (header[5] & 0xff) << 16 | (header[6] & 0xff) << 8 | header[7] & 0xff;
		// The container is the compression byte, the length int, the uncompressed length int when
		// compressed, then the data. A length of 100, compressed, gives 109.
		int size = length + 5 + (compression != 0 ? 4 : 0);
		if (length < 0 || size > 100000000) {
			throw new IOException("bad update server response");
		}
		byte[] container = new byte[size];
		// The first 5 bytes (compression and length) stay in the container, the form that
		// decompress and the CRC take.
		System.arraycopy(header, 3, container, 0, 5);
		int key = archive << 16 | group;
		synchronized (lock) {
			receivingKey = key;
			receivingSize = size;
			receivedBytes = 5;
		}
		for (int got = 5; got < size; ) {
			// Read in 4096-byte pieces so the progress counters move during large responses.
			int n = Math.min(size - got, 4096);
			readFully(stream, container, got, n);
			got += n;
			synchronized (lock) {
				receivedBytes = got;
			}
		}
		synchronized (lock) {
			receivingKey = -1;
			// Removed before handling, so a CRC failure below can queue it again.
			awaiting.remove(key);
		}
		received(archive, group, container);
		return true;
	}

	/** A response is in: the master index, an index, or a group; checked, kept and stored on disk. */
	static void received(int archive, int group, byte[] container) {
		if (archive == MASTER_ID && group == MASTER_ID) {
			byte[] data = Shape2.decompress(container, 0);
			// 8 bytes per archive: a crc int, then a version int.
			int count = data.length / 8;
			int[] crcs = new int[count];
			int[] versions = new int[count];
			int[] pos = {0};
			for (int i = 0; i < count; i++) {
				crcs[i] = readInt(data, pos);
				versions[i] = readInt(data, pos);
			}
			Archive[] waiting;
			synchronized (lock) {
				masterCrcs = crcs;
				masterVersions = versions;
				// Copied under the lock; archives made after this point see masterCrcs in their
				// constructor.
				waiting = opened.clone();
			}
			for (Archive a : waiting) {
				if (a != null) {
					a.requestIndex();
				}
			}
			return;
		}

		if (archive == MASTER_ID) {
			Archive target = group < MASTER_ID ? opened[group] : null;
			if (target == null || target.indexLoaded) {
				return;
			}
			// Checked against the crc that the master listed for this archive.
			if (ByteBuffer2.crc32Static(container, 0, container.length) != target.indexCrc) {
				// A damaged index is asked for again.
				queueRequest(MASTER_ID, group, true);
				return;
			}
			target.decodeIndex(container);
			return;
		}

		Archive target = opened[archive];
		if (target == null || !target.validGroup(group)) {
			return;
		}
		if (ByteBuffer2.crc32Static(container, 0, container.length) != target.groupCrcs[group]) {
			queueRequest(archive, group, target.priority);
			return;
		}
		// Stored with the version trailer, the same form that fill() checks on disk.
		byte[] data = withVersion(container, target.groupVersions[group]);
		target.setGroup(group, data);
		writeRecord(target.store, group, data);
	}

	// ======================================================================================
	// bzip2 (containers of type 1; the stream has no "BZh1" signature)
	// ======================================================================================

	/**
	 * Decodes the bzip2 stream of inLength bytes at in[offset] into out (outLength bytes) and
	 * returns the count written. The stream is stored without its four-byte signature, so "BZh1"
	 * (100k blocks) is put back in front for the decoder.
	 */
	public static int decompressBlock(byte[] out, int outLength, byte[] in, int inLength, int offset) {
		byte[] stream = new byte[inLength + 4];
		stream[0] = 'B';
		stream[1] = 'Z';
		stream[2] = 'h';
		stream[3] = '1';
		System.arraycopy(in, offset, stream, 4, inLength);
		try (BZip2CompressorInputStream input = new BZip2CompressorInputStream(new ByteArrayInputStream(stream))) {
			int written = 0;
			while (written < outLength) {
				int n = input.read(out, written, outLength - written);
				// If the stream ends early, the returned count tells how much was written.
				if (n < 0) {
					break;
				}
				written += n;
			}
			return written;
		} catch (IOException e) {
			throw new RuntimeException("bzip2", e);
		}
	}
}
