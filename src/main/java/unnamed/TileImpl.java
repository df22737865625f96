/*
 * Exposes one scene tile as a Tile by holding its scene and a packed position. Coordinates are
 * unpacked from that position with the scene's shifts and masks, and each object, paint, model,
 * setting and item-layer accessor indexes the scene's flat arrays with it, so reads and writes go
 * straight to the shared scene.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import net.runelite.api.GroundObject;
import net.runelite.api.Point;
import net.runelite.api.SceneTileModel;
import net.runelite.api.SceneTilePaint;
import net.runelite.api.Tile;
import net.runelite.api.coords.LocalPoint;
import net.runelite.api.coords.WorldPoint;

public class TileImpl implements Tile {
   public final Scene scene;
   /**
    * Doubles as the index into the scene's per-tile arrays; getGameObjects uses five slots per
    * position.
    */
   public final int packedPosition;
   public TileImpl bridge;

   public Point getSceneLocation() {
      // x is (packed >> xShift) & xMask and y is packed & yMask, each then reduced by
      // originOffset; e.g. with xShift 7, masks of 127 and offset 0, position 386 gives x 3 and y
      // 2.
      int sceneX = this.packedPosition >> this.scene.xShift & this.scene.xMask;
      int sceneY = this.packedPosition & this.scene.yMask;
      sceneX -= this.scene.originOffset;
      sceneY -= this.scene.originOffset;
      return new Point(sceneX, sceneY);
   }

   public LocalPoint getLocalLocation() {
      int sceneX = this.packedPosition >> this.scene.xShift & this.scene.xMask;
      int sceneY = this.packedPosition & this.scene.yMask;
      return LocalPoint.fromScene(sceneX - this.scene.originOffset, sceneY - this.scene.originOffset, this.scene);
   }

   public WorldPoint getWorldLocation() {
      // The plane takes two bits above planeShift, so it always lies in 0 to 3.
      int plane = this.packedPosition >> this.scene.planeShift & 3;
      int sceneX = this.packedPosition >> this.scene.xShift & this.scene.xMask;
      int sceneY = this.packedPosition & this.scene.yMask;
      sceneX -= this.scene.originOffset;
      sceneY -= this.scene.originOffset;
      return WorldPoint.fromScene(this.scene, sceneX, sceneY, plane);
   }

   public void setSceneTilePaint(SceneTilePaint paint) {
      // The argument must be a SceneTilePaintImpl or null, since the cast throws
      // ClassCastException for any other implementation.
      this.scene.scenePaints[this.packedPosition] = (SceneTilePaintImpl)paint;
   }

   public void setSceneTileModel(SceneTileModel model) {
      this.scene.tileModels[this.packedPosition] = (SceneTileModelImpl)model;
   }

   public int getPlane() {
      return this.packedPosition >> this.scene.planeShift & 3;
   }

   public int getRenderLevel() {
      return this.scene.getRenderLevelAt(this.packedPosition);
   }

   public GameObjectImpl[] getGameObjects() {
      // Returns a new array on each call, copying the five slots that start at packedPosition * 5;
      // e.g. position 10 reads slots 50 to 54.
      GameObjectImpl[] gameObjects = new GameObjectImpl[5];

      for(int i = 0; i < gameObjects.length; ++i) {
         gameObjects[i] = this.scene.gameObjects[this.packedPosition * 5 + i];
      }

      return gameObjects;
   }

   public int getSceneX() {
      int sceneX = this.packedPosition >> this.scene.xShift & this.scene.xMask;
      return sceneX - this.scene.originOffset;
   }

   public int getSceneY() {
      int sceneY = this.packedPosition & this.scene.yMask;
      return sceneY - this.scene.originOffset;
   }

   public int getFlags() {
      return this.scene.getTileFlags(this.packedPosition);
   }

   public TileImpl getBridge() {
      return this.bridge;
   }

   public WallObjectImpl getWallObject() {
      return this.scene.wallObjects[this.packedPosition];
   }

   public DecorativeObjectImpl getDecorativeObject() {
      return this.scene.decorativeObjects[this.packedPosition];
   }

   public GroundObjectImpl getGroundObject() {
      return this.scene.groundObjects[this.packedPosition];
   }

   public void setGroundObject(GroundObject object) {
      // Writing the object and updating the flag together keeps the 0x800 bit in step with the
      // slot.
      this.scene.groundObjects[this.packedPosition] = (GroundObjectImpl)object;
      // flag 0x800 marks a tile that holds a ground object
      if (object == null) {
         this.scene.tileFlags[this.packedPosition] &= ~0x800;
      } else {
         this.scene.tileFlags[this.packedPosition] |= 0x800;
      }

   }

   public List getGroundItems() {
      SceneItemLayer itemLayer = this.getItemLayer();
      // Returns null, not an empty list, when the tile has no item layer; a layer whose top is not
      // a GroundItem yields an empty list.
      if (itemLayer == null) {
         return null;
      } else {
         List items = new ArrayList();

         // The walk stops at the first node that is not a GroundItem, which includes a null next
         // node.
         for(DoublyLinkedNode node = itemLayer.getTop(); node instanceof GroundItem; node = node.getNext()) {
            GroundItem item = (GroundItem)node;
            items.add(item);
         }

         return items;
      }
   }

   public SceneTilePaintImpl getSceneTilePaint() {
      return this.scene.scenePaints[this.packedPosition];
   }

   public SceneTileModelImpl getSceneTileModel() {
      return this.scene.tileModels[this.packedPosition];
   }

   public int getTileSettings() {
      return this.scene.tileSettings[this.packedPosition];
   }

   public SceneItemLayer getItemLayer() {
      return this.scene.itemLayers[this.packedPosition];
   }

   public TileImpl(Scene scene, int packedPosition) {
      this.scene = scene;
      this.packedPosition = packedPosition;
   }
}
