package jct.classfile.attributes;

import jct.classfile.ByteReader;

/**
 * An attribute that is not understood by this implementation.
 * Its data is skipped by the reader so that data intended for the
 * attribute is not interpreted by the library.
 * 
 */
public class UnRecognizedAttribute extends BaseAttribute {
    /**
     * Construct an instance of this attribute with the given data size.
     *
     * @param aDataLength field data length
     */
    public UnRecognizedAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "UnRecognized";
    }
    
    @Override
    public int getDataSize() {
        // Reports zero because the bytes are discarded rather than kept.
        return 0;
    }
    
    @Override
    public void read(ByteReader aReader) {
        // Uses the superclass size, the real attribute length, because this class's getDataSize()
        // returns zero. Each byte is read and dropped so the reader stays aligned.
        for(int i = 0; i < super.getDataSize(); ++i ){
            aReader.readByte();
        }
    }
}
