/*
 * Binder that fills QRPayDialog's seven view fields from the inflated layout and sends clicks on
 * the close image to onViewClicked. QRPayDialog keeps the returned Unbinder and calls unbind from
 * dismiss. unbind nulls every field and removes the click listener, and it throws if called a
 * second time.
 */
package com.belvinia.dinggoubao.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belvinia.dinggoubao.R;

public class QRPayDialog_ViewBinding implements Unbinder {
    private QRPayDialog target;

    private View viewImgClose;

    @UiThread
    public QRPayDialog_ViewBinding(QRPayDialog target) {
        // Binds against the decor view of the dialog's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public QRPayDialog_ViewBinding(final QRPayDialog target, View source) {
        this.target = target;

        // Each required lookup throws if its id is missing from source or the view is not of the
        // given type, and the message names the field.
        target.mTxtMoney = Utils.findRequiredViewAsType(source, R.id.txt_money, "field 'mTxtMoney'", TextView.class);
        target.mImgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'mImgQrcode'", ImageView.class);
        target.mTxtTips = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'mTxtTips'", TextView.class);
        target.mLLayoutPayWait = Utils.findRequiredViewAsType(source, R.id.llayout_pay_wait, "field 'mLLayoutPayWait'", RelativeLayout.class);
        target.mLLayoutPaySuccess = Utils.findRequiredViewAsType(source, R.id.llayout_pay_success, "field 'mLLayoutPaySuccess'", LinearLayout.class);
        target.mTxtPayNo = Utils.findRequiredViewAsType(source, R.id.txt_pay_no, "field 'mTxtPayNo'", TextView.class);
        // The close view is both a field and a click target, so it is found once, cast into
        // mImgClose and kept here for unbind.
        viewImgClose = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
        target.mImgClose = Utils.castView(viewImgClose, R.id.img_close, "field 'mImgClose'", ImageView.class);
        // The debouncing listener ignores quick repeat taps. The handler passes no view because
        // onViewClicked takes no parameter.
        viewImgClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        QRPayDialog target = this.target;
        // target doubles as the bound flag: it becomes null after the first unbind, so a second
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTxtMoney = null;
        target.mImgQrcode = null;
        target.mTxtTips = null;
        target.mLLayoutPayWait = null;
        target.mLLayoutPaySuccess = null;
        target.mTxtPayNo = null;
        target.mImgClose = null;

        // Clearing the listener removes the callback's reference to the dialog.
        viewImgClose.setOnClickListener(null);
        viewImgClose = null;
    }
}
