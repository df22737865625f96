/*
 * Keeps a table of strings with bounds-checked lookups and two small bit words tested by index,
 * and provides a static renderer that walks an array of interface components and draws those
 * belonging to a given parent inside a clip rectangle. renderSprites is entered with a parent id
 * and sub-id, sets the clip, then for each matching component works out its position, its narrowed
 * clip and a rectangle slot, and draws it according to its type. Container types recurse with the
 * narrowed clip, the scrolled origin and the same slot. Each return calls the client's after-hook,
 * matching the before-hook called at entry. The string and mask accessors share the strings array
 * and the mask and flagBits fields; several checked variants demand a sentinel argument below a
 * threshold and rethrow runtime failures through ErrorWrapper with a fixed label.
 */
package unnamed;

/**
 * Instance state is the string table plus the mask and flag words; the static methods reach
 * instance fields only through an explicit table argument, and renderSprites and the pool and
 * vector helpers use none of them.
 */
public final class StringTable extends DoublyLinkedNode {

    // Constants
    static final int HASH_SHIFT = 31;
    public static final int MAX_LENGTH = 24;
    public static final int VERSION = 1010;
    static final int SHIFT = 5;

    // Static
    static int tickCounter = 0;

    // Instance fields
    int flags = 0;
    /**
     * seed and mask are kept as raw stored words: getSeed returns seed times a constant and
     * isMaskSet tests bits of mask times another constant, so the initial values written here are
     * not the values callers see.
     */
    int seed = -233222851;
    int mask = -70484365;
    /**
     * Shared by every string accessor below and null until a setter runs; every lookup, including
     * hasEntry, treats a null array as holding no entry rather than failing.
     */
    String[] strings;

    int count;
    int capacity;
    int offset;
    int size;
    /**
     * Bit word read by testMask, which multiplies it by a constant and then tests one of bits 0 to
     * 4.
     */
    int flagBits;
    int length;
    int width;
    int index;
    int limit;
    int xOffset;
    int yOffset;
    int groupId;
    int slot;
    int tileX;
    int tileY;
    int status;
    int colour;
    int duration;

    /**
     * The no-argument constructor leaves strings null, so lookups answer null or false until
     * initStrings, setStrings or replaceStrings stores an array.
     */
    StringTable() {
    }

    /* ============================================================
       Flags / configuration
       ============================================================ */

    public void setFlags(int value) {
        // The argument is multiplied before storing, so flags holds a derived word; int
        // multiplication wraps on overflow and never throws, so any int is accepted.
        flags = value * 2108761931;
    }

    void setMask(int value) {
        // The stored word is the product, which wraps modulo 2^32, so any int is accepted. This
        // factor is the same as the one in setMaskChecked and resetMask.
        mask = -1941936339 * value;
    }

    /**
     * Stores the same product as setMask, but a RuntimeException from the block is rethrown
     * through ErrorWrapper with a fixed label; the extra argument is not read.
     */
    void setMaskChecked(int value, int extra) {
        try {
            mask = -1941936339 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.af(" + ')');
        }
    }

    public int getSeed() {
        // Returns the stored seed multiplied by a constant, wrapping modulo 2^32, so callers
        // always get the derived value and never the raw field.
        return seed * 316804587;
    }

    /* ============================================================
       String table storage
       ============================================================ */

    void initStrings(String[] strings, int length) {
        // The caller's array is kept by reference, so later writes the caller makes into it show
        // through every lookup; the length argument is not read.
        try {
            this.strings = strings;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.aw(" + ')');
        }
    }

    void setStrings(String[] strings) {
        // Replaces the table by reference; passing null makes every lookup report no entry from
        // then on.
        this.strings = strings;
    }

    String getString(int index) {
        // A missing array or any index outside 0 to length minus 1 returns null, so null means
        // both out of range and a slot holding null. With a three-element array, index 3 and index
        // -1 both give null, and index 2 gives whatever is stored there.
        if (strings == null || index < 0 || index >= strings.length) {
            return null;
        }
        return strings[index];
    }

    void resetMask(int value) {
        // Stores the same product as setMask and setMaskChecked, so the three give identical mask
        // words for the same argument.
        mask = -1941936339 * value;
    }

    void replaceStrings(String[] strings) {
        // Same store as setStrings and initStrings; any of the three swaps the table that every
        // lookup reads.
        this.strings = strings;
    }

    boolean hasStringAt(int index, byte flag) {
        try {
            // A missing array returns false before the flag is examined, so with no array the
            // result is false for any flag value, even one that would otherwise throw.
            if (strings == null) {
                return false;
            }

            // A flag of 3 or less is rejected here whenever the array exists, before any index
            // check; flag 4 passes and flag 3 throws IllegalStateException, which the catch below
            // wraps.
            if (flag <= 3) {
                throw new IllegalStateException();
            }

            if (index < 0) {
                return false;
            }

            if (flag <= 3) {
                throw new IllegalStateException();
            }

            // Indices from 0 to length minus 1 reach the slot test; anything else answers false
            // rather than throwing.
            if (index >= strings.length) {
                return false;
            }

            if (flag <= 3) {
                throw new IllegalStateException();
            }

            // True only when the index is in range and the slot is non-null; an in-range slot
            // holding null gives false.
            return strings[index] != null;
        } catch (RuntimeException e) {
            // Every RuntimeException from the body, including the IllegalStateException raised for
            // a low flag, leaves wrapped by ErrorWrapper with a fixed label.
            throw ErrorWrapper.wrap(e, "ck.ac(" + ')');
        }
    }

    /**
     * Draws the components in sprites from startIndex to endIndex that belong to parent targetId
     * and sub-id targetSubId, inside the clip rectangle and offset by baseX and baseY. A
     * forcedSlot of -1 asks for a new rectangle slot per drawn component; any other value is
     * reused. A pass at or below 822556644 makes many branch points return early; the recursive
     * calls inside pass 1166750206, 1685998275 and 2076145596, all above it, so nested levels
     * never take those exits.
     */
    static final void renderSprites(ArrayUtil[] sprites, int startIndex, int endIndex, int targetId,
            int targetSubId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX,
            int baseY, int forcedSlot, int pass) {
        // The before-hook receives the same arguments as every after-hook call in this method,
        // pass excluded, so hook code can pair them; an exception thrown later goes to the catch
        // and skips the after-hook.
        client.beforeRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId, clipLeft, clipTop,
                clipRight, clipBottom, baseX, baseY, forcedSlot);

        try {
            // Sets the incoming clip and resets rasterizer bounds; drawing children and some
            // special content changes both, so the code sets them back to these same arguments
            // after each container and each such delegate.
            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
            Rasterizer2.resetBounds();

            // The range is inclusive; startIndex greater than endIndex draws nothing, and an index
            // past the array length throws and is wrapped by the catch.
            for (int index = startIndex; index <= endIndex; index++) {
                ArrayUtil sprite = sprites[index];
                if (null == sprite) {
                    continue;
                }

                // a pass value at or below 822556644 ends the walk early
                boolean skipVisibility = false;
                // A component is picked only when its parent id equals targetId and its sub-id
                // equals targetSubId; any other component is skipped unless targetId is
                // -1412584499 and the component is client.draggedWidget.
                if (targetId == sprite.parentId * 1399008907) {
                    // Each early exit calls the after-hook with the entry arguments before
                    // returning, so the before and after pairing holds on these paths as well as
                    // at the normal end.
                    if (pass <= 822556644) {
                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId, clipLeft,
                                clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                        return;
                    }
                    if (targetSubId == sprite.parentIndex * -1993001915) {
                        skipVisibility = true;
                    } else if (pass <= 822556644) {
                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId, clipLeft,
                                clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                        return;
                    }
                }

                if (skipVisibility || (-1412584499 == targetId && sprite == client.draggedWidget)) {
                    int slot;
                    // With forcedSlot -1 the component's screen box is written into the client's
                    // parallel rect arrays at the current count, the counter is advanced, and the
                    // slot is taken from the advanced counter minus one, naming the entry just
                    // filled. Nested calls pass their slot as forcedSlot, so a top-level component
                    // and all its descendants share one rectangle entry.
                    if (forcedSlot == -1) {
                        client.rectX[-1222851675 * client.rectCount] = 748626899 * sprite.x + baseX;
                        client.rectY[-1222851675 * client.rectCount] = sprite.y * -1397075659 + baseY;
                        client.rectWidth[client.rectCount * -1222851675] = sprite.width * 469894397;
                        client.rectHeight[client.rectCount * -1222851675] = sprite.height * 1156037777;
                        slot = (client.rectCount += 1531472941) * -1222851675 - 1;
                    } else {
                        slot = forcedSlot;
                    }

                    // The component records its slot and the client cycle it was last laid out in,
                    // both stored through constant multipliers and read back the same way
                    // elsewhere.
                    sprite.rectIndex = slot * -684021903;
                    sprite.drawCycle = client.cycle * 1613010303;
                    // New-format components that WidgetHiding reports hidden are dropped here,
                    // before any layout; old-format hidden components are handled later, in the
                    // type 0 and type 11 branches.
                    if (sprite.newFormat) {
                        if (pass <= 822556644) {
                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                    clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                            return;
                        }
                        if (WidgetHiding.isHidden(sprite, -2113122486)) {
                            continue;
                        }
                    }

                    // A positive content type lets ModelRenderer2 update the component before its
                    // position and size are read below.
                    if (sprite.contentType * 354780731 > 0) {
                        ModelRenderer2.updateContent(sprite, -1637608451);
                    }

                    // The draw origin is the parent's base plus the component's own offset; alpha
                    // starts from the component's transparency and is overridden for a dragged
                    // component that is not drag-opaque.
                    int drawX = 748626899 * sprite.x + baseX;
                    int drawY = baseY + -1397075659 * sprite.y;
                    int alpha = 603122091 * sprite.transparency;
                    if (client.draggedWidget == sprite) {
                        if (pass <= 822556644) {
                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                    clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                            return;
                        }

                        // When not drawing for target -1412584499 and the component is not
                        // drag-opaque, the dragged component is not drawn in this pass: the
                        // sibling array and base position are saved in static fields instead.
                        if (-1412584499 != targetId && !sprite.dragOpaque) {
                            DragState.draggedSiblings = sprites;
                            GlobalState.tally = 537306567 * baseX;
                            WorldMapData2.counter = -966605693 * baseY;
                            continue;
                        }

                        // While a drag is active and has moved, the component follows the cursor
                        // less the grab offset and is then clamped inside the drag area. For an
                        // area starting at x 100 and 200 wide and a component 50 wide, a
                        // cursor-derived x of 80 becomes 100 and one of 280 becomes 250, so the
                        // component never leaves the area.
                        if (client.isDragging && client.dragMoved) {
                            int cursorX = ClientState.mouseX * -817960703;
                            int cursorY = -1414060127 * ClientState.mouseY;
                            int dragDx = cursorX - client.dragOffsetX * -1669673945;
                            int dragDy = cursorY - client.dragOffsetY * 917665723;
                            if (dragDx < 1741851993 * client.dragAreaX) {
                                if (pass <= 822556644) {
                                    client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                            clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                    return;
                                }
                                dragDx = client.dragAreaX * 1741851993;
                            }

                            if (sprite.width * 469894397 + dragDx > client.dragArea.width * 469894397
                                    + client.dragAreaX * 1741851993) {
                                if (pass <= 822556644) {
                                    client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                            clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                    return;
                                }
                                dragDx = client.dragArea.width * 469894397 + client.dragAreaX * 1741851993
                                        - sprite.width * 469894397;
                            }

                            // The vertical clamp mirrors the horizontal one: the top edge is held
                            // at the area's y, and the bottom edge so that the component ends at
                            // area y plus area height.
                            if (dragDy < -1398485149 * client.dragAreaY) {
                                dragDy = -1398485149 * client.dragAreaY;
                            }

                            if (dragDy + sprite.height * 1156037777 > -1398485149 * client.dragAreaY
                                    + client.dragArea.height * 1156037777) {
                                if (pass <= 822556644) {
                                    client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                            clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                    return;
                                }
                                dragDy = client.dragArea.height * 1156037777
                                        + -1398485149 * client.dragAreaY - sprite.height * 1156037777;
                            }

                            // The clamped cursor position replaces the layout position for every
                            // draw call below, including the clip computed next.
                            drawX = dragDx;
                            drawY = dragDy;
                        }

                        // A dragged component that is not drag-opaque is drawn at alpha 128, which
                        // the blend calls below turn into a factor of 256 - 128 = 128.
                        if (!sprite.dragOpaque) {
                            alpha = 128;
                        }
                    }

                    int clipLeft2;
                    int clipBottom2;
                    int clipX2;
                    int clipY2;
                    // Type 9 is a line whose width or height may be negative, so the corners are
                    // sorted first and the far edges extended by one pixel to include the end
                    // point. Example: drawX 50 with width -20 gives left 30 and right 50, then
                    // right 51.
                    if (9 == sprite.type * 1795407049) {
                        int left = drawX;
                        int top = drawY;
                        int right = drawX + sprite.width * 469894397;
                        int bottom = drawY + sprite.height * 1156037777;
                        int temp;
                        if (right < left) {
                            temp = left;
                            left = right;
                            right = temp;
                        }

                        if (bottom < top) {
                            temp = top;
                            top = bottom;
                            bottom = temp;
                        }

                        right++;
                        bottom++;
                        // The child clip is the overlap of this box with the incoming clip:
                        // clipLeft2 and clipBottom2 hold the larger left and top edges, clipX2 and
                        // clipY2 the smaller right and bottom edges.
                        clipLeft2 = left > clipLeft ? left : clipLeft;
                        if (top > clipTop) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            clipBottom2 = top;
                        } else {
                            clipBottom2 = clipTop;
                        }
                        clipX2 = right < clipRight ? right : clipRight;
                        clipY2 = bottom < clipBottom ? bottom : clipBottom;
                    } else {
                        // Every other type takes the same overlap against its own box, without the
                        // one-pixel extension used for lines.
                        int right = drawX + sprite.width * 469894397;
                        int bottom = drawY + sprite.height * 1156037777;
                        clipLeft2 = drawX > clipLeft ? drawX : clipLeft;
                        clipBottom2 = drawY > clipTop ? drawY : clipTop;
                        if (right < clipRight) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            clipX2 = right;
                        } else {
                            clipX2 = clipRight;
                        }
                        clipY2 = bottom < clipBottom ? bottom : clipBottom;
                    }

                    // New-format components whose overlap is empty are skipped; old-format ones
                    // continue even with an empty overlap, so their special content and containers
                    // are still processed.
                    if (sprite.newFormat) {
                        if (pass <= 822556644) {
                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                    clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                            return;
                        }
                        if (clipLeft2 >= clipX2 || clipBottom2 >= clipY2) {
                            continue;
                        }
                    }

                    // Special content: types 1336, 1337, 1338 and 1339 draw their content and then
                    // skip all type-based drawing, while 1400, 1401 and 1402 draw and then fall
                    // through to the type branches below.
                    if (0 != sprite.contentType * 354780731) {
                        if (1336 == sprite.contentType * 354780731) {
                            // When the preference check passes, two lines are drawn right-aligned
                            // at drawX plus width, the first 15 pixels below the component's top
                            // and the second 15 pixels lower; otherwise type 1336 draws nothing.
                            if (Dispatcher.preferences.isAreaSoundsMuted(428640380)) {
                                drawY += 15;
                                CountedEntry.cache.drawRight(
                                        "Fps:" + ClientApplet.framesPerSecond * -1307172027,
                                        sprite.width * 469894397 + drawX, drawY, 16776960, -1);
                                drawY += 15;
                                Runtime runtime = Runtime.getRuntime();
                                // Heap in use is total minus free memory divided by 1024, giving
                                // whole KB; above 327680 KB, which is 320 × 1024, and without
                                // client.largeHeap, the memory line switches to its alternate
                                // colour.
                                int memKb = (int) ((runtime.totalMemory() - runtime.freeMemory())
                                        / 1024L);
                                int memColor = 16776960;
                                if (memKb > 327680 && !client.largeHeap) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    memColor = 16711680;
                                }

                                CountedEntry.cache.drawRight("Mem:" + memKb + "k",
                                        469894397 * sprite.width + drawX, drawY, memColor, -1);
                                drawY += 15;
                            }
                            continue;
                        } else if (1337 == sprite.contentType * 354780731) {
                            // Stores the viewport origin, hands the component box to TileRect,
                            // marks this rectangle as drawn in client.rectDrawn and restores the
                            // incoming clip for the next sibling.
                            client.viewportX = drawX * -1578790425;
                            client.viewportY = drawY * 1751832939;
                            TileRect.updateClientFrame(drawX, drawY, sprite.width * 469894397,
                                    sprite.height * 1156037777, -557356187);
                            client.rectDrawn[sprite.rectIndex * 384776593] = true;
                            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        } else if (sprite.contentType * 354780731 == 1338) {
                            // Types 1338 and 1339 delegate drawing with the component's slot and
                            // then restore the incoming clip before the next sibling is drawn.
                            ClientScripts.drawContent(sprite, drawX, drawY, slot, (byte) -16);
                            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        } else if (sprite.contentType * 354780731 == 1339) {
                            Vector3
                                    .drawItemSprite(sprite, drawX, drawY, slot, -1443455720);
                            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                            continue;
                        } else if (1400 == sprite.contentType * 354780731) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            // Type 1400 draws the world map through StateSlot with the client
                            // cycle and a volume scale read from preferences; 1401 draws the world
                            // map directly and 1402 draws the fire effect, each then continuing
                            // into the type branches.
                            StateSlot.render(ObjectFactory.worldMap, drawX, drawY,
                                    sprite.width * 469894397, sprite.height * 1156037777,
                                    client.cycle * -1422845267, ClientPreferences
                                            .getVolumeScaleOf(Dispatcher.preferences, -2092421478));
                        } else if (1401 == sprite.contentType * 354780731) {
                            ObjectFactory.worldMap.draw(drawX, drawY, sprite.width * 469894397,
                                    sprite.height * 1156037777, -293539176);
                        } else if (1402 == sprite.contentType * 354780731) {
                            FireEffect.renderFire(FireState.current, drawX, client.cycle * -1422845267,
                                    746265903);
                        }
                    }

                    // Type 0 is a container. Old-format hidden containers are skipped entirely,
                    // children included, unless the component is LocationTask.handler.
                    if (0 == sprite.type * 1795407049) {
                        if (!sprite.newFormat && WidgetHiding.isHidden(sprite, -2133315292)) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            if (sprite != LocationTask.handler) {
                                if (pass <= 822556644) {
                                    client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                            clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                    return;
                                }
                                continue;
                            }
                        }

                        // Old-format containers clamp vertical scroll to the range 0 to content
                        // height minus visible height: with a scroll height of 300 and a height of
                        // 100, a scroll of 250 becomes 200 and one of -10 becomes 0.
                        if (!sprite.newFormat) {
                            if (sprite.scrollY * -915859377 > sprite.scrollHeight * -1030638467
                                    - sprite.height * 1156037777) {
                                sprite.scrollY = -1909692557 * sprite.scrollHeight - 263701791 * sprite.height;
                            }

                            if (sprite.scrollY * -915859377 < 0) {
                                sprite.scrollY = 0;
                            }
                        }

                        // Recurses over the child index range stored on the component, in the same
                        // array, with this component's id and child index as the new target, the
                        // narrowed clip, the origin shifted back by the scroll offsets, and this
                        // slot, so children share the parent's rectangle entry.
                        renderSprites(sprites, sprite.firstChild * -143815995, sprite.lastChild * -290949815,
                                -852378921 * sprite.id, -217986249 * sprite.childIndex, clipLeft2,
                                clipBottom2, clipX2, clipY2,
                                drawX - sprite.scrollX * -1114694847,
                                drawY - sprite.scrollY * -915859377, slot, 1166750206);
                        // Then draws the separate children array, if present, over its whole
                        // length with sub-id -1 instead of the child index, using the same clip,
                        // origin and slot.
                        if (null != sprite.children) {
                            renderSprites(sprite.children, 0, sprite.children.length - 1,
                                    sprite.id * -852378921, -1, clipLeft2, clipBottom2, clipX2,
                                    clipY2, drawX - sprite.scrollX * -1114694847, drawY
                                            - -915859377 * sprite.scrollY, slot, 1685998275);
                        }

                        // When the child index is -1, the group registered under this component's
                        // id in client.componentGroups is drawn through InterfaceDrawer within the
                        // narrowed clip; a missing entry draws nothing.
                        if (-1 == -217986249 * sprite.childIndex) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            Actor3 actor = (Actor3) client.componentGroups.get(sprite.id * -852378921);
                            if (null != actor) {
                                InterfaceDrawer.drawGroup(1081489017 * actor.groupId, clipLeft2, clipBottom2,
                                        clipX2, clipY2, drawX, drawY, slot, (byte) 59);
                            }
                        }

                        // Recursion leaves the clip and rasterizer bounds as the last child set
                        // them, so both are put back to this call's values before drawing
                        // continues.
                        ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer2.resetBounds();
                    } else if (1795407049 * sprite.type == 11) {
                        // Type 11 draws only its children array, skipping a hidden component
                        // unless it is the handler; unlike type 0 it has no child index range, no
                        // scroll clamp and no group lookup.
                        if (WidgetHiding.isHidden(sprite, -2030504569) && LocationTask.handler != sprite) {
                            continue;
                        }

                        if (null != sprite.children) {
                            renderSprites(sprite.children, 0, sprite.children.length - 1,
                                    sprite.id * -852378921, -1, clipLeft2, clipBottom2, clipX2,
                                    clipY2, drawX - sprite.scrollX * -1114694847,
                                    drawY - sprite.scrollY * -915859377, slot, 2076145596);
                        }

                        ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                        Rasterizer2.resetBounds();
                    }

                    // Everything below draws the component's own pixels and runs only when the
                    // whole interface is being redrawn, this slot is flagged in client.rectRedraw,
                    // or the redraw frame count exceeds 1; containers above recurse either way.
                    if (client.redrawAll || client.rectRedraw[slot] || client.redrawFrames * -66048959 > 1) {
                        int barY;
                        if (0 == sprite.type * 1795407049 && !sprite.newFormat) {
                            if (pass <= 822556644) {
                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                        clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                return;
                            }
                            // Old-format containers whose content is taller than their height get
                            // a scrollbar drawn at drawX plus width, just past their right edge.
                            if (-1030638467 * sprite.scrollHeight > sprite.height * 1156037777) {
                                barY = drawX + 469894397 * sprite.width;
                                Scrollbar.draw(barY, drawY, sprite.scrollY * -915859377,
                                        1156037777 * sprite.height, sprite.scrollHeight * -1030638467, (byte) 0);
                            }
                        }

                        // Type 1 draws nothing here; each other type below has its own branch, and
                        // types with no branch also draw nothing.
                        if (1 != sprite.type * 1795407049) {
                            // Type 3 is a rectangle. Its colour is the active colour when
                            // WidgetActivity reports active, else the normal colour, and each is
                            // replaced by its hover variant when this component is
                            // LocationTask.handler and the hover colour is non-zero.
                            if (3 == sprite.type * 1795407049) {
                                if (pass <= 822556644) {
                                    client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId,
                                            clipLeft, clipTop, clipRight, clipBottom, baseX, baseY, forcedSlot);
                                    return;
                                }
                                int rgb;
                                if (WidgetActivity.isActive(sprite, (byte) 16)) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    rgb = sprite.activeColor * 601256703;
                                    if (sprite == LocationTask.handler && 0 != sprite.activeHoverColor * -964848793) {
                                        rgb = -964848793 * sprite.activeHoverColor;
                                    }
                                } else {
                                    rgb = -218821823 * sprite.color;
                                    if (LocationTask.handler == sprite && sprite.hoverColor * -598340221 != 0) {
                                        rgb = -598340221 * sprite.hoverColor;
                                    }
                                }

                                if (sprite.filled) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    // Fill mode 1 is an opaque gradient from colour to active
                                    // colour; mode 2 adds start and end opacities of 255 minus the
                                    // low byte of each transparency; any other mode is a solid
                                    // fill, opaque at alpha 0 and otherwise blended with 256 minus
                                    // the low byte of alpha, so alpha 128 gives 128.
                                    switch (sprite.fillMode.id * 1170963199) {
                                        case 1:
                                            ClipBounds.fillGradient(drawX, drawY, sprite.width * 469894397,
                                                    sprite.height * 1156037777, -218821823 * sprite.color,
                                                    601256703 * sprite.activeColor);
                                            break;
                                        case 2:
                                            ClipBounds.fillGradientAlpha(drawX, drawY, sprite.width * 469894397,
                                                    sprite.height * 1156037777, sprite.color * -218821823,
                                                    601256703 * sprite.activeColor,
                                                    255 - (603122091 * sprite.transparency & 255),
                                                    255 - (sprite.transparencyEnd * -1744209901 & 255));
                                            break;
                                        default:
                                            if (alpha == 0) {
                                                ClipBounds.fillRect(drawX, drawY, sprite.width * 469894397,
                                                        1156037777 * sprite.height, rgb);
                                            } else {
                                                ClipBounds.fillRectAlpha(drawX, drawY, sprite.width * 469894397,
                                                        1156037777 * sprite.height, rgb,
                                                        256 - (alpha & 255));
                                            }
                                            break;
                                    }
                                } else {
                                    // Unfilled rectangles get an outline in the same colour, using
                                    // the same alpha rule as the solid fill.
                                    if (alpha == 0) {
                                        ClipBounds.drawRect(drawX, drawY, sprite.width * 469894397,
                                                sprite.height * 1156037777, rgb);
                                    } else {
                                        ClipBounds.drawRectAlpha(drawX, drawY, 469894397 * sprite.width,
                                                sprite.height * 1156037777, rgb, 256 - (alpha & 255));
                                    }
                                }
                            } else if (sprite.type * 1795407049 == 4) {
                                // Type 4 is text. With no font loaded yet, a reload is requested
                                // only when ArrayUtil.reloadMissing is set, and nothing is drawn
                                // this time.
                                Font2 font = sprite.getFont(DownloadWorker.sharedLoader, -1510649592);
                                if (null == font) {
                                    if (ArrayUtil.reloadMissing) {
                                        if (pass <= 822556644) {
                                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                    targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                    baseY, forcedSlot);
                                            return;
                                        }
                                        Clipping.requestReload(sprite, 1853994895);
                                    }
                                } else {
                                    String text = sprite.text;
                                    int rgb;
                                    // Active text uses the active colour and, when non-empty, the
                                    // active text; hover colours replace either colour only when
                                    // this component is the handler and the hover colour is
                                    // non-zero.
                                    if (WidgetActivity.isActive(sprite, (byte) 16)) {
                                        rgb = sprite.activeColor * 601256703;
                                        if (sprite == LocationTask.handler) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            if (sprite.activeHoverColor * -964848793 != 0) {
                                                rgb = sprite.activeHoverColor * -964848793;
                                            }
                                        }

                                        if (!sprite.activeText.isEmpty()) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            text = sprite.activeText;
                                        }
                                    } else {
                                        rgb = -218821823 * sprite.color;
                                        if (LocationTask.handler == sprite
                                                && -598340221 * sprite.hoverColor != 0) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            rgb = sprite.hoverColor * -598340221;
                                        }
                                    }

                                    if (sprite.newFormat) {
                                        if (pass <= 822556644) {
                                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                    targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                    baseY, forcedSlot);
                                            return;
                                        }
                                        // New-format text tied to an item shows the item's name,
                                        // or Strings.defaultName when the name is null, plus a
                                        // coloured quantity suffix when the item is stackable or
                                        // the quantity is not 1, and the quantity is not -1. A
                                        // non-stackable item with quantity 1 shows only its name.
                                        if (sprite.itemId * 220844043 != -1) {
                                            ItemDef itemDef = EnumValue.loadItemDefinition(
                                                    sprite.itemId * 220844043, 1791474285);
                                            text = itemDef.name;
                                            if (null == text) {
                                                text = Strings.defaultName;
                                            }

                                            if ((1 == 922312451 * itemDef.stackable
                                                    || 1 != -1687246149 * sprite.itemQuantity)
                                                    && sprite.itemQuantity * -1687246149 != -1) {
                                                // The suffix is a colour tag, the name, the end tag,
                                                // then a space, 'x' and the quantity formatted by
                                                // QuantityFormat; a quantity of 5 appends the space,
                                                // 'x' and the formatted 5.
                                                text = ModelRenderer.colorTag(16748608, 2118490942)
                                                        + text
                                                        + ArrayCopier.endColor
                                                        + " "
                                                        + 'x'
                                                        + QuantityFormat.format(-1687246149 * sprite.itemQuantity,
                                                                1588775097);
                                            }
                                        }
                                    }

                                    // The component awaiting a reply shows Strings.waitingText in
                                    // its normal colour, overriding both the text and the colour
                                    // chosen above.
                                    if (sprite == client.waitingWidget) {
                                        if (pass <= 822556644) {
                                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                    targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                    baseY, forcedSlot);
                                            return;
                                        }
                                        text = Strings.waitingText;
                                        rgb = sprite.color * -218821823;
                                    }

                                    // Only old-format text is passed through
                                    // WidgetText.interpolate; new-format text, including item
                                    // names, is drawn as chosen.
                                    if (!sprite.newFormat) {
                                        text = WidgetText.interpolate(text, sprite, -1766524440);
                                    }

                                    // The shadow argument is 0 when textShadowed is set and -1
                                    // otherwise; alpha comes from transparency through toAlpha,
                                    // and alignment and line spacing from the component.
                                    font.drawBox(text, drawX, drawY, sprite.width * 469894397,
                                            1156037777 * sprite.height, rgb, sprite.textShadowed ? 0 : -1,
                                            ModelRenderer2.toAlpha(603122091 * sprite.transparency, (byte) 0),
                                            sprite.xAlignment * 2041966399, sprite.yAlignment * 1832118845,
                                            -949438365 * sprite.lineSpacing);
                                }
                            } else if (1795407049 * sprite.type == 5) {
                                // Type 5 is an image. Old-format components pick the active or
                                // normal image from the loader and draw it unscaled at the origin;
                                // a missing image requests a reload when reloadMissing is set.
                                Bitmap chat;
                                if (!sprite.newFormat) {
                                    chat = sprite.getSprite(DownloadWorker.sharedLoader,
                                            WidgetActivity.isActive(sprite, (byte) 16), SampleResampler.sharedSink,
                                            525804673);
                                    if (chat != null) {
                                        chat.draw(drawX, drawY);
                                    } else if (ArrayUtil.reloadMissing) {
                                        Clipping.requestReload(sprite, 1853994895);
                                    }
                                } else {
                                    // New-format components with an item build an item image at
                                    // least 36 by 32 pixels whatever the component size; otherwise
                                    // the normal image is loaded, never the active one.
                                    if (-1 != sprite.itemId * 220844043) {
                                        chat = HealthBarDefinition
                                                .createItemSprite(sprite.itemId * 220844043, sprite.itemQuantity
                                                        * -1687246149, sprite.borderWidth * 338791089,
                                                        -1702138187 * sprite.shadowColor, 1332890435
                                                                * sprite.quantityMode, false, Math.max(
                                                                36, 469894397 * sprite.width), Math
                                                                .max(32, 1156037777
                                                                        * sprite.height), -1997595539);
                                    } else {
                                        chat = sprite.getSprite(DownloadWorker.sharedLoader, false,
                                                SampleResampler.sharedSink, 2121584760);
                                    }

                                    if (null != chat) {
                                        int spriteW = chat.width;
                                        int spriteH = chat.height;
                                        // Tiled images clip to the component and repeat the image
                                        // in ceiling-divided counts: a width of 100 with a
                                        // 32-pixel image gives (31 + 100) / 32 = 4 columns, the
                                        // last cut by the clip. Each tile is rotated about its
                                        // centre at scale 4096 when an angle is set, else blended
                                        // or drawn plain.
                                        if (sprite.tiled) {
                                            ClipBounds.intersectClip(drawX, drawY, drawX + 469894397
                                                    * sprite.width, drawY + 1156037777 * sprite.height);
                                            int tilesX = (spriteW - 1 + 469894397 * sprite.width)
                                                    / spriteW;
                                            int tilesY = (1156037777 * sprite.height + (spriteH - 1))
                                                    / spriteH;

                                            for (int tileX = 0; tileX < tilesX; tileX++) {
                                                for (int tileY = 0; tileY < tilesY; tileY++) {
                                                    if (pass <= 822556644) {
                                                        client.afterRenderSprites(sprites, startIndex, endIndex,
                                                                targetId, targetSubId, clipLeft, clipTop, clipRight,
                                                                clipBottom, baseX, baseY, forcedSlot);
                                                        return;
                                                    }
                                                    if (sprite.spriteAngle * 35008369 != 0) {
                                                        AnimSequence.renderFrame(chat, drawX + spriteW
                                                                * tileX + spriteW / 2, tileY
                                                                * spriteH + drawY + spriteH / 2,
                                                                35008369 * sprite.spriteAngle, 4096);
                                                    } else if (alpha != 0) {
                                                        chat.drawAlpha(spriteW * tileX + drawX, tileY
                                                                * spriteH + drawY,
                                                                256 - (alpha & 255));
                                                    } else {
                                                        chat.draw(drawX + spriteW * tileX, tileY
                                                                * spriteH + drawY);
                                                    }
                                                }
                                            }

                                            // Restores the incoming clip after the intersectClip
                                            // above narrowed it to the component.
                                            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        } else {
                                            // Untiled images are drawn rotated about the component
                                            // centre at this scale when an angle is set, otherwise
                                            // blended and stretched to the component size when
                                            // alpha is non-zero, otherwise drawn plain or
                                            // stretched.
                                            int scale = 542101504 * sprite.width / spriteW;
                                            if (sprite.spriteAngle * 35008369 != 0) {
                                                AnimSequence.renderFrame(chat, drawX + 469894397
                                                        * sprite.width / 2, drawY + 1156037777
                                                        * sprite.height / 2, sprite.spriteAngle * 35008369,
                                                        scale);
                                            } else if (0 != alpha) {
                                                chat.drawScaledAlpha(drawX, drawY, sprite.width * 469894397,
                                                        sprite.height * 1156037777, 256 - (alpha & 255));
                                            } else {
                                                // Width and height must both equal the image's for
                                                // the unscaled draw; a width match with a different
                                                // height still goes to Bitmap.drawScaled.
                                                if (sprite.width * 469894397 == spriteW) {
                                                    if (pass <= 822556644) {
                                                        client.afterRenderSprites(sprites, startIndex, endIndex,
                                                                targetId, targetSubId, clipLeft, clipTop, clipRight,
                                                                clipBottom, baseX, baseY, forcedSlot);
                                                        return;
                                                    }
                                                    if (spriteH == 1156037777 * sprite.height) {
                                                        chat.draw(drawX, drawY);
                                                        continue;
                                                    }
                                                }
                                                Bitmap.drawScaled(chat, drawX, drawY, sprite.width
                                                        * 469894397, sprite.height * 1156037777);
                                            }
                                        }
                                    } else if (ArrayUtil.reloadMissing) {
                                        Clipping.requestReload(sprite, 1853994895);
                                    }
                                }
                            } else if (1795407049 * sprite.type == 6) {
                                // Type 6 is a 3D model. The active state selects which animation
                                // field is read; -1 means no animation and leaves frame at -1.
                                boolean opaque = WidgetActivity.isActive(sprite, (byte) 16);
                                int modelKey2;
                                if (opaque) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    modelKey2 = -2060115799 * sprite.activeAnimation;
                                } else {
                                    modelKey2 = -216608611 * sprite.animation;
                                }

                                AnimSequence animation = null;
                                int frame = -1;
                                if (-1 != modelKey2) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    // The sequence is loaded from the chosen id and the frame
                                    // comes from the component's own animation frame field.
                                    animation = AnimSequence.loadSequence(modelKey2);
                                    frame = 1513291881 * sprite.animationFrame;
                                }

                                ModelData2 model = null;
                                int modelOffset = 0;
                                // Model source: an item id takes the item variant for the
                                // quantity; otherwise model types 5, 7, 8 and 9 each build from
                                // their own source, and any other type, including 6 and 2 which
                                // first look up a definition, goes through the component's
                                // getModel.
                                if (-1 != sprite.itemId * 220844043) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    ItemDef itemDef = EnumValue.loadItemDefinition(sprite.itemId * 220844043,
                                            1821306497);
                                    if (null != itemDef) {
                                        // getVariant picks by quantity and getModel builds the
                                        // model; computeBounds runs before minY is read, and half
                                        // of the result becomes modelOffset for the draw below.
                                        model = itemDef.getVariant(-1687246149 * sprite.itemQuantity, -148143276)
                                                .getModel(1, (byte) 20);
                                        if (null != model) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            ModelData2.computeBounds(model);
                                            modelOffset = 1493606971 * model.minY / 2;
                                        } else {
                                            // An item whose variant yields no model requests a
                                            // reload whether or not reloadMissing is set.
                                            Clipping.requestReload(sprite, 1853994895);
                                        }
                                    }
                                } else if (sprite.modelType * 1818206519 == 5) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    // Model id 0 builds from the client's player appearance; any
                                    // other id takes the model held by Bounds.cachedBounds.
                                    if (sprite.modelId * 1369103321 == 0) {
                                        model = client.playerAppearance.buildCompositeModel(null, -1, null, -1, 963165988);
                                    } else {
                                        model = Bounds.cachedBounds.getModel();
                                    }
                                } else if (7 == sprite.modelType * 1818206519) {
                                    // Type 7 builds from the component's own appearance, animated
                                    // with the sequence id and frame taken from the sequence held
                                    // by Bounds.cachedBounds.
                                    model = sprite.appearance.buildCompositeModel(null, -1,
                                            AnimSequence.loadSequence(SequenceState.getSequenceIdOf(Bounds.cachedBounds.sequence, 1944190682)), Bounds.cachedBounds.sequence.getFrame((byte) 0),
                                            716425386);
                                } else if (8 == 1818206519 * sprite.modelType) {
                                    if (-1 != sprite.modelId * 1369103321) {
                                        // Type 8 loads through ShapeType by model id and applies
                                        // the animation and frame chosen above; an id of -1 leaves
                                        // the model null, and so does type 9 below.
                                        model = ShapeType.loadSequence(1369103321 * sprite.modelId,
                                                (byte) 1).getModel(10, 0, (int[][]) null, 0, 0, 0,
                                                animation, frame, (byte) -39);
                                    }
                                } else if (sprite.modelType * 1818206519 == 9) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    if (1369103321 * sprite.modelId != -1) {
                                        model = ObjectDef.getAnimatedModel(
                                                ObjectDefLoader.load(1369103321 * sprite.modelId, 206495819), animation,
                                                frame, null, -1, null, (byte) -49);
                                    }
                                } else {
                                    ObjectDef objDef = null;
                                    PathData pathData = null;
                                    // Type 6 looks up an entry by id in the world NPC list and
                                    // uses its definition, transformed when it has transforms, and
                                    // its path; a negative id or a missing entry or definition
                                    // leaves both null.
                                    if (6 == 1818206519 * sprite.modelType) {
                                        int holderId = sprite.modelId * 1369103321;
                                        if (holderId >= 0) {
                                            FieldHolder holder = (FieldHolder) NodeHashTable.findIn(
                                                    FileStore2.world.npcList, holderId);
                                            if (holder != null && holder.definition != null) {
                                                objDef = holder.definition;
                                                if (objDef.transforms != null) {
                                                    objDef = objDef.transform((byte) 25);
                                                }

                                                pathData = holder.getPath(-1902077938);
                                            }
                                        }
                                    } else if (sprite.modelType * 1818206519 == 2) {
                                        objDef = ObjectDefLoader.load(1369103321 * sprite.modelId, -1509109787);
                                        if (objDef.transforms != null) {
                                            objDef = objDef.transform((byte) 41);
                                        }
                                    }

                                    // getModel receives the animation, frame, active state, the
                                    // cached appearance and whatever definition and path were
                                    // found, either of which may be null.
                                    model = sprite.getModel(DownloadWorker.sharedLoader, animation, frame,
                                            opaque, Bounds.cachedBounds.appearance, objDef, pathData,
                                            -1709576773);
                                    // A null result requests a reload only when reloadMissing is
                                    // set, unlike the item case above.
                                    if (model == null && ArrayUtil.reloadMissing) {
                                        Clipping.requestReload(sprite, 1853994895);
                                    }
                                }

                                // The rasterizer centre moves to the component's middle for the
                                // draw and is put back by restoreCenter afterwards, whether or not
                                // a model was found.
                                Rasterizer2.setCenter(469894397 * sprite.width / 2 + drawX, drawY
                                        + sprite.height * 1156037777 / 2);
                                // Camera offsets are the sine and cosine of the pitch times zoom,
                                // shifted right 16 bits, which divides by 65536. With a table
                                // value of 32768 and a zoom of 1000, the offset is 32768 × 1000 >>
                                // 16 = 500.
                                int offsetX = (Rasterizer2.sinTable[sprite.pitch * -719968461]
                                        * (-454320223 * sprite.zoom)) >> 16;
                                int offsetY = (sprite.zoom * -454320223 * Rasterizer2.cosTable[sprite.pitch
                                        * -719968461]) >> 16;
                                if (null != model) {
                                    Rasterizer2.setClipping(false);
                                    // Old-format models are drawn without roll or model offsets;
                                    // new-format ones compute bounds first and then draw
                                    // orthographically or in perspective, adding modelOffset
                                    // alongside offsetX.
                                    if (!sprite.newFormat) {
                                        ModelData2.draw(model, 0, -75407291 * sprite.yaw, 0, -719968461
                                                * sprite.pitch, 0, offsetX, offsetY);
                                    } else {
                                        ModelData2.computeBounds(model);
                                        if (sprite.orthographic) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            model.drawOrtho(0, -75407291 * sprite.yaw, sprite.roll
                                                    * -1073008899, -719968461 * sprite.pitch,
                                                    -516635403 * sprite.modelOffsetX, sprite.modelOffsetY
                                                            * -1738240155 + (offsetX + modelOffset),
                                                    offsetY + -1738240155 * sprite.modelOffsetY,
                                                    sprite.zoom * -454320223);
                                        } else {
                                            ModelData2.draw(model, 0, -75407291 * sprite.yaw, -1073008899
                                                    * sprite.roll, sprite.pitch * -719968461,
                                                    sprite.modelOffsetX * -516635403, sprite.modelOffsetY * -1738240155
                                                            + (offsetX + modelOffset), -1738240155
                                                            * sprite.modelOffsetY + offsetY);
                                        }
                                    }
                                }

                                Rasterizer2.restoreCenter();
                            } else if (8 == sprite.type * 1795407049) {
                                // Type 8 is a tooltip, drawn only for ModelRenderer.tooltipWidget
                                // and only when the hover cycle count equals the tooltip delay.
                                if (sprite == ModelRenderer.tooltipWidget
                                        && client.hoverCycles * -909941041 == client.tooltipDelay * 403913315) {
                                    int width = 0;
                                    int height = 0;
                                    Font2 font = CountedEntry.cache;
                                    String text = WidgetText.interpolate(sprite.text, sprite, -521110050);

                                    // The first pass measures: the text is split at each
                                    // ArrayCopier.lineBreak, the remainder resuming four
                                    // characters past the separator's index; width is the widest
                                    // line and height adds font height plus 1 per line, stopping
                                    // once the remainder is empty.
                                    while (!text.isEmpty()) {
                                        String line;
                                        int sepIndex = text.indexOf(ArrayCopier.lineBreak);
                                        if (-1 != sepIndex) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            line = text.substring(0, sepIndex);
                                            text = text.substring(sepIndex + 4);
                                        } else {
                                            line = text;
                                            text = "";
                                        }

                                        int lineWidth = ArchiveCache.measureWidth(font, line);
                                        if (lineWidth > width) {
                                            width = lineWidth;
                                        }

                                        height += font.height + 1;
                                    }

                                    // Padding adds 6 to width and 7 to height. The box is
                                    // right-aligned 5 pixels inside the component and 5 below it,
                                    // then kept at least 5 right of drawX and inside clipRight and
                                    // clipBottom. Example: drawX 0, width 200 and a widest line of
                                    // 100 give a box 106 wide at x 200 - 5 - 106 = 89.
                                    width += 6;
                                    height += 7;
                                    int boxX = drawX + sprite.width * 469894397 - 5 - width;
                                    int boxY = 5 + (drawY + sprite.height * 1156037777);
                                    if (boxX < drawX + 5) {
                                        boxX = drawX + 5;
                                    }

                                    // The clip edges are applied after the left minimum, so when
                                    // the box does not fit, the clip edge wins and the box may
                                    // start left of drawX + 5.
                                    if (width + boxX > clipRight) {
                                        boxX = clipRight - width;
                                    }

                                    if (boxY + height > clipBottom) {
                                        boxY = clipBottom - height;
                                    }

                                    // The background is filled and bordered, then the text is
                                    // split again and each line is drawn 3 pixels in from the
                                    // box's left edge, the first baseline at boxY plus font height
                                    // plus 2.
                                    ClipBounds.fillRect(boxX, boxY, width, height, 16777120);
                                    ClipBounds.drawRect(boxX, boxY, width, height, 0);
                                    text = sprite.text;
                                    int lineY = 2 + (font.height + boxY);
                                    text = WidgetText.interpolate(text, sprite, -1174763291);

                                    while (!text.isEmpty()) {
                                        String line;
                                        int sepIndex = text.indexOf(ArrayCopier.lineBreak);
                                        if (sepIndex != -1) {
                                            line = text.substring(0, sepIndex);
                                            text = text.substring(4 + sepIndex);
                                        } else {
                                            line = text;
                                            text = "";
                                        }

                                        TextDrawer.drawText(font, line, boxX + 3, lineY, 0, -1);
                                        lineY += font.height + 1;
                                    }
                                }
                            } else if (1795407049 * sprite.type == 9) {
                                int x1;
                                int y1;
                                int x2;
                                int y2;
                                // Type 9 draws a line across the component box: mirrored lines run
                                // from bottom-left to top-right, others from top-left to
                                // bottom-right. Width 1 uses a plain line and any other width
                                // HashSetHolder.drawThickLine.
                                if (sprite.lineMirrored) {
                                    x1 = drawX;
                                    y1 = drawY + 1156037777 * sprite.height;
                                    x2 = drawX + 469894397 * sprite.width;
                                    y2 = drawY;
                                } else {
                                    x1 = drawX;
                                    y1 = drawY;
                                    x2 = drawX + 469894397 * sprite.width;
                                    y2 = drawY + 1156037777 * sprite.height;
                                }

                                if (1 == sprite.lineWidth * 1190298503) {
                                    ClipBounds.drawLine(x1, y1, x2, y2, -218821823 * sprite.color);
                                } else {
                                    HashSetHolder.drawThickLine(x1, y1, x2, y2, sprite.color * -218821823,
                                            sprite.lineWidth * 1190298503, 2092054307);
                                }
                            } else if (sprite.type * 1795407049 == 12) {
                                // Type 12 is a text input, drawn only when an editor exists, the
                                // input style exists, the editor reports dirty and the font is
                                // loaded.
                                TextEditor editor = sprite.getEditor(-2090369558);
                                PacketBuffer2 packet = sprite.getInputStyle(-302089969);
                                if (null != editor) {
                                    if (pass <= 822556644) {
                                        client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX, baseY,
                                                forcedSlot);
                                        return;
                                    }
                                    if (packet != null && editor.isDirty((byte) 45)) {
                                        if (pass <= 822556644) {
                                            client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                    targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                    baseY, forcedSlot);
                                            return;
                                        }
                                        Font2 font = sprite.getFont(DownloadWorker.sharedLoader, -1411168887);
                                        if (font != null) {
                                            if (pass <= 822556644) {
                                                client.afterRenderSprites(sprites, startIndex, endIndex, targetId,
                                                        targetSubId, clipLeft, clipTop, clipRight, clipBottom, baseX,
                                                        baseY, forcedSlot);
                                                return;
                                            }
                                            // The renderer gets the component box plus the
                                            // editor's cursor position, line, anchor and
                                            // visibility before any text is drawn.
                                            client.inputRenderer.setBounds(drawX, drawY, 469894397 * sprite.width,
                                                    sprite.height * 1156037777, editor.getCursorX((byte) 16),
                                                    editor.getCursorYRaw((byte) -94),
                                                    editor.getCursorLine((byte) -38),
                                                    TextEditor.getAnchorOf(editor, (byte) -60),
                                                    editor.isCursorVisible(479820445), 660784403);
                                            int rotation;
                                            // The variable named rotation holds the shadow colour
                                            // passed to setColors: the component's shadow colour
                                            // for shadowed text, -1 otherwise.
                                            if (sprite.textShadowed) {
                                                if (pass <= 822556644) {
                                                    client.afterRenderSprites(sprites, startIndex, endIndex,
                                                            targetId, targetSubId, clipLeft, clipTop, clipRight,
                                                            clipBottom, baseX, baseY, forcedSlot);
                                                    return;
                                                }
                                                rotation = sprite.shadowColor * -1702138187;
                                            } else {
                                                rotation = -1;
                                            }

                                            // When a selection is active or the buffer has
                                            // content, the main buffer is drawn in the normal
                                            // colour; otherwise the secondary buffer is drawn in
                                            // the style's placeholder colour. The selection
                                            // colours come from the style in both cases.
                                            if (editor.isSelecting(1740673703)
                                                    || !editor.getBuffer(-71289470).isCellEmpty((byte) 15)) {
                                                client.inputRenderer
                                                        .setColors(sprite.color * -218821823, rotation,
                                                                951138525 * packet.selectionColor,
                                                                packet.selectionBackground * -1497287835,
                                                                (byte) 51);
                                                client.inputRenderer.drawText(editor.getBuffer(-71289470), font,
                                                        -1649470588);
                                            } else {
                                                client.inputRenderer.setColors(packet.placeholderColor * 768771687,
                                                        rotation, 951138525 * packet.selectionColor,
                                                        packet.selectionBackground * -1497287835, (byte) 82);
                                                client.inputRenderer.drawText(editor.getSecondaryBufferChecked(776524383), font,
                                                        -1328379932);
                                            }

                                            // Restores the incoming clip once the input text has
                                            // been drawn.
                                            ClipBounds.setClip(clipLeft, clipTop, clipRight, clipBottom);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The normal exit after the whole range, pairing with the before-hook called at entry.
            client.afterRenderSprites(sprites, startIndex, endIndex, targetId, targetSubId, clipLeft, clipTop,
                    clipRight, clipBottom, baseX, baseY, forcedSlot);
        } catch (RuntimeException e) {
            // Runtime failures anywhere in the walk, recursive calls included, are wrapped with a
            // fixed label; the after-hook is not called on this path.
            throw ErrorWrapper.wrap(e, "ck.mm(" + ')');
        }
    }

    /**
     * Same bounds rule as getString, but answers presence: false for a missing array, an
     * out-of-range index or a null slot.
     */
    boolean hasString(int index) {
        if (strings == null || index < 0 || index >= strings.length) {
            return false;
        }
        return strings[index] != null;
    }

    /**
     * Gives the same result as getString for every input: the slot when in range, otherwise null.
     */
    String getStringAt(int index) {
        if (strings == null || index < 0 || index >= strings.length) {
            return null;
        }
        return strings[index];
    }

    public static boolean isMaskSet(StringTable table, int index, int value) {
        if (table == null) {
            return table.testMask(index, index);
        }

        try {
            // For an index of 0 or more, value must be below -1327691624 or IllegalStateException
            // is thrown and wrapped; negative indices return true without checking value.
            if (index >= 0) {
                if (value >= -1327691624) {
                    throw new IllegalStateException();
                }

                if (index <= 4) {
                    if (value >= -1327691624) {
                        throw new IllegalStateException();
                    }
                    // Multiplication and shift both bind tighter than &, so the multiplied mask
                    // word is tested against 1 << index; index 3 tests the bit of value 8.
                    return 0 != (-756842331 * table.mask & 1 << index);
                }
            }

            // Indices outside 0 to 4 fall through to true, so an index of 5 reports set whatever
            // the bits.
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.at(" + ')');
        }
    }

    /* ============================================================
       Static helpers
       ============================================================ */

    public static String getStringStatic(StringTable table, int index, int value) {
        if (table == null) {
            return table.getStringChecked(index, index);
        }

        // Same checks in the same order as getStringChecked, applied to the given table: a null
        // array returns null before value is checked, and otherwise value must be below
        // -1375773754.
        try {
            if (table.strings == null) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            if (index < 0) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            if (index >= table.strings.length) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            return table.strings[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.ap(" + ')');
        }
    }

    /**
     * Returns the result of first.dot(second, …) unchanged; extra is not read, and a null first
     * throws and is wrapped with a fixed label.
     */
    public static final float computeDistance(Vector3 first, Vector3 second, int extra) {
        try {
            return first.dot(second, (byte) 125);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.ac(" + ')');
        }
    }

    public static boolean hasStringStatic(StringTable table, int index) {
        if (table == null) {
            table.testMask(index, index);
        }

        // Same presence test as hasString, read from the given table's array.
        if (table.strings == null || index < 0 || index >= table.strings.length) {
            return false;
        }
        return table.strings[index] != null;
    }

    /**
     * Takes an object from the shared MatrixOps.pool: with the pool size at zero a new instance is
     * created, unless value equals 1496988307, which throws. Otherwise the size is lowered, and
     * the entry at the new size is reset and returned, while its array slot still refers to it.
     */
    public static MatrixOps acquireFromPool(int value) {
        try {
            // The size read, the decrement and the entry read all happen while holding the lock on
            // the pool array.
            synchronized (MatrixOps.pool) {
                if (0 == Globals.poolSize * 60482423) {
                    if (value == 1496988307) {
                        throw new IllegalStateException();
                    }
                    return new MatrixOps();
                }

                // The stored pool size is lowered and multiplied to give the index of the entry
                // taken; reset runs on that entry before it is handed out.
                MatrixOps.pool[(Globals.poolSize -= 625141319) * 60482423].reset(1201403506);
                return MatrixOps.pool[Globals.poolSize * 60482423];
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.aw(" + ')');
        }
    }

    /**
     * Presence test reading table.strings directly: a null table throws NullPointerException,
     * while a null array, an out-of-range index or a null slot give false.
     */
    public static boolean hasEntry(StringTable table, int index) {
        return table.strings != null && index >= 0 && index < table.strings.length
                && table.strings[index] != null;
    }

    /**
     * Like isMaskSet but on this object's flagBits: bits 0 to 4 are tested after multiplying by
     * the same constant, other indices return true, and value must be below -1327691624 for
     * non-negative indices.
     */
    boolean testMask(int index, int value) {
        try {
            if (index >= 0) {
                if (value >= -1327691624) {
                    throw new IllegalStateException();
                }

                if (index <= 4) {
                    if (value >= -1327691624) {
                        throw new IllegalStateException();
                    }
                    return 0 != (-756842331 * flagBits & 1 << index);
                }
            }

            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.at(" + ')');
        }
    }

    /**
     * A null array returns null before value is checked; after that, a value of -1375773754 or
     * more throws at the first check and is wrapped. With a valid value and an index in range, the
     * slot is returned, possibly null.
     */
    String getStringChecked(int index, int value) {
        try {
            if (strings == null) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            if (index < 0) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            if (index >= strings.length) {
                return null;
            }

            if (value >= -1375773754) {
                throw new IllegalStateException();
            }

            return strings[index];
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ck.ap(" + ')');
        }
    }
}
