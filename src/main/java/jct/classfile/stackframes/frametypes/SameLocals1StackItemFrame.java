/*
 * Frame with one stack entry: read parses a single verification type from the reader and keeps it.
 * toString prints that entry, so calling toString before read fails on the null field.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.VerificationTypeInfoFactory;
import jct.classfile.stackframes.verificationtypeinfo.BaseVerificationTypeInfo;

public class SameLocals1StackItemFrame extends BaseStackMapFrame {
    private BaseVerificationTypeInfo fStack;

    @Override
    public void read(ByteReader aReader) {
        fStack = VerificationTypeInfoFactory.getVerificationType(aReader);
    }

    @Override
    public String toString() {
        return "SameLocals1StackItem: " + fStack.toString();
    }
}
