/*
 * Builds and draws one square of a tiled world map, 64 by 64 tiles, whose terrain comes either
 * from a single rootArea grid or from a list of 8 by 8 tile subAreas; rootArea is tested first
 * everywhere. A load method such as loadRegion asks each grid to load from an Archive and, once
 * all report loaded, scans object locations to rebuild mapIcons. renderRegion then paints ground,
 * overlays, walls and scene sprites into a new Bitmap, stores it in the static spriteCache keyed
 * by square and size, and passes the grids to resetSubAreas. Later frames draw that cached image
 * and lay out icons: layout methods compute each icon's screen origin, store it on the icon and
 * draw icon and label, while the set-filtered methods redraw chosen icons with a blinking
 * highlight. permanentIcons come from supplied lists and persist across loads, whereas each load
 * or area assignment empties mapIcons.
 */
package unnamed;

import java.awt.Graphics;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.runelite.api.worldmap.WorldMapRegion;

/**
 * Implements WorldMapRegion through getMapIcons. Several fields are stored multiplied by one
 * constant and read multiplied by another: regionX is read as 1647872553 * regionX, regionY as
 * -1837804119 * regionY, tileSize as tileSize * 1039974107 and backgroundColor as backgroundColor
 * * -1669388793 in most methods. Many methods repeat the same steps, so a change to how a field is
 * written or read has to match every other read of that field.
 */
public class MapSquare implements WorldMapRegion {
    /**
     * Equal to 0xFFCC0000, an opaque red that the wall drawing uses for a wall whose definition
     * has a non-zero interactType.
     */
    static final int INTERACTIVE_WALL_COLOR = -3407872;
    /**
     * The first argument given to spriteCache. Since putCachedSprite charges 4 per
     * pixel, it covers 37748736 / 4 = 9437184 pixels, for example 144 images of 256 by 256.
     */
    static final int SPRITE_CACHE_CAPACITY = 37748736;
    /**
     * Equal to 0xFFCCCCCC, an opaque light grey: the colour of walls whose interactType is 0, and
     * always the colour of the first of the two edges of a WALL_CORNER.
     */
    static final int WALL_COLOR = -3355444;
    /**
     * Icons copied in from a supplied list by addIconsFromList and its copies, one new MapIcon per
     * accepted entry. Methods here only append to this list, so its icons outlive loadRegion,
     * which clears only mapIcons, and a second call with the same list adds each icon again.
     */
    List permanentIcons;
    /**
     * Icons found in the object data, keyed by TileCoord2(0, localX, localY). Each tile holds at
     * most one, and a later put on the same tile replaces the earlier one. Every load and every
     * sub area assignment empties this map first.
     */
    HashMap mapIcons;
    /**
     * Sub areas used when rootArea is null; each covers one 8 by 8 tile block of this square,
     * located by getChunkY and chunkZOf. assignSubAreas and its copies append without clearing.
     * renderRegion does no work when rootArea is null and this list is empty, which is why its
     * getFirst() call never meets an empty list.
     */
    LinkedList subAreas;
    /**
     * The single grid covering all 64 by 64 tiles when set. Every load, render, release and
     * icon-placement method tests it first and then ignores subAreas entirely.
     */
    SaveEntry rootArea;
    /**
     * Fonts keyed by MenuAlignment. buildLabel makes no label unless this map holds a
     * MenuAlignment.NONE entry and a font for the entry's own key; drawLabel later fetches the
     * font by the label's key, so the map's contents must not lose a key after labels are built.
     */
    final HashMap fontMap;
    static final int SPACING = 37;

    /**
     * Calls load((byte) 2) on each WorldLocation held in mapIcons; MapIcon entries are skipped,
     * permanentIcons are not visited, and mapIcons itself is left unchanged.
     */
    void resetObjectIcons() {
        Iterator it = mapIcons.values().iterator();

        while (it.hasNext()) {
            MapArea element = (MapArea) it.next();

            if (element instanceof WorldLocation) {
                WorldLocation oi = (WorldLocation) element;
                oi.load((byte) 2);
            }
        }
    }

    /**
     * Paints all 4096 tiles of rootArea into the current drawing target in two full passes: ground
     * and upper-plane overlays first, then wall markings and scene sprites. Finishing all ground
     * before any object keeps scene sprites, which are drawn two tiles wide, from being covered by
     * the ground of a neighbouring tile painted later. rootArea must be non-null.
     */
    void renderRootArea(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colors) {
        int x = 0;
        int y = 0;
        while (x < 64) {
            for (y = 0; y < 64; ++y) {
                // 327141635 is the code value renderTile accepts; any other value throws
                // IllegalStateException on its checked paths.
                renderTile(x, y, rootArea, cache, colors, 327141635);
                renderTileOverlays(x, y, rootArea, cache, (byte) 36);
            }
            ++x;
        }

        x = 0;
        while (x < 64) {
            for (y = 0; y < 64; ++y) {
                renderTileAll(x, y, rootArea, cache, sprites, (byte) -80);
            }
            ++x;
        }
    }

    // Adds an icon for the first object with a map element on each tile of the rectangle
    void placeIconsInRect(int x, int y, int width, int height, TileGrid grid, byte tag) {
        try {
            for (int tileX = x; tileX < width + x; ++tileX) {
                for (int tileY = y; tileY < y + height; ++tileY) {
                    // tag must not be 1: each tag == 1 test either throws IllegalStateException or
                    // returns, and every caller in this class passes a different value.
                    if (tag == 1) throw new IllegalStateException();
                    planes:
                    for (int plane = 0; plane < -595421445 * grid.gridSize; ++plane) {
                        if (tag == 1) return;
                        // locations[plane][tileX][tileY] may be null or empty; both cases fall
                        // through to the next plane without doing anything.
                        TileCoord[] objs = grid.locations[plane][tileX][tileY];
                        if (null != objs) {
                            if (tag == 1) throw new IllegalStateException();
                            if (objs.length != 0) {
                                TileCoord[] scob = objs;
                                for (int i = 0; i < scob.length; ++i) {
                                    if (tag == 1) throw new IllegalStateException();
                                    // Each location's x field times 550393211 is the definition id
                                    // passed to ShapeType.loadSequence; each transform id below
                                    // goes through the same lookup.
                                    FileStore om = ShapeType.loadSequence(550393211 * scob[i].x, (byte) 1);
                                    boolean hasIcon = false;
                                    // An object with transforms counts as having an icon when any
                                    // one of its transform definitions has a mapElementId other
                                    // than -1; its own mapElementId is then never consulted.
                                    // Without transforms, its own mapElementId decides.
                                    if (om.transforms != null) {
                                        if (tag == 1) throw new IllegalStateException();

                                        int[] icb = om.transforms;
                                        for (int j = 0; j < icb.length; ++j) {
                                            if (tag == 1) throw new IllegalStateException();

                                            if (ShapeType.loadSequence(icb[j], (byte) 1).mapElementId * -1883934173 != -1) {
                                                if (tag == 1) throw new IllegalStateException();

                                                hasIcon = true;
                                                break;
                                            }
                                        }
                                    } else if (-1 != -1883934173 * om.mapElementId) {
                                        hasIcon = true;
                                    }
                                    if (hasIcon) {
                                        addObjectIconTagged(om, plane, tileX, tileY, grid, (byte) -83);
                                        // Leaving the whole plane loop on the first hit gives at
                                        // most one addObjectIconTagged call per tile: the first
                                        // qualifying location, in array order, on the lowest plane
                                        // that has one.
                                        break planes;
                                    }
                                    if (tag == 1) throw new IllegalStateException();

                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException, including the guard exceptions above, is rethrown through
            // ErrorWrapper.wrap with the tag lb.as() so the failing method can be told apart from
            // the others.
            throw ErrorWrapper.wrap(e, "lb.as(" + ')');
        }
    }

    /**
     * Grid column of this square, stored as 375042585 times the constructor argument. Reads use
     * 1647872553 * regionX, which addIconsFromList compares with a world tile X shifted right by 6
     * and the sprite cache uses as part of its key.
     */
    int regionX;
    /**
     * Set by renderRegion to 1512508755 * size before anything else. Drawing reads tileSize *
     * 1039974107 as the pixel width of one tile and tileSize * 2133833408 as the side of the whole
     * rendered image.
     */
    int tileSize;
    /**
     * Grid row of this square, stored as -219799911 times the constructor argument and read as
     * -1837804119 * regionY, the row that world tile Y shifted right by 6 must equal.
     */
    int regionY;
    /**
     * Fill colour with alpha forced to 0xFF by the constructor and then kept multiplied by
     * 620324791; drawing reads it as backgroundColor * -1669388793.
     */
    int backgroundColor;

    /**
     * Draws the cached image of this square with its top-left at (x, y): unchanged when the
     * tileSize argument equals the image side, this.tileSize * 2133833408, otherwise stretched to
     * tileSize by tileSize. The cache lookup uses the field, not the argument, and nothing is
     * drawn until renderRegion has stored an image for the current field value, so callers simply
     * retry on later frames.
     */
    void drawMapSprite(int x, int y, int tileSize) {
        Bitmap mm = getCachedSprite(1647872553 * regionX, -1837804119 * regionY, this.tileSize * 1039974107);
        if (null == mm) {
            return;
        }

        if (tileSize == this.tileSize * 2133833408) {
            mm.draw(x, y);
        } else {
            mm.drawScaled(x, y, tileSize, tileSize);
        }
    }

    public static void paintCanvas(GameCanvas canvas, Graphics g) {
        if (canvas == null) {
           canvas.paint(g);
           return;
        }

        canvas.target.paint(g);
    }

    /**
     * Draws the entry's icon centred on (x, y), then, during the first half of each period of
     * mapIconSize ticks, overlays two filled circles of radius 15 and 7. With mapIconSize 20,
     * currentTime 0 to 9 shows the circles and 10 to 19 hides them; mapIconSize 0 throws
     * ArithmeticException from the remainder.
     */
    void drawIconWithRing(MapElement entry, int x, int y, int currentTime, int mapIconSize) {
        Bitmap mm = entry.resolveIcon(false, -2030326822);
        if (null == mm) {
            return;
        }

        // Subtracting half the width and height puts the icon's centre on (x, y); for a 15 by 11
        // icon at (100, 50) integer division gives a top-left corner of (93, 45).
        mm.drawTransparent(x - mm.width / 2, y - mm.height / 2);

        if (currentTime % mapIconSize < mapIconSize / 2) {
            ClipBounds.fillCircleAlpha(x, y, 15, -1831629766, -1530641975);
            ClipBounds.fillCircleAlpha(x, y, 7, 575489223, -2096464727);
        }

    }

    /**
     * Vertical anchor chosen by obj.alignment: 1 puts the sprite's top at y, 2 centres it on y, and any
     * other value puts its bottom at y. For a sprite 16 high this gives 0, -8 and -16.
     */
    int alignedYOffset(Bitmap sprite, CacheIndexFile obj) {
        switch(obj.alignment * 1187839087){
            case 1:
                return 0;
            case 2:
                return -sprite.height / 2;
            default:
                return -sprite.height;
        }
    }

    /**
     * Packs three small values as sizeY << 16 | x << 8 | sprite. The shifts happen in int before
     * the result widens to long, and the fields stay separate only while x and sprite lie in 0 to
     * 255; packKey(2, 5, 1) gives 65536 + 512 + 5 = 66053.
     */
    static long packKey(int x, int sprite, int sizeY){
        return sizeY << 16 | x << 8 | sprite;
    }

    public static void drawIconAt(MapSquare m, MapElement archiveEntry, int x, int y) {
        if (m == null) {
            m.drawIconUnchecked(archiveEntry, x, x);
        }
        // Anchors the icon at (x, y) with horizontalOffset from elementType and alignedYOffsetB
        // from iconType and draws it with transparency; an entry whose resolveIcon gives null
        // draws nothing.
        Bitmap sprite = archiveEntry.resolveIcon(false, -2030326822);
        if (null != sprite) {
            sprite.drawTransparent(m.horizontalOffset(sprite, archiveEntry.elementType, 1347020469) + x, m.alignedYOffsetB(sprite, archiveEntry.iconType, 1857581468) + y);
        }
    }

    /**
     * Asks this square's terrain to load from archive and reports whether all of it is ready.
     * mapIcons is cleared first and refilled only on the ready path, so it stays empty until a
     * call returns true; callers keep calling until then. tag must be above 20, or the ready path
     * throws.
     */
    boolean loadRegion(Archive archive, byte tag) {
        try{
            this.mapIcons.clear();
            // With a rootArea the whole 64 by 64 square is scanned at once and subAreas are
            // ignored.
            if(null != this.rootArea){
                TileGrid.loadIfAbsent(this.rootArea, archive, 1936364964);
                if(this.rootArea.isLoaded(-1653194642)) {
                    if(tag <= 20) throw new IllegalStateException();
                    placeIconsInRect(0, 0, 64, 64, this.rootArea, (byte) -43);
                    return true;
                }
                return false;
            }
            boolean done = true;

            MapRegion subArea;
            // The update clause runs after each body, so every sub area is first asked to load and
            // then checked. &= does not short-circuit, so areas later in the list still get
            // loadIfAbsent after an earlier one reports not loaded, and all of them make progress
            // on each call.
            for(Iterator it = this.subAreas.iterator(); it.hasNext(); done &= subArea.isLoaded(1743652586)) {
                subArea = (MapRegion) it.next();
                TileGrid.loadIfAbsent(subArea, archive, 2010741176);
            }
            if(done) {
                if(tag <= 20) throw new IllegalStateException();
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    // Each sub area contributes one 8 by 8 block: getChunkY 3 and chunkZOf 5 scan
                    // local tiles x 24 to 31 and y 40 to 47.
                    placeIconsInRect(area.getChunkY(-97475939) * 8, MapRegion.chunkZOf(area, -667716871) * 8, 8, 8, area, (byte) -83);
                }
            }
            // false means at least one sub area is still loading. An empty subAreas list returns
            // true with no icons placed.
            return done;
        }catch(RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.am(" + ')');
        }
    }

    /**
     * Horizontal anchor chosen by layerType.code: 0 centres the sprite on x, 2 puts its left edge
     * at x, and any other value puts its right edge at x. For a sprite 16 wide this gives -8, 0
     * and -16.
     */
    int horizontalOffset(Bitmap sprite, MapFlag layerType, int code) {
        try{
            switch(layerType.code * 1646399517) {
                case 0:
                    return -sprite.width / 2;
                case 2:
                    return 0;
                default:
                    return -sprite.width;
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "lb.ba("+ ')');
        }
    }

    /**
     * Redraws with the blinking highlight each valid permanent icon of m whose element index is in
     * filter, at the origin stored on it by the latest layout. x and y reach drawBlinkingIcon as
     * its currentTime and period, not as positions. The outer while(true) runs once, since the
     * inner loop drains the iterator and then returns.
     */
    public static void drawPermanentIconsInSet(MapSquare m, HashSet filter, int x, int y) {
        Iterator it = m.permanentIcons.iterator();

        while(true) {
            while(it.hasNext()) {
                MapArea b = (MapArea) it.next();
                if(b.isValid(-971047983)) {
                    MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
                    // getById may return null, which skips the icon; the filter is matched against
                    // getIndexStatic of the element, not against the raw type id.
                    if(entry != null && filter.contains(MapElement.getIndexStatic(entry, 425079402))) {
                        m.drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 2028757679);
                    }
                }
            }

            return;
        }
    }

    /**
     * Highlights each valid map icon whose raw type id is in filter, then does the same for
     * permanentIcons through drawPermanentIcons. Positions are the origins written by the most
     * recent layout, so a layout must run first in the frame. code must be below 768102125, or the
     * first invalid icon ends the method and the first match throws.
     */
    void drawMapIconsInSet(HashSet filter, int x, int y, int code) {
        try {
            Iterator it = mapIcons.values().iterator();

            while (it.hasNext()) {
                MapArea b = (MapArea) it.next();
                if (!b.isValid(982084976)) {
                    if (code >= 768102125) return;
                    continue;
                }

                int typeId = b.getTypeId(-1313098329);
                // mapIcons are matched here by the raw id from getTypeId, whereas
                // drawPermanentIcons matches getIndexStatic of the element.
                if (filter.contains(typeId)) {
                    if (code >= 768102125) throw new IllegalStateException();
                    MapElement entry = MapElement.getById(typeId);
                    drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 1043499028);
                }
            }
            // The permanent pass runs last, so highlighted permanent icons are drawn over
            // highlighted map icons.
            drawPermanentIcons(filter, x, y, -878632112);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ae(" + ')');
        }
    }

    /**
     * Positions and draws the permanent icons of m for a square drawn size pixels wide with its
     * top-left at (x, y). Each valid icon's world tile is reduced to a local tile, its origin is
     * stored on it, and icons whose type id is in filter are positioned but left undrawn. code
     * must be 480783361 or the loop throws on its first icon.
     */
    public static void layoutPermanentIconsStatic(MapSquare m, int x, int y, HashSet filter, int size, int code) {
        if (m == null) {
            m.layoutIconsWithSource(x, x, filter, x, x);
        }
        try {
            // scale is pixels per tile: size 256 gives 4, size 64 gives 1.
            float scale = (float) size / 64.0F;
            Iterator it = m.permanentIcons.iterator();
            while (it.hasNext()) {
                if (code != 480783361) throw new IllegalStateException();
                MapArea b = (MapArea) it.next();
                if (!b.isValid(-505989874)) {
                    if (code != 480783361) return;
                    continue;
                }
                // % 64 keeps the tile's position inside its 64-tile square; world tileX 3210 gives
                // local 10.
                int px = (b.tile.tileX * 1526442279 % 64);
                int py = (b.tile.tileY * 1470369101 % 64);
                // Origins are stored multiplied by -288364933 and 1475537613; the readers in this
                // class multiply by -1142290253 and 1891308037 to use them.
                b.originX = -288364933 * (int) (x + scale * (float) px);
                // Local rows count up from the bottom, so 63 - py flips them. With size 256 and
                // local tile (10, 5) at x = y = 0 the stored origin is (40, 232), the same
                // top-left corner that renderTile gives that tile.
                b.originY = 1475537613 * (int) (y + scale * (float) (63 - py));
                // Icons in filter keep their fresh origin, so a later highlight pass can still
                // place them.
                if (filter.contains(b.getTypeId(-1313098329))) {
                    if (code != 480783361) return;
                    continue;
                }
                m.drawBoundsIcon(b, b.originX * -1142290253, b.originY * 1891308037, scale, -1411772612);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.bd(" + ')');
        }
    }

    /**
     * Same two-pass order as renderRootArea, restricted to the 8 by 8 block of each sub area. The
     * first pass covers every sub area before the second starts, so scene sprites spilling over
     * from one block are not painted over by another block's ground.
     */
    void renderSubAreas(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colors) {
        Iterator it = this.subAreas.iterator();

        MapRegion area;
        while(it.hasNext()) {
            area = (MapRegion) it.next();

            for(int x = area.getChunkY(1033123010) * 8; x < area.getChunkY(-198858534) * 8 + 8; ++x) {
                for(int y = MapRegion.chunkZOf(area, 1881883764) * 8; y < MapRegion.chunkZOf(area, 1523630452) * 8 + 8; ++y) {
                    renderTile(x, y, area, cache, colors, 327141635);
                    renderTileOverlays(x, y, area, cache, (byte) -53);
                }
            }
        }

        it = this.subAreas.iterator();

        while(it.hasNext()) {
            area = (MapRegion) it.next();

            for(int x = area.getChunkY(1308040309) * 8; x < area.getChunkY(-246718980) * 8 + 8; ++x) {
                for(int y = MapRegion.chunkZOf(area, 528392113) * 8; y < MapRegion.chunkZOf(area, 1904282868) * 8 + 8; ++y) {
                    renderTileAll(x, y, area, cache, sprites, (byte) -119);
                }
            }
        }
    }

    /**
     * Two-pass render over all sub areas, used by renderRegion when rootArea is null. tag must be
     * 92, the value every caller here passes; any other value throws IllegalStateException on the
     * first sub area.
     */
    void renderSubAreasChecked(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colors, byte tag) {
        try{
            Iterator it = subAreas.iterator();
            while(it.hasNext()){
                if(tag != 92)  throw new IllegalStateException();

                MapRegion m = (MapRegion) it.next();
                for(int x = m.getChunkY(1645338817) * 8; x < m.getChunkY(1331109394) * 8 + 8; ++x){
                    if(tag != 92)  throw new IllegalStateException();
                    for(int y = MapRegion.chunkZOf(m, 1076519315) * 8; y < MapRegion.chunkZOf(m, 300503250) * 8 + 8; ++y){
                        if(tag != 92)  throw new IllegalStateException();
                        renderTile(x, y, m, cache, colors, 327141635);
                        renderTileOverlays(x, y, m, cache, (byte) 55);
                    }
                }
            }

            it = subAreas.iterator();

            while(it.hasNext()){
                if(tag != 92)  throw new IllegalStateException();
                MapRegion m = (MapRegion) it.next();
                for(int x = m.getChunkY(225445889) * 8; x < m.getChunkY(2133681180) * 8 + 8; ++x){
                    for(int y = MapRegion.chunkZOf(m, -130979440) * 8; y < MapRegion.chunkZOf(m, -364529380) * 8 + 8; ++y) {
                        renderTileAll(x, y, m, cache, sprites, (byte) -93);
                    }
                }
            }

        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ad("+')');
        }
    }

    /**
     * Two-pass render of all 64 by 64 rootArea tiles, used by renderRegion. tag must not be
     * -48191683, which throws before any tile is drawn.
     */
    void renderRootAreaChecked(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable, int tag) {
        try{
            for (int x = 0; x < 64; ++x) {
                if(tag == -48191683) throw new IllegalStateException();
                for (int y = 0; y < 64; ++y) {
                    if(tag == -48191683) throw new IllegalStateException();
                    renderTile(x, y, rootArea, cache, colorTable, 327141635);
                    renderTileOverlays(x, y, rootArea, cache,(byte) 77);
                }
            }
            for (int x = 0; x < 64; ++x) {
                for (int y = 0; y < 64; ++y) {
                    if(tag == -48191683) throw new IllegalStateException();
                    renderTileAll(x, y, rootArea, cache, sprites,(byte) -81);
                }
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ay("+')');
        }
    }

    /**
     * Paints the plane-0 ground of one tile as a square of tileSize * 1039974107 pixels at column
     * x and row 63 - y, so local row 0 ends up at the bottom of the image. primaryIds and
     * secondaryIds hold id + 1, with 0 meaning none. With no overlay it fills the underlay colour;
     * an overlay with shape 0 fills the overlay colour; otherwise drawShape receives both colours
     * with the tile's shape and rotation.
     */
    void renderTile(int x, int y, TileGrid m, ShapeMaskTable cache, TileColorSource tintTableLocal, int code){
        try{
            // Subtracting 1 turns a stored 0 into -1, the none value tested below.
            int underlayId = m.primaryIds[0][x][y] - 1;
            int overlayId = m.secondaryIds[0][x][y] - 1;

            // A tile with neither layer is filled with the background here, then still reaches the
            // no-overlay fill below, which gives the same background colour because primaryIds is
            // 0.
            if (underlayId == -1) {
                if (code != 327141635) {
                    throw new IllegalStateException();
                }
                if (-1 == overlayId) {
                    if (code != 327141635) {
                        throw new IllegalStateException();
                    }
                    // With a per-tile size of 4, tile (2, 0) fills the 4 by 4 square whose
                    // top-left pixel is (8, 252).
                    ClipBounds.fillRect(1039974107 * tileSize * x, (63 - y) * (1039974107 * tileSize), 1039974107 * tileSize, tileSize * 1039974107, backgroundColor * -1669388793);
                }
            }
            int overlayColor = 16711935;

            if (overlayId != -1) {
                if (code != 327141635) {
                    throw new IllegalStateException();
                }
                // The overlay colour comes from ItemActionHandler.getItemColor for overlayId, with
                // the background colour passed along.
                overlayColor = ItemActionHandler.getItemColor(overlayId, -1669388793 * backgroundColor, (byte) 8);
            }

            if (overlayId > -1) {
                if (code != 327141635) {
                    throw new IllegalStateException();
                }
                // Shape 0 covers the whole tile with the overlay, so no underlay colour is needed
                // and the method returns.
                if (0 == m.shapes[0][x][y]) {
                    ClipBounds.fillRect(x * (1039974107 * tileSize), (63 - y) * (1039974107 * tileSize), tileSize * 1039974107, 1039974107 * tileSize, overlayColor);
                    return;
                }
            }

            // Reached only when there is no overlay or the overlay has a non-zero shape;
            // resolveTileColor supplies the background for an empty underlay.
            int rgbSrc = resolveTileColor(x, y, m, tintTableLocal, 1370959071);
            if (-1 == overlayId) {
                if (code != 327141635) {
                    throw new IllegalStateException();
                }
                ClipBounds.fillRect(x * (1039974107 * tileSize), tileSize * 1039974107 * (63 - y), tileSize * 1039974107, 1039974107 * tileSize, rgbSrc);
                return;
            }
            // A shaped overlay passes the underlay colour, the overlay colour, the tile size and
            // the tile's shape and rotation to ShapeMaskTable.drawShape.
            cache.drawShape(x * (1039974107 * tileSize), (63 - y) * (tileSize * 1039974107), rgbSrc, overlayColor, 1039974107 * tileSize, tileSize * 1039974107, m.shapes[0][x][y], m.rotations[0][x][y],(byte) -14);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e, "lb.av(" + ')');
        }
    }

    /**
     * Draws overlays of planes 1 and above for one tile, on top of the plane-0 ground from
     * renderTile; underlays of upper planes are never painted. Shape 0 fills the tile with the
     * overlay colour, other shapes go to drawShape with 0 as the underlay colour. b must be below
     * 100, or an overlay throws.
     */
    void renderTileOverlays(int x, int y, TileGrid r, ShapeMaskTable cache, byte b) {
        try {
            for (int plane = 1; plane < r.gridSize * -595421445; ++plane) {
                int overlayId = r.secondaryIds[plane][x][y] - 1;
                if (overlayId > -1) {
                    if(b >= 100) throw new IllegalStateException();
                    int lineColor = ItemActionHandler.getItemColor(overlayId, backgroundColor * -1669388793, (byte) 8);
                    if (r.shapes[plane][x][y] == 0) {
                        if(b >= 100) throw new IllegalStateException();
                        ClipBounds.fillRect(tileSize * 1039974107 * x, tileSize * 1039974107 * (63 - y), 1039974107 * tileSize, tileSize * 1039974107, lineColor);
                    } else {
                        cache.drawShape(x * (tileSize * 1039974107), (63 - y) * (1039974107 * tileSize), 0, lineColor, tileSize * 1039974107, 1039974107 * tileSize, r.shapes[plane][x][y], r.rotations[plane][x][y],(byte) -35);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,"lb.ah(" + ')');
        }
    }

    /**
     * Returns the background colour for a tile whose stored underlay is 0, otherwise the colour
     * TileColorSource gives for (x, y). code must be above -1006641339 for the no-underlay case
     * not to throw.
     */
    int resolveTileColor(int x, int y, TileGrid r, TileColorSource t, int code){
        try{
            if(0 == r.primaryIds[0][x][y]) {
                if(code <= -1006641339) throw new IllegalStateException();
                return backgroundColor * -1669388793;
            }else{
                return t.getColor(x, y, -415338614);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ab("+ ')');
        }
    }

    /**
     * Draws map scene sprites for one tile, plane by plane. A location is considered only when
     * PlayerAppearance.isMainNpc accepts its type or the type is FLOOR_DECORATION, and drawn only
     * when its definition's mapSceneId is not -1, that index selecting the sprite. code must be
     * above -821231508, or the method returns at the first plane.
     */
    void renderTileObjects(int x, int y, TileGrid r, IndexedSprite[] sprites, int code) {
        try {
            for (int plane = 0; plane < r.gridSize * -595421445; ++plane) {
                if(code <= -821231508) return;
                TileCoord[] objs = r.locations[plane][x][y];
                if (null != objs) {
                    if(code <= -821231508) throw new IllegalStateException();
                    // An empty location array is skipped like a null one.
                    if (0 == objs.length) {
                        if(code <= -821231508) return;
                    } else {
                        TileCoord[] entries = objs;
                      for(int j = 0; j < entries.length;++j) {
                          if(code <= -821231508) throw new IllegalStateException();
                          TileCoord element = entries[j];
                          // The type is the location's y field times 1034669467; types failing
                          // both tests are skipped with continue.
                          if (!PlayerAppearance.isMainNpc(1034669467 * element.y, -1970936975)) {
                              if(code <= -821231508) throw new IllegalStateException();
                              boolean floorDecoration;
                              if (element.y * 1034669467 == LocationType.FLOOR_DECORATION.id * -93451035) {
                                  if(code <= -821231508) throw new IllegalStateException();
                                  floorDecoration = true;
                              } else {
                                  floorDecoration = false;
                              }
                              if (!floorDecoration) {
                                  if(code <= -821231508) throw new IllegalStateException();
                                  continue;
                              }
                          }

                          // The definition is loaded only for accepted locations, so other types
                          // cost no lookup.
                          FileStore definition = ShapeType.loadSequence(550393211 * element.x,(byte)1);
                          if (-1 != 1949227939 * definition.mapSceneId) {
                              if(code <= -821231508) throw new IllegalStateException();
                              int height;
                              // Rotation 1 or 3, from the z field, uses sizeX as the footprint
                              // height and any other rotation uses sizeY, so a quarter turn swaps
                              // the object's extent.
                              if (1 != element.z * 840684461) {
                                  if(code <= -821231508) throw new IllegalStateException();
                                  if(3 != element.z * 840684461) {
                                      height = -1163164861 * definition.sizeY;
                                  }else{
                                      height = definition.sizeX * 193539187;
                                  }
                              } else {
                                  height = definition.sizeX * 193539187;
                              }

                              // The sprite is scaled to tileSize * 2079948214, exactly twice
                              // tileSize * 1039974107, so it spans two tiles each way. Its top
                              // sits at row 64 - height - y: with height 1 that is the tile's own
                              // top row 63 - y, and each extra tile of height raises it by one
                              // tile.
                              sprites[definition.mapSceneId * 1949227939].drawScaled(1039974107 * tileSize * x, 1039974107 * tileSize * (64 - height - y), 2079948214 * tileSize, tileSize * 2079948214);
                          }
                      }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e,"lb.ax(" + ')');
        }
    }

    /**
     * Draws wall markings for one tile on every plane. Types from WALL_STRAIGHT through
     * WALL_SQUARE_CORNER, plus WALL_DIAGONAL, count as walls; all other types are ignored. t must
     * be negative: a non-negative t returns at the first location or throws on the wall paths, and
     * every caller here passes a negative byte.
     */
    void drawTileEdges(int x, int y, TileGrid r, byte t) {
        try {
            for (int plane = 0; plane < r.gridSize * -595421445; ++plane) {
                TileCoord[] objs = r.locations[plane][x][y];
                if (objs != null) {
                    if (objs.length == 0){
                        if(t >= 0) throw new IllegalStateException();

                    }else {
                        TileCoord[] scob = objs;
                        for (int j = 0; j < scob.length; ++j) {
                            if(t >= 0) return;
                            TileCoord co = scob[j];
                            boolean isWall;
                            int type = 1034669467 * co.y;
                            // A type inside the id range from WALL_STRAIGHT to WALL_SQUARE_CORNER
                            // is a wall; below the range, or above it, only WALL_DIAGONAL is.
                            if (type >= -93451035 * LocationType.WALL_STRAIGHT.id){
                                if(t >= 0) throw new IllegalStateException();
                                 if(type <= LocationType.WALL_SQUARE_CORNER.id * -93451035) {isWall = true;} else{ if(LocationType.WALL_DIAGONAL.id * -93451035 == type){
                                     if(t >= 0) throw new IllegalStateException();
                                     isWall = true;
                                 } else{
                                     isWall = false;
                                 }
                                }
                            } else if (LocationType.WALL_DIAGONAL.id * -93451035 == type) {
                                if(t >= 0) throw new IllegalStateException();
                                isWall = true;
                            } else {
                                isWall = false;
                            }

                            if (isWall) {
                                FileStore om = ShapeType.loadSequence(550393211 * co.x,(byte)1);
                                int rgbColor;
                                // Walls whose definition has a non-zero interactType use
                                // INTERACTIVE_WALL_COLOR, all others WALL_COLOR.
                                rgbColor = 0 != 1351164419 * om.interactType ? INTERACTIVE_WALL_COLOR : WALL_COLOR;
                                if (LocationType.WALL_STRAIGHT.id * -93451035 == co.y * 1034669467) {
                                    if(t >= 0) throw new IllegalStateException();
                                    // A straight wall draws one full edge chosen by rotation % 4
                                    // through drawTileEdgeStatic.
                                    drawTileEdgeStatic(this,x,y,co.z * 840684461, rgbColor, 916214448);
                                }

                                // A corner wall draws two adjacent edges: the rotation's own edge,
                                // always in WALL_COLOR, then the next edge clockwise in the wall's
                                // colour. Rotation 3 gives sides 3 and 4 % 4 = 0, the bottom and
                                // left edges.
                                if (LocationType.WALL_CORNER.id * -93451035 == 1034669467 * co.y) {
                                    if(t >= 0) throw new IllegalStateException();
                                    drawTileEdgeStatic(this,x,y,co.z * 840684461, WALL_COLOR, 1856228870);
                                    drawTileEdgeStatic(this,x,y,840684461 * co.z + 1, rgbColor, 480234772);
                                }

                                // A square corner is a single pixel at one corner of the tile:
                                // rotation 0 the top-left, 1 the top-right, 2 the bottom-right and
                                // 3 the bottom-left.
                                if (1034669467 * co.y == -93451035 * LocationType.WALL_SQUARE_CORNER.id) {
                                    if(t >= 0) throw new IllegalStateException();
                                    if (co.z * 840684461 == 0) {
                                        if(t >= 0) throw new IllegalStateException();
                                        ClipBounds.drawHorizontalLine(tileSize * 1039974107 * x, 1039974107 * tileSize * (63 - y), 1, rgbColor);
                                    }

                                    if(1 == co.z * 840684461){
                                        ClipBounds.drawHorizontalLine(1039974107 * tileSize + x * (1039974107 * tileSize) - 1, (63 - y) * (1039974107 * tileSize), 1, rgbColor);
                                    }

                                    if(840684461 * co.z == 2) {
                                        if(t >= 0) throw new IllegalStateException();
                                        ClipBounds.drawHorizontalLine(x * (1039974107 * tileSize) + 1039974107 *tileSize - 1, tileSize * 1039974107 + 1039974107 * tileSize * (63 - y) - 1, 1, rgbColor);
                                    }

                                    if(3 == co.z * 840684461 ){
                                        if(t >= 0) throw new IllegalStateException();

                                        ClipBounds.drawHorizontalLine(1039974107 * tileSize * x, tileSize * 1039974107 * (63 - y) + 1039974107 * tileSize - 1, 1, rgbColor);
                                    }
                                }

                                // A diagonal is drawn one pixel per step across the tile: even
                                // rotations run from the bottom-left corner up to the top-right,
                                // odd ones from the top-left down to the bottom-right. With a
                                // per-tile size of 4 and tile (0, 63), an even rotation colours
                                // (0, 3), (1, 2), (2, 1) and (3, 0).
                                if (-93451035 * LocationType.WALL_DIAGONAL.id == 1034669467 * co.y) {
                                    if(t >= 0) throw new IllegalStateException();
                                    if (0 == co.z * 840684461 % 2) {
                                        if(t >= 0) throw new IllegalStateException();
                                        for (int k = 0; k < tileSize * 1039974107; ++k) {
                                            if(t >= 0) throw new IllegalStateException();
                                            ClipBounds.drawHorizontalLine(k + tileSize * 1039974107 * x, tileSize * 1039974107 * (64 - y) - 1 - k, 1, rgbColor);
                                        }
                                    } else {
                                        for (int k = 0; k < 1039974107 * tileSize; ++k) {
                                            if(t >= 0) throw new IllegalStateException();
                                            ClipBounds.drawHorizontalLine(x * (tileSize * 1039974107) + k, k + tileSize * 1039974107 * (63 - y), 1, rgbColor);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.ak(" + ')');
        }
    }

    /**
     * Positions and draws mapIcons for a square drawn size pixels wide at (x, y). The local tile
     * comes from each icon's map key, the origin is stored on the icon for later highlight and
     * hit-test passes, and the icon and label are drawn unless its element's index is in filter.
     * code must be -228071469.
     */
    void layoutMapIcons(int x, int y, HashSet filter, int size, int code) {
        try {
            float scale = (float) size / 64.0F;
            // offset is half a tile, subtracted from both coordinates of every origin.
            float offset = scale / 2.0F;
            Iterator it = mapIcons.entrySet().iterator();

            while (it.hasNext()) {
                if(code != -228071469) throw new IllegalStateException();
                Map.Entry entry = (Map.Entry) it.next();
                TileCoord2 coord = (TileCoord2) entry.getKey();
                // With size 256 (scale 4, offset 2) and key tile (10, 5) at x = y = 0 the origin
                // is (40 - 2, 256 - 20 - 2) = (38, 234); rows are measured up from the bottom edge
                // y + size.
                int originX = (int) ((float) x + (float) (coord.tileX *1526442279) * scale - offset);
                int originY = (int) ((float) (y + size) - (float) (coord.tileY * 1470369101) * scale - offset);
                MapArea b = (MapArea) entry.getValue();
                if (null != b) {
                    if(code != -228071469) throw new IllegalStateException();
                    if (b.isValid(1425182933)) {
                        if(code != -228071469) throw new IllegalStateException();
                        b.originX = -288364933 * originX;
                        b.originY = 1475537613 * originY;
                        // The element is found by the icon's type id and matched against filter
                        // through getIndexStatic; icons in filter keep their new origin but are
                        // not drawn here.
                        if (!filter.contains(MapElement.getIndexStatic(MapElement.getById(b.getTypeId(-1313098329)), 425079402))) {
                            if(code != -228071469) return;
                            drawBoundsIcon(b, originX, originY, scale, -1411772612);
                        }
                    }
                }
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.aj("+')');
        }
    }

    /**
     * Highlights each valid permanent icon whose element index is in filter at its stored origin;
     * x and y go on to drawBlinkingIcon as time and period. An icon with no element is skipped.
     * code must be below -290410379, otherwise the loop throws or returns early; every caller in
     * this class passes such a value.
     */
    void drawPermanentIcons(HashSet filter, int x, int y, int code) {
        try {
            Iterator it = this.permanentIcons.iterator();
            while (it.hasNext()) {
                if(code >= -290410379) throw new IllegalStateException();
                MapArea b = (MapArea) it.next();
                if (!b.isValid(1741104029)) {
                    if(code >= -290410379) return;

                    continue;
                }

                MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
                if (entry != null) {
                    if(code >= -290410379) return;

                    if (filter.contains(MapElement.getIndexStatic(entry, 425079402))) {
                        if(code >= -290410379) throw new IllegalStateException();

                        drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 811090299);
                    }
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.az(" + ')');
        }
    }

    /**
     * Second-pass work for one tile: wall markings first, then scene sprites, so sprites cover
     * walls drawn on the same tile.
     */
    void renderTileLayer(int x, int y, TileGrid r, ShapeMaskTable cache, IndexedSprite[] sprites) {
        drawTileEdges(x, y, r,(byte)-69);
        renderTileObjects(x, y, r, sprites,529143143);
    }

    /**
     * Draws an icon's anchored sprite and then its label at the same point, so the text lies on
     * top of the sprite.
     */
    void drawBoundsIcon(MapArea b, int x, int y, float scale, int code) {
        try {
            MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
            drawIconAtOffset(entry, x, y,(byte)-114);
            drawLabel(b, entry, x, y, scale,-693842376);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.bs(" + ')');
        }
    }

    /**
     * Positions and draws both icon lists of m for a square drawn size pixels wide at (startX,
     * startY). A null filter becomes an empty set, so every valid icon is drawn. mapIcons are laid
     * out before permanentIcons, so a permanent icon overlapping a map icon is drawn over it.
     */
    public static void layoutIconsStatic(MapSquare m, int startX, int startY, int size, HashSet noNpcMode) {
        if (m == null) {
            m.layoutIconsSet(startX,startX,startX,noNpcMode);
        }
        if (null == noNpcMode) {
            noNpcMode = new HashSet();
        }

        m.layoutMapIcons(startX, startY, noNpcMode, size, -228071469);
        layoutPermanentIconsStatic(m, startX, startY, noNpcMode, size,480783361);
    }

    /**
     * Draws the entry's icon anchored at (x, y) by elementType and iconType; nothing is drawn when
     * resolveIcon gives null. tag must be below 8 whenever an icon exists.
     */
    void drawIconAtOffset(MapElement entry, int x, int y, byte tag) {
       try {
           Bitmap chatRecord = entry.resolveIcon(false, -2030326822);
           if (null != chatRecord) {
               if(tag >= 8) throw new IllegalStateException();
               chatRecord.drawTransparent(horizontalOffset(chatRecord, entry.elementType, 1282169512) + x, alignedYOffsetB(chatRecord, entry.iconType, -1045248138) + y);
           }
       }catch(RuntimeException e){
           throw ErrorWrapper.wrap(e,"lb.bu("+')');
       }
    }

    /**
     * Same centred icon and half-period circles as drawBlinkingIcon, for an entry drawn on square
     * m.
     */
    public static void drawRingIconStatic(MapSquare m, MapElement entry, int x, int y, int currentTime, int mapIconSize) {
        if (m == null) {
            m.getLabelById(x);
        }
        Bitmap mm = entry.resolveIcon(false, -2030326822);
        if (null != mm) {
            mm.drawTransparent(x - mm.width / 2, y - mm.height / 2);
            if (currentTime % mapIconSize < mapIconSize / 2) {
                ClipBounds.fillCircleAlpha(x, y, 15, 16776960, 128);
                ClipBounds.fillCircleAlpha(x, y, 7, 16777215, 256);
            }
        }
    }

    /**
     * Draws an icon's text label centred horizontally on x. Nothing is drawn when the icon has no
     * label or when the label's font key rejects the current scale through isAboveThreshold.
     * buildLabel only makes labels whose key already had a font in fontMap, so the lookup below
     * finds a font unless fontMap lost that key afterwards.
     */
    void drawLabel(MapArea b, MapElement entry, int x, int y, float scale, int code) {
        try {
            Model3 label = b.getDefinition(-1966865639);
            if (label == null) {
                if(code == 836544163) throw new IllegalStateException();
                return;
            }

            if (!label.fontKey.isAboveThreshold(scale,2025845268) ) {
                if(code == 836544163) return;
                return;
            }

            Font2 font = (Font2)this.fontMap.get(label.fontKey);
            // The text box is label.width wide and starts half a width left of x; the colour is
            // the entry's value with alpha forced to 0xFF, and font.ascent / 2 is the last
            // argument.
            font.drawWrapped(label.text, x - 1305762797 * label.width / 2, y, 1305762797 * label.width, 1015778207 * label.height, 0xff000000 | entry.scale * 2032885629, 0, 1, 0, font.ascent / 2);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.bi(" + ')');
        }
    }

    /**
     * Renders this square once into an image and stores it with putCachedSprite; later frames
     * only draw the stored image. It returns without rendering in three cases: an image for this
     * size is already cached, area data is still loading, or the colour group is not ready.
     * Callers therefore repeat the call until the image exists.
     */
    void renderRegion(int size, ShapeMaskTable cache, IndexedSprite[] sprites, Archive mapArchive, Archive type, double zoom) {
        try {
            // tileSize is updated even when the method returns early, so drawMapSprite looks for
            // the image of this size from now on.
            this.tileSize = 1512508755 * size;
            if (null != this.rootArea || !this.subAreas.isEmpty()) {
                int group = 0;
                Bitmap existing = getCachedSprite(1647872553 * this.regionX, this.regionY * -1837804119, size);
                // A hit in spriteCache means this square was already rendered at this size and
                // nothing more is done.
                if (null != existing) {
                    return;
                }

                // Camera.setBrightness is only called when Rasterizer2.brightness differs from
                // zoom, so repeated calls at one setting skip it.
                if (Rasterizer2.brightness != zoom) {
                    Camera.setBrightness(zoom);
                }

                // loadRegion clears mapIcons on every call and refills it once loaded, even when
                // the image cannot be rendered yet. & is used so that isGroupReady below is
                // evaluated whether or not loading finished.
                boolean loaded = true & loadRegion(mapArchive,(byte)51);
                if (this.rootArea != null) {
                    // The colour group is the archiveId of rootArea or of the first sub area;
                    // subAreas is non-empty here because of the outer test.
                    group = this.rootArea.archiveId * -1103265139;
                } else {
                    group = ((TileGrid)this.subAreas.getFirst()).archiveId * -1103265139;
                }

                if (!(loaded & type.isGroupReady(group,(byte)127))) {
                    return;
                }

                // The group's flat file is parsed by ModelEntry.parseBuffer into the
                // TileColorSource that supplies underlay colours to resolveTileColor.
                TileColorSource tintTable = ModelEntry.parseBuffer(type.getFlatFile(group, 1557908280),(byte)11);
                Bitmap image = new Bitmap(this.tileSize * 2133833408, this.tileSize * 2133833408);
                // setAsTarget makes image the drawing target for the render calls that follow,
                // which take no target argument.
                image.setAsTarget();
                if (null != this.rootArea) {
                    renderRootAreaChecked(cache, sprites, tintTable, 1324955520);
                } else {
                    renderSubAreasChecked(cache, sprites, tintTable, (byte) 92);
                }

                // The image is cached before resetSubAreas is called, because the render above
                // still reads the grids.
                putCachedSprite(image, this.regionX * 1647872553, -1837804119 * this.regionY, 1039974107 * this.tileSize);
                this.resetSubAreas(369220646);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.an(" + ')');
        }
    }

    /**
     * Same vertical anchor rule as alignedYOffset, used by the icon-drawing methods; exceptions
     * are wrapped with the tag lb.bb().
     */
    int alignedYOffsetB(Bitmap sprite, CacheIndexFile obj, int code){
        try {
            switch (obj.alignment * 1187839087) {
                case 1:
                    return 0;
                case 2:
                    return -sprite.height / 2;
                default:
                    return -sprite.height;
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "lb.bb("+')');
        }
    }

    /**
     * Looks up the MapElement for the id and builds its label; buildLabel describes when the
     * result is null.
     */
    Model3 getLabelForId(int overlayId,int code) {
        try{
            return this.buildLabel(MapElement.getById(overlayId),(byte) 0);
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "lb.bo("+')');
        }
    }

    /**
     * Measures an entry's name for a label: splits it into lines with the font for the entry's
     * alignment key and returns a Model3 of the name, the widest line's width, half the text block
     * height and the key. Returns null when the name is null, fontMap is null or lacks
     * MenuAlignment.NONE, the key is unknown or the key has no font. tag must be 0; a null entry
     * throws and is wrapped.
     */
    Model3 buildLabel(MapElement entry, byte tag) {
        try{
            if (null != entry.name ) {
                if(tag != 0) throw new IllegalStateException();

                if(null != this.fontMap) {
                    if(tag != 0) throw new IllegalStateException();
                    // The MenuAlignment.NONE entry acts as a gate: without it no label is built,
                    // whatever fonts the map holds for other keys.
                    if( this.fontMap.get(MenuAlignment.NONE) != null) {
                        // The key comes from the entry's iconIndex; findById giving null ends the
                        // method with no label.
                        MenuAlignment key = MenuAlignment.findById(-367454329 * entry.iconIndex,(byte)-57);
                        if (null == key) {
                            if(tag != 0) throw new IllegalStateException();
                            return null;
                        }

                        Font2 font = (Font2)this.fontMap.get(key);
                        if (null == font) {
                            if(tag != 0) throw new IllegalStateException();
                            return null;
                        }

                        String[] lines = new String[font.countLines(entry.name,1000000)];
                        font.splitLines(entry.name, null, lines);
                        // Half the block height from ascent: two lines with ascent 12 give 12, one
                        // line gives 6.
                        int yOffset = font.ascent * lines.length / 2;
                        int maxWidth = 0;
                        String[] allLines = lines;

                        for(int i = 0; i < allLines.length;++i) {
                            String line = allLines[i];
                            int lineWidth = ArchiveCache.measureWidth(font, line);
                            if (lineWidth > maxWidth) {
                                if(tag != 0) throw new IllegalStateException();
                                maxWidth = lineWidth;
                            }
                        }

                        return new Model3(entry.name, maxWidth, yOffset, key);
                    }
                }
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e, "lb.bl("+')');
        }

        return null;
    }

    static final int ENABLED = 1;

    /**
     * Builds one icon for definition it, found on local tile (x, y) at plane in grid m, and stores
     * it under key (0, x, y). coord offsets the tile by this square's position; bounds offsets it
     * by the source grid's origin and, for a sub area, by a further 8 tiles per unit of
     * getRotation and getBaseX2. Objects with transforms become a WorldLocation holding this
     * square, others a labelled MapIcon; invisible ones are dropped.
     */
    void addObjectIcon(FileStore it, int plane, int x, int y, TileGrid m) {

        TileCoord2 coord = new TileCoord2(plane, regionX * -1453617605 + x, y + -1655346624 * regionY);
        TileCoord2 bounds = null;
        if (this.rootArea != null) {
            bounds = new TileCoord2(779834073 * this.rootArea.startPlane + plane, this.rootArea.originX * -447406656 + x, this.rootArea.originY * 1534849141 + y);
        } else {
            MapRegion subArea = (MapRegion)m;
            bounds = new TileCoord2(plane + subArea.startPlane * 779834073,
                    subArea.originX * -447406656 + x + subArea.getRotation((byte) 94) * 8,
                    y + subArea.originY * 2037945954
                            + subArea.getBaseX2(874081595) * 8);
        }

        MapArea icon;
        if (null != it.transforms) {
            icon = new WorldLocation(bounds, coord, 1391704929 * it.id, this);
        } else {
            MapElement entry = MapElement.getById(-1883934173 * it.mapElementId);
            icon = new MapIcon(bounds, coord, 97440498 * entry.index, this.buildLabel(entry,(byte) 0));
        }

        // Only icons whose element for the icon's type id is visible reach mapIcons.
        if(MapElement.getById(icon.getTypeId(-1313098329)).visible) {
            mapIcons.put(new TileCoord2(0,x,y), icon);
        }
    }

    /**
     * Same steps as renderRegion applied to square m; the cache hit, load and readiness checks can
     * each end it early, so callers repeat the call until the image is cached.
     */
    public static void renderRegionStatic(MapSquare m, int size, ShapeMaskTable cache, IndexedSprite[] sprites, Archive mapArchive, Archive type, double zoom) {
        if (m == null) {
            m.clearRootOrSubAreas();
        }
        int group = 0;
        m.tileSize = size * 1512508755;
        if (null != m.rootArea || !m.subAreas.isEmpty()) {
            Bitmap existing = getCachedSprite(1647872553 * m.regionX, m.regionY * -1837804119, size);
            if (null != existing) {
                return;
            }

            if (Rasterizer2.brightness != zoom) {
                Camera.setBrightness(zoom);
            }

           boolean loaded = true & m.loadRegion(mapArchive,(byte)84);
            if (m.rootArea != null) {
               group = m.rootArea.archiveId * -1103265139;
            } else {
               group = ((TileGrid)m.subAreas.getFirst()).archiveId * -1103265139;
            }

            if (!(loaded & type.isGroupReady(group,(byte)111))) {
                return;
            }

            TileColorSource colors = ModelEntry.parseBuffer(type.getFlatFile(group, 1557908280),(byte)42);
            Bitmap image = new Bitmap(m.tileSize * 2133833408, m.tileSize * 2133833408);
            image.setAsTarget();
            if (null != m.rootArea) {
                m.renderRootAreaChecked(cache, sprites, colors,-231540864);
            } else {
                m.renderSubAreasChecked(cache, sprites, colors,(byte) 92);
            }

            putCachedSprite(image, m.regionX * 1647872553, -1837804119 * m.regionY, 1039974107 * m.tileSize);
            m.resetSubAreas(369220646);
        }

    }

    /**
     * Returns a new list of permanentIcons followed by mapIcons values; the list is separate from
     * both fields, but it holds the same icon objects.
     */
    List collectIcons(int code) {
        try{
            List icons = new LinkedList();
            icons.addAll(this.permanentIcons);
            Collection values = this.mapIcons.values();
            icons.addAll(values);
            return icons;
        }catch (RuntimeException e){
           throw ErrorWrapper.wrap(e,"lb.bg("+')');
        }
    }

    /**
     * Turns an object found by placeIconsInRect or the rect-scan methods into an icon, as
     * addObjectIcon does, with exceptions wrapped under lb.al(). tag must not be 0.
     */
    void addObjectIconTagged(FileStore it, int plane, int x, int y, TileGrid m, byte tag) {
        try{
            // coord places the tile relative to this square's column and row; bounds below places
            // it relative to the source grid's origin.
            TileCoord2 coord = new TileCoord2(plane, -1910339008 * this.regionX + x, y + -1655346624 * this.regionY);
            TileCoord2 bounds = null;

            if (this.rootArea != null) {
                if(tag == 0) throw new IllegalStateException();
                bounds = new TileCoord2(779834073 * this.rootArea.startPlane + plane, this.rootArea.originX * -447406656 + x, this.rootArea.originY * -298022720 + y);
            } else {
                MapRegion subArea = (MapRegion)m;
                // For a sub area the origin is shifted by 8 tiles per unit of getRotation on the X
                // side and of getBaseX2 on the Y side.
                bounds = new TileCoord2(plane + subArea.startPlane * 779834073,
                        subArea.originX * -447406656 + x + subArea.getRotation((byte) 62) * 8,
                        y + subArea.originY * -298022720
                                + subArea.getBaseX2(-1842342027) * 8);
            }

            MapArea icon;
            // Objects with transforms keep their definition id in a WorldLocation; the others take
            // their element from mapElementId and get a label from buildLabel.
            if (null != it.transforms) {
                icon = new WorldLocation(bounds, coord, 1391704929 * it.id, this);
            } else {
                MapElement entry = MapElement.getById(-1883934173 * it.mapElementId);
                icon = new MapIcon(bounds, coord, 50924905 * entry.index, this.buildLabel(entry,(byte)0));
            }

            // The visibility test uses the element for the new icon's type id, so a hidden element
            // drops the icon and leaves any earlier icon on the tile in place.
            if(MapElement.getById(icon.getTypeId(-1313098329)).visible) {
                if(tag == 0) throw new IllegalStateException();
                mapIcons.put(new TileCoord2(0, x, y), icon);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.al("+')');
        }
    }

    /**
     * Same packing as packKey.
     */
    static long packKeyB(int x, int sprite, int sizeY){
        return sizeY << 16 | x << 8 | sprite;
    }

    /**
     * Same packing as packKey.
     */
    static long packKeyC(int x, int sprite, int sizeY){
        return sizeY << 16 | x << 8 | sprite;
    }

    /**
     * Same packing as packKey.
     */
    static long packKeyD(int x, int sprite, int sizeY){
        return sizeY << 16 | x << 8 | sprite;
    }


   /**
    * Shared by every MapSquare; SPRITE_CACHE_CAPACITY is the first constructor argument and 256
    * the second. Entries are found by CacheKeyFactory.makeKey over square column, square row and
    * size.
    */
   public static IntHashMap spriteCache = new IntHashMap(SPRITE_CACHE_CAPACITY,256);

   /**
    * Returns the cached image for that square column, row and size, or null when the cache holds
    * none.
    */
   static Bitmap getCachedSprite(int x, int y, int sprite){
       return (Bitmap) spriteCache.get(CacheKeyFactory.makeKey(x,y,sprite,(byte)61));
   }

    static Bitmap getCachedSpriteB(int x, int y, int sprite){
        return (Bitmap) spriteCache.get(CacheKeyFactory.makeKey(x,y,sprite,(byte)54));
    }

    /**
     * Stores the image with weight 4 * pixels.length, four per pixel: a 256 by 256 image weighs
     * 262144.
     */
    static void putCachedSprite(Bitmap sprite,int x,int y,int spritePacked){
        spriteCache.put(sprite, CacheKeyFactory.makeKey(x,y,spritePacked,(byte)69), 4 * sprite.pixels.length);
    }

    void drawMapSpriteAlt(int x, int y, int size) {
        Bitmap tile = getCachedSprite(1260333130 * regionX, -163388949 * regionY, this.tileSize * -164977394);
        if (null == tile)
            return;
        if (size == tileSize * -874764071) {
            tile.draw(x, y);
        } else {
            tile.drawScaled(x, y, size, size);
        }
    }

    /**
     * Same drawing as drawMapSprite: unscaled when size equals the image side, otherwise stretched
     * to size by size.
     */
    void drawMapSpriteB(int x, int y, int size) {
        Bitmap tile = getCachedSprite(1647872553 * regionX, -1837804119 * regionY, this.tileSize * 1039974107);
        if (null == tile)
            return;
        if (size == tileSize * 2133833408) {
            tile.draw(x, y);
        } else {
            tile.drawScaled(x, y, size, size);
        }
    }

    /**
     * Clears mapIcons, appends every region whose getPlanes equals this square's column and whose
     * getSize equals its row, then adds permanent icons from blacklist. subAreas is not cleared
     * first, so calling twice with the same regions lists each match twice.
     */
    void assignSubAreas(HashSet regions, List blacklist) {
        mapIcons.clear();

        for (Iterator it = regions.iterator(); it.hasNext(); ) {
            MapRegion area = (MapRegion) it.next();
            // A region needs both tests to match; matching only the column or only the row is
            // skipped.
            if (area.getPlanes((byte)32) == regionX * 1647872553 && area.getSize(-1620016669) == regionY * -1837804119) {
                subAreas.add(area);
            }
        }
        addIconsFromList(blacklist, 1497564254);
    }

    /**
     * Same work as renderTileLayer, with any RuntimeException wrapped under lb.ag().
     */
    void renderTileAll(int x, int y, TileGrid regionLocal, ShapeMaskTable cache, IndexedSprite[] sp,byte t) {
        try {
            drawTileEdges(x, y, regionLocal,(byte)-23);
            renderTileObjects(x, y, regionLocal, sp,258714918);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ag("+ ')');
        }
    }

    /**
     * Same steps as assignSubAreas.
     */
    void assignSubAreasB(HashSet regions, List blacklist) {
        mapIcons.clear();

        for (Iterator it = regions.iterator(); it.hasNext(); ) {
            MapRegion area = (MapRegion) it.next();
            if (area.getPlanes((byte)32) == regionX * 1647872553 && area.getSize(-1620016669) == regionY * -1837804119) {
                subAreas.add(area);
            }
        }
        addIconsFromList(blacklist, 1497564254);
    }

    /**
     * Same rule as resolveTileColor without the code check.
     */
    int resolveTileColorB(int x, int y, TileGrid regionLocal, TileColorSource tintTableLocal) {
        if(0 == regionLocal.primaryIds[0][x][y]) {
           return backgroundColor * -1669388793;
        }else{
           return tintTableLocal.getColor(x, y, -182768881);
        }
    }


    /**
     * Same scan as placeIconsInRect without tag checks or exception wrapping: at most one icon per
     * tile, from the first qualifying object on the lowest plane that has one.
     */
    void fillObjectsInRect(int startX, int startY, int width, int height, TileGrid region) {
        for (int x = startX; x < width + startX; ++x) {
            for (int y = startY; y < startY + height; ++y) {
                planes:
                for (int plane = 0; plane < -595421445 * region.gridSize; ++plane) {
                    TileCoord[] objs = region.locations[plane][x][y];
                    if (null != objs && objs.length != 0) {
                        TileCoord[] scob = objs;
                        for (int j = 0; j < scob.length; ++j) {
                            FileStore om = ShapeType.loadSequence(550393211 * scob[j].x, (byte) 1);
                            boolean hasIcon = false;
                            if (om.transforms != null) {
                                int[] icb = om.transforms;
                                for (int i = 0; i < icb.length; ++i) {
                                    if (ShapeType.loadSequence(icb[i], (byte) 1).mapElementId * -1883934173 != -1) {
                                        hasIcon = true;
                                        break;
                                    }
                                }
                            } else if (-1 != -1883934173 * om.mapElementId) {
                                hasIcon = true;
                            }

                            if (hasIcon) {
                                addObjectIconTagged(om, plane, x, y, region, (byte) -11);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws b's anchored icon and then its label at (x, y) on square m, as drawBoundsIcon does.
     */
    public static void drawBoundsIconStatic(MapSquare m, MapArea b, int x, int y, float scale) {
        if (m == null) {
            m.getLabelForId(x, x);
        }
        MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
        m.drawIconAtOffset(entry, x, y,(byte)-1);
        m.drawLabel(b, entry, x, y, scale, 911719661);
    }

    /**
     * Same scan as fillObjectsInRect.
     */
    void addObjectsInRect(int startX, int startY, int width, int height, TileGrid region) {
        for (int x = startX; x < width + startX; ++x) {
            for (int y = startY; y < startY + height; ++y) {
                planes:
                for (int plane = 0; plane < -595421445 * region.gridSize; ++plane) {
                    TileCoord[] objs = region.locations[plane][x][y];
                    if (null != objs && objs.length != 0) {
                        TileCoord[] scob = objs;
                        for (int j = 0; j < scob.length; ++j) {
                            FileStore om = ShapeType.loadSequence(550393211 * scob[j].x, (byte) 1);
                            boolean hasIcon = false;
                            if (om.transforms != null) {
                                int[] icb = om.transforms;
                                for (int i = 0; i < icb.length; ++i) {
                                    if (ShapeType.loadSequence(icb[i], (byte) 1).mapElementId * -1883934173 != -1) {
                                        hasIcon = true;
                                        break;
                                    }
                                }
                            } else if (-1 != -1883934173 * om.mapElementId) {
                                hasIcon = true;
                            }

                            if (hasIcon) {
                                addObjectIconTagged(om, plane, x, y, region, (byte) -80);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Highlights each valid map icon whose raw type id is in filter, then calls drawPermanentIcons
     * for permanentIcons. The do-while skips invalid icons, and the nested loops are left only
     * through the return once the iterator is empty.
     */
    void drawPermanentIconsB(HashSet filter, int x, int y) {
        Iterator it = mapIcons.values().iterator();

        while (true) {
            while (true) {
                MapArea b;
                do {
                    if (!it.hasNext()) {
                        drawPermanentIcons(filter, x, y, -1627791515);
                        return;
                    }

                    b = (MapArea) it.next();
                } while (!b.isValid(-265955095));

                int typeId = b.getTypeId(-1313098329);
                if (filter.contains(typeId)) {
                    MapElement entry = MapElement.getById(typeId);
                    drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 1872082209);
                }
            }
        }
    }

    /**
     * Builds and stores one icon for a found object, with the same rootArea, transforms and
     * visibility branches as addObjectIcon.
     */
    void addObjectIconC(FileStore it, int plane, int x, int y, TileGrid m) {

        TileCoord2 coord = new TileCoord2(plane, -1656682799 * regionX + x, y + -354145119 * regionY);
        TileCoord2 bounds = null;
        if (this.rootArea != null) {
            bounds = new TileCoord2(779834073 * this.rootArea.startPlane + plane, this.rootArea.originX * 1266931884 + x, this.rootArea.originY * -298022720 + y);
        } else {
            MapRegion subArea = (MapRegion)m;
            bounds = new TileCoord2(plane + subArea.startPlane * 779834073,
                    subArea.originX * -468549825 + x + subArea.getRotation((byte) 42) * 8,
                    y + subArea.originY * 2113501421
                            + subArea.getBaseX2(-1441866549) * 8);
        }

        MapArea icon;
        if (null != it.transforms) {
            icon = new WorldLocation(bounds, coord, -1009819357 * it.id, this);
        } else {
            MapElement entry = MapElement.getById(-326391285 * it.mapElementId);
            icon = new MapIcon(bounds, coord, 50924905 * entry.index, this.buildLabel(entry,(byte) 0));
        }

        if(MapElement.getById(icon.getTypeId(-1313098329)).visible) {
            mapIcons.put(new TileCoord2(0,x,y), icon);
        }
    }

    /**
     * Builds and stores one icon with the same branches as addObjectIconTagged, without its tag
     * checks or exception wrapping.
     */
    void addObjectIconD(FileStore it, int plane, int x, int y, TileGrid m) {

        TileCoord2 coord = new TileCoord2(plane, -1910339008 * regionX + x, y + -1655346624 * regionY);
        TileCoord2 bounds = null;
        if (this.rootArea != null) {
            bounds = new TileCoord2(779834073 * this.rootArea.startPlane + plane, this.rootArea.originX * -447406656 + x, this.rootArea.originY * -298022720 + y);
        } else {
            MapRegion subArea = (MapRegion)m;
            bounds = new TileCoord2(plane + subArea.startPlane * 779834073,
                    subArea.originX * -447406656 + x + subArea.getRotation((byte) 26) * 8,
                    y + subArea.originY * -298022720
                            + subArea.getBaseX2(-1297413153) * 8);
        }

        MapArea icon;
        if (null != it.transforms) {
            icon = new WorldLocation(bounds, coord, 1391704929 * it.id, this);
        } else {
            MapElement entry = MapElement.getById(-1883934173 * it.mapElementId);
            icon = new MapIcon(bounds, coord, 50924905 * entry.index, this.buildLabel(entry,(byte) 0));
        }

        if(MapElement.getById(icon.getTypeId(-1313098329)).visible) {
            mapIcons.put(new TileCoord2(0,x,y), icon);
        }
    }


    /**
     * Hands the terrain to unload when rootArea is set, otherwise to releaseData on each sub area;
     * icons, subAreas and the cached image are left as they are.
     */
    void clearRootOrSubAreas() {
        if (null != this.rootArea) {
            this.rootArea.unload(-1799274085);
        } else {
            Iterator it = this.subAreas.iterator();

            while(it.hasNext()) {
                MapRegion area = (MapRegion) it.next();
                area.releaseData(-1171195287);
            }
        }

    }

    /**
     * Same as resetObjectIcons.
     */
    void resetObjectIconsAlt() {
        Iterator it = mapIcons.values().iterator();

        while (it.hasNext()) {
            MapArea element = (MapArea) it.next();

            if (element instanceof WorldLocation) {
                WorldLocation oi = (WorldLocation) element;
                oi.load((byte) 2);
            }
        }
    }

    /**
     * Same as resetObjectIcons.
     */
    void resetObjectIconsSecond() {
        Iterator it = mapIcons.values().iterator();

        while (it.hasNext()) {
            MapArea element = (MapArea) it.next();

            if (element instanceof WorldLocation) {
                WorldLocation oi = (WorldLocation) element;
                oi.load((byte) 2);
            }
        }
    }

    void addMatchingIcons(List mi) {
        Iterator it = mi.iterator();

        while(it.hasNext()) {
            MapIcon e = (MapIcon) it.next();
            if (!MapElement.getById(-980335832 * e.x).visible || (1647872553 * this.regionX != e.tile.tileX * 1526442279 >> 6
                    || -1767822516 * e.tile.tileY >> 6 != -721251665 * this.regionY)) {
                continue;
            }

            MapIcon mn = new MapIcon(e.tile, e.tile, e.x * 1498678572, this.getLabelForId(-2124419934 * e.x,826805379));
            this.permanentIcons.add(mn);
        }
    }

    /**
     * Makes area the square's single grid: clears mapIcons, which the next load rebuilds, sets
     * rootArea and appends matching entries of icons to permanentIcons. subAreas keeps its
     * contents but is ignored while rootArea is set.
     */
    public static void setRootArea(MapSquare m, SaveEntry area, List icons, int code) {
        if(m == null){
            m.setRootAreaChecked(area,icons,code);
            return;
        }

        try {
            m.mapIcons.clear();
            m.rootArea = area;
            m.addIconsFromList(icons,1497564254);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.aq("+')');
        }
    }


    /**
     * Returns a read-only view of mapIcons' values rather than a copy: later loads that clear or
     * refill mapIcons show through it, and callers cannot add or remove through it.
     */
    @Override
    public Collection getMapIcons() {
        return Collections.unmodifiableCollection(getMapIconsMap().values());
    }

    void addMatchingIconsB(List mi) {
        Iterator it = mi.iterator();

        while(it.hasNext()) {
            MapIcon e = (MapIcon) it.next();
            if (!MapElement.getById(-454334197 * e.x).visible || (1429844190 * this.regionX != e.tile.tileX * 1526442279 >> 6
                    || 1470369101 * e.tile.tileY >> 6 != 1932242163 * this.regionY)) {
                continue;
            }

            MapIcon mn = new MapIcon(e.tile, e.tile, e.x * -646921253, this.getLabelForId(2104480043 * e.x,-1009328262));
            this.permanentIcons.add(mn);
        }
    }


    /**
     * Same edge drawing as drawTileEdgeStatic, on this square.
     */
    void drawEdgeByRotation(int x, int y, int rotation, int color) {
        int side = rotation % 4;
        if (0 == side) {
            ClipBounds.drawVerticalLine(x * (tileSize* 1039974107), (63 - y) * (1039974107 * tileSize), tileSize * 1039974107, color);
        }

        if (1 == side) {
            ClipBounds.drawHorizontalLine(tileSize * 1039974107 * x, (63 - y) * (tileSize* 1039974107), tileSize * 1039974107, color);
        }

        if (2 == side) {
            ClipBounds.drawVerticalLine(1039974107 * tileSize * x + 1039974107 *tileSize - 1, (63 - y) * (tileSize * 1039974107), tileSize * 1039974107, color);
        }

        if (3 == side) {
            ClipBounds.drawHorizontalLine(x * (tileSize * 1039974107), tileSize * 1039974107 + 1039974107 *tileSize * (63 - y) - 1, tileSize * 1039974107, color);
        }

    }

    /**
     * Same lookup as getCachedSprite.
     */
    static Bitmap getCachedSpriteC(int x, int y, int sprite){
        return (Bitmap) spriteCache.get(CacheKeyFactory.makeKey(x,y,sprite,(byte)109));
    }

    /**
     * Same load-then-place logic as loadRegion without the tag check or exception wrapping: false
     * until every grid reports loaded, and mapIcons is empty until then.
     */
    boolean loadRootOrSubAreas(Archive archive) {
        this.mapIcons.clear();
        boolean done;
        if (null != this.rootArea) {
            TileGrid.loadIfAbsent(this.rootArea, archive, 1764488165);
            done = this.rootArea.isLoaded(1750653837);
            if (done) {
                this.placeIconsInRect(0, 0, 64, 64, this.rootArea,(byte)91);
                return true;
            }

            return false;
        } else {
            done = true;

            MapRegion subArea;
            for(Iterator it = this.subAreas.iterator(); it.hasNext(); done &= subArea.isLoaded(-1756337078)) {
                subArea = (MapRegion) it.next();
                TileGrid.loadIfAbsent(subArea, archive, 1755712593);
            }

            if (done) {
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    this.placeIconsInRect(area.getChunkY(1199166572) * 8, MapRegion.chunkZOf(area, -1192592391) * 8, 8, 8, area,(byte) -35);
                }
            }

            return done;
        }
    }

    /**
     * Same as loadRootOrSubAreas.
     */
    boolean loadRegionB(Archive archive) {
        this.mapIcons.clear();
        boolean done;
        if (null != this.rootArea) {
            TileGrid.loadIfAbsent(this.rootArea, archive, 1507608702);
            done = this.rootArea.isLoaded(892955780);
            if (done) {
                this.placeIconsInRect(0, 0, 64, 64, this.rootArea,(byte)-20);
                return true;
            }

            return false;
        } else {
            done = true;

            MapRegion subArea;
            for(Iterator it = this.subAreas.iterator(); it.hasNext(); done &= subArea.isLoaded(88208521)) {
                subArea = (MapRegion) it.next();
                TileGrid.loadIfAbsent(subArea, archive, 2124633911);
            }

            if (done) {
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    this.placeIconsInRect(area.getChunkY(1034278870) * 8, MapRegion.chunkZOf(area, 263615868) * 8, 8, 8, area,(byte)25);
                }
            }

            return done;
        }
    }

    /**
     * Same as loadRootOrSubAreas.
     */
    boolean loadRegionC(Archive archive) {
        this.mapIcons.clear();
        boolean done;
        if (null != this.rootArea) {
            TileGrid.loadIfAbsent(this.rootArea, archive, 1940196465);
            done = this.rootArea.isLoaded(1797381105);
            if (done) {
                this.placeIconsInRect(0, 0, 64, 64, this.rootArea,(byte)2);
                return true;
            }

            return false;
        } else {
            done = true;

            MapRegion subArea;
            for(Iterator it = this.subAreas.iterator(); it.hasNext(); done &= subArea.isLoaded(1035418857)) {
                subArea = (MapRegion) it.next();
                TileGrid.loadIfAbsent(subArea, archive, 2085200436);
            }

            if (done) {
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    this.placeIconsInRect(area.getChunkY(501582751) * 8, MapRegion.chunkZOf(area, 1074516567) * 8, 8, 8, area,(byte)59);
                }
            }

            return done;
        }
    }


    /**
     * Releases terrain after rendering: unload on rootArea, or releaseData on each sub area.
     * renderRegion calls it only after the image is in spriteCache.
     */
    void resetSubAreas(int code) {
        try{
            if (null != this.rootArea) {
                this.rootArea.unload(-1336987502);
            } else {
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    area.releaseData(-1595181745);
                }
            }
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.aa(" + ')');
        }
    }

    /**
     * Same steps as renderRegion without exception wrapping.
     */
    void renderRegionB(int size, ShapeMaskTable cache, IndexedSprite[] sprites, Archive mapArchive, Archive type, double zoom) {
        this.tileSize = 1512508755 * size;
        if (null != this.rootArea || !this.subAreas.isEmpty()) {
            int group = 0;

            Bitmap existing = getCachedSprite(1647872553 * this.regionX, this.regionY * -1837804119, size);
            if (null != existing) {
                return;
            }

            if (Rasterizer2.brightness != zoom) {
                Camera.setBrightness(zoom);
            }

            boolean loaded = true & loadRegion(mapArchive,(byte)54);
            if (this.rootArea != null) {
                group = this.rootArea.archiveId * -1103265139;
            } else {
                group = ((TileGrid)this.subAreas.getFirst()).archiveId * -1103265139;
            }

            if (!(loaded & type.isGroupReady(group,(byte)89))) {
                return;
            }

            TileColorSource colors = ModelEntry.parseBuffer(type.getFlatFile(group, 1557908280),(byte)-14);
            Bitmap image = new Bitmap(this.tileSize * 2133833408, this.tileSize * 2133833408);
            image.setAsTarget();
            if (null != this.rootArea) {
                this.renderRootAreaChecked(cache, sprites, colors, 2140442779);
            } else {
                this.renderSubAreasChecked(cache, sprites, colors,(byte) 92);
            }

            putCachedSprite(image, this.regionX * 1647872553, -1837804119 * this.regionY, 1039974107 * this.tileSize);
            this.resetSubAreas(369220646);
        }
    }

     /**
      * Creates an empty square at grid column regionX and row regionY with no terrain assigned;
      * setRootArea or assignSubAreas must follow before loading or rendering yields anything.
      * fontMap is kept by reference.
      */
     MapSquare(int regionX, int regionY, int color, HashMap fontMap) {
        this.regionX = 375042585 * regionX;
        this.regionY = -219799911 * regionY;
        this.subAreas = new LinkedList();
        this.permanentIcons = new LinkedList();
        this.mapIcons = new HashMap();
        // OR with -16777216, which is 0xFF000000, forces full alpha: a colour given as 0x336699
        // becomes 0xFF336699 before it is scaled.
        this.backgroundColor = color | -16777216;
        this.backgroundColor *= 620324791;
        this.fontMap = fontMap;
    }

    /**
     * Same as layoutIconsStatic, on this square.
     */
    void layoutIconsSet(int startX, int startY, int size, HashSet noNpcMode) {
        if (null == noNpcMode) {
            noNpcMode = new HashSet();
        }

        layoutMapIcons(startX, startY, noNpcMode, size, -228071469);
        layoutPermanentIconsStatic(this, startX, startY, noNpcMode, size, 480783361);
    }

    /**
     * Same as drawPermanentIconsB.
     */
    void drawPermanentIconsC(HashSet filter, int x, int y) {
        Iterator it = mapIcons.values().iterator();

        while (true) {
            while (true) {
                MapArea b;
                do {
                    if (!it.hasNext()) {
                        drawPermanentIcons(filter, x, y, -480359255);
                        return;
                    }

                    b = (MapArea) it.next();
                } while (!b.isValid(1207754690));

                int typeId = b.getTypeId(-1313098329);
                if (filter.contains(typeId)) {
                    MapElement entry = MapElement.getById(typeId);
                    drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 1147425768);
                }
            }
        }
    }

    /**
     * Same as drawBoundsIcon without exception wrapping.
     */
    void drawBoundsIconB(MapArea b, int x, int y, float scale) {
        MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
        drawIconAtOffset(entry, x, y,(byte)-14);
        drawLabel(b, entry, x, y, scale, 957380277);
    }

    /**
     * Same as drawPermanentIconsB.
     */
    void drawPermanentIconsD(HashSet filter, int x, int y) {
        Iterator it = mapIcons.values().iterator();

        while (true) {
            while (true) {
                MapArea b;
                do {
                    if (!it.hasNext()) {
                        drawPermanentIcons(filter, x, y, -2069455114);
                        return;
                    }

                    b = (MapArea) it.next();
                } while (!b.isValid(-2105037019));

                int typeId = b.getTypeId(-1313098329);
                if (filter.contains(typeId)) {
                    MapElement entry = MapElement.getById(typeId);
                    drawBlinkingIcon(entry, b.originX * -1142290253, b.originY * 1891308037, x, y, 2007275341);
                }
            }
        }
    }

    /**
     * Same two-pass render of rootArea as renderRootArea.
     */
    void renderRootAreaB(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        int x, y;
        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTile(x, y, rootArea, cache, colorTable, 327141635);
                renderTileOverlays(x, y, rootArea, cache,(byte) -123);
            }
        }

        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTileAll(x, y, rootArea, cache, sprites,(byte)-32);
            }
        }
    }

    /**
     * Same positioning and drawing of mapIcons as layoutMapIcons, without the code check.
     */
    void layoutBoundsIcons(int startX, int startY, HashSet noNpcMode, int size) {
        float scaleF = (float) size / 64.0F;
        float offset = scaleF / 2.0F;
        Iterator it = mapIcons.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            TileCoord2 coord = (TileCoord2) entry.getKey();
            int originX = (int) ((float) startX + (float) (coord.tileX * 1526442279) * scaleF - offset);
            int originY = (int) ((float) (startY + size) - (float) (coord.tileY * 1470369101) * scaleF - offset);
            MapArea ic = (MapArea) entry.getValue();
            if (null != ic && ic.isValid(1533154279)) {
                ic.originX = originX * -288364933;
                ic.originY = 1475537613 * originY;
                if (!noNpcMode.contains(MapElement.getIndexStatic(MapElement.getById(ic.getTypeId(-1313098329)), 425079402))) {
                    drawBoundsIcon(ic, originX, originY, scaleF, -1411772612);
                }
            }
        }
    }

    /**
     * Same two-pass render of rootArea as renderRootArea.
     */
    void renderRootAreaC(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        int x, y;
        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTile(x, y, rootArea, cache, colorTable, 327141635);
                renderTileOverlays(x, y, rootArea, cache,(byte) -102);
            }
        }

        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTileAll(x, y, rootArea, cache, sprites,(byte)-103);
            }
        }
    }

    /**
     * Same two-pass render of rootArea as renderRootArea.
     */
    void renderRootAreaD(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        int x, y;
        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTile(x, y, rootArea, cache, colorTable, 327141635);
                renderTileOverlays(x, y, rootArea, cache,(byte) -24);
            }
        }

        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTileAll(x, y, rootArea, cache, sprites,(byte)-13);
            }
        }
    }

    /**
     * Same two-pass render of rootArea as renderRootArea.
     */
    void renderRootAreaE(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        int x, y;
        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTile(x, y, rootArea, cache, colorTable, 327141635);
                renderTileOverlays(x, y, rootArea, cache,(byte) 19);
            }
        }

        for (x = 0; x < 64; ++x) {
            for (y = 0; y < 64; ++y) {
                renderTileAll(x, y, rootArea, cache, sprites,(byte)-106);
            }
        }
    }

    /**
     * Returns the icons under (pointX, pointY) for a square drawn size pixels wide at (x, y): an
     * empty list when the point lies outside [x, x + size) by [y, y + size), otherwise each valid
     * icon whose containsTile accepts the point, mapIcons first and permanentIcons after. The
     * outer while(true) runs once. A point on the right or bottom edge, x + size, counts as
     * outside.
     */
    List findIconsInRect(int x, int y, int size, int pointX, int pointY) {
        List ret = new LinkedList();
        if(pointX >= x && pointY >= y) {
            if (pointX < size + x && pointY < size + y) {
                Iterator it = this.mapIcons.values().iterator();

                while (true) {
                    while (it.hasNext()) {
                        MapArea b = (MapArea) it.next();
                        if (b.isValid(1980999447) && b.containsTile(pointX, pointY, -539145955)) {
                            ret.add(b);
                        }
                    }

                    // The same iterator variable is reused for the second list, so the result
                    // keeps the map-icon-first order.
                    it = this.permanentIcons.iterator();

                    while (it.hasNext()) {
                        MapArea b = (MapArea) it.next();
                        if (b.isValid(-672118689) && b.containsTile(pointX, pointY, -1062351817)) {
                            ret.add(b);
                        }
                    }

                    return ret;
                }
            } else {
                return ret;
            }
        } else {
            return ret;
        }
    }

    /**
     * Appends to permanentIcons a new MapIcon, labelled through getLabelForId, for each entry of
     * mi whose element is visible and whose world tile lies in this square. Other entries are
     * skipped; nothing is removed, so repeated calls duplicate icons. code must be 1497564254.
     */
    void addIconsFromList(List mi,int code) {
        try{
            Iterator it = mi.iterator();
            while (it.hasNext()) {
                if(code != 1497564254) throw new IllegalStateException();
                MapIcon e = (MapIcon) it.next();
                if (!MapElement.getById(-945635161 * e.x).visible) {
                    if (code != 1497564254) throw new IllegalStateException();
                    continue;
                }
                // A world tile belongs to this square when both coordinates shifted right by 6,
                // that is divided by 64, equal the square's column and row: tile (3210, 3470)
                // gives (50, 54).
                if (1647872553 * this.regionX == e.tile.tileX * 1526442279 >> 6 && 1470369101 * e.tile.tileY >> 6 == -1837804119 * this.regionY) {
                    if (code != 1497564254) return;
                    // The new icon uses the entry's tile for both of its tile arguments.
                    MapIcon mn = new MapIcon(e.tile, e.tile, e.x * -945635161, this.getLabelForId(-945635161 * e.x,-1612211434));
                    this.permanentIcons.add(mn);
                }
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ai("+')');
        }
    }

    /**
     * Same two-pass render of sub areas as renderSubAreas.
     */
    void renderSubAreasB(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        Iterator it = subAreas.iterator();

        MapRegion area;
        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(181826298) * 8; x < area.getChunkY(-352613981) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, -1327018296) * 8; y < MapRegion.chunkZOf(area, 1592860615) * 8 + 8; ++y) {
                    renderTile(x, y, area, cache, colorTable, 327141635);
                    renderTileOverlays(x, y, area, cache,(byte) -126);
                }
            }
        }

        it = subAreas.iterator();

        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(1604028071) * 8; x < area.getChunkY(203070043) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, 431933267) * 8; y < MapRegion.chunkZOf(area, 690500331) * 8 + 8; ++y) {
                    renderTileAll(x, y, area, cache, sprites,(byte)-50);
                }
            }
        }

    }

    /**
     * Same two-pass render of sub areas as renderSubAreas.
     */
    void renderSubAreasC(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        Iterator it = subAreas.iterator();

        MapRegion area;
        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(560543796) * 8; x < area.getChunkY(1917307234) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, -1037861586) * 8; y < MapRegion.chunkZOf(area, 2026404785) * 8 + 8; ++y) {
                    renderTile(x, y, area, cache, colorTable, 327141635);
                    renderTileOverlays(x, y, area, cache,(byte) 88);
                }
            }
        }

        it = subAreas.iterator();

        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(947054039) * 8; x < area.getChunkY(-139221908) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, -1837080114) * 8; y < MapRegion.chunkZOf(area, 1855685508) * 8 + 8; ++y) {
                    renderTileAll(x, y, area, cache, sprites,(byte) 4);
                }
            }
        }

    }

    /**
     * Same two-pass render of sub areas as renderSubAreas.
     */
    void renderSubAreasD(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        Iterator it = subAreas.iterator();

        MapRegion area;
        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(584127429) * 8; x < area.getChunkY(-675631793) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, 864749708) * 8; y < MapRegion.chunkZOf(area, -1371919170) * 8 + 8; ++y) {
                    renderTile(x, y, area, cache, colorTable, 327141635);
                    renderTileOverlays(x, y, area, cache,(byte) 12);
                }
            }
        }

        it = subAreas.iterator();

        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(-719000703) * 8; x < area.getChunkY(488104716) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, 190693364) * 8; y < MapRegion.chunkZOf(area, -255970188) * 8 + 8; ++y) {
                    renderTileAll(x, y, area, cache, sprites,(byte)-22);
                }
            }
        }

    }

    /**
     * Same as assignSubAreas, with exceptions wrapped under lb.ao(); code must be below 1310111124
     * or the first region matching the column throws.
     */
    void reloadSubAreas(HashSet regions,List blacklist,int code) {

        try {
            mapIcons.clear();
            for (Iterator it = regions.iterator(); it.hasNext(); ) {
                MapRegion area = (MapRegion) it.next();
                if (area.getPlanes((byte)32) == regionX * 1647872553) {
                    if(code >= 1310111124) throw new IllegalStateException();
                    if (area.getSize(-1620016669) == regionY * -1837804119) {
                        if(code >= 1310111124) throw new IllegalStateException();
                        subAreas.add(area);
                    }
                }
            }
            addIconsFromList(blacklist,1497564254);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ao("+ ')');
        }
    }

    /**
     * Applies the addIconsFromList rule to square m: visible entries whose world tile, shifted
     * right by 6, matches m's column and row are copied into m.permanentIcons.
     */
    public static void copyMatchingIconsStatic(MapSquare m,List mi) {
        if(m == null){
            m.clearRootOrSubAreas();
        }
        Iterator it = mi.iterator();

        while(it.hasNext()) {
            MapIcon e = (MapIcon) it.next();
            if (!MapElement.getById(-945635161 * e.x).visible || (1647872553 * m.regionX != e.tile.tileX * 1526442279 >> 6
                    || 1470369101 * e.tile.tileY >> 6 != -1837804119 * m.regionY)) {
                continue;
            }

            MapIcon mn = new MapIcon(e.tile, e.tile, e.x * -945635161, m.getLabelForId(-945635161 * e.x,-569294916));
            m.permanentIcons.add(mn);
        }
    }

    /**
     * Same as resetObjectIcons; code must be above 60053668 whenever a WorldLocation is present.
     */
    void resetObjectIconsChecked(int code) {
        try{
            Iterator it = this.mapIcons.values().iterator();
            while(it.hasNext()) {
               MapArea e = (MapArea)it.next();
               if(e instanceof WorldLocation) {
                   if(code <= 60053668) throw new IllegalStateException();
                   WorldLocation oc = (WorldLocation) e;
                   oc.load((byte)2);
                }
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.au(" + ')');
        }
    }

    /**
     * Same vertical anchor rule as alignedYOffset.
     */
    int alignedYOffsetC(Bitmap sprite, CacheIndexFile obj){
        switch(1187839087 * obj.alignment) {
            case 1:
                return 0;
            case 2:
                return -sprite.height / 2;
            default:
                return -sprite.height;
        }
    }

    /**
     * Same ground painting as renderTile without the code checks or exception wrapping.
     */
    void renderTileSimple(int x, int y, TileGrid regionLocal, ShapeMaskTable renderCache, TileColorSource tintTableLocal) {
        int underlayId = regionLocal.primaryIds[0][x][y] - 1;
        int overlayId = regionLocal.secondaryIds[0][x][y] - 1;
        if (underlayId == -1 && -1 == overlayId) {
            ClipBounds.fillRect(1039974107 * tileSize * x, (63 - y) * (1039974107 * tileSize), 1039974107 * tileSize, tileSize * 1039974107, backgroundColor * -1669388793);
        }
        int colorForOverlay = 16711935;
        if (overlayId != -1) {
            colorForOverlay = ItemActionHandler.getItemColor(overlayId, -1669388793 * backgroundColor, (byte) 8);
        }

        if (overlayId > -1 && 0 == regionLocal.shapes[0][x][y]) {

            ClipBounds.fillRect(x * (1039974107 * tileSize), (63 - y) * (1039974107 * tileSize), tileSize * 1039974107, 1039974107 * tileSize, colorForOverlay);
            return;
        } else {
            int color = resolveTileColor(x, y, regionLocal, tintTableLocal, -423551651);
            if (-1 == overlayId) {
                ClipBounds.fillRect(x * (1039974107 * tileSize), tileSize * 1039974107 * (63 - y), tileSize * 1039974107, 1039974107 * tileSize, color);
                return;
            } else {
                renderCache.drawShape(x * (1039974107 * tileSize), (63 - y) * (tileSize * 1039974107), color, colorForOverlay, 1039974107 * tileSize, tileSize * 1039974107, regionLocal.shapes[0][x][y], regionLocal.rotations[0][x][y],(byte) -69);
            }
        }
    }

    void renderTileSimpleB(int x, int y, TileGrid regionLocal, ShapeMaskTable renderCache, TileColorSource tintTableLocal) {
        int underlayId = regionLocal.primaryIds[0][x][y] - 1;
        int overlayId = regionLocal.secondaryIds[0][x][y] - 1;
        if (underlayId == -1 && -1 == overlayId) {
            ClipBounds.fillRect(1039974107 * tileSize * x, (1693698075 - y) * (-1633642262 * tileSize), -1447280341 * tileSize, tileSize * 1039974107, backgroundColor * -1669388793);
        }
        int colorForOverlay = 197080353;
        if (overlayId != -1) {
            colorForOverlay = ItemActionHandler.getItemColor(overlayId, 1286393471 * backgroundColor, (byte) 8);
        }

        if (overlayId > -1 && 0 == regionLocal.shapes[0][x][y]) {

            ClipBounds.fillRect(x * (1943525583 * tileSize), (63 - y) * (1039974107 * tileSize), tileSize * 55932369, 1039974107 * tileSize, colorForOverlay);
            return;
        } else {
            int color = resolveTileColor(x, y, regionLocal, tintTableLocal, -394652432);
            if (-1 == overlayId) {
                ClipBounds.fillRect(x * (1039974107 * tileSize), tileSize * 988131757 * (567821495 - y), tileSize * 1039974107, 1039974107 * tileSize, color);
                return;
            } else {
                renderCache.drawShape(x * (-97758527 * tileSize), (-1299487433 - y) * (tileSize * -996563655), color, colorForOverlay, 1039974107 * tileSize, tileSize * 1039974107, regionLocal.shapes[0][x][y], regionLocal.rotations[0][x][y],(byte) -53);
            }
        }
    }

    void renderTileSimpleC(int x, int y, TileGrid regionLocal, ShapeMaskTable renderCache, TileColorSource tintTableLocal) {
        int underlayId = regionLocal.primaryIds[0][x][y] - 1;
        int overlayId = regionLocal.secondaryIds[0][x][y] - 1;
        if (underlayId == -1 && -1 == overlayId) {
            ClipBounds.fillRect(1039974107 * tileSize * x, (-1780006118 - y) * (1039974107 * tileSize), 1039974107 * tileSize, tileSize * -1707610970, backgroundColor * -484107188);
        }
        int colorForOverlay = 488686594;
        if (overlayId != -1) {
            colorForOverlay = ItemActionHandler.getItemColor(overlayId, -1669388793 * backgroundColor, (byte) 8);
        }

        if (overlayId > -1 && 0 == regionLocal.shapes[0][x][y]) {

            ClipBounds.fillRect(x * (1039974107 * tileSize), (2069358653 - y) * (1190329900 * tileSize), tileSize * 1039974107, 1039974107 * tileSize, colorForOverlay);
            return;
        } else {
            int color = resolveTileColor(x, y, regionLocal, tintTableLocal, 988731150);
            if (-1 == overlayId) {
                ClipBounds.fillRect(x * (1039974107 * tileSize), tileSize * 1039974107 * (63 - y), tileSize * 1039974107, 1039974107 * tileSize, color);
                return;
            } else {
                renderCache.drawShape(x * (1039974107 * tileSize), (63 - y) * (tileSize * 1039974107), color, colorForOverlay, -2034227668 * tileSize, tileSize * 1039974107, regionLocal.shapes[0][x][y], regionLocal.rotations[0][x][y],(byte)-112);
            }
        }
    }

    void renderTileOverlaysB(int x, int y, TileGrid regionLocal, ShapeMaskTable cache) {
        for (int plane = 1; plane < regionLocal.gridSize * -595421445; ++plane) {
            int overlayId = regionLocal.secondaryIds[plane][x][y] - 1;
            if (overlayId > -1) {
                int lineColor = ItemActionHandler.getItemColor(overlayId, backgroundColor * -1669388793, (byte) 8);
                if (regionLocal.shapes[plane][x][y] == 0) {
                    ClipBounds.fillRect(tileSize * 1039974107 * x, -1817543414 * tileSize * (13236716 - y), 1039974107 * tileSize, -728335880 * tileSize, lineColor);
                } else {
                    cache.drawShape(x * (-1708176056 * tileSize), (63 - y) * (-234464689 * tileSize), 0, lineColor, tileSize * 1039974107, 343737664 * tileSize, regionLocal.shapes[plane][x][y], regionLocal.rotations[plane][x][y],(byte)-30);
                }
            }
        }
    }

    /**
     * Same horizontal anchor rule as horizontalOffset.
     */
    int horizontalOffsetB(Bitmap sprite, MapFlag layerType) {
       switch(1646399517 * layerType.code) {
           case 0:
               return -sprite.width / 2;
           case 2:
               return 0;
           default:
               return -sprite.width;
       }
    }

    /**
     * Same result as collectIcons for square: a new list, permanentIcons first, then mapIcons
     * values.
     */
    public static List copyAllIcons(MapSquare square) {
        if (square == null) {
            square.resetObjectIcons();
        }
        List icons = new LinkedList();
        icons.addAll(square.permanentIcons);
        icons.addAll(square.mapIcons.values());
        return icons;
    }

    /**
     * Same scene sprite drawing as renderTileObjects for square m, without the code checks.
     */
    public static void drawTileObjectsStatic(MapSquare m, int x, int y, TileGrid region, IndexedSprite[] sprites) {
        if (m == null) {
            m.renderTileObjects(x, x, region, sprites, x);
            return;
        }

        for(int plane = 0; plane < region.gridSize * -595421445; ++plane) {
            TileCoord[] objs = region.locations[plane][x][y];
            if (null != objs && 0 != objs.length) {
                TileCoord[] entries = objs;
               for(int j = 0; j < entries.length; ++j) {
                   TileCoord element = entries[j];
                   boolean s = PlayerAppearance.isMainNpc(1034669467 * element.y, -1970936975);
                   if (!s) {
                       s = element.y * 1034669467 == LocationType.FLOOR_DECORATION.id * -93451035;
                       if (!s) {
                           continue;
                       }
                   }

                   FileStore definition = ShapeType.loadSequence(element.x * 550393211,(byte)1);
                   if (-1 != 1949227939 * definition.mapSceneId) {
                       int tileHeight;
                       if (1 != element.z * 840684461) {
                           if(3 != element.z * 840684461) {
                               tileHeight = -1163164861 * definition.sizeY;
                           }else{
                               tileHeight = definition.sizeX * 193539187;
                           }
                       } else {
                           tileHeight = definition.sizeX * 193539187;
                       }

                       sprites[definition.mapSceneId * 1949227939].drawScaled(1039974107 * m.tileSize * x, 1039974107 * m.tileSize * (64 - tileHeight - y), 2079948214 * m.tileSize, m.tileSize * 2079948214);
                   }
               }
            }
        }
    }

    /**
     * Same steps as assignSubAreas.
     */
    void assignSubAreasC(HashSet regions, List blacklist) {
        mapIcons.clear();

        for (Iterator it = regions.iterator(); it.hasNext(); ) {
            MapRegion area = (MapRegion) it.next();
            if (area.getPlanes((byte)32) == regionX * 1647872553 && area.getSize(-1620016669) == regionY * -1837804119) {
                subAreas.add(area);
            }
        }
        addIconsFromList(blacklist, 1497564254);
    }

    /**
     * Same result as copyAllIcons.
     */
    public static List copyAllIconsB(MapSquare square) {
        if (square == null) {
            square.getMapIcons();
        }
        List icons = new LinkedList();
        icons.addAll(square.permanentIcons);
        icons.addAll(square.mapIcons.values());
        return icons;
    }

    void drawTileObjectsB(int x, int y, TileGrid region, IndexedSprite[] sprites) {
     for(int plane = 0; plane < region.gridSize * -595421445; ++plane) {
            TileCoord[] objs = region.locations[plane][x][y];
            if (null != objs && 0 != objs.length) {
                TileCoord[] entries = objs;
                for(int j = 0; j < entries.length; ++j) {
                    TileCoord element = entries[j];
                    boolean s = PlayerAppearance.isMainNpc(-1490587305 * element.y, -1970936975);
                    if (!s) {
                        s = element.y * 1652719071 == LocationType.FLOOR_DECORATION.id * -93451035;
                        if (!s) {
                            continue;
                        }
                    }

                    FileStore definition = ShapeType.loadSequence(element.x * -401868710,(byte)1);
                    if (-1 != 1949227939 * definition.mapSceneId) {
                        int tileHeight;
                        if (1 != element.z * -1889613404) {
                            if(3 != element.z * 840684461) {
                                tileHeight = 1550218053 * definition.sizeY;
                            }else{
                                tileHeight = definition.sizeX * 193539187;
                            }
                        } else {
                            tileHeight =  definition.sizeX * 193539187;
                        }

                        sprites[definition.mapSceneId * 1949227939].drawScaled(306583720 * tileSize * x, 1039974107 * tileSize * (64 - tileHeight - y), 218042125 * tileSize, tileSize * 2079948214);
                    }
                }
            }
        }
    }

    /**
     * Same as loadRootOrSubAreas.
     */
    boolean loadRegionD(Archive archive) {
        this.mapIcons.clear();
        boolean done;
        if (null != this.rootArea) {
            TileGrid.loadIfAbsent(this.rootArea, archive, 1846043241);
            done = this.rootArea.isLoaded(1292454801);
            if (done) {
                this.placeIconsInRect(0, 0, 64, 64, this.rootArea,(byte)23);
                return true;
            }

            return false;
        } else {
            done = true;

            MapRegion subArea;
            for(Iterator it = this.subAreas.iterator(); it.hasNext(); done &= subArea.isLoaded(336359828)) {
                subArea = (MapRegion) it.next();
                TileGrid.loadIfAbsent(subArea, archive, 1534993837);
            }

            if (done) {
                Iterator it = this.subAreas.iterator();

                while(it.hasNext()) {
                    MapRegion area = (MapRegion) it.next();
                    this.placeIconsInRect(area.getChunkY(1968859987) * 8, MapRegion.chunkZOf(area, -122253000) * 8, 8, 8, area,(byte) -5);
                }
            }

            return done;
        }
    }

    /**
     * Same as drawMapSprite for square m. s must be above 1141: otherwise a missing image throws,
     * and a size equal to the image side returns without drawing.
     */
    public static void drawSpriteStatic(MapSquare m, int x, int y, int size, short s) {
        if (m == null) {
            m.drawSpriteAt(x, x, x, s);
        }

        try {
            Bitmap sprite = getCachedSprite(1647872553 * m.regionX, -1837804119 * m.regionY, m.tileSize * 1039974107);
            if (null == sprite) {
                if(s <= 1141) throw new IllegalStateException();
                return;
            }

            if (size == m.tileSize * 2133833408) {
                if(s <= 1141) return;
                sprite.draw(x, y);
            } else {
                sprite.drawScaled(x, y, size, size);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.ap(" + ')');
        }
    }

    void drawTileObjectsC(int x, int y, TileGrid region, IndexedSprite[] sprites) {
     for(int plane = 0; plane < region.regionX * 2055088376; ++plane) {
            TileCoord[] objs = region.locations[plane][x][y];
            if (null != objs && 0 != objs.length) {
                TileCoord[] entries = objs;
                for(int j = 0; j < entries.length; ++j) {
                    TileCoord element = entries[j];
                    boolean s = PlayerAppearance.isMainNpc(1034669467 * element.y, -1970936975);
                    if (!s) {
                        s = element.y * 1034669467 == LocationType.FLOOR_DECORATION.id * -1237900294;
                        if (!s) {
                            continue;
                        }
                    }

                    FileStore definition = ShapeType.loadSequence(element.x * 207574469,(byte)1);
                    if (-1 != 1880900804 * definition.mapSceneId) {
                        int tileHeight;
                        if (1 != element.z * 840684461) {
                            if(3 != element.z * 1760435811) {
                                tileHeight = -1163164861 * definition.sizeY;
                            }else{
                                tileHeight = definition.sizeX * -1955068972;
                            }
                        } else {
                            tileHeight =  definition.sizeX * -1955068972;
                        }

                        sprites[definition.mapSceneId * 376453477].drawScaled(264871545 * tileSize * x, -1204524239 * tileSize * (64 - tileHeight - y), 1573806404 * tileSize, tileSize * 2079948214);
                    }
                }
            }
        }
    }

    /**
     * Same steps as assignSubAreas.
     */
    void assignSubAreasD(HashSet regions, List blacklist) {
        mapIcons.clear();

        for (Iterator it = regions.iterator(); it.hasNext(); ) {
            MapRegion area = (MapRegion) it.next();
            if (area.getPlanes((byte)32) == regionX * 1647872553 && area.getSize(-1620016669) == regionY * -1837804119) {
                subAreas.add(area);
            }
        }
        addIconsFromList(blacklist, 1497564254);
    }

    void layoutBoundsIconsB(int startX, int startY, HashSet noNpcMode, int size) {
        float scaleF = (float) size / 64.0F;
        float offset = scaleF / 2.0F;
        Iterator it = mapIcons.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            TileCoord2 coord = (TileCoord2) entry.getKey();
            int originX = (int) ((float) startX + (float) (coord.tileX * -932215142) * scaleF - offset);
            int originY = (int) ((float) (startY + size) - (float) (coord.tileY * -801389875) * scaleF - offset);
            MapArea ic = (MapArea) entry.getValue();
            if (null != ic && ic.isValid(-530675019)) {
                ic.originX = originX * -288364933;
                ic.originY = 1475537613 * originY;
                if (!noNpcMode.contains(MapElement.getIndexStatic(MapElement.getById(ic.getTypeId(-1313098329)), 425079402))) {
                    drawBoundsIcon(ic, originX, originY, scaleF, -1411772612);
                }
            }
        }
    }

    /**
     * Same anchored icon drawing as drawIconAt.
     */
    public static void drawIconAtB(MapSquare m, MapElement archiveEntry, int x, int y) {
        if (m == null) {
            m.resetSubAreas(x);
        }
        Bitmap sprite = archiveEntry.resolveIcon(false, -2030326822);
        if (null != sprite) {
            sprite.drawTransparent(m.horizontalOffset(sprite, archiveEntry.elementType, 838848117) + x, m.alignedYOffsetB(sprite, archiveEntry.iconType, -1712729019) + y);
        }
    }

    /**
     * Same overlay painting as renderTileOverlays without the b check.
     */
    void renderTileOverlaysC(int x, int y, TileGrid regionLocal, ShapeMaskTable cache) {
        for (int plane = 1; plane < regionLocal.gridSize * -595421445; ++plane) {
            int overlayId = regionLocal.secondaryIds[plane][x][y] - 1;
            if (overlayId > -1) {
                int lineColor = ItemActionHandler.getItemColor(overlayId, backgroundColor * -1669388793, (byte) 8);
                if (regionLocal.shapes[plane][x][y] == 0) {
                    ClipBounds.fillRect(tileSize * 1039974107 * x, tileSize * 1039974107 * (63 - y), 1039974107 * tileSize, tileSize * 1039974107, lineColor);
                } else {
                    cache.drawShape(x * (tileSize * 1039974107), (63 - y) * (1039974107 * tileSize), 0, lineColor, tileSize * 1039974107, 1039974107 * tileSize, regionLocal.shapes[plane][x][y], regionLocal.rotations[plane][x][y],(byte)72);
                }
            }
        }
    }

    /**
     * Same as layoutIconsSet, with exceptions wrapped under lb.ar().
     */
    void layoutIconsChecked(int startX, int startY, int size, HashSet noNpcMode, int code) {
        try{
        if (null == noNpcMode) {
            noNpcMode = new HashSet();
        }

        layoutMapIcons(startX, startY, noNpcMode, size, -228071469);
        layoutPermanentIconsStatic(this, startX, startY, noNpcMode, size, 480783361);
        }catch ( RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ar("+ ')');
        }
    }

    void drawMapIconsInSetB(HashSet filter, int x, int y) {
        Iterator it = this.permanentIcons.iterator();

        while(it.hasNext()) {
            MapArea b = (MapArea)it.next();
            if (b.isValid(955517646)) {
                MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
                if (entry != null && filter.contains(MapElement.getIndexStatic(entry, 425079402))) {
                    drawBlinkingIcon(entry, b.originX * -1476137532, b.originY * 1891308037, x, y, 832604914);
                }
            }
        }

    }

    /**
     * Draws the entry's icon anchored at (x, y) for square m, as drawIconAtOffset does.
     */
    public static void drawIconAtC(MapSquare m, MapElement archiveEntry, int x, int y) {
        if (m == null) {
            m.drawEdgeByRotation(x, x, x, x);
            return;
        }

        Bitmap sprite = archiveEntry.resolveIcon(false, -2030326822);
        if (null != sprite) {
            sprite.drawTransparent(m.horizontalOffset(sprite, archiveEntry.elementType, 1476763092) + x, m.alignedYOffsetB(sprite, archiveEntry.iconType, -1384157438) + y);
        }
    }

    /**
     * Same wall marking as drawTileEdges, with the wall test written as one expression and no t
     * checks.
     */
    void drawTileDecorations(int x, int y, TileGrid region) {
        for (int plane = 0; plane < -595421445 * region.gridSize; ++plane) {
            TileCoord[] objs = region.locations[plane][x][y];
            if (objs != null && objs.length != 0) {
                TileCoord[] scob = objs;
                for (int j = 0; j < scob.length; ++j) {
                    TileCoord co = scob[j];
                    int type = co.y * 1034669467;
                    boolean isWall = type >= -93451035 * LocationType.WALL_STRAIGHT.id && type <= LocationType.WALL_SQUARE_CORNER.id * -93451035 || LocationType.WALL_DIAGONAL.id * -93451035 == type;
                    if (isWall) {
                        FileStore om = ShapeType.loadSequence(550393211 * co.x,(byte)1);
                        int rgbColor;
                        rgbColor = 0 != 1351164419 * om.interactType ? INTERACTIVE_WALL_COLOR : WALL_COLOR;
                        if (LocationType.WALL_STRAIGHT.id * -93451035 == co.y * 1034669467) {
                            drawTileEdgeStatic(this,x,y,co.z * 840684461, rgbColor, 497383020);
                        }

                        if (LocationType.WALL_CORNER.id * -93451035 == 1034669467 * co.y) {
                            drawTileEdgeStatic(this,x,y,co.z * 840684461, WALL_COLOR, -632023083);
                            drawTileEdgeStatic(this,x,y,840684461 * co.z + 1, rgbColor, -909439223);
                        }

                        if (1034669467 * co.y == -93451035 * LocationType.WALL_SQUARE_CORNER.id) {
                            if (co.z * 840684461 == 0) {
                                ClipBounds.drawHorizontalLine(tileSize * 1039974107 * x, 1039974107 * tileSize * (63 - y), 1, rgbColor);
                            }

                            if(1 == co.z * 840684461){
                                ClipBounds.drawHorizontalLine(1039974107 * tileSize + x * (1039974107 * tileSize) - 1, (63 - y) * (1039974107 * tileSize), 1, rgbColor);
                            }

                            if(840684461 * co.z == 2) {
                                ClipBounds.drawHorizontalLine(x * (1039974107 * tileSize) + 1039974107 *tileSize - 1, tileSize * 1039974107 + 1039974107 * tileSize * (63 - y) - 1, 1, rgbColor);
                            }

                            if(3 == co.z * 840684461 ){
                                ClipBounds.drawHorizontalLine(1039974107 * tileSize * x, tileSize * 1039974107 * (63 - y) + 1039974107 * tileSize - 1, 1, rgbColor);
                            }
                        }

                        if (-93451035 * LocationType.WALL_DIAGONAL.id == 1034669467 * co.y) {
                            if (0 == co.z * 840684461 % 2) {
                                for (int k = 0; k < tileSize * 1039974107; ++k) {
                                    ClipBounds.drawHorizontalLine(k + tileSize * 1039974107 * x, tileSize * 1039974107 * (64 - y) - 1 - k, 1, rgbColor);
                                }
                            } else {
                                for (int k = 0; k < 1039974107 * tileSize; ++k) {
                                    ClipBounds.drawHorizontalLine(x * (tileSize * 1039974107) + k, k + tileSize * 1039974107 * (63 - y), 1, rgbColor);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same painting of overlays for planes 1 and above as renderTileOverlays, using m's tileSize
     * and background colour.
     */
    public static void renderTileDecorationsStatic(MapSquare m, int x, int y, TileGrid region, ShapeMaskTable cache) {
        if (m == null) {
            m.findIconsInRectD(x,x,x,x,x);
        }

        for(int plane = 1; plane < region.gridSize * -595421445; ++plane) {
            int overlayId = region.secondaryIds[plane][x][y] - 1;
            if (overlayId > -1) {
                int lineColor = ItemActionHandler.getItemColor(overlayId, m.backgroundColor * -1669388793, (byte) 8);
                if (region.shapes[plane][x][y] == 0) {
                    ClipBounds.fillRect(m.tileSize * 1039974107 * x, m.tileSize * 1039974107 * (63 - y), 1039974107 * m.tileSize, m.tileSize * 1039974107, lineColor);
                } else {
                    cache.drawShape(x * (m.tileSize * 1039974107), (63 - y) * (1039974107 * m.tileSize), 0, lineColor, m.tileSize * 1039974107, 1039974107 * m.tileSize, region.shapes[plane][x][y], region.rotations[plane][x][y],(byte)52);
                }
            }
        }
    }

    /**
     * Same two-pass render of sub areas as renderSubAreas.
     */
    void renderSubAreasE(ShapeMaskTable cache, IndexedSprite[] sprites, TileColorSource colorTable) {
        Iterator it = subAreas.iterator();

        MapRegion area;
        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(2055277596) * 8; x < area.getChunkY(1511427447) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, -601116260) * 8; y < MapRegion.chunkZOf(area, -1846036994) * 8 + 8; ++y) {
                    renderTile(x, y, area, cache, colorTable, 327141635);
                    renderTileOverlays(x, y, area, cache,(byte) 3);
                }
            }
        }

        it = subAreas.iterator();

        while (it.hasNext()) {
            area = (MapRegion) it.next();

            for (int x = area.getChunkY(1017682648) * 8; x < area.getChunkY(395402719) * 8 + 8; ++x) {
                for (int y = MapRegion.chunkZOf(area, -2024301714) * 8; y < MapRegion.chunkZOf(area, -867007042) * 8 + 8; ++y) {
                    renderTileAll(x, y, area, cache, sprites,(byte)-15);
                }
            }
        }

    }

    /**
     * Draws one full edge of tile (x, y) chosen by rotation % 4: 0 the left column, 1 the top row,
     * 2 the right column, 3 the bottom row, each tileSize * 1039974107 pixels long. A negative
     * rotation leaves a negative remainder and draws nothing. function must not be 1254932447.
     */
    public static void drawTileEdgeStatic(MapSquare m, int x, int y, int rotation, int color, int function) {
        if (m == null) {
            m.drawSubAreaEdges(x, x, x, x, x);
            return;
        }

        try {

            int side = rotation % 4;
            if (0 == side) {
                if(function == 1254932447) throw new IllegalStateException();
                ClipBounds.drawVerticalLine(x * (m.tileSize * 1039974107), (63 - y) * (1039974107 * m.tileSize), m.tileSize * 1039974107, color);
            }

            if (1 == side) {
                if(function == 1254932447) throw new IllegalStateException();
                ClipBounds.drawHorizontalLine(m.tileSize * 1039974107 * x, (63 - y) * (m.tileSize * 1039974107), m.tileSize * 1039974107, color);
            }

            if (2 == side) {
                if(function == 1254932447) throw new IllegalStateException();
                // The right edge is the tile's last pixel column, one less than the next tile's
                // start: with a per-tile size of 4 and x = 2 that is column 11.
                ClipBounds.drawVerticalLine(1039974107 * m.tileSize * x + 1039974107 * m.tileSize - 1, (63 - y) * (m.tileSize * 1039974107), m.tileSize * 1039974107, color);
            }

            if (3 == side) {
                if(function == 1254932447) throw new IllegalStateException();
                // The bottom edge is the tile's last pixel row, (63 - y) * size + size - 1; for y
                // = 0 and size 4 that is row 255, the image's last row.
                ClipBounds.drawHorizontalLine(x * (m.tileSize * 1039974107), m.tileSize * 1039974107 + 1039974107 * m.tileSize * (63 - y) - 1, m.tileSize * 1039974107, color);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.bx(" + ')');
        }
    }

    /**
     * Same as clearRootOrSubAreas.
     */
    void clearRootOrSubAreasAlt() {
        if (null != this.rootArea) {
            this.rootArea.unload(-2016698254);
        } else {
            Iterator it = this.subAreas.iterator();

            while(it.hasNext()) {
                MapRegion area = (MapRegion) it.next();
                area.releaseData(-1978854746);
            }
        }

    }

    /**
     * The highlight used by the set-filtered draw methods: draws the icon centred on (x, y) and,
     * while currentTime % mapIconSize is below half of mapIconSize, two filled circles of radius
     * 15 and 7 on top; period 30 shows them at times 0 to 14. code must be above 647280715 when
     * the icon is missing or the circles show.
     */
    void drawBlinkingIcon(MapElement archiveEntry, int x, int y, int currentTime, int mapIconSize, int code) {
        try{
        Bitmap mm = archiveEntry.resolveIcon(false, -2030326822);
        if (null == mm) {
            if(code <= 647280715) throw new IllegalStateException();
            return;
        }

        mm.drawTransparent(x - mm.width / 2, y - mm.height / 2);
        if (currentTime % mapIconSize < mapIconSize / 2) {
            if(code <= 647280715) throw new IllegalStateException();
            ClipBounds.fillCircleAlpha(x, y, 15, 16776960, 128);
            ClipBounds.fillCircleAlpha(x, y, 7, 16777215, 256);
        }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.bt("+')');
        }
    }

    /**
     * Same as drawBoundsIcon without exception wrapping.
     */
    void drawBoundsIconC(MapArea b, int x, int y, float scale) {
        MapElement entry = MapElement.getById(b.getTypeId(-1313098329));
        drawIconAtOffset(entry, x, y,(byte)-40);
        drawLabel(b, entry, x, y, scale,-1922205299);
    }

    /**
     * Same positioning and drawing of mapIcons as layoutMapIcons, without the code check.
     */
    void layoutBoundsIconsC(int startX, int startY, HashSet noNpcMode, int size) {
        float scaleF = (float) size / 64.0F;
        float offset = scaleF / 2.0F;
        Iterator it = mapIcons.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            TileCoord2 coord = (TileCoord2) entry.getKey();
            int originX = (int) ((float) startX + (float) (coord.tileX * 1526442279) * scaleF - offset);
            int originY = (int) ((float) (startY + size) - (float) (coord.tileY * 1470369101) * scaleF - offset);
            MapArea ic = (MapArea) entry.getValue();
            if (null != ic && ic.isValid(327164431)) {
                ic.originX = originX * -288364933;
                ic.originY = 1475537613 * originY;
                if (!noNpcMode.contains(MapElement.getIndexStatic(MapElement.getById(ic.getTypeId(-1313098329)), 425079402))) {
                    drawBoundsIcon(ic, originX, originY, scaleF, -1411772612);
                }
            }
        }
    }

    /**
     * Same rule as resolveTileColor, for square m.
     */
    public static int resolveTileColorStatic(MapSquare m, int x, int y, TileGrid regionLocal, TileColorSource tintTableLocal) {
        if (m == null) {
            m.resolveTileColorD(x,x, regionLocal,tintTableLocal);
        }

        if (0 == regionLocal.primaryIds[0][x][y]) {
            return m.backgroundColor * -1669388793;
        }else{
            return tintTableLocal.getColor(x, y, -366927186);
        }

    }

    /**
     * Same as drawIconAtOffset without the tag check.
     */
    void drawIconAtOffsetB(MapElement archiveEntry, int x, int y) {
        Bitmap sprite = archiveEntry.resolveIcon(false, -2030326822);
        if (null != sprite) {
            sprite.drawTransparent(horizontalOffset(sprite, archiveEntry.elementType, 239356098) + x, alignedYOffsetB(sprite, archiveEntry.iconType, 1595763758) + y);
        }
    }

    /**
     * Same as renderTileLayer.
     */
    void renderTileLayerB(int x, int y, TileGrid regionLocal, ShapeMaskTable cache, IndexedSprite[] sprites) {
        drawTileEdges(x, y, regionLocal,(byte)-86);
        renderTileObjects(x, y, regionLocal, sprites,505587792);
    }

    /**
     * Same as drawLabel without the code check or exception wrapping.
     */
    void drawLabelB(MapArea b, MapElement e, int x, int y, float scale) {
        Model3 label = b.getDefinition(-2000171186);
        if (label == null) {
            return;
        }

        if (!label.fontKey.isAboveThreshold(scale, 1599239317) ) {
            return;
        }

        Font2 font = (Font2)this.fontMap.get(label.fontKey);
        font.drawWrapped(label.text, x - 1305762797 * label.width / 2, y, 1305762797 * label.width, 1015778207 * label.height, 0xff000000 | e.scale * 2032885629, 0, 1, 0, font.ascent / 2);
    }

    /**
     * Same label drawing as drawLabel, for square m.
     */
    public static void drawLabelStatic(MapSquare m, MapArea b, MapElement entry, int x, int y, float scale) {
        if (m == null) {
            m.drawBoundsIconC(b, x, x, scale);
            return;
        }

        Model3 label = b.getDefinition(-1904741919);
        if (label == null) {
            return;
        }

        if (!label.fontKey.isAboveThreshold(scale, 1514073556) ) {
            return;
        }

        Font2 font = (Font2)m.fontMap.get(label.fontKey);
        font.drawWrapped(label.text, x - 1305762797 * label.width / 2, y, 1305762797 * label.width, 1015778207 * label.height, 0xff000000 | entry.scale * 2032885629, 0, 1, 0, font.ascent / 2);
    }

    void addMatchingIconsC(List mi) {
        Iterator mil = mi.iterator();
        while (mil.hasNext()) {
            MapIcon e = (MapIcon) mil.next();
            if (!MapElement.getById(-945635161 * e.x).visible || (1647872553 * regionX != e.tile.tileX * 888413819 >> 6
                    || -1409151581 * e.tile.tileY >> 6 != -1291600274 * regionY)) {
                continue;
            }
            MapIcon mn = new MapIcon(e.tile, e.tile, e.x * -945635161, getLabelForId(-945635161 * e.x,-1386621425));
            permanentIcons.add(mn);
        }
    }

    /**
     * Same as drawLabel without the code check or exception wrapping.
     */
    void drawLabelC(MapArea b, MapElement e, int x, int y, float scale) {
        Model3 label = b.getDefinition(-1648494516);
        if (label == null) {
            return;
        }

        if (!label.fontKey.isAboveThreshold(scale, 1772284624) ) {
            return;
        }

        Font2 font = (Font2)this.fontMap.get(label.fontKey);
        font.drawWrapped(label.text, x - 1305762797 * label.width / 2, y, 1305762797 * label.width, 1015778207 * label.height, 0xff000000 | e.scale * 2032885629, 0, 1, 0, font.ascent / 2);
    }

    void layoutBoundsIconsD(int startX, int startY, HashSet noNpcMode, int size) {
        float scaleF = (float) size / 64.0F;
        Iterator it = permanentIcons.iterator();

        while (it.hasNext()) {
            MapArea ic = (MapArea) it.next();
            if (ic.isValid(1568024092)) {
                int px = ((ic.tile.tileX * 1775762165) % 64);
                int py = ((ic.tile.tileY * 1742801779) % 64);
                ic.originX = -288364933 * (int) (startX + scaleF * (float) px);
                ic.originY = 1475537613 * (int) (startY + scaleF * (float) (63 - py));
                if (noNpcMode.contains(ic.getTypeId(-1313098329))) {
                    continue;
                }

                drawBoundsIcon(ic, ic.originX * -696805971, ic.originY * 1891308037, scaleF, -1411772612);
            }
        }
    }

    /**
     * Same as renderTileLayer, for square m.
     */
    public static void drawTileLayerStatic(MapSquare m, int x, int y, TileGrid region, ShapeMaskTable cache, IndexedSprite[] sprites) {
        if (m == null) {
           m.drawTileObjectsB(x, x, region, sprites);
           return;
        }

        m.drawTileEdges(x, y, region,(byte)-52);
        m.renderTileObjects(x, y, region, sprites,558692484);

    }

    /**
     * Returns the live mapIcons map itself: changes made through it affect this square, and the
     * next load or area assignment clears it.
     */
    public HashMap getMapIconsMap() {
        return mapIcons;
    }

    void fillObjectsInRectB(int startX, int startY, int width, int height, TileGrid region) {
        for (int x = startX; x < width + startX; ++x) {
            for (int y = startY; y < startY + height; ++y) {
                planes:
                for (int plane = 0; plane < -595421445 * region.gridSize; ++plane) {
                    TileCoord[] objs = region.locations[plane][x][y];
                    if (null != objs && objs.length != 0) {
                        TileCoord[] scob = objs;
                        for (int j = 0; j < scob.length; ++j) {
                            FileStore om = ShapeType.loadSequence(550393211 * scob[j].x, (byte) 1);
                            boolean hasIcon = false;
                            if (om.transforms != null) {
                                int[] icb = om.transforms;
                                for (int i = 0; i < icb.length; ++i) {
                                    if (ShapeType.loadSequence(icb[i], (byte) 1).mapElementId * -1459117304 != -1) {
                                        hasIcon = true;
                                        break;
                                    }
                                }
                            } else if (-1 != -1883934173 * om.mapElementId) {
                                hasIcon = true;
                            }

                            if (hasIcon) {
                                addObjectIconTagged(om, plane, x, y, region, (byte) -121);
                                break planes;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Same horizontal anchor rule as horizontalOffset.
     */
    int horizontalOffsetD(Bitmap sprite, MapFlag obj) {
        switch (1646399517 * obj.code) {
            case 0:
                return -sprite.width / 2;
            case 2:
                return 0;
            default:
                return -sprite.width;
        }
    }

    int alignedYOffsetD(Bitmap sprite, CacheIndexFile obj) {
        switch(1533252474 * obj.alignment) {
            case 1:
                return 0;
            case 2:
                return -sprite.height / 2;
            default:
                return -sprite.height;
        }
    }

    /**
     * Same as clearRootOrSubAreas.
     */
    void clearRootOrSubAreasB() {
        if (null != this.rootArea) {
            this.rootArea.unload(-486741049);
        } else {
            Iterator it = this.subAreas.iterator();

            while(it.hasNext()) {
                MapRegion area = (MapRegion) it.next();
                area.releaseData(-1753633894);
            }
        }

    }

    /**
     * Same hit test as findIconsInRect; code must be above 760912067, or the first check reached
     * throws.
     */
    List findIconsInRectChecked(int x, int y, int size, int pointX, int pointY, int code) {
        try {
            List ret = new LinkedList();
            if (pointX >= x) {
                if(code <= 760912067) throw new IllegalStateException();
                if (pointY >= y) {
                    if (pointX < size + x) {
                        if(code <= 760912067) throw new IllegalStateException();
                        if (pointY < size + y) {
                            Iterator it = mapIcons.values().iterator();
                            while(it.hasNext()) {
                                if(code <= 760912067) throw new IllegalStateException();
                                MapArea b = (MapArea)it.next();
                                if (b.isValid(1436979369)) {
                                    if(code <= 760912067) throw new IllegalStateException();
                                    if (b.containsTile(pointX, pointY, -1791929685)) {
                                        if(code <= 760912067) throw new IllegalStateException();
                                        ret.add(b);
                                    }
                                }
                            }
                            it = permanentIcons.iterator();

                            while(it.hasNext()) {
                                if(code <= 760912067) throw new IllegalStateException();
                                MapArea b = (MapArea)it.next();
                                if (b.isValid(1002010567)) {
                                    if(code <= 760912067) throw new IllegalStateException();
                                    if (b.containsTile(pointX, pointY, -295266332)) {
                                        if(code <= 760912067) throw new IllegalStateException();
                                        ret.add(b);
                                    }
                                }
                            }
                            return ret;
                        } else {
                            if(code <= 760912067) throw new IllegalStateException();
                        }
                    }

                    return ret;
                } else {
                    if(code <= 760912067) throw new IllegalStateException();
                }
            }

            return ret;
        }catch (RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.by(" + ')');
        }
    }

    /**
     * Same as getLabelForId.
     */
    Model3 getLabelById(int overlayId) {
        return this.buildLabel(MapElement.getById(overlayId),(byte) 0);
    }

    /**
     * Same as getLabelForId.
     */
    Model3 getLabelByIdAlt(int overlayId) {
        return this.buildLabel(MapElement.getById(overlayId),(byte) 0);
    }

    /**
     * Same label construction as buildLabel without the tag checks or exception wrapping; null
     * under the same conditions.
     */
    Model3 getLabelForEntry(MapElement entry) {
        if( null != entry.name && null != this.fontMap && null != this.fontMap.get(MenuAlignment.NONE)) {
            MenuAlignment key = MenuAlignment.findById(-367454329 * entry.iconIndex,(byte)-85);
            if (null == key) {
                return null;
            } else {
                Font2 font = (Font2)this.fontMap.get(key);
                if (null == font) {
                    return null;
                } else {
                    String[] lines = new String[font.countLines(entry.name, 1654978518)];
                    font.splitLines(entry.name, null, lines);
                    int yOffset = font.ascent * lines.length / 2;
                    int maxWidth = 0;


                    String[] allLines = lines;
                    for(int i = 0; i < allLines.length;++i) {
                        String line = allLines[i];
                        int lineWidth = ArchiveCache.measureWidth(font, line);
                        if (lineWidth > maxWidth) {
                            maxWidth = lineWidth;
                        }
                    }


                    return new Model3(entry.name, maxWidth, yOffset, key);
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Same hit test as findIconsInRect.
     */
    List findIconsInRectB(int x, int y, int size, int pointX, int pointY) {
        List ret = new LinkedList();
        if (pointX >= x && pointY >= y) {
            if (pointX < size + x && pointY < size + y) {
                Iterator it = mapIcons.values().iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if (b.isValid(-62806889)) {
                        if (b.containsTile(pointX, pointY, -2018327158)) {
                            ret.add(b);
                        }
                    }
                }
                it = this.permanentIcons.iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if (b.isValid(-667468732)) {
                        if (b.containsTile(pointX, pointY, -597825320)) {
                            ret.add(b);
                        }
                    }
                }

                return ret;
            } else {
                return ret;
            }
        } else {
            return ret;
        }
    }

    /**
     * Empties the shared spriteCache through IntHashMap.reset, so every square must run
     * renderRegion again before drawMapSprite shows anything.
     */
    public static void clearSpriteCache(){
        IntHashMap.reset(spriteCache);
    }

    /**
     * Same hit test as findIconsInRect.
     */
    List findIconsInRectC(int x, int y, int size, int pointX, int pointY) {
        List ret = new LinkedList();
        if (pointX >= x && pointY >= y) {
            if (pointX < size + x && pointY < size + y) {
                Iterator it = mapIcons.values().iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if (b.isValid(361286376)) {
                        if (b.containsTile(pointX, pointY, -35607986)) {
                            ret.add(b);
                        }
                    }
                }

                it = permanentIcons.iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if ( b.isValid(635042147)) {
                        if (b.containsTile(pointX, pointY, -763550610)) {
                            ret.add(b);
                        }
                    }
                }

                return ret;
            } else {
                return ret;
            }
        } else {
            return ret;
        }
    }

    /**
     * Same hit test as findIconsInRect.
     */
    List findIconsInRectD(int x, int y, int size, int pointX, int pointY) {
        List ret = new LinkedList();
        if (pointX >= x && pointY >= y) {
            if (pointX < size + x && pointY < size + y) {
                Iterator it = mapIcons.values().iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if ( b.isValid(2093391831)) {
                        if (b.containsTile(pointX, pointY, -50534759)) {
                            ret.add(b);
                        }
                    }
                }

                it = permanentIcons.iterator();

                while(it.hasNext()) {
                    MapArea b = (MapArea)it.next();
                    if (b.isValid(-1775475182)) {
                        if (b.containsTile(pointX, pointY, -88229189)) {
                            ret.add(b);
                        }
                    }
                }

                return ret;
            } else {
                return ret;
            }
        } else {
            return ret;
        }
    }

    /**
     * Same result as collectIcons.
     */
    List copyIconLists() {
        List icons = new LinkedList();
        icons.addAll(this.permanentIcons);
        Collection values = this.mapIcons.values();
        icons.addAll(values);
        return icons;
    }

    /**
     * Same edge drawing as drawTileEdgeStatic, on this square.
     */
    void drawEdgeByRotationB(int x, int y, int rotation, int color) {
        int side = rotation % 4;
        if (0 == side) {
            ClipBounds.drawVerticalLine(x * (tileSize * 1039974107), (63 - y) * (1039974107 * tileSize), tileSize * 1039974107, color);
        }

        if (1 == side) {
            ClipBounds.drawHorizontalLine(tileSize * 1039974107 * x, (63 - y) * (tileSize * 1039974107), tileSize * 1039974107, color);
        }

        if (2 == side) {
            ClipBounds.drawVerticalLine(1039974107 * tileSize * x + 1039974107 *tileSize - 1, (63 - y) * (tileSize * 1039974107), tileSize * 1039974107, color);
        }

        if (3 == side) {
            ClipBounds.drawHorizontalLine(x * (tileSize * 1039974107), tileSize * 1039974107 + 1039974107 *tileSize * (63 - y) - 1, tileSize * 1039974107, color);
        }

    }

    /**
     * Same rule as resolveTileColor without the code check.
     */
    int resolveTileColorC(int x, int y, TileGrid regionLocal, TileColorSource tintTableLocal) {
        if(0 == regionLocal.primaryIds[0][x][y]) {
            return backgroundColor * -1669388793;
        }else{
            return tintTableLocal.getColor(x, y, 964873956);
        }
    }

    /**
     * Passes values and indices with the whole range 0 to values.length - 1 to
     * GameObjectImpl.quickSort; an empty array gives the range 0 to -1. Exceptions are wrapped
     * under lb.ai().
     */
    public static void sortFloatsWithIndex(float[] values, int[] indices, int code) {

        try {
            GameObjectImpl.quickSort(values, indices, 0, values.length - 1, -1622360873);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.ai("+')');
        }
    }

    /**
     * Same as drawSpriteStatic, for this square.
     */
    void drawSpriteAt(int x, int y, int spriteId, short s) {

        try {
            Bitmap sprite = getCachedSprite(1647872553 * regionX, -1837804119 * regionY, tileSize * 1039974107);
            if (null == sprite) {
                if(s <= 1141) throw new IllegalStateException();
                return;
            }

            if (spriteId == tileSize * 2133833408) {
                if(s <= 1141) return;
                sprite.draw(x, y);
            } else {
                sprite.drawScaled(x, y, spriteId, spriteId);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "lb.ap(" + ')');
        }
    }

    /**
     * Same as setRootArea, with exceptions wrapped under lb.aq().
     */
    void setRootAreaChecked(SaveEntry area, List icons, int code) {
        try{
            this.mapIcons.clear();
            this.rootArea = area;
            addIconsFromList(icons,1497564254);
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.aq(" + ')');
        }
    }

    /**
     * Same layout as layoutPermanentIconsStatic, except that each icon's local tile comes from its
     * sourceTile rather than its tile.
     */
    void layoutIconsWithSource(int startX, int startY, HashSet noNpcMode, int size, int code) {
        try{
            float scaleF = (float)size / 64.0F;
            Iterator it = this.permanentIcons.iterator();

            while(it.hasNext()) {
                if(code != 480783361) throw new IllegalStateException();
                MapArea ic = (MapArea)it.next();
                if (!ic.isValid(-505989874)) {
                    if(code != 480783361) return;
                    continue;
                }
                int px = ic.sourceTile.tileX * 1526442279 % 64;
                int py = 1470369101 * ic.sourceTile.tileY % 64;
                ic.originX = -288364933 * (int)((float)startX + scaleF * (float)px);
                ic.originY = 1475537613 * (int)((float)startY + scaleF * (float)(63 - py));
                if (noNpcMode.contains(ic.getTypeId(-1313098329))) {
                    if(code != 480783361) return;
                    continue;
                }

                this.drawBoundsIcon(ic, ic.originX * -1142290253, ic.originY * 1891308037, scaleF, -1411772612);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.bd("+')');
        }
    }

    void drawSubAreaEdges(int x, int y, int rotation, int color, int tag) {

        try {
            int side = rotation % 4;
            if (0 == side) {
                if(tag == 1254932447) throw new IllegalStateException();
                ClipBounds.drawVerticalSegment(x * (regionY * 1039974107), (63 - y) * (1039974107 * backgroundColor), regionX * 1039974107, color);
            }

            if (1 == side) {
                if(tag == 1254932447) throw new IllegalStateException();
                ClipBounds.drawHorizontalSegment(tileSize * 1039974107 * x, (63 - y) * (backgroundColor * 1039974107), regionX * 1039974107, color);
            }

            if (2 == side) {
                if(tag == 1254932447) throw new IllegalStateException();
                ClipBounds.drawVerticalEdge(1039974107 * regionY * x + 1039974107 * tileSize - 1, (63 - y) * (regionX * 1039974107), backgroundColor * 1039974107, color);
            }

            if (3 == side) {
                if(tag == 1254932447) throw new IllegalStateException();
                ClipBounds.drawHorizontalLine(x * (backgroundColor * 1039974107), tileSize * 1039974107 + 1039974107 * regionX * (63 - y) - 1, regionX * 1039974107, color);
            }
        }catch(RuntimeException e){
            throw ErrorWrapper.wrap(e,"lb.bx(" + ')');
        }
    }

    /**
     * Same rule as resolveTileColor without the code check.
     */
    int resolveTileColorD(int x, int y, TileGrid r, TileColorSource t){
        if(0 == r.primaryIds[0][x][y]) {
            return backgroundColor * -1669388793;
        }else{
            return t.getColor(x, y, -366927186);
        }
    }

    /**
     * Draws the anchored icon with drawAt rather than drawTransparent; an entry whose resolveIcon
     * gives null draws nothing.
     */
    void drawIconUnchecked(MapElement archiveEntry, int x, int y) {
        Bitmap sprite = archiveEntry.resolveIcon(false, -2030326822);
        if (null != sprite) {
            sprite.drawAt(horizontalOffset(sprite, archiveEntry.elementType, 1347020469) + x, alignedYOffsetB(sprite, archiveEntry.iconType, 1857581468) + y);
        }
    }

}
