package jct.classfile.constants;

import jct.classfile.ByteReader;
import jct.classfile.ConstantPool;

/**
 * A method handle.
 */
public class ConstantMethodHandle extends ConstantPoolEntry
{
	/** Constant for referencing a field via getfield */
	public static final int REF_getField = 1;
	/** Constant for referencing a field via getstatic */
	public static final int REF_getStatic = 2;
	/** Constant for referencing a field via putfield */
	public static final int REF_putField = 3;
	/** Constant for referencing a field via putstatic */
	public static final int REF_putStatic = 4;
	/** Constant for referencing a method via invokevirtual */
	public static final int REF_invokeVirtual = 5;
	/** Constant for referencing a method via invokestatic */
	public static final int REF_invokeStatic = 6;
	/** Constant for referencing a method via invokespecial */
	public static final int REF_invokeSpecial = 7;
	/** Constant for referencing a method via invokespecial (new) */
	public static final int REF_newInvokeSpecial = 8;
	/** Constant for referencing a method via invokeinterface */
	public static final int REF_invokeInterface = 9;
	
	/** The index to the reference kind */
	private int fKindIndex;
	
	/** The constant pool index to the ConstantFieldMethodInterfaceMethodRef */
	private int fReferenceIndex;
	
	/** The parent ConstantPool where this ConstantMethodHandle belongs to */
	private ConstantPool fConstantPool;
	
	/**
	 * Creates an empty ConstantMethodHandle
	 * 
	 * @param aConstantPool  the ConstantPool to which this ConstantMethodHandle belongs to
	 */
	public ConstantMethodHandle(ConstantPool aConstantPool)
	{
		fConstantPool = aConstantPool;
	}
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public void read(ByteReader aReader) 
	{
		// The kind is a single unsigned byte. It is read before the two-byte reference index,
		// matching the class file layout.
		fKindIndex = aReader.readUnsignedByte();
		fReferenceIndex = aReader.readUnsignedShort();
	}

	/**
	 * Returns the kind index, one of the REF_ constants.
	 * 
	 * @return  the kind index
	 */
	public int getKindIndex()
	{
		return fKindIndex;
	}

	/**
	 * Returns the reference as ConstantFieldMethodInterfaceMethodRef.
	 * 
	 * @return  the reference
	 */
	public ConstantFieldMethodInterfaceMethodRef getReference()
	{
		// Every kind is cast to the shared reference base class, so the entry at this index must
		// be a field, method or interface method reference.
		return (ConstantFieldMethodInterfaceMethodRef)fConstantPool.at(fReferenceIndex);
	}
	
    /**
     * {@inheritDoc}
     */
	@Override 
	public boolean equals(Object aOther)
	{
		// Handles are equal when their rendered text matches, meaning the same kind label and the
		// same referenced class and member.
		if (aOther instanceof ConstantMethodHandle)
		{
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
		return "CONSTANT_MethodHandle: " + toString();
	}	
	
    /**
     * {@inheritDoc}
     */	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		
		// Maps the kind byte to its label followed by ", ".
		switch(fKindIndex)
		{
		case REF_getField :
			sb.append("REF_getField, ");
			break;
			
		case REF_getStatic :
			sb.append("REF_getStatic, ");
			break;
			
		case REF_putField :
			sb.append("REF_putField, ");
			break;
			
		case REF_putStatic :
			sb.append("REF_putStatic, ");
			break;
			
		case REF_invokeVirtual :
			sb.append("REF_invokeVirtual, ");
			break;
			
		case REF_invokeStatic :
			sb.append("REF_invokeStatic, ");
			break;
			
		case REF_invokeSpecial :
			sb.append("REF_invokeSpecial, ");
			break;
			
		case REF_newInvokeSpecial :
			sb.append("REF_newInvokeSpecial, ");
			break;
			
		case REF_invokeInterface :
			sb.append("REF_invokeInterface, ");
			break;
			
			// Kinds outside 1 to 9 add no label, so the output is only the reference text. equals
			// then treats such handles as equal whenever their references match.
			default:
				break;
		}
		
		// Example: a kind of 6 gives "REF_invokeStatic, " followed by the class::member text of
		// the referenced entry.
		sb.append(getReference().toString());
		
		return sb.toString();
	}	
}
