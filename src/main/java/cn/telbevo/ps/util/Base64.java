/*
 * Wraps Apache Commons Codec Base64 for String input and output; text is converted with the
 * platform default charset in both directions.
 */
package cn.telbevo.ps.util;

public class Base64 {

    /**
     * base64加密
     */
    public static String encode(String text) {
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        // For example, "hi" encodes to "aGk=".
        byte[] bytes = base64.encode(text.getBytes());
        return new String(bytes);
    }

    /**
     * base64加密
     */
    public static String encode(byte[] bytes) {
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        bytes = base64.encode(bytes);
        return new String(bytes);
    }

    /**
     * base64解密
     */
    public static String decode(String text) {
        org.apache.commons.codec.binary.Base64 base64 = new org.apache.commons.codec.binary.Base64();
        // Reverses encode, so "aGk=" gives "hi"; a null text throws NullPointerException at
        // getBytes.
        byte[] bytes = base64.decode(text.getBytes());
        return new String(bytes);
    }

}
