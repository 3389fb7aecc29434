/*
 * Cart screen: lists the ShopCarManager details through an AddGoodsAdapter in "from_cart" mode and
 * shows the payable total and promo discount below them. Quantity edits in a row post
 * CartMoneyUpdateEvent, and a ShopCarUpdateEvent in REMOVE state reloads the list. Both arrive
 * over the ShopCarManager bus, which this activity joins only between onStart and onStop.
 * ShopCarPresenter starts after initView, so the adapter exists when showPurchaseDetails hands it
 * the list. Submitting opens the order-detail route, and the order completion screen later closes
 * this one with a sticky ShopCarFinishEvent.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.belvinia.base.bean.goods.GoodsPromoRule;
import com.belvinia.base.dialog.WarnDialog;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.event.CartMoneyUpdateEvent;
import com.belvinia.dinggoubao.event.ShopCarFinishEvent;
import com.belvinia.dinggoubao.event.ShopCarUpdateEvent;
import com.belvinia.dinggoubao.manager.PromoRuleManager;
import com.belvinia.dinggoubao.manager.ShopCarManager;
import com.belvinia.dinggoubao.widget.GridItemDecoration;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@Route(path = "/main/shopcar")
public class ShopCarActivity extends BaseActivity implements ShopCarContract.IShopCarView {

    @BindView(R.id.shop_car_toolbar)
    ToolBar mShopCarToolbar;
    @BindView(R.id.shop_car_recycler)
    RecyclerView mShopCarRecycler;
    @BindView(R.id.txt_amount)
    TextView mTxtAmount;
    @BindView(R.id.txt_discountAmount)
    TextView mTxtDiscountAmount;
    @BindView(R.id.txt_shop_car_submit)
    TextView txtShopCarSubmit;

    private AddGoodsAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_car);
        setLightStatusBar(ContextCompat.getColor(this, R.color.base_bg_ui));
        ButterKnife.bind(this);
        // A finish posted for the cart screens open when an order was placed is not for a new one.
        ShopCarManager.getBus().removeStickyEvent(ShopCarFinishEvent.class);

        initView();
        ShopCarPresenter.create(this).start();
    }

    @Subscribe(sticky = true)
    public void onEvent(CartMoneyUpdateEvent event) {
        refreshAmounts();
    }

    /**
     * A sticky finish posted while this screen was stopped is delivered when it registers again in
     * onStart. Removing it keeps it from closing a cart opened later.
     */
    @Subscribe(sticky = true)
    public void onEvent(ShopCarFinishEvent event) {
        ShopCarManager.getBus().removeStickyEvent(event);
        finish();
    }

    @Subscribe(sticky = true)
    public void onEvent(ShopCarUpdateEvent event) {
        // Other states are ignored here; a removal reloads the whole list from the manager and
        // recomputes the totals.
        if (event.getState() == ShopCarUpdateEvent.State.REMOVE) {
            adapter.replaceData(ShopCarManager.instance.getDetails());
            refreshAmounts();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every row so that quantities changed on other screens are read again from
        // ShopCarManager.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky subscribers receive the latest sticky event of each type on register, so events
        // posted while this screen was in the background still arrive.
        ShopCarManager.getBus().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ShopCarManager.getBus().unregister(this);
    }

    private void initView() {
        mShopCarToolbar.setOnLeftImgClickListener(this::onBackClick);
        mShopCarToolbar.setRightText("清空");
        mShopCarToolbar.setOnRightTxtClickListener(this::onClearCartClick);

        mShopCarRecycler.addItemDecoration(new GridItemDecoration(8f));

        adapter = new AddGoodsAdapter(R.layout.item_shopcar_goods_add_line, "from_cart");
        adapter.bindToRecyclerView(mShopCarRecycler);
        // Shown whenever the list is empty, such as after clearing the cart or removing the last
        // line.
        adapter.setEmptyView(R.layout.base_view_empty);

        // Runs before the presenter loads, so the totals show the manager's current contents from
        // the start.
        refreshAmounts();
    }

    private void onClearCartClick(View v) {
        // An empty cart gets a toast instead of the confirm dialog.
        if (ShopCarManager.instance.size() == 0)
            ToastUtils.show(this, "购物车已经是空的了");
        else
            showClearConfirm();
    }

    private void showClearConfirm() {
        WarnDialog.newBuilder(this)
                .setTitle("提示")
                .setMessage("是否要清空购物车？")
                .setNegativeButton("取消", ShopCarActivity::dismissDialog)
                .setPositiveButton("确定", this::clearCart)
                .create()
                .show();
    }

    private void clearCart(DialogInterface dialog, int which) {
        ToastUtils.show(this, "购物车已清空");
        dialog.dismiss();
        ShopCarManager.instance.clear();
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }


    private void onBackClick(View v) {
        finish();
    }

    /**
     * Payable is the undiscounted line total minus the promo discount. For example, lines of 10×3
     * and 5×2 give 40, and a discount of 6.5 leaves 33.5. The size span enlarges only the figure
     * after "合计 ¥", and the colour span covers "¥" and the discount figure.
     */
    private void refreshAmounts() {
        double discount = calculateDiscount();

        double payable = computePayable(discount);

        Spannable amount = new SpannableString("合计 ¥" + CommonUitls.formatMoney(payable));
        amount.setSpan(new RelativeSizeSpan(1.4f), "合计 ¥".length(), amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtAmount.setText(amount);

        Spannable discountAmount = new SpannableString("促销优惠 ¥" + CommonUitls.formatMoney(discount));
        discountAmount.setSpan(new ForegroundColorSpan(0xffee833c), "促销优惠 ".length(), discountAmount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTxtDiscountAmount.setText(discountAmount);
    }

    /**
     * Each line is rated at its transaction quantity. A line adds to the discount only when its
     * rule carries a condition rule, whose amount is summed; lines with no rule add nothing.
     */
    private double calculateDiscount() {
        List<PurchaseDetail> purchaseDetails = ShopCarManager.instance.getDetails();

        double discount = 0d;
        // 计算促销优惠金额
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            GoodsPromoRule goodsPromoRule = PromoRuleManager.getInstance().applyPromoRule(purchaseDetail, purchaseDetail.getTransNum());

            if (goodsPromoRule != null && goodsPromoRule.getConditRule() != null) {
                discount = CommonUitls.add(new double[]{discount, goodsPromoRule.getConditRule().getAmount()}).doubleValue();
            }
        }
        return discount;
    }

    /**
     * Sums original price × transaction quantity per line at scale 8, then subtracts the discount
     * at scale 2. A result below zero is clamped to 0, so a discount larger than the total shows
     * ¥0.
     */
    private double computePayable(double discount) {
        List<PurchaseDetail> purchaseDetails = ShopCarManager.instance.getDetails();

        double allTotal = 0d;
        for (PurchaseDetail purchaseDetail : purchaseDetails) {
            allTotal = CommonUitls.add(new double[]{allTotal,
                    CommonUitls.multiply(purchaseDetail.getOriginalPrice(), purchaseDetail.getTransNum(), 8).doubleValue()}).doubleValue();
        }

        double payable = CommonUitls.subtractWithScale(allTotal, discount, 2).doubleValue();

        if (payable < 0) {
            payable = 0;
        }
        return payable;
    }

    @Override
    public void showPurchaseDetails(List<PurchaseDetail> purchaseDetails) {
        // Called by the presenter, and it replaces the adapter's list wholesale.
        adapter.replaceData(purchaseDetails);
    }


    @OnClick(R.id.txt_shop_car_submit)
    public void onViewClicked() {
        // Blocks navigation when the cart has no lines.
        if (CommonUitls.isEmpty(ShopCarManager.instance.getDetails())) {
            ToastUtils.show(Utils.getContext(), "购物车为空，请添加");
            return;
        }

        ARouter.getInstance().build("/app/addOrderDetail").navigation(this);
    }
}
