package jct.classfile.il;

import jct.util.StringFormatting;

/**
 * This class represents a pair of an offset table entry of a lookupswitch instruction:
 * the value to look for and an offset value.
 */
public class ILLookupswitchPair {

    private int fMatch;
    /**
     * ILLookupswitchArgument fills this with an absolute program counter (instruction PC plus the
     * relative offset), not the raw offset from the byte code.
     */
    private int fOffset;

    /**
     * Constructor.
     *
     * @param aMatch key of switch offset table entry
     * @param aOffset offset table jump offset value
     */
    public ILLookupswitchPair(final int aMatch, final int aOffset) {

        fMatch = aMatch;
        fOffset = aOffset;
    }

    /**
     * Gets the value as to which a match is checked.
     *
     * @return switch value yielding the offset table entry as the switch target
     */
    public int getMatch() {
        return fMatch;
    }

    /**
     * Gets the program counter of the target of the switch when evaluating true for the match value.
     *
     * @return target location of switch
     */
    public int getOffset() {
        // The value is already absolute when built by ILLookupswitchArgument, so no further
        // program counter is added.
        return fOffset;
    }

    /**
     * Gets the string representation of the pair.
     *
     * @return string representation of the offset table entry
     */
    public String toString() {

        return Integer.toString(fMatch) + ":" + StringFormatting.getProgramCounterLabel(fOffset);
    }
}
