/*
 * Decodes map-element definition properties one opcode at a time from a ByteBuffer2, and gives
 * index lookups through an IndexedStore built over an AbstractCache. Each decodeProperty call must
 * consume exactly the bytes its opcode carries, so the caller's next read lines up with the next
 * opcode. The class also holds standalone helpers: one folds accented Latin-1 letters to ASCII,
 * one pushes a settings flag onto the shared script int stack, and one sets the global archive.
 */
package unnamed;

public class DefinitionDecoder implements Positioned {
    /**
     * Holds a CacheMap over the AbstractCache given to the public constructor. Both index methods
     * forward to its findIndex.
     */
    public final IndexedStore accessor;

    /**
     * Each branch reads its opcode's payload and either stores it on definition or discards it.
     * Discarded reads (opcodes 5, 8, 18, 21 to 25 and 28) exist only to keep the buffer position
     * aligned. Opcodes with no branch, such as 0, 9, 16, 20, 26, 27 and anything from 31 up, read
     * nothing. Several fields are stored multiplied by fixed constants rather than as read, and
     * int multiplication wraps.
     */
    public static void decodeProperty(MapElement definition, ByteBuffer2 buffer, int opcode) {
        if (definition == null) {
            definition.readFieldLegacy(buffer, opcode);
        }

        if (1 == opcode) {
            // Opcodes 1 and 2 read smart ints for the default and selected icon ids.
            definition.defaultIconId = ByteBuffer2.readSmartInt(buffer, (byte) -78) * -602437949;
        } else if (opcode == 2) {
            definition.selectedIconId = ByteBuffer2.readSmartInt(buffer, (byte) 66) * -794391674;
        } else if (opcode == 3) {
            definition.name = buffer.readString((byte) -59);
        } else if (4 == opcode) {
            // A medium is a three-byte unsigned value, so the raw scale ranges from 0 to 16777215
            // before scaling.
            definition.scale = buffer.readMediumUnsigned(-2058378584) * 1803929083;
        } else if (5 == opcode) {
            buffer.readMediumUnsigned(702528297);
        } else if (6 == opcode) {
            definition.iconIndex = buffer.readUnsignedByte((byte) -56) * -1897863004;
        } else if (7 == opcode) {
            // Bit 0 clear sets visible to false, and bit 1 set sets interactable to true. No
            // branch sets the opposite values. Example: flags 2 gives visible false and
            // interactable true, while flags 1 changes neither field.
            int flags = buffer.readUnsignedByte((byte) -32);
            if ((flags & 1) == 0) {
                definition.visible = false;
            }

            if (2 == (flags & 2)) {
                definition.interactable = true;
            }
        } else if (8 == opcode) {
            buffer.readUnsignedByte((byte) -76);
        } else if (opcode >= 10 && opcode <= 14) {
            // Opcodes 10 to 14 fill options[0] to options[4], so options must already hold at
            // least five slots.
            definition.options[opcode - 10] = buffer.readString((byte) -79);
        } else if (opcode == 15) {
            // The payload is a count n, then 2n signed shorts into bounds, one int that is
            // discarded, a second count m with m ints into extra, and finally n bytes into flags.
            // Example: n = 3 and m = 2 read 6 shorts, 1 int, 2 ints and 3 bytes.
            int length = buffer.readUnsignedByte((byte) -96);
            definition.bounds = new int[length * 2];

            int j;
            for (j = 0; j < 2 * length; ++j) {
                definition.bounds[j] = buffer.readSignedShortChecked((byte) -57);
            }

            buffer.readInt(1358414633);
            definition.extra = new int[buffer.readUnsignedByte((byte) -118)];

            for (j = 0; j < definition.extra.length; ++j) {
                definition.extra[j] = buffer.readInt(1358414633);
            }

            definition.flags = new byte[length];

            for (j = 0; j < length; ++j) {
                definition.flags[j] = buffer.readByte(-1192979559);
            }
        } else if (16 != opcode) {
            if (opcode == 17) {
                definition.label = buffer.readString((byte) -54);
            } else if (18 == opcode) {
                ByteBuffer2.readSmartInt(buffer, (byte) 25);
            } else if (19 == opcode) {
                definition.category = buffer.readUnsignedShort(1872332611) * 1475401531;
            } else if (opcode == 21) {
                buffer.readInt(1358414633);
            } else if (22 == opcode) {
                buffer.readInt(1358414633);
            } else if (opcode == 23) {
                buffer.readUnsignedByte((byte) -44);
                buffer.readUnsignedByte((byte) -22);
                buffer.readUnsignedByte((byte) -113);
            } else if (24 == opcode) {
                buffer.readSignedShortChecked((byte) -62);
                buffer.readSignedShortChecked((byte) -18);
            } else if (opcode == 25) {
                ByteBuffer2.readSmartInt(buffer, (byte) 3);
            } else if (28 == opcode) {
                buffer.readUnsignedByte((byte) -14);
            } else if (29 == opcode) {
                // Reads one unsigned byte and lets ComponentLookup.findComponentByKey choose among
                // the three MapFlag constants. How a byte maps to a constant depends on that
                // method.
                definition.elementType = (MapFlag) ComponentLookup.findComponentByKey(new MapFlag[]{MapFlag.FIRST, MapFlag.SECOND, MapFlag.THIRD}, buffer.readUnsignedByte((byte) -39));
            } else if (30 == opcode) {
                // Same lookup as opcode 29, choosing among the three CacheIndexFile constants for
                // iconType.
                definition.iconType = (CacheIndexFile) ComponentLookup.findComponentByKey(new CacheIndexFile[]{CacheIndexFile.FIRST, CacheIndexFile.SECOND, CacheIndexFile.THIRD}, buffer.readUnsignedByte((byte) -26));
            }
        }

    }

    /**
     * Builds a new CacheMap over context and passes it to the package-private constructor.
     */
    public DefinitionDecoder(AbstractCache context) {
        this(new CacheMap(context));
    }

    DefinitionDecoder(CacheMap context) {
        this.accessor = context;
    }

    /**
     * Despite its name, this does no buffer read. It returns accessor.findIndex(index), ignores
     * guard, and wraps any RuntimeException.
     */
    public int readInt(int index, int guard) {
        try {
            return this.accessor.findIndex(index, 1608890484);
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "un.af(" + ')');
        }
    }

    /**
     * Replaces the static GlobalState.archive, which is shared by every reader of that field.
     * guard is ignored.
     */
    public static void setGlobalArchive(Archive archive, int guard) {
        try {
            GlobalState.archive = archive;
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "un.af(" + ')');
        }
    }

    /**
     * Same lookup as readInt, without exception wrapping.
     */
    public int readIntByIndex(int index) {
        return this.accessor.findIndex(index, 249908513);
    }

    /**
     * Maps accented Latin-1 letters (192 to 255) and Œ, œ and Ÿ to plain ASCII letters. Examples:
     * 'É' (201) gives 'E', 'Æ' (198) gives 'A', 'ß' (223) gives 's', and 'Œ' (338) gives 'O'. Code
     * points in that range with no branch, such as 215, 216, 240, 247, 248 and 254, come back
     * unchanged. On most paths, a guard other than 279707185 throws.
     */
    static char toAsciiChar(char ch, Language language, int guard) {
        try {
            // Below 192 the Latin-1 block is skipped and the guard is never checked. Example: 'a'
            // (97) passes the checks for 338, 339 and 376 and comes back unchanged.
            if (ch >= 192) {
                // Every code point of 192 or more reaches this check first, so for all of them a
                // guard other than 279707185 throws, and the error is wrapped.
                if (guard != 279707185) {
                    throw new IllegalStateException();
                }

                if (ch <= 255) {
                    if (guard != 279707185) {
                        throw new IllegalStateException();
                    }

                    if (ch >= 192) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        // The range tests depend on earlier branches having returned. Example: 200
                        // passes ch >= 192, fails ch <= 198, is not 199, then falls in 200 to 203
                        // and gives 'E'.
                        if (ch <= 198) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'A';
                        }
                    }

                    if (ch == 199) {
                        return 'C';
                    }

                    if (ch >= 200) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 203) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'E';
                        }
                    }

                    if (ch >= 204) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 207) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'I';
                        }
                    }

                    if (ch == 209) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        // Ñ and ñ map to N and n only when language is not EXCLUDED. Otherwise they
                        // fall through and come back unchanged.
                        if (language != Language.EXCLUDED) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'N';
                        }
                    }

                    if (ch >= 210 && ch <= 214) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        return 'O';
                    }

                    if (ch >= 217) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 220) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'U';
                        }
                    }

                    if ('Ý' == ch) {
                        return 'Y';
                    }

                    if (ch == 223) {
                        return 's';
                    }

                    if (ch >= 224 && ch <= 230) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        return 'a';
                    }

                    if ('ç' == ch) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        return 'c';
                    }

                    if (ch >= 232) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 235) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'e';
                        }
                    }

                    if (ch >= 236) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 239) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'i';
                        }
                    }

                    // This is 241. When language is EXCLUDED it fails every later test and is
                    // returned unchanged.
                    if ('ñ' == ch) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (language != Language.EXCLUDED) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'n';
                        }
                    }

                    if (ch >= 242) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        // 242 to 246 give 'o'. 247 and 248 fall past this and every later branch,
                        // and come back unchanged.
                        if (ch <= 246) {
                            return 'o';
                        }
                    }

                    if (ch >= 249) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        if (ch <= 252) {
                            if (guard != 279707185) {
                                throw new IllegalStateException();
                            }

                            return 'u';
                        }
                    }

                    if (ch == 253) {
                        return 'y';
                    }

                    if (guard != 279707185) {
                        throw new IllegalStateException();
                    }

                    if ('ÿ' == ch) {
                        if (guard != 279707185) {
                            throw new IllegalStateException();
                        }

                        return 'y';
                    }
                }
            }

            // Outside Latin-1, only 338, 339 and 376 are mapped. Any other code point of 256 or
            // more, such as 300, is returned as is.
            if (ch == 338) {
                if (guard != 279707185) {
                    throw new IllegalStateException();
                }

                return 'O';
            } else if ('œ' == ch) {
                if (guard != 279707185) {
                    throw new IllegalStateException();
                }

                return 'o';
            } else if (ch == 376) {
                if (guard != 279707185) {
                    throw new IllegalStateException();
                }

                return 'Y';
            } else {
                return ch;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "un.aw(" + ')');
        }
    }

    /**
     * Only one opcode is handled. It returns 1 when handled and 2 for any other opcode, which
     * touches no state. The handled opcode pushes 1 or 0 onto ScriptStack.intStack, reflecting
     * Settings.isEnabled.
     */
    static int setBooleanSlot(int opcode, ClientScript context, boolean flag, int arg) {
        try {
            if (opcode == '\u1bc4') {
                int[] slots = ScriptStack.intStack;
                // Counter.intStackSize is advanced first, and the slot is one less than the scaled
                // new size. If that index falls outside intStack, an
                // ArrayIndexOutOfBoundsException is raised and wrapped below.
                int slot = (Counter.intStackSize += 2011880333) * -1006641339 - 1;
                int value;
                if (Settings.isEnabled(742442526)) {
                    // When the setting is enabled, an arg of 5921370 or less throws instead of
                    // pushing 1.
                    if (arg <= 5921370) {
                        throw new IllegalStateException();
                    }

                    value = 1;
                } else {
                    value = 0;
                }

                slots[slot] = value;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "un.ci(" + ')');
        }
    }
}
