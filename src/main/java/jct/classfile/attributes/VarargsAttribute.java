package jct.classfile.attributes;

import jct.classfile.ByteReader;

/**
 * The presence of this attribute indicates that a Java method has a variable number of arguments.
 * 
 */
public class VarargsAttribute extends BaseAttribute {
    /**
     * Construct an instance of this attribute with the given data size.
     *
     * @param aDataLength the field data size
     */
    public VarargsAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "Varargs";
    }
    
    /**
     * The attribute carries no body, so read() consumes nothing from the reader.
     */
    @Override
    public void read(ByteReader aReader){ }
}
