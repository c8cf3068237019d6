package jct.classfile.il;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;

/**
 * This class represents an instruction argument consisting a one byte index into the
 * constant pool of a class file.
 */
public class ILByteIndexToConstantPoolArgument extends ILArgument {

    private int fIndex;
    /**
     * The pool is taken from the static field when the object is constructed, not when read.
     * ILStream sets its own pool before creating instructions so that this picks up the right one.
     */
    private ConstantPool fConstantPool = JavaClassFile.fCurrentConstantPool;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The index is unsigned, so pool entries 0 to 255 are reachable with the single byte.
        fIndex = aReader.readUnsignedByte();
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
        return fConstantPool.at(fIndex).toString();
    }
}
