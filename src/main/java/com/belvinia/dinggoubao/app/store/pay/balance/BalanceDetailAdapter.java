/*
 * Binds each balance record to one row. Rows with no payment way are shown as spending, with the
 * monetary amount. Other rows are shown as a top-up, with the recharge amount and a label for the
 * numeric payment-way code. Every row shows the balance to two decimals, plus a time when an
 * action date is present.
 */
package com.belvinia.dinggoubao.app.store.pay.balance;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.BalanceRecord;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class BalanceDetailAdapter extends BaseQuickAdapter<BalanceRecord, BaseViewHolder> {
    /**
     * A null list is accepted, per the annotation.
     */
    public BalanceDetailAdapter(@Nullable List<BalanceRecord> data) {
        super(R.layout.item_balance_record, data);
    }

    /**
     * Maps the numeric code to a label. Codes 11 and 12 share one label.
     */
    private String getPaymentWayName(String action) {
        String result = "";
        // Integer.parseInt throws NumberFormatException on text that is not a plain integer, such
        // as "1.0" or " 1".
        switch (Integer.parseInt(action)) {
            case 1:
                result = "微信";
                break;
            case 2:
                result = "支付宝";
                break;
            case 3:
                result = "银联";
                break;
            case 4:
                result = "现金";
                break;
            case 5:
                result = "支票";
                break;
            case 6:
                result = "商业汇票";
                break;
            case 7:
                result = "手续费";
                break;
            case 8:
                result = "其他";
                break;
            case 9:
                result = "支付宝app";
                break;
            case 10:
                result = "微信app（直连）";
                break;
            case 12:
            case 11:
                result = "银行卡快捷";
                break;
            case 13:
                result = "B2B汇款";
                break;
            case 16:
                result = "余额支付";
                break;
            case 18:
                result = "银联云闪付";
                break;
            case 19:
                result = "善付通（直连）";
                break;
            case 20:
                result = "银行卡代扣（直连）";
                break;
        }
        // Codes with no case, such as 0, 14, 15 or 17, return the empty string.
        return result;
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceRecord item) {
        // Delegates to bindRecord, so a subclass can override that method alone.
        bindRecord(helper, item);
    }

    protected void bindRecord(BaseViewHolder helper, BalanceRecord data) {
        String monetaryTxt;
        String paymentWay = data.getPaymentWay();
        // An empty payment way marks spending. The amount then comes from getMonetary through the
        // one-argument round. Otherwise it comes from getRecharge rounded to two places.
        if(TextUtils.isEmpty(paymentWay)){
            monetaryTxt = "消费";
            helper.setText(R.id.tv_balance_record_monetary, CommonUitls.round(data.getMonetary()).toPlainString());
        }else {
            helper.setText(R.id.tv_balance_record_monetary, CommonUitls.round(data.getRecharge(), 2).toPlainString());
            monetaryTxt = getPaymentWayName(paymentWay);
        }
        helper.setText(R.id.tv_balance_record_name, monetaryTxt);
        // The balance goes through CommonUitls.round to two places, and toPlainString keeps it out
        // of exponent notation.
        helper.setText(R.id.tv_balance_record_balance, String.format("余额：%s", CommonUitls.round(data.getBalance(), 2).toPlainString()));
        // The time text shows the create time when the record has an action date, and is cleared
        // otherwise.
        if (!TextUtils.isEmpty(data.getActionDate())) {
            // The check is on getActionDate, but the text comes from getCreateTime, parsed as a
            // 14-digit yyyyMMddHHmmss string.
            helper.setText(R.id.tv_balance_record_time, CalendarUtils
                    .formatDateTime(CalendarUtils.parse(data.getCreateTime(), "yyyyMMddHHmmss")));
        } else {
            helper.setText(R.id.tv_balance_record_time, "");
        }
    }
}
