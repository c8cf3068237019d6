/*
 * Reads one exception-table entry of a Code attribute: start, end and handler offsets plus a
 * catch-type index, each an unsigned 16-bit value. A catch type of 0 stands for a catch-all
 * handler, which toString reports as finally.
 */
package jct.classfile.attributes;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;
import jct.classfile.JavaClassFile;
import jct.classfile.constants.ConstantClass;
import jct.util.StringFormatting;

/**
 * Represents a single exception handler.
 */

public class ExceptionInfo {

	private int fStartPc;
	private int fEndPc;
	private int fHandlerPc;
	private int fCatchType;
	private ConstantPool fConstantPool;
	
	public void read(ByteReader aReader) {
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		
		fStartPc = aReader.readUnsignedShort();
		fEndPc = aReader.readUnsignedShort();
		fHandlerPc = aReader.readUnsignedShort();
		fCatchType = aReader.readUnsignedShort();
	}		
	
	/**
	 * Returns the exception class or null if this information refers to a finally clause.
	 */
	
	public ConstantClass getExceptionClass() {
		if (fCatchType != 0)
			return (ConstantClass) fConstantPool.at(fCatchType);
		else
			return null;
	}
	
	public String toString() {
		// The range is shown half-open as "[start,end)" because the end offset is exclusive; a
		// zero catch type prints finally in place of a class.
		String Result = "try [" + StringFormatting.getProgramCounterLabel(fStartPc);
		Result += "," + StringFormatting.getProgramCounterLabel(fEndPc) + ") ";
		if(fCatchType == 0) {
			Result += "finally";
		} else
			Result += "catch " + getExceptionClass().toString();
		
		Result += " at " + StringFormatting.getProgramCounterLabel(fHandlerPc); 
		return Result;
	}
}
