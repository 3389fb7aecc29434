/*
 * Shows the return-application screen by setting its layout; it does nothing else and is reached
 * through the router path declared on the class.
 */
package com.belvinia.dinggoubao.app.distribution.returnapply;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.dinggoubao.R;

/**
 * 申请退货单
 */
@Route(path = "/dis/returnApply")
public class DisReturnApplyActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dis_return_apply);
    }
}
