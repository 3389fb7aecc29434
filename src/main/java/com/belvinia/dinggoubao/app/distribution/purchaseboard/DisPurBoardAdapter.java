/*
 * Binds each Purchase to a checkbox row and tracks the selected rows as key strings built from
 * bill ID and check status. Ticking a box calls updateSelection, which edits the key list and then
 * recounts the selectable rows in mData to tell the listener whether every one is selected.
 * selectAll rebuilds the list in one pass and rebinds all rows, and each checkbox then reads its
 * state back from the list.
 */
package com.belvinia.dinggoubao.app.distribution.purchaseboard;

import android.support.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.util.Constants;
import com.pelvatix.supplychain.util_android.CalendarUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DisPurBoardAdapter extends BaseQuickAdapter<Purchase, BaseViewHolder> {

    // Selection keys in the form "billID_checkStatus"
    private List<String> selectedKeys = new ArrayList<>();

    /**
     * Told after each real change made through updateSelection; while it is null, no one is told.
     */
    private OnAllSelectListener listener;

    public DisPurBoardAdapter(@Nullable List<Purchase> data) {
        super(R.layout.item_dis_pur_board, data);
    }

    private void onCheckChanged(Purchase item, CompoundButton buttonView, boolean isChecked) {
        updateSelection(item, isChecked);
    }

    /**
     * A row can be ticked only when its status equals one of four DisCheck values; any other
     * status leaves the box disabled and keeps the row out of selectAll.
     */
    private boolean isSelectable(Purchase item) {
        return Constants.DisCheck.CHECKED_UN_SEND_ABLE.getValue().equals(item.getIsChecked())
                || Constants.DisCheck.CHECKED_SEND_ABLE.getValue().equals(item.getIsChecked())
                || Constants.DisCheck.CHECKED_BOARD_CHECKED.getValue().equals(item.getIsChecked())
                || Constants.DisCheck.CHECKED_FINA_CHECKED.getValue().equals(item.getIsChecked());
    }

    /**
     * Compares counts, not contents: with three selectable rows and three keys it reports true.
     */
    private void notifyAllSelected() {
        int size = 0;
        for (Purchase purchase : mData) {
            if (isSelectable(purchase)) {
                size++;
            }
        }

        if (listener != null) {
            listener.onAllSelected(size == selectedKeys.size());
        }
    }

    /**
     * Returns the field itself, not a copy, so any change the caller makes changes the adapter's
     * selection.
     */
    public List<String> getSelectedKeys() {
        return selectedKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, Purchase item) {
        bindPurchase(helper, item);
    }

    protected void bindPurchase(BaseViewHolder helper, Purchase item) {
        CheckBox checkBox = helper.getView(R.id.cbox_bill_custom);
        checkBox.setText(item.getAllotName());
        // The listener is set before setChecked, so setChecked may fire it for this item;
        // updateSelection then finds the key already matching the box and returns without
        // notifying, which keeps recycled rows from changing the selection.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            onCheckChanged(item, buttonView, isChecked);
        });
        checkBox.setEnabled(isSelectable(item));
        // A bill 42 with status s is looked up as "42_s", the same key that updateSelection and
        // selectAll build.
        checkBox.setChecked(selectedKeys.contains(String.format(Locale.CHINA, "%d_%s", item.getBillID(), item.getIsChecked())));

        helper.setText(R.id.txt_bill_no, item.getBillNo());
        // Reads a 14-digit yyyyMMddHHmmss stamp and shows it with dots and colons.
        String billCreateTime = CalendarUtils.format(CalendarUtils.parse(item.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm:ss");
        helper.setText(R.id.txt_bill_create, String.format("%s %s 创建", billCreateTime, item.getBillCreateBy()));
        helper.setText(R.id.txt_bill_amount, "¥" + CommonUitls.formatNumber(item.getTotalPrice(), 2));
        helper.setText(R.id.txt_bill_status, Constants.stockStatusNames.get(item.getIsChecked()));
    }

    public void setOnAllSelectListener(OnAllSelectListener listener) {
        this.listener = listener;
    }

    interface OnAllSelectListener {
        void onAllSelected(boolean isAllSelected);
    }

    public void updateSelection(Purchase item, boolean isChecked) {
        String key = String.format(Locale.CHINA, "%d_%s", item.getBillID(), item.getIsChecked());
        // Adds only when the key is absent and removes only when it is present; a box set to the
        // state it already has ends at the return, so the listener is not called.
        if (isChecked && !selectedKeys.contains(key)) {
            selectedKeys.add(key);
        } else if (selectedKeys.contains(key) && !isChecked) {
            selectedKeys.remove(key);
        } else {
            return;
        }

        notifyAllSelected();
    }

    public void selectAll(boolean isChecked) {
        selectedKeys.clear();

        if (isChecked) {
            for (Purchase purchase : mData) {
                if (isSelectable(purchase)) {
                    selectedKeys.add(String.format(Locale.CHINA, "%d_%s", purchase.getBillID(), purchase.getIsChecked()));
                }
            }
        }

        // Redraws every row so the boxes match the new list; the all-selected listener is not
        // called from here.
        notifyDataSetChanged();
    }
}
