package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;


import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/**
 * NPCs: the movement bits of the NPC update for the NPCs a view already tracks
 * (BitFlagSet.decodeEntityUpdates): kept, walked, queued for an extended block, or removed (and
 * gone from the view at the update's end).
 */
class NpcUpdateTest {
	WorldViewImpl view;

	@BeforeEach
	void setUp() throws Exception {
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
		client.worldViewManager = new WorldViewManager();
		// 104 by 104 tiles on 4 planes.
		this.view = client.worldViewManager.createRootWorldView(104, 104, 4, 0);
		client.npcUpdateCount = 0;
		client.removedCount = 0;
	}

	FieldHolder track(int id, int tileX, int tileY) {
		FieldHolder npc = new FieldHolder();
		npc.pathX[0] = tileX;
		npc.pathY[0] = tileY;
		// A tracked NPC needs both its entry in npcList and its id in largeCache. The update reads
		// the kept NPCs in largeCache's order.
		this.view.npcList.put(npc, id);
		this.view.largeCache.add(id, 0);
		return npc;
	}

	@Test
	void trackedNpcsWalkStayOrLeave() {
		FieldHolder walker = this.track(5, 30, 40);
		FieldHolder leaver = this.track(6, 31, 40);
		FieldHolder stayer = this.track(7, 32, 40);
		PlayerUpdateTest.Bits bits = new PlayerUpdateTest.Bits();
		// Three kept of three: 5 walks one step (type 1, direction 4, with an extended block),
		// 6 is removed (type 3), 7 sends nothing (a 0 bit).
		bits.put(8, 3);
		// Per NPC: 1 bit for an update, then 2 bits of type. A walk adds 3 bits of direction and 1
		// bit for an extended block.
		bits.put(1, 1).put(2, 1).put(3, 4).put(1, 1);
		bits.put(1, 1).put(2, 3);
		bits.put(1, 0);
		BitFlagSet.decodeEntityUpdates(this.view, bits.end().buffer(), -896249957);

		// Direction 4 is one step east.
		assertEquals(31, walker.pathX[0]);
		assertEquals(40, walker.pathY[0]);
		assertEquals(1, walker.pathLength * 1998868437);
		assertTrue(leaver.pendingRemoval);
		assertFalse(stayer.pendingRemoval);
		// The old position moves to index 1, so the path holds both the new tile and the last one.
		assertEquals(30, walker.pathX[1]);
		// The view keeps 5 and 7, in order; 5 waits for its extended block and 6 is queued as removed.
		assertEquals(2, ResourceCache.sizeOf(this.view.largeCache, (byte) 0));
		assertEquals(5, this.view.largeCache.getAt(0, (byte) 0));
		assertEquals(7, this.view.largeCache.getAt(1, (byte) 0));
		assertEquals(1, client.npcUpdateCount * 291921519);
		assertEquals(5, client.npcUpdateIndices[0]);
		assertEquals(1, client.removedCount * -1962638809);
		assertEquals(6, client.removedEntities[0]);
		// At the update's end the removed NPC leaves the view.
		BitFlagSet.removeEntities(this.view, 0);
		assertEquals(null, NodeHashTable.findIn(this.view.npcList, 6));
		assertEquals(walker, NodeHashTable.findIn(this.view.npcList, 5));
	}

	@Test
	void moreKeptNpcsThanTrackedIsRefused() {
		this.track(5, 30, 40);
		// Two kept with only one tracked: the decode throws rather than reading past the tracked
		// list.
		PlayerUpdateTest.Bits bits = new PlayerUpdateTest.Bits().put(8, 2).put(1, 0).put(1, 0);
		BitPacketBuffer buffer = bits.end().buffer();
		assertThrows(RuntimeException.class, () -> BitFlagSet.decodeEntityUpdates(this.view, buffer, -896249957));
	}
}
