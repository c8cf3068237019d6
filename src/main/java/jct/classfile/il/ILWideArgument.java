package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an argument of an instruction following a <code>wide</code> prefix:
 * a 2 byte index, plus a 2 byte constant for <code>iinc</code>.
 */
public class ILWideArgument extends ILArgument {

    private byte fILCode;
    private int fIndex;
    private int fConstant;

    /**
     * Constructor.
     *
     * @param aILCode IL code of instruction
     */
    public ILWideArgument(final byte aILCode) {

        fILCode = aILCode;
    }

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // Under the wide prefix the local index is 2 bytes, reaching 0 to 65535.
        fIndex = aReader.readUnsignedShort();
        /* iinc argument: */
        if ((fILCode&0x00FF) == 132) {

            // Only iinc (132) carries the extra signed 16 bit increment; the mask keeps the
            // comparison unsigned.
            fConstant = aReader.readShort();
        }
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        // iinc takes 2 index + 2 constant bytes, and the others just the index. This must match
        // read, since the stream advances by it.
        return ((fILCode&0x00FF) == 132) ? 4 : 2;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        String Result = Integer.toString(fIndex);

        /* iinc argument: */
        if ((fILCode&0x00FF) == 132) {

            Result += ", " + fConstant;
        }
        return Result;
    }
}
