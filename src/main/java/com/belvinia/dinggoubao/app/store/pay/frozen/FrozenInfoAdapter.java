/*
 * Renders one frozen-amount record per list row: bill number, amount with a ¥ sign and two
 * decimals, labelled order date, and the creation time reformatted from a compact timestamp to a
 * dotted display form.
 */
package com.belvinia.dinggoubao.app.store.pay.frozen;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.payment.FrozenInfo;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.Date;
import java.util.List;

public class FrozenInfoAdapter extends BaseQuickAdapter<FrozenInfo, BaseViewHolder> {

    public FrozenInfoAdapter(@Nullable List<FrozenInfo> data) {
        super(R.layout.llayout_frozen_info, data);
    }

    protected void bindInfo(BaseViewHolder helper, FrozenInfo item) {
        // createTime is read as yyyyMMddHHmmss digits, parsed to a Date, and printed back below as
        // yyyy.MM.dd HH:mm:ss.
        Date date = CalendarUtils.parseDate(item.getCreateTime(), "yyyyMMddHHmmss");
        helper.setText(R.id.txt_no, item.getBillNo());
        helper.setText(R.id.txt_amount, "¥" + CommonUitls.formatAmount(item.getAmount(), 2));
        helper.setText(R.id.txt_date, "订单日期：" + item.getBillDate());
        helper.setText(R.id.txt_create_time, CalendarUtils.formatDate(date, "yyyy.MM.dd HH:mm:ss"));
    }

    @Override
    protected void convert(BaseViewHolder helper, FrozenInfo item) {
        // BaseQuickAdapter calls convert for each row it binds, and all the work is in bindInfo.
        bindInfo(helper, item);
    }

}
