package jct.classfile.il;

/**
 * This class represents an intermediate language (IL) <code>wide</code> instruction
 * in a code block of a method.
 * The <code>wide</code> instruction can be used to access one additional wide operand
 * to the accessed instruction. The operations implement the extended behaviour.
 */
public class ILWideInstruction extends ILInstruction {

    public ILWideInstruction(final int aProgramCounter, final byte aILCode) {
        super(aProgramCounter, aILCode);
    }

    /**
     * Gets the number of bytes this instruction occupies in the byte code.
     *
     * @return length of instruction
     */
    public int getSize() {
        // The extra byte is the wide prefix. For example, wide iinc is 1 + 1 + 4 = 6 bytes and
        // wide iload is 1 + 1 + 2 = 4.
        return super.getSize() + 1;
    }

    /**
     * Checks whether or not this instruction uses some sort of
     * external operand instruction preceding this one.
     *
     * @return <code>true</code> if external wide operand is used
     */
    public boolean isWide() {
        // ILInstruction.read checks this to pick ILWideArgument for the opcode that follows the
        // prefix.
        return true;
    }

    /**
     * Gets the string representation of the instruction.
     *
     * @return string representation of the instruction
     */
    public String toString() {

        return "wide " + super.toString();
    }

}
