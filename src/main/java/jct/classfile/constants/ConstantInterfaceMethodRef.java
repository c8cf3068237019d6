package jct.classfile.constants;

import jct.classfile.ConstantPool;

/**
 * An interface method reference.
 */
public class ConstantInterfaceMethodRef extends ConstantFieldMethodInterfaceMethodRef
{
	/**
	 * Creates an uninitialized ConstantInterfaceMethodRef
	 * 
	 * @param aConstantPool  the ConstantPool this ConstantPoolEntry belongs to.
	 */
	public ConstantInterfaceMethodRef(ConstantPool aConstantPool)
	{
		super(aConstantPool);
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		// The text matches a method reference except for this label, because both use the base
		// class toString.
		return "CONSTANT_InterfaceMethodref: " + toString();
	}
}
