package jct.classfile.il;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;

/**
 * This class represents a list of instructions from a method
 * code block.
 * The byte code is saved in its raw form and only interpreted
 * on demand, unless the list view is locked in.
 */
public class ILStream implements Iterable<ILInstruction> {

    /* List view (optional) */
    private ArrayList<ILInstruction> fList = null;

    /* Byte Stream View: */
    private byte[] fByteCode;
    /**
     * This is the pool that was current during read, kept because instructions are only decoded
     * later.
     */
    private ConstantPool fConstantPool;

    /**
     * Constructor.
     *
     * @param aByteCodeLength length of byte code
     */
    public ILStream(final int aByteCodeLength) {

        // The length is fixed here; read fills exactly this many bytes.
        fByteCode = new byte[aByteCodeLength];
    }

    /**
     * Gets an iterator over all instructions in this stream.
     *
     * @return iterator over all instruction in the stream
     */
    public Iterator<ILInstruction> iterator() {
        if (fList != null) {
            return fList.iterator();
        }
        else {
            // With no locked list, every call decodes afresh and returns new instruction objects.
            return interpreteByteCode().iterator();
        }
    }

    /**
     * Gets the instruction at the specified list index.
     *
     * @param aIndex index of instruction to be retrieved
     * @return an IL instruction from a code block iteration
     */
    public ILInstruction at(final int aIndex) {

        ArrayList<ILInstruction> lList;

        if (fList != null) {
            lList = fList;
        }
        else {
            lList = interpreteByteCode();
        }
        if ((aIndex >= 0) && (aIndex < lList.size())) {
            return lList.get(aIndex);
        } else {
            throw new ArrayIndexOutOfBoundsException("illegal index in ILStream");
        }
    }

    /**
     * Gets the number of IL instructions in this instruction list.
     *
     * @return number of IL instructions in this instruction list
     */
    public int size() {
        if (fList != null) {
            return fList.size();
        }
        else {
            return interpreteByteCode().size();
        }
    }

    /**
     * Gets the length of the raw byte code.
     *
     * @return byte length of the raw byte code
     */
    public int getByteCodeLength() {
        return fByteCode.length;
    }

    /**
     * Interpretes the byte code and returns the list of instructions
     * read in from it.
     * After calling this method the list will not be stored in the stream.
     *
     * @return instruction list
     */
    private ArrayList<ILInstruction> interpreteByteCode() {
        ArrayList<ILInstruction> Result = new ArrayList<ILInstruction>();

        /* Init: */
        ByteReader lReader = new ByteReader();
        // Decoding starts at offset 0 of the code array, which switch padding relies on to compute
        // alignment.
        lReader.open(new BufferedInputStream(new ByteArrayInputStream(fByteCode)));
        ConstantPool lCurrent = JavaClassFile.fCurrentConstantPool;
        // Argument objects capture the static pool when constructed, so this swap must precede
        // creating them; the previous pool is restored afterwards.
        JavaClassFile.fCurrentConstantPool = fConstantPool;

        /* Read in instructions: */
        ILInstruction lInstruction;
        int lILCode;

        // The program counter advances by each decoded size, which for switches depends on the
        // program counter itself.
        for(int lProgramCounter=0; lProgramCounter < fByteCode.length; lProgramCounter += lInstruction.getSize()) {
            lILCode = lReader.readUnsignedByte();
            // Opcode 196 is the wide prefix.
            if (lILCode != 196) {
                /* Regular instruction */
                lInstruction = new ILInstruction(lProgramCounter, (byte)(lILCode&0x00FF));
            }
            else {
                /* wide prefix: the actual IL code follows */
                lILCode = lReader.readUnsignedByte();
                // The instruction keeps the prefix's program counter, and its size counts the
                // prefix byte.
                lInstruction = new ILWideInstruction(lProgramCounter, (byte)(lILCode&0x00FF));
            }
            // read must run before getSize in the loop header, since the argument is only created
            // in read.
            lInstruction.read(lReader);

            Result.add(lInstruction);
        }

        /* Finish: */
        JavaClassFile.fCurrentConstantPool = lCurrent;
        return Result;
    }

    /**
     * Reads the instruction list from the byte stream.
     *
     * @param aReader reader for the byte stream
     */
    public void read(final ByteReader aReader) {

        /* Save constant pool as byte code is saved only: */
        fConstantPool = JavaClassFile.fCurrentConstantPool;

        for (int i=0; i<fByteCode.length; i++) {

            fByteCode[i] = aReader.readByte();
        }
    }

    /**
     * Stores the interpreted IL instructions read from byte code in a list.
     * Operations are now run on the list view of the code block.
     */
    public void lock() {
        if (fList == null) {

            // The list is decoded once and reused until unlock.
            fList = interpreteByteCode();
        }
    }

    /**
     * Discards the list view of the code block.
     * Operations are now run on the byte code stream view.
     */
    public void unlock() {
        if (fList != null) {

            // Later calls decode the raw bytes again, so instruction objects obtained before
            // unlock are not the ones returned afterwards.
            fList = null;
        }
    }

    /**
     * Gets the string representation of the instruction list.
     *
     * @return string representation of the instruction list
     */
    public String toString() {
        if (fList != null) {
            return fList.toString();
        }
        else {
            return interpreteByteCode().toString();
        }
    }
}
