package jct.classfile.annotations;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantUtf8;

/**
 * Represents an class element value.
 */

public class ClassInfoIndex extends ElementValue {

	private int fClassIndex;
	private ConstantPool fConstantPool;
	
	/**
	 * Returns always {@link ElementValue#AV_CLASS}.
	 */
	
	public int getTag() {
		return AV_CLASS;
	}
	
	/**
	 * Returns a string like <em>Ljava/lang/String;</em>.
	 */
	
	public ConstantUtf8 getValue() {
		return (ConstantUtf8) fConstantPool.at(fClassIndex);
	}

	public void read(ByteReader aReader) {
		// Only the two-byte pool index is read; getValue resolves the descriptor later against the
		// pool captured here.
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fClassIndex = aReader.readUnsignedShort();
	}
}
