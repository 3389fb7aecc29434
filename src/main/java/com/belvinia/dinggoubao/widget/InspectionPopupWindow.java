/*
 * A full-screen popup for editing one purchase line's inspection quantity. It shows the item's
 * name and current quantity. On confirm it writes the parsed number back into the same
 * PurchaseDetail, recomputes the inspection amount from the price, and hands that object to the
 * listener. Each click on the two buttons hides the soft keyboard first, and both buttons close
 * the window.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.belvinia.base.ui.BaseShadowPopupWindow;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.bean.PurchaseDetail;
import com.pelvatix.supplychain.util_android.ViewUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

public class InspectionPopupWindow extends BaseShadowPopupWindow implements View.OnClickListener {
    private Activity activity;
    private View contentView;
    private TextView goodsNameView, sureView, cancelView;
    private EditText numEdit;
    /**
     * Shared with the caller and changed in place on confirm, whether or not a listener is set.
     */
    private PurchaseDetail detail;
    private OnListener listener;

    public InspectionPopupWindow(Activity context, PurchaseDetail detail) {
        super(context);
        this.detail = detail;
        this.activity = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.window_inspection, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.BaseDialogAnimation);
        // Fully transparent background.
        setBackgroundDrawable(new ColorDrawable(0));
        initViews();
    }

    private void initViews() {
        goodsNameView = (TextView) contentView.findViewById(R.id.window_goods_name);
        numEdit = (EditText) contentView.findViewById(R.id.window_goods_num);
        sureView = (TextView) contentView.findViewById(R.id.window_sure);
        cancelView = (TextView) contentView.findViewById(R.id.window_cancel);
        goodsNameView.setText(detail.getGoodsName());
        // Prefills the field with the formatted current quantity.
        numEdit.setText(CommonUitls.formatNumber(detail.getInspectionNum()));
        sureView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * 强制隐藏键盘
     */
    public void hideKeyboard(Context context, View view) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, which belongs to this popup's window.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void setOnListener(OnListener changeNumListener) {
        this.listener = changeNumListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        ViewUtils.handleClick(v);
        // Hidden before the switch, so it happens for cancel too.
        hideKeyboard(activity, v);
        switch (id) {
            case R.id.window_cancel:
                break;
            case R.id.window_sure:
                String inspectionNum = numEdit.getText().toString();
                // Empty input, or text that is no number such as a lone ".", is stored as 0.0.
                if (TextUtils.isEmpty(numEdit.getText().toString())) {
                    detail.setInspectionNum(0.0);
                } else {
                    try {
                        detail.setInspectionNum(Double.parseDouble(inspectionNum));
                    } catch (NumberFormatException e) {
                        detail.setInspectionNum(0.0);
                    }
                }
                // The amount is the price times the new quantity; a price of 2.5 and an input of
                // "4" give 10.0.
                detail.setInspectionAmount(CommonUitls.multiply(detail.getInspectionPrice(), detail.getInspectionNum()).doubleValue());
                if (listener != null) {
                    // The listener receives the same instance the window was built with.
                    listener.changeNum(detail);
                }
                break;
            default:
                // Any other id leaves the window open.
                return;
        }
        dismiss();
    }

    public interface OnListener {
        void changeNum(PurchaseDetail detail);
    }
}
