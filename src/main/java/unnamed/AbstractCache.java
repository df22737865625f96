/*
 * Decodes keyed, typed values from a ByteBuffer2 and returns stored values by integer key, with
 * lookupEntry supplied by subclasses. Each decoder reads an unsigned short key, looks up its
 * CacheNode, then reads the payload that matches the node definition's valueClass: an int, a long,
 * a string, or a BufferCodec2 created by reflection. The getters return the entry's value only
 * when the entry exists and hasValue reports one, and return null otherwise. The decoders use the
 * looked-up entry without a null check, so every key they read needs an entry.
 */
package unnamed;

public abstract class AbstractCache extends CacheBase implements ObjectSource {

    /**
     * Returns fieldCount times a fixed constant; int multiplication wraps on overflow and guard is
     * ignored. getIndex and getFieldCount compute the same value.
     */
    public int getKey(int guard) {
        try {
            return 1224007117 * this.fieldCount;
        } catch (RuntimeException e) {
            // Any RuntimeException is rethrown through ErrorWrapper.wrap with a tag for this
            // method.
            throw ErrorWrapper.wrap(e, "ul.aw(" + ')');
        }
    }


    /**
     * Subclass hook that maps a key to its entry. Every call in this class passes 1856887071 as
     * the second argument. The getters treat a null result as "no value".
     */
    protected abstract CacheNode lookupEntry(int key, int slot);


    public static HashedKey readValue(AbstractCache instance, ByteBuffer2 buffer, byte guard) {
        if (instance == null) {
            return instance.readValueTyped(buffer, guard);
        } else {
            try {
                // Keys are unsigned shorts, so they range from 0 to 65535.
                int key = buffer.readUnsignedShort(-1262963600);
                CacheNode entry = instance.lookupEntry(key, 1856887071);
                HashedKey field = new HashedKey(key);
                // The entry's valueClass alone decides how many bytes follow the key and how they
                // are read.
                Class<?> fieldClass = entry.definition.valueClass;
                if (Integer.class == fieldClass) {
                    // A guard of 16 or more throws for every type except String. String values are
                    // read whatever guard is.
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    field.value = buffer.readInt(1358414633);
                } else if (fieldClass == Long.class) {
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    field.value = buffer.readLong((byte) 5);
                } else if (fieldClass == String.class) {
                    field.value = ByteBuffer2.readStringStatic(buffer, (byte) 10);
                } else {
                    // Any type other than Integer, Long or String must implement BufferCodec2, or
                    // decoding stops with IllegalStateException.
                    if (!BufferCodec2.class.isAssignableFrom(fieldClass)) {
                        throw new IllegalStateException();
                    }
                    if (guard >= 16) {
                        throw new IllegalStateException();
                    }
                    try {
                        // This needs an accessible no-argument constructor. If construction throws
                        // InstantiationException or IllegalAccessException, field.value is left
                        // unset and the HashedKey is still returned.
                        BufferCodec2 codec = (BufferCodec2) fieldClass.newInstance();
                        // The new codec is handed the buffer through writeByteValue before it is
                        // stored as the value.
                        codec.writeByteValue(buffer, (byte) 0);
                        field.value = codec;
                    } catch (InstantiationException | IllegalAccessException ignored) {
                    }
                }
                // Example: with guard 20, a String-typed key returns its string, while an
                // Integer-typed key throws, and the wrapper below rethrows it.
                return field;
            } catch (RuntimeException e) {
                throw ErrorWrapper.wrap(e, "ul.ac(" + ')');
            }
        }
    }


    /**
     * Static form of getKey for a given instance.
     */
    public static int getFieldCount(AbstractCache instance) {
        return 1224007117 * instance.fieldCount;
    }

    /**
     * Same decoding as readValue, but with no guard checks and no exception wrapping.
     */
    public HashedKey readFields(ByteBuffer2 buffer) {
        int key = buffer.readUnsignedShort(-127694911);
        CacheNode entry = this.lookupEntry(key, 1856887071);
        HashedKey field = new HashedKey(key);
        Class<?> fieldClass = entry.definition.valueClass;
        if (Integer.class == fieldClass) {
            field.value = buffer.readInt(1358414633);
        } else if (fieldClass == Long.class) {
            field.value = buffer.readLong((byte) 5);
        } else if (fieldClass == String.class) {
            // It reads the same kinds as readValue, but the byte passed to readStringStatic is 8
            // instead of 10.
            field.value = ByteBuffer2.readStringStatic(buffer, (byte) 8);
        } else {
            if (!BufferCodec2.class.isAssignableFrom(fieldClass)) {
                throw new IllegalStateException();
            }
            try {
                BufferCodec2 codec = (BufferCodec2) fieldClass.newInstance();
                codec.writeByteValue(buffer, (byte) 0);
                field.value = codec;
            } catch (InstantiationException | IllegalAccessException ignored) {
            }
        }
        return field;
    }

    /**
     * Same computation as getKey, without the guard parameter.
     */
    public int getIndex() {
        return 1224007117 * this.fieldCount;
    }

    /**
     * This is one of three further subclass lookups by id; this class never calls them.
     */
    protected abstract CacheNode getEntryAt(int id);

    protected abstract CacheNode getLinkedEntry(int id);

    protected abstract CacheNode getSlotEntry(int id);

    /**
     * Returns the entry's value when it has one, and null when the key has no entry. Any guard of
     * 1 or more throws once an entry is found, so only a guard of 0 or less can return a value.
     */
    @Override
    public Object getSlot(int key, byte guard) {
        try {
            CacheNode entry = this.lookupEntry(key, 1856887071);
            if (null != entry) {
                if (guard >= 1) {
                    throw new IllegalStateException();
                }

                if (entry.hasValue((byte) 76)) {
                    return entry.getValue(-1714484639);
                }

                if (guard >= 1) {
                    throw new IllegalStateException();
                }
            }

            return null;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ul.at(" + ')');
        }
    }

    /**
     * A lookup that allows a missing entry: a null entry or a false hasValue gives null rather
     * than an exception.
     */
    @Override
    public Object getValue(int key) {
        CacheNode entry = this.lookupEntry(key, 1856887071);
        Object value;
        if (null != entry && entry.hasValue((byte) 99)) {
            value = entry.getValue(-459982772);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Follows the same pattern as getValue; only the byte passed to hasValue and the int passed to
     * getValue differ.
     */
    @Override
    public Object getObject(int key) {
        CacheNode entry = this.lookupEntry(key, 1856887071);
        Object value;
        if (null != entry && entry.hasValue((byte) 116)) {
            value = entry.getValue(451391008);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Works only on the given ClientPreferences and uses no cache state. It scales areaVolume by a
     * fixed constant, wrapping on overflow.
     */
    public static int getTotal(ClientPreferences instance) {
        return instance.areaVolume * -885292175;
    }

    /**
     * Follows the same pattern as getValue, with its own arguments to hasValue and getValue.
     */
    @Override
    public Object getEntry(int key) {
        CacheNode entry = this.lookupEntry(key, 1856887071);
        Object value;
        if (null != entry && entry.hasValue((byte) 95)) {
            value = entry.getValue(-258299772);
        } else {
            value = null;
        }

        return value;
    }

    /**
     * Passes store, language and count unchanged to CacheBase.
     */
    protected AbstractCache(Store store, Language language, int count) {
        super(store, language, count);
    }

    /**
     * Decodes exactly as readFields does. It has no guard checks and no wrapping, so exceptions
     * from the buffer or from a missing entry propagate unchanged.
     */
    public HashedKey readValueWithoutFlags(ByteBuffer2 buffer) {
        int key = buffer.readUnsignedShort(829019350);
        CacheNode entry = this.lookupEntry(key, 1856887071);
        HashedKey field = new HashedKey(key);
        Class<?> fieldClass = entry.definition.valueClass;
        if (Integer.class == fieldClass) {
            field.value = buffer.readInt(1358414633);
        } else if (fieldClass == Long.class) {
            field.value = buffer.readLong((byte) 5);
        } else if (fieldClass == String.class) {
            field.value = ByteBuffer2.readStringStatic(buffer, (byte) 97);
        } else {
            if (!BufferCodec2.class.isAssignableFrom(fieldClass)) {
                throw new IllegalStateException();
            }
            try {
                BufferCodec2 codec = (BufferCodec2) fieldClass.newInstance();
                codec.writeByteValue(buffer, (byte) 0);
                field.value = codec;
            } catch (InstantiationException | IllegalAccessException ignored) {
            }
        }
        return field;
    }

    /**
     * Same decoding as readValue: an unsigned short key, then the typed value. The guard limits and
     * the wrapping are the same.
     */
    public HashedKey readValueTyped(ByteBuffer2 buffer2, byte flags) {
        try {
            int key = buffer2.readUnsignedShort(-1262963600);
            CacheNode entry = this.lookupEntry(key, 1856887071);
            HashedKey field = new HashedKey(key);
            Class<?> fieldClass = entry.definition.valueClass;
            if (Integer.class == fieldClass) {
                if (flags >= 16) {
                    throw new IllegalStateException();
                }
                field.value = buffer2.readInt(1358414633);
            } else if (fieldClass == Long.class) {
                if (flags >= 16) {
                    throw new IllegalStateException();
                }
                field.value = buffer2.readLong((byte) 5);
            } else if (fieldClass == String.class) {
                field.value = ByteBuffer2.readStringStatic(buffer2, (byte) 10);
            } else {
                if (!BufferCodec2.class.isAssignableFrom(fieldClass)) {
                    throw new IllegalStateException();
                }
                if (flags >= 16) {
                    throw new IllegalStateException();
                }
                try {
                    BufferCodec2 codec = (BufferCodec2) fieldClass.newInstance();
                    codec.writeByteValue(buffer2, (byte) 0);
                    field.value = codec;
                } catch (InstantiationException | IllegalAccessException ignored) {
                }
            }
            return field;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ul.ac(" + ')');
        }
    }
}
