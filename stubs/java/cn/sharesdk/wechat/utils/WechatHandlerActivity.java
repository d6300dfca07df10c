/* Stand-in for ShareSDK's WechatHandlerActivity (cn.sharesdk.wechat.utils), not the real SDK: plain stand-in.
   A plain Activity: no WeChat request can reach it here, so it finishes at once; the callbacks are for subclasses. */
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
