package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.util.FormatProvider;

/**
 * A class or interface.
 */
public class ConstantClass extends ConstantPoolEntry
{
	/** The index of the ConstantUtf8 which contains the internal class name */
	private int fNameIndex;
	
	/** The ConstantPool owning this constant */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an uninitialized ConstantClass
	 * 
	 * @param aConstantPool  the ConstantPool owning this ConstantPoolEntry
	 */
	public ConstantClass(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}

    /**
     * {@inheritDoc}
     */
	@Override
	public void read(ByteReader aReader) 
	{
		// Only the two-byte index is stored here. The pool lookup happens later, in getValue, so
		// this entry can point at an entry that is read after it.
		fNameIndex = aReader.readUnsignedShort();
	}
	
	/**
	 * Returns the index of the &quot;binary name&quot; value entry.
	 * 
	 * @return  the index of the &quot;binary name&quot; value
	 */
	public int getNameIndex()
	{
		return fNameIndex;
	}
	
	/**
	 * Returns the ConstantUtf8 storing the &quot;binary name&quot;.
	 * 
	 * @return  the ConstantUtf8 value
	 */
	public ConstantUtf8 getValue()
	{
		return (ConstantUtf8)fConstantPool.at(fNameIndex);
	}		
	
    /**
     * {@inheritDoc}
     */
	@Override 
	public boolean equals(Object aOther)
	{
		if (aOther instanceof ConstantClass)
		{
			// Equality compares canonical class names, so entries from different pools or at
			// different indexes can compare equal.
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
		return "CONSTANT_Class: " + toString();
	}
	
    /**
     * {@inheritDoc}
     */
	@Override
	public String toString()
	{
		// Converts the internal name held by the referenced Utf8 entry to canonical form.
		return FormatProvider.getCanonicalClassName(getValue().getValue());
	}
}
