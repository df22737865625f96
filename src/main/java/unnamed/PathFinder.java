/*
 * Finds a route for a square walker of one, two or more tiles across a grid centred on the start
 * tile. It does this with a breadth-first flood fill, then walks back along stored direction
 * codes. findPath and the other entry points hand the instance's grid to findPathCore, which
 * resets it, runs the flood that fits the walker size and reads back the tile where the flood
 * stopped. If no goal tile was reached and fallback is allowed, the reached tile nearest the goal
 * rectangle, within a window around its corner, becomes the end instead. The grid's cost, step and
 * queue arrays are shared by every search, so searches on one grid must not overlap.
 */
package unnamed;

/**
 * Breadth-first path search over a square grid centred on the start tile.
 * Step codes stored in the grid are direction bits (1, 2, 4, 8) that point
 * back towards the start and are followed when the path is traced back.
 */
public class PathFinder
{
    /**
     * Holds the single grid that findPath, findPathFixed, findPathRaw and findPathStatic pass on
     * as index 0. It stays null until initBuffers or initBuffersChecked has run, and those four
     * methods throw NullPointerException if called before then.
     */
    PixelGrid[]	searchBuffers;

    static final int maxSize = 22;

    static int sharedCounter;


    /**
     * Single-tile flood. It takes tiles off a queue in the order they were reached and stops at
     * the first one that satisfies goal for size 1; otherwise it tries eight neighbours per tile.
     * Each newly reached cell gets a back-pointing code in steps and its move count in costs. A
     * nonzero steps value is what marks a cell as already seen, so the caller must hand in a grid
     * whose steps are zero. Whether the search succeeds or runs dry, the tile it stopped on is
     * saved with setOffset, and the return value says which case happened.
     */
    final boolean floodFillSingle(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        // The dimensions, the cost and step tables and the two queue arrays all come from the one
        // grid. The flood writes its results into these arrays, and the methods that read costs
        // and steps afterwards fetch them through the same getters.
        int width = grid.getRowCount(531234498);
        int height = grid.getRowWidth(-198638275);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(2080305141);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2071662307);
        // Indices wrap with & mask, so the two queue arrays act as a ring; this works as intended
        // when mask + 1 is a power of two no larger than the arrays. A cell is marked in steps at
        // the moment it is queued, so no tile is queued twice and the ring never has to hold more
        // entries than the grid has cells.
        int mask = grid.getLastIndexChecked((byte) -94);

        int curX = startX;
        int curY = startY;
        // The start tile is mapped to the centre cell. For a 128-wide grid and startX 3200,
        // centerX is 64 and offX is 3136, so tile 3201 sits in column 65, and tiles more than 64
        // to the left of the start fall off the grid.
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // The start cell gets a nonzero marker so that no neighbour test ever queues it again. It
        // gets cost 0 so that every other cell's cost equals its move count from the start.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        // The queue stores absolute tile coordinates, not grid indices. After tail++ the queue
        // holds exactly one entry (head 0, tail 1), so the loop runs at least once and ends when
        // head catches tail.
        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            // Java binds + tighter than &, so this is (1 + head) & mask: head advances first and
            // then wraps. With mask 4095, head 4095 becomes 4096 & 4095 = 0.
            head = 1 + head & mask;

            // gx and gy index the grid arrays, while wx and wy express the same tile relative to
            // the collision map's base. Every isBlocked call below is made in that second frame.
            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-951560563);
            int wy = curY - collision.getBaseY((short) 16384);

            // The goal is tested when a tile leaves the queue, not when it enters. Every move
            // costs one and tiles leave in the order they were reached, so the first match has the
            // lowest move count of any matching tile.
            if (goal.matchesSlotChecked(1, curX, curY, collision, 558354108))
            {
                grid.setOffset(curX, curY, 185848328);
                return true;
            }

            // Straight and diagonal moves both add one, so a diagonal move counts the same as a
            // straight one.
            int nextCost = costs[gx][gy] + 1;

            // A neighbour is queued only if it lies inside the grid, still has steps 0 and is not
            // blocked. The bounds test runs first so the steps lookup never leaves the array. Code
            // 2 records that this cell was entered by a step to x - 1, so the walk back adds one
            // to x.
            if (gx > 0 && steps[gx - 1][gy] == 0 && !collision.isBlocked(wx - 1, wy, 1076101384, -1982960739))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            // Code 8 records a step to x + 1, which the walk back undoes by subtracting one from
            // x. The bound width - 1 keeps gx + 1 inside the array.
            if (gx < width - 1 && steps[gx + 1][gy] == 0 && !collision.isBlocked(1 + wx, wy, 43805814, 69850179))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[1 + gx][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            // Code 1 records a step to y - 1, which the walk back undoes by adding one to y.
            if (gy > 0 && steps[gx][gy - 1] == 0 && !collision.isBlocked(wx, wy - 1, 1076101378, -1466109973))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            // Code 4 records a step to y + 1, which the walk back undoes by subtracting one from
            // y.
            if (gy < height - 1 && (0 == steps[gx][1 + gy] && !collision.isBlocked(wx, 1 + wy, 1144288062, -1845018961)))
            {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx][1 + gy] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // A diagonal step needs the diagonal tile and both tiles beside the corner to be open,
            // so the walker cannot slip past a blocked corner. Code 3 is 2 | 1, so the walk back
            // adds one to both x and y in a single pass.
            if (gx > 0 && gy > 0 && steps[gx - 1][gy - 1] == 0
                    && (!collision.isBlocked(wx - 1, wy - 1, 1279700373, -584751056)
                            && (!collision.isBlocked(wx - 1, wy, 1795520234, -282984491)
                                    && !collision.isBlocked(wx, wy - 1, 1076101378, -1086899161))))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            // Code 9 is 8 | 1: the walk back subtracts one from x and adds one to y, undoing the
            // step to (x + 1, y - 1).
            if (gx < width - 1 && (gy > 0 && steps[gx + 1][gy - 1] == 0)
                    && (!collision.isBlocked(1 + wx, wy - 1, 123820345, -1166952315)
                            && (!collision.isBlocked(wx + 1, wy, -1084618689, 1065826393)
                                    && !collision.isBlocked(wx, wy - 1, 1076101378, -1864141469))))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[1 + gx][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            // Code 6 is 2 | 4: the walk back adds one to x and subtracts one from y, undoing the
            // step to (x - 1, y + 1).
            if (gx > 0 && (gy < height - 1 && 0 == steps[gx - 1][1 + gy])
                    && (!collision.isBlocked(wx - 1, 1 + wy, 1076101432, 832140240)
                            && (!collision.isBlocked(wx - 1, wy, 1076101384, -254381457)
                                    && !collision.isBlocked(wx, wy + 1, 1076101408, -1893103394))))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy + 1] = 6;
                costs[gx - 1][gy + 1] = nextCost;
            }

            // Code 12 is 8 | 4: the walk back subtracts one from both x and y, undoing the step to
            // (x + 1, y + 1).
            if (gx < width - 1 && gy < height - 1 && steps[1 + gx][1 + gy] == 0
                    && (!collision.isBlocked(1 + wx, wy + 1, 1076101600, 1132164966)
                            && (!collision.isBlocked(wx + 1, wy, 1076101504, 703996569)
                                    && !collision.isBlocked(wx, wy + 1, 1076101408, 374469977))))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx + 1][1 + gy] = 12;
                costs[1 + gx][gy + 1] = nextCost;
            }
        }

        // Reached only once the queue runs dry with no match. curX and curY then hold the last
        // tile taken off the queue, which setOffset records before false is returned.
        grid.setOffset(curX, curY, -756636049);
        return false;
    }


    /**
     * Flood for a two-by-two walker whose top-left corner is the queued tile. Each move tests only
     * the cells the footprint newly covers, and the upper bounds are width - 2 and height - 2 so
     * the whole footprint stays on the grid. Apart from those tests and the goal size of 2, it
     * queues, marks and costs cells the same way floodFillSingle does.
     */
    final boolean floodFillDouble(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        int width = grid.getRowCount(746207172);
        int height = grid.getRowWidth(-1981666260);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1547987674);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2097471242);
        int mask = grid.getLastIndexChecked((byte) -27);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        // With a 104-tall grid, centerY is 52, so startY 5000 gives offY 4948. The footprint's
        // corner then sits in row 52 and its second row in row 53.
        int offX = startX - centerX;
        int offY = startY - centerY;

        // The start marker here is a different constant from the 99 of floodFillSingle. Only its
        // being nonzero matters to the neighbour tests, which skip any cell whose steps value is
        // not 0.
        steps[centerX][centerY] = -1035504729;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1316942525);
            int wy = curY - collision.getBaseY((short) 16384);

            // Passing 2 gives the goal check the walker's size. On a match, the corner tile is
            // what setOffset stores.
            if (goal.matchesSlotChecked(2, curX, curY, collision, 267869553))
            {
                grid.setOffset(curX, curY, 1578449544);
                return true;
            }

            // The cost read here was written when this tile was queued, so it is already final
            // when the tile is taken off.
            int nextCost = costs[gx][gy] + 1;

            // Moving to x - 1 brings column wx - 1 into the footprint, so both of its cells, rows
            // wy and wy + 1, must be open.
            if (gx > 0 && 0 == steps[gx - 1][gy]
                    && (!collision.isBlocked(wx - 1, wy, 1871859652, -1047364852)
                            && !collision.isBlocked(wx - 1, wy + 1, 1076101432, 721045756)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            // Moving to x + 1 adds column wx + 2. With gx < width - 2, the new footprint's right
            // column gx + 2 still lies inside the grid.
            if (gx < width - 2 && 0 == steps[gx + 1][gy] && !collision.isBlocked(2 + wx, wy, 1076101507, -1621056236)
                    && !collision.isBlocked(2 + wx, wy + 1, -1176496952, -246532986))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx + 1][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            // Moving to y - 1 adds row wy - 1 at columns wx and wx + 1.
            if (gy > 0 && steps[gx][gy - 1] == 0
                    && (!collision.isBlocked(wx, wy - 1, -2009783755, -2011428660)
                            && !collision.isBlocked(1 + wx, wy - 1, -284704065, -473012335)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            // Moving to y + 1 adds row wy + 2, two below the corner, at both columns.
            if (gy < height - 2 && 0 == steps[gx][gy + 1]
                    && (!collision.isBlocked(wx, wy + 2, 2099669020, -2139601428)
                            && !collision.isBlocked(1 + wx, wy + 2, 1076101600, -875070996)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx][gy + 1] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // For a two-by-two footprint, a diagonal move newly covers three cells, and these
            // three tests, (wx - 1, wy), (wx - 1, wy - 1) and (wx, wy - 1), are exactly those
            // cells; no other cell needs testing.
            if (gx > 0 && gy > 0 && steps[gx - 1][gy - 1] == 0
                    && (!collision.isBlocked(wx - 1, wy, 1076101438, -737072317)
                            && (!collision.isBlocked(wx - 1, wy - 1, 1076101390, 445732094)
                                    && !collision.isBlocked(wx, wy - 1, 1076101519, 484952757))))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            // The new footprint spans columns wx + 1 to wx + 2 and rows wy - 1 to wy. The three
            // fresh cells are therefore (wx + 1, wy - 1), (wx + 2, wy - 1) and (wx + 2, wy).
            if (gx < width - 2 && gy > 0 && 0 == steps[1 + gx][gy - 1]
                    && (!collision.isBlocked(1 + wx, wy - 1, 1076101519, 826499845)
                            && (!collision.isBlocked(2 + wx, wy - 1, -905113617, 1419337132)
                                    && !collision.isBlocked(2 + wx, wy, 1076101603, -372044816))))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx + 1][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            // For a move to (x - 1, y + 1), the three fresh cells are column wx - 1 at rows wy + 1
            // and wy + 2, plus (wx, wy + 2).
            if (gx > 0 && gy < height - 2 && steps[gx - 1][gy + 1] == 0
                    && (!collision.isBlocked(wx - 1, 1 + wy, 735479178, 1195249554)
                            && (!collision.isBlocked(wx - 1, 2 + wy, 1668476597, -1226439272)
                                    && !collision.isBlocked(wx, wy + 2, -2042649241, 599648049))))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx - 1][1 + gy] = 6;
                costs[gx - 1][1 + gy] = nextCost;
            }

            // For (x + 1, y + 1), the fresh cells are (wx + 1, wy + 2), (wx + 2, wy + 2) and (wx +
            // 2, wy + 1). Both bounds use the minus-2 form for the same reason as the straight
            // moves.
            if (gx < width - 2 && gy < height - 2 && steps[gx + 1][1 + gy] == 0
                    && (!collision.isBlocked(1 + wx, wy + 2, -312672789, 1133370987)
                            && (!collision.isBlocked(2 + wx, wy + 2, -1786712152, -1192795503)
                                    && !collision.isBlocked(wx + 2, 1 + wy, -2115424958, 877269573))))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[1 + gx][1 + gy] = nextCost;
            }
        }

        // The queue emptied without a match. The last tile taken off it is recorded, and the
        // search reports failure.
        grid.setOffset(curX, curY, -938256466);
        return false;
    }


    /**
     * Static form of the single-tile flood. The queue, marking, eight neighbour tests and codes
     * match floodFillSingle, and the search reads nothing from pathFinder. The start marker is
     * another nonzero constant; it only has to differ from 0.
     */
    public static boolean floodFillSingleStatic(PathFinder pathFinder,
            int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        if (pathFinder == null)
        {
            pathFinder.floodFillDoubleAlt(startX, startX, goal, collision, grid);
        }

        int width = grid.getRowCount(1767641800);
        int height = grid.getRowWidth(119176733);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1753010150);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 1934396431);
        int mask = grid.getLastIndexChecked((byte) -95);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        // offX and offY are the world coordinates of grid cell (0, 0), so subtracting them from
        // any queued tile gives its grid indices.
        int offX = startX - centerX;
        int offY = startY - centerY;

        steps[centerX][centerY] = 593865632;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1064720314);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(1, curX, curY, collision, 1889841313))
            {
                grid.setOffset(curX, curY, 1323968671);
                return true;
            }

            // Costs grow by one per ring of moves. The start has 0, its open neighbours get 1,
            // their unreached neighbours get 2, and so on, which is also the order in which they
            // leave the queue.
            int nextCost = costs[gx][gy] + 1;

            // The steps test comes before isBlocked, so a cell that has already been reached costs
            // no collision lookup.
            if (gx > 0 && steps[gx - 1][gy] == 0 && !collision.isBlocked(wx - 1, wy, 69862963, -1097134042))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            if (gx < width - 1 && steps[gx + 1][gy] == 0 && !collision.isBlocked(1 + wx, wy, -631427541, -410364953))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[1 + gx][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            if (gy > 0 && steps[gx][gy - 1] == 0 && !collision.isBlocked(wx, wy - 1, 1076101378, -2088546362))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            // The inner parentheses only group the && terms; the test is still bounds, then
            // unreached, then not blocked.
            if (gy < height - 1 && (0 == steps[gx][1 + gy] && !collision.isBlocked(wx, 1 + wy, 1076101408, 63176515)))
            {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx][1 + gy] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // The parentheses group differently from floodFillSingle, but with && throughout the
            // test is the same. The cell must be inside the grid and unreached, and the diagonal
            // tile and both side tiles must all be open.
            if (gx > 0 && (gy > 0 && steps[gx - 1][gy - 1] == 0
                    && !collision.isBlocked(wx - 1, wy - 1, 1076101390, -1427155070))
                    && !collision.isBlocked(wx - 1, wy, 2059102553, 711377339)
                    && !collision.isBlocked(wx, wy - 1, -307341725, 703440941))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            // The x + 1, y - 1 diagonal tests its three tiles in the order diagonal, x side, y
            // side, and stops at the first blocked one.
            if (gx < width - 1 && gy > 0 && (steps[gx + 1][gy - 1] == 0
                    && (!collision.isBlocked(1 + wx, wy - 1, 1158747162, -1783587994)
                            && !collision.isBlocked(wx + 1, wy, 939210627, -2045849587)
                            && !collision.isBlocked(wx, wy - 1, 1076101378, -1555858530))))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[1 + gx][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            // The x - 1, y + 1 diagonal needs (wx - 1, wy + 1), (wx - 1, wy) and (wx, wy + 1) all
            // open before code 6 is written.
            if (gx > 0 && gy < height - 1 && (0 == steps[gx - 1][1 + gy]
                    && !collision.isBlocked(wx - 1, 1 + wy, 859809170, 60775117))
                    && (!collision.isBlocked(wx - 1, wy, -213911113, -1106690584)
                            && !collision.isBlocked(wx, wy + 1, 1076101408, 1055741946)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy + 1] = 6;
                costs[gx - 1][gy + 1] = nextCost;
            }

            // Last neighbour of the tile. Once it is handled, the loop takes the next queued tile,
            // so neighbours are always queued in the same fixed order for every tile.
            if (gx < width - 1 && gy < height - 1 && steps[1 + gx][1 + gy] == 0
                    && (!collision.isBlocked(1 + wx, wy + 1, -1721571810, -1639623378)
                            && !collision.isBlocked(wx + 1, wy, 1076101504, -751912722))
                            && !collision.isBlocked(wx, wy + 1, 16990273, -1252023760))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[gx + 1][gy + 1] = nextCost;
            }
        }

        // No tile matched; the last dequeued tile is recorded and false is returned.
        grid.setOffset(curX, curY, -371717343);
        return false;
    }


    /**
     * Public entry point that runs findPathCore on searchBuffers[0] with mode 59, which is above
     * the value 1 that findPathCore rejects. It returns the number of waypoints written to outX
     * and outY, 0 when the chosen end is the start tile, or -1 when no end was found. A
     * RuntimeException from inside is passed to ErrorWrapper.wrap with a fixed label, and what
     * that call returns is thrown.
     */
    public int findPath(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY, int extra)
    {
        try
        {
            return findPathCore(this, startX, startY, size, goal, collision, allowFallback,
                    outX, outY, searchBuffers[0], (byte) 59);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.aw(").append(')').toString());
        }
    }


    /**
     * Single-tile flood that the dispatching methods use for size 1. Its tests and codes are those
     * of floodFillSingle, spelled out as nested ifs. Between them it compares guard with
     * -286391635 and throws IllegalStateException on any other value; every caller shown passes
     * exactly that value. A RuntimeException from the flood is rethrown through ErrorWrapper.wrap.
     */
    final boolean floodFillSingleChecked(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid, int guard)
    {
        try
        {
            int width = grid.getRowCount(618321155);
            int height = grid.getRowWidth(-990794668);
            int[][] costs = grid.getCostsAt(-255839951);
            int[][] steps = grid.getSteps(1719345580);
            int[] queueX = grid.getHeadsAt(-2116420366);
            int[] queueY = PixelGrid.tailsOf(grid, 2068706051);
            int mask = grid.getLastIndexChecked((byte) -73);

            int curX = startX;
            int curY = startY;
            int centerX = width >> 1;
            int centerY = height >> 1;
            int offX = startX - centerX;
            int offY = startY - centerY;

            // The start is marked with 99, like floodFillSingle, so the dispatchers' walk back
            // meets the same marker at the start cell whichever size-1 flood filled the grid.
            steps[centerX][centerY] = 99;
            costs[centerX][centerY] = 0;

            int tail = 0;
            int head = 0;

            queueX[tail] = curX;
            queueY[tail++] = curY;

            while (head != tail)
            {
                // The first guard test sits inside the loop. A wrong guard therefore still lets
                // the setup run, and it throws on the first pass, after the start cell has been
                // marked.
                if (guard != -286391635)
                {
                    throw new IllegalStateException();
                }

                curX = queueX[head];
                curY = queueY[head];
                // The same (1 + head) & mask wrap as in the other floods, so head and tail both
                // cycle through 0 to mask.
                head = 1 + head & mask;

                int gx = curX - offX;
                int gy = curY - offY;
                int wx = curX - collision.getBaseX(-1669130329);
                int wy = curY - collision.getBaseY((short) 16384);

                // A match returns at once. Cells still waiting in the queue keep the steps and
                // costs already written; afterwards only the path cells are read, by the walk
                // back.
                if (goal.matchesSlotChecked(1, curX, curY, collision, 164670435))
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    grid.setOffset(curX, curY, -315649790);
                    return true;
                }

                int nextCost = costs[gx][gy] + 1;

                // Nesting each condition in its own if gives the same result as the && chains in
                // floodFillSingle: a failing test skips the move without touching the queue.
                if (gx > 0)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx - 1][gy] == 0)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(wx - 1, wy, 1076101384, -707680670))
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & mask;
                            steps[gx - 1][gy] = 2;
                            costs[gx - 1][gy] = nextCost;
                        }
                    }
                }

                // The x + 1 move uses the bound width - 1, so gx + 1 is at most the last column.
                if (gx < width - 1)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx + 1][gy] == 0)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(1 + wx, wy, 1076101504, -1012153558))
                        {
                            queueX[tail] = 1 + curX;
                            queueY[tail] = curY;
                            tail = tail + 1 & mask;
                            steps[1 + gx][gy] = 8;
                            costs[gx + 1][gy] = nextCost;
                        }
                    }
                }

                // The y - 1 move writes code 1 only after the row test, the unreached test and the
                // collision test have all passed.
                if (gy > 0)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx][gy - 1] == 0)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(wx, wy - 1, 1076101378, -930538053))
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            steps[gx][gy - 1] = 1;
                            costs[gx][gy - 1] = nextCost;
                        }
                    }
                }

                // The y + 1 move stops at height - 1, so gy + 1 never reaches past the last row.
                if (gy < height - 1)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (0 == steps[gx][1 + gy])
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(wx, 1 + wy, 1076101408, 812230346))
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            queueX[tail] = curX;
                            queueY[tail] = 1 + curY;
                            tail = tail + 1 & mask;
                            steps[gx][1 + gy] = 4;
                            costs[gx][gy + 1] = nextCost;
                        }
                    }
                }

                // The diagonal checks run in the order diagonal tile, x-side tile, y-side tile.
                // The first blocked one stops the move, so the later isBlocked calls are not made.
                if (gx > 0 && gy > 0)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx - 1][gy - 1] == 0)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(wx - 1, wy - 1, 1076101390, -942552577))
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            if (!collision.isBlocked(wx - 1, wy, 1076101384, 1120564454))
                            {
                                if (guard != -286391635)
                                {
                                    throw new IllegalStateException();
                                }
                                if (!collision.isBlocked(wx, wy - 1, 1076101378, -1379430088))
                                {
                                    if (guard != -286391635)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    queueX[tail] = curX - 1;
                                    queueY[tail] = curY - 1;
                                    tail = tail + 1 & mask;
                                    steps[gx - 1][gy - 1] = 3;
                                    costs[gx - 1][gy - 1] = nextCost;
                                }
                            }
                        }
                    }
                }

                // The x + 1, y - 1 diagonal splits its bounds test into two nested ifs, one per
                // axis, before reading steps.
                if (gx < width - 1)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (gy > 0)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (steps[gx + 1][gy - 1] == 0)
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            if (!collision.isBlocked(1 + wx, wy - 1, 1076101507, -1083840473))
                            {
                                if (guard != -286391635)
                                {
                                    throw new IllegalStateException();
                                }
                                if (!collision.isBlocked(wx + 1, wy, 1076101504, -1823506779))
                                {
                                    if (guard != -286391635)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    if (!collision.isBlocked(wx, wy - 1, 1076101378, 1168388701))
                                    {
                                        if (guard != -286391635)
                                        {
                                            throw new IllegalStateException();
                                        }
                                        queueX[tail] = 1 + curX;
                                        queueY[tail] = curY - 1;
                                        tail = 1 + tail & mask;
                                        steps[1 + gx][gy - 1] = 9;
                                        costs[gx + 1][gy - 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }

                // This diagonal joins its first two isBlocked tests with &&, so a blocked diagonal
                // tile skips the x-side test, and the y-side test runs only when both are open.
                if (gx > 0)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (gy < height - 1 && 0 == steps[gx - 1][1 + gy])
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (!collision.isBlocked(wx - 1, 1 + wy, 1076101432, 390754536)
                                && !collision.isBlocked(wx - 1, wy, 1076101384, -325477710))
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            if (!collision.isBlocked(wx, wy + 1, 1076101408, -1517260745))
                            {
                                if (guard != -286391635)
                                {
                                    throw new IllegalStateException();
                                }
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY + 1;
                                tail = 1 + tail & mask;
                                steps[gx - 1][gy + 1] = 6;
                                costs[gx - 1][gy + 1] = nextCost;
                            }
                        }
                    }
                }

                // The last diagonal, to (x + 1, y + 1), needs both bounds, an unreached cell and
                // three open tiles before writing code 12.
                if (gx < width - 1)
                {
                    if (guard != -286391635)
                    {
                        throw new IllegalStateException();
                    }
                    if (gy < height - 1)
                    {
                        if (guard != -286391635)
                        {
                            throw new IllegalStateException();
                        }
                        if (steps[1 + gx][1 + gy] == 0)
                        {
                            if (guard != -286391635)
                            {
                                throw new IllegalStateException();
                            }
                            if (!collision.isBlocked(1 + wx, wy + 1, 1076101600, -790902735))
                            {
                                if (guard != -286391635)
                                {
                                    throw new IllegalStateException();
                                }
                                if (!collision.isBlocked(wx + 1, wy, 1076101504, 812809534))
                                {
                                    if (guard != -286391635)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    if (!collision.isBlocked(wx, wy + 1, 1076101408, 719930181))
                                    {
                                        if (guard != -286391635)
                                        {
                                            throw new IllegalStateException();
                                        }
                                        queueX[tail] = 1 + curX;
                                        queueY[tail] = 1 + curY;
                                        tail = tail + 1 & mask;
                                        steps[gx + 1][gy + 1] = 12;
                                        costs[1 + gx][gy + 1] = nextCost;
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Queue exhausted. The last tile taken off is recorded, and false tells the caller to
            // consider the fallback.
            grid.setOffset(curX, curY, 53254235);
            return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.ac(").append(')').toString());
        }
    }


    /**
     * Same as findPath but without the extra argument or its own exception wrapper, and it passes
     * mode 99. Exceptions arrive already wrapped by findPathCore.
     */
    public int findPathFixed(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY)
    {
        return findPathCore(this, startX, startY, size, goal, collision, allowFallback,
                outX, outY, searchBuffers[0], (byte) 99);
    }


    /**
     * Instance form of the whole search on a grid the caller supplies. It resets the grid, runs
     * the flood for the walker size, falls back to the nearest reached tile when allowed, and
     * writes the route's turning points into outX and outY. Unlike findPathCore it has no mode
     * checks and no exception wrapper. It returns how many points were written, 0 when the end is
     * the start tile, or -1 when the goal was missed and either fallback is off or no reached tile
     * lies in the window around the goal.
     */
    int findPathWithFallback(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY, PixelGrid grid)
    {
        // The reset has to come first. The floods treat steps 0 as unvisited and the fallback
        // treats a cost below 100 as reached, so stale values from an earlier search would be read
        // as this one's.
        grid.resetAll(-1837612174);
        int width = grid.getRowCount(839471148);
        int height = grid.getRowWidth(-1505193927);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1687603348);
        int[] pathX = grid.getHeadsAt(-2116420366);
        int[] pathY = PixelGrid.tailsOf(grid, 2098381369);

        boolean found;
        // Sizes 1 and 2 have dedicated floods. Every other size goes to floodFillSized, whose
        // scans handle a footprint of size by size tiles.
        if (size == 1)
        {
            found = floodFillSingleChecked(startX, startY, goal, collision, grid, -286391635);
        }
        else if (size == 2)
        {
            found = floodFillDoubleStatic(this, startX, startY, goal, collision, grid, -1521115947);
        }
        else
        {
            found = floodFillSized(startX, startY, size, goal, collision, grid, -1915184737);
        }

        // originX and originY are the world coordinates of grid cell (0, 0), the same offset the
        // flood used. So cx - originX turns a tile back into a grid column.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // bestX and bestY start as the tile the flood recorded with setOffset: the goal tile on
        // success, or otherwise the last tile dequeued, which the fallback below replaces whenever
        // it finds any candidate.
        int bestX = grid.getOffsetX((byte) 67);
        int bestY = grid.getOffsetY((byte) 24);

        if (!found)
        {
            // Without fallback, a missed goal reports -1 and leaves outX and outY untouched.
            if (!allowFallback)
            {
                return -1;
            }

            // Pick the reachable tile closest to the goal area.
            int bestDist = Integer.MAX_VALUE;
            // bestCost breaks ties: among tiles at the same distance from the goal, the one with
            // fewer moves from the start wins.
            int bestCost = Integer.MAX_VALUE;
            // The scan covers goalX - 10 to goalX + 10 and goalY - 10 to goalY + 10, a 21 by 21
            // window around the goal's corner. Only reached tiles inside that window are
            // candidates.
            int searchRadius = 10;
            // The goal's fields are multiplied by fixed constants before use. The products serve
            // as the goal rectangle's corner, width and height in the same tile coordinates as
            // startX.
            int goalX = -906535551 * goal.x;
            int goalY = goal.y * 1024531605;
            int goalW = 876794791 * goal.width;
            int goalH = goal.height * 1893902693;

            for (int cx = goalX - searchRadius; cx <= goalX + searchRadius; cx++)
            {
                for (int cy = goalY - searchRadius; cy <= goalY + searchRadius; cy++)
                {
                    // lx and ly turn the candidate tile into grid indices. The bounds tests that
                    // follow must run before costs is indexed, and the && order guarantees that.
                    int lx = cx - originX;
                    int ly = cy - originY;

                    // A cost under 100 counts as reached, so this depends on the reset leaving
                    // unreached cells at 100 or more. The start cell, at cost 0, is a valid
                    // candidate too.
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && costs[lx][ly] < 100)
                    {
                        // dx is the gap from cx to the goal's x range, goalX to goalX + goalW - 1,
                        // and is 0 inside that range. Example: with goalX 100 and goalW 2, cx 97
                        // gives dx 3, and cx 104 gives 104 - 101 = 3.
                        int dx = 0;
                        if (cx < goalX)
                        {
                            dx = goalX - cx;
                        }
                        else if (cx > goalX + goalW - 1)
                        {
                            dx = cx - (goalX + goalW - 1);
                        }

                        // dy works the same way along y, using goalH for the far edge. A tile
                        // level with any row of the goal gets dy 0.
                        int dy = 0;
                        if (cy < goalY)
                        {
                            dy = goalY - cy;
                        }
                        else if (cy > goalY + goalH - 1)
                        {
                            dy = cy - (goalY + goalH - 1);
                        }

                        // Squared distance avoids a square root and keeps the ordering. A tile 3
                        // across and 3 down scores 18, while one 4 across and 0 down scores 16 and
                        // wins.
                        int distSq = dy * dy + dx * dx;

                        // The comparisons are strict, so when both distance and cost tie, the
                        // first tile met in loop order (by cx, then cy) is kept.
                        if (distSq < bestDist || (distSq == bestDist && costs[lx][ly] < bestCost))
                        {
                            bestDist = distSq;
                            bestCost = costs[lx][ly];
                            bestX = cx;
                            bestY = cy;
                        }
                    }
                }
            }

            // A value still at MAX_VALUE means no reached tile fell in the window, so there is
            // nothing to walk back from.
            if (bestDist == Integer.MAX_VALUE)
            {
                return -1;
            }
        }

        // outX[0] and outY[0] are filled with the start, but the return is 0, so a caller going by
        // the count sees no waypoints.
        if (bestX == startX && bestY == startY)
        {
            outX[0] = bestX;
            outY[0] = bestY;
            return 0;
        }

        // Walk back to the start, recording a waypoint at each change of direction.
        int count = 0;
        // The end tile is the first entry recorded, so after the reversal below it becomes the
        // last waypoint.
        pathX[count] = bestX;
        pathY[count++] = bestY;

        int lastDir;
        // lastDir starts equal to the end cell's code, so the first pass of the loop does not
        // record the end tile a second time.
        int dir = lastDir = steps[bestX - originX][bestY - originY];

        // Each pass records the current tile only where the code changes, that is where the route
        // turns, and then steps one tile back toward the start. Example: start (10, 10), (11, 10)
        // reached with code 8, end (12, 11) with code 12. The end is recorded; code 12 moves to
        // (11, 10), whose code 8 differs, so (11, 10) is recorded; code 8 then moves to (10, 10),
        // ending the loop with count 2.
        while (bestX != startX || startY != bestY)
        {
            if (dir != lastDir)
            {
                lastDir = dir;
                pathX[count] = bestX;
                pathY[count++] = bestY;
            }

            // Bits 2 and 8 move along x and bits 1 and 4 move along y. The axes are checked
            // separately, so a diagonal code such as 12 moves on both in one pass, and each axis
            // applies at most one of its two bits.
            if ((dir & 2) != 0)
            {
                bestX++;
            }
            else if ((dir & 8) != 0)
            {
                bestX--;
            }

            if ((dir & 1) != 0)
            {
                bestY++;
            }
            else if (0 != (dir & 4))
            {
                bestY--;
            }

            // The next code is read at the new tile. The walk relies on every cell on the way back
            // holding a nonzero code, which holds because each code points at the already reached
            // cell the tile was queued from.
            dir = steps[bestX - originX][bestY - originY];
        }

        // Entries were recorded end first, so reading them from count - 1 down to 0 writes the
        // route from the start side to the end. Writing stops once outX is full. In the example
        // above, outX gets (11, 10) then (12, 11) and 2 is returned, while an outX of length 1
        // would get only (11, 10).
        int out = 0;
        while (count-- > 0)
        {
            outX[out] = pathX[count];
            outY[out++] = pathY[count];
            if (out >= outX.length)
            {
                break;
            }
        }

        return out;
    }


    /**
     * Flood for a square walker of any size, the general form of the single-tile and two-tile
     * floods. Straight moves test the two end cells of the newly covered edge and then the cells
     * between them; diagonal moves test the new corner and then both new edges together. The
     * bounds width - size and height - size keep the footprint on the grid. guard throws
     * IllegalStateException only when it equals -1185274981, which none of the callers shown pass,
     * and any RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    final boolean floodFillSized(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid, int guard)
    {
        try
        {
        // As in the fixed-size floods, every array and the mask come from grid, so this search
        // fills the same cells the dispatcher reads afterwards.
        int width = grid.getRowCount(476333596);
        int height = grid.getRowWidth(-1299842652);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1652845263);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2020237177);
        int mask = grid.getLastIndexChecked((byte) -27);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // The start is marked with 99 and cost 0, the same as the single-tile flood.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        // The outer label lets the last neighbour test give up on the rest of this tile with
        // continue outer as soon as one cell is blocked.
        outer:
        while (head != tail)
        {
            // The guard test runs once per dequeued tile, before any array is read for it.
            if (guard == -1185274981)
            {
                throw new IllegalStateException();
            }

            curX = queueX[head];
            curY = queueY[head];
            // The same (1 + head) & mask wrap as in the other floods.
            head = 1 + head & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1840312980);
            int wy = curY - collision.getBaseY((short) 16384);

            // The walker size goes to the goal check. On a match, the corner tile (curX, curY) is
            // what gets recorded.
            if (goal.matchesSlotChecked(size, curX, curY, collision, 794015581))
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                grid.setOffset(curX, curY, -432190029);
                return true;
            }

            // Every move costs one here too, whatever the walker size.
            int nextCost = costs[gx][gy] + 1;

            // Moving to x - 1 needs column wx - 1 open from row wy to row wy + size - 1. The two
            // ends are tested first, then the scan covers rows wy + 1 to wy + size - 2. For size
            // 3, the tests are rows wy and wy + 2, then the scan checks wy + 1 at scan 1 and
            // queues the move at scan 2.
            if (gx > 0)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (steps[gx - 1][gy] != 0)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx - 1, wy, 1076101390, -399369487))
                {
                    // A blocked first end drops the move; nothing is queued and steps stays 0, so
                    // a later tile may still reach this cell.
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx - 1, size + wy - 1, 1076101432, -13895372))
                {
                    int scan = 1;
                    while (true)
                    {
                        // The exit test comes before the cell test, so for size 2 or less no inner
                        // cell is scanned and the move is queued straight after the end checks.
                        if (scan >= size - 1)
                        {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY;
                            tail = tail + 1 & mask;
                            steps[gx - 1][gy] = 2;
                            costs[gx - 1][gy] = nextCost;
                            break;
                        }
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                        if (collision.isBlocked(wx - 1, wy + scan, 1076101438, -33154364))
                        {
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        scan++;
                    }
                }
                else if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
            }

            // gx < width - size keeps the new footprint, columns gx + 1 to gx + size, inside the
            // grid. The new column to test is wx + size.
            if (gx < width - size)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (steps[1 + gx][gy] != 0)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx + size, wy, 1076101507, -1347451170))
                {
                    // The far end of the new column, row wy + size - 1, is tested before the inner
                    // rows.
                    if (!collision.isBlocked(wx + size, wy + size - 1, 1076101600, -1999535771))
                    {
                        int scan = 1;
                        while (true)
                        {
                            if (scan >= size - 1)
                            {
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY;
                                tail = tail + 1 & mask;
                                steps[1 + gx][gy] = 8;
                                costs[gx + 1][gy] = nextCost;
                                break;
                            }
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            // Inner rows wy + 1 to wy + size - 2 of column wx + size. The first
                            // blocked one breaks out without queueing.
                            if (collision.isBlocked(size + wx, scan + wy, 1076101603, 886621158))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            scan++;
                        }
                    }
                    else if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
            }

            // Moving to y - 1 tests row wy - 1 from column wx to column wx + size - 1, the ends
            // first and then the inner columns.
            if (gy > 0)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (0 != steps[gx][gy - 1])
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx, wy - 1, 1076101390, 1078836745))
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(size + wx - 1, wy - 1, 1076101507, -163877148))
                {
                    int scan = 1;
                    while (true)
                    {
                        if (scan >= size - 1)
                        {
                            queueX[tail] = curX;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            steps[gx][gy - 1] = 1;
                            costs[gx][gy - 1] = nextCost;
                            break;
                        }
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                        // Each scan step tests one inner column of row wy - 1; reaching size - 1
                        // without a block queues code 1.
                        if (collision.isBlocked(scan + wx, wy - 1, 1076101519, -1867264879))
                        {
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            break;
                        }
                        scan++;
                    }
                }
                else if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
            }

            // The block label lets the inner for loop skip the queueing below with break block
            // when any cell of the new row is blocked. Finishing the loop without a break falls
            // through and queues the move.
            block:
            {
                // Moving to y + 1 tests row wy + size, the row just below the footprint, at both
                // end columns and then at columns wx + 1 to wx + size - 2.
                if (gy < height - size)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                    if (0 == steps[gx][1 + gy])
                    {
                        if (collision.isBlocked(wx, wy + size, 1076101432, 480461480))
                        {
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else if (!collision.isBlocked(size + wx - 1, wy + size, 1076101600, -470841902))
                        {
                            // For size 4 this loop tests columns wx + 1 and wx + 2 of the new row;
                            // the ends wx and wx + 3 were tested above.
                            for (int scan = 1; scan < size - 1; scan++)
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                if (collision.isBlocked(wx + scan, wy + size, 1076101624, -346303928))
                                {
                                    if (guard == -1185274981)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    break block;
                                }
                            }
                            queueX[tail] = curX;
                            queueY[tail] = 1 + curY;
                            tail = tail + 1 & mask;
                            steps[gx][1 + gy] = 4;
                            costs[gx][gy + 1] = nextCost;
                        }
                        else if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                    }
                }
            }

            // For a diagonal to (x - 1, y - 1), the corner (wx - 1, wy - 1) is tested first, and
            // each scan step then tests one cell of the new column and one of the new row. For
            // size 3, scan 1 tests (wx - 1, wy) and (wx, wy - 1), scan 2 tests (wx - 1, wy + 1)
            // and (wx + 1, wy - 1), and scan 3 reaches size and queues the move.
            if (gx > 0)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx - 1][gy - 1] != 0)
                    {
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (!collision.isBlocked(wx - 1, wy - 1, 1076101390, -615813462))
                    {
                        int scan = 1;
                        while (true)
                        {
                            // The diagonal scans run to size - 1, one further than the straight
                            // ones, because the scan covers both new edges except their shared
                            // corner, which was tested above.
                            if (scan >= size)
                            {
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY - 1;
                                tail = tail + 1 & mask;
                                steps[gx - 1][gy - 1] = 3;
                                costs[gx - 1][gy - 1] = nextCost;
                                break;
                            }
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            // The column cell is tested before the row cell at each offset, so a
                            // blocked column cell ends the scan without a row lookup.
                            if (collision.isBlocked(wx - 1, scan + (wy - 1), 1076101438, -1864594413))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            if (collision.isBlocked(wx - 1 + scan, wy - 1, 1076101519, 222380502))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            scan++;
                        }
                    }
                    else if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
            }

            // For (x + 1, y - 1), the corner is (wx + size, wy - 1). The scan then walks down
            // column wx + size from wy, and along row wy - 1 from wx + 1, for size - 1 cells each.
            if (gx < width - size)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                    if (0 != steps[1 + gx][gy - 1])
                    {
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (!collision.isBlocked(size + wx, wy - 1, 1076101507, 241832281))
                    {
                        int scan = 1;
                        while (true)
                        {
                            if (scan >= size)
                            {
                                queueX[tail] = curX + 1;
                                queueY[tail] = curY - 1;
                                tail = 1 + tail & mask;
                                steps[gx + 1][gy - 1] = 9;
                                costs[gx + 1][gy - 1] = nextCost;
                                break;
                            }
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            // With size 3, this tests (wx + 3, wy) and then (wx + 1, wy - 1) at
                            // scan 1, and (wx + 3, wy + 1) and (wx + 2, wy - 1) at scan 2.
                            if (collision.isBlocked(size + wx, wy - 1 + scan, 1076101603, 1208627155))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            if (collision.isBlocked(wx + scan, wy - 1, 1076101519, -1822466206))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            scan++;
                        }
                    }
                    else if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
            }

            // For (x - 1, y + 1), the corner is (wx - 1, wy + size). The scan covers column wx - 1
            // from wy + 1 and row wy + size from wx, for size - 1 cells each.
            if (gx > 0)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (gy < height - size)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                    if (0 != steps[gx - 1][1 + gy])
                    {
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (!collision.isBlocked(wx - 1, size + wy, 1076101432, 1296432057))
                    {
                        int scan = 1;
                        while (true)
                        {
                            if (scan >= size)
                            {
                                queueX[tail] = curX - 1;
                                queueY[tail] = curY + 1;
                                tail = tail + 1 & mask;
                                steps[gx - 1][gy + 1] = 6;
                                costs[gx - 1][gy + 1] = nextCost;
                                break;
                            }
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            if (collision.isBlocked(wx - 1, wy + scan, 1076101438, 1011009841))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            // The row cell tested here is at x offset scan - 1 from wx, so the new
                            // row is checked from wx to wx + size - 2.
                            if (collision.isBlocked(scan + (wx - 1), size + wy, 1076101624, -760162030))
                            {
                                if (guard == -1185274981)
                                {
                                    throw new IllegalStateException();
                                }
                                break;
                            }
                            scan++;
                        }
                    }
                    else if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                }
            }

            // This is the last neighbour, so a reached or blocked cell can end the tile's work
            // with a plain continue. A blocked cell inside the scan uses continue outer to leave
            // both the for loop and the tile in one step.
            if (gx < width - size)
            {
                if (guard == -1185274981)
                {
                    throw new IllegalStateException();
                }
                if (gy < height - size)
                {
                    if (guard == -1185274981)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[1 + gx][1 + gy] != 0)
                    {
                        continue;
                    }
                    // The new corner below and right of the footprint is tested before either
                    // edge.
                    if (collision.isBlocked(wx + size, size + wy, 1076101600, -1428771346))
                    {
                        if (guard == -1185274981)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    // The scan tests row wy + size and column wx + size from offset 1 to size - 1,
                    // the two new edges beyond the corner tested above.
                    for (int scan = 1; scan < size; scan++)
                    {
                        if (collision.isBlocked(wx + scan, wy + size, 1076101624, 1143160768))
                        {
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            continue outer;
                        }
                        if (collision.isBlocked(size + wx, wy + scan, 1076101603, 526248310))
                        {
                            if (guard == -1185274981)
                            {
                                throw new IllegalStateException();
                            }
                            continue outer;
                        }
                    }
                    queueX[tail] = 1 + curX;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & mask;
                    steps[1 + gx][1 + gy] = 12;
                    costs[gx + 1][gy + 1] = nextCost;
                }
            }
        }

        // The queue emptied without a goal tile. The last tile taken off is stored and false is
        // returned, and the catch below rewraps any RuntimeException raised along the way.
        grid.setOffset(curX, curY, 119260168);
        return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.aq(").append(')').toString());
        }
    }


    /**
     * Like findPathFixed, but passes mode 34 to findPathCore; the outputs and return values are
     * the same.
     */
    public int findPathRaw(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY)
    {
        return findPathCore(this, startX, startY, size, goal, collision, allowFallback,
                outX, outY, searchBuffers[0], (byte) 34);
    }


    /**
     * Same search as floodFillSized, without the guard parameter or the exception wrapper. The
     * straight moves fold their end tests into the if condition and run the inner scan in a while
     * loop that either queues the move or breaks out.
     */
    final boolean floodFillSizedLoop(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        int width = grid.getRowCount(946812797);
        int height = grid.getRowWidth(-697131746);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1787583574);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2075146517);
        int mask = grid.getLastIndexChecked((byte) -34);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // 99 marks the start as seen. Cost 0 is the base from which each queued cell's cost counts
        // moves.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        outer:
        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1555832714);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(size, curX, curY, collision, 788238996))
            {
                grid.setOffset(curX, curY, 431235396);
                return true;
            }

            // The cost of the tile being expanded, plus one, goes to every neighbour this pass
            // queues.
            int nextCost = costs[gx][gy] + 1;

            // For size 4 the ends are rows wy and wy + 3, and the loop scans rows wy + 1 and wy +
            // 2 before queueing at scan 3.
            if (gx > 0 && (steps[gx - 1][gy] == 0 && !collision.isBlocked(wx - 1, wy, 1076101390, 175474259))
                    && !collision.isBlocked(wx - 1, size + wy - 1, 1076101432, 720606168))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size - 1)
                    {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        steps[gx - 1][gy] = 2;
                        costs[gx - 1][gy] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(wx - 1, wy + scan, 1076101438, -2030003402))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // The bound width - size keeps the moved footprint's last column inside the grid
            // before column wx + size is tested.
            if (gx < width - size && steps[1 + gx][gy] == 0 && !collision.isBlocked(wx + size, wy, 1076101507, 423848352)
                    && !collision.isBlocked(wx + size, wy + size - 1, 1076101600, -917754301))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size - 1)
                    {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY;
                        tail = tail + 1 & mask;
                        steps[1 + gx][gy] = 8;
                        costs[1 + gx][gy] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(size + wx, scan + wy, 1076101603, -1583940115))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // The row above is tested at its two ends inside the condition, and the loop then
            // checks the columns between them.
            if (gy > 0 && (0 == steps[gx][gy - 1]
                    && (!collision.isBlocked(wx, wy - 1, 1076101390, -2086846756)
                            && !collision.isBlocked(size + wx - 1, wy - 1, 1076101507, -2016151574))))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size - 1)
                    {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx][gy - 1] = 1;
                        costs[gx][gy - 1] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(scan + wx, wy - 1, 1076101519, 429438514))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // Row wy + size is the one the footprint enters when moving to y + 1; its ends are
            // tested here and its inner cells in the loop.
            if (gy < height - size && 0 == steps[gx][1 + gy] && !collision.isBlocked(wx, wy + size, 1076101432, 520744211)
                    && !collision.isBlocked(size + wx - 1, wy + size, 1076101600, -570670123))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size - 1)
                    {
                        queueX[tail] = curX;
                        queueY[tail] = 1 + curY;
                        tail = tail + 1 & mask;
                        steps[gx][1 + gy] = 4;
                        costs[gx][gy + 1] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(wx + scan, wy + size, 1076101624, -1220886277))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // Only the corner is in the condition; both new edges are covered by the loop, up to
            // size - 1.
            if (gx > 0 && gy > 0 && steps[gx - 1][gy - 1] == 0
                    && !collision.isBlocked(wx - 1, wy - 1, 1076101390, 1256099774))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size)
                    {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY - 1;
                        tail = tail + 1 & mask;
                        steps[gx - 1][gy - 1] = 3;
                        costs[gx - 1][gy - 1] = nextCost;
                        break;
                    }
                    // The || stops at the first blocked cell of the pair, so the row cell is
                    // tested only when the column cell is open.
                    if (collision.isBlocked(wx - 1, scan + (wy - 1), 1076101438, -948104679)
                            || collision.isBlocked(wx - 1 + scan, wy - 1, 1076101519, -711760394))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // The corner for this diagonal is (wx + size, wy - 1), tested before the loop walks
            // the new column and row.
            if (gx < width - size && gy > 0
                    && (0 == steps[1 + gx][gy - 1]
                            && !collision.isBlocked(size + wx, wy - 1, 1076101507, -799803829)))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size)
                    {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx + 1][gy - 1] = 9;
                        costs[gx + 1][gy - 1] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(size + wx, wy - 1 + scan, 1076101603, 1470622254)
                            || collision.isBlocked(wx + scan, wy - 1, 1076101519, -1926980753))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // The corner for this diagonal is (wx - 1, wy + size), the cell diagonally below and
            // left of the footprint.
            if (gx > 0 && gy < height - size && 0 == steps[gx - 1][1 + gy]
                    && !collision.isBlocked(wx - 1, size + wy, 1076101432, -611520495))
            {
                int scan = 1;
                while (true)
                {
                    if (scan >= size)
                    {
                        queueX[tail] = curX - 1;
                        queueY[tail] = curY + 1;
                        tail = tail + 1 & mask;
                        steps[gx - 1][gy + 1] = 6;
                        costs[gx - 1][gy + 1] = nextCost;
                        break;
                    }
                    if (collision.isBlocked(wx - 1, wy + scan, 1076101438, -144523650)
                            || collision.isBlocked(scan + (wx - 1), size + wy, 1076101624, -1132220098))
                    {
                        break;
                    }
                    scan++;
                }
            }

            // Only this last neighbour uses continue outer; nothing follows it, so skipping the
            // rest of the tile loses no work.
            if (gx < width - size && gy < height - size && steps[1 + gx][1 + gy] == 0
                    && !collision.isBlocked(wx + size, size + wy, 1076101600, -942378099))
            {
                for (int scan = 1; scan < size; scan++)
                {
                    if (collision.isBlocked(wx + scan, wy + size, 1076101624, 22968802)
                            || collision.isBlocked(size + wx, wy + scan, 1076101603, -148713035))
                    {
                        continue outer;
                    }
                }
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[gx + 1][gy + 1] = nextCost;
            }
        }

        // The queue ran dry; the last dequeued tile is stored and false is returned.
        grid.setOffset(curX, curY, -624804750);
        return false;
    }


    /**
     * Same search and output as findPathWithFallback. The walk back tests for the start at the top
     * of an endless loop and writes the reversed waypoints from inside it, which behaves the same
     * as testing in the loop condition.
     */
    int findPathWithFallbackLoop(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY, PixelGrid grid)
    {
        // The grid is reset before the flood, so the steps-0 and cost-below-100 tests see only
        // this search's marks.
        grid.resetAll(-1744237634);
        int width = grid.getRowCount(1583891101);
        int height = grid.getRowWidth(316308927);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1716317123);
        int[] pathX = grid.getHeadsAt(-2116420366);
        int[] pathY = PixelGrid.tailsOf(grid, 2057795985);

        boolean found;
        // Dispatch by walker size, matching findPathWithFallback; the guard values passed here do
        // not trigger the floods' exceptions.
        if (size == 1)
        {
            found = floodFillSingleChecked(startX, startY, goal, collision, grid, -286391635);
        }
        else if (size == 2)
        {
            found = floodFillDoubleStatic(this, startX, startY, goal, collision, grid, 1744994030);
        }
        else
        {
            found = floodFillSized(startX, startY, size, goal, collision, grid, 318741121);
        }

        // Grid cell (0, 0) in world coordinates, the inverse of the flood's offset.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        int bestX = grid.getOffsetX((byte) 117);
        int bestY = grid.getOffsetY((byte) 24);

        if (!found)
        {
            if (!allowFallback)
            {
                return -1;
            }

            // Example: with the goal corner at (50, 60) and width and height 1, a reached tile at
            // (47, 62) scores 3 * 3 + 2 * 2 = 13 and one at (50, 56) scores 16. So (47, 62) is
            // chosen even if it took more moves.
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int searchRadius = 10;
            int goalX = -906535551 * goal.x;
            int goalY = goal.y * 1024531605;
            int goalW = 876794791 * goal.width;
            int goalH = goal.height * 1893902693;

            for (int cx = goalX - searchRadius; cx <= goalX + searchRadius; cx++)
            {
                for (int cy = goalY - searchRadius; cy <= goalY + searchRadius; cy++)
                {
                    int lx = cx - originX;
                    int ly = cy - originY;

                    // Candidates must fall inside the grid and carry a cost below 100; the &&
                    // order keeps costs from being indexed out of range.
                    if (lx >= 0 && ly >= 0 && lx < width && ly < height && costs[lx][ly] < 100)
                    {
                        int dx = 0;
                        if (cx < goalX)
                        {
                            dx = goalX - cx;
                        }
                        else if (cx > goalX + goalW - 1)
                        {
                            dx = cx - (goalX + goalW - 1);
                        }

                        int dy = 0;
                        if (cy < goalY)
                        {
                            dy = goalY - cy;
                        }
                        else if (cy > goalY + goalH - 1)
                        {
                            dy = cy - (goalY + goalH - 1);
                        }

                        // Squared distance from the tile to the nearest cell of the goal
                        // rectangle; it is 0 for a tile inside the rectangle.
                        int distSq = dy * dy + dx * dx;

                        // A strictly smaller distance wins outright; an equal distance wins only
                        // with a strictly lower cost.
                        if (distSq < bestDist || (distSq == bestDist && costs[lx][ly] < bestCost))
                        {
                            bestDist = distSq;
                            bestCost = costs[lx][ly];
                            bestX = cx;
                            bestY = cy;
                        }
                    }
                }
            }

            if (bestDist == Integer.MAX_VALUE)
            {
                return -1;
            }
        }

        if (bestX == startX && bestY == startY)
        {
            outX[0] = bestX;
            outY[0] = bestY;
            return 0;
        }

        // The destination goes in first; the walk back adds a point at each turn.
        int count = 0;
        pathX[count] = bestX;
        pathY[count++] = bestY;

        int lastDir;
        int dir = lastDir = steps[bestX - originX][bestY - originY];

        // The arrival test runs before each move, so the walk stops the moment the start is
        // reached and never uses the start cell's marker as a direction.
        while (true)
        {
            if (bestX == startX && startY == bestY)
            {
                int out = 0;
                while (count-- > 0)
                {
                    outX[out] = pathX[count];
                    outY[out++] = pathY[count];
                    if (out >= outX.length)
                    {
                        break;
                    }
                }
                return out;
            }

            // A change of code means the route turns at this tile, so the tile is kept as a
            // waypoint.
            if (dir != lastDir)
            {
                lastDir = dir;
                pathX[count] = bestX;
                pathY[count++] = bestY;
            }

            // x moves by one at most per pass: bit 2 takes precedence over bit 8, and no code the
            // floods write sets both.
            if ((dir & 2) != 0)
            {
                bestX++;
            }
            else if ((dir & 8) != 0)
            {
                bestX--;
            }

            if ((dir & 1) != 0)
            {
                bestY++;
            }
            else if (0 != (dir & 4))
            {
                bestY--;
            }

            // The code at the new position drives the next pass; the start's marker is read here
            // once but discarded by the arrival test.
            dir = steps[bestX - originX][bestY - originY];
        }
    }


    /**
     * Two-by-two flood that the dispatchers use for size 2, with the same tests and codes as
     * floodFillDouble written as if/else chains. guard throws IllegalStateException only when it
     * equals -689399449, which none of the callers shown pass. A RuntimeException is rethrown
     * through ErrorWrapper.wrap, and the search reads no state from pathFinder.
     */
    public static boolean floodFillDoubleStatic(PathFinder pathFinder,
            int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid, int guard)
    {
        if (pathFinder == null)
        {
            return pathFinder.floodFillDoubleChecked(startX, startX, goal, collision, grid, startX);
        }

        try
        {
        int width = grid.getRowCount(1516643021);
        int height = grid.getRowWidth(-431510580);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1660185136);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2125553228);
        int mask = grid.getLastIndexChecked((byte) -126);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // This two-tile flood marks the start with 99, the same marker the single-tile floods use.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1592800876);
            int wy = curY - collision.getBaseY((short) 16384);

            // The goal is asked about size 2; on a match the corner tile is recorded and true is
            // returned.
            if (goal.matchesSlotChecked(2, curX, curY, collision, 990903027))
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                grid.setOffset(curX, curY, 771518708);
                return true;
            }

            int nextCost = costs[gx][gy] + 1;

            // Each else-if stops at the first failing test, so a reached cell costs no isBlocked
            // call, and the lower cell of the new column is checked only when the upper one is
            // open.
            if (gx > 0)
            {
                if (0 != steps[gx - 1][gy])
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx - 1, wy, 1076101390, 578718275))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx - 1, wy + 1, 1076101432, 1446401459))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & mask;
                    steps[gx - 1][gy] = 2;
                    costs[gx - 1][gy] = nextCost;
                }
            }

            // The first cell of column wx + 2 is tested in the condition and the second, at wy +
            // 1, in the nested if.
            if (gx < width - 2 && 0 == steps[gx + 1][gy] && !collision.isBlocked(2 + wx, wy, 1076101507, -704541588))
            {
                if (collision.isBlocked(2 + wx, wy + 1, 1076101600, -1404616194))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY;
                    tail = tail + 1 & mask;
                    steps[gx + 1][gy] = 8;
                    costs[gx + 1][gy] = nextCost;
                }
            }

            // The y - 1 move queues code 1 only after both cells of row wy - 1, at wx and wx + 1,
            // are open.
            if (gy > 0)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (steps[gx][gy - 1] != 0)
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx, wy - 1, 1076101390, 1419515686))
                {
                    if (collision.isBlocked(1 + wx, wy - 1, 1076101507, -1993827211))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else
                    {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx][gy - 1] = 1;
                        costs[gx][gy - 1] = nextCost;
                    }
                }
            }

            // Row wy + 2 is the one a two-by-two footprint enters when moving to y + 1.
            if (gy < height - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (0 != steps[gx][gy + 1])
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx, wy + 2, 1076101432, 1260904112))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(1 + wx, wy + 2, 1076101600, -332732938))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & mask;
                    steps[gx][gy + 1] = 4;
                    costs[gx][gy + 1] = nextCost;
                }
            }

            // The three tests are the three cells a two-by-two footprint gains on this diagonal;
            // any blocked one drops the move.
            if (gx > 0)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0)
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx - 1][gy - 1] == 0)
                    {
                        if (collision.isBlocked(wx - 1, wy, 1076101438, -2069541372))
                        {
                            if (guard == -689399449)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else if (collision.isBlocked(wx - 1, wy - 1, 1076101390, -349011078))
                        {
                            if (guard == -689399449)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else if (!collision.isBlocked(wx, wy - 1, 1076101519, 562160538))
                        {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            steps[gx - 1][gy - 1] = 3;
                            costs[gx - 1][gy - 1] = nextCost;
                        }
                    }
                }
            }

            // (wx + 1, wy - 1), (wx + 2, wy - 1) and (wx + 2, wy) are the cells gained on the x +
            // 1, y - 1 diagonal.
            if (gx < width - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0 && 0 == steps[1 + gx][gy - 1])
                {
                    if (collision.isBlocked(1 + wx, wy - 1, 1076101519, 256645823))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (collision.isBlocked(2 + wx, wy - 1, 1076101507, 1301463376))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (collision.isBlocked(2 + wx, wy, 1076101603, -1804797033))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else
                    {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx + 1][gy - 1] = 9;
                        costs[gx + 1][gy - 1] = nextCost;
                    }
                }
            }

            // The first fresh cell is in the condition; the other two are tested in the else-if
            // chain below.
            if (gx > 0 && gy < height - 2 && steps[gx - 1][gy + 1] == 0
                    && !collision.isBlocked(wx - 1, 1 + wy, 1076101438, -805889248))
            {
                if (collision.isBlocked(wx - 1, 2 + wy, 1076101432, -129391538))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx, wy + 2, 1076101624, 32423550))
                {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & mask;
                    steps[gx - 1][1 + gy] = 6;
                    costs[gx - 1][1 + gy] = nextCost;
                }
            }

            if (gx < width - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy < height - 2)
                {
                    if (steps[gx + 1][1 + gy] != 0)
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        // This is the last neighbour test, so continue simply moves on to the next
                        // queued tile.
                        continue;
                    }
                    if (collision.isBlocked(1 + wx, wy + 2, 1076101624, -1229304770))
                    {
                        continue;
                    }
                    if (collision.isBlocked(2 + wx, wy + 2, 1076101600, -1671998193))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    if (collision.isBlocked(wx + 2, 1 + wy, 1076101603, 485441960))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    queueX[tail] = curX + 1;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & mask;
                    steps[gx + 1][gy + 1] = 12;
                    costs[1 + gx][1 + gy] = nextCost;
                }
            }
        }

        // No goal tile was met; the last dequeued tile is stored and false is returned.
        grid.setOffset(curX, curY, -565872778);
        return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.ap(").append(')').toString());
        }
    }


    /**
     * Static entry point that runs findPathCore on pathFinder's first grid with mode 23.
     * pathFinder.searchBuffers is read while the arguments are built, so a null pathFinder throws
     * NullPointerException before findPathCore starts.
     */
    public static int findPathStatic(PathFinder pathFinder,
            int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY)
    {
        return findPathCore(pathFinder, startX, startY, size, goal, collision, allowFallback,
                outX, outY, pathFinder.searchBuffers[0], (byte) 23);
    }


    /**
     * A third copy of the fallback search, giving the same result as findPathWithFallbackLoop; it
     * differs only in how the fallback's bounds test is grouped.
     */
    int findPathWithFallbackIter(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY, PixelGrid grid)
    {
        // The grid is reset so that the floods and the cost test below see only this search's
        // values.
        grid.resetAll(-146735755);
        int width = grid.getRowCount(1820392872);
        int height = grid.getRowWidth(-1987572360);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(2121763729);
        int[] pathX = grid.getHeadsAt(-2116420366);
        int[] pathY = PixelGrid.tailsOf(grid, 1947095658);

        boolean found;
        if (size == 1)
        {
            found = floodFillSingleChecked(startX, startY, goal, collision, grid, -286391635);
        }
        else if (size == 2)
        {
            found = floodFillDoubleStatic(this, startX, startY, goal, collision, grid, 1645874502);
        }
        else
        {
            found = floodFillSized(startX, startY, size, goal, collision, grid, 2138920297);
        }

        // Example: with startX 3200 on a 128-wide grid, originX is 3136.
        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        int bestX = grid.getOffsetX((byte) 8);
        int bestY = grid.getOffsetY((byte) 24);

        if (!found)
        {
            if (!allowFallback)
            {
                return -1;
            }

            // The best distance and cost start at MAX_VALUE, so the first in-range reached tile
            // always replaces them.
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int searchRadius = 10;
            int goalX = -906535551 * goal.x;
            int goalY = goal.y * 1024531605;
            int goalW = 876794791 * goal.width;
            int goalH = goal.height * 1893902693;

            for (int cx = goalX - searchRadius; cx <= goalX + searchRadius; cx++)
            {
                for (int cy = goalY - searchRadius; cy <= goalY + searchRadius; cy++)
                {
                    // With originX 3136 from the example above, a candidate at cx 3150 lands in
                    // column 14, and one at 3264 falls outside the 128 columns and is skipped.
                    int lx = cx - originX;
                    int ly = cy - originY;

                    if (lx >= 0 && (ly >= 0 && lx < width && ly < height && costs[lx][ly] < 100))
                    {
                        int dx = 0;
                        if (cx < goalX)
                        {
                            dx = goalX - cx;
                        }
                        else if (cx > goalX + goalW - 1)
                        {
                            dx = cx - (goalX + goalW - 1);
                        }

                        int dy = 0;
                        if (cy < goalY)
                        {
                            dy = goalY - cy;
                        }
                        else if (cy > goalY + goalH - 1)
                        {
                            dy = cy - (goalY + goalH - 1);
                        }

                        // dx and dy are both 0 for a tile inside the goal rectangle, giving
                        // distance 0, which nothing can beat except an equal distance with lower
                        // cost.
                        int distSq = dy * dy + dx * dx;

                        if (distSq < bestDist || (distSq == bestDist && costs[lx][ly] < bestCost))
                        {
                            bestDist = distSq;
                            bestCost = costs[lx][ly];
                            bestX = cx;
                            bestY = cy;
                        }
                    }
                }
            }

            if (bestDist == Integer.MAX_VALUE)
            {
                return -1;
            }
        }

        // The start is written as the only entry, but 0 is returned.
        if (bestX == startX && bestY == startY)
        {
            outX[0] = bestX;
            outY[0] = bestY;
            return 0;
        }

        int count = 0;
        pathX[count] = bestX;
        pathY[count++] = bestY;

        int lastDir;
        // The end cell's code seeds both dir and lastDir, so the first turn is detected only when
        // a different code appears.
        int dir = lastDir = steps[bestX - originX][bestY - originY];

        while (true)
        {
            if (bestX == startX && startY == bestY)
            {
                int out = 0;
                while (count-- > 0)
                {
                    outX[out] = pathX[count];
                    outY[out++] = pathY[count];
                    if (out >= outX.length)
                    {
                        break;
                    }
                }
                return out;
            }

            // Recording happens before the move, so the stored point is the tile where the
            // direction changes.
            if (dir != lastDir)
            {
                lastDir = dir;
                pathX[count] = bestX;
                pathY[count++] = bestY;
            }

            if ((dir & 2) != 0)
            {
                bestX++;
            }
            else if ((dir & 8) != 0)
            {
                bestX--;
            }

            if ((dir & 1) != 0)
            {
                bestY++;
            }
            else if (0 != (dir & 4))
            {
                bestY--;
            }

            // The next code comes from the cell just reached; each such cell was reached by the
            // flood, so its code is nonzero.
            dir = steps[bestX - originX][bestY - originY];
        }
    }


    /**
     * Builds the one search grid that the public entry points use, sized from TileSize.MEDIUM's
     * width and height, each multiplied by a fixed constant. Each call allocates a new array and a
     * new grid, dropping the previous ones.
     */
    public void initBuffers()
    {
        searchBuffers = new PixelGrid[1];
        TileSize medium = TileSize.MEDIUM;
        searchBuffers[0] = new PixelGrid(-1906470739 * medium.width,
                -318093425 * medium.height);
    }


    /**
     * Another single-tile flood, with the same neighbour tests, codes and start marker 99 as
     * floodFillSingle.
     */
    final boolean floodFillPlain(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        int width = grid.getRowCount(572226670);
        int height = grid.getRowWidth(-516089932);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1593177245);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 1907853059);
        int mask = grid.getLastIndexChecked((byte) -49);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // The nonzero marker keeps the start out of the queue after its first entry.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            // head wraps with & mask after each dequeue, like tail after each enqueue.
            head = 1 + head & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1048085925);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(1, curX, curY, collision, -387994389))
            {
                grid.setOffset(curX, curY, 1483960681);
                return true;
            }

            // A tile three moves from the start gives its neighbours cost 4.
            int nextCost = costs[gx][gy] + 1;

            if (gx > 0 && steps[gx - 1][gy] == 0 && !collision.isBlocked(wx - 1, wy, 1076101384, -54981389))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            if (gx < width - 1 && steps[gx + 1][gy] == 0 && !collision.isBlocked(1 + wx, wy, 1076101504, -1247698707))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[1 + gx][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            if (gy > 0 && (steps[gx][gy - 1] == 0 && !collision.isBlocked(wx, wy - 1, 1076101378, 1268953114)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            if (gy < height - 1 && 0 == steps[gx][1 + gy] && !collision.isBlocked(wx, 1 + wy, 1076101408, -596596268))
            {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx][1 + gy] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // The diagonal needs (wx - 1, wy - 1), (wx - 1, wy) and (wx, wy - 1) all open.
            if (gx > 0 && gy > 0 && steps[gx - 1][gy - 1] == 0
                    && (!collision.isBlocked(wx - 1, wy - 1, 1076101390, -877093073)
                            && !collision.isBlocked(wx - 1, wy, 1076101384, 105358452)
                            && !collision.isBlocked(wx, wy - 1, 1076101378, -141815822)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            if (gx < width - 1 && gy > 0 && steps[gx + 1][gy - 1] == 0
                    && !collision.isBlocked(1 + wx, wy - 1, 1076101507, -460227990)
                    && !collision.isBlocked(wx + 1, wy, 1076101504, -846505577)
                    && !collision.isBlocked(wx, wy - 1, 1076101378, -1625273095))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[1 + gx][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            if (gx > 0 && gy < height - 1 && 0 == steps[gx - 1][1 + gy]
                    && !collision.isBlocked(wx - 1, 1 + wy, 1076101432, 1118771247)
                    && !collision.isBlocked(wx - 1, wy, 1076101384, 1150942738)
                    && !collision.isBlocked(wx, wy + 1, 1076101408, 616698131))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy + 1] = 6;
                costs[gx - 1][gy + 1] = nextCost;
            }

            if (gx < width - 1 && gy < height - 1 && steps[1 + gx][1 + gy] == 0
                    && !collision.isBlocked(1 + wx, wy + 1, 1076101600, 905213434)
                    && !collision.isBlocked(wx + 1, wy, 1076101504, -1570634413)
                    && !collision.isBlocked(wx, wy + 1, 1076101408, -419809527))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx + 1][1 + gy] = 12;
                costs[1 + gx][gy + 1] = nextCost;
            }
        }

        // The queue emptied; the last dequeued tile is stored and false is returned.
        grid.setOffset(curX, curY, 970736449);
        return false;
    }


    /**
     * Does the same as initBuffers, but passes any RuntimeException to ErrorWrapper.wrap and
     * throws the result.
     */
    public void initBuffersChecked(int unused)
    {
        try
        {
        searchBuffers = new PixelGrid[1];
        TileSize medium = TileSize.MEDIUM;
        searchBuffers[0] = new PixelGrid(-1906470739 * medium.width,
                -318093425 * medium.height);
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.af(").append(')').toString());
        }
    }


    /**
     * For a non-null context, stores a fixed constant in the offset field of its buffer.
     */
    public static void setDefaultMode(Context context)
    {
        if (context == null) { context.reset(); return; }
        context.buffer.offset = 290410379;
    }


    /**
     * Static core of the search that the public entry points call. It resets grid and dispatches
     * on size to floodFillSingleChecked, floodFillDoubleStatic or floodFillSized. It then picks
     * the end tile (the goal tile, or with allowFallback the nearest reached tile around the
     * goal), walks steps back to the start and writes the turning points to outX and outY in
     * start-to-end order. mode must be above 1, as with the 59, 99, 34 and 23 the entry points
     * pass, or the checks throw IllegalStateException. Returns the count written, 0 for the start
     * itself, or -1; any RuntimeException is rethrown through ErrorWrapper.wrap.
     */
    public static int findPathCore(PathFinder pathFinder,
            int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY,
            PixelGrid grid, byte mode)
    {
        if (pathFinder == null)
        {
            pathFinder.findPathCoreInstance(startX, startX, startX, goal, collision,
                    allowFallback, outX, outX, grid, mode);
        }

        try
        {
        // The reset must come before the flood: the floods take steps 0 as unvisited, and the
        // fallback takes a cost below 100 as reached.
        grid.resetAll(1797721623);
        int width = grid.getRowCount(443170206);
        int height = grid.getRowWidth(514791268);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1861442335);
        int[] pathX = grid.getHeadsAt(-2116420366);
        int[] pathY = PixelGrid.tailsOf(grid, 1961131868);

        boolean found;
        if (size == 1)
        {
            // The mode check before the flood stops a call with mode 1 or less before any
            // searching is done.
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            found = pathFinder.floodFillSingleChecked(startX, startY, goal, collision, grid, -286391635);
        }
        else if (size == 2)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            found = floodFillDoubleStatic(pathFinder, startX, startY, goal, collision, grid, 1543506344);
        }
        else
        {
            // Every size other than 1 and 2 goes to the general flood.
            found = pathFinder.floodFillSized(startX, startY, size, goal, collision, grid, 415465288);
        }

        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        // The flood left its stopping tile in the grid through setOffset. That tile becomes the
        // end unless the fallback below finds a reached tile.
        int bestX = grid.getOffsetX((byte) 4);
        int bestY = grid.getOffsetY((byte) 24);

        if (!found)
        {
            // The mode is checked again on the failure path, before the allowFallback test.
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            if (!allowFallback)
            {
                return -1;
            }

            if (mode <= 1)
            {
                throw new IllegalStateException();
            }

            // The fallback keeps the best squared distance to the goal rectangle and the cost of
            // the tile that achieved it.
            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int searchRadius = 10;
            int goalX = -906535551 * goal.x;
            int goalY = goal.y * 1024531605;
            int goalW = 876794791 * goal.width;
            int goalH = goal.height * 1893902693;

            // The outer loop runs cx over 21 columns, from goalX - 10 to goalX + 10, with the mode
            // checked on each one.
            for (int cx = goalX - searchRadius; cx <= goalX + searchRadius; cx++)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                for (int cy = goalY - searchRadius; cy <= goalY + searchRadius; cy++)
                {
                    if (mode <= 1)
                    {
                        throw new IllegalStateException();
                    }

                    int lx = cx - originX;
                    int ly = cy - originY;

                    // The bounds tests are split across nested ifs with mode checks in between. A
                    // candidate still needs lx and ly in range and a cost under 100, tested in
                    // that order, so costs is never indexed out of range.
                    if (lx >= 0)
                    {
                        if (mode <= 1)
                        {
                            throw new IllegalStateException();
                        }
                        if (ly >= 0 && lx < width)
                        {
                            if (mode <= 1)
                            {
                                throw new IllegalStateException();
                            }
                            if (ly < height && costs[lx][ly] < 100)
                            {
                                int dx = 0;
                                if (cx < goalX)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dx = goalX - cx;
                                }
                                else if (cx > goalX + goalW - 1)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dx = cx - (goalX + goalW - 1);
                                }

                                int dy = 0;
                                if (cy < goalY)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dy = goalY - cy;
                                }
                                else if (cy > goalY + goalH - 1)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dy = cy - (goalY + goalH - 1);
                                }

                                // Example: goal corner (100, 200), width 2, height 1, and tile
                                // (97, 203) give dx 3 and dy 203 - 200 = 3, so distSq is 18.
                                int distSq = dy * dy + dx * dx;

                                if (distSq < bestDist || (distSq == bestDist && costs[lx][ly] < bestCost))
                                {
                                    bestDist = distSq;
                                    bestCost = costs[lx][ly];
                                    bestX = cx;
                                    bestY = cy;
                                }
                            }
                        }
                    }
                }
            }

            // No reached tile lay in the window, so -1 is returned and the outputs are left as
            // they were.
            if (bestDist == Integer.MAX_VALUE)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                return -1;
            }
        }

        // bestX and bestY equal to the start mean the chosen end is where the walker already
        // stands: outX[0] and outY[0] get the start, and 0 is returned.
        if (bestX == startX)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            if (bestY == startY)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                outX[0] = bestX;
                outY[0] = bestY;
                return 0;
            }
        }

        // The end tile goes in first; turns are appended as the walk moves back toward the start.
        int count = 0;
        pathX[count] = bestX;
        pathY[count++] = bestY;

        int lastDir;
        // lastDir starts equal to the end's code, so the end is not stored twice.
        int dir = lastDir = steps[bestX - originX][bestY - originY];

        while (true)
        {
            // Arrival is tested at the top of each pass, before the code at the current tile is
            // used.
            if (bestX == startX)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                if (startY == bestY)
                {
                    int out = 0;
                    // Waypoints come out in reverse order of recording, nearest the start first,
                    // and writing stops when outX is full. outY must be at least as long as outX,
                    // since only outX's length is checked.
                    while (count-- > 0)
                    {
                        if (mode <= 1)
                        {
                            throw new IllegalStateException();
                        }
                        outX[out] = pathX[count];
                        outY[out++] = pathY[count];
                        if (out >= outX.length)
                        {
                            break;
                        }
                    }
                    return out;
                }
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
            }

            // A code different from the last one marks a turn, so the current tile is recorded as
            // a waypoint.
            if (dir != lastDir)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                lastDir = dir;
                pathX[count] = bestX;
                pathY[count++] = bestY;
            }

            if ((dir & 2) != 0)
            {
                bestX++;
            }
            else if ((dir & 8) != 0)
            {
                bestX--;
            }

            // Bit 1 adds to y and bit 4 subtracts; the mode is checked before either move.
            if ((dir & 1) != 0)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                bestY++;
            }
            else if (0 != (dir & 4))
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                bestY--;
            }

            // The code is read at the new tile. Every cell on the way back was reached by the
            // flood, so each holds a nonzero code pointing one step nearer the start.
            dir = steps[bestX - originX][bestY - originY];
        }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.at(").append(')').toString());
        }
    }


    /**
     * Static single-tile flood with the same tests and codes as floodFillSingle. It marks the
     * start with another nonzero constant and reads nothing from pathFinder during the search.
     */
    public static boolean floodFillSingleStaticAlt(PathFinder pathFinder,
            int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        if (pathFinder == null)
        {
            pathFinder.floodFillDoubleWide(startX, startX, goal, collision, grid);
        }

        int width = grid.getRowCount(812888473);
        int height = grid.getRowWidth(-1621630906);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1609064651);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2104215763);
        int mask = grid.getLastIndexChecked((byte) -102);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // Only the marker's being nonzero matters here; it stops the start from being queued
        // again.
        steps[centerX][centerY] = -1553084006;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = 1 + head & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1261184194);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(1, curX, curY, collision, -610252264))
            {
                grid.setOffset(curX, curY, 365499484);
                return true;
            }

            // Each neighbour queued from this tile gets this tile's cost plus one.
            int nextCost = costs[gx][gy] + 1;

            if (gx > 0 && steps[gx - 1][gy] == 0 && !collision.isBlocked(wx - 1, wy, 1076101384, 816046525))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            if (gx < width - 1 && (steps[gx + 1][gy] == 0
                    && !collision.isBlocked(1 + wx, wy, 1076101504, 449841930)))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[1 + gx][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            if (gy > 0 && (steps[gx][gy - 1] == 0
                    && !collision.isBlocked(wx, wy - 1, 1076101378, -515664127)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            if (gy < height - 1 && 0 == steps[gx][1 + gy]
                    && !collision.isBlocked(wx, 1 + wy, 1463339543, -445320204))
            {
                queueX[tail] = curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx][1 + gy] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // A diagonal move needs the diagonal tile and both side tiles open.
            if (gx > 0 && gy > 0
                    && steps[gx - 1][gy - 1] == 0
                    && !collision.isBlocked(wx - 1, wy - 1, 1076101390, -342325122)
                    && (!collision.isBlocked(wx - 1, wy, 1076101384, 249744270)
                            && !collision.isBlocked(wx, wy - 1, 1076101378, -1798265617)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = tail + 1 & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            if (gx < width - 1 && gy > 0
                    && (steps[gx + 1][gy - 1] == 0
                            && !collision.isBlocked(1 + wx, wy - 1, -1246637256, 1406285529)
                            && !collision.isBlocked(wx + 1, wy, 1076101504, 1186916101)
                            && !collision.isBlocked(wx, wy - 1, 1076101378, 609042064)))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[1 + gx][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            if (gx > 0 && gy < height - 1
                    && 0 == steps[gx - 1][1 + gy]
                    && (!collision.isBlocked(wx - 1, 1 + wy, 1366528758, 951116656)
                            && !collision.isBlocked(wx - 1, wy, 1076101384, 502276593))
                    && !collision.isBlocked(wx, wy + 1, 1076101408, -1616247171))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy + 1] = 6;
                costs[gx - 1][gy + 1] = nextCost;
            }

            if (gx < width - 1 && gy < height - 1
                    && (steps[1 + gx][1 + gy] == 0
                            && !collision.isBlocked(1 + wx, wy + 1, 119842802, -859166150)
                            && !collision.isBlocked(wx + 1, wy, 2106310371, 563700555))
                            && !collision.isBlocked(wx, wy + 1, 1076101408, 1192132439))
            {
                queueX[tail] = 1 + curX;
                queueY[tail] = 1 + curY;
                tail = tail + 1 & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[1 + gx][gy + 1] = nextCost;
            }
        }

        // The queue is empty; the last tile dequeued is stored and false is returned.
        grid.setOffset(curX, curY, -573174980);
        return false;
    }


    /**
     * Two-by-two flood equivalent to floodFillDouble: the same fresh-cell tests, bounds and codes,
     * with the start marked by another nonzero constant.
     */
    final boolean floodFillDoubleAlt(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        int width = grid.getRowCount(2062823424);
        int height = grid.getRowWidth(309278650);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1695291367);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 1982477581);
        int mask = grid.getLastIndexChecked((byte) -86);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // The marker only has to be nonzero so that the neighbour tests skip the start.
        steps[centerX][centerY] = -1204688917;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1457022399);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(2, curX, curY, collision, 1745468458))
            {
                grid.setOffset(curX, curY, 1989997555);
                return true;
            }

            int nextCost = costs[gx][gy] + 1;

            // Column wx - 1 at rows wy and wy + 1 must both be open to move the footprint to x -
            // 1.
            if (gx > 0 && (0 == steps[gx - 1][gy]
                    && !collision.isBlocked(wx - 1, wy, 1076101390, -790067932)
                    && !collision.isBlocked(wx - 1, wy + 1, 1076101432, 755692236)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            if (gx < width - 2 && 0 == steps[gx + 1][gy]
                    && !collision.isBlocked(2 + wx, wy, 1076101507, -642175213)
                    && !collision.isBlocked(2 + wx, wy + 1, 1076101600, -344344813))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx + 1][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            if (gy > 0 && (steps[gx][gy - 1] == 0
                    && !collision.isBlocked(wx, wy - 1, 1252287278, 41654090)
                    && !collision.isBlocked(1 + wx, wy - 1, 1867820716, 375588382)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            if (gy < height - 2 && 0 == steps[gx][gy + 1]
                    && !collision.isBlocked(wx, wy + 2, -735231713, 283237468)
                    && !collision.isBlocked(1 + wx, wy + 2, 775511502, 351635284))
            {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx][gy + 1] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            // The three cells gained on the x - 1, y - 1 diagonal are tested in the order x side,
            // corner, y side.
            if (gx > 0 && gy > 0
                    && steps[gx - 1][gy - 1] == 0
                    && (!collision.isBlocked(wx - 1, wy, 1076101438, -868414668)
                            && !collision.isBlocked(wx - 1, wy - 1, 1076101390, -869732507)
                            && !collision.isBlocked(wx, wy - 1, 1076101519, -424833061)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            if (gx < width - 2 && gy > 0 && 0 == steps[1 + gx][gy - 1]
                    && !collision.isBlocked(1 + wx, wy - 1, 1076101519, 400500681)
                    && (!collision.isBlocked(2 + wx, wy - 1, 862372574, -2009922797)
                            && !collision.isBlocked(2 + wx, wy, 406705229, -905303711)))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx + 1][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            if (gx > 0 && gy < height - 2
                    && (steps[gx - 1][gy + 1] == 0
                            && !collision.isBlocked(wx - 1, 1 + wy, -201495271, 409624490)
                            && !collision.isBlocked(wx - 1, 2 + wy, 1076101432, -791131567)
                            && !collision.isBlocked(wx, wy + 2, 1076101624, 144430334)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx - 1][1 + gy] = 6;
                costs[gx - 1][1 + gy] = nextCost;
            }

            if (gx < width - 2 && gy < height - 2 && steps[gx + 1][1 + gy] == 0
                    && !collision.isBlocked(1 + wx, wy + 2, 1076101624, -1782671623)
                    && !collision.isBlocked(2 + wx, wy + 2, 1562547537, -637620760)
                    && !collision.isBlocked(wx + 2, 1 + wy, -163127936, -979506809))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[1 + gx][1 + gy] = nextCost;
            }
        }

        // No match; the last dequeued tile is recorded and false is returned.
        grid.setOffset(curX, curY, -218548813);
        return false;
    }


    /**
     * Two-by-two flood like floodFillDouble, with start marker 99.
     */
    final boolean floodFillDoubleWide(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid)
    {
        int width = grid.getRowCount(618753724);
        int height = grid.getRowWidth(-654002151);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1625680718);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 1921904548);
        int mask = grid.getLastIndexChecked((byte) -104);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // 99 marks the start as seen, and cost 0 is the base for move counts.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-909898469);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(2, curX, curY, collision, 472951074))
            {
                grid.setOffset(curX, curY, 332822728);
                return true;
            }

            int nextCost = costs[gx][gy] + 1;

            // The two new cells in column wx - 1 must be open before code 2 is written.
            if (gx > 0 && 0 == steps[gx - 1][gy]
                    && !collision.isBlocked(wx - 1, wy, 1076101390, -2021005488)
                    && !collision.isBlocked(wx - 1, wy + 1, 1076101432, 1324274287))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY;
                tail = 1 + tail & mask;
                steps[gx - 1][gy] = 2;
                costs[gx - 1][gy] = nextCost;
            }

            if (gx < width - 2 && 0 == steps[gx + 1][gy]
                    && !collision.isBlocked(2 + wx, wy, 1076101507, 796858640)
                    && !collision.isBlocked(2 + wx, wy + 1, 1076101600, 578433793))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY;
                tail = tail + 1 & mask;
                steps[gx + 1][gy] = 8;
                costs[gx + 1][gy] = nextCost;
            }

            if (gy > 0 && (steps[gx][gy - 1] == 0
                    && !collision.isBlocked(wx, wy - 1, 1076101390, -730367810)
                    && !collision.isBlocked(1 + wx, wy - 1, 1076101507, -139946515)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx][gy - 1] = 1;
                costs[gx][gy - 1] = nextCost;
            }

            if (gy < height - 2 && 0 == steps[gx][gy + 1]
                    && (!collision.isBlocked(wx, wy + 2, 1076101432, -970245329)
                            && !collision.isBlocked(1 + wx, wy + 2, 1076101600, -1838817501)))
            {
                queueX[tail] = curX;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx][gy + 1] = 4;
                costs[gx][gy + 1] = nextCost;
            }

            if (gx > 0 && gy > 0
                    && (steps[gx - 1][gy - 1] == 0
                            && (!collision.isBlocked(wx - 1, wy, 1076101438, -66115750)
                                    && !collision.isBlocked(wx - 1, wy - 1, 1076101390, 990508882))
                            && !collision.isBlocked(wx, wy - 1, 1076101519, -1948769988)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx - 1][gy - 1] = 3;
                costs[gx - 1][gy - 1] = nextCost;
            }

            if (gx < width - 2 && (gy > 0 && 0 == steps[1 + gx][gy - 1])
                    && (!collision.isBlocked(1 + wx, wy - 1, 1076101519, -945850636)
                            && (!collision.isBlocked(2 + wx, wy - 1, 1076101507, -798599764)
                                    && !collision.isBlocked(2 + wx, wy, 1076101603, 645658370))))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = curY - 1;
                tail = 1 + tail & mask;
                steps[gx + 1][gy - 1] = 9;
                costs[gx + 1][gy - 1] = nextCost;
            }

            if (gx > 0 && gy < height - 2 && steps[gx - 1][gy + 1] == 0
                    && !collision.isBlocked(wx - 1, 1 + wy, 1076101438, -1181572877)
                    && (!collision.isBlocked(wx - 1, 2 + wy, 1076101432, -1630999078)
                            && !collision.isBlocked(wx, wy + 2, 1076101624, 781754223)))
            {
                queueX[tail] = curX - 1;
                queueY[tail] = curY + 1;
                tail = tail + 1 & mask;
                steps[gx - 1][1 + gy] = 6;
                costs[gx - 1][1 + gy] = nextCost;
            }

            // The last diagonal needs (wx + 1, wy + 2), (wx + 2, wy + 2) and (wx + 2, wy + 1)
            // open.
            if (gx < width - 2 && gy < height - 2
                    && steps[gx + 1][1 + gy] == 0
                    && !collision.isBlocked(1 + wx, wy + 2, 1076101624, 552407806)
                    && !collision.isBlocked(2 + wx, wy + 2, 1076101600, -1066884932)
                    && !collision.isBlocked(wx + 2, 1 + wy, 1076101603, 1431865383))
            {
                queueX[tail] = curX + 1;
                queueY[tail] = 1 + curY;
                tail = 1 + tail & mask;
                steps[gx + 1][gy + 1] = 12;
                costs[1 + gx][1 + gy] = nextCost;
            }
        }

        // No goal tile matched; the last dequeued tile is stored and false is returned.
        grid.setOffset(curX, curY, -1157452479);
        return false;
    }


    /**
     * Instance form of findPathCore, with the same mode checks, dispatch, fallback, walk back and
     * exception wrapper, running the floods on this object.
     */
    int findPathCoreInstance(int startX, int startY, int size,
            GoalCheck goal, CollisionMap collision,
            boolean allowFallback,
            int[] outX, int[] outY,
            PixelGrid grid, byte mode)
    {
        try
        {
        // The reset comes first, so the flood's unvisited test and the fallback's reached test see
        // only this search.
        grid.resetAll(1797721623);
        int width = grid.getRowWidth(443170206);
        int height = grid.getRowCount(514791268);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1861442335);
        int[] pathX = grid.getHeadsAt(-2116420366);
        int[] pathY = PixelGrid.tailsOf(grid, 1961131868);

        // As in findPathCore, size 1 and size 2 go to the dedicated floods after a mode check, and
        // any other size goes to floodFillSized.
        boolean found;
        if (size == 1)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            found = floodFillSingleChecked(startX, startY, goal, collision, grid, -286391635);
        }
        else if (size == 2)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            found = floodFillDoubleStatic(this, startX, startY, goal, collision, grid, 1543506344);
        }
        else
        {
            found = floodFillSized(startX, startY, size, goal, collision, grid, 415465288);
        }

        int originX = startX - (width >> 1);
        int originY = startY - (height >> 1);
        int bestX = grid.getOffsetX((byte) 4);
        int bestY = grid.getOffsetY((byte) 24);

        // On failure the mode is checked again; then -1 is returned if fallback is off.
        if (!found)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            if (!allowFallback)
            {
                return -1;
            }

            if (mode <= 1)
            {
                throw new IllegalStateException();
            }

            int bestDist = Integer.MAX_VALUE;
            int bestCost = Integer.MAX_VALUE;
            int searchRadius = 10;
            int goalX = -906535551 * goal.x;
            int goalY = goal.y * 1024531605;
            int goalW = 876794791 * goal.width;
            int goalH = goal.height * 1893902693;

            for (int cx = goalX - searchRadius; cx <= goalX + searchRadius; cx++)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                for (int cy = goalY - searchRadius; cy <= goalY + searchRadius; cy++)
                {
                    if (mode <= 1)
                    {
                        throw new IllegalStateException();
                    }

                    int lx = cx - originX;
                    int ly = cy - originY;

                    if (lx >= 0)
                    {
                        if (mode <= 1)
                        {
                            throw new IllegalStateException();
                        }
                        if (ly >= 0 && lx < width)
                        {
                            if (mode <= 1)
                            {
                                throw new IllegalStateException();
                            }
                            if (ly < height && costs[lx][ly] < 100)
                            {
                                int dx = 0;
                                if (cx < goalX)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dx = goalX - cx;
                                }
                                else if (cx > goalX + goalW - 1)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dx = cx - (goalX + goalW - 1);
                                }

                                int dy = 0;
                                if (cy < goalY)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dy = goalY - cy;
                                }
                                else if (cy > goalY + goalH - 1)
                                {
                                    if (mode <= 1)
                                    {
                                        throw new IllegalStateException();
                                    }
                                    dy = cy - (goalY + goalH - 1);
                                }

                                int distSq = dy * dy + dx * dx;

                                // Ties in distance go to the tile with the lower cost, meaning
                                // fewer moves from the start.
                                if (distSq < bestDist || (distSq == bestDist && costs[lx][ly] < bestCost))
                                {
                                    bestDist = distSq;
                                    bestCost = costs[lx][ly];
                                    bestX = cx;
                                    bestY = cy;
                                }
                            }
                        }
                    }
                }
            }

            if (bestDist == Integer.MAX_VALUE)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                return -1;
            }
        }

        if (bestX == startX)
        {
            if (mode <= 1)
            {
                throw new IllegalStateException();
            }
            if (bestY == startY)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                outX[0] = bestX;
                outY[0] = bestY;
                return 0;
            }
        }

        // The chosen end tile is the first recorded point.
        int count = 0;
        pathX[count] = bestX;
        pathY[count++] = bestY;

        int lastDir;
        int dir = lastDir = steps[bestX - originX][bestY - originY];

        while (true)
        {
            // The walk ends when both coordinates match the start, tested at the top of the loop.
            if (bestX == startX)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                if (startY == bestY)
                {
                    // Reversed copy of the recorded points, capped at outX's length.
                    int out = 0;
                    while (count-- > 0)
                    {
                        if (mode <= 1)
                        {
                            throw new IllegalStateException();
                        }
                        outX[out] = pathX[count];
                        outY[out++] = pathY[count];
                        if (out >= outX.length)
                        {
                            break;
                        }
                    }
                    return out;
                }
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
            }

            if (dir != lastDir)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                lastDir = dir;
                pathX[count] = bestX;
                pathY[count++] = bestY;
            }

            if ((dir & 2) != 0)
            {
                bestX++;
            }
            else if ((dir & 8) != 0)
            {
                bestX--;
            }

            if ((dir & 1) != 0)
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                bestY++;
            }
            else if (0 != (dir & 4))
            {
                if (mode <= 1)
                {
                    throw new IllegalStateException();
                }
                bestY--;
            }

            // The next code is read from the tile just reached.
            dir = steps[bestX - originX][bestY - originY];
        }
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.at(").append(')').toString());
        }
    }


    /**
     * Instance form of floodFillDoubleStatic, with the same guard rule (it throws only for
     * -689399449), the same tests, start marker 99 and exception wrapper.
     */
    final boolean floodFillDoubleChecked(int startX, int startY,
            GoalCheck goal, CollisionMap collision,
            PixelGrid grid, int guard)
    {
        try
        {
        int width = grid.getRowCount(1516643021);
        int height = grid.getRowWidth(-431510580);
        int[][] costs = grid.getCostsAt(-255839951);
        int[][] steps = grid.getSteps(1660185136);
        int[] queueX = grid.getHeadsAt(-2116420366);
        int[] queueY = PixelGrid.tailsOf(grid, 2125553228);
        int mask = grid.getLastIndexChecked((byte) -126);

        int curX = startX;
        int curY = startY;
        int centerX = width >> 1;
        int centerY = height >> 1;
        int offX = startX - centerX;
        int offY = startY - centerY;

        // 99 at the start cell keeps it out of the queue after its first entry.
        steps[centerX][centerY] = 99;
        costs[centerX][centerY] = 0;

        int tail = 0;
        int head = 0;

        queueX[tail] = curX;
        queueY[tail++] = curY;

        while (head != tail)
        {
            curX = queueX[head];
            curY = queueY[head];
            head = head + 1 & mask;

            int gx = curX - offX;
            int gy = curY - offY;
            int wx = curX - collision.getBaseX(-1592800876);
            int wy = curY - collision.getBaseY((short) 16384);

            if (goal.matchesSlotChecked(2, curX, curY, collision, 990903027))
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                grid.setOffset(curX, curY, 771518708);
                return true;
            }

            int nextCost = costs[gx][gy] + 1;

            // The else-if chain stops at the first reached or blocked cell of column wx - 1.
            if (gx > 0)
            {
                if (0 != steps[gx - 1][gy])
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx - 1, wy, 1076101390, 578718275))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx - 1, wy + 1, 1076101432, 1446401459))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY;
                    tail = 1 + tail & mask;
                    steps[gx - 1][gy] = 2;
                    costs[gx - 1][gy] = nextCost;
                }
            }

            if (gx < width - 2 && 0 == steps[gx + 1][gy] && !collision.isBlocked(2 + wx, wy, 1076101507, -704541588))
            {
                if (collision.isBlocked(2 + wx, wy + 1, 1076101600, -1404616194))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX + 1;
                    queueY[tail] = curY;
                    tail = tail + 1 & mask;
                    steps[gx + 1][gy] = 8;
                    costs[gx + 1][gy] = nextCost;
                }
            }

            if (gy > 0)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (steps[gx][gy - 1] != 0)
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx, wy - 1, 1076101390, 1419515686))
                {
                    if (collision.isBlocked(1 + wx, wy - 1, 1076101507, -1993827211))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else
                    {
                        queueX[tail] = curX;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx][gy - 1] = 1;
                        costs[gx][gy - 1] = nextCost;
                    }
                }
            }

            if (gy < height - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (0 != steps[gx][gy + 1])
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(wx, wy + 2, 1076101432, 1260904112))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (collision.isBlocked(1 + wx, wy + 2, 1076101600, -332732938))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else
                {
                    queueX[tail] = curX;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & mask;
                    steps[gx][gy + 1] = 4;
                    costs[gx][gy + 1] = nextCost;
                }
            }

            if (gx > 0)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0)
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                    if (steps[gx - 1][gy - 1] == 0)
                    {
                        if (collision.isBlocked(wx - 1, wy, 1076101438, -2069541372))
                        {
                            if (guard == -689399449)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else if (collision.isBlocked(wx - 1, wy - 1, 1076101390, -349011078))
                        {
                            if (guard == -689399449)
                            {
                                throw new IllegalStateException();
                            }
                        }
                        else if (!collision.isBlocked(wx, wy - 1, 1076101519, 562160538))
                        {
                            queueX[tail] = curX - 1;
                            queueY[tail] = curY - 1;
                            tail = 1 + tail & mask;
                            steps[gx - 1][gy - 1] = 3;
                            costs[gx - 1][gy - 1] = nextCost;
                        }
                    }
                }
            }

            if (gx < width - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy > 0 && 0 == steps[1 + gx][gy - 1])
                {
                    if (collision.isBlocked(1 + wx, wy - 1, 1076101519, 256645823))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (collision.isBlocked(2 + wx, wy - 1, 1076101507, 1301463376))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else if (collision.isBlocked(2 + wx, wy, 1076101603, -1804797033))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                    }
                    else
                    {
                        queueX[tail] = curX + 1;
                        queueY[tail] = curY - 1;
                        tail = 1 + tail & mask;
                        steps[gx + 1][gy - 1] = 9;
                        costs[gx + 1][gy - 1] = nextCost;
                    }
                }
            }

            if (gx > 0 && gy < height - 2 && steps[gx - 1][gy + 1] == 0
                    && !collision.isBlocked(wx - 1, 1 + wy, 1076101438, -805889248))
            {
                if (collision.isBlocked(wx - 1, 2 + wy, 1076101432, -129391538))
                {
                    if (guard == -689399449)
                    {
                        throw new IllegalStateException();
                    }
                }
                else if (!collision.isBlocked(wx, wy + 2, 1076101624, 32423550))
                {
                    queueX[tail] = curX - 1;
                    queueY[tail] = curY + 1;
                    tail = tail + 1 & mask;
                    steps[gx - 1][1 + gy] = 6;
                    costs[gx - 1][1 + gy] = nextCost;
                }
            }

            // The final diagonal. Any failed test ends the tile with continue, since no neighbour
            // test follows.
            if (gx < width - 2)
            {
                if (guard == -689399449)
                {
                    throw new IllegalStateException();
                }
                if (gy < height - 2)
                {
                    if (steps[gx + 1][1 + gy] != 0)
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    if (collision.isBlocked(1 + wx, wy + 2, 1076101624, -1229304770))
                    {
                        continue;
                    }
                    if (collision.isBlocked(2 + wx, wy + 2, 1076101600, -1671998193))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    if (collision.isBlocked(wx + 2, 1 + wy, 1076101603, 485441960))
                    {
                        if (guard == -689399449)
                        {
                            throw new IllegalStateException();
                        }
                        continue;
                    }
                    queueX[tail] = curX + 1;
                    queueY[tail] = 1 + curY;
                    tail = 1 + tail & mask;
                    steps[gx + 1][gy + 1] = 12;
                    costs[1 + gx][1 + gy] = nextCost;
                }
            }
        }

        // The queue ran dry; the last tile dequeued is stored and false is returned.
        grid.setOffset(curX, curY, -565872778);
        return false;
        }
        catch (RuntimeException e)
        {
            throw ErrorWrapper.wrap(e, new StringBuilder().append("kz.ap(").append(')').toString());
        }
    }
}
