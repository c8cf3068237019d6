package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.StackMapFactory;
import jct.classfile.stackframes.frametypes.BaseStackMapFrame;
import jct.util.EntryIterator;

/**
 * An attribute with the stack map frame entries for a compiled Java method.
 * 
 */
public class StackMapTableAttribute extends BaseAttribute implements Iterable<BaseStackMapFrame> {
    /** Storage for the entries. */
    private BaseStackMapFrame[] fEntries;
    
    /**
     * Construct an attribute instance with the given data field size.
     *
     * @param aDataSize size of the stack map table
     */
    public StackMapTableAttribute(int aDataSize) {
        super(aDataSize);
    }
    
    @Override
    public String getName() {
        return "StackMapTable";
    }
    
    @Override
    public Iterator<BaseStackMapFrame> iterator() {
        return new EntryIterator<BaseStackMapFrame>(fEntries);
    }
    
    /**
     * Retrieve the frame at the index-th position in the stack map table.
     *
     * @param aIndex index in the stack map table
     *
     * @return the stack map frame for this entry
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public BaseStackMapFrame at(int aIndex) {
        if(aIndex < 0 || aIndex >= fEntries.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in Entries array.");
        }
        return fEntries[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // A u2 count of frames, 0 to 65535. Frames vary in size, so each must be fully read before
        // the next tag is taken.
        int lCount = aReader.readUnsignedShort();
        fEntries = new BaseStackMapFrame[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            // each frame starts with a type tag that selects the frame class
            int lFrameType = aReader.readUnsignedByte();
            // The factory picks the frame class from the tag already consumed, so the frame's own
            // read() starts just after the tag byte.
            fEntries[lIndex] = StackMapFactory.getFrameType(lFrameType);
            fEntries[lIndex].read(aReader);
        }
    }   
}
