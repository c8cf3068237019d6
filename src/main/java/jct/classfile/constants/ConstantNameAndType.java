package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.util.FormatProvider;
import jct.util.TypeinfoParser;

/**
 * A name and type.
 */
public class ConstantNameAndType extends ConstantPoolEntry
{
	/** The name index of the entry */
	private int fNameIndex;
	
	/** The type index of the entry */
	private int fDescriptorIndex;
	
	/** The parent ConstantPool */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an empty ConstantNameAndType
	 * @param aConstantPool  the ConstantPool owning this ConstantPoolEntry
	 */
	public ConstantNameAndType(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// The name index comes before the descriptor index; both are two-byte pool indexes.
		fNameIndex = aReader.readUnsignedShort();
		fDescriptorIndex = aReader.readUnsignedShort();
	}

	/**
	 * Returns the name index.
	 * 
	 * @return  the name index
	 */
	public int getNameIdx()
	{
		return fNameIndex;
	}

	/**
	 * Returns the descriptor index.
	 * 
	 * @return  the descriptor index
	 */
	public int getDescriptorIndex()
	{
		return fDescriptorIndex;
	}
	
	/**
	 * Returns the value of the name field.
	 * 
	 * @return the name value
	 */
	public ConstantUtf8 getNameValue()
	{
		return (ConstantUtf8)fConstantPool.at(fNameIndex);
	}
	
	/**
	 * Returns the value of the type field.
	 * 
	 * @return the type value
	 */
	public ConstantUtf8 getDescriptorValue()
	{
		return (ConstantUtf8)fConstantPool.at(fDescriptorIndex);
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_NameAndType: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		StringBuffer lBuffer = new StringBuffer();
	
		lBuffer.append(getNameValue().toString());

		String lType = getDescriptorValue().toString();
		
		// Field descriptors are tried first, then method descriptors. A string that matches
		// neither is shown raw after ", ".
		if (TypeinfoParser.parseFieldDescriptor(lType)) 
		{
			// A field renders as "name : type", while a method renders as the name, a space and
			// the converted signature.
			lType = " : " + FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());
		}
		else if (TypeinfoParser.parseMethodDescriptor(lType)) 
		{
			lType = " " + FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());
		}
		else
		{
			lType = ", " + lType;
		}
		
		lBuffer.append(lType);
		return lBuffer.toString();
	}
}
