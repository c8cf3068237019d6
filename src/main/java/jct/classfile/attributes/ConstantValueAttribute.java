/*
 * Holds the ConstantValue attribute, a single constant-pool index whose entry is looked up when
 * toString runs, using the pool captured during read.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;

/**
 * Represents a ConstantValue attribute.
 */

public class ConstantValueAttribute extends BaseAttribute {

	private int fIndex;
	private ConstantPool fConstantPool;
	
	public ConstantValueAttribute(int aDataLength) {
		super(aDataLength);		
	}
	
	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fIndex = aReader.readUnsignedShort();		
	}

	public String getName() {
		return "ConstantValue";
	}
	
	/**
	 * Returns the constant value of this attribute.
	 */
	
	public String toString() {
		// The text comes from the entry's own toString, so its format depends on the entry type.
		return fConstantPool.at(fIndex).toString();
	}
}
