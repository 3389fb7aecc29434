/*
 * Binds DisInvActivity's views to its fields, wires six text views to its single onViewClicked
 * handler, and undoes all of it in unbind. The constructor looks up each view by id under a root
 * view, casts it to the field's type and assigns it into the target. Clickable views are also kept
 * in this object's own fields so that unbind can detach their listeners. unbind clears the
 * target's fields and those listeners, and may run only once per binding.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;

public class DisInvActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses it as the flag that the bindings are already cleared.
   */
  private DisInvActivity target;

  /**
   * Each of these is the same view assigned to the matching target field, held here only so unbind
   * can remove the click listener set on it.
   */
  private View warehouseView;
  private View dateView;
  private View cancelView;
  private View transientView;
  private View endView;
  private View startView;

  @UiThread
  public DisInvActivity_ViewBinding(DisInvActivity target) {
    // Uses the window's decor view as the root, so every id is searched across the whole activity
    // layout; the content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DisInvActivity_ViewBinding(final DisInvActivity target, View view) {
    this.target = target;

    // findRequiredView throws if the id is absent, and the description string names the field and
    // method for that error; castView then checks the view's type before it is assigned.
    View warehouseView =
        Utils.findRequiredView(view, R.id.tv_inventory_warehouse, "field 'mTxtInvWar' and method 'onViewClicked'");
    target.mTxtInvWar = Utils.castView(warehouseView, R.id.tv_inventory_warehouse, "field 'mTxtInvWar'",
        TextView.class);
    this.warehouseView = warehouseView;
    // All six clickable views share one handler, so onViewClicked must tell them apart by the view
    // it receives, such as by its id; the debouncing listener drops quick repeated clicks.
    warehouseView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View dateView = Utils.findRequiredView(view, R.id.tv_date, "field 'mTxtDate' and method 'onViewClicked'");
    target.mTxtDate = Utils.castView(dateView, R.id.tv_date, "field 'mTxtDate'", TextView.class);
    this.dateView = dateView;
    dateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without click handling are found and cast in one step and are not kept here, since
    // unbind only has to null the target fields for them.
    target.mRvList = Utils.findRequiredViewAsType(view, R.id.recycler, "field 'mRvList'", RecyclerView.class);
    target.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", ToolBar.class);
    View cancelView =
        Utils.findRequiredView(view, R.id.txt_cancel, "field 'mTxtCancel' and method 'onViewClicked'");
    target.mTxtCancel = Utils.castView(cancelView, R.id.txt_cancel, "field 'mTxtCancel'", TextView.class);
    this.cancelView = cancelView;
    cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View transientView =
        Utils.findRequiredView(view, R.id.txt_transient, "field 'mTxtTransient' and method 'onViewClicked'");
    target.mTxtTransient =
        Utils.castView(transientView, R.id.txt_transient, "field 'mTxtTransient'", TextView.class);
    this.transientView = transientView;
    transientView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View endView = Utils.findRequiredView(view, R.id.txt_end, "field 'mTxtEnd' and method 'onViewClicked'");
    target.mTxtEnd = Utils.castView(endView, R.id.txt_end, "field 'mTxtEnd'", TextView.class);
    this.endView = endView;
    endView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    View startView =
        Utils.findRequiredView(view, R.id.txt_start, "field 'mTxtStart' and method 'onViewClicked'");
    target.mTxtStart = Utils.castView(startView, R.id.txt_start, "field 'mTxtStart'", TextView.class);
    this.startView = startView;
    startView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mLlStart = Utils.findRequiredViewAsType(view, R.id.ll_start, "field 'mLlStart'", LinearLayout.class);
    target.mLlEnd = Utils.findRequiredViewAsType(view, R.id.ll_end, "field 'mLlEnd'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DisInvActivity target = this.target;
    // A second call fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each bound field stops the activity from referencing its views after unbinding.
    target.mTxtInvWar = null;
    target.mTxtDate = null;
    target.mRvList = null;
    target.mToolbar = null;
    target.mTxtCancel = null;
    target.mTxtTransient = null;
    target.mTxtEnd = null;
    target.mTxtStart = null;
    target.mLlStart = null;
    target.mLlEnd = null;

    // Listeners are removed before the references are dropped, so the views stop calling into the
    // old activity.
    warehouseView.setOnClickListener(null);
    warehouseView = null;
    dateView.setOnClickListener(null);
    dateView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    transientView.setOnClickListener(null);
    transientView = null;
    endView.setOnClickListener(null);
    endView = null;
    startView.setOnClickListener(null);
    startView = null;
  }
}
