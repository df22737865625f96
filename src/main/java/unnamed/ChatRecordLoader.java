package unnamed;

/**
 * Loads a sprite group as indexed sprites, and holds the secondary font.
 */
public class ChatRecordLoader {

	static Font2 secondaryFont;

	/**
	 * The frames of a sprite group, each with its offsets, size, the group's palette and its
	 * pixel indices from the shared decode state; null while the group's data is not there.
	 */
	static IndexedSprite[] loadIndexedSprites(Archive archive, int group, int file, int guard) {
		try {
			if (!SpriteFrame.loadSpriteBytes(archive, group, file, guard)) {
				return null;
			}
			// The count and sizes come from the shared decode state that the load above filled;
			// they are stored multiplied.
			IndexedSprite[] sprites = new IndexedSprite[1661550193 * ClientSettings.spriteCount];
			for (int index = 0; index < sprites.length; ++index) {
				IndexedSprite sprite = sprites[index] = new IndexedSprite();
				sprite.width = ClientSettings.maxWidth * -867682607;
				sprite.height = 1177119463 * SpriteSize.maxHeight;
				// The per-frame tables are indexed the same way as the sprites.
				sprite.xOffset = Archives.spriteXOffsets[index];
				sprite.yOffset = ElementUtil.sizes[index];
				sprite.subWidth = PathNode.scaleTable[index];
				sprite.subHeight = LoginSession.indexes[index];
				// Every sprite shares one palette array.
				sprite.palette = ClipboardHelper.ids;
				sprite.pixels = MaterialTable.pixelIndices[index];
			}
			// Only once every sprite has taken its values from the shared decode state.
			BitFields.clearCaches(1700822083);
			return sprites;
		} catch (RuntimeException e) {
			// Any runtime failure is rethrown wrapped with this method's tag.
			throw ErrorWrapper.wrap(e, "cr.ac(" + ')');
		}
	}

	ChatRecordLoader() throws Throwable {
		throw new Error();
	}
}
