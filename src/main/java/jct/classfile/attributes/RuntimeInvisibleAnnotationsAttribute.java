package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;
import jct.classfile.annotations.Annotation;
import jct.util.EntryIterator;

/**
 * A Java Attribute containing a list of run-time invisible annotations for the class.
 *
 */
public class RuntimeInvisibleAnnotationsAttribute extends BaseAttribute implements Iterable<Annotation> {
    /** The annotations. */
    private Annotation[] fAnnotations;

    /**
     * construct an attribute instance with the given field data size.
     *
     * @param aDataSize the expected size of the field data
     */
    public RuntimeInvisibleAnnotationsAttribute(int aDataSize) {
        super(aDataSize);
    }
    
    @Override
    public String getName() {
        return "RuntimeInvisibleAnnotations";
    }
    
    @Override
    public Iterator<Annotation> iterator() {
        return new EntryIterator<Annotation>(fAnnotations);
    }
    
    /**
     * Retrieve the index-th annotation in the class's annotation list.
     *
     * @param aIndex the index of the annotation
     *
     * @return the index-th annotation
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
        // own bytes, so they must be read one after another from the same reader.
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
