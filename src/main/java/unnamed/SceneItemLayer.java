/*
 * Holds one tile object's three stacked models (bottom, middle, top), its scene position, plane
 * and a packed hash, and turns them into screen, minimap, world and world-view positions. Every
 * projection calls Perspective with the shared BaseStore.gameClient, so that client must be set
 * before any of them runs. Most coordinate fields are stored scaled: each getter multiplies its
 * field by a fixed constant, so callers must read them through the getters. Two static helpers
 * clamp a packed shade value and check a TypedList's type and growability.
 */
package unnamed;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Shape;
import java.awt.geom.Area;

import net.runelite.api.GameObject;
import net.runelite.api.ItemLayer;
import net.runelite.api.Perspective;
import net.runelite.api.Point;
import net.runelite.api.TileObject;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public final class SceneItemLayer implements ItemLayer, TileObject {
   static final int SUB_CHUNK_SIZE = 16;
   static final int CHUNK_SIZE = 64;
   ModelBase bottom;
   ModelBase middle;
   ModelBase top;
   public int plane;
   int z;
   int x;
   int y;
   int height;
   /**
    * Raw value; getHash multiplies it by a constant before any bits are read, and getId and
    * getWorldViewId both decode that product.
    */
   long hash;

   SceneItemLayer() {
   }

   // The world view id is kept in the top 12 bits of the hash; 4095 means none.
   public int getWorldViewId() {
      int worldViewId = (int)(this.getHash() >> 52 & 4095L);
      if (worldViewId == 4095L) {
         worldViewId = -1;
      }

      return worldViewId;
   }

   @Override
   public int getId() {
      // Takes the 32 bits that sit above the low 20, just under the 12-bit world view field.
      return (int)(this.getHash() >>> 20 & 4294967295L);
   }

   @Override
   public LocalPoint getLocalLocation() {
      return new LocalPoint(this.getX(), this.getY(), this.getWorldViewId());
   }

   @Override
   public WorldPoint getWorldLocation() {
      // Multi-tile game objects are placed at the middle of their scene bounds; for example, min
      // 10 and max 12 give scene coordinate 11. Integer division rounds down, so 10..11 gives 10.
      if ((Object) this instanceof GameObject) {
         GameObjectImpl object = (GameObjectImpl) (GameObject) (Object) this;
         int width = object.getSceneMinX();
         int length = object.getSceneMinY();
         int rx = object.getSceneMaxX() - width;
         int ry = object.getSceneMaxY() - length;
         return WorldPoint.fromScene(BaseStore.gameClient, width + rx / 2, length + ry / 2, this.getPlane());
      } else {
         return WorldPoint.fromLocal(BaseStore.gameClient, this.getX(), this.getY(), this.getPlane());
      }
   }

   @Override
   public Point getCanvasLocation(int zOffset) {
      return Perspective.localToCanvas(BaseStore.gameClient, this.getLocalLocation(), this.getPlane(), zOffset);
   }

   @Override
   public Shape getClickbox() {
      Area clickbox = new Area();
      // Layers are visited from top to bottom; null layers and null models are skipped, so the
      // result is an empty Area when none can be projected.
      ModelBase[] layers = new ModelBase[]{this.getTop(), this.getMiddle(), this.getBottom()};

      for (ModelBase layer : layers) {
         if (layer != null) {
            ModelData2 model = layer.getModel();
            if (model != null) {
               // Models are projected at this object's x and y, lifted by height above z.
               Shape layerClickbox = Perspective.getClickbox(BaseStore.gameClient, model, 0, this.getX(), this.getY(), this.getZ() - this.getHeight());
               if (layerClickbox != null) {
                  clickbox.add(new Area(layerClickbox));
               }
            }
         }
      }

      return clickbox;
   }

   @Override
   public Point getMinimapLocation() {
      return Perspective.localToMinimap(BaseStore.gameClient, this.getLocalLocation());
   }

   @Override
   public Point getCanvasLocation() {
      return this.getCanvasLocation(0);
   }

   @Override
   public int getPlane() {
      return this.plane;
   }

   @Override
   public ModelBase getTop() {
      return this.top;
   }

   @Override
   public ModelBase getMiddle() {
      return this.middle;
   }

   @Override
   public ModelBase getBottom() {
      return this.bottom;
   }

   @Override
   public long getHash() {
      return this.hash * 907455366364395703L;
   }

   @Override
   public int getHeight() {
      return this.height * 683028921;
   }

   @Override
   public Point getCanvasTextLocation(Graphics2D graphics, String text, int zOffset) {
      return Perspective.getCanvasTextLocation(BaseStore.gameClient, graphics, this.getLocalLocation(), text, zOffset);
   }

   @Override
   public int getZ() {
      return this.z * 1742420161;
   }

   @Override
   public int getX() {
      return this.x * -1662479507;
   }

   @Override
   public int getY() {
      return this.y * 671669857;
   }

   @Override
   public Polygon getCanvasTilePoly() {
      int sizeX = 1;
      int sizeY = 1;
      // Sizes come from inclusive bounds, so a game object spanning scene x 10..11 covers 2 tiles;
      // anything else is one tile.
      if ((Object) this instanceof GameObject) {
         GameObjectImpl object = (GameObjectImpl) (GameObject) (Object) this;
         sizeX = object.getSceneMaxX() - object.getSceneMinX() + 1;
         sizeY = object.getSceneMaxY() - object.getSceneMinY() + 1;
      }

      return Perspective.getCanvasTileAreaPoly(BaseStore.gameClient, this.getLocalLocation(), sizeX, sizeY, this.getPlane(), 0);
   }

   @Override
   public WorldViewImpl getWorldView() {
      return WorldViewImpl.lookupWorldView(this.getWorldViewId());
   }

   public static Container toContainer(ClientApplet clientApplet) {
      if (clientApplet == null) {
         clientApplet.getRootContainer();
      }

      if (clientApplet.frame != null) {
         return clientApplet.frame;
      }

      return clientApplet;
   }

   /**
    * Replaces the low 7 bits of shade with (shade & 127) * scale / 128, clamped to 2..126, and
    * keeps bits 7 to 15. For example, shade 200 and scale 64 give 72 * 64 / 128 = 36, plus 128,
    * which is 164. Bits above 15 are dropped, and -1 returns 12345678 unchanged.
    */
   static final int scaleShade(int shade, int scale, byte dummy) {
      try {
         if (-1 == shade) {
            return 12345678;
         }

         int modifiedShade = (shade & 127) * scale / 128;
         if (modifiedShade < 2) {
            if (dummy == 18) {
               throw new IllegalStateException();
            }

            modifiedShade = 2;
         } else if (modifiedShade > 126) {
            modifiedShade = 126;
         }

         return (shade & 65408) + modifiedShade;
      } catch (RuntimeException e) {
         // Any runtime failure is rethrown through ErrorWrapper with a fixed label.
         throw ErrorWrapper.wrap(e, new StringBuilder().append("iw.av(").append(')').toString());
      }
   }

   /**
    * Throws when buffer is null, when expectedType is given and does not match, or when
    * requireGrowable is set and the buffer is not growable. A null expectedType accepts any type.
    */
   static void validateEntry(TypedList buffer, ValueType expectedType, boolean requireGrowable, int dummy) {
      try {
         if (buffer == null) {
            if (dummy == -1556636496) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }

         if (expectedType != null && buffer.type != expectedType) {
            if (dummy == -1556636496) {
               throw new IllegalStateException();
            }
            throw new RuntimeException();
         }

         if (requireGrowable) {
            if (dummy == -1556636496) {
               return;
            }

            if (!buffer.growable) {
               if (dummy == -1556636496) {
                  throw new IllegalStateException();
               }
               throw new RuntimeException();
            }
         }
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, new StringBuilder().append("iw.ax(").append(')').toString());
      }
   }

   /**
    * The plane field is also public, so this setter is not the only way it can change.
    */
   public void setPlane(int plane) {
      this.plane = plane;
   }
}
