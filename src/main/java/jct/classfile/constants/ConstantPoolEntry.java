package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * Base class for all constant pool entries.
 */
public abstract class ConstantPoolEntry 
{
	/**
	 * Reads this :ConstantPoolEntry from the supplied ByteReader.
	 * 
	 * @param aReader the ByteReader to read from
	 */
	public abstract void read(ByteReader aReader);
	
	/** 
	 * Returns the name and string representation of this :ConstantPoolEntry.
	 * 
	 * @return the name and toString() values of the ConstantPoolEntry
	 */
	public abstract String getAsString();
	
	/** {@inheritDoc} */
	@Override
	public abstract String toString();
}
