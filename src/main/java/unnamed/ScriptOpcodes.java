/*
 * Runs world map script opcodes against the shared int and string stacks held in ScriptStack,
 * whose int stack size lives in Counter.intStackSize. Each opcode reads its arguments from the
 * stacks, calls the world map returned by WorldMapAccess.getWorldMap or a WorldMapArea it looks
 * up, and writes results back. The same class also inserts a value into a TypedList at a given
 * index by shifting its tail, and adds a Player found by index to the world scene once per call.
 * The stack size fields are read and changed in place, so each opcode must adjust the size before
 * it indexes the arrays.
 */
package unnamed;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.security.cert.X509Certificate;

/**
 * Holds only static members; its constructor throws, so no instance can be created.
 */
public class ScriptOpcodes {
    public static final int NO_VALUE = -2;
    static final int MAX_SCRIPT_OP = 1006;
    static final byte SCRIPT_FLAG_BYTE = 20;
    public static final int NOT_FOUND = -1;

    /**
     * Runs one world map script opcode; returns 1 when the opcode was handled and 2 otherwise.
     */
    static int executeScriptOp(int opcode, ClientScript script, boolean sharedScript, short depth) {
        // Every RuntimeException thrown inside, including the IllegalStateException from the depth
        // checks, leaves through ErrorWrapper.wrap, so callers never see the raw exception.
        try {
            // Opcode 6600 takes no arguments and sets the map tile from the current world plane
            // and position.
            if (6600 == opcode) {
                // A depth of exactly 255 makes most opcodes throw before they touch any stack.
                // Opcodes 6614, 6615, 6618, 6629, 6636, 6637 and 6699 run their first steps
                // without this check.
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // The tile is the world base plus the cached bounds value shifted right by seven
                // bits. For example, a bounds product of 3200 adds 3200 >> 7 = 25 to the base.
                int plane = -71765503 * FileStore2.world.plane;
                int tileX = FileStore2.world.baseX * -1803587969
                        + (Bounds.cachedBounds.x * 303437413 >> 7);
                int tileY = (Bounds.cachedBounds.y * -1160761169 >> 7)
                        + 1957453421 * FileStore2.world.baseY;
                // The fourth argument is always true for this opcode.
                WorldMapAccess.getWorldMap(47121015).setTile(plane, tileX, tileY, true, (byte) 36);
                return 1;
            }
            // Opcode 6601 reads an area id from the int stack and stores that area's map name on
            // the string stack.
            if (opcode == 6601) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // The id is read before the lookup because the stack size changes in this same
                // expression.
                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                // Starts as the empty string, so an unknown area id still produces one string
                // result.
                String string = "";
                WorldMapArea area = WorldMapAccess.getWorldMap(209778592).getArea(areaId, 1937087129);
                if (null != area) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    // Replaces the default only when getArea found the area.
                    string = area.getMapName(-2008599195);
                }

                // The string is stored in both cases, so scripts can always read exactly one
                // string after this opcode.
                ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025 - 1]
                        = string;
                return 1;
            }
            // Opcode 6602 reads an area id and makes it the displayed area.
            if (opcode == 6602) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }

                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                // setDisplayArea is static on WorldMap and takes the map instance as its first
                // argument.
                WorldMap.setDisplayArea(WorldMapAccess.getWorldMap(876548109), areaId, (byte) 48);
                return 1;
            }
            // Opcode 6603 takes no arguments and writes the id of the displayed area to the int
            // stack.
            if (6603 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMapAccess.getWorldMap(493614971).getDisplayAreaId(1916792241);
                return 1;
            }
            // Opcode 6604 reads a zoom value and passes it to the map unchanged, without any range
            // check here.
            if (6604 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int zoom = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapAccess.getWorldMap(-743078712).setZoom(zoom, -1808273967);
                return 1;
            }
            // Opcode 6605 writes 1 when the map reports it is loaded and 0 otherwise.
            if (opcode == 6605) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // The array and the target slot are fixed before isLoaded runs, so the stack size
                // has already grown when the query is made.
                int[] intStack = ScriptStack.intStack;
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int result;
                if (WorldMapAccess.getWorldMap(1217211938).isLoaded(1944563741)) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            }
            // Opcode 6606 centres the map on a packed coordinate.
            if (6606 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // The single popped int is a packed coordinate. TileCoord2 splits it into plane,
                // tileX and tileY.
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                // Only tileX and tileY reach centerOn; the plane of the coordinate is ignored.
                WorldMap.centerOn(WorldMapAccess.getWorldMap(703674397),
                        coord.tileX * 1526442279,
                        1470369101 * coord.tileY,
                        1996653355);
                return 1;
            }
            // Opcode 6607 sets the map origin from the x and y of a packed coordinate, again
            // without the plane.
            if (6607 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapAccess.getWorldMap(-2142065686).setOrigin(1526442279 * coord.tileX,
                        coord.tileY * 1470369101, (byte) 22);
                return 1;
            }
            // Opcode 6608 passes all three parts of the coordinate, plane first, to setSurface.
            if (opcode == 6608) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapAccess.getWorldMap(-210861726).setSurface(-1110557383 * coord.plane,
                        1526442279 * coord.tileX, coord.tileY * 1470369101, (byte) -74);
                return 1;
            }
            // Opcode 6609 passes plane, x and y of the coordinate to setPoint.
            if (6609 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapAccess.getWorldMap(89139740).setPoint(
                        coord.plane * -1110557383,
                        1526442279 * coord.tileX,
                        1470369101 * coord.tileY,
                        1272575081);
                return 1;
            }
            // Opcode 6610 takes no arguments and writes two values.
            if (opcode == 6610) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // The level goes in first and the level offset second, so the offset ends up on
                // top of the stack.
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMap.getLevel(WorldMapAccess.getWorldMap(-387633516), (byte) 44);
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMap.getLevelOffset(WorldMapAccess.getWorldMap(321534503), -950722206);
                return 1;
            }
            // Opcode 6611 reads an area id and writes that area's location value.
            if (6611 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapArea area = WorldMapAccess.getWorldMap(1745704851).getArea(areaId, 1131215944);
                // A missing area gives 0, not -1, so a script cannot tell it apart from a location
                // whose value is 0.
                if (area == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                } else {
                    // getLocationCopy returns a coordinate whose packedOrMinusOne value becomes
                    // the result.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = area.getLocationCopy((byte) 115).packedOrMinusOne(1971253775);
                }

                return 1;
            }
            // Opcode 6612 reads an area id and writes the area's width and then its height.
            if (6612 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapArea area = WorldMapAccess.getWorldMap(-293948926).getArea(areaId, 1512049116);
                // A missing area gives 0 for both values, so the stack layout matches the found
                // case.
                if (area == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                } else {
                    // Width is the inclusive span of max and min multiplied by 64. For example,
                    // minX 10 and maxX 12 give (12 - 10 + 1) * 64 = 192.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = (area.getMaxX((byte) 72)
                            - WorldMapArea.getMinX(area, 1952641719) + 1) * 64;
                    // Height uses the same rule on the y bounds, so minY 5 and maxY 5 give 64.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = (WorldMapArea.getMaxY(area, (byte) 13)
                            - area.getMinY(-851217320) + 1) * 64;
                }

                return 1;
            }
            // Opcode 6613 reads an area id and writes four bounds in order: minX, minY, maxX,
            // maxY.
            if (opcode == 6613) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapArea area = WorldMapAccess.getWorldMap(1463045778).getArea(areaId, 759374168);
                // A missing area writes four zeros, so the script always reads four values.
                if (area == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                } else {
                    // Minimum bounds are the first unit of their block, so minX 10 gives 640.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = WorldMapArea.getMinX(area, 1904553793) * 64;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = area.getMinY(942689700) * 64;
                    // Maximum bounds are the last unit of their block, so maxX 12 gives 12 * 64 +
                    // 64 - 1 = 831.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = area.getMaxX((byte) 63) * 64 + 64 - 1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = WorldMapArea.getMaxY(area, (byte) 82) * 64 + 64 - 1;
                }

                return 1;
            }
            // Opcode 6614 reads an area id and writes the area's version. It has no depth check
            // before the lookup.
            if (opcode == 6614) {
                int areaId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapArea area = WorldMapAccess.getWorldMap(1547709828).getArea(areaId, -70754736);
                if (null == area) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    // A missing area gives -1 here, while 6611 to 6613 give 0.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            =
                            -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = area.getVersion(2029327651);
                }
                return 1;
            }
            // Opcode 6615 takes no arguments and writes the x and y of the tile from findTile.
            if (opcode == 6615) {
                TileCoord2 coord = WorldMapAccess.getWorldMap(1404802618).findTile(-1868149629);
                // When no tile is found it writes -1 twice, so the script always reads two values.
                if (coord == null) {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339
                            - 1] = -1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339
                            - 1] = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 1526442279 * coord.tileX;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 1470369101 * coord.tileY;
                }
                return 1;
            }
            // Opcode 6616 writes the map's current flag value, the one that 6624 sets.
            if (opcode == 6616) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMapAccess.getWorldMap(-312949448).getFlag((byte) -32);
                return 1;
            }
            // Opcode 6617 reads a packed coordinate and writes two ints of layer data for it from
            // the area now shown.
            if (6617 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapArea area = WorldMapAccess.getWorldMap(301557957).getShownArea(-1917039377);
                // When no area is shown it writes -1 twice and returns before any layer lookup.
                if (null == area) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    return 1;
                }

                // The lookup takes the plane as well as x and y of the coordinate.
                int[] is = area.getLayerData(-1110557383 * coord.plane,
                        1526442279 * coord.tileX, coord.tileY * 1470369101, (byte) 87);
                // A null result also writes -1 twice, so every path of this opcode writes two
                // ints.
                if (is == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    // Only the first two entries of the returned array are used, so it must hold
                    // at least two.
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = is[0];
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = is[1];
                }

                return 1;
            }
            // Opcode 6618 reads a packed coordinate and writes the packed surface tile at its x
            // and y in the shown area. It has no depth check before the lookup.
            if (opcode == 6618) {
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapArea area = WorldMapAccess.getWorldMap(-1574274929).getShownArea(-1404970106);
                // With no shown area it writes one -1 and returns.
                if (null == area) {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    return 1;
                }

                // The plane of the coordinate is not passed to getSurfaceAt.
                TileCoord2 surface = area.getSurfaceAt(1526442279 * coord.tileX,
                        coord.tileY * 1470369101, 1234976605);
                // A missing surface also writes -1, so this opcode always writes exactly one int.
                if (surface == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = surface.packedOrMinusOne(-1491437969);
                }
                return 1;
            }
            // Opcode 6619 reads a target id and a packed coordinate and calls showAt with the last
            // flag false.
            if (6619 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                // Both arguments are taken by one change to the stack size. The target id is at
                // the lower index and the coordinate is one slot above it, so the script supplies
                // the id first.
                Counter.intStackSize -= -271206630;
                int targetId = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
                TileCoord2 coord = new TileCoord2(ScriptStack.intStack[-1006641339 * Counter.intStackSize + 1]);
                WorldMap.showAt(WorldMapAccess.getWorldMap(83), targetId, coord, false);
                return 1;
            }
            // Opcode 6620 reads the same two arguments as 6619 but passes true as the last flag to
            // showAt.
            if (6620 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                Counter.intStackSize -= -271206630;
                int targetId = ScriptStack.intStack[Counter.intStackSize * -1006641339];
                TileCoord2 coord = new TileCoord2(ScriptStack.intStack[1
                        + Counter.intStackSize * -1006641339]);
                WorldMap.showAt(WorldMapAccess.getWorldMap(90), targetId, coord, true);
                return 1;
            }
            // Opcode 6621 reads an area id and a packed coordinate and writes 1 when that area
            // contains the coordinate, otherwise 0.
            if (opcode == 6621) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                Counter.intStackSize -= -271206630;
                int areaId = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
                TileCoord2 coord = new TileCoord2(ScriptStack.intStack[1 + -1006641339
                        * Counter.intStackSize]);

                WorldMapArea area = WorldMapAccess.getWorldMap(-1374081898).getArea(areaId, 1920027466);
                // A missing area writes 0 and returns, the same result as a coordinate outside the
                // area.
                if (null == area) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 0;
                    return 1;
                }
                int[] intStack = ScriptStack.intStack;
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int result;
                // The containment test uses plane, x and y, so the same x and y on another plane
                // can give 0.
                if (WorldMapArea.containsAt(area,
                        -1110557383 * coord.plane,
                        coord.tileX * 1526442279,
                        coord.tileY * 1470369101, (byte) 0)) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            }
            // Opcode 6622 writes the map's tile x and then its tile y, so y ends up on top.
            if (opcode == 6622) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMapAccess.getWorldMap(1379217036).getTileX(2087666513);
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = WorldMapAccess.getWorldMap(56103903).getTileY(-2108734733);
                return 1;
            }
            // Opcode 6623 reads a packed coordinate and writes the index of the region that
            // findRegion finds for it.
            if (6623 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                TileCoord2 coord = new TileCoord2(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                WorldMapArea area = WorldMap.findRegion(WorldMapAccess.getWorldMap(312925571),
                        -1110557383 * coord.plane,
                        1526442279 * coord.tileX, coord.tileY * 1470369101, 1675301300);
                // When no region matches the plane, x and y, it writes -1.
                if (area == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = WorldMapArea.getIndexStatic(area, 746994103);
                }

                return 1;
            }
            // Opcode 6624 reads one int and stores it as the map flag, which 6616 reads back.
            if (6624 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                WorldMapAccess.getWorldMap(-1454485097).setFlag(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339], -1371035593);
                return 1;
            }
            // Opcode 6625 takes no arguments and calls reset on the map.
            if (opcode == 6625) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                WorldMapAccess.getWorldMap(1123761803).reset(662418951);
                return 1;
            }
            // Opcode 6626 reads one int and passes it to setMode unchanged.
            if (6626 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                WorldMapAccess.getWorldMap(-117423905).setMode(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339], -598723011);
                return 1;
            }
            // Opcode 6627 takes no arguments and resets the view through the static
            // WorldMap.resetView.
            if (opcode == 6627) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                WorldMap.resetView(WorldMapAccess.getWorldMap(-2116961834), -80510106);
                return 1;
            }
            // Opcode 6628 reads one int and turns it into the enabled flag.
            if (6628 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                boolean enabled;
                // Only the exact value 1 gives true. Any other value, such as 0, 2 or -1, gives
                // false.
                if (ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    enabled = true;
                } else {
                    enabled = false;
                }
                WorldMapAccess.getWorldMap(744242417).setEnabled(enabled, -1381268968);
                return 1;
            }
            // Opcode 6629 reads one int and passes it to setIndex, without any depth check.
            if (opcode == 6629) {
                int index = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapAccess.getWorldMap(-661305074).setIndex(index, (byte) 4);
                return 1;
            }
            // Opcode 6630 reads a timer value and passes it to setTimer unchanged.
            if (opcode == 6630) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int timer = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                WorldMapAccess.getWorldMap(718908073).setTimer(timer, -154190528);
                return 1;
            }
            // Opcode 6631 takes no arguments and calls stop on the map.
            if (opcode == 6631) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                WorldMapAccess.getWorldMap(-310275540).stop(1805247827);
                return 1;
            }
            // Opcode 6632 reads one int and sets the locked flag. As in 6628, only 1 means true.
            if (6632 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                boolean locked;
                if (ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    locked = true;
                } else {
                    locked = false;
                }
                WorldMapAccess.getWorldMap(-772592753).setLocked(locked, 1377404131);
                return 1;
            }
            // Opcode 6633 reads a target id and a state value in one stack adjustment and passes
            // both to setTargetState.
            if (opcode == 6633) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                Counter.intStackSize -= -271206630;
                int targetId = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
                boolean state;
                // The state is the slot above the id, and only a value of 1 gives true.
                if (ScriptStack.intStack[-1006641339 * Counter.intStackSize + 1] == 1) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    state = true;
                } else {
                    state = false;
                }
                WorldMapAccess.getWorldMap(471829539).setTargetState(targetId, state, 2063083119);
                return 1;
            }
            // Opcode 6634 reads an animation id and a flag and passes both to setAnim.
            if (6634 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                Counter.intStackSize -= -271206630;
                int animId = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
                // The flag is true only when the second slot holds exactly 1.
                boolean animate = ScriptStack.intStack[1 + Counter.intStackSize * -1006641339]
                        == 1;
                WorldMapAccess.getWorldMap(1037602110).setAnim(animId, animate, (byte) 55);
                return 1;
            }
            // Opcode 6635 writes 1 when the map reports it is open, otherwise 0.
            if (6635 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                int[] intStack = ScriptStack.intStack;
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int result;
                if (WorldMapAccess.getWorldMap(-2057191261).isOpen(-1888969317)) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            }
            // Opcode 6636 reads an entry id and writes 1 when isBlocked is true for it, otherwise
            // 0.
            if (opcode == 6636) {
                int entryId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                int[] intStack = ScriptStack.intStack;
                // The result goes back into the slot the id was read from, because the size is
                // reduced and then grown by the same amount.
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int result;
                if (WorldMapAccess.getWorldMap(1501207992).isBlocked(entryId, -787759728)) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            }
            // Opcode 6637 reads an entry id and writes 1 when hasEntry finds it, otherwise 0,
            // reusing the same slot as 6636 does.
            if (6637 == opcode) {
                int entryId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                int[] intStack = ScriptStack.intStack;
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int result;
                if (WorldMap.hasEntry(WorldMapAccess.getWorldMap(444484160), entryId, -1679049436)) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    result = 1;
                } else {
                    result = 0;
                }
                intStack[slot] = result;
                return 1;
            }
            // Opcode 6638 reads an entry id and a packed coordinate, looks up a tile for them and
            // writes that tile's packed value.
            if (6638 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                Counter.intStackSize -= -271206630;
                int entryId = ScriptStack.intStack[-1006641339 * Counter.intStackSize];
                TileCoord2 coord = new TileCoord2(ScriptStack.intStack[Counter.intStackSize * -1006641339
                        + 1]);

                TileCoord2 found = WorldMap.lookupTile(WorldMapAccess.getWorldMap(338534390), entryId, coord,
                        -857717885);
                // When no tile is found it writes -1.
                if (null == found) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = found.packedOrMinusOne(-1328241171);
                }
                return 1;
            }
            // Opcode 6639 writes the type id and then the packed tile of the map's current area.
            if (6639 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapArea marker = WorldMapAccess.getWorldMap(-46530838).getCurrentArea((byte) 4);
                // With no current area it writes -1 twice, so the script always reads two ints.
                if (null == marker) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = marker.getTypeId(-1313098329);
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = marker.tile.packedOrMinusOne(2107225046);
                }
                return 1;
            }
            // Opcode 6640 works like 6639 but uses the nearest area instead of the current one.
            if (6640 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapArea marker = WorldMapAccess.getWorldMap(-1023579935).getNearestArea((byte) -68);
                if (marker == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = marker.getTypeId(-1313098329);
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = marker.tile.packedOrMinusOne(906255670);
                }
                return 1;
            }
            // Opcode 6693 reads a map element id and stores the element's name on the string
            // stack.
            if (6693 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapElement element = MapElement.getById(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                // A null name is stored as the empty string, so the string stack always receives a
                // value.
                if (element.name == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025
                            - 1] = "";
                } else {
                    ScriptStack.stringStack[(ScriptStack.stringStackSize -= 613264871) * 1771498025
                            - 1] = element.name;
                }

                return 1;
            }
            // Opcode 6694 reads a map element id and writes the element's icon index.
            if (6694 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapElement element = MapElement.getById(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = element.iconIndex * -367454329;
                return 1;
            }
            // Opcode 6695 reads a map element id and writes its category.
            if (6695 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapElement element = MapElement.getById(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                // An unknown element gives -1.
                if (element == null) {
                    if (depth == 255) {
                        throw new IllegalStateException();
                    }
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = element.category * -566293439;
                }
                return 1;
            }
            // Opcode 6696 reads a map element id and writes its default icon id, or -1 when no
            // element is found.
            if (6696 == opcode) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                MapElement element = MapElement.getById(
                        ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339]);
                if (null == element) {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = -1;
                } else {
                    ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                            = 191158763 * element.defaultIconId;
                }

                return 1;
            }
            // Opcode 6697 writes the key stored in the shared FileGroup cache. It reads no
            // arguments.
            if (opcode == 6697) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = FileGroup.cache.packedKey * 1321013979;
                return 1;
            }
            // Opcode 6698 writes the packed value of the cache's left node.
            if (opcode == 6698) {
                if (depth == 255) {
                    throw new IllegalStateException();
                }
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = FileGroup.cache.leftNode.packedOrMinusOne(1530226510);
                return 1;
            }
            // Opcode 6699 writes the packed value of the cache's right node, without a depth
            // check.
            if (6699 == opcode) {
                ScriptStack.intStack[(Counter.intStackSize += 2011880333) * -1006641339 - 1]
                        = FileGroup.cache.rightNode.packedOrMinusOne(-1982395809);
                return 1;
            }
            // Any opcode not matched above returns 2 and leaves both stacks as they were, so the
            // caller can try another handler.
            return 2;
        } catch (RuntimeException runtimeexception) {
            // The added label names this method so the wrapped error can be traced back to it.
            throw ErrorWrapper.wrap(runtimeexception,
                    "pz.bc(" + ')');
        }
    }

    public static X509Certificate[] getPeerCertificateChain(SSLSessionHolder holder)
            throws SSLPeerUnverifiedException {
        if (holder == null) {
            holder.verify();
        }
        return null;
    }

    /**
     * Always throws, so the class can only be used through its static members.
     */
    ScriptOpcodes() throws Throwable {
        throw new Error();
    }

    /**
     * Inserts value at index at in list, moving later elements up by one slot. Accepted indexes
     * run from 0 to the current count, and count itself appends at the end. Any other index, or
     * any verifier other than the expected constant, throws an exception that ErrorWrapper wraps.
     */
    public static void insertAt(TypedList list, int at, Object value, int verifier) {
        try {
            // The list is checked by validateEntry before any index test, so a list it rejects
            // fails even for a valid index.
            SceneItemLayer.validateEntry(list, null, true, 1346880902);
            // A negative index skips all the work and falls through to the throw at the end.
            if (at >= 0) {
                if (verifier != -1936454229) {
                    throw new IllegalStateException();
                }
                // An index equal to the count is allowed and means append, so no shifting is
                // needed in that case.
                if (at <= list.count * -1549457881) {
                    // Capacity for one more element is secured before the copy, so the shift has a
                    // free slot to write into.
                    list.checkCapacity(list.count * -1549457881 + 1, 962628418);
                    // The shift moves count - at elements. For example, count 5 and at 2 copy
                    // slots 2 to 4 into slots 3 to 5, leaving slot 2 free.
                    if (at < list.count * -1549457881) {
                        if (verifier != -1936454229) {
                            throw new IllegalStateException();
                        }
                        // Shift the tail one slot to the right to make room
                        ArrayCopier.copy(list, at,
                                list, 1 + at,
                                list.count * -1549457881 - at,
                                (byte) 23);
                    }
                    // The value is written only after the shift, so the element that was at the
                    // index is not overwritten.
                    list.setElementChecked(at, value, -342330548);
                    // The count is updated last, after the element is in place.
                    list.count -= 698619497;
                    return;
                }
                if (verifier != -1936454229) {
                    throw new IllegalStateException();
                }
            }
            // Reached for an index below 0 or above the count; the list is left unchanged.
            throw new RuntimeException();
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    ("pz.ag(" + ')'));
        }
    }

    /**
     * Looks up a Player by index in the world's player table and, when it is active and not
     * frozen, adds it to the world scene. It chooses between addMovement, used inside the path
     * tick window, and addEntity, used otherwise, and sets the moved, pathCost and lastCycle
     * fields on the way. A player that is missing, inactive, frozen or outside the 104 by 104 tile
     * range is left out of the scene.
     */
    static void updateNpcMovement(WorldViewImpl world, int npcIndex, boolean allowTargetCheck,
                                  int verifier) {
        try {
            // The table entry is cast to Player, so any other node type stored under this index
            // would throw ClassCastException, which is then wrapped.
            Player npc = (Player) NodeHashTable.findIn(world.players, npcIndex);
            if (null != npc) {
                // A wrong verifier here returns quietly; in later checks it throws
                // IllegalStateException.
                if (verifier != -944000169) {
                    return;
                }
                if (npc.isActive(-1156925082)) {
                    if (verifier != -944000169) {
                        throw new IllegalStateException();
                    }
                    // Frozen players are skipped completely, keeping the values left by the last
                    // update.
                    if (!npc.frozen) {
                        if (verifier != -944000169) {
                            return;
                        }
                        // Taken from the player's plane and passed as the first argument to both
                        // scene calls.
                        int moveStart = 306222651 * npc.plane;
                        // Cleared on every call; only the sequence test below or the path branch
                        // can change it after this.
                        npc.moved = false;
                        // The target tile is only checked once enough ticks have passed
                        targetCheck:
                        {
                            // The sequence test runs when low detail is on with an active count
                            // above 50, or when the active count is above 200. For example, with
                            // low detail on a count of 60 runs it, while with low detail off a
                            // count of 150 skips it.
                            runCheck:
                            {
                                if (client.lowDetail) {
                                    if (verifier != -944000169) {
                                        throw new IllegalStateException();
                                    }
                                    if (client.playerSync.activeCount * -1051146723 > 50) {
                                        break runCheck;
                                    }
                                    if (verifier != -944000169) {
                                        throw new IllegalStateException();
                                    }
                                }
                                // A count of 200 or less leaves the whole block, so moved stays
                                // false.
                                if (client.playerSync.activeCount * -1051146723 <= 200) {
                                    break targetCheck;
                                }
                                if (verifier != -944000169) {
                                    throw new IllegalStateException();
                                }
                            }
                            // Even when the counts allow it, the test runs only if the caller
                            // passed allowTargetCheck as true.
                            if (allowTargetCheck) {
                                if (verifier != -944000169) {
                                    throw new IllegalStateException();
                                }
                                // moved becomes true only when the idle sequence equals the
                                // current movement sequence.
                                if (825481483 * npc.idleSequence == 1817974403 * npc.movementSequenceId) {
                                    if (verifier != -944000169) {
                                        throw new IllegalStateException();
                                    }
                                    npc.moved = true;
                                }
                            }
                        }

                        // The tile index is the scaled position shifted right by seven bits, so
                        // each tile covers 128 units. For example, 6464 >> 7 = 50.
                        int x = npc.x * 303437413 >> 7;
                        int y = npc.y * -1160761169 >> 7;
                        // Both tile indexes must be in 0 to 103; anything else leaves the method
                        // without adding the player to the scene.
                        if (0 <= x && x < 104) {
                            if (verifier != -944000169) {
                                throw new IllegalStateException();
                            }
                            if (0 <= y) {
                                if (verifier != -944000169) {
                                    throw new IllegalStateException();
                                }
                                if (y < 104) {
                                    if (verifier != -944000169) {
                                        throw new IllegalStateException();
                                    }
                                    // The timestamp is built from the player index and world id
                                    // and is passed to whichever scene call runs.
                                    long timestamp = TimeUtil.computeTimestamp(0, 0, 0, 0, false,
                                            -1651928137 * npc.index,
                                            542989475 * world.id, 369312725);
                                    // The path branch is used only when pathData is present.
                                    if (null != npc.pathData) {
                                        if (verifier != -944000169) {
                                            throw new IllegalStateException();
                                        }
                                        // The current cycle must be at least minTick and below
                                        // maxTick, so the window includes its start and excludes
                                        // its end.
                                        if (client.cycle * -1422845267 >= npc.minTick * -1917832763) {
                                            if (verifier != -944000169) {
                                                throw new IllegalStateException();
                                            }
                                            if (client.cycle * -1422845267 < npc.maxTick * -531848807) {
                                                if (verifier != -944000169) {
                                                    throw new IllegalStateException();
                                                }
                                                // Cleared again inside the path window, which
                                                // overrides any true set by the sequence test above.
                                                npc.moved = false;
                                                // The cost is the minimum around the position for
                                                // this speed, minus the path length on the next
                                                // line.
                                                npc.pathCost = PathNode.minCostAround(world,
                                                        npc.x * 303437413,
                                                        npc.y * -1160761169,
                                                        moveStart, npc.getSpeed((byte) 37),
                                                        (byte) -74) * -231607679;
                                                npc.pathCost -= npc.getPathLen(48778735) * -231607679;
                                                npc.lastCycle = -1080266493 * client.cycle;
                                                // addMovement also gets the four bounds fields,
                                                // which addEntity below does not take.
                                                world.scene.addMovement(moveStart,
                                                        npc.x * 303437413,
                                                        -1160761169 * npc.y,
                                                        -186364543 * npc.pathCost, 60, npc,
                                                        -586567781 * npc.movementOrientation, timestamp,
                                                        npc.boundsX1 * -2014968995,
                                                        npc.boundsY1 * 855169737,
                                                        npc.boundsX2 * -1151402741,
                                                        -1098440261 * npc.boundsY2);
                                                // Returning here keeps the same player from also
                                                // being added by addEntity in this call.
                                                return;
                                            }
                                        }
                                    }
                                    // The low seven bits equal to 64 mean the position sits at the
                                    // middle of its 128-unit tile. For example, 6464 & 0x7f = 64,
                                    // which passes this test.
                                    if ((npc.x * 303437413 & 0x7f) == 64) {
                                        if (verifier != -944000169) {
                                            throw new IllegalStateException();
                                        }
                                        if ((-1160761169 * npc.y & 0x7f) == 64) {
                                            // If the tile already holds the current draw count,
                                            // another centred entity was placed there during this
                                            // draw, and this player is skipped.
                                            if (world.tileFlags[x][y] == client.viewportDrawCount * 1067132621) {
                                                if (verifier != -944000169) {
                                                    throw new IllegalStateException();
                                                }
                                                return;
                                            }
                                            // Marks the tile with the current draw count, so a
                                            // later centred player on the same tile in this draw
                                            // is skipped.
                                            world.tileFlags[x][y] = client.viewportDrawCount * 1067132621;
                                        }
                                    }
                                    // Same cost rule as in the path branch. It runs for players
                                    // that are outside the tick window or have no pathData.
                                    npc.pathCost = PathNode.minCostAround(world, 303437413 * npc.x,
                                            npc.y * -1160761169, moveStart,
                                            npc.getSpeed((byte) -10),
                                            (byte) -104) * -231607679;
                                    npc.pathCost -= npc.getPathLen(1576749271) * -231607679;
                                    npc.lastCycle = client.cycle * -1080266493;
                                    // addEntity takes movementLocked as its last argument instead
                                    // of the bounds that addMovement takes.
                                    world.scene.addEntity(moveStart,
                                            npc.x * 303437413,
                                            -1160761169 * npc.y,
                                            -186364543 * npc.pathCost, 60, npc,
                                            -586567781 * npc.movementOrientation, timestamp,
                                            npc.movementLocked);
                                }
                            }
                        }
                    }
                }
            }
            // Reached on every path that does not add the player to the scene, and also after
            // addEntity.
            return;
        } catch (RuntimeException runtimeexception) {
            throw ErrorWrapper.wrap(runtimeexception,
                    "pz.jb(" + ')');
        }
    }
}
