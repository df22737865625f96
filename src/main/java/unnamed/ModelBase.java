/*
 * Supplies the drawing steps shared by renderable model classes. Each draw method asks
 * findModelData for a ModelData2, and when one comes back it copies the model's minY into
 * modelHeight. It then sets the FormContent channel to resolveMode for that model, draws by
 * projected bounds or by matrix, and resets the channel to Category.NONE. The base findModelData
 * returns null, so drawing does nothing until a subclass overrides it; the public wrappers and
 * getModel use the same lookup.
 */
package unnamed;

import net.runelite.api.Renderable;

public abstract class ModelBase extends ListNode3 implements Renderable {

    /**
     * The draw methods store minY here unscaled, whereas setModelHeight and getModelHeight
     * multiply by constants.
     */
    public int modelHeight = 397288760;

    /**
     * The far corner is passed relative to the offset, e.g. maxX 100 with offsetX 30 gives 70.
     * Resetting the channel afterwards leaves later drawing on Category.NONE. drawOffsetB and
     * drawOffsetChecked follow the same steps.
     */
    void drawOffset(int x, int y, int z, int maxX, int maxY, int maxZ,
                    int offsetX, int offsetY, int offsetZ, long tag, int extra1, int extra2, boolean flag) {
        ModelData2 model = findModelData(-2076210376);
        if (null != model) {
            modelHeight = model.minY * 1;
            FormContent.setChannel(model, resolveMode((byte) 1));
            model.drawProjected(x, y, z, maxX - offsetX, maxY - offsetY, maxZ - offsetZ, tag);
            FormContent.setChannel(model, Category.NONE);
        }
    }

    /**
     * A RuntimeException from the lookup or the draw skips the reset to NONE and is rethrown
     * through ErrorWrapper.wrap.
     */
    void drawOffsetChecked(int x, int y, int z, int maxX, int maxY, int maxZ,
                           int offsetX, int offsetY, int offsetZ, long tag, int extra1, int extra2, boolean flag) {
        try {
            ModelData2 model = findModelData(-944060436);
            if (null != model) {
                modelHeight = model.minY * 1;
                FormContent.setChannel(model, resolveMode((byte) -102));
                model.drawProjected(x, y, z, maxX - offsetX, maxY - offsetY, maxZ - offsetZ, tag);
                FormContent.setChannel(model, Category.NONE);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.fr(" + ')');
        }
    }

    /**
     * The long multiplication wraps on overflow rather than failing.
     */
    public static long sizeHash(BlockFile blockFile) {
        return 1390861569221004347L * blockFile.size;
    }

    protected Category getDefaultMode() {
        return Category.NONE;
    }

    @Override
    public int getModelHeight() {
        return this.modelHeight * 1493606971;
    }

    /**
     * Returns null, so a subclass that does not override this draws nothing and getModel returns
     * null.
     */
    protected ModelData2 findModelData(int key) {
        try {
            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.at(" + ')');
        }
    }

    @Override
    public void setModelHeight(int height) {
        this.modelHeight = 1353311987 * height;
    }

    @Override
    public ModelData2 getModel() {
        return this.findModelData(-1879635116);
    }

    /**
     * Unless overridden, the channel set for drawing equals the one restored afterwards.
     */
    protected Category resolveMode(byte b) {
        try {
            return Category.NONE;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.ay(" + ')');
        }
    }


    /**
     * Same sequence as drawOffset but hands the matrix to drawWithMatrix; drawMatrixB, drawMatrixC
     * and drawMatrixChecked match it, the last also wrapping RuntimeException.
     */
    void drawMatrix(int x, Mat4 matrix, int y, int z, int w, long tag) {
        ModelData2 md = findModelData(-1952922114);
        if (null != md) {
            this.modelHeight = 1 * md.minY;
            FormContent.setChannel(md, this.resolveMode((byte) -8));
            md.drawWithMatrix(x, matrix, y, z, w, tag);
            FormContent.setChannel(md, Category.NONE);
        }

    }

    public void drawMatrixPublic(int x, Mat4 matrix, int y, int z, int w, long tag) {
        drawMatrixChecked(x, matrix, y, z, w, tag);
    }

    protected Category getFallbackMode() {
        return Category.NONE;
    }

    protected Category getFallbackModeB() {
        return Category.NONE;
    }

    void drawMatrixB(int x, Mat4 matrix, int y, int z, int w, long tag) {
        ModelData2 md = findModelData(-1279058390);
        if (null != md) {
            this.modelHeight = 1 * md.minY;
            FormContent.setChannel(md, this.resolveMode((byte) -60));
            md.drawWithMatrix(x, matrix, y, z, w, tag);
            FormContent.setChannel(md, Category.NONE);
        }

    }

    /**
     * Goes through the wrapped variant so failures carry its tag.
     */
    public void drawOffsetPublic(int x, int y, int z, int maxX, int maxY, int maxZ,
                                 int offsetX, int offsetY, int offsetZ, long tag, int extra1, int extra2, boolean flag) {
        drawOffsetChecked(x, y, z, maxX, maxY, maxZ, offsetX, offsetY, offsetZ, tag, extra1, extra2, flag);
    }

    void drawOffsetB(int x, int y, int z, int maxX, int maxY, int maxZ,
                     int offsetX, int offsetY, int offsetZ, long tag, int extra1, int extra2, boolean flag) {
        ModelData2 model = findModelData(-1860585971);
        if (null != model) {
            modelHeight = model.minY * 1;
            FormContent.setChannel(model, resolveMode((byte) -36));
            model.drawProjected(x, y, z, maxX - offsetX, maxY - offsetY, maxZ - offsetZ, tag);
            FormContent.setChannel(model, Category.NONE);
        }
    }

    protected ModelBase() {
    }

    protected ModelData2 findEmptyModel() {
        return null;
    }

    void drawMatrixC(int x, Mat4 matrix, int y, int z, int w, long tag) {
        ModelData2 md = findModelData(-1492195623);
        if (null != md) {
            modelHeight = 1 * md.minY;
            FormContent.setChannel(md, resolveMode((byte) -74));
            md.drawWithMatrix(x, matrix, y, z, w, tag);
            FormContent.setChannel(md, Category.NONE);
        }

    }

    void drawMatrixChecked(int x, Mat4 matrix, int y, int z, int w, long tag) {
        try {
            ModelData2 modelData = findModelData(-1405453412);
            if (null != modelData) {
                modelHeight = 1 * modelData.minY;
                FormContent.setChannel(modelData, resolveMode((byte) -104));
                modelData.drawWithMatrix(x, matrix, y, z, w, tag);
                FormContent.setChannel(modelData, Category.NONE);
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "iz.jo(" + ')');
        }
    }
}
