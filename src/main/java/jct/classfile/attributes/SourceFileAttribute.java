package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;

/**
 * A Java attribute with the name of the source file for the classfile. 
 * 
 */
public class SourceFileAttribute extends BaseAttribute {
    /** The source file index. */
    private int fSourceFileIndex;

    /** The JavaClassFile's ConstantPool. */
    private ConstantPool fConstantPool;
    
    /**
     * Construct an instance of this attribute with the given field data size.
     *
     * @param aDataLength the field data size
     */
    public SourceFileAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "SourceFile";
    }
    
    @Override
    public void read(ByteReader aReader) {
        // Keeps the pool current during reading, so toString() looks the name up in this class
        // file's pool. The pool must be set before read().
        fConstantPool = JavaClassFile.fCurrentConstantPool;
        fSourceFileIndex = aReader.readUnsignedShort();
    }
    
    @Override
    public String toString() {
        // Prints the constant at the stored index, so toString() needs read() to have run first.
        return fConstantPool.at(fSourceFileIndex).toString();
    }
}
