package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * A long value.
 */
public class ConstantLong extends ConstantPoolEntry
{
	/** The value of this ConstantLong */
	private Long fValue;
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// read must run before getValue or toString, because both unbox this field.
		fValue = Long.valueOf(aReader.readLong());
	}
	
	/**
	 * Returns the long value representing this constant.
	 * 
	 * @return  the long value
	 */
	public long getValue()
	{
		return fValue.longValue();
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_Long: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		return Long.toString(fValue.longValue());
	}	
}
