/*
 * ButterKnife binding class that fills EditTextDialog's title, edit field and two button views by
 * id and clears them again on unbind. The one-argument constructor uses the dialog window's decor
 * view as the source for the lookups.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class EditTextDialog_ViewBinding implements Unbinder {
  private EditTextDialog target;

  @UiThread
  public EditTextDialog_ViewBinding(EditTextDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditTextDialog_ViewBinding(EditTextDialog target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so the four fields
    // are non-null once the constructor returns.
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    target.mEdtMsg = Utils.findRequiredViewAsType(source, R.id.edt_msg, "field 'mEdtMsg'", EditText.class);
    target.mTxtNegative = Utils.findRequiredViewAsType(source, R.id.txt_negative, "field 'mTxtNegative'", TextView.class);
    target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Nulling target before the fields means a repeated unbind throws IllegalStateException rather
    // than silently running again.
    EditTextDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTxtTitle = null;
    target.mEdtMsg = null;
    target.mTxtNegative = null;
    target.mTxtPosition = null;
  }
}
