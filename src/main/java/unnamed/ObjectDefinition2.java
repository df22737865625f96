/*
 * Holds one definition record: dimensions, offsets, base coordinates, a name, up to five options,
 * a visibility flag, and a Layer and a Category2. The load methods check a shared LruCache by id.
 * On a miss they build a default instance, record the id in index, decode the bytes fetched from
 * ErrorWrapper.configArchive, build the base region and four regions, and cache the result.
 * Decoding is an opcode stream: each unsigned byte picks a field for readField to read, until a
 * zero byte ends it. Getters read integer fields back through a second multiplier, so any direct
 * write must use readField's multiplier.
 */
package unnamed;

public class ObjectDefinition2 extends ListNode {
   // Integer fields are kept scaled by constant multipliers.
   int width;

   /**
    * Set by opcode 8; the region builders read it back through 1523041975 before adding their
    * offsets.
    */
   int baseX;
   /**
    * These defaults stay for every field whose opcode the data lacks. That includes ids with no
    * data at all, which are still built and cached.
    */
   ObjectDefinition2() {
      this.height = 0;
      this.depth = 0;
      this.offsetX = 0;
      this.offsetY = 0;
      this.baseX = 0;
      this.baseY = 0;
      this.regions = new RotatedSprite[4];
      // Equals -1 × -63362239, the value the loaders would store for id -1; every loader
      // overwrites it with the real id.
      this.index = 63362239;
      this.width = 0;
      this.animation = Layer.DEFAULT;
      this.kind = Category2.DEFAULT;
   }

   /**
    * Static form of getHeight(): for a non-null def it returns height through the same read-back
    * multiplier as getHeight() and readHeight().
    */
   public static int getHeight(ObjectDefinition2 def, int index) {
      if(def == null) {
         return def.getIndexScaled(index);
      } else {
         try {
            return -136691131 * def.height;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hu.as(" + ')');
         }
      }
   }

   int baseY;
   /**
    * Set by opcode 14, and also by each option opcode 15–19, even when the option text turns out
    * disabled and is stored as null.
    */
   public boolean visible = false;
   public String name = Strings.defaultName;
   /**
    * Slot n holds the text of opcode 15+n. Text equal to Strings.disabledOption, ignoring case, is
    * stored as null instead.
    */
   public String[] options = new String[5];
   RotatedSprite baseRegion;
   public static final int NO_VALUE = -1;
   int height;
   /**
    * Named opcode values used as case labels by the field readers; opcodes 8, 9, 16–18, 23 and 24
    * appear there as literals instead.
    */
   static final int opcodeSix = 6;
   static final int opcodeFour = 4;
   static final int opcodeTwenty = 20;
   static final int opcodeFifteen = 15;
   int depth;
   static final int opcodeSeven = 7;
   static final int opcodeFourteen = 14;
   static final int opcodeNineteen = 19;
   Category2 kind;
   static final int opcodeTwo = 2;
   static final int opcodeFive = 5;
   int offsetX;
   static final int opcodeTwelve = 12;
   int offsetY;
   Layer animation;
   /**
    * Filled by the region builders: slots 0, 1 and 2 get new objects, and slot 3 holds the same
    * object as slot 1, not a copy.
    */
   RotatedSprite[] regions;
   /**
    * Shared by every load variant and keyed by id, so all of them return the same instance for an
    * id once it is cached.
    */
   static LruCache cache = new LruCache(64);

   public int getWidthScaled() {
      return 1668257149 * this.width;
   }

   /**
    * Looks up key in a table of circular bucket lists, each headed by a sentinel node. It returns
    * the first node whose hash equals the full 64-bit key, or null.
    */
   public static DoublyLinkedNode findNode(NodeHashTable2 table, long key) {
      if(table == null) {
         table.findNodeAlt(key);
      }

      // Masking with bucketCount - 1 picks the bucket only when bucketCount is a power of two.
      // With 16 buckets, key 37 gives 37 & 15 = 5.
      DoublyLinkedNode sentinel = table.buckets[(int)(key & (long)(table.bucketCount - 1))];
      table.cursor = sentinel.next;

      DoublyLinkedNode node;
      // The walk stops on reaching the sentinel again, so an empty bucket (sentinel.next ==
      // sentinel) ends with no comparisons.
      for(; table.cursor != sentinel; table.cursor = table.cursor.next) {
         if(table.cursor.hash == key) {
            node = table.cursor;
            // On a hit the cursor is left on the node after the match, so table.cursor shows where
            // the scan stopped.
            table.cursor = table.cursor.next;
            return node;
         }
      }

      // A miss leaves the cursor null rather than on the sentinel.
      table.cursor = null;
      node = null;
      return node;
   }

   public int getHeight() {
      return -136691131 * this.height;
   }

   public Layer getAnimation() {
      return this.animation;
   }

   public static int getIndexOf(ObjectDefinition2 def) {
      return def.index * -389978943;
   }

   public int getIndex(int unused) {
      try {
         return this.index * -389978943;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.aw(" + ')');
      }
   }

   /**
    * Same steps as load(): a cache hit returns the shared instance, otherwise it decodes, builds
    * regions and caches a new one.
    */
   public static ObjectDefinition2 loadBuffered(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2)LruCache.lookup(cache, id);
      if(cached != null) {
         return cached;
      }else {
         // The archive file is selected by 72 and the id. When this is null the definition keeps
         // its constructor defaults.
         byte[] data = ErrorWrapper.configArchive.getFile(72, id, (byte) 0);
         ObjectDefinition2 def = new ObjectDefinition2();
         def.index = id * -63362239;
         if(data != null) {
            def.decodeBody(new ByteBuffer2(data), (byte) 1);
         }
         // The regions are computed from the decoded base and offset fields, so this must come
         // after decoding. Caching happens only afterwards, so every cached entry already has its
         // regions.
         def.initRegion(-1256109030);
         cache.put(def, id);
         return def;
      }
   }

   public static Layer getAnimationOf(ObjectDefinition2 def, int index) {
      if(def == null) {
         return def.getAnimationAt(index);
      } else {
         try {
            return def.animation;
         } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "hu.ai(" + ')');
         }
      }
   }

   int index;

   /**
    * Feeds each non-zero opcode byte to readField and stops at the first zero. Any
    * RuntimeException raised while reading is rethrown through ErrorWrapper.wrap.
    */
   void decodeBody(ByteBuffer2 buffer, byte check) {
      try {
         while (true) {
            int opcode;
            if ((opcode = buffer.readUnsignedByte((byte) -103)) != 0) {
               readField(buffer, opcode, 1350581480);
               continue;
            }

            if (check != 1) {
               break;
            }
            break;
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.at(" + ')');
      }
   }



   /**
    * Static form of decodeLoop(): applies opcodes to def until a zero byte. It builds no regions,
    * so callers must run a region initializer afterwards if they need one.
    */
   public static void decode(ObjectDefinition2 def, ByteBuffer2 buffer) {
      if (def == null) {
         def.initRegionBase();
      }

      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -56);
         if (0 == opcode) {
            break;
         }

         def.readField(buffer, opcode, 1712914479);
      }

   }

   /**
    * Reads one field's payload from buffer for the given opcode. Opcode 2 is an unsigned byte, 4–7
    * are checked signed shorts, and 8, 9 and 20 are unsigned shorts. Opcodes 12 and 15–19 are
    * strings, 14 has no payload, and 23 and 24 are byte keys. An opcode with no case reads
    * nothing, so the next byte is taken as the next opcode.
    */
   void readField(ByteBuffer2 buffer, int opcode, int unused) {
      try {
         switch(opcode) {
            case opcodeTwo:
               this.width = buffer.readUnsignedByte((byte) -102) * -614380587;
               break;
            case opcodeFour:
               // Opcodes 4 to 7 go to height, depth, offsetX and offsetY. Each value is multiplied
               // by its own constant before storing, and the matching getter uses a different
               // constant.
               this.height = buffer.readSignedShortChecked((byte) -49) * -84180851;
               break;
            case opcodeFive:
               this.depth = buffer.readSignedShortChecked((byte) -16) * 224819663;
               break;
            case opcodeSix:
               this.offsetX = buffer.readSignedShortChecked((byte) -41) * -38650053;
               break;
            case opcodeSeven:
               this.offsetY = buffer.readSignedShortChecked((byte) -78) * -77187067;
               break;
            case 8:
               this.baseX = buffer.readUnsignedShort(-853349527) * 329905927;
               break;
            case 9:
               this.baseY = buffer.readUnsignedShort(-678944725) * 921629775;
               break;
            case opcodeTwelve:
               this.name = buffer.readString((byte) -128);
               break;
            case opcodeFourteen:
               this.visible = true;
               break;
            case opcodeFifteen:
            case 16:
            case 17:
            case 18:
            case opcodeNineteen:
               // The five option opcodes map to slots 0..4; for example opcode 17 fills
               // options[2].
               int optionIndex = opcode - opcodeFifteen;
               this.options[optionIndex] = buffer.readString((byte) -34);
               if(this.options[optionIndex].equalsIgnoreCase(Strings.disabledOption)) {
                  this.options[optionIndex] = null;
               }

               this.visible = true;
               break;
            case opcodeTwenty:
               // the value is read and skipped
               buffer.readUnsignedShort(379578592);
               break;
            case 23:
               // The byte is used as a key to pick one entry of Layer.valuesCopy() via
               // ComponentLookup.findComponentByKey. Whatever comes back replaces the
               // constructor's Layer.DEFAULT.
               this.animation = (Layer)ComponentLookup.findComponentByKey(Layer.valuesCopy(), buffer.readUnsignedByte((byte) -122));
               break;
            case 24:
               // The key here chooses only among FIRST, SECOND and THIRD; Category2.DEFAULT comes
               // only from the constructor.
               this.kind = (Category2)ComponentLookup.findComponentByKey(new Category2[]{Category2.FIRST, Category2.SECOND, Category2.THIRD}, buffer.readUnsignedByte((byte) -46));
         }

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.ac(" + ')');
      }
   }
   /**
    * Same opcode handling as readField, but a RuntimeException passes up unwrapped.
    */
   void readFieldAlt(ByteBuffer2 buffer, int opcode) {
      switch(opcode) {
         case opcodeTwo:
            this.width = buffer.readUnsignedByte((byte) -124) * -614380587;
            break;
         case opcodeFour:
            this.height = buffer.readSignedShortChecked((byte) -20) * -84180851;
            break;
         case opcodeFive:
            this.depth = buffer.readSignedShortChecked((byte) -87) * 224819663;
            break;
         case opcodeSix:
            this.offsetX = buffer.readSignedShortChecked((byte) -5) * -38650053;
            break;
         case opcodeSeven:
            this.offsetY = buffer.readSignedShortChecked((byte) -99) * -77187067;
            break;
         case 8:
            this.baseX = buffer.readUnsignedShort(1118579859) * 329905927;
            break;
         case 9:
            this.baseY = buffer.readUnsignedShort(-1545795158) * 921629775;
            break;
         case opcodeTwelve:
            this.name = buffer.readString((byte) -18);
            break;
         case opcodeFourteen:
            this.visible = true;
            break;
         case opcodeFifteen:
         case 16:
         case 17:
         case 18:
         case opcodeNineteen:
            int optionIndex = opcode - opcodeFifteen;
            this.options[optionIndex] = buffer.readString((byte) -91);
            if(this.options[optionIndex].equalsIgnoreCase(Strings.disabledOption)) {
               this.options[optionIndex] = null;
            }

            this.visible = true;
            break;
         case opcodeTwenty:
            buffer.readUnsignedShort(104002785);
            break;
         case 23:
            this.animation = (Layer)ComponentLookup.findComponentByKey(Layer.valuesCopy(), buffer.readUnsignedByte((byte) -86));
            break;
         case 24:
            this.kind = (Category2)ComponentLookup.findComponentByKey(new Category2[]{Category2.FIRST, Category2.SECOND, Category2.THIRD}, buffer.readUnsignedByte((byte) -5));
      }
   }

   /**
    * Builds baseRegion from the unscaled baseX, baseY, offsetX and offsetY, then calls
    * buildRegions with the same values. It must run after decoding.
    */
   void initRegion(int unused) {
      try {
         this.baseRegion = new RotatedSprite(this.baseX * 1523041975, this.baseY * 1189323439, 1832927731 * this.offsetX, this.offsetY * -695348019);
         this.buildRegions(2111540176);
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.ap(" + ')');
      }
   }

   void initRegionScaled() {
      this.baseRegion = new RotatedSprite(this.baseX * 1523041975, this.baseY * 1189323439, this.offsetX * 1832927731, this.offsetY * -695348019);
      this.buildRegions(1166560797);
   }

   public int getWidth(byte unused) {
      try {
         return 1668257149 * this.width;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.ao(" + ')');
      }
   }

   /**
    * Creates three regions whose base coordinates are shifted by 256, 334 and 362, with the same
    * offsets as baseRegion. For baseX 100 and baseY 50, slot 0 sits at (356,306), slot 1 at
    * (434,384) and slot 2 at (462,412).
    */
   void buildRegions(int unused) {
      try {
         int offset0 = 256;
         this.regions[0] = new RotatedSprite(1523041975 * this.baseX + offset0, this.baseY * 1189323439 + offset0, this.offsetX * 1832927731, this.offsetY * -695348019);
         int offset2 = 362;
         this.regions[2] = new RotatedSprite(1523041975 * this.baseX + offset2, this.baseY * 1189323439 + offset2, this.offsetX * 1832927731, this.offsetY * -695348019);
         int offset1 = 334;
         this.regions[1] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, this.offsetX * 1832927731, this.offsetY * -695348019);
         // Slot 3 shares slot 1's object, so both change together if that object is changed.
         this.regions[3] = this.regions[1];

      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.aq(" + ')');
      }
   }

   /**
    * Depth as decoded from opcode 5, read back through -2019168977; exceptions are wrapped as in
    * the other checked getters.
    */
   public int getDepth(byte unused) {
      try {
         return this.depth * -2019168977;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.al(" + ')');
      }
   }

   /**
    * Returns kind as decoded from opcode 24, or Category2.DEFAULT if the data had no such opcode.
    */
   public Category2 getKind(int index) {
      try {
         return this.kind;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.aa(" + ')');
      }
   }

   public int getIndexRaw() {
      return this.index * -389978943;
   }

   /**
    * Cache-first load. A hit returns the shared cached instance, so changes made by one caller are
    * seen by every later caller for that id.
    */
   public static ObjectDefinition2 load(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2)LruCache.lookup(cache, id);
      if(cached != null) {
         return cached;
      }else {
         byte[] data = ErrorWrapper.configArchive.getFile(72, id, (byte) 0);
         ObjectDefinition2 def = new ObjectDefinition2();
         def.index = id * -63362239;
         if(data != null) {
            def.decodeBody(new ByteBuffer2(data), (byte) 1);
         }
         def.initRegion(-327334422);
         cache.put(def, id);
         return def;
      }
   }

   /**
    * Same steps and same cache as load(); the result is the same object for an id either way.
    */
   public static ObjectDefinition2 loadAlt(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2)LruCache.lookup(cache, id);
      if(cached != null) {
         return cached;
      }else {
         byte[] data = ErrorWrapper.configArchive.getFile(72, id, (byte) 0);
         ObjectDefinition2 def = new ObjectDefinition2();
         def.index = id * -63362239;
         if(data != null) {
            def.decodeBody(new ByteBuffer2(data), (byte) 1);
         }
         def.initRegion(-1028852672);
         cache.put(def, id);
         return def;
      }
   }

   /**
    * Builds the same three shifted regions as buildRegions, and shares slot 1 with slot 3. The
    * offset variables hold 256, then 362, then 334, whatever their names suggest.
    */
   void buildRegionsAlt() {
      int offset2 = 256;
      this.regions[0] = new RotatedSprite(1523041975 * this.baseX + offset2, this.baseY * 1189323439 + offset2, this.offsetX * 1832927731, this.offsetY * -695348019);
      int offset1 = 362;
      this.regions[2] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, 1832927731 * this.offsetX, this.offsetY * -695348019);
      offset1 = 334;
      this.regions[1] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, 1832927731 * this.offsetX, this.offsetY * -695348019);
      this.regions[3] = this.regions[1];
   }

   public int getDepthRaw() {
      return this.depth * -2019168977;
   }

   public Category2 getKindValue() {
      return this.kind;
   }

   /**
    * Runs the opcode loop on def until a zero byte; like decode(), it builds no regions.
    */
   public static void decodeAll(ObjectDefinition2 def, ByteBuffer2 buffer) {
      if (def == null) {
         def.initRegionScaled();

         return;
      }

      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -116);
         if (0 == opcode) {
            break;
         }

         def.readField(buffer, opcode, -287853711);
      }

   }

   /**
    * Same steps and cache as load(); nothing in it depends on a size.
    */
   public static ObjectDefinition2 loadSized(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2)LruCache.lookup(cache, id);
      if(cached != null) {
         return cached;
      }else {
         byte[] data = ErrorWrapper.configArchive.getFile(72, id, (byte) 0);
         ObjectDefinition2 def = new ObjectDefinition2();
         def.index = id * -63362239;
         if(data != null) {
            def.decodeBody(new ByteBuffer2(data), (byte) 1);
         }
         def.initRegion(-1341422765);
         cache.put(def, id);
         return def;
      }
   }

   /**
    * Instance opcode loop that stops at the first zero byte. Unlike decodeBody, it does not wrap
    * exceptions.
    */
   void decodeLoop(ByteBuffer2 buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -24);
         if (0 == opcode) {
            break;
         }

         this.readField(buffer, opcode, 599404400);
      }

   }

   /**
    * Static form of readField for def. The five option opcodes, 20, 23 and 24 are handled by the
    * if-chain under default, and any other opcode reads nothing.
    */
   public static void applyField(ObjectDefinition2 def, ByteBuffer2 buffer, int opcode) {
      if (def == null) {
         def.getKind(opcode);
      }

      switch (opcode) {
         case opcodeTwo: {
            def.width = buffer.readUnsignedByte((byte) -26) * -614380587;
            break;
         }

         case opcodeFour:
            def.height = buffer.readSignedShortChecked((byte) -24) * -84180851;
            break;
         case opcodeFive:
            def.depth = buffer.readSignedShortChecked((byte) -20) * 224819663;
            break;
         case opcodeSix:
            def.offsetX = buffer.readSignedShortChecked((byte) -86) * -38650053;
            break;
         case opcodeSeven:
            def.offsetY = buffer.readSignedShortChecked((byte) -14) * -77187067;
            break;
         case 8:
            def.baseX = buffer.readUnsignedShort(-271284796) * 329905927;
            break;
         case 9:
            def.baseY = buffer.readUnsignedShort(667021506) * 921629775;
            break;
         case opcodeTwelve:
            def.name = buffer.readString((byte) -25);
            break;
         case opcodeFourteen:
            def.visible = true;
            break;
         default: {
            // Same slot rule as readField: opcode minus 15, so opcode 19 fills options[4].
            if (opcode == opcodeFifteen || opcode == 16 || opcode == 17 || opcode == 18 || opcode == opcodeNineteen) {
               int optionIndex = opcode - opcodeFifteen;
               def.options[optionIndex] = buffer.readString((byte) -27);
               if (def.options[optionIndex].equalsIgnoreCase(Strings.disabledOption)) {
                  def.options[optionIndex] = null;
               }

               def.visible = true;
               break;
            }

            if (opcode == opcodeTwenty) {
               buffer.readUnsignedShort(2089327996);
               break;
            }

            if (opcode == 23) {
               def.animation = (Layer) ComponentLookup.findComponentByKey(Layer.valuesCopy(), buffer.readUnsignedByte((byte) -118));
               break;
            }

            if (opcode == 24) {
               def.kind = (Category2) ComponentLookup.findComponentByKey(new Category2[]{Category2.FIRST, Category2.SECOND, Category2.THIRD}, buffer.readUnsignedByte((byte) -85));
               break;
            }
         }

      }

   }

   /**
    * Same steps and cache as load().
    */
   public static ObjectDefinition2 loadPlain(int id) {
      ObjectDefinition2 cached = (ObjectDefinition2)LruCache.lookup(cache, id);
      if(cached != null) {
         return cached;
      }else {
         byte[] data = ErrorWrapper.configArchive.getFile(72, id, (byte) 0);
         ObjectDefinition2 def = new ObjectDefinition2();
         def.index = id * -63362239;
         if(data != null) {
            def.decodeBody(new ByteBuffer2(data), (byte) 1);
         }
         def.initRegion(-248876687);
         cache.put(def, id);
         return def;
      }
   }

   /**
    * Static form of buildRegions working on def's fields; it leaves baseRegion untouched.
    */
   public static void buildRegionsStatic(ObjectDefinition2 def) {
      if (def == null) {
         def.getDepthRaw();
      }

      int offset0 = 256;
      def.regions[0] = new RotatedSprite(1523041975 * def.baseX + offset0, def.baseY * 1189323439 + offset0, def.offsetX * 1832927731, def.offsetY * -695348019);
      int offset2 = 362;
      def.regions[2] = new RotatedSprite(1523041975 * def.baseX + offset2, def.baseY * 1189323439 + offset2, def.offsetX * 1832927731, def.offsetY * -695348019);
      int offset1 = 334;
      def.regions[1] = new RotatedSprite(1523041975 * def.baseX + offset1, def.baseY * 1189323439 + offset1, def.offsetX * 1832927731, def.offsetY * -695348019);
      def.regions[3] = def.regions[1];

   }

   /**
    * Another opcode loop identical to decodeLoop.
    */
   void decodeFields(ByteBuffer2 buffer) {
      while (true) {
         int opcode = buffer.readUnsignedByte((byte) -103);
         if (0 == opcode) {
            break;
         }

         this.readField(buffer, opcode, 1695849163);
      }

   }

   /**
    * Returns def's baseRegion, which is set only by the region initializers, not by the builders
    * or decoders.
    */
   public static RotatedSprite getBaseRegionOf(ObjectDefinition2 def, int index) {
      if(def == null) {
         def.getBaseRegion(index);
      }

      try {
         return def.baseRegion;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.au(" + ')');
      }
   }

   /**
    * Same opcode handling as readFieldAlt, with opcode 2 written as a literal; exceptions pass up
    * unwrapped.
    */
   void readField2(ByteBuffer2 buffer, int opcode) {
      switch(opcode) {
         case 2:
            this.width = buffer.readUnsignedByte((byte) -87) * -614380587;
            break;
         case opcodeFour:
            this.height = buffer.readSignedShortChecked((byte) -108) * -84180851;
            break;
         case opcodeFive:
            this.depth = buffer.readSignedShortChecked((byte) -10) * 224819663;
            break;
         case opcodeSix:
            this.offsetX = buffer.readSignedShortChecked((byte) -126) * -38650053;
            break;
         case opcodeSeven:
            this.offsetY = buffer.readSignedShortChecked((byte) -65) * -77187067;
            break;
         case 8:
            this.baseX = buffer.readUnsignedShort(1879649338) * 329905927;
            break;
         case 9:
            this.baseY = buffer.readUnsignedShort(611103655) * 921629775;
            break;
         case opcodeTwelve:
            this.name = buffer.readString((byte) -109);
            break;
         case opcodeFourteen:
            this.visible = true;
            break;
         case opcodeFifteen:
         case 16:
         case 17:
         case 18:
         case opcodeNineteen:
            int optionIndex = opcode - opcodeFifteen;
            this.options[optionIndex] = buffer.readString((byte) -94);
            if(this.options[optionIndex].equalsIgnoreCase(Strings.disabledOption)) {
               this.options[optionIndex] = null;
            }

            this.visible = true;
            break;
         case opcodeTwenty:
            buffer.readUnsignedShort(781100968);
            break;
         case 23:
            this.animation = (Layer)ComponentLookup.findComponentByKey(Layer.valuesCopy(), buffer.readUnsignedByte((byte) -107));
            break;
         case 24:
            this.kind = (Category2)ComponentLookup.findComponentByKey(new Category2[]{Category2.FIRST, Category2.SECOND, Category2.THIRD}, buffer.readUnsignedByte((byte) -119));
      }

   }

   /**
    * Same as initRegion: sets baseRegion, then rebuilds all four slots.
    */
   void initRegionDefault() {
      this.baseRegion = new RotatedSprite(this.baseX * 1523041975, this.baseY * 1189323439, 1832927731 * this.offsetX, this.offsetY * -695348019);
      this.buildRegions(-1378030549);
   }

   /**
    * Same as initRegion; decode() reaches it only when def is null.
    */
   void initRegionBase() {
      this.baseRegion = new RotatedSprite(this.baseX * 1523041975, this.baseY * 1189323439, 1832927731 * this.offsetX, this.offsetY * -695348019);
      this.buildRegions(-304521491);
   }

   /**
    * Same read-back multiplier as getHeight().
    */
   public int readHeight() {
      return -136691131 * this.height;
   }

   /**
    * Returns the id the loaders stored in index, read back through -389978943, the same as
    * getIndex() and getIndexRaw().
    */
   public int getIndexScaled(int unused) {
      try {
         return -389978943 * this.index;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.as(" + ')');
      }
   }

   /**
    * Duplicate of buildRegionsAlt: offsets 256, 362 and 334, with slot 3 sharing slot 1.
    */
   void buildRegionsShifted() {
      int offset2 = 256;
      this.regions[0] = new RotatedSprite(1523041975 * this.baseX + offset2, this.baseY * 1189323439 + offset2, this.offsetX * 1832927731, this.offsetY * -695348019);
      int offset1 = 362;
      this.regions[2] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, 1832927731 * this.offsetX, this.offsetY * -695348019);
      offset1 = 334;
      this.regions[1] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, 1832927731 * this.offsetX, this.offsetY * -695348019);
      this.regions[3] = this.regions[1];
   }

   public Category2 getKindDirect() {
      return this.kind;
   }

   public RotatedSprite getBaseRegion(int unused) {
      try {
         return this.baseRegion;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.au(" + ')');
      }
   }

   public Layer getAnimationAt(int unused) {
      try {
         return this.animation;
      } catch (RuntimeException e) {
         throw ErrorWrapper.wrap(e, "hu.ai(" + ')');
      }
   }

   /**
    * Same offsets and sharing as buildRegions; only the order of the multiplications in the
    * coordinate expressions differs.
    */
   void buildRegionsWide() {
      int offset2 = 256;
      this.regions[0] = new RotatedSprite(this.baseX * 1523041975 + offset2, this.baseY * 1189323439 + offset2, this.offsetX * 1832927731, this.offsetY * -695348019);
      int offset1 = 362;
      this.regions[2] = new RotatedSprite(1523041975 * this.baseX + offset1, this.baseY * 1189323439 + offset1, this.offsetX * 1832927731, this.offsetY * -695348019);
      offset1 = 334;
      this.regions[1] = new RotatedSprite(this.baseX * 1523041975 + offset1, this.baseY * 1189323439 + offset1, 1832927731 * this.offsetX, this.offsetY * -695348019);
      this.regions[3] = this.regions[1];
   }

   /**
    * Same value as getDepth() and getDepthRaw(), without exception wrapping.
    */
   public int getDepthValue() {
      return this.depth * -2019168977;
   }
}
