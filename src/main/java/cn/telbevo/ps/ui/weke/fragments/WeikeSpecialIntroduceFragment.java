/*
 * Loads a special's introduction page in a web view. The URL comes from the "content" argument and
 * gets the app type, user id, token and app version appended as query parameters. It is loaded
 * once, in init. The web view client keeps the view on that page by refusing every in-page
 * navigation.
 */
package cn.telbevo.ps.ui.weke.fragments;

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

public class WeikeSpecialIntroduceFragment extends BaseFragment {

    @BindView(R.id.webview)
    AdvancedWebView webview;
    Unbinder unbinder;
    /**
     * Holds the page URL rather than HTML, since it is passed to loadUrl.
     */
    String content = null;

    public WeikeSpecialIntroduceFragment() {
        // Required empty public constructor
    }

    public static WeikeSpecialIntroduceFragment newInstance(String introduce) {
        WeikeSpecialIntroduceFragment fragment = new WeikeSpecialIntroduceFragment();
        Bundle args = new Bundle();
        args.putString("content", introduce);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a "content" argument this is null, and the concatenation below then begins with
        // "null".
        content = getArguments().getString("content");
        initWebView();
    }

    private void initWebView() {
        WebSettings webSettings = webview.getSettings();
        //如果访问的页面中有Javascript，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // In this mode an https page does not load http sub-resources.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // Every load goes to the network instead of the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webview.setWebViewClient(new Myclient());
        // Parameters are joined with "&" only, so the URL is expected to carry its "?" already: a
        // URL ending in "?id=5" becomes
        // "...?id=5&app_type=2&uid=<id>&token=<token>&appVersion=<version>".
        content += "&app_type=2&uid=" + SharePrefUtil.getInstance().getUserId() + "&token=" + SharePrefUtil.getInstance().getUserToken() + "&appVersion=" + AppUtils.getAppVersionName();
        webview.loadUrl(content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_learn_story_series_introduce;
    }

    private class Myclient extends WebViewClient {

        /**
         * Returning true tells the WebView the navigation was handled, so the link does nothing
         * and the current page stays.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截页面内的跳转，不加载新地址
            return true;
        }

        /**
         * This override and the two after it only call the base class and add no behavior.
         */
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            super.onPageStarted(webView, s, bitmap);
        }

        @Override
        public void onReceivedError(WebView webView, int i, String s, String s1) {
            super.onReceivedError(webView, i, s, s1);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * Delegating to the base class cancels the load, which is WebViewClient's default handling
         * of SSL errors.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            //证书错误时取消加载
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
        }

    }
}
