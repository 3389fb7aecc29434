/*
 * Shows a web page in a WebView built in code and placed in a container view. The toolbar title
 * and URL come either from a data URI's type query parameter or from title and url extras. A
 * progress bar tracks loading, links open in the same view, and the back key steps back through
 * page history before leaving. onDestroy detaches the WebView and destroys it.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class WebActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.web_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.web_content)
    FrameLayout mWebContent;
    /**
     * Created in initWebView rather than in the layout, so onDestroy can remove it from
     * mWebContent and destroy it.
     */
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        // Must run before loadUrl below, since webView stays null until initWebView sets it.
        initWebView();

        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        String title = "";
        String url = "";

        // A data URI takes precedence; the extras are read only when it is absent.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String type = uri.getQueryParameter("type");
            // An unknown or missing type leaves title and url as empty strings, and that empty URL
            // is still passed to loadUrl.
            if (type != null) {
                switch (type) {
                    case "protocol":
                        title = "服务协议";
                        url = getResources().getString(R.string.protocol_url);
                        break;
                    case "privacy":
                        title = "隐私政策";
                        url = getResources().getString(R.string.privacy_url);
                        break;
                }
            }
        } else {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }

        mToolbar.setTitle(title);
        webView.loadUrl(url);
    }

    private void initWebView() {
        webView = new WebView(this);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Visible while progress is below 100, e.g. 40 shows the bar at 40; at 100 it is
                // hidden.
                if (newProgress != 100) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                } else {
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }
        });
        mWebContent.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back moves through WebView history first; only when there is none does the default
        // handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void releaseWebView() {
        // Returns early once released, so a second call does nothing.
        if (webView == null) {
            return;
        }

        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }

    @Override
    protected void onDestroy() {
        // The WebView leaves its container here, before releaseWebView stops and destroys it.
        mWebContent.removeAllViews();
        mWebContent = null;
        releaseWebView();
        super.onDestroy();
    }
}
