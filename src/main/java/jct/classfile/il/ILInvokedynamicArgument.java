package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an <code>invokedynamic</code> instruction argument.
 */
public class ILInvokedynamicArgument extends ILShortIndexToConstantPoolArgument {

    /**
     * Reads the arguments from the byte stream; the two trailing zero bytes are skipped.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        super.read(aReader);
        // These two bytes are read only to keep the stream in step. toString prints 0 for them
        // whatever they hold, and the size is 2 + 2 = 4.
        aReader.readUnsignedShort();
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
        return super.toString() + ", 0";
    }
}
