/*
 * Payload-free verification entry whose only behaviour is printing its type name.
 */
package jct.classfile.stackframes.verificationtypeinfo;

public class FloatVariableInfo extends BaseVerificationTypeInfo {
    @Override
    public String toString() { return "Float"; }
}
