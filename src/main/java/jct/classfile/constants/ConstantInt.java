package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * An integer value.
 */
public class ConstantInt extends ConstantPoolEntry
{
	/** The value stored in this ConstantInt */
	private int fValue;
	
	/**
	 * Returns the integer value of this :ConstantInt
	 * 
	 * @return the integer value
	 */
	public int getValue()
	{
		return fValue;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// The reader's int is stored as is. Every 32-bit pattern is a valid integer constant, so
		// no range check applies.
		fValue = aReader.readInt();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_Integer: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		return Integer.toString(fValue);
	}	
}
