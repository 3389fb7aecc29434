/*
 * ButterKnife binding class that fills DateDialog's four view fields by id from a source view and
 * clears them again on unbind. The one-argument constructor uses the dialog window's decor view as
 * that source.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class DateDialog_ViewBinding implements Unbinder {
  private DateDialog target;

  @UiThread
  public DateDialog_ViewBinding(DateDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DateDialog_ViewBinding(DateDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has another type, so every
    // field set here is non-null after construction.
    target.mDPicker = Utils.findRequiredViewAsType(source, R.id.dpicker, "field 'mDPicker'", DatePicker.class);
    target.mTxtNegative = Utils.findRequiredViewAsType(source, R.id.txt_negative, "field 'mTxtNegative'", TextView.class);
    target.mTxtPosition = Utils.findRequiredViewAsType(source, R.id.txt_position, "field 'mTxtPosition'", TextView.class);
    target.mTxtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTxtTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes a second unbind throw IllegalStateException instead of nulling
    // the fields twice.
    DateDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDPicker = null;
    target.mTxtNegative = null;
    target.mTxtPosition = null;
    target.mTxtTitle = null;
  }
}
