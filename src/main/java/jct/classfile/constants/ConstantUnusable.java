/*
 * Constant pool entry that consumes no bytes when read and yields no text from either getAsString
 * or toString.
 */
package jct.classfile.constants;

import jct.classfile.ByteReader;

/**
 * An unusable constant pool entry.
 */
public class ConstantUnusable extends ConstantPoolEntry
{

    /**
     * {@inheritDoc}
     */
	@Override
	public void read(ByteReader aReader) 
	{
	}

    /**
     * {@inheritDoc}
     */	
	@Override
	public String getAsString()
	{
		// Unlike the other entries, no "CONSTANT_" type prefix is prepended here.
		return "";
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		return "";
	}	
}
