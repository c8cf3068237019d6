package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an <code>invokeinterface</code> instruction argument.
 */
public class ILInvokeinterfaceArgument extends ILShortIndexToConstantPoolArgument {

    private int fCount;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        super.read(aReader);
        fCount = aReader.readUnsignedByte();
        // The fourth byte is consumed and discarded, and toString always prints 0 for it. The size
        // is 2 index + 1 count + 1 = 4.
        aReader.readByte();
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
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return super.toString() + ", " + Integer.toString(fCount) + ", 0";
    }
}
