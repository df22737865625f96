package unnamed;

/**
 * The script interpreter's operand stacks. The stack sizes are encoded fields: the int stack size
 * stands in Counter.intStackSize (read * -1006641339, a push adds 2011880333), the string and
 * object stack sizes here (read * 1771498025, a push subtracts 613264871).
 */
public class ScriptStack {

	/**
	 * Each stack holds 1000 entries. A push past that, or a pop below zero, throws
	 * ArrayIndexOutOfBoundsException, which runScript catches and reports.
	 */
	public static int[] intStack = new int[1000];

	public static String[] stringStack = new String[1000];

	public static int stringStackSize;

	public static Object[] objectStack = new Object[1000];

	public static int objectStackSize;

	/**
	 * Makes the world view of a world entity: its own scene of the given size, kept by the world
	 * view manager under the entity's id.
	 */
	static WorldViewImpl create(int id, int sizeX, int sizeY, int guard) {
		try {
			return client.worldViewManager.newWorldView(id, sizeX, sizeY, 4, Toggle.ENABLED, -1150538650);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "ss.ac(" + ')');
		}
	}

	/** A caller's state, kept while a called script runs. */
	static final class Frame {
		ClientScript script;
		int pc;
		int[] intLocals;
		String[] stringLocals;
	}

	/** The event values a script's arguments can name instead of a constant. */
	static final int ARG_MOUSE_X = Integer.MIN_VALUE + 1;
	static final int ARG_MOUSE_Y = Integer.MIN_VALUE + 2;
	static final int ARG_COMPONENT = Integer.MIN_VALUE + 3;
	static final int ARG_OP_INDEX = Integer.MIN_VALUE + 4;
	static final int ARG_CHILD_INDEX = Integer.MIN_VALUE + 5;
	static final int ARG_DRAG_TARGET = Integer.MIN_VALUE + 6;
	static final int ARG_DRAG_TARGET_CHILD = Integer.MIN_VALUE + 7;
	static final int ARG_KEY_CODE = Integer.MIN_VALUE + 8;
	static final int ARG_KEY_CHAR = Integer.MIN_VALUE + 9;
	static final String ARG_OP_NAME = "event_opbase";

	/**
	 * Calls nest at most 50 deep; a deeper call ends the script with an error.
	 */
	static final Frame[] frames = new Frame[50];

	static int frameCount;

	/**
	 * Runs a script for an event: its arguments (after the script id in event.arguments) become
	 * its first int and string locals, then its instructions run until it returns from its first
	 * frame. Opcodes 0 to 99 are the core of the machine (constants, variables, locals, jumps,
	 * calls, switches); opcodes from 100 go to the opcode group of their hundred (2000-2099 to
	 * the 10xx group, on a popped component). Their current component is the event's source: with
	 * an operand of 1 as ClientScripts.activeComponent, else as DefaultScripts.defaultComponent.
	 * An error (more than limit instructions among them) ends the script and goes to the error
	 * report (client.reportError); warnAt instructions log a warning once.
	 */
	static void runScript(ChangeMessage event, ClientScript script, int limit, int warnAt, byte guard) {
		Object[] arguments = event.arguments;
		ClientScripts.activeComponent = event.source;
		DefaultScripts.defaultComponent = event.source;
		// Every run starts with empty stacks and no frames, so a run that failed earlier leaves
		// nothing behind.
		Counter.intStackSize = 0;
		stringStackSize = 0;
		objectStackSize = 0;
		frameCount = 0;
		// A negative local count gives an empty array rather than a NegativeArraySizeException.
		int[] intLocals = new int[Math.max(script.intLocalCount * -1207287197, 0)];
		String[] stringLocals = new String[Math.max(script.stringLocalCount * 562338133, 0)];
		int intArg = 0;
		int stringArg = 0;
		// Index 0 holds the script id, so arguments start at 1. Arguments beyond the local counts
		// are dropped, and types other than Integer and String are skipped.
		for (int i = 1; i < arguments.length; ++i) {
			Object argument = arguments[i];
			if (argument instanceof Integer) {
				int value = eventValue(event, (Integer) argument);
				if (intArg < intLocals.length) {
					intLocals[intArg++] = value;
				}
			} else if (argument instanceof String) {
				String value = (String) argument;
				if (ARG_OP_NAME.equals(value)) {
					value = event.targetName;
				}
				if (stringArg < stringLocals.length) {
					stringLocals[stringArg++] = value;
				}
			}
		}
		int count = 0;
		// Starts at -1 because each step increments pc before it fetches, so the first instruction
		// run is 0.
		int pc = -1;
		int opcode = -1;
		try {
			while (true) {
				++count;
				// The limit is checked before the warning. A warnAt above limit never logs, and
				// the warning fires once because count passes warnAt only once.
				if (count > limit) {
					throw new RuntimeException("Script exceeded " + limit + " instructions");
				}
				if (count == warnAt) {
					client.logger.warn("Script {} has run {} instructions", script.name, count);
				}
				++pc;
				opcode = script.opcodes[pc];
				int operand = script.intOperands[pc];
				// The group handler gets secondary true only for an operand of exactly 1.
				if (opcode >= 100) {
					int result = runGroupOp(opcode, script, operand == 1);
					if (result == 0) {
						return;
					}
					if (result == 2) {
						throw new IllegalStateException("opcode " + opcode);
					}
					continue;
				}
				switch (opcode) {
					case 0:
						pushInt(operand);
						break;
					case 1:
						pushInt(PackedBits.bitData[operand]);
						break;
					case 2:
						PackedBits.bitData[operand] = popInt();
						break;
					case 3:
						pushString(script.stringOperands[pc]);
						break;
					case 6:
						// Jumps are relative to the jump's own pc, and the loop adds one more. At
						// pc 10 with operand 3, the next instruction run is 14.
						pc += operand;
						break;
					case 7: {
						// b was pushed last and pops first, so each test reads a op b in push
						// order.
						int b = popInt();
						int a = popInt();
						if (a != b) {
							pc += operand;
						}
						break;
					}
					case 8: {
						int b = popInt();
						int a = popInt();
						if (a == b) {
							pc += operand;
						}
						break;
					}
					case 9: {
						int b = popInt();
						int a = popInt();
						if (a < b) {
							pc += operand;
						}
						break;
					}
					case 10: {
						int b = popInt();
						int a = popInt();
						if (a > b) {
							pc += operand;
						}
						break;
					}
					// Return: at depth 0 the script ends. Otherwise the caller resumes after its
					// call, because its saved pc is the call's own and the loop adds one.
					case 21:
						if (frameCount == 0) {
							return;
						}
						Frame frame = frames[--frameCount];
						// Clears the slot so the finished frame holds no script or locals.
						frames[frameCount] = null;
						script = frame.script;
						pc = frame.pc;
						intLocals = frame.intLocals;
						stringLocals = frame.stringLocals;
						break;
					case 25:
						pushInt(LinkTable.get(operand, 0));
						break;
					case 31: {
						int b = popInt();
						int a = popInt();
						if (a <= b) {
							pc += operand;
						}
						break;
					}
					case 32: {
						int b = popInt();
						int a = popInt();
						if (a >= b) {
							pc += operand;
						}
						break;
					}
					case 33:
						pushInt(intLocals[operand]);
						break;
					case 34:
						intLocals[operand] = popInt();
						break;
					case 35:
						pushString(stringLocals[operand]);
						break;
					case 36:
						stringLocals[operand] = popString();
						break;
					case 37: {
						// Drops all operand strings from the stack at once, then joins them oldest
						// first. With a, b, c on the stack and operand 2, the result is "bc". A
						// null part reads "null".
						stringStackSize -= -613264871 * operand;
						int base = stringStackSize * 1771498025;
						StringBuilder joined = new StringBuilder();
						for (int i = 0; i < operand; ++i) {
							String part = stringStack[base + i];
							joined.append(part == null ? "null" : part);
						}
						pushString(joined.toString());
						break;
					}
					case 38:
						popInt();
						break;
					case 39:
						popString();
						break;
					case 40: {
						ClientScript called = ScriptOps.loadDefinition(operand, 0);
						if (called == null) {
							throw new RuntimeException("missing script " + operand);
						}
						int[] calledInts = new int[Math.max(called.intLocalCount * -1207287197, 0)];
						String[] calledStrings = new String[Math.max(called.stringLocalCount * 562338133, 0)];
						int intArgs = called.intArgCount * 1797357531;
						int stringArgs = called.stringArgCount * 814391737;
						// Int arguments pop before string ones, each from last to first, so local
						// 0 gets the earliest pushed argument.
						for (int i = intArgs - 1; i >= 0; --i) {
							calledInts[i] = popInt();
						}
						for (int i = stringArgs - 1; i >= 0; --i) {
							calledStrings[i] = popString();
						}
						// The depth is checked after the arguments are popped; the error ends the
						// script in either case.
						if (frameCount >= frames.length) {
							throw new RuntimeException("script call depth");
						}
						Frame caller = new Frame();
						caller.script = script;
						caller.pc = pc;
						caller.intLocals = intLocals;
						caller.stringLocals = stringLocals;
						frames[frameCount++] = caller;
						script = called;
						pc = -1;
						intLocals = calledInts;
						stringLocals = calledStrings;
						break;
					}
					case 42:
						pushInt(ModeFlags.varcStore.getInt(operand));
						break;
					case 43:
						ModeFlags.varcStore.setIntAndFire(operand, popInt(), 0);
						break;
					case 49:
						pushString(ModeFlags.varcStore.getStr(operand, (byte) 0));
						break;
					case 50:
						ModeFlags.varcStore.setStr(operand, popString(), 0);
						break;
					case 60: {
						// A value missing from the switch table falls through to the next
						// instruction.
						IntOperand target = (IntOperand) script.switchTables[operand].get((long) popInt());
						if (target != null) {
							pc += target.value;
						}
						break;
					}
					case 63:
						pushString(null);
						break;
					default:
						throw new IllegalStateException("opcode " + opcode);
				}
			}
		} catch (Exception e) {
			StringBuilder trace = new StringBuilder(30);
			trace.append("").append(script.name).append(" ");
			for (int i = frameCount - 1; i >= 0; --i) {
				trace.append("").append(frames[i].script.name).append(" ");
			}
			trace.append("").append(opcode);
			client.reportError("Script error: " + trace, e);
		} finally {
			// Runs on return and on error alike, so no caller frames outlive the run.
			frameCount = 0;
		}
	}

	/** The value an int argument stands for: an event value for the markers, else itself. */
	static int eventValue(ChangeMessage event, int value) {
		switch (value) {
			case ARG_MOUSE_X:
				return event.offsetX * -16830371;
			case ARG_MOUSE_Y:
				return event.offsetY * 718756911;
			case ARG_COMPONENT:
				// Gives -1 when the event has no source component; the same holds for a missing
				// drag target below.
				return event.source == null ? -1 : event.source.id * -852378921;
			case ARG_OP_INDEX:
				return event.opIndex * 1368322837;
			case ARG_CHILD_INDEX:
				return event.source == null ? -1 : event.source.childIndex * -217986249;
			case ARG_DRAG_TARGET:
				return event.dragTarget == null ? -1 : event.dragTarget.id * -852378921;
			case ARG_DRAG_TARGET_CHILD:
				return event.dragTarget == null ? -1 : event.dragTarget.childIndex * -217986249;
			case ARG_KEY_CODE:
				return event.code * -163423073;
			case ARG_KEY_CHAR:
				return event.value * 595835473;
			default:
				return value;
		}
	}

	/**
	 * Runs an opcode of 100 or more in the opcode group of its hundred: 1 when it ran, 0 when the
	 * script is to stop, 2 when no group knows the opcode.
	 */
	static int runGroupOp(int opcode, ClientScript script, boolean secondary) {
		// Opcodes are grouped by hundreds: 2005 / 100 = 20, which shares the 10xx handler. Any
		// hundred not listed goes to the default handler.
		switch (opcode / 100) {
			case 10:
			case 20:
				return ConfigDecoder.executeScriptOp(opcode, script, secondary, 0);
			case 18:
				return FireEffect.executeFireOp(opcode, script, secondary, 0);
			case 25:
				return Preferences2.runDataCommand(opcode, script, secondary, (byte) 2);
			case 28:
				return SecureRandomProvider.handleStringCommand(opcode, script, secondary, -1400000000);
			case 35:
				return ActorOrderComparator.runVarOpcode(opcode, script, secondary, (byte) 0);
			case 36:
				return FriendListManager.runSocialOp(opcode, script, secondary, 0);
			case 39:
				return PlayerSyncManager.executeOpcode(opcode, script, secondary, -1290327159);
			case 62:
				return ConfigLoader.runClientOp(opcode, script, secondary, (byte) 0);
			case 65:
				return ClientApplet.executeScriptOp(opcode, script, secondary, -1);
			case 66:
				return ScriptOpcodes.executeScriptOp(opcode, script, secondary, (short) 0);
			case 71:
				return DefinitionDecoder.setBooleanSlot(opcode, script, secondary, 6000000);
			case 74:
				return ColorMath.runScriptOp(opcode, script, secondary, (byte) 1);
			default:
				return ClientApplet.executeScriptDefault(opcode, script, secondary, 500000000);
		}
	}

	static void pushInt(int value) {
		// A push adds then writes at size - 1; a pop subtracts then reads at the new size. The
		// encoded step is the same both ways, so a push followed by a pop restores the size.
		intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = value;
	}

	static int popInt() {
		return intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
	}

	static void pushString(String value) {
		stringStack[(stringStackSize -= 613264871) * 1771498025 - 1] = value;
	}

	static String popString() {
		return stringStack[(stringStackSize -= -613264871) * 1771498025];
	}

	ScriptStack() throws Throwable {
		throw new Error();
	}
}
