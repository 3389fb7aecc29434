/*
 * Binds each Purchase row of the bill list: bill number, creation time, an amount with a grey
 * label and larger digits, and a status label. The amount uses the inspection total and falls back
 * to the bill total when that is zero.
 */
package com.belvinia.dinggoubao.app.store.refund.add;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.math.BigDecimal;

public class AddDeliveryAdapter extends BaseQuickAdapter
{

    public AddDeliveryAdapter(int layoutResId)
    {
        super(layoutResId);
    }

    /**
     * An empty create time shows dashes; otherwise the "yyyyMMddHHmmss" stamp is shown as
     * "yyyy.MM.dd HH:mm:ss".
     */
    private String formatCreateTime(Purchase purchase){
        if (TextUtils.isEmpty(purchase.getBillCreateTime()))
            return "----.--.--";
        return CalendarUtils.formatDate(CalendarUtils.parse(purchase.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm:ss");
    }

    protected void bindItem(BaseViewHolder holder, Purchase purchase){

        holder.setText(R.id.item_order_no, purchase.getBillNo());
        holder.setText(R.id.item_create, String.format("%s 创建", formatCreateTime(purchase)));

        //  验货金额为0时，使用订单总价
        double amount = purchase.getAllInspectionAmount();
        if(amount == 0|| amount == 0){
            amount = purchase.getTotalPrice();
        }
        BigDecimal amountDecimal = BigDecimal.valueOf(amount);
        // Rounding mode 2 is ROUND_CEILING, so 12.341 becomes 12.35 and -12.349 becomes -12.34.
        amountDecimal = amountDecimal.setScale(2, 2);
        String priceStr = CommonUitls.formatNumber(amountDecimal.doubleValue(), 8);
        SpannableString ss = new SpannableString("金额：¥" + priceStr);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#7f7f83")), 0, "金额：".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only the digits get the 16dp size. With priceStr "12.35" the span covers the last 5
        // characters, leaving "¥" and the grey label alone.
        ss.setSpan(new AbsoluteSizeSpan(16, true), ss.length() - priceStr.length(), ss.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        holder.setText(R.id.item_price, ss);

        // Status 1, status 2 (split by whether isChecked is "2") and status 10 each get a label.
        // Any other status writes an empty string so a recycled row does not keep the previous
        // bill's label.
        if(purchase.getBillStatus() == 1 ){
            holder.setText(R.id.item_order_status,"未提交");
        }else if (purchase.getBillStatus() == 2 && "2".equals(purchase.getIsChecked())) {
            holder.setText(R.id.item_order_status,"待收货");
        }else if (purchase.getBillStatus() == 2 && !"2".equals(purchase.getIsChecked())) {
            holder.setText(R.id.item_order_status,"已提交");
        }else if (purchase.getBillStatus() == 10) {
            holder.setText(R.id.item_order_status,"已收货");
        }else {
            holder.setText(R.id.item_order_status,"");
        }
    }

    /**
     * Items are cast straight to Purchase, so the list may hold only Purchase objects.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item)
    {
        bindItem(helper,(Purchase)item);
    }
}
