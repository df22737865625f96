/*
 * Decodes a definition from a byte stream as a run of unsigned-byte opcodes; a 0 byte ends the run
 * and calls finish. Opcode 5 reads an unsigned short into count, and other opcodes read nothing
 * more. Five static setters each store an Archive in dataSource and recompute
 * InputUtils.selectedIndex from it. executeScriptOp runs one script instruction against an
 * interface component. It takes the component from the int stack or from the active or default
 * slot, then applies position, size, hidden or input flags read from the stack.
 */
package unnamed;

// Definition decoded from an opcode stream; opcode 5 carries a single value
public class ConfigDecoder extends ListNode {
	static LruCache objectCache;
	static Archive dataSource;
	/**
	 * Set only by opcode 5; it stays 0, as set by the constructor, when the stream has no opcode
	 * 5.
	 */
	public int count;
	static final int SIZE_OPCODE = 5;
	static final int MAX_ITEMS = 600;
	static final int SIZE_LIMIT = 59;
	static Archive stateHolder;

	// reads opcodes until the 0 terminator
	void decodeLoop(ByteBuffer2 buffer, int salt) {
		// Each nonzero opcode goes to decodeOpcode, which must consume its own payload so that the
		// next byte read is again an opcode.
		try {
			// loop and process opcodes
			while(true) {
				int opcode = buffer.readUnsignedByte((byte) -73);
				if (0 == opcode) {
					if(-1662492276 == salt) {
						throw new IllegalStateException();
					}

					// end of definition
					this.finish((byte) -7);
					return;
				}

				// decode opcode
				this.decodeOpcode(buffer, opcode, (byte) -10);
			}
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hd.ac(" + ')');
		}
	}

	/**
	 * The opcode byte is already read here: for 5 the next unsigned short is stored in count,
	 * scaled by the constant; any other opcode leaves both the buffer and the fields unchanged.
	 */
	void decodeOpcode(ByteBuffer2 buffer, int opcode, byte salt) {
		try {
			if (opcode == 5) {
				if (salt >= 1) {
					throw new IllegalStateException();
				}

				this.count = buffer.readUnsignedShort(1170801015) * -290746447;
			}

		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hd.ap(" + ')');
		}
	}
	void finish(byte salt) {
		try {
		} catch (RuntimeException ex) {
			throw ErrorWrapper.wrap(ex, "hd.aq(" + ')');
		}
	}

	/**
	 * Replaces dataSource and recomputes InputUtils.selectedIndex from the new archive's
	 * getFileCount(16) result; initDataSource, applyDataSource, bindDataSource and
	 * attachDataSource do the same.
	 */
	public static void installDataSource(Archive ds) {
		dataSource = ds;
		InputUtils.selectedIndex = dataSource.getFileCount(16, 1774572236) * -842172097;
	}

	public static void initDataSource(Archive ds) {
		dataSource = ds;
		InputUtils.selectedIndex = dataSource.getFileCount(16, 1774572236) * -842172097;
	}

	/**
	 * Reads opcode 5 the same way decodeOpcode does, but without the salt argument.
	 */
	void decodeSize(ByteBuffer2 buffer, int opcode) {
		if (opcode == 5) {
			this.count = buffer.readUnsignedShort(1988554028) * -290746447;
		}
	}

	public static void applyDataSource(Archive ds) {
		dataSource = ds;
		InputUtils.selectedIndex = dataSource.getFileCount(16, 1774572236) * -842172097;
	}

	public static void bindDataSource(Archive ds) {
		dataSource = ds;
		InputUtils.selectedIndex = dataSource.getFileCount(16, 1774572236) * -842172097;
	}

	void reset() {
	}

	/**
	 * Runs the same loop as decodeLoop without a salt: it stops at the first 0 byte and calls
	 * finish once.
	 */
	void decodeAll(ByteBuffer2 buffer) {
		while(true) {
			int opcode = buffer.readUnsignedByte((byte) -9);
			if (0 == opcode) {
				this.finish((byte) -118);
				return;
			}
			this.decodeOpcode(buffer, opcode, (byte) -62);
		}
	}

	public static void attachDataSource(Archive ds) {
		dataSource = ds;
		InputUtils.selectedIndex = dataSource.getFileCount(16, 1774572236) * -842172097;
	}

	public static void decodeInto(ConfigDecoder decoder, ByteBuffer2 buffer) {

		if(null == decoder) {
			decoder.decodeAll(buffer);
		}

		int opcode;

		while(true) {
			opcode = buffer.readUnsignedByte((byte) -87);
			if (0 == opcode) {
				decoder.finish((byte) -128);
				return;
			}

			decoder.decodeOpcode(buffer, opcode, (byte) -128);
		}
	}

	ConfigDecoder() {
		this.count = 0;
	}

	static {
		objectCache = new LruCache(64);
	}


    /**
     * Returns 1 when the opcode, after mapping, is 1000, 1001, 1003, 1005 or 1006, and 2 for any
     * other opcode, including 1002 and 1004.
     */
    static int executeScriptOp(int opcode, ClientScript script, boolean useActive, int salt) {
        try {
            ArrayUtil component;
            if (opcode >= 2000) {
                // opcodes from 2000 act on a component whose id is popped from the stack
                if(520430105 == salt) {
                    throw new IllegalStateException();
                }

                // Mapping the 2000 range onto the 1000 range lets one set of branches serve both,
                // so 2003 acts as 1003 on the component looked up by id. The id is read after the
                // stack size is adjusted, so it is consumed even when the mapped opcode then
                // returns 2.
                opcode -= 1000;
                int componentId = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339];
                component = ArchiveCache.findEntry(DownloadWorker.sharedLoader, componentId, 499547152);

            } else {

                // otherwise use one of the two current components
                if (useActive) {
                    if(salt == 520430105) {
                        throw new IllegalStateException();
                    }

                    component = ClientScripts.activeComponent;
                } else {
                    component = DefaultScripts.defaultComponent;
                }
            }

            if (1000 == opcode) {
                if(salt == 520430105) {
                    throw new IllegalStateException();
                }

                // pop four values
                Counter.intStackSize -= -542413260;

                // sets component properties
                component.rawX = ScriptStack.intStack[-1006641339 * Counter.intStackSize] * 1192662561;
                // The value at the adjusted stack index and the three slots above it become rawX,
                // rawY, xMode and yMode, in that order, each scaled by its own constant.
                component.rawY = ScriptStack.intStack[Counter.intStackSize * -1006641339 + 1] * 1238262293;
                component.xMode = 1870434489 * ScriptStack.intStack[2 + Counter.intStackSize * -1006641339];
                component.yMode = -1271596129 * ScriptStack.intStack[3 + Counter.intStackSize * -1006641339];

                // mark the component as modified
                Clipping.invalidate(component, 1853994895);

                BaseStore.gameClient.refresh(component, (byte) -13);

                // Only type 0 components redraw their siblings. When childIndex works out to -1,
                // the upper 16 bits of the scaled id select the array in sharedLoader.entries, so
                // a scaled id of 0x00050003 uses entries[5]. Otherwise the parent's children array
                // is used, and the chosen array goes to drawObjectModel together with this
                // component.
                if (0 == component.type * 1795407049) {
                    if(salt == 520430105) {
                        throw new IllegalStateException();
                    }

                    ArrayUtil[] models;
                    if (-217986249 * component.childIndex == -1) {
                        models = DownloadWorker.sharedLoader.entries[-852378921 * component.id >> 16];
                    } else {
                        int ds = component.parentId * 1399008907;

                        ArrayUtil parent = ArchiveCache.findEntry(DownloadWorker.sharedLoader, ds, -995649542);
                        models = parent.children;
                    }

                    GameCanvas.drawObjectModel(models, component, false, (byte) 43);
                }
                return 1;
            } else if (opcode == 1001) {
                // Follows the same steps as 1000: four stack values give rawWidth, rawHeight,
                // widthMode and heightMode, then come the same invalidate, the refresh and the
                // type 0 sibling redraw.
                Counter.intStackSize -= -542413260;
                component.rawWidth = ScriptStack.intStack[-1006641339 * Counter.intStackSize] * 991713435;
                component.rawHeight = ScriptStack.intStack[1 + Counter.intStackSize * -1006641339] * 523443749;
                component.widthMode = -1464710769 * ScriptStack.intStack[-1006641339 * Counter.intStackSize + 2];
                component.heightMode = 820704489 * ScriptStack.intStack[3 + Counter.intStackSize * -1006641339];

                Clipping.invalidate(component, 1853994895);
                BaseStore.gameClient.refresh(component, (byte) -104);
                if (component.type * 1795407049 == 0) {
                    if(salt == 520430105) {
                        throw new IllegalStateException();
                    }

                    ArrayUtil[] siblingEntries;
                    if (-1 == component.childIndex * -217986249) {
                        if(salt == 520430105) {
                            throw new IllegalStateException();
                        }

                        siblingEntries = DownloadWorker.sharedLoader.entries[component.id * -852378921 >> 16];
                    } else {
                        ArrayUtil parent = ArchiveCache.findEntry(DownloadWorker.sharedLoader, component.parentId * 1399008907, 1144182992);
                        siblingEntries = parent.children;
                    }

                    ArrayUtil[] siblings = siblingEntries;
                    GameCanvas.drawObjectModel(siblings, component, false, (byte) 98);
                }

                return 1;
            } else if (opcode == 1003) {
                if(salt == 520430105) {
                    throw new IllegalStateException();
                }

                boolean hidden = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1;
                // A stack value of 1 means hidden and any other value means shown; invalidate runs
                // only when the state changes, so setting the same state again does not invalidate
                // the component.
                if (component.hidden != hidden) {
                    if(salt == 520430105) {
                        throw new IllegalStateException();
                    }

                    component.hidden = hidden;
                    Clipping.invalidate(component, 1853994895);
                }

                return 1;
            } else if (opcode == 1005) {
                if(salt == 520430105) {
                    throw new IllegalStateException();
                }

                // Opcodes 1005 and 1006 store their flag from a stack value of 1 and do not
                // invalidate the component.
                component.noClickThrough = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1;
                return 1;
            } else if (opcode == 1006) {
                if(salt == 520430105) {
                    throw new IllegalStateException();
                }

                component.noScrollThrough = ScriptStack.intStack[(Counter.intStackSize -= 2011880333) * -1006641339] == 1;
                return 1;
            } else {
                return 2;
            }
        } catch (RuntimeException ex) {
            throw ErrorWrapper.wrap(ex, "hd.aa(" + ')');
        }
    }
}
