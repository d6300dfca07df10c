/*
 * Handles requests that WeChat sends through the share library's handler activity. A plain message
 * request relaunches this app at its launcher entry. A show-message request that carries
 * app-extend content shows that content's extInfo in a short toast.
 */
package cn.telbevo.ps.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

public class WXEntryActivity extends WechatHandlerActivity {

    /**重写以下方法，当应用收到微信发送的请求或者返回结果时，将回调以下方法*/
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage message) {
        Intent iLaunchMyself = getPackageManager().getLaunchIntentForPackage(getPackageName());
        startActivity(iLaunchMyself);
    }

    @Override
    public void onShowMessageFromWXReq(WXMediaMessage message) {
        // A missing message or any other media type is ignored without feedback.
        if (message != null && message.mediaObject != null
                && (message.mediaObject instanceof WXAppExtendObject)) {
            WXAppExtendObject obj = (WXAppExtendObject) message.mediaObject;
            Toast.makeText(this, obj.extInfo, Toast.LENGTH_SHORT).show();
        }
    }

}
