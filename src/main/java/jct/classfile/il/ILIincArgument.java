package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an <code>iinc</code> instruction argument.
 */
public class ILIincArgument extends ILArgument {

    private int fIndex;
    private int fConstant;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The local index is unsigned (0 to 255), while the increment is a signed byte (-128 to
        // 127), so 0xFF yields -1.
        fIndex = aReader.readUnsignedByte();
        fConstant = aReader.readByte();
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
        return Integer.toString(fIndex) + ", " + Integer.toString(fConstant);
    }
}
