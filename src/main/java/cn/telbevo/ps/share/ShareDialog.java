/*
 * Bottom dialog offering WeChat, QQ and WeChat Moments sharing plus a cancel button. The caller
 * stores ShareParams through setData before the user taps a target. Each target tap fetches the
 * matching platform from ShareSDK, attaches one shared result listener and shares the stored
 * params. That listener closes the dialog and shows a toast on success, and on failure it logs or
 * shows a toast.
 */
package cn.telbevo.ps.share;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseDialogFragment;

import java.util.HashMap;

public class ShareDialog extends BaseDialogFragment {
    @BindView(R.id.layout_share_wechat)
    LinearLayout layoutShareWechat;
    @BindView(R.id.layout_share_qq)
    LinearLayout layoutShareQq;
    @BindView(R.id.layout_share_moments)
    LinearLayout layoutShareMoments;
    @BindView(R.id.fragment_share_cancel)
    TextView cancel;


    /**
     * Stays null until setData is called, and is handed unchanged to whichever platform is tapped.
     */
    private Platform.ShareParams shareParams;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_fragment_share;
    }

    @Override
    public void initView(View rootView) {
        setShowBottomEnable(true);
    }


    @OnClick({R.id.layout_share_wechat, R.id.layout_share_qq, R.id.layout_share_moments, R.id.fragment_share_cancel})
    public void onViewClicked(View viewId) {
        // Dispatches on the clicked view's id; the three share ids each start one share, and
        // cancel only dismisses.
        switch (viewId.getId()) {
            case R.id.layout_share_wechat: // 微信分享
                wechatShare();
                break;
            case R.id.layout_share_qq: // qq分享
                qqShare();
                break;
            case R.id.layout_share_moments: // 朋友圈分享
                shareMoments();
                break;
            case R.id.fragment_share_cancel:
                dismiss();
                break;
        }

    }



    /**
     * One listener shared by all three platforms. The success toast is posted through
     * runOnUiThread so it runs on the UI thread whichever thread delivers the callback.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            getDialog().dismiss();

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getActivity(), "分享成功！", Toast.LENGTH_SHORT).show();
                }
            });

        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {

            // A failure that carries a throwable is only logged and shows the user nothing; the
            // failure toast appears only when throwable is null.
            if (throwable != null) {
                Log.e("TAG", throwable.getMessage());
            } else {
                Toast.makeText(getActivity(), "分享失败！！！", Toast.LENGTH_SHORT).show();
            }
        }

        // Cancellation is ignored, so the dialog stays open and the user can pick another target.
        @Override
        public void onCancel(Platform platform, int i) {
        }
    };


    /**
     * 微信分享
     */
    private void wechatShare() {
        Platform.ShareParams shareParams = this.shareParams;
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        wechat.setPlatformActionListener(platformActionListener); //监听回调的接口
        wechat.share(shareParams);
    }

    /**
     * qq分享
     */
    private void qqShare() {
        Platform.ShareParams sp = this.shareParams;
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        qq.setPlatformActionListener(platformActionListener); //监听回调的接口
        qq.share(sp);
    }

    /**
     * 朋友圈分享
     */
    private void shareMoments() {
        Platform.ShareParams sp = this.shareParams;
        // The variable is named qq but holds the WeChat Moments platform.
        Platform qq = ShareSDK.getPlatform(WechatMoments.NAME);
        qq.setPlatformActionListener(platformActionListener); //监听回调的接口
        qq.share(sp);


    }

    /**
     * Must be called before any share button is tapped; a later call replaces the params used by
     * subsequent taps.
     */
    public void setData(Platform.ShareParams shareParams) {
        this.shareParams = shareParams;
    }

}
