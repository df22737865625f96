/*
 * Holds small integer constants as instances whose value is kept multiplied by a constant, and
 * gathers static client helpers. The helpers read a string variable with an empty fallback, draw a
 * bitmap rotated by the camera yaw inside a hitbox, clear a cache and build item definitions.
 * loadItemDefinition checks the ItemDef cache first. On a miss it decodes archive bytes, merges in
 * note, bought and placeholder templates by loading those definitions through itself, strips
 * member features on a non-members world, then caches the result. Runtime failures in the wrapped
 * methods are rethrown through ErrorWrapper with a short tag.
 */
package unnamed;

public class EnumValue implements IndexedValue {

    public static final int DEFAULT_LIMIT = 99;
    static final EnumValue ZERO;

    static {
        ZERO = new EnumValue(0);
    }

    static final EnumValue ONE = new EnumValue(1);
    static final EnumValue TWO = new EnumValue(2);
    static final EnumValue THREE = new EnumValue(3);
    static final int PAGE_SIZE = 34;

    static final EnumValue FOUR = new EnumValue(4);
    static final int RETRY_COUNT = 14;
    public static final String ERROR_MESSAGE = "persists, please contact Example Games Support.";
    final int value;

    /**
     * The argument is kept only in scaled form; within this class the field is read only through
     * getId, which multiplies it by a second constant.
     */
    EnumValue(int value) {
        this.value = value * 908473111;
    }

    /**
     * Returns the entry under key only when it is a String; a null entry or a value of any other
     * type gives the empty string, so the result is never null.
     */
    public static String getStringParam(VarClientStore store, int key) {
        Object value = store.values.get(key);
        if ( value instanceof String) {
            return (String) value;
        } else {
            return "";
        }
    }

    @Override
    public int getId() {
        return value * -1418971993;
    }

    @Override
    public int getId(int defaultValueIfMissing) {
        try {
            return value * -1418971993;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dp.af("
                    + ')');
        }
    }

    /**
     * Draws bitmap at offset (offsetX, offsetY) from the centre of hitbox after rotating that
     * offset by the camera yaw. A null bitmap or an offset beyond the outer radius draws nothing.
     * Offsets past the inner radius take the masked path, and nearer ones are drawn directly. The
     * last parameter is not read.
     */
    static final void drawEntityAtTile(int x, int y, int offsetX, int offsetY, Bitmap bitmap, Hitbox hitbox, int unused) {
        try {
            try {
                if (bitmap != null) {
                    // The mask keeps the angle in 0..2047, which is the range used to index the
                    // sine and cosine tables.
                    int angle = client.cameraYaw * -2012695269 & 2047;
                    int distanceSquared = offsetY * offsetY + offsetX * offsetX;
                    // nothing is drawn outside the outer radius
                    if (distanceSquared > 6400) {
                        return;
                    }

                    int sin = Rasterizer2.sinTable[angle];
                    int cos = Rasterizer2.cosTable[angle];
                    // The shift by 16 drops sixteen fractional bits from the products with the
                    // table entries, bringing the rotated offset back to the scale of offsetX and
                    // offsetY.
                    int rotatedX = offsetY * sin + offsetX * cos >> 16;
                    int rotatedY = offsetY * cos - sin * offsetX >> 16;
                    // Example: offset (30, 40) gives 900 + 1600 = 2500, which is not above 2500,
                    // so drawAt is used; offset (40, 50) gives 4100 and takes the masked path.
                    if (distanceSquared > 2500) {
                        // Here the position is given relative to the hitbox, with x, y and the
                        // hitbox row arrays passed alongside; drawAt below adds x and y into the
                        // position itself.
                        bitmap.drawMasked(143943703 * hitbox.width / 2 + rotatedX - bitmap.width / 2, 298036503 * hitbox.height / 2 - rotatedY - bitmap.height / 2, x,
                                y, 143943703 * hitbox.width, hitbox.height * 298036503, hitbox.rowStarts, hitbox.rowWidths);
                    } else {
                        bitmap.drawAt(rotatedX + (x + hitbox.width * 143943703 / 2) - bitmap.width / 2, y + 298036503 * hitbox.height / 2 - rotatedY - bitmap.height / 2);
                    }
                }
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "dp.od("
                        + ')');
            }
        } catch (Exception e) {
        }

    }

    public static void clearPending(byte unused) {
        try {
            // The byte argument is not read.
            LruCache.clear(RefreshEvent.cache);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dp.af("
                    + ')');
        }
    }

    public static ItemDef loadItemDefinition(int itemDefinitionID, int guard) {
        try {
            ItemDef itemDef = (ItemDef) LruCache.lookup(ItemDef.cache, itemDefinitionID);
            if (null != itemDef) {
                // A guard at or below -986510815 throws IllegalStateException at the first such
                // check reached. The recursive calls below all pass larger values, so they never
                // throw this way.
                if (guard <= -986510815) {
                    throw new IllegalStateException();
                }
                return itemDef;
            } else {
                // If the bytes are null, the new definition keeps its default fields but is still
                // post-processed, template-merged and cached.
                byte[] bs = ItemDef.archive.getFile(10, itemDefinitionID, (byte) 0);
                itemDef = new ItemDef();
                itemDef.id = 607402269 * itemDefinitionID;
                if (bs != null) {
                    itemDef.decode(new ByteBuffer2(bs), -1628798699);
                }

                ItemDef.postDecode(itemDef, -2104284489);
                // A link value of -1 means none. Each set link loads two definitions through this
                // method, the template and its paired item, and hands both to the matching apply
                // method. The note, bought and placeholder links are handled in that order.
                if (-1 != itemDef.noteTemplate * -281069471) {
                    if (guard <= -986510815) {
                        throw new IllegalStateException();
                    }
                    itemDef.applyCertTemplate(loadItemDefinition(-281069471 * itemDef.noteTemplate, 1639622708), loadItemDefinition(itemDef.noteId * -1597347533, 1462797325), (byte) -8);
                }

                if (-1 != 1229915573 * itemDef.linkedTemplate) {
                    if (guard <= -986510815) {
                        throw new IllegalStateException();
                    }
                    itemDef.applyBoughtTemplate(loadItemDefinition(1229915573 * itemDef.linkedTemplate, 49326513), loadItemDefinition(itemDef.linkedId * -444629929, 390345283), -439032604);
                }

                if (-1 != 964781943 * itemDef.placeholderTemplate) {
                    if (guard <= -986510815) {
                        throw new IllegalStateException();
                    }
                    itemDef.applyPlaceholderTemplate(loadItemDefinition(964781943 * itemDef.placeholderTemplate, -231280874), loadItemDefinition(itemDef.placeholderId * -1285430063, 887660438), -2105658141);
                }

                // On a non-members world, a members-only item gets the members display name and
                // loses tradeability and every ground action. Every inventory action except slot 4
                // is also cleared, together with its sub-action.
                if (!client.membersWorld) {
                    if (guard <= -986510815) {
                        throw new IllegalStateException();
                    }
                    if (itemDef.membersOnly) {
                        if (guard <= -986510815) {
                            throw new IllegalStateException();
                        }
                        // The members suffix is added to name only when none of the three template
                        // links is set.
                        if (-281069471 * itemDef.noteTemplate == -1) {
                            if (guard <= -986510815) {
                                throw new IllegalStateException();
                            }
                            if (1229915573 * itemDef.linkedTemplate == -1) {
                                if (guard <= -986510815) {
                                    throw new IllegalStateException();
                                }
                                if (-1 == 964781943 * itemDef.placeholderTemplate) {
                                    if (guard <= -986510815) {
                                        throw new IllegalStateException();
                                    }
                                    itemDef.name = itemDef.name + Strings.membersSuffix;
                                }
                            }
                        }

                        itemDef.displayName = Strings.membersObjectName;
                        itemDef.tradeable = false;

                        int i;
                        for (i = 0; i < itemDef.groundActions.length; ++i) {
                            itemDef.groundActions[i] = null;
                        }

                        for (i = 0; i < itemDef.inventoryActions.length; ++i) {
                            if (guard <= -986510815) {
                                throw new IllegalStateException();
                            }
                            if (4 != i) {
                                if (itemDef.inventorySubActions != null) {
                                    if (guard <= -986510815) {
                                        throw new IllegalStateException();
                                    }
                                    itemDef.inventorySubActions[i] = null;
                                }

                                itemDef.inventoryActions[i] = null;
                            }
                        }

                        itemDef.defaultActionIndex = -1;
                        itemDef.team = 0;
                        // Params whose definition reports enabled are unlinked. If no entry was
                        // kept, including when the collection was empty, params becomes null.
                        if (null != itemDef.params) {
                            if (guard <= -986510815) {
                                throw new IllegalStateException();
                            }
                            // set to 1 once a parameter is kept
                            i = 0;

                            for (DoublyLinkedNode node = ModelEntry.prepareStream(itemDef.params); node != null; node = itemDef.params.nextEntry()) {
                                if (guard <= -986510815) {
                                    throw new IllegalStateException();
                                }
                                if (ItemDefinition.load((int) node.hash).enabled) {
                                    if (guard <= -986510815) {
                                        throw new IllegalStateException();
                                    }
                                    node.unlink();
                                } else {
                                    i = 1;
                                }
                            }

                            if (i == 0) {
                                if (guard <= -986510815) {
                                    throw new IllegalStateException();
                                }
                                itemDef.params = null;
                            }
                        }
                    }
                }

                // The definition is stored only after templates and member stripping, so a later
                // cache hit returns the finished object.
                ItemDef.cache.put(itemDef, itemDefinitionID);
                return itemDef;

            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "dp.aw("
                    + ')');
        }
    }
}
