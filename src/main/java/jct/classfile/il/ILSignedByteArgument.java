package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an instruction argument consisting a signed one byte value.
 */
public class ILSignedByteArgument extends ILArgument {

    private int fValue;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // readByte yields a byte, so widening to int sign-extends: 0x80 becomes -128.
        fValue = aReader.readByte();
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        return 1;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return Integer.toString(fValue);
    }
}
