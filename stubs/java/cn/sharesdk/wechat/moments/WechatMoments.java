/* Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk.wechat.moments), not the real SDK: plain stand-in (its name only). */
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
