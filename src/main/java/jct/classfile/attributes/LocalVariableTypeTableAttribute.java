package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * An attribute with information about local variables used in a code block.
 *
 * This table contains information about the Java types of local variables.
 * 
 */
public class LocalVariableTypeTableAttribute extends BaseAttribute implements Iterable<LocalVariableTypeInfo> {
    /** The table holding local variable type information. */
    private LocalVariableTypeInfo[] fTable;
    
    /**
     * Construct an instance of this type of attribute with the given field data size.
     *
     * @param aDataSize the field data size
     */
    public LocalVariableTypeTableAttribute(int aDataSize) {
        super(aDataSize);
    }
    
    @Override
    public String getName() {
        return "LocalVariableTypeTable";
    }
    
    @Override
    public Iterator<LocalVariableTypeInfo> iterator() {
        return new EntryIterator<LocalVariableTypeInfo>(fTable);
    }
   
    /**
     * Retrieve the information about a local variable in this code block.
     *
     * @param aIndex the index in the table
     *
     * @return the type information
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public LocalVariableTypeInfo at(int aIndex) {
        // Before read() the table is null, so a call here throws NullPointerException rather than
        // this exception.
        if(aIndex < 0 || aIndex >= fTable.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in Attributes");
        }
        return fTable[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // A u2 count, then that many ten-byte entries. Each entry captures the current constant
        // pool while reading, so the pool must be in place first.
        int lCount = aReader.readUnsignedShort();
        fTable = new LocalVariableTypeInfo[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            fTable[lIndex] = new LocalVariableTypeInfo();
            fTable[lIndex].read(aReader);
        }
    }   
}
