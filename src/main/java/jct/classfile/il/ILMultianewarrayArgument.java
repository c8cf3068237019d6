package jct.classfile.il;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;

/**
 * This class represents an <code>multianewarray</code> instruction argument.
 */
public class ILMultianewarrayArgument extends ILArgument {

    private int fIndex;
    private int fDimensions;

    /* The array type is referenced via a constant in the constant pool */
    private ConstantPool fConstantPool = JavaClassFile.fCurrentConstantPool;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The class reference index is a 2 byte unsigned value and the dimension count a 1 byte
        // unsigned value (0 to 255).
        fIndex = aReader.readUnsignedShort();
        fDimensions  = aReader.readUnsignedByte();
    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        // The size is 2 index bytes + 1 dimension byte. The pool above is captured at
        // construction, so it must be created while the current pool is set.
        return 3;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return fConstantPool.at(fIndex).toString() + ", " + Integer.toString(fDimensions);
    }
}
