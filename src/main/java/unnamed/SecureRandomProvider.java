/*
 * Starts building a SecureRandom on a single background thread at construction and hands it out
 * through a Future. The getter methods block on that Future and fall back to a newly made,
 * already-used generator if retrieval throws. isReady and isFinished poll completion without
 * blocking, and the shutdown methods stop the executor and clear the field. The file also holds
 * script-stack string commands, a cached definition loader and a password masker.
 */
package unnamed;

import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SecureRandomProvider {

	/**
	 * Holds the pending result of the SeedGenerator task submitted in the constructor; a later get
	 * returns the same generator each time.
	 */
	Future randomFuture;
	ExecutorService executor;

	/**
	 * shutdown lets the submitted task finish, so randomFuture can still be read afterwards; with
	 * the field cleared, another shutdown call on this instance throws NullPointerException.
	 */
	void shutdownExecutor(int dummy) {
		try {
			executor.shutdown();
			executor = null;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.af(" + ')');
		}
	}

	/**
	 * Non-blocking check, so callers can poll before calling a getter that would wait.
	 */
	boolean isReady(int dummy) {
		try {
			return randomFuture.isDone();
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aw(" + ')');
		}
	}

	/**
	 * Blocks until the background generator is built; an interrupt or task failure yields the
	 * fallback generator instead.
	 */
	SecureRandom getRandom(int dummy) {
		try {
			SecureRandom secureRandom;
			try {
				secureRandom = (SecureRandom) randomFuture.get();
			} catch (Exception e) {
				// fall back to a fresh generator if the background one failed
				secureRandom = new SecureRandom();
				// Drawing one value makes the new generator seed itself here rather than on first
				// use by the caller.
				secureRandom.nextInt();
			}

			return secureRandom;
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.at(" + ')');
		}
	}

	SecureRandomProvider() {
		executor = Executors.newSingleThreadExecutor();
		// The task starts at once, so its work runs while the rest of startup continues.
		randomFuture = executor.submit(new SeedGenerator());
	}

	SecureRandom waitForRandom() {
		SecureRandom random;
		try {
			random = (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			random = new SecureRandom();
			random.nextInt();
		}

		return random;
	}

	SecureRandom obtainRandomSafe() {
		SecureRandom random;
		try {
			random = (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			random = new SecureRandom();
			random.nextInt();
		}

		return random;
	}

	void shutdownNow() {
		executor.shutdown();
		executor = null;
	}

	void releaseExecutor() {
		executor.shutdown();
		executor = null;
	}

	boolean isFinished() {
		return randomFuture.isDone();
	}

	/**
	 * Static form of getRandom with the same blocking and fallback behaviour.
	 */
	public static SecureRandom fetchRandom(SecureRandomProvider srp) {
		SecureRandom random;
		if (srp == null) srp.getRandomOrCreate();
		try {
			random = (SecureRandom) srp.randomFuture.get();
		} catch (Exception e) {
			random = new SecureRandom();
			random.nextInt();
		}

		return random;
	}

	/**
	 * Returns 1 when opcode is 2800, 2801 or 2802 and 2 for any other opcode; the definition id is
	 * popped from the int stack before the opcode is examined.
	 */
	static int handleStringCommand(int opcode, ClientScript script, boolean zeroHold, int p) {
		try {
			ArrayUtil definition = ArchiveCache.findEntry(DownloadWorker.sharedLoader, ScriptStack.intStack[((Counter.intStackSize -= 2011880333) * -1006641339)], 11734988);
			int widgetProperty;
			// Pushes the masked model flags of the definition back onto the int stack.
			if (2800 == opcode) {
				if (p >= -1377435101) throw new IllegalStateException();
				ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1] = ModelRenderer2.maskFlags(NativeBuffer.computeModelFlags(definition, 924285280), -617326647);
				return 1;
			} else if (opcode == 2801) {
				if (p >= -1377435101) throw new IllegalStateException();
				// The popped index is one-based: a script value of 3 reads textEntries[2].
				widgetProperty = ScriptStack.intStack[((Counter.intStackSize-=2011880333)*-1006641339)];
				--widgetProperty;
				if (definition.textEntries != null) {
					if (p >= -1377435101) throw new IllegalStateException();
					if (widgetProperty < definition.textEntries.length) {
						if (null != definition.textEntries[widgetProperty]) {
							ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1] = definition.textEntries[widgetProperty];
							return 1;
						}
						if (p >= -1377435101) throw new IllegalStateException();
					}
				}

				// An empty string is written when there are no entries, the index is past the end
				// or the entry is null.
				ScriptStack.stringStack[((ScriptStack.stringStackSize-=613264871)*1771498025)-1] = "";
				return 1;
			} else if (2802 == opcode) {
				if (p >= -1377435101) throw new IllegalStateException();
				// A null text is written as an empty string, so scripts never receive null.
				if (null == definition.text) {
					if (p >= -1377435101) throw new IllegalStateException();
					ScriptStack.stringStack[(ScriptStack.stringStackSize-=613264871)*1771498025-1] = "";
				} else {
					ScriptStack.stringStack[(ScriptStack.stringStackSize-=613264871)*1771498025-1] = definition.text;
				}

				return 1;
			} else {
				return 2;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.bd(" + ')');
		}
	}

	public static void setDefaultMode(Actor2 actor) {
		if (actor == null) actor.refresh();
		actor.clipboardHelper = ClipboardHelper.defaultHelper;
	}

	/**
	 * Returns the cached definition for gIndex, or reads it from group 5 of the archive on a cache
	 * miss.
	 */
	public static GlobalState loadCachedDefinition(
		int gIndex, int guard) {
		try {
			GlobalState lobbyItemDefinition = (GlobalState) LruCache.lookup(GlobalState.cache, gIndex);
			if (null != lobbyItemDefinition) {
				if (guard <= 1144543408) throw new IllegalStateException();
				return lobbyItemDefinition;
			} else {
				byte[] lobbyItemData = GlobalState.archive.getFile(5, gIndex, (byte) 0);
				lobbyItemDefinition = new GlobalState();
				// With no file data the definition keeps its defaults, and that empty definition
				// is still cached, so later lookups for gIndex do not read the archive again.
				if (lobbyItemData != null) {
					lobbyItemDefinition.decode(new ByteBuffer2(lobbyItemData), 164445609);
				}

				GlobalState.cache.put(lobbyItemDefinition, gIndex);
				return lobbyItemDefinition;
			}
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.aw(" + ')');
		}
	}

	/**
	 * Returns one '*' per character, so "abc" gives "***" and an empty sequence gives "".
	 */
	public static String maskPassword(CharSequence password, byte guard) {
		try {
			int length = password.length();
			char[] chars = new char[length];

			for (int i = 0; i < length; i++) {
				if (guard == 60) throw new IllegalStateException();
				chars[i] = '*';
			}

			return new String(chars);
		} catch (RuntimeException e) {
			throw ErrorWrapper.wrap(e, "cf.an(" + ')');
		}
	}

	/**
	 * Same blocking retrieval and fallback as fetchRandom, for a provider passed in.
	 */
	public static SecureRandom getRandomFrom(
		SecureRandomProvider secureRandomProvider) {
		SecureRandom random;
		try {
			random = (SecureRandom) secureRandomProvider.randomFuture.get();
		} catch (Exception e) {
			random = new SecureRandom();
			random.nextInt();
		}

		return random;
	}

	SecureRandom getRandomOrCreate() {
		SecureRandom random;
		try {
			random = (SecureRandom) randomFuture.get();
		} catch (Exception e) {
			random = new SecureRandom();
			random.nextInt();
		}

		return random;
	}
}
