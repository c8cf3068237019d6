/*
 * Holds an append frame. read takes the offset delta and then as many verification type entries as
 * the tag implies, storing them in stream order. iterator, at and toString then expose that array,
 * so read must run first or fLocals is still null.
 */
package jct.classfile.stackframes.frametypes;

import java.util.Iterator;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.VerificationTypeInfoFactory;
import jct.classfile.stackframes.verificationtypeinfo.BaseVerificationTypeInfo;
import jct.util.EntryIterator;

public class AppendFrame extends BaseStackMapFrame implements Iterable<BaseVerificationTypeInfo> {
    private int fTypeTag;
    private int fOffsetDelta;
    private BaseVerificationTypeInfo[] fLocals;

    public AppendFrame(int aTypeTag) {
        fTypeTag = aTypeTag;
    }

    @Override
    public void read(ByteReader aReader) {
        fOffsetDelta = aReader.readUnsignedShort();
        // the type tag encodes the number of appended locals
        int lCount = fTypeTag - 251;

        // Example: tag 252 gives 1 entry and tag 254 gives 3; the count relies on the tag arriving
        // within the range StackMapFactory routes here.
        fLocals = new BaseVerificationTypeInfo[lCount];
        for (int lIndex = 0; lIndex < lCount; ++lIndex) {
            fLocals[lIndex] = VerificationTypeInfoFactory.getVerificationType(aReader);
        }
    }

    public int getOffsetDelta() { return fOffsetDelta; }

    public Iterator<BaseVerificationTypeInfo> iterator() {
        return new EntryIterator<BaseVerificationTypeInfo>(fLocals);
    }

    /**
     * Negative or too-large indexes raise ArrayIndexOutOfBoundsException with its own message.
     */
    public BaseVerificationTypeInfo at(int aIndex) {
        if (aIndex >= 0 && aIndex < fLocals.length)
            return fLocals[aIndex];
        else
            throw new ArrayIndexOutOfBoundsException("illegal index in Locals array.");
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        sb.append("APPEND: \n");
        sb.append("  offsetDelta: " + fOffsetDelta + "\n");
        sb.append("  locals: ");

        // Entries are comma-separated, and the last one gets no separator.
        for (int lIndex = 0; lIndex < fLocals.length; ++lIndex)
            if (lIndex == fLocals.length - 1)
                sb.append(fLocals[lIndex].toString());
            else
                sb.append(fLocals[lIndex].toString() + ", ");

        return sb.toString();
    }
}
