/*
 * Wires LoginActivity to its layout. The constructor looks up each view by id, stores it in the
 * activity's fields and attaches click listeners that call onClickView; unbind reverses all of it.
 * The one-argument constructor searches the window's decor view. Required lookups throw when an id
 * is missing or has the wrong type, so the layout must contain every bound view.
 */
package com.belvinia.dinggoubao.app.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Kept only so unbind can detach this view's click listener.
   */
  private View txtLoginView;

  private View txtEnvView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mEdtLoginUser = Utils.findRequiredViewAsType(source, R.id.edt_login_user, "field 'mEdtLoginUser'", EditText.class);
    target.mEdtLoginPwd = Utils.findRequiredViewAsType(source, R.id.edt_login_pwd, "field 'mEdtLoginPwd'", EditText.class);
    target.mLlayoutLogo = Utils.findRequiredViewAsType(source, R.id.llayout_logo, "field 'mLlayoutLogo'", LinearLayout.class);
    target.mLlayoutLoginInput = Utils.findRequiredViewAsType(source, R.id.llayout_login_input, "field 'mLlayoutLoginInput'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.txt_env, "field 'mTxtEnv' and method 'onClickView'");
    target.mTxtEnv = Utils.castView(view, R.id.txt_env, "field 'mTxtEnv'", TextView.class);
    txtEnvView = view;
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // quick double tap does not send two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_login, "method 'onClickView'");
    txtLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickView(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEdtLoginUser = null;
    target.mEdtLoginPwd = null;
    target.mLlayoutLogo = null;
    target.mLlayoutLoginInput = null;
    target.mTxtEnv = null;

    // Clearing the listeners drops their references to the activity.
    txtEnvView.setOnClickListener(null);
    txtEnvView = null;
    txtLoginView.setOnClickListener(null);
    txtLoginView = null;
  }
}
