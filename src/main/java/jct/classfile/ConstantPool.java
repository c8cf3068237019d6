/*
 * Reads a class file's constant pool into a table indexed the way the class file indexes it, with
 * slot 0 left empty. read takes the count, then for each entry reads a one-byte tag, makes the
 * matching ConstantPoolEntry through getConstantPoolEntry and lets it read its own bytes. Entries
 * that refer to other entries are given this pool so they can resolve indexes later. at, iterator
 * and classes all start from slot 1, and classes yields only ConstantClass entries.
 */
package jct.classfile;

import java.util.Iterator;

import jct.classfile.constants.ConstantClass;
import jct.classfile.constants.ConstantDouble;
import jct.classfile.constants.ConstantFieldRef;
import jct.classfile.constants.ConstantFloat;
import jct.classfile.constants.ConstantInt;
import jct.classfile.constants.ConstantInterfaceMethodRef;
import jct.classfile.constants.ConstantInvokeDynamic;
import jct.classfile.constants.ConstantLong;
import jct.classfile.constants.ConstantMethodHandle;
import jct.classfile.constants.ConstantMethodRef;
import jct.classfile.constants.ConstantMethodType;
import jct.classfile.constants.ConstantNameAndType;
import jct.classfile.constants.ConstantPoolEntry;
import jct.classfile.constants.ConstantString;
import jct.classfile.constants.ConstantUnusable;
import jct.classfile.constants.ConstantUtf8;
import jct.util.EntryIterator;
import jct.util.IterableCreator;

public class ConstantPool
    implements Iterable<ConstantPoolEntry>
    {
	public final static int CONSTANT_Utf8 = 1;
	public final static int CONSTANT_Integer = 3;
	public final static int CONSTANT_Float = 4;
	public final static int CONSTANT_Long = 5;
	public final static int CONSTANT_Double = 6;
	public final static int CONSTANT_Class = 7;
	public final static int CONSTANT_String = 8;
	public final static int CONSTANT_Fieldref = 9;
	public final static int CONSTANT_Methodref = 10;
	public final static int CONSTANT_InterfaceMethodref = 11;
	public final static int CONSTANT_NameAndType = 12;
	public final static int CONSTANT_MethodHandle = 15;
	public final static int CONSTANT_MethodType = 16;
	public final static int CONSTANT_InvokeDynamic = 18;


   /**
    * Slot 0 is never filled, and each eight-byte constant is followed by a ConstantUnusable slot.
    */
   public ConstantPoolEntry[] fTable;

    
    public ConstantPool()
    {
	// left blank...
    }


    // THE ITERATOR THAT VISITS ONLY THE CLASS ENTRYS...
    private class ClassEntryIterator
	implements Iterator<ConstantClass>
    {
	private int fIteratorIndex;

	
	public ClassEntryIterator()
	{
	    // Starts at 1 because slot 0 is always empty.
	    fIteratorIndex = 1;

	    // find first class entry in table...
	    while ( (fIteratorIndex < fTable.length)
		    &&
		    (! (fTable[fIteratorIndex] instanceof ConstantClass) ) )
		fIteratorIndex++;
	}


	/**
	 * Moves the index to the next class entry; next returns the slot at the current index without
	 * searching, so hasNext must be called between calls to next.
	 */
	public boolean hasNext()
	{
	    // skip to the next class entry in table...
	    while ( (fIteratorIndex < fTable.length)
		    &&
		    (! (fTable[fIteratorIndex] instanceof ConstantClass) ) )
		fIteratorIndex++;
	    
    	    // anything left in table ?...
    	    if ( fIteratorIndex < fTable.length  )
    		return true;
    	    else
    		return false;
	}

    	
    	public ConstantClass next()
    	{
    		return (ConstantClass) fTable[fIteratorIndex++];
    	}

	
	public void remove()
	{
        
	}
    }


    // public methods...
    public Iterable<ConstantClass> classes()
    {
	return new IterableCreator<ConstantClass>( new ClassEntryIterator() );
    }
    public Iterator<ConstantPoolEntry> iterator()
    {
	// Starts at slot 1, skipping the empty slot 0; ConstantUnusable slots are included.
	return new EntryIterator<ConstantPoolEntry>(fTable,1);
    }
    public ConstantPoolEntry at(int aIndex)
    {
	// Slot 0 and any index past the table throw; an index on the second slot of a long or double
	// returns its ConstantUnusable.
	if ( (aIndex > 0) && (aIndex < fTable.length) )
	    return fTable[aIndex];
	else	
	    throw new ArrayIndexOutOfBoundsException("illegal constant pool index");
    }
    
    private ConstantPoolEntry getConstantPoolEntry(int aTag)
    {
    	// Reference-type constants get this pool so they can resolve their indexes, while value
    	// constants do not need it; any tag not listed, such as 2 or 13, throws
    	// IllegalArgumentException rather than ClassFileException.
    	switch(aTag)
    	{
    	case CONSTANT_String :
    	    return new ConstantString(this);
    	case CONSTANT_Class :
    	    return new ConstantClass(this);
    	case CONSTANT_Fieldref :
    	    return new ConstantFieldRef(this);
	case CONSTANT_MethodHandle :
	    return new ConstantMethodHandle(this);
    	case CONSTANT_Methodref :
    	    return new ConstantMethodRef(this);
    	case CONSTANT_InterfaceMethodref :
    	    return new ConstantInterfaceMethodRef(this);
	case CONSTANT_MethodType :
	    return new ConstantMethodType(this);
	case CONSTANT_InvokeDynamic :
	    return new ConstantInvokeDynamic(this);
    	case CONSTANT_NameAndType :
    	    return new ConstantNameAndType(this);
    	
    	case CONSTANT_Utf8 :
    		return new ConstantUtf8();
    	case CONSTANT_Integer :
    		return new ConstantInt();
    	case CONSTANT_Float :
    		return new ConstantFloat();
    	case CONSTANT_Long :
    	    return new ConstantLong();
	case CONSTANT_Double :
	    return new ConstantDouble();


    	default:
	    throw new IllegalArgumentException("Undefined Constant pool tag: " + aTag);
    	}
    }
    public void read(ByteReader aReader)
    {
	int lCount, i, lTag;

	// The stored count is one more than the number of entries, so a count of 1 gives an empty
	// pool.
	lCount = aReader.readUnsignedShort();
	fTable = new ConstantPoolEntry[lCount];

	/* Per the JVM documentation:
	 * 
	 * All eight byte constants take up two spots in the constant pool.
	 * If this is the n'th entry in the constant pool, then the next item
	 * will be numbered n+2
	 */
	i = 1;

	while ( i < lCount )
	{
	    lTag = aReader.readUnsignedByte();
	    fTable[i] = getConstantPoolEntry(lTag);
	    fTable[i++].read(aReader);

	    // Worked example: with a count of 5 and a Long at slot 1, slot 2 becomes ConstantUnusable
	    // and the next entry is read into slot 3.
	    if ( (lTag == CONSTANT_Long) || (lTag == CONSTANT_Double) )
		fTable[i++] = new ConstantUnusable();
	}
    }
    
}
