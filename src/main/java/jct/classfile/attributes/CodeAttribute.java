/*
 * Reads a method's Code attribute in a fixed order: stack and local limits, the bytecode length
 * and bytes, the exception handler table, then nested attributes. Each section starts where the
 * previous one left the reader, so the order of the reads cannot change. Exception handlers are
 * exposed by index and by iteration, and the bytecode is handed to an ILStream.
 */
package jct.classfile.attributes;

import java.util.Iterator;

import jct.classfile.Attributes;
import jct.classfile.ByteReader;
import jct.classfile.il.ILStream;
import jct.util.EntryIterator;

public class CodeAttribute extends BaseAttribute implements Iterable<ExceptionInfo> {

	private int fMaxStack;
	private int fMaxLocals;
	private int fCodeLength;
	private ExceptionInfo[] fExceptionTable;
	private Attributes fAttributes = new Attributes();
	private ILStream fILStream;
	
	public CodeAttribute(int aDataLength) {
		super(aDataLength);
	}

	public String getName() {
		return "Code";
	}
	
	public int getMaxStack() {
		return fMaxStack;
	}

	public int getMaxLocals() {
		return fMaxLocals;
	}
	
	public ILStream getILStream() {
		return fILStream;
	}

	public Attributes getAttributes() {
		return fAttributes;
	}
	
	public int getCodeLength() {
		return fCodeLength;
	}

	public boolean isEmpty() {
		if (fExceptionTable.length == 0) return true;
		return false;
	}
	
	public Iterator<ExceptionInfo> iterator() {
		return new EntryIterator<ExceptionInfo>(fExceptionTable);
	}
	
	public ExceptionInfo at(int aIndex) {
		if (aIndex >= 0 && aIndex < fExceptionTable.length) {
			return fExceptionTable[aIndex];
		} else
			throw new ArrayIndexOutOfBoundsException("illegal index in fExceptionTable");
	}

	public void read(ByteReader aReader) {
		fMaxStack = aReader.readUnsignedShort();
		fMaxLocals = aReader.readUnsignedShort();
		
		// The length is read as a 4-byte value, and only lengths from 1 to 65535 create an
		// ILStream; otherwise fILStream stays null and no code bytes are read here.
		fCodeLength = aReader.readInt();
		if (fCodeLength > 0 && fCodeLength <= 65535) { 
			fILStream = new ILStream(fCodeLength);
			fILStream.read(aReader);
		}
		
		// Zero handlers gives an empty table, which isEmpty reports as true.
		int lExceptionCount = aReader.readUnsignedShort();
		fExceptionTable = new ExceptionInfo[lExceptionCount];
		for(int i=0; i < lExceptionCount; i++) {
			fExceptionTable[i] = new ExceptionInfo();
			fExceptionTable[i].read(aReader);
		}

		fAttributes.read(aReader);
	}
	
	/**
	 * Delegates to the ILStream, so it needs a code length between 1 and 65535 at read time.
	 */
	public void lock() {
		fILStream.lock();
	}
	
	public void unlock() {
		fILStream.unlock();		
	}
}
