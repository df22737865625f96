/*
 * Tracks the staged loading of one named resource from an Archive. Setting a new name resets
 * progress and the ready flag, then makes a first advanceState call. Callers repeat advanceState
 * or advanceStateInstance until ready is true. Each call moves through as many stages as the
 * archive already allows, stops at the first file not yet ready and returns the progress reached.
 * The state is stored multiplied by a constant and compared only after multiplying by 203421533.
 */
package unnamed;

public class ResourceState {

    static final int STATE_NONE = 0;

    /**
     * Stored in scaled form; read it through getState or getStateValue, not directly.
     */
    int state = 0;

    String name;

    /**
     * Progress thresholds that the multiplied state is compared against in the advance methods.
     */
    static final int STATE_PENDING = 100;

    Archive source;

    static final int STATE_RESOLVED = 66;

    static final int STATE_LOADING = 33;

    /**
     * Set only when the last stage completes or when no name is set.
     */
    boolean ready = false;

    boolean isReady() {
        return this.ready;
    }

    public static void setName(ResourceState resource, String name) {
        if (resource == null) {
            resource.getStateValue();
        }

        // A null or empty name is ignored, and the current progress is kept.
        if (name == null || name.isEmpty()) {
            return;
        }

        // Names are compared by reference, so an equal string from another source still resets
        // progress and restarts loading.
        if (resource.name == name) {
            return;
        }

        resource.name = name;
        // Resetting before advancing makes the stages start again from the first.
        resource.state = 0;
        resource.ready = false;
        advanceState(resource, 576121273);
    }

    void setNameChecked(String name, byte guard) {
        try {
            if (name == null) {
                return;
            }

            if (name.isEmpty()) {
                // An empty name throws when the guard is 0 or below; with a positive guard it is
                // ignored, like null.
                if (guard <= 0) {
                    throw new IllegalStateException();
                }
            } else {
                if (this.name == name) {
                    return;
                }

                this.name = name;
                this.state = 0;
                this.ready = false;
                advanceState(this, -651988981);
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vr.af(" + ')');
        }
    }

    // Loads the named resource in stages and returns the progress (0, 33, 66 or 100)
    public static int advanceState(ResourceState resource, int guard) {
        if (resource == null) {
            return resource.advanceStateInstance(guard);
        }

        try {
            // With no name there is nothing to load, so the resource is marked ready at once.
            if (null == resource.name) {
                // Every guard check here passes only for guard above -852378921, and every caller
                // in this class passes a larger value.
                if (guard <= -852378921) {
                    throw new IllegalStateException();
                }
                resource.state = -1580453964;
                resource.ready = true;
            }
            else {
                // Stage one waits on the name in the PRIMARY group; until that file is ready, each
                // call returns the progress unchanged.
                if (resource.state * 203421533 < STATE_LOADING) {
                    if (guard <= -852378921) {
                        throw new IllegalStateException();
                    } else if(!resource.source.isFileReady(ResourceGroup.PRIMARY.groupName, resource.name, (byte) 1)) {
                        if (guard <= -852378921) {
                            throw new IllegalStateException();
                        } else {
                            return 203421533 * resource.state;
                        }
                    } else {
                        resource.state = -1724140651;
                    }
                }

                // In stage two, a name that the OPTIONAL group does not have passes the stage,
                // while one that it has but is not ready yet makes the call return and retry next
                // time.
                if (resource.state * 203421533 == STATE_LOADING) {
                    if (guard <= -852378921) {
                        throw new IllegalStateException();
                    } else if (resource.source.hasFile(ResourceGroup.OPTIONAL.groupName, resource.name, (byte) -2)) {
                        if (guard <= -852378921) {
                            throw new IllegalStateException();
                        }
                        else if (!resource.source.isFileReady(ResourceGroup.OPTIONAL.groupName, resource.name, (byte) 7)) {
                            if (guard <= -852378921) {
                                throw new IllegalStateException();
                            } else {
                                return resource.state * 203421533;
                            }
                        }
                    }

                    resource.state = 846685994;
                }

                // The final stage waits on the LAST group and then sets ready, so a single call
                // can pass all three stages when every file is already available.
                if (resource.state * 203421533 == STATE_RESOLVED) {
                    if(!resource.source.isFileReady(resource.name, ResourceGroup.LAST.groupName, (byte) -69)){
                        return 203421533 * resource.state;
                    }

                    resource.state = -1580453964;
                    resource.ready = true;
                }
            }

            return resource.state * 203421533;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vr.aw(" + ')');
        }
    }

    /**
     * The guard is not read.
     */
    int getState(int guard) {
        try {
            return this.state * 203421533;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vr.ac(" + ')');
        }
    }

    void setNameSimple(String name) {
        if (name == null) {
            return;
        }

        if (name.isEmpty()) {
            return;
        }

        if (this.name == name) {
            return;
        }

        this.name = name;
        this.state = 0;
        this.ready = false;
        advanceState(this, 1163141926);
    }

    boolean isReadyNow() {
        return this.ready;
    }

    boolean isReadyChecked(int guard) {
        try {
            return this.ready;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vr.at(" + ')');
        }
    }

    boolean isReadyOnce() {
        return this.ready;
    }

    /**
     * The name starts null, so the first advance on a new instance marks it ready straight away.
     */
    ResourceState(Archive source) {
        this.source = source;
    }

    int getStateValue() {
        return this.state * 203421533;
    }

    int advanceStateInstance(int guard) {
        try {
            if (null == this.name) {
                if (guard <= -852378921) {
                    throw new IllegalStateException();
                }

                this.state = -1580453964;
                this.ready = true;
            } else {
                if (this.state * 203421533 < STATE_LOADING) {
                    if (guard <= -852378921) {
                        throw new IllegalStateException();
                    }

                    if (!this.source.isFileReady(ResourceGroup.PRIMARY.groupName, this.name, (byte) 1)) {
                        if (guard <= -852378921) {
                            throw new IllegalStateException();
                        }

                        return this.state * 203421533;
                    }

                    this.state = -1724140651;
                }

                if (this.state * 203421533 == STATE_LOADING) {
                    if (guard <= -852378921) {
                        throw new IllegalStateException();
                    }

                    // In this variant, stage two waits on the PRIMARY file only when the ALTERNATE
                    // group reports ready; otherwise the stage is passed.
                    if (this.source.isFileReady(ResourceGroup.ALTERNATE.groupName, this.name, (byte) -2)) {
                        if (guard <= -852378921) {
                            throw new IllegalStateException();
                        }

                        if (!this.source.isFileReady(ResourceGroup.PRIMARY.groupName, this.name, (byte) 7)) {
                            if (guard <= -852378921) {
                                throw new IllegalStateException();
                            }

                            return this.state * 203421533;
                        }
                    }

                    this.state = 846685994;
                }

                if (this.state * 203421533 == STATE_RESOLVED) {
                    if (!this.source.isFileReady(this.name, ResourceGroup.LAST.groupName, (byte) -69)) {
                        return this.state * 203421533;
                    }

                    this.state = -1580453964;
                    this.ready = true;
                }
            }

            return this.state * 203421533;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "vr.aw(" + ')');
        }
    }

    void setNameOnly(String name) {
        if (name == null) {
            return;
        }

        if (name.isEmpty()) {
            return;
        }

        if (this.name == name) {
            return;
        }

        this.name = name;
        this.state = 0;
        this.ready = false;
        advanceState(this, 1878227551);
    }
}
