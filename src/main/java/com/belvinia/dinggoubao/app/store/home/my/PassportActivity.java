/*
 * Lets a signed-in user change the password: it shows a masked user id and keeps the commit button
 * enabled only while all three fields hold text. On commit it validates input locally and checks
 * the old password against a stored MD5 digest. Only then does it call the user service, and it
 * logs off on success. Each step runs only if the previous one passed, so a failed check ends the
 * flow after one toast or error. The three text fields share this activity as their single
 * TextWatcher.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.domain.ApiScheduler;
import com.belvinia.base.domain.DefaultObserver;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.provider.IUserService;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ClearEditText;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.Md5Utils;

import io.reactivex.disposables.Disposable;

public class PassportActivity extends BaseActivity implements TextWatcher {

    @BindView(R.id.toolbar)
    ToolBar mToolbar;
    @BindView(R.id.txt_userid)
    TextView mTxtUserid;
    @BindView(R.id.edt_oldpwd)
    ClearEditText mEdtOldpwd;
    @BindView(R.id.edt_newpwd)
    ClearEditText mEdtNewpwd;
    @BindView(R.id.edt_reppwd)
    ClearEditText mEdtReppwd;
    @BindView(R.id.btn_commit)
    TextView mBtnCommit;

    /**
     * Obtained through ARouter at the path "/auth/user" in onCreate and used only by
     * requestPasswordChange.
     */
    IUserService userService;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passport);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);
        userService = (IUserService) ARouter.getInstance().build("/auth/user").navigation();
        mToolbar.setOnLeftImgClickListener(this::onBackClicked);
        UserBean data = UserConfig.INSTANCE.getUser();
        // mask characters 3..6 of the user id
        String userId = data.getUserId();
        // Requires an id of at least 7 characters; it keeps the first three and everything from
        // index 7 on, e.g. ABCDEFGHIJK becomes ABC****HIJK.
        mTxtUserid.setText(userId.substring(0, 3) + "****" + userId.substring(7));
        // The same watcher is registered on all three fields, so an edit to any one recomputes the
        // button state from every field.
        mEdtReppwd.addTextChangedListener(this);
        mEdtNewpwd.addTextChangedListener(this);
        mEdtOldpwd.addTextChangedListener(this);
    }

    @OnClick(R.id.btn_commit)
    public void onViewClicked(View view) {
        // The && chain short-circuits, so only the first failing check shows its toast; the
        // keyboard is hidden only when all three checks pass.
        if (isOldPasswordValid() && isNewPasswordValid() && isRepeatPasswordMatched()) {
            ViewUtils.hideSoftInput(view);
            verifyOldPassword();
        }
    }

    private void verifyOldPassword() {
        // Compares the MD5 digest of the typed old password with the digest saved in
        // GlobalPreference under login_user_password; on a mismatch an error with code 001 is
        // shown and no request is sent.
        String transPwd = (String) GlobalPreference.getValue("login_user_password", "");
        if (!TextUtils.equals(transPwd, Md5Utils.md5(getOldPassword()))) {
            showError(UseCaseException.newBuilder().setCode("001").setMsg("原密码不正确").create());
            return;
        }
        requestPasswordChange();
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Takes the Disposable and declares throws Exception only to fit the doOnSubscribe consumer
     * signature.
     */
    private void onSubscribeLoading(Disposable d) throws Exception {
        showLoading();
    }

    private void requestPasswordChange() {
        // The loading indicator is shown on subscribe and hidden in doFinally, which runs after
        // success, failure or disposal alike.
        userService.changePassword(getNewPassword())
                .compose(ApiScheduler.getObservableScheduler())
                .doOnSubscribe(this::onSubscribeLoading)
                .doFinally(this::hideLoading)
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onFailure(UseCaseException e) {
                        // Skips showing the error once the activity is no longer active, so no UI
                        // is touched after it goes away.
                        if (!PassportActivity.this.isActive()) {
                            return;
                        }
                        PassportActivity.this.showError(e);
                    }

                    @Override
                    protected void onSuccess(Object data) {
                        if (PassportActivity.this.isActive()) {
                            ToastUtils.showToast(PassportActivity.this, "修改成功，请使用新密码重新登录");
                        }
                        // Logs off after a successful change so the user must sign in again with
                        // the new password. This runs even if the screen is no longer active.
                        UserConfig.INSTANCE.logoff();
                    }
                });
    }

    private String getOldPassword() {
        return mEdtOldpwd.getText().toString();
    }

    private String getNewPassword() {
        return mEdtNewpwd.getText().toString();
    }

    private String getRepeatPassword() {
        return mEdtReppwd.getText().toString();
    }

    private boolean isOldPasswordValid() {
        if (TextUtils.isEmpty(getOldPassword())) {
            ToastUtils.showToast(this, "请输入旧密码");
            return false;
        }
        return true;
    }

    private boolean isNewPasswordValid() {
        String text = "";
        if (TextUtils.isEmpty(getNewPassword())) {
            text = "请输入新密码";
        } else {
            // Accepts lengths 6 through 16 inclusive, e.g. 5 or 17 characters fail and 6 passes.
            if (getNewPassword().length() < 6 || getNewPassword().length() > 16) {
                text = "请输入6～16位字母数字组合新密码";
            } else {
                return true;
            }
        }
        ToastUtils.showToast(this, text);
        return false;
    }

    private boolean isRepeatPasswordMatched() {
        String text = "";
        if (TextUtils.isEmpty(getRepeatPassword())) {
            text = "请输入确认密码";
        } else {
            // Exact, case-sensitive comparison with the current text of the new password field.
            if (!getNewPassword().equals(getRepeatPassword())) {
                text = "两次输入密码不一致";
            } else {
                return true;
            }
        }
        ToastUtils.showToast(this, text);
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness is tested here; length and matching are checked on commit.
        boolean isValid = !TextUtils.isEmpty(getOldPassword()) &&
                !TextUtils.isEmpty(getNewPassword()) &&
                !TextUtils.isEmpty(getRepeatPassword());
        mBtnCommit.setEnabled(isValid);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
