/*
 * Holds the Exceptions attribute: a 16-bit count of constant-pool indices, each naming a class.
 * The indices are kept raw and resolved against the pool captured during read, either one at a
 * time by at or all at once by iterator.
 */
package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantClass;
import jct.util.EntryIterator;

/**
 * Represents an Exceptions attribute.
 */

public class ExceptionAttribute extends BaseAttribute implements Iterable<ConstantClass> {

	private int[] fExceptionIndexTable;
	private ConstantPool fConstantPool;
	
	public ExceptionAttribute(int aDataLength) {
		super(aDataLength);			
	}
	
	public Iterator<ConstantClass> iterator() {
		// Builds a fresh resolved array on each call, so every iterator costs one pool lookup per
		// entry; a count of 0 gives an empty iterator.
		ConstantClass[] lArray = new ConstantClass[fExceptionIndexTable.length];
		for(int i=0;i<lArray.length;i++) {
			lArray[i] = (ConstantClass) fConstantPool.at(fExceptionIndexTable[i]);
		}
		
		return new EntryIterator<ConstantClass>(lArray);
	}
	
	/**
	 * Returns the requested exception class.
	 */
	
	public ConstantClass at(int aIndex) {
		// Bounds are checked against the index table, not the pool; with two entries, at(2) throws
		// before any lookup.
		if (aIndex >= 0 && aIndex < fExceptionIndexTable.length) {
			return (ConstantClass) fConstantPool.at(fExceptionIndexTable[aIndex]);
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in Exceptions");		
	}
	
	public String getName() {
		return "Exceptions";
	}

	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		
		int lCount = aReader.readUnsignedShort();
		fExceptionIndexTable = new int[lCount];
		for(int i=0; i < lCount; i++) {
			fExceptionIndexTable[i] = aReader.readUnsignedShort();
		}
	}
}
