/*
 * Holds a full frame, the one form that lists its locals and operand stack explicitly. read parses
 * an offset delta, then a locals count followed by that many verification entries, then a stack
 * count followed by its entries, in that fixed stream order. The accessors, iterables and toString
 * all read the two arrays, which stay null until read has run.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.VerificationTypeInfoFactory;
import jct.classfile.stackframes.verificationtypeinfo.BaseVerificationTypeInfo;
import jct.util.EntryIterator;
import jct.util.IterableCreator;

public class FullFrame extends BaseStackMapFrame {
    private int fOffsetDelta;
    private BaseVerificationTypeInfo[] fLocals;
    private BaseVerificationTypeInfo[] fStack;

    public int getOffsetDelta() { return fOffsetDelta; }

    /**
     * Each call wraps a new EntryIterator over fLocals, so the result can drive a for-each loop.
     */
    public Iterable<BaseVerificationTypeInfo> getLocalsIterator() {
        return new IterableCreator<BaseVerificationTypeInfo>(new EntryIterator<BaseVerificationTypeInfo>(fLocals));
    }

    public BaseVerificationTypeInfo getLocalsAt(int aIndex) {
        if (aIndex >= 0 && aIndex < fLocals.length)
            return fLocals[aIndex];
        else
            throw new ArrayIndexOutOfBoundsException("illegal index in Locals array.");
    }

    public Iterable<BaseVerificationTypeInfo> getStackIterator() {
        return new IterableCreator<BaseVerificationTypeInfo>(new EntryIterator<BaseVerificationTypeInfo>(fStack));
    }

    /**
     * Uses the same bounds rule as getLocalsAt, applied to the stack array.
     */
    public BaseVerificationTypeInfo getStackAt(int aIndex) {
        if (aIndex >= 0 && aIndex < fStack.length)
            return fStack[aIndex];
        else
            throw new ArrayIndexOutOfBoundsException("illegal index in Stack array.");
    }

    @Override
    public void read(ByteReader aReader) {
        fOffsetDelta = aReader.readUnsignedShort();
        // Counts are unsigned 16-bit, so a count of zero gives an empty array and the loop reads
        // nothing.
        int lLocalsCount = aReader.readUnsignedShort();

        fLocals = new BaseVerificationTypeInfo[lLocalsCount];

        for (int lLocalsIndex = 0; lLocalsIndex < lLocalsCount; ++lLocalsIndex) {
            fLocals[lLocalsIndex] = VerificationTypeInfoFactory.getVerificationType(aReader);
        }

        // The stack count sits after all local entries, so the locals loop must finish consuming
        // its bytes first.
        int lStackCount = aReader.readUnsignedShort();
        fStack = new BaseVerificationTypeInfo[lStackCount];

        for (int lStackIndex = 0; lStackIndex < lStackCount; ++lStackIndex) {
            fStack[lStackIndex] = VerificationTypeInfoFactory.getVerificationType(aReader);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Output is the offsetDelta line, then l(...) holding the locals and s(...) holding the
        // stack, each comma-separated.
        sb.append("offsetDelta: " + fOffsetDelta + "\n");
        sb.append("l(");

        int lLocalsIndex;
        for (lLocalsIndex = 0; lLocalsIndex < fLocals.length; ++lLocalsIndex)
            if (lLocalsIndex == fLocals.length - 1)
                sb.append(fLocals[lLocalsIndex].toString());
            else
                sb.append(fLocals[lLocalsIndex].toString() + ", ");

        sb.append(")\n");
        sb.append("s(");
        sb.append("  stack: ");
        int lStackIndex;
        for (lStackIndex = 0; lStackIndex < fStack.length; ++lStackIndex)
            if (lStackIndex == fStack.length - 1)
                sb.append(fStack[lStackIndex].toString());
            else
                sb.append(fStack[lStackIndex].toString() + ", ");

        sb.append(")");
        return sb.toString();
    }
}
