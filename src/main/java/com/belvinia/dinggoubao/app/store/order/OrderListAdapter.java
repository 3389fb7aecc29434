/*
 * Binds Purchase rows in a list: order number, creation time, a styled line with delivery fee and
 * amount, a status label, and two buttons routed to an optional OnListener. The adapter is
 * declared raw, so convert casts each item to Purchase and getData returns the backing list as
 * Purchase items; an item of any other type fails at that cast.
 */
package com.belvinia.dinggoubao.app.store.order;

import android.graphics.Color;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;
import java.util.List;

public class OrderListAdapter extends BaseQuickAdapter {


    private OnListener listener;

    public OrderListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public interface OnListener {
        void onCheck(Purchase purchase);

        void onAgain(Purchase purchase);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindPurchase(helper, (Purchase) item);
    }

    private String formatCreateTime(Purchase purchase) {
        // Rows with no creation time show a dashed placeholder instead of failing to parse.
        if (TextUtils.isEmpty(purchase.getBillCreateTime())) {
            return "----.--.--";
        }
        // Parses a compact yyyyMMddHHmmss timestamp and shows it as yyyy.MM.dd HH:mm:ss.
        return CalendarUtils
                .getFormatTime(CalendarUtils.parse(purchase.getBillCreateTime(), "yyyyMMddHHmmss"),
                        "yyyy.MM.dd HH:mm:ss");
    }

    private void onCheckClick(Purchase purchase, View v) {
        // Clicks are ignored while no listener is set.
        if (listener != null) {
            listener.onCheck(purchase);
        }
    }

    public void setListener(OnListener listener) {
        this.listener = listener;
    }

    private void onAgainClick(Purchase purchase, View v) {
        if (listener != null) {
            listener.onAgain(purchase);
        }
    }

    @Override
    public List<Purchase> getData() {
        return mData;
    }

    protected void bindPurchase(BaseViewHolder helper, Purchase bean) {
        helper.setText(R.id.item_order_no, bean.getBillNo());
        helper.setText(R.id.item_create, String.format("%s 创建", formatCreateTime(bean)));

        // Shows the delivered amount, or the inspected amount for status 10, and falls back to the
        // total price when the chosen value is zero. For example, status 10 with an inspected
        // amount of 0 and a total of 88.5 shows 88.5.
        double amount = bean.getAllDeliveryAmount();
        if (bean.getBillStatus() == 10) {
            amount = bean.getAllInspectionAmount();
        }
        if (amount == 0 || amount == 0) {
            amount = bean.getTotalPrice();
        }
        // ROUND_CEILING rounds toward positive infinity at two decimals, so a fee of 12.341 is
        // shown as 12.35.
        BigDecimal deliveryAmount = BigDecimal.valueOf(bean.getDeliveryCostAmount());
        BigDecimal decimal = BigDecimal.valueOf(amount);

        String deliveryStr = CommonUitls
                .formatNumber(Double.valueOf(deliveryAmount.setScale(2,
                        BigDecimal.ROUND_CEILING).doubleValue()), 8);
        String amountStr = CommonUitls
                .formatNumber(Double.valueOf(decimal.setScale(2, BigDecimal.ROUND_CEILING).doubleValue()), 8);
        // The target strings and the styles are two six-entry arrays in matching order; changing
        // one means changing the other to keep them aligned.
        CharSequence priceCharSequence = ViewUtils
                .createSpannable("配送费：¥" + deliveryStr + "    金额：¥" + amountStr,
                        new String[]{"¥", deliveryStr, deliveryStr, "¥", amountStr, amountStr},
                        new CharacterStyle[]{new ForegroundColorSpan(Color.parseColor("#525255")),
                                new ForegroundColorSpan(Color.parseColor("#525255")),
                                new AbsoluteSizeSpan(16, true),
                                new ForegroundColorSpan(Color.parseColor("#525255")),
                                new ForegroundColorSpan(Color.parseColor("#525255")),
                                new AbsoluteSizeSpan(16, true)});
        helper.setText(R.id.item_price, priceCharSequence);

        // With BaseQuickAdapter, setGone(id, false) hides the view. The check button is hidden on
        // every bind and shown again only for status 12, so a recycled row never keeps it from a
        // previous item.
        helper.setGone(R.id.btn_check, false);
        String status = "";
        // Status 2 is split on the checked flag: "2" reads as pending receipt, and any other
        // value, including null, reads as submitted. Codes other than 1, 2, 10 and 12 leave the
        // label empty.
        if (bean.getBillStatus() == 1) {
            status = "未提交";
        } else if (bean.getBillStatus() == 2 && "2"
                .equals(bean.getIsChecked())) {
            status = "待收货";
        } else if (bean.getBillStatus() == 2 && !"2"
                .equals(bean.getIsChecked())) {
            status = "已提交";
        } else if (bean.getBillStatus() == 10) {
            status = "已收货";
        } else if (bean.getBillStatus() == 12) {
            helper.setGone(R.id.btn_check, true);
            status = "已驳回";
        }

        helper.setText(R.id.item_order_status, status);
        // Listeners are set again on every bind and capture this row's Purchase, so a recycled
        // view always reports the item it currently shows.
        helper.setOnClickListener(R.id.btn_again, v -> onAgainClick(bean, v));
        helper.setOnClickListener(R.id.btn_check, v -> onCheckClick(bean, v));
    }
}
