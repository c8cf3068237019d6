/*
 * Holds the BootstrapMethods attribute: a 16-bit count and that many bootstrap method specifiers,
 * each read in turn from the same reader. Specifiers are reached by position through
 * getBootstrapMethod or in order through getMethods.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.util.EntryIterator;
import jct.util.IterableCreator;

/**
 * Represents a BootstrapMethods attribute.
 */

public class BootstrapMethodsAttribute extends BaseAttribute {

	private BootstrapMethodSpecifier[] fBootstrapMethods;
	
	public BootstrapMethodsAttribute(int aDataLength) {
		super(aDataLength);
	}	

	public String getName() {
		return "BootstrapMethods";
	}
	
	/**
	 * Returns a bootstrap method specifier.
	 */
	
	public BootstrapMethodSpecifier getBootstrapMethod(int aIndex) {
		// Valid positions run from 0 to count minus one; with three specifiers, index 3 throws
		// ArrayIndexOutOfBoundsException.
		if (aIndex >= 0 && aIndex < fBootstrapMethods.length) {
			return fBootstrapMethods[aIndex];
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in BootstrapMethodsAttribute");
		
	}
	
	/**
	 * Returns an iterable containing all bootstrap method specifiers.
	 */
	
	public Iterable<BootstrapMethodSpecifier> getMethods() {
		// Wraps an array iterator in an Iterable so it can be used in a for-each loop; each call
		// builds a new EntryIterator.
		return new IterableCreator<BootstrapMethodSpecifier>(new EntryIterator<BootstrapMethodSpecifier>(fBootstrapMethods));
	}

	public void read(ByteReader aReader) {
		int lCount = aReader.readUnsignedShort();
		fBootstrapMethods = new BootstrapMethodSpecifier[lCount];
		
		for(int i=0; i < lCount; i++) {
			fBootstrapMethods[i] = new BootstrapMethodSpecifier();
			fBootstrapMethods[i].read(aReader);
		}
	}	
}
