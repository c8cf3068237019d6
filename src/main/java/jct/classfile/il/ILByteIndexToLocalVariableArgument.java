package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an instruction argument consisting a one byte index into the
 * local variable table of a frame.
 */
public class ILByteIndexToLocalVariableArgument extends ILArgument {

    private short fIndex;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The value is always 0 to 255, so the cast to short never changes it.
        fIndex = (short)aReader.readUnsignedByte();
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        // Only the one index byte follows the opcode; wide forms go through ILWideArgument
        // instead.
        return 1;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return Integer.toString(fIndex);
    }
}
