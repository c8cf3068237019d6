package jct.classfile.il;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;
import jct.util.StringFormatting;

/**
 * This class represents an tableswitch argument of the respective instruction
 * in the mnemonic instruction list.
 * The program offset is needed to align the switch table at a multiple of 4.
 */
public class ILTableswitchArgument extends ILArgument implements Iterable<Integer> {

    /* Upper bound of the code array length of a method (JVM specification) */
    private static final int MAX_CODE_LENGTH = 65535;

    /* Jump Offset Table Data: */
    private int fProgramCounter;
    private int fDefault;
    private int fLow;
    private int fHigh;
    /**
     * One relative offset per key from fLow to fHigh inclusive.
     */
    private int[] fJumpOffsets;

    /**
     * Constructor.
     *
     * @param aProgramCounter program counter value of switch instruction
     */
    public ILTableswitchArgument(final int aProgramCounter) {

        fProgramCounter = aProgramCounter;
    }

    /**
     * Gets the number of branches in the offsets table.
     *
     * @return	number of branches
     */
    public int getNumberOfBranches() {
        // The extra branch is the default target.
        return fJumpOffsets.length + 1;
    }

    /**
     * Gets the default offset table jump target of the instruction.
     *
     * @return default jump target of switch instruction
     */
    public int getDefault() {
        return getJumpTarget(fDefault);
    }

    /**
     * Gets the lowest key of the offset table.
     *
     * @return lowest key
     */
    public int getLow() {
        return fLow;
    }

    /**
     * Gets the highest key of the offset table.
     *
     * @return highest key
     */
    public int getHigh() {
        return fHigh;
    }

    /**
     * Gets the program counter jump target for the given offset value.
     *
     * @param aOffset jump target location relative to the location of the jump instruction
     */
    public int getJumpTarget(final int aOffset) {
        return fProgramCounter + aOffset;
    }

    /**
     * Gets an iterator over the offset table.
     * Successive keys of the table can be derived by iterating over the indices.
     * Note that this is a contiguous table of keys.
     *
     * @return iterator over the offset table
     */
    public Iterator<Integer> iterator() {

        // The iterator runs over a snapshot with absolute targets; entry i belongs to key fLow +
        // i.
        Integer[] lArray = new Integer[fJumpOffsets.length];
        for (int i=0; i<lArray.length; i++) {
            lArray[i] = getJumpTarget(fJumpOffsets[i]);
        }
        return new EntryIterator<Integer>(lArray);
    }

    /**
     * Gets the entry at the specified offset table index.
     * The table's keys are a contiguous sequence
     * which can be derived by offsetting the index
     * by adding the low key.
     *
     * @return jump target for the key at the given index
     */
    public int at(final int aIndex) {
        // Index i stands for key fLow + i. For example, low 5 and index 2 gives key 7.
        // fJumpOffsets is only set by read.
        if ((aIndex >= 0) && (aIndex < fJumpOffsets.length)) {
            return getJumpTarget(fJumpOffsets[aIndex]);
        } else{
            throw new ArrayIndexOutOfBoundsException("illegal index in Jump Offsets table");
        }
    }

    /**
     * Reads the argument from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        /* Skip padding */
        int lOff = (fProgramCounter+1)%4;
        // Operands start at fProgramCounter + 1 and the default must begin at a multiple of 4. For
        // example, PC 5 gives 2 padding bytes; PC 3 gives none.
        int lPadding = (lOff == 0 ) ? 0 : 4 - lOff;
        if (lPadding != 0) {
            aReader.skip(lPadding);
        }

        /* read offset table */
        fDefault = aReader.readInt();
        fLow = aReader.readInt();
        fHigh = aReader.readInt();
        // This is computed in long because high - low + 1 can exceed int: low Integer.MIN_VALUE
        // and high Integer.MAX_VALUE give 2^32.
        long lTableLength = (long)fHigh - (long)fLow + 1L;
        // low > high is tested separately because it makes the length zero or negative, which the
        // size bound alone would let through. 16383 entries (65532 bytes) pass; 16384 (65536) are
        // rejected.
        if ((fLow > fHigh) || (lTableLength * 4L > MAX_CODE_LENGTH)) {
            throw new IllegalArgumentException("illegal low/high values in tableswitch argument");
        }
        // The checks above guarantee 1 to 16383 entries, so the cast is exact.
        int lNumberOfOffsets = (int)lTableLength;
        fJumpOffsets = new int[lNumberOfOffsets];
        for(int i=0; i < lNumberOfOffsets; i++) {
            fJumpOffsets[i] = aReader.readInt();
        }
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {

        int lOff = (fProgramCounter + 1)%4;
        int lPadding = (lOff == 0 ) ? 0 : 4 - lOff;
        // Padding + 12 (default, low, high) + 4 per entry. For example, PC 0 with low 0 and high 2
        // gives 3 + 12 + 12 = 27.
        return lPadding + 12 + fJumpOffsets.length*4;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {

        StringBuilder sb = new StringBuilder();
        /* Add default, low and high: */
        sb.append(StringFormatting.getProgramCounterLabel(getJumpTarget(fDefault)) + ", ");
        sb.append(StringFormatting.getProgramCounterLabel(fLow) + ", ");
        sb.append(StringFormatting.getProgramCounterLabel(fHigh) + ", ");

        /* Construct offset list: */
        sb.append("(");
        int i=0;
        while(i < fJumpOffsets.length) {

            sb.append(StringFormatting.getProgramCounterLabel(getJumpTarget(fJumpOffsets[i])));

            // The separator goes only between entries, never after the last one.
            if (++i < fJumpOffsets.length) {
                sb.append(", ");
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
