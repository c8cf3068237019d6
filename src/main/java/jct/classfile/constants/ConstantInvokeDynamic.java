package jct.classfile.constants;

import jct.classfile.Attributes;
import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.attributes.BootstrapMethodSpecifier;
import jct.classfile.attributes.BootstrapMethodsAttribute;

/**
 * An invoke dynamic reference.
 */
public class ConstantInvokeDynamic extends ConstantPoolEntry
{
	/** The index into the BootstrapMethodsAttribute */
	private int fBootstrapMethodsAttributeIndex;

	/** The index of the ConstantNameAndType */
	private int fNameAndTypeIndex;
	
	/** The ConstantPool this ConstantInvokeDynamic belongs to */
	private ConstantPool fConstantPool;
	
	/** The Attributes this ConstantInvokeDynamic belongs to */
	private Attributes fAttributes;
	
	/**
	 * Creates an empty ConstantInvokeDynamic
	 * 
	 * @param aConstantPool  the ConstantPool to which this constants belongs to
	 */
	public ConstantInvokeDynamic(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// Captures the attributes of the class being read right now. Entries must therefore be
		// read while fCurrentClass refers to their own class.
		fAttributes = JavaClassFile.fCurrentClass.getAttributes();
		// This first index points into the BootstrapMethods table, not into the constant pool.
		fBootstrapMethodsAttributeIndex = aReader.readUnsignedShort();
		fNameAndTypeIndex = aReader.readUnsignedShort();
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
	 * Returns the index into the BootstrapMethodsAttribute for this entry.
	 * 
	 * @return  the bootstrap methods attribute index
	 */
	public int getBootstrapMethodsAttributeIndex()
	{
		return fBootstrapMethodsAttributeIndex;
	}
	
	/**
	 * Returns the ConstantNameAndType which represents this entry.
	 * 
	 * @return  the ConstantNameAndType representing this entry
	 */
	public ConstantNameAndType getNameAndTypeValue()
	{
		return (ConstantNameAndType)fConstantPool.at(fNameAndTypeIndex);
	}
	
	/**
	 * Returns the BootstrapMethodSpecifier which represents this entry.
	 * 
	 * @return  the BootstrapMethodSpecifier
	 */
	public BootstrapMethodSpecifier getBootstrapMethodValue()
	{
		// The attribute is looked up by name on every call and nothing is cached. It only has to
		// exist by the time this method runs, not while the pool is read.
		BootstrapMethodsAttribute lAttr = (BootstrapMethodsAttribute)fAttributes.at("BootstrapMethods");
		return lAttr.getBootstrapMethod(fBootstrapMethodsAttributeIndex);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override 
	public boolean equals(Object aOther)
	{
		if (aOther instanceof ConstantInvokeDynamic)
		{
			// Equality compares rendered text, so both the name-and-type text and the bootstrap
			// method text must match.
			return this.toString().equals(aOther.toString());
		}
		return false;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_InvokeDynamic: " + toString();
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		// The name-and-type comes first, then ", " and the bootstrap method specifier.
		StringBuffer lBuffer = new StringBuffer();
		lBuffer.append(getNameAndTypeValue().toString());
		lBuffer.append(", ");
		lBuffer.append(getBootstrapMethodValue().toString());
		
		return lBuffer.toString();
	}		
}
