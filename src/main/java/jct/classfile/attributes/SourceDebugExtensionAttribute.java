package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.util.Utf8Reader;

/**
 * An attribute that stores a string with an extension to the debugging information in a Java class file.
 * The string is assumed to be in UTF-8 Encoding.
 * 
 */
public class SourceDebugExtensionAttribute extends BaseAttribute {
    /** The extension string. */
    private String fValue;
    
    /**
     * Construct an instance of this type of attribute with the given data size.
     *
     * @param aDataLength the field data size
     */
    public SourceDebugExtensionAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "SourceDebugExtension";
    }
    
    @Override
    public void read(ByteReader aReader) {
        // The whole attribute body is the string, with no length prefix of its own, so the
        // attribute's data size decides how many bytes are decoded.
        fValue = Utf8Reader.read(aReader, getDataSize());
    }
    
    @Override
    public String toString() {
        // Null until read() has run.
        return fValue;
    }
}
