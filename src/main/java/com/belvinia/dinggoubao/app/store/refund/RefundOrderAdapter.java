/*
 * Binds one RefundBill to each row: bill number, creation time, linked main bill, a styled amount
 * and a status label. Taps on the row's audit button go to a single listener. convert casts every
 * item to RefundBill, so the adapter must be given only RefundBill data.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.RefundBill;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;

public class RefundOrderAdapter extends BaseQuickAdapter {

    private OnListener listener;

    public RefundOrderAdapter (int layoutResId) {
        super(layoutResId);
    }

    /**
     * Parses the stored yyyyMMddHHmmss timestamp and reprints it as yyyy.MM.dd HH:mm. An empty or
     * null value shows a dashed placeholder instead of being parsed.
     */
    private String formatCreateTime(RefundBill bill) {
        if (TextUtils.isEmpty(bill.getBillCreateTime())) {
            return "----.--.--";
        }
        return CalendarUtils.formatDate(CalendarUtils.parse(bill.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm");
    }

    private void onAuditButtonClick (RefundBill bill, View view) {
        if (listener != null) {
            listener.onAuditClick(bill);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindItem(helper, (RefundBill)item);
    }

    protected void bindItem(BaseViewHolder helper, RefundBill item) {
        helper.setText(R.id.item_order_no, item.getBillNo());
        helper.setText(R.id.item_create, String.format("%s 创建", formatCreateTime(item)));
        helper.setText(R.id.item_main_no, String.format("关联：%s", item.getMainBillNo()));

        // Rounds the amount half-up to 2 decimal places before formatting, e.g. 12.345 becomes
        // 12.35, and then passes it to CommonUitls.formatNumber.
        BigDecimal price = BigDecimal.valueOf(item.getTotalPrice()).setScale(2, BigDecimal.ROUND_HALF_UP);
        String priceStr = CommonUitls.formatNumber(price.doubleValue(), 8);
        Spannable priceSpan = new SpannableString("金额：" + "¥" + priceStr);
        // Greys only the label prefix and enlarges only the number at the end (18, in dp because
        // the flag is true); the yen sign between them keeps the default style. The number's span
        // is counted from the end, so it fits a number of any length.
        priceSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f83")), 0, "金额：".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        priceSpan.setSpan(new AbsoluteSizeSpan(18, true), priceSpan.length() - priceStr.length(), priceSpan.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE );
        helper.setText(R.id.item_price, priceSpan);

        // With BaseViewHolder.setGone, true means visible, so the bottom area shows only for
        // status 1 and is hidden for every other status.
        if (item.getBillStatus() == 1) {
            helper.setText(R.id.item_order_status, "未提交");
            helper.setGone(R.id.bottom_parent, true);
        } else {
            String refundStatus = "";
            if (item.getBillStatus() == 4) {
                refundStatus = "已提交";
            } else if (item.getBillStatus() == 20) {
                refundStatus = "已通过";
            } else if (item.getBillStatus() == 12) {
                refundStatus = "已驳回";
            }
            helper.setText(R.id.item_order_status, refundStatus);
            helper.setGone(R.id.bottom_parent, false);
        }
        // Set again on every bind so the lambda holds the bill now shown in this recycled row.
        helper.setOnClickListener(R.id.btn_audit, view -> onAuditButtonClick(item, view));

    }

    public void setListener (OnListener listener) {
        this.listener = listener;
    }

    public interface OnListener {
        void onAuditClick (RefundBill bill);
    }
}
