/* Stand-in for ShareSDK's QQ platform (cn.sharesdk.tencent.qq), not the real SDK: plain stand-in (its name only). */
package cn.sharesdk.tencent.qq;

public class QQ {
    public static final String NAME = "QQ";
}
