/*
 * Maps a stack map frame tag to a new, unread frame object whose read method then parses the rest
 * of the entry. The tag ranges are tested in ascending order, and any value that matches none of
 * them falls through to FullFrame.
 */
package jct.classfile.stackframes;

import jct.classfile.stackframes.frametypes.AppendFrame;
import jct.classfile.stackframes.frametypes.BaseStackMapFrame;
import jct.classfile.stackframes.frametypes.ChopFrame;
import jct.classfile.stackframes.frametypes.FullFrame;
import jct.classfile.stackframes.frametypes.SameFrame;
import jct.classfile.stackframes.frametypes.SameFrameExtended;
import jct.classfile.stackframes.frametypes.SameLocals1StackItemFrame;
import jct.classfile.stackframes.frametypes.SameLocals1StackItemFrameExtended;

public class StackMapFactory {
    public static BaseStackMapFrame getFrameType(int aFrameType) {
        if (aFrameType >= 0 && aFrameType <= 63)
            return new SameFrame();

        if (aFrameType >= 64 && aFrameType <= 127)
            return new SameLocals1StackItemFrame();

        if (aFrameType == 247)
            return new SameLocals1StackItemFrameExtended();

        // The tag is passed on so ChopFrame can derive its count, e.g. 249 gives 251 - 249 = 2.
        if (aFrameType >= 248 && aFrameType <= 250)
            return new ChopFrame(aFrameType);

        if (aFrameType == 251)
            return new SameFrameExtended();

        if (aFrameType >= 252 && aFrameType <= 254)
            return new AppendFrame(aFrameType);

        return new FullFrame();
    }
}
