package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;

/**
 * A string.
 */
public class ConstantString extends ConstantPoolEntry
{
	/** The constant pool index of the ConstantUtf8 representing the string inside this ConstantString */
	private int fStringIndex;
	
	/** The parent ConstantPool for this ConstantPoolEntry */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an uninitialized ConstantString.
	 * 
	 * @param aConstantPool  the parent ConstantPool
	 */
	public ConstantString(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public void read(ByteReader aReader) 
	{
		// Only the index is stored, and the text is fetched from the pool on every getValue call.
		fStringIndex = aReader.readUnsignedShort();
	}

	/**
	 * Returns the index of the ConstantUtf8 entry representing this ConstantString.
	 * 
	 * @return the string index
	 */
	public int getStringIndex()
	{
		return fStringIndex;
	}

	/**
	 * Returns the ConstantUtf8 representing this ConstantString.
	 * 
	 * @return the ConstantUtf8 string
	 */
	public ConstantUtf8 getValue()
	{
		return (ConstantUtf8)fConstantPool.at(fStringIndex);
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_String: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		// Only tabs and newlines are escaped, by ConstantUtf8.toString. For example, a, tab, b
		// prints as "a\tb" inside the quotes.
		return "\"" + getValue().toString() + "\"";
	}	
}
