/*
 * Marks the Bridge attribute, which has no body, so read consumes no bytes.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;

public class BridgeAttribute extends BaseAttribute {

	public BridgeAttribute(int aDataLength) {
		super(aDataLength);
	}

	public String getName() {
		return "Bridge";
	}
	
	public void read(ByteReader aReader) {
	}
}
