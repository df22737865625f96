/*
 * Parses an opcode-driven configuration record from an archive flat file into this object's
 * numeric fields and its 3×5 table, plus three small static helpers. Each parse loop reads an
 * opcode, returns on 0, discards one value on 1, fills eleven scalar fields in a fixed order on 2,
 * and fills the table row by row on 3. Any other opcode consumes no payload, so the next read
 * treats the following byte as an opcode. loadPrimary, loadSecondary and loadInto read the file
 * indexed through StateKind.THIRD, while loadFallback reads the StateKind.FIRST file with
 * different read methods.
 */
package unnamed;

public class SoundConfig {

    public static void decodeRecords(HslColor hsl, ByteBuffer2 buffer, int arg) {
        // Every non-zero opcode goes to HslColor.readOpcode together with the buffer, which has to
        // consume that opcode's whole payload because the loop reads the next opcode straight
        // after it returns.
        if (hsl == null) hsl.readAll(buffer, arg);

        // opcode 0 terminates the record
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -90);
            if (0 == opcode) return;
            HslColor.readOpcode(hsl, buffer, opcode, arg, (byte) 1);
        }
    }

    public void loadPrimary(Archive archive) {
        // The file index is StateKind.THIRD.value times a fixed multiplier; loadInto and
        // loadSecondary compute the same index, so all three parse one file.
        byte[] bytes = archive.getFlatFile(-1325038255 * StateKind.THIRD.value, 1557908280);
        ByteBuffer2 buffer = new ByteBuffer2(bytes);

        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -72);
            if (opcode == 0) return;

            switch (opcode) {
                case 1:
                    // The value is read only to advance the buffer past opcode 1's payload;
                    // nothing is stored.
                    buffer.readMediumUnsigned(799044695);
                    break;
                case 2:
                    // The eleven values are read in a fixed sequence, so reordering these lines
                    // would give each field its neighbour's value. Each stored field is the read
                    // value times its own constant; these constants differ from loadSecondary's
                    // for baseX, sizeW, sizeH, speedA, speedB, gainB and levelBias.
                    baseX = 899325048 * ByteBuffer2.readSmartInt(buffer, (byte) 30);
                    baseY = 723053341 * ByteBuffer2.readSmartInt(buffer, (byte) -58);
                    sizeW = 1300547675 * ByteBuffer2.readSmartInt(buffer, (byte) -96);
                    sizeH = -1743706975 * ByteBuffer2.readSmartInt(buffer, (byte) 12);
                    speedA = 795513219 * ByteBuffer2.readSmartInt(buffer, (byte) 103);
                    speedB = -864986183 * ByteBuffer2.readSmartInt(buffer, (byte) 47);
                    rangeMin = -1526723049 * ByteBuffer2.readSmartInt(buffer, (byte) -45);
                    rangeMax = -1963613257 * ByteBuffer2.readSmartInt(buffer, (byte) 15);
                    gainA = -891822517 * ByteBuffer2.readSmartInt(buffer, (byte) 17);
                    gainB = -2043154476 * ByteBuffer2.readSmartInt(buffer, (byte) 9);
                    levelBias = -27626355 * ByteBuffer2.readSmartInt(buffer, (byte) 90);
                    break;
                case 3:
                    // The loop bounds come from the array itself, so opcode 3 reads tableRows ×
                    // tableCols = 3 × 5 = 15 values in row-major order, filling table[0][0..4]
                    // first.
                    for (int i = 0; i < table.length; i++) {
                        for (int row = 0; row < table[i].length; row++) {
                            table[i][row] = buffer.readMediumUnsigned(-197356840);
                        }
                    }
                    break;
            }
        }

    }

    public static void loadInto(SoundConfig target, Archive archive, int arg) {
        if (target == null) {
            // With a non-null target, parsing works like loadSecondary but writes into the given
            // object and runs inside a wrapping try block.
            target.loadFallback(archive, arg);
            return;
        }

        try {
            byte[] bytes = archive.getFlatFile(-1325038255 * StateKind.THIRD.value, 1557908280);
            ByteBuffer2 buffer = new ByteBuffer2(bytes);
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -50);
                if (opcode == 0) {
                    // A normal return at the terminator needs arg above 1642006678; with arg at or
                    // below that value, even a well-formed record ends in an
                    // IllegalStateException.
                    if (arg <= 1642006678) throw new IllegalStateException();
                    return;
                }

                switch (opcode) {
                    case 1:
                        buffer.readMediumUnsigned(-915086141);
                        break;
                    case 2:
                        // These multipliers equal loadSecondary's, so both methods leave the same
                        // field values for the same record.
                        target.baseX = -943181979 * ByteBuffer2.readSmartInt(buffer, (byte) -16);
                        target.baseY = 723053341 * ByteBuffer2.readSmartInt(buffer, (byte) -44);
                        target.sizeW = 1486564213 * ByteBuffer2.readSmartInt(buffer, (byte) 18);
                        target.sizeH = 584985669 * ByteBuffer2.readSmartInt(buffer, (byte) 34);
                        target.speedA = 292033689 * ByteBuffer2.readSmartInt(buffer, (byte) 19);
                        target.speedB = 1772696165 * ByteBuffer2.readSmartInt(buffer, (byte) -63);
                        target.rangeMin = -1526723049 * ByteBuffer2.readSmartInt(buffer, (byte) 87);
                        target.rangeMax = -1963613257 * ByteBuffer2.readSmartInt(buffer, (byte) -105);
                        target.gainA = -891822517 * ByteBuffer2.readSmartInt(buffer, (byte) -39);
                        target.gainB = -546049159 * ByteBuffer2.readSmartInt(buffer, (byte) 14);
                        target.levelBias = -645480229 * ByteBuffer2.readSmartInt(buffer, (byte) 88);
                        break;
                    case 3:
                        for (int i = 0; i < target.table.length; i++) {
                            // The guard runs once per row before that row's reads, so with a small
                            // arg opcode 3 fails before it stores any table entry.
                            if (arg <= 1642006678) throw new IllegalStateException();

                            for (int j = 0; j < target.table[i].length; j++) {
                                target.table[i][j] = buffer.readMediumUnsigned(1170551884);
                            }
                        }
                        break;
                }
            }
        } catch (RuntimeException e) {
            // Every RuntimeException from parsing, the arg guards included, is rethrown through
            // ErrorWrapper.wrap with a fixed label string, so callers never see the bare
            // exception.
            throw ErrorWrapper.wrap(e, "ud.af(" + ')');
        }
    }

    public void loadSecondary(Archive archive) {
        // The file index here uses the same multiplier as loadPrimary, since both derive
        // from StateKind.THIRD.
        byte[] bytes = archive.getFlatFile(-1325038255 * StateKind.THIRD.value, 1557908280);
        ByteBuffer2 buffer = new ByteBuffer2(bytes);
        while (true) {
            int opcode = buffer.readUnsignedByte((byte) -67);
            if (opcode == 0) return;

            switch (opcode) {
                case 1:
                    buffer.readMediumUnsigned(754547557);
                    break;
                case 2:
                    // Without an opcode 2 in the record, the fields keep their declared initial
                    // values.
                    baseX = -943181979 * ByteBuffer2.readSmartInt(buffer, (byte) 17);
                    baseY = 723053341 * ByteBuffer2.readSmartInt(buffer, (byte) -57);
                    sizeW = 1486564213 * ByteBuffer2.readSmartInt(buffer, (byte) 31);
                    sizeH = 584985669 * ByteBuffer2.readSmartInt(buffer, (byte) 80);
                    speedA = 292033689 * ByteBuffer2.readSmartInt(buffer, (byte) 2);
                    speedB = 1772696165 * ByteBuffer2.readSmartInt(buffer, (byte) -59);
                    rangeMin = -1526723049 * ByteBuffer2.readSmartInt(buffer, (byte) -28);
                    rangeMax = -1963613257 * ByteBuffer2.readSmartInt(buffer, (byte) -28);
                    gainA = -891822517 * ByteBuffer2.readSmartInt(buffer, (byte) -92);
                    gainB = -546049159 * ByteBuffer2.readSmartInt(buffer, (byte) -38);
                    levelBias = -645480229 * ByteBuffer2.readSmartInt(buffer, (byte) 47);
                    break;
                case 3:
                    for (int i = 0; i < table.length; i++) {
                        for (int row = 0; row < table[i].length; row++) {
                            table[i][row] = buffer.readMediumUnsigned(159424728);
                        }
                    }
                    break;
            }
        }
    }

    public static void resetCursor(Constants constants) {
        if (constants == null) constants.reset();
        // After the call the queue is empty and count is 0.
        constants.queue.clear();
        constants.count = 0;
    }

    public static int compareBy(SortComparator comparator, NameEntry first, NameEntry second) {
        // Descending order swaps the arguments instead of negating the result, so a comparison
        // value of Integer.MIN_VALUE cannot overflow when negated.
        return comparator.ascending
                ? first.compareWithName(second, 1554225034)
                : second.compareWithName(first, 1554225034);
    }

    final int headerSize = 2;

    final int tableRows = 3;

    final int tableDepth = 3;

    final int tableCols = 5;

    final int formatId = 1;

    /**
     * Only opcode 3 writes entries; if it never appears every entry stays 0. The array is final
     * but its contents are not.
     */
    public final int[][] table = new int[tableRows][tableCols];

    public int baseX = 943181979;

    public int baseY = -723053341;

    public int sizeW = -1486564213;

    public int sizeH = -584985669;

    public int speedA = -292033689;

    public int speedB = -1772696165;

    public int rangeMin = 1526723049;

    public int rangeMax = 1963613257;

    public int gainA = 891822517;

    public int gainB = 546049159;

    public int levelBias = 645480229;

    public void loadFallback(Archive archive, int arg) {
        try {
            // This reads the file indexed through StateKind.FIRST instead of THIRD, and uses
            // readUnsignedVarInt for opcodes, so one opcode can span more than one byte.
            byte[] bytes = archive.getFlatFile(-1325038255 * StateKind.FIRST.value, 1557908280);
            ByteBuffer2 buffer = new ByteBuffer2(bytes);

            while (true) {
                int cu = buffer.readUnsignedVarInt((byte) -50);
                if (cu == 0) {
                    if (arg <= 1642006678) throw new IllegalStateException();
                    return;
                }

                switch (cu) {
                    case 1:
                        // Opcode 1's payload is skipped with readNegUnsignedByteChecked here
                        // instead of readMediumUnsigned as in the other loaders.
                        buffer.readNegUnsignedByteChecked(-915086141);
                        break;
                    case 2:
                        baseX = -943181979 * ByteBuffer2.readSmartInt(buffer, (byte) -16);
                        baseY = 723053341 * ByteBuffer2.readSmartInt(buffer, (byte) -44);
                        sizeW = 1486564213 * ByteBuffer2.readSmartInt(buffer, (byte) 18);
                        sizeH = 584985669 * ByteBuffer2.readSmartInt(buffer, (byte) 34);
                        speedA = 292033689 * ByteBuffer2.readSmartInt(buffer, (byte) 19);
                        speedB = 1772696165 * ByteBuffer2.readSmartInt(buffer, (byte) -63);
                        rangeMin = -1526723049 * ByteBuffer2.readSmartInt(buffer, (byte) 87);
                        rangeMax = -1963613257 * ByteBuffer2.readSmartInt(buffer, (byte) -105);
                        gainA = -891822517 * ByteBuffer2.readSmartInt(buffer, (byte) -39);
                        gainB = -546049159 * ByteBuffer2.readSmartInt(buffer, (byte) 14);
                        levelBias = -645480229 * ByteBuffer2.readSmartInt(buffer, (byte) 88);
                        break;
                    case 3:
                        for (int i = 0; i < table.length; i++) {
                            // The same arg threshold as at the terminator applies once per row, so
                            // a rejected arg fails before the first entry is read.
                            if (arg <= 1642006678) throw new IllegalStateException();

                            for (int j = 0; j < table[i].length; j++) {
                                // Table entries come from readSmartSigned, so unlike the medium
                                // values read by the other loaders they can be negative.
                                table[i][j] = buffer.readSmartSigned();
                            }
                        }
                        break;
                }
            }
        } catch (RuntimeException e) {
            throw ErrorWrapper.wrap(e, "ud.af(" + ')');
        }
    }

}
