package jct.classfile;

public class AccessFlags
{
    // default...
    public static final short ACC_DEFAULT = 0;

    // aping class styling...
    public static final short ACC_PUBLIC = 0x0001;
    public static final short ACC_PRIVATE = 0x0002;
    public static final short ACC_PROTECTED = 0x0004;

    /**
     * Masks the public, private and protected bits together. A masked value of 0 means package
     * access.
     */
    public static final short ACC_VISIBILITY = 0x0007;
    
    public static final short ACC_INTERFACE = 0x0200;
    public static final short ACC_ABSTRACT = 0x0400;
    public static final short ACC_ANNOTATION = 0x2000;
    public static final short ACC_ENUM = 0x4000;

    // shared by class, field, and method styling
    public static final short ACC_FINAL = 0x0010;

    // possibly shared by class, field, and method styling
    public static final short ACC_SYNTHETIC = 0x1000;

    // class styling
    public static final short ACC_SUPER = 0x0020;

    // field styling
    public static final short ACC_VOLATILE = 0x0040;
    public static final short ACC_TRANSIENT = 0x0080;
    
    // method styling...
    public static final short ACC_SYNCHRONIZED = 0x0020;
    public static final short ACC_NATIVE = 0x0100;
    
    public static final short ACC_STATIC = 0x0008;

    private short fAccessFlags;


    public AccessFlags()
    {
    }
    
    
    public void read(ByteReader aReader)
    {
	// Read as a signed short, so a value with bit 0x8000 set is negative. The single-bit tests
	// below still work.
	fAccessFlags = aReader.readShort();
    }

    
    public short getAccessFlags()
    {
	// legal for class, field, and method styling...
	return fAccessFlags;
    }


    // class, field and method styling...
    //--------------------------------------------------------------------------------------------
    public short getVisibility()
    {
	// legal for class, field, and method styling...
	return (short )(fAccessFlags & ACC_VISIBILITY);
    }
    public boolean isPackage()
    {
	// legal for class, field, and method styling...
	boolean Result;
	// Package access only when none of the three visibility bits is set.
	Result = (fAccessFlags & ACC_VISIBILITY) == ACC_DEFAULT;
	return Result;
    }
    public boolean isPublic()
    {
	// legal for class, field, and method styling...
	boolean Result;
	// Tests only its own bit. If several visibility bits are set, more than one of these checks
	// can return true.
	Result = (fAccessFlags & ACC_PUBLIC) != ACC_DEFAULT;
	return Result;
    }
    public boolean isProtected()
    {
	// legal for class, field, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_PROTECTED) != ACC_DEFAULT;
	return Result;
    }
    public boolean isPrivate()
    {
	// legal for class, field, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_PRIVATE) != ACC_DEFAULT;
	return Result;
    }
    public boolean isStatic()
    {
	// legal for field, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_STATIC) != ACC_DEFAULT;
	return Result;
    }
    public boolean isSynthetic()
    {
	// legal for class, field, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_SYNTHETIC) != ACC_DEFAULT;
	return Result;
    }
    //<----------------------------------------------------

    // class styling....
    public boolean isAnnotation()
    {
	// legal for class styling...
	boolean Result;
	Result = (fAccessFlags & ACC_ANNOTATION) != ACC_DEFAULT;
	return Result;
    }
    public boolean isAbstract()
    {
	// legal for class, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_ABSTRACT) != ACC_DEFAULT;
	return Result;
    }
    public boolean isFinal()
    {
	// legal for class, field, and method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_FINAL) != ACC_DEFAULT;
	return Result;
    }
    public boolean isInterface()
    {
	// legal for class styling...
	boolean Result;
	Result = (fAccessFlags & ACC_INTERFACE) != ACC_DEFAULT;
	return Result;
    }
    public boolean isNative()
    {
	// legal for method styling...
	boolean Result;
	Result = (fAccessFlags & ACC_NATIVE) != ACC_DEFAULT;
	return Result;
    }
    public boolean isEnum()
    {
	// legal for class, and field styling...
	boolean Result;
	Result = (fAccessFlags & ACC_ENUM) != ACC_DEFAULT;
	return Result;
    }
    

    /**
     * A value with two visibility bits set matches no case and prints as "package" or "".
     */
    public String getVisibilityAsString(boolean aShowPackage)
    {
	// legal for class, field, and method styling...
	switch( fAccessFlags & ACC_VISIBILITY )
	{
	case ACC_PROTECTED:
	    return "protected";
	case ACC_PRIVATE:
	    return "private";
	case ACC_PUBLIC:
	    return "public";
	default:
	    if ( aShowPackage )
		return "package";
	    else
		return "";
	}
    }
    
    
    /**
     * aType is 1 class, 2 field, 3 method or 4 inner class. Only the inner class form spells out
     * "package". Words follow the fixed order of the checks below. For example, class flags 0x0011
     * give "public final", and 0x0010 gives " final" with a leading space.
     */
    private String getAsString(int aType)
    {
	StringBuilder sb = new StringBuilder();

	sb.append( getVisibilityAsString(aType == 4?true:false) );

	switch( aType )
	{
	case 1:	// class
	    
	    if ( (fAccessFlags & AccessFlags.ACC_FINAL ) != 0 )
		sb.append(" final");
	    
	    // For class flags, 0x0020 is printed as "super". For method flags, the same bit is printed
	    // as "synchronized".
	    if ( (fAccessFlags & AccessFlags.ACC_SUPER ) != 0 )
		sb.append(" super");

	    if ( (fAccessFlags & AccessFlags.ACC_INTERFACE ) != 0 )
		sb.append(" interface");

	    if ( (fAccessFlags & AccessFlags.ACC_ABSTRACT ) != 0 )
		sb.append(" abstract");

	    if ( (fAccessFlags & AccessFlags.ACC_SYNTHETIC ) != 0 )
		sb.append(" synthetic");

	    if ( (fAccessFlags & AccessFlags.ACC_ANNOTATION ) != 0 )
		sb.append(" annotation");

	    if ( (fAccessFlags & AccessFlags.ACC_ENUM ) != 0 )
		sb.append(" enum");

	    break;
	case 2: // field
	    
	    if ( (fAccessFlags & AccessFlags.ACC_STATIC ) != 0 )
		sb.append(" static");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_FINAL ) != 0 )
		sb.append(" final");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_VOLATILE ) != 0 )
		sb.append(" volatile");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_TRANSIENT ) != 0 )
		sb.append(" transient");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_SYNTHETIC ) != 0 )
		sb.append(" synthetic");

	    if ( (fAccessFlags & AccessFlags.ACC_ENUM ) != 0 )
		sb.append(" enum");
	    
	    break;
	case 3: // method
	    
	    if ( (fAccessFlags & AccessFlags.ACC_STATIC ) != 0 )
		sb.append(" static");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_FINAL ) != 0 )
		sb.append(" final");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_SYNCHRONIZED ) != 0 )
		sb.append(" synchronized");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_NATIVE ) != 0 )
		sb.append(" native");
	    
	    if ( (fAccessFlags & AccessFlags.ACC_ABSTRACT ) != 0 )
		sb.append(" abstract");

	    if ( (fAccessFlags & AccessFlags.ACC_SYNTHETIC ) != 0 )
		sb.append(" synthetic");

	    break;
	case 4: // inner class
	    
	    // Inner class flags carry the static bit, which plain class flags do not test.
	    if ( (fAccessFlags & AccessFlags.ACC_STATIC ) != 0 )
		sb.append(" static");

	    if ( (fAccessFlags & AccessFlags.ACC_FINAL ) != 0 )
		sb.append(" final");

	    if ( (fAccessFlags & AccessFlags.ACC_INTERFACE ) != 0 )
		sb.append(" interface");

	    if ( (fAccessFlags & AccessFlags.ACC_ABSTRACT ) != 0 )
		sb.append(" abstract");

	    if ( (fAccessFlags & AccessFlags.ACC_SYNTHETIC ) != 0 )
		sb.append(" synthetic");

	    if ( (fAccessFlags & AccessFlags.ACC_ANNOTATION ) != 0 )
		sb.append(" annotation");

	    if ( (fAccessFlags & AccessFlags.ACC_ENUM ) != 0 )
		sb.append(" enum");

	    break;
	}

	return sb.toString();
    }
    public String getAsStringForClass()
    {
	// legal for class styling...
	return getAsString(1);
    }
    public String getAsStringForField()
    {
	// legal for field styling...
	return getAsString(2);
    }
    public String getAsStringForMethod()
    {
	// legal for method styling...
	return getAsString(3);
    }
    /**
     * Always uses class styling, so a method's 0x0020 bit prints as "super" here.
     */
    public String toString()
    {
	return this.getAsStringForClass();
    }
    public String getAsStringForInnerClass() 
    {
	// legal for inner class styling...
	return getAsString(4);
    }
    
    // rollups...
    public boolean hasSameVisibility(AccessFlags aOther)
    {
	// XOR leaves a 1 wherever the two values differ, and the mask keeps only visibility bits. For
	// example, 0x0001 and 0x0011 XOR to 0x0010, which masks to 0, so the result is true.
	if ( ((this.fAccessFlags  ^  aOther.fAccessFlags) & ACC_VISIBILITY) == 0 )
	    return true;
	else
	    return false;
    }
}
