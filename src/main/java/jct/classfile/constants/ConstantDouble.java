package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * A double value.
 */
public class ConstantDouble extends ConstantPoolEntry
{
	/** The double value this ConstantDouble represents */
	private Double fValue;
	
    /**
     * {@inheritDoc}
     */
	@Override
	public void read(ByteReader aReader) 
	{
		// The eight bytes are reinterpreted as IEEE 754 bits, not converted numerically, so
		// negative zero and infinities are kept.
		fValue = Double.longBitsToDouble(aReader.readLong());
	}
	
	/**
	 * Returns the double value.
	 * 
	 * @return the stored value
	 */
	public double getValue()
	{
		return fValue;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_Double: " + toString();
	}	

    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		return Double.toString(fValue);
	}	
}
