package jct.classfile.annotations;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;

/**
 * Represents a enum element value.
 */

public class EnumConstValue extends ElementValue {

	private int fTypeIndex;
	private int fNameIndex;
	private ConstantPool fConstantPool;
	
	public int getTag() {
		return AV_ENUM;
	}
	
	/**
	 * Returns the type of the enum.
	 */
	
	public ConstantUtf8 getType() {
		return (ConstantUtf8) fConstantPool.at(fTypeIndex);
	}
	
	/**
	 * Returns the name of the enum.
	 */
	
	public ConstantUtf8 getName() {
		return (ConstantUtf8) fConstantPool.at(fNameIndex);
	}

	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		
		// The type-name index precedes the constant-name index in the stream; swapping these reads
		// would swap what getType and getName return.
		fTypeIndex = aReader.readUnsignedShort();
		fNameIndex = aReader.readUnsignedShort();		
	}
}
