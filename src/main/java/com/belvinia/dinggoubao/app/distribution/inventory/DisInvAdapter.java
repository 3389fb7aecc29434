/*
 * Shows inventory goods rows with a name, a unit and an editable count, and writes each edit
 * straight back into that row's InventoryGoods. convert casts each item to InventoryGoods and
 * hands it to bindGoods, which fills the row and attaches a fresh text watcher for that item. The
 * watcher turns typed text into the item's count. setEditable decides whether the count field
 * accepts input.
 */
package com.belvinia.dinggoubao.app.distribution.inventory;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.InventoryGoods;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.List;

public class DisInvAdapter extends BaseQuickAdapter {
  /**
   * Read only at bind time, so a change made by setEditable reaches a row only when that row is
   * bound again.
   */
  private boolean editable;

  public DisInvAdapter(int layoutResId, @Nullable List data) {
    super(layoutResId, data);
  }

  protected void bindGoods(BaseViewHolder holder, InventoryGoods item) {
    holder.setText(R.id.tv_goods_name, item.getGoodsName());
    holder.setText(R.id.tv_goods_unit, item.getInventoryUnit());
    final EditText editText = holder.getView(R.id.ev_goods_num);
    // The row's watcher is kept as a tag under the field's id. A recycled field still carries the
    // watcher of its previous item, and removing it before setText keeps the new text from being
    // written into that old item.
    if (editText.getTag(R.id.ev_goods_num) != null) {
      editText.removeTextChangedListener(((TextWatcher) editText.getTag(R.id.ev_goods_num)));
    }
    editText.setText(CommonUitls.formatNumber(Double.valueOf(item.getInventoryNum()), 2));
    // The new watcher is added after setText, so filling the field does not write back into this
    // item.
    TextWatcher watcher = new RemarkNumWatcher(item);
    editText.setTag(R.id.ev_goods_num, watcher);
    editText.addTextChangedListener(watcher);
    editText.setEnabled(editable);
    editText.setSelectAllOnFocus(editable);
  }

  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  @Override protected void convert(BaseViewHolder holder, Object item) {
    bindGoods(holder, (InventoryGoods) item);
  }

  private static class RemarkNumWatcher implements TextWatcher {
    private InventoryGoods goods;

    public RemarkNumWatcher(InventoryGoods goods) {
      this.goods = goods;
    }

    @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override public void afterTextChanged(Editable s) {
      // Deleting the last character fires afterTextChanged again, so the check repeats on the
      // shortened text. An empty field skips it.
      if (!CommonUitls.isNumber(s.toString()) && s.length() > 0) {
        ToastUtils.showToast(Utils.getContext(), "请输入数字");
        s.delete(s.length() - 1, s.length());
        return;
      }
      // An empty field stores 0, because Double.valueOf on empty text would throw
      // NumberFormatException.
      goods.setInventoryNum(s.length() == 0 ? 0 : Double.valueOf(s.toString()));
    }
  }
}
