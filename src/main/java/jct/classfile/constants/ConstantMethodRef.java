package jct.classfile.constants;

import jct.classfile.ConstantPool;

/**
 * A method reference.
 */
public class ConstantMethodRef extends ConstantFieldMethodInterfaceMethodRef
{
	/**
	 * Creates an uninitialized ConstantMethodRef
	 * 
	 * @param aConstantPool  the ConstantPool this ConstantPoolEntry belongs to.
	 */
	public ConstantMethodRef(ConstantPool aConstantPool)
	{
		super(aConstantPool);
	}
	
    /**
     * {@inheritDoc}
     */		
	@Override
	public String getAsString()
	{
		// The body is the shared class::name-and-type text, and only this label marks the entry as
		// a method reference.
		return "CONSTANT_Methodref: " + toString();
	}
}
