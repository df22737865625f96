package unnamed;

/**
 * Mutable decoding state for block-structured compression.
 *
 * <p>Holds the scratch buffers and decoding parameters needed to
 * decompress a block-compressed data stream.
 */
public final class BlockDecoderState {

    int blockIndex;
    int blockCrc;
    int blockLength;

    byte[] blockBuffer;
    byte[] blockOutput;

    int tablePosition;

    int nInUse;
    int runLength;
    byte lastByte;

    int origPointer;
    int[] charCounts;
    int[] cumulativeCounts;

    int blockCrcAccum;

    boolean[] inUseFlags;
    boolean[] inUse16Flags;
    byte[] seqToUnseq;
    byte[] outputBuffer;
    int[] rangeOffsets;

    int nSelectors;
    int maxSelectors;
    int nBlocks;

    int groupNo;

    int bitBuffer;
    int bitsLive;
    int mtfPosition;

    /** Tables for Huffman decoding. */
    byte[][] tableCodeLengths;
    int[][] tableLimits;
    int[][] tableBases;
    int[] tableMinLengths;
    int[][] codeLengths;

    byte[] selectors;

    byte[] scratchBuffer;

    /**
     * Constructs a new {@code BlockDecoderState} with allocated buffers.
     */
    BlockDecoderState() {
        // These finals must be assigned before the arrays below use them as sizes.
        // outputBufferSize needs no assignment: its initializer has already set it to 4096 when
        // this body runs.
        this.numRanges = 16;
        this.alphaSize = 258;
        this.numTables = 6;
        this.groupSize = 50;
        this.maxBlockSize = 18002;
        // Both block buffers are maxBlockSize, 18002 bytes, and are allocated once per state.
        this.blockBuffer = new byte[maxBlockSize];
        this.blockOutput = new byte[maxBlockSize];
        this.nSelectors = 0;
        this.origPointer = 0;
        this.charCounts = new int[256];
        // 257 entries, one more than the 256 of charCounts.
        this.cumulativeCounts = new int[257];
        this.inUseFlags = new boolean[256];
        this.inUse16Flags = new boolean[numRanges];
        this.seqToUnseq = new byte[256];
        this.outputBuffer = new byte[outputBufferSize];
        this.rangeOffsets = new int[numRanges];

        // Initialize all tables
        tableCodeLengths = new byte[numTables][alphaSize];
        tableLimits = new int[numTables][alphaSize];
        tableBases = new int[numTables][alphaSize];
        codeLengths = new int[numTables][alphaSize];
        tableMinLengths = new int[numTables];
    }

    /** The number of ranges in the decompression state. */
    final int numRanges;

    /** The alphabet size. */
    final int alphaSize;

    /** The number of tables. */
    final int numTables;

    /** The number of symbols in each group. */
    final int groupSize;

    /** The max block size. */
    final int maxBlockSize;

    /** The output buffer size. */
    final int outputBufferSize = 4096;
}
