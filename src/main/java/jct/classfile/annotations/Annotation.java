/*
 * Parses one annotation from a class file: a type index, a pair count, then that many
 * element-value pairs. Each pair is read by ElementValuePair, which dispatches on a tag byte to an
 * ElementValue subclass. The constant pool current at read time is captured so getType can resolve
 * the stored index later. read must run before any other method, since the pairs array only exists
 * afterwards.
 */
package jct.classfile.annotations;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;
import jct.util.EntryIterator;

/**
 * Represents an annotation.
 */

public class Annotation implements Iterable<ElementValuePair> {

	private int fTypeIndex;	
	private ElementValuePair[] fElementValuePairs;
	private ConstantPool fConstantPool;
	
	public boolean isEmpty() {
		if (fElementValuePairs.length == 0) return true;
		return false;
	}
	
	public Iterator<ElementValuePair> iterator() {
		return new EntryIterator<ElementValuePair>(fElementValuePairs);
	}
	
	/**
	 * Returns the requested {@link ElementValuePair}.
	 */
	
	public ElementValuePair at(int aIndex) {
		if (aIndex >= 0 && aIndex < fElementValuePairs.length) {
			return fElementValuePairs[aIndex];
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in ElementValuePairs.");
	}
	
	public void read(ByteReader aReader) {
		// Captured at read time so getType resolves against the pool of the class being read, not
		// whatever the shared static field holds later.
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		
		fTypeIndex = aReader.readUnsignedShort();
		
		// The count is unsigned 16-bit, so it ranges from 0 to 65535; 0 leaves an empty array, for
		// which isEmpty returns true.
		int lCount = aReader.readUnsignedShort();
		fElementValuePairs = new ElementValuePair[lCount];
		
		for(int i=0; i < lCount; i++) {
			if (i > 65535)
				throw new ClassFileException("Maximum allowed number of element-value pairs exceeded!");
			
			fElementValuePairs[i] = new ElementValuePair();
			fElementValuePairs[i].read(aReader);
		}		
	}	
	
	/**
	 * Returns the type descriptor of this annotation.
	 */
	
	public ConstantUtf8 getType() {
		return (ConstantUtf8) fConstantPool.at(fTypeIndex);
	}		
}
