/*
 * Models one method_info entry: access flags, name and descriptor indexes into the owning class's
 * constant pool, and the method's attributes. Name and descriptor are resolved on each call
 * against the pool captured in read. equals compares name, descriptor and the hasSameVisibility
 * flag check, but not the declaring class. So methods from different classes can be equal, and the
 * merge and removal steps in Interfaces and Methods rely on this.
 */
package jct.classfile;

import jct.classfile.attributes.BaseAttribute;
import jct.classfile.attributes.CodeAttribute;
import jct.classfile.constants.ConstantUtf8;

public class MethodInfo
{
	public static enum MethodType { CONSTRUCTOR, METHOD }
	
	private AccessFlags fAccessFlags = new AccessFlags();
	private int fNameIndex;
	private int fDescriptorIndex;
	private Attributes fAttributes = new Attributes();
	private ConstantPool fConstantPool;
	private CodeAttribute fCodeAttribute;
	private JavaClassFile fOwner;

	/**
	 * ArrayList.contains and remove in Fields, Interfaces and Methods use this comparison.
	 */
	public boolean equals(Object aObj)
	{
		MethodInfo lMethod;
		
		if (aObj instanceof MethodInfo)
		{
			lMethod = (MethodInfo)aObj;
			if ((lMethod.getName().equals(this.getName())) && (lMethod.getDescriptor().equals(this.getDescriptor())) && (lMethod.fAccessFlags.hasSameVisibility(this.fAccessFlags)))
				return true;
			
			return false;
		}
		
		return false;
	}
	
	// the name of the method or <init> for the constructor
	
	public ConstantUtf8 getName()
	{
		return (ConstantUtf8)fConstantPool.at(fNameIndex);
	}
	
	// Differentiate between constructor and other methods
	
	public MethodType getMethodType()
	{
		// Both "<init>" and "<clinit>" start with "<", so static initializers are also classed as
		// CONSTRUCTOR.
		if (getName().toString().startsWith("<"))
			return MethodType.CONSTRUCTOR;
		else
			return MethodType.METHOD;
	}
	
	public Attributes getAttributes()
	{
		return fAttributes;
	}
	
	public short getAccessFlagsBits()
	{
		return fAccessFlags.getAccessFlags();
	}
	
	public String getVisibilityAsString(boolean aShowPackage)
	{
		return fAccessFlags.getVisibilityAsString(aShowPackage);
	}
	
	// May be null if none given for method
	public CodeAttribute getCodeAttribute()
	{
		// Cached once found. Abstract and native methods carry no Code attribute, so for them this
		// stays null and is looked up again on each call.
		if (fCodeAttribute == null)
			fCodeAttribute = (CodeAttribute)fAttributes.at("Code");
		return fCodeAttribute;
	}
	
	/**
	 * Methods.lock and unlock use this to skip methods without a Code attribute.
	 */
	public boolean isAbstractOrNative()
	{
		if (fAccessFlags.isAbstract() || fAccessFlags.isNative())
			return true;
		return false;
	}
	
	// descriptor is the method's signature. Use this to differentiate overloaded methods
	
	public ConstantUtf8 getDescriptor()
	{
		return (ConstantUtf8)fConstantPool.at(fDescriptorIndex);
	}	
	
	public int getNameIndex()
	{
		return fNameIndex;
	}
	
	public String getAccessFlagsAsString()
	{
		return fAccessFlags.getAsStringForMethod();
	}
	
	/**
	 * Uses the owner captured during read.
	 */
	public String getHostClassAsString()
	{
		return fOwner.getThisClassName();
	}
	
	public boolean isPackage()
	{
		return fAccessFlags.isPackage();
	}
	
	public boolean isPublic()
	{
		return fAccessFlags.isPublic();
	}
	
	public boolean isProtected()
	{
		return fAccessFlags.isProtected();
	}
	
	public boolean isPrivate()
	{
		return fAccessFlags.isPrivate();
	}
	
	public boolean isStatic()
	{
		return fAccessFlags.isStatic();
	}
	
	public boolean isAbstract()
	{
		return fAccessFlags.isAbstract();
	}
	
	/**
	 * Synthetic if the access flag is set or a "Synthetic" attribute is present, the same rule
	 * JavaClassFile uses.
	 */
	public boolean isSynthetic()
	{
		boolean Result;
		
		Result = fAccessFlags.isSynthetic();
		if (!Result)
		{
			for (BaseAttribute ba : fAttributes)
				if (ba.getName().equals("Synthetic"))
					return true;
		}
		
		return Result;
	}
	
	public void read(ByteReader aReader)
	{
		// The pool and the owner are captured from the statics, so read must run inside
		// JavaClassFile.read. The later index lookups depend on them.
		fConstantPool = JavaClassFile.fCurrentConstantPool;
		fOwner = JavaClassFile.fCurrentClass;
		fAccessFlags.read(aReader);
		fNameIndex = aReader.readUnsignedShort();
		fDescriptorIndex = aReader.readUnsignedShort();
		fAttributes.read(aReader);
	}
	
	public String toString()
	{
		return this.getName().toString();
	}
}
