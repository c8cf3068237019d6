/*
 * Uninitialized verification entry: the constructor reads an unsigned 16-bit offset from the
 * reader, and toString prints it as a number.
 */
package jct.classfile.stackframes.verificationtypeinfo;

import jct.classfile.ByteReader;

public class UninitializedVariableInfo extends BaseVerificationTypeInfo {
    private int fOffsetToNew;

    public UninitializedVariableInfo(ByteReader aReader) {
        fOffsetToNew = aReader.readUnsignedShort();
    }

    @Override
    public String toString() {
        return "Uninitialized: " + Integer.toString(fOffsetToNew);
    }
}
