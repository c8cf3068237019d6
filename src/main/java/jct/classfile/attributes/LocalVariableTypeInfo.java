package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;
import jct.util.FormatProvider;
import jct.util.StringFormatting;
import jct.util.TypeinfoParser;

/**
 * Local variable type information storage.
 * 
 */
public class LocalVariableTypeInfo {
    /** The program counter starting location. */
    private int fStartPc;
    
    /** The number of bytecodes that this variable spans, starting at fStartPc. */
    private int fLength;
    
    /** The name. */
    private int fNameIndex;
    
    /** The signature index. */
    private int fSignatureIndex;
    
    /** The index into a local variable array for the current stack frame. */
    private int fIndex;
    
    /** The ConstantPool holding the name and signature constants. */
    private ConstantPool fConstantPool;
    
    /**
     * Read the local variable information block from the classfile.
     *
     * @param aReader the reader
     */
    public void read(ByteReader aReader) {
        // Keeps the pool current while this class file is read, so later name and signature
        // lookups resolve against it even if the static changes. It must be set before read().
        fConstantPool = JavaClassFile.fCurrentConstantPool;
        // Five u2 fields in class-file order, ten bytes per entry. The signature index sits where
        // the plain table holds its descriptor.
        fStartPc = aReader.readUnsignedShort();
        fLength = aReader.readUnsignedShort();
        fNameIndex = aReader.readUnsignedShort();
        fSignatureIndex = aReader.readUnsignedShort();
        fIndex = aReader.readUnsignedShort();
    }
    
    /**
     * Retrieve the name of this block.
     *
     * @return the name
     */
    public ConstantUtf8 getName() {
        return (ConstantUtf8) fConstantPool.at(fNameIndex);
    }
    
    /**
     * Retrieve the signature of this block.
     *
     * @return the signature
     */
    public ConstantUtf8 getSignature() {
        // Casts the pool entry. An index naming a constant that is not UTF-8 throws
        // ClassCastException.
        return (ConstantUtf8) fConstantPool.at(fSignatureIndex);
    }
    
    /**
     * Get this variable's index in the local variable array in the stack frame.
     *
     * @return the index
     */
    public int getIndex() {
        return fIndex;
    }
    
    /**
     * Get the start Code attribute index for which this information is valid.
     *
     * @return the start program counter value
     */
    public int getStartPc() {
        return fStartPc;
    }
    
    /**
     * Get the number of bytecodes this information spans.
     *
     * @return the range this information is applied to
     */
    public int getLength() {
        return fLength;
    }
    
    /**
     * Get a String representation of this information block.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The end is exclusive. Start 4 with length 10 covers pcs 4 to 13 and prints with the
        // labels for 4 and 14.
        int lIntervalEnd = fStartPc + fLength;
        String lDesc = getSignature().toString();
        // Falls back to the raw signature text when it does not parse as a class signature.
        if(TypeinfoParser.parseClassSignature(lDesc)) {
            lDesc = FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());
        }
        return getName().toString() + " : " +  lDesc +
        "; @" + Integer.toString(fIndex) +
        "[" + StringFormatting.getProgramCounterLabel(fStartPc) + "," +
        StringFormatting.getProgramCounterLabel(lIntervalEnd) + ")";
    }
}
