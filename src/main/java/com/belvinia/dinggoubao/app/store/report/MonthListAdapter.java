/*
 * Binds each month's order and refund counts and amounts into one list row, with one
 * MonthStatistics per item, through the base adapter's convert callback.
 */
package com.belvinia.dinggoubao.app.store.report;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.MonthStatistics;
import com.pelvatix.supplychain.util_android.CalendarUtils;

import java.util.List;

/**
 * 经营分析月份列表
 */
public class MonthListAdapter extends BaseQuickAdapter<MonthStatistics, BaseViewHolder> {


    public MonthListAdapter(int layoutResId) {
        super(layoutResId);
    }

    protected void bindMonth(BaseViewHolder holder, MonthStatistics month) {
        // The month arrives as yyyyMM and is shown as year.month without zero padding, so 202403
        // becomes 2024.3.
        holder.setText(R.id.item_month, CalendarUtils.format(CalendarUtils.parse(month.getMonth(), "yyyyMM"), "yyyy.M"));
        // Counts get the 单 suffix, and amounts get a ¥ prefix joined to the value's own string
        // form, with no rounding here.
        holder.setText(R.id.month_order_num, month.getOrderNum() + "单");
        holder.setText(R.id.month_order_amount, "¥" + month.getOrderAmount());
        holder.setText(R.id.month_refund_num, month.getRefundNum() + "单");
        holder.setText(R.id.month_refund_amount, "¥" + month.getRefundAmount());
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthStatistics item) {
        bindMonth(helper, item);
    }

    @Override
    public List<MonthStatistics> getData() {
        // Returns the adapter's own backing list rather than a copy, so changes made through it
        // alter what the adapter holds.
        return mData;
    }
}
