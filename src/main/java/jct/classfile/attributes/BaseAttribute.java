package jct.classfile.attributes;

import jct.classfile.ByteReader;

/*
 * Base attribute is the super class for all attributes.
 */

public abstract class BaseAttribute {

	private int fDataLength;
	
	/**
	 * The length is only stored here and returned unchanged by getDataSize.
	 */
	public BaseAttribute(int aDataLength) {
		fDataLength = aDataLength;
	}	
	
	public abstract String getName();
	
	public int getDataSize() {
		return fDataLength;
	}
	
	public abstract void read(ByteReader aReader);
	
	/**
	 * Returns the content of the attribute in human readable format.
     * The base implementation returns an empty string.
	 */
	
	public String toString() {
		return "";
	}
}
