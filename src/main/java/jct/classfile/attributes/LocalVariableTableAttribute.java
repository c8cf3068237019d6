package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * An Attribute containing information about the Local Variables of a compiled Java method.
 * 
 */
public class LocalVariableTableAttribute extends BaseAttribute implements Iterable<LocalVariableInfo> {
    /** The table with local variable entries. */
    private LocalVariableInfo[] fTable;
    
    /**
     * Construct an instance with the given field data size.
     *
     * @param aDataLength the field data size
     */
    public LocalVariableTableAttribute(int aDataLength) {
        super(aDataLength);
    }

    @Override
    public String getName() {
        return "LocalVariableTable";
    }
    
    @Override
    public Iterator<LocalVariableInfo> iterator() {
        return new EntryIterator<LocalVariableInfo>(fTable);
    }
    
    /**
     * Retrieve an indexed local variable information block.
     *
     * @param aIndex the index
     *
     * @return the local variable information
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public LocalVariableInfo at(int aIndex) {
        // Before read() the table is null, so a call here throws NullPointerException rather than
        // this exception.
        if(aIndex < 0 || aIndex >= fTable.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in LocalVariableInformation array");
        }
        return fTable[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // A u2 count, then that many ten-byte entries. Each entry captures the current constant
        // pool as it is read, so the pool must be set up before this runs.
        int lCount = aReader.readUnsignedShort();
        fTable = new LocalVariableInfo[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            fTable[lIndex] = new LocalVariableInfo();
            fTable[lIndex].read(aReader);
        }
    }  
}
