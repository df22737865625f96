/*
 * Describes a map element's icon: the constructor stores the element id and label and sizes the
 * box from the element's sprite, and each override then returns one of four values, the stored id,
 * the label, the sprite width or the sprite height.
 */
package unnamed;

/**
 * World-map icon of a map element placed on a tile (not a loc: see WorldLocation). The element id
 * and label are fixed; the icon box takes the size of the element's sprite.
 */
public class MapIcon extends MapArea {
      /**
       * Map element id, stored multiplied; read as x * -945635161.
       */
      final int x;
      final Model3 label;
      final int iconWidth;
      final int iconHeight;

      MapIcon(TileCoord2 sourceTile, TileCoord2 tile, int elementId, Model3 label) {
            super(sourceTile, tile);
            this.x = elementId * 1046931223;
            this.label = label;
            Bitmap icon = MapElement.getById(elementId).resolveIcon(false, -2030326822);
            // An element without a sprite gets a zero-size box, so every width and height getter
            // then returns 0.
            if (icon != null) {
                  this.iconWidth = icon.width;
                  this.iconHeight = icon.height;
            } else {
                  this.iconWidth = 0;
                  this.iconHeight = 0;
            }
      }

      @Override
      public int getTypeId(int check) {
            // Recovers the element id from the stored product; getWidth and getLayer return the
            // same id.
            return this.x * -945635161;
      }

      @Override
      public int getWidth() {
            return this.x * -945635161;
      }

      @Override
      public int getLayer() {
            return this.x * -945635161;
      }

      @Override
      Model3 getDefinition(int check) {
            // Returns the label given to the constructor, as getSpriteDef also does.
            return this.label;
      }

      @Override
      Model3 getSpriteDef() {
            return this.label;
      }

      @Override
      int getTileSpan(byte check) {
            // The sprite's width, which getOffsetX, getPriority and getSubType also return.
            return this.iconWidth;
      }

      @Override
      int getHeight(int check) {
            // The sprite's height, also returned by getOffsetY, getRotation, getMaxHeight,
            // getFlags and getMinimapType.
            return this.iconHeight;
      }

      @Override
      int getOffsetX() {
            return this.iconWidth;
      }

      @Override
      int getOffsetY() {
            return this.iconHeight;
      }

      @Override
      int getPriority() {
            return this.iconWidth;
      }

      @Override
      int getSubType() {
            return this.iconWidth;
      }

      @Override
      int getRotation() {
            return this.iconHeight;
      }

      @Override
      int getMaxHeight() {
            return this.iconHeight;
      }

      @Override
      int getFlags() {
            return this.iconHeight;
      }

      @Override
      int getMinimapType() {
            return this.iconHeight;
      }
}
