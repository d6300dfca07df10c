/* Stand-in for ShareSDK's WXMediaMessage (cn.sharesdk.wechat.utils), not the real SDK: plain stand-in (social service). */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {
    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
