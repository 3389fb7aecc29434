/*
 * Order-placed screen: shows the bill number from the InsertPurchaseResp passed to start, and
 * either button closes the cart flow. Both buttons clear every sticky event on the ShopCarManager
 * bus, post sticky finish events for the cart and template screens, and empty the cart. One then
 * simply returns; the other opens the order detail for the new bill.
 */
package com.belvinia.dinggoubao.app.store.home.shopcar;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.bean.InsertPurchaseResp;
import com.belvinia.dinggoubao.event.ShopCarFinishEvent;
import com.belvinia.dinggoubao.event.TemplateFinishEvent;
import com.belvinia.dinggoubao.manager.ShopCarManager;

public class ShopCarCompleteActivity extends BaseActivity {
    @BindView(R.id.shop_car_complete_toolbar)
    ToolBar mShopCarCompleteToolbar;
    @BindView(R.id.txt_shop_car_complete_no)
    TextView mTxtShopCarCompleteNo;

    private InsertPurchaseResp result;

    /**
     * The only way this screen receives its result: onCreate reads the extra under this key and
     * dereferences it, so a launch without the extra fails.
     */
    public static void start(Context context, InsertPurchaseResp result) {
        Intent intent = new Intent(context, ShopCarCompleteActivity.class);
        intent.putExtra("InsertPurchaseResp", result);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopcar_complete);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);

        result = getIntent().getParcelableExtra("InsertPurchaseResp");

        mShopCarCompleteToolbar.setOnLeftImgClickListener(this::onBackClick);

        mTxtShopCarCompleteNo.setText("订单号 " + result.getBillNo());

    }

    private void onBackClick(View v) {
        finish();
    }

    @OnClick({R.id.txt_shop_car_gohome, R.id.txt_shop_car_goaudit})
    public void onViewClicked(View view) {
        // Clearing first drops stale sticky events. The finish events posted next reach
        // ShopCarActivity when it registers again on coming back, and ShopCarActivity removes any
        // leftover one when a new cart opens.
        ShopCarManager.getBus().removeAllStickyEvents();
        ShopCarManager.getBus().postSticky(new ShopCarFinishEvent());
        ShopCarManager.getBus().postSticky(new TemplateFinishEvent());
        ShopCarManager.instance.clear();

        switch (view.getId()) {
            case R.id.txt_shop_car_gohome:
                finish();
                break;
            case R.id.txt_shop_car_goaudit:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // billID is held as a string, and a non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                intent.putExtra("billID", Long.parseLong(result.getBillID()));
                startActivity(intent);
                finish();
                break;
        }
    }
}
