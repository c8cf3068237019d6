/*
 * Parses one class file in the order the format lays it out: magic, minor and major version,
 * constant pool, access flags, this and super class indexes, interfaces, fields, methods and
 * attributes. While read runs, two public statics expose the pool and the class being read, so
 * nested readers can resolve indexes and record their owner. Because these statics are shared, two
 * reads must not overlap. Once classes are in a DataSet, populateInterfaceFeatures merges
 * inherited interface members, and lock and unlock pass through to each method's Code attribute.
 */
package jct.classfile;

import jct.classfile.attributes.BaseAttribute;
import jct.classfile.attributes.SourceFileAttribute;
import jct.classfile.constants.ConstantClass;
import jct.engine.DataSet;

public class JavaClassFile
{
	private int fMagicNumber;
	private int fMinorVersionNumber;
	private int fMajorVersionNumber;
	private ConstantPool fConstantPool = new ConstantPool();
	private AccessFlags fAccessFlags = new AccessFlags();
	private int fThisClassIndex;
	private int fSuperClassIndex;
	private Interfaces fInterfaces = new Interfaces();
	private Fields fFields = new Fields();
	private Methods fMethods = new Methods();
	private Attributes fAttributes = new Attributes();
	/**
	 * Bytes consumed by read, as counted by the reader after its counter is reset at the start of
	 * read.
	 */
	private long fRawByteCount;
	
	public static ConstantPool fCurrentConstantPool;
	public static JavaClassFile fCurrentClass;
	
	private SourceFileAttribute fSourceFileAttribute;
	/**
	 * Stays -1 until setTime is called.
	 */
	private long fTime;
	
	public JavaClassFile()
	{
		fTime = -1;
	}
	
	public long getRawByteCount()
	{
		return fRawByteCount;
	}

	public void setTime(long aTime)
	{
		fTime = aTime;
	}	
	
	public long getTime()
	{
		return fTime;
	}
	
	/**
	 * A non-synthetic interface counts even with no methods. A non-synthetic class needs at least
	 * one method that is not synthetic.
	 */
	public boolean containsNonSyntheticCode()
	{
		if (!this.isSynthetic())
		{	
			if (this.isInterface())
				return true;
			
			for (MethodInfo mi : this.getMethods())
			{
				if (!mi.isSynthetic())
					return true;
			}
		}	
		return false;
	}
	
	public int getMagic()
	{
		return fMagicNumber;
	}
	
	public int getMajorVersion()
	{
		return fMajorVersionNumber;
	}
	
	public int getMinorVersion()
	{
		return fMinorVersionNumber;
	}
	
	public ConstantPool getConstantPool()
	{
		return fConstantPool;
	}
	
	public AccessFlags getAccessFlags()
	{
		return fAccessFlags;
	}
	
	public String getThisClassName()
	{
		return fConstantPool.at(fThisClassIndex).toString();
	}
	
	/**
	 * Drops the last slash-separated component. For example "java/lang/String" splits into three
	 * parts, and the loop appends "java", "/", "lang" to give "java/lang". A name with no slash is
	 * returned unchanged.
	 */
	public String getPackageName()
	{
		String[] lComponents = ((ConstantClass)fConstantPool.at(fThisClassIndex)).getValue().getValue().split("/");
		StringBuilder sb = new StringBuilder();
		
		if (lComponents.length > 1)
		{
			for (int i = 1; i < lComponents.length; i++)
			{
				sb.append(lComponents[i-1]);
				if (i != lComponents.length -1)
					sb.append("/");
				
			}
		}
		
		else
		{
			sb.append(lComponents[0]);
		}
		
		return sb.toString();
	}
	
	public int getThisClassIdx()
	{
		return fThisClassIndex;
	}
	
	public ConstantClass getThisClass()
	{
		return (ConstantClass)fConstantPool.at(fThisClassIndex);
	}
	
	public String getSuperClassName()
	{
		// Index 0 means the class has no superclass, and the empty string is returned.
		if (fSuperClassIndex != 0)
			return fConstantPool.at(fSuperClassIndex).toString();
		return "";
	}
	
	public ConstantClass getSuperClass()
	{
		if (fSuperClassIndex != 0)
			return (ConstantClass)fConstantPool.at(fSuperClassIndex);
		else
			return null;
	}
	
	public Methods getMethods()
	{
		return fMethods;
	}
	
	public Interfaces getInterfaces()
	{
		return fInterfaces;
	}
	
	public Fields getFields()
	{
		return fFields;
	}
	
	public Attributes getAttributes()
	{
		return fAttributes;
	}
	
	/**
	 * True if either the access flag is set or an attribute named "Synthetic" is present.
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
	
	public boolean isInterface()
	{
		return fAccessFlags.isInterface();
	}
	
	public boolean isAbstract()
	{
		return fAccessFlags.isAbstract();
	}
	
	public SourceFileAttribute getSourceFileAttribute()
	{
		// Cached on first lookup; a null result is looked up again on each call.
		if (fSourceFileAttribute == null)
			fSourceFileAttribute = (SourceFileAttribute)fAttributes.at("SourceFile");
		return fSourceFileAttribute;
	}
	
	public void read(ByteReader aReader)
	{
		// Set before any nested read, because Interfaces, Fields, Methods and MethodInfo capture
		// them in their own read methods.
		fCurrentConstantPool = fConstantPool;
		fCurrentClass = this;
		aReader.resetRawByteCount();
		
		fMagicNumber = aReader.readInt();
		fMinorVersionNumber = aReader.readUnsignedShort();
		fMajorVersionNumber = aReader.readUnsignedShort();
		fConstantPool.read(aReader);
		fAccessFlags.read(aReader);
		fThisClassIndex = aReader.readUnsignedShort();
		fSuperClassIndex = aReader.readUnsignedShort();
		fInterfaces.read(aReader);
		fFields.read(aReader);
		fMethods.read(aReader);
		fAttributes.read(aReader);
		
		// Only the pool is cleared; fCurrentClass keeps pointing at this class after read.
		fCurrentConstantPool = null;
		fRawByteCount = aReader.getRawByteCount();
	}
	
	public void lock()
	{
		fMethods.lock();
	}
	
	public void unlock()
	{
		fMethods.unlock();
	}
	
	/**
	 * Order matters: Fields and Methods read the merged lists that the Interfaces step builds.
	 */
	public void populateInterfaceFeatures(DataSet aDataSet)
	{
		fInterfaces.populateInterfaceFeatures(aDataSet);
		fFields.populateInterfaceFields(aDataSet);
		fMethods.populateAbstractInterfaceMethods(aDataSet);
	}	
}
