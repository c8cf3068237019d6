/*
 * Common frame type: subclasses parse their bytes in read and print themselves in toString.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;

public abstract class BaseStackMapFrame {
    public abstract void read(ByteReader aReader);
	@Override
	public abstract String toString();
}
