/*
 * Opens a page from the "url" extra in an AdvancedWebView, with JavaScript and DOM storage on and
 * mixed content blocked. The title bar shows the "title" extra. If that extra is empty, the bar
 * shows the page's own title once it is received. A progress bar shows while loading. Back steps
 * through the web history before leaving, and the web view is destroyed with the activity.
 */
package cn.telbevo.ps.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.telbevo.ps.R;
import cn.telbevo.ps.base.BaseActivity;
import cn.telbevo.ps.view.TitleBarView;
import cn.telbevo.ps.view.webview.AdvancedWebView;

/**
 * 通用网页: extra title(可无, 无则用网页标题), url
 */
public class NormalWebActivity extends BaseActivity {

    @BindView(R.id.title_view)
    TitleBarView titleView;
    @BindView(R.id.webview)
    AdvancedWebView webview;

    private String title;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_normal_web;
    }

    @Override
    public void onCreateActivity(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");
        String url = getIntent().getStringExtra("url");
        // With no title extra, the bar starts blank until onReceivedTitle supplies one.
        titleView.setTitleText(TextUtils.isEmpty(title) ? "" : title);
        titleView.setLeftClick(v -> onBackPressed());

        WebSettings settings = webview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        webview.setWebViewClient(new WebViewClient() {
            // URLs starting with "http" return false, so the web view loads them itself. Any other
            // scheme returns true and is not loaded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //站内打开
                return !url.startsWith("http");
            }
        });
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is visible while progress is below 100 and hidden at 100.
                titleView.setProgressBarVisiaility(newProgress < 100 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // A page title is used only when no title extra was given, so a supplied title is
                // never replaced.
                if (TextUtils.isEmpty(title) && !TextUtils.isEmpty(pageTitle)) {
                    titleView.setTitleText(pageTitle);
                }
            }
        });
        // An empty or missing url leaves the web view blank.
        if (!TextUtils.isEmpty(url)) {
            webview.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        // The title bar's back button also comes here, so both go back through the web history
        // before closing.
        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down the activity.
        webview.destroy();
        super.onDestroy();
    }
}
