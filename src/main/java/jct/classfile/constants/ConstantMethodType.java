package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.util.FormatProvider;
import jct.util.TypeinfoParser;

/**
 * A method type.
 */
public class ConstantMethodType extends ConstantPoolEntry
{
	/** The index of the ConstantUtf8 containing the method descriptor */
	private int fDescriptorIndex;
	
	/** The ConstantPool where this ConstantMethodType belongs to */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an empty ConstantMethodType.
	 * 
	 * @param aConstantPool  the parent ConstantPool
	 */
	public ConstantMethodType(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		fDescriptorIndex = aReader.readUnsignedShort();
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
	 * Returns the ConstantUtf8 representing this method type descriptor.
	 * 
	 * @return the method descriptor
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
		return "CONSTANT_MethodType: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		StringBuffer lBuffer = new StringBuffer();
		
		// The Utf8 toString is used, so tabs and newlines are already escaped before parsing.
		String lType = getDescriptorValue().toString();

		// If the descriptor parses, the converted form replaces it. Otherwise the raw descriptor
		// text is shown unchanged.
		if (TypeinfoParser.parseMethodDescriptor(lType)) 
		{
			// getConversion takes no argument and relies on the parse call just above, so keep the
			// two calls together.
			lType = FormatProvider.getCanonicalClassName(TypeinfoParser.getConversion());
		}
		
		lBuffer.append(lType);
		
		return lBuffer.toString();		
	}	
}
