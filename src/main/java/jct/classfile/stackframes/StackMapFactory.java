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
    /**
     * Picks the frame class from the tag alone; the returned frame has read nothing yet, so the
     * caller must call read on it.
     */
    public static BaseStackMapFrame getFrameType(int lFrameType) {
        if (lFrameType >= 0 && lFrameType <= 63)
            return new SameFrame();

        if (lFrameType >= 64 && lFrameType <= 127)
            return new SameLocals1StackItemFrame();

        if (lFrameType == 247)
            return new SameLocals1StackItemFrameExtended();

        if (lFrameType >= 248 && lFrameType <= 250)
            return new ChopFrame(lFrameType);

        if (lFrameType == 251)
            return new SameFrameExtended();

        if (lFrameType >= 252 && lFrameType <= 254)
            return new AppendFrame(lFrameType);

        // Every tag not matched above yields a FullFrame.
        return new FullFrame();
    }
}
