/*
 * Hosts the store home screen. On creation it binds the views, creates a HomePresenter, registers
 * itself as that presenter's view, and shows a privacy dialog until the user accepts it. Each
 * onResume checks the "always finish activities" developer setting, warning first if it is on, and
 * otherwise calls presenter.start, which loads the user only until one load has succeeded. The
 * presenter then calls showHomeContent, which builds either one distribution fragment or four
 * bottom tabs, or showError, which swaps the container for a reload text. Between onStart and
 * onStop it listens on EventBus for RePayEvent to jump to the order tab.
 */
package com.belvinia.dinggoubao.app.store.home;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.distribution.home.DisHomeFragment;
import com.belvinia.dinggoubao.app.store.home.goods.HomeGoodsFragment;
import com.belvinia.dinggoubao.app.store.home.main.HomeMainFragment;
import com.belvinia.dinggoubao.app.store.home.my.HomeMyFragment;
import com.belvinia.dinggoubao.app.store.order.HomeOrderFragment;
import com.belvinia.dinggoubao.dialog.PrivacyDialog;
import com.belvinia.dinggoubao.event.RePayEvent;
import com.pelvatix.supplychain.util_android.GlobalPreference;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/home")
public class HomeActivity extends BaseActivity implements HomeContract.IHomeView {
    @BindView(R.id.bottom_tab_layout)
    CommonTabLayout mBottomTabLayout;
    @BindView(R.id.txt_home_reload)
    TextView mTxtHomeReload;
    private HomeContract.IHomePresenter presenter;

    /**
     * Positive-button handler: it closes the warning and opens the system developer options
     * screen. presenter.start is not called here, so loading waits for the onResume that follows
     * the user's return.
     */
    private void goToDevSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }

    /**
     * Reload text handler after a failed load. It passes true so a loading indicator shows, and
     * unlike start it loads regardless of the presenter's firstLoad flag.
     */
    private void onReloadClick(View v) {
        presenter.loadUser(true);
    }

    /**
     * Negative-button handler: the user keeps the setting on, so loading goes ahead as if no
     * warning had been shown.
     */
    private void onCancelWarn(DialogInterface dialog, int which) {
        dialog.dismiss();
        presenter.start();
    }

    // Warns when the "Don't keep activities" developer option is enabled
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void checkDevSettingsWarn() {
        // Settings.Global needs API 17, which is why onResume only calls this from JELLY_BEAN_MR1
        // on. A missing value defaults to 0 and counts as off.
        if (Settings.Global.getInt(getContentResolver(), Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) == 1) {
            WarnDialog.newBuilder(this)
                    .setTitle("警告")
                    .setMessage(getString(R.string.dialog_home_setting_warn))
                    .setNegativeButton("取消", (d, w) -> this.onCancelWarn(d, w))
                    .setPositiveButton("去设置", (d, w) -> this.goToDevSettings(d, w))
                    .create()
                    .show();
        } else {
            presenter.start();
        }
    }

    private void bindReloadClick() {
        mTxtHomeReload.setOnClickListener(v -> this.onReloadClick(v));
    }

    /**
     * Privacy stays pending until the dialog's verify button stores "init_privacy" as true. An
     * absent preference counts as false.
     */
    private boolean isPrivacyPending() {
        boolean initPrivacy = GlobalPreference.get("init_privacy", false);
        return !initPrivacy;
    }

    /**
     * Declining finishes the activity. Accepting saves the flag, so the dialog is not shown on
     * later launches.
     */
    private void showPrivacyDialog() {
        new PrivacyDialog(this)
                .setListener(new PrivacyDialog.OnClickListener() {
                    @Override
                    public void onCancel() {
                        finish();
                    }

                    @Override
                    public void onVerify() {
                        GlobalPreference.put("init_privacy", true);
                    }
                })
                .show();
    }

    /**
     * Reloads without the loading indicator. Unlike start it ignores firstLoad, so each success
     * rebuilds the home content.
     */
    public void refresh() {
        presenter.loadUser(false);
    }

    @Override
    public void showHomeContent() {
        mTxtHomeReload.setVisibility(View.GONE);
        // showHomeContent runs on every successful load, refresh included, so old views and
        // fragments are cleared before fragments are added again.
        FrameLayout fl = findViewById(R.id.home_flayout_container);
        fl.removeAllViews();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f != null && f.getId() == R.id.home_flayout_container) ft.remove(f);
        }
        ft.commit();
        findViewById(R.id.home_flayout_container).setVisibility(View.VISIBLE);
        // Distribution users get only DisHomeFragment with the bottom tabs hidden; all other users
        // get four tabs.
        if (UserConfig.INSTANCE.isDistribution()) {
            DisHomeFragment disHomeFragment = new DisHomeFragment();
            mBottomTabLayout.setVisibility(View.GONE);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.home_flayout_container, disHomeFragment)
                    .hide(disHomeFragment)
                    .show(disHomeFragment)
                    .commit();
        } else {
            mBottomTabLayout.setVisibility(View.VISIBLE);
            // The tab entries and the fragments are matched by index, so both lists must keep the
            // same order. Index 2 is the order tab that onEvent selects.
            ArrayList<CustomTabEntity> customTabEntities = new ArrayList<>(Arrays.asList(
                    new TabEntity("首页", R.drawable.ic_home_main_pressed, R.drawable.ic_home_main_normal),
                    new TabEntity("商品", R.drawable.ic_home_goods_pressed, R.drawable.ic_home_goods_normal),
                    new TabEntity("订单", R.drawable.ic_home_order_pressed, R.drawable.ic_home_order_normal),
                    new TabEntity("我的", R.drawable.ic_home_my_pressed, R.drawable.ic_home_my_normal)
                    ));
            ArrayList<Fragment> fragments = new ArrayList<>(Arrays.asList(
                    new HomeMainFragment(),
                    new HomeGoodsFragment(),
                    new HomeOrderFragment(),
                    new HomeMyFragment()
            ));
            // Gives the fragments and the container id to the tab layout, so choosing a tab
            // switches the fragment shown in the container.
            mBottomTabLayout.setTabData(customTabEntities, HomeActivity.this, R.id.home_flayout_container, fragments);
            // Each rebuild, including one after refresh, starts on the first tab.
            mBottomTabLayout.setCurrentTab(0);
        }
    }

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 makes the first press
     * always just show the toast.
     */
    private long lastBackPressTime = 0L;

    // Requires a second back press within two seconds to exit
    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms shows the toast and stores 10000. A press at 11500 is 1500
        // ms later, not over 2000, so the activity finishes; a press at 12500 would show the toast
        // again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000L) {
            ToastUtils.showToast(HomeActivity.this, "再按一次退出应用程序");
            lastBackPressTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        StatusBarUtils.setColor(HomeActivity.this, getResources().getColor(R.color.base_colorPrimary), 0);
        ButterKnife.bind(this);
        presenter = new HomePresenter();
        // The presenter must have its view before bindReloadClick and onResume can trigger a load,
        // because loadUser calls back into the view.
        presenter.register(this);
        bindReloadClick();
        if (isPrivacyPending()) showPrivacyDialog();
    }

    @Subscribe
    public void onEvent(RePayEvent event) {
        // Index 2 is the order tab in the non-distribution tab list.
        mBottomTabLayout.setCurrentTab(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On older systems the setting cannot be read, so loading starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
            checkDevSettingsWarn();
        else
            presenter.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the two paired, so RePayEvent is only
        // handled while the activity is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void showError(UseCaseException error) {
        // After the base class reports the error, the container is hidden and the reload text
        // shown. showHomeContent reverses both on the next success.
        super.showError(error);
        mTxtHomeReload.setVisibility(View.VISIBLE);
        findViewById(R.id.home_flayout_container).setVisibility(View.GONE);
    }

    /**
     * Holds a tab title plus the pressed and normal drawable ids that the tab layout reads through
     * the CustomTabEntity getters. The constructor takes the pressed icon first.
     */
    private static class TabEntity implements CustomTabEntity {

        public String title;
        public int selectedIcon;
        public int unselectedIcon;

        public TabEntity(String title, int selectedIcon, int unselectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unselectedIcon = unselectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unselectedIcon;
        }
    }
}
