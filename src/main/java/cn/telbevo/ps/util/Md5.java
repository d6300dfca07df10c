/*
 * Computes MD5 digests as lowercase hex, either of a string's UTF-8 bytes or of a file streamed in
 * 8 KB chunks. It also compares a file's digest with an expected value.
 */
package cn.telbevo.ps.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要(小写十六进制)
 */
public class Md5 {

    public static String getMD5(String text) {
        MessageDigest digest = newDigest();
        // UTF-8 is fixed, so the same text gives the same digest whatever the platform's default
        // charset.
        return toHex(digest.digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * 文件的 MD5 是否与给定值相同(不区分大小写)
     */
    public static boolean checkFileMD5(File file, String md5) {
        // A null expected value or a missing or non-regular file returns false without reading
        // anything.
        if (md5 == null || !file.isFile()) {
            return false;
        }
        MessageDigest digest = newDigest();
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
        // The comparison ignores case, so an uppercase expected hex string also matches.
        return md5.equalsIgnoreCase(toHex(digest.digest()));
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5. If it is somehow missing, the checked
            // exception is rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            // b & 0xff maps the signed byte to 0–255, so -1 prints as 'ff'. %02x pads single
            // digits, so 10 prints as '0a'.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
