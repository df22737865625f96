package unnamed;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static unnamed.GameConnectionTest.await;
import static unnamed.GameConnectionTest.click;
import static unnamed.GameConnectionTest.type;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.StandInBrowser;
import standin.StandInHost;

/**
 * In the game, from the README's start with a content folder made here: the root
 * interface's load script sets client variables (one persistent), and so does that of the sub-interface of standin.sub,
 * opened in a layer; a child aligned in a layer, of the root and of the sub-interface, is laid out at the open; a click
 * on a button runs its press script; a timer script runs each tick, a release script after a click; a click
 * on a text field focuses it, typing edits it in view (word moves, selection, copy and paste) and Enter runs its submit script;
 * a remote config component loads its JSON and image from the stand-in web server, then runs its load script once (a
 * missing config's never); the account's settings reach the
 * stand-in browser's cookie; random.dat gets the machine id the login server answers; the persistent variable is read
 * back at the next start (the load stage's VarClientStore).
 */
class InterfaceTest {

	static final int ROOT = 5;
	static final int SUB = 6;

	@Test
	void theRootInterfaceRunsItsScriptsAndTakesClicksAndTyping(@TempDir Path dir) throws Exception {
		int webPort;
		// Port 0 asks the system for a free port; the socket is closed so the web server can bind
		// it.
		try (ServerSocket free = new ServerSocket(0)) {
			webPort = free.getLocalPort();
		}
		Path web = Files.createDirectories(dir.resolve("web"));
		BufferedImage image = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
		// The 2-wide image stores pixel 1,1 at index 1 * 2 + 1 = 3, the index checked below.
		image.setRGB(1, 1, 0x123456);
		ImageIO.write(image, "png", web.resolve("img.png").toFile());
		Files.writeString(web.resolve("config.json"), "{\"version\":2,\"configs\":{\"main\":{\"name\":\"Main\",\"ints\":{},\"strings\":{},"
				+ "\"floats\":[],\"resources\":[\"http://127.0.0.1:" + webPort + "/img.png\"]}}}");
		Path content = dir.resolve("content");
		// The root interface (versioned components): a background whose load script sets client variables 0 and 1,
		// a button whose press script sets variable 1 to its component's id and whose option sets 2 and 0, a text field (font 0, a line of text)
		// whose submit script sets variable 1 to 99, and a remote config component.
		write(content.resolve("12/" + ROOT + "/0"), component(3, 0, 0, 765, 503, new byte[] {0, 0, 0, 0, 1, 0}, new Object[] {10}, null));
		byte[] button = component(3, 100, 100, 100, 40, new byte[] {0, 0, 0, 0, 1, 0}, null, new Object[] {11, ScriptStack.ARG_COMPONENT});
		// Its option "Use" (flags bit 1) runs script 13 when chosen from the menu.
		byte[] options = {0, 0, 2, 0, 1, 'U', 's', 'e', 0, 0};
		ByteArrayOutputStream withOption = new ByteArrayOutputStream();
		// The first 26 bytes run up to the 6 bytes for flags, name, options and verb (26-31),
		// which the options take the place of.
		withOption.write(button, 0, 26);
		withOption.write(options);
		// length - 33 leaves off the last byte, the options' handler count 0, which the handler of
		// script 13 takes the place of.
		withOption.write(button, 32, button.length - 33);
		withOption.write(handler(new Object[] {13}));
		write(content.resolve("12/" + ROOT + "/1"), withOption.toByteArray());
		ByteArrayOutputStream field = new ByteArrayOutputStream();
		DataOutputStream fieldData = new DataOutputStream(field);
		fieldData.writeShort(0);
		fieldData.writeInt(0xffffff);
		fieldData.write(1);
		fieldData.writeInt(0x808080);
		fieldData.writeInt(0);
		fieldData.writeInt(0xffffff);
		fieldData.write(handler(new Object[] {12}));
		fieldData.write(new byte[] {0, 0, 0});
		write(content.resolve("12/" + ROOT + "/2"), component(12, 100, 200, 300, 30, field.toByteArray(), null, null));
		// Two remote configs, each with a load script: one served (it counts its runs in variables 3 and 4), one
		// missing (it sets variable 5); a layer that the sub-interface of standin.sub (group SUB) opens in.
		byte[] config = ("http://127.0.0.1:" + webPort + "/config.json\0main\0").getBytes("ISO-8859-1");
		write(content.resolve("12/" + ROOT + "/3"), component(11, 100, 300, 100, 100, config, new Object[] {14}, null));
		byte[] missing = ("http://127.0.0.1:" + webPort + "/absent.json\0main\0").getBytes("ISO-8859-1");
		write(content.resolve("12/" + ROOT + "/4"), component(11, 300, 300, 10, 10, missing, new Object[] {15}, null));
		// Component 5 of the root is the layer that standin.sub names: ROOT << 16 | 5 = 327685.
		write(content.resolve("12/" + ROOT + "/5"), component(0, 500, 300, 100, 100, new byte[5], null, null));
		write(content.resolve("12/" + SUB + "/0"), component(0, 0, 0, 50, 50, new byte[5], new Object[] {16}, null));
		// A child aligned to the right and bottom (modes 2, 2; raw 0,5, 10x10) in a layer of the root and in
		// one of the sub-interface's top level.
		write(content.resolve("12/" + ROOT + "/7"), component(0, 600, 0, 100, 100, new byte[5], null, null));
		write(content.resolve("12/" + ROOT + "/8"), aligned(7));
		write(content.resolve("12/" + SUB + "/1"), aligned(0));
		write(content.resolve("17/14"), script(0, 42, 3, 43, 4, 0, 1, 43, 3));
		write(content.resolve("17/15"), script(0, 0, 1, 43, 5));
		write(content.resolve("17/16"), script(0, 0, 6, 43, 6));
		// A rectangle whose release script sets variable 7 to 8 and whose timer script sets 8 to 9.
		byte[] timed = component(3, 400, 100, 100, 40, new byte[] {0, 0, 0, 0, 1, 0}, null, null);
		ByteArrayOutputStream withTimer = new ByteArrayOutputStream();
		// The last 16 bytes, the empty handlers after press, are rewritten with a release handler
		// (17) and a timer handler (18).
		withTimer.write(timed, 0, timed.length - 16);
		withTimer.write(0);
		withTimer.write(handler(new Object[] {17}));
		withTimer.write(new byte[3]);
		withTimer.write(handler(new Object[] {18}));
		withTimer.write(new byte[10]);
		write(content.resolve("12/" + ROOT + "/6"), withTimer.toByteArray());
		write(content.resolve("17/17"), script(0, 0, 8, 43, 7));
		write(content.resolve("17/18"), script(0, 0, 9, 43, 8));
		write(content.resolve("17/10"), script(0, 0, 42, 43, 0, 0, 5, 43, 1));
		write(content.resolve("17/11"), script(1, 33, 0, 43, 1));
		write(content.resolve("17/12"), script(0, 0, 99, 43, 1));
		write(content.resolve("17/13"), script(0, 0, 77, 43, 2, 0, 43, 43, 0));
		// Client variable 0 is persistent (opcode 2), 1 is not; font 0 is 6 pixels a character.
		write(content.resolve("11/19/0"), new byte[] {2, 0});
		write(content.resolve("11/19/1"), new byte[] {0});
		for (int i = 2; i <= 8; i++) {
			write(content.resolve("11/19/" + i), new byte[] {0});
		}
		byte[] metrics = new byte[257];
		// Every character is 6 wide, so "hello big world" is 15 * 6 = 90 pixels.
		Arrays.fill(metrics, 0, 256, (byte) 6);
		metrics[256] = 12;
		write(content.resolve("4/0-font_small"), metrics);

		System.setProperty("client.cachedir", dir.resolve("cache").toString());
		System.setProperty("user.home", dir.toString());
		System.setProperty("standin.accounts", "alice:secret");
		System.setProperty("standin.cache", content.toString());
		System.setProperty("standin.root", Integer.toString(ROOT));
		// The layer's component id, then the group opened in it.
		System.setProperty("standin.sub", (ROOT << 16 | 5) + "," + SUB);
		System.setProperty("standin.web", web.toString());
		System.setProperty("standin.webport", Integer.toString(webPort));
		System.setProperty("standin.settings", "mute=1");
		StandInHost.main(new String[0]);
		client game = (client) BaseStore.gameClient;
		await(() -> client.gameState * 1412765109 == 10, "the title screen");
		GameConnectionTest.logIn(game, "alice", "secret");
		await(() -> client.gameState * 1412765109 == 30 && client.rootInterface * 1230015341 == ROOT, "the game and its root interface");

		// The load script ran; the settings went to the page's cookie; the login's machine id is in random.dat.
		await(() -> ModeFlags.varcStore.getInt(0) == 42 && ModeFlags.varcStore.getInt(1) == 5, "the load script's variables");
		// Not dirty once the persistent variable is written out.
		await(() -> !ModeFlags.varcStore.isDirty(), "the persistent variable saved");
		// The sub-interface is open in the layer, and its load script ran.
		await(() -> ModeFlags.varcStore.getInt(6) == 6, "the sub-interface's load script");
		assertEquals(SUB, ((Actor3) client.componentGroups.get(ROOT << 16 | 5)).groupId * 1081489017);
		// Each layer's aligned child is laid out at the open: at its layer's right and bottom (places within the layer).
		ArrayUtil inRoot = DownloadWorker.sharedLoader.entries[ROOT][8], inSub = DownloadWorker.sharedLoader.entries[SUB][1];
		// Right and bottom alignment of a 10x10 child: root layer 100 - 10 - 0 = 90, 100 - 10 - 5
		// = 85; sub layer 50 wide gives 40, 35.
		assertEquals("90,85 40,35", inRoot.x * 748626899 + "," + inRoot.y * -1397075659 + " " + inSub.x * 748626899 + "," + inSub.y * -1397075659);
		StandInBrowser browser = StandInBrowser.windowOf(game);
		await(() -> browser.getCookie().equals("settings=mute=1"), "the settings cookie");
		assertTrue(browser.getScripts().get(0).contains("; path=/; domain=127.0.0.1"), browser.getScripts().get(0));
		byte[] id = Files.readAllBytes(dir.resolve("cache/random.dat"));
		assertEquals(24, id.length, "the machine id the login server answered");
		assertArrayEquals(id, ClientScript.readSeedBuffer((short) 0), "read back for the next login");

		// A right click on the button opens the menu, its option on top; choosing it runs the options' handler.
		click(game, 150, 120, java.awt.event.MouseEvent.BUTTON3);
		await(() -> client.menuOpen, "the menu");
		// Below the menu's title bar lies the first option, the one on top.
		click(game, 150, client.menuY + client.MENU_TITLE + 4);
		await(() -> ModeFlags.varcStore.getInt(2) == 77 && ModeFlags.varcStore.getInt(0) == 43, "the chosen option's script");

		// A click on the button runs its press script with its component.
		click(game, 150, 120);
		// Script 11 stores its int argument, the button's id (component 1 of the root), in
		// variable 1.
		await(() -> ModeFlags.varcStore.getInt(1) == (ROOT << 16 | 1), "the press script");

		// The timer script runs each tick; a click on the rectangle runs its release script.
		await(() -> ModeFlags.varcStore.getInt(8) == 9, "the timer script");
		click(game, 450, 120);
		await(() -> ModeFlags.varcStore.getInt(7) == 8, "the release script");

		// The text field: focused by a click, typed into, a word back, then select all, copy, type over, paste.
		ArrayUtil input = DownloadWorker.sharedLoader.entries[ROOT][2];
		TextEditor editor = input.getEditor(0);
		click(game, 110, 210);
		assertEquals(input, client.focusedWidget);
		type(game, "hello big world");
		await(() -> editor.buffer.getText().equals("hello big world"), "the typed text");
		assertEquals(0, editor.getCursorX((byte) 0), "the line, 90 wide, in view in the 300 wide field: not scrolled");
		keys(game, KeyEvent.VK_CONTROL, KeyEvent.VK_LEFT);
		// "hello big " is 10 characters, so a word back puts the cursor at 10.
		await(() -> editor.getCursorLine((byte) 0) == 10, "a word back: the start of 'world'");
		keys(game, KeyEvent.VK_CONTROL, KeyEvent.VK_A);
		keys(game, KeyEvent.VK_CONTROL, KeyEvent.VK_C);
		type(game, "x");
		keys(game, KeyEvent.VK_CONTROL, KeyEvent.VK_V);
		// Typing "x" replaces the whole selection; the paste then puts the copied text after it.
		await(() -> editor.buffer.getText().equals("xhello big world"), "the copied text pasted after the typed one");
		type(game, "\n");
		await(() -> ModeFlags.varcStore.getInt(1) == 99, "Enter runs the submit script");
		assertFalse(editor.isSelecting(0), "and leaves the field");

		// The remote config and its image came in through the program's worker.
		ConfigLoader remote = DownloadWorker.sharedLoader.entries[ROOT][3].labelSource;
		await(() -> remote.getStateCode() == 2, "the config and its image");
		assertEquals("Main", remote.getLabel());
		Bitmap picture = ((LazyAsset) remote.getResources((byte) 0).get(0)).resolveOrNull();
		assertNotNull(picture);
		assertEquals(0x123456, picture.pixels[3] & 0xffffff);
		// Its load script ran once, after its data; the missing config's never.
		await(() -> ModeFlags.varcStore.getInt(3) == 1, "the remote config's load script");
		// A second of further ticks gives the load script a chance to run again.
		Thread.sleep(1000);
		// Script 14 copies variable 3 into 4 before setting 3 to 1, so a second run would leave 4
		// at 1.
		assertEquals(-1, ModeFlags.varcStore.getInt(4), "the remote config's load script ran once");
		assertEquals(-1, ModeFlags.varcStore.getInt(5), "no load script for a missing config");

		// The persistent variable changed again within the minute is saved when the client is disposed; the next
		// start's store reads it, and not the other.
		game.stop();
		game.destroy();
		VarClientStore next = new VarClientStore();
		// 43 is what the option's script (13) set after the load script's 42.
		assertEquals(43, next.getInt(0));
		// Variable 1 is not persistent, so a new store starts it at -1.
		assertEquals(-1, next.getInt(1));
	}

	/** A key held with another: pressed, pressed, released, released. */
	static void keys(client game, int held, int key) throws InterruptedException {
		long now = System.currentTimeMillis();
		int[] order = {held, key};
		for (int i = 0; i < 4; i++) {
			// The held key goes down first and comes up last: held, key, key, held.
			int code = order[i < 2 ? i : 3 - i];
			game.canvas.dispatchEvent(new KeyEvent(game.canvas, i < 2 ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, now, 0, code, KeyEvent.CHAR_UNDEFINED));
		}
		Thread.sleep(100);
	}

	static void write(Path file, byte[] bytes) throws IOException {
		Files.createDirectories(file.getParent());
		Files.write(file, bytes);
	}

	/**
	 * A versioned component (ArrayUtil.decodeVersioned): at the top level, in absolute place, its type's fields, no
	 * flags, name, options or verb; a load and a press handler (null: none), no others, no options' handler.
	 */
	static byte[] component(int type, int x, int y, int width, int height, byte[] fields, Object[] load, Object[] press) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(new byte[] {-1, 1, (byte) type});
		for (int value : new int[] {0, x, y, width, height}) {
			out.writeShort(value);
		}
		out.write(new byte[] {0, 0, 0, 0});
		// 65535: no parent, so the component is at the top level.
		out.writeShort(65535);
		out.write(0);
		out.write(fields);
		out.write(new byte[6]);
		out.write(handler(load));
		out.write(new byte[10]);
		out.write(handler(press));
		out.write(new byte[16]);
		return bytes.toByteArray();
	}

	/** A 10x10 rectangle at raw 0,5, aligned to the right and bottom (x and y modes 2) of its parent, the component of that index. */
	static byte[] aligned(int parent) throws IOException {
		byte[] bytes = component(3, 0, 5, 10, 10, new byte[] {0, 0, 0, 0, 1, 0}, null, null);
		// Bytes 15 and 16 are the x and y modes; 17 and 18, the parent's index as a short, replace
		// 65535.
		bytes[15] = bytes[16] = 2;
		bytes[17] = 0;
		bytes[18] = (byte) parent;
		return bytes;
	}

	/** A handler: its count, then each argument (0 and an int, or 1 and a string). */
	static byte[] handler(Object[] arguments) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(arguments == null ? 0 : arguments.length);
		for (Object argument : arguments == null ? new Object[0] : arguments) {
			// Only int arguments are written, each tagged 0; a String would fail the cast.
			out.write(0);
			out.writeInt((Integer) argument);
		}
		return bytes.toByteArray();
	}

	/**
	 * A script (CellAssignTask.decodeDefinition): no name, the instructions (opcode short, int operand), a return,
	 * then the instruction count, no arguments, intLocals int locals, no switches.
	 */
	static byte[] script(int intLocals, int... instructions) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.write(0);
		for (int i = 0; i < instructions.length; i += 2) {
			out.writeShort(instructions[i]);
			out.writeInt(instructions[i + 1]);
		}
		out.writeShort(21);
		out.write(0);
		// The count includes the return added after the given instructions.
		out.writeInt(instructions.length / 2 + 1);
		out.writeShort(0);
		out.writeShort(0);
		out.writeShort(intLocals);
		out.writeShort(0);
		out.write(0);
		out.writeShort(1);
		return bytes.toByteArray();
	}
}
