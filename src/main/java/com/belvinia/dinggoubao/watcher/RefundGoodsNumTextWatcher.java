/*
 * Watches a refund quantity input field and writes each valid edit into the bound PurchaseDetail's
 * transNum. It then either mirrors the value into a TextView or notifies a change listener.
 */
package com.belvinia.dinggoubao.watcher;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.belvinia.dinggoubao.app.store.order.OnDataChangeListener;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class RefundGoodsNumTextWatcher implements TextWatcher {
    private PurchaseDetail detail;
    private TextView textView;
    /**
     * Each constructor sets at most one of textView and listener, so an instance never updates a
     * view and notifies a listener at the same time.
     */
    private OnDataChangeListener listener;

    public RefundGoodsNumTextWatcher(PurchaseDetail detail) {
        this.detail = detail;
    }

    public RefundGoodsNumTextWatcher(PurchaseDetail detail, TextView textView) {
        this.detail = detail;
        this.textView = textView;
    }

    public RefundGoodsNumTextWatcher(PurchaseDetail detail, OnDataChangeListener listener) {
        this.detail = detail;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // 输入不是有效数值时删除最后输入的字符
        if (!CommonUitls.isNumber(editable.toString())) {
            int index = editable.length();
            if (index - 1 >= 0) {
                // As in the adjustment watcher, deleting the last character re-triggers
                // afterTextChanged with the shorter text, but here no toast is shown.
                editable.delete(index - 1, index);
                return;
            }
        }

        double returnGoodsNum = TextUtils.isEmpty(editable) ? 0 : Double.valueOf(editable.toString());
        detail.setTransNum(returnGoodsNum);
        if (textView != null) {
            // Shows the value read back from the detail as a double's string, so an input of 5
            // appears as "5.0".
            textView.setText(String.valueOf(detail.getTransNum()));
        }
        if (listener != null) {
            listener.change();
        }
    }
}
