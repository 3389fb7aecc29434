/*
 * Shows the signed-in shop's balance, credit and frozen amounts, the user and shop identity and
 * the app version, and sends taps to other screens, an update check or a customer-service chat.
 * The fragment creates its presenter in onCreate, binds its views in initViews and asks the
 * presenter to start in initData. The presenter then calls back the show methods and hideLoading.
 * A pull to refresh goes to the host activity rather than to the presenter. A sticky
 * BalanceUpdateEvent, received only between onStart and onStop, reloads the account directly.
 */
package com.belvinia.dinggoubao.app.store.home.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvinia.base.GlideApp;
import com.belvinia.base.config.UserConfig;
import com.belvinia.base.ui.BaseFragment;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.message.MessageActivity;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.pay.balance.BalanceDetailActivity;
import com.belvinia.dinggoubao.app.store.pay.frozen.FrozenInfoActivity;
import com.belvinia.dinggoubao.app.store.pay.recharge.RechargeActivity;
import com.belvinia.dinggoubao.app.store.refund.RefundListActivity;
import com.belvinia.dinggoubao.app.store.refund.add.AddDeliveryActivity;
import com.belvinia.dinggoubao.app.store.report.DataAnalysisActivity;
import com.belvinia.dinggoubao.bean.ShopAccount;
import com.belvinia.dinggoubao.bean.UpdateInfo;
import com.belvinia.dinggoubao.dialog.UpgradeDialog;
import com.belvinia.dinggoubao.event.BalanceUpdateEvent;
import com.pelvatix.dao.ShopBean;
import com.pelvatix.dao.UserBean;
import com.pelvatix.supplychain.util_android.AppUtils;
import com.pelvatix.supplychain.util_android.StatusBarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;
import com.m7.imkfsdk.KfStartHelper;

import java.net.URLEncoder;
import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeMyFragment extends BaseFragment implements HomeMyContract.IHomeMyView {
    /**
     * Created in onCreate before any view exists and kept for the fragment's whole life; it holds
     * this fragment as its view.
     */
    private HomeMyContract.IHomeMyPresenter presenter;

    @BindView(R.id.txt_home_my_store_name)
    TextView mTxtStoreName;
    @BindView(R.id.img_home_my_store_icon)
    ImageView mImgStoreIcon;
    @BindView(R.id.txt_home_my_store_user)
    TextView mTxtStoreUser;
    @BindView(R.id.txt_home_my_account_balance)
    TextView mTxtHomeMyAccountBalance;
    @BindView(R.id.txt_home_my_account_credit)
    TextView mTxtHomeMyAccountCredit;
    @BindView(R.id.txt_home_my_account_frozen)
    TextView mTxtHomeMyAccountFrozen;
    @BindView(R.id.txt_home_my_version)
    TextView mTxtHomeMyVersion;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout mSmartRefreshLayout;
    /**
     * Returned by ButterKnife in initViews and released in onDestroyView, which nulls every bound
     * field.
     */
    private Unbinder unbinder;

    /**
     * The host activity must be a HomeActivity or the cast throws ClassCastException; this
     * fragment's hideLoading stops the swipe spinner if it is still showing.
     */
    private void refreshData() {
        HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.refresh();
    }

    @Override
    public void showShopAccount(ShopAccount account) {
        // With this pattern an available amount of 1234.5 formats as "1,234.50": grouping commas
        // and always two decimals.
        DecimalFormat format = new DecimalFormat("#,##0.00");
        String amount = format.format(CommonUitls.round(Double.valueOf(account.getAvalid()), 2));
        // For "1,234.50", indexOf(".") is 5, so the span covers indices 0 to 6, that is "1,234."
        // including the dot, at 24 with the true flag making it density-independent; "50" keeps
        // the TextView's own size.
        SpannableString balance = new SpannableString(amount);
        // 整数部分使用大号字体
        balance.setSpan(
                new AbsoluteSizeSpan(24, true), 0, amount.indexOf(".") + 1,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        mTxtHomeMyAccountBalance.setText(balance);
        mTxtHomeMyAccountCredit.setText("\u00A5" + CommonUitls.round(Double.valueOf(account.getLineofCredit()), 2).toPlainString());
        mTxtHomeMyAccountFrozen.setText("\u00A5" + CommonUitls.round(Double.valueOf(account.getFrozenAmount()), 2).toPlainString());
    }

    @Override
    public void showUpdate(UpdateInfo updateInfo) {
        // A new dialog is built on each call, so each check that finds a newer version opens its
        // own dialog.
        UpgradeDialog.createBuilder(getContext())
                .setUpdateInfo(updateInfo)
                .build().show();
    }

    @Override
    public void showShopName(ShopBean shop) {
        mTxtStoreName.setText(shop.getOrgName());
    }

    @Override
    public void showUserInfo(UserBean user) {
        // Masks characters 3 to 6 of the user id, so "12345678901" becomes "123****8901". An id
        // shorter than 7 characters throws. Only the characters at those positions are masked.
        mTxtStoreUser.setText(user.getUserId().substring(0, 3) + "****" + user.getUserId().substring(7));
        // The logo path from the user record is appended to a fixed image host. If loading fails
        // the default shop icon is shown; otherwise the image is center-cropped and then clipped
        // to a circle.
        GlideApp.with(this)
                .load("http://images.example/" + user.getBrandLogoImg())
                .error(R.drawable.ic_home_my_shop_default_icon)
                .centerCrop()
                .circleCrop()
                .into(mImgStoreIcon);
    }

    @Override
    public void cancelLoading() {
        // The presenter's composite holds only requests started with animated loading, so this
        // cancels those and leaves the update check running.
        presenter.cancelRequests();
    }

    @Override
    public void hideLoading() {
        // Besides the base loading indicator, this stops a pull-to-refresh spinner that is still
        // running. Both presenter requests route success, failure and disposal through this method
        // via doFinally.
        super.hideLoading();
        if (mSmartRefreshLayout.isRefreshing()) {
            mSmartRefreshLayout
                    .setRefreshing(false);
        }
    }

    @Override
    protected void initData() {
        // The presenter loads user info and the account only until one account load has succeeded.
        presenter.start();
    }

    @Override
    protected View initViews(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the root's own layout_ attributes are not applied; the
        // fields bound on the next line stay valid until onDestroyView.
        View root = inflater.inflate(R.layout.fragment_home_my, null);
        unbinder = ButterKnife.bind(this, root);
        // Produces text such as "v1.2.3(45)" from the version name and code; %d needs the code to
        // be an integer type.
        mTxtHomeMyVersion.setText(String.format("v%s(%d)", AppUtils.getVersionName(), AppUtils.getVersionCode()));
        mSmartRefreshLayout.setColorSchemeResources(R.color.base_blue);
        mSmartRefreshLayout.setOnRefreshListener(this::refreshData);
        // The spinner rests 128 px down without scaling, and a pull of 128 px triggers
        // refreshData.
        mSmartRefreshLayout.setProgressViewEndTarget(false, 128);
        mSmartRefreshLayout.setDistanceToTriggerSync(128);
        return root;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in initViews, so the presenter and its needsLoad state survive
        // a destroyed and recreated view.
        presenter = HomeMyPresenter.create(this);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this every bound view field is null, and a second unbind throws
        // IllegalStateException.
        unbinder.unbind();
    }

    @Subscribe(sticky = true)
    public void onEvent(BalanceUpdateEvent event) {
        // A sticky event is delivered again on every register in onStart, so it is removed first;
        // otherwise one update would trigger a reload at every restart.
        EventBus.getDefault().removeStickyEvent(event);
        // Loads with the indicator shown, which also adds the request to the presenter's
        // cancellable set.
        presenter.loadShopAccount(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Because the subscriber is sticky, a BalanceUpdateEvent posted while the fragment was
        // stopped is still delivered on this register.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Balances the register in onStart; events posted from here until the next start wait as
        // sticky events.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.llayout_frozen, R.id.img_home_my_setting, R.id.img_home_my_msg,
            R.id.txt_home_my_apply_return, R.id.txt_home_my_return_order,
            R.id.txt_home_my_pay, R.id.txt_home_my_help, R.id.txt_home_my_account_detail,
            R.id.home_my_llayout_version, R.id.home_my_llayout_mq})
    public void onViewClicked(View view) {
        Intent intent;
        // Each navigation case assigns intent and breaks to the shared startActivity call. The
        // update, chat and default cases return first, so intent is always assigned when it is
        // used.
        switch (view.getId()) {
            case R.id.llayout_frozen:
                intent = new Intent(getContext(), FrozenInfoActivity.class);
                break;
            //设置
            case R.id.img_home_my_setting:
                intent = new Intent(getContext(), SettingActivity.class);
                break;
            //消息
            case R.id.img_home_my_msg:
                intent = new Intent(getContext(), MessageActivity.class);
                break;
            //申请退货
            case R.id.txt_home_my_apply_return:
                intent = new Intent(getContext(), AddDeliveryActivity.class);
                break;
            //退货单
            case R.id.txt_home_my_return_order:
                intent = new Intent(getContext(), RefundListActivity.class);
                break;
            //支付
            case R.id.txt_home_my_pay:
                intent = new Intent(getContext(), RechargeActivity.class);
                break;
            //数据分析
            case R.id.txt_home_my_help:
                intent = new Intent(getContext(), DataAnalysisActivity.class);
                break;
            //账户明细
            case R.id.txt_home_my_account_detail:
                intent = new Intent(getContext(), BalanceDetailActivity.class);
                break;
            case R.id.home_my_llayout_version:
                // The dialog appears only when the server reports a higher version code; otherwise
                // the presenter falls back to Bugly's upgrade check.
                presenter.checkAppUpdate();
                return;
            case R.id.home_my_llayout_mq:
                // requireActivity throws if the fragment is detached, and the cast requires an
                // AppCompatActivity host.
                KfStartHelper kfStartHelper = new KfStartHelper((AppCompatActivity) requireActivity());
                // 设置发送给客服系统的用户信息
                JSONObject customField = new JSONObject();
                JSONObject params = new JSONObject();
                JSONObject clientInfo = new JSONObject();
                // Needs a signed-in user; a null user throws NullPointerException at the first
                // field lookup below.
                UserBean user = UserConfig.INSTANCE.getUser();
                try {
                    customField.put("userId", user.getUserId());
                    customField.put("groupID", user.getGroupId());
                    customField.put("shopID", "");
                    customField.put("isAgent", "0");
                    customField.put("appName", "帮助中心");
                    params.put("userId", user.getUserId());
                    // %d requires the group id to be an integer type; the nickname reads 商户-<user
                    // name>-<group name>-<group id>.
                    params.put("nickName", String.format("商户-%s-%s-%d", user.getUserName(), user.getGroupName(), user.getGroupId()));
                    // customField is serialized and URL-encoded into params, and params is then
                    // serialized and URL-encoded into qimoClientId, so the chat system receives a
                    // doubly nested, doubly encoded payload.
                    params.put("customField", URLEncoder.encode(customField.toString()));
                    clientInfo.put("qimoClientId", URLEncoder.encode(params.toString()));
                } catch (JSONException e) {
                    // A JSON failure only prints the trace; the chat still starts with whichever
                    // fields were already set.
                    e.printStackTrace();
                }
                kfStartHelper.setJSONSting(clientInfo.toString());
                kfStartHelper.initSdkChat("YOUR_KF_APP_KEY", user.getUserName(), user.getUserId());
                return;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onVisible() {
        // Runs each time the fragment becomes visible, so this page's primary status bar color and
        // light-mode setting are reapplied on every appearance.
        StatusBarUtils.setColor(getActivity(),
                getResources().getColor(R.color.base_colorPrimary), 0);
        StatusBarUtils.setLightMode(getActivity(), false);
    }
}
