/*
 * Watches a quantity input field for a purchase line. Each edit is written through
 * GoodsUtils.applyPurchaseAdjustment into the bound PurchaseDetail, and the optional listener is
 * told that data changed.
 */
package com.belvinia.dinggoubao.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.belvinia.dinggoubao.app.store.order.OnDataChangeListener;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.belvinia.dinggoubao.util.GoodsUtils;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_android.Utils;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class AdjustmentNumTextWatcher implements TextWatcher {
    private PurchaseDetail detail;
    /**
     * Stays null when the one-argument constructor is used, so no change is reported.
     */
    private OnDataChangeListener listener;

    public AdjustmentNumTextWatcher(PurchaseDetail detail) {
        this.detail = detail;
    }

    public AdjustmentNumTextWatcher(PurchaseDetail detail, OnDataChangeListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 输入不是有效数值时删除最后输入的字符
        if (!CommonUitls.isNumber(editable.toString())) {
            // Removes only the last character, on the assumption that it caused the invalid text.
            // Editing the Editable here fires afterTextChanged again, and that second call handles
            // the shortened text. For example, "12a" becomes "12", which is then applied as 12.
            int index = editable.length();
            if (index - 1 >= 0) {
                editable.delete(index - 1, index);
                ToastUtils.show(Utils.getContext(), "请输入正确的数值");
                return;
            }
        }

        // Empty text counts as 0, and the deletion above is skipped when the text is already
        // empty.
        double adjustmentNum = TextUtils.isEmpty(editable) ? 0 : Double.valueOf(editable.toString());
        GoodsUtils.applyPurchaseAdjustment(detail, adjustmentNum);
        if (listener != null) {
            listener.change();
        }
    }
}
