/*
 * Reads one bootstrap method entry: a constant-pool index of a method handle, then a list of
 * 16-bit argument indices. The indices are stored raw and resolved only on demand, against the
 * pool captured during read, by both the argument iterator and toString. read must run first,
 * because the arguments array and the pool are set only there.
 */
package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantMethodHandle;
import jct.classfile.constants.ConstantPoolEntry;

/**
 * Represents a bootstrap method specifier. 
 */

public class BootstrapMethodSpecifier {
	
	private class BootstrapMethodArgumentIterator implements Iterator<ConstantPoolEntry> {
		private int fIndex;
		
		public BootstrapMethodArgumentIterator() {
			fIndex = 0;			
		}

		public boolean hasNext() {
			if (fIndex < fArguments.length ) return true;
			else
				return false;
		}

		public ConstantPoolEntry next() {
			// Resolves an argument index only when it is returned, one pool lookup per call; for
			// example, arguments {5, 9} yield pool entries 5 and then 9.
			return fConstantPool.at(fArguments[fIndex++]);
		}

		public void remove() {
		}
	}
	
	private int fBootstrapMethodRef;
	private int[] fArguments;
	private ConstantPool fConstantPool; 

	
	/**
	 * Returns the index in the constant pool.
	 */
	
	public int getBootstrapMethodRefIndex() {
		return fBootstrapMethodRef;
	}	
	
	/**
	 * Returns the constant method handle of this bootstrap method.
	 */
	
	public ConstantMethodHandle getBootstrapMethodRef() {
		return (ConstantMethodHandle) fConstantPool.at(fBootstrapMethodRef);
	}
	
	public int getNumberOfArguments() {
		return fArguments.length;
	}
	
	public Iterator<ConstantPoolEntry> getArguments() {
		return new BootstrapMethodArgumentIterator();
	}

	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fBootstrapMethodRef = aReader.readUnsignedShort();
		int lCount = aReader.readUnsignedShort();
		fArguments = new int[lCount];
		
		for(int i=0; i < lCount; i++) {
			fArguments[i] = aReader.readUnsignedShort();
		}
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();
		
		sb.append(getBootstrapMethodRef().toString());
		sb.append("(");
		
		// Joins the resolved arguments with ", " only between entries, so two arguments give
		// "handle(a, b)" and none gives "handle()".
		int i=0;
		while (i< fArguments.length) {			
			sb.append(fConstantPool.at(fArguments[i++]).toString());
			if(i< fArguments.length) sb.append(", ");
		}
		
		sb.append(")");
		return sb.toString();
	}
}
