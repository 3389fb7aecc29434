/*
 * Full-screen launch screen that asks SplashPresenter for update info on its first resume, then
 * decides where to go. The presenter drives showLoading and hideLoading and answers through
 * onUpdateChecked or showError. updateChecked records that an answer arrived, so the delayed skip
 * button stays hidden. With no newer version, on error, on skip, or when the upgrade dialog is
 * cancelled, goToNextPage routes to home if logged in, to login if the guide has been seen, or to
 * the guide otherwise, then finishes.
 */
package com.belvinia.dinggoubao.app.splash;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.config.UserConfig;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.util.RouterUtils;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.dialog.UpgradeDialog;
import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_android.LogUtils;

/**
 * 功能描述：启动页
 */
public class SplashActivity extends BaseActivity implements SplashContract.ISplashView {

    @BindView(R.id.progress_splash_upgrade)
    ContentLoadingProgressBar mProgress;
    @BindView(R.id.txt_splash_tip)
    TextView mTxtSplashTip;
    @BindView(R.id.txt_splash_skip)
    TextView mTxtSplashSkip;
    @BindView(R.id.splash_rlayout_bottom)
    LinearLayout mBottom;
    /**
     * Created in onCreate after the views are bound, because its callbacks touch them.
     */
    private SplashPresenter presenter;
    /**
     * Set by either outcome of the update check; read by showSkipButton.
     */
    private boolean updateChecked = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        presenter = SplashPresenter.create(this);
        // Tints the spinner with the primary color.
        mProgress.getIndeterminateDrawable().setColorFilter(ContextCompat.getColor(this, R.color.base_colorPrimary),
                PorterDuff.Mode.MULTIPLY);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The presenter only fetches on its first start, so later resumes do not repeat the check.
        presenter.start();
    }

    @OnClick(R.id.txt_splash_skip)
    public void onViewClicked() {
        // Disposing cancels the tracked update request before leaving, so its result does not
        // arrive after navigation.
        presenter.dispose();
        goToNextPage();
    }

    @Override
    public void showLoading() {
        mProgress.show();
        // After 3000 ms the skip button appears unless a result has come in; hideLoading does not
        // cancel this posted callback.
        mProgress.postDelayed(this::showSkipButton, 3000);
    }

    @Override
    public void hideLoading() {
        mProgress.hide();
    }

    @Override
    public void showError(UseCaseException error) {
        // An error is treated like "no update": the app continues to the next page.
        updateChecked = true;
        goToNextPage();
    }

    @Override
    public void onUpdateChecked(UpdateInfo info) {
        updateChecked = true;
        // Once a result is known, skipping is no longer offered.
        mTxtSplashSkip.setVisibility(View.GONE);
        // Example: installed version code 12 and info code 13 opens the dialog, while info code
        // 12, 11 or a null info continues directly.
        if (info == null || AppUtils.getVersionCode() >= info.getVersionCode()) {
            LogUtils.log("Splash", "当前版本已是最新");
            goToNextPage();
        } else {
            mTxtSplashTip.setText("您有新的版本可用");

            UpgradeDialog dialog = UpgradeDialog
                    .createBuilder(this)
                    .setUpdateInfo(info)
                    .build();
            // Only cancelling the dialog continues to the next page from here; other outcomes are
            // left to UpgradeDialog.
            dialog.setOnCancelListener(this::onUpgradeCancel);
            dialog.show();
        }

    }

    private void goToNextPage() {
        // Login takes priority over the guide flag, so a logged-in user skips both login and
        // guide.
        if (UserConfig.INSTANCE.isLogin()) {

            RouterUtils.goToActivity("/main/home");
        } else if (GlobalPreference.getBoolean("init_key", false)) {

            RouterUtils.goToLogin();
        } else {

            RouterUtils.goToActivity("/main/guid");
        }
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    private void onUpgradeCancel(DialogInterface dialog) {
        goToNextPage();
    }

    /**
     * 功能描述：设置全屏模式
     */
    private void setFullscreen() {
        // The immersive flags need API 19, so older devices get a single older flag value instead.
        // On 19 and above, sticky immersive hides the status and navigation bars until the user
        // swipes.
        if (Build.VERSION.SDK_INT < 19) {
            getWindow().getDecorView().setSystemUiVisibility(8);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    private void showSkipButton() {
        // The check runs when the delayed callback fires, not when it was posted.
        if (!updateChecked) {
            mTxtSplashSkip.setVisibility(View.VISIBLE);
        }
    }

}
