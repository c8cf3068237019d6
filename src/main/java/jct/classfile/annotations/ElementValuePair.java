/*
 * Reads one name/value pair of an annotation: a constant-pool index for the element name, then a
 * tag byte that selects the ElementValue subclass, which reads the rest of the value.
 */
package jct.classfile.annotations;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;

/**
 * Represents an element value pair.
 */

public class ElementValuePair {
	private int fElementNameIndex;
	private ElementValue fValue;
	private ConstantPool fConstantPool;
	
	public void read(ByteReader aReader) {
		// read must come before getName, which resolves the name index through this captured pool.
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fElementNameIndex = aReader.readUnsignedShort();
		
		int lTag = aReader.readUnsignedByte();
		fValue = ElementValue.getElementValue(lTag);		
		fValue.read(aReader);
	}
	
	public ElementValue getValue() {
		return fValue;
	}
	
	/**
	 * Returns the name of this element value pair.
	 */
	
	public ConstantUtf8 getName() {
		return (ConstantUtf8) fConstantPool.at(fElementNameIndex);
	}
}
