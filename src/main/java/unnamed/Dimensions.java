/*
 * Holds an x and y pair, stored in scaled form, and reports y as an id through IndexedValue. It
 * also carries static helpers: one strips a numbered mode prefix from a string, one opens a URL
 * through the desktop browser or an external launcher, and one lists the default ConfigInit modes.
 * Every method rethrows runtime errors through ErrorWrapper with a short tag.
 */
package unnamed;

import java.awt.Desktop;
import java.net.URI;

public class Dimensions implements IndexedValue {
    static final int DEFAULT_WIDTH_LIMIT = 25;
    static final int DEFAULT_HEIGHT_LIMIT = 63;
    public static final Dimensions ORIGIN = new Dimensions(0, 0);
    static final int DEFAULT_SPACING = 115;
    public final int x;
    final int y;

    @Override
    public int getId() {
        return 1176472105 * y;
    }

    @Override
    public int getId(int heightScale) {
        try {
            return 180165171 * y;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "ao.af(" + ')');
        }
    }

    /**
     * Both arguments are stored multiplied by fixed constants, and getId multiplies y again by
     * other constants.
     */
    Dimensions(int x, int y) {
        this.x = 1354384425 * x;
        this.y = -547655429 * y;
    }

    static String stripPrefix(String value, int ignored) {
        try {
            ModeKind[] modes = ModeKind.values();
            for (int i = 0; i < modes.length; ++i) {
                if (ignored == 2077915011) throw new IllegalStateException();

                ModeKind mode = modes[i];
                // Modes whose scaled index equals -1 are skipped, so only numbered modes can
                // match.
                if (-1 != mode.index * -1172079231) {
                    if (ignored == 2077915011) throw new IllegalStateException();
                    if (value.startsWith(EntryRegistry.prefix(-1172079231 * mode.index, 1512420671))) {
                        if (ignored == 2077915011) throw new IllegalStateException();
                        // The cut is 6 characters plus the decimal digits of the index, so index
                        // 12 removes 8 characters. The first matching mode wins.
                        value = value.substring(6 + Integer.toString(-1172079231 * mode.index).length());
                        return value;
                    }
                }
            }

            return value;
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "ao.pg(" + ')');
        }
    }

    static void openUrl(String url, boolean openAsNewTab, String macOpenCommand, boolean forceExternal, int ignored) {
        try {
            if (openAsNewTab) {
                if (!forceExternal) {
                    if (ignored <= -365341264) return;

                    // A failure of the browse call is swallowed, and control falls through to the
                    // launchers below.
                    if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) try {
                        Desktop.getDesktop().browse(new URI(url));
                        return;
                    } catch (Exception e) {
                    }
                }

                // With forceExternal set, Windows skips this launcher and falls through to the
                // non-mac branch with mode 2.
                if (Platform.osName.startsWith("win")) {
                    if (ignored <= -365341264) return;
                    if (!forceExternal) {
                        if (ignored <= -365341264) return;
                        ExternalCommand.launch(url, 0, "openjs", 643898333);
                        return;
                    }
                }

                if (Platform.osName.startsWith("mac")) {
                    if (ignored <= -365341264) throw new IllegalStateException();
                    ExternalCommand.launch(url, 1, macOpenCommand, 1503211106);
                } else {
                    ExternalCommand.launch(url, 2, "openjs", 686890947);
                }
            } else {
                // When openAsNewTab is false, there is no desktop or OS check, and mode 3 is
                // always used.
                ExternalCommand.launch(url, 3, "openjs", -1068232297);
            }
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "ao.aw(" + ')');
        }
    }

    static ConfigInit[] getDefaultModes(int ignored) {
        try {
            // A new array is built on each call, so a caller can change it without affecting other
            // callers.
            return new ConfigInit[]{ConfigInit.PRIMARY, ConfigInit.SECONDARY, ConfigInit.TERTIARY, ConfigInit.QUATERNARY, ConfigInit.QUINARY, ConfigInit.SENARY, ConfigInit.SEPTENARY};
        } catch (RuntimeException error) {
            throw ErrorWrapper.wrap(error, "ao.at(" + ')');
        }
    }
}
