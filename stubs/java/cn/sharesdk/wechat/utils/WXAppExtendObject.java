/* Stand-in for ShareSDK's WXAppExtendObject (cn.sharesdk.wechat.utils), not the real SDK: plain stand-in (social service). */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {
    public String extInfo;
}
