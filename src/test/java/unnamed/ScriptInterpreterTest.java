package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.StandInCallbacks;

/**
 * The script interpreter (ScriptStack.runScript), its component opcode group (10xx, and 20xx on a popped
 * component) and its world map one (66xx).
 */
class ScriptInterpreterTest {

	/** A script error goes to the host (ErrorReportTest). */
	@BeforeAll
	static void host() throws Exception {
		// allocateInstance makes the client without running its constructor. Only the static
		// callbacks are set, so a script error still has a host to report to.
		BaseStore.gameClient = (client) DefinitionsTest.unsafe().allocateInstance(client.class);
		client.callbacks = new StandInCallbacks();
	}

	/**
	 * The string operands get one null slot per opcode, so both operand arrays line up with the
	 * opcodes.
	 */
	static ClientScript script(int[] opcodes, int[] operands) {
		ClientScript script = new ClientScript();
		script.name = "test";
		script.opcodes = opcodes;
		script.intOperands = operands;
		script.stringOperands = new String[opcodes.length];
		return script;
	}

	static ChangeMessage event() {
		ChangeMessage event = new ChangeMessage();
		event.arguments = new Object[] {0};
		return event;
	}

	@Test
	void worldMapOpcodesRunThroughTheInterpreter() {
		ComponentList map = new ComponentList();
		ObjectFactory.worldMap = map;
		// push 37, setzoom; push 1, perpetual flash; push 1, disable elements; elements enabled? ; return
		ClientScript script = script(new int[] {0, 6604, 0, 6628, 0, 6632, 6635, 21},
				new int[] {37, 0, 1, 0, 1, 0, 0, 0});
		ScriptStack.runScript(event(), script, 1000, 500, (byte) 0);
		assertEquals(37, map.zoom);
		assertTrue(map.perpetualFlash);
		assertTrue(map.elementsDisabled);
		// The value pushed last sits one slot below the stack size.
		assertEquals(0, ScriptStack.intStack[Counter.intStackSize * -1006641339 - 1], "6635 pushes 0 once elements are disabled");
	}

	@Test
	void theSurfaceTileOfNoShownAreaPushesOneValue() {
		ComponentList map = new ComponentList();
		ObjectFactory.worldMap = map;
		// push 200, push a tile, 6618 with no area shown (-1), pop that; setzoom takes the 200 left below it
		ScriptStack.runScript(event(), script(new int[] {0, 0, 6618, 38, 6604, 21}, new int[] {200, 0, 0, 0, 0, 0}), 1000, 500, (byte) 0);
		assertEquals(200, map.zoom);
	}

	@Test
	void componentOpcodesActOnTheEventsComponentAndOnAPoppedOne() throws Exception {
		ArrayUtil source = new ArrayUtil();
		ArrayUtil other = new ArrayUtil();
		// The id packs the group in the high 16 bits and the child in the low ones: 3 << 16 | 1 is
		// 196609, the same value the script pushes.
		other.id = 620615911 * (3 << 16 | 1);
		DownloadWorker.sharedLoader = (ArchiveCache) DefinitionsTest.unsafe().allocateInstance(ArchiveCache.class);
		// The entries are indexed by group, then child, so group 3 holds the source at 0 and the
		// other at 1.
		DownloadWorker.sharedLoader.entries = new ArrayUtil[][] {null, null, null, {source, other}};
		ChangeMessage event = event();
		event.source = source;
		// push 1, hide the current component (the event's); push 1, push the other's id, hide the popped one
		ScriptStack.runScript(event, script(new int[] {0, 1003, 0, 0, 2003, 21}, new int[] {1, 0, 1, 3 << 16 | 1, 0, 0}), 1000, 500, (byte) 0);
		assertTrue(source.hidden);
		assertTrue(other.hidden);

		// 1000 places the current component (of the group's top level) at 480,60; 2001 sizes the other, the
		// first's child (as the group's load records it), 100x60; each is laid out again in its parent.
		source.id = 620615911 * (3 << 16);
		source.firstChild = 1879008269;
		source.lastChild = -403534599;
		other.parentId = 1541490979 * (3 << 16);
		ScriptStack.runScript(event, script(new int[] {0, 0, 0, 0, 1000, 0, 0, 0, 0, 0, 2001, 21},
				new int[] {480, 60, 0, 0, 0, 100, 60, 0, 0, 3 << 16 | 1, 0, 0}), 1000, 500, (byte) 0);
		assertEquals(480, source.x * 748626899);
		assertEquals(60, source.y * -1397075659);
		assertEquals(100, other.width * 469894397);
		assertEquals(60, other.height * 1156037777);
	}

	@Test
	void anUnknownOpcodeStopsTheScriptAndTheLimitEndsALoop() {
		ComponentList map = new ComponentList();
		ObjectFactory.worldMap = map;
		// push 50, an opcode no group knows, then setzoom: the zoom must not change
		ScriptStack.runScript(event(), script(new int[] {0, 9999, 6604, 21}, new int[] {50, 0, 0, 0}), 1000, 500, (byte) 0);
		// A fresh map's zoom is 100, so 100 here means the setzoom after 9999 never ran.
		assertEquals(100, map.zoom);
		// The stopped script leaves no frame behind.
		assertEquals(0, ScriptStack.frameCount);
		// an endless jump back is cut by the instruction limit, and the next script still runs
		ScriptStack.runScript(event(), script(new int[] {6, 21}, new int[] {-1, 0}), 200, 100, (byte) 0);
		ScriptStack.runScript(event(), script(new int[] {0, 6604, 21}, new int[] {200, 0, 0}), 1000, 500, (byte) 0);
		assertEquals(200, map.zoom);
		// Each test makes a new map, so no earlier test's disabled elements carry over.
		assertFalse(map.elementsDisabled);
	}
}
