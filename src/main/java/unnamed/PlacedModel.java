/*
 * Places a WorldViewImpl model at an origin with a mirror flag and draws it through
 * SpawnRecord.spawnRandom. The place methods and setPlacement set the model, origin and flag
 * together. The draw methods pass them on only while a model is set, and the clear, detach,
 * release and reset methods null the model so later draws do nothing. Origins are stored
 * multiplied by one constant and multiplied by another when read for drawing. The static helpers
 * applyClamped, getDefaultSlots and getConfigIndex do not touch placement state.
 */
package unnamed;

public class PlacedModel implements Drawable {

    int originY;

    static final int DEFAULT_SIZE = 10;

    int originX;

    boolean mirrored;

    WorldViewImpl model;

    /**
     * Clamps to 0..127 before storing the result as the area volume, so 200 becomes 127 and -5
     * becomes 0; the guard is not read.
     */
    static final void applyClamped(int value, int guard) {
        try {
            int clamped = Math.min(Math.max(value, 0), 127);

            Dispatcher.preferences.setAreaVolumeIndexed(clamped, -948290005);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.na(" + ')');
        }
    }

    public void setPlacement(WorldViewImpl model, int x, int y, boolean mirrored) {
        setPlacementOn(this, model, x, y, mirrored, (short) -3609);
    }

    @Override
    public void drawModel(AnimSequence seq, int frame, byte guard) {
        try {
            if (this.model == null) {
                // With no model, a guard of 3 or above throws; drawDefault passes -52, so a draw
                // through it returns quietly.
                if (guard >= 3) {
                    throw new IllegalStateException();
                }
            } else {
                // The origin is read through the read-side multipliers, and the model, sequence,
                // frame and mirror flag are forwarded unchanged.
                SpawnRecord.spawnRandom(this.model, seq, frame, this.originX * 1175830375, this.originY * -560971733, this.mirrored, -378981254);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.af(" + ')');
        }
    }

    public void reset() {
        this.clearModel((short) 21817);
    }

    public void clearModel(short guard) {
        try {
            this.model = null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.ap(" + ')');
        }
    }

    public static void detachModelStatic(PlacedModel target) {
        if (target == null) {
            target.releaseModel();
        } else {
            target.model = null;
        }
    }

    /**
     * A new three-element array is built on each call, so a caller can change its copy without
     * affecting others.
     */
    static SlotKind[] getDefaultSlots(int guard) {
        try {
            return new SlotKind[] { SlotKind.PRIMARY, SlotKind.SECONDARY, SlotKind.TERTIARY };
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.af(" + ')');
        }
    }

    @Override
    public void drawModelAt(AnimSequence seq, int frame) {
        // A missing model is not an error here, unlike drawModel called with a guard of 3 or more.
        if (this.model == null) {
            return;
        }

        SpawnRecord.spawnRandom(this.model, seq, frame, this.originX * 1175830375, this.originY * -560971733, this.mirrored, -994679080);
    }

    public void placeModel(WorldViewImpl model, int x, int y, boolean mirrored) {
        this.model = model;
        // Both origins are stored scaled; the draw methods read originX through 1175830375 and
        // originY through -560971733.
        this.originX = 1743776855 * x;
        this.originY = 1859026563 * y;
        this.mirrored = mirrored;
    }

    public void placeModelAt(WorldViewImpl model, int x, int y, boolean mirrored) {
        this.model = model;
        this.originX = 1743776855 * x;
        this.originY = 1859026563 * y;
        this.mirrored = mirrored;
    }

    public static int getConfigIndex(AmbientSound sound) {
        // The result depends only on sound.maxX, read through a multiplier.
        return sound.maxX * -754638065;
    }

    public static void setPlacementOn(PlacedModel target, WorldViewImpl model, int x, int y, boolean mirrored, short guard) {
        if (target == null) {
            target.initPlacement(model, x, x, mirrored, guard);
        }

        // All four placement fields of target are set in one step, and the guard is not read.
        try {
            target.model = model;
            target.originX = 1743776855 * x;
            target.originY = 1859026563 * y;
            target.mirrored = mirrored;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.ac(" + ')');
        }
    }

    public void placeModelFlagged(WorldViewImpl model, int x, int y, boolean mirrored) {
        this.model = model;
        this.originX = 1743776855 * x;
        this.originY = 1859026563 * y;
        this.mirrored = mirrored;
    }

    public void placeModelScaled(WorldViewImpl model, int x, int y, boolean mirrored) {
        this.model = model;
        this.originX = 1743776855 * x;
        this.originY = 1859026563 * y;
        this.mirrored = mirrored;
    }

    public void detachModel() {
        this.model = null;
    }

    @Override
    public void drawAll(AnimSequence seq, int frame) {
        if (this.model == null) {
            return;
        }

        SpawnRecord.spawnRandom(this.model, seq, frame, this.originX * 1175830375, this.originY * -560971733, this.mirrored, -1966728304);
    }

    @Override
    public void drawDefault(AnimSequence seq, int frame) {
        this.drawModel(seq, frame, (byte) -52);
    }

    /**
     * Same effect as placeModel, except that runtime errors are wrapped; the guard is not read.
     */
    public void initPlacement(WorldViewImpl model, int x, int y, boolean mirrored, short guard) {
        try {
            this.model = model;
            this.originX = 1743776855 * x;
            this.originY = 1859026563 * y;
            this.mirrored = mirrored;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vm.ac(" + ')');
        }
    }

    public void releaseModel() {
        this.model = null;
    }
}
