package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * Attribute holding inner classes included in this class.
 * 
 */
public class InnerClassesAttribute extends BaseAttribute implements Iterable<InnerClassInfo> {
    /** inner classes. */
    private InnerClassInfo[] fClasses;

    /**
     * Construct an attribute of the given size.
     */
    public InnerClassesAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "InnerClasses";
    }
    
    @Override
    public Iterator<InnerClassInfo> iterator() {
        return new EntryIterator<InnerClassInfo>(fClasses);
    }
    
    /**
     * Retrieve the information about an inner class.
     *
     * @param aIndex the index in the inner class array
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public InnerClassInfo at(int aIndex) {
        // Guards both ends with a named message. Before read() the array is null, so any call here
        // throws NullPointerException instead.
        if(aIndex < 0 || aIndex >= fClasses.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in Classes");
        }
        return fClasses[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // The table is a u2 count, 0 to 65535, followed by that many entries. Each entry reads its
        // own bytes from the shared reader, so they must be read in order. A count of zero leaves
        // an empty array.
        int lCount = aReader.readUnsignedShort();
        fClasses = new InnerClassInfo[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex) {
            fClasses[lIndex] = new InnerClassInfo();
            fClasses[lIndex].read(aReader);
        }
    }
}
