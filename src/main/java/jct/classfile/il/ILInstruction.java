package jct.classfile.il;

import jct.classfile.ByteReader;

/**
 * This class represents an intermediate language (IL) instruction
 * in a code block of a method.
 */
public class ILInstruction {

    private int fProgramCounter;
    /**
     * Stored as a signed byte; getILCode masks it back to 0..255 before any comparison.
     */
    private byte fILCode;
    private ILArgument fArgument;

    /**
     * Constructor.
     *
     * @param aProgramCounter program counter value of instruction
     * @param aILCode IL code of instruction
     */
    public ILInstruction(final int aProgramCounter, final byte aILCode) {

        fProgramCounter = aProgramCounter;
        fILCode = aILCode;
    }

    /**
     * Reads the instruction from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        // isWide is overridden by ILWideInstruction, so the same read path yields a wide argument
        // for instructions that follow a wide prefix.
        fArgument = getArgument(fProgramCounter, getILCode(), isWide());
        fArgument.read(aReader);
    }

    /**
     * Gets the number of bytes this instruction occupies in the byte code.
     *
     * @return length of instruction
     */
    public int getSize() {
        // The extra byte is the opcode itself. fArgument is only assigned in read, so read must
        // run before this.
        return fArgument.getSize() + 1;
    }

    /**
     * Gets the instruction argument according to the instruction
     * that was read in.
     *
     * @param aProgramCounter the program counter value for the instruction to be read
     * @param aILCode the IL code of the instruction which will be checked and gives the mapping
     * @param aWideFlag flag signalling whether or not an extended instruction argument is to be read
     * @return intruction argument specialized according to IL code
     */
    private static ILArgument getArgument(final int aProgramCounter, final int aILCode, final boolean aWideFlag) {

        if (aWideFlag) {
            // Every opcode after a wide prefix gets the same argument type; ILWideArgument itself
            // tells iinc apart from the rest.
            return new ILWideArgument((byte)aILCode);
        }
        // Cases are unsigned opcode values, which is why the caller passes getILCode() rather than
        // the raw byte.
        switch (aILCode) {
            case 16: { // bipush
                return new ILSignedByteArgument();
            }
            case 17: { // sipush
                return new ILSignedShortArgument();
            }

            case 18: { // ldc
                return new ILByteIndexToConstantPoolArgument();
            }

            case 21: // iload
            case 22: // lload
            case 23: // fload
            case 24: // dload
            case 25: // aload
            case 54: // istore
            case 55: // lstore
            case 56: // fstore
            case 57: // dstore
            case 58: // astore
            case 169: { // ret
                return new ILByteIndexToLocalVariableArgument();
            }

            case 19: // ldc_w
            case 20: // ldc2_w
            case 178: // getstatic
            case 179: // putstatic
            case 180: // getfield
            case 181: // putfield
            case 182: // invokevirtual
            case 183: // invokespecial
            case 184: // invokestatic
            case 187: // new
            case 189: // anewarray
            case 192: // checkcast
            case 193: { // instanceof
                return new ILShortIndexToConstantPoolArgument();
            }

            case 185: { // invokeinterface
                return new ILInvokeinterfaceArgument();
            }

            case 186: { // invokedynamic
                return new ILInvokedynamicArgument();
            }

            case 132: { // iinc
                return new ILIincArgument();
            }

            case 170: { // tableswitch
                // Switch arguments need the instruction's own program counter to compute their
                // alignment padding and their jump targets.
                return new ILTableswitchArgument(aProgramCounter);
            }

            case 171: { // lookupswitch
                return new ILLookupswitchArgument(aProgramCounter);
            }

            case 188: { // newarray
                return new ILNewarrayArgument();
            }

            case 197: { // multianewarray
                return new ILMultianewarrayArgument();
            }

            case 153: // ifeq
            case 154: // ifne
            case 155: // iflt
            case 156: // ifge
            case 157: // ifgt
            case 158: // ifle
            case 159: // if_icmpeq
            case 160: // if_icmpne
            case 161: // if_icmplt
            case 162: // if_icmpge
            case 163: // if_icmpgt
            case 164: // if_icmple
            case 165: // if_acmpeq
            case 166: // if_acmpne
            case 167: // goto
            case 168: // jsr
            case 198: // ifnull
            case 199: { // ifnonnull
                // Branch offsets are relative to this instruction's program counter, so it is
                // handed to the argument.
                return new ILShortJumpArgument(aProgramCounter);
            }

            case 200: // goto_w
            case 201: { // jsr_w
                return new ILWideJumpArgument(aProgramCounter);
            }

            // Every opcode not listed is treated as having no operand bytes.
            default: {
                return new ILArgument();
            }
        }
    }

    /**
     * Checks whether or not this instruction uses some sort of
     * external operand instruction preceding this one.
     *
     * @return <code>true</code> if external wide operand is used
     */
    public boolean isWide() {
        return false;
    }

    /**
     * Gets the program counter value the instruction has.
     *
     * @return program counter value
     */
    public int getProgramCounter() {
        return fProgramCounter;
    }

    /**
     * Gets the IL code of this instruction (according to the JVM specification).
     *
     * @return IL code
     */
    public int getILCode() {
        // Masking undoes sign extension: the stored byte -86 becomes 170 (tableswitch).
        return fILCode & 0x00FF;
    }

    /**
     * Gets the argument of this instruction.
     *
     * @return instruction argument
     */
    public ILArgument getArgument() {
        return fArgument;
    }

    /**
     * Gets the string representation of the instruction.
     *
     * @return string representation of the instruction
     */
    public String toString() {
        return ILByteCode.getMnemonic(getILCode()) + " " + fArgument.toString();
    }
}
