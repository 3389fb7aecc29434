/*
 * Shows one message passed from the list screen: its item value becomes the toolbar title and its
 * content is shown as HTML in a WebView added to a frame layout. The content is wrapped in html
 * tags and written to a file; the path returned from that save becomes the page's base URL. Tapped
 * links load in the same WebView, and load errors appear as a toast.
 */
package com.belvinia.dinggoubao.app.message.detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.stetho.common.LogUtil;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.NoticeMessage;
import com.pelvatix.supplychain.util_android.FileManager;
import com.pelvatix.supplychain.util_android.ToastUtils;

import java.io.IOException;

public class MessageDetailActivity extends BaseActivity {

  @BindView(R.id.toolbar)
  ToolBar mToolbar;
  @BindView(R.id.flayout_msg)
  FrameLayout mFLayoutMsg;
  private WebView webView;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_msg_detail);
    ButterKnife.bind(this);
    setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
    // Reads the NoticeMessage the list screen stored under "Message"; showMessage dereferences it,
    // so the extra must be present.
    NoticeMessage message = getIntent().getParcelableExtra("Message");
    showMessage(message);
  }

  public void showMessage(NoticeMessage message) {
    mToolbar.setTitle(message.getItemValue());
    // The WebView is built in code and added to the frame layout, not inflated from the layout
    // file.
    webView = (WebView) createWebView(message);
    mFLayoutMsg.addView(webView);
  }

  private String wrapHtml(String content) {
    return "<html>\n" +
        content +
        "\n</html>";
  }

  private View createWebView(NoticeMessage message) {
    WebView webView = new WebView(this);
    String content = wrapHtml(message.getMessageContent());
    String fileContent = null;
    try {
      // If saving fails, the error is only logged, fileContent stays null, and the page still
      // loads with a null base URL.
      fileContent = FileManager.saveFile(content, "html.html");
    } catch (IOException e) {
      LogUtil.e("HYC", "saveFile", e);
    }
    webView.loadDataWithBaseURL(fileContent, content, "text/html", "UTF-8", null);
    webView.getSettings().setSupportZoom(false);
    webView.getSettings().setBuiltInZoomControls(false);
    webView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    webView.setWebViewClient(new WebViewClient() {
      // Load page in webview
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }

      @Override
      public void onReceivedError(WebView view, int errorCode,
                                  String description, String failingUrl) {
        // description is the WebView's own error text, shown after a fixed prefix.
        ToastUtils.showToast(MessageDetailActivity.this, "Oh no! " + description);
      }
    });
    return webView;
  }

}
