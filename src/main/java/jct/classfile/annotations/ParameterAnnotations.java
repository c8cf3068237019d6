/*
 * Reads a list of annotations, a 16-bit count followed by that many Annotation records read back
 * to back, and gives indexed and iterator access to them.
 */
package jct.classfile.annotations;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * Represents an array of annotations.
 */

public class ParameterAnnotations implements Iterable<Annotation>{

	private Annotation[] fAnnotations;

	public Iterator<Annotation> iterator() {
		return new EntryIterator<Annotation>(fAnnotations);
	}

	/**
	 * Returns the requested {@link Annotation}.
	 */
	
	public Annotation at(int aIndex) {
		if (aIndex >= 0 && aIndex < fAnnotations.length) {
			return fAnnotations[aIndex];
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in ParameterAnnotations");
	}

	public void read(ByteReader aReader) {
		// The count is unsigned 16-bit, so there are at most 65535 annotations; zero gives an
		// empty array, so iteration yields nothing and every call to at throws.
		int lCount = aReader.readUnsignedShort();
		fAnnotations = new Annotation[lCount];
		
		for(int i=0; i < lCount; i++) {
			fAnnotations[i] = new Annotation();
			fAnnotations[i].read(aReader);
		}
	}	
}
