package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.annotations.ParameterAnnotations;
import jct.util.EntryIterator;

/**
 * The <code>RuntimeInvisibleParameterAnnotations</code> maintains a list of run-time
 * invisible annotations present in all parameters of a Java method.
 * <p>
 * There is one entry in this attribute for a each parameter, and a parameter
 * can have more than one annotation.
 * </p>
 * 
 */
public class RuntimeInvisibleParameterAnnotationsAttribute extends BaseAttribute
implements Iterable<ParameterAnnotations> {
    /** the annotations for all parameters of this method. */
    private ParameterAnnotations[] fParameterAnnotations;
    
    /**
     * Construct this attribute with the given field data size.
     * 
     * @param aDataLength expected data field size
     */
    public RuntimeInvisibleParameterAnnotationsAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "RuntimeInvisibleParameterAnnotations";
    }
    
    @Override
    public Iterator<ParameterAnnotations> iterator() {
        return new EntryIterator<ParameterAnnotations>(fParameterAnnotations);
    }
    
    /**
     * Retrieve the parameter annotation for the index-th parameter.
     *
     * @param aIndex the parameter index
     *
     * @return the parameter annotations
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public ParameterAnnotations at(int aIndex) {
        // Before read() the array is null, so this check throws NullPointerException instead of
        // the named exception.
        if(aIndex < 0 || aIndex >= fParameterAnnotations.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in ParameterAnnotations");
        }
        return fParameterAnnotations[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // The parameter count is a single unsigned byte, 0 to 255, unlike the u2 counts of the
        // other tables. Reading two bytes here would consume the first byte of the first entry.
        int lCount = aReader.readUnsignedByte();
        fParameterAnnotations = new ParameterAnnotations[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            fParameterAnnotations[lIndex] = new ParameterAnnotations();
            // One entry per parameter in declaration order. Each entry reads its own annotation
            // list, so the entries must be read in sequence.
            fParameterAnnotations[lIndex].read(aReader);
        }
    }
}
