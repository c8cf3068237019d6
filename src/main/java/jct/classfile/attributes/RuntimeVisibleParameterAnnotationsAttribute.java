package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.annotations.ParameterAnnotations;
import jct.util.EntryIterator;

/**
 * The <code>RuntimeVisibleParameterAnnotations</code> stores the run-time visible
 * annotations that are associated with parameters of the Java method.
 * There is one entry for each parameter.
 * 
 */
public class RuntimeVisibleParameterAnnotationsAttribute extends BaseAttribute
implements Iterable<ParameterAnnotations> {
    /** The annotations for this method's parameters. */
    private ParameterAnnotations[] fParameterAnnotations;
    
    /**
     * Construct this attribute instance with the given field data size.
     *
     * @param aDataLength the field data size
     */
    public RuntimeVisibleParameterAnnotationsAttribute(int aDataLength) {
        super(aDataLength);
    }
    
    @Override
    public String getName() {
        return "RuntimeVisibleParameterAnnotations";
    }
    
    @Override
    public Iterator<ParameterAnnotations> iterator() {
        return new EntryIterator<ParameterAnnotations>(fParameterAnnotations);
    }
    
    /**
     * Retrieve the index-th parameter's annotations.
     *
     * @param aIndex the parameter's index
     *
     * @return the parameter's annotations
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
        // The parameter count is one unsigned byte, 0 to 255, not a u2. Reading two bytes would
        // take the first byte of the first entry.
        int lCount = aReader.readUnsignedByte();
        fParameterAnnotations = new ParameterAnnotations[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){
            fParameterAnnotations[lIndex] = new ParameterAnnotations();
            // One entry per parameter in declaration order. Each reads its own annotation list, so
            // the entries must be read in sequence.
            fParameterAnnotations[lIndex].read(aReader);
        }
    } 
}
