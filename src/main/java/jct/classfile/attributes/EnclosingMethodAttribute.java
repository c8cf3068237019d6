/*
 * Holds the EnclosingMethod attribute: a class index and a method index, both resolved against the
 * constant pool captured at read time. A method index of 0 is treated as absent.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantClass;
import jct.classfile.constants.ConstantNameAndType;

public class EnclosingMethodAttribute extends BaseAttribute {

	private int fClassIndex;
	private int fMethodIndex;
	private ConstantPool fConstantPool;
	
	public EnclosingMethodAttribute(int aDataLength) {
		super(aDataLength);
	}
	
	public String getName() {
		return "EnclosingMethod";
	}

	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		
		fClassIndex = aReader.readUnsignedShort();
		fMethodIndex = aReader.readUnsignedShort();
	}
	
	public ConstantClass getConstantClass() {
		return (ConstantClass) fConstantPool.at(fClassIndex);
	}
	
	/**
	 * Returns the enclosing method for the class attributed by this {@link EnclosingMethodAttribute}
	 * or null, if no method index is given.
	 */	
	public ConstantNameAndType getMethod() {
		// Index 0 names no constant-pool entry, so it is checked first and getMethod returns null
		// instead of doing a lookup.
		if (fMethodIndex != 0)			
			return (ConstantNameAndType) fConstantPool.at(fMethodIndex);
		else
			return null;
	}
}
