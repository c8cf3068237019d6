package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an instruction argument consisting a signed 2 byte value.
 */
public class ILSignedShortArgument extends ILArgument {

    private int fValue;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The 16 bit value is sign-extended, giving -32768 to 32767.
        fValue = aReader.readShort();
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
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return Integer.toString(fValue);
    }
}
