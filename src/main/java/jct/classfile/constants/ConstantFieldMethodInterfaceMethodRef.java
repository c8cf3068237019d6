package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;

/**
 * Abstract base class for method, field and interface reference entries.
 */
public abstract class ConstantFieldMethodInterfaceMethodRef extends ConstantPoolEntry
{
	/** The index of the ConstantClass */
	private int fClassIndex;
	
	/** The index of the ConstantNameAndType */
	private int fNameAndTypeIndex;
	
	/** The ConstantPool owning this constant */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an empty ConstantFieldMethodInterfaceMethodRef
	 * 
	 * @param aConstantPool  the ConstantPool this constant belongs to.
	 */
	public ConstantFieldMethodInterfaceMethodRef(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public void read(ByteReader aReader) 
	{
		// The order follows the class file layout: the class index comes first, then the
		// name-and-type index, two bytes each.
		fClassIndex = aReader.readUnsignedShort();
		fNameAndTypeIndex = aReader.readUnsignedShort();
	}

	/**
	 * Returns the index of the ConstantClass.<br><br>
	 * 
	 * <b>Note:</b> The returned value represents the <code>class_index</code> item of Java Class file format.
	 * 
	 * @return  the class name index
	 */
	public int getClassIdx()
	{
		return fClassIndex;
	}
	
	/**
	 * Returns the index of the ConstantNameAndType representing this entry.
	 * 
	 * @return  the name and type index
	 */
	public int getNameAndTypeIndex()
	{
		return fNameAndTypeIndex;
	}
	
	/**
	 * Returns the ConstantClass which owns this entry.
	 * 
	 * @return  the ConstantClass value
	 */
	public ConstantClass getClassValue()
	{
		// The cast throws a ClassCastException if this index does not point at a ConstantClass
		// entry.
		return (ConstantClass)fConstantPool.at(fClassIndex);
	}	
	
	/**
	 * Returns the ConstantNameAndType which represents this entry.
	 * 
	 * @return  the ConstantNameAndType value
	 */
	public ConstantNameAndType getNameAndTypeValue()
	{
		return (ConstantNameAndType)fConstantPool.at(fNameAndTypeIndex);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public String toString()
	{
		// The text is the class, then "::", then the name-and-type text. For example, class Foo
		// and member bar give Foo::bar followed by the formatted descriptor.
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append(getClassValue().toString());
		lBuffer.append("::");
		lBuffer.append(getNameAndTypeValue().toString());

		return lBuffer.toString();
	}	
}
