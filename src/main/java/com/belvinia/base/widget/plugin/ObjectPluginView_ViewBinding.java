/*
 * Copies the two TextViews found in the view tree into ObjectPluginView's fields when constructed,
 * and nulls them again on unbind. The one-argument constructor searches the target itself as the
 * source view.
 */
package com.belvinia.base.widget.plugin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.base.R;

/**
 * ButterKnife binding for ObjectPluginView. It fills the title and message TextViews from the
 * row's content view.
 */
public class ObjectPluginView_ViewBinding implements Unbinder {
  private ObjectPluginView target;

  @UiThread
  public ObjectPluginView_ViewBinding(ObjectPluginView target) {
    this(target, target);
  }

  @UiThread
  public ObjectPluginView_ViewBinding(ObjectPluginView target, View source) {
    this.target = target;

    // Both ids must be present in base_view_plugin_object.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mTxtMsg = Utils.findRequiredViewAsType(source, R.id.txt_msg, "field 'mTxtMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ObjectPluginView target = this.target;
    // target is nulled on the first unbind, so a second call fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mTxtMsg = null;
  }
}
