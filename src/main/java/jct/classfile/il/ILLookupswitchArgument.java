package jct.classfile.il;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;
import jct.util.StringFormatting;

/**
 * This class represents an lookupswitch argument of the respective instruction
 * in the mnemonic instruction list.
 * The program offset is needed to align the switch table at a multiple of 4.
 */
public class ILLookupswitchArgument extends ILArgument implements Iterable<ILLookupswitchPair> {

    /* Upper bound of the code array length of a method (JVM specification) */
    private static final int MAX_CODE_LENGTH = 65535;

    /* Jump Offset Table Data: */
    private int fProgramCounter;
    /**
     * This is the raw offset relative to fProgramCounter; getters add the program counter.
     */
    private int fDefault;
    private int fNpairs;
    /**
     * Each row is {match, relative offset}; row count equals fNpairs after read.
     */
    private int[][] fMatchJumpOffsets;

    /**
     * Constructor.
     *
     * @param aProgramCounter program counter value of switch instruction
     */
    public ILLookupswitchArgument(final int aProgramCounter) {

        fProgramCounter = aProgramCounter;
    }

    /**
     * Gets the number of branches in the offsets table.
     *
     * @return	number of branches
     */
    public int getNumberOfBranches() {
        // The extra branch is the default target.
        return fNpairs + 1;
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
     * Gets the default offset table jump target of the instruction.
     *
     * @return default jump target of switch instruction
     */
    public int getDefault() {
        return getJumpTarget(fDefault);
    }

    /**
     * Gets a lookup switch offset table.
     *
     * @return offset table
     */
    public int[][] getMatchJumpOffsets() {

        // A new array with absolute targets is returned, so changes by the caller never reach the
        // stored relative offsets.
        int[][] Result = new int[fNpairs][2];
        for (int i=0; i<fNpairs; i++) {
            Result[i][0] = fMatchJumpOffsets[i][0];
            Result[i][1] = getJumpTarget(fMatchJumpOffsets[i][1]);
        }
        return Result;
    }

    /**
     * Gets an iterator over the entries in the offset table.
     *
     * @return iterator over the offset table
     */
    public Iterator<ILLookupswitchPair> iterator() {

        // The iterator runs over a snapshot built on each call.
        ILLookupswitchPair[] Result = new ILLookupswitchPair[fNpairs];
        for (int i=0; i<fNpairs; i++) {
            Result[i] = new ILLookupswitchPair(fMatchJumpOffsets[i][0], getJumpTarget(fMatchJumpOffsets[i][1]));
        }
        return new EntryIterator<ILLookupswitchPair>(Result);
    }

    /**
     * Gets the entry at the specified offset table index.
     *
     * @return offset entry
     */
    public ILLookupswitchPair at(final int aIndex) {
        // fMatchJumpOffsets is only set by read, so this and the other table accessors require
        // read first.
        if ((aIndex >= 0) && (aIndex < fMatchJumpOffsets.length)) {
            return new ILLookupswitchPair(fMatchJumpOffsets[aIndex][0], getJumpTarget(fMatchJumpOffsets[aIndex][1]));
        } else{
            throw new ArrayIndexOutOfBoundsException("illegal index in Lookupswitch argument");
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
        // example, PC 5 gives (6 % 4) = 2 and 2 padding bytes; PC 3 gives 0.
        int lPadding = (lOff == 0 ) ? 0 : 4 - lOff;
        if (lPadding != 0) {
            aReader.skip(lPadding);
        }

        /* read offset table */
        fDefault = aReader.readInt();
        fNpairs  = aReader.readInt();
        // The product is computed in long so a huge count cannot wrap around. 8191 pairs (65528
        // bytes) pass, 8192 (65536) are rejected, and negatives are rejected before allocation.
        if ((fNpairs < 0) || ((long)fNpairs * 8L > MAX_CODE_LENGTH)) {
            throw new IllegalArgumentException("illegal number of pairs in lookupswitch argument");
        }
        fMatchJumpOffsets = new int[fNpairs][2];
        for(int i=0; i<fNpairs; i++) {

            fMatchJumpOffsets[i][0] = aReader.readInt();
            fMatchJumpOffsets[i][1] = aReader.readInt();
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
        // Padding + 4 default + 4 npairs + 8 per pair. For example, PC 1 with 3 pairs gives 2 + 8
        // + 24 = 34.
        return lPadding + 8 + fMatchJumpOffsets.length*8;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {

        StringBuilder sb = new StringBuilder();
        /* Add default: */
        sb.append(StringFormatting.getProgramCounterLabel(getJumpTarget(fDefault)) + ", ");

        /* Construct offset tuple list: */
        sb.append("(");
        int i=0;
        while(i < fMatchJumpOffsets.length) {

            sb.append(Integer.toString(fMatchJumpOffsets[i][0]) + ":");
            sb.append(StringFormatting.getProgramCounterLabel(getJumpTarget(fMatchJumpOffsets[i][1])));

            // The separator goes only between entries, so an empty table prints "()".
            if (++i < fMatchJumpOffsets.length) {
                sb.append(",");
            }
        }
        sb.append(")");
        return sb.toString();
    }
}
