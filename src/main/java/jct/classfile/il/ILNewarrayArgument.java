package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents a <code>newarray</code> instruction argument: the one byte type code
 * of the primitive array elements.
 */
public class ILNewarrayArgument extends ILArgument {

    /* Element types of the type codes 4 to 11 (JVM specification) */
    private static final String[] ELEMENT_TYPES = {
        "boolean", "char", "float", "double", "byte", "short", "int", "long"
    };

    private int fType;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        fType = aReader.readUnsignedByte();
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
        // A type code outside 4 to 11 is shown as its number.
        if ((fType >= 4) && (fType < 4 + ELEMENT_TYPES.length)) {
            return ELEMENT_TYPES[fType - 4];
        }
        return Integer.toString(fType);
    }
}
