/*
 * Common type for verification entries; each subclass describes itself through toString.
 */
package jct.classfile.stackframes.verificationtypeinfo;

public abstract class BaseVerificationTypeInfo {
    @Override
    public abstract String toString();
}
