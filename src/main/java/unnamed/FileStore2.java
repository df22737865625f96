package unnamed;

/**
 * Client-wide statics: the top-level world view the local player is in, the scene made at load,
 * the fonts the menu and layouts measure with, and the current config owner.
 */
public class FileStore2 {
	/** The top-level world view (id -1). */
	static WorldViewImpl world;
	static Scene scene;
	static FontMetrics2 font;
	static FontMetrics2 fontType;
	static Font2 tertiaryFont;
	static ConfigKey owner;
}
