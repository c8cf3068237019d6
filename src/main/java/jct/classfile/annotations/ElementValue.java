package jct.classfile.annotations;

import jct.classfile.ByteReader;
import jct.classfile.ClassFileException;

/**
 * Base class for the element values of annotations. 
 */

public abstract class ElementValue {
	
	/**
	 * These codes are this library's own numbering and differ from the character tags found in the
	 * class file.
	 */
	public static final int AV_CONST = 1;
	public static final int AV_ENUM  = 2;
	public static final int AV_CLASS = 3;
	public static final int AV_ANNO  = 4;	
	public static final int AV_ARRAY = 5;
	
	/**
	 * Returns the type identifier of this element value. Possible values are: 
	 * <ul>
	 * <li>{@link #AV_CONST}</li>
	 * <li>{@link #AV_ENUM}</li>
	 * <li>{@link #AV_CLASS}</li>
	 * <li>{@link #AV_ANNO}</li>
	 * <li>{@link #AV_ARRAY}</li>
	 * </ul>
	 * 
	 */
	public abstract int getTag();
	
	public abstract void read(ByteReader aReader);
	
	/**
	 * Maps a class-file tag character to an empty element value that the caller must then fill by
	 * calling read. An unknown tag throws ClassFileException.
	 */
	public static ElementValue getElementValue(int aTag) {
		switch(aTag) {
		    case 'B':
		    case 'C':
		    case 'D':
		    case 'F':
		    case 'I':
		    case 'J':
		    case 'S':
		    case 'Z':
		    case 's':
		    	return new ConstValueIndex();
		    case 'e':
		    	return new EnumConstValue();	    	
		    case 'c':
		    	return new ClassInfoIndex();		    	
		    case '@':
		    	return new AnnotationValue();		    	
		    case '[':
		    	return new ArrayValue();		    	
			default:
				throw new ClassFileException("Undefined element value tag!");
			}		
	}
}
