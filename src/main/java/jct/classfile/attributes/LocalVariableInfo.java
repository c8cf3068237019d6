package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;
import jct.util.FormatProvider;
import jct.util.StringFormatting;
import jct.util.TypeinfoParser;

/**
 * Local variable information storage.
 * 
 */
public class LocalVariableInfo {
    /** The program counter starting location. */
    private int fStartPc;
    
    /** The number of bytecodes that this variable spans, starting at fStartPc. */
    private int fLength;
    
    /** The name. */
    private int fNameIndex;
    
    /** The descriptor. */
    private int fDescriptorIndex;
    
    /** The variable index. */
    private int fIndex;
    
    /** The ConstantPool with the name and descriptor constants. */
    private ConstantPool fConstantPool;
    
    /**
     * Read the local variable information from the classfile.
     *
     * @param aReader the reader
     */
    public void read(ByteReader aReader) {
        // Keeps the pool that is current while this class file is read, so later name and
        // descriptor lookups still use it if the static changes. That pool must be set before
        // read() is called.
        fConstantPool = JavaClassFile.fCurrentConstantPool;
        // Five u2 fields in class-file order, ten bytes per entry.
        fStartPc = aReader.readUnsignedShort();
        fLength = aReader.readUnsignedShort();
        fNameIndex = aReader.readUnsignedShort();
        fDescriptorIndex = aReader.readUnsignedShort();
        fIndex = aReader.readUnsignedShort();
    }
    
    /**
     * Retrieve the name of this information block.
     *
     * @return the name
     */
    public ConstantUtf8 getName() {
        // Casts the pool entry. An index naming a constant that is not UTF-8 throws
        // ClassCastException.
        return (ConstantUtf8) fConstantPool.at(fNameIndex);
    }
    
    /**
     * Retrieve the descriptor.
     *
     * @return the descriptor
     */
    public ConstantUtf8 getDescriptor() {
        return (ConstantUtf8) fConstantPool.at(fDescriptorIndex);
    }
    
    /**
     * Retrieve the index into the local variable array of the current frame.
     *
     * @return the local variable array index
     */
    public int getIndex() {
        return fIndex;
    }
    
    /**
     * Get the program counter start location.
     *
     * @return the starting program counter
     */
    public int getStartPc() {
        return fStartPc;
    }
    
    /**
     * Get the variable range.
     *
     * @return the range this variable spans
     */
    public int getLength() {
        return fLength;
    }
    
    /**
     * To string.
     *
     * @return the string
     */
    @Override
    public String toString() {
        // The end is exclusive. Start 4 with length 10 covers pcs 4 to 13 and prints as the labels
        // for 4 and 14.
        int lIntervalEnd = fStartPc + fLength;
        String lDesc = getDescriptor().toString();
        // Uses the readable type name only when the descriptor parses. Otherwise the raw
        // descriptor text is printed.
        if(TypeinfoParser.parseFieldDescriptor(lDesc)) {
            lDesc = FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());
        }
        return getName().toString() + " : " +  lDesc +
        "; @" + Integer.toString(fIndex) +
        "[" + StringFormatting.getProgramCounterLabel(fStartPc) + "," +
        StringFormatting.getProgramCounterLabel(lIntervalEnd) + ")";
    }
}
