/*
 * Reads a world map area's spawn data from two buffers. The decode methods pass the first buffer
 * and version to decode, then read three counted sections from the second buffer in order:
 * SaveEntry records into itemDefs, MapRegion records into objectDefs, and spawns into spawns. The
 * sections share one read position, so they must be read in that order. A record whose reader
 * throws IllegalStateException is left out and reading goes on with the next. Every spawn reader
 * builds a fresh list of Spawn objects, each from a type, a packed coordinate and a member flag,
 * and keeps member spawns only when its boolean argument is true.
 */
package unnamed;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class SpawnDefinitions extends WorldMapArea {

	SpawnDefinitions() {
	}

	List spawns;
	HashSet objectDefs;
	HashSet itemDefs;
	public static final int MAX_SPAWN_GROUP = 64;

	void decodeWithVersion(final ByteBuffer2 objectBuf, final ByteBuffer2 itemBuf, final int version,
			final boolean hasMembers, final int guard) {
		try {
			decode(objectBuf, version, 1836641783);
			int itemCount = itemBuf.readUnsignedShort(1874329640);
			// The count only presizes the set; a HashSet keeps one of any records that compare
			// equal, so its size can end below itemCount, as it also does when records are
			// skipped.
			this.itemDefs = new HashSet(itemCount);
			for (int i = 0; i < itemCount; i++) {
				SaveEntry itemDef = new SaveEntry();
				// A failing record is dropped, but the loop still counts it, so exactly itemCount
				// records are attempted.
				try {
					itemDef.read(itemBuf, 1711668224);
				} catch (IllegalStateException ex) {
					continue;
				}
				this.itemDefs.add(itemDef);
			}
			// objectCount follows the item records in the same buffer, so it can only be read
			// after all itemCount attempts.
			int objectCount = itemBuf.readUnsignedShort(1329815493);
			this.objectDefs = new HashSet(objectCount);
			for (int i = 0; i < objectCount; i++) {
				if (guard >= -1736903306) {
					throw new IllegalStateException();
				}
				MapRegion objectDef = new MapRegion();
				try {
					MapRegion.parseMetadata(objectDef, itemBuf, -2015769013);
				} catch (IllegalStateException e) {
					continue;
				}
				this.objectDefs.add(objectDef);
			}
			// Spawns come last in itemBuf; hasMembers decides whether member spawns are kept.
			this.readSpawns(itemBuf, hasMembers, 1472075408);
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lq.dr(").append(')').toString());
		}
	}

	/**
	 * Reads the same layout as decodeWithVersion, but without wrapping RuntimeExceptions.
	 */
	void decodeV1(final ByteBuffer2 objectBuf, final ByteBuffer2 itemBuf, final int version,
			final boolean hasMembers) {
		decode(objectBuf, version, 150906481);
		int itemCount = itemBuf.readUnsignedShort(2100351480);
		this.itemDefs = new HashSet(itemCount);
		for (int i = 0; i < itemCount; i++) {
			SaveEntry itemDef = new SaveEntry();
			try {
				itemDef.read(itemBuf, 1305502855);
			} catch (IllegalStateException ex) {
				continue;
			}
			this.itemDefs.add(itemDef);
		}
		int objectCount = itemBuf.readUnsignedShort(-845622804);
		this.objectDefs = new HashSet(objectCount);
		for (int i = 0; i < objectCount; i++) {
			MapRegion objectDef = new MapRegion();
			try {
				MapRegion.parseMetadata(objectDef, itemBuf, -1721537687);
			} catch (IllegalStateException ex) {
				continue;
			}
			this.objectDefs.add(objectDef);
		}
		this.readSpawns(itemBuf, hasMembers, 173704507);
	}

	/**
	 * Reads the same layout again, also without wrapping RuntimeExceptions.
	 */
	void decodeV0(final ByteBuffer2 objectBuf, final ByteBuffer2 itemBuf, final int version,
			final boolean hasMembers) {
		decode(objectBuf, version, -804297034);
		int itemCount = itemBuf.readUnsignedShort(148312323);
		this.itemDefs = new HashSet(itemCount);
		for (int i = 0; i < itemCount; i++) {
			SaveEntry itemDef = new SaveEntry();
			try {
				itemDef.read(itemBuf, 2084575145);
			} catch (IllegalStateException ex) {
				continue;
			}
			this.itemDefs.add(itemDef);
		}
		int objectCount = itemBuf.readUnsignedShort(-1264371238);
		this.objectDefs = new HashSet(objectCount);
		for (int i = 0; i < objectCount; i++) {
			MapRegion objectDef = new MapRegion();
			try {
				MapRegion.parseMetadata(objectDef, itemBuf, -1799568728);
			} catch (IllegalStateException ex) {
				continue;
			}
			this.objectDefs.add(objectDef);
		}
		this.readSpawns(itemBuf, hasMembers, -2106493151);
	}

	public static void readSpawnsStatic(final SpawnDefinitions instance, final ByteBuffer2 buffer,
			final boolean flag) {
		if (instance == null) {
			instance.readSpawnList(buffer, flag);
			return;
		}
		// Same record layout and filter as readSpawns, applied to the instance given as an
		// argument.
		instance.spawns = new LinkedList();
		int spawnCount = buffer.readUnsignedShort(258428753);
		for (int i = 0; i < spawnCount; i++) {
			int spawnType = ByteBuffer2.readSmartInt(buffer, (byte) 95);
			TileCoord2 pos = new TileCoord2(buffer.readInt(1358414633));
			boolean isMember = buffer.readUnsignedByte((byte) -61) == 1;
			if (flag || !isMember) {
				instance.spawns.add(new Spawn(null, pos, spawnType,
						null));
			}
		}
	}

	void readSpawns(final ByteBuffer2 buffer, final boolean filterByAge, final int guard) {
		try {
			// spawns is replaced, not appended to, so an earlier list is discarded.
			this.spawns = new LinkedList();
			int spawnCount = buffer.readUnsignedShort(-1740584653);
			for (int i = 0; i < spawnCount; i++) {
				if (guard >= 1735989807) {
					throw new IllegalStateException();
				}
				// Each spawn is a smart-read type, an int read as a packed coordinate, and a flag
				// byte in which 1 marks a member spawn.
				int spawnType = ByteBuffer2.readSmartInt(buffer, (byte) 25);
				TileCoord2 pos = new TileCoord2(buffer.readInt(1358414633));
				boolean isMember;
				if (buffer.readUnsignedByte((byte) -89) == 1) {
					if (guard >= 1735989807) {
						throw new IllegalStateException();
					}
					isMember = true;
				} else {
					isMember = false;
				}
				// With filterByAge false, member spawns are skipped; with true, every spawn is
				// kept. Example: flags 1, 0, 1 read with false keep only the middle spawn.
				if (!filterByAge) {
					if (guard >= 1735989807) {
						throw new IllegalStateException();
					}
					if (isMember) {
						continue;
					}
					if (guard >= 1735989807) {
						return;
					}
				}
				this.spawns.add(new Spawn(null, pos, spawnType,
						null));
			}
		} catch (RuntimeException rt) {
			throw ErrorWrapper.wrap(rt, new StringBuilder().append("lq.ds(").append(')').toString());
		}
	}

	public static void readSpawnsPacked(final SpawnDefinitions instance, final ByteBuffer2 data,
			final boolean v) {
		if (instance == null) {
			instance.readSpawnListLarge(data, v);
			return;
		}
		// Reads the same layout as readSpawnList, with v as the member filter.
		instance.spawns = new LinkedList();
		int spawnCount = data.readUnsignedShort(-1895571422);
		for (int i = 0; i < spawnCount; i++) {
			int spawnType = ByteBuffer2.readSmartInt(data, (byte) -88);
			TileCoord2 location = new TileCoord2(data.readInt(1358414633));
			boolean isMember = data.readUnsignedByte((byte) -104) == 1;
			if (v || !isMember) {
				instance.spawns.add(new Spawn(null, location, spawnType,
						null));
			}
		}
	}

	void readSpawnList(final ByteBuffer2 data, final boolean v) {
		this.spawns = new LinkedList();
		int spawnCount = data.readUnsignedShort(-1082296138);
		for (int i = 0; i < spawnCount; i++) {
			int spawnType = ByteBuffer2.readSmartInt(data, (byte) -37);
			TileCoord2 location = new TileCoord2(data.readInt(1358414633));
			boolean isMember = data.readUnsignedByte((byte) -58) == 1;
			if (v || !isMember) {
				this.spawns.add(new Spawn(null, location, spawnType,
						null));
			}
		}
	}

	/**
	 * Same filter as readSpawnList, but the count, coordinate and member flag come from
	 * readSignedMedium2, readMediumUnsigned and readUnsignedSmart, so the two layouts are not
	 * interchangeable.
	 */
	void readSpawnListLarge(final ByteBuffer2 data, final boolean v) {
		this.spawns = new LinkedList();
		int spawnCount = data.readSignedMedium2();
		for (int i = 0; i < spawnCount; i++) {
			int spawnType = ByteBuffer2.readSmartInt(data, (byte) -88);
			TileCoord2 location = new TileCoord2(data.readMediumUnsigned());
			boolean isMember = data.readUnsignedSmart((byte) -104) == 1;
			if (v || !isMember) {
				this.spawns.add(new Spawn(null, location, spawnType,
						null));
			}
		}
	}
}
