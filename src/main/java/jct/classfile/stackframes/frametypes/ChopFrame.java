/*
 * Chop frame: read takes only the offset delta, and toString prints the chopped-locals count
 * derived from the tag.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;

public class ChopFrame extends BaseStackMapFrame {
    private int fTypeTag;
    private int fOffsetDelta;

    public ChopFrame(int aTypeTag) {
        fTypeTag = aTypeTag;
    }

    @Override
    public void read(ByteReader aReader) {
        fOffsetDelta = aReader.readUnsignedShort();
    }
    
    @Override
    public String toString() {
        // Example: tag 249 prints 251 - 249 = 2.
        return "ChopFrame: " + Integer.toString(fOffsetDelta) + ", " +
               (251 - fTypeTag);
    }
}
