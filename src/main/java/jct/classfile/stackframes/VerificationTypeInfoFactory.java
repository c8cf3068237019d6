package jct.classfile.stackframes;

import jct.classfile.ByteReader;
import jct.classfile.stackframes.verificationtypeinfo.BaseVerificationTypeInfo;
import jct.classfile.stackframes.verificationtypeinfo.DoubleVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.FloatVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.IntegerVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.LongVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.NullVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.ObjectVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.TopVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.UninitializedThisVariableInfo;
import jct.classfile.stackframes.verificationtypeinfo.UninitializedVariableInfo;

public class VerificationTypeInfoFactory {
    /**
     * Reads the u1 tag and returns the verification type it names; Object and Uninitialized read
     * their u2 in their constructors.
     */
    public static BaseVerificationTypeInfo getVerificationType(ByteReader aReader) {
        int lTag = aReader.readUnsignedByte();
        switch (lTag) {
        case 0:
            return new TopVariableInfo();
        case 1:
            return new IntegerVariableInfo();
        case 2:
            return new FloatVariableInfo();
        case 3:
            return new DoubleVariableInfo();
        case 4:
            return new LongVariableInfo();
        case 5:
            return new NullVariableInfo();
        case 6:
            return new UninitializedThisVariableInfo();
        case 7:
            return new ObjectVariableInfo(aReader);
        case 8:
            return new UninitializedVariableInfo(aReader);
        default:
            // The size of an entry depends on its tag, so an unknown tag aborts the read.
            throw new IllegalArgumentException("Undefined verification type tag: " + lTag);
        }
    }
}
