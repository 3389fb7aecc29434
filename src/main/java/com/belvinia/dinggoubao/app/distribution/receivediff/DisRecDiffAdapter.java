/*
 * Binds receiving-difference rows and keeps track of which rows the user has selected. Only rows
 * whose diffChk is "0" can be selected or have their remark edited. The selection is held by
 * object identity in selectedItems, changed through toggleItem and selectAll, and reported to the
 * listener as an all-selected flag. Remark edits are written straight back into each row's
 * PurchaseDetail through a watcher made for that row.
 */
package com.belvinia.dinggoubao.app.distribution.receivediff;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.base.domain.Rx;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.util.Constants;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

public class DisRecDiffAdapter extends BaseQuickAdapter<PurchaseDetail, BaseViewHolder> {
  /**
   * Returned as is by getSelectedItems, so callers see later toggles and clears of this same list.
   */
  private List<PurchaseDetail> selectedItems = new ArrayList<>();

  private OnAllSelectListener allSelectListener;

  @Override
  protected void convert(BaseViewHolder vh, PurchaseDetail item) {
    bindItem(vh, item);
  }

  public DisRecDiffAdapter(@Nullable List<PurchaseDetail> data) {
    super(R.layout.item_dis_rec_diff, data);
  }

  private boolean selectable(PurchaseDetail detail) {
    return "0".equals(detail.getDiffChk());
  }

  /**
   * Reports true when the selection count equals the number of selectable rows. With rows whose
   * diffChk is "0", "1", "0" and both "0" rows selected, 2 == 2 gives true. With no selectable
   * rows and nothing selected, it also reports true.
   */
  private void notifyAllSelectState() {
    int allSelectableSize = 0;

    for (PurchaseDetail detail : mData) {
      if (selectable(detail)) {
        allSelectableSize += 1;
      }
    }
    if (allSelectListener != null) {
      allSelectListener.onAllSelected(allSelectableSize == selectedItems.size());
    }
  }

  private void refreshItem(int position) {
    notifyItemChanged(position);
  }

  public List<PurchaseDetail> getSelectedItems() {
    return selectedItems;
  }

  /**
   * Searches by identity (==) and returns -1 when the row is not selected.
   */
  private int indexOfSelected(PurchaseDetail detail) {
    for (int i = 0; i < selectedItems.size(); i++) {
      if (selectedItems.get(i) == detail) {
        return i;
      }
    }
    return -1;
  }

  public void toggleItem(int position) {
    PurchaseDetail detail = getItem(position);
    // A tap on a row that is not selectable changes nothing and sends no callback.
    if (!selectable(detail)) {
      return;
    }

    // Rows are compared as lines, not by PurchaseDetail's equals (which takes the same goods on
    // two bills for one). A second tap on the same row unselects it.
    int selectedAt = indexOfSelected(detail);
    if (selectedAt < 0) {
      selectedItems.add(detail);
    } else {
      selectedItems.remove(selectedAt);
    }
    notifyAllSelectState();
    Rx.runOnUiThread(50, () -> refreshItem(position));
  }

  protected void bindItem(BaseViewHolder vh, PurchaseDetail item) {
    //选择按钮
    CheckBox cbox = vh.getView(R.id.cbox_bill_goods);
    //商品名称
    cbox.setText(item.getGoodsName());
    cbox.setEnabled(selectable(item));
    cbox.setChecked(indexOfSelected(item) >= 0);
    //订单状态名称
    vh.setText(R.id.txt_bill_status, Constants.processStatusNames.get(item.getDiffChk()));
    // Shows the description only when it is non-empty and hides it otherwise.
    vh.setGone(R.id.txt_goods_desc, !TextUtils.isEmpty(item.getGoodsDesc()));
    vh.setText(R.id.txt_goods_desc, item.getGoodsDesc());
    //客户名称
    vh.setText(R.id.txt_bill_custom, item.getAllotName());
    //订单编号
    vh.setText(R.id.txt_bill_no, item.getBillNo());
    vh.setText(R.id.txt_bill_relate_no, "关联：" + item.getRelatedVoucherNo());
    //商品均价
    vh.setText(R.id.txt_goods_price, CommonUitls.formatNumber(item.getTaxPrice(), 2) + "/" + item.getStandardUnit());
    //配送
    vh.setText(R.id.txt_goods_delivery, "配送：" + CommonUitls.formatNumber(item.getDeliveryNum(), 2));
    //验货
    vh.setText(R.id.txt_goods_receive, "验货：" + CommonUitls.formatNumber(item.getInspectionNum(), 2));
    //差异
    vh.setText(R.id.txt_goods_diff, "差异：" + CommonUitls.formatNumber(item.getDiffNum(), 2));
    //备注
    EditText edtRemark = vh.getView(R.id.edt_goods_remark);
    // Rows are recycled, so the previous row's watcher, kept in the tag, is removed before
    // setText; otherwise this row's remark would be written into the earlier row's detail. The new
    // watcher is added after setText so that loading the text does not fire it.
    if (edtRemark.getTag(R.id.edt_goods_remark) != null) {
      edtRemark.removeTextChangedListener(((TextWatcher) edtRemark.getTag(R.id.edt_goods_remark)));
    }
    edtRemark.setText(item.getDetailRemark());
    RemarkTextWatcher remarkTextWatcher = new RemarkTextWatcher(item);
    edtRemark.setTag(R.id.edt_goods_remark, remarkTextWatcher);
    edtRemark.addTextChangedListener(remarkTextWatcher);
    edtRemark.setEnabled(selectable(item));
  }

  public void setOnAllSelectListener(OnAllSelectListener allSelectListener) {
    this.allSelectListener = allSelectListener;
  }

  /**
   * Rebuilds the selection from scratch and redraws all rows; unlike toggleItem, it does not call
   * the all-select listener.
   */
  public void selectAll(boolean selected) {
    selectedItems.clear();
    if (selected) {
      for (PurchaseDetail detail : mData) {
        if (selectable(detail)) {
          selectedItems.add(detail);
        }
      }
    }
    notifyDataSetChanged();
  }

  interface OnAllSelectListener {
    void onAllSelected(boolean allSelect);
  }

  /**
   * Writes every text change into the PurchaseDetail it was made for, which is why bindItem must
   * detach it before the view shows another row.
   */
  private static class RemarkTextWatcher implements TextWatcher {
    private PurchaseDetail detail;

    public RemarkTextWatcher(PurchaseDetail detail) {
      this.detail = detail;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      detail.setDetailRemark(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
  }
}
