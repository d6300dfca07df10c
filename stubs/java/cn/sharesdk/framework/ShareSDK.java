/* Stand-in for ShareSDK (cn.sharesdk.framework), not the real SDK: plain stand-in (social service). */
package cn.sharesdk.framework;

public class ShareSDK {
    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
