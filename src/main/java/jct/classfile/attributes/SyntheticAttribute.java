package jct.classfile.attributes;

import jct.classfile.ByteReader;

/**
 * A compiler-inserted attribute that functions as a flag.
 * If set, this attribute indicates that the class or field does not
 * have a source file representation.
 * 
 */
public class SyntheticAttribute extends BaseAttribute {
    /**
     * Construct an instance of this type with the given data field size.
     *
     * @param aDataLength size of the data field of the attribute
     */
    public SyntheticAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "Synthetic";
    }
    
    /**
     * The attribute carries no body, so read() consumes nothing from the reader.
     */
    @Override
    public void read(ByteReader aReader) { }
}
