/*
 * Holds the AnnotationDefault attribute, whose body is a single tagged element value read through
 * ElementValue.getElementValue; the tag byte is consumed before the value's own read.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.annotations.ElementValue;

public class AnnotationDefaultAttribute extends BaseAttribute {

	private ElementValue fDefaultValue;

	public AnnotationDefaultAttribute(int aDataLength) {
		super(aDataLength);		
	}

	public String getName() {
		return "AnnotationDefault";
	}
	
	public void read(ByteReader aReader) {
		int lTag = aReader.readUnsignedByte();
		fDefaultValue = ElementValue.getElementValue(lTag);		
		fDefaultValue.read(aReader);
	}
	
	public ElementValue getDefaultValue() {
		return fDefaultValue;
	}
}
