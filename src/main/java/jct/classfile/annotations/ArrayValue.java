/*
 * Reads an array element value: a 16-bit count, then that many tagged element values. Each of
 * those may itself be an array, an annotation or a constant, so parsing recurses through
 * ElementValue.getElementValue.
 */
package jct.classfile.annotations;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;

/**
 * Represents an array element value.
 */

public class ArrayValue extends ElementValue implements Iterable<ElementValue> {

	private ElementValue[] fValues;
	
	/**
	 * Returns always {@link ElementValue#AV_ARRAY}.
	 */
	
	public int getTag() {
		return AV_ARRAY;
	}

	public Iterator<ElementValue> iterator() {
		return new EntryIterator<ElementValue>(fValues);
	}
	
	/**
	 * Returns the requested {@link ElementValue}.
	 */
	
	public ElementValue at(int aIndex) {
		if (aIndex >= 0 && aIndex < fValues.length) {
			return fValues[aIndex];
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in ElementValues");
	}

	public void read(ByteReader aReader) {
		int lCount = aReader.readUnsignedShort();
		fValues = new ElementValue[lCount];
		
		for(int i=0; i < lCount; i++) {
			// The one-byte tag picks the subclass; an unknown tag makes getElementValue throw
			// ClassFileException, which ends the read with the array only partly filled.
			int lTag = aReader.readUnsignedByte();
			fValues[i] = getElementValue(lTag);
			fValues[i].read(aReader);
		}		
	}
}
