/*
 * A small menu popup with three entries whose taps go to an OnCheckListener. ButterKnife binds the
 * three text fields and the click method through the generated MoreCheckWindow_ViewBinding. The
 * window never dismisses itself on a tap; that is left to the listener or to outside touches.
 */
package com.belvinia.dinggoubao.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseShadowPopupWindow;
import com.belvinia.dinggoubao.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class MoreCheckWindow extends BaseShadowPopupWindow {
    @BindView(R.id.txt_house)
    TextView mTxtHouse;
    @BindView(R.id.txt_finance)
    TextView mTxtFinance;
    @BindView(R.id.txt_board)
    TextView mTxtBoard;
    private OnCheckListener listener;

    public MoreCheckWindow(Activity context) {
        super(context);
        View view = View.inflate(context, R.layout.window_more_check, null);
        setContentView(view);
        // Fixed 128 dp width; the height follows the content.
        setWidth(AutoSizeUtils.dp2px(context, 128f));
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0x0B000000));
        // Must run after inflation, since it fills the @BindView fields and wires up
        // onViewClicked.
        ButterKnife.bind(this, view);
    }

    @OnClick({R.id.txt_house, R.id.txt_finance, R.id.txt_board})
    public void onViewClicked(View view) {
        // Taps before a listener is set do nothing.
        if (listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.txt_house:
                listener.onHouseClick();
                break;
            case R.id.txt_finance:
                listener.onFinanceClick();
                break;
            case R.id.txt_board:
                listener.onBoardClick();
                break;
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.listener = listener;
    }

    public interface OnCheckListener {

        void onHouseClick();

        void onFinanceClick();

        void onBoardClick();
    }
}
