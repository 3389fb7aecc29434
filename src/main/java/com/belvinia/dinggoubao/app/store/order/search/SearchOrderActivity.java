/*
 * Shows the order list passed in the Intent under "orderList" and narrows it by bill number as the
 * user types in the toolbar's search box. onCreate closes the screen with a toast when that list
 * is null or empty, and only otherwise calls initView, which wires the toolbar, the adapter and
 * its listeners. The full list stays in purchases and each text change builds a fresh filtered
 * list from it for the adapter. Tapping an order opens its detail screen by bill ID, and the
 * adapter's repeat action posts a sticky event with the bill ID and closes this screen.
 */
package com.belvinia.dinggoubao.app.store.order.search;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.belvinia.base.exception.UseCaseException;
import com.belvinia.base.ui.BaseActivity;
import com.belvinia.base.widget.ToolBar;
import com.belvinia.dinggoubao.R;
import com.belvinia.dinggoubao.app.store.order.OrderListAdapter;
import com.belvinia.dinggoubao.app.store.order.detail.OrderDetailActivity;
import com.belvinia.dinggoubao.app.store.voice.MainOnVoiceClickListener;
import com.belvinia.dinggoubao.bean.Purchase;
import com.belvinia.dinggoubao.event.AgainPurchaseOrderEvent;
import com.belvinia.dinggoubao.widget.LineItemDecoration;
import com.pelvatix.supplychain.util_android.ToastUtils;
import com.pelvatix.supplychain.util_java.CommonUitls;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through the router path; a caller that gives no "orderList" extra gets a screen that
 * closes at once.
 */
@Route(path = "/app/orderSearch")
public class SearchOrderActivity extends BaseActivity {
    @BindView(R.id.search_order_toolbar)
    ToolBar mToolbar;
    @BindView(R.id.refresh_list_view)
    RecyclerView mListView;

    private OrderListAdapter adapter;
    /**
     * Unfiltered source list read once from the Intent; the watcher always filters this list, not
     * the adapter's current rows, so deleting characters widens the results again.
     */
    private List<Purchase> purchases;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_order);
        setLightStatusBar(getResources().getColor(R.color.base_bg_ui));
        ButterKnife.bind(this);

        // getParcelableArrayListExtra returns null when the extra is absent, so the check below
        // must cover null as well as an empty list.
        purchases = getIntent().getParcelableArrayListExtra("orderList");
        if (CommonUitls.isEmpty(purchases)) {
            ToastUtils.showToast(this, "没有该状态下的订单~！");
            finish();
            // finish() does not stop onCreate, so without this return initView would still run on
            // a screen that is closing.
            return;
        }
        initView();
    }

    private void initView() {
        mToolbar.setOnLeftImgClickListener(this::onBackClick);
        mToolbar.setRightText("");
        // Each keystroke reruns the filter in SearchTextWatcher.onTextChanged.
        mToolbar.getSearchView().addTextChangedListener(new SearchTextWatcher());
        mToolbar.setOnVoiceClickListener(new MainOnVoiceClickListener(this) {
            @Override
            public void onVoiceResult(String goodsName) {

            }
        });
        adapter = new OrderListAdapter(R.layout.item_home_order);
        adapter.setListener(new OrderListAdapter.OnListener() {
            @Override
            public void onAgain(Purchase purchase) {
                // Posted sticky so that a subscriber registering after this screen has finished
                // still receives the bill ID.
                EventBus.getDefault().postSticky(new AgainPurchaseOrderEvent(purchase.getBillID()));
                finish();
            }

            @Override
            public void onCheck(Purchase purchase) {
                // The purchase's reason becomes the message of the error shown by showError.
                UseCaseException error = UseCaseException.newBuilder().setMsg(purchase.getReason()).create();
                showError(error);
            }
        });
        //填充数据源
        adapter.replaceData(purchases);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        final LineItemDecoration decoration = new LineItemDecoration(8f, 8f, 8f);
        mListView.addItemDecoration(decoration);
        adapter.bindToRecyclerView(mListView);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * getItem reads the adapter's current data, so after a search the position indexes the
     * filtered list, not purchases.
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Purchase purchase = (Purchase) adapter.getItem(position);
        Intent intent = new Intent(this, OrderDetailActivity.class);
        intent.putExtra("billID", purchase.getBillID());
        startActivity(intent);
    }


    private class SearchTextWatcher implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the original order and matches case-sensitively. For example, with bill
            // numbers "A100" and "B200", the query "00" keeps both, "B" keeps only the second, and
            // an empty query matches every bill number.
            List<Purchase> list = new ArrayList<>();
            for (Purchase purchase : purchases) {
                if (purchase.getBillNo().contains(s)) {
                    list.add(purchase);
                }
            }
            SearchOrderActivity.this.adapter.replaceData(list);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
