/*
 * Marks the Deprecated attribute, which has no body, so read does nothing with the reader.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;

public class DeprecatedAttribute extends BaseAttribute {

	public DeprecatedAttribute(int aDataLength) {
		super(aDataLength);
	}
	
	public String getName() {
		return "Deprecated";
	}

	public void read(ByteReader aReader) {
	}
}
