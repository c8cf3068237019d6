package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.util.StringFormatting;

/**
 * LineNumber information storage.
 * 
 */
public class LineNumberInfo {
    /** Start pc. */
    private int fStartPc;
    
    /** The line number. */
    private int fLineNumber;
    
    /**
     * Get the start pc for which this line is active.
     *
     * @return the start pc for which this line is active
     */
    public int getStartPc() {
        return fStartPc;
    }
    
    /**
     * Get the line number.
     *
     * @return the line number
     */
    public int getLineNumber() {
        return fLineNumber;
    }
    
    /**
     * Read the line number information from the classfile.
     *
     * @param aReader the reader
     */
    public void read(ByteReader aReader) {
        // Follows the class file entry layout: two u2 values, start pc first and then the line
        // number, four bytes in all.
        fStartPc = aReader.readUnsignedShort();
        fLineNumber = aReader.readUnsignedShort();
    }

    /**
     * Get a String representation of this line info.
     */
    @Override
    public String toString() {
        // Prints the pc label, a colon, then the line. For line 12 the text ends in ":12".
        return StringFormatting.getProgramCounterLabel(fStartPc) + ":" +  Integer.toString(fLineNumber);
    }

}
