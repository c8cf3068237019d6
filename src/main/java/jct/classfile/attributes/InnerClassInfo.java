package jct.classfile.attributes;

import jct.classfile.AccessFlags;
import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantClass;
import jct.classfile.constants.ConstantUtf8;

/**
 * Represents an InnerClasses element.
 */

public class InnerClassInfo {
	private int fInnerClassInfoIndex;
	private int fOuterClassInfoIndex;
	private int fNameIndex;
	private AccessFlags fAccessFlags = new AccessFlags();
	private ConstantPool fConstantPool;
	
	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;

		fInnerClassInfoIndex = aReader.readUnsignedShort();
		fOuterClassInfoIndex = aReader.readUnsignedShort();				
		fNameIndex = aReader.readUnsignedShort();
		// The access flags follow the three indices and are read from the same stream by
		// AccessFlags itself.
		fAccessFlags.read(aReader);
	}
	
	/**
	 * Returns the access flags of this inner class.
	 */
	
	public AccessFlags getAccessFlags() {
		return fAccessFlags;
	}	
	
	/**
	 * Returns the index in the constant pool of the inner class.
	 */
	
	public int getInnerClassIdx() {
		return fInnerClassInfoIndex;
	}
	
	/**
	 * Returns the index in the constant pool of the outer class. A value of 0 means, that the
	 * inner class is not a member of a class or interface. 
	 */
	
	public int getOuterClassIdx() {
		return fOuterClassInfoIndex;
	}
	
	/**
	 * Returns the inner class. The class is either a member of another class or a local class type.
	 */
	
	public ConstantClass getInnerClass() {
		
		// Any of the three indices may be zero. The getters map zero to null instead of looking up
		// pool entry zero.
		if (fInnerClassInfoIndex != 0)
			return (ConstantClass) fConstantPool.at(fInnerClassInfoIndex);
		else
			return null;		
	}
	
	/**
	 * Returns the outer class. The class is either the class of which this inner class is a member or the class 
	 * in which this local class type is found.<br>
	 * <b>WARNING:</b> <code>null</code> may indicate an anonymous inner class.
	 */
	
	public ConstantClass getOuterClass() {
			
		if (fOuterClassInfoIndex != 0)
			return (ConstantClass) fConstantPool.at(fOuterClassInfoIndex);
		else
			return null;		
	}	
	
	/**
	 * Returns the name of this inner class. 
	 */
	
	public ConstantUtf8 getInnerName() {		
		// A zero name index means the inner class has no simple name, as for an anonymous class.
		if (fNameIndex != 0)
			return (ConstantUtf8) fConstantPool.at(fNameIndex);
		else
			return null;	
	}

	/**
	 * Returns the index in the constant pool of the name of the inner class.
	 */
	
	public int getInnerNameIdx() {
		// Returns the raw index, zero included; getInnerName gives the resolved name or null.
		return fNameIndex;
	}
}
