package jct.classfile.il;

import jct.classfile.ByteReader;
import jct.util.StringFormatting;

/**
 * This class represents a branch instruction argument consisting of a 2 byte branch location.
 */
public class ILShortJumpArgument extends ILArgument {

    int fProgramCounter;
    /**
     * The offset is a signed 16 bit value relative to the opcode's own program counter.
     */
    short fOffset;

    /**
     * Constructor.
     *
     * @param aProgramCounter program counter value of the jump instruction
     */
    public ILShortJumpArgument(final int aProgramCounter) {

        fProgramCounter = aProgramCounter;
    }

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        fOffset = aReader.readShort();
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        return 2;
    }

    /**
     * Gets the program counter jump target (the offset is relative to the current program counter).
     *
     * @return jump target
     */
    public int getJumpTarget() {
        // For example, PC 10 with offset -4 gives target 6.
        return fProgramCounter + fOffset;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return StringFormatting.getProgramCounterLabel(getJumpTarget());
    }
}
