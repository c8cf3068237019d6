/*
 * Marks the Enum attribute, which has no body, so read consumes no bytes.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;

public class EnumAttribute extends BaseAttribute {

	public EnumAttribute(int aDataLength) {
		super(aDataLength);
	}
	
	public String getName() {
		return "Enum";
	}
	
	public void read(ByteReader aReader) {		
	}
}
