/*
 * Fills the detail activity's toolbar and frame layout fields from a view tree and clears them on
 * unbind. Without an explicit source view, lookups run in the activity's window decor view.
 */
package com.belvinia.dinggoubao.app.message.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    // A missing id or a view of another type throws, and the message names the field.
    target.mFLayoutMsg = Utils.findRequiredViewAsType(source, R.id.flayout_msg, "field 'mFLayoutMsg'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields a
    // second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mFLayoutMsg = null;
  }
}
