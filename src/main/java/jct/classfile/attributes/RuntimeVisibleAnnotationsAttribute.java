package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;
import jct.classfile.annotations.Annotation;
import jct.util.EntryIterator;

/**
 * A Java attribute containing a list of run-time visible annotations for the associated class.
 * 
 */
public class RuntimeVisibleAnnotationsAttribute extends BaseAttribute implements Iterable<Annotation> {
    /** The annotations. */
    private Annotation[] fAnnotations;
    
    /**
     * Construct the attribute with the given field data size.
     *
     * @param aDataSize the expected field data size
     */
    public RuntimeVisibleAnnotationsAttribute(int aDataSize) {
        super(aDataSize);
    }
    
    @Override
    public String getName() {
        return "RuntimeVisibleAnnotations";
    }
    
    @Override
    public Iterator<Annotation> iterator() {
        return new EntryIterator<Annotation>(fAnnotations);
    }
  
    /**
     * Retrieve the info about the index-th annotation.
     *
     * @param aIndex the index of the annotation
     *
     * @return the annotation
     *
     * @throws ArrayIndexOutOfBoundsException
     */
    public Annotation at(int aIndex) {
        // Before read() the array is null, so this check throws NullPointerException instead of
        // the named exception.
        if(aIndex < 0 || aIndex >= fAnnotations.length) {
            throw new ArrayIndexOutOfBoundsException("illegal index in Annotations");
        }
        return fAnnotations[aIndex];
    }
    
    @Override
    public void read(ByteReader aReader) {
        // The annotation count is a u2, 0 to 65535. Annotations vary in length and each reads its
        // own bytes, so they must be read in order from the same reader.
        int lCount = aReader.readUnsignedShort();
        fAnnotations = new Annotation[lCount];
        for(int lIndex = 0; lIndex < lCount; ++lIndex){ 
            if(lIndex > 65535){
                throw new ClassFileException("Maximum allowed number of annotations exceeded!");
            }
            fAnnotations[lIndex] = new Annotation();
            fAnnotations[lIndex].read(aReader);
        }
    }
}
