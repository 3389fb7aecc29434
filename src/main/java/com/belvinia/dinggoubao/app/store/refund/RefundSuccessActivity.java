/*
 * Confirmation screen opened after a reject bill is submitted. It shows the bill number passed in.
 * Each of its two buttons opens another screen and closes this one, and the toolbar's left image
 * just closes it. The "billNo" and "billID" string extras are read in onCreate before initViews
 * shows the number.
 */
package com.belvinia.dinggoubao.app.store.refund;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.home.HomeActivity;
import com.belvinia.dinggoubao.app.store.refund.details.RefundOrderDetailsActivity;

public class RefundSuccessActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.title_parent)
    ToolBar mToolbar;
    @BindView(R.id.bill_no)
    TextView mTvBillNo;
    @BindView(R.id.txt_cancel)
    TextView mTvCancel;
    @BindView(R.id.txt_commit)
    TextView mTvCommit;

    private String billNo;
    private String billId;

    private void onBackClick(View view)
    {
        finish();
    }

    private void  initViews()
    {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mTvBillNo.setText(billNo);
        mTvCancel.setOnClickListener(this);
        mTvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view)
    {
        Intent intent =null;
        switch (view.getId()){
            case R.id.txt_commit:
                intent = new Intent(this, RefundOrderDetailsActivity.class);
                // The id comes in as a String extra, but the details screen is given a long under
                // the same key.
                intent.putExtra("billID", Long.parseLong(billId));
                break;
            case R.id.txt_cancel:
                intent = new Intent(this, HomeActivity.class);
                break;
            // Any other view id starts nothing and leaves this screen open.
            default:
                return;
        }
        startActivity(intent);
        // Calling finish() after starting either target keeps this confirmation out of the back
        // stack.
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_success);
        ButterKnife.bind(this);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        billNo = getIntent().getStringExtra("billNo");
        billId = getIntent().getStringExtra("billID");
        initViews();
    }
}
