/*
 * Renders each return bill as a row with a checkbox and tracks which rows are selected, telling a
 * listener whether every selectable row is selected. Selection lives in selectedKeys as strings
 * built from bill id and status rather than in the Purchase objects, so rows rebound while
 * scrolling read their checked state from that list. Only bills whose status is 0, 4 or 5 can be
 * ticked, and selectAll, setItemSelected and the checkbox listener all update the same list.
 */
package com.belvinia.dinggoubao.app.distribution.returnboard;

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

public class DisReturnBoardAdapter extends BaseQuickAdapter<Purchase, BaseViewHolder> {

  private OnAllSelectListener onAllSelectListener;
  // 元素格式：%d_%s（billID_isChecked）
  private List<String> selectedKeys = new ArrayList<>();

  public DisReturnBoardAdapter(int layoutResId, @Nullable List<Purchase> data) {
    super(layoutResId, data);
  }

  @Override
  protected void convert(BaseViewHolder helper, Purchase item) {
    bindItem(helper, item);
  }

  protected void bindItem(BaseViewHolder helper, Purchase data) {
    CheckBox cboxCustom = helper.getView(R.id.cbox_bill_custom);
    cboxCustom.setText(data.getAllotName());
    // The listener is replaced before setChecked so that a recycled checkbox reports for the
    // current item. When the setChecked below fires it, the value matches the list, so
    // setItemSelected returns without a change.
    cboxCustom.setOnCheckedChangeListener(((buttonView, isChecked) -> onItemChecked(data, buttonView, isChecked)));
    // 本身状态为0,4,5才可以选择
    cboxCustom.setEnabled(isSelectable(data));
    // Because the key includes the status, a bill whose status has changed since it was selected
    // shows unchecked; for bill 12 with status 4 the key is 12_4.
    cboxCustom.setChecked(selectedKeys.contains(String.format(Locale.CHINA, "%d_%s", data.getBillID(), data.getIsChecked())));
    helper.setText(R.id.txt_bill_no, data.getBillNo());
    helper.setText(R.id.txt_bill_create, String.format("%s %s 创建",
      CalendarUtils.formatDate(CalendarUtils.parseDate(data.getBillCreateTime(), "yyyyMMddHHmmss"), "yyyy.MM.dd HH:mm:ss"),
      data.getBillCreateBy()));
    helper.setText(R.id.txt_bill_amount, "\u00A5" + CommonUitls.formatNumber(Double.valueOf(data.getTotalPrice()), 2));
    helper.setText(R.id.txt_bill_status, Constants.refundStatusNames.get(data.getIsChecked()));
    helper.setText(R.id.txt_main_bill_no, "关联：" + data.getMainBillNo());
  }

  private void onItemChecked(Purchase data, CompoundButton buttonView, boolean isChecked) {
    setItemSelected(data, isChecked);
  }

  public void setOnAllSelectListener(OnAllSelectListener onAllSelectListener) {
    this.onAllSelectListener = onAllSelectListener;
  }

  /**
   * Changes the list only when the flag differs from the current membership; ticking a bill that
   * is already selected returns early, and the listener is not called.
   */
  public void setItemSelected(Purchase data, boolean flag) {
    String key = String.format(Locale.CHINA, "%d_%s", data.getBillID(), data.getIsChecked());
    if (flag && !selectedKeys.contains(key)) {
      selectedKeys.add(key);
    } else if (selectedKeys.contains(key) && !flag) {
      selectedKeys.remove(key);
    } else {
      return;
    }
    refreshAllSelectState();
  }

  /**
   * Counts the selectable bills in the adapter data and reports all-selected when that count
   * equals the number of keys. With 3 selectable bills and 3 keys it reports true, and with no
   * data and no keys it also reports true.
   */
  private void refreshAllSelectState() {
    final int[] selectable = {0};
    for (Purchase purchase : mData) {
      if (isSelectable(purchase)) {
        selectable[0]++;
      }
    }
    if (null != onAllSelectListener) {
      onAllSelectListener.onAllSelected(selectable[0] == selectedKeys.size());
    }
  }

  /**
   * Rebuilds the list from scratch and rebinds every row; it does not call the all-select listener
   * itself.
   */
  public void selectAll(boolean flag) {
    selectedKeys.clear();
    if (flag) {
      for (Purchase purchase : mData) {
        if (isSelectable(purchase)) {
          selectedKeys.add(String.format(Locale.CHINA, "%d_%s", purchase.getBillID(), purchase.getIsChecked()));
        }
      }
    }
    notifyDataSetChanged();
  }

  public List<String> getSelectedKeys() {
    // Callers get the live list, so any change they make alters the adapter's selection.
    return selectedKeys;
  }

  private boolean isSelectable(Purchase purchase) {
    // A null status matches none of the three values, so that bill is not selectable.
    return "0".equals(purchase.getIsChecked()) || "4".equals(purchase.getIsChecked()) || "5".equals(purchase.getIsChecked());
  }

  interface OnAllSelectListener {
    public void onAllSelected(boolean flag);
  }
}
