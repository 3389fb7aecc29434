/*
 * Runs the login screen: it binds the input views, creates a LoginPresenter and passes the typed
 * account and password to it, then opens the home route when the presenter reports success. A
 * KeyboardWatcher on the content view calls onShown and onHidden. These slide the input block up
 * just far enough to clear the soft keyboard, and back down again. On first launch a privacy
 * dialog must be accepted or the screen closes. The presenter is started on every resume but fills
 * in the saved user name only once.
 */
package com.belvinia.dinggoubao.app.login;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.PopupMenu;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.util.RouterUtils;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.dialog.PrivacyDialog;
import com.belvinia.dinggoubao.watcher.KeyboardWatcher;
import com.pelvatix.supplychain.base.config.HttpConfig;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;

/**
 * 登录页面
 *
 * <ul>
 * <li>{@link #zoomOut(View)} 将{@link View}移回原位并淡入显示</li>
 * <li>{@link #onShown(int)} 获取键盘高度并设置{@link View}的偏移量</li>
 * <li>{@link #onHidden()} 恢复{@link View}到原来的位置</li>
 * </ul>
 */
@Route(path = "/app/login")
public class LoginActivity extends BaseActivity implements LoginContract.ILoginView,
        KeyboardWatcher.SoftKeyboardStateListener {
    @BindView(R.id.edt_login_user)
    EditText mEdtLoginUser;
    @BindView(R.id.edt_login_pwd)
    EditText mEdtLoginPwd;
    @BindView(R.id.llayout_logo)
    LinearLayout mLlayoutLogo;
    @BindView(R.id.llayout_login_input)
    LinearLayout mLlayoutLoginInput;
    @BindView(R.id.txt_env)
    TextView mTxtEnv;

    private LoginContract.ILoginPresenter presenter;
    private KeyboardWatcher keyboardWatcher;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTranslucentStatusBar();
        setContentView(R.layout.activity_login_new);
        ButterKnife.bind(this);

        setLightStatusBar(getResources().getColor(R.color.base_white));

        presenter = new LoginPresenter();
        presenter.register(this);

        keyboardWatcher = new KeyboardWatcher(findViewById(android.R.id.content));
        keyboardWatcher.addListener(this);
        // The environment label starts out gone, so its click handler and menu cannot be reached
        // until something makes it visible.
        mTxtEnv.setVisibility(View.GONE);
        if (shouldShowPrivacy()) {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (keyboardWatcher != null) {
            keyboardWatcher.removeListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume; the presenter applies the saved user name only on the first call,
        // so text typed later is not overwritten.
        presenter.start();
    }

    @Override
    public void onShown(int keyboardHeight) {
        int[] location = new int[2];
        mLlayoutLoginInput.getLocationOnScreen(location);

        // The free space is the distance from the input block's bottom edge to the screen bottom:
        // a top of 1200 plus a height of 400 gives 1600, and a 1920 screen leaves 320.
        int of = location[1] + mLlayoutLoginInput.getMeasuredHeight();
        int inx = ViewUtils.getScreenHeight(this) - of;
        // Only a keyboard taller than the free space moves the block. With an 800 keyboard it
        // slides from 0 to -480, just enough to sit on top of the keyboard; a 300 keyboard leaves
        // it in place.
        if (keyboardHeight > inx) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(mLlayoutLoginInput, "translationY", 0, -(keyboardHeight - inx));
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.start();
        }
    }

    @Override
    public void onHidden() {
        // Starts from the current offset rather than a fixed value, so it also settles correctly
        // when the block was never moved.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLlayoutLoginInput, "translationY", mLlayoutLoginInput.getTranslationY(), 0);
        animator.setDuration(300);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void onLoginSuccess() {
        ToastUtils.showToast(this, "登录成功");
        // Finishing removes the login screen from the back stack, so Back from home does not
        // return here.
        RouterUtils.goToActivity("/main/home");
        finish();
    }

    @Override
    public void cancelLoading() {
        // Cancels every tracked login request through the presenter; the presenter's finally step
        // then hides the loading state.
        presenter.disposeRequests();
    }

    @Override
    public void setUserName(String userName) {
        mEdtLoginUser.setText(userName);
    }

    public void zoomOut(View view) {
        if (view.getTranslationY() == 0) {
            return;
        }

        // The pivot is set at the bottom centre. The set then moves the view from its current
        // offset back to 0 while fading it in from fully transparent over 300 ms.
        view.setPivotY(view.getHeight());
        view.setPivotX(view.getWidth() / 2);
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "translationY", view.getTranslationY(), 0);
        animatorSet.play(translationY).with(scaleX).with(scaleY);
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @OnClick({R.id.txt_env, R.id.txt_login})
    void onClickView(View view) {
        // The generated binding routes both the login button and the environment label here, so
        // the view id picks the action.
        switch (view.getId()) {
            case R.id.txt_login:
                // Stops before any request when a field is empty; validateInputs has already shown
                // the reason.
                if (!validateInputs()) {
                    return;
                }
                presenter.login(
                        mEdtLoginUser.getText().toString(),
                        mEdtLoginPwd.getText().toString());
                break;

            case R.id.txt_env:
                showEnvMenu();
                break;
        }
    }

    private void showEnvMenu() {
        PopupMenu popupMenu = new PopupMenu(this, findViewById(R.id.txt_env), Gravity.END);
        popupMenu.getMenuInflater().inflate(R.menu.menu_login_env, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(this::onEnvMenuItemSelected);
        popupMenu.show();
    }

    private boolean onEnvMenuItemSelected(MenuItem menuItem) {
        // Unknown menu ids fall back to "dohko". The chosen name is both shown on the label and
        // handed to HttpConfig.
        String env = "dohko";
        if (menuItem.getItemId() == R.id.menu_item_dohko) {
            env = "dohko";
        } else if (menuItem.getItemId() == R.id.menu_item_scm) {
            env = "scm";
        } else if (menuItem.getItemId() == R.id.menu_item_vip) {
            env = "vip";
        }
        mTxtEnv.setText(env);
        HttpConfig.setEnv(env);
        return true;
    }

    private boolean validateInputs() {
        // The account is checked before the password, so at most one toast appears. Only an empty
        // field fails; a field of spaces passes.
        String msg = "";
        if (TextUtils.isEmpty(mEdtLoginUser.getText())) {
            msg = "请输入子账号";
        } else if (TextUtils.isEmpty(mEdtLoginPwd.getText())) {
            msg = "请输入登录密码";
        }

        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showToast(this, msg);
            return false;
        }

        return true;
    }

    /**
     * 首次加载显示用户隐私授权对话框
     */
    private boolean shouldShowPrivacy() {
        // The flag defaults to false, so the dialog appears on every launch until the user has
        // accepted it once.
        return !GlobalPreference.getParam("init_privacy", false);
    }

    private void showPrivacyDialog() {
        new PrivacyDialog(this).setListener(new PrivacyDialog.OnClickListener() {
            @Override
            public void onCancel() {
                // Declining the policy closes the login screen.
                finish();
            }

            @Override
            public void onVerify() {
                // Persisting the flag is what makes shouldShowPrivacy return false on later
                // launches.
                GlobalPreference.putParam("init_privacy", true);
            }
        }).show();
    }
}
