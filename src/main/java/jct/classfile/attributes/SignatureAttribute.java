package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.util.TypeinfoParser;

/**
 * The Signature Attribute is a fixed-length attribute in the attributes table of the ClassFile,
 * field_info, and method_info structures.
 *
 * A Signature attribute records a signature for a class, interface, constructor, method,
 * or field whose declaration in the Java programming language uses type variables or
 * parameterized types, otherwise known as generics.
 * 
 */
public class SignatureAttribute extends BaseAttribute {
    /** The signature index. */
    private int fSignatureIndex;
    
    /** The constant pool holding the signature constant. */
    private ConstantPool fConstantPool;
    
    /**
     * Construct the signature attribute for the given data size.
     *
     * @param aDataLength the data size of the field
     */
    public SignatureAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    /**
     * Retrieve the index into the constant pool.
     *
     * @return the constant pool entry index
     */
    public int getIndex() {
        return fSignatureIndex;
    }
    
    @Override
    public String getName() {
        return "Signature";
    }
    
    @Override
    public void read(ByteReader aReader) {
        // Keeps the pool current during reading, so toString() resolves the index against this
        // class file's pool later. The pool must be set before read().
        fConstantPool = JavaClassFile.fCurrentConstantPool;
        fSignatureIndex = aReader.readUnsignedShort();
    }
    
    @Override
    public String toString() {
        // Needs read() first. The entry's text is returned unchanged when no parser accepts it.
        String Result = fConstantPool.at(fSignatureIndex).toString();
        // Tried in this order, stopping at the first parser that accepts the text, so
        // getConversion() holds that parser's result.
        if(TypeinfoParser.parseClassSignature(Result) || TypeinfoParser.parseFieldTypeSignature(Result) ||
                TypeinfoParser.parseMethodTypeSignature(Result)) {
            Result = TypeinfoParser.getConversion();
        }
        return Result;
    }
}
