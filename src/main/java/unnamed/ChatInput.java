package unnamed;

/**
 * The chat line of the game (game state 30), a key handler of the main class after the
 * interfaces' (KeyHandler, which takes the keys while an input component has them) and the login
 * box's: the typed characters build the line (up to the chat text's length), Backspace takes one
 * back and Enter sends it: "::" and a command to the client's commands
 * (RegionData.handleDevCommand, which also forwards it to the server), "/" and a text to the
 * friends chat the player is in (ClientHelper.sendMessagePacket), any other line as public chat
 * (ObjectDefinition4.parseSpec, which takes the colour, effect and mode prefixes off it).
 */
public class ChatInput extends KeyInput {

	static final int KEY_ENTER = 84;

	static final int KEY_BACKSPACE = 85;

	/** The line typed so far. */
	static String line = "";

	static boolean inGame() {
		// gameState is stored multiplied; 30 is the in-game state.
		return client.gameState * 1412765109 == 30;
	}

	/** Sends the line as its start says. */
	static void send(String text) {
		if (text.startsWith("::")) {
			RegionData.handleDevCommand(text.substring(2), -467341918);
		} else if (text.startsWith("/")) {
			ClientHelper.sendMessagePacket(text.substring(1), 0);
		} else {
			client.packetWriter.send(ObjectDefinition4.parseSpec(0, text, ClientClock.defaultLanguage, 0, -1212665340), (short) 0);
		}
	}

	@Override
	public boolean matchesChar(char ch) {
		// Outside the game, or for a filtered character, the event goes on to later handlers.
		if (!inGame() || !CharFilter.accepts(ch, 0)) {
			return false;
		}
		// At the length limit, further characters are dropped but still taken.
		if (line.length() < TextCodec.MAX_LENGTH) {
			line = line + ch;
		}
		return true;
	}

	@Override
	public boolean matchesIndexed(int code, byte guard) {
		if (!inGame()) {
			return false;
		}
		if (code == KEY_BACKSPACE) {
			// Backspace on an empty line is taken and changes nothing.
			line = line.isEmpty() ? line : line.substring(0, line.length() - 1);
			return true;
		}
		if (code == KEY_ENTER) {
			String text = line;
			// The line is cleared before sending. An empty line is not sent, but Enter is still
			// taken.
			line = "";
			if (!text.isEmpty()) {
				send(text);
			}
			return true;
		}
		return false;
	}
}
