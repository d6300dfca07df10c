/* Stand-in for ShareSDK's Wechat platform (cn.sharesdk.wechat.friends), not the real SDK: plain stand-in (its name only). */
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
