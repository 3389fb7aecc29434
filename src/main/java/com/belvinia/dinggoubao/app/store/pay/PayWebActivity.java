/*
 * Hosts a payment page in a WebView created at runtime. The "url" extra is wrapped as the HTML
 * body and a script submits its form named bankSubmit, so the extra carries form markup rather
 * than an address. Page alerts become native dialogs, and a progress bar follows loading. Any
 * request whose URL contains "mendianbao" finishes the activity with result code 100; the toolbar
 * close button, or the toolbar back button when there is no page history, finishes it with result
 * code 0.
 */
package com.belvinia.dinggoubao.app.store.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.dinggoubao.R;

public class PayWebActivity extends BaseActivity {

    @BindView(R.id.web_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.web_content)
    FrameLayout mWebContent;

    private String url;

    private int type;

    private WebView webView;

    /**
     * The script runs after the body is parsed and submits the form named bankSubmit, so the page
     * posts itself as soon as it loads; without such a form in the extra, the submit fails.
     */
    private String buildHtml() {
        StringBuilder builder = new StringBuilder();
        builder.append("<html><body>").append(url).append("</body></html>");
        builder.append("<script language=\"javascript\" type=\"text/javascript\">");
        builder.append("document.forms[\"bankSubmit\"].submit();</script>");

        return builder.toString();
    }

    /**
     * JavaScript must be on for the auto-submit script. The WebView is built here rather than in
     * the layout and added to mWebContent, which onDestroy later empties.
     */
    private void initWebView() {
        webView = new WebView(this);
        webView.getSettings().setSaveFormData(false);
        webView.getSettings().setSupportZoom(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(PayWebActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        (DialogInterface dialog, int which) -> confirmJsResult(result, dialog, which)
                        );
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            private void confirmJsResult(final JsResult result, DialogInterface dialog, int which) {
                result.confirm();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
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
                if (url.contains("mendianbao")) {
                    finishWithResult();
                }
                return super.shouldInterceptRequest(view, url);
            }
        });

        mWebContent.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }


    private void finishWithResult() {
        setResult(100);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        type = getIntent().getIntExtra("type", 0);
        url = getIntent().getStringExtra("url");

        initWebView();

        webView.loadData(buildHtml(), "text/html", "UTF-8");
    }

    @Override
    protected void onDestroy() {
        mWebContent.removeAllViews();
        mWebContent = null;
        releaseWebView();
        super.onDestroy();
    }

    private void releaseWebView() {
        if (webView == null) {
            return;
        }

        webView.stopLoading();
        webView.removeAllViews();
        webView.destroy();
        webView = null;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_toolbar_left, R.id.txt_toolbar_close})
    public void onViewClicked(View view) {
        // The back icon case has no break: with no page history it falls through to the close case
        // and finishes with result code 0.
        switch (view.getId()) {
            case R.id.img_toolbar_left:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
            case R.id.txt_toolbar_close://随便点返回状态都是取消
                setResult(0);
                finish();
                break;
        }
    }


}
