/*
 * Shows the distribution purchase screen at router path /dis/purchase; onCreate only inflates its
 * layout and attaches no presenter, listeners or data.
 */
package com.belvinia.dinggoubao.app.distribution.purchase;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.dinggoubao.R;

@Route(path = "/dis/purchase")
public class DisPurchaseActivity extends BaseActivity {
  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_dis_purchase);

  }

}
