package jct.classfile.annotations;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantPoolEntry;

/**
 * Represents a const element value.
 */

public class ConstValueIndex extends ElementValue {

	private int fValueIndex;
	private ConstantPool fConstantPool;
	
	/**
	 * Every primitive tag and 's' map to this one class and the tag itself is not kept, so only
	 * the pool entry's type tells them apart.
	 */
	public int getTag() {
		return AV_CONST;
	}
	
	/**
	 * Returns the appropriate instance of {@link ConstantPoolEntry} type. Possible types are 
	 * {@link ConstantInteger}, {@link ConstantLong}, {@link ConstantDouble}, {@link ConstantFloat} 
	 * or {@link ConstantUtf8}.
	 * 
	 * @see AnnotationDefaultAttribute
	 */
	
	public ConstantPoolEntry getValue() {
		return fConstantPool.at(fValueIndex);
	}

	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fValueIndex = aReader.readUnsignedShort();
	}
}
