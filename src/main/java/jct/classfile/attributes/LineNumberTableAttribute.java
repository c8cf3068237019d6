package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * An attribute containing line-number information for the source file of a Java compiled class file.
 * 
 */
public class LineNumberTableAttribute extends BaseAttribute implements Iterable<LineNumberInfo> {
    /** The lines. */
    private LineNumberInfo[] fLines;
    
    /**
     * Construct an instance of this attribute with the given data length.
     *
     * @param aDataLength the length of the lines data array
     */
    public LineNumberTableAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "LineNumberTable";
    }
    
    /**
     * Get the number of lines that are referenced by this attribute.
     *
     * @return the number of lines
     */
    public int getNumberOfLines() {
        // Valid only after read(). Before that the array is null and this throws
        // NullPointerException.
        return fLines.length;
    }

    @Override
    public Iterator<LineNumberInfo> iterator() {
        return new EntryIterator<LineNumberInfo>(fLines);
    }
    /**
     * Retrieve the index-th LineNumberInfo object.
     *
     * @param aIndex the line index
     *
     * @return the line information
     */
    public LineNumberInfo at(int aIndex) {
        // Rejects negative and past-the-end indices with the exception the array would raise, but
        // with a named message.
        if(aIndex < 0 || aIndex >= fLines.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in Lines information array");
        }
        return fLines[aIndex];
    }
    
    /**
     * Load the information from the classfile.
     *
     * @param aReader the reader
     */
    @Override
    public void read(ByteReader aReader) {
        // The u2 count allows at most 65535 entries. Each entry then takes four bytes, so the
        // entries must be read strictly in sequence. Zero leaves an empty table.
        int lCount = aReader.readUnsignedShort();
        fLines = new LineNumberInfo[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            fLines[lIndex] = new LineNumberInfo();
            fLines[lIndex].read(aReader);
        }
    }    
}
