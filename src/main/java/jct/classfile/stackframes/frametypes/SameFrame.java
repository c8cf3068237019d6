/*
 * Same frame: it carries nothing beyond its tag, so read consumes no bytes.
 */
package jct.classfile.stackframes.frametypes;

import jct.classfile.ByteReader;

public class SameFrame extends BaseStackMapFrame {
    @Override
    public void read(ByteReader iReader) {
    }

    @Override
    public String toString() { return "SameFrame"; }
}
