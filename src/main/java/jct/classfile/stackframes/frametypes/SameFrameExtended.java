/*
 * Extended same frame: read takes one unsigned 16-bit offset delta, which toString prints after
 * the frame name.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;

public class SameFrameExtended extends BaseStackMapFrame {
    private int fOffsetDelta;

    @Override
    public void read(ByteReader aReader) {
        fOffsetDelta = aReader.readUnsignedShort();
    }

    @Override
    public String toString() {
        return "SameFrameExtended: " + Integer.toString(fOffsetDelta);
    }
}
