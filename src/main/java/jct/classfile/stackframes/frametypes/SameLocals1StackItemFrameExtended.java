/*
 * Extended variant of the one-stack-item frame: read takes an unsigned 16-bit offset delta and
 * then one verification type entry, in that order.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.VerificationTypeInfoFactory;
import jct.classfile.stackframes.verificationtypeinfo.BaseVerificationTypeInfo;

public class SameLocals1StackItemFrameExtended extends BaseStackMapFrame {
    private int fOffsetDelta;
    private BaseVerificationTypeInfo fStack;

    @Override
    public void read(ByteReader aReader) {
        fOffsetDelta = aReader.readUnsignedShort();
        fStack = VerificationTypeInfoFactory.getVerificationType(aReader);
    }

    @Override
    public String toString() {
        // Prints the delta and the stack entry separated by a comma; both values are set by read.
        return "SameLocals1StackItemExtended: " + Integer.toString(fOffsetDelta) + ", " + fStack.toString();
    }
}
