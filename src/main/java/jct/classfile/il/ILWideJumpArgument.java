package jct.classfile.il;

import jct.classfile.ByteReader;
import jct.util.StringFormatting;

/**
 * This class represents a branch instruction argument consisting of a 4 byte branch location.
 */
public class ILWideJumpArgument extends ILArgument {

    int fProgramCounter;
    int fOffset;

    /**
     * Constructor.
     *
     * @param aProgramCounter program counter value of the jump instruction
     */
    public ILWideJumpArgument(final int aProgramCounter) {

        fProgramCounter = aProgramCounter;
    }

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // A signed 32 bit offset relative to the opcode's own program counter.
        fOffset = aReader.readInt();
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        return 4;
    }

    /**
     * Gets the program counter jump target (the offset is relative to the current program counter).
     *
     * @return jump target
     */
    public int getJumpTarget() {
        // For example, PC 100 with offset -40 gives target 60.
        return fProgramCounter + fOffset;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return StringFormatting.getProgramCounterWideLabel(getJumpTarget());
    }
}
