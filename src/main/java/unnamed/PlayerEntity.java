package unnamed;

import net.runelite.api.WorldEntity;

/**
 * Extending DoublyLinkedNode lets an instance sit in a linked list, and clearState removes it
 * through unlinkSelf. The WorldEntity getters below read positionBuffer or the plane of the
 * entity's world view and keep no state of their own.
 */
public class PlayerEntity extends DoublyLinkedNode implements Locatable, WorldEntity {

    static final byte IDLE_STATE = (byte) 2;


    /**
     * All ten holders are created in the constructor and never replaced, only swapped between
     * slots by the push methods, so no slot is null after construction. Because holders move
     * between slots, a reference to waypoints[i] taken before a push can end up pointing at a
     * different slot afterwards.
     */
    BufferHolder[] waypoints = new BufferHolder[10];


    /**
     * Written only by the constructor, as the given index multiplied by 1160239667; nothing else
     * in this class reads it.
     */
    public int worldIndex = 0;


    /**
     * The current position. It is final and only changed in place (copyFrom, addPosition), so a
     * reference returned by getActiveBuffer or getStepBuffer stays in step with later moves.
     */
    public final Coordinate positionBuffer = new Coordinate();


    static final byte RUN_STATE = (byte) 38;

    /**
     * Stored into scene.scale when walking mode is switched on. The five walking checks
     * (isWalking, isRunning, isWalkingFlag, isWalkingState, isWalkingStatic) detect the mode only
     * by exact equality with this value.
     */
    static final float WALK_SPEED = 0.01F;


    /**
     * Source of the base offsets (getHeight, getDepth) and of the move-mode animation. It starts
     * out null, so getWorldBaseX, getWorldY and the build*Model methods depend on one of the
     * setAppearance variants having run first.
     */
    public ObjectDefinition2 appearance;


    /**
     * Interpolator that carries the entity from positionBuffer toward waypoints[0]: fillRegion
     * primes it once per target and testRegion reports arrival. shiftPosition also moves it by the
     * same delta as the buffers.
     */
    ModelBuilder2 movement;


    /**
     * Number of pending waypoints, at most 9. Every read in this class multiplies it by 277227723,
     * and every change adds or subtracts 409402595 or resets it to 0; new code that reads or
     * changes it has to use the same pair.
     */
    int waypointCount = 0;


    /**
     * Starts as Orientation3.ZERO; getTile/getTileRef and setTile/setTileRef read and write it
     * with no other effect.
     */
    Orientation3 tile = Orientation3.ZERO;
    /** What others may do on this entity (FriendListManager's op checks); all allowed until set. */
    ActionFlags settings = new ActionFlags();


    /**
     * setFlags and its variants store value * -1929488515 here, and isFlagSet and hasFlag read it
     * as flags * 621681109; any new reader or writer has to keep to this pairing.
     */
    int flags = 315398179;


    public WorldViewImpl worldView;


    /**
     * Read as -899272099 * worldViewId. When that product is -1 the plane getters skip the lookup
     * and use FileStore2.world's plane.
     */
    public int worldViewId = 1578749451;


    /**
     * True once fillRegion has primed movement for the current target, and false again after
     * testRegion reports arrival or a reset. While it stays true, stepMovement does not call
     * fillRegion again, so the interpolation is not restarted every tick.
     */
    boolean moving = false;


    /**
     * Starts with an empty queue and a fresh PathInterpolator. appearance stays null until a
     * setAppearance variant is called.
     */
    public PlayerEntity(int index, WorldViewImpl worldView) {
        this.movement = new PathInterpolator();
        this.moving = false;
        this.worldIndex = index * 1160239667;
        this.worldView = worldView;
        this.waypointCount = 0;
        // Allocating every holder up front is what lets the push methods rotate existing holders
        // instead of creating new ones.
        for (int i = 0; i < 10; ++i) {
            this.waypoints[i] = new BufferHolder();
        }
    }

    /**
     * Returns Coordinate.getXOf of positionBuffer. getPositionCoord, getYOffset, getSceneXOffset,
     * getPositionAxis and getStepCount return this same value.
     */
    public int getXOffset() {
        return Coordinate.getXOf(this.positionBuffer, -1567439517);
    }

    /**
     * Maps a point given relative to the world base into the entity's frame with the forward
     * matrix. First it subtracts getWorldBaseX and getWorldY, then it applies rotation and
     * translation. buildModel does the opposite: it applies the inverted matrix and then adds the
     * base back, so passing one's result to the other returns the original x and z.
     */
    public Vector3 buildOffsetModel(int x, int z) {
        TransformState transform = new TransformState();
        // The matrix comes from a pool and must be handed back with releasePooled once projection
        // is done; every build method releases it just before returning.
        Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
        // The rotation angle is positionBuffer's offset value (getOffsetOf) converted to radians,
        // and it goes into the first component of transform.colorKey.
        MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(this.positionBuffer, -253364070)), 0.0F, 0.0F, 1445629254);
        // The translation is positionBuffer's x and y placed on the x and z axes, with 0 on the
        // vertical axis.
        Vector3.assignComponents(transform.primaryModel, this.positionBuffer.getX(2136285697), 0.0F, this.positionBuffer.getY(-1462642740), 2030014418);
        // The base is subtracted here, before the forward matrix is applied, which is the reverse
        // of the order in buildModel.
        int localX = x - getWorldBaseX(this, 1118919173);
        int localZ = z - this.getWorldY((byte) 16);
        // The matrix is built from the transform before transform.recycle runs, so the transform
        // can be given back as soon as it is no longer needed.
        matrix.setFromQuaternion(transform, 1734592813);
        transform.recycle(1200086378);
        // The vertical input is 0, so only the horizontal plane is transformed.
        Vector3 result = Mat4.projectPointStatic(matrix, localX, 0.0F, localZ, (byte) -18);
        matrix.releasePooled(980792515);
        return result;
    }

    /**
     * Switches the world view's scene between walking mode and full mode. Walking mode turns off
     * fullDetail, sets heightOffset to -1200, sets scale to WALK_SPEED and sets a fixed tint; full
     * mode restores fullDetail, 0, 1.0 and resets the tint. The check argument is not read.
     */
    public void setWalking(boolean enabled, int check) {
        try {
            // activePlane is copied from the view's plane in both branches, so either call also
            // resyncs the scene to the view's current plane.
            this.worldView.scene.activePlane = this.worldView.plane * -71765503;
            if (enabled) {
                this.worldView.scene.fullDetail = false;
                this.worldView.scene.heightOffset = -1200;
                // isWalking and its variants test scene.scale for exactly 0.01F. The exact float
                // compare only holds because this same constant is stored here, so change both
                // together.
                this.worldView.scene.scale = WALK_SPEED;
                this.worldView.scene.tint.setValues((byte) 38, (byte) 2, (byte) 20, (byte) 127);
            } else {
                this.worldView.scene.fullDetail = true;
                this.worldView.scene.heightOffset = 0;
                this.worldView.scene.scale = 1.0F;
                ByteQuad.resetSafe(this.worldView.scene.tint);
            }
        } catch (RuntimeException e) {
            // The catch rethrows any RuntimeException, including the IllegalStateExceptions thrown
            // by the check guards in other methods, wrapped with a short tag for this method.
            throw ErrorWrapper.wrap(e, "tj.aw(" + ')');
        }
    }

    /**
     * Returns positionBuffer.getY even though it is named for x; getSceneZOffset delegates here.
     */
    @Override
    public int getCurrentX(int check) {
        try {
            return this.positionBuffer.getY(-1928100821);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.dh(" + ')');
        }
    }

    /**
     * Returns the plane of the world view that worldViewId points to, or FileStore2.world's plane
     * when no view is set or the lookup returns null. A caller must pass check 0 whenever a view
     * id is set, or it gets an IllegalStateException, wrapped by the catch; getHeightOffset passes
     * 0.
     */
    @Override
    public int getWorldViewId(byte check) {
        try {
            if (-899272099 * this.worldViewId != -1) {
                if (check != 0) {
                    throw new IllegalStateException();
                }
                // A null result, for example when the index is not present, falls through to the
                // global world's plane instead of failing.
                WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(-899272099 * this.worldViewId, -876849651);
                if (view != null) {
                    if (check != 0) {
                        throw new IllegalStateException();
                    }
                    return view.plane * -71765503;
                }
            }
            return FileStore2.world.plane * -71765503;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.af(" + ')');
        }
    }

    /**
     * Returns positionBuffer.getX; getSceneZ and getSceneX2 return the same value.
     */
    @Override
    public int getSceneX() {
        return this.positionBuffer.getX(2136285697);
    }

    /**
     * Returns positionBuffer's offset value, the same quantity that the build*Model methods turn
     * into a rotation angle.
     */
    public static int peekPositionBits(PlayerEntity initial) {
        if (initial == null) {
            initial.getWorldView();
        }
        return Coordinate.getOffsetOf(initial.positionBuffer, -187096226);
    }

    /**
     * Maps a point into scene coordinates. It builds the matrix from the entity's rotation and
     * translation, inverts it, projects (x, 0, z), and then adds getWorldBaseX and getWorldY to
     * the result. buildActorModel, buildModelAtStatic and buildTileModel run the same steps.
     */
    public Vector3 buildModel(int x, int z) {
        TransformState transform = new TransformState();
        Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
        MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(this.positionBuffer, 2129470271)), 0.0F, 0.0F, 1445629254);
        Vector3.assignComponents(transform.primaryModel, this.positionBuffer.getX(2136285697), 0.0F, this.positionBuffer.getY(-2063473067), 1753217702);
        matrix.setFromQuaternion(transform, 1734592813);
        // Inverting here is what makes this the reverse of buildOffsetModel, which applies the
        // forward matrix.
        Mat4.invertStatic(matrix, -1137526432);
        transform.recycle(1436106632);
        Vector3 result = Mat4.projectPointStatic(matrix, x, 0.0F, z, (byte) -101);
        // The base is added after projection, so it is not rotated.
        result.translateBy(getWorldBaseX(this, 408403212), 0.0F, this.getWorldY((byte) 16), 121734063);
        matrix.releasePooled(-1592596652);
        return result;
    }

    /**
     * Returns Layer.ONE when flag is true, which requires check 1, or else the animation taken
     * from appearance.
     */
    public static Layer getMoveMode(PlayerEntity initial, boolean flag, byte check) {
        if (initial == null) {
            return initial.getMoveModeC(flag, check);
        }
        try {
            if (flag) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                return Layer.ONE;
            }
            return ObjectDefinition2.getAnimationOf(initial.appearance, -111713135);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.al(" + ')');
        }
    }

    /**
     * Plain getter; the catch only adds the method's tag to any RuntimeException.
     */
    public Orientation3 getTile(byte check) {
        try {
            return this.tile;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.as(" + ')');
        }
    }

    /**
     * Replaces the reference with no validation; a null passed in is stored as is.
     */
    public void setTile(Orientation3 tile, int check) {
        try {
            this.tile = tile;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.au(" + ')');
        }
    }

    /**
     * Stores value * -1929488515; see the field comment for the reader side.
     */
    public void setFlags(int value, int check) {
        try {
            this.flags = -1929488515 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ai(" + ')');
        }
    }

    /**
     * Returns whether bit is set when bit is 0 to 4, and returns true for any bit outside that
     * range. For example, bit 2 tests mask 1 << 2 = 4 against the stored flags, while bit 7 or -1
     * returns true without looking at flags. check must be -1 or the in-range path throws. hasFlag
     * gives the same answer without the check.
     */
    public boolean isFlagSet(int bit, byte check) {
        try {
            if (bit >= 0) {
                if (check != -1) {
                    throw new IllegalStateException();
                }
                if (bit <= 4) {
                    if (check != -1) {
                        throw new IllegalStateException();
                    }
                    boolean set;
                    // The flags are read through the 621681109 multiplier before the mask is
                    // applied, matching how setFlags stores them.
                    if (0 != (this.flags * 621681109 & 1 << bit)) {
                        if (check != -1) {
                            throw new IllegalStateException();
                        }
                        set = true;
                    } else {
                        set = false;
                    }
                    return set;
                }
            }
            return true;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.aa(" + ')');
        }
    }

    /**
     * Moves the whole movement state by (dx, dy): all ten waypoint buffers, the current position
     * and the interpolator. This keeps queued targets and the current position in the same frame.
     * check must be -290410379, which is the value moveTo passes, or the first loop pass throws.
     */
    public void shiftPosition(int dx, int dy, int check) {
        try {
            // Every slot is shifted, not only the pending ones, so holders that get reused later
            // still hold consistent coordinates.
            for (int i = 0; i < this.waypoints.length; ++i) {
                if (check != -290410379) {
                    throw new IllegalStateException();
                }
                this.waypoints[i].buffer.addPosition(dx, dy, (short) 11641);
            }
            this.positionBuffer.addPosition(dx, dy, (short) 24600);
            // The interpolator is shifted too; without this an in-progress step would keep aiming
            // at the old coordinates.
            this.movement.applyRange(dx, dy, -166288193);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ar(" + ')');
        }
    }

    /**
     * Adds position as the newest waypoint in slot 0. Example: with 2 pending, the count becomes
     * 3, then the loop runs i = 3, 2, 1, moving the old slots 0, 1, 2 to 1, 2, 3 and bringing the
     * spare holder from slot 3 down to slot 0 to be overwritten. The check arguments are not read.
     */
    public static void pushWaypoint(PlayerEntity entity, Coordinate position, int check, int check2) {
        // The count stops at 9. Once full, the loop starts at slot 9, so the holder in slot 9 is
        // the one recycled into slot 0 and that waypoint is lost.
        if (277227723 * entity.waypointCount < 9) {
            entity.waypointCount += 409402595;
        }
        // Swapping adjacent holders from the top down works like a one-step rotation, so no holder
        // is lost and none is allocated.
        for (int i = 277227723 * entity.waypointCount; i > 0; --i) {
            BufferHolder holder = entity.waypoints[i];
            entity.waypoints[i] = entity.waypoints[i - 1];
            entity.waypoints[i - 1] = holder;
        }
        entity.waypoints[0].buffer.copyFrom(position, (short) 2759);
        // Slot 0's count field is stamped with the current client.cycle.
        entity.waypoints[0].count = -868843547 * client.cycle;
    }

    /**
     * Same as setTile without the check argument or the wrapper.
     */
    public void setTileRef(Orientation3 tile) {
        this.tile = tile;
    }

    /**
     * Same lookup and fallback as getWorldViewId, but with no check guard.
     */
    @Override
    public int getBaseHeight() {
        if (-899272099 * this.worldViewId != -1) {
            WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(-899272099 * this.worldViewId, -491426905);
            if (view != null) {
                return view.plane * -71765503;
            }
        }
        return FileStore2.world.plane * -71765503;
    }

    /**
     * Snaps to position: the current position and slot 0 both take it, the queue is emptied and
     * moving is cleared. The next stepMovement then finds a count of 0 and re-applies slot 0,
     * which changes nothing. resetPositionB, resetPositionC, resetPositionC2 and readPositionData
     * do the same.
     */
    public void resetPosition(Coordinate position) {
        this.positionBuffer.copyFrom(position, (short) 12516);
        this.waypoints[0].buffer.copyFrom(position, (short) 29269);
        this.waypointCount = 0;
        this.moving = false;
    }

    /**
     * Static form of buildModel, with the same steps and the same result for the same entity and
     * point.
     */
    public static Vector3 buildActorModel(PlayerEntity initial, int x, int z) {
        if (initial == null) {
            initial.getHeightOffset();
        }
        TransformState transform = new TransformState();
        Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
        MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(initial.positionBuffer, 1659415675)), 0.0F, 0.0F, 1445629254);
        Vector3.assignComponents(transform.primaryModel, initial.positionBuffer.getX(2136285697), 0.0F, initial.positionBuffer.getY(-2026988742), -1998654287);
        matrix.setFromQuaternion(transform, 1734592813);
        Mat4.invertStatic(matrix, -303469572);
        transform.recycle(-1663304279);
        Vector3 result = Mat4.projectPointStatic(matrix, x, 0.0F, z, (byte) -10);
        result.translateBy(getWorldBaseX(initial, 375900948), 0.0F, initial.getWorldY((byte) 16), -1088454395);
        matrix.releasePooled(-245411882);
        return result;
    }

    public void resetPositionC(Coordinate position) {
        this.positionBuffer.copyFrom(position, (short) 16607);
        this.waypoints[0].buffer.copyFrom(position, (short) 23033);
        this.waypointCount = 0;
        this.moving = false;
    }

    /**
     * Returns positionBuffer.getY; getSceneHeight and getWorldDepth return the same value.
     */
    @Override
    public int getSceneY() {
        return this.positionBuffer.getY(-2123013325);
    }

    /**
     * Returns the view's sizeY multiplied by -442758848, plus appearance.getDepth; the build
     * methods use it as the base on the z axis. getWorldY2 returns the same value.
     */
    public int getWorldY(byte check) {
        try {
            return -442758848 * this.worldView.sizeY + this.appearance.getDepth((byte) 46);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.an(" + ')');
        }
    }

    /**
     * Walking mode is detected only by scene.scale being exactly WALK_SPEED, so any other code
     * that writes scale can change the answer.
     */
    public boolean isWalking() {
        return this.worldView.scene.scale == WALK_SPEED;
    }

    /**
     * Takes a position update. If the position's chunk is within 0..103 on both axes, it is queued
     * as a waypoint; otherwise the queue is dropped and the entity snaps to the position. check
     * must be below 96846276, since at or above that value the in-range path either throws or
     * returns without queueing.
     */
    public static void readPosition(PlayerEntity initial, Coordinate position, int check) {
        if (initial == null) {
            initial.readPositionFinal(position, check);
        }
        try {
            // The range test uses getChunkX and getChunkYOf of the new position, not the distance
            // from the current one.
            int chunkX = position.getChunkX((byte) 2);
            int chunkY = Coordinate.getChunkYOf(position, (byte) 0);
            if (chunkX >= 0) {
                if (check >= 96846276) {
                    throw new IllegalStateException();
                }
                if (chunkX < 104) {
                    if (check >= 96846276) {
                        return;
                    }
                    if (chunkY >= 0) {
                        if (check >= 96846276) {
                            throw new IllegalStateException();
                        }
                        if (chunkY < 104) {
                            // The deltas are taken from the newest queued target in slot 0, not
                            // from the current position; their absolute values are passed on.
                            int dx = position.getX(2136285697) - initial.waypoints[0].buffer.getX(2136285697);
                            int dy = position.getY(-1505787746) - initial.waypoints[0].buffer.getY(-1880364867);
                            // The 1416875586 passed here is above 695594233, so neither guard
                            // inside pushWaypointChecked fires and the waypoint is always queued.
                            pushWaypointChecked(initial, position, Math.abs(dx), Math.abs(dy), 1416875586);
                            return;
                        }
                        if (check >= 96846276) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }
            // outside the 104x104 area the path is dropped and the position set directly
            initial.readPositionData(position, 2091631285);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ae(" + ')');
        }
    }

    /**
     * Returns positionBuffer.getX.
     */
    @Override
    public int getSceneZ() {
        return this.positionBuffer.getX(2136285697);
    }

    @Override
    public WorldViewImpl getWorldView() {
        return this.worldView;
    }

    @Override
    public int getSceneHeight() {
        return this.positionBuffer.getY(-2113154707);
    }

    /**
     * Sets appearance and copies its height and depth into the world view's scene as offsetX and
     * offsetY. Since these are written into the scene, they affect whatever else reads that scene.
     * setAppearanceField, setAppearanceB, setAppearanceC and setAppearanceStatic do the same.
     */
    public static void setAppearance(PlayerEntity initial, ObjectDefinition2 appearance) {
        if (initial == null) {
            initial.isRunning();
        }
        initial.appearance = appearance;
        // appearance has to be non-null here, because both scene offsets are read from it straight
        // away.
        initial.worldView.scene.offsetX = ObjectDefinition2.getHeight(appearance, 1529387084);
        initial.worldView.scene.offsetY = appearance.getDepth((byte) 46);
    }

    /**
     * Same value as getXOffset.
     */
    public int getPositionCoord(){
        return Coordinate.getXOf(positionBuffer, -1567439517);

    }

    /**
     * Same snap-to-position steps as resetPosition.
     */
    public void resetPositionB(Coordinate position) {
        this.positionBuffer.copyFrom(position, (short) 7774);
        this.waypoints[0].buffer.copyFrom(position, (short) 14237);
        this.waypointCount = 0;
        this.moving = false;
    }

    /**
     * Returns getXOf, the same value as getXOffset, not a y value.
     */
    public int getYOffset() {
        return Coordinate.getXOf(this.positionBuffer, -1567439517);
    }

    /**
     * Returns positionBuffer's offset value, the same one that is used as the rotation angle;
     * getOffsetX and peekPositionBits return it as well.
     */
    public int getStepIndex() {
        return Coordinate.getOffsetOf(this.positionBuffer, 1090045736);
    }

    /**
     * When nothing is pending, returns the current position; otherwise returns the newest target
     * in slot 0. Both are live buffers, not copies, so writing to the result moves the entity or
     * its target.
     */
    public Coordinate getActiveBuffer() {
        return 0 == 277227723 * this.waypointCount ? this.positionBuffer : this.waypoints[0].buffer;
    }

    /**
     * Returns the length of context.trackStarts; it does not read this entity.
     */
    public static int getModelLength(Context context) {
        return context.trackStarts.length;
    }

    /**
     * Static form of getActiveBuffer with the same choice between positionBuffer and slot 0.
     */
    public static Coordinate getStepBuffer(PlayerEntity initial) {
        return 0 == 277227723 * initial.waypointCount ? initial.positionBuffer : initial.waypoints[0].buffer;
    }

    /**
     * Same test as isWalking despite the name: true only while scene.scale equals WALK_SPEED.
     */
    public boolean isRunning() {
        return this.worldView.scene.scale == WALK_SPEED;
    }

    public void setAppearanceField(ObjectDefinition2 appearance) {
        this.appearance = appearance;
        this.worldView.scene.offsetX = ObjectDefinition2.getHeight(this.appearance, 2024397046);
        this.worldView.scene.offsetY = this.appearance.getDepth((byte) 46);
    }

    /**
     * Queues position as the newest waypoint, with the same cap and rotation as pushWaypoint. dx
     * and dy are not read. check must be above 695594233: at or below it, a call with fewer than 9
     * pending returns without queueing, and a full queue throws inside the loop.
     */
    public static void pushWaypointChecked(PlayerEntity entity, Coordinate position, int dx, int dy, int check) {
        if (entity == null) {
            entity.pushWaypointInstance(position, dx, dx, dx);
            return;
        }
        try {
            if (277227723 * entity.waypointCount < 9) {
                if (check <= 695594233) {
                    return;
                }
                entity.waypointCount += 409402595;
            }
            for (int i = 277227723 * entity.waypointCount; i > 0; --i) {
                if (check <= 695594233) {
                    throw new IllegalStateException();
                }
                BufferHolder holder = entity.waypoints[i];
                entity.waypoints[i] = entity.waypoints[i - 1];
                entity.waypoints[i - 1] = holder;
            }
            entity.waypoints[0].buffer.copyFrom(position, (short) 31266);
            // Slot 0's count field is stamped with the current client.cycle.
            entity.waypoints[0].count = 784012607 * client.cycle;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ad(" + ')');
        }
    }

    /**
     * Same steps as buildModel, with a check argument and a wrapper added.
     */
    public Vector3 buildTileModel(int x, int z, int check) {
        try {
            TransformState transform = new TransformState();
            Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
            MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(this.positionBuffer, -861410022)), 0.0F, 0.0F, 1445629254);
            Vector3.assignComponents(transform.primaryModel, this.positionBuffer.getX(2136285697), 0.0F, this.positionBuffer.getY(-2098798702), -1092080216);
            matrix.setFromQuaternion(transform, 1734592813);
            Mat4.invertStatic(matrix, -1413933172);
            transform.recycle(1537177331);
            Vector3 result = Mat4.projectPointStatic(matrix, x, 0.0F, z, (byte) -73);
            result.translateBy(getWorldBaseX(this, 2070421588), 0.0F, this.getWorldY((byte) 16), 1107831140);
            matrix.releasePooled(-86774826);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ak(" + ')');
        }
    }

    /**
     * Same lookup and fallback as getBaseHeight.
     */
    @Override
    public int getWorldPlane() {
        if (-899272099 * this.worldViewId != -1) {
            WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(-899272099 * this.worldViewId, -1038342199);
            if (view != null) {
                return view.plane * -71765503;
            }
        }
        return FileStore2.world.plane * -71765503;
    }

    /**
     * Same choice as getMoveModeA: Layer.ONE when flag is true, otherwise appearance's animation.
     */
    public static Layer getMoveModeFor(PlayerEntity initial, boolean flag) {
        if (initial == null) {
            initial.getSceneX();
        }
        return flag ? Layer.ONE : ObjectDefinition2.getAnimationOf(initial.appearance, -111713135);
    }

    /**
     * Returns positionBuffer's offset value; the check argument is not read.
     */
    public int getOffsetX(int check) {
        try {
            return Coordinate.getOffsetOf(this.positionBuffer, 1362475920);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ap(" + ')');
        }
    }

    /**
     * Returns the world view's sizeX multiplied by 1142638912, plus appearance's height; the build
     * methods use it as the base on the x axis. getWorldBaseY, getWorldBaseZ and getWorldBaseX2
     * compute the same value.
     */
    public static int getWorldBaseX(PlayerEntity entity, int check) {
        if (entity == null) {
            entity.getWorldBaseX2(check);
        }
        try {
            return 1142638912 * entity.worldView.sizeX + ObjectDefinition2.getHeight(entity.appearance, 274341573);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.am(" + ')');
        }
    }

    /**
     * Layer.ONE when flag is true, otherwise the animation that ObjectDefinition2.getAnimationOf
     * gives for appearance. getMoveModeB is identical.
     */
    public Layer getMoveModeA(boolean flag) {
        return flag ? Layer.ONE : ObjectDefinition2.getAnimationOf(this.appearance, -111713135);
    }

    public Layer getMoveModeB(boolean flag) {
        return flag ? Layer.ONE : ObjectDefinition2.getAnimationOf(this.appearance, -111713135);
    }

    /**
     * Passes the check value shiftPosition requires, so callers can shift without knowing it.
     */
    public void moveTo(int dx, int dy) {
        this.shiftPosition(dx, dy, -290410379);
    }

    public int getSceneXOffset() {
        return Coordinate.getXOf(this.positionBuffer, -1567439517);
    }

    /**
     * Same as setFlags without the check argument or the wrapper.
     */
    public void setFlagsValue(int value) {
        this.flags = -1929488515 * value;
    }

    /**
     * Static form returning getXOf of positionBuffer.
     */
    public static int getPositionAxis(PlayerEntity entity, byte check) {
        if (entity == null) {
            entity.getStepCount(check);
        }
        try {
            return Coordinate.getXOf(entity.positionBuffer, -1567439517);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ac(" + ')');
        }
    }

    /**
     * Same answer as isFlagSet: true for any bit outside 0..4, and otherwise whether that bit is
     * set in the stored flags.
     */
    public boolean hasFlag(int bit) {
        return bit < 0 || bit > 4 || 0 != (this.flags * 621681109 & 1 << bit);
    }

    /**
     * Computes the same base-x value as getWorldBaseX, despite the y in its name.
     */
    public int getWorldBaseY() {
        return 1142638912 * this.worldView.sizeX + ObjectDefinition2.getHeight(this.appearance, 1948650551);
    }

    public int getWorldBaseZ() {
        return 1142638912 * this.worldView.sizeX + ObjectDefinition2.getHeight(this.appearance, 565199603);
    }

    public int getWorldY2() {
        return -442758848 * this.worldView.sizeY + this.appearance.getDepth((byte) 46);
    }

    /**
     * Same as shiftPosition without the check guard: all ten waypoint buffers, the position and
     * the interpolator move by (dx, dy).
     */
    public void shiftPositions(int dx, int dy) {
        for (int i = 0; i < this.waypoints.length; ++i) {
            this.waypoints[i].buffer.addPosition(dx, dy, (short) 10668);
        }
        this.positionBuffer.addPosition(dx, dy, (short) 21625);
        this.movement.applyRange(dx, dy, -166288193);
    }

    /**
     * Another static form of buildModel, with the same steps and result.
     */
    public static Vector3 buildModelAtStatic(PlayerEntity initial, int x, int z) {
        if (initial == null) {
            initial.shiftPositions(x, x);
        }
        TransformState transform = new TransformState();
        Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
        MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(initial.positionBuffer, 719423387)), 0.0F, 0.0F, 1445629254);
        Vector3.assignComponents(transform.primaryModel, initial.positionBuffer.getX(2136285697), 0.0F, initial.positionBuffer.getY(-1776221818), 105212738);
        matrix.setFromQuaternion(transform, 1734592813);
        Mat4.invertStatic(matrix, 386186174);
        transform.recycle(55166359);
        Vector3 result = Mat4.projectPointStatic(matrix, x, 0.0F, z, (byte) -70);
        result.translateBy(getWorldBaseX(initial, 977597880), 0.0F, initial.getWorldY((byte) 16), -1534829683);
        matrix.releasePooled(1344393345);
        return result;
    }

    /**
     * Same walking test as isWalking.
     */
    public boolean isWalkingFlag() {
        return this.worldView.scene.scale == WALK_SPEED;
    }

    public void resetPositionC2(Coordinate position) {
        this.positionBuffer.copyFrom(position, (short) 21732);
        this.waypoints[0].buffer.copyFrom(position, (short) 10327);
        this.waypointCount = 0;
        this.moving = false;
    }

    /**
     * Delegates to buildModelStatic, whose steps match buildOffsetModel: the base is subtracted
     * and the forward matrix applied.
     */
    public Vector3 buildModelAt(int x, int z) {
        return buildModelStatic(this, x, z, -2054643686);
    }

    @Override
    public int getSceneX2(short check) {
        try {
            return this.positionBuffer.getX(2136285697);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.dq(" + ')');
        }
    }

    /**
     * Returns the view plane with the same lookup and fallback as getBaseHeight, despite its name.
     */
    @Override
    public int getMovementSpeed() {
        if (-899272099 * this.worldViewId != -1) {
            WorldViewImpl view = client.worldViewManager.getWorldViewByIndex(-899272099 * this.worldViewId, -1793905789);
            if (view != null) {
                return view.plane * -71765503;
            }
        }
        return FileStore2.world.plane * -71765503;
    }

    public void setAppearanceB(ObjectDefinition2 appearance) {
        this.appearance = appearance;
        this.worldView.scene.offsetX = ObjectDefinition2.getHeight(appearance, 219819830);
        this.worldView.scene.offsetY = appearance.getDepth((byte) 46);
    }

    /**
     * Advances one tick. With nothing pending it re-applies slot 0 as the position. Otherwise it
     * primes the interpolator toward slot 0 the first time, then asks testRegion whether the
     * target was reached given delta and the pending count; on arrival it drops one from the count
     * and clears moving, so the next call primes again. stepPath is the same logic with a wrapper.
     */
    public final void stepMovement(int delta) {
        if (0 == this.waypointCount * 277227723) {
            // With an empty queue this snaps positionBuffer to slot 0, which resetPosition and its
            // variants have already set to the current position.
            this.readPositionData(this.waypoints[0].buffer, 1914770789);
        } else {
            if (!this.moving) {
                // fillRegion runs only once per target, guarded by moving, so the interpolation is
                // not restarted while it is in progress.
                this.movement.fillRegion(this.positionBuffer, this.waypoints[0], delta, -503306904);
                this.moving = true;
            }
            if (this.movement.testRegion(this.positionBuffer, delta, this.waypointCount * 277227723, -1327234875)) {
                // Arrival lowers the count by one through the same multiplier pairing used
                // everywhere else for this field.
                this.waypointCount -= 409402595;
                this.moving = false;
            }
        }
    }

    /**
     * Runs exactly the same steps as buildOffsetModel, rotation included: the base is subtracted
     * and then the forward matrix applied.
     */
    public Vector3 buildOffsetModelNoRotate(int x, int z) {
        TransformState transform = new TransformState();
        Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
        MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(this.positionBuffer, 95610859)), 0.0F, 0.0F, 1445629254);
        Vector3.assignComponents(transform.primaryModel, this.positionBuffer.getX(2136285697), 0.0F, this.positionBuffer.getY(-1125387256), -1355123820);
        int localX = x - getWorldBaseX(this, 751198440);
        int localZ = z - this.getWorldY((byte) 16);
        matrix.setFromQuaternion(transform, 1734592813);
        transform.recycle(967645352);
        Vector3 result = Mat4.projectPointStatic(matrix, localX, 0.0F, localZ, (byte) -30);
        matrix.releasePooled(1758181630);
        return result;
    }

    /**
     * Same snap-to-position steps as resetPosition, wrapped. readPosition falls back to it for
     * positions outside the 104 by 104 chunk area.
     */
    public void readPositionData(Coordinate position, int check) {
        try {
            this.positionBuffer.copyFrom(position, (short) 19226);
            this.waypoints[0].buffer.copyFrom(position, (short) 8265);
            this.waypointCount = 0;
            this.moving = false;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ay(" + ')');
        }
    }

    /**
     * Same two modes as setWalking without the wrapper or the check argument.
     */
    public void setWalkingFlag(boolean enabled) {
        this.worldView.scene.activePlane = this.worldView.plane * -71765503;
        if (enabled) {
            this.worldView.scene.fullDetail = false;
            this.worldView.scene.heightOffset = -1200;
            this.worldView.scene.scale = WALK_SPEED;
            this.worldView.scene.tint.setValues((byte) 38, (byte) 2, (byte) 20, (byte) 127);
        } else {
            this.worldView.scene.fullDetail = true;
            this.worldView.scene.heightOffset = 0;
            this.worldView.scene.scale = 1.0F;
            ByteQuad.resetSafe(this.worldView.scene.tint);
        }
    }

    /**
     * Static walking test. When scale equals WALK_SPEED, check must be above 0, or an
     * IllegalStateException is thrown and wrapped instead of returning true.
     */
    public static boolean isWalkingStatic(PlayerEntity initial, byte check) {
        if (initial == null) {
            return initial.isWalkingState(check);
        }
        try {
            boolean walking;
            if (initial.worldView.scene.scale == WALK_SPEED) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                walking = true;
            } else {
                walking = false;
            }
            return walking;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.at(" + ')');
        }
    }

    /**
     * The int coordinate field is multiplied by 1103380165 in int arithmetic, so the product can
     * wrap, and the result is widened to float.
     */
    @Override
    public float getSpeedX() {
        return this.positionBuffer.x * 1103380165;
    }

    /**
     * Same pattern for y, with -161970543; the int product is converted to float on return.
     */
    @Override
    public float getSpeedY() {
        return this.positionBuffer.y * -161970543;
    }

    @Override
    public int getWorldDepth() {
        return this.positionBuffer.getY(-1425172436);
    }

    /**
     * Static form of getActiveBufferInt. When nothing is pending, check must be above 882853995 or
     * it throws instead of returning positionBuffer.
     */
    public static Coordinate getStepBufferInt(PlayerEntity entity, int check) {
        if (entity == null) {
            entity.getActiveBufferInt(check);
        }
        try {
            Coordinate buffer;
            if (0 == 277227723 * entity.waypointCount) {
                if (check <= 882853995) {
                    throw new IllegalStateException();
                }
                buffer = entity.positionBuffer;
            } else {
                buffer = entity.waypoints[0].buffer;
            }
            return buffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.aq(" + ')');
        }
    }

    /**
     * Draws one frame of the pre-game screen. If the world list is open it draws only the
     * world-select grid and returns; otherwise it draws the title backdrop, a loading bar or
     * login-box content chosen by gameState and loginIndex, the flames, the music toggle and the
     * world button. Sprites are loaded lazily from FriendRank.sharedList the first time they are
     * needed. check must be above -1568526875, because most branches return early otherwise and
     * leave the frame partly drawn.
     */
    static void drawPanel(Font2 primaryFont, Font2 smallFont, Font2 secondaryFont, int check) {
        // (canvasWidth - 765) / 2 centres the 765-pixel-wide panel; a 965-pixel canvas gives 100.
        // boxX and boxCenterX are derived from it right after, so all three are refreshed before
        // anything below reads them.
        ClientConfig.xOffset = -431496957 * ((client.canvasWidth * 1240233703 - 765) / 2);
        ClientConfig.boxX = 200313378 + ClientConfig.xOffset * 2114263231;
        ColorUtil.boxCenterX = -723368732 + -193094271 * ClientConfig.boxX;
        if (ClientConfig.worldSelectOpen) {
            // world select screen
            if (MapRegion.worldBackgrounds == null) {
                if (check <= -1568526875) {
                    return;
                }
                // Each sprite set is loaded only while its holder is still null, so loading
                // happens once and later frames reuse the result. A failed load leaves the holder
                // null and the matching drawing is skipped.
                MapRegion.worldBackgrounds = FriendsChatUser.loadChatRecords(FriendRank.sharedList, "sl_back", "", (byte) -127);
            }
            if (ActorOrderComparator.pendingItems == null) {
                ActorOrderComparator.pendingItems = WidgetGroup.loadEntries(FriendRank.sharedList, "sl_flags", "", 1816728910);
            }
            if (null == WorldSortIcons.arrows) {
                WorldSortIcons.arrows = WidgetGroup.loadEntries(FriendRank.sharedList, "sl_arrows", "", -442503226);
            }
            if (null == CameraUtil.cachedArray) {
                CameraUtil.cachedArray = WidgetGroup.loadEntries(FriendRank.sharedList, "sl_stars", "", 1163154224);
            }
            if (MapRegion.sprite == null) {
                MapRegion.sprite = ReachabilityChecker.lookupFile(FriendRank.sharedList, "leftarrow", "", -230403327);
            }
            if (null == WorldScrollIcons.rightArrow) {
                WorldScrollIcons.rightArrow = ReachabilityChecker.lookupFile(FriendRank.sharedList, "rightarrow", "", -77276255);
            }
            // The header strip is the top 23 pixels: the rest of the panel is cleared to black
            // from y 23, and two gradients fill the header, 125 pixels then 640.
            ClipBounds.fillRect(ClientConfig.xOffset * 53383595, 23, 765, 480, 0);
            ClipBounds.fillGradient(53383595 * ClientConfig.xOffset, 0, 125, 23, 12425273, 9135624);
            ClipBounds.fillGradient(53383595 * ClientConfig.xOffset + 125, 0, 640, 23, 5197647, 2697513);
            primaryFont.drawCentered(Strings.worldSelectTitle, 62 + 53383595 * ClientConfig.xOffset, 15, 0, -1);
            // cachedArray holds the legend icons: entry 1 beside the top legend text, entry 0
            // beside the bottom one.
            if (CameraUtil.cachedArray != null) {
                IndexedSprite.draw(CameraUtil.cachedArray[1], 53383595 * ClientConfig.xOffset + 140, 1);
                FontMetrics2.drawLeft(smallFont, Strings.legendTop, 53383595 * ClientConfig.xOffset + 152, 10, 16777215, -1);
                IndexedSprite.draw(CameraUtil.cachedArray[0], 53383595 * ClientConfig.xOffset + 140, 12);
                FontMetrics2.drawLeft(smallFont, Strings.legendBottom, ClientConfig.xOffset * 53383595 + 152, 21, 16777215, -1);
            }
            if (null != WorldSortIcons.arrows) {
                // The four sort columns start at 280, 390, 500 and 610 from the panel's left edge.
                // Each has a left arrow slot and a right arrow slot 15 pixels further on, with its
                // label at +32.
                int worldColumnX = 280 + ClientConfig.xOffset * 53383595;
                // If this column is the active sort column with direction 0, arrows[2] goes in the
                // left slot; in every other case arrows[0]. The right slot uses arrows[3] for
                // direction 1 and arrows[1] otherwise, so only the active column and direction
                // show a highlighted arrow.
                if (IndexTable.sortColumns[0] == 0) {
                    if (check <= -1568526875) {
                        return;
                    }
                    if (IndexTable.sortDirections[0] == 0) {
                        if (check <= -1568526875) {
                            return;
                        }
                        IndexedSprite.draw(WorldSortIcons.arrows[2], worldColumnX, 4);
                    } else {
                        IndexedSprite.draw(WorldSortIcons.arrows[0], worldColumnX, 4);
                    }
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[0], worldColumnX, 4);
                }
                if (0 == IndexTable.sortColumns[0]) {
                    if (check <= -1568526875) {
                        return;
                    }
                    if (IndexTable.sortDirections[0] == 1) {
                        IndexedSprite.draw(WorldSortIcons.arrows[3], worldColumnX + 15, 4);
                    } else {
                        IndexedSprite.draw(WorldSortIcons.arrows[1], 15 + worldColumnX, 4);
                    }
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[1], 15 + worldColumnX, 4);
                }
                FontMetrics2.drawLeft(primaryFont, Strings.sortByWorld, worldColumnX + 32, 17, 16777215, -1);
                int playersColumnX = 53383595 * ClientConfig.xOffset + 390;
                if (IndexTable.sortColumns[0] == 1 && IndexTable.sortDirections[0] == 0) {
                    IndexedSprite.draw(WorldSortIcons.arrows[2], playersColumnX, 4);
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[0], playersColumnX, 4);
                }
                if (1 == IndexTable.sortColumns[0]) {
                    if (check <= -1568526875) {
                        return;
                    }
                    if (1 == IndexTable.sortDirections[0]) {
                        if (check <= -1568526875) {
                            return;
                        }
                        IndexedSprite.draw(WorldSortIcons.arrows[3], 15 + playersColumnX, 4);
                    } else {
                        IndexedSprite.draw(WorldSortIcons.arrows[1], 15 + playersColumnX, 4);
                    }
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[1], 15 + playersColumnX, 4);
                }
                FontMetrics2.drawLeft(primaryFont, Strings.sortByPlayers, 32 + playersColumnX, 17, 16777215, -1);
                int locationColumnX = 53383595 * ClientConfig.xOffset + 500;
                if (IndexTable.sortColumns[0] == 2) {
                    if (check <= -1568526875) {
                        return;
                    }
                    if (IndexTable.sortDirections[0] == 0) {
                        if (check <= -1568526875) {
                            return;
                        }
                        IndexedSprite.draw(WorldSortIcons.arrows[2], locationColumnX, 4);
                    } else {
                        IndexedSprite.draw(WorldSortIcons.arrows[0], locationColumnX, 4);
                    }
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[0], locationColumnX, 4);
                }
                if (2 == IndexTable.sortColumns[0] && IndexTable.sortDirections[0] == 1) {
                    IndexedSprite.draw(WorldSortIcons.arrows[3], locationColumnX + 15, 4);
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[1], 15 + locationColumnX, 4);
                }
                FontMetrics2.drawLeft(primaryFont, Strings.sortByLocation, 32 + locationColumnX, 17, 16777215, -1);
                int typeColumnX = 53383595 * ClientConfig.xOffset + 610;
                if (IndexTable.sortColumns[0] == 3 && 0 == IndexTable.sortDirections[0]) {
                    IndexedSprite.draw(WorldSortIcons.arrows[2], typeColumnX, 4);
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[0], typeColumnX, 4);
                }
                if (IndexTable.sortColumns[0] == 3 && 1 == IndexTable.sortDirections[0]) {
                    if (check <= -1568526875) {
                        return;
                    }
                    IndexedSprite.draw(WorldSortIcons.arrows[3], 15 + typeColumnX, 4);
                } else {
                    IndexedSprite.draw(WorldSortIcons.arrows[1], typeColumnX + 15, 4);
                }
                FontMetrics2.drawLeft(primaryFont, Strings.sortByType, 32 + typeColumnX, 17, 16777215, -1);
            }
            ClipBounds.fillRect(53383595 * ClientConfig.xOffset + 708, 4, 50, 16, 0);
            smallFont.drawCentered(Strings.cancelLabel, 25 + (708 + ClientConfig.xOffset * 53383595), 16, 16777215, -1);
            // hoveredWorld is reset to its no-hover value at the start of every frame, so it only
            // keeps an index while the mouse stays over a world cell.
            ClientConfig.hoveredWorld = 1853648093;
            if (null != MapRegion.worldBackgrounds) {
                int cellWidth = 88;
                int cellHeight = 19;
                // Starting size is 765 / 89 - 1 = 7 columns and 480 / 20 = 24 rows, counting each
                // 88 by 19 cell plus a 1-pixel gap.
                int columns = 765 / (cellWidth + 1) - 1;
                int rows = 480 / (cellHeight + 1);
                int prevRows;
                int prevColumns;
                // shrink the grid until it no longer has spare rows or columns
                do {
                    prevRows = rows;
                    prevColumns = columns;
                    if ((columns - 1) * rows >= -1377435101 * IndexTable.worldCount) {
                        if (check <= -1568526875) {
                            return;
                        }
                        columns--;
                    }
                    if ((rows - 1) * columns >= IndexTable.worldCount * -1377435101) {
                        rows--;
                    }
                    if ((rows - 1) * columns >= -1377435101 * IndexTable.worldCount) {
                        if (check <= -1568526875) {
                            return;
                        }
                        rows--;
                    }
                } while (rows != prevRows || prevColumns != columns);
                // Gaps are spread evenly and capped at 5. For 5 columns by 20 rows, gapX = (765 -
                // 440) / 6 = 54, capped to 5, and gapY = (480 - 380) / 21 = 4.
                int gapX = (765 - columns * cellWidth) / (columns + 1);
                if (gapX > 5) {
                    gapX = 5;
                }
                int gapY = (480 - cellHeight * rows) / (1 + rows);
                if (gapY > 5) {
                    gapY = 5;
                }
                // The leftover space is split into equal margins. Continuing the example, marginX
                // = (765 - 440 - 20) / 2 = 152 and marginY = (480 - 380 - 76) / 2 = 12.
                int marginX = (765 - columns * cellWidth - (columns - 1) * gapX) / 2;
                int marginY = (480 - rows * cellHeight - gapY * (rows - 1)) / 2;
                // The number of columns needed is ceil(worlds / rows), computed as (rows + worlds
                // - 1) / rows, minus the visible columns. 100 worlds in 20 rows need 5 columns, so
                // with 5 visible the scroll limit is 0.
                ClientConfig.maxScroll = ((rows + -1377435101 * IndexTable.worldCount - 1) / rows - columns) * 417010849;
                if (MapRegion.sprite != null) {
                    if (check <= -1568526875) {
                        return;
                    }
                    // The left arrow is drawn only when scrolled past the first column, and the
                    // right arrow only while the scroll column is below the maximum.
                    if (ClientConfig.scrollColumn * -1025910609 > 0) {
                        IndexedSprite.draw(MapRegion.sprite, 8, ClientConfig.canvasHeight * 948767385 / 2 - MapRegion.sprite.height / 2);
                    }
                }
                if (WorldScrollIcons.rightArrow != null && -1025910609 * ClientConfig.scrollColumn < 233820001 * ClientConfig.maxScroll) {
                    IndexedSprite.draw(WorldScrollIcons.rightArrow, client.canvasWidth * 1240233703 - WorldScrollIcons.rightArrow.width - 8, ClientConfig.canvasHeight * 948767385 / 2 - WorldScrollIcons.rightArrow.height / 2);
                }
                int cellY = marginY + 23;
                int cellX = marginX + ClientConfig.xOffset * 53383595;
                int rowIndex = 0;
                int hovering = 0;
                int column = -1025910609 * ClientConfig.scrollColumn;
                // Cells fill column by column from the first world in the scrolled-to column. The
                // loop stops at the end of the list or after the visible number of columns has
                // been drawn.
                for (int index = rows * column; index < IndexTable.worldCount * -1377435101 && column - -1025910609 * ClientConfig.scrollColumn < columns; index++) {
                    IndexTable world = IndexTable.worlds[index];
                    int hoverable = 1;
                    String populationText = Integer.toString(353989651 * world.population);
                    // A population of -1 shows as offline and anything above 1980 as full; both
                    // make the cell non-hoverable, so it gets no highlight or tooltip.
                    if (353989651 * world.population == -1) {
                        populationText = Strings.offlineLabel;
                        hoverable = 0;
                    } else if (353989651 * world.population > 1980) {
                        populationText = Strings.fullLabel;
                        hoverable = 0;
                    }
                    Clipping background = null;
                    int idColor = 0;
                    // The background comes from the first matching type in this order: PvP, beta,
                    // high risk, tournament, speedrun, fresh start, seasonal, each in a members or
                    // free version. A high-risk world also gets its id drawn in red.
                    if (world.isPvp(-575251269)) {
                        if (check <= -1568526875) {
                            return;
                        }
                        background = world.isMembers(-2026775168) ? Clipping.PVP_MEMBERS : Clipping.PVP;
                    } else if (IndexTable.isBeta(world, (byte) 64)) {
                        if (check <= -1568526875) {
                            return;
                        }
                        background = world.isMembers(-2111407167) ? Clipping.BETA_MEMBERS : Clipping.BETA;
                    } else if (world.isHighRisk(1960946296)) {
                        if (check <= -1568526875) {
                            return;
                        }
                        idColor = 16711680;
                        Clipping highRiskType;
                        if (world.isMembers(-2100985613)) {
                            if (check <= -1568526875) {
                                return;
                            }
                            highRiskType = Clipping.HIGH_RISK_MEMBERS;
                        } else {
                            highRiskType = Clipping.HIGH_RISK;
                        }
                        background = highRiskType;
                    } else if (world.isTournament(-1660437802)) {
                        background = world.isMembers(-2049869751) ? Clipping.TOURNAMENT_MEMBERS : Clipping.TOURNAMENT;
                    } else if (IndexTable.isSpeedrun(world, -1092531748)) {
                        background = world.isMembers(-2132390547) ? Clipping.SPEEDRUN_MEMBERS : Clipping.SPEEDRUN;
                    } else if (world.isFreshStart(1943934127)) {
                        background = world.isMembers(-2077952372) ? Clipping.FRESH_START_MEMBERS : Clipping.FRESH_START;
                    } else if (world.isSeasonal(-2102394175)) {
                        background = world.isMembers(-2097767477) ? Clipping.SEASONAL_MEMBERS : Clipping.SEASONAL;
                    }
                    if (null != background) {
                        // A type whose sprite index is past the end of the loaded backgrounds
                        // falls back to the plain members or free background, just as when no type
                        // matches.
                        if (29795963 * background.spriteIndex >= MapRegion.worldBackgrounds.length) {
                            if (check <= -1568526875) {
                                return;
                            }
                            background = world.isMembers(-2042508127) ? Clipping.MEMBERS : Clipping.FREE;
                        }
                    } else {
                        background = world.isMembers(-2042508127) ? Clipping.MEMBERS : Clipping.FREE;
                    }
                    // The hover test covers the full 88 by 19 cell. Only hoverable worlds get the
                    // blended highlight and are recorded as hoveredWorld, and a later cell
                    // overwrites an earlier one.
                    if (ClientState.mouseX * -817960703 >= cellX && -1414060127 * ClientState.mouseY >= cellY && -817960703 * ClientState.mouseX < cellX + cellWidth) {
                        if (check <= -1568526875) {
                            return;
                        }
                        if (-1414060127 * ClientState.mouseY < cellHeight + cellY && hoverable != 0) {
                            ClientConfig.hoveredWorld = index * -1853648093;
                            MapRegion.worldBackgrounds[background.spriteIndex * 29795963].drawBlended(cellX, cellY, 128, 16777215);
                            hovering = 1;
                        } else {
                            MapRegion.worldBackgrounds[background.spriteIndex * 29795963].drawAt(cellX, cellY);
                        }
                    } else {
                        MapRegion.worldBackgrounds[background.spriteIndex * 29795963].drawAt(cellX, cellY);
                    }
                    if (null != ActorOrderComparator.pendingItems) {
                        // Flag icons are indexed by location, offset by 8 for members worlds, so
                        // the sprite set holds the free icons first and then the members icons.
                        IndexedSprite.draw(ActorOrderComparator.pendingItems[(world.isMembers(-2077555092) ? 8 : 0) + -1477016689 * world.location], cellX + 29, cellY);
                    }
                    primaryFont.drawCentered(Integer.toString(world.id * -811010873), 15 + cellX, cellHeight / 2 + cellY + 5, idColor, -1);
                    smallFont.drawCentered(populationText, cellX + 60, 5 + (cellY + cellHeight / 2), 268435455, -1);
                    cellY += gapY + cellHeight;
                    // After rows cells the cursor moves back to the top and one column to the
                    // right, which gives the column-major order the scroll maths relies on.
                    if (++rowIndex >= rows) {
                        cellY = marginY + 23;
                        cellX += gapX + cellWidth;
                        rowIndex = 0;
                        column++;
                    }
                }
                if (hovering != 0) {
                    if (check <= -1568526875) {
                        return;
                    }
                    // The tooltip is 6 pixels wider than the activity text and ascent + 8 tall. It
                    // sits 25 pixels below the mouse, or 25 pixels above it when it would run past
                    // y 480.
                    int tooltipWidth = ArchiveCache.measureWidth(smallFont, IndexTable.worlds[ClientConfig.hoveredWorld * -1369164661].activity) + 6;
                    int tooltipHeight = 8 + smallFont.ascent;
                    int tooltipY = -1414060127 * ClientState.mouseY + 25;
                    if (tooltipHeight + tooltipY > 480) {
                        if (check <= -1568526875) {
                            return;
                        }
                        tooltipY = -1414060127 * ClientState.mouseY - 25 - tooltipHeight;
                    }
                    ClipBounds.fillRect(-817960703 * ClientState.mouseX - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 16777120);
                    ClipBounds.drawRect(ClientState.mouseX * -817960703 - tooltipWidth / 2, tooltipY, tooltipWidth, tooltipHeight, 0);
                    smallFont.drawCentered(IndexTable.worlds[ClientConfig.hoveredWorld * -1369164661].activity, -817960703 * ClientState.mouseX, 4 + (tooltipY + smallFont.ascent), 0, -1);
                }
            }
            return;
        }
        // login screen
        TitleBackground.leftHalf.drawAt(53383595 * ClientConfig.xOffset, 0);
        TitleBackground.rightHalf.drawAt(382 + 53383595 * ClientConfig.xOffset, 0);
        IndexedSprite.draw(Tier.sink, 382 + ClientConfig.xOffset * 53383595 - Tier.sink.width / 2, 18);
        loadingBar: {
            // The loading bar is shown only in gameState 0 or 5; for any other state the labelled
            // block is skipped.
            if (0 != client.gameState * 1412765109) {
                if (5 != 1412765109 * client.gameState) {
                    break loadingBar;
                }
                if (check <= -1568526875) {
                    return;
                }
            }
            int textOffset = 20;
            primaryFont.drawCentered(Strings.loadingTitle, -1677396459 * ClientConfig.boxX + 180, 245 - textOffset, 16777215, -1);
            int barY = 253 - textOffset;
            // The bar's inner width is 300, so loadingPercent is taken as filled pixels: 40 gives
            // a 40-pixel coloured fill followed by a 260-pixel black remainder.
            ClipBounds.drawRect(-1677396459 * ClientConfig.boxX + 180 - 152, barY, 304, 34, 9179409);
            ClipBounds.drawRect(-1677396459 * ClientConfig.boxX + 180 - 151, barY + 1, 302, 32, 0);
            ClipBounds.fillRect(180 + -1677396459 * ClientConfig.boxX - 150, 2 + barY, 22483175 * ClientConfig.loadingPercent, 30, 9179409);
            ClipBounds.fillRect(180 + ClientConfig.boxX * -1677396459 - 150 + 22483175 * ClientConfig.loadingPercent, barY + 2, 300 - ClientConfig.loadingPercent * 22483175, 30, 0);
            primaryFont.drawCentered(ClientConfig.loadingText, ClientConfig.boxX * -1677396459 + 180, 276 - textOffset, 16777215, -1);
        }
        // In gameState 20 the login box shows the three message lines and then, except for
        // loginIndex 1, 4 and 10, the username and masked password.
        if (20 == 1412765109 * client.gameState) {
            IndexedSprite.draw(TitleSprites.loginBox, ClientConfig.boxX * -1677396459 + 180 - TitleSprites.loginBox.width / 2, 271 - TitleSprites.loginBox.height / 2);
            int y = 201;
            primaryFont.drawCentered(ClientConfig.messageLine1, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
            y += 15;
            primaryFont.drawCentered(ClientConfig.messageLine2, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
            y += 15;
            primaryFont.drawCentered(ClientConfig.messageLine3, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
            y += 15;
            y += 7;
            if (4 != -30338501 * ClientConfig.loginIndex) {
                if (check <= -1568526875) {
                    return;
                }
                if (ClientConfig.loginIndex * -30338501 != 10) {
                    if (check <= -1568526875) {
                        return;
                    }
                    if (1 != ClientConfig.loginIndex * -30338501) {
                        FontMetrics2.drawLeft(primaryFont, Strings.usernameLabel, -1677396459 * ClientConfig.boxX + 180 - 110, y, 16777215, 0);
                        int maxWidth = 200;
                        String name;
                        // The username, or its masked form when hiding is enabled, loses its last
                        // character until it fits 200 pixels, so its start stays visible.
                        for (name = ClientPreferences.readHideUsername(Dispatcher.preferences, 488842179) ? SecureRandomProvider.maskPassword(ClientConfig.username, (byte) 100) : ClientConfig.username; ArchiveCache.measureWidth(primaryFont, name) > maxWidth; name = name.substring(0,
                                name.length() - 1)) {}
                        FontMetrics2.drawLeft(primaryFont, FontMetrics2.escapeTags(name), 180 + -1677396459 * ClientConfig.boxX - 70, y, 16777215, 0);
                        y += 15;
                        String maskedPassword;
                        // The masked password is trimmed from the front until it fits, so the most
                        // recently typed end stays visible.
                        for (maskedPassword = SecureRandomProvider.maskPassword(ClientConfig.password, (byte) -107); ArchiveCache.measureWidth(primaryFont, maskedPassword) > maxWidth; maskedPassword = maskedPassword.substring(1)) {}
                        FontMetrics2.drawLeft(primaryFont, new StringBuilder().append(Strings.passwordLabel).append(maskedPassword).toString(),
                                180 + ClientConfig.boxX * -1677396459 - 108, y, 16777215, 0);
                        y += 15;
                    }
                }
            }
        }
        // gameStates 10, 11 and 50 pick one login-box screen by loginIndex. Index 0 is the welcome
        // choice, 1 a retry prompt, 2 credential entry and 3 a notice, followed by code entry,
        // account entry, date entry and other message screens; indexes with no branch draw only
        // the box.
        if (10 == client.gameState * 1412765109 || 11 == 1412765109 * client.gameState || 50 == client.gameState * 1412765109) {
            IndexedSprite.draw(TitleSprites.loginBox, ClientConfig.boxX * -1677396459, 171);
            if (ClientConfig.loginIndex * -30338501 == 0) {
                int y = 251;
                primaryFont.drawCentered(Strings.welcomeTitle, 180 + ClientConfig.boxX * -1677396459, y, 16776960, 0);
                y += 30;
                int leftButtonX = ClientConfig.boxX * -1677396459 + 180 - 80;
                int buttonY = 291;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawWrapped(Strings.leftChoiceLabel, leftButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
                int rightButtonX = 80 + (-1677396459 * ClientConfig.boxX + 180);
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawWrapped(Strings.rightChoiceLabel, rightButtonX - 73, buttonY - 20, 144, 40, 16777215, 0, 1, 1, 0);
            } else if (1 == -30338501 * ClientConfig.loginIndex) {
                primaryFont.drawCentered(ClientConfig.promptTitle, -1677396459 * ClientConfig.boxX + 180, 201, 16776960, 0);
                int y = 236;
                primaryFont.drawCentered(ClientConfig.messageLine1, ClientConfig.boxX * -1677396459 + 180, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine2, ClientConfig.boxX * -1677396459 + 180, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine3, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 15;
                int leftButtonX = -1677396459 * ClientConfig.boxX + 180 - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.retryLabel, leftButtonX, 5 + buttonY, 16777215, 0);
                int rightButtonX = 180 + ClientConfig.boxX * -1677396459 + 80;
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
            } else if (2 == -30338501 * ClientConfig.loginIndex) {
                int y = 201;
                primaryFont.drawCentered(ClientConfig.messageLine1, 299977365 * ColorUtil.boxCenterX, y, 16776960, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine2, 299977365 * ColorUtil.boxCenterX, y, 16776960, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine3, ColorUtil.boxCenterX * 299977365, y, 16776960, 0);
                y += 15;
                y += 7;
                FontMetrics2.drawLeft(primaryFont, Strings.usernameLabel, 299977365 * ColorUtil.boxCenterX - 110, y, 16777215, 0);
                int maxWidth = 200;
                String name;
                // Here the username is trimmed from the front, unlike the gameState 20 path, which
                // trims from the end.
                for (name = ClientPreferences.readHideUsername(Dispatcher.preferences, -1305539144) ? SecureRandomProvider.maskPassword(ClientConfig.username, (byte) -4) : ClientConfig.username; ArchiveCache.measureWidth(primaryFont, name) > maxWidth; name = name.substring(1)) {
                    if (check <= -1568526875) {
                        return;
                    }
                }
                // a blinking caret follows the focused field
                FontMetrics2.drawLeft(primaryFont,
                        new StringBuilder().append(FontMetrics2.escapeTags(name))
                        .append(((0 == -450173939 * ClientConfig.focusedField ? 1 : 0) & (-1422845267 * client.cycle % 40 < 20 ? 1 : 0))
                        != 0 ? new StringBuilder().append(ModelRenderer.colorTag(16776960, 1823309984)).append(ArrayCopier.caret).toString() : "")
                        .toString(), ColorUtil.boxCenterX * 299977365 - 70, y, 16777215, 0);
                y += 15;
                String maskedPassword;
                for (maskedPassword = SecureRandomProvider.maskPassword(ClientConfig.password, (byte) 80); ArchiveCache.measureWidth(primaryFont, maskedPassword) > maxWidth; maskedPassword = maskedPassword.substring(1)) {}
                FontMetrics2.drawLeft(primaryFont,
                        new StringBuilder().append(Strings.passwordLabel).append(maskedPassword)
                        .append(((-450173939 * ClientConfig.focusedField == 1 ? 1 : 0) & (client.cycle * -1422845267 % 40 < 20 ? 1 : 0))
                        != 0 ? new StringBuilder().append(ModelRenderer.colorTag(16776960, 1997228526)).append(ArrayCopier.caret).toString() : "")
                        .toString(), ColorUtil.boxCenterX * 299977365 - 108, y, 16777215, 0);
                y += 15;
                int optionY = 277;
                int firstOptionX = -117 + ColorUtil.boxCenterX * 299977365;
                // The first checkbox reflects client.firstOptionChecked; the second reflects the
                // same hide-username preference that decides whether the name is masked above.
                IndexedSprite firstCheckbox = ClientContext.checkboxSprite(client.firstOptionChecked, ClientConfig.firstOptionHovered, 1014942154);
                IndexedSprite.draw(firstCheckbox, firstOptionX, optionY);
                int firstLabelX = firstOptionX + (firstCheckbox.width + 5);
                FontMetrics2.drawLeft(smallFont, Strings.firstOptionLabel, firstLabelX, 13 + optionY, 16776960, 0);
                int secondOptionX = ColorUtil.boxCenterX * 299977365 + 24;
                IndexedSprite secondCheckbox = ClientContext.checkboxSprite(ClientPreferences.readHideUsername(Dispatcher.preferences, 141040541), ClientConfig.secondOptionHovered, 742901669);
                IndexedSprite.draw(secondCheckbox, secondOptionX, optionY);
                int secondLabelX = secondOptionX + (5 + secondCheckbox.width);
                FontMetrics2.drawLeft(smallFont, Strings.secondOptionLabel, secondLabelX, optionY + 13, 16776960, 0);
                optionY += 15;
                int leftButtonX = 299977365 * ColorUtil.boxCenterX - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.loginLabel, leftButtonX, buttonY + 5, 16777215, 0);
                int rightButtonX = 80 + ColorUtil.boxCenterX * 299977365;
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
                int linkY = 357;
                // linkType 2 selects the alternative link text; any other value uses the default.
                switch (ClientConfig.linkType * -739684033) {
                    case 2:
                        LinkLabel.text = Strings.altLinkLabel;
                        break;
                    default:
                        LinkLabel.text = Strings.linkLabel;
                        break;
                }
                // Both rectangles are rebuilt every frame at linkY, sized from the current label
                // widths with smallFont.
                LinkHitbox.bounds = new TileRect(ColorUtil.boxCenterX * 299977365, linkY, ArchiveCache.measureWidth(smallFont, LinkLabel.text), 11);
                FooterHitbox.bounds = new TileRect(299977365 * ColorUtil.boxCenterX, linkY, ArchiveCache.measureWidth(smallFont, Strings.footerLabel), 11);
                smallFont.drawCentered(LinkLabel.text, 299977365 * ColorUtil.boxCenterX, linkY, 16777215, 0);
            } else if (ClientConfig.loginIndex * -30338501 == 3) {
                int y = 201;
                primaryFont.drawCentered(Strings.noticeHeading, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(Strings.noticeLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(Strings.noticeLine2, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                int buttonX = ClientConfig.boxX * -1677396459 + 180;
                int buttonY = 276;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                secondaryFont.drawCentered(Strings.continueLabel, buttonX, buttonY + 5, 16777215, 0);
                int lowerButtonX = ClientConfig.boxX * -1677396459 + 180;
                int lowerButtonY = 326;
                IndexedSprite.draw(RefreshEvent.buttonSprite, lowerButtonX - 73, lowerButtonY - 20);
                secondaryFont.drawCentered(Strings.secondaryLabel, lowerButtonX, lowerButtonY + 5, 16777215, 0);
            } else if (4 == -30338501 * ClientConfig.loginIndex) {
                primaryFont.drawCentered(Strings.codeTitle, ClientConfig.boxX * -1677396459 + 180, 201, 16776960, 0);
                int y = 236;
                primaryFont.drawCentered(ClientConfig.messageLine1, -1677396459 * ClientConfig.boxX + 180, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine2, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine3, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 15;
                FontMetrics2.drawLeft(primaryFont,
                        new StringBuilder().append(Strings.codeLabel).append(SecureRandomProvider.maskPassword(ChatTextHolder.enteredCode, (byte) 55))
                        .append(-1422845267 * client.cycle % 40 < 20
                        ? new StringBuilder().append(ModelRenderer.colorTag(16776960, 1785139661)).append(ArrayCopier.caret).toString() : "")
                        .toString(), ClientConfig.boxX * -1677396459 + 180 - 108, y, 16777215, 0);
                y -= 8;
                FontMetrics2.drawLeft(primaryFont, Strings.tickLine1, ClientConfig.boxX * -1677396459 + 180 - 9, y, 16776960, 0);
                y += 15;
                FontMetrics2.drawLeft(primaryFont, Strings.tickLine2, 180 + ClientConfig.boxX * -1677396459 - 9, y, 16776960, 0);
                int tickX = 180 + -1677396459 * ClientConfig.boxX - 9 + ArchiveCache.measureWidth(primaryFont, Strings.tickLine2) + 15;
                int tickY = y - primaryFont.ascent;
                IndexedSprite tick;
                // The checkbox sprite follows ClientConfig.optionTicked, placed 15 pixels after
                // the end of the second tick line's text.
                if (ClientConfig.optionTicked) {
                    tick = RefreshEvent.tickedBox;
                } else {
                    tick = WorldMapArea.untickedBox;
                }
                IndexedSprite.draw(tick, tickX, tickY);
                y += 15;
                int leftButtonX = 180 + -1677396459 * ClientConfig.boxX - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.retryLabel, leftButtonX, 5 + buttonY, 16777215, 0);
                int rightButtonX = 180 + -1677396459 * ClientConfig.boxX + 80;
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.cancelLabel, rightButtonX, 5 + buttonY, 16777215, 0);
                smallFont.drawCentered(Strings.linkLabel, 180 + ClientConfig.boxX * -1677396459, 36 + buttonY, 16777215, 0);
            } else if (5 == ClientConfig.loginIndex * -30338501) {
                primaryFont.drawCentered(Strings.accountTitle, -1677396459 * ClientConfig.boxX + 180, 201, 16776960, 0);
                int y = 221;
                secondaryFont.drawCentered(ClientConfig.messageLine1, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(ClientConfig.messageLine2, 180 + ClientConfig.boxX * -1677396459, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(ClientConfig.messageLine3, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                y += 14;
                FontMetrics2.drawLeft(primaryFont, Strings.accountLabel, 180 + -1677396459 * ClientConfig.boxX - 145, y, 16777215, 0);
                int maxWidth = 174;
                String name;
                for (name = ClientPreferences.readHideUsername(Dispatcher.preferences, 1505900260) ? SecureRandomProvider.maskPassword(ClientConfig.username, (byte) 8) : ClientConfig.username; ArchiveCache.measureWidth(primaryFont, name) > maxWidth; name = name.substring(1)) {}
                FontMetrics2.drawLeft(primaryFont,
                        new StringBuilder().append(FontMetrics2.escapeTags(name))
                        .append(-1422845267 * client.cycle % 40 < 20
                        ? new StringBuilder().append(ModelRenderer.colorTag(16776960, 1888709951)).append(ArrayCopier.caret).toString() : "")
                        .toString(), ClientConfig.boxX * -1677396459 + 180 - 34, y, 16777215, 0);
                y += 15;
                int leftButtonX = 180 + ClientConfig.boxX * -1677396459 - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.submitLabel, leftButtonX, 5 + buttonY, 16777215, 0);
                int rightButtonX = 80 + (-1677396459 * ClientConfig.boxX + 180);
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.backLabel, rightButtonX, 5 + buttonY, 16777215, 0);
                smallFont.drawCentered(Strings.footerLabel, 299977365 * ColorUtil.boxCenterX, 356, 268435455, 0);
            } else if (-30338501 * ClientConfig.loginIndex == 6) {
                int y = 201;
                primaryFont.drawCentered(ClientConfig.messageLine1, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine2, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine3, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 15;
                int buttonX = -1677396459 * ClientConfig.boxX + 180;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.backLabel, buttonX, buttonY + 5, 16777215, 0);
            } else if (7 == ClientConfig.loginIndex * -30338501) {
                // Date entry is drawn only when the feature flag is on and the client has not
                // blocked it; otherwise a fixed three-line message with two buttons is shown
                // instead.
                if (FeatureFlags.dateEntryEnabled && !client.dateEntryBlocked) {
                    int y = 201;
                    primaryFont.drawCentered(ClientConfig.messageLine1, 299977365 * ColorUtil.boxCenterX, y, 16776960, 0);
                    y += 15;
                    primaryFont.drawCentered(ClientConfig.messageLine2, 299977365 * ColorUtil.boxCenterX, y, 16776960, 0);
                    y += 15;
                    primaryFont.drawCentered(ClientConfig.messageLine3, ColorUtil.boxCenterX * 299977365, y, 16776960, 0);
                    int fieldX = ColorUtil.boxCenterX * 299977365 - 150;
                    y += 10;
                    // Eight 30 by 40 fields normally advance 35 pixels. After field 1 and field 3
                    // they advance 50 and a slash is drawn 13 pixels before the next field, so
                    // from centre - 150 the fields form groups of 2, 2 and 4.
                    for (int field = 0; field < 8; field++) {
                        RefreshEvent.buttonSprite.drawScaled(fieldX, y, 30, 40);
                        int showCaret = (field == ClientConfig.dateFieldIndex * -470643107 ? 1 : 0) & (-1422845267 * client.cycle % 40 < 20 ? 1 : 0);
                        StringBuilder builder = new StringBuilder().append(ClientConfig.dateFields[field] == null ? "" : ClientConfig.dateFields[field]);
                        String suffix;
                        if (showCaret != 0) {
                            if (check <= -1568526875) {
                                return;
                            }
                            suffix = new StringBuilder().append(ModelRenderer.colorTag(16776960, 2072262920)).append(ArrayCopier.caret).toString();
                        } else {
                            suffix = "";
                        }
                        FontMetrics2.drawLeft(primaryFont, builder.append(suffix).toString(), fieldX + 10, y + 27, 16777215, 0);
                        // a separator follows the second and fourth field
                        if (field != 1) {
                            if (check <= -1568526875) {
                                return;
                            }
                            if (3 != field) {
                                fieldX += 35;
                                continue;
                            }
                            if (check <= -1568526875) {
                                return;
                            }
                        }
                        fieldX += 50;
                        FontMetrics2.drawLeft(primaryFont, FontMetrics2.escapeTags("/"), fieldX - 13, 27 + y, 16777215, 0);
                    }
                    int leftButtonX = ColorUtil.boxCenterX * 299977365 - 80;
                    int buttonY = 321;
                    IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                    primaryFont.drawCentered("Submit", leftButtonX, buttonY + 5, 16777215, 0);
                    int rightButtonX = 299977365 * ColorUtil.boxCenterX + 80;
                    IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                    primaryFont.drawCentered(Strings.cancelLabel, rightButtonX, buttonY + 5, 16777215, 0);
                } else {
                    int y = 216;
                    primaryFont.drawCentered(Strings.dateLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                    y += 15;
                    secondaryFont.drawCentered(Strings.dateLine2, 180 + ClientConfig.boxX * -1677396459, y, 16776960, 0);
                    y += 15;
                    secondaryFont.drawCentered(Strings.dateLine3, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                    y += 15;
                    int leftButtonX = 180 + ClientConfig.boxX * -1677396459 - 80;
                    int buttonY = 321;
                    IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                    primaryFont.drawCentered(Strings.dateButtonLabel, leftButtonX, 5 + buttonY, 16777215, 0);
                    int rightButtonX = -1677396459 * ClientConfig.boxX + 180 + 80;
                    IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                    primaryFont.drawCentered(Strings.backLabel, rightButtonX, buttonY + 5, 16777215, 0);
                }
            } else if (8 == ClientConfig.loginIndex * -30338501) {
                if (check <= -1568526875) {
                    return;
                }
                int y = 216;
                primaryFont.drawCentered(Strings.warningLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(Strings.warningLine2, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(Strings.warningLine3, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                int leftButtonX = ClientConfig.boxX * -1677396459 + 180 - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.warningButtonLabel, leftButtonX, buttonY + 5, 16777215, 0);
                int rightButtonX = 180 + -1677396459 * ClientConfig.boxX + 80;
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.backLabel, rightButtonX, 5 + buttonY, 16777215, 0);
            } else if (ClientConfig.loginIndex * -30338501 == 9) {
                int y = 221;
                primaryFont.drawCentered(ClientConfig.messageLine1, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 25;
                primaryFont.drawCentered(ClientConfig.messageLine2, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 25;
                primaryFont.drawCentered(ClientConfig.messageLine3, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                int buttonX = -1677396459 * ClientConfig.boxX + 180;
                int buttonY = 311;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.continueLabel, buttonX, buttonY + 5, 16777215, 0);
            } else if (ClientConfig.loginIndex * -30338501 == 10) {
                if (check <= -1568526875) {
                    return;
                }
                int centerX = 180 + ClientConfig.boxX * -1677396459;
                int y = 209;
                primaryFont.drawCentered(Strings.welcomeTitle, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 20;
                IndexedSprite.draw(IndexTable.bannerSprite, centerX - 109, y);
                // With no status text the second sprite sits 18 pixels below the banner; with text
                // it moves up to 5 and the text is drawn under it.
                if (ClientConfig.statusText.isEmpty()) {
                    IndexedSprite.draw(DisplayMode2.frameSource, centerX - 48, y + 18);
                } else {
                    IndexedSprite.draw(DisplayMode2.frameSource, centerX - 48, y + 5);
                    primaryFont.drawCentered(ClientConfig.statusText, centerX, 68 + y - 15, 16776960, 0);
                }
            } else if (ClientConfig.loginIndex * -30338501 == 12) {
                int centerX = 299977365 * ColorUtil.boxCenterX;
                int y = 216;
                secondaryFont.drawCentered(Strings.termsLine1, centerX, y, 16777215, 0);
                y += 17;
                secondaryFont.drawCentered(Strings.termsLine2, centerX, y, 16777215, 0);
                y += 17;
                secondaryFont.drawCentered(Strings.termsLine3, centerX, y, 16777215, 0);
                y += 17;
                secondaryFont.drawCentered(Strings.termsLine4, centerX, y, 16777215, 0);
                int leftButtonX = ColorUtil.boxCenterX * 299977365 - 80;
                int buttonY = 311;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.acceptLabel, leftButtonX, buttonY + 5, 16777215, 0);
                int rightButtonX = ColorUtil.boxCenterX * 299977365 + 80;
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.declineLabel, rightButtonX, 5 + buttonY, 16777215, 0);
            } else if (ClientConfig.loginIndex * -30338501 == 13) {
                int y = 231;
                secondaryFont.drawCentered(Strings.infoLine1, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 20;
                secondaryFont.drawCentered(Strings.infoLine2, ClientConfig.boxX * -1677396459 + 180, y, 16777215, 0);
                int buttonX = ClientConfig.boxX * -1677396459 + 180;
                int buttonY = 311;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.backLabel, buttonX, 5 + buttonY, 16777215, 0);
            } else if (14 == ClientConfig.loginIndex * -30338501) {
                int y = 201;
                String line1 = "";
                String line2 = "";
                String line3 = "";
                // noticeType 0 to 2 choose a set of three lines. Any other value calls
                // LoginState.reset and leaves the three lines empty while still drawing the
                // buttons.
                switch (386143697 * ClientConfig.noticeType) {
                    case 0:
                        line1 = Strings.firstNoticeLine1;
                        line2 = Strings.firstNoticeLine2;
                        line3 = Strings.firstNoticeLine3;
                        break;
                    case 1:
                        line1 = Strings.secondNoticeLine1;
                        line2 = Strings.secondNoticeLine2;
                        line3 = Strings.secondNoticeLine3;
                        break;
                    case 2:
                        line1 = Strings.thirdNoticeLine1;
                        line2 = Strings.thirdNoticeLine2;
                        line3 = Strings.thirdNoticeLine3;
                        break;
                    default:
                        LoginState.reset(false, (byte) 0);
                        break;
                }
                primaryFont.drawCentered(line1, 180 + ClientConfig.boxX * -1677396459, y, 16776960, 0);
                y += 20;
                primaryFont.drawCentered(line2, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 20;
                primaryFont.drawCentered(line3, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                int buttonX = ClientConfig.boxX * -1677396459 + 180;
                int buttonY = 276;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                // Only noticeType 1 gets its own button label; all others share noticeButton.
                if (1 == 386143697 * ClientConfig.noticeType) {
                    primaryFont.drawCentered(Strings.secondNoticeButton, buttonX, 5 + buttonY, 16777215, 0);
                } else {
                    primaryFont.drawCentered(Strings.noticeButton, buttonX, buttonY + 5, 16777215, 0);
                }
                int lowerButtonX = 180 + ClientConfig.boxX * -1677396459;
                int lowerButtonY = 326;
                IndexedSprite.draw(RefreshEvent.buttonSprite, lowerButtonX - 73, lowerButtonY - 20);
                primaryFont.drawCentered(Strings.backLabel, lowerButtonX, 5 + lowerButtonY, 16777215, 0);
            } else if (24 == ClientConfig.loginIndex * -30338501) {
                int y = 221;
                primaryFont.drawCentered(ClientConfig.messageLine1, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine2, ClientConfig.boxX * -1677396459 + 180, y, 16777215, 0);
                y += 15;
                primaryFont.drawCentered(ClientConfig.messageLine3, 180 + ClientConfig.boxX * -1677396459, y, 16777215, 0);
                y += 15;
                int buttonX = 180 + -1677396459 * ClientConfig.boxX;
                int buttonY = 301;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.reconnectLabel, buttonX, 5 + buttonY, 16777215, 0);
            } else if (-30338501 * ClientConfig.loginIndex == 32) {
                int y = 216;
                primaryFont.drawCentered(Strings.dateLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(Strings.dateLine2, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 15;
                secondaryFont.drawCentered(Strings.dateLine3, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                y += 15;
                int leftButtonX = ClientConfig.boxX * -1677396459 + 180 - 80;
                int buttonY = 321;
                IndexedSprite.draw(RefreshEvent.buttonSprite, leftButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.dateButtonLabel, leftButtonX, 5 + buttonY, 16777215, 0);
                int rightButtonX = 80 + (180 + ClientConfig.boxX * -1677396459);
                IndexedSprite.draw(RefreshEvent.buttonSprite, rightButtonX - 73, buttonY - 20);
                primaryFont.drawCentered(Strings.backLabel, rightButtonX, buttonY + 5, 16777215, 0);
            } else if (33 == ClientConfig.loginIndex * -30338501) {
                int y = 201;
                primaryFont.drawCentered(ClientConfig.messageLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(ClientConfig.messageLine2, 180 + ClientConfig.boxX * -1677396459, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(ClientConfig.messageLine3, 180 + -1677396459 * ClientConfig.boxX, y, 16776960, 0);
                y += 15;
                int buttonX = ClientConfig.boxX * -1677396459 + 180;
                int buttonY = 276;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                secondaryFont.drawCentered(Strings.openLabel, buttonX, 5 + buttonY, 16777215, 0);
                int lowerButtonX = 180 + -1677396459 * ClientConfig.boxX;
                int lowerButtonY = 326;
                IndexedSprite.draw(RefreshEvent.buttonSprite, lowerButtonX - 73, lowerButtonY - 20);
                secondaryFont.drawCentered(Strings.backLabel, lowerButtonX, 5 + lowerButtonY, 16777215, 0);
            } else if (ClientConfig.loginIndex * -30338501 == 34) {
                if (check <= -1568526875) {
                    return;
                }
                int y = 201;
                primaryFont.drawCentered(ClientConfig.messageLine1, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(ClientConfig.messageLine2, -1677396459 * ClientConfig.boxX + 180, y, 16776960, 0);
                y += 20;
                smallFont.drawCentered(ClientConfig.messageLine3, ClientConfig.boxX * -1677396459 + 180, y, 16776960, 0);
                int buttonX = -1677396459 * ClientConfig.boxX + 180;
                int buttonY = 276;
                IndexedSprite.draw(RefreshEvent.buttonSprite, buttonX - 73, buttonY - 20);
                String label;
                // The button label reports whether a world is currently selected.
                if (IndexTable.currentWorld != null) {
                    if (check <= -1568526875) {
                        return;
                    }
                    label = Strings.worldSelectedLabel;
                } else {
                    label = Strings.noWorldSelectedLabel;
                }
                String text = label;
                secondaryFont.drawCentered(text, buttonX, buttonY + 5, 16777215, 0);
                int lowerButtonX = ClientConfig.boxX * -1677396459 + 180;
                int lowerButtonY = 326;
                IndexedSprite.draw(RefreshEvent.buttonSprite, lowerButtonX - 73, lowerButtonY - 20);
                secondaryFont.drawCentered(Strings.backLabel, lowerButtonX, 5 + lowerButtonY, 16777215, 0);
            }
        }
        // From gameState 10 on, flames are drawn at both panel edges inside a clip limited to the
        // panel width. The previous clip is saved and restored, so later drawing is not clipped.
        if (client.gameState * 1412765109 >= 10) {
            if (check <= -1568526875) {
                return;
            }
            int[] clip = new int[4];
            ClipBounds.saveClip(clip);
            ClipBounds.setClip(53383595 * ClientConfig.xOffset, 0, 765 + 53383595 * ClientConfig.xOffset, ClientConfig.canvasHeight * 948767385);
            CacheSettings.drawFlames(FlameData.flames, ClientConfig.xOffset * 53383595 - 22, client.cycle * -1422845267, 507026539);
            CacheSettings.drawFlames(FlameData.flames, 22 + (53383595 * ClientConfig.xOffset + 765) - 128, client.cycle * -1422845267, 2037013255);
            ClipBounds.restoreClip(clip);
        }
        // The music toggle shows icon 1 when muted and icon 0 otherwise, at the panel's bottom
        // right.
        IndexedSprite.draw(Element.toggleIcons[Dispatcher.preferences.isMusicMuted() ? 1 : 0], 765 + 53383595 * ClientConfig.xOffset - 40, 463);
        // The world button appears only past gameState 5 and while the default language is active.
        // The first frame that needs it loads the sprite instead of drawing, so the button shows
        // from the next frame.
        if (1412765109 * client.gameState > 5 && Language.active == ClientClock.defaultLanguage) {
            if (check <= -1568526875) {
                return;
            }
            if (null != CollisionMap.worldButton) {
                int buttonX = 53383595 * ClientConfig.xOffset + 5;
                int buttonY = 463;
                int buttonWidth = 100;
                int buttonHeight = 35;
                IndexedSprite.draw(CollisionMap.worldButton, buttonX, buttonY);
                primaryFont.drawCentered(new StringBuilder().append(Strings.worldLabel).append(" ").append(client.worldId * -98902411).toString(),
                        buttonX + buttonWidth / 2, buttonY + buttonHeight / 2 - 2, 16777215, 0);
                if (null != IndexTable.currentWorld) {
                    if (check <= -1568526875) {
                        return;
                    }
                    smallFont.drawCentered(Strings.worldSelectedLabel, buttonX + buttonWidth / 2, 12 + (buttonY + buttonHeight / 2), 16777215, 0);
                } else {
                    smallFont.drawCentered(Strings.switchWorldLabel, buttonWidth / 2 + buttonX, 12 + (buttonHeight / 2 + buttonY), 16777215, 0);
                }
            } else {
                CollisionMap.worldButton = ReachabilityChecker.lookupFile(FriendRank.sharedList, "sl_button", "", -34481969);
            }
        }
    }

    /**
     * True when mask and bitFlags.getId share any bit. When they do, check must be below
     * 1123928003, or the method throws instead of returning true.
     */
    public static boolean hasBits(int mask, MaskFlag bitFlags, int check) {
        try {
            boolean set;
            if ((mask & bitFlags.getId(-1978795388)) != 0) {
                if (check >= 1123928003) {
                    throw new IllegalStateException();
                }
                set = true;
            } else {
                set = false;
            }
            return set;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.af(" + ')');
        }
    }

    /**
     * Maps a point the same way as buildOffsetModel: the base is subtracted, then the forward
     * matrix is applied. buildModelAt calls it.
     */
    public static Vector3 buildModelStatic(PlayerEntity initial, int x, int z, int check) {
        if (initial == null) {
            return initial.buildModelInstance(x, x, x);
        }
        try {
            TransformState transform = new TransformState();
            Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
            MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(initial.positionBuffer, -200874373)), 0.0F, 0.0F, 1445629254);
            Vector3.assignComponents(transform.primaryModel, initial.positionBuffer.getX(2136285697), 0.0F, initial.positionBuffer.getY(-1880982001), 1259088069);
            int localX = x - getWorldBaseX(initial, -184904310);
            int localZ = z - initial.getWorldY((byte) 16);
            matrix.setFromQuaternion(transform, 1734592813);
            transform.recycle(761457926);
            Vector3 result = Mat4.projectPointStatic(matrix, localX, 0.0F, localZ, (byte) -18);
            matrix.releasePooled(1118270412);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.av(" + ')');
        }
    }

    /**
     * Clamps value into [min, max]; for example clamp(0, 10, 15) gives 10 and clamp(0, 10, -3)
     * gives 0. If max < min, the IllegalArgumentException naming both bounds is thrown only when
     * check is -475844930; any other check throws IllegalStateException. Either way the catch
     * wraps the exception.
     */
    public static int clamp(int min, int max, int value, int check) {
        try {
            if (max < min) {
                if (check != -475844930) {
                    throw new IllegalStateException();
                } else {
                    throw new IllegalArgumentException("max: " + max + " can not be lower than min: " + min);
                }
            } else {
                return Math.max(min, Math.min(value, max));
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ai(" + ')');
        }
    }

    /**
     * Delegates to getSceneX2, so it returns positionBuffer.getX.
     */
    @Override
    public int getSceneYOffset() {
        return this.getSceneX2((short) 5422);
    }

    /**
     * Delegates to getCurrentX, so it returns positionBuffer.getY.
     */
    @Override
    public int getSceneZOffset() {
        return this.getCurrentX(955086849);
    }

    /**
     * Same tick logic as stepMovement. guard is the constant 1673189895, which is above
     * -143584459, so every guarded branch takes the normal path and none of the throws can fire.
     */
    public void stepPath(int delta) {
        int amount = delta;
        PlayerEntity entity = this;
        int guard = 1673189895;
        try {
            if (0 == entity.waypointCount * 277227723) {
                if (guard > -143584459) {
                    entity.readPositionData(entity.waypoints[0].buffer, 1398169975);
                }
            } else {
                if (!entity.moving) {
                    if (guard <= -143584459) {
                        throw new IllegalStateException();
                    }

                    entity.movement.fillRegion(entity.positionBuffer, entity.waypoints[0], amount, -2073083460);
                    entity.moving = true;
                }

                if (entity.movement.testRegion(entity.positionBuffer, amount, entity.waypointCount * 277227723, -1327234875)) {
                    if (guard <= -143584459) {
                        throw new IllegalStateException();
                    }

                    entity.waypointCount -= 409402595;
                    entity.moving = false;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ag(" + ')');
        }
    }

    /**
     * Passes check 0, which getWorldViewId requires, so this returns the view plane without
     * tripping its guard.
     */
    @Override
    public int getHeightOffset() {
        return this.getWorldViewId((byte) 0);
    }

    /**
     * Instance form of isWalkingStatic with the same rule: check must be above 0 when walking.
     */
    public boolean isWalkingState(byte check) {
        try {
            boolean walking;
            if (this.worldView.scene.scale == WALK_SPEED) {
                if (check <= 0) {
                    throw new IllegalStateException();
                }
                walking = true;
            } else {
                walking = false;
            }
            return walking;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.at(" + ')');
        }
    }

    /**
     * Returns getXOf of positionBuffer, not a step count.
     */
    public int getStepCount(byte check) {
        try {
            return Coordinate.getXOf(this.positionBuffer, -1567439517);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ac(" + ')');
        }
    }

    public void setAppearanceC(ObjectDefinition2 appearance, short check) {
        try {
            this.appearance = appearance;
            this.worldView.scene.offsetX = ObjectDefinition2.getHeight(appearance, 1217256798);
            this.worldView.scene.offsetY = appearance.getDepth((byte) 46);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ao(" + ')');
        }
    }

    /**
     * Unlike getMoveModeA and getMoveModeB, a true flag returns Layer.ZERO here, and requires
     * check 1.
     */
    public Layer getMoveModeC(boolean flag, byte check) {
        try {
            if (flag) {
                if (check != 1) {
                    throw new IllegalStateException();
                }
                return Layer.ZERO;
            }
            return ObjectDefinition2.getAnimationOf(this.appearance, -111713135);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.al(" + ')');
        }
    }

    /**
     * Instance form of getWorldBaseX with the same sum.
     */
    public int getWorldBaseX2(int check) {
        try {
            return 1142638912 * this.worldView.sizeX + ObjectDefinition2.getHeight(this.appearance, 274341573);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.am(" + ')');
        }
    }

    /**
     * Instance form of readPosition with the same range checks and check rule. It reads the chunk
     * through getPlaneChunk and the deltas through getYOffset and getPlaneValue, and passes
     * 1416875586 so the push guard passes.
     */
    public final void readPositionFinal(Coordinate position, int check) {
        try {
            int chunkX = position.getPlaneChunk((byte) 2);
            int chunkY = Coordinate.getChunkYOf(position, (byte) 0);
            if (chunkX >= 0) {
                if (check >= 96846276) {
                    throw new IllegalStateException();
                }
                if (chunkX < 104) {
                    if (check >= 96846276) {
                        return;
                    }
                    if (chunkY >= 0) {
                        if (check >= 96846276) {
                            throw new IllegalStateException();
                        }
                        if (chunkY < 104) {
                            int dx = position.getYOffset(2136285697) - this.waypoints[0].buffer.getY(2136285697);
                            int dy = position.getPlaneValue(-1505787746) - this.waypoints[0].buffer.getY(-1880364867);
                            pushWaypointChecked(this, position, Math.abs(dx), Math.abs(dy), 1416875586);
                            return;
                        }
                        if (check >= 96846276) {
                            throw new IllegalStateException();
                        }
                    }
                }
            }
            this.readPositionData(position, 2091631285);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ae(" + ')');
        }
    }

    /**
     * Instance form of pushWaypointChecked with the same cap, rotation, stamp and check rule; dx
     * and dy are not read.
     */
    void pushWaypointInstance(Coordinate position, int dx, int dy, int check) {
        try {
            if (277227723 * this.waypointCount < 9) {
                if (check <= 695594233) {
                    return;
                }

                this.waypointCount += 409402595;
            }

            for (int i = 277227723 * this.waypointCount; i > 0; --i) {
                if (check <= 695594233) {
                    throw new IllegalStateException();
                }

                BufferHolder holder = this.waypoints[i];
                this.waypoints[i] = this.waypoints[i - 1];
                this.waypoints[i - 1] = holder;
            }

            this.waypoints[0].buffer.copyFrom(position, (short) 31266);
            this.waypoints[0].count = 784012607 * client.cycle;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ad(" + ')');
        }
    }

    /**
     * Static form of setAppearanceC: it stores appearance and copies its height and depth into the
     * scene offsets.
     */
    public static void setAppearanceStatic(PlayerEntity entity, ObjectDefinition2 appearance, short check) {
        if (entity == null) {
            entity.setAppearanceC(appearance, check);
        }
        try {
            entity.appearance = appearance;
            entity.worldView.scene.offsetX = ObjectDefinition2.getHeight(appearance, 1217256798);
            entity.worldView.scene.offsetY = appearance.getDepth((byte) 46);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ao(" + ')');
        }
    }

    /**
     * Same store as setFlags.
     */
    public final void setFlagsFinal(int value, int check) {
        try {
            this.flags = -1929488515 * value;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.ai(" + ')');
        }
    }

    /**
     * Maps a point with the forward matrix after subtracting a base. The translation here comes
     * from getYOffset and getX, and the z base from getWorldViewId rather than getWorldY.
     */
    public Vector3 buildModelInstance(int x, int z, int check) {
        try {
            TransformState transform = new TransformState();
            Mat4 matrix = RecyclePool.obtainMatrix(1771498025);
            MatrixOps.setVector(transform.colorKey, MathTables.angleToRadians(Coordinate.getOffsetOf(this.positionBuffer, -200874373)), 0.0F, 0.0F, 1445629254);
            Vector3.assignComponents(transform.primaryModel, this.positionBuffer.getYOffset(2136285697), 0.0F, this.positionBuffer.getX(-1880982001), 1259088069);
            int localX = x - getWorldBaseX(this, -184904310);
            int localZ = z - this.getWorldViewId((byte) 16);
            matrix.setFromQuaternion(transform, 1734592813);
            transform.recycle(761457926);
            Vector3 result = Mat4.projectPointStatic(matrix, localX, 0.0F, localZ, (byte) -18);
            matrix.releasePooled(1118270412);
            return result;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.av(" + ')');
        }
    }

    /**
     * When nothing is pending, check must be above 882853995 or it throws; otherwise it returns
     * the same buffer as getActiveBuffer.
     */
    public Coordinate getActiveBufferInt(int check) {
        try {
            Coordinate buffer;
            if (0 == 277227723 * this.waypointCount) {
                if (check <= 882853995) {
                    throw new IllegalStateException();
                }
                buffer = this.positionBuffer;
            } else {
                buffer = this.waypoints[0].buffer;
            }
            return buffer;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "tj.aq(" + ')');
        }
    }

    public Orientation3 getTileRef() {
        return this.tile;
    }

    /**
     * The entity left its world view: it is taken out of the view's entity table.
     */
    void clearState() {
        // Only the list links change; position, waypoints and worldView keep their values.
        this.unlinkSelf();
    }
}
