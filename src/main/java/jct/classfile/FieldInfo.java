/*
 * Reads one field_info record and answers questions about it. read captures the constant pool and
 * owning class from JavaClassFile's current static fields, then reads the flags, the name and
 * descriptor indexes, and the field's attributes. Name and descriptor are resolved through that
 * captured pool on each call, so read must run first. The access tests delegate to AccessFlags,
 * and toString prints the field in a Java-like form.
 */
package jct.classfile;

import jct.classfile.attributes.BaseAttribute;
import jct.classfile.constants.ConstantUtf8;
import jct.util.TypeinfoParser;

public class FieldInfo
{

    private AccessFlags fAccessFlags ;
    private int fNameIndex;
    private int fDescriptorIndex;
    private Attributes fAttributes ;
    /**
     * Captured at read time, so later changes to the shared current pool do not affect this field.
     */
    private ConstantPool fConstantPool;
    private JavaClassFile fOwner;


    public FieldInfo()
    {
	fAccessFlags = new AccessFlags();
	fAttributes = new Attributes();
    }

    
    public ConstantUtf8 getName()
    {
	return (ConstantUtf8 )fConstantPool.at(fNameIndex);
    }
  
    
    public int getNameIdx()
    {
	return fNameIndex;
    }
    

    public ConstantUtf8 getDescriptor()
    {
	return (ConstantUtf8 )fConstantPool.at(fDescriptorIndex);
    }

    
    public Attributes getAttributes()
    {
	return fAttributes;
    }

    public short getAccessFlagsBits()
    {
	return fAccessFlags.getAccessFlags();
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
    
    public boolean isFinal()
    {
	return fAccessFlags.isFinal();
    }
    
    public boolean isConstant()
    {
	// True only when both flags are set; attributes are not consulted.
	if ( isStatic() && isFinal() )
	    return true;
	else
	    return false;
    }
    
    public boolean isSynthetic()
    {
	boolean Result;
	
	Result = fAccessFlags.isSynthetic();
	
	// A field counts as synthetic if either the access flag or an attribute named Synthetic is
	// present.
	if ( ! Result )
	    for( BaseAttribute ba : fAttributes )
		if ( ba.getName().equals("Synthetic") )
		{
		    Result = true;
		    break;
		}
	    
	return Result;
    }

    public boolean equals(Object aObj)
    {
	// vars...
	FieldInfo lObj;
	
	if ( aObj instanceof FieldInfo )
	{
	    lObj = (FieldInfo) aObj;
	    
	    // Owner is compared by identity, so the same field read into two separate JavaClassFile
	    // objects is not equal.
	    if ( (this.fOwner  == lObj.fOwner)
		 &&
		 ( this.getName().equals(lObj.getName()) )
		 &&
		 ( this.getDescriptor().equals(lObj.getDescriptor()) ) )
		return true;
	    else
		return false;
	}
	else
	    return false;
    }
    
    
    public boolean isHiddenBy(FieldInfo aField)
    {
	// Unlike equals, the owner is ignored, so a field in any class with the same name and
	// descriptor matches.
	if ( (this.getName().equals( aField.getName() ))
	     &&
	     (this.getDescriptor().equals( aField.getDescriptor() )) )
	    return true;
	else
	    return false;
    }

    
    public void read(ByteReader aReader)
    {
	this.fConstantPool = JavaClassFile.fCurrentConstantPool;
	this.fOwner = JavaClassFile.fCurrentClass;  // crummy patch, eh ?
	
	fAccessFlags.read(aReader);
	this.fNameIndex = aReader.readUnsignedShort();
	this.fDescriptorIndex = aReader.readUnsignedShort();

	fAttributes.read(aReader);
    }

    public String toString()
    {
	StringBuilder sb;

	sb = new StringBuilder();

	sb.append( fAccessFlags.getAsStringForField() + " " );

	String lFieldType = this.getDescriptor().toString(); // internal form...
	
	// When the descriptor parses, the parser's converted type replaces it with '/' turned into
	// '.'; if parsing fails, the raw descriptor is printed.
	if ( TypeinfoParser.parseFieldDescriptor(lFieldType) )
	    lFieldType = TypeinfoParser.getConversion().replace('/', '.');

	sb.append(lFieldType + " ");
    
	sb.append(  this.getName().toString() );
	
	return sb.toString();
    }
    
}
