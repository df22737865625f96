/*
 * Captures references to one of two groups of static arrays and later writes them back.
 * capture(true) reads the client scene flag, client.primaryTable and arrays held by several other
 * classes. capture(false) reads a different group and records the flag as true. restore writes
 * each reference back to the slot it was read from. Only references are kept, so writes into the
 * arrays' contents after capture are still present after restore.
 */
package unnamed;

class SceneSnapshot {

	public static int compareEntries(OrderedComparator comparator, Object left, Object right) {
		if (comparator == null) {
			comparator.compare(left, left);
		}

		// Both arguments are cast to PlayerEntity2, so anything else raises ClassCastException
		// before compareKeys runs.
		return comparator.compareKeys((PlayerEntity2) left, (PlayerEntity2) right, 1760144516);
	}
	
	/**
	 * Chooses which group of statics capture read and restore writes.
	 */
	public final boolean useClientState;

	public final boolean flagSet;

	public final int[][][] primaryTable;

	public final int[][] secondaryTable;

	public final int[] offsetArray;

	public final int[] indexArray;

	public final int[] sizeArray;

	public final byte[][] baseBytes;

	public final byte[][] altBytes;

	public static SceneSnapshot capture(boolean useClientState) {
		return useClientState ? new SceneSnapshot(useClientState, client.sceneFlag, client.primaryTable, TableStore.dataTable,
				RenderUtil.tempIntBuffer, AnimSequence.unusedTable, SizeStore.sizes, DownloadWorker.buffers, DefinitionLoader2.tableData)
				: new SceneSnapshot(useClientState, true, client.regionChunks, ItemActionHandler.colorTable, FileGroup.freeIds, UserComparator7.indexTable,
						DefinitionLoader.scratch, AngleEntry.tables, AnimSequence.frameData);
	}

	/**
	 * The parameter names follow the first group; for the second group each parameter carries the
	 * array at the same position in capture's other constructor call.
	 */
	public SceneSnapshot(boolean useClientState, boolean flagSet, int[][][] primaryTable, int[][] secondaryTable, int[] offsetArray, int[] indexArray, int[] sizeArray,
			byte[][] baseBytes, byte[][] altBytes) {
		this.useClientState = useClientState;
		this.flagSet = flagSet;
		this.primaryTable = primaryTable;
		this.secondaryTable = secondaryTable;
		this.offsetArray = offsetArray;
		this.indexArray = indexArray;
		this.sizeArray = sizeArray;
		this.baseBytes = baseBytes;
		this.altBytes = altBytes;
	}

	public void restore() {
		if (this.useClientState) {
			client.sceneFlag = this.flagSet;
			client.primaryTable = this.primaryTable;
			TableStore.dataTable = this.secondaryTable;
			RenderUtil.tempIntBuffer = this.offsetArray;
			AnimSequence.unusedTable = this.indexArray;
			SizeStore.sizes = this.sizeArray;
			DownloadWorker.buffers = this.baseBytes;
			DefinitionLoader2.tableData = this.altBytes;
		} else {
			// capture(false) always passes true for the flag; the assert is checked only when
			// assertions are enabled.
			assert this.flagSet;

			client.regionChunks = this.primaryTable;
			ItemActionHandler.colorTable = this.secondaryTable;
			FileGroup.freeIds = this.offsetArray;
			UserComparator7.indexTable = this.indexArray;
			DefinitionLoader.scratch = this.sizeArray;
			AngleEntry.tables = this.baseBytes;
			AnimSequence.frameData = this.altBytes;
		}

	}
	
}
