/*
 * Object verification entry: the constructor reads an unsigned 16-bit class index from the reader,
 * which getClassIndex exposes and toString prints as a raw number.
 */
package jct.classfile.stackframes.verificationtypeinfo;

import jct.classfile.ByteReader;

public class ObjectVariableInfo extends BaseVerificationTypeInfo {
    private int fClassIndex;

    public ObjectVariableInfo(ByteReader aReader) {
        fClassIndex = aReader.readUnsignedShort();
    }

    public int getClassIndex() { return fClassIndex; }

    @Override
    public String toString() {
        return "Object: " + Integer.toString(fClassIndex);
    }
}
