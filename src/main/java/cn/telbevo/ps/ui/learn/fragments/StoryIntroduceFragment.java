/*
 * Shows the series introduction page in a WebView. init takes seriesId from the arguments and
 * appends it as the first query parameter. initWebView then adds the app type, user id, token and
 * app version, and loads the address. JavaScript is on and caching is off, and the custom client
 * stops link taps from navigating away.
 */
package cn.telbevo.ps.ui.learn.fragments;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.Unbinder;

import cn.priraren.framework.util.AppUtils;
import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseFragment;
import cn.telbevo.ps.util.sp.SharePrefUtil;
import cn.telbevo.ps.view.webview.AdvancedWebView;

public class StoryIntroduceFragment extends BaseFragment{
    Unbinder unbinder;
    @BindView(R.id.webview)
    AdvancedWebView webview;
    String seriesId;
    String content="https://story.example/app/gsw/seriescontent.do" ;

    public static StoryIntroduceFragment newInstance(String seriesId) {
        StoryIntroduceFragment fragment = new StoryIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("seriesId",seriesId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        seriesId = getArguments().getString("seriesId");
        // The "?" goes here because initWebView appends all the remaining parameters with "&".
        content=content+"?seriesId="+seriesId;
        initWebView();
    }

    private void initWebView() {
        WebSettings settings = webview.getSettings();
        // 设置WebView属性，能够执行JavaScript脚本
        settings.setJavaScriptEnabled(true);
        // setMixedContentMode exists only from API 21, so older devices keep their default
        // mixed-content handling.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Loads the page from the network instead of the cache on each visit.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new Myclient());
        content=content+"&app_type=2&uid="+ SharePrefUtil.getInstance().getUserId()+"&token="+ SharePrefUtil.getInstance().getUserToken()+"&appVersion="+ AppUtils.getAppVersioCode();
        webview.loadUrl(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_story_series_introduce;
    }


    /**
     * Apart from shouldOverrideUrlLoading, each override only calls the WebViewClient default.
     */
    private class Myclient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

        /**
         * Returning true claims every link the page tries to open, and since nothing is done with
         * the link, the WebView stays on the introduction page.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return true;
        }
    }

}
