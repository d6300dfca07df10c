package cn.telbevo.ps.util;

/**
 * 请求签名: 手机号 + 时间戳 的 MD5
 */
public class SignUtil {

    public static String encode(String mobile, String timestamp) {
        // The two values are joined without a separator before hashing, so the argument order
        // changes the signature.
        return Md5.getMD5(mobile + timestamp);
    }
}
