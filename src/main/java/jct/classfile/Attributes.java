/*
 * Reads an attribute table from a ByteReader and keeps the parsed attributes in an array, in file
 * order. read takes the count, then for each entry the name index and data length. It hands these
 * to getAttributeEntry, which picks a BaseAttribute subclass by the name string looked up in
 * JavaClassFile.fCurrentConstantPool, and then lets that object read its own body. Lookup is by
 * position or by first matching name, and iteration walks the same array. read must run before
 * size, at or iteration, since the array is only created there.
 */
package jct.classfile;

import java.util.Iterator;

import jct.classfile.attributes.AnnotationDefaultAttribute;
import jct.classfile.attributes.BaseAttribute;
import jct.classfile.attributes.BootstrapMethodsAttribute;
import jct.classfile.attributes.BridgeAttribute;
import jct.classfile.attributes.CodeAttribute;
import jct.classfile.attributes.ConstantValueAttribute;
import jct.classfile.attributes.DeprecatedAttribute;
import jct.classfile.attributes.EnclosingMethodAttribute;
import jct.classfile.attributes.EnumAttribute;
import jct.classfile.attributes.ExceptionAttribute;
import jct.classfile.attributes.InnerClassesAttribute;
import jct.classfile.attributes.LineNumberTableAttribute;
import jct.classfile.attributes.LocalVariableTableAttribute;
import jct.classfile.attributes.LocalVariableTypeTableAttribute;
import jct.classfile.attributes.RuntimeInvisibleAnnotationsAttribute;
import jct.classfile.attributes.RuntimeInvisibleParameterAnnotationsAttribute;
import jct.classfile.attributes.RuntimeVisibleAnnotationsAttribute;
import jct.classfile.attributes.RuntimeVisibleParameterAnnotationsAttribute;
import jct.classfile.attributes.SignatureAttribute;
import jct.classfile.attributes.SourceDebugExtensionAttribute;
import jct.classfile.attributes.SourceFileAttribute;
import jct.classfile.attributes.StackMapTableAttribute;
import jct.classfile.attributes.SyntheticAttribute;
import jct.classfile.attributes.UnRecognizedAttribute;
import jct.classfile.attributes.VarargsAttribute;
import jct.classfile.constants.ConstantUtf8;
import jct.util.EntryIterator;

public class Attributes
    implements Iterable<BaseAttribute>
{
    /**
     * Sized to the count taken by read; null until read has run.
     */
    private BaseAttribute[] fAttributes;

   
    public Attributes()
    {
	// left blank...
    }

    public int size()
    {
	return fAttributes.length;
    }
    public Iterator<BaseAttribute> iterator()
    {
	return new EntryIterator<BaseAttribute>(fAttributes);
    }
    public BaseAttribute at(int aIndex)
    {
	// Valid positions are 0 to size()-1; any other index, including a negative one, throws instead
	// of returning null.
	if ( (aIndex >= 0) && (aIndex < fAttributes.length) )
	    return fAttributes[aIndex];
	else
	    throw new ArrayIndexOutOfBoundsException("illegal index in Attributes");
    }

    // find first attribute with this name...
    public BaseAttribute at(String aAttributeName)
    {
	// Walks in file order, so when two attributes share a name the one read first is returned.
	for( BaseAttribute lAttr : this )
	    if ( lAttr.getName().equals(aAttributeName) )
		return lAttr;

	// No match throws rather than returning null, so a caller that only wants to test for an
	// attribute must catch this or iterate itself.
	throw new ArrayIndexOutOfBoundsException("illegal name index in Attributes");
    }

    private BaseAttribute getAttributeEntry(int aNameIndex, int aDataLength)
    {
	// The name index is resolved through the shared current constant pool, so that pool must be
	// read before any attribute table; an entry that is not a ConstantUtf8 fails this cast.
	ConstantUtf8 lAttributeConstant = (ConstantUtf8 )JavaClassFile.fCurrentConstantPool.at(aNameIndex);
	String		 lAttributeName;
	
	lAttributeName = lAttributeConstant.getValue();
	
	// Each known name maps to its own subclass, all built with the declared data length; any other
	// name falls through to UnRecognizedAttribute, so reading can go on.
	if ( lAttributeName.equals("StackMapTable") )
	    return new StackMapTableAttribute(aDataLength);
	else if ( lAttributeName.equals("ConstantValue") )
	    return new ConstantValueAttribute(aDataLength);
	else if ( lAttributeName.equals("Code") )
	    return new CodeAttribute(aDataLength);
	else if ( lAttributeName.equals("SourceFile") )
	    return new SourceFileAttribute(aDataLength);
	else if ( lAttributeName.equals("Exceptions") )
	    return new ExceptionAttribute(aDataLength);
	else if ( lAttributeName.equals("InnerClasses") ) 
	    return new InnerClassesAttribute(aDataLength);
	else if ( lAttributeName.equals("LineNumberTable") )
	    return new LineNumberTableAttribute(aDataLength);
	else if ( lAttributeName.equals("LocalVariableTable") )
	    return new LocalVariableTableAttribute(aDataLength);
	else if ( lAttributeName.equals("Synthetic") )
	    return new SyntheticAttribute(aDataLength);
	else if ( lAttributeName.equals("Signature") )
	    return new SignatureAttribute(aDataLength);
	else if ( lAttributeName.equals("EnclosingMethod") )
	    return new EnclosingMethodAttribute(aDataLength);
	else if ( lAttributeName.equals("LocalVariableTypeTable") )
	    return new LocalVariableTypeTableAttribute(aDataLength);
	else if ( lAttributeName.equals("Deprecated") )
	    return new DeprecatedAttribute(aDataLength);
	else if ( lAttributeName.equals("SourceDebugExtension") )
	    return new SourceDebugExtensionAttribute(aDataLength);
	else if ( lAttributeName.equals("RuntimeVisibleAnnotations") )
	    return new RuntimeVisibleAnnotationsAttribute(aDataLength);
	else if ( lAttributeName.equals("RuntimeInvisibleAnnotations") )
	    return new RuntimeInvisibleAnnotationsAttribute(aDataLength);
	else if ( lAttributeName.equals("RuntimeVisibleParameterAnnotations") )
	    return new RuntimeVisibleParameterAnnotationsAttribute(aDataLength);
	else if ( lAttributeName.equals("RuntimeInvisibleParameterAnnotations") )
	    return new RuntimeInvisibleParameterAnnotationsAttribute(aDataLength);
	else if ( lAttributeName.equals("AnnotationDefault") )
	    return new AnnotationDefaultAttribute(aDataLength);
	else if ( lAttributeName.equals("Bridge") )
	    return new BridgeAttribute(aDataLength);
	else if ( lAttributeName.equals("Varargs") )
	    return new VarargsAttribute(aDataLength);
	else if ( lAttributeName.equals("Enum") )
	    return new EnumAttribute(aDataLength);
	else if ( lAttributeName.equals("BootstrapMethods") )
	    return new BootstrapMethodsAttribute(aDataLength);
	else
	    return new UnRecognizedAttribute(aDataLength);
    }
    
    public void read(ByteReader aReader)
    {
	int lCount, i, lNameIndex, lDataLength;

	// The table starts with a two-byte unsigned count; zero gives an empty array and no further
	// bytes are read.
	lCount = aReader.readUnsignedShort();
	fAttributes = new BaseAttribute[lCount];

	for( i = 0;  i < lCount;  i++ )
	{
	    // Each entry header is a two-byte name index followed by a four-byte length, e.g. bytes 00
	    // 0A 00 00 00 02 give name index 10 and a 2-byte body.
	    lNameIndex = aReader.readUnsignedShort();
	    lDataLength = aReader.readInt();	    
	    fAttributes[i] = getAttributeEntry(lNameIndex, lDataLength);
	    // The header is already consumed, so the attribute's own read starts at its body, and the
	    // next loop pass reads the next header from wherever that read stopped.
	    fAttributes[i].read(aReader);
	}
    }
}
