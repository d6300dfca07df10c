/*
 * Receives the WeChat pay result and turns it into an app broadcast. The SDK handle is built in
 * onCreate, and every incoming intent is handed to it. onResp then maps the result code to a
 * "type"/"msg" map, sends it under the action "qz_wechat_pay_callback" and closes the screen.
 */
package cn.telbevo.ps.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.telbevo.ps.R;
import cn.telbevo.ps.receiver.BroadcastUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
    String tip = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() in step with the latest pay result when
        // the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("WXPayEntryActivity", "onResp: " + resp.errCode);
        // Only codes -2, -1 and 0 are handled, and the broadcast's "type" repeats the code as a
        // string. Any other code sends nothing and leaves the activity open.
        switch (resp.errCode) {
            case -2:
                tip = "您要取消支付吗？";
                Map<String, String> cancleMaps = new HashMap<>();
                cancleMaps.put("type", "-2");
                cancleMaps.put("msg", tip);
                BroadcastUtils.sendBroadcast(WXPayEntryActivity.this, "qz_wechat_pay_callback", cancleMaps);
                finish();
                break;
            case -1:
                tip = "支付失败，请稍后重试";
                Map<String, String> failMaps = new HashMap<>();
                failMaps.put("type", "-1");
                failMaps.put("msg", tip);
                BroadcastUtils.sendBroadcast(WXPayEntryActivity.this, "qz_wechat_pay_callback", failMaps);
                finish();
                break;
            case 0:
                Map<String, String> successMaps = new HashMap<>();
                successMaps.put("type", "0");
                // Success sends a fixed message and leaves the tip field as it was.
                successMaps.put("msg", "支付成功!");
                BroadcastUtils.sendBroadcast(WXPayEntryActivity.this, "qz_wechat_pay_callback", successMaps);
                finish();
                break;
        }
    }
}
