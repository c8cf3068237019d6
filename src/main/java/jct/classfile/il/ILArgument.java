package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an immediate constant argument that belongs to an IL instruction.
 * The operations on this very basic class represent those of the type <tt>no argument</tt>.
 */
public class ILArgument {


    /**
     * Constructor.
     */
    public ILArgument() {
        super();
    }

    /**
     * Reads the arguments from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

    }

    /**
     * Gets the number of bytes this argument occupies in the byte code.
     *
     * @return length of argument
     */
    public int getSize() {
        // Opcodes mapped to this base class have no operand bytes, so read consumes nothing. Every
        // subclass must return exactly the bytes its read consumes, because ILStream advances the
        // program counter by this size.
        return 0;
    }

    /**
     * Gets the string representation of the argument.
     *
     * @return string representation of the instruction argument
     */
    public String toString() {
        return "";
    }
}
