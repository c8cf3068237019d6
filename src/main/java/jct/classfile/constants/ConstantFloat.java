package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * A float value.
 */
public class ConstantFloat extends ConstantPoolEntry 
{
	/** The float value this ConstantFloat holds */
	private float fValue;
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// The four bytes are reinterpreted as float bits rather than converted from an integer
		// value.
		fValue = Float.intBitsToFloat(aReader.readInt());
	}
	
	/**
	 * Returns the float value.
	 * 
	 * @return the stored value
	 */
	public Float getValue()
	{
		// The primitive is autoboxed, so the result is never null.
		return fValue;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_Float: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		return Float.toString(fValue);
	}		
}
