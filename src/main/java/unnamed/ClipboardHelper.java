/*
 * Holds three shared ClipboardHelper instances. getClipboard fetches the clipboard from the client
 * object stored in BaseStore.gameClient and rethrows any runtime failure through ErrorWrapper.
 */
package unnamed;

import java.awt.datatransfer.Clipboard;
import java.awt.event.WindowEvent;

public class ClipboardHelper {

    public static int[] ids;
    public static final ClipboardHelper defaultHelper = new ClipboardHelper();
    public static final ClipboardHelper clipboardHelper = new ClipboardHelper();
    public static final ClipboardHelper altHelper = new ClipboardHelper();

    static final int DEFAULT_CODE = -117;

    public static void onWindowEvent(ClientApplet client, WindowEvent event) {
        if (client == null) {
            client.ignoreWindowEventA(event);
        }
    }

    public static Clipboard getClipboard(int ignored) {
        try {
            return BaseStore.gameClient.getClipboardC(-535030348);
        } catch (RuntimeException exception) {
            // The tag string passed to ErrorWrapper.wrap marks where the wrapped exception came
            // from.
            throw ErrorWrapper.wrap(exception, "th.pp(" + ')');
        }
    }

    ClipboardHelper() {}
}
