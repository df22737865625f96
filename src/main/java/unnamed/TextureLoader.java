/*
 * Caches texture pixels for the renderer. The constructor decodes one AnimatedTexture per file of
 * group 0 in the source archive, indexed by file id. Pixel requests load a texture's pixels from
 * the cache archive on first use and append it to a LinkedDeque; once the load budget is spent,
 * they discard the pixels of the queue's head. Brightness changes and the clear methods discard
 * all pixels and start a fresh queue and budget. The animation tick scrolls only animated textures
 * marked loaded by a request since the previous tick.
 */
package unnamed;

import net.runelite.api.TextureProvider;

public class TextureLoader implements ScreenLayer, TextureProvider {

    /**
     * Loaded textures in request order; its head is the texture discarded when a new load finds no
     * budget left.
     */
    LinkedDeque queue;
    Archive archive;
    int maxBudget;
    /**
     * Remaining new loads before eviction, kept scaled. setBudget multiplies by 648563885 and each
     * load subtracts that same amount, so setBudget(128) allows 128 loads before the zero test
     * triggers eviction.
     */
    int budget;
    AnimatedTexture[] textures;
    /**
     * Stored multiplied by a constant; the request paths multiply it again before handing it to
     * loadPixels.
     */
    int quality;
    double brightness;
    static final int CAPACITY_A = 16;
    public static final int CAPACITY_B = 36;
    public static final int STEP_SIZE = 2;
    static final int STEP_LIMIT = 71;

    static long tick;

    /**
     * Returns null for an empty slot or when loadPixels reports the pixels unavailable. Pixels
     * already present are returned at once, re-appended to the queue and marked loaded for the
     * animation tick. A fresh load either consumes one budget unit or, with none left, discards
     * the head's pixels. getSizes, getBounds and getRange repeat this.
     */
    @Override
    public int[] getSpans(int index) {
        AnimatedTexture animatedTexture = textures[index];
        if (animatedTexture != null) {
            if (animatedTexture.pixels != null) {
                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }

            if (animatedTexture.loadPixels(brightness, 1976758453 * quality, archive)) {

                if (0 == budget * -625281243) {
                    ((AnimatedTexture) queue.pollHead()).discardPixels();
                } else {
                    budget -= 648563885;
                }

                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }
        }

        return null;
    }

    /**
     * A null loader throws NullPointerException at the getLoadedPercentage call. Otherwise the
     * brightness is stored and resetQueue discards all pixels, so textures reload at the new
     * brightness when next requested.
     */
    public static void setBrightnessOf(TextureLoader loader, double brightness) {
        if (loader == null) {
            loader.getLoadedPercentage();
        }


        loader.brightness = brightness;
        loader.resetQueue((byte) 23);
    }

    /**
     * Counts slots holding a texture whose file id is not -1, and reports by integer division the
     * share whose file the archive reports ready: 2 of 3 gives 66. No slots gives 100, while slots
     * with no counted files give 0. i must exceed 882322364 or IllegalStateException is thrown at
     * the first check reached; getLoadedPercentage is the same without checks.
     */
    public int getLoadedPercent(int i) {
        try {

            if (textures.length == 0) {
                if (i <= 882322364) {
                    throw new IllegalStateException();
                }
                return 100;
            } else {
                int total = 0;
                int ready = 0;
                AnimatedTexture[] texturess = textures;

                for (int index = 0; index < texturess.length; ++index) {
                    AnimatedTexture animatedTexture = texturess[index];
                    if (animatedTexture != null) {
                        if (i <= 882322364) {
                            throw new IllegalStateException();
                        }

                        if (animatedTexture.fileId == -1) {
                            if (i <= 882322364) {
                                throw new IllegalStateException();
                            }
                        } else {
                            ++total;
                            if (archive.isFileReady(animatedTexture.fileId, 870373580)) {
                                if (i <= 882322364) {
                                    throw new IllegalStateException();
                                }

                                ++ready;
                            }
                        }
                    }
                }

                if (0 == total) {
                    if (i <= 882322364) {
                        throw new IllegalStateException();
                    } else {
                        return 0;
                    }
                } else {
                    return ready * 100 / total;
                }
            }

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.af(" + ')');
        }
    }

    public void applyBrightness(double brightness) {
        try {
            this.brightness = brightness;
            this.resetQueue((byte) 114);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.aw(" + ')');
        }
    }

    @Override
    public AnimatedTexture[] getTextures() {
        return textures;
    }

    @Override
    public double getBrightness() {
        return this.brightness;
    }

    /**
     * Discards the pixels of each filled slot, replaces the queue and refills the budget from
     * maxBudget; clearAll and resetTextures do the same.
     */
    public void clearTextures() {
        for (int i = 0; i < textures.length; ++i) {
            if (textures[i] != null) {
                textures[i].discardPixels();
            }
        }

        queue = new LinkedDeque();
        budget = 156170077 * maxBudget;
    }

    /**
     * Returns the slot's altFileId, or 0 when the slot is empty. For a filled slot b must be below
     * 1 or IllegalStateException is thrown. getOffset and getIndex return the same without the
     * check.
     */
    @Override
    public int measureSize(int i, byte b) {
        try {

            if (null != textures[i]) {
                if (b >= 1) {
                    throw new IllegalStateException();
                } else {
                    return textures[i].altFileId;
                }
            } else {
                return 0;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.ac(" + ')');
        }
    }

    /**
     * Reads alphaEnabled directly, so an empty slot throws NullPointerException, wrapped here;
     * isReady, hasChildren and isEnabled read the same flag unwrapped.
     */
    @Override
    public boolean isMarked(int i, short s) {
        try {
            AnimatedTexture animatedTexture = textures[i];
            return animatedTexture.alphaEnabled;

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.ap(" + ')');
        }
    }

    /**
     * With b <= 0 and any slots present, it returns on the first pass, before discarding pixels or
     * resetting the queue and budget. Each caller in this class passes a positive value. With no
     * slots it resets regardless of b.
     */
    public void resetQueue(byte b) {
        try {

            for (int i = 0; i < textures.length; ++i) {
                if (b <= 0) {
                    return;
                }

                if (textures[i] != null) {
                    if (b <= 0) {
                        throw new IllegalStateException();
                    }

                    textures[i].discardPixels();
                }
            }

            this.queue = new LinkedDeque();
            this.budget = 156170077 * this.maxBudget;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.aq(" + ')');
        }
    }

    @Override
    public void setBrightness(double d) {
        applyBrightness(d);
    }

    @Override
    public int getDefaultColor(int i) {
        return measureSize(i, (byte) -50);
    }

    public void setBudget(int i) {
        budget = i * 648563885;
    }

    /**
     * Ignores i and forwards to the client callbacks' drawAboveOverheads.
     */
    public void drawOverheads(int i) {
        BaseStore.gameClient.getCallbacks().drawAboveOverheads();
    }

    /**
     * Slots are sized by group 0's file count and filled at their file ids, so ids missing from
     * the group stay null; a null id list gives an empty array. Pixels are later read from
     * cacheArchive, not sourceArchive.
     */
    public TextureLoader(Archive sourceArchive, Archive cacheArchive, int maxBudgetArg, double startingBrightness, int textureQuality) {
        queue = new LinkedDeque();
        quality = -113324416;

        archive = cacheArchive;
        maxBudget = 566814097 * maxBudgetArg;
        budget = 156170077 * maxBudget;
        brightness = startingBrightness;
        quality = textureQuality * 1207074205;



        int[] textureIds = sourceArchive.getGroupFileIds(0, 1830862682);
        if (textureIds != null) {
            int textureSize = textureIds.length;
            textures = new AnimatedTexture[sourceArchive.getFileCount(0, 1774572236)];

            for (int index = 0; index < textureSize; ++index) {
                ByteBuffer2 pb = new ByteBuffer2(sourceArchive.getFile(0, textureIds[index], (byte) 0));
                textures[textureIds[index]] = new AnimatedTexture(pb);
            }
        } else {
            textures = new AnimatedTexture[0];
        }

        // Runs last, so its budget of 128 replaces the one derived from maxBudgetArg above.
        initialize(sourceArchive, cacheArchive, maxBudgetArg, startingBrightness, textureQuality);
    }

    public int getLoadedPercentage() {
        if (this.textures.length == 0) {
            return 100;
        } else {
            int total = 0;
            int ready = 0;
            AnimatedTexture[] texturess = this.textures;

            for (int index = 0; index < texturess.length; ++index) {
                AnimatedTexture animatedTexture = texturess[index];
                if (animatedTexture != null && animatedTexture.fileId != -1) {
                    ++total;
                    if (this.archive.isFileReady(animatedTexture.fileId, 914664758)) {
                        ++ready;
                    }
                }
            }

            if (0 == total) {
                return 0;
            } else {
                return ready * 100 / total;
            }
        }
    }

    @Override
    public boolean isReady(int i) {
        return textures[i].alphaEnabled;
    }

    /**
     * Ignores its arguments and sets both the maximum and the remaining budget to 128.
     */
    public void initialize(Archive sourceArchive, Archive archive, int maxBudgetArg, double startingBrightness, int textureQuality) {
        setMaxBudget(128);
        setBudget(128);
    }

    public void updateBrightness(double brightness) {
        this.brightness = brightness;
        this.resetQueue((byte) 6);
    }

    public void refreshBrightness(double brightness) {
        this.brightness = brightness;
        this.resetQueue((byte) 95);
    }

    @Override
    public int[] getSizes(int index) {
        AnimatedTexture animatedTexture = textures[index];
        if (animatedTexture != null) {
            if (animatedTexture.pixels != null) {
                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }

            if (animatedTexture.loadPixels(brightness, 1976758453 * quality, archive)) {

                if (0 == budget * -625281243) {
                    ((AnimatedTexture) queue.pollHead()).discardPixels();
                } else {
                    budget -= 648563885;
                }

                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }
        }


        return null;
    }

    @Override
    public boolean hasChildren(int index) {
        return textures[index].alphaEnabled;
    }

    /**
     * Passes the value getRange requires, so filled slots do not throw.
     */
    @Override
    public int[] load(int i) {
        return getRange(i, -954219982);
    }

    public static void clearAll(TextureLoader loader) {
        for (int i = 0; i < loader.textures.length; ++i) {
            if (loader.textures[i] != null) {
                loader.textures[i].discardPixels();
            }
        }

        loader.queue = new LinkedDeque();
        loader.budget = 156170077 * loader.maxBudget;
    }

    @Override
    public int getOffset(int index) {
        if (null != textures[index]) {
            return textures[index].altFileId;
        } else {
            return 0;
        }
    }

    @Override
    public int getIndex(int i) {
        if (null != textures[i]) {
            return textures[i].altFileId;
        } else {
            return 0;
        }
    }

    public void setMaxBudget(int i) {
        this.maxBudget = 566814097 * i;
    }

    public void resetTextures() {
        for (int i = 0; i < this.textures.length; ++i) {
            if (textures[i] != null) {
                textures[i].discardPixels();
            }
        }

        this.queue = new LinkedDeque();
        this.budget = 156170077 * this.maxBudget;
    }

    @Override
    public int[] getRange(int i, int guard) {
        try {

            AnimatedTexture animatedTexture = textures[i];
            if (animatedTexture != null) {
                // guard must equal -954219982, or every non-empty slot throws.
                if (guard != -954219982) {
                    throw new IllegalStateException();
                }

                if (animatedTexture.pixels != null) {
                    if (guard != -954219982) {
                        throw new IllegalStateException();
                    }

                    queue.appendNode(animatedTexture);
                    animatedTexture.loaded = true;
                    return animatedTexture.pixels;
                }

                if (animatedTexture.loadPixels(brightness, 1976758453 * quality, archive)) {
                    // once the budget is used up, the oldest loaded texture is evicted
                    if (0 == budget * -625281243) {
                        if (guard != -954219982) {
                            throw new IllegalStateException();
                        }

                        ((AnimatedTexture) queue.pollHead()).discardPixels();
                    } else {
                        budget -= 648563885;
                    }

                    queue.appendNode(animatedTexture);
                    animatedTexture.loaded = true;
                    return animatedTexture.pixels;
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.at(" + ')');
        }
    }

    /**
     * Scrolls by i each animated texture requested since the last tick and clears its loaded flag,
     * so a texture not requested again is not scrolled on the next tick. Textures with
     * animationDirection 0 are left alone.
     */
    public void tickAnimations(int i) {
        for (int index = 0; index < textures.length; ++index) {
            AnimatedTexture animatedTexture = textures[index];
            if (animatedTexture != null && (animatedTexture.animationDirection != 0 && animatedTexture.loaded)) {
                animatedTexture.scrollPixels(i);
                animatedTexture.loaded = false;
            }
        }

    }

    @Override
    public int[] getBounds(int i) {
        AnimatedTexture animatedTexture = textures[i];
        if (animatedTexture != null) {
            if (animatedTexture.pixels != null) {
                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }

            if (animatedTexture.loadPixels(brightness, 1976758453 * quality, archive)) {

                if (0 == budget * -625281243) {
                    ((AnimatedTexture) queue.pollHead()).discardPixels();
                } else {
                    budget -= 648563885;
                }

                queue.appendNode(animatedTexture);
                animatedTexture.loaded = true;
                return animatedTexture.pixels;
            }
        }


        return null;
    }

    /**
     * Same scroll as tickAnimations, then the overhead callback. guard must exceed -489624904.
     */
    public void flushAnimations(int i, int guard) {
        try {

            for (int index = 0; index < textures.length; ++index) {
                if (guard <= -489624904) {
                    throw new IllegalStateException();
                }

                AnimatedTexture animatedTexture = textures[index];
                if (animatedTexture != null && animatedTexture.animationDirection != 0) {
                    if (guard <= -489624904) {
                        throw new IllegalStateException();
                    }

                    if (animatedTexture.loaded) {
                        if (guard <= -489624904) {
                            throw new IllegalStateException();
                        }

                        animatedTexture.scrollPixels(i);
                        animatedTexture.loaded = false;
                    }
                }
            }

            drawOverheads(i);

        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "jb.ao(" + ')');
        }
    }

    @Override
    public boolean isEnabled(int i) {
        return textures[i].alphaEnabled;
    }
}
