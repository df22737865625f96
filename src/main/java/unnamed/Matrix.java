/*
 * An affine 3D transform held in twelve float fields and built up in place. A new matrix starts as
 * identity; rotations about X, Y and Z premultiply by the standard rotation matrix, mixing two
 * rows across all four columns, so any translation already applied is rotated about the origin as
 * well. Translations add to the last column only, so they compose after every earlier step.
 * Several methods repeat the same update as instance or static forms, with or without rethrowing
 * failures through ErrorWrapper. sendLocation shares no state with the matrix and writes a
 * location packet from the client's state.
 */
package unnamed;

public class Matrix {
   /**
    * Field mRC is row R, column C of a 3x4 matrix with no stored fourth row; column 3 (m03, m13,
    * m23) is the translation.
    */
   float m01;
   float m10;
   float m20;
   float m23;
   float m11;
   float m21;
   float m02;
   float m12;
   float m22;
   float m03;
   float m13;
   float m00;

   static {
      new Matrix();
   }

   /**
    * Starts at identity so that each later rotation or translation composes onto a neutral
    * transform.
    */
   public Matrix() {
      reset(this, 1639274494);
   }

   /**
    * Adds to the translation column only; the 3x3 rotation part is left as it is.
    */
   public void translate(float dx, float dy, float dz) {
      applyTranslation(dx, dy, dz, (byte)-106);
   }

   /**
    * Same twelve assignments as reset and resetAll: the diagonal becomes 1 and every other entry,
    * translation included, becomes 0.
    */
   void setIdentity() {
      this.m23 = 0.0F;
      this.m13 = 0.0F;
      this.m03 = 0.0F;
      this.m12 = 0.0F;
      this.m02 = 0.0F;
      this.m21 = 0.0F;
      this.m01 = 0.0F;
      this.m20 = 0.0F;
      this.m10 = 0.0F;
      this.m22 = 1.0F;
      this.m11 = 1.0F;
      this.m00 = 1.0F;
   }

   @Override
   public String toString() {
      try {
         return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.toString(" + ')');
      }
   }

   /**
    * Premultiplies by a rotation about X: rows 1 and 2 change, and row 0 is untouched.
    */
   public void rotateX(float angle, byte dummy) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         // Only row 1 is saved: it is overwritten first, while each row-2 entry is still at its
         // old value when the matching row-1 entry is computed from it.
         float prev10 = this.m10;
         float prev11 = this.m11;
         float prev12 = this.m12;
         float prev13 = this.m13;
         this.m10 = prev10 * cos - sin * this.m20;
         this.m20 = sin * prev10 + this.m20 * cos;
         this.m11 = prev11 * cos - sin * this.m21;
         this.m21 = cos * this.m21 + sin * prev11;
         this.m12 = prev12 * cos - sin * this.m22;
         this.m22 = this.m22 * cos + prev12 * sin;
         this.m13 = prev13 * cos - sin * this.m23;
         this.m23 = this.m23 * cos + prev13 * sin;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.aw(" + ')');
      }
   }

   public void rotateYAngle(float angle) {
      this.rotateY(angle, (short)-7249);
   }

   /**
    * Rows 0 and 2 change and row 1 is untouched; the sign is the reverse of rotateX, so row 0
    * gains sin times row 2 and row 2 loses sin times row 0, as in the standard Y rotation.
    */
   public void rotateY(float angle, short dummy) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float prev00 = this.m00;
         float prev01 = this.m01;
         float prev02 = this.m02;
         float prev03 = this.m03;
         this.m00 = prev00 * cos + this.m20 * sin;
         this.m20 = cos * this.m20 - prev00 * sin;
         this.m01 = prev01 * cos + sin * this.m21;
         this.m21 = cos * this.m21 - sin * prev01;
         this.m02 = prev02 * cos + this.m22 * sin;
         this.m22 = cos * this.m22 - prev02 * sin;
         this.m03 = this.m23 * sin + prev03 * cos;
         this.m23 = cos * this.m23 - sin * prev03;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.at(" + ')');
      }
   }

   /**
    * Rotates rows 0 and 1. Example on identity with angle pi/2 (cos about 0, sin 1): m00 becomes
    * about 0, m10 becomes 1, m01 becomes -1 and m11 about 0, so the X axis maps onto Y.
    */
   void rotateZ(float angle, byte dummy) {
      try {
         float cos = (float)Math.cos((double)angle);
         float sin = (float)Math.sin((double)angle);
         float prev00 = this.m00;
         float prev01 = this.m01;
         float prev02 = this.m02;
         float prev03 = this.m03;
         this.m00 = prev00 * cos - sin * this.m10;
         this.m10 = this.m10 * cos + prev00 * sin;
         this.m01 = prev01 * cos - this.m11 * sin;
         this.m11 = cos * this.m11 + prev01 * sin;
         this.m02 = cos * prev02 - this.m12 * sin;
         this.m12 = sin * prev02 + this.m12 * cos;
         this.m03 = cos * prev03 - this.m13 * sin;
         this.m13 = this.m13 * cos + prev03 * sin;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.ac(" + ')');
      }
   }

   /**
    * Same additions as translateBy, applied to matrix.
    */
   public static void translateOther(Matrix matrix, float dx, float dy, float dz) {
      if (matrix == null) {
         matrix.rotateZRadians(dx);
      }

      matrix.m03 += dx;
      matrix.m13 += dy;
      matrix.m23 += dz;
   }

   /**
    * Same update as rotateX, without the ErrorWrapper handler.
    */
   public void rotateXRadians(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev10 = this.m10;
      float prev11 = this.m11;
      float prev12 = this.m12;
      float prev13 = this.m13;
      this.m10 = prev10 * cos - sin * this.m20;
      this.m20 = sin * prev10 + cos * this.m20;
      this.m11 = prev11 * cos - sin * this.m21;
      this.m21 = cos * this.m21 + sin * prev11;
      this.m12 = prev12 * cos - sin * this.m22;
      this.m22 = this.m22 * cos + prev12 * sin;
      this.m13 = prev13 * cos - sin * this.m23;
      this.m23 = cos * this.m23 + sin * prev13;
   }

   public void rotateZAngle(float angle) {
      this.rotateZ(angle, (byte)2);
   }

   public String describe() {
      return this.m00 + "," + this.m01 + "," + this.m02 + "," + this.m03 + "\n" + this.m10 + "," + this.m11 + "," + this.m12 + "," + this.m13 + "\n" + this.m20 + "," + this.m21 + "," + this.m22 + "," + this.m23;
   }

   /**
    * Builds a LOCATION packet with the packet writer's cipher, fills it field by field, sends it,
    * then stores the local target as the client's destination. The layout written is: byte 18, the
    * modifier byte, an x short, a y short, actionType, actionParam, a camera yaw short, bytes 57,
    * 0, 0 and 89, the cached bounds x and y as shorts, and byte 63.
    */
   static void sendLocation(int x, int y, int actionType, int actionParam, int guard) {
      try {
         CacheSlot packet = OrderedComparator.createPool(PacketType.LOCATION, client.packetWriter.cipher, -2037562468);
         packet.buffer.putByte(18, (byte)-91);
         int modifier;
         // The modifier is 0 when key 82 is up, 1 when 82 is down without 81, and 2 when both are
         // down; with 82 down, a guard of -1475474375 or less throws IllegalStateException.
         if (Flags.isDown(client.keyState, 82, 1488958982)) {
            if (guard <= -1475474375) {
               throw new IllegalStateException();
            }

            if (Flags.isDown(client.keyState, 81, 1732824448)) {
               if (guard <= -1475474375) {
                  throw new IllegalStateException();
               }

               modifier = 2;
            } else {
               modifier = 1;
            }
         } else {
            modifier = 0;
         }

         packet.buffer.putByte(modifier, (byte)-2);
         // Positions are sent as world coordinates: the world's base X or Y, read through its
         // field multiplier, plus the local x or y.
         ByteBuffer2.putShortStatic2(packet.buffer, -1803587969 * FileStore2.world.baseX + x, 1339369892);
         ByteBuffer2.putShortStatic2(packet.buffer, y + 1957453421 * FileStore2.world.baseY, 1224110212);
         packet.buffer.putByte(actionType, (byte)-25);
         packet.buffer.putByte(actionParam, (byte)-13);
         ByteBuffer2.putShortStatic2(packet.buffer, client.cameraYaw * -2012695269, 568312272);
         packet.buffer.putByte(57, (byte)-39);
         packet.buffer.putByte(0, (byte)-40);
         packet.buffer.putByte(0, (byte)-94);
         packet.buffer.putByte(89, (byte)-110);
         ByteBuffer2.putShortStatic2(packet.buffer, 303437413 * Bounds.cachedBounds.x, -44904116);
         ByteBuffer2.putShortStatic2(packet.buffer, -1160761169 * Bounds.cachedBounds.y, 884732386);
         packet.buffer.putByte(63, (byte)-24);
         client.packetWriter.send(packet, (short)9653);
         // The destinations keep the local x and y rather than the world values sent, each stored
         // through its field's multiplier.
         client.destinationX = x * -1968910673;
         client.destinationY = y * -694972437;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.ib(" + ')');
      }
   }

   /**
    * Adds dx, dy and dz to matrix's translation column, like translateOther.
    */
   public static void translateOtherAll(Matrix matrix, float dx, float dy, float dz) {
      if (matrix == null) {
         matrix.applyOffset(dx, dx, dx);
      }

      matrix.m03 += dx;
      matrix.m13 += dy;
      matrix.m23 += dz;
   }

   public void rotateXAngle(float angle) {
      this.rotateX(angle, (byte)0);
   }

   /**
    * Same update as rotateY, without the ErrorWrapper handler; rotateYAlt and rotateYOf repeat it.
    */
   public void rotateYRadians(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev00 = this.m00;
      float prev01 = this.m01;
      float prev02 = this.m02;
      float prev03 = this.m03;
      this.m00 = prev00 * cos + this.m20 * sin;
      this.m20 = cos * this.m20 - prev00 * sin;
      this.m01 = prev01 * cos + sin * this.m21;
      this.m21 = cos * this.m21 - sin * prev01;
      this.m02 = prev02 * cos + this.m22 * sin;
      this.m22 = cos * this.m22 - prev02 * sin;
      this.m03 = this.m23 * sin + prev03 * cos;
      this.m23 = cos * this.m23 - sin * prev03;
   }

   /**
    * Static form of rotateXRadians for a given matrix.
    */
   public static void rotateXOf(Matrix matrix, float angle) {
      if (matrix == null) {
         matrix.describe();
      }

      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev10 = matrix.m10;
      float prev11 = matrix.m11;
      float prev12 = matrix.m12;
      float prev13 = matrix.m13;
      matrix.m10 = prev10 * cos - sin * matrix.m20;
      matrix.m20 = sin * prev10 + matrix.m20 * cos;
      matrix.m11 = prev11 * cos - sin * matrix.m21;
      matrix.m21 = cos * matrix.m21 + sin * prev11;
      matrix.m12 = prev12 * cos - sin * matrix.m22;
      matrix.m22 = matrix.m22 * cos + prev12 * sin;
      matrix.m13 = prev13 * cos - sin * matrix.m23;
      matrix.m23 = matrix.m23 * cos + prev13 * sin;
   }

   public void rotateYAlt(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev00 = this.m00;
      float prev01 = this.m01;
      float prev02 = this.m02;
      float prev03 = this.m03;
      this.m00 = prev00 * cos + this.m20 * sin;
      this.m20 = cos * this.m20 - prev00 * sin;
      this.m01 = prev01 * cos + sin * this.m21;
      this.m21 = cos * this.m21 - sin * prev01;
      this.m02 = prev02 * cos + this.m22 * sin;
      this.m22 = cos * this.m22 - prev02 * sin;
      this.m03 = this.m23 * sin + prev03 * cos;
      this.m23 = cos * this.m23 - sin * prev03;
   }

   /**
    * Called by the constructor; gives identity whatever the matrix held before.
    */
   public static void reset(Matrix matrix, int dummy) {
      if (matrix == null) {
         matrix.resetAll(dummy);
      }

      try {
         matrix.m23 = 0.0F;
         matrix.m13 = 0.0F;
         matrix.m03 = 0.0F;
         matrix.m12 = 0.0F;
         matrix.m02 = 0.0F;
         matrix.m21 = 0.0F;
         matrix.m01 = 0.0F;
         matrix.m20 = 0.0F;
         matrix.m10 = 0.0F;
         matrix.m22 = 1.0F;
         matrix.m11 = 1.0F;
         matrix.m00 = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.af(" + ')');
      }
   }

   /**
    * Translation example: on identity, translateBy(1, 2, 3) gives a translation column of 1, 2, 3;
    * a following rotateZ of pi/2 turns it into about -2, 1, 3, because rotation also acts on
    * translation.
    */
   public void translateBy(float dx, float dy, float dz) {
      this.m03 += dx;
      this.m13 += dy;
      this.m23 += dz;
   }

   /**
    * Same update as rotateZ, without the ErrorWrapper handler.
    */
   void rotateZRadians(float angle) {
      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev00 = this.m00;
      float prev01 = this.m01;
      float prev02 = this.m02;
      float prev03 = this.m03;
      this.m00 = prev00 * cos - sin * this.m10;
      this.m10 = this.m10 * cos + prev00 * sin;
      this.m01 = prev01 * cos - this.m11 * sin;
      this.m11 = cos * this.m11 + prev01 * sin;
      this.m02 = cos * prev02 - this.m12 * sin;
      this.m12 = sin * prev02 + this.m12 * cos;
      this.m03 = cos * prev03 - this.m13 * sin;
      this.m13 = this.m13 * cos + prev03 * sin;
   }

   /**
    * translateAdd, applyOffset and applyTranslation make the same additions as translateBy.
    */
   public void translateAdd(float dx, float dy, float dz) {
      this.m03 += dx;
      this.m13 += dy;
      this.m23 += dz;
   }

   public void applyTranslation(float dx, float dy, float dz, byte dummy) {
      try {
         this.m03 += dx;
         this.m13 += dy;
         this.m23 += dz;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.ap(" + ')');
      }
   }

   public static void rotateYOf(Matrix matrix, float angle) {
      if (matrix == null) {
         matrix.describe();
      }

      float cos = (float)Math.cos((double)angle);
      float sin = (float)Math.sin((double)angle);
      float prev00 = matrix.m00;
      float prev01 = matrix.m01;
      float prev02 = matrix.m02;
      float prev03 = matrix.m03;
      matrix.m00 = cos * prev00 + matrix.m20 * sin;
      matrix.m20 = cos * matrix.m20 - prev00 * sin;
      matrix.m01 = prev01 * cos + sin * matrix.m21;
      matrix.m21 = cos * matrix.m21 - sin * prev01;
      matrix.m02 = prev02 * cos + matrix.m22 * sin;
      matrix.m22 = cos * matrix.m22 - prev02 * sin;
      matrix.m03 = matrix.m23 * sin + prev03 * cos;
      matrix.m23 = cos * matrix.m23 - sin * prev03;
   }

   public void applyOffset(float first, float second, float third) {
      this.m03 += first;
      this.m13 += second;
      this.m23 += third;
   }

   /**
    * Instance form of reset, with the same ErrorWrapper label.
    */
   void resetAll(int dummy) {
      try {
         this.m23 = 0.0F;
         this.m13 = 0.0F;
         this.m03 = 0.0F;
         this.m12 = 0.0F;
         this.m02 = 0.0F;
         this.m21 = 0.0F;
         this.m01 = 0.0F;
         this.m20 = 0.0F;
         this.m10 = 0.0F;
         this.m22 = 1.0F;
         this.m11 = 1.0F;
         this.m00 = 1.0F;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "ra.af(" + ')');
      }
   }

   /**
    * The result is whatever countNodes reports for list; no matrix state is involved.
    */
   public static int readValue(NodeList2 list) {
      if (list == null) {
         list.isEmptyList();
      }

      return list.countNodes();
   }
}
