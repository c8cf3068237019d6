package jct.classfile.constants;

import jct.classfile.ConstantPool;

/**
 * A field reference.
 */
public class ConstantFieldRef extends ConstantFieldMethodInterfaceMethodRef
{
	/**
	 * Creates an uninitialized ConstantFieldRef.
	 * 
	 * @param aConstantPool the ConstantPool owning this ConstantPoolEntry
	 */
	public ConstantFieldRef(ConstantPool aConstantPool)
	{
		super(aConstantPool);
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		// Only this label differs from the other reference kinds, because the body text comes from
		// the shared toString.
		return "CONSTANT_Fieldref: " + toString();
	}
}
