package jct.classfile.annotations;

import jct.classfile.ByteReader;

/**
 * Represents an annotation element value.
 */

public class AnnotationValue extends ElementValue {

	private Annotation fValue;

	/**
	 * The nested annotation exists from construction so that read can fill it in place.
	 */
	public AnnotationValue() {
		fValue = new Annotation();
	}
	
	/**
	 * Returns always {@link ElementValue#AV_ANNO}.
	 */
	
	public int getTag() {
		return AV_ANNO;
	}
	
	public Annotation getValue() {
		return fValue;
	}

	public void read(ByteReader aReader) {
		fValue.read(aReader);
	}
}
