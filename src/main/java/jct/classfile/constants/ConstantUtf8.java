package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.util.Utf8Reader;

/** An UTF-8 encoded string. This is a platform independent string representation used by Java.  */
public class ConstantUtf8 extends ConstantPoolEntry
{
	/** The internal Java string representation */
	private String fValue;
	
	/** Returns the Java string value
	 * 
	 * @return  the resulting internal Java string from the UTF-8 values
	 */
	public String getValue()
	{
		return fValue;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// A two-byte length prefix gives the encoded byte count that Utf8Reader decodes, so the
		// text is at most 65535 bytes long.
		fValue = Utf8Reader.read(aReader, aReader.readUnsignedShort());
	}	
	
    /**
     * {@inheritDoc}
     */		
	@Override 
	public boolean equals(Object aOther)
	{
		if (aOther instanceof ConstantUtf8)
		{
			// Compares the decoded text, not the position in the pool.
			return this.fValue.equals(((ConstantUtf8)aOther).fValue);
		}
		return false;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		return "CONSTANT_Utf8: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		// Escapes tabs and newlines so each entry prints on one line. For example, a newline
		// becomes backslash followed by n.
		return fValue.replace("\t", "\\t").replace("\n", "\\n");
	}	
}
