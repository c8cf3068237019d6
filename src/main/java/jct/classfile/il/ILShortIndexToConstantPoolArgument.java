package jct.classfile.il;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantFieldMethodInterfaceMethodRef;
import jct.classfile.constants.ConstantFieldRef;
import jct.classfile.constants.ConstantInterfaceMethodRef;
import jct.classfile.constants.ConstantMethodRef;

/**
 * This class represents an instruction argument consisting a 2 byte index into the
 * constant pool of a class file.
 */
public class ILShortIndexToConstantPoolArgument extends ILArgument {

    /**
     * The pool field below is taken from the static current pool at construction time; ILStream
     * sets that pool before it builds instructions.
     */
    private int fIndex;
    /* Constant pool the index refers to */
    private ConstantPool fConstantPool = JavaClassFile.fCurrentConstantPool;

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // The index is unsigned, covering 0 to 65535.
        fIndex = aReader.readUnsignedShort();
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
     * Gets a read-in a field reference.
     *
     * @return field reference
     */
    public ConstantFieldRef getAsFieldRef() {

        // The entry is cast without a check, so a ClassCastException results when the opcode's
        // pool entry is of another kind. Callers must pick the getter matching the opcode.
        return (ConstantFieldRef)fConstantPool.at(fIndex);
    }

    /**
     * Gets a read-in a regular method reference.
     *
     * @return method reference
     */
    public ConstantMethodRef getAsMethodRef() {

        return (ConstantMethodRef)fConstantPool.at(fIndex);
    }

    /**
     * Gets a read-in a interface method reference.
     *
     * @return interface method reference
     */
    public ConstantInterfaceMethodRef getAsInterfaceMethodRef() {

        return (ConstantInterfaceMethodRef)fConstantPool.at(fIndex);
    }

    /**
     * Gets a read-in a reference to a constant pool constant.
     *
     * @return field, method or interface method reference
     */
    public ConstantFieldMethodInterfaceMethodRef getAsRef() {

        return (ConstantFieldMethodInterfaceMethodRef)fConstantPool.at(fIndex);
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
