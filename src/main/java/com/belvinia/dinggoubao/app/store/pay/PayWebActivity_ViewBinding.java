/*
 * Binds PayWebActivity's progress bar and web container from the layout, and routes clicks on the
 * toolbar back icon and close text to onViewClicked through debouncing listeners. unbind undoes
 * all of this once and throws if it is called again.
 */
package com.belvinia.dinggoubao.app.store.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class PayWebActivity_ViewBinding implements Unbinder {
  private PayWebActivity target;

  private View imgToolbarLeftView;

  private View txtToolbarCloseView;

  @UiThread
  public PayWebActivity_ViewBinding(PayWebActivity target) {
    // Uses the window's decor view as the root for finding views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayWebActivity_ViewBinding(final PayWebActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails when its id is missing from the layout, and the given text names the field
    // or method in the error.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.web_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mWebContent = Utils.findRequiredViewAsType(source, R.id.web_content, "field 'mWebContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_toolbar_left, "method 'onViewClicked'");
    imgToolbarLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_toolbar_close, "method 'onViewClicked'");
    txtToolbarCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared first, so a second unbind call throws the IllegalStateException; after
    // that, the activity's fields and both listeners are released.
    PayWebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mWebContent = null;

    imgToolbarLeftView.setOnClickListener(null);
    imgToolbarLeftView = null;
    txtToolbarCloseView.setOnClickListener(null);
    txtToolbarCloseView = null;
  }
}
